/*
 * Builds the query string for one record's details and reads the reply into a
 * RecordDetailsResponse. build sends id, lang and userId. parseBody(NITokenData) copies errmsg,
 * errcode and a single p2pdata object into the response data, each only when present. JSON errors
 * while parsing surface as NIBusinessException with code 503.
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
import com.qualatra.vw.net.business.poisharing.search.bean.RecordDetailsRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordDetailsResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordDetailsResponseData;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordDetailslResult;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class RecordDetailsHandler extends NIJsonTokenBaseProtocolHandler {

	private final static String TAG = RecordDetailsHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {

		RecordDetailsRequestData data = (RecordDetailsRequestData) request
				.getData();

		// Pairs are joined by & with no trailing separator: id 7, lang en and userId u give
		// id=7&lang=en&userId=u.
		StringBuilder sb = new StringBuilder();
		sb.append("id=").append(data.getId()).append("&");
		sb.append("lang=").append(data.getLang()).append("&");
		sb.append("userId=").append(data.getUserId());

		return sb.toString();
	}

	/**
	 * Returns null; only the NITokenData overload produces a response.
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {

		return null;
	}

	@Override
	public NIJsonBaseResponse parseBody(NITokenData tokenData)
			throws NIBusinessException {

		RecordDetailsResponse subResponse = new RecordDetailsResponse();

		// A null reply gives a response with no data instead of null.
		if (tokenData == null) {
			return subResponse;
		}

		try {

			RecordDetailsResponseData responseData = new RecordDetailsResponseData();

			if (tokenData.has("errmsg")) {
				responseData.setErrmsg(tokenData.getString("errmsg"));
			}

			if (tokenData.has("errcode")) {
				responseData.setErrcode(tokenData.getInt("errcode"));
			}

			// p2pdata is one object here, not a list, and RecordDetailslResult fills itself from
			// it.
			if (tokenData.has("p2pdata")) {
				RecordDetailslResult tmpNITokenResult = new RecordDetailslResult();
				tmpNITokenResult.fillOpenUIPData(tokenData
						.getObject("p2pdata"));
				responseData.setP2pdata(tmpNITokenResult);
			}

			subResponse.setData(responseData);
		} catch (JSONException e) {
			// The exception is logged, then rethrown with 503, the server-response-error message
			// and the JSONException's text.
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
