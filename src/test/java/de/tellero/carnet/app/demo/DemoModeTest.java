/*
 * Checks demo mode as opened by a broadcast to OpenMBBReciver. The test then builds the
 * CnMainActivity_ that the broadcast started and waits until the current vehicle is the demo car.
 * One test checks that the demo user, car and fuel range come from local data and that no backend
 * request names the demo VIN. The other opens the garage and expects three demo cars and no add
 * button. Each test starts from a fresh process state with its own local backend.
 */
package de.tellero.carnet.app.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.reciver.OpenMBBReciver;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

/**
 * Demo mode from the China home login's demo entries: the app opens the demo account's car from its own canned
 * data (assets/demo), and nothing about it goes to the back-end; its garage offers the demo account's cars.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DemoModeTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;
    private ActivityController<VehicleGarageActivity_> garage;

    @Before
    public void setUp() throws Exception {
        SignedIn.freshProcess();
        // Started only so the test can inspect which requests reach it.
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() {
        SignedIn.close(garage);
        SignedIn.close(main);
        backend.stop();
        // Clears the fixed URL host on NIBusinessConstant so it does not carry into the next test.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** Opens the demo as the China home login's first demo entry (LoginShowFragment's ll_demo_one) does. */
    private Application openDemo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The explicit component delivers the broadcast only to OpenMBBReciver; position 0 selects
        // the first demo entry.
        app.sendBroadcast(new Intent("de.tellero.carnet.app.reciver.OpenMBBReciver.DEMO")
                .setComponent(new ComponentName(app, OpenMBBReciver.class)).putExtra("mode_open_position", 0));
        // Runs the receiver and the work it posts, so the main activity's start is recorded before
        // nextStarted reads it.
        ShadowLooper.idleMainLooper();
        main = Robolectric.buildActivity(CnMainActivity_.class, SignedIn.nextStarted(CnMainActivity_.class)).setup();
        // Polls until the demo car is current, which openDemo's callers rely on.
        LegacyRun.waitFor(() -> "fuel_touareg".equals(currentVin(app)));
        return app;
    }

    @Test
    public void firstDemoEntryOpensTheDemoCarFromTheAppsOwnData() throws Exception {
        Application app = openDemo();
        assertTrue(Demonstrator_.getInstance_(app).isInDemoMode());
        assertEquals("fuel_touareg", currentVin(app));
        assertEquals(app.getString(R.string.Login_Item_Demo_Account), AccountManager_.getInstance_(app).getCurrentUser().getEmail());
        assertEquals("Touareg", AccountManager_.getInstance_(app).getCurrentVehicle().getCarportData().getModelName());
        // No recorded backend request contains the demo VIN.
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("fuel_touareg")));
        // the car's canned status (620 km of fuel range) shows on the main screen's status view
        LegacyRun.waitFor(() -> "620".equals(rangeShown()));
        assertEquals("620", rangeShown());
    }

    @Test
    public void demoGarageOffersTheDemoCarsAndNoAdding() throws Exception {
        openDemo();
        // The toolbar's vehicle icon opens the garage, whose start intent is picked up next.
        main.get().findViewById(R.id.toolbarVehicleIcon).performClick();
        garage = Robolectric.buildActivity(VehicleGarageActivity_.class, SignedIn.nextStarted(VehicleGarageActivity_.class)).setup();
        assertEquals(View.GONE, garage.get().findViewById(R.id.btnAddNewVehicle).getVisibility());
        ListView cars = garage.get().findViewById(R.id.vehicleGarageDemoView).findViewById(R.id.listOfUserVehicles);
        // Three entries are the demo account's cars.
        assertEquals(3, cars.getAdapter().getCount());
    }

    /**
     * Returns null while the range view is not yet in the layout, so waitFor keeps polling instead
     * of failing.
     */
    private String rangeShown() {
        TextView range = main.get().findViewById(R.id.tvRangeValue);
        return range == null ? null : range.getText().toString();
    }

    /**
     * Returns null until a current vehicle exists; a NullPointerException raised inside
     * getCurrentVehicle is also treated as no vehicle yet.
     */
    private static String currentVin(Application app) {
        try {
            VehicleMetadata car = AccountManager_.getInstance_(app).getCurrentVehicle();
            return car == null ? null : car.getVin();
        } catch (NullPointerException e) {
            return null;
        }
    }
}
