/*
 * Builds an inbox-list request from a user id plus optional sort type, page and size, and turns
 * the reply into a list of forwarded POI entries with a total count. build adds each optional
 * field only when it is set, so the server sees an absent key rather than null or -1. parseBody
 * creates one NIForwardInfo per element of forwardList, and each entry carries a POI filled from
 * its nested poi object. Build errors become code 401 and parse errors code 503, each with the
 * underlying exception message.
 */
package com.qualatra.vw.business.poisharing.getinboxlist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIForwardInfo;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListRequestData;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListResponse;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIInboxListResponseData;

import java.util.ArrayList;

import org.json.JSONException;

public class NIInboxListProtocolHandler extends NIJsonBaseProtocolHandler
{
	
	@Override
	public String build( NIJsonBaseRequest request ) throws NIBusinessException
	{
		NIInboxListRequestData requestData = ( NIInboxListRequestData )request.getData();
		
		try
		{
			NIOpenUIPData uipData = new NIOpenUIPData();
			
			uipData.setString( "userId", requestData.getUserId() );
			
			// A null sort type is left out of the request instead of being sent.
			if(requestData.getSortType()!=null)
			{
				uipData.setString( "sortType", requestData.getSortType() );
			}
			
			// -1 marks page and size as not set
			if(requestData.getPage()!=-1)
			{
				uipData.setInt( "page", requestData.getPage() );
			}
			
			if(requestData.getSize()!=-1)
			{
				uipData.setInt( "size", requestData.getSize() );
			}
			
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
		NIInboxListResponse inboxResponse = new NIInboxListResponse();
		
		try
		{
			if ( response != null )
			{
				NIInboxListResponseData inboxResponseData = new NIInboxListResponseData();
				
				if ( response.has( "forwardList" ) )
				{
					// The list is created before the loop, so a present but empty forwardList
					// yields an empty list, while a missing key leaves the list null.
					inboxResponseData.setForwardList( new ArrayList<NIForwardInfo>() );
					
					for ( NIOpenUIPData forwardInfoResponse : response.getList( "forwardList" ) )
					{
						NIForwardInfo forwardInfo = new NIForwardInfo();
						
						// forwardId, shareUserId, createTime and poi are read without a has()
						// check; a JSONException from any of these reads aborts the whole list and
						// is reported as 503.
						forwardInfo.setForwardId( forwardInfoResponse.getString( "forwardId" ) );
						forwardInfo.setShareUserId( forwardInfoResponse.getString( "shareUserId" ) );
						
						if ( forwardInfoResponse.has( "shareUserName" ) )
						{
							// The sender's name is read with getBstr, while the other text fields
							// use getString.
							forwardInfo.setShareUserName( forwardInfoResponse.getBstr( "shareUserName" ) );
						}
						
						if ( forwardInfoResponse.has( "readFlag" ) )
						{
							forwardInfo.setReadFlag( forwardInfoResponse.getString( "readFlag" ) );
						}
						forwardInfo.setCreateTime( forwardInfoResponse.getTime( "createTime" ) );
						
						NINaviPoi poi = new NINaviPoi();
						
						poi.fillOpenUIPData( forwardInfoResponse.getObject( "poi" ) );
						
						forwardInfo.setPoi( poi );
						
						inboxResponseData.getForwardList().add( forwardInfo );
					}
				}
				
				// total is read outside the forwardList branch, so the code expects it even when
				// the reply contains no entries.
				inboxResponseData.setTotal( response.getInt( "total" ) );
				
				inboxResponse.setData( inboxResponseData );
			}
		}
		catch ( JSONException e )
		{
			throw new NIBusinessException( 503, NIMessageResourceUtil
			        .getMessage( R.string.error_server_response_error ), e.getMessage() );
		}
		
		return inboxResponse;
	}
}
