/*
 * Runs the launch screen's automatic sign-in. When the network is up and a stored user has all
 * seven required fields, it restores that user's login data and starts a chain of asynchronous
 * requests; otherwise it opens the main screen after a fixed delay. Each listener starts the next
 * step on success, in this order: vehicle list, SSO login, recent vehicle status, climatisation
 * details, then battery charging details. The last two are skipped for vehicle category "3". A
 * "1041" reply at the status, climatisation or charging step re-authenticates through reLogin and
 * then repeats that step. The user field and the MyApplication instance carry the loaded user and
 * the fetched data between steps.
 */
package com.brivebex.vzt.library.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.User;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.userManages.LongConnectionManager;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.HTDIDGenerator;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.RepositoryUtils;
import com.brivebex.vzt.library.version.VersionManager;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequest;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsRequestData;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponse;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequest;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsRequestData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponse;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequest;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataRequestData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;
import com.qualatra.vw.net.business.fal.getvehiclestatusreport.bean.NIGetVehicleStatusReportRequest;
import com.qualatra.vw.net.business.sso.NISsoService;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;

import java.util.List;

public class SplashActivity extends FragmentActivity{

    /**
     * Singleton fetched and initialised in onCreate. Every later step reads and writes the shared
     * login state through it.
     */
    AppUserManager appUserManager;

