/*
 * Decides at start-up whether to resume a stored session or go straight to the main screen, and
 * reacts to the login outcome. init looks up the stored user with an active vehicle; if one is
 * found, autoLogin shows the connecting view and hands the user and VIN to AccountManager, whose
 * progress comes back as sticky EventBus events handled here. Each event path ends in
 * startMainActivity, which forwards this activity's intent extras and finishes it.
 * checkGooglePlayServicesAvailability builds an AvailabilityResult; when the field holds one,
 * onHelpClicked sends its resolution intent, otherwise it opens the portal URL.
 */
package de.tellero.carnet.oldapp.splash;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.events.LogoutEvent;
import de.tellero.carnet.oldapp.login.event.LoginProcess;
import de.tellero.carnet.oldapp.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.main.MainActivity_;
import de.tellero.carnet.oldapp.notification.InAppNotificationManager;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.state.persistence.UserDAO;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashScreenActivity extends AppCompatActivity {

    TextView tvHelp;
    TextView tvError;
    RelativeLayout errorLayout;
    ImageView ivLogo;
    LoginSplashScreen loginSplashScreen;

    UserDAO userDAO;
    AccountManager accountManager;
    InAppNotificationManager inAppNotificationManager;
    /**
     * Stays null unless assigned; onHelpClicked chooses its branch by whether this is null.
     */
    private AvailabilityResult availabilityResult;

    /**
     * userDAO must be set before this runs; the autoLogin branch also needs the views and
     * accountManager.
     */
    void init() {
        PersistentUser user = userDAO.findUserWithActiveVehicle();
        if (user != null) {
            autoLogin(user);
        } else {
            L.d("No user with active vehicle found.");
            startMainActivityWith4SecondDelay();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume means sticky login events posted while the activity was paused
        // are delivered as soon as it resumes.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause stops event delivery to this activity while it is
        // paused; non-sticky InAppNotification events sent meanwhile are not received here.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.SingleVehicleAssignedEvent event) {
        // Removing the sticky event first keeps it from being delivered again at the next onResume
        // registration.
        EventBus.getDefault().removeStickyEvent(event);

        VehicleMetadata vehicleMetadata = event.getVehicleMetadata();
        // The splash view shows the data-loading state for this vehicle while AccountManager
        // completes the login with the same metadata.
        loginSplashScreen.setDataLoadingState(vehicleMetadata);
        accountManager.finishLoginRequest(vehicleMetadata);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.LoginErrorEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        loginSplashScreen.setVisibility(View.GONE);
        // The LogoutEvent is posted sticky so a subscriber that registers after this activity has
        // finished still receives it.
        EventBus.getDefault().postSticky(new LogoutEvent(false));
        startMainActivity();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.NoVehiclesAssignedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        loginSplashScreen.setVisibility(View.GONE);
        // Same handling as a login error: hide the splash view, leave a sticky LogoutEvent and
        // open the main screen.
        EventBus.getDefault().postSticky(new LogoutEvent(false));
        startMainActivity();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LoginProcess.VehicleSwitchedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // A vehicle switch posts no logout; the main screen opens directly.
        startMainActivity();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InAppNotification notification) {
        // Not sticky, so only notifications posted while this activity is resumed reach the
        // manager.
        inAppNotificationManager.addNotification(notification);
    }

    void autoLogin(PersistentUser user) {
        //check user singular active vehicle.
        PersistentVehicleMetadata activeVehicle = user.getActiveVehicle();
        if (activeVehicle != null) {
            L.d("Found user '%s' with active vehicle with vin '%s'", user.getEmail(), activeVehicle.getVin());
            // The logo is hidden and the splash view put into its connecting state before
            // AccountManager is called, so the event handlers above can later switch it to loading
            // or hide it.
            ivLogo.setVisibility(View.GONE);
            loginSplashScreen.setConnectingState();
            loginSplashScreen.setVisibility(View.VISIBLE);
            accountManager.autoLogin(user, activeVehicle.getVin());
        } else {
            L.w("Active user '%s' does not return active vehicle.", user.getEmail());
            startMainActivityWith4SecondDelay();
        }

    }

    void startMainActivityWith4SecondDelay() {
        startMainActivity();
    }

    void startMainActivity() {
        // Passing getIntent() as extras carries whatever this activity was launched with into the
        // main screen; finish removes the splash from the back stack.
        MainActivity_.intent(this).extras(getIntent()).start();
        finish();
    }

    void onHelpClicked() {
        if (this.availabilityResult != null) {
            // A resolvable Play services problem is handed to the resolution intent; any exception
            // from send is swallowed and the activity still finishes.
            this.availabilityResult.sendPendingIntent();
            finish();
        } else {
            // Otherwise the portal address from the string resources opens in a viewer app, and
            // the splash finishes.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.CarnetPortalURL)));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Result of the Play services check: it starts as available with the generic Play message, and
     * checkGooglePlayServicesAvailability clears the flag and may replace the message and attach a
     * resolution intent.
     */
    private class AvailabilityResult {
        private boolean available;
        private String errorMessage;
        private PendingIntent resolutionPendingIntent;

        AvailabilityResult() {
            this.available = true;
            this.errorMessage = getString(R.string.Login_Text_GooglePlay);
        }

        private void sendPendingIntent() {
            try {
                this.resolutionPendingIntent.send();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Any status other than SUCCESS marks the result unavailable. Only user-resolvable statuses
     * replace the message with the library's error string and attach a resolution intent; for
     * other failures the default message stays and the intent remains null.
     */
    private AvailabilityResult checkGooglePlayServicesAvailability() {
        AvailabilityResult availabilityResult = new AvailabilityResult();
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(result)) {
                availabilityResult.errorMessage = googleApiAvailability.getErrorString(result);
                availabilityResult.resolutionPendingIntent =
                        googleApiAvailability.getErrorResolutionPendingIntent(this, new ConnectionResult(result));
            }
            availabilityResult.available = false;
        }
        return availabilityResult;
    }
}
