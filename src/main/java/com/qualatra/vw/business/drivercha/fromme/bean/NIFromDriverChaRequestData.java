/*
 * Holds a userId and an expire string alongside the paging data of its base type; both strings are
 * null until their setters run.
 */
package com.qualatra.vw.business.drivercha.fromme.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIFromDriverChaRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	private String expire;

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
}
