/*
 * Adds, lists, edits and deletes legacy boundary areas through the drawer's boundary-alert
 * screens, checking each result against the areas stored in the local gateway's car. `@Before`
 * only starts the backend, so each test can first seed `car.geofences` with `boundary` fragments
 * and then sign in through `openBoundaries`. The helpers `boundaries`, `shownRowId` and `row` read
 * the list's data rows past its header. `toolbarRight` waits for the Next or Sync label before
 * clicking. Other tests check the place search, the refusal to add past ten areas, and leaving the
 * screen before the car's answer arrives.
 */
package de.tellero.carnet.oldapp.alerts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.oldapp.base.ui.CheckableDoubleLinedListItemView;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemBoundaryAlert;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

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
import static org.junit.Assert.assertTrue;

/** The legacy boundary (geofence) alerts from the drawer: a first area is added, saved to the car, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldBoundaryAlertTest {
    private VztBackend backend;
    /**
     * The gateway's record of the legacy car. Its `geofences` map is keyed by row id and holds the
     * XML fragment for each area.
     */
    private VehicleGateway.Vehicle car;
    private ActivityController<OldCnMainActivity_> screen;

    /** A boundary as the car keeps it (the elements of the app's own create request). */
    private static String boundary(String row, String name) {
        // The row id appears both in the fragment and, when the callers store it, as the map key,
        // so the listed row's id can be matched against the car's keys.
        return "<AliasName>" + name + "</AliasName><GeofenceType>Rectangle</GeofenceType><BoundaryType>OutToIn</BoundaryType>"
                + "<rectangleCenter><latitude>39.9087</latitude><longitude>116.3975</longitude></rectangleCenter>"
                + "<rectangleWidth>1000</rectangleWidth><rectangleHeight>1000</rectangleHeight><enabled>true</enabled>"
                + "<deleted>false</deleted><dbRowId>" + row + "</dbRowId>";
    }

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    private View view(int id) {
        return screen.get().findViewById(id);
    }

    /** Clicks the toolbar's right button (Next, then Sync) once it shows. */
    private void toolbarRight(String label) throws InterruptedException {
        TextView right = (TextView) view(R.id.toolbarTwoButtonRight);
        // The same toolbar button changes its label from step to step. Waiting for the wanted
        // label keeps a click from landing on the previous step's action.
        LegacyRun.waitFor(() -> right.isShown() && label.contentEquals(right.getText()));
        right.performClick();
    }

    /** Signs in and opens the boundary alerts from the drawer; returns once the car's boundaries are listed. */
    private void openBoundaries(int listed) throws Exception {
        screen = OldSession.openSignedIn();
        openMenu();
        // Waits until the list shows exactly `listed` areas, which means the car's answer has been
        // read.
        LegacyRun.waitFor(() -> boundaries() == listed);
    }

    /**
     * Clicks every drawer child that is a boundary-alert item, and does nothing if none is
     * present.
     */
    private void openMenu() {
        ViewGroup menu = (ViewGroup) view(R.id.menuItemContainer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof MenuItemBoundaryAlert) {
                menu.getChildAt(i).findViewById(R.id.menuBadgeItemClickContainer).performClick();
            }
        }
    }

    private int boundaries() {
        ListView list = (ListView) view(R.id.listView);
        // Counts only data rows. For example, a count of 3 with one header and one footer gives 1,
        // and a missing list or adapter gives 0.
        return list == null || list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row id of the first area the list shows, once its row is drawn. */
    private String shownRowId() {
        ListView list = (ListView) view(R.id.listView);
        // Null until the first data row's view is drawn, even when the adapter already holds the
        // item.
        return list == null || list.getChildAt(list.getHeaderViewsCount()) == null ? null
                : ((DBBoundaryData) list.getItemAtPosition(list.getHeaderViewsCount())).getDbRowId();
    }

    @Test
    public void aFirstAreaIsSavedToTheCarListedAndDeleted() throws Exception {
        openBoundaries(0);
        // The empty layout shows once the car has answered that it has no areas.
        LegacyRun.waitFor(() -> view(R.id.emptyOrErrorLayout) != null && view(R.id.emptyOrErrorLayout).isShown());
        view(R.id.btnAddNewElement).performClick();
        String next = screen.get().getString(R.string.Splitview_BTN_Next);
        LegacyRun.waitFor(() -> view(R.id.geoFenceMapView) != null);
        // The first Next leaves the map step, and the second (after the name is typed) leaves the
        // naming step.
        toolbarRight(next);
        LegacyRun.waitFor(() -> view(R.id.etBoundaryName) != null);
        ((EditText) view(R.id.etBoundaryName).findViewById(R.id.textInput)).setText("School Gate");
        toolbarRight(next);
        // The naming step's field has disappeared, so the overview with Sync is showing.
        LegacyRun.waitFor(() -> view(R.id.etBoundaryName) == null);
        toolbarRight(screen.get().getString(R.string.Overall_BTN_Sync));
        // The car and the list must both hold one area before the saved fragment is read.
        LegacyRun.waitFor(() -> car.geofences.size() == 1 && boundaries() == 1);

        String saved = car.geofences.values().iterator().next();
        assertTrue(saved, saved.contains("<AliasName>School Gate</AliasName>"));
        assertTrue(saved, saved.contains("<BoundaryType>OutToIn</BoundaryType>"));
        // the list is the car's again: its row has the car's row id
        LegacyRun.waitFor(() -> shownRowId() != null && car.geofences.containsKey(shownRowId()));
        ListView list = (ListView) view(R.id.listView);
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        LegacyRun.waitFor(() -> view(R.id.btnDeleteGeoFence) != null);
        view(R.id.btnDeleteGeoFence).performClick();
        ViewGroup buttons = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.container);
        // Clicks the first button in the latest dialog's container, which here leads to the
        // deletion.
        buttons.getChildAt(0).performClick();
        // The deletion reaches the car only with this second Sync.
        toolbarRight(screen.get().getString(R.string.Overall_BTN_Sync));
        LegacyRun.waitFor(() -> car.geofences.isEmpty() && view(R.id.emptyOrErrorLayout) != null && view(R.id.emptyOrErrorLayout).isShown());

        assertTrue(car.geofences.toString(), car.geofences.isEmpty());
        assertTrue(view(R.id.emptyOrErrorLayout).isShown());
    }

    @Test
    public void anAreaAlertingOnExitIsSavedAndReadAgainAsChosen() throws Exception {
        openBoundaries(0);
        LegacyRun.waitFor(() -> view(R.id.btnAddNewElement) != null && view(R.id.btnAddNewElement).isShown());
        Finger.tap(view(R.id.btnAddNewElement));
        String next = screen.get().getString(R.string.Splitview_BTN_Next);
        LegacyRun.waitFor(() -> view(R.id.geoFenceMapView) != null);
        // the map shows the new area's circle, the card below it its title; the card's shape button takes a finger
        TextView title = (TextView) view(R.id.tvGeoFenceTitle);
        // The title is measured once it has a width, which means the card is laid out and the tap
        // below can land.
        LegacyRun.waitFor(() -> title.isShown() && title.getWidth() > 0);
        assertEquals(screen.get().getString(R.string.GEO_Text_NewArea), title.getText().toString());
        Finger.tap(view(R.id.btnMapOption));
        assertTrue(view(R.id.circleShape).isShown() && view(R.id.circleShape).getWidth() > 0);
        toolbarRight(next);
        LegacyRun.waitFor(() -> view(R.id.etBoundaryName) != null && view(R.id.rbOnExit).isShown());
        ((EditText) view(R.id.etBoundaryName).findViewById(R.id.textInput)).setText("Office");
        // Choosing the exit direction should make the car store `InToOut`, the reverse of the
        // `OutToIn` that `boundary` seeds.
        Finger.tap(view(R.id.rbOnExit));
        toolbarRight(next);
        // Before any sync, the new area is already listed from the app's local state.
        LegacyRun.waitFor(() -> view(R.id.etBoundaryName) == null && boundaries() == 1);
        String leaves = screen.get().getString(R.string.GEO_Label_OnExit_Long);
        // The row reads the exit label and is switched on.
        assertEquals(leaves + " on", row());
        toolbarRight(screen.get().getString(R.string.Overall_BTN_Sync));
        LegacyRun.waitFor(() -> car.geofences.size() == 1 && shownRowId() != null && car.geofences.containsKey(shownRowId()));
        String saved = car.geofences.values().iterator().next();
        assertTrue(saved, saved.contains("<BoundaryType>InToOut</BoundaryType>") && saved.contains("<enabled>true</enabled>"));

        // the app started again reads the area as the car keeps it
        screen = OldSession.signInAgain(screen);
        openMenu();
        LegacyRun.waitFor(() -> boundaries() == 1 && shownRowId() != null);
        assertEquals(leaves + " on", row());
    }

    /** The first area's direction as the list reads it, and "on" or "off". */
    private String row() {
        ListView list = (ListView) view(R.id.listView);
        View row = list.getChildAt(list.getHeaderViewsCount());
        boolean on = ((CheckableDoubleLinedListItemView) row.findViewById(R.id.doubleLineListItem)).isChecked();
        return ((TextView) row.findViewById(R.id.tvSubNameLabel)).getText() + (on ? " on" : " off");
    }

    @Test
    public void searchingTheNewAreasPlaceHintsAtTheMissingContactsAccess() throws Exception {
        // One seeded area so the list is not empty and Add opens the area editor with its search.
        car.geofences.put("1", boundary("1", "Home"));
        openBoundaries(1);
        view(R.id.btnAddNewElement).performClick();
        LegacyRun.waitFor(() -> view(R.id.multiSearchView) != null);
        EditText search = view(R.id.multiSearchView).findViewById(R.id.searchTextInput);
        // the tap on the search field gives it the focus
        search.getOnFocusChangeListener().onFocusChange(search, true);
        search.setText("Ber");

        // the hint is the footer of the search's result list
        ListView results = view(R.id.multiSearchView).findViewById(R.id.searchResultsListView);
        // The last adapter position is the footer. `getView` with no view to reuse builds it
        // fresh, so the result does not depend on layout.
        View box = results.getAdapter().getView(results.getCount() - 1, null, results);
        assertEquals(View.VISIBLE, box.findViewById(R.id.searchNoPermissionBoxLayout).getVisibility());
        assertEquals(screen.get().getString(R.string.Search_Title_ShowMore),
                ((TextView) box.findViewById(R.id.tvNoPermissionHeadline)).getText().toString());
    }

    @Test
    public void theSearchsBackArrowClosesTheNewAreasSearch() throws Exception {
        car.geofences.put("1", boundary("1", "Home"));
        openBoundaries(1);
        view(R.id.btnAddNewElement).performClick();
        LegacyRun.waitFor(() -> view(R.id.multiSearchView) != null);
        View searchView = view(R.id.multiSearchView);
        EditText search = searchView.findViewById(R.id.searchTextInput);
        // the tap on the search field gives it the focus: its results slide up over the area
        search.getOnFocusChangeListener().onFocusChange(search, true);
        View results = searchView.findViewById(R.id.searchResultsLayout);
        // A y of 0 means the slide-up animation has finished.
        LegacyRun.waitFor(() -> results.getY() == 0);

        // a finger on the back arrow left of the field slides them down off the screen again
        Finger.tap(searchView.findViewById(R.id.searchViewLeftButton));
        // Sliding down ends with the results' top at the display height, just below the screen.
        int bottom = AndroidUtils.getDisplayHeight(screen.get());
        LegacyRun.waitFor(() -> results.getY() == bottom);
        assertEquals(bottom, (int) results.getY());
    }

    @Test
    public void aCarWithTenBoundariesTakesNoMore() throws Exception {
        // Ten areas, keyed and numbered 1 to 10.
        for (int row = 1; row <= 10; row++) {
            car.geofences.put(String.valueOf(row), boundary(String.valueOf(row), "Area " + row));
        }
        openBoundaries(10);
        // With ten areas, Add only raises a dialog. Neither the list nor the car gains an area.
        view(R.id.btnAddNewElement).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, boundaries());
        assertEquals(10, car.geofences.size());
    }

    @Test
    public void goingBackBeforeTheAreasAreListedKeepsTheAppRunning() throws Exception {
        car.geofences.put("1", boundary("1", "Home"));
        screen = OldSession.openSignedIn();
        OldCnMainActivity_ main = screen.get();
        // the car answers slowly: the user goes back before the areas are listed
        synchronized (backend.gateway()) {
            OldSession.openFromDrawer(main, MenuItemBoundaryAlert.class);
            main.onBackPressed();
            // Waits for the geofence fragment to be removed while the lock is still held, so the
            // late answer arrives only after it is gone.
            LegacyRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(CnGeofenceMainFragment.TAG) == null);
        }
        // the answer comes while the map shows; the areas opened again are listed
        OldSession.openFromDrawer(main, MenuItemBoundaryAlert.class);
        LegacyRun.waitFor(() -> boundaries() == 1);

        assertEquals(1, boundaries());
    }
}
