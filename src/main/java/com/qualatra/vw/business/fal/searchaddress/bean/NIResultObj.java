/*
 * One address match: a list of NIAddressComponent parts, an int matchacc, and strings for
 * confidence, name, point coordinates and the full address. NIReverseAddressResponse and
 * NISearchAddressResponse both hold lists of this class.
 */
package com.qualatra.vw.business.fal.searchaddress.bean;

import java.util.List;

public class NIResultObj {
	private List<NIAddressComponent> addressComponentList;
	/**
	 * matchacc is an int while confidence is a string; they are stored separately and nothing here
	 * relates them.
	 */
	private int matchacc;
	private String confidence;
	private String name;
	/**
	 * pointLon and pointLat stay strings, in lon then lat order, with no parsing here.
	 */
	private String pointLon;
	private String pointLat;
	private String address;

	public List<NIAddressComponent> getAddressComponentList() {
		return addressComponentList;
	}

	public void setAddressComponentList(List<NIAddressComponent> addressComponentList) {
		this.addressComponentList = addressComponentList;
	}

	public int getMatchacc() {
		return matchacc;
	}

	public void setMatchacc(int matchacc) {
		this.matchacc = matchacc;
	}

	public String getConfidence() {
		return confidence;
	}

	public void setConfidence(String confidence) {
		this.confidence = confidence;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPointLon() {
		return pointLon;
	}

	public void setPointLon(String pointLon) {
		this.pointLon = pointLon;
	}

	public String getPointLat() {
		return pointLat;
	}

	public void setPointLat(String pointLat) {
		this.pointLat = pointLat;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
