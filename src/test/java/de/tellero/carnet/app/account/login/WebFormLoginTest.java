package de.tellero.carnet.app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Login: the web form the app shows, filled in with the test account (on a phone without a screen lock, after the
 * app's warning, continued by finger); the app keeps the stand-in's tokens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WebFormLoginTest {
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
    public void testAccountSignsInThroughTheWebForm() throws Exception {
        main = SignedIn.openLoginController();
        // a phone without a screen lock: the app warns before the login goes on, and the user continues
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(false);
        SignedIn.submitLoginForm(main.get(), VehicleGateway.USER + "@example.com", VehicleGateway.PIN);
        String title = main.get().getString(R.string.Login_PopUpTitle_PWStorage);
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && !shown(title).isEmpty() && shown(title).get(0).getWidth() > 0);
        for (int text : new int[] {R.string.Login_PopUp_PWStorage_And, R.string.Overall_BTN_Device_Settings, R.string.Overall_BTN_Cancel}) {
            assertTrue(main.get().getString(text), shown(main.get().getString(text)).get(0).getWidth() > 0);
        }
        Finger.tap(shown(main.get().getString(R.string.Login_BTN_Continue)).get(0));
        SignedIn.waitForLogin(main.get());
        AccountManager_ accounts = AccountManager_.getInstance_(main.get());
        assertTrue(accounts.isUserLoggedIn());
        assertEquals(VehicleGateway.VIN, accounts.getCurrentVehicle().getVin());
        assertEquals(1, backend.identity().logins());
        // the login screens are gone: the main screen shows the car
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag(LoginContainerFragment.TAG));
        String token = new AppPreferences_(main.get()).access_token().get();
        assertEquals(VehicleGateway.USER, backend.identity().userOf("Bearer " + token));
    }

    @Test
    public void backWhileTheLoginShowsTheCarCancelsItWithoutACrash() throws Exception {
        main = SignedIn.openLoginController();
        SignedIn.closeTutorial(main.get());
        SignedIn.submitLoginForm(main.get(), VehicleGateway.USER + "@example.com", VehicleGateway.PIN);
        // the login shows the car it connects to a second before it selects it
        SignedIn.waitFor(this::connectingToTheCar);
        assertTrue(connectingToTheCar());
        // the user leaves the login with back within that second
        main.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag(LoginContainerFragment.TAG));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the login stays cancelled: no one is signed in and no car was selected after it
        AccountManager_ accounts = AccountManager_.getInstance_(main.get());
        assertFalse(accounts.isUserLoggedIn());
        assertNull(SignedIn.currentVin(main.get()));
    }

    @Test
    public void aFailedLoginAfterThePhoneTurnedLoadsTheShownFormAgain() throws Exception {
        main = SignedIn.openLoginController();
        // the phone turns: the login screens are made anew from their saved state
        main.recreate();
        SignedIn.waitFor(() -> SignedIn.loginForm(main.get()) != null && SignedIn.loginForm(main.get()).isShown());
        WebView form = SignedIn.loginForm(main.get());
        // the form has moved on (here to a blank page)
        form.loadUrl("about:blank");
        // the login fails, as the login handler reports it
        EventBus.getDefault().postSticky(new LoginProcess.LoginErrorEvent());
        ShadowLooper.idleMainLooper();
        // the form shown is the one loaded again (hidden while it loads)
        assertTrue(shadowOf(form).getLastLoadedUrl(), shadowOf(form).getLastLoadedUrl().contains("authorization.oauth2"));
        assertEquals(View.GONE, form.getVisibility());
    }

    /** Whether a "connecting to" line with the car shows (the screens hold other, hidden login splashes too). */
    private boolean connectingToTheCar() {
        return connectingShown(main.get().getWindow().getDecorView());
    }

    private static boolean connectingShown(View view) {
        if (view.getId() == R.id.tvConnectingVehicle && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (connectingShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The views of the latest dialog that show the text. */
    private static ArrayList<View> shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void switchingToTheDemoTabClosesTheKeyboard() throws Exception {
        main = SignedIn.openLoginController();
        InputMethodManager keyboard = main.get().getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(SignedIn.loginForm(main.get()), 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
