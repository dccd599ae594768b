/*
 * Carries a handle request made of three strings: the acting userId, the forwardId being handled
 * and the state to apply. All three are free-form strings, and the setters check none of them.
 */
package com.qualatra.vw.business.drivercha.handle.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIHandleDriverChaRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String forwardId;
	private String state;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getForwardId() {
		return forwardId;
	}

	public void setForwardId(String forwardId) {
		this.forwardId = forwardId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
