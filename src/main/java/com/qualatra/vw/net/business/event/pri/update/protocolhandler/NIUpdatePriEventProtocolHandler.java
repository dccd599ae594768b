/*
 * Turns a request holding an event, a user id and a list of joining friends into a JSON string,
 * and maps a JSON reply to a response object. build nests the event's own data under "event", adds
 * "userId", then puts one object per friend into the "joinUsers" list. Any JSONException on the
 * way is logged and becomes a business exception with the input-parameter error code. parseBody
 * attaches a data object only when a reply body is present.
 */
package com.qualatra.vw.net.business.event.pri.update.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.pri.update.bean.NIUpdatePriEventRequestData;
import com.qualatra.vw.net.business.event.pri.update.bean.NIUpdatePriEventResponse;
import com.qualatra.vw.net.business.event.pri.update.bean.NIUpdatePriEventResponseData;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIUpdatePriEventProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIUpdatePriEventProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest requestIn) throws NIBusinessException {

		// The cast expects the request's data to be an NIUpdatePriEventRequestData, and it runs
		// before the try block, so a wrong type fails with ClassCastException rather than the
		// business exception.
		NIUpdatePriEventRequestData requestData = (NIUpdatePriEventRequestData) requestIn.getData();

		try {
			NIOpenUIPData jsonParams = new NIOpenUIPData();
			jsonParams.setObject("event", requestData.getEvent().getOpenUIPData());
			jsonParams.setString("userId", requestData.getUserId());
			NIOpenUIPData tmpParam = null;
			List<NIOpenUIPData> jsonArray = new ArrayList<NIOpenUIPData>();
			// Friends keep their list order, so two friends give a two-element "joinUsers" list;
			// with no friends the loop adds nothing.
			for (NIForwardFriend friend : requestData.getJoinUsers()) {
				tmpParam = new NIOpenUIPData();
				// A friend with a null name contributes only "friendId", while "friendId" is set
				// every time.
				if (friend.getFriendName() != null) {
					tmpParam.setBstr("friendName", friend.getFriendName());
				}
				tmpParam.setString("friendId", friend.getFriendId());
				jsonArray.add(tmpParam);
			}
			jsonParams.setList("joinUsers", jsonArray);
			return jsonParams.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);

			// The JSON error's message goes both to the log and into the exception as its detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, // 错误码
					NIMessageResourceUtil.getMessage(R.string.error_param_error), // 错误提示
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData jsonResponse) throws NIBusinessException {

		NIUpdatePriEventResponse response = new NIUpdatePriEventResponse();
		// When jsonResponse is null, data stays null and callers get a response with no data. No
		// reply fields are read, so the data object never carries values from the body.
		NIUpdatePriEventResponseData data = null;

		if (jsonResponse != null) {
			data = new NIUpdatePriEventResponseData();
			response.setData(data);
		}
		return response;
	}
}
