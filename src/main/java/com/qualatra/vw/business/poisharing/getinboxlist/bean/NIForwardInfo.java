/*
 * Holds one received entry as plain mutable fields: its forwardId, the sharing user's id and name,
 * a read flag, a creation time and the NINaviPoi itself.
 */
package com.qualatra.vw.business.poisharing.getinboxlist.bean;

import com.qualatra.vw.business.base.vo.NINaviPoi;
import java.util.Date;

public class NIForwardInfo {
	private String forwardId;
	private String shareUserId;
	private String shareUserName;
	/**
	 * The read state is a String, not a boolean, and no allowed values are checked here.
	 */
	private String readFlag;
	private Date createTime;
	private NINaviPoi poi;

	public String getForwardId() {
		return forwardId;
	}

	public void setForwardId(String forwardId) {
		this.forwardId = forwardId;
	}

	public String getShareUserId() {
		return shareUserId;
	}

	public void setShareUserId(String shareUserId) {
		this.shareUserId = shareUserId;
	}

	public String getShareUserName() {
		return shareUserName;
	}

	public void setShareUserName(String shareUserName) {
		this.shareUserName = shareUserName;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that Date show through
	 * getCreateTime.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}
}
