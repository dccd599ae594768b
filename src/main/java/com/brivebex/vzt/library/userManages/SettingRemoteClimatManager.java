/*
 * Changes the pre-trip climatisation target temperature through a SOAP service, then polls the
 * comfort job status until the vehicle reports a result, and turns that result into a UI success
 * or failure. The class is a singleton, and init must hand it the settings fragment before any
 * request, because every outcome goes through that fragment and its activity.
 * configurePreTripClimatisation posts the change under a new transaction id. On acceptance it
 * starts getConfigureStatus polling and a one-second ticker, and polling repeats every 2 s while
 * the job is pending until the ticker marks a timeout. A job status code is normalised and
 * dispatched by DealWithSetRpc to setWithSetRpcSuccess or one of the ErrorWithSetRPC variants,
 * each of which stops the ticker and clears the running flag. A "1041" reply re-authenticates and
 * resends the last temperature.
 */
package com.brivebex.vzt.library.userManages;

import android.os.Handler;
import android.text.TextUtils;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.ui.fra.SettingsClimaFragment;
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
 * Overrides reLogin from RemoteBaseControlManager with a SOAP re-authentication that resends the
 * stored temperature, and also calls the base class's listener-based reLogin overload.
 */
public class SettingRemoteClimatManager extends RemoteBaseControlManager {

    /**
     * Each ERROR_ value is a job status code in the form DealWithSetRpc produces: "setrpc"
     * followed by the status with spaces removed and lowercased. Matching is exact, so any new
     * status must be added in that same form.
     */
    public static final String ERROR_SETRPC = "setrpc";
    public static final String ERROR_SETRPCCHANGESETTINGSFAILEDLMERROR = "setrpcchangesettingsfailedlmerror";
    public static final String ERROR_SETRPCCHANGESETTINGSFAILEDSYNCHERROR = "setrpcchangesettingsfailedsyncherror";
    public static final String ERROR_SETRPCCLIMAABORTEDCLAMP15 = "setrpcclimaabortedclamp15";
    public static final String ERROR_SETRPCCLIMAABORTEDCLIMAERROR = "setrpcclimaabortedclimaerror";
    public static final String ERROR_SETRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION = "setrpcclimaabortedlmchargingpriopowerreduction";
    public static final String ERROR_SETRPCCLIMAABORTEDLMLOWSOC = "setrpcclimaabortedlmlowsoc";
    public static final String ERROR_SETRPCTIMEOUT = "setrpctimeout";
    /**
     * Matches the plain "ChangeSettingsFailed" status and is handled in the same branch as the LM
     * error.
     */
    public static final String ERROR_SETTINGSCHANGED = "setrpcchangesettingsfailed";

    /**
     * Created lazily by getInstance and shared by all callers, so mFragment and the ticker state
     * belong to whichever fragment called init last.
     */
    private static SettingRemoteClimatManager mSettingRemoteManager = null;
    /**
     * Set only by init. Every loading, message and bar update goes through it, so init must run
     * before configurePreTripClimatisation or any callback.
     */
    SettingsClimaFragment mFragment;
    /**
     * Set to "setRpc" by configurePreTripClimatisation and sent as the job type in the configure
     * request.
     */
    private String requestType;
    /**
     * The last requested target temperature. It is reused when resending after re-login or a
     * security retry, published in the success event and written into the cached climatisation
     * info.
     */
    private int tragetTemperature = 0;

    /**
     * Set on the Timer thread once the poll window has run out. It is read by both "1011" pending
     * branches to stop polling, and reset by stopClimatingTimer.
     */
    private boolean isClimatingTimeOut = false;

    private Timer mClimatingTimer = null;
    private TimerTask mClimatingTimerTask = null;
    /**
     * Static tick counter that only stopClimatingTimer resets to 0.
     */
    private static int mClimatingcount = 0; // 计数时间
    /**
     * The first tick comes after 1 s and then one per second. The count reaches 180 on the 181st
     * tick, so the timeout flag is set about 181 s after startClimatingTimer.
     */
    private static int delay = 1000; // 1s

    /**
     * Volatile because the UI can read it while network callbacks change it. It is true from the
     * start of configurePreTripClimatisation until setWithSetRpcSuccess or an ErrorWithSetRPC
     * variant clears it.
     */
    private volatile boolean chargingSettingsActionRunning;

