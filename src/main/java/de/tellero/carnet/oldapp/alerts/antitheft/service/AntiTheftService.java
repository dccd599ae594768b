/*
 * Fetches the anti-theft history for a VIN through the inherited call helper. On a failed response
 * it returns an empty AntiTheftAlerts marked invalid rather than throwing, so callers check
 * isInvalid to tell a failed fetch from a history that is simply empty.
 */
package de.tellero.carnet.oldapp.alerts.antitheft.service;

import de.tellero.carnet.oldapp.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;

import javax.inject.Inject;

public class AntiTheftService extends ServiceBase {

    private AntiTheftRestApi antiTheftRestApi;

    @Inject
    public AntiTheftService(AntiTheftRestApi antiTheftRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.antiTheftRestApi = antiTheftRestApi;
    }

    public AntiTheftAlerts getAntiTheftAlerts(String vin) {
        BackendResponse<AntiTheftAlerts> antiTheftAlertsBackendResponse = call(antiTheftRestApi.getAntiTheftAlerts(vin));
        if (antiTheftAlertsBackendResponse.isSuccessful()) {
            // On success the parsed body is returned as it is, with no filtering applied.
            return antiTheftAlertsBackendResponse.body();
        }

        // The fallback object has an empty list and the invalid flag set, so code that only loops
        // over the alerts still works.
        AntiTheftAlerts antiTheftAlerts = new AntiTheftAlerts();
        antiTheftAlerts.setInvalid(true);
        return antiTheftAlerts;
    }
}
