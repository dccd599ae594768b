/*
 * Plain holder that NIReceiveMessageListener.onReceiveMessage receives: a serverTime Date plus one
 * list per notification kind, each element typed as the class that a matching NINotificationParser
 * method returns. Nothing in the class fills or checks the lists. Every getter returns exactly the
 * reference last passed to its setter, so callers share the list and Date objects rather than
 * copies, and changes made through either side are visible to the other. Any list never set stays
 * null, so consumers must null-check each one rather than expect an empty list.
 */
package com.qualatra.vw.business.messagelink.notify;

import com.qualatra.vw.business.messagelink.notify.forwardpoi.NIForwardPoiNotification;
import com.qualatra.vw.business.messagelink.notify.handleevent.NIHandleEventNotification;
import com.qualatra.vw.business.messagelink.notify.mmfrequest.NIMmfRequestNotification;
import com.qualatra.vw.business.messagelink.notify.modifyevent.NIModifyEventNotification;
import com.qualatra.vw.business.messagelink.notify.recrivesevent.NIReceivesEventNotification;
import com.qualatra.vw.business.messagelink.notify.upcomingevent.NIUpcomingEventNotification;

import java.util.Date;
import java.util.List;

public class NINotification 
{
	/**
	 * Stored and returned as the same mutable Date reference, with no defensive copy; null until
	 * setServerTime is called.
	 */
	private Date serverTime;	
	
	/**
	 * All five mmf lists hold NIMmfRequestNotification elements, the type parseMmfRequest returns;
	 * the request, response, reject, accept and delete cases are told apart here only by which
	 * list an element sits in, not by its class.
	 */
	private List<NIMmfRequestNotification> mmfRequestNotificationList;
	private List<NIMmfRequestNotification> mmfResponseNotificationList;
	private List<NIMmfRequestNotification> mmfRejectNotificationList;
	private List<NIMmfRequestNotification> mmfAcceptNotificationList;
	private List<NIMmfRequestNotification> mmfDeleteNotificationList;
	
	/**
	 * Element type matches what parseForwardPoiFromFriend returns.
	 */
	private List<NIForwardPoiNotification> forwardPoiNotificationList;
	
	/**
	 * The explicit null initializers here and below match the Java default for fields, so these
	 * lists behave the same as the mmf lists above; the invitation and forwarded cases share
	 * NIReceivesEventNotification and differ only by list.
	 */
	private List<NIReceivesEventNotification> receivesEventInvitationNotificationList = null;
	private List<NIReceivesEventNotification> receivesForwardedEventNotificationList = null;
	
	/**
	 * Both lists hold NIModifyEventNotification, the type parseModifyEvent returns, whose body
	 * carries an event, a user id and a handle time.
	 */
	private List<NIModifyEventNotification> acceptedEventDeleteNotificationList = null;
	private List<NIModifyEventNotification> kickedUserNotificationList = null;
	
	/**
	 * Both lists hold NIHandleEventNotification, the type parseHandleEvent returns; the accepted
	 * and rejected cases share one class and are separated by list.
	 */
	private List<NIHandleEventNotification> acceptedCreatedEventNotificationList = null;
	private List<NIHandleEventNotification> rejectedCreatedEventNotificationList = null;
	
