/*
 * Converts a my-events request into a JSON parameter string and the server's reply body into an
 * NIGetMyEventsResponse. build always sends userId and adds each optional filter only when it is
 * set. parseBody walks the eventList array and builds one NIEventInfo per entry from its event
 * object and its optional joinUsers array, then reads the total count. JSON failures are rethrown
 * as NIBusinessException, with an input-parameter code when building and a protocol code when
 * parsing.
 */
package com.qualatra.vw.business.event.common.myevents.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.business.event.common.myevents.bean.NIGetMyEventsRequestData;
import com.qualatra.vw.business.event.common.myevents.bean.NIGetMyEventsResponse;
import com.qualatra.vw.business.event.common.myevents.bean.NIGetMyEventsResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetMyEventsProtocolHandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException {
    	// The cast assumes the request was built with NIGetMyEventsRequestData; any other payload
    	// type fails here with a ClassCastException.
    	NIGetMyEventsRequestData data = (NIGetMyEventsRequestData) baseRequest.getData();
        
        try{
            NIOpenUIPData param = new NIOpenUIPData();
            param.setString("userId", data.getUserId());
            // String filters are left out when null, so only filters the caller actually set reach
            // the server.
            if(data.getExpire()!=null){
            	param.setString("expire", data.getExpire());
            }
            if(data.getLazyLoad()!=null){
            	param.setString("lazyLoad", data.getLazyLoad());
            }
            // For page and size, -1 means unset. For example, page 0 is still sent as page=0, and
            // only a value of exactly -1 omits the key.
            if(data.getPage()!=-1){
            	param.setInt("page", data.getPage());
            }
            if(data.getSize()!=-1){
            	param.setInt("size", data.getSize());
            }
            if(data.getSortType()!=null){
            	param.setString("sortType", data.getSortType());
            }
            return param.toString();
            
        } catch (JSONException e) {
            // Build failures are reported as INPUT_PARAM_ERROR with the localized parameter-error
            // text, and the JSON message is kept as detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil
                    .getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException {
        NIGetMyEventsResponse response=new NIGetMyEventsResponse();
        try{
            // A null body gives a response whose data is never set, not an error, so callers must
            // null-check getData.
            if(body!=null){
                NIGetMyEventsResponseData responseData=new NIGetMyEventsResponseData();
                // Without an eventList key the event list on responseData is never assigned.
                if(body.has("eventList")){
                    List<NIEventInfo> eventList=new ArrayList<NIEventInfo>();
                    for(NIOpenUIPData itemInfo :body.getList("eventList")){
                        NIEventInfo item=new NIEventInfo();
                        NINaviEvent event = new NINaviEvent();
                        // The event object is read for every entry without a has() check, and its
                        // fields are copied by NINaviEvent.fillOpenUIPData.
                        event.fillOpenUIPData(itemInfo.getObject("event"));
                        item.setEvent(event);
                        // Entries without joinUsers keep a null join list, unlike items restored
                        // from a Parcel.
                        if(itemInfo.has("joinUsers")){
                            List<NIJoinUser> joinUsers=new ArrayList<NIJoinUser>();
                            for(NIOpenUIPData joinUserInfo : itemInfo.getList("joinUsers")){
                            	NIJoinUser joinUser=new NIJoinUser();
                            	// memberUserId and state are read for every join user, while
                            	// memberUserName and handleTime are read only when their keys are
                            	// present.
                            	joinUser.setMemberUserId(joinUserInfo.getString("memberUserId"));
                            	if(joinUserInfo.has("memberUserName")){
                            		joinUser.setMemberUserName(joinUserInfo.getBstr("memberUserName"));
                            	}
                            	joinUser.setState(joinUserInfo.getString("state"));
                            	if(joinUserInfo.has("handleTime")){
                            		joinUser.setHandleTime(joinUserInfo.getTime("handleTime"));
                            	}
                            	
                            	joinUsers.add(joinUser);
                            }
                            item.setJoinUsers(joinUsers);
                            
                        }
                        eventList.add(item);
                    }
                    responseData.setEventList(eventList);
                }
                // total is read whether or not eventList was present.
                responseData.setTotal(body.getInt("total"));
                
                
                response.setData(responseData);
            }
        }catch(JSONException e){
            // Parse failures become RETURN_PROTOCOL_ERROR with the server-response error text,
            // keeping the JSON message as detail.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil
                    .getMessage(R.string.error_server_response_error), e.getMessage());
        }
        return response;
    }

}
