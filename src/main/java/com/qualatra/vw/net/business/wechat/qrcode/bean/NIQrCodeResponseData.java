/*
 * Bean for a JSON reply with four text fields: qrCode, bind, nickname and headimgurl. Each has a
 * plain getter and setter with no checks, so any of them may be null. Fields shared by all replies
 * come from NIJsonBaseResponseData.
 */
package com.qualatra.vw.net.business.wechat.qrcode.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIQrCodeResponseData extends NIJsonBaseResponseData {
	private String qrCode;
	/**
	 * bind is kept as text, so it holds whatever string the reply carries.
	 */
	private String bind;
	private String nickname;
	private String headimgurl;

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getBind() {
		return bind;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
}
