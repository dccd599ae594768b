/*
 * Signs the legacy user in on a fresh local backend and drives the app's registration-code screens
 * to pair the phone with the car. The shared `submit` helper picks the text-message method, types
 * a code and sends it. One test gives the gateway's code and checks the login state, the saved
 * user, the gateway's paired-device list, the garage list and the stored certificate. The other
 * gives an unknown code and checks that the error text shows and nothing is paired. Each test gets
 * its own backend and activity from `@Before`, and `@After` tears both down.
 */
package de.tellero.carnet.oldapp.account.login;

import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import android.widget.EditText;
import android.widget.ListView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.OldAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Collections;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Pairing the phone with the legacy user's car by the registration code, after the first login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldPairingTest {
    /**
     * Started anew for each test, so paired devices from one test never reach the next.
     */
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;
    /**
     * The activity that `screen` controls, kept apart so the helpers and lambdas can read its
     * views directly.
     */
    private OldCnMainActivity_ main;

    @Before
    public void signInUnpaired() throws Exception {
        // The backend has to run before the session opens, because sign-in talks to it at once.
        backend = LocalBackend.start(0);
        screen = OldSession.open();
        main = screen.get();
        // Signs in without pairing, so every test begins at the registration-method screen.
        OldSession.signIn(main, VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
    }

    @After
    public void stopBackend() {
        // The activity is closed before the backend stops, and the static fixed URL host is
        // cleared last so the next test does not inherit it.
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** The user's finger picks the code by text message, has it sent, and submits the code typed in. */
    private void submit(String code) throws InterruptedException {
        View registration = main.findViewById(R.id.choose_registration_method_linearlayout);
        // The registration screens appear only after the sign-in answer, so each step waits for
        // its layout to become visible before tapping.
        LegacyRun.waitFor(() -> registration.getVisibility() == View.VISIBLE);
        Finger.tap(main.findViewById(R.id.choose_registration_method_message_linearlayout));
        Finger.tap(main.findViewById(R.id.choose_registration_method_button));
        View enter = main.findViewById(R.id.enter_registration_code_linearlayout);
        LegacyRun.waitFor(() -> enter.getVisibility() == View.VISIBLE);
        ((EditText) main.findViewById(R.id.enter_registration_code_edittext)).setText(code);
        Finger.tap(main.findViewById(R.id.submit_registration_code_button));
    }

    @Test
    public void registrationCodePairsThePhoneAndOpensTheGarage() throws Exception {
        submit(VehicleGateway.REGISTRATION_CODE);
        // The list view is null until the garage screen is inflated, so the null check must come
        // before the count.
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) != null
                && ((ListView) main.findViewById(R.id.vehicleListView)).getCount() > 0);

        assertTrue(AppUserManager.getInstance().isLogin());
        // The login data and the saved user must carry the same car HTDID, which shows that the
        // pairing answer reached both stores.
        assertEquals("HTDID-CU-0003", AppUserManager.getInstance().getLoginUserData().getHtdid());
        User saved = AppUserManager.getInstance().getUser(VehicleGateway.LEGACY_USER);
        // An `isPairing` value of 1 marks the stored user as paired.
        assertEquals(1, saved.getIsPairing());
        assertEquals("HTDID-CU-0003", saved.getCarHtdid());
        // The gateway's side must hold exactly one device for the user, named with the app's
        // device name.
        assertEquals(Collections.singletonList(OldAppInfo.APP_DEVICE_NAME), backend.gateway().pairedDevices(VehicleGateway.LEGACY_USER));
        ListView garage = main.findViewById(R.id.vehicleListView);
        assertEquals(VehicleGateway.LEGACY_VIN, ((VehicleMetadata) garage.getItemAtPosition(0)).getVin());
        // the phone holds the gateway's certificate for the user, which the alert and trip requests send
        assertNotNull(SharedPreferencesHelper.getInstance().getSharedPreference(VehicleGateway.LEGACY_USER + "cert", null));
    }

    @Test
    public void wrongRegistrationCodeIsRefused() throws Exception {
        // The error view is looked up before submitting so the wait below can watch that same view
        // object.
        View error = main.findViewById(R.id.errorTextView);
        // A code the gateway does not know.
        submit("REG-9999");
        LegacyRun.waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(main.getString(R.string.error_registration_code), ((TextView) error).getText().toString());
        // A refused code must leave the user logged out and no device paired on the gateway.
        assertFalse(AppUserManager.getInstance().isLogin());
        assertTrue(backend.gateway().pairedDevices(VehicleGateway.LEGACY_USER).isEmpty());
    }
}
