package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Settings, by finger from the home's drawer: the list reads the car's climatisation, maximum current and minimum battery;
 * the maximum current's slider opens at the car's value, and the current chosen there is set on the signed-in user's car.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w411dp-h891dp")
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
    public void settingsReadTheCarAndTheChosenMaximumCurrentIsSetOnTheCar() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        car.minBatteryPct = 30;
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        HomeScreen.tapMenuItem(home, R.id.tv_settings); // by finger from the title's menu button
        Intent next = HomeScreen.started(home, MainSettingsActivity.class);
        assertNotNull(next);
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class, next).setup().get();
        // the list reads the car's climatisation target (295.0 K), maximum current (16 A: Max) and minimum battery
        TextView clima = settings.findViewById(R.id.itemClima).findViewById(R.id.optionalInfo);
        TextView current = settings.findViewById(R.id.itemEvMaxCurrent).findViewById(R.id.optionalInfo);
        TextView battery = settings.findViewById(R.id.itemMinBatteryLevel).findViewById(R.id.optionalInfo);
        MainLoop.waitFor(() -> !"--".contentEquals(clima.getText()) && !"--".contentEquals(current.getText())
                && !"--".contentEquals(battery.getText()));
        assertEquals("22.0 °C", clima.getText().toString());
        assertEquals(settings.getString(R.string.RDT_Profile_Label_Max), current.getText().toString());
        assertEquals("30 %", battery.getText().toString());
        Finger.tap(settings.findViewById(R.id.itemEvMaxCurrent));
        SettingItemActivity item = Robolectric.buildActivity(SettingItemActivity.class,
                HomeScreen.started(settings, SettingItemActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        VztSliderView slider = item.findViewById(R.id.ampereSlider);
        assertEquals(SettingsMaxCurrentManager.getMaxAmpereLevelSliderValue(), slider.getValue()); // the car's 16 A
        // a finger on the slider's "-", then on the bar's Sync
        Finger.tap(slider.findViewById(R.id.ibSliderDecrease));
        int chosen = SettingsMaxCurrentManager.getAmpereLevelFromSliderValue(slider.getValue());
        Finger.tap(item.findViewById(R.id.tv_main_right));
        MainLoop.waitFor(() -> slider.isEnabled() && car.maxCurrentAmp == chosen);

        assertEquals(13, car.maxCurrentAmp);
        assertTrue(slider.isEnabled());
    }

    /** Signed in with the car: the settings, from the title's menu by finger. */
    private MainSettingsActivity settings(VehicleGateway.Vehicle car) throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        HomeScreen.tapMenuItem(home, R.id.tv_settings);
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class,
                HomeScreen.started(home, MainSettingsActivity.class)).setup().get();
        return settings;
    }

    /** A maximum current sent while the gateway can't be reached ends with the failure shown and the slider free again. */
    @Test
    public void aMaximumCurrentThatCannotBeSentEndsTheSending() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        MainSettingsActivity settings = settings(car);
        TextView current = settings.findViewById(R.id.itemEvMaxCurrent).findViewById(R.id.optionalInfo);
        MainLoop.waitFor(() -> !"--".contentEquals(current.getText()));
        Finger.tap(settings.findViewById(R.id.itemEvMaxCurrent));
        SettingItemActivity item = Robolectric.buildActivity(SettingItemActivity.class,
                HomeScreen.started(settings, SettingItemActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        VztSliderView slider = item.findViewById(R.id.ampereSlider);

        backend.stop(); // the network is gone
        Finger.tap(slider.findViewById(R.id.ibSliderDecrease));
        Finger.tap(item.findViewById(R.id.tv_main_right));
        MainLoop.waitFor(() -> slider.isEnabled() && ShadowDialog.getLatestDialog() instanceof ToastConfigureDialog);

        assertTrue(slider.isEnabled());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToastConfigureDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(16, car.maxCurrentAmp);
    }

    /** The title of a settings page that syncs nothing (push notifications) takes a finger's tap, and the page stays (the tap crashed the app). */
    @Test
    public void thePushNotificationsPagesTitleTakesATap() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        MainSettingsActivity settings = settings(car);
        View push = settings.findViewById(R.id.itemPushNotifications);
        MainLoop.drawUntil(settings.getWindow().getDecorView(), push::isShown);
        Finger.tap(push);
        SettingItemActivity item = Robolectric.buildActivity(SettingItemActivity.class,
                HomeScreen.started(settings, SettingItemActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = item.findViewById(R.id.tv_title);

        Finger.tap(title);
        ShadowLooper.idleMainLooper();

        assertFalse(item.isFinishing());
        assertEquals(item.getString(R.string.Settings_TopBar_Title), title.getText().toString());
    }
}
