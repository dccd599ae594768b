/*
 * Holds a favorite list request: userId, with paging fields inherited from
 * NIPageJsonBaseRequestData.
 */
package com.qualatra.vw.business.poisharing.favoritelist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIFavoriteListRequestData extends NIPageJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
