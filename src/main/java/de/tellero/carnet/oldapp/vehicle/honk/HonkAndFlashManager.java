/*
 * Runs a remote honk-and-flash or flash-only action for the current account's vehicle and reports
 * the outcome through in-app notifications and EventBus events. In demo mode the start methods
 * call HonkAndFlashService synchronously with the vehicle's stored configuration and pass the
 * returned configuration to DataSyncManager. Otherwise they build a
 * LightAndHonkRemoteControlViewer. The viewer saves a timestamp in per-account SharedPreferences,
 * sends the command, then polls a status service on a Handler until it gets a final answer or
 * three minutes have passed since that timestamp. The volatile running flags read by
 * isHonkAndFlashActionRunning and isFlashActionRunning are set by the start methods and cleared
 * again on the error, logout and response branches; init() must run first so the injected service
 * and log manager exist.
 */
package de.tellero.carnet.oldapp.vehicle.honk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequest;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequestData;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponse;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequest;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequestData;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponse;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.InvokeFlashLightsCom;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequest;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequestData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.common.errormessage.ErrorMessageReaderCreator;
import de.tellero.carnet.oldapp.common.errormessage.IErrorMessageReader;
import de.tellero.carnet.oldapp.common.errormessage.JobEnum;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.mmf.common.MmfCommonUtils;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.HonkAndFlashConfigurationUpdateRequest;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.vehicle.honk.events.MaxDistanceToVehicleInvalidEvent;
import de.tellero.carnet.oldapp.vehicle.honk.model.Action;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * currdoorType and the running flags live on the manager, not on the viewer. A start made while
 * another attempt is pending overwrites currdoorType, and the earlier viewer's callbacks then
 * clear the flag chosen by the new value.
 */
public class HonkAndFlashManager {
    /**
     * Operation strings compared against doorType. isDoorLockType treats only DOOR_TYPE_LOCK as a
     * lock, so null or any other value picks the unlock wording.
     */
    public static final String DOOR_TYPE_LOCK = "Door Lock";
    public static final String DOOR_TYPE_UNLOCK = "Door Unlock";
    /**
     * Some checks test for HonkAndFlash and treat every other value as flash, while others test
     * for FlashOnly and treat every other value as honk. Only these two exact strings keep both
     * kinds of check in agreement.
     */
    private static final String HONKANDFLASH_TYPE_HONKANDFLASH = "HonkAndFlash";
    private static final String HONKANDFLASH_TYPE_FLASHONLY = "FlashOnly";

    /**
     * Type codes in the same series as REMOTE_CONTROL_LIGHT and REMOTE_CONTROL_LIGHT_HONK below;
     * the viewer here saves only those two.
     */
    private static final int REMOTE_CONTROL_UNLOCK = 0;
    private static final int REMOTE_CONTROL_LOCK = 1;
    /**
     * Filled together with debugLogManager by init(). The demo branches and getConfiguration
     * dereference it, so calling them before init() throws a NullPointerException.
     */
    @Inject
    HonkAndFlashService honkAndFlashService;
    /**
     * Created with the manager, so it posts to the Looper of the constructing thread; Handler()
     * throws if that thread has no Looper.
     */
    protected Handler handler = new Handler();
    OnVehicleLockChangeListener onVehicleLockChangeListener;
    /**
     * Volatile, so a flag written on one thread by a start method or a callback is visible to
     * callers of the running getters on another thread.
     */
    private volatile boolean honkAndFlashIsRunning;
    private volatile boolean flashIsRunning;
    private volatile boolean configurationIsRunning;
    /**
     * currdoorType is set by the non-demo start branches and picks which running flag the viewer
     * callbacks clear. doorType instead selects lock or unlock wording and the operation code of
     * the door status request.
     */
    private String doorType;
    private String currdoorType;
    /**
     * A status poll is reposted every POLLING_INTERVAL while the server answers "1011" and less
     * than POLLING_PERIOD has passed since the saved timestamp. 180000 / 5000 allows at most 36
     * reposts, fewer once request time is counted.
     */
    private static final long POLLING_INTERVAL = 5 * 1000;// 设置轮询间隔
    private static final long POLLING_PERIOD = 3 * 60 * 1000;// 设置轮询总时长
    /**
     * The SharedPreferences file name is this prefix plus the current account id, for example
     * "REMOTE_CONTROL_" + "42" gives "REMOTE_CONTROL_42". The file holds the TIMESTAMP and
     * REMOTE_CONTROL_TYPE keys below.
     */
    private static final String PREFIX_SHARED_PREFERENCES_NAME = "REMOTE_CONTROL_";
    private static final String TIMESTAMP_SHARED_PREFERENCES_NAME = "TIMESTAMP";
    private static final String REMOTE_CONTROL_TYPE_SHARED_PREFERENCES_NAME = "REMOTE_CONTROL_TYPE";
    private static final int REMOTE_CONTROL_LIGHT = 2;
    private static final int REMOTE_CONTROL_LIGHT_HONK = 3;
    /**
     * Listener for the manager-level polling path through postGetRemoteControlResultRequest; each
     * viewer creates its own listener instances instead.
     */
    private NetBaseListener sendGetRemoteControlResultRequestCallback = new SendGetRemoteControlResultRequestCallback();
    LocationManager locationManager;
    DataSyncManager dataSyncManager;
    /**
     * Transaction id sent by the manager-level door status request. Inside the viewer classes this
     * field is shadowed by RemoteControlViewer's own transactionId.
     */
    protected String transactionId;
    @Inject
    DebugLogManager debugLogManager;
    UnitSpec unitSpec;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * In demo mode the whole action runs synchronously on the calling thread, so
     * honkAndFlashIsRunning is true only during this call. In the other branch the flag stays true
     * after return until a viewer branch clears it.
     */
    public void startHonkAndFlash() {
        if (ModApp.getInstance().getDemo()) {
            honkAndFlashIsRunning = true;

            // Assumes a current vehicle with metadata and a honk-and-flash configuration; none of
            // these reads is null-checked.
            Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
            String vin = currentVehicle.getMetadata().getVin();

            debugLogManager.logNewAction("REQUEST_START_HONK_AND_FLASH", LogObjectData.Interface.SERVER);

            int duration;
            HonkAndFlashConfiguration currentHonkAndFlashConfiguration = currentVehicle.getHonkAndFlashConfiguration();

            // A default duration of 0 falls back to the maximum. Default 0 with maximum 30 gives
            // 30, while a default of 10 is used as is.
            duration = currentHonkAndFlashConfiguration.getDefaultServiceDuration();
            if (duration == 0) {
                duration = currentHonkAndFlashConfiguration.getMaximumServiceDuration();
            }

            int maximumDistanceToVehicle = currentHonkAndFlashConfiguration.getMaximumDistanceToVehicle();

            // A non-positive distance limit is rejected before the service is called. The
            // invalid-distance event and a rejection notice are posted, the log entry opened above
            // is marked ERROR, and the flag is cleared.
            if (maximumDistanceToVehicle <= 0) {
                EventBus.getDefault().post(new MaxDistanceToVehicleInvalidEvent());

                InAppNotification.create(R.string.MSG_Short_BERejected,
                        R.string.MSG_Long_TryAgainLater)
                        .addHeadlineParameterResourceId(R.string.Task_HonkAndFlash)
                        .post();

                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                honkAndFlashIsRunning = false;
                return;
            }

            // The Action carries the chosen duration, the request type and the device's current
            // location. The stored configuration and the unit setting are passed along, and the
            // returned configuration is pushed into DataSyncManager below.
            HonkAndFlashConfiguration honkAndFlashConfiguration = honkAndFlashService
                    .startHonkAndFlash(vin, new Action(duration,
                            HonkAndFlashConfiguration.HonkAndFlashRequestType.HONK_AND_FLASH,
                            locationManager.getCurrentLocation()), R.string.Task_HonkAndFlash,
                            getHonkAndFlashConfiguration(), unitSpec.isKilometerMetrics());

            // Reached only after the service call returns; if that call throws, the log entry
            // keeps its open state and the flag stays set.
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            honkAndFlashIsRunning = false;

            dataSyncManager.updateData(new HonkAndFlashConfigurationUpdateRequest(honkAndFlashConfiguration));
        } else {
            // Must be set before start(), because start() and every viewer callback read
            // currdoorType to decide which running flag to clear.
            currdoorType = HONKANDFLASH_TYPE_HONKANDFLASH;
            honkAndFlashIsRunning = true;
            LightAndHonkRemoteControlViewer remoteControlViewer = new LightAndHonkRemoteControlViewer(HONKANDFLASH_TYPE_HONKANDFLASH);

            remoteControlViewer.start();
        }
    }

