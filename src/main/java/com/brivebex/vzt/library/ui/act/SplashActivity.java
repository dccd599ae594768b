/*
 * Runs sign-in behind a splash screen. It takes a user name and password from the launching intent
 * and picks a path by whether a private key is stored for that user. The returning-user path
 * authenticates with the stored cert, saves the returned security token, loads the vehicle
 * accounts and then the user's details. The first-time path authenticates, loads user info and
 * hands off to a disclaimer screen. A parallel set of methods does the login and vehicle lookup
 * through NIVWTspService with typed listeners, and the callbacks of both paths share the
 * activity's credential, account-list and vehicle-success fields. Most failures go through
 * loginFailed, which posts an EventBusLoginFailBean and closes the screen.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.mapManages.MarkPointManager;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.event.EventBusLoginFailBean;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.HTDIDGenerator;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends SimpleTitleActivity {
    private String mUserName = "";
    private String mPassWord = "";
    /**
     * Starts as an empty list in initView, so handing it on before any vehicle response arrives
     * passes an empty list rather than null; it is replaced wholesale when a vehicle response is
     * parsed.
     */
    List<NIAccount> accountList;
    /**
     * Gate read by goNext: cleared just before each vehicle request and set only when a vehicle
     * response parses with the success code, so goNext reports a failure unless the current
     * request succeeded.
     */
    private boolean isGetUserVechileSuccess;
    CarStatusManager carStatusManager;
    AppUserManager appUserManager;
    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy only when it
     * still points at that same instance.
     */
    public static SplashActivity activity;
    /**
     * Intent extra keys shared by startSplashactivity, which writes them, and initView, which
     * reads them back.
     */
    public static String BUNDLE_USERNAME = "username";
    public static String BUNDLE_PASSWORD = "password";

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        // 隐藏顶部的按钮
        setRelaGone();
        // The request executor may have been shut down by an earlier session; it is re-initialised
        // here before any request below is queued.
        if (NIRequestExecutor.isShutdown()) {
            NIRequestExecutor.init();
        }
        // Calls getExtras() without a null check, so the activity must be started with both extras
        // present, as startSplashactivity does.
        mUserName = getIntent().getExtras().getString(BUNDLE_USERNAME);
        mPassWord = getIntent().getExtras().getString(BUNDLE_PASSWORD);
        accountList = new ArrayList<NIAccount>();
        carStatusManager = CarStatusManager.getInstance();
        // The car status manager is initialised against the home screen's static activity rather
        // than this one, so that screen's reference must already be set.
        carStatusManager.init(HomeMainActivity.mainActivity);
        appUserManager = AppUserManager.getInstance();
        appUserManager.init(this);
        activity = this;
        // 进行认证
        SharedPreferencesHelper.getInstance().put("userName", mUserName);
        SharedPreferencesHelper.getInstance().put("password", mPassWord);
        // The private key is stored per user under the user name followed by "privateKey". Null or
        // empty means this user has not completed the first-time flow, so the full authentication
        // runs; otherwise the shorter login path is used.
        String privateKey = (String) SharedPreferencesHelper.getInstance().getSharedPreference(mUserName + "privateKey", null);
        if ("".equals(privateKey) || privateKey == null) {
            authentication(mUserName, mPassWord);
        } else {
            login();
        }
    }

    /**
     * 注册认证
     */
    private void login() {
        // Unlike authentication, this path sends the request with the stored "cert" value, using
        // the overload of VWNewAsyncTask.execute that takes a cert argument.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String xml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key, mUserName, mPassWord, HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Authenticate, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // The app user name is set before the response is checked, so it is updated even
                // when the login then fails.
                setAppUserName(mUserName);
                if (response != null) {
                    String security = SoapResponseXml.getSecurityData(response);
                    // A null or empty security token counts as failure. A non-empty token is saved
                    // under "security", where getUserInfo later reads it back instead of taking it
                    // as a parameter.
                    if (security != null && !"".equals(security)) {
                        SharedPreferencesHelper.getInstance().put("security", security);
                        if (null != getAppUserManager() && getAppUserManager().getLoginUserData() != null) {
                            // Vin and account id are reset to empty here; the real values are
                            // filled in later from the vehicle list in startRefreshSplas.
                            String vin = "";
                            String accountId = "";
                            SharedPreferencesHelper.getInstance().put("userName", mUserName);
                            SharedPreferencesHelper.getInstance().put("password", mPassWord);
                            getAppUserManager().getLoginUserData().setUserId(mUserName);
                            getAppUserManager().getLoginUserData().setAccountId(accountId);
                            getAppUserManager().getLoginUserData().setVin(vin);
                            AppUserManager.getInstance().saveVWLoginInfo(SplashActivity.this);
                        }
                        // Continues the chain with the fresh token: the vehicle list comes next,
                        // and only after it the user details.
                        VehicleDetail(security);
                    } else {
                        loginFailed(1, "");
                    }
                } else {
                    loginFailed(1, "");
                }
            }

            @Override
            public void onFail() {
                loginFailed(1, "");
            }
        });
    }

    /**
     * 获取车辆列表
     */
    private void VehicleDetail(String security) {
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        // "All" is the operation type, matching the value requestUserVehicleList sends through the
        // service-based path.
        String xml = HttpXmlUtils.getVehicleDetailXml(HttpCommonInfo.Api_Key, security, mUserName, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp(), "All");
        // Cleared before sending so that a stale true from an earlier attempt cannot let goNext
        // proceed if this request fails.
        isGetUserVechileSuccess = false;
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_VehicleDetailServiceV5_2, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetUserVehicles, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("VehicleDetailV5_2===", "====response===" + response);
                if (response != null) {
                    Map<String, String> map = new HashMap<>();
                    // The two map entries name the enclosing response elements that
                    // SoapResponseXml looks in for the response code; each operation passes its
                    // own pair.
                    map.put(SoapResponseXml.bodyOne, "GetUserVehiclesResponse");
                    map.put(SoapResponseXml.bodyTwo, "GetUserVehiclesV5_2");
                    String security = SoapResponseXml.getResponseCodeData(response, map);
                    if (HttpCommonInfo.ResponseCode.equals(security)) {
                        accountList = SoapResponseXml.getVehicleDetailData(response);
                        isGetUserVechileSuccess = true;
                        // Existing map markers are cleared because the account list they came from
                        // is being replaced.
                        MarkPointManager.getInstance().clearMarkers();
                        if (getAppUserManager() != null) {
                            LogUtils.eInfo("=====", "======accountList=1111===");
                            getAppUserManager().setAccountList(accountList);
                            // The USER_INFO table is created on demand before saveCarVinToUser
                            // writes the vins of this account list into it.
                            if (!AppUserManager.getInstance().isExistTable("USER_INFO")) {
                                LogUtils.eInfo("=====", "======222222====");
                                AppUserManager.getInstance().createTable();
                            }
                            getAppUserManager().saveCarVinToUser(mUserName, accountList);
                        }
                        // goNext runs before getUserInfo, so the navigation decision does not wait
                        // for the user-detail request, whose result only updates stored profile
                        // fields.
                        goNext(mUserName);
                        getUserInfo();
                    } else {
                        loginFailed(1, "");
                    }
                } else {
                    loginFailed(1, "");
                }
            }
            @Override
            public void onFail() {
                loginFailed(1, "");
            }
        });
    }

    /**
     * 获取用户所有信息
     */
    private void getUserInfo() {
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        // Reads the token saved by login's success handler, so this must run after that handler
        // has stored "security".
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String xml = HttpXmlUtils.getUserInfoSecurityRequestXml(HttpCommonInfo.Api_Key, security, mUserName, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_UserInfoServiceV5_0, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetAssetDetails, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // The response body is extracted for logging before the null check below, so a
                // null response reaches SoapResponseXml here first.
                LogUtils.eInfo("UserInfoServiceV5_0===", "====response===" + SoapResponseXml.getResponseBodyData(response));
                if (response != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(SoapResponseXml.bodyOne, "GetAssetDetailsResponse");
                    map.put(SoapResponseXml.bodyTwo, "GetAssetDetailsResponse");
                    String obj = SoapResponseXml.getResponseCodeData(response, map);
                    // Only a success code updates anything. Other codes and onFail are ignored
                    // without calling loginFailed, because navigation has already been decided by
                    // goNext.
                    if (HttpCommonInfo.ResponseCode.equals(obj)) {
                        User user = SoapResponseXml.getUserInfoIDData(response, map);
                        BaseUserInfo.getDefault().setmEmail(user.getEmail());
                        BaseUserInfo.getDefault().setmMobile(user.getPhone());
                        // The client user id is written to three places: the shared BaseUserInfo,
                        // the login user data and the "clientUserIdLocalName" preference.
                        BaseUserInfo.getDefault().setUserId(user.getClientUserId());
                        AppUserManager.getInstance().getLoginUserData().setClientUserId(user.getClientUserId());
                        AppUserManager.getInstance().getLoginUserData().setPhone(user.getPhone());
                        SharedPreferencesHelper.getInstance().put("clientUserIdLocalName", user.getClientUserId());
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 注册认证
     */
    private void authentication(String userName, String password) {

        // The request data is not sent here; it is stored as the login user data so that later
        // steps can fill in its user, email and phone fields. Both account id and user id take the
        // user name, and the pin is the password.
        NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
        rdata.setAccountId(userName);
        rdata.setHtdid("");
        rdata.setPin(password);
        rdata.setType("primary");
        rdata.setUserId(userName);
        LogUtils.eInfo("======", "====userName===" + userName);
        // uid直接设置为用户名
        AppUserManager.getInstance().setLoginUserData(rdata);
        String xml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key, userName, password, HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
        // This execute overload takes no cert, as expected for a first-time user who does not yet
        // have one.
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2, xml, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Authenticate, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(SoapResponseXml.bodyOne, "AuthenticateResponse");
                    map.put(SoapResponseXml.bodyTwo, "Response");
                    // getString(String) turns a missing token or the text "null" into "" and
                    // strips literal backslash-n sequences, so userInfo receives a cleaned token.
                    String security = getString(SoapResponseXml.getSecurityData(response));
                    // Outcomes are checked in order: the success code continues to userInfo; the
                    // security code gives a message looked up from that code; "1003" opens the car
                    // chooser; anything else is the generic try-later failure.
                    if (HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getAuthorizationResponseCodeData(response, map))) {
                        userInfo(security, userName);
                    } else if (HttpCommonInfo.ResponseCode_Security4230001.equals(SoapResponseXml.getResponseCodeData(response, map))) {
                        loginFailed(0, HttpCommonInfo.ResponseCode_Security4230001);
                    } else if ("1003".equals(SoapResponseXml.getAuthorizationResponseCodeData(response, map))) {
                        // On this path accountList is still the empty list created in initView, so
                        // the chooser opens with no accounts.
                        CarChooseListActivity.startCarChooseListActivity(SplashActivity.this, mUserName, (ArrayList) accountList, false);
                        finish();
                    } else {
                        loginFailed(1, "");
                    }
                } else {
                    loginFailed(1, "");
                }
            }

            @Override
            public void onFail() {
                loginFailed(1, "");
            }
        });

    }

    private void userInfo(String security, String userName) {
        setAppUserName(userName);
        String xml = HttpXmlUtils.getUserInfoRequestXml(HttpCommonInfo.Api_Key, security, userName, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
        // Sends the user-info request with the token from authentication, again without a cert,
        // and reuses Operations_Authenticate as the operation.
        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_UserInfoServiceV5_0, xml, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Authenticate, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                setAppUserName(mUserName);
                if (response != null) {
                    // The token from this response replaces the one stored earlier, so later
                    // requests use the newest token.
                    String security = getString(SoapResponseXml.getSecurityData(response));
                    if (security != null && !"".equals(security)) {
                        SharedPreferencesHelper.getInstance().put("security", security);
                        // Email and phone come back as separate maps, each with a value under its
                        // own key plus its own "CommunicationToken", which are stored under
                        // separate preference keys.
                        Map<String, String> Email = SoapResponseXml.getEmailData(response);
                        Map<String, String> phone = SoapResponseXml.getPhoneData(response);
                        String communicationToken = Email.get("CommunicationToken");
                        if (null != getAppUserManager() && getAppUserManager().getLoginUserData() != null) {
                            getAppUserManager().getLoginUserData().setUserId(userName);
                            SharedPreferencesHelper.getInstance().put("userName", mUserName);
                            getAppUserManager().getLoginUserData().setEmail(Email.get("Email"));
                            SharedPreferencesHelper.getInstance().put("Emain_CommunicationTOken", Email.get("CommunicationToken"));
                            getAppUserManager().getLoginUserData().setPhone(phone.get("Phone"));
                            SharedPreferencesHelper.getInstance().put("Phone_CommunicationTOken", phone.get("CommunicationToken"));
                            BaseUserInfo.getDefault().setmEmail(Email.get("Email"));
                            BaseUserInfo.getDefault().setmMobile(phone.get("Phone"));
                            AppUserManager.getInstance().saveVWLoginInfo(SplashActivity.this);
                            // Writes the phone number into the stored user record keyed by user
                            // name, after saveVWLoginInfo has saved the login data.
                            AppUserManager.getInstance().updataPhoneToUser(phone.get("Phone"), userName);
                        }
                        // A first-time user continues to the disclaimer screen with the same
                        // credentials, and this activity closes.
                        DisclaimerActivity.startDisclaimerActivity(SplashActivity.this, mUserName, mPassWord);
                        finish();
                    } else {
                        loginFailed(1, "");
                    }
                } else {
                    loginFailed(1, "");
                }
            }

            @Override
            public void onFail() {
                loginFailed(1, "");
            }
        });
    }

    /**
     * 移动设备注册配对，成功后获取CertID
     */
    private void mobileDevice(String security, String userName, String communicationToken) {
        String transactionId = HttpCommonInfo.getTranceId();
        String timestamp = HttpCommonInfo.getTranceTimestamp();
        String organization = "VW";
        String region = "China";
        String applicationName = "Android";
        // Organization, region and application name are fixed strings sent as-is with the user
        // name and communication token to the pairing service.
        String xml = HttpXmlUtils.getMobileDeviceRegisterPairingRequestXml(HttpCommonInfo.Api_Key, security, HttpCommonInfo.SOURCENAME, transactionId, timestamp, organization, region, applicationName, userName, communicationToken);
        VWNewAsyncTask.execute(HttpCommonInfo.MobileDeviceRegisterPairingServiceV6_0, xml, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Registration, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    // The security token from the pairing response is passed straight to
                    // securityService, chaining the cert-id request. A null response or onFail
                    // stops the chain silently.
                    securityService(SoapResponseXml.getSecurityData(response));
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取CertID
     */
    private void securityService(String security) {
        String transactionId = HttpCommonInfo.getTranceId();
        String timestamp = HttpCommonInfo.getTranceTimestamp();
        String organization = "VW";
        String region = "China";
        String applicationName = "Android";
        String xml = HttpXmlUtils.getSecurityServiceRequestXml(HttpCommonInfo.Api_Key, security, HttpCommonInfo.SOURCENAME, transactionId, timestamp, organization, region, applicationName);

        VWNewAsyncTask.execute(HttpCommonInfo.SecurityServiceV6_0, xml, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetCertID, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {

                if (response != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(SoapResponseXml.bodyOne, "GetCertIDResponse");
                    map.put(SoapResponseXml.bodyTwo, "GetCertID");
                    String obj = SoapResponseXml.getResponseCodeData(response, map);
                    // Only a success code stores the parsed cert id under the "certID" preference;
                    // any other outcome leaves that preference unchanged.
                    if (HttpCommonInfo.ResponseCode.equals(obj)) {
                        String certId = SoapResponseXml.getCertIdData(response);
                        SharedPreferencesHelper.getInstance().put("certID", certId);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * This overload takes a String, so calls with a resource id, as in loginFailed, still go to
     * the inherited getString(int). Example: a token of ab\ncd, where the two characters are a
     * backslash and n rather than a newline, comes back as abcd; null, "" and "null" all come back
     * as "".
     */
    private String getString(String source) {
        if (TextUtils.isEmpty(source) || "null".equals(source)) {
            source = "";
        } else {
            if (source.contains("\\n")) {
                source = source.replace("\\n", "");
            }
        }
        return source;
    }

    private void loginRequest(String userName, String password) {
        try {
            // With no network it reports through the same EventBus failure event as loginFailed,
            // with a no-network message, and closes without sending anything.
            if (!NetWorkUtil.getNetworkStatus(this)) {
                EventBus.getDefault().post(new EventBusLoginFailBean(getResources().getString(R.string.str_no_network)));
                finish();
                return;
            }
            NIAuthenticateRequest request = new NIAuthenticateRequest();
            NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
            rdata.setAccountId(userName);
            rdata.setHtdid("");
            rdata.setPin(password);
            rdata.setType("primary");
            rdata.setUserId(userName);
            request.setData(rdata);
            LogUtils.eInfo("======", "====userName===" + userName);
            AppUserManager.getInstance().setLoginUserData(rdata);
            // The callback is handled by LoginListener, which keeps the user name so the response
            // can be tied to the name that was submitted.
            NIVWTspService.getInstance().authenticate(request, new LoginListener(userName));
        } catch (Exception e) {
            LogUtils.eInfo(SplashActivity.class.getSimpleName(), e);
        }
    }

    /**
     * Turns the service's authenticate result into the next step: a success code loads the vehicle
     * list, and other outcomes call loginFailed.
     */
    private class LoginListener extends NetBaseListener {
        private String userName;

        public LoginListener(String userName) {
            this.userName = userName;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse response) {

            try {
                // Set before any checks, so the app user name changes even when the result is a
                // failure; a null response does nothing else.
                SimpleTitleActivity.setAppUserName(userName);
                if (response != null) {
                    int code = response.getResuleCode();
                    LogUtils.eInfo("======", "====code===" + code);
                    if (code == NetBaseResponse.RESULT_CODE_OK) {
                        if (response.getResponse() != null
                                && response.getResponse() instanceof NIAuthenticateResponse) {
                            NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response
                                    .getResponse();
                            String resultCode = loginResponse.getResponseCode();
                            LogUtils.eInfo("======", "=111===resultCode===" + resultCode);
                            // Result code "2000" means success, "1041" gives the session-expired
                            // message (type 2), and any other code is passed to loginFailed so its
                            // message is looked up from the code itself.
                            if ("2000".equals(resultCode)) {
                                loginSuccessful(loginResponse, userName);
                            } else if ("1041".equals(resultCode)) {
                                loginFailed(2, "");
                            } else {
                                loginFailed(0, resultCode);
                            }
                        }
                    } else {
                        loginFailed(1, "");
                    }
                }
            } catch (Exception ex) {
                // A thrown exception while handling the response is logged and reported as the
                // generic try-later failure.
                LogUtils.eInfo(getClass().getSimpleName(), ex);
                loginFailed(1, "");
            }
        }

    }

    /**
     * 获取htdid
     */
    private String getHtdid(String userName, String pin) {

        // Returns "" when there is no user manager, no stored user, or no stored car htdid;
        // otherwise the stored value is hashed with the pin through HTDIDGenerator.
        String htdid = "";
        LogUtils.eInfo("======", "====userName===" + userName);

        if (getAppUserManager() != null) {
            User user = getAppUserManager().getUser(userName);
            LogUtils.eInfo("======", "====user===" + user);
            if (user != null) {
                htdid = user.getCarHtdid();
                if (!TextUtils.isEmpty(htdid)) {
                    htdid = HTDIDGenerator.generateHTDIDHashValue(pin, htdid);
                }
            }
        }

        return htdid;
    }

    /**
     * 登录成功后，保存用户最新信息
     */
    private void loginSuccessful(NIAuthenticateResponse loginResponse,
                                 String userName) {
        if (null != getAppUserManager() && getAppUserManager().getLoginUserData() != null) {
            String vin = "";
            String accountId = "";
            getAppUserManager().getLoginUserData().setUserId(userName);
            getAppUserManager().getLoginUserData().setAccountId(accountId);
            getAppUserManager().getLoginUserData().setVin(vin);
            String email = "";
            String phone = "";
            String clientUserId = "";
            // When the response or its data is missing, email, phone and client id stay "", so the
            // stored profile is overwritten with empty values rather than kept.
            if (loginResponse != null && loginResponse.getData() != null) {
                email = loginResponse.getData().getEmail();
                phone = loginResponse.getData().getPhone();
                clientUserId = loginResponse.getData().getClientUserId();
            }
            // The phone is trimmed through CommonUtils before it is stored in both the login data
            // and BaseUserInfo.
            phone = CommonUtils.trim(phone);
            getAppUserManager().getLoginUserData().setEmail(email);
            getAppUserManager().getLoginUserData().setPhone(phone);
            BaseUserInfo.getDefault().setmEmail(email);
            BaseUserInfo.getDefault().setmMobile(phone);
            getAppUserManager().getLoginUserData().setClientUserId(clientUserId);
            LogUtils.eInfo("test", "登录成功==" + clientUserId+"====="+mUserName);
            AppUserManager.getInstance().saveVWLoginInfo(this);
            AppUserManager.getInstance().updataPhoneToUser(phone,userName);
        }
        // Runs whether or not the login data could be updated above, so a successful
        // authentication always moves on to the vehicle list.
        requestUserVehicleList(userName);
    }

    /* 登录失败 */
    private void loginFailed(int type, String resultCode) {
        // Type 0 looks up a message for the result code, type 1 is the generic try-later text,
        // type 2 is the session-expired text, and any other type keeps the literal default. Every
        // type then posts the event and finishes, so each caller's flow ends here.
        String textInfo = "登录失败";
        if (type == 0) {
            textInfo = getAppUserManager().getLoginInfo(resultCode);
        } else if (type == 1) {
            textInfo = getString(R.string.vzt_error_login_trylater);
        } else if (type == 2) {
            textInfo = getString(R.string.error_session_tokenexpired);
        }
        EventBus.getDefault().post(new EventBusLoginFailBean(textInfo));
        finish();
    }

    /**
     * 请求用户车辆列表
     */
    private void requestUserVehicleList(String userId) {
        // Same no-network handling as loginRequest: post the failure event and finish before
        // anything is sent.
        if (!NetWorkUtil.getNetworkStatus(this)) {
            EventBus.getDefault().post(new EventBusLoginFailBean(getResources().getString(R.string.str_no_network)));
            finish();
            return;
        }
        NIGetUserVehicleRequest falRequest = new NIGetUserVehicleRequest();
        NIGetUserVehicleRequestData data = new NIGetUserVehicleRequestData();
        data.setUserId(userId);
        data.setOperationType("All");
        falRequest.setData(data);
        // Cleared before sending so that goNext only proceeds on this request's own success.
        isGetUserVechileSuccess = false;
        NIVWTspService.getInstance().getUserVehicle(falRequest, new UserVehicleListener(userId));
    }

    /**
     * Turns the service's vehicle-list result into navigation: a success with data goes to
     * getUserVehicleListSuccessful, and other outcomes report a failure or clear the success flag.
     */
    private class UserVehicleListener extends NetBaseListener {

        String userName;

        public UserVehicleListener(String userName) {
            this.userName = userName;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse response) {

            try {
                if (response != null) {
                    int resuleCode = response.getResuleCode();
                    LogUtils.eInfo("=====", "===resuleCode====" + resuleCode);
                    if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                        if (response.getResponse() != null
                                && response.getResponse() instanceof NIGetUserVehicleResponse) {
                            NIGetUserVehicleResponse userVehicleResponse = (NIGetUserVehicleResponse) response
                                    .getResponse();
                            LogUtils.eInfo("=====", "===ResponseCode====" + userVehicleResponse.getResponseCode());
                            // "2000" with data returns straight after the success handler. "1041"
                            // reports session expiry and returns; its null result code is fine
                            // because loginFailed ignores the code for type 2.
                            if ("2000".equals(userVehicleResponse.getResponseCode())) {
                                NIGetUserVehicleResponseData data = userVehicleResponse
                                        .getData();
                                LogUtils.eInfo("=====", "===NIGetUserVehicleResponseData====" + data.getAccountList().get(0).getVehicleDetails().getVehicleCategory());
                                if (data != null) {
                                    getUserVehicleListSuccessful(userName,
                                            userVehicleResponse);
                                    return;
                                }
                            } else if ("1041".equals(userVehicleResponse.getResponseCode())) {
                                loginFailed(2, null);
                                return;
                            }
                        } else {
                            loginFailed(1, "");
                        }
                    } else {
                        loginFailed(1, "");
                    }
                }
                // Reached when the response is null, when another code arrives, or after the
                // loginFailed calls in the else branches, so those branches both report a failure
                // and clear the success flag.
                getUserVehicleListFailed();
            } catch (Exception ex) {
                LogUtils.eInfo(SplashActivity.class.getSimpleName(), ex.getMessage(), ex);
                // An exception only clears the flag and posts no failure event, so the screen
                // stays open in that case.
                getUserVehicleListFailed();
            }
        }
    }

    /**
     * 获取配对成功状态
     */
    private boolean isPairingSuccess(String userName) {
        // Stored pairing status 1 means paired. Status 0, any other value, or no stored user all
        // give false.
        boolean isPairing = false;
        User user = getAppUserManager().getUser(userName);
        if (user != null) {
            int pairingStatus = user.getIsPairing();
            if (pairingStatus == 1) {
                isPairing = true;
            } else if (pairingStatus == 0) {
                isPairing = false;
            }
        }
        return isPairing;
    }

    private void goNext(String mUserName) {
        LogUtils.eInfo("=====","======333333====");
        LogUtils.eInfo("=====","======isGetUserVechileSuccess===="+isGetUserVechileSuccess);
        // The flag is true only when the latest vehicle request parsed successfully. Without it
        // this is the generic try-later failure.
        if (isGetUserVechileSuccess) {
            boolean isPairing;
            if (getAppUserManager() != null) {
                // The logged-in state is saved before navigating, in both the single-account and
                // chooser branches.
                getAppUserManager().saveIsLoginInfo(this);
                isPairing = true;
                if (isPairing) {
                    // Exactly one account opens that car directly. Zero or more than one opens the
                    // chooser with the list, and this activity finishes.
                    if (accountList != null && accountList.size() == 1) {

                        getAppUserManager().setCurrCarVin(accountList.get(0).getAccountInfo().getVin());
                        startRefreshSplas(mUserName, accountList.get(0));

                        // In the single-account branch this activity is not finished; it is
                        // registered with the application's activity list instead.
                        mApp.addActivity(SplashActivity.this);

                    } else {
                        LogUtils.eInfo("=====","======888888====");

                        CarChooseListActivity.startCarChooseListActivity(this, mUserName, (ArrayList)accountList, false);
                        finish();
                    }
                } else {
                    LogUtils.eInfo("=====","======999999====");

                    DisclaimerActivity.startDisclaimerActivity(this, mUserName, mPassWord);
                    finish();
                }
            }
        } else {
            LogUtils.eInfo("=====","======555555====");

            loginFailed(1, "");
        }
    }

    // 设置登录状态，并刷新车辆状态和设置数据
    public void refreshMenuLeft() {
        // Requires accountList to hold at least one account because the first entry is read;
        // startRefreshSplas calls this only from goNext's single-account branch. The vehicle
        // status request uses that account's tcuid, account id and vin.
        getAppUserManager().setLogin(true);
        getAppUserManager().setLoginIdentity(1);
        AppUserManager.getInstance().getUser(AppUserManager.getInstance().getLocalUserName());
        carStatusManager.getVehicleStatusData(accountList.get(0).getAccountInfo().getTcuid(), accountList.get(0).getAccountInfo().getAccountId(), accountList.get(0).getAccountInfo().getVin(), true);
        SettingsDataManagers.getInstance().getSettingData(null, true);
    }

    // 设置登录状态
    public void refreshMenuLeft(NIAccount account, String security) {
        // Sets the same login state and identity as the no-argument version but makes no
        // vehicle-status or settings request.
        getAppUserManager().setLogin(true);
        getAppUserManager().setLoginIdentity(1);
    }


    public void startRefreshSplas(String UserName, NIAccount account) {
        // The stored user for this name must exist, since its toString is called for logging and
        // its fields are then set.
        User user = AppUserManager.getInstance().getUser(UserName);
        LogUtils.eInfo("=====","===UserName="+UserName);
        LogUtils.eInfo("=====","===user="+user.toString());
        user.setUserName(UserName);
        user.setCarVin(account.getAccountInfo().getVin());
        getAppUserManager().getLoginUserData().setVin(account.getAccountInfo().getVin());
        user.setCarAccountId(account.getAccountInfo().getAccountId());
        user.setCarTcuId(account.getAccountInfo().getTcuid());
        // Index 0 records the first, and here the only, account as the current car.
        user.setCarIndex(0);
        AppUserManager.getInstance().updateUser(user);
        // The current time in milliseconds goes in as the first argument, with the user name and
        // the account's alias.
        AppUserManager.getInstance().updataNIAccount(String.valueOf(System.currentTimeMillis()), UserName, account.getAccountInfo().getAlias());
        refreshMenuLeft();
    }

    /**
     * Does the same work as VehicleDetail's success branch, but starting from the typed service
     * response instead of parsed XML.
     */
    private void getUserVehicleListSuccessful(String userName,
                                              NIGetUserVehicleResponse userVehicleResponse) {
        if (userVehicleResponse != null
                && userVehicleResponse.getData() != null) {
            accountList = userVehicleResponse.getData().getAccountList();
            isGetUserVechileSuccess = true;
            MarkPointManager.getInstance().clearMarkers();
            if (getAppUserManager() != null) {
                LogUtils.eInfo("=====","======accountList=1111===");

                getAppUserManager().setAccountList(accountList);
                if (!AppUserManager.getInstance().isExistTable("USER_INFO"))
                {
                    LogUtils.eInfo("=====","======222222====");

                    AppUserManager.getInstance().createTable();
                }
                getAppUserManager().saveCarVinToUser(userName, accountList);
            }
            // Passes the field mUserName rather than the userName parameter; the listener was
            // created with the same name in both login paths.
            goNext(mUserName);
        }
    }

    private void getUserVehicleListFailed() {
        isGetUserVechileSuccess = false;
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points at this instance, so destroying an
        // older instance does not null out a newer one.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Entry point that puts the credentials into the extras that initView reads, so callers do not
     * touch the bundle keys directly.
     */
    public static void startSplashactivity(Context context, String username, String pin) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_USERNAME, username);
        intent.putExtra(BUNDLE_PASSWORD, pin);
        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }

}
