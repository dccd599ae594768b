/*
 * Drives the speed alert screens of the main menu, as a user would, against a backend started for
 * each test, and checks what the car then holds as well as what the list shows. Each test opens
 * the list through openSpeedAlerts, acts by clicks and taps, and then polls with LegacyRun.waitFor
 * until the backend's stored definitions and the views reach the expected state. Only after that
 * does it assert. Definitions come back as raw strings, from which VehicleAlerts.field reads
 * single values. Teardown closes the session and stops the backend after every test, so no alert
 * carries over to the next.
 */
package de.tellero.carnet.app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.speedalert.ui.SpeedAlertItemView;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSpeedAlert_;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleAlerts;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Speed alerts from the main menu: a new alert (the editor's defaults: 70 km/h, always) is synchronised to the car and
 * listed, and starts active while fewer than the car's active maximum are; a list at the car's maximum takes no new one;
 * a changed alert (its limit, its schedule) and one switched off reach the car so; a deleted alert leaves the car; alerts
 * synchronised one after the other stay at the car and in the list until deleted; the list's legal notice link opens the
 * terms.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SpeedAlertMenuTest {
    /**
     * Started fresh in the setup; every test reads the car's speed alert definitions from it.
     */
    private VztBackend backend;
    /**
     * Set only by the test that signs in through its own controller; in the other tests it stays
     * null, and the teardown passes it on as it is.
     */
    private ActivityController<CnMainActivity_> signedIn;

    @Before
    public void startBackend() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void stopBackend() throws Exception {
        // The activity and session are closed before the backend stops, and the URL host and car
        // data are reset after it.
        SignedIn.close(signedIn);
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
        SignedIn.endCarData();
    }

    /** The main screen with the speed alert list open (its add button shown). */
    private CnMainActivity openSpeedAlerts() throws Exception {
        return openSpeedAlerts(SignedIn.mainScreen(backend));
    }

    /**
     * Waits for the car data first, then for the speed alert item in the menu container, and
     * clicks the item's click container. It returns once the add button is shown, which is what
     * marks the list as loaded.
     */
    private static CnMainActivity openSpeedAlerts(CnMainActivity main) throws Exception {
        SignedIn.waitForCarData();
        View menu = main.findViewById(R.id.menuItemContainer);
        LegacyRun.waitFor(() -> Views.find(menu, MenuItemSpeedAlert_.class, null) != null);
        Views.find(menu, MenuItemSpeedAlert_.class, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnAddNewElement) != null && main.findViewById(R.id.btnAddNewElement).isShown());
        return main;
    }

    @Test
    public void newSpeedAlertReachesTheCar() throws Exception {
        CnMainActivity main = openSpeedAlerts();
        // Add opens the editor, whose slider shows; Next removes the slider and leaves the right
        // toolbar button as Sync. No value is changed, so the editor's defaults are what gets
        // synchronised.
        main.findViewById(R.id.btnAddNewElement).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) != null);
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Next
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        // The backend's list stays null until the car holds a speed alert, so a non-null list
        // means the sync has arrived.
        LegacyRun.waitFor(() -> backend.alerts().speedAlerts(VehicleGateway.VIN) != null);
        VehicleAlerts.DefinitionList list = backend.alerts().speedAlerts(VehicleGateway.VIN);
        String name = main.getString(R.string.RSA_Textfield_MySpeedAlert);
        // The list may refresh after the backend is written, so its row is awaited on its own.
        LegacyRun.waitFor(() -> Views.find(main.findViewById(R.id.listView), TextView.class, name) != null);
        assertNotNull(Views.find(main.findViewById(R.id.listView), TextView.class, name));
        assertEquals(1, list.definitions.size());
        assertEquals(name, VehicleAlerts.field(list.definitions.get(0), "definitionName"));
        // The whole definition is the failure message, so a failing check prints what the car
        // actually got.
        assertTrue(list.definitions.get(0), list.definitions.get(0).contains("<speedLimit>70</speedLimit>"));
        assertTrue(list.definitions.get(0), list.definitions.get(0).contains("<isActive>true</isActive>"));
    }

    @Test
    public void fullListTakesNoNewAlert() throws Exception {
        // Fills the car straight through the backend up to its maximum: "Limit 1" at 31 km/h,
        // "Limit 2" at 32, and so on.
        for (int i = 1; i <= VehicleAlerts.MAX_DEFINITIONS; i++) {
            backend.alerts().defineSpeedAlert(VehicleGateway.VIN, "Limit " + i, 30 + i);
        }
        CnMainActivity main = openSpeedAlerts();
        // Waits for a row, so the list has loaded its full count before add is tapped.
        LegacyRun.waitFor(() -> Views.find(main.findViewById(R.id.listView), TextView.class, "Limit 1") != null);
        main.findViewById(R.id.btnAddNewElement).performClick();
        // The refusal is the latest dialog shown; the absent slider proves no editor opened, and
        // the unchanged count proves nothing reached the car.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertNotNull(Views.find(refused.getWindow().getDecorView(), TextView.class, main.getString(R.string.RSA_Popup_Title_MaxNumber)));
        assertNull(main.findViewById(R.id.speedThresholdSlider));
        assertEquals(VehicleAlerts.MAX_DEFINITIONS, backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.size());
    }

    @Test
    public void newAlertStartsActiveUpToTheCarsActiveLimit() throws Exception {
        // The condition i < MAX_ACTIVE_DEFINITIONS presets one alert fewer than the active
        // maximum. With a maximum of 3, for example, two alerts are preset and the new third one
        // must still start active.
        for (int i = 1; i < VehicleAlerts.MAX_ACTIVE_DEFINITIONS; i++) {
            backend.alerts().defineSpeedAlert(VehicleGateway.VIN, "Limit " + i, 30 + i);
        }
        CnMainActivity main = openSpeedAlerts();
        LegacyRun.waitFor(() -> Views.find(main.findViewById(R.id.listView), TextView.class, "Limit 1") != null);
        main.findViewById(R.id.btnAddNewElement).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) != null);
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Next
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        LegacyRun.waitFor(() -> backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.size() == VehicleAlerts.MAX_ACTIVE_DEFINITIONS);
        List<String> definitions = backend.alerts().speedAlerts(VehicleGateway.VIN).definitions;
        assertEquals(VehicleAlerts.MAX_ACTIVE_DEFINITIONS, definitions.size());
        // The new alert is read as the last definition, the position it lands in after the preset
        // ones.
        assertEquals("true", VehicleAlerts.field(definitions.get(definitions.size() - 1), "isActive"));
    }

    @Test
    public void deletedAlertLeavesTheCar() throws Exception {
        backend.alerts().defineSpeedAlert(VehicleGateway.VIN, "School road", 50);
        CnMainActivity main = openSpeedAlerts();
        LegacyRun.waitFor(() -> Views.find(main.findViewById(R.id.listView), SpeedAlertItemView.class, null) != null);
        // Tapping the row opens its editor, which holds the delete button.
        Views.find(main.findViewById(R.id.listView), SpeedAlertItemView.class, null).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnDeleteRemoteSpeedAlert) != null && main.findViewById(R.id.btnDeleteRemoteSpeedAlert).isShown());
        main.findViewById(R.id.btnDeleteRemoteSpeedAlert).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's delete button is found by its label.
        Views.find(confirm.getWindow().getDecorView(), TextView.class, main.getString(R.string.Overall_BTN_Delete)).performClick();
        // Confirming only returns to the list with a sync pending; the car loses the alert once
        // Sync is tapped.
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        LegacyRun.waitFor(() -> backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.isEmpty());
        assertTrue(backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.isEmpty());
        // The empty layout takes the list's place once no alert is left.
        LegacyRun.waitFor(() -> main.findViewById(R.id.emptyOrErrorLayout).isShown());
        assertTrue(main.findViewById(R.id.emptyOrErrorLayout).isShown());
    }

    /** The main screen with the speed alert list open and its one alert shown. */
    private CnMainActivity openSpeedAlert() throws Exception {
        // The alert is defined before sign-in, so the list loads it as it opens.
        backend.alerts().defineSpeedAlert(VehicleGateway.VIN, "School road", 50);
        CnMainActivity main = openSpeedAlerts();
        LegacyRun.waitFor(() -> Views.find(main.findViewById(R.id.listView), SpeedAlertItemView.class, null) != null);
        return main;
    }

    @Test
    public void changedAlertReachesTheCar() throws Exception {
        CnMainActivity main = openSpeedAlert();
        Views.find(main.findViewById(R.id.listView), SpeedAlertItemView.class, null).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) != null);
        View slider = main.findViewById(R.id.speedThresholdSlider);
        // Finger.tap sends touches rather than a click call; forty steps of 1 km/h take the limit
        // from 50 to 90.
        for (int i = 0; i < 40; i++) {
            Finger.tap(slider.findViewById(R.id.ibSliderIncrease)); // +1 km/h
        }
        assertEquals("90", ((TextView) slider.findViewById(R.id.tvValue)).getText().toString());
        // The first click switches from every day to chosen weekdays, and the second drops all day
        // for the hours 08:00 to 18:00.
        main.findViewById(R.id.allDayRecurring).performClick(); // on chosen weekdays
        main.findViewById(R.id.allDayToggle).performClick(); // not all day: 08:00 to 18:00
        // Going back leaves the editor with its changes pending, which shows Sync in the toolbar.
        main.onBackPressed();
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        assertTrue(main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        // Only the one alert exists, so the first definition is the changed one.
        LegacyRun.waitFor(() -> backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.get(0).contains("<speedLimit>90</speedLimit>"));
        String definition = backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.get(0);
        assertEquals("90", VehicleAlerts.field(definition, "speedLimit"));
        assertEquals("08:00:00", VehicleAlerts.field(definition, "startTimeOfDay"));
        assertEquals("18:00:00", VehicleAlerts.field(definition, "endTimeOfDay"));
        // The day field is present only because the schedule is now on chosen weekdays.
        assertNotNull(VehicleAlerts.field(definition, "day"));
    }

    @Test
    public void switchedOffAlertReachesTheCar() throws Exception {
        CnMainActivity main = openSpeedAlert();
        // The row's toggle switches the alert off without opening the editor and makes Sync
        // appear.
        Views.find(main.findViewById(R.id.listView), SpeedAlertItemView.class, null).findViewById(R.id.btnToggle).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        assertTrue(main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        LegacyRun.waitFor(() -> backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.get(0).contains("<isActive>false</isActive>"));
        String definition = backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.get(0);
        assertEquals("false", VehicleAlerts.field(definition, "isActive"));
        assertEquals("School road", VehicleAlerts.field(definition, "definitionName"));
    }

    /** The names of the car's speed alerts, in the car's order. */
    private List<String> namesAtTheCar() {
        List<String> names = new ArrayList<>();
        VehicleAlerts.DefinitionList list = backend.alerts().speedAlerts(VehicleGateway.VIN);
        // A null list from the backend, which means the car holds no alert, gives an empty list of
        // names.
        for (String definition : list == null ? new ArrayList<String>() : list.definitions) {
            names.add(VehicleAlerts.field(definition, "definitionName"));
        }
        return names;
    }

    /** The list's row of this name, while shown. */
    private static View listed(CnMainActivity main, String name) {
        View row = Views.find(main.findViewById(R.id.listView), TextView.class, name);
        // A row that exists but is not shown counts as not listed.
        return row != null && row.isShown() ? row : null;
    }

    /** A new alert named so, at this limit, synchronised: returns once the car holds it and the list shows it, its sync ended. */
    private void addAlert(CnMainActivity main, String name, int limitKmh) throws Exception {
        main.findViewById(R.id.btnAddNewElement).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) != null);
        ((EditText) Views.find(main.findViewById(R.id.tfRemoteSpeedAlertName), EditText.class, null)).setText(name);
        // Steps from the editor's default of 70 one click at a time toward the limit: 50 takes 20
        // decrease clicks, 120 takes 50 increase clicks, and 70 takes none.
        for (int kmh = 70; kmh != limitKmh; kmh += kmh < limitKmh ? 1 : -1) {
            main.findViewById(kmh < limitKmh ? R.id.ibSliderIncrease : R.id.ibSliderDecrease).performClick();
        }
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Next
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        // Returns only once the car has the alert, the row is shown, add is back and the progress
        // bar is gone, so a following addAlert does not begin during a sync.
        LegacyRun.waitFor(() -> namesAtTheCar().contains(name) && listed(main, name) != null && main.findViewById(R.id.btnAddNewElement).isShown()
                && !main.findViewById(R.id.toolbarProgressBar).isShown());
    }

    @Test
    public void alertsSynchronisedOneAfterTheOtherStayUntilDeleted() throws Exception {
        // A controller of its own lets the teardown close this activity.
        signedIn = SignedIn.signInController();
        CnMainActivity main = openSpeedAlerts(signedIn.get());
        addAlert(main, "School road", 50);
        addAlert(main, "Motorway", 120);
        // The car keeps the alerts in the order they were synchronised.
        assertEquals(List.of("School road", "Motorway"), namesAtTheCar());
        assertEquals("50", VehicleAlerts.field(backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.get(0), "speedLimit"));
        assertEquals("120", VehicleAlerts.field(backend.alerts().speedAlerts(VehicleGateway.VIN).definitions.get(1), "speedLimit"));
        assertNotNull(listed(main, "School road"));

        View schoolRoad = listed(main, "School road");
        // Climbs from the name's text view to the row view, whose click opens the editor.
        while (!(schoolRoad instanceof SpeedAlertItemView)) {
            schoolRoad = (View) schoolRoad.getParent();
        }
        schoolRoad.performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnDeleteRemoteSpeedAlert) != null && main.findViewById(R.id.btnDeleteRemoteSpeedAlert).isShown());
        main.findViewById(R.id.btnDeleteRemoteSpeedAlert).performClick();
        Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, main.getString(R.string.Overall_BTN_Delete)).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.speedThresholdSlider) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        // Waits until both the car and the list have dropped the alert.
        LegacyRun.waitFor(() -> !namesAtTheCar().contains("School road") && listed(main, "School road") == null);
        assertEquals(List.of("Motorway"), namesAtTheCar());
        assertNull(listed(main, "School road"));
        assertNotNull(listed(main, "Motorway"));
    }

    /** The shown text view whose text holds this part, below the view. */
    private static TextView showing(View view, String part) {
        // Searches depth-first, checking a view before its children, and returns the first match
        // in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap on the middle of this part of the text view's text, where it shows in the window. */
    private static void tapTextPart(TextView view, String part) {
        Layout layout = view.getLayout();
        // Takes the character in the middle of the part. For example, a part of length 12 starting
        // at index 4 gives offset 4 + 6 = 10.
        int offset = view.getText().toString().indexOf(part) + part.length() / 2;
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The text's own coordinates are shifted by the view's place in the window and its
        // padding. x is the offset's horizontal position, and y is the middle of its line.
        float x = at[0] + view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Down and up land on the same point 50 ms apart, sent to the root view, so the touch
        // passes through the hierarchy as a finger's tap would. The main looper is then idled to
        // run the work the tap posts.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void legalNoticeLinkOpensTheTerms() throws Exception {
        CnMainActivity main = openSpeedAlert();
        String link = main.getString(R.string.RSA_Link_Legal);
        // The link text must be shown before its position can be measured.
        LegacyRun.waitFor(() -> showing(main.findViewById(R.id.listView), link) != null);
        tapTextPart(showing(main.findViewById(R.id.listView), link), link);
        String terms = main.getString(R.string.ToS_Text);
        // The terms screen counts as open once its text view is shown.
        LegacyRun.waitFor(() -> main.findViewById(R.id.tvLegalInfo) != null && main.findViewById(R.id.tvLegalInfo).isShown());
        assertNotNull("the terms are not shown", main.findViewById(R.id.tvLegalInfo));
        assertEquals(terms, ((TextView) main.findViewById(R.id.tvLegalInfo)).getText().toString());
    }
}
