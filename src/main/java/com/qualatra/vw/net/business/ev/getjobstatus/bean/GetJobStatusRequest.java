/*
 * Describes a job-status request to a battery charging gateway service. The constructor fixes the
 * request path, the SOAP operation name, and the body and header namespaces and element names.
 * setData stores the payload and stamps it with the same namespace and the element name Data.
 */
package com.qualatra.vw.net.business.ev.getjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class GetJobStatusRequest extends NIFalBaseRequest {
    public GetJobStatusRequest() {
        setRequestURL("HTIWebGateway/GateWay/BatteryChargingService");
        setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/BatteryChargingService");
        setSoapName("GetJobStatus");

        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        setPropertyInfoName("GetJobStatusRequest");

        getHeader()
                .setSoapNamespace(
                        "http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        getHeader().setSoapName("Header");
    }

    @Override
    public GetJobStatusRequestData getData() {
        return (GetJobStatusRequestData) super.getData();
    }

    /**
     * Callers should use this setter rather than assigning the field, since it is what names the
     * payload element; a null argument throws NullPointerException at the namespace call.
     */
    public void setData(GetJobStatusRequestData data) {
        this.data = data;

        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        data.setSoapName("Data");
    }
}
