/*
 * A slimmer splash that ends by opening OldCnMainActivity_ and finishing. In debug builds with
 * Play services available it leaves at once; otherwise init either shows the login splash full
 * screen or opens the main screen. isGooglePlayServicesAvailable stores an error string and a
 * resolution intent as side effects, and onHelpClicked later sends that intent.
 */
package de.tellero.carnet.oldapp.splash;

import android.app.PendingIntent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.account.login.ui.LoginSplashScreen;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;

public class SplashScreenNewActivity extends AppCompatActivity {
    private String error;
    /**
     * Set by isGooglePlayServicesAvailable only for user-resolvable failures; null otherwise.
     */
    private PendingIntent pendingIntent;

    TextView tvHelp;
    TextView tvError;
    RelativeLayout errorLayout;
    ImageView ivLogo;
    LoginSplashScreen loginSplashScreen;

    void init() {
        // The availability check runs only in debug builds, because && short-circuits; in release
        // builds pendingIntent and error keep their previous values.
        if (BuildConfig.DEBUG && isGooglePlayServicesAvailable()) {
            OldCnMainActivity_.intent(this).start();
            finish();
            return;
        }

        boolean loggedIn = false;

        if (loggedIn) {
            ivLogo.setVisibility(View.GONE); // only if user logged in
            loginSplashScreen.setVisibility(View.VISIBLE); // only if user logged in
            setStatusBarInvisible();
        } else {
            startMainActivity();
        }
    }

    /**
     * API 16 and later use system UI flags that lay the content out behind a hidden status bar;
     * older versions fall back to the window fullscreen flag.
     */
    void setStatusBarInvisible() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    void startMainActivity() {
        OldCnMainActivity_.intent(this).start();
        finish();
    }

    void onHelpClicked() {
        // Does nothing when no resolution intent exists; a failing send is ignored but the
        // activity still finishes.
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (Exception e) {
                // do nothing
            }
            finish();
        }
    }

    public boolean isGooglePlayServicesAvailable() {
        // Both fields are cleared first so a result from an earlier call never survives a later
        // check.
        pendingIntent = null;
        error = null;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                error = googleApiAvailability.getErrorString(status);
                pendingIntent = googleApiAvailability.getErrorResolutionPendingIntent(this, new ConnectionResult(status));
            }
            return false;
        }
        return true;
    }
}
