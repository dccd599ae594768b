/*
 * Request bean for fetching a friend list. NIGetFriendListProtocolHandler appends apptoken and
 * then vwId as path segments after the URL that the service sets.
 */
package com.qualatra.vw.net.business.friend.getfriendslist.bean;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;

public class NIGetFriendListRequest extends NIXmlBaseRequest {

	private String apptoken;

	private String vwId;

	public String getApptoken() {
		return apptoken;
	}

	public void setApptoken(String apptoken) {
		this.apptoken = apptoken;
	}

	public String getVwId() {
		return vwId;
	}

	public void setVwId(String vwId) {
		this.vwId = vwId;
	}

}
