/*
 * Carries the single userId whose filters are requested; it is null until set and unchecked.
 */
package com.qualatra.vw.business.event.commercial.filterlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIFilterListRequestData extends NIJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
