/*
 * Builds the JSON body for accepting an inbox event from the user and forward ids, and turns the
 * reply into an NIAcceptInboxEventResponse. The reply body's content is not read; only its
 * presence decides whether an empty data object is attached. Only build can raise
 * NIBusinessException, with code 401 when writing the JSON fails.
 */
package com.qualatra.vw.business.event.common.acceptinbox.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequestData;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventResponse;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventResponseData;

import org.json.JSONException;

public class NIAcceptInboxEventProtocolHandler extends
		NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest aRequest) throws NIBusinessException {
		NIAcceptInboxEventRequestData requestData = (NIAcceptInboxEventRequestData) aRequest
				.getData();
		try {
			NIOpenUIPData aData = new NIOpenUIPData();

			// Both ids are written with no null check, unlike the optional fields in the search
			// handlers; forwardId is written with setBstr, not setString.
			aData.setString("userId", requestData.getUserId());
			aData.setBstr("forwardId", requestData.getForwardId());

			return aData.toString();
		} catch (JSONException e) {

			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());

		}

	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData aResponseBody)
			throws NIBusinessException {
		NIAcceptInboxEventResponse response = new NIAcceptInboxEventResponse();
		// No fields are read from the body, so parsing cannot throw a JSONException, and this
		// method has no catch block.
		if (aResponseBody != null) {

			NIAcceptInboxEventResponseData data = new NIAcceptInboxEventResponseData();

			response.setData(data);
		}
		return response;
	}

}
