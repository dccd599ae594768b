package de.tellero.carnet.oldapp.electric.timer;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.electric.timer.ui.LocationProfileSummaryView;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemDepartureTimers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Departure timers and charging profiles of a legacy plug-in hybrid, from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldDepartureTimersTest {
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

    private View item(Class<?> type) {
        ViewGroup menu = screen.get().findViewById(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (type.isInstance(menu.getChildAt(i))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void overviewShowsTheCarsTimersAndChargingProfile() throws Exception {
        View timers = item(MenuItemDepartureTimers.class);
        timers.findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.departureTimerContainer) != null
                && ((ListView) screen.get().findViewById(R.id.departureTimerContainer)).getCount() > 0);
        ListView list = screen.get().findViewById(R.id.departureTimerContainer);

        assertNotNull(screen.get().findViewById(R.id.departureTimer1));
        assertNotNull(screen.get().findViewById(R.id.departureTimer3));
        assertEquals("Home", ((TimerProfile) list.getAdapter().getItem(1)).getProfileName());
        assertTrue(backend.requests().contains("POST /HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0"));
    }

    @Test
    public void aNewLocationProfileIsSavedToTheCar() throws Exception {
        item(MenuItemDepartureTimers.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.newProfileButton) != null
                && screen.get().findViewById(R.id.newProfileButton).isShown());
        // the add button shows its words, with room on screen to tap
        View add = screen.get().findViewById(R.id.newProfileButton);
        TextView words = LegacyRun.findText(add, screen.get().getString(R.string.RDT_Profile_Textfield_New));
        assertTrue(words != null && words.isShown() && add.getHeight() > 0);
        add.performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.profileNameInput) != null);
        TextView name = screen.get().findViewById(R.id.profileNameInput).findViewById(R.id.textInput);

        assertEquals(screen.get().getString(R.string.RDT_Profile_Textfield_New), name.getText().toString());
        name.setText("Work");
        screen.get().findViewById(R.id.toolbarTwoButtonRight).performClick();
        LegacyRun.waitFor(() -> String.valueOf(backend.departures().profile(VehicleGateway.LEGACY_VIN, "2")).contains("<profileName>Work<")
                && shows(screen.get().findViewById(R.id.departureTimerContainer), "Work"));

        assertTrue(backend.departures().profile(VehicleGateway.LEGACY_VIN, "2").contains("<profileName>Work<"));
        assertTrue(shows(screen.get().findViewById(R.id.departureTimerContainer), "Work"));
    }

    private boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTimerSwitchedOnIsSavedToTheCar() throws Exception {
        item(MenuItemDepartureTimers.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.departureTimer1) != null
                && screen.get().findViewById(R.id.departureTimer1).isShown());
        String on = screen.get().getString(R.string.Overall_BTN_ON);
        assertFalse(shows(screen.get().findViewById(R.id.departureTimer1), on));
        Finger.tap(screen.get().findViewById(R.id.departureTimer1));
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.timerActiveToggle) != null);
        // a finger on the departure time opens its picker: the hour and minute under its title, then Cancel and Okay
        Finger.tap(screen.get().findViewById(R.id.departureTimePicker));
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.tvDialogHeadline, R.id.hour, R.id.minute, R.id.btn_cancel, R.id.btn_ok}) {
            assertTrue(picker.findViewById(id).isShown() && picker.findViewById(id).getWidth() > 0);
        }
        Finger.tap(picker.findViewById(R.id.btn_ok));
        assertFalse(picker.isShowing());
        screen.get().findViewById(R.id.timerActiveToggle).performClick();
        TextView sync = screen.get().findViewById(R.id.toolbarTwoButtonRight);
        LegacyRun.waitFor(() -> sync.isShown());
        sync.performClick();
        LegacyRun.waitFor(() -> String.valueOf(backend.departures().timer(VehicleGateway.LEGACY_VIN, "1"))
                .contains("<timerProgrammedStatus>programmed<"));
        assertTrue(backend.departures().timer(VehicleGateway.LEGACY_VIN, "1").contains("<timerProgrammedStatus>programmed<"));

        // back in the overview, the timer shows as the car now holds it
        screen.get().onBackPressed();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.departureTimer1) != null
                && shows(screen.get().findViewById(R.id.departureTimer1), on));
        assertTrue(shows(screen.get().findViewById(R.id.departureTimer1), on));
        assertFalse(shows(screen.get().getWindow().getDecorView(), screen.get().getString(R.string.MSG_Short_LostInternetConnection)));
    }

    @Test
    public void aLocationProfileRenamedIsSavedToTheCar() throws Exception {
        item(MenuItemDepartureTimers.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.departureTimerContainer) != null
                && shows(screen.get().findViewById(R.id.departureTimerContainer), "Home"));
        ListView list = screen.get().findViewById(R.id.departureTimerContainer);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof LocationProfileSummaryView) {
                list.getChildAt(i).performClick();
            }
        }
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.profileNameInput) != null);
        ((TextView) screen.get().findViewById(R.id.profileNameInput).findViewById(R.id.textInput)).setText("Work");
        TextView sync = screen.get().findViewById(R.id.toolbarTwoButtonRight);
        LegacyRun.waitFor(() -> sync.isShown());
        sync.performClick();
        LegacyRun.waitFor(() -> String.valueOf(backend.departures().profile(VehicleGateway.LEGACY_VIN, "1")).contains("<profileName>Work<")
                && screen.get().findViewById(R.id.departureTimerContainer) != null
                && shows(screen.get().findViewById(R.id.departureTimerContainer), "Work"));

        assertTrue(backend.departures().profile(VehicleGateway.LEGACY_VIN, "1").contains("<profileName>Work<"));
        assertTrue(shows(screen.get().findViewById(R.id.departureTimerContainer), "Work"));
    }
}