	/**
	 * Holds NIUpcomingEventNotification, whose body from parseUpcomingEvent carries only an event.
	 */
	private List<NIUpcomingEventNotification> upcomingEventNotificationList = null;
	
	
	public List<NIMmfRequestNotification> getMmfRequestNotificationList() {
		return mmfRequestNotificationList;
	}
	public void setMmfRequestNotificationList(
			List<NIMmfRequestNotification> mmfRequestNotificationList) {
		this.mmfRequestNotificationList = mmfRequestNotificationList;
	}
	public List<NIMmfRequestNotification> getMmfResponseNotificationList() {
		return mmfResponseNotificationList;
	}
	public void setMmfResponseNotificationList(
			List<NIMmfRequestNotification> mmfResponseNotificationList) {
		this.mmfResponseNotificationList = mmfResponseNotificationList;
	}
	public List<NIMmfRequestNotification> getMmfRejectNotificationList() {
		return mmfRejectNotificationList;
	}
	public void setMmfRejectNotificationList(
			List<NIMmfRequestNotification> mmfRejectNotificationList) {
		this.mmfRejectNotificationList = mmfRejectNotificationList;
	}
	public List<NIMmfRequestNotification> getMmfAcceptNotificationList() {
		return mmfAcceptNotificationList;
	}
	public void setMmfAcceptNotificationList(
			List<NIMmfRequestNotification> mmfAcceptNotificationList) {
		this.mmfAcceptNotificationList = mmfAcceptNotificationList;
	}
	public List<NIMmfRequestNotification> getMmfDeleteNotificationList() {
		return mmfDeleteNotificationList;
	}
	public void setMmfDeleteNotificationList(
			List<NIMmfRequestNotification> mmfDeleteNotificationList) {
		this.mmfDeleteNotificationList = mmfDeleteNotificationList;
	}
	/**
	 * Example: if only setForwardPoiNotificationList(list) was called, this returns list while the
	 * other twelve list getters return null.
	 */
	public List<NIForwardPoiNotification> getForwardPoiNotificationList() {
		return forwardPoiNotificationList;
	}
	public void setForwardPoiNotificationList(
			List<NIForwardPoiNotification> forwardPoiNotificationList) {
		this.forwardPoiNotificationList = forwardPoiNotificationList;
	}
	public List<NIReceivesEventNotification> getReceivesEventInvitationNotificationList() {
		return receivesEventInvitationNotificationList;
	}
	public void setReceivesEventInvitationNotificationList(
			List<NIReceivesEventNotification> receivesEventInvitationNotificationList) {
		this.receivesEventInvitationNotificationList = receivesEventInvitationNotificationList;
	}
	public List<NIReceivesEventNotification> getReceivesForwardedEventNotificationList() {
		return receivesForwardedEventNotificationList;
	}
	public void setReceivesForwardedEventNotificationList(
			List<NIReceivesEventNotification> receivesForwardedEventNotificationList) {
		this.receivesForwardedEventNotificationList = receivesForwardedEventNotificationList;
	}
	public List<NIModifyEventNotification> getAcceptedEventDeleteNotificationList() {
		return acceptedEventDeleteNotificationList;
	}
	public void setAcceptedEventDeleteNotificationList(
			List<NIModifyEventNotification> acceptedEventDeleteNotificationList) {
		this.acceptedEventDeleteNotificationList = acceptedEventDeleteNotificationList;
	}
	public List<NIModifyEventNotification> getKickedUserNotificationList() {
		return kickedUserNotificationList;
	}
	public void setKickedUserNotificationList(
			List<NIModifyEventNotification> kickedUserNotificationList) {
		this.kickedUserNotificationList = kickedUserNotificationList;
	}
	public List<NIHandleEventNotification> getAcceptedCreatedEventNotificationList() {
		return acceptedCreatedEventNotificationList;
	}
	public void setAcceptedCreatedEventNotificationList(
			List<NIHandleEventNotification> acceptedCreatedEventNotificationList) {
		this.acceptedCreatedEventNotificationList = acceptedCreatedEventNotificationList;
	}
	public List<NIHandleEventNotification> getRejectedCreatedEventNotificationList() {
		return rejectedCreatedEventNotificationList;
	}
	public void setRejectedCreatedEventNotificationList(
			List<NIHandleEventNotification> rejectedCreatedEventNotificationList) {
		this.rejectedCreatedEventNotificationList = rejectedCreatedEventNotificationList;
	}
	public List<NIUpcomingEventNotification> getUpcomingEventNotificationList() {
		return upcomingEventNotificationList;
	}
	public void setUpcomingEventNotificationList(
			List<NIUpcomingEventNotification> upcomingEventNotificationList) {
		this.upcomingEventNotificationList = upcomingEventNotificationList;
	}
	public Date getServerTime() {
		return serverTime;
	}
	public void setServerTime(Date serverTime) {
		this.serverTime = serverTime;
	}
	

}
