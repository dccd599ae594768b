/*
 * Keeps the app's login session and the chained vehicle-data refresh for the selected car. Login,
 * switch and logout methods build LoginRequest and LogoutRequest objects for the request handlers
 * under stateLock. They keep at most one pendingLoginRequest, pick the next known user after a
 * logout, and answer AuthErrorEvent by ending the session. Outcomes leave as EventBus events, many
 * sticky so that later subscribers still see them. After a vehicle switch, mHandler runs numbered
 * steps whose callbacks mostly queue the next step until the switch event is posted, while
 * charging jobs and departure profiles report through Handler messages or deferred
 * MultiInqriueTask callbacks.
 */
package de.tellero.carnet.oldapp.backend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.common.log.LogUtils;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIDemoResponseListener;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileRequest;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileRequestData;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponse;
import com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean.NIConfigRemoteDepartureProfileResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequest;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobRequestData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportData;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportResponse;
import com.qualatra.vw.net.business.fal.getlasttripreport.bean.NIGetLastTripReportResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.account.model.StageSelector_;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.backend.events.AuthErrorEvent;
import de.tellero.carnet.oldapp.backend.events.LogoutEvent;
import de.tellero.carnet.oldapp.backend.events.LogoutProcess;
import de.tellero.carnet.oldapp.backend.events.LogoutSmartwatchEvent;
import de.tellero.carnet.oldapp.backend.model.AuthError;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseListener;
import de.tellero.carnet.oldapp.base.NetBaseResponse;
import de.tellero.carnet.oldapp.bo.carinfo.CarDrivingDataManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarTripData;
import de.tellero.carnet.oldapp.bo.carinfo.VehicleDataHolder;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.common.EVProfileUtils;
import de.tellero.carnet.oldapp.bo.ev.common.InquireFunctionEnum;
import de.tellero.carnet.oldapp.bo.ev.common.InquireInterfaceEnum;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTask;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskExecutor;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskHelper;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskListener;
import de.tellero.carnet.oldapp.bo.ev.common.MultiInqriueTaskResult;
import de.tellero.carnet.oldapp.bo.ev.common.SelectCarInfo;
import de.tellero.carnet.oldapp.bo.ev.common.TimerGetJobStatusPollTask;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.EVTimerDaoFactory;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.ChargingDemoDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.DemoProfileDaoImpl;
import de.tellero.carnet.oldapp.bo.ev.model.DemoTimerDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.EVDemoDataFactory;
import de.tellero.carnet.oldapp.bo.ev.model.EVProfileDaoImpl;
import de.tellero.carnet.oldapp.bo.ev.model.IChargingDAO;
import de.tellero.carnet.oldapp.bo.ev.model.IProfileDao;
import de.tellero.carnet.oldapp.bo.ev.model.ITimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.IVehicleTimerDAO;
import de.tellero.carnet.oldapp.bo.ev.model.TimerDAOImpl;
import de.tellero.carnet.oldapp.bo.ev.model.VehicleTimerSQLiteBaseData;
import de.tellero.carnet.oldapp.bo.main.MainRequestType;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.manage.manager.BoundaryListener;
import de.tellero.carnet.oldapp.manage.manager.BoundaryRequestManager;
import de.tellero.carnet.oldapp.manage.manager.NotiVehiSettingListener;
import de.tellero.carnet.oldapp.manage.manager.NotificationRequestManager;
import de.tellero.carnet.oldapp.manage.manager.SpeedListener;
import de.tellero.carnet.oldapp.manage.manager.SpeedRequestManager;
import de.tellero.carnet.oldapp.manage.model.BoundaryDataManager;
import de.tellero.carnet.oldapp.manage.model.SpeedDataManager;
import de.tellero.carnet.oldapp.manage.model.VehicleSettingsDataManager;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.push.PushRegistrationManager;
import de.tellero.carnet.oldapp.security.CryptoUtils;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.UserVehicles;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.persistence.UserDAO;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountManager {

    /**
     * Not injected and not assigned in this class; logoutDemoUser and logoutCurrentUserNew call
     * leaveDemoMode on it, so it has to be set before either of them runs.
     */
    Demonstrator demonstrator;

    @Inject
    VehicleMetadataService vehicleMetadataService;

    @Inject
    AuthorizationService authorizationService;

    @Inject
    SecurityPinService securityPinService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Holds the current User and Stage that the login, switch and logout methods read, replace or
     * reset.
     */
    @Inject
    SessionContext sessionContext;

    LogoutRequestHandler logoutRequestHandler;

    LoginRequestHandler loginRequestHandler;

    DataSyncManager dataSyncManager;

    UserDAO userDAO;

    PushRegistrationManager pushRegistrationManager;
    /**
     * Guards pendingLoginRequest and the session changes made through the request handlers:
     * writers take the write lock, while isUserLoggedIn, getCurrentUser and the pending checks
     * take the read lock. Being reentrant, it lets a thread that holds the write lock take the
     * write lock again or take the read lock, which logoutCurrentUser and logoutDemoUser depend on
     * when they call other locked methods.
     */
    private final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
    /**
     * A login request kept for later. autoLogin stores its request before sending it, and
     * selectNextActiveUser builds one for the next logged-in user; finishLoginRequest and
     * loginWithPendingRequest clear it. A new value replaces the old one, so at most one is held.
     */
    private LoginRequest pendingLoginRequest;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
        //register for receiving events
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the posting thread, which is the EventBus default mode, and hands the error to
     * handleAuthError; that method ignores the error when nobody is logged in.
     */
    @Subscribe
    public void onEvent(AuthErrorEvent event) {
        handleAuthError(event.getAuthError());
    }


    /**
     * Manual login with typed credentials against the stage base URL given by the caller. No VIN
     * is attached to the request, and the handler is called while the write lock is held.
     */
    public void login(String email, String password, String stageBaseUrl) {
        stateLock.writeLock().lock();
        try {
            LoginRequest loginRequest = LoginRequest.LoginRequestBuilder.forManualLogin(email, password)
                                                           .withStage(stageBaseUrl)
                                                           .request();
            loginRequestHandler.login(loginRequest);
        }
        finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Same as the e-mail login, but for a known user: the e-mail and the stage's backend base URL
     * come from the stored PersistentUser, and only the password comes from the caller. No VIN is
     * attached.
     */
    public void login(PersistentUser knownUser, String password) {
        stateLock.writeLock().lock();
        try {
            LoginRequest loginRequest = LoginRequest.LoginRequestBuilder.forManualLogin(knownUser.getEmail(), password)
                                                           .withStage(knownUser.getStage().getBackendBaseUrl())
                                                           .request();
            loginRequestHandler.login(loginRequest);
        }
        finally {
            stateLock.writeLock().unlock();
        }
    }


    /**
     * Logs a known user in again for a chosen car. The password is the stored encrypted one,
     * decrypted here rather than asked for, and the VIN is attached. Unlike autoLogin, the request
     * is not kept as pending.
     */
    public void loginWithVehicle(PersistentUser knownUser, String vin) {
        stateLock.writeLock().lock();
        try {
            String password = CryptoUtils.decryptPassword(knownUser.getEncryptedPassword());
            LoginRequest loginRequest = LoginRequest.LoginRequestBuilder.forManualLogin(knownUser.getEmail(), password)
                                                           .withStage(knownUser.getStage().getBackendBaseUrl())
                                                           .withVin(vin)
                                                           .request();
            loginRequestHandler.login(loginRequest);
        }
        finally {
            stateLock.writeLock().unlock();
        }
    }


    /**
     * Automatic login for a known user and car. The request is built with forAutoLogin and stored
     * in pendingLoginRequest before it is sent, so hasPendingLoginRequest stays true until
     * finishLoginRequest or loginWithPendingRequest clears it.
     */
    public void autoLogin(PersistentUser knownUser, String vin) {
        stateLock.writeLock().lock();
        try {
            String password = CryptoUtils.decryptPassword(knownUser.getEncryptedPassword());
            // When decryptPassword yields null, every known user is logged out and the list is
            // saved. A sticky LoginErrorEvent follows, and no login request is made.
            if (password == null) {
                forceLogoutOfAllUsers();

                //create login error to redirect login process
                EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
                return;
            }
            LoginRequest loginRequest = LoginRequest.LoginRequestBuilder.forAutoLogin(knownUser.getEmail(), password)
                                                           .withStage(knownUser.getStage().getBackendBaseUrl())
                                                           .withVin(vin)
                                                           .request();
            pendingLoginRequest = loginRequest;

            loginRequestHandler.login(loginRequest);
        }
        finally {
            stateLock.writeLock().unlock();
        }
    }

    /**
     * Sends the stored request again and then clears it, so a later call does not send the same
     * request twice. The field is passed as it stands, so a call with nothing pending hands null
     * to the request handler.
     */
    public void loginWithPendingRequest() {
        stateLock.writeLock().lock();
        try {
            loginRequestHandler.login(pendingLoginRequest);
            pendingLoginRequest = null;
        }
        finally {
            stateLock.writeLock().unlock();
        }

    }

    /**
     * Called from autoLogin while its write lock is held. It marks each known user as logged out
     * and persists the whole list with one saveUsers call at the end.
     */
    private void forceLogoutOfAllUsers() {
        List<PersistentUser> users = userDAO.getUsers();
        for (PersistentUser user : users) {
            user.logout();
        }
        userDAO.saveUsers();
    }
    /**
     * Cancels the running login; saveUser is passed through to the handler. If the session is then
     * logged out while other known users are still logged in, selectNextActiveUser prepares a
     * pending login for one of them but does not send it.
     */
    public void cancelLoginRequest(boolean saveUser) {
        stateLock.writeLock().lock();
        try {
            loginRequestHandler.cancelLoginRequest(saveUser);
            if (!sessionContext.isUserLoggedIn()) {
                if (userDAO.hasLoggedInUsers()) {
                    selectNextActiveUser();
                }
            }
        }
        finally {
            stateLock.writeLock().unlock();
        }
    }


    /**
     * Ends a login once the car's metadata is known. The pending request is cleared before the
     * handler runs. The VehicleSwitchedEvent is posted after the lock is released, so its
     * subscribers run without the lock held.
     */
    public void finishLoginRequest(VehicleMetadata vehicleMetadata) {
        stateLock.writeLock().lock();
        try {
            pendingLoginRequest = null;
            loginRequestHandler.finishLoginRequest(vehicleMetadata);
        }
        finally {
            stateLock.writeLock().unlock();
        }
        EventBus.getDefault().postSticky(new LoginProcess.VehicleSwitchedEvent());
    }

    /**
     * Switches to another car of the logged-in user, so getCurrentUser must not return null here.
     * Subscribers first get a sticky SingleVehicleAssignedEvent with false, then the handler sets
     * the car up. After the lock is released, a VehicleSwitchedEvent follows.
     */
    public void switchVehicle(String vin) {
        stateLock.writeLock().lock();
        try {
            User currentUser = sessionContext.getCurrentUser();
            VehicleMetadata vehicleMetadata = currentUser.getVehicleMetadataForVin(vin);
            EventBus.getDefault().postSticky(new LoginProcess.SingleVehicleAssignedEvent(vehicleMetadata, false));

            loginRequestHandler.initVehicleForCurrentUser(vehicleMetadata);
        }
        finally {
            stateLock.writeLock().unlock();
        }
        EventBus.getDefault().postSticky(new LoginProcess.VehicleSwitchedEvent());
    }


    /**
     * Delegates to the login handler. logoutDemoUser and postLogoutProcessing use it to return to
     * an anonymous session.
     */
    public void initAnonymousUser() {
        stateLock.writeLock().lock();
        try {
            loginRequestHandler.initAnonymousUser();
        }
        finally {
            stateLock.writeLock().unlock();
        }
    }

	/**
	 * Clears the session user and makes an empty VehicleMetadata the current vehicle, without
	 * going through the login handler; logoutCurrentUserNew uses it.
	 */
	public void initAnonymousUserNew() {
		stateLock.writeLock().lock();
		try {
			sessionContext.resetUser();
			dataSyncManager.initializeCurrentVehicle(new VehicleMetadata());
		}
		finally {
			stateLock.writeLock().unlock();
		}
	}

    public boolean hasPendingLoginRequest() {
        stateLock.readLock().lock();
        try {
            return pendingLoginRequest != null;
        }
        finally {
            stateLock.readLock().unlock();
        }
    }


    /**
     * True when a request is pending and its e-mail matches this user, as PersistentUser.hasEmail
     * decides.
     */
    public boolean hasPendingLoginRequestForUser(PersistentUser persistentUser) {
        stateLock.readLock().lock();
        try {
            if (pendingLoginRequest != null && persistentUser.hasEmail(pendingLoginRequest.getEmail())) {
                return true;
            }
            return false;
        }
        finally {
            stateLock.readLock().unlock();
        }
    }


    /**
     * Logs one known user out. Whether the user was active is read before the logout request runs,
     * so the smartwatch logout event goes out for the user that was active at call time. The event
     * and postLogoutProcessing run after the lock is released.
     */
    public void logoutUser(PersistentUser persistentUser) {
        stateLock.writeLock().lock();
        boolean currentUser = persistentUser.isActive();
        try {
            LogoutRequest logoutRequest = LogoutRequest.LogoutRequestBuilder.forSingleLogout(persistentUser).request();
            logoutRequestHandler.logoutUsers(logoutRequest);
        }
        finally {
            stateLock.writeLock().unlock();
        }

        if (currentUser) {
            EventBus.getDefault().post(new LogoutSmartwatchEvent());
        }
        postLogoutProcessing();
    }

    /**
     * Leaves demo mode only when a session user exists, and then returns to an anonymous user
     * through the nested, reentrant initAnonymousUser. The sticky LogoutEvent(true) and the
     * smartwatch event are posted whether or not anyone was logged in.
     */
    public void logoutDemoUser() {
		stateLock.writeLock().lock();
		try {
			if (sessionContext.isUserLoggedIn()) {
				demonstrator.leaveDemoMode();
				initAnonymousUser();
			}
		}
		finally {
			stateLock.writeLock().unlock();
		}
        EventBus.getDefault().postSticky(new LogoutEvent(true));
        EventBus.getDefault().post(new LogoutSmartwatchEvent());
	}
    /**
     * Logs the given known users out in one multi-logout request, then deletes them from the
     * store. A null or empty argument returns before the lock is taken.
     */
    public void removeKnownUsers(PersistentUser... users) {
        if (users == null || users.length == 0) {
            return;
        }

        stateLock.writeLock().lock();
        try {
            LogoutRequest.LogoutRequestBuilder logoutRequestBuilder = LogoutRequest.LogoutRequestBuilder.forMultiLogout();

            for (PersistentUser user : users) {
                logoutRequestBuilder.forUser(user);
            }

            LogoutRequest logoutRequest = logoutRequestBuilder.request();
            // The built request may hold no users. In that case no logout is sent, but the users
            // are still deleted below.
            if (logoutRequest.hasUsers()) {
                logoutRequestHandler.logoutUsers(logoutRequest);
            }

            // Deletion happens before postLogoutProcessing, so the removed users no longer count
            // when it checks for remaining known or logged-in users.
            userDAO.deleteUsers(users);
        }
        finally {
            stateLock.writeLock().unlock();
        }

        postLogoutProcessing();
    }

    public boolean isUserLoggedIn() {
		stateLock.readLock().lock();
		try {
			return sessionContext.isUserLoggedIn();
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

	public User getCurrentUser() {
		stateLock.readLock().lock();
		try {
			return sessionContext.getCurrentUser();
		}
		finally {
			stateLock.readLock().unlock();
		}
	}

    /**
     * This method and the two after it read the user store directly and do not take stateLock.
     */
    public boolean hasKnownUsers() {
        return userDAO.hasUsers();
    }

    public boolean hasLoggedInUsers() {
        return userDAO.hasLoggedInUsers();
    }


    public List<PersistentUser> getKnownUsers() {
        return userDAO.getUsers();
    }

    /**
     * Holds the write lock while calling getCurrentUser and logoutUser, and both of those lock
     * again, which the reentrant lock allows for the same thread. A current user must exist. A
     * current user without a stored PersistentUser is left as is.
     */
    private void logoutCurrentUser() {
        stateLock.writeLock().lock();
		try {
			User currentUser = getCurrentUser();
			PersistentUser persistentUser = userDAO.findUserWithEMail(currentUser.getEmail());
			if (persistentUser != null) {
				logoutUser(persistentUser);
			}
		}
		finally {
			stateLock.writeLock().unlock();
		}
	}

    /**
     * Prepares a login for the user who should become active, but does not send it. The loop takes
     * the first user flagged active; if none is active, the last logged-in user in list order
     * wins, whatever the variable name says. For [A logged in, B logged out, C logged in] with
     * nobody active, C is chosen; if B is active, B is chosen at once.
     */
    private void selectNextActiveUser() {
        if (userDAO.hasLoggedInUsers()) {
            List<PersistentUser> users = userDAO.getUsers();

            PersistentUser firstLoggedInUser = null;

            boolean activeUserFound = false;
            for (PersistentUser user : users) {
                if (user.isActive()) {
                    firstLoggedInUser = user;
                    activeUserFound = true;
                    break;
                }

                if (user.isLoggedIn()) {
                    firstLoggedInUser = user;
                }
            }

            // Nothing more is done when the active user is already the session's user. An active
            // user who is not the session user, or a session with nobody logged in, still gets a
            // pending request below.
            if (activeUserFound && sessionContext.isUserLoggedIn() && firstLoggedInUser.hasEmail(sessionContext.getCurrentUser()
                                                                                         .getEmail())) {
                return;
            }

            if (firstLoggedInUser != null) {
                if (!firstLoggedInUser.isActive()) {
                    firstLoggedInUser.markActive();
                }
                // The pending request uses the stored password and the VIN of the user's active
                // vehicle, so getActiveVehicle must return a vehicle for this user.
                String password = CryptoUtils.decryptPassword(firstLoggedInUser.getEncryptedPassword());
                pendingLoginRequest = LoginRequest.LoginRequestBuilder.forManualLogin(firstLoggedInUser.getEmail(), password)
                                                         .withStage(firstLoggedInUser.getStage().getBackendBaseUrl())
                                                         .withVin(firstLoggedInUser.getActiveVehicle().getVin())
                                                         .request();
            }
        }
    }

    /**
     * Chooses what follows a logout and runs outside stateLock. If users are still logged in, it
     * picks the next one and posts LogoutWithUsersLoggedIn. Otherwise it switches to an anonymous
     * user and posts LogoutWithUsers or LogoutWithoutUsers, depending on whether known users
     * remain, followed by the sticky LogoutEvent(false).
     */
    private void postLogoutProcessing() {
        if (userDAO.hasLoggedInUsers()) {
            selectNextActiveUser();
            EventBus.getDefault().post(new LogoutProcess.LogoutWithUsersLoggedIn());
        }
        else {
            initAnonymousUser();
            if (userDAO.hasUsers()) {
                EventBus.getDefault().post(new LogoutProcess.LogoutWithUsers());
            }
            else {
                EventBus.getDefault().post(new LogoutProcess.LogoutWithoutUsers());
            }

            //notify new anonymous user (logged out)
            EventBus.getDefault().postSticky(new LogoutEvent(false));
        }
    }








    /**
     * Synchronized, so concurrent auth errors are handled one at a time. Nothing happens when no
     * user is logged in.
     */
    private synchronized void handleAuthError(AuthError authError) {
        if (isUserLoggedIn()) {
            switch (authError.getAuthErrorType()) {
                // These seven error types end the session through logoutCurrentUserNew and then
                // show the invalid-token message.
                case INVALID_CREDENTIALS:
                case ACCOUNT_LOCKED:
                case INVALID_TOKEN:
                case LOGIN_REJECTED:
                case PAIRING_INCOMPLETE:
                case REGISTRATION_INCOMPLETE:
                case GENERAL:
                    logoutCurrentUserNew();
                    InAppNotification.create(R.string.MSG_Short_TokenInvalid, R.string.MSG_Long_TokenInvalid).post();
                    break;

                // A rejected access keeps the session and only shows the rejection message. Types
                // not listed here are ignored, because the switch has no default.
                case ACCESS_REJECTED:
                    InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_BEAuthenticationRejected)
                                     .post();
                    break;
            }
        }
    }


    /**
     * Logs a known user in for a given VIN, using the stage stored with that user. It depends on
     * tokens that authorizationService already holds, because finishLogin and loadUserVehicles
     * read the profile id, the e-mail and the header from that service, not from knownUser.
     */
    public void loginForVin(PersistentUser knownUser, String vin) {
        stateLock.writeLock().lock();
        try {
            login(knownUser.getEmail(), knownUser.getStage(), vin);
        }
        finally {
            stateLock.writeLock().unlock();
        }
    }

    public boolean canLogin(PersistentUser persistentUser, String vin) {
        return false;
    }

    /**
     * Sets the demo user and the demo stage on the session; no request, lock or event is involved.
     */
    public void loginDemoUser(User demoUser, String vin) {
        sessionContext.setCurrentUser(demoUser);
        sessionContext.setStage(Stage.demoStage());
    }


    /**
     * The legacy login (user id and PIN) ends here: its user, under the user name the known accounts keep as
     * e-mail, and the car become the session's, without a stage's back-end request. The car's metadata has no
     * operation list, which addVehicleMetadata would refuse. The phone registers for push with the user id and PIN
     * at the stage the login offers first.
     */
    public void loginLegacyUser(String email, VehicleMetadata vehicleMetadata) {
        User user = new User();
        user.setEmail(email);
        user.getUserVehicles().getVehicles().add(vehicleMetadata);
        sessionContext.setCurrentUser(user);
        pushRegistrationManager.registerForPush(new BackendCredentials.Builder()
                .setBaseUrl(StageSelector_.getInstance_(context).getSelectedStage().getBackendBaseUrl())
                .setEmail(email).setPassword(AppUserManager.getInstance().getLoginUserData().getPin()).create());
    }

    /**
     * Login from an authorization code. The stage is set on the session before the tokens are
     * fetched. On success, the e-mail comes from the authorization service and no VIN is passed
     * on. On failure, the session user is reset and a sticky LoginErrorEvent is posted.
     */
    public void login(String authorizationCode, Stage stage) {
        stateLock.writeLock().lock();
        try {
            // Opens the LOGIN debug-log action; its status is set to ERROR below or by
            // finishLogin.
            debugLogManager.logNewAction("LOGIN", LogObjectData.Interface.SERVER);
            sessionContext.setStage(stage);
            if (performAuthorization(authorizationCode)) {
                login(authorizationService.getUserEmail(), stage, null);
            }
            else {
                debugLogManager.updateLogStatus(LogObjectData.State.ERROR);

                sessionContext.resetUser();

                EventBus.getDefault().postSticky(new AccountLoginProcess.LoginErrorEvent());
            }
        }
        finally {
            stateLock.writeLock().unlock();
		}
	}

    /**
     * Exchanges the code for tokens, then judges success by asking isAuthorized, not by any result
     * of fetchTokens.
     */
    private boolean performAuthorization(String authorizationCode) {
        authorizationService.fetchTokens(authorizationCode);
        return authorizationService.isAuthorized();
    }

    /**
     * The new User becomes the session's user before its vehicles are loaded, so the events posted
     * by loadUserVehicles already find this user as current.
     */
    private void login(String email, Stage stage, String vin) {
        User user = new User();
        user.setEmail(email);
        user.setStage(stage);
        sessionContext.setCurrentUser(user);

        finishLogin(user, vin);

    }

    /**
     * Completes a login once the vehicles are known. With a valid result, it reads the profile
     * user id, maps it to the MBB user id, asks whether a security PIN is defined, stores the user
     * and registers for push. Otherwise the session user is reset and a sticky LoginErrorEvent is
     * posted.
     */
    private void finishLogin(User user, String vin) {
        UserVehicles userVehicles = loadUserVehicles(vin);

        if (userVehicles.isValid()) {
            String userProfileId = authorizationService.getVWProfileUserId();
            String mbb_UserId = vehicleMetadataService.getMBBUSerID(userProfileId);
            boolean securityPinDefined = securityPinService.getSecurityPinDefined(mbb_UserId);

            user.setSecurityPinDefined(securityPinDefined);

            // The vehicles are attached before storeOrUpdateUser, so the stored user carries them.
            user.setUserVehicles(userVehicles);
            userDAO.storeOrUpdateUser(user);

            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            pushRegistrationManager.registerForPushNew();
        }
        else {
            L.w("Login error - could not load user vehicles.");

            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);

            sessionContext.resetUser();

            EventBus.getDefault().postSticky(new AccountLoginProcess.LoginErrorEvent());
        }
    }

    /**
     * Loads the user's cars and posts the sticky event that tells the UI how to continue: no
     * vehicle, one vehicle, or several. A failed request shows a notification, posts
     * LoginErrorEvent and returns a result marked invalid, which finishLogin takes as a failed
     * login.
     */
    private UserVehicles loadUserVehicles(String vin) {
        //an unknown MBB user has no vehicles, so no data request is necessary
        if (authorizationService.isUnknownMbbUser()) {
            UserVehicles userVehicles = new UserVehicles();

            EventBus.getDefault().postSticky(new AccountLoginProcess.NoVehicleAssignedEvent());

            return userVehicles;
        }
        // Starts a separate debug-log action, whose status is set right after the request.
        debugLogManager.logNewAction("LOAD_VEHICLES_WITH_OPERATIONLISTS", LogObjectData.Interface.SERVER);

        UserVehiclesResult userVehiclesResult = vehicleMetadataService.loadUserVehicles(authorizationService.getUserEmail(),
                                                                                        authorizationService.getAuthorizationHeaderMbb());
        UserVehicles userVehicles;
        if (userVehiclesResult.isSuccessful()) {
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            userVehicles = userVehiclesResult.getUserVehicles();

            if (userVehicles.areAvailable()) {
                //check if vin is set and can be found
                VehicleMetadata vehicleToLogin = userVehicles.findVehicleMetadataByVin(vin);
                if (vehicleToLogin != null) {
                    EventBus.getDefault().postSticky(new AccountLoginProcess.SingleVehicleAssignedEvent(vehicleToLogin));
                }
                else {
                    List<VehicleMetadata> vehicles = userVehicles.getVehicles();
                    if (vehicles.size() == 1) {
                        EventBus.getDefault().postSticky(new AccountLoginProcess.SingleVehicleAssignedEvent(vehicles.get(0)));
                    }
                    else {
                        EventBus.getDefault().postSticky(new AccountLoginProcess.MultipleVehiclesAssignedEvent(vehicles));
                    }
                }

            }
            else {
                EventBus.getDefault().postSticky(new AccountLoginProcess.NoVehicleAssignedEvent());
            }
        }
        else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);

            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                             .addHeadlineParameterResourceId(R.string.Task_Login)
                             .post();

            EventBus.getDefault().postSticky(new AccountLoginProcess.LoginErrorEvent());

            userVehicles = new UserVehicles();
            userVehicles.markInvalid();
        }
        return userVehicles;
    }

    /**
     * Fetches one car's metadata with its operation list and adds it to the current user's
     * vehicles, so a current user must exist. A null result counts as a failed login and leads to
     * a notification and a sticky LoginErrorEvent.
     */
    public void loadVehicleMetadata(String currentVin) {
        VehicleMetadata vehicleMetadata = vehicleMetadataService.loadVehicleMetadataWithOperationList(currentVin);
        if (vehicleMetadata != null) {
            sessionContext.getCurrentUser().getUserVehicles().addVehicleMetadata(vehicleMetadata);

            EventBus.getDefault().postSticky(new AccountLoginProcess.VehicleMetadataLoadedEvent(vehicleMetadata));
        }
        else {
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                             .addHeadlineParameterResourceId(R.string.Task_Login)
                             .post();


            EventBus.getDefault().postSticky(new AccountLoginProcess.LoginErrorEvent());
        }
    }

    /**
     * handleAuthError calls this. Demo mode is left first. The teardown (push unregistration,
     * token clearing, an empty anonymous session and LogoutSuccessEvent) runs when ModApp's demo
     * flag, read after leaveDemoMode, is set and a user is logged in; otherwise nothing else
     * changes.
     */
    public void logoutCurrentUserNew() {
        stateLock.writeLock().lock();
		try {
			demonstrator.leaveDemoMode();
			if (ModApp.getInstance().getDemo()) {
				if (sessionContext.isUserLoggedIn()) {
                    pushRegistrationManager.unregisterFromPush();
                    authorizationService.clearTokens();
					initAnonymousUserNew();
                    EventBus.getDefault().post(new AccountLoginProcess.LogoutSuccessEvent());
                }
			}
		}
		finally {
			stateLock.writeLock().unlock();
		}
	}

    /**
     * Message codes. Values 0 to 2 go to the handler passed to invokeBatteryChargingJob. On
     * mHandler the same integers act as chain steps, so 6 starts requestEVData, 7 ends the switch
     * and 8 runs sendNetRequest, whatever the constant names say.
     */
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH = 0;
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_STOP_FINISH = 1;
    public static final int MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH = 2;
    public static final int MESSAGE_TYPE_REQUEST_CHARGING_STATUS = 3;
    public static final int MESSAGE_TYPE_REQUEST_BATTERY_CHARGING_DETAIL = 4;
    public static final int MESSAGE_TYPE_REQUEST_MIN_CURRENT_BATTERY_CHARGING = 5;
    public static final int MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME = 6;
    public static final int MESSAGE_TYPE_REQUEST_MAX_CURRENT = 7;
    public static final int MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME = 8;

    public static final int MESSAGE_TYPE_REQUEST_JOB_STATUS_CHARGING = 9;

    /**
     * Delay, in milliseconds as Timer.schedule takes it, before the recent-vehicle-status request
     * is retried after response code 1011.
     */
    public static final int RQUEST_TIME_MID = 5000;

    /**
     * Static, so the last computed average consumption is shared by all instances and kept between
     * calculations.
     */
    private static double avgConsumption;

    private static String avgConsumptionString;
    /**
     * Used for string resources and manager singletons. It is not assigned in this class, so it
     * must be set before those paths run.
     */
    Context context;
    protected AppPreferences_ preferences;
    private NetBaseListener netBaseListener;

    /**
     * Trigger saved by switchVehicle and posted with the VehicleSwitchedEvent when mHandler step 7
     * runs.
     */
    AccountLoginProcess.VehicleSwitchedEvent.Trigger vehicleSwitchTrigger;

    private CarInfoStaticDataManager carDataManager;

    /**
     * Request flags per account, rebuilt by each onCarSelected call.
     */
    private Map<String, MainRequestType> requestTypeMap;
    private MultiInqriueTaskExecutor multiTaskExecutor;
    private EVDemoDataFactory evDemoDataFactory;
    private IVehicleTimerDAO vehicleTimerDao;
    private ITimerDAO timerDao;
    private List<NIDepartureProfile> niProfileList;
    /**
     * The last demo profile ID handed out; addDemoProfileID increments it.
     */
    private Integer demoProBaseId = 10;
    NIConfigRemoteDepartureProfileRequest request;
    IProfileDao profileDao;
    private IChargingDAO chargingDAO;
    /**
     * The last charging-job result; each response handled by invokeBatteryChargingJob overwrites
     * it.
     */
    private InvokeBatteryChargingJobResponseData responseData;
    private String saveUpdateData = null;



    // Chains the data requests that follow a vehicle switch
    Handler mHandler = new Handler() {
        // Runs on the looper of the thread that created this object, because the Handler is built
        // with the no-argument constructor, so that thread needs a Looper. The cases map 1 to car
        // data, 2 to speed, 3 to boundary, 4 to notification settings, 5 to trip data, 6 to EV
        // inquiries, 8 to the timer inquiry, 7 to the end of the chain and 12 to the OCU refresh.
        // Codes without a case, such as 10 and 11 sent elsewhere in this class, do nothing.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 12:
                    goRefreshOcuData();
                    break;

                case 1:
                    requestCarData();
                    break;

                case 2:
                    requestManageSpeedData(AppUserManager.getInstance().getCurrAccountId());
                    break;

                case 3:
                    requestManageBoundaryData(AppUserManager.getInstance().getCurrAccountId());
                    break;

                case 4:
                    requestManageNotificationData(AppUserManager.getInstance().getCurrAccountId());
                    break;

                case 5:
                    requestCarInfoTripData();
                    break;

                case 6:
                    requestEVData();
                    break;

                case 7:
                    // Last step: turns off the autologinnewapp preference, then posts the sticky
                    // VehicleSwitchedEvent with the trigger that switchVehicle saved.
                    final AppPreferences_.AppPreferencesEditor_ appPrefsEditor = preferences.edit();
                    appPrefsEditor.autologinnewapp().put(false).apply();
                    EventBus.getDefault().postSticky(new AccountLoginProcess.VehicleSwitchedEvent(vehicleSwitchTrigger));

                    break;

                case 8:
                    sendNetRequest();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles a last-trip report response for the account it was created with.
     */
    private class LastTripReportListener extends NetBaseListener {

        private String currAccountId;

        public LastTripReportListener(String accountId) {
            this.currAccountId = accountId;
        }

        @Override
        public void onCallback(NetBaseResponse response) {
            if (response != null) {
                try {
                    int code = response.getResuleCode();
                    if (code == NetBaseResponse.RESULT_CODE_OK) {
                        if (response.getResponse() != null
                                && response.getResponse() instanceof NIGetLastTripReportResponse) {
                            NIGetLastTripReportResponse tripResponse = (NIGetLastTripReportResponse) response.getResponse();
                            if (tripResponse != null) {
                                String resultCode = tripResponse.getResponseCode();
                                // Code 2000 ends handling without a next step. The average is
                                // computed only when the account is still the current request's,
                                // and either way the method returns before the departure-time
                                // message is sent.
                                if ("2000".equals(resultCode)) {
                                    if (!AppUserManager.getInstance().isCurrRequestByAccountId(currAccountId)) {
                                        return;
                                    }
                                    clacAvgConsumption(tripResponse.getData());
                                    return;
                                } else if ("1041".equals(resultCode)) {
                                    String textInfo = context.getString(R.string.error_session_tokenexpired);
                                    CommonManager.deliverExpiredSessionMsg(textInfo);
                                    addExpiredSessionMessage(textInfo);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    OldLogUtils.eInfo("accoutmanager", e);
                }
            }
            // Every path other than code 2000 moves the chain on to the EV data step, including a
            // null response, a non-OK result and a caught exception.
            mHandler.sendEmptyMessage(MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME);
        }
    }

    /**
     * In demo mode, or when AppUserManager reports no login, the vehicle is synchronised directly
     * and the switch event is posted at once. Otherwise the car becomes the current vehicle and the
     * trigger is stored for mHandler step 7, which posts the event when the chain ends.
     */
    public void switchVehicle(VehicleMetadata vehicleMetadata, final AccountLoginProcess.VehicleSwitchedEvent.Trigger vehicleSwitchTrigger) {
        if (ModApp.getInstance().getDemo() || !AppUserManager.getInstance().isLogin()) {
            stateLock.writeLock().lock();
            try {
                dataSyncManager.initializeCurrentVehicle(vehicleMetadata);
                dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.values()));
            }
            finally {
                stateLock.writeLock().unlock();
            }
            EventBus.getDefault().postSticky(new AccountLoginProcess.VehicleSwitchedEvent(vehicleSwitchTrigger));

        } else {
            // Outside demo mode, the vehicle is set as current here without stateLock.
            dataSyncManager.initializeCurrentVehicle(vehicleMetadata);
            this.vehicleSwitchTrigger = vehicleSwitchTrigger;
            multiTaskExecutor = MultiInqriueTaskHelper.getInstance().getTaskExecutor();
            List<NIAccount> accountList = AppUserManager.getInstance().getAccountList();
            // The current VIN is read on each pass, and every account whose VIN equals it is
            // selected, so duplicate VINs select each matching account in list order.
            for (int i = 0; i < accountList.size(); i++) {
                String currentCarVin = AppUserManager.getInstance().getCurrCarVin();
                if (accountList.get(i).getAccountInfo().getVin().equals(currentCarVin)) {
                    onCarSelected(accountList.get(i),true);
                }
            }
            // Step 1 is queued on mHandler, while requestEVData starts the EV inquiries straight
            // away from this thread.
            mHandler.sendEmptyMessage(1);
            requestEVData();
        }
    }

    /**
     * Makes the account the selected car. It sets the current VIN, copies name, model, device
     * type, TCU id, account id, image and index into the stored app user, registers an empty
     * SelectCarInfo for the account and resets its request flags. Exceptions are logged and
     * swallowed.
     */
    private void onCarSelected(NIAccount account, boolean isClick) {

        String carVin = AppUserManager.getInstance().getVin(account);
        // Each selection discards the previous update data and the previous request-flag map.
        saveUpdateData = null;
        requestTypeMap = new HashMap<String, MainRequestType>();

        try {
            if (AppUserManager.getInstance() == null) {
                return;
            }
            String vin = AppUserManager.getInstance().getVin(account);
            AppUserManager.getInstance().setCurrCarVin(vin);

            String carName = getSelectCarName();
            String carModel = AppUserManager.getInstance().getCarModel(account);
            String carDeviceType = AppUserManager.getInstance().getDeviceType(account);

            String carTcuId = AppUserManager.getInstance().getCarTcuId(account);
            String carAccountId = AppUserManager.getInstance().getCarAccountId(account);

            LogUtils.println("Main carModel " + carModel + " deviceType:" + carDeviceType
                    + " carTcuId:" + carTcuId + " carAccountId:" + carAccountId + " carName:" + carName);
            int resID = AppUserManager.getInstance().getCarResId(vin);
            de.tellero.carnet.oldapp.account.login.User user = AppUserManager
                    .getInstance().getUser(ModApp.getAppUserName());
            // If no stored user exists for the app user name, nothing is updated and no request
            // flags are set.
            if (null != user) {
                user.setCarImageResId(resID);
                user.setCarIndex(AppUserManager.getInstance().getCarIndex(
                        vin));
                user.setCarName(carName);
                user.setCarModel(carModel);
                user.setCarDeviceType(carDeviceType);
                user.setCarVin(vin);
                user.setCarAccountId(carAccountId);
                user.setCarTcuId(carTcuId);
                AppUserManager.getInstance().updateUser(user);
                SelectCarInfo selectCarInfo = new SelectCarInfo();
                EVCommonUtils.setSelectCarMap(carAccountId, selectCarInfo);

                initRequestType(carAccountId);

            }
        } catch (Exception e) {
            OldLogUtils.eInfo("",e);
        }
    }

    /**
     * Returns the empty string when AppUserManager has no instance.
     */
    public static String getSelectCarName() {
        String carName = "";
        if (null != AppUserManager.getInstance()) {
            carName = AppUserManager.getInstance().getCurrCarName();
        }
        return carName;

    }

    /**
     * A new selection starts with the EV, vehicle and trip flags all false.
     */
    private void initRequestType(String currentAccountId) {
        MainRequestType requestType = new MainRequestType();
        requestType.setReqTypeEV(false);
        requestType.setReqTypeVehicle(false);
        requestType.setReqTypeTrip(false);
        setRequestType(currentAccountId, requestType);
    }

    /**
     * Skips a null map and an empty or null account id, since TextUtils.isEmpty covers both.
     */
    private void setRequestType(String accountId, MainRequestType requestType) {
        if (null != requestTypeMap && !TextUtils.isEmpty(accountId)) {
            requestTypeMap.put(accountId, requestType);
        }
    }

    /**
     * Sends a departure-profile change for the current car. The DAOs are chosen by demo mode, and
     * the request data is stamped with the current account, TCU id, VIN and app user name. The
     * result goes to ConfigureRemoteDepartureProfileNetBaseListener, which starts job-status
     * polling on success.
     */
    public void configureRemoteDepartureProfile(final Handler handler, NIConfigRemoteDepartureProfileRequestData data) {

        if(ModApp.getInstance().getDemo()) {
            timerDao = new DemoTimerDAOImpl();
            profileDao = new DemoProfileDaoImpl();
        }
        else {
            timerDao = new TimerDAOImpl();
            profileDao = new EVProfileDaoImpl(timerDao);
        }
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuId = AppUserManager.getInstance().getCurrTcuId();
        String vin = AppUserManager.getInstance().getCurrVin();
        String userId = ModApp.getAppUserName();
        data.setRdpAccountId(accountId);
        data.setRdpTcuId(tcuId);
        data.setRdpVin(vin);
        data.setRdpUserId(userId);
        request = new NIConfigRemoteDepartureProfileRequest();
        request.setData(data);
        // niProfileList holds the list returned by the request data, and the demo response below
        // edits that list.
        niProfileList = data.getNiDepartureProfileList();


        request.setDemoMode(ModApp.getInstance().getDemo());
        if(ModApp.getInstance().getDemo()) {
            // The demo response reads the fields when it runs, not when it is created, so a later
            // call that replaces niProfileList or profileDao changes what this response uses. It
            // numbers new profiles, drops deleted ones and stores the result in the demo data
            // factory.
            request.setDemoResponseListener(new NIDemoResponseListener() {

                @Override
                public NIBaseResponse getResponse() {
                    NIFalBaseResponse response = null;
                    if(profileDao != null) {
                        addDemoProfileID();
                        removeDeleteProfile();
                        response = profileDao.configureRemoteDepartureProfile(niProfileList);
                        EVDemoDataFactory.getInstance().setDepartureProfileList(niProfileList);
                        EVDemoDataFactory.getInstance().getRdtProfilesReport().setDepartureProfileList(niProfileList);
                    }
                    return response;
                }


            });
        }

        NIVWTspService.getInstance().configureRemoteDepartureProfile(request, new ConfigureRemoteDepartureProfileNetBaseListener());
    }


    /**
     * demoProBaseId is a field that persists across calls and grows by one before each unassigned profile.
     * Starting at 10 with unassigned profiles at indexes 0, 1 and 2, the IDs become 11, 12 and 13,
     * and the next call continues from 13. An ID of zero or less counts as unassigned.
     */
    private void addDemoProfileID() {
        // The body runs only when EVCommonUtils.checkNiProfilesList returns false for the list.
        if(!EVCommonUtils.checkNiProfilesList(niProfileList)) {
            for(int i = 0; i < niProfileList.size(); i++) {
                NIDepartureProfile niPro = niProfileList.get(i);
                if(niPro.getProfileID() <= 0) {
                    demoProBaseId += 1;
                    niProfileList.get(i).setProfileID(demoProBaseId);
                }
            }
        }
    }


    /**
     * Drops each profile marked DELETE_PROFILE in two passes, collecting first and removing
     * afterwards, so the indices do not shift during the scan. [P1 keep, P2 delete, P3 delete]
     * becomes [P1]. remove(Object) takes out the first element equal to each collected one.
     */
    private void removeDeleteProfile() {
        if(!EVCommonUtils.checkNiProfilesList(niProfileList)) {
            List<NIDepartureProfile> tempDepartureProfileList = new ArrayList<NIDepartureProfile>();
            for(int i = 0; i < niProfileList.size(); i++) {
                NIDepartureProfile.ProfileOperation profileOperation = niProfileList.get(i).getProfileOperation();
                if(NIDepartureProfile.ProfileOperation.DELETE_PROFILE == profileOperation) {
                    tempDepartureProfileList.add(niProfileList.get(i));
                }
            }
            int size = tempDepartureProfileList.size();
            for(int i = 0; i < size; i++) {
                niProfileList.remove(tempDepartureProfileList.get(i));
            }
        }
    }

    /**
     * Resolves the configure-profile error message for respCode through EVProfileUtils.
     */
    private void configureRDProfileFail(String messageId, String respCode, String strMessageCode) {

        String errorMessage = EVProfileUtils.getConfigProfileErrorMessage(context, respCode);

    }

    /**
     * Starts polling the job status of the profile change that eventTransId identifies. It passes
     * interval 5 and maximum 180 to TimerGetJobStatusPollTask with request type setRDTProfiles.
     * The account, TCU id and VIN are read again at this moment.
     */
    private void startGetJobStatus(String eventTransId, String messageId) {
        ConfigureRemoteDepartureProfileTask task = new ConfigureRemoteDepartureProfileTask(5, 180, messageId);
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        String tcuid = AppUserManager.getInstance().getCurrTcuId();
        String vin = AppUserManager.getInstance().getCurrCarVin();
        task.setAccountId(accountId);
        task.setTcuid(tcuid);
        task.setVin(vin);
        task.setEventTransId(eventTransId);
        task.setRequestType("setRDTProfiles");
        task.execute();
    }

    public void configProfileTimeout(String messageId) {
        EVProfileUtils.getConfigProfileTimeoutMessage(context);
    }

    private void configureRDProfileSuccess(String messageId) {

    }

    /**
     * Starts, stops or sets a battery charging job according to the request type in data, and
     * reports the outcome to handler. Success is reported at once from the response callback,
     * while each failure is first handed to a MultiInqriueTask.
     */
    public void invokeBatteryChargingJob(final Handler handler, final InvokeBatteryChargingJobRequestData data) {
        if(ModApp.getInstance().getDemo()) {
            chargingDAO = new ChargingDemoDAOImpl();
        }
        else {
            chargingDAO = new ChargingDAOImpl();
        }
        final InvokeBatteryChargingJobRequest request = new InvokeBatteryChargingJobRequest();
        final String requestType = data.getRequestType();
        request.setData(data);
        request.setDemoMode(ModApp.getInstance().getDemo());
        final String accoutId = data.getChargingJobAccountId();
        // The demo listener is attached in both modes; setDemoMode above comes from the same demo
        // flag.
        request.setDemoResponseListener(new NIDemoResponseListener() {

            @Override
            public NIBaseResponse getResponse() {
                NIFalBaseResponse response = null;
                if(chargingDAO != null) {
                    response = chargingDAO.getInvokeBatteryChargingJobResponse(accoutId);
                }
                return response;
            }


        });
        NIVWTspService.getInstance().invokeBatteryChargingJob(request, new NIOnResponseListener() {

            @Override
            public void onSuccess(NIBaseResponse response) {
                // In demo mode, the callback thread blocks for three seconds before it handles the
                // response. An interruption is logged and handling continues.
                if (ModApp.getInstance().getDemo()) {
                    try {
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        OldLogUtils.eInfo("", e);
                    }
                }

                try {
                    if (response != null && response instanceof InvokeBatteryChargingJobResponse) {
                        InvokeBatteryChargingJobResponse chargingJobResponse = (InvokeBatteryChargingJobResponse) response;

                        // On code 2000 the transaction id comes from the common header. The header
                        // must be an NIFalCommonResponseHeader, or the cast throws and the catch
                        // below reports failure.
                        if ("2000".equals(chargingJobResponse.getResponseCode())) {
                            NIFalCommonResponseHeader header = (NIFalCommonResponseHeader) chargingJobResponse.getHeader();
                            String transactionId = header.getTransactionId();

                            responseData = new InvokeBatteryChargingJobResponseData();
                            responseData.setResponseType(requestType);
                            responseData.setTransactionId(transactionId);

                            // Success is reported synchronously, and responseData keeps this
                            // result.
                            invokeBatteryChargingJobResponse(handler, true, responseData, requestType);
                        } else {
                            final InvokeBatteryChargingJobResponseData failedResponseData = new InvokeBatteryChargingJobResponseData();
                            failedResponseData.setResponseCode(chargingJobResponse.getResponseCode());
                            responseData = failedResponseData;
                            // The deferred callback sends the data created for this call, even if
                            // a later call replaces the responseData field first.
                            startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                                @Override
                                public void onExecute() {
                                    invokeBatteryChargingJobResponse(handler, false, failedResponseData, requestType);
                                }

                            });
                        }
                    } else {
                        // A response of another type is reported as a failure with no data, which
                        // sendResponseMessage sends without delay.
                        startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                            @Override
                            public void onExecute() {
                                invokeBatteryChargingJobResponse(handler, false, null, requestType);
                            }

                        });

                        mHandler.sendEmptyMessage(10);
                    }
                } catch (Exception e) {
                    OldLogUtils.eInfo("", e);
                    startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                        @Override
                        public void onExecute() {
                            invokeBatteryChargingJobResponse(handler, false, null, requestType);
                        }

                    });

                    mHandler.sendEmptyMessage(10);
                }

            }

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onException(NIBusinessException be) {
                // A transport or business exception reports a failure with no data, and mHandler
                // gets no message on this path.
                startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                    @Override
                    public void onExecute() {
                        invokeBatteryChargingJobResponse(handler, false, null, requestType);
                    }

                });
            }
        });
    }

    private void startEVMultiInqriueTask(MultiInqriueTask.MultiInqriueCallback multiInqriueCallback) {
        MultiInqriueTask multiInqriueTask = new MultiInqriueTask();
        multiInqriueTask.execute(multiInqriueCallback);
    }

    /**
     * Maps the request type to the message code: startRbc gives 0, stopRbc 1, setRbc 2 and any
     * other value 0. Nothing is sent when handler is null.
     */
    private void invokeBatteryChargingJobResponse(Handler handler, boolean isSuccess, InvokeBatteryChargingJobResponseData data, String requestType) {
        if (handler != null) {
            int messageType = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH;
            if ("startRbc".equals(requestType)) {
                messageType = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_START_FINISH;
            } else if ("stopRbc".equals(requestType)) {
                messageType = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_STOP_FINISH;
            } else if ("setRbc".equals(requestType)) {
                messageType = MESSAGE_TYPE_INVOKE_BATTERY_CHARGINGJOB_SET_FINISH;
            }

            sendResponseMessage(handler, messageType, isSuccess, data);
        }
    }

    /**
     * Puts the success flag into the Bundle under falResponseResult and the data into obj. With
     * data, the message is delayed by data.getDelayTime() milliseconds, as sendMessageDelayed
     * expects; without data it is sent at once. handler must not be null.
     */
    public void sendResponseMessage(Handler handler, int messageTpye, boolean isSuccess, NIFalBaseResponseData data) {
        Message message = new Message();
        Bundle falResponseBundle = new Bundle();
        falResponseBundle.putBoolean("falResponseResult", isSuccess);

        message.what = messageTpye;

        message.setData(falResponseBundle);
        message.obj = data;
        if (data != null) {
            handler.sendMessageDelayed(message, data.getDelayTime());
        } else {
            handler.sendMessage(message);
        }
    }

    /**
     * Step 8 runs the TIMER inquiry. The listener removes itself after its first callback, so a
     * later TIMER run does not call it again, and then sends step 7, which ends the chain.
     */
    private void sendNetRequest() {
        multiTaskExecutor = MultiInqriueTaskHelper.getInstance().getTaskExecutor();
        multiTaskExecutor.addMultiInqriueTaskListener(InquireFunctionEnum.TIMER, new MultiInqriueTaskListener() {

            @Override
            public void onCallback(MultiInqriueTaskResult multiInqriueTaskResult) {
                if (ModApp.getInstance().getDemo()) {
                    // The pattern gives milliseconds and a numeric zone offset.
                    evDemoDataFactory.getRemoteDepartureTimeResponseData()
                            .setLastupdateTimeStamp(OldTimeUtils.getCurrDateTime("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                }
                // Only the first result flag is checked; when it is true, the local departure
                // timers are read.
                if (multiInqriueTaskResult.getResultArr()[0]) {
                    loadLocalDepartureTimers();
                }

                if (!OldCommonUtils.isAllTrue(multiInqriueTaskResult.getResultArr())
                        && OldCommonUtils.isOneResponseCodeExpiredSession(multiInqriueTaskResult.getResponseCodeArr())) {

                }


                multiTaskExecutor.removeMultiInqriueTaskListener(InquireFunctionEnum.TIMER, this);
                mHandler.sendEmptyMessage(MESSAGE_TYPE_REQUEST_MAX_CURRENT);
            }

        });
        multiTaskExecutor.execute(InquireFunctionEnum.TIMER);


    }

    /**
     * Runs for step 6 and for the direct call from switchVehicle. It refreshes the timer DAOs and
     * the demo factory, resets the executor fetched from MultiInqriueTaskHelper, then registers a
     * listener for the current account and runs every inquiry on the multiTaskExecutor field.
     * While that field is null, nothing is queried.
     */
    private void requestEVData() {
        timerDao = EVTimerDaoFactory.getTimerDao();
        evDemoDataFactory = EVDemoDataFactory.getInstance();
        vehicleTimerDao = EVTimerDaoFactory.getVehicleTimerDao();


            MultiInqriueTaskHelper.getInstance().getTaskExecutor().reset();
            if (multiTaskExecutor != null) {
                String accountId = AppUserManager.getInstance().getCurrAccountId();
                multiTaskExecutor.addMultiInqriueTaskListener(InquireFunctionEnum.ALL, new MultiInqriueEvTaskListener(accountId));
                multiTaskExecutor.executeAll();
            }
    }

    /**
     * Receives the combined EV inquiry result for the account that was current when the inquiry
     * started.
     */
    private class MultiInqriueEvTaskListener implements MultiInqriueTaskListener {

        private String currAccountId;

        public MultiInqriueEvTaskListener(String accountId) {
            this.currAccountId = accountId;
        }

        @Override
        public void onCallback(MultiInqriueTaskResult multiInqriueTaskResult) {
            // Removes itself first, so it is not called again for the same inquiry function.
            if (multiTaskExecutor != null) {
                multiTaskExecutor.removeMultiInqriueTaskListener(multiInqriueTaskResult.getInquireFunctionEnum(), this);
            }

            // An expired session in any response code takes precedence over the data, and
            // processing is skipped.
            if (OldCommonUtils.isOneResponseCodeExpiredSession(multiInqriueTaskResult.getResponseCodeArr())) {
                String textInfo = context.getString(R.string.error_session_tokenexpired);
                CommonManager.deliverExpiredSessionMsg(textInfo);
                addExpiredSessionMessage(textInfo);
                mHandler.sendEmptyMessage(MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME);
                return;
            }

            // A result for an account that is no longer the current request is dropped, so a quick
            // switch between cars does not apply old data.
            if (!AppUserManager.getInstance().isCurrRequestByAccountId(currAccountId)) {
                mHandler.sendEmptyMessage(MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME);
                return;
            }

            // The two arrays are read in parallel: the result at index i belongs to the interface
            // at index i, so the result array must be at least as long as the interface array.
            InquireInterfaceEnum[] inquireInterfaceEnums = multiInqriueTaskResult.getInquireInterfaceEnumArr();
            boolean[] inquireResult = multiInqriueTaskResult.getResultArr();
            if (inquireInterfaceEnums != null && inquireResult != null) {
                for (int i = 0; i < inquireInterfaceEnums.length; i++) {
                    if (inquireInterfaceEnums[i] == InquireInterfaceEnum.GET_UNIFIED_VEHICLE_STATUS_DATA) {
                        onRequestVehicleDataFinish(inquireResult[i]);
                    }  else if (inquireInterfaceEnums[i] == InquireInterfaceEnum.GET_MIN_BATTERY_CHARGING) {

                    } else if (inquireInterfaceEnums[i] == InquireInterfaceEnum.GET_REMOTE_DEPARTURE_TIME) {
                        onRequestDepartureTimeDataFinish(multiInqriueTaskResult, inquireResult[i]);
                    }
                }
            }
            // As on both early-return paths, the chain moves on to step 8.
            mHandler.sendEmptyMessage(MESSAGE_TYPE_ON_REFRESH_LASTUPATE_TIME);
        }
    }

    /**
     * In demo mode, the demo departure data is stamped with the current time before the flag is
     * looked at.
     */
    private void onRequestDepartureTimeDataFinish(MultiInqriueTaskResult multiInqriueTaskResult, boolean departureTimeLoaded) {
        if (ModApp.getInstance().getDemo()) {
            evDemoDataFactory.getRemoteDepartureTimeResponseData()
                    .setLastupdateTimeStamp(OldTimeUtils.getCurrDateTime("yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
        }
        // departureTimeLoaded is the result flag of the departure-time interface.
        if (departureTimeLoaded) {
            loadLocalDepartureTimers();
        }

        if (!OldCommonUtils.isAllTrue(multiInqriueTaskResult.getResultArr())
                && OldCommonUtils.isOneResponseCodeExpiredSession(multiInqriueTaskResult.getResponseCodeArr())) {

        }
    }

    /**
     * Reads, for the app user name and the current account, the stored vehicle timer row and the
     * list of departure timers and profiles. The timestamp stays empty when no row exists.
     */
    public void loadLocalDepartureTimers() {
        String userId = ModApp.getAppUserName();
        String mCurrAccountId = AppUserManager.getInstance().getCurrAccountId();
        VehicleTimerSQLiteBaseData vehicleTimerSQLiteBaseData = vehicleTimerDao.selectVehicleTimer(userId, mCurrAccountId);
        String lastUpdateTimeStamp = "";
        if (vehicleTimerSQLiteBaseData != null) {
            lastUpdateTimeStamp = String.valueOf(vehicleTimerSQLiteBaseData.getLastupdateTimestampOfTimer());
        }
        List<ITimerDAO.DepartureSQLiteBaseData> departureSQLiteBaseDataList = timerDao.getDepartureTimerAndProfileList(userId, mCurrAccountId);

        if (departureSQLiteBaseDataList != null && !departureSQLiteBaseDataList.isEmpty()) {

        }
    }



    /**
     * On success the fresh vehicle data is taken from CarInfoStaticDataManager; on failure the
     * saved data is read from VehicleDataHolder instead.
     */
    private void onRequestVehicleDataFinish(boolean isSuccess) {
        CarInfoStaticDataManager carInfoStaticDataManager = CarInfoStaticDataManager.getInstance(context);
        if (isSuccess) {
            carInfoStaticDataManager.getVehicleData();

        } else {
            VehicleDataHolder vehicleDataHolder = VehicleDataHolder.getInstance(context);
            vehicleDataHolder.getSavedVehicleData(null);
        }
    }

    /**
     * Step 1 queries only OCU cars, and mHandler is passed along to the car-info manager.
     */
    private void requestCarData() {
        if (AppUserManager.getInstance().isOcu()) {
            CarInfoStaticDataManager carDataManager = CarInfoStaticDataManager.getInstance(context);
            carDataManager.getOldVehilceDataAndSet(AppUserManager.getInstance().getCurrAccountId(), mHandler);
        }
    }

    /**
     * Requests the active speed alerts of the account.
     */
    private void requestManageSpeedData(String accountId) {
        // Both outcomes clear the loading flag and send step 3, so a failed speed request does not
        // stop the chain. On success, the alerts are first reloaded from the database.
        SpeedRequestManager.getInstance().getActiveSpeedAlertRequestService(new SpeedListener() {

            @Override
            public void onPreExecute() {
                SpeedRequestManager.setReqSpeedLoading(true);
            }

            @Override
            public void onSuccess() {
                SpeedRequestManager.setReqSpeedLoading(false);
                SpeedDataManager.getInstance().readDBSpeedAlertData();

                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onFail(String failMsg) {
                addExpiredSessionMessage(failMsg);

                SpeedRequestManager.setReqSpeedLoading(false);
                mHandler.sendEmptyMessage(3);
            }
        }, accountId);
    }

    /**
     * Requests the geofence records of the account.
     */
    private void requestManageBoundaryData(String accountId) {
        // Both outcomes clear the loading flag and send code 4, which mHandler treats as the
        // notification-settings step. On success, the enabled boundaries are first reloaded from
        // the database.
        BoundaryRequestManager.getInstance().getGeofenceRecordsRequestService(new BoundaryListener() {

            @Override
            public void onPreExecute() {
                BoundaryRequestManager.setReqBoundaryLoading(true);
            }

            @Override
            public void onSuccess() {
                BoundaryRequestManager.setReqBoundaryLoading(false);
                BoundaryDataManager.getInstance().readDBEnabledBoundaryData();

                mHandler.sendEmptyMessage(MESSAGE_TYPE_REQUEST_BATTERY_CHARGING_DETAIL);
            }

            @Override
            public void onFail(String failMsg) {
                addExpiredSessionMessage(failMsg);

                BoundaryRequestManager.setReqBoundaryLoading(false);
                mHandler.sendEmptyMessage(MESSAGE_TYPE_REQUEST_BATTERY_CHARGING_DETAIL);
            }

        }, accountId);
    }

    /**
     * Step 4 fetches the vehicle notification settings. Both outcomes clear the loading flag and
     * send step 5; on success, the settings data is reloaded first.
     */
    private void requestManageNotificationData(String accountId) {
        NotificationRequestManager.getInstance().getVehicleSettingsRequestService(new NotiVehiSettingListener() {

            @Override
            public void onPreExecute() {
                NotificationRequestManager.setReqVehicleSettingsLoading(true);
            }

            @Override
            public void onSuccess() {
                NotificationRequestManager.setReqVehicleSettingsLoading(false);
                VehicleSettingsDataManager.getInstance().readNotificationVehicleSettingsData();
                VehicleSettingsDataManager.getInstance().isExistNotiData();
                mHandler.sendEmptyMessage(5);
            }

            @Override
            public void onFail(String failMsg) {
                addExpiredSessionMessage(failMsg);

                NotificationRequestManager.setReqVehicleSettingsLoading(false);
                mHandler.sendEmptyMessage(5);
            }
        }, accountId);
    }

    private void addExpiredSessionMessage(String msgTxt) {
        context.getString(R.string.error_session_tokenexpired);
    }

    /**
     * Step 5. In demo mode, the average comes from the last local trip, and this method sends step
     * 6 itself. Otherwise an XML GetLastTripReport request is built for the current account with
     * TripType UserReset, and its callbacks send no chain message.
     */
    private void requestCarInfoTripData() {
        if (ModApp.getInstance().getDemo()) {
            CarDrivingDataManager carDrivingDataManager = CarDrivingDataManager.getInstance();
            List<CarTripData> tripDataList = carDrivingDataManager.getTripDataList();
            calcAvgConsumptionDemo(tripDataList);
            mHandler.sendEmptyMessage(MESSAGE_TYPE_REQUEST_REMOTE_DEPARTURE_TIME);
        } else {
            String currAccountId = AppUserManager.getInstance().getCurrAccountId();
            NIAccount niAccount = AppUserManager.getInstance().getAccountByAccountId(currAccountId);
            // When the account is not found, TCU id and VIN stay empty and the account id keeps
            // the value read from AppUserManager.
            String tcuId = "";
            String vin = "";
            if (niAccount != null && niAccount.getAccountInfo() != null) {
                tcuId = niAccount.getAccountInfo().getTcuid();
                currAccountId = niAccount.getAccountInfo().getAccountId();
                vin = niAccount.getAccountInfo().getVin();
            }

            // The certificate and the security value come from SharedPreferences and may be null;
            // security goes into the header map.
            String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
            String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);

            Map<String, String> headMap = new HashMap<String, String>();

            headMap.put("api_key", HttpCommonInfo.Api_Key);
            headMap.put("security", security);
            headMap.put("sourceName", HttpCommonInfo.SOURCENAME);
            headMap.put("transactionId", HttpCommonInfo.getTranceId());
            headMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());

            headMap.put("organization", HttpCommonInfo.ORGANIZATION);
            headMap.put("region", HttpCommonInfo.REGION);
            headMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);

            headMap.put("accountId", currAccountId);
            headMap.put("tcuId", tcuId);
            headMap.put("vin", vin);
            headMap.put("TripType", "UserReset");
            String xml = HttpXmlUtils.getLastTripReportRequestXml(headMap);
            // the request xml carries the api key and security token, so it is not logged
            com.brivebex.vzt.library.util.LogUtils.eInfo("GetLastTripReport===", "====xml built===");
            VWNewAsyncTask.execute(HttpCommonInfo.TripStatisticsServiceV6_0, xml, cert, HttpCommonInfo.ContentType,
                    HttpCommonInfo.OPERATION_GetLastTripReport, new BaseResponseHandler() {
                        @Override
                        public void onSuccess(String values) {
                            com.brivebex.vzt.library.util.LogUtils.eInfo("GetLastTripReport===", "====response===" + values);
                            if (values != null) {
                                String resCode = "";
                                Map<String, String> mapBody = new HashMap<String, String>();
                                mapBody.put(SoapResponseXml.bodyOne, "GetLastTripReportResponse");
                                mapBody.put(SoapResponseXml.bodyTwo, "GetTripStatisticsResponse");
                                // The response code is read from the body nested as
                                // GetLastTripReportResponse, then GetTripStatisticsResponse.
                                resCode = SoapResponseXml.getResponseCodeData(values, mapBody);
                                if (resCode != null) {
                                    if ("2000".equals(resCode)) {

                                    } else {
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });
        }
    }

    /**
     * Uses the first report entry. The average is divided by ten, formatted with the pattern 0.0,
     * and formatted again with 0 when isBigDecimal returns false for the first result. A raw value
     * of 75 becomes 7.5. Both results go into static fields.
     */
    private void clacAvgConsumption(NIGetLastTripReportResponseData data) {
        if (data != null && data.getDataList() != null && !data.getDataList().isEmpty()) {
            NIGetLastTripReportData carTripData = data.getDataList().get(0);
            if (carTripData != null) {
                avgConsumption = OldCommonUtils.toDouble(carTripData.getAvgFuelConsumption());
                String avgStrUnit = "0.0";
                avgConsumption = avgConsumption / 10.0;
                avgConsumptionString = OldCommonUtils.formatDecimal(avgConsumption, avgStrUnit);
                boolean ret = OldCommonUtils.isBigDecimal(avgConsumptionString);
                if (!ret) {
                    //整数情况，没有浮点数
                    avgConsumptionString = OldCommonUtils.formatDecimal(avgConsumption, "0");
                }
            }

            // This runs whenever the list is non-empty, even if the first entry was null; in that
            // case the previous static string is kept, and an empty one becomes --.
            if (TextUtils.isEmpty(avgConsumptionString)) {
                avgConsumptionString = "--";
            }
        }
    }


    /**
     * Demo variant: it uses the last trip of the local list instead of the first, with the same
     * divide-by-ten, formatting and fallback rules.
     */
    private void calcAvgConsumptionDemo(List<CarTripData> tripDataList) {
        if (tripDataList != null && !tripDataList.isEmpty()) {
            CarTripData carTripData = tripDataList.get(tripDataList.size() - 1);
            if (carTripData != null) {
                avgConsumption = carTripData.getAvgFuelConsumption() / 10.0F;
                String avgStrUnit = "0.0";
                avgConsumptionString = OldCommonUtils.formatDecimal(avgConsumption, avgStrUnit);
                boolean ret = OldCommonUtils.isBigDecimal(avgConsumptionString);
                if (!ret) {
                    //整数情况，没有浮点数
                    avgConsumptionString = OldCommonUtils.formatDecimal(avgConsumption, "0");
                }
            }

            if (TextUtils.isEmpty(avgConsumptionString)) {
                avgConsumptionString = "--";
            }
        }
    }

    /**
     * Step 12 marks a refresh in the car-info manager, saves the refresh time, sets the top
     * activity and then requests the recent vehicle status. The listener keeps the TCU id, account
     * id and VIN read when it was built, so retries ask for the same car even after a switch.
     */
    private void goRefreshOcuData() {

        carDataManager = CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext());
        carDataManager.setCreateCarinfo(true);
        CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).saveRefreshTime(ModApp.getInstance().getApplicationContext());
        CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).setCarInfoMainActivity(BaseActivity.getTopVWActivity());

        final String currAccountId = AppUserManager.getInstance().getCurrAccountId();

        netBaseListener = new NetBaseListener() {

            private String tcuId = AppUserManager.getInstance().getCurrTcuId();
            private String accountId = currAccountId;
            private String vinId = AppUserManager.getInstance().getCurrVin();

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onCallback(NetBaseResponse response) {
                if (response != null) {
                    int code = response.getResuleCode();
                    if (code == NetBaseResponse.RESULT_CODE_OK) {
                        if (response.getResponse() != null
                                && response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse) {


                            NIGetRecentVehicleStatusDataResponse vehicleReportRespnse = (NIGetRecentVehicleStatusDataResponse) response.getResponse();
                            String resCodeString = vehicleReportRespnse.getResponseCode();
                            // Code 2000 saves range and state of charge for the captured account
                            // when a status change is present, then applies the data and posts
                            // DataChangedEvent. data must not be null.
                            if ("2000".equals(resCodeString)) {
                                NIGetRecentVehicleStatusDataResponseData data = vehicleReportRespnse.getData();
                                if (data.getVehicleStatusChange() != null) {
                                    NIVehicleStatusChange niRecentVehicleStatusChange = data.getVehicleStatusChange();
                                    IChargingManager chargingManager = new ChargingManagerImpl();
                                    chargingManager.saveChargingCruiseRangeAndSoc(accountId,
                                            niRecentVehicleStatusChange.getEstimatedCruiseRange(),
                                            niRecentVehicleStatusChange.getStateOfChargeLevel());
                                }
                                getRefreshOcuDataSuccess(vehicleReportRespnse, "", currAccountId);
                            } else if ("1011".equals(resCodeString)) {
                                if (carDataManager != null) {
                                    boolean isTimeOut = carDataManager.isRequestRecentTimeOut(accountId);
                                    if (isTimeOut) {
                                        carDataManager.onRefeshVehicleStatusReturn(false, true, "", resCodeString);
                                    } else {
                                        // Each retry uses a new Timer whose task cancels that
                                        // timer first, so the timer thread ends after the single
                                        // run. The retry reuses the netBaseListener field, which a
                                        // newer goRefreshOcuData call may have replaced.
                                        final Timer timer = new Timer();
                                        TimerTask task = new TimerTask() {

                                            @Override
                                            public void run() {
                                                timer.cancel();
                                                // If the user has logged out in the meantime, the
                                                // refresh time for the account is cleared instead of
                                                // retrying.
                                                if (!AppUserManager.getInstance().isLogin()) {
                                                    CarInfoStaticDataManager.getInstance(ModApp
                                                            .getInstance().getApplicationContext())
                                                            .clearRefreshTime(ModApp.getInstance().getApplicationContext(), accountId);
                                                } else {
                                                    // 每隔5秒去请求一次，直到有数据返回或者过期
                                                    carDataManager.getOcuDataReport2(tcuId, accountId, vinId, netBaseListener);
                                                }
                                            }

                                        };
                                        timer.schedule(task, RQUEST_TIME_MID);

                                        DataChangedEvent dataChangedEvent = new DataChangedEvent();
                                        dataChangedEvent.setMetadataUpdated(true);
                                        EventBus.getDefault().post(dataChangedEvent);
                                    }
                                }
                            } else {

                                getRefreshOcuDataFailed("", resCodeString);
                            }
                        }
                    } else {


                        // A non-OK result code reports a failure with no response code. A null
                        // response, or one of another type, reports nothing.
                        getRefreshOcuDataFailed("", null);
                    }
                }
            }
        };

        CarInfoStaticDataManager.getInstance(ModApp.getInstance().getApplicationContext()).refreshOcuData("", netBaseListener);
    }


    /**
     * Applies the data, tells the manager that the refresh succeeded and posts DataChangedEvent.
     * carDataManager must have been set by goRefreshOcuData before this runs.
     */
    private void getRefreshOcuDataSuccess(NIGetRecentVehicleStatusDataResponse vehicleReportRespnse, String messageId, String accountId) {
        setOcuData(vehicleReportRespnse, accountId);
        carDataManager.onRefeshVehicleStatusReturn(true, messageId, null);

        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);
    }

    private void getRefreshOcuDataFailed(String messageId, String responseCode) {
        carDataManager.onRefeshVehicleStatusReturn(false, messageId, responseCode);

        DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setMetadataUpdated(true);
        EventBus.getDefault().post(dataChangedEvent);
    }

    private void setOcuData(NIGetRecentVehicleStatusDataResponse vehicleReportRespnse, String accountId) {
        if (carDataManager != null) {
            carDataManager.setVehicleAvailableData(vehicleReportRespnse.getData(), true, accountId);
        }
    }

    /**
     * Returns null when no charging manager is given.
     */
    private NIGetRemoteDepartureTimeResponseData getTimerResponseDataAndTimerId(IChargingManager chargingManager, String currentAccountId) {
        NIGetRemoteDepartureTimeResponseData timerResponseData = null;
        if (chargingManager != null) {
            timerResponseData = chargingManager.getDepartureTimerResponseData(ModApp.getAppUserName(), currentAccountId);
        }
        return timerResponseData;
    }

    public void removeKnownUser(PersistentUser user) {
    }

    /**
     * Polls the job status of a profile change. An empty status or ChangeTimerProfileOK counts as
     * success, and each outcome is handed to a MultiInqriueTask instead of running in the poll
     * callback.
     */
    private class ConfigureRemoteDepartureProfileTask extends TimerGetJobStatusPollTask {
        private String messageId;

        public ConfigureRemoteDepartureProfileTask(int intervalTime, int maxTime, String messageId) {
            super(intervalTime, maxTime);
            this.messageId = messageId;
        }

        @Override
        protected void onSuccessed() {
            startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                @Override
                public void onExecute() {
                    configureRDProfileSuccess(messageId);
                }

            });
        }

        @Override
        protected boolean checkResponseStatusCode(String responseStatusCode) {

            if (StringUtils.isEmpty(responseStatusCode) || "ChangeTimerProfileOK".equals(responseStatusCode)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onFailed(final String responseStatusCode, final String responseCode) {
            startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                @Override
                public void onExecute() {
                    configureRDProfileFail(messageId, responseStatusCode, responseCode);
                }

            });
        }

        @Override
        protected void onTimeout() {
            startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                @Override
                public void onExecute() {
                    configProfileTimeout(messageId);
                }

            });
        }

    }

    ;

    /**
     * Receives the configure-profile response. When the response has the expected type, success
     * starts job-status polling with the transaction id. Failure and exception report through
     * configureRDProfileFail in a MultiInqriueTask, and these paths then send code 11 to mHandler.
     */
    private class ConfigureRemoteDepartureProfileNetBaseListener extends CustomFalNetBaseListener<NIConfigRemoteDepartureProfileResponseData> {

        String messageID;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (context != null) {
                String message = context.getResources().getString(R.string.process_profileset);

            }
        }

        @Override
        public void onResponseSuccess(NIFalBaseResponseHeader header, NIConfigRemoteDepartureProfileResponseData data, Map<String, Object> otherDatas) {
            NIFalBaseResponse baseRespnse = getFalBaseResponse();

            if (baseRespnse != null && baseRespnse instanceof NIConfigRemoteDepartureProfileResponse) {
                NIConfigRemoteDepartureProfileResponse niResponse = (NIConfigRemoteDepartureProfileResponse) baseRespnse;
                NIFalCommonResponseHeader niHeader = (NIFalCommonResponseHeader) niResponse.getHeader();
                String transactionId = "";
                // The transaction id comes from the response's own header, which must be an
                // NIFalCommonResponseHeader; it stays empty when the header argument is null.
                if (header != null) {
                    transactionId = niHeader.getTransactionId();
                }
                startGetJobStatus(transactionId, messageID);
                mHandler.sendEmptyMessage(11);
            }
        }

        @Override
        public void onResponseFail(NIFalBaseResponseHeader header, final Map<String, Object> otherDatas) {

            startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                @Override
                public void onExecute() {
                    // otherDatas must hold a non-null RESPONSE_CODE entry, or toString throws
                    // inside the deferred task.
                    configureRDProfileFail(messageID, null, otherDatas.get("RESPONSE_CODE").toString());

                }

            });
            mHandler.sendEmptyMessage(11);
        }

        @Override
        public void onResponseException(NIBusinessException e) {

            startEVMultiInqriueTask(new MultiInqriueTask.MultiInqriueCallback() {

                @Override
                public void onExecute() {
                    configureRDProfileFail(messageID, null, null);

                }

            });
            mHandler.sendEmptyMessage(11);
        }

    }

    ;

}
