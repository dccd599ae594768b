/*
 * Paged request that carries one user id alongside the paging fields of NIPageJsonBaseRequestData.
 */
package com.qualatra.vw.net.business.poisharing.getpoilist.bean;

import com.qualatra.vw.net.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetPoiListRequestData extends NIPageJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
