/*
 * Holds a parsed POI search reply: the list of results plus the server's total count.
 */
package com.qualatra.vw.business.poisharing.search.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NISearchPoiResponseData extends NIJsonBaseResponseData {
	
	/**
	 * The parser sets this only when the reply has a poiList key, so without that key it stays
	 * null.
	 */
	private List<NISerachResult> poiList;
	
	/**
	 * The parser copies this from the reply's total field.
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
