/*
 * Holds the two parameters for fetching one event, eventId and lazyLoad, both kept as strings and
 * written unchanged into the request body by the get-event handler.
 */
package com.qualatra.vw.business.event.common.getevent.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIGetEventRequestData extends NIJsonBaseRequestData {
	
	private String eventId;
	private String lazyLoad;
	
	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getLazyLoad() {
		return lazyLoad;
	}
	public void setLazyLoad(String lazyLoad) {
		this.lazyLoad = lazyLoad;
	}
}
