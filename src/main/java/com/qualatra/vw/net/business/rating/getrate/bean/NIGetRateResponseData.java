/*
 * Carries the result of a rate query as a list of NIRateInfo. setRateList stores the given list
 * itself, and the field stays null until it is set.
 */
package com.qualatra.vw.net.business.rating.getrate.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * 获取评分返回
 */
public class NIGetRateResponseData extends NIJsonBaseResponseData {

	private List<NIRateInfo> rateList;

	public List<NIRateInfo> getRateList() {
		return rateList;
	}

	public void setRateList(List<NIRateInfo> rateList) {
		this.rateList = rateList;
	}
}
