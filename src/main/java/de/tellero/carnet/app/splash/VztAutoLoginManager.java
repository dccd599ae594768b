/*
 * Drives the splash-screen auto-login. With a network connection and a stored user, it runs a
 * chain of asynchronous SOAP requests: authorization, vehicle list, then unified vehicle status,
 * climatisation details and battery charging details, with a user-info request sent alongside.
 * Results go to the application object and AppUserManager, and the chain ends by opening
 * HomeMainActivity. Each step reads cert, userName and security from SharedPreferencesHelper, and
 * login or reLogin writes security before the later steps read it. A response code "1041" calls
 * reLogin with a type that chooses which step resumes; most other failures jump to the home
 * screen. initVztAutoLogin must run first, because it sets the activity, application, managers and
 * user that every later step uses.
 */
package de.tellero.carnet.app.splash;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.base.VztAppInfo;
import com.brivebex.vzt.library.bean.User;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.userManages.LongConnectionManager;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.HTDIDGenerator;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;
import com.brivebex.vzt.library.util.RepositoryUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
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

import de.tellero.carnet.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A singleton that holds the whole auto-login state. It keeps the splash activity, the stored user
 * and the managers, plus the last parsed vehicle, climatisation and charging data that later steps
 * copy onto MyApplication.
 */
public class VztAutoLoginManager {

	/**
	 * Created on first getInstence call and kept for the life of the process, so fields from an
	 * earlier splash run stay until initVztAutoLogin overwrites them.
	 */
	private static VztAutoLoginManager vztAutoLoginManager;
	/**
	 * The activity used as context for requests, for string resources and for navigation;
	 * startMainActivity finishes it.
	 */
	SplashScreenNewActivity mScreenNewActivity;
	/**
	 * The locally stored user found in initVztAutoLogin. Later steps read its car VIN, account id,
	 * tcu id and credentials, so they rely on the auto-login branch having found one.
	 */
	User user;
	AppUserManager appUserManager;
	CarStatusManager carStatusManager;
	MyApplication mApp;

	/**
	 * Display label for the climatisation target temperature, built in getClimatisationDetails or
	 * ClimatisationDetailsListener and copied to mApp.
	 */
	public String mAirDegree = "";
	/**
	 * Last parsed climatisation details, also handed to mApp.setClimatisationData.
	 */
	NIGetClimatisationDetailsResponseData ClimatisationData = null;
	/**
	 * Last parsed charging details, also handed to mApp.setChargingData.
	 */
	NIGetBatteryChargingDetailsResponseData chargingData = null;
	/**
	 * Vehicle status from GetReportListener; the unified-status path stores its result only on
	 * mApp.
	 */
	NIGetRecentVehicleStatusDataResponseData mVehicleData = null;


	private VztAutoLoginManager() {

	}

	/**
	 * Lazy creation without locking; constructing the instance also builds the handler field
	 * below.
	 */
	public static VztAutoLoginManager getInstence() {
		if (vztAutoLoginManager == null) {
			vztAutoLoginManager = new VztAutoLoginManager();
		}
		return vztAutoLoginManager;
	}

	/**
	 * Sets up shared state and chooses between auto-login and a plain delayed jump to the home
	 * screen. Auto-login needs three things together: network available, a non-empty stored user
	 * name, and a user record with a non-empty name. Every other combination posts message 1 with
	 * a 3000 ms delay, so the splash shows for about three seconds before startMainActivity.
	 */
	public void initVztAutoLogin(
			SplashScreenNewActivity splashScreenNewActivity) {
		mScreenNewActivity = splashScreenNewActivity;
		// The cast assumes the application class is MyApplication; later steps store their results
		// through mApp.
		mApp = (MyApplication) splashScreenNewActivity.getApplication();

		VztAppInfo.init();
		// Selects base URL index 0 before any request is built.
		VztAppInfo.setFalBaseUrl(0);
		appUserManager = AppUserManager.getInstance();
		appUserManager.init(mScreenNewActivity);
		carStatusManager = CarStatusManager.getInstance();
		carStatusManager.init();
		String userName;
		if (NetWorkUtil.getNetworkStatus(mScreenNewActivity)) {
			// The database is set up only on the networked branch, just before the local user
			// lookups that follow.
			SQLiteDatabaseManager.init(mScreenNewActivity);
			userName = appUserManager.getLocalUserName();
			if (!TextUtils.isEmpty(userName)) {
				user = appUserManager.getUser(userName);
				if (user != null && !TextUtils.isEmpty(user.getUserName())) {
					// auto login
					AppUserManager.getInstance().saveVWLoginInfo(mScreenNewActivity);
					// login() only queues an asynchronous request, so RepositoryUtils.start() runs
					// straight away without waiting for authentication.
					login();
					RepositoryUtils.start();
				} else {
					// A stored name with no matching user record falls back to the delayed jump.
					handler.sendEmptyMessageDelayed(1, 3000);
				}
			} else {
				handler.sendEmptyMessageDelayed(1, 3000);
			}
		} else {
			handler.sendEmptyMessageDelayed(1, 3000);
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the singleton. The
	 * first getInstence call therefore has to happen on a thread with a Looper, normally the main
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only what == 1 is acted on, and that is the only message this class sends.
			if (msg.what == 1) {
				startMainActivity();
			}
		};
	};

