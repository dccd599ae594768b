/*
 * Entry point for each login variant: each one first posts StartLoginProcess so the login fragment
 * shows its splash, then passes the request to the account manager or, in demo mode, to the
 * demonstrator. It keeps one selected known user, read by loginKnownUser and loginActiveUser, so
 * selectKnownUser must be called before them. Failures detected here are posted as a sticky
 * LoginErrorEvent instead of being thrown.
 */
package de.tellero.carnet.app.login;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.demo.DemoUser;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
	AccountManager accountManager;

	@Inject
	SessionContext sessionContext;

	Demonstrator demonstrator;

	/**
	 * Null until selectKnownUser is called.
	 */
	private PersistentUser selectedKnownUser;

	public void selectKnownUser(PersistentUser persistentUser) {
		selectedKnownUser = persistentUser;
	}

	public PersistentUser getSelectedKnownUser() {
		return selectedKnownUser;
	}

	public void loginNewUser(String username, String password, String stageUrl) {
		EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
		accountManager.login(username, password, stageUrl);
	}

	public void loginKnownUser(String password) {
		EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
		// Needs a selected user; email and backend URL come from that user's stored stage.
		accountManager.login(selectedKnownUser.getEmail(), password, selectedKnownUser.getStage().getBackendBaseUrl());
	}

	public void loginKnownUserWithVehicle(PersistentUser user, String vehicleVin) {
		EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
		// An active user with no pending request only needs a vehicle switch; an inactive user, or
		// any pending request, gets a full login with this VIN.
		if (user.isActive() && !accountManager.hasPendingLoginRequest()) {
			// Only switch the vehicle if pending login
			// does not forbid this.
			accountManager.switchVehicle(vehicleVin);
		} else {
			accountManager.loginWithVehicle(user, vehicleVin);
		}
	}

	public void loginActiveUser() {
		// To indicate that the login process has started.
		EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());

		if (selectedKnownUser == null) {
			// Posted sticky so a subscriber registering after this call still receives the error.
			EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
			return;
		}

		PersistentVehicleMetadata activeVehicleMetadata = selectedKnownUser.getActiveVehicle();

		if (activeVehicleMetadata == null) {
			EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
			return;
		}

		accountManager.loginWithVehicle(selectedKnownUser, activeVehicleMetadata.getVin());
	}

	public void loginDemoUser(VehicleMetadata demoVehicleMetadata) {
		EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());

		// Entered before the try block, so demo mode stays entered even if loading fails.
		demonstrator.enterDemoMode();

		try {
			DemoUser user = demonstrator.getDemoUser();
			VehicleMetadata vehicleMetadata = demonstrator.loadCompleteVehicleMetaData(demoVehicleMetadata);
			user.markVehicleActive(vehicleMetadata);
			sessionContext.setStage(user.getStage());
			// isLoginProcess is true, so the base fragment's handler calls
			// switchVehicleDuringLogin, which leads to finishLoginProcess.
			EventBus.getDefault().post(new LoginProcess.SingleVehicleAssignedEvent(vehicleMetadata, true));
		} catch (Exception e) {
			L.e(e, "Could not login demo user.");
			EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
		}
	}

	public void finishLoginProcess(VehicleMetadata vehicleMetadata) {
		accountManager.finishLoginRequest(vehicleMetadata);
	}

	public void cancelLoginProcess(boolean keepUserSignedIn) {
		accountManager.cancelLoginRequest(keepUserSignedIn);
	}

	public boolean hasPendingLoginRequestForUser(PersistentUser user) {
		return accountManager.hasPendingLoginRequestForUser(user);
	}

	public boolean hasPendingLoginRequest() {
		return accountManager.hasPendingLoginRequest();
	}

	public void executePendingLoginRequest() {
		EventBus.getDefault().post(new LoginUserInterface.StartLoginProcess());
		accountManager.loginWithPendingRequest();
	}
}
