/*
 * Runs a pull-to-refresh of vehicle status. A RefreshLevelEvent starts one of two paths: level 1
 * asks for recent vehicle status data, and level 2 first asks for a vehicle status report and then
 * polls for the status data tied to that report's transaction id. Each step builds a SOAP XML
 * request from the stored cert and security values and acts on the response code: 2000 passes the
 * parsed status to CarStatusManager, 1011 retries every 2 s until a 1 s timer has counted past
 * 180, and 1041 or the token-expired code logs in again and repeats the step that failed. The
 * timeout flag, the last report's transaction id and the last refresh time are instance state
 * shared by these callbacks, and the paths that end a refresh call refreshFinish. The nested
 * NetBaseListener classes apply the same code handling to typed NetBaseResponse results.
 */
package com.brivebex.vzt.library.userManages;

import android.os.Handler;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztPullToRefreshEvents;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.eventbus.DataChangeEvent;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.event.EventBusFailBean;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.RepositoryUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequest;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequestData;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportResponse;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PullToRefreshManager {
    /**
     * Lazy singleton: the first call creates the instance and later calls return the same one. The
     * method is synchronized, so two threads calling it at once still get a single instance.
     */
    public static synchronized PullToRefreshManager getInstance() {
        if (null == pullToRefreshManager) {
            pullToRefreshManager = new PullToRefreshManager();
        }
        return pullToRefreshManager;
    }

    public static PullToRefreshManager pullToRefreshManager = null;
    CarStatusManager carStatusManager;
    /**
     * Written by the timer thread once the tick counter reaches 180. The 1011 branches read it to
     * choose between giving up and polling again, and stopTimer clears it.
     */
    private boolean isRefreshTimeOut = false;//刷新超时标志
    private Timer mTimer = null;
    /**
     * The first tick comes 1000 ms after scheduling, and each later tick comes every 1000 ms. With
     * the 180 threshold, the timeout flag is first set on tick 181, about 181 s after startTimer.
     */
    private static int delay = 1000;  // 1s后开始的计时器
    private static int period = 1000; // 每隔1s变动1
    /**
     * Static, so it is one counter for the class rather than per instance. Only stopTimer puts it
     * back to 0.
     */
    private static int count = 0; //timerthread counter
    private TimerTask mTimerTask = null;
    /**
     * Set from each incoming event, and set back to NONE by init, refreshFinish and
     * resetRefreshLevel. Callers read it through getRefreshLevel.
     */
    private VztPullToRefreshEvents.RefreshLevel refreshLevel;
    /**
     * Taken from the status-received time of the last successful status response. It is not
     * changed on failure, so it keeps the previous value until a new 2000 response arrives.
     */
    public Date mLastRefreshTime;//上次刷新状态的时间
    public HomeMainActivity mainActivity;
    /**
     * Header transaction id of the last status report request. Level 2 polling sends it as
     * EventTransactionId so the server returns the data for that report. Until a report has been
     * requested it is null.
     */
    private String mGetStatusTransId;
    //定时器
    private void startTimer() {
        // A task that already exists means a countdown is running. Returning here keeps the count
        // going, so the retries that call startTimer again do not restart the 180 s window.
        if(null != mTimerTask) {
            return; // 计时器已在运行
        }
        if(null == mTimer) {
            mTimer = new Timer();
        }
        if(null == mTimerTask) {
            // The body runs on the Timer's own thread, not the main thread. It only counts ticks
            // and raises the flag; the response handlers read the flag later.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {//判断获取车辆信息状态超过 180次超过时间

                        // Example: the tick at about 181 s sees count 180 and sets the flag, then
                        // count becomes 181. Every later tick keeps the flag true until stopTimer.
                        if(count>=180) {
                            isRefreshTimeOut=true;
                        }
                        count++;

                }
            };
        }
        if(mTimerTask!=null){
            //将状态还原 为了下次调用仍然可以生效
            try {
                // Writes 0 into TimerTask's private state field by reflection, because
                // Timer.schedule refuses a task that is not in its initial state. If the field is
                // missing or cannot be set, the exception is printed and scheduling goes ahead
                // anyway.
                Field field = TimerTask.class.getDeclaredField("state");
                field.setAccessible(true);
                field.set(mTimerTask, 0);
            }catch (NoSuchFieldException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(mTimer != null && mTimerTask != null )
            mTimer.schedule(mTimerTask, delay, period);
    }
    /**
     * A cancelled Timer cannot schedule again, so both objects are dropped here and startTimer
     * builds new ones next time. Clearing the flag and the counter gives the next refresh a full
     * window.
     */
    private void stopTimer(){
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        isRefreshTimeOut=false;//置空
        count=0;
    }
    /**
     * Must run before any refresh event. Every request path uses mainActivity.swipeRefreshLayout,
     * and the success paths use carStatusManager, so both would be null otherwise.
     */
    public void init(HomeMainActivity mainActivity){
        this.mainActivity = mainActivity;
        carStatusManager = CarStatusManager.getInstance();
        this.refreshLevel = VztPullToRefreshEvents.RefreshLevel.NONE;
    }
    /**
     * Does its work on a new background thread. If there is no current account or account info,
     * tcuid, account id and vin stay empty strings and the request is still sent.
     */
    void refreshLevel1() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NIAccount account = AppUserManager.getInstance().getCurrAccount();
                String tcuid = "";
                String accountid = "";
                String vin = "";
                if (null != account && null != account.getAccountInfo()) {
                    tcuid = account.getAccountInfo().getTcuid();
                    accountid = account.getAccountInfo().getAccountId();
                    vin = account.getAccountInfo().getVin();
                }
                getOcuDataLevel1(tcuid,accountid,vin);                
                // Runs on the same worker thread right after getOcuDataLevel1 returns, once that
                // method has handed its request to VWNewAsyncTask.
                RepositoryUtils.start();
            }
        }).start();
    }
    //通知车辆发送信息刷新状态

    public void getOcuDataStatusReport(final String tcuid, final String accountid, final String vin) {
        // Starts or continues the shared countdown. The level 2 polling in getOcuDataLevel2 does
        // not call startTimer itself, so its timeout depends on the countdown started here.
        startTimer();
        // Shows the in-progress style while the refresh runs. refreshFinish calls update(true) to
        // switch it back.
        mainActivity.swipeRefreshLayout.update(false); // 刷新时候改为进度式样
        NIGetVehicleStatusReportRequest request = new NIGetVehicleStatusReportRequest();
        NIGetVehicleStatusReportRequestData requestData = new NIGetVehicleStatusReportRequestData();
        requestData.setAccountId(accountid);
        requestData.setRequestType("remotevehiclestatus");
        requestData.setTcuid(tcuid);
        requestData.setVin(vin);
        request.setData(requestData);
        // The request object is built only to get a fresh transaction id from its header. That id
        // goes into the XML below and is kept so getOcuDataLevel2 can ask for data matching this
        // report.
        mGetStatusTransId = request.getHeader().getTransactionId();
        LogUtils.eInfo("=======","=======3S刷新获取到的mGetStatusTransId===" +mGetStatusTransId);

        // The cert goes to the transport call and the security value goes into the request body.
        // reLogin(type, …) replaces the stored security after a successful login.
        String cert =(String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security =(String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        Map map = new HashMap<String,String>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security",security);
        map.put("sourceName",HttpCommonInfo.SOURCENAME);
        map.put("transactionId", mGetStatusTransId);
        map.put("timestamp", HttpCommonInfo. getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountid);
        map.put("tcuId", tcuid);
        map.put("vin", vin);
        map.put("requestType", "remotevehiclestatus");
        String xml = HttpXmlUtils.getVehicleStatusServiceRequestXml(map);
        // Sends the XML to the vehicle status service with the GetVehicleStatusReport operation.
        // The handler below runs when the call completes.
        VWNewAsyncTask.execute(HttpCommonInfo.VehicleStatusServiceV6_0,xml,cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetVehicleStatusReport,new BaseResponseHandler(){
            @Override
            public void onSuccess(String responseStr) {
                LogUtils.eInfo("GetVehicleStatusReport===","====response==="+responseStr);
                // When the response string is null, none of the branches runs.
                if(responseStr != null)
                {
                    Map map = new HashMap<String,String>();
                    map.put(SoapResponseXml.bodyOne,"GetVehicleStatusReportResponse");
                    map.put(SoapResponseXml.bodyTwo,"VehicleStatusResponse");

                    // The two body element names tell SoapResponseXml where to find the response
                    // code. Each branch below parses the code again from the same string.
                    if (null != SoapResponseXml.getResponseCodeData(responseStr,map)) {

                        // 2000 means the report request was accepted. Control moves to polling for
                        // the data tied to mGetStatusTransId, and the timer keeps running.
                        if (SoapResponseXml.getResponseCodeData(responseStr,map).equals("2000")) {
                            LogUtils.eInfo("GetVehicleStatusReport===2000","====response==="+responseStr);
                            getOcuDataLevel2(tcuid, accountid, vin);

                        } else if(SoapResponseXml.getResponseCodeData(responseStr,map).equals("1014")){
                            // For 1014, the home page gets the misuse-protection message through
                            // EventBus and the refresh ends.
                            EventBusFailBean m = new EventBusFailBean();
                            m.setMsgFail(mainActivity.getResources().getString(R.string.vzt_error_basic_misuseprotectionviolation));
                            EventBus.getDefault().post(m);//post到首页
                            refreshFinish();
                        }
                        else if (SoapResponseXml.getResponseCodeData(responseStr,map).equals(HttpCommonInfo.ResponseCode_TokenExpired)) {
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：未登录状态");
                            LogUtils.eInfo("=======","=====掉线，重新登录===接口为：获取车辆信息==");
                            // Type 0 makes reLogin call getOcuDataStatusReport again with the same
                            // identifiers once a new security value is stored. Because the task
                            // already exists, the restarted step keeps the running countdown.
                            reLogin(0,tcuid,accountid,vin);
                        }
                        else if(SoapResponseXml.getResponseCodeData(responseStr,map).equals("1041")){
                            LogUtils.eInfo("=======","=====掉线，重新登录===接口为：从车辆请求数据==");
                            reLogin(0,tcuid,accountid,vin);
                        }
                        else
                            refreshFinish();
                    }
                    else
                        refreshFinish();
                }
            }

            @Override
            public void onFail() {
                refreshFinish();
            }
        });
    }
    /**
     * Level 2 polling step. Unlike getOcuDataStatusReport, it neither starts the timer nor changes
     * the swipe layout, and it uses a new transaction id for each call.
     */
    public void getOcuDataLevel2(final String tcuid, final String accountid, final String vin) {
         LogUtils.eInfo("======","===3S刷新循环获取车辆信息===传入的mGetStatusTransId："+mGetStatusTransId);
        String cert =(String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security =(String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        Map map = new HashMap<String,String>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security",security);
        map.put("sourceName",HttpCommonInfo.SOURCENAME);
        map.put("transactionId", HttpCommonInfo.getTranceId());
        map.put("timestamp", HttpCommonInfo. getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountid);
        map.put("tcuId", tcuid);
        map.put("vin", vin);
        // Links this query to the report requested in getOcuDataStatusReport.
        map.put("EventTransactionId", mGetStatusTransId);

        String xml = HttpXmlUtils.getGetRecentVehicleStatusDataWithTranIDRequestXml(map);
        VWNewAsyncTask.execute(HttpCommonInfo.VehicleStatusServiceV6_0,xml,cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetRecentVehicleStatusDataWithTranID,new BaseResponseHandler(){
            @Override
            public void onSuccess(String responseStr) {

                LogUtils.eInfo("GetRecentVehicleStatusDataWithTranID===","====response==="+responseStr);
                if(responseStr != null)
                {
                    Map map = new HashMap<String,String>();
                    map.put(SoapResponseXml.bodyOne,"GetRecentVehicleStatusDataWithTranIDResponse");
                    map.put(SoapResponseXml.bodyTwo,"VehicleStatusTypeV2");
                    if (null != SoapResponseXml.getResponseCodeData(responseStr,map)) {
                        if (SoapResponseXml.getResponseCodeData(responseStr,map).equals("2000")) {
                            LogUtils.eInfo("GetVehicleStatusReport===2000","====response==="+responseStr);
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：成功");
                            // On 2000 the parsed status data updates the last refresh time and is
                            // passed to CarStatusManager before the refresh is ended.
                            NIGetRecentVehicleStatusDataResponseData VehicleResponse = SoapResponseXml.getRecentVehicleStatusDataResponseData(responseStr,map);
                            mLastRefreshTime = VehicleResponse.getStatusReceived();
                            carStatusManager.setCarReportSuccess(VehicleResponse);
                            refreshFinish();

                        } else if (SoapResponseXml.getResponseCodeData(responseStr,map).equals("1041")) {
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：未登录状态");
                            LogUtils.eInfo("=======","=====掉线，重新登录===接口为：获取车辆信息==");
                            // Type 2 makes reLogin repeat this polling step after it logs in
                            // again.
                            reLogin(2,tcuid,accountid,vin);
                        }
                        else if (SoapResponseXml.getResponseCodeData(responseStr,map).equals(HttpCommonInfo.ResponseCode_TokenExpired)) {
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：未登录状态");
                            LogUtils.eInfo("=======","=====掉线，重新登录===接口为：获取车辆信息==");
                            reLogin(2,tcuid,accountid,vin);
                        }
                        else if (SoapResponseXml.getResponseCodeData(responseStr,map).equals("1011")) {
                        // Code 1011 leads to polling again. Example: at about 181 s after
                        // startTimer the flag is true, so the refresh ends and a no-communication
                        // message naming the vehicle status is posted. Before that, this method
                        // runs again after 2000 ms.
                        LogUtils.eInfo("======","===isRefreshTimeOut:"+isRefreshTimeOut);
                        if(isRefreshTimeOut) { //上面的定时器已经跑过了180次
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：超时");
                            refreshFinish();
                            EventBusFailBean m = new EventBusFailBean();
                            m.setMsgFail(String.format(mainActivity.getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication),mainActivity.getResources().getString(R.string.str_status_car)));
                            EventBus.getDefault().post(m);   //给首页发送消息

                        }else { //2s 后再调用此接口
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：重新调用");
                            // new Handler() binds to the Looper of the thread running this
                            // callback, so the delayed retry runs on that same thread.
                            final Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                    getOcuDataLevel2(tcuid,accountid,vin);
                                }
                            }, 2000);
                        }
                        }
                        else
                            refreshFinish();

                    }
                    else
                        refreshFinish();
                }
            }
            @Override
            public void onFail() {
            }
        });
    }
    /**
     * Level 1 step, and the only step in the level 1 path. It uses the GetRecentVehicleStatusData
     * operation, and its 1011 retries call this method again. Each call, including each retry,
     * calls startTimer (which keeps an existing countdown) and sets the swipe layout to its
     * in-progress style.
     */
    public void getOcuDataLevel1(final String tcuid, final String accountid, final String vin) {
        startTimer();
        mainActivity.swipeRefreshLayout.update(false);// 刷新时候改为进度式样
        String cert =(String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security =(String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        Map map = new HashMap<String,String>();
        map.put("api_key", HttpCommonInfo.Api_Key);
        map.put("security",security);
        map.put("sourceName",HttpCommonInfo.SOURCENAME);
        map.put("transactionId", HttpCommonInfo.getTranceId());
        map.put("timestamp", HttpCommonInfo. getTranceTimestamp());
        map.put("organization", HttpCommonInfo.ORGANIZATION);
        map.put("region", HttpCommonInfo.REGION);
        map.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        map.put("accountId", accountid);
        map.put("tcuId", tcuid);
        map.put("vin", vin);
        // Sends the transaction id of the last status report, which is null if none has been
        // requested yet.
        map.put("EventTransactionId", mGetStatusTransId);
        String xml = HttpXmlUtils.getGetRecentVehicleStatusDataRequestXml(map);
        VWNewAsyncTask.execute(HttpCommonInfo.VehicleStatusServiceV6_0,xml,cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetRecentVehicleStatusData,new BaseResponseHandler(){
            @Override
            public void onSuccess(String responseStr) {

                LogUtils.eInfo("GetRecentVehicleStatusData===","====response==="+responseStr);
                if(responseStr != null)
                {
                    Map map = new HashMap<String,String>();
                    map.put(SoapResponseXml.bodyOne,"GetRecentVehicleStatusDataResponse");
                    map.put(SoapResponseXml.bodyTwo,"VehicleStatusTypeV2");
                    if (null != SoapResponseXml.getResponseCodeData(responseStr,map)) {
                        if (SoapResponseXml.getResponseCodeData(responseStr,map).equals("2000")) {
                            LogUtils.eInfo("GetVehicleStatusReport===2000","====response==="+responseStr);
                            NIGetRecentVehicleStatusDataResponseData VehicleResponse = SoapResponseXml.getRecentVehicleStatusDataResponseData(responseStr,map);
                            mLastRefreshTime = VehicleResponse.getStatusReceived();
                            carStatusManager.setCarReportSuccess(VehicleResponse);
                            refreshFinish();
                        } else if (SoapResponseXml.getResponseCodeData(responseStr,map).equals("1041")) {
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：未登录状态");
                            LogUtils.eInfo("=======","=====掉线，重新登录===接口为：获取车辆信息==");
                            // Type 1 makes reLogin repeat this level 1 step after it logs in
                            // again.
                            reLogin(1,tcuid,accountid,vin);
                        } else if (SoapResponseXml.getResponseCodeData(responseStr,map).equals(HttpCommonInfo.ResponseCode_TokenExpired)) {
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：未登录状态");
                            LogUtils.eInfo("=======","=====掉线，重新登录===接口为：获取车辆信息==");
                            reLogin(1,tcuid,accountid,vin);
                        } else if (SoapResponseXml.getResponseCodeData(responseStr,map).equals("1011")) {
                            // Same timeout rule as the level 2 poll: before the flag is set, it
                            // retries every 2000 ms, and once the flag is set it ends the refresh
                            // and posts the no-communication message.
                            LogUtils.eInfo("======","===isRefreshTimeOut:"+isRefreshTimeOut);
                            if(isRefreshTimeOut) {
                                LogUtils.eInfo("======","===刷新获取车辆信息状态值：超时");
                                refreshFinish();
                                EventBusFailBean m = new EventBusFailBean();
                                m.setMsgFail(String.format(mainActivity.getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication),mainActivity.getResources().getString(R.string.str_status_car)));
                                EventBus.getDefault().post(m);   //给首页发送消息

                            }else {
                                LogUtils.eInfo("======","===刷新获取车辆信息状态值：重新调用");
                                final Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getOcuDataLevel1(tcuid,accountid,vin);
                                    }
                                }, 2000);
                            }
                        }
                        else
                            refreshFinish();
                    }
                    else
                        refreshFinish();
                }
            }

            @Override
            public void onFail() {
                refreshFinish();
            }
        });
    }
    //重新登录1
    public void reLogin(NIOnResponseListener listener) {
        // Builds an authenticate request from the stored login user data, with type primary and an
        // empty htdid. The result goes to the given NetBaseListener-style listener, such as
        // ReLoginListener.
        NIAuthenticateRequest r = new NIAuthenticateRequest();
        NIAuthenticateRequestData rData = new NIAuthenticateRequestData();
        rData.setAccountId(AppUserManager.getInstance().getLoginUserData().getUserId());
        rData.setHtdid("");
        rData.setPin(AppUserManager.getInstance().getLoginUserData().getPin());
        rData.setType("primary");
        rData.setUserId(AppUserManager.getInstance().getLoginUserData().getUserId());
        r.setData(rData);
        // Writes the request data back as the current login user data before the call is sent.
        AppUserManager.getInstance().setLoginUserData(rData);
        NIVWTspService.getInstance().authenticate(r, listener);
    }
    //重新登录1
    public void reLogin(final int type,final String tcuid, final String accountid, final String vin){
        // Logs in again with the stored user name and password, sent to the authorization service.
        // type tells which step to repeat afterwards: 0 is the status report, 1 is level 1 and 2
        // is level 2 polling.
        final String securityKey = (String)SharedPreferencesHelper.getInstance().getSharedPreference("password",null);
        final String userName = (String)SharedPreferencesHelper.getInstance().getSharedPreference("userName",null);
        String cert =(String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String xml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key,userName,securityKey,HttpCommonInfo.SOURCENAME,HttpCommonInfo.getTranceId(),HttpCommonInfo.getTranceTimestamp());
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2,xml,cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Authenticate,new BaseResponseHandler(){
            @Override
            public void onSuccess(String responseStr) {
                // Stores the user name before the response body is checked.
                SimpleTitleActivity.setAppUserName(userName);
                if(responseStr != null){
                    String security = SoapResponseXml.getSecurityData(responseStr);
                    // Only a non-empty security value is stored and followed by a repeat of the
                    // step. A missing or empty one ends the refresh.
                    if(security!=null&&!"".equals(security)){
                        SharedPreferencesHelper.getInstance().put("security", security);
                        // A type other than 0, 1 or 2 stores the new security value but repeats no
                        // step.
                        if(type==0){
                            LogUtils.eInfo("=======","===重新登录成功，调用通知车辆发信息接口======");
                            getOcuDataStatusReport(tcuid,accountid,vin);
                        }else if(1 == type){
                            LogUtils.eInfo("=======","===重新登录成功，调用循环发信息接口======");
                            getOcuDataLevel1(tcuid,accountid,vin);
                        }
                        else if(2 == type){
                            getOcuDataLevel2(tcuid,accountid,vin);
                        }
                    }else{
                        refreshFinish();
                    }
                }
            }

            @Override
            public void onFail() {
                refreshFinish();
            }
        });
    }
    //页面停止刷新
    public void refreshFinish(){
        // Switches the layout back to its normal style, stops and resets the countdown, sets the
        // level to NONE, and then posts DataChangeEvent so subscribers reload their data.
        mainActivity.swipeRefreshLayout.update(true);
        stopTimer();
        refreshLevel = VztPullToRefreshEvents.RefreshLevel.NONE;
        EventBus.getDefault().post(new DataChangeEvent());
    }
    void refreshLevel2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user record is used only for the log line. The request identifiers come from
                // the current account, and they are empty strings when there is no account.
                final User user = AppUserManager.getInstance().getUser(AppUserManager.getInstance().getLocalUserName());
                LogUtils.eInfo("======","====开始3S刷新通知服务器去车上拿最新信息"+"===传入的参数："+user.getCarTcuId()+"===AccountId=="+user.getCarAccountId() + "==vin==="+user.getCarVin());
                NIAccount account = AppUserManager.getInstance().getCurrAccount();
                String tcuid = "";
                String accountid = "";
                String vin = "";
                if (null != account && null != account.getAccountInfo()) {
                    tcuid = account.getAccountInfo().getTcuid();
                    accountid = account.getAccountInfo().getAccountId();
                    vin = account.getAccountInfo().getVin();
                }
                getOcuDataStatusReport(tcuid,accountid,vin);
            }
        }).start();
    }

    /**
     * Delivered on the main thread. The level is stored before the switch, so getRefreshLevel
     * reports it while the refresh runs. NONE and any other level start nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VztPullToRefreshEvents.RefreshLevelEvent event) {
        refreshLevel = event.getRefreshLevel();

        LogUtils.eInfo("========","=====refreshLevel====="+refreshLevel);

        switch (refreshLevel) {
            case LEVEL_1:
                refreshLevel1();
                break;
            case LEVEL_2:
                refreshLevel2();
                break;
            default:
                break;
        }
    }
    public VztPullToRefreshEvents.RefreshLevel getRefreshLevel(){ return refreshLevel; }
    /**
     * Resets only the level. The timer and the swipe layout are left as they are.
     */
    public void resetRefreshLevel(){
        LogUtils.eInfo("========","=====resetRefreshLevel=====");
        refreshLevel = VztPullToRefreshEvents.RefreshLevel.NONE;
    }

    public Date getmLastRefreshTime() {
        return mLastRefreshTime;
    }

    public void setmLastRefreshTime(Date mLastRefreshTime) {
        this.mLastRefreshTime = mLastRefreshTime;
    }

    /**
     * Handles an authenticate response for the listener-based login. Only an OK transport result
     * with an NIAuthenticateResponse whose code is 2000 repeats a step, using the same type
     * mapping as reLogin(type, …); any other result does nothing.
     */
    private class ReLoginListener extends NetBaseListener {
        String tcuid;
        String accountid;
        String vin;
        int type = 0;

        public ReLoginListener(int type, String tcuid, String accountid, String vin) {
            this.tcuid = tcuid;
            this.accountid = accountid;
            this.vin = vin;
            this.type = type;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (null != response) {
                int rslCode = response.getResuleCode();

                if (NetBaseResponse.RESULT_CODE_OK == rslCode && null != response.getResponse() && response.getResponse() instanceof NIAuthenticateResponse) {
                    NIAuthenticateResponse loginResponseData = (NIAuthenticateResponse) response.getResponse();
                    String resultCode = loginResponseData.getResponseCode();
                    LogUtils.eInfo("=======", "===重新登录======" + resultCode);
                    if ("2000".equals(resultCode)) {

                        if(type==0){
                            LogUtils.eInfo("=======","===重新登录成功，调用通知车辆发信息接口======");
                            getOcuDataStatusReport(tcuid,accountid,vin);                       }                         //重新登录成功 通知车辆发送信息
                        else if(1 == type){
                            LogUtils.eInfo("=======","===重新登录成功，调用循环发信息接口======");
                            getOcuDataLevel1(tcuid,accountid,vin);
                        }
                        else if(2 == type){
                            getOcuDataLevel2(tcuid,accountid,vin);
                        }
                    }


                }
            }
        }
    }

    /**
     * Handles a typed recent-status response. Here Type 0 stands for the level 1 step and Type 1
     * for level 2 polling, which is why the login types passed below are one higher.
     */
    private class GetReportListener extends NetBaseListener {

        String tcuid;
        String accountid;
        String vin;
        int Type;

        public GetReportListener(String cuid, String accountid, String vin, int type) {
            this.tcuid = cuid;
            this.accountid = accountid;
            this.vin = vin;
            this.Type = type;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (null != response) {
                int statusCode = response.getResuleCode();

                if (NetBaseResponse.RESULT_CODE_OK == statusCode) {//http success
                    if (null != response.getResponse() && response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse) {

                        NIGetRecentVehicleStatusDataResponse VehicleResponse = (NIGetRecentVehicleStatusDataResponse) response.getResponse();
                        String resultCode = VehicleResponse.getResponseCode();
                        LogUtils.eInfo("======","===刷新获取车辆信息状态值："+"======" + resultCode);
                        if ("2000".equals(resultCode)) {

                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：成功");
                            mLastRefreshTime = VehicleResponse.getData().getStatusReceived();
                            carStatusManager.setCarReportSuccess(VehicleResponse.getData());
                            refreshFinish();
                        } else if ("1041".equals(resultCode)) {
                            LogUtils.eInfo("======","===刷新获取车辆信息状态值：未登录状态");
                            LogUtils.eInfo("=======", "=====掉线，重新登录===接口为：获取车辆信息==");
                            // For 1041, Type 0 logs in with type 1, which then repeats level 1.
                            // Type 1 logs in with type 2, which then repeats level 2 polling. Any
                            // other Type does nothing.
                            if (Type == 0) {
                                reLogin(new ReLoginListener(1, tcuid, accountid, vin));
                            } else if (Type == 1) {
                                reLogin(new ReLoginListener(2, tcuid, accountid, vin));
                            }
                        } else if ("1011".equals(resultCode)) {
                            LogUtils.eInfo("======","===isRefreshTimeOut:"+isRefreshTimeOut);
                            if(isRefreshTimeOut) {
                                LogUtils.eInfo("======","===刷新获取车辆信息状态值：超时");
                                refreshFinish();
                                EventBusFailBean m = new EventBusFailBean();
                                m.setMsgFail(String.format(mainActivity.getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication),mainActivity.getResources().getString(R.string.str_status_car)));
                                EventBus.getDefault().post(m);   //给首页发送消息

                            }else {
                                LogUtils.eInfo("======","===刷新获取车辆信息状态值：重新调用");
                                final Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The 2000 ms retry follows the same mapping: Type 0
                                        // repeats level 1 and Type 1 repeats level 2 polling.
                                        if (Type == 0) {
                                            getOcuDataLevel1(tcuid, accountid, vin);
                                        } else if (Type == 1) {
                                            getOcuDataLevel2(tcuid, accountid, vin);
                                        }
                                    }
                                }, 2000);
                            }
                        
                        } else {
                            refreshFinish();
                        }
                    }
                } else {// someone wrong or no connect to server.
                    // A transport result other than OK ends the refresh. An OK result carrying
                    // some other response type does nothing.
                    refreshFinish();
                }
            }
        }
    }

    //GetRemoteRefresh回调
    public  class GetRemoteRefreshCallback extends NetBaseListener {

        String tcuid;
        String accountid;
        String vin;

        /**
         * Keeps the identifiers so the follow-up polling or login step can reuse them.
         */
        public GetRemoteRefreshCallback(String tcuid, String accountid, String vin) {
            this.tcuid = tcuid;
            this.accountid = accountid;
            this.vin = vin;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse reponse) {
            // Anything other than an OK result with an NIGetVehicleStatusReportResponse ends the
            // refresh at once.
            if (null != reponse && reponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && null != reponse.getResponse() && reponse.getResponse() instanceof NIGetVehicleStatusReportResponse) {
                NIGetVehicleStatusReportResponse vehicleReportRespnse = (NIGetVehicleStatusReportResponse) reponse.getResponse();
                String resCodeString = vehicleReportRespnse.getResponseCode();

                LogUtils.eInfo("======","===3S刷新通知获取车辆信息resCodeString==="+resCodeString);
                // 2000 moves on to level 2 polling, as in getOcuDataStatusReport. Codes other than
                // 2000, 1014 and 1041 do nothing here.
                if (resCodeString.equals("2000")) {
                    getOcuDataLevel2(tcuid, accountid, vin);
                } else if ("1014".equals(resCodeString)) {
                    EventBusFailBean m = new EventBusFailBean();
                    m.setMsgFail(mainActivity.getResources().getString(R.string.vzt_error_basic_misuseprotectionviolation));
                    EventBus.getDefault().post(m);//post到首页
                    refreshFinish();
                }
                else if (resCodeString.equals("1041")) {//未登录状态 重新登录
                    LogUtils.eInfo("=======", "=====掉线，重新登录===接口为：从车辆请求数据==");
                    // Login type 0 means a successful login repeats getOcuDataStatusReport with
                    // the same identifiers.
                    reLogin(new ReLoginListener(0, tcuid, accountid, vin));
                }
            }
            else{
                refreshFinish();
            }
        }
    }

}
