/*
 * Turns an add-commercial-event request into a JSON-style text body, and reads the server's reply
 * back into a response bean. build reads the request data, writes sysId, an optional sysName and
 * the event's own NIOpenUIPData as a nested object, then returns the text. parseBody takes the
 * already-parsed reply body and copies eventId into a NIAddCommercialEventResponseData. A
 * JSONException in either direction is rethrown as NIBusinessException, with code 401 when
 * building and 503 when parsing.
 */
package com.qualatra.vw.business.event.commercial.add.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.commercial.add.bean.NIAddCommercialEventRequestData;
import com.qualatra.vw.business.event.commercial.add.bean.NIAddCommercialEventResponse;
import com.qualatra.vw.business.event.commercial.add.bean.NIAddCommercialEventResponseData;

import org.json.JSONException;

/**
 * 添加商业事件的协议处理器
 */
public class NIAddCommercialEventProtocolHandler extends
		NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast requires the request to carry NIAddCommercialEventRequestData; any other data
		// type throws ClassCastException, not NIBusinessException.
		NIAddCommercialEventRequestData data = (NIAddCommercialEventRequestData) request
				.getData();
		NIOpenUIPData uipData;
		try {
			uipData = new NIOpenUIPData();
			uipData.setString("sysId", data.getSysId());
			// sysName is left out of the body when null, while sysId is written whatever its
			// value.
			if (data.getSysName() != null) {
				uipData.setBstr("sysName", data.getSysName());
			}
			// getEvent() is used without a null check, so the request must carry an event.
			NIOpenUIPData eventObject = data.getEvent().getOpenUIPData();
			uipData.setObject("event", eventObject);
			return uipData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIAddCommercialEventResponse response = new NIAddCommercialEventResponse();
		// A null body still returns a response, but with no data set, so callers must expect
		// getData() to be null.
		if (openUIPData != null) {
			try {
				NIAddCommercialEventResponseData data = new NIAddCommercialEventResponseData();
				data.setEventId(openUIPData.getString("eventId"));
				response.setData(data);

			} catch (JSONException e) {
				throw new NIBusinessException(
						503,
						NIMessageResourceUtil
								.getMessage(R.string.error_server_response_error),
						e.getMessage());
			}
		}
		return response;
	}

}
