/*
 * Typed response for CreateGeofence, where getData narrows the inherited data to
 * NICreateGeofenceResponseData and setData stores that type.
 */
package com.qualatra.vw.net.business.manage.geofence.creategeofence.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * 地理围栏提醒请求返回类
 */
public class NICreateGeofenceResponse extends NIFalBaseResponse {

    @Override
    public NICreateGeofenceResponseData getData() {
        // The cast throws ClassCastException if the base class holds data of another type.
        return ((NICreateGeofenceResponseData) super.getData());
    }

    public void setData(NICreateGeofenceResponseData data) {
        this.data = data;
    }
}
