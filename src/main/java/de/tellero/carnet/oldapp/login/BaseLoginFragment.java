/*
 * Drives the login splash screen and toolbar from login events on the default EventBus, so
 * subclasses only have to supply the splash screen. StartLoginProcess shows the splash in its
 * connecting state and disables the back button. A single assigned vehicle either finishes the
 * pending login through loginManager or only shows the data-loading state. Several vehicles open a
 * picker whose choice takes the finishing path, and VehicleSwitchedEvent re-enables back and posts
 * a sticky LoginSuccessEvent. Handlers fire only while a subclass has registered the instance.
 */
package de.tellero.carnet.oldapp.login;

import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.login.event.BackButtonDisableEvent;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.login.event.LoginUserInterface;
import de.tellero.carnet.oldapp.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.login.ui.SelectVehicleDialog;
import de.tellero.carnet.oldapp.login.ui.SelectVehicleDialog_;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLoginFragment extends BaseFragment {

    LoginManager loginManager;

    AccountManager accountManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginUserInterface.StartLoginProcess event) {
        AndroidUtils.closeKeyboard(getContext(), getLoginSplashScreen());
        getLoginSplashScreen().setConnectingState();
        getLoginSplashScreen().setVisibility(View.VISIBLE);

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getString(R.string.app_label))
                .showProgress());
        // Back stays disabled until VehicleSwitchedEvent posts the matching enable, or a cancel in
        // the hosting screen does.
        EventBus.getDefault().post(new BackButtonDisableEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.SingleVehicleAssignedEvent event) {
        // Sticky subscriptions get the last posted instance on every register, so removing it
        // keeps a resume from handling the same assignment twice.
        EventBus.getDefault().removeStickyEvent(event);
        // True means a login is still pending and must be finished; false means the logged-in user
        // changed vehicle, so only the splash and toolbar are updated.
        if (event.isLoginProcess()) {
            switchVehicleDuringLogin(event.getVehicleMetadata());
        } else {
            switchVehicleForCurrentUser(event.getVehicleMetadata());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.MultipleVehiclesAssignedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        showSelectCarDialog(event.getUserVehicles());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // enable back button again
        EventBus.getDefault().post(new BackButtonDisableEvent(false));
        EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
    }

    protected void switchVehicleDuringLogin(VehicleMetadata vehicleMetadata) {

        getLoginSplashScreen().setDataLoadingState(vehicleMetadata);
        // Only this path completes the request in the account manager; switchVehicleForCurrentUser
        // shows the same splash and toolbar without it.
        loginManager.finishLoginProcess(vehicleMetadata);

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getString(R.string.app_label))
                .showProgress());
    }

    protected void switchVehicleForCurrentUser(VehicleMetadata vehicleMetadata) {

        getLoginSplashScreen().setDataLoadingState(vehicleMetadata);

        EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showTitle(getString(R.string.app_label))
                .showProgress());
    }

    private void showSelectCarDialog(List<VehicleMetadata> userVehiclesMetaData) {
        SelectVehicleDialog selectVehicleDialog = SelectVehicleDialog_.build(getContext(), userVehiclesMetaData);
        selectVehicleDialog.setSelectVehicleListener(new SelectVehicleDialog.SelectVehicleListener() {
            @Override
            public void vehicleSelected(VehicleMetadata vehicleMetadata) {
                switchVehicleDuringLogin(vehicleMetadata);
            }
        });
        selectVehicleDialog.show();
    }

    /**
     * Every splash update above goes through this, so it must return a non-null screen whenever an
     * event can arrive.
     */
    protected abstract LoginSplashScreen getLoginSplashScreen();
}
