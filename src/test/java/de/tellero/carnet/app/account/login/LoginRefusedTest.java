/*
 * Runs the login screen against a VztBackend that is started before and stopped after each test,
 * and checks what the app and the back end record when a login is refused. Each test opens the
 * login through SignedIn. It then either submits the web form with a PIN other than
 * VehicleGateway.PIN or hands the form's WebViewClient a callback URL itself. The assertions read
 * both sides: the app's AccountManager_ state and fragments, and the back end's login counters and
 * request log. tearDown closes the activity before it stops the back end.
 */
package de.tellero.carnet.app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity_;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Logins the back end refuses: a wrong password keeps the form; a callback whose code it doesn't know signs no one in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoginRefusedTest {
    /**
     * Set anew in setUp for each test, and read in tearDown after the test has run.
     */
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        backend.stop();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheFormStays() throws Exception {
        main = SignedIn.openLoginController();
        // "9999" is not VehicleGateway.PIN, and the test expects the submit helper to return null
        // for a login the form refuses.
        assertNull(SignedIn.submitLoginForm(main.get(), VehicleGateway.USER + "@example.com", "9999"));
        assertEquals(1, backend.identity().failedLogins());
        assertFalse(AccountManager_.getInstance_(main.get()).isUserLoggedIn());
        // The login container fragment is still attached under its tag, so the app stays on the
        // login instead of moving on to the main screen.
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag(LoginContainerFragment.TAG));
        // A refusal at the form means the app never asks the identity token endpoint, unlike the
        // callback case below.
        assertFalse(backend.requests().contains("POST /identity/as/token.oauth2"));
    }

    @Test
    public void rightPasswordAfterARefusedOneSignsInWithTheCar() throws Exception {
        main = SignedIn.openLoginController();
        // The same refused submit as above comes first, so the second submit shows that the form
        // still accepts a login on the same screen.
        assertNull(SignedIn.submitLoginForm(main.get(), VehicleGateway.USER + "@example.com", "9999"));
        assertNotNull(SignedIn.submitLoginForm(main.get(), VehicleGateway.USER + "@example.com", VehicleGateway.PIN));
        // The login goes on after the submit returns, so the VIN is read only once
        // SignedIn.waitForLogin has returned.
        SignedIn.waitForLogin(main.get());
        assertEquals(VehicleGateway.VIN, SignedIn.currentVin(main.get()));
    }

    @Test
    public void callbackWithAnUnknownCodeSignsNoOneInAndReloadsTheForm() throws Exception {
        main = SignedIn.openLoginController();
        WebView form = SignedIn.loginForm(main.get());
        // The URL is taken before the callback so the test can compare it afterwards.
        String formUrl = shadowOf(form).getLastLoadedUrl();
        // This calls the client's URL hook directly, as the web view would on a redirect to the
        // oauth callback, with a code the back end never issued.
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, "oauth://oauth-callback/?code=not-issued");
        ViewGroup notifications = main.get().findViewById(R.id.notificationContainer);
        // The rejection shows as a view added to the notification container, so the test waits for
        // its first child before looking up the text.
        SignedIn.waitFor(() -> notifications.getChildCount() > 0);
        ArrayList<View> shown = new ArrayList<>();
        notifications.findViewsWithText(shown, main.get().getString(R.string.MSG_Short_BERejected), View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the app tells the login was rejected", shown.isEmpty());
        // The app did try to trade the code at the identity token endpoint; the back end refused
        // it there.
        assertTrue(backend.requests().contains("POST /identity/as/token.oauth2"));
        assertFalse(AccountManager_.getInstance_(main.get()).isUserLoggedIn());
        // The last loaded URL equals the one taken before the callback, so the form again points
        // at the login page.
        assertEquals(formUrl, shadowOf(form).getLastLoadedUrl());
        // The refused code stops the login before its second token exchange.
        assertFalse(backend.requests().contains("POST /mbbcoauth/mbbcoauth/mobile/oauth2/v1/token"));
    }
}
