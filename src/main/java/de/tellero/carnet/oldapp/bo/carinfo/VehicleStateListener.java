/*
 * Callback for a vehicle status request: success delivers the status response, while failure and
 * ignore deliver a point instead.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import com.qualatra.common.map.Point;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;

public interface VehicleStateListener {
	public void onSuccess(NIGetRecentVehicleStatusDataResponseData vehicleData);
	
	public void onFail(Point lpp);
	
	public void onIgonre(Point lpp);
}
