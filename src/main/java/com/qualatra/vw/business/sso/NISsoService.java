/*
 * Runs single sign-on login and logout through one shared instance. Login builds a verify code
 * from the user id, token and app id using the Base64-decoded key. The static credentials set
 * through setCredentials supply any app id or key the caller leaves out. The asynchronous paths
 * share execute, which adds the TSP request interceptor. The synchronous login runs its task
 * directly without that interceptor. The session token is kept only through saveVwToken and
 * getVwToken.
 */
package com.qualatra.vw.business.sso;

import android.text.TextUtils;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.task.NIJsonAsyncTask;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.business.sso.login.protocolhandler.NISsoLoginProtocolHandler;
import com.qualatra.vw.business.sso.logout.bean.NISsoLogoutRequest;
import com.qualatra.vw.business.sso.logout.protocolhandler.NISsoLogoutProtocolHandler;
import com.qualatra.vw.core.base.NIRequestExecutor;
import com.qualatra.vw.core.util.NICodecUtils;
import com.qualatra.vw.core.util.NIStringUtils;

public class NISsoService {
	 /**
	  * Created eagerly at class load, so getInstance never returns null.
	  */
	 private static final NISsoService instance = new NISsoService();
	    /**
	     * Instance state with no synchronization; it is null until saveVwToken is called.
	     */
	    private String vwToken;
	    /** The program's sign-on credentials: its app id and its Base64 verify-code key (placeholders until set). */
	    private static String appId = "YOUR_APP_ID";
	    private static String base64Key = "YOUR_BASE64_KEY";

	    /** Sets the sign-on credentials the back end gave the program. */
	    public static void setCredentials(String ssoAppId, String ssoBase64Key) {
	    	appId = ssoAppId;
	    	base64Key = ssoBase64Key;
	    }
	    
	    /**
	     * All callers share this one instance, so they also share vwToken.
	     */
	    public static NISsoService getInstance(){
	    	return instance;
	    }
	    
	    /**
	     * Blocks until task.execute returns, and always uses the static credentials. The verify
	     * code is NICodecUtils.encryptBySha1 applied to userId+token+appId with the decoded
	     * base64Key, then passed through convertStringOne.
	     */
	    public NISsoLoginResponse login(String userId, String token) throws NIBusinessException {
			NISsoLoginRequest request = new NISsoLoginRequest();
			request.getHeader().setfName("VW.LOGIN");
			// The login request is sent with no token id.
			request.getHeader().setTokenId(null);
			NISsoLoginRequestData data = new NISsoLoginRequestData();
			data.setUserId(userId);
			data.setToken(token);
			data.setAppId(appId);
			data.setVerifyCode(NICodecUtils.convertStringOne(NICodecUtils.encryptBySha1(userId+token+appId, NICodecUtils
					.decodeByBase64(base64Key))));
			request.setData(data);
			NIJsonAsyncTask task = new NIJsonAsyncTask();
			NIJsonBaseProtocolHandler protocolHandler = new NISsoLoginProtocolHandler();
			task.setProtocolHandler(protocolHandler);
			return (NISsoLoginResponse) task.execute(request);
		}
	    
	    /**
	     * Fills in only the fields the caller left empty. The app id and key must be filled before
	     * the verify code, because the code is computed from them.
	     */
	    public void login(NISsoLoginRequest request,NIOnResponseListener listener){
			request.getHeader().setfName("VW.LOGIN");
			request.getHeader().setTokenId(null);
			if(NIStringUtils.isEmpty(request.getData().getAppId())){
				request.getData().setAppId(appId);
			}
			if(TextUtils.isEmpty(request.getData().getKey())){
				request.getData().setKey(base64Key);
			}
			if(NIStringUtils.isEmpty(request.getData().getVerifyCode())){
				// Plain text is the plain concatenation: userId "u1", token "t9", appId "A" gives
				// "u1t9A". A null part appears as "null".
				String plain = request.getData().getUserId()+request.getData().getToken()+request.getData().getAppId();
				byte[] key =  NICodecUtils.decodeByBase64(request.getData().getKey());
				String verifyCode = NICodecUtils.convertStringOne(NICodecUtils.encryptBySha1(plain, key));
				request.getData().setVerifyCode(verifyCode);
			}
			
			NIJsonBaseProtocolHandler protocolHandler = new NISsoLoginProtocolHandler();
			this.execute(request, listener, protocolHandler);
		}
	    
	    /**
	     * Only the function name is set; any token id already on the header is kept as the caller
	     * set it.
	     */
	    public void logout(NISsoLogoutRequest request,NIOnResponseListener listener){
			request.getHeader().setfName("VW.LOGOUT");
			
			NIJsonBaseProtocolHandler protocolHandler = new NISsoLogoutProtocolHandler();
			this.execute(request, listener, protocolHandler);
		}
	    
		/**
		 * Sends the request off asynchronously; results reach the caller only through the
		 * listener.
		 */
		private void execute(NIJsonBaseRequest request, NIOnResponseListener listener,
				NIJsonBaseProtocolHandler protocolHandler) {
			NIJsonAsyncTask task = new NIJsonAsyncTask();
			task.setRequest(request);
			task.setListener(listener);
			task.setProtocolHandler(protocolHandler);
			// Adds the shared TSP service interceptor to every task started here.
			task.addAsyncTaskInterceptor(NIVWTspService.getInstance().getRequestInterceptor());
			NIRequestExecutor.execute(task);

		}

		/**
		 * Returns the value last passed to saveVwToken, or null if none was saved.
		 */
		public String getVwToken() {
			return vwToken;
		}

		public void saveVwToken(String vwToken) {
			this.vwToken = vwToken;
		}
}
