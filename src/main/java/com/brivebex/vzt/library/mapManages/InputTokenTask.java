/*
 * Logs in to the single-sign-on service and, on success, stores the returned token and may start
 * the push connection, then tells an optional caller that the login has answered. getToken keeps
 * the context and callback in fields and registers this object as the response listener, so
 * onCallback reads them later. Two overlapping logins on one instance let the later call replace
 * the earlier callback. The callback runs on both success and failure, receiving the token or null
 * when none was obtained.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Context;

import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.LongConnectionManager;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.sso.NISsoService;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;

public class InputTokenTask extends NetBaseListener {

    /**
     * Notified once the login has answered; the token is null when the login failed before a token
     * was read.
     */
    public interface  TokenCallback{
    void onGetToken(String token);
}
    private Context mContext;
    private TokenCallback mTokenCallback;
    /**
     * Sends the login without a callback, so only the stored token and the push connection are
     * affected.
     */
    public void loginNaviInfo(Context context){
        getToken(context,null);
    }

    public void getToken(Context context,TokenCallback tokenCallback){
        this.mContext = context;
        this.mTokenCallback = tokenCallback;
        getToken();
    }

    private void getToken(){

        NISsoLoginRequestData reqData = new NISsoLoginRequestData();
         AppUserManager appUserManager = AppUserManager.getInstance();
        // The login pairs the client user id with the htdid of the stored login data, which is
        // sent as its token.
        String vwID = appUserManager.getClientUserId();
        reqData.setUserId(vwID);
        NIAuthenticateRequestData userData = appUserManager.getLoginUserData();
        String htdid = "";
        if(userData != null)
            htdid = userData.getHtdid();
        // With no login data, or an empty htdid, a fixed literal is sent instead.
        if(AppUserManager.isEmpty(htdid))
            htdid = "vwhtdid";
        reqData.setToken(htdid);

        NISsoLoginRequest reqPara = new NISsoLoginRequest();
        reqPara.setData(reqData);

        NISsoService.getInstance().login(reqPara, this);
    }

    /**
     * True only when the named user exists and its pairing flag is 1; a missing user or any other
     * flag value gives false.
     */
    private boolean isPairingSuccess(String userName){

        boolean isPairingSuccess = false;

        AppUserManager appUserManager = AppUserManager.getInstance();
        User user = appUserManager.getUser(userName);
        if (user != null) {
            int isPairing = user.getIsPairing();

            if (isPairing == 1) {
                isPairingSuccess = true;
            } else if (isPairing == 0) {
                isPairingSuccess = false;
            }

        }

        return isPairingSuccess;

    }

    /**
     * Calls logoutBackEnd and then startConnection on the same manager, which is bound to the
     * context given to getToken.
     */
    private void startPushConnection(String clientUserId,String vwTokenId){

        LongConnectionManager longConnectionManager = LongConnectionManager.getInstance(mContext);
        longConnectionManager.logoutBackEnd();
        longConnectionManager.startConnection(clientUserId, vwTokenId);

    }


    @Override
    public void onCallback(NetBaseResponse netResponse) {
        String vwToken = null;
        try {
            if (netResponse != null) {
                int resultCode = netResponse.getResuleCode();
                // A token is stored only for an OK result carrying a login response whose header
                // code is 0; every other answer leaves vwToken null.
                if (resultCode == NetBaseResponse.RESULT_CODE_OK) {
                    if (netResponse.getResponse() != null) {
                        if (netResponse.getResponse() instanceof NISsoLoginResponse) {
                            NISsoLoginResponse loginResponseBO = (NISsoLoginResponse) netResponse.getResponse();

                            if (loginResponseBO.getHeader().getCode() == 0) {
                                vwToken = loginResponseBO.getData().getVwToken();
                                // The token is written to both the SSO service and the user
                                // manager.
                                NISsoService.getInstance().saveVwToken(vwToken);

                                AppUserManager appUserManager = AppUserManager.getInstance();
                                appUserManager.setVwToken(vwToken);

                                // The push connection uses getVWId, not the getClientUserId that
                                // was sent in the login.
                                String clientUserId = appUserManager.getVWId();

                                appUserManager.saveNILoginInfo(mContext);

                                //check pairing status
                                boolean isPairingSuccess = isPairingSuccess(appUserManager.getLocalUserName());

                                if (isPairingSuccess) {
                                    startPushConnection(clientUserId, vwToken);
                                }

                            }
                        }
                    }
                }
            }
            // Reached on every path that does not throw, so callers are told even when the login
            // failed.
            if (mTokenCallback != null) {
                mTokenCallback.onGetToken(vwToken);
            }
        }catch (Exception e){
            // If anything above throws, for example on a null header or data, the callback still
            // runs with the token read so far. That token can already be non-null if the failure
            // came after it was read.
            e.fillInStackTrace();
            if(mTokenCallback !=null){
                mTokenCallback.onGetToken(vwToken);
            }
        }
    }
}
