/*
 * Turns NIOpenUIPData notification payloads into typed notification objects, one static method per
 * kind. Every method follows the same path: create the notification, fill notificationId,
 * eventCode and createTime through parseCommonParm, then, only when the payload has an "eventData"
 * object, build that kind's body from the nested object and attach it with setEventData. Nested
 * "poi" and "event" objects are handed to NINaviPoi and NINaviEvent through fillOpenUIPData. The
 * class keeps no state, so the methods are independent and can be called in any order.
 */
package com.qualatra.vw.business.messagelink.notify;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.messagelink.notify.forwardpoi.NIForwardPoiBody;
import com.qualatra.vw.business.messagelink.notify.forwardpoi.NIForwardPoiNotification;
import com.qualatra.vw.business.messagelink.notify.handleevent.NIHandleEventBody;
import com.qualatra.vw.business.messagelink.notify.handleevent.NIHandleEventNotification;
import com.qualatra.vw.business.messagelink.notify.mmfrequest.NIMmfRequestBody;
import com.qualatra.vw.business.messagelink.notify.mmfrequest.NIMmfRequestNotification;
import com.qualatra.vw.business.messagelink.notify.modifyevent.NIModifyEventBody;
import com.qualatra.vw.business.messagelink.notify.modifyevent.NIModifyEventNotification;
import com.qualatra.vw.business.messagelink.notify.recrivesevent.NIReceivesEventBody;
import com.qualatra.vw.business.messagelink.notify.recrivesevent.NIReceivesEventNotification;
import com.qualatra.vw.business.messagelink.notify.upcomingevent.NIUpcomingEventBody;
import com.qualatra.vw.business.messagelink.notify.upcomingevent.NIUpcomingEventNotification;

import org.json.JSONException;

public final class NINotificationParser 
{
	/**
	 * Every eventData field here is guarded by has(), so a missing key is simply left unset on the
	 * body. For example, eventData with only "type" and "lifeTime" yields a body on which just
	 * setType and setLifeTime were called, and a payload without "eventData" returns the
	 * notification with no body attached.
	 */
	public static NIMmfRequestNotification parseMmfRequest(NIOpenUIPData bstrNotification) throws JSONException
	{
		NIMmfRequestNotification notification = new NIMmfRequestNotification();	
		
		parseCommonParm(notification, bstrNotification);

		if (bstrNotification.has("eventData"))
		{
			NIMmfRequestBody body = new NIMmfRequestBody();
			NIOpenUIPData eventDataBstr = bstrNotification.getObject("eventData");
			
			if (eventDataBstr.has("type"))
				body.setType(eventDataBstr.getString("type"));
			if (eventDataBstr.has("requestUserId"))
				body.setRequestUserId(eventDataBstr.getString("requestUserId"));
			// The user names and the two descriptions go through getBstr while the ids, type and
			// responseState go through getString; createTime uses getTime and lifeTime uses
			// getLong.
			if (eventDataBstr.has("requestUserName"))
				body.setRequestUserName(eventDataBstr.getBstr("requestUserName"));
			if (eventDataBstr.has("receiveUserId"))
				body.setReceiveUserId(eventDataBstr.getString("receiveUserId"));
			if (eventDataBstr.has("receiveUserName"))
				body.setReceiveUserName(eventDataBstr.getBstr("receiveUserName"));
			if (eventDataBstr.has("createTime"))
				body.setCreateTime(eventDataBstr.getTime("createTime"));
			if (eventDataBstr.has("lifeTime"))
				body.setLifeTime(eventDataBstr.getLong("lifeTime"));
			if (eventDataBstr.has("responseState"))
				body.setResponseState(eventDataBstr.getString("responseState"));
			// The poi is only created when the key exists, so body.setPoi is never called with an
			// unfilled NINaviPoi.
			if (eventDataBstr.has("poi"))
			{
				NINaviPoi poi = new NINaviPoi();
				poi.fillOpenUIPData(eventDataBstr.getObject("poi"));
				body.setPoi(poi);
			}				
			if (eventDataBstr.has("requestDesc"))
				body.setRequestDesc(eventDataBstr.getBstr("requestDesc"));
			if (eventDataBstr.has("responseDesc"))
				body.setResponseDesc(eventDataBstr.getBstr("responseDesc"));
			
			notification.setEventData(body);
		}
		
		return notification;
	}
	
	/**
	 * Unlike parseMmfRequest, no eventData key is checked with has() here; shareUserId,
	 * shareUserName, createTime and poi are all read unconditionally once eventData exists.
	 */
	public static NIForwardPoiNotification parseForwardPoiFromFriend(NIOpenUIPData bstrNotification) throws JSONException
	{
		NIForwardPoiNotification notification = new NIForwardPoiNotification();
		
		parseCommonParm(notification, bstrNotification);
		
		if (bstrNotification.has("eventData"))
		{
			NIForwardPoiBody body = new NIForwardPoiBody();
			NIOpenUIPData eventDataBstr = bstrNotification.getObject("eventData");
			
			body.setShareUserId(eventDataBstr.getString("shareUserId"));
			body.setShareUserName(eventDataBstr.getBstr("shareUserName"));
			body.setCreateTime(eventDataBstr.getTime("createTime"));
			body.setCreateTime(eventDataBstr.getTime("createTime"));
			
			// getObject("poi") is read before setPoi, so whatever it does when poi is absent
			// happens before the body is attached to the notification.
			NINaviPoi poi = new NINaviPoi();
			poi.fillOpenUIPData(eventDataBstr.getObject("poi"));
			body.setPoi(poi);
			
			notification.setEventData(body);
		}
		
		return notification;		
	}
	
