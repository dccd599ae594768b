/*
 * Drives remote climatisation, rear window heating and battery charging commands: a UI toggle
 * marks its menu item as in progress, sends a SOAP command through VWNewAsyncTask, and an accepted
 * command starts a one-second tick timer plus a job status poll keyed by that command's
 * transaction id. While the server answers 1011 the poll repeats every 2 seconds until the timer's
 * timeout flag is set; a final answer becomes a lowercase status key that is handed, 5 seconds
 * later, to a DealWith method. Outcomes are reported through sendRPCSuccess or sendRPCFail, which
 * stop the timer and refresh the car state, and failures also post an EventBusFailBean. init must
 * run first.
 */
package com.brivebex.vzt.library.userManages;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMenuItemActionView;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.act.LoginActivity;
import com.brivebex.vzt.library.ui.event.EventBusFailBean;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.ui.event.EventBusUpdataCharge;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ToastUtil;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequest;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequest;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequest;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequest;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 远程--空调加热控制类
 */
public class RemoteClimatControlManager extends RemoteBaseControlManager {

    /**
     * Lazily created single instance returned by getInstance; its mActivity is set only by init,
     * so the instance is not usable for UI or network work until then.
     */
    private static RemoteClimatControlManager mRemoteClimatControlManager = null;

    /**
     * Numeric request type codes that select the operation in the command callbacks and in
     * LoginListener. Each pairs with a string operation name: 2 with startRpc, 3 with stopRpc, 4
     * with startWindowHeating, 5 with stopWindowHeating, 6 with startRbc, 7 with stopRbc. The
     * start and stop codes of one function share that function's timer.
     */
    public static final int REQUEST_TYPE_START_CLIMATING = 2;//空调
    public static final int REQUEST_TYPE_STOP_CLIMATING = 3;
    public static final int REQUEST_TYPE_START_WINDOW_HEATING = 4;//加热
    public static final int REQUEST_TYPE_STOP_WINDOW_HEATING = 5;
    public static final int REQUEST_TYPE_START_CHARGING = 6;//充电
    public static final int REQUEST_TYPE_STOP_CHARGING = 7;

    /**
     * Tick counters, one per function. Each tick task adds one per second, and the matching stop
     * timer method resets it to 0. Starting a timer does not reset it, so a task reused without a
     * stop carries on from the current count.
     */
    private static int mClimatcount = 0;//空调计时次数，180次视为超时
    private static int mHeartWindowcount = 0;//加热计时次数，180次视为超时
    private static int mChargecount = 0;//充电计时次数，180次视为超时

    /**
     * Scheduling shared by all three tick tasks: the first run comes 1000 ms after schedule and
     * then one every 1000 ms, so one tick is about one second.
     */
    private static int delay = 1000; //延时1秒
    private static int period = 1000; //循环间隔1秒

    /**
     * Set by a tick task once its counter reaches 180 and read by the 1011 poll branches, which
     * then end polling with an error instead of asking again. Only the matching stop timer method
     * clears it. Climatisation start and stop share one flag, as do the two heating and the two
     * charging operations.
     */
    private boolean isClimatingTimeOut = false;//超时标识
    private boolean isHeatingTimeOut = false;//超时标识
    private boolean isChargingTimeOut = false;//超时标识

    /**
     * Home activity passed to init. It supplies the three menu item views, carStatusManager, the
     * context for string lookups and network checks, and the launching intent read on session
     * expiry. It is null until init runs.
     */
    HomeMainActivity mActivity;

    /**
     * Transaction ids that the shutdown methods send to cancel a status query. Start and stop of
     * one function share a field, and each shutdown method resets its field to an empty string
     * after sending.
     */
    private String mCurrentTransactionIdClimation = "";
    private String mCurrentTransactionIdHeat = "";
    private String mCurrentTransactionIdCharging = "";

    /**
     * One Timer and TimerTask pair per function. A cancelled java.util.Timer can't schedule again,
     * so each stop method nulls both references and the next start builds fresh ones.
     */
    private Timer mClimatTimer = null;
    private TimerTask mClimatTimerTask = null;
    private Timer mHeartWindowTimer = null;
    private TimerTask mHeartWindowTimerTask = null;
    private Timer mChargeTimer = null;
    private TimerTask mChargeTimerTask = null;

    /**
     * Synchronized so that two threads calling it before any instance exists cannot each create
     * one.
     */
    public static synchronized RemoteClimatControlManager getInstance() {
        if (mRemoteClimatControlManager == null)
            mRemoteClimatControlManager = new RemoteClimatControlManager();
        return mRemoteClimatControlManager;
    }

    /**
     * Must run before any toggle, command or poll method here, because each of them dereferences
     * mActivity.
     */
    public void init(HomeMainActivity activity) {
        mActivity = activity;
    }

