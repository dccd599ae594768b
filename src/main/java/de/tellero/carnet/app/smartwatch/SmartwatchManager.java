/*
 * Bridges the phone app and connected smartwatches. Watch actions arrive through the
 * SmartwatchConnectorListener callback, and the manager runs the matching vehicle command or data
 * lookup. It answers with Message objects, which sendMessageToSmartwatch hands to every connector
 * that reports a connection. It also listens on the default EventBus: it pushes a fresh vehicle
 * status when watch-relevant data or the distance and unit preferences change, sends a logout
 * message on LogoutSmartwatchEvent, and sends the encryption certificate once a watch connects.
 * Remote commands decrypt the watch's spin with the shared encryption helper and wrap the work in
 * markRunningInWatchContext and resetRunningInWatchContext on BackendJobContext, whose watch
 * action id onEvent(InAppNotification) reads back. init must run before any of this, because it
 * injects the log manager, wires the listeners and registers for events.
 */
package de.tellero.carnet.app.smartwatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutSmartwatchEvent;
import de.tellero.carnet.app.base.BackendJobContext;
import de.tellero.carnet.app.combustion.AuxHeatingManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.smartwatch.androidWear.AndroidWearSmartwatchConnector;
import de.tellero.carnet.app.smartwatch.base.SmartwatchConnectorListener;
import de.tellero.carnet.app.smartwatch.error.NoConnectionException;
import de.tellero.carnet.app.smartwatch.event.SmartwatchConnectionEstablishedEvent;
import de.tellero.carnet.app.smartwatch.model.Action;
import de.tellero.carnet.app.smartwatch.model.ErrorCodeEnum;
import de.tellero.carnet.app.smartwatch.model.LppImageData;
import de.tellero.carnet.app.smartwatch.model.Message;
import de.tellero.carnet.app.smartwatch.model.MessageTypeEnum;
import de.tellero.carnet.app.smartwatch.model.PublicKeyData;
import de.tellero.carnet.app.smartwatch.model.VersionData;
import de.tellero.carnet.app.smartwatch.parser.LoadMapForLppActionData;
import de.tellero.carnet.app.smartwatch.parser.SpinData;
import de.tellero.carnet.app.smartwatch.samsungGear.SamsungGearSmartwatchConnector;
import de.tellero.carnet.app.smartwatch.transform.ModelTransformer;
import de.tellero.carnet.app.smartwatch.transform.ModelTransformer_;
import de.tellero.carnet.app.smartwatch.util.AppVersionProvider;
import de.tellero.carnet.app.smartwatch.util.SmartwatchProtocolEncryptionHelper;
import de.tellero.carnet.app.smartwatch.util.StaticMapUrlBuilder;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.lock.LockUnlockManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartwatchManager implements SmartwatchConnectorListener {

    private static final String TAG = SmartwatchManager.class.getName();
    private static final long RVS_PUSH_UPDATE_THRESHOLD = 2000;

    /**
     * Used for string resources, the debug log database and ModelTransformer, so it must be set
     * before init passes it to initDebugLogDatabaseHelper.
     */
    Context context;
    DataSyncManager dataSyncManager;
    AccountManager accountManager;
    LockUnlockManager lockUnlockManager;
    AndroidWearSmartwatchConnector androidWearSmartwatchConnector;
    SamsungGearSmartwatchConnector samsungGearSmartwatchConnector;

    AuxHeatingManager auxHeatingManager;
    ElectricVehicleManager electricVehicleManager;
    /**
     * Holds the RSA setup. initializeRSAEncryption and getCertificateAsPEM feed the certificate
     * push, and decryptMessage turns the watch's encrypted spins back into plain text for the
     * lock, unlock and start-heating commands.
     */
    SmartwatchProtocolEncryptionHelper smartwatchProtocolEncryptionHelper;
    AppVersionProvider appVersionProvider;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Filled in init from the seven entries of WATCH_SERVICES_SET_VALUES.
     * onEvent(DataChangedEvent) tests against it, so only changes to these services trigger a
     * push; it stays null until init runs.
     */
    private HashSet<Service> watchServicesSubset;

    private static final Service[] WATCH_SERVICES_SET_VALUES = {
            Service.REMOTE_LOCK_UNLOCK,
            Service.REMOTE_VEHICLE_STATUS,
            Service.LAST_PARKING_POSITION,
            Service.REMOTE_BATTERY_CHARGING,
            Service.REMOTE_PRETRIP_CLIMATISATION,
            Service.REMOTE_AUX_HEATING,
            Service.FLIGHT_MODE,
    };



    /**
     * The order matters. Injection comes first because debugLogManager is set only by it and is
     * used on the next line. EventBus registration comes last, so no handler can run before the
     * listeners, the service set and the version provider exist.
     */
    public void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
        debugLogManager.initDebugLogDatabaseHelper(context);
        androidWearSmartwatchConnector.setSmartwatchConnectorListener(this);
        samsungGearSmartwatchConnector.setSmartwatchConnectorListener(this);

        watchServicesSubset = new HashSet<>(Arrays.asList(WATCH_SERVICES_SET_VALUES));

        // Replaces any earlier appVersionProvider; the debug flag and the fixed string are passed
        // as given, and this provider is what processActionCheckVersionCompatibility reports.
        appVersionProvider = new AppVersionProvider(BuildConfig.DEBUG, "V094.202302179S_DEBUG");

        L.i("Initialize the SmartwatchManager...");
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(LogoutSmartwatchEvent event) {
        sendLogoutMessage();
    }

    /**
     * Sends a message with only the logout type set, carrying no action id or data. The LOGOUT log
     * entry is opened before sending, so the status updates inside sendMessageToSmartwatch follow
     * it.
     */
    private void sendLogoutMessage() {
        Message message = new Message();
        message.setType(MessageTypeEnum.MessageTypeLogout);
        debugLogManager.logNewAction("LOGOUT", LogObjectData.Interface.WATCH);
        sendMessageToSmartwatch(message);
    }

    /**
     * Delivers one message to all connected watches: each connector that reports isConnected gets
     * the same JSON, so with both connected it is sent twice, once per connector. A null message,
     * no connected watch, or any exception from serialization or sending ends with an ERROR log
     * status. Exceptions are logged and swallowed, so callers never see a failure.
     */
    protected void sendMessageToSmartwatch(Message message) {
        if (message != null) {

            boolean aSmartwatchIsConnected = false;

            try {
                L.i("sending message:\n" + message.toJson().toString(4));

                String pushstring;

                // Only the logged copy is masked: a fragment like "latitude": 52.5167, becomes
                // "latitude": 00.000000, while the data sent below is serialized again from the
                // message and keeps the real coordinates.
                pushstring = message.toJson().toString(4).replaceAll("\"latitude\": [-0-9.E]+,", "\"latitude\": 00.000000,");
                pushstring = pushstring.replaceAll("\"longitude\": [-0-9.E]+,", "\"longitude\": 00.000000,");
                debugLogManager.saveLogEntry(pushstring);

                // The two connector checks are independent rather than else-if, and SUCCESS is
                // written after each send; an exception from the first connector skips the second.
                if (androidWearSmartwatchConnector.isConnected()) {
                    androidWearSmartwatchConnector.sendData(message.toJson());
                    aSmartwatchIsConnected = true;
                    debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                }
                if (samsungGearSmartwatchConnector.isConnected()) {
                    samsungGearSmartwatchConnector.sendData(message.toJson());
                    aSmartwatchIsConnected = true;
                    debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                }
                if (!aSmartwatchIsConnected) {
                    L.w("no connected smartwatch found");
                    debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                }
            } catch (Exception ex) {
                L.e(ex);
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            }
        } else {
            L.w("Error sending message to wearable: message to send is null");
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        //currently not used
    }

    /**
     * Dispatches on the action type and passes along the watch's action id, so replies can be
     * matched to the request. Null actions or types are ignored silently. Lock, unlock and
     * start-heating cast the action data to SpinData and so expect the encrypted spin there;
     * LoadMapForLPP expects LoadMapForLppActionData. Handlers run on the calling thread, including
     * the map download for LoadMapForLPP.
     */
    @Override
    public void onActionReceived(Action action) {
        if ((action != null) && (action.getActionType() != null)) {
            switch (action.getActionType()) {
                case ActionTypeGetRecentVehicleStatus:
                    processActionGetRecentVehicleStatus(action.getActionId());
                    break;
                case ActionTypeLoadVehicleStatus:
                    processActionLoadVehicleStatus(action.getActionId());
                    break;
                case ActionTypeLoadMapForLPP:
                    processActionLoadMapForLPP(action.getActionId(), (LoadMapForLppActionData) action.getActionData());
                    break;
                case ActionTypeStartCharging:
                    processActionStartCharging(action.getActionId());
                    break;
                case ActionTypeStopCharging:
                    processActionStopCharging(action.getActionId());
                    break;
                case ActionTypeStartClima:
                    processActionStartClimate(action.getActionId());
                    break;
                case ActionTypeStopClima:
                    processActionStopClimate(action.getActionId());
                    break;
                case ActionTypeRemoteLock:
                    processActionLock(action.getActionId(), ((SpinData) action.getActionData()).getSpin());
                    break;
                case ActionTypeRemoteUnlock:
                    processActionUnlock(action.getActionId(), ((SpinData) action.getActionData()).getSpin());
                    break;
                case ActionTypeStartAuxHeating:
                    processActionStartHeating(action.getActionId(), ((SpinData) action.getActionData()).getSpin());
                    break;
                case ActionTypeStopAuxHeating:
                    processActionStopHeating(action.getActionId());
                    break;
                case ActionTypeGetCertificate:
                    processActionGetCertificate(action.getActionId());
                    break;
                case ActionTypeCheckVersionCompatibility:
                    processActionCheckVersionCompatibility(action.getActionId());
                    break;
                default:
                    L.w("unknown Action received!");
            }

        }
    }

    /**
     * Pushes the whole current status when any watch service changed; a failed vehicle status
     * refresh also counts. The current time in milliseconds serves as the action id, because no
     * watch request started this push.
     */
    @Subscribe
    public void onEvent(DataChangedEvent event) {
        if ((event.isDataChangedForServices(watchServicesSubset)) || (event.isDataChangedFailedForService(Service.REMOTE_VEHICLE_STATUS))) {
            debugLogManager.logNewAction("PUSH_RVS", LogObjectData.Interface.WATCH);
            pushVehicleStatus(System.currentTimeMillis());
        }
    }

    /**
     * Re-pushes the status when the distance preference changes, but only while logged in; when
     * logged out nothing is sent, not even an authentication error.
     */
    @Subscribe
    public void onEvent(PreferenceChange.Distance event) {
        if (accountManager.isUserLoggedIn()) {
            pushVehicleStatus(System.currentTimeMillis());
        }
    }

    /**
     * Same rule as for distance changes: re-push only while logged in.
     */
    @Subscribe
    public void onEvent(PreferenceChange.Units event) {
        if (accountManager.isUserLoggedIn()) {
            pushVehicleStatus(System.currentTimeMillis());
        }
    }


    /**
     * Forwards only watch-related notifications, tagged with the watch action id currently held by
     * BackendJobContext. The headline and message text are resolved with context.
     */
    @Subscribe
    public void onEvent(InAppNotification event) {
        if (event.isWatchRelated()) {
            long actionId = BackendJobContext.getInstance().getWatchActionId();
            showErrorNotification(actionId, event.getHeadline(context), event.getMessage(context));
        }
    }

    /**
     * A new connection gets the certificate at once, tagged with the current time as action id,
     * without waiting for a GetCertificate request.
     */
    @Subscribe
    public void onEvent(SmartwatchConnectionEstablishedEvent event) {
        initSmartwatchProtocolEncryption(System.currentTimeMillis());
    }


    /**
     * Runs in the background through pushMessageInBackground. It initializes RSA encryption and,
     * if that succeeds, sends the certificate in PEM form, wrapped in PublicKeyData, under the
     * given action id. If initialization fails, the PUSH_PUBLIC_KEY log entry is marked ERROR and
     * the watch receives nothing.
     */
    private void initSmartwatchProtocolEncryption(final long actionId) {
        pushMessageInBackground(new Runnable() {
            @Override
            public void run() {
                debugLogManager.logNewAction("PUSH_PUBLIC_KEY", LogObjectData.Interface.WATCH);
                if (smartwatchProtocolEncryptionHelper.initializeRSAEncryption()) {
                    String cerificate = smartwatchProtocolEncryptionHelper.getCertificateAsPEM();
                    PublicKeyData publicKeyData = new PublicKeyData(cerificate);
                    Message pushPublicKeyMessage = new Message(actionId, publicKeyData);
                    sendMessageToSmartwatch(pushPublicKeyMessage);
                } else {
                    debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                }

            }
        });

    }

    /**
     * Tells the watch that the action with this id is done, whatever its outcome. actionName only
     * labels the log entry, for example "SUCCESS_" followed by the service name.
     */
    private void pushActionFinished(final Long actionId, final String actionName) {
        pushMessageInBackground(new Runnable() {
            @Override
            public void run() {
                Message actionFinishedMessage = new Message(actionId, MessageTypeEnum.MessageTypeActionFinished);
                debugLogManager.logNewAction("SUCCESS_" + actionName, LogObjectData.Interface.WATCH);
                sendMessageToSmartwatch(actionFinishedMessage);
            }
        });
    }


    /**
     * Builds the status message inside the background task, so the vehicle data is read when the
     * task runs, not when this method is called. If ModelTransformer returns null,
     * sendMessageToSmartwatch logs an ERROR instead of sending.
     */
    private void pushVehicleStatus(final long actionId) {
        Runnable pushVehicleStatus = new Runnable() {
            @Override
            public void run() {
                ModelTransformer transformer = ModelTransformer_.getInstance_(context);
                Message message = transformer.getMessageFromCurrentVehicleStatus(actionId);
                sendMessageToSmartwatch(message);
            }
        };

        pushMessageInBackground(pushVehicleStatus);
    }

    // runs the given task off the UI thread
    private void pushMessageInBackground(final Runnable runnable) {
        // Only calls from the main thread are moved to an AsyncTask. Any other thread runs the
        // task inline and blocks until the message has been sent.
        boolean isUIThread = Looper.getMainLooper().getThread() == Thread.currentThread();

        if (isUIThread) {
            AsyncTask asyncTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    runnable.run();
                    return null;
                }
            };
            asyncTask.execute();
        } else {
            runnable.run();
        }
    }


    /*----------------------------------------------------------------------------------------------*
     * Actions                                                                                      *
     *----------------------------------------------------------------------------------------------*/


    private void processActionGetRecentVehicleStatus(long actionId) {
        // Answers a watch request with the current status under the watch's own action id. When
        // the user is logged out, isUserLoggedIn has already sent the authentication error.
        L.d("ActionTypeGetREcentVehicleStatus");
        debugLogManager.logNewAction("LOAD_RVS", LogObjectData.Interface.WATCH);
        if (isUserLoggedIn(actionId)) {
            pushVehicleStatus(actionId);
        }
    }

    private void processActionLoadVehicleStatus(long actionId) {
        L.d("LoadVehicleStatus");

        // Only starts a backend refresh of the vehicle status for the current vehicle, tagged with
        // the WATCH interface; this method sends nothing to the watch itself.
        if (isUserLoggedIn(actionId)) {
            dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(dataSyncManager.getCurrentVehicle().getMetadata(), Service.REMOTE_VEHICLE_STATUS), LogObjectData.Interface.WATCH);
        }
    }


    /**
     * Sends a static map image of the last parking position as a Base64 PNG, together with the
     * requested height and width. If no position is available, the reply is ErrorLoadMapForLPP.
     * Any exception while fetching arrives as NoConnectionException and is answered with
     * ErrorConnectionNotAvailable. Both errors go through handleError, which marks the LOAD_LPP
     * log entry as ERROR.
     */
    protected void processActionLoadMapForLPP(long actionId, LoadMapForLppActionData loadMapForLppActionData) {

        if (isUserLoggedIn(actionId)) {

            L.d("ActionTypeLoadMapForLPP");
            debugLogManager.logNewAction("LOAD_LPP", LogObjectData.Interface.WATCH);

            try {
                int height = loadMapForLppActionData.getMapHeight();
                int width = loadMapForLppActionData.getMapWidth();
                int zoom = loadMapForLppActionData.getZoomLevel();

                LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition();

                if (lastParkingPosition.isAvailable()) {

                    LatLng lppCoordinates = lastParkingPosition.getLatLngOrDefault();
                    Message message = new Message(actionId, MessageTypeEnum.MessageTypeLppImageData);
                    // If the downloaded data cannot be decoded into a bitmap, the image string is
                    // empty and the message is still sent with it.
                    LppImageData lppImageData = new LppImageData(getBase64EncodedImage(height, width, zoom, lppCoordinates), height, width);
                    message.setData(lppImageData);
                    sendMessageToSmartwatch(message);
                } else {
                    handleError(actionId, ErrorCodeEnum.ErrorLoadMapForLPP);
                }

            } catch (NoConnectionException e) {
                L.e(e);
                handleError(actionId, ErrorCodeEnum.ErrorConnectionNotAvailable);
            }
        }
    }

    /**
     * Decrypts the spin sent by the watch and triggers a lock. The finally block always reports
     * ActionFinished first, then picks a notification. If decryption succeeded but the manager
     * returned false or threw, the parallel-execution message is shown. If decryption failed, the
     * try-again-later message is shown. The watch context is reset at the end of finally, so it is
     * cleared on both the normal and exception paths.
     */
    private void processActionLock(long actionId, String spinFromWatchEncoded) {

        if (isUserLoggedIn(actionId)) {

            L.v("ActionTypeLock");
            // Marked before any backend call, so BackendJobContext holds this action id while the
            // command runs.
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);

            boolean jobExecuted = false;
            // Stays null when decryptMessage throws, which the finally block uses to tell a
            // decryption failure from a refused job.
            String spinDecoded = null;

            try {
                spinDecoded = smartwatchProtocolEncryptionHelper.decryptMessage(spinFromWatchEncoded);
                jobExecuted = lockUnlockManager.lockTriggeredByWatch(spinDecoded);
            } catch (Exception e) {
                L.e(e);
            } finally {
                pushActionFinished(actionId, Service.REMOTE_LOCK_UNLOCK.toString());
                if (spinDecoded != null) {
                    if (!jobExecuted) {
                        showParallelExecutionErrorNotification(R.string.Task_Service_RLU);
                    }
                } else {
                    showDecryptionFailedErrorNotification(R.string.Task_Service_RLU);
                }
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }
        }
    }


    /**
     * Same flow as processActionLock, but calls unlockTriggeredByWatch; both commands report under
     * the REMOTE_LOCK_UNLOCK service name and the RLU task string.
     */
    private void processActionUnlock(long actionId, String spinFromWatchEncoded) {
        if (isUserLoggedIn(actionId)) {
            L.v("ActionTypeUnlock");
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);
            boolean jobExecuted = false;
            String spinDecoded = null;

            try {
                spinDecoded = smartwatchProtocolEncryptionHelper.decryptMessage(spinFromWatchEncoded);
                jobExecuted = lockUnlockManager.unlockTriggeredByWatch(spinDecoded);
            } catch (Exception e) {
                L.e(e);
            } finally {
                pushActionFinished(actionId, Service.REMOTE_LOCK_UNLOCK.toString());
                if (spinDecoded != null) {
                    if (!jobExecuted) {
                        showParallelExecutionErrorNotification(R.string.Task_Service_RLU);
                    }
                } else {
                    showDecryptionFailedErrorNotification(R.string.Task_Service_RLU);
                }
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }
        }
    }

    /**
     * Same decrypt-then-execute flow as processActionLock, applied to auxiliary heating and
     * reported under REMOTE_AUX_HEATING.
     */
    private void processActionStartHeating(long actionId, String spinFromWatchEncoded) {
        if (isUserLoggedIn(actionId)) {
            L.v("ActionTypeStartHeating");
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);

            boolean jobExecuted = false;
            String spinDecoded = null;

            try {
                spinDecoded = smartwatchProtocolEncryptionHelper.decryptMessage(spinFromWatchEncoded);
                jobExecuted = auxHeatingManager.startHeatingTriggeredByWatch(spinDecoded);
            } catch (Exception e) {
                L.e(e);
            } finally {
                pushActionFinished(actionId, Service.REMOTE_AUX_HEATING.toString());
                if (spinDecoded != null) {
                    if (!jobExecuted) {
                        showParallelExecutionErrorNotification(R.string.Task_Service_RAH);
                    }
                } else {
                    showDecryptionFailedErrorNotification(R.string.Task_Service_RAH);
                }
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }
        }
    }

    /**
     * Stopping needs no spin, so there is no decryption step and no catch. ActionFinished and the
     * parallel-execution notification are sent only if stopHeatingTriggeredByWatch returns
     * normally. An exception still resets the watch context in finally and then propagates to the
     * caller.
     */
    private void processActionStopHeating(long actionId) {
        if (isUserLoggedIn(actionId)) {
            L.v("ActionTypeStopHeating");
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);
            try {
                boolean jobExecuted = auxHeatingManager.stopHeatingTriggeredByWatch();
                pushActionFinished(actionId, Service.REMOTE_AUX_HEATING.toString());
                if (!jobExecuted) {
                    showParallelExecutionErrorNotification(R.string.Task_Service_RAH);
                }
            } finally {
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }

        }
    }


    /**
     * Follows the processActionStopHeating pattern: no spin, and ActionFinished only on a normal
     * return. A false result shows the parallel-execution message for the charging service.
     */
    private void processActionStartCharging(long actionId) {
        if (isUserLoggedIn(actionId)) {
            L.v("ActionTypeStartCharging");
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);

            try {
                boolean jobExecuted = electricVehicleManager.startChargingTriggeredByWatch();
                pushActionFinished(actionId, Service.REMOTE_BATTERY_CHARGING.toString());
                if (!jobExecuted) {
                    showParallelExecutionErrorNotification(R.string.Task_Service_RBC);
                }
            } finally {
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }
        }
    }

    /**
     * Mirror of processActionStartCharging for stopping.
     */
    private void processActionStopCharging(long actionId) {
        if (isUserLoggedIn(actionId)) {
            L.v("ActionTypeStopCharging");
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);

            try {
                boolean jobExecuted = electricVehicleManager.stopChargingTriggeredByWatch();
                pushActionFinished(actionId, Service.REMOTE_BATTERY_CHARGING.toString());
                if (!jobExecuted) {
                    showParallelExecutionErrorNotification(R.string.Task_Service_RBC);
                }
            } finally {
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }

        }
    }

    /**
     * Starts climatisation, handled like the charging actions but reported under
     * REMOTE_PRETRIP_CLIMATISATION.
     */
    private void processActionStartClimate(long actionId) {
        if (isUserLoggedIn(actionId)) {
            L.v("ActionTypeStartClimate");
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);

            try {
                boolean jobExecuted = electricVehicleManager.startClimatisationTriggerdByWatch();
                pushActionFinished(actionId, Service.REMOTE_PRETRIP_CLIMATISATION.toString());
                if (!jobExecuted) {
                    showParallelExecutionErrorNotification(R.string.Task_Service_RPC);
                }
            } finally {
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }
        }
    }

    /**
     * Mirror of processActionStartClimate for stopping.
     */
    private void processActionStopClimate(long actionId) {
        if (isUserLoggedIn(actionId)) {
            L.v("ActionTypeStopClimate");
            BackendJobContext.getInstance().markRunningInWatchContext(actionId);

            try {
                boolean jobExecuted = electricVehicleManager.stopClimatisationTriggerdByWatch();
                pushActionFinished(actionId, Service.REMOTE_PRETRIP_CLIMATISATION.toString());
                if (!jobExecuted) {
                    showParallelExecutionErrorNotification(R.string.Task_Service_RPC);
                }
            } finally {
                BackendJobContext.getInstance().resetRunningInWatchContext();
            }


        }
    }


    /**
     * Reuses the connection-time certificate push, but with the watch's action id so the reply
     * matches its request; no login check applies.
     */
    private void processActionGetCertificate(long actionId) {
        initSmartwatchProtocolEncryption(actionId);
    }

    /**
     * Answers directly on the calling thread with the version string from appVersionProvider,
     * which init sets. No login check applies, so this works while the user is logged out.
     */
    private void processActionCheckVersionCompatibility(long actionId) {
        debugLogManager.logNewAction("VERSION_CHECK", LogObjectData.Interface.WATCH);
        Message message = new Message(actionId, MessageTypeEnum.MessageTypeVersionNumber);
        String versionNumber = appVersionProvider.getCurrentVersion();
        message.setData(new VersionData(versionNumber));
        sendMessageToSmartwatch(message);
    }

    /*----------------------------------------------------------------------------------------------*
     * Error Handling                                                                               *
     *----------------------------------------------------------------------------------------------*/

    private void showErrorNotification(final long actionId, final String headline, final String message) {
        // Wraps the headline and text in an Error model and sends it as a notification-type
        // message under the given action id; it opens no log entry of its own.
        Message errorMessage = new Message(actionId, MessageTypeEnum.MessageTypeNotification);
        de.tellero.carnet.app.smartwatch.model.Error data = new de.tellero.carnet.app.smartwatch.model.Error(headline, message);
        errorMessage.setData(data);
        sendMessageToSmartwatch(errorMessage);
    }

    /**
     * Overload for notifications not tied to a watch request; the current time in milliseconds
     * becomes the action id.
     */
    private void showErrorNotification(final String headline, final String message) {
        showErrorNotification(System.currentTimeMillis(), headline, message);
    }

    /**
     * The service name resolved from serviceNameResourceId is inserted via String.format into
     * MSG_Short_JobIsRequested to form the headline; the long text is MSG_Long_JobIsRequested.
     */
    private void showParallelExecutionErrorNotification(final int serviceNameResourceId) {
        String headline = String.format(context.getString(R.string.MSG_Short_JobIsRequested), context.getString(serviceNameResourceId));
        String message = context.getString(R.string.MSG_Long_JobIsRequested);
        showErrorNotification(headline, message);
    }

    /**
     * Same headline as the parallel-execution case, but the long text is MSG_Long_TryAgainLater;
     * the lock and heating commands use it when the spin could not be decrypted.
     */
    private void showDecryptionFailedErrorNotification(final int serviceNameResourceId) {
        String headline = String.format(context.getString(R.string.MSG_Short_JobIsRequested), context.getString(serviceNameResourceId));
        String message = context.getString(R.string.MSG_Long_TryAgainLater);
        showErrorNotification(headline, message);
    }

    /**
     * Sends an ActionError for the watch's action id, carrying the error code when one is given; a
     * null code sends the error type without data. The current debug log entry is then marked
     * ERROR, after the send's own status update.
     */
    private void handleError(long actionId, ErrorCodeEnum errorCode) {
        Message message = new Message(actionId, MessageTypeEnum.MessageTypeActionError);
        if (errorCode != null) {
            de.tellero.carnet.app.smartwatch.model.Error error = new de.tellero.carnet.app.smartwatch.model.Error(errorCode);
            message.setData(error);
        }

        sendMessageToSmartwatch(message);
        debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
    }


    /*----------------------------------------------------------------------------------------------*
     * Map                                                                                          *
     *----------------------------------------------------------------------------------------------*/

    private String getBase64EncodedImage(int height, int width, int zoom, LatLng lastKnownLocation) throws NoConnectionException {
        // Downloads the map and encodes it; a NoConnectionException from the download passes
        // straight to the caller.
        Bitmap bitmap = getBitmap(height, width, zoom, lastKnownLocation);
        return getBase64Encoded(bitmap);
    }

    /**
     * Any exception from URL parsing, connecting or reading is logged and rethrown as
     * NoConnectionException, so callers handle a single exception type. The inner finally closes
     * the stream even when decoding throws. decodeStream returns null for undecodable data rather
     * than throwing.
     */
    private Bitmap getBitmapFromUrl(String mapUrl) throws NoConnectionException {
        try {
            URL url = new URL(mapUrl);
            InputStream inputStream = url.openConnection().getInputStream();
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            L.e(e, e.getMessage());
            throw new NoConnectionException(e);
        }
    }

    /**
     * Builds the static map URL from the requested size, centered on the given coordinates. A zoom
     * of zero or less is not passed on, so the builder's zoom stays unset: a request with zoom 0
     * omits it, while zoom 15 sets it.
     */
    private Bitmap getBitmap(int height, int width, int zoom, LatLng lastKnownLocation) throws NoConnectionException {

        StaticMapUrlBuilder mapUrlBuilder = new StaticMapUrlBuilder();
        mapUrlBuilder.setDimension(height, width);
        if (zoom > 0) {
            mapUrlBuilder.setZoom(zoom);
        }
        mapUrlBuilder.setTarget(lastKnownLocation.latitude, lastKnownLocation.longitude);
        String mapUrl = mapUrlBuilder.build();

        return getBitmapFromUrl(mapUrl);
    }


    /**
     * Re-encodes the bitmap as PNG, which is lossless, so the quality value 100 does not change
     * the output. The bytes are then Base64-encoded with NO_WRAP, which keeps the result on a
     * single line. A null bitmap yields the empty string.
     */
    private String getBase64Encoded(Bitmap bitmap) {
        String result = "";
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            result = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        }
        return result;
    }


    /**
     * Login gate for watch actions. When the user is logged out, it opens a LOGIN log entry and
     * sends ErrorAuthenticationRequired under the action id, so the watch still gets an answer. It
     * returns the login state, and the callers run their command only when that state is true.
     */
    private boolean isUserLoggedIn(long actionId) {
        if (!accountManager.isUserLoggedIn()) {
            debugLogManager.logNewAction("LOGIN", LogObjectData.Interface.WATCH);
            handleError(actionId, ErrorCodeEnum.ErrorAuthenticationRequired);
        }
        return accountManager.isUserLoggedIn();
    }

}
