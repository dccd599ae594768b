/*
 * Runs charging, charger-settings, climatisation and window-heating actions for the current
 * vehicle, and keeps the app's charger and climater state in step with how they turn out. Demo
 * runs, and some climatisation calls in every mode, go straight to the injected charger and
 * climatisation services, which return the updated model for DataSyncManager to publish. Outside
 * demo mode, charging work goes to the backend as startRbc, stopRbc or setRbc jobs through a
 * charging manager, and climatisation and window heating go as pre-trip jobs through a comfort
 * manager. Replies arrive on three Handlers, and charging and settings jobs are then polled on a
 * Timer every 5 seconds for up to 3 minutes. Volatile running flags mark an action as busy until
 * its reply handler or service call completes, and transactionId, responseType and startTimeMillis
 * belong to whichever charging or settings job is being polled. init must run first so that the
 * injected services and the debug log manager exist.
 */
package de.tellero.carnet.oldapp.electric;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualatra.common.tool.CommonUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequestData;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingRequestData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.ev.common.EVComfortUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVTimerUtils;
import de.tellero.carnet.oldapp.bo.ev.common.SelectCarInfo;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.ComfortManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.manager.IComfortManager;
import de.tellero.carnet.oldapp.bo.ev.model.ComfortResponseData;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.electric.charger.events.ChargerEvent;
import de.tellero.carnet.oldapp.electric.charger.model.Action;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.charger.model.ChargingStatusData;
import de.tellero.carnet.oldapp.electric.charger.model.Settings;
import de.tellero.carnet.oldapp.electric.charger.service.ChargerService;
import de.tellero.carnet.oldapp.electric.climatisation.events.ClimatisationEvent;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.ChargerSyncUpdateRequest;
import de.tellero.carnet.oldapp.sync.ClimaterUpdateRequest;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldEVConstant;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Each message type value from 0 to 8 names at least one charging constant and one comfort
 * constant, so a value only has meaning together with the Handler that receives it. handler reads
 * 0, 1, 8 and 9 as charging replies. messageHandler reads the comfort values. mHandler reads 2, 9
 * and the internal 20. The REQUEST_TYPE values come back in the reply bundle under requestType and
 * choose between the climatisation and window-heating branches.
 */
public class ElectricVehicleManager {
    /**
     *  设置远程充电结束时
     */
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH = 2;
    /**
     *  轮询充电job状态
     */
    public static final int MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING = 9;
    /**
     * 开始充电结束时
     */
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH = 0;
    /**
     * 停止充电结束时
     */
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_STOP_FINISH = 1;

    /** 已完成的详细请求次数 */
    private int requestDetailCount;
    /**
     * detailResult and settingResult hold the result code of the latest climatisation-details
     * reply and the latest pre-trip-setting reply. onRequestDetailFinish tests them together with
     * timerResult to decide whether the cached data is reloaded.
     */
    private int detailResult;
    private int settingResult;
    private int timerResult;

    /** 取最小充电电流 */
    public static final int MESSAGE_TYPE_REQUEST_MIN_CURRENT_BATTERY_CHARGING = 5;

    /** 启动空调 */
    public static final int MESSAGE_TYPE_START_CLIMATISATION = 4;
    /** 停止空调 */
    public static final int MESSAGE_TYPE_STOP_CLIMATISATION = 5;
    /** 启动车窗加热 */
    public static final int MESSAGE_TYPE_START_WINDOW_HEATING = 6;
    /** 取最大充电电流 */
    public static final int MESSAGE_TYPE_REQUEST_MAX_CURRENT = 7;
    /** 取远程预约时间 */
    public static final int MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME = 6;
    /** 刷新最后更新时间 */
    public static final int MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME = 8;
    /** 取充电详细 */
    public static final int MESSAGE_TYPE_REQUEST_BATTERY_CHARGING_DETAIL = 4;
    /** 取充电状态 */
    public static final int MESSAGE_TYPE_REQUEST_CHARGING_STATUS = 3;
    /** 取空调默认设置 */
    public static final int MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING = 1;

    /** 取空调详细 */
    public static final int MESSAGE_TYPE_GET_CLIMATISATION_DETAILS = 0;
    /** 停止车窗加热 */
    public static final int MESSAGE_TYPE_STOP_WINDOW_HEATING = 7;


    /** 提交空调设置 */
    public static final int MESSAGE_TYPE_ON_SUMBIT_CONFIGURE_CLIMATISATION = 8;

    /** 设置空调默认设置 */
    public static final int MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING = 2;
    /** 取空调job状态 */
    public static final int MESSAGE_TYPE_GET_COMFORT_JOB_STATUS = 3;

    // 请求类型：开始
    public static final int REQUEST_TYPE_START_CLIMATING = 2;
    // 请求类型：停止
    public static final int REQUEST_TYPE_STOP_CLIMATING = 3;
    // 请求类型：开始车窗加热
    public static final int REQUEST_TYPE_START_WINDOW_HEATING = 4;
    // 请求类型：停止车窗加热
    public static final int REQUEST_TYPE_STOP_WINDOW_HEATING = 5;
    // 请求类型：设置车辆空调默认设置
    public static final int REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING = 6;
    // 请求类型：设置远程预约时间
    public static final int REQUEST_TYPE_REQUEST_REMOTE_DEPARTURE_TIME = 7;

    // 重新请求的最大次数
    public static final int REQUEST_MAX_COUNT = 3;

    /**
     * Current account id. It is refreshed by initOldStatus and initData before the hasComfort
     * checks read it, because those checks look up cached data under this id.
     */
    private String accountId;
    /**
     * Snapshot of the current account, taken by requestBefore. onClimatingGetStatusJob fills it by
     * VIN when it is still null. The failure and finish handlers read its account id, TCU and VIN,
     * so they need it to be set by then.
     */
    private NIAccount account;
    /**
     * Chooses the source of the last-update time in getRefreshLastUpdateTime. The charging manager
     * is used after a non-demo charging action starts, and the comfort manager after any
     * climatisation or window-heating action.
     */
    private boolean isCharging;
    /**
     * Set only from cached climatisation details: true when the front or rear heating state is ON,
     * false otherwise. It is a Boolean that isWindowHeating unboxes, so a null passed to
     * setWindowHeating would throw a NullPointerException when it is read.
     */
    private Boolean windowHeating = false;

    @Inject
    ChargerService chargerService;

    @Inject
    ClimatisationService climatisationService;

    Context context;

    /**
     * Busy flag for start and stop charging. It is volatile so that a write on the calling thread
     * or the Handler's Looper thread is seen by UI readers. Outside demo mode it is cleared once
     * the submission reply arrives, not when job polling ends, so a new charging action can begin
     * while the previous job is still being polled.
     */
    private volatile boolean chargingActionRunning;
    /**
     * Set at the start of setChargingSettings. Outside demo mode only message 20 on mHandler
     * clears it. finishChargingSettingsJob reads it to tell whether a settings job is the one
     * ending.
     */
    private volatile boolean chargingSettingsActionRunning;

    /**
     * Busy flag for climatisation. The service paths clear it after the call, or before rethrowing
     * a RuntimeException. The non-demo paths clear it in onStartClimatingFinish or
     * onStopClimatingFinish.
     */
    private volatile boolean climatisationActionRunning;
    private volatile boolean windowHeatingActionRunning;
    /**
     * Set and cleared around the service call in setClimatisationSettings. Other code can also
     * change it through the public setter.
     */
    private volatile boolean climatisationSettingsActionRunning;

    /**
     * Reassigned by every getComfortManager call, so a value stored through setComfortManager
     * lasts only until the next such call.
     */
    private IComfortManager comfortManager;
    /**
     * Set to a fresh ChargingManagerImpl by non-demo startCharging and by initCharger.
     * stopCharging, getJobStatus for start or stop jobs, and the status helpers all use whatever
     * instance is here. While it is null they skip their work.
     */
    private IChargingManager chargingManager;

    /**
     * Written by getPreTripClimztSetting. It records whether the last pre-trip-setting query
     * followed a successful configure. This class reads it only through its getter.
     */
    private boolean isConfigruePreTripClimztSetting;

    UnitSpec unitSpec;
    @Inject
    DebugLogManager debugLogManager;

    DataSyncManager dataSyncManager;

    public void setClimatisationSettingsActionRunning(boolean climatisationSettingsActionRunning) {
        this.climatisationSettingsActionRunning = climatisationSettingsActionRunning;
    }

    /**
     * Must run before any action. Until the component injects them, chargerService,
     * climatisationService and debugLogManager are null.
     */
    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Walks from the current vehicle through its metadata to the battery-charging feature, so a
     * current vehicle must be present in DataSyncManager.
     */
    public boolean isBatteryChargingDeactivated() {
        return dataSyncManager
                .getCurrentVehicle()
                .getMetadata()
                .getFeatureBatteryCharging()
                .isDeactivated();
    }

    public InAppNotification.Creator getBatteryChargingDeactivatedInAppNotification() {
        return dataSyncManager
                .getCurrentVehicle()
                .getMetadata()
                .getFeatureBatteryCharging()
                .getDeactivatedInAppNotification();
    }

    /**
     * The result of the private overload is dropped here. The watch variants below return it,
     * false when another charging action is already running.
     */
    public void startCharging() {
        startCharging(LogObjectData.Interface.SERVER);
    }

    public boolean startChargingTriggeredByWatch() {
        return startCharging(LogObjectData.Interface.WATCH);
    }

    public void stopCharging() {
        stopCharging(LogObjectData.Interface.SERVER);
    }

    public boolean stopChargingTriggeredByWatch() {
        return stopCharging(LogObjectData.Interface.WATCH);
    }

    /**
     * These four fields describe the one job being followed: when polling began, its backend
     * transaction id, its request type, and the current value last requested in
     * setChargingSettings. A new submission overwrites them, so only the latest charging or
     * settings job is polled.
     */
    private long startTimeMillis;
    private String transactionId;
    private String responseType;
    private int chargeMinLimit;
    /**
     * Created for each settings request. It is also the manager getJobStatus uses for settings jobs.
     */
    private IChargingManager chargingManagerSetting;

