/*
 * Request data for deleting an event, identified by the pair of userId and eventId strings, on top
 * of NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.event.pri.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIDeletePriEventRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String eventId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
}