    private static int period = 1000; // 1s
    /**
     * Creates the Timer and its task only when they are null, then schedules the task with the 1 s
     * delay and period. The task only advances the counter and raises the timeout flag; it never
     * polls by itself.
     */
    private void startClimatingTimer() {
        if (mClimatingTimer == null) {
            mClimatingTimer = new Timer();
        }
        if (mClimatingTimerTask == null) {
            mClimatingTimerTask = new TimerTask() {
                public void run() {
                    // Example: at tick 181 the count is 180 before the increment, so
                    // isClimatingTimeOut becomes true. The next pending "1011" reply then reports
                    // a timeout instead of retrying.
                    if (mClimatingcount >= 180) {
                        // 180s内
                        isClimatingTimeOut = true;
                    }
                    mClimatingcount++;
                }
            };
        }

        if (mClimatingTimer != null && mClimatingTimerTask != null)
            mClimatingTimer.schedule(mClimatingTimerTask, delay, period);
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so both references are nulled and the
     * next start builds new ones. Resetting the flag and count gives the next request a full
     * 180-tick window.
     */
    private void stopClimatingTimer() {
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
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static SettingRemoteClimatManager getInstance() {
        if (mSettingRemoteManager == null) {
            mSettingRemoteManager = new SettingRemoteClimatManager();
        }
        return mSettingRemoteManager;
    }

    public void init(SettingsClimaFragment settingsClimaFragment) {
        mFragment = settingsClimaFragment;
    }



    /**
     * Marks the action running and shows loading before any network work. It then sends one
     * configure request whose XML is built from a string map of account headers, cached
     * climatisation settings and the new temperature. The reply is handled asynchronously in the
     * BaseResponseHandler below.
     */
    public void configurePreTripClimatisation(int tragetTemperature) {
        chargingSettingsActionRunning = true;
        mFragment.activity.showLoading();
        this.tragetTemperature = tragetTemperature;
        // The cached climatisation details supply the duration, follow-up times and window-heating
        // states, which are sent unchanged. Only the temperature comes from the argument, and only
        // the without-external-power flag comes from the fragment's toggle.
        NIGetClimatisationDetailsResponseData data = CarStatusManager.getInstance().getClimatisationData();
        NIConfigurePreTripClimatisationRequest request = new NIConfigurePreTripClimatisationRequest();
        NIConfigurePreTripClimatisationRequestData requestData = new NIConfigurePreTripClimatisationRequestData();
        AppUserManager appUserManager = AppUserManager.getInstance();
        requestData.setConfigPreTripClimatAccountId(appUserManager.getCurrAccountId());
        requestData.setConfigPreTripClimatTcuId(appUserManager.getCurrTcuId());
        requestData.setConfigPreTripClimatVin(appUserManager.getCurrVin());
        requestData.setDelayTime(2000L);
        requestType = "setRpc";
        requestData.setConfigPreTripClimatRequestType(requestType);
        NITargetTemperature niTargetTemperature = new NITargetTemperature();
        // With no cached target temperature, the measurement state defaults to "valid". The map
        // below applies the same rule.
        if (data.getTargetTemperature() == null)
            niTargetTemperature.setMeasurementState("valid");
        else
            niTargetTemperature.setMeasurementState(data.getTargetTemperature().getMeasurementState());
        niTargetTemperature.setMeasurementValue(String.valueOf(tragetTemperature));
        requestData.setClimatisationSettings(getNIClimatisationSettings(data,niTargetTemperature));
        request.setData(requestData);
        LogUtils.eInfo("===", "requestData : "+requestData);


        // When the account and its info are found, its account id, TCU id and VIN are used.
        // Otherwise tcuId and vin go out as empty strings.
        String currAccountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount mCurrentAccount = AppUserManager.getInstance().getAccountByAccountId(currAccountId);
        if (mCurrentAccount != null && mCurrentAccount.getAccountInfo() != null) {
            tcuId = mCurrentAccount.getAccountInfo().getTcuid();
            currAccountId = mCurrentAccount.getAccountInfo().getAccountId();
            vin = mCurrentAccount.getAccountInfo().getVin();
        }
        // certData is the stored certificate handed to VWNewAsyncTask. security is the token that
        // reLogin writes under the same key.
        String certData = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security",null);
        // Final, so the accepted branch can poll job status under the very transaction this
        // request was sent with.
        final String transactionId = HttpCommonInfo.getTranceId();

        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", transactionId);
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", currAccountId);
        map.put("tcuId", tcuId);
        map.put("vin", vin);
        map.put("requestType", requestType);
        map.put("climatisationDuration", data.getClimatisationDuration());
        map.put("climatisationFollowupTime", data.getClimatisationFollowupTime());
        map.put("climatisationFollowupTimeBattery", data.getClimatisationFollowupTimeBattery());
        // Map values are strings, so the toggle's checked state is sent as "true" or "false".
        map.put("climatisationWithoutHVPower", mFragment.climaWithoutExternalPowerToggle.isChecked()+"");
        map.put("windowHeatingFront", data.getFrontWindowHeatingState().toString());
        map.put("windowHeatingRear", data.getRearWindowHeatingState().toString());
        if (data.getTargetTemperature() == null)
            map.put("measurementState", "valid");
        else
            map.put("measurementState", data.getTargetTemperature().getMeasurementState());

        map.put("measurementValue", String.valueOf(tragetTemperature));
        // The XML built from this map is the body posted to the PreTripClimatisation service with
        // the configure operation.
        String requestXml = HttpXmlUtils.getConfigurePreTripClimatisationRequestXml(map);
        LogUtils.eInfo("ConfigurePreTripClimatisation===","====xml==="+requestXml);
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0, requestXml, certData, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_ConfigurePreTripClimatisation, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("ConfigurePreTripClimatisation===","====response==="+response);
                if (response != null) {
                    Map<String,String> map = new HashMap<>();
                    map.put(SoapResponseXml.bodyOne,"ConfigurePreTripClimatisationResponse");
                    map.put(SoapResponseXml.bodyTwo,"PreTripClimatisationResponse");
                    // Dispatch on the SOAP response code. "2000" means accepted: start polling and
                    // the ticker. "1041" re-authenticates, and the security code resends the same
                    // temperature at once. Any other code shows the generic communication error.
                    if (SoapResponseXml.getResponseCodeData(response,map)!=null&&"2000".equals(SoapResponseXml.getResponseCodeData(response,map))){
                        getConfigureStatus("setRpc",transactionId);
                        // Polling is asynchronous, so the ticker starts right after the first
                        // status request is issued, not after its reply.
                        startClimatingTimer();
                    } else if ("1041".equals(SoapResponseXml.getResponseCodeData(response,map))) {
                        reLogin();
                    } else if (HttpCommonInfo.ResponseCode_Security5230001.equals(SoapResponseXml.getResponseCodeData(response,map))) {
                        // The resend re-reads the stored security value and generates a new
                        // transaction id.
                        configurePreTripClimatisation(tragetTemperature);
                    } else {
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
     * Re-authenticates with the stored user name and password through the authorization service.
     * On success it saves the returned security token under "security" and resends the last
     * temperature. A null response, a missing or empty token, or a transport failure shows the
     * generic communication error.
     */
    @Override
    public void reLogin() {
        String certData = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",null);
        String mUserName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName",null);
        String mPassWord = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password",null);
        String request = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key, mUserName, mPassWord, HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2, request, certData, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Authenticate, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("AuthorizationServiceV5_2===","====response==="+response);
                if (response != null) {
                    String securityData = SoapResponseXml.getSecurityData(response);
                    if (securityData != null && !"".equals(securityData)) {
                        SharedPreferencesHelper.getInstance().put("security",securityData);
                        configurePreTripClimatisation(tragetTemperature);
                        return;
                    }
                }
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
            }

            @Override
            public void onFail() {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
            }
        });
    }

    /**
     * With null data it returns an empty settings object with no fields set. Otherwise the target
     * comes from the argument, the duration and follow-up times from the cached data, and the
     * without-HV-power flag from the fragment toggle.
     */
    public NIClimatisationSettings getNIClimatisationSettings(NIGetClimatisationDetailsResponseData data,NITargetTemperature niTargetTemp){
        NIClimatisationSettings NIClimatisationSettings = new NIClimatisationSettings();
        if (data == null)
            return NIClimatisationSettings;
        NIClimatisationSettings.setTargetTemperature(niTargetTemp);
        NIClimatisationSettings.setClimatisationDuration(data.getClimatisationDuration());
        NIClimatisationSettings.setClimatisationFollowupTime(data.getClimatisationFollowupTime());
        NIClimatisationSettings.setClimatisationFollowupTimeBattery(data.getClimatisationFollowupTimeBattery());
        NIClimatisationSettings.setClimatisationWithoutHVPower(mFragment.climaWithoutExternalPowerToggle.isChecked());
        return NIClimatisationSettings;
    }


    /**
     * Polls the comfort job status, retrying every 2s while the job is still pending.
     */
    public void getConfigureStatus(final String requestType,final String transactionId){
        // Builds the same header fields as the configure request, plus EventTransId. EventTransId
        // is set to the configure transaction id so the service reports the status of that job.
        GetComfortJobStatusRequest request = new GetComfortJobStatusRequest();
        GetComfortJobStatusRequestData requestData = new GetComfortJobStatusRequestData();
        AppUserManager appUserManager = AppUserManager.getInstance();
        requestData.setComfortJobAccountId(appUserManager.getCurrAccountId());
        requestData.setComfortJobTcuId(appUserManager.getCurrTcuId());
        requestData.setComfortJobVin(appUserManager.getCurrVin());
        requestData.setComfortRequestType(requestType);
        requestData.setComfortEventTransId(transactionId);
        request.setData(requestData);

        String currAccountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = "";
        String vin = "";
        NIAccount mCurrentAccount = AppUserManager.getInstance().getAccountByAccountId(currAccountId);
        if (mCurrentAccount != null && mCurrentAccount.getAccountInfo() != null) {
            tcuId = mCurrentAccount.getAccountInfo().getTcuid();
            currAccountId = mCurrentAccount.getAccountInfo().getAccountId();
            vin = mCurrentAccount.getAccountInfo().getVin();
        }
        String certData = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert",null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security",null);
        String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName",null);
        String password = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password",null);

        Map<String, String> map = new HashMap<>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security", security);
        map.put("sourceName", HttpCommonInfo.SOURCENAME);
        map.put("transactionId", transactionId);
        map.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", currAccountId);
        map.put("tcuId", tcuId);
        map.put("vin", vin);
        map.put("EventTransId", transactionId);
        map.put("requestType", requestType);

        String requestXml = HttpXmlUtils.getGetJobStatusRequestXml(map);
        LogUtils.eInfo("PreTrip=GetJobStatus===","====xml==="+requestXml);
        VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0, requestXml, certData, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetJobStatus, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("PreTrip=GetJobStatus===","====response==="+response);
                if (response != null) {
                    Map<String,String> map = new HashMap<>();
                    map.put(SoapResponseXml.bodyOne,"GetJobStatusResponse");
                    map.put(SoapResponseXml.bodyTwo,"GetJobStatus");
                    // A reply carrying HttpCommonInfo.ResponseCode means the job has finished, and
                    // its status is parsed from the body.
                    if (SoapResponseXml.getResponseCodeData(response,map)!=null&&HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response,map))){

                        GetComfortJobStatusResponse comfortJobStatusResponse = SoapResponseXml.getPreTripGetJobStatusData(response,map);
                        // A finished job with no data, or with an empty status code, counts as
                        // success.
                        if(null == comfortJobStatusResponse.getData()){
                            setWithSetRpcSuccess();
                        }else{
                            if (comfortJobStatusResponse.getData().getResponseStatusCode() != null
                                    && !TextUtils.isEmpty(comfortJobStatusResponse.getData().getResponseStatusCode()
                                    .toString())) {
                                String code;
                                // Example: "Change Settings OK" is trimmed, stripped of spaces and
                                // lowercased to "changesettingsok". With the prefix added it
                                // becomes "setrpcchangesettingsok", which DealWithSetRpc treats as
                                // success.
                                code = comfortJobStatusResponse.getData()
                                        .getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                                code = "setrpc" + code;
                                DealWithSetRpc(code);
                            } else {
                                setWithSetRpcSuccess();
                            }
                        }
                    } else if ("1011".equals(SoapResponseXml.getResponseCodeData(response,map))) {
                        // Pending job: once the ticker has flagged a timeout, it reports the EV
                        // timeout and resets the activity bar. Otherwise it schedules another
                        // poll.
                        if (isClimatingTimeOut) {
                            ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                            mFragment.activity.setInitBar();
                        } else {
                            // A Handler built without arguments binds to the Looper of the thread
                            // running onSuccess. The retry reuses the same request type and
                            // transaction id. The return leaves the loading indicator and running
                            // flag untouched until a later poll resolves.
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable(){
                                public void run() {
                                    //execute the task
                                    getConfigureStatus(requestType,transactionId);
                                }
                            }, 2000);
                            return;
                        }
                    } else {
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
     * stringRes is a format string whose placeholder receives the text of strType. For example, a
     * communication-error template gets the comfort-config task name. It then clears the running
     * flag, stops the ticker, closes loading, refreshes the bar and re-enables the view.
     */
    public void ErrorWithSetRPC(int strType, int stringRes){
        chargingSettingsActionRunning = false;
        mFragment.activity.showFailMsg(String.format(getStringForResour(mFragment.getContext(),stringRes), getStringForResour(mFragment.getContext(),strType)));
        stopClimatingTimer();
        mFragment.activity.closeLoading();
        mFragment.activity.updateBar();
        mFragment.setUpdateViewEnabled(true);

    }

    /**
     * Shows the message resource as is, with no formatting. It performs the same cleanup as the
     * two-argument variant and also calls the fragment's onCancelListener with null.
     */
    public void ErrorWithSetRPC(int strMsg){
        chargingSettingsActionRunning = false;
        mFragment.activity.showFailMsg(getStringForResour(mFragment.getContext(),strMsg));
        stopClimatingTimer();
        mFragment.activity.closeLoading();
        mFragment.activity.updateBar();
        mFragment.onCancelListener(null);
        mFragment.setUpdateViewEnabled(true);

    }

    /**
     * Clears the running flag and stops the ticker first, so a late tick cannot mark a finished
     * job as timed out.
     */
    public void setWithSetRpcSuccess(){
        chargingSettingsActionRunning = false;
        stopClimatingTimer();
        mFragment.setUpdateViewEnabled(true);
        EventBusUpdataBean eventBusUpdataBean = new EventBusUpdataBean();
        // Subscribers tell this update apart by type 4, and the new temperature travels with it.
        eventBusUpdataBean.setType(4);
        eventBusUpdataBean.setTragetTemperature(tragetTemperature);
        // Writes the temperature into the shared climatisation info, when present, so later
        // readers see the new value without a refresh.
        if (SettingsDataManagers.getInstance().climaInfo!=null){
            SettingsDataManagers.getInstance().climaInfo.getData().getTargetTemperature().setMeasurementValue(String.valueOf(tragetTemperature));
        }
        EventBus.getDefault().post(eventBusUpdataBean);

        mFragment.activity.resetBar();

    }

    public boolean isChargingSettingsActionRunning() {
        return chargingSettingsActionRunning;
    }


    /**
     * Takes the prefixed, lowercased code built from the job status. ChangeSettingsOK counts as
     * success; codes not listed here are reported as aborted by the vehicle.
     */
    public void DealWithSetRpc(String act){

        switch (act) {
            // Reached when the status code holds only spaces. It passes the isEmpty check,
            // normalises to "" and leaves the bare prefix "setrpc".
            case ERROR_SETRPC: {
                // 车联网请求的整体错误
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                break;
            }

            case ERROR_SETRPCCHANGESETTINGSFAILEDSYNCHERROR: {
                // 同步修改车端的错误
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_NewestDataAvailable);
                break;
            }

            // Both codes fall through to the same abort-by-vehicle message.
            case ERROR_SETTINGSCHANGED:
            case ERROR_SETRPCCHANGESETTINGSFAILEDLMERROR: {
                // 设置不可用，单层错误
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            }


            case ERROR_SETRPCTIMEOUT: {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig,
                        R.string.vzt_Error_Basic_TaskCommunicationCar);
                break;
            }

            case ERROR_SETRPCCLIMAABORTEDCLIMAERROR: {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            }

            case ERROR_SETRPCCLIMAABORTEDLMCHARGINGPRIOPOWERREDUCTION: {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply);
                break;
            }

