/*
 * Tests the legacy login screen against a local backend. Before each test, OldSession.open seeds
 * the known legacy account and brings up the login screen. The tests type into the user id and PIN
 * fields, press the login button, and wait until a view changes. They then check AppUserManager's
 * static account state, the app's preferences and what the backend recorded. After each test,
 * OldSession.close resets that static state even when no screen exists, and the backend stops. The
 * notice and collect helpers gather the texts the in-app notification area shows.
 */
package de.tellero.carnet.oldapp.account.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

import java.util.ArrayList;
import java.util.List;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The legacy login: user id and PIN, the user's vehicle list, pairing by registration code, and the
 * vehicle garage a user who paired this phone before signs in to.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldLoginTest {
    /**
     * Started afresh for each test and stopped after it.
     */
    private VztBackend backend;
    /**
     * Replaced when a test reopens the app, so tearDown closes the screen that is current.
     */
    private ActivityController<OldCnMainActivity_> screen;
    private OldCnMainActivity_ main;

    @Before
    public void openLegacyLogin() throws Exception {
        backend = LocalBackend.start(0);
        // No runtime permissions granted here.
        screen = OldSession.open();
        main = screen.get();
    }

    @After
    public void stopBackend() {
        // Safe to call with a null screen, and it also clears the static login state and the
        // legacy database.
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Types both fields and taps the login button with a finger.
     */
    private void signIn(String user, String pin) {
        OldSession.signIn(main, user, pin);
    }

    @Test
    public void signsInWithUserIdAndPinListsVehiclesAndAsksForRegistrationCode() throws Exception {
        // the known account's user id is filled in
        assertEquals(VehicleGateway.LEGACY_USER, ((EditText) main.findViewById(R.id.old_login_username_edittext)).getText().toString());
        ((EditText) main.findViewById(R.id.old_login_password_edittext)).setText(VehicleGateway.LEGACY_PIN);
        // Clicks without a touch event, unlike the signIn helper.
        main.findViewById(R.id.old_login_button).performClick();
        View registration = main.findViewById(R.id.choose_registration_method_linearlayout);
        // The registration-method panel appears only after a successful first login on this phone,
        // so this waits for the login to finish.
        LegacyRun.waitFor(() -> registration.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, registration.getVisibility());
        assertEquals(1, AppUserManager.getInstance().getAccountList().size());
        // The single account's info carries the VIN of the seeded car.
        assertEquals(VehicleGateway.LEGACY_VIN, AppUserManager.getInstance().getAccountList().get(0).getAccountInfo().getVin());
        assertEquals(VehicleGateway.LEGACY_USER, AppUserManager.getInstance().getLoginUserData().getUserId());

    }

    @Test
    public void theSignedInUsersPinIsNotKeptInTheAppsSettings() throws Exception {
        signIn(VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        View registration = main.findViewById(R.id.choose_registration_method_linearlayout);
        LegacyRun.waitFor(() -> registration.getVisibility() == View.VISIBLE);

        // The app records that the legacy user signs in automatically next time.
        assertTrue(new AppPreferences_(main).autologinoldapp().get());
        // Compares the PIN against every stored preference value, of whatever key.
        assertFalse(new AppPreferences_(main).getSharedPreferences().getAll().containsValue(VehicleGateway.LEGACY_PIN));
    }

    @Test
    public void pairedPhoneSignsInAgainToTheVehicleGarage() throws Exception {
        signIn(VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        OldSession.pair(main, VehicleGateway.REGISTRATION_CODE);
        // The vehicle list appears once pairing has succeeded.
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) != null);
        // the app started again: the known accounts (the paired user's row among them), the legacy account
        screen = OldSession.reopen(screen);
        main = screen.get();
        signIn(VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        // The list view can exist before its adapter holds the car, so the wait also requires a
        // count above zero.
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) != null
                && ((ListView) main.findViewById(R.id.vehicleListView)).getCount() > 0);
        ListView cars = main.findViewById(R.id.vehicleListView);
        assertTrue(AppUserManager.getInstance().isLogin());
        assertEquals(VehicleGateway.LEGACY_USER, ((TextView) main.findViewById(R.id.userEmail)).getText().toString());
        assertEquals(1, cars.getCount());
        assertEquals(VehicleGateway.LEGACY_VIN, ((VehicleMetadata) cars.getItemAtPosition(0)).getVin());
        // A single paired device shows that the second sign-in did not pair the phone again.
        assertEquals(1, backend.gateway().pairedDevices(VehicleGateway.LEGACY_USER).size());
    }

    @Test
    public void wrongPinIsRefusedWithTheLoginsMessage() throws Exception {
        // A PIN the backend refuses for this user.
        signIn(VehicleGateway.LEGACY_USER, "9999");
        String message = main.getString(R.string.Error_Login_Username);
        // contains on the list needs a text exactly equal to the message.
        LegacyRun.waitFor(() -> notice().contains(message));

        // On failure, the assertion message lists the notice texts that were found.
        assertTrue(notice().toString(), notice().contains(message));
        // A refused login never reaches the registration panel.
        assertEquals(View.GONE, main.findViewById(R.id.choose_registration_method_linearlayout).getVisibility());
        // The account list stays null, as OldSession.close left it before this test.
        assertNull(AppUserManager.getInstance().getAccountList());
    }

    /** The texts of the in-app notice the screen shows. */
    private List<String> notice() {
        // Empty when the screen has no notification container, since collect ignores a null view.
        List<String> texts = new ArrayList<>();
        collect(main.findViewById(R.id.notificationContainer), texts);
        return texts;
    }

    /**
     * Walks depth-first, a parent before its children, and skips TextViews whose text is empty.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop runs only for view groups; any other view ends the walk at that node.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
