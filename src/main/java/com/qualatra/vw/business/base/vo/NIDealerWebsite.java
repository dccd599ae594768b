package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import org.json.JSONException;

/**
 * A web address of a dealer and the department it belongs to. Filled from the fields of the same names.
 */
public class NIDealerWebsite {

	private String type;
	private String url;
	private String department;

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
		if (openUIPData.has("type")) {
			type = openUIPData.getBstr("type");
		}
		if (openUIPData.has("url")) {
			url = openUIPData.getBstr("url");
		}
		if (openUIPData.has("department")) {
			department = openUIPData.getBstr("department");
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
}
