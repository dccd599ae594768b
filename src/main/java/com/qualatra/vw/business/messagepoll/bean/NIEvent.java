/*
 * Represents one event from a message poll, pairing a code and text with an NIOpenUIPData object
 * and a creation Date.
 */
package com.qualatra.vw.business.messagepoll.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import java.util.Date;

/**
 * One polled event: its code, optional data object, text and creation time.
 */
public class NIEvent {
	private String eventCode;
	/**
	 * Null until set, so code reading it must check for null first.
	 */
	private NIOpenUIPData eventData;
	private String info;
	/**
	 * Kept by reference, not copied.
	 */
	private Date createTime;

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public NIOpenUIPData getEventData() {
		return eventData;
	}

	public void setEventData(NIOpenUIPData eventData) {
		this.eventData = eventData;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
