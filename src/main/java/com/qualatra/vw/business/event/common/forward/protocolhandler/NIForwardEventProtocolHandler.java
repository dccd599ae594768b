/*
 * Turns a forward-event request into an NIOpenUIPData text body and turns the reply into a
 * forward-event response. build copies userId, an optional userName, an optional friend list and
 * eventId from the request data into one NIOpenUIPData and returns its string form. A
 * JSONException while building becomes an input-parameter business error. parseBody never reads
 * the reply's fields and only records whether a body came back.
 */
package com.qualatra.vw.business.event.common.forward.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.common.forward.bean.NIForwardEventRequestData;
import com.qualatra.vw.business.event.common.forward.bean.NIForwardEventResponse;
import com.qualatra.vw.business.event.common.forward.bean.NIForwardEventResponseData;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIForwardEventProtocolHandler extends NIJsonBaseProtocolHandler {
	
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		
		// The cast expects NIForwardEventRequestData; any other data type fails with
		// ClassCastException, which the JSONException handler below does not catch.
		NIForwardEventRequestData requestData = (NIForwardEventRequestData) request.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());
			// userName is written with setBstr and only when non-null, so a null name leaves the
			// key out instead of sending it.
			if(requestData.getUserName()!=null){
				openUIPData.setBstr("userName", requestData.getUserName());
			}
			// A null friend list leaves out friendIdList entirely, while an empty list is still
			// passed to setList.
			if(requestData.getFriendIdList()!=null){
				// Presized to the friend count, since each friend adds exactly one entry.
				List<NIOpenUIPData> friendIdList = new ArrayList<NIOpenUIPData>(requestData.getFriendIdList().size());
				for(NIForwardFriend f : requestData.getFriendIdList()){
					NIOpenUIPData fdata = new NIOpenUIPData();
					// Each friend becomes its own nested object with friendId and, when non-null,
					// friendName, in the same order as the request list.
					fdata.setString("friendId", f.getFriendId());
					if(f.getFriendName()!=null){
						fdata.setBstr("friendName", f.getFriendName());
					}
					friendIdList.add(fdata);
				}
				openUIPData.setList("friendIdList", friendIdList);
			}
			openUIPData.setString("eventId", requestData.getEventId());
			return openUIPData.toString();
		} catch (JSONException e) {
			// Any JSONException from the setters is rethrown as INPUT_PARAM_ERROR, with the
			// localized parameter-error text and the original message as detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIForwardEventResponse response = new NIForwardEventResponse();
		// With a null body the response keeps no data object, so getData() returns null and
		// callers can tell a missing body apart from an empty one.
		if(openUIPData!=null){
			NIForwardEventResponseData data = new NIForwardEventResponseData();
			response.setData(data);
		}
		return response;
	}
}
