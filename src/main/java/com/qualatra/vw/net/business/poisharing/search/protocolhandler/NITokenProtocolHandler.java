/*
 * Builds the body for a token request and reads the token reply into a NITokenResponse. build
 * copies only the non-null credentials into a NITokenData and returns its toString().
 * parseBody(NITokenData) fills errmsg, errcode and a single p2pdata object, each only when its key
 * is present. JSON failures become NIBusinessException, with code 401 when building and 503 when
 * parsing.
 */
package com.qualatra.vw.net.business.poisharing.search.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.bean.NITokenData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonTokenBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.search.bean.NITokenRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.NITokenResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.NITokenResponseData;
import com.qualatra.vw.net.business.poisharing.search.bean.NITokenResult;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NITokenProtocolHandler extends NIJsonTokenBaseProtocolHandler {

	private final static String TAG = NITokenProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {

		NITokenRequestData requestData = (NITokenRequestData) request.getData();

		try {

			NITokenData tmpNITokenData = new NITokenData();

			// A null field is left out entirely rather than sent empty, so with only clientId set
			// the data holds just the clientId key.
			if (requestData.getClientId() != null) {
				tmpNITokenData.setString("clientId", requestData.getClientId());
			}
			if (requestData.getUserName() != null) {
				tmpNITokenData.setString("userName", requestData.getUserName());
			}
			if (requestData.getPassword() != null) {
				tmpNITokenData.setString("password", requestData.getPassword());
			}

			return tmpNITokenData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// A JSONException while filling the data is logged and rethrown with code 401 and the
			// parameter-error message, with the exception's own message passed along.
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	/**
	 * This form ignores its argument and returns null; only the NITokenData overload below builds
	 * a response.
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {

		return null;
	}

	@Override
	public NIJsonBaseResponse parseBody(NITokenData tokenData)
			throws NIBusinessException {

		NITokenResponse subResponse = new NITokenResponse();

		// A null reply still yields a response object, just with no data set.
		if (tokenData == null) {
			return subResponse;
		}

		try {
			NITokenResponseData responseData = new NITokenResponseData();

			if (tokenData.has("errmsg")) {
				responseData.setErrmsg(tokenData.getString("errmsg"));
			}

			if (tokenData.has("errcode")) {
				responseData.setErrcode(tokenData.getInt("errcode"));
			}

			// p2pdata is read as one object and filled into a NITokenResult by that class.
			if (tokenData.has("p2pdata")) {
				NITokenResult tmpNITokenResult = new NITokenResult();
				tmpNITokenResult.fillOpenUIPData(tokenData
						.getObject("p2pdata"));
				responseData.setP2pdata(tmpNITokenResult);
			}

			subResponse.setData(responseData);
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}

		return subResponse;
	}

}
