/*
 * Asks for a user's binding status using userId and token, both plain strings stored without
 * validation. The QR code request carries the same pair.
 */
package com.qualatra.vw.net.business.wechat.bindingStatus.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIBindingRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String token;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
