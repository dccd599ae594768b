/*
 * One component of an address result, holding code, name and type strings; NIResultObj keeps a
 * list of these.
 */
package com.qualatra.vw.business.fal.searchaddress.bean;

public class NIAddressComponent {
	private String code;
	private String name;
	private String type;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
