/*
 * Sends a new minimum battery charging percentage to the backend and follows the job until it
 * finishes, times out or fails. pushData sends an UpdateMinBatteryCharging SOAP request. A 2000
 * reply starts GetJobStatus polls that carry the update's transaction id, and these repeat until a
 * final reply, an error or the three-minute timeout. A 1041 reply to the update starts a
 * re-authentication, which stores a new session id and calls pushData again. Results are posted as
 * SettingsSyncEvent on the default EventBus, and each reporting method clears
 * chargingSettingsActionRunning, which pushData sets. The timeout, cancel and running flags are
 * shared between the handler's looper and the background threads that retries start.
 */
package com.brivebex.vzt.library.settingsDataManager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.settingsDataManager.other.SettingsSyncEvent;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusRequest;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusRequestData;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponse;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingsMinBatteryLevelManager  {
    private Context mContext;
    /**
     * Created on the thread that builds the manager, so the timeout runnable and the poll retry
     * runnables run on that thread's looper; onDestroy sets it to null.
     */
    private Handler mHandler = new Handler();

    private String percent;
    private String maxValue;

    /**
     * Percentage last passed to pushData; setWithSetRpcSuccess reports it in the success event.
     */
    private int mChargeMinCurrent;
    private static final String TAG = "SettingsMinBatteryLevelManager";
    /**
     * Set by pushData and cleared by each error, success and cancelled-retry path; it is volatile
     * because poll threads and the looper both read and write it.
     */
    private volatile boolean chargingSettingsActionRunning;
    /**
     * 3 * 60 * 1000 = 180000 ms; with 1100 ms between retries, that allows at most about 163
     * retries before the timeout flag is seen.
     */
    private long timeOutDelayMillis = 3 * 60 * 1000;
    /**
     * Set to true only by runnableTimeOut; a poll that sees it on a non-final reply ends with a
     * timeout error instead of retrying.
     */
    private boolean isTimeOut = false;
    /**
     * Set by setCancelRequest and onDestroy, and checked only when a poll retry's delay ends.
     */
    private boolean isCancel = false;
    /**
     * Armed by pushData; it only raises the flag, so the timeout takes effect at the next non-2000
     * poll reply, not at the moment it fires.
     */
    private Runnable runnableTimeOut = new Runnable() {

        @Override
        public void run() {
            isTimeOut = true;
        }
    };
    public static final int MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING = 9;
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH = 2;



    /**
     * Resolves the percent unit and the max label once; the context must be non-null here.
     */
    public SettingsMinBatteryLevelManager(Context context) {
        mContext = context;
        percent = context.getString(R.string.Overall_Units_Percent);
        maxValue = context.getString(R.string.Settings_EV_Label_Max);
    }
    /**
     * The slider works in steps rather than percentages: a step value v is labelled v*10 with the
     * percent unit, so step 3 reads "30" and the top step 10 reads "100".
     */
    public VztSliderView.SliderConfiguration getSliderConfigurationForTemperature() {

        return new VztSliderView.SliderConfiguration() {

            // Slider steps 0..10, each step is 10 percent
            @Override
            public int getMaxValue() {
                return 10;
            }

            @Override
            public int getInitialValue() {
                // The stored value is used as the step itself, not divided by ten.
                return getSliderValueForDepartureTimers();
            }

            @Override
            public String getTextForValue(int value) {
                return String.valueOf(value*10);
            }
            
            @Override
            public String getUnitText(int value) {
                    // The unit is the same for every value.
                    return percent;
            }
        };

    }
    /**
     * Reads the stored minimum charging value and parses it; a null or empty value falls back to
     * "10", the slider's top step, and a non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int getSliderValueForDepartureTimers() {
        String minBatteryChargingPct = SettingsDataManagers.getInstance().getMinBatteryChargingPct();
        String val = TextUtils.isEmpty(minBatteryChargingPct) ? "10" : minBatteryChargingPct;
        return Integer.valueOf(val);
    }

    public void pushData(int chargeMaxCurrent, NIOnResponseListener mResponseListener) {
        // Removing any pending timeout first means a repeated push, such as the one reLogin makes,
        // restarts the 180 s window instead of inheriting an older one.
        mHandler.removeCallbacks(runnableTimeOut);
        isTimeOut = false;
        mHandler.postDelayed(runnableTimeOut, timeOutDelayMillis);
        mChargeMinCurrent = chargeMaxCurrent;
        chargingSettingsActionRunning = true;
        setChargeMixCurrent(chargeMaxCurrent);

        NIUpdateMinBatteryChargingRequest mRequest = new NIUpdateMinBatteryChargingRequest();
        NIUpdateMinBatteryChargingRequestData mData = new NIUpdateMinBatteryChargingRequestData();
        mData.setDelayTime(2 * 1000);
        AppUserManager mm = AppUserManager.getInstance();
        mData.setUmcAccountId(mm.getCurrAccountId());
        mData.setUmcTcuId(mm.getCurrTcuId());
        mData.setUmcVin(mm.getCurrVin());
        mData.setMinBatteryChargingPct(chargeMaxCurrent);

        mData.setUmcUserId(mm.getLocalUserName());

        mData.setAccountId(mm.getCurrAccountId());
        mData.setTcuid(mm.getCurrTcuId());
        mData.setVin(mm.getCurrVin());
        mData.setUserId(AppUserManager.getInstance().getLocalUserName());


        mRequest.setData(mData);

        // Account fields default to empty strings, so a missing account or missing account info
        // still yields a request, with blank tcuId, accountId and vin.
        String vin = "";
        String accountId = "";
        String tcuid = "";
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        if (account != null && account.getAccountInfo() != null) {
            tcuid = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }
        // Credentials come from shared preferences: "cert" is passed to the task as the
        // certificate id, and "security" is the session id that reLogin refreshes.
        String certcationId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String sessionId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName",null);
        // This id is kept in the callback's closure and later sent as EventTransId, which ties
        // every status query to this update.
        String transactionId = HttpCommonInfo.getTranceId();

        Map<String,String> param = new HashMap<String, String>();
        param.put("api_key",HttpCommonInfo.Api_Key);
        param.put("security",sessionId);                                        //session id
        param.put("sourceName",HttpCommonInfo.SOURCENAME);
        param.put("transactionId",transactionId);
        param.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        param.put("organization", HttpCommonInfo.ORGANIZATION);
        param.put("region",HttpCommonInfo.REGION);
        param.put("applicationName",HttpCommonInfo.APPLICATIONNAME);
        param.put("accountId", accountId);
        param.put("tcuId",tcuid);
        param.put("vin", vin);
        param.put("userId",userId);
        // The percentage is sent as a plain decimal string, so 30 becomes "30".
        param.put("minBatteryChargingPct", chargeMaxCurrent + "");


        String xmlString = HttpXmlUtils.getUpdateMinBatteryChargingRequestXml(param);

        // The request XML carries the session id, so its content is not logged
        LogUtils.eInfo("UpdateMinBatteryCharging===","====xml===");

        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0, xmlString,certcationId , HttpCommonInfo.ContentType, HttpCommonInfo.Operations_UpdateMinBatteryCharging, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("UpdateMinBatteryCharging===","====response==="+response);
                // A null response posts no event and leaves chargingSettingsActionRunning true;
                // only the pending timeout runnable remains, and it only sets a flag.
                if (response != null) {
                    Map<String, String> tagNameMap = new HashMap<String,String>();
                    tagNameMap.put(SoapResponseXml.bodyOne,"UpdateMinBatteryChargingResponse");
                    tagNameMap.put(SoapResponseXml.bodyTwo, "UpdateMinBatteryChargingResponse");
                    // 2000 means the update was accepted, not yet applied; the outcome comes from
                    // the job-status polls.
                    if (SoapResponseXml.getResponseCodeData(response,tagNameMap) != null && "2000".equals(SoapResponseXml.getResponseCodeData(response,tagNameMap))){
                        LogUtils.eInfo("ConfigureRemoteDepartureTimer===2000","====response==="+response);
                        SettingsMinBatteryLevelManager.this.serviceGetChargingStatus(mHandler, "setRDT", transactionId);
                    } else if("1041".equals(SoapResponseXml.getResponseCodeData(response, tagNameMap))) {
                        reLogin(chargeMaxCurrent, mResponseListener);
                    } else {
                        // Any other code, including a missing one, ends the action with the
                        // backend-communication error.
                        ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                    }
                }
            }

            @Override
            public void onFail() {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
            }
        });
    }

    /**
     * Authenticates again with the user name, password and certificate stored in shared
     * preferences; when the reply carries a non-empty session id, it stores it under "security"
     * and re-sends the same value through pushData.
     */
    public void reLogin(final int chargeMaxCurrent, final NIOnResponseListener mResponseListener) {
        //此处重新登录

        //从本地获取reLogin所需的信息
        String password = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password",null);
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName",null);
        String certcationId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);

        String xmlStr =HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key,userName,password,HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(),HttpCommonInfo.getTranceTimestamp());
        final String finalUserName = userName;
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2,xmlStr,certcationId, HttpCommonInfo.ContentType,HttpCommonInfo.Operations_Authenticate,new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // The user name is recorded before the reply is checked, so it is set even when no
                // session id comes back.
                SimpleTitleActivity.setAppUserName(finalUserName);
                // The response carries the new session id, so its content is not logged
                LogUtils.eInfo("AuthorizationServiceV5_2===","====response===");
                if(response!= null){
                    String sessionId = SoapResponseXml.getSecurityData(response);

                    // Without a usable session id nothing is posted, and
                    // chargingSettingsActionRunning stays true.
                    if(sessionId!=null && !"".equals(sessionId)){
                        //本地存储sessionId
                        SharedPreferencesHelper.getInstance().put("security", sessionId);
                        // pushData reads "security" from shared preferences, so the put above must
                        // come first for the retry to use the new session.
                        SettingsMinBatteryLevelManager.this.pushData(chargeMaxCurrent, mResponseListener);
                    }
                }
            }

            // A failed login posts no event, and the running flag stays set.
            @Override
            public void onFail() {


            }
        });
    }

    /**
     * Entry point for a parsed update response, which must be an
     * NIUpdateMinBatteryChargingResponse whose header is an NIFalCommonResponseHeader, or the
     * casts throw ClassCastException; it polls with the header's transaction id and the same
     * "setRDT" type that pushData uses.
     */
    public void getChargingStatus(NIBaseResponse baseResponse) {
        NIUpdateMinBatteryChargingResponse chargingJobResponse = (NIUpdateMinBatteryChargingResponse) baseResponse;
        LogUtils.eInfo(TAG, "chargingJobResponse  : " + chargingJobResponse.toString());
        NIFalCommonResponseHeader header = (NIFalCommonResponseHeader) chargingJobResponse.getHeader();
        String transactionId = header.getTransactionId();
        String requestType = "setRDT";
        serviceGetChargingStatus(mHandler, requestType, transactionId);
    }


    /**
     * Polls the job status of the update identified by transactionId. Each poll gets a fresh
     * transactionId of its own, and the update's id is sent as EventTransId. A 2000 reply ends
     * polling. A 1041 reply ends it with an error event. Any other reply is retried after 1100 ms
     * until the timeout flag is set.
     */
    private void serviceGetChargingStatus(final Handler mHandler, final String requestType, final String transactionId) {
        NIGetTimerJobStatusRequest mChargingStatusRequest = new NIGetTimerJobStatusRequest();
        NIGetTimerJobStatusRequestData mData = GetJobRequestData(requestType, transactionId);
        mChargingStatusRequest.setData(mData);

        String vin = "";
        String accountId = "";
        String tcuid = "";
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        if (account != null && account.getAccountInfo() != null) {
            tcuid = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }
        String certcationId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String sessionId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userId = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName",null);

        Map<String,String> param = new HashMap<String, String>();
        param.put("api_key",HttpCommonInfo.Api_Key);
        param.put("security",sessionId);                                        //session id
        param.put("sourceName",HttpCommonInfo.SOURCENAME);
        param.put("transactionId",HttpCommonInfo.getTranceId());
        param.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        param.put("organization", HttpCommonInfo.ORGANIZATION);
        param.put("region",HttpCommonInfo.REGION);
        param.put("applicationName",HttpCommonInfo.APPLICATIONNAME);
        param.put("accountId", accountId);
        param.put("tcuId",tcuid);
        param.put("vin", vin);
        param.put("userId",userId);
        param.put("EventTransId", transactionId);
        param.put("requestType", requestType);


        String xmlString = HttpXmlUtils.getRemoteDepartureTimeGetJobStatusRequestXml(param);

        // The request XML carries the session id, so its content is not logged
        LogUtils.eInfo("GetJobStatus===","====xml===");

        VWNewAsyncTask.execute(HttpCommonInfo.RemoteDepartureTimeServiceV6_0,xmlString,certcationId, HttpCommonInfo.ContentType,HttpCommonInfo.Operations_RemoteDepartureTime_GetJobStatus,new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("GetJobStatus===","====response==="+response);
                if(response != null){
                    Map<String, String> tagNameMap = new HashMap<String,String>();
                    // The poll reply's code is read from GetJobStatus nested inside
                    // GetJobStatusResponse.
                    tagNameMap.put(SoapResponseXml.bodyOne,"GetJobStatusResponse");
                    tagNameMap.put(SoapResponseXml.bodyTwo, "GetJobStatus");

                    // The status code is looked at first: an error case in DealWithSetRpc posts
                    // the failure, any other code the success.
                    if("2000".equals(SoapResponseXml.getResponseCodeData(response,tagNameMap))){
                        // The reply is final, so the pending timeout is dropped and the flag reset
                        // before the result is reported.
                        mHandler.removeCallbacks(runnableTimeOut);
                        NIGetTimerJobStatusResponse response1 = SoapResponseXml.getRemoteDepartureTimeGetJobStatusData(response,tagNameMap);
                        isTimeOut = false;
                        // A 2000 reply without data counts as success.
                        if(response1.getData() != null){
                            // Example: a status code of "Change Settings Failed" is trimmed,
                            // stripped of spaces and lowercased to "changesettingsfailed", then
                            // prefixed to "setrpcchangesettingsfailed"; a code made only of spaces
                            // becomes just "setrpc", the communication-error case.
                            if (response1.getData().getResponseStatusCode() != null && !TextUtils.isEmpty(response1.getData().getResponseStatusCode().toString())) {
                                String responseStatusCode = response1.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                                responseStatusCode = "setrpc" + responseStatusCode;
                                DealWithSetRpc(responseStatusCode);
                                // Each ErrorWithSetRPC clears this flag, so the success event
                                // follows only when DealWithSetRpc matched no case; for example,
                                // "setrpctimeout" yields the error event alone.
                                if (chargingSettingsActionRunning) {
                                    setWithSetRpcSuccess();
                                }
                            } else {
                                // A missing or empty status code also counts as success.
                                setWithSetRpcSuccess();
                            }
                        } else {
                            setWithSetRpcSuccess();
                        }

                    }
                    // 1041 (session expired) is not polled again
                    else if(!"1041".equals(SoapResponseXml.getResponseCodeData(response,tagNameMap))){
                        // Retries are scheduled on the handler's looper after 1100 ms, and each
                        // retry starts its poll on a new thread; isCancel is checked when the
                        // delay ends, so cancelling stops the next poll but not one already sent.
                        if(!isTimeOut){
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCancel){
                                        chargingSettingsActionRunning = false;
                                        return;
                                    }
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            serviceGetChargingStatus(mHandler, requestType, transactionId);
                                        }
                                    }).start();
                                }
                            }, 1100);
                        } else{
                            // Once the 180 s flag is up, the next non-final reply ends polling:
                            // this manager's flags are cleared here, and the timeout error is
                            // handed to the manager from getSettingsMaxCurrentManager().
                            isTimeOut = false;
                            chargingSettingsActionRunning = false;
                            SettingsMaxCurrentManager settingsSliderManager = SettingsDataManagers.getInstance().getSettingsMaxCurrentManager();
                            settingsSliderManager.ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                        }
                    } else {
                        // Reached on 1041, the session-expired code; unlike pushData, polling does
                        // not log in again.
                        ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                    }
                }
            }

            @Override
            public void onFail() {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
            }
        });
    }

    /**
     * Fills a job-status request with AppUserManager's current account, tcu and vin, plus the
     * given type and transaction id.
     */
    private NIGetTimerJobStatusRequestData GetJobRequestData(String requestType, String transactionId) {
        NIGetTimerJobStatusRequestData data = new NIGetTimerJobStatusRequestData();
        data.setEventTransId(transactionId);
        data.setJobStatusRequestType(requestType);
        AppUserManager mm = AppUserManager.getInstance();
        data.setJobStatusAccountId(mm.getCurrAccountId());
        data.setJobStatusTcuId(mm.getCurrTcuId());
        data.setJobStatusVin(mm.getCurrVin());
        return data;
    }

    /**
     * The handler is set to null here, so pushData must not run after this. A poll still running
     * stops at its next retry, and its success path skips the handler.
     */
    public void onDestroy() {
        mContext = null;
        mHandler = null;
        isCancel = true;
    }

    public int getChargeMinCurrent() {
        return mChargeMinCurrent;
    }

    /**
     * Only stores its argument; pushData calls it with the value it sends.
     */
    public void setChargeMixCurrent(int chargeMaxCurrent) {
        this.mChargeMinCurrent = chargeMaxCurrent;
    }

    /**
     * Listener form of the poll handling in serviceGetChargingStatus, working on a parsed
     * NIFalBaseResponse instead of raw XML; its constructor arguments are what a retry sends
     * again.
     */
    private class ChargingStatusResponseListener extends NetBaseListener {

        /**
         * Shadows the outer mHandler, so retries use the handler captured at construction even
         * after onDestroy clears the outer field.
         */
        private Handler mHandler;
        private String requestType;
        private String transactionId;

        public ChargingStatusResponseListener(Handler mHandler, String requestType, String transactionId) {
            this.mHandler = mHandler;
            this.requestType = requestType;
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse mResponse) {
            // Any result code other than RESULT_CODE_OK is ignored, with no retry and no event.
            if (mResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) mResponse.getResponse();
                LogUtils.eInfo(TAG, "ChargingStatusResponseListener  falBaseResponse : " + falBaseResponse.toString());

                if ("2000".equals(falBaseResponse.getResponseCode())) {
                    setWithSetRpcSuccess();
                    if(mResponse.getResponse() != null && mResponse.getResponse() instanceof NIGetTimerJobStatusResponse){
                        NIGetTimerJobStatusResponse response= (NIGetTimerJobStatusResponse) mResponse.getResponse();
                        isTimeOut = false;
                        if(response.getData().getResponseStatusCode() != null && !TextUtils.isEmpty(response.getData().getResponseStatusCode().toString())){
                            String responseStatusCode = response.getData().getResponseStatusCode().toString().trim().replaceAll(" ","").toLowerCase();
                            responseStatusCode = "setrpc" + responseStatusCode;
                            DealWithSetRpc(responseStatusCode);
                        }
                        else {
                            setWithSetRpcSuccess();
                        }
                    }

                } else if (!"1041".equals(falBaseResponse.getResponseCode())) {
                    if(!isTimeOut){
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (isCancel){
                                    chargingSettingsActionRunning = false;
                                    return;
                                }
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        serviceGetChargingStatus(mHandler, requestType, transactionId);
                                    }
                                }).start();
                            }
                        }, 1100);
                    } else{
                        isTimeOut = false;
                        chargingSettingsActionRunning = false;
                        SettingsMaxCurrentManager settingsSliderManager = SettingsDataManagers.getInstance().getSettingsMaxCurrentManager();
                        settingsSliderManager.ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                    }
                }
            }
        }
    }
    /**
     * Takes effect at the next scheduled retry, which then clears the running flag without posting
     * an event.
     */
    public void setCancelRequest() {
        isCancel = true;
    }

    /**
     * Must be called before a new pushData after a cancel, since nothing else clears isCancel;
     * otherwise the push's first retry ends it without an event.
     */
    public void setRequest() {
        isCancel = false;
    }
    /**
     * True from pushData until a result event is posted or a cancelled retry stops.
     */
    public boolean isChargingSettingsActionRunning() {
        return chargingSettingsActionRunning;
    }
    /**
     * Setting it to false from outside does not stop polling; it only makes the 2000 branch that
     * has a status code skip the success event.
     */
    public void setChargingSettingsActionRunning(boolean chargingSettingsActionRunning) {
        this.chargingSettingsActionRunning = chargingSettingsActionRunning;
    }

    /**
     * Maps a normalised status code to the task and message resources of an error event; codes
     * that match no case, such as a success status, post nothing here, so the caller's success
     * path runs.
     */
    private void DealWithSetRpc(String responseStatusCode) {
        switch (responseStatusCode) {
            case "setrpc":
                /**
                 * 与车联网服务器通讯过程中出现错误
                 */
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                break;

            case "setrpcchangesettingsfailed":
            case "setrpcchangesettingsfailedlmerror":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case "setrpcchangesettingsfailedsyncherror":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_NewestDataAvailable);
                break;

            case "setrpcclimaabortedlmchargingpriopowerreduction":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply);
                break;

            // The only case that uses the single-argument form, so its event carries strType 0.
            case "setrpcclimaabortedlmlowsoc":
                /*低电量*/
                ErrorWithSetRPC(R.string.vzt_vzt_Error_EV_LowBattery);

                break;
            case "setrpcclimaabortedclamp15":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_Clamp15On);
                break;
            case "setrpcclimaabortedclimaerror":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case "setrpctimeout":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_Basic_TaskCommunicationCar);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a failure SettingsSyncEvent with both the task title and message resources; clearing
     * the flag first stops the 2000 branch from also posting success.
     */
    public void ErrorWithSetRPC(int strType, int stringRes) {
        chargingSettingsActionRunning = false;
        SettingsSyncEvent event = new SettingsSyncEvent();
        event.setStringRes(stringRes);
        event.setStrType(strType);
        event.setSuccess(false);
        EventBus.getDefault().post(event);
    }

    /**
     * Same as the two-argument form, with strType fixed at 0.
     */
    public void ErrorWithSetRPC(int strMsg) {
        chargingSettingsActionRunning = false;
        SettingsSyncEvent event = new SettingsSyncEvent();
        event.setStringRes(strMsg);
        event.setStrType(0);
        event.setSuccess(false);
        EventBus.getDefault().post(event);
    }

    /**
     * The event's charge value is the percentage stored by pushData; the null check lets this run
     * after onDestroy has cleared the handler.
     */
    private void setWithSetRpcSuccess() {
        chargingSettingsActionRunning = false;
        SettingsSyncEvent event = new SettingsSyncEvent();
        event.setChargeMaxCurrent(getChargeMinCurrent());
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        if (mHandler != null) mHandler.removeCallbacks(runnableTimeOut);
    }

    /**
     * Falls back to the application instance when cont is null, so a resource string can still be
     * resolved without a caller context.
     */
    public String getStringForResour(Context cont, int res) {
        Context context = cont;
        if (cont == null) {
            context = MyApplication.getInstance();
        }
        Resources resources = context.getResources();
        return resources.getString(res);
    }
}
