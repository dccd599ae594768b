/*
 * Signs in on a local backend, opens the speed-alert list from the home, creates an alert in the
 * editor, saves it and syncs the list to the car. The list is kept as an ActivityController so it
 * can be paused and stopped while the editor is in front, then restarted, following the lifecycle
 * order Android uses; the list's views are looked up on the same instance afterwards. The car's
 * speedAlerts map is keyed by alert name and holds what the gateway received, and its maximumSpeed
 * value is compared with the speed the list shows.
 */
package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import de.tellero.carnet.app.MainLoop;

/** Speed alert: a new alert made on the home's "Speed alert" screen is set on the car and listed with its speed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OverSpeedActivityTest {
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
    public void aNewAlertIsSetOnTheCarAndListed() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_speed_alert).performClick();
        ActivityController<OverSpeedActivity> list = Robolectric.buildActivity(OverSpeedActivity.class,
                HomeScreen.started(home, OverSpeedActivity.class)).setup();
        OverSpeedActivity screen = list.get();

        screen.findViewById(R.id.bt_create_new).performClick();
        // The editor is built from the intent the list actually started, not from one made by
        // hand.
        Intent next = shadowOf(screen).getNextStartedActivity();
        OverSpeedEditActivity editor = Robolectric.buildActivity(OverSpeedEditActivity.class, next).setup().get();
        // The list is stopped once the editor is up, the order in which Android moves between the
        // two screens.
        list.pause().stop();
        EditText name = editor.findViewById(R.id.et_item_name);
        // The field takes focus first, as it would from a tap, before the name is typed.
        name.requestFocus();
        name.setText("Motorway");
        editor.findViewById(R.id.tv_main_right).performClick();
        // Saving finishes the editor; only then is the list brought back to the front.
        MainLoop.waitFor(editor::isFinishing);
        list.restart().resume();
        // The list's right title button sends the alerts to the car.
        screen.findViewById(R.id.tv_main_right).performClick();
        // the first sync asks whether to open the notification settings; the user goes on without
        screen.findViewById(R.id.rl_navigate_to_setting).findViewById(R.id.tv_notice_cancel).performClick();
        MainLoop.waitFor(() -> car.speedAlerts.containsKey("Motorway") && HomeScreen.shows(screen.findViewById(R.id.tv_item_name), "Motorway"));

        assertTrue(car.speedAlerts.containsKey("Motorway"));
        assertTrue(HomeScreen.shows(screen.findViewById(R.id.tv_item_name), "Motorway"));
        // The speed comes from what the gateway stored, not a fixed value, so the check holds for
        // whatever speed the editor sent; a stored 120, for example, must show as "120 km/h".
        String speed = car.speedAlerts.get("Motorway").get("maximumSpeed");
        assertTrue(HomeScreen.shows(screen.findViewById(R.id.tv_item_kmh), speed + " km/h"));
    }
}
