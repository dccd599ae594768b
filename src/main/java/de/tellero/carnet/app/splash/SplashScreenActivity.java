/*
 * Decides at launch whether a stored user can be logged in automatically, and otherwise closes
 * itself. init reads the last chosen VIN from private preferences and hands the user and that VIN
 * to AccountManager. The outcome comes back as sticky LoginProcess events over EventBus, which
 * reach this activity only between onResume and onPause. The error, no-vehicle and
 * vehicle-switched events each end in finish(). The help action either fires a Play services
 * resolution intent or opens the portal in a browser.
 */
package de.tellero.carnet.app.splash;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.login.event.LoginProcess;
import de.tellero.carnet.app.login.ui.LoginSplashScreen;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.persistence.UserDAO;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashScreenActivity extends AppCompatActivity {

	ImageView ivLogo;
	TextView tvError;
	RelativeLayout errorLayout;
	TextView tvHelp;

	InAppNotificationManager inAppNotificationManager;
	AccountManager accountManager;
	UserDAO userDAO;
	LoginSplashScreen loginSplashScreen;

	/**
	 * Read by onHelpClicked; while it is null the help action opens the browser instead.
	 */
	private AvailabilityResult availabilityResult;

	/**
	 * sp must be assigned first because autoLogin reads it. The username on ModApp is cleared
	 * after either branch has run, so it is cleared right after the login call is made, not when
	 * the login completes.
	 */
	void init() {
		sp = getSharedPreferences("lastVehicle", MODE_PRIVATE);

		PersistentUser user = userDAO.findUserWithActiveVehicle();
		if (user != null) {
			autoLogin(user);
		} else {
			L.d("No user with active vehicle found.");

			startMainActivityWith4SecondDelay();
		}
		ModApp.getInstance().username = "";
	}

	@Override

	protected void onResume() {
		super.onResume();
		// Registering here also delivers any sticky login event posted while the activity was
		// paused; unregistering in onPause keeps events away from an activity that is not in the
		// foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.SingleVehicleAssignedEvent event) {
		// Removing the sticky event stops it from being delivered again on the next register, for
		// example after returning from the background. The splash view then shows loading for this
		// vehicle while AccountManager completes the login.
		EventBus.getDefault().removeStickyEvent(event);
		VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
		loginSplashScreen.setDataLoadingState(vehicleMetadata);
		accountManager.finishLoginRequest(vehicleMetadata);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.LoginErrorEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		loginSplashScreen.setVisibility(View.GONE);
		// Posted sticky so that subscribers which register after this activity has finished still
		// receive the logout.
		EventBus.getDefault().postSticky(new LogoutEvent(false));
		startMainActivity();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.NoVehiclesAssignedEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		// Handled the same way as a login error.
		loginSplashScreen.setVisibility(View.GONE);
		EventBus.getDefault().postSticky(new LogoutEvent(false));
		startMainActivity();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		startMainActivity();
	}

	/**
	 * Not sticky, so notifications posted while the activity is paused are not delivered here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(InAppNotification inAppNotification) {
		inAppNotificationManager.addNotification(inAppNotification);
	}

	SharedPreferences sp;

	void autoLogin(PersistentUser user) {
		// VIN of the last chosen vehicle, or "" when none was stored; "" selects the user's active
		// vehicle instead.
		String lastVehicle = sp.getString("lastVehicle", "");
		Log.e(getClass().getSimpleName() + " lastVehicleLog", "lastVehicle==" + lastVehicle);
		final PersistentVehicleMetadata activeVehicle;
		if (!TextUtils.isEmpty(lastVehicle)) {
			activeVehicle = user.getVehicleByVin(lastVehicle);
		} else {
			activeVehicle = user.getActiveVehicle();
		}


		// Without a vehicle no login is attempted and the activity closes.
		if (activeVehicle != null) {
			L.d("Found user '%s' with active vehicle with vin '%s'", user.getEmail(), activeVehicle.getVin());
			ivLogo.setVisibility(View.GONE);
			loginSplashScreen.setConnectingState();
			loginSplashScreen.setVisibility(View.VISIBLE);
			// The outcome is not returned here; it arrives as one of the LoginProcess events
			// handled above.
			accountManager.autoLogin(user, activeVehicle.getVin());
		} else {
			L.w("Active user '%s' does not return active vehicle.",
					  user.getEmail());
			startMainActivityWith4SecondDelay();
		}
	}

	void startMainActivityWith4SecondDelay() {

		startMainActivity();
	}

	void startMainActivity() {
		// Only finishes this activity; no Intent is started here.
		finish();
	}

	/**
	 * Both branches hand off to another screen and then finish the activity.
	 */
	void onHelpClicked() {
		if (availabilityResult != null) {

			availabilityResult.sendPendingIntent();

			finish();
		} else {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CarnetPortalURL)));
			startActivity(browserIntent);
			finish();
		}

	}

	/**
	 * Starts from an available result, and any code other than SUCCESS marks it unavailable. Only
	 * a user-resolvable code replaces the default message and sets a resolution intent; for other
	 * codes resolutionPendingIntent stays null.
	 */
	private AvailabilityResult checkGooglePlayServicesAvailability() {
		AvailabilityResult result = new AvailabilityResult();
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int serviceCode = googleAPI.isGooglePlayServicesAvailable(this);
		if (serviceCode != ConnectionResult.SUCCESS) {

			if (googleAPI.isUserResolvableError(serviceCode)) {
				result.errorMessage = googleAPI.getErrorString(serviceCode);
				result.resolutionPendingIntent = googleAPI.
						getErrorResolutionPendingIntent(this,
														new ConnectionResult(serviceCode)

						);

			}
			result.available = false;
		}
		return result;
	}

	/**
	 * Inner, non-static class: the errorMessage initializer calls the outer activity's getString,
	 * so each instance needs the activity.
	 */
	private class AvailabilityResult {
		private boolean available = true;
		private String errorMessage = getString(R.string.Login_Text_GooglePlay);
		private PendingIntent resolutionPendingIntent;


		private void sendPendingIntent() {
			try {
				// Any exception from send, such as a canceled intent, is caught and dropped, so
				// onHelpClicked still reaches finish().
				resolutionPendingIntent.send();
			} catch (Exception e) {
			}
		}
	}
}
