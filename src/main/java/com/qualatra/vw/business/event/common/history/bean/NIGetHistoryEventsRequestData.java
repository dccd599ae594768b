/*
 * Holds a paged request keyed by userId, with eventType, expire and lazyLoad strings added to the
 * base paging data. Each field is free-form and stays null until its setter runs.
 */
package com.qualatra.vw.business.event.common.history.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetHistoryEventsRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	private String eventType;
	private String expire;
	private String lazyLoad;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getLazyLoad() {
		return lazyLoad;
	}

	public void setLazyLoad(String lazyLoad) {
		this.lazyLoad = lazyLoad;
	}
}
