/*
 * Carries the figures a trip calculation returns: distance and fuel consumption as doubles, and
 * duration as a whole-number long. Any figure never set reads back as zero, so a zero alone does
 * not show whether a value was supplied.
 */
package com.qualatra.vw.business.common.calculate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

public class NICalculateTripResponseData extends NIJsonBaseResponseData {
	private double distance;
	private long duration;
	private double fuelConsumption;

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public double getFuelConsumption() {
		return fuelConsumption;
	}

	public void setFuelConsumption(double fuelConsumption) {
		this.fuelConsumption = fuelConsumption;
	}
}
