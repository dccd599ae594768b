/*
 * Holds the minimum battery charging percentage and the last update time as text. No parsing or
 * range checking happens here, so the percentage is not checked to lie between 0 and 100, and the
 * time stamp format is whatever the caller supplies.
 */
package com.qualatra.vw.net.business.ev.getminbatterycharging.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIGetMinBatteryChargingResponseData extends NIFalBaseResponseData {
	private String minBatteryChargingPct;
	private String lastupdateTimeStamp;

	public String getMinBatteryChargingPct() {
		return minBatteryChargingPct;
	}

	public void setMinBatteryChargingPct(String minBatteryChargingPct) {
		this.minBatteryChargingPct = minBatteryChargingPct;
	}

	public String getLastupdateTimeStamp() {
		return lastupdateTimeStamp;
	}

	public void setLastupdateTimeStamp(String lastupdateTimeStamp) {
		this.lastupdateTimeStamp = lastupdateTimeStamp;
	}
}
