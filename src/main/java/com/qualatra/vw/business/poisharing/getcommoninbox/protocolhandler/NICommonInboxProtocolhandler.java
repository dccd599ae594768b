/*
 * Turns a common-inbox request into an outgoing string that carries only the user id, and maps the
 * reply onto a response bean with six counters: total and unread counts for POIs, events and mmf
 * items. build and parseBody are the two halves of one exchange and share no state. Errors while
 * building are reported as code 401 with the parameter-error message, and errors while parsing as
 * code 503 with the server-response-error message; both pass on the underlying exception text.
 */
package com.qualatra.vw.business.poisharing.getcommoninbox.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxRequestData;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxResponse;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxResponseData;

import org.json.JSONException;

public class NICommonInboxProtocolhandler extends NIJsonBaseProtocolHandler
{
	
	@Override
	public String build( NIJsonBaseRequest request ) throws NIBusinessException
	{
		// The cast assumes the caller stored an NICommonInboxRequestData in the request; any other
		// data type fails here with a ClassCastException, outside the try block.
		NICommonInboxRequestData requestData = ( NICommonInboxRequestData )request.getData();
		
		try
		{
			NIOpenUIPData uipData = new NIOpenUIPData();
			
			uipData.setString( "userId", requestData.getUserId() );
			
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
		NICommonInboxResponse inboxResponse = new NICommonInboxResponse();
		
		// A null reply returns a response on which setData was never called, so callers get no
		// counter bean at all rather than zeros.
		if ( response != null )
		{
			try
			{
				NICommonInboxResponseData inboxResponseData = new NICommonInboxResponseData();
				
				// Each counter is copied only when its key is present, so an absent key leaves
				// that field at the data bean's own default.
				if ( response.has( "poiSum" ) )
				{
					inboxResponseData.setPoiSum( response.getInt( "poiSum" ) );
				}
				if ( response.has( "unreadPoiSum" ) )
				{
					inboxResponseData.setUnreadPoiSum( response.getInt( "unreadPoiSum" ) );
				}
				if ( response.has( "eventSum" ) )
				{
					inboxResponseData.setEventSum( response.getInt( "eventSum" ) );
				}
				if ( response.has( "unreadEventSum" ) )
				{
					inboxResponseData.setUnreadEventSum( response.getInt( "unreadEventSum" ) );
				}
				if ( response.has( "mmfSum" ) )
				{
					inboxResponseData.setMmfSum( response.getInt( "mmfSum" ) );
				}
				if ( response.has( "unreadMmfSum" ) )
				{
					inboxResponseData.setUnreadMmfSum( response.getInt( "unreadMmfSum" ) );
				}
				
				inboxResponse.setData( inboxResponseData );
			}
			catch ( JSONException e )
			{
				throw new NIBusinessException( 503, NIMessageResourceUtil
				        .getMessage( R.string.error_server_response_error ), e.getMessage() );
			}
			
		}
		
		return inboxResponse;
	}
}
