/*
 * Holds one parsed page of categories and the reply's total count, both filled by
 * NICategoryListProtocolHandler.
 */
package com.qualatra.vw.business.drivingtips.categorylist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NICategoryListResponseData extends NIJsonBaseResponseData {
	/**
	 * Stays null when the reply has no categoryList key.
	 */
	private List<NICategory> categoryList;
	/**
	 * Stays 0 when the reply has no total key.
	 */
	private int total;

	public List<NICategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<NICategory> categoryList) {
		this.categoryList = categoryList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
