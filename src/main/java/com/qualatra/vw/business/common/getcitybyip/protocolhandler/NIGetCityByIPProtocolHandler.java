/*
 * Sends an IP address for a city lookup and reads back the city's code and name, both optional in
 * the reply. Building and parsing follow the same request-to-JSON and JSON-to-response pattern as
 * the other protocol handlers. JSON failures are wrapped in NIBusinessException with an input or
 * protocol error code.
 */
package com.qualatra.vw.business.common.getcitybyip.protocolhandler;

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

/**
 * 根据IP获取城市协议处理器
 *
 */
public class NIGetCityByIPProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest rawData) throws NIBusinessException {
		// Only the ip field goes into the body, and the cast requires NIGetCityByIPRequestData as
		// the request data.
		NIGetCityByIPRequestData data = (NIGetCityByIPRequestData)rawData.getData();
		try {
			NIOpenUIPData output = new NIOpenUIPData();
			output.setString("ip", data.getIp());
			return output.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData responseBody) throws NIBusinessException {
		NIGetCityByIPResponse baseResponse = new NIGetCityByIPResponse();
		// When the body is null the returned response carries no data.
		if (responseBody != null) {
			try {
				NIGetCityByIPResponseData responseData = new NIGetCityByIPResponseData();
				// Both fields are optional, so a body with neither key still yields an attached
				// but empty NIGetCityByIPResponseData; callers must check each field, not just
				// whether data exists.
				if(responseBody.has("cityCode"))
				{
					responseData.setCityCode(responseBody.getString("cityCode"));
				}
				if(responseBody.has("cityName"))
				{
					responseData.setCityName(responseBody.getBstr("cityName"));
				}
				baseResponse.setData(responseData);
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		return baseResponse;
	}

}
