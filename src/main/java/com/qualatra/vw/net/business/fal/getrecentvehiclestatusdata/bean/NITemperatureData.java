package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

/**
 * States are strings but values are primitive int. An unset value therefore reads as 0 and cannot
 * be told apart from a real 0 reading.
 */
public class NITemperatureData
{

	private String inMeasurementState;
	/**
	 * The handler fills the in fields from InCabinTemp and the out fields from OutTemp.
	 */
	private int inMeasurementValue;
	private String outMeasurementState;
	private int outMeasurementValue;
	/**
	 * @return the inMeasurementState
	 */
	public String getInMeasurementState() {
		return inMeasurementState;
	}
	/**
	 * @param inMeasurementState the inMeasurementState to set
	 */
	public void setInMeasurementState(String inMeasurementState) {
		this.inMeasurementState = inMeasurementState;
	}
	/**
	 * @return the inMeasurementValue
	 */
	public int getInMeasurementValue() {
		return inMeasurementValue;
	}
	/**
	 * @param inMeasurementValue the inMeasurementValue to set
	 */
	public void setInMeasurementValue(int inMeasurementValue) {
		this.inMeasurementValue = inMeasurementValue;
	}
	/**
	 * @return the outMeasurementState
	 */
	public String getOutMeasurementState() {
		return outMeasurementState;
	}
	/**
	 * @param outMeasurementState the outMeasurementState to set
	 */
	public void setOutMeasurementState(String outMeasurementState) {
		this.outMeasurementState = outMeasurementState;
	}
	/**
	 * @return the outMeasurementValue
	 */
	public int getOutMeasurementValue() {
		return outMeasurementValue;
	}
	/**
	 * @param outMeasurementValue the outMeasurementValue to set
	 */
	public void setOutMeasurementValue(int outMeasurementValue) {
		this.outMeasurementValue = outMeasurementValue;
	}
}
