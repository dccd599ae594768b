/*
 * Turns a history-events query into an NIOpenUIPData body and parses the reply into an
 * NIGetHistoryEventsResponse. build always sends userId and adds each filter or paging field only
 * when it was set, so unset options are absent from the body. parseBody walks the optional
 * eventList and builds one NIEventInfo per entry from its event object, optional participants and
 * optional readFlag. It then reads total and the optional unReadTotal. JSON failures are logged
 * and rethrown as NIBusinessException: 401 with the parameter-error message when building, 503
 * with the server-response-error message when parsing.
 */
package com.qualatra.vw.net.business.event.common.history.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.net.business.event.common.history.bean.NIGetHistoryEventsRequestData;
import com.qualatra.vw.net.business.event.common.history.bean.NIGetHistoryEventsResponse;
import com.qualatra.vw.net.business.event.common.history.bean.NIGetHistoryEventsResponseData;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetHistoryEventsProtocolHandler extends NIJsonBaseProtocolHandler{

    private static final String TAG = NIGetHistoryEventsProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest requestBean) throws NIBusinessException {
        NIOpenUIPData openUIPData;
        // The cast expects NIGetHistoryEventsRequestData; a different data type throws
        // ClassCastException, which the JSONException handler does not catch.
        NIGetHistoryEventsRequestData requestData = (NIGetHistoryEventsRequestData) requestBean.getData();
        try {
            openUIPData = new NIOpenUIPData();
            // userId is the only field written without a check.
            openUIPData.setString("userId", requestData.getUserId());
            if (requestData.getEventType() != null) {
                openUIPData.setString("eventType", requestData.getEventType());
            }
            if (requestData.getExpire() != null) {
                openUIPData.setString("expire", requestData.getExpire());
            }
            if (requestData.getLazyLoad() != null) {
                openUIPData.setString("lazyLoad", requestData.getLazyLoad());
            }
            // page and size use -1 as the unset marker instead of null; for example, page 0 with
            // size -1 sends page 0 and omits size.
            if (requestData.getPage() != -1) {
                openUIPData.setInt("page", requestData.getPage());
            }
            if (requestData.getSize() != -1) {
                openUIPData.setInt("size", requestData.getSize());
            }
            if (requestData.getSortType() != null) {
                openUIPData.setString("sortType",requestData.getSortType());
            }
            
            return openUIPData.toString();
            
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException {
        NIGetHistoryEventsResponse baseResponse = new NIGetHistoryEventsResponse();
        // A null body returns a response with no data attached, and total is not read.
        if (null != openUIPData) {
            
            try {
                NIGetHistoryEventsResponseData response = new NIGetHistoryEventsResponseData();
                
                // Without eventList, setEventList is not called, but total below is still read.
                if (openUIPData.has("eventList")) {
                    List<NIOpenUIPData> listData = openUIPData.getList("eventList");
                    List<NIEventInfo> listEvent = new ArrayList<NIEventInfo>();
                    
                    for (NIOpenUIPData data : listData) {
                    	NIEventInfo myEventInfo = new NIEventInfo();                    
                      
                    	NINaviEvent naviEvent = new NINaviEvent();
                    	// Each entry is read like the single event in
                    	// NIGetEventProtocolHandler.parseBody: the event object unconditionally,
                    	// then participants only if joinUsers exists.
                    	NIOpenUIPData oUIPData_event = data.getObject("event");
                    	naviEvent.fillOpenUIPData(oUIPData_event);
                    	myEventInfo.setEvent(naviEvent);
                    	
                    	
                    	if (data.has("joinUsers")) {
            				List<NIOpenUIPData> listData_joinUsers = data.getList("joinUsers");
            				List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();

            				for (NIOpenUIPData data_join : listData_joinUsers) {	
            					NIJoinUser joinUser = new NIJoinUser();					
            					// memberUserId and state are read for each participant;
            					// memberUserName and handleTime are read only when present.
            					joinUser.setMemberUserId(data_join.getString("memberUserId"));
            					if (data_join.has("memberUserName")) {
            						joinUser.setMemberUserName(data_join.getBstr("memberUserName"));
            					}
            					joinUser.setState(data_join.getString("state"));
            					if (data_join.has("handleTime")) {
            						joinUser.setHandleTime(data_join.getTime("handleTime"));
            					}
            					 joinUsers.add(joinUser);					
            				}		
            				myEventInfo.setJoinUsers(joinUsers);
            			}
                    	
                   
                        
                        // readFlag is optional per entry and is passed on as a string without
                        // interpretation.
                        if (data.has("readFlag")) {
							String readFlag = data.getString("readFlag");
							myEventInfo.setReadFlag(readFlag);
						}

                        
                    	listEvent.add(myEventInfo);                		
                    }            
                    
                    response.setEventList(listEvent);
                }
                
                
                // total is read without a has check, while unReadTotal is only read when present.
                response.setTotal(openUIPData.getInt("total"));     
                
                
                if(openUIPData.has("unReadTotal")){
					int unReadTotal = openUIPData.getInt("unReadTotal");
					response.setUnReadTotal(unReadTotal);
				}
				
                // Data is attached only after the whole body is parsed; a JSONException anywhere
                // above is rethrown and the response is dropped.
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
        }
        return baseResponse;
    }

}
