/*
 * Builds the query string for a paged record list and reads the reply into a RecordResponse. build
 * sends page, pagecount, userId and lang in that order. parseBody(NITokenData) copies errmsg and
 * errcode and turns each p2pdata entry into a RecordResult, reading each key only when present.
 * JSON errors while parsing surface as NIBusinessException with code 503.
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
import com.qualatra.vw.net.business.poisharing.search.bean.RecordRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordResponseData;
import com.qualatra.vw.net.business.poisharing.search.bean.RecordResult;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RecordHandler extends NIJsonTokenBaseProtocolHandler {

	private final static String TAG = RecordHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {

		RecordRequestData data = (RecordRequestData) request.getData();

		// For example, page 1, pagecount 20, userId u and lang en give
		// page=1&pagecount=20&userId=u&lang=en, with no trailing &.
		StringBuilder sb = new StringBuilder();
		sb.append("page=").append(data.getPage()).append("&");
		sb.append("pagecount=").append(data.getPagecount()).append("&");
		sb.append("userId=").append(data.getUserId()).append("&");
		sb.append("lang=").append(data.getLang());
		return sb.toString();
	}

	/**
	 * Returns null; responses are built only by the NITokenData overload.
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {

		return null;
	}

	@Override
	public NIJsonBaseResponse parseBody(NITokenData tokenData)
			throws NIBusinessException {

		RecordResponse subResponse = new RecordResponse();

		// A null reply yields a response with no data set.
		if (tokenData == null) {
			return subResponse;
		}

		try {

			RecordResponseData responseData = new RecordResponseData();

			if (tokenData.has("errmsg")) {
				responseData.setErrmsg(tokenData.getString("errmsg"));
			}

			if (tokenData.has("errcode")) {
				responseData.setErrcode(tokenData.getInt("errcode"));
			}

			// Entries keep the order of the p2pdata list. An empty list still sets an empty result
			// list, while a missing key leaves p2pdata unset.
			if (tokenData.has("p2pdata")) {
				List<RecordResult> tmpNITokenResults = new ArrayList<RecordResult>();
				List<NITokenData> tmpNIOpenUIPDatas = tokenData
						.getList("p2pdata");

				for (int i = 0; i < tmpNIOpenUIPDatas.size(); i++) {
					RecordResult tmpNITokenResult = new RecordResult();
					tmpNITokenResult.fillOpenUIPData(tmpNIOpenUIPDatas.get(i));
					tmpNITokenResults.add(tmpNITokenResult);
				}

				responseData.setP2pdata(tmpNITokenResults);
			}

			subResponse.setData(responseData);
		} catch (JSONException e) {
			// The exception is logged, then rethrown with 503 and the server-response-error
			// message, carrying the JSONException's text.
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
