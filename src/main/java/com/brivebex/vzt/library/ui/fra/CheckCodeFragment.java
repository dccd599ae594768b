/*
 * Handles the step after a username and password are accepted: the user enters a registration
 * code, and the code is checked through a chain of XML requests. Validation, authorization,
 * vehicle list and user details each start from the previous request's success handler. Results go
 * into the AppUserManager singleton and SharedPreferencesHelper keys such as "security", "cert"
 * and the username plus "cert". A single vehicle opens RefreshSplashActivity directly, and any
 * other list opens CarChooseListActivity. A second path, checkCodeRequest with PairingListener,
 * pairs through service objects, and every failure ends in pairingFailed, which shows the error
 * text and posts EventBusUpdataProgress(false) to hide progress.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.MainFragment;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.base.VztAppInfo;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.act.CarChooseListActivity;
import com.brivebex.vzt.library.ui.act.RefreshSplashActivity;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.ui.event.EventBusUpdataProgress;
import com.brivebex.vzt.library.ui.widget.VztReLogigListener;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.LongConnectionManager;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.KeyUtil;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ToastUtil;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingRequest;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingRequestData;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingResponse;
import com.qualatra.vw.net.business.sso.NISsoService;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the re-login listener: onSuccess repeats validation and starts the navigation
 * login, and onFail hands the credentials back to the host activity to try again.
 */
public class CheckCodeFragment extends MainFragment implements VztReLogigListener {

