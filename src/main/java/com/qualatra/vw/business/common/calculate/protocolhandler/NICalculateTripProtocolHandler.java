/*
 * Builds the trip calculation request body from origin and destination, and parses the reply's
 * distance, duration and fuel consumption into an NICalculateTripResponse. JSON failures are
 * rethrown as NIBusinessException, with an input-parameter code on build and a protocol code on
 * parse.
 */
package com.qualatra.vw.business.common.calculate.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.common.calculate.bean.NICalculateTripRequestData;
import com.qualatra.vw.business.common.calculate.bean.NICalculateTripResponse;
import com.qualatra.vw.business.common.calculate.bean.NICalculateTripResponseData;

import org.json.JSONException;

/**
 * 路径计算协议处理器
 *
 */
public class NICalculateTripProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest rawData) throws NIBusinessException {
		// The cast assumes NICalculateTripRequestData was set on the request; only origin and
		// destination are sent.
		NICalculateTripRequestData data = (NICalculateTripRequestData)rawData.getData();
		try {
			NIOpenUIPData output = new NIOpenUIPData();
			output.setString("origin", data.getOrigin());
			output.setString("destination", data.getDestination());
			return output.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData responseBody) throws NIBusinessException {
		NICalculateTripResponse baseResponse = new NICalculateTripResponse();
		// A null body yields a response with no data attached instead of an error.
		if (responseBody != null) {
			try {
				NICalculateTripResponseData responseData = new NICalculateTripResponseData();
				// All three fields are read without has checks, unlike the optional fields of the
				// city lookup handler; distance and fuel consumption are doubles, duration a long.
				responseData.setDistance(responseBody.getDouble("distance"));
				responseData.setDuration(responseBody.getLong("duration"));
				responseData.setFuelConsumption(responseBody.getDouble("fuelConsumption"));
				baseResponse.setData(responseData);
			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		return baseResponse;
	}

}
