/*
 * Callback for a vehicle position request, told of success, failure or an ignored request, each
 * with a point.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import com.qualatra.common.map.Point;

public interface VehiclePositionListener {
	
	public void onSuccess(Point lpp);
	
	public void onFail(Point lpp);
	
	public void onIgonre(Point lpp);
}
