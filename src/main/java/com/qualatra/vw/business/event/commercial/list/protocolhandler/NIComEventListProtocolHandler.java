/*
 * Builds a paged, filterable query for commercial events and parses the reply into NIEventInfo
 * entries with their joined users plus an optional total. build always sends the user id and adds
 * the other criteria only when they are set. parseBody hands each element's "event" object to
 * NINaviEvent.fillOpenUIPData and maps the "joinUsers" entries into NIJoinUser objects itself.
 * JSON errors become input-parameter errors when building and protocol errors when parsing.
 */
package com.qualatra.vw.business.event.commercial.list.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.commercial.list.bean.NIComEventListRequestData;
import com.qualatra.vw.business.event.commercial.list.bean.NIComEventListResponse;
import com.qualatra.vw.business.event.commercial.list.bean.NIComEventListResponseData;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIComEventListProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIComEventListRequestData requestData = (NIComEventListRequestData)request.getData();
		try {
			NIOpenUIPData root = new NIOpenUIPData();
			root.setString("userId", requestData.getUserId());
			// The string criteria expire, source, lazyLoad and sortType are sent only when
			// non-null, so the server default applies to any left unset.
			if(requestData.getExpire() != null){
				root.setString("expire", requestData.getExpire());
			}
			if(requestData.getSource() != null){
				root.setString("source", requestData.getSource());
			}
			if(requestData.getLazyLoad() != null){
				root.setString("lazyLoad", requestData.getLazyLoad());
			}
			// -1 marks page or size as unset: page 2 with size -1 sends "page":2 and no "size"
			// key.
			if(requestData.getPage() != -1){
				root.setInt("page", requestData.getPage());
			}
			if(requestData.getSize() != -1){
				root.setInt("size", requestData.getSize());
			}
			if(requestData.getSortType() != null){
				root.setString("sortType", requestData.getSortType());
			}
			return root.toString();
			
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData dataObject) throws NIBusinessException {
		NIComEventListResponse response = new NIComEventListResponse();
		try {
			if(dataObject != null){
				NIComEventListResponseData data = new NIComEventListResponseData();
				// Without an "eventList" key the event list stays null, while an empty array gives
				// an empty list.
				if(dataObject.has("eventList")){
					List<NIEventInfo> eventList = new ArrayList<NIEventInfo>();
					List<NIOpenUIPData> eventInfoList = dataObject.getList("eventList");
					for(NIOpenUIPData myEventInfoData : eventInfoList){
						NIEventInfo myEventInfo = new NIEventInfo();
						
						NINaviEvent event = new NINaviEvent();
						// Every element must carry an "event" object, and its fields are filled by
						// NINaviEvent rather than here.
						event.fillOpenUIPData(myEventInfoData.getObject("event"));
						myEventInfo.setEvent(event);
						
						// joinUsers is optional per event; within each user, memberUserId and
						// state are required, while memberUserName and handleTime are set only
						// when present.
						if(myEventInfoData.has("joinUsers")){
							List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
							List<NIOpenUIPData> joinUserList = myEventInfoData.getList("joinUsers");
							for(NIOpenUIPData joinUserData : joinUserList){
								NIJoinUser joinUser = new NIJoinUser();
								joinUser.setMemberUserId(joinUserData.getString("memberUserId"));
								if(joinUserData.has("memberUserName")){
									joinUser.setMemberUserName(joinUserData.getBstr("memberUserName"));
								}
								joinUser.setState(joinUserData.getString("state"));
								if(joinUserData.has("handleTime")) {
									joinUser.setHandleTime(joinUserData.getTime("handleTime"));
								}
								joinUsers.add(joinUser);
							}
							myEventInfo.setJoinUsers(joinUsers);
						}
						eventList.add(myEventInfo);
					}
					data.setEventList(eventList);
				}
				// total is set only when the reply contains it; otherwise it keeps whatever
				// default NIComEventListResponseData has.
				if(dataObject.has("total")){
					data.setTotal(dataObject.getInt("total"));
				}
				// Data is attached whenever a body exists, even if it has neither eventList nor
				// total.
				response.setData(data);
			}
			return response;
			
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
	}
	
}
