/*
 * Decodes the SOAP body of a battery charging details reply into a
 * NIGetBatteryChargingDetailsResponse. parse fills the common header and result through the
 * inherited parseHeader and parseResponse. Then, only when a Data element exists, it copies each
 * known child element into a new NIGetBatteryChargingDetailsResponseData and attaches it. State
 * elements are copied as text, while the two report times are converted to Dates through
 * NITimeUtils. The constants name the child elements, so they must match the server's element
 * names exactly.
 */
package com.qualatra.vw.net.business.ev.getbatterychargingdetails.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.core.common.NILog;
import com.qualatra.vw.net.core.util.NITimeUtils;

import java.text.ParseException;
import java.util.Date;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetBatteryChargingDetailsProtocolHandler extends NIFalBaseProtocolHandler
{
    public static final String ENERGYFLOWSTATE_NAME = "EnergyFlowState";
    public static final String BATTERYSTATEREPORTTIMESTAMP_NAME = "BatteryStateReportTimeStamp";
    public static final String CHARGINGSTATEREPORTTIMESTAMP_NAME = "ChargingStateReportTimeStamp";
    public static final String STATEOFCHARGE_NAME = "StateOfCharge";
    public static final String REMAININGCHARGINGTIME_NAME = "RemainingChargingTime";
    public static final String CRUISINGRANGE_NAME = "CruisingRange";
    public static final String PLUGLOCKSTATE_NAME = "PlugLockState";
    public static final String BATTERYCHARGEMODE_NAME = "BatteryChargeMode";
    public static final String BATTERYCONDITIONSTATE_NAME = "BatteryConditionState";
    public static final String TRIGGERSOURCE_NAME = "TriggerSource";
    public static final String BATTERYCHARGESTATE_NAME = "BatteryChargeState";
    public static final String EXTPOWERSUPPLYSTATE_NAME = "ExtPowerSupplyState";
    public static final String PLUGCONNECTIONSTATE_NAME = "PlugConnectionState";

    /**
     * Log tag for the warnings written when a report time cannot be parsed.
     */
    private static final String TAG = NIGetBatteryChargingDetailsProtocolHandler.class.getSimpleName();

    @Override
    public NIFalBaseResponse parse(final SoapObject bodyIn) throws NIBusinessException
    {
        NIGetBatteryChargingDetailsResponse falResponse = new NIGetBatteryChargingDetailsResponse();
        // Header and result are read before Data and do not depend on it, so a reply without Data
        // still yields a response carrying them.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);
        if (bodyIn.hasProperty("Data"))
        {
            // The element is cast to SoapObject, so Data is expected to be a nested element rather
            // than plain text.
            SoapObject dataSoap = (SoapObject)bodyIn.getProperty("Data");
            // Created before the null check, so a Data element that reads as null still gives the
            // response an empty data object with every field null.
            NIGetBatteryChargingDetailsResponseData data = new NIGetBatteryChargingDetailsResponseData();

            if (dataSoap != null)
            {
                // Each copy is guarded by hasProperty, so missing elements leave their field null
                // instead of being looked up.
                if (dataSoap.hasProperty(PLUGCONNECTIONSTATE_NAME)) {
                    data.setPlugConnectionState(dataSoap.getPropertyAsString(PLUGCONNECTIONSTATE_NAME));
                }
                if (dataSoap.hasProperty(EXTPOWERSUPPLYSTATE_NAME)) {
                    data.setExtPowerSupplyState(dataSoap.getPropertyAsString(EXTPOWERSUPPLYSTATE_NAME));
                }
                if (dataSoap.hasProperty(BATTERYCHARGESTATE_NAME)) {
                    data.setBatteryChargeState(dataSoap.getPropertyAsString(BATTERYCHARGESTATE_NAME));
                }
                if (dataSoap.hasProperty(TRIGGERSOURCE_NAME)) {
                    data.setTriggerSource(dataSoap.getPropertyAsString(TRIGGERSOURCE_NAME));
                }
                if (dataSoap.hasProperty(BATTERYCONDITIONSTATE_NAME)) {
                    data.setBatteryConditionState(dataSoap.getPropertyAsString(BATTERYCONDITIONSTATE_NAME));
                }
                if (dataSoap.hasProperty(BATTERYCHARGEMODE_NAME)) {
                    data.setBatteryChargeMode(dataSoap.getPropertyAsString(BATTERYCHARGEMODE_NAME));
                }
                if (dataSoap.hasProperty(ENERGYFLOWSTATE_NAME)) {
                    data.setEnergyFlowState(dataSoap.getPropertyAsString(ENERGYFLOWSTATE_NAME));
                }
                if (dataSoap.hasProperty(PLUGLOCKSTATE_NAME)) {
                    data.setPlugLockState(dataSoap.getPropertyAsString(PLUGLOCKSTATE_NAME));
                }
                // CruisingRange, RemainingChargingTime and StateOfCharge are copied as text like
                // the states; no numeric parsing happens here.
                if (dataSoap.hasProperty(CRUISINGRANGE_NAME)) {
                    data.setCruisingRange(dataSoap.getPropertyAsString(CRUISINGRANGE_NAME));
                }
                if (dataSoap.hasProperty(REMAININGCHARGINGTIME_NAME)) {
                    data.setRemainingChargingTime(dataSoap.getPropertyAsString(REMAININGCHARGINGTIME_NAME));
                }
                if (dataSoap.hasProperty(STATEOFCHARGE_NAME)) {
                    data.setStateOfCharge(dataSoap.getPropertyAsString(STATEOFCHARGE_NAME));
                }
                // An unparseable time is logged as a warning and stored as null, so one bad
                // timestamp does not abort the parse. Only ParseException is caught; other
                // exceptions from the conversion propagate.
                if (dataSoap.hasProperty(CHARGINGSTATEREPORTTIMESTAMP_NAME)) {
                    Date chargingStateReportTimeStamp = null;
                    try {
                        chargingStateReportTimeStamp = NITimeUtils.getTimeFromOtherTimezone(dataSoap.getPropertyAsString(CHARGINGSTATEREPORTTIMESTAMP_NAME));
                    } catch (ParseException e) {
                        NILog.w(TAG, e);
                    }
                    data.setChargingStateReportTimeStamp(chargingStateReportTimeStamp);
                }
                if (dataSoap.hasProperty(BATTERYSTATEREPORTTIMESTAMP_NAME)) {
                    Date batteryStateReportTimeStamp = null;
                    try {
                        batteryStateReportTimeStamp = NITimeUtils.getTimeFromOtherTimezone(dataSoap.getPropertyAsString(BATTERYSTATEREPORTTIMESTAMP_NAME));
                    } catch (ParseException e) {
                        NILog.w(TAG, e);
                    }
                    data.setBatteryStateReportTimeStamp(batteryStateReportTimeStamp);
                }
            }
            // Reached only when Data exists; otherwise the response is returned without setData
            // being called.
            falResponse.setData(data);
        }
        return falResponse;
    }

}
