/*
 * Signs the program in to a demo account through NISsoService and caches the returned token so
 * later calls skip the network. loginInDemo builds a login request from the static credentials,
 * which setCredentials must fill before the first call, and reports through a DemoLoginListener.
 * Once tokenId is non-empty it reports success at once without a request. logout and logoutDemo
 * both reset tokenId to an empty string, which TextUtils.isEmpty treats like null, so the next
 * loginInDemo sends a fresh request; only logoutDemo, and only in demo mode, also sends a logout
 * request.
 */
package com.qualatra.vw.common;

import android.text.TextUtils;

import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.business.sso.logout.bean.NISsoLogoutRequest;
import com.qualatra.vw.business.sso.logout.bean.NISsoLogoutRequestData;

public class DemoLoginManager {

	private static DemoLoginManager loginManager;
	
	/**
	 * Cached token; null or empty means not signed in. setCredentials does not clear it, so an old
	 * token stays in use until a logout.
	 */
	private String tokenId;
	/** The demo account's sign-on values (placeholders until set). */
	private static String appId = "YOUR_APP_ID";
	private static String userId = "demoUser";
	private static String token = "YOUR_TOKEN";
	private static String key = "YOUR_KEY";

	/** Sets the demo account the back end gave the program: app id, user id, token and Base64 verify-code key. */
	public static void setCredentials(String demoAppId, String demoUserId, String demoToken, String demoKey) {
		appId = demoAppId;
		userId = demoUserId;
		token = demoToken;
		key = demoKey;
	}
	
	private DemoLoginManager(){};
	
	public static DemoLoginManager getInstance(){
		
		if ( loginManager == null ){
			loginManager = new DemoLoginManager();
		}
		
		return loginManager;
	}
	
	public void loginInDemo(final DemoLoginListener listener){
		
		if ( TextUtils.isEmpty(tokenId)){
		
			NISsoLoginRequestData data = new NISsoLoginRequestData();
			
			data.setAppId(appId);
			data.setUserId(userId);
			data.setToken(token);
			data.setKey(key);
			
			
			NISsoLoginRequest request = new NISsoLoginRequest();
			
			request.setData(data);
			
			NISsoService.getInstance().login(request, new NetBaseListener() {
				
				@Override
				public void onCallback(NetBaseResponse netResponse) {
					
					try {
						
						// Success needs a non-null response with RESULT_CODE_OK, a
						// NISsoLoginResponse payload and header code 0; every other path ends in
						// onLoginFailed.
						if ( netResponse != null && netResponse.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
								&& netResponse.getResponse() != null && netResponse.getResponse() instanceof NISsoLoginResponse){
							
							NISsoLoginResponse response = (NISsoLoginResponse) netResponse.getResponse();
							
							if ( response.getHeader().getCode() == 0){
								
								NISsoService.getInstance().saveVwToken(response.getData().getVwToken());
								tokenId = response.getData().getVwToken();
								
								System.out.println("#### loginInDemo");
								
								if ( listener != null  ){
									listener.onLoginSuccess();
								}
								
								return;
							}
						}
						
						if ( listener != null  ){
							listener.onLoginFailed();
						}
						
					} catch (Exception e) {
						
						// Any exception while reading the response, such as a null header or data,
						// is reported as a failure instead of propagating out of the callback.
						if ( listener != null  ){
							listener.onLoginFailed();
						}
						
					}
					
					
				}
			});
			
		}else{
			
			if ( listener != null  ){
				listener.onLoginSuccess();
			}
		}
	}
	
	public void logout(){
		tokenId = "";
	}
	
	public void logoutDemo(){
		
		if ( MainMenuActivity.isDemoMode() ){
			
			tokenId = "";
			
			NISsoLogoutRequest request = new NISsoLogoutRequest();
			
			NISsoLogoutRequestData data = new NISsoLogoutRequestData();
		
			request.setData(data);
		
			// No listener is passed, so nothing here waits for or checks the logout result.
			NISsoService.getInstance().logout(request, null);
			
		}
		
	}
	
}
