package com.qualatra.vw.business.drivercha.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NIAddDriverChaResponseData extends NIJsonBaseResponseData {
	
	/**
	 * The identifier the server returns in the add response's dvcId field.
	 */
	private String dvcId;
	
	public String getDvcId() {
		return dvcId;
	}

	public void setDvcId(String dvcId) {
		this.dvcId = dvcId;
	}

}
