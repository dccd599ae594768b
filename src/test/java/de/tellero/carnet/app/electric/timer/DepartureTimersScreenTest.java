/*
 * Opens the departure timers screen from the main menu against a local backend. It checks what the
 * screen shows and what reaches the backend's timers XML after a sync from the toolbar. Tests sign
 * in, close the tutorial from the first start where it covers the screen, and reach the list
 * through openTimers, which waits for the car's "Home" profile. Some tests first post a
 * setTimersAndProfiles action to the backend with changed XML, so the app loads other timers or
 * profiles. Views are found with the shared find helper and pressed through Finger or
 * performClick, and LegacyRun.waitFor polls at each asynchronous step. The backend's XML is
 * checked with regular expressions. stopBackend closes the session, stops the backend and clears
 * the fixed URL host.
 */
package de.tellero.carnet.app.electric.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemDepartureTimers_;
import de.tellero.carnet.app.tutorial.TutorialFragment;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** The departure timers screen the main menu opens: the car's timers and location profiles. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the list shows the profiles below the three timers
public class DepartureTimersScreenTest {
    /**
     * Started fresh for each test. Its timers() part returns the XML the tests read, and some
     * tests call its answer method with a POST path and an action body.
     */
    private VztBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() throws Exception {
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Depth-first search for the first view that is an instance of type and, when text is not
     * null, whose text matches by characters. Because the view is cast to TextView, a non-null
     * text only works with TextView types. A null text matches any instance, which is how the menu
     * item lookups call it.
     */
    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void screenListsTheCarsLocationProfileAndATimerSwitchedOnInItsSettingsReachesTheCar() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        // the first start's tutorial lies over the screens: the user closes it
        SignedIn.closeTutorial(main);
        View screen = openTimers(main);
        // The car's location profile named Home is listed on the screen.
        assertNotNull(find(screen, TextView.class, "Home"));

        // a finger on a timer's time opens its settings
        Finger.tap(screen.findViewById(R.id.departureTimer1).findViewById(R.id.timerSummary));
        // The activation toggle of the settings screen carries this title, with the timer's
        // number, here 1, filled in.
        String title = main.getString(R.string.RDT_TopBar_Timersettings, "1");
        LegacyRun.waitFor(() -> screen.findViewById(R.id.RDT_timerProfile_timerActive) != null);
        assertEquals(title, ((CheckableTextView) screen.findViewById(R.id.RDT_timerProfile_timerActive)).getText());

        // switched on and synced from the toolbar, the car keeps it on and, back on the list, timer 1 shows "On"
        Finger.tap(screen.findViewById(R.id.RDT_timerProfile_timerActive));
        // Finger taps only after the button is shown and has a width, so the tap lands on a
        // laid-out view.
        View sync = main.findViewById(R.id.toolbarTwoButtonRight);
        LegacyRun.waitFor(() -> sync.isShown() && sync.getWidth() > 0);
        Finger.tap(sync);
        // Matches timer 1 on profile 1 marked as programmed, with any whitespace between the tags;
        // the trailing '<' ends the match at the end of the status value.
        Pattern on = Pattern.compile("<timerID>1</timerID>\\s*<profileID>1</profileID>\\s*<timerProgrammedStatus>programmed<");
        LegacyRun.waitFor(() -> on.matcher(backend.timers().timersAndProfiles(VehicleGateway.VIN)).find());
        assertTrue(on.matcher(backend.timers().timersAndProfiles(VehicleGateway.VIN)).find());
        // The toolbar's back arrow returns from the timer's settings to the list.
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        // a car refresh begun before the sync may store the car's old timers over it: "On" shows once the sync's own reload is in
        LegacyRun.waitFor(() -> screen.findViewById(R.id.departureTimer1) != null
                && "On".contentEquals(((TextView) screen.findViewById(R.id.departureTimer1).findViewById(R.id.tvStateLabel)).getText()));
        assertEquals("On", ((TextView) screen.findViewById(R.id.departureTimer1).findViewById(R.id.tvStateLabel)).getText().toString());
    }

