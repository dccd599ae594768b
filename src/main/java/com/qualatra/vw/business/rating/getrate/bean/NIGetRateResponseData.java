/*
 * Response payload for a rate query; rateList stays null unless the reply contains a rateList key.
 */
package com.qualatra.vw.business.rating.getrate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIGetRateResponseData extends NIJsonBaseResponseData {
	private List<NIRateInfo> rateList;

	public NIGetRateResponseData() {}

	public List<NIRateInfo> getRateList() {
		return rateList;
	}

	public void setRateList(List<NIRateInfo> rateList) {
		this.rateList = rateList;
	}
   
}
