/*
 * Runs the login sequence behind a splash screen that shows the chosen user's name and car.
 * onCreate reads the user name and password from the launching intent and sends an authenticate
 * request. A successful answer stores the account details, rebuilds the friend list, and starts
 * two requests in parallel: the user-vehicle list and an SSO login. Each of these callbacks
 * increments the shared requestCount and calls goNext. Only when both have answered does goNext
 * pick the outcome from the vehicle result alone: return to the caller, open the disclaimer, or
 * report failure.
 */
package com.qualatra.vw.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.PushConectionManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import de.tellero.carnet.oldapp.account.login.User;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.common.CarInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.HTDIDGenerator;

import java.util.List;

/**
 * Login splash activity
 */
public class SplashActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.login.SplashActivity";
	/**
	 * Taken from the launching intent's extras. The password is both the authenticate PIN and the
	 * input to getHtdid, and it is forwarded to DisclaimerActivity.
	 */
	private String userName;
	private String password;
	/**
	 * Counts finished follow-up requests; goNext acts only once it reaches 2.
	 */
	private int requestCount;
	private ImageView carIv;
	private TextView carNameTv;
	private TextView userNameTv;
	/**
	 * Set only by the vehicle-list callbacks; it alone decides success or failure in goNext,
	 * whatever the SSO login returned.
	 */
	private boolean isGetUserVechileSuccess;

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_splash_layout);

		userNameTv = (TextView) findViewById(R.id.login_splash_top_username_tv);
		carNameTv = (TextView) findViewById(R.id.login_splash_top_carname_tv);
		carIv = (ImageView) findViewById(R.id.login_splash_top_iv);

		Intent thisData = getIntent();
		userName = thisData.getStringExtra("appUserName");
		password = thisData.getStringExtra("appUserPassword");
		userNameTv.setText(userName);
		// Missing user data only skips the car name and image; the login request below is still
		// sent.
		User user = AppUserManager.getInstance().getUser(userName);
		if (user != null) {
			String carName = user.getCarName();
			String vinNumber = user.getCarModel();
			carNameTv.setText(carName);
			int carImageId = CarInfo.getCarImageResId(vinNumber);
			// A positive resource id means a known car model, so the image is shown and the name
			// is left-aligned beside it. Otherwise the name is centered on its own.
			if (carImageId > 0) {
				carIv.setVisibility(View.VISIBLE);
				int width = (int) getResources().getDimension(R.dimen.login_password_car_icon_width);
				CommonUtils.adjustImage(SplashActivity.this, carIv, carImageId, width);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carNameTv.getLayoutParams();
				params.gravity = Gravity.LEFT;
			} else {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) carNameTv.getLayoutParams();
				params.gravity = Gravity.CENTER_HORIZONTAL;
			}
		}

		setVWTypeface();

		// login request
		loginRequest(userName, password);
	}

	/**
	 * Builds the authenticate request and stores its data object in AppUserManager.
	 * loginSuccessful and loginNaviInfo later read and fill in that same object through
	 * getLoginUserData.
	 */
	private void loginRequest(String userName, String password) {
		LoggingInfo loggingInfo = getLoggingInfo();
		try {
			PushConectionManager.hideNotification();
			NIAuthenticateRequest request = new NIAuthenticateRequest();
			NIAuthenticateRequestData loginData = new NIAuthenticateRequestData();
			loginData.setAccountId(userName);
			// The hashed value goes into the request, so the server receives it rather than the
			// raw stored value.
			String htdid = getHtdid(userName, password);
			loginData.setHtdid(htdid);
			loginData.setPin(password);
			loginData.setType("primary");
			loginData.setUserId(userName);
			request.setData(loginData);
			AppUserManager.getInstance().setLoginUserData(loginData);
			NIVWTspService.getInstance().authenticate(request, new LoginListener(this, userName));
			// Reset after the authenticate call is issued. The two follow-up callbacks each add
			// one from here.
			requestCount = 0;
		} catch (Exception e) {
			e.printStackTrace();
			loggingInfo.setType("error");
			loggingInfo.setContentType("error");
			loggingInfo.setContent("User Login has Exception ! " + e.getMessage());
			LoggingManager.saveLoggingInfo(loggingInfo);
		}
	}

	/**
	 * Returns an empty string when the manager is null, the user is unknown, or the stored car
	 * value is empty. Otherwise it returns the hash of the password combined with the stored
	 * value.
	 */
	private String getHtdid(String userName, String password) {
		String htdid = "";
		if (this.appUserManager != null) {
			User user = appUserManager.getUser(userName);
			if (user != null) {
				htdid = user.getCarHtdid();
				if (!TextUtils.isEmpty(htdid)) {
					htdid = HTDIDGenerator.generateHTDIDHashValue(password, htdid);
				}
			}
		}

		return htdid;
	}

	/**
	 * Completes the stored login data, then starts the vehicle-list and SSO requests back to back
	 * without waiting. Their callbacks may arrive in either order, which is why goNext counts
	 * them.
	 */
	private void loginSuccessful(NIAuthenticateResponse response, String userName) {
		if ((appUserManager != null) && (appUserManager.getLoginUserData() != null)) {
			String email = "";
			String phone = "";
			String tcuId = "";
			String vin = "";
			String accountId = "";
			String clientUserId = "";

			// In local-data mode the TCU id and VIN come from the stored account info for this
			// user. In the other branch, accountId and vin stay empty and only the server's email,
			// phone and client user id are added.
			if (AppUserManager.IS_LOCALDATA) {
				tcuId = appUserManager.getUserAccountInfo(userName).getTcuId();
				vin = appUserManager.getUserAccountInfo(userName).getVin();
				accountId = userName;

				appUserManager.getLoginUserData().setUserId(userName);
				appUserManager.getLoginUserData().setAccountId(accountId);
				appUserManager.getLoginUserData().setVin(vin);
				appUserManager.getLoginUserData().setTcuId(tcuId);
			} else {
				appUserManager.getLoginUserData().setUserId(userName);
				appUserManager.getLoginUserData().setAccountId(accountId);
				appUserManager.getLoginUserData().setVin(vin);
				if (response != null && response.getData() != null) {
					email = response.getData().getEmail();
					phone = response.getData().getPhone();
					clientUserId = response.getData().getClientUserId();
				}
				// Trimmed after the null check, so a missing response still yields the
				// empty-string defaults here.
				phone = CommonUtils.trim(phone);
				appUserManager.getLoginUserData().setEmail(email);
				appUserManager.getLoginUserData().setPhone(phone);
				appUserManager.getLoginUserData().setClientUserId(clientUserId);

				// Only the server branch persists the login info at this point.
				AppUserManager.getInstance().saveVWLoginInfo(this);
			}

		}

		// generate friend list
		FriendsManager manager = FriendsManager.getInstance();
		manager.setContext(this);
		manager.genenateDBFriendList(null);
		requestUserVehicleList(userName);
		loginNaviInfo();
	}

	/**
	 * errorType 0 maps a server response code to a message through getLoginInfo; errorType 1 uses
	 * the generic failure string. Any other value leaves the text empty. The activity always
	 * finishes afterwards.
	 */
	private void loginFailed(int errorType, String errorCode) {
		// Clears the progress message (type 1) before a type 2 alert is added, so the user sees
		// only the failure.
		resetLogin();
		String info = "";
		if (errorType == 0) {
			info = appUserManager.getLoginInfo(errorCode);
		} else if (errorType == 1) {
			info = getString(R.string.login_fail_info);
		}

		// string message to notification manager
		NotificationMessage message = new NotificationMessage();
		message.setMessageId(CommonUtils.getUUID("login_"));
		message.setMessageType(2);
		message.setMessageText(info);
		message.setSourceActivityName(SplashActivity.ACTIVITY_NAME);
		notificationManager.addMessage(message);
		LoggingInfo loggingInfo = getErrorLoggingInfo();
		loggingInfo.setFunctionName("loginFailed");
		loggingInfo.setContent("User login failed !");
		LoggingManager.saveLoggingInfo(loggingInfo);
		finish();
	}

	@Override
	public LoggingInfo getLoggingInfo() {
		LoggingInfo loggingInfo = new LoggingInfo();
		loggingInfo.setType("info");
		loggingInfo.setContentType("login");
		loggingInfo.setModuleName("Login");
		loggingInfo.setClassName(SplashActivity.ACTIVITY_NAME);
		return loggingInfo;
	}

	private LoggingInfo getErrorLoggingInfo() {
		LoggingInfo loggingInfo = new LoggingInfo();
		loggingInfo.setType("error");
		loggingInfo.setContentType("error");
		loggingInfo.setModuleName("Login");
		loggingInfo.setClassName(SplashActivity.ACTIVITY_NAME);
		return loggingInfo;
	}

	/**
	 * Types 1 and 2 are the progress and alert messages that this class adds.
	 */
	private void resetLogin() {
		// remove process and alert messages
		if (notificationManager != null) {
			notificationManager.clearMessage(1);
		}
		if (notificationManager != null) {
			notificationManager.clearMessage(2);
		}
	}

	private class LoginListener extends NetBaseListener {
		private String userName;

		public LoginListener(Context context, String userName) {
			this.userName = userName;
		}

		@Override
		public void onPreExecute() {
			if (SplashActivity.this.notificationManager != null) {
				NotificationMessage message = new NotificationMessage();
				String messageId = CommonUtils.getUUID("Login_");
				message.setMessageId(messageId);
				message.setMessageType(1);
				message.setMessageText(SplashActivity.this.getResources().getString(R.string.process_login));
				message.setSourceActivityName(SplashActivity.ACTIVITY_NAME);
				notificationManager.addMessage(message);
			}
		}

		@Override
		public void onCallback(NetBaseResponse response) {
			try {
				// Recorded before the result is checked, so the name is set even when login fails.
				setAppUserName(userName);
				if (response != null) {
					int code = response.getResuleCode();
					if (code == NetBaseResponse.RESULT_CODE_OK) {
						if (response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {
							NIAuthenticateResponse reponse = (NIAuthenticateResponse) response.getResponse();
							String info = reponse.getResponseCode();
							// The request succeeds only with HTTP OK and response code "2000". Any
							// other code is passed to loginFailed as a server error, and a
							// transport failure or exception becomes the generic type 1 failure.
							if ("2000".equals(info)) { // login successful
								loginSuccessful(reponse, userName);
							} else { // error code : login failed
								loginFailed(0, info);
							}
						}
					} else { // network error
						loginFailed(1, "");
					}
				}
			} catch (Exception e) {
				loginFailed(1, "");
			}
		}
	}

	private class UserVehicleListener extends NetBaseListener {

		public UserVehicleListener(Context context) {
		}

		@Override
		public void onPreExecute() {
		}

		/**
		 * Every path runs the finally block, including the early return after success. For
		 * example, a success returns from try, requestCount still goes from 0 to 1, and goNext
		 * waits for the SSO answer.
		 */
		@Override
		public void onCallback(NetBaseResponse response) {

			try {
				if (response != null) {
					int code = response.getResuleCode();
					if (code == NetBaseResponse.RESULT_CODE_OK) {
						if (response.getResponse() != null
								&& response.getResponse() instanceof NIGetUserVehicleResponse) {
							NIGetUserVehicleResponse userVehicleResponse = (NIGetUserVehicleResponse) response
									.getResponse();
							String info = userVehicleResponse.getResponseCode();
							if ("2000".equals(info)) {
								// A "2000" code with null data falls through to
								// getUserVehicleListFailed.
								if (userVehicleResponse.getData() != null) {
									getUserVehicleListSuccessful(userVehicleResponse);
									return;
								}
							}
						}
					}
				}
				getUserVehicleListFailed();
			} catch (Exception e) {
				getUserVehicleListFailed();
			} finally {
				requestCount++;
				goNext();
			}
		}
	}

	private void requestUserVehicleList(String userName) {

		NIGetUserVehicleRequest request = new NIGetUserVehicleRequest();
		NIGetUserVehicleRequestData data = new NIGetUserVehicleRequestData();
		data.setUserId(userName);
		data.setOperationType("All");
		request.setData(data);
		// Cleared before sending, so a stale success from an earlier attempt cannot count.
		isGetUserVechileSuccess = false;
		NIVWTspService.getInstance().getUserVehicle(request, new UserVehicleListener(this));

	}

	private void getUserVehicleListSuccessful(NIGetUserVehicleResponse response) {
		if (response != null && response.getData() != null) {
			// The account list is stored as received, which may be null if the server omitted it.
			List<NIAccount> nList = response.getData().getAccountList();
			isGetUserVechileSuccess = true;
			if (appUserManager != null) {
				appUserManager.setAccountList(nList);
			}
		}
	}

	private void getUserVehicleListFailed() {
		isGetUserVechileSuccess = false;
	}

	private void loginNaviInfo() {
		NISsoLoginRequestData data = new NISsoLoginRequestData();

		// The SSO token is the login data's htdid value, and a fixed fallback string is used when
		// it is empty.
		String vwID = AppUserManager.getInstance().getVWId();
		data.setUserId(vwID);
		String token = "";
		if (this.appUserManager != null && this.appUserManager.getLoginUserData() != null) {
			token = this.appUserManager.getLoginUserData().getHtdid();
		}
		if (CommonUtils.isEmpty(token)) {
			token = "vwhtdid";
		}
		data.setToken(token);
		NISsoLoginRequest request = new NISsoLoginRequest();
		request.setData(data);

		NISsoService.getInstance().login(request, new NetBaseListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				try {
					if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
						if (response.getResponse() != null && response.getResponse() instanceof NISsoLoginResponse) {
							NISsoLoginResponse ssologinResponse = (NISsoLoginResponse) response.getResponse();
							// Header code 0 is success. The token is saved in NISsoService, read
							// back, copied into AppUserManager and persisted before the push
							// connection starts.
							int ret = ssologinResponse.getHeader().getCode();
							if (ret == 0) {
								NISsoService.getInstance().saveVwToken(ssologinResponse.getData().getVwToken());

								String vwToken = NISsoService.getInstance().getVwToken();
								AppUserManager.getInstance().setVwToken(vwToken);
								String clientUserId = AppUserManager.getInstance().getVWId();
								AppUserManager.getInstance().saveNILoginInfo(SplashActivity.this);

								System.out.println("Splash login clientUserId--->>>>> " + clientUserId);

								startPushConnection(clientUserId, vwToken);

								// The finally block below still runs after this return, so a
								// successful SSO login also counts toward requestCount.
								return;
							} else {
								Log.d("-------------------", "getMessage:" + ssologinResponse.getHeader().getMessage());
							}
						}
					}

					loginNavinfoFailed();

				} catch (Exception e) {
					loginNavinfoFailed();
				} finally {
					requestCount++;
					goNext();
				}
			}

		});
	}

	private void loginNavinfoFailed() {
	}

	/**
	 * Does nothing if either the user id or the token is empty, so a login with no token opens no
	 * push connection.
	 */
	private void startPushConnection(String inUserId, String inToken) {
		if (CommonUtils.isEmpty(inUserId) || CommonUtils.isEmpty(inToken)) {
			return;
		}
		PushConectionManager pcm = PushConectionManager.getInstance(this);
		pcm.setUserIdAndToken(inUserId, inToken);
		pcm.beginPushConection();
	}

	/**
	 * Called from both follow-up callbacks. The first call sees a count of 1 and returns; the
	 * second sees 2 and decides.
	 */
	private void goNext() {
		// continue only after both the vehicle list and the SSO login have answered
		if (requestCount >= 2) {
			resetLogin();
			if (isGetUserVechileSuccess) {
				if (appUserManager != null) {
					appUserManager.setLogin(true);
					appUserManager.saveIsLoginInfo(this);
					User user = appUserManager.getUser(userName);
					if (user != null) {
						// A pairing value of 1 returns RESULT_OK with the original intent to the
						// caller. A value of 0 first opens DisclaimerActivity with the same
						// credentials, and the result comes back through onActivityResult.
						int isParing = user.getIsPairing();
						if (isParing == 1) {
							setResult(Activity.RESULT_OK,getIntent());
							finish();
						} else if (isParing == 0) {
							Intent intent = new Intent();
							intent.setClass(this, DisclaimerActivity.class);
							intent.putExtra("appUserName", userName);
							intent.putExtra("appUserPassword", password);
							startActivityForResult(intent, CodeInfo.REQUEST_CODE_LOGIN_DISCLAIMER);
						}	
					}
				}
			} else {
				// A failed vehicle list ends the login with the generic message even when
				// authentication and SSO succeeded.
				loginFailed(1, "");
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the disclaimer is passed up, with the disclaimer's data intent.
		// Any other result leaves the splash screen open.
		if(resultCode == Activity.RESULT_OK){
			if (CodeInfo.REQUEST_CODE_LOGIN_DISCLAIMER == requestCode) {
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Turns off the up and home actions so the bar offers no way out of the screen while login
		// runs.
		if (this.actionBar != null) {
			this.actionBar.setDisplayHomeAsUpEnabled(false);
			this.actionBar.setHomeButtonEnabled(false);
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * Left empty so the back key is ignored and cannot interrupt the login sequence.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	/**
	 * Click event of alert and error box ok button
	 *
	 * @param notificationData
	 */
	@Override
	public void onItemOkClick(NotificationData notificationData) {
		super.onItemOkClick(notificationData);
	}
}
