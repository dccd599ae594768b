/*
 * Runs the account session: logging in with an authorization code, with tokens restored from
 * preferences, or through LoginRequestHandler requests, and also logging out, switching vehicles
 * and keeping track of known users through UserDAO. A code login fetches tokens, stores them in
 * preferences and puts a fresh User on SessionContext. loadUserVehicles then either finishes at
 * once or asks VehicleMetadataService for the vehicles. That reply comes back through mHandler,
 * and loadUserVehiclesTwo handles it on a new thread, picks the vehicle, posts sticky events and
 * calls CnfinishLoginTwo to persist the user and start data sync. Shared state such as
 * pendingLoginRequest and the user/vin of the latest login is mostly written under stateLock.
 * init() must run first, because it injects the services, subscribes to EventBus and opens sp.
 */
package de.tellero.carnet.app.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.Base64Util;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.model.StageSelector;
import de.tellero.carnet.app.account.model.TokenResponse;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.account.service.UserProfileService;
import de.tellero.carnet.app.backend.events.AuthErrorEvent;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.backend.events.LogoutProcess;
import de.tellero.carnet.app.backend.events.LogoutSmartwatchEvent;
import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.push.PushRegistrationManager;
import de.tellero.carnet.app.security.CryptoUtils;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.security.spin.SecurityPinService;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.oldapp.sp.SpImp;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles login, logout and the known user accounts.
 */
public class AccountManager {

    /**
     * These injected services stay null until init() runs the backend component injection;
     * sessionContext can also be replaced through setSessionContext.
     */
    @Inject
    SessionContext sessionContext;
    @Inject
    VehicleMetadataService vehicleMetadataService;
    @Inject
    AuthorizationService authorizationService;
    @Inject
    SecurityPinService securityPinService;
    @Inject
    UserProfileService userProfileService;
    @Inject
    DebugLogManager debugLogManager;

    /**
     * Must be non-null before init(), which opens the sp preferences file from it.
     */
    Context context;
    /**
     * Last User built by the private login or by autoLoginNew. getCurrentUser falls back to it
     * when the session holds none, and mHandler hands it to loadUserVehiclesTwo.
     */
    User user;

    StageSelector stageSelector;
    Demonstrator demonstrator;
    PushRegistrationManager pushRegistrationManager;

    FingerprintManager fingerprintManager;
    DataSyncManager dataSyncManager;

    UserDAO userDAO;

    /**
     * Token store: a successful login writes the backend and profile tokens here, autoLoginNew
     * reads them back into AuthorizationService, and logoutCurrentUserNew blanks them.
     */
    protected AppPreferences_ preferences;

    LoginRequestHandler loginRequestHandler;
    LogoutRequestHandler logoutRequestHandler;

