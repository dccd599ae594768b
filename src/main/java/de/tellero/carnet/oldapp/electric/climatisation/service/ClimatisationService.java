/*
 * Runs climatisation commands for a vehicle and turns failures into in-app notifications. Each
 * command sends an Action. If the backend accepts it, the action is polled by its id until a
 * response says to stop. The climater state is then read back and returned. HTTP failures go to
 * the inherited handleError. Error codes inside a successful body are looked up in
 * errorMappingHttp200And304, and HTTP 429 codes use errorMappingHttp429 through the overridden
 * hook. Both maps are static and shared by all instances.
 */
package de.tellero.carnet.oldapp.electric.climatisation.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.electric.climatisation.model.Action;
import de.tellero.carnet.oldapp.electric.climatisation.model.ActionResponse;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.oldapp.utils.L;

import javax.inject.Inject;

public class ClimatisationService extends ServiceBase {

    private final ClimatisationRestApi climatisationRestApi;
    /**
     * Maps error codes found in an action response body to a pair of message resource ids, short
     * text first and long text second.
     */
    private static final ErrorMapping errorMappingHttp200And304 = new ErrorMapping();

    /**
     * Maps backend error codes from HTTP 429 responses to the same kind of short/long message
     * pair.
     */
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    @Inject
    public ClimatisationService(ClimatisationRestApi climatisationRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        // The maps are filled in the constructor, not in a static block, so they stay empty until
        // the first service is built. Several codes share one message pair.
        errorMappingHttp200And304.put("1", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("2", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("3", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("4", new Pair<>(R.string.MSG_Short_NewestDataAvailable, R.string.MSG_Long_NewestDataAvailable));
        errorMappingHttp200And304.put("5", new Pair<>(R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On));
        errorMappingHttp200And304.put("6", new Pair<>(R.string.MSG_Short_PlugNotLockedOrConnected, R.string.MSG_Long_PlugNotConnected));
        errorMappingHttp200And304.put("7", new Pair<>(R.string.MSG_Short_VehicleDoorsOrTopOpen, R.string.MSG_Long_Vehicle_CloseComponents));
        errorMappingHttp200And304.put("8", new Pair<>(R.string.MSG_Short_ExternalPower, R.string.MSG_Long_ExternalPower));
        errorMappingHttp200And304.put("9", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("10", new Pair<>(R.string.MSG_Short_LowBattery, R.string.MSG_Long_LowBattery));
        errorMappingHttp200And304.put("11", new Pair<>(R.string.MSG_Short_ExternalPower, R.string.MSG_Long_ExternalPower));
        errorMappingHttp200And304.put("13", new Pair<>(R.string.MSG_Short_LowFuelLevel, R.string.MSG_Long_LowFuelLevel));
        errorMappingHttp200And304.put("14", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        errorMappingHttp200And304.put("15", new Pair<>(R.string.MSG_Short_ClimateControlPriority, R.string.MSG_Long_ClimateControlPriority));
        errorMappingHttp200And304.put("16", new Pair<>(R.string.MSG_Short_ClimateControlPriority, R.string.MSG_Long_ClimateControlPriority));

        errorMappingHttp429.put("climatisation.bs.concurrentjob", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));


        this.climatisationRestApi = climatisationRestApi;
    }

    /**
     * A failed read returns a new Climater instead of reporting the failure, so no notification is
     * shown for it here.
     */
    public Climater getClimater(String vin) {
        BackendResponse<Climater> climaterBackendResponse = call(climatisationRestApi.getClimatisationStatus(vin));

        if (climaterBackendResponse.isSuccessful()) {
            return climaterBackendResponse.body();
        } else {
            return new Climater();
        }
    }

    /**
     * Settings are sent first, without polling for their outcome, and the start action follows at
     * once. If the settings call fails, it is only logged, and the start is still attempted.
     */
    public Climater startClimatisation(String vin, ClimaterSettings climaterSettings) {
        setClimaterSettingsWithoutPolling(vin, climaterSettings);
        executeAction(vin, new Action(Action.ClimaterActionType.START_CLIMATISATION), R.string.Task_Climate_Start);
        return getClimater(vin);
    }

    private void setClimaterSettingsWithoutPolling(String vin, ClimaterSettings climaterSettings) {
        Action action = new Action(Action.ClimaterActionType.SET_CLIMATE_SETTINGS, climaterSettings);
        BackendResponse<ActionResponse> backendResponse = call(climatisationRestApi.startAction(vin, action));

        if (!backendResponse.isSuccessful()) {
            L.e("Could not execute climater settings call. Response code: %s", backendResponse.getResponseCode());
        }
    }

    public Climater stopClimatisation(String vin) {
        executeAction(vin, new Action(Action.ClimaterActionType.STOP_CLIMATISATION), R.string.Task_Climate_Stop);
        return getClimater(vin);
    }

    /**
     * Unlike the settings step in startClimatisation, these settings go through executeAction. So
     * they are polled, and any failure is notified under the settings task name.
     */
    public Climater setClimaterSettings(String vin, ClimaterSettings climaterSettings) {
        executeAction(vin, new Action(Action.ClimaterActionType.SET_CLIMATE_SETTINGS, climaterSettings), R.string.Task_Settings_Clima_Sync);
        return getClimater(vin);
    }

    public Climater startWindowHeating(String vin) {
        executeAction(vin, new Action(Action.ClimaterActionType.START_WINDOW_HEATING), R.string.Task_WindowHeating_Start);
        return getClimater(vin);
    }

    public Climater stopWindowHeating(String vin) {
        executeAction(vin, new Action(Action.ClimaterActionType.STOP_WINDOW_HEATING), R.string.Task_WindowHeating_Stop);
        return getClimater(vin);
    }

    /**
     * Failure is checked on two levels. An HTTP failure goes to handleError. An HTTP success whose
     * body reports failure is mapped by its error code. Polling starts only when both levels
     * succeed, and it uses the action id from the body. taskResourceId names the task in any
     * notification.
     */
    private void executeAction(String vin, Action action, final int taskResourceId) {
        BackendResponse<ActionResponse> backendResponse = call(climatisationRestApi.startAction(vin, action));

        if (backendResponse.isSuccessful()) {
            ActionResponse actionResponse = backendResponse.body();

            if (actionResponse.isSuccessful()) {
                startPollingProcess(vin, taskResourceId, actionResponse);
            } else {
                handleBackendErrorCode(actionResponse.getErrorCode(), taskResourceId);
            }
        } else {
            handleError(taskResourceId, backendResponse);
        }
    }

    /**
     * poll from ServiceBase drives the loop through the context's poll() and shouldPollAgain().
     * The final response is then checked on the same two levels as in executeAction. A successful
     * final response shows no notification.
     */
    private void startPollingProcess(String vin, int taskNameResourceId, ActionResponse actionResponse) {
        BackendResponse<ActionResponse> pollBackendResponse = poll(new ClimaterPollContext(actionResponse.getActionId(), vin));

        if (pollBackendResponse.isSuccessful()) {
            ActionResponse pollActionResponse = pollBackendResponse.body();

            if (!pollActionResponse.isSuccessful()) {
                handleBackendErrorCode(pollActionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, pollBackendResponse);
        }
    }

    /**
     * Only the 200/304 map is consulted here. Codes from HTTP 429 responses come through
     * handleHttp429Error instead.
     */
    private void handleBackendErrorCode(String backendErrorCode, int taskNameResourceId) {
        Pair<Integer, Integer> messageResourceIds = errorMappingHttp200And304.get(backendErrorCode);
        showInAppNotification(messageResourceIds, taskNameResourceId);
    }

    /**
     * Overrides the inherited 429 hook. The error code comes from the HTTP response itself, not
     * from an ActionResponse body.
     */
    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageResourceIds = errorMappingHttp429.get(backendErrorCode);
        showInAppNotification(messageResourceIds, taskNameResourceId);
    }

    /**
     * An inner class, so it can use the enclosing service's climatisationRestApi and call(). vin
     * and actionId are inherited fields, set through super.
     */
    private class ClimaterPollContext extends PollContext<ActionResponse> {
        public ClimaterPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ActionResponse> poll() {
            return call(climatisationRestApi.pollActionStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ActionResponse> response) {
            if (response.isSuccessful()) {
                ActionResponse actionResponse = response.body();
                return actionResponse.shouldPollAgain();
            } else {
                return false;
            }
        }
    }
}