    /**
     * Demo mode sets the current synchronously through chargerService. Otherwise a setRbc job is
     * submitted, and its reply comes back on mHandler as message 2. The running flag is set but
     * not tested, so a second call while one is pending replaces chargeMinLimit and
     * chargingManagerSetting.
     */
    public void setChargingSettings(int maxChargeCurrent) {
        chargingSettingsActionRunning = true;
        // Posted before the demo and non-demo split so that both paths pair it with a
        // ChargerSettingsSyncFinished: directly in demo mode, and through message 20 otherwise.
        EventBus.getDefault().post(new ChargerEvent.ChargerSettingsSyncStarted());

        if (ModApp.getInstance().getDemo()) {
            final String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            debugLogManager.logNewAction(Action.ChargerActionType.SET_CHARGER_SETTINGS.name(), LogObjectData.Interface.SERVER);
            Charger resultingCharger = chargerService.setChargingSettings(vin, maxChargeCurrent);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            chargingSettingsActionRunning = false;
            EventBus.getDefault().post(new ChargerEvent.ChargerSettingsSyncFinished());
            dataSyncManager.updateData(new ChargerSyncUpdateRequest(resultingCharger));
        } else {
                InvokeBatteryChargingJobRequestData
                        requestData = new InvokeBatteryChargingJobRequestData();
                // Uses the same 2000 delay that the charging and climatisation submissions pass.
                setDelayTime(requestData, 2000);
                AppUserManager appUserManager = AppUserManager.getInstance();
                requestData.setChargingJobAccountId(appUserManager.getCurrAccountId());
                requestData.setChargingJobTcuId(appUserManager.getCurrTcuId());
                requestData.setChargingJobVin(appUserManager.getCurrVin());
                requestData.setRequestType("setRbc");
                requestData.setChargeMaxCurrent(String.valueOf(maxChargeCurrent));
                // Keeps the requested maximum current. For example, setChargingSettings(16) stores
                // 16, getJobStatus sends "16", and message 20 builds new Settings(16) for the
                // charger.
                chargeMinLimit = maxChargeCurrent;
                chargingManagerSetting = new ChargingManagerImpl();
                if (chargingManagerSetting != null) {
                    chargingManagerSetting.invokeBatteryChargingJob(mHandler,requestData);
                }
        }
    }
    /**
     * Receives the setRbc submission reply (2), its job status replies (9) and the internal
     * completion message 20. Like the other two Handlers it uses the no-argument constructor
     * during field initialisation, so it binds to the Looper of the thread that constructs this
     * manager. That thread must have a Looper, and all callbacks run on it.
     */
    Handler mHandler = new Handler() {

        // Runs on the Looper of the constructing thread. It handles the setRbc submission (2), its
        // job-status replies (9), and the completion message 20.
        public void handleMessage(Message msg) {
            if (msg != null) {
                int falResponseResult = 0;
                if (msg.getData() != null) {
                    // Bundle.getBoolean returns false when the key is absent, so a reply without
                    // the flag is mapped to 0, the same as an explicit false.
                    falResponseResult = msg.getData().getBoolean("falResponseResult") ? 1 : 0;
                }
                switch (msg.what) {
                    case MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH:
                        InvokeBatteryChargingJobResponseData setRes = (InvokeBatteryChargingJobResponseData) msg.obj;
                        if (OldEVConstant.isFALResultSuccess(falResponseResult)) {
                            // When the result is success but the response body is null, no poll
                            // starts and 20 is not sent, so chargingSettingsActionRunning stays
                            // true.
                            if(setRes != null){
                                transactionId = setRes.getTransactionId();
                                // Setting responseType to setRbc makes isStartStopJob false. Later
                                // polls then go through chargingManagerSetting back to mHandler,
                                // and startTimeMillis opens the 3-minute window.
                                responseType = "setRbc";
                                startTimeMillis = OldTimeUtils.getCurrentTimeMillis();
                                getJobStatus(transactionId);
                            }
                        } else {
                            // A failed submission still goes through message 20, so the settings
                            // flag is cleared and the requested current is written to the charger.
                            mHandler.sendEmptyMessage(20);
                        }
                        break;
                    // Only a success result is cast to GetJobStatusResponseData. A 1011 code
                    // schedules another poll, 2000 hands the status code to responseCodeSuccess,
                    // and any other code is reported through getJobStatusFail with isFinish true.
                    case MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING:
                        String responseCode = null;
                        if (OldEVConstant.isFALResultSuccess(falResponseResult)) {
                            GetJobStatusResponseData statusRes = (GetJobStatusResponseData) msg.obj;
                            responseCode = statusRes.getResponseCode();
                            String responseStatusCode = statusRes.getResponseStatusCode();

                            // In demo mode the status code is forced to ChangeSettingsOK, so any
                            // 2000 reply counts as success.
                            if(ModApp.getInstance().getDemo()) {
                                responseStatusCode = "ChangeSettingsOK";
                            }
                            if ("1011".equals(responseCode)) {
                                // 标识服务器正在处理请求，需要继续轮询
                                getJobStatusPoll();
                            } else if ("2000".equals(responseCode)) {
                                responseCodeSuccess(responseStatusCode, statusRes);

                            } else {
                                // The backend code goes to showGetJobStatusFailMessage. Codes 400,
                                // 410, 429 and 503 get the rejected message, and every other code
                                // gets the newest-data message.
                                getJobStatusFail(true, responseCode);
                            }
                        } else {
                            // On a failed transport result responseCode is still null, so the
                            // generic newest-data message is shown.
                            getJobStatusFail(true, responseCode);
                        }
                        break;
                    // 20 matches none of the declared constants, so it cannot be confused with the
                    // settings reply (2) or a job status reply (9). It is sent after a failed
                    // setRbc submission and after a settings job ends, confirmed or not, so the
                    // charger settings are written with chargeMinLimit either way. Outside demo
                    // mode this is the only place that clears chargingSettingsActionRunning and
                    // posts ChargerSettingsSyncFinished.
                    case 20:
                        // 设置充电参数结束，同步充电设置
                        // the charger held takes the current the legacy job sent (a legacy car is on no REST stage)
                        Charger resultingCharger = getCharger();
                        resultingCharger.setSettings(new Settings(chargeMinLimit));
                        chargingSettingsActionRunning = false;
                        EventBus.getDefault().post(new ChargerEvent.ChargerSettingsSyncFinished());
                        dataSyncManager.updateData(new ChargerSyncUpdateRequest(resultingCharger));
                        break;
                }
            }
        }
    };
    /**
     * Receives the comfort replies: details, pre-trip setting, configure, the four climatisation
     * and window-heating submissions, and comfort job status. onReceiveHandlerMessage reads them
     * as the comfort group of message types.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onReceiveHandlerMessage(msg);
        };
    };
    /**
     * Receives the startRbc and stopRbc submission replies (0 and 1) and their job-status replies
     * (9). onReceiveMessage routes them.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onReceiveMessage(msg);
        };
    };

    // 开启Job状态的轮询
    private void getJobStatusPoll() {
        // The window is counted from startTimeMillis, which is set when the submission reply
        // arrives. If the job started at 0 and a 1011 reply comes at 181000 ms, that is at least
        // 180000, so the poll ends as a timeout with the lost-connection message. Before that,
        // each 1011 reply schedules one more query 5000 ms later, so roughly 36 polls fit in the
        // window.
        long currentTimeMillis = OldTimeUtils.getCurrentTimeMillis();
        // 如果等待超时，按查询结果失败处理
        if ((currentTimeMillis - startTimeMillis) >= 3 * 60 * 1000) {
            getJobStatusFail(false, null);
        } else {
            // Each poll gets its own Timer. Cancelling the previous task keeps at most one poll
            // pending. The task runs on the Timer's thread, so getJobStatus is called off the
            // Handler thread and its result comes back through mHandler or handler.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new JobStatusTimerTask();
            // This is a one-shot schedule. The next poll is planned only when the next 1011 reply
            // arrives, so slow replies stretch the interval.
            mTimer.schedule(mTimerTask, 5 * 1000);
        }
    }

    /** 轮询任务 */
    private JobStatusTimerTask mTimerTask;
    private Timer mTimer;

    // Job状态轮询任务
    class JobStatusTimerTask extends TimerTask {
        /**
         * Cancels its own Timer first so that the Timer thread ends after this task. It reads
         * transactionId when it runs, so if a newer job was submitted in the meantime, that job is
         * the one queried.
         */
        public void run() {
            mTimer.cancel();
            getJobStatus(transactionId);
        }
    }

    /**
     * A startRbc or stopRbc job is queried with its own request type through the charging manager
     * and reports to handler. Any other job is queried as setRbc through chargingManagerSetting and
     * reports to mHandler; nothing is sent for it until setChargingSettings has created that
     * manager. chargeMinLimit is passed along as a string.
     */
    private void getJobStatus(String eventTransId) {

        GetJobStatusRequestData requestData = new GetJobStatusRequestData();
        AppUserManager appUserManager = AppUserManager.getInstance();
        requestData.setJobStatusAccountId(appUserManager.getCurrAccountId());
        requestData.setJobStatusTcuId(appUserManager.getCurrTcuId());
        requestData.setJobStatusVin(appUserManager.getCurrVin());
        requestData.setJobStatusRequestType(isStartStopJob() ? responseType : "setRbc");// matches the job's request type
        requestData.setEventTransId(eventTransId);
        if (isStartStopJob()) {
            if (getChargingManager() != null) {
                // For a charging job, chargeMinLimit still holds the value from the last settings
                // request, or 0 if there was none.
                getChargingManager().getJobStatus(handler, requestData, String.valueOf(chargeMinLimit));
            }
        } else if(chargingManagerSetting != null){
            chargingManagerSetting.getJobStatus(mHandler, requestData,String.valueOf(chargeMinLimit));
        }

    }

    /**
     * Charging jobs take responseType from the submission reply. Settings jobs set it to setRbc.
     * Any other value, including null before the first job, is treated as a settings job by
     * getJobStatus and getJobStatusSuccess.
     */
    private boolean isStartStopJob() {
        return "startRbc".equals(responseType) || "stopRbc".equals(responseType);
    }

    /**
     * Sends 20 only when a settings action is flagged and the job being polled is not a charging
     * job. For example, if a stopRbc job fails while a settings sync is flagged, no 20 is sent and
     * the settings flag stays set.
     */
    private void finishChargingSettingsJob() {
        if (chargingSettingsActionRunning && !isStartStopJob()) {
            mHandler.sendEmptyMessage(20);
        }
    }


    /**
     * An empty status code counts as success. Otherwise only ChangeSettingsOK, compared
     * case-insensitively, counts. Any other status shows the aborted-by-vehicle message and ends
     * the settings job through message 20.
     */
    private void responseCodeSuccess(String responseStatusCode, GetJobStatusResponseData statusRes) {
        if(OldCommonUtils.isEmpty(responseStatusCode)){
            getJobStatusSuccess(statusRes);
        }else{
            if ("ChangeSettingsOK".equalsIgnoreCase(responseStatusCode)) {
                getJobStatusSuccess(statusRes);
            } else {
                showGetJobStatusErrorMessage(responseStatusCode);
                finishChargingSettingsJob();
            }
        }

    }

