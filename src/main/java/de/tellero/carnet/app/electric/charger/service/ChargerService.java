/*
 * Runs charger commands against the backend and turns their outcomes into in-app notifications. A
 * public command builds an Action and posts it. If the backend accepts it, the service polls the
 * action through ChargerPollContext until the response says to stop. Failures at either stage are
 * mapped to a short and long message pair and shown to the user. Every command ends by fetching
 * the charger state again and returning it. Two static error maps are shared by all instances:
 * numeric backend codes for accepted responses, and string codes for HTTP 429.
 */
package de.tellero.carnet.app.electric.charger.service;

import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.base.errors.ErrorMapping;
import de.tellero.carnet.app.electric.charger.model.Action;
import de.tellero.carnet.app.electric.charger.model.ActionResponse;
import de.tellero.carnet.app.electric.charger.model.Charger;

import javax.inject.Inject;

public class ChargerService extends ServiceBase {
    /**
     * Static, so every instance shares these maps, and the constructor puts the same entries each
     * time an instance is built.
     */
    private final static ErrorMapping errorMappingHttp200And304 = new ErrorMapping();
    private final static ErrorMapping errorMappingHttp429 = new ErrorMapping(true);

    private final ChargerRestApi chargerRestApi;

    @Inject
    public ChargerService(ChargerRestApi chargerRestApi, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);

        // error codes http 200 and 304
        errorMappingHttp200And304.put("1", new Pair<>(R.string.MSG_Short_AbortedByVehicle, R.string.MSG_Long_TryAgainLater));
        // Codes 1, 2, 3 and 8 all map to the same aborted-by-vehicle and try-again pair, and code
        // 11 reuses the plug-not-connected long text.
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

        // errors http 429
        errorMappingHttp429.put("batterycharge.bs.concurrentjob", new Pair<>(R.string.MSG_Short_JobIsRequested, R.string.MSG_Long_JobIsRequested));
        // Keys are the backend error code strings that handleHttp429Error reads from the response.
        errorMappingHttp429.put("mbbc.dispatcher.obd.rejectedJob", new Pair<>(R.string.MSG_Short_MaxActionReached, R.string.MSG_Long_Vehicle_MaxActionReached));

