/*
 * Holds five address strings that fillOpenUIPData copies from an NIOpenUIPData with getBstr; the
 * getters and setters read and replace each one directly.
 */
package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import org.json.JSONException;

/**
 * Postal address of a dealer. Filled from the fields of the same names.
 */
public class NIDealerAddress {

	private String street;
	private String city;
	private String state;
	private String postalCode;
	private String country;

	/**
	 * Only keys that are present overwrite a field, so an absent key keeps the earlier value and a
	 * second call merges rather than resets. If a getBstr call throws JSONException, the fields
	 * read before it keep their new values.
	 */
	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
		if (openUIPData.has("street")) {
			street = openUIPData.getBstr("street");
		}
		if (openUIPData.has("city")) {
			city = openUIPData.getBstr("city");
		}
		if (openUIPData.has("state")) {
			state = openUIPData.getBstr("state");
		}
		if (openUIPData.has("postalCode")) {
			postalCode = openUIPData.getBstr("postalCode");
		}
		if (openUIPData.has("country")) {
			country = openUIPData.getBstr("country");
		}
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
