/*
 * Runs the destination REST calls through ServiceBase.call and hands back the response body on
 * success. On failure it returns a new Destination or DestinationsList flagged invalid, so a
 * failed request never comes back as null and callers must check the invalid flag. Failed
 * single-destination calls also report the error through handleError, labelled with the POI task
 * string. sendOldMsg shows a POI error notification without a backend response, choosing the text
 * by network availability.
 */
package de.tellero.carnet.oldapp.vehicle.poi.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.utils.NetworkAvailabilityUtil;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationsList;

import javax.inject.Inject;

public class DestinationService extends ServiceBase {

    private DestinationRestApi destinationRestApi;

    @Inject
    public DestinationService(DestinationRestApi destinationRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.destinationRestApi = destinationRestApi;
    }

    /**
     * Fetches one destination by id. On failure the caller gets an empty Destination marked
     * invalid, not null.
     */
    public Destination getDestination(String vin, int destinationId) {
        BackendResponse<Destination> response = call(destinationRestApi.getDestination(vin, destinationId));
        if (response.isSuccessful()) {
            return response.body();
        }
        // The error is reported before the placeholder is built, so the user sees a message even
        // if the caller ignores the invalid flag.
        handleError(R.string.Task_Service_POI, response);
        Destination invalidResult = new Destination();
        invalidResult.setInvalid(true);
        return invalidResult;
    }

    /**
     * Unlike the other three calls, a failed history load does not call handleError. No message is
     * shown, and only the invalid flag signals the failure.
     */
    public DestinationsList loadDestinationsHistory(String vin) {
        BackendResponse<DestinationsList> response = call(destinationRestApi.getAllDestinations(vin));
        if (response.isSuccessful()) {
            return response.body();
        }
        DestinationsList invalidResult = new DestinationsList();
        invalidResult.setInvalid(true);
        return invalidResult;
    }

    /**
     * Creates a destination. On success it returns the server's copy, not the object passed in.
     */
    public Destination sendDestination(String vin, Destination destination) {
        BackendResponse<Destination> response = call(destinationRestApi.sendDestination(vin, destination));
        if (response.isSuccessful()) {
            return response.body();
        }
        handleError(R.string.Task_Service_POI, response);
        Destination invalidResult = new Destination();
        invalidResult.setInvalid(true);
        return invalidResult;
    }

    /**
     * Replaces the destination with the given id. Failures follow the same
     * report-then-invalid-placeholder path as getDestination.
     */
    public Destination updateDestination(String vin, int id, Destination destination) {
        BackendResponse<Destination> response = call(destinationRestApi.updateDestination(vin, id, destination));
        if (response.isSuccessful()) {
            return response.body();
        }
        handleError(R.string.Task_Service_POI, response);
        Destination invalidResult = new Destination();
        invalidResult.setInvalid(true);
        return invalidResult;
    }

    /**
     * With no network it posts the lost-connection message naming the POI task. Otherwise it shows
     * errorCode as the short text together with a fixed try-again-later long text.
     */
    public void sendOldMsg(int errorCode) {
        if (!NetworkAvailabilityUtil.isNetworkAvailable()) {
            InAppNotification.create(
                    R.string.MSG_Short_LostInternetConnection,
                    R.string.MSG_Long_LostInternetConnection
            ).addMessageParameterResourceId(
                    R.string.Task_Service_POI
            ).post();
        } else {
            // The Pair only bundles the two resource ids. errorCode fills the first, short-message
            // slot, and the long text is always MSG_Long_TryAgainLater.
            Pair<Integer, Integer> messageIds = new Pair<>(errorCode, R.string.MSG_Long_TryAgainLater);

            showInAppNotification(
                    messageIds.first,
                    messageIds.second,
                    R.string.Task_Service_POI
            );
        }
    }
}
