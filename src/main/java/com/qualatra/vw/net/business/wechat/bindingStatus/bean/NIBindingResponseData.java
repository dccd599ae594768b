/*
 * Holds a binding status reply. bind is a string rather than a boolean, so its values must be
 * compared as text. The reply also holds the bound account's open id, nickname and head image url,
 * any of which may be null when unset.
 */
package com.qualatra.vw.net.business.wechat.bindingStatus.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NIBindingResponseData extends NIJsonBaseResponseData {
	private String bind;
	private String weixinOpenId;
	private String nickname;
	private String headimgurl;

	public String getBind() {
		return bind;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public String getWeixinOpenId() {
		return weixinOpenId;
	}

	public void setWeixinOpenId(String weixinOpenId) {
		this.weixinOpenId = weixinOpenId;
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
