/*
 * Runs auxiliary heating operations against the backend and reports failures as in-app
 * notifications. Each action is built as a PerformAction body and sent through AuxHeatingRestApi.
 * Only a 202 reply leads to polling the request status until it is no longer in progress. A failed
 * final status or a failed HTTP reply is mapped by backend error code to short and long message
 * resources. Start and timer operations can first exchange a security PIN for a token through
 * SecurityPinService, and start and stop then reload the heating status for the caller.
 */
package de.tellero.carnet.oldapp.combustion.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimers;
import de.tellero.carnet.oldapp.combustion.model.heating.status.PerformAction;
import de.tellero.carnet.oldapp.combustion.model.heating.status.PerformActionResponse;
import de.tellero.carnet.oldapp.combustion.model.heating.status.QuickStart;
import de.tellero.carnet.oldapp.combustion.model.heating.status.QuickStop;
import de.tellero.carnet.oldapp.combustion.model.heating.status.RequestStatusResponse;
import de.tellero.carnet.oldapp.security.spin.CarnetSecurityException;
import de.tellero.carnet.oldapp.security.spin.SecuredOperationRequest;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;
import de.tellero.carnet.oldapp.security.spin.SecurityToken;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;

public class AuxHeatingService extends ServiceBase {
    private final AuxHeatingRestApi auxHeatingRestApi;
    private final SecurityPinService securityPinService;
    /**
     * Each map turns a backend error code into a pair of short and long message resource IDs. The
     * 202 map covers error codes in a final poll status, and the others cover HTTP 503 and 429
     * replies.
     */
    private ErrorMapping errorMappingHttp202 = new ErrorMapping();
    private ErrorMapping errorMappingHttp503 = new ErrorMapping(true);
    private ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    /**
     * Polls the request status of one action. Polling repeats only while the HTTP reply succeeds
     * and the body says request_in_progress, so an HTTP failure ends the loop at once.
     */
    private class AuxHeatingPollContext extends PollContext<RequestStatusResponse> {

