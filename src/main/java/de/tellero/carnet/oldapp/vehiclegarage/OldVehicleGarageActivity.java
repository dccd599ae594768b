/*
 * Shows the old app's vehicle selection screen and handles leaving it. initUser shows the demo
 * garage view in demo mode. Otherwise it binds the garage view to the current user, shows or hides
 * the add-vehicle button from ModApp.LoginType, and makes the button and its text open a web page.
 * The toolbar is set up by posting an event on the default EventBus, and its clicks come back to
 * the subscribers here. Every exit goes through finishActivity.
 */
package de.tellero.carnet.oldapp.vehiclegarage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.oldapp.account.login.event.AccountLoginProcess;
import de.tellero.carnet.oldapp.account.login.ui.VehicleGarageDemoView;
import de.tellero.carnet.oldapp.account.login.ui.VehicleGarageView;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.events.LogoutEvent;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldVehicleGarageActivity extends BaseActivity {

    private static final String TAG = OldVehicleGarageActivity.class.getSimpleName();

	VehicleGarageView vehicleGarageView;

	VehicleGarageDemoView vehicleGarageDemoView;

	LinearLayout btnAddNewVehicle;
	
	TextView tvAddNewElement;

	AccountManager accountManager;

	Demonstrator demonstrator;
	
	DataSyncManager dataSyncManager;
	
	protected AppPreferences_ preferences;
		
	/**
	 * Requests a back arrow, the car-selection title and a logout button; clicks on the arrow and
	 * the logout button arrive as the BurgerBackArrowClickEvent and LogoutButtonClickEvent handled
	 * below.
	 */
	@Override
	protected void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
																					.showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
																					.showTitle(getString(R.string.Login_Title_CarSelection))
																					.showLogoutButton();
		EventBus.getDefault().post(configureToolbarElementsEvent);
	}

	/**
	 * Sends system back through finishActivity so it gets the same slide-out animation as the
	 * toolbar arrow.
	 */
	@Override
	public void onBackPressed() {
		finishActivity();
	}

	/**
	 * Reads demonstrator, accountManager and the four view fields, so all of them must be set
	 * before this runs.
	 */
	void initUser() {
        L.v("initUser");
		if (demonstrator.isInDemoMode()) {
            L.v("- demo mode!");
			vehicleGarageDemoView.init();
			vehicleGarageDemoView.setVisibility(View.VISIBLE);
		} else {
			vehicleGarageView.bind(accountManager.getCurrentUser());
			vehicleGarageView.setVisibility(View.VISIBLE);
		}
		
		// login type 2 hides the option to add a vehicle
		if (ModApp.LoginType == 2) {
			btnAddNewVehicle.setVisibility(LinearLayout.GONE);
		}else {
			btnAddNewVehicle.setVisibility(LinearLayout.VISIBLE);
		}
		// Both listeners open the same address with ACTION_VIEW; the text's listener is set
		// whatever LoginType is, so change both together.
		btnAddNewVehicle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

		        Uri uri = Uri.parse("http://vehicle-portal.example/CarNet");
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(intent);
				
			}
		});
		tvAddNewElement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

		        Uri uri = Uri.parse("http://vehicle-portal.example/CarNet");
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(intent);
				
			}
		});
	}

	@Subscribe
	public void onEvent(ToolbarEvent.BurgerBackArrowClickEvent burgerBackArrowClickEvent) {
		finishActivity();
	}

	/**
	 * postSticky keeps the LogoutEvent for subscribers that register after it is posted; the
	 * autologinoldapp flag is switched off with apply, which writes asynchronously.
	 */
	@Subscribe
	public void onEvent(ToolbarEvent.LogoutButtonClickEvent event) {
		EventBus.getDefault().postSticky(new LogoutEvent(false));
		preferences.edit().autologinoldapp().put(false).apply();
		finishActivity();
	}

	/**
	 * Runs on the main thread because it rebuilds the toolbar and finishes the activity.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AccountLoginProcess.VehicleSwitchedEvent event) {
        updateToolbar();
		finishActivity();
	}

	/**
	 * overridePendingTransition has to follow finish directly for this exit animation to replace
	 * the default one.
	 */
	private void finishActivity() {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
