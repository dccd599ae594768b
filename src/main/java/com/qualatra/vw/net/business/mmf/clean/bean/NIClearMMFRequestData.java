/*
 * Carries one user id on top of NIJsonBaseRequestData; nothing here checks it, so a null id passes
 * through unchanged.
 */
package com.qualatra.vw.net.business.mmf.clean.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIClearMMFRequestData extends NIJsonBaseRequestData {
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
