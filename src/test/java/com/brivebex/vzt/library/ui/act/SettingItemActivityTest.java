package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.settingsDataManager.SettingsMaxCurrentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Settings, one item: the charging current chosen on the home's settings list item is set on the signed-in user's car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingItemActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        backend.stop();
    }

    @Test
    public void chosenMaximumCurrentIsSetOnTheCar() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.tv_settings).performClick();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class,
                HomeScreen.started(home, MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.itemEvMaxCurrent).performClick();
        SettingItemActivity item = Robolectric.buildActivity(SettingItemActivity.class,
                HomeScreen.started(settings, SettingItemActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        VztSliderView slider = item.findViewById(R.id.ampereSlider);
        // a finger on the slider's "+" (its "-" at the top step), then on the bar's Sync
        View more = slider.findViewById(R.id.ibSliderIncrease);
        Finger.tap(more.isEnabled() ? more : slider.findViewById(R.id.ibSliderDecrease));
        int chosen = SettingsMaxCurrentManager.getAmpereLevelFromSliderValue(slider.getValue());
        Finger.tap(item.findViewById(R.id.tv_main_right));
        MainLoop.waitFor(() -> slider.isEnabled() && car.maxCurrentAmp == chosen);

        assertEquals(chosen, car.maxCurrentAmp);
        assertTrue(slider.isEnabled());
    }
}
