/*
 * Grants location permissions, enables GPS, signs in and simulates the phone's position before any
 * tap. mainScreenAt waits until the honk button is visible in its default state, the car's honk
 * configuration has a positive maximum duration, and the location manager reports a position. Only
 * then does the test tap a button. Near the car the honk-and-flash button must deliver one
 * HONK_AND_FLASH signal with the backend's default duration. Far from it, the flash button must
 * end in the out-of-range headline, with no signal reaching the backend.
 */
package de.tellero.carnet.app.vehicle.honk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.vehicle.ui.VehicleStatusActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.HonkAndFlash;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Honk and flash from the vehicle status card, with the phone's position near the car or far from it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HonkAndFlashTest {
    private VztBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the main screen is built, so the app's location requests are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopBackend() throws Exception {
        // No controller is passed here, since the screen comes from SignedIn.mainScreen rather
        // than from a controller kept by the test.
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Signs in, then feeds one GPS position to the location manager and blocks until the screen
     * can judge distance to the car.
     */
    private CnMainActivity mainScreenAt(double latitude, double longitude) throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Gives the position a current timestamp instead of zero.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
        // the status card (in the closed drawer) sets its button up once it has the car; the app has the car's honk
        // settings and the phone's position
        VehicleStatusActionButton button = main.findViewById(R.id.btnHonkAndFlash);
        // All three must hold, because a tap handled before the honk settings or the position are
        // in could not be judged by distance.
        LegacyRun.waitFor(() -> button.getVisibility() == View.VISIBLE && button.getCurrentButtonState() == VehicleStatusActionButton.State.DEFAULT
                && DataSyncManager_.getInstance_(main).getCurrentVehicle().getHonkAndFlashConfiguration().getMaximumServiceDuration() > 0
                && CnLocationManager_.getInstance_(main).isGetPositionSuccess());
        return main;
    }

    @Test
    public void honkAndFlashNearTheCarReachesIt() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // 0.001 degrees of latitude is about 111 m north of the car's stored position.
        CnMainActivity main = mainScreenAt(car.latitude + 0.001, car.longitude);
        main.findViewById(R.id.btnHonkAndFlash).performClick();
        LegacyRun.waitFor(() -> !backend.honkAndFlash().signals().isEmpty());
        // The first recorded signal is the one this tap sent, since the backend is fresh for each
        // test.
        HonkAndFlash.Signal signal = backend.honkAndFlash().signals().get(0);
        assertEquals("HONK_AND_FLASH", signal.type);
        assertEquals(backend.honkAndFlash().defaultSeconds, signal.seconds);
    }

    @Test
    public void flashFarFromTheCarIsRefused() throws Exception {
        // A position far from the car's stored coordinates.
        CnMainActivity main = mainScreenAt(31.23, 121.47);
        main.findViewById(R.id.btnFlash).performClick();
        String refused = main.getString(R.string.MSG_Short_Vehicle_RHF_OutOfRange);
        LegacyRun.waitFor(() -> SignedIn.notificationHeadlines().contains(refused));
        assertTrue(SignedIn.notificationHeadlines().contains(refused));
        // No signal may have reached the car once the refusal is shown.
        assertTrue(backend.honkAndFlash().signals().isEmpty());
    }
}
