/*
 * Builds the query string for a charging-station search and reads the reply into a
 * NISearchXingxingChargingPoiResponse. build joins eleven request fields as key=value pairs.
 * parseBody(NITokenData) copies errmsg and errcode and turns the p2pdata list into a list of
 * results, reading each key only when present. A JSONException while reading becomes a
 * NIBusinessException with code 503.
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
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiResponseData;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiResult;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIXingxingChargingProtocolHandler extends
		NIJsonTokenBaseProtocolHandler {

	private final static String TAG = NIXingxingChargingProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {

		// The request's data must be a NISearchXingxingChargingPoiRequestData, or the cast throws
		// ClassCastException.
		NISearchXingxingChargingPoiRequestData requestData = (NISearchXingxingChargingPoiRequestData) request
				.getData();

		// Values are appended in a fixed order with & between pairs: for example page 2 and limit
		// 20 end the string with page=2&limit=20.
		String json = "longitude=" + requestData.getLongitude() + "&"
				+ "latitude=" + requestData.getLatitude() + "&" + "area_code="
				+ requestData.getAreaCode() + "&" + "scope="
				+ requestData.getScope() + "&" + "operator_id="
				+ requestData.getOperator_id() + "&" + "topleftlon="
				+ requestData.getTopleftlon() + "&" + "topleftlat="
				+ requestData.getTopleftlat() + "&" + "bottomrightlon="
				+ requestData.getBottomrightlon() + "&" + "bottomrightlat="
				+ requestData.getBottomrightlat() + "&" + "page="
				+ requestData.getPage() + "&" + "limit="
				+ requestData.getLimit();

		return json;

	}

	/**
	 * The NIOpenUIPData form is not handled here and returns null.
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {

		return null;
	}

	@Override
	public NIJsonBaseResponse parseBody(NITokenData tokenData)
			throws NIBusinessException {

		NISearchXingxingChargingPoiResponse subResponse = new NISearchXingxingChargingPoiResponse();

		// A null reply returns an empty response rather than null.
		if (tokenData == null) {
			return subResponse;
		}

		try {
			NISearchXingxingChargingPoiResponseData responseData = new NISearchXingxingChargingPoiResponseData();

			if (tokenData.has("errmsg")) {
				responseData.setErrmsg(tokenData.getString("errmsg"));
			}

			if (tokenData.has("errcode")) {
				responseData.setErrcode(tokenData.getInt("errcode"));
			}

			// Each element of the p2pdata list becomes one result in the same order, so three
			// elements give a three-entry list. An empty list gives an empty result list, not
			// null.
			if (tokenData.has("p2pdata")) {
				List<NISearchXingxingChargingPoiResult> tmpNITokenResults = new ArrayList<NISearchXingxingChargingPoiResult>();
				List<NITokenData> tmpNIOpenUIPDatas = tokenData
						.getList("p2pdata");

				for (int i = 0; i < tmpNIOpenUIPDatas.size(); i++) {
					NISearchXingxingChargingPoiResult tmpNITokenResult = new NISearchXingxingChargingPoiResult();
					tmpNITokenResult.fillOpenUIPData(tmpNIOpenUIPDatas.get(i));
					tmpNITokenResults.add(tmpNITokenResult);
				}

				responseData.setP2pdata(tmpNITokenResults);
			}

			subResponse.setData(responseData);
		} catch (JSONException e) {
			// The JSONException is logged, then reported with code 503 and the
			// server-response-error message plus its own message.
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
