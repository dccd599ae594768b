/*
 * Paged request adding just a user id to the paging fields inherited from
 * NIPageJsonBaseRequestData.
 */
package com.qualatra.vw.net.business.poisharing.favoritelist.bean;

import com.qualatra.vw.net.business.base.bean.NIPageJsonBaseRequestData;

public class NIFavoriteListRequestData extends NIPageJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
