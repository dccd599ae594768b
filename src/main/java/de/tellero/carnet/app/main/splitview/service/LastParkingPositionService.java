/*
 * Loads a vehicle's last parking position through the ServiceBase call wrapper. It never returns
 * null to callers.
 */
package de.tellero.carnet.app.main.splitview.service;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;

import javax.inject.Inject;

public class LastParkingPositionService extends ServiceBase {

    private LastParkingPositionRestApi lastParkingPositionRestApi;

    @Inject
    public LastParkingPositionService(LastParkingPositionRestApi lastParkingPositionRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        this.lastParkingPositionRestApi = lastParkingPositionRestApi;
    }

    /**
     * When the response is not successful, this returns an empty LastParkingPosition. Its
     * isAvailable() is then false, getLatLng() gives null and getLatLngOrDefault() gives the
     * fallback point.
     */
    public LastParkingPosition retrieveLastParkingPosition(String vin) {
        BackendResponse<LastParkingPosition> response = call(lastParkingPositionRestApi.getVehicleLocation(vin));

        if(response.isSuccessful()) {
            return response.body();
        }

        return new LastParkingPosition();
    }
}
