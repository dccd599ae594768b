package de.tellero.carnet.oldapp.bo.ev.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequest;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequestData;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequest;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusRequestData;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponse;
import com.qualatra.vw.net.business.ev.getjobstatus.bean.GetJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentRequest;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentRequestData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponse;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponseData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequest;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingRequestData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeRequestData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NISingleTimer;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequest;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.ev.base.EVBaseManager;
import de.tellero.carnet.oldapp.bo.ev.common.EVChargingUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.common.InquireFunctionEnum;
import de.tellero.carnet.oldapp.bo.ev.common.InquireInterfaceEnum;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskExecutor;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskHelper;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskListener;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskResult;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDemoDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDemoDataFactory;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingResponseData;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.bo.ev.model.IChargingDAO;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.IVehicleTimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.VehicleTimerSQLiteBaseData;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.List;
import java.util.Map;

/**
 * Implements MultiInqriueTaskListener so that sendNetRequest can register this instance for the
 * CHARGING batch inquiry and receive its combined result in onCallback.
 */
public class ChargingManagerImpl extends EVBaseManager implements IChargingManager, MultiInqriueTaskListener {
    private static final String TAG = ChargingManagerImpl.class.getSimpleName();

    /**
     * Gates the demo-data changes in setJobStatusDemoListener; while it is true, each demo
     * job-status response first updates the shared demo data factory according to the request
     * type.
     */
    public static final boolean TEST = true;

    /**
     * Message.what codes posted to caller handlers. Each result path uses exactly one of them, so
     * a handler can switch on what and then read the falResponseResult Bundle flag and msg.obj for
     * the outcome.
     */
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH = 0;
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_STOP_FINISH = 1;
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH = 2;
    public static final int MESSAGE_TYPE_REQUEST_MIN_CURRENT_BATTERY_CHARGING = 5;
    public static final int MESSAGE_TYPE_REQUEST_BATTERY_CHARGING_DETAIL = 4; // GetBatteryChargingDetails
    public static final int MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME = 6;
    public static final int MESSAGE_TYPE_REQUEST_MAX_CURRENT = 7;
    public static final int MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME = 8;
    public static final int MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING = 9;

    /**
     * Codes returned by getChargingStatus and accepted by getMainChargingText; 6 is the fallback
     * when no other plug and power combination matches or no record is given.
     */
    public static final int CHARGING_STATUS_1 = 1;
    public static final int CHARGING_STATUS_2 = 2;
    public static final int CHARGING_STATUS_3 = 3;
    public static final int CHARGING_STATUS_4 = 4;
    public static final int CHARGING_STATUS_5 = 5;
    public static final int CHARGING_STATUS_6 = 6;

    /**
     * Only requestChargingStatus writes this value, apart from setBattery, and getBattery reads
     * it; no request result flows into it.
     */
    private double battery;
    /**
     * Chosen once in the constructor from the demo flag, so switching demo mode later does not
     * switch the DAO used by this instance. Every pass-through method still checks it for null.
     */
    private IChargingDAO chargingDAO;
    /**
     * Holds the data object of the most recent invokeBatteryChargingJob result and is replaced on
     * each call; the failure callbacks capture their own local copy instead of reading this field
     * later.
     */
    private InvokeBatteryChargingJobResponseData responseData;
    /**
     * Holds the data of the last job-status response after its response code has been copied into
     * it.
     */
    private GetJobStatusResponseData getJobData;
    /**
     * Assigned in sendNetRequest and read in onCallback to unregister this listener, so onCallback
     * depends on sendNetRequest having run first on this instance.
     */
    private MultiInqriueTaskExecutor multiInqriueTaskExecutor;
    private ITimerDAO timerDao;
    private IVehicleTimerDAO vehicleTimerDao;

    public double getBattery() {
        return battery;
    }

    public void setBattery(double battery) {
        this.battery = battery;
    }

    /**
     * Reads the demo flag a single time to pick between the demo DAO and the real DAO for all
     * later charging reads and writes.
     */
    public ChargingManagerImpl() {
        if (ModApp.getInstance().getDemo()) {
            chargingDAO = new ChargingDemoDAOImpl();
        } else {
            chargingDAO = new ChargingDAOImpl();

        }

        // Both timer DAOs come from the factory; getDepartureTimerResponseData fetches timerDao
        // again on every call, while vehicleTimerDao keeps this instance.
        timerDao = EVTimerDaoFactory.getTimerDao();
        vehicleTimerDao = EVTimerDaoFactory.getVehicleTimerDao();
    }

