/*
 * Holds an event sent over by another user, together with the sender's ID and name and the time it
 * was forwarded.
 */
package com.qualatra.vw.business.messagelink.notify.recrivesevent;

import com.qualatra.vw.business.base.vo.NINaviEvent;
import java.util.Date;

/**
 * Body of an event received from another user; the accessors keep the field's spelling, evnet.
 */
public class NIReceivesEventBody {
	/**
	 * The three event bodies share this field name and type but no common supertype, so code
	 * reading the event must handle each class on its own.
	 */
	private NINaviEvent evnet;
	private String requestUserId;
	private String requestUserName;
	private Date forwardTime;

	public NINaviEvent getEvnet() {
		return evnet;
	}

	public void setEvnet(NINaviEvent evnet) {
		this.evnet = evnet;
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
}
