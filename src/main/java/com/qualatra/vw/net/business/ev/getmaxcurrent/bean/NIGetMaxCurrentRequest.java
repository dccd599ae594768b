/*
 * Request bean for the maximum-current call. The constructor fixes the endpoint path, the SOAP
 * operation name and the namespaces, and setData attaches the payload while stamping it with the
 * element name and namespace it is serialized under.
 */
package com.qualatra.vw.net.business.ev.getmaxcurrent.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetMaxCurrentRequest extends NIFalBaseRequest {

    public NIGetMaxCurrentRequest() {
        this.setRequestURL("HTIWebGateway/GateWay/BatteryChargingService");
        this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/BatteryChargingService");
        this.setSoapName("GetMaxCurrent");
        this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        this.setPropertyInfoName("GetMaxCurrentRequest");

        this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        this.getHeader().setSoapName("Header");

    }

    @Override
    public NIGetMaxCurrentRequestData getData() {
        return (NIGetMaxCurrentRequestData) super.getData();
    }

    /**
     * The payload is stored before it is stamped, so a null argument is kept and then throws a
     * NullPointerException on the namespace call.
     */
    public void setData(NIGetMaxCurrentRequestData data) {
        this.data = data;

        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        data.setSoapName("Data");
    }
}
