/*
 * Holds the city entries parsed from the reply, together with the total count reported by the
 * server.
 */
package com.qualatra.vw.business.event.commercial.citylist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * 云端下载城市列表的请求应答数据
 * 
 */
public class NIGetCityListResponseData extends NIJsonBaseResponseData {

	/**
	 * 城市列表
	 */
	private List<NICityInfo> cityList;

	/**
	 * 总城市数
	 */
	private int total;

	/**
	 * The list is created by the protocol handler before entries are added, so after a parse it is
	 * empty rather than null.
	 */
	public List<NICityInfo> getCityList() {
		return cityList;
	}

	public void setCityList(List<NICityInfo> cityList) {
		this.cityList = cityList;
	}

	/**
	 * Filled only when the reply contains total, otherwise 0, and independent of the list size.
	 */
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
