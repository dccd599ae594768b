/*
 * Callback interface with three methods, onSuccess, onFail and onIgonre, each receiving a Point.
 */
package com.qualatra.vw.bo.carinfo;

import com.qualatra.common.map.Point;

/**
 * 车辆位置回调
 *
 */
public interface VehiclePositionListener {

	
	public abstract void onSuccess(Point postion);

	public abstract void onFail(Point postion);

	public abstract void onIgonre(Point postion);
}
