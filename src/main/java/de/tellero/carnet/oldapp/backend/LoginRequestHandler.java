/*
 * Runs the login flow from a LoginRequest to a selected vehicle. Each outcome is reported as a
 * sticky LoginProcess event on the default EventBus, and user-facing errors are shown as in-app
 * notifications. login either falls back to an anonymous user or requests a token, loads the
 * user's vehicles, stores the user and announces one vehicle, several or none. The accepted
 * request stays in a field until finishLoginRequest makes its user current or cancelLoginRequest
 * discards it, so both depend on an earlier successful vehicle load. init must run before use,
 * since the @Inject fields are only set there.
 */
package de.tellero.carnet.oldapp.backend;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.model.AuthError;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.backend.model.Token;
import de.tellero.carnet.oldapp.backend.result.TokenResult;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.push.PushRegistrationManager;
import de.tellero.carnet.oldapp.security.CryptoManager;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.UserVehicles;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.persistence.UserDAO;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({"WeakerAccess", "unused"})
public class LoginRequestHandler {

    @Inject
    AuthTokenManager authTokenManager;

    @Inject
    CancelJobsContext cancelJobsContext;

    @Inject
    SessionContext sessionContext;

    @Inject
    VehicleMetadataService vehicleMetadataService;

    // The fields without @Inject are set by LoginRequestHandler_ before it calls init, not by the
    // Dagger component.
    Context context;

    DataSyncManager dataSyncManager;

    CryptoManager cryptoManager;

    PushRegistrationManager pushRegistrationManager;

    UserDAO userDAO;

    Demonstrator demonstrator;

    // Request whose vehicles loaded successfully and which is waiting for the vehicle choice; null
    // when none is pending.
    private LoginRequest loginRequest;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void login(LoginRequest loginRequest) {
        // Without a password no token request is made. A notification is shown only for manual
        // logins, so an automatic login without a saved password reports nothing but the error
        // event.
        if (loginRequest.hasNoPassword()) {
            L.v("Login for user '%s' failed. Password is missing.", loginRequest.getEmail());
            initAnonymousUser();
            if (!loginRequest.isAutoLogin()) {
                InAppNotification.create(R.string.MSG_Short_TokenInvalid, R.string.MSG_Long_TokenInvalid).post();
            }
            EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
            return;
        }
        loadVehiclesIfAuthorized(loginRequest);
    }

    // In demo mode the demo user becomes current and any pending request is left in place.
    // Otherwise a pending request is required, since its user is read without a null check, and
    // push registration follows once that user is current.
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

