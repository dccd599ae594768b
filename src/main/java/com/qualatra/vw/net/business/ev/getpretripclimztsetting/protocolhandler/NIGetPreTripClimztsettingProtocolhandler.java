/*
 * Parses the SOAP reply of the pre-trip climatisation setting query into an
 * NIGetPreTripClimztsettingResponse. After the inherited header and status parsing, a Data
 * element, when present, is read in two parts. The nested climatisationSettings element supplies
 * the durations, flags and window-heating states, plus a nested targetTemperature element.
 * climzSettingTimestamp sits directly under Data and is converted to a Date. Each value is copied
 * only when its element exists, so the data bean keeps nulls for the rest.
 */
package com.qualatra.vw.net.business.ev.getpretripclimztsetting.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.Date;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetPreTripClimztsettingProtocolhandler extends
        NIFalBaseProtocolHandler
{
    /**
     * Log tag used when the settings timestamp cannot be parsed.
     */
    private static final String TAG = NIGetPreTripClimztsettingProtocolhandler.class
            .getSimpleName();
    /**
     * climatisationSettings
     */
    public static final String CLIMATISATION_SETTINGS = "climatisationSettings";

    /**
     *  提前加热时间名称
     */
    public static final String CLIMATISATIONDURATION_NAME = "climatisationDuration";
    /**
     *  发动机启动后空调关空时间
     */
    public static final String CLIMATISATIONFOLLOWUPTIME_NAME = "climatisationFollowupTime";
    /**
     * 电池启动后空调关空时间
     */
    public static final String CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME = "climatisationFollowupTimeBattery";
    /**
     *  电池供电状态
     */
    public static final String CLIMATISATIONWITHOUTHVPOWER_NAME = "climatisationWithoutHVPower";
    /**
     *  空调目标温度
     */
    public static final String TARGETTEMPERATURE_NAME = "targetTemperature";
    
    /**
     *  前车窗加热状态
     */
    public static final String WINDOWHEATINGFRONT_NAME = "WindowHeatingFront";
    /**
     *  后车窗加热状态
     */
    public static final String WINDOWHEATINGREAR_NAME = "WindowHeatingRear";
    /**
     * 设置时间戳
     */
    public static final String CLIMZSETTINGTIMESTAMP_NAME = "climzSettingTimestamp";

    /**
     * 测量温度状态
     */
    public static final String MEASUREMENTSTATE_NAME = "measurementState";

    /**
     * 测量温度值
     */
    public static final String MEASUREMENTVALUE_NAME = "measurementValue";

    
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIGetPreTripClimztsettingResponse falResponse = new NIGetPreTripClimztsettingResponse();
        // Header and status are parsed first, so they are present on the response even if Data is
        // missing.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        if (bodyIn.hasProperty("Data"))
        {
            SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");
            // The data bean is created and attached whenever Data exists, even if it ends up
            // empty, so getData() is non-null in that case.
            NIGetPreTripClimztsettingResponseData data = new NIGetPreTripClimztsettingResponseData();
            if (dataSoap != null)
            {
                // Only the settings below are nested in climatisationSettings. Without that
                // element none of them are read, but the timestamp further down still is.
                if (dataSoap.hasProperty(CLIMATISATION_SETTINGS))
                {
                    SoapObject settingsSoap = (SoapObject)dataSoap.getProperty(CLIMATISATION_SETTINGS);
                    if(settingsSoap.hasProperty(CLIMATISATIONDURATION_NAME))
                    {
                    	 // Durations and follow-up times go through the inherited getProperty
                    	 // helper and toString, while the flag fields below use
                    	 // getPropertyAsString. Both end up as text.
                    	 data.setClimatisationDuration(getProperty(settingsSoap,
                                 CLIMATISATIONDURATION_NAME).toString());
                    }
                    if(settingsSoap.hasProperty(CLIMATISATIONFOLLOWUPTIME_NAME))
                    {
                    	data.setClimatisationFollowupTime(getProperty(settingsSoap,
                                CLIMATISATIONFOLLOWUPTIME_NAME).toString());
                    }
                    if(settingsSoap.hasProperty(CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME))
                    {
                    	data.setClimatisationFollowupTimeBattery(getProperty(settingsSoap,
                                CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME).toString());
                    }
                    if(settingsSoap.hasProperty(CLIMATISATIONWITHOUTHVPOWER_NAME))
                    {
                    	data.setClimatisationWithoutHVPower(
                    			settingsSoap.getPropertyAsString(CLIMATISATIONWITHOUTHVPOWER_NAME));
                    }
                    
                    // These two names start with a capital letter, unlike the other settings, and
                    // are looked up exactly as written.
                    if(settingsSoap.hasProperty(WINDOWHEATINGFRONT_NAME))
                    {
                    	 data.setWindowHeatingFront(
                    			 settingsSoap.getPropertyAsString(WINDOWHEATINGFRONT_NAME));
                    }
                   
                    if(settingsSoap.hasProperty(WINDOWHEATINGREAR_NAME))
                    {
                    	data.setWindowHeatingRear(
                    			settingsSoap.getPropertyAsString(WINDOWHEATINGREAR_NAME));
                    }
                    
                    if (settingsSoap.hasProperty(TARGETTEMPERATURE_NAME))
                    {
                        // targetTemperature is itself a structure with a measurement state and a
                        // value. Its bean is attached only when the element is non-null, and each
                        // part is set only if present.
                        SoapObject targetTemperatrueObj = 
                        		(SoapObject)settingsSoap.getProperty(TARGETTEMPERATURE_NAME);
                        if (targetTemperatrueObj != null)
                        {
                            NITargetTemperature targetTemperature = 
                            		new NITargetTemperature();
                            if (targetTemperatrueObj.hasProperty(MEASUREMENTSTATE_NAME))
                            {
                                // State and value are stored as text via toString, with no numeric
                                // conversion of the temperature.
                                targetTemperature
                                        .setMeasurementState(getProperty(
                                                targetTemperatrueObj,
                                                MEASUREMENTSTATE_NAME)
                                                .toString());
                            }
                            if (targetTemperatrueObj.hasProperty(MEASUREMENTVALUE_NAME))
                            {
                                targetTemperature
                                        .setMeasurementValue(getProperty(
                                                targetTemperatrueObj,
                                                MEASUREMENTVALUE_NAME)
                                                .toString());
                            }
                            data.setTargetTemperature(targetTemperature);
                        }
                    }
                	
                }
    
    
                // The timestamp is read from Data itself, not from climatisationSettings, and is
                // converted from its string form by NITimeUtils.getTimeFromOtherTimezone.
                if (dataSoap.hasProperty(CLIMZSETTINGTIMESTAMP_NAME))
                {
                	Date climzSettingTimestamp = null;
                	try
					{
						climzSettingTimestamp = NITimeUtils
								.getTimeFromOtherTimezone(dataSoap
										.getPropertyAsString(CLIMZSETTINGTIMESTAMP_NAME));
					} 
                	catch (ParseException e)
					{
						// A timestamp that fails to parse is only logged as a warning. Parsing
						// continues and the field is set to null below.
						NILog.w(TAG,e);
					}
                	data.setClimzSettingTimestamp(climzSettingTimestamp);
                }
            }
            falResponse.setData(data);
        }
        return falResponse;
    }

}
