/*
 * Builds the JSON request string for the inbox-events call and parses the reply into
 * NIForwardEventInfo entries. build writes userId plus whichever filters are set, treating null
 * strings and a page or size of -1 as unset. parseBody turns each eventList element into an event
 * with its forwarding details and read flag, then records total. JSONException in either direction
 * is rethrown as NIBusinessException: an input-parameter error when building, a protocol error
 * when parsing.
 */
package com.qualatra.vw.business.event.common.inboxlist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIForwardEventInfo;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIGetInboxEventsRequestData;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIGetInboxEventsResponse;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIGetInboxEventsResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetInboxEventsProtocolHandler extends NIJsonBaseProtocolHandler
{
    
    @Override
    public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException
    {
        // The cast runs before the try block, so data of any other type raises ClassCastException
        // instead of a business exception.
        NIGetInboxEventsRequestData requestData = (NIGetInboxEventsRequestData) baseRequest.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());
            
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
            // -1 means unset: page 1 with size 20 sends both keys, while page -1 with size 20
            // sends only size.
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
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException
    {
        // The response is returned even when body is null, but then its data is never set here.
        NIGetInboxEventsResponse response = new NIGetInboxEventsResponse();
        try
        {
            if (body != null)
            {
                NIGetInboxEventsResponseData data = new NIGetInboxEventsResponseData();
                
                // Without an eventList key the event list on the data stays unset, and total is
                // still read.
                if (body.has("eventList"))
                {
                    List<NIForwardEventInfo> infoList = new ArrayList<NIForwardEventInfo>();
                    List<NIOpenUIPData> listData = body.getList("eventList");
                    for (NIOpenUIPData forwardEventdata : listData)
                    {
                        NIForwardEventInfo forwardEventInfo = new NIForwardEventInfo();
                        
                        NINaviEvent event = new NINaviEvent();
                        event.fillOpenUIPData(forwardEventdata.getObject("event"));
                        forwardEventInfo.setEvent(event);
                        
                        // forwardId, forwardType, requestUserId and forwardTime are read with no
                        // has() check, while requestUserName and readFlag are copied only when
                        // present.
                        forwardEventInfo.setForwardId(forwardEventdata.getString("forwardId"));
                        forwardEventInfo.setForwardType(forwardEventdata.getString("forwardType"));
                        forwardEventInfo.setRequestUserId(forwardEventdata.getString("requestUserId"));
                        if (forwardEventdata.has("requestUserName"))
                        {
                            forwardEventInfo.setRequestUserName(forwardEventdata.getBstr("requestUserName"));
                        }
                        forwardEventInfo.setForwardTime(forwardEventdata.getTime("forwardTime"));
                        
                        if (forwardEventdata.has("readFlag"))
                        {
                            forwardEventInfo.setReadFlag(forwardEventdata.getString("readFlag"));
                        }
                        
                        infoList.add(forwardEventInfo);
                    }
                    data.setEventList(infoList);
                }
                
                // Only total is recorded; unlike the history handler, this one reads no
                // unReadTotal.
                data.setTotal(body.getInt("total"));
                
                response.setData(data);
            }
            return response;
        }
        catch (JSONException e)
        {
            // A JSON failure while parsing is rethrown as a protocol error with the
            // server-response message, and the partly built list is discarded.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }
    }
}
