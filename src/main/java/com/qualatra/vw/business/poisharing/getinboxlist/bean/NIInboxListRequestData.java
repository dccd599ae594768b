/*
 * Extends NIPageJsonBaseRequestData with one userId string, which stays null until setUserId is
 * called.
 */
package com.qualatra.vw.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIInboxListRequestData extends NIPageJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
