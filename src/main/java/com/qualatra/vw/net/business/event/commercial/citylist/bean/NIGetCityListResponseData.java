/*
 * Holds the parsed city list and the total count from a get-city-list reply.
 */
package com.qualatra.vw.net.business.event.commercial.citylist.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIGetCityListResponseData extends NIJsonBaseResponseData {
	private List<NICityInfo> cityList;
	/**
	 * Stays 0 when the reply has no "total" field, because the city-list handler sets it only when
	 * present.
	 */
	private int total;

	public List<NICityInfo> getCityList() {
		return cityList;
	}

	public void setCityList(List<NICityInfo> cityList) {
		this.cityList = cityList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
