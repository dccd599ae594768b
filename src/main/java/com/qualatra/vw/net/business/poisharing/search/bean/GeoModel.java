/*
 * Holds an int type, 0 by default, and a string stored in the field named valuel.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

public class GeoModel {
	private int type;
	private String valuel;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getValuel() {
		return valuel;
	}

	public void setValuel(String valuel) {
		this.valuel = valuel;
	}
}
