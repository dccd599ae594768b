/*
 * Drives the departure-timer screen, opened from the drawer of a signed-in legacy session against
 * a local backend, on a fixed 411 by 891 dp screen. The tests create and rename location profiles
 * and switch on a timer, then check the backend's stored departure data, read back as XML strings,
 * and what the overview lists. Each test gets a fresh backend and session, and teardown also
 * clears the fixed URL host. listed and shows search the view tree for an exact text; waits poll
 * until the backend and the screen agree.
 */
package de.tellero.carnet.oldapp.electric.timer;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.base.ui.TimePickerTextView;
import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;
import de.tellero.carnet.oldapp.electric.timer.ui.LocationProfileSummaryView;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemDepartureTimers;

import java.util.Calendar;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Departure timers and charging profiles of a legacy plug-in hybrid, from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldDepartureTimersTest {
    /**
     * Backend for one test; departures() reads back the timers and profiles the app has saved to
     * the car.
     */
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

    @Test
    public void overviewShowsTheCarsTimersAndChargingProfile() throws Exception {
        // The overview counts as loaded once its list exists and has rows.
        OldSession.openFromDrawer(screen.get(), MenuItemDepartureTimers.class);
        LegacyRun.waitFor(() -> screen.get().findViewById(R.id.departureTimerContainer) != null
                && ((ListView) screen.get().findViewById(R.id.departureTimerContainer)).getCount() > 0);
        ListView list = screen.get().findViewById(R.id.departureTimerContainer);

        assertNotNull(screen.get().findViewById(R.id.departureTimer1));
        assertNotNull(screen.get().findViewById(R.id.departureTimer3));
        // The adapter holds TimerProfile objects, and the one at position 1 must be named "Home".
        assertEquals("Home", ((TimerProfile) list.getAdapter().getItem(1)).getProfileName());
        // Requests are matched by a "POST path" string, proving the overview asked the
        // departure-time service.
        assertTrue(backend.requests().contains("POST /HTIWebGateway/GateWay/RemoteDepartureTimeServiceV2_0"));
    }

    @Test
    public void aNewLocationProfileIsSavedToTheCar() throws Exception {
        OldCnMainActivity_ main = screen.get();
        OldSession.openFromDrawer(main, MenuItemDepartureTimers.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.newProfileButton) != null && main.findViewById(R.id.newProfileButton).isShown());
        // the add button shows its words
        assertTrue(LegacyRun.findText(main.findViewById(R.id.newProfileButton), main.getString(R.string.RDT_Profile_Textfield_New)).isShown());
        Finger.tap(main.findViewById(R.id.newProfileButton));
        LegacyRun.waitFor(() -> main.findViewById(R.id.profileNameInput) != null && main.findViewById(R.id.profileNameInput).isShown());
        // The name field is the textInput inside profileNameInput; before editing it holds the
        // new-profile default text.
        TextView name = main.findViewById(R.id.profileNameInput).findViewById(R.id.textInput);

        assertEquals(main.getString(R.string.RDT_Profile_Textfield_New), name.getText().toString());
        name.setText("Work");
        View sync = main.findViewById(R.id.toolbarTwoButtonRight);
        // The save button is tapped only once it is shown and laid out with a width, so the tap
        // reaches it.
        LegacyRun.waitFor(() -> sync.isShown() && sync.getWidth() > 0);
        Finger.tap(sync);
        // the new profile's editor closes; the overview lists the car's new profile
        LegacyRun.waitFor(() -> String.valueOf(backend.departures().profile(VehicleGateway.LEGACY_VIN, "2")).contains("<profileName>Work<")
                && listed(main, "Work"));

        // The new profile is read back under id "2"; the rename test below changes the existing
        // one under id "1".
        assertTrue(backend.departures().profile(VehicleGateway.LEGACY_VIN, "2").contains("<profileName>Work<"));
        assertTrue(listed(main, "Work"));
    }

    /** The overview shows, and lists the text. */
    private boolean listed(OldCnMainActivity_ main, String text) {
        // True only when the overview list exists, is shown and contains the text somewhere below
        // it.
        View list = main.findViewById(R.id.departureTimerContainer);
        return list != null && list.isShown() && shows(list, text);
    }

    /**
     * Recursive search for a TextView whose text equals the given text; unlike clickText it only
     * reports a match and clicks nothing.
     */
    private boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // The loop condition rechecks the ViewGroup test, so views that are not groups end the
        // search at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTimerSwitchedOnIsSavedToTheCar() throws Exception {
        OldCnMainActivity_ main = screen.get();
        OldSession.openFromDrawer(main, MenuItemDepartureTimers.class);
        LegacyRun.waitFor(() -> main.findViewById(R.id.departureTimer1) != null && main.findViewById(R.id.departureTimer1).isShown());
        String on = main.getString(R.string.Overall_BTN_ON);
        // Before the edit the timer's row does not show the ON text, so the later check proves a
        // change.
        assertFalse(shows(main.findViewById(R.id.departureTimer1), on));
        Finger.tap(main.findViewById(R.id.departureTimer1));
        LegacyRun.waitFor(() -> main.findViewById(R.id.timerActiveToggle) != null && main.findViewById(R.id.timerActiveToggle).isShown());
        // the timer's switch, then a new time: the finger turns the hours' wheel on and presses Okay
        Finger.tap(main.findViewById(R.id.timerActiveToggle).findViewById(R.id.toggleButton));
        TimePickerTextView time = main.findViewById(R.id.departureTimePicker);
        // day keeps the timer's time before editing; its hour is compared with the chosen one
        // below.
        Calendar day = Calendar.getInstance();
        day.setTime(time.getTime());
        Finger.tap(time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // the picker shows the hour and minute under its title, then Cancel and Okay
        for (int id : new int[] {R.id.tvDialogHeadline, R.id.hour, R.id.minute, R.id.btn_cancel, R.id.btn_ok}) {
            // Each picker part must be shown and have a width, not merely exist.
            assertTrue(picker.findViewById(id).isShown() && picker.findViewById(id).getWidth() > 0);
        }
        NumberPicker hours = picker.findViewById(R.id.hour);
        // The drag's sign depends on whether the hour is above the wheel's minimum, so at the
        // minimum it goes the other way; the assertion below then requires the hour to have
        // changed.
        Finger.drag(hours, 0, hours.getValue() > hours.getMinValue() ? 120 : -120);
        Finger.tap(picker.findViewById(R.id.btn_ok));
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(time.getTime());
        assertFalse(picker.isShowing());
        assertNotEquals(day.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.HOUR_OF_DAY));
        // the timer's day: the one after its present one
        day.add(Calendar.DATE, 1);
        int[] weekdays = {R.id.mondayCheckbox, R.id.tuesdayCheckbox, R.id.wednesdayCheckbox, R.id.thursdayCheckbox,
                R.id.fridayCheckbox, R.id.saturdayCheckbox, R.id.sundayCheckbox};
        // Maps DAY_OF_WEEK, where Sunday is 1 and Saturday 7, onto the Monday-first array: Monday
        // 2 gives (2 + 5) % 7 = 0, Sunday 1 gives 6.
        Finger.tap(main.findViewById(weekdays[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7]));
        View sync = main.findViewById(R.id.toolbarTwoButtonRight);
        LegacyRun.waitFor(() -> sync.isShown() && sync.getWidth() > 0);
        Finger.tap(sync);
        // String.valueOf turns a timer not yet stored into "null", so the wait keeps polling
        // instead of failing.
        LegacyRun.waitFor(() -> String.valueOf(backend.departures().timer(VehicleGateway.LEGACY_VIN, "1"))
                .contains("<timerProgrammedStatus>programmed<"));

        // the car holds the timer on, at the new time, on the chosen day
        String timer = backend.departures().timer(VehicleGateway.LEGACY_VIN, "1");
        Calendar departure = Calendar.getInstance();
        // The greedy pattern keeps only the digits of the departureTime element, read as epoch
        // millis; if the element is missing, parseLong fails on the whole string.
        departure.setTimeInMillis(Long.parseLong(timer.replaceAll(".*<departureTime>(\\d+)<.*", "$1")));
        assertEquals(day.get(Calendar.DAY_OF_WEEK), departure.get(Calendar.DAY_OF_WEEK));
        // Compared as minutes of the day, e.g. 07:30 gives 450, so hour and minute must both match
        // while the date may differ.
        assertEquals(chosen.get(Calendar.HOUR_OF_DAY) * 60 + chosen.get(Calendar.MINUTE),
                departure.get(Calendar.HOUR_OF_DAY) * 60 + departure.get(Calendar.MINUTE));

        // back in the overview, the timer shows as the car now holds it
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        LegacyRun.waitFor(() -> main.findViewById(R.id.departureTimer1) != null && main.findViewById(R.id.departureTimer1).isShown()
                && shows(main.findViewById(R.id.departureTimer1), on));
        assertTrue(shows(main.findViewById(R.id.departureTimer1), on));
        // After the save no lost-connection message appears anywhere in the window.
        assertFalse(shows(main.getWindow().getDecorView(), main.getString(R.string.MSG_Short_LostInternetConnection)));
    }

    @Test
    public void aLocationProfileRenamedIsSavedToTheCar() throws Exception {
        OldCnMainActivity_ main = screen.get();
        OldSession.openFromDrawer(main, MenuItemDepartureTimers.class);
        LegacyRun.waitFor(() -> listed(main, "Home"));
        ListView list = main.findViewById(R.id.departureTimerContainer);
        // Taps the first LocationProfileSummaryView among the list's current child views, which
        // only covers rows that exist as views.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof LocationProfileSummaryView) {
                Finger.tap(list.getChildAt(i));
                break;
            }
        }
        LegacyRun.waitFor(() -> main.findViewById(R.id.profileNameInput) != null && main.findViewById(R.id.profileNameInput).isShown());
        ((TextView) main.findViewById(R.id.profileNameInput).findViewById(R.id.textInput)).setText("Riverside");
        View sync = main.findViewById(R.id.toolbarTwoButtonRight);
        LegacyRun.waitFor(() -> sync.isShown() && sync.getWidth() > 0);
        Finger.tap(sync);
        // once the car has it, the editor closes and the overview lists the new name
        LegacyRun.waitFor(() -> String.valueOf(backend.departures().profile(VehicleGateway.LEGACY_VIN, "1")).contains("<profileName>Riverside<")
                && listed(main, "Riverside"));

        assertTrue(backend.departures().profile(VehicleGateway.LEGACY_VIN, "1").contains("<profileName>Riverside<"));
        assertTrue(listed(main, "Riverside"));
        // under the overview's own title
        assertEquals(main.getString(R.string.RDT_TopBar_Title), ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
