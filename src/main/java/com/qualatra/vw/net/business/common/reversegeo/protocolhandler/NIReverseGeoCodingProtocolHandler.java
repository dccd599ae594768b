/*
 * Converts reverse geocoding traffic to and from NIOpenUIPData using the city-by-IP beans. build
 * writes the request's ip as the only field of the body, and parseBody copies cityCode and
 * cityName into an NIGetCityByIPResponse. Both reply fields are optional and stay unset when
 * absent. A JSONException is logged under TAG and rethrown as NIBusinessException, with
 * INPUT_PARAM_ERROR when building and RETURN_PROTOCOL_ERROR when parsing.
 */
package com.qualatra.vw.net.business.common.reversegeo.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.common.getcitybyip.bean.NIGetCityByIPRequestData;
import com.qualatra.vw.net.business.common.getcitybyip.bean.NIGetCityByIPResponse;
import com.qualatra.vw.net.business.common.getcitybyip.bean.NIGetCityByIPResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

/**
 * 反转地理编码
 * 
 */
public class NIReverseGeoCodingProtocolHandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NIReverseGeoCodingProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest req_package) throws NIBusinessException {
		// The request's data must be an NIGetCityByIPRequestData; the cast sits outside the try,
		// so a mismatch surfaces as ClassCastException rather than NIBusinessException.
		NIGetCityByIPRequestData requestData = (NIGetCityByIPRequestData) req_package.getData();
		try {
			NIOpenUIPData data = new NIOpenUIPData();
			
			data.setString("ip", requestData.getIp());
	
			return data.toString();
		}
		catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIGetCityByIPResponse response = new NIGetCityByIPResponse();
		
		// A null body skips parsing and returns the response with no data set.
		if (null != openUIPData) {
			try {
				NIGetCityByIPResponseData responseData = new NIGetCityByIPResponseData();
				if (openUIPData.has("cityCode")) {
					responseData.setCityCode(openUIPData.getString("cityCode"));
				}
				if (openUIPData.has("cityName")) {
					responseData.setCityName(openUIPData.getBstr("cityName"));
				}
						
				response.setData(responseData);
				
			}
			catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}

		return response;
	}

}
