/*
 * Runs the remote lock, unlock, flash and honk-and-flash commands and reports how each one ends. A
 * send method checks the network, disables its pair of buttons, shows a progress view and posts a
 * SOAP XML request tagged with a new transaction id. An accepted reply starts a one-second
 * counting timer and a status poll that repeats 2000 ms after each "1011" reply. A final status
 * either shows a success icon and calls sendSuccess 3000 ms later, or calls sendFailMessageToMain,
 * which stops the timer, re-enables the buttons and posts an EventBusFailBean. Doors and flash
 * keep separate timers, counters, timeout flags and transaction ids, and init must supply the
 * activity first.
 */
package com.brivebex.vzt.library.userManages;

import android.os.Handler;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.event.EventBusFailBean;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequest;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockRequestData;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequest;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusRequestData;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponse;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequest;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusRequestData;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.InvokeFlashLightsCom;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequest;
import com.qualatra.vw.net.business.fal.invokeflashlightsynch.bean.NInvokeFlashLightSynchRequestData;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 远程车控管理：上锁/解锁、闪灯/鸣笛的请求发送、状态轮询、超时及结果提示
 */

public class RemoteDoorControlManager extends RemoteBaseControlManager {

    /**
     * The door type strings do two jobs. They are the case labels of every string switch in this
     * class, and they are sent as doorTypeParam or serviceOperationCode, so editing the text also
     * changes what the request carries. Callers must pass one of these constants or the same text.
     * A null type throws NullPointerException at the first switch it reaches.
     */
    public static final String DOOR_TYPE_LOCK = "Door Lock";
    public static final String DOOR_TYPE_UNLOCK = "Door Unlock";
    /**
     * The flash type strings are sent as serviceOperationCode, both in the command from
     * sendHonkAndFlash and in every status poll. They also choose which button, progress view and
     * task name the UI code touches.
     */
    public static final String HONKANDFLASH_TYPE_FLASHONLY = "FlashOnly";
    public static final String HONKANDFLASH_TYPE_HONKANDFLASH = "HonkAndFlash";

    /**
     * Holds the single shared instance. getInstance creates it on first use and never replaces it,
     * so all callers share one set of timers, flags and transaction ids.
     */
    private static RemoteDoorControlManager mRemoteDoorControlManager = null;
    /**
     * Set only by init. Every UI change and every network check in this class reads views or the
     * context through it, so it must be non-null before any send, poll or reset runs.
     */
    HomeMainActivity mActivity;

    /**
     * The lock status constants are matched against the server status after toLowerCase, so they
     * must stay in lower case or they will never match.
     */
    public static final String ERROR_LOCK_ERROR_RDLFAILEDTIMEOUT = "rdlfailedtimeout";//上锁响应超时
    public static final String ERROR_LOCK_ERROR_RDLFAILEDIGNITIONON = "rdlfailedignitionon";//上锁失败，点火状态开启
    public static final String ERROR_LOCK_ERROR_DOORLOCKREJECTEDCLAMP15ON = "doorlockrejectedclamp15on";//上锁被拒，点火状态（开）
    public static final String ERROR_LOCK_ERROR_RDLNOTAUTHORIZED = "rdlnotauthorized";//上锁未授权
    public static final String ERROR_LOCK_ERROR_DOORLOCKFAILED = "doorlockfailed";//上锁失败
    public static final String ERROR_LOCK_ERROR_RDLFAILED = "rdlfailed";//上锁失败
    /**
     * This has the same text as ERROR_HONKANDFLASH_ERROR_TIMEOUT. That works only because the two
     * are used in different switch statements; Java rejects duplicate case labels within one
     * switch.
     */
    public static final String ERROR_LOCK_ERROR_TIMEOUT = "timeout";//未收到上锁response

    /**
     * The unlock status constants are matched in the same switch as the lock ones inside the door
     * status handlers. Their texts must differ from every lock constant, or that switch will not
     * compile.
     */
    public static final String ERROR_UNLOCK_ERROR_RDUFAILEDTIMEOUT = "rdufailedtimeout";//解锁响应超时
    public static final String ERROR_UNLOCK_ERROR_DOORUNLOCKREJECTEDCLAMP15ON = "doorunlockrejectedclamp15on";//解锁被拒，点火状态（开）
    public static final String ERROR_UNLOCK_ERROR_RDUNOTAUTHORIZED = "rdunotauthorized";//解锁未授权
    public static final String ERROR_UNLOCK_ERROR_RDUFAILED = "rdufailed";//解锁失败

    /**
     * This constant is matched inside the flash status switch, so a "timeout" status on a flash
     * poll shows the vehicle-communication message rather than the EV-timeout one.
     */
    public static final String ERROR_HONKANDFLASH_ERROR_TIMEOUT = "timeout";//未收到鸣笛闪灯response

    /**
     * The honk-and-flash status constants are compared in lower case against the status of a
     * "2000" poll reply. Any status not listed here falls to the default branch and counts as
     * success.
     */
    public static final String ERROR_HONKANDFLASH_ERROR_ACTIVATIONFAILED = "activationfailed";//闪灯激活失败
    public static final String ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDCLAMP15ON = "activationrejectedclamp15on";//闪灯激活被拒（点火开）
    public static final String ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDFLASHINGON = "activationrejectedflashingon";//闪灯激活被拒（闪灯已开）
    public static final String ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDPANICON = "activationrejectedpanicon";//闪灯激活被拒（Panic开）
    public static final String ERROR_HONKANDFLASH_ERROR_ABORTEDBYVEHICLE = "abortedbyvehicle";//被车辆中止

    /**
     * The door timer thread sets this flag and the main flow only reads it. It is checked only
     * when a door poll returns "1011", so a timeout takes effect at the next such reply, not the
     * moment the counter passes its limit. stopDoorTimer, resetLockButton and the status handlers
     * clear it.
     */
    private boolean isLockTimeOut = false;
    private boolean isFlashTimeOut = false;
    /**
     * The tick counters count how many times each TimerTask has run. Only the stop methods reset
     * them to 0, and only the TimerTask bodies increment them.
     */
    private static int mFlashcount = 0;
    private static int mDoorcount = 0;
    /**
     * These are the millisecond arguments to Timer.schedule: the first tick comes after delay and
     * later ticks every period. With the limit of 180, tick n sees a count of n-1, so the flag
     * first becomes true on tick 181, about 181 s after the timer starts.
     */
    private static int delay = 1000;  // delay for 1 sec.
    private static int period = 1000;  // repeat every sec.
    /**
     * These hold the ids of the last flash command and the last door command. Each send overwrites
     * its own id. shutdownDoor reads the flash id and shutdownFlash reads the door id; only
     * shutdownFlash clears one, back to an empty string.
     */
    private String mCurrentTransactionIdFlash = "";
    private String mCurrentTransactionIdDoor = "";
    /**
     * Each Timer and TimerTask pair is null while idle. The matching start method creates the pair
     * and the stop method cancels it and sets it back to null.
     */
    private Timer mFlashTimer = null;
    private TimerTask mFlashTimerTask = null;
    private Timer mDoorTimer = null;
    private TimerTask mDoorTimerTask = null;


