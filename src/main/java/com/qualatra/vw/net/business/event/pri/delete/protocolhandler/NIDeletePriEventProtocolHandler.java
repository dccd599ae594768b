/*
 * Writes a delete request as a JSON string holding userId and eventId, and builds a response from
 * a reply without reading any of its fields. build and parseBody override the base handler's hooks
 * and share only the log tag.
 */
package com.qualatra.vw.net.business.event.pri.delete.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.pri.delete.bean.NIDeletePriEventRequestData;
import com.qualatra.vw.net.business.event.pri.delete.bean.NIDeletePriEventResponse;
import com.qualatra.vw.net.business.event.pri.delete.bean.NIDeletePriEventResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIDeletePriEventProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIDeletePriEventProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request)
			throws NIBusinessException {
		// The cast runs before the try block, so data of another type throws ClassCastException
		// rather than NIBusinessException.
		NIDeletePriEventRequestData data = (NIDeletePriEventRequestData)request.getData();
		try {
			NIOpenUIPData dataObject = new NIOpenUIPData();
			dataObject.setString("userId", data.getUserId());
			dataObject.setString("eventId", data.getEventId());
						
			return dataObject.toString();

		} catch (JSONException e) {
			// A JSON failure is logged, then rethrown as an input parameter error. The error
			// carries a localized message, and the original text is kept as detail.
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData jsonBody)
			throws NIBusinessException {
		NIDeletePriEventResponse response = new NIDeletePriEventResponse();
		// A null body leaves the response data unset (getData() returns null). Any non-null body,
		// even an empty one, gives an empty data bean.
		if (jsonBody != null) {
			NIDeletePriEventResponseData data = new NIDeletePriEventResponseData();
			
			response.setData(data);
			
		}
		return response;
	}

}
