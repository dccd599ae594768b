/*
 * Adds one string, ter, to the paging data of its base request type; ter stays null until set.
 */
package com.qualatra.vw.business.drivingtips.categorylist.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NICategoryListRequestData extends NIPageJsonBaseRequestData {
	private String ter;

	public String getTer() {
		return ter;
	}

	public void setTer(String ter) {
		this.ter = ter;
	}
}
