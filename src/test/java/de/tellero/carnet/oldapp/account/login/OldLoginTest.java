package de.tellero.carnet.oldapp.account.login;

import android.view.View;
import android.widget.EditText;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The legacy login: user id and PIN, the user's vehicle list, pairing by registration code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldLoginTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;
    private OldCnMainActivity_ main;

    @Before
    public void openLegacyLogin() throws Exception {
        backend = LocalBackend.start(0);
        ModApp.LoginType = 2;
        ModApp.setAppUserName(null);
        AppUserManager.getInstance().setAccountList(null);
        screen = Robolectric.buildActivity(OldCnMainActivity_.class).setup();
        main = screen.get();
    }

    @After
    public void stopBackend() {
        screen.pause().stop().destroy();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
        ModApp.LoginType = 0;
        ModApp.setAppUserName(null);
        AppUserManager.getInstance().setAccountList(null);
    }

    private void signIn(String user, String pin) throws InterruptedException {
        ((EditText) main.findViewById(R.id.old_login_username_edittext)).setText(user);
        ((EditText) main.findViewById(R.id.old_login_password_edittext)).setText(pin);
        main.findViewById(R.id.old_login_button).performClick();
    }

    @Test
    public void signsInWithUserIdAndPinListsVehiclesAndAsksForRegistrationCode() throws Exception {
        signIn(VehicleGateway.USER, VehicleGateway.PIN);
        View registration = main.findViewById(R.id.choose_registration_method_linearlayout);
        LegacyRun.waitFor(() -> registration.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, registration.getVisibility());
        assertEquals(1, AppUserManager.getInstance().getAccountList().size());
        assertEquals(VehicleGateway.VIN, AppUserManager.getInstance().getAccountList().get(0).getAccountInfo().getVin());
        assertEquals(VehicleGateway.USER, AppUserManager.getInstance().getLoginUserData().getUserId());

        ((EditText) main.findViewById(R.id.enter_registration_code_edittext)).setText(VehicleGateway.REGISTRATION_CODE);
        main.findViewById(R.id.submit_registration_code_button).performClick();
        LegacyRun.waitFor(() -> backend.requests().contains("POST /HTIWebGateway/Gateway/MobileDeviceRegisterPairingService"));
        assertTrue(backend.requests().contains("POST /HTIWebGateway/Gateway/MobileDeviceRegisterPairingService"));
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        signIn(VehicleGateway.USER, "9999");
        LegacyRun.waitFor(() -> VehicleGateway.USER.equals(ModApp.getAppUserName()));

        assertEquals(VehicleGateway.USER, ModApp.getAppUserName());
        assertEquals(View.GONE, main.findViewById(R.id.choose_registration_method_linearlayout).getVisibility());
        assertNull(AppUserManager.getInstance().getAccountList());
        assertEquals(1, backend.requests().size());
    }
}
