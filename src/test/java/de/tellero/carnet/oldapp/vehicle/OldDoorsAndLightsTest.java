package de.tellero.carnet.oldapp.vehicle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doors-and-lights picture in the legacy main screen's vehicle status: the layers show the car's doors and parking lights. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldDoorsAndLightsTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** The names of the picture's layers. */
    private List<String> layers() {
        ViewGroup frame = screen.get().findViewById(R.id.doorsAndLightsFrameLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            ImageView layer = (ImageView) frame.getChildAt(i);
            names.add(screen.get().getResources().getResourceEntryName(shadowOf(layer.getDrawable()).getCreatedFromResId()));
        }
        return names;
    }

    /**
     * The phone keeps the car's status it read last; the next time the user signs in the picture shows it: the
     * stand-in's car has its doors open and its left parking light on.
     */
    @Test
    public void statusShowsTheCarsOpenDoorsAndLeftParkingLight() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        car.doorsClosed = false;
        car.parkingLights = "left";
        screen = OldSession.openSignedIn();
        CarInfoStaticDataManager status = CarInfoStaticDataManager.getInstance(screen.get());
        LegacyRun.waitFor(() -> status.getVehicleData() != null && status.getVehicleData().getParkingLights() != null);
        screen = OldSession.signInAgain(screen);
        LegacyRun.waitFor(() -> layers().contains("car_phev_golf_2017_door_ul_open"));

        List<String> layers = layers();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.doorsAndLightsContainer).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.rvsUnavailableContainer).getVisibility());
        assertEquals("car_phev_golf_2017_car", layers.get(0));
        assertTrue(layers.contains("car_phev_golf_2017_door_lr_open"));
        assertTrue(layers.contains("car_phev_golf_2017_trunk_open"));
        assertTrue(layers.contains("car_phev_golf_2017_p_lights_left_open"));
        assertFalse(layers.contains("car_phev_golf_2017_p_lights_right_open"));
        assertTrue(backend.requests().contains("POST /HTIWebGateway/GateWay/VehicleStatusServiceV3_0"));
    }

    /**
     * The user signs in with the car closed; then its doors open and its left parking light goes on, a refresh of the
     * drawer's status is asked for (the event the pull view posts on release: the view itself reports disabled while
     * the data-sync vehicle, which a legacy car doesn't fill, has no status feature): the refresh band shows its words,
     * and the status that arrives redraws the picture.
     */
    @Test
    public void statusArrivingAfterSignInRedrawsThePicture() throws Exception {
        screen = OldSession.openSignedIn();
        assertTrue(layers().contains("car_phev_golf_2017_door_ul_closed"));
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        car.doorsClosed = false;
        car.parkingLights = "left";
        int seen = backend.requests().size();

        EventBus.getDefault().post(new PullToRefreshEvents.RefreshLevelEvent(PullToRefreshContainerView.RefreshLevel.LEVEL_1));
        LegacyRun.waitFor(() -> layers().contains("car_phev_golf_2017_door_ul_open"));

        List<String> layers = layers();
        assertTrue(layers.contains("car_phev_golf_2017_door_ul_open"));
        assertTrue(layers.contains("car_phev_golf_2017_p_lights_left_open"));
        // the status in, the refresh band is closed above the menu and tells when the car was last read; its words lie
        // in the part that slides open between the status card and the menu
        View band = screen.get().findViewById(R.id.pullToRefreshBackgroundView);
        View words = screen.get().findViewById(R.id.tvHeaderLabel);
        LegacyRun.waitFor(() -> band.getY() + band.getHeight() <= 0);
        float open = screen.get().getResources().getDimension(R.dimen.pull_to_refresh_height);
        assertTrue("the band's words show", words.getTop() >= band.getHeight() - open && words.getBottom() <= band.getHeight());
        assertTrue("the band closes", band.getY() + band.getHeight() <= 0);
        assertTrue(((TextView) words).getText().toString(),
                ((TextView) words).getText().toString().matches("Last updated Today \\d{1,2}:\\d{2}.*"));
        List<String> requests = backend.requests();
        assertTrue(requests.subList(seen, requests.size()).contains("POST /HTIWebGateway/GateWay/VehicleStatusServiceV3_0"));
    }
}