            // Low state of charge uses the single-message variant, which also cancels through the
            // fragment.
            case ERROR_SETRPCCLIMAABORTEDLMLOWSOC: {
                ErrorWithSetRPC(R.string.vzt_vzt_Error_EV_LowBattery);
                break;
            }

            case ERROR_SETRPCCLIMAABORTEDCLAMP15: {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_Clamp15On);
                break;
            }

            // The success case is matched by literal rather than by a constant.
            case "setrpcchangesettingsok": {
                setWithSetRpcSuccess();
                break;
            }

            // Any status not listed, such as a new vehicle code, is reported as aborted by the
            // vehicle under the comfort-config task name.
            default: {
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            }

        }
    }

    public int getTragetTemperature() {
        return tragetTemperature;
    }

    /**
     * 获取发送远程控制指令回调（通用）
     *
     */
    private class SendRemoteHeatControlCallback extends NetBaseListener {
        /**
         * Transaction id of the sent command, passed to getConfigureStatus so that polling follows
         * the same job.
         */
        String transactionId;

        public SendRemoteHeatControlCallback(String transaction) {
            super();
            this.transactionId = transaction;
        }

        @Override
        public void onCallback(NetBaseResponse netBaseResponse) {
            // Only an OK result is handled. "2000" starts polling and the ticker, like the SOAP
            // handler in configurePreTripClimatisation. "1041" passes a new LoginListener to the
            // base class's reLogin overload. Other codes and non-OK results change no UI state.
            if (netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) netBaseResponse.getResponse();
                LogUtils.eInfo("==","====falBaseResponse.getResponseCode()============"+falBaseResponse.getResponseCode());

                if ("2000".equals(falBaseResponse.getResponseCode())) {

                    getConfigureStatus("setRpc",transactionId);

                    startClimatingTimer();

                } else if ("1041".equals(falBaseResponse.getResponseCode())) {

                    reLogin(new LoginListener());

                }

            }
        }
    }
    /**
     * Resends the last temperature only when the reply is an NIAuthenticateResponse with code
     * "2000". Any other reply is ignored, so no failure is shown on this path.
     */
    private class LoginListener extends NetBaseListener {
        public LoginListener() {
            super();
        }

        @SuppressWarnings("null")
        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {

                int resultCode = response.getResuleCode();

                if (resultCode == NetBaseResponse.RESULT_CODE_OK) {
                    if (response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {
                        NIAuthenticateResponse falBaseResponse = (NIAuthenticateResponse) response.getResponse();
                        String resultCodeString = falBaseResponse.getResponseCode();
                        if ("2000".equals(resultCodeString)) {
                            configurePreTripClimatisation(tragetTemperature);
                        }
                    }
                }

            }
        }
    }

    private class getStatusClimatingCallback extends NetBaseListener {
        /**
         * Job type and transaction id, kept so that a pending reply can reissue the same poll.
         */
        String transactionId,type;// 事务编号

        public getStatusClimatingCallback(String type,String transaction) {
            super();
            this.transactionId = transaction;
            this.type = type;
        }

        @Override
        public void onCallback(NetBaseResponse netBaseResponse) {
            // Counterpart of getConfigureStatus's SOAP handler for NetBaseListener replies. It
            // uses the same normalisation and DealWithSetRpc dispatch, and it retries through
            // getConfigureStatus, so later polls use the SOAP path.
            if (netBaseResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {

                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) netBaseResponse.getResponse();
                LogUtils.eInfo("==","====获取设置状态======"+falBaseResponse.getResponseCode());

                if ("2000".equals(falBaseResponse.getResponseCode())) {
                    // Casts to GetComfortJobStatusResponse only after checking the type. A "2000"
                    // reply of another type is neither success nor failure here.
                    if (netBaseResponse.getResponse() != null && netBaseResponse.getResponse() instanceof GetComfortJobStatusResponse) {
                        GetComfortJobStatusResponse comfortJobStatusResponse = (GetComfortJobStatusResponse) netBaseResponse.getResponse();
                        String code = "";
                        if (comfortJobStatusResponse.getData().getResponseStatusCode() == null
                                || TextUtils.isEmpty(comfortJobStatusResponse.getData().getResponseStatusCode()
                                .toString()))
                            setWithSetRpcSuccess();
                        else {
                            code = comfortJobStatusResponse.getData()
                                    .getResponseStatusCode().toString().trim().replaceAll(" ", "").toLowerCase();
                            code = "setrpc" + code;
                            DealWithSetRpc(code);

                        }
                        // Logs the dispatched code; it stays "" when the success branch was taken.
                        LogUtils.eInfo("======","=====code===="+code);
                    }
                } else if ("1011".equals(falBaseResponse.getResponseCode())) {
                    // Same timeout rule as the SOAP path. Once the ticker has flagged a timeout,
                    // it reports the EV timeout and resets the bar. Otherwise it polls again after
                    // 2000 ms on a Handler bound to this callback's thread.
                    if (isClimatingTimeOut) {
                        ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                        mFragment.activity.setInitBar();
                    } else {
                        Handler handler=new Handler();
                        handler.postDelayed(new Runnable(){
                            public void run() {
                                //execute the task
                                getConfigureStatus(type,transactionId);
                            }
                        }, 2000);
                    }
                }

            }
        }
    }



}
