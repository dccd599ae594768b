/*
 * Callback interface whose onSuccess receives vehicle status data, while onFail and onIgonre
 * receive only a Point.
 */
package com.qualatra.vw.bo.carinfo;

import com.qualatra.common.map.Point;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;

/**
 * 车辆状态接口返回
 *
 */
public interface VehicleStateListener {
	public abstract void onSuccess(NIGetRecentVehicleStatusDataResponseData data);
	
	public abstract void onFail(Point postion);
	
	public abstract void onIgonre(Point postion);
}
