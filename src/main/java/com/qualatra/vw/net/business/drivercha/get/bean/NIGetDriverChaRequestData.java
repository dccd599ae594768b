/*
 * Request payload for the get call, carrying one value, dvcId, through plain accessors.
 */
package com.qualatra.vw.net.business.drivercha.get.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIGetDriverChaRequestData extends NIJsonBaseRequestData {
	private String dvcId;

	public String getDvcId() {
		return dvcId;
	}

	public void setDvcId(String dvcId) {
		this.dvcId = dvcId;
	}
	
}
