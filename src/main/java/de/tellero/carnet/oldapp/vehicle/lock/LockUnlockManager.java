/*
 * Starts remote door lock and unlock commands for the current vehicle and follows each one to an
 * in-app result notification. In demo mode a call goes straight to LockUnlockService and then
 * syncs the remote vehicle status. Otherwise an inner viewer sends a lock or unlock request to the
 * TSP service and polls the status endpoint, repeating after five seconds on a retryable result,
 * until the action succeeds, fails, or three minutes have passed since the start time stored in
 * per-account SharedPreferences. Two volatile busy flags, one per action, stop a second lock or a
 * second unlock from starting while one is in progress. Outcomes post InAppNotifications and
 * DataChangedEvents on the default EventBus, and init() must run before any action so the injected
 * services are present.
 */
package de.tellero.carnet.oldapp.vehicle.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequest;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequestData;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequest;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequestData;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.common.errormessage.ErrorMessageReaderCreator;
import de.tellero.carnet.oldapp.common.errormessage.IErrorMessageReader;
import de.tellero.carnet.oldapp.common.errormessage.JobEnum;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.mmf.common.MmfCommonUtils;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.vehicle.lock.service.LockUnlockService;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LockUnlockManager {

    /**
     * Each account gets its own preferences file, named REMOTE_CONTROL_ followed by the current
     * account id; TIMESTAMP holds the command start time in ms and REMOTE_CONTROL_TYPE holds the
     * action code.
     */
    private static final String TIMESTAMP_SHARED_PREFERENCES_NAME = "TIMESTAMP";
    private static final String REMOTE_CONTROL_TYPE_SHARED_PREFERENCES_NAME = "REMOTE_CONTROL_TYPE";
    private static final String PREFIX_SHARED_PREFERENCES_NAME = "REMOTE_CONTROL_";
    /**
     * Action codes written under REMOTE_CONTROL_TYPE; the viewer constructor picks one from its
     * door type.
     */
    private static final int REMOTE_CONTROL_UNLOCK = 0;
    private static final int REMOTE_CONTROL_LOCK = 1;
    /**
     * These strings are sent as the door type parameter and service operation code in the backend
     * requests, and are compared with equals to tell the two actions apart.
     */
    public static final String DOOR_TYPE_LOCK = "Door Lock";
    public static final String DOOR_TYPE_UNLOCK = "Door Unlock";

    /**
     * Maximum age of the stored start timestamp for which a retryable status result schedules
     * another poll; 180000 ms is three minutes.
     */
    private static final long POLLING_PERIOD = 180000; // ms
    /**
     * Delay before each repeated status request; the first status request after an accepted
     * command is posted with no delay.
     */
    private static final long POLLING_INTERVAL = 5000; // ms

    @Inject
    LockUnlockService lockUnlockService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Source of the current vehicle's metadata (VIN, lock/unlock feature state) and of the data
     * sync run after a demo action.
     */
    DataSyncManager dataSyncManager;

    /**
     * Door type of the most recent non-demo lock() or unlock() call; viewer code clears
     * lockActionRunning or unlockActionRunning by this shared value, not by the viewer's own
     * doorType.
     */
    private String currdoorType;

    /**
     * Busy flags: set only through tryStartLockAction/tryStartUnlockAction, read without locking
     * by the getters, and cleared by plain writes from the demo path and from viewer callbacks.
     */
    private volatile boolean lockActionRunning;
    private volatile boolean unlockActionRunning;

    /**
     * Called only after a status poll confirms the action, with the current account id.
     */
    private OnVehicleLockChangeListener onVehicleLockChangeListener;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * trigger lock by watch request
     */
    public boolean lockTriggeredByWatch(String pinCode) {
        // Returns false when a lock is already in progress, so the watch can report the rejection;
        // the phone variant below drops that result.
        return lock(pinCode, LogObjectData.Interface.WATCH);
    }

    /**
     * trigger lock by phone request
     */
    public void lock(String pinCode) {
        lock(pinCode, LogObjectData.Interface.SERVER);
    }

    /**
     * Demo mode runs the whole lock inline: log the action, claim the flag, call the service with
     * the current VIN and PIN, mark the log SUCCESS, free the flag and sync REMOTE_VEHICLE_STATUS.
     * Otherwise it records the door type and hands the work to a viewer whose callbacks free the
     * flag later, so true means only that the action was started.
     */
    private boolean lock(String pinCode, LogObjectData.Interface logInterface) {
        if (ModApp.getInstance().getDemo()) {
            debugLogManager.logNewAction("LOCK", logInterface);
            if (tryStartLockAction()) {
                String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
                lockUnlockService.startLockVehicle(vin, pinCode);
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                // Cleared here because in demo mode no viewer callback exists to clear it.
                lockActionRunning = false;

                dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(dataSyncManager.getCurrentVehicle().getMetadata(), Service.REMOTE_VEHICLE_STATUS));
                return true;
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }
        } else {
            // Set before the busy check, so it changes even when the call is rejected; viewer
            // callbacks read it when clearing a flag.
            currdoorType = DOOR_TYPE_LOCK;
            if (tryStartLockAction()) {
                // Only start() is called here; every later step runs from the viewer's network
                // callbacks and Handler posts.
                new LockAndUnlockRemoteControlViewer(DOOR_TYPE_LOCK).start();
                return true;
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }
        }
    }

    /**
     * trigger unlock by watch request
     */
    public boolean unlockTriggeredByWatch(String pinCode) {
        return unlock(pinCode, LogObjectData.Interface.WATCH);
    }

    /**
     * trigger unlock by phone request
     */
    public void unlock(String pinCode) {
        unlock(pinCode, LogObjectData.Interface.SERVER);
    }

    /**
     * Same structure as lock(): demo and viewer paths, but with the unlock flag, the UNLOCK log
     * label, startUnlockVehicle and DOOR_TYPE_UNLOCK.
     */
    private boolean unlock(String pinCode, LogObjectData.Interface logInterface) {
        if (ModApp.getInstance().getDemo()) {
            debugLogManager.logNewAction("UNLOCK", logInterface);
            if (tryStartUnlockAction()) {
                String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
                lockUnlockService.startUnlockVehicle(vin, pinCode);
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                unlockActionRunning = false;

                dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(dataSyncManager.getCurrentVehicle().getMetadata(), Service.REMOTE_VEHICLE_STATUS));
                return true;
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }
        } else {
            currdoorType = DOOR_TYPE_UNLOCK;
            if (tryStartUnlockAction()) {
                new LockAndUnlockRemoteControlViewer(DOOR_TYPE_UNLOCK).start();
                return true;
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }
        }
    }

    /**
     * Synchronized check-and-set, so of two concurrent lock calls exactly one gets true. The lock
     * and unlock flags are separate, so a lock and an unlock can be in progress at the same time.
     */
    private synchronized boolean tryStartLockAction() {
        if (lockActionRunning) {
            return false;
        }
        lockActionRunning = true;
        return true;
    }

    private synchronized boolean tryStartUnlockAction() {
        if (unlockActionRunning) {
            return false;
        }
        unlockActionRunning = true;
        return true;
    }

    /**
     * In the non-demo path this turns false as soon as the command reply is handled, even while
     * status polling continues.
     */
    public boolean isLockActionRunning() {
        return lockActionRunning;
    }

    public boolean isUnlockActionRunning() {
        return unlockActionRunning;
    }

    /**
     * Reads the lock/unlock feature from the current vehicle's metadata.
     */
    public boolean isDeactivated() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLockUnlock().isDeactivated();
    }

    public InAppNotification.Creator getDeactivatedInAppNotification() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLockUnlock().getDeactivatedInAppNotification();
    }

    public void setOnVehicleLockChangeListener(OnVehicleLockChangeListener onVehicleLockChangeListener) {
        this.onVehicleLockChangeListener = onVehicleLockChangeListener;
    }

    /**
     * Notified only after a status poll confirms the lock or unlock.
     */
    public interface OnVehicleLockChangeListener {
        public void onVehicleLockChange(String accountID);
    }

    /**
     * Concrete viewer for one door action: fixes doorType at construction and supplies the
     * notifications, the two backend requests and the rules that read their responses.
     */
    private class LockAndUnlockRemoteControlViewer extends RemoteControlViewer {

        private String doorType;

        /**
         * Any type other than DOOR_TYPE_UNLOCK maps to REMOTE_CONTROL_LOCK (1); start() saves this
         * value to preferences.
         */
        public LockAndUnlockRemoteControlViewer(String doorType) {
            super();

            this.doorType = doorType;

            if (DOOR_TYPE_UNLOCK.equals(doorType)) {
                setRemoteControlType(REMOTE_CONTROL_UNLOCK);
            } else {
                setRemoteControlType(REMOTE_CONTROL_LOCK);
            }
        }

        /**
         * Posted by start() after the timestamp is saved and before the command is sent.
         */
        protected void showProgressNotification() {
            if (DOOR_TYPE_UNLOCK.equals(doorType)) {
                InAppNotification.create(R.string.process_unlock).addHeadlineParameterResourceId(R.string.Task_Unlock).post();
            } else {
                InAppNotification.create(R.string.process_lock).addHeadlineParameterResourceId(R.string.Task_Lock).post();
            }
        }

        /**
         * The DataChangedEvent with metadataUpdated set tells EventBus subscribers to reload
         * vehicle data after the change.
         */
        protected void showSuccessNotification() {
            if (DOOR_TYPE_UNLOCK.equals(doorType)) {
                InAppNotification.create(R.string.success_unlock).addHeadlineParameterResourceId(R.string.Task_Unlock).post();
            } else {
                InAppNotification.create(R.string.success_lock).addHeadlineParameterResourceId(R.string.Task_Lock).post();
            }

            DataChangedEvent dataChangedEvent = new DataChangedEvent();
            dataChangedEvent.setMetadataUpdated(true);
            EventBus.getDefault().post(dataChangedEvent);
        }

        /**
         * Short error path used for response code 1014, from the command reply or from
         * handleRemoteControlError; it posts the fixed misuse-protection message headed by the
         * task name.
         */
        protected void showErrorNotification(String responseCode) {
            if (DOOR_TYPE_UNLOCK.equals(doorType)) {
                InAppNotification.create(R.string.error_basic_misuseprotectionviolation).addHeadlineParameterResourceId(R.string.Task_Unlock).post();
            } else {
                InAppNotification.create(R.string.error_basic_misuseprotectionviolation).addHeadlineParameterResourceId(R.string.Task_Lock).post();
            }

            DataChangedEvent dataChangedEvent = new DataChangedEvent();
            dataChangedEvent.setMetadataUpdated(true);
            EventBus.getDefault().post(dataChangedEvent);
        }

        /**
         * Picks the message text in priority order. Code 1041 gives the session-expired text,
         * which is also passed to CommonManager.deliverExpiredSessionMsg. Otherwise non-empty
         * error_Json is turned into text by the error message reader for the DOOR_LOCK or
         * DOOR_UNLOCK job. Otherwise a non-polling failure gets the generic lock or unlock error,
         * and a polling one gets the timeout text. For example, a 2000 status reply whose status
         * is not accepted arrives with isPolling false and that status as error_Json, so the
         * reader path is taken.
         */
        protected void showErrorNotification(boolean isPolling, String error_Json, String responseCode) {
            String errorMessage;
            IErrorMessageReader errorMessageReader = ErrorMessageReaderCreator.create();
            if ("1041".equals(responseCode)) {
                errorMessage = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.error_session_tokenexpired);

                CommonManager.deliverExpiredSessionMsg(errorMessage);
            } else if (!StringUtils.isEmpty(error_Json)) {
                errorMessage = errorMessageReader.getErrorMessage(ModApp.getInstance().getApplicationContext(), isDoorLockType(doorType) ? JobEnum.DOOR_LOCK : JobEnum.DOOR_UNLOCK, error_Json);
            } else if (!isPolling) {
                if (isDoorLockType(doorType)) {
                    errorMessage = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.app_error_lock);
                } else {
                    errorMessage = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.error_unlock);
                }
            } else {
                if (isDoorLockType(doorType)) {
                    // Timeout text: error_ev_timeout formatted with the localized task name, such
                    // as Task_Lock.
                    errorMessage = OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout, OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(), R.string.Task_Lock));
                } else {
                    errorMessage = OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout, OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(), R.string.Task_Unlock));
                }
            }

            // The chosen message goes into a notification headed by the task name; a doorType
            // matching neither constant posts no notification but still fires the
            // DataChangedEvent.
            if (doorType.equals(DOOR_TYPE_UNLOCK)) {
                InAppNotification.create(R.string.Task_Unlock).addMessageParameter(errorMessage).addHeadlineParameterResourceId(R.string.Task_Unlock).post();
            } else if (doorType.equals(DOOR_TYPE_LOCK)) {
                InAppNotification.create(R.string.Task_Lock).addMessageParameter(errorMessage).addHeadlineParameterResourceId(R.string.Task_Lock).post();
            }

            DataChangedEvent dataChangedEvent = new DataChangedEvent();
            dataChangedEvent.setMetadataUpdated(true);
            EventBus.getDefault().post(dataChangedEvent);
        }

        /**
         * Builds the command from the current account's TCU id, account id and VIN, using empty
         * strings when there is no account or no account info.
         */
        protected void sendRemoteControlCommand(NetBaseListener sendRemoteControlCommandCallback) {
            // 构造NIDoorLockUnlockRequest
            NIDoorLockUnlockRequest nIDoorLockUnlockRequest = new NIDoorLockUnlockRequest();
            // 构造NIDoorLockUnlockRequestData
            NIDoorLockUnlockRequestData nIDoorLockUnlockRequestData = new NIDoorLockUnlockRequestData();

            NIAccount nIAccount = AppUserManager.getInstance().getCurrAccount();
            String tcuid = "";
            String accountId = "";
            String vin = "";
            if (nIAccount != null && nIAccount.getAccountInfo() != null) {
                tcuid = nIAccount.getAccountInfo().getTcuid();
                accountId = nIAccount.getAccountInfo().getAccountId();
                vin = nIAccount.getAccountInfo().getVin();
            }

            nIDoorLockUnlockRequestData.setAccountId(accountId);
            // Fixed request values: courtesy call N, mode UNVERIFIED, TCU type OCU and
            // timeToUnlock 5, alongside the door type string itself.
            nIDoorLockUnlockRequestData.setCourtesyCallFlag("N");
            nIDoorLockUnlockRequestData.setDoorTypeParam(doorType);
            nIDoorLockUnlockRequestData.setMode("UNVERIFIED");
            nIDoorLockUnlockRequestData.setTcuid(tcuid);
            nIDoorLockUnlockRequestData.setTcuType("OCU");
            nIDoorLockUnlockRequestData.setTimeToUnlock(5);
            nIDoorLockUnlockRequestData.setVin(vin);

            nIDoorLockUnlockRequest.setData(nIDoorLockUnlockRequestData);

            // The header's transaction id is saved before sending because every status poll sends
            // it as rdluEventTransactionId to identify this command.
            transactionId = nIDoorLockUnlockRequest.getHeader().getTransactionId();

            NIVWTspService.getInstance().doorLockUnlock(nIDoorLockUnlockRequest, sendRemoteControlCommandCallback);

        }

        /**
         * Any 2000 command reply counts as accepted; the real outcome comes from the status polls.
         */
        protected boolean checkSendRemoteControlCommand(NIFalBaseResponse response) {
            return true;
        }

        protected void sendGetRemoteControlResultRequest(NetBaseListener sendGetRemoteControlResultRequestCallback) {
            // 构造NIGetDoorLockUnlockStatusRequest
            NIGetDoorLockUnlockStatusRequest nIGetDoorLockUnlockStatusRequest = new NIGetDoorLockUnlockStatusRequest();
            // 构造NIGetDoorLockUnlockStatusRequestData
            NIGetDoorLockUnlockStatusRequestData nIGetDoorLockUnlockStatusRequestData = new NIGetDoorLockUnlockStatusRequestData();

            // The account is read again on each poll, so the ids sent follow whichever account is
            // current at that moment.
            NIAccount nIAccount = AppUserManager.getInstance().getCurrAccount();
            String tcuid = "";
            String accountId = "";
            String vin = "";
            if (nIAccount != null && nIAccount.getAccountInfo() != null) {
                tcuid = nIAccount.getAccountInfo().getTcuid();
                accountId = nIAccount.getAccountInfo().getAccountId();
                vin = nIAccount.getAccountInfo().getVin();
            }

            nIGetDoorLockUnlockStatusRequestData.setAccountID(accountId);
            nIGetDoorLockUnlockStatusRequestData.setRdluEventTransactionId(transactionId);
            nIGetDoorLockUnlockStatusRequestData.setServiceOperationCode(doorType);
            nIGetDoorLockUnlockStatusRequestData.setTcuid(tcuid);
            nIGetDoorLockUnlockStatusRequestData.setUserId(ModApp.getAppUserName());
            nIGetDoorLockUnlockStatusRequestData.setVin(vin);
            // Fixed OEM value sent with every status request.
            nIGetDoorLockUnlockStatusRequestData.setOem("VW");

            nIGetDoorLockUnlockStatusRequest.setData(nIGetDoorLockUnlockStatusRequestData);

            NIVWTspService.getInstance().getDoorLockUnlockStatus(nIGetDoorLockUnlockStatusRequest,
                    sendGetRemoteControlResultRequestCallback);

        }

        /**
         * A 2000 status reply means success when the status is empty, Success, or the DoorUnlockOk
         * / DoorLockOK value for the matching type, all compared ignoring case. For example,
         * "doorlockok" on a lock counts as success, but "DoorUnlockOk" on a lock does not.
         */
        protected boolean checkGetRemoteControlResult(NIFalBaseResponse response) {
            boolean retValue = false;
            NIGetDoorLockUnlockStatusResponse nIGetDoorLockUnlockStatusResponse = (NIGetDoorLockUnlockStatusResponse) response;
            String status = nIGetDoorLockUnlockStatusResponse.getData().getStatus();

            if (DOOR_TYPE_UNLOCK.equals(doorType)) {
                if (OldCommonUtils.isEmpty(status) || "DoorUnlockOk".equalsIgnoreCase(status) || "Success".equalsIgnoreCase(status)) {
                    retValue = true;
                }
            } else {
                if (OldCommonUtils.isEmpty(status) || "DoorLockOK".equalsIgnoreCase(status) || "Success".equalsIgnoreCase(status)) {
                    retValue = true;
                }
            }

            return retValue;
        }

        /**
         * This status is passed on as the error text when checkGetRemoteControlResult rejects a
         * 2000 reply.
         */
        protected String obtainResponseStatus(NIFalBaseResponse response) {
            NIGetDoorLockUnlockStatusResponse nIGetDoorLockUnlockStatusResponse = (NIGetDoorLockUnlockStatusResponse) response;
            return nIGetDoorLockUnlockStatusResponse.getData().getStatus();
        }

        /**
         * Only response code 1011 keeps polling; any other non-2000 code ends the action with an
         * error.
         */
        protected boolean checkIfNeedPollContinue(NIFalBaseResponse response) {
            boolean retValue = false;
            if ("1011".equals(response.getResponseCode())) {
                retValue = true;
            }
            return retValue;
        }

        /**
         * Runs after handleRemoteControlSuccess has cleared the preferences and posted the success
         * notification.
         */
        protected void onGetRemoteControlResultSuccess(NIFalBaseResponse response) {
            if (onVehicleLockChangeListener != null) {
                onVehicleLockChangeListener.onVehicleLockChange(AppUserManager.getInstance().getCurrAccountId());
            }
        }

    }

    /**
     * Exact, case-sensitive match on DOOR_TYPE_LOCK; null or any other string counts as not lock,
     * and the error texts then treat it as unlock.
     */
    public boolean isDoorLockType(String doorType) {
        return DOOR_TYPE_LOCK.equals(doorType);
    }

    /**
     * Removes every key from the current account's remote-control file, so a later
     * checkIfWithInThreeMin reads timestamp 0 and reports the window as over.
     */
    private void clearRemoteControl() {
        String sharedPreferencesName = PREFIX_SHARED_PREFERENCES_NAME + AppUserManager.getInstance().getCurrAccountId();
        SharedPreferences sharedPreferences = ModApp.getInstance().getApplicationContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * commit() writes synchronously before returning, so the start timestamp is stored before the
     * command goes out.
     */
    private void saveRemoteControl(int remoteControlType) {
        String sharedPreferencesName = PREFIX_SHARED_PREFERENCES_NAME + AppUserManager.getInstance().getCurrAccountId();
        SharedPreferences sharedPreferences = ModApp.getInstance().getApplicationContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(TIMESTAMP_SHARED_PREFERENCES_NAME, System.currentTimeMillis());
        editor.putInt(REMOTE_CONTROL_TYPE_SHARED_PREFERENCES_NAME, remoteControlType);
        editor.commit();
    }

    /**
     * Compares the current time with the saved start time. If it was saved at T, a poll at T+60000
     * gives 60000 < 180000 and polls again, while one at T+181000 is outside the window. A missing
     * timestamp defaults to 0, so the difference is the whole epoch time and the result is false.
     */
    private boolean checkIfWithInThreeMin() {
        boolean retValue = false;
        String sharedPreferencesName = PREFIX_SHARED_PREFERENCES_NAME + AppUserManager.getInstance().getCurrAccountId();
        SharedPreferences sharedPreferences = ModApp.getInstance().getApplicationContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        long timestamp = sharedPreferences.getLong(TIMESTAMP_SHARED_PREFERENCES_NAME, 0);
        long currTime = System.currentTimeMillis();
        if (currTime - timestamp < POLLING_PERIOD) {
            retValue = true;
        }

        return retValue;
    }

    /**
     * Drives one remote action as a chain of asynchronous steps. start() sends the command and
     * SendRemoteControlCallback schedules the first status poll.
     * SendGetRemoteControlResultRequestCallback then either finishes the action or reposts
     * runnable, and the handle* methods clear preferences and busy flags before notifying.
     * Subclasses supply the requests, the response checks and the notifications.
     */
    private abstract class RemoteControlViewer {

        private int remoteControlType;

        /**
         * Set true once start() has sent the command and set false only on success.
         */
        private boolean isRunning;

        /**
         * Written by the subclass's sendRemoteControlCommand and read by its status requests.
         */
        protected String transactionId;
        protected String progressMessageId;

        /**
         * One callback instance per viewer, reused for the command and for every poll.
         */
        private NetBaseListener sendRemoteControlCommandCallback = new SendRemoteControlCallback();
        private NetBaseListener sendGetRemoteControlResultRequestCallback = new SendGetRemoteControlResultRequestCallback();

        public RemoteControlViewer() {
            sendRemoteControlCommandCallback.setKeepRunning(true);
            sendGetRemoteControlResultRequestCallback.setKeepRunning(true);
        }

        public void start() {
            // 判断网络访问是否可用
            if (!MmfCommonUtils.checkNetworkStatus()) {
                if (DOOR_TYPE_UNLOCK.equals(currdoorType)) {
                    unlockActionRunning = false;
                } else {
                    lockActionRunning = false;
                }
                return;
            }

            // The timestamp is stored before the command is sent, so the three-minute polling
            // window starts here. If the network check above fails, nothing is stored, no
            // notification is shown and the busy flag is reset.
            saveRemoteControl(remoteControlType);

            showProgressNotification();

            sendRemoteControlCommand(sendRemoteControlCommandCallback);

            isRunning = true;
        }

        public boolean isRunning() {
            return isRunning;
        }

        public void setRemoteControlType(int remoteControlType) {
            this.remoteControlType = remoteControlType;
        }

        /**
         * new Handler() binds to the calling thread's Looper, so this must run on a thread that
         * has one; each call posts the shared runnable, with delay 0 for the first poll and
         * POLLING_INTERVAL for repeats.
         */
        private void postGetRemoteControlResultRequest(long delay) {
            Handler handler = new Handler();
            handler.postDelayed(runnable, delay);
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run () {
                // Polls only while a user is logged in or in demo mode. After a logout the action
                // is abandoned: preferences and the busy flag are cleared, and a DataChangedEvent
                // is posted without any notification.
                if(AppUserManager.getInstance().isLogin() || ModApp.getInstance().getDemo()) {
                    sendGetRemoteControlResultRequest(sendGetRemoteControlResultRequestCallback);
                } else {
                    clearRemoteControl();
                    if (DOOR_TYPE_UNLOCK.equals(currdoorType)) {
                        unlockActionRunning = false;
                    } else {
                        lockActionRunning = false;
                    }
                    DataChangedEvent dataChangedEvent = new DataChangedEvent();
                    dataChangedEvent.setMetadataUpdated(true);
                    EventBus.getDefault().post(dataChangedEvent);
                }
            }
        };

        private class SendRemoteControlCallback extends NetBaseListener {

            @Override
            public void onCallback(NetBaseResponse netResp) {
                // A transport failure counts as a command error with no response code, which leads
                // to the generic lock or unlock error message.
                if (netResp.getResuleCode() != NetBaseResponse.RESULT_CODE_OK) {
                    handleSendRemoteControlCommandError(null);
                } else {
                    NIFalBaseResponse response = (NIFalBaseResponse) netResp.getResponse();
                    // 2000 is the only code treated as an accepted command; 1014 and all other
                    // codes go to handleSendRemoteControlCommandError.
                    if ("2000".equals(response.getResponseCode())) {
                        if (checkSendRemoteControlCommand(response)) {
                            handleSendRemoteControlCommandSuccess(response);
                        } else {
                            handleSendRemoteControlCommandError(response.getResponseCode());
                        }
                    } else {
                        handleSendRemoteControlCommandError(response.getResponseCode());
                    }
                }
                // The busy flag is cleared after every command reply, accepted or not, so a new
                // action of the same type can start while this one's status is still being polled.
                if (DOOR_TYPE_UNLOCK.equals(currdoorType)) {
                    unlockActionRunning = false;
                } else {
                    lockActionRunning = false;
                }
            }
        }

        private class SendGetRemoteControlResultRequestCallback extends NetBaseListener {

            @Override
            public void onPreExecute() {
                try {
                    super.onPreExecute();
                } catch (RuntimeException e) {
                    // Report the error before rethrowing.
                    handleGetRemoteControlResultError(false, null, null);
                    throw e;
                }
            }

            @Override
            public void onCallback(NetBaseResponse netResp) {
                // A transport failure on a poll is treated as retryable, so polling repeats until
                // the three-minute window ends and then reports a timeout.
                if (netResp.getResuleCode() != NetBaseResponse.RESULT_CODE_OK) {
                    handleGetRemoteControlResultError(true, null, null);
                } else {
                    NIFalBaseResponse response = (NIFalBaseResponse) netResp.getResponse();
                    // A 2000 reply with an accepted status ends in success, while 2000 with any
                    // other status ends in an error carrying that status; other codes poll again
                    // only when checkIfNeedPollContinue allows it.
                    if ("2000".equals(response.getResponseCode())) {
                        if (checkGetRemoteControlResult(response)) {
                            handleGetRemoteControlResultSuccess(response);
                        } else {
                            handleGetRemoteControlResultError(false, response.getResponseCode(),
                                    obtainResponseStatus(response));
                        }
                    } else {
                        handleGetRemoteControlResultError(checkIfNeedPollContinue(response), response.getResponseCode(), null);
                    }
                }
            }

        }

        private void handleSendRemoteControlCommandSuccess(NIFalBaseResponse response) {
            postGetRemoteControlResultRequest(0);
        }

        /**
         * Code 1014 clears state and shows the short error directly; every other code, including
         * null from a transport failure, goes through handleRemoteControlError as a non-timeout.
         */
        private void handleSendRemoteControlCommandError(String responseCode) {
            if ("1014".equals(responseCode)) {
                clearRemoteControl();
                if (DOOR_TYPE_UNLOCK.equals(currdoorType)) {
                    unlockActionRunning = false;
                } else {
                    lockActionRunning = false;
                }
                showErrorNotification(responseCode);
            } else {
                handleRemoteControlError(false, responseCode, null);
            }

        }

        /**
         * The success notification comes first, then the listener callback.
         */
        private void handleGetRemoteControlResultSuccess(NIFalBaseResponse response) {
            handleRemoteControlSuccess(response);

            onGetRemoteControlResultSuccess(response);
        }

        /**
         * Retryable results poll again after POLLING_INTERVAL while the stored start time is less
         * than POLLING_PERIOD old. Past that they end as a timeout, which drops the response
         * status and shows the timeout text.
         */
        private void handleGetRemoteControlResultError(boolean needPollContinue, String responseCode, String responseStatus) {
            if (!needPollContinue) {
                handleRemoteControlError(false, responseCode, responseStatus);
            } else {
                if (checkIfWithInThreeMin()) {
                    postGetRemoteControlResultRequest(POLLING_INTERVAL);
                } else {
                    handleRemoteControlError(true, responseCode, null);
                }
            }
        }

        /**
         * Does not touch the busy flags, because they were already cleared when the command reply
         * arrived.
         */
        private void handleRemoteControlSuccess(NIFalBaseResponse response) {
            clearRemoteControl();
            isRunning = false;
            showSuccessNotification();
        }

        /**
         * Every failure clears preferences and the busy flag before the message is chosen; code
         * 1014 outside a timeout gets the short variant, and everything else goes through the full
         * message selection.
         */
        private void handleRemoteControlError(boolean isTimeout, String responseCode, String responseStatus) {
            clearRemoteControl();

            if (DOOR_TYPE_UNLOCK.equals(currdoorType)) {
                unlockActionRunning = false;
            } else {
                lockActionRunning = false;
            }

            if (isTimeout) {
                showErrorNotification(isTimeout, responseStatus, responseCode);
            } else {
                if ("1014".equals(responseCode)) {
                    showErrorNotification(responseCode);
                } else {
                    showErrorNotification(isTimeout, responseStatus, responseCode);
                }
            }
        }

        /**
         * The hooks below are supplied by LockAndUnlockRemoteControlViewer; the base class calls
         * them from start(), the runnable and the callbacks.
         */
        protected abstract void showProgressNotification();

        protected abstract void showSuccessNotification();

        protected abstract void showErrorNotification(String error);

        protected abstract void showErrorNotification(boolean isTimeout, String error_Json, String responseCode);

        protected abstract void sendRemoteControlCommand(NetBaseListener sendRemoteControlCommandCallback);

        protected abstract boolean checkSendRemoteControlCommand(NIFalBaseResponse response);

        protected abstract void sendGetRemoteControlResultRequest(NetBaseListener sendGetRemoteControlResultRequestCallback);

        protected abstract boolean checkGetRemoteControlResult(NIFalBaseResponse response);

        protected abstract String obtainResponseStatus(NIFalBaseResponse response);

        protected abstract boolean checkIfNeedPollContinue(NIFalBaseResponse response);

        protected abstract void onGetRemoteControlResultSuccess(NIFalBaseResponse response);

    }

}