    @Test
    public void timersTheCarReportsIncompletelyAreShownAsAnError() throws Exception {
        // the car reports only two of its three timers
        String vin = VehicleGateway.VIN;
        // Removes the first timer element with ID 3. The lazy .*? stops at that timer's own
        // closing tag instead of the last one in the XML. Without DOTALL the dot doesn't cross
        // line breaks, so the element must lie on one line to be removed.
        String two = backend.timers().timersAndProfiles(vin).replaceFirst("<timer><timerID>3</timerID>.*?</timer>", "");
        // The shortened XML is posted to the timer actions path as a setTimersAndProfiles action
        // before sign-in, so the app's first load finds only two timers.
        backend.timers().answer("POST", "/bs/departuretimer/v1/VW/DE/vehicles/" + vin + "/timer/actions",
                "<action><type>setTimersAndProfiles</type>" + two + "</action>");
        CnMainActivity main = SignedIn.mainScreen(backend);
        View menu = main.findViewById(R.id.menuItemContainer);
        LegacyRun.waitFor(() -> find(menu, MenuItemDepartureTimers_.class, null) != null);
        find(menu, MenuItemDepartureTimers_.class, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();

        // The clicked item shows the timers screen inside fragmentContainer.
        View screen = main.findViewById(R.id.fragmentContainer);
        String error = main.getString(R.string.RDT_Label_Error);
        // With a timer missing, the screen shows the error label.
        LegacyRun.waitFor(() -> find(screen, TextView.class, error) != null);
        assertTrue(find(screen, TextView.class, error).isShown());
        // No Home profile is listed, so the incomplete data is not shown as a list.
        assertNull(find(screen, TextView.class, "Home"));
    }

    /**
     * The tutorial fragment found by its tag, or null once it has been removed, which is what the
     * test polls for.
     */
    private static Fragment tutorial(CnMainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(TutorialFragment.TAG);
    }

    /** Opens the departure timers screen from the main menu and waits for the car's profile. */
    private static View openTimers(CnMainActivity main) throws Exception {
        // The item is searched in the menu container with a null text, so any
        // MenuItemDepartureTimers_ matches.
        View menu = main.findViewById(R.id.menuItemContainer);
        LegacyRun.waitFor(() -> find(menu, MenuItemDepartureTimers_.class, null) != null);
        find(menu, MenuItemDepartureTimers_.class, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // The returned view is the fragment container. It stays the same while screens inside it
        // change, so callers look up rows in it again after each navigation.
        View screen = main.findViewById(R.id.fragmentContainer);
        LegacyRun.waitFor(() -> find(screen, TextView.class, "Home") != null);
        return screen;
    }

    @Test
    public void aNewLocationProfileLinkedToATimerReachesTheCar() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        // the first start's tutorial lies over the screens: the user closes it
        LegacyRun.waitFor(() -> tutorial(main) != null && tutorial(main).getView() != null);
        Finger.tap(tutorial(main).requireView().findViewById(R.id.ivClose));
        LegacyRun.waitFor(() -> tutorial(main) == null);
        View screen = openTimers(main);
        // a new profile, named and synced from the toolbar
        screen.findViewById(R.id.newProfileButton).performClick();
        LegacyRun.waitFor(() -> screen.findViewById(R.id.profileNameInput) != null);
        ((Textfield) screen.findViewById(R.id.profileNameInput)).textInput.setText("Work");
        main.findViewById(R.id.toolbarTwoButtonRight).performClick();
        // The new profile is expected with ID 2, directly after its name in the XML.
        Pattern work = Pattern.compile("<profileName>Work</profileName>\\s*<profileID>2</profileID>");
        LegacyRun.waitFor(() -> work.matcher(backend.timers().timersAndProfiles(VehicleGateway.VIN)).find());
        assertTrue(work.matcher(backend.timers().timersAndProfiles(VehicleGateway.VIN)).find());

        // timer 1 takes it from the profile choice and a new departure time from the wheels, and is synced
        LegacyRun.waitFor(() -> screen.findViewById(R.id.departureTimer1) != null && find(screen, TextView.class, "Work") != null);
        screen.findViewById(R.id.departureTimer1).performClick();
        // once the profile's sync has ended, the timer's rows can be changed
        LegacyRun.waitFor(() -> screen.findViewById(R.id.RDT_timerProfile_locationProfile) != null
                && screen.findViewById(R.id.RDT_timerProfile_locationProfile).isEnabled()
                && screen.findViewById(R.id.RDT_timerProfile_locationProfile).getWidth() > 0);
        Finger.tap(screen.findViewById(R.id.RDT_timerProfile_locationProfile));
        // The newest dialog is the profile choice. Its title having a width shows that the dialog
        // is laid out before the taps.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String choose = main.getString(R.string.RDT_Popup_Title_Profileselection);
        LegacyRun.waitFor(() -> find(dialog, TextView.class, choose).getWidth() > 0);
        // Tapping Work selects it, and OK confirms the choice.
        Finger.tap(find(dialog, TextView.class, "Work"));
        Finger.tap(dialog.findViewById(R.id.btnDialogOk));

        Finger.tap(screen.findViewById(R.id.RDT_timerProfile_departureTime));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String setTime = main.getString(R.string.Overall_Popup_SetTime);
        LegacyRun.waitFor(() -> find(picker, TextView.class, setTime).getWidth() > 0);
        // The picker has separate wheels for hour, minute and AM/PM.
        NumberPicker hour = picker.findViewById(R.id.hour);
        NumberPicker minute = picker.findViewById(R.id.minute);
        NumberPicker amPm = picker.findViewById(R.id.am_pm);
        int hourBefore = hour.getValue();
        int minuteBefore = minute.getValue();
        // a finger turns each wheel on by a step or more
        Finger.drag(hour, 0, -hour.getHeight() / 2f);
        Finger.drag(minute, 0, -minute.getHeight() / 2f);
        assertNotEquals(hourBefore, hour.getValue());
        assertNotEquals(minuteBefore, minute.getValue());
        // Converts the hour wheel's label to a 24-hour value. With label 12 and AM, 12 % 12 + 0
        // gives 0. With label 7 and PM (amPm value 1), 7 + 12 gives 19.
        int hourOfDay = Integer.parseInt(hour.getDisplayedValues()[hour.getValue()]) % 12 + (amPm.getValue() == 1 ? 12 : 0);
        // %02d pads the hour, so 7 becomes "07". The minute label is used as shown, giving for
        // example "19:05" to match departureTimeOfDay.
        String time = String.format("%02d:%s", hourOfDay, minute.getDisplayedValues()[minute.getValue()]);
        Finger.tap(picker.findViewById(R.id.btn_ok));

        Finger.tap(main.findViewById(R.id.toolbarTwoButtonRight));
        // DOTALL lets .*? cross line breaks after timer 1's profile ID 2. The lazy match ends at
        // the first departureTimeOfDay that follows and holds the chosen time.
        Pattern linked = Pattern.compile("<timerID>1</timerID>\\s*<profileID>2</profileID>.*?<departureTimeOfDay>" + time + "<", Pattern.DOTALL);
        LegacyRun.waitFor(() -> linked.matcher(backend.timers().timersAndProfiles(VehicleGateway.VIN)).find());
        // The XML is the failure message, so a mismatch shows what the backend holds.
        assertTrue(backend.timers().timersAndProfiles(VehicleGateway.VIN), linked.matcher(backend.timers().timersAndProfiles(VehicleGateway.VIN)).find());
    }

    @Test
    public void aLocationProfileRenamedAndThenDeletedReachesTheCar() throws Exception {
        // the car has a second profile, "Office", that no timer uses
        String vin = VehicleGateway.VIN;
        // Inserts the Office profile with ID 2 just before the closing tag of the profile list.
        String two = backend.timers().timersAndProfiles(vin).replaceFirst("</timerProfileList>",
                "<timerProfile><profileName>Office</profileName><profileID>2</profileID><operationCharging>true</operationCharging>"
                        + "<operationClimatisation>false</operationClimatisation><targetChargeLevel>80</targetChargeLevel>"
                        + "<nightRateActive>false</nightRateActive><chargeMaxCurrent>16</chargeMaxCurrent></timerProfile></timerProfileList>");
        backend.timers().answer("POST", "/bs/departuretimer/v1/VW/DE/vehicles/" + vin + "/timer/actions",
                "<action><type>setTimersAndProfiles</type>" + two + "</action>");
        CnMainActivity main = SignedIn.mainScreen(backend);
        View screen = openTimers(main);
        LegacyRun.waitFor(() -> find(screen, TextView.class, "Office") != null);
        ((View) find(screen, TextView.class, "Office").getParent()).performClick();
        LegacyRun.waitFor(() -> screen.findViewById(R.id.profileNameInput) != null);
        ((Textfield) screen.findViewById(R.id.profileNameInput)).textInput.setText("Depot");
        main.findViewById(R.id.toolbarTwoButtonRight).performClick();
        // The rename reaches the car.
        LegacyRun.waitFor(() -> backend.timers().timersAndProfiles(vin).contains("<profileName>Depot</profileName>"));
        assertTrue(backend.timers().timersAndProfiles(vin).contains("<profileName>Depot</profileName>"));

        // deleted once the save is done, the car no longer keeps it
        View delete = screen.findViewById(R.id.btnDeleteTimerProfile);
        // delete::isShown polls the same view until it is visible.
        LegacyRun.waitFor(delete::isShown);
        delete.performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> buttons = new ArrayList<>();
        ask.findViewsWithText(buttons, main.getString(R.string.Overall_BTN_Delete), View.FIND_VIEWS_WITH_TEXT);
        // the dialog's title names it too ("Delete Depot"): the finger goes to the button
        View button = buttons.stream().filter(v -> v instanceof Button).findFirst().get();
        // The button is tapped only after it has a width.
        LegacyRun.waitFor(() -> button.getWidth() > 0);
        Finger.tap(button);
        // Any occurrence of Depot counts, so the profile and its name must be gone completely.
        LegacyRun.waitFor(() -> !backend.timers().timersAndProfiles(vin).contains("Depot"));
        assertFalse(backend.timers().timersAndProfiles(vin).contains("Depot"));
        // Once reloaded after the delete, the list shows Home and no longer shows Depot.
        LegacyRun.waitFor(() -> find(screen, TextView.class, "Home") != null && find(screen, TextView.class, "Depot") == null);
        assertNull(find(screen, TextView.class, "Depot"));
    }
}