    void initVehicleForCurrentUser(VehicleMetadata vehicleMetadata) {
        if (!demonstrator.isInDemoMode()) {
            updateActiveVehicleInfo(vehicleMetadata);
        }
        // A VIN different from the current one moves the current one to the cancelled slot, so its
        // polling jobs stop before the new vehicle is set up and synchronized for every Service
        // value.
        cancelJobsContext.requestPollingJobInvalidation(vehicleMetadata.getVin());
        dataSyncManager.initializeCurrentVehicle(vehicleMetadata);
        dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.values()));
    }

    void cancelLoginRequest(boolean saveUser) {
        if (loginRequest == null) {
            L.w("No login request to cancel found");
            return;
        }
        // The cached token is dropped whether or not the user is saved, so a cancelled login
        // leaves no token behind.
        authTokenManager.clearToken();
        if (saveUser) {
            // With saveUser the user is stored with password and vehicles cleared, keeping only
            // the account for the next attempt.
            loginRequest.cancelLogin();
            final User user = loginRequest.getUser();
            userDAO.storeOrUpdateUser(user);
        }
        loginRequest = null;
    }

    void initAnonymousUser() {
        sessionContext.resetUser();
        dataSyncManager.initializeCurrentVehicle(new VehicleMetadata());
    }

    private void loadVehiclesIfAuthorized(LoginRequest loginRequest) {
        final User user = loginRequest.getUser();
        L.v("user vehicles before loading:" + user.getUserVehicles().getVehicles().size());
        // This call caches the token in AuthTokenManager on success and clears the cache on
        // failure.
        final TokenResult tokenResult = authTokenManager.requestInitialAuthorizationToken(loginRequest);
        if (tokenResult.isLoggedIn()) {
            final UserVehicles userVehicles = vehicleMetadataService.loadUserVehicles(tokenResult.getToken(), loginRequest.getStage());
            if (userVehicles.isValid()) {
                // The request is kept as soon as the vehicle list is valid, even when it is empty,
                // so finishLoginRequest or cancelLoginRequest can act on it afterwards.
                this.loginRequest = loginRequest;
                if (userVehicles.areAvailable()) {
                    L.v("Login successful.");
                    user.setUserVehicles(userVehicles);
                    // The password is encrypted and stored only if the device is secured or
                    // supports hardware encryption; otherwise setEncryptedPassword is not called
                    // before the user is saved.
                    if (cryptoManager.isDeviceSecured() || cryptoManager.isHardwareEncryptionSupported()) {
                        user.setEncryptedPassword(cryptoManager.encryptPassword(loginRequest.getPassword()));
                    }
                    userDAO.storeOrUpdateUser(user);

                    // A VIN from the request that matches one of the user's vehicles wins. With no
                    // match, a single vehicle is assigned directly, e.g. a list of one, and
                    // otherwise the whole list is offered for choice.
                    final VehicleMetadata vehicleToLogin = userVehicles.findVehicleMetadataByVin(loginRequest.getVin());
                    if (vehicleToLogin != null) {
                        EventBus.getDefault().postSticky(new LoginProcess.SingleVehicleAssignedEvent(vehicleToLogin, true));
                    } else {
                        final List<VehicleMetadata> vehicles = userVehicles.getVehicles();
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
                // An auth error from the vehicle call gets the same mapped message as a token auth
                // error; without one a generic rejected message is shown. The error event is
                // posted in both cases.
                if (userVehicles.getAuthError() != null) {
                    handleAuthError(userVehicles.getAuthError());
                } else {
                    InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater).addHeadlineParameterResourceId(R.string.Task_Login).post();
                }
                EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
            }
        } else {
            handleLoginError(loginRequest, tokenResult);
        }
        L.v("user vehicles after loading:" + user.getUserVehicles().getVehicles().size());
    }

    private void updateActiveVehicleInfo(VehicleMetadata vehicleMetadata) {
        final User currentUser = sessionContext.getCurrentUser();
        currentUser.markVehicleActive(vehicleMetadata.getVin());
        userDAO.updateActiveVehicleInfo(currentUser);
    }

    private void handleLoginError(LoginRequest loginRequest, TokenResult tokenResult) {
        final BackendResponse<Token> backendResponse = tokenResult.getTokenBackendResponse();
        // Network availability is only checked when the failure is not an auth error, to tell a
        // lost connection apart from a backend that could not be reached.
        if (backendResponse.isAuthError()) {
            handleAuthError(backendResponse.getAuthError());
        } else if (!AndroidUtils.isNetworkAvailable(context)) {
            InAppNotification.create(R.string.MSG_Short_LostInternetConnection, R.string.MSG_Long_LostInternetConnection).addMessageParameterResourceId(R.string.Task_Login).post();
        } else {
            InAppNotification.create(R.string.MSG_Short_BE_NoCommunication, R.string.MSG_Long_BE_NoCommunication).addHeadlineParameterResourceId(R.string.Task_Login).post();
        }
        EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
    }

    private void handleAuthError(AuthError authError) {
        // Each listed error type maps to its own short and long message pair; any other type falls
        // back to the generic rejected message with the login task in the headline.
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
                InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TryAgainLater).addHeadlineParameterResourceId(R.string.Task_Login).post();
        }
    }
}
