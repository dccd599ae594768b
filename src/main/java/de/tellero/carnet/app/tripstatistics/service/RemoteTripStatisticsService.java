/*
 * Runs the trip statistics REST calls through the inherited call method, with a CancelJobsContext
 * handed to ServiceBase at construction, and checks each response for success. A failed list
 * request yields an empty TripDataList flagged invalid rather than the response body. The delete
 * methods pass each enum's wire string as the path type and return nothing to the caller.
 */
package de.tellero.carnet.app.tripstatistics.service;

import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.tripstatistics.model.TripDataList;
import de.tellero.carnet.app.tripstatistics.model.TripType;

import java.util.List;

import javax.inject.Inject;

public class RemoteTripStatisticsService extends ServiceBase {

    private RemoteTripStatisticsRestApi remoteTripStatisticsRestApi;

    @Inject
    public RemoteTripStatisticsService(RemoteTripStatisticsRestApi remoteTripStatisticsRestApi,
									   CancelJobsContext cancelJobsContext) {
		super(cancelJobsContext);
		this.remoteTripStatisticsRestApi = remoteTripStatisticsRestApi;
    }

	/**
	 * Takes the trip type as raw text, while the delete methods take TripType constants.
	 */
	public TripDataList getTripStatistics(String vin, String tripType) {
		BackendResponse<TripDataList> tripDataListResponse = call(remoteTripStatisticsRestApi.getTripStatistics(vin, tripType));
		if (tripDataListResponse.isSuccessful()) {
			return tripDataListResponse.body();
		} else {
			TripDataList tripDataList = new TripDataList();
			tripDataList.setInvalid(true);
			return tripDataList;
		}
	}

	/**
	 * Sends one delete-all request per type in list order; an empty list sends none.
	 */
	public void deleteAllRTSEntriesOfType(String vin, List<TripType> tripTypes) {
        for (TripType tripType : tripTypes) {
            BackendResponse<Void> actionBackendResponse = call(remoteTripStatisticsRestApi.deleteAllTripStatisticsOfType(vin, tripType.value()));
            actionBackendResponse.isSuccessful();
        }
	}

	public void deleteSingleRTSEntry(String vin, TripType tripType, long id) {
		BackendResponse<Void> actionBackendResponse = call(remoteTripStatisticsRestApi.deleteTripWithTypeAndID(vin, tripType.value(), id));
		actionBackendResponse.isSuccessful();
	}
}
