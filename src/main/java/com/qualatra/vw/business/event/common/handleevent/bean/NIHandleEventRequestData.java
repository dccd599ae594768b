/*
 * Carries a handle request for an event: userId and userName identify the user, eventId names the
 * event and state holds the chosen state string. All four are stored unchecked and are null until
 * set.
 */
package com.qualatra.vw.business.event.common.handleevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIHandleEventRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	private String eventId;
	private String state;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
