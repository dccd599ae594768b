package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import org.json.JSONException;

/**
 * A phone number of a dealer: its type (phone, fax), its use (sales, service) and the number. Filled from the fields of the same names.
 */
public class NIDealerPhone {

	private String type;
	private String use;
	private String number;

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
		if (openUIPData.has("type")) {
			type = openUIPData.getBstr("type");
		}
		if (openUIPData.has("use")) {
			use = openUIPData.getBstr("use");
		}
		if (openUIPData.has("number")) {
			number = openUIPData.getBstr("number");
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
