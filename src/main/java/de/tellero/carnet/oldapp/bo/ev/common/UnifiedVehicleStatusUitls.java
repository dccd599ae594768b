/*
 * Copies battery and charging state from a network charging-details response into a stored
 * charging record. The method fills the DBChargingData it is given and returns that same object,
 * so callers may chain on the return value or ignore it.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;

import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

public class UnifiedVehicleStatusUitls {


	private UnifiedVehicleStatusUitls() {
	}

	/**
	 * Both arguments must be non-null, because every line dereferences them. Scalar state fields
	 * are copied unchanged, and the three report timestamps are converted to epoch milliseconds
	 * through getTime().
	 */
	public static DBChargingData getBatteryChargingDetailsResponseToDB(DBChargingData dbChargingData, NIGetBatteryChargingDetailsResponseData batteryChargingDetailsResponseData) {
		dbChargingData.setPlugConnectionState(batteryChargingDetailsResponseData.getPlugConnectionState());
		dbChargingData.setExtPowerSupplyState(batteryChargingDetailsResponseData.getExtPowerSupplyState());
		dbChargingData.setBatteryChargeState(batteryChargingDetailsResponseData.getBatteryChargeState());
		dbChargingData.setTriggerSource(batteryChargingDetailsResponseData.getTriggerSource());
		dbChargingData.setBatteryConditionState(batteryChargingDetailsResponseData.getBatteryConditionState());
		dbChargingData.setBatteryChargeMode(batteryChargingDetailsResponseData.getBatteryChargeMode());
		dbChargingData.setEnergyFlowState(batteryChargingDetailsResponseData.getEnergyFlowState());
		dbChargingData.setPlugLockState(batteryChargingDetailsResponseData.getPlugLockState());
		dbChargingData.setCruisingRange(batteryChargingDetailsResponseData.getCruisingRange());
		dbChargingData.setRemainingChargingTime(batteryChargingDetailsResponseData.getRemainingChargingTime());
		dbChargingData.setStateOfCharge(batteryChargingDetailsResponseData.getStateOfCharge());
		// A missing timestamp is stored as 0 rather than null. For example, a null charging-state
		// report time gives 0, while a time one second after the epoch gives 1000.
		dbChargingData.setChargingStateReportTimeStamp(batteryChargingDetailsResponseData.getChargingStateReportTimeStamp() == null ? 0 :batteryChargingDetailsResponseData.getChargingStateReportTimeStamp().getTime());	
		dbChargingData.setBatteryStateReportTimeStamp(batteryChargingDetailsResponseData.getBatteryStateReportTimeStamp() == null ? 0 : batteryChargingDetailsResponseData.getBatteryStateReportTimeStamp().getTime());
		dbChargingData.setChargingSettingsReportTimestamp(batteryChargingDetailsResponseData.getChargingSettingsReportTimestamp() != null ? batteryChargingDetailsResponseData.getChargingSettingsReportTimestamp().getTime() : 0);
		// Records when this record was last refreshed locally, separate from the vehicle's own
		// report times.
		dbChargingData.setChargeLastUpdateTime(OldTimeUtils.getCurrentTimeMillis());
		return dbChargingData;
	}
}
