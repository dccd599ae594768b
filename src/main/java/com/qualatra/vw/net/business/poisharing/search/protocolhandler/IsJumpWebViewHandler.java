/*
 * Builds the request and parses the reply for a token-based protocol call that takes a user id and
 * a language. build turns the IsJumpWebRequestData into a form-style query string.
 * parseBody(NITokenData) maps errmsg, errcode and the p2pdata object into an IsJumpWebResponseData
 * and attaches it to a new IsJumpWebResponse.
 */
package com.qualatra.vw.net.business.poisharing.search.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.bean.NITokenData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonTokenBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.bean.IsJumpWebRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.IsJumpWebResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.IsJumpWebResponseData;
import com.qualatra.vw.net.business.poisharing.search.bean.IsJumpWebResult;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class IsJumpWebViewHandler extends NIJsonTokenBaseProtocolHandler
{
	private final static String TAG 		= IsJumpWebViewHandler.class.getSimpleName();
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException
	{
		IsJumpWebRequestData requestData = (IsJumpWebRequestData) request.getData();
		
		
		// For userId 42 and lang en this returns userId=42&lang=en; a null value is concatenated
		// as the text null.
		return  "userId="+requestData.getUserId()	+"&lang="+ requestData.getLang();
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
	{
		return  null;
	}

	@Override
	public NIJsonBaseResponse parseBody(NITokenData openUIPData) throws NIBusinessException
	{
		// A null input gives a response with no data set instead of an error.
		IsJumpWebResponse response = new IsJumpWebResponse();
		if (openUIPData == null)
		{
			return response;
		}
		try
		{
			IsJumpWebResponseData data = new IsJumpWebResponseData();
			{
				// Each key is optional: a missing errmsg, errcode or p2pdata leaves that field
				// unset, and the data object is still attached when none of them is present.
				if (openUIPData.has("errmsg"))
				{
					data.setErrmsg(openUIPData.getString("errmsg"));
				}
				if (openUIPData.has("errcode"))
				{
					data.setErrcode(openUIPData.getInt("errcode"));
				}
				if (openUIPData.has("p2pdata"))
				{
					IsJumpWebResult niTokenResult = new IsJumpWebResult();
					// Here p2pdata is read as a single object, and IsJumpWebResult fills itself
					// from it.
					niTokenResult.fillOpenUIPData(openUIPData.getObject("p2pdata"));
					data.setP2pdata(niTokenResult) ;
				}
				response.setData(data);
			}
			 
		}
		catch (JSONException ex)
		{
			// Any JSON read failure is logged and rethrown as a protocol-error business exception.
			// It carries the server-response message and the original exception text.
			NILog.e(TAG, ex.getMessage(), ex);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
											NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
											ex.getMessage());
		}
		return response;

		
	}
}
