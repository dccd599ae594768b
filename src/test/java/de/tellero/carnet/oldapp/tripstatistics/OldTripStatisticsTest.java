package de.tellero.carnet.oldapp.tripstatistics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemTripStatistic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The legacy trip statistics from the drawer: the car's trips as the gateway reports them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldTripStatisticsTest {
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

    private String text(int id) {
        TextView view = screen.get().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private String value(int id) {
        return text(id).split(" ")[0];
    }

    /** A line of the trip's values as a user reads it: the label, then beside it on its right the value. */
    private String line(int id) {
        TextView value = screen.get().findViewById(id);
        TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
        int[] valueAt = new int[2];
        int[] labelAt = new int[2];
        value.getLocationOnScreen(valueAt);
        label.getLocationOnScreen(labelAt);
        assertTrue(label.isShown() && value.isShown() && labelAt[1] == valueAt[1] && labelAt[0] + label.getWidth() <= valueAt[0]);
        return label.getText() + ": " + value.getText();
    }

    /** The user opens the drawer with the toolbar's burger and touches the trip statistics in it. */
    private void openTripStatistics() throws InterruptedException {
        Finger.tap(screen.get().findViewById(R.id.toolbarBurgerBackArrow));
        DrawerLayout drawer = screen.get().findViewById(R.id.navigationDrawer);
        View navigation = screen.get().findViewById(R.id.navigationView);
        // the drawer slides open frame by frame, as a device draws it, and closed again once the item is touched
        LegacyRun.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(navigation);
        });
        ViewGroup menu = screen.get().findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof MenuItemTripStatistic) {
                Finger.tap(menu.getChildAt(i).findViewById(R.id.menuBadgeItemClickContainer));
            }
        }
        LegacyRun.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(navigation);
        });
        // the next frame takes the drawer's shade off the screen, which until then closes the drawer on a touch
        drawer.computeScroll();
    }

    @Test
    public void lastTripShowsItsDistanceTimeAndSpeed() throws Exception {
        openTripStatistics();
        LegacyRun.waitFor(() -> text(R.id.distance).startsWith("45"));

        // the last trip the car reported (each value before its unit)
        assertEquals("45", value(R.id.distance));
        assertEquals("56", value(com.vw.remote.R.id.time));
        assertEquals("48", value(R.id.speed));
        assertEquals("15.2", value(R.id.eConsumption));
        // the trip's date: its weekday, date and time
        assertTrue(text(R.id.dateText), text(R.id.dateText).startsWith("Monday, 12/14/26, "));
        assertTrue(backend.requests().contains("POST /HTIWebGateway/EnterpriseGatewayServices/TripStatisticsServiceV6_0"));
    }

    @Test
    public void theLeftArrowShowsTheTripBefore() throws Exception {
        openTripStatistics();
        LegacyRun.waitFor(() -> text(R.id.distance).startsWith("45"));
        View left = screen.get().findViewById(R.id.leftButton);
        View right = screen.get().findViewById(R.id.rightButton);

        // the car's last trip, the one before it a tap on the left arrow away
        assertTrue(text(R.id.dateText).contains("12/14/26"));
        assertEquals("Distance: 45 km", line(R.id.distance));
        assertEquals("Driving time: 56 min", line(com.vw.remote.R.id.time));
        assertEquals("Average speed: 48 km/h", line(R.id.speed));
        assertEquals("Electric consumption: 15.2 kWh/100 km", line(R.id.eConsumption));
        assertTrue(left.isEnabled());
        assertFalse(right.isEnabled());

        Finger.tap(left);
        LegacyRun.waitFor(() -> text(R.id.distance).startsWith("30"));
        assertTrue(text(R.id.dateText).contains("12/13/26"));
        assertEquals("Distance: 30 km", line(R.id.distance));
        assertEquals("Driving time: 45 min", line(com.vw.remote.R.id.time));
        assertEquals("Average speed: 40 km/h", line(R.id.speed));
        assertEquals("Electric consumption: 17.1 kWh/100 km", line(R.id.eConsumption));
        assertFalse(left.isEnabled());
        assertTrue(right.isEnabled());
    }

    @Test
    public void aCarWithoutTripsShowsTheEmptyState() throws Exception {
        backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).trips.clear();
        openTripStatistics();
        String empty = android.text.Html.fromHtml(screen.get().getString(R.string.RTS_EmptyState_Text1)).toString();
        LegacyRun.waitFor(() -> empty.equals(text(R.id.tvEmptyOrErrorContent)));

        assertEquals(empty, text(R.id.tvEmptyOrErrorContent));
        assertEquals("", value(R.id.distance));
    }
}