    /**
     * Stored user loaded in onCreate. It stays null when there is no network or no local user
     * name, and the request builders below read its fields directly, so they rely on the chain
     * only starting after onCreate has set a complete user.
     */
    User user;
    /**
     * Display text for the target temperature, built by ClimatisationDetailsListener and copied
     * into MyApplication. It stays empty if that step never succeeds.
     */
    public String mAirDegree = "";
    /**启动页延迟跳转时间*/
    private static final long SPLASH_DELAY_TIME = 3000;
    /**
     * Application object that keeps the climatisation, charging and vehicle status results, so
     * they are still available after this activity finishes.
     */
    MyApplication mApp;
    /**
     * Set on a "2000" climatisation reply even when the reply carries no data, in which case it is
     * null and the placeholder text is shown.
     */
    NIGetClimatisationDetailsResponseData ClimatisationData = null;
    NIGetBatteryChargingDetailsResponseData chargingData = null;
    /**
     * Set only on a "2000" recent vehicle status reply, and handed to MyApplication in two ways.
     */
    NIGetRecentVehicleStatusDataResponseData mVehicleData = null;
    CarStatusManager carStatusManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.vzt_activity_splash_home);
        // The cast requires the app's Application class to be MyApplication; any other class
        // throws ClassCastException here.
        mApp    = (MyApplication)this.getApplication();
        VersionManager.getInstance().init("V094.201808200S", "2");
        appUserManager = AppUserManager.getInstance();
        appUserManager.init(this);
        carStatusManager = CarStatusManager.getInstance();
        carStatusManager.init();
        // Without a network connection no request is tried and the database is not initialised
        // here. The splash only waits SPLASH_DELAY_TIME (3000 ms) and then opens the main screen.
        if (NetWorkUtil.getNetworkStatus(this)) {
            // Initialised before the stored user name and user are read below.
            SQLiteDatabaseManager.init(this);
            String userName = appUserManager.getLocalUserName();
            if (!TextUtils.isEmpty(userName)) {
                user = appUserManager.getUser(userName);
                // All seven fields must be non-empty for the automatic sign-in. One missing value,
                // for example an empty phone, falls back to the delayed opening of the main
                // screen.
                if (user != null && !TextUtils.isEmpty(user.getUserName())
                        && !TextUtils.isEmpty(user.getPwd())
                        && !TextUtils.isEmpty(user.getCarAccountId())
                        && !TextUtils.isEmpty(user.getCarVin())
                        && !TextUtils.isEmpty(user.getEmail())
                        && !TextUtils.isEmpty(user.getPhone())
                        && !TextUtils.isEmpty(user.getClientUserId())) {
                // Copies the stored user into the shared login data, so saveVWLoginInfo and the
                // later requests see the same credentials. The user name is also used as the user
                // id.
                appUserManager.getLoginUserData().setUserId(userName);
                appUserManager.getLoginUserData().setPin(user.getPwd());
                appUserManager.getLoginUserData().setAccountId(user.getCarAccountId());
                appUserManager.getLoginUserData().setVin(user.getCarVin());
                appUserManager.getLoginUserData().setEmail(user.getEmail());
                appUserManager.getLoginUserData().setPhone(user.getPhone());
                appUserManager.getLoginUserData().setClientUserId(user.getClientUserId());
                LogUtils.eInfo("======","=====getClientUserId=0====="+user.getClientUserId());
                LogUtils.eInfo("======","=====getLoginUserData=0====="+appUserManager.getLoginUserData().getClientUserId());
                AppUserManager.getInstance().saveVWLoginInfo(this);
                // Starts the asynchronous chain. No delayed message is queued on this path, so the
                // splash only closes when a listener calls startMainActivity.
                requestUserVehicleList(userName);
                RepositoryUtils.start();
                } else {
                    // Message what 1 is the only value handleMessage acts on; it opens the main
                    // screen after the delay.
                    handler.sendEmptyMessageDelayed(1, SPLASH_DELAY_TIME);
                }
            }else {
                handler.sendEmptyMessageDelayed(1, SPLASH_DELAY_TIME);
            }
        } else {
            handler.sendEmptyMessageDelayed(1, SPLASH_DELAY_TIME);
        }


    }

    /**
     * Asks for every vehicle of the user, using operation type "All". The listener keeps userId so
     * the reply is saved under the same name.
     */
    private void requestUserVehicleList(String userId){
        LogUtils.eInfo("====","=传入参数UserId=="+userId);
        NIGetUserVehicleRequest falRequest = new NIGetUserVehicleRequest();
        NIGetUserVehicleRequestData requestData =new NIGetUserVehicleRequestData();
        requestData.setUserId(userId);
        requestData.setOperationType("All");
        falRequest.setData(requestData);
        NIVWTspService.getInstance().getUserVehicle(falRequest, new UserVehicleListener(userId));
    }

    /**
     * Handles the vehicle list reply. Only a "2000" reply with data moves on to the SSO login; the
     * other handled outcomes open the main screen.
     */
    private class UserVehicleListener extends NetBaseListener {
        String userName;
        public UserVehicleListener(String userName){
            this.userName = userName;
        }

        @Override
        public void onPreExecute() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onCallback(NetBaseResponse response) {
            if(response != null){
                try {
                    // Transport-level result; the service's own response code is checked
                    // separately below.
                    int resuleCode = response.getResuleCode();
                    if(resuleCode == NetBaseResponse.RESULT_CODE_OK){//请求成功
                        if (response.getResponse() != null && response.getResponse() instanceof NIGetUserVehicleResponse) {
                            final NIGetUserVehicleResponse userVehicleResponse = (NIGetUserVehicleResponse) response.getResponse();
                            if ("2000".equals(userVehicleResponse.getResponseCode())) {//请求成功并成功解析
                                final NIGetUserVehicleResponseData data = userVehicleResponse.getData();
                                if (data != null) {
                                    // An empty data body opens the main screen instead.
                                    getUserVehicleListSuccessful(userName, userVehicleResponse);
                                } else {
                                    startMainActivity();
                                }
                            }else if("1041".equals(userVehicleResponse.getResponseCode())){
                                // Unlike the later steps, "1041" here does not re-authenticate. It
                                // opens the main screen the same as any other code.
                                startMainActivity();
                            } else {
                                startMainActivity();
                            }
                        }
                    } else {
                        startMainActivity();
                    }
                }catch(Exception ex){
                    LogUtils.eInfo(SplashActivity.class.getSimpleName(), ex.getMessage(), ex);
                    startMainActivity();
                }
            }
        }
    }

    /**
     * Stores the account list and marks the stored user's VIN as current. It creates the USER_INFO
     * table when it does not exist yet, before saveCarVinToUser runs, and then continues with the
     * SSO login. Nothing happens when the response or its data is null.
     */
    private void getUserVehicleListSuccessful(String userName, NIGetUserVehicleResponse userVehicleResponse){
        LogUtils.eInfo("====","===getUserVehicleListSuccessful=====");
        if (userVehicleResponse != null && userVehicleResponse.getData() != null) {
            List<NIAccount> accountList = userVehicleResponse.getData().getAccountList();
            appUserManager.setAccountList(accountList);
            appUserManager.setCurrCarVin(user.getCarVin());
            if (!AppUserManager.getInstance().isExistTable("USER_INFO")) {
                AppUserManager.getInstance().createTable();
            }
            appUserManager.saveCarVinToUser(userName, accountList);
            loginNaviInfo();
        }
    }

    /**
     * Sends the SSO login with the VW id as user id and the login data's htdid as token. When that
     * htdid is empty, the fixed literal below is sent as the token instead.
     */
    private void loginNaviInfo() {
        NISsoLoginRequestData data = new NISsoLoginRequestData();
        String vwID = appUserManager.getVWId();
        data.setUserId(vwID);
        String htdid  = "";
        if(appUserManager != null && appUserManager.getLoginUserData() != null) {
            htdid = appUserManager.getLoginUserData().getHtdid();
        }
        if (AppUserManager.isEmpty(htdid)) {
            htdid = "vwhtdid";
        }
        data.setToken(htdid);
        NISsoLoginRequest request = new NISsoLoginRequest();
        request.setData(data);
        // The reply goes to LoginNetBaseListener, which saves the token and continues with goNext.
        NISsoService.getInstance().login(request , new LoginNetBaseListener());
    }

    /**
     * 空调详情请求回调
     */
    private class ClimatisationDetailsListener extends NetBaseListener{

        @Override
        public void onPreExecute() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onCallback(NetBaseResponse response) {
            // A null response is ignored and no step follows.
            if(response != null){
                int code = response.getResuleCode();
                LogUtils.eInfo("====","===ClimatisationDetailsListener===" + code);
                if(code == NetBaseResponse.RESULT_CODE_OK){//请求成功
                    if(response.getResponse() != null && response.getResponse() instanceof NIGetClimatisationDetailsResponse){
                        NIGetClimatisationDetailsResponse ClimatisationDetailsResponse = (NIGetClimatisationDetailsResponse) response.getResponse();
                        String resultCode = ClimatisationDetailsResponse.getResponseCode();
                        LogUtils.eInfo("====","===ClimatisationDetailsListener==resultCode=" + resultCode);
                        if("2000".equals(resultCode)){//请求成功并成功解析
                            LogUtils.eInfo("=========","====调用空调接口成功====="+ClimatisationDetailsResponse.getData());
                            // Stored even when null; MyApplication then receives null and the
                            // placeholder text below is used.
                            ClimatisationData =  ClimatisationDetailsResponse.getData();
                            mApp.setClimatisationData(ClimatisationData);
                            NITargetTemperature targetTemperature = ClimatisationData != null ? ClimatisationData.getTargetTemperature() : null;
                            if(targetTemperature != null){
                                String clima = targetTemperature.getMeasurementValue();
                                // 开尔文值（×10）换算为摄氏度
                                Double degree = Double.parseDouble(clima)/10 - 273;
                                // Example: a measurement value of "2950" gives 2950 / 10 - 273 =
                                // 22.0, which falls in the middle band and is formatted through
                                // str_left_menu_air. "2885" gives 15.5 and shows LO; "3030" gives
                                // 30.0 and shows HI.
                                if (degree <= 15.5) {
                                    mAirDegree = "LO " + getResources().getString(R.string.vzt_TASK_EV_Comfort);
                                }else if (degree > 15.5 && degree < 30) {
                                    mAirDegree = String.format(getResources().getString(R.string.str_left_menu_air), CommonUtil.doubleToString(degree));
                                }else if (degree >= 30) {
                                    mAirDegree = "HI " + getResources().getString(R.string.vzt_TASK_EV_Comfort);
                                }
                            }else{
                                // Used when the reply has no data or no target temperature, so the
                                // text is never left empty after a "2000" reply.
                                mAirDegree = "--- " + getResources().getString(R.string.vzt_TASK_EV_Comfort);
                            }
                            // Saved before the charging request, so MyApplication has the text
                            // whichever way the charging step ends.
                            mApp.setmAirDegree(mAirDegree);
                            // 调用车辆充电信息接口
                            getCharingDetails();
                        }else if("1041".equals(resultCode)){
                            // Re-authenticates with type 1, so LoginListener repeats this
                            // climatisation request after a "2000" authentication.
                            reLogin(1);
                        }else{
                            startMainActivity();
                        }
                    }
                } else {
                    startMainActivity();
                }
            }
        }
    }


    /**重新认证，成功后按type继续请求*/
    public void reLogin(final int type){
        LogUtils.eInfo("====","===reLogin===" + type);
        try{
            // Builds the authentication request from the stored user's name and pin, with type
            // "primary". The same request data becomes the current login data before it is sent.
            NIAuthenticateRequest r = new NIAuthenticateRequest();
            NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
            rdata.setAccountId(user.getUserName());
            // Empty when the stored user has no car htdid; otherwise it is a hash of the pin and
            // that htdid.
            String htdid = getHtdid(user.getUserName(), user.getPwd());
            rdata.setHtdid(htdid);
            rdata.setPin(user.getPwd());
            rdata.setType("primary");
            rdata.setUserId(user.getUserName());
            r.setData(rdata);
            AppUserManager.getInstance().setLoginUserData(rdata);
            // The type passed in tells LoginListener which request to repeat.
            NIVWTspService.getInstance().authenticate(r, new LoginListener(type));
        }catch(Exception e){
            // A failure while building or sending the request is logged, and no further step is
            // started.
            LogUtils.eInfo(SplashActivity.class.getSimpleName(), e);
        }
    }

    /**
     * Reads the user again from the manager by name rather than using the field. It returns an
     * empty string when the manager, the user or its car htdid is missing; otherwise it returns
     * HTDIDGenerator's hash of the pin with the stored htdid.
     */
    private String getHtdid(String userName,String pin){
        String htdid = "";
        if(appUserManager != null){
            User user = appUserManager.getUser(userName);
            if(user != null){
                htdid = user.getCarHtdid();
                if(!TextUtils.isEmpty(htdid)){
                    htdid = HTDIDGenerator.generateHTDIDHashValue(pin, htdid);
                }
            }
        }
        return htdid;
    }

    private class LoginListener extends NetBaseListener{
        /**
         * Which step to repeat after re-authentication: 0 is vehicle status, 1 is climatisation
         * details and 2 is charging details.
         */
        int type = 0;
        public LoginListener(int type){
            this.type = type;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            // Only a "2000" authentication result moves on. Any other result opens the main
            // screen; an exception leaves the splash without opening it.
            if (response != null) {
                try {
                    NIAuthenticateResponse loginResponse;
                    int code = response.getResuleCode();
                    if (code == NetBaseResponse.RESULT_CODE_OK) {// 请求成功
                        if (response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {
                            loginResponse = (NIAuthenticateResponse) response.getResponse();
                            String resultCode = loginResponse.getResponseCode();
                            if ("2000".equals(resultCode)) {// 请求成功并成功解析
                                switch (type) {
                                    case 0:
                                        // 查询车辆信息接口
                                        getOcuDataReport2();
                                        break;
                                    case 1:
                                        // 调用获取空调详情接口
                                        getClimatisationDetails();
                                        break;
                                    case 2:
                                    // 调用车辆充电信息接口
                                        getCharingDetails();
                                        break;
                                    // Any other type ends the chain without opening a screen.
                                    default:
                                        break;
                                    }
                            } else {
                                startMainActivity();
                            }
                        }
                    } else {
                        startMainActivity();
                    }
                } catch (Exception ex) {
                    LogUtils.eInfo(getClass().getSimpleName(), ex);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void getOcuDataReport2() {
        LogUtils.eInfo("====","===getOcuDataReport2=====");
        NIGetVehicleStatusReportRequest requesttest = new NIGetVehicleStatusReportRequest();
        // A vehicle status report request is created only to take a transaction id from its
        // header. That id becomes the event transaction id of the recent status request.
        String mGetStatusTransId = requesttest.getHeader().getTransactionId();
        NIGetRecentVehicleStatusDataRequest request = new NIGetRecentVehicleStatusDataRequest();
        NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();
        data.setAccountId(user.getCarAccountId());
        data.setEventTransactionId(mGetStatusTransId);
        data.setTcuid(user.getCarTcuId());
        data.setVin(user.getCarVin());
        request.setData(data);
        NIVWTspService.getInstance().getRecentVehicleStatusData(request ,new GetReportListener());
    }

    private class GetReportListener extends NetBaseListener{

        @Override
        public void onPreExecute() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onCallback(NetBaseResponse response) {
            if(response != null){
                int code = response.getResuleCode();
                LogUtils.eInfo("====","===GetReportListener====="+code);
                if(code == NetBaseResponse.RESULT_CODE_OK){//请求成功
                    if(response.getResponse() != null && response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse){
                        NIGetRecentVehicleStatusDataResponse  VehicleResponse = (NIGetRecentVehicleStatusDataResponse)response.getResponse();
                        String resultCode = VehicleResponse.getResponseCode();
                        LogUtils.eInfo("====","===GetReportListener==resultCode==="+resultCode);
                        if("2000".equals(resultCode)){//请求成功并成功解析
                            mVehicleData = VehicleResponse.getData();
                            mApp.setmVehicleData(mVehicleData);
                            MyApplication.getInstance().setVehicleInfo(mVehicleData);
                            NIAccount account = AppUserManager.getInstance().getCurrAccount();
                            // Vehicle category "3" skips the climatisation and charging requests
                            // and finishes sign-in here. Every other category continues with
                            // climatisation details.
                            if (!"3".equals(account.getVehicleDetails().getVehicleCategory())) {
                                // 调用获取空调详情接口
                                getClimatisationDetails();
                            }else {
                                // Marks the user as logged in with identity 1, the same as the end
                                // of the charging step.
                                appUserManager.setLogin(true);
                                appUserManager.setLoginIdentity(1);
                                startMainActivity();
                            }
                        }else if("1041".equals(resultCode)){
                            // Re-authenticates with type 0, so the status request is sent again
                            // after a "2000" authentication.
                            reLogin(0);
                        }else{
                            startMainActivity();
                        }
                    }
                } else {
                    startMainActivity();
                }
            }

        }
    }


    /**
     * 发送获取空调详情命令
     */
    public void getClimatisationDetails() {
        // The reply goes to ClimatisationDetailsListener, which continues with the charging
        // request on success.
        NIGetClimatisationDetailsRequest request = getClimatisationDetailsRequest();
        NIVWTspService.getInstance().getClimatisationDetails(request ,new ClimatisationDetailsListener());
    }

    /**
     * 获取空调详情请求
     */
    public NIGetClimatisationDetailsRequest getClimatisationDetailsRequest() {
        NIGetClimatisationDetailsRequest request = new NIGetClimatisationDetailsRequest();
        NIGetClimatisationDetailsRequestData data = getClimatisationDetailsRequestData();
        request.setData(data);
        // Demo mode is switched off, so the request targets the stored vehicle.
        request.setDemoMode(false);
        return request;
    }

    /**
     * 获取空调详情请求请求数据
     */
    private NIGetClimatisationDetailsRequestData getClimatisationDetailsRequestData() {
        // Uses the stored user's account id, TCU id and VIN. The three values are logged before
        // the request data is returned.
        NIGetClimatisationDetailsRequestData data = new NIGetClimatisationDetailsRequestData();
        data.setClimatDetailAccountId(user.getCarAccountId());
        data.setClimatDetailTcuId(user.getCarTcuId());
        data.setClimatDetailVin(user.getCarVin());
        LogUtils.eInfo("======","===getClimatDetailAccountId==="+data.getClimatDetailAccountId());
        LogUtils.eInfo("======","===getClimatDetailTcuId==="+data.getClimatDetailTcuId());
        LogUtils.eInfo("======","===getClimatDetailVin==="+data.getClimatDetailVin());
        return data;
    }

    /**
     * 发送充电详情查询命令
     */
    public void getCharingDetails() {
        LogUtils.eInfo("====","===getCharingDetails===");
        // Last request of the chain; its listener ends sign-in on success.
        NIGetBatteryChargingDetailsRequest request = new NIGetBatteryChargingDetailsRequest();
        NIGetBatteryChargingDetailsRequestData data = new NIGetBatteryChargingDetailsRequestData();
        data.setAccountId(user.getCarAccountId());
        data.setTcuId(user.getCarTcuId());
        data.setVin(user.getCarVin());
        request.setData(data);
        NIVWTspService.getInstance().getBatteryChargingDetail(request, new CharingDetailsListener());
    }


    private class CharingDetailsListener extends NetBaseListener {

        @Override
        public void onPreExecute() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                int code = response.getResuleCode();
                LogUtils.eInfo("====","===CharingDetailsListener===" +code);
                if(code == NetBaseResponse.RESULT_CODE_OK){//请求成功
                    if (response.getResponse() != null
                            && response.getResponse() instanceof NIGetBatteryChargingDetailsResponse) {
                        NIGetBatteryChargingDetailsResponse chargingDetailsResponse = (NIGetBatteryChargingDetailsResponse) response
                                .getResponse();
                        String resultCode = chargingDetailsResponse.getResponseCode();
                        LogUtils.eInfo("====","===CharingDetailsListener==resultCode="+resultCode);
                        if ("2000".equals(resultCode)) {// 请求成功并成功解析
                            LogUtils.eInfo("=========","====调用充电接口成功====="+chargingDetailsResponse.getData());
                            // Saved in the field and in MyApplication before the main screen
                            // opens.
                            chargingData = chargingDetailsResponse.getData();
                            mApp.setChargingData(chargingData);
                            // Successful end of the whole chain: the user is marked as logged in
                            // with identity 1 before the main screen opens.
                            appUserManager.setLogin(true);
                            appUserManager.setLoginIdentity(1);
                            startMainActivity();
                        } else if ("1041".equals(resultCode)) {
                            // Re-authenticates with type 2, so this charging request is sent again
                            // after a "2000" authentication.
                            reLogin(2);
                        } else{
                            startMainActivity();
                        }
                    }
                } else {
                    startMainActivity();
                }
            }
        }
    }


    /**
     * 登录api请求返回类
     */
    private class LoginNetBaseListener extends NetBaseListener{

        @Override
        public void onPreExecute() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onCallback(NetBaseResponse response) {
            if(response != null){
                try{
                    int resuleCode = response.getResuleCode();
                    if(resuleCode == NetBaseResponse.RESULT_CODE_OK){//请求成功
                        if(response.getResponse() != null && response.getResponse() instanceof NISsoLoginResponse){
                            NISsoLoginResponse ssoResponse = (NISsoLoginResponse)response.getResponse();
                            // A header code of 0 means login succeeded. Any other code opens the
                            // main screen.
                            if(ssoResponse.getHeader().getCode() == 0){//登录成功
                                // The token is saved in the SSO service and then read back from
                                // it, so AppUserManager gets the value the service holds.
                                NISsoService.getInstance().saveVwToken(ssoResponse.getData().getVwToken());
                                String vwToken = NISsoService.getInstance().getVwToken();
                                AppUserManager.getInstance().setVwToken(vwToken);
                                // The VW id serves as the client user id for the push connection.
                                String clientUserId = AppUserManager.getInstance().getVWId();
                                // Login info is saved before the push connection starts and before
                                // the status request.
                                AppUserManager.getInstance().saveNILoginInfo(SplashActivity.this);
                                // The push connection only starts for a paired user; an unpaired
                                // user still continues with goNext.
                                if(isPairingSuccess(user)){//已配对则开启长链接
                                    startPushConnection(clientUserId, vwToken);
                                }
                                goNext();
                            } else {
                                startMainActivity();
                            }
                        }
                    } else {
                        startMainActivity();
                    }
                }catch(Exception e){
                    // Any exception while handling the SSO reply, including one from goNext or the
                    // status request it sends, opens the main screen.
                    startMainActivity();
                }
            }
        }
    }


    /**
     * Updates the stored account entry after the SSO login and then requests the recent vehicle
     * status.
     */
    public void goNext() {
        //登录Vw成功并获取到Token，更新账户信息
        LogUtils.eInfo("====","===goNext=====");
        // Passes the current time in milliseconds as a string, the user name, and the alias of the
        // account matching the stored VIN. getAccount has to return an account with account info
        // for that VIN.
        appUserManager.updataNIAccount(String.valueOf(System.currentTimeMillis()), user.getUserName(),
                appUserManager.getAccount(user.getCarVin()).getAccountInfo().getAlias());
        //获取车辆信息接口
        getOcuDataReport2();
    }


    /**
     * 开启长链接
     */
    private void startPushConnection(String clientUserId, String vwTokenId) {
        // Calls logoutBackEnd on the manager before startConnection opens the long connection with
        // the client id and token.
        LongConnectionManager manager = LongConnectionManager.getInstance(this);
        manager.logoutBackEnd();
        manager.startConnection(clientUserId, vwTokenId);
    }

    /**
     * 判断是否配对成功
     */
    private boolean isPairingSuccess(User user) {
        // Returns true only when the pairing status is 1. A null user, status 0 or any other value
        // gives false.
        boolean isPairing = false;
        if (user == null) {
        } else {
            int pairingStatus = user.getIsPairing();
            if (pairingStatus == 1) {// 已经配对
                isPairing = true;
            } else if (pairingStatus == 0) {// 未配对
                isPairing = false;
            }
        }
        return isPairing;
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on
     * that thread's looper. It only reacts to what 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    startMainActivity();
                    break;
            }
        }
    };

    /**
     * Shared end point of all outcomes: it opens the home screen and finishes this activity, so
     * the splash does not stay in the back stack.
     */
    public void startMainActivity(){
        HomeMainActivity.startMainActivity(this);
        finish();
    }
}
