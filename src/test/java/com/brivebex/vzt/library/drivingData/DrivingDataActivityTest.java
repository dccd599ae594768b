package com.brivebex.vzt.library.drivingData;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.act.DrivingDataActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Driving data: the car's trips read at login fill the screen the home screen's item opens (its chart, which
 * shows the chosen trip's figures when drawn, needs the fonts' text sizes, which the host doesn't have).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DrivingDataActivityTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void showsTheCarsLastTrip() throws Exception {
        DrivingDataRepository repository = DrivingDataRepository.getInstance();
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // the login's last step (RefreshSplashActivity) starts the car's repositories
        MainLoop.waitFor(() -> repository.getUserSetList() != null);
        Thread.sleep(1100); // the home screen takes one tap a second

        home.findViewById(R.id.layout_driving_data).performClick();
        Intent next = HomeScreen.started(home, DrivingDataActivity.class);
        // created and resumed, not laid out: the chart measures its labels' text, which the host's fonts don't have
        DrivingDataActivity screen = Robolectric.buildActivity(DrivingDataActivity.class, next).create().start().resume().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_driving_title).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_null_driving_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_null_data).getVisibility());
        List<Map<String, String>> trips = car.trips.get("LastTrip");
        assertEquals(trips.get(trips.size() - 1).get("Distance"), repository.getLastTripList().get(0).getDistance());
    }
}
