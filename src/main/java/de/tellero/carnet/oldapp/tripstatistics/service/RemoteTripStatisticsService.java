/*
 * Runs the trip-statistics REST calls through the inherited call() helper, which wraps each result
 * in a BackendResponse, and turns a failed read into a placeholder list flagged invalid. The
 * delete methods send one request per trip type, or one request for a single trip.
 */
package de.tellero.carnet.oldapp.tripstatistics.service;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.tripstatistics.model.TripDataList;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;

import java.util.List;

import javax.inject.Inject;

public class RemoteTripStatisticsService extends ServiceBase {

    private RemoteTripStatisticsRestApi remoteTripStatisticsRestApi;

    @Inject
    public RemoteTripStatisticsService(RemoteTripStatisticsRestApi remoteTripStatisticsRestApi, CancelJobsContext cancelJobsContext) {

        super(cancelJobsContext);
        this.remoteTripStatisticsRestApi = remoteTripStatisticsRestApi;
    }

    public TripDataList getTripStatistics(String vin, String tripType) {
        BackendResponse<TripDataList> tripDataListResponse =
                call(remoteTripStatisticsRestApi.getTripStatistics(vin, tripType));

        if (tripDataListResponse.isSuccessful()) {
            return tripDataListResponse.body();
        }

        // On any unsuccessful response the caller gets a fresh TripDataList marked invalid instead
        // of null, so callers detect failure by that flag.
        TripDataList tripDataList = new TripDataList();
        tripDataList.setInvalid(true);
        return tripDataList;
    }

    /**
     * Sends one delete-all request per entry in tripTypes, in list order; an empty list sends
     * nothing.
     */
    public void deleteAllRTSEntriesOfType(String vin, List<TripType> tripTypes) {
        for (TripType tripType : tripTypes) {
            BackendResponse<Void> actionBackendResponse =
                    call(remoteTripStatisticsRestApi.deleteAllTripStatisticsOfType(vin, tripType.value()));
            actionBackendResponse.isSuccessful();
        }
    }

    public void deleteSingleRTSEntry(String vin, TripType tripType, long id) {
        BackendResponse<Void> actionBackendResponse =
                call(remoteTripStatisticsRestApi.deleteTripWithTypeAndID(vin, tripType.value(), id));
        actionBackendResponse.isSuccessful();
    }
}
