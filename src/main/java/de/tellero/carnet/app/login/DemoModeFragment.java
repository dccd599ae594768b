/*
 * Demo-tab login fragment that binds the demo user's account view and reuses the base login flow
 * with two changes: multiple-vehicle events are discarded, and single-vehicle events are handled
 * only while the demonstrator reports demo mode. The event bus subscription lasts from onResume to
 * onPause, so sticky events posted while paused arrive on the next resume. The splash screen is
 * borrowed from the parent fragment.
 */
package de.tellero.carnet.app.login;

import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.ui.DemoUserAccountView;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemoModeFragment extends BaseLoginFragment {
	DemoUserAccountView multiAccountView;

	Demonstrator demonstrator;

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	void initUI() {
		multiAccountView.bind(demonstrator.getDemoUser());
	}

	@Override
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.MultipleVehiclesAssignedEvent multipleVehiclesAssignedEvent) {
		EventBus.getDefault().removeStickyEvent(multipleVehiclesAssignedEvent);
	}

	@Override
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.SingleVehicleAssignedEvent singleVehicleAssignedEvent) {
		// Outside demo mode the sticky event is not removed and stays on the bus.
		if (demonstrator.isInDemoMode()) {
			EventBus.getDefault().removeStickyEvent(singleVehicleAssignedEvent);

			VehicleMetadata vehicleMetaData = singleVehicleAssignedEvent.getVehicleMetadata();

			if (singleVehicleAssignedEvent.isLoginProcess()) {
				switchVehicleDuringLogin(vehicleMetaData);
			} else {
				switchVehicleForCurrentUser(vehicleMetaData);
			}
		}
	}

	@Override
	protected LoginSplashScreen getLoginSplashScreen() {
		// The parent must implement LoginSplashScreenAwareFragment, or this cast throws
		// ClassCastException.
		return ((LoginSplashScreenAwareFragment) getParentFragment()).getLoginSplashScreen();
	}
}
