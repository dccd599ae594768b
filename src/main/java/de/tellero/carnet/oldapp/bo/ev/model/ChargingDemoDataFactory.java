/*
 * Holds one lazily created, process-wide set of sample charging data for the demo DAO. init builds
 * the battery details, max current, minimum battery charging and job status payloads. It bundles
 * them into a new ChargingResponseData with a fixed last update time, which
 * getChargingResponseData then returns for any account id; until init runs, that getter returns
 * null. The battery-details, max-current and job-status helpers also keep references to the
 * objects they build. So the setDemo setters change data already handed out, and a later init
 * discards those changes by building new objects.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponseData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;

import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.Calendar;
import java.util.Date;

public class ChargingDemoDataFactory {
	private NIGetMaxCurrentResponseData maxCurrentResponseData; 
	private  NIGetBatteryChargingDetailsResponseData batteryChargingDetailsResponseData;
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ChargingDemoDataFactory chargingDemoDataFactory;
	private ChargingResponseData chargingResponseData;

	private GetJobStatusResponseData jobStatusData;

	private ChargingDemoDataFactory(){

	}
	public static ChargingDemoDataFactory getInstance(){
		if(chargingDemoDataFactory == null){
			chargingDemoDataFactory = new ChargingDemoDataFactory();
		}
		return chargingDemoDataFactory; 
	}

	public void init(){
		NIGetBatteryChargingDetailsResponseData chargingDetailsResponseData = initBatteryChargingDetailData();
		NIGetMaxCurrentResponseData maxResponseData  = initMaxCurrentData();
		NIGetMinBatteryChargingResponseData minBatteryChargingData = initMinBatteryChargingData();
		GetJobStatusResponseData data = initJobStatusData();

		// A new bundle on each call, so callers holding the old bundle keep its old contents.
		this.chargingResponseData = new ChargingResponseData();
		chargingResponseData.setBatteryChargingDetailsResponseData(chargingDetailsResponseData);
		chargingResponseData.setMaxCurrentResponseData(maxResponseData);
		chargingResponseData.setMinBatteryChargingResponseData(minBatteryChargingData);
		chargingResponseData.setJobStatusResponseData(data);
		// The last update time is a fixed instant parsed by OldTimeUtils, not the current time.
		Date date = OldTimeUtils.getDate("2015-07-13 11:00:16");
		chargingResponseData.setLastUpdateTime(date.getTime());
	}
	
	/**
	 * Does nothing; the current bundle stays in place.
	 */
	public void clear(){
		
	}
	
	public NIGetBatteryChargingDetailsResponseData initBatteryChargingDetailData(){
		batteryChargingDetailsResponseData = new NIGetBatteryChargingDetailsResponseData();
		batteryChargingDetailsResponseData.setPlugConnectionState("connected");
		batteryChargingDetailsResponseData.setExtPowerSupplyState("available");
		batteryChargingDetailsResponseData.setBatteryChargeState("off");
		batteryChargingDetailsResponseData.setTriggerSource("unknown");
		batteryChargingDetailsResponseData.setBatteryConditionState("invalid");
		batteryChargingDetailsResponseData.setBatteryChargeMode("invalid");
		batteryChargingDetailsResponseData.setEnergyFlowState("off");
		batteryChargingDetailsResponseData.setPlugLockState("locked");
		batteryChargingDetailsResponseData.setCruisingRange("35");
		batteryChargingDetailsResponseData.setRemainingChargingTime("60");
		batteryChargingDetailsResponseData.setStateOfCharge("60");
        // Both report timestamps are set to the moment this helper runs.
        Calendar cal =  Calendar.getInstance();
        batteryChargingDetailsResponseData.setChargingStateReportTimeStamp(cal.getTime());
        batteryChargingDetailsResponseData.setBatteryStateReportTimeStamp(cal.getTime());

		return batteryChargingDetailsResponseData;
	}
	public void setDemoBatteryChargeState(String batteryChargeState){
		 // Changes the object inside the current bundle; init (or initBatteryChargingDetailData)
		 // must have run first, since the field starts null.
		 batteryChargingDetailsResponseData.setBatteryChargeState(batteryChargeState);
	 }
	
	public NIGetMaxCurrentResponseData initMaxCurrentData(){
		maxCurrentResponseData = new NIGetMaxCurrentResponseData();
		maxCurrentResponseData.setChargeMaxCurrent("16");
		return maxCurrentResponseData;
	}
	
	public void setDemoMaxCurrentData(String maxCurrent){
		// Changes the object inside the current bundle, so getDBChargingData in the demo DAO
		// parses the new value; this needs init to have run first.
		maxCurrentResponseData.setChargeMaxCurrent(maxCurrent);
	}
	
	public NIGetMinBatteryChargingResponseData initMinBatteryChargingData(){
		// Not kept in a field, so no setter can change it after init.
		NIGetMinBatteryChargingResponseData minBatteryChargingData = new NIGetMinBatteryChargingResponseData();
		minBatteryChargingData.setMinBatteryChargingPct("30");
		minBatteryChargingData.setLastupdateTimeStamp("2015-07-13T11:00:16.000+08:00");
		return minBatteryChargingData;
	}

	public GetJobStatusResponseData initJobStatusData(){
		this.jobStatusData = new GetJobStatusResponseData();
		jobStatusData.setChargeMaxCurrent("16");
		jobStatusData.setChargingPlugLockState("unlockChargePlug");
		jobStatusData.setChargingState("charging");
		jobStatusData.setResponseStatusCode("StartChargingOK");
		return jobStatusData;
	}

	public void setDemoResponseStatusCode(String responseStatusCode){
		// Changes the job status already in the bundle; this needs init or initJobStatusData to
		// have run first.
		jobStatusData.setResponseStatusCode(responseStatusCode);

	}
	public ChargingResponseData getChargingResponseData(String accountId){
		// accountId is ignored, so every account shares one bundle.
		return this.chargingResponseData;
	}
}
