/*
 * Request data for fetching a user's events, adding userId, expire and lazyLoad strings to the
 * paging fields inherited from NIPageJsonBaseRequestData.
 */
package com.qualatra.vw.business.event.common.myevents.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetMyEventsRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	/**
	 * expire and lazyLoad are kept as raw strings; nothing here parses or checks their values.
	 */
	private String expire;
	private String lazyLoad;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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
