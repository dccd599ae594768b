/*
 * Converts a get-event request into an NIOpenUIPData body and turns the reply body back into an
 * NIGetEventResponse. build copies eventId and lazyLoad from NIGetEventRequestData. parseBody
 * reads the event object into an NINaviEvent and, if present, the participant list into NIJoinUser
 * entries. A JSONException is logged and rethrown as NIBusinessException: code 401 with the
 * parameter-error message when building, and 503 with the server-response-error message when
 * parsing.
 */
package com.qualatra.vw.net.business.event.common.getevent.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIGetEventRequestData;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIGetEventResponse;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIGetEventResponseData;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetEventProtocolHandler extends NIJsonBaseProtocolHandler{

    private static final String TAG = NIGetEventProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest requestBean) throws NIBusinessException {
        NIOpenUIPData openUIPData;
        // The cast expects NIGetEventRequestData; any other data type throws ClassCastException,
        // which the JSONException handler below does not catch.
        NIGetEventRequestData requestData = (NIGetEventRequestData) requestBean.getData();
        try {
            openUIPData = new NIOpenUIPData();
            openUIPData.setString("eventId", requestData.getEventId());
            openUIPData.setString("lazyLoad",requestData.getLazyLoad());
            
            return openUIPData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // Logs first, then wraps the JSON failure so callers see one business exception type,
            // keeping the original message as detail.
            throw new NIBusinessException(
                    401,
                    NIMessageResourceUtil.getMessage(
                            R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException {
        NIGetEventResponse baseResponse = new NIGetEventResponse();
        // A missing body yields a response with no data attached rather than an error.
        if (null == openUIPData) {
            return baseResponse;
        }

        try {
            NIGetEventResponseData response = new NIGetEventResponseData();
            
            NINaviEvent naviEvent = new NINaviEvent();
            // The event key is read unconditionally, unlike joinUsers, which is only read after a
            // has check.
            NIOpenUIPData oUIPData_event = openUIPData.getObject("event");
            naviEvent.fillOpenUIPData(oUIPData_event);
            response.setEvent(naviEvent);
            
            
            // Without this key the result's participant list stays null rather than empty.
            if (openUIPData.has("joinUsers")) {
				List<NIOpenUIPData> listData = openUIPData.getList("joinUsers");
				List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();

				for (NIOpenUIPData data : listData) {	
					NIJoinUser joinUser = new NIJoinUser();					
					// memberUserId and state are read for every participant, while memberUserName
					// and handleTime are only set when present.
					joinUser.setMemberUserId(data.getString("memberUserId"));
					if (data.has("memberUserName")) {
						joinUser.setMemberUserName(data.getBstr("memberUserName"));
					}
					joinUser.setState(data.getString("state"));
					if (data.has("handleTime")) {
						joinUser.setHandleTime(data.getTime("handleTime"));
					}
					
					joinUsers.add(joinUser);					
				}		
				response.setJoinUsers(joinUsers);
			}
            
            
            // Attached last; if any read above throws, the catch below rethrows and this response
            // is never returned.
            baseResponse.setData(response);
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(
                    503,
                    NIMessageResourceUtil
                            .getMessage(
                                    R.string.error_server_response_error),
                    e.getMessage());
        }

        return baseResponse;
    }

}
