package de.tellero.carnet.oldapp.vehicle;

import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle status in the legacy main screen's drawer: the car's state and its door lock. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldVehicleStatusTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        screen = OldSession.openSignedIn();
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** The status card shows the range of the car's status fetched after login, and no sign-in for the signed-in user. */
    @Test
    public void cardShowsTheCarsRange() throws Exception {
        String range = String.valueOf(backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).stateOfCharge * 4);
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.tvRangeValue) != null
                && range.contentEquals(((TextView) screen.get().findViewById(R.id.tvRangeValue)).getText()));

        assertEquals(range, ((TextView) screen.get().findViewById(R.id.tvRangeValue)).getText().toString());
        // (the card sits in the closed drawer: what it shows is what is visible up to the card)
        View card = (View) screen.get().findViewById(R.id.bottomButtonContainer).getParent();
        View login = card.findViewById(R.id.btnLogin);
        while (login != card && login.getVisibility() == View.VISIBLE) {
            login = (View) login.getParent();
        }
        assertTrue("the sign-in button is hidden", login != card);
    }

    @Test
    public void drawerUnlocksTheCar() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        assertTrue(car.locked);
        View unlock = screen.get().findViewById(R.id.btnUnlock);
        assertEquals(View.VISIBLE, unlock.getVisibility());

        unlock.performClick();
        LegacyRun.waitFor(() -> !car.locked);

        assertFalse(car.locked);
        assertTrue(backend.requests().contains("POST /HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockServiceV2_0"));
    }

    @Test
    public void drawerLocksTheCar() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        car.locked = false;
        View lock = screen.get().findViewById(R.id.btnLock);
        assertEquals(View.VISIBLE, lock.getVisibility());

        lock.performClick();
        LegacyRun.waitFor(() -> car.locked);

        assertTrue(car.locked);
        assertTrue(backend.requests().contains("POST /HTIWebGateway/EnterpriseGatewayServices/DoorLockUnlockServiceV2_0"));
    }

    @Test
    public void flashLightsFromTheCardSignalTheCar() throws Exception {
        OldCnMainActivity_ main = screen.get();
        // the user's finger on the map's "my location": the app asks for the phone's location, which the user allows
        Finger.tap(main.findViewById(R.id.btnMapMyLocation));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // the status card at the drawer's top: "Flash lights"
        OldSession.openDrawer(main);
        View flash = main.findViewById(R.id.btnFlash);
        LegacyRun.waitFor(() -> flash.isShown() && flash.getWidth() > 0);
        Finger.tap(flash);
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        LegacyRun.waitFor(() -> car.lightSignals.contains("FlashOnly"));

        assertTrue(car.lightSignals.toString(), car.lightSignals.contains("FlashOnly"));
        // the car's answer, asked for by the command's own transaction id, is told to the user
        View content = main.getWindow().getDecorView();
        LegacyRun.waitFor(() -> LegacyRun.findText(content, "Lights flashed") != null);
        assertTrue(LegacyRun.findText(content, "Lights flashed") != null);
    }
}
