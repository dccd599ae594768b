/*
 * Request data for answering an MMF: the MMF ID, the responding user's ID and name, a state
 * string, a description, a POI and a lifetime. It has the fields of NIResponseMMHRequestData plus
 * poi and lifeTime.
 */
package com.qualatra.vw.business.mmf.resmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

public class NIResponseMMFRequestData extends NIJsonBaseRequestData {
	private String mmfId;
	private String userId;
	private String userName;
	private String state;
	private String responseDesc;
	/**
	 * Null until setPoi is called.
	 */
	private NINaviPoi poi;
	/**
	 * Reads 0 until set, as a long field defaults to zero.
	 */
	private long lifeTime;

	public String getMmfId() {
		return mmfId;
	}

	public void setMmfId(String mmfId) {
		this.mmfId = mmfId;
	}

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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getResponseDesc() {
		return responseDesc;
	}

	public void setResponseDesc(String responseDesc) {
		this.responseDesc = responseDesc;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}

	public long getLifeTime() {
		return lifeTime;
	}

	public void setLifeTime(long lifeTime) {
		this.lifeTime = lifeTime;
	}
}
