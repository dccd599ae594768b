/*
 * Demo tab of the login pager: it listens for login events only while resumed, ignores
 * multi-vehicle assignments, and handles a single vehicle only when the demonstrator is in demo
 * mode, reusing the base class's switching and the parent's splash screen.
 */
package de.tellero.carnet.oldapp.login;

import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.login.ui.DemoUserAccountView;
import de.tellero.carnet.oldapp.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemoModeFragment extends BaseLoginFragment {

    Demonstrator demonstrator;

    DemoUserAccountView multiAccountView;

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
        this.multiAccountView.bind(demonstrator.getDemoUser());
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.MultipleVehiclesAssignedEvent event) {
        // The sticky event is consumed without opening a vehicle picker.
        EventBus.getDefault().removeStickyEvent(event);
        // multiple vehicles are ignored in demo mode
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.SingleVehicleAssignedEvent event) {
        // Outside demo mode the sticky event is left in place, so a login screen that registers
        // later can still receive it.
        if (demonstrator.isInDemoMode()) {
            EventBus.getDefault().removeStickyEvent(event);

            VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
            if (event.isLoginProcess()) {
                switchVehicleDuringLogin(vehicleMetadata);
            } else {
                switchVehicleForCurrentUser(vehicleMetadata);
            }
        }
    }

    @Override
    protected LoginSplashScreen getLoginSplashScreen() {
        // Assumes the parent fragment implements LoginSplashScreenAwareFragment; otherwise the
        // cast throws.
        return ((LoginSplashScreenAwareFragment) getParentFragment()).getLoginSplashScreen();
    }
}
