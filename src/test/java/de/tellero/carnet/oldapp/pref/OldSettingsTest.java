package de.tellero.carnet.oldapp.pref;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.CheckableTextViewMultiline;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.ComfortManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSettings;
import de.tellero.carnet.oldapp.electric.timer.AmpereLevelUtils;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The legacy platform's settings for a signed-in plug-in hybrid: minimum battery level, maximum charging current and climate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldSettingsTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        screen = OldSession.openSignedIn();
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    private void openSettings() throws InterruptedException {
        OldSession.openFromDrawer(screen.get(), MenuItemSettings.class);
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.itemMinBatteryLevel) != null
                && screen.get().findViewById(R.id.itemMinBatteryLevel).getWidth() > 0);
    }

    /** A finger on the view once it shows. */
    private void tap(View view) throws InterruptedException {
        LegacyRun.waitFor(() -> view.isShown() && view.getWidth() > 0);
        Finger.tap(view);
    }

    private String sliderText(int slider) {
        return ((TextView) screen.get().findViewById(slider).findViewById(R.id.tvValue)).getText().toString();
    }

    @Test
    public void minimumBatteryLevelScreenShowsItsSlider() throws Exception {
        openSettings();
        // the row reads its words
        assertEquals(screen.get().getString(R.string.Settings_Item_MinBatteryLevel),
                ((TextView) screen.get().findViewById(R.id.itemMinBatteryLevel).findViewById(R.id.text)).getText().toString());
        tap(screen.get().findViewById(R.id.itemMinBatteryLevel));
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.minBatteryLevelSlider) != null);

        assertEquals("%", ((TextView) screen.get().findViewById(R.id.minBatteryLevelSlider).findViewById(R.id.tvUnit)).getText().toString());
        assertEquals("0", sliderText(R.id.minBatteryLevelSlider));

        // three steps up, synchronised: the car takes 30 (sent as setRbc's value) and the slider shows what the car holds
        for (int i = 0; i < 3; i++) {
            tap(screen.get().findViewById(R.id.minBatteryLevelSlider).findViewById(R.id.ibSliderIncrease));
        }
        tap(screen.get().findViewById(R.id.toolbarTwoButtonRight));
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        LegacyRun.waitFor(() -> "30".equals(sliderText(R.id.minBatteryLevelSlider)));
        assertEquals(30, car.minBatteryPct);
        assertEquals("30", sliderText(R.id.minBatteryLevelSlider));
    }

    @Test
    public void maximumCurrentScreenShowsTheCarsCurrentAndSavesANewOne() throws Exception {
        // the car's unified status, fetched after login, has been stored
        LegacyRun.waitFor(() -> {
            DBChargingData stored = new ChargingManagerImpl().getDBChargingData(AppUserManager.getInstance().getCurrAccountId());
            return stored != null && stored.getChargingMaxCurrent() > 0;
        });
        openSettings();
        tap(screen.get().findViewById(R.id.itemEvMaxCurrent));
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.ampereSlider) != null);

        int carsCurrent = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN).maxCurrentAmp;
        assertEquals(AmpereLevelUtils.getAmpereLevelSliderText(screen.get(), AmpereLevelUtils.getAmpereLevelSliderValue(carsCurrent)),
                sliderText(R.id.ampereSlider));

        // one step down, synchronised: the car takes the level below and the slider shows it once the job is done
        tap(screen.get().findViewById(R.id.ampereSlider).findViewById(R.id.ibSliderDecrease));
        String lower = sliderText(R.id.ampereSlider);
        tap(screen.get().findViewById(R.id.toolbarTwoButtonRight));
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        LegacyRun.waitFor(() -> String.valueOf(car.maxCurrentAmp).equals(lower) && !screen.get().findViewById(R.id.toolbarProgressBar).isShown());
        assertEquals(lower, String.valueOf(car.maxCurrentAmp));
        assertEquals(lower, sliderText(R.id.ampereSlider));

        // one step up again with +, synchronised: the car takes the current it had
        tap(screen.get().findViewById(R.id.ampereSlider).findViewById(R.id.ibSliderIncrease));
        tap(screen.get().findViewById(R.id.toolbarTwoButtonRight));
        LegacyRun.waitFor(() -> car.maxCurrentAmp == carsCurrent && !screen.get().findViewById(R.id.toolbarProgressBar).isShown());
        assertEquals(carsCurrent, car.maxCurrentAmp);
        // the car holds both saves: no notice tells the user they failed
        assertEquals(Collections.emptyList(), LegacyRun.texts(screen.get().findViewById(R.id.notificationContainer)));
    }

    @Test
    public void climateSettingsShowTheCarsValuesAndClimatisationWithoutThePlugCanBeSwitchedOn() throws Exception {
        // the car's climate settings, part of its status fetched after login, have been stored
        LegacyRun.waitFor(() -> {
            NIGetPreTripClimztsettingResponseData stored = new ComfortManagerImpl()
                    .getComfortResponseData(AppUserManager.getInstance().getCurrAccountId()).getPreTripClimztsettingResponseData();
            return stored != null && stored.getTargetTemperature() != null;
        });
        openSettings();
        screen.get().findViewById(R.id.itemClima).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.targetTempSlider) != null);

        // the car's target (deci-Kelvin) and climatisation only on the plug
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        assertEquals(String.valueOf(car.targetTemperature / 10.0 - 273), sliderText(R.id.targetTempSlider));
        CheckableTextViewMultiline withoutPlug = screen.get().findViewById(R.id.climaWithoutExternalPowerToggle);
        assertFalse(withoutPlug.isChecked());
        // outside a sync the controls are open, so climatisation without the plug can be switched on and synced
        assertTrue(withoutPlug.isEnabled());
        withoutPlug.performClick();
        assertTrue(withoutPlug.isChecked());
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.toolbarTwoButtonRight).isShown());
        assertTrue(screen.get().findViewById(R.id.toolbarTwoButtonRight).isShown());
    }

    @Test
    public void aRaisedClimateTargetStaysShownOnceItIsSynchronised() throws Exception {
        LegacyRun.waitFor(() -> {
            NIGetPreTripClimztsettingResponseData stored = new ComfortManagerImpl()
                    .getComfortResponseData(AppUserManager.getInstance().getCurrAccountId()).getPreTripClimztsettingResponseData();
            return stored != null && stored.getTargetTemperature() != null;
        });
        openSettings();
        screen.get().findViewById(R.id.itemClima).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.targetTempSlider) != null);

        // two steps of half a degree up from the car's target, synchronised
        View increase = screen.get().findViewById(R.id.targetTempSlider).findViewById(R.id.ibSliderIncrease);
        tap(increase);
        tap(increase);
        String raised = sliderText(R.id.targetTempSlider);
        tap(screen.get().findViewById(R.id.toolbarTwoButtonRight));
        LegacyRun.waitFor(() -> !screen.get().findViewById(R.id.toolbarTwoButtonRight).isShown());

        // the slider keeps the sent target rather than going back to the one before
        assertEquals(raised, sliderText(R.id.targetTempSlider));
    }
}
