/*
 * Holds a parsed search reply: the NIVwPoi entries it returned, plus a separate total count.
 */
package com.qualatra.vw.business.poisharing.searchvw.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NISearchVwPoiResponseData extends NIJsonBaseResponseData {
	/**
	 * Stays null, not an empty list, when the reply had no poiList field.
	 */
	private List<NIVwPoi> poiList;
	/**
	 * Read from the reply's total field independently of poiList, so it is not derived from the
	 * list size.
	 */
	private int total;

	public List<NIVwPoi> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<NIVwPoi> poiList) {
		this.poiList = poiList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
