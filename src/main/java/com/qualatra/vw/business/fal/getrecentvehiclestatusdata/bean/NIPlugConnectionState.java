/*
 * Holds the charging plug's connection state and lock state as two independent strings; no enum
 * limits the values, so any text that is set is kept as is, and unset fields are null.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public class NIPlugConnectionState {
	private String chargingPlugConnState;
	private String chargingPlugLockState;
	public String getChargingPlugConnState() {
		return chargingPlugConnState;
	}
	public void setChargingPlugConnState(String chargingPlugConnState) {
		this.chargingPlugConnState = chargingPlugConnState;
	}
	public String getChargingPlugLockState() {
		return chargingPlugLockState;
	}
	public void setChargingPlugLockState(String chargingPlugLockState) {
		this.chargingPlugLockState = chargingPlugLockState;
	}
}