    /**
     * Code entry box, null until InitView runs; the request builders check it before reading its
     * text.
     */
    EditText mEtLoginCode;
    TextView mTvCheckCodeFail;
    /**
     * Username and password are read from the fragment arguments in InitView. They are reused in
     * every request and as prefixes of preference keys such as mUserName + "cert" and mUserName +
     * "privateKey".
     */
    private String mUserName = "";
    private String mPassWord = "";
    /**
     * Set from the validation response just before saveUserinfoNew writes it into a new local
     * User, so that order must be kept.
     */
    private String mHtdid = "";
    /**
     * Captured and initialised in InitView; loginNaviInfo null-checks it because that method can
     * be reached through the re-login callback.
     */
    AppUserManager appUserManager;
    View mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_fragment_checkcode, null);
        // Marks the layout as ready so lazyLoad can build the view now or later, when the
        // inherited visibility flag becomes true.
        isPrepared = true;
        lazyLoad();
        return mainLayout;
    }

    @Override
    protected void lazyLoad() {
        // All three flags must allow it; mHasLoadedOnce keeps InitView from running twice when
        // lazyLoad is reached from both onCreateView and a visibility change.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        InitView();
    }


    /**
     * Precondition: the fragment must have been created with an arguments Bundle, because
     * getArguments() is dereferenced directly to read "username" and "password".
     */
    public void InitView() {
        appUserManager = AppUserManager.getInstance();
        appUserManager.init(getContext());

        mUserName = getArguments().getString("username");
        mPassWord = getArguments().getString("password");
        mEtLoginCode = (EditText) mainLayout.findViewById(R.id.et_login_code);
        mTvCheckCodeFail = (TextView) mainLayout.findViewById(R.id.tv_login_code_fail);
        // INVISIBLE rather than GONE keeps the text's space reserved, so the layout does not shift
        // when pairingFailed later makes it visible.
        mTvCheckCodeFail.setVisibility(View.INVISIBLE);
        // The click is handled by this fragment's onClick override further down, which asks for
        // the code to be sent again.
        mainLayout.findViewById(R.id.tv_login_code).setOnClickListener(this);

        mEtLoginCode.setSingleLine(true);
        mEtLoginCode.setInputType(InputType.TYPE_CLASS_TEXT);
        // A single-line text field with IME_ACTION_GO gives the keyboard a Go key, and that is the
        // only action the listener below reacts to.
        mEtLoginCode.setImeOptions(EditorInfo.IME_ACTION_GO);
        mEtLoginCode.setOnEditorActionListener(listener);

    }

    /**
     * Go starts validation and then hides the keyboard, and returning true consumes the event; any
     * other action returns false so the default editor handling still runs.
     */
    TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_GO) {
                getValidateRegistrationData();
                KeyUtil.hintKbOne();
                return true;
            }
            return false;
        }
    };


    /*
 * getValidateRegistrationData
 *
 * */
    private void getValidateRegistrationData() {
        // The network check returns before the progress event is posted, so no progress indicator
        // is left showing when the device is offline.
        if (!NetWorkUtil.getNetworkStatus(getActivity())) {
            ToastUtil.show(getActivity(), "请检查您的网络连接");
            return;
        }
        // Progress is hidden again either by pairingFailed or by the success branch in
        // VehicleDetail.
        EventBus.getDefault().post(new EventBusUpdataProgress(true));
        String strmCode = "";
        if (mEtLoginCode != null) {
            strmCode = mEtLoginCode.getText().toString();
        }

        // "certID" may be absent, in which case null is passed with the username to build the CSR
        // data in the request.
        String oauth = (String) SharedPreferencesHelper.getInstance().getSharedPreference("certID", null);
        String CSRData = HttpCommonInfo.getCSRData(oauth, mUserName);
        String mApi_Key = HttpCommonInfo.Api_Key;
        String mTranceId = HttpCommonInfo.getTranceId();
        String mTimestamp = HttpCommonInfo.getTranceTimestamp();
        String mSourcename = HttpCommonInfo.SOURCENAME;
        String organization = "VW";
        String region = "China";
        String applicationName = "Android";
        // Stored by an earlier authorization response in login(); on a first run it can be null
        // and is passed through as it is.
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String userName = mUserName;
        // 获取request请求体
        String parameter = HttpXmlUtils.getValidateRegistrationRequestXml(mApi_Key, security, mSourcename, mTranceId,
                mTimestamp, organization, region, applicationName, userName, strmCode, applicationName, CSRData);
        LogUtils.eInfo("ValidateRegistration===", "====request sent===");

        // 访问网络，获取response
        BaseResponseHandler handler = new BaseResponseHandler() {

            // The response code is found by naming the outer and inner body elements in the map.
            // On a success code, the certificate is stored under the username plus "cert" and
            // mHtdid is read, then the local user is saved and the authorization chain begins.
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(SoapResponseXml.bodyOne, "ValidateRegistrationResponse");
                    map.put(SoapResponseXml.bodyTwo, "PairingResponse");
                    String code = SoapResponseXml.getResponseCodeData(result, map);
                    LogUtils.eInfo("ValidateRegistration===", "====response code===" + code);

                    if (HttpCommonInfo.ResponseCode.equals(code)) {

                        String cert = "";
                        cert = SoapResponseXml.getCertData(result);
                        SharedPreferencesHelper.getInstance().put(mUserName + "cert", cert);
                        mHtdid = SoapResponseXml.getHtdidData(result);

                        saveUserinfoNew();
                        login();
                    } else {
                        // A non-success code blanks the per-user "privateKey" preference before
                        // showing the failure.
                        SharedPreferencesHelper.getInstance().put(mUserName + "privateKey", "");
                        pairingFailed();
                    }

                } else {
                    // A null response body is treated the same as a bad code: the per-user key is
                    // blanked and failure is shown.
                    SharedPreferencesHelper.getInstance().put(mUserName + "privateKey", "");
                    pairingFailed();
                }
            }

            @Override
            public void onFail() {
                // A transport failure only shows the error; unlike the two branches above, the
                // stored private key is left as it was.
                pairingFailed();
            }
        };
        String operation = HttpCommonInfo.Operations_ValidateRegistration;

        String ContentType = HttpCommonInfo.ContentType;
        // Sends the XML to the registration pairing endpoint with its operation name; the handler
        // above receives the response text.
        VWNewAsyncTask.execute(HttpCommonInfo.MobileDeviceRegisterPairingServiceV6_0, parameter, ContentType,
                operation, handler);
    }

    /*
   * user信息
   *
   * */
    private void saveUserinfoNew() {
        // Inserts a row only when no user with this name exists (count 0); an existing row is left
        // unchanged, including its password. isPairing is set to 1, which later lets
        // LoginNetBaseListener start the push connection, and carIndex is -1 until
        // startRefreshSplas sets 0.
        String userName = mUserName;
        String pwd = mPassWord;
        int count = SimpleTitleActivity.getAppUserManager().getUserCount(userName);
        if (count == 0) {
            User mUser = new User();
            mUser.setUserName(userName);
            mUser.setPwd(pwd);
            mUser.setIsPairing(1);
            mUser.setCarIndex(-1);
            mUser.setCarHtdid(mHtdid);
            mUser.setCarVin("");
            mUser.setCarAccountId("");
            mUser.setCarTcuId("");
            mUser.setUpDataTime(String.valueOf(System.currentTimeMillis()));
            // The USER_INFO table is created on demand before the first insert, so addUser always
            // has a table to write to.
            if (!SimpleTitleActivity.getAppUserManager().isExistTable("USER_INFO")) {
                AppUserManager.getInstance().createTable();
            }
            AppUserManager.getInstance().addUser(mUser);
        }
    }

    /**
     * Authenticates with the stored username and password. The oauth argument is read from the
     * plain "cert" preference, not the per-user key written during validation.
     */
    private void login() {
        String parameter = "";
        String requestApiKey = HttpCommonInfo.Api_Key;
        String userName = mUserName;
        String password = mPassWord;
        String sourcename = HttpCommonInfo.SOURCENAME;
        String tranceId = HttpCommonInfo.getTranceId();
        String timestamp = HttpCommonInfo.getTranceTimestamp();
        parameter = HttpXmlUtils.getAuthorizationRequestXml(requestApiKey, userName, password, sourcename, tranceId,
                timestamp);

        // 访问网络，获取response
        BaseResponseHandler handler = new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                LogUtils.eInfo("AuthorizationServiceV5_2===", "====response received===");

                if (result != null) {
                    // Only a non-null security value continues the chain. It is stored under
                    // "security" so that getUserInfo and later validations can read it back.
                    String security = SoapResponseXml.getSecurityData(result);
                    if (security != null) {
                        SharedPreferencesHelper.getInstance().put("security", security);
                        LogUtils.eInfo("AuthorizationServiceV5_2===", "====security received===");

                        VehicleDetail(security);
                    } else {
                        pairingFailed();
                    }
                }
            }

            @Override
            public void onFail() {
                pairingFailed();
            }
        };
        String oauth1 = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String operation1 = HttpCommonInfo.Operations_Authenticate;
        String ContentType = HttpCommonInfo.ContentType;

        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2, parameter, oauth1, ContentType, operation1,
                handler);
    }

    /**
     * Uses the security value handed over by login directly instead of re-reading preferences, and
     * asks for type "All" vehicles.
     */
    private void VehicleDetail(String security) {
        String security1 = security;

        String parameter1 = "";
        String requestApiKey1 = HttpCommonInfo.Api_Key;
        String userName1 = mUserName;
        String tranceId1 = HttpCommonInfo.getTranceId();
        String timestamp1 = HttpCommonInfo.getTranceTimestamp();
        String type = "All";
        parameter1 = HttpXmlUtils.getVehicleDetailXml(requestApiKey1, security1, userName1, tranceId1,
                timestamp1, type);
        LogUtils.eInfo("VehicleDetailV5_2===", "====request sent===");

        // 访问网络，获取response
        BaseResponseHandler handler = new BaseResponseHandler() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put(SoapResponseXml.bodyOne, "GetUserVehiclesResponse");
                    map.put(SoapResponseXml.bodyTwo, "GetUserVehiclesV5_2");
                    String code = SoapResponseXml.getResponseCodeData(result, map);
                    LogUtils.eInfo("VehicleDetailV5_2===", "====response code===" + code);
                    // On success, clears the code and hides progress, then stores the account list
                    // in AppUserManager, where pairingSuccessful reads it later. Example: one
                    // account sets the current VIN and opens the splash screen; null, zero or two
                    // accounts open the chooser with that list.
                    if (HttpCommonInfo.ResponseCode.equals(code)) {

                        ArrayList<NIAccount> mListAccount = SoapResponseXml.getVehicleDetailData(result);
                        mEtLoginCode.setText("");
                        EventBus.getDefault().post(new EventBusUpdataProgress(false));

                        AppUserManager.getInstance().setAccountList(mListAccount);
                        if (mListAccount != null && mListAccount.size() == 1) {
                            SimpleTitleActivity.getAppUserManager().setCurrCarVin(mListAccount.get(0).getAccountInfo().getVin());
                            startRefreshSplas(mUserName, mListAccount.get(0));
                        } else {
                            CarChooseListActivity.startCarChooseListActivity(getActivity(), mUserName, mListAccount, false);
                        }
                        // Runs after navigation has already started; its outcome does not affect
                        // which screen opens.
                        getUserInfo();// 获取用户信息
                    } else {
                        pairingFailed();
                    }
                }
            }

            @Override
            public void onFail() {
                pairingFailed();
            }

        };

        String oauth1 = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String operation1 = HttpCommonInfo.Operations_GetUserVehicles;
        String ContentType = HttpCommonInfo.ContentType;

        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_VehicleDetailServiceV5_2, parameter1, oauth1, ContentType, operation1,
                handler);
    }

    private void getUserInfo() {
        String parameter = "";
        // Reads back the security value that login() stored, instead of taking it as a parameter.
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

        String requestApiKey = HttpCommonInfo.Api_Key;
        String userName = mUserName;
        String tranceId = HttpCommonInfo.getTranceId();
        String timestamp = HttpCommonInfo.getTranceTimestamp();

        parameter = HttpXmlUtils.getUserInfoSecurityRequestXml(requestApiKey, security, userName, tranceId,
                timestamp);
        LogUtils.eInfo("getUserInfo===", "====request sent===");

        // 访问网络，获取response
        BaseResponseHandler handler = new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {

                    Map<String, String> Umap = new HashMap<String, String>();
                    Umap.put(SoapResponseXml.bodyOne, "GetAssetDetailsResponse");
                    // Both the outer and inner element names are the same response name for this
                    // call.
                    Umap.put(SoapResponseXml.bodyTwo, "GetAssetDetailsResponse");
                    String code = SoapResponseXml.getResponseCodeData(result, Umap);
                    LogUtils.eInfo("UserInfoServiceV5_0===", "====response code===" + code);
                    // On success, the email, phone and client user id are copied into
                    // BaseUserInfo, the login-user data, the "clientUserIdLocalName" preference
                    // and the local User row.
                    if (HttpCommonInfo.ResponseCode.equals(code)) {
                        User mUser = SoapResponseXml.getUserInfoIDData(result, Umap);
                        BaseUserInfo.getDefault().setmEmail(mUser.getEmail());
                        BaseUserInfo.getDefault().setmMobile(mUser.getPhone());
                        BaseUserInfo.getDefault().setUserId(mUser.getClientUserId());
                        AppUserManager.getInstance().getLoginUserData().setClientUserId(mUser.getClientUserId());
                        AppUserManager.getInstance().getLoginUserData().setPhone(mUser.getPhone());
                        SharedPreferencesHelper.getInstance().put("clientUserIdLocalName", mUser.getClientUserId());
                        AppUserManager.getInstance().updateUser(mUser);
                    }
                }
            }

            // A failure here is ignored: the error text is not shown, and the vehicle flow has
            // already moved on.
            @Override
            public void onFail() {

            }
        };

        String oauth1 = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String operation1 = HttpCommonInfo.Operations_GetAssetDetails;
        String ContentType = HttpCommonInfo.ContentType;

        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_UserInfoServiceV5_0, parameter, oauth1, ContentType, operation1, handler);
    }

    /**
     * Alternative pairing path through the service layer. It uses the device name, the login
     * user's pin and user id, and the typed code. Any exception, such as missing login data, is
     * logged and reported through pairingFailed, and the result arrives in PairingListener.
     */
    public void checkCodeRequest() {
        if (!NetWorkUtil.getNetworkStatus(getActivity())) {
            ToastUtil.show(getActivity(), "请检查您的网络连接");
            return;
        }
        EventBus.getDefault().post(new EventBusUpdataProgress(true));
        try {
            String strmCode = "";
            if (mEtLoginCode != null) {
                strmCode = mEtLoginCode.getText().toString();
            }
            NIPairingRequestData para = new NIPairingRequestData();
            para.setDeviceName(VztAppInfo.APP_DEVICE_NAME);
            para.setPin(SimpleTitleActivity.getAppUserManager().getLoginUserData().getPin());
            para.setRegistrationCode(strmCode);
            para.setUserId(SimpleTitleActivity.getAppUserManager().getLoginUserData().getUserId());
            NIPairingRequest request = new NIPairingRequest();
            request.setData(para);
            NIVWTspService.getInstance().pairing(request, new PairingListener());
        } catch (Exception ex) {
            LogUtils.eInfo("ContentValues", ex);
            pairingFailed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Requests that a code be sent again by posting LOGIN_SEND_CODE with the current
        // credentials to whichever EventBus subscriber handles it.
        if (id == R.id.tv_login_code) {
            EventBus.getDefault().post(new EventBusLoginStatus(Information.LOGIN_SEND_CODE, mUserName, mPassWord));
        }
    }

    /**
     * Called after a successful re-login. It starts validation and the navigation login together;
     * both are asynchronous, and neither waits for the other.
     */
    @Override
    public void onSuccess() {
        getValidateRegistrationData();
        loginNaviInfo();
    }

    @Override
    public void onFail(String code, String user, String pw) {
        // Passes this fragment again as the listener, so the result of the retry comes back to
        // onSuccess or onFail here.
        mAct.reLogin(user, pw, this);
    }


    // 登录到导航
    private void loginNaviInfo() {
        AppUserManager.getInstance().getLoginUserData().getUserId();
        NISsoLoginRequestData data = new NISsoLoginRequestData();
        // The id from AppUserManager becomes the SSO user id, and the login user's htdid becomes
        // the token.
        String vwID = AppUserManager.getInstance().getVWId();

        data.setUserId(vwID);
        String htdid = "";
        if (appUserManager != null && appUserManager.getLoginUserData() != null) {
            htdid = appUserManager.getLoginUserData().getHtdid();
        }

        // When no htdid is known, a fixed placeholder token is sent instead of an empty one.
        if (AppUserManager.getInstance().isEmpty(htdid)) {
            htdid = "vwhtdid";
        }
        data.setToken(htdid);
        NISsoLoginRequest request = new NISsoLoginRequest();
        request.setData(data);
        NISsoService loginService = NISsoService.getInstance();
        loginService.login(request, new LoginNetBaseListener());
    }

    /**
     * Acts only on an OK result that carries an NISsoLoginResponse with header code 0; every other
     * outcome is ignored without showing an error.
     */
    private class LoginNetBaseListener extends NetBaseListener {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                int resuleCode = response.getResuleCode();
                if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                    if (response.getResponse() != null && response.getResponse() instanceof NISsoLoginResponse) {
                        NISsoLoginResponse ssoResponse = (NISsoLoginResponse) response.getResponse();
                        if (ssoResponse.getHeader().getCode() == 0) {

                            // The token is saved through the service and then read back from it,
                            // so AppUserManager receives whatever value the service now holds.
                            NISsoService.getInstance().saveVwToken(ssoResponse.getData().getVwToken());
                            String vwToken = NISsoService.getInstance().getVwToken();
                            AppUserManager.getInstance().setVwToken(vwToken);
                            String clientUserId = AppUserManager.getInstance().getVWId();

                            AppUserManager.getInstance().saveNILoginInfo(getContext());
                            // The push connection starts only when the local user row exists with
                            // isPairing 1, as written by saveUserinfoNew or saveUserInfo.
                            if (isPairingSuccess(mUserName)) {
                                startPushConnection(clientUserId, vwToken);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the pairing result to an action: code "105" completes pairing, and "1041" re-logs in
     * with the stored credentials and this fragment as listener. Any other code, or a response of
     * the wrong type, shows failure. A null response, or a result code other than OK or FAILED,
     * produces no action.
     */
    private class PairingListener extends NetBaseListener {

        public PairingListener() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                int resuleCode = response.getResuleCode();
                if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                    if (response.getResponse() != null && response.getResponse() instanceof NIPairingResponse) {
                        NIPairingResponse pairingResponse = (NIPairingResponse) response.getResponse();
                        String responseCode = pairingResponse.getResponseCode();
                        if ("105".equals(responseCode)) {
                            pairingSuccessful(pairingResponse);
                        } else if ("1041".equals(responseCode)) {
                            mAct.reLogin(mUserName, mPassWord, CheckCodeFragment.this);
                        } else {
                            pairingFailed();
                        }
                    } else {
                        pairingFailed();
                    }
                } else if (resuleCode == NetBaseResponse.RESULT_CODE_FAILED) {
                    pairingFailed();
                }
            }
        }

    }

    /**
     * Returns true only when a local user row exists and its isPairing is 1. Example: a missing
     * row, isPairing 0 or isPairing 2 all return false.
     */
    private boolean isPairingSuccess(String mUser) {
        boolean res = false;
        User mUserInfo = SimpleTitleActivity.getAppUserManager().getUser(mUser);
        if (mUserInfo != null) {
            int isPairing = mUserInfo.getIsPairing();
            if (isPairing == 1) {
                res = true;
            } else if (isPairing == 0) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Takes the htdid from the response data, or uses "" if there is no data, and stores it on the
     * login user and in a new local row. It then hides progress and routes by the account list
     * that VehicleDetail saved earlier. The unchecked cast and any null login data fall into the
     * catch block, which logs and shows failure.
     */
    private void pairingSuccessful(NIPairingResponse pairingResponse) {
        String hidid = "";

        try {
            if (pairingResponse.getData() != null) {
                hidid = pairingResponse.getData().getHtdid();
            }
            SimpleTitleActivity.getAppUserManager().getLoginUserData().setHtdid(hidid);
            saveUserInfo(hidid);
            mEtLoginCode.setText("");
            EventBus.getDefault().post(new EventBusUpdataProgress(false));
            ArrayList<NIAccount> mListAccount = (ArrayList<NIAccount>) SimpleTitleActivity.getAppUserManager().getAccountList();
            if (mListAccount != null && mListAccount.size() == 1) {
                startRefreshSplas(mUserName, mListAccount.get(0));
            } else {
                CarChooseListActivity.startCarChooseListActivity(getActivity(), mUserName, mListAccount, false);
            }
        } catch (Exception ex) {
            LogUtils.eInfo("ContentValues", ex);
            pairingFailed();
        }
    }

    /**
     * Calls logoutBackEnd on the shared connection manager first, then startConnection with the
     * client user id and token just saved by LoginNetBaseListener.
     */
    private void startPushConnection(String duoId, String vwToken) {
        LongConnectionManager instant = LongConnectionManager.getInstance(getContext());
        instant.logoutBackEnd();
        instant.startConnection(duoId, vwToken);
    }

    /**
     * Precondition: a local User row must exist for usrname, because the result of getUser is used
     * without a check. That row gets the account's VIN, account id and TCU id, with carIndex 0
     * marking the first and only vehicle.
     */
    public void startRefreshSplas(String usrname, NIAccount account) {
        User usr = AppUserManager.getInstance().getUser(usrname);
        usr.setCarVin(account.getAccountInfo().getVin());
        usr.setCarAccountId(account.getAccountInfo().getAccountId());
        usr.setCarTcuId(account.getAccountInfo().getTcuid());
        usr.setCarIndex(0);
        // The client user id preference is written only when the row has a non-empty value, so an
        // empty field never overwrites one saved earlier by getUserInfo.
        if (!TextUtils.isEmpty(usr.getClientUserId())) {
            SharedPreferencesHelper.getInstance().put("clientUserIdLocalName", usr.getClientUserId());
        }
        AppUserManager.getInstance().updateUser(usr);
        // 更新车辆信息到本地
        AppUserManager.getInstance().updataNIAccount(String.valueOf(System.currentTimeMillis()), usrname,
                account.getAccountInfo().getAlias());
        // The current VIN is set through both manager accessors, and the login-user data also gets
        // the VIN before the splash screen opens with the account.
        AppUserManager.getInstance().setCurrCarVin(account.getAccountInfo().getVin());
        SimpleTitleActivity.getAppUserManager().getLoginUserData().setVin(account.getAccountInfo().getVin());

        RefreshSplashActivity.startRefreshSplashActivity(getContext(), account);
    }

    /**
     * Unlike saveUserinfoNew, this takes the name and password from the login user's id and pin,
     * and also copies email, phone and client user id. It returns early when the manager or login
     * data is null, and inserts only when no row exists for that id.
     */
    private void saveUserInfo(String hidid) {

        if (SimpleTitleActivity.getAppUserManager() == null
                || SimpleTitleActivity.getAppUserManager().getLoginUserData() == null) {
            return;
        }
        String userName = SimpleTitleActivity.getAppUserManager().getLoginUserData().getUserId();
        String pwd = SimpleTitleActivity.getAppUserManager().getLoginUserData().getPin();
        int count = SimpleTitleActivity.getAppUserManager().getUserCount(userName);
        if (count == 0) {
            User mUser = new User();
            mUser.setUserName(userName);
            mUser.setPwd(pwd);
            mUser.setIsPairing(1);
            mUser.setCarIndex(-1);
            mUser.setCarHtdid(hidid);
            mUser.setCarVin("");
            mUser.setCarAccountId("");
            mUser.setCarTcuId("");
            mUser.setEmail(SimpleTitleActivity.getAppUserManager().getLoginUserData().getEmail());
            mUser.setPhone(SimpleTitleActivity.getAppUserManager().getLoginUserData().getPhone());
            mUser.setClientUserId(SimpleTitleActivity.getAppUserManager().getLoginUserData().getClientUserId());
            mUser.setUpDataTime(String.valueOf(System.currentTimeMillis()));
            if (!SimpleTitleActivity.getAppUserManager().isExistTable("USER_INFO")) {
                AppUserManager.getInstance().createTable();
            }
            AppUserManager.getInstance().addUser(mUser);
        }
    }

    /**
     * Requires InitView to have run, since the failure text view is assigned there. Once shown,
     * the text stays visible, because no code in this fragment hides it again.
     */
    private void pairingFailed() {
        mTvCheckCodeFail.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EventBusUpdataProgress(false));

    }

}
