/*
 * Runs climate and window-heating jobs for a vehicle and reports their failures as in-app
 * notifications. Each public action method posts an Action; if the backend accepts it,
 * ClimaterPollContext polls the job until it is no longer pending. The method then re-reads and
 * returns the climater state. Failure codes inside an ActionResponse are looked up in one table
 * and HTTP 429 backend codes in another, each mapping to a pair of short and long message resource
 * ids. The starting and stopping methods also add a demo-mode suffix to the VIN for that final
 * read.
 */
package de.tellero.carnet.app.electric.climatisation.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.electric.climatisation.model.Action;
import de.tellero.carnet.app.electric.climatisation.model.ActionResponse;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Lz;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public class ClimatisationService extends ServiceBase {

    /**
     * Static, so every instance shares it, and each constructor call puts the same keys again,
     * overwriting the entries with equal values.
     */
    private static final ErrorMapping errorMappingHttp200And304 = new ErrorMapping();
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping(true);
    private final ClimatisationRestApi climatisationRestApi;

    @Inject
    public ClimatisationService(ClimatisationRestApi climatisationRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        // Keys are the string error codes from ActionResponse.getErrorCode(); several codes share
        // one message pair, and "12" has no entry, so a lookup for it gets whatever ErrorMapping
        // returns for a missing key.
        errorMappingHttp200And304.put("1", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("2", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("3", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("4", new Pair<>(R.string.MSG_Short_NewestDataAvailable, R.string.MSG_Long_NewestDataAvailable));
        errorMappingHttp200And304.put("5", new Pair<>(R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On)); // Ignition on

        errorMappingHttp200And304.put("6", new Pair<>(R.string.MSG_Short_PlugNotLockedOrConnected, R.string.MSG_Long_PlugNotConnected)); // charging plug not connected
        errorMappingHttp200And304.put("7", new Pair<>(R.string.MSG_Short_VehicleDoorsOrTopOpen, R.string.MSG_Long_Vehicle_CloseComponents));

        errorMappingHttp200And304.put("8", new Pair<>(R.string.MSG_Short_ExternalPower, R.string.MSG_Long_ExternalPower)); // External power
        errorMappingHttp200And304.put("9", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("10", new Pair<>(R.string.MSG_Short_LowBattery, R.string.MSG_Long_LowBattery)); // Battery level too low
        errorMappingHttp200And304.put("11", new Pair<>(R.string.MSG_Short_ExternalPower, R.string.MSG_Long_ExternalPower));

        errorMappingHttp200And304.put("13", new Pair<>(R.string.MSG_Short_LowFuelLevel, R.string.MSG_Long_LowFuelLevel));
        errorMappingHttp200And304.put("14", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        errorMappingHttp200And304.put("15", new Pair<>(R.string.MSG_Short_ClimateControlPriority, R.string.MSG_Long_ClimateControlPriority));
        errorMappingHttp200And304.put("16", new Pair<>(R.string.MSG_Short_ClimateControlPriority, R.string.MSG_Long_ClimateControlPriority));

        // Keys here are textual backend error codes, not numbers; a concurrent job, for example,
        // maps to the job-is-requested message.
        errorMappingHttp429.put("climatisation.bs.concurrentjob", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));

        this.climatisationRestApi = climatisationRestApi;
    }

    /**
     * A failed HTTP call yields a freshly constructed Climater instead of the body, so callers get
     * an object back rather than this method's failure status.
     */
    public Climater getClimater(String vin) {
        BackendResponse<Climater> backendResponse = call(climatisationRestApi.getClimatisationStatus(vin));

        if (backendResponse.isSuccessful()) {
            return backendResponse.body();
        }

        return  new Climater();
    }

    /**
     * The settings post comes before the start action; if it fails, that is only logged and
     * climatisation is started anyway.
     */
    public Climater startClimatisation(String vin, ClimaterSettings climaterSettings) {
        setClimaterSettingsWithoutPolling(vin, climaterSettings);
        executeAction(vin, new Action(Action.ClimaterActionType.START_CLIMATISATION), R.string.Task_Climate_Start);

        String climatisationStatusResponse = ""; // in demo mode a suffix is appended to the VIN
        Demonstrator_ demonstrator = Demonstrator_.getInstance_(Lz.getApp());
        if(demonstrator.isInDemoMode()) {
            climatisationStatusResponse = "0";
        }

        // Example: for VIN "ABC" in demo mode the state is read for "ABC0"; window heating uses
        // "1" instead.
        return getClimater(vin + climatisationStatusResponse);
    }

    /**
     * Unlike executeAction, this neither polls nor checks the body's success flag, and an HTTP
     * failure shows no notification.
     */
    private void setClimaterSettingsWithoutPolling(String vin, ClimaterSettings climaterSettings) {
        Action action = new Action(Action.ClimaterActionType.SET_CLIMATE_SETTINGS, climaterSettings);
        BackendResponse<ActionResponse> backendResponse = call(climatisationRestApi.startAction(vin, action));
        boolean isHttpSuccessfull = backendResponse.isSuccessful();

        if(!isHttpSuccessfull) {
            L.e("Could not execute climater settings call. Response code: %s", backendResponse.getResponseCode());
        }
    }

    public Climater stopClimatisation(String vin) {
        executeAction(vin, new Action(Action.ClimaterActionType.STOP_CLIMATISATION), R.string.Task_Climate_Stop);

        String climatisationStatusResponse = ""; // in demo mode a suffix is appended to the VIN
        Demonstrator_ demonstrator = Demonstrator_.getInstance_(Lz.getApp());
        if(demonstrator.isInDemoMode()) {
            climatisationStatusResponse = "0";
        }

        return getClimater(vin + climatisationStatusResponse);
    }

    /**
     * No demo suffix here; the state is read for the VIN exactly as passed.
     */
    public Climater setClimaterSettings(String vin, ClimaterSettings updatedClimaterSettings) {
        executeAction(vin, new Action(Action.ClimaterActionType.SET_CLIMATE_SETTINGS, updatedClimaterSettings), R.string.Task_Settings_Clima_Sync);
        return getClimater(vin);
    }

    public Climater startWindowHeating(String vin) {
        executeAction(vin, new Action(Action.ClimaterActionType.START_WINDOW_HEATING), R.string.Task_WindowHeating_Start);

        String climatisationStatusResponse = ""; // in demo mode a suffix is appended to the VIN
        Demonstrator_ demonstrator = Demonstrator_.getInstance_(Lz.getApp());
        if(demonstrator.isInDemoMode()) {
            climatisationStatusResponse = "1";
        }

        return getClimater(vin + climatisationStatusResponse);
    }

    public Climater stopWindowHeating(String vin) {
        executeAction(vin, new Action(Action.ClimaterActionType.STOP_WINDOW_HEATING), R.string.Task_WindowHeating_Stop);

        String climatisationStatusResponse = ""; // in demo mode a suffix is appended to the VIN
        Demonstrator_ demonstrator = Demonstrator_.getInstance_(Lz.getApp());
        if(demonstrator.isInDemoMode()) {
            climatisationStatusResponse = "1";
        }

        return getClimater(vin + climatisationStatusResponse);
    }

    /**
     * Three outcomes: HTTP failure goes to the base class's handleError, an accepted job is
     * polled, and an HTTP success whose body reports failure is mapped through the error-code
     * table.
     */
    private void executeAction(String vin, Action action, int taskResourceId) {
        BackendResponse<ActionResponse> backendResponse = call(climatisationRestApi.startAction(vin, action));
        boolean isHttpSuccessfull = backendResponse.isSuccessful();

        if (isHttpSuccessfull) {
            ActionResponse actionResponse = backendResponse.body();
            boolean isSuccessful = actionResponse.isSuccessful();

            if (isSuccessful) {
                startPollingProcess(vin, taskResourceId, actionResponse);
            } else {
                String errorCode = actionResponse.getErrorCode();
                handleBackendErrorCode(errorCode, taskResourceId);
            }
        } else {
            handleError(taskResourceId, backendResponse);
        }
    }

    /**
     * The context supplies how to poll and when to stop; the base poll works with it and returns
     * the last response, which is checked in the same way as the initial one.
     */
    private void startPollingProcess(String vin, int taskResourceId, ActionResponse actionResponse) {
        PollContext<ActionResponse> context = new ClimaterPollContext(actionResponse.getActionId(), vin);
        BackendResponse<ActionResponse> pollResponse = poll(context);

        if(pollResponse.isSuccessful()) {
            ActionResponse pollActionResponse = pollResponse.body();
            boolean isSuccessful = pollActionResponse.isSuccessful();

            // A successful final poll needs no notification; only a failed job is reported.
            if(!isSuccessful) {
                String errorCode = pollActionResponse.getErrorCode();
                handleBackendErrorCode(errorCode, taskResourceId);
            }
        } else {
            handleError(taskResourceId, pollResponse);
        }
    }

    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        Pair<Integer, Integer> messageIds = errorMappingHttp200And304.get(errorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    @Override
    @SuppressWarnings("unused")
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) { //NOSONAR
        String backendErrorCode = backendResponse.getBackendErrorCode();
        Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * Non-static so that poll() can reach the outer service's call() and climatisationRestApi; vin
     * and actionId are fields it inherits from PollContext.
     */
    private class ClimaterPollContext extends PollContext<ActionResponse>{

        public ClimaterPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ActionResponse> poll() {
            return ClimatisationService.this.call(climatisationRestApi.pollActionStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ActionResponse> resultState) {
            // A failed HTTP poll stops polling at once; startPollingProcess then sees the
            // unsuccessful response and reports it through handleError.
            if (resultState.isSuccessful()) {
                ActionResponse actionResponse = resultState.body();
                return actionResponse.shouldPollAgain();
            } else {
                return false;
            }
        }
    }
}
