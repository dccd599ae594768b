/*
 * Turns a SOAP response body for a comfort job status query into a GetComfortJobStatusResponse.
 * The inherited parseHeader and parseResponse fill the common parts first. The optional Data
 * element is then copied into a fresh response-data object. Two of its fields, the climatisation
 * state and the response status code, sit directly under Data. The rest sit in a nested
 * climatisation settings element, which holds its own target temperature element. Each field is
 * read only after hasProperty confirms it exists, so an absent element leaves its setter uncalled
 * rather than storing an empty value.
 */
package com.qualatra.vw.net.business.ev.getcomfortjobstatus.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;

import org.ksoap2clone.serialization.SoapObject;

/**
 * The class holds no instance fields of its own, and each parse call builds a new response object,
 * so nothing parsed carries over between calls.
 */
public class GetComfortJobStatusProtocolhandler extends
        NIFalBaseProtocolHandler {

    /**
     * Element names are looked up exactly as written, so their mixed casing matters:
     * WindowHeatingFront, WindowHeatingRear, ClimatisationState and ResponseStatusCode start in
     * upper case while the others start in lower case.
     */
    public static final String COMFORTJOB_RESPONSESTATUSCODE = "ResponseStatusCode";
    public static final String COMFORTJOB_CLIMATISATIONSETTINGS = "climatisationSettings";
    public static final String COMFORTJOB_CLIMATISATIONDURATION = "climatisationDuration";
    public static final String COMFORTJOB_CLIMATISATIONFOLLOWUPTIME = "climatisationFollowupTime";
    public static final String COMFORTJOB_CLIMATISATIONFOLLOWUPTIMEBATTERY = "climatisationFollowupTimeBattery";
    public static final String COMFORTJOB_CLIMATISATIONWITHOUTHVPOWER = "climatisationWithoutHVPower";
    public static final String COMFORTJOB_WINDOWHEATINGFRONT = "WindowHeatingFront";
    public static final String COMFORTJOB_WINDOWHEATINGREAR = "WindowHeatingRear";
    public static final String COMFORTJOB_TARGETTEMPERATURE = "targetTemperature";
    public static final String COMFORTJOB_MEASUREMENTSTATE = "measurementState";
    public static final String COMFORTJOB_MEASUREMENTVALUE = "measurementValue";
    public static final String COMFORTJOB_CLIMATISATIONSTATE = "ClimatisationState";

    /**
     * The order is header, then common response fields, then Data, so the first two are filled in
     * even when the body carries no Data element.
     */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException {
        GetComfortJobStatusResponse falResponse = new GetComfortJobStatusResponse();
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        // The Data element name is a literal here rather than one of the constants above.
        if (bodyIn.hasProperty("Data")) {
            // The cast assumes Data is a complex element; if it arrives as a plain value, the cast
            // throws ClassCastException before any data is set.
            SoapObject dataSoap = (SoapObject) bodyIn
                    .getProperty("Data");
            if (null != dataSoap) {
                GetComfortJobStatusResponseData data = new GetComfortJobStatusResponseData();
                // The settings block is optional; without it only the state and status code below
                // can reach the data object.
                if (dataSoap.hasProperty(COMFORTJOB_CLIMATISATIONSETTINGS)) {
                    SoapObject settingSoap = (SoapObject) dataSoap
                            .getProperty(COMFORTJOB_CLIMATISATIONSETTINGS);
                    if (null != settingSoap) {
                        if (settingSoap
                                .hasProperty(COMFORTJOB_CLIMATISATIONDURATION)) {
                            // Setting values are stored as text via toString and are not
                            // converted, so a duration element is kept as its string form, not as
                            // a number.
                            String climatisationDuration = getProperty(
                                    settingSoap,
                                    COMFORTJOB_CLIMATISATIONDURATION)
                                    .toString();
                            data.setClimatisationDuration(climatisationDuration);
                        }
                        if (settingSoap
                                .hasProperty(COMFORTJOB_CLIMATISATIONFOLLOWUPTIME)) {
                            String climatisationFollowupTime = getProperty(
                                    settingSoap,
                                    COMFORTJOB_CLIMATISATIONFOLLOWUPTIME)
                                    .toString();
                            data.setClimatisationFollowupTime(climatisationFollowupTime);
                        }
                        if (settingSoap
                                .hasProperty(COMFORTJOB_CLIMATISATIONFOLLOWUPTIMEBATTERY)) {
                            String climatisationFollowupTimeBattery = getProperty(
                                    settingSoap,
                                    COMFORTJOB_CLIMATISATIONFOLLOWUPTIMEBATTERY)
                                    .toString();
                            data.setClimatisationFollowupTimeBattery(climatisationFollowupTimeBattery);
                        }
                        if (settingSoap
                                .hasProperty(COMFORTJOB_CLIMATISATIONWITHOUTHVPOWER)) {
                            String climatisationWithoutHVPower = getProperty(
                                    settingSoap,
                                    COMFORTJOB_CLIMATISATIONWITHOUTHVPOWER)
                                    .toString();
                            data.setClimatisationWithoutHVPower(climatisationWithoutHVPower);
                        }
                        if (settingSoap
                                .hasProperty(COMFORTJOB_WINDOWHEATINGFRONT)) {
                            String windowHeatingFront = getProperty(
                                    settingSoap,
                                    COMFORTJOB_WINDOWHEATINGFRONT).toString();
                            data.setWindowHeatingFront(windowHeatingFront);
                        }
                        if (settingSoap
                                .hasProperty(COMFORTJOB_WINDOWHEATINGREAR)) {
                            String windowHeatingRear = getProperty(settingSoap,
                                    COMFORTJOB_WINDOWHEATINGREAR).toString();
                            data.setWindowHeatingRear(windowHeatingRear);
                        }
                        // The target temperature object is created before the null check, so
                        // whenever the element name is present, the data gets a temperature
                        // object, empty if the element itself is null.
                        if (settingSoap
                                .hasProperty(COMFORTJOB_TARGETTEMPERATURE)) {
                            SoapObject targetTemperatureSoap = (SoapObject) settingSoap
                                    .getProperty(COMFORTJOB_TARGETTEMPERATURE);
                            NITargetTemperature targetTemperature = new NITargetTemperature();
                            if (null != targetTemperatureSoap) {
                                // Measurement state and value are each optional; either can be
                                // missing and the other is still copied.
                                if (targetTemperatureSoap
                                        .hasProperty(COMFORTJOB_MEASUREMENTSTATE)) {
                                    String measurementState = getProperty(
                                            targetTemperatureSoap,
                                            COMFORTJOB_MEASUREMENTSTATE)
                                            .toString();
                                    targetTemperature
                                            .setMeasurementState(measurementState);
                                }
                                if (targetTemperatureSoap
                                        .hasProperty(COMFORTJOB_MEASUREMENTVALUE)) {
                                    String measurementValue = getProperty(
                                            targetTemperatureSoap,
                                            COMFORTJOB_MEASUREMENTVALUE)
                                            .toString();
                                    targetTemperature
                                            .setMeasurementValue(measurementValue);
                                }
                            }
                            data.setTargetTemperature(targetTemperature);
                        }
                    }
                }
                // The climatisation state is read from the Data level, beside the settings element
                // and not inside it.
                if (dataSoap.hasProperty(COMFORTJOB_CLIMATISATIONSTATE)) {
                    String climatisationState = getProperty(dataSoap,
                            COMFORTJOB_CLIMATISATIONSTATE).toString();
                    // Unlike the other fields, the state text is turned into a typed value by the
                    // create factory of the state type nested in the climatisation details data
                    // class.
                    data.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState
                            .create(climatisationState));
                }
                // The response status code also lives at the Data level and is stored as raw text.
                if (dataSoap
                        .hasProperty(COMFORTJOB_RESPONSESTATUSCODE)) {
                    String responseStatusCode = getProperty(dataSoap,
                    		COMFORTJOB_RESPONSESTATUSCODE).toString();
                    data.setResponseStatusCode(responseStatusCode);
                }
                
                // The data object is attached whenever Data is present and non-null, even when
                // none of its children matched, so callers may receive an object with every field
                // unset.
                falResponse.setData(data);
            }

        }
        // When Data is missing or null, setData is never called and the response keeps whatever
        // data the base class holds by default.
        return falResponse;
    }

}
