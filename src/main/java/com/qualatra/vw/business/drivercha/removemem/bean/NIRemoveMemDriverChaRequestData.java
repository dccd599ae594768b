/*
 * Identifies a member removal by three strings: the requesting userId, the dvcId and the memberId
 * to take out. The setters accept any value, null included, without checks.
 */
package com.qualatra.vw.business.drivercha.removemem.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIRemoveMemDriverChaRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String dvcId;
	private String memberId;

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

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
