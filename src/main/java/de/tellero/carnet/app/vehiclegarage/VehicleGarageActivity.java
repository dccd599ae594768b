/*
 * Screen listing the user's vehicles, or a demo list in demo mode, with a button to add a vehicle.
 * initUser chooses which view is shown and hides the add button in demo mode. updateToolbar posts
 * the toolbar configuration with a title that depends on the same mode. Most interaction arrives
 * as EventBus events: toolbar clicks, vehicle switches and finish requests close the screen, while
 * vehicle list events refresh the profile or rebind the list. Logout and adding a car are handed
 * on as sticky events before the activity finishes.
 */
package de.tellero.carnet.app.vehiclegarage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.login.LoginManager;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.login.ui.VehicleGarageDemoView;
import de.tellero.carnet.app.account.login.ui.VehicleGarageView;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.AddCarEvent;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.base.BaseActivity;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleGarageActivity extends BaseActivity {

    private static final String TAG = VehicleGarageActivity.class.getSimpleName();

    Demonstrator demonstrator;

    LinearLayout btnAddNewVehicle;

    DataSyncManager dataSyncManager;

    VehicleGarageView vehicleGarageView;

    VehicleGarageDemoView vehicleGarageDemoView;

    TextView vehicleGarageDemo_TextView;

    AccountManager accountManager;

    LoginManager loginManager;

    @Override
    protected void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent
                .ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showLogoutButton();

        // The title follows demo mode, matching the view that initUser shows.
        if (demonstrator.isInDemoMode()) {
            configureToolbarElementsEvent.showTitle(getString(R.string.Login_Tab_2));
        } else {
            configureToolbarElementsEvent.showTitle(getString(R.string.Login_Title_CarSelection));
        }

        EventBus.getDefault().post(configureToolbarElementsEvent);
    }

    /**
     * Back goes through finishActivity, like every other exit path.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Needs the views and managers to be set already; calling it again, as the list UI event does,
     * rebinds the list from the current user.
     */
    void initUser() {
        L.v("initUser");
        if (demonstrator.isInDemoMode()) {
            L.v("- demo mode!");
            btnAddNewVehicle.setVisibility(View.GONE);
            vehicleGarageDemoView.init();
            vehicleGarageDemoView.setVisibility(View.VISIBLE);
            vehicleGarageDemo_TextView.setVisibility(View.VISIBLE);
        } else {
            vehicleGarageView.bind(accountManager.getCurrentUser());
            btnAddNewVehicle.setVisibility(View.VISIBLE);
            vehicleGarageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the default thread mode, so this handler runs on whichever thread posts the click
     * event.
     */
    @Subscribe
    public void onEvent(ToolbarEvent.BurgerBackArrowClickEvent event) {
        finishActivity();
    }

    @Subscribe
    public void onEvent(ToolbarEvent.LogoutButtonClickEvent event) {
        // Posted sticky, so a subscriber that registers after this activity has finished still
        // receives it.
        EventBus.getDefault().postSticky(new LogoutEvent(false));
        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
        // Refreshes the toolbar configuration before the screen closes.
        updateToolbar();
        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.FinishActivityEvent event) {
        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.UpdateVehicleListEvent event) {
        // Only asks the login manager to refresh the vehicle list; the list UI is rebuilt by the
        // UpdateVehicleListUIEvent handler.
        loginManager.updateUserProfileVehicleList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.UpdateVehicleListUIEvent event) {
        initUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.deleteAddCarEvent event) {
        // Hides only the add button; it stays hidden until initUser runs again outside demo mode.
        btnAddNewVehicle.setVisibility(View.GONE);
    }

    /**
     * Single exit point used by every handler that closes the screen.
     */
    private void finishActivity() {
        finish();
    }

    void addNewVehicle() {
        // Sticky, like the logout event, so the add-car request outlives this activity for a later
        // subscriber.
        EventBus.getDefault().postSticky(new AddCarEvent());
        finishActivity();
    }

}
