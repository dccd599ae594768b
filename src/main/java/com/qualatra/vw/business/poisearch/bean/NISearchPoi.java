/*
 * Holds one POI from a keyword search reply: fifteen text fields plus a nested NIAdminregion and
 * NIRpinfo. NINavinfoSearchResponse keeps these in its pois list.
 */
package com.qualatra.vw.business.poisearch.bean;

/**
 * One POI of a keyword search reply.
 */
public class NISearchPoi {
	private String id;
	private String name;
	private String kindName;
	private String kindCode;
	private String py;
	private String alias;
	private String address;
	private String postcode;
	/**
	 * distance is a String, so a caller that sorts or compares POIs by it must parse it first;
	 * nothing here does.
	 */
	private String distance;
	private String telphone;
	private String chaincode;
	/**
	 * geoValue is read together with geoType, yet each has its own setter, and neither is checked
	 * against the other.
	 */
	private String geoType;
	private String geoValue;
	private String rpst;
	private String foodtype;
	/**
	 * adminregion and rpinfo are null until set, so a chain such as getAdminregion().getCityname()
	 * throws a NullPointerException on a POI without a region.
	 */
	private NIAdminregion adminregion;
	/**
	 * The setters store the given object itself, so later changes made to it through another
	 * reference show up in this POI.
	 */
	private NIRpinfo rpinfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getChaincode() {
		return chaincode;
	}

	public void setChaincode(String chaincode) {
		this.chaincode = chaincode;
	}

	public String getGeoType() {
		return geoType;
	}

	public void setGeoType(String geoType) {
		this.geoType = geoType;
	}

	public String getGeoValue() {
		return geoValue;
	}

	public void setGeoValue(String geoValue) {
		this.geoValue = geoValue;
	}

	public String getRpst() {
		return rpst;
	}

	public void setRpst(String rpst) {
		this.rpst = rpst;
	}

	public String getFoodtype() {
		return foodtype;
	}

	public void setFoodtype(String foodtype) {
		this.foodtype = foodtype;
	}

	public NIAdminregion getAdminregion() {
		return adminregion;
	}

	public void setAdminregion(NIAdminregion adminregion) {
		this.adminregion = adminregion;
	}

	public NIRpinfo getRpinfo() {
		return rpinfo;
	}

	public void setRpinfo(NIRpinfo rpinfo) {
		this.rpinfo = rpinfo;
	}
}
