/*
 * Describes the delete-geofence SOAP call. The constructor fixes the service path, the
 * DeleteGeofenceRecords operation, the wrapper element name and the Header element, and setData
 * attaches the payload as a Data element in the core geofence namespace.
 */
package com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIDelGeofenceRequest extends NIFalBaseRequest
{
    public NIDelGeofenceRequest()
    {
        setRequestURL("HTIWebGateway/GateWay/GeofenceService");
        setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/GeofenceService");
        setSoapName("DeleteGeofenceRecords");
        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/Geofence/V1");
        setPropertyInfoName("DeleteGeofenceRecordsRequest");
        getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
        getHeader().setSoapName("Header");
    }

    @Override
    public NIDelGeofenceRequestData getData()
    {
        return (NIDelGeofenceRequestData) super.getData();
    }

    public void setData(NIDelGeofenceRequestData data)
    {
        // The field is assigned before the namespace and name are set, so a null argument throws
        // NullPointerException after data has already been replaced.
        this.data = data;
        this.data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
        this.data.setSoapName("Data");
    }

}
