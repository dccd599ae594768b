/*
 * Runs remote auxiliary heating for a vehicle: it reads status, starts and stops heating, and
 * saves departure timers. Actions that need a PIN first exchange it for a security token. Each
 * action is posted, counted as accepted only on HTTP 202, and then polled by its request id until
 * the backend stops reporting it in progress. Backend error codes from the poll result, or from
 * HTTP 429 and 503 replies, are looked up in three code maps and shown as notifications with short
 * and long messages. The start and stop methods finish by fetching the status again, so callers
 * get the state after the action.
 */
package de.tellero.carnet.app.combustion.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimers;
import de.tellero.carnet.app.combustion.model.heating.status.PerformAction;
import de.tellero.carnet.app.combustion.model.heating.status.PerformActionResponse;
import de.tellero.carnet.app.combustion.model.heating.status.QuickStart;
import de.tellero.carnet.app.combustion.model.heating.status.QuickStop;
import de.tellero.carnet.app.combustion.model.heating.status.RequestStatusResponse;
import de.tellero.carnet.app.security.spin.CarnetSecurityException;
import de.tellero.carnet.app.security.spin.SecuredOperationRequest;
import de.tellero.carnet.app.security.spin.SecurityPinService;
import de.tellero.carnet.app.security.spin.SecurityTokenResponse;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;

public class AuxHeatingService extends ServiceBase {

    private final AuxHeatingRestApi auxHeatingRestApi;
    private final SecurityPinService securityPinService;
    /**
     * Maps error codes returned inside a finished poll result, not codes from HTTP replies, to
     * pairs of message ids.
     */
    private ErrorMapping errorMappingHttp202 = new ErrorMapping();
    private ErrorMapping errorMappingHttp429 = new ErrorMapping(true);
    private ErrorMapping errorMappingHttp503 = new ErrorMapping(true);

