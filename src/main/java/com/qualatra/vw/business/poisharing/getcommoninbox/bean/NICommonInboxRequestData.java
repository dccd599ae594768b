/*
 * Adds a single userId string to NIJsonBaseRequestData; it stays null until setUserId is called.
 */
package com.qualatra.vw.business.poisharing.getcommoninbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NICommonInboxRequestData extends NIJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
