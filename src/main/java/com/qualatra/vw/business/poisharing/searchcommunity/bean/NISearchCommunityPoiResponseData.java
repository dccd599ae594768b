/*
 * Holds a parsed community POI search reply. It has the server's total count and a list of
 * NINaviCommunityPoi that stays null when the reply had no poiList key.
 */
package com.qualatra.vw.business.poisharing.searchcommunity.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;

import java.util.List;

public class NISearchCommunityPoiResponseData extends NIJsonBaseResponseData {

	private int total;

	private List<NINaviCommunityPoi> poiList;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<NINaviCommunityPoi> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<NINaviCommunityPoi> poiList) {
		this.poiList = poiList;
	}

}
