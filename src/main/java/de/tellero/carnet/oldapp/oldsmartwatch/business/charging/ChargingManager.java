/*
 * Starts or stops remote battery charging for the signed-in account and reports the outcome to a
 * ChargingListener. A start or stop request goes to the TSP service, and ChargingResponseListener
 * handles its reply. When the job is accepted, the reply's transaction id, request type and start
 * time are stored in instance fields. Job status is then polled every five seconds until a final
 * answer arrives or three minutes pass. Every final outcome ends in one listener call: onSuccess,
 * onFail or onTimeout. When the request's account is the current one, an "broadcast_ev_charging"
 * intent is also sent. In demo mode the DAO and the demo data factory supply the responses instead
 * of the network.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.business.charging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseRequestData;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequest;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequest;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.common.EVChargingUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDemoDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDemoDataFactory;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.bo.ev.model.IChargingDAO;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.MessageDeliveryBus;
import de.tellero.carnet.oldapp.oldsmartwatch.core.exception.SWException;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargingManager {
    private final static String TAG = ChargingManager.class.getSimpleName();
    private final static String PREFIX_SHARED_PREFERENCES_NAME = "CHARGING_CONTROL_";
    /**
     * Outer-instance holder for the reply built by ChargingResponseListener. It is reassigned on
     * every invoke reply, and the failure callbacks read it later.
     */
    private InvokeBatteryChargingJobResponseData responseData;
    /**
     * Last job-status payload. The status response's top-level response code is copied into it, so
     * excuteJobStatusPoll can branch on that code alone.
     */
    private GetJobStatusResponseData getJobData;
    /**
     * The pending re-query. getJobStatusPoll cancels it before scheduling the next one, so at most
     * one timer task from this instance waits at a time.
     */
    private JobStatusTimerTask mTimerTask;
    private Timer mJobStatusTimer;
    /**
     * Transaction id of the accepted job. JobStatusTimerTask reads it when it fires, not when it
     * is created.
     */
    private String transId;
    /**
     * Copy of the request type ("startRbc" or "stopRbc") of the accepted job. Every status and
     * message method branches on it.
     */
    private String responseType;
    /**
     * Set when the invoke request is accepted. getJobStatusPoll measures its three-minute limit
     * from this value.
     */
    private long startTimeMillis;
    private IChargingDAO chargingDAO;

    /**
     * Picks the demo or real DAO once, from the demo flag at construction time. Other methods read
     * the flag again on each call.
     */
    public ChargingManager(){
        if (ModApp.getInstance().getDemo()) {
            chargingDAO = new ChargingDemoDAOImpl();
        } else {
            chargingDAO = new ChargingDAOImpl();
        }
    }

    /**
     * Wipes the per-account preferences file. For example, accountId "42" clears the file
     * "CHARGING_CONTROL_42". commit() writes synchronously and its result is ignored.
     */
    public void clearChargingControl(String accountId){
        String prefName = PREFIX_SHARED_PREFERENCES_NAME + accountId;
        SharedPreferences shared = ModApp.getInstance().getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = shared.edit();
        mEditor.clear().commit();
    }

    /**
     * Sends a fixed error message on the given channel: {"actionId": id, "data": {"errorCode": 5},
     * "type": 3}. A JSON failure is logged and rethrown as SWException before anything is
     * delivered.
     */
    public void deliverChargingErrorMessage(long actionId, String channelId) throws SWException {
        JSONObject jsonObj = new JSONObject();
        JSONObject dataObj = new JSONObject();

        try {
            jsonObj.put("actionId", actionId);
            dataObj.put("errorCode", 5);
            jsonObj.put("data", dataObj);
            jsonObj.put("type", 3);
        } catch (JSONException e){
            OldLogUtils.eInfo("", e);
            throw new SWException(e.getMessage());
        }

        MessageDeliveryBus.getDefault().deliver(channelId, jsonObj);
    }

    /**
     * Only the request type differs from stopCharging. The ids sent come from AppUserManager's
     * current account inside invokeBatteryChargingJob, not from the account argument.
     */
    public void startCharging(NIAccount account, final ChargingListener chargingListener, long actionId, String channelId) {
        String requestType = "startRbc";
        invokeBatteryChargingJob(requestType, chargingListener, actionId, channelId);
    }

    public void stopCharging(final NIAccount account, final ChargingListener chargingListener, long actionId, String channelId) {
        String requestType = "stopRbc";
        invokeBatteryChargingJob(requestType, chargingListener, actionId, channelId);
    }

    /**
     * Builds a new ChargingManagerImpl on each call and returns its stored charging data for the
     * account.
     */
    public DBChargingData getChargingData(String accountId){
        IChargingManager manager = new ChargingManagerImpl();
        return manager.getDBChargingData(accountId);
    }

    /**
     * Returns silently when there is neither a login nor demo mode. In that case the listener gets
     * no callback at all, not even beforeRequest.
     */
    private void invokeBatteryChargingJob(String requestType, ChargingListener chargingListener, long actionId, String channelId) {
        if (!AppUserManager.getInstance().isLogin() && !ModApp.getInstance().getDemo())
        {
            return;
        }

        InvokeBatteryChargingJobRequestData invokeData = new InvokeBatteryChargingJobRequestData();
        // Sets a delay value of 2000 on the request data. setDelayTime skips a null target.
        setDelayTime(invokeData, 2000L);

        AppUserManager appUserManager = AppUserManager.getInstance();
        invokeData.setChargingJobAccountId(appUserManager.getCurrAccountId());
        invokeData.setChargingJobTcuId(appUserManager.getCurrTcuId());
        invokeData.setChargingJobVin(appUserManager.getCurrVin());
        invokeData.setRequestType(requestType);

        invokeBatteryChargingJob(chargingListener, invokeData, actionId, channelId);
    }

    /**
     * Public entry point for a request object that is already filled in. beforeRequest runs before
     * the request is sent. The reply is bound to the account that is current at send time,
     * together with actionId and channelId for the status message that goes out on acceptance.
     */
    public void invokeBatteryChargingJob(final ChargingListener chargingListener, InvokeBatteryChargingJobRequestData invokeDto, long actionId, String channelId) {
        InvokeBatteryChargingJobRequest request = new InvokeBatteryChargingJobRequest();
        final String requestType = invokeDto.getRequestType();

        request.setData(invokeDto);
        boolean isDemoMode = ModApp.getInstance().getDemo();
        request.setDemoMode(isDemoMode);
        // Captured as final so the anonymous demo listener below can build an account-specific
        // demo reply.
        final String accoutId = invokeDto.getChargingJobAccountId();
        chargingListener.beforeRequest();

        // 启用DEMO数据
        request.setDemoResponseListener(new NIDemoResponseListener() {
            @Override
            public NIBaseResponse getResponse() {
                NIFalBaseResponse response = null;
                // A null DAO gives a null demo response, which the response listener treats as a
                // failure.
                if (null != chargingDAO) {
                    response = chargingDAO.getInvokeBatteryChargingJobResponse(accoutId);
                }
                return response;
            }
        });

        // 向TSP发送请求并监听TSP的响应
        NIVWTspService.getInstance().invokeBatteryChargingJob(request, new ChargingResponseListener(AppUserManager.getInstance().getCurrAccount(), chargingListener, requestType, actionId, channelId));
    }

    /**
     * Passes the callback to a new MultiInqriueTask. The failure and poll branches route their
     * follow-up work through this helper.
     */
    private void startEVMultiInqriueTask(final MultiInqriueTask.MultiInqriueCallback evMultiInqriueCallback) {
        MultiInqriueTask multiInqriueTask =  new MultiInqriueTask();
        multiInqriueTask.execute(evMultiInqriueCallback);
    }

    // 响应请求回调函数
    private void invokeBatteryChargingJobResponse(NIAccount account, final ChargingListener chargingListener, boolean isResponseOk, InvokeBatteryChargingJobResponseData responseData, String requestType) {
        String messageText = null;

        if (isResponseOk) {
            if (null != responseData) {
                if (AppUserManager.getInstance().isLogin() || ModApp.getInstance().getDemo()) {
                    this.transId = responseData.getTransactionId();
                    this.responseType = responseData.getResponseType();
                    this.startTimeMillis = OldTimeUtils.getCurrentTimeMillis();
                    getJobStatus(account, transId, chargingListener);
                }
            }
        } else {
            if ("startRbc".equals(requestType)) {
                String typeName = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Charging_Start);
                messageText = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(), R.string.error_basic_taskcommunicationbe, typeName);
                String responseCode = null;

                if (null != responseData) {
                    responseCode = responseData.getResponseCode();
                    // "1006" produces the same generic communication text as the default. Only
                    // "1041" swaps in the token-expired message.
                    if ("1006".equals(responseCode)) {
                        messageText = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(), R.string.error_basic_taskcommunicationbe, typeName);
                    } else if ("1041".equals(responseCode)) {
                        messageText = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.error_session_tokenexpired);
                    }
                }

                chargingListener.onFail(messageText, "", responseCode);
            } else if ("stopRbc".equals(requestType)) {
                String typeName = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Charging_Stop);
                messageText = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(), R.string.error_basic_taskcommunicationbe, typeName);
                String responseCode = null;

                if (null != responseData) {
                    responseCode = responseData.getResponseCode();
                    if ("1006".equals(responseCode)) {
                        messageText = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(), R.string.error_basic_taskcommunicationbe, typeName);
                    } else if ("1041".equals(responseCode)) {
                        messageText = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.error_session_tokenexpired);
                    }
                }

                chargingListener.onFail(messageText, "", responseCode);
            }

            // Broadcasts only when the request's account is the one currently being served. For
            // other accounts the listener is still told, but no intent is sent.
            if (AppUserManager.getInstance().isCurrRequestByAccountId(account.getAccountInfo().getAccountId())) {
                Intent mIntent = new Intent("broadcast_ev_charging");
                ModApp.getInstance().getApplicationContext().sendBroadcast(mIntent);
            }
        }
    }

    // Start charging/stop charging callback: query the job status by transaction id
    private void getJobStatus(NIAccount account, String transId, final ChargingListener chargingListener) {
        GetJobStatusRequestData getJobStatusData = new GetJobStatusRequestData();

        getJobStatusData.setJobStatusAccountId(account.getAccountInfo().getAccountId());
        getJobStatusData.setJobStatusTcuId(account.getAccountInfo().getTcuid());
        getJobStatusData.setJobStatusVin(account.getAccountInfo().getVin());
        // 监听器回调函数调用时会判断这个参数做不同的处理
        if ("startRbc".equals(responseType)) {
            getJobStatusData.setJobStatusRequestType("startRbc");
        } else if ("stopRbc".equals(responseType)) {
            getJobStatusData.setJobStatusRequestType("stopRbc");
        }
        getJobStatusData.setEventTransId(transId);

        getJobStatusService(account, chargingListener, getJobStatusData, "");
    }

    /**
     * Sends one job-status query. Every outcome ends in excuteJobStatusPoll: a typed response with
     * isResponseOk true, anything else with false and null data. maxCurrent only affects demo
     * responses that are neither start nor stop.
     */
    public void getJobStatusService(final NIAccount account, final ChargingListener chargingListener, GetJobStatusRequestData getJobStatusData, String maxCurrent) {
        GetJobStatusRequest request = new GetJobStatusRequest();
        boolean isDemoMode = ModApp.getInstance().getDemo();
        final String requestType = getJobStatusData.getJobStatusRequestType();
        final String accoutId = getJobStatusData.getJobStatusAccountId();
        setJobStatusDemoListener(request, isDemoMode, accoutId, requestType, maxCurrent);
        request.setData(getJobStatusData);
        NIVWTspService.getInstance().getJobStatus(request, new NIOnResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(NIBaseResponse baseResponse) {

                try {
                    if (null != baseResponse && baseResponse instanceof GetJobStatusResponse) {
                        GetJobStatusResponse getJobStatusResponse = (GetJobStatusResponse) baseResponse;

                        getJobData = getJobStatusResponse.getData();
                        // The top-level code (for example "1011" or "2000") lives on the response,
                        // not the data. It is copied here because excuteJobStatusPoll branches on
                        // it.
                        getJobData.setResponseCode(getJobStatusResponse.getResponseCode());
                        startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                            @Override
                            public void onExecute() {
                                excuteJobStatusPoll(account, chargingListener, true, getJobData);
                            }
                        });
                    } else {
                        startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                            @Override
                            public void onExecute() {
                                excuteJobStatusPoll(account, chargingListener, false, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception while unpacking calls the failure path directly instead of
                    // through the task helper. A null getData() ends up here.
                    OldLogUtils.eInfo("EVChargingFragment", e);
                    excuteJobStatusPoll(account, chargingListener, false, null);
                }
            }

            @Override
            public void onException(NIBusinessException be) {
                startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                    @Override
                    public void onExecute() {
                        excuteJobStatusPoll(account, chargingListener, false, null);
                    }
                });
            }
        });
    }

    /**
     * Decides the next step from the response code. "1011" polls again. "2000" checks the status
     * code, or the charging state when the status code is empty. Any other code, or a failed call,
     * reports failure with no timeout. On a failed call responseCode stays null, so onFail
     * receives a null error code.
     */
    private void excuteJobStatusPoll(final NIAccount account, final ChargingListener chargingListener, boolean isResponseOk, GetJobStatusResponseData responseData) {
        String responseCode = null;

        if (isResponseOk) {
            responseCode = responseData.getResponseCode();
            String responseStatusCode = responseData.getResponseStatusCode();
            String chargingState = responseData.getChargingState();

            if ("1011".equals(responseCode)) {
                getJobStatusPoll(account, chargingListener);
            } else if ("2000".equals(responseCode)) {
                if (OldCommonUtils.isEmpty(responseStatusCode)) {
                    responseStatusCodeIsEmpty(account, chargingState, responseData, chargingListener);
                } else {
                    responseStatusCodeIsNotEmpty(account, responseStatusCode, responseData, chargingListener);
                }
            } else {
                getJobStatusFail(account, false, chargingListener, responseCode);
            }
        } else {
            getJobStatusFail(account, false, chargingListener, responseCode);
        }
    }

    /**
     * Schedules one re-query five seconds out, or gives up. Example: a job accepted at t=0 whose
     * "1011" reply arrives at t=178000 is re-queried near t=183000. If that reply is also "1011",
     * elapsed time is at least 180000, so onTimeout fires. That allows roughly 36 polls at most,
     * and fewer once network time is counted.
     */
    private void getJobStatusPoll(final NIAccount account, final ChargingListener chargingListener) {
        long endTimeMillis = OldTimeUtils.getCurrentTimeMillis();

        // give up polling after three minutes, otherwise poll again in five seconds
        if (endTimeMillis - startTimeMillis >= 180000L) {
            getJobStatusFail(account, true, chargingListener, null);
        } else {
            // A fresh Timer is made for every poll. The previous task and timer are cancelled
            // first, so the old timer's thread does not linger.
            Timer timer = new Timer();
            if (null != mTimerTask) {
                mTimerTask.cancel();
            }
            if (mJobStatusTimer != null) {
                mJobStatusTimer.cancel();
            }
            mJobStatusTimer = timer;
            mTimerTask = new JobStatusTimerTask(account, chargingListener);
            timer.schedule(mTimerTask, 5000L);
        }
    }

    /**
     * One-shot task that re-queries status for the stored transId. Because it reads the outer
     * field when it runs, a newer accepted job would be queried instead.
     */
    class JobStatusTimerTask extends TimerTask {

        ChargingListener chargingListener = null;
        NIAccount account = null;

        public JobStatusTimerTask(NIAccount account, ChargingListener chargingListener) {
            this.account = account;
            this.chargingListener = chargingListener;
        }

        @Override
        public void run() {
            getJobStatus(account, transId, chargingListener);
        }
    }

    /**
     * With no status code, success depends on the charging state matching the request. Example:
     * for "stopRbc", the state "off" succeeds. The state "charging" fails with the response code,
     * here "2000".
     */
    private void responseStatusCodeIsEmpty(NIAccount account, String chargingState, GetJobStatusResponseData getJobStatusResponseData, final ChargingListener chargingListener) {
        if (("startRbc".equals(responseType) && "charging".equals(chargingState))
                || ("stopRbc".equals(responseType) && "off".equals(chargingState))) {
            getJobStatusSuccess(account, getJobStatusResponseData, chargingListener);
        } else {
            getJobStatusFail(account, false, chargingListener, getJobStatusResponseData.getResponseCode());
        }
    }

    /**
     * The status code is compared ignoring case, so "startchargingok" also counts as success. If
     * responseType is neither value, no listener method is called.
     */
    private void responseStatusCodeIsNotEmpty(NIAccount account, String responseStatusCode, GetJobStatusResponseData getJobStatusResponseData, final ChargingListener chargingListener) {
        if ("startRbc".equals(responseType)) {
            if ("StartChargingOK".equalsIgnoreCase(responseStatusCode)) {
                getJobStatusSuccess(account, getJobStatusResponseData, chargingListener);
            } else {
                showGetJobStatusErrorMessage(account, responseStatusCode, chargingListener, getJobStatusResponseData.getResponseCode());
            }
        } else if ("stopRbc".equals(responseType)) {
            if ("StopChargingOK".equalsIgnoreCase(responseStatusCode)) {
                getJobStatusSuccess(account, getJobStatusResponseData, chargingListener);
            } else {
                showGetJobStatusErrorMessage(account, responseStatusCode, chargingListener, getJobStatusResponseData.getResponseCode());
            }
        }
    }

    /**
     * The broadcast is sent before the listener call. When responseType matches neither type, the
     * success message passed on is null.
     */
    private void getJobStatusSuccess(NIAccount account, GetJobStatusResponseData getJobStatusResponseData, final ChargingListener chargingListener) {
        if (AppUserManager.getInstance().isCurrRequestByAccountId(account.getAccountInfo().getAccountId())) {
            Intent mIntent = new Intent("broadcast_ev_charging");
            ModApp.getInstance().getApplicationContext().sendBroadcast(mIntent);
        }

        String messageText = null;

        if ("startRbc".equals(responseType)) {
            messageText = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.success_startcharge);
        } else if ("stopRbc".equals(responseType)) {
            messageText = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.success_stopcharge);
        }
        chargingListener.onSuccess(messageText);
    }

    /**
     * For a timeout, onTimeout gets the timeout text for the request type. Otherwise that text is
     * replaced with the generic communication text, or with the token-expired text when the code
     * is "1041". onFail then receives an empty status code.
     */
    private void getJobStatusFail(NIAccount account, boolean isTimeout, final ChargingListener chargingListener, String responseCode) {
        String messageText = null;
        String startTypeName = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Charging_Start);
        String stopTypeName = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.Task_Charging_Stop);

        if ("startRbc".equals(responseType)) {
            messageText = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout, startTypeName);
        } else if ("stopRbc".equals(responseType)) {
            messageText = EVCommonUtils.getText(ModApp.getInstance().getApplicationContext(), R.string.error_ev_timeout, stopTypeName);
        }

        if (AppUserManager.getInstance().isCurrRequestByAccountId(account.getAccountInfo().getAccountId())) {
            Intent mIntent = new Intent("broadcast_ev_charging");
            ModApp.getInstance().getApplicationContext().sendBroadcast(mIntent);
        }

        if (isTimeout) {
            chargingListener.onTimeout(messageText);
        } else {
            if ("startRbc".equals(responseType)) {
                messageText = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.error_basic_taskcommunicationbe, startTypeName);
            } else if ("stopRbc".equals(responseType)) {
                messageText = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.error_basic_taskcommunicationbe, stopTypeName);
            }

            if ("1041".equals(responseCode)) {
                messageText = ModApp.getInstance().getApplicationContext().getResources().getString(R.string.error_session_tokenexpired);
            }

            chargingListener.onFail(messageText, "", responseCode);
        }
    }

    /**
     * Maps the job's status code to a start- or stop-specific message through EVChargingUtils. The
     * raw status code and the response code both go to onFail. The message stays "" when
     * responseType matches neither type.
     */
    private void showGetJobStatusErrorMessage(NIAccount account, String responseStatusCode, final ChargingListener chargingListener, String responseCode) {
        String messageText = "";

        if ("startRbc".equals(responseType)) {
            messageText = EVChargingUtils.getStartChangingErrorMessage(ModApp.getInstance().getApplicationContext(), responseStatusCode);
        } else if ("stopRbc".equals(responseType)) {
            messageText = EVChargingUtils.getStopChangingErrorMessage(ModApp.getInstance().getApplicationContext(), responseStatusCode);
        }

        if (AppUserManager.getInstance().isCurrRequestByAccountId(account.getAccountInfo().getAccountId())) {
            Intent mIntent = new Intent("broadcast_ev_charging");
            ModApp.getInstance().getApplicationContext().sendBroadcast(mIntent);
        }
        chargingListener.onFail(messageText, responseStatusCode, responseCode);
    }

    /**
     * Primes the demo data factory before the DAO builds a reply. A start request therefore always
     * reports "charging" with "StartChargingOK", and a stop request "off" with "StopChargingOK".
     * Any other type stores maxCurrent and reports "ChangeSettingsOK". Demo jobs pass
     * responseStatusCodeIsNotEmpty on the first query.
     */
    private void setJobStatusDemoListener(GetJobStatusRequest request, boolean isDemoMode, final String accoutId, final String requestType, final String maxCurrent) {
        if (request != null) {
            request.setDemoMode(isDemoMode);
            request.setDemoResponseListener(new NIDemoResponseListener() {
                @Override
                public NIBaseResponse getResponse() {
                    NIBaseResponse response = null;

                    if (null != chargingDAO) {
                        if ("startRbc".equals(requestType)) {
                            ChargingDemoDataFactory.getInstance().setDemoBatteryChargeState("charging");
                            ChargingDemoDataFactory.getInstance().setDemoResponseStatusCode("StartChargingOK");
                        } else if ("stopRbc".equals(requestType)) {
                            ChargingDemoDataFactory.getInstance().setDemoBatteryChargeState("off");
                            ChargingDemoDataFactory.getInstance().setDemoResponseStatusCode("StopChargingOK");
                        } else // maxCharging
                        {
                            ChargingDemoDataFactory.getInstance().setDemoMaxCurrentData(maxCurrent);
                            ChargingDemoDataFactory.getInstance().setDemoResponseStatusCode("ChangeSettingsOK");
                        }

                        response = chargingDAO.getJobStatusResponse(accoutId);
                    }

                    return response;
                }
            });
        }
    }

    private void setDelayTime(NIFalBaseRequestData falRequestData, long time) {
        if (null != falRequestData) {
            falRequestData.setDelayTime(time);
        }
    }


    /**
     * Receives the invoke reply for one request. It keeps the account, listener, request type, and
     * the actionId and channelId used for the status message sent on acceptance.
     */
    public class ChargingResponseListener implements NIOnResponseListener {
        ChargingListener chargingListener = null;
        NIAccount account = null;
        String requestType = null;
        private long actionId;
        private String channelId;

        public ChargingResponseListener(NIAccount account, ChargingListener chargingListener,
                                        String requestType, long actionId, String channelId) {
            this.account = account;
            this.chargingListener = chargingListener;
            this.requestType = requestType;
            this.actionId = actionId;
            this.channelId = channelId;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(NIBaseResponse baseResponse) {


            // 启用DEMO的话，停顿3000
            if (ModApp.getInstance().getDemo()) {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    OldLogUtils.eInfo(TAG, e);
                }
            }

            try {
                if (null != baseResponse && baseResponse instanceof InvokeBatteryChargingJobResponse) {
                    InvokeBatteryChargingJobResponse invokeBatteryChargingJobResponse = (InvokeBatteryChargingJobResponse) baseResponse;

                    // On "2000" the status message goes out first. Then the transaction id is read
                    // from the header, which must be an NIFalCommonResponseHeader or the cast
                    // fails into the catch below. The success path runs directly, not through the
                    // task helper.
                    if ("2000".equals(invokeBatteryChargingJobResponse.getResponseCode())) {

                        CommonManager commonManager = new CommonManager();
                        commonManager.deliverActionStatusDeliveredToBEMessage(actionId, channelId);
                        NIFalCommonResponseHeader header = (NIFalCommonResponseHeader) invokeBatteryChargingJobResponse.getHeader();
                        String transactionId = header.getTransactionId();

                        responseData = new InvokeBatteryChargingJobResponseData();
                        responseData.setResponseType(requestType);
                        responseData.setTransactionId(transactionId);

                        invokeBatteryChargingJobResponse(account, chargingListener, true, responseData,
                                requestType);

                    } else {
                        // Stores only the failing response code, so
                        // invokeBatteryChargingJobResponse can tell "1006" and "1041" apart.
                        responseData = new InvokeBatteryChargingJobResponseData();
                        responseData.setResponseCode(invokeBatteryChargingJobResponse.getResponseCode());

                        startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                            @Override
                            public void onExecute() {
                                invokeBatteryChargingJobResponse(account, chargingListener, false, responseData,
                                        requestType);
                            }
                        });
                    }
                } else {
                    startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                        @Override
                        public void onExecute() {
                            invokeBatteryChargingJobResponse(account, chargingListener, false, null, requestType);
                        }
                    });
                }
            } catch (Exception e) {
                // A cast or null failure in the success branch lands here and is reported as a
                // failure with null data, so the response code is unknown.
                OldLogUtils.eInfo("", e);
                startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                    @Override
                    public void onExecute() {
                        invokeBatteryChargingJobResponse(account, chargingListener, false, null, requestType);
                    }
                });
            }

        }

        @Override
        public void onException(NIBusinessException be) {
            startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                @Override
                public void onExecute() {
                    invokeBatteryChargingJobResponse(account, chargingListener, false, null, requestType);
                }
            });
        }
    }

    /**
     * Callbacks for one charge request. beforeRequest runs once before sending, and then at most
     * one of onSuccess, onFail or onTimeout follows. onFail's status code is "" for communication
     * failures and the job's own status code for job errors.
     */
    public interface ChargingListener {
        void beforeRequest();

        void onTimeout(String message);

        void onFail(String message, String responseStatusCode, String errorCode);

        void onSuccess(String message);
    }
}
