/*
 * Creates a departure profile from the departure-time list and checks that it reaches the car's
 * data on a VztBackend and appears in the list. setUp saves the app's Retrofit base URL before
 * pointing it and every host at the back end; tearDown restores the saved URL. The test signs in
 * at the car's position and waits until the repository holds the car's timers. It then opens the
 * list, creates "Office" in ChargingSiteEditActivity, and saves it. It checks the back end's
 * stored profile and the refreshed list.
 */
package com.brivebex.vzt.library.departureTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.act.ChargingSiteEditActivity;
import com.brivebex.vzt.library.ui.act.DepartureTimeActivity;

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

/** Departure profiles: a profile created from the departure-time list is saved on the car and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DepartureProfileTest {
    private VztBackend backend;
    /**
     * Read before setUp replaces it, so tearDown can put the earlier base URL back.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        // Reset follows each base-URL change, both here and in tearDown.
        RetrofitManager.reset();
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void aNewProfileIsSavedOnTheCarAndListed() throws Exception {
        DepartureTimeRepository repository = DepartureTimeRepository.getInstance();
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // The map is centred on the car's own coordinates from the back end's vehicle record.
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // the login's last step (RefreshSplashActivity) starts the car's repositories
        MainLoop.waitFor(() -> repository.getDepartureTimeInfoList() != null && !repository.getDepartureTimeInfoList().isEmpty());
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_go_off).performClick();
        DepartureTimeActivity list = Robolectric.buildActivity(DepartureTimeActivity.class,
                HomeScreen.started(home, DepartureTimeActivity.class)).setup().get();
        // "Home" is a profile that already exists; its row shows that the list loaded before a new
        // one is added.
        MainLoop.waitFor(() -> HomeScreen.shows(list.findViewById(R.id.ll_charging_site_list), "Home"));

        list.findViewById(R.id.rl_create_new).performClick();
        // The create button's intent is taken from the list's shadow and checked to name the
        // editor before the editor is built.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChargingSiteEditActivity.class.getName(), next.getComponent().getClassName());
        ChargingSiteEditActivity editor = Robolectric.buildActivity(ChargingSiteEditActivity.class, next).setup().get();
        EditText name = editor.findViewById(R.id.et_item_name);
        // The name field gets focus before its text is set, as it would when typed into.
        name.requestFocus();
        name.setText("Office");
        editor.findViewById(R.id.tv_main_right).performClick();
        MainLoop.waitFor(() -> editor.isFinishing());

        assertTrue(editor.isFinishing());
        // Profile id "2" is expected for the new profile, and its stored XML must carry the name
        // in profileName.
        assertTrue(backend.departures().profile(VehicleGateway.VIN, "2").contains("<profileName>Office</profileName>"));
        // Waits until the list has refreshed from the car after the editor finished.
        MainLoop.waitFor(() -> HomeScreen.shows(list.findViewById(R.id.ll_charging_site_list), "Office"));
        assertTrue(HomeScreen.shows(list.findViewById(R.id.ll_charging_site_list), "Office"));
    }
}
