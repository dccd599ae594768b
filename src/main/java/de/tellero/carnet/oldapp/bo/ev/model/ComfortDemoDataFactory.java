/*
 * Builds one shared set of fixed climatisation sample responses that can stand in for real vehicle
 * replies. getInstance creates the single instance on first use. init then fills a new
 * ComfortResponseData from the three init* builders, sets its lastUpdateTime, and gives a new
 * UnifiedVehicleStatusResponseData a window-heating timestamp. Until init has run on the instance,
 * both data getters return null, and each later call to init replaces both objects. All three
 * builders put the same MEASUREMENT_VALUE target temperature with a VALID state and parse the same
 * timestamp string, so the three sample responses agree with each other.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.core.util.NICommonUtils;

import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.Date;

/**
 * The constructor is private, so code outside this class can only obtain an instance through
 * getInstance.
 */
public class ComfortDemoDataFactory {
    /**
     * Shared instance, null until getInstance first runs; setComfortDemoDataFactory can replace it
     * or set it back to null.
     */
    private static ComfortDemoDataFactory comfortDemoDataFactory;
    /**
     * Target-temperature value kept as a string because setMeasurementValue takes one; all three
     * builders use it, so a change here shows up in every sample response.
     */
    public static final String MEASUREMENT_VALUE = "2950";

    /**
     * Every call builds new objects rather than updating the old ones, so a reference taken before
     * a second call keeps pointing at the earlier data.
     */
    public void init() {
        comfortResponseData = new ComfortResponseData();

        NIGetClimatisationDetailsResponseData clzDetailsResponse = initClimatisationDetailsResponseData();
        comfortResponseData.setClimatisationDetailsResponseData(clzDetailsResponse);

        NIGetPreTripClimztsettingResponseData pretripClzResponse = initPreTripClimztsettingResponseData();
        comfortResponseData.setPreTripClimztsettingResponseData(pretripClzResponse);
        
        GetComfortJobStatusResponseData getComfortJobStatusResponseData = initGetComfortJobStatusResponseData();
        comfortResponseData.setGetComfortJobStatusResponseData(getComfortJobStatusResponseData);

        // lastUpdateTime holds epoch milliseconds taken from Date.getTime(), while the response
        // beans hold Date objects.
        Date date = OldTimeUtils.getDate("2015-07-13 11:00:16");
        comfortResponseData.setLastUpdateTime(date.getTime());
        
        unifiedVehicleStatusResponseData = new UnifiedVehicleStatusResponseData();
        // The vehicle status object gets its own parse of the same string instead of reusing the
        // Date read just above.
        date = OldTimeUtils.getDate("2015-07-13 11:00:16");
        unifiedVehicleStatusResponseData.setWindowHeatingStateReportTimestamp(date);
    }

    /**
     * Returns a new object on each call; temperatures and follow-up times are set as strings
     * exactly as written, with no unit conversion in this code.
     */
    public NIGetClimatisationDetailsResponseData initClimatisationDetailsResponseData() {
        NIGetClimatisationDetailsResponseData clzDetailsResponse = new NIGetClimatisationDetailsResponseData();
        clzDetailsResponse.setCabinTemp("20");
        clzDetailsResponse.setOutdoorTemp("3080");
        clzDetailsResponse.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.HEATING);
        clzDetailsResponse.setTriggerSource(NIGetClimatisationDetailsResponseData.TriggerSource.VEHICLE);
        clzDetailsResponse.setFrontWindowHeatingState(NIGetClimatisationDetailsResponseData.FrontWindowHeatingState.ON);
        clzDetailsResponse.setRearWindowHeatingState(NIGetClimatisationDetailsResponseData.RearWindowHeatingState.ON);

        // This one Date serves as the state and temperature report timestamps here and as the
        // settings report timestamp further down.
        Date date = OldTimeUtils.getDate("2015-07-13 11:00:16");
        clzDetailsResponse.setClimatisationStateReportTimestamp(date);
        clzDetailsResponse.setClimatisationTemperatureReportTimestamp(date);

        clzDetailsResponse.setClimatisationFollowupTime("20");
        clzDetailsResponse.setClimatisationFollowupTimeBattery("30");
        // Unlike the other two builders, this bean takes a plain boolean rather than the
        // EVCommonUtils.booleanToString form.
        clzDetailsResponse.setClimatisationWithoutHVPower(false);

        // Each builder creates its own NITargetTemperature, so changing one response's target
        // temperature leaves the other two unchanged.
        NITargetTemperature targetTemperature = new NITargetTemperature();
        targetTemperature.setMeasurementState(NICommonUtils.MeasurementState.VALID.toString());
        targetTemperature.setMeasurementValue(MEASUREMENT_VALUE);
        clzDetailsResponse.setTargetTemperature(targetTemperature);
        
