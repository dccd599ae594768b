/*
 * Wraps the departure timer REST calls in ServiceBase's call and turns failures into in-app
 * notifications named by a task string. Writes of timers or basic settings post an Action. If the
 * backend accepts it, the returned action id is polled through an inner PollContext until its
 * response says to stop, and error codes in the final response are mapped to message pairs. Reads
 * return an object flagged invalid instead of null when the request fails. Both error tables are
 * filled in the constructor and only read afterwards.
 */
package de.tellero.carnet.app.electric.timer.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.electric.timer.model.Action;
import de.tellero.carnet.app.electric.timer.model.ActionResponse;
import de.tellero.carnet.app.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.model.TimerBasicSetting;

import javax.inject.Inject;

public class DepartureTimerService extends ServiceBase {

    private DepartureTimerRestApi departureTimerRestApi;
    /**
     * Maps error codes carried inside successful action and poll responses to short and long
     * message ids.
     */
    private ErrorMapping errorMappingHttp200And304 = new ErrorMapping();
    /**
     * Maps the backend error codes of HTTP 429 responses to message ids and is read by
     * handleHttp429Error.
     */
    private ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    @Inject
    public DepartureTimerService(DepartureTimerRestApi departureTimerRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        // Codes 1 to 3 all show the aborted-by-vehicle message, while code 4 shows the newest-data
        // message.
        errorMappingHttp200And304.put("1", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("2", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("3", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("4", new Pair<>(R.string.MSG_Short_NewestDataAvailable, R.string.MSG_Long_NewestDataAvailable));

        errorMappingHttp429.put("departuretimer.bs.concurrentjob", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        this.departureTimerRestApi = departureTimerRestApi;
    }

    /**
     * Returns timers even on failure, as an empty DepartureTimers flagged invalid, so callers must
     * check that flag rather than null.
     */
    public DepartureTimers getRemoteDepartureTimerTimersAndProfiles(String vin) {

        BackendResponse<DepartureTimers> timersAndProfilesResponse = call(departureTimerRestApi.getTimersAndProfiles(vin));

        if (timersAndProfilesResponse.isSuccessful()) {

            DepartureTimers departureTimers = timersAndProfilesResponse.body();

            departureTimers.cleanupProfiles();
            departureTimers.cleanupTimers();
            return departureTimers;
        } else {
            DepartureTimers departureTimers = new DepartureTimers();
            departureTimers.setInvalid(true);
            return departureTimers;
        }
    }

    public void saveDepartureTimers(String vin, DepartureTimers departureTimers) {
        executeAction(vin, new Action(departureTimers), R.string.Task_Service_RDT);
    }

    /**
     * Runs the action, including its polling, then re-reads timers and profiles so the caller gets
     * the backend's state rather than the settings it sent.
     */
    public DepartureTimers saveDepartureTimerBasicSettings(String vin, TimerBasicSetting departureTimerBasicSettings) {
        executeAction(vin, new Action(departureTimerBasicSettings), R.string.Task_Service_RDT);
        return getRemoteDepartureTimerTimersAndProfiles(vin);
    }

    /**
     * As with the timer read, a failed request yields a fresh object flagged invalid instead of
     * null.
     */
    public DepartureTimerPushSettings getDepartureTimerPushSettings(String vin) {
        BackendResponse<DepartureTimerPushSettings> departureTimerBackendResponse = call(departureTimerRestApi.getDepartureTimerPushSettings(vin));

        if (departureTimerBackendResponse.isSuccessful()) {
            return departureTimerBackendResponse.body();
        } else {
            DepartureTimerPushSettings errorResult = new DepartureTimerPushSettings();
            errorResult.setInvalid(true);
            return errorResult;
        }
    }

    public void saveDepartureTimerPushSettings(String vin, DepartureTimerPushSettings settings) {
        BackendResponse<DepartureTimerPushSettings> backendResponse = call(departureTimerRestApi.setDepartureTimerPushSettings(vin, settings));
        // the backend answers a successful update with 204 No Content
        if (!backendResponse.isSuccessful(204)) {
            handleError(R.string.Task_Service_RDT, backendResponse);
        }

    }

    /**
     * Shared write path: a rejected HTTP call goes to handleError, an accepted call whose
     * ActionResponse reports failure goes through the code table, and only a successful
     * ActionResponse starts polling.
     */
    private void executeAction(String vin, Action action, int taskNameResourceId) {

        BackendResponse<ActionResponse> actionBackendResponse = call(departureTimerRestApi.executeAction(vin, action));

        if (actionBackendResponse.isSuccessful()) {
            ActionResponse actionResponse = actionBackendResponse.body();
            if (actionResponse.isSuccessful()) {
                startPollingProcess(vin, taskNameResourceId, actionResponse);
            } else {
                handleBackendErrorCode(actionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, actionBackendResponse);
        }
    }

    private void startPollingProcess(String vin, int taskNameResourceId, ActionResponse actionResponse) {
        // The context supplies the status request and the stop test for poll, and the last
        // response is checked below the same way as the initial one.
        BackendResponse<ActionResponse> pollResponse = poll(new DepartureTimersPollContext(actionResponse.getActionId(), vin));
        if (pollResponse.isSuccessful()) {
            ActionResponse pollActionResponse = pollResponse.body();
            if (!pollActionResponse.isSuccessful()) {
                handleBackendErrorCode(pollActionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, pollResponse);
        }
    }

    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        // The same table serves both initial and polled action failures; for example, code "4"
        // from either one shows the newest-data message.
        Pair<Integer, Integer> messageIds = errorMappingHttp200And304.get(errorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Replaces the 429 handling of ServiceBase so that concurrent or rejected jobs show specific
     * messages; for example, "departuretimer.bs.concurrentjob" shows the job-is-requested message.
     */
    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Inner rather than static, so poll can use the service's REST API and call, while vin and
     * actionId come from PollContext.
     */
    private class DepartureTimersPollContext extends PollContext<ActionResponse> {

        public DepartureTimersPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ActionResponse> poll() {
            return call(departureTimerRestApi.pollActionStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ActionResponse> pollResponse) {

            if (pollResponse.isSuccessful()) {

                ActionResponse actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();

            } else {

                // Any unsuccessful status request stops polling and leaves startPollingProcess to
                // report it through handleError.
                return false;

            }

        }
    }
}
