/*
 * Configures the SOAP call that fetches remote departure times. The constructor fixes the gateway
 * path, the SOAP action's namespace and name, the request element's name and namespace, and the
 * header element. setData attaches the payload and stamps it with the element name Data and the
 * core departure-time namespace, so payloads need to be attached through this setter rather than
 * through the data field.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetRemoteDepartureTimeRequest extends NIFalBaseRequest{

    public NIGetRemoteDepartureTimeRequest() {

        setRequestURL("HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0");
        setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/RemoteDepartureTimeServiceV2_0");
        setSoapName("GetRemoteDepartureTime");
        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/RemoteDepartureTimeService/V1");
        setPropertyInfoName("GetRemoteDepartureTimeRequest");
        
        // The header uses the core departure-time namespace, not the service namespace set above.
        getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
        getHeader().setSoapName("Header");
    }

    @Override
    public NIGetRemoteDepartureTimeRequestData getData() {

        // The cast assumes data was attached through setData. Any other subtype in the field
        // throws ClassCastException.
        return (NIGetRemoteDepartureTimeRequestData)super.getData();
    }

    public void setData(NIGetRemoteDepartureTimeRequestData data) {
        // A null argument is stored first and then throws NullPointerException on the next line.
        this.data = data;
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/DepartureTime/V1");
        data.setSoapName("Data");
    }
    
    
}
