package de.tellero.carnet.app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.account.login.ui.AccountView;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageActivity_;
import de.tellero.carnet.swith.SwithActivity1_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Several accounts: after a logout the login lists the accounts used before; picking one opens its form, ready for its password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class KnownAccountsTest {
    private static final String EMAIL = VehicleGateway.USER + "@example.com";
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;
    private ActivityController<VehicleGarageActivity_> garage;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(garage);
        SignedIn.close(main);
        backend.stop();
    }

    /** Signs in, logs out from the vehicle garage and waits for the login's list of known accounts. */
    private ViewGroup knownAccountsAfterLogout() throws Exception {
        main = SignedIn.signInController();
        main.get().findViewById(R.id.toolbarVehicleIcon).performClick();
        garage = Robolectric.buildActivity(VehicleGarageActivity_.class, SignedIn.nextStarted(VehicleGarageActivity_.class));
        main.pause();
        garage.setup();
        garage.get().findViewById(R.id.toolbarButtonRight).performClick();
        SignedIn.close(garage);
        main.resume();
        SignedIn.waitFor(() -> main.get().findViewById(R.id.listLoggedInUsersLayout) != null
                && ((ViewGroup) main.get().findViewById(R.id.listLoggedInUsersLayout)).getChildCount() > 0);
        return main.get().findViewById(R.id.listLoggedInUsersLayout);
    }

    @Test
    public void accountUsedBeforeSignsInAgainFromTheList() throws Exception {
        ViewGroup accounts = knownAccountsAfterLogout();
        assertEquals(1, accounts.getChildCount());
        AccountView account = (AccountView) accounts.getChildAt(0);
        assertTrue(((TextView) account.findViewById(R.id.tvUserName)).getText().toString().startsWith(EMAIL));

        // the user's finger on the account's name
        Finger.tap(account.findViewById(R.id.tvUserName));
        SignedIn.waitFor(() -> shadowOf(SignedIn.loginForm(main.get())).getLastLoadedUrl().contains("email="));
        assertEquals(EMAIL, Uri.parse(shadowOf(SignedIn.loginForm(main.get())).getLastLoadedUrl()).getQueryParameter("email"));

        // auto-login stays on from the first login: off, it tells when this one has stored the user
        new AppPreferences_(main.get()).autologinnewapp().put(false);
        assertNotNull(SignedIn.submitLoginForm(main.get(), EMAIL, VehicleGateway.PIN));
        // signed in again with the car (the login runs to its end: vehicles, profile, the car selected)
        SignedIn.waitForLogin(main.get());
        assertTrue(AccountManager_.getInstance_(main.get()).isUserLoggedIn());
        assertEquals(VehicleGateway.VIN, AccountManager_.getInstance_(main.get()).getCurrentVehicle().getVin());
        assertEquals(2, backend.identity().logins());
    }

    @Test
    public void storedAccountIsRemovedAfterTheConfirmation() throws Exception {
        ViewGroup accounts = knownAccountsAfterLogout();
        // the user's finger on the account's "Remove", then on the question's "Delete"
        Finger.tap(accounts.getChildAt(0).findViewById(R.id.btnDeleteAccount));
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(LegacyRun.findText(question.getWindow().getDecorView(), main.get().getString(R.string.Login_PopUp_Question_Delete)).isShown());
        Finger.tap(question.findViewById(R.id.btOk));
        // the last stored account gone, the app starts anew at its first screen
        SignedIn.waitFor(() -> main.get().isFinishing());
        assertNotNull(SignedIn.nextStarted(SwithActivity1_.class));
        assertFalse(AccountManager_.getInstance_(main.get()).hasKnownUsers());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
