/*
 * Opens the home on a local backend, goes through its settings entry to the settings screen built
 * from the intent the home started, and taps the satellite toggle. It then reads back the stored
 * map-presentation preference, the result code the screen set and the toggle's checked state. The
 * preference is read with -1 as its default, so a key that was never written can't match the
 * satellite value. setUp and tearDown redirect and restore the app base URL around the test.
 */
package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

/** Settings: the home screen's settings list; choosing the satellite map is kept and reported back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainSettingsActivityTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        backend.stop();
    }

    @Test
    public void satelliteMapChoiceIsStoredAndReported() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.tv_settings).performClick();
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class,
                HomeScreen.started(home, MainSettingsActivity.class)).setup().get();
        // Runs the main thread's pending work so the toggles are bound before the click.
        ShadowLooper.idleMainLooper();

        VztCheckableTextView satellite = activity.findViewById(R.id.mapSatelliteToggle);
        satellite.performClick();

        // The stored value is compared with the app's own satellite integer resource rather than a
        // fixed number.
        int satelliteValue = activity.getResources().getInteger(R.integer.pref_map_presentation_satellite);
        assertEquals(satelliteValue, SharedPreferencesHelper.getInstance()
                .getSharedPreference(activity.getString(R.string.pref_map_presentation_key), -1));
        // RESULT_OK is the result the settings screen leaves for the home that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(satellite.isChecked());
    }
}
