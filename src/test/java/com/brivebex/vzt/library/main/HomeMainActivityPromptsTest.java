/*
 * Checks the prompts a signed-in home shows across two starts. With the back-end's latest version
 * set higher, the first sign-in starts the legal disclaimer screen, which is accepted before the
 * home is closed. The app is then relaunched through the splash, which opens the home signed in.
 * The test polls the shown dialogs until a VersionUpdateDialog appears, then reads its version,
 * size and change text and the home's update badge. The application is created lazily, and
 * tearDown closes both controllers, stops the back-end and clears NIBusinessConstant's fixed URL
 * host.
 */
package com.brivebex.vzt.library.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.version.LegalDisclaimerUpdateDialog;
import com.brivebex.vzt.library.version.VersionUpdateDialog;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Disclaimer and update prompts: a new user's home asks for the terms first; at the next start it offers the newer version. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HomeMainActivityPromptsTest {
    private VztBackend backend;
    private ActivityController<SplashScreenNewActivity_> splash;
    private ActivityController<HomeMainActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() {
        SignedIn.close(home); // its screen stops hearing the app's events
        SignedIn.close(splash);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void theDisclaimerComesFirstThenTheNewerVersionIsOffered() throws Exception {
        // Set before signing in, so the back-end already reports this version when the app asks at
        // the next start.
        backend.setLatestVersion("V095.0");
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity first = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // A non-null intent shows the disclaimer was asked for at the first start.
        Intent terms = HomeScreen.started(first, LegalDisclaimerUpdateDialog.class);
        assertNotNull(terms);
        Robolectric.buildActivity(LegalDisclaimerUpdateDialog.class, terms).setup().get().findViewById(R.id.btn_accept).performClick();
        HomeScreen.close();

        Application app = RuntimeEnvironment.getApplication();
        splash = Robolectric.buildActivity(SplashScreenNewActivity_.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        home = Robolectric.buildActivity(HomeMainActivity.class, HomeScreen.started(splash.get(), HomeMainActivity.class)).setup();
        HomeMainActivity activity = home.get();
        // A one-slot array lets the polling lambda record the dialog it finds.
        Dialog[] offer = new Dialog[1];
        MainLoop.waitFor(() -> {
            // Each poll scans all dialogs shown so far and keeps the last VersionUpdateDialog
            // among them.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof VersionUpdateDialog) {
                    offer[0] = dialog;
                }
            }
            return offer[0] != null;
        });

        assertNotNull(offer[0]);
        // The home also shows its update badge next to the offer.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_need_update).getVisibility());
        assertTrue(((TextView) offer[0].findViewById(R.id.tv_last_version)).getText().toString().contains("V095.0"));
        // the size and the changes of the offered version
        assertEquals(app.getString(R.string.VZT_UR_Popup_Desc_Size, "25.3 MB"), ((TextView) offer[0].findViewById(R.id.tv_apk_size)).getText().toString());
        // The change notes only need to be non-empty; their text is not checked.
        assertTrue(((TextView) offer[0].findViewById(R.id.tv_update_content)).getText().length() > 0);
    }
}
