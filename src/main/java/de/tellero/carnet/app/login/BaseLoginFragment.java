package de.tellero.carnet.app.login;

import android.view.View;
import android.widget.Toast;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.login.event.BackButtonDisableEvent;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.event.LoginUserInterface;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.login.ui.SelectVehicleDialog;
import de.tellero.carnet.app.login.ui.SelectVehicleDialog_;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for every fragment that is able to login a user and shows a login splash screen meanwhile.
 */
public abstract class BaseLoginFragment extends BaseFragment {
	/**
	 * Both managers are expected to be set before any event handler runs; nothing here assigns
	 * them.
	 */
	AccountManager accountManager;

	LoginManager loginManager;

	/**
	 * Keyboard closes before the splash is shown. The back button stays disabled until a
	 * VehicleSwitchedEvent or a cancelled login turns it back on.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginUserInterface.StartLoginProcess startLoginProcessEvent) {
		AndroidUtils.closeKeyboard(getContext(), getLoginSplashScreen());
		getLoginSplashScreen().setConnectingState();
		getLoginSplashScreen().setVisibility(View.VISIBLE);
		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showTitle(getString(R.string.app_label)).showProgress());
		EventBus.getDefault().post(new BackButtonDisableEvent(true));
	}

	/**
	 * Sticky events are removed once handled, so re-registering on the next resume does not replay
	 * an old assignment.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.SingleVehicleAssignedEvent singleVehicleAssignedEvent) {
		// we only got one vehicle, so simply continue the process
		// by loading the metadata and all other required data
		EventBus.getDefault().removeStickyEvent(singleVehicleAssignedEvent);
		// Only a login in progress finishes the login request; switching inside a running session
		// only updates the splash and toolbar.
		if (singleVehicleAssignedEvent.isLoginProcess()) {
			switchVehicleDuringLogin(singleVehicleAssignedEvent.getVehicleMetadata());
		} else {
			switchVehicleForCurrentUser(singleVehicleAssignedEvent.getVehicleMetadata());
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.MultipleVehiclesAssignedEvent multipleVehiclesAssignedEvent) {
		// we got multiple vehicles for the user, so we will ask him
		// to select the vehicle he wants to login with
		EventBus.getDefault().removeStickyEvent(multipleVehiclesAssignedEvent);
		// Whatever vehicle is picked in the dialog always takes the during-login path.
		showSelectCarDialog(multipleVehiclesAssignedEvent.getUserVehicles());
	}

	/**
	 * LoginSuccessEvent is sticky, so a subscriber that registers after this still receives it.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.VehicleSwitchedEvent vehicleSwitchedEvent) {
		EventBus.getDefault().removeStickyEvent(vehicleSwitchedEvent);
		EventBus.getDefault().post(new BackButtonDisableEvent(false));
		EventBus.getDefault().postSticky(new LoginProcess.LoginSuccessEvent());
	}

	protected abstract LoginSplashScreen getLoginSplashScreen();

	/**
	 * Shows the loading state and then completes the pending login request with the chosen
	 * vehicle.
	 */
	protected void switchVehicleDuringLogin(VehicleMetadata vehicleMetadata) {
		Toast.makeText(getActivity(), "登录2", Toast.LENGTH_SHORT).show();
		// vehicle has been selected, so lets show the loading state
		getLoginSplashScreen().setDataLoadingState(vehicleMetadata);

		// and finally trigger the login completion process
		loginManager.finishLoginProcess(vehicleMetadata);

		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showTitle(getString(R.string.app_label)).showProgress());
	}

	protected void switchVehicleForCurrentUser(VehicleMetadata vehicleMetadata) {
		// The finish login process is not triggered here.
		getLoginSplashScreen().setDataLoadingState(vehicleMetadata);

		EventBus.getDefault().post(new ToolbarEvent.ConfigureToolbarElementsEvent().showTitle(getString(R.string.app_label)).showProgress());
	}

	private void showSelectCarDialog(List<VehicleMetadata> userVehiclesMetadata) {
		SelectVehicleDialog selectVehicleDialog = SelectVehicleDialog_.build(getContext(), userVehiclesMetadata);
		selectVehicleDialog.setSelectVehicleListener(new SelectVehicleDialog.SelectVehicleListener() {
			@Override
			public void vehicleSelected(VehicleMetadata vehicleMetadata) {
				switchVehicleDuringLogin(vehicleMetadata);
			}
		});
		selectVehicleDialog.show();
	}
}
