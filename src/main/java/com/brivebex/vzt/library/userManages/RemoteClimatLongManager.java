/*
 * Drives a two-step remote climate request for the current vehicle through SOAP XML calls. First a
 * "setRpc" configure call sends the chosen target temperature with the vehicle's other current
 * climate settings, then a "startRpc" call asks it to start climatisation. After each call answers
 * 2000, the job status is polled under the same transaction id every 2 seconds while it stays
 * pending, and a 1-second timer ends the wait after about 181 seconds. A status reply is trimmed,
 * stripped of spaces, lower-cased and prefixed, and after 5 seconds a switch either moves on to
 * the next step or ends the step, posting a failure text on EventBus and passing the current
 * climate state to carStatusManager. Both steps share this singleton's timers, counters and flags,
 * and init must be called with the activity before any request; the NetBaseListener inner classes
 * hold the same reply handling for replies that arrive as parsed response objects.
 */
package com.brivebex.vzt.library.userManages;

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
import com.brivebex.vzt.library.ui.event.EventBusFailBean;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIClimatisationSettings;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequest;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequest;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields below are shared by both steps: the setting step uses the "long" timer, counter and
 * flag, the start step the plain ones, so a second request started while one is running works on
 * the same fields. getStringForResour, used for every failure text, comes from
 * RemoteBaseControlManager.
 */
public class RemoteClimatLongManager extends RemoteBaseControlManager {

    /**
     * Created on the first getInstance call and never cleared in this class.
     */
    private static RemoteClimatLongManager longManager;

    /**
     * Each ERROR_STARTRPC_* value in this group is "startrpc" followed by a job status that has
     * been trimmed, stripped of spaces and lower-cased, and DealWithStartRPC switches on these
     * exact strings. For example a status that normalises to "climaabortedclamp15" arrives as
     * "startrpcclimaabortedclamp15", while the bare "startrpc" stands for an empty status.
     */
    public static final String ERROR_STARTRPC_STARTRPC = "startrpc";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLAMP15 = "startrpcclimaabortedclamp15";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLIMAERROR = "startrpcclimaabortedclimaerror";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION = "startrpcclimaabortedlmchargingpriopowerreduction";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMLOWSOC = "startrpcclimaabortedlmlowsoc";
    public static final String ERROR_STARTRPC_STARTRPCCLIMAABORTEDBODYSHELL = "startrpcclimaabortedbodyshell";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCLAMP15 = "startrpcstartclimafailedclamp15";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDGEARP = "startrpcstartclimafailedgearp";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERROR = "startrpcstartclimafailedlmerror";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERRORHV = "startrpcstartclimafailedlmerrorhv";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDNOPOWER = "startrpcstartclimafailednopower";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCHARGEPLUG = "startrpcstartclimafailedchargeplug";
    public static final String ERROR_STARTRPC_STARTRPCTIMEOUT = "startrpctimeout";
    public static final String ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILED = "startrpcstartclimafailed";

    /**
     * These hold climatisation state names rather than job statuses; DealWithStartRPC compares
     * getClimatisationState().toString() with HEATING, COOLING and VENTILATION and treats those
     * three as climate already running.
     */
    public static final String ERROR_STARTRPC_OFF = "off";
    public static final String ERROR_STARTRPC_HEATING = "heating";
    public static final String ERROR_STARTRPC_COOLING = "cooling";
    public static final String ERROR_STARTRPC_VENTILATION = "ventilation";
    public static final String ERROR_STARTRPC_INVALID = "invalid";
    public static final String ERROR_STARTRPC_ERROR = "error";

    /**
     * Setting-step statuses, built as "setrpc" plus the normalised status and matched by
     * DealWithSetRpc; the bare "setrpc" means the status normalised to an empty string.
     */
    public static final String ERROR_SETRPC = "setrpc";
    public static final String ERROR_SETRPCCLIMAABORTEDCLAMP15 = "setrpcclimaabortedclamp15";
    public static final String ERROR_SETRPCCLIMAABORTEDCLIMAERROR = "setrpcclimaabortedclimaerror";
    public static final String ERROR_SETRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION = "setrpcclimaabortedlmchargingpriopowerreduction";
    public static final String ERROR_SETRPCCLIMAABORTEDLMLOWSOC = "setrpcclimaabortedlmlowsoc";
    /**
     * Holds the change-settings-failed status; DealWithSetRpc reports it the same way as the LM
     * error case, as aborted by the vehicle.
     */
    public static final String ERROR_SETTINGSCHANGED = "setrpcchangesettingsfailed";
    public static final String ERROR_SETRPCTIMEOUT = "setrpctimeout";
    public static final String ERROR_SETRPCCHANGESETTINGSFAILEDSYNCHERROR = "setrpcchangesettingsfailedsyncherror";
    public static final String ERROR_SETRPCCHANGESETTINGSFAILEDLMERROR = "setrpcchangesettingsfailedlmerror";
    /**
     * Set to true by the long timer's task on its 181st tick and read by the setting poll when the
     * job is still pending (1011); a status reply, the timeout branch itself and
     * stopClimatingLongTimer clear it.
     */
    private boolean isClimatingLongTimeOut = false;
    /**
     * The start step's counterpart of isClimatingLongTimeOut, set by the plain timer and read when
     * the start poll gets 1011.
     */
    private boolean isClimatingTimeOut = false;
    /**
     * Ticks counted by the long timer's task on the Timer's own thread; it is static, so every
     * instance shares it, and only stopClimatingLongTimer resets it to zero.
     */
    private static int mClimatingLongcount = 0;

    /**
     * A cancelled java.util.Timer can't schedule again and a TimerTask can be scheduled only once,
     * so the stop methods null both fields and the start methods then create fresh ones.
     */
    private Timer mClimatingLongTimer = null;
    private TimerTask mClimatingLongTimerTask = null;

    /**
     * Tick count for the start step's timer, reset to zero only by stopClimatingTimer.
     */
    private static int mClimatingcount = 0;

    private Timer mClimatingTimer = null;
    private TimerTask mClimatingTimerTask = null;

    /**
     * Both timers fire first 1000 ms after scheduling and then every 1000 ms. With the 180 check
     * this gives about 181 seconds: tick n sees the count n-1, so the flag is first set on tick
     * 181.
     */
    private static int delay = 1000;
    private static int period =  1000;