    /**
     * Starts the climatisation tick timer. With no timer or task present it creates fresh ones; a
     * task left from an earlier start without a stop is reused, so its counter and flag continue
     * from their current values rather than from zero.
     */
    private void startClimatTimer() {

        if (mClimatTimer == null)
            mClimatTimer = new Timer();
        if (mClimatTimerTask == null)
            mClimatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Worked timing: the first run sees 0 and leaves 1; run 181, about 181 s after
                    // start (1 s delay plus 180 periods of 1 s), sees 180 and sets the flag. Later
                    // runs keep counting but the flag stays set.
                    if (mClimatcount >= 180) {//计时180次后视为超时
                        isClimatingTimeOut = true;
                    }
                    mClimatcount++;//计时次数加1
                }
            };
        if (mClimatTimer != null && mClimatTimerTask != null) {

            try {//先将之前的timertask重新复位
                // Writes 0 into TimerTask's private state field so schedule accepts a task that
                // was scheduled before, as happens when startClimatTimer is called twice without
                // stopClimatTimer in between. If the platform's TimerTask has no such field, the
                // exception is only printed and schedule then throws IllegalStateException for the
                // reused task.
                Field field = TimerTask.class.getDeclaredField("state");
                field.setAccessible(true);
                field.set(mClimatTimerTask, 0);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            //启动计时器 1秒之后开始循环，每1秒执行一次任务
            mClimatTimer.schedule(mClimatTimerTask, delay, period);
        }
    }

    /**
     * Cancels the timer thread and the task, drops both references so startClimatTimer builds new
     * ones, and clears the timeout flag and counter so the next command gets the full 180 ticks.
     * With no timer running, only the flag and counter change.
     */
    private void stopClimatTimer() {

        if (mClimatTimer != null) {
            mClimatTimer.cancel();
            mClimatTimer = null;
        }
        if (mClimatTimerTask != null) {
            mClimatTimerTask.cancel();
            mClimatTimerTask = null;
        }
        isClimatingTimeOut = false;
        mClimatcount = 0;

    }

    /**
     * Starts the rear window heating tick timer the same way as startClimatTimer but without
     * resetting the task's state, so stopHeartWindowTimer must run between two starts:
     * java.util.Timer throws IllegalStateException when a task that is already scheduled is
     * scheduled again.
     */
    private void startHeartWindowTimer() {

        if (mHeartWindowTimer == null)
            mHeartWindowTimer = new Timer();
        if (mHeartWindowTimerTask == null)
            mHeartWindowTimerTask = new TimerTask() {
                @Override
                public void run() {

                    // Same 180-tick limit as the climatisation task: the flag is set on the run
                    // about 181 s after start and read by both heating start and stop polls.
                    if (mHeartWindowcount >= 180) {//计时180次后视为超时
                        isHeatingTimeOut = true;
                    }
                    mHeartWindowcount++;//计时次数加1
                }
            };
        if (mHeartWindowTimer != null && mHeartWindowTimerTask != null) {
            //启动计时器 1秒之后开始循环，每1秒执行一次任务
            mHeartWindowTimer.schedule(mHeartWindowTimerTask, delay, period);
        }
    }

    /**
     * Resets heating timer state the same way as stopClimatTimer, so a later heating command
     * counts from 0 and starts with the flag cleared.
     */
    private void stopHeartWindowTimer() {

        if (mHeartWindowTimer != null) {
            mHeartWindowTimer.cancel();
            mHeartWindowTimer = null;
        }
        if (mHeartWindowTimerTask != null) {
            mHeartWindowTimerTask.cancel();
            mHeartWindowTimerTask = null;
        }
        isHeatingTimeOut = false;
        mHeartWindowcount = 0;

    }

    /**
     * Starts the charging tick timer. As with the heating timer, a reused task is not reset, so
     * stopChargeTimer must run between two starts or schedule throws IllegalStateException.
     */
    private void startChargeTimer() {

        if (mChargeTimer == null)
            mChargeTimer = new Timer();
        if (mChargeTimerTask == null)
            mChargeTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Once this flag is set, the charge poll's 1011 branch stops asking and
                    // reports a plug or clamp error chosen from CarStatusManager's mChargeType.
                    if (mChargecount >= 180) {//计时180次后视为超时
                        isChargingTimeOut = true;
                    }
                    mChargecount++;//计时次数加1
                }
            };
        if (mChargeTimer != null && mChargeTimerTask != null) {
            //启动计时器 1秒之后开始循环，每1秒执行一次任务
            mChargeTimer.schedule(mChargeTimerTask, delay, period);
        }
    }

    /**
     * Clears charging timer state; sendRPCSuccess and sendRPCFail call it for both startRbc and
     * stopRbc, so both charging directions share this one timer.
     */
    private void stopChargeTimer() {

        if (mChargeTimer != null) {
            mChargeTimer.cancel();
            mChargeTimer = null;
        }
        if (mChargeTimerTask != null) {
            mChargeTimerTask.cancel();
            mChargeTimerTask = null;
        }
        isChargingTimeOut = false;
        mChargecount = 0;

    }

    /**
     * Toggle handler for the air conditioning menu item. A START state sends the start command and
     * any other state, STOP or PROGRESS, sends the stop command; in both cases the item first
     * shows the in-progress label and the PROGRESS state.
     */
    public void startAndStopAir(Context mContext) {

        // Blocks a second command for the same function while this one is pending; the two would
        // share one timer, one counter and one timeout flag.
        mActivity.mLayoutAir.setEnabled(false);//开关此时不能点击了
        // The state read here, before PROGRESS is set below, decides the direction, so the order
        // of these calls matters.
        if (mActivity.mLayoutAir.getCurrentState() == VztMenuItemActionView.State.START) {//START   STOP ，PROGRESS,

            mActivity.mLayoutAir.setLabelTV(getStringForResour(mContext, R.string.vzt_Remote_BTN_Starting));
            mActivity.mLayoutAir.setState(VztMenuItemActionView.State.PROGRESS);
            startClimatisation();
        } else {
            mActivity.mLayoutAir.setLabelTV(getStringForResour(mContext, R.string.vzt_Remote_BTN_Stopping));
            mActivity.mLayoutAir.setState(VztMenuItemActionView.State.PROGRESS);
            stopClimatisation();
        }
    }

    /**
     * Same toggle flow as startAndStopAir for the defroster item, routed to the window heating
     * start and stop commands.
     */
    public void startAndStopWindowGlassHeat(Context mContext) {
        mActivity.mLayoutDefroster.setEnabled(false);//开关此时不能点击了
        if (mActivity.mLayoutDefroster.getCurrentState() == VztMenuItemActionView.State.START) {//START   STOP ，PROGRESS,
            mActivity.mLayoutDefroster.setLabelTV(getStringForResour(mContext, R.string.vzt_Remote_BTN_Starting));
            mActivity.mLayoutDefroster.setState(VztMenuItemActionView.State.PROGRESS);
            startWindowHeating();
        } else {
            mActivity.mLayoutDefroster.setLabelTV(getStringForResour(mContext, R.string.vzt_Remote_BTN_Stopping));
            mActivity.mLayoutDefroster.setState(VztMenuItemActionView.State.PROGRESS);
            stopWindowHeating();
        }
    }

    /**
     * Same toggle flow for the charging item; the names startRbc and stopRbc travel with the
     * request type into the SOAP body, the status polls and the error titles.
     */
    public void startAndStopCharging(Context mContext) {
        mActivity.mLayoutCharging.setEnabled(false);//开关此时不能点击了
        if (mActivity.mLayoutCharging.getCurrentState() == VztMenuItemActionView.State.START) {//START   STOP ，PROGRESS,
            mActivity.mLayoutCharging.setLabelTV(getStringForResour(mContext, R.string.vzt_Remote_BTN_Starting));
            mActivity.mLayoutCharging.setState(VztMenuItemActionView.State.PROGRESS);
            startAndStopCharging(REQUEST_TYPE_START_CHARGING, "startRbc");
        } else {
            mActivity.mLayoutCharging.setLabelTV(getStringForResour(mContext, R.string.vzt_Remote_BTN_Stopping));
            mActivity.mLayoutCharging.setState(VztMenuItemActionView.State.PROGRESS);
            startAndStopCharging(REQUEST_TYPE_STOP_CHARGING, "stopRbc");
        }
    }

    /**
     * Each of these four wrappers pairs a request type code with the operation name the server
     * receives as requestType; the same name later selects the poll branch, the error titles and
     * the DealWith method.
     */
    private void startWindowHeating() {
        configurePreTripClimatisation(REQUEST_TYPE_START_WINDOW_HEATING, "startWindowHeating");
    }

    private void stopWindowHeating() {
        configurePreTripClimatisation(REQUEST_TYPE_STOP_WINDOW_HEATING, "stopWindowHeating");
    }

    private void startClimatisation() {
        configurePreTripClimatisation(REQUEST_TYPE_START_CLIMATING, "startRpc");
    }

    private void stopClimatisation() {
        configurePreTripClimatisation(REQUEST_TYPE_STOP_CLIMATING, "stopRpc");
    }

    /**
     * Sends the battery charging start or stop command. Without a network it reports the matching
     * task failure and returns before any request; otherwise it builds the SOAP body from the
     * current account, generates a transaction id that the later polls reuse, and posts the call
     * to the battery charging service.
     */
    private void startAndStopCharging(final int requestType, final String requestTypeOne) {
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            // A requestTypeOne other than startRbc or stopRbc matches no case, so the method
            // returns without any message or timer change.
            switch (requestTypeOne) {
                case "startRbc":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_error_basic_taskcommunicationbe, requestTypeOne);
                    break;
                case "stopRbc":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_error_basic_taskcommunicationbe, requestTypeOne);
                    break;
            }
            return;
        }
        //调用充放电
        InvokeBatteryChargingJobRequest request = new InvokeBatteryChargingJobRequest();
        InvokeBatteryChargingJobRequestData data = new InvokeBatteryChargingJobRequestData();
        data.setDelayTime(2000L);
        AppUserManager userManager = AppUserManager.getInstance();
        String accId = userManager.getCurrAccountId();
        data.setChargingJobAccountId(accId);
        data.setChargingJobTcuId(userManager.getCurrTcuId());
        data.setChargingJobVin(userManager.getCurrVin());
        data.setRequestType(requestTypeOne);
        request.setData(data);

        // Identity for the SOAP body: the current account id, replaced by the account record's own
        // id when that record and its info exist. Without the record, tcuId and vin stay empty
        // strings rather than null.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount currAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId = "";
        if (currAccount != null && currAccount.getAccountInfo() != null) {
            tcuId = currAccount.getAccountInfo().getTcuid();
            accountId = currAccount.getAccountInfo().getAccountId();
        }
        String vin = "";
        if (currAccount != null && currAccount.getAccountInfo() != null)
            vin = currAccount.getAccountInfo().getVin();

        // cert is passed on to VWNewAsyncTask and security goes into the request map; both default
        // to null when never stored, and a HashMap accepts a null value.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        // One id per command: it is the transactionId here and both transactionId and EventTransId
        // in every later poll, which ties each poll to this job.
        final String transactionId = HttpCommonInfo.getTranceId();

        // Header and body values go into one map, and HttpXmlUtils turns that map into the request
        // XML.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("api_key", HttpCommonInfo.Api_Key);
        headerMap.put("security", security);
        headerMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headerMap.put("transactionId", transactionId);
        headerMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        headerMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headerMap.put("region", HttpCommonInfo.REGION);
        headerMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        //body
        headerMap.put("accountId", accountId);
        headerMap.put("tcuId", tcuId);
        headerMap.put("vin", vin);
        //充放电独有
        headerMap.put("requestType", requestTypeOne);
        headerMap.put("chargeMaxCurrent", "");//充电是 不用填写

        String content = HttpXmlUtils.getInvokeBatteryChargingJobRequestXml(headerMap);

        // Asynchronous call that returns at once; the handler later gets either the raw response
        // text through onSuccess or an onFail call.
        VWNewAsyncTask.execute(HttpCommonInfo.BatteryChargingServiceV6_0, content, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_InvokeBatteryChargingJob,
                new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("InvokeBatteryChargingJob===", "====response===" + response);
                        // A null response is dropped here: no timer, poll or message follows it.
                        if (response != null) {
                            // Element names passed to SoapResponseXml together with the response
                            // text to locate the response code.
                            Map<String, String> parseBody = new HashMap<String, String>();
                            parseBody.put(SoapResponseXml.bodyOne, "InvokeBatteryChargingJobResponse");
                            parseBody.put(SoapResponseXml.bodyTwo, "BatteryChargingJobResponse");
                            // Mirrors configurePreTripClimatisation. The callers in this class
                            // pass the charging start or stop value, which starts the charge
                            // timer right before the first poll of getChargeStatus is sent.
                            if (SoapResponseXml.getResponseCodeData(response, parseBody) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody))) {
                                switch (requestType) {
                                    case REQUEST_TYPE_START_CLIMATING:
                                        startClimatTimer();
                                        getConfigureStatus("startRpc", transactionId);
                                        break;
                                    case REQUEST_TYPE_STOP_CLIMATING:
                                        startClimatTimer();
                                        getConfigureStatus("stopRpc", transactionId);
                                        break;
                                    case REQUEST_TYPE_START_WINDOW_HEATING:
                                        startHeartWindowTimer();
                                        getConfigureStatus("startWindowHeating", transactionId);
                                        break;
                                    case REQUEST_TYPE_STOP_WINDOW_HEATING:
                                        startHeartWindowTimer();
                                        getConfigureStatus("stopWindowHeating", transactionId);
                                        break;

                                    case REQUEST_TYPE_START_CHARGING:
                                        startChargeTimer();
                                        getChargeStatus("startRbc", transactionId);
                                        break;
                                    case REQUEST_TYPE_STOP_CHARGING:
                                        startChargeTimer();
                                        getChargeStatus("stopRbc", transactionId);
                                        break;

                                }

                            } else {
                                // Any other response code, or none, reports a communication error
                                // for this operation through ErrorWithStarRPC, which also resets
                                // the operation's timer state through sendRPCFail.
                                ErrorWithStarRPC(requestTypeOne, R.string.vzt_error_basic_taskcommunicationbe);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // Transport failure gives the same communication error as a rejected code,
                        // and no timer is started.
                        ErrorWithStarRPC(requestTypeOne, R.string.vzt_error_basic_taskcommunicationbe);
                    }
                });

    }

    /**
     * Cancels the charging job status query through NIVWTspService using the stored charging
     * transaction id, then clears that id and returns the charging item to its idle START state,
     * label and icon. requestTypeOne only fills the request's type field.
     */
    public void shutdownCharging(String requestTypeOne) {
        //关闭充电状态查询请求
        GetJobStatusRequest tspRequest = new GetJobStatusRequest();
        GetJobStatusRequestData req_Data = new GetJobStatusRequestData();
        AppUserManager userManager = AppUserManager.getInstance();
        req_Data.setJobStatusAccountId(userManager.getCurrAccountId());
        req_Data.setJobStatusTcuId(userManager.getCurrTcuId());
        req_Data.setJobStatusVin(userManager.getCurrVin());
        req_Data.setJobStatusRequestType(requestTypeOne);
        req_Data.setEventTransId(mCurrentTransactionIdCharging);
        tspRequest.setData(req_Data);
        NIVWTspService.getInstance().shutDown(tspRequest);
        mCurrentTransactionIdCharging = "";
        mActivity.mLayoutCharging.setState(VztMenuItemActionView.State.START);//初始化充电
        mActivity.mLayoutCharging.setLabelTV(mActivity.getResources().getString(R.string.str_left_menu_charge));
        mActivity.mLayoutCharging.setIconIv(R.mipmap.a_icn_charging);
    }

    /**
     * Climatisation and heating counterpart of shutdownCharging: the first switch picks the
     * transaction id of the function named by requestTypeOne, and the second clears that id and
     * resets the matching menu item. A name other than the four handled ones sends a request with
     * no event id and changes no item.
     */
    public void shutdownClimation(String requestTypeOne) {
        //关闭空调加热状态查询请求
        GetComfortJobStatusRequest tspRequest = new GetComfortJobStatusRequest();
        GetComfortJobStatusRequestData data = new GetComfortJobStatusRequestData();
        AppUserManager userManager = AppUserManager.getInstance();
        data.setComfortJobAccountId(userManager.getCurrAccountId());
        data.setComfortJobTcuId(userManager.getCurrTcuId());
        data.setComfortJobVin(userManager.getCurrVin());
        data.setComfortRequestType(requestTypeOne);
        switch (requestTypeOne) {
            case "startRpc":
                data.setComfortEventTransId(mCurrentTransactionIdClimation);
                break;
            case "startWindowHeating":
                data.setComfortEventTransId(mCurrentTransactionIdHeat);
                break;
            case "stopRpc":
                data.setComfortEventTransId(mCurrentTransactionIdClimation);
                break;
            case "stopWindowHeating":
                data.setComfortEventTransId(mCurrentTransactionIdHeat);
                break;
        }
        tspRequest.setData(data);
        NIVWTspService.getInstance().shutDown(tspRequest);

        switch (requestTypeOne) {
            case "startRpc":
                mCurrentTransactionIdClimation = "";
                mActivity.mLayoutAir.setState(VztMenuItemActionView.State.START);//初始化空调
                // The air item's idle label is the activity's mAirDegree text rather than a fixed
                // string resource.
                mActivity.mLayoutAir.setLabelTV(mActivity.mAirDegree);
                break;
            case "startWindowHeating":
                mCurrentTransactionIdHeat = "";
                mActivity.mLayoutDefroster.setState(VztMenuItemActionView.State.START);//初始化加热
                mActivity.mLayoutDefroster.setLabelTV(mActivity.getResources().getString(R.string.vzt_TASK_EV_WindowHeating));
                break;
            case "stopRpc":
                mCurrentTransactionIdClimation = "";
                mActivity.mLayoutAir.setState(VztMenuItemActionView.State.START);//初始化空调
                mActivity.mLayoutAir.setLabelTV(mActivity.mAirDegree);
                break;
            case "stopWindowHeating":
                mCurrentTransactionIdHeat = "";
                mActivity.mLayoutDefroster.setState(VztMenuItemActionView.State.START);//初始化加热
                mActivity.mLayoutDefroster.setLabelTV(mActivity.getResources().getString(R.string.vzt_TASK_EV_WindowHeating));
                break;
        }

    }


    /**
     * Sends a climatisation or window heating command to the pre-trip climatisation service. The
     * flow matches startAndStopCharging: network check, identity and request map, one new
     * transaction id, then an asynchronous call whose acceptance starts the function's timer and
     * its first status poll.
     */
    private void configurePreTripClimatisation(final int requestType, final String configrueRequestType) {

        // No network: report failure for the named operation and stop before building anything; an
        // unknown name posts nothing.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            switch (configrueRequestType) {
                case "startRpc":
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, configrueRequestType);
                    break;
                case "startWindowHeating":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, configrueRequestType);
                    break;
                case "stopRpc":
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, configrueRequestType);
                    break;
                case "stopWindowHeating":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, configrueRequestType);
                    break;
            }
            return;
        }
        NIConfigurePreTripClimatisationRequest configurePreTripClimatisationRequest = new NIConfigurePreTripClimatisationRequest();
        // The helper returns a new object every time, filled with AppUserManager's current account
        // id, TCU id and VIN; the request type and delay are set on it here.
        NIConfigurePreTripClimatisationRequestData data = getNIConfigurePreTripClimatisationRequestData();
        if (data != null) {
            data.setConfigPreTripClimatRequestType(configrueRequestType);
            data.setDelayTime(2000L);
        }
        configurePreTripClimatisationRequest.setData(data);


        // Same identity resolution as the charging command: account record values when present,
        // else the current account id with empty tcuId and vin.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount currAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId = "";
        if (currAccount != null && currAccount.getAccountInfo() != null) {
            tcuId = currAccount.getAccountInfo().getTcuid();
            accountId = currAccount.getAccountInfo().getAccountId();
        }
        String vin = "";
        if (currAccount != null && currAccount.getAccountInfo() != null)
            vin = currAccount.getAccountInfo().getVin();

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        // Final so the response handler can hand the same id to the first poll as its
        // EventTransId.
        final String transactionId = HttpCommonInfo.getTranceId();

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("api_key", HttpCommonInfo.Api_Key);
        headerMap.put("security", security);
        headerMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headerMap.put("transactionId", transactionId);
        headerMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        headerMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headerMap.put("region", HttpCommonInfo.REGION);
        headerMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        //body
        headerMap.put("accountId", accountId);
        headerMap.put("tcuId", tcuId);
        headerMap.put("vin", vin);
        // The operation name, such as startWindowHeating, becomes the body's requestType.
        headerMap.put("requestType", configrueRequestType);


        String content = HttpXmlUtils.getConfigurePreTripClimatisationRequestXml(headerMap);

        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0, content, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_ConfigurePreTripClimatisation,
                new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("ConfigurePreTripClimatisation===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> parseBody = new HashMap<String, String>();
                            parseBody.put(SoapResponseXml.bodyOne, "ConfigurePreTripClimatisationResponse");
                            parseBody.put(SoapResponseXml.bodyTwo, "PreTripClimatisationResponse");
                            // On an accepted request, polling starts with this request's
                            // transactionId. The matching timer starts right before the first poll
                            // is sent, so the timeout counts from here.
                            if (SoapResponseXml.getResponseCodeData(response, parseBody) != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, parseBody))) {
                                switch (requestType) {
                                    case REQUEST_TYPE_START_CLIMATING:
                                        startClimatTimer();
                                        getConfigureStatus("startRpc", transactionId);
                                        break;
                                    case REQUEST_TYPE_STOP_CLIMATING:
                                        startClimatTimer();
                                        getConfigureStatus("stopRpc", transactionId);
                                        break;
                                    case REQUEST_TYPE_START_WINDOW_HEATING:
                                        startHeartWindowTimer();
                                        getConfigureStatus("startWindowHeating", transactionId);
                                        break;
                                    case REQUEST_TYPE_STOP_WINDOW_HEATING:
                                        startHeartWindowTimer();
                                        getConfigureStatus("stopWindowHeating", transactionId);
                                        break;

                                    case REQUEST_TYPE_START_CHARGING:
                                        startChargeTimer();
                                        getChargeStatus("startRbc", transactionId);
                                        break;
                                    case REQUEST_TYPE_STOP_CHARGING:
                                        startChargeTimer();
                                        getChargeStatus("stopRbc", transactionId);
                                        break;

                                }

                            } else {
                                // Codes other than 2000, or a missing code, report a communication
                                // error for this operation and no poll starts.
                                ErrorWithStarRPC(configrueRequestType, R.string.vzt_error_basic_taskcommunicationbe);
                            }
                        }
                    }

                    // Transport failures post the communication error for the operation, and no
                    // timer is started.
                    @Override
                    public void onFail() {
                        ErrorWithStarRPC(configrueRequestType, R.string.vzt_error_basic_taskcommunicationbe);
                    }
                });

    }

    /**
     * Polls the climatisation or heating job status for one transaction. Each call is one SOAP
     * request: 1011 schedules the next call 2 seconds later until the function's timeout flag is
     * set, the finished code ends polling with a status key for DealWith, an expired session sends
     * the user to login, and anything else reports failure. A transport failure also reports
     * failure.
     */
    public void getConfigureStatus(final String requestType, final String transactionId) {

        // Losing the network between polls ends polling with a failure message, which also resets
        // that function's timer through sendRPCFail.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            switch (requestType) {
                case "startRpc":
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                    break;
                case "startWindowHeating":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                    break;
                case "stopRpc":
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                    break;
                case "stopWindowHeating":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                    break;
            }
            return;
        }
        GetComfortJobStatusRequest tspRequest = new GetComfortJobStatusRequest();
        GetComfortJobStatusRequestData data = new GetComfortJobStatusRequestData();
        AppUserManager userManager = AppUserManager.getInstance();
        data.setComfortJobAccountId(userManager.getCurrAccountId());
        data.setComfortJobTcuId(userManager.getCurrTcuId());
        data.setComfortJobVin(userManager.getCurrVin());
        data.setComfortRequestType(requestType);
        data.setComfortEventTransId(transactionId);
        tspRequest.setData(data);

        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount currAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId = "";
        if (currAccount != null && currAccount.getAccountInfo() != null) {
            tcuId = currAccount.getAccountInfo().getTcuid();
            accountId = currAccount.getAccountInfo().getAccountId();
        }
        String vin = "";
        if (currAccount != null && currAccount.getAccountInfo() != null)
            vin = currAccount.getAccountInfo().getVin();

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        // userName is final so the session-expired branch can hand it to LoginActivity.
        final String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String password = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("api_key", HttpCommonInfo.Api_Key);
        headerMap.put("security", security);
        headerMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headerMap.put("transactionId", transactionId);
        headerMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        headerMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headerMap.put("region", HttpCommonInfo.REGION);
        headerMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        //body
        headerMap.put("accountId", accountId);
        headerMap.put("tcuId", tcuId);
        headerMap.put("vin", vin);
        // EventTransId names the job being queried; it equals the command's transaction id, which
        // this request also reuses as its transactionId.
        headerMap.put("EventTransId", transactionId);
        headerMap.put("requestType", requestType);

        String content = HttpXmlUtils.getGetJobStatusRequestXml(headerMap);

        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0, content, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetJobStatus,
                new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("PreTrip=GetJobStatus===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> parseBody = new HashMap<String, String>();
                            parseBody.put(SoapResponseXml.bodyOne, "GetJobStatusResponse");
                            parseBody.put(SoapResponseXml.bodyTwo, "GetJobStatus");
                            // A code equal to HttpCommonInfo.ResponseCode means the job has
                            // finished; the switch below only logs that comparison.
                            if (SoapResponseXml.getResponseCodeData(response, parseBody) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody))) {
                                switch (requestType) {
                                    case "startRpc":
                                        LogUtils.eInfo("==", "====开启空调======" + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody)));
                                        break;
                                    case "startWindowHeating":
                                        LogUtils.eInfo("==", "====开启加热======" + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody)));
                                        break;
                                    case "stopRpc":
                                        LogUtils.eInfo("==", "====关闭空调======" + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody)));
                                        break;
                                    case "stopWindowHeating":
                                        LogUtils.eInfo("==", "====关闭加热======" + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody)));
                                        break;
                                }
                                // The job data is parsed and EventBusUpdataBean posted before the
                                // delayed DealWith call; DealWith reads carStatusManager's stored
                                // climatisation data rather than this response, so what it sees is
                                // that data at the time it runs.
                                final GetComfortJobStatusResponse comfortResponse = SoapResponseXml.getPreTripGetJobStatusData(response, parseBody);
                                EventBus.getDefault().post(new EventBusUpdataBean());
                                // A one-element array lets the delayed Runnable, which can capture
                                // only final locals, write the prefixed key. Null data or a null
                                // or empty status yields an empty status, so the key becomes only
                                // the operation prefix, such as startrpc.
                                final String[] statusCode = {""};
                                if (comfortResponse.getData() == null) {
                                    statusCode[0] = "";
                                } else if (comfortResponse.getData().getResponseStatusCode() == null || TextUtils.isEmpty(comfortResponse.getData().getResponseStatusCode().toString())) {
                                    statusCode[0] = "";
                                } else {
                                    // Normalization example: a status "Start Clima Failed" is
                                    // trimmed, loses its spaces and is lowercased to
                                    // "startclimafailed"; with the startrpc prefix it becomes
                                    // "startrpcstartclimafailed", which equals
                                    // ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILED. Only spaces are
                                    // removed, so a tab inside the status would keep the key from
                                    // matching any constant.
                                    String replaceCode = comfortResponse.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                                    statusCode[0] = replaceCode;
                                }
                                switch (requestType) {
                                    case "startRpc":
                                        // new Handler() binds to the looper of the thread running
                                        // onSuccess, and the Android constructor throws if that
                                        // thread has no looper; the 5000 ms delay comes before
                                        // DealWith reads the stored state.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //code自己拼装开头,小写转化
                                                statusCode[0] = "startrpc" + statusCode[0];
                                                DealWithStartRPC(statusCode[0]);

                                            }
                                        }, 5000);
                                        break;
                                    case "startWindowHeating":
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //code自己拼装开头,小写转化
                                                statusCode[0] = "startwindowheating" + statusCode[0];
                                                DealWithStartWindowHeating(statusCode[0]);

                                            }
                                        }, 5000);
                                        break;
                                    case "stopRpc":
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //code自己拼装开头,小写转化
                                                statusCode[0] = "stoprpc" + statusCode[0];
                                                DealWithStopRPC(statusCode[0]);

                                            }
                                        }, 5000);
                                        break;
                                    case "stopWindowHeating":
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //code自己拼装开头,小写转化
                                                statusCode[0] = "stopwindowheating" + statusCode[0];
                                                DealWithStopWindowHeating(statusCode[0]);

                                            }
                                        }, 5000);
                                        break;
                                }
                            } else if ("1011".equals(SoapResponseXml.getResponseCodeData(response, parseBody))) {
                                //任务仍在执行，未超时则2秒后再次查询
                                switch (requestType) {
                                    // Start and stop share one timer, so both check the same flag:
                                    // a set flag ends polling with the timeout error, otherwise
                                    // the same request repeats in 2 seconds. With 2 s between
                                    // polls plus the time each request takes, at most about 90
                                    // polls fit before the flag appears at about 181 s.
                                    case "startRpc":
                                    case "stopRpc":
                                        if (isClimatingTimeOut) {
                                            ErrorWithStarRPC(requestType, R.string.vzt_Error_EV_Timeout);
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    getConfigureStatus(requestType, transactionId);
                                                }
                                            }, 2000);
                                        }
                                        break;
                                    case "startWindowHeating":
                                    case "stopWindowHeating":
                                        // Heating start and stop both check isHeatingTimeOut in
                                        // the same way, against the heating timer's own 180 ticks.
                                        if (isHeatingTimeOut) {
                                            ErrorWithStarRPC(requestType, R.string.vzt_Error_EV_Timeout);
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    getConfigureStatus(requestType, transactionId);
                                                }
                                            }, 2000);
                                        }
                                        break;
                                }
                            } else if (SoapResponseXml.getResponseCodeData(response, parseBody) != null && HttpCommonInfo.ResponseCode_TokenExpired.equals(SoapResponseXml.getResponseCodeData(response, parseBody))) {
                                //会话过期，重新登录
                                ToastUtil.show(mActivity, mActivity.getString(R.string.error_session_tokenexpired));
                                // The position extra from the activity's launching intent, 1 when
                                // absent, goes to the login screen together with the stored user
                                // name.
                                int position = mActivity.getIntent().getIntExtra(LoginActivity.BUNDLE_IMGRES_POSITION, 1);
                                LoginActivity.startLoginActivity(mActivity, position, 1, userName);
                                // Resets the timer and car state for this operation without
                                // posting an EventBusFailBean, so the toast above is the only
                                // message shown.
                                sendRPCFail(requestType);
                            } else {
                                // Any other code, including a missing one, reports a communication
                                // error titled by the operation and ends polling.
                                switch (requestType) {
                                    case "startRpc":
                                        sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                                        break;
                                    case "startWindowHeating":
                                        sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                                        break;
                                    case "stopRpc":
                                        sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                                        break;
                                    case "stopWindowHeating":
                                        sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        // Transport failure ends this poll with a communication error, so no
                        // further request is scheduled.
                        ErrorWithStarRPC(requestType, R.string.vzt_error_basic_taskcommunicationbe);
                    }
                });
    }

    /**
     * Charging counterpart of getConfigureStatus, sent to the battery charging service: the
     * finished code hands a startrbc or stoprbc key to DealWithStartRBC or DealWithStopRBC after 5
     * seconds, 1011 repeats every 2 seconds until the charge timeout flag is set, and other codes
     * report a communication error.
     */
    public void getChargeStatus(final String requestType, final String transactionId) {

        // No network ends charging polling with the matching start or stop charging failure, which
        // resets the charge timer through sendRPCFail.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            switch (requestType) {
                case "startRbc":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                    break;
                case "stopRbc":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                    break;
            }
            return;
        }
        GetJobStatusRequest tspRequest = new GetJobStatusRequest();
        GetJobStatusRequestData req_Data = new GetJobStatusRequestData();
        AppUserManager userManager = AppUserManager.getInstance();
        req_Data.setJobStatusAccountId(userManager.getCurrAccountId());
        req_Data.setJobStatusTcuId(userManager.getCurrTcuId());
        req_Data.setJobStatusVin(userManager.getCurrVin());
        req_Data.setJobStatusRequestType(requestType);
        req_Data.setEventTransId(transactionId);
        tspRequest.setData(req_Data);

        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount currAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        String tcuId = "";
        if (currAccount != null && currAccount.getAccountInfo() != null) {
            tcuId = currAccount.getAccountInfo().getTcuid();
            accountId = currAccount.getAccountInfo().getAccountId();
        }
        String vin = "";
        if (currAccount != null && currAccount.getAccountInfo() != null)
            vin = currAccount.getAccountInfo().getVin();

        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("api_key", HttpCommonInfo.Api_Key);
        headerMap.put("security", security);
        headerMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        headerMap.put("transactionId", transactionId);
        headerMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        headerMap.put("organization", HttpCommonInfo.ORGANIZATION);
        headerMap.put("region", HttpCommonInfo.REGION);
        headerMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

        //body
        headerMap.put("accountId", accountId);
        headerMap.put("tcuId", tcuId);
        headerMap.put("vin", vin);
        headerMap.put("EventTransId", transactionId);
        headerMap.put("requestType", requestType);

        // Charging polls use the battery job status XML builder and operation, while climatisation
        // polls use the pre-trip GetJobStatus ones.
        String content = HttpXmlUtils.getBatteryJobStatusRequestXml(headerMap);

        VWNewAsyncTask.execute(HttpCommonInfo.BatteryChargingServiceV6_0, content, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_BatteryCharging_GetJobStatus,
                new BaseResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("BatteryCharging=GetJobStatus===", "====response===" + response);
                        if (response != null) {
                            Map<String, String> parseBody = new HashMap<String, String>();
                            parseBody.put(SoapResponseXml.bodyOne, "GetJobStatusResponse");
                            parseBody.put(SoapResponseXml.bodyTwo, "GetJobStatusRespons");
                            if (SoapResponseXml.getResponseCodeData(response, parseBody) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody))) {
                                switch (requestType) {
                                    case "startRbc":
                                        LogUtils.eInfo("==", "====开启充电======" + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody)));
                                        break;
                                    case "stopRbc":
                                        LogUtils.eInfo("==", "====关闭充电======" + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, parseBody)));
                                        break;
                                }
                                // The final charging data arrives as an
                                // InvokeBatteryChargingJobResponse, and its response code, not a
                                // status code field, is normalized into the key.
                                final InvokeBatteryChargingJobResponse chargingResponse = SoapResponseXml.getBatteryChargingGetJobStatusData(response, parseBody);
                                // EventBusUpdataCharge goes out right away, while DealWith runs 5
                                // seconds later against carStatusManager.chargingData.
                                EventBus.getDefault().post(new EventBusUpdataCharge());
                                final String[] statusCode = {""};
                                // Null data or an empty code leaves the key as only startrbc or
                                // stoprbc; for a start that means success unless the stored charge
                                // state is off.
                                if (chargingResponse.getData() == null) {
                                    statusCode[0] = "";
                                } else if (chargingResponse.getData().getResponseCode() == null || TextUtils.isEmpty(chargingResponse.getData().getResponseCode().toString())) {
                                    statusCode[0] = "";
                                } else {
                                    String replaceCode = chargingResponse.getData().getResponseCode().toString().trim().replaceAll(" ", "").toLowerCase();
                                    statusCode[0] = replaceCode;
                                }
                                switch (requestType) {
                                    case "startRbc":
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //code自己拼装开头,小写转化
                                                statusCode[0] = "startrbc" + statusCode[0];
                                                DealWithStartRBC(statusCode[0]);

                                            }
                                        }, 5000);
                                        break;
                                    case "stopRbc":
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                //code自己拼装开头,小写转化
                                                statusCode[0] = "stoprbc" + statusCode[0];
                                                DealWithStopRBC(statusCode[0]);

                                            }
                                        }, 5000);
                                        break;
                                }
                            } else if ("1011".equals(SoapResponseXml.getResponseCodeData(response, parseBody))) {
                                //任务仍在执行，未超时则2秒后再次查询
                                if (isChargingTimeOut) {
                                    if (CarStatusManager.getInstance().mChargeType == 1) {

                                        ErrorWithStarRPC(requestType, R.string.vzt_vzt_Error_EV_PreTrip_Plug);
                                    } else {

                                        ErrorWithStarRPC(requestType, R.string.vzt_Error_Basic_Clamp15On);
                                    }
                                } else {
                                    // Not timed out yet: poll again in 2 seconds with the same
                                    // type and transaction id.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            getChargeStatus(requestType, transactionId);
                                        }
                                    }, 2000);
                                }
                            } else {
                                // Codes other than the finished and still-running ones, including
                                // a missing code, report a communication error and end charging
                                // polling.
                                ErrorWithStarRPC(requestType, R.string.vzt_error_basic_taskcommunicationbe);
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * NetBaseListener form of the command callback, keyed by the numeric request type and the
     * command's transaction id. A 2000 code starts the status poll and then the timer, 1041
     * re-authenticates through reLogin with a LoginListener that resends the command, and a non-OK
     * result or an exception reports a communication error; other codes under an OK result do
     * nothing.
     */
    private class SendRemoteHeatControlCallback extends NetBaseListener {

        int RequestType;
        String transactionId;

        public SendRemoteHeatControlCallback(int request, String tranceId) {
            RequestType = request;
            transactionId = tranceId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {

            // getResuleCode is the transport result; the business code is read from the
            // NIFalBaseResponse body below.
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse bean = (NIFalBaseResponse) response.getResponse();
                if ("2000".equals(bean.getResponseCode())) {
                    switch (RequestType) {
                        case REQUEST_TYPE_START_CLIMATING:
                            getConfigureStatus("startRpc", transactionId);
                            startClimatTimer();
                            break;
                        case REQUEST_TYPE_STOP_CLIMATING:
                            getConfigureStatus("stopRpc", transactionId);
                            startClimatTimer();
                            break;
                        case REQUEST_TYPE_START_WINDOW_HEATING:
                            getConfigureStatus("startWindowHeating", transactionId);
                            startHeartWindowTimer();
                            break;
                        case REQUEST_TYPE_STOP_WINDOW_HEATING:
                            getConfigureStatus("stopWindowHeating", transactionId);
                            startHeartWindowTimer();
                            break;
                        case REQUEST_TYPE_START_CHARGING:
                            getChargeStatus("startRbc", transactionId);
                            startChargeTimer();
                            break;
                        case REQUEST_TYPE_STOP_CHARGING:
                            getChargeStatus("stopRbc", transactionId);
                            startChargeTimer();
                            break;

                    }
                } else if ("1041".equals(bean.getResponseCode())) {//会话过期
                    // The LoginListener keeps the numeric request type so the same command can be
                    // sent again after a successful login.
                    reLogin(new LoginListener(RequestType));
                }
            } else {
                // Transport failure: each request type maps to its task title with the
                // communication error, and sendRPCFail resets its timer.
                switch (RequestType) {
                    case REQUEST_TYPE_START_CLIMATING:
                        sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, "startRpc");
                        break;
                    case REQUEST_TYPE_STOP_CLIMATING:
                        sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, "stopRpc");
                        break;
                    case REQUEST_TYPE_START_WINDOW_HEATING:
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "startWindowHeating");
                        break;
                    case REQUEST_TYPE_STOP_WINDOW_HEATING:
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "stopWindowHeating");
                        break;
                    case REQUEST_TYPE_START_CHARGING:
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_error_basic_taskcommunicationbe, "startRbc");
                        break;
                    case REQUEST_TYPE_STOP_CHARGING:
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_error_basic_taskcommunicationbe, "stopRbc");
                        break;
                }
            }
        }

        @Override
        public void onException(NIBusinessException be) {
            // Runs the base listener's exception handling before posting the same failure messages
            // as the non-OK branch.
            super.onException(be);
            switch (RequestType) {
                case REQUEST_TYPE_START_CLIMATING:
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, "startRpc");
                    break;
                case REQUEST_TYPE_STOP_CLIMATING:
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, "stopRpc");
                    break;
                case REQUEST_TYPE_START_WINDOW_HEATING:
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "startWindowHeating");
                    break;
                case REQUEST_TYPE_STOP_WINDOW_HEATING:
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "stopWindowHeating");
                    break;
                case REQUEST_TYPE_START_CHARGING:
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_error_basic_taskcommunicationbe, "startRbc");
                    break;
                case REQUEST_TYPE_STOP_CHARGING:
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_error_basic_taskcommunicationbe, "stopRbc");
                    break;
            }
        }
    }


    /**
     * Builds fresh request data holding only the current account id, TCU id and VIN from
     * AppUserManager; callers set the request type and delay.
     */
    private NIConfigurePreTripClimatisationRequestData getNIConfigurePreTripClimatisationRequestData() {

        AppUserManager userManager = AppUserManager.getInstance();
        String accId = userManager.getCurrAccountId();
        String vin = userManager.getCurrVin();
        String tcuid = userManager.getCurrTcuId();
        NIConfigurePreTripClimatisationRequestData data = new NIConfigurePreTripClimatisationRequestData();
        data.setConfigPreTripClimatAccountId(accId);
        data.setConfigPreTripClimatTcuId(tcuid);
        data.setConfigPreTripClimatVin(vin);

        return data;
    }

    /**
     * NetBaseListener for charging job status responses. Only startRbc and stopRbc act here;
     * climatisation names fall through empty cases. A 2000 code with a GetJobStatusResponse body
     * schedules the DealWith call, a 1011 code checks the charge timeout or polls again, and
     * transport failures or exceptions report failure.
     */
    private class getStatusChargeCallback extends NetBaseListener {

        String type;
        String transactionId;

        public getStatusChargeCallback(String type, String transactionId) {
            this.type = type;
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {

            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse bean_Jobstatus = (NIFalBaseResponse) response.getResponse();

                switch (type) {
                    case "startRpc":
                        break;
                    case "startWindowHeating":
                        break;
                    case "stopRpc":
                        break;
                    case "stopWindowHeating":
                        break;
                    case "startRbc":
                        LogUtils.eInfo("==", "====开启充电======" + bean_Jobstatus.getResponseCode());
                        break;
                    case "stopRbc":
                        LogUtils.eInfo("==", "====关闭充电======" + bean_Jobstatus.getResponseCode());
                        break;
                }

                // The instanceof test skips bodies of any other type, so the flow ends there
                // without a DealWith call.
                if ("2000".equals(bean_Jobstatus.getResponseCode())) {
                    if (response.getResponse() != null && response.getResponse() instanceof GetJobStatusResponse) {
                        final GetJobStatusResponse responseStatus = (GetJobStatusResponse) response.getResponse();
                        EventBus.getDefault().post(new EventBusUpdataCharge());
                        final String[] statusCode = {""};
                        // Same normalization as in getChargeStatus: trim, drop spaces and
                        // lowercase; a missing status leaves an empty string, so the key is only
                        // the prefix.
                        if (responseStatus.getData().getResponseStatusCode() == null || TextUtils.isEmpty(responseStatus.getData().getResponseStatusCode().toString())) {
                            statusCode[0] = "";
                        } else {
                            String replaceCode = responseStatus.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                            statusCode[0] = replaceCode;
                        }
                        switch (type) {
                            case "startRbc":
                                LogUtils.eInfo("==", "====开启充电status======" + responseStatus.getData().getResponseStatusCode());
                                break;
                            case "stopRbc":
                                LogUtils.eInfo("==", "====关闭充电status======" + responseStatus.getData().getResponseStatusCode());
                                break;
                        }

                        switch (type) {
                            case "startRpc":
                                break;
                            case "startWindowHeating":
                                break;
                            case "stopRpc":
                                break;
                            case "stopWindowHeating":
                                break;
                            case "startRbc":
                                // The prefix is added inside the delayed Runnable, 5 seconds after
                                // the response, just before DealWithStartRBC reads the stored
                                // charge state.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //code自己拼装开头,小写转化
                                        statusCode[0] = "startrbc" + statusCode[0];
                                        DealWithStartRBC(statusCode[0]);

                                    }
                                }, 5000);
                                break;
                            case "stopRbc":
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //code自己拼装开头,小写转化
                                        statusCode[0] = "stoprbc" + statusCode[0];
                                        DealWithStopRBC(statusCode[0]);

                                    }
                                }, 5000);
                                break;
                        }
                    }
                } else if ("1011".equals(bean_Jobstatus.getResponseCode())) {
                    // Same timeout choice as the SOAP charging poll, driven by the flag from the
                    // charge timer.
                    if (isChargingTimeOut) {
                        if (CarStatusManager.getInstance().mChargeType == 1) {

                            ErrorWithStarRPC(type, R.string.vzt_vzt_Error_EV_PreTrip_Plug);
                        } else {

                            ErrorWithStarRPC(type, R.string.vzt_Error_Basic_Clamp15On);
                        }
                    } else {
                        // Repeat polls go through getChargeStatus, the SOAP path, not back through
                        // this listener.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                getChargeStatus(type, transactionId);
                            }
                        }, 2000);
                    }
                }
            } else {
                // A non-OK transport result reports a communication error for the charging names
                // only; climatisation names post nothing.
                switch (type) {
                    case "startRpc":
                        break;
                    case "startWindowHeating":
                        break;
                    case "stopRpc":
                        break;
                    case "stopWindowHeating":
                        break;
                    case "startRbc":
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_error_basic_taskcommunicationbe, "startRbc");
                        break;
                    case "stopRbc":
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_error_basic_taskcommunicationbe, "stopRbc");
                        break;
                }
            }
        }

        /**
         * Logs the exception text, then reports failure for the charging names only.
         */
        @Override
        public void onException(NIBusinessException be) {
            super.onException(be);
            LogUtils.eInfo("====", "=======bne======" + be.toString());
            switch (type) {
                case "startRpc":
                    break;
                case "startWindowHeating":
                    break;
                case "stopRpc":
                    break;
                case "stopWindowHeating":
                    break;
                case "startRbc":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_error_basic_taskcommunicationbe, "startRbc");
                    break;
                case "stopRbc":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_error_basic_taskcommunicationbe, "stopRbc");
                    break;
            }
        }
    }

    /**
     * Climatisation and heating twin of getStatusChargeCallback: it logs and handles the four
     * comfort names, ignores startRbc and stopRbc, expects a GetComfortJobStatusResponse body on
     * 2000, and on 1011 either reports a timeout or polls again through getConfigureStatus.
     */
    private class getStatusClimatingCallback extends NetBaseListener {

        String type;
        String transactionId;

        public getStatusClimatingCallback(String type, String transactionId) {
            this.type = type;
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {

            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse bean_Jobstatus = (NIFalBaseResponse) response.getResponse();

                switch (type) {
                    case "startRpc":
                        LogUtils.eInfo("==", "====开启空调======" + bean_Jobstatus.getResponseCode());
                        break;
                    case "startWindowHeating":
                        LogUtils.eInfo("==", "====开启加热======" + bean_Jobstatus.getResponseCode());
                        break;
                    case "stopRpc":
                        LogUtils.eInfo("==", "====关闭空调======" + bean_Jobstatus.getResponseCode());
                        break;
                    case "stopWindowHeating":
                        LogUtils.eInfo("==", "====关闭加热======" + bean_Jobstatus.getResponseCode());
                        break;
                    case "startRbc":
                        break;
                    case "stopRbc":
                        break;
                }

                // A 2000 code with a comfort response body posts EventBusUpdataBean and schedules
                // the operation's DealWith call 5 seconds later.
                if ("2000".equals(bean_Jobstatus.getResponseCode())) {
                    if (response.getResponse() != null && response.getResponse() instanceof GetComfortJobStatusResponse) {
                        final GetComfortJobStatusResponse comfortResponse = (GetComfortJobStatusResponse) response.getResponse();
                        EventBus.getDefault().post(new EventBusUpdataBean());
                        final String[] statusCode = {""};
                        // An empty status makes the key only the operation prefix, such as
                        // stopwindowheating, which DealWith checks against the stored state alone.
                        if (comfortResponse.getData().getResponseStatusCode() == null || TextUtils.isEmpty(comfortResponse.getData().getResponseStatusCode().toString())) {
                            statusCode[0] = "";
                        } else {
                            String replaceCode = comfortResponse.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                            statusCode[0] = replaceCode;
                        }
                        switch (type) {
                            case "startRpc":
                                LogUtils.eInfo("==", "====开启空调==status====" + comfortResponse.getData().getResponseStatusCode());
                                break;
                            case "startWindowHeating":
                                LogUtils.eInfo("==", "====开启加热==status====" + comfortResponse.getData().getResponseStatusCode());
                                break;
                            case "stopRpc":
                                LogUtils.eInfo("==", "====关闭空调==status====" + comfortResponse.getData().getResponseStatusCode());
                                break;
                            case "stopWindowHeating":
                                LogUtils.eInfo("==", "====关闭加热==status====" + comfortResponse.getData().getResponseStatusCode());
                                break;
                            case "startRbc":
                                break;
                            case "stopRbc":
                                break;
                        }

                        switch (type) {
                            case "startRpc":
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //code自己拼装开头,小写转化
                                        statusCode[0] = "startrpc" + statusCode[0];
                                        DealWithStartRPC(statusCode[0]);

                                    }
                                }, 5000);
                                break;
                            case "startWindowHeating":
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //code自己拼装开头,小写转化
                                        statusCode[0] = "startwindowheating" + statusCode[0];
                                        DealWithStartWindowHeating(statusCode[0]);

                                    }
                                }, 5000);
                                break;
                            case "stopRpc":
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //code自己拼装开头,小写转化
                                        statusCode[0] = "stoprpc" + statusCode[0];
                                        DealWithStopRPC(statusCode[0]);

                                    }
                                }, 5000);
                                break;
                            case "stopWindowHeating":
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //code自己拼装开头,小写转化
                                        statusCode[0] = "stopwindowheating" + statusCode[0];
                                        DealWithStopWindowHeating(statusCode[0]);

                                    }
                                }, 5000);
                                break;
                            case "startRbc":
                                break;
                            case "stopRbc":
                                break;
                        }
                    }
                } else if ("1011".equals(bean_Jobstatus.getResponseCode())) {

                    // Timeout decision per function, with the same flags and 2 second retry as
                    // getConfigureStatus.
                    switch (type) {
                        case "startRpc":
                        case "stopRpc":
                            if (isClimatingTimeOut) {
                                ErrorWithStarRPC(type, R.string.vzt_Error_EV_Timeout);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        getConfigureStatus(type, transactionId);
                                    }
                                }, 2000);
                            }
                            break;
                        case "startWindowHeating":
                        case "stopWindowHeating":
                            if (isHeatingTimeOut) {
                                ErrorWithStarRPC(type, R.string.vzt_Error_EV_Timeout);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        getConfigureStatus(type, transactionId);
                                    }
                                }, 2000);
                            }
                            break;
                    }


                }
            } else {
                // Non-OK transport result: each comfort name posts its task failure with the
                // communication error; charging names post nothing.
                switch (type) {
                    case "startRpc":
                        sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, "startRpc");
                        break;
                    case "startWindowHeating":
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "startWindowHeating");
                        break;
                    case "stopRpc":
                        sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, "stopRpc");
                        break;
                    case "stopWindowHeating":
                        sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "stopWindowHeating");
                        break;
                    case "startRbc":
                        break;
                    case "stopRbc":
                        break;
                }
            }
        }

        /**
         * Exceptions report failure for the four comfort names; charging names post nothing here.
         */
        @Override
        public void onException(NIBusinessException be) {
            super.onException(be);
            switch (type) {
                case "startRpc":
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, "startRpc");
                    break;
                case "startWindowHeating":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "startWindowHeating");
                    break;
                case "stopRpc":
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, "stopRpc");
                    break;
                case "stopWindowHeating":
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, "stopWindowHeating");
                    break;
                case "startRbc":
                    break;
                case "stopRbc":
                    break;
            }
        }
    }

    /**
     * Maps an operation name to its task title and posts the given error string through
     * sendFailMessageToMain, which also resets that operation's timer and car state. Names outside
     * the six handled ones do nothing.
     */
    public void ErrorWithStarRPC(String type, int error) {

        switch (type) {

            case "startRpc":
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, error, "startRpc");
                break;
            case "stopRpc":
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, error, "stopRpc");
                break;
            case "startWindowHeating":
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, error, "startWindowHeating");
                break;
            case "stopWindowHeating":
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, error, "stopWindowHeating");
                break;
            case "startRbc":
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, error, "startRbc");
                break;
            case "stopRbc":
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, error, "stopRbc");
                break;

        }
    }

    /**
     * Replays a command after re-login: on an OK transport result whose body is an
     * NIAuthenticateResponse with code 2000, it calls the start or stop method for its request
     * type. Any other result sends nothing.
     */
    private class LoginListener extends NetBaseListener {

        int type;

        public LoginListener(int type) {
            this.type = type;
        }

        @Override
        public void onCallback(NetBaseResponse response) {

            if (response != null) {
                int ResuleCode = response.getResuleCode();
                if (ResuleCode == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {

                    NIAuthenticateResponse loginBack = null;

                    loginBack = (NIAuthenticateResponse) response.getResponse();
                    String responseCode = loginBack.getResponseCode();
                    if ("2000".equals(responseCode)) {
                        switch (type) {
                            case REQUEST_TYPE_START_CLIMATING:
                                startClimatisation();
                                break;
                            case REQUEST_TYPE_STOP_CLIMATING:
                                stopClimatisation();
                                break;
                            case REQUEST_TYPE_START_WINDOW_HEATING:
                                startWindowHeating();
                                break;
                            case REQUEST_TYPE_STOP_WINDOW_HEATING:
                                stopWindowHeating();
                                break;
                            case REQUEST_TYPE_START_CHARGING:
                                // The charging path passes the numeric type on unchanged, so it
                                // meets the charging case in startAndStopCharging's acceptance
                                // switch.
                                startAndStopCharging(type, "startRbc");
                                break;
                            case REQUEST_TYPE_STOP_CHARGING:
                                startAndStopCharging(type, "stopRbc");
                                break;

                        }
                    }
                }
            }
        }
    }

    /**
     * Status keys for climatisation start: the first is the bare prefix left by an empty status,
     * the others are startrpc plus a normalized server status. cooling, heating, ventilation and
     * the other short values are compared with the stored climatisation state, not with the key.
     */
    public static final String ERROR_STARTRPC_STARTRPC = "startrpc";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION = "startrpcclimaabortedlmchargingpriopowerreduction";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLAMP15 = "startrpcclimaabortedclamp15";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDBODYSHELL = "startrpcclimaabortedbodyshell";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLIMAERROR = "startrpcclimaabortedclimaerror";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMLOWSOC = "startrpcclimaabortedlmlowsoc";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILED = "startrpcstartclimafailed";
    public static final String ERROR_STARTRPC_COOLING = "cooling";
    public static final String ERROR_STARTRPC_HEATING = "heating";
    public static final String ERROR_STARTRPC_VENTILATION = "ventilation";
    public static final String ERROR_STARTRPC_OFF = "off";
    public static final String ERROR_STARTRPC_ERROR = "error";
    public static final String ERROR_STARTRPC_INVALID = "invalid";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCHARGEPLUG = "startrpcstartclimafailedchargeplug";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERRORHV = "startrpcstartclimafailedlmerrorhv";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDGEARP = "startrpcstartclimafailedgearp";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCLAMP15 = "startrpcstartclimafailedclamp15";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDNOPOWER = "startrpcstartclimafailednopower";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERROR = "startrpcstartclimafailedlmerror";
    public static final String ERROR_STARTRPC_STARTRPCTIMEOUT = "startrpctimeout";

    /**
     * Turns a startrpc key into a message, then decides success from carStatusManager's
     * climatisation state. The bare key fails only when the state is none of cooling, heating or
     * ventilation; each listed error key posts its message whatever the state; unknown keys post
     * nothing. Afterwards a state of cooling, heating or ventilation also calls sendRPCSuccess, so
     * an error key can be followed by success.
     */
    public void DealWithStartRPC(String type) {
        String requestType = "startRpc";
        NIGetClimatisationDetailsResponseData data = mActivity.carStatusManager.getClimatisationData();
        switch (type) {
            case ERROR_STARTRPC_STARTRPC:
                // States are compared through toString() with the lowercase constants, so any
                // other value or letter case counts as not running.
                if (!data.getClimatisationState().toString().equals(ERROR_STARTRPC_COOLING) && !data.getClimatisationState().toString().equals(ERROR_STARTRPC_HEATING) && !data.getClimatisationState().toString().equals(ERROR_STARTRPC_VENTILATION)) {

                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                }
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDBODYSHELL:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_error_basic_doorortopopen, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLIMAERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMLOWSOC:
                // The two-argument overload posts this string as the whole message, with no task
                // title.
                sendFailMessageToMain(R.string.vzt_vzt_Error_EV_LowBattery, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILED:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCHARGEPLUG:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_vzt_Error_EV_PreTrip_Plug, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERRORHV:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDGEARP:
                sendFailMessageToMain(R.string.vzt_vzt_Error_EV_PreTrip_GearPositionP, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDNOPOWER:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERROR:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTRPC_STARTRPCTIMEOUT:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate, R.string.vzt_Error_Basic_TaskCommunicationCar, requestType);
                break;
        }
        // Example: key startrpcclimaabortedclamp15 with stored state heating posts the clamp
        // message, then this check still reports success because the state is heating.
        if (data.getClimatisationState().toString().equals(ERROR_STARTRPC_COOLING) || data.getClimatisationState().toString().equals(ERROR_STARTRPC_HEATING) || data.getClimatisationState().toString().equals(ERROR_STARTRPC_VENTILATION)) {
            sendRPCSuccess("startRpc");
        }
    }

    /**
     * Status keys for climatisation stop, built as stoprpc plus the normalized status; the bare
     * stoprpc key comes from an empty status.
     */
    public static final String ERROR_STOPTRPC_STOPRPC = "stoprpc";
    public static final String ERROR_STOPTRPC_STOPRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION = "stoprpcclimaabortedlmchargingpriopowerreduction";
    public static final String ERROR_STOPTRPC_STOPRPCCLIMAABORTEDLMLOWSOC = "stoprpcclimaabortedlmlowsoc";
    public static final String ERROR_STOPTRPC_STOPRPCCLIMAABORTEDCLAMP15 = "stoprpcclimaabortedclamp15";
    public static final String ERROR_STOPTRPC_STOPRPCCLIMAABORTEDCLIMAERROR = "stoprpcclimaabortedclimaerror";
    public static final String ERROR_STOPTRPC_SSTOPRPCSTOPCLIMAFAILED = "stoprpcstopclimafailed";
    public static final String ERROR_STOPTRPC_STOPRPCSTOPCLIMAFAILEDCLAMP15 = "stoprpcstopclimafailedclamp15";
    public static final String ERROR_STOPTRPC_STOPRPCSTOPCLIMAFAILEDLMERROR = "stoprpcstopclimafailedlmerror";
    public static final String ERROR_STOPTRPC_STOPRPCTIMEOUT = "stoprpctimeout";

    /**
     * Stop counterpart of DealWithStartRPC with the success test reversed: the bare key fails
     * while the state is still cooling, heating or ventilation, and success is sent once it is
     * none of them. Here the state is compared with equals directly, not through toString().
     */
    public void DealWithStopRPC(String type) {
        String requestType = "stopRpc";
        NIGetClimatisationDetailsResponseData data = mActivity.carStatusManager.getClimatisationData();
        switch (type) {
            case ERROR_STOPTRPC_STOPRPC:
                if (data.getClimatisationState().equals(ERROR_STARTRPC_COOLING) || data.getClimatisationState().equals(ERROR_STARTRPC_HEATING) || data.getClimatisationState().equals(ERROR_STARTRPC_VENTILATION)) {
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                }

                break;
            case ERROR_STOPTRPC_STOPRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply, requestType);
                break;
            case ERROR_STOPTRPC_STOPRPCCLIMAABORTEDLMLOWSOC:
                sendFailMessageToMain(R.string.vzt_vzt_Error_EV_LowBattery, requestType);
                break;
            case ERROR_STOPTRPC_STOPRPCCLIMAABORTEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STOPTRPC_STOPRPCCLIMAABORTEDCLIMAERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STOPTRPC_SSTOPRPCSTOPCLIMAFAILED:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;

            case ERROR_STOPTRPC_STOPRPCSTOPCLIMAFAILEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STOPTRPC_STOPRPCSTOPCLIMAFAILEDLMERROR:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STOPTRPC_STOPRPCTIMEOUT:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StopClimate, R.string.vzt_Error_Basic_TaskCommunicationCar, requestType);
                break;
        }
        // Example: key stoprpc with stored state off posts no failure and calls sendRPCSuccess
        // with stopRpc.
        if (!data.getClimatisationState().equals(ERROR_STARTRPC_COOLING) && !data.getClimatisationState().equals(ERROR_STARTRPC_HEATING) && !data.getClimatisationState().equals(ERROR_STARTRPC_VENTILATION)) {
            sendRPCSuccess("stopRpc");
        }
    }

    /**
     * Window heating start keys, plus on and off, which are compared with the stored rear window
     * heating state rather than with the key.
     */
    public static final String ERROR_STARTWINDOWHEATING = "startwindowheating";
    public static final String ERROR_STARTWINDOWHEATINGSTARTCLIMAFAILEDCHARGEPLUG = "startwindowheatingstartclimafailedchargeplug";
    public static final String ERROR_STARTWINDOWHEATINGSTARTCLIMAFAILEDNOPOWER = "startwindowheatingstartclimafailednopower";
    public static final String ERROR_STARTWINDOWHEATINGSTARTWINDOWHEATINGFAILED = "startwindowheatingstartwindowheatingfailed";
    public static final String ERROR_STARTWINDOWHEATINGSTARTWINDOWHEATINGFAILEDLMERROR = "startwindowheatingstartwindowheatingfailedlmerror";
    public static final String ERROR_STARTWINDOWHEATINGSTARTWINDOWHEATINGFAILEDCLAMP15 = "startwindowheatingstartwindowheatingfailedclamp15";
    public static final String ERROR_STARTWINDOWHEATINGTIMEOUT = "startwindowheatingtimeout";
    public static final String ERROR_STARTWINDOWHEATING_ON = "on";
    public static final String ERROR_STARTWINDOWHEATING_OFF = "off";


    /**
     * Start window heating outcome: the bare key fails while the rear window heating state is off,
     * error keys post their messages, and success follows whenever that state is anything but off.
     * Unknown keys post no message.
     */
    public void DealWithStartWindowHeating(String type) {

        String requestType = "startWindowHeating";
        NIGetClimatisationDetailsResponseData data = mActivity.carStatusManager.getClimatisationData();
        switch (type) {
            case ERROR_STARTWINDOWHEATING:
                if (data.getRearWindowHeatingState().equals(ERROR_STARTWINDOWHEATING_OFF)) {
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                }
                break;
            case ERROR_STARTWINDOWHEATINGSTARTCLIMAFAILEDCHARGEPLUG:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_vzt_Error_EV_PreTrip_Plug, requestType);
                break;
            case ERROR_STARTWINDOWHEATINGSTARTCLIMAFAILEDNOPOWER:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply, requestType);
                break;
            case ERROR_STARTWINDOWHEATINGSTARTWINDOWHEATINGFAILED:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTWINDOWHEATINGSTARTWINDOWHEATINGFAILEDLMERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTWINDOWHEATINGSTARTWINDOWHEATINGFAILEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STARTWINDOWHEATINGTIMEOUT:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartWindowHeating, R.string.vzt_Error_Basic_TaskCommunicationCar, requestType);
                break;
        }
        if (!data.getRearWindowHeatingState().equals(ERROR_STARTWINDOWHEATING_OFF)) {
            sendRPCSuccess("startWindowHeating");
        }
    }

    public static final String ERROR_STOPWINDOWHEATING = "stopwindowheating";
    public static final String ERROR_STOPWINDOWHEATINGSTOPWINDOWHEATINGFAILED = "stopwindowheatingstopwindowheatingfailed";
    public static final String ERROR_STOPWINDOWHEATINGSTOPWINDOWHEATINGFAILEDLMERROR = "stopwindowheatingstopwindowheatingfailedlmerror";
    public static final String ERROR_STOPWINDOWHEATINGSTOPWINDOWHEATINGFAILEDCLAMP15 = "stopwindowheatingstopwindowheatingfailedclamp15";
    public static final String ERROR_STOPWINDOWHEATINGTIMEOUT = "stopwindowheatingtimeout";

    /**
     * Stop window heating outcome: the bare key fails while the state is still on, and success
     * follows whenever it isn't on, so any value other than on counts as stopped.
     */
    public void DealWithStopWindowHeating(String type) {
        NIGetClimatisationDetailsResponseData data = mActivity.carStatusManager.getClimatisationData();
        String requestType = "stopWindowHeating";

        switch (type) {
            case ERROR_STOPWINDOWHEATING:
                if (data.getRearWindowHeatingState().equals(ERROR_STARTWINDOWHEATING_ON)) {
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                }
                break;
            case ERROR_STOPWINDOWHEATINGSTOPWINDOWHEATINGFAILED:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STOPWINDOWHEATINGSTOPWINDOWHEATINGFAILEDLMERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STOPWINDOWHEATINGSTOPWINDOWHEATINGFAILEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STOPWINDOWHEATINGTIMEOUT:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopWindowHeating, R.string.vzt_Error_Basic_TaskCommunicationCar, requestType);
                break;
        }
        if (!data.getRearWindowHeatingState().equals(ERROR_STARTWINDOWHEATING_ON)) {
            sendRPCSuccess("stopWindowHeating");
        }
    }

    /**
     * Charging start keys: startrbc plus the normalized response code from the charging job
     * status.
     */
    public static final String ERROR_STARTRBC = "startrbc";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILED = "startrbcstartchargingfailed";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILEDCHARGEPLUG = "startrbcstartchargingfailedchargeplug";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILEDNOPOWER = "startrbcstartchargingfailednopower";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILEDLMERROR = "startrbcstartchargingfailedlmerror";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILEDLMERRORHV = "startrbcstartchargingfailedlmerrorhv";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILEDGEARP = "startrbcstartchargingfailedgearp";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILEDSYNCHERROR = "startrbcstartchargingfailedsyncherror";
    public static final String ERROR_STARTRBCSTARTCHARGINGFAILEDCLAMP15 = "startrbcstartchargingfailedclamp15";
    public static final String ERROR_STARTRBCTIMEOUT = "startrbctimeout";

    /**
     * Start charging outcome, read from carStatusManager.chargingData's battery charge state.
     * Unlike the climatisation handlers, unknown keys reach the default case and post an abort
     * message. Success follows whenever the charge state isn't off, even after a failure message.
     */
    public void DealWithStartRBC(String type) {
        String requestType = "startRbc";
        switch (type) {
            case ERROR_STARTRBC:
                if (mActivity.carStatusManager.chargingData.getBatteryChargeState().equals("off")) {
                    sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                }
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILED:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILEDCHARGEPLUG:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_vzt_Error_EV_PreTrip_Plug, requestType);
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILEDGEARP:
                // Two-argument overload: the gear position string is the whole message, with no
                // task title.
                sendFailMessageToMain(R.string.vzt_vzt_Error_EV_Charging_GearPositionP, requestType);
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILEDSYNCHERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTRBCTIMEOUT:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_Error_Basic_TaskCommunicationCar, requestType);
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILEDNOPOWER:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply, requestType);
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILEDLMERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STARTRBCSTARTCHARGINGFAILEDLMERRORHV:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            default:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StartCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
        }
        if (!mActivity.carStatusManager.chargingData.getBatteryChargeState().equals("off")) {
            sendRPCSuccess("startRbc");

        }
    }

    /**
     * Charging stop keys: stoprbc plus the normalized response code; the bare stoprbc key comes
     * from an empty code.
     */
    public static final String ERROR_STOPRBC = "stoprbc";
    public static final String ERROR_STOPRBCSTOPCHARGINGFAILED = "stoprbcstopchargingfailed";
    public static final String ERROR_STOPRBCSTOPCHARGINGFAILEDLMERROR = "stoprbcstopchargingfailedlmerror";
    public static final String ERROR_STOPRBCSTOPCHARGINGFAILEDCLAMP15 = "stoprbcstopchargingfailedclamp15";
    public static final String ERROR_STOPRBCSTOPCHARGINGFAILEDSYNCHERROR = "stoprbcstopchargingfailedsyncherror";
    public static final String ERROR_STOPRBCTIMEOUT = "stoprbctimeout";

    /**
     * Stop charging outcome: the bare key fails while the charge state isn't off, listed and
     * unknown keys post their messages, and sendRPCSuccess with stopRbc runs at the end for every
     * key.
     */
    public void DealWithStopRBC(String type) {
        String requestType = "setRbc";
        switch (type) {
            case ERROR_STOPRBC:
                if (!mActivity.carStatusManager.chargingData.getBatteryChargeState().equals("off")) {

                    sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_error_basic_taskcommunicationbe, requestType);
                }
                break;
            case ERROR_STOPRBCSTOPCHARGINGFAILED:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STOPRBCSTOPCHARGINGFAILEDLMERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STOPRBCSTOPCHARGINGFAILEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_Error_Basic_Clamp15On, requestType);
                break;
            case ERROR_STOPRBCSTOPCHARGINGFAILEDSYNCHERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
            case ERROR_STOPRBCTIMEOUT:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_Error_Basic_TaskCommunicationCar, requestType);
                break;
            default:
                sendFailMessageToMain(R.string.vzt_TASK_EV_StopCharging, R.string.vzt_Error_Basic_AbortByVehicle, requestType);
                break;
        }

        sendRPCSuccess("stopRbc");
    }

    /**
     * Success handling per operation name: stops the function's tick timer, which resets its
     * counter and timeout flag, then hands the current stored state to carStatusManager with true.
     * Start and stop of one function take the same path; unknown names do nothing.
     */
    public void sendRPCSuccess(String mRequestCode) {
        switch (mRequestCode) {

            case "startRpc":
                stopClimatTimer();
                mActivity.carStatusManager.setCarClimaState(mActivity.carStatusManager.getClimatisationData().getClimatisationState(), true);
                break;
            case "stopRpc":
                stopClimatTimer();
                mActivity.carStatusManager.setCarClimaState(mActivity.carStatusManager.getClimatisationData().getClimatisationState(), true);
                break;
            case "startWindowHeating":
                stopHeartWindowTimer();
                mActivity.carStatusManager.setCarRearWindowHeatState(mActivity.carStatusManager.getClimatisationData().getRearWindowHeatingState(), true);
                break;
            case "stopWindowHeating":
                stopHeartWindowTimer();
                mActivity.carStatusManager.setCarRearWindowHeatState(mActivity.carStatusManager.getClimatisationData().getRearWindowHeatingState(), true);
                break;
            case "startRbc":
            case "stopRbc":
                stopChargeTimer();
                mActivity.carStatusManager.setChargingState(mActivity.carStatusManager.getChargingData(), true);
                break;


        }
    }

    /**
     * Same steps per name as sendRPCSuccess; it is called from both sendFailMessageToMain
     * overloads and from the session-expired branch of the climatisation poll.
     */
    public void sendRPCFail(String mRequestCode) {
        switch (mRequestCode) {

            case "startRpc":
                stopClimatTimer();
                mActivity.carStatusManager.setCarClimaState(mActivity.carStatusManager.getClimatisationData().getClimatisationState(), true);
                break;
            case "stopRpc":
                stopClimatTimer();
                mActivity.carStatusManager.setCarClimaState(mActivity.carStatusManager.getClimatisationData().getClimatisationState(), true);
                break;
            case "startWindowHeating":
                stopHeartWindowTimer();
                mActivity.carStatusManager.setCarRearWindowHeatState(mActivity.carStatusManager.getClimatisationData().getRearWindowHeatingState(), true);
                break;
            case "stopWindowHeating":
                stopHeartWindowTimer();
                mActivity.carStatusManager.setCarRearWindowHeatState(mActivity.carStatusManager.getClimatisationData().getRearWindowHeatingState(), true);
                break;
            case "startRbc":
            case "stopRbc":
                stopChargeTimer();
                mActivity.carStatusManager.setChargingState(mActivity.carStatusManager.getChargingData(), true);
                break;


        }
    }

    /**
     * 发送bus失败消息
     *
     * @param strID
     */
    public void sendFailMessageToMain(int strID, String mRequestCode) {
        // Resets the operation first, then posts the failure event with this single string as the
        // message.
        sendRPCFail(mRequestCode);
        //对错误进行处理
        EventBusFailBean beanfail = new EventBusFailBean();
        beanfail.setMsgFail(getStringForResour(mActivity, strID));
        EventBus.getDefault().post(beanfail);
    }

    /**
     * 发送bus失败消息
     *
     * @param strstrID
     */
    public void sendFailMessageToMain(int strFailID, int strstrID, String mRequestCode) {
        sendRPCFail(mRequestCode);
        //对错误进行处理
        EventBusFailBean beanfail = new EventBusFailBean();
        // The error string is the format pattern and the task title is its argument; an error
        // string with no placeholder shows without the title, and one with two placeholders makes
        // String.format throw MissingFormatArgumentException.
        beanfail.setMsgFail(String.format(getStringForResour(mActivity, strstrID), getStringForResour(mActivity, strFailID)));
        EventBus.getDefault().post(beanfail);
    }

}