    /**
     * Set by autoLogin and selectNextActiveUser, sent and cleared by loginWithPendingRequest, and
     * cleared by finishLoginRequest; the hasPendingLoginRequest checks read it under the read
     * lock.
     */
    private LoginRequest pendingLoginRequest;
    /**
     * Reentrant, so a thread holding the write lock can lock again. logoutDemoUser calls
     * initAnonymousUser, and logoutCurrentUserNew takes the read lock through getCurrentUser, both
     * without deadlocking.
     */
    private final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Injection comes before registration because EventBus hands stored sticky events, such as
     * loadUserProfileEvent, to sticky subscribers during register(), and those handlers already
     * use the injected services.
     */
    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
        EventBus.getDefault().register(this);
        // logoutCurrentUserNew blanks the "lastVehicle" key in this file.
        sp = context.getSharedPreferences("lastVehicle", Context.MODE_PRIVATE);
    }

    /**
     * Has no thread mode, so it runs on the thread that posted the error and enters the
     * synchronized handleAuthError there.
     */
    @Subscribe
    public void onEvent(AuthErrorEvent event) {
        handleAuthError(event.getAuthError());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.loadUserProfileEvent event) {
        // The sticky request is removed before the profile is loaded, so a later registration does
        // not receive it and load the profile a second time.
        EventBus.getDefault().removeStickyEvent(event);
        loadUserProfile();
    }

    /**
     * Loads the profile on the calling thread (the main thread when it comes from the event) and
     * posts the result as a sticky OK event, even when the service returns null.
     */
    private void loadUserProfile() {
        UserProfile userProfile = userProfileService.loadUserProfile();
        EventBus.getDefault().postSticky(new LoginProcess.loadUserProfileOKEvent(userProfile));
    }

    /**
     * Builds a manual-login request for the given stage. LoginRequestHandler does the actual work,
     * and the request is not kept as pending.
     */
    public void login(String email, String password, String stageBaseUrl) {
        stateLock.writeLock().lock();
        try {
            LoginRequest loginRequest = LoginRequest.LoginRequestBuilder.forManualLogin(email, password)
                    .withStage(stageBaseUrl).request();

            loginRequestHandler.login(loginRequest);
        } finally {
            stateLock.writeLock().unlock();
        }

    }

    /**
     * Decrypts the stored password and sends a manual login pinned to the given VIN and the user's
     * stage. Unlike autoLogin, it does not check the decrypted value for null before building the
     * request.
     */
    public void loginWithVehicle(PersistentUser knownUser, String vin) {
        stateLock.writeLock().lock();
        try {
            String password = CryptoUtils.decryptPassword(knownUser.getEncryptedPassword());
            LoginRequest loginRequest = LoginRequest.LoginRequestBuilder.forManualLogin(knownUser.getEmail(),
                    password).withStage(knownUser.getStage().getBackendBaseUrl()).withVin(vin)
                    .request();

            loginRequestHandler.login(loginRequest);
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public void autoLogin(PersistentUser knownUser, String vin) {
        stateLock.writeLock().lock();
        try {
            // decrypt password
            String password = CryptoUtils.decryptPassword(knownUser.getEncryptedPassword());
            // A password that cannot be decrypted marks every stored user as logged out and
            // reports a sticky login error; no request is built or kept.
            if (password == null) {
                forceLogoutOfAllUsers();
                EventBus.getDefault().postSticky(new de.tellero.carnet.app.login.event.LoginProcess.LoginErrorEvent());
                return;
            }

            LoginRequest loginRequest = LoginRequest.LoginRequestBuilder.forAutoLogin(knownUser.getEmail(),
                    password).withStage(knownUser.getStage().getBackendBaseUrl()).withVin(vin)
                    .request();

            // Kept before sending so that hasPendingLoginRequest and hasPendingLoginRequestForUser
            // can report it and loginWithPendingRequest can send it again.
            this.pendingLoginRequest = loginRequest;

            loginRequestHandler.login(loginRequest);
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Sends the stored request and then clears it. When nothing is pending, the handler receives
     * null.
     */
    public void loginWithPendingRequest() {
        stateLock.writeLock().lock();
        try {
            loginRequestHandler.login(pendingLoginRequest);
            pendingLoginRequest = null;
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Only changes the local state of each PersistentUser; no logout request is sent from here.
     */
    private void forceLogoutOfAllUsers() {
        List<PersistentUser> users = userDAO.getUsers();
        for (PersistentUser user : users) {
            user.logout();
        }
    }

    /**
     * After the handler cancels, a session left without a user while the DAO still lists logged-in
     * users makes selectNextActiveUser prepare a pending login for one of them.
     */
    public void cancelLoginRequest(boolean saveUser) {
        stateLock.writeLock().lock();
        try {
            loginRequestHandler.cancelLoginRequest(saveUser);
            if (!sessionContext.isUserLoggedIn() && userDAO.hasLoggedInUsers()) {
                selectNextActiveUser();
            }
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public void finishLoginRequest(VehicleMetadata vehicleMetadata) {
        stateLock.writeLock().lock();
        try {
            pendingLoginRequest = null;
            loginRequestHandler.finishLoginRequest(vehicleMetadata);
        } finally {
            stateLock.writeLock().unlock();
        }
        // Posted only after the write lock has been released.
        EventBus.getDefault().postSticky(new de.tellero.carnet.app.login.event.LoginProcess.VehicleSwitchedEvent());
    }

    /**
     * Looks the VIN up in the current user's vehicles. It posts SingleVehicleAssignedEvent with
     * false before the handler initialises that vehicle.
     */
    public void switchVehicle(String vin) {
        stateLock.writeLock().lock();
        try {
            User currentUser = sessionContext.getCurrentUser();
            VehicleMetadata vehicleMetadata = currentUser.getVehicleMetadataForVin(vin);
            EventBus.getDefault().postSticky(
                    new de.tellero.carnet.app.login.event.LoginProcess.SingleVehicleAssignedEvent(vehicleMetadata, false));
            loginRequestHandler.initVehicleForCurrentUser(vehicleMetadata);
        } finally {
            stateLock.writeLock().unlock();
            // Sits in the finally block, so push registration runs even when the lookup or the
            // handler throws. VehicleSwitchedEvent below is posted only on normal completion.
            registerDeviceToMbb();
        }
        EventBus.getDefault().postSticky(new de.tellero.carnet.app.login.event.LoginProcess.VehicleSwitchedEvent());
    }

    public void initAnonymousUser() {
        stateLock.writeLock().lock();
        try {
            loginRequestHandler.initAnonymousUser();
        } finally {
            stateLock.writeLock().unlock();
        }
    }
    /**
     * Unlike initAnonymousUser, it skips the handler: it resets the session user and makes an
     * empty VehicleMetadata the current vehicle.
     */
    public void initAnonymousUserNew() {
        stateLock.writeLock().lock();
        try {
            sessionContext.resetUser();
            dataSyncManager.initializeCurrentVehicle(new VehicleMetadata());
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    public boolean hasPendingLoginRequest() {
        stateLock.readLock().lock();
        try {
            return pendingLoginRequest != null;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * True only when a request is pending and its email belongs to the given user.
     */
    public boolean hasPendingLoginRequestForUser(PersistentUser persistentUser) {
        stateLock.readLock().lock();
        try {
            if (pendingLoginRequest != null
                    && persistentUser.hasEmail(pendingLoginRequest.getEmail())) {
                return true;
            }
            return false;
        } finally {
            stateLock.readLock().unlock();
        }
    }

    public void logoutUser(PersistentUser persistentUser) {
        stateLock.writeLock().lock();
        // Read before the logout request runs, so whether the smartwatch event is posted depends
        // on the user's state at the time of the call.
        boolean currentUser = persistentUser.isActive();

        try {
            // Push work stops before the logout request is handed over. The smartwatch event and
            // postLogoutProcessing follow after the lock is released.
            PushManager.stopWork(ModApp.getInstance().getApplicationContext());
            LogoutRequest logoutRequest = LogoutRequest.LogoutRequestBuilder.forSingleLogout(persistentUser)
                    .request();

            logoutRequestHandler.logoutUsers(logoutRequest);
        } finally {
            stateLock.writeLock().unlock();
        }

        if (currentUser) {
            EventBus.getDefault().post(new LogoutSmartwatchEvent());
        }
        postLogoutProcessing();
    }

    public void logoutDemoUser() {
        stateLock.writeLock().lock();
        try {
            // Demo mode is left and the anonymous user set up only if a session user exists, but
            // both logout events are posted either way.
            if (sessionContext.isUserLoggedIn()) {
                demonstrator.leaveDemoMode();
                initAnonymousUser();
            }
        } finally {
            stateLock.writeLock().unlock();
        }
        EventBus.getDefault().postSticky(new LogoutEvent(true));
        EventBus.getDefault().post(new LogoutSmartwatchEvent());
    }

    public void removeKnownUsers(PersistentUser... users) {
        // Null or empty input returns without any logout, deletion or event.
        if (users == null || users.length == 0) {
            return;
        }

        stateLock.writeLock().lock();

        try {
            LogoutRequest.LogoutRequestBuilder logoutRequestBuilder = LogoutRequest.LogoutRequestBuilder
                    .forMultiLogout();
            for (PersistentUser user : users) {
                logoutRequestBuilder.forUser(user);
            }

            LogoutRequest logoutRequest = logoutRequestBuilder.request();
            // The request goes to the handler only when the builder kept at least one user. The
            // DAO deletes every given user either way, and postLogoutProcessing then picks the
            // next user or falls back to anonymous.
            if (logoutRequest.hasUsers()) {
                logoutRequestHandler.logoutUsers(logoutRequest);
            }

            userDAO.deleteUsers(users);
        } finally {
            stateLock.writeLock().unlock();
        }
        postLogoutProcessing();
    }

    public boolean isUserLoggedIn() {
        stateLock.readLock().lock();
        try {
            return sessionContext.isUserLoggedIn();
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Prefers the session's user and falls back to the last User built here. For example, after
     * initAnonymousUserNew has reset the session, this still returns the user from the last login.
     */
    public User getCurrentUser() {
        stateLock.readLock().lock();
        try {
            if (sessionContext.getCurrentUser() == null) {
                return user;
            } else {
                return sessionContext.getCurrentUser();
            }
        } finally {
            stateLock.readLock().unlock();
        }
    }

    /**
     * Makes sure the library's "USER_INFO" table exists, creating it if needed, before querying
     * it. Known users count if either the DAO or that table holds at least one. No lock is taken.
     */
    public boolean hasKnownUsers() {
        if (!AppUserManager.getInstance().isExistTable("USER_INFO")){
            AppUserManager.getInstance().createTable();
        }
        List<com.brivebex.vzt.library.bean.User> mListUser = AppUserManager.getInstance().queryAllUser();
        return userDAO.hasUsers()||(mListUser!=null&&mListUser.size()!=0);
    }

    public boolean hasLoggedInUsers() {
        return userDAO.hasLoggedInUsers();
    }

    public List<PersistentUser> getKnownUsers() {
        return userDAO.getUsers();
    }

    /**
     * Prepares a pending login for a logged-in user; it never sends one itself.
     */
    private void selectNextActiveUser() {
        if (!hasLoggedInUsers()) {
            return;
        }

        List<PersistentUser> users = userDAO.getUsers();
        PersistentUser firstLoggedInUser = null;
        boolean activeUserFound = false;

        // An active user ends the search. Without one, the variable keeps the last logged-in user
        // seen. Example: [A logged in, B logged in] ends with B; [A logged in, C active, D logged
        // in] ends with C.
        for (PersistentUser user : users) {
            if (user.isActive()) {
                activeUserFound = true;
                firstLoggedInUser = user;
                break;
            } else if (user.isLoggedIn()) {
                firstLoggedInUser = user;
            }
        }

        // If the active user is already the session's user, nothing needs to change.
        // activeUserFound implies firstLoggedInUser is set.
        if (activeUserFound && sessionContext.isUserLoggedIn()
                && firstLoggedInUser.hasEmail(sessionContext.getCurrentUser().getEmail())) {
            return;
        }

        // The chosen user is marked active, and a manual login for its stage and active vehicle's
        // VIN is stored as pending, ready for loginWithPendingRequest.
        if (firstLoggedInUser != null) {
            if (!firstLoggedInUser.isActive()) {
                firstLoggedInUser.markActive();
            }
            String password = CryptoUtils.decryptPassword(firstLoggedInUser.getEncryptedPassword());
            this.pendingLoginRequest = LoginRequest.LoginRequestBuilder
                    .forManualLogin(firstLoggedInUser.getEmail(), password)
                    .withStage(firstLoggedInUser.getStage().getBackendBaseUrl())
                    .withVin(firstLoggedInUser.getActiveVehicle().getVin()).request();
        }
    }

    /**
     * Three outcomes, each with its own event: users still logged in, so the next one is prepared;
     * known users but none logged in; no users at all. The last two first switch the session to an
     * anonymous user.
     */
    private void postLogoutProcessing() {
        if (hasLoggedInUsers()) {
            selectNextActiveUser();
            EventBus.getDefault().post(new LogoutProcess.LogoutWithUsersLoggedIn());
        } else {
            initAnonymousUserNew();

            if (userDAO.hasUsers()) {
                EventBus.getDefault().post(new LogoutProcess.LogoutWithUsers());
            } else {
                EventBus.getDefault().post(new LogoutProcess.LogoutWithoutUsers());
            }
        }
    }

    /**
     * Synchronized on the instance, separately from stateLock, so two auth errors cannot
     * interleave their logouts. Errors are ignored when no user is logged in.
     */
    private synchronized void handleAuthError(AuthError authError) {
        if (isUserLoggedIn()) {
            switch (authError.getAuthErrorType()) {
                case INVALID_CREDENTIALS:
                case ACCOUNT_LOCKED:
                    // fall through
                case INVALID_TOKEN:
                    // fall through
                case LOGIN_REJECTED:
                    // fall through
                case PAIRING_INCOMPLETE:
                    // fall through
                case REGISTRATION_INCOMPLETE:
                    // fall through
                case GENERAL:
                    //执行logout操作，并且发送通知栏通知
                    logoutCurrentUserNew();
                    // Every case from INVALID_CREDENTIALS to GENERAL falls into this single
                    // branch: full logout of the current user, then the token-invalid
                    // notification.
                    InAppNotification.create(R.string.MSG_Short_TokenInvalid,
                            R.string.MSG_Long_TokenInvalid).post();
                    break;
                // Shows the rejection notification only and keeps the session; any other error
                // type does nothing.
                case ACCESS_REJECTED:
                    InAppNotification.create(R.string.MSG_Short_BERejected,
                            R.string.MSG_Long_BEAuthenticationRejected).post();
                default:
                    break;
            }
        }
    }

    /**
     * Runs the private login for a known user's email and stage under the write lock, without
     * fetching new tokens.
     */
    public void loginForVin(PersistentUser knownUser, String vin) {
        stateLock.writeLock().lock();
        try {
            login(knownUser.getEmail(), knownUser.getStage(), vin);
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Replaces the session user with a fresh User and remembers it, along with the VIN, for
     * mHandler, which reads both when the vehicle reply arrives.
     */
    private void login(String email, Stage stage, String vin) {
        User user = new User();
        user.setEmail(email);
        user.setStage(stage);
        sessionContext.setCurrentUser(user);
        this.user = user;
        this.vin = vin;
        CnfinishLogin(user, vin);
    }
    /**
     * Only forwards to loadUserVehicles; the remaining work happens in CnfinishLoginTwo once the
     * vehicles are known.
     */
    private void CnfinishLogin(User user, String vin) {
        loadUserVehicles(user, vin);
    }
    /**
     * Valid vehicles: resolves the security-PIN flag from the profile user id through its backend
     * user id, stores vehicles and login time, persists the user, initialises the VIN's vehicle,
     * syncs every Service and sets the autologinnewapp preference. Null or invalid vehicles:
     * persists the user with only a login time, marks the log as failed and resets the session.
     */
    private void CnfinishLoginTwo(User user, String vin,UserVehicles userVehicles){
        if (userVehicles != null && userVehicles.isValid()) {
            String userProfileId = authorizationService.getVWProfileUserId();
            String mbb_USerID = vehicleMetadataService.getMBBUSerID(userProfileId);
            boolean isSecurityPinDefined = securityPinService.getSecurityPinDefined(mbb_USerID);
            user.setSecurityPinDefined(isSecurityPinDefined);

            user.setUserVehicles(userVehicles);
            user.setLoginTime(System.currentTimeMillis());
            user.markVehicleActive();
            userDAO.storeOrUpdateUser(user);
            dataSyncManager.initializeCurrentVehicle(userVehicles
                    .findVehicleMetadataByVin(vin));
            dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(
                    userVehicles.findVehicleMetadataByVin(vin), Service.values()));
            preferences.edit().autologinnewapp().put(true).apply();
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        } else {
            user.setLoginTime(System.currentTimeMillis());
            L.w("Login error - could not load user vehicles.");
            userDAO.storeOrUpdateUser(user);
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            sessionContext.resetUser();
        }
    }
    /**
     * Runs on the main thread and registers for push.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.registerPushuEvent event) {
        Log.e("registerPushuEvent","registerPushuEvent ok");
        pushRegistrationManager.registerForPushNew();
    }

    private void loadUserVehicles(User user, String vin) {
        // An unknown backend user skips the vehicle request: NoVehicleAssignedEvent is posted and
        // the login finishes with an empty UserVehicles.
        if (authorizationService.isUnknownMbbUser()) {
            // Login direct (without loading uservehicles).
            UserVehicles userVehicles = new UserVehicles();
            EventBus.getDefault().postSticky(new LoginProcess.NoVehicleAssignedEvent());
            CnfinishLoginTwo(user,vin,userVehicles);
        } else {
            debugLogManager.logNewAction("LOAD_VEHICLES_WITH_OPERATIONLISTS", LogObjectData.Interface.SERVER);

            // Asynchronous; the result comes back through mHandler as a message with what == 1,
            // which leads to loadUserVehiclesTwo.
            vehicleMetadataService.loadUserVehicles(authorizationService.getUserEmail(), authorizationService.getAuthorizationHeaderMbb(), user, vin,mHandler);
        }
    }

    /**
     * The work below runs on a newly started thread, not on the thread mHandler delivers on, so
     * the caller returns at once.
     */
    private void loadUserVehiclesTwo(User user, String vin,UserVehiclesResult userVehiclesResult) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                vehicleMetadataService.loadVehicleMetadataWithOperationList(userVehiclesResult.getUserVehicles());
                UserVehicles userVehicles;
                // Tokens are saved again here, as in login(code, stage), so that autoLoginNew can
                // rebuild them later.
                if(authorizationService.getMbbTokens() != null){
                    preferences.edit().tokenType().put(authorizationService.getMbbTokens().getTokenType()).apply();
                    preferences.edit().expires_in().put(authorizationService.getMbbTokens().getExpiresIn()).apply();
                    if (authorizationService.getMbbTokens().getRefreshToken() == null && "".equals(authorizationService.getMbbTokens().getRefreshToken())) {

                    } else {
                        preferences.edit().refresh_token().put(authorizationService.getMbbTokens().getRefreshToken()).apply();
                        preferences.edit().pref_timestampRequested_key().put(authorizationService.getMbbTokens().getTimestampRequested()).apply();
                    }
                    preferences.edit().access_token().put(authorizationService.getMbbTokens().getAccessToken()).apply();
                    preferences.edit().id_token().put(authorizationService.getMbbTokens().getIdentityToken()).apply();
                    preferences.edit().pref_timestampRequested_key().put(authorizationService.getMbbTokens().getTimestampRequested()).apply();
                }
                if(authorizationService.getVwProfileTokens() != null){
                    if(authorizationService.getVwProfileTokens().getRefreshToken() == null ||"".equals(authorizationService.getVwProfileTokens().getRefreshToken())){
                    }else{
                        // The profile refresh token is stored Base64-encoded and autoLoginNew
                        // decodes it. A null or empty token leaves the stored value unchanged.
                        preferences.edit().vwProfile_refresh_token().put(Base64Util.encode(authorizationService.getVwProfileTokens().getRefreshToken())).apply();
                        preferences.edit().vwProfile_timestampRequested().put(authorizationService.getVwProfileTokens().getTimestampRequested()).apply();
                    }
                }
                // The VIN of the vehicle this login selects, handed on to CnfinishLoginTwo.
                String loginVin = vin;
                // Chooses the vehicle. A VIN found in the list is used as is. Otherwise, a single
                // vehicle becomes the login VIN; for example, a null VIN with one vehicle "X" sets
                // loginVin to "X". Several vehicles post MultipleVehiclesAssignedEvent and leave
                // loginVin unchanged, and an empty list posts nothing.
                if(userVehiclesResult.isSuccessful()){
                    debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                    userVehicles = userVehiclesResult.getUserVehicles();
                    if (userVehicles.areAvailable()) {
                        VehicleMetadata vehicleToLogin = userVehicles.findVehicleMetadataByVin(vin);
                        dataSyncManager.initializeCurrentVehicle(vehicleToLogin);
                        dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleToLogin, Service.values()));
                        if(vehicleToLogin!=null){
                            EventBus.getDefault().postSticky(new LoginProcess.SingleVehicleAssignedEvent(
                                    vehicleToLogin));
                        }else{
                            List<VehicleMetadata> vehicles = userVehicles.getVehicles();
                            ModApp.getInstance().setVehicles(vehicles);
                            if (vehicles.size() == 1) {
                                loginVin = vehicles.get(0).getVin();
                                EventBus.getDefault().postSticky(
                                        new LoginProcess.SingleVehicleAssignedEvent(vehicles.get(0)));
                            } else if (vehicles.size() > 1) {
                                EventBus.getDefault().postSticky(
                                        new LoginProcess.MultipleVehiclesAssignedEvent(vehicles));
                            }
                        }
                    } else {
                        EventBus.getDefault().postSticky(new LoginProcess.NoVehicleAssignedEvent());
                    }
                }else{
                    // A failed result becomes an invalid UserVehicles, so CnfinishLoginTwo takes
                    // its error branch and resets the session.
                    debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                    userVehicles = new UserVehicles();
                    userVehicles.markInvalid();
                    EventBus.getDefault().postSticky(new LoginProcess.NoVehicleAssignedEvent());

                }

                // The lock is taken only around the final step, because this thread runs apart
                // from the caller that held the write lock during login.
                stateLock.writeLock().lock();
                try {
                    CnfinishLoginTwo(user,loginVin,userVehicles);
                } finally {
                    stateLock.writeLock().unlock();
                }
            }
        };



        new Thread(runnable).start();
    }

    /**
     * Loads a single vehicle's metadata without taking stateLock. On success it is added to the
     * current user's vehicles and announced; null shows a try-again notification and posts a login
     * error.
     */
    public void loadVehicleMetadata(String currentVin) {
        VehicleMetadata vehicleMetadata = vehicleMetadataService
                .loadVehicleMetadataWithOperationList(currentVin);

        if (vehicleMetadata != null) {
            sessionContext.getCurrentUser().getUserVehicles().addVehicleMetadata(vehicleMetadata);
            EventBus.getDefault().postSticky(
                    new LoginProcess.VehicleMetadataLoadedEvent(vehicleMetadata));
        } else {
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                    .addHeadlineParameterResourceId(R.string.Task_Login).post();
            EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
        }
    }

    public void switchVehicle(VehicleMetadata vehicleMetadata,
                              LoginProcess.VehicleSwitchedEvent.Trigger vehicleSwitchTrigger) {
        stateLock.writeLock().lock();
        try {
            // in demo mode, no update should be sent to the backend.
            if (!demonstrator.isInDemoMode()) {
                updateConnectedVehicleInfo(vehicleMetadata);
            }
            // Initialisation and a full sync of every Service happen while the lock is held.
            // registerDeviceToMbb in the finally block runs even if they throw.
            dataSyncManager.initializeCurrentVehicle(vehicleMetadata);
            dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata,
                    Service.values()));
        } finally {
            stateLock.writeLock().unlock();
            registerDeviceToMbb();
        }
        EventBus.getDefault().postSticky(new LoginProcess.VehicleSwitchedEvent(vehicleSwitchTrigger));
    }

    // selected vehicle

    private void updateActiveVehicleInfo(VehicleMetadata vehicleMetadata) {
        User currentUser = sessionContext.getCurrentUser();
        currentUser.markVehicleActive(vehicleMetadata.getVin());
        userDAO.updateActiveVehicleInfo(currentUser);
    }

    /**
     * Without a session user nothing is recorded. Otherwise the VIN is marked as last connected
     * and saved through the DAO.
     */
    private void updateConnectedVehicleInfo(VehicleMetadata vehicleMetadata) {
        User currentUser = sessionContext.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        currentUser.markVehicleIsLastConnected(vehicleMetadata.getVin());
        userDAO.updateActiveVehicleInfo(currentUser);
    }



        /**
         * After deleting the user, the list is reloaded and any remaining entry with the same
         * email is deleted too, then the list is reloaded again. No logout request or event is
         * sent from here.
         */
        public void removeKnownUser(PersistentUser user) {
            stateLock.writeLock().lock();
            try {
                userDAO.deleteUser(user);
                userDAO.loadPersistentUsers();
                for(int i=0;i<userDAO.getPersistentUsers().size();i++){
                    if(userDAO.getPersistentUsers().get(i).getEmail().equals(user.getEmail())){
                        userDAO.deleteUser(userDAO.getPersistentUsers().get(i));
                    }
                }
                userDAO.loadPersistentUsers();
            } finally {
                stateLock.writeLock().unlock();
            }
        }

        /**
         * Posts the login success event first, then puts the demo user and the demo stage into the
         * session; there is no DAO write and no vehicle load.
         */
        public void loginDemoUser(User demoUser, String vin) {
            EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
            sessionContext.setCurrentUser(demoUser);
            sessionContext.setStage(Stage.demoStage());
        }


    /**
     * The stage is set before token fetching. On success the tokens are stored, and the private
     * login runs with a null VIN, so the vehicle is chosen from the loaded list.
     */
    public void login(final String authorizationCode, Stage stage) {
        stateLock.writeLock().lock();
        try {
            debugLogManager.logNewAction("LOGIN", LogObjectData.Interface.SERVER);
            sessionContext.setStage(stage);
            if (performAuthorization(authorizationCode)) {
                if (authorizationService.getMbbTokens() != null) {
                    preferences.edit().tokenType().put(authorizationService.getMbbTokens().getTokenType()).apply();
                    preferences.edit().expires_in().put(authorizationService.getMbbTokens().getExpiresIn()).apply();
                    if (authorizationService.getMbbTokens().getRefreshToken() == null && "".equals(authorizationService.getMbbTokens().getRefreshToken())) {
                        Log.e("refresh_token","refresh_token ======null,且不负值");
                    } else {
                        preferences.edit().refresh_token().put(authorizationService.getMbbTokens().getRefreshToken()).apply();
                        preferences.edit().pref_timestampRequested_key().put(authorizationService.getMbbTokens().getTimestampRequested()).apply();
                    }
                    preferences.edit().access_token().put(authorizationService.getMbbTokens().getAccessToken()).apply();
                    preferences.edit().id_token().put(authorizationService.getMbbTokens().getIdentityToken()).apply();
                }
                if(authorizationService.getVwProfileTokens() != null){
                    if(authorizationService.getVwProfileTokens().getRefreshToken() == null ||"".equals(authorizationService.getVwProfileTokens().getRefreshToken())){
                    }else{
                    preferences.edit().vwProfile_refresh_token().put(Base64Util.encode(authorizationService.getVwProfileTokens().getRefreshToken())).apply();
                    preferences.edit().vwProfile_timestampRequested().put(authorizationService.getVwProfileTokens().getTimestampRequested()).apply();
                    }
                }
                login(authorizationService.getUserEmail(), stage, null);
            } else {
                // A failed authorization reports an error and resets the session only when profile
                // tokens exist; otherwise nothing is posted.
                if (authorizationService.getVwProfileTokens() != null) {
                    debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
                    sessionContext.resetUser();
                    EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
                }
            }
        } finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Runs the private login again with the selected stage and a null VIN, so the session receives
     * a new User and the vehicle list is reloaded. No lock is taken.
     */
    public void updateVehicleList() {
        login(authorizationService.getUserEmail(), stageSelector.getSelectedStage(), null);
    }

    /**
     * Fetches tokens for the code, then reports the service's authorization state as the result.
     */
    private boolean performAuthorization(String authorizationCode) {
        authorizationService.fetchTokens(authorizationCode);
        return authorizationService.isAuthorized();
    }

    /**
     * Stored tokens are reset (empty strings, 0 timestamps, an expiry of 1) and the last vehicle
     * is blanked with a synchronous commit before the logged-in check. Those resets therefore
     * happen even without a session user.
     */
    public void logoutCurrentUserNew() {
        stateLock.writeLock().lock();
        SpImp spImp = new SpImp(ModApp.getInstance().getApplicationContext());
        spImp.setIs_logout_login(true);
        preferences.edit().tokenType().put("").apply();
        preferences.edit().expires_in().put(1).apply();
        preferences.edit().refresh_token().put("").apply();
        preferences.edit().pref_timestampRequested_key().put(0L).apply();
        preferences.edit().access_token().put("").apply();
        preferences.edit().id_token().put("").apply();
        preferences.edit().vwProfile_refresh_token().put("").apply();
        preferences.edit().vwProfile_timestampRequested().put(0L).apply();
        sp.edit().putString("lastVehicle", "").commit();
        if(PushManager.isPushEnabled(ModApp.getInstance().getApplicationContext())){
            PushManager.stopWork(ModApp.getInstance().getApplicationContext());
        }
        try {
            if (sessionContext.isUserLoggedIn()) {
                if (!demonstrator.isInDemoMode()) {
                    pushRegistrationManager.unregisterFromPush();
                }
                authorizationService.clearTokens();
                initAnonymousUserNew();
                // The session has just been reset, so this returns the fallback this.user, the
                // last login's user, whose email then finds the stored record to log out.
                User currentUser = getCurrentUser();
                if (currentUser != null && (currentUser.getEmail() != null || "".equals(currentUser.getEmail()))) {
                    PersistentUser persistentUser = userDAO.findUserWithEMail(currentUser.getEmail());
                    if (persistentUser != null) {
                        logoutUserNew(persistentUser);
                    }
                }
                EventBus.getDefault().post(new LoginProcess.LogoutSuccessEvent());
            }
        } finally {
            stateLock.writeLock().unlock();
            // Runs even without a logged-in user, so push is always stopped and unregistered.
            PushManager.stopWork(ModApp.getInstance().getApplicationContext());
            pushRegistrationManager.unregisterFromPush();
        }
    }
    /**
     * The argument only decides whether the smartwatch event is posted; logoutUsers receives the
     * DAO's getPersistentUsers list.
     */
    public void logoutUserNew(PersistentUser persistentUser) {
        stateLock.writeLock().lock();
        boolean currentUser = persistentUser.isActive();

        try {
            logoutUsers(userDAO.getPersistentUsers());
        } finally {
            stateLock.writeLock().unlock();
        }

        if (currentUser) {
            EventBus.getDefault().post(new LogoutSmartwatchEvent());
        }
        postLogoutProcessing();
    }
    /**
     * Callers hold the write lock. Each user ends logged out locally, whether or not it was
     * active.
     */
    void logoutUsers(List<PersistentUser> persistentUsers) {

        for (PersistentUser persistentUser : persistentUsers) {
            // The active user gets its own single-logout request; post-logout processing is left
            // to the caller. logout() below is still called for it afterwards.
            if (persistentUser.isActive()) {
                logoutRequestHandler.logoutUsers(LogoutRequest.LogoutRequestBuilder.forSingleLogout(persistentUser).request());
            } else {
                // Non-active users get their push registration removed with their own stored
                // credentials, except in demo mode.
                BackendCredentials backendCredentials = new BackendCredentials.Builder()
                        .setBaseUrl(persistentUser.getStage().getBackendBaseUrl())
                        .setEmail(persistentUser.getEmail())
                        .setEncryptedPassword(persistentUser.getEncryptedPassword()).create();

                if (!demonstrator.isInDemoMode()) {
                    PushManager.stopWork(ModApp.getInstance().getApplicationContext());
                    pushRegistrationManager.unregisterFromPush(backendCredentials);
                }
            }
            persistentUser.logout();
        }
    }

    public boolean canLogin(PersistentUser user, String vin) {
        return false;
    }

    /**
     * Restores a known user without an authorization code. ModApp flags are set from the stage's
     * URL, the session user and stage are placed on the authorization service, the token objects
     * are rebuilt from preferences, and the vehicle load starts.
     */
    public void autoLoginNew(PersistentUser knownUser, String vin) {
        stateLock.writeLock().lock();
        User user = new User();
        user.setEmail(knownUser.getEmail());
        user.setStage(knownUser.getStage());
        // The first URL clears both flags, the second sets only is_mbbLive, and any other URL sets
        // only the approval flag.
        switch (knownUser.getStage().getBackendBaseUrl()){
            case "https://int-msg.carnet.example/fs-car-ng/":
                ModApp.getInstance().setIs_Approval(false);
                ModApp.getInstance().is_mbbLive = false;
                break;
            case "https://msg.carnet.example/fs-car/":
                ModApp.getInstance().setIs_Approval(false);
                ModApp.getInstance().is_mbbLive = true;
                break;
            default:
                ModApp.getInstance().setIs_Approval(true);
                ModApp.getInstance().is_mbbLive = false;
                break;
        }

        authorizationService.getSessionContext().setCurrentUser(user);
        authorizationService.setUserEmail(knownUser.getEmail());
        authorizationService.getSessionContext().setStage(knownUser.getStage());
        TokenResponse mbbTokens = new TokenResponse();
        mbbTokens.setAccessToken(preferences.access_token().get());
        mbbTokens.setExpiresIn(preferences.expires_in().get());
        mbbTokens.setIdentityToken(preferences.id_token().get());
        mbbTokens.setRefreshToken(preferences.refresh_token().get());
        Log.e("RefreshToken", "refresh token restored from preferences");
        mbbTokens.setTokenType(preferences.tokenType().get());
        mbbTokens.setTimestampRequested(preferences.pref_timestampRequested_key().get());
        authorizationService.setMbbTokens(mbbTokens);
        TokenResponse vwProfileTokens = new TokenResponse();
        // Reverses the Base64 encoding used when the profile refresh token was saved.
        vwProfileTokens.setRefreshToken(Base64Util.decode(preferences.vwProfile_refresh_token().get()));
        vwProfileTokens.setTimestampRequested(preferences.vwProfile_timestampRequested().get());
        authorizationService.setVwProfileTokens(vwProfileTokens);
        try {
            this.user = user;
            this.vin = vin;
            CnfinishLogin(user, vin);
        } finally {
            stateLock.writeLock().unlock();
        }

    }
    /**
     * Logs a push message as a new action and marks it successful.
     */
    public void save(String msg) {
        debugLogManager.logNewAction("HANDLE_PUSH_MESSAGE", LogObjectData.Interface.PUSH);
        // replace GPS information
        String pushstring = msg;
        // Masks coordinates before the push message is logged. A number made of digits, dots, E
        // and minus signs is replaced. Example: "latitude": 52.42, becomes "latitude":
        // 00.000000,.
        pushstring = pushstring
                .replaceAll("\"latitude\": [-0-9.E]+",
                        "\"latitude\": 00.000000").replaceAll(
                        "\"longitude\": [-0-9.E]+", "\"longitude\": 00.000000");

        debugLogManager.saveLogEntry(pushstring);
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
    }
    /**
     * Registers this device for push; both switchVehicle overloads call it after releasing the
     * lock.
     */
    public void registerDeviceToMbb() {
        pushRegistrationManager.registerForPushNew();
    }
    public VehicleMetadata getCurrentVehicle() {
        // Throws if the session has no current vehicle.
        return sessionContext.getCurrentVehicle().getMetadata();
    }

    /**
     * Opened in init() from context; holds the "lastVehicle" key.
     */
    SharedPreferences sp;
    /**
     * VIN requested by the latest login, read by mHandler when the vehicle reply arrives.
     */
    String vin;

    /**
     * Created when the instance is constructed, with the no-argument Handler constructor, so
     * messages are handled on the looper of the constructing thread. Messages other than what == 1
     * are ignored, and a null result posts a sticky login error.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                UserVehiclesResult userVehiclesResult = (UserVehiclesResult) msg.obj;
                if(userVehiclesResult!=null){
                    // Passes the user and vin fields as they stand when the message arrives.
                    loadUserVehiclesTwo(user, vin, userVehiclesResult);
                }else{
                    EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
                }
            }

        }
    };

}
