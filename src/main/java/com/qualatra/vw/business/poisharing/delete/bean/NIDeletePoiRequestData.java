/*
 * Holds a delete request: userId plus a list of NIDeletePoiInfo entries. The list is stored by
 * reference and stays null, not empty, until set.
 */
package com.qualatra.vw.business.poisharing.delete.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import java.util.List;

public class NIDeletePoiRequestData extends NIJsonBaseRequestData {
	private String userId;
	private List<NIDeletePoiInfo> poiIdList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<NIDeletePoiInfo> getPoiIdList() {
		return poiIdList;
	}

	public void setPoiIdList(List<NIDeletePoiInfo> poiIdList) {
		this.poiIdList = poiIdList;
	}
}
