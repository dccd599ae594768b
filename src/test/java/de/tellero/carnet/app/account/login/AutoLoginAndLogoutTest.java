/*
 * Checks the start-up auto-login and the logout with Robolectric against the backend from
 * SignedIn.backend(). A first sign-in stores the tokens in AppPreferences_. A later start builds
 * SplashScreenNewActivity_ from the launcher intent and then follows the intent it started for
 * CnMainActivity_. backend.identity().logins() counts form logins, so an unchanged count shows
 * that a start used the stored tokens. The field other holds whichever extra controller is in
 * play, splash or garage, and tearDown closes it before main.
 */
package de.tellero.carnet.app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.splash.SplashScreenNewActivity_;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageActivity_;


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
import org.robolectric.shadows.ShadowLooper;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The next start logs the stored account in by itself (the tokens the login kept, no form); logging out from
 * the car selection forgets them and shows the login again, and the next start then signs no one in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AutoLoginAndLogoutTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;
    private ActivityController<?> other;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(other);
        SignedIn.close(main);
        backend.stop();
    }

    @Test
    public void nextStartSignsTheStoredAccountInWithItsTokens() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ first = main.get();
        // The token is read straight after the first sign-in so that the backend can later be
        // asked whose token it is.
        String token = new AppPreferences_(first).access_token().get();

        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent makes the splash start the way a tap on the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        other = Robolectric.buildActivity(SplashScreenNewActivity_.class, launch).setup();
        Intent next = SignedIn.nextStarted(CnMainActivity_.class);
        assertNotNull("the splash opens the main screen", next);
        // the splash may open it on an event the first login left before its own login is through
        SignedIn.waitFor(() -> AccountManager_.getInstance_(first).isUserLoggedIn());

        // The only form login is the first sign-in, so the second start got in with the stored
        // tokens.
        assertEquals("no second form login", 1, backend.identity().logins());
        assertEquals(VehicleGateway.USER, backend.identity().userOf(token));
        assertTrue(AccountManager_.getInstance_(first).isUserLoggedIn());
        assertEquals(VehicleGateway.VIN, AccountManager_.getInstance_(first).getCurrentVehicle().getVin());
    }

    /** Taps the car selection's logout and waits until no one is signed in. */
    private void logOutFromTheCarSelection() throws Exception {
        // The vehicle icon only asks for the garage; its activity is built here from the captured
        // intent.
        main.get().findViewById(R.id.toolbarVehicleIcon).performClick();
        Intent garageIntent = SignedIn.nextStarted(VehicleGarageActivity_.class);
        ActivityController<VehicleGarageActivity_> garage = Robolectric.buildActivity(VehicleGarageActivity_.class, garageIntent);
        other = garage;
        // main is paused before the garage is set up and resumed after it closes, matching one
        // activity shown over the other.
        main.pause();
        garage.setup();
        // The garage's right toolbar button logs out and finishes the garage.
        garage.get().findViewById(R.id.toolbarButtonRight).performClick();
        assertTrue(garage.get().isFinishing());
        SignedIn.close(garage);
        main.resume();
        // The logout ends asynchronously, so the test waits for it before checking anything.
        SignedIn.waitFor(() -> !AccountManager_.getInstance_(main.get()).isUserLoggedIn());
    }

    @Test
    public void logoutFromTheCarSelectionForgetsTheTokensAndShowsTheLogin() throws Exception {
        main = SignedIn.signInController();
        AppPreferences_ preferences = new AppPreferences_(main.get());
        String token = preferences.access_token().get();
        String refreshToken = preferences.refresh_token().get();
        logOutFromTheCarSelection();

        assertFalse(AccountManager_.getInstance_(main.get()).isUserLoggedIn());
        // The tokens only have to differ from the ones stored before; cleared or replaced, the old
        // ones are gone.
        assertNotEquals(token, preferences.access_token().get());
        assertNotEquals(refreshToken, preferences.refresh_token().get());
        assertNotNull("the login shows again", main.get().getSupportFragmentManager().findFragmentByTag(LoginContainerFragment.TAG));
    }

    @Test
    public void nextStartAfterLogoutSignsNoOneInAndOffersTheLogin() throws Exception {
        main = SignedIn.signInController();
        logOutFromTheCarSelection();
        ShadowLooper.idleMainLooper(); // what the logout posted to the screen runs before the user leaves it
        // The old main screen is closed before the new start, so only the new one is running.
        SignedIn.close(main);
        Application app = RuntimeEnvironment.getApplication();
        other = Robolectric.buildActivity(SplashScreenNewActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // main now holds the new controller, so tearDown closes this one and not the one already
        // closed.
        main = Robolectric.buildActivity(CnMainActivity_.class, SignedIn.nextStarted(CnMainActivity_.class)).setup();
        TextView login = main.get().findViewById(R.id.toolbarButtonRight);
        SignedIn.waitFor(() -> login.getVisibility() == View.VISIBLE && main.get().getString(R.string.Login_BTN_Topbar_Login).contentEquals(login.getText()));
        assertFalse(AccountManager_.getInstance_(main.get()).isUserLoggedIn());
        assertEquals(main.get().getString(R.string.Login_BTN_Topbar_Login), login.getText().toString());
        // the login the button opens lists the account for its password
        login.performClick();
        // One entry in the list: the logged-out account is still offered, only without its
        // session.
        SignedIn.waitFor(() -> main.get().findViewById(R.id.listLoggedInUsersLayout) != null
                && ((ViewGroup) main.get().findViewById(R.id.listLoggedInUsersLayout)).getChildCount() == 1);
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.listLoggedInUsersLayout)).getChildCount());
        assertFalse(AccountManager_.getInstance_(main.get()).isUserLoggedIn());
        // Showing the account needs no form login, so the count stays at the first sign-in's one.
        assertEquals("no login without the user", 1, backend.identity().logins());
    }
}
