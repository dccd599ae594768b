/*
 * Turns a request's data into a JSON string of three text fields (userId, forwardId, state) and
 * turns a reply into a response object. build and parseBody override the hooks of
 * NIJsonBaseProtocolHandler and share no state except the log tag. parseBody reads nothing from
 * the reply.
 */
package com.qualatra.vw.net.business.event.common.removeinbox.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.common.removeinbox.bean.NIRemoveInboxEventRequestData;
import com.qualatra.vw.net.business.event.common.removeinbox.bean.NIRemoveInboxEventResponse;
import com.qualatra.vw.net.business.event.common.removeinbox.bean.NIRemoveInboxEventResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIRemoveInboxEventProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIRemoveInboxEventProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request)
			throws NIBusinessException {
		// The cast expects NIRemoveInboxEventRequestData, and it runs outside the try block. Any
		// other data type throws ClassCastException rather than a business exception.
		NIRemoveInboxEventRequestData data = (NIRemoveInboxEventRequestData)request.getData();
		try {
			NIOpenUIPData dataObject = new NIOpenUIPData();
			dataObject.setString("userId", data.getUserId());
			dataObject.setString("forwardId", data.getForwardId());
			dataObject.setString("state", data.getState());
			return dataObject.toString();

		} catch (JSONException e) {
			// A JSON failure while filling the object is logged, then rethrown as an input
			// parameter error. The error carries a localized message, with the original message
			// kept as detail.
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData jsonBody)
			throws NIBusinessException {
		NIRemoveInboxEventResponse response = new NIRemoveInboxEventResponse();
		// A null body gives a response whose data is never set, so getData() returns null. Any
		// non-null body gives an empty data bean, whatever it contains.
		if (jsonBody != null) {
			NIRemoveInboxEventResponseData data = new NIRemoveInboxEventResponseData();
			response.setData(data);

		}
		return response;
	}

}