    /**
     * Records when the attempt started and its type. commit() writes synchronously, so the
     * timestamp is stored before start() sends the command, and checkIfWithInThreeMin measures
     * from it.
     */
    private void saveRemoteControl(int remoteControlType) {
        String sharedPreferencesName = PREFIX_SHARED_PREFERENCES_NAME + AppUserManager.getInstance().getCurrAccountId();
        SharedPreferences pre = ModApp.getInstance().getApplicationContext()
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong(TIMESTAMP_SHARED_PREFERENCES_NAME, System.currentTimeMillis());
        editor.putInt(REMOTE_CONTROL_TYPE_SHARED_PREFERENCES_NAME, remoteControlType);
        editor.commit();
    }

    /**
     * Manager-level counterpart of the viewer's polling. After ms milliseconds it requests the
     * door lock/unlock status with this manager's listener; if the user is neither logged in nor
     * in demo mode, it only drops the saved record.
     */
    private void postGetRemoteControlResultRequest(long ms) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()) {
                    sendGetRemoteControlResultRequestCallback.setKeepRunning(true);
                    sendGetRemoteControlResultRequest(sendGetRemoteControlResultRequestCallback);
                } else {
                    clearRemoteControl();
                }
            }
        }, ms);
    }

    /**
     * Removes every key in the per-account file, the timestamp included. A later
     * checkIfWithInThreeMin for the same account then reads the default 0 and reports the window
     * as passed.
     */
    private void clearRemoteControl() {
        String sharedPreferencesName = PREFIX_SHARED_PREFERENCES_NAME + AppUserManager.getInstance().getCurrAccountId();
        SharedPreferences pre = ModApp.getInstance().getApplicationContext()
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Without a current account or account info, the account id, VIN and TCU id are sent as empty
     * strings; doorType is sent as the operation code.
     */
    protected void sendGetRemoteControlResultRequest(NetBaseListener sendGetRemoteControlResultRequestCallback) {
        NIGetDoorLockUnlockStatusRequest request = new NIGetDoorLockUnlockStatusRequest();
        NIGetDoorLockUnlockStatusRequestData data = new NIGetDoorLockUnlockStatusRequestData();
        String userId = ModApp.getAppUserName();
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String accoundId = "";
        String vin = "";
        String tcuId = "";
        if (account != null&&account.getAccountInfo() != null) {
            tcuId = account.getAccountInfo().getTcuid();
            accoundId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }
        data.setAccountID(accoundId);
        data.setRdluEventTransactionId(transactionId);
        data.setServiceOperationCode(doorType);
        data.setTcuid(tcuId);
        data.setUserId(userId);
        data.setVin(vin);
        data.setOem("VW");
        request.setData(data);
        NIVWTspService.getInstance().getDoorLockUnlockStatus(request, sendGetRemoteControlResultRequestCallback);
    }

    /**
     * Casts to the honk-and-flash status response and reads its status. A response of another type
     * throws ClassCastException, and missing data throws NullPointerException.
     */
    protected String obtainResponseStatus(NIFalBaseResponse niFalBaseResponse) {
        NIGetHonkAndFlashStatusResponse falBaseResponse = (NIGetHonkAndFlashStatusResponse) niFalBaseResponse;
        NIGetHonkAndFlashStatusResponseData data = falBaseResponse.getData();
        return data.getStatus();

    }

    /**
     * Only the response code "1011" asks for another poll; any other code that is not "2000" ends
     * the attempt as an error.
     */
    protected boolean checkIfNeedPollContinue(NIFalBaseResponse niFalBaseResponse) {
        if ("1011".equals(niFalBaseResponse.getResponseCode())) {
            return true;
        }
        return false;
    }

    /**
     * When isNeedPollContinue is true, the method schedules another poll after POLLING_INTERVAL if
     * it is still within POLLING_PERIOD of the saved timestamp, and otherwise reports a timeout
     * without a status. When it is false, the error is reported at once with the given status.
     */
    private void handleGetRemoteControlResultError(boolean isNeedPollContinue, String responseCode,
                                                   String status) {

        if (isNeedPollContinue) {
            if (checkIfWithInThreeMin()) {
                postGetRemoteControlResultRequest(POLLING_INTERVAL);
            } else {
                handleRemoteControlError(true, responseCode, null);
            }
        } else {
            handleRemoteControlError(false, responseCode, status);
        }
    }

    /**
     * Example: a timestamp saved at 1,000,000 ms and a check at 1,170,000 give 170,000 < 180,000,
     * so polling continues; a check at 1,181,000 gives 181,000 and stops it. With no saved
     * timestamp the default 0 makes the difference the full clock value, so the check fails. The
     * file read is the one for the account that is current at the time of the check.
     */
    private boolean checkIfWithInThreeMin() {
        String sharedPreferencesName = PREFIX_SHARED_PREFERENCES_NAME + AppUserManager.getInstance().getCurrAccountId();
        SharedPreferences pre = ModApp.getInstance().getApplicationContext()
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        long prepreTimeStamp = pre.getLong(TIMESTAMP_SHARED_PREFERENCES_NAME, 0l);
        return System.currentTimeMillis() - prepreTimeStamp < POLLING_PERIOD;
    }

    /**
     * Drops the saved record first, then picks the notice. A timeout always gets the detailed
     * message; otherwise "1014" gets the misuse-protection message and every other code gets the
     * detailed one.
     */
    private void handleRemoteControlError(boolean isTimeout, String responseCode, String errorMsg) {
        clearRemoteControl();

        if (isTimeout) {
            showErrorNotification(isTimeout, errorMsg, responseCode);

        } else {
            if ("1014".equals(responseCode)) {
                showErrorNotification(responseCode);
            } else {
                showErrorNotification(isTimeout, errorMsg, responseCode);
            }

        }

    }

    /**
     * Ignores rspCode and always shows the misuse-protection message under the honk-and-flash
     * headline.
     */
    protected void showErrorNotification(String rspCode) {
        int messageResource = R.string.error_basic_misuseprotectionviolation;
        InAppNotification.create(messageResource).addHeadlineParameterResourceId(R.string.Task_HonkAndFlash).post();
    }

    /**
     * Message priority is as follows. "1041" gives the expired-session text, which is also handed
     * to CommonManager. Otherwise a non-empty status is turned into text by the error reader for
     * the lock or unlock job. Otherwise a non-timeout gets the plain lock or unlock error, and a
     * timeout gets error_ev_timeout filled with the task name. The notice posted below depends on
     * doorType, and none is posted when doorType matches none of the four constants.
     */
    protected void showErrorNotification(boolean isTimeout, String status, String rspCode) {
        String errorString = "";
        IErrorMessageReader reader = ErrorMessageReaderCreator.create();
        if ("1041".equals(rspCode)) {
            errorString = ModApp.getInstance().getApplicationContext().getResources()
                    .getString(R.string.error_session_tokenexpired);
            CommonManager.deliverExpiredSessionMsg(errorString);
        } else if (!StringUtils.isEmpty(status)) {

            errorString = reader.getErrorMessage(ModApp.getInstance().getApplicationContext(),
                    isDoorLockType(doorType)?JobEnum.DOOR_LOCK:JobEnum.DOOR_UNLOCK,status);
        } else {
            if (!isTimeout) {

                if (isDoorLockType(doorType)) {
                    errorString = ModApp.getInstance().getApplicationContext().getResources()
                            .getString(R.string.app_error_lock);
                } else {
                    errorString = ModApp.getInstance().getApplicationContext().getResources()
                            .getString(R.string.error_unlock);

                }


            } else {
                if (isDoorLockType(doorType)) {
                    // error_ev_timeout takes the task name as its argument, here resolved from
                    // Task_Lock; the unlock branch passes Task_Unlock instead.
                    errorString = OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(),
                            R.string.error_ev_timeout, OldCommonUtils
                                    .getTextString(ModApp.getInstance().getApplicationContext(), R.string.Task_Lock));

                } else {
                    errorString = OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(),
                            R.string.error_ev_timeout, OldCommonUtils
                                    .getTextString(ModApp.getInstance().getApplicationContext(), R.string.Task_Unlock));

                }
            }

        }

        // doorType may be unset, so compare null-safely
        if(HONKANDFLASH_TYPE_HONKANDFLASH.equals(doorType)) {
            // Each branch uses the task name both as the title resource and as the headline
            // parameter, and errorString as the message parameter.
            InAppNotification.create(R.string.Task_HonkAndFlash).addMessageParameter(errorString)
                .addHeadlineParameterResourceId(R.string.Task_HonkAndFlash)
                .post();
        } else if(HONKANDFLASH_TYPE_FLASHONLY.equals(doorType)) {
            InAppNotification.create(R.string.Task_Flash).addMessageParameter(errorString)
                .addHeadlineParameterResourceId(R.string.Task_Flash)
                .post();
        } else if(DOOR_TYPE_UNLOCK.equals(doorType)) {
            InAppNotification.create(R.string.Task_Unlock).addMessageParameter(errorString)
                    .addHeadlineParameterResourceId(R.string.Task_Unlock)
                    .post();
        } else if(DOOR_TYPE_LOCK.equals(doorType)) {
            InAppNotification.create(R.string.Task_Lock).addMessageParameter(errorString)
                    .addHeadlineParameterResourceId(R.string.Task_Lock)
                    .post();
        }
    }

    /**
     * Drops the saved record before the lock-change listener is told, so the listener never sees a
     * pending record for this attempt.
     */
    private void handleGetRemoteControlResultSuccess(NIFalBaseResponse falBaseResponse) {

        handleRemoteControlSuccess(falBaseResponse);

        onGetRemoteControlResultSuccess(falBaseResponse);
    }

    /**
     * Only one listener is kept: a later call replaces it, and passing null turns the notification
     * off.
     */
    public void setOnVehicleLockChangeListener(OnVehicleLockChangeListener listerner) {
        this.onVehicleLockChangeListener = listerner;
    }

    /**
     * The listener receives the current account id, not the response. The viewer's hook of the
     * same name is a separate method.
     */
    protected void onGetRemoteControlResultSuccess(NIFalBaseResponse falBaseResponse) {

        if (onVehicleLockChangeListener != null) {

            onVehicleLockChangeListener.onVehicleLockChange(AppUserManager.getInstance().getCurrAccountId());
        }

    }

    /**
     * Null, the unlock constant and the honk-and-flash strings all give false.
     */
    public boolean isDoorLockType(String type) {
        return DOOR_TYPE_LOCK.equals(type);
    }

    private void handleRemoteControlSuccess(NIFalBaseResponse falBaseResponse) {
        clearRemoteControl();
    }

    /**
     * Missing data, an empty status, or "ActivationOk" or "Success" in any letter case count as
     * success; any other status fails. For example, "activationok" passes and "Rejected" fails.
     */
    protected boolean checkGetRemoteHonkAndFlashControlResult(NIFalBaseResponse niFalBaseResponse) {
        boolean isSuccess = true;

        NIGetHonkAndFlashStatusResponse falBaseResponse = (NIGetHonkAndFlashStatusResponse) niFalBaseResponse;
        NIGetHonkAndFlashStatusResponseData data = falBaseResponse.getData();
        if (data != null) {
            String status = data.getStatus();

            if (OldCommonUtils.isEmpty(status) || "ActivationOk".equalsIgnoreCase(status)
                    || "Success".equalsIgnoreCase(status)) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * For DOOR_TYPE_UNLOCK the accepted status is "DoorUnlockOk"; for every other doorType, null
     * included, it is "DoorLockOK". An empty status or "Success" passes either way, all compared
     * ignoring case. getData() is not null-checked here.
     */
    protected boolean checkGetRemoteControlResult(NIFalBaseResponse niFalBaseResponse) {
        boolean isSuccess = true;

        NIGetDoorLockUnlockStatusResponse falBaseResponse = (NIGetDoorLockUnlockStatusResponse) niFalBaseResponse;
        String status = falBaseResponse.getData().getStatus();
        if (DOOR_TYPE_UNLOCK.equals(doorType)) {

            if (OldCommonUtils.isEmpty(status) || "DoorUnlockOk".equalsIgnoreCase(status)
                    || "Success".equalsIgnoreCase(status)) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        } else {
            if (OldCommonUtils.isEmpty(status) || "DoorLockOK".equalsIgnoreCase(status)
                    || "Success".equalsIgnoreCase(status)) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * Returns true for every response.
     */
    protected boolean checkSendRemoteControlCommand(NIFalBaseResponse niFalBaseResponse) {
        boolean isSuccess = true;

        return isSuccess;
    }

    /**
     * Flash-only twin of startHonkAndFlash. The demo path is the same but uses FLASH_ONLY as the
     * request type and flashIsRunning as the flag; the viewer path uses
     * HONKANDFLASH_TYPE_FLASHONLY.
     */
    public void startFlash() {
        if (ModApp.getInstance().getDemo()) {
            flashIsRunning = true;

            Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
            String vin = currentVehicle.getMetadata().getVin();
            int duration;

            debugLogManager.logNewAction("REQUEST_START_FLASH_REQUEST", LogObjectData.Interface.SERVER);

            HonkAndFlashConfiguration currentHonkAndFlashConfiguration = currentVehicle.getHonkAndFlashConfiguration();

            duration = currentHonkAndFlashConfiguration.getDefaultServiceDuration();
            if (duration == 0) {
                duration = currentHonkAndFlashConfiguration.getMaximumServiceDuration();
            }

            int maximumDistanceToVehicle = currentHonkAndFlashConfiguration.getMaximumDistanceToVehicle();

            // The rejection notice in this branch also carries the honk-and-flash task name as its
            // headline.
            if (maximumDistanceToVehicle <= 0) {
                EventBus.getDefault().post(new MaxDistanceToVehicleInvalidEvent());

                InAppNotification.create(R.string.MSG_Short_BERejected,
                        R.string.MSG_Long_TryAgainLater)
                        .addHeadlineParameterResourceId(R.string.Task_HonkAndFlash)
                        .post();

                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                flashIsRunning = false;
                return;
            }

            HonkAndFlashConfiguration honkAndFlashConfiguration = honkAndFlashService
                    .startHonkAndFlash(vin, new Action(duration,
                            HonkAndFlashConfiguration.HonkAndFlashRequestType.FLASH_ONLY,
                            locationManager.getCurrentLocation()), R.string.Task_HonkAndFlash,
                            getHonkAndFlashConfiguration(), unitSpec.isKilometerMetrics());

            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            flashIsRunning = false;

            dataSyncManager.updateData(new HonkAndFlashConfigurationUpdateRequest(honkAndFlashConfiguration));
        } else {
            flashIsRunning = true;
            currdoorType = HONKANDFLASH_TYPE_FLASHONLY;
            LightAndHonkRemoteControlViewer remoteControlViewer = new LightAndHonkRemoteControlViewer(HONKANDFLASH_TYPE_FLASHONLY);

            remoteControlViewer.start();
        }
    }

    /**
     * isFlashActionRunning also reports true while the service call runs.
     */
    public void getConfiguration() {
        // Because the flag is volatile, another thread can see through isFlashActionRunning that
        // the synchronous service call is in progress. On the calling thread the flag is already
        // false again when this method returns.
        configurationIsRunning = true;

        honkAndFlashService.getHonkAndFlashConfiguration();
        configurationIsRunning = false;
    }

    /**
     * Requires dataSyncManager to be assigned and a current vehicle to exist; neither is checked.
     */
    public HonkAndFlashConfiguration getHonkAndFlashConfiguration() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();

        return currentVehicle.getHonkAndFlashConfiguration();
    }

    public boolean isHonkAndFlashActionRunning() {
        return honkAndFlashIsRunning;
    }

    public boolean isFlashActionRunning() {
        return flashIsRunning || configurationIsRunning;
    }

    /**
     * Reads the remote honk-and-flash feature state from the current vehicle's metadata. A missing
     * vehicle, metadata or feature entry throws NullPointerException.
     */
    public boolean isDeactivated() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();

        return currentVehicle.getMetadata().getFeatureRemoteHonkFlash().isDeactivated();
    }

    /**
     * Returns the notification creator held by the same feature entry that isDeactivated() reads.
     */
    public InAppNotification.Creator getDeactivatedInAppNotification() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();

        return currentVehicle.getMetadata().getFeatureRemoteHonkFlash().getDeactivatedInAppNotification();
    }

    /**
     * Called with the current account id after a manager-level status poll succeeds.
     */
    public interface OnVehicleLockChangeListener {
        public void onVehicleLockChange(String currAccountId);
    }

    /**
     * Listener for the manager-level poll. A result of OK with code "2000" leads to the
     * honk-and-flash status check, and other response codes lead to the poll-or-fail decision. A
     * result code other than OK is treated as a timeout, which keeps polling while inside the
     * window.
     */
    private class SendGetRemoteControlResultRequestCallback extends NetBaseListener {
        @Override
        public void onPreExecute() {
            // If the base class throws before the request starts, the attempt ends as an error, so
            // the saved record is cleared. The exception is then rethrown so the caller still sees
            // it.
            try {
                super.onPreExecute();
            } catch (RuntimeException e) {

                handleGetRemoteControlResultError(false, null, null);

                throw e;
            }
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            int resultCode = response.getResuleCode();
            if (resultCode == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();
                String rspCode = falBaseResponse.getResponseCode();
                if ("2000".equals(rspCode)) {
                    if (checkGetRemoteHonkAndFlashControlResult(falBaseResponse)) {

                        handleGetRemoteControlResultSuccess(falBaseResponse);
                    } else {
                        String status = obtainResponseStatus(falBaseResponse);
                        handleGetRemoteControlResultError(false, falBaseResponse.getResponseCode(), status);
                    }
                } else {
                    boolean isNeedPollContinue = checkIfNeedPollContinue(falBaseResponse);
                    handleGetRemoteControlResultError(isNeedPollContinue, falBaseResponse.getResponseCode(), null);
                }


            } else {
                boolean isNetworkTimeout = true;
                handleGetRemoteControlResultError(isNetworkTimeout, null, null);
            }
        }
    }

    /**
     * Base class for one remote action attempt. start() saves the record and sends the command,
     * and the command listener starts the first status poll at once. Each poll answer then either
     * finishes with a success notice, schedules the runnable again, or ends with an error notice.
     * Subclasses supply the requests, the status checks and the notification texts.
     */
    private abstract class RemoteControlViewer {
        /**
         * Set to true once the command has been handed to the network layer.
         */
        private boolean isRunning;
        /**
         * Set by the subclass constructor through setRemoteControlType before start(), which
         * writes it to SharedPreferences.
         */
        private int remoteControlType;
        /**
         * Taken from the command request header by sendRemoteControlCommand and sent back as the
         * event id in each status poll, so the command must be sent before any poll.
         */
        protected String transactionId;
        protected String progressMessageId;
        /**
         * The constructor marks both listeners keepRunning. The status request of
         * LightAndHonkRemoteControlViewer routes its result through its own response handler, not
         * through the listener it receives.
         */
        private NetBaseListener sendRemoteControlCommandCallback = new SendRemoteControlCallback();
        private NetBaseListener sendGetRemoteControlResultRequestCallback = new SendGetRemoteControlResultRequestCallback();
        /**
         * Body of each status poll, run on a Handler. While the user is logged in or in demo mode
         * it sends one status request. Otherwise it ends the attempt without a notice: it drops
         * the record, clears the running flag and posts a metadata change event.
         */
        Runnable runnable = new Runnable() {
            public void run() {
                Log.e("honkandflash ", "honkandflash ---------------");
                if (AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()) {
                    sendGetRemoteControlResultRequest(sendGetRemoteControlResultRequestCallback);
                } else {
                    clearRemoteControl();
                    if(HONKANDFLASH_TYPE_FLASHONLY.equals(currdoorType)) {
                        flashIsRunning = false;
                    } else {
                        honkAndFlashIsRunning = false;
                    }
                    DataChangedEvent dataChangedEvent = new DataChangedEvent();
                    dataChangedEvent.setMetadataUpdated(true);
                    EventBus.getDefault().post(dataChangedEvent);
                }
            }
        };

        public RemoteControlViewer() {
            sendRemoteControlCommandCallback.setKeepRunning(true);
            sendGetRemoteControlResultRequestCallback.setKeepRunning(true);
        }

        /**
         * Without network it only clears the running flag chosen by currdoorType and returns, with
         * no notice and nothing saved. The record is saved before the command goes out, so the
         * three-minute window starts just before sending.
         */
        public void start() {
            if (!MmfCommonUtils.checkNetworkStatus()) {
                if(HONKANDFLASH_TYPE_FLASHONLY.equals(currdoorType)) {
                    flashIsRunning = false;
                } else {
                    honkAndFlashIsRunning = false;
                }
                return;
            }

            saveRemoteControl(remoteControlType);

            showProgressNotification();
            sendRemoteControlCommand(sendRemoteControlCommandCallback);
            isRunning = true;
        }

        protected abstract void showProgressNotification();

        public boolean isRunning() {
            return isRunning;
        }

        protected abstract void sendRemoteControlCommand(NetBaseListener callback);

        protected abstract boolean checkSendRemoteControlCommand(NIFalBaseResponse niFalBaseResponse);

        protected abstract void showErrorNotification(String rspCode);

        public void setRemoteControlType(int remoteControlLight) {
            this.remoteControlType = remoteControlLight;
        }

        /**
         * new Handler() binds to the Looper of the thread that calls this method, so that thread
         * must have one, or the constructor throws. A delay of 0 still runs the poll later on that
         * Looper, not inline.
         */
        private void postGetRemoteControlResultRequest(long ms) {

            new Handler().postDelayed(runnable, ms);
        }

        /**
         * The first status poll follows the accepted command with no delay; later polls wait
         * POLLING_INTERVAL.
         */
        private void handleSendRemoteControlCommandSuccess(NIFalBaseResponse falBaseResponse) {
            postGetRemoteControlResultRequest(0);
        }

        /**
         * For "1014" it clears the record and flag itself and shows the one-argument notice. Any
         * other code, or null when the network result was not OK, goes through
         * handleRemoteControlError as a non-timeout error with no status.
         */
        private void handleSendRemoteControlCommandError(String responseCode) {
            if ("1014".equals(responseCode)) {
                clearRemoteControl();
                if(HONKANDFLASH_TYPE_FLASHONLY.equals(currdoorType)) {
                    flashIsRunning = false;
                } else {
                    honkAndFlashIsRunning = false;
                }
                showErrorNotification(responseCode);
            } else {
                boolean isPollRequest = false;
                handleRemoteControlError(isPollRequest, responseCode, null);
            }
        }

        /**
         * Success drops the record, shows the success notice, then calls the subclass hook, in
         * that order.
         */
        private void handleGetRemoteControlResultSuccess(NIFalBaseResponse falBaseResponse) {
            handleRemoteControlSuccess(falBaseResponse);
            onGetRemoteControlResultSuccess(falBaseResponse);
        }

        /**
         * Same decision as the manager's method of this name, but a retry reposts this viewer's
         * runnable and a final error goes through this viewer's handleRemoteControlError.
         */
        private void handleGetRemoteControlResultError(boolean isNeedPollContinue, String responseCode,
                                                       String status) {
            if (isNeedPollContinue) {
                if (checkIfWithInThreeMin()) {
                    postGetRemoteControlResultRequest(POLLING_INTERVAL);
                } else {
                    handleRemoteControlError(true, responseCode, null);
                }
            } else {
                handleRemoteControlError(false, responseCode, status);
            }
        }


        private void handleRemoteControlSuccess(NIFalBaseResponse falBaseResponse) {
            clearRemoteControl();
            showSuccessNotification();
        }

        protected abstract void showSuccessNotification();

        /**
         * Drops the record and clears the flag picked by currdoorType before building any notice,
         * so both are reset even if the notice throws. A timeout always takes the three-argument
         * notice; otherwise "1014" takes the one-argument notice.
         */
        private void handleRemoteControlError(boolean isTimeout, String responseCode, String status) {
            clearRemoteControl();
            if(HONKANDFLASH_TYPE_FLASHONLY.equals(currdoorType)) {
                flashIsRunning = false;
            } else {
                honkAndFlashIsRunning = false;
            }

            if (isTimeout) {
                showErrorNotification(isTimeout, status, responseCode);

            } else {
                if ("1014".equals(responseCode)) {
                    showErrorNotification(responseCode);

                } else {
                    showErrorNotification(isTimeout, status, responseCode);
                }

            }

        }

        protected abstract void showErrorNotification(boolean isTimeout, String status, String rspCode);

        protected abstract String obtainResponseStatus(NIFalBaseResponse niFalBaseResponse);

        protected abstract boolean checkIfNeedPollContinue(NIFalBaseResponse niFalBaseResponse);

        protected abstract boolean checkGetRemoteControlResult(NIFalBaseResponse niFalBaseResponse);

        protected abstract void onGetRemoteControlResultSuccess(NIFalBaseResponse falBaseResponse);

        protected abstract void sendGetRemoteControlResultRequest(
                NetBaseListener sendGetRemoteControlResultRequestCallback);

        /**
         * Listener for the command request. Only a result of OK with code "2000" and an accepted
         * response starts polling; every other outcome ends the attempt through
         * handleSendRemoteControlCommandError.
         */
        private class SendRemoteControlCallback extends NetBaseListener {

            @Override
            public void onCallback(NetBaseResponse response) {
                int resultCode = response.getResuleCode();
                if (resultCode == NetBaseResponse.RESULT_CODE_OK) {
                    NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();

                    String rspCode = falBaseResponse.getResponseCode();
                    if ("2000".equals(rspCode)) {
                        if (checkSendRemoteControlCommand(falBaseResponse)) {
                            handleSendRemoteControlCommandSuccess(falBaseResponse);
                        } else {

                            handleSendRemoteControlCommandError(falBaseResponse.getResponseCode());
                        }
                    } else {
                        handleSendRemoteControlCommandError(falBaseResponse.getResponseCode());
                    }
                } else {

                    handleSendRemoteControlCommandError(null);
                }
                if(HONKANDFLASH_TYPE_FLASHONLY.equals(currdoorType)) {
                    honkAndFlashIsRunning = false;
                } else {
                    flashIsRunning = false;
                }
            }

        }

        /**
         * Same handling as the manager's listener, but it uses this viewer's status check, status
         * reader and error path.
         */
        private class SendGetRemoteControlResultRequestCallback extends NetBaseListener {

            @Override
            public void onPreExecute() {
                try {
                    super.onPreExecute();
                } catch (RuntimeException e) {
                    handleGetRemoteControlResultError(false, null, null);

                    throw e;
                }
            }

            @Override
            public void onCallback(NetBaseResponse response) {
                int resultCode = response.getResuleCode();
                if (resultCode == NetBaseResponse.RESULT_CODE_OK) {
                    NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();
                    String rspCode = falBaseResponse.getResponseCode();
                    if ("2000".equals(rspCode)) {
                        if (checkGetRemoteControlResult(falBaseResponse)) {

                            handleGetRemoteControlResultSuccess(falBaseResponse);
                        } else {
                            String status = obtainResponseStatus(falBaseResponse);
                            handleGetRemoteControlResultError(false, falBaseResponse.getResponseCode(), status);
                        }
                    } else {
                        boolean isNeedPollContinue = checkIfNeedPollContinue(falBaseResponse);
                        handleGetRemoteControlResultError(isNeedPollContinue, falBaseResponse.getResponseCode(),
                                null);
                    }


                } else {
                    // A failed network result is passed as isNeedPollContinue, so it is retried
                    // like "1011" until the window ends.
                    boolean isNetworkTimeout = true;
                    handleGetRemoteControlResultError(isNetworkTimeout, null, null);
                }

                if(HONKANDFLASH_TYPE_HONKANDFLASH.equals(currdoorType)) {
                    honkAndFlashIsRunning = false;
                } else {
                    flashIsRunning = false;
                }
            }
        }
    }

    /**
     * Viewer for both honk-and-flash and flash-only. honkandflashType decides the saved type, the
     * notice texts, the error job and the operation code sent to the services; any value other
     * than HONKANDFLASH_TYPE_HONKANDFLASH is handled as flash only.
     */
    private class LightAndHonkRemoteControlViewer extends RemoteControlViewer {
        private String honkandflashType;

        public LightAndHonkRemoteControlViewer(String honkandflashType) {
            this.honkandflashType = honkandflashType;
            // HonkAndFlash saves REMOTE_CONTROL_LIGHT_HONK; anything else saves
            // REMOTE_CONTROL_LIGHT.
            if (HONKANDFLASH_TYPE_HONKANDFLASH.equals(honkandflashType)) {
                setRemoteControlType(REMOTE_CONTROL_LIGHT_HONK);
            } else {
                setRemoteControlType(REMOTE_CONTROL_LIGHT);
            }

        }

        @Override
        protected void showProgressNotification() {
            if (HONKANDFLASH_TYPE_HONKANDFLASH.equals(honkandflashType)) {
                InAppNotification.create(R.string.process_honkflash)
                        .addHeadlineParameterResourceId(R.string.Task_HonkAndFlash)
                        .post();
            } else {
                InAppNotification.create(R.string.process_flash)
                        .addHeadlineParameterResourceId(R.string.Task_Flash)
                        .post();
            }
        }

        @Override
        protected void showSuccessNotification() {
            if (HONKANDFLASH_TYPE_HONKANDFLASH.equals(honkandflashType)) {
                InAppNotification.create(R.string.success_honkflash)
                        .addHeadlineParameterResourceId(R.string.Task_HonkAndFlash)
                        .post();
            } else {
                InAppNotification.create(R.string.success_flash)
                        .addHeadlineParameterResourceId(R.string.Task_Flash)
                        .post();
            }
            DataChangedEvent dataChangedEvent = new DataChangedEvent();
            dataChangedEvent.setMetadataUpdated(true);
            EventBus.getDefault().post(dataChangedEvent);
        }

        @Override
        protected void showErrorNotification(String rspCode) {
            if ("1014".equals(rspCode)) {
                if (HONKANDFLASH_TYPE_HONKANDFLASH.equals(honkandflashType)) {
                    InAppNotification.create(R.string.error_basic_misuseprotectionviolation)
                            .addHeadlineParameterResourceId(R.string.Task_HonkAndFlash)
                            .post();
                } else {
                    InAppNotification.create(R.string.error_basic_misuseprotectionviolation)
                            .addHeadlineParameterResourceId(R.string.Task_Flash)
                            .post();
                }
            }
            DataChangedEvent dataChangedEvent = new DataChangedEvent();
            dataChangedEvent.setMetadataUpdated(true);
            EventBus.getDefault().post(dataChangedEvent);
        }

        @Override
        protected void showErrorNotification(boolean isTimeout, String status, String rspCode) {
            IErrorMessageReader reader = ErrorMessageReaderCreator.create();
            if (HONKANDFLASH_TYPE_HONKANDFLASH.equals(honkandflashType)) {
                String errorString = "";
                if ("1041".equals(rspCode)) {
                    errorString = ModApp.getInstance().getApplicationContext().getResources()
                            .getString(R.string.error_session_tokenexpired);
                    CommonManager.deliverExpiredSessionMsg(errorString);
                } else if (!StringUtils.isEmpty(status)) {

                    errorString = reader.getErrorMessage(ModApp.getInstance().getApplicationContext(),
                            JobEnum.HONK_AND_FLASH,
                            status);
                } else {
                    if (!isTimeout) {
                        errorString = ModApp.getInstance().getApplicationContext().getResources()
                                .getString(R.string.error_honkflash);
                    } else {
                        errorString = OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(),
                                R.string.error_ev_timeout, OldCommonUtils
                                        .getTextString(ModApp.getInstance().getApplicationContext(),
                                                R.string.Task_HonkAndFlash));
                    }

                }

                InAppNotification.create(R.string.error_basic_misuseprotectionviolation)
                        .addMessageParameter(errorString)
                        .addHeadlineParameterResourceId(R.string.Task_HonkAndFlash)
                        .post();

            } else {
                String errorString = "";
                if ("1041".equals(rspCode)) {
                    errorString = ModApp.getInstance().getApplicationContext().getResources()
                            .getString(R.string.error_session_tokenexpired);
                    CommonManager.deliverExpiredSessionMsg(errorString);
                } else if (!StringUtils.isEmpty(status)) {
                    errorString = reader
                            .getErrorMessage(ModApp.getInstance().getApplicationContext(), JobEnum.FLASH,
                                    status);
                } else {
                    if (!isTimeout) {
                        errorString = ModApp.getInstance().getApplicationContext().getResources()
                                .getString(R.string.error_flash);
                    } else {
                        errorString = OldCommonUtils.getTextString(ModApp.getInstance().getApplicationContext(),
                                R.string.error_ev_timeout, OldCommonUtils
                                        .getTextString(ModApp.getInstance().getApplicationContext(),
                                                R.string.Task_Flash));
                    }

                }
                InAppNotification.create(R.string.error_basic_misuseprotectionviolation)
                        .addMessageParameter(errorString)
                        .addHeadlineParameterResourceId(R.string.Task_Flash)
                        .post();
            }
            DataChangedEvent dataChangedEvent = new DataChangedEvent();
            dataChangedEvent.setMetadataUpdated(true);
            EventBus.getDefault().post(dataChangedEvent);
        }

        @Override
        protected void sendRemoteControlCommand(NetBaseListener callback) {
            NInvokeFlashLightSynchRequest request = new NInvokeFlashLightSynchRequest();
            NInvokeFlashLightSynchRequestData data = new NInvokeFlashLightSynchRequestData();
            InvokeFlashLightsCom invokeFlashLightsCom = new InvokeFlashLightsCom();
            invokeFlashLightsCom.setFlashTime("10");
            invokeFlashLightsCom.setServiceDuration("10");
            invokeFlashLightsCom.setServiceOperationCode(honkandflashType);
            // Read before the request is sent; each status poll sends this id back as
            // HonkFlashEventTransactionId.
            transactionId = request.getHeader().getTransactionId();

            NIAccount curAccount = AppUserManager.getInstance().getCurrAccount();
            String accoundId = "";
            String tcuId = "";
            String vin = "";
            // Without a current account or account info, the ids and VIN go out as empty strings.
            if (curAccount != null&&curAccount.getAccountInfo() != null) {
                accoundId = curAccount.getAccountInfo().getAccountId();
                tcuId = curAccount.getAccountInfo().getTcuid();
                vin = curAccount.getAccountInfo().getVin();
            }

            data.setInvokeFlashLightsCommand(invokeFlashLightsCom);
            data.setEmailId("");
            data.setAccountId(accoundId);
            data.setTcuId(tcuId);
            data.setVin(vin);
            data.setUserId(ModApp.getAppUserName());
            request.setData(data);
            NIVWTspService.getInstance().invokeFlashLightSynch(request, callback);

            // Client certificate and security token read from shared preferences, null when they
            // were never stored. The certificate goes to the async task and the token into the
            // header map.
            String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
            String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
            Map<String, String> map = new HashMap<String, String>();
            map.put("api_key", HttpCommonInfo.Api_Key);
            map.put("security", security);
            map.put("sourceName", HttpCommonInfo.SOURCENAME);
            // The XML header gets a transaction id and timestamp from HttpCommonInfo, separate
            // from the transactionId taken from the request header above.
            map.put("transactionId", HttpCommonInfo.getTranceId());
            map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
            map.put("organization", HttpCommonInfo.ORGANIZATION);
            map.put("region", HttpCommonInfo.REGION);
            map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
            map.put("flashTime", "10");
            map.put("serviceDuration", "10");
            map.put("serviceOperationCode", honkandflashType);
            map.put("accountId", accoundId);
            map.put("tcuId", tcuId);
            map.put("vin", vin);
            map.put("EmailId ", "EmailId");
            String xml = HttpXmlUtils.getInvokeFlashLightSyncRequestXML(map);
            // the request XML carries the api key and security token, so only its size is logged
            LogUtils.eInfo("InvokeFlashLightsSync===", "====xml length===" + (xml != null ? xml.length() : 0));
            // Sent to the honk-and-flash service endpoint with the stored certificate under the
            // InvokeFlashLightsSync operation.
            VWNewAsyncTask.execute(HttpCommonInfo.HonkAndFlashServiceV6_0,
                    xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_InvokeFlashLightsSync, new BaseResponseHandler() {

                        // Reads the response code only for logging; neither this handler nor
                        // onFail changes state, shows a notice or starts a poll.
                        @Override
                        public void onSuccess(String response) {
                            LogUtils.eInfo("InvokeFlashLightsSync===", "====response===" + response);
							if(response!=null){
								Map<String, String> responseMap =new HashMap<String, String>();
								responseMap.put(SoapResponseXml.bodyOne, "InvokeFlashLightsSyncResponse");
								responseMap.put(SoapResponseXml.bodyTwo, "InvokeFlashLightsResponse");


								String  responseCode= SoapResponseXml.getResponseCodeData(response, responseMap);
								if(responseCode != null){
									if ("2000".equals(responseCode)){
										LogUtils.eInfo("InvokeFlashLightsSync===2000", "====response===" + response);
									}
								}
							}

                        }

                        @Override
                        public void onFail() {

                        }
                    });

        }

        @Override
        protected boolean checkSendRemoteControlCommand(NIFalBaseResponse niFalBaseResponse) {
            boolean isSuccess = true;

            return isSuccess;
        }

        @Override
        protected void sendGetRemoteControlResultRequest(NetBaseListener callback) {
            NIGetHonkAndFlashStatusRequest request = new NIGetHonkAndFlashStatusRequest();
            NIGetHonkAndFlashStatusRequestData data = new NIGetHonkAndFlashStatusRequestData();

            data.setHonkFlashEventTransactionId(transactionId);
            data.setServiceOperationCode(honkandflashType);
            data.setOem("VW");
            request.setData(data);

            String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
            String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
            Map<String, String> map = new HashMap<String, String>();
            map.put("api_key", HttpCommonInfo.Api_Key);
            map.put("security", security);
            map.put("sourceName", HttpCommonInfo.SOURCENAME);
            map.put("transactionId", HttpCommonInfo.getTranceId());
            map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
            map.put("organization", HttpCommonInfo.ORGANIZATION);
            map.put("region", HttpCommonInfo.REGION);
            map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
            map.put("HonkFlashEventTransactionId", transactionId);
            map.put("serviceOperationCode", honkandflashType);
            map.put("OEM", "VW");
            String xml = HttpXmlUtils.getHonkFlashStatusRequestXML(map);
            // the request XML carries the api key and security token, so only its size is logged
            LogUtils.eInfo("GetHonkFlashStatus===", "====xml length===" + (xml != null ? xml.length() : 0));
            // Typed as RemoteControlViewer so that its private handlers, which
            // LightAndHonkRemoteControlViewer does not inherit, can be reached. An unqualified
            // call inside the handler would bind to the manager's methods of the same names.
            final RemoteControlViewer viewer = this;
            // Asynchronous; the handler methods below run when the poll completes.
            VWNewAsyncTask.execute(HttpCommonInfo.HonkAndFlashServiceV6_0,
                    xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetHonkFlashStatus, new BaseResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            LogUtils.eInfo("GetHonkFlashStatus===", "====response===" + response);
                            // A non-null response is parsed for its code using the two expected
                            // body element names; a null response counts as a network timeout.
                            if (response != null) {
                                Map<String, String> responseMap = new HashMap<String, String>();
                                responseMap.put(SoapResponseXml.bodyOne, "GetHonkFlashStatusResponse");
                                responseMap.put(SoapResponseXml.bodyTwo, "HonkFlashStatusResponse");


                                String responseCode = SoapResponseXml.getResponseCodeData(response, responseMap);
                                if (responseCode != null) {
                                    // "2000" with an accepted status ends in success, and "2000"
                                    // with another status ends in an error carrying that status.
                                    // "1011" reposts while inside the window, and any other code
                                    // ends in an error. When no code can be read, none of these
                                    // branches runs.
                                    boolean isSuccess = "2000".equals(responseCode);
                                    if (isSuccess) {
                                        // Parsed into the response type that
                                        // checkGetRemoteControlResult and obtainResponseStatus
                                        // cast to.
                                        NIGetHonkAndFlashStatusResponse result = SoapResponseXml.getHonkFlashStatusResponseData(response, responseMap);
                                        if (viewer.checkGetRemoteControlResult(result)) {
                                            viewer.handleGetRemoteControlResultSuccess(result);
                                        } else {
                                            viewer.handleGetRemoteControlResultError(false, responseCode,
                                                    viewer.obtainResponseStatus(result));
                                        }
                                    } else {
                                        viewer.handleGetRemoteControlResultError("1011".equals(responseCode),
                                                responseCode, null);
                                    }
                                    
                                }
                            } else {
                                boolean isNetworkTimeout = true;
                                // Handled by this viewer, so a retry goes through its runnable
                                // and this status request.
                                viewer.handleGetRemoteControlResultError(isNetworkTimeout, null, null);
                            }
                            // The flag picked by currdoorType is cleared after every answer
                            // handled here.
                            if(HONKANDFLASH_TYPE_HONKANDFLASH.equals(currdoorType)) {
                                honkAndFlashIsRunning = false;
                            } else {
                                flashIsRunning = false;
                            }
                        }

                        @Override
                        public void onFail() {
                            viewer.handleGetRemoteControlResultError(true, null, null);
                            if(HONKANDFLASH_TYPE_HONKANDFLASH.equals(currdoorType)) {
                                honkAndFlashIsRunning = false;
                            } else {
                                flashIsRunning = false;
                            }
                        }
                    });

        }

        @Override
        protected boolean checkGetRemoteControlResult(NIFalBaseResponse niFalBaseResponse) {
            boolean isSuccess = true;

            NIGetHonkAndFlashStatusResponse falBaseResponse = (NIGetHonkAndFlashStatusResponse) niFalBaseResponse;
            NIGetHonkAndFlashStatusResponseData data = falBaseResponse.getData();
            if (data != null) {
                String status = data.getStatus();

                if (OldCommonUtils.isEmpty(status) || "ActivationOk".equalsIgnoreCase(status)
                        || "Success".equalsIgnoreCase(status)) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } else {
                isSuccess = true;
            }

            return isSuccess;
        }

        @Override
        protected String obtainResponseStatus(NIFalBaseResponse niFalBaseResponse) {
            NIGetHonkAndFlashStatusResponse falBaseResponse = (NIGetHonkAndFlashStatusResponse) niFalBaseResponse;
            NIGetHonkAndFlashStatusResponseData data = falBaseResponse.getData();
            return data.getStatus();
        }

        @Override
        protected boolean checkIfNeedPollContinue(NIFalBaseResponse niFalBaseResponse) {
            if ("1011".equals(niFalBaseResponse.getResponseCode())) {
                return true;
            }
            return false;
        }

        @Override
        protected void onGetRemoteControlResultSuccess(NIFalBaseResponse falBaseResponse) {

        }

    }
}
