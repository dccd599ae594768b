/*
 * Converts an inbox request into a JSON body and parses the reply into a typed response. build
 * copies the request fields into an NIOpenUIPData object, adding optional keys only when set.
 * parseBody builds one NIForwardEventInfo per eventList entry, each holding its nested
 * NINaviEvent, and stores the list and total on the response data.
 */
package com.qualatra.vw.net.business.event.common.inboxlist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.event.common.inboxlist.bean.NIForwardEventInfo;
import com.qualatra.vw.net.business.event.common.inboxlist.bean.NIGetInboxEventsRequestData;
import com.qualatra.vw.net.business.event.common.inboxlist.bean.NIGetInboxEventsResponse;
import com.qualatra.vw.net.business.event.common.inboxlist.bean.NIGetInboxEventsResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetInboxEventsProtocolHandler extends NIJsonBaseProtocolHandler{
	private static final String TAG = NIGetInboxEventsProtocolHandler.class.getSimpleName();
	
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast requires NIGetInboxEventsRequestData on the request; any other data type throws
		// ClassCastException, which the JSON catch does not handle.
		NIGetInboxEventsRequestData requestData = (NIGetInboxEventsRequestData)request.getData();
		try
		{
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			// userId is always written; each optional string key below is left out of the body
			// when its value is null.
			openUIPData.setString("userId", requestData.getUserId());
			if(requestData.getLazyLoad()!=null)
				openUIPData.setString("lazyLoad", requestData.getLazyLoad());
			if(requestData.getEventType()!=null)
				openUIPData.setString("eventType", requestData.getEventType());
			// -1 marks page or size as unset, so the key is omitted; any other value is sent, e.g.
			// page 0 and size 20 give "page":0 and "size":20.
			if(requestData.getPage()!=-1)
				openUIPData.setInt("page", requestData.getPage());
			if(requestData.getSize()!=-1)
				openUIPData.setInt("size", requestData.getSize());
			if(requestData.getExpire()!=null)
				openUIPData.setString("expire", requestData.getExpire());
			if(requestData.getSortType()!=null)
				openUIPData.setString("sortType", requestData.getSortType());
			return openUIPData.toString();
		}catch(JSONException e)
		{
			NILog.e(TAG, e.getMessage(),e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
				NIMessageResourceUtil.getMessage(R.string.error_param_error),
				e.getMessage());
			
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIGetInboxEventsResponse response = new NIGetInboxEventsResponse();
		// A null body yields a response on which setData was never called.
		if(openUIPData == null)
			return response;
		try
		{
			NIGetInboxEventsResponseData data = new NIGetInboxEventsResponseData();
			// Without an eventList key the data's event list is never set, yet total is still read
			// below.
			if(openUIPData.has("eventList"))
			{
				List<NIForwardEventInfo> eventList = new ArrayList<NIForwardEventInfo>();
				List<NIOpenUIPData>  forwardList = openUIPData.getList("eventList");
				for(NIOpenUIPData forwardEventdata:forwardList)
				{
					NIForwardEventInfo forwardEventInfo = new NIForwardEventInfo();
					NINaviEvent event = new NINaviEvent();
					event.fillOpenUIPData(forwardEventdata.getObject("event"));
					forwardEventInfo.setEvent(event);
					
					// forwardId, forwardType, requestUserId and forwardTime are read with no has
					// check, unlike requestUserName and readFlag, so each entry is expected to
					// carry them.
					forwardEventInfo.setForwardId(forwardEventdata.getString("forwardId"));
					forwardEventInfo.setForwardType(forwardEventdata.getString("forwardType"));
					forwardEventInfo.setRequestUserId(forwardEventdata.getString("requestUserId"));
					if(forwardEventdata.has("requestUserName"))
						forwardEventInfo.setRequestUserName(forwardEventdata.getBstr("requestUserName"));
					forwardEventInfo.setForwardTime(forwardEventdata.getTime("forwardTime"));
					if(forwardEventdata.has("readFlag"))
						forwardEventInfo.setReadFlag(forwardEventdata.getString("readFlag"));
					eventList.add(forwardEventInfo);
				}
				data.setEventList(eventList);
			}
			data.setTotal(openUIPData.getInt("total"));
			response.setData(data);
			return response;
		}catch(JSONException e)
		{
			// Parse failures report RETURN_PROTOCOL_ERROR with the server-response message,
			// whereas build reports INPUT_PARAM_ERROR with the parameter message.
			NILog.e(TAG, e.getMessage(),e);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
				NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
				e.getMessage());
			
		}
	}
}
