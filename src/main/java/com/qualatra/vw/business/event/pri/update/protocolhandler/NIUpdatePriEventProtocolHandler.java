/*
 * Builds the JSON body for an event update and wraps any reply in a typed response. build puts the
 * user id, the event's own NIOpenUIPData and one entry per joining user into a single
 * NIOpenUIPData object, then returns its string form. parseBody creates an empty payload only when
 * a reply body exists and reads nothing from it.
 */
package com.qualatra.vw.business.event.pri.update.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.pri.update.bean.NIUpdatePriEventRequestData;
import com.qualatra.vw.business.event.pri.update.bean.NIUpdatePriEventResponse;
import com.qualatra.vw.business.event.pri.update.bean.NIUpdatePriEventResponseData;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIUpdatePriEventProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest baseRequest)throws NIBusinessException {
		NIUpdatePriEventRequestData data = (NIUpdatePriEventRequestData) baseRequest.getData();
		NIOpenUIPData body = null;
        try {
			NIOpenUIPData priUpdateEventData = new NIOpenUIPData();
			priUpdateEventData.setString("userId", data.getUserId());
			// getEvent must be non-null here; a missing event ends in NullPointerException rather
			// than in the business error below.
			priUpdateEventData.setObject("event", data.getEvent().getOpenUIPData());
			
			List<NIOpenUIPData> userList = new ArrayList<NIOpenUIPData>();
			
			List<NIForwardFriend> joinUsers = data.getJoinUsers();
			// joinUsers must be non-null, while an empty list still sends an empty joinUsers
			// array. For friends A and B where only A has a name, the array holds {friendId,
			// friendName} for A and just {friendId} for B.
			for(NIForwardFriend user : joinUsers){
				NIOpenUIPData userData = new NIOpenUIPData();
				userData.setString("friendId", user.getFriendId());
				// A null name is left out of the entry entirely instead of being sent as an empty
				// field.
				if(user.getFriendName() != null){
					userData.setBstr("friendName", user.getFriendName());
				}
				userList.add(userData);
			}
			priUpdateEventData.setList("joinUsers",userList);
			
			body = priUpdateEventData;
		} catch (JSONException e) {
			 // Only JSONException is mapped to the input-parameter error; runtime exceptions
			 // caused by null data pass through unchanged.
			 throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
	                    e.getMessage());
		}
		return body.toString();
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData mBody)throws NIBusinessException {
		NIUpdatePriEventResponse response = new NIUpdatePriEventResponse();
		NIUpdatePriEventResponseData responseData = null;
		// Without a reply body the response is returned with no data object set.
		if(mBody != null){
			responseData = new NIUpdatePriEventResponseData();
			response.setData(responseData);
		}
		return response;
	}

}
