/*
 * Fetches the last parking position for a vehicle through the Retrofit interface, using the base
 * class's call helper, with the CancelJobsContext handed on to the superclass.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.service;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;

import javax.inject.Inject;

public class LastParkingPositionService extends ServiceBase {
    private CnLastParkingPositionRestApi lastParkingPositionRestApi;

    @Inject
    public LastParkingPositionService(
            CnLastParkingPositionRestApi lastParkingPositionRestApi,
            CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.lastParkingPositionRestApi = lastParkingPositionRestApi;
    }

    public LastParkingPosition retrieveLastParkingPosition(String vin) {
        BackendResponse<LastParkingPosition> parkingPositionResponse = call(lastParkingPositionRestApi.getVehicleLocation(vin));

        // A response that is not successful yields a fresh, empty LastParkingPosition, so this
        // branch never returns null.
        if (parkingPositionResponse.isSuccessful()) {
            return parkingPositionResponse.body();
        } else {
            return new LastParkingPosition();
        }
    }
}
