/*
 * Carries the inputs for a QR code request: user id, token, user name and mobile number. All are
 * strings set independently with no format checks, so the mobile number is passed on exactly as
 * the caller supplied it.
 */
package com.qualatra.vw.net.business.wechat.qrcode.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIQrCodeRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String token;
	private String userName;
	private String mobileNum;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
}
