/*
 * Converts a request for a user's incoming events into a JSON body and parses the reply into a
 * typed response. build writes userId plus each optional filter and paging key that is set.
 * parseBody turns every eventList entry into an NIEventInfo holding its NINaviEvent and, when
 * present, its joined users. JSON errors are logged and rethrown as NIBusinessException, with
 * INPUT_PARAM_ERROR for building and RETURN_PROTOCOL_ERROR for parsing.
 */
package com.qualatra.vw.net.business.event.common.incoming.protocolhandler;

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
import com.qualatra.vw.net.business.event.common.incoming.bean.NIGetIncomingEventsRequestData;
import com.qualatra.vw.net.business.event.common.incoming.bean.NIGetIncomingEventsResponse;
import com.qualatra.vw.net.business.event.common.incoming.bean.NIGetIncomingEventsResponseData;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetIncomingEventsProtocolHandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NIGetIncomingEventsProtocolHandler.class.getSimpleName();
	
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast requires NIGetIncomingEventsRequestData; another data type throws
		// ClassCastException, which the JSON catch does not handle.
		NIGetIncomingEventsRequestData requestData = (NIGetIncomingEventsRequestData)request.getData();
		try
		{
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());
			if(requestData.getEventType()!=null)
				openUIPData.setString("eventType", requestData.getEventType());
			if(requestData.getLazyLoad()!=null)
				openUIPData.setString("lazyLoad", requestData.getLazyLoad());
			if(requestData.getExpire()!=null)
				openUIPData.setString("expire", requestData.getExpire());
			// -1 means size or page is unset and the key is omitted; any other value, 0 included,
			// is sent.
			if(requestData.getSize()!=-1)
				openUIPData.setInt("size", requestData.getSize());
			if(requestData.getPage()!=-1)
				openUIPData.setInt("page", requestData.getPage());
			if(requestData.getSortType()!=null)
				openUIPData.setString("sortType", requestData.getSortType());
			return openUIPData.toString();
		}catch(JSONException e)
		{
			NILog.e(TAG,e.getMessage(),e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
				NIMessageResourceUtil.getMessage(R.string.error_param_error),
				e.getMessage());
			
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIGetIncomingEventsResponse response = new NIGetIncomingEventsResponse();
		// A null body skips parsing and returns a response with no data set.
		if(openUIPData!=null)
		{
			try
			{
				NIGetIncomingEventsResponseData data = new NIGetIncomingEventsResponseData();
				// When the eventList key is absent the list stays null and setEventList is never
				// called.
				List<NIEventInfo> eventList = null;
				if(openUIPData.has("eventList"))
				{
					eventList = new ArrayList<NIEventInfo>();
					List<NIOpenUIPData> eventInfoList = openUIPData.getList("eventList");
					for(NIOpenUIPData myEventInfoData:eventInfoList)
					{
						NIEventInfo myEventInfo = new NIEventInfo();
						NINaviEvent event = new NINaviEvent();
						
						event.fillOpenUIPData(myEventInfoData.getObject("event"));
								
						myEventInfo.setEvent(event);
						
						// A missing joinUsers key leaves the event info's join users unset, while
						// an empty array sets an empty list.
						List<NIJoinUser> joinUsers = null;
						if(myEventInfoData.has("joinUsers"))
						{
							joinUsers = new ArrayList<NIJoinUser>();
							
							List<NIOpenUIPData> joinUsersList = myEventInfoData.getList("joinUsers");
							
							for(NIOpenUIPData joinUsersData:joinUsersList)
							{
								NIJoinUser joinUser = new NIJoinUser();
								// memberUserId and state are read without a has check, unlike
								// memberUserName and handleTime, so each joined-user entry is
								// expected to carry them.
								joinUser.setMemberUserId(joinUsersData.getString("memberUserId"));
								if(joinUsersData.has("memberUserName"))
									joinUser.setMemberUserName(joinUsersData.getBstr("memberUserName"));
								joinUser.setState(joinUsersData.getString("state"));
								if(joinUsersData.has("handleTime"))
									joinUser.setHandleTime(joinUsersData.getTime("handleTime"));
								joinUsers.add(joinUser);
							}
							
							myEventInfo.setJoinUsers(joinUsers);
						}
						eventList.add(myEventInfo);
					}
					data.setEventList(eventList);
				}
				// total is read for every non-null body, whether or not an eventList was present.
				data.setTotal(openUIPData.getInt("total"));
				response.setData(data);
			}catch(JSONException e)
			{
				NILog.e(TAG,e.getMessage(),e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
					e.getMessage());
			
			}
		}
		return response;
	}

}