        public AuxHeatingPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<RequestStatusResponse> poll() {
            return call(auxHeatingRestApi.pollActionStatus(vin, actionId));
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

    @Inject
    public AuxHeatingService(final AuxHeatingRestApi auxHeatingRestApi,
                             SecurityPinService securityPinService,
                             CancelJobsContext jobsContext) {
        super(jobsContext);
        // For example, a poll result with error 13 maps to the low fuel level messages.
        errorMappingHttp202.put("5", new Pair<>(R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On));
        errorMappingHttp202.put("9", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp202.put("10", new Pair<>(R.string.MSG_Short_LowBattery, R.string.MSG_Long_LowBattery));
        errorMappingHttp202.put("13", new Pair<>(R.string.MSG_Short_LowFuelLevel, R.string.MSG_Long_LowFuelLevel));
        errorMappingHttp202.put("14", new Pair<>(R.string.MSG_Short_MaxOperations, R.string.MSG_Long_MaxOperations));
        errorMappingHttp429.put("9025", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        errorMappingHttp503.put("1009", new Pair<>(R.string.MSG_Short_RAH_NoService, R.string.MSG_Long_TryAgainLater));
        this.auxHeatingRestApi = auxHeatingRestApi;
        this.securityPinService = securityPinService;
    }

    /**
     * Never returns null on a failed call: it returns a new status flagged invalid, so callers can
     * tell it apart from real data.
     */
    public AuxHeatingStatus getAuxHeatingStatus(String vin) {
        BackendResponse<AuxHeatingStatus> auxHeatingStatusBackendResponse = call(auxHeatingRestApi.getStatus(vin));
        AuxHeatingStatus auxHeatingStatus;
        if (auxHeatingStatusBackendResponse.isSuccessful())
            auxHeatingStatus = auxHeatingStatusBackendResponse.body();
        else {
            auxHeatingStatus = new AuxHeatingStatus();
            auxHeatingStatus.setInvalid(true);
        }
        return auxHeatingStatus;
    }

    /**
     * Any exception, whether from the PIN exchange or from the action itself, is passed to
     * showSpinErrorInAppNotification for the start task. The status is read again afterwards in
     * every case, so the caller gets the vehicle state even when starting failed.
     */
    public AuxHeatingStatus startAuxHeating(String vin, String spin) {
        QuickStart quickStart = new QuickStart();
        quickStart.setActive(true);
        try {
            SecurityToken securityToken = requestSecurityToken(vin, spin, ServiceOperation.RAH_START_HEATING);
            PerformAction action = new PerformAction();
            action.setQuickStart(quickStart);
            Call<PerformActionResponse> performActionResponseCall = auxHeatingRestApi.startActionWithPin(vin, securityToken.getToken(), action);
            startAction(vin, performActionResponseCall, R.string.Task_RAH_Start);
        } catch (Exception e) {
            showSpinErrorInAppNotification(e, R.string.Task_RAH_Start);
        }
        return getAuxHeatingStatus(vin);
    }

    /**
     * Only HTTP 202 means the backend accepted the action, and its request ID then drives the
     * polling. Any other reply goes to handleError from the base class.
     */
    private void startAction(String vin, Call<PerformActionResponse> performActionResponseCall, int taskNameResourceId) {
        BackendResponse<PerformActionResponse> actionBackendResponse = call(performActionResponseCall);
        if (actionBackendResponse.isSuccessful(202)) {
            PerformActionResponse performActionResponse = actionBackendResponse.body();
            startPollingProcess(vin, performActionResponse, taskNameResourceId);
        } else {
            handleError(taskNameResourceId, actionBackendResponse);
        }
    }

    /**
     * A poll that ends with HTTP success but a status other than request_successful is reported
     * through the 202 map. The error is turned into text, so error 9 looks up "9"; a missing error
     * becomes "null", which has no entry.
     */
    private void startPollingProcess(String vin, PerformActionResponse performActionResponse, int taskNameResourceId) {
        BackendResponse<RequestStatusResponse> pollResponse = poll(new AuxHeatingPollContext(performActionResponse.getRequestId(), vin));
        if (pollResponse.isSuccessful()) {
            RequestStatusResponse pollActionResponse = pollResponse.body();
            if (!pollActionResponse.isSuccessful())
                handleBackendErrorCode(pollActionResponse.getError() + "", taskNameResourceId);
        } else {
            handleError(taskNameResourceId, pollResponse);
        }
    }

    /**
     * Stop needs no PIN, so the body goes through the token-less endpoint. The fresh status is
     * returned whatever the outcome.
     */
    public AuxHeatingStatus stopAuxHeating(String vin) {
        QuickStop quickStop = new QuickStop();
        quickStop.setActive(false);

        PerformAction performAction = new PerformAction();
        performAction.setQuickStop(quickStop);

        Call<PerformActionResponse> performActionResponseCall = auxHeatingRestApi.startAction(vin, performAction);
        startAction(vin, performActionResponseCall, R.string.Task_RAH_Stop);
        return getAuxHeatingStatus(vin);
    }

    /**
     * The PIN is optional: with null, no token is requested and the token-less endpoint is used.
     * Only the timers returned by getDirtyDepartureTimers are sent, under heater mode comfort.
     * Only CarnetSecurityException is caught here, so other exceptions reach the caller, and no
     * status is reloaded.
     */
    public void saveDepartureTimers(String vin, AuxHeatingStatus auxHeatingStatus, String securityPin) {
        SecurityToken securityToken = null;
        try {
            if (securityPin != null)
                securityToken = requestSecurityToken(vin, securityPin, ServiceOperation.RAH_ACTIVATE_TIMER);
            PerformAction performAction = new PerformAction();
            DepartureTimers departureTimers = new DepartureTimers();
            departureTimers.setHeaterMode("comfort");
            departureTimers.setDepartureTimers(auxHeatingStatus.getDirtyDepartureTimers());
            performAction.setDepartureTimers(departureTimers);

            // The condition matches the one that requested the token, so the token is read only
            // when one was fetched.
            Call<PerformActionResponse> performActionResponseCall = securityPin != null ? auxHeatingRestApi.startActionWithPin(vin, securityToken.getToken(), performAction) : auxHeatingRestApi.startAction(vin, performAction);
            startAction(vin, performActionResponseCall, R.string.Task_RAH_Timer);
        } catch (CarnetSecurityException e) {
            showSpinErrorInAppNotification(e, R.string.Task_RAH_Timer);
        }
    }

    /**
     * Maps HTTP 503 replies by backend error code, for example 1009 to the no-service messages.
     */
    @Override
    protected void handleHttp503Error(int taskNameResourceId, BackendResponse backendResponse) {
        handleHttpError(errorMappingHttp503, backendResponse, taskNameResourceId);
    }

    /**
     * Maps HTTP 429 replies by backend error code, for example 9025 to the maximum-actions
     * messages.
     */
    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        handleHttpError(errorMappingHttp429, backendResponse, taskNameResourceId);
    }

    /**
     * An unknown code yields a null pair, which is passed to showInAppNotification unchanged.
     */
    private void handleHttpError(HashMap<String, Pair<Integer, Integer>> errorMapping, BackendResponse backendResponse, int taskNameResourceId) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMapping.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Used for the error field of a final poll status, whose codes live in the 202 map because the
     * action itself had been accepted.
     */
    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        Pair<Integer, Integer> messageIds = errorMappingHttp202.get(errorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Package-private. Builds a secured request for the remote auxiliary heating service, the
     * given operation and the vin, then lets SecurityPinService exchange the PIN for a token; it
     * may throw CarnetSecurityException.
     */
    SecurityToken requestSecurityToken(String vin, String securityPin, ServiceOperation serviceOperation) throws CarnetSecurityException {
        SecuredOperationRequest securedOperationRequest = new SecuredOperationRequest();
        securedOperationRequest.setOperation(serviceOperation);
        securedOperationRequest.setService(Service.REMOTE_AUX_HEATING);
        securedOperationRequest.setVin(vin);
        return securityPinService.requestSecurityToken(securedOperationRequest, securityPin);
    }
}
