/*
 * Decides at startup where the user goes: the current main screen, the legacy main screen or an
 * automatic login. init gathers known users from three stores (the account manager, a
 * Gson-serialized legacy list in SpImp, and the tables of the library AppUserManager), removes
 * duplicate VINs per user, sorts newest login first, and then picks an auto-login route or falls
 * back to CnMainActivity_. On the legacy authenticate path, loginSuccessful fires a vehicle-list
 * request and an SSO login request; each callback increments requestCount and calls goNext, which
 * acts only once both have arrived. Login outcomes from the account manager arrive as sticky
 * EventBus events, which are received only between onResume and onPause.
 */
package de.tellero.carnet.app.splash;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.version.VersionManager;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponse;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;
import com.qualatra.vw.net.business.sso.NISsoService;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequest;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginRequestData;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.LoginManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.NetWorkUtils;
import de.tellero.carnet.oldapp.AppSystemInfo;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.common.LongConnectionManager;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.mmf.manager.FriendListener;
import de.tellero.carnet.oldapp.mmf.manager.FriendsManager;
import de.tellero.carnet.oldapp.mmf.model.FriendInfo;
import de.tellero.carnet.oldapp.sp.SpImp;
import de.tellero.carnet.oldapp.sp.model.OldUserModel;
import de.tellero.carnet.oldapp.sp.model.OldVehicleModel;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldHTDIDGenerator;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashScreenNewActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    TextView tvError, tvHelp;

    RelativeLayout errorLayout;

    /**
     * Receives InAppNotification events posted on the EventBus while this screen is resumed.
     */
    InAppNotificationManager inAppNotificationManager;

    ImageView ivLogo;

    LoginManager loginManager;
    AccountManager accountManager;
    UserDAO userDAO;
    protected AppPreferences_ preferences;
    SpImp spImp;
    /**
     * Private preferences file named lastVehicle; autoLogin reads its lastVehicle key to choose
     * which VIN to log in with.
     */
    SharedPreferences sp;
    /**
     * Shown in its connecting state, in place of ivLogo, whenever an auto-login route is taken.
     */
    LoginSplashScreen loginSplashScreen;

    /**
     * Key for the stored legacy user in isPairingSuccess and saveCarVinToUser, and the value saved
     * as old_username after a legacy login.
     */
    private String username;
    private String pin;
    /**
     * Legacy user manager; most legacy steps are skipped when it is null, and startOldMainActivity
     * hands it to ModApp.
     */
    private AppUserManager appUserManager;
    /**
     * Counts finished callbacks of the vehicle-list and SSO login requests; goNext proceeds only
     * once it reaches 2.
     */
    private int requestCount;
    /**
     * Cleared before each vehicle-list request and set only when a response with data arrives;
     * chooses which branch goNext takes.
     */
    private boolean isGetUserVechileSuccess;
    /**
     * Set when the vehicle list answers 1041; the callback has then already opened the main
     * screen, so goNext does not open it a second time.
     */
    private boolean isGetUserVehicleExpiredSession = false;

    /**
     * Filled only by isGooglePlayServicesAvailable, and only for errors the user can resolve.
     */
    private PendingIntent pendingIntent;     //keep pendingIntent as member variable, because it can be useful for help button handler
    /**
     * Readable Play services error text, set together with pendingIntent.
     */
    private String error;
    KeyguardManager mKeyguardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("Splash onCreate 1", String.valueOf(R.id.btn_accept));
        if ((R.id.btn_accept)==(R.id.btn_accept)) {
            super.onCreate(savedInstanceState);
            // Restarts the shared request executor if it was shut down, so the network calls this
            // screen makes have a running executor.
            if (NIRequestExecutor.isShutdown()) {
                NIRequestExecutor.init();
            }
            Log.e("Splash onCreate 1", String.valueOf(R.id.btn_accept));
            // System info is initialised with this activity before any login work starts.
            AppSystemInfo.getInstance().initSystemInfo(this);
        }
    }

    /**
     * Builds the merged list of known users and chooses the start route: VztAutoLoginManager when
     * the newest user has type 2 or a private key is stored, accountManager.autoLoginNew when
     * legacy auto-login conditions hold, otherwise the main screen.
     */
    void init() {
        Log.e("accept", String.valueOf(R.id.btn_accept));
        if ((R.id.btn_accept)==(R.id.btn_accept)) {
            PermissionManagementFragment.acquire(getSupportFragmentManager());

            MyApplication.killed = 0;
            spImp = new SpImp(this);
            // Same file that autoLogin reads later to find the last used VIN.
            sp = getSharedPreferences("lastVehicle", MODE_PRIVATE);
            Log.e("Splash", "preferences==init");

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Display height in pixels is kept on the app singleton.
            ModApp.getInstance().screenHeight = dm.heightPixels; // Screen Height

            VersionManager.getInstance().init(AndroidUtils.getVersion(this));

            mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            Log.e("Splash", "MBB------start");
            Log.e("Splash", "preferences==startMainActivityDelay2");

            // Holds users from the account manager and the legacy store; library table users are
            // added later straight to tempknownUsers, after deduplication, so their vehicles skip
            // the VIN check.
            List<PersistentUser> list = new ArrayList<PersistentUser>();

            List<PersistentUser> newknownUsers = accountManager.getKnownUsers();
            // Only the first vehicle of each account-manager user is flagged as not old; users
            // with a null or empty vehicle list are still added.
            for (int i = 0; i < newknownUsers.size(); i++) {
                if (newknownUsers.get(i).getUserVehicles() != null &&
                        !newknownUsers.get(i).getUserVehicles().isEmpty()) {
                    newknownUsers.get(i).getUserVehicles().get(0).setIs_old(false);
                }

                list.add(newknownUsers.get(i));
            }

            //change data type
            String usermodel = spImp.getUsermodel();
            Gson gson = new Gson();
            // When parsing yields null, no legacy users are converted and only account-manager
            // users remain in the list.
            List<OldUserModel> oldUserModels = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
            }.getType());

            if (oldUserModels != null) {
                for (int i = 0; i < oldUserModels.size(); i++) {
                    OldUserModel tempOldUserModel = oldUserModels.get(i);

                    PersistentUser persistentUser = new PersistentUser();

                    // Converted users and their vehicles are flagged old, and each is saved with
                    // save() before being added to the list.
                    persistentUser.setIs_old(true);

                    persistentUser.setHtdid(tempOldUserModel.getHtdid());
                    persistentUser.setClientUserId(tempOldUserModel.getClientUserId());
                    persistentUser.setEmail(tempOldUserModel.getEmail());

                    List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<>();

                    // Each legacy user must carry a non-null vehicle list, because size() is
                    // called on it directly.
                    for (int j = 0; j < tempOldUserModel.getOldVehicleModels().size(); j++) {
                        OldVehicleModel oldVehicleModel = tempOldUserModel.getOldVehicleModels().get(j);

                        PersistentVehicleMetadata tempPersistentVehicleMetadata = new PersistentVehicleMetadata();

                        tempPersistentVehicleMetadata.setModelCode(oldVehicleModel.getModelCode());
                        tempPersistentVehicleMetadata.setVin(oldVehicleModel.getVin());
                        tempPersistentVehicleMetadata.setIs_old(true);
                        tempPersistentVehicleMetadata.setEmail(tempOldUserModel.getEmail());
                        persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                    }

                    persistentUser.setUserVehicles(persistentVehicleMetadatas);
                    persistentUser.save();
                    list.add(persistentUser);
                }
            }

            //remove duplicate vehicles (same vin) of each user
            List<PersistentUser> tempknownUsers = new ArrayList<PersistentUser>();
            // Keeps the first vehicle seen for each VIN: vehicles with VINs A, B, A become A, B.
            // Users whose vehicle list is null are added unchanged.
            for (int i = 0; i < list.size(); i++) {

                PersistentUser tempPersistentUser = list.get(i);

                tempknownUsers.add(tempPersistentUser);

                if (tempPersistentUser.getUserVehicles() == null) {
                    continue;
                }

                List<PersistentVehicleMetadata> persistentVehicleMetadatas = new ArrayList<>();

                for (int j = 0; j < tempPersistentUser.getUserVehicles().size(); j++) {
                    PersistentVehicleMetadata tempPersistentVehicleMetadata = tempPersistentUser.getUserVehicles().get(j);

                    // The first vehicle is kept without comparison; each later vehicle is compared
                    // by equals on its VIN, so those VINs must be non-null.
                    if (j == 0) {
                        persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                    } else {
                        Boolean is_exist = false;
                        for (int k = 0; k < persistentVehicleMetadatas.size(); k++) {
                            if (tempPersistentVehicleMetadata.getVin().equals(persistentVehicleMetadatas.get(k).getVin())) {
                                is_exist = true;
                            }
                        }

                        if (!is_exist) persistentVehicleMetadatas.add(tempPersistentVehicleMetadata);
                    }
                }

                // The user's list is replaced by the filtered one; the same VIN under two
                // different users is not merged.
                tempPersistentUser.setUserVehicles(persistentVehicleMetadatas);
            }

            //check user table and user vehicle table exists
            if (!com.brivebex.vzt.library.userManages.AppUserManager.getInstance().isExistTable("USER_INFO")) {
                com.brivebex.vzt.library.userManages.AppUserManager.getInstance().createTable();
            }
            if (!com.brivebex.vzt.library.userManages.AppUserManager.getInstance().isExistTable("account_info")) {
                com.brivebex.vzt.library.userManages.AppUserManager.getInstance().createNIAccountTable();
            }

            // Each row of the library user table becomes a type 2 user with its NI accounts as
            // vehicles.
            List<User> mListUser = com.brivebex.vzt.library.userManages.AppUserManager.getInstance().queryAllUser();

            for (User user : mListUser) {
                PersistentUser knownUser = new PersistentUser();

                knownUser.setUserName(user.getUserName());
                // upDataTime is parsed as a long; a non-numeric value throws NumberFormatException
                // out of init.
                knownUser.setLoginTime(Long.parseLong(user.getUpDataTime()));
                knownUser.setClientUserId(user.getClientUserId());
                knownUser.setHtdid(user.getCarHtdid());
                knownUser.setEncryptedPassword(user.getPwd());
                // Type 2 marks users taken from the library table; the check after sorting sends
                // them to VztAutoLoginManager.
                knownUser.setType(2);
                knownUser.setIs_old(false);

                List<PersistentVehicleMetadata> mUserVehicles = new ArrayList<PersistentVehicleMetadata>();

                List<VztNIAccountInfoBean> mList = com.brivebex.vzt.library.userManages.AppUserManager.getInstance().queryAllNIAccount(user.getUserName());
                // Vehicles are set only when the account query returns rows; otherwise the user
                // keeps whatever vehicle list PersistentUser starts with.
                if (!(mList == null || mList.size() == 0)) {
                    for (VztNIAccountInfoBean vztNIAccountInfoBean : mList) {
                        PersistentVehicleMetadata persistentVehicleMetadata = new PersistentVehicleMetadata();
                        persistentVehicleMetadata.setVin(vztNIAccountInfoBean.getVin());
                        persistentVehicleMetadata.setIs_old(false);
                        persistentVehicleMetadata.setUser(knownUser);
                        persistentVehicleMetadata.setEmail(user.getEmail());
                        persistentVehicleMetadata.setType(2);
                        persistentVehicleMetadata.setAlias(vztNIAccountInfoBean.getAlias());
                        persistentVehicleMetadata.setModel(vztNIAccountInfoBean.getModel());
                        persistentVehicleMetadata.setDeviceType(vztNIAccountInfoBean.getDeviceType());
                        mUserVehicles.add(persistentVehicleMetadata);
                    }
                    knownUser.setUserVehicles(mUserVehicles);
                }
                tempknownUsers.add(knownUser);
            }

            // Newest login first, so index 0 is the most recent user from any of the three stores.
            sortByTimeUser(tempknownUsers);


            // Only the first user is checked: with a library user at login time 300 and an account
            // user at 200, the library user sorts first, has type 2, and the auto-login manager
            // takes over.
            if (tempknownUsers.size() != 0 && 2 == tempknownUsers.get(0).getType()) {
                ivLogo.setVisibility(View.GONE);
                loginSplashScreen.setConnectingState();
                loginSplashScreen.setVisibility(View.VISIBLE);
                VztAutoLoginManager.getInstence().initVztAutoLogin(this);
                return;
            }

            String userName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("userName", null);
            // The private key is stored under the user name plus "privateKey"; a null user name
            // still builds a key, but the null check below rejects that case.
            String privateKey = (String) SharedPreferencesHelper.getInstance().getSharedPreference(userName + "privateKey", null);
            if (userName != null && privateKey != null && !"".equals(privateKey)) {
                ivLogo.setVisibility(View.GONE);
                loginSplashScreen.setConnectingState();
                loginSplashScreen.setVisibility(View.VISIBLE);
                VztAutoLoginManager.getInstence().initVztAutoLogin(this);
                return;
            }

            // Legacy auto-login needs a user with an active vehicle, a non-empty refresh token and
            // a network connection; failing any of these opens the main screen instead.
            if (preferences.autologinnewapp().get()) {
                L.e("preferences==autologinnewapp==autologinnewapp");

                PersistentUser user = userDAO.findUserWithActiveVehicle();
                if (user != null) {
                    if (preferences.refresh_token().get() != null && !"".equals(preferences.refresh_token().get())) {
                        if (NetWorkUtils.isNetworkConnected(getApplication())) {
                            autoLogin(user);
                        } else {
                            Log.e("Splash", "preferences==startMainActivity1");
                            startMainActivityDelay();
                        }
                    } else {
                        startMainActivityDelay();
                        Log.e("Splash", "preferences==startMainActivity_no_token");
                    }
                } else {
                    Log.e("Splash", "preferences==startMainActivity2");
                    startMainActivityDelay();
                }

            } else {
                Log.e("Splash", "preferences==startMainActivity3");
                startMainActivityDelay();
            }
        }
    }

    /**
     * Sorts in place, newest first, by comparing date2 with date1: login times 100, 300, 200
     * become 300, 200, 100. Collections.sort is stable, so equal times keep their order.
     */
    private void sortByTimeUser(List<PersistentUser> mListUser) {
        Collections.sort(mListUser, new Comparator<PersistentUser>() {
            @Override
            public int compare(PersistentUser item1, PersistentUser item2) {
                long date1 = item1.getLoginTime();
                long date2 = item2.getLoginTime();

                return Long.compare(date2, date1);
            }
        });
    }

    /**
     * Returns "" when there is no manager, no stored user or no htdid; otherwise returns the hash
     * built from the pin and the stored htdid.
     */
    private String getHtdid(String userName, String pin) {
        String htdid = "";
        if (appUserManager != null) {
            de.tellero.carnet.oldapp.account.login.User user = appUserManager.getUser(userName);
            if (user != null) {
                htdid = user.getCarHtdid();
                if (!TextUtils.isEmpty(htdid)) {
                    htdid = OldHTDIDGenerator.generateHTDIDHashValue(pin, htdid);
                }

            }
        }

        return htdid;
    }

    /**
     * Copies the user id, an empty account id and an empty VIN, plus email, phone and client id
     * from the response (empty when the response or its data is missing), into the login data and
     * saves it. It then sets the legacy preferences and starts the two requests that goNext waits
     * for.
     */
    private void loginSuccessful(NIAuthenticateResponse loginResponse, String userName) {
        String accountId = "";
        String vin = "";
        if (appUserManager != null && appUserManager.getLoginUserData() != null) {
            appUserManager.getLoginUserData().setUserId(userName);
            appUserManager.getLoginUserData().setAccountId(accountId);
            appUserManager.getLoginUserData().setVin(vin);
            String email = "";
            String phone = "";
            String clientUserId = "";
            if (loginResponse != null && loginResponse.getData() != null) {
                email = loginResponse.getData().getEmail();
                phone = loginResponse.getData().getPhone();
                clientUserId = loginResponse.getData().getClientUserId();
            }
            phone = OldCommonUtils.trim(phone);
            appUserManager.getLoginUserData().setEmail(email);
            appUserManager.getLoginUserData().setPhone(phone);
            appUserManager.getLoginUserData().setClientUserId(clientUserId);
            AppUserManager.getInstance().saveVWLoginInfo(SplashScreenNewActivity.this);
        }

        // Enables legacy auto-login, stores the user name and removes any stored password.
        preferences.edit().autologinoldapp().put(true).apply();
        preferences.edit().old_username().put(username).apply();
        preferences.edit().old_psd().remove().apply();
        // Both requests run at once; their callbacks may arrive in either order, because goNext
        // only counts them.
        requestUserVehicleList(userName);
        loginNaviInfo();

        //get friends list
        FriendsManager.getInstance(SplashScreenNewActivity.this).requestFriendsList(new FriendListener() {
            @Override
            public void onLoadFriendSuccessfully(List<FriendInfo> vwFriendList) {

            }

            @Override
            public void onLoadFriendSuccessFailed() {

            }
        }, false, "", FriendsManager.RequestType.REQUEST_BAN);
    }

    /**
     * Asks for all vehicles of the user; the success flag is cleared first so a result from an
     * earlier request cannot be mistaken for this one.
     */
    private void requestUserVehicleList(String userName) {
        NIGetUserVehicleRequest falRequest = new NIGetUserVehicleRequest();
        NIGetUserVehicleRequestData data = new NIGetUserVehicleRequestData();
        data.setUserId(userName);
        data.setOperationType("All");
        falRequest.setData(data);
        isGetUserVechileSuccess = false;
        NIVWTspService.getInstance().getUserVehicle(falRequest, new UserVehicleListener());
    }

    /**
     * Counts as success only when the response and its data are present; the account list is
     * stored and its VINs are saved to the user named in username.
     */
    private void getUserVehicleListSuccessful(NIGetUserVehicleResponse userVehicleResponse) {
        if (userVehicleResponse != null && userVehicleResponse.getData() != null) {
            List<NIAccount> accountList = userVehicleResponse.getData().getAccountList();
            isGetUserVechileSuccess = true;
            if (appUserManager != null) {
                appUserManager.setAccountList(accountList);
                appUserManager.saveCarVinToUser(username, accountList);
            }
        }
    }

    private void getUserVehicleListFailed() {
        isGetUserVechileSuccess = false;
    }

    /**
     * Handles the SSO login: a header code of 0 stores the SSO token, saves the NI login info and,
     * when the user is paired, starts the push connection.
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
                    if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                        OldLogUtils.println("resuleCode is " + resuleCode);
                        if (response.getResponse() != null &&
                                response.getResponse() instanceof NISsoLoginResponse) {
                            NISsoLoginResponse ssoResponse = (NISsoLoginResponse) response.getResponse();

                            // Returning here still runs the finally block, so a rejected login
                            // still counts toward requestCount.
                            if (ssoResponse.getHeader().getCode() != 0) {
                                return;
                            }
                            NISsoService.getInstance().saveVwToken(ssoResponse.getData().getVwToken());
                            String vwToken = NISsoService.getInstance().getVwToken();
                            AppUserManager.getInstance().setVwToken(vwToken);
                            String clientUserId = AppUserManager.getInstance().getVWId();
                            AppUserManager.getInstance().saveNILoginInfo(SplashScreenNewActivity.this);
                            boolean isPairing = isPairingSuccess();
                            if (isPairing) {
                                startPushConnection(clientUserId, vwToken);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception opens the main screen, yet finally still calls goNext, which may
                // start another screen after this one.
                startMainActivity();
            } finally {
                // Incremented on every path, including a null response or a non-OK result code.
                requestCount++;
                goNext();
            }
        }
    }

    /**
     * Handles the vehicle-list response: 2000 with data is success, 1041 opens the main screen and
     * marks the session as expired, and every other outcome counts as failure.
     */
    private class UserVehicleListener extends NetBaseListener {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onCallback(NetBaseResponse response) {
            try {
                if (response != null) {
                    int resuleCode = response.getResuleCode();
                    if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                        OldLogUtils.println("resuleCode" + resuleCode);
                        if (response.getResponse() != null &&
                                response.getResponse() instanceof NIGetUserVehicleResponse) {
                            NIGetUserVehicleResponse userVehicleResponse = (NIGetUserVehicleResponse) response.getResponse();
                            if ("2000".equals(userVehicleResponse.getResponseCode())) {
                                NIGetUserVehicleResponseData data = userVehicleResponse.getData();
                                if (data != null) {
                                    getUserVehicleListSuccessful(userVehicleResponse);
                                    return;
                                }
                            } else if ("1041".equals(userVehicleResponse.getResponseCode())) {
                                // The main screen starts before the flag is set; the flag then
                                // keeps goNext from starting it again.
                                startMainActivity();
                                isGetUserVehicleExpiredSession = true;
                                return;
                            }
                        }
                    }
                }
                // Reached for a null response, a non-OK code, an unexpected response type, 2000
                // without data, or any other response code.
                getUserVehicleListFailed();
            } catch (Exception e) {
                startMainActivity();
                getUserVehicleListFailed();
            } finally {
                requestCount++;
                goNext();
            }
        }
    }

    /**
     * Authenticate callback: records the user name on ModApp first, calls loginSuccessful for
     * 2000, and opens the main screen for any other code or a non-OK result; a null response does
     * nothing. It does not touch requestCount.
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
                // The name is set before the response is checked, so later steps such as goNext
                // can read it through ModApp.getAppUserName.
                ModApp.setAppUserName(userName);
                if (response != null) {
                    int code = response.getResuleCode();
                    if (code == NetBaseResponse.RESULT_CODE_OK) {
                        if (response.getResponse() != null &&
                                response.getResponse() instanceof NIAuthenticateResponse) {
                            NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response.getResponse();
                            String resultCode = loginResponse.getResponseCode();
                            if ("2000".equals(resultCode)) {
                                loginSuccessful(loginResponse, userName);
                            } else if ("1041".equals(resultCode)) {
                                startMainActivity();
                            } else {
                                startMainActivity();
                            }
                        }
                    } else {
                        startMainActivity();
                    }
                }
            } catch (Exception e) {
                startMainActivity();
            }
        }
    }

    private void goNext() {
        // Example: the vehicle callback arrives first and raises the count to 1, so nothing
        // happens; the SSO callback raises it to 2 and the steps below run.
        if (requestCount >= 2) {
            resetLogin();
            // On success the legacy user model is rebuilt from the login data and account list,
            // merged into the JSON list in SpImp, and the pairing state decides between the legacy
            // and the new main screen.
            if (isGetUserVechileSuccess) {
                //change data type
                String usermodel = spImp.getUsermodel();
                Gson gson = new Gson();

                OldUserModel oldUserModel = new OldUserModel();
                oldUserModel.setUserName(AppUserManager.getInstance().getLoginUserData().getEmail());
                oldUserModel.setHtdid(AppUserManager.getInstance().getLoginUserData().getHtdid());
                oldUserModel.setClientUserId(AppUserManager.getInstance().getLoginUserData().getClientUserId());
                oldUserModel.setEmail(ModApp.getAppUserName());
                oldUserModel.setVin(AppUserManager.getInstance().getLoginUserData().getVin());

                List<OldVehicleModel> oldVehicleModels = new ArrayList<>();

                List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();

                if (accountList != null && !accountList.isEmpty()) {
                    // In demo mode with a non-empty account list, the method returns without
                    // saving and without navigating.
                    if (ModApp.getInstance().getDemo()) {
                        return;
                    }
                }

                VehicleMetadata vehicleMetadata = new VehicleMetadata();
                // Every account overwrites the VIN and model code on the shared vehicleMetadata
                // and oldUserModel: with accounts V1 then V2, both end up holding V2.
                for (int i = 0; i < accountList.size(); i++) {
                    OldVehicleModel oldVehicleModel = new OldVehicleModel();
                    String carName = accountList.get(i).getAccountInfo().getAlias();
                    String carVin = accountList.get(i).getAccountInfo().getVin();
                    vehicleMetadata.setVin(carVin);
                    vehicleMetadata.getCarportData().setModelCode(carName);
                    oldUserModel.setModelCode(carName);
                    oldUserModel.setVin(carVin);
                    oldVehicleModel.setModelCode(carName);
                    oldVehicleModel.setVin(carVin);
                    oldVehicleModels.add(oldVehicleModel);
                }
                oldUserModel.setOldVehicleModels(oldVehicleModels);
                List<OldUserModel> knownUsers = gson.fromJson(usermodel, new TypeToken<List<OldUserModel>>() {
                }.getType());
                // Entries with the same email are dropped and the new model is appended, so the
                // current user moves to the end; when no list was stored, a new list holding only
                // this user is created.
                if (knownUsers != null) {
                    Boolean is_ = false;
                    if (!knownUsers.isEmpty()) {
                        for (int i = 0; i < knownUsers.size(); i++) {
                            OldUserModel tempOldUserModel = knownUsers.get(i);
                            if (tempOldUserModel.getEmail().equals(oldUserModel.getEmail())) {
                                knownUsers.remove(i);
                            }
                        }

                    }
                    if (!is_) {
                        knownUsers.add(oldUserModel);
                    }
                } else {
                    knownUsers = new ArrayList<OldUserModel>();
                    knownUsers.add(oldUserModel);
                }

                String tempusermodel = gson.toJson(knownUsers);
                // The merged list goes back to SpImp as JSON, where init reads it on the next
                // start.
                spImp.setUsermodel(tempusermodel);

                if (appUserManager != null) {
                    appUserManager.saveIsLoginInfo(SplashScreenNewActivity.this);
                    // A paired user is logged in as a legacy user with the vehicle metadata from
                    // the last account and sent to the legacy main screen; an unpaired user goes
                    // to the new main screen.
                    boolean isPairing = isPairingSuccess();
                    if (isPairing) {
                        appUserManager.setLogin(true);
                        appUserManager.setLoginIdentity(1);
                        de.tellero.carnet.oldapp.backend.AccountManager_.getInstance_(this).loginLegacyUser(ModApp.getAppUserName(), vehicleMetadata);
                        ModApp.getInstance().setIs_login(true);
                        ModApp.getInstance().is_showUserGarage = true;
                        startOldMainActivity();
                    } else {
                        startMainActivity();
                    }
                }

            } else if (!isGetUserVehicleExpiredSession) {
                startMainActivity();
            }
        }
    }

    private void resetLogin() {
        // Only logs; no login state is reset here.
        OldLogUtils.println("notification  resetLogin ---");
    }

    /**
     * True only when the stored legacy user for username has pairing status 1; any other status or
     * a missing user gives false. appUserManager is used without a null check.
     */
    private boolean isPairingSuccess() {
        boolean isPairing = false;
        de.tellero.carnet.oldapp.account.login.User user = appUserManager.getUser(username);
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

    /**
     * Sends the SSO login with the id from getVWId and the htdid as token; when the login data has
     * no htdid, the literal "vwhtdid" is sent instead.
     */
    private void loginNaviInfo() {
        NISsoLoginRequestData data = new NISsoLoginRequestData();
        String vwID = AppUserManager.getInstance().getVWId();
        data.setUserId(vwID);
        String htdid = "";
        if (appUserManager != null && appUserManager.getLoginUserData() != null) {
            htdid = appUserManager.getLoginUserData().getHtdid();
        }
        if (OldCommonUtils.isEmpty(htdid)) {
            htdid = "vwhtdid";
        }
        data.setToken(htdid);
        NISsoLoginRequest request = new NISsoLoginRequest();
        request.setData(data);
        NISsoService.getInstance().login(request, new LoginNetBaseListener());
    }

    private void startPushConnection(String clientUserId, String vwTokenId) {
        LongConnectionManager manager = LongConnectionManager.getInstance(SplashScreenNewActivity.this);
        // Logs out of the backend first so the new connection starts from a fresh session with the
        // given client id and token.
        manager.logoutBackEnd();
        manager.startConnection(clientUserId, vwTokenId);
    }

    void startOldMainActivity() {
        // The legacy manager is handed to ModApp before the legacy main screen starts, then the
        // splash is finished.
        ModApp.getInstance().appUserManager = appUserManager;
        OldCnMainActivity_.actionStart(this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on resume delivers any sticky login event posted while the screen was
        // paused.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // Unregistering here means no event handler runs while the activity is paused.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    void setStatusBarInvisible() {
        // API 16 and above hide the status bar through system UI flags and let the layout extend
        // under it; older versions use the window fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void showLocationPermissionDeniedDialog() {

        // Dialog offers a button that opens this app's settings screen, plus a cancel button.
        new ConfirmDialog.Builder(this)
                .setTitle(R.string.Error_PopupTitle_GeoCDPositionAllow)
                .setMessage(R.string.Error_Popup_GeoCDPositionAllow)
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.openAppSettingsScreen(SplashScreenNewActivity.this);
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    private void checkPermission() {

        // No permission check happens here: it starts CnMainActivity_ and finishes the splash.
        CnMainActivity_.actionStart(this);
        finish();
    }

    /**
     * Runs at once, with no delay; this and startMainActivity both just call checkPermission.
     */
    void startMainActivityDelay() {
        checkPermission();
    }

    void startMainActivity() {
        checkPermission();
    }

    void onHelpClicked() {
        // Acts only when a resolution intent exists; a failed send is ignored and the splash is
        // still finished.
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (Exception e) {
                //Do Nothing
            }
            finish();
        }
    }

    public boolean isGooglePlayServicesAvailable() {
        // Both fields are reset on every call, so they describe only the latest check; the method
        // returns true only for SUCCESS.
        pendingIntent = null;
        error = null;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                error = apiAvailability.getErrorString(resultCode);
                pendingIntent = apiAvailability.getErrorResolutionPendingIntent(this, new ConnectionResult(resultCode));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onBackStackChanged() {

    }

    void autoLogin(PersistentUser userWithActiveVehicle) {
        // An empty stored VIN selects the user's active vehicle; otherwise the vehicle with that
        // VIN is looked up.
        String lastVehicle = sp.getString("lastVehicle", "");
        Log.e(getClass().getSimpleName() + " lastVehicleLog", "lastVehicle==" + lastVehicle);

        PersistentVehicleMetadata activeVehicle;
        if (!TextUtils.isEmpty(lastVehicle))
            activeVehicle = userWithActiveVehicle.getVehicleByVin(lastVehicle);
        else activeVehicle = userWithActiveVehicle.getActiveVehicle();

        // When neither lookup yields a vehicle, the main screen opens without logging in.
        if (activeVehicle != null) {
            L.d("Found user '%s' with active vehicle with vin '%s'", userWithActiveVehicle.getEmail(), activeVehicle.getVin());
            ivLogo.setVisibility(View.GONE);
            loginSplashScreen.setConnectingState();
            loginSplashScreen.setVisibility(View.VISIBLE);
            // The login result comes back as the LoginProcess events handled below.
            accountManager.autoLoginNew(userWithActiveVehicle, activeVehicle.getVin());
        } else {
            L.w("Active user '%s' does not return active vehicle.", userWithActiveVehicle.getEmail());
            startMainActivityDelay();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginErrorEvent event) {
        // The sticky event is removed so it is not delivered again, and a sticky
        // LogoutEvent(false) is posted before the main screen opens.
        EventBus.getDefault().removeStickyEvent(event);
        loginSplashScreen.setVisibility(View.GONE);
        EventBus.getDefault().postSticky(new LogoutEvent(false));
        startMainActivity();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final LoginProcess.NoVehiclesAssignedEvent event) {
        // A failure with no vehicles is handled like a login error: the splash login view is
        // hidden, a logout is posted and the main screen opens.
        EventBus.getDefault().removeStickyEvent(event);
        loginSplashScreen.setVisibility(View.GONE);
        EventBus.getDefault().postSticky(new LogoutEvent(false));
        startMainActivity();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
        // A finished vehicle switch needs no profile loading and goes straight to the main screen.
        EventBus.getDefault().removeStickyEvent(event);
        startMainActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final InAppNotification inAppNotification) {
        // Not sticky, so only notifications posted while this screen is registered are added.
        inAppNotificationManager.addNotification(inAppNotification);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.SingleVehicleAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
        // The single vehicle is wrapped in a one-element list for loadUserProfile.
        loadUserProfile(Arrays.asList(vehicleMetadata));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.NoVehicleAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        // No vehicle gives an empty list, so the main screen opens with no vehicles set.
        loadUserProfile(new ArrayList<de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata>());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.MultipleVehiclesAssignedEvent event) {
        L.v("Handle event %s", event.getClass().getSimpleName());
        EventBus.getDefault().removeStickyEvent(event);
        loadUserProfile(event.getUserVehicles());
    }

    /**
     * Stores the vehicles on loginManager, then posts a sticky LoginSuccessEvent so that a
     * subscriber registering later still receives it, and opens the main screen.
     */
    private void loadUserProfile(List<de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata> userVehicles) {
        loginManager.setUserVehicles(userVehicles);
        EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
        startMainActivity();
    }
}
