/*
 * Names a delete request by two strings, userId and dvcId, each null until set; nothing else is
 * added to the base request.
 */
package com.qualatra.vw.business.drivercha.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIDeleteDriverChaRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String dvcId;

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
}
