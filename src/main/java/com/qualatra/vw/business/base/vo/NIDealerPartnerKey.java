/*
 * Carries a brand, country and partner number, each copied from an NIOpenUIPData node by
 * fillOpenUIPData only when its key is present.
 */
package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import org.json.JSONException;

public class NIDealerPartnerKey {
	private String brand;
	private String country;
	private String partnerNumber;

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPartnerNumber() {
		return partnerNumber;
	}

	public void setPartnerNumber(String partnerNumber) {
		this.partnerNumber = partnerNumber;
	}

	/**
	 * All three fields are optional here and absent keys leave the current values. partnerNumber
	 * is read with getString, while brand and country use getBstr.
	 */
	public void fillOpenUIPData(NIOpenUIPData openuipdata) throws JSONException {
		if (openuipdata.has("brand")) {
			this.brand = openuipdata.getBstr("brand");
		}
		if (openuipdata.has("country")) {
			this.country = openuipdata.getBstr("country");
		}
		if (openuipdata.has("partnerNumber")) {
			this.partnerNumber = openuipdata.getString("partnerNumber");
		}
	}
}
