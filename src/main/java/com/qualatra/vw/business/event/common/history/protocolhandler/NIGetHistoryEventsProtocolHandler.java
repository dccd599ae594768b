/*
 * Turns a history-events request into an outgoing JSON string and turns the server's reply body
 * back into a typed response. build reads NIGetHistoryEventsRequestData from the request and
 * writes userId plus only those filters that are set. parseBody walks the optional eventList,
 * making each entry an NIEventInfo with its NINaviEvent, optional join users and optional read
 * flag, then records the total and the optional unread count. Both methods rethrow JSONException
 * as NIBusinessException, with an input-parameter code when building and a protocol code when
 * parsing.
 */
package com.qualatra.vw.business.event.common.history.protocolhandler;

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
import com.qualatra.vw.business.event.common.history.bean.NIGetHistoryEventsRequestData;
import com.qualatra.vw.business.event.common.history.bean.NIGetHistoryEventsResponse;
import com.qualatra.vw.business.event.common.history.bean.NIGetHistoryEventsResponseData;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetHistoryEventsProtocolHandler extends NIJsonBaseProtocolHandler
{

    @Override
    public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException
    {
        // The cast sits outside the try block, so request data of any other type fails with
        // ClassCastException rather than being turned into a business exception.
        NIGetHistoryEventsRequestData requestData = (NIGetHistoryEventsRequestData) baseRequest.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            // userId is written with no check, unlike every other field, each of which is skipped
            // when unset.
            openUIPData.setString("userId", requestData.getUserId());
            
            // A null string means the filter is unset, so no key at all is produced for it.
            if (requestData.getEventType() != null)
            {
                openUIPData.setString("eventType", requestData.getEventType());
            }
            if (requestData.getExpire() != null)
            {
                openUIPData.setString("expire", requestData.getExpire());
            }
            if (requestData.getLazyLoad() != null)
            {
                openUIPData.setString("lazyLoad", requestData.getLazyLoad());
            }
            // -1 marks page and size as unset; for example page 2 with size -1 yields a body
            // containing a page key but no size key.
            if (requestData.getPage() != -1)
            {
                openUIPData.setInt("page", requestData.getPage());
            }
            if (requestData.getSize() != -1)
            {
                openUIPData.setInt("size", requestData.getSize());
            }
            if (requestData.getSortType() != null)
            {
                openUIPData.setString("sortType", requestData.getSortType());
            }
            
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            // A JSON failure while building is reported as an input-parameter error, with the JSON
            // message kept as the detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException
    {
        // A response object is returned even for a null body, but then this method never sets its
        // data.
        NIGetHistoryEventsResponse response = new NIGetHistoryEventsResponse();
        try
        {
            if (body != null)
            {
                NIGetHistoryEventsResponseData data = new NIGetHistoryEventsResponseData();
                
                // eventList is optional; without it the event list on the data is left unset while
                // total is still read.
                if (body.has("eventList"))
                {
                    List<NIEventInfo> infoList = new ArrayList<NIEventInfo>();
                    List<NIOpenUIPData> listData = body.getList("eventList");
                    for (NIOpenUIPData eventdata : listData)
                    {
                        NIEventInfo eventInfo = new NIEventInfo();
                        
                        NINaviEvent event = new NINaviEvent();
                        // The event object is read without a has() check, so each list entry is
                        // expected to carry one.
                        event.fillOpenUIPData(eventdata.getObject("event"));
                        eventInfo.setEvent(event);
                        
                        // joinUsers is optional per event; when present, each element becomes an
                        // NIJoinUser, added in list order.
                        if (eventdata.has("joinUsers"))
                        {
                            List<NIJoinUser> infoUsers = new ArrayList<NIJoinUser>();
                            List<NIOpenUIPData> uses = eventdata.getList("joinUsers");
                            for (NIOpenUIPData user : uses)
                            {
                                NIJoinUser joinUser = new NIJoinUser();
                                // memberUserId and state are read without checks, while
                                // memberUserName and handleTime are copied only when present and
                                // otherwise stay at the bean's default.
                                joinUser.setMemberUserId(user.getString("memberUserId"));
                                if (user.has("memberUserName"))
                                {
                                    joinUser.setMemberUserName(user.getBstr("memberUserName"));
                                }
                                joinUser.setState(user.getString("state"));
                                
                                if (user.has("handleTime"))
                                {
                                    joinUser.setHandleTime(user.getTime("handleTime"));
                                }
                                infoUsers.add(joinUser);
                            }
                            eventInfo.setJoinUsers(infoUsers);
                        }
                        
                        if (eventdata.has("readFlag"))
                        {
                            String readFlag = eventdata.getString("readFlag");
                            System.out.println("Event readFlag -->>>>>>>>>" + readFlag);
                            eventInfo.setReadFlag(readFlag);
                        }
                        
                        infoList.add(eventInfo);
                    }
                    data.setEventList(infoList);
                }
                
                // total is read with no has() check, unlike unReadTotal, which is only set when
                // the body contains it.
                data.setTotal(body.getInt("total"));
                
                if (body.has("unReadTotal"))
                {
                    int unReadTotal = body.getInt("unReadTotal");
                    System.out.println("Event unReadTotal " + unReadTotal);
                    data.setUnReadTotal(unReadTotal);
                }
                
                response.setData(data);
            }
            return response;
        }
        catch (JSONException e)
        {
            // A JSON failure while parsing becomes a protocol error carrying the server-response
            // message, and the partly filled data is dropped with the response.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }
    }
}
