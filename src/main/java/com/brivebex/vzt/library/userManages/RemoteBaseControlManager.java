/*
 * Re-authenticates for remote control through two channels. The listener overload builds an
 * authenticate request from the logged-in user's id and pin plus a derived htdid. It stores that
 * request data as the login user data, then sends it through NIVWTspService with the caller's
 * listener. The no-argument overload reads a certificate, user name and password from preferences,
 * posts a SOAP authorization request asynchronously and saves the returned security value. A
 * helper returns string resources, falling back to the application context.
 */
package com.brivebex.vzt.library.userManages;

import android.content.Context;
import android.text.TextUtils;

import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.util.HTDIDGenerator;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;

/**
 * 远程控制基类（远程运行状态，警报灯等）
 */

public class RemoteBaseControlManager {

    /**
     * 远程控制重新登录
     */
    public void reLogin(NIOnResponseListener listener) {
        //重新登录获取授权信息
        NIAuthenticateRequest authenticateRequest = new NIAuthenticateRequest();
        NIAuthenticateRequestData requestData = new NIAuthenticateRequestData();

        // getLoginUserData is called again for each field, so it must return a non-null value
        // throughout this method.
        requestData.setAccountId(AppUserManager.getInstance().getLoginUserData().getUserId());//帐号id

        // The user id serves as the lookup key for getHtdid, which hashes the stored car htdid
        // with the pin.
        String mHtdid = getHtdid(AppUserManager.getInstance().getLoginUserData().getUserId(),
                AppUserManager.getInstance().getLoginUserData().getPin());
        requestData.setHtdid(mHtdid);

        requestData.setPin(AppUserManager.getInstance().getLoginUserData().getPin());//登录密码
        requestData.setType("primary");

        requestData.setUserId(AppUserManager.getInstance().getLoginUserData().getUserId());
        authenticateRequest.setData(requestData);

        // Replaces the stored login user data with this request data before the request is sent,
        // so the replacement stands whatever the authentication outcome.
        AppUserManager.getInstance().setLoginUserData(requestData);
        NIVWTspService.getInstance().authenticate(authenticateRequest, listener);
    }

    /**
     * 远程控制重新登录
     */
    public void reLogin() {
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String mUserName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
        String mPassWord = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);
        // Values never stored come back as null and are handed to the XML builder as read.
        String xml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key, mUserName, mPassWord, HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(),
                HttpCommonInfo.getTranceTimestamp());

        VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2, xml, cert, HttpCommonInfo.ContentType, HttpCommonInfo.Operations_Authenticate, new BaseResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // 响应中含有安全凭据，不记录内容
                LogUtils.eInfo("AuthorizationServiceV5_2===", "====response received===");
                // Only a non-null, non-empty security value overwrites the stored one; onFail does
                // nothing, so a failed call leaves the previous entry untouched.
                if (response != null) {
                    String sec = SoapResponseXml.getSecurityData(response);
                    if ((sec != null) && (!"".equals(sec))) {
                        SharedPreferencesHelper.getInstance().put("security", sec);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Yields an empty string when no user manager is available or no user matches. A user with no
     * car htdid gets that empty value back unhashed. Only a non-empty htdid is replaced by its
     * hash with the pin.
     */
    private String getHtdid(String carId, String pinCode) {
        String mHtdid = "";
        if (SimpleTitleActivity.getAppUserManager() != null) {
            User user = SimpleTitleActivity.getAppUserManager().getUser(carId);//查询车主的Htdid
            if (user != null) {
                mHtdid = user.getCarHtdid();//得到车的Htdid，并生成mHtdid
                if (!TextUtils.isEmpty(mHtdid)) {
                    mHtdid = HTDIDGenerator.generateHTDIDHashValue(pinCode, mHtdid);
                }
            }
        }
        return mHtdid;
    }

    /**
     * 获取String资源，context为空时使用Application
     */
    public String getStringForResour(Context context, int id) {
        // A null context falls back to the application instance, so lookups work without an
        // activity at hand.
        if (null == context)
            context = MyApplication.getInstance();
        return context.getResources().getString(id);
    }
}
