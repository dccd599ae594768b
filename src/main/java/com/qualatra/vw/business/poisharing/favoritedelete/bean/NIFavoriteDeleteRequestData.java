/*
 * Holds a favorite delete request: userId and the POI ids as plain strings. The list is stored by
 * reference and is null until setPoiIdList runs.
 */
package com.qualatra.vw.business.poisharing.favoritedelete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIFavoriteDeleteRequestData extends NIJsonBaseRequestData {
	private String userId;
	private List<String> poiIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getPoiIdList() {
		return poiIdList;
	}

	public void setPoiIdList(List<String> poiIdList) {
		this.poiIdList = poiIdList;
	}
}
