/*
 * Builds the JSON parameters for adding a private event and extracts the returned eventId. build
 * sends userId, an optional userName, the event's own OpenUIP data, and a joinUsers array with one
 * entry per NIForwardFriend, in which friendId is always present and friendName only when
 * non-null. parseBody copies eventId into NIAddPriEventResponseData. JSON failures are rethrown as
 * NIBusinessException, with INPUT_PARAM_ERROR when building and RETURN_PROTOCOL_ERROR when
 * parsing.
 */
package com.qualatra.vw.business.event.pri.add.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.pri.add.bean.NIAddPriEventRequestData;
import com.qualatra.vw.business.event.pri.add.bean.NIAddPriEventResponse;
import com.qualatra.vw.business.event.pri.add.bean.NIAddPriEventResponseData;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAddPriEventProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException {
        NIAddPriEventRequestData requestData=(NIAddPriEventRequestData)baseRequest.getData();
        
        try{
            NIOpenUIPData param = new NIOpenUIPData();
            param.setString("userId", requestData.getUserId());
            // userName and friendName are written with setBstr rather than setString, matching how
            // the my-events parser reads memberUserName with getBstr.
            if(requestData.getUserName()!=null){
            	param.setBstr("userName", requestData.getUserName());
            }
            // getEvent() and getJoinUsers() are dereferenced with no checks, so the request data
            // must carry both.
            param.setObject("event", requestData.getEvent().getOpenUIPData()); 
            List<NIOpenUIPData> list=new ArrayList<NIOpenUIPData>();
            NIOpenUIPData joinUserData=null;
            // joinUserData is reassigned to a new object on every pass, so each list element is
            // distinct. An empty join list still sends an empty joinUsers array.
            for(NIForwardFriend item : requestData.getJoinUsers()){
               joinUserData=new NIOpenUIPData();
               joinUserData.setString("friendId", item.getFriendId());
               if(item.getFriendName()!=null){
            	  joinUserData.setBstr("friendName", item.getFriendName());
               }
               list.add(joinUserData);
            }
            // The list is attached after it is filled.
            param.setList("joinUsers", list);
            return param.toString();
            
        } catch (JSONException e) {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil
                    .getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException {
        NIAddPriEventResponse response=new NIAddPriEventResponse();
        // A null body leaves the response data unset, so no eventId is available to the caller.
        if(body!=null){
            NIAddPriEventResponseData responseData;
            try {
                responseData = new NIAddPriEventResponseData();
                responseData.setEventId(body.getString("eventId"));
                response.setData(responseData);
            } catch (JSONException e) {
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil
                        .getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }
        return response;
    }

}
