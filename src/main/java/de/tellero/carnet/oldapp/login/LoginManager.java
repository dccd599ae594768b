/*
 * Starts logins. Every login method first posts StartLoginProcess so the UI shows its connecting
 * splash, then hands the credentials or vehicle to accountManager, whose results come back as
 * login events. It keeps the known user chosen on screen, which loginKnownUser and loginActiveUser
 * read, so selectKnownUser must be called before them. Demo login is handled locally through the
 * demonstrator, which posts the vehicle assignment itself.
 */
package de.tellero.carnet.oldapp.login;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.demo.DemoUser;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {

    Demonstrator demonstrator;

    AccountManager accountManager;

    /**
     * Null until selectKnownUser is called; loginKnownUser passes it on unchanged, while
     * loginActiveUser reports an error for null.
     */
    private PersistentUser selectedKnownUser;

    public void selectKnownUser(PersistentUser knownUser) {
        this.selectedKnownUser = knownUser;
    }

    public PersistentUser getSelectedKnownUser() {
        return this.selectedKnownUser;
    }

    public void loginNewUser(String username, String password, String stageUrl) {
        EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
        accountManager.login(username, password, stageUrl);
    }

    public void loginKnownUser(String password) {
        EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
        accountManager.login(this.selectedKnownUser, password);
    }

    public void loginKnownUserWithVehicle(PersistentUser knownUser, String vin) {
        EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());

        // A full login with the vehicle is needed when the user is not the active one or another
        // request is pending; otherwise the active session only switches to the given VIN.
        if (!knownUser.isActive() || accountManager.hasPendingLoginRequest()) {
            accountManager.loginWithVehicle(knownUser, vin);
        } else {
            accountManager.switchVehicle(vin);
        }

    }

    public void loginActiveUser() {
        EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
        if (this.selectedKnownUser == null) {
            // Sticky, so the error still reaches a screen that registers after this call; the
            // start event has already been posted at this point.
            EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
            return;
        }
        PersistentVehicleMetadata activeVehicle = this.selectedKnownUser.getActiveVehicle();
        if (activeVehicle == null) {
            EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
            return;
        }
        accountManager.loginWithVehicle(this.selectedKnownUser, activeVehicle.getVin());
    }

    public void loginDemoUser(VehicleMetadata demoVehicleMetadata) {
        EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
        // Demo mode is entered before the demo user is read, and it is not left again if loading
        // fails.
        demonstrator.enterDemoMode();
        try {
            DemoUser demoUser = demonstrator.getDemoUser();
            VehicleMetadata vehicle = demonstrator.loadCompleteVehicleMetaData(demoVehicleMetadata);
            demoUser.markVehicleActive(vehicle);
            // Posted with isLoginProcess true and not sticky, so only screens registered right now
            // take it, through switchVehicleDuringLogin.
            EventBus.getDefault().post(new LoginProcess.SingleVehicleAssignedEvent(vehicle, true));
        } catch (Exception e) {
            L.e(e, "Could not login demo user.");
            EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
        }
    }

    public void finishLoginProcess(VehicleMetadata selectedVehicle) {
        accountManager.finishLoginRequest(selectedVehicle);
    }

    public void cancelLoginProcess(boolean logoutImmediately) {
        accountManager.cancelLoginRequest(logoutImmediately);
    }

    public boolean hasPendingLoginRequestForUser(PersistentUser knownUser) {
        return accountManager.hasPendingLoginRequestForUser(knownUser);
    }

    public boolean hasPendingLoginRequest() {
        return accountManager.hasPendingLoginRequest();
    }

    public void executePendingLoginRequest() {
        EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
        accountManager.loginWithPendingRequest();
    }
}
