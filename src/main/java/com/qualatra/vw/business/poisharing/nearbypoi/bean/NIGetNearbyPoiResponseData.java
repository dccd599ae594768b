/*
 * Holds one page of nearby community POIs and a total count, both filled by the nearby-POI
 * protocol handler's parseBody.
 */
package com.qualatra.vw.business.poisharing.nearbypoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;

import java.util.List;

public class NIGetNearbyPoiResponseData extends NIJsonBaseResponseData {

	/**
	 * Stays null when the reply has no poiList, so callers must handle null here as well as an
	 * empty list.
	 */
	private List<NINaviCommunityPoi> poiList;
	/**
	 * Set from the body's total even when poiList is absent, so it can be non-zero while the list
	 * is null.
	 */
	private int total;

	public NIGetNearbyPoiResponseData() {
	}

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
