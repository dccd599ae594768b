/*
 * Wraps the health-report REST calls and turns their outcome into a VehicleHealthReportLimits
 * object. Both public methods run the call through ServiceBase.call. On success they read the two
 * rate-limit headers into the counts; otherwise they return a fresh object flagged invalid. Only
 * createReport passes failures to handleError. The handleHttp429Error override chooses the
 * notification text by whether the remaining-count header reads exactly zero.
 */
package de.tellero.carnet.app.vehicle.healthReport.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportCreationTask;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportLimits;

import java.util.Date;

import javax.inject.Inject;

import okhttp3.Headers;

public class VehicleHealthReportService extends ServiceBase {

    /**
     * Static, so every instance shares it; the constructor adds its entry.
     */
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping();

    private static final String RESPONSE_HEADER_CREATION_TASK_LIMIT = "X-RateLimit-CreationTask-Limit";
    private static final String RESPONSE_HEADER_CREATION_TASK_REMAINING = "X-RateLimit-CreationTask-Remaining";

    private final VehicleHealthReportRestApi vehicleHealthReportRestApi;

    @Inject
    public VehicleHealthReportService(VehicleHealthReportRestApi vehicleHealthReportRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        // Runs on each construction against the shared static mapping. It registers the backend
        // code vhr.bl.limit with a short and a long message resource.
        errorMappingHttp429.put("vhr.bl.limit", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));

        this.vehicleHealthReportRestApi = vehicleHealthReportRestApi;
    }

    public VehicleHealthReportLimits createReport(String vin) {
        // Stamps the task with the current time. Success here is whatever the no-argument
        // isSuccessful accepts, unlike the exact 204 check in requestRemainingReportCounts.
        BackendResponse<Void> response = call(vehicleHealthReportRestApi.createReport(
                vin, new VehicleHealthReportCreationTask(new Date())));
        if (response.isSuccessful()) {
            VehicleHealthReportLimits vehicleHealthReportLimits = new VehicleHealthReportLimits();
            Headers headers = response.getHeaders();
            // OkHttp Headers.get returns null for an absent header. The String setter turns that
            // into -1 and marks the limits invalid, so a success response without these headers
            // still yields an invalid object.
            vehicleHealthReportLimits.setCreationTaskLimit(headers.get(RESPONSE_HEADER_CREATION_TASK_LIMIT));
            vehicleHealthReportLimits.setCreationTaskRemaining(headers.get(RESPONSE_HEADER_CREATION_TASK_REMAINING));
            return vehicleHealthReportLimits;
        } else {
            // If handleError returns normally, control falls through to the invalid result built
            // below.
            handleError(R.string.Task_Service_VHR, response);
        }

        VehicleHealthReportLimits invalidResponse = new VehicleHealthReportLimits();
        invalidResponse.setInvalid(true);
        return invalidResponse;
    }

    public VehicleHealthReportLimits requestRemainingReportCounts(String vin) {
        BackendResponse<Void> response = call(vehicleHealthReportRestApi.requestReportLimits(vin));
        // Only status 204 counts as success. Any other outcome skips handleError and goes straight
        // to the invalid result.
        if (response.isSuccessful(204)) {
            VehicleHealthReportLimits vehicleHealthReportLimits = new VehicleHealthReportLimits();
            Headers headers = response.getHeaders();
            vehicleHealthReportLimits.setCreationTaskLimit(headers.get(RESPONSE_HEADER_CREATION_TASK_LIMIT));
            vehicleHealthReportLimits.setCreationTaskRemaining(headers.get(RESPONSE_HEADER_CREATION_TASK_REMAINING));
            return vehicleHealthReportLimits;
        }

        VehicleHealthReportLimits invalidResponse = new VehicleHealthReportLimits();
        invalidResponse.setInvalid(true);
        return invalidResponse;
    }

    @Override
    protected void handleHttp429Error(int notificationTextMsgId, BackendResponse response) {
        String backendErrorCode = response.getBackendErrorCode();
        String creationTaskLimitRemaining = response.getHeaders().get(RESPONSE_HEADER_CREATION_TASK_REMAINING);

        // Compares the raw header text. A missing header, "00" or " 0" is not a match, so any of
        // these takes the mapped-message branch instead of the limit-exceeded message.
        boolean isCreationTaskLimitReached = "0".equals(creationTaskLimitRemaining);

        if (isCreationTaskLimitReached) {
            showInAppNotification(R.string.MSG_Short_VHR_LimitExceed, R.string.MSG_Long_VHR_LimitExceed, notificationTextMsgId);
        } else {
            // Looks up the message pair by backend error code; the only entry put into this
            // mapping here is vhr.bl.limit.
            Pair<Integer, Integer> messages = errorMappingHttp429.get(backendErrorCode);
            showInAppNotification(messages, notificationTextMsgId);
        }
    }

}
