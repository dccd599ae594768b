/*
 * Bean for a JSON request carrying userId, token and weixinOpenId as text, with unchecked getters
 * and setters. Anything common to requests comes from NIJsonBaseRequestData.
 */
package com.qualatra.vw.net.business.wechat.unbind.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIUnbindRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String token;
	private String weixinOpenId;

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

	public String getWeixinOpenId() {
		return weixinOpenId;
	}

	public void setWeixinOpenId(String weixinOpenId) {
		this.weixinOpenId = weixinOpenId;
	}
}
