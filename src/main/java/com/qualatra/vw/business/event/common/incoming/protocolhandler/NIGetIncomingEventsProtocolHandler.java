/*
 * Builds the JSON query for a user's incoming events and parses the reply into a typed event list
 * with a total. build always writes userId. It adds the optional string filters only when they are
 * non-null, and page and size only when they are not -1. parseBody turns each eventList entry into
 * an event info holding a navi event filled from its event object, plus its join users when
 * present. total is read whether or not an event list came back. JSON failures map to a parameter
 * error in build and to a protocol error in parseBody.
 */
package com.qualatra.vw.business.event.common.incoming.protocolhandler;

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
import com.qualatra.vw.business.event.common.incoming.bean.NIGetIncomingEventsRequestData;
import com.qualatra.vw.business.event.common.incoming.bean.NIGetIncomingEventsResponse;
import com.qualatra.vw.business.event.common.incoming.bean.NIGetIncomingEventsResponseData;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetIncomingEventsProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast fails with ClassCastException if the request carries other data, and a null
		// data fails at getUserId below.
		NIGetIncomingEventsRequestData requestData = (NIGetIncomingEventsRequestData)request.getData();

		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			
			openUIPData.setString("userId", requestData.getUserId());
			
			// eventType, expire, lazyLoad and sortType are each left out of the body entirely when
			// null rather than sent empty.
			if (requestData.getEventType() != null) {
			    openUIPData.setString("eventType", requestData.getEventType());
			}
			
            if (requestData.getExpire() != null) {
                openUIPData.setString("expire", requestData.getExpire());
            }
			
            if (requestData.getLazyLoad() != null) {
                openUIPData.setString("lazyLoad", requestData.getLazyLoad());
            }
			
            // -1 marks page and size as unset. A page of 0 is sent, while -1 leaves the key out so
            // the server's own default applies.
            if (requestData.getPage() != -1) {
                openUIPData.setInt("page", requestData.getPage());
            }
			
            if (requestData.getSize() != -1) {
                openUIPData.setInt("size", requestData.getSize());
            }
			
            if (requestData.getSortType() != null) {
                openUIPData.setString("sortType", requestData.getSortType());
            }

			return openUIPData.toString();
		}
		catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());

		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIGetIncomingEventsResponse response = new NIGetIncomingEventsResponse();

		try {
			// A null body yields a response with no data set and no exception.
			if (openUIPData != null) {
				NIGetIncomingEventsResponseData data = new NIGetIncomingEventsResponseData();

				// When eventList is absent, setEventList is never called, so the data keeps
				// whatever list its constructor leaves.
				if (openUIPData.has("eventList")) {
				    List<NIEventInfo> eventList = new ArrayList<NIEventInfo>();
					for (NIOpenUIPData myEventInfoData : openUIPData.getList("eventList")) {
						NIEventInfo myEventInfo = new NIEventInfo();

						NINaviEvent event = new NINaviEvent();
						// The event object is read without a has check, unlike joinUsers below.
						event.fillOpenUIPData(myEventInfoData.getObject("event"));
						myEventInfo.setEvent(event);
						
						// Without joinUsers the event info's join user list is never set.
						if (myEventInfoData.has("joinUsers")) {
							List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();

							for (NIOpenUIPData joinUsersData : myEventInfoData.getList("joinUsers")) {
								NIJoinUser joinUser = new NIJoinUser();
								// memberUserId and state are read without a has check, while
								// memberUserName and handleTime are copied only when present.
								joinUser.setMemberUserId(joinUsersData.getString("memberUserId"));

								if (joinUsersData.has("memberUserName")) {
									joinUser.setMemberUserName(joinUsersData.getBstr("memberUserName"));
								}
								
								joinUser.setState(joinUsersData.getString("state"));
								
								if (joinUsersData.has("handleTime")) {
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

				// total is read even when no eventList came back, so an empty result still carries
				// its count.
				data.setTotal(openUIPData.getInt("total"));

				response.setData(data);
			}
		}
		catch (JSONException e) {
			// Any JSON failure while reading the reply is reported as a protocol error carrying
			// the exception's message.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}

		return response;
	}
}
