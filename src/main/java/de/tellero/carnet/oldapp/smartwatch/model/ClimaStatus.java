package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the clima status information for a vehicle to be delivered
 *   to the wearable application.
 */
public class ClimaStatus implements MessageData {
	
	/**
	 * Float.MAX_VALUE is the starting value of both temperatures until a setter runs, and toJson
	 * sends it unchanged. acStatus starts as INVALID.
	 */
	public ClimaStatus() {
	    this.outdoorTemp = Float.MAX_VALUE;
	    this.targetTemp = Float.MAX_VALUE;
	    this.climaWithExternalPowerSupply = false;
	    this.acStatus = ACStatus.INVALID;
	}
	
	/**
	 * The Current Outdoor Temp 
	 */
	private float outdoorTemp;
	
	/**
	 * The Target Temp 
	 */
	private float targetTemp;
	
	/**
	 * For remote clima with settings
	 */
	private boolean climaWithExternalPowerSupply;
	
	/**
	 * The current HVAC mode 
	 */
	private ACStatus acStatus;

	/**
	 * Gets the current outside temperature from the vehicles
	 *   sensors.
	 * 
	 * @return
	 */
	public float getOutdoorTemp() {
		return outdoorTemp;
	}

	/**
	 * Sets the current outside temperature
	 *   from the vehicles sensors.
	 * 
	 * @param outdoorTemp
	 */
	public void setOutdoorTemp(float outdoorTemp) {
		this.outdoorTemp = outdoorTemp;
	}
	
	/**
	 * Gets the A/C or heater target temperature.
	 * 
	 * @return
	 */
	public float getTargetTemp() {
		return targetTemp;
	}

	/**
	 * Sets the A/C or heater target temperature.
	 * 
	 * @param targetTemp
	 */
	public void setTargetTemp(float targetTemp) {
		this.targetTemp = targetTemp;
	} 

	/**
	 * Returns true if the Climatization with External power supply is configured.
	 * @return
	 */
	public boolean isClimaWithExternalPowerSupply() {
		return climaWithExternalPowerSupply;
	}

	/**
	 * Sets the Climatization with External power supply setting.
	 * @param climaWithExternalPowerSupply
	 */
	public void setClimaWithExternalPowerSupply(boolean climaWithExternalPowerSupply) {
		this.climaWithExternalPowerSupply = climaWithExternalPowerSupply;
	}
	
	/**
	 * Gets the current HVAC mode.
	 * 
	 * @return
	 */
	public ACStatus getAcStatus() {
		return acStatus;
	}
	
	/**
	 * Sets the current HVAC mode.
	 * 
	 * @param acStatus
	 */
	public void setAcStatus(ACStatus acStatus) {
		this.acStatus = acStatus;
	}
	
	@Override
	public MessageTypeEnum getType() {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();

		// org.json rejects NaN and infinite numbers, so setting either temperature to such a value
		// makes toJson throw JSONException.
		jo.put("outdoorTemp", outdoorTemp);
		jo.put("targetTemp", targetTemp);
		jo.put("climaWithExternalPowerSupply", climaWithExternalPowerSupply);
		// A null acStatus is sent as explicit JSON null; otherwise the constant name is sent, e.g.
		// "COOLING".
		if(acStatus != null) {
			jo.put("acStatus", acStatus.toString());
		} else {
			jo.put("acStatus", JSONObject.NULL);
		}

		return jo;
	}
	
}
