/*
 * Connects the smartwatch connectors with the vehicle backend managers. Watch requests arrive
 * through onActionReceived and go to a processAction method for each action type. Most of these
 * methods check the login, mark BackendJobContext as running in watch context, call a manager, and
 * reply with an action-finished message or an error notification. EventBus events push vehicle
 * status, logout, notifications and the public-key certificate to the watch. Every outgoing
 * message goes through sendMessageToSmartwatch, which writes a copy with masked coordinates to the
 * debug log and sends to each connected connector. init must run before any action or event is
 * handled.
 */
package de.tellero.carnet.oldapp.smartwatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.events.LogoutSmartwatchEvent;
import de.tellero.carnet.oldapp.base.BackendJobContext;
import de.tellero.carnet.oldapp.combustion.AuxHeatingManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.smartwatch.androidWear.AndroidWearSmartwatchConnector;
import de.tellero.carnet.oldapp.smartwatch.base.SmartwatchConnectorListener;
import de.tellero.carnet.oldapp.smartwatch.error.NoConnectionException;
import de.tellero.carnet.oldapp.smartwatch.event.SmartwatchConnectionEstablishedEvent;
import de.tellero.carnet.oldapp.smartwatch.model.Action;
import de.tellero.carnet.oldapp.smartwatch.model.ErrorCodeEnum;
import de.tellero.carnet.oldapp.smartwatch.model.LppImageData;
import de.tellero.carnet.oldapp.smartwatch.model.MessageTypeEnum;
import de.tellero.carnet.oldapp.smartwatch.model.PublicKeyData;
import de.tellero.carnet.oldapp.smartwatch.model.SmartwatchMessage;
import de.tellero.carnet.oldapp.smartwatch.model.VersionData;
import de.tellero.carnet.oldapp.smartwatch.parser.LoadMapForLppActionData;
import de.tellero.carnet.oldapp.smartwatch.parser.SpinData;
import de.tellero.carnet.oldapp.smartwatch.samsungGear.SamsungGearSmartwatchConnector;
import de.tellero.carnet.oldapp.smartwatch.transform.ModelTransformer;
import de.tellero.carnet.oldapp.smartwatch.transform.ModelTransformer_;
import de.tellero.carnet.oldapp.smartwatch.util.AppVersionProvider;
import de.tellero.carnet.oldapp.smartwatch.util.SmartwatchProtocolEncryptionHelper;
import de.tellero.carnet.oldapp.smartwatch.util.StaticMapUrlBuilder;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.lock.LockUnlockManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmartwatchManager implements SmartwatchConnectorListener {

  private final static String TAG = SmartwatchManager.class.getName();

  private static final long RVS_PUSH_UPDATE_THRESHOLD = 2000L;
  /**
   * Seven services whose data changes cause a vehicle-status push; init copies them into
   * watchServicesSubset for the DataChangedEvent handler.
   */
  private static final Service[] WATCH_SERVICES_SET_VALUES = new Service[]{Service.REMOTE_LOCK_UNLOCK,
      Service.REMOTE_VEHICLE_STATUS, Service.LAST_PARKING_POSITION, Service.REMOTE_BATTERY_CHARGING,
      Service.REMOTE_PRETRIP_CLIMATISATION, Service.REMOTE_AUX_HEATING, Service.FLIGHT_MODE};

  /**
   * Logging in this class follows one pattern: logNewAction opens an entry, then updateLogStatus
   * records SUCCESS or ERROR for it.
   */
  @Inject
  DebugLogManager debugLogManager;
  /**
   * Both connectors may be connected at once, and every outgoing message goes to each one that
   * reports isConnected.
   */
  AndroidWearSmartwatchConnector androidWearSmartwatchConnector;
  SamsungGearSmartwatchConnector samsungGearSmartwatchConnector;
  Context context;
  DataSyncManager dataSyncManager;
  SmartwatchProtocolEncryptionHelper smartwatchProtocolEncryptionHelper;
  LockUnlockManager lockUnlockManager;
  AuxHeatingManager auxHeatingManager;
  ElectricVehicleManager electricVehicleManager;
  AccountManager accountManager;
  AppVersionProvider appVersionProvider;

  /**
   * Null until init runs, so a DataChangedEvent handled before init would fail here.
   */
  private HashSet<Service> watchServicesSubset;

  public void init() {
    Injector.INSTANCE.getBackendComponent().inject(this);
    debugLogManager.initDebugLogDatabaseHelper(context);

    androidWearSmartwatchConnector.setSmartwatchConnectorListener(this);
    samsungGearSmartwatchConnector.setSmartwatchConnectorListener(this);
    watchServicesSubset = new HashSet<>(Arrays.asList(WATCH_SERVICES_SET_VALUES));
    // Replaces any previously set provider with one built from the build's debug flag and a fixed
    // version string; processActionCheckVersionCompatibility reads its current version.
    appVersionProvider = new AppVersionProvider(BuildConfig.DEBUG, "V094.202302179S_DEBUG");
    L.i("Initialize the SmartwatchManager...");
    EventBus.getDefault().register(this);
  }

  /**
   * Sends a logout message without checking the login state.
   */
  @Subscribe
  public void onEvent(LogoutSmartwatchEvent logoutSmartwatchEvent) {
    sendLogoutMessage();
  }

  private void sendLogoutMessage() {
    SmartwatchMessage logoutMessage = new SmartwatchMessage();
    logoutMessage.setType(MessageTypeEnum.MessageTypeLogout);
    debugLogManager.logNewAction("LOGOUT", LogObjectData.Interface.WATCH);
    sendMessageToSmartwatch(logoutMessage);
  }

  /**
   * A null message only logs a warning and sets the log status to ERROR. Otherwise the JSON is
   * logged indented by 4 spaces before any send.
   */
  protected void sendMessageToSmartwatch(final SmartwatchMessage message) {
    if (message != null) {
      boolean aSmartwatchIsConnected = false;
      try {
        L.i("sending message:\n" + message.toJson().toString(4));
        // Only the copy saved to the debug log is masked: a value such as "latitude": 52.5,
        // becomes "latitude":00.000000,. The connectors get a fresh toJson result with the real
        // coordinates.
        final String pushstring = message.toJson().toString(4).replaceAll("\"latitude\": ?[-0-9.E]+,", "\"latitude\":00.000000,");
        String pushstring2 = pushstring.replaceAll("\"longitude\": ?[-0-9.E]+", "\"longitude\":00.000000,");
        debugLogManager.saveLogEntry(pushstring2);

        // The connectors are checked independently, so with both connected the message is sent
        // twice and SUCCESS is recorded twice.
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
        // Neither connector connected means nothing was sent, so the entry is marked ERROR.
        if (!aSmartwatchIsConnected) {
          L.w("no connected smartwatch found");
          debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
      } catch (Exception e) {
        L.e(e);
        debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
      }
    } else {
      L.w("Error sending message to wearable: message to send is null");
      debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
    }
  }

  /**
   * Plain messages from the watch are ignored; only actions are handled.
   */
  @Override
  public void onMessageReceived(SmartwatchMessage message) {
  }

  /**
   * A null action or action type is ignored without logging. The watch's actionId goes to every
   * handler so replies can be matched to the request. LPP actions need LoadMapForLppActionData,
   * and lock, unlock and aux-heating start need SpinData; other data types make the cast throw
   * ClassCastException out of this method.
   */
  @Override
  public void onActionReceived(Action action) {
    if (action != null && action.getActionType() != null) {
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
   * A failed REMOTE_VEHICLE_STATUS sync also triggers a push. With no watch request behind it, the
   * current time serves as the action id.
   */
  @Subscribe
  public void onEvent(DataChangedEvent dataChangedEvent) {
    if (dataChangedEvent.isDataChangedForServices(watchServicesSubset) || dataChangedEvent.isDataChangedFailedForService(Service.REMOTE_VEHICLE_STATUS)) {
      debugLogManager.logNewAction("PUSH_RVS", LogObjectData.Interface.WATCH);
      pushVehicleStatus(System.currentTimeMillis());
    }
  }

  /**
   * Distance and unit preference changes re-push the status, but only while logged in.
   */
  @Subscribe
  public void onEvent(PreferenceChange.Distance preferenceDistanceChangedEvent) {
    if (accountManager.isUserLoggedIn()) {
      pushVehicleStatus(System.currentTimeMillis());
    }
  }

  @Subscribe
  public void onEvent(PreferenceChange.Units preferenceUnitsChangedEvent) {
    if (accountManager.isUserLoggedIn()) {
      pushVehicleStatus(System.currentTimeMillis());
    }
  }

  /**
   * Only watch-related notifications are forwarded. The id comes from BackendJobContext, which the
   * action handlers set while a watch action runs, so the notification carries that action's id.
   */
  @Subscribe
  public void onEvent(InAppNotification inAppNotificationChangedEvent) {
    if (inAppNotificationChangedEvent.isWatchRelated()) {
      long actionId = BackendJobContext.getInstance().getWatchActionId();
      showErrorNotification(actionId, inAppNotificationChangedEvent.getHeadline(context), inAppNotificationChangedEvent.getMessage(context));
    }
  }

  /**
   * Each new watch connection gets the certificate, with the current time as the message id.
   */
  @Subscribe
  public void onEvent(SmartwatchConnectionEstablishedEvent event) {
    initSmartwatchProtocolEncryption(System.currentTimeMillis());
  }

  /**
   * The helper that publishes the certificate here later decrypts the SPIN of lock, unlock and
   * heating actions. If RSA initialization fails, nothing is sent and only the ERROR status is
   * logged.
   */
  private void initSmartwatchProtocolEncryption(final long actionId) {
    pushMessageInBackground(new Runnable() {
      @Override
      public void run() {
        debugLogManager.logNewAction("PUSH_PUBLIC_KEY", LogObjectData.Interface.WATCH);
        if (smartwatchProtocolEncryptionHelper.initializeRSAEncryption()) {
          String cerificate = smartwatchProtocolEncryptionHelper.getCertificateAsPEM();
          PublicKeyData publicKeyData = new PublicKeyData(cerificate);
          SmartwatchMessage pushPublicKeyMessage = new SmartwatchMessage(actionId, publicKeyData);
          sendMessageToSmartwatch(pushPublicKeyMessage);
        } else {
          debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
      }
    });
  }

  /**
   * Sends ActionFinished with the watch's actionId and logs it as SUCCESS_ plus the service name.
   * Callers send it even when the manager reported that the job was not run.
   */
  private void pushActionFinished(final Long actionId, final String actionName) {
    pushMessageInBackground(new Runnable() {
      @Override
      public void run() {
        SmartwatchMessage actionFinishedMessage =
            new SmartwatchMessage(actionId, MessageTypeEnum.MessageTypeActionFinished);
        debugLogManager.logNewAction("SUCCESS_" + actionName, LogObjectData.Interface.WATCH);
        sendMessageToSmartwatch(actionFinishedMessage);
      }
    });
  }

  /**
   * ModelTransformer builds the message from the current vehicle status. A null result is handled
   * by sendMessageToSmartwatch.
   */
  private void pushVehicleStatus(final long actionId) {
    Runnable init = new Runnable() {
      @Override
      public void run() {
        ModelTransformer modelTransformer = ModelTransformer_.getInstance_(context);
        SmartwatchMessage message = modelTransformer.getMessageFromCurrentVehicleStatus(actionId);
        sendMessageToSmartwatch(message);
      }
    };
    pushMessageInBackground(init);
  }

  /**
   * On the main thread the work moves to an AsyncTask. On any other thread it runs synchronously,
   * so the caller waits until the message has been sent.
   */
  private void pushMessageInBackground(final Runnable runnable) {
    // Check if this is the main thread; we have to use threading to execute
    // network access and file system access.
    boolean onUiThread;
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      onUiThread = true;
    } else {
      onUiThread = false;
    }
    if (onUiThread) {
      // Start the data send and receive processing in a new thread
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

  /**
   * Sends the status already held in the app and starts no sync.
   */
  private void processActionGetRecentVehicleStatus(long actionId) {
    L.d("ActionTypeGetREcentVehicleStatus");
    debugLogManager.logNewAction("LOAD_RVS", LogObjectData.Interface.WATCH);
    if (isUserLoggedIn(actionId)) {
      pushVehicleStatus(actionId);
    }
  }

  /**
   * Sends nothing to the watch directly; the status reaches it only through
   * onEvent(DataChangedEvent) if the sync posts such an event.
   */
  private void processActionLoadVehicleStatus(long actionId) {
    L.d("LoadVehicleStatus");

    if (isUserLoggedIn(actionId)) {
      dataSyncManager
          .synchronizeData(DataSyncRequest.forVehicleAndServices(dataSyncManager.getCurrentVehicle().getMetadata(), Service.REMOTE_VEHICLE_STATUS),
              LogObjectData.Interface.WATCH);
    }
  }

  /**
   * The map is downloaded on the calling thread, not through pushMessageInBackground. Without a
   * parking position the watch gets ErrorLoadMapForLPP, and a failed download gets
   * ErrorConnectionNotAvailable.
   */
  protected void processActionLoadMapForLPP(long actionId, LoadMapForLppActionData lppData) {
    if (isUserLoggedIn(actionId)) {
      L.d("ActionTypeLoadMapForLPP");
      debugLogManager.logNewAction("LOAD_LPP", LogObjectData.Interface.WATCH);
      try {
        int height = lppData.getMapHeight();
        int width = lppData.getMapWidth();
        int zoom = lppData.getZoomLevel();
        LastParkingPosition lastParkingPosition = dataSyncManager.getCurrentVehicle().getLastParkingPosition();
        if (lastParkingPosition.isAvailable()) {
          LatLng watchLppModel = lastParkingPosition.getLatLngOrDefault();
          SmartwatchMessage lppMessage = new SmartwatchMessage(actionId, MessageTypeEnum.MessageTypeLppImageData);
          // The image is built from the watch's height, width and zoom. Height is passed before
          // width to both the image and the data object.
          LppImageData lppImageData = new LppImageData(getBase64EncodedImage(height, width, zoom, watchLppModel), height, width);
          lppMessage.setData(lppImageData);
          sendMessageToSmartwatch(lppMessage);
        } else {
          // Because the user is already logged in it is the only reason error is possible
          handleError(actionId, ErrorCodeEnum.ErrorLoadMapForLPP);
        }
      } catch (final NoConnectionException noConnection) {
        L.e(noConnection);
        handleError(actionId, ErrorCodeEnum.ErrorConnectionNotAvailable);
      }
    }
  }

  /**
   * Marks watch context so notifications raised during the lock carry this actionId. In finally,
   * ActionFinished is always sent. A null spin means decryption failed and gives the decryption
   * notice. A non-null spin with wasExecuted false, including when the manager threw, gives the
   * parallel-execution notice. The context is reset last.
   */
  private void processActionLock(long actionId, String encryptedSpin) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeLock");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      String spin = null;
      boolean wasExecuted = false;
      try {
        spin = smartwatchProtocolEncryptionHelper.decryptMessage(encryptedSpin);
        wasExecuted = lockUnlockManager.lockTriggeredByWatch(spin);
      } catch (Exception e) {
        L.e(e);
      } finally {
        pushActionFinished(actionId, Service.REMOTE_LOCK_UNLOCK.toString());
        if (spin != null) {
          if (!wasExecuted) {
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
   * Same flow as processActionLock, calling unlockTriggeredByWatch.
   */
  private void processActionUnlock(long actionId, String encryptedSpin) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeUnlock");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      String spin = null;
      boolean wasExecuted = false;
      try {
        spin = smartwatchProtocolEncryptionHelper.decryptMessage(encryptedSpin);
        wasExecuted = lockUnlockManager.unlockTriggeredByWatch(spin);
      } catch (Exception e) {
        L.e(e);
      } finally {
        pushActionFinished(actionId, Service.REMOTE_LOCK_UNLOCK.toString());
        if (spin != null) {
          if (!wasExecuted) {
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
   * Same flow as processActionLock, with aux heating and the RAH task name.
   */
  private void processActionStartHeating(long actionId, String encryptedSpin) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeStartHeating");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      String spin = null;
      boolean wasExecuted = false;
      try {
        spin = smartwatchProtocolEncryptionHelper.decryptMessage(encryptedSpin);
        wasExecuted = auxHeatingManager.startHeatingTriggeredByWatch(spin);
      } catch (Exception e) {
        L.e(e);
      } finally {
        pushActionFinished(actionId, Service.REMOTE_AUX_HEATING.toString());
        if (spin != null) {
          if (!wasExecuted) {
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
   * Needs no SPIN and has no catch. If the manager throws, no ActionFinished is sent, the
   * exception propagates, and finally still resets the watch context.
   */
  private void processActionStopHeating(long actionId) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeStopHeating");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      try {
        boolean wasExecuted = auxHeatingManager.stopHeatingTriggeredByWatch();
        pushActionFinished(actionId, Service.REMOTE_AUX_HEATING.toString());
        if (!wasExecuted) {
          showParallelExecutionErrorNotification(R.string.Task_Service_RAH);
        }
      } finally {
        BackendJobContext.getInstance().resetRunningInWatchContext();
      }
    }
  }

  /**
   * Same shape as processActionStopHeating, for starting battery charging.
   */
  private void processActionStartCharging(long actionId) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeStartCharging");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      try {
        boolean wasExecuted = electricVehicleManager.startChargingTriggeredByWatch();
        pushActionFinished(actionId, Service.REMOTE_BATTERY_CHARGING.toString());
        if (!wasExecuted) {
          showParallelExecutionErrorNotification(R.string.Task_Service_RBC);
        }
      } finally {
        BackendJobContext.getInstance().resetRunningInWatchContext();
      }
    }
  }

  /**
   * Same shape, for stopping battery charging.
   */
  private void processActionStopCharging(long actionId) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeStopCharging");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      try {
        boolean wasExecuted = electricVehicleManager.stopChargingTriggeredByWatch();
        pushActionFinished(actionId, Service.REMOTE_BATTERY_CHARGING.toString());
        if (!wasExecuted) {
          showParallelExecutionErrorNotification(R.string.Task_Service_RBC);
        }
      } finally {
        BackendJobContext.getInstance().resetRunningInWatchContext();
      }
    }
  }

  /**
   * Same shape, for starting pre-trip climatisation.
   */
  private void processActionStartClimate(long actionId) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeStartClimate");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      try {
        boolean wasExecuted = electricVehicleManager.startClimatisationTriggerdByWatch();
        pushActionFinished(actionId, Service.REMOTE_PRETRIP_CLIMATISATION.toString());
        if (!wasExecuted) {
          showParallelExecutionErrorNotification(R.string.Task_Service_RPC);
        }
      } finally {
        BackendJobContext.getInstance().resetRunningInWatchContext();
      }
    }
  }

  /**
   * Same shape, for stopping pre-trip climatisation.
   */
  private void processActionStopClimate(long actionId) {
    if (isUserLoggedIn(actionId)) {
      L.v("ActionTypeStopClimate");
      BackendJobContext.getInstance().markRunningInWatchContext(actionId);
      try {
        boolean wasExecuted = electricVehicleManager.stopClimatisationTriggerdByWatch();
        pushActionFinished(actionId, Service.REMOTE_PRETRIP_CLIMATISATION.toString());
        if (!wasExecuted) {
          showParallelExecutionErrorNotification(R.string.Task_Service_RPC);
        }
      } finally {
        BackendJobContext.getInstance().resetRunningInWatchContext();
      }
    }
  }

  /**
   * A certificate request runs the same key publication, but replies with the watch's actionId.
   */
  private void processActionGetCertificate(long actionId) {
    initSmartwatchProtocolEncryption(actionId);
  }

  /**
   * Has no login check, so the watch can compare versions before the user logs in. The message is
   * sent on the calling thread.
   */
  private void processActionCheckVersionCompatibility(final long actionId) {
    debugLogManager.logNewAction("VERSION_CHECK", LogObjectData.Interface.WATCH);
    SmartwatchMessage versionMessage = new SmartwatchMessage(actionId, MessageTypeEnum.MessageTypeVersionNumber);
    String versionNumber = appVersionProvider.getCurrentVersion();
    VersionData versionData = new VersionData(versionNumber);
    versionMessage.setData(versionData);
    sendMessageToSmartwatch(versionMessage);
  }

  /**
   * Wraps title and text in an Error payload on a Notification-type message.
   */
  private void showErrorNotification(long actionId, String title, String message) {
    SmartwatchMessage errorMessage = new SmartwatchMessage(actionId, MessageTypeEnum.MessageTypeNotification);
    de.tellero.carnet.oldapp.smartwatch.model.Error errorData = new de.tellero.carnet.oldapp.smartwatch.model.Error(title, message);
    errorMessage.setData(errorData);
    sendMessageToSmartwatch(errorMessage);
  }

  /**
   * Uses the current time as the id, so the notification is not tied to the watch action that
   * caused it.
   */
  private void showErrorNotification(String title, String message) {
    showErrorNotification(System.currentTimeMillis(), title, message);
  }

  /**
   * The short format string gets the service task name inserted; a hypothetical format "%s
   * pending" with "Lock" would give "Lock pending".
   */
  private void showParallelExecutionErrorNotification(int r) {
    String title = String.format(context.getString(R.string.MSG_Short_JobIsRequested), context.getString(r));
    String message = context.getString(R.string.MSG_Long_JobIsRequested);
    showErrorNotification(title, message);
  }

  /**
   * Same title as the parallel-execution notice, but with the try-again-later text.
   */
  private void showDecryptionFailedErrorNotification(int r) {
    String title = String.format(context.getString(R.string.MSG_Short_JobIsRequested), context.getString(r));
    String message = context.getString(R.string.MSG_Long_TryAgainLater);
    showErrorNotification(title, message);
  }

  /**
   * Error data is attached only for a non-null code. After sending, the status is set to ERROR,
   * even if the send itself recorded SUCCESS.
   */
  private void handleError(long actionId, ErrorCodeEnum errorCodeEnum) {
    SmartwatchMessage errorMessage = new SmartwatchMessage(actionId, MessageTypeEnum.MessageTypeActionError);
    if (errorCodeEnum != null) {
      de.tellero.carnet.oldapp.smartwatch.model.Error error = new de.tellero.carnet.oldapp.smartwatch.model.Error(errorCodeEnum);
      errorMessage.setData(error);
    }
    sendMessageToSmartwatch(errorMessage);
    debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
  }

  /**
   * Builds a static-map URL, downloads the image, then encodes it as PNG and Base64.
   */
  private String getBase64EncodedImage(int height, int width, int zoom, LatLng lastKnownLocation) throws NoConnectionException {
    Bitmap bitmap = getBitmap(height, width, zoom, lastKnownLocation);
    return getBase64Encoded(bitmap);
  }

  /**
   * Any failure, whether a malformed URL, I/O or decoding, becomes NoConnectionException. The
   * stream is closed after decoding, and undecodable data gives a null bitmap.
   */
  private Bitmap getBitmapFromUrl(String urlString) throws NoConnectionException {
    try {
      URL url = new URL(urlString);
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
   * Zoom is set only when positive; zero or a negative value leaves the builder's default.
   */
  private Bitmap getBitmap(int height, int width, int zoom, LatLng lastKnownLocation) throws NoConnectionException {
    StaticMapUrlBuilder builder = new StaticMapUrlBuilder();
    builder.setDimension(height, width);
    if (0 < zoom)
      builder.setZoom(zoom);
    builder.setTarget(lastKnownLocation.latitude, lastKnownLocation.longitude);

    String urlString = builder.build();
    return getBitmapFromUrl(urlString);
  }

  /**
   * A null bitmap gives an empty string. NO_WRAP leaves out line breaks so the text fits in one
   * JSON value. PNG is lossless, so the quality value of 100 has no effect.
   */
  private String getBase64Encoded(Bitmap bitmap) {
    String base64EncodedString = "";
    if (bitmap != null) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
      byte[] byte_arr = byteArrayOutputStream.toByteArray();
      base64EncodedString = Base64.encodeToString(byte_arr, Base64.NO_WRAP);
    }
    return base64EncodedString;
  }

  /**
   * When logged out, logs a LOGIN action and sends ErrorAuthenticationRequired with the caller's
   * actionId. It then returns a second query of the login state.
   */
  private boolean isUserLoggedIn(long actionId) {
    if (!accountManager.isUserLoggedIn()) {
      debugLogManager.logNewAction("LOGIN", LogObjectData.Interface.WATCH);
      handleError(actionId, ErrorCodeEnum.ErrorAuthenticationRequired);
    }
    return accountManager.isUserLoggedIn();
  }
}
