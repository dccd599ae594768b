/*
 * Converts an event search request into a JSON body and the server's reply into an
 * NIEventSearchResponse. build copies only the filter fields that are set into an NIOpenUIPData
 * and returns its text. parseBody walks the reply's eventList and builds one NIEventInfo per
 * entry, each with its event and optional join users, then adds the total count. A JSONException
 * becomes an NIBusinessException: code 401 while building, 503 while parsing.
 */
package com.qualatra.vw.business.event.commercial.search.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.commercial.search.bean.NIEventSearchRequestData;
import com.qualatra.vw.business.event.commercial.search.bean.NIEventSearchResponse;
import com.qualatra.vw.business.event.commercial.search.bean.NIEventSearchResponseData;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIEventSearchProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest aRequest)
			throws NIBusinessException {

		// The request must carry NIEventSearchRequestData, because the cast assumes that type.
		NIEventSearchRequestData requestData = (NIEventSearchRequestData) aRequest
				.getData();
		try {
			NIOpenUIPData aData = new NIOpenUIPData();

			// A null string filter is left out of the body rather than sent as an empty value; the
			// same rule holds for every string field below.
			if (requestData.getTopicCode() != null) {
				aData.setString("topicCode", requestData.getTopicCode());
			}
			if (requestData.getProvinceCode() != null) {
				aData.setString("provinceCode", requestData.getProvinceCode());
			}
			if (requestData.getCityCode() != null) {
				aData.setString("cityCode", requestData.getCityCode());
			}
			if (requestData.getExpire() != null) {
				aData.setString("expire", requestData.getExpire());
			}
			if (requestData.getSource() != null) {
				aData.setString("source", requestData.getSource());
			}
			if (requestData.getLazyLoad() != null) {
				aData.setString("lazyLoad", requestData.getLazyLoad());
			}
			if (requestData.getSortType() != null) {
				aData.setString("sortType", requestData.getSortType());
			}
			// -1 marks page and size as unset, so any other value is sent: page 0 goes out as
			// "page":0, while page -1 leaves the key absent.
			if (requestData.getPage() != -1) {
				aData.setInt("page", requestData.getPage());
			}
			if (requestData.getSize() != -1) {
				aData.setInt("size", requestData.getSize());
			}

			return aData.toString();

		} catch (JSONException e) {

			// Building errors are reported as code 401 with the parameter-error message, and the
			// JSON error text is kept as detail.
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData aResponseBody)
			throws NIBusinessException {
		NIEventSearchResponse eventResponse = new NIEventSearchResponse();

		try {
			// With a null body the response is returned without any data set on it.
			if (aResponseBody != null) {

				NIEventSearchResponseData responseData = new NIEventSearchResponseData();

				// When eventList is absent, the list on responseData is never set, unlike the
				// topic list handler, which always sets a list.
				if (aResponseBody.has("eventList")) {
					List<NIEventInfo> eventInfos = new ArrayList<NIEventInfo>();

					for (NIOpenUIPData eventSearchData : aResponseBody
							.getList("eventList")) {
						NIEventInfo eventInfo = new NIEventInfo();

						NINaviEvent event = new NINaviEvent();
						// The event object is read without a has check, so each eventList entry is
						// expected to contain it.
						event.fillOpenUIPData(eventSearchData
								.getObject("event"));
						eventInfo.setEvent(event);

						// joinUsers stays unset on an event that has no joinUsers key; an empty
						// array gives an empty list.
						if (eventSearchData.has("joinUsers")) {
							List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
							for (NIOpenUIPData joinUsersData : eventSearchData
									.getList("joinUsers")) {
								NIJoinUser joinUsersInfo = new NIJoinUser();
								// memberUserId and state are read without a has check, while
								// memberUserName and handleTime are copied only when present.
								joinUsersInfo.setMemberUserId(joinUsersData
										.getString("memberUserId"));
								if (joinUsersData.has("memberUserName")) {
									joinUsersInfo.setMemberUserName(joinUsersData.getBstr("memberUserName"));
								}
								joinUsersInfo.setState(joinUsersData
										.getString("state"));
								if (joinUsersData.has("handleTime")) {
									joinUsersInfo.setHandleTime(joinUsersData
											.getTime("handleTime"));
								}
								joinUsers.add(joinUsersInfo);
							}
							eventInfo.setJoinUsers(joinUsers);
						}

						eventInfos.add(eventInfo);
					}

					responseData.setEventList(eventInfos);
				}

				// total is copied only when present; otherwise the field keeps its default value.
				if (aResponseBody.has("total")) {
					responseData.setTotal(aResponseBody.getInt("total"));
				}

				eventResponse.setData(responseData);
			}

			return eventResponse;
		} catch (JSONException e) {
			// Parsing errors are reported as code 503 with the server-response error message.
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}
	}

}
