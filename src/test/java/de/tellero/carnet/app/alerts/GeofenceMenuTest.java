/*
 * Tests the geofence feature of the main screen against a local back end. Each test signs in
 * through SignedIn.mainScreen and reaches the geofence list through the menu's boundary-alert
 * entry. The helpers build on each other: openNewAreasPlace opens the place step,
 * openNewAreasEditor moves on to the editor, and addNewArea optionally picks on-exit and returns
 * to the list with its Sync and Cancel toolbar. openAreaTheCarHas instead defines a geofence in
 * backend.alerts() before sign-in and opens it from the list. Tests then press Sync or Cancel and
 * check the definitions the back end holds for VehicleGateway.VIN, or check the layout. Between
 * steps they wait with LegacyRun.waitFor on view conditions.
 */
package de.tellero.carnet.app.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.alerts.geofence.ui.GeofenceListItemView;
import de.tellero.carnet.app.base.ui.CnMapView;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.MapPlaceSearchTest;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemBoundaryAlert_;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import standin.backend.VehicleAlerts;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Geofence alerts from the main menu: a new area (the map's centre, on entry) is synchronised to the car and listed, or
 * cancelled before; watched on exit, it is a green zone; one the car has, renamed and given a schedule, reaches the car so,
 * and deleted and synchronised, leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GeofenceMenuTest {
    /**
     * Started anew before each test and stopped after it; the helpers and assertions read its
     * gateway, alerts and request log.
     */
    private VztBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() throws Exception {
        // The signed-in screens are closed before the back end stops, and the fixed URL host is
        // cleared last so a later test does not keep this back end's host.
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Opens the geofences from the menu and adds a new area (the map's centre; watched on entry, or on exit) up to the
     * list's Sync/Cancel toolbar.
     */
    private CnMainActivity addNewArea(boolean onExit) throws Exception {
        CnMainActivity main = openNewAreasEditor();
        // Without this click the area keeps its default of alerting on entry, which the back end
        // stores as a red zone; on exit gives a green one.
        if (onExit) {
            main.findViewById(R.id.rbOnExit).performClick();
        }
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Next: name and schedule
        // The step is done when the editor's name field is gone and the toolbar's right button
        // shows again, now as the list's Sync.
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        return main;
    }

    /** Opens the geofences from the menu and a new area's first step: its place (the map's centre). */
    private CnMainActivity openNewAreasPlace() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        SignedIn.waitForCarData();
        View menu = main.findViewById(R.id.menuItemContainer);
        // The boundary-alert menu item is looked up by class inside the menu container, so the
        // test polls until it exists before clicking its click container.
        LegacyRun.waitFor(() -> Views.find(menu, MenuItemBoundaryAlert_.class, null) != null);
        Views.find(menu, MenuItemBoundaryAlert_.class, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // The add button must be both present and shown before it is clicked, because the list
        // opens after the menu click returns.
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnAddNewElement) != null && main.findViewById(R.id.btnAddNewElement).isShown());
        main.findViewById(R.id.btnAddNewElement).performClick();
        // Once the right toolbar button shows, the place step is on screen; it is the Next button
        // for openNewAreasEditor.
        LegacyRun.waitFor(() -> main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        return main;
    }

    /** Opens the geofences from the menu and a new area (the map's centre) in its editor: name, when it alerts, schedule. */
    private CnMainActivity openNewAreasEditor() throws Exception {
        CnMainActivity main = openNewAreasPlace();
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Next: the area
        // The editor counts as open once its name field exists; addNewArea and the schedule test
        // start from here.
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) != null);
        return main;
    }

    /** An area the car has (round its position), opened from the list the main menu shows. */
    private CnMainActivity openAreaTheCarHas(String name) throws Exception {
        // The area is centred on the car's own coordinates, so it lies round where the gateway
        // puts the car.
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // It is defined before mainScreen signs in, so the geofence list already holds it when the
        // menu opens it.
        backend.alerts().defineGeofence(VehicleGateway.VIN, name, car.latitude, car.longitude, 500, false);
        CnMainActivity main = SignedIn.mainScreen(backend);
        SignedIn.waitForCarData();
        View menu = main.findViewById(R.id.menuItemContainer);
        LegacyRun.waitFor(() -> Views.find(menu, MenuItemBoundaryAlert_.class, null) != null);
        Views.find(menu, MenuItemBoundaryAlert_.class, null).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        // The test waits until the list view holds at least one GeofenceListItemView; the first
        // one found is the area defined above.
        LegacyRun.waitFor(() -> main.findViewById(R.id.listView) != null
                && Views.find(main.findViewById(R.id.listView), GeofenceListItemView.class, null) != null);
        // the list's empty and expired texts sit in the containers hidden beside it
        assertFalse(main.findViewById(R.id.tvEmptyOrErrorContent).isShown());
        assertFalse(main.findViewById(R.id.tvExpiredHeader).isShown());
        // Clicking the list item opens that area's editor, where the callers wait for the name
        // field.
        Views.find(main.findViewById(R.id.listView), GeofenceListItemView.class, null).performClick();
        return main;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aNewAreasPlaceShowsTheMapWithItsSearchAboveTheDetails() throws Exception {
        CnMainActivity main = openNewAreasPlace();
        View map = main.findViewById(R.id.geoFenceMapView);
        TextView search = main.findViewById(R.id.multiSearchView).findViewById(R.id.searchTextInput);
        // The map button shows last, so the layout is read only after it appears.
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnMapOption) != null && main.findViewById(R.id.btnMapOption).isShown());
        assertEquals(main.getString(R.string.Search_Text_Searchbar), search.getHint().toString());
        // the map (with the search over it), then the area's title, address and map button, each whole on the screen
        int mapBottom = onScreen(map)[1] + map.getHeight();
        assertTrue(onScreen(search)[1] + search.getHeight() <= mapBottom);
        for (int id : new int[] {R.id.tvGeoFenceTitle, R.id.gtvGeofenceAddress, R.id.btnMapOption}) {
            assertTrue(main.getResources().getResourceEntryName(id), onScreen(main.findViewById(id))[1] >= mapBottom);
        }
    }

    @Test
    public void theAreasMapTurnedOffAfterOnStopsItsLocationUpdates() throws Exception {
        // The location is set up before the screen opens, so the map's location service has
        // somewhere to read from once it is turned on.
        MapPlaceSearchTest.allowLocationAt(52.42, 10.78);
        CnMainActivity main = openNewAreasPlace();
        CnMapView map = main.findViewById(R.id.geoFenceMapView);
        ShadowLocationManager locations = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // Listeners other than the map's may already be registered, so the test compares counts
        // against this baseline instead of expecting zero.
        int before = locations.getLocationUpdateListeners().size();
        map.setLocationServiceEnabled(true);
        assertTrue(locations.getLocationUpdateListeners().size() > before);
        map.setLocationServiceEnabled(false);
        // Turning the service off must remove exactly what turning it on added, so the count
        // returns to the baseline.
        assertEquals(before, locations.getLocationUpdateListeners().size());
    }

    /** Where a view shows in its window, which it lies within, and isn't empty. */
    private static int[] onScreen(View view) {
        // Holds the view's x and y in its window, filled by getLocationInWindow.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        // The view must be shown, have a size, and lie wholly within the root view. For example,
        // at y 800 with height 100 it fails in a window 891 high, since 900 is greater than 891.
        assertTrue(view.toString(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        // Callers read the y value, at index 1, for vertical order.
        return at;
    }

    @Test
    public void newAreaReachesTheCar() throws Exception {
        CnMainActivity main = addNewArea(false);
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        // geofences returns null until the app has synchronised at least once, so a non-null list
        // means the Sync request arrived.
        LegacyRun.waitFor(() -> backend.alerts().geofences(VehicleGateway.VIN) != null);
        VehicleAlerts.DefinitionList list = backend.alerts().geofences(VehicleGateway.VIN);
        assertEquals(1, list.definitions.size());
        String name = main.getString(R.string.GEO_Text_NewArea);
        // The area was never renamed, so it reaches the car under the app's default new-area name.
        assertEquals(name, VehicleAlerts.field(list.definitions.get(0), "definitionName"));
        LegacyRun.waitFor(() -> Views.find(main.findViewById(R.id.listView), TextView.class, name) != null);
        assertNotNull(Views.find(main.findViewById(R.id.listView), TextView.class, name));
        // On failure the whole definition text is shown as the message.
        assertTrue(list.definitions.get(0), list.definitions.get(0).contains("<isActive>true</isActive>"));
        // an on-entry zone around the map's centre, where the car is
        assertEquals("red", VehicleAlerts.field(list.definitions.get(0), "zoneType"));
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // The map opened centred on the car, so the synchronised area must contain the car's
        // coordinates.
        assertTrue(VehicleAlerts.inside(list.definitions.get(0), car.latitude, car.longitude));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the schedule shows below the map, under the fold of a smaller screen
    public void aNewAreasScheduleReadsAsWordsInOrderAndHidesWhatItsChoiceLeavesOut() throws Exception {
        CnMainActivity main = openNewAreasEditor();
        View schedule = main.findViewById(R.id.selectTimeInterval);
        // a new area alerts at any time: all day, daily; the times and the weekdays are hidden
        assertEquals(Arrays.asList(main.getString(R.string.Overall_TimeSetup_AllDay), main.getString(R.string.Overall_TimeSetup_Daily),
                main.getString(R.string.time_interval_once), main.getString(R.string.time_interval_recurring)), LegacyRun.texts(schedule));
        // With all day on, neither the start time nor the weekday picker is shown.
        assertFalse(main.findViewById(R.id.startTime).isShown());
        assertFalse(main.findViewById(R.id.weekdayPicker).isShown());
        // all day off: the start, then the end
        Finger.tap(main.findViewById(R.id.allDayToggle));
        // The texts are read after all day is turned off; their order is the order on screen.
        List<String> times = LegacyRun.texts(schedule);
        String start = ((TextView) main.findViewById(R.id.startTime).findViewById(R.id.selectedTimeLabel)).getText().toString();
        String end = ((TextView) main.findViewById(R.id.endTime).findViewById(R.id.selectedTimeLabel)).getText().toString();
        // The start label must come before the end label, and the start time value before the end
        // time value; the two times must also differ.
        assertTrue(times.toString(), times.indexOf(main.getString(R.string.time_interval_start)) < times.indexOf(main.getString(R.string.time_interval_end))
                && times.indexOf(start) < times.indexOf(end) && !start.equals(end));
        // on chosen weekdays: the week from Monday to Sunday
        Finger.tap(main.findViewById(R.id.allDayRecurring));
        List<String> days = LegacyRun.texts(main.findViewById(R.id.weekdayPicker));
        assertEquals(Arrays.asList("Every Monday", "Every Tuesday", "Every Wednesday", "Every Thursday", "Every Friday",
                "Every Saturday", "Every Sunday"), days);
        // daily again: the weekdays are hidden
        Finger.tap(main.findViewById(R.id.allDayDaily));
        // Going back to daily hides the weekday picker again.
        assertFalse(main.findViewById(R.id.weekdayPicker).isShown());
    }

    @Test
    public void cancelledNewAreaStaysOffTheCar() throws Exception {
        CnMainActivity main = addNewArea(false);
        // Cancel drops the unsynchronised area and returns the list to its empty state.
        main.findViewById(R.id.toolbarTwoButtonLeft).performClick(); // Cancel
        LegacyRun.waitFor(() -> main.findViewById(R.id.emptyOrErrorLayout).isShown());
        assertTrue(main.findViewById(R.id.emptyOrErrorLayout).isShown());
        assertTrue(main.findViewById(R.id.btnAddNewElement).isShown());
        // No geofencing POST reached the back end at all.
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("POST /bs/geofencing/")));
        // The list stays null, not just empty: nothing was ever synchronised.
        assertNull(backend.alerts().geofences(VehicleGateway.VIN));
    }

    @Test
    public void deletedAreaLeavesTheCar() throws Exception {
        CnMainActivity main = openAreaTheCarHas("School");
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnDeleteGeoFence) != null && main.findViewById(R.id.btnDeleteGeoFence).isShown());
        main.findViewById(R.id.btnDeleteGeoFence).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete button is found by its text in the confirmation dialog's own window, not in
        // the activity.
        Views.find(confirm.getWindow().getDecorView(), TextView.class, main.getString(R.string.Overall_BTN_Delete)).performClick();
        // The editor closes after the deletion and the list's Sync button shows again.
        LegacyRun.waitFor(() -> main.findViewById(R.id.btnDeleteGeoFence) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        // After the deletion is synchronised the car holds an empty list, not a null one, since it
        // had a definition before.
        LegacyRun.waitFor(() -> backend.alerts().geofences(VehicleGateway.VIN).definitions.isEmpty());
        assertTrue(backend.alerts().geofences(VehicleGateway.VIN).definitions.isEmpty());
        LegacyRun.waitFor(() -> main.findViewById(R.id.emptyOrErrorLayout).isShown());
        assertTrue(main.findViewById(R.id.emptyOrErrorLayout).isShown());
    }

    @Test
    public void areaWatchedOnExitIsAGreenZone() throws Exception {
        CnMainActivity main = addNewArea(true);
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        LegacyRun.waitFor(() -> backend.alerts().geofences(VehicleGateway.VIN) != null);
        assertEquals("green", VehicleAlerts.field(backend.alerts().geofences(VehicleGateway.VIN).definitions.get(0), "zoneType"));
    }

    @Test
    public void editedAreaReachesTheCar() throws Exception {
        CnMainActivity main = openAreaTheCarHas("Home");
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) != null);
        ((EditText) Views.find(main.findViewById(R.id.etBoundaryName), EditText.class, null)).setText("School");
        main.findViewById(R.id.allDayRecurring).performClick(); // on chosen weekdays
        // Back leaves the editor and keeps the edits in the list until Sync sends them.
        main.onBackPressed();
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        assertTrue(main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        // The first definition is polled until the new name appears, because the old one is there
        // until the sync lands.
        LegacyRun.waitFor(() -> backend.alerts().geofences(VehicleGateway.VIN).definitions.get(0).contains("School"));
        String definition = backend.alerts().geofences(VehicleGateway.VIN).definitions.get(0);
        assertEquals("School", VehicleAlerts.field(definition, "definitionName"));
        // A day field is sent only because weekday scheduling was chosen above.
        assertNotNull(VehicleAlerts.field(definition, "day"));
        // The edited area stays active on the car.
        assertEquals("true", VehicleAlerts.field(definition, "isActive"));
    }

    @Test
    public void emptiedNameIsToldAndTheNextNameReachesTheCar() throws Exception {
        CnMainActivity main = openAreaTheCarHas("Home");
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) != null);
        EditText name = (EditText) Views.find(main.findViewById(R.id.etBoundaryName), EditText.class, null);
        // An empty name makes the next back press fail validation instead of leaving the editor.
        name.setText("");
        main.onBackPressed();
        // the editor stays and says why
        TextView message = main.findViewById(R.id.etBoundaryName).findViewById(R.id.validationMessage);
        assertTrue(message.isShown());
        assertEquals(main.getString(R.string.Textfield_Verification_Empty), message.getText().toString());
        // Once the name is valid again, back leaves the editor as in the edit test.
        name.setText("School");
        main.onBackPressed();
        LegacyRun.waitFor(() -> main.findViewById(R.id.etBoundaryName) == null && main.findViewById(R.id.toolbarTwoButtonRight).isShown());
        main.findViewById(R.id.toolbarTwoButtonRight).performClick(); // Sync
        LegacyRun.waitFor(() -> backend.alerts().geofences(VehicleGateway.VIN).definitions.get(0).contains("School"));
        // Only the second, valid name reaches the car, as the area's definition name.
        assertEquals("School", VehicleAlerts.field(backend.alerts().geofences(VehicleGateway.VIN).definitions.get(0), "definitionName"));
    }
}
