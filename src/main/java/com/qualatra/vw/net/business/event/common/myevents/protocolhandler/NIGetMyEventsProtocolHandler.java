/*
 * Builds the JSON body for fetching a user's events and turns the reply into an
 * NIGetMyEventsResponse. build always sends userId and adds each other query option only when it
 * is set: non-null for the text options, not -1 for page and size. parseBody walks eventList,
 * making one NIEventInfo per entry with its event and join users, then reads total. JSON errors in
 * build become input parameter errors, and in parseBody server response errors.
 */
package com.qualatra.vw.net.business.event.common.myevents.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIGetMyEventsRequestData;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIGetMyEventsResponse;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIGetMyEventsResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetMyEventsProtocolHandler extends NIJsonBaseProtocolHandler
{

    private static final String TAG = NIGetMyEventsProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        
        // The payload must be NIGetMyEventsRequestData; a wrong type fails at this cast, outside
        // the JSON error handling.
        NIGetMyEventsRequestData requestData = (NIGetMyEventsRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            
            // Optional text options are skipped when null, so the body has no key for them at all.
            if(requestData.getExpire() != null)
            {
                openUIPData.setString("expire", requestData.getExpire());
            }
            
            if(requestData.getLazyLoad() != null)
            {
                openUIPData.setString("lazyLoad", requestData.getLazyLoad());
            }
            
            // -1 marks page or size as unset; any other value, 0 included, is sent. For example,
            // page 2 with size -1 sends only page.
            if(requestData.getPage() != -1)
            {
                openUIPData.setInt("page", requestData.getPage());
            }
            
            if(requestData.getSize() != -1)
            {
                openUIPData.setInt("size", requestData.getSize());
            }
            
            if(requestData.getSortType() != null)
            {
                openUIPData.setString("sortType", requestData.getSortType());
            }
            
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(),e);
            NIBusinessException b = new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, 
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),e.getMessage());
            throw b;
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NIGetMyEventsResponse response = new NIGetMyEventsResponse();
        
        // A missing body gives a response with no data instead of an error.
        if(openUIPData == null)
        {
            return response;
        }
        
        try
        {
            NIGetMyEventsResponseData data = new NIGetMyEventsResponseData();
            // When eventList is absent, setEventList is never called, yet total is still read
            // below.
            if(openUIPData.has("eventList"))
            {
                List<NIEventInfo> eventList = new ArrayList<NIEventInfo>();
                for (NIOpenUIPData myEventInfoData : openUIPData.getList("eventList"))
                {
                    NIEventInfo myEventInfo = new NIEventInfo();
                    NINaviEvent event = new NINaviEvent();
                    // Each entry is expected to carry an event object; it is read with no presence
                    // check.
                    event.fillOpenUIPData(myEventInfoData.getObject("event"));
                    myEventInfo.setEvent(event);
                    // An entry without joinUsers leaves that NIEventInfo's join user list null.
                    if(myEventInfoData.has("joinUsers"))
                    {
                        List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
                        for (NIOpenUIPData joinUsersData : myEventInfoData.getList("joinUsers"))
                        {
                            NIJoinUser joinUser = new NIJoinUser();
                            // memberUserId and state are read with no presence check;
                            // memberUserName (read through getBstr) and handleTime (read as a
                            // time) are set only when present.
                            joinUser.setMemberUserId(joinUsersData.getString("memberUserId"));
                            if(joinUsersData.has("memberUserName"))
                            {
                                joinUser.setMemberUserName(joinUsersData.getBstr("memberUserName"));
                            }
                            joinUser.setState(joinUsersData.getString("state"));
                            if(joinUsersData.has("handleTime"))
                            {
                                joinUser.setHandleTime(joinUsersData.getTime("handleTime"));
                            }
                            joinUsers.add(joinUser);
                        }
                        myEventInfo.setJoinUsers(joinUsers);
                    }
                    eventList.add(myEventInfo);
                }
                data.setEventList(eventList);
            }
            // total is read with no presence check, even when eventList was absent.
            data.setTotal(openUIPData.getInt("total"));
            
            response.setData(data);
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(),e);
            // Any JSON failure while parsing skips setData, so the partly built data is dropped;
            // it is reported as a server response error with the original message as the detail.
            NIBusinessException b = new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, 
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error),e.getMessage());
            throw b;
        }
        return response;
    }
    
}
