/*
 * Abstract base holding the ID, event code and creation time common to notifications; it has no
 * logic of its own.
 */
package com.qualatra.vw.business.messagelink.notify;

import java.util.Date;

/**
 * Fields every pushed notification carries.
 */
public abstract class NIBaseNotification {
	private String notificationId;
	private String eventCode;
	/**
	 * Null until set, and kept by reference rather than copied.
	 */
	private Date createTime;

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