        clzDetailsResponse.setClimatisationDuration("0");
        clzDetailsResponse.setClimatisationSettingsReportTimestamp(date);
        return clzDetailsResponse;
    }

    /**
     * Repeats the duration, follow-up times and target temperature from
     * initClimatisationDetailsResponseData, but passes every flag as a string through
     * EVCommonUtils.booleanToString and sets front and rear window heating as separate settings,
     * both true.
     */
    public NIGetPreTripClimztsettingResponseData initPreTripClimztsettingResponseData() {
        NIGetPreTripClimztsettingResponseData preTripClzResponse = new NIGetPreTripClimztsettingResponseData();
        preTripClzResponse.setClimatisationDuration("0");
        preTripClzResponse.setClimatisationFollowupTime("20");
        preTripClzResponse.setClimatisationFollowupTimeBattery("30");
        preTripClzResponse.setClimatisationWithoutHVPower(EVCommonUtils.booleanToString(false));
        preTripClzResponse.setWindowHeatingFront(EVCommonUtils.booleanToString(true));
        preTripClzResponse.setWindowHeatingRear(EVCommonUtils.booleanToString(true));
        NITargetTemperature targetTemperature = new NITargetTemperature();
        targetTemperature.setMeasurementState(NICommonUtils.MeasurementState.VALID.toString());
        targetTemperature.setMeasurementValue(MEASUREMENT_VALUE);
        preTripClzResponse.setTargetTemperature(targetTemperature);
		Date date = OldTimeUtils.getDate("2015-07-13 11:00:16");
        preTripClzResponse.setClimzSettingTimestamp(date);
        return preTripClzResponse;
    }
    
    /**
     * Carries the same settings as initPreTripClimztsettingResponseData, and adds a HEATING
     * climatisation state taken from the details response's enum plus a response status code.
     */
    public GetComfortJobStatusResponseData initGetComfortJobStatusResponseData() {
    	GetComfortJobStatusResponseData getComfortJobStatusResponseData = new GetComfortJobStatusResponseData();
    	getComfortJobStatusResponseData.setClimatisationDuration("0");
    	getComfortJobStatusResponseData.setClimatisationFollowupTime("20");
    	getComfortJobStatusResponseData.setClimatisationFollowupTimeBattery("30");
    	getComfortJobStatusResponseData.setClimatisationWithoutHVPower(EVCommonUtils.booleanToString(false));
    	getComfortJobStatusResponseData.setWindowHeatingFront(EVCommonUtils.booleanToString(true));
    	getComfortJobStatusResponseData.setWindowHeatingRear(EVCommonUtils.booleanToString(true));
    	NITargetTemperature targetTemperature = new NITargetTemperature();
    	targetTemperature.setMeasurementState(NICommonUtils.MeasurementState.VALID.toString());
    	targetTemperature.setMeasurementValue(MEASUREMENT_VALUE);
    	getComfortJobStatusResponseData.setTargetTemperature(targetTemperature);
		Date date = OldTimeUtils.getDate("2015-07-13 11:00:16");
		getComfortJobStatusResponseData.setClimzSettingTimestamp(date);
		getComfortJobStatusResponseData.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.HEATING);
		getComfortJobStatusResponseData.setResponseStatusCode("");
		return getComfortJobStatusResponseData;
    }
    

    private ComfortResponseData comfortResponseData;
    private UnifiedVehicleStatusResponseData unifiedVehicleStatusResponseData;

    private ComfortDemoDataFactory() {
    }

    /**
     * Creates the instance only when the field is null and does not call init, so its data getters
     * return null until init is called on it.
     */
    public static ComfortDemoDataFactory getInstance() {
        if (comfortDemoDataFactory == null) {
            comfortDemoDataFactory = new ComfortDemoDataFactory();
        }
        return comfortDemoDataFactory;
    }

    /**
     * Unlike getInstance, this returns the field as it is without creating anything, so it yields
     * null before the first getInstance call.
     */
    public static ComfortDemoDataFactory getComfortDemoDataFactory() {
        return comfortDemoDataFactory;
    }

    /**
     * Replaces the instance that getInstance returns; passing null makes the next getInstance call
     * build a fresh, uninitialised instance.
     */
    public static void setComfortDemoDataFactory(ComfortDemoDataFactory comfortDemoDataFactory) {
        ComfortDemoDataFactory.comfortDemoDataFactory = comfortDemoDataFactory;
    }

    /**
     * Null until init has run on this instance.
     */
    public ComfortResponseData getComfortResponseData() {
        return comfortResponseData;
    }

    public void setComfortResponseData(ComfortResponseData comfortResponseData) {
        this.comfortResponseData = comfortResponseData;
    }

    public UnifiedVehicleStatusResponseData getUnifiedVehicleStatusResponseData() {
        return unifiedVehicleStatusResponseData;
    }
}