    /**
     * Creates whatever flash timer objects are missing and schedules the task. Each call must be
     * matched by stopFlashTimer, which sendSuccess and sendFail perform, before the next start.
     * java.util.Timer throws IllegalStateException when a task that is already scheduled is
     * scheduled again.
     */
    private void startFlashTimer() {
        if (mFlashTimer == null) {
            mFlashTimer = new Timer();
        }
        if (mFlashTimerTask == null) {
            mFlashTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The check comes before the increment. The first run sees 0 and leaves 1, so
                    // the count reaches 180 only on run 181, and that run sets the flag.
                    if (mFlashcount >= 180) {  //每次计数一次，计满180次即超时
                        isFlashTimeOut = true;
                    }
                    mFlashcount++;
                }
            };
        }
        if (mFlashTimer != null && mFlashTimerTask != null)
            mFlashTimer.schedule(mFlashTimerTask, delay, period);//延迟delay后，每period执行一次mFlashTimerTask

    }

    /**
     * Timer.cancel drops the pending runs and ends the timer thread. A cancelled Timer or
     * TimerTask cannot be scheduled again, so both fields are set to null and the next
     * startFlashTimer builds new ones.
     */
    private void stopFlashTimer() {

        if (mFlashTimer != null) {
            mFlashTimer.cancel();
            mFlashTimer = null;
        }
        if (mFlashTimerTask != null) {
            mFlashTimerTask.cancel();
            mFlashTimerTask = null;
        }
        // Resetting the flag and the count here means a stale true value from an earlier command
        // cannot end the next flash command at its first "1011" reply.
        isFlashTimeOut = false;
        mFlashcount = 0;
    }

    /**
     * This mirrors startFlashTimer for the door group. It has the same limit of 180 ticks, one
     * second apart, and it must likewise be paired with stopDoorTimer before it is started again.
     */
    private void startDoorTimer() {
        if (mDoorTimer == null) {
            mDoorTimer = new Timer();
        }
        if (mDoorTimerTask == null) {
            mDoorTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // On the same trace as the flash task, isLockTimeOut becomes true on run 181,
                    // about 181 s after startDoorTimer.
                    if (mDoorcount >= 180) {  //每次计数一次，计满180次即超时
                        isLockTimeOut = true;
                    }
                    mDoorcount++;
                }
            };
        }
        if (mDoorTimer != null && mDoorTimerTask != null)
            mDoorTimer.schedule(mDoorTimerTask, delay, period);//延迟delay后，每period执行一次mDoorTimerTask
    }

    /**
     * This mirrors stopFlashTimer. sendSuccess and sendFail both reach it, so any final door
     * outcome ends the counting thread and clears the count and the flag.
     */
    private void stopDoorTimer() {

        if (mDoorTimer != null) {
            mDoorTimer.cancel();
            mDoorTimer = null;
        }
        if (mDoorTimerTask != null) {
            mDoorTimerTask.cancel();
            mDoorTimerTask = null;
        }
        isLockTimeOut = false;
        mDoorcount = 0;
    }

    /**
     * Because the method is synchronized, two threads that call it at the same time still create
     * only one instance. It does not call init; the activity must be supplied separately.
     */
    public synchronized static RemoteDoorControlManager getInstance() {
        if (mRemoteDoorControlManager == null) {
            mRemoteDoorControlManager = new RemoteDoorControlManager();
        }
        return mRemoteDoorControlManager;
    }

    //activity初始化赋值
    public void init(HomeMainActivity activity) {
        // Every later call uses this activity's views directly. Call init again if the activity is
        // recreated, or UI updates go to the old view objects.
        mActivity = activity;
    }

    /**
     * 功能：发送车门上锁解锁远程控制
     */
    public void sendDoorAndUnDoor(final String type) {

        // With no network, the failure path goes through sendFail, which re-enables the lock
        // buttons even though they were never disabled. Any type other than the two door constants
        // does nothing here and returns.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            switch (type) {
                case DOOR_TYPE_LOCK:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_error_basic_taskcommunicationbe, DOOR_TYPE_LOCK);
                    break;
                case DOOR_TYPE_UNLOCK:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_error_basic_taskcommunicationbe, DOOR_TYPE_UNLOCK);
                    break;
            }
            return;
        }
        //上锁之前 先禁用上锁解锁按钮
        mActivity.mIvLockStatus.setVisibility(View.INVISIBLE);
        // Both buttons are disabled whichever type was sent, so a lock and an unlock cannot be
        // pending together. Only resetLockButton enables them again, and it also brings back the
        // status icon hidden just above.
        mActivity.mBtnLoginLocked.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_unselector));
        mActivity.mBtnLoginUnLocked.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_unselector));
        mActivity.mBtnLoginLocked.setEnabled(false);
        mActivity.mBtnLoginUnLocked.setEnabled(false);
        //更改界面状态
        switch (type) {
            // Only the chosen type swaps its idle icon for a spinner. An unknown type string still
            // disables both buttons and is still sent.
            case DOOR_TYPE_LOCK:
                mActivity.mIvLoginLocked.setVisibility(View.GONE);
                mActivity.mProgressLoginLocked.setVisibility(View.VISIBLE);
                mActivity.mIvLockedSuccess.setVisibility(View.GONE);
                break;
            case DOOR_TYPE_UNLOCK:
                mActivity.mIvLoginUnLocked.setVisibility(View.GONE);
                mActivity.mProgressLoginUnLocked.setVisibility(View.VISIBLE);
                mActivity.mIvUnLockedSuccess.setVisibility(View.GONE);
                break;
        }
        NIDoorLockUnlockRequest niDoorLockUnlockRequest = new NIDoorLockUnlockRequest();
        NIDoorLockUnlockRequestData requestData = new NIDoorLockUnlockRequestData();
        // When there is no current account, or it has no account info, the TCU id, account id and
        // VIN stay as empty strings and the request is still built and sent with them.
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuid = "";
        String acountId = "";
        String vin = "";
        if (account != null) {
            if (account.getAccountInfo() != null) {
                tcuid = account.getAccountInfo().getTcuid();
                acountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }
        // The bean fields take the same fixed values that go into the map below, so keep the two
        // sets in step when changing a value.
        requestData.setAccountId(acountId);
        requestData.setCourtesyCallFlag("N");
        requestData.setDoorTypeParam(type);
        requestData.setMode("UNVERIFIED");
        requestData.setTcuid(tcuid);
        requestData.setTcuType("OCU");
        requestData.setTimeToUnlock(5);
        requestData.setVin(vin);
        niDoorLockUnlockRequest.setData(requestData);

        // HttpXmlUtils.doorLockUnlockRequestXML builds the request XML from this map, so a key or
        // value that is missing here does not reach the server.
        Map<String, String> map = new HashMap<>();
        // The security preference defaults to an empty string here. sendHonkAndFlash and the flash
        // status calls default it to null instead.
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", "");
        map.put("security", security);
        map.put("tcuId", tcuid);
        map.put("tcuType", "OCU");
        map.put("vin", vin);
        map.put("accountId", acountId);
        // The command's userId comes from getLocalUserName. The status poll takes its userId from
        // the "userName" preference.
        map.put("userId", AppUserManager.getInstance().getLocalUserName());
        map.put("doorTypeParam", type);
        map.put("mode", "UNVERIFIED");
        map.put("timeToUnlock", "5");
        map.put("courtesyCallFlag", "N");
        // The final id is captured by the callback and passed to getDoorAndUnDoorStatus as the
        // RDLU event id, which ties every poll to this command. It is also stored for
        // shutdownFlash, and each new door command overwrites it.
        final String transactionId = HttpCommonInfo.getTranceId();
        mCurrentTransactionIdDoor = transactionId;
        map.put("transactionId", transactionId);
        String xml = HttpXmlUtils.doorLockUnlockRequestXML(map);
        // The cert preference defaults to null and is passed unchanged to VWNewAsyncTask.execute
        // with the XML.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        LogUtils.eInfo("DoorLockUnlock===", "====xml===" + xml);
        // The arguments are the service endpoint, the XML body, the cert, the content type and the
        // operation name. onSuccess receives the raw response text, which SoapResponseXml parses.
        VWNewAsyncTask.execute(HttpCommonInfo.DoorLockUnlockServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATIONS_DOORLOCKUNLOCK,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("DoorLockUnlock===", "====response===" + response);
                        // A null body ends the command with the backend-communication message for
                        // the type, through the else branch below.
                        if (response != null) {
                            // These two entries give the outer and inner element names that
                            // SoapResponseXml reads the response code from. Each operation in this
                            // class uses its own pair.
                            Map<String, String> mapBody = new HashMap<>();
                            mapBody.put(SoapResponseXml.bodyOne, "DoorLockUnlockResponse");
                            mapBody.put(SoapResponseXml.bodyTwo, "RDLUResponseV5_0");
                            // Only a matching code starts polling. The timer starts just before
                            // the first status request is sent, so the 180-run count begins about
                            // when polling does.
                            if (response != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, mapBody))) {
                                // Only the two door types start the door timer and the first
                                // status poll here.
                                switch (type) {
                                    case DOOR_TYPE_LOCK:
                                    case DOOR_TYPE_UNLOCK:
                                        startDoorTimer();
                                        getDoorAndUnDoorStatus(type, transactionId);
                                        break;
                                }
                            } else if ("1041".equals(SoapResponseXml.getResponseCodeData(response, mapBody))) {
                                // The LoginListener keeps the type. After a "2000" authentication
                                // reply it calls sendDoorAndUnDoor again, which repeats the
                                // network check and the UI steps and generates a new transaction
                                // id.
                                reLogin(new LoginListener(type));
                            } else if ("1014".equals(SoapResponseXml.getResponseCodeData(response, mapBody))) {
                                // The single-message overload shows only the misuse text and
                                // resets the lock buttons through sendFail.
                                sendFailMessageToMainResume(R.string.vzt_error_basic_misuseprotectionviolation, type);
                            }
                        } else {
                            // Each door type picks its own task name for the formatted failure
                            // message. Other type strings post nothing here.
                            switch (type) {
                                case DOOR_TYPE_LOCK:
                                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_error_basic_taskcommunicationbe, DOOR_TYPE_LOCK);
                                    break;
                                case DOOR_TYPE_UNLOCK:
                                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_error_basic_taskcommunicationbe, DOOR_TYPE_UNLOCK);

                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * 获取鸣笛和闪灯状态
     */

    public void getHonkAndFlashStatus(final String type, final String transactionId) {

        // A lost network ends polling at this step. sendFail stops the flash timer and re-enables
        // the flash and horn buttons.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            switch (type) {
                case HONKANDFLASH_TYPE_FLASHONLY:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_error_basic_taskcommunicationbe, HONKANDFLASH_TYPE_FLASHONLY);
                    break;
                case HONKANDFLASH_TYPE_HONKANDFLASH:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_error_basic_taskcommunicationbe, HONKANDFLASH_TYPE_HONKANDFLASH);
                    break;
            }
            return;
        }

        // The status bean carries the command's transaction id and type. The XML below is built
        // from mapFlash, so keep the two in step.
        NIGetHonkAndFlashStatusRequest falh = new NIGetHonkAndFlashStatusRequest();
        NIGetHonkAndFlashStatusRequestData dataStatus = new NIGetHonkAndFlashStatusRequestData();
        dataStatus.setHonkFlashEventTransactionId(transactionId);
        dataStatus.setServiceOperationCode(type);
        dataStatus.setOem("VW");
        falh.setData(dataStatus);

        // Both preferences default to null here, unlike the empty-string default in the door
        // methods.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        Map<String, String> mapFlash = new HashMap<>();
        mapFlash.put("api_key", HttpCommonInfo.Api_Key);
        mapFlash.put("security", security);
        mapFlash.put("sourceName", HttpCommonInfo.SOURCENAME);
        // Each poll gets a fresh transactionId and timestamp, while HonkFlashEventTransactionId
        // keeps the id of the original command so every poll refers to the same command.
        mapFlash.put("transactionId", HttpCommonInfo.getTranceId());
        mapFlash.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        mapFlash.put("organization", HttpCommonInfo.ORGANIZATION);
        mapFlash.put("region", HttpCommonInfo.REGION);
        mapFlash.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        mapFlash.put("HonkFlashEventTransactionId", transactionId);
        mapFlash.put("serviceOperationCode", type);
        mapFlash.put("OEM", "VW");

        // getHonkFlashStatusRequestXML builds the XML only from mapFlash.
        String xml = HttpXmlUtils.getHonkFlashStatusRequestXML(mapFlash);
        LogUtils.eInfo("GetHonkFlashStatus===", "====xml===" + xml);
        // 调接口 onSuccess  得到结果后解析
        VWNewAsyncTask.execute(HttpCommonInfo.HonkAndFlashServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetHonkFlashStatus,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetHonkFlashStatus===", "====response===" + response);
                        // A null body skips all code parsing and goes to the abort message in the
                        // outer else branch.
                        if (response != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne, "GetHonkFlashStatusResponse");
                            map.put(SoapResponseXml.bodyTwo, "HonkFlashStatusResponse");
                            // A "2000" code carries a final status. "1011" leads to the timeout
                            // check or another poll, and any other code ends with the abort
                            // message.
                            if (SoapResponseXml.getResponseCodeData(response, map) != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                LogUtils.eInfo("GetHonkFlashStatus===2000", "====response===" + response);
                                //一直问 直到2000 得到结果
                                switch (type) {
                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                        // getData().getStatus() is read without a null check, so a
                                        // "2000" reply must carry data and a status.
                                        final NIGetHonkAndFlashStatusResponse result = SoapResponseXml.getHonkFlashStatusResponseData(response, map);
                                        // The flag is cleared because a final status has arrived.
                                        // sendFail or sendSuccess stops the timer afterwards.
                                        isFlashTimeOut = false;
                                        // Lower-casing the status lets it match the lower-case
                                        // constants whatever case the server uses, for example
                                        // "ActivationFailed" becomes "activationfailed".
                                        String status = result.getData().getStatus().toLowerCase();
                                        switch (status) {
                                            // activationfailed and abortedbyvehicle share the
                                            // abort message through the case fall-through.
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONFAILED:
                                            case ERROR_HONKANDFLASH_ERROR_ABORTEDBYVEHICLE:
                                                //闪灯激活失败或被车辆中止
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                        break;
                                                }
                                                break;
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDCLAMP15ON:
                                                //闪灯激活被拒（点火开）
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_Clamp15On, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_Clamp15On, type);
                                                        break;
                                                }
                                                break;
                                            // Both the flashing-on and panic-on rejections report
                                            // the already-flashing message.
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDFLASHINGON:
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDPANICON:
                                                //闪灯激活被拒（闪灯已开/Panic开）
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Car_AlreadyFlashing, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Car_AlreadyFlashing, type);
                                                        break;
                                                }
                                                break;
                                            // A final "timeout" status shows the
                                            // vehicle-communication message. It is separate from
                                            // the EV-timeout message, which comes only from the
                                            // local counter.
                                            case ERROR_HONKANDFLASH_ERROR_TIMEOUT:
                                                //未收到响应超时
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                        break;
                                                }
                                                break;
                                            // Every status not matched above, including unknown
                                            // strings, counts as success: the progress view hides
                                            // and the type's success icon shows.
                                            default:
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        mActivity.mIvLoginFlash.setVisibility(View.GONE);
                                                        mActivity.mProgressLoginFlash.setVisibility(View.GONE);
                                                        mActivity.mIvFlashSuccess.setVisibility(View.VISIBLE);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        mActivity.mIvLoginHorn.setVisibility(View.GONE);
                                                        mActivity.mProgressLoginHorn.setVisibility(View.GONE);
                                                        mActivity.mIvHornSuccess.setVisibility(View.VISIBLE);
                                                        break;
                                                }
                                                // new Handler() binds to the looper of the thread
                                                // running this callback. The 3000 ms delay keeps the
                                                // success icon visible before sendSuccess resets the
                                                // buttons.
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sendSuccess(type);
                                                    }
                                                }, 3000);

                                                break;
                                        }
                                        break;

                                }

                            } else if ("1011".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                // "1011" does not end the flash command by itself. It ends with
                                // the EV-timeout message if the counter has already flagged a
                                // timeout; otherwise the same request is sent again.
                                switch (type) {
                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                        // For example, if the timer started at t=0 and polls
                                        // return almost at once, the replies at about 0, 2, 4 …
                                        // 180 s all see false. The first reply after about t=181 s
                                        // ends the command.
                                        if (isFlashTimeOut) {
                                            isFlashTimeOut = false;
                                            if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_EV_Timeout, type);
                                            } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_EV_Timeout, type);
                                            }
                                        } else {
                                            // The repeat is posted to the looper rather than
                                            // called directly, so each poll returns before the
                                            // next starts and the call stack does not grow. The
                                            // type and command id stay the same.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getHonkAndFlashStatus(type, transactionId);
                                                }
                                            }, 2000);

                                        }
                                        break;
                                }

                            } else {
                                //其他响应码按车辆中止处理
                                switch (type) {
                                    // Any code other than "2000" and "1011" ends the flash command
                                    // with the abort-by-vehicle message.
                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                        isFlashTimeOut = false;
                                        if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                        } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                        }
                                        break;
                                }
                            }
                        } else {
                            // On a null body the type's group fails with the abort message. Door
                            // types are handled here as well and clear isLockTimeOut.
                            switch (type) {
                                case DOOR_TYPE_LOCK:
                                case DOOR_TYPE_UNLOCK:
                                    isLockTimeOut = false;
                                    if (type.equals(DOOR_TYPE_LOCK)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    } else if (type.equals(DOOR_TYPE_UNLOCK)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    }
                                    break;
                                case HONKANDFLASH_TYPE_FLASHONLY:
                                case HONKANDFLASH_TYPE_HONKANDFLASH:
                                    isFlashTimeOut = false;
                                    if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    }
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * Polls the door lock and unlock status for one command id. sendDoorAndUnDoor calls it once
     * after starting the door timer, and it calls itself 2000 ms after each "1011" reply until a
     * final status, a timeout or a failure.
     */
    public void getDoorAndUnDoorStatus(final String type, final String transactionId) {

        // A lost network ends the door poll. sendFail stops the door timer and restores the lock
        // buttons with the status icon shown again.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            switch (type) {
                case DOOR_TYPE_LOCK:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_error_basic_taskcommunicationbe, DOOR_TYPE_LOCK);
                    break;
                case DOOR_TYPE_UNLOCK:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_error_basic_taskcommunicationbe, DOOR_TYPE_UNLOCK);
                    break;
            }
            return;
        }
        // The status bean mirrors mapLock, but the XML is built only from the map.
        NIGetDoorLockUnlockStatusRequest falLock = new NIGetDoorLockUnlockStatusRequest();
        NIGetDoorLockUnlockStatusRequestData requestData = new NIGetDoorLockUnlockStatusRequestData();
        // An absent account or account info leaves the TCU id, account id and VIN as empty strings
        // in the poll.
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuid = "";
        String acountId = "";
        String vin = "";
        if (account != null) {
            if (account.getAccountInfo() != null) {
                tcuid = account.getAccountInfo().getTcuid();
                acountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }
        requestData.setAccountID(acountId);
        requestData.setRdluEventTransactionId(transactionId);
        requestData.setServiceOperationCode(type);
        requestData.setTcuid(tcuid);
        // The bean reads the user id from getLoginUserData(), which must be non-null here. The
        // map, which builds the XML, reads the "userName" preference instead.
        requestData.setUserId(AppUserManager.getInstance().getLoginUserData().getUserId());
        requestData.setVin(vin);
        requestData.setOem("VW");
        falLock.setData(requestData);

        Map<String, String> mapLock = new HashMap<>();
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", "");
        mapLock.put("security", security);
        // RDLUEventTransactionId is the command id from sendDoorAndUnDoor. It stays the same
        // across all repeats of this poll.
        mapLock.put("RDLUEventTransactionId", transactionId);
        mapLock.put("serviceOperationCode", type);
        mapLock.put("oem", "VW");
        mapLock.put("tcuId", tcuid);
        mapLock.put("vin", vin);
        // The user id falls back to an empty string when the preference is missing.
        mapLock.put("userId", (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", ""));
        mapLock.put("accountId", acountId);
        String xml = HttpXmlUtils.getDoorLockUnlockStatusRequestXML(mapLock);
        // The cert defaults to null, as in the other requests.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        LogUtils.eInfo("GetDoorLockUnlockStatus===", "====xml===" + xml);
        // 调接口 onSuccess  得到结果后解析
        VWNewAsyncTask.execute(HttpCommonInfo.DoorLockUnlockServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GETDOORLOCKUNLOCKSTATUS,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetDoorLockUnlockStatus===", "====response===" + response);
                        // These element names tell SoapResponseXml where the response code sits in
                        // this operation's reply.
                        Map<String, String> map = new HashMap<>();
                        map.put(SoapResponseXml.bodyOne, "GetDoorLockUnlockStatusResponse");
                        map.put(SoapResponseXml.bodyTwo, "RDLUStatusResponseV2");
                        // Only a non-null body with code "2000" reaches the parsed status. Every
                        // other reply goes to the "1011" test or to the abort branch.
                        if (response != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, map))) {

                            // getDoorLockUnlockStatusResponseObj may return null. Every later use
                            // of result checks for that first.
                            final NIGetDoorLockUnlockStatusResponse result = SoapResponseXml.getDoorLockUnlockStatusResponseObj(response, map);

                            // This switch only logs the response code for lock or unlock and
                            // changes no state.
                            switch (type) {
                                case DOOR_TYPE_LOCK:
                                    LogUtils.eInfo("==", "====上锁======" + (result != null ? result.getResponseCode() : null));
                                    break;
                                case DOOR_TYPE_UNLOCK:
                                    LogUtils.eInfo("==", "====解锁======" + (result != null ? result.getResponseCode() : null));
                                    break;
                            }

                            switch (type) {
                                case DOOR_TYPE_LOCK:
                                case DOOR_TYPE_UNLOCK:
                                    if (result != null) {
                                        if (type == DOOR_TYPE_LOCK) {
                                            LogUtils.eInfo("=======", "====上锁Status===" + result.getData().getStatus());
                                        } else if (type == DOOR_TYPE_UNLOCK) {
                                            LogUtils.eInfo("=======", "====解锁Status===" + result.getData().getStatus());
                                        }
                                        // The flag is cleared before the status is read, because
                                        // any status here ends the command through sendFail or
                                        // sendSuccess.
                                        isLockTimeOut = false;
                                        // The status is lower-cased to match the constants. Its
                                        // data and status must be present, or this line throws.
                                        String status = result.getData().getStatus().toLowerCase();
                                        switch (status) {
                                            // Each lock status builds its message with the lock
                                            // task name and each unlock status with the unlock
                                            // task name, whichever type was requested.
                                            case ERROR_LOCK_ERROR_RDLFAILEDTIMEOUT:
                                                //上锁响应超时
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                break;
                                            // rdlfailedignitionon and doorlockrejectedclamp15on
                                            // share the Clamp15On message through the
                                            // fall-through.
                                            case ERROR_LOCK_ERROR_RDLFAILEDIGNITIONON:
                                                //上锁失败，点火状态开启
                                            case ERROR_LOCK_ERROR_DOORLOCKREJECTEDCLAMP15ON:
                                                //上锁被拒，点火状态（开）
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_Clamp15On, type);
                                                break;
                                            // rdlnotauthorized, doorlockfailed and rdlfailed all
                                            // fall through to the same abort message.
                                            case ERROR_LOCK_ERROR_RDLNOTAUTHORIZED:
                                                //上锁未授权
                                            case ERROR_LOCK_ERROR_DOORLOCKFAILED:
                                            case ERROR_LOCK_ERROR_RDLFAILED:
                                                //上锁失败
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                break;
                                            // "timeout" gets the same vehicle-communication
                                            // message as rdlfailedtimeout.
                                            case ERROR_LOCK_ERROR_TIMEOUT:
                                                //未收到上锁response
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                break;
                                            //解锁
                                            case ERROR_UNLOCK_ERROR_DOORUNLOCKREJECTEDCLAMP15ON:
                                                //解锁被拒，点火状态（开）
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_Clamp15On, type);
                                                break;
                                            // rdunotauthorized and rdufailed share the abort
                                            // message for unlock.
                                            case ERROR_UNLOCK_ERROR_RDUNOTAUTHORIZED:
                                                //解锁未授权
                                            case ERROR_UNLOCK_ERROR_RDUFAILED:
                                                //解锁失败
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                break;
                                            // rdufailedtimeout mirrors rdlfailedtimeout for
                                            // unlock.
                                            case ERROR_UNLOCK_ERROR_RDUFAILEDTIMEOUT:
                                                //解锁响应超时
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                break;
                                            // Every other status, including an unknown or empty
                                            // one, counts as success. The spinner is replaced by
                                            // the type's success icon.
                                            default:
                                                //没有错误   车门亮灭处理
                                                switch (type) {
                                                    case DOOR_TYPE_LOCK:
                                                        mActivity.mIvLoginLocked.setVisibility(View.GONE);
                                                        mActivity.mProgressLoginLocked.setVisibility(View.GONE);
                                                        mActivity.mIvLockedSuccess.setVisibility(View.VISIBLE);

                                                        break;
                                                    case DOOR_TYPE_UNLOCK:
                                                        mActivity.mIvLoginUnLocked.setVisibility(View.GONE);
                                                        mActivity.mProgressLoginUnLocked.setVisibility(View.GONE);
                                                        mActivity.mIvUnLockedSuccess.setVisibility(View.VISIBLE);

                                                        break;
                                                }
                                                // After 3000 ms sendSuccess stops the door timer and
                                                // calls resetLockButton with true, which sets the
                                                // status image to locked or unlocked.
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sendSuccess(type);
                                                    }
                                                }, 3000);


                                                break;
                                        }
                                    }
                                    break;
                            }

                        } else if ("1011".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                            // On "1011" the door command either ends with the EV-timeout message,
                            // if the counter has set isLockTimeOut, or is polled again with the
                            // same command id.
                            switch (type) {
                                case DOOR_TYPE_LOCK:
                                case DOOR_TYPE_UNLOCK:
                                    // The flag is not cleared on this branch itself. sendFail
                                    // reaches stopDoorTimer, which clears it and resets the count
                                    // to 0.
                                    if (isLockTimeOut) {
                                        LogUtils.eInfo("===", "====超时=====");
                                        if (type.equals(DOOR_TYPE_LOCK)) {
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_EV_Timeout, type);
                                        } else if (type.equals(DOOR_TYPE_UNLOCK)) {
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_EV_Timeout, type);
                                        }
                                    } else {
                                        // The repeat is posted 2000 ms later on the current
                                        // looper. With polls returning almost at once, about 90
                                        // polls run before the 181 s flag ends the command.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getDoorAndUnDoorStatus(type, transactionId);
                                            }
                                        }, 2000);
                                    }
                                    break;
                            }
                        } else {
                            //其他响应码按车辆中止处理
                            switch (type) {
                                // Any other response code ends the door command with the abort
                                // message for lock or unlock.
                                case DOOR_TYPE_LOCK:
                                case DOOR_TYPE_UNLOCK:
                                    isLockTimeOut = false;
                                    if (type.equals(DOOR_TYPE_LOCK)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    } else if (type.equals(DOOR_TYPE_UNLOCK)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    }
                                    break;
                            }
                        }

                    }

                    @Override
                    public void onFail() {

                    }
                });
    }


    /**
     * Builds a door lock status request for the stored door command id and hands it to
     * NIVWTspService.shutDown. It then clears the stored door id and restores the lock buttons as
     * a failed outcome, so the status icon reappears with its previous image.
     */
    public void shutdownFlash(String type) {

        NIGetDoorLockUnlockStatusRequest statusRequest = new NIGetDoorLockUnlockStatusRequest();
        NIGetDoorLockUnlockStatusRequestData requestData = new NIGetDoorLockUnlockStatusRequestData();
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuid = "";
        String acountId = "";
        String vin = "";
        if (account != null) {
            if (account.getAccountInfo() != null) {
                tcuid = account.getAccountInfo().getTcuid();
                acountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }
        requestData.setAccountID(acountId);
        // This uses the id stored by the latest sendDoorAndUnDoor, or an empty string if none was
        // sent or it was already cleared.
        requestData.setRdluEventTransactionId(mCurrentTransactionIdDoor);
        requestData.setServiceOperationCode(type);
        requestData.setTcuid(tcuid);
        requestData.setUserId(AppUserManager.getInstance().getLoginUserData().getUserId());
        requestData.setVin(vin);
        requestData.setOem("VW");
        statusRequest.setData(requestData);
        // Nothing here waits for or reads a result from shutDown. The method goes on straight
        // after the call.
        NIVWTspService.getInstance().shutDown(statusRequest);
        // Clearing the id means a second call sends an empty RDLU event id.
        mCurrentTransactionIdDoor = "";
        resetLockButton(type, false);

    }

    /**
     * Restores the flash and horn buttons first, then sends one honk-and-flash status request for
     * the stored flash id. The reply is handled like a getHonkAndFlashStatus reply, so a pending
     * outcome can still show success or failure after the reset.
     */
    public void shutdownDoor(final String type) {

        resetHonkAndFlashButton(type);
        // Both preferences default to null.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        Map<String, String> mapFlash = new HashMap<>();
        mapFlash.put("api_key", HttpCommonInfo.Api_Key);
        mapFlash.put("security", security);
        mapFlash.put("sourceName", HttpCommonInfo.SOURCENAME);
        // The request gets a fresh transaction id, while HonkFlashEventTransactionId below refers
        // to the stored flash command.
        mapFlash.put("transactionId", HttpCommonInfo.getTranceId());
        mapFlash.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        mapFlash.put("organization", HttpCommonInfo.ORGANIZATION);
        mapFlash.put("region", HttpCommonInfo.REGION);
        mapFlash.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        // This is the id from the latest sendHonkAndFlash, or an empty string if none has been
        // sent on this instance.
        mapFlash.put("HonkFlashEventTransactionId", mCurrentTransactionIdFlash);
        mapFlash.put("serviceOperationCode", type);
        mapFlash.put("OEM", "VW");

        // The same XML builder as the regular flash poll is used, so this request has the same
        // shape as getHonkAndFlashStatus sends.
        String xml = HttpXmlUtils.getHonkFlashStatusRequestXML(mapFlash);
        LogUtils.eInfo("GetHonkFlashStatus===", "====xml===" + xml);
        // 调接口 onSuccess  得到结果后解析
        VWNewAsyncTask.execute(HttpCommonInfo.HonkAndFlashServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_GetHonkFlashStatus,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("GetHonkFlashStatus===", "====response===" + response);
                        // A null body goes to the outer else branch and the abort message for the
                        // type's group.
                        if (response != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne, "GetHonkFlashStatusResponse");
                            map.put(SoapResponseXml.bodyTwo, "HonkFlashStatusResponse");
                            // A "2000" code carries a final status, as in getHonkAndFlashStatus.
                            if (SoapResponseXml.getResponseCodeData(response, map) != null && "2000".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                LogUtils.eInfo("GetHonkFlashStatus===2000", "====response===" + response);
                                //一直问 直到2000 得到结果
                                switch (type) {
                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                        // Here too a "2000" reply must carry data and a status,
                                        // since getData().getStatus() is read without a check.
                                        final NIGetHonkAndFlashStatusResponse result = SoapResponseXml.getHonkFlashStatusResponseData(response, map);
                                        isFlashTimeOut = false;
                                        // The status is lower-cased before it is compared with the
                                        // constants.
                                        String status = result.getData().getStatus().toLowerCase();
                                        switch (status) {
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONFAILED:
                                            case ERROR_HONKANDFLASH_ERROR_ABORTEDBYVEHICLE:
                                                //闪灯激活失败或被车辆中止
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                        break;
                                                }
                                                break;
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDCLAMP15ON:
                                                //闪灯激活被拒（点火开）
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_Clamp15On, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_Clamp15On, type);
                                                        break;
                                                }
                                                break;
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDFLASHINGON:
                                            case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDPANICON:
                                                //闪灯激活被拒（闪灯已开/Panic开）
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Car_AlreadyFlashing, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Car_AlreadyFlashing, type);
                                                        break;
                                                }
                                                break;
                                            // A "timeout" status maps to the vehicle-communication
                                            // message, as in the regular poll.
                                            case ERROR_HONKANDFLASH_ERROR_TIMEOUT:
                                                //未收到响应超时
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                        break;
                                                }
                                                break;
                                            // Any unlisted status counts as success and shows the
                                            // type's success icon again, even though the buttons
                                            // were already reset above.
                                            default:
                                                //没有错误   闪灯鸣声处理
                                                switch (type) {
                                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                                        mActivity.mIvLoginFlash.setVisibility(View.GONE);
                                                        mActivity.mProgressLoginFlash.setVisibility(View.GONE);
                                                        mActivity.mIvFlashSuccess.setVisibility(View.VISIBLE);

                                                        break;
                                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                        mActivity.mIvLoginHorn.setVisibility(View.GONE);
                                                        mActivity.mProgressLoginHorn.setVisibility(View.GONE);
                                                        mActivity.mIvHornSuccess.setVisibility(View.VISIBLE);

                                                        break;
                                                }
                                                // After 3000 ms sendSuccess stops the flash timer
                                                // and resets the buttons once more.
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sendSuccess(type);
                                                    }
                                                }, 3000);

                                                break;
                                        }
                                        break;

                                }

                            } else if ("1011".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                // "1011" either ends with the EV-timeout message, if
                                // isFlashTimeOut is set, or passes the polling on to
                                // getHonkAndFlashStatus.
                                switch (type) {
                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                        if (isFlashTimeOut) {
                                            isFlashTimeOut = false;
                                            if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_EV_Timeout, type);
                                            } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_EV_Timeout, type);
                                            }
                                        } else {
                                            // mCurrentTransactionIdFlash is read when the runnable
                                            // runs, 2000 ms later. A sendHonkAndFlash in between
                                            // changes which command is polled.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getHonkAndFlashStatus(type, mCurrentTransactionIdFlash);
                                                }
                                            }, 2000);

                                        }
                                        break;
                                }

                            } else {
                                //其他响应码按车辆中止处理
                                switch (type) {
                                    // Other codes end with the abort message and clear the flash
                                    // flag.
                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                        isFlashTimeOut = false;
                                        if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                        } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                        }
                                        break;
                                }
                            }
                        } else {
                            // On a null body the type's group fails with the abort message,
                            // covering door types as well.
                            switch (type) {
                                case DOOR_TYPE_LOCK:
                                case DOOR_TYPE_UNLOCK:
                                    isLockTimeOut = false;
                                    if (type.equals(DOOR_TYPE_LOCK)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    } else if (type.equals(DOOR_TYPE_UNLOCK)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    }
                                    break;
                                case HONKANDFLASH_TYPE_FLASHONLY:
                                case HONKANDFLASH_TYPE_HONKANDFLASH:
                                    isFlashTimeOut = false;
                                    if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                    }
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });


    }

    /**
     * 功能：发送鸣笛闪灯远程控制
     */
    public void sendHonkAndFlash(final String honkandflashType) {

        // A lost network ends the command before any UI change. sendFail re-enables the flash and
        // horn buttons.
        if (!NetWorkUtil.getNetworkStatus(mActivity)) {
            switch (honkandflashType) {
                case HONKANDFLASH_TYPE_FLASHONLY:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_error_basic_taskcommunicationbe, HONKANDFLASH_TYPE_FLASHONLY);
                    break;
                case HONKANDFLASH_TYPE_HONKANDFLASH:
                    sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_error_basic_taskcommunicationbe, HONKANDFLASH_TYPE_HONKANDFLASH);
                    break;
            }
            return;
        }
        //发送之前 先禁用闪灯鸣笛按钮
        mActivity.mBtnLoginFlash.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_unselector));
        mActivity.mBtnLoginHorn.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_unselector));
        mActivity.mBtnLoginFlash.setEnabled(false);
        mActivity.mBtnLoginHorn.setEnabled(false);
        //更改界面状态
        switch (honkandflashType) {
            // Only the chosen type shows its spinner. Other type strings disable the buttons and
            // still send the request.
            case HONKANDFLASH_TYPE_FLASHONLY:
                mActivity.mIvLoginFlash.setVisibility(View.GONE);
                mActivity.mProgressLoginFlash.setVisibility(View.VISIBLE);
                mActivity.mIvFlashSuccess.setVisibility(View.GONE);
                break;
            case HONKANDFLASH_TYPE_HONKANDFLASH:
                mActivity.mIvLoginHorn.setVisibility(View.GONE);
                mActivity.mProgressLoginHorn.setVisibility(View.VISIBLE);
                mActivity.mIvHornSuccess.setVisibility(View.GONE);
                break;
        }

        // The command bean nests InvokeFlashLightsCom. The XML sent below comes from the map, so
        // keep the bean's values in step with it.
        NInvokeFlashLightSynchRequest niInvokeFlashLightSynchRequest = new NInvokeFlashLightSynchRequest();
        NInvokeFlashLightSynchRequestData requestData = new NInvokeFlashLightSynchRequestData();
        InvokeFlashLightsCom invokeFlashLightsCom = new InvokeFlashLightsCom();
        // The flash time and service duration are the fixed text "10" both here and in the map.
        invokeFlashLightsCom.setFlashTime("10");
        invokeFlashLightsCom.setServiceDuration("10");
        invokeFlashLightsCom.setServiceOperationCode(honkandflashType);
        // Missing account data leaves the TCU id, account id and VIN as empty strings.
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuid = "";
        String acountId = "";
        String vin = "";
        if (account != null) {
            if (account.getAccountInfo() != null) {
                tcuid = account.getAccountInfo().getTcuid();
                acountId = account.getAccountInfo().getAccountId();
                vin = account.getAccountInfo().getVin();
            }
        }
        requestData.setInvokeFlashLightsCommand(invokeFlashLightsCom);
        requestData.setEmailId("");
        requestData.setAccountId(acountId);
        requestData.setTcuId(tcuid);
        requestData.setVin(vin);
        requestData.setUserId(AppUserManager.getInstance().getLocalUserName());
        niInvokeFlashLightSynchRequest.setData(requestData);

        // The cert, user name and security preferences all default to null here.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String UserId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        // The final id is captured by the callback for the first poll and stored for shutdownDoor.
        // Each send overwrites the stored one.
        final String transactionId = HttpCommonInfo.getTranceId();
        mCurrentTransactionIdFlash = transactionId;
        // getInvokeFlashLightSyncRequestXML builds the command XML only from this map.
        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", transactionId);
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("flashTime", "10");
        map.put("serviceDuration", "10");
        map.put("serviceOperationCode", honkandflashType);
        map.put("accountId", acountId);
        map.put("tcuId", tcuid);
        map.put("vin", vin);
        map.put("EmailId", "EmailId");
        map.put("UserId", UserId);
        String xml = HttpXmlUtils.getInvokeFlashLightSyncRequestXML(map);
        LogUtils.eInfo("InvokeFlashLightsSync===", "====xml===" + xml);
        // The command goes to the honk-and-flash service with the invoke operation. Polls later
        // use the status operation on the same endpoint.
        VWNewAsyncTask.execute(HttpCommonInfo.HonkAndFlashServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.OPERATION_InvokeFlashLightsSync,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.eInfo("InvokeFlashLightsSync===", "====response===" + response);
                        // A null body ends the command with the backend-communication message.
                        if (response != null) {
                            // These element names locate the response code inside the invoke
                            // reply.
                            Map<String, String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne, "InvokeFlashLightsSyncResponse");
                            map.put(SoapResponseXml.bodyTwo, "InvokeFlashLightsResponse");
                            // The code must be non-null and equal HttpCommonInfo.ResponseCode to
                            // start polling.
                            if (SoapResponseXml.getResponseCodeData(response, map) != null && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                LogUtils.eInfo("InvokeFlashLightsSync===2000", "====response===" + response);
                                // A matching code starts the timer of the type's group and then
                                // the status poll. Door types are routed to the door poll.
                                switch (honkandflashType) {
                                    case DOOR_TYPE_LOCK:
                                    case DOOR_TYPE_UNLOCK:
                                        startDoorTimer();
                                        getDoorAndUnDoorStatus(honkandflashType, transactionId);
                                        break;
                                    case HONKANDFLASH_TYPE_FLASHONLY:
                                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                                        startFlashTimer();
                                        getHonkAndFlashStatus(honkandflashType, transactionId);
                                        break;
                                }
                            } else if ("1041".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                // After a "2000" authentication reply the LoginListener repeats
                                // the command: sendHonkAndFlash for flash types and
                                // sendDoorAndUnDoor for door types.
                                reLogin(new LoginListener(honkandflashType));
                            } else if ("1014".equals(SoapResponseXml.getResponseCodeData(response, map))) {
                                // The single-message overload shows only the misuse text and
                                // resets the flash and horn buttons through sendFail.
                                sendFailMessageToMainResume(R.string.vzt_error_basic_misuseprotectionviolation, honkandflashType);
                            } else {
                                // The task name is the flash one only for FlashOnly. HonkAndFlash,
                                // and any other string, use the honk-and-flash name.
                                sendFailMessageToMain(HONKANDFLASH_TYPE_FLASHONLY.equals(honkandflashType) ? R.string.vzt_TASK_CAR_Flash : R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_error_basic_taskcommunicationbe, honkandflashType);
                            }
                        } else {
                            // A null body uses the same task-name choice and communication message
                            // as an unknown code.
                            sendFailMessageToMain(HONKANDFLASH_TYPE_FLASHONLY.equals(honkandflashType) ? R.string.vzt_TASK_CAR_Flash : R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_error_basic_taskcommunicationbe, honkandflashType);
                        }

                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    /**
     * sendFail runs first, so the timer stops and the buttons are restored before subscribers
     * receive the failure event.
     */
    public void sendFailMessageToMain(int ErrorMsg, int ErrorMsg2, String type) {
        sendFail(type);
        EventBusFailBean failBean = new EventBusFailBean();
        // The ErrorMsg2 text is the format pattern and the ErrorMsg text is its only argument. For
        // a lock failure the task name is inserted into the error text; if the pattern has no
        // placeholder, String.format drops the name.
        failBean.setMsgFail(String.format(getStringForResour(mActivity, ErrorMsg2), getStringForResour(mActivity, ErrorMsg)));
        // The bean goes to the default EventBus. Each subscriber's thread mode decides which
        // thread handles it.
        EventBus.getDefault().post(failBean);
    }

    /**
     * Joins the first text, the colon resource and the second text without any formatting. It
     * resets the type's buttons first, as the other overload does.
     */
    public void sendFailMessageToMainResume(int ErrorMsg, int ErrorMsg2, String type) {
        sendFail(type);
        EventBusFailBean failBean = new EventBusFailBean();
        failBean.setMsgFail(getStringForResour(mActivity, ErrorMsg) + mActivity.getString(com.brivebex.vzt.library.R.string.colon) + getStringForResour(mActivity, ErrorMsg2));
        EventBus.getDefault().post(failBean);
    }

    /**
     * The message is only the one resource text. sendFail runs before the post, as in the other
     * failure methods.
     */
    public void sendFailMessageToMainResume(int ErrorMsg, String type) {
        sendFail(type);
        EventBusFailBean failBean = new EventBusFailBean();
        failBean.setMsgFail(getStringForResour(mActivity, ErrorMsg));
        EventBus.getDefault().post(failBean);
    }

    /**
     * Within this class it runs only from runnables posted 3000 ms after a success icon is shown,
     * so the icon stays visible that long.
     */
    public void sendSuccess(String type) {
        switch (type) {
            case DOOR_TYPE_LOCK:
            case DOOR_TYPE_UNLOCK:
                // The door timer is stopped before the reset. resetLockButton with true then shows
                // the locked image for Lock and the unlocked image for Unlock.
                stopDoorTimer();
                resetLockButton(type, true);
                break;
            case HONKANDFLASH_TYPE_FLASHONLY:
            case HONKANDFLASH_TYPE_HONKANDFLASH:
                stopFlashTimer();
                resetHonkAndFlashButton(type);
                break;
        }
    }

    /**
     * Matches sendSuccess but passes false for doors, which leaves the status image as it was. For
     * flash types, success and failure reset the same way.
     */
    public void sendFail(String type) {

        switch (type) {
            case DOOR_TYPE_LOCK:
            case DOOR_TYPE_UNLOCK:
                stopDoorTimer();
                resetLockButton(type, false);
                break;
            case HONKANDFLASH_TYPE_FLASHONLY:
            case HONKANDFLASH_TYPE_HONKANDFLASH:
                stopFlashTimer();
                resetHonkAndFlashButton(type);
                break;
        }
    }

    /**
     * Restores both flash and horn buttons whatever the type. Only a matching type also resets its
     * icon, spinner and success icon; other strings just re-enable the buttons.
     */
    public void resetHonkAndFlashButton(String type) {
        // The flag is cleared here too, so this reset alone also drops a pending flash timeout,
        // although the timer keeps counting.
        isFlashTimeOut = false;
        mActivity.mBtnLoginHorn.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_selector));
        mActivity.mBtnLoginFlash.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_selector));
        mActivity.mBtnLoginHorn.setEnabled(true);
        mActivity.mBtnLoginFlash.setEnabled(true);
        switch (type) {
            case HONKANDFLASH_TYPE_FLASHONLY:
                mActivity.mIvLoginFlash.setVisibility(View.VISIBLE);
                mActivity.mProgressLoginFlash.setVisibility(View.GONE);
                mActivity.mIvFlashSuccess.setVisibility(View.GONE);
                break;
            case HONKANDFLASH_TYPE_HONKANDFLASH:
                mActivity.mIvLoginHorn.setVisibility(View.VISIBLE);
                mActivity.mProgressLoginHorn.setVisibility(View.GONE);
                mActivity.mIvHornSuccess.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Restores both lock buttons and the chosen type's idle icon. isSuccess decides whether the
     * status image is replaced or only shown again.
     */
    public void resetLockButton(String type, boolean isSuccess) {
        // isLockTimeOut is cleared, but the counter and timer are left to stopDoorTimer.
        isLockTimeOut = false;
        mActivity.mBtnLoginLocked.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_selector));
        mActivity.mBtnLoginUnLocked.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.button_left_menu_selector));
        mActivity.mBtnLoginLocked.setEnabled(true);
        mActivity.mBtnLoginUnLocked.setEnabled(true);
        switch (type) {
            case DOOR_TYPE_LOCK:

                mActivity.mIvLoginLocked.setVisibility(View.VISIBLE);
                mActivity.mProgressLoginLocked.setVisibility(View.GONE);
                mActivity.mIvLockedSuccess.setVisibility(View.GONE);
                // On success the status image becomes locked; on failure the icon hidden by
                // sendDoorAndUnDoor reappears with the image it had before.
                if (isSuccess) {
                    updataDoor(true);

                } else {
                    // setLockOrUnLockVisible only makes the icon visible and leaves its image
                    // unchanged.
                    setLockOrUnLockVisible();
                }

                break;
            case DOOR_TYPE_UNLOCK:
                mActivity.mIvLoginUnLocked.setVisibility(View.VISIBLE);
                mActivity.mProgressLoginUnLocked.setVisibility(View.GONE);
                mActivity.mIvUnLockedSuccess.setVisibility(View.GONE);
                if (isSuccess) {
                    updataDoor(false);
                } else {
                    setLockOrUnLockVisible();
                }
                break;
        }
    }

    /**
     * Shows the lock status icon with whatever image it last had.
     */
    public void setLockOrUnLockVisible() {
        mActivity.mIvLockStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the icon visible and sets the locked image for true and the unlocked image for false.
     */
    public void updataDoor(boolean isLock) {
        mActivity.mIvLockStatus.setVisibility(View.VISIBLE);
        if (isLock) {
            mActivity.mIvLockStatus.setImageResource(R.mipmap.icn_car_locked_c00);
        } else {
            mActivity.mIvLockStatus.setImageResource(R.mipmap.icn_car_unlocked_c00);
        }
    }


    /**
     * A NetBaseListener for a command reply. The type and command id are fixed at construction and
     * used for the first poll and for every failure message.
     */
    private class SendRemoteControlCallback extends NetBaseListener {

        String type;
        String transactionId;

        /**
         * transactionId must be the command's id, because it is passed unchanged to the status
         * poll.
         */
        public SendRemoteControlCallback(String type, String transactionId) {
            this.type = type;
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            // Only RESULT_CODE_OK reads the payload. Every other result code takes the
            // communication-failure branch.
            int resultType = response.getResuleCode();
            if (resultType == NetBaseResponse.RESULT_CODE_OK) {
                // The payload is cast without a check, so an OK result must carry an
                // NIFalBaseResponse.
                NIFalBaseResponse falBaseResponse1 = (NIFalBaseResponse) response.getResponse();
                // Here the first status request is issued before the timer starts, the reverse of
                // the order in sendDoorAndUnDoor.
                if ("2000".equals(falBaseResponse1.getResponseCode())) {
                    switch (type) {
                        case DOOR_TYPE_LOCK:
                        case DOOR_TYPE_UNLOCK:
                            getDoorAndUnDoorStatus(type, transactionId);
                            startDoorTimer();
                            break;
                        case HONKANDFLASH_TYPE_FLASHONLY:
                        case HONKANDFLASH_TYPE_HONKANDFLASH:
                            getHonkAndFlashStatus(type, transactionId);
                            startFlashTimer();
                            break;
                    }
                } else if ("1041".equals(falBaseResponse1.getResponseCode())) {
                    // Re-login goes through the same LoginListener, which resends the command
                    // after a "2000" authentication reply.
                    reLogin(new LoginListener(type));
                } else if ("1014".equals(falBaseResponse1.getResponseCode())) {
                    sendFailMessageToMainResume(R.string.vzt_error_basic_misuseprotectionviolation, type);
                }
            } else {
                // Each of the four types picks its own task name for the backend-communication
                // message.
                switch (type) {
                    case DOOR_TYPE_LOCK:
                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_error_basic_taskcommunicationbe, type);
                        break;
                    case DOOR_TYPE_UNLOCK:
                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_error_basic_taskcommunicationbe, type);
                        break;
                    case HONKANDFLASH_TYPE_FLASHONLY:
                        sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_error_basic_taskcommunicationbe, type);
                        break;
                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                        sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_error_basic_taskcommunicationbe, type);
                        break;

                }
            }
        }
    }


    /**
     * A NetBaseListener for status replies of both groups. It reads status objects from
     * NetBaseResponse instead of parsing XML, and maps them to the same outcomes as the poll
     * callbacks.
     */
    private class getStatusControlCallback extends NetBaseListener {
        String type;
        String transactionId;

        public getStatusControlCallback(String type, String transactionId) {
            this.type = type;
            this.transactionId = transactionId;
        }


        @Override
        public void onCallback(NetBaseResponse response) {
            // The result code decides between reading the payload and ending with the abort
            // message.
            int resultType = response.getResuleCode();

            if (resultType == NetBaseResponse.RESULT_CODE_OK) {
                // The payload is cast to NIFalBaseResponse before the type checks below, so an OK
                // result must carry that class.
                final NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();
                // This switch only logs the response code for the type.
                switch (type) {
                    case DOOR_TYPE_LOCK:
                        LogUtils.eInfo("==", "====上锁======" + falBaseResponse.getResponseCode());
                        break;
                    case DOOR_TYPE_UNLOCK:
                        LogUtils.eInfo("==", "====解锁======" + falBaseResponse.getResponseCode());
                        break;
                    case HONKANDFLASH_TYPE_FLASHONLY:
                        LogUtils.eInfo("==", "====闪烁======" + falBaseResponse.getResponseCode());
                        break;
                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                        LogUtils.eInfo("==", "====闪烁+鸣笛======" + falBaseResponse.getResponseCode());
                        break;

                }
                // A "2000" code carries a final status. Each group then checks the payload class
                // before reading it.
                if ("2000".equals(falBaseResponse.getResponseCode())) {
                    switch (type) {
                        case DOOR_TYPE_LOCK:
                        case DOOR_TYPE_UNLOCK:

                            // The door branch runs only when the payload is an
                            // NIGetDoorLockUnlockStatusResponse.
                            if (response.getResponse() != null && response.getResponse() instanceof NIGetDoorLockUnlockStatusResponse) {
                                final NIGetDoorLockUnlockStatusResponse result = (NIGetDoorLockUnlockStatusResponse) response.getResponse();
                                if (result != null) {
                                    if (type == DOOR_TYPE_LOCK) {
                                        LogUtils.eInfo("=======", "====上锁Status===" + result.getData().getStatus());
                                    } else if (type == DOOR_TYPE_UNLOCK) {
                                        LogUtils.eInfo("=======", "====解锁Status===" + result.getData().getStatus());
                                    }
                                    // The flag is cleared before the final status is mapped.
                                    isLockTimeOut = false;
                                    String status = result.getData().getStatus().toLowerCase();
                                    // The same status-to-message table as in
                                    // getDoorAndUnDoorStatus. The task name follows the status
                                    // constant's group.
                                    switch (status) {
                                        case ERROR_LOCK_ERROR_RDLFAILEDTIMEOUT:
                                            //上锁响应超时
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                            break;
                                        case ERROR_LOCK_ERROR_RDLFAILEDIGNITIONON:
                                            //上锁失败，点火状态开启
                                        case ERROR_LOCK_ERROR_DOORLOCKREJECTEDCLAMP15ON:
                                            //上锁被拒，点火状态（开）
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_Clamp15On, type);
                                            break;
                                        case ERROR_LOCK_ERROR_RDLNOTAUTHORIZED:
                                            //上锁未授权
                                        case ERROR_LOCK_ERROR_DOORLOCKFAILED:
                                        case ERROR_LOCK_ERROR_RDLFAILED:
                                            //上锁失败
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                            break;
                                        case ERROR_LOCK_ERROR_TIMEOUT:
                                            //未收到上锁response
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                            break;
                                        //解锁
                                        case ERROR_UNLOCK_ERROR_DOORUNLOCKREJECTEDCLAMP15ON:
                                            //解锁被拒，点火状态（开）
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_Clamp15On, type);
                                            break;
                                        case ERROR_UNLOCK_ERROR_RDUNOTAUTHORIZED:
                                            //解锁未授权
                                        case ERROR_UNLOCK_ERROR_RDUFAILED:
                                            //解锁失败
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                            break;
                                        case ERROR_UNLOCK_ERROR_RDUFAILEDTIMEOUT:
                                            //解锁响应超时
                                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                            break;
                                        // Unmatched statuses count as success and end with
                                        // sendSuccess 3000 ms later.
                                        default:
                                            //没有错误   车门亮灭处理
                                            switch (type) {
                                                case DOOR_TYPE_LOCK:
                                                    mActivity.mIvLoginLocked.setVisibility(View.GONE);
                                                    mActivity.mProgressLoginLocked.setVisibility(View.GONE);
                                                    mActivity.mIvLockedSuccess.setVisibility(View.VISIBLE);

                                                    break;
                                                case DOOR_TYPE_UNLOCK:
                                                    mActivity.mIvLoginUnLocked.setVisibility(View.GONE);
                                                    mActivity.mProgressLoginUnLocked.setVisibility(View.GONE);
                                                    mActivity.mIvUnLockedSuccess.setVisibility(View.VISIBLE);

                                                    break;
                                            }
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sendSuccess(type);
                                                }
                                            }, 3000);


                                            break;
                                    }
                                }
                            }

                            break;
                        case HONKANDFLASH_TYPE_FLASHONLY:
                        case HONKANDFLASH_TYPE_HONKANDFLASH:
                            // The flash branch requires an NIGetHonkAndFlashStatusResponse
                            // payload.
                            if (response.getResponse() != null && response.getResponse() instanceof NIGetHonkAndFlashStatusResponse) {
                                final NIGetHonkAndFlashStatusResponse result = (NIGetHonkAndFlashStatusResponse) response.getResponse();
                                if (type == HONKANDFLASH_TYPE_FLASHONLY) {
                                    LogUtils.eInfo("=======", "====仅闪烁Status===" + result.getData().getStatus());
                                } else if (type == HONKANDFLASH_TYPE_HONKANDFLASH) {
                                    LogUtils.eInfo("=======", "====闪烁+鸣笛Status===" + result.getData().getStatus());
                                }
                                // The flash flag is cleared because a final status is about to be
                                // handled.
                                isFlashTimeOut = false;
                                String status = result.getData().getStatus().toLowerCase();
                                // The same flash status table as in getHonkAndFlashStatus.
                                switch (status) {
                                    case ERROR_HONKANDFLASH_ERROR_ACTIVATIONFAILED:
                                    case ERROR_HONKANDFLASH_ERROR_ABORTEDBYVEHICLE:
                                        //闪灯激活失败或被车辆中止
                                        switch (type) {
                                            case HONKANDFLASH_TYPE_FLASHONLY:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                break;
                                            case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                                                break;
                                        }
                                        break;
                                    case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDCLAMP15ON:
                                        //闪灯激活被拒（点火开）
                                        switch (type) {
                                            case HONKANDFLASH_TYPE_FLASHONLY:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_Clamp15On, type);
                                                break;
                                            case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_Clamp15On, type);
                                                break;
                                        }
                                        break;
                                    case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDFLASHINGON:
                                    case ERROR_HONKANDFLASH_ERROR_ACTIVATIONREJECTEDPANICON:
                                        //闪灯激活被拒（闪灯已开/Panic开）
                                        switch (type) {
                                            case HONKANDFLASH_TYPE_FLASHONLY:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Car_AlreadyFlashing, type);
                                                break;
                                            case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Car_AlreadyFlashing, type);
                                                break;
                                        }
                                        break;
                                    case ERROR_HONKANDFLASH_ERROR_TIMEOUT:
                                        //未收到响应超时
                                        switch (type) {
                                            case HONKANDFLASH_TYPE_FLASHONLY:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                break;
                                            case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_TaskCommunicationCar, type);
                                                break;
                                        }
                                        break;
                                    // Unmatched statuses count as success. The success icon shows,
                                    // and sendSuccess follows after 3000 ms.
                                    default:
                                        //没有错误   闪灯鸣声处理
                                        switch (type) {
                                            case HONKANDFLASH_TYPE_FLASHONLY:
                                                mActivity.mIvLoginFlash.setVisibility(View.GONE);
                                                mActivity.mProgressLoginFlash.setVisibility(View.GONE);
                                                mActivity.mIvFlashSuccess.setVisibility(View.VISIBLE);

                                                break;
                                            case HONKANDFLASH_TYPE_HONKANDFLASH:
                                                mActivity.mIvLoginHorn.setVisibility(View.GONE);
                                                mActivity.mProgressLoginHorn.setVisibility(View.GONE);
                                                mActivity.mIvHornSuccess.setVisibility(View.VISIBLE);

                                                break;
                                        }
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendSuccess(type);
                                            }
                                        }, 3000);

                                        break;
                                }
                            }
                            break;

                    }

                } else if ("1011".equals(falBaseResponse.getResponseCode())) {
                    // "1011" covers both groups here. Each checks its own flag and otherwise
                    // repeats its own poll with the stored command id.
                    switch (type) {
                        case DOOR_TYPE_LOCK:
                        case DOOR_TYPE_UNLOCK:
                            // Unlike the flash branch, this does not clear the flag itself.
                            // sendFail reaches stopDoorTimer, which clears it.
                            if (isLockTimeOut) {
                                LogUtils.eInfo("===", "====超时=====");
                                if (type.equals(DOOR_TYPE_LOCK)) {
                                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_EV_Timeout, type);
                                } else if (type.equals(DOOR_TYPE_UNLOCK)) {
                                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_EV_Timeout, type);
                                }
                            } else {
                                // The repeat is posted 2000 ms later to the current looper.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDoorAndUnDoorStatus(type, transactionId);
                                    }
                                }, 2000);
                            }
                            break;
                        case HONKANDFLASH_TYPE_FLASHONLY:
                        case HONKANDFLASH_TYPE_HONKANDFLASH:
                            // The flag is cleared before the EV-timeout message; sendFail then
                            // stops the timer.
                            if (isFlashTimeOut) {
                                isFlashTimeOut = false;
                                if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                    sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_EV_Timeout, type);
                                } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                    sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_EV_Timeout, type);
                                }
                            } else {
                                // The flash poll is repeated with the same type and command id.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHonkAndFlashStatus(type, transactionId);
                                    }
                                }, 2000);

                            }
                            break;
                    }

                } else {
                    //其他响应码按车辆中止处理
                    switch (type) {
                        // Any other code ends the command with the abort message of the type's
                        // group.
                        case DOOR_TYPE_LOCK:
                        case DOOR_TYPE_UNLOCK:
                            isLockTimeOut = false;
                            if (type.equals(DOOR_TYPE_LOCK)) {
                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                            } else if (type.equals(DOOR_TYPE_UNLOCK)) {
                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                            }
                            break;
                        case HONKANDFLASH_TYPE_FLASHONLY:
                        case HONKANDFLASH_TYPE_HONKANDFLASH:
                            isFlashTimeOut = false;
                            if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                                sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                            } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                                sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                            }
                            break;
                    }
                }
            } else {
                // A non-OK result ends the command with the abort-by-vehicle message, not the
                // communication message that SendRemoteControlCallback uses.
                switch (type) {
                    case DOOR_TYPE_LOCK:
                    case DOOR_TYPE_UNLOCK:
                        isLockTimeOut = false;
                        if (type.equals(DOOR_TYPE_LOCK)) {
                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Lock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                        } else if (type.equals(DOOR_TYPE_UNLOCK)) {
                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Unlock, R.string.vzt_Error_Basic_AbortByVehicle, type);
                        }
                        break;
                    case HONKANDFLASH_TYPE_FLASHONLY:
                    case HONKANDFLASH_TYPE_HONKANDFLASH:
                        isFlashTimeOut = false;
                        if (type.equals(HONKANDFLASH_TYPE_FLASHONLY)) {
                            sendFailMessageToMain(R.string.vzt_TASK_CAR_Flash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                        } else if (type.equals(HONKANDFLASH_TYPE_HONKANDFLASH)) {
                            sendFailMessageToMain(R.string.vzt_TASK_CAR_HonkAndFlash, R.string.vzt_Error_Basic_AbortByVehicle, type);
                        }
                        break;
                }

            }
        }
    }


    //  重新登录成功后重发原来的控制请求
    private class LoginListener extends NetBaseListener {
        /**
         * The type tells which send method runs again after re-authentication.
         */
        String type;

        public LoginListener(String type) {
            this.type = type;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            // A null response is ignored, and no command is repeated.
            if (response == null) {
                return;
            }
            int resultType = response.getResuleCode();
            if (resultType == NetBaseResponse.RESULT_CODE_OK) {
                // Only an NIAuthenticateResponse payload with code "2000" causes a resend. Every
                // other result does nothing here.
                if (response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {
                    NIAuthenticateResponse result = (NIAuthenticateResponse) response.getResponse();
                    String responseCode = result.getResponseCode();
                    if ("2000".equals(responseCode)) {
                        // The resend runs the full send method, including the network check, the
                        // UI changes and a new transaction id.
                        switch (type) {
                            case DOOR_TYPE_LOCK:
                            case DOOR_TYPE_UNLOCK:
                                sendDoorAndUnDoor(type);
                                break;
                            case HONKANDFLASH_TYPE_FLASHONLY:
                            case HONKANDFLASH_TYPE_HONKANDFLASH:
                                sendHonkAndFlash(type);
                                break;
                        }
                    }
                }
            }
        }
    }


}
