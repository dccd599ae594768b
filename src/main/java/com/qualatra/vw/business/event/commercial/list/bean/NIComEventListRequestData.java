/*
 * Holds the criteria for a paged event list: userId, expire, source and lazyLoad strings, and
 * lastRequestTime as a java.util.Date. Unlike the strings, the Date is a mutable object kept by
 * reference, so changing it after setLastRequestTime also changes this request.
 */
package com.qualatra.vw.business.event.commercial.list.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;
import java.util.Date;

public class NIComEventListRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	private String expire;
	private String source;
	private String lazyLoad;
	private Date lastRequestTime;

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLazyLoad() {
		return lazyLoad;
	}

	public void setLazyLoad(String lazyLoad) {
		this.lazyLoad = lazyLoad;
	}

	public Date getLastRequestTime() {
		return lastRequestTime;
	}

	public void setLastRequestTime(Date lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}
}
