/*
 * Runs a user login against the backend and turns the outcome into session state, stored users,
 * sticky EventBus events and in-app notifications. login and login1 are two entry paths: login
 * gets a token from AuthTokenManager and reports only through events, while login1 goes through
 * authorizationService.executeLogin and returns a LoginResult. A valid vehicle fetch keeps the
 * request in the loginRequest field. finishLoginRequest later makes its user current, and
 * cancelLoginRequest discards it. initVehicleForCurrentUser then points polling and data sync at
 * the chosen vehicle.
 */
package de.tellero.carnet.app.backend;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.authorization.model.AccessToken;
import de.tellero.carnet.app.account.authorization.model.LoginResult;
import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.backend.result.TokenResult;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.push.PushRegistrationManager;
import de.tellero.carnet.app.security.CryptoManager;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LoginRequestHandler extends AbstractRequestHandler {

    Context context;

    DataSyncManager dataSyncManager;

    CryptoManager cryptoManager;

    @Inject
    AuthTokenManager authTokenManager;

    PushRegistrationManager pushRegistrationManager;

    UserDAO userDAO;

    @Inject
    SessionContext sessionContext;

    @Inject
    VehicleMetadataService vehicleMetadataService;

    Demonstrator demonstrator;

    @Inject
    CancelJobsContext cancelJobsContext;

    /**
     * Request whose vehicle fetch succeeded, waiting for finishLoginRequest or cancelLoginRequest;
     * null when nothing is pending.
     */
    private LoginRequest loginRequest;

    void init() {
        // Fills only the @Inject fields, so the plain collaborators must already be assigned.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * A request without a password resets to the anonymous user and posts LoginErrorEvent. The
     * token-invalid notification appears only when the user started the login, not for automatic
     * logins.
     */
    void login(LoginRequest loginRequest) {
        if (loginRequest.hasNoPassword()) {
            L.v("Login for user '%s' failed. Password is missing.", loginRequest.getEmail());
            initAnonymousUser();
            if (!loginRequest.isAutoLogin()) {
                InAppNotification.create(R.string.MSG_Short_TokenInvalid, R.string.MSG_Long_TokenInvalid).post();
            }
            EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
        } else {
            loadVehiclesIfAuthorized(loginRequest);
        }
    }

    LoginResult login1(LoginRequest loginRequest) {
        // Only refresh-token logins lacking a stored VWP refresh token fail here, with GENERAL.
        // Every other request, including password logins, goes on to loadVehiclesIfAuthorized1.
        if (loginRequest.isLoginWithRefreshToken() && loginRequest.getRefreshTokenForVWP() == null) {
            L.v("Login for user '%s' failed. No refresh token found.", loginRequest.getEmail());
            initAnonymousUser();
            if (!loginRequest.isAutoLogin()) {
                InAppNotification.create(R.string.MSG_Short_TokenInvalid, R.string.MSG_Long_TokenInvalid).post();
            }
            return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.GENERAL).result();
        } else {
            return loadVehiclesIfAuthorized1(loginRequest);
        }
    }

    /**
     * In demo mode the demo user becomes current and the pending request is left in place.
     * Otherwise loginRequest must be set, because its user is read before the field is cleared and
     * push registration starts.
     */
    void finishLoginRequest(VehicleMetadata vehicleMetadata) {
        if (demonstrator.isInDemoMode()) {
            sessionContext.setCurrentUser(demonstrator.getDemoUser());
        } else {
            sessionContext.setCurrentUser(loginRequest.getUser());
            loginRequest = null;
            pushRegistrationManager.registerForPush();
        }

        initVehicleForCurrentUser(vehicleMetadata);
    }

    /**
     * Demo mode skips persisting the active vehicle. Polling invalidation for the VIN is requested
     * before the sync manager switches to this vehicle and synchronizes every Service value.
     */
    void initVehicleForCurrentUser(VehicleMetadata vehicleMetadata) {
        if (!demonstrator.isInDemoMode()) {
            updateActiveVehicleInfo(vehicleMetadata);
        }
        cancelJobsContext.requestPollingJobInvalidation(vehicleMetadata.getVin());
        dataSyncManager.initializeCurrentVehicle(vehicleMetadata);
        dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.values()));
    }

    /**
     * Drops the pending login and always clears the token. The user is saved, after the request is
     * marked cancelled, only when userExists is true. With no pending request nothing changes.
     */
    void cancelLoginRequest(boolean userExists) {
        if (loginRequest == null) {
            L.w("No login request to cancel found");
            return;
        }

        authTokenManager.clearToken();

        if (userExists) {
            loginRequest.cancelLogin();
            User user = loginRequest.getUser();
            userDAO.storeOrUpdateUser(user);
        }

        loginRequest = null;
    }

    /**
     * Resets the session user and hands the sync manager an empty VehicleMetadata, so the previous
     * user's vehicle is no longer current.
     */
    void initAnonymousUser() {
        sessionContext.resetUser();
        // set dummy/empty vehicle metadata
        dataSyncManager.initializeCurrentVehicle(new VehicleMetadata());
    }

    /**
     * Every outcome ends in a sticky LoginProcess event, which stays on the bus for subscribers
     * that register later. The request is kept in loginRequest only when the vehicle list is
     * valid.
     */
    private void loadVehiclesIfAuthorized(LoginRequest loginRequest) {
        //Get logged in User
        User user = loginRequest.getUser();

        L.v("user vehicles before loading:" + user.getUserVehicles().getVehicles().size());

        // request BE access token
        TokenResult tokenResult = authTokenManager.requestInitialAuthorizationToken(loginRequest);

        if (tokenResult.isLoggedIn()) {
            // load vehicles with new access token
            UserVehicles userVehicles = vehicleMetadataService.loadUserVehicles(tokenResult.getToken(), loginRequest.getStage());

            // A valid result with no available vehicles is still stored and reported as
            // NoVehiclesAssignedEvent, not as an error.
            if (userVehicles.isValid()) {
                this.loginRequest = loginRequest;

                // if the user has some vehicles
                if (userVehicles.areAvailable()) {

                    L.v("Login successful.");
                    user.setUserVehicles(userVehicles);

                    // The password is encrypted and stored only if the device is secured or
                    // supports hardware encryption. Otherwise the user is saved without it.
                    if (cryptoManager.isDeviceSecured() || cryptoManager.isHardwareEncryptionSupported()) {
                        user.setEncryptedPassword(cryptoManager.encryptPassword(loginRequest.getPassword()));
                    }

                    userDAO.storeOrUpdateUser(user);

                    // The request's VIN is used if the user owns it. If not, one vehicle is
                    // assigned directly and two or more go out as a list. For example, an unknown
                    // VIN with 3 vehicles gives MultipleVehiclesAssignedEvent.
                    VehicleMetadata vehicleToLogin = userVehicles.findVehicleMetadataByVin(loginRequest.getVin());
                    if (vehicleToLogin != null) {
                        EventBus.getDefault().postSticky(new LoginProcess.SingleVehicleAssignedEvent(vehicleToLogin, true));
                    } else {
                        List<VehicleMetadata> vehicles = userVehicles.getVehicles();
                        if (vehicles.size() == 1) {
                            EventBus.getDefault().postSticky(new LoginProcess.SingleVehicleAssignedEvent(vehicles.get(0), true));
                        } else {
                            EventBus.getDefault().postSticky(new LoginProcess.MultipleVehiclesAssignedEvent(vehicles));
                        }
                    }
                } else {

                    L.v("Login aborted - user has no vehicles.");
                    userDAO.storeOrUpdateUser(user);

                    EventBus.getDefault().postSticky(new LoginProcess.NoVehiclesAssignedEvent());
                }
            } else {
                L.v("Login error - could not fetch user's vehicles.");

                // An auth error in the vehicle response gets the same specific messages as a token
                // auth error; any other failure shows the generic retry message.
                if (userVehicles.getAuthError() != null) {
                    handleAuthError(userVehicles.getAuthError());
                } else {
                    InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                            .addHeadlineParameterResourceId(R.string.Task_Login).post();
                }

                EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
            }
        } else {
            handleLoginError(loginRequest, tokenResult);
        }

        L.v("user vehicles after loading:" + user.getUserVehicles().getVehicles().size());
    }

    /**
     * A failed executeLogin result is returned unchanged without a vehicle fetch. When no MBB user
     * is available, the request is kept and the user saved with no vehicles loaded.
     */
    private LoginResult loadVehiclesIfAuthorized1(LoginRequest loginRequest) {
        //Get logged in User
        User user = loginRequest.getUser();

        L.v("user vehicles before loading:" + user.getUserVehicles().getVehicles().size());

        LoginResult loginResult = authorizationService.executeLogin(loginRequest);

        if (loginResult.isSuccessful()) {
            loginResult.getUserProfile();

            if (loginResult.isMbbUserUnavailable()) {
                this.loginRequest = loginRequest;
                userDAO.storeOrUpdateUser(user);
                return loginResult;
            }

            // The MBB access token and the request's stage select which vehicle list is fetched.
            AccessToken accessToken = loginResult.getTokenForMBB().getAccessToken();
            Stage stage = loginRequest.getStage();

            // load vehicles with new access token
            UserVehicles userVehicles = vehicleMetadataService.loadUserVehicles(accessToken, stage);

            // After a valid fetch the original login result is returned, with or without vehicles.
            // An invalid fetch is replaced by AUTH_ERROR when the response carries an auth error,
            // else by BACKEND_ERROR.
            if (userVehicles.isValid()) {
                this.loginRequest = loginRequest;

                // if the user has some vehicles
                if (userVehicles.areAvailable()) {

                    L.v("Login successful.");
                } else {

                    L.v("User has no vehicles.");
                    userDAO.storeOrUpdateUser(user);

                }
            } else {
                L.v("Login error - could not fetch user's vehicles.");

                if (userVehicles.getAuthError() != null) {
                    return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.AUTH_ERROR).result();
                } else {
                    return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.BACKEND_ERROR).result();
                }
            }
        }

        L.v("user vehicles after loading:" + user.getUserVehicles().getVehicles().size());
        return loginResult;
    }

    /**
     * Needs a current user in the session; only the active-vehicle change is persisted through
     * updateActiveVehicleInfo.
     */
    private void updateActiveVehicleInfo(VehicleMetadata vehicle) {
        User user = sessionContext.getCurrentUser();
        user.markVehicleActive(vehicle.getVin());

        userDAO.updateActiveVehicleInfo(user);
    }

    /**
     * Checks auth errors first, then the network state through the stored Context, and otherwise
     * reports no communication. LoginErrorEvent is posted in all three cases.
     */
    private void handleLoginError(LoginRequest loginRequest, TokenResult tokenResult) {
        BackendResponse<Token> r = tokenResult.getTokenBackendResponse();
        if (r.isAuthError()) {
            handleAuthError(r.getAuthError());
        } else if (!AndroidUtils.isNetworkAvailable(context)) {
            InAppNotification.create(R.string.MSG_Short_LostInternetConnection, R.string.MSG_Long_LostInternetConnection)
                    .addMessageParameterResourceId(R.string.Task_Login).post();
        } else {
            InAppNotification.create(R.string.MSG_Short_BE_NoCommunication, R.string.MSG_Long_BE_NoCommunication)
                    .addHeadlineParameterResourceId(R.string.Task_Login).post();
        }

        EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
    }

    /**
     * REGISTRATION_INCOMPLETE reuses the rejected long text, and PAIRING_INCOMPLETE reports that
     * the account has no vehicle. Unlisted types get the generic message with the login task in
     * the headline.
     */
    private void handleAuthError(AuthError authError) {

        switch (authError.getAuthErrorType()) {
            case INVALID_CREDENTIALS:
                InAppNotification.create(R.string.MSG_Short_Login_WrongAuthentication, R.string.MSG_Long_IncorrectPWorPIN).post();
                break;
            case ACCOUNT_LOCKED:
                InAppNotification.create(R.string.MSG_Short_Login_AccountLocked, R.string.MSG_Long_Login_AccountLocked).post();
                break;
            case LOGIN_REJECTED:
                InAppNotification.create(R.string.MSG_Short_Login_AuthenticationRejected, R.string.MSG_Long_Login_AuthenticationRejected).post();
                break;
            case REGISTRATION_INCOMPLETE:
                InAppNotification.create(R.string.MSG_Short_Login_RegistrationIncomplete, R.string.MSG_Long_Login_AuthenticationRejected).post();
                break;
            case PAIRING_INCOMPLETE:
                InAppNotification.create(R.string.MSG_Short_NoVehicleForAccount, R.string.MSG_Long_NoVehicleForAccount).post();
                break;
            default:
                InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater)
                        .addHeadlineParameterResourceId(R.string.Task_Login).post();
                break;
        }
    }
}
