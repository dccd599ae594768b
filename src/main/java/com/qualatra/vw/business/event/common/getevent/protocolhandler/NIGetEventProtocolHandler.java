/*
 * Builds the get-event request body from eventId and lazyLoad, and parses the reply into an
 * NINaviEvent plus a list of NIJoinUser records. build writes both fields into one NIOpenUIPData
 * and maps a JSONException to an input-parameter error. parseBody maps one to a protocol error
 * instead, so a failure is reported against the request or the reply depending on the step. The
 * reply's event is read without a presence check, while joinUsers and, per entry, memberUserName
 * and handleTime are read only when their keys exist.
 */
package com.qualatra.vw.business.event.common.getevent.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.common.getevent.bean.NIGetEventRequestData;
import com.qualatra.vw.business.event.common.getevent.bean.NIGetEventResponse;
import com.qualatra.vw.business.event.common.getevent.bean.NIGetEventResponseData;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetEventProtocolHandler extends NIJsonBaseProtocolHandler {
	
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		
		NIGetEventRequestData requestData = (NIGetEventRequestData) request.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			// Both values are set unconditionally, unlike the optional keys in the other handlers,
			// so a null value is left to setString to handle.
			openUIPData.setString("eventId", requestData.getEventId());
			openUIPData.setString("lazyLoad", requestData.getLazyLoad());
			return openUIPData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}
	
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		
		NIGetEventResponse response = new NIGetEventResponse();
		try {
			// A null body leaves the response without data, so getData() returns null.
			if(openUIPData!=null){
				NIGetEventResponseData data = new NIGetEventResponseData();
				//event
				NIOpenUIPData eventData = openUIPData.getObject("event");
				NINaviEvent event = new NINaviEvent();
				// fillOpenUIPData copies the event fields from the nested object into the new
				// NINaviEvent.
				event.fillOpenUIPData(eventData);
				data.setEvent(event);
				
				//joinUsers
				if(openUIPData.has("joinUsers")){
					List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
					List<NIOpenUIPData> joinUsersData = openUIPData.getList("joinUsers");
					for(NIOpenUIPData joinUserData : joinUsersData){
						NIJoinUser joinUser = new NIJoinUser();
						// memberUserId and state are read without a check, so an entry lacking
						// either can fail the whole parse through the JSONException path.
						joinUser.setMemberUserId(joinUserData.getString("memberUserId"));
						if(joinUserData.has("memberUserName")){
							joinUser.setMemberUserName(joinUserData.getBstr("memberUserName"));
						}
						joinUser.setState(joinUserData.getString("state"));
						if(joinUserData.has("handleTime")){
							// handleTime is converted by getTime and stays unset on the NIJoinUser
							// when the key is missing.
							joinUser.setHandleTime(joinUserData.getTime("handleTime"));
						}
						
						joinUsers.add(joinUser);
					}
					data.setJoinUsers(joinUsers);
				}
				
				// Data is attached only after every part parsed, so a failure never leaves a
				// half-filled data object on the response.
				response.setData(data);
			}
		} catch (JSONException e) {
			// Any JSONException while reading the reply becomes RETURN_PROTOCOL_ERROR with the
			// server-response error text, and the original message is kept as detail.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, 
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
		return response;
	}
}
