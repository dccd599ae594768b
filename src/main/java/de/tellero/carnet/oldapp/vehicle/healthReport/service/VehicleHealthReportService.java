/*
 * Wraps the health report REST calls for the app. It runs them through ServiceBase.call and turns
 * the rate-limit response headers into a VehicleHealthReportLimits object, or into one marked
 * invalid when the call fails. A failed creation goes through handleError. For an HTTP 429 this
 * reaches the override below, which picks the user message from the remaining-count header or from
 * the backend error code.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportCreationTask;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportLimits;

import java.util.Date;

import javax.inject.Inject;

import okhttp3.Headers;

public class VehicleHealthReportService extends ServiceBase {
    private final VehicleHealthReportRestApi vehicleHealthReportRestApi;
    /**
     * The values of this header and the next are copied as raw strings. Headers.get returns null
     * when a header is absent, so the limits object can hold nulls even on success.
     */
    private static final String RESPONSE_HEADER_CREATION_TASK_LIMIT = "X-RateLimit-CreationTask-Limit";
    private static final String RESPONSE_HEADER_CREATION_TASK_REMAINING = "X-RateLimit-CreationTask-Remaining";
    /**
     * This mapping is static and shared by all instances. Each constructor call registers the same
     * "vhr.bl.limit" entry again.
     */
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping();

    @Inject
    public VehicleHealthReportService(VehicleHealthReportRestApi vehicleHealthReportRestApi,
                                      CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        errorMappingHttp429.put("vhr.bl.limit", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        this.vehicleHealthReportRestApi = vehicleHealthReportRestApi;
    }

    public VehicleHealthReportLimits createReport(String vin) {
        // The creation task is stamped with the current time at the moment of the call.
        BackendResponse<Void> backendResponse = call(vehicleHealthReportRestApi.createReport(vin, new VehicleHealthReportCreationTask(new Date())));
        if (backendResponse.isSuccessful()) {
            VehicleHealthReportLimits result = new VehicleHealthReportLimits();
            Headers headers = backendResponse.getHeaders();
            result.setCreationTaskLimit(headers.get(RESPONSE_HEADER_CREATION_TASK_LIMIT));
            result.setCreationTaskRemaining(headers.get(RESPONSE_HEADER_CREATION_TASK_REMAINING));
            return result;
        } else {
            // The user is notified before the invalid result is returned. A 429 is routed to
            // handleHttp429Error with this task name.
            handleError(R.string.Task_Service_VHR, backendResponse);
            VehicleHealthReportLimits result = new VehicleHealthReportLimits();
            result.setInvalid(true);
            return result;
        }
    }

    /**
     * Success here is tested against status 204 specifically, while createReport uses the plain
     * isSuccessful check. On failure no notification is shown; the caller just gets a result with
     * invalid set.
     */
    public VehicleHealthReportLimits requestRemainingReportCounts(String vin) {
        BackendResponse<Void> backendResponse = call(vehicleHealthReportRestApi.requestReportLimits(vin));
        if (backendResponse.isSuccessful(204)) {
            VehicleHealthReportLimits result = new VehicleHealthReportLimits();
            Headers headers = backendResponse.getHeaders();
            result.setCreationTaskLimit(headers.get(RESPONSE_HEADER_CREATION_TASK_LIMIT));
            result.setCreationTaskRemaining(headers.get(RESPONSE_HEADER_CREATION_TASK_REMAINING));
            return result;
        } else {
            VehicleHealthReportLimits result = new VehicleHealthReportLimits();
            result.setInvalid(true);
            return result;
        }
    }

    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        String creationTasksRemaining = backendResponse.getHeaders().get(RESPONSE_HEADER_CREATION_TASK_REMAINING);
        // The comparison is on the exact string. "0" means the limit is reached, while a missing
        // header (null) or any other value falls to the error-code lookup.
        boolean isCreationTaskLimitReached = "0".equals(creationTasksRemaining);
        if (isCreationTaskLimitReached) {
            showInAppNotification(R.string.MSG_Short_VHR_LimitExceed, R.string.MSG_Long_VHR_LimitExceed, taskNameResourceId);
        } else {
            // For example, backend code "vhr.bl.limit" selects the MaxActionReached short and long
            // messages registered in the constructor.
            Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
            showInAppNotification(messageIds, taskNameResourceId);
        }
    }
}
