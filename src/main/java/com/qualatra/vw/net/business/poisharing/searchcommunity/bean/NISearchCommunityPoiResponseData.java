/*
 * Result of a community POI search: the parsed POI entries plus the total count reported by the
 * server.
 */
package com.qualatra.vw.net.business.poisharing.searchcommunity.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NINaviCommunityPoi;

import java.util.List;

public class NISearchCommunityPoiResponseData extends NIJsonBaseResponseData {
	
	/**
	 * Left null by the parser when the reply has no poiList key, rather than set to an empty list.
	 */
	private List<NINaviCommunityPoi> poiList;
	
	private int total;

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
