/*
 * Converts add-commercial-event request data into a JSON body string, and turns the server reply
 * into a response that carries the new event id. build writes sysId, an optional sysName and the
 * event's own nested data, and parseBody reads eventId. Both log any JSONException and rethrow it
 * as NIBusinessException: an input-parameter error when building and a server-response error when
 * parsing.
 */
package com.qualatra.vw.net.business.event.commercial.add.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.add.bean.NIAddCommercialEventRequestData;
import com.qualatra.vw.net.business.event.commercial.add.bean.NIAddCommercialEventResponse;
import com.qualatra.vw.net.business.event.commercial.add.bean.NIAddCommercialEventResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIAddCommercialEventProtocolHandler extends NIJsonBaseProtocolHandler {
	private final static String TAG = NIAddCommercialEventProtocolHandler.class.getSimpleName();
	
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The request must hold NIAddCommercialEventRequestData, and because the cast sits outside
		// the try, a mismatch surfaces as ClassCastException rather than NIBusinessException.
		NIAddCommercialEventRequestData data = (NIAddCommercialEventRequestData) request.getData();
		
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("sysId", data.getSysId());
			// A null sysName is left out of the body rather than sent, and it is written with
			// setBstr while sysId uses setString.
			if (data.getSysName() != null) {
				openUIPData.setBstr("sysName", data.getSysName());
			}
			// The event's NIOpenUIPData is nested as an object under "event", so getEvent() must
			// not return null.
			openUIPData.setObject("event", data.getEvent().getOpenUIPData());
			
			return openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}
	
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIAddCommercialEventResponse response = new NIAddCommercialEventResponse();
		
		// A null body returns a response whose data was never set.
		if (openUIPData != null) {
			try {
				NIAddCommercialEventResponseData data = new NIAddCommercialEventResponseData();
				data.setEventId(openUIPData.getString("eventId"));
				
				response.setData(data);
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				
				// The JSON error text is passed on as the detail, next to the localized message.
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		
		return response;
	}
}