    /**
     * Stores the job result for the current account. A settings job then posts 20, so completion
     * always runs through the same case as a failed submission.
     */
    private void getJobStatusSuccess(GetJobStatusResponseData statusRes) {
        IChargingManager jobManager = isStartStopJob() ? getChargingManager() : chargingManagerSetting;
        if(jobManager != null){
            AppUserManager appUserManager = AppUserManager.getInstance();
            // The data is stored under the account that is current when the reply arrives.
            jobManager.setJobStatusData(appUserManager.getCurrAccountId(),statusRes);
        }
        if (!isStartStopJob()) {
            mHandler.sendEmptyMessage(20);
        }
    }

    /**
     * Ends any settings job first, then shows one message. isFinish true shows the backend-code
     * message, and false shows the lost-connection message used for timeouts. The charging status
     * path passes false in every failure, so it always shows the lost-connection message.
     */
    private void getJobStatusFail(boolean isFinish, String failMessageCode) {
        finishChargingSettingsJob();
        if (isFinish) {
            showGetJobStatusFailMessage(failMessageCode);
        } else {
            showGetJobStatusTimeOutMessage();
        }
    }

    /**
     * Each message names the RDT task as its headline parameter. A null code, as on a transport
     * failure, falls through to the newest-data message.
     */
    private void showGetJobStatusFailMessage(String errorMsg) {
        if("400".equals(errorMsg)){
            handleHttp400Error(R.string.Task_Service_RDT);
        }else if("410".equals(errorMsg)){
            handleHttp410Error(R.string.Task_Service_RDT);
        }else if("429".equals(errorMsg)){
            handleHttp429Error(R.string.Task_Service_RDT);
        }else if("503".equals(errorMsg)){
            handleHttp503Error(R.string.Task_Service_RDT);
        }else{
            InAppNotification.create(R.string.MSG_Short_NewestDataAvailable,
                    R.string.MSG_Long_NewestDataAvailable)
                    .addHeadlineParameterResourceId(R.string.Task_Service_RDT)
                    .post();
        }
    }
    /**
     * The four HTTP handlers show the same rejected and try-again pair. Because they are
     * protected, a subclass can change the text for a single code.
     */
    protected void handleHttp400Error(int taskNameResourceId) {

        showInAppNotification(R.string.MSG_Short_BERejected,
                R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    protected void handleHttp410Error(int taskNameResourceId) {
        showInAppNotification(R.string.MSG_Short_BERejected,
                R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    protected void handleHttp429Error(int taskNameResourceId) {
        showInAppNotification(R.string.MSG_Short_BERejected,
                R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    protected void handleHttp503Error(int taskNameResourceId) {
        showInAppNotification(R.string.MSG_Short_BERejected,
                R.string.MSG_Long_TryAgainLater, taskNameResourceId);
    }

    /**
     * The task name fills the headline parameter. The timeout message below passes it as a message
     * parameter instead.
     */
    protected void showInAppNotification(int shortMessageResourceId, int longMessageResourceId, int taskResourceId) {

        InAppNotification.create(shortMessageResourceId, longMessageResourceId)
                .addHeadlineParameterResourceId(taskResourceId).post();
    }
    private void showGetJobStatusTimeOutMessage() {
        InAppNotification.create(R.string.MSG_Short_LostInternetConnection,
                R.string.MSG_Long_LostInternetConnection).addMessageParameterResourceId(R.string.Task_Service_RDT).post();
    }

    /**
     * Shown when a job finished with 2000 but the vehicle reported a status other than the
     * expected OK value. The text is the same whatever that status is.
     */
    private void showGetJobStatusErrorMessage(String responseStatusCode) {
        InAppNotification.create(R.string.MSG_Short_AbortedByVehicle,
                R.string.MSG_Long_TryAgainLater).addHeadlineParameterResourceId(R.string.Task_Service_RDT).post();
    }



    public Charger getCharger() {
        return dataSyncManager.getCurrentVehicle().getCharger();
    }

    public boolean isChargingActionRunning() {
        return chargingActionRunning;
    }

    public boolean isChargingSettingsActionRunning() {
        return chargingSettingsActionRunning;
    }

    public boolean isClimaterDeactivated() {
        return dataSyncManager
                .getCurrentVehicle()
                .getMetadata()
                .getFeatureClimater()
                .isDeactivated();
    }

    public InAppNotification.Creator getClimaterDeactivatedInAppNotification() {
        return dataSyncManager
                .getCurrentVehicle()
                .getMetadata()
                .getFeatureClimater()
                .getDeactivatedInAppNotification();
    }

    public Climater getClimater() {
        return dataSyncManager.getCurrentVehicle().getClimater();
    }



    /**
     * Unlike climatisation, the busy flag is set without checking it first. In demo mode the
     * service result is published at once. Otherwise the account snapshot is refreshed and a
     * pre-trip job is submitted, and onStartWindowHeatingFinish clears the flag later.
     */
    public void startWindowHeating() {
        windowHeatingActionRunning = true;
        debugLogManager.logNewAction(de.tellero.carnet.oldapp.electric.climatisation.model.Action.ClimaterActionType.START_WINDOW_HEATING.name(), LogObjectData.Interface.SERVER);
        if (ModApp.getInstance().getDemo()) {
            Vehicle vehicle = dataSyncManager.getCurrentVehicle();
            final String vin = vehicle.getMetadata().getVin();
            Climater climater = climatisationService.startWindowHeating(vin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            windowHeatingActionRunning = false;
            dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
        } else {
            // Clearing isCharging makes the last-update time come from the comfort manager.
            isCharging = false;
            requestBefore();
            startOldWindowHeating();
        }
    }

    /**
     * Mirror of startWindowHeating. Outside demo mode, onStopWindowHeatingFinish clears the flag.
     */
    public void stopWindowHeating() {
        windowHeatingActionRunning = true;
        debugLogManager.logNewAction(de.tellero.carnet.oldapp.electric.climatisation.model.Action.ClimaterActionType.STOP_WINDOW_HEATING.name(), LogObjectData.Interface.SERVER);
        if (ModApp.getInstance().getDemo()) {
            Vehicle vehicle = dataSyncManager.getCurrentVehicle();
            final String vin = vehicle.getMetadata().getVin();
            Climater climater = climatisationService.stopWindowHeating(vin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            windowHeatingActionRunning = false;
            dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
        } else {
            isCharging = false;
            requestBefore();
            stopOldWindowHeating();
        }
    }

    public boolean isWindowHeatingActionRunning() {
        return windowHeatingActionRunning;
    }

    /**
     * Always uses climatisationService, whether or not demo mode is on. The target is written into
     * the cached settings and published before the call, so doStartClimatisation reads the new
     * value back from the vehicle. For example, 2930 deci-Kelvin is 293.0 K, or 19.85 °C.
     */
    public void startClimatisation(int targetTemperatureInDeciKelvin) {
        debugLogManager.logNewAction(de.tellero.carnet.oldapp.electric.climatisation.model.Action.ClimaterActionType.START_CLIMATISATION.name(), LogObjectData.Interface.SERVER);
        isCharging = false;
        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            Vehicle vehicle = dataSyncManager.getCurrentVehicle();
            Climater climater = vehicle.getClimater();
            ClimaterSettings settings = climater.getSettings();
            settings.setTargetTemperature(targetTemperatureInDeciKelvin);
            dataSyncManager.updateData(new ClimaterUpdateRequest(climater));

            doStartClimatisation();
            climatisationActionRunning = false;
        } else {
            // When another climatisation action is running, the action just logged is marked ERROR
            // and nothing is sent.
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
    }

    /**
     * Starts with whatever settings are stored for the vehicle. The return value tells the watch
     * whether the action was accepted.
     */
    public boolean startClimatisationTriggerdByWatch() {
        debugLogManager.logNewAction(de.tellero.carnet.oldapp.electric.climatisation.model.Action.ClimaterActionType.START_CLIMATISATION.name(), LogObjectData.Interface.WATCH);
        isCharging = false;
        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            doStartClimatisation();
            climatisationActionRunning = false;

            return true;
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            return false;
        }
    }

    /**
     * Reads settings and VIN from the current vehicle, calls the service, then logs success and
     * publishes the returned climater.
     */
    private void doStartClimatisation() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        final String vin = vehicle.getMetadata().getVin();
        ClimaterSettings climaterSettings = vehicle.getClimater().getSettings();
        Climater climater;
        try {
            climater = climatisationService.startClimatisation(vin, climaterSettings);
        } catch (RuntimeException e) {
            // Cleared before rethrowing so that a failed service call does not leave climatisation
            // locked. In that case no success is logged.
            climatisationActionRunning = false;
            throw e;
        }
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        climatisationActionRunning = false;
        dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
    }

    public void stopClimatisation() {
        stopClimatisation(LogObjectData.Interface.SERVER);
    }

    public boolean stopClimatisationTriggerdByWatch() {
        return stopClimatisation(LogObjectData.Interface.WATCH);
    }

    /**
     * Returns true when the action was accepted, not when it succeeded. Outside demo mode the flag
     * stays set until onStopClimatingFinish handles the submission reply.
     */
    private boolean stopClimatisation(LogObjectData.Interface triggeredBy) {
        debugLogManager.logNewAction(de.tellero.carnet.oldapp.electric.climatisation.model.Action.ClimaterActionType.STOP_CLIMATISATION.name(), triggeredBy);
        isCharging = false;
        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            if (ModApp.getInstance().getDemo()) {
                final String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
                Climater climater;
                try {
                    climater = climatisationService.stopClimatisation(vin);
                } catch (RuntimeException e) {
                    climatisationActionRunning = false;
                    throw e;
                }
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                climatisationActionRunning = false;

                dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
            } else {
                // Unlike the window-heating actions, this path does not refresh the account
                // snapshot first, so the finish handlers use the account already held.
                stopOldClimatisation();
            }

            return true;
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            return false;
        }
    }

    /**
     * Always goes through climatisationService and does not test the busy flag. The started and
     * finished events bracket the call.
     */
    public void setClimatisationSettings(ClimaterSettings climaterSettings) {
        climatisationSettingsActionRunning = true;
        isCharging = false;

        EventBus.getDefault().post(new ClimatisationEvent.ClimatisationSettingsSyncStarted());

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        final String vin = vehicle.getMetadata().getVin();
        debugLogManager.logNewAction(de.tellero.carnet.oldapp.electric.climatisation.model.Action.ClimaterActionType.SET_CLIMATE_SETTINGS.name(), LogObjectData.Interface.SERVER);
        Climater climater = climatisationService.setClimaterSettings(vin, climaterSettings);
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        climatisationSettingsActionRunning = false;

        EventBus.getDefault().post(new ClimatisationEvent.ClimatisationSettingsSyncFinished());

        dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
    }

    public boolean isClimatisationActionRunning() {
        return climatisationActionRunning;
    }

    public boolean isClimatisationSettingsActionRunning() {
        return climatisationSettingsActionRunning;
    }

    /**
     * Both modes refuse the action while chargingActionRunning is set, marking the just-logged
     * action ERROR and returning false.
     */
    private boolean startCharging(LogObjectData.Interface triggeredBy) {
        debugLogManager.logNewAction(Action.ChargerActionType.START_CHARGING.name(), triggeredBy);
        if (ModApp.getInstance().getDemo()) {
            if (!chargingActionRunning) {
                chargingActionRunning = true;
                final String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
                // The demo start uses the maximum current stored in the vehicle's current charger
                // settings.
                int chargingRate = dataSyncManager.getCurrentVehicle().getCharger().getSettings().getMaxChargeCurrent();
                Charger charger;
                try {
                    charger = chargerService.startCharging(vin, chargingRate);
                } catch (RuntimeException e) {
                    chargingActionRunning = false;
                    throw e;
                }
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                chargingActionRunning = false;
                dataSyncManager.updateData(new ChargerSyncUpdateRequest(charger));

                return true;
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }
        } else {
            if (!chargingActionRunning) {
                chargingActionRunning = true;
                isCharging = true;
                // Each start replaces the charging manager. stopCharging reuses the current one,
                // so a stop sent before any start or initCharger finds it null and submits
                // nothing, while still returning true with the flag set.
                chargingManager = new ChargingManagerImpl();
                String value = "startRbc";
                invokeBatteryChargingJob(value);
                return true;
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }
        }
    }

    private boolean stopCharging(LogObjectData.Interface triggeredBy) {
        debugLogManager.logNewAction(Action.ChargerActionType.STOP_CHARGING.name(), triggeredBy);
        if (ModApp.getInstance().getDemo()) {
            if (!chargingActionRunning) {
                chargingActionRunning = true;
                final String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
                Charger charger;
                try {
                    charger = chargerService.stopCharging(vin);
                } catch (RuntimeException e) {
                    chargingActionRunning = false;
                    throw e;
                }
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                chargingActionRunning = false;

                dataSyncManager.updateData(new ChargerSyncUpdateRequest(charger));

                return true;
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }
        } else {
            // Outside demo mode the flag is cleared in onStopChargingFinish when the submission
            // reply arrives.
            if (!chargingActionRunning) {
                chargingActionRunning = true;
                isCharging = true;
                String value = "stopRbc";
                invokeBatteryChargingJob(value);
            } else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                return false;
            }

            return true;
        }
    }

    /**
     * Fills the local state from cached data only when both climatisation details and settings are
     * cached for the current account, which is always the case in demo mode. It needs account, set
     * by requestBefore, for the last-update check.
     */
    public void initOldStatus() {
        requestBefore();
        accountId = AppUserManager.getInstance().getCurrAccountId();
        if(hasComfortDetailData() && hasComfortSettingData()){
            NIGetClimatisationDetailsResponseData detailData = null;
            NIGetPreTripClimztsettingResponseData preTripClimztsettingData = null;
            if(getComfortManager() != null) {
                detailData = getComfortManager().getClimatisationDetailsData(accountId);
                ComfortResponseData comfortResponseData = getComfortManager().getComfortResponseData(accountId);
                if(comfortResponseData != null){
                    // A cached comfort response takes precedence over the separately fetched
                    // details, and it also supplies the pre-trip settings.
                    detailData = comfortResponseData.getClimatisationDetailsResponseData();
                    preTripClimztsettingData = comfortResponseData.getPreTripClimztsettingResponseData();
                }
                getComfortManager().getDepartureTimerResponseData(ModApp.getAppUserName(), accountId);
                getComfortManager().setLastUpdateTime(ModApp.getInstance().getApplicationContext(),accountId);
            }
            setClimatisationDetailsData(detailData,preTripClimztsettingData);
            // The last-update text is refreshed only when the loaded account is the one currently
            // being requested.
            if(AppUserManager.getInstance().isCurrRequestByAccountId(account.getAccountInfo().getAccountId())){
                setRefreshLastUpdateTimeValue(ModApp.getInstance().getApplicationContext(),accountId);
            }
        }

    }
    /**
     * With null data the previous windowHeating value is kept. The charging step runs only once a
     * charging manager exists.
     */
    private void setClimatisationDetailsData(NIGetClimatisationDetailsResponseData data,
                                             NIGetPreTripClimztsettingResponseData settingData) {
        if (data != null) {
            data.getOutdoorTemp();
            data.getClimatisationState();
        }
        EVComfortUtils.getTemperatureSettingValue(settingData);
        if(getComfortManager() != null && getChargingManager() != null){

            DBChargingData chargeDetailsData = getChargingManager().getDBChargingData(accountId);

            if(chargeDetailsData != null){
                getChargingManager().getChargingStatus(chargeDetailsData);
            }
        }

        if (data != null) {
            final NIGetClimatisationDetailsResponseData.FrontWindowHeatingState windowHeatFront = data.getFrontWindowHeatingState();
            final NIGetClimatisationDetailsResponseData.RearWindowHeatingState windowHeatBack = data.getRearWindowHeatingState();
            // Heating counts as on if either window is ON. For example, front ON and rear OFF
            // gives true.
            if((windowHeatFront == NIGetClimatisationDetailsResponseData.FrontWindowHeatingState.ON)
                    || (windowHeatBack == NIGetClimatisationDetailsResponseData.RearWindowHeatingState.ON)){
                windowHeating = true;
            }else{
                windowHeating = false;
            }
        }

    }

    /**
     * The no-argument start: demo mode calls the service and clears the flag, and otherwise a
     * startRpc pre-trip job is submitted.
     */
    public void startClimatisation() {
        debugLogManager.logNewAction(de.tellero.carnet.oldapp.electric.climatisation.model.Action.ClimaterActionType.START_CLIMATISATION.name(), LogObjectData.Interface.SERVER);
        isCharging = false;
        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            if (ModApp.getInstance().getDemo()) {
                doStartClimatisation();
                climatisationActionRunning = false;
            } else {
                // The flag stays set until onStartClimatingFinish runs for this request type.
                startOldClimatisation();
            }
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
    }

    /**
     * Message types other than 0, 1, 8 and 9 are ignored. Here the bundle flag is kept as a
     * boolean, while onReceiveHandlerMessage reads an int.
     */
    private void onReceiveMessage(Message message) {
        if (message != null) {
            int messageType = message.what;
            boolean falResponseResult = false;

            if (message.getData() != null) {
                falResponseResult = message.getData().getBoolean("falResponseResult");
            }

            if (messageType == MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH) {
                onStartCharingFinish(falResponseResult, message);
            } else if (messageType == MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_STOP_FINISH) {
                onStopChargingFinish(falResponseResult, message);

            } else if (messageType == ElectricVehicleManager.MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME) {
                setRefreshLastUpdateTimeValue(ModApp.getInstance().getApplicationContext(),accountId);
            }
            else if (messageType == ElectricVehicleManager.MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING){

                excuteJobStatusPoll(falResponseResult, message);
            }
        }
    }

    /**
     * Evaluates one charging job-status reply. A 1011 code polls again. A 2000 code is judged by
     * the status code, or by the charging state when the status code is empty. Any other code ends
     * as a failure.
     */
    private void excuteJobStatusPoll(boolean falResponseResult, Message message) {

        String responseCode = null;

        if (falResponseResult) {
            GetJobStatusResponseData res = (GetJobStatusResponseData) message.obj;
            responseCode = res.getResponseCode();
            String responseStatusCode = res.getResponseStatusCode();
            // Demo mode forces the status that matches the job type, so the job succeeds as soon
            // as the code is 2000.
            if(ModApp.getInstance().getDemo()) {
                // 开启充电
                if ("startRbc".equals(responseType)) {
                    responseStatusCode = "StartChargingOK";
                    // 关闭充电
                } else if ("stopRbc".equals(responseType)) {
                    responseStatusCode = "StopChargingOK";
                }
            }

            String chargingState = res.getChargingState();

            if ("1011".equals(responseCode)) {
                // 标识服务器正在处理请求，需要继续轮询
                getJobStatusPoll();
            } else if ("2000".equals(responseCode)) {
                if (CommonUtils.isEmpty(responseStatusCode)) {
                    responseStatusCodeIsEmpty(chargingState, res);
                } else {
                    responseStatusCodeIsNotEmpty(responseStatusCode, res);
                }
            } else {
                // isFinish false shows the lost-connection message, whatever code the backend
                // sent.
                getJobStatusFail(false, responseCode);
            }
        }else {
            getJobStatusFail(false, responseCode);
        }
    }

    /**
     * && binds tighter than ||, so success needs charging for a startRbc job or off for a stopRbc
     * job. For example, a stopRbc job whose state is still charging fails.
     */
    private void responseStatusCodeIsEmpty(String chargingState, GetJobStatusResponseData res) {
        if("charging".equals(chargingState) && "startRbc".equals(responseType) ||
                "off".equals(chargingState) && "stopRbc".equals(responseType)){
            getJobStatusSuccess(res);
        }else {
            getJobStatusFail(false,res.getResponseCode());
        }
    }



    /**
     * The OK codes are compared ignoring case. A non-matching status shows the aborted-by-vehicle
     * message, and polling stops without calling getJobStatusFail.
     */
    private void responseStatusCodeIsNotEmpty(String responseStatusCode, GetJobStatusResponseData res) {
        if ("startRbc".equals(responseType)) {
            if ("StartChargingOK".equalsIgnoreCase(responseStatusCode)) {
                getJobStatusSuccess(res);
            } else {
                showGetJobStatusErrorMessage(responseStatusCode);
            }
        } else if ("stopRbc".equals(responseType)) {
            if ("StopChargingOK".equalsIgnoreCase(responseStatusCode)) {
                getJobStatusSuccess(res);
            } else {
                showGetJobStatusErrorMessage(responseStatusCode);
            }
        }
    }


    /**
     * On a success result with a body, the charging details are refreshed, the transaction is
     * recorded, and the status is queried at once. Further polls follow from 1011 replies.
     */
    private void onStopChargingFinish(boolean falResponseResult, Message message) {
        InvokeBatteryChargingJobResponseData stopRes = (InvokeBatteryChargingJobResponseData) message.obj;


        if (falResponseResult) {
            stopRes = (InvokeBatteryChargingJobResponseData) message.obj;
            if(stopRes != null){
                getChargingManager().refreshChargingDetails();
                transactionId = stopRes.getTransactionId();
                responseType = stopRes.getResponseType();
                startTimeMillis = OldTimeUtils.getCurrentTimeMillis();
                getJobStatus(transactionId);
            }
        } else {

            showStopChargingJobFailedMessage(stopRes);
        }
        // Cleared whatever the result, so the busy flag covers only the submission, not the
        // polling.
        chargingActionRunning = false;
        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);
    }

    /**
     * Needs this.account to be set. In this method the local String account shadows that field.
     */
    private void showStopChargingJobFailedMessage(
            InvokeBatteryChargingJobResponseData res) {
        String account = this.account.getAccountInfo().getAccountId();
        SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(account);
        if(selectCarInfo != null){
            // Charging status -1 is stored in the cached car info before the message is built.
            selectCarInfo.setChargingStatus(-1);
        }
        String sTop = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Charging_Stop);
        String nullMsg = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(),R.string.error_basic_taskcommunicationbe,sTop);
        String errorMsg = nullMsg;
        if(res != null){

            String responseCode = res.getResponseCode();
            if("1006".equals(responseCode)){
               errorMsg = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(),R.string.error_basic_taskcommunicationbe,sTop);

            }else if("1041".equals(responseCode)){
                errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                // Besides the message, 1041 delivers the expired-session notice. 1006 leads to the
                // same text as the default.
                CommonManager.deliverExpiredSessionMsg(errorMsg);
            }
        }

        showStopChargingFailedMessage(errorMsg);
    }

