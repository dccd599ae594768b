/*
 * Turns DestinationRestApi calls into model objects for callers. Each method runs its Call through
 * ServiceBase.call and returns the body on success. On failure it returns a new empty model
 * flagged invalid, so callers test isInvalid() instead of checking for null. Failed
 * single-destination calls are also passed to handleError with the POI task label, while a failed
 * history load skips that.
 */
package de.tellero.carnet.app.vehicle.poi.service;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationsList;

import javax.inject.Inject;

public class DestinationService extends ServiceBase {

    /**
     * Set once by the injecting constructor; every Call this class runs comes from it.
     */
    private DestinationRestApi destinationRestApi;

    // Constructor is used by dagger
    @Inject
    public DestinationService(DestinationRestApi destinationRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.destinationRestApi = destinationRestApi;
    }

    public Destination getDestination(String vin, int destinationId) {

        BackendResponse<Destination> response = call(destinationRestApi.getDestination(vin, destinationId));

        if (response.isSuccessful()) {
            return response.body();
        } else {
            handleError(R.string.Task_Service_POI, response);
            // The failure result is a new Destination marked invalid, never null, so callers only
            // need to check that one flag.
            Destination failureResult = new Destination();
            failureResult.setInvalid(true);
            return failureResult;
        }
    }

    public DestinationsList loadDestinationsHistory(String vin) {

        BackendResponse<DestinationsList> response = call(destinationRestApi.getAllDestinations(vin));

        if (response.isSuccessful()) {
            return response.body();
        } else {
            // There is no handleError here, so a failed history load shows only through the
            // invalid flag.
            DestinationsList errorResult = new DestinationsList();
            errorResult.setInvalid(true);
            return errorResult;
        }
    }

    public Destination sendDestination(String vin, Destination destination) {
        BackendResponse<Destination> response = call(destinationRestApi.sendDestination(vin, destination));

        if (response.isSuccessful()) {
            return response.body();
        } else {
            handleError(R.string.Task_Service_POI, response);
            Destination failureResult = new Destination();
            failureResult.setInvalid(true);
            return failureResult;
        }
    }

    /**
     * Same success and failure handling as sendDestination, but it sends a PUT for the given id.
     */
    public Destination updateDestination(String vin, int destinationId, Destination destination) {
        BackendResponse<Destination> response = call(destinationRestApi.updateDestination(vin, destinationId, destination));

        if (response.isSuccessful()) {
            return response.body();
        } else {
            handleError(R.string.Task_Service_POI, response);
            Destination failureResult = new Destination();
            failureResult.setInvalid(true);
            return failureResult;
        }
    }

}
