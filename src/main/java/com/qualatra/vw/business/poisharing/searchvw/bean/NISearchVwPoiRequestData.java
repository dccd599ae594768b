/*
 * Search request payload whose six fields (lon, lat, radius, category, keyword and sort) are all
 * strings added to NIJsonBaseRequestData.
 */
package com.qualatra.vw.business.poisharing.searchvw.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NISearchVwPoiRequestData extends NIJsonBaseRequestData {
	private String lon;
	private String lat;
	/**
	 * radius is a String here, so no numeric range is checked.
	 */
	private String radius;
	private String category;
	private String keyword;
	/**
	 * sort is a free string, unlike the int sorttype used by NISearchNavPoiRequestData.
	 */
	private String sort;

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
