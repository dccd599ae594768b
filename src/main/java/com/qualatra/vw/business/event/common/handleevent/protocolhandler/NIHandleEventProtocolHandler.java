/*
 * Writes a handle-event request (userId, optional userName, eventId, state) into one NIOpenUIPData
 * body and wraps the reply in a handle-event response with no fields. A JSONException during
 * building becomes an input-parameter business error. The reply body's contents are never read.
 */
package com.qualatra.vw.business.event.common.handleevent.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventRequestData;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventResponse;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventResponseData;

import org.json.JSONException;

public class NIHandleEventProtocolHandler extends NIJsonBaseProtocolHandler {
	
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		
		// The cast expects NIHandleEventRequestData; a different data type throws
		// ClassCastException outside the JSONException handler.
		NIHandleEventRequestData requestData = (NIHandleEventRequestData) request.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());
			// A null userName leaves the key out; a non-null one is written with setBstr, not
			// setString.
			if(requestData.getUserName()!=null){
				openUIPData.setBstr("userName", requestData.getUserName());
			}
			openUIPData.setString("eventId", requestData.getEventId());
			// state is passed through as the caller's string, with no check against allowed values
			// here.
			openUIPData.setString("state", requestData.getState());
						
			return openUIPData.toString();
			
		} catch (JSONException e) {
			// Any JSONException is rethrown as INPUT_PARAM_ERROR with the localized
			// parameter-error text and the original message as detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIHandleEventResponse response = new NIHandleEventResponse();
		// Only a non-null body yields a data object, so getData() returning null marks a reply
		// without a body.
		if(openUIPData!=null){
			NIHandleEventResponseData data = new NIHandleEventResponseData();
			response.setData(data);
		}
		return response;
	}
}
