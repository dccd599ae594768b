/*
 * Carries a tipId string and a ter string for a single tip request; neither is checked, and both
 * start as null.
 */
package com.qualatra.vw.business.drivingtips.get.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIGetTipRequestData extends NIJsonBaseRequestData {
	private String tipId;
	private String ter;

	public String getTipId() {
		return tipId;
	}

	public void setTipId(String tipId) {
		this.tipId = tipId;
	}

	public String getTer() {
		return ter;
	}

	public void setTer(String ter) {
		this.ter = ter;
	}
}
