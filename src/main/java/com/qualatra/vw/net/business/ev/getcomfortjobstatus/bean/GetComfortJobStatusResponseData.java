/*
 * Carries the result of a comfort job status query by extending the pre-trip climatisation
 * settings data with a raw response status code and a climatisation state. The string constants
 * are the status codes a job can report. They are grouped by action: start and stop climatisation,
 * aborts, start and stop window heating, settings changes, plus Timeout. getResponseStatusCodeList
 * collects the failure and abort codes in lowercase, so a received code can be tested against them
 * once it is lowercased too.
 */
package com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean;

import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;

import java.util.ArrayList;
import java.util.List;

public class GetComfortJobStatusResponseData extends NIGetPreTripClimztsettingResponseData {
	
	/**
	 * Start-climatisation codes; only the failure variants after this OK code go into
	 * getResponseStatusCodeList.
	 */
	public static final String STARTCLIMAOK="StartClimaOK";
	public static final String STARTCLIMAFAILED_VALUE="StartClimaFailed";
	public static final String STARTCLIMAFAILEDCLAMP15_VALUE="StartClimaFailedClamp15";
	public static final String STARTCLIMAFAILEDLMERROR_VALUE="StartClimaFailedLMError";
	public static final String STARTCLIMAFAILEDLMERRORHV_VALUE="StartClimaFailedLMErrorHV";
	public static final String STARTCLIMAFAILEDGEAR_VALUE="StartClimaFailedGear";
	public static final String STARTCLIMAFAILEDGEARP_VALUE="StartClimaFailedGearP";
	public static final String STARTCLIMAFAILEDCHARGEPLUG_VALUE="StartClimaFailedChargePlug";
	public static final String STARTCLIMAFAILEDNOPOWER_VALUE="StartClimaFailedNoPower";
	public static final String STARTCLIMAFAILEDSYNCHERROR_VALUE="StartClimaFailedSynchError";
	
	public static final String STOPCLIMAOK="StopClimaOK";
	public static final String STOPCLIMAFAILED_VALUE="StopClimaFailed";
	public static final String STOPCLIMAFAILEDCLAMP15_VALUE="StopClimaFailedClamp15";
	public static final String STOPCLIMAFAILEDLMERROR_VALUE="StopClimaFailedLMError";
	public static final String STOPCLIMAFAILEDSYNCHERROR_VALUE="StopClimaFailedSynchError";
	
	/**
	 * Abort codes; all seven are included in the failure list.
	 */
	public static final String CLIMAABORTEDLM_VALUE="ClimaAbortedLM";
	public static final String CLIMAABORTEDLMERRORHV_VALUE="ClimaAbortedLMErrorHV";
	public static final String CLIMAABORTEDCLIMAERROR_VALUE="ClimaAbortedClimaError";
	public static final String CLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION_VALUE="ClimaAbortedLMChargingPrioPowerReduction";
	public static final String CLIMAABORTEDLMLOWSOC_VALUE="ClimaAbortedLMLowSOC";
	public static final String CLIMAABORTEDBODYSHELL_VALUE="ClimaAbortedBodyShell";
	public static final String CLIMAABORTEDCLAMP15_VALUE="ClimaAbortedClamp15";
	
	/**
	 * Window heating codes; the start and stop failure variants join the failure list, and the OK
	 * codes do not.
	 */
	public static final String STARTWINDOWHEATINGOK="StartWindowHeatingOK";
	public static final String STARTWINDOWHEATINGFAILED_VALUE="StartWindowHeatingFailed";
	public static final String STARTWINDOWHEATINGFAILEDCLAMP15_VALUE="StartWindowHeatingFailedClamp15";
	public static final String STARTWINDOWHEATINGFAILEDLMERROR_VALUE="StartWindowHeatingFailedLMError";
	
	public static final String STOPWINDOWHEATINGOK="StopWindowHeatingOK";
	public static final String STOPWINDOWHEATINGFAILED_VALUE="StopWindowHeatingFailed";
	public static final String STOPWINDOWHEATINGFAILEDCLAMP15_VALUE="StopWindowHeatingFailedClamp15";
	public static final String STOPWINDOWHEATINGFAILEDLMERROR_VALUE="StopWindowHeatingFailedLMError";
	
