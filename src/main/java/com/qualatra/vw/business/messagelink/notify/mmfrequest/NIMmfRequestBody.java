/*
 * Carries one meet-me request as pushed to a client: the requesting and receiving users, creation
 * time and lifetime, the current response state, a POI and the texts written by each side. All
 * fields are plain values set one by one, and none depends on another.
 */
package com.qualatra.vw.business.messagelink.notify.mmfrequest;

import com.qualatra.vw.business.base.vo.NINaviPoi;
import java.util.Date;

/**
 * Body of a meet-me request notification.
 */
public class NIMmfRequestBody {
	private String type;
	private String requestUserId;
	private String requestUserName;
	private String receiveUserId;
	private String receiveUserName;
	private Date createTime;
	/**
	 * A long that reads 0 when never set. NIGetDetailResponseData holds its lifeTime as a double,
	 * so copying that value into setLifeTime needs an explicit cast, which drops any fraction.
	 */
	private long lifeTime;
	/**
	 * A plain string with no check on its value.
	 */
	private String responseState;
	/**
	 * Null until setPoi is called.
	 */
	private NINaviPoi poi;
	private String requestDesc;
	private String responseDesc;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}

	public String getRequestUserName() {
		return requestUserName;
	}

	public void setRequestUserName(String requestUserName) {
		this.requestUserName = requestUserName;
	}

	public String getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}

	public String getResponseState() {
		return responseState;
	}

	public void setResponseState(String responseState) {
		this.responseState = responseState;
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

	public String getResponseDesc() {
		return responseDesc;
	}

	public void setResponseDesc(String responseDesc) {
		this.responseDesc = responseDesc;
	}
}
