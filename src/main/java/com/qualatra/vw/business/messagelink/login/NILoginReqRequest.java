/*
 * Carries the login fields for the push link on top of NIReqRequest: user, token, app and
 * verification strings plus a last login Date. Every field is null until its setter runs.
 */
package com.qualatra.vw.business.messagelink.login;

import com.qualatra.vw.business.messagelink.bean.NIReqRequest;
import java.util.Date;

/**
 * Login on the push link; the last server time goes out as lastServerTime when known.
 */
public class NILoginReqRequest extends NIReqRequest {
	private String userId;
	private String vwTokenId;
	private String appId;
	private String verifyCode;
	/**
	 * Null until setLastLoginTime is called; the Date is kept by reference, so a later setTime on
	 * the caller's object changes what this request holds.
	 */
	private Date lastLoginTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVwTokenId() {
		return vwTokenId;
	}

	public void setVwTokenId(String vwTokenId) {
		this.vwTokenId = vwTokenId;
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

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