    /**
     * Fills the three error maps before storing the collaborators. Each entry pairs a short
     * message id with a long message id for one backend code string.
     */
    @Inject
    public AuxHeatingService(AuxHeatingRestApi auxHeatingRestApi, SecurityPinService securityPinService, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        errorMappingHttp202.put("5", new Pair<Integer, Integer>(
                R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On));
        errorMappingHttp202.put("9", new Pair<Integer, Integer>(
                R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp202.put("10", new Pair<Integer, Integer>(
                R.string.MSG_Short_LowBattery, R.string.MSG_Long_LowBattery));
        errorMappingHttp202.put("13", new Pair<Integer, Integer>(
                R.string.MSG_Short_LowFuelLevel, R.string.MSG_Long_LowFuelLevel));
        errorMappingHttp202.put("14", new Pair<Integer, Integer>(
                R.string.MSG_Short_MaxOperations, R.string.MSG_Long_MaxOperations));

        errorMappingHttp429.put("9025", new Pair<Integer, Integer>(
                R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));

        errorMappingHttp503.put("1009", new Pair<Integer, Integer>(
                R.string.MSG_Short_RAH_NoService, R.string.MSG_Long_TryAgainLater));

        this.auxHeatingRestApi = auxHeatingRestApi;
        this.securityPinService = securityPinService;
    }

    /**
     * Never returns null: on any failed call it returns an empty status marked invalid, which
     * callers can test in place of the body.
     */
    public AuxHeatingStatus getAuxHeatingStatus(final String vin) {
        final BackendResponse<AuxHeatingStatus> statusBackendResponse = call(auxHeatingRestApi.getStatus(vin));
        AuxHeatingStatus status;
        if (statusBackendResponse.isSuccessful()) {
            status = statusBackendResponse.body();
        } else {
            status = new AuxHeatingStatus();
            status.setInvalid(true);
        }
        return status;
    }

    /**
     * Any exception, whether from the token request, the post or the polling, is routed to the PIN
     * error notification. The status is fetched afterwards in every case.
     */
    public AuxHeatingStatus startAuxHeating(final String vin, String spin) {
        QuickStart quickStart = new QuickStart();
        quickStart.setActive(true);
        try {
            SecurityTokenResponse securityToken = requestSecurityToken(vin, spin, ServiceOperation.RAH_START_HEATING);
            PerformAction performAction = new PerformAction();
            performAction.setQuickStart(quickStart);
            Call<PerformActionResponse> actionResponseCall = auxHeatingRestApi.startActionWithPin(vin, securityToken.getSecuritytoken(), performAction);
            startAction(vin, actionResponseCall, R.string.Task_RAH_Start);
        } catch (Exception e) {
            showSpinErrorInAppNotification(e, R.string.Task_RAH_Start);
        }
        return getAuxHeatingStatus(vin);
    }

    /**
     * Only HTTP 202 counts as accepted. Any other reply goes to the base class handleError, and no
     * polling takes place.
     */
    private void startAction(String vin, Call<PerformActionResponse> actionResponseCall, int taskStringId) {
        final BackendResponse<PerformActionResponse> actionBackendResponse = call(actionResponseCall);
        if (actionBackendResponse.isSuccessful(202)) {
            final PerformActionResponse actionResponse = actionBackendResponse.body();
            startPollingProcess(vin, actionResponse, taskStringId);
        } else {
            handleError(taskStringId, actionBackendResponse);
        }
    }

    /**
     * Polls with the request id from the action reply. If the final HTTP reply succeeds but the
     * status is not request_successful, the error code is looked up in the 202 map. A null code
     * becomes the key "null", which has no entry.
     */
    private void startPollingProcess(String vin, final PerformActionResponse actionResponse, int taskStringId) {
        final BackendResponse<RequestStatusResponse> response = poll(new AuxHeatingPollContext(actionResponse.getRequestId(), vin));
        if (response.isSuccessful()) {
            final RequestStatusResponse pollActionResponse = response.body();
            if (!pollActionResponse.isSuccessful()) {
                handleBackendErrorCode("" + pollActionResponse.getError(), taskStringId);
            }
        } else {
            handleError(taskStringId, response);
        }
    }

    /**
     * Sends no PIN or token and catches nothing, so exceptions from the call reach the caller. The
     * quick stop element is sent with active set to false.
     */
    public AuxHeatingStatus stopAuxHeating(final String vin) {
        QuickStop quickStop = new QuickStop();
        quickStop.setActive(false);
        PerformAction performAction = new PerformAction();
        performAction.setQuickStop(quickStop);
        Call<PerformActionResponse> actionResponseCall = auxHeatingRestApi.startAction(vin, performAction);
        startAction(vin, actionResponseCall, R.string.Task_RAH_Stop);
        return getAuxHeatingStatus(vin);
    }

    /**
     * The token is requested only when a PIN is given, and the PIN call is used only then. Only
     * timers the status returns from getDirtyDepartureTimers are sent, always with heater mode
     * "comfort". Only CarnetSecurityException is caught, and unlike start and stop this method
     * returns nothing.
     */
    public void saveDepartureTimers(String vin, AuxHeatingStatus status, String spin) {
        SecurityTokenResponse securityToken = null;
        try {
            if (spin != null) {
                securityToken = requestSecurityToken(vin, spin, ServiceOperation.RAH_ACTIVATE_TIMER);
            }
            PerformAction performAction = new PerformAction();
            DepartureTimers timers = new DepartureTimers();
            timers.setHeaterMode("comfort");
            timers.setDepartureTimers(status.getDirtyDepartureTimers());
            performAction.setDepartureTimers(timers);
            Call<PerformActionResponse> actionResponseCall;
            if (spin != null) {
                actionResponseCall = auxHeatingRestApi.startActionWithPin(vin, securityToken.getSecuritytoken(), performAction);
            } else {
                actionResponseCall = auxHeatingRestApi.startAction(vin, performAction);
            }
            startAction(vin, actionResponseCall, R.string.Task_RAH_Timer);
        } catch (CarnetSecurityException e) {
            showSpinErrorInAppNotification(e, R.string.Task_RAH_Timer);
        }
    }

    /**
     * Overrides a base class hook so that 503 replies are looked up in this service's own 503 map.
     */
    @Override
    protected void handleHttp503Error(int taskStringId, BackendResponse response) {
        handleHttpError(errorMappingHttp503, response, taskStringId);
    }

    @Override
    protected void handleHttp429Error(int taskStringId, BackendResponse response) {
        handleHttpError(errorMappingHttp429, response, taskStringId);
    }

    /**
     * Looks up the backend error code carried by the response. A code with no entry gives a null
     * pair, which is still passed on to showInAppNotification.
     */
    private void handleHttpError(HashMap<String, Pair<Integer, Integer>> hashMap, BackendResponse response, int taskStringId) {
        String backendErrorCode = response.getBackendErrorCode();
        final Pair<Integer, Integer> pair = hashMap.get(backendErrorCode);
        showInAppNotification(pair, taskStringId);
    }

    private void handleBackendErrorCode(String code, int taskStringId) {
        final Pair<Integer, Integer> pair = errorMappingHttp202.get(code);
        showInAppNotification(pair, taskStringId);
    }

    /**
     * Builds a request that ties the PIN to this vehicle, the remote aux heating service and the
     * given operation, and hands it to the PIN service. Failures come back as
     * CarnetSecurityException.
     */
    SecurityTokenResponse requestSecurityToken(String vin, String spin, ServiceOperation operation) throws CarnetSecurityException {
        final SecuredOperationRequest securedOperationRequest = new SecuredOperationRequest();
        securedOperationRequest.setOperation(operation);
        securedOperationRequest.setService(Service.REMOTE_AUX_HEATING);
        securedOperationRequest.setVin(vin);
        return securityPinService.requestSecurityToken(securedOperationRequest, spin);
    }

    /**
     * Inner class, so it uses the outer service's call method and REST API. It supplies the single
     * poll request and the rule for repeating it.
     */
    private class AuxHeatingPollContext extends PollContext<RequestStatusResponse> {

        public AuxHeatingPollContext(String requestId, String vin) {
            super(requestId, vin);
        }

        @Override
        protected BackendResponse<RequestStatusResponse> poll() {
            return call(auxHeatingRestApi.pollActionStatus(vin, actionId));
        }

        /**
         * Asks to repeat only when the HTTP reply succeeded and its status is still in progress.
         * HTTP failures and any final status end the polling.
         */
        @Override
        protected boolean shouldPollAgain(BackendResponse<RequestStatusResponse> response) {
            if (response.isSuccessful()) {
                RequestStatusResponse actionResponse = response.body();
                return actionResponse.shouldPollAgain();
            }
            return false;
        }
    }
}
