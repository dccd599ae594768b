/*
 * Describes a POI shared by another user: who shared it, when, and the NINaviPoi itself.
 */
package com.qualatra.vw.business.messagelink.notify.forwardpoi;

import com.qualatra.vw.business.base.vo.NINaviPoi;
import java.util.Date;

/**
 * Body of a POI forwarded by a friend.
 */
public class NIForwardPoiBody {
	private String shareUserId;
	private String shareUserName;
	/**
	 * This createTime belongs to the body; the class does not extend NIBaseNotification, so it is
	 * separate from that class's createTime.
	 */
	private Date createTime;
	/**
	 * Null until setPoi is called.
	 */
	private NINaviPoi poi;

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

	public Date getCreateTime() {
		return createTime;
	}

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
