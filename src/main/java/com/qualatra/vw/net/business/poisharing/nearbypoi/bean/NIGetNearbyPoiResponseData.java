/*
 * Holds the parsed nearby-POI result, the POI list and the server's total count, both set by
 * NIGetNearbyPoiProtocolHandler.parseBody.
 */
package com.qualatra.vw.net.business.poisharing.nearbypoi.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NINaviCommunityPoi;

import java.util.List;

/**
 * 附近热点响应值
 */
public class NIGetNearbyPoiResponseData extends NIJsonBaseResponseData {
	/**
	 * POI列表
	 */
	private List<NINaviCommunityPoi> poiList;
	/**
	 * 服务器端数据总数
	 */
	private int total;
	/**
	 * Stays null when the response body has no poiList key, so callers must check before
	 * iterating.
	 */
	public List<NINaviCommunityPoi> getPoiList() {
		return poiList;
	}
	public void setPoiList(List<NINaviCommunityPoi> poiList) {
		this.poiList = poiList;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
}
