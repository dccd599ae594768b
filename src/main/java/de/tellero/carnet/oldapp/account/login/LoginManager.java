/*
 * Keeps the state of one login flow: the vehicles offered to the user, the loaded user profile and
 * two in-progress flags. loginUser marks the flow busy and passes the authorization code and stage
 * to the account manager. loadUserProfile stores the profile, clears that flag and posts a sticky
 * event, and updateUserProfile saves the same profile and posts success or failure.
 * finishLoginProcess and cancelLoginProcess drop the vehicles and profile, then either switch to
 * the chosen vehicle or log out.
 */
package de.tellero.carnet.oldapp.account.login;

import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.model.UserProfile;
import de.tellero.carnet.oldapp.account.service.UserProfileService;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {

    @Inject
    UserProfileService userProfileService;

    AccountManager accountManager;

    Demonstrator demonstrator;

    /**
     * volatile because callers read these flags while the profile methods may run on another
     * thread, as the subclass arranges.
     */
    private volatile boolean loginInProgress, updateProfileInProgress;
    private List<VehicleMetadata> userVehicles;
    private UserProfile userProfile;

    /**
     * Must run before loadUserProfile or updateUserProfile, since it supplies userProfileService;
     * accountManager and demonstrator are not set here.
     */
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    List<VehicleMetadata> getUserVehicles() {
        // Never returns null: a missing list is replaced by an empty one that stays stored, so
        // items a caller adds persist until the list is replaced or cleared.
        if (userVehicles == null) {
            L.w("User vehicles in current login process are null");
            userVehicles = new ArrayList<>();
        }
        return userVehicles;
    }

    de.tellero.carnet.oldapp.state.model.User getCurrentUser() {
        return accountManager.getCurrentUser();
    }

    void setUserVehicles(List<VehicleMetadata> userVehicles) {
        this.userVehicles = userVehicles;
    }

    UserProfile getUserProfile() {
        return userProfile;
    }

    boolean isLoginInProgress() {
        return loginInProgress;
    }

    boolean isUpdateProfileInProgress() {
        return updateProfileInProgress;
    }

    void loginUser(String authorizationCode, Stage selectedStage) {
        loginInProgress = true;
        accountManager.login(authorizationCode, selectedStage);
    }

    void loadUserProfile() {
        userProfile = userProfileService.loadUserProfile();
        // The flow counts as in progress from loginUser until the profile has been stored here.
        loginInProgress = false;
        EventBus.getDefault().postSticky(new AccountLoginProcess.UserProfileLoadedEvent());
    }

    void updateUserProfile() {
        // With no profile, for example after finish or cancel cleared it, a failure is posted
        // without calling the service or setting the flag.
        if (userProfile == null) {
            EventBus.getDefault().postSticky(new AccountLoginProcess.UserProfileUpdateFailure());
            return;
        }
        updateProfileInProgress = true;
        boolean success = userProfileService.saveUserProfile(userProfile);
        if (success) {
            EventBus.getDefault().postSticky(new AccountLoginProcess.UserProfileUpdateSuccessful());
        } else {
            EventBus.getDefault().postSticky(new AccountLoginProcess.UserProfileUpdateFailure());
        }
        updateProfileInProgress = false;
    }

    void finishLoginProcess(VehicleMetadata vehicleMetadata) {
        loginInProgress = false;
        userVehicles = null;
        userProfile = null;
        accountManager.switchVehicle(vehicleMetadata, AccountLoginProcess.VehicleSwitchedEvent.Trigger.LOGIN);
    }

    void cancelLoginProcess() {
        loginInProgress = false;
        userVehicles = null;
        userProfile = null;
        if (accountManager.isUserLoggedIn()) {
            accountManager.logoutCurrentUserNew();
        }
    }

}
