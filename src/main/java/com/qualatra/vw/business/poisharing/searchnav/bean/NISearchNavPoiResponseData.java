/*
 * Carries the parsed POI list, which stays null when the response had no poiList key at all.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NISearchNavPoiResponseData extends NIJsonBaseResponseData {
	private List<NISPoi> poiList;

	public List<NISPoi> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<NISPoi> poiList) {
		this.poiList = poiList;
	}
	
	
}