	/**
	 * Inside eventData only requestUserName is optional; event, requestUserId and forwardTime are
	 * read without a has() check.
	 */
	public static NIReceivesEventNotification parseReceivesEvent(NIOpenUIPData bstrNotification) throws JSONException
	{
		NIReceivesEventNotification notification = new NIReceivesEventNotification();
		
		parseCommonParm(notification, bstrNotification);
		
		if (bstrNotification.has("eventData"))
		{
			NIReceivesEventBody body = new NIReceivesEventBody();
			NIOpenUIPData eventDataBstr = bstrNotification.getObject("eventData");
			
			// The event is filled before any other body field, so if fillOpenUIPData throws, the
			// remaining fields are never read and, since the exception propagates, no notification
			// is returned.
			NINaviEvent event = new NINaviEvent();
			event.fillOpenUIPData(eventDataBstr.getObject("event"));
			body.setEvnet(event);
			
			body.setRequestUserId(eventDataBstr.getString("requestUserId"));
			if (eventDataBstr.has("requestUserName"))
				body.setRequestUserName(eventDataBstr.getBstr("requestUserName"));
			
			body.setForwardTime(eventDataBstr.getTime("forwardTime"));
			
			notification.setEventData(body);
		}
		
		return notification;
	}
	
	/**
	 * Same layout as parseReceivesEvent, with userId, an optional userName and handleTime in place
	 * of the requester fields and forwardTime.
	 */
	public static NIModifyEventNotification parseModifyEvent(NIOpenUIPData bstrNotification) throws JSONException
	{
		NIModifyEventNotification notification = new NIModifyEventNotification();
		
		parseCommonParm(notification, bstrNotification);
		
		if (bstrNotification.has("eventData"))
		{
			NIModifyEventBody body = new NIModifyEventBody();
			NIOpenUIPData eventDataBstr = bstrNotification.getObject("eventData");
			
			NINaviEvent event = new NINaviEvent();
			event.fillOpenUIPData(eventDataBstr.getObject("event"));
			body.setEvnet(event);
			
			body.setUserId(eventDataBstr.getString("userId"));
			if (eventDataBstr.has("userName"))
				body.setUserName(eventDataBstr.getBstr("userName"));
			
			body.setHandleTime(eventDataBstr.getTime("handleTime"));
			
			notification.setEventData(body);
		}
		
		return notification;
	}
	
	/**
	 * friendId and friendName are optional and both read with getBstr; event, state and handleTime
	 * are read unconditionally.
	 */
	public static NIHandleEventNotification parseHandleEvent(NIOpenUIPData bstrNotification) throws JSONException
	{
		NIHandleEventNotification notification = new NIHandleEventNotification();
		
		parseCommonParm(notification, bstrNotification);
		
		if (bstrNotification.has("eventData"))
		{
			NIHandleEventBody body = new NIHandleEventBody();
			NIOpenUIPData eventDataBstr = bstrNotification.getObject("eventData");
			
			NINaviEvent event = new NINaviEvent();
			event.fillOpenUIPData(eventDataBstr.getObject("event"));
			body.setEvnet(event);
			
			if (eventDataBstr.has("friendId"))
				body.setFriendId(eventDataBstr.getBstr("friendId"));
			if (eventDataBstr.has("friendName"))
				body.setFriendName(eventDataBstr.getBstr("friendName"));
			
			body.setState(eventDataBstr.getString("state"));		
			body.setHandleTime(eventDataBstr.getTime("handleTime"));
			
			notification.setEventData(body);
		}
		
		return notification;
	}
	
	/**
	 * The body gets only the event; no other eventData key is read.
	 */
	public static NIUpcomingEventNotification parseUpcomingEvent(NIOpenUIPData bstrNotification) throws JSONException
	{
		NIUpcomingEventNotification notification = new NIUpcomingEventNotification();
		
		parseCommonParm(notification, bstrNotification);
		
		if (bstrNotification.has("eventData"))
		{
			NIUpcomingEventBody body = new NIUpcomingEventBody();
			NIOpenUIPData eventDataBstr = bstrNotification.getObject("eventData");
			
			NINaviEvent event = new NINaviEvent();
			event.fillOpenUIPData(eventDataBstr.getObject("event"));
			
			body.setEvnet(event);							
			notification.setEventData(body);
		}
		
		return notification;
	}
	
	/**
	 * Shared by all six parsers and called before any eventData handling, so the common fields are
	 * set even when eventData is absent; each notification type must therefore be assignable to
	 * NIBaseNotification. notificationId is optional, while eventCode and createTime are read
	 * unconditionally.
	 */
	private static void parseCommonParm(NIBaseNotification notification ,NIOpenUIPData bstrNotification) throws JSONException
	{
		if (bstrNotification.has("notificationId"))
			notification.setNotificationId(bstrNotification.getString("notificationId"));
		
		notification.setEventCode(bstrNotification.getString("eventCode"));
		notification.setCreateTime(bstrNotification.getTime("createTime"));	
	}

}
