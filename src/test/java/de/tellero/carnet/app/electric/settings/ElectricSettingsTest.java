/*
 * Walks from the drawer's settings entry into the electric car's setting screens against a local
 * backend, and checks what reaches the backend. openSettings signs in and waits for
 * MenuItemSettings_ inside the navigation view. It clicks that item and waits for the maximum
 * current row. Each test then opens one row's screen and moves a SliderView with its increase or
 * decrease button. It then either syncs with the toolbar's right button or goes back. Assertions
 * read the backend's timers XML, its climatisation settings or its charging current. tearDown
 * closes the session, stops the backend and clears the fixed URL host.
 */
package de.tellero.carnet.app.electric.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.pref.ui.SimpleListItem;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The electric car's settings reached from the drawer's settings: the maximum charging current, the
 * minimum battery level and the climate (target temperature, climatisation without the plug), each changed
 * on its screen and synchronised to the car from the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ElectricSettingsTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        // A new backend for each test, so every test starts from the car's default values.
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Returns the main activity with the settings list shown. find searches the navigation view
     * recursively, so the settings item is found at any depth below it.
     */
    private CnMainActivity openSettings() throws Exception {
        CnMainActivity activity = SignedIn.mainScreen(backend);
        View menu = activity.findViewById(R.id.navigationView);
        LegacyRun.waitFor(() -> find(menu, MenuItemSettings_.class) != null);
        find(menu, MenuItemSettings_.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // The maximum current row is taken as the sign that the settings list has been built.
        SignedIn.waitFor(() -> activity.findViewById(R.id.itemEvMaxCurrent) != null);
        return activity;
    }

    @Test
    public void higherMinimumBatteryLevelIsSentToTheCar() throws Exception {
        CnMainActivity activity = openSettings();
        // the row shows the car's level once its timers have come
        SignedIn.waitFor(() -> ((SimpleListItem) activity.findViewById(R.id.itemMinBatteryLevel)).getInfoText().startsWith("20 "));
        // Opens the minimum battery level screen with its slider.
        activity.findViewById(R.id.itemMinBatteryLevel).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.minBatteryLevelSlider) != null);
        // the car's 20 % and one step of 10 up
        activity.findViewById(R.id.minBatteryLevelSlider).findViewById(R.id.ibSliderIncrease).performClick();
        // The toolbar's right button sends the change to the car.
        activity.findViewById(R.id.toolbarTwoButtonRight).performClick();
        // The closing '<' makes the match exact: a value such as 300 wouldn't pass as 30.
        SignedIn.waitFor(() -> backend.timers().timersAndProfiles(VehicleGateway.VIN).contains("<chargeMinLimit>30<"));
        assertTrue(backend.timers().timersAndProfiles(VehicleGateway.VIN).contains("<chargeMinLimit>30<"));
    }

    @Test
    public void warmerTargetTemperatureAndClimatisationWithoutPlugAreSentToTheCar() throws Exception {
        CnMainActivity activity = openSettings();
        // the row shows the car's 2955 dK once its climater has come
        SignedIn.waitFor(() -> ((SimpleListItem) activity.findViewById(R.id.itemClima)).getInfoText().startsWith("22.5 "));
        activity.findViewById(R.id.itemClima).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.targetTempSlider) != null);
        SliderView slider = activity.findViewById(R.id.targetTempSlider);
        // The toggle is read as a Checkable for its state and is cast to View further down to be
        // clicked.
        Checkable withoutPlug = activity.findViewById(R.id.climaWithoutExternalPowerToggle);
        // The car starts with climatisation without the plug switched off, so the click below
        // turns it on.
        assertFalse(withoutPlug.isChecked());
        // one step up from 22.5 °C is 23.0 °C, 2960 dK
        slider.findViewById(R.id.ibSliderIncrease).performClick();
        ((View) withoutPlug).performClick();
        activity.findViewById(R.id.toolbarTwoButtonRight).performClick();
        // Index 0 of the backend's settings holds the target temperature in dK as a string, and
        // index 1 holds the no-plug flag as a string.
        SignedIn.waitFor(() -> "2960".equals(backend.climatisation().settings(VehicleGateway.VIN)[0]));
        assertEquals("2960", backend.climatisation().settings(VehicleGateway.VIN)[0]);
        assertEquals("true", backend.climatisation().settings(VehicleGateway.VIN)[1]);
        // The screen's toggle stays on after the sync.
        assertTrue(withoutPlug.isChecked());
        // back in the settings, the row shows what the car now keeps
        activity.onBackPressed();
        // a data refresh that read the car before the sync may put 22.5 back until the sync's own answer comes
        SignedIn.waitFor(() -> activity.findViewById(R.id.itemClima) != null
                && ((SimpleListItem) activity.findViewById(R.id.itemClima)).getInfoText().startsWith("23.0 "));
        // substring(0, 5) gives the value with its trailing space, "23.0 ", so a value such as
        // 23.05 wouldn't match.
        assertEquals("23.0 ", ((SimpleListItem) activity.findViewById(R.id.itemClima)).getInfoText().substring(0, 5));
    }

    @Test
    public void leavingWithAnUnsavedChangeAsksAndDismissKeepsTheCarsCurrent() throws Exception {
        CnMainActivity activity = openSettings();
        activity.findViewById(R.id.itemEvMaxCurrent).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.ampereSlider) != null);
        SliderView slider = activity.findViewById(R.id.ampereSlider);
        // Kept so the value after the dismissal can be compared: the slider must return to the
        // car's current value.
        int before = slider.getValue();
        // One step down leaves an unsaved change, so going back asks first instead of leaving at
        // once.
        slider.findViewById(R.id.ibSliderDecrease).performClick();
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ArrayList<View> dismiss = new ArrayList<>();
        // findViewsWithText collects every view in the dialog that shows the dismiss text; the
        // first one found is clicked.
        ask.getWindow().getDecorView().findViewsWithText(dismiss, activity.getString(R.string.Overall_BTN_Dismiss), View.FIND_VIEWS_WITH_TEXT);
        dismiss.get(0).performClick();
        SignedIn.waitFor(() -> slider.getValue() == before);
        assertEquals(before, slider.getValue());
        // The backend still holds 16 as the car's maximum current, so dismissing sent no change.
        assertEquals(16, backend.charging().maxCurrent(VehicleGateway.VIN));
    }

    /**
     * Depth-first search that returns root itself, or the first descendant that is an instance of
     * type. Returns null when none is.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
