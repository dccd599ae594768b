package com.qualatra.vw.business.sso.login.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

/**
 * Holds the fields of a single sign-on login request: user id, token, app id, verification code
 * and key. They sit on top of NIJsonBaseRequestData, and this bean neither encodes nor checks any
 * of them.
 */
public class NISsoLoginRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String token;
	private String appId;
	private String verifyCode;
	private String key;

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

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
