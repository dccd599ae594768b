/*
 * Wraps a single string value, null until setValue is called.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

public class DGeoModel {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
