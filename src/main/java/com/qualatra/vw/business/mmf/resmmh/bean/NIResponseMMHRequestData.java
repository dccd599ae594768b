/*
 * Request data that NIResponseMMHProtocolHandler.build turns into the JSON body of an MMH
 * response.
 */
package com.qualatra.vw.business.mmf.resmmh.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIResponseMMHRequestData extends NIJsonBaseRequestData {
	/**
	 * Written under the key MMFId with no null check, like userId and state.
	 */
	private String mmfId;
	private String userId;
	/**
	 * Sent only when non-null; userName and responseDesc are the two fields the handler may leave
	 * out.
	 */
	private String userName;
	private String state;
	private String responseDesc;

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
}
