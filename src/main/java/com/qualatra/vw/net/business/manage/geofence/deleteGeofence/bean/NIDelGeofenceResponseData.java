/*
 * Delete-geofence response payload that adds no fields to its base class.
 */
package com.qualatra.vw.net.business.manage.geofence.deleteGeofence.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIDelGeofenceResponseData extends NIFalBaseResponseData
{
}
