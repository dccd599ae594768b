/*
 * Carries the single url for a head image request, stored as given.
 */
package com.qualatra.vw.net.business.wechat.headimg;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class HeadImgRequestData extends NIJsonBaseRequestData {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
