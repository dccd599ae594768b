/*
 * Turns the SOAP reply for the minimum battery charge into an NIGetMinBatteryChargingResponse.
 * parse fills the inherited header and response parts first. Only when a Data element is present
 * does it copy the charging percentage and the last-update timestamp into a new data bean, as
 * plain strings. Absent elements leave their bean fields unset, and a reply without Data yields a
 * response with no data bean.
 */
package com.qualatra.vw.net.business.ev.getminbatterycharging.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.protocolhandler.NIFalBaseProtocolHandler;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;

import org.ksoap2clone.serialization.SoapObject;

public class NIGetMinBatteryChargingProtocolhandler extends NIFalBaseProtocolHandler
{
    /**
     * Minimale Akkuladung in %
     */
    public static final String MIN_BATTERY_CHARGINGPCT_NAME = "minBatteryChargingPct";

    /**
     * Zeitstempel der letzten Aktualisierung
     */
    public static final String LASTUPDATE_TIMESTAMP_NAME = "lastupdateTimeStamp";

    /**
     * 解析获取电池最小充电电量的响应报文
     */
    @Override
    public NIFalBaseResponse parse(SoapObject bodyIn) throws NIBusinessException
    {
        NIGetMinBatteryChargingResponse falResponse = new NIGetMinBatteryChargingResponse();
        // Header and response status are filled by the inherited helpers before the body is read,
        // so they are set even when Data is missing.
        parseHeader(bodyIn, falResponse);
        parseResponse(bodyIn, falResponse);

        if (bodyIn.hasProperty("Data"))
        {
            SoapObject dataSoap = (SoapObject) bodyIn
                    .getProperty("Data");
            NIGetMinBatteryChargingResponseData data = 
            		new NIGetMinBatteryChargingResponseData();
            // Both values are kept as the raw text of the element, with no number or date
            // conversion.
            if (dataSoap.hasProperty(MIN_BATTERY_CHARGINGPCT_NAME))
            {
                data.setMinBatteryChargingPct(dataSoap
                        .getPropertyAsString(MIN_BATTERY_CHARGINGPCT_NAME));
            }
            if (dataSoap.hasProperty(LASTUPDATE_TIMESTAMP_NAME))
            {
                data.setLastupdateTimeStamp(dataSoap
                        .getPropertyAsString(LASTUPDATE_TIMESTAMP_NAME));
            }
            falResponse.setData(data);
        }

        return falResponse;
    }

}
