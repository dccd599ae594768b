/*
 * Converts a delete-event request into a JSON body string and turns a reply body into a typed
 * response. build copies userId and eventId from the request data into an NIOpenUIPData object and
 * returns its string form. parseBody ignores what the reply contains and only attaches an empty
 * payload when a body is present.
 */
package com.qualatra.vw.business.event.pri.delete.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.pri.delete.bean.NIDeletePriEventRequestData;
import com.qualatra.vw.business.event.pri.delete.bean.NIDeletePriEventResponse;
import com.qualatra.vw.business.event.pri.delete.bean.NIDeletePriEventResponseData;

import org.json.JSONException;

public class NIDeletePriEventProtocolHandler extends NIJsonBaseProtocolHandler{

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast requires the request to carry NIDeletePriEventRequestData; a null payload fails
		// with NullPointerException at the first getter call, outside the JSON catch below.
		NIDeletePriEventRequestData data = (NIDeletePriEventRequestData)request.getData();
		NIOpenUIPData body = null;
		try {
			NIOpenUIPData priDeleteEventData = new NIOpenUIPData();
			priDeleteEventData.setString("userId", data.getUserId());
			priDeleteEventData.setString("eventId", data.getEventId());
			body = priDeleteEventData;
		} catch (JSONException e) {
			// Only JSON errors raised while setting fields are turned into an input-parameter
			// business error, carrying the localized parameter-error text and the original
			// message.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
		return body.toString();
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData data) throws NIBusinessException {
		NIDeletePriEventResponse response = new NIDeletePriEventResponse();
		NIDeletePriEventResponseData responseData = null;
		// For a null reply body this method never sets data, so callers should check getData for
		// null.
		if(data != null){
			responseData = new NIDeletePriEventResponseData();
			response.setData(responseData);
		}
		return response;
	}

}
