/*
 * Holds inside and outside temperatures, each as a state string plus an int value, with plain
 * accessors.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

/**
 * Inside and outside temperature measurement data
 */
public class NITemperatureData {
	/**
	 * inside measurement state
	 */
	private String InMeasurementState;
	/***
	 * inside measurement value
	 */
	private int InMeasurementValue;
	/**
	 * outside measurement state
	 */
	private String OutMeasurementState;
	/**
	 * outside measurement value
	 */
	private int OutMeasurementValue;
	public String getInMeasurementState() {
		return InMeasurementState;
	}
	public void setInMeasurementState(String inMeasurementState) {
		InMeasurementState = inMeasurementState;
	}
	/**
	 * Returns 0 when never set, because int fields default to zero, so a missing reading looks the
	 * same as a measured 0.
	 */
	public int getInMeasurementValue() {
		return InMeasurementValue;
	}
	/**
	 * Accepts any int, with no range or unit check.
	 */
	public void setInMeasurementValue(int inMeasurementValue) {
		InMeasurementValue = inMeasurementValue;
	}
	public String getOutMeasurementState() {
		return OutMeasurementState;
	}
	public void setOutMeasurementState(String outMeasurementState) {
		OutMeasurementState = outMeasurementState;
	}
	/**
	 * The same default of 0 applies to the outside value when it is unset.
	 */
	public int getOutMeasurementValue() {
		return OutMeasurementValue;
	}
	public void setOutMeasurementValue(int outMeasurementValue) {
		OutMeasurementValue = outMeasurementValue;
	}
}
