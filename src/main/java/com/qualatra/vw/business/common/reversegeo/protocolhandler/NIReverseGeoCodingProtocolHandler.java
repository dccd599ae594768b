/*
 * Builds and parses this call's body using the city-by-IP beans. build writes the request's IP
 * under "ip" and returns the serialized text. parseBody reads the optional "cityCode" and
 * "cityName" into an NIGetCityByIPResponseData inside an NIGetCityByIPResponse. A JSONException
 * becomes an NIBusinessException: an input-param code while building, a protocol-error code while
 * parsing.
 */
package com.qualatra.vw.business.common.reversegeo.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.common.getcitybyip.bean.NIGetCityByIPRequestData;
import com.qualatra.vw.business.common.getcitybyip.bean.NIGetCityByIPResponse;
import com.qualatra.vw.business.common.getcitybyip.bean.NIGetCityByIPResponseData;

import org.json.JSONException;

public class NIReverseGeoCodingProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The request must carry NIGetCityByIPRequestData; otherwise this cast throws a
		// ClassCastException, which the JSONException handler does not catch.
		NIGetCityByIPRequestData requestData = (NIGetCityByIPRequestData) request.getData();

		try {
			NIOpenUIPData requestBodyOpenData = new NIOpenUIPData();

			// IP地址
			requestBodyOpenData.setString("ip", requestData.getIp());

			return requestBodyOpenData.toString();
		}

		catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}

	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData responseOpenData) throws NIBusinessException {
		NIGetCityByIPResponse response = new NIGetCityByIPResponse();

		// A null body returns early, with the response data left unset.
		if (responseOpenData == null) {
			return response;
		}

		try {
			NIGetCityByIPResponseData data = new NIGetCityByIPResponseData();

			// 城市Code
			if (responseOpenData.has("cityCode")) {
				data.setCityCode(responseOpenData.getString("cityCode"));
			}

			// 城市名称
			if (responseOpenData.has("cityName")) {
				// cityName is read with getBstr, while cityCode uses getString; both fields are
				// optional and stay unset when absent.
				data.setCityName(responseOpenData.getBstr("cityName"));
			}

			response.setData(data);

			return response;
		}

		catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}

	}

}
