package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

/**
 * Keeps the connection state and the lock state of the charging plug apart. Both are raw strings
 * with no validation, null until set.
 */
public class NIPlugConnectionState
{
	private String chargingPlugConnState;
	
	private String chargingPlugLockState;

	/**
	 * @return the chargingPlugConnState
	 */
	public String getChargingPlugConnState() {
		return chargingPlugConnState;
	}

	/**
	 * @param chargingPlugConnState the chargingPlugConnState to set
	 */
	public void setChargingPlugConnState(String chargingPlugConnState) {
		this.chargingPlugConnState = chargingPlugConnState;
	}

	/**
	 * @return the chargingPlugLockState
	 */
	public String getChargingPlugLockState() {
		return chargingPlugLockState;
	}

	/**
	 * @param chargingPlugLockState the chargingPlugLockState to set
	 */
	public void setChargingPlugLockState(String chargingPlugLockState) {
		this.chargingPlugLockState = chargingPlugLockState;
	}
	
}
