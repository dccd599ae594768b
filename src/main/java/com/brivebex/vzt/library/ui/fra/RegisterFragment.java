/*
 * Lets a signed-in user pick email or phone as the channel for a verification code, then runs a
 * two-step SOAP registration. The send button is disabled for five seconds and mobileDevice posts
 * a pairing request built from a stored security value and the channel's communication token. A
 * success code posts a login-check event and starts securityService, whose own success saves a
 * certID in shared preferences. regesterType is the shared state: onSelectEmailAndPhone sets it
 * and both request builders read it. Progress and login status leave the fragment as EventBus
 * events.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MainFragment;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.ui.event.EventBusUpdataProgress;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ToastUtil;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeRequest;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeRequestData;
import com.qualatra.vw.net.business.fal.registercode.bean.NIRegisterCodeResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends MainFragment{
    View mainLayout;
    TextView mTvSendToEmail;
    RelativeLayout mLayoutSendEmail;
    ImageView mIvSelectEmail;
    TextView mTvSendToPhone;
    RelativeLayout mLayoutSendPhone;
    ImageView mIvSelectPhone;
    Button mBtnSendCode;
    /**
     * mobileDevice reads the selected channel to choose the token key, and sendRequestRegiCode
     * reads it to choose email or phone. InitView resets it to 0.
     */
    private int regesterType = 0; //0:邮箱; 1:手机号
    /**
     * Filled from the fragment arguments in InitView and forwarded unchanged in the login-check
     * event posted by regiSuccessful.
     */
    String mUserName = "";
    String mPassWord = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_fragment_register, null);
        isPrepared = true;
        // Calling lazyLoad here, after isPrepared is set, wires the views at once if the fragment
        // is already visible. mHasLoadedOnce keeps any later call from running InitView a second
        // time.
        lazyLoad();
        return mainLayout;
    }

    @Override
    protected void lazyLoad() {
        if(!isPrepared || !isVisible || mHasLoadedOnce) {
            return ;
        }
        mHasLoadedOnce = true;
        InitView();
    }

    public void InitView() {
        // Arguments must be present, because getString is called on the bundle without a null
        // check. A missing key leaves the matching credential null.
        Bundle bundle = getArguments();
        mUserName = bundle.getString("username");
        mPassWord = bundle.getString("password");
        mLayoutSendEmail = (RelativeLayout) mainLayout.findViewById(R.id.layout_send_email);
        mIvSelectEmail = (ImageView) mainLayout.findViewById(R.id.iv_select_email);
        mTvSendToEmail = (TextView) mainLayout.findViewById(R.id.tv_send_to_email);
        mIvSelectPhone = (ImageView) mainLayout.findViewById(R.id.iv_select_phone);
        mTvSendToPhone = (TextView) mainLayout.findViewById(R.id.tv_send_to_phone);
        mBtnSendCode = (Button) mainLayout.findViewById(R.id.btn_send_code);
        mBtnSendCode.setOnClickListener(this);
        mLayoutSendPhone = (RelativeLayout) mainLayout.findViewById(R.id.layout_send_phone);

        // Login info is restored before it is read, so the labels show the saved user's email and
        // phone. Each value fills the placeholder in str_message_to.
        AppUserManager.getInstance().onRestoreVWLoginInfo(getContext());
        String email = String.format(getResources().getString(R.string.str_message_to),AppUserManager.getInstance().getLoginUserData().getEmail());
        String phone = String.format(getResources().getString(R.string.str_message_to),AppUserManager.getInstance().getLoginUserData().getPhone());
        mTvSendToEmail.setText(email);
        mTvSendToPhone.setText(phone);

        // Email is the default channel each time the views are set up, which matches the email
        // check mark being the visible one.
        regesterType = 0;
        mIvSelectEmail.setVisibility(View.VISIBLE);
        mIvSelectPhone.setVisibility(View.GONE);
        mLayoutSendEmail.setOnClickListener(this);
        mLayoutSendPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_send_email) {
            onSelectEmailAndPhone(0);
        } else if (id == R.id.layout_send_phone) {
            onSelectEmailAndPhone(1);
        } else if (id == R.id.btn_send_code){
            // The button is disabled for five seconds by a delayed Runnable on a Handler created
            // in the click handler, so quick repeat taps cannot start several pairing requests.
            // The request itself is not tied to this timer.
            mBtnSendCode.setEnabled(false);
            Handler handler = new Handler();
            Runnable runnable = new Runnable(){
                @Override
                public void run() {
                    mBtnSendCode.setEnabled(true);
                }
            };
            handler.postDelayed(runnable, 5000);

            mobileDevice();
        }
    }


    /**
     * 移动设备注册配对请求
     */
    private void mobileDevice() {
        // Without a network the user only gets a toast and nothing is sent. Otherwise the request
        // carries the stored security value and the token saved for the chosen channel. With
        // regesterType 0 the email token key is read; any other value reads the phone token key.
        LogUtils.eInfo("====","数据库是否存在5："+ AppUserManager.getInstance().isExistDb());
        if (!NetWorkUtil.getNetworkStatus(getContext())) {
            ToastUtil.show(getActivity(), "请检查您的网络连接");
            return;
        }

        String strUser = SimpleTitleActivity.getAppUserName();
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        String strCommunicationToken;
        if (regesterType == 0) {
            strCommunicationToken = (String) SharedPreferencesHelper.getInstance().getSharedPreference("Emain_CommunicationTOken", null);
        } else {
            strCommunicationToken = (String) SharedPreferencesHelper.getInstance().getSharedPreference("Phone_CommunicationTOken", null);
        }

        //公共的的字段
        String TranceId = HttpCommonInfo.getTranceId();
        String TranceTimestamp = HttpCommonInfo.getTranceTimestamp();
        String Organization = "VW";
        String Region = "China";
        String device_Application = "Android";
        //公共的的字段
        String xml = HttpXmlUtils.getMobileDeviceRegisterPairingRequestXml(HttpCommonInfo.Api_Key, security, HttpCommonInfo.SOURCENAME,
                TranceId, TranceTimestamp, Organization, Region, device_Application, strUser, strCommunicationToken);
        LogUtils.eInfo("Registration===", "====xml===");

        VWNewAsyncTask.execute(HttpCommonInfo.MobileDeviceRegisterPairingServiceV6_0, xml, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Registration, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("Registration===", "====response===");
                // The result code is read under RegistrationResponse then RegistrationResponseV5.
                // A success code calls regiSuccessful before securityService, so the login-check
                // event is already posted when the certID step begins. Either listed error code
                // hides progress and, while an activity is attached, shows the no-network text in
                // a dialog. Any other code takes no action.
                if (response != null) {
                    //判断返回结果是否正常,例如身份校验失败之类的
                    Map<String, String> header = new HashMap<String, String>();
                    header.put(SoapResponseXml.bodyOne, "RegistrationResponse");
                    header.put(SoapResponseXml.bodyTwo, "RegistrationResponseV5");
                    String checkCodeResponse = SoapResponseXml.getResponseCodeData(response, header);
                    if (HttpCommonInfo.ResponseCode.equals(checkCodeResponse)) {
                        regiSuccessful();
                        String securitySecond = SoapResponseXml.getSecurityData(response);
                        securityService(securitySecond);
                    } else if (HttpCommonInfo.ResponseCode_Security5230001.equals(checkCodeResponse)) {
                        regiFailed(SoapResponseXml.getResponseCodeData(response, header));
                        if (getActivity() != null) {
                            sendCodeError(getActivity().getResources().getString(R.string.str_no_network));
                        }
                    } else if (HttpCommonInfo.ResponseCode_Security4330005.equals(checkCodeResponse)) {
                        regiFailed(SoapResponseXml.getResponseCodeData(response, header));
                        if (getActivity() != null) {
                            sendCodeError(getActivity().getResources().getString(R.string.str_no_network));
                        }
                    }
                } else {
                    // A null body counts as a failure, which only hides the progress indicator.
                    regiFailed(null);
                }
            }

            @Override
            public void onFail() {
            }
        });
    }


    /**
     * 发送第2次securityService请求
     */
    private void securityService(String securityData) {
        //公共的的字段
        String TranceId = HttpCommonInfo.getTranceId();
        // This second request sends the security data taken from the pairing response in order to
        // obtain a certID. A fresh trace id and timestamp are generated for it, as for the first
        // request.
        String TranceTimestamp = HttpCommonInfo.getTranceTimestamp();
        String Organization = "VW";
        String Region = "China";
        String device_Application = "Android";
        //公共的的字段
        String xml = HttpXmlUtils.getSecurityServiceRequestXml(HttpCommonInfo.Api_Key, securityData, HttpCommonInfo.SOURCENAME,
                TranceId, TranceTimestamp, Organization, Region, device_Application);
        LogUtils.eInfo("SecurityServiceV6_0===", "====xml===");

        VWNewAsyncTask.execute(HttpCommonInfo.SecurityServiceV6_0, xml, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetCertID, new BaseResponseHandler() {
            @Override
            public void onSuccess(String response) {
                LogUtils.eInfo("SecurityServiceV6_0===", "====response===");
                if (response != null) {
                    Map<String, String> header = new HashMap<String, String>();
                    header.put(SoapResponseXml.bodyOne, "GetCertIDResponse");
                    header.put(SoapResponseXml.bodyTwo, "GetCertID");
                    String sendCodeResponse = SoapResponseXml.getResponseCodeData(response, header);
                    // Only a success code under GetCertIDResponse/GetCertID stores the value,
                    // under the key certID. A null response or any other code stores nothing, so
                    // an earlier certID is kept.
                    if (HttpCommonInfo.ResponseCode.equals(sendCodeResponse)) {
                        String security = SoapResponseXml.getCertIdData(response);
                        SharedPreferencesHelper.getInstance().put("certID", security); //certID，密钥
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 弹出提示对话框
     */
    public void sendCodeError(String strData) {
        // The dialog is built from getContext, so the fragment must be attached when this runs.
        // Both callers above check getActivity before calling it.
        ToastConfigureDialog toastConfigureDialog = new ToastConfigureDialog(getContext());
        toastConfigureDialog.setTitleText(strData);
        toastConfigureDialog.show();
    }

    /**
     * 请求验证码
     */
    public void sendRequestRegiCode() {
        // Validation runs before the progress event. No network, or an empty email or phone for
        // the chosen channel, returns with a toast, and the progress indicator never appears.
        LogUtils.eInfo("====","数据库是否存在5："+ AppUserManager.getInstance().isExistDb());
        if (!NetWorkUtil.getNetworkStatus(getContext())) {
            ToastUtil.show(getActivity(), "请检查您的网络连接");
            return;
        }
        String strUser = SimpleTitleActivity.getAppUserName();

        NIRegisterCodeRequestData dataParams = new NIRegisterCodeRequestData();
        String strEmail = "";
        String strPhone = "";
        if (regesterType == 0) {
            if (SimpleTitleActivity.getAppUserManager() != null && SimpleTitleActivity.getAppUserManager().getLoginUserData() != null) {
                strEmail = SimpleTitleActivity.getAppUserManager().getLoginUserData().getEmail();
                dataParams.setEmail(strEmail);
            }

            if (TextUtils.isEmpty(strEmail)) {
                ToastUtil.show(getActivity(), "请选择正确的邮箱");
                return;
            }
        } else if (regesterType == 1) {
            if (SimpleTitleActivity.getAppUserManager() != null && SimpleTitleActivity.getAppUserManager().getLoginUserData() != null) {
                strPhone = SimpleTitleActivity.getAppUserManager().getLoginUserData().getPhone();
                dataParams.setPhone(strPhone);
            }

            if (TextUtils.isEmpty(strPhone)) {
                ToastUtil.show(getActivity(), "请选择正确的手机号");
                return;
            }
        }
        EventBus.getDefault().post(new EventBusUpdataProgress(true));

        dataParams.setUserId(strUser);

        try {
            // The channel is captured at send time and handed to the listener, so a later change
            // of selection does not alter it.
            int requestType = regesterType;
            NIRegisterCodeRequest request = new NIRegisterCodeRequest();
            request.setData(dataParams);
            NIVWTspService.getInstance().registerCode(request, new RegiCodeListener(requestType));
        } catch (Exception e) {
            LogUtils.eInfo("ContentValues", e);
        }
    }
    /**
     * Receives the register-code result. requestType holds the channel that was selected when the
     * request was made.
     */
    private class RegiCodeListener extends NetBaseListener {
        private int requestType;

        public RegiCodeListener(int type) {
            requestType = type;
        }

        @Override
        public void onPreExecute() {
            if (requestType == 0) {
                if (SimpleTitleActivity.getAppUserManager() != null && SimpleTitleActivity.getAppUserManager().getLoginUserData() != null) {
                    SimpleTitleActivity.getAppUserManager().getLoginUserData().getEmail();
                }
            } else if (requestType == 1) {
                if (SimpleTitleActivity.getAppUserManager() != null && SimpleTitleActivity.getAppUserManager().getLoginUserData() != null) {
                    CommonUtils.formatPhoneNumber(SimpleTitleActivity.getAppUserManager().getLoginUserData().getPhone());
                }
            }
        }

        @Override
        public void onCallback(NetBaseResponse result) {
            // A null result is ignored, and so is a result code other than OK or FAILED. With OK
            // and an NIRegisterCodeResponse body, code 2000 leads to regiSuccessful and every
            // other code to regiFailed. FAILED leads straight to regiFailed.
            if (result != null) {
                int resuleCode = result.getResuleCode();
                if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                    if (result.getResponse() != null) {
                        if (result.getResponse() instanceof NIRegisterCodeResponse) {
                            NIRegisterCodeResponse regiCodeResponse = (NIRegisterCodeResponse) result.getResponse();
                            String resultCode = regiCodeResponse.getResponseCode();
                            LogUtils.eInfo("====", "==resultCode==" + resultCode);
                            if ("2000".equals(resultCode)) { //发送成功
                                regiSuccessful();
                            } else if ("1041".equals(resultCode)) { //验证失败
                                regiFailed(resultCode);
                            } else { //失败
                                regiFailed(null);
                            }
                        }
                    }
                } else if (resuleCode == NetBaseResponse.RESULT_CODE_FAILED) {
                    regiFailed(null);
                }
            }
        }
    }
    /**
     * 注册成功
     */
    private void regiSuccessful() {
        // Posts the login-check status with the credentials taken from the arguments, then turns
        // the progress indicator off.
        EventBus.getDefault().post(new EventBusLoginStatus(Information.LOGIN_CHECK_CODE, mUserName, mPassWord));
        EventBus.getDefault().post(new EventBusUpdataProgress(false));
    }

    /**
     * 注册失败
     */
    private void regiFailed(String strData) {
        // Failure handling here only turns the progress indicator off. Any message is shown by the
        // caller.
        EventBus.getDefault().post(new EventBusUpdataProgress(false));
    }

    /**
     * 选择邮箱和手机号
     */
    public void onSelectEmailAndPhone(int type){
        // The type is stored even when it is neither 0 nor 1. In that case both check marks stay
        // as they were.
        regesterType = type;
        switch (type){
            case 0:
                mIvSelectEmail.setVisibility(View.VISIBLE);
                mIvSelectPhone.setVisibility(View.GONE);
                break;
            case 1:
                mIvSelectEmail.setVisibility(View.GONE);
                mIvSelectPhone.setVisibility(View.VISIBLE);
                break;
        }
    }
}
