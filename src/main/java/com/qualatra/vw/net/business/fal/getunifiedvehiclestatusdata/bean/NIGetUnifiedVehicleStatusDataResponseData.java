/*
 * Holds the combined result of a unified vehicle status call. It groups three payload types that
 * are also used by separate calls (battery charging, climatisation and recent vehicle status)
 * together with a maximum charging current. It only stores and returns references. Nothing is
 * parsed, validated or copied here, so any field is null until its setter is called.
 */
package com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;

public class NIGetUnifiedVehicleStatusDataResponseData extends
		NIFalBaseResponseData {

	/**
	 * The battery charging response type is reused, so code that handles that call's result can
	 * handle this part too.
	 */
	private NIGetBatteryChargingDetailsResponseData batteryChargingDetailsResponseData;
	/**
	 * Kept as a String, so numeric parsing and any unit handling are left to callers.
	 */
	private String chargingMaxCurrentAmp;
	private NIGetClimatisationDetailsResponseData climatisationDetailsResponseData;
	/**
	 * Holds the recent vehicle status part of the combined result, using the same type as that
	 * separate call.
	 */
	private NIGetRecentVehicleStatusDataResponseData recentVehicleStatusDataResponseData;

	public NIGetBatteryChargingDetailsResponseData getBatteryChargingDetailsResponseData() {
		return batteryChargingDetailsResponseData;
	}

	public void setBatteryChargingDetailsResponseData(
			NIGetBatteryChargingDetailsResponseData batteryChargingDetailsResponseData) {
		this.batteryChargingDetailsResponseData = batteryChargingDetailsResponseData;
	}

	public String getChargingMaxCurrentAmp() {
		return chargingMaxCurrentAmp;
	}

	public void setChargingMaxCurrentAmp(String chargingMaxCurrentAmp) {
		this.chargingMaxCurrentAmp = chargingMaxCurrentAmp;
	}

	public NIGetClimatisationDetailsResponseData getClimatisationDetailsResponseData() {
		return climatisationDetailsResponseData;
	}

	public void setClimatisationDetailsResponseData(
			NIGetClimatisationDetailsResponseData climatisationDetailsResponseData) {
		this.climatisationDetailsResponseData = climatisationDetailsResponseData;
	}

	public NIGetRecentVehicleStatusDataResponseData getRecentVehicleStatusDataResponseData() {
		return recentVehicleStatusDataResponseData;
	}

	public void setRecentVehicleStatusDataResponseData(
			NIGetRecentVehicleStatusDataResponseData recentVehicleStatusDataResponseData) {
		this.recentVehicleStatusDataResponseData = recentVehicleStatusDataResponseData;
	}
}
