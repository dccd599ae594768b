/*
 * Writes an add request as a JSON string with userId, an optional userName, a nested event object
 * and a joinUsers list of friend entries. It reads the eventId from the reply into the response
 * data. build and parseBody are independent of each other and share only the log tag. JSON errors
 * in build become input parameter errors, and JSON errors in parseBody become protocol errors.
 */
package com.qualatra.vw.net.business.event.pri.add.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.pri.add.bean.NIAddPriEventRequestData;
import com.qualatra.vw.net.business.event.pri.add.bean.NIAddPriEventResponse;
import com.qualatra.vw.net.business.event.pri.add.bean.NIAddPriEventResponseData;
import com.qualatra.vw.net.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAddPriEventProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIAddPriEventProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request)
			throws NIBusinessException {
		NIAddPriEventRequestData data = (NIAddPriEventRequestData)request.getData();
		try {
			NIOpenUIPData dataObject = new NIOpenUIPData();
			dataObject.setString("userId", data.getUserId());
			
			// userName is written with setBstr rather than setString, and only when it is
			// non-null. A null name leaves the key out of the object.
			if (data.getUserName() != null) {
				dataObject.setBstr("userName", data.getUserName());

			}
			
			// event
			dataObject.setObject("event", data.getEvent().getOpenUIPData());
			
			// joinUsers
			List<NIOpenUIPData> dataListObjUsers = new ArrayList<NIOpenUIPData>();
			// getEvent() above and getJoinUsers() here must be non-null, or a NullPointerException
			// escapes the JSONException catch. An empty list still writes an empty joinUsers
			// entry.
			for (NIForwardFriend friend : data.getJoinUsers()) {
				NIOpenUIPData dataObjUser = new NIOpenUIPData();
				dataObjUser.setString("friendId", friend.getFriendId());
				// Follows the same optional rule as userName: friendName is omitted when null, and
				// friendId is always written.
				if(friend.getFriendName() != null){
					dataObjUser.setBstr("friendName", friend.getFriendName());
				}
				dataListObjUsers.add(dataObjUser);
			}
			dataObject.setList("joinUsers", dataListObjUsers);
						
			
			return dataObject.toString();

		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData jsonBody)
			throws NIBusinessException {
		NIAddPriEventResponse response = new NIAddPriEventResponse();
		// A null body returns a response with no data set, so callers must handle getData()
		// returning null.
		if (jsonBody != null) {
			try {
				NIAddPriEventResponseData data = new NIAddPriEventResponseData();

				// If eventId cannot be read, a JSONException is raised. It is logged and rethrown
				// as a protocol error with the server-response message.
				String eventId = jsonBody.getString("eventId");
				data.setEventId(eventId);
				
				response.setData(data);
				
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		return response;
	}

}