    /**
     * Set by init; every request path reaches the air button, resources and carStatusManager
     * through it, so init must run before any request method.
     */
    HomeMainActivity mActivity;

    /**
     * Starts the timeout clock for the setting step. Call stopClimatingLongTimer before calling
     * this again: while a task is still set, the same TimerTask would be passed to schedule a
     * second time, which java.util.Timer rejects with IllegalStateException.
     */
    private void startClimatingLongTimer() {
        if (mClimatingLongTimer == null) {
            mClimatingLongTimer = new Timer();
        }
         if (mClimatingLongTimerTask == null) {
            mClimatingLongTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task only raises the flag; it neither stops itself nor reports anything.
                    // The counter keeps rising past 180 until stopClimatingLongTimer cancels the
                    // task, and the user sees the timeout only when a later 1011 poll reply finds
                    // the flag set.
                    if (mClimatingLongcount >= 180)
                    {
                        //180次计时后超时
                        isClimatingLongTimeOut = true;
                    }
                    mClimatingLongcount ++;
                }

            };
        }

        // After the two blocks above both fields are set, so this test always passes.
        if(mClimatingLongTimer != null && mClimatingLongTimerTask != null )
            mClimatingLongTimer.schedule(mClimatingLongTimerTask, delay, period);
    }

    /**
     * Cancels the timer thread and its task and clears the flag and counter, so the next start
     * counts from zero. When both fields are already null, only the flag and counter are reset.
     */
    private void stopClimatingLongTimer(){
        if (mClimatingLongTimer != null) {
            mClimatingLongTimer.cancel();
            mClimatingLongTimer = null;
        }
        if (mClimatingLongTimerTask != null) {
            mClimatingLongTimerTask.cancel();
            mClimatingLongTimerTask = null;
        }
        isClimatingLongTimeOut = false;
        mClimatingLongcount = 0;
    }

    /**
     * The same clock for the start step: started after a 2000 reply to the startRpc request, read
     * as isClimatingTimeOut by the start poll, and stopped through sendRPC. The same restart rule
     * as for startClimatingLongTimer applies.
     */
    private void startClimatingTimer() {
        if (mClimatingTimer == null) {
            mClimatingTimer = new Timer();
        }
        if (mClimatingTimerTask == null) {
            mClimatingTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // As in the long timer, reaching 180 only sets the flag; the 1011 branch of
                    // the start poll turns it into the timeout message.
                    if (mClimatingcount >= 180)
                    {
                        //180次计时后超时
                        isClimatingTimeOut = true;
                    }
                    mClimatingcount ++;
                }

            };
        }

        if(mClimatingTimer != null && mClimatingTimerTask != null )
            mClimatingTimer.schedule(mClimatingTimerTask, delay, period);
    }

    /**
     * Called through sendRPC, which every end of the start step passes through, with or without a
     * failure message.
     */
    private void stopClimatingTimer(){
        if (mClimatingTimer != null) {
            mClimatingTimer.cancel();
            mClimatingTimer = null;
        }
        if (mClimatingTimerTask != null) {
            mClimatingTimerTask.cancel();
            mClimatingTimerTask = null;
        }
        isClimatingTimeOut = false;
        mClimatingcount = 0;
    }


    /**
     * synchronized so that two threads calling at once can't both see null and create two
     * instances.
     */
    public static synchronized RemoteClimatLongManager getInstance() {
        if (longManager == null) {
            longManager = new RemoteClimatLongManager();
        }
        return longManager;
    }

    /**
     * Must be called before any request method, because they all dereference mActivity without a
     * null check.
     */
    public void init(HomeMainActivity mActivity){
        this.mActivity = mActivity;
    }

    /**
     * 说明：配置预约空调温度
     * 业务逻辑:
     * 1.设置按钮不可点，更改空调按钮文字并显示进度
     * 2.进行配置预约空调调用ConfigurePreTripClimatisation接口
     * 3.调用GetJobStatus接口获取配置状态，并轮询查看ComfortStatus
     *
     * @param tragetTemperature 目标温度
     */
    public void configurePreTripSettingClimatisation(final int tragetTemperature) {

        // Runs the setting step. The air button is disabled and shows progress first; no line in
        // this class calls setEnabled(true) again, and the end states are passed on through
        // carStatusManager.setCarClimaState.
        mActivity.mLayoutAir.setEnabled(false);
        mActivity.mLayoutAir.setLabelTV(mActivity.getResources().getString(R.string.vzt_Remote_BTN_Starting));
        mActivity.mLayoutAir.setState(VztMenuItemActionView.State.PROGRESS);
        // The current climate details must be non-null, and so must both window heating states,
        // because their getters and toString are called below without checks.
        NIGetClimatisationDetailsResponseData climatisationDetailsResponseData = CarStatusManager.getInstance().getClimatisationData();

        NIConfigurePreTripClimatisationRequest preTripClimatisationRequest = new NIConfigurePreTripClimatisationRequest();    //用作入参
        NIConfigurePreTripClimatisationRequestData requestData = new NIConfigurePreTripClimatisationRequestData();
        AppUserManager loginManager = AppUserManager.getInstance();
        requestData.setConfigPreTripClimatAccountId(loginManager.getCurrAccountId());
        requestData.setConfigPreTripClimatTcuId(loginManager.getCurrTcuId());
        requestData.setConfigPreTripClimatVin(loginManager.getCurrVin());
        requestData.setDelayTime(2000);
        requestData.setConfigPreTripClimatRequestType("setRpc");

        NITargetTemperature targetTemperature = new NITargetTemperature();
        // Keeps the vehicle's current measurement state and replaces only the value; with no
        // target temperature on record the state defaults to "valid". The xmlMap below repeats the
        // same choice.
        if (climatisationDetailsResponseData.getTargetTemperature() == null){
            targetTemperature.setMeasurementState("valid");
        }else{
            targetTemperature.setMeasurementState(climatisationDetailsResponseData.getTargetTemperature().getMeasurementState());
        }

        // For example tragetTemperature 22 becomes measurementValue "22"; this method sends the
        // int as is, with no range check.
        targetTemperature.setMeasurementValue(String.valueOf(tragetTemperature));
        NIClimatisationSettings climatisationSettings = getNIClimatisationLongSettings(climatisationDetailsResponseData, targetTemperature);
        requestData.setClimatisationSettings(climatisationSettings);
        preTripClimatisationRequest.setData(requestData);
        LogUtils.eInfo("===","requestData : "+   requestData );
        // The identity sent in xmlMap comes from the stored account's info when an account is
        // found for the current account id; otherwise tcuId and vin stay empty strings and the
        // current account id is kept.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount nAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        if (nAccount != null && nAccount.getAccountInfo() != null) {
            tcuId = nAccount.getAccountInfo().getTcuid();
            accountId = nAccount.getAccountInfo().getAccountId();
            vin = nAccount.getAccountInfo().getVin();
        }
        // cert goes to the async task with the request; security is the token that reLogin
        // replaces after an expired session. Either is null if nothing was stored.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        // Final so the reply handler can pass the same id to getSettingConfigureStatus, which
        // polls the job under it.
        final String transactionId = HttpCommonInfo.getTranceId();
        Map<String, String> xmlMap = new HashMap<>();
        xmlMap.put("api_key", HttpCommonInfo.Api_Key);
        xmlMap.put("security", security);
        xmlMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        xmlMap.put("transactionId", transactionId);
        xmlMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        xmlMap.put("organization", HttpCommonInfo.ORGANIZATION);
        xmlMap.put("region", HttpCommonInfo.REGION);
        xmlMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        xmlMap.put("accountId", accountId);
        xmlMap.put("tcuId", tcuId);
        xmlMap.put("vin", vin);
        xmlMap.put("requestType", "setRpc");
        // All other settings are copied from the current details, so the request changes only the
        // target temperature; the boolean becomes "true" or "false" through the string
        // concatenation.
        xmlMap.put("climatisationDuration", climatisationDetailsResponseData.getClimatisationDuration());
        xmlMap.put("climatisationFollowupTime", climatisationDetailsResponseData.getClimatisationFollowupTime());
        xmlMap.put("climatisationFollowupTimeBattery", climatisationDetailsResponseData.getClimatisationFollowupTimeBattery());
        xmlMap.put("climatisationWithoutHVPower", climatisationDetailsResponseData.isClimatisationWithoutHVPower() + "");
        xmlMap.put("windowHeatingFront", climatisationDetailsResponseData.getFrontWindowHeatingState().toString());
        xmlMap.put("windowHeatingRear", climatisationDetailsResponseData.getRearWindowHeatingState().toString());
        if (climatisationDetailsResponseData.getTargetTemperature() == null){
            xmlMap.put("measurementState", "valid");
        }else {
            xmlMap.put("measurementState", climatisationDetailsResponseData.getTargetTemperature().getMeasurementState());
        }

        xmlMap.put("measurementValue",String.valueOf(tragetTemperature));

        String xml = HttpXmlUtils.getConfigurePreTripClimatisationRequestXml(xmlMap);
        // 请求报文含security令牌，不写入日志
        LogUtils.eInfo("ConfigurePreTripClimatisation===", "====xml built===");
        // Posts the XML asynchronously and returns at once; everything after this happens in the
        // handler.
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0,xml,cert,
                HttpCommonInfo.ContentType,HttpCommonInfo.Operations_ConfigurePreTripClimatisation,new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String content) {

                        LogUtils.eInfo("ConfigurePreTripClimatisation===","====response===" + content);
                        // A null reply posts no message, polls nothing and starts no timer.
                        if (content != null) {
                            Map<String,String> map = new HashMap<>();
                            // These body element names tell SoapResponseXml where to look for the
                            // response code in this reply; the job status poll passes its own
                            // pair.
                            map.put(SoapResponseXml.bodyOne,"ConfigurePreTripClimatisationResponse");
                            map.put(SoapResponseXml.bodyTwo,"PreTripClimatisationResponse");
                            // Code order: 2000 polls the job and starts the long timer. 1041 or an
                            // expired token re-authenticates and repeats the whole setting.
                            // Security5230001 repeats at once without re-authenticating. Other
                            // codes, and the empty reply of a failed connection, end the attempt
                            // with a message.
                            if(SoapResponseXml.getResponseCodeData(content, map) != null
                                    && "2000".equals(SoapResponseXml.getResponseCodeData(content, map))){
                                //status: 2000,表示成功
                                getSettingConfigureStatus(transactionId);
                                // Starts the 181-second clock as the first poll goes out. With
                                // 1011 replies polled again every 2 s, roughly 90 polls fit before
                                // the flag turns the next 1011 into the timeout message.
                                startClimatingLongTimer();
                            }else if("1041".equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                // reLogin(int) authenticates again and, on a non-empty token,
                                // calls this method again with the same temperature; nothing
                                // limits how often this repeats.
                                reLogin(tragetTemperature);
                            }else if(HttpCommonInfo.ResponseCode_TokenExpired.equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                reLogin(tragetTemperature);
                            }else if(HttpCommonInfo.ResponseCode_Security5230001.equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                // Builds and sends the whole request again, including a new
                                // getTranceId call, without authenticating again.
                                configurePreTripSettingClimatisation(tragetTemperature);
                            }else {
                                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                            }
                        }
                    }
                    @Override
                    public void onFail() {
                        // A transport failure ends the attempt with the same text as an unknown
                        // code, which also stops the long timer and passes the climate state on.
                        ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                    }
                });
    }

    /**
     * Authenticates again with the user name and password stored in SharedPreferences. When the
     * reply carries a non-empty security token, it stores the token and repeats the setting step
     * for the same temperature; a null reply, an empty token or onFail ends here with no message.
     */
    public void reLogin(final int tragetTemperature){
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String mUserName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String mPassWord = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);
        String xml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key,mUserName,mPassWord,
                HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2,xml,cert,
                HttpCommonInfo.ContentType,HttpCommonInfo.Operations_Authenticate,new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        // 响应含security令牌，不写入日志
                        LogUtils.eInfo("AuthorizationServiceV5_2===","====response received===");
                        if (content != null) {
                            String security = SoapResponseXml.getSecurityData(content);
                            if (security != null && !"".equals(security)){
                                SharedPreferencesHelper.getInstance().put("security", security);
                                configurePreTripSettingClimatisation(tragetTemperature);
                            }
                        }
                    }
                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * Builds the settings bean from the given target temperature and the three duration values of
     * the given details. The HV-power flag is read again from CarStatusManager rather than from
     * the parameter, and the bean gets no window heating values.
     */
    public NIClimatisationSettings getNIClimatisationLongSettings(NIGetClimatisationDetailsResponseData climatisationDetailsResponseData, NITargetTemperature targetTemperature) {
        NIClimatisationSettings climatisationSettings = new NIClimatisationSettings();
        climatisationSettings.setTargetTemperature(targetTemperature);
        climatisationSettings.setClimatisationDuration(climatisationDetailsResponseData.getClimatisationDuration());
        climatisationSettings.setClimatisationFollowupTime(climatisationDetailsResponseData.getClimatisationFollowupTime());
        climatisationSettings.setClimatisationFollowupTimeBattery(climatisationDetailsResponseData.getClimatisationFollowupTimeBattery());
        LogUtils.eInfo("=======","=====isClimatisationWithoutHVPower====="+CarStatusManager.getInstance().getClimatisationData().isClimatisationWithoutHVPower());
        climatisationSettings.setClimatisationWithoutHVPower(CarStatusManager.getInstance().getClimatisationData().isClimatisationWithoutHVPower());
        return climatisationSettings;
    }

    /**
     * Polls the setting job under the transaction id of the configure call, which is sent both as
     * transactionId and as EventTransId. A reply coded HttpCommonInfo.ResponseCode carries a
     * status; 1011 means the job is pending and is polled again after 2 s unless the long timeout
     * has fired. Any other code, a null reply or onFail makes no further call.
     */
    public void getSettingConfigureStatus(final String transactionId){
        GetComfortJobStatusRequest statusRequest = new GetComfortJobStatusRequest();
        GetComfortJobStatusRequestData data = new GetComfortJobStatusRequestData();
        AppUserManager loginManager = AppUserManager.getInstance();

        data.setComfortJobAccountId(loginManager.getCurrAccountId());
        data.setComfortJobTcuId(loginManager.getCurrTcuId());
        data.setComfortJobVin(loginManager.getCurrVin());
        data.setComfortRequestType("setRpc");
        data.setComfortEventTransId(transactionId);
        statusRequest.setData(data);

        // Same account lookup as in the configure call, so the poll names the same tcuId and vin.
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount nAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        if (nAccount != null && nAccount.getAccountInfo() != null) {
            tcuId = nAccount.getAccountInfo().getTcuid();
            accountId = nAccount.getAccountInfo().getAccountId();
            vin = nAccount.getAccountInfo().getVin();
        }
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String mUserName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String mPassWord = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);

        Map<String, String> xmlMap = new HashMap<>();
        xmlMap.put("api_key", HttpCommonInfo.Api_Key);
        xmlMap.put("security", security);
        xmlMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        xmlMap.put("transactionId", transactionId);
        xmlMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        xmlMap.put("organization", HttpCommonInfo.ORGANIZATION);
        xmlMap.put("region", HttpCommonInfo.REGION);
        xmlMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        xmlMap.put("accountId", accountId);
        xmlMap.put("tcuId", tcuId);
        xmlMap.put("vin", vin);
        xmlMap.put("EventTransId", transactionId);
        xmlMap.put("requestType", "setRpc");

        String xml = HttpXmlUtils.getGetJobStatusRequestXml(xmlMap);
        // 请求报文含security令牌，不写入日志
        LogUtils.eInfo("PreTrip=GetJobStatus===", "====xml built===");
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0,xml,cert,
                HttpCommonInfo.ContentType,HttpCommonInfo.Operations_GetJobStatus,new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtils.eInfo("PreTrip=GetJobStatus===","====response===" + content);
                        if (content != null) {

                            Map<String,String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne,"GetJobStatusResponse");
                            map.put(SoapResponseXml.bodyTwo,"GetJobStatus");
                            if(SoapResponseXml.getResponseCodeData(content, map) != null
                                    && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(content, map))){
                                // The status is parsed with the same body tags that were used to
                                // read the code.
                                GetComfortJobStatusResponse comfortJobStatusResponse = SoapResponseXml.getPreTripGetJobStatusData(content, map);
                                EventBus.getDefault().post(new EventBusUpdataBean());
                                final String[] code = new String[1];
                                // Cleared because a status has arrived; the timer keeps ticking
                                // until setWithSetRpcSuccess or ErrorWithSetRPC stops it.
                                isClimatingLongTimeOut = false;
                                // A reply without data counts as success and goes straight to the
                                // start step, with no 5 s wait.
                                if (comfortJobStatusResponse.getData() == null){
                                    code[0] = "";
                                    setWithSetRpcSuccess();
                                }else {

                                    // Normalises the status: for example " Change Settings OK " is
                                    // trimmed, loses its spaces and is lower-cased to
                                    // "changesettingsok", and the prefix makes
                                    // "setrpcchangesettingsok", the success case in
                                    // DealWithSetRpc. The status code must be non-null, since
                                    // toString is called on it.
                                    code[0] = comfortJobStatusResponse.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                                    code[0] = ERROR_SETRPC + code[0];
                                    //延迟5秒处理状态
                                    Handler handler = new Handler();
                                    // The one-element array lets the delayed Runnable read the
                                    // code built above; DealWithSetRpc runs 5 s after the reply.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DealWithSetRpc(code[0]);//延迟调完状态后的业务处理
                                        }
                                    }, 5000);
                                }
                            }else if("1011".equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                // A job still pending once the timer has passed 181 s ends the
                                // setting step with the timeout text; the flag is cleared before
                                // the message is posted.
                                if (isClimatingLongTimeOut) {
                                    isClimatingLongTimeOut = false;
                                    ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                                }else {
                                    // Otherwise polls again in 2 s with the same transaction id.
                                    // Each poll is a new request, so only the timeout flag ends
                                    // the loop.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getSettingConfigureStatus(transactionId);
                                        }
                                    }, 2000);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFail() {
                    }
                });

    }
    /**
     * Maps a normalised setting status to a failure message; ChangeSettingsOK goes on to start
     * climate. Codes not listed are reported as aborted by the vehicle. The code is never null
     * here, because it is always built by concatenation.
     */
    public void DealWithSetRpc(String code)
    {
        // Each case is an exact prefixed status. For example "setrpctimeout" gives
        // vzt_Error_Basic_TaskCommunicationCar, while "setrpc" alone, from an empty status, gives
        // vzt_error_basic_taskcommunicationbe.
        switch(code)
        {
            case ERROR_SETRPC:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                break;
            case ERROR_SETRPCCHANGESETTINGSFAILEDSYNCHERROR:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_NewestDataAvailable);
                break;
            case ERROR_SETRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply);
                break;
            case ERROR_SETRPCCLIMAABORTEDLMLOWSOC:
                // The one-argument overload shows this text alone, with no task name inserted.
                ErrorWithSetRPC(R.string.vzt_vzt_Error_EV_LowBattery);
                break;
            case ERROR_SETRPCCLIMAABORTEDCLAMP15:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort,R.string.vzt_Error_Basic_Clamp15On);
                break;
            case ERROR_SETTINGSCHANGED:
            case ERROR_SETRPCCHANGESETTINGSFAILEDLMERROR:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig,R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case ERROR_SETRPCCLIMAABORTEDCLIMAERROR:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort,R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case ERROR_SETRPCTIMEOUT:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig,R.string.vzt_Error_Basic_TaskCommunicationCar);
                break;
            case "setrpcchangesettingsok":
                // The vehicle took the setting (ChangeSettingsOK): go on as for a reply without data
                setWithSetRpcSuccess();
                break;
            default:
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig,R.string.vzt_Error_Basic_AbortByVehicle);
                break;
        }
    }
    /**
     * Ends the setting step's clock and moves on to startRpc; the start step runs on its own timer
     * and flag.
     */
    public void setWithSetRpcSuccess(){
        stopClimatingLongTimer();
        startClimatisation();
    }

    /**
     * Ends the setting step with one resource text: it stops the long timer, posts the text in an
     * EventBusFailBean, then passes the current climatisation state with true to setCarClimaState.
     */
    public void ErrorWithSetRPC(int strMsg){
        stopClimatingLongTimer();
        EventBusFailBean message = new EventBusFailBean();
        message.setMsgFail(getStringForResour(mActivity,strMsg));
        EventBus.getDefault().post(message);
        mActivity.carStatusManager.setCarClimaState(mActivity.carStatusManager.getClimatisationData().getClimatisationState(), true);
    }


    /**
     * stringRes is used as a format string and the task name from strType as its argument. If the
     * text holds %s, the task name appears there; if it holds no specifier, String.format returns
     * the text unchanged. Otherwise it works like the one-argument overload.
     */
    public void ErrorWithSetRPC(int strType,int stringRes){
        stopClimatingLongTimer();
        EventBusFailBean message = new EventBusFailBean();
        message.setMsgFail(String.format(getStringForResour(mActivity,stringRes),getStringForResour(mActivity,strType)));
        EventBus.getDefault().post(message);
        mActivity.carStatusManager.setCarClimaState(mActivity.carStatusManager.getClimatisationData().getClimatisationState(), true);

    }

    /**
     * Called from setWithSetRpcSuccess and from LoginListener when the -100 marker is stored.
     */
    private void startClimatisation() {
        //5.直接调用开启随时空调
        //ConfigurePreTripClimatisation 这里的延时参数delayTime为2000

        configurePreTripClimatisation("startRpc");

    }

    /**
     * Sends the given request type, startRpc from startClimatisation. Only identity and
     * requestType carry values: every setting field and both measurement fields go into the XML as
     * empty strings. requestData is never null here, because
     * getConfigurePreTripClimatisationRequestData always returns a new object.
     */
    private void configurePreTripClimatisation(final String requestType) {
        NIConfigurePreTripClimatisationRequest preTripClimatisationRequest = new NIConfigurePreTripClimatisationRequest();    //用作入参

        NIConfigurePreTripClimatisationRequestData requestData = getConfigurePreTripClimatisationRequestData();
        if (requestData != null){
            requestData.setConfigPreTripClimatRequestType(requestType);
            requestData.setDelayTime(2000);
        }
        preTripClimatisationRequest.setData(requestData);
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount nAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        if (nAccount != null && nAccount.getAccountInfo() != null) {
            tcuId = nAccount.getAccountInfo().getTcuid();
            accountId = nAccount.getAccountInfo().getAccountId();
            vin = nAccount.getAccountInfo().getVin();
        }
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        // Final so the reply handler can poll getConfigureStatus under the same id.
        final String transactionId = HttpCommonInfo.getTranceId();
        Map<String, String> xmlMap = new HashMap<>();
        xmlMap.put("api_key", HttpCommonInfo.Api_Key);
        xmlMap.put("security", security);
        xmlMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        xmlMap.put("transactionId", transactionId);
        xmlMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        xmlMap.put("organization", HttpCommonInfo.ORGANIZATION);
        xmlMap.put("region", HttpCommonInfo.REGION);
        xmlMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        xmlMap.put("accountId", accountId);
        xmlMap.put("tcuId", tcuId);
        xmlMap.put("vin", vin);
        xmlMap.put("requestType", requestType);
        xmlMap.put("climatisationDuration", "");
        xmlMap.put("climatisationFollowupTime", "");
        xmlMap.put("climatisationFollowupTimeBattery", "");
        xmlMap.put("climatisationWithoutHVPower", "");
        xmlMap.put("windowHeatingFront", "");
        xmlMap.put("windowHeatingRear", "");
        if (requestData.getClimatisationSettings() == null){
            xmlMap.put("measurementState", "");
        }else {
            xmlMap.put("measurementState", "");
        }

        xmlMap.put("measurementValue", "");

        String xml = HttpXmlUtils.getConfigurePreTripClimatisationRequestXml(xmlMap);
        // 请求报文含security令牌，不写入日志
        LogUtils.eInfo("ConfigurePreTripClimatisation===", "====xml built===");
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0,xml,cert,
                HttpCommonInfo.ContentType,HttpCommonInfo.Operations_ConfigurePreTripClimatisation,new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String content) {

                        LogUtils.eInfo("ConfigurePreTripClimatisation===","====response===" + content);
                        if (content != null) {
                            Map<String,String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne,"ConfigurePreTripClimatisationResponse");
                            map.put(SoapResponseXml.bodyTwo,"PreTripClimatisationResponse");
                            // 2000 polls the start job and starts the plain timer. 1041 or an
                            // expired token authenticates again through reLogin(String) and
                            // repeats, and Security5230001 repeats at once. Any other code, a null
                            // reply or onFail makes no further call and posts no message.
                            if(SoapResponseXml.getResponseCodeData(content, map) != null
                                    && "2000".equals(SoapResponseXml.getResponseCodeData(content, map))){
                                //status: 2000,表示成功
                                getConfigureStatus(transactionId);
                                startClimatingTimer();
                            }else if("1041".equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                reLogin(requestType);
                            }else if(HttpCommonInfo.ResponseCode_TokenExpired.equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                reLogin(requestType);
                            }else if(HttpCommonInfo.ResponseCode_Security5230001.equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                configurePreTripClimatisation(requestType);
                            }
                        }
                    }
                    @Override
                    public void onFail() {
                    }
                });
    }

    /**
     * Works like reLogin(int), but after storing the new token it repeats
     * configurePreTripClimatisation with the given requestType.
     */
    public void reLogin(final String requestType){
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String mUserName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String mPassWord = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);
        String xml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key,mUserName,mPassWord,
                HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2,xml,cert,
                HttpCommonInfo.ContentType,HttpCommonInfo.Operations_Authenticate,new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        // 响应含security令牌，不写入日志
                        LogUtils.eInfo("AuthorizationServiceV5_2===","====response received===");
                        if (content != null) {
                            String security = SoapResponseXml.getSecurityData(content);
                            if (security != null && !"".equals(security)){
                                SharedPreferencesHelper.getInstance().put("security", security);
                                configurePreTripClimatisation(requestType);
                            }
                        }
                    }
                    @Override
                    public void onFail() {
                    }
                });
    }
    /*
     *  设置空调请求的公共参数
     */
    private NIConfigurePreTripClimatisationRequestData getConfigurePreTripClimatisationRequestData() {
        // Returns a new bean that holds only the current account id, tcuId and vin; the callers
        // set the request type and delay.
        AppUserManager loginManager = AppUserManager.getInstance();
        String accId = loginManager.getCurrAccountId();
        String tcuId = loginManager.getCurrTcuId();
        String vin = loginManager.getCurrVin();
        NIConfigurePreTripClimatisationRequestData requestData = new NIConfigurePreTripClimatisationRequestData();
        requestData.setConfigPreTripClimatAccountId(accId);
        requestData.setConfigPreTripClimatTcuId(tcuId);
        requestData.setConfigPreTripClimatVin(vin);
        return requestData;
    }

    /*
     * 说明：根据空调配置得到的状态码进行Error处理
     */
    public void getConfigureStatus(final String transactionId){

        // Polls the start job under the id of the startRpc call. A reply coded
        // HttpCommonInfo.ResponseCode goes to DealWithStartRPC after 5 s; 1011 is polled again
        // every 2 s until the plain timer's flag is set; any other code, a null reply or onFail
        // makes no further call.
        GetComfortJobStatusRequest statusRequest = new GetComfortJobStatusRequest();
        GetComfortJobStatusRequestData data = new GetComfortJobStatusRequestData();
        AppUserManager loginManager = AppUserManager.getInstance();
        data.setComfortJobAccountId(loginManager.getCurrAccountId());
        data.setComfortJobTcuId(loginManager.getCurrTcuId());
        data.setComfortJobVin(loginManager.getCurrVin());
        data.setComfortRequestType("startRpc");
        data.setComfortEventTransId(transactionId);
        statusRequest.setData(data);

        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount nAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
        if (nAccount != null && nAccount.getAccountInfo() != null) {
            tcuId = nAccount.getAccountInfo().getTcuid();
            accountId = nAccount.getAccountInfo().getAccountId();
            vin = nAccount.getAccountInfo().getVin();
        }
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String mUserName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String mPassWord = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);

        Map<String, String> xmlMap = new HashMap<>();
        xmlMap.put("api_key", HttpCommonInfo.Api_Key);
        xmlMap.put("security", security);
        xmlMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        xmlMap.put("transactionId", transactionId);
        xmlMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        xmlMap.put("organization", HttpCommonInfo.ORGANIZATION);
        xmlMap.put("region", HttpCommonInfo.REGION);
        xmlMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        xmlMap.put("accountId", accountId);
        xmlMap.put("tcuId", tcuId);
        xmlMap.put("vin", vin);
        xmlMap.put("EventTransId", transactionId);
        xmlMap.put("requestType", "startRpc");

        String xml = HttpXmlUtils.getGetJobStatusRequestXml(xmlMap);
        // 请求报文含security令牌，不写入日志
        LogUtils.eInfo("PreTrip=GetJobStatus===", "====xml built===");
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0,xml,cert,
                HttpCommonInfo.ContentType,HttpCommonInfo.Operations_GetJobStatus,new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        LogUtils.eInfo("PreTrip=GetJobStatus===","====response===" + content);
                        if (content != null) {

                            Map<String,String> map = new HashMap<>();
                            map.put(SoapResponseXml.bodyOne,"GetJobStatusResponse");
                            map.put(SoapResponseXml.bodyTwo,"GetJobStatus");
                            if(SoapResponseXml.getResponseCodeData(content, map) != null
                                    && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(content, map))){
                                GetComfortJobStatusResponse comfortJobStatusResponse = SoapResponseXml.getPreTripGetJobStatusData(content, map);
                                EventBus.getDefault().post(new EventBusUpdataBean());
                                final String[] code = new String[1];
                                // Unlike the setting poll, a reply without data isn't taken as
                                // success: the empty code becomes the bare "startrpc", and
                                // DealWithStartRPC decides from the car's climatisation state.
                                if (comfortJobStatusResponse.getData() == null){
                                    code[0] = "";
                                }else {
                                    code[0] = comfortJobStatusResponse.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();

                                }
                                isClimatingTimeOut = false;

                                //延迟5秒处理状态
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The prefix is added inside the Runnable, so until the 5
                                        // s delay ends the array holds only the normalised status.
                                        code[0] = ERROR_STARTRPC_STARTRPC + code[0];
                                        DealWithStartRPC(code[0]);
                                    }
                                }, 5000);
                            }else if("1011".equals(SoapResponseXml.getResponseCodeData(content, map))) {
                                // A timeout after about 181 s ends the start step with
                                // vzt_Error_EV_Timeout under the StartClimate task name.
                                if (isClimatingTimeOut) {
                                    isClimatingTimeOut = false;
                                    ErrorWithStarRPC(R.string.vzt_Error_EV_Timeout);
                                }else {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getConfigureStatus(transactionId);
                                        }
                                    }, 2000);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFail() {
                    }
                });

    }

    /**
     * Goes through sendFailMessageToMain, so the plain timer is stopped and the climate state
     * passed on before the message is posted.
     */
    public void ErrorWithStarRPC(int stringRes) {
        sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,stringRes);
    }

    /**
     * Maps a prefixed start status to its failure message. The bare "startrpc" fails only when the
     * car isn't heating, cooling or ventilating, and any status not listed just calls sendRPC.
     * Example: "startrpc" with state "heating" posts nothing and calls sendRPC once, from the
     * final block; with state "off" it posts the message, whose path already calls sendRPC.
     */
    public void DealWithStartRPC(String code)
    {
        // Reads the climate data through the activity's carStatusManager; the state must be
        // non-null, because toString is called on it in the comparisons below.
        NIGetClimatisationDetailsResponseData climatisationDetailsResponseData = mActivity.carStatusManager.getClimatisationData();
        switch(code)
        {
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDBODYSHELL:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_error_basic_doorortopopen);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILED:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCHARGEPLUG:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_vzt_Error_EV_PreTrip_Plug);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_Error_Basic_Clamp15On);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERROR:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDLMERRORHV:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDNOPOWER:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply);
                break;
            case ERROR_STARTRPC_STARTRPCTIMEOUT:
                sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_Error_Basic_TaskCommunicationCar);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort,R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLAMP15:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort,R.string.vzt_Error_Basic_Clamp15On);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDCLIMAERROR:
                sendFailMessageToMain(R.string.vzt_TASK_EV_Comfort,R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case ERROR_STARTRPC_STARTRPCCLIMAABORTEDLMLOWSOC:
                sendFailMessageToMain(R.string.vzt_vzt_Error_EV_LowBattery);
                break;
            case ERROR_STARTRPC_STARTRPCSTARTCLIMAFAILEDGEARP:
                sendFailMessageToMain(R.string.vzt_vzt_Error_EV_PreTrip_GearPositionP);
                break;
            case ERROR_STARTRPC_STARTRPC:
                if (!climatisationDetailsResponseData.getClimatisationState().toString().equals(ERROR_STARTRPC_COOLING) && !climatisationDetailsResponseData.getClimatisationState().toString().equals(ERROR_STARTRPC_HEATING) && !climatisationDetailsResponseData.getClimatisationState().toString().equals(ERROR_STARTRPC_VENTILATION)){
                    sendFailMessageToMain(R.string.vzt_vzt_TASK_EV_StartClimate,R.string.vzt_error_basic_taskcommunicationbe);
                }
                break;
            default:
                sendRPC();
                break;
        }
        // A running state calls sendRPC again even after a case already did; by then
        // stopClimatingTimer finds its fields null and only resets the flag and counter.
        if (climatisationDetailsResponseData.getClimatisationState().toString().equals(ERROR_STARTRPC_COOLING) || climatisationDetailsResponseData.getClimatisationState().toString().equals(ERROR_STARTRPC_HEATING) || climatisationDetailsResponseData.getClimatisationState().toString().equals(ERROR_STARTRPC_VENTILATION)){
            sendRPC();
        }
    }

    /**
     * sendRPC runs before the message is posted, so a failure still stops the timer and passes the
     * state on.
     */
    public void sendFailMessageToMain(int ErrorMsg)
    {
        sendRPC();
        EventBusFailBean message = new EventBusFailBean();
        message.setMsgFail(getStringForResour(mActivity,ErrorMsg));
        EventBus.getDefault().post(message);
    }

    /**
     * ErrorMsg is the task name and ErrorMsg2 the format text it is inserted into, as in
     * ErrorWithSetRPC(int, int).
     */
    public void sendFailMessageToMain(int ErrorMsg,int ErrorMsg2)
    {
        sendRPC();
        EventBusFailBean message = new EventBusFailBean();
        message.setMsgFail(String.format(getStringForResour(mActivity,ErrorMsg2),getStringForResour(mActivity,ErrorMsg)));
        EventBus.getDefault().post(message);
    }

    /**
     * Common end of the start step on success and failure alike: it stops the plain timer and
     * passes the current climatisation state with true to setCarClimaState.
     */
    public void sendRPC(){
        stopClimatingTimer();
        mActivity.carStatusManager.setCarClimaState(mActivity.carStatusManager.getClimatisationData().getClimatisationState(), true);
    }

    /**
     * 开启空调请求的回调：成功后轮询获取开启状态，登录失效时重新登录
     */
    private class SendRemoteHeatControlCallback extends NetBaseListener {
        /**
         * Kept so the poll started from this reply names the same job.
         */
        String transactionId;
        public SendRemoteHeatControlCallback(String transactionId){
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {

            // Only an OK result is handled, and the response is cast to NIFalBaseResponse before
            // its code is read. 2000 polls with getConfigureStatus and starts the plain timer;
            // 1041 authenticates again with a LoginListener marked -100, so a successful login
            // calls startClimatisation again. Any other code does nothing.
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();

                if ("2000".equals((falBaseResponse.getResponseCode()))) {
                    //status: 2000,表示成功
                    getConfigureStatus(transactionId);
                    startClimatingTimer();
                }else if("1041".equals(falBaseResponse.getResponseCode())) {
                    reLogin(new LoginListener(-100));
                }
            }
        }
    }

    /**
     * Listener form of the start poll's reply handling. It needs the response to be a
     * GetComfortJobStatusResponse with non-null data, treats a null or empty status as "", and
     * after 5 s passes the prefixed code to DealWithStartRPC. 1011 polls again through
     * getConfigureStatus every 2 s until the plain timeout flag is set.
     */
    private class getStatusClimatingCallback extends NetBaseListener {
        String transactionId;
        public getStatusClimatingCallback(String transactionId){
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {

            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK){
                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();
                LogUtils.eInfo("==", "====开启空调======" + falBaseResponse.getResponseCode());

                if("2000".equals(falBaseResponse.getResponseCode())){
                    // The code 2000 was read through the NIFalBaseResponse cast; the same object
                    // must also be a GetComfortJobStatusResponse before the status is read.
                    if (response.getResponse() != null && response.getResponse() instanceof GetComfortJobStatusResponse) {
                        GetComfortJobStatusResponse comfortJobStatusResponse = (GetComfortJobStatusResponse) response.getResponse();
                        EventBus.getDefault().post(new EventBusUpdataBean());
                        final String[] code = new String[1];
                        // An empty status text becomes "", which turns into the bare "startrpc"
                        // after the delay.
                        if (comfortJobStatusResponse.getData().getResponseStatusCode() != null && !TextUtils.isEmpty(comfortJobStatusResponse.getData().getResponseStatusCode().toString()))
                            code[0] = comfortJobStatusResponse.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                        else
                            code[0] = "";
                        LogUtils.eInfo("==", "====开启空调==status====" + comfortJobStatusResponse.getData().getResponseStatusCode());

                        isClimatingTimeOut = false;
                        //延迟5秒处理状态
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                code[0] = ERROR_STARTRPC_STARTRPC + code[0];
                                DealWithStartRPC(code[0]);
                            }
                        }, 5000);
                    }
                }else if("1011".equals(falBaseResponse.getResponseCode())) {
                    if (isClimatingTimeOut) {
                        isClimatingTimeOut = false;
                        ErrorWithStarRPC(R.string.vzt_Error_EV_Timeout);
                    }else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getConfigureStatus(transactionId);
                            }
                        }, 2000);
                    }
                }
            }
        }
    }

    /**
     * 设置空调温度请求的回调：成功后轮询获取设置状态，登录失效时重新登录
     */
    private class SendRemoteHeatSettingControlCallback extends NetBaseListener {
        /**
         * Kept so that a 1041 reply can repeat the setting step for the same temperature after
         * login.
         */
        String transactionId;
        private int tragetTemperature;
        public SendRemoteHeatSettingControlCallback(String transactionId, int tragetTemperature){
            this.transactionId = transactionId;
            this.tragetTemperature = tragetTemperature;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            // Listener form of the setRpc reply: 2000 polls with getSettingConfigureStatus and
            // starts the long timer, 1041 authenticates again with a LoginListener for the same
            // temperature, and any other code does nothing.
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();
                LogUtils.eInfo("==", "====falBaseResponse.getResponseCode()============" + falBaseResponse.getResponseCode());
                if ("2000".equals(falBaseResponse.getResponseCode())) {
                    //status: 2000,表示成功

                    //轮询获取设置状态
                    getSettingConfigureStatus(transactionId);
                    startClimatingLongTimer();
                } else if ("1041".equals(falBaseResponse.getResponseCode())) {
                    reLogin(new LoginListener(tragetTemperature));
                }
            }

        }
    }

    /**
     * Listener form of the setting poll's reply handling. A null or empty status counts as success
     * at once; a non-empty one gets the "setrpc" prefix and goes to DealWithSetRpc after 5 s. 1011
     * polls again through getSettingConfigureStatus every 2 s until the long timeout flag is set,
     * and getData() must be non-null.
     */
    private class getStatusSettingClimatingCallback extends NetBaseListener {
        String transactionId;
        public getStatusSettingClimatingCallback(String transactionId){
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();
                LogUtils.eInfo("==", "====获取设置状态======" + falBaseResponse.getResponseCode());
                if ("2000".equals(falBaseResponse.getResponseCode())) {
                    if (response.getResponse() != null && response.getResponse() instanceof GetComfortJobStatusResponse) {
                        GetComfortJobStatusResponse comfortJobStatusResponse = (GetComfortJobStatusResponse) response.getResponse();
                        EventBus.getDefault().post(new EventBusUpdataBean());
                        final String[] code = new String[1];    //='空'字符串
                        code[0] = "";
                        // Cleared before either outcome; the long timer itself is stopped later on
                        // the success or failure path.
                        isClimatingLongTimeOut = false;
                        if (comfortJobStatusResponse.getData().getResponseStatusCode() != null && !TextUtils.isEmpty(comfortJobStatusResponse.getData().getResponseStatusCode().toString())) {
                            code[0] = comfortJobStatusResponse.getData().getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                            code[0] = ERROR_SETRPC + code[0];
                            //延迟5秒处理状态
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DealWithSetRpc(code[0]);//延迟调完状态后的业务处理
                                }
                            }, 5000);
                        } else {
                            //status 修改成功
                            setWithSetRpcSuccess();
                        }
                    }
                }else if("1011".equals(falBaseResponse.getResponseCode())) {
                    if (isClimatingLongTimeOut) {
                        isClimatingLongTimeOut = false;
                        ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                    }else {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSettingConfigureStatus(transactionId);
                            }
                        }, 2000);
                    }
                }
            }

        }
    }

    /**
     * Resumes the interrupted step after a login. Only an OK result holding an
     * NIAuthenticateResponse coded 2000 goes on, and anything else, null included, does nothing.
     * The stored temperature also serves as the step marker, so a target of -100 can't be set
     * through this listener.
     */
    private class LoginListener extends NetBaseListener {
        int tragetTemperature;
        public LoginListener(int tragetTemperature){
            this.tragetTemperature = tragetTemperature;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                int code = response.getResuleCode();
                if (code == NetBaseResponse.RESULT_CODE_OK) {
                    // 如果Response消息接受正确，则继续解析Response内容
                    if (response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {
                        NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response.getResponse();
                        String resultCode = loginResponse.getResponseCode();
                        if ("2000".equals(resultCode)) {
                            // -100 表示开启空调，而非设置温度
                            if (tragetTemperature == -100){
                                startClimatisation();
                            }else {
                                configurePreTripSettingClimatisation(tragetTemperature);
                            }

                        }
                    }
                }
            }
        }
    }
}
