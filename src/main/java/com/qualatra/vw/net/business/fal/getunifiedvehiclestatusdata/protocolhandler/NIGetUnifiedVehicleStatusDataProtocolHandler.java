/*
 * Turns a SOAP reply for a unified vehicle status query into one response object whose payload
 * bundles three beans: battery charging details, climatisation details and recent vehicle status.
 * parse reads the common header and result first, then walks the Data node in a fixed order:
 * ChargingData, charging timestamps, ClimatisationData, climatisation timestamps, repeated door
 * and window children, then parking lights, clamp state, service data, location and RVSTimestamp.
 * Several values read once are written into more than one bean; state of charge, for instance,
 * lands in charging details, recent status and the status-change bean. Nodes guarded by
 * hasProperty are simply skipped when absent. Most timestamp parse errors are logged and stored as
 * null, while an unparsable RVSTimestamp aborts parsing with a business exception.
 */
package com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITemperature;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIClampState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIPlugConnectionState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NICommonUtils;
import com.qualatra.vw.net.core.util.NIStringUtils;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2clone.serialization.SoapObject;

/**
 * Protocol handler for the unified status call; parse is its entry point and getCount is only a
 * helper for the RVSTimestamp cleanup.
 */
public class NIGetUnifiedVehicleStatusDataProtocolHandler extends
        NIFalBaseProtocolHandler
{

    /**
     * Log tag for the warnings written when a report timestamp fails to parse.
     */
    private static final String TAG = NIGetUnifiedVehicleStatusDataProtocolHandler.class.getSimpleName();

    /**
     * SOAP element names looked up in the reply; the mixed capitalisation (for example
     * "climatisationFollowupTime" beside "ClimatisationSettings") must match the element names
     * exactly, because hasProperty and getProperty compare them as given. TRIGGERSOURCE_NAME is
     * reused under both ChargingData and ClimatisationData, and the two MEASUREMENT names are
     * reused under the cabin, outdoor and target temperature nodes.
     */
    public static final String EXTPOWERSUPPLYSTATE_NAME = "ExtPowerSupplyState";

    public static final String BATTERYSTATEREPORTTIMESTAMP_NAME = "BatteryStateReportTimestamp";

    public static final String ENERGYFLOWSTATE_NAME = "EnergyFlowState";

    public static final String TRIGGERSOURCE_NAME = "TriggerSource";

    public static final String BATTERYCONDITIONSTATE_NAME = "BatteryConditionState";

    public static final String REMAININGCHARGINGTIME_NAME = "RemainingChargingTime";

    public static final String CRUISINGRANGE_NAME = "CruisingRange";

    public static final String CHARGINGMAXCURRENTAMP_NAME = "ChargingMaxCurrentAmp";

    public static final String CHARGINGSTATEREPORTTIMESTAMP_NAME = "ChargingStateReportTimestamp";

    public static final String PLUGLOCKSTATE_NAME = "PlugLockState";

    public static final String PLUGCONNECTIONSTATE_NAME = "PlugConnectionState";

    public static final String STATEOFCHARGE_NAME = "StateOfCharge";

    public static final String BATTERYCHARGESTATE_NAME = "BatteryChargeState";

    public static final String BATTERYCHARGEMODE_NAME = "BatteryChargeMode";

    public static final String CHARGINGSETTINGSREPORTTIMESTAMP_NAME = "ChargingSettingsReportTimestamp";

    public static final String CLIMATISATIONFOLLOWUPTIME_NAME = "climatisationFollowupTime";

    public static final String CLIMATISATIONSTATEREPORTTIMESTAMP_NAME = "ClimatisationStateReportTimestamp";

    public static final String CLIMATISATIONSETTINGS_NAME = "ClimatisationSettings";

    public static final String CLIMATISATIONWITHOUTHVPOWER_NAME = "climatisationWithoutHVPower";

    public static final String CLIMATISATIONTEMPERATUREREPORTTIMESTAMP_NAME = "ClimatisationTemperatureReportTimestamp";

    public static final String FRONTWINDOWHEATINGSTATE_NAME = "frontWindowHeatingState";

    public static final String CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME = "climatisationFollowupTimeBattery";

    public static final String MEASUREMENTVALUE_NAME = "measurementValue";

    public static final String MEASUREMENTSTATE_NAME = "measurementState";

    public static final String OUTDOORTEMP_NAME = "OutTemp";

    public static final String CLIMATISATIONSETTINGSREPORTTIMESTAMP_NAME = "ClimatisationSettingsReportTimestamp";

    public static final String TARGETTEMPERATURE_NAME = "targetTemperature";

    public static final String CABINTEMP_NAME = "InCabinTemp";

    public static final String CLIMATISATIONSTATE_NAME = "ClimatisationState";

    public static final String WINDOWHEATINGSTATEREPORTTIMESTAMP_NAME = "WindowHeatingStateReportTimestamp";

    public static final String REARWINDOWHEATINGSTATE_NAME = "rearWindowHeatingState";

    public static final String CLIMATISATIONDURATION_NAME = "climatisationDuration";

    /**
     * Compiled once and shared by every getCount call; it matches a single colon.
     */
    private static final Pattern PATTERN = Pattern.compile(":");

    /**
     * Builds the response in one pass over the reply; nothing is cached between calls, so each
     * call starts from fresh beans and the only shared state is the immutable PATTERN.
     */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn)
            throws NIBusinessException
    {
        NIGetUnifiedVehicleStatusDataResponse falResponse = new NIGetUnifiedVehicleStatusDataResponse();

        // Header and result are filled before the payload, so they are present on the returned
        // response even when the reply carries no Data node.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        // Without a Data node the response is returned with no data set at all, rather than with
        // empty beans.
        if (bodyIn.hasProperty("Data"))
        {
            SoapObject dataSoap = (SoapObject) bodyIn.getProperty("Data");

            // Container for the three detail beans plus ChargingMaxCurrentAmp; it is only attached
            // to the response at the very end, after every section has been read.
            NIGetUnifiedVehicleStatusDataResponseData data = new NIGetUnifiedVehicleStatusDataResponseData();

            // Filled from ChargingData and the three charging timestamps, then attached before the
            // climatisation section is read.
            NIGetBatteryChargingDetailsResponseData chargingData = new NIGetBatteryChargingDetailsResponseData();

            // Filled from ClimatisationData and the four climatisation timestamps found directly
            // under Data.
            NIGetClimatisationDetailsResponseData climateData = new NIGetClimatisationDetailsResponseData();
            // 获取远程车辆状态信息数据
            NIGetRecentVehicleStatusDataResponseData recentVehicleStatusData = new NIGetRecentVehicleStatusDataResponseData();

            // vehicleStatusChange时vehicleStatus对象的属性
            NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();

            // plugConnectionState vehicleStatus对象的属性
            NIPlugConnectionState plugConnectionState = new NIPlugConnectionState();

            // Collects both cabin and outdoor readings; it is attached to the recent status bean
            // only when a ClimatisationData node exists.
            NITemperatureData temperatureData = new NITemperatureData();

            if (dataSoap != null)
            {
                // Each ChargingData field below is optional; a field missing from the reply leaves
                // the matching setter uncalled, so the bean keeps whatever default it was
                // constructed with.
                SoapObject chargingDataSoap = (SoapObject) dataSoap
                        .getProperty("ChargingData");

                if (chargingDataSoap != null)
                {

                    // The same plug connection text goes both to charging details and to the plug
                    // bean that is later attached to the recent status data.
                    if (chargingDataSoap.hasProperty(PLUGCONNECTIONSTATE_NAME))
                    {
                        String plugConnState = chargingDataSoap
                                .getPropertyAsString(PLUGCONNECTIONSTATE_NAME);
                        // 充电详情对象
                        chargingData.setPlugConnectionState(plugConnState);

                        // plugConnectionState对象属性2
                        // 充电插头是否已连接部件状态
                        plugConnectionState.setChargingPlugConnState(plugConnState);

                    }

                    // External power supply, charge state, trigger source, condition, charge mode
                    // and energy flow are copied as raw strings with no mapping.
                    if (chargingDataSoap.hasProperty(EXTPOWERSUPPLYSTATE_NAME))
                    {
                        chargingData.setExtPowerSupplyState(chargingDataSoap
                                .getPropertyAsString(EXTPOWERSUPPLYSTATE_NAME));
                    }

                    if (chargingDataSoap.hasProperty(BATTERYCHARGESTATE_NAME))
                    {
                        chargingData.setBatteryChargeState(chargingDataSoap
                                .getPropertyAsString(BATTERYCHARGESTATE_NAME));
                    }

                    if (chargingDataSoap.hasProperty(TRIGGERSOURCE_NAME))
                    {
                        chargingData.setTriggerSource(chargingDataSoap
                                .getPropertyAsString(TRIGGERSOURCE_NAME));
                    }

                    if (chargingDataSoap
                            .hasProperty(BATTERYCONDITIONSTATE_NAME))
                    {
                        chargingData.setBatteryConditionState(chargingDataSoap
                                .getPropertyAsString(BATTERYCONDITIONSTATE_NAME));
                    }

                    if (chargingDataSoap.hasProperty(BATTERYCHARGEMODE_NAME))
                    {
                        chargingData.setBatteryChargeMode(chargingDataSoap
                                .getPropertyAsString(BATTERYCHARGEMODE_NAME));
                    }

                    if (chargingDataSoap.hasProperty(ENERGYFLOWSTATE_NAME))
                    {
                        chargingData.setEnergyFlowState(chargingDataSoap
                                .getPropertyAsString(ENERGYFLOWSTATE_NAME));
                    }

                    // The plug bean is attached to the recent status data right after this block
                    // whenever ChargingData exists, even if neither PlugConnectionState nor
                    // PlugLockState was present.
                    if (chargingDataSoap.hasProperty(PLUGLOCKSTATE_NAME))
                    {
                        String plugLockState = chargingDataSoap
                                .getPropertyAsString(PLUGLOCKSTATE_NAME);
                        chargingData.setPlugLockState(plugLockState);

                        // 充电插头是否锁定部件状态
                        plugConnectionState.setChargingPlugLockState(
                                plugLockState);
                    }

                    // 车辆详情对象
                    recentVehicleStatusData.setPlugConnectionState(
                            plugConnectionState);

                    // Cruising range is also stored as the estimated cruise range of the
                    // status-change bean, which only reaches the recent status data if a
                    // ServiceData node is found later.
                    if (chargingDataSoap.hasProperty(CRUISINGRANGE_NAME))
                    {
                        String cruisingRange = chargingDataSoap
                                .getPropertyAsString(CRUISINGRANGE_NAME);
                        // 充电详情对象
                        chargingData.setCruisingRange(cruisingRange);

                        // vehicleStatusChange 对象属性1
                        // 电动车的估算续航里程
                        vehicleStatusChange.setEstimatedCruiseRange(
                                cruisingRange);

                    }

                    if (chargingDataSoap.hasProperty(REMAININGCHARGINGTIME_NAME))
                    {
                        chargingData.setRemainingChargingTime(
                                chargingDataSoap.getPropertyAsString(
                                        REMAININGCHARGINGTIME_NAME));
                    }

                    // One value fans out to three places: charging details, the charging state of
                    // the recent status data and the charge level of the status-change bean.
                    if (chargingDataSoap.hasProperty(STATEOFCHARGE_NAME))
                    {
                        String stateOfCharge = chargingDataSoap.getPropertyAsString(STATEOFCHARGE_NAME);

                        // 充电详情对象
                        chargingData.setStateOfCharge(stateOfCharge);

                        // 车辆详情对象 车辆详情对象属性1
                        recentVehicleStatusData.setChargingState(stateOfCharge);

                        // vehicleStatusChange对象属性2
                        vehicleStatusChange.setStateOfChargeLevel(
                                stateOfCharge);
                    }
                }

                // Read outside the previous block but guarded by its own null check; this value
                // goes on the unified data object itself, not on the charging bean.
                if (chargingDataSoap != null && chargingDataSoap.hasProperty(CHARGINGMAXCURRENTAMP_NAME))
                {
                    data.setChargingMaxCurrentAmp(
                            chargingDataSoap.getPropertyAsString(
                                    CHARGINGMAXCURRENTAMP_NAME));
                }
            }

            // The charging timestamps sit directly under Data, not under ChargingData. If parsing
            // fails, the warning is logged and the setter still runs with null, so a bad timestamp
            // clears the field instead of aborting the parse.
            if (dataSoap.hasProperty(CHARGINGSTATEREPORTTIMESTAMP_NAME))
            {
                Date chargingStateReportTimeStamp = null;

                try
                {
                    chargingStateReportTimeStamp = NITimeUtils
                            .getTimeFromOtherTimezone(dataSoap
                                    .getPropertyAsString(CHARGINGSTATEREPORTTIMESTAMP_NAME));
                }
                catch (ParseException e)
                {
                    NILog.w(TAG, e);
                }
                // 充电详情对象
                chargingData.setChargingStateReportTimeStamp(
                        chargingStateReportTimeStamp);
            }

            // Same log-and-store-null handling as the charging state timestamp.
            if (dataSoap.hasProperty(BATTERYSTATEREPORTTIMESTAMP_NAME))
            {
                Date batteryStateReportTimeStamp = null;

                try
                {
                    batteryStateReportTimeStamp = NITimeUtils
                            .getTimeFromOtherTimezone(dataSoap
                                    .getPropertyAsString(BATTERYSTATEREPORTTIMESTAMP_NAME));
                }
                catch (ParseException e)
                {
                    NILog.w(TAG, e);
                }
                // 充电详情对象
                chargingData.setBatteryStateReportTimeStamp(
                        batteryStateReportTimeStamp);
            }

            // Same log-and-store-null handling; this is the last charging field before the bean is
            // attached.
            if (dataSoap.hasProperty(CHARGINGSETTINGSREPORTTIMESTAMP_NAME))
            {
                Date chargingSettingsReportTimestamp = null;

                try
                {
                    chargingSettingsReportTimestamp = NITimeUtils.getTimeFromOtherTimezone(dataSoap.getPropertyAsString(CHARGINGSETTINGSREPORTTIMESTAMP_NAME));
                }
                catch (ParseException e)
                {
                    NILog.w(TAG, e);
                }
                // 充电详情对象
                chargingData.setChargingSettingsReportTimestamp(chargingSettingsReportTimestamp);
            }

            // Attached here so the charging details are part of the result even when
            // ClimatisationData turns out to be absent.
            data.setBatteryChargingDetailsResponseData(chargingData);

            // Every climatisation field below is read only when this node exists; the
            // climatisation timestamps further down are read regardless, because they live under
            // Data.
            SoapObject climatisationDataSoap = (SoapObject) dataSoap.getProperty("ClimatisationData");

            if (climatisationDataSoap != null)
            {
                if (climatisationDataSoap.hasProperty(CABINTEMP_NAME))
                {
                    // The cabin temperature node holds a measurement state and a measurement
                    // value, each optional.
                    SoapObject inCabinTempSoapObj = (SoapObject) climatisationDataSoap.getProperty(CABINTEMP_NAME);
                    if (inCabinTempSoapObj != null)
                    {
                        NITemperature inCabinTemp = new NITemperature();
                        // Seeded from the cabin reading so a target temperature exists even
                        // without ClimatisationSettings; if settings carry their own
                        // targetTemperature, the bean set later replaces this one.
                        NITargetTemperature targetTemperature = new NITargetTemperature();
                        if (inCabinTempSoapObj.hasProperty(MEASUREMENTSTATE_NAME))
                        {
                            // The state is copied into the cabin bean, the flat temperature data
                            // and the seeded target temperature.
                            String measurementState = getProperty(inCabinTempSoapObj
                                    , MEASUREMENTSTATE_NAME).toString();
                            inCabinTemp.setMeasurementState(measurementState);
                            temperatureData.setInMeasurementState(measurementState);

                            targetTemperature.setMeasurementState(measurementState);
                        }

                        if (inCabinTempSoapObj.hasProperty(MEASUREMENTVALUE_NAME))
                        {
                            String cabinTemp = getProperty(inCabinTempSoapObj, MEASUREMENTVALUE_NAME).toString();
                            inCabinTemp.setMeasurementValue(cabinTemp);

                            climateData.setCabinTemp(cabinTemp);

                            // Integer.valueOf accepts only whole-number text such as "21"; a value
                            // like "21.5" raises NumberFormatException, which nothing in this
                            // method catches.
                            temperatureData.setInMeasurementValue(Integer.valueOf(cabinTemp));

                            targetTemperature.setMeasurementValue(cabinTemp);
                        }
                        // Both beans are set whenever the cabin node exists, even if it carried
                        // neither measurement field.
                        climateData.setInCabinTemp(inCabinTemp);
                        climateData.setTargetTemperature(targetTemperature);
                    }
                }

                // Handled like the cabin node, but no target temperature is derived from it.
                if (climatisationDataSoap.hasProperty(OUTDOORTEMP_NAME))
                {
                    SoapObject outTempSoapObj = (SoapObject) climatisationDataSoap.getProperty(OUTDOORTEMP_NAME);
                    if (outTempSoapObj != null)
                    {
                        NITemperature outTemp = new NITemperature();

                        if (outTempSoapObj.hasProperty(MEASUREMENTSTATE_NAME))
                        {
                            String measurementState = getProperty(outTempSoapObj, MEASUREMENTSTATE_NAME).toString();

                            outTemp.setMeasurementState(measurementState);

                            temperatureData.setOutMeasurementState(measurementState);
                        }
                        if (outTempSoapObj.hasProperty(MEASUREMENTVALUE_NAME))
                        {
                            String outdoorTemp = getProperty(outTempSoapObj
                                    , MEASUREMENTVALUE_NAME).toString();
                            outTemp.setMeasurementValue(outdoorTemp);
                            climateData.setOutdoorTemp(outdoorTemp);
                            // Same whole-number requirement as the cabin value: "-3" parses, while
                            // "-3.5" throws NumberFormatException out of parse.
                            temperatureData.setOutMeasurementValue(Integer.valueOf(outdoorTemp));
                        }
                        climateData.setOutTemp(outTemp);
                    }
                }
                // 获取远程车辆状态信息数据接口
                recentVehicleStatusData.setTemperatureData(temperatureData);

                // ClimatisationState and TriggerSource are converted through the create factories
                // of the nested types on the climatisation bean rather than stored as text.
                if (climatisationDataSoap.hasProperty(CLIMATISATIONSTATE_NAME))
                {
                    String climatisationState = climatisationDataSoap.getPropertyAsString(CLIMATISATIONSTATE_NAME);

                    climateData.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState
                            .create(climatisationState));
                }

                if (climatisationDataSoap.hasProperty(TRIGGERSOURCE_NAME))
                {
                    climateData.setTriggerSource(NIGetClimatisationDetailsResponseData.TriggerSource
                            .create(climatisationDataSoap.getPropertyAsString(TRIGGERSOURCE_NAME)));
                }

                // Settings are a nested node; each of its fields is optional and checked on its
                // own.
                if (climatisationDataSoap.hasProperty(CLIMATISATIONSETTINGS_NAME))
                {
                    SoapObject climatisationSettingsSoapObj =
                            (SoapObject) climatisationDataSoap.getProperty(CLIMATISATIONSETTINGS_NAME);

                    if (climatisationSettingsSoapObj != null)
                    {
                        // Front and rear window heating are converted through their own create
                        // factories, like the climatisation state.
                        if (climatisationSettingsSoapObj.hasProperty(FRONTWINDOWHEATINGSTATE_NAME))
                        {
                            climateData.setFrontWindowHeatingState(NIGetClimatisationDetailsResponseData.FrontWindowHeatingState
                                    .create(climatisationSettingsSoapObj.getPropertyAsString(FRONTWINDOWHEATINGSTATE_NAME)));
                        }

                        if (climatisationSettingsSoapObj.hasProperty(REARWINDOWHEATINGSTATE_NAME))
                        {
                            climateData.setRearWindowHeatingState(NIGetClimatisationDetailsResponseData.RearWindowHeatingState
                                    .create(climatisationSettingsSoapObj.getPropertyAsString(REARWINDOWHEATINGSTATE_NAME)));
                        }

                        if (climatisationSettingsSoapObj.hasProperty(CLIMATISATIONFOLLOWUPTIME_NAME))
                        {
                            climateData.setClimatisationFollowupTime(getProperty(climatisationSettingsSoapObj, CLIMATISATIONFOLLOWUPTIME_NAME).toString());
                        }

                        if (climatisationSettingsSoapObj.hasProperty(CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME))
                        {
                            climateData.setClimatisationFollowupTimeBattery(getProperty(climatisationSettingsSoapObj, CLIMATISATIONFOLLOWUPTIMEBATTERY_NAME).toString());
                        }

                        if (climatisationSettingsSoapObj.hasProperty(CLIMATISATIONWITHOUTHVPOWER_NAME))
                        {
                            String power = getProperty(climatisationSettingsSoapObj, CLIMATISATIONWITHOUTHVPOWER_NAME).toString();

                            // The text is turned into a boolean by the shared utility before it is
                            // stored.
                            boolean flag = NICommonUtils.toBoolean(power);

                            climateData.setClimatisationWithoutHVPower(flag);
                        }

                        if (climatisationSettingsSoapObj.hasProperty(TARGETTEMPERATURE_NAME))
                        {
                            SoapObject targetTemperatureSoapObj = (SoapObject) climatisationSettingsSoapObj
                                    .getProperty(TARGETTEMPERATURE_NAME);

                            if (targetTemperatureSoapObj != null)
                            {
                                // A fresh bean, so the measurement state and value come only from
                                // the settings node; a field missing here is not filled from the
                                // cabin reading.
                                NITargetTemperature targetTemperature = new NITargetTemperature();

                                if (targetTemperatureSoapObj.hasProperty(MEASUREMENTSTATE_NAME))
                                {
                                    String measurementState = getProperty(targetTemperatureSoapObj
                                            , MEASUREMENTSTATE_NAME).toString();
                                    targetTemperature.setMeasurementState(measurementState);
                                }

                                if (targetTemperatureSoapObj.hasProperty(MEASUREMENTVALUE_NAME))
                                {
                                    targetTemperature.setMeasurementValue(getProperty(targetTemperatureSoapObj
                                            , MEASUREMENTVALUE_NAME).toString());
                                }
                                // Replaces the cabin-derived target temperature set earlier, which
                                // is why the cabin block has to run before this one.
                                climateData.setTargetTemperature(targetTemperature);

                            }
                        }

                        // Duration is stored as text, like the two follow-up times above.
                        if (climatisationSettingsSoapObj.hasProperty(CLIMATISATIONDURATION_NAME))
                        {
                            climateData.setClimatisationDuration(getProperty(climatisationSettingsSoapObj
                                    , CLIMATISATIONDURATION_NAME).toString());
                        }
                    }
                }
            }

            // The four climatisation timestamps use the same log-and-store-null handling as the
            // charging ones and are recorded even when ClimatisationData is absent.
            if (dataSoap.hasProperty(CLIMATISATIONSTATEREPORTTIMESTAMP_NAME))
            {
                Date time = null;

                try
                {
                    time = NITimeUtils.getTimeFromOtherTimezone(dataSoap
                            .getPropertyAsString(CLIMATISATIONSTATEREPORTTIMESTAMP_NAME));
                }
                catch (ParseException e)
                {
                    NILog.w(TAG, e);
                }
                climateData.setClimatisationStateReportTimestamp(time);
            }

            if (dataSoap.hasProperty(CLIMATISATIONTEMPERATUREREPORTTIMESTAMP_NAME))
            {
                Date reportTimestampTime = null;
                try
                {
                    reportTimestampTime = NITimeUtils
                            .getTimeFromOtherTimezone(dataSoap
                                    .getPropertyAsString(CLIMATISATIONTEMPERATUREREPORTTIMESTAMP_NAME));
                }
                catch (ParseException e)
                {
                    NILog.w(TAG, e);
                }
                climateData.setClimatisationTemperatureReportTimestamp(reportTimestampTime);
            }

            if (dataSoap.hasProperty(CLIMATISATIONSETTINGSREPORTTIMESTAMP_NAME))
            {
                Date settingTime = null;

                try
                {
                    settingTime = NITimeUtils
                            .getTimeFromOtherTimezone(dataSoap
                                    .getPropertyAsString(CLIMATISATIONSETTINGSREPORTTIMESTAMP_NAME));
                }
                catch (ParseException e)
                {
                    NILog.w(TAG, e);
                }
                climateData.setClimatisationSettingsReportTimestamp(settingTime);
            }
            if (dataSoap.hasProperty(WINDOWHEATINGSTATEREPORTTIMESTAMP_NAME))
            {
                Date time = null;
                try
                {
                    time = NITimeUtils
                            .getTimeFromOtherTimezone(dataSoap
                                    .getPropertyAsString(WINDOWHEATINGSTATEREPORTTIMESTAMP_NAME));
                }
                catch (ParseException e)
                {
                    NILog.w(TAG, e);
                }
                climateData.setWindowHeatingStateReportTimestamp(time);
            }

            // Attached after all climatisation timestamps so the bean is complete by the time it
            // joins the result.
            data.setClimatisationDetailsResponseData(climateData);

            // 设置获取远程车辆状态信息数据doorState对象 DoorId
            List<NIDoorState> doorStateList = null;

            // 设值获取远程车辆状态信息数据windowState对象 WindowId
            List<NIWindowState> windowStateList = null;

            // Door and window entries are repeated children of Data with no wrapper element, so
            // every child is visited by index and classified by the properties it carries.
            int count = dataSoap.getPropertyCount();
            for (int i = 0; i < count; i++)
            {
                Object object = dataSoap.getProperty(i);

                // Only nested elements are inspected; primitive children such as the timestamps
                // fail the instanceof test and are passed over.
                if (object != null && object instanceof SoapObject)
                {
                    SoapObject subSoapObj = (SoapObject) object;

                    // A child with DoorId becomes a door entry. The list is created and attached
                    // on the first match only, so it stays null and unattached when no door child
                    // exists.
                    if (subSoapObj.hasProperty("DoorId"))
                    {
                        if (doorStateList == null)
                        {
                            doorStateList = new ArrayList<NIDoorState>();
                            recentVehicleStatusData.setDoorStateList(
                                    doorStateList);
                        }
                        NIDoorState doorState = new NIDoorState();
                        // DoorId
                        doorState.setDoorId(NIDoorStateDoorIdEnum.create(
                                getProperty(subSoapObj, "DoorId").toString()));

                        // The central lock entry is mapped from free text instead of through the
                        // status factory used for other doors.
                        if (NIDoorStateDoorIdEnum.CENTRAL_LOCK == doorState.getDoorId())
                        {
                            String status = getProperty(subSoapObj
                                    , "DoorStatus").toString();
                            // The "unlocked" test is needed because "unlocked" also contains
                            // "locked". Tracing it through, "Locked" lower-cases to "locked" and
                            // maps to CLOSED_LOCKED; "Unlocked" contains both words and falls
                            // through to OPEN, as does any other text.
                            if (status != null && status.toLowerCase(
                                    Locale.getDefault()).contains("locked")
                                    && !status.toLowerCase(Locale.getDefault()).contains("unlocked"))
                            {
                                doorState.setDoorStatus(NIDoorStateDoorStatusEnum.CLOSED_LOCKED);
                            }
                            else
                            {
                                doorState.setDoorStatus(NIDoorStateDoorStatusEnum.OPEN);
                            }
                        }
                        else
                        {
                            // Other doors convert their status through the status enum factory.
                            doorState.setDoorStatus(NIDoorStateDoorStatusEnum
                                    .create(getProperty(subSoapObj
                                            , "DoorStatus").toString()));
                        }
                        doorStateList.add(doorState);
                    }

                    // Checked independently of DoorId, so a single child that carries both ids
                    // would add one door entry and one window entry.
                    if (subSoapObj.hasProperty("WindowId"))
                    {
                        if (windowStateList == null)
                        {
                            windowStateList = new ArrayList<NIWindowState>();

                            // 获取远程车辆状态信息数据windowState对象 WindowId
                            recentVehicleStatusData.setWindowStateList(
                                    windowStateList);
                        }

                        // Each window entry needs both WindowId and WindowStatus; neither is
                        // checked individually before reading.
                        NIWindowState windowState = new NIWindowState();

                        windowState.setWindowId(NIWindowStateWindowIdEnum
                                .create(getProperty(subSoapObj, "WindowId")
                                        .toString()));

                        windowState.setWindowStatus(NIWindowStateWindowStatusEnum
                                .create(getProperty(subSoapObj, "WindowStatus")
                                        .toString()));

                        windowStateList.add(windowState);
                    }

                }
            }

            // Once ParkingLights is present, both of its inner fields are read without individual
            // checks, unlike the charging and climatisation fields.
            if (dataSoap.hasProperty("ParkingLights"))
            {

                SoapObject parkingLightsSoapObj =
                        (SoapObject) dataSoap.getProperty("ParkingLights");

                NIParkingLights parkingLights = new NIParkingLights();
                parkingLights.setParkingLight(getProperty(parkingLightsSoapObj
                        , "ParkingLight").toString());

                parkingLights.setDescription(getProperty(parkingLightsSoapObj
                        , "Description").toString());

                // 解析获取远程车辆状态信息数据parkingLights
                recentVehicleStatusData.setParkingLights(parkingLights);
            }

            // Same pattern as parking lights: the outer node is checked, its ClampState and
            // Description children are not.
            if (dataSoap.hasProperty("ClampState"))
            {
                SoapObject clampStateSoapObj =
                        (SoapObject) dataSoap.getProperty("ClampState");
                NIClampState clampState = new NIClampState();

                clampState.setClampState(getProperty(clampStateSoapObj
                        , "ClampState").toString());
                clampState.setDescription(getProperty(clampStateSoapObj
                        , "Description").toString());

                // 解析获取远程车辆状态信息数据clampState
                recentVehicleStatusData.setClampState(clampState);
            }

            // Only here does the status-change bean join the recent status data; without
            // ServiceData, the cruise range and charge level copied into it earlier never reach
            // the result.
            if (dataSoap.hasProperty("ServiceData"))
            {
                SoapObject vehicleStatusChangeSoapObj =
                        (SoapObject) dataSoap.getProperty("ServiceData");

                // All five service values are stored as text with no numeric conversion.
                vehicleStatusChange.setOverallMileage(getProperty(
                        vehicleStatusChangeSoapObj, "OverallMileage")
                        .toString());
                vehicleStatusChange.setServiceIntervalDays(getProperty(
                        vehicleStatusChangeSoapObj, "ServiceIntervalDays")
                        .toString());
                vehicleStatusChange.setServiceIntervalKilometer(getProperty(
                        vehicleStatusChangeSoapObj, "ServiceIntervalKilometer")
                        .toString());
                vehicleStatusChange.setFuelLevel(getProperty(
                        vehicleStatusChangeSoapObj, "FuelLevel").toString());
                vehicleStatusChange.setFuelCapacity(getProperty(
                        vehicleStatusChangeSoapObj, "FuelCapacity").toString());

                // 解析获取远程车辆状态信息数据VehicleStatusChange
                recentVehicleStatusData.setVehicleStatusChange(
                        vehicleStatusChange);
            }

            // Altitude, course, latitude and longitude are read as text from the location node
            // whenever it exists.
            if (dataSoap.hasProperty("VehicleLocation"))
            {
                SoapObject vehicleLocationSoapObj =
                        (SoapObject) dataSoap.getProperty("VehicleLocation");
                NIVehicleLocation vehicleLocation = new NIVehicleLocation();

                vehicleLocation.setAltitude(getProperty(
                        vehicleLocationSoapObj, "Altitude").toString());
                vehicleLocation.setCourse(getProperty(vehicleLocationSoapObj
                        , "Course").toString());
                vehicleLocation.setLatitude(getProperty(vehicleLocationSoapObj
                        , "Latitude").toString());
                vehicleLocation.setLongitude(getProperty(vehicleLocationSoapObj
                        , "Longitude").toString());

                // Precision is the only optional part of the location; without it both precision
                // fields keep their defaults.
                if (vehicleLocationSoapObj.hasProperty("LocationPrecision"))
                {
                    SoapObject locationPrecisionSoap =
                            (SoapObject) vehicleLocationSoapObj
                                    .getProperty("LocationPrecision");
                    vehicleLocation.setPrecisionInMeters(getProperty(
                            locationPrecisionSoap, "PrecisionInMeters")
                            .toString());
                    vehicleLocation.setPrecisionTrueness(getProperty(
                            locationPrecisionSoap, "PrecisionTrueness")
                            .toString());
                }

                // 解析获取远程车辆状态信息数据 vehicleLocation
                recentVehicleStatusData.setVehicleLocation(vehicleLocation);
            }

            // Unlike the other timestamps, a failure here is fatal to the whole parse.
            if (dataSoap.hasProperty("RVSTimestamp"))
            {

                String time = getProperty(dataSoap, "RVSTimestamp").toString();

                // 去掉时区偏移中的冒号，例如 +08:00 -> +0800
                if (!NIStringUtils.isEmpty(time) && getCount(time) > 2)
                {
                    // Runs only when the text has at least three colons. The pattern captures
                    // everything up to the third colon and drops that colon alone, so
                    // "12:30:45+08:00" has three colons and becomes "12:30:45+0800". With four
                    // colons, "a:b:c:d:e" becomes "a:b:cd:e". Text ending in its third colon does
                    // not match and is left unchanged.
                    time = time.replaceAll("^([^:]+:[^:]+:[^:]+):(.+)$", "$1$2");
                }

                // 日期
                try
                {
                    // The cleaned text goes through the same timezone parser as the other
                    // timestamps.
                    recentVehicleStatusData.setStatusReceived(
                            NITimeUtils.getTimeFromOtherTimezone(time));
                }
                catch (ParseException e)
                {
                    // Rethrown as a protocol error, so the caller gets no partial response;
                    // everything parsed so far is discarded.
                    throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                            "应答体不符合协议格式");
                }
            }

            // NIGetRecentVehicleStatusDataResponseData
            data.setRecentVehicleStatusDataResponseData(recentVehicleStatusData);
            // The payload is attached only after every section, including RVSTimestamp, has been
            // read without throwing.
            falResponse.setData(data);
        }

        return falResponse;
    }

    /**
     * Counts colon occurrences by repeatedly finding PATTERN; "12:30:45+08:00" yields 3, and a
     * string with no colon yields 0.
     */
    private int getCount(String time)
    {
        int i = 0;
        Matcher m = PATTERN.matcher(time);
        while (m.find())
        {
            i++;
        }
        return i;
    }

}
