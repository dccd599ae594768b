/*
 * Turns a SOAP climatisation-details reply into an NIGetClimatisationDetailsResponse. parse first
 * fills the header and response fields through the inherited parseHeader and parseResponse. Only
 * when a Data child exists does it copy each known child of Data into an
 * NIGetClimatisationDetailsResponseData, looking them up by the name constants below. State values
 * go through their create factories, the three report timestamps go through
 * NITimeUtils.getTimeFromOtherTimezone, and targetTemperature is read as a nested object with two
 * children of its own. Apart from CabinTemp and OutdoorTemp, each field is set only when its
 * element is present.
 */
package com.qualatra.vw.net.business.ev.getclimatisationdetails.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NICommonUtils;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.Date;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetClimatisationDetailsProtocolhandler extends NIFalBaseProtocolHandler {
	/**
	 * These strings are passed as they stand to hasProperty and getProperty on the Data child.
	 * Their mixed casing, for example CabinTemp against climatisationTemperatureReportTimestamp,
	 * therefore has to match the reply's element names.
	 */
	public static final String CABINTEMP_NAME = "CabinTemp";
	public static final String OUTDOORTEMP_NAME = "OutdoorTemp";
	public static final String CLIMATISATIONSTATE_NAME = "ClimatisationState";
	public static final String TRIGGERSOURCE_NAME = "TriggerSource";
	public static final String FRONTWINDOWHEATINGSTATE_NAME = "FrontWindowHeatingState";
	public static final String REARWINDOWHEATINGSTATE_NAME = "RearWindowHeatingState";
	public static final String CLIMATISATIONSTATEREPORTTIMESTAMP_NAME = "ClimatisationStateReportTimestamp";
	public static final String CLIMATISATIONTEMPERATUREREPORTTIMESTAMP_NAME = "climatisationTemperatureReportTimestamp";
	
	public static final String CLIMATISATIONFOLLOWUPTIME_NAME="climatisationFollowupTime";
	public static final String CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME="climatisationFollowupTimeBattery";
	public static final String CLIMATISATIONWITHOUTHVPOWER_NAME="climatisationWithoutHVPower";
	
	public static final String TARGETTEMPERATURE_NAME="targetTemperature";
	/**
	 * These two names are looked up inside the nested targetTemperature object, not directly in
	 * Data.
	 */
	public static final String MEASUREMENTSTATE_NAME="measurementState";
	public static final String MEASUREMENTVALUE_NAME="measurementValue";
	public static final String CLIMATISATIONDURATION_NAME="climatisationDuration";
	public static final String CLIMATISATIONSETTINGSREPORTTIMESTAMP_NAME="climatisationSettingsReportTimestamp";

	
	
    /**
     * Header and response status are parsed even when Data is missing; in that case the returned
     * response carries no data bean.
     */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
        NIGetClimatisationDetailsResponse falResponse = new NIGetClimatisationDetailsResponse();
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        if (bodyIn.hasProperty("Data")) {
            SoapObject dataSoap = (SoapObject)bodyIn.getProperty("Data");

            NIGetClimatisationDetailsResponseData data = new NIGetClimatisationDetailsResponseData();
			// CabinTemp and OutdoorTemp are read without a hasProperty test, unlike every later
			// field, and are stored in their string form.
			data.setCabinTemp(getProperty(dataSoap, CABINTEMP_NAME).toString());
			data.setOutdoorTemp(getProperty(dataSoap, OUTDOORTEMP_NAME).toString());
			
			if (dataSoap.hasProperty(CLIMATISATIONSTATE_NAME)) {
				String climatisationState = dataSoap.getPropertyAsString(CLIMATISATIONSTATE_NAME);
				data.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.create(climatisationState));
			}

			if (dataSoap.hasProperty(TRIGGERSOURCE_NAME)) {
				data.setTriggerSource(NIGetClimatisationDetailsResponseData.TriggerSource.create(dataSoap.getPropertyAsString(TRIGGERSOURCE_NAME)));
			}

			if (dataSoap.hasProperty(FRONTWINDOWHEATINGSTATE_NAME)) {
				data.setFrontWindowHeatingState(NIGetClimatisationDetailsResponseData.FrontWindowHeatingState.create(dataSoap.getPropertyAsString(FRONTWINDOWHEATINGSTATE_NAME)));
			}

			if (dataSoap.hasProperty(REARWINDOWHEATINGSTATE_NAME)) {
				data.setRearWindowHeatingState(NIGetClimatisationDetailsResponseData.RearWindowHeatingState.create(dataSoap.getPropertyAsString(REARWINDOWHEATINGSTATE_NAME)));
			}

			// A timestamp that fails to parse is logged as a warning, and the setter still runs
			// with null. A malformed value therefore leaves the field null instead of aborting the
			// whole parse. The other two timestamps follow the same pattern.
			if (dataSoap.hasProperty(CLIMATISATIONSTATEREPORTTIMESTAMP_NAME)) {
				Date time = null;
				try {
					time = NITimeUtils.getTimeFromOtherTimezone(dataSoap.getPropertyAsString(CLIMATISATIONSTATEREPORTTIMESTAMP_NAME));
				} catch (ParseException e) {
					NILog.w("",e);
				}
				data.setClimatisationStateReportTimestamp(time);
			}

			if(dataSoap.hasProperty(CLIMATISATIONTEMPERATUREREPORTTIMESTAMP_NAME)){
				Date reportTimestampTime = null;
				try {
					reportTimestampTime = NITimeUtils.getTimeFromOtherTimezone(dataSoap.getPropertyAsString(CLIMATISATIONTEMPERATUREREPORTTIMESTAMP_NAME));
				} catch (ParseException e) {
					NILog.w("",e);
				}

				data.setClimatisationTemperatureReportTimestamp(reportTimestampTime);
			}
			
			if(dataSoap.hasProperty(CLIMATISATIONFOLLOWUPTIME_NAME)){
				data.setClimatisationFollowupTime(getProperty(dataSoap, CLIMATISATIONFOLLOWUPTIME_NAME).toString());
			}
			
			if(dataSoap.hasProperty(CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME)){
				data.setClimatisationFollowupTimeBattery(getProperty(dataSoap, CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME).toString());
			}
			
			if(dataSoap.hasProperty(CLIMATISATIONWITHOUTHVPOWER_NAME)){
				String power=getProperty(dataSoap, CLIMATISATIONWITHOUTHVPOWER_NAME).toString();
				// The text is converted by NICommonUtils.toBoolean and stored as a primitive
				// boolean.
				boolean flag=NICommonUtils.toBoolean(power);
				data.setClimatisationWithoutHVPower(flag);
			}
			
			if(dataSoap.hasProperty(TARGETTEMPERATURE_NAME)){
				SoapObject targetTemperatureSoapObj=(SoapObject)dataSoap.getProperty(TARGETTEMPERATURE_NAME);
				// When the property is non-null, an NITargetTemperature is built and attached even
				// if neither measurementState nor measurementValue is present, in which case both
				// stay unset. A null property leaves the target temperature unset on data.
				if(targetTemperatureSoapObj!=null){
					NITargetTemperature targetTemperature=new NITargetTemperature();
					if(targetTemperatureSoapObj.hasProperty(MEASUREMENTSTATE_NAME)){
						String  measurementState=getProperty(targetTemperatureSoapObj, MEASUREMENTSTATE_NAME).toString();						
						targetTemperature.setMeasurementState(measurementState);
					}
					
					if(targetTemperatureSoapObj.hasProperty(MEASUREMENTVALUE_NAME)){
						targetTemperature.setMeasurementValue(getProperty(targetTemperatureSoapObj, MEASUREMENTVALUE_NAME).toString());
					}
					data.setTargetTemperature(targetTemperature);
				}
			}
			
			// The duration and the follow-up times are kept as raw strings; no unit conversion
			// happens here.
			if(dataSoap.hasProperty(CLIMATISATIONDURATION_NAME)){
				data.setClimatisationDuration(getProperty(dataSoap, CLIMATISATIONDURATION_NAME).toString());
			}
			
			if(dataSoap.hasProperty(CLIMATISATIONSETTINGSREPORTTIMESTAMP_NAME)){
				Date settingTime = null;
				try {
					settingTime = NITimeUtils.getTimeFromOtherTimezone(dataSoap.getPropertyAsString(CLIMATISATIONSETTINGSREPORTTIMESTAMP_NAME));
				} catch (ParseException e) {
					NILog.w("",e);
				}
				data.setClimatisationSettingsReportTimestamp(settingTime);
			}
			
			
            falResponse.setData(data);
        }
        return falResponse;
    }
}
