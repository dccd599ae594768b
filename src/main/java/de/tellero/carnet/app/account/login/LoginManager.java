/*
 * Holds the state of one login run and turns its outcomes into EventBus events. loginUser marks
 * the run in progress, sets the session stage and passes the authorization code to accountManager.
 * The vehicle list is handed in through setUserVehicles and read by the garage screen. A
 * loadUserProfile variant stores the profile, clears the flag and posts a sticky
 * UserProfileLoadedEvent. finishLoginProcess or cancelLoginProcess then drops the vehicles and
 * profile. initialize must run before userProfileService or sessionContext is used, since those
 * fields stay null until it does.
 */
package de.tellero.carnet.app.account.login;

import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.account.service.UserProfileService;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.Bean;
import org.greenrobot.eventbus.EventBus;

public class LoginManager {

    @Inject
    UserProfileService userProfileService;
    @Inject
    SessionContext sessionContext;
    @Bean
    AccountManager accountManager;
    @Bean
    Demonstrator demonstrator;

    /**
     * Both flags are volatile because the profile load and save methods may run on background task
     * threads while the flags are read from other threads.
     */
    private volatile boolean loginInProgress;
    private volatile boolean updateProfileInProgress;

    private List<VehicleMetadata> userVehicles;

    private UserProfile userProfile;

    /**
     * Fills userProfileService and sessionContext from the backend component; until this runs,
     * both are null.
     */
    void initialize(){
        Injector.INSTANCE.getBackendComponent().inject(this);
    }


    public void setUserVehicles(List<VehicleMetadata> userVehicles) {
        this.userVehicles = userVehicles;
    }

    /**
     * Never returns null: a null list is replaced by a new empty list that is kept, so callers can
     * call size() directly. After finish or cancel clears the field, the next read again yields a
     * fresh empty list.
     */
    List<VehicleMetadata> getUserVehicles() {
        if (userVehicles == null) {
            L.w("User vehicles in current login process are null");
            userVehicles = new ArrayList<>();
        }
        return userVehicles;
    }

    User getCurrentUser() {
        return accountManager.getCurrentUser();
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

    /**
     * The flag stays true until a loadUserProfile variant, finishLoginProcess or
     * cancelLoginProcess clears it. The stage is stored before login so the session already
     * reflects the chosen stage when the login starts.
     */
    void loginUser(String authorizationCode, Stage selectedStage){
        loginInProgress = true;

        sessionContext.setStage(selectedStage);
        accountManager.login(authorizationCode, selectedStage);
    }

    public void loadUserProfile() {
        // The flag is cleared only after the service call returns; the event is sticky, so a
        // subscriber that registers later still receives it.
        userProfile = userProfileService.loadUserProfile();
        loginInProgress= false;
        EventBus.getDefault().postSticky(new LoginProcess.UserProfileLoadedEvent());

    }

    public void loadUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        loginInProgress= false;
        EventBus.getDefault().postSticky(new LoginProcess.UserProfileLoadedEvent());
    }

    void updateUserProfile() {
        // With no profile loaded, failure is reported at once and updateProfileInProgress is never
        // raised.
        if(this.userProfile == null) {
            EventBus.getDefault().postSticky(new LoginProcess.UserProfileUpdateFailure());
        } else {
            // The flag is true only for the duration of the save call; if saveUserProfile throws,
            // the reset below is not reached.
            updateProfileInProgress = true;
            boolean success = userProfileService.saveUserProfile(this.userProfile);

            if (success)
                EventBus.getDefault().postSticky(new LoginProcess.UserProfileUpdateSuccessful());
            else
                EventBus.getDefault().postSticky(new LoginProcess.UserProfileUpdateFailure());

            updateProfileInProgress = false;
        }
    }

    public void updateUserProfileVehicleList() {
        // Saves the current profile, which may be null here because there is no guard, then posts
        // a sticky UpdateVehicleListUIEvent.
        updateProfileInProgress = true;
        boolean success = userProfileService.saveUserProfile(this.userProfile);


        if (success)
            EventBus.getDefault().postSticky(new Main.UpdateVehicleListUIEvent());
        else
            EventBus.getDefault().postSticky(new Main.UpdateVehicleListUIEvent());

        updateProfileInProgress = false;
    }


    void finishLoginProcess(VehicleMetadata vehicleMetadata) {
        // State is cleared before the switch, so listeners reacting to the switch see no leftover
        // login data; the LOGIN trigger is what UserGarageFragment checks to close itself.
        loginInProgress = false;
        userVehicles = null;
        userProfile = null;
        accountManager.switchVehicle(vehicleMetadata, LoginProcess.VehicleSwitchedEvent.Trigger.LOGIN);
        accountManager.registerDeviceToMbb();
    }

    void cancelLoginProcess() {
        loginInProgress = false;
        userVehicles = null;
        userProfile = null;
        // Logout is attempted only when accountManager reports a logged-in user, so cancelling
        // before the login completes makes no logout call.
        if (accountManager.isUserLoggedIn()) {
            accountManager.logoutCurrentUserNew();
        }
    }

}
