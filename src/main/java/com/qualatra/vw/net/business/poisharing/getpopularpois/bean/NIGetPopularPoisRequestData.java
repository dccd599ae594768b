/*
 * Paged query for popular pois filtered by province code, city code, area, current position,
 * keyword and category, with two int fields for sorting and ordering. Each filter is a string left
 * null unless set.
 */
package com.qualatra.vw.net.business.poisharing.getpopularpois.bean;

import com.qualatra.vw.net.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetPopularPoisRequestData extends NIPageJsonBaseRequestData {
	private String provinceCode;
	private String cityCode;
	private String area;
	/**
	 * A single String rather than separate lon and lat fields as in NIShareHistoryRequestData; no
	 * format is checked here.
	 */
	private String currentPos;
	private String keyword;
	private String category;
	/**
	 * Both ints default to 0 when never set, so an untouched request still holds 0 for sorttype
	 * and orderby.
	 */
	private int sorttype;
	private int orderby;

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCurrentPos() {
		return currentPos;
	}

	public void setCurrentPos(String currentPos) {
		this.currentPos = currentPos;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getSorttype() {
		return sorttype;
	}

	public void setSorttype(int sorttype) {
		this.sorttype = sorttype;
	}

	public int getOrderby() {
		return orderby;
	}

	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}
}