        this.chargerRestApi = chargerRestApi;
    }

    /**
     * On a failed request this never hands back the body; it returns a new Charger marked invalid,
     * so callers always get an object.
     */
    public Charger getCharger(String vin) {
        final BackendResponse<Charger> chargerBackendResponse = call(chargerRestApi.getBatteryStatus(vin));

        if (chargerBackendResponse.isSuccessful()) {
            return chargerBackendResponse.body();
        } else {
            final Charger charger = new Charger();
            charger.markInvalid();
            return charger;
        }
    }

    /**
     * Only start and settings carry a maximum charge current; stop sends the action type alone.
     */
    public Charger startCharging(String vin, int maxChargeCurrent) {
        final Action action = new Action(Action.ChargerActionType.START_CHARGING, maxChargeCurrent);
        return startAction(vin, action, R.string.Task_Charging_Start);
    }

    public Charger stopCharging(String vin) {
        final Action action = new Action(Action.ChargerActionType.STOP_CHARGING);
        return startAction(vin, action, R.string.Task_Charging_Stop);
    }

    public Charger setChargingSettings(String vin, int maxChargeCurrent) {
        final Action action = new Action(Action.ChargerActionType.SET_CHARGER_SETTINGS, maxChargeCurrent);
        return startAction(vin, action, R.string.Task_Settings_Charging_Sync);
    }

    /**
     * Failures come in two kinds. If the HTTP call itself fails, handleError in the base class
     * deals with it. If the call succeeds but the backend rejects the action, its error code is
     * looked up in the 200/304 map. Either way, the fresh charger state is fetched and returned at
     * the end.
     */
    private Charger startAction(String vin, Action action, int taskNameResourceId) {
        final BackendResponse<ActionResponse> actionBackendResponse = call(chargerRestApi.startAction(vin, action));
        if (actionBackendResponse.isSuccessful()) {
            final ActionResponse actionResponse = actionBackendResponse.body();
            if (actionResponse.isSuccessful()) {
                // Only a start-charging action needs the battery-full check after polling, so the
                // action type is passed down as a flag.
                final boolean startChargingAction = action.getActionType()
                        .equals(Action.ChargerActionType.START_CHARGING);
                startPollingProcess(vin, taskNameResourceId, actionResponse, startChargingAction);
            } else {
                handleBackendErrorCode(actionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            handleError(taskNameResourceId, actionBackendResponse);
        }

        return getCharger(vin);
    }

    private void startPollingProcess(String vin, int taskNameResourceId,
                                     ActionResponse actionResponse, boolean startChargingAction) {
        // Hands a context holding the action id and vin to the base class poll, and the context's
        // overrides define each request and when to stop.
        final BackendResponse<ActionResponse> pollResponse = poll(
                new ChargerPollContext(actionResponse.getActionId(), vin));

        if (pollResponse.isSuccessful()) {
            final ActionResponse pollActionResponse = pollResponse.body();
            if (startChargingAction) {
                handlePollingResultForStartChargerAction(vin, taskNameResourceId, pollActionResponse);
            } else {
                // For stop and settings actions, a successful poll shows nothing; only a rejected
                // result is reported.
                if (!pollActionResponse.isSuccessful()) {
                    handleBackendErrorCode(pollActionResponse.getErrorCode(), taskNameResourceId);
                }
            }
        } else {
            handleError(taskNameResourceId, pollResponse);
        }
    }

    /**
     * The charger is fetched before the result is judged, so a full battery takes priority. For
     * example, a rejected start on a full battery shows battery-full instead of the backend error,
     * and a successful start that is already charging-completed also shows battery-full.
     */
    private void handlePollingResultForStartChargerAction(String vin, int taskNameResourceId,
                                                          ActionResponse pollActionResponse) {
        final Charger charger = getCharger(vin);
        if (!pollActionResponse.isSuccessful()) {
            if (charger.isBatteryFull()) {
                showInAppNotification(R.string.MSG_Short_BatteryFull,
                        R.string.MSG_Long_BatteryFull, taskNameResourceId);
            } else {
                handleBackendErrorCode(pollActionResponse.getErrorCode(), taskNameResourceId);
            }
        } else {
            if (charger.isChargingCompleted()) {
                showInAppNotification(R.string.MSG_Short_BatteryFull,
                        R.string.MSG_Long_BatteryFull, taskNameResourceId);
            }
        }
    }

    /**
     * Maps a numeric backend code from the 200/304 table to its message pair and shows it under
     * the given task name.
     */
    private void handleBackendErrorCode(String errorCode, int taskNameResourceId) {
        final Pair<Integer, Integer> messageIds = errorMappingHttp200And304.get(errorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    @Override
    protected void handleHttp429Error(int taskNameResourceId, final BackendResponse backendResponse) {
        final String backendErrorCode = backendResponse.getBackendErrorCode();
        final Pair<Integer, Integer> messageIds = errorMappingHttp429.get(backendErrorCode);
        showInAppNotification(messageIds, taskNameResourceId);
    }

    /**
     * A non-static inner class, so it can use the outer call() and chargerRestApi; its vin and
     * actionId come from PollContext.
     */
    private class ChargerPollContext extends PollContext<ActionResponse> {
        public ChargerPollContext(String actionId, String vin) {
            super(actionId, vin);
        }

        @Override
        protected BackendResponse<ActionResponse> poll() {
            return call(chargerRestApi.pollActionStatus(vin, actionId));
        }

        /**
         * Decides whether the result response needs further refinement by polling again.
         */
        @Override
        protected boolean shouldPollAgain(BackendResponse<ActionResponse> pollResponse) {
            // A failed request ends polling instead of retrying; on success, the action response
            // itself says whether to continue.
            if (pollResponse.isSuccessful()) {
                final ActionResponse actionResponse = pollResponse.body();
                return actionResponse.shouldPollAgain();
            } else {
                return false;
            }
        }
    }
}
