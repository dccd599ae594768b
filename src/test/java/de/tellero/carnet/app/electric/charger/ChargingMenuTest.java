/*
 * Drives the main screen's battery charging menu item against a local backend, then checks the car
 * record held by the backend's gateway. Each test gets a new backend from startBackend and signs
 * in to the main screen. It waits until the charging item has been added to the drawer, clicks the
 * item's action button and answers any dialog. Then it polls the car record until the expected
 * result shows. stopBackend closes the signed-in session, stops the backend and clears the fixed
 * URL host, so the next test starts from nothing.
 */
package de.tellero.carnet.app.electric.charger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.actions.MenuItemBatteryCharging_;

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

/** Battery charging from the main screen's menu item, with the car plugged in or not. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChargingMenuTest {
    /**
     * Started anew before each test; its gateway hands out the car record that the assertions
     * read.
     */
    private VztBackend backend;
    /**
     * This is the object the backend changes, so reading its charging field shows what the app's
     * request did.
     */
    private VehicleGateway.Vehicle car;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        car = backend.gateway().vehicle(VehicleGateway.VIN);
    }

    @After
    public void stopBackend() throws Exception {
        // The session is closed before the backend it talks to is stopped; the fixed URL host is
        // then set back to null for the next test.
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Checks only the direct children of the menu container and returns the action button
     * background of the first MenuItemBatteryCharging_. It returns null while no such item is
     * there yet, which is the condition the waitFor loops poll.
     */
    private static View chargingItem(CnMainActivity main) {
        ViewGroup items = main.findViewById(R.id.menuItemContainer);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof MenuItemBatteryCharging_) {
                return items.getChildAt(i).findViewById(R.id.actionButtonBackground);
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first Button whose text equals text. contentEquals compares
     * characters with the CharSequence from getText, so styled text still matches. Returns null
     * when no Button in the tree matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pluggedInCarStartsCharging() throws Exception {
        // With the plug in, a single click starts charging: this test answers no dialog.
        backend.charging().plugIn(VehicleGateway.VIN, true);
        CnMainActivity main = SignedIn.mainScreen(backend);
        LegacyRun.waitFor(() -> chargingItem(main) != null);
        chargingItem(main).performClick();
        LegacyRun.waitFor(() -> car.charging);
        assertTrue(car.charging);
    }

    @Test
    public void startAnywayWithoutThePlugIsRefusedByTheCar() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        LegacyRun.waitFor(() -> chargingItem(main) != null);
        // No plugIn call here, so the click opens a dialog instead of starting at once.
        chargingItem(main).performClick();
        // Choosing Start anyway sends the request even without the plug.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.Error_Popup_BTN_StartAnyway)).performClick();
        String refused = main.getString(R.string.MSG_Short_PlugNotConnected);
        LegacyRun.waitFor(() -> SignedIn.notificationHeadlines().contains(refused));
        assertTrue(SignedIn.notificationHeadlines().contains(refused));
        // This is checked only after the refusal headline has appeared, so the car's answer has
        // come and charging stayed off.
        assertFalse(car.charging);
    }
}
