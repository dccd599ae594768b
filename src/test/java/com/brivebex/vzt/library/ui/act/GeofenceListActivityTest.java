package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.GeofenceInfo;
import com.brivebex.vzt.library.geofence.GeofenceCenter;
import com.brivebex.vzt.library.geofence.GeofenceConvertor;
import com.brivebex.vzt.library.geofence.GeofenceResponseData;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;
import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;

/**
 * Geofence: in a session that switched to the second car, the menu's "Geofence" list tells the limit of areas; a new
 * area drawn on its map and named in its editor is set on that car and listed, and the list offers to add another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GeofenceListActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a phone's screen, worked by touch
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        backend.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aNewAreaIsSetOnTheCarAndListed() throws Exception {
        VehicleGateway.Vehicle first = backend.gateway().vehicle(VehicleGateway.VIN);
        VehicleGateway.Vehicle car = backend.gateway().addVehicle(VehicleGateway.USER, "WVWZZZ00000000009", "Passat GTE");
        HomeMainActivity home = HomeScreen.signIn(backend, first.latitude, first.longitude);
        // earlier jobs of the session: the appointments overlay, then the title bar's switch to the second car
        Thread.sleep(1100); // the home screen takes one tap a second
        Finger.tap(home.findViewById(R.id.ibtn_main_map_schedule));
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.btnOverlayClose));
        Thread.sleep(1100);
        Finger.tap(home.findViewById(R.id.iv_main_right));
        CarChooseListActivity chooser = Robolectric.buildActivity(CarChooseListActivity.class,
                HomeScreen.started(home, CarChooseListActivity.class)).setup().get();
        ListView cars = chooser.findViewById(R.id.lv_choose_car_list);
        MainLoop.drawUntil(chooser.getWindow().getDecorView(), () -> cars.getChildCount() == 2);
        Finger.tap(cars.getChildAt(1));
        RefreshSplashActivity refresh = Robolectric.buildActivity(RefreshSplashActivity.class,
                HomeScreen.started(chooser, RefreshSplashActivity.class)).setup().get();
        MainLoop.waitFor(refresh::isFinishing);

        HomeScreen.tapMenuItem(home, R.id.layout_geo_fences);
        ActivityController<GeofenceListActivity> list = Robolectric.buildActivity(GeofenceListActivity.class,
                HomeScreen.started(home, GeofenceListActivity.class)).setup();
        // the list's foot tells the limit, not a refusal, while the car holds no area
        assertTrue(HomeScreen.shows(list.get().findViewById(R.id.rv), "You can create up to 10 geofence areas."));
        Thread.sleep(400); // taps closer than 300 ms count as one
        Finger.tap(list.get().findViewById(R.id.bt_create_new));
        GeoFenceActivity map = Robolectric.buildActivity(GeoFenceActivity.class,
                HomeScreen.started(list.get(), GeoFenceActivity.class)).setup().get();
        list.pause().stop();
        Finger.tap(map.findViewById(R.id.next_tv));
        GeofenceEditActivity editor = Robolectric.buildActivity(GeofenceEditActivity.class,
                HomeScreen.started(map, GeofenceEditActivity.class)).setup().get();
        EditText name = editor.findViewById(R.id.et_item_name);
        Finger.tap(name);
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
        Thread.sleep(400);
        Finger.tap(saved.findViewById(R.id.tv_main_right));
        // the first sync asks whether to open the notification settings; the user goes on without
        View without = saved.findViewById(R.id.rl_navigate_to_setting).findViewById(R.id.tv_notice_cancel);
        MainLoop.waitFor(() -> without.getWidth() > 0);
        Finger.tap(without);
        View addAnother = saved.findViewById(R.id.tv_create_new_alter);
        MainLoop.waitFor(() -> !car.geofences.isEmpty() && addAnother.isShown());

        assertTrue(first.geofences.isEmpty());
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

    /** An area the car lists without its alert choice takes the one the account's notification switch gives. */
    @Test
    public void anAreaListedWithoutAlertChoiceTakesTheAccounts() {
        GeofenceResponseData record = new GeofenceResponseData();
        record.setAliasName("Home");
        record.setDbRowId("1");
        record.setGeofenceType("Ellipse");
        record.setFirstEllipseRadius("200");
        GeofenceCenter center = new GeofenceCenter();
        center.setLatitude("39.9087");
        center.setLongitude("116.3975");
        record.setEllipseCenter(center);

        GeofenceInfo area = new GeofenceConvertor().ConvertGeofenceList(Collections.singletonList(record)).get(0);
        String accounts = String.valueOf(SettingsDataManagers.getInstance().isAccountNotification());
        assertEquals(accounts, area.getAlertPreference().getAlertByEmail());
        assertEquals(accounts, area.getAlertPreference().getAlertBySms());
    }
}
