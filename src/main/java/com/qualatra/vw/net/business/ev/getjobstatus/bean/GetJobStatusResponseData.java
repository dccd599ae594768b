/*
 * Holds job-status response fields as raw strings, plus string constants that callers can compare
 * them against: response codes, OK status codes, a start-charging status and charging states.
 * Nothing here parses or checks values; the class only stores them and exposes the constants and
 * the status-code list.
 */
package com.qualatra.vw.net.business.ev.getjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class GetJobStatusResponseData extends NIFalBaseResponseData {
	private String responseCode;
	private String responseStatusCode;
	private String chargingState;
	private String chargingPlugLockState;
	private String chargeMaxCurrent;
	/**
	 * The codes are kept as strings, so they compare against responseCode by text equality without
	 * any numeric parsing.
	 */
	public static final String CHARGING_RESPONSECODE_SUCCESS = "2000";
	public static final String CHARGING_RESPONSECODE_FAIL = "1011";
	public static final String STOPCHARGINGOK = "StopChargingOK";
	public static final String STARTCHARGINGOK = "StartChargingOK";
	public static final String CHANGESETTINGSOK = "ChangeSettingsOK";
	/**
	 * This value is a prefix of several entries in responseStatusCodes, such as
	 * StartChargingFailed, so a startsWith check against it would also match failures; only an
	 * exact equals tells them apart.
	 */
	public static final String CHARGING_RESPONSESTATUSCODE_STARTCHARGING = "StartCharging";
	public static final String CHARGING_STATE_CHARGING = "charging";
	public static final String CHARGING_STATE_INVALID = "invalid";
	public static final String CHARGING_STATE_OFF = "off";
	public static final String CHARGING_STATE_UNSUPPORTED = "unsupported";
	
	/**
	 * The list has 23 entries, and every name denotes a failure, abort, error or timeout; none of
	 * the OK constants above appear in it. Because StartChargingFailed is itself a prefix of other
	 * entries, matching must be exact to tell them apart.
	 */
	public static String[] responseStatusCodes = {
	        "StartChargingFailedClamp15",
	        "StartChargingFailed",
	        "StartChargingFailedLMError",
	        "StartChargingFailedLMErrorHV",
	        "StartChargingFailedChargePlug",
	        "StartChargingFailedNoPower",
	        "StartChargingFailedSynchError",
	        "StopChargingFailed",
	        "StopChargingFailedClamp15",
	        "StopChargingFailedSynchError",
	        "ChangeSettingsFailed",
	        "ChangeSettingsFailedLMError",
	        "ChangeSettingsFailedSynchError",
	        "ChargePlugAutolockError",
	        "ChargingAbortedLM",
	        "StopChargingFailedLMError",
	        "Timeout",
	        "StartChargingFailedGearP",
	        "ChargingAbortedPlugUnlocked",
	        "ChargingAbortedNoPowerSupply",
	        "ChargingAbortedErrorHV",
	        "ChargingAbortedErrorControlDevice",
	        "StatusRequestFailed",
	    };

	/**
	 * Plain accessors; values are stored as given, with no check against the constants above.
	 */
	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseStatusCode() {
		return responseStatusCode;
	}

	public void setResponseStatusCode(String responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}

	public String getChargingState() {
		return chargingState;
	}

	public void setChargingState(String chargingState) {
		this.chargingState = chargingState;
	}

	public String getChargingPlugLockState() {
		return chargingPlugLockState;
	}

	public void setChargingPlugLockState(String chargingPlugLockState) {
		this.chargingPlugLockState = chargingPlugLockState;
	}

	public String getChargeMaxCurrent() {
		return chargeMaxCurrent;
	}

	public void setChargeMaxCurrent(String chargeMaxCurrent) {
		this.chargeMaxCurrent = chargeMaxCurrent;
	}

}
