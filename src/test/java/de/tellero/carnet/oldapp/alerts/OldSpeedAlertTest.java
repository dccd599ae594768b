/*
 * Seeds the legacy car with a 60 km/h alert named City, signs in, and opens the speed-alert list
 * from the drawer. One test checks the row's layout, raises the limit in the editor the row
 * starts, syncs, and expects 80 both on the car and in the list. The other checks that a second
 * alert is refused with a dialog. `openSpeedAlert` waits for the car's alert to be listed, `alert`
 * reads the first data row, and `startedEditor` pulls the editor intent from the activities the
 * screen has started.
 */
package de.tellero.carnet.oldapp.alerts;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.alerts.speedalert.EditAcitvity;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSpeedAlert;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy speed alert, from the drawer: the car's alert is listed, edited and synchronised with the car. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LazyApplication(LazyLoad.ON)
public class OldSpeedAlertTest {
    private VztBackend backend;
    /**
     * The gateway's record of the legacy car. Its `speedAlerts` map is keyed by alert name, each
     * value holding the alert's fields as strings.
     */
    private VehicleGateway.Vehicle car;
    private ActivityController<OldCnMainActivity_> screen;

    /** The car has a speed alert (60 km/h); the user signs in. */
    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        // The fields use the names and string forms the car stores, and the map keeps them in
        // insertion order.
        Map<String, String> alert = new LinkedHashMap<>();
        alert.put("name", "City");
        alert.put("maximumSpeed", "60");
        alert.put("enabled", "true");
        alert.put("deleted", "false");
        // Seeded before sign-in, so the first fetch already finds the alert.
        car.speedAlerts.put("City", alert);
        screen = OldSession.openSignedIn();
    }

    @After
    public void stopBackend() {
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** Opens the speed alert from the drawer; returns once the car's alert is listed. */
    private ListView openSpeedAlert() throws InterruptedException {
        OldCnMainActivity_ main = screen.get();
        OldSession.openFromDrawer(main, MenuItemSpeedAlert.class);
        // The list alone is not enough: the wait also needs the alert row, which exists only after
        // the car's answer.
        LegacyRun.waitFor(() -> main.findViewById(R.id.listView) != null && alert(main.findViewById(R.id.listView)) != null);
        return main.findViewById(R.id.listView);
    }

    /** The listed alert (the list's first row after its header), or null. */
    private static SpeedAlertDefinition alert(ListView list) {
        int row = list.getHeaderViewsCount();
        // The first data row sits at the header count. For example, with one header the alert is
        // at position 1 and exists only when the count is at least 2; otherwise the result is
        // null.
        return row < list.getCount() ? (SpeedAlertDefinition) list.getItemAtPosition(row) : null;
    }

    /** The editor the screen started last, or null. */
    private Intent startedEditor() {
        Intent started;
        // Drains the started-activity queue and returns the first intent aimed at `EditAcitvity`.
        // Intents for other activities are consumed and dropped, and an empty queue gives null.
        while ((started = shadowOf(screen.get()).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && EditAcitvity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void changedSpeedLimitIsSavedToTheCar() throws Exception {
        OldCnMainActivity_ main = screen.get();
        ListView list = openSpeedAlert();
        assertEquals(60, alert(list).getSpeedLimit());
        // the listed alert shows without the empty list's words beside it
        assertTrue(list.isShown());
        View empty = LegacyRun.findText(main.getWindow().getDecorView(), main.getString(R.string.RSA_EmptyState_Text1));
        // The empty-state text may be missing from the view tree or merely hidden; either passes.
        assertTrue(empty == null || !empty.isShown());
        // the row reads the limit with its unit on one line
        TextView value = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvValue);
        TextView unit = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvUnit);
        assertEquals("60", value.getText().toString());
        // Takes the vertical middle of the unit and requires it to fall within the value's top and
        // bottom, so the two read on one line.
        int unitMiddle = top(unit) + unit.getHeight() / 2;
        assertTrue(value.isShown() && unit.isShown() && unitMiddle > top(value) && unitMiddle < top(value) + value.getHeight());
        Finger.tap(list.getChildAt(list.getHeaderViewsCount()));

        // the editor the row started; the finger raises the limit with +
        ActivityController<EditAcitvity> editor = Robolectric.buildActivity(EditAcitvity.class, startedEditor()).setup();
        // Twenty taps on + take the limit from 60 to the 80 checked below, one step per tap.
        for (int i = 0; i < 20; i++) {
            Finger.tap(editor.get().findViewById(R.id.ibSliderIncrease));
        }
        Finger.tap(editor.get().findViewById(R.id.returnBtn));
        // The editor is torn down by hand so the main screen resumes with the changed alert, which
        // the car has not yet received.
        editor.pause().stop().destroy();
        View sync = main.findViewById(R.id.toolbarTwoButtonRight);
        LegacyRun.waitFor(() -> sync.isShown() && sync.getWidth() > 0);
        Finger.tap(sync);
        // The car stores the limit as the string "80".
        LegacyRun.waitFor(() -> "80".equals(car.speedAlerts.get("City").get("maximumSpeed")));

        assertEquals("80", car.speedAlerts.get("City").get("maximumSpeed"));
        assertEquals("true", car.speedAlerts.get("City").get("enabled"));
        // The list is re-read after the sync, so its item shows the car's new value.
        LegacyRun.waitFor(() -> alert(list).getSpeedLimit() == 80);
        assertEquals(80, alert(list).getSpeedLimit());
    }

    /**
     * The y coordinate of the view's top edge within its window.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void aSecondAlertIsRefused() throws Exception {
        openSpeedAlert();
        Finger.tap(screen.get().findViewById(R.id.btnAddNewElement));

        // With one alert already present, Add starts no editor and shows a dialog instead, and the
        // car still holds one alert.
        assertNull(startedEditor());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, car.speedAlerts.size());
    }
}
