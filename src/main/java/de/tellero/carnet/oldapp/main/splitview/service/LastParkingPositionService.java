/*
 * Fetches a vehicle's last parking position through the inherited ServiceBase call(...), which is
 * built with the injected CancelJobsContext. The service never hands back null to callers: a
 * failed backend response becomes an empty LastParkingPosition.
 */
package de.tellero.carnet.oldapp.main.splitview.service;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;

import javax.inject.Inject;

public class LastParkingPositionService extends ServiceBase {
    private LastParkingPositionRestApi lastParkingPositionRestApi;

    @Inject
    public LastParkingPositionService(LastParkingPositionRestApi lastParkingPositionRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.lastParkingPositionRestApi = lastParkingPositionRestApi;
    }

    /**
     * On failure the fresh LastParkingPosition has a null position, so isAvailable() is false,
     * getLatLng() returns null and getLatLngOrDefault() gives the fixed fallback.
     */
    public LastParkingPosition retrieveLastParkingPosition(String vin) {
        BackendResponse<LastParkingPosition> lastParkingPositionBackendResponse = call(lastParkingPositionRestApi.getVehicleLocation(vin));

        if (lastParkingPositionBackendResponse.isSuccessful()) {
            return lastParkingPositionBackendResponse.body();
        } else {
            return new LastParkingPosition();
        }
    }

}
