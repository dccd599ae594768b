/*
 * Holds a vehicle clamp state and its description as two free-text strings, with plain accessors
 * and no validation or conversion.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public class NIClampState {
	private String clampState;

	public String getClampState() {
		return clampState;
	}

	public void setClampState(String clampState) {
		this.clampState = clampState;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String description;
}
