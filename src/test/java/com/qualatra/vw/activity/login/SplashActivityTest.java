/*
 * Starts the splash screen with a user name and PIN as intent extras, against a back end started
 * before each test and stopped after it, then waits until the splash either stores the user's
 * account list or finishes. With the right PIN, the back end must have logged the car-list
 * request, and exactly one account must carry the gateway's VIN. With a wrong PIN, the splash must
 * finish with RESULT_CANCELED, and that request must be absent.
 */
package com.qualatra.vw.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Login: the splash signs the user in at the gateway, then asks for the user's cars. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VWApplication.class)
public class SplashActivityTest {
    /**
     * Matched exactly against the request lines that backend.requests() records; both tests check
     * for this string.
     */
    private static final String VEHICLE_LIST = "POST /HTIWebGateway/EnterpriseGatewayServices/SecurityService";
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LegacyRun.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SplashActivity login(String pin) {
        // AppUserManager is a shared instance, so an earlier test's list is cleared first;
        // otherwise the non-null wait could pass on stale data.
        AppUserManager.getInstance().setAccountList(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("appUserName", VehicleGateway.USER).putExtra("appUserPassword", pin);
        return LegacyRun.start(SplashActivity.class, intent);
    }

    @Test
    public void rightPinSignsInAndGetsTheCars() throws Exception {
        SplashActivity splash = login(VehicleGateway.PIN);
        LegacyRun.waitFor(() -> AppUserManager.getInstance().getAccountList() != null);

        assertTrue(backend.requests().toString(), backend.requests().contains(VEHICLE_LIST));
        assertEquals(VehicleGateway.USER, SplashActivity.getAppUserName());
        List<NIAccount> cars = AppUserManager.getInstance().getAccountList();
        assertEquals(1, cars.size());
        assertEquals(VehicleGateway.VIN, cars.get(0).getAccountInfo().getVin());
    }

    @Test
    public void wrongPinClosesTheSplashWithoutAskingForCars() throws Exception {
        SplashActivity splash = login("0000");
        // A finishing splash marks the end of the wrong-PIN path, so the request log is checked
        // only after it.
        LegacyRun.waitFor(splash::isFinishing);

        assertTrue(splash.isFinishing());
        assertFalse(backend.requests().contains(VEHICLE_LIST));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(splash).getResultCode());
    }
}