    private void showStopChargingFailedMessage(String failMessage) {
        InAppNotification.create(R.string.Task_Charging_Stop)
                .addMessageParameter(failMessage).post();
        // Here account is the NIAccount field, not a local id string.
        if(AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()){
            EVCommonUtils.deliverRecentVehicleStatusMessage(account);
        }
    }

    /**
     * Mirror of onStopChargingFinish for startRbc: refresh, record the transaction, start polling,
     * then clear the busy flag and post the metadata event in every case.
     */
    private void onStartCharingFinish(boolean falResponseResult, Message message) {
        InvokeBatteryChargingJobResponseData startRes = (InvokeBatteryChargingJobResponseData) message.obj;
        if (falResponseResult) {
            if(startRes != null){
                getChargingManager().refreshChargingDetails();
                transactionId = startRes.getTransactionId();
                responseType = startRes.getResponseType();
                startTimeMillis = OldTimeUtils.getCurrentTimeMillis();
                getJobStatus(transactionId);
            }
        } else {

            showStartChargingJobFailedMessage(startRes);
        }

        chargingActionRunning = false;

        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);
    }

    /**
     * Same handling as the stop variant, with the start-charging task name in the messages.
     */
    private void showStartChargingJobFailedMessage(
            InvokeBatteryChargingJobResponseData res) {
        String account = this.account.getAccountInfo().getAccountId();
        SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(account);
        if(selectCarInfo != null){
            selectCarInfo.setChargingStatus(-1);
        }
        String sTop = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Charging_Start);
        String nullMsg = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(),R.string.error_basic_taskcommunicationbe,sTop);
        String errorMsg = nullMsg;
        if(res != null){

            String responseCode = res.getResponseCode();
            if("1006".equals(responseCode)){
               errorMsg = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(),R.string.error_basic_taskcommunicationbe,sTop);

            }else if("1041".equals(responseCode)){
                errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                CommonManager.deliverExpiredSessionMsg(errorMsg);
            }
        }

        showStartChargingFailedMessage(errorMsg);
    }

    /**
     * Requires a charging manager. The reply comes back on handler, where type 0 goes to
     * onStartCharingFinish and type 1 to onStopChargingFinish.
     */
    private void invokeBatteryChargingJob(String value) {

        InvokeBatteryChargingJobRequestData
                requestData = new InvokeBatteryChargingJobRequestData();
        setDelayTime(requestData, 2000);
        AppUserManager appUserManager = AppUserManager.getInstance();
        requestData.setChargingJobAccountId(appUserManager.getCurrAccountId());
        requestData.setChargingJobTcuId(appUserManager.getCurrTcuId());
        requestData.setChargingJobVin(appUserManager.getCurrVin());
        requestData.setRequestType(value);

        if(getChargingManager() != null){
            getChargingManager().invokeBatteryChargingJob(handler,requestData);

        }
    }

    /**
     * Does nothing for a null request.
     */
    protected void setDelayTime(NIFalBaseRequestData requestData,
                                long delayTime) {
        if (requestData != null) {
            requestData.setDelayTime(delayTime);
        }
    }

    public IChargingManager getChargingManager() {
        return chargingManager;
    }

    /**
     * The next startCharging or initCharger replaces a manager set here.
     */
    public void setChargingManager(IChargingManager chargingManager) {
        this.chargingManager = chargingManager;
    }

    private void showStartChargingFailedMessage(String failMessage) {
        InAppNotification.create(R.string.Task_Charging_Start)
                .addMessageParameter(failMessage).post();
        if(AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()){
            EVCommonUtils.deliverRecentVehicleStatusMessage(account);
        }
    }
    /**
     * Takes the account used later by failure messages and comfort job-status requests. Methods
     * that need those fields should call this first.
     */
    private void requestBefore() {
        account = AppUserManager.getInstance().getCurrAccount();

    }
    /**
     * Stores window heat status 0 in the cached car info before submitting. A failed reply or a
     * comfort job-status reply overwrites it with -1.
     */
    private void startOldWindowHeating() {
        String accId = AppUserManager.getInstance().getCurrAccountId();
        SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
        if (selectCarInfo != null) {
            selectCarInfo.setWindowHeatStatus(0);
        }
        configurePreTripClimatisation(REQUEST_TYPE_START_WINDOW_HEATING,
                "startWindowHeating", 2000,ModApp.getInstance().getDemo());
    }

    /**
     * Stop stores window heat status 1 before its stopWindowHeating request.
     */
    private void stopOldWindowHeating() {
        String accId = AppUserManager.getInstance().getCurrAccountId();
        SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
        if (selectCarInfo != null) {
            selectCarInfo.setWindowHeatStatus(1);
        }
        configurePreTripClimatisation(REQUEST_TYPE_STOP_WINDOW_HEATING,
                "stopWindowHeating", 2000,ModApp.getInstance().getDemo());
    }

    /**
     * Climate status goes to 0 here. onStartClimatingFinish later sets 1 on success or 0 on
     * failure.
     */
    private void startOldClimatisation() {
        String accId = AppUserManager.getInstance().getCurrAccountId();
        SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
        if (selectCarInfo != null) {
            selectCarInfo.setClimateStatus(0);
        }
        configurePreTripClimatisation(REQUEST_TYPE_START_CLIMATING,
                "startRpc", 2000,ModApp.getInstance().getDemo());
    }

    /**
     * Stop stores climate status 1. onStopClimatingFinish sets 0 on success and 1 on failure.
     */
    private void stopOldClimatisation() {
        String accId = AppUserManager.getInstance().getCurrAccountId();
        SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
        if (selectCarInfo != null) {
            selectCarInfo.setClimateStatus(1);
        }
        configurePreTripClimatisation(REQUEST_TYPE_STOP_CLIMATING,
                "stopRpc", 2000,ModApp.getInstance().getDemo());
    }


    /**
     * Builds the request from the cached pre-trip settings, then sets the request-type string and
     * the delay. The int requestType goes to the manager alongside, and onReceiveHandlerMessage
     * compares the requestType in the reply bundle with these REQUEST_TYPE values.
     */
    private void configurePreTripClimatisation(int requestType,
                                               String requestStype, long delayTime, boolean isDemo) {

        NIConfigurePreTripClimatisationRequestData requestData = getConfigurePreTripClimatisationRequestData();
        // If the converter returned null, the setters are skipped and null is handed to the
        // manager.
        if (requestData != null) {

            requestData.setConfigPreTripClimatRequestType(requestStype);
            requestData.setDelayTime(delayTime);
        }
        if(getComfortManager() != null){
            getComfortManager().configruePreTripClimztSetting(requestType, messageHandler, requestData, isDemo);
        }
    }

    /**
     * Every call builds and stores a fresh ComfortManagerImpl, so the null checks around its calls
     * always pass and no state is kept in the instance between calls.
     */
    public IComfortManager getComfortManager() {
        return comfortManager = new ComfortManagerImpl();
    }

    public void setComfortManager(IComfortManager comfortManager) {
        this.comfortManager = comfortManager;
    }





    /**
     * When getComfortResponseData returns null for the current account, the request built above
     * is returned unconverted. Otherwise the request returned by the converter replaces it.
     */
    private NIConfigurePreTripClimatisationRequestData getConfigurePreTripClimatisationRequestData() {
        AppUserManager appUserManager = AppUserManager.getInstance();
        String accId = appUserManager.getCurrAccountId();
        String tcuId = appUserManager.getCurrTcuId();
        String vin = appUserManager.getCurrVin();
        NIConfigurePreTripClimatisationRequestData requestData = new NIConfigurePreTripClimatisationRequestData();
        requestData.setConfigPreTripClimatAccountId(accId);
        requestData.setConfigPreTripClimatTcuId(tcuId);
        requestData.setConfigPreTripClimatVin(vin);
        if(getComfortManager() != null){
            ComfortResponseData comfortResponseData =  getComfortManager().getComfortResponseData(accId);
            if (comfortResponseData != null) {
                requestData = getComfortManager().converToConfigPreTripClimatisationRequestData(requestData, comfortResponseData.getPreTripClimztsettingResponseData());
            }
        }
        return requestData;
    }



    /**
     * 处理消息或刷新界面
     */
    private void onReceiveHandlerMessage(Message message) {
        // The bundle flag is read as an int here. Bundle.getInt returns 0 when the key is absent,
        // as it does for requestType, and isDemo defaults to false.
        if (message != null) {

            int messagetType = message.what;//消息类型
            int result = 0;
            int requestType = 0;
            boolean isDemo = false;
            if(message.getData() != null){
                result = message.getData().getInt("falResponseResult");
                requestType = message.getData().getInt("requestType");
                isDemo = message.getData().getBoolean("isDemo");
            }
            String accId = AppUserManager.getInstance().getCurrAccountId();
            String userId = ModApp.getAppUserName();

            // Details are taken only when result equals 1. They are saved even when null, and
            // detailResult is recorded before the completion count moves.
            if (messagetType == MESSAGE_TYPE_GET_CLIMATISATION_DETAILS) {
                NIGetClimatisationDetailsResponseData data = null;
                String detailStatus = "";
                if(result == 1) {
                    NIGetClimatisationDetailsResponse detailResponse = (NIGetClimatisationDetailsResponse)message.obj;
                    if(detailResponse != null) {
                        data = detailResponse.getData();
                        detailStatus = detailResponse.getResponseCode();
                    }
                }
                saveClimatisationDetailsDataToDb(accId,userId,data);
                detailResult = result;
                onRequestDetailFinish(result, requestType, detailStatus);
            } else if (messagetType == MESSAGE_TYPE_GET_PRETRIP_CLIMZT_SETTING) {
                // 取客户默认空调设置
                NIGetPreTripClimztsettingResponseData settingData = null;
                String settingStatus = "";
                // Settings are saved only on success, always with save type 1 whatever requestType
                // the reply carried.
                if(OldEVConstant.isFALResultSuccess(result)) {
                    NIGetPreTripClimztsettingResponse response = (NIGetPreTripClimztsettingResponse) message.obj;
                    if(response != null) {
                        settingData = response.getData();
                        settingStatus = response.getResponseCode();
                    }
                    savePreTripClimztsettingDataToDB(1,accId,userId,settingData);
                }
                settingResult = result;
                onRequestDetailFinish(result, requestType, settingStatus);
            } else if (messagetType == MESSAGE_TYPE_START_CLIMATISATION) {
                // The four submission replies share one handler, which tells them apart by the
                // bundle's requestType, not by message type.
                onClimatingGetStatusJob(requestType,
                        (NIConfigurePreTripClimatisationResponse) message.obj, result, isDemo);
            } else if (messagetType == MESSAGE_TYPE_STOP_CLIMATISATION) {
                onClimatingGetStatusJob(requestType,
                        (NIConfigurePreTripClimatisationResponse) message.obj, result, isDemo);
            } else if (messagetType == MESSAGE_TYPE_START_WINDOW_HEATING) {
                onClimatingGetStatusJob(requestType,
                        (NIConfigurePreTripClimatisationResponse) message.obj, result, isDemo);
            } else if (messagetType == MESSAGE_TYPE_STOP_WINDOW_HEATING) {
                onClimatingGetStatusJob(requestType,
                        (NIConfigurePreTripClimatisationResponse) message.obj, result, isDemo);
            } else if (messagetType == MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING) {
                // After a successful configure, the pre-trip settings are fetched again with no
                // delay and the configuring flag set. A failed configure is ignored.
                if(OldEVConstant.isFALResultSuccess(result)) {
                    boolean isConfiguring = true;
                    // 查询客户默认空调设置
                    getPreTripClimztSetting(REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING,0,isConfiguring);
                }
            } else if (messagetType == MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME) {
                // Type 8 reloads the cached comfort data through initData.
                initData();
            } else if (messagetType == MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME) {
                if (account != null && account.getAccountInfo() != null
                        && AppUserManager.getInstance().isCurrRequestByAccountId(account.getAccountInfo().getAccountId())) {
                    setRefreshLastUpdateTimeValue(ModApp.getInstance().getApplicationContext(),accId);
                }
            } else if (messagetType == MESSAGE_TYPE_GET_COMFORT_JOB_STATUS) {
                // The status response is saved only on success, but the finish path runs either
                // way so that the busy flags are cleared.
                GetComfortJobStatusResponse res = (GetComfortJobStatusResponse)message.obj;
                if(OldEVConstant.isFALResultSuccess(result)){
                    saveComfortStatusJobResponseData(requestType ,res);
                }
                onClimatingGetStatusJobFinish(requestType, result, res, isDemo);
            }
        }
    }


    /**
     * Counts completed detail and setting replies. From the third completion on
     * (REQUEST_MAX_COUNT), data is reloaded if any of the detail, setting or timer results was a
     * success. For example, details fail and settings succeed, so the third completion calls
     * initData.
     */
    private void onRequestDetailFinish(int result, int requestType, String status) {
        int requestDetailCount = getRequestDetailCount();
        setRequestDetailCount(++requestDetailCount);
        // 请求完成次数达到上限后，任一请求成功则重新加载数据
        if (getRequestDetailCount() >= REQUEST_MAX_COUNT) {
            boolean flag = true;
            // Only setRequestDetailCount resets the count, so every completion after the third is
            // tested again.
            boolean isFinish = (OldEVConstant.isFALResultSuccess(detailResult))
                    || (OldEVConstant.isFALResultSuccess(settingResult))
                    || (OldEVConstant.isFALResultSuccess(timerResult));
            if(isFinish == false){
                flag = false;
            }
            if (flag) {
                if(requestType == REQUEST_TYPE_CONFIG_PRECLIMZT_SETTING){
                    OldEVConstant.isFALResultSuccess(result);
                }
                initData();
            }
        }
    }


    private void saveClimatisationDetailsDataToDb(String accId, String userId, NIGetClimatisationDetailsResponseData data) {

        if (getComfortManager() != null) {
            getComfortManager().saveClimatisationDetailsDataToDb(accId,userId,data);
        }
    }


    private void savePreTripClimztsettingDataToDB(int requestType,String accId, String userId, NIGetPreTripClimztsettingResponseData data) {
        if (getComfortManager() != null) {
            getComfortManager().savePreTripClimztsettingResponseDataToDB(requestType,accId,userId,data);
        }

    }

    public void setRequestDetailCount(int requestDetailCount) {
        this.requestDetailCount = requestDetailCount;
    }

    public int getRequestDetailCount() {
        return requestDetailCount;
    }

    public void setWindowHeating(Boolean windowHeating) {
        this.windowHeating = windowHeating;
    }



    // 处理空调和车窗加热请求的结果
    private void onClimatingGetStatusJob(int requestType,
                                         NIConfigurePreTripClimatisationResponse response, int result,
                                         boolean isDemo) {

        // When no account snapshot exists, the first account in the list whose VIN equals the
        // current car VIN is used. The loop keeps going, so the last match wins. A null list ends
        // the handling.
        if (account == null) {
            List<NIAccount> accountList = AppUserManager.getInstance()
                    .getAccountList();
            if (accountList == null) {
                return;
            }

            for (int i = 0; i < accountList.size(); i++) {
                if (accountList.get(i).getAccountInfo().getVin().equals(AppUserManager.getInstance().getCurrCarVin())) {
                    account = accountList.get(i);
                }
            }

        }

        // A successful submission starts a comfort job-status query with the transaction id from
        // the response header. Its reply returns on messageHandler.
        if(OldEVConstant.isFALResultSuccess(result)){
            if (getComfortManager() != null && response != null) {
                NIFalCommonResponseHeader header = (NIFalCommonResponseHeader) response
                        .getHeader();
                String eventTansactionId = header.getTransactionId();

                GetComfortJobStatusRequestData requestData = new GetComfortJobStatusRequestData();
                requestData.setComfortJobAccountId(account.getAccountInfo().getAccountId());
                requestData.setComfortJobTcuId(account.getAccountInfo().getTcuid());
                requestData.setComfortJobVin(account.getAccountInfo().getVin());

                requestData.setComfortRequestType(EVComfortUtils
                        .convertToConfigPreSettingRequestType(requestType));
                requestData.setComfortEventTransId(eventTansactionId);

                // Records when the status request was sent.
                getComfortManager().setRequestComfortJobStatusTime(
                        System.currentTimeMillis());

                getComfortManager().getComfortJobStatus(messageHandler,
                        requestData, isDemo);
            }
        }else{
            // On a failed submission the cached status is first set to -1. The matching finish
            // method then overwrites it, for example with 0 after a failed climatisation start.
            if(requestType == REQUEST_TYPE_START_CLIMATING){
                // 保存启动空调的空调状态
                String accId = account.getAccountInfo().getAccountId();
                SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
                if (selectCarInfo != null) {
                    selectCarInfo.setClimateStatus(-1);
                }

                onStartClimatingFinish("", result, response,null);

            }else if( requestType == REQUEST_TYPE_STOP_CLIMATING){
                // 保存停止空调的空调状态
                String accId = account.getAccountInfo().getAccountId();
                SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
                if (selectCarInfo != null) {
                    selectCarInfo.setClimateStatus(-1);
                }
                onStopClimatingFinish("", result, response,null);
            }else if(requestType == REQUEST_TYPE_START_WINDOW_HEATING){
                // 保存启动窗口加热后的窗口加热状态
                String accId = account.getAccountInfo().getAccountId();
                SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
                if (selectCarInfo != null) {
                    selectCarInfo.setWindowHeatStatus(-1);
                }
                onStartWindowHeatingFinish("", result, response,null);
            }else if (requestType == REQUEST_TYPE_STOP_WINDOW_HEATING){
                String accId = account.getAccountInfo().getAccountId();
                SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
                if (selectCarInfo != null) {
                    selectCarInfo.setWindowHeatStatus(-1);
                }
                onStopWindowHeatingFinish("", result, response,null);
            }
            // The broadcast goes out only on failure, and only while the account is still the one
            // being requested.
            if(AppUserManager.getInstance().isCurrRequestByAccountId(account.getAccountInfo().getAccountId())){
                Intent mIntent = new Intent("broadcast_ev_comfort");
                ModApp.getInstance().getApplicationContext().sendBroadcast(mIntent);
            }
        }

    }

    /**
     * Updates the climatisation state in the cached comfort response of the current account, if
     * that response and its details exist.
     */
    private void setClimatisationDetailsClimatisationState(
            NIGetClimatisationDetailsResponseData.ClimatsationState climatsationState) {
        if(getComfortManager() != null){
            ComfortResponseData comfortResponseData =  getComfortManager().getComfortResponseData(AppUserManager.getInstance().getCurrAccountId());

            if(comfortResponseData != null && comfortResponseData.getClimatisationDetailsResponseData() != null){
                comfortResponseData.getClimatisationDetailsResponseData().setClimatisationState(climatsationState);
            }
        }
    }

    private void showStartClimatingFailedMessage(String failMessage) {
        InAppNotification.create(R.string.Task_Climate_Start)
                .addMessageParameter(failMessage).post();
        if(AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()){
            EVCommonUtils.deliverRecentVehicleStatusMessage(account);
        }

    }

    /**
     * errorCode picks the text from the status code. errorCodeOne is the response code of the
     * comfort job status, and a 1041 there overrides every other text. A result that is neither
     * timeout nor failure still shows the notification with an empty message.
     */
    private void onStartClimatingFinish(String errorCode, int result,
                                        NIConfigurePreTripClimatisationResponse response, String errorCodeOne) {
        if (OldEVConstant.isFALResultSuccess(result)) {
            String account = this.account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(account);
            if(selectCarInfo != null){
                selectCarInfo.setClimateStatus(1);
            }

            setClimatisationDetailsClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.HEATING);
        } else {
            String account = this.account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(account);
            if(selectCarInfo != null){
                selectCarInfo.setClimateStatus(0);
            }
            String errorMsg = "";
            // A timeout uses its own text. Only the failed branch checks the submission response
            // and errorCodeOne.
            if (OldEVConstant.isFALResultTimeout(result)) {
                errorMsg = EVComfortUtils.getStartClimatisationTimeoutMessage(ModApp.getInstance().getApplicationContext(),errorCode);
            } else if (OldEVConstant.isFALResultFailed(result)) {
                errorMsg = EVComfortUtils.getStartClimatisationErrorMessage(ModApp.getInstance().getApplicationContext(),errorCode);

                if(response != null ){

                    String responseCode = response.getResponseCode();
                    if("1006".equals(responseCode)){
                        String sTop = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Climate_Start);
                        errorMsg = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(),R.string.error_basic_taskcommunicationbe,sTop);
                    }else if("1041".equals(responseCode)){
                        errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                        CommonManager.deliverExpiredSessionMsg(errorMsg);
                    }
                }
                if("1041".equals(errorCodeOne)){
                    errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                    CommonManager.deliverExpiredSessionMsg(errorMsg);
                }

            }

            showStartClimatingFailedMessage(errorMsg);
        }

        // Runs for success and failure alike, so the busy flag never outlives this call.
        climatisationActionRunning = false;
        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);

    }

    private void showStopClimatingFailedMessage(String failMessage) {
        InAppNotification.create(R.string.Task_Climate_Stop)
                .addMessageParameter(failMessage).post();
        if(AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()){
            EVCommonUtils.deliverRecentVehicleStatusMessage(account);
        }
    }

    /**
     * Mirror of the start handler with the status values swapped. A stop timeout also posts a
     * LoginButtonClickEvent, and a result that is neither timeout nor failure shows no message.
     */
    private void onStopClimatingFinish(String errorCode, int result,
                                       NIConfigurePreTripClimatisationResponse response, String errorCodeOne) {
        if (OldEVConstant.isFALResultSuccess(result)) {
            String account = this.account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(account);
            if(selectCarInfo != null){
                selectCarInfo.setClimateStatus(0);
            }

            setClimatisationDetailsClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.OFF);
        } else {
            String account = this.account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(account);
            if(selectCarInfo != null){
                selectCarInfo.setClimateStatus(1);
            }


            String errorMsg = "";
            if (OldEVConstant.isFALResultTimeout(result)) {
                errorMsg = EVComfortUtils.getStopClimatisationTimeoutMessage(ModApp.getInstance().getApplicationContext(),errorCode);
                showStopClimatingFailedMessage(errorMsg);
                EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
            } else if (OldEVConstant.isFALResultFailed(result)) {
                errorMsg = EVComfortUtils.getStopClimatisationErrorMessage(ModApp.getInstance().getApplicationContext(),errorCode);
                if(response != null ){

                    String responseCode = response.getResponseCode();
                    if("1006".equals(responseCode)){
                        String sTop = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Climate_Stop);
                        errorMsg = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(),R.string.error_basic_taskcommunicationbe,sTop);
                    }else if("1041".equals(responseCode)){
                        errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                        CommonManager.deliverExpiredSessionMsg(errorMsg);
                    }
                }

                if("1041".equals(errorCodeOne)){
                    errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                    CommonManager.deliverExpiredSessionMsg(errorMsg);
                }

                showStopClimatingFailedMessage(errorMsg);

            }

        }

        climatisationActionRunning = false;

        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);

    }

    private void showStartWindowHeatingFailedMessage(String failMessage) {
        InAppNotification.create(R.string.Task_WindowHeating_Start)
                .addMessageParameter(failMessage).post();
        if(AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()){
            EVCommonUtils.deliverRecentVehicleStatusMessage(account);
        }
    }

    /**
     * Success sets both front and rear heating to ON in the cached details. The cached car info is
     * not changed here.
     */
    private void onStartWindowHeatingFinish(String errorCode, int result,
                                            NIConfigurePreTripClimatisationResponse response, String errorCodeOne) {
        if (OldEVConstant.isFALResultSuccess(result)) {
            setClimatisationDetailsWindowHeatingState(NIGetClimatisationDetailsResponseData.FrontWindowHeatingState.ON,NIGetClimatisationDetailsResponseData.RearWindowHeatingState.ON);
        } else {
            String errorMsg = "";
            if (OldEVConstant.isFALResultTimeout(result)) {
                errorMsg = EVComfortUtils.getStartWinHeatingTimeoutMessage(ModApp.getInstance().getApplicationContext());
                showStartWindowHeatingFailedMessage(errorMsg);
            } else if (OldEVConstant.isFALResultFailed(result)) {
                errorMsg = EVComfortUtils.getStartWinHeatingErrorMessage(ModApp.getInstance().getApplicationContext(),errorCode);

                if(response != null ){

                    String responseCode = response.getResponseCode();
                    if("1006".equals(responseCode)){
                        String sTop = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_WindowHeating_Start);
                        errorMsg = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(),R.string.error_basic_taskcommunicationbe,sTop);
                    }else if("1041".equals(responseCode)){
                        errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                        CommonManager.deliverExpiredSessionMsg(errorMsg);
                    }
                }

                if("1041".equals(errorCodeOne)){
                    errorMsg = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
                    CommonManager.deliverExpiredSessionMsg(errorMsg);
                }

                showStartWindowHeatingFailedMessage(errorMsg);

            }

        }

        windowHeatingActionRunning = false;

        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);


    }

    /**
     * Both window states are always written together.
     */
    private void setClimatisationDetailsWindowHeatingState(
            NIGetClimatisationDetailsResponseData.FrontWindowHeatingState frontWindowHeatingState,
            NIGetClimatisationDetailsResponseData.RearWindowHeatingState rearWindowHeatingState) {
        if(getComfortManager() != null){
            ComfortResponseData comfortResponseData =  getComfortManager().getComfortResponseData(AppUserManager.getInstance().getCurrAccountId());
            if(comfortResponseData != null && comfortResponseData.getClimatisationDetailsResponseData() != null){
                comfortResponseData.getClimatisationDetailsResponseData().setFrontWindowHeatingState(frontWindowHeatingState);
                comfortResponseData.getClimatisationDetailsResponseData().setRearWindowHeatingState(rearWindowHeatingState);
            }
        }
    }

    private void showStopWindowHeatingFailedMessage(String failMessage) {
        InAppNotification.create(R.string.Task_WindowHeating_Stop)
                .addMessageParameter(failMessage).post();
        if(AppUserManager.getInstance().isLogin()||ModApp.getInstance().getDemo()){
            EVCommonUtils.deliverRecentVehicleStatusMessage(account);
        }
    }

    /**
     * Records the configuring flag before the request. The reply arrives on messageHandler as a
     * pre-trip-setting message.
     */
    private void getPreTripClimztSetting(int requestType, long delayTime, boolean isConfigruePreTripSetting) {
        if (getComfortManager() != null) {
            setConfigruePreTripClimztSetting(isConfigruePreTripSetting);
            AppUserManager appUserManager = AppUserManager.getInstance();
            NIGetPreTripClimztsettingRequestData requestData = new NIGetPreTripClimztsettingRequestData();
            requestData.setPreTripClimztAccountId(appUserManager.getCurrAccountId());
            requestData.setPreTripClimztTcuId(appUserManager.getCurrTcuId());
            requestData.setPreTripClimztVin(appUserManager.getCurrVin());
            requestData.setDelayTime(delayTime);
            getComfortManager().getPreTripClimztSetting(requestType, messageHandler, requestData);
        }
    }

    public boolean isConfigruePreTripClimztSetting() {
        return isConfigruePreTripClimztSetting;
    }

    public void setConfigruePreTripClimztSetting(boolean isConfigruePreTripClimztSetting) {
        this.isConfigruePreTripClimztSetting = isConfigruePreTripClimztSetting;
    }

    protected void setRefreshLastUpdateTimeValue(Context context, String accId) {
        getRefreshLastUpdateTime(context, accId);
    }

    /**
     * Defaults to "---", or to the app default-time resource when a context is given. isCharging
     * picks the charging manager, if one exists, or a fresh comfort manager, and the manager's
     * value replaces the default.
     */
    protected String getRefreshLastUpdateTime(Context context, String accId) {
        String lastUpdateTime = "---";
        if (context != null) {
            lastUpdateTime = context.getResources().getString(R.string.app_default_time);
        }
        if (isCharging) {
            IChargingManager chargingManager = getChargingManager();
            if (chargingManager != null) {
                lastUpdateTime = chargingManager.getLastUpdateTime(ModApp.getInstance().getApplicationContext(), accId);
            }
        } else {
            IComfortManager comfortManager = getComfortManager();
            if (comfortManager != null) {
                lastUpdateTime = comfortManager.getLastUpdateTime(ModApp.getInstance().getApplicationContext(), accId);
            }
        }
        return lastUpdateTime;
    }

    /**
     * Same cache checks as initOldStatus, but it only reads the cached comfort data and sets the
     * last-update time. No local state or UI changes.
     */
    private void initData() {
        requestBefore();
        accountId = AppUserManager.getInstance().getCurrAccountId();
        if (hasComfortDetailData() && hasComfortSettingData() && getComfortManager() != null) {
            getComfortManager().getClimatisationDetailsData(accountId);
            ComfortResponseData comfortResponseData = getComfortManager().getComfortResponseData(accountId);
            if (comfortResponseData != null) {
                comfortResponseData.getClimatisationDetailsResponseData();
                comfortResponseData.getPreTripClimztsettingResponseData();
            }
            getComfortManager().getDepartureTimerResponseData(ModApp.getAppUserName(), accountId);
            getComfortManager().setLastUpdateTime(ModApp.getInstance().getApplicationContext(), accountId);
        }
    }

    /**
     * Demo mode always reports cached data. Otherwise it checks the store for accountId, which
     * callers refresh first.
     */
    private boolean hasComfortDetailData() {
        boolean hasData = false;
        if (ModApp.getInstance().getDemo()) {
            hasData = true;
        } else if (getComfortManager() != null && getComfortManager().existClimatisationDetailData(accountId)) {
            hasData = true;
        }
        return hasData;
    }

    private boolean hasComfortSettingData() {
        boolean hasData = false;
        if (ModApp.getInstance().getDemo()) {
            hasData = true;
        } else if (getComfortManager() != null && getComfortManager().existClimatisationSettingData(accountId)) {
            hasData = true;
        }
        return hasData;
    }

    /**
     * Saved under the current account and app user, together with the request type.
     */
    private void saveComfortStatusJobResponseData(int requestType, GetComfortJobStatusResponse response) {
        if (getComfortManager() != null) {
            String accId = AppUserManager.getInstance().getCurrAccountId();
            String userId = ModApp.getAppUserName();
            getComfortManager().saveComfortJobStatusResponseData(requestType, response, accId, userId);
        }
    }

    /**
     * Success sets both windows to OFF. On failure a timeout or a failed result shows the
     * stop-heating message, and windowHeatingActionRunning is cleared in every case.
     */
    private void onStopWindowHeatingFinish(String errorCode, int result,
                                           NIConfigurePreTripClimatisationResponse response, String errorCodeOne) {
        if (OldEVConstant.isFALResultSuccess(result)) {
            setClimatisationDetailsWindowHeatingState(NIGetClimatisationDetailsResponseData.FrontWindowHeatingState.OFF,NIGetClimatisationDetailsResponseData.RearWindowHeatingState.OFF);
        } else {
            String errorMsg = "";
            if (OldEVConstant.isFALResultTimeout(result)) {

                errorMsg = EVComfortUtils.getStopWinHeatingTimeoutMessage(ModApp.getInstance().getApplicationContext());
                showStopWindowHeatingFailedMessage(errorMsg);
            } else if (OldEVConstant.isFALResultFailed(result)) {
                errorMsg = EVComfortUtils.getStopWinHeatingErrorMessage(ModApp.getInstance().getApplicationContext(),errorCode);

                if (response != null) {

                    String responseCode = response.getResponseCode();
                    if ("1006".equals(responseCode)) {
                        String sTop = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_WindowHeating_Stop);
                        errorMsg = EVCommonUtils
                                .getText(ModApp.getInstance().getApplicationContext(),
                                        R.string.error_basic_taskcommunicationbe,
                                        sTop);
                    } else if ("1041".equals(responseCode)) {
                        errorMsg = ModApp.getInstance().getApplicationContext()
                                .getString(R.string.error_session_tokenexpired);
                        CommonManager.deliverExpiredSessionMsg(errorMsg);
                    }
                }
                if ("1041".equals(errorCodeOne)) {
                    errorMsg = ModApp.getInstance().getApplicationContext()
                            .getString(R.string.error_session_tokenexpired);
                    CommonManager.deliverExpiredSessionMsg(errorMsg);
                }
                showStopWindowHeatingFailedMessage(errorMsg);

            }

        }

        windowHeatingActionRunning = false;

        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);
    }

    public boolean isWindowHeating() {
        return windowHeating;
    }



    /**
     * Turns a comfort job-status reply into the finish call for the matching request type. The
     * lower-cased status code becomes errorCode and the response code becomes errorCodeOne. The
     * submission response passed on is null, so only errorCodeOne can bring the session-expired
     * text.
     */
    private void onClimatingGetStatusJobFinish(int requestType, int result,
                                               GetComfortJobStatusResponse response, boolean isDemo) {
        String resStatusCode = "";
        String errorCode = "";

        if (response != null && response.getData() != null) {
            resStatusCode = response.getData().getResponseStatusCode();

        }
        if (TextUtils.isEmpty(resStatusCode) == false) {
            // Only a non-empty status is lower-cased. An empty or missing one stays empty.
            resStatusCode = resStatusCode.toLowerCase();
        }

        if (response != null) {
            errorCode = response.getResponseCode();
        }

        if (isDemo) {
            // Forcing 2000 in demo mode means errorCodeOne can never match 1041 there.
            errorCode = "2000";
        }


        if(requestType == REQUEST_TYPE_START_CLIMATING){
            // 保存启动空调的空调状态
            String accId = account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
            if (selectCarInfo != null) {
                selectCarInfo.setClimateStatus(-1);
            }

            onStartClimatingFinish(resStatusCode, result, null,errorCode);
        }else if( requestType == REQUEST_TYPE_STOP_CLIMATING){
            // 保存停止空调的空调状态
            String accId = account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
            if (selectCarInfo != null) {
                selectCarInfo.setClimateStatus(-1);
            }
            onStopClimatingFinish(resStatusCode, result, null,errorCode);
        }else if(requestType == REQUEST_TYPE_START_WINDOW_HEATING){
            // 保存启动窗口加热后的窗口加热状态
            String accId = account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
            if (selectCarInfo != null) {
                selectCarInfo.setWindowHeatStatus(-1);
            }
            onStartWindowHeatingFinish(resStatusCode, result, null,errorCode);
        }else if (requestType == REQUEST_TYPE_STOP_WINDOW_HEATING){
            String accId = account.getAccountInfo().getAccountId();
            SelectCarInfo selectCarInfo = EVCommonUtils.getSelectCarInfo(accId);
            if (selectCarInfo != null) {
                selectCarInfo.setWindowHeatStatus(-1);
            }
            onStopWindowHeatingFinish(resStatusCode, result, null,errorCode);
        }
        // This second event has no metadata flag. It follows the one the finish method has already
        // posted.
        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        EventBus.getDefault().post(dataChangedEvent);

    }

    /**
     * Replaces the charging manager, then loads cached charging details for the current account.
     */
    public void initCharger() {
        String accId = AppUserManager.getInstance().getCurrAccountId();
        chargingManager = new ChargingManagerImpl();
        initData(accId);
    }

    private void initData(String accId) {
        // 从缓存中获取充电详细数据
        if(hasCharingDetailData(accId)){
            // The data is read only when cached details exist, or always in demo mode. With no
            // charging manager, null goes to setChargingDetailsData.
            DBChargingData chargeDetailsData = null;
            if(chargingManager != null){
                chargeDetailsData = chargingManager.getDBChargingData(accId);

                getTimerResponseDataAndTimerId(accId);
            }
            setChargingDetailsData(chargeDetailsData,accId);
        }
    }

    private boolean hasCharingDetailData(String accId) {

        boolean hasDate = false;
        if(ModApp.getInstance().getDemo()) {
            hasDate = true;
        }else{
            if (chargingManager != null && chargingManager.existChargingDetailData(accId)) {
                hasDate = true;
            }
        }
        return hasDate;
    }
    private String timeId = "";
    /**
     * Keeps the id of the timer that EVTimerUtils reports as on, as text. For example, id 2
     * becomes "2". It is "" when no timer is on, and unchanged when no cached timer data exists.
     */
    private NIGetRemoteDepartureTimeResponseData getTimerResponseDataAndTimerId(String accId) {
        // 获取缓存中的departureTimer的数据
        NIGetRemoteDepartureTimeResponseData timerResponseData = null;
        if(chargingManager != null){
            timerResponseData = chargingManager.getDepartureTimerResponseData(ModApp.getAppUserName(),accId);

        }
        if(timerResponseData != null){
            NIDepartureTimer onTimer = EVTimerUtils.getOnTimer(timerResponseData);

            if(onTimer != null){
                timeId = onTimer.getTimerID() + "";
            }else{
                timeId = "";
            }

        }
        return timerResponseData;

    }

    /**
     * Refreshes the timer id, writes plug, lock, remaining-time and charging-state values into the
     * current charger, stores it, then sets the last-update time.
     */
    public void setChargingDetailsData(DBChargingData chargeDetailsData,String accId) {

        getTimerResponseDataAndTimerId(accId);

        setChargingData(chargeDetailsData);

        if(chargingManager != null){
            chargingManager.setLastUpdateTime(ModApp.getInstance().getApplicationContext(), accId);
        }
    }

    private void setChargingData(DBChargingData chargeDetailsData) {
        // This call runs before the remaining time is read, so the value converted is whatever it
        // leaves in chargeDetailsData.
        EVCommonUtils.formateRemainingChargingTime(ModApp.getInstance().getApplicationContext(),chargeDetailsData);
        long remainingChargingTime = OldCommonUtils.toLong(chargeDetailsData.getRemainingChargingTime());
        Charger charger = dataSyncManager.getCurrentVehicle().getCharger();
        charger.getStatus().getPlugStatusData().setPlugState(chargeDetailsData.getPlugConnectionState());
        charger.getStatus().getPlugStatusData().setLockState(chargeDetailsData.getPlugLockState());
        charger.getStatus().getBatteryStatusData().setRemainingChargingTime(remainingChargingTime);
        if(chargingManager != null){
            int chargingState = chargingManager.getChargingStatus(chargeDetailsData);
            // Manager states 1, 2 and 3 all map to ERROR, 4 to COMPLETED, and any value outside 1
            // to 6 to UNKNOWN. Without a charging manager the state is left as it was, while the
            // plug and time fields are still written.
            if(chargingState == 1){
                charger.getStatus().getChargingStatusData().setChargingState(ChargingStatusData.ChargingState.ERROR.value());
            }else if(chargingState == 2){
                charger.getStatus().getChargingStatusData().setChargingState(ChargingStatusData.ChargingState.ERROR.value());
            }else if(chargingState == 3){
                charger.getStatus().getChargingStatusData().setChargingState(ChargingStatusData.ChargingState.ERROR.value());
            }else if(chargingState == 4){
                charger.getStatus().getChargingStatusData().setChargingState(ChargingStatusData.ChargingState.COMPLETED.value());
            }else if(chargingState == 5){
                // 正在充电
                charger.getStatus().getChargingStatusData().setChargingState(ChargingStatusData.ChargingState.CHARGING.value());
            }else if(chargingState == 6){
                // 没有车辆支持，灰色车辆
                charger.getStatus().getChargingStatusData().setChargingState(ChargingStatusData.ChargingState.UNSUPPORTED.value());
            }else{
                charger.getStatus().getChargingStatusData().setChargingState(ChargingStatusData.ChargingState.UNKNOWN.value());
            }
        }
        // The charger is stored after all its fields are written, including when the charging
        // state was left unchanged.
        dataSyncManager.storeCharger(charger);
    }

}
