/*
 * Plain holder for five integer status values of the selected car, with getters and setters and no
 * further logic.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

public class SelectCarInfo {
	/**
	 * Each of the five fields starts at -1 and keeps that value until its setter is called.
	 */
	private int climateStatus = -1;
	private int windowHeatStatus = -1;
	private int comfortRefreshStatus = -1;
	private int chargingStatus = -1;
	private int chargingRefreshStatus = -1;
	
	public int getClimateStatus() {
		return climateStatus;
	}
	public void setClimateStatus(int climateStatus) {
		this.climateStatus = climateStatus;
	}
	public int getWindowHeatStatus() {
		return windowHeatStatus;
	}
	public void setWindowHeatStatus(int windowHeatStatus) {
		this.windowHeatStatus = windowHeatStatus;
	}

	public int getComfortRefreshStatus() {
		return comfortRefreshStatus;
	}
	public void setComfortRefreshStatus(int comfortRefreshStatus) {
		this.comfortRefreshStatus = comfortRefreshStatus;
	}

	public int getChargingStatus() {
		return chargingStatus;
	}
	public void setChargingStatus(int chargingStatus) {
		this.chargingStatus = chargingStatus;
	}

	public int getChargingRefreshStatus() {
		return chargingRefreshStatus;
	}
	public void setChargingRefreshStatus(int chargingRefreshStatus) {
		this.chargingRefreshStatus = chargingRefreshStatus;
	}
	
}
