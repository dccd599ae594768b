/*
 * Checks how units appear to the user. One test reads the trip statistics' distance, time and
 * speed after a trip of 27 km in 30 minutes. The other calls the unit formatter directly, first
 * under the metric and then under the imperial distance preference. Only the first test starts a
 * backend.
 */
package de.tellero.carnet.app.alerts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemTripStatistic_;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Units as the user reads them: the trip statistics' distance, time and speed; distances the app shows switch to
 * metres (or feet in imperial units) when short.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class UnitLabelsTest {
    /**
     * Stays null in the formatter test, which needs no backend; the cleanup below relies on that.
     */
    private VztBackend backend;

    @After
    public void stopBackend() throws Exception {
        // Shuts down only what the trip statistics test started.
        if (backend != null) {
            SignedIn.close();
            backend.stop();
            NIBusinessConstant.setFixedUrlHost(null);
        }
    }

    @Test
    public void tripStatisticsShowDistanceTimeAndSpeedWithTheirUnits() throws Exception {
        backend = LocalBackend.start(0);
        backend.trips().drive(VehicleGateway.VIN, 27, 30, 0, 160);
        CnMainActivity main = SignedIn.mainScreen(backend);
        View menu = main.findViewById(R.id.menuItemContainer);
        // The drawer's menu is built asynchronously, so the test polls for the trip statistics
        // item before clicking it.
        LegacyRun.waitFor(() -> Views.find(menu, MenuItemTripStatistic_.class, null) != null);
        Views.find(menu, MenuItemTripStatistic_.class, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.distance) != null && main.findViewById(R.id.distance).isShown());

        // Shows 27 km and 30 min as driven; the speed is derived as 27 km / 0.5 h = 54 km/h.
        assertEquals("27 km", ((TextView) main.findViewById(R.id.distance)).getText().toString());
        assertEquals("30 min", ((TextView) main.findViewById(R.id.time)).getText().toString());
        assertEquals("54 km/h", ((TextView) main.findViewById(R.id.speed)).getText().toString());
    }

    @Test
    public void shortDistancesAreShownInMetresOrFeet() {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences_ preferences = new AppPreferences_(app);

        // Stores the metric value taken from resources; the formatter calls below depend on this
        // preference.
        preferences.distance().put(app.getResources().getInteger(R.integer.pref_distance_metric));
        // 0.42 km falls below one kilometre and comes back as 420.0 m; 12.5 stays in km with one
        // decimal.
        assertEquals(Pair.create("420.0", "m"), UnitSpec_.getInstance_(app).distanceWithUnitFor(0.42));
        assertEquals(Pair.create("12.5", "km"), UnitSpec_.getInstance_(app).distanceWithUnitFor(12.5));
        // the ranges are always whole kilometres
        assertEquals("km", UnitSpec_.getInstance_(app).distanceWithUnitFor(0.42, 0, false).second);

        // After switching to imperial, a short distance is given in feet, and a longer one, 0.5,
        // in miles.
        preferences.distance().put(app.getResources().getInteger(R.integer.pref_distance_imperial));
        assertEquals("ft", UnitSpec_.getInstance_(app).distanceWithUnitFor(0.1).second);
        assertEquals("mi", UnitSpec_.getInstance_(app).distanceWithUnitFor(0.5).second);
        // The speed unit follows the same distance preference.
        assertEquals("mph", UnitSpec_.getInstance_(app).speedMetricsUnitString());
    }
}
