/*
 * Holds the parameters of a keyword POI search: the keyword, a point given by lon and lat, filter
 * strings and paging values, all set one by one through setters.
 */
package com.qualatra.vw.business.poisearch.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;

/**
 * Keyword POI search around a point; start and pagecap stay out of the URL while -1.
 */
public class NINavinfoSearchRequest extends NIXmlBaseRequest {
	private String code;
	private String keyword;
	/**
	 * lon and lat are primitive doubles, so a request whose point was never set reads as 0.0, 0.0
	 * rather than as missing.
	 */
	private double lon;
	private double lat;
	private String city;
	private String source;
	private String sorttype;
	/**
	 * radius is kept as a String, so this class does no numeric check on it.
	 */
	private String radius;
	private String userId;
	/**
	 * start and pagecap begin at -1, which sets them apart from any real offset or size such as 0;
	 * calling a setter with -1 puts the value back to unset.
	 */
	private int start = -1;
	private int pagecap = -1;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSorttype() {
		return sorttype;
	}

	public void setSorttype(String sorttype) {
		this.sorttype = sorttype;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getPagecap() {
		return pagecap;
	}

	public void setPagecap(int pagecap) {
		this.pagecap = pagecap;
	}
}
