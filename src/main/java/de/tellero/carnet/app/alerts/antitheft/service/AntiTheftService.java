/*
 * Fetches a vehicle's anti-theft alert history through the Retrofit API and the call helper
 * inherited from ServiceBase. The service is built by Dagger with the REST API and a
 * CancelJobsContext, which is passed on to ServiceBase.
 */
package de.tellero.carnet.app.alerts.antitheft.service;

import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;

import javax.inject.Inject;

public class AntiTheftService extends ServiceBase {
	private AntiTheftRestApi antiTheftRestApi;

	@Inject
	public AntiTheftService(AntiTheftRestApi antiTheftRestApi, CancelJobsContext cancelJobsContext) {
		super(cancelJobsContext);
		this.antiTheftRestApi = antiTheftRestApi;
	}

	public AntiTheftAlerts getAntiTheftAlerts(String vin){

		BackendResponse<AntiTheftAlerts> antiTheftAlertsBackendResponse = call(antiTheftRestApi.getAntiTheftAlerts(vin));

		if(antiTheftAlertsBackendResponse.isSuccessful()) {
			return antiTheftAlertsBackendResponse.body();
		}

		// When the response is not successful, callers get an empty list flagged invalid instead
		// of null, so they can tell a failed request from an empty history by checking isInvalid.
		AntiTheftAlerts antiTheftAlerts = new AntiTheftAlerts();
		antiTheftAlerts.setInvalid(true);
		return antiTheftAlerts;
	}

}
