package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.settingsDataManager.SettingsMaxCurrentManager;
import com.brivebex.vzt.library.task.GatewayAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Settings, one item: the charging current chosen on the settings list's item is set on the car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingItemActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        GatewayAccount.signIn(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void chosenMaximumCurrentIsSetOnTheCar() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.itemEvMaxCurrent).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingItemActivity.class.getName(), next.getComponent().getClassName());
        SettingItemActivity item = Robolectric.buildActivity(SettingItemActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        VztSliderView slider = item.findViewById(R.id.ampereSlider);
        slider.setValue(SettingsMaxCurrentManager.getAmpereLevelSliderValue(10), true);
        item.findViewById(R.id.tv_main_right).performClick();
        MainLoop.waitFor(() -> slider.isEnabled() && car.maxCurrentAmp == 10);

        assertEquals(10, car.maxCurrentAmp);
        assertTrue(slider.isEnabled());
    }
}
