/*
 * Sends single sign-on login and logout requests and keeps the VW token in memory. Both login
 * forms set the header function name, clear the token id and sign the user id, token and app id
 * with a SHA-1 based code keyed by bytes decoded from a Base64 key. The first login returns the
 * parsed response directly. The listener-based login and logout go through execute, which attaches
 * the TSP service's request interceptor and queues the task.
 */
package com.qualatra.vw.net.business.sso;

import android.text.TextUtils;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.net.business.sso.login.protocolhandler.NISsoLoginProtocolHandler;
import com.qualatra.vw.net.business.sso.logout.bean.NISsoLogoutRequest;
import com.qualatra.vw.net.business.sso.logout.protocolhandler.NISsoLogoutProtocolHandler;
import com.qualatra.vw.net.core.base.NIRequestExecutor;
import com.qualatra.vw.net.core.util.NICodecUtils;
import com.qualatra.vw.net.core.util.NIStringUtils;

public class NISsoService {

    private static final NISsoService INSTANCE = new NISsoService();

    /**
     * Held only on this singleton and written only through saveVwToken. Neither login method here
     * stores the token from its response.
     */
    private String vwToken;

    public static NISsoService getInstance() {
        return INSTANCE;
    }

    /**
     * The caller gets the parsed response as the return value, and an NIBusinessException from the
     * task propagates. No listener or interceptor is attached on this path, and the app id and key
     * are fixed rather than taken from the caller.
     */
    public NISsoLoginResponse login(String userId, String token) throws NIBusinessException {
        NISsoLoginRequest request = new NISsoLoginRequest();
        request.getHeader().setfName("VW.LOGIN");
        request.getHeader().setTokenId(null);
        NISsoLoginRequestData tmpData = new NISsoLoginRequestData();
        tmpData.setUserId(userId);
        tmpData.setToken(token);
        tmpData.setAppId("YOUR_APP_ID");
        // The signed input is the plain concatenation of user id, token and app id: u1, t1 and app
        // id A give u1t1A. A null user id or token becomes the text null in it.
        String verifyCode = NICodecUtils.convertStringOne(NICodecUtils.encryptBySha1(userId + token + "YOUR_APP_ID", NICodecUtils.decodeByBase64("a2V5MDAx")));
        tmpData.setVerifyCode(verifyCode);
        request.setData(tmpData);

        NIJsonAsyncTask task = new NIJsonAsyncTask();
        NISsoLoginProtocolHandler handler = new NISsoLoginProtocolHandler();
        task.setProtocolHandler(handler);
        return (NISsoLoginResponse) task.execute(request);
    }

    /**
     * 统一登录时的接口
     */
    public void login(NISsoLoginRequest request, NIOnResponseListener listener) {
        // Header values are always overwritten. Only the data fields the caller left empty are
        // filled in below, so a preset app id, key or verify code is kept.
        request.getHeader().setfName("VW.LOGIN");
        request.getHeader().setTokenId(null);
        // The app id default must be applied before the verify code is computed, because the app
        // id is part of the signed string.
        if (NIStringUtils.isEmpty(request.getData().getAppId())) {
            request.getData().setAppId("YOUR_APP_ID");
        }
        if (TextUtils.isEmpty(request.getData().getKey())) {
            // The key is kept as a Base64 string and is decoded to bytes only when the verify code
            // is built.
            request.getData().setKey("a2V5MDAx");
        }

        // A caller-supplied verify code is sent unchanged and is not checked against the user id,
        // token or app id.
        if (NIStringUtils.isEmpty(request.getData().getVerifyCode())) {
            //计算verifyCode
            String tmpStr = request.getData().getUserId() + request.getData().getToken() + request.getData().getAppId();
            byte[] key = NICodecUtils.decodeByBase64(request.getData().getKey());
            String verifyCode = NICodecUtils.convertStringOne(NICodecUtils.encryptBySha1(tmpStr, key));
            request.getData().setVerifyCode(verifyCode);
        }
        execute(request, listener, new NISsoLoginProtocolHandler());
    }


    public void logout(NISsoLogoutRequest request, NIOnResponseListener listener) {
        // Only the function name is set. The token id stays whatever the caller put in the header.
        request.getHeader().setfName("VW.LOGOUT");
        execute(request, listener, new NISsoLogoutProtocolHandler());
    }

    /**
     * Shared by the listener-based login and logout. It wires the request, listener and protocol
     * handler into a new async task, adds the TSP service's request interceptor and hands the task
     * to the executor, so results arrive through the listener instead of a return value.
     */
    private void execute(NIJsonBaseRequest request, NIOnResponseListener listener, NIJsonBaseProtocolHandler protocolHandler) {

        NIJsonAsyncTask task = new NIJsonAsyncTask();

        task.setRequest(request);
        task.setListener(listener);

        task.setProtocolHandler(protocolHandler);
        task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());

        NIRequestExecutor.execute(task);
    }

    public String getVwToken() {
        return vwToken;
    }

    public void saveVwToken(String vwToken) {
        this.vwToken = vwToken;
    }

}
