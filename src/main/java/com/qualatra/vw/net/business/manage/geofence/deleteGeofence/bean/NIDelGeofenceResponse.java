/*
 * Response bean for the delete-geofence call, with data accessors narrowed to
 * NIDelGeofenceResponseData.
 */
package com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIDelGeofenceResponse extends NIFalBaseResponse
{

    @Override
    public NIDelGeofenceResponseData getData()
    {
        // The cast throws ClassCastException if the inherited data holds another type.
        return (NIDelGeofenceResponseData) super.getData();
    }

    public void setData(NIDelGeofenceResponseData data)
    {
        this.data = data;
    }
}
