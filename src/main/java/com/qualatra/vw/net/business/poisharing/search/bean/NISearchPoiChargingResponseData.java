/*
 * Plain holder for a charging-POI search result, NISerachResult entries plus the server's total
 * count, with no base class or parsing logic.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import java.util.List;

/**
 * 搜索POI请求响应值(自己定制POI)
 */
public class NISearchPoiChargingResponseData {

	private List<NISerachResult> poiList;
	/**
	 * 服务器端数据总数
	 */
	private int total;
	public List<NISerachResult> getPoiList() {
		return poiList;
	}
	public void setPoiList(List<NISerachResult> poiList) {
		this.poiList = poiList;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
