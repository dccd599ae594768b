package de.tellero.carnet.app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.InputMethodManager;

import com.google.android.material.tabs.TabLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Login: the web form the app shows, filled in with the test account; the app keeps the stand-in's tokens. */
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
        main = SignedIn.signInController();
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
