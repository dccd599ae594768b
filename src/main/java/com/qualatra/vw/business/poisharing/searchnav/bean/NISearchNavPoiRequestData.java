/*
 * Adds the criteria of one search request to NIJsonBaseRequestData: a city, a position as lon and
 * lat strings, and a radius. It also holds text filters such as keyword, name and address, and
 * integer options such as sorttype, orderby, start and pagecap. Each field is reached only through
 * its own getter and setter, and nothing is validated or derived, so callers fill the fields they
 * need and the rest stay null or 0.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NISearchNavPoiRequestData extends NIJsonBaseRequestData {
	private String city;
	private String lon;
	private String lat;
	/**
	 * radius is an int here, while NISearchVwPoiRequestData keeps its radius as a String.
	 */
	private int radius;
	private String kind;
	private String keyword;
	private String name;
	private String address;
	private String chaincode;
	/**
	 * The int fields trankey, mode, sorttype, orderby, start, pagecap and source all start at 0,
	 * so an unset one reads the same as an explicit 0.
	 */
	private int trankey;
	private int mode;
	private int sorttype;
	private int orderby;
	/**
	 * No range check applies, so a negative start or pagecap is stored as given.
	 */
	private int start;
	private int pagecap;
	private String rp;
	private String code;
	private int source;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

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

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getChaincode() {
		return chaincode;
	}

	public void setChaincode(String chaincode) {
		this.chaincode = chaincode;
	}

	public int getTrankey() {
		return trankey;
	}

	public void setTrankey(int trankey) {
		this.trankey = trankey;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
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

	public String getRp() {
		return rp;
	}

	public void setRp(String rp) {
		this.rp = rp;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
