/*
 * Carries a forward request: the acting userId, the dvcId to forward and the friendList of id
 * strings. The list is stored as given, so the caller's later edits to it show here.
 */
package com.qualatra.vw.business.drivercha.forward.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIForwardDriverChaRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String dvcId;
	private List<String> friendList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDvcId() {
		return dvcId;
	}

	public void setDvcId(String dvcId) {
		this.dvcId = dvcId;
	}

	public List<String> getFriendList() {
		return friendList;
	}

	public void setFriendList(List<String> friendList) {
		this.friendList = friendList;
	}
}
