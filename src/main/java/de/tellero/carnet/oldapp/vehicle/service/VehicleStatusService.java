/*
 * Reads a vehicle's stored status from the backend and can ask the backend to refresh that status
 * from the vehicle itself. The refresh first gets a request id, then polls that request's status,
 * and finally reads the status tied to that request id. A failed read gives back a VehicleStatus
 * flagged invalid rather than null. If the refresh request or the polling fails, the task name
 * resource and the response go to handleError, and the method then falls back to the plain
 * stored-status read. Backend error code "9025" is the one code that has short and long messages
 * in the 429 mapping.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;

public class VehicleStatusService extends ServiceBase {

    private VehicleStatusRestApi vehicleStatusRestApi;
    /**
     * Maps backend error codes to a pair of short and long message string resource ids, and is
     * handed to handleHttpError as a HashMap; the constructor puts in the only entry.
     */
    private ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    @Inject
    public VehicleStatusService(VehicleStatusRestApi vehicleStatusRestApi,
            CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        // Only "9025" is mapped, so any other backend code looks up to null in handleHttpError.
        this.errorMappingHttp429.put("9025", new Pair<>(R.string.MSG_Short_MaxActionReached,
                R.string.MSG_Long_Vehicle_MaxActionReached));

        this.vehicleStatusRestApi = vehicleStatusRestApi;
    }

    /**
     * The success check is called with 200 here, while the request-scoped read below uses the
     * plain check; any other result gives a new VehicleStatus whose invalid flag is set.
     */
    public VehicleStatus getVehicleStatus(String vin) {
        Call<StoredVehicleDataResponse> getVehicleStatusCall = vehicleStatusRestApi
                .getVehicleStatusFromBackend(vin);
        BackendResponse<StoredVehicleDataResponse> getVehicleStatusResult = call(
                getVehicleStatusCall);

        if (getVehicleStatusResult.isSuccessful(200)) {
            StoredVehicleDataResponse storedVehicleDataResponse = getVehicleStatusResult.body();
            return VehicleStatusBackendTransformer
                    .convertToVehicleStatus(storedVehicleDataResponse.getVehicleData());
        }
        else {
            VehicleStatus vehicleStatus = new VehicleStatus();
            vehicleStatus.setInvalid(true);
            return vehicleStatus;
        }
    }

    /**
     * Reads the status for one refresh request, so the data comes from the update that requestId
     * started and not just from whatever is stored.
     */
    private VehicleStatus getVehicleStatusAfterUpdateFromVehicle(String vin, String requestId) {
        Call<StoredVehicleDataResponse> getVehicleStatusCall = vehicleStatusRestApi
                .getVehicleStatusFromBackend(vin, requestId);
        BackendResponse<StoredVehicleDataResponse> getVehicleStatusResult = call(
                getVehicleStatusCall);

        if (getVehicleStatusResult.isSuccessful()) {
            StoredVehicleDataResponse storedVehicleDataResponse = getVehicleStatusResult.body();
            return VehicleStatusBackendTransformer
                    .convertToVehicleStatus(storedVehicleDataResponse.getVehicleData());
        }
        else {
            VehicleStatus vehicleStatus = new VehicleStatus();
            vehicleStatus.setInvalid(true);
            return vehicleStatus;
        }
    }

    public VehicleStatus triggerUpdateFromVehicle(String vin) {
        String taskData = "";

        Call<CurrentVehicleDataResponse> requestVehicleStatusCall = vehicleStatusRestApi
                .requestBackendToUpdateVehicleStatusFromVehicle(vin, taskData);
        BackendResponse<CurrentVehicleDataResponse> requestVehicleStatusResult = call(
                requestVehicleStatusCall);

        if (requestVehicleStatusResult.isSuccessful()) {
            CurrentVehicleDataResponse currentVehicleDataResponse = requestVehicleStatusResult
                    .body();

            // The same requestId goes into the poll context and the final read, which ties all
            // three calls to one refresh.
            String requestId = currentVehicleDataResponse.getRequestId();

            // The poll context below decides how each attempt is made and whether to try again.
            BackendResponse<RequestStatusResponse> requestStatusResult = poll(
                    new VehicleStatusUpdatePollContext(requestId, vin));

            if (requestStatusResult.isSuccessful()) {
                return getVehicleStatusAfterUpdateFromVehicle(vin, requestId);
            }

            // There is no return after this, so a failed poll also falls through to the
            // stored-status read at the end.
            handleError(R.string.Task_Service_RVS, requestStatusResult);
        }

        else {
            handleError(R.string.Task_Service_RVS, requestVehicleStatusResult);
        }

        // Reached after either error path, so the caller still gets the last stored status, or an
        // invalid one if that read fails too.
        return getVehicleStatus(vin);
    }

    /**
     * Each poll asks for the status of one request, using the actionId and vin that were passed up
     * to the base context.
     */
    private class VehicleStatusUpdatePollContext
            extends ServiceBase.PollContext<RequestStatusResponse> {

        public VehicleStatusUpdatePollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<RequestStatusResponse> poll() {
            return call(vehicleStatusRestApi.pollRequestStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<RequestStatusResponse> pollResult) {
            // Only a successful response can ask for another poll; a failed one ends the polling.
            if (pollResult.isSuccessful()) {
                RequestStatusResponse requestStatusResponse = pollResult.body();
                return requestStatusResponse.shouldPollAgain();
            }
            else {
                return false;
            }
        }
    }

    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        // we define a message/title for each error returned by the
        // backend
        handleHttpError(errorMappingHttp429, backendResponse, taskNameResourceId);
    }

    /**
     * messageIds is null when the backend code is not in the mapping, and it is passed on to
     * showInAppNotification in that case as well.
     */
    private void handleHttpError(HashMap<String, Pair<Integer, Integer>> errorMapping,
            BackendResponse backendResponse, int taskNameResourceId) {

        String backendErrorCode = backendResponse.getBackendErrorCode();

        Pair<Integer, Integer> messageIds = errorMapping.get(backendErrorCode);

        // show notification
        showInAppNotification(messageIds, taskNameResourceId);
    }

}
