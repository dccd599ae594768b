/*
 * Adds two strings, a user ID and an app ID, to the NIJsonBaseRequestData fields; both stay null
 * until their setters run.
 */
package com.qualatra.vw.business.messagepoll.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

/**
 * User and app of a message poll.
 */
public class NIMessagePollRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String appId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
