/*
 * Describes the get-geofence-records SOAP call. The constructor sets the shared geofence service
 * path, the GetGeofenceRecords operation, the GetGeofenceRecordsRequest wrapper and the Header
 * element, and setData tags the payload as a Data element.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseRequest;

public class NIGetGeofenceRecordsRequest extends NIFalBaseRequest
{
    public NIGetGeofenceRecordsRequest()
    {
        setRequestURL("HTIWebGateway/GateWay/GeofenceService");
        setSoapNameSpace("http://ns.hughestelematics.com/Gateway/service/GeofenceService");
        setSoapName("GetGeofenceRecords");
        setPropertyInfoNameSpace("http://xmlns.hughestelematics.com/Gateway/Geofence/V1");
        setPropertyInfoName("GetGeofenceRecordsRequest");
        getHeader().setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
        getHeader().setSoapName("Header");
    }

    @Override
    public NIGetGeofenceRecordsRequestData getData()
    {
        return (NIGetGeofenceRecordsRequestData) super.getData();
    }

    /**
     * Only this setter stamps the Data name and namespace. It dereferences its argument, so null
     * throws NullPointerException after the field is already set.
     */
    public void setData(NIGetGeofenceRecordsRequestData data)
    {
        this.data = data;
        this.data.setSoapNamespace("http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1");
        this.data.setSoapName("Data");
    }
}
