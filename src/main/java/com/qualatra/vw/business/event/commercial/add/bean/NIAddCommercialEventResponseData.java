/*
 * Returns the eventId string produced for an added event; it reads null if the response never set
 * it.
 */
package com.qualatra.vw.business.event.commercial.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIAddCommercialEventResponseData extends NIJsonBaseResponseData {
	private String eventId;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
}
