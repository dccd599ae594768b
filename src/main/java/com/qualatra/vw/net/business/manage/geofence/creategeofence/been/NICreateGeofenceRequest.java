/*
 * Configures the CreateGeofence SOAP call. The constructor fixes the gateway path, the operation
 * name and namespace, the body element name and the header element name, and setData stamps the
 * payload as the Data element.
 */
package com.qualatra.vw.net.business.manage.geofence.creategeofence.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

/**
 * 地理围栏提醒请求类
 *
 *
 */
public class NICreateGeofenceRequest extends NIFalBaseRequest {

    public NICreateGeofenceRequest() {
        super();

        this.setRequestURL("HTIWebGateway/GateWay/GeofenceService");

        // the  function   name
        this.setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/GeofenceService");
        this.setSoapName("CreateGeofence");

        // PropertyInfo  name and namespace
        this.setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/Geofence/V1");
        this.setPropertyInfoName("CreateGeofenceRequest");

        // header
        this.getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
        this.getHeader().setSoapName("Header");

    }

    @Override
    public NICreateGeofenceRequestData getData() {
        // The cast assumes the stored data is an NICreateGeofenceRequestData, as stored through
        // the typed setData below.
        return ((NICreateGeofenceRequestData) super.getData());
    }

    public void setData(NICreateGeofenceRequestData data) {
        this.data = data;

        // The field is assigned before the name and namespace are stamped, so a null argument is
        // stored first and then throws NullPointerException here.
        data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
        data.setSoapName("Data");
    }

}
