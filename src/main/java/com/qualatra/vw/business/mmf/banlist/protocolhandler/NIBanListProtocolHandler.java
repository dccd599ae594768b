/*
 * Builds the JSON body for a ban-list query and turns the reply into a typed response. build sends
 * only the user ID and maps JSON failures to an input-parameter error. parseBody walks the reply's
 * "banList" array into NIBanInfo objects, reading the name only when an entry has one, and maps
 * JSON failures to a server-response error.
 */
package com.qualatra.vw.business.mmf.banlist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.addban.bean.NIBanInfo;
import com.qualatra.vw.business.mmf.banlist.bean.NIBanListRequestData;
import com.qualatra.vw.business.mmf.banlist.bean.NIBanListResponse;
import com.qualatra.vw.business.mmf.banlist.bean.NIBanListResponseData;

import java.util.ArrayList;

import org.json.JSONException;

public class NIBanListProtocolHandler extends NIJsonBaseProtocolHandler
{
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException
	{
		NIBanListRequestData requestData = (NIBanListRequestData)request.getData();
		
		try
		{
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());
			return openUIPData.toString();
		}
		catch (JSONException e)
		{
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException
	{
		NIBanListResponse response = new NIBanListResponse();
		
		try
		{
			// A null body skips parsing entirely and returns a response with no data set.
			if ( openUIPData != null )
			{
				NIBanListResponseData data = new NIBanListResponseData();
				
				// The list is created before the loop, so an empty "banList" array still yields an
				// empty, non-null list in the response data.
				data.setBanList(new ArrayList<NIBanInfo>());
		
				for ( NIOpenUIPData openData : openUIPData.getList("banList") )
				{
					NIBanInfo info = new NIBanInfo();
					
					info.setBanNumber(openData.getString("banNumber"));
					// The has() check guards the optional field, so an entry without "banName"
					// leaves the name unset instead of failing the whole parse.
					if ( openData.has("banName") )
					{
						info.setBanName(openData.getBstr("banName"));
					}
					data.getBanList().add(info);
				}
				
				response.setData(data);
			}
		}
		catch (JSONException e)
		{
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
		
		return response;
	}
}
