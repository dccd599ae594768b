/*
 * Answers unified vehicle status requests with demo data from UnifiedVehiclesStatusDemoDataFactory
 * instead of a remote call. The account id never affects the result.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getunifiedvehiclestatusdata.bean.NIGetUnifiedVehicleStatusDataResponseData;

public class UnifiedVehicleStatusDemoDaoImpl implements
		IUnifiedVehicleStatusDao {
	/**
	 * Every response built here gets this same fixed code.
	 */
	private String demoFalResponseCode = "2000";

	@Override
	public NIGetUnifiedVehicleStatusDataResponse getUnifiedVehicleStatusDataResponse(
			String accountId) {
		// The response wraps whatever the data method returns and adds the fixed code.
		NIGetUnifiedVehicleStatusDataResponse response = new NIGetUnifiedVehicleStatusDataResponse();

		NIGetUnifiedVehicleStatusDataResponseData data = getUnifiedVehicleStatusDataResponseData(accountId);
		response.setData(data);

		response.setResponseCode(demoFalResponseCode);
		return response;
	}

	@Override
	public NIGetUnifiedVehicleStatusDataResponseData getUnifiedVehicleStatusDataResponseData(
			String accountId) {
		// Comes from the factory singleton. Whether each call gives a new object or a shared one
		// depends on that factory.
		NIGetUnifiedVehicleStatusDataResponseData data = UnifiedVehiclesStatusDemoDataFactory
				.getInstance().getUnifiedVehicleStatusDataResponseData();

		return data;
	}

}
