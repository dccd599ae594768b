/*
 * One entry in the pois list of NISearchChargingPoiResponse, though it extends
 * NIJsonBaseResponseData. It nests four helper objects, KindModel, GeoModel, AdminregionModel and
 * DGeoModel, next to seven strings such as id, name and address.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

public class NISearchChargingPoiResponseData extends NIJsonBaseResponseData {
	/**
	 * Each nested model is kept by reference and stays null when absent, so code reading kind,
	 * geo, adminregion or dgeo needs a null check first.
	 */
	private KindModel kind;
	private GeoModel geo;
	private AdminregionModel adminregion;
	private DGeoModel dgeo;
	private String id;
	private String name;
	private String py;
	private String rpst;
	private String foodname;
	/**
	 * The underscore in charging_sp carries into the accessor names getCharging_sp and
	 * setCharging_sp.
	 */
	private String charging_sp;
	private String address;

	public KindModel getKind() {
		return kind;
	}

	public void setKind(KindModel kind) {
		this.kind = kind;
	}

	public GeoModel getGeo() {
		return geo;
	}

	public void setGeo(GeoModel geo) {
		this.geo = geo;
	}

	public AdminregionModel getAdminregion() {
		return adminregion;
	}

	public void setAdminregion(AdminregionModel adminregion) {
		this.adminregion = adminregion;
	}

	public DGeoModel getDgeo() {
		return dgeo;
	}

	public void setDgeo(DGeoModel dgeo) {
		this.dgeo = dgeo;
	}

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

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getRpst() {
		return rpst;
	}

	public void setRpst(String rpst) {
		this.rpst = rpst;
	}

	public String getFoodname() {
		return foodname;
	}

	public void setFoodname(String foodname) {
		this.foodname = foodname;
	}

	public String getCharging_sp() {
		return charging_sp;
	}

	public void setCharging_sp(String charging_sp) {
		this.charging_sp = charging_sp;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
