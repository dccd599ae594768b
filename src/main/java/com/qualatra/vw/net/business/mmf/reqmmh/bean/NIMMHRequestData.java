/*
 * Request body that bundles a sender id and name, a title, a list of NIFriend recipients, a
 * lifetime, a NINaviPoi location and a description over NIJsonBaseRequestData. Each field is set
 * on its own and nothing here checks that they agree or are present.
 */
package com.qualatra.vw.net.business.mmf.reqmmh.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.net.business.base.vo.NIFriend;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import java.util.List;

public class NIMMHRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String userName;
	private String title;
	private List<NIFriend> friendIdList;
	/**
	 * Held as a long, while NIResponseMMFRequestData keeps lifeTime as an int; this class fixes no
	 * unit, and the value is 0 when setLifeTime is never called.
	 */
	private long lifeTime;
	private NINaviPoi poi;
	private String requestDesc;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<NIFriend> getFriendIdList() {
		return friendIdList;
	}

	public void setFriendIdList(List<NIFriend> friendIdList) {
		this.friendIdList = friendIdList;
	}

	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}

	public String getRequestDesc() {
		return requestDesc;
	}

	public void setRequestDesc(String requestDesc) {
		this.requestDesc = requestDesc;
	}
}
