/*
 * Request data holding only a user ID string, which stays null until setUserId is called.
 */
package com.qualatra.vw.business.mmf.banlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIBanListRequestData extends NIJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
