/*
 * Manages the maximum-charging-current setting for the current vehicle. It converts between slider
 * positions and ampere levels for the settings UI, sends a "setRbc" battery-charging job as SOAP
 * XML, and then polls the job status with the same transaction id. Polling ends when the job
 * reports a result, the user cancels, or a three-minute timer expires. pushData starts the action
 * and serviceGetChargingStatus re-posts itself once a second on the caller's Handler; reLogin
 * refreshes the stored security token and resends when the service answers 1041. Outcomes reach
 * listeners as SettingsSyncEvents on the default EventBus, and the timer is posted and removed on
 * that same Handler.
 */
package com.brivebex.vzt.library.settingsDataManager;

import android.content.Context;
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
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequest;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequest;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingsMaxCurrentManager {
    private String TAG = "SettingsMaxCurrentManager";
    /**
     * These are slider positions, not amperes: positions 0 to 3 stand for 5 A, 10 A, 13 A and the
     * maximum, and the static helpers below convert between positions and levels.
     */
    private static final int SLIDER_CURRENT_VALUE_5 = 0;
    private static final int SLIDER_CURRENT_VALUE_10 = 1;
    private static final int SLIDER_CUrrent_VALUE_13 = 2;
    private static final int SLIDER_CUrrent_VALUE_MAX = 3;

    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH = 2;
    public static final int MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING = 9;


    private Context mContext;
    /**
     * Set by pushData and cleared when a success or error event is posted, or when a cancelled
     * retry stops polling; a null reply body, a failed re-login or a re-login that returns no
     * token leaves it set.
     */
    private boolean chargingSettingsActionRunning = false;

    public String ampereUnit;
    public String maxValue;
    /**
     * The success event carries whatever this field holds at that moment; pushData does not write
     * it, so it reports the requested level only if a caller stored it through
     * setChargeMaxCurrent.
     */
    private int mChargeMaxCurrent;
    private int mChargeValue;
    private String transactionId;
    private long startTimeMillis;
    /**
     * 3 * 60 * 1000 = 180000 ms, so polling gives up about three minutes after the latest
     * pushData.
     */
    private long timeOutDelayMillis = 3 * 60 * 1000;
    /**
     * Set only by runnableTimeOut, which posts no event itself, so the timeout error appears at
     * the next pending poll reply, which reads and resets this flag.
     */
    private boolean isTimeOut = false;
    private int chargeMinLimit;
    private Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
        }
    };
    /**
     * Checked only when a scheduled retry fires, so a cancel prevents the next poll but not a
     * request already sent; pushData does not clear it, so after a cancel setRequest has to run
     * before polling can continue.
     */
    private boolean isCancel = false;

    /**
     * Turns a slider position into its label: the fourth position shows the localized "max" string
     * and any other unknown position the no-data string, so the label never shows 16 even though
     * that position sends 16.
     */
    public static String getAmpereLevelSliderText(Context context,int chargeMaxCurrent) {
        switch(chargeMaxCurrent){
            case SLIDER_CURRENT_VALUE_5:
                return "5";
            case SLIDER_CURRENT_VALUE_10:
                return "10";
            case SLIDER_CUrrent_VALUE_13:
                return "13";
            case SLIDER_CUrrent_VALUE_MAX:
                return context.getString(R.string.Settings_EV_Label_Max);
            default:
                return context.getString(R.string.VALUE_NO_DATA);
        }
    }

    /**
     * getInitialValue reads mChargeMaxCurrent on each call, so a slider built from this
     * configuration starts at the current field value. For example, 12 rounds to position 2 and is
     * shown as "13".
     */
    public VztSliderView.SliderConfiguration getSliderConfigurationForTemperature() {
        return new VztSliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return getMaxAmpereLevelSliderValue();
            }

            @Override
            public int getInitialValue() {
                return getAmpereLevelSliderValue(mChargeMaxCurrent);
            }

            @Override
            public String getTextForValue(int value) {
                return getAmpereLevelSliderText(mContext,value);
            }

            // The max position has no unit because its label is a word rather than a number.
            @Override
            public String getUnitText(int value) {
                if (value == getMaxAmpereLevelSliderValue()) {
                    return "";
                }
                return ampereUnit;
            }
        };
    }

    /**
     * Reverses getAmpereLevelSliderValue for positions 0 to 2; any other value, including the max
     * position 3 and out-of-range input, yields 16.
     */
    public static int getAmpereLevelFromSliderValue(int sliderValue) {
        switch (sliderValue) {
            case SLIDER_CURRENT_VALUE_5:
                return 5;
            case SLIDER_CURRENT_VALUE_10:
                return 10;
            case SLIDER_CUrrent_VALUE_13:
                return 13;
            default:
                return 16;
        }
    }

    /**
     * The labels are resolved once from the given context and kept in public fields; the slider
     * configuration reads ampereUnit from here.
     */
    public SettingsMaxCurrentManager(Context context) {
        this.mContext = context;
        maxValue = context.getString(R.string.Settings_EV_Label_Max);
        ampereUnit = context.getString(R.string.Overall_Units_Ampere);
    }

    public static int getMaxAmpereLevelSliderValue() {
        return SLIDER_CUrrent_VALUE_MAX;
    }

    /**
     * Rounds an ampere level up to the next slider step: 5 or less gives 0, 6 to 10 gives 1, 11 to
     * 13 gives 2, and anything above 13 gives the max position 3. For example, 7 gives 1, 16 gives
     * 3, and 0 or a negative value gives 0.
     */
    public static int getAmpereLevelSliderValue(int ampereLevel) {
        if (ampereLevel <= 5) {
            return SLIDER_CURRENT_VALUE_5;
        } else if (ampereLevel <= 10) {
            return SLIDER_CURRENT_VALUE_10;
        } else if (ampereLevel <= 13) {
            return SLIDER_CUrrent_VALUE_13;
        }
        return SLIDER_CUrrent_VALUE_MAX;
    }

    public void setChargeMaxCurrent(int chargeMaxCurrent) {
        this.mChargeMaxCurrent = chargeMaxCurrent;
    }

    public int getChargeMaxCurrent() {
        return this.mChargeMaxCurrent;
    }

    public int getValue() {
        return this.mChargeValue;
    }

    public void setValue(int value) {
        this.mChargeValue = value;
    }

    /**
     * Starts a set-current action. The timer and the running flag are set before any network work,
     * so the poll loop that follows the reply sees a fresh isTimeOut and a full three-minute
     * window.
     */
    public void pushData(final Handler mHandler, final int chargeMaxCurrent, final NIOnResponseListener mResponseListener) {
        chargingSettingsActionRunning = true;
        // Removing an earlier timer first means a repeated push is not cut short by what was left
        // of the previous push's three minutes.
        mHandler.removeCallbacks(runnableTimeOut);
        isTimeOut = false;
        mHandler.postDelayed(runnableTimeOut, timeOutDelayMillis);
        InvokeBatteryChargingJobRequest request = new InvokeBatteryChargingJobRequest();
        final InvokeBatteryChargingJobRequestData data = new InvokeBatteryChargingJobRequestData();
        data.setDelayTime(2000l);
        AppUserManager appUserManager = AppUserManager.getInstance();
        data.setChargingJobAccountId(appUserManager.getCurrAccountId());
        data.setChargingJobTcuId(appUserManager.getCurrTcuId());
        data.setChargingJobVin(appUserManager.getCurrVin());
        data.setRequestType("setRbc");
        data.setChargeMaxCurrent(String.valueOf(chargeMaxCurrent));
        data.setDelayTime(2000l);
        chargeMinLimit = chargeMaxCurrent;
        request.setData(data);
        request.setTimeout(120000);

        // The ids start from the current account id and are replaced by the stored account's info
        // when it exists; if no account is found, tcuId and vin go out as empty strings.
        String accountId = "";
        String accountTcuId = "";
        String vinId = "";
        accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        if (null != account && null != account.getAccountInfo()) {
            accountTcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vinId = account.getAccountInfo().getVin();
        }
        // security is the token that reLogin stores, so a resend after re-login picks up the new
        // value here.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        // A fresh id for each push; every status poll for this job sends the same id as both
        // transactionId and EventTransId.
        final String transactionId = HttpCommonInfo.getTranceId();
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("api_key", HttpCommonInfo.Api_Key);
        requestParams.put("security", security);
        requestParams.put("sourceName", HttpCommonInfo.SOURCENAME);
        requestParams.put("transactionId", transactionId);
        requestParams.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        requestParams.put("organization", HttpCommonInfo.ORGANIZATION);
        requestParams.put("region", HttpCommonInfo.REGION);
        requestParams.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        requestParams.put("accountId", accountId);
        requestParams.put("tcuId", accountTcuId);
        requestParams.put("vin", vinId);
        requestParams.put("requestType", "setRbc");
        requestParams.put("chargeMaxCurrent", String.valueOf(chargeMaxCurrent));

        String xml = HttpXmlUtils.getInvokeBatteryChargingJobRequestXml(requestParams);
        // The call is asynchronous, so this method returns before either callback runs. Each
        // callback ends in polling, a resend or an error event, except that a null response body
        // does nothing.
        VWNewAsyncTask.execute(HttpCommonInfo.BatteryChargingServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_InvokeBatteryChargingJob, new BaseResponseHandler() {

            @Override
            public void onSuccess(final String response) {
                LogUtils.eInfo("InvokeBatteryChargingJob===", "====response===" + response);
                if (response != null) {
                    // The result code is read from the InvokeBatteryChargingJobResponse and
                    // BatteryChargingJobResponse nodes of the SOAP body and parsed again for each
                    // comparison below.
                    Map<String, String> nodesOfData2 = new HashMap<String, String>();
                    nodesOfData2.put(SoapResponseXml.bodyOne, "InvokeBatteryChargingJobResponse");
                    nodesOfData2.put(SoapResponseXml.bodyTwo, "BatteryChargingJobResponse");

                    if ((null != SoapResponseXml.getResponseCodeData(response, nodesOfData2))
                            && (HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, nodesOfData2)))) {
                        // Only a success code starts polling. A 1041 code re-authenticates and
                        // resends. Any other code, and onFail, end the action here with an error
                        // event.
                        serviceGetChargingStatus(mHandler, "setRbc", transactionId);
                    } else if ("1041".equals(SoapResponseXml.getResponseCodeData(response, nodesOfData2))) {
                        // session no longer valid: authenticate again, then resend
                        reLogin(mHandler, chargeMaxCurrent, mResponseListener);
                    } else {
                        ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                    }
                }
            }

            @Override
            public void onFail() {
                // A transport failure ends the action with the generic communication error.
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
            }
        });

    }

    /**
     * Authenticates again with the stored user name and password. Once a non-empty security token
     * comes back, it stores the token and calls pushData with the same arguments, which also
     * restarts the timer. A reply without a token and onFail post no event, and each further 1041
     * reply to the resend runs this login again.
     */
    public void reLogin(final Handler mHandler, final int chargeMaxCurrent, final NIOnResponseListener mNIOnResponseListener) {

        final String password = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);
        final String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String xml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key, userName, password, HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());

        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Authenticate, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // The user name is set as soon as the call succeeds, before the token is checked.
                SimpleTitleActivity.setAppUserName(userName);
                if (response != null) {
                    String security = SoapResponseXml.getSecurityData(response);
                    if ((null != security) && (!"".equals(security))) {
                        SharedPreferencesHelper.getInstance().put("security", security);
                        pushData(mHandler, chargeMaxCurrent, mNIOnResponseListener);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Fills the status bean from the current account getters, while the XML built in
     * serviceGetChargingStatus takes its ids from the stored account info when present.
     */
    private GetJobStatusRequestData GetJobRequestData(String requestType, String transactionId) {
        GetJobStatusRequestData data = new GetJobStatusRequestData();
        data.setEventTransId(transactionId);
        data.setJobStatusRequestType(requestType);

        AppUserManager appUserManager = AppUserManager.getInstance();
        data.setJobStatusAccountId(appUserManager.getCurrAccountId());
        data.setJobStatusTcuId(appUserManager.getCurrTcuId());
        data.setJobStatusVin(appUserManager.getCurrVin());
        return data;
    }

    /**
     * Runs one status poll. On a pending reply it schedules itself again a second later on
     * mHandler, so polls chain one after another rather than loop, and each link checks isCancel
     * and isTimeOut.
     */
    private void serviceGetChargingStatus(final Handler mHandler, final String requestType, final String transactionId) {
        GetJobStatusRequest request = new GetJobStatusRequest();
        GetJobStatusRequestData data = GetJobRequestData(requestType, transactionId);
        request.setData(data);
        String accountId = "";
        String accountTcuId = "";
        String vinId = "";
        accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        if (null != account && null != account.getAccountInfo()) {
            accountTcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vinId = account.getAccountInfo().getVin();
        }
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("api_key", HttpCommonInfo.Api_Key);
        requestParams.put("security", security);
        requestParams.put("sourceName", HttpCommonInfo.SOURCENAME);
        requestParams.put("transactionId", transactionId);
        requestParams.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        requestParams.put("organization", HttpCommonInfo.ORGANIZATION);
        requestParams.put("region", HttpCommonInfo.REGION);
        requestParams.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        requestParams.put("accountId", accountId);
        requestParams.put("tcuId", accountTcuId);
        requestParams.put("vin", vinId);
        // Both ids come from the push that started the job, which lets every poll in the chain
        // refer to the same job.
        requestParams.put("EventTransId", transactionId);
        requestParams.put("requestType", requestType);
        String xml = HttpXmlUtils.getBatteryJobStatusRequestXml(requestParams);

        VWNewAsyncTask.execute(HttpCommonInfo.BatteryChargingServiceV6_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_BatteryCharging_GetJobStatus, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("BatteryCharging=GetJobStatus===", "====response===" + response);
                if (response != null) {
                    Map<String, String> nodesOfData3 = new HashMap<String, String>();
                    nodesOfData3.put(SoapResponseXml.bodyOne, "GetJobStatusResponse");
                    nodesOfData3.put(SoapResponseXml.bodyTwo, "GetJobStatusRespons");
                    // Success requires the code to equal HttpCommonInfo.ResponseCode. A 1041 code
                    // stops polling with an error event and no re-login, unlike pushData. Any
                    // other code keeps polling.
                    if (SoapResponseXml.getResponseCodeData(response, nodesOfData3) != null
                            && HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, nodesOfData3))) {
                        // Only logs. For "setRbc", the type pushData sends, the default branch
                        // runs and nothing happens.
                        switch (requestType) {
                            case "startRbc":
                                LogUtils.eInfo("==", "====开启充电======"
                                        + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, nodesOfData3)));
                                break;
                            case "stopRbc":
                                LogUtils.eInfo("==", "====关闭充电======"
                                        + HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, nodesOfData3)));
                                break;
                            default:
                                break;
                        }

                        // A final reply stops the timer so it cannot set isTimeOut during a later
                        // action.
                        mHandler.removeCallbacks(runnableTimeOut);
                        InvokeBatteryChargingJobResponse comfortJobStatusResponse = SoapResponseXml.getBatteryChargingGetJobStatusData(response, nodesOfData3);
                        isTimeOut = false;
                        // A reply without a data block counts as success.
                        if (comfortJobStatusResponse.getData() == null) {
                            setWithSetRpcSuccess(mHandler);
                        } else {
                            if (comfortJobStatusResponse.getData().getResponseCode() != null
                                    && !TextUtils.isEmpty(comfortJobStatusResponse.getData().getResponseCode().toString())) {
                                // Normalizes the vehicle result code into a key for
                                // DealWithSetRpc: trim, drop spaces, lowercase, then prefix
                                // "setrpc". For example, "Timeout" becomes "setrpctimeout", while
                                // a code made only of spaces passes the isEmpty check and becomes
                                // plain "setrpc".
                                String strBatteryChargingJobResBack = comfortJobStatusResponse.getData().getResponseCode().toString();
                                strBatteryChargingJobResBack = strBatteryChargingJobResBack.trim().replaceAll(" ", "").toLowerCase();
                                strBatteryChargingJobResBack = "setrpc" + strBatteryChargingJobResBack;

                                // For a mapped key, DealWithSetRpc posts an error event and clears
                                // the running flag, so the flag check below does not post a
                                // second, success event.
                                DealWithSetRpc(strBatteryChargingJobResBack);
                                // Codes that DealWithSetRpc does not map to an error count as success.
                                if (chargingSettingsActionRunning) {
                                    setWithSetRpcSuccess(mHandler);
                                }
                            } else {
                                setWithSetRpcSuccess(mHandler);
                            }
                        }
                    } else if (!"1041".equals(SoapResponseXml.getResponseCodeData(response, nodesOfData3))) {
                        // job not finished yet: poll again until the timeout runnable fires
                        if (!isTimeOut) {
                            // Retries after 1000 ms with the same type and transaction id. If a
                            // cancel is seen when the retry fires, it clears the running flag and
                            // stops without posting any event.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCancel) {
                                        chargingSettingsActionRunning = false;
                                        return;
                                    }
                                    serviceGetChargingStatus(mHandler, requestType, transactionId);
                                }
                            }, 1000);
                        } else {
                            // The timer has fired, so both flags are cleared and a timeout error
                            // is reported instead of another poll.
                            isTimeOut = false;
                            chargingSettingsActionRunning = false;
                            ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                        }

                    } else {
                        // A 1041 reply ends the action with the generic communication error.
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
     * Starts polling from a charging-job response that has already arrived, taking the transaction
     * id from its header and always using "setRbc". The response must be an
     * InvokeBatteryChargingJobResponse with an NIFalCommonResponseHeader, or the casts throw
     * ClassCastException.
     */
    public void getChargingStatus(Handler mHandler, NIBaseResponse response) {
        InvokeBatteryChargingJobResponse chargingJobResponse = (InvokeBatteryChargingJobResponse) response;
        LogUtils.eInfo(TAG, "chargingJobResponse  : " + chargingJobResponse.toString());
        NIFalCommonResponseHeader commonResponseHeader = (NIFalCommonResponseHeader) chargingJobResponse.getHeader();
        String transactionId = commonResponseHeader.getTransactionId();
        String requestType = "setRbc";
        serviceGetChargingStatus(mHandler, requestType, transactionId);
    }

    /**
     * Ends the action with a failure event that carries a task-title resource and a message
     * resource. Clearing the running flag here lets the polling code tell that DealWithSetRpc has
     * already reported an error.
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
     * Same as the two-argument form but with type 0; DealWithSetRpc uses it for the low-battery
     * message, which has no task title.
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
     * The event carries getChargeMaxCurrent(), the manager's field, not the level passed to
     * pushData. The timer is removed from the given handler, which has to be the one pushData
     * posted it on.
     */
    private void setWithSetRpcSuccess(Handler mHandler) {
        chargingSettingsActionRunning = false;
        SettingsSyncEvent event = new SettingsSyncEvent();
        event.setChargeMaxCurrent(getChargeMaxCurrent());
        event.setSuccess(true);
        EventBus.getDefault().post(event);
        mHandler.removeCallbacks(runnableTimeOut);
    }

    /**
     * Falls back to the application instance when the context is null.
     */
    public String getStringForResour(Context context, int res) {
        if (null == context) {
            context = MyApplication.getInstance();
        }
        return context.getResources().getString(res);
    }

    public void setCancelRequest() {
        isCancel = true;
    }

    /**
     * Clears a cancel set by setCancelRequest so that scheduled retries run again.
     */
    public void setRequest() {
        isCancel = false;
    }

    public boolean isChargingSettingsActionRunning() {
        return chargingSettingsActionRunning;
    }

    /**
     * Maps a normalized key to an error event. Keys are lowercase without spaces, matching the
     * normalization in the polling code. A key not listed here posts nothing and leaves the
     * running flag as it was, so the caller decides what follows.
     */
    private void DealWithSetRpc(String strBatteryChargingJobResBack) {
        switch (strBatteryChargingJobResBack) {
            case "setrpc":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_error_basic_taskcommunicationbe);
                break;
            case "setrpctimeout":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_Basic_TaskCommunicationCar);
                break;
            case "setrpcclimaabortedlmchargingpriopowerreduction":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_vzt_Error_EV_PreTrip_ExternalPowerSupply);
                break;
            case "setrpcclimaabortedlmlowsoc":
                ErrorWithSetRPC(R.string.vzt_vzt_Error_EV_LowBattery);
                break;
            case "setrpcclimaabortedclamp15":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_Clamp15On);
                break;
            case "setrpcclimaabortedclimaerror":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_Comfort, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case "setrpcchangesettingsfailedlmerror":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            case "setrpcchangesettingsfailedsyncherror":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_NewestDataAvailable);
                break;
            case "setrpcchangesettingsfailed":
                ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_Basic_AbortByVehicle);
                break;
            default:
                break;
        }
    }


    /**
     * Changes only the flag: no event is posted and no timer or pending poll is stopped.
     */
    public void setChargingSettingsActionRunning(boolean chargingSettingsActionRunning) {
        this.chargingSettingsActionRunning = chargingSettingsActionRunning;
    }

    /**
     * Clears only the context. Runnables already posted on the handler still run and keep this
     * manager reachable until they do.
     */
    public void onDestroy() {
        mContext = null;
    }

    /**
     * A NetBaseListener form of the poll logic. It treats result code "2000" as final, retries a
     * second later on any other code except 1041, and shares the flags and timer used by
     * serviceGetChargingStatus. A non-OK result or a 1041 code posts nothing.
     */
    private class ChargingStatusResponseListener extends NetBaseListener {
        private Handler mHandler;
        private String requestType;
        private String transactionId;

        public ChargingStatusResponseListener(Handler mHandler, String requestType, String transactionId) {
            this.mHandler = mHandler;
            this.requestType = requestType;
            this.transactionId = transactionId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {

                NIFalBaseResponse falBaseResponse = (NIFalBaseResponse) response.getResponse();
                LogUtils.eInfo(TAG, "ChargingStatusResponseListener  falBaseResponse : " + falBaseResponse.toString());
                if ("2000".equals(falBaseResponse.getResponseCode())) {

                    setWithSetRpcSuccess(mHandler);
                    if (null != response.getResponse() && response.getResponse() instanceof InvokeBatteryChargingJobResponse) {
                        InvokeBatteryChargingJobResponse comfortJobStatusResponse = (InvokeBatteryChargingJobResponse) response.getResponse();
                        isTimeOut = false;
                        if (comfortJobStatusResponse.getData().getResponseCode() != null
                                && !TextUtils.isEmpty(comfortJobStatusResponse.getData().getResponseCode().toString())) {
                            String strBatteryChargingJobResBack = comfortJobStatusResponse.getData().getResponseCode().toString();
                            strBatteryChargingJobResBack = strBatteryChargingJobResBack.trim().replaceAll(" ", "").toLowerCase();
                            strBatteryChargingJobResBack = "setrpc" + strBatteryChargingJobResBack;

                            DealWithSetRpc(strBatteryChargingJobResBack);
                        } else {
                            setWithSetRpcSuccess(mHandler);
                        }
                    }
                } else if (!"1041".equals(falBaseResponse.getResponseCode())) {
                    // Retry and timeout handling match serviceGetChargingStatus, and the retry
                    // calls that method, so later polls go through the SOAP path rather than this
                    // listener.
                    if (!isTimeOut) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isCancel) {
                                    chargingSettingsActionRunning = false;
                                    return;
                                }
                                serviceGetChargingStatus(mHandler, requestType, transactionId);
                            }
                        }, 1000);
                    } else {
                        isTimeOut = false;
                        chargingSettingsActionRunning = false;
                        ErrorWithSetRPC(R.string.vzt_TASK_EV_ComfortConfig, R.string.vzt_Error_EV_Timeout);
                    }
                }
            }
        }
    }

}
