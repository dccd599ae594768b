/*
 * Declares two lookups of unified vehicle status by account id: one returns a whole response and
 * the other only its data part.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;

/**
 * The demo implementation builds its full response by calling the data method, so both methods
 * return the same data.
 */
public interface IUnifiedVehicleStatusDao {
	public NIGetUnifiedVehicleStatusDataResponse getUnifiedVehicleStatusDataResponse(
			String accountId);

	public NIGetUnifiedVehicleStatusDataResponseData getUnifiedVehicleStatusDataResponseData(
			String accountId);

}
