package com.qualatra.vw.net.business.manage.geofence.creategeofence.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

/**
 * CreateGeofenceResponseData
 *
 * 地理围栏提醒响应数据
 *
 */
public class NICreateGeofenceResponseData extends NIFalBaseResponseData {

}
