package de.tellero.carnet.oldapp.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The legacy login: user id and PIN, the user's vehicle list, pairing by registration code, and the
 * vehicle garage a user who paired this phone before signs in to.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldLoginTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;
    private OldCnMainActivity_ main;

    @Before
    public void openLegacyLogin() throws Exception {
        backend = LocalBackend.start(0);
        screen = OldSession.open();
        main = screen.get();
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    private void signIn(String user, String pin) {
        OldSession.signIn(main, user, pin);
    }

    @Test
    public void signsInWithUserIdAndPinListsVehiclesAndAsksForRegistrationCode() throws Exception {
        signIn(VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        View registration = main.findViewById(R.id.choose_registration_method_linearlayout);
        LegacyRun.waitFor(() -> registration.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, registration.getVisibility());
        assertEquals(1, AppUserManager.getInstance().getAccountList().size());
        assertEquals(VehicleGateway.LEGACY_VIN, AppUserManager.getInstance().getAccountList().get(0).getAccountInfo().getVin());
        assertEquals(VehicleGateway.LEGACY_USER, AppUserManager.getInstance().getLoginUserData().getUserId());

        ((EditText) main.findViewById(R.id.enter_registration_code_edittext)).setText(VehicleGateway.REGISTRATION_CODE);
        main.findViewById(R.id.submit_registration_code_button).performClick();
        LegacyRun.waitFor(() -> backend.requests().contains("POST /HTIWebGateway/Gateway/MobileDeviceRegisterPairingService"));
        assertTrue(backend.requests().contains("POST /HTIWebGateway/Gateway/MobileDeviceRegisterPairingService"));
    }

    @Test
    public void pairedUserSignsInToVehicleGarage() throws Exception {
        User paired = new User();
        paired.setUserName(VehicleGateway.LEGACY_USER);
        paired.setPwd(VehicleGateway.LEGACY_PIN);
        paired.setIsPairing(1);
        paired.setCarIndex(-1);
        paired.setCarHtdid("HTDID-1");
        paired.setCarVin("");
        paired.setCarAccountId("");
        paired.setCarTcuId("");
        AppUserManager.getInstance().addUser(paired);

        signIn(VehicleGateway.LEGACY_USER, VehicleGateway.LEGACY_PIN);
        LegacyRun.waitFor(() -> main.findViewById(R.id.vehicleListView) != null
                && ((ListView) main.findViewById(R.id.vehicleListView)).getCount() > 0);
        ListView cars = main.findViewById(R.id.vehicleListView);
        assertTrue(AppUserManager.getInstance().isLogin());
        assertEquals(VehicleGateway.LEGACY_USER, ((TextView) main.findViewById(R.id.userEmail)).getText().toString());
        assertEquals(1, cars.getCount());
        assertEquals(VehicleGateway.LEGACY_VIN, ((VehicleMetadata) cars.getItemAtPosition(0)).getVin());
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        signIn(VehicleGateway.LEGACY_USER, "9999");
        LegacyRun.waitFor(() -> VehicleGateway.LEGACY_USER.equals(ModApp.getAppUserName()));

        assertEquals(VehicleGateway.LEGACY_USER, ModApp.getAppUserName());
        assertEquals(View.GONE, main.findViewById(R.id.choose_registration_method_linearlayout).getVisibility());
        assertNull(AppUserManager.getInstance().getAccountList());
        assertEquals(1, backend.requests().size());
    }
}
