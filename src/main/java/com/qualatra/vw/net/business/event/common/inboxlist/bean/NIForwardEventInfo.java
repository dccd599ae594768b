/*
 * Wraps one NINaviEvent with data about its forwarding: a forward id and type, the requesting
 * user's id and name, a forward time and a read flag. It is the element type of the list in
 * NIGetInboxEventsResponseData.
 */
package com.qualatra.vw.net.business.event.common.inboxlist.bean;

import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import java.util.Date;

public class NIForwardEventInfo {
	private NINaviEvent event;
	/**
	 * NIRemoveInboxEventRequestData identifies an entry by this forwardId.
	 */
	private String forwardId;
	private String forwardType;
	private String requestUserId;
	private String requestUserName;
	/**
	 * A Date held by reference, and null when unset.
	 */
	private Date forwardTime;
	/**
	 * A String rather than a boolean, so its read and unread values are plain text.
	 */
	private String readFlag;

	public NINaviEvent getEvent() {
		return event;
	}

	public void setEvent(NINaviEvent event) {
		this.event = event;
	}

	public String getForwardId() {
		return forwardId;
	}

	public void setForwardId(String forwardId) {
		this.forwardId = forwardId;
	}

	public String getForwardType() {
		return forwardType;
	}

	public void setForwardType(String forwardType) {
		this.forwardType = forwardType;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}

	public String getRequestUserName() {
		return requestUserName;
	}

	public void setRequestUserName(String requestUserName) {
		this.requestUserName = requestUserName;
	}

	public Date getForwardTime() {
		return forwardTime;
	}

	public void setForwardTime(Date forwardTime) {
		this.forwardTime = forwardTime;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}
}
