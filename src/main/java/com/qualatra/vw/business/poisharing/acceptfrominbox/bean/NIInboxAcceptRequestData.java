/*
 * Holds the two strings of an inbox accept request, userId and forwardId, each null until set; no
 * checks are done here on either value.
 */
package com.qualatra.vw.business.poisharing.acceptfrominbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIInboxAcceptRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String forwardId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getForwardId() {
		return forwardId;
	}

	public void setForwardId(String forwardId) {
		this.forwardId = forwardId;
	}
}
