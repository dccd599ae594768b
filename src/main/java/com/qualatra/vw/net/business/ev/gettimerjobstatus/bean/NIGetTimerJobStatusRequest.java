/*
 * Builds the SOAP request that asks the departure-time gateway service for a job's status. The
 * constructor fixes the endpoint path, the GetJobStatus operation, the request element and the
 * header's element name and namespace. setData then attaches the payload.
 */
package com.qualatra.vw.net.business.ev.gettimerjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetTimerJobStatusRequest extends NIFalBaseRequest{

    public NIGetTimerJobStatusRequest()
    {
        this.setRequestURL("HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0");
        this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0");
        this.setSoapName("GetJobStatus");
        this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1");
        this.setPropertyInfoName("GetJobStatusRequest");
        
        this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
        this.getHeader().setSoapName("Header");
    }

    /**
     * The cast throws ClassCastException if the base class holds data of another type.
     */
    public NIGetTimerJobStatusRequestData getData() {
        return (NIGetTimerJobStatusRequestData)super.getData();
    }

    /**
     * Stores the payload and names it Data in the same namespace as the header, so the body and
     * header serialize side by side.
     */
    public void setData(NIGetTimerJobStatusRequestData data) {
        this.data = data;
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
        data.setSoapName("Data");
    }
}
