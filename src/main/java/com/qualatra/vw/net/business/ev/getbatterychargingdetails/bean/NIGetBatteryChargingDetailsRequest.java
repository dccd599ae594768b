/*
 * Describes the battery charging details query. The constructor fixes the gateway path, SOAP
 * operation, wrapper element and header naming, and setData attaches the payload, stamping it as
 * the "Data" element in the header's namespace.
 */
package com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetBatteryChargingDetailsRequest extends NIFalBaseRequest {
    public NIGetBatteryChargingDetailsRequest() {
        setRequestURL("HTIWebGateway/GateWay/BatteryChargingService");

        setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/BatteryChargingService");
        setSoapName("GetBatteryChargingDetails");

        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        setPropertyInfoName("QueryBatteryCharging");

        getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        getHeader().setSoapName("Header");
    }

    @Override
    public NIGetBatteryChargingDetailsRequestData getData()
    {
        return (NIGetBatteryChargingDetailsRequestData) super.getData();
    }

    /**
     * The namespace and element name are applied only here, so payloads must go through this
     * method; a null data fails at the first call made on it.
     */
    public void setData(final NIGetBatteryChargingDetailsRequestData data)
    {
        this.data = data;
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        data.setSoapName("Data");
    }

}
