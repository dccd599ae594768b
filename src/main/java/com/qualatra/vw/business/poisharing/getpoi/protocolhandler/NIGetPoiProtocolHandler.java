/*
 * Requests one POI by user id and POI id, and maps the reply's nested poi object onto an
 * NINaviPoi. build always sends both ids, and parseBody copies the POI only when the reply
 * contains one. Build errors are reported as code 401 and parse errors as code 503, each carrying
 * the underlying exception message.
 */
package com.qualatra.vw.business.poisharing.getpoi.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.getpoi.bean.NIGetPoiRequestData;
import com.qualatra.vw.business.poisharing.getpoi.bean.NIGetPoiResponse;
import com.qualatra.vw.business.poisharing.getpoi.bean.NIGetPoiResponseData;

import org.json.JSONException;

public class NIGetPoiProtocolHandler extends NIJsonBaseProtocolHandler
{
	
	@Override
	public String build( NIJsonBaseRequest request ) throws NIBusinessException
	{
		NIGetPoiRequestData requestData = ( NIGetPoiRequestData )request.getData();
		
		try
		{
			NIOpenUIPData uipData = new NIOpenUIPData();
			
			uipData.setString( "userId", requestData.getUserId() );
			// Both ids are always sent, unlike the optional fields of the inbox-list request.
			uipData.setString( "poiId", requestData.getPoiId() );
			
			return uipData.toString();
		}
		catch ( JSONException e )
		{
			throw new NIBusinessException( 401, NIMessageResourceUtil
			        .getMessage( R.string.error_param_error ), e.getMessage() );
		}
	}
	
	@Override
	public NIJsonBaseResponse parseBody( NIOpenUIPData response ) throws NIBusinessException
	{
		NIGetPoiResponse getPoiResponse = new NIGetPoiResponse();
		
		// A null reply returns a response with no data set, while a reply without poi returns data
		// whose poi is null.
		if ( response != null )
		{
			try
			{
				NIGetPoiResponseData responseData = new NIGetPoiResponseData();
				
				if ( response.has( "poi" ) )
				{
					NINaviPoi poi = new NINaviPoi();
					
					// The POI is filled from the nested object; a JSONException raised while
					// filling it is also reported as 503.
					poi.fillOpenUIPData( response.getObject( "poi" ) );
					
					responseData.setPoi( poi );
				}
				
				getPoiResponse.setData( responseData );
			}
			catch ( JSONException e )
			{
				throw new NIBusinessException( 503, NIMessageResourceUtil
				        .getMessage( R.string.error_server_response_error ), e.getMessage() );
			}
			
		}
		
		return getPoiResponse;
	}
	
}
