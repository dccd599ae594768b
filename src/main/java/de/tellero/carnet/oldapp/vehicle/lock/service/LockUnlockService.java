/*
 * Carries out a remote lock or unlock end to end and turns each outcome into user feedback.
 * performLockUnlock gets a security token for the SPIN, posts the action, then polls the returned
 * request id through LockUnlockPollContext while the status is request_in_progress. A successful
 * result posts a PositiveFeedbackEvent; a failure shows a message chosen from one of three static
 * error tables. The tables are filled once when the class loads and shared by all instances.
 */
package de.tellero.carnet.oldapp.vehicle.lock.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.security.spin.SecuredOperationRequest;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;
import de.tellero.carnet.oldapp.security.spin.SecurityToken;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.oldapp.vehicle.lock.model.ActionResponse;
import de.tellero.carnet.oldapp.vehicle.lock.model.LockUnlockAction;
import de.tellero.carnet.oldapp.vehicle.lock.model.RequestStatusResponse;
import de.tellero.carnet.oldapp.vehicle.model.RemoteJobFeedbackType;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class LockUnlockService extends ServiceBase {

    private LockUnlockRestApi lockUnlockRestApi;

    private SecurityPinService securityPinService;

    @Inject
    public LockUnlockService(LockUnlockRestApi lockUnlockRestApi, SecurityPinService securityPinService, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        this.lockUnlockRestApi = lockUnlockRestApi;
        this.securityPinService = securityPinService;
    }

    /**
     * Both entry points differ only in the operation and in the task-name string passed on to
     * error messages.
     */
    public void startLockVehicle(String vin, String spin) {
        performLockUnlock(vin, spin, ServiceOperation.VEHICLE_LOCK, R.string.Task_Lock);
    }

    public void startUnlockVehicle(String vin, String spin) {
        performLockUnlock(vin, spin, ServiceOperation.VEHICLE_UNLOCK, R.string.Task_Unlock);
    }

    private void performLockUnlock(String vin, String spin, ServiceOperation serviceOperation, int taskNameResourceId) {
        // Describes what the token is requested for: this service, this operation and this
        // vehicle.
        SecuredOperationRequest securedOperationRequest = new SecuredOperationRequest();
        securedOperationRequest.setOperation(serviceOperation);
        securedOperationRequest.setService(Service.REMOTE_LOCK_UNLOCK);
        securedOperationRequest.setVin(vin);

        // Every step from token request to final status sits in one try, so any exception thrown
        // by any of them ends in showSpinErrorInAppNotification rather than propagating.
        try {
            // For the two operations passed in here, create never returns null.
            LockUnlockAction lockUnlockAction = LockUnlockAction.create(serviceOperation);
            SecurityToken securityToken = securityPinService.requestSecurityToken(securedOperationRequest, spin);
            Call<ActionResponse> actionResponseCall = lockUnlockRestApi.startLockUnlock(vin, securityToken.getToken(), lockUnlockAction);
            // call wraps the Retrofit call in a BackendResponse; isSuccessful decides between
            // going on and the inherited HTTP error handling.
            BackendResponse<ActionResponse> actionResponseBackendResponse = call(actionResponseCall);
            if (actionResponseBackendResponse.isSuccessful()) {
                ActionResponse actionResponse = actionResponseBackendResponse.body();
                // The request id from the action reply identifies the job; polling goes on while
                // LockUnlockPollContext.shouldPollAgain is true.
                BackendResponse<RequestStatusResponse> requestStatusResponseBackendResponse = poll(new LockUnlockPollContext(actionResponse.getRequestId(), vin));
                if (requestStatusResponseBackendResponse.isSuccessful()) {
                    RequestStatusResponse requestStatusResponse = requestStatusResponseBackendResponse.body();
                    // A request_in_progress or request_not_found status falls through every
                    // branch, so no message or event follows.
                    if (requestStatusResponse.getStatus() == RequestStatusResponse.RequestStatus.request_successful) {
                        // The event type follows the requested operation, since the reply carries
                        // only a status.
                        if (serviceOperation == ServiceOperation.VEHICLE_LOCK) {
                            EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.LOCK));
                        } else if (serviceOperation == ServiceOperation.VEHICLE_UNLOCK) {
                            EventBus.getDefault().post(new PositiveFeedbackEvent(RemoteJobFeedbackType.UNLOCK));
                        }
                    } else if (requestStatusResponse.getStatus() == RequestStatusResponse.RequestStatus.request_fail) {
                        // A failure reported inside a successful HTTP reply is mapped through the
                        // HTTP-200 table.
                        handleBackendErrorCode(requestStatusResponse.getError(), taskNameResourceId);
                    }
                }
                else {
                    // HTTP-level failures of the poll, like those of the start call below, go to
                    // the inherited handleError; the 410 and 429 hooks are overridden further
                    // down.
                    handleError(taskNameResourceId, requestStatusResponseBackendResponse);
                }
            } else {
                handleError(taskNameResourceId, actionResponseBackendResponse);
            }
        } catch (Exception exception) {
            showSpinErrorInAppNotification(exception, taskNameResourceId);
        }
    }

    /**
     * Each table maps a backend error code string to a pair of string resource ids, short message
     * first and long message second. The tables are split by the HTTP status the code arrives
     * with.
     */
    private static final ErrorMapping errorMappingHttp200 = new ErrorMapping();
    private static final ErrorMapping errorMappingHttp410 = new ErrorMapping(true);
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    static {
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

        errorMappingHttp410.put("1008", new Pair<>(R.string.MSG_Short_VehicleNoCommunication, R.string.MSG_Long_Vehicle_NotReachable));

        errorMappingHttp429.put("1002", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        errorMappingHttp429.put("1003", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("9025", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
    };

    /**
     * Uses the error text from the status reply as the key. For example, error "9" selects the
     * VehicleDoorsOpen short and long messages, shown under the task name.
     */
    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        Pair<Integer, Integer> messageIds = errorMappingHttp200.get(errorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * For HTTP 410 the backend error code of the response picks the message; "1008" is the only
     * mapped code.
     */
    @Override
    protected void handleHttp410Error(final int taskNameResourceId, final BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMappingHttp410.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Same pattern for HTTP 429, where three codes are mapped and "1002" and "9025" share one
     * pair.
     */
    @Override
    protected void handleHttp429Error(final int taskNameResourceId, final BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Inner rather than static so poll can reach the outer lockUnlockRestApi and call; the request
     * id is handed to PollContext as its actionId.
     */
    private class LockUnlockPollContext extends PollContext<RequestStatusResponse> {

        public LockUnlockPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<RequestStatusResponse> poll() {
            return call(lockUnlockRestApi.pollLockUnlock(vin, actionId));
        }

        /**
         * An unsuccessful HTTP reply stops polling at once instead of retrying.
         */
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
