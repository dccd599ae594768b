package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

/**
 * Pairs a clamp state value with its description. Both are plain strings and stay null until set.
 */
public class NIClampState
{
	private String clampState;
	
	private String description;

	/**
	 * @return the clampState
	 */
	public String getClampState() {
		return clampState;
	}

	/**
	 * @param clampState the clampState to set
	 */
	public void setClampState(String clampState) {
		this.clampState = clampState;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
}