    /**
     * Starts, stops or changes a remote charging job and posts the result with the code chosen
     * from the request type: "startRbc" gives 0, "stopRbc" gives 1, "setRbc" gives 2, and any
     * other type falls back to 0.
     */
    @Override
    public void invokeBatteryChargingJob(final Handler handler, InvokeBatteryChargingJobRequestData requestData) {
        InvokeBatteryChargingJobRequest request = new InvokeBatteryChargingJobRequest();

        // The request type and account id are captured in final locals so that the anonymous
        // listeners, which run after this method returns, can still use them.
        final String requestType = requestData.getRequestType();
        request.setData(requestData);
        request.setDemoMode(ModApp.getInstance().getDemo());

        final String accoutId = requestData.getChargingJobAccountId();

        // The demo listener returns the DAO's canned job response for the captured account, or
        // null when no DAO is set.
        NIDemoResponseListener demolisntener = new NIDemoResponseListener() {

            @Override
            public NIBaseResponse getResponse() {
                NIFalBaseResponse response = null;
                if (chargingDAO != null) {
                    response = chargingDAO.getInvokeBatteryChargingJobResponse(accoutId);
                }
                return response;
            }
        };

        request.setDemoResponseListener(demolisntener);

        NIOnResponseListener resultListener = new NIOnResponseListener() {

            @Override
            public void onSuccess(NIBaseResponse response) {

                // In demo mode the sleep holds whichever thread runs onSuccess for 3000 ms before
                // any result is handled; an interrupt is only logged and handling goes on.
                if (ModApp.getInstance().getDemo()) {
                    try { // delay the demo response
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        OldLogUtils.eInfo(TAG, e);
                    }
                }

                try {
                    // A null response or a response of another type is reported as a failure with
                    // no data, through a MultiInqriueTask.
                    if (null == response || !(response instanceof InvokeBatteryChargingJobResponse)) {
                        startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {
                            @Override
                            public void onExecute() {
                                invokeBatteryChargingJobResponse(handler, false, null, requestType);
                            }
                        });
                        return;
                    }

                    InvokeBatteryChargingJobResponse iResponse = (InvokeBatteryChargingJobResponse) response;
                    String resultCode = iResponse.getResponseCode();

                    // The code treats "2000" as the only success code; this branch posts directly
                    // instead of through a MultiInqriueTask, and the message carries the request
                    // type and the transaction id from the header.
                    if ("2000".equals(resultCode)) {

                        // If the header is of another type, this cast throws ClassCastException,
                        // which the catch below turns into a failure message with null data.
                        NIFalCommonResponseHeader responseHeader = (NIFalCommonResponseHeader) iResponse.getHeader();
                        String taskId = responseHeader.getTransactionId();

                        responseData = new InvokeBatteryChargingJobResponseData();
                        responseData.setResponseType(requestType);
                        responseData.setTransactionId(taskId);

                        invokeBatteryChargingJobResponse(handler, true, responseData, requestType);
                    } else {
                        // For any other result code, the failure data carries that code so the
                        // handler can tell why the job was refused; msg.obj is this object rather
                        // than null.
                        responseData = new InvokeBatteryChargingJobResponseData();
                        responseData.setResponseCode(resultCode);
                        final InvokeBatteryChargingJobResponseData failData = responseData;

                        startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                            @Override
                            public void onExecute() {
                                // This uses the data object created for this call when it was
                                // queued.
                                invokeBatteryChargingJobResponse(handler, false, failData, requestType);
                            }
                        });

                    }
                } catch (Exception be) {
                    // Any exception while reading the response is logged, and the call is reported
                    // as a failure with no data, like a response of the wrong type.
                    OldLogUtils.eInfo("", be);

                    startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {
                        @Override
                        public void onExecute() {
                            invokeBatteryChargingJobResponse(handler, false, null, requestType);
                        }
                    });
                }

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onException(com.qualatra.vw.net.business.base.exception.NIBusinessException businessException) {
                // A business exception from the service also becomes a failure message with null
                // data, with the same message code as a successful call of that type.
                startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {
                    @Override
                    public void onExecute() {
                        invokeBatteryChargingJobResponse(handler, false, null, requestType);
                    }
                });
            }

        };

        // Sending is the last step, after both listeners are attached, so the demo and result
        // callbacks are in place before the service can answer.
        NIVWTspService.getInstance().invokeBatteryChargingJob(request, resultListener);
    }

    /**
     * A new MultiInqriueTask is created for every callback, and the callback runs through that
     * task's execute, not on the caller's stack.
     */
    private void startEVMultiInqriueTask(MultiInqriueTask.MultiInqriueCallback multiInqriueCallback) {
        MultiInqriueTask multiInqriueTask = new MultiInqriueTask();
        multiInqriueTask.execute(multiInqriueCallback);
    }

    /**
     * A null handler drops the result without error. Example: requestType "setRbc" picks code 2,
     * and a null or unknown type keeps the default 0.
     */
    private void invokeBatteryChargingJobResponse(Handler handler, boolean result, InvokeBatteryChargingJobResponseData data, String requestType) {
        if (handler != null) {
            int messageWhat = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH;
            if ("startRbc".equals(requestType)) {
                messageWhat = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH;
            } else if ("stopRbc".equals(requestType)) {
                messageWhat = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_STOP_FINISH;
            } else if ("setRbc".equals(requestType)) {
                messageWhat = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH;
            }
            sendResponseMessage(handler, messageWhat, result, data);
        }
    }

    /**
     * Stores a value in the range [0.0, 1.0) from Math.random as the battery level; no request is
     * sent and no message is posted.
     */
    @Override
    public void requestChargingStatus(final Handler handler) {
        this.battery = Math.random();
    }

    /**
     * Builds the result message shared by all request types. The handler must be non-null: the
     * job-invocation and detail wrappers check it, but the max-current, min-battery, job-status
     * and departure-time wrappers pass it straight through.
     */
    public void sendResponseMessage(Handler handler, int what, boolean result, NIFalBaseResponseData data) {
        Message msg = new Message();

        Bundle bundle = new Bundle();
        bundle.putBoolean("falResponseResult", result);
        msg.what = what;
        msg.setData(bundle);
        msg.obj = data;

        // With data present, delivery is delayed by the data's own delay time; failures that carry
        // no data are sent at once.
        if (data != null) {
            handler.sendMessageDelayed(msg, data.getDelayTime());
        } else {
            handler.sendMessage(msg);
        }
    }

    // GetBatteryChargingDetails
    @Override
    public void requestBatteryChargingDetail(final Handler handler,
                                             NIGetBatteryChargingDetailsRequestData requestData) {
        // Every outcome posts exactly one message with code 4 when the handler is non-null:
        // success only for a detail response with code "2000", which carries its data, and failure
        // with null data otherwise. All posts are direct.
        OldLogUtils.iInfo(TAG, "requestBatteryChargingDetail");

        NIGetBatteryChargingDetailsRequest request = new NIGetBatteryChargingDetailsRequest();

        boolean isDemo = ModApp.getInstance().getDemo();

        final String accoutId = requestData.getAccountId();

        setDemoResponseListener(request, isDemo, accoutId);

        request.setData(requestData);

        NIOnResponseListener listener = new NIOnResponseListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                try {
                    // A null response or one of another type fails at once with no data.
                    if (response == null || !(response instanceof NIGetBatteryChargingDetailsResponse)) {
                        getBatteryChargingDetailResponse(handler, false, null);
                        return;
                    }

                    NIGetBatteryChargingDetailsResponse iResponse = (NIGetBatteryChargingDetailsResponse) response;
                    String resultCode = iResponse.getResponseCode();
                    // Only "2000" returns early with the response data; any other code falls out
                    // of the try and reaches the failure post at the end.
                    if ("2000".equals(resultCode)) {
                        NIGetBatteryChargingDetailsResponseData data = iResponse.getData();
                        getBatteryChargingDetailResponse(handler, true, data);
                        return;
                    }

                } catch (Exception be) {
                    // An exception is logged and reported as a failure, and the return skips the
                    // failure post below so that only one message is sent.
                    OldLogUtils.eInfo(TAG, be);
                    getBatteryChargingDetailResponse(handler, false, null);
                    return;
                }

                // Reached only when the response has the right type but a code other than "2000".
                getBatteryChargingDetailResponse(handler, false, null);
            }

            @Override
            public void onException(
                    com.qualatra.vw.net.business.base.exception.NIBusinessException businessException) {
                // A business exception from the service is reported like any other failure, with
                // null data.
                getBatteryChargingDetailResponse(handler, false, null);
            }

        };

        // The request carries the demo listener set earlier, so in demo mode the answer comes from
        // chargingDAO instead of the network.
        NIVWTspService.getInstance().getBatteryChargingDetail(request, listener);

    }

    /**
     * Fills the detail request with the account id, TCU id and VIN of the user currently held by
     * AppUserManager, read at the moment of the call.
     */
    public NIGetBatteryChargingDetailsRequestData getBatteryChargingDetailsRequestData() {
        NIGetBatteryChargingDetailsRequestData data = new NIGetBatteryChargingDetailsRequestData();

        AppUserManager appUserManager = AppUserManager.getInstance();

        data.setAccountId(appUserManager.getCurrAccountId());
        data.setTcuId(appUserManager.getCurrTcuId());
        data.setVin(appUserManager.getCurrVin());

        return data;
    }

    /**
     * Builds a ready detail request for the current user with the same demo wiring as
     * requestBatteryChargingDetail, but does not send it; the caller decides when and how to send
     * it.
     */
    @Override
    public NIGetBatteryChargingDetailsRequest getBatteryChargingDetailRequest() {
        NIGetBatteryChargingDetailsRequest request = new NIGetBatteryChargingDetailsRequest();

        boolean isDemo = ModApp.getInstance().getDemo();

        NIGetBatteryChargingDetailsRequestData requestData = getBatteryChargingDetailsRequestData();

        final String accoutId = requestData.getAccountId();

        setDemoResponseListener(request, isDemo, accoutId);

        request.setData(requestData);
        return request;
    }

    /**
     * Builds a max-current request for the current user without sending it; a demo listener is
     * attached only in demo mode.
     */
    @Override
    public NIGetMaxCurrentRequest getMaxCurrentRequest() {
        NIGetMaxCurrentRequest request = new NIGetMaxCurrentRequest();

        AppUserManager appUserManager = AppUserManager.getInstance();

        NIGetMaxCurrentRequestData maxCurrentRequestData = new NIGetMaxCurrentRequestData();
        maxCurrentRequestData.setMaxCurrentAccountId(appUserManager.getCurrAccountId());
        maxCurrentRequestData.setMaxCurrentTcuId(appUserManager.getCurrTcuId());
        maxCurrentRequestData.setMaxCurrentVin(appUserManager.getCurrVin());

        boolean isDemo = ModApp.getInstance().getDemo();

        request.setData(maxCurrentRequestData);
        request.setDemoMode(isDemo);

        if (isDemo) {
            request.setDemoResponseListener(new NIDemoResponseListener() {
                // The account id is read when the listener is created, so a later account switch
                // does not change which canned response this request returns.
                private String accountId = AppUserManager.getInstance().getCurrAccountId();

                @Override
                public NIBaseResponse getResponse() {
                    NIBaseResponse response = null;

                    if (chargingDAO != null) {
                        response = chargingDAO.getMaxCurrentResponse(accountId);
                    }
                    return response;
                }
            });
        }

        return request;
    }

    /**
     * Always copies the demo flag onto the request but attaches the DAO-backed listener only when
     * the flag is true; the account id is fixed when the listener is built.
     */
    private void setDemoResponseListener(
            NIGetBatteryChargingDetailsRequest request, boolean isDemo,
            final String accoutId) {
        request.setDemoMode(isDemo);
        if (isDemo) {
            NIDemoResponseListener demolisntener = new NIDemoResponseListener() {

                @Override
                public NIBaseResponse getResponse() {
                    NIBaseResponse response = null;
                    if (chargingDAO != null) {
                        response = chargingDAO.getBatteryChargingDetailsResponse(accoutId);
                    }
                    return response;
                }
            };

            request.setDemoResponseListener(demolisntener);
        }
    }

    /**
     * Posts code 4 for a detail result; a null handler drops the result silently.
     */
    private void getBatteryChargingDetailResponse(Handler handler,
                                                  boolean result, NIGetBatteryChargingDetailsResponseData data) {
        if (handler != null) {
            int messageWhat = ChargingManagerImpl.MESSAGE_TYPE_REQUEST_BATTERY_CHARGING_DETAIL;
            sendResponseMessage(handler, messageWhat, result, data);
        }
    }

    /**
     * Queries the maximum charging current and posts code 7: success with data only for a
     * max-current response with code "2000", and failure with null data on every other outcome.
     */
    @Override
    public void getMaxCurrent(final Handler handler, NIGetMaxCurrentRequestData requestData) {
        NIGetMaxCurrentRequest request = new NIGetMaxCurrentRequest();

        boolean isDemo = ModApp.getInstance().getDemo();

        request.setDemoMode(isDemo);
        request.setData(requestData);

        // The demo helper sets the demo flag a second time and attaches the DAO-backed listener
        // for this account when demo mode is on.
        final String accoutId = requestData.getMaxCurrentAccountId();

        setDemoMaxCurrentResponseListener(request, isDemo, accoutId);

        NIOnResponseListener responseListener = new NIOnResponseListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                try {
                    if (response == null || !(response instanceof NIGetMaxCurrentResponse)) {
                        getMaxCurrentReponse(handler, false, null);
                        return;
                    }

                    NIGetMaxCurrentResponse maxCurrentResponse = (NIGetMaxCurrentResponse) response;

                    // "2000" is the only code treated as success; anything else, including a null
                    // code, leads to the failure post below.
                    boolean result = "2000".equals(maxCurrentResponse.getResponseCode());

                    if (result) {
                        getMaxCurrentReponse(handler, true, maxCurrentResponse.getData());
                        return;
                    }

                    // Failure data is null here, so the handler cannot read the rejected code from
                    // msg.obj.
                    getMaxCurrentReponse(handler, false, null);

                } catch (Exception be) {
                    OldLogUtils.eInfo(TAG, be);
                    getMaxCurrentReponse(handler, false, null);
                }
            }

            @Override
            public void onException(
                    com.qualatra.vw.net.business.base.exception.NIBusinessException businessException) {
                getMaxCurrentReponse(handler, false, null);
            }

        };

        NIVWTspService.getInstance().getMaxCurrent(request, responseListener);

    }

    /**
     * Unlike the detail and job-invocation wrappers, this one does not check the handler, so it
     * must be non-null when sendResponseMessage runs.
     */
    private void getMaxCurrentReponse(Handler handler, boolean result,
                                      NIGetMaxCurrentResponseData data) {
        int messageWhat = ChargingManagerImpl.MESSAGE_TYPE_REQUEST_MAX_CURRENT;

        sendResponseMessage(handler, messageWhat, result, data);
    }

    /**
     * A null request is ignored; otherwise the demo flag is set, and the listener is attached only
     * in demo mode.
     */
    private void setDemoMaxCurrentResponseListener(
            NIGetMaxCurrentRequest req, boolean isDemo,
            final String accoutId) {
        if (req != null) {
            req.setDemoMode(isDemo);
            if (isDemo) {
                NIDemoResponseListener listener = new NIDemoResponseListener() {

                    @Override
                    public NIBaseResponse getResponse() {
                        NIBaseResponse response = null;
                        if (chargingDAO != null) {
                            response = chargingDAO.getMaxCurrentResponse(accoutId);
                        }
                        return response;
                    }
                };

                req.setDemoResponseListener(listener);
            }
        }
    }

    /**
     * Queries the minimum battery charge level and posts code 5: success with data only for a
     * matching response with code "2000", and failure with null data otherwise.
     */
    @Override
    public void getMinBatteryCharging(final Handler handler, NIGetMinBatteryChargingRequestData requestData) {
        NIGetMinBatteryChargingRequest request = new NIGetMinBatteryChargingRequest();

        boolean isDemo = ModApp.getInstance().getDemo();

        final String accoutId = requestData.getMinAccountId();

        setMinBatteryChargingDemoListener(request, isDemo, accoutId);

        request.setData(requestData);

        NIOnResponseListener listener = new NIOnResponseListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                try {
                    // A null response or one of another type fails with no data.
                    if (response == null || !(response instanceof NIGetMinBatteryChargingResponse)) {
                        getMinBatteryResponse(handler, false, null);
                        return;
                    }

                    NIGetMinBatteryChargingResponse minResponse = (NIGetMinBatteryChargingResponse) response;

                    // Success needs the exact code "2000"; other codes post a failure with null
                    // data and no code.
                    boolean result = "2000".equals(minResponse.getResponseCode());
                    if (result) {
                        getMinBatteryResponse(handler, true, minResponse.getData());
                        return;
                    }
                    getMinBatteryResponse(handler, false, null);
                } catch (Exception e) {
                    OldLogUtils.eInfo(TAG, e);
                    getMinBatteryResponse(handler, false, null);
                }
            }

            @Override
            public void onException(
                    com.qualatra.vw.net.business.base.exception.NIBusinessException businessException) {
                getMinBatteryResponse(handler, false, null);
            }

        };

        NIVWTspService.getInstance().getMinBatteryCharging(request, listener);

    }

    private void getMinBatteryResponse(Handler handler, boolean result,
                                       NIGetMinBatteryChargingResponseData data) {
        int messageWhat = ChargingManagerImpl.MESSAGE_TYPE_REQUEST_MIN_CURRENT_BATTERY_CHARGING;

        sendResponseMessage(handler, messageWhat, result, data);
    }

    /**
     * Unlike the detail and max-current helpers, this one attaches the DAO-backed listener
     * whatever isDemo is, after copying the flag onto the request.
     */
    private void setMinBatteryChargingDemoListener(
            NIGetMinBatteryChargingRequest request, boolean isDemo,
            final String accoutId) {
        if (request != null) {
            request.setDemoMode(isDemo);

            NIDemoResponseListener listener = new NIDemoResponseListener() {

                @Override
                public NIBaseResponse getResponse() {
                    NIBaseResponse response = null;
                    if (chargingDAO != null) {
                        response = chargingDAO.getMinBatteryChargingResponse(accoutId);
                    }
                    return response;
                }
            };

            request.setDemoResponseListener(listener);
        }
    }

    /**
     * Polls the status of a charging job and posts code 9; maxCurrent is only passed to the demo
     * listener, which stores it as demo data for requests that are neither start nor stop.
     */
    @Override
    public void getJobStatus(final Handler handler, GetJobStatusRequestData requestData, final String maxCurrent) {
        GetJobStatusRequest request = new GetJobStatusRequest();

        boolean isDemo = ModApp.getInstance().getDemo();
        final String requestType = requestData.getJobStatusRequestType();

        final String accoutId = requestData.getJobStatusAccountId();

        // The demo listener gets the request type and maxCurrent so that it can update the demo
        // data to match the job being polled.
        setJobStatusDemoListener(request, isDemo, accoutId, requestType, maxCurrent);

        request.setData(requestData);
        NIOnResponseListener responseLisnter = new NIOnResponseListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                try {
                    // A null response or one of another type becomes a failure with no data,
                    // posted through a MultiInqriueTask.
                    if (response == null || !(response instanceof GetJobStatusResponse)) {
                        startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {
                            @Override
                            public void onExecute() {
                                getJobStatusResponse(handler, false, null);
                            }
                        });
                        return;
                    }


                    GetJobStatusResponse iResponse = (GetJobStatusResponse) response;
                    String resultCode = iResponse.getResponseCode();
                    // The response code is copied into the data object because success here does
                    // not depend on the code: any job-status response posts result true, and the
                    // handler must read the code from msg.obj.
                    getJobData = iResponse.getData();
                    getJobData.setResponseCode(resultCode);
                    final GetJobStatusResponseData jobData = getJobData;

                    // The final local makes sure the task posts the data from this response, even
                    // if another call replaces the getJobData field first.
                    startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                        @Override
                        public void onExecute() {
                            getJobStatusResponse(handler, true, jobData);
                        }
                    });


                } catch (Exception be) {
                    // This path, reached for example when the response has no data and
                    // setResponseCode fails, posts the failure directly instead of through a
                    // MultiInqriueTask.
                    OldLogUtils.eInfo(TAG, be);
                    getJobStatusResponse(handler, false, null);
                }
            }

            @Override
            public void onException(
                    com.qualatra.vw.net.business.base.exception.NIBusinessException businessException) {
                // A business exception posts a failure with null data through a MultiInqriueTask.
                startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {
                    @Override
                    public void onExecute() {
                        getJobStatusResponse(handler, false, null);
                    }
                });


            }

        };

        NIVWTspService.getInstance().getJobStatus(request, responseLisnter);

    }

    /**
     * Posts code 9 with no handler check, so the handler passed to getJobStatus must be non-null.
     */
    private void getJobStatusResponse(Handler handler, boolean result,
                                      GetJobStatusResponseData data) {

        int messageWhat = ChargingManagerImpl.MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING;
        sendResponseMessage(handler, messageWhat, result, data);
    }

    // demo job status response; updates the demo data according to the request type
    private void setJobStatusDemoListener(GetJobStatusRequest request, boolean isDemo,
                                          final String accoutId, final String requestType, final String maxCurrent) {
        // The listener is attached whatever isDemo is; a null request is ignored.
        if (request != null) {
            request.setDemoMode(isDemo);

            NIDemoResponseListener listener = new NIDemoResponseListener() {

                @Override
                public NIBaseResponse getResponse() {
                    NIBaseResponse response = null;
                    if (chargingDAO != null) {

                        // The shared demo factory is changed before the canned response is read,
                        // so the change stays in place after this request. Example: "stopRbc" sets
                        // the charge state to "off" and the status code to "StopChargingOK".
                        if (ChargingManagerImpl.TEST) {
                            if ("startRbc".equals(requestType)) {
                                ChargingDemoDataFactory.getInstance().setDemoBatteryChargeState("charging");
                                ChargingDemoDataFactory.getInstance().setDemoResponseStatusCode("StartChargingOK");
                            } else if ("stopRbc".equals(requestType)) {
                                ChargingDemoDataFactory.getInstance().setDemoBatteryChargeState("off");
                                ChargingDemoDataFactory.getInstance().setDemoResponseStatusCode("StopChargingOK");
                            } else {
                                ChargingDemoDataFactory.getInstance().setDemoMaxCurrentData(maxCurrent);
                                ChargingDemoDataFactory.getInstance().setDemoResponseStatusCode("ChangeSettingsOK");
                            }
                        }

                        // The response is read after the update above so that it can reflect the
                        // state just set for this request type.
                        response = chargingDAO.getJobStatusResponse(accoutId);
                    }
                    return response;
                }
            };

            request.setDemoResponseListener(listener);
        }
    }

    /**
     * Does nothing when timeManager is null. Otherwise the listener is tied to the app user name
     * and the current account id, and it posts code 6 to the given handler.
     */
    @Override
    public void getRemoteDepartureTime(ITimerManager timeManager,
                                       Handler handler, NIGetRemoteDepartureTimeRequestData requestData) {
        if (timeManager != null) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            String userId = ModApp.getAppUserName();
            String accountId = appUserManager.getCurrAccountId();

            // The handler is set on the listener before the request starts, so a response always
            // finds a target.
            RemoteDepartureResponseLisnter listener = new RemoteDepartureResponseLisnter(userId, accountId);
            listener.setMessageHandler(handler);

            timeManager.getRemoteDepartureTime(listener);
        }
    }

    /**
     * Posts code 6 without a handler check; a null handler reaching here makes sendResponseMessage
     * fail.
     */
    private void getRemoteDepartureTimeResponse(Handler handler, boolean result,
                                                NIGetRemoteDepartureTimeResponseData data) {
        int messageWhat = ChargingManagerImpl.MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME;

        sendResponseMessage(handler, messageWhat, result, data);
    }

    /**
     * Maps the stored plug, lock, power and charge states to a status code; a null record gives 6.
     * Example: connected, locked, available and "charging" gives 5, while connected, locked,
     * available and "full" matches no rule and gives 6.
     */
    @Override
    public int getChargingStatus(DBChargingData dBChargingData) {
        int status = CHARGING_STATUS_6;

        if (dBChargingData != null) {
            String plugConnectionState = dBChargingData.getPlugConnectionState();
            String plugLockState = dBChargingData.getPlugLockState();
            String extPowerSupplyState = dBChargingData.getExtPowerSupplyState();
            String batteryChargeState = dBChargingData.getBatteryChargeState();

            // Each state is compared with a literal on the left, so a null state never throws and
            // just fails the test.
            boolean isStatus1 = "disconnected".equals(plugConnectionState);

            boolean isStatus2 = "connected".equals(plugConnectionState) && "unlocked".equals(plugLockState);

            boolean isStatus3 = "connected".equals(plugConnectionState) && "locked".equals(plugLockState)
                    && "unavailable".equals(extPowerSupplyState);

            boolean isStatus4 = "connected".equals(plugConnectionState) && "locked".equals(plugLockState)
                    && "available".equals(extPowerSupplyState) && "off".equals(batteryChargeState);

            boolean isStatus5 = "connected".equals(plugConnectionState) && "locked".equals(plugLockState)
                    && "available".equals(extPowerSupplyState) && "charging".equals(batteryChargeState);

            // Tests run in order, 1 first. The conditions do not overlap, because each later
            // status needs "connected" and a lock state that excludes the ones before it.
            if (isStatus1) {
                status = CHARGING_STATUS_1;
            } else if (isStatus2) {
                status = CHARGING_STATUS_2;
            } else if (isStatus3) {
                status = CHARGING_STATUS_3;
            } else if (isStatus4) {
                status = CHARGING_STATUS_4;
            } else if (isStatus5) {
                status = CHARGING_STATUS_5;
            } else {
                status = CHARGING_STATUS_6;
            }
        }

        return status;
    }

    /**
     * Converts the timer manager's three response callbacks into code 6 messages: data with true
     * on success, null with false on failure or exception.
     */
    private class RemoteDepartureResponseLisnter extends
            ITimerManager.CommonGetRemoteDepartureTimeResponseListener {


        /**
         * Set through setMessageHandler right after construction and used by all three callbacks.
         */
        private Handler messageHandler;

        public RemoteDepartureResponseLisnter(String userId, String accountID) {
            super(userId, accountID);
        }

        @Override
        public void onGetRemoteDepartureTimeResponse(
                NIFalBaseResponseHeader header,
                NIGetRemoteDepartureTimeResponseData data,
                Map<String, Object> extraData) {
            // The header and extra data are not forwarded; only the departure-time data reaches
            // the handler.
            getRemoteDepartureTimeResponse(messageHandler, true, data);
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header,
                                   Map<String, Object> extraData) {
            // Both a failed response and an exception post false with null data, so the handler
            // cannot tell them apart.
            getRemoteDepartureTimeResponse(messageHandler, false, null);
        }

        @Override
        public void onResponseException(NIBusinessException exception) {
            getRemoteDepartureTimeResponse(messageHandler, false, null);
        }

        public void setMessageHandler(Handler messageHandler) {
            this.messageHandler = messageHandler;
        }

    }

    /**
     * Returns true as soon as one non-null timer is either on, or ready with a departure still to
     * come (or cyclic), and its profile operation is charging; it returns false for null data, a
     * missing report, an empty list, or when no timer qualifies.
     */
    @Override
    public boolean isShowMinOrMaxLayout(NIGetRemoteDepartureTimeResponseData data) {
        boolean isShow = false;
        boolean isCharging = false;
        if (data != null && data.getRdtProfilesReport() != null) {

            List<NIDepartureTimer> departureTimerList = data.getRdtProfilesReport().getDepartureTimerList();
            // An empty or missing timer list returns false before any timer is checked.
            if (departureTimerList == null || departureTimerList.isEmpty()) {
                return isShow;
            }

            for (NIDepartureTimer departureTimer : departureTimerList) {

                if (departureTimer != null) {
                    EVCommonUtils.TimerStatus timerStatus = EVCommonUtils.getTimerStatus(
                            departureTimer.getTimerProgrammedStatus(),
                            departureTimer.getTimerExpiredStatus());

                    NIDepartureProfile departureProfile = EVCommonUtils.getDepartureProfile(data, departureTimer);
                    // Reset for each timer so that a missing profile or operation counts as not
                    // charging instead of keeping the previous timer's value.
                    isCharging = false;
                    if (departureProfile != null && (departureProfile.getOperation() != null)) {
                        isCharging = departureProfile.getOperation().isCharge();
                    }

                    // For single timers this is true only when the departure time is now or later;
                    // cyclic timers always pass.
                    boolean isExpire = isExpireForTimer(departureTimer);

                    boolean isReadyStatus = EVCommonUtils.isTimerReadyStatus(timerStatus);
                    boolean isOnStatus = EVCommonUtils.isTimerOnStatus(timerStatus);


                    // The early return means later timers are not checked once one qualifies.
                    if ((isReadyStatus && isExpire) || isOnStatus) {
                        if (isCharging) {
                            return true;
                        }
                    }

                }


            }

        }

        return isShow;
    }

    /**
     * Returns true for a single timer whose departure time is at or after now, for example a
     * departure 3,600,000 ms ahead gives a difference of 3,600,000, which is at least 0, so true.
     * Cyclic timers return true; a null timer, a null type or a missing single timer returns
     * false.
     */
    private boolean isExpireForTimer(NIDepartureTimer departureTimer) {
        boolean flag = false;

        long currTimes = OldTimeUtils.getCalendar().getTimeInMillis();
        if (departureTimer != null && (departureTimer.getTimerType() != null)) {
            if (NIDepartureTimer.TimerType.SINGLE == departureTimer.getTimerType()) {
                NISingleTimer singlerTimer = departureTimer.getSingleTimer();
                if (singlerTimer != null) {
                    // The stored departure time and the current calendar time are compared as
                    // millisecond values, and equality counts as true.
                    if (singlerTimer.getDepartureTime() - currTimes >= 0) {
                        flag = true;
                    }
                }

            } else if (NIDepartureTimer.TimerType.CYCLIC == departureTimer.getTimerType()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Passes through to the DAO chosen at construction and returns null when there is no DAO.
     */
    @Override
    public ChargingResponseData getChargingResponseData(String accountId) {
        ChargingResponseData getResponseData = null;
        if (chargingDAO != null) {
            getResponseData = chargingDAO.getChargingResponseData(accountId);
        }
        return getResponseData;
    }

    /**
     * Returns an empty string when there is no DAO; otherwise the stored millisecond time is
     * formatted by OldTimeUtils.getRemainTimeString with the given context.
     */
    @Override
    public String getLastUpdateTime(Context context, String accountId) {
        String dateTime = "";

        if (chargingDAO != null) {

            long times = chargingDAO.getLastUpdateTime(accountId);
            dateTime = OldTimeUtils.getRemainTimeString(times, context);
        }

        return dateTime;
    }

    /**
     * Reads the DAO's minimum last-update time for the account and writes it back as that
     * account's last update time; without a DAO nothing happens.
     */
    @Override
    public void setLastUpdateTime(Context context, String accountId) {
        if (chargingDAO != null) {
            long times = chargingDAO.getMinLastUpdateTimeMillis(accountId);
            chargingDAO.setLastUpdateTime(accountId, times);
        }
    }

    /**
     * Stores job-status data for the account through the DAO; without a DAO the data is dropped.
     */
    @Override
    public void setJobStatusData(String accountId, GetJobStatusResponseData data) {
        if (chargingDAO != null) {
            chargingDAO.setJobStatusData(accountId, data);
        }
    }

    /**
     * This is the only pass-through that catches exceptions: a failing save is logged and reported
     * as false, so callers such as updateChargingDetailsData never see the exception.
     */
    @Override
    public boolean saveDBChargingInfo(DBChargingData chargingData) {
        boolean isSave = false;
        try {
            if (chargingDAO != null) {
                isSave = chargingDAO.saveDBChargingInfo(chargingData);
            }
        } catch (Exception e) {
            isSave = false;
            OldLogUtils.eInfo("", e);
        }
        return isSave;
    }

    /**
     * Returns false when there is no DAO; otherwise the DAO's result is returned and exceptions
     * are not caught.
     */
    @Override
    public boolean updateDBChargingInfo(DBChargingData chargingData) {
        boolean isSuccess = false;
        if (chargingDAO != null) {
            isSuccess = chargingDAO.updateDBChargingInfo(chargingData);
        }
        return isSuccess;
    }

    /**
     * Returns false when there is no DAO; otherwise the DAO decides the result for the account's
     * stored charging list.
     */
    @Override
    public boolean clearDBChargingList(String accountId) {
        boolean isSuccess = false;
        if (chargingDAO != null) {
            isSuccess = chargingDAO.clearDBChargingList(accountId);
        }
        return isSuccess;
    }

    /**
     * Returns null when there is no DAO or no record exists; callers that merge into the record
     * check for null first.
     */
    @Override
    public DBChargingData getDBChargingData(String accountId) {
        DBChargingData chargingData = null;
        if (chargingDAO != null) {
            chargingData = chargingDAO.getDBChargingData(accountId);
        }
        return chargingData;
    }

    /**
     * A refresh starts only for a logged-in user or in demo mode; otherwise the call does nothing.
     */
    @Override
    public void refreshChargingDetails() {
        if (AppUserManager.getInstance().isLogin() || ModApp.getInstance().getDemo()) {
            sendNetRequest();
        }
    }

    /**
     * Runs when the CHARGING batch inquiry finishes. It logs the function, the interfaces and
     * their results, reloads local details if any interface succeeded, and finally unregisters
     * this listener from the executor.
     */
    @Override
    public void onCallback(MultiInqriueTaskResult multiInqriueTaskResult) {
        Log.d("ChargingManagerImpl", "---------------------------------------------------");
        Log.d("ChargingManagerImpl", multiInqriueTaskResult.getInquireFunctionEnum().toString());

        Log.d("ChargingManagerImpl", "---------------------------------------------------");
        final InquireInterfaceEnum[] inquireInterfaceEnumArr = multiInqriueTaskResult.getInquireInterfaceEnumArr();
        for (InquireInterfaceEnum inquireInterfaceEnum : inquireInterfaceEnumArr) {
            Log.d("ChargingManagerImpl", inquireInterfaceEnum.toString());
        }

        Log.d("ChargingManagerImpl", "---------------------------------------------------");
        boolean resultArr[] = multiInqriueTaskResult.getResultArr();
        for (boolean result : resultArr) {
            Log.d("ChargingManagerImpl", result + "");
        }

        Log.d("ChargingManagerImpl", "---------------------------------------------------");
        // One successful interface is enough to reload local details; a batch where every
        // interface failed leaves the local state as it was.
        if (OldCommonUtils.isOneTrue(multiInqriueTaskResult.getResultArr())) {
            loadLocalChargingDetails();
        }

        if (!OldCommonUtils.isAllTrue(multiInqriueTaskResult.getResultArr())) {
            if (OldCommonUtils.isOneResponseCodeExpiredSession(multiInqriueTaskResult.getResponseCodeArr())) {
            }
        }
        // Needs the executor stored by sendNetRequest; unregistering here means each refresh
        // registers again before it runs.
        multiInqriueTaskExecutor.removeMultiInqriueTaskListener(this);
    }

    /**
     * In demo mode this stamps the demo charging data with the current time, then, for a logged-in
     * user or in demo mode, delivers the latest vehicle status of the current account.
     */
    @Override
    public void loadLocalChargingDetails() {
        ModApp.getAppUserName();
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        // Only the demo factory's data is stamped; real data keeps the update time stored by the
        // DAO.
        if (ModApp.getInstance().getDemo()) {
            ChargingResponseData charginResponseData = ChargingDemoDataFactory.getInstance().getChargingResponseData(accountId);
            if (charginResponseData != null) {
                charginResponseData.setLastUpdateTime(OldTimeUtils.getCalendar().getTimeInMillis());
            }
        }
        if (AppUserManager.getInstance().isLogin() || ModApp.getInstance().getDemo()) {
            EVCommonUtils.deliverRecentVehicleStatusMessage(AppUserManager.getInstance().getCurrAccount());
        }
    }

    /**
     * The listener is added before execute so that onCallback is registered when the CHARGING
     * results arrive; the log after that only records whether the executor reports CHARGING as
     * running.
     */
    private void sendNetRequest() {
        multiInqriueTaskExecutor = MultiInqriueTaskHelper.getInstance().getTaskExecutor();

        multiInqriueTaskExecutor.addMultiInqriueTaskListener(
                InquireFunctionEnum.CHARGING, this);
        multiInqriueTaskExecutor.execute(InquireFunctionEnum.CHARGING);
        Log.d("ChargingManagerImpl", "---------------------------------------------------");
        Log.d("ChargingManagerImpl", multiInqriueTaskExecutor
                .checkIfFunctionIsExecuteing(InquireFunctionEnum.CHARGING) + "");
    }

    /**
     * True only when a detail record exists and its primary key value is non-empty, so a record
     * with a blank key counts as missing; false when there is no DAO.
     */
    @Override
    public boolean existChargingDetailData(String accountId) {
        boolean exist = false;
        if (chargingDAO != null) {
            DBChargingData chargingData = chargingDAO.getDBChargingDetailData(accountId);

            if (chargingData != null && !TextUtils.isEmpty(chargingData.getPrimaryKeyValue())) {
                exist = true;
            }
        }
        return exist;
    }

    /**
     * Reads departure timers and profiles for the user and account from the timer DAO and converts
     * them into the response form that isShowMinOrMaxLayout and the screens use.
     */
    @Override
    public NIGetRemoteDepartureTimeResponseData getDepartureTimerResponseData(String mAppUserName,
                                                                              String accountID) {
        // The field is fetched from the factory again on every call, replacing the instance
        // obtained in the constructor.
        timerDao = EVTimerDaoFactory.getTimerDao();
        List<ITimerDAO.DepartureSQLiteBaseData> timerList = timerDao.getDepartureTimerAndProfileList(mAppUserName, accountID);
        return EVChargingUtils.toDepartureTimeResponseData(timerList);
    }

    /**
     * Returns the stored minimum charge level as text, or an empty string when there is no DAO or
     * no stored timer row for this user and account.
     */
    @Override
    public String getMinBatteryChargingPct(String mAppUserName, String accountID) {
        String minBatteryChargingPct = "";
        if (vehicleTimerDao != null) {
            VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData = vehicleTimerDao.selectVehicleTimer(mAppUserName, accountID);
            if (vehicleTimerSQLiteBaseData != null) {
                minBatteryChargingPct = String.valueOf(vehicleTimerSQLiteBaseData.getMinBatteryChargingPct());
            }
        }
        return minBatteryChargingPct;
    }

    /**
     * Merges job-status data into the stored record of the current account. Only non-null fields
     * overwrite: for example, data with only a charging state of "charging" changes the charge
     * state and keeps the lock state and max current.
     */
    @Override
    public void updateChargingDetailsData(GetJobStatusResponseData data) {
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        DBChargingData dbDataEntity = getDBChargingData(accountId);
        // Nothing is saved when there is no stored record or no data, so this never creates a new
        // record.
        if (dbDataEntity != null && data != null) {
            dbDataEntity.setAccountId(accountId);
            if (data.getChargingState() != null) {
                dbDataEntity.setBatteryChargeState(data.getChargingState());
            }
            if (data.getChargingPlugLockState() != null) {
                dbDataEntity.setPlugLockState(data.getChargingPlugLockState());
            }
            if (data.getChargeMaxCurrent() != null) {
                // The max current arrives as text and is converted with OldCommonUtils.toInt
                // before it is stored as a number.
                dbDataEntity.setChargingMaxCurrent(OldCommonUtils.toInt(data.getChargeMaxCurrent()));
            }
            saveDBChargingInfo(dbDataEntity);
        }
    }

    /**
     * Maps a status code from getChargingStatus to a text resource; status 5 and any unknown code
     * return an empty string.
     */
    @Override
    public String getMainChargingText(Context context, int chargingStatus) {
        String topStatusText = "";

        if (chargingStatus == CHARGING_STATUS_1) {
            topStatusText = EVCommonUtils.getText(context, R.string.Remote_Popup_Text_PlugStatus_1);
        } else if (chargingStatus == CHARGING_STATUS_2) {
            topStatusText = EVCommonUtils.getText(context, R.string.txt_cnt_ev_660);
        } else if (chargingStatus == CHARGING_STATUS_3) {
            topStatusText = EVCommonUtils.getText(context, R.string.txt_cnt_ev_665);
        } else if (chargingStatus == CHARGING_STATUS_4) {
            topStatusText = EVCommonUtils.getText(context, R.string.txt_cnt_ev_charging_690);
        } else if (chargingStatus == CHARGING_STATUS_6) {
            topStatusText = EVCommonUtils.getText(context, R.string.txt_cnt_ev_666);
        }
        return topStatusText;
    }

    /**
     * Overwrites the range and charge level of an existing record only; without a stored record
     * nothing changes, and save failures are swallowed by saveDBChargingInfo.
     */
    @Override
    public void saveChargingCruiseRangeAndSoc(String accountId, String estimatedCruiseRange, String soc) {
        //更新余量
        DBChargingData dbChargingData = getDBChargingData(accountId);
        if (dbChargingData != null) {
            dbChargingData.setCruisingRange(estimatedCruiseRange);
            dbChargingData.setStateOfCharge(soc);
            saveDBChargingInfo(dbChargingData);
        }
    }
}
