/*
 * Carries one page of search results as a list of NISerachResult entries and a total count, both
 * plain fields that are null or 0 until set.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

/**
 * 封装了返回的搜索结果数据
 *
 */
public class NISearchPoiResponseData extends NIJsonBaseResponseData {

	private List<NISerachResult> poiList;
	private int total;// 本次请求，总共返回的poi数量
	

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
