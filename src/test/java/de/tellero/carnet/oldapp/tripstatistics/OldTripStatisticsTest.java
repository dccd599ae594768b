package de.tellero.carnet.oldapp.tripstatistics;

import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The legacy trip statistics from the drawer: the car's trips as the gateway reports them. */
@RunWith(RobolectricTestRunner.class)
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

    private void openTripStatistics() {
        ViewGroup menu = screen.get().findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof MenuItemTripStatistic) {
                menu.getChildAt(i).findViewById(R.id.menuBadgeItemClickContainer).performClick();
            }
        }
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
        assertTrue(text(R.id.dateText).contains("12/14/26"));
        assertTrue(backend.requests().contains("POST /HTIWebGateway/EnterpriseGatewayServices/TripStatisticsServiceV6_0"));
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
