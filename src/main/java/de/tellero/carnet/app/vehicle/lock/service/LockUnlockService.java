/*
 * Sends a remote lock or unlock for a VIN and reports the outcome only through EventBus events and
 * in-app notifications; nothing is returned. performLockUnlock first obtains a security token from
 * the S-PIN service for REMOTE_LOCK_UNLOCK. It then posts the action with that token and polls the
 * request status through LockUnlockPollContext while it is in progress. A successful final status
 * posts a PositiveFeedbackEvent, a failed status is mapped through errorMappingHttp200, and an
 * unsuccessful HTTP response goes to handleError. The 410 and 429 overrides here supply the
 * mappings for those status codes. Any exception becomes an S-PIN error notification.
 */
package de.tellero.carnet.app.vehicle.lock.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.security.spin.SecuredOperationRequest;
import de.tellero.carnet.app.security.spin.SecurityPinService;
import de.tellero.carnet.app.security.spin.SecurityTokenResponse;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.app.vehicle.lock.model.ActionResponse;
import de.tellero.carnet.app.vehicle.lock.model.LockUnlockAction;
import de.tellero.carnet.app.vehicle.lock.model.RequestStatusResponse;
import de.tellero.carnet.app.vehicle.model.RemoteJobFeedbackType;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class LockUnlockService extends ServiceBase {

    /**
     * Each table maps a backend error-code string to a pair of string resources: the short message
     * first, then the long one.
     */
    private static final ErrorMapping errorMappingHttp200;
    private static final ErrorMapping errorMappingHttp410;
    private static final ErrorMapping errorMappingHttp429;

    static {
        errorMappingHttp200 = new ErrorMapping();
        // Example: a failed status carrying error "9" looks up this table and shows the doors-open
        // short and long messages.
        errorMappingHttp200.put("2", new Pair<>(R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On));
        errorMappingHttp200.put("3", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("4", new Pair<>(R.string.MSG_Short_AbortedByVehicle_Security, R.string.MSG_Long_ContactService));
        errorMappingHttp200.put("5", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("6", new Pair<>(R.string.MSG_Short_AbortedByVehicle_Security, R.string.MSG_Long_ContactService));
        errorMappingHttp200.put("7", new Pair<>(R.string.MSG_Short_KessyDetected, R.string.MSG_Long_KessyDetected));
        errorMappingHttp200.put("8", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_ContactService));
        errorMappingHttp200.put("9", new Pair<>(R.string.MSG_Short_VehicleDoorsOpen, R.string.MSG_Long_VehicleDoorsOpen));
        errorMappingHttp200.put("10", new Pair<>(R.string.MSG_Short_GearShift, R.string.MSG_Long_GearShift));
        errorMappingHttp200.put("11", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("100", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200.put("200", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));

        errorMappingHttp410 = new ErrorMapping(true);
        errorMappingHttp410.put("1008", new Pair<>(R.string.MSG_Short_VehicleNoCommunication, R.string.MSG_Long_Vehicle_NotReachable));

        errorMappingHttp429 = new ErrorMapping(true);
        errorMappingHttp429.put("1002", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        errorMappingHttp429.put("1003", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("9025", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
    }

    /**
     * Used both to start actions and, through the inner poll context, to fetch their status.
     */
    private LockUnlockRestApi lockUnlockRestApi;

    private SecurityPinService securityPinService;

    @Inject
    public LockUnlockService(LockUnlockRestApi lockUnlockRestApi, SecurityPinService securityPinService, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.lockUnlockRestApi = lockUnlockRestApi;
        this.securityPinService = securityPinService;
    }

    /**
     * Runs the whole flow on the calling thread; Task_Lock names the task in any error
     * notification.
     */
    public void startLockVehicle(String vin, String spin) {
        performLockUnlock(vin, spin, ServiceOperation.VEHICLE_LOCK, R.string.Task_Lock);
    }

    public void startUnlockVehicle(String vin, String spin) {
        performLockUnlock(vin, spin, ServiceOperation.VEHICLE_UNLOCK, R.string.Task_Unlock);
    }

    /**
     * Builds the token request for this exact operation, service and VIN, so the token is tied to
     * one kind of action.
     */
    private void performLockUnlock(String vin, String spin, ServiceOperation serviceOperation, int taskNameResourceId) {
        SecuredOperationRequest securedOperationRequest = new SecuredOperationRequest();
        securedOperationRequest.setOperation(serviceOperation);
        securedOperationRequest.setService(Service.REMOTE_LOCK_UNLOCK);
        securedOperationRequest.setVin(vin);

        try {
            final LockUnlockAction lockUnlockAction = LockUnlockAction.create(serviceOperation);
            // The token request, the post and the polling all sit inside the try, so an exception
            // at any step lands in the catch below.
            final SecurityTokenResponse securityTokenResponse = securityPinService.requestSecurityToken(securedOperationRequest, spin);

            final Call<ActionResponse> actionResponseCall = lockUnlockRestApi.startLockUnlock(vin, securityTokenResponse.getSecuritytoken(), lockUnlockAction);
            final BackendResponse<ActionResponse> actionResponseBackendResponse = call(actionResponseCall);

            if (actionResponseBackendResponse.isSuccessful()) {
                ActionResponse actionResponse = actionResponseBackendResponse.body();
                // The request id from the start response identifies the job whose status is
                // polled.
                final BackendResponse<RequestStatusResponse> requestStatusResponseBackendResponse = poll(new LockUnlockPollContext(actionResponse.getRequestId(), vin));
                if (requestStatusResponseBackendResponse.isSuccessful()) {
                    RequestStatusResponse requestStatusResponse = requestStatusResponseBackendResponse.body();
                    // A final status of request_in_progress or request_not_found matches neither
                    // branch and ends with no event or notification.
                    if (requestStatusResponse.getStatus() == RequestStatusResponse.RequestStatus.request_successful) {
                        if (serviceOperation == ServiceOperation.VEHICLE_LOCK) {
                            EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.LOCK));
                        } else if (serviceOperation == ServiceOperation.VEHICLE_UNLOCK) {
                            EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.UNLOCK));
                        }
                    } else if (requestStatusResponse.getStatus() == RequestStatusResponse.RequestStatus.request_fail) {
                        // Example: error "7" maps to the Kessy-detected messages.
                        handleBackendErrorCode(requestStatusResponse.getError(), taskNameResourceId);
                    }
                } else {
                    // The poll itself returned an HTTP failure, which is reported the same way as
                    // a failed start.
                    handleError(taskNameResourceId, requestStatusResponseBackendResponse);
                }
            } else {
                handleError(taskNameResourceId, actionResponseBackendResponse);
            }
        } catch (Exception exception) {
            // Every exception, not only a wrong S-PIN, is reported through this S-PIN error path.
            showSpinErrorInAppNotification(exception, taskNameResourceId);
        }
    }

    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        Pair<Integer, Integer> mapping = errorMappingHttp200.get(errorCode);
        showInAppNotification(mapping, taskNameResourceId);
    }

    @Override
    protected void handleHttp410Error(int taskNameResourceId, BackendResponse backendResponse) {
        String errorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> mapping = errorMappingHttp410.get(errorCode);
        showInAppNotification(mapping, taskNameResourceId);
    }

    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        String errorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> mapping = errorMappingHttp429.get(errorCode);
        showInAppNotification(mapping, taskNameResourceId);
    }

    /**
     * Non-static inner class so that poll can reach the outer lockUnlockRestApi and call. The
     * super constructor takes actionId first, then vin.
     */
    private class LockUnlockPollContext extends ServiceBase.PollContext<RequestStatusResponse> {

        public LockUnlockPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<RequestStatusResponse> poll() {
            // vin and actionId are the fields PollContext stores from the constructor.
            return call(lockUnlockRestApi.pollLockUnlock(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<RequestStatusResponse> pollResponse) {
            if (pollResponse.isSuccessful()) {
                RequestStatusResponse actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            }
            return false;
        }
    }

}
