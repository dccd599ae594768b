package com.qualatra.vw.business.reverseaddress.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;

/**
 * Result of a reverse address lookup: a status code, detail and address texts, and nested region,
 * road, landmark and POI parts.
 */
public class NIReverseAddressResponse extends NIXmlBaseResponse {
	/**
	 * A primitive int, so it reads 0 until set; this class gives no meaning to its values.
	 */
	private int status;
	private String detail;
	private String address;
	private String longdescription;
	private String shortdescription;
	/**
	 * Each nested part starts null and stays so unless its setter is called, so readers must check
	 * it before use.
	 */
	private NIAdminregion adminregion;
	private NIRoad road;
	private NILand land;
	private NIPoi poi;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongdescription() {
		return longdescription;
	}

	public void setLongdescription(String longdescription) {
		this.longdescription = longdescription;
	}

	public String getShortdescription() {
		return shortdescription;
	}

	public void setShortdescription(String shortdescription) {
		this.shortdescription = shortdescription;
	}

	public NIAdminregion getAdminregion() {
		return adminregion;
	}

	public void setAdminregion(NIAdminregion adminregion) {
		this.adminregion = adminregion;
	}

	public NIRoad getRoad() {
		return road;
	}

	public void setRoad(NIRoad road) {
		this.road = road;
	}

	public NILand getLand() {
		return land;
	}

	public void setLand(NILand land) {
		this.land = land;
	}

	public NIPoi getPoi() {
		return poi;
	}

	public void setPoi(NIPoi poi) {
		this.poi = poi;
	}
}