	/**
	 * Settings-change codes; the three failure variants are in the failure list, and the OK code
	 * is not.
	 */
	public static final String CHANGESETTINGSOK="ChangeSettingsOK";
	public static final String CHANGESETTINGSFAILED_VALUE="ChangeSettingsFailed";
	public static final String CHANGESETTINGSFAILEDLMERROR_VALUE="ChangeSettingsFailedLMError";
	public static final String CHANGESETTINGSFAILEDSYNCHERROR_VALUE="ChangeSettingsFailedSynchError";
	
	/**
	 * Timeout is not in getResponseStatusCodeList, so a membership test there does not count it as
	 * a failure.
	 */
	public static final String TIMEOUT_VALUE="Timeout";

	
	/**
	 * Stored with its original casing, so it must be lowercased before it can be matched against
	 * getResponseStatusCodeList; for example, StartClimaFailedGear is found only as
	 * startclimafailedgear.
	 */
	private String responseStatusCode;
	/**
	 * Uses the state type from the climatisation details bean, so both responses report the state
	 * in the same form.
	 */
	private NIGetClimatisationDetailsResponseData.ClimatsationState climatisationState;

	/**
	 * Builds a new list of 29 entries on every call: 9 start, 4 stop, 7 abort, 3 start window
	 * heating, 3 stop window heating and 3 settings-change codes. The OK codes and Timeout are
	 * left out, so contains on a lowercased code separates a failure or abort from a success or a
	 * timeout. Changing the returned list does not affect later calls.
	 */
	public static List<String> getResponseStatusCodeList(){
		List<String> list=new ArrayList<String>();
		
		list.add(STARTCLIMAFAILED_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDCLAMP15_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDLMERROR_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDLMERRORHV_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDGEAR_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDGEARP_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDCHARGEPLUG_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDNOPOWER_VALUE.toLowerCase());
		list.add(STARTCLIMAFAILEDSYNCHERROR_VALUE.toLowerCase());
		
		list.add(STOPCLIMAFAILED_VALUE.toLowerCase());
		list.add(STOPCLIMAFAILEDCLAMP15_VALUE.toLowerCase());
		list.add(STOPCLIMAFAILEDLMERROR_VALUE.toLowerCase());
		list.add(STOPCLIMAFAILEDSYNCHERROR_VALUE.toLowerCase());
		
		list.add(CLIMAABORTEDLM_VALUE.toLowerCase());
		list.add(CLIMAABORTEDLMERRORHV_VALUE.toLowerCase());
		list.add(CLIMAABORTEDCLIMAERROR_VALUE.toLowerCase());
		list.add(CLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION_VALUE.toLowerCase());
		list.add(CLIMAABORTEDLMLOWSOC_VALUE.toLowerCase());
		list.add(CLIMAABORTEDBODYSHELL_VALUE.toLowerCase());
		list.add(CLIMAABORTEDCLAMP15_VALUE.toLowerCase());
		
		list.add(STARTWINDOWHEATINGFAILED_VALUE.toLowerCase());
		list.add(STARTWINDOWHEATINGFAILEDCLAMP15_VALUE.toLowerCase());
		list.add(STARTWINDOWHEATINGFAILEDLMERROR_VALUE.toLowerCase());
		
		list.add(STOPWINDOWHEATINGFAILED_VALUE.toLowerCase());
		list.add(STOPWINDOWHEATINGFAILEDCLAMP15_VALUE.toLowerCase());
		list.add(STOPWINDOWHEATINGFAILEDLMERROR_VALUE.toLowerCase());
		
		list.add(CHANGESETTINGSFAILED_VALUE.toLowerCase());
		list.add(CHANGESETTINGSFAILEDLMERROR_VALUE.toLowerCase());
		list.add(CHANGESETTINGSFAILEDSYNCHERROR_VALUE.toLowerCase());
		
		return list;
	}

	public NIGetClimatisationDetailsResponseData.ClimatsationState getClimatisationState() {
		return climatisationState;
	}

	public void setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState climatisationState) {
		this.climatisationState = climatisationState;
	}

	public String getResponseStatusCode() {
		return responseStatusCode;
	}

	public void setResponseStatusCode(String responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}
}
