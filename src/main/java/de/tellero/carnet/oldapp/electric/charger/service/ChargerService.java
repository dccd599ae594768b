/*
 * Runs charger requests for one vehicle: reading the charger state and carrying out start, stop
 * and settings actions. An action is posted, and if the backend accepts it, its action id is
 * polled until the action finishes. A failure at any step becomes a short and long message pair,
 * shown as an in-app notification tagged with the task name. Every action ends by reading the
 * charger again and returning that fresh state. Two static tables map error codes to message
 * pairs: one for codes inside a response body, one for HTTP 429 errors.
 */
package de.tellero.carnet.oldapp.electric.charger.service;

import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.base.errors.ErrorMapping;
import de.tellero.carnet.oldapp.electric.charger.model.Action;
import de.tellero.carnet.oldapp.electric.charger.model.ActionResponse;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;

import javax.inject.Inject;

public class ChargerService extends ServiceBase {

    /**
     * Maps error codes carried in an ActionResponse body, such as "6" for an unconnected plug, to
     * short and long message string ids.
     */
    private static final ErrorMapping errorMappingHttp200And304 = new ErrorMapping();
    /**
     * Maps the backend error code of an HTTP 429 response to message ids. It is built with the
     * true flag, whose meaning lies in ErrorMapping.
     */
    private static final ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    private final ChargerRestApi chargerRestApi;

    @Inject
    public ChargerService(ChargerRestApi chargerRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        // The tables are static but filled in the constructor, so each new service puts the same
        // entries into the shared maps again.
        errorMappingHttp200And304.put("1", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("2", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("3", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("4", new Pair<>(R.string.MSG_Short_NewestDataAvailable, R.string.MSG_Long_NewestDataAvailable));
        errorMappingHttp200And304.put("5", new Pair<>(R.string.MSG_Short_VehicleClamp15On, R.string.MSG_Long_VehicleClamp15On));
        errorMappingHttp200And304.put("6", new Pair<>(R.string.MSG_Short_PlugNotConnected, R.string.MSG_Long_PlugNotConnected));
        errorMappingHttp200And304.put("7", new Pair<>(R.string.MSG_Short_ExternalPower, R.string.MSG_Long_ExternalPower));
        errorMappingHttp200And304.put("8", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        errorMappingHttp200And304.put("9", new Pair<>(R.string.MSG_Short_GearShift, R.string.MSG_Long_GearShift));
        errorMappingHttp200And304.put("10", new Pair<>(R.string.MSG_Short_Conservation, R.string.MSG_Long_Conservation));
        errorMappingHttp200And304.put("11", new Pair<>(R.string.MSG_Short_PlugNotLockedOrConnected, R.string.MSG_Long_PlugNotConnected));

        errorMappingHttp429.put("batterycharge.bs.concurrentjob", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));
        this.chargerRestApi = chargerRestApi;
    }

    /**
     * On any unsuccessful response this returns a Charger marked invalid instead of null, so
     * callers can always dereference the result.
     */
    public Charger getCharger(String vin) {
        BackendResponse<Charger> chargerBackendResponse = call(chargerRestApi.getBatteryStatus(vin));

        if (chargerBackendResponse.isSuccessful()) {
            return chargerBackendResponse.body();
        } else {
            Charger charger = new Charger();
            charger.markInvalid();
            return charger;
        }
    }

    public Charger startCharging(String vin, int maxChargeCurrent) {
        Action action = new Action(Action.ChargerActionType.START_CHARGING, maxChargeCurrent);
        return startAction(vin, action, R.string.Task_Charging_Start);
    }

    public Charger stopCharging(String vin) {
        Action action = new Action(Action.ChargerActionType.STOP_CHARGING);
        return startAction(vin, action, R.string.Task_Charging_Stop);
    }

    public Charger setChargingSettings(String vin, int maxChargeCurrent) {
        Action action = new Action(Action.ChargerActionType.SET_CHARGER_SETTINGS, maxChargeCurrent);
        return startAction(vin, action, R.string.Task_Settings_Charging_Sync);
    }

    /**
     * Two failure levels are handled. A failed HTTP call goes to handleError, while an HTTP
     * success whose body reports failure goes through the error code table. The final getCharger
     * runs in every case, so the caller gets the latest state even after an error.
     */
    private Charger startAction(String vin, Action action, int taskNameResourceId) {
        BackendResponse<ActionResponse> actionBackendResponse = call(chargerRestApi.startAction(vin, action));

        if (actionBackendResponse.isSuccessful()) {
            ActionResponse actionResponse = actionBackendResponse.body();
            if (actionResponse.isSuccessful()) {
                // Only start-charging needs the extra battery check after polling, so the action
                // type is decided here and passed down.
                boolean startChargingAction = action.getActionType().equals(Action.ChargerActionType.START_CHARGING);
                startPollingProcess(vin, taskNameResourceId, actionResponse, startChargingAction);
            } else {
                handleBackendErrorCode(actionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, actionBackendResponse);
        }

        return getCharger(vin);
    }

    private void startPollingProcess(String vin, int taskNameResourceId, ActionResponse actionResponse, boolean startChargingAction) {
        // poll drives ChargerPollContext until its shouldPollAgain returns false, and the response
        // it returns is examined below.
        BackendResponse<ActionResponse> pollResponse = poll(new ChargerPollContext(actionResponse.getActionId(), vin));

        if (pollResponse.isSuccessful()) {
            ActionResponse pollActionResponse = pollResponse.body();
            // For start-charging, the result is judged against a fresh charger state. For stop and
            // settings, only a failed poll produces a message, and success stays silent.
            if (startChargingAction) {
                handlePollingResultForStartChargerAction(vin, taskNameResourceId, pollActionResponse);
            } else if (!pollActionResponse.isSuccessful()) {
                handleBackendErrorCode(pollActionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, pollResponse);
        }
    }

    private void handlePollingResultForStartChargerAction(String vin, int taskNameResourceId, ActionResponse pollActionResponse) {
        // The charger is read before the result is examined, so a failure can be explained by a
        // full battery. A rejected start on a full battery shows the battery-full message instead
        // of the backend's error code.
        Charger charger = getCharger(vin);
        if (!pollActionResponse.isSuccessful()) {
            if (charger.isBatteryFull()) {
                showInAppNotification(R.string.MSG_Short_BatteryFull, R.string.MSG_Long_BatteryFull, taskNameResourceId);
            } else {
                handleBackendErrorCode(pollActionResponse.getErrorCode(), taskNameResourceId);
            }
        } else if (charger.isChargingCompleted()) {
            showInAppNotification(R.string.MSG_Short_BatteryFull, R.string.MSG_Long_BatteryFull, taskNameResourceId);
        }
    }

    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        // Looks up the code string exactly as received. For example, "11" gives the
        // plug-not-locked-or-connected short message with the plug-not-connected long text.
        final Pair<Integer, Integer> messageIds = errorMappingHttp200And304.get(errorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    @Override
    protected void handleHttp429Error(int taskNameResourceId, BackendResponse backendResponse) {
        String backendErrorCode = backendResponse.getBackendErrorCode();
        final Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * An inner class, so poll can reach the enclosing service's chargerRestApi. The constructor
     * passes the action id first and the vin second.
     */
    private class ChargerPollContext extends PollContext<ActionResponse> {

        public ChargerPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ActionResponse> poll() {
            return call(chargerRestApi.pollActionStatus(vin, actionId));
        }

        @Override
        protected boolean shouldPollAgain(BackendResponse<ActionResponse> pollResponse) {
            if (pollResponse.isSuccessful()) {
                ActionResponse actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            }
            return false;
        }
    }

}
