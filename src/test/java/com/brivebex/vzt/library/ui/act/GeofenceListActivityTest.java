package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;
import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;

/** Geofence: a new area drawn on the home's "Geofence" map and named in its editor is set on the car and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GeofenceListActivityTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, worked by touch
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void aNewAreaIsSetOnTheCarAndListed() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_geo_fences).performClick();
        ActivityController<GeofenceListActivity> list = Robolectric.buildActivity(GeofenceListActivity.class,
                HomeScreen.started(home, GeofenceListActivity.class)).setup();

        Finger.tap(list.get().findViewById(R.id.bt_create_new));
        GeoFenceActivity map = Robolectric.buildActivity(GeoFenceActivity.class,
                HomeScreen.started(list.get(), GeoFenceActivity.class)).setup().get();
        list.pause().stop();
        Finger.tap(map.findViewById(R.id.next_tv));
        GeofenceEditActivity editor = Robolectric.buildActivity(GeofenceEditActivity.class,
                HomeScreen.started(map, GeofenceEditActivity.class)).setup().get();
        EditText name = editor.findViewById(R.id.et_item_name);
        name.requestFocus();
        name.setText("Office");
        // a new area alerts on entering: the user alerts on leaving instead
        Finger.tap(HomeScreen.withText(editor.findViewById(R.id.ll_expect_time_to_alter),
                editor.getString(R.string.GEO_Label_OnExit_Long)));
        Finger.tap(HomeScreen.withText(editor.findViewById(R.id.ll_expect_time_to_alter),
                editor.getString(R.string.GEO_Label_OnEntry_Long)));
        Thread.sleep(400); // taps closer than 300 ms count as one
        Finger.tap(editor.findViewById(R.id.tv_main_right));
        GeofenceListActivity saved = Robolectric.buildActivity(GeofenceListActivity.class,
                HomeScreen.started(editor, GeofenceListActivity.class)).setup().get();
        Finger.tap(saved.findViewById(R.id.tv_main_right));
        // the first sync asks whether to open the notification settings; the user goes on without
        Finger.tap(saved.findViewById(R.id.rl_navigate_to_setting).findViewById(R.id.tv_notice_cancel));
        MainLoop.waitFor(() -> !car.geofences.isEmpty() && HomeScreen.shows(saved.findViewById(R.id.rv), "Office"));

        assertTrue(car.geofences.values().iterator().next().contains("<AliasName>Office</AliasName>"));
        assertTrue(car.geofences.values().iterator().next().contains("<GeofenceNotificationPreference>OnExit</GeofenceNotificationPreference>"));
        // the area has the size of the frame drawn on the map
        assertTrue(car.geofences.values().iterator().next().matches("(?s).*<rectangleWidth>[1-9]\\d*</rectangleWidth><rectangleHeight>[1-9]\\d*</rectangleHeight>.*"));
        assertTrue(HomeScreen.shows(saved.findViewById(R.id.rv), "Office"));
        assertTrue(HomeScreen.shows(saved.findViewById(R.id.rv), saved.getString(R.string.GEO_Label_OnExit_Long)));
        Thread.sleep(400); // taps closer than 300 ms count as one
        Finger.tap(saved.findViewById(R.id.iv_back));
        assertTrue(saved.isFinishing());
    }
}
