/*
 * Builds and parses a token-based protocol call that sends a city name and gets back a list of
 * NICityCodeResult entries. build puts the name from the NICityCodeRequestData into a cityname=
 * query string. parseBody(NITokenData) maps errmsg, errcode and the p2pdata array into an
 * NICityCodeResponseData, with one NICityCodeResult per array element, and attaches it to a new
 * NICityCodeResponse.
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
import com.qualatra.vw.net.business.poisharing.search.bean.NICityCodeRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.NICityCodeResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.NICityCodeResponseData;
import com.qualatra.vw.net.business.poisharing.search.bean.NICityCodeResult;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NICityCodeHandler extends NIJsonTokenBaseProtocolHandler
{
	private final static String TAG 		= NICityCodeHandler.class.getSimpleName();
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException
	{
		NICityCodeRequestData requestData = (NICityCodeRequestData) request.getData();
		
		
		// For cityname Berlin this returns cityname=Berlin; the name is concatenated as given, and
		// a null name becomes the text null.
		return  "cityname="+requestData.getCityname();
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
	{
		return  null;
	}

	@Override
	public NIJsonBaseResponse parseBody(NITokenData openUIPData) throws NIBusinessException
	{
		NICityCodeResponse response = new NICityCodeResponse();
		// A null input gives an empty response rather than an exception.
		if (openUIPData == null)
		{
			return response;
		}
		try
		{
			NICityCodeResponseData data = new NICityCodeResponseData();

			{
				if (openUIPData.has("errmsg"))
				{
					data.setErrmsg(openUIPData.getString("errmsg"));
				}
				if (openUIPData.has("errcode"))
				{
					data.setErrcode(openUIPData.getInt("errcode"));
				}
				// Here p2pdata is an array, unlike the single object in IsJumpWebViewHandler. An
				// empty array gives an empty list, and the results keep the order of the array.
				if (openUIPData.has("p2pdata"))
				{
					List<NICityCodeResult> niTokenResults = new ArrayList<NICityCodeResult>();
					List<NITokenData> niOpenUIPDatas = openUIPData.getList("p2pdata");
					for (int i = 0; i < niOpenUIPDatas.size(); i++ )
					{
						NICityCodeResult niTokenResult = new NICityCodeResult();
						niTokenResult.fillOpenUIPData(niOpenUIPDatas.get(i));
						niTokenResults.add(niTokenResult);
					}
					data.setP2pdata(niTokenResults) ;
				}
				response.setData(data);
			}
			 
		}
		catch (JSONException ex)
		{
			// JSON read failures are logged and rethrown as a protocol-error business exception
			// with the server-response message.
			NILog.e(TAG, ex.getMessage(), ex);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
											NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
											ex.getMessage());
		}
		return response;

		
	}
}
