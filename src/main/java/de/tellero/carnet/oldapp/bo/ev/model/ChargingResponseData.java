/*
 * Bundles four charging payloads (battery details, max current, minimum battery charging and job
 * status) with a last update time, as built by ChargingDemoDataFactory.init and read by the demo
 * DAO. The setters store the given references directly, so later changes to a payload object show
 * through the getters.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponseData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;

public class ChargingResponseData {
	private NIGetBatteryChargingDetailsResponseData batteryChargingDetailsResponseData;
	private NIGetMaxCurrentResponseData maxCurrentResponseData;
	private NIGetMinBatteryChargingResponseData minBatteryChargingResponseData;
	private GetJobStatusResponseData jobStatusResponseData;
	/**
	 * Epoch milliseconds, as set from Date.getTime in the demo factory; 0 until setLastUpdateTime
	 * is called.
	 */
	private long lastUpdateTime;
	public ChargingResponseData() {
	}
	public NIGetBatteryChargingDetailsResponseData getBatteryChargingDetailsResponseData() {
		return batteryChargingDetailsResponseData;
	}
	public void setBatteryChargingDetailsResponseData(
			NIGetBatteryChargingDetailsResponseData batteryChargingDetailsResponseData) {
		this.batteryChargingDetailsResponseData = batteryChargingDetailsResponseData;
	}
	public NIGetMaxCurrentResponseData getMaxCurrentResponseData() {
		return maxCurrentResponseData;
	}
	public void setMaxCurrentResponseData(NIGetMaxCurrentResponseData maxCurrentResponseData) {
		this.maxCurrentResponseData = maxCurrentResponseData;
	}
	public NIGetMinBatteryChargingResponseData getMinBatteryChargingResponseData() {
		return minBatteryChargingResponseData;
	}
	public void setMinBatteryChargingResponseData(
			NIGetMinBatteryChargingResponseData minBatteryChargingResponseData) {
		this.minBatteryChargingResponseData = minBatteryChargingResponseData;
	}
	public GetJobStatusResponseData getJobStatusResponseData() {
		return jobStatusResponseData;
	}
	public void setJobStatusResponseData(GetJobStatusResponseData jobStatusResponseData) {
		this.jobStatusResponseData = jobStatusResponseData;
	}
	public long getLastUpdateTime() {
		return this.lastUpdateTime;
	}
	
	public void setLastUpdateTime(long lastUpdateTime){
		this.lastUpdateTime = lastUpdateTime;
	}
}
