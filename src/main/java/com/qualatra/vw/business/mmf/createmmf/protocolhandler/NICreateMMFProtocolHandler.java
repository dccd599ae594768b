/*
 * Builds the JSON body for a create request and parses its reply. build always sends the user ID
 * and friend ID, and adds the user name and request description through setBstr only when they are
 * non-null; JSON failures become an input-parameter error. parseBody reads the identifier and
 * creation time, mapping JSON failures to a server-response error.
 */
package com.qualatra.vw.business.mmf.createmmf.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequestData;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFResponse;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFResponseData;

import org.json.JSONException;

public class NICreateMMFProtocolHandler extends NIJsonBaseProtocolHandler
{
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException
	{
		NICreateMMFRequestData requestData = (NICreateMMFRequestData)request.getData();
		
		try
		{
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());

			// Optional fields are left out of the body instead of being sent as null, so no
			// "userName" key appears when the name is absent.
			if ( requestData.getUserName() != null )
			{
				openUIPData.setBstr("userName", requestData.getUserName());
			}

			openUIPData.setString("friendId", requestData.getFriendId());
	
			if ( requestData.getRequestDesc() != null )
			{
				openUIPData.setBstr("requestDesc", requestData.getRequestDesc());
			}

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
		NICreateMMFResponse response = new NICreateMMFResponse();
		
		// A null body returns a response with no data set and raises no error.
		if ( openUIPData != null )
		{
			try
			{
				NICreateMMFResponseData data = new NICreateMMFResponseData();
				// setData runs only after both reads succeed, so a JSONException from either one
				// discards the partly filled data object.
				data.setMmfId(openUIPData.getString("MMFId"));
				data.setCreateTime(openUIPData.getTime("createTime"));
	
				response.setData(data);
			}
			catch(JSONException e)
			{
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}

		}
		
		return response;
	}

}