	/**
	 * First request of the chain. It authenticates with the userName, password and cert stored in
	 * preferences. A non-empty security token is saved under "security" and passed to
	 * VehicleDetail; a null response, an empty token or a failure goes straight to the home
	 * screen.
	 */
	private void login() {
		String cert = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("cert", null);
		String userName = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("userName", null);
		String password = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("password", null);
		// The transaction id and timestamp come from HttpCommonInfo at build time, so each call
		// produces a fresh request body.
		String authorizationRequestXml = HttpXmlUtils
				.getAuthorizationRequestXml(HttpCommonInfo.Api_Key, userName,
						password, HttpCommonInfo.SOURCENAME,
						HttpCommonInfo.getTranceId(),
						HttpCommonInfo.getTranceTimestamp());
		VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2,
				authorizationRequestXml, cert, HttpCommonInfo.ContentType,
				HttpCommonInfo.Operations_Authenticate,
				new BaseResponseHandler() {
					public void onSuccess(final String response) {
						// Sets the app user name before the response is checked, so even a null
						// response still records it.
						SimpleTitleActivity.setAppUserName(userName);
						LogUtils.eInfo("AuthorizationServiceV5_2===",
								"====response received===");
						if (response != null) {
							// The security token extracted here is what every later request
							// embeds, through the preference key written just below.
							String security = SoapResponseXml
									.getSecurityData(response);
							if (security != null && !"".equals(security)) {
								SharedPreferencesHelper.getInstance().put(
										"security", security);
								LogUtils.eInfo("AuthorizationServiceV5_2===",
										"====security received===");

								// Login user data is updated only when the manager and its data
								// both exist; VehicleDetail is called either way.
								if (SimpleTitleActivity.getAppUserManager() != null
										&& SimpleTitleActivity
												.getAppUserManager()
												.getLoginUserData() != null) {
									// accountId and vin are reset to empty here; goNext later
									// fills vin from the chosen account.
									String vin = "";
									String accountId = "";
									SharedPreferencesHelper
											.getInstance()
											.put("userName", userName);
									SimpleTitleActivity.getAppUserManager()
											.getLoginUserData()
											.setUserId(userName);
									SimpleTitleActivity.getAppUserManager()
											.getLoginUserData()
											.setAccountId(accountId);
									SimpleTitleActivity.getAppUserManager()
											.getLoginUserData().setVin(vin);
									AppUserManager
											.getInstance()
											.saveVWLoginInfo(mScreenNewActivity);
								}
								// Receives the token directly, while later steps re-read it from
								// preferences.
								VehicleDetail(security);
							} else {
								startMainActivity();
							}
						} else {
							startMainActivity();
						}
					}

					@Override
					public void onFail() {
						startMainActivity();
					}
				});
	}

	/**
	 * Fetches all vehicles of the user with operation "All". On a matching response code it stores
	 * the account list, sets the current VIN from the stored user, and writes the VINs into
	 * USER_INFO. It then starts the vehicle-status chain through goNext and fires getUserInfo in
	 * parallel.
	 */
	private void VehicleDetail(String security) {
		String cert = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("cert", null);
		String password = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("password", null);
		String userName = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("userName", null);
		String vehicleDetailXml = HttpXmlUtils.getVehicleDetailXml(
				HttpCommonInfo.Api_Key, security, userName,
				HttpCommonInfo.getTranceId(),
				HttpCommonInfo.getTranceTimestamp(), "All");
		LogUtils.eInfo("VehicleDetailV5_2===", "====request===");
		VWNewAsyncTask.execute(HttpCommonInfo.VWCN_VehicleDetailServiceV5_2,
				vehicleDetailXml, cert, HttpCommonInfo.ContentType,
				HttpCommonInfo.Operations_GetUserVehicles,
				new BaseResponseHandler() {
					public void onSuccess(final String response) {
						LogUtils.eInfo("VehicleDetailV5_2===",
								"====response===" + response);
						if (response != null) {
							// bodyOne and bodyTwo name the root and nested response elements that
							// getResponseCodeData looks in for the code.
							Map<String, String> clientMap = new HashMap<String, String>();
							clientMap.put(SoapResponseXml.bodyOne,
									"GetUserVehiclesResponse");// 根部响应的解析
							clientMap.put(SoapResponseXml.bodyTwo,
									"GetUserVehiclesV5_2");// 次级请求的解析
							String responseCode = SoapResponseXml
									.getResponseCodeData(response, clientMap);
							// Proceeds only when the extracted code equals
							// HttpCommonInfo.ResponseCode; a null code fails equals and goes to
							// the home screen.
							if (HttpCommonInfo.ResponseCode.equals(responseCode)) {
								List<NIAccount> accounts = SoapResponseXml
										.getVehicleDetailData(response);
								appUserManager.setAccountList(accounts);
								// The current VIN comes from the stored user record, not from the
								// fresh account list.
								appUserManager
										.setCurrCarVin(user.getCarVin());
								// Makes sure USER_INFO exists before saveCarVinToUser writes into
								// it.
								if (!AppUserManager.getInstance().isExistTable("USER_INFO")) {
									AppUserManager.getInstance().createTable();
								}
								appUserManager.saveCarVinToUser(userName,
										accounts);
								// getAccount looks up the account for the stored VIN; goNext sends
								// a null result straight to the home screen.
								goNext(userName,
										appUserManager.getAccount(user
												.getCarVin()));
								// Runs alongside the status chain. Its outcome never navigates, so
								// navigation depends only on the goNext chain.
								getUserInfo();
							} else {
								startMainActivity();
							}

						} else {
							startMainActivity();
						}
					}

					@Override
					public void onFail() {
						startMainActivity();
					}
				});

	}

	/**
	 * Fetches asset/user details using the security token from preferences. On a matching code it
	 * copies email, phone and client user id into BaseUserInfo, the login user data, the
	 * "clientUserIdLocalName" preference and the database user. Any other outcome, including
	 * onFail, changes nothing.
	 */
	private void getUserInfo() {

		String mUserName = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("userName", null);

		String cert = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("cert", null);

		String security = (String) SharedPreferencesHelper.getInstance()
				.getSharedPreference("security", null);
		String subUserInfoSecurityRequestXml = HttpXmlUtils
				.getUserInfoSecurityRequestXml(HttpCommonInfo.Api_Key,
						security, mUserName, HttpCommonInfo.getTranceId(),
						HttpCommonInfo.getTranceTimestamp());
		LogUtils.eInfo("getUserInfo===", "====request===");

		VWNewAsyncTask.execute(HttpCommonInfo.VWCN_UserInfoServiceV5_0,
				subUserInfoSecurityRequestXml, cert,
				HttpCommonInfo.ContentType,
				HttpCommonInfo.Operations_GetAssetDetails,
				new BaseResponseHandler() {
					public void onSuccess(final String response) {
						LogUtils.eInfo("UserInfoServiceV5_0===", "====response===" + SoapResponseXml.getResponseBodyData(response));
						if (response != null) {

							Map<String, String> clientMap = new HashMap<String, String>();
							clientMap.put(SoapResponseXml.bodyOne,
									"GetAssetDetailsResponse");// 根部响应的解析
							// Here the root and the nested element use the same element name.
							clientMap.put(SoapResponseXml.bodyTwo,
									"GetAssetDetailsResponse");// 次级请求的解析
							String responseCode = SoapResponseXml
									.getResponseCodeData(response, clientMap);
							if (HttpCommonInfo.ResponseCode.equals(responseCode)) {
								// Parsed with the same clientMap that located the response code.
								User updateUser = SoapResponseXml
										.getUserInfoIDData(response, clientMap);
								BaseUserInfo.getDefault().setmEmail(updateUser.getEmail());
								BaseUserInfo.getDefault().setmMobile(updateUser.getPhone());
								BaseUserInfo.getDefault().setUserId(updateUser.getClientUserId());

								// The client user id is set both on BaseUserInfo and on the login
								// user data, so both places hold it.
								AppUserManager.getInstance().getLoginUserData().setClientUserId(updateUser.getClientUserId());

								AppUserManager.getInstance().getLoginUserData().setPhone(updateUser.getPhone());
								SharedPreferencesHelper.getInstance().put(
										"clientUserIdLocalName", updateUser.getClientUserId());
								AppUserManager.getInstance().updateUser(updateUser);
							}
						}
					}

					// A failure here is ignored, because navigation is driven by the parallel
					// vehicle-status chain.
					@Override
					public void onFail() {}
				});

	}


	/**
	 * Service-object variant of the vehicle-list step. It requests all vehicles for the given user
	 * id, and the listener keeps userName so the success handler can write VINs for that user.
	 */
	private void requestUserVehicleList(String userName) {
		Log.e("====", "=传入参数UserId=="+ userName);
		NIGetUserVehicleRequest request = new NIGetUserVehicleRequest();
        NIGetUserVehicleRequestData data = new NIGetUserVehicleRequestData();
        data.setUserId(userName);
        data.setOperationType("All");
        request.setData(data);
        NIVWTspService.getInstance().getUserVehicle(request, new UserVehicleListener(userName));
	}
	
	// 获取用户车辆获取成功后
	private void getUserVehicleListSuccessful(String userName,
			NIGetUserVehicleResponse userVehicleResponse) {
		// Mirrors the success branch of VehicleDetail but continues with loginNaviInfo instead of
		// goNext. A null response or null data returns without any further step.
		Log.e("====", "===getUserVehicleListSuccessful=====");
		if(userVehicleResponse != null && userVehicleResponse.getData() != null){
			List<NIAccount> accounts = userVehicleResponse.getData().getAccountList();
			appUserManager.setAccountList(accounts);
			appUserManager.setCurrCarVin(user.getCarVin());
			
			// 储存当前账户对应的车辆列表到USER_INFO表
			if (!AppUserManager.getInstance().isExistTable("USER_INFO")) {
				AppUserManager.getInstance().createTable();
			}
			// Table creation above must come first so this write has a USER_INFO table to go to.
			appUserManager.saveCarVinToUser(userName, accounts);
			
			loginNaviInfo();
		}	
	}
	
	/**
	 * Sends "2000" responses with data to getUserVehicleListSuccessful. A "1041" response, any
	 * other outcome and any exception all lead to the home screen.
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
				if(response != null){
					int resuleCode = response.getResuleCode();
					// All three conditions must hold, a successful call, a response of the
					// expected type and code "2000" with data, before the success handler runs.
					if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {// 获取用户车辆成功
						if (response.getResponse() != null
								&& response.getResponse() instanceof NIGetUserVehicleResponse) {
							NIGetUserVehicleResponse userVehicleResponse = (NIGetUserVehicleResponse) response
									.getResponse();
							if ("2000".equals(userVehicleResponse.getResponseCode())) {
								NIGetUserVehicleResponseData data = userVehicleResponse
										.getData();
								if (data != null) {
									getUserVehicleListSuccessful(userName, userVehicleResponse);
									// The early returns keep the fallback startMainActivity below
									// from also running.
									return;
								}
							} else if ("1041".equals(userVehicleResponse.getResponseCode())) {
								startMainActivity();
								return;
							}
						}
					}
				}
				//失败的时候也要跳转到登录主界面
				startMainActivity();
			} catch(Exception ex) {
				// Exceptions from parsing or from the success handler land here and still
				// navigate.
				LogUtils.eInfo(SplashScreenNewActivity.class.getSimpleName(),
						ex.getMessage(), ex);
				//失败的时候也要跳转到登录主界面
				startMainActivity();
			}
			
		}
		
	}

	/**
	 * Logs in to the SSO service with the VW id as user id and the login user's htdid as token.
	 * When the htdid is empty by AppUserManager.isEmpty, the literal "vwhtdid" is sent instead.
	 */
	private void loginNaviInfo() {

		NISsoLoginRequestData data = new NISsoLoginRequestData();
		String vwID = appUserManager.getVWId();
		data.setUserId(vwID);

		String htdid = "";
		if (appUserManager != null) {
			if (appUserManager.getLoginUserData() != null) {
				htdid = appUserManager.getLoginUserData().getHtdid();
			}
		}

		if (AppUserManager.isEmpty(htdid)) {
			htdid = "vwhtdid";
		}
        data.setToken(htdid);
        NISsoLoginRequest request = new NISsoLoginRequest();
        request.setData(data);
        NISsoService.getInstance().login(request, new LoginNetBaseListener());

	}
	
	/**
	 * Handles the SSO login reply. When the header code is 0 it saves the returned token in both
	 * NISsoService and AppUserManager, saves NI login info and may open the push connection, then
	 * returns without opening the home screen. Every other outcome, including exceptions, opens
	 * the home screen.
	 */
	private class LoginNetBaseListener extends NetBaseListener {

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onCallback(NetBaseResponse response) {
			try {
				if (response != null) {
					int resuleCode = response.getResuleCode();
					if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {// 函数执行无异常
						if (response.getResponse() != null
								&& response.getResponse() instanceof NISsoLoginResponse) {
							NISsoLoginResponse ssoLoginResponse = (NISsoLoginResponse) response
									.getResponse();
							// A header code of 0 is the only value treated as success.
							if(ssoLoginResponse.getHeader().getCode() == 0){
								// 接口返回操作成功
								NISsoService.getInstance().saveVwToken(ssoLoginResponse.getData().getVwToken());
								// Reads the token back from the service after saving it, and uses
								// that value everywhere below.
								String vwToken = NISsoService.getInstance().getVwToken();
								AppUserManager.getInstance().setVwToken(vwToken);
								String clientUserId = AppUserManager.getInstance().getVWId();
								//保存登录信息
								AppUserManager.getInstance().saveNILoginInfo(mScreenNewActivity);
								String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
								// The push connection starts only when the stored cert is exactly
								// the empty string.
								if("".equals(cert) && cert != null){
									startPushConnection(clientUserId, vwToken);
								}
								// The success path ends here with no call to startMainActivity.
								return;
							}
						}
					}
					
				}
				//如果失败
				startMainActivity();
			}catch(Exception ex) {
				startMainActivity();
			}
		}

	}
	
	/**
	 * Takes the account matched to the stored VIN. A null account goes to the home screen;
	 * otherwise its VIN is written into the login user data and the vehicle-status request starts.
	 */
	public void goNext(String userName, NIAccount account) {
		Log.e("====", "===goNext=====");
		if (account == null) {
			startMainActivity();
			return;
		}
		// getAccountInfo() is used directly here, while getVehicleStatusData checks it for null.
		SimpleTitleActivity.getAppUserManager().getLoginUserData()
				.setVin(account.getAccountInfo().getVin());

		getVehicleStatusData(account);
	}

	
	 /**
	  * Builds the status request parameters and posts GetUnifiedVehicleStatusData. When the
	  * account or its info is null, accountId, tcuId and vin are sent as empty strings.
	  */
	 public void getVehicleStatusData(NIAccount account){
		String accountId = "";
		String tcuId = "";
		String vin = "";
		if (account != null) {
			if (account.getAccountInfo() != null) {
				tcuId = account.getAccountInfo().getTcuid();
				accountId = account.getAccountInfo().getAccountId();
				vin = account.getAccountInfo().getVin();
			}
		}

		String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
		String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
		Map<String, String> requestVehicleStatusMap=new HashMap<String,String>();
		requestVehicleStatusMap.put("api_key",HttpCommonInfo.Api_Key);
		requestVehicleStatusMap.put("security",security);
		requestVehicleStatusMap.put("sourceName",HttpCommonInfo.SOURCENAME);
		requestVehicleStatusMap.put("transactionId",HttpCommonInfo.getTranceId());
		requestVehicleStatusMap.put("timestamp",HttpCommonInfo.getTranceTimestamp());
		requestVehicleStatusMap.put("organization",HttpCommonInfo.ORGANIZATION);
		requestVehicleStatusMap.put("region",HttpCommonInfo.REGION);
		requestVehicleStatusMap.put("applicationName",HttpCommonInfo.APPLICATIONNAME);
		requestVehicleStatusMap.put("accountId",accountId);
		requestVehicleStatusMap.put("tcuId",tcuId);
		requestVehicleStatusMap.put("vin", vin);
		// requestType goes only into the first XML build. The map keeps that key for the unified
		// build too, because the second round of puts never removes it.
		requestVehicleStatusMap.put("requestType", "remotevehiclestatus");
		String vehicleStatusSecurityRequestXml = HttpXmlUtils
				.getVehicleStatusServiceRequestXml(requestVehicleStatusMap);
		
		LogUtils.eInfo("VehicleStatusV6_0===", "====request===");
		
		
		 //GetUnifiedVehicleStatusData
		 requestVehicleStatusMap.put("api_key",HttpCommonInfo.Api_Key);
		 requestVehicleStatusMap.put("security",security);
		 requestVehicleStatusMap.put("sourceName",HttpCommonInfo.SOURCENAME);
		 requestVehicleStatusMap.put("transactionId",HttpCommonInfo.getTranceId());
		 requestVehicleStatusMap.put("timestamp",HttpCommonInfo.getTranceTimestamp());
		 requestVehicleStatusMap.put("organization",HttpCommonInfo.ORGANIZATION);
		 requestVehicleStatusMap.put("region",HttpCommonInfo.REGION);
		 requestVehicleStatusMap.put("applicationName",HttpCommonInfo.APPLICATIONNAME);
		 requestVehicleStatusMap.put("accountId",accountId);
		 requestVehicleStatusMap.put("tcuId",tcuId);
		 requestVehicleStatusMap.put("vin", vin);
		 
		String unifiedVehicleStatusSecurityRequestXml = HttpXmlUtils.getUnifiedVehicleStatusDataRequestXml(requestVehicleStatusMap);
		 
		LogUtils.eInfo("GetUnifiedVehicleStatusData===", "====request===");
		// Only the unified XML is posted; the result decides between climatisation, a reLogin(0)
		// or the home screen.
		VWNewAsyncTask.execute(HttpCommonInfo.VehicleStatusServiceV6_0,unifiedVehicleStatusSecurityRequestXml, cert,HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetUnifiedVehicleStatusData,new BaseResponseHandler() {
				@Override
				public void onSuccess(final String response) {
					LogUtils.eInfo("GetUnifiedVehicleStatusData===", "====response===" + response);
					if (response != null) {
						Map<String, String> clientMap = new HashMap<String, String>();
						clientMap.put(SoapResponseXml.bodyOne,
								"GetUnifiedVehicleStatusDataResponse");// 根部响应的解析
						clientMap.put(SoapResponseXml.bodyTwo, "VehicleStatusType");// 次级请求的解析
						
						String responseCode = SoapResponseXml
								.getResponseCodeData(response, clientMap);
						// A null response code goes to the home screen. A non-null one is compared
						// again against HttpCommonInfo.ResponseCode and then against "1041".
						if (responseCode != null) {
							if(HttpCommonInfo.ResponseCode.equals(SoapResponseXml
									.getResponseCodeData(response, clientMap))){
								LogUtils.eInfo("GetUnifiedVehicleStatusData===2000", "====response===" + response);
								NIGetRecentVehicleStatusDataResponseData vehicleResponseData = SoapResponseXml
								.getUnifiedVehicleStatusDataResponseData(response,clientMap);
								// The parsed status is stored on both the mApp reference and
								// MyApplication.getInstance().
								mApp.setmVehicleData(vehicleResponseData);
								//存到全局变量
								MyApplication.getInstance().setVehicleInfo(vehicleResponseData);
								NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();
								// Accounts whose vehicle category is "3" finish login here,
								// skipping the climatisation and charging requests. Any other
								// category, including null, continues to climatisation.
								if(!"3".equals(currAccount.getVehicleDetails().getVehicleCategory())){
									getClimatisationDetails();
								} else {
									appUserManager.setLogin(true);
									// 已经登录
									appUserManager.setLoginIdentity(1);
									startMainActivity();
								}
							} else if("1041".equals(SoapResponseXml.getResponseCodeData(response, clientMap))) {
								// reLogin(0) authenticates again and restarts from VehicleDetail,
								// which leads back to this request.
								reLogin(0);
							} else {
								startMainActivity();
							}
							
						} else {
							startMainActivity();
						}
					}
				}

				@Override
				public void onFail() {
					startMainActivity();
					
				}
			});
	}
	
	/**
	 * Service-object variant of the status step. It borrows the transaction id from a freshly
	 * built status-report request header and sends it as the event transaction id of a
	 * recent-status request. The car ids come from the stored user, and GetReportListener handles
	 * the reply.
	 */
	public void getOcuDataReport2() {
		Log.e("====", "===getOcuDataReport2=====");
       
        NIGetVehicleStatusReportRequest requesttest=new NIGetVehicleStatusReportRequest();
		// The report request is built only so its header supplies a transaction id.
		String mGetStatusTransId=requesttest.getHeader().getTransactionId();
		NIGetRecentVehicleStatusDataRequest request2 = new NIGetRecentVehicleStatusDataRequest();
        NIGetRecentVehicleStatusDataRequestData data = new NIGetRecentVehicleStatusDataRequestData();
        data.setAccountId(user.getCarAccountId());
        data.setEventTransactionId(mGetStatusTransId);
        data.setTcuid(user.getCarTcuId());
        data.setVin(user.getCarVin());
        request2.setData(data);
        
        NIVWTspService.getInstance().getRecentVehicleStatusData(request2, new GetReportListener());
	}

	/**
	 * Authenticates again and then resumes the chain at the step that hit "1041". Type 0 goes to
	 * VehicleDetail, type 1 to getClimatisationDetails and type 2 to getCharingDetails; any other
	 * type stores the new token and stops. Before sending, it fills login user data and
	 * BaseUserInfo from the stored user. The request itself uses the preference credentials, the
	 * same as login.
	 */
	public void reLogin(final int type) {
		Log.e("====", "===reLogin==="+ type);
		try {
			NIAuthenticateRequest r = new NIAuthenticateRequest();
			NIAuthenticateRequestData rdata = new NIAuthenticateRequestData();
			rdata.setAccountId(user.getUserName());
			// The htdid is derived from the stored user's car htdid and password by getHtdid.
			String htdid = getHtdid(user.getUserName(), user.getPwd());
			rdata.setHtdid(htdid);
			rdata.setPin(user.getPwd());
			rdata.setType("primary");
			rdata.setUserId(user.getUserName());
			rdata.setEmail(user.getEmail());
			rdata.setPhone(user.getPhone());
			r.setData(rdata);
			
			BaseUserInfo.getDefault().setmEmail(user.getEmail());
			BaseUserInfo.getDefault().setmMobile(user.getPhone());
			// The authenticate data object becomes the login user data, replacing what login() had
			// edited.
			AppUserManager.getInstance().setLoginUserData(rdata);
			
			
			String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
			String password = (String) SharedPreferencesHelper.getInstance().getSharedPreference("password", null);
			String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
			String authorizationRequestXml = HttpXmlUtils.getAuthorizationRequestXml(HttpCommonInfo.Api_Key, userName, password, HttpCommonInfo.SOURCENAME, HttpCommonInfo.getTranceId(), HttpCommonInfo.getTranceTimestamp());
			
			VWNewAsyncTask.execute(HttpCommonInfo.VWCN_AuthorizationServiceV5_2,authorizationRequestXml, cert, HttpCommonInfo.ContentType,HttpCommonInfo.Operations_Authenticate, new BaseResponseHandler() {
				@Override
				public void onSuccess(final String response) {
					SimpleTitleActivity.setAppUserName(userName);
					
					LogUtils.eInfo("AuthorizationServiceV5_2===", "====response received===");
					if (response != null) {
						String security = SoapResponseXml.getSecurityData(response);
						// The token is saved before the switch, so the resumed step reads the
						// fresh value from preferences.
						if (security != null && !"".equals(security)) {
							SharedPreferencesHelper.getInstance().put("security",security);
							switch (type) {
							case 0:
								VehicleDetail(security);
								break;
							case 1:
								getClimatisationDetails();
								break;
							case 2:
								getCharingDetails();
								break;
							}
						} else {
							startMainActivity();
						}
					} else {
						startMainActivity();
					}
				}

				@Override
				public void onFail() {
					startMainActivity();
				}
			});
		} catch (Exception e) {
			// An exception while building the request is only logged; no step or navigation
			// follows from here.
			LogUtils.eInfo(SplashScreenNewActivity.class.getSimpleName(), e);
		}
	}

	/**
	 * Listener for an NIAuthenticateResponse. It resumes climatisation for type 1 or charging for
	 * type 2 when the code is "2000". Type 0, other codes and failures start nothing and do not
	 * navigate.
	 */
	private class LoginListener extends NetBaseListener {
		int type;

		public LoginListener(int type) {
			this.type = type;
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onCallback(NetBaseResponse response) {
			if (response != null) {
				try {
					int resuleCode = response.getResuleCode();
					if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {// 函数执行无异常
						if (response.getResponse() != null
								&& response.getResponse() instanceof NIAuthenticateResponse) {
							NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response
									.getResponse();
							String resultCode = loginResponse.getResponseCode();
							if ("2000".equals(resultCode)) {
								// 重新登录后继续之前的请求
								switch (type) {
								case 1:
									getClimatisationDetails();
									break;
								case 2:
									getCharingDetails();
									break;
								}
							}
						}
					}
				} catch (Exception ex) {
					LogUtils.eInfo(getClass().getSimpleName(), ex);
				}
			}
		}
	}

	/**
	 * Returns the hash of password and the stored car htdid when that htdid is non-empty. When the
	 * stored htdid is empty, that value is returned unchanged and may be null. It returns "" when
	 * there is no manager or no user record.
	 */
	private String getHtdid(String userName, String password) {
		String htdid = "";
		String mDIDHashValue = "";

		if (appUserManager != null) {

			// This local user shadows the field, so the lookup goes by the userName argument
			// rather than the cached user.
			User user = appUserManager.getUser(userName);
			if (null != user) {
				htdid = user.getCarHtdid();
				if(!TextUtils.isEmpty(htdid)) {
					mDIDHashValue = HTDIDGenerator.generateHTDIDHashValue(
							password, htdid);
					htdid = mDIDHashValue;
				}
			}
		}
		return htdid;
	}
	
	/**
	 * Requests climatisation details for the current account. It starts from getCurrAccountId,
	 * then takes tcuId, vin and the account id from that account's info when present. On a
	 * matching code it stores the data, builds mAirDegree and moves on to charging; "1041" calls
	 * reLogin(1) and other results open the home screen.
	 */
	public void getClimatisationDetails(){
		
		String accountId = AppUserManager.getInstance().getCurrAccountId();
		String tcuId = "";
		String vin = "";
		NIAccount currAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
		if (currAccount != null) {
			if (currAccount.getAccountInfo() != null) {
				tcuId = currAccount.getAccountInfo().getTcuid();
				accountId = currAccount.getAccountInfo().getAccountId();
				vin = currAccount.getAccountInfo().getVin();
			}
		}

		String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
		String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
		Map<String, String> requestClimatisationMap=new HashMap<String,String>();
		requestClimatisationMap.put("api_key",HttpCommonInfo.Api_Key);
		requestClimatisationMap.put("security",security);
		requestClimatisationMap.put("sourceName",HttpCommonInfo.SOURCENAME);
		requestClimatisationMap.put("transactionId",HttpCommonInfo.getTranceId());
		requestClimatisationMap.put("timestamp",HttpCommonInfo.getTranceTimestamp());
		requestClimatisationMap.put("organization",HttpCommonInfo.ORGANIZATION);
		requestClimatisationMap.put("region",HttpCommonInfo.REGION);
		requestClimatisationMap.put("applicationName",HttpCommonInfo.APPLICATIONNAME);
		requestClimatisationMap.put("accountId",accountId);
		requestClimatisationMap.put("tcuId",tcuId);
		requestClimatisationMap.put("vin",vin);
		
		String climatisationDetailsXml = HttpXmlUtils.getClimatisationDetailsRequestXml(requestClimatisationMap);
		LogUtils.eInfo("GetClimatisationDetails===", "====request===");
		
		VWNewAsyncTask.execute(HttpCommonInfo.PreTripClimatisationServiceV6_0,climatisationDetailsXml, cert,HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetClimatisationDetails,new BaseResponseHandler() {
			@Override
			public void onSuccess(final String response) {
				LogUtils.eInfo("GetClimatisationDetails===", "====response===" + response);
				if (response != null) {
					Map<String, String> clientMap = new HashMap<String, String>();
						clientMap.put(SoapResponseXml.bodyOne,
								"GetClimatisationDetailsResponse");// 根部响应的解析
						clientMap.put(SoapResponseXml.bodyTwo, "PreTripClimatisationDetailsResponse");// 次级请求的解析
						String responseCode = SoapResponseXml
								.getResponseCodeData(response, clientMap);
						if(responseCode != null){
								if(HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, clientMap))){
									
									// The result is stored on mApp before the temperature is read,
									// so the home screen has the data even if the label step
									// fails.
									ClimatisationData = SoapResponseXml.getClimatisationDetailsData(response, clientMap);
									mApp.setClimatisationData(ClimatisationData);
									NITargetTemperature targetTemperature=ClimatisationData.getTargetTemperature();
									if (null != targetTemperature) {
										Double degree =0.0;
										String clima = targetTemperature.getMeasurementValue();
										// The measurement string is divided by ten, then 273 is
										// subtracted. For example "2955" gives 295.5 - 273 = 22.5,
										// which falls in the middle band. A value that
										// Double.parseDouble cannot read throws out of this
										// callback.
										degree = Double.parseDouble(clima) / 10.0 - 273.0;
										// Bands: up to and including 15.5 shows LO, above 15.5 and
										// below 30 shows the formatted number, and 30 or more
										// shows HI. For example "2700" gives -3, which is LO, and
										// "3100" gives 37, which is HI.
										if (degree <= 15.5) {
											mAirDegree = "LO " + mScreenNewActivity.getResources().getString(R.string.vzt_TASK_EV_Comfort);
										} else if (degree > 15.5 && degree < 30) {
											mAirDegree = String.format(mScreenNewActivity.getResources().getString(R.string.str_left_menu_air),
													CommonUtil.doubleToString(degree));
										} else if (degree >= 30) {
											mAirDegree = "HI " + mScreenNewActivity.getResources().getString(R.string.vzt_TASK_EV_Comfort);
										}
									} else {
										// A missing target temperature shows the placeholder "---"
										// with the comfort text.
										mAirDegree = "--- " + mScreenNewActivity.getResources().getString(R.string.vzt_TASK_EV_Comfort);
									}
									mApp.setmAirDegree(mAirDegree);
									// Charging is requested only after climatisation succeeds, so
									// the two run in sequence.
									getCharingDetails();
								} else if("1041".equals(SoapResponseXml.getResponseCodeData(response, clientMap))) {
									reLogin(1);
								} else {
									startMainActivity();
								}
							} else {
								startMainActivity();
							}
					} else {
						startMainActivity();
					}
				}

			@Override
			public void onFail() {
				startMainActivity();
				
			}
		});
		
	}
	
	
	
	/**
	 * Service-object variant of the climatisation step, with the same temperature bands and the
	 * same next step. A non-OK call result opens the home screen; a null response or one of
	 * another type does nothing.
	 */
	private class ClimatisationDetailsListener extends NetBaseListener {

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onCallback(NetBaseResponse response) {
			// 数据解析
			if (response != null) {
				int resuleCode = response.getResuleCode();
				Log.e("====", "===ClimatisationDetailsListener==="+ resuleCode);
				if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {// 函数执行无异常
					if (response.getResponse() != null
							&& response.getResponse() instanceof NIGetClimatisationDetailsResponse){
						NIGetClimatisationDetailsResponse ClimatisationDetailsResponse = (NIGetClimatisationDetailsResponse) response
								.getResponse();

						String resultCode = ClimatisationDetailsResponse.getResponseCode();
						Log.e("====", "===ClimatisationDetailsListener==resultCode="+ resultCode);
						if ("2000".equals(resultCode)) {
							Log.e("=========", "====调用空调接口成功====="+ ClimatisationDetailsResponse.getData().toString());
							// getData() is already dereferenced in the log line above, so null
							// data fails there first.
							ClimatisationData = ClimatisationDetailsResponse.getData();
							mApp.setClimatisationData(ClimatisationData);
							NITargetTemperature targetTemperature=ClimatisationData.getTargetTemperature();
							if (null != targetTemperature) {
								Double degree =0.0;
								String clima = targetTemperature.getMeasurementValue();
								// The same conversion as in getClimatisationDetails; for example
								// "3050" gives 305 - 273 = 32, which is HI.
								degree = Double.parseDouble(clima) / 10.0 - 273.0;
								if (degree <= 15.5) {
									mAirDegree = "LO " + mScreenNewActivity.getResources().getString(R.string.vzt_TASK_EV_Comfort);
								} else if (degree > 15.5 && degree < 30) {
									mAirDegree = String.format(mScreenNewActivity.getResources().getString(R.string.str_left_menu_air),
											CommonUtil.doubleToString(degree));
								} else if (degree >= 30) {
									mAirDegree = "HI " + mScreenNewActivity.getResources().getString(R.string.vzt_TASK_EV_Comfort);
								}
							} else {
								mAirDegree = "--- " + mScreenNewActivity.getResources().getString(R.string.vzt_TASK_EV_Comfort);
							}
							mApp.setmAirDegree(mAirDegree);
							
							//请求充电接口
							getCharingDetails();
						} else if("1041".equals(resultCode)) {
							// Re-authenticates with type 1, so the chain resumes at
							// getClimatisationDetails.
							reLogin(1);
						} else {
							//直接跳转主界面
							startMainActivity();
						}
					}
				} else {
					//直接跳转主界面
					startMainActivity();
				}
			}
		}
	}
	
	
	
	
	  /**
	   * Builds a climatisation request for the stored user's car with demo mode turned off.
	   */
	  public NIGetClimatisationDetailsRequest getClimatisationDetailsRequest()
	  {
	    NIGetClimatisationDetailsRequest Req = new NIGetClimatisationDetailsRequest();
	    NIGetClimatisationDetailsRequestData data = getClimatisationDetailsRequestData();
	    Req.setData(data);
	    Req.setDemoMode(false);
	    return Req;
	  }
	  
	private NIGetClimatisationDetailsRequestData getClimatisationDetailsRequestData() {
		
		NIGetClimatisationDetailsRequestData data = new NIGetClimatisationDetailsRequestData();
		// The ids come from the cached user record, not from the current account that
		// getClimatisationDetails uses.
		data.setClimatDetailAccountId(user.getCarAccountId());
		data.setClimatDetailTcuId(user.getCarTcuId());
		data.setClimatDetailVin(user.getCarVin());
		Log.e("======", "===getClimatDetailAccountId==="+ data.getClimatDetailAccountId());
		Log.e("======", "===getClimatDetailTcuId==="+ data.getClimatDetailTcuId());
		Log.e("======", "===getClimatDetailVin==="+ data.getClimatDetailVin());

		return data;
	}


	/**
	 * Last step of the chain. It requests battery charging details for the current account,
	 * resolved the same way as in getClimatisationDetails. On a matching code it stores the data,
	 * marks the user logged in with identity 1 and opens the home screen; "1041" calls reLogin(2),
	 * and everything else opens the home screen without marking login.
	 */
	public void getCharingDetails(){
		
		Log.e("====", "===getCharingDetails===");
		String accountId = AppUserManager.getInstance().getCurrAccountId();
		String tcuId = "";
		String vin = "";
		NIAccount currAccount = AppUserManager.getInstance().getAccountByAccountId(accountId);
		if (currAccount != null) {
			if (currAccount.getAccountInfo() != null) {
				tcuId = currAccount.getAccountInfo().getTcuid();
				accountId = currAccount.getAccountInfo().getAccountId();
				vin = currAccount.getAccountInfo().getVin();
			}
		}

		String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
		String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
		Map<String, String> requestChargingMap=new HashMap<String,String>();
		requestChargingMap.put("api_key",HttpCommonInfo.Api_Key);
		requestChargingMap.put("security",security);
		requestChargingMap.put("sourceName",HttpCommonInfo.SOURCENAME);
		requestChargingMap.put("transactionId",HttpCommonInfo.getTranceId());
		requestChargingMap.put("timestamp",HttpCommonInfo.getTranceTimestamp());
		requestChargingMap.put("organization",HttpCommonInfo.ORGANIZATION);
		requestChargingMap.put("region",HttpCommonInfo.REGION);
		requestChargingMap.put("applicationName",HttpCommonInfo.APPLICATIONNAME);
		requestChargingMap.put("accountId",accountId);
		requestChargingMap.put("tcuId",tcuId);
		requestChargingMap.put("vin",vin);
		
		String batteryChargingDetailsRequestXml = HttpXmlUtils.getBatteryChargingDetailsRequestXml(requestChargingMap);
		LogUtils.eInfo("GetBatteryChargingDetails===", "====request===");
		
		VWNewAsyncTask.execute(HttpCommonInfo.BatteryChargingServiceV6_0,batteryChargingDetailsRequestXml, cert,HttpCommonInfo.ContentType, HttpCommonInfo.Operations_GetBatteryChargingDetails,new BaseResponseHandler() {
			@Override
			public void onSuccess(final String response) {
				LogUtils.eInfo("GetBatteryChargingDetails===", "====response===" + response);
				if (response != null) {
					Map<String, String> clientMap = new HashMap<String, String>();
						clientMap.put(SoapResponseXml.bodyOne,
								"GetBatteryChargingDetailsResponse");// 根部响应的解析
						clientMap.put(SoapResponseXml.bodyTwo, "BatteryChargingDetailsResponse");// 次级请求的解析
						String responseCode = SoapResponseXml
								.getResponseCodeData(response, clientMap);
						if(responseCode != null){
								if(HttpCommonInfo.ResponseCode.equals(SoapResponseXml.getResponseCodeData(response, clientMap))){
									
									chargingData = SoapResponseXml.getBatteryChargingDetailsData(response, clientMap);
									mApp.setChargingData(chargingData);
									
									// setLogin(true) and identity 1 are set only on this success
									// path and on the category "3" shortcut; the other paths to
									// the home screen leave them unchanged.
									appUserManager.setLogin(true);
									// 已经登录
									appUserManager.setLoginIdentity(1);
									//跳转到主界面
									startMainActivity();
								} else if("1041".equals(SoapResponseXml.getResponseCodeData(response, clientMap))) {
									reLogin(2);
								} else {
									//直接跳转主界面
									startMainActivity();
								}
							} else {
								//直接跳转主界面
								startMainActivity();
							}
					} else {
						//直接跳转主界面
						startMainActivity();
					}
				}

			@Override
			public void onFail() {
				startMainActivity();
			}
		});
		
	}

	/**
	 * 登录推送
	 * 
	 * @param clientUserId
	 * @param vwTokenId
	 */
	private void startPushConnection(String clientUserId, String vwTokenId) {
		// The manager is fetched with the splash activity as context. logoutBackEnd runs on it
		// before startConnection opens the connection for this user id and token.
		LongConnectionManager manager = LongConnectionManager
				.getInstance(mScreenNewActivity);
		manager.logoutBackEnd();
		manager.startConnection(clientUserId, vwTokenId);

	}
	
	/**
	 * Returns true only when getIsPairing() is 1. The values 0, any other value and a null user
	 * all give false.
	 */
	private boolean isPairingSuccess(User user) {
		boolean result = false;
		if(user != null) {
			int isParing = user.getIsPairing();
			if(isParing == 1) {
				//配对成功
				result = true;
			} else if(isParing == 0) {
				//配对失败
				result = false;
			}
		}
		return result;
	}
	/**
	 * Shared exit of every navigating branch. It trims memory as if the UI were hidden, starts
	 * HomeMainActivity with autoLogin=true, turns off the transition animation and finishes the
	 * splash activity.
	 */
	public void startMainActivity() {
	        //memory management begin
	        MyApplication.getInstance().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
	        Intent intent = new Intent();
	        // The autoLogin extra tells the home screen it was reached from this flow, whether or
	        // not login finished.
	        intent.putExtra("autoLogin", true);
	        intent.setClass(mScreenNewActivity, HomeMainActivity.class);
	        mScreenNewActivity.startActivity(intent);
	        // Zero animations make the switch from the splash screen immediate.
	        mScreenNewActivity.overridePendingTransition(0, 0);
	        mScreenNewActivity.finish();
	        
	}
	
	/**
	 * Service-object variant of the charging step. On "2000" it stores the data, marks login and
	 * opens the home screen; "1041" calls reLogin(2); other codes and non-OK results open the home
	 * screen; a null or mismatched response does nothing.
	 */
	private class CharingDetailsListener extends NetBaseListener {

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onCallback(NetBaseResponse response) {
			// 数据解析
			if (response != null) {
				int resuleCode = response.getResuleCode();
				Log.e("====", "===CharingDetailsListener==="+ resuleCode);
				if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {// 函数执行无异常
					if (response.getResponse() != null
							&& response.getResponse() instanceof NIGetBatteryChargingDetailsResponse) {
						NIGetBatteryChargingDetailsResponse chargingDetailsResponse = (NIGetBatteryChargingDetailsResponse) response
								.getResponse();

						String resultCode = chargingDetailsResponse
								.getResponseCode();

						Log.e("====", "===CharingDetailsListener==resultCode="
								+ resultCode);
						if ("2000".equals(resultCode)) {
							Log.e("=========", "====调用充电接口成功====="
									+ chargingDetailsResponse.getData()
											.toString());
							chargingData = chargingDetailsResponse.getData();
							mApp.setChargingData(chargingData);
							
							appUserManager.setLogin(true);
							// 已经登录
							appUserManager.setLoginIdentity(1);
							//跳转到主界面
							startMainActivity();
						} else if("1041".equals(resultCode)) {
							// Re-authenticates with type 2, so the chain resumes at
							// getCharingDetails.
							reLogin(2);
						} else {
							//直接跳转主界面
							startMainActivity();
						}
					}
				} else {
					//直接跳转主界面
					startMainActivity();
				}
			}
		}
	}
	
	/**
	 * Handles the recent-status reply from getOcuDataReport2. On "2000" it stores the data in the
	 * mVehicleData field, on mApp and on MyApplication. It then branches on vehicle category the
	 * same way as getVehicleStatusData; "1041" calls reLogin(0) and other results open the home
	 * screen.
	 */
	private class GetReportListener extends NetBaseListener {
		@Override
		public void onPreExecute() {

		}

		@Override
		public void onCallback(NetBaseResponse response) {
			// 数据解析
			if (response != null) {
				int resuleCode = response.getResuleCode();
				Log.e("====", "===GetReportListener====="+ resuleCode);
				if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {// 函数执行无异常
					if (response.getResponse() != null
							&& response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse) {
						NIGetRecentVehicleStatusDataResponse VehicleResponse = (NIGetRecentVehicleStatusDataResponse) response
								.getResponse();

						String resultCode = VehicleResponse.getResponseCode();
						Log.e("====", "===GetReportListener==resultCode==="+ resultCode);
						if ("2000".equals(resultCode)) {
							mVehicleData = VehicleResponse.getData();
							
							mApp.setmVehicleData(mVehicleData);
							
							//存到全局变量
							MyApplication.getInstance().setVehicleInfo(mVehicleData);
							
							NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();
							// getCurrAccount() and its vehicle details are dereferenced directly;
							// category "3" skips climatisation and charging.
							if(!"3".equals(currAccount.getVehicleDetails().getVehicleCategory())){
								//请求空调接口, 后期请求充电接口等.
								getClimatisationDetails();
							} else {
								appUserManager.setLogin(true);
								// 已经登录
								appUserManager.setLoginIdentity(1);
								//跳转到主界面
								startMainActivity();
							}
						} else if("1041".equals(resultCode)) {
							// Type 0 restarts from VehicleDetail, which continues through the
							// unified-status request rather than back through this listener.
							reLogin(0);
						} else {
							//直接跳转主界面
							startMainActivity();
						}
					}
				} else {
					//直接跳转主界面
					startMainActivity();
				}
			}
		}
	}
	
}
