/*
 * Builds the SOAP request for the InvokeBatteryChargingJob operation on the battery-charging
 * gateway service. The constructor fixes the endpoint path, the operation name, the request
 * element and the header's element name and namespace. setData attaches the payload.
 */
package com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class InvokeBatteryChargingJobRequest extends NIFalBaseRequest{

    public InvokeBatteryChargingJobRequest()
    {
        this.setRequestURL("HTIWebGateway/GateWay/BatteryChargingService");
        this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/BatteryChargingService");
        this.setSoapName("InvokeBatteryChargingJob");
        this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        this.setPropertyInfoName("invokeBatteryChargingJobRequest");
        
        this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        this.getHeader().setSoapName("Header");
    }

    /**
     * The cast throws ClassCastException if the base class holds data of another type.
     */
    public InvokeBatteryChargingJobRequestData getData() {
        return (InvokeBatteryChargingJobRequestData)super.getData();
    }

    /**
     * Stores the payload and names it Data in the header's namespace, so that both serialize under
     * the same namespace.
     */
    public void setData(InvokeBatteryChargingJobRequestData data) {
        this.data = data;
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/BatteryCharging/V1");
        data.setSoapName("Data");
    }
}
