/*
 * Exercises the air conditioning and window heating items in the main screen's drawer against a
 * local backend. Before each test, signIn starts the backend, fetches the car record and opens the
 * signed-in main screen, so every test can look up items through menuItem. Tests click an item's
 * action button or long-press its click container and answer each dialog through button. They then
 * poll the car's climatising or windowHeating field. The stop tests wait for the item to show
 * State.STOP before a second click turns the function off. stopBackend closes the session, stops
 * the backend and clears the fixed URL host.
 */
package de.tellero.carnet.app.electric.climatisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.actions.MenuItemAirConditioning_;
import de.tellero.carnet.app.main.cnmenu.actions.MenuItemWindowHeating_;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemActionView;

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

/** Climatisation and window heating from the main screen's menu items. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ClimatisationMenuTest {
    private VztBackend backend;
    /**
     * Set in signIn; menuItem searches its view tree, so menuItem can only be used once signIn has
     * run.
     */
    private CnMainActivity main;
    private VehicleGateway.Vehicle car;

    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        car = backend.gateway().vehicle(VehicleGateway.VIN);
        main = SignedIn.mainScreen(backend);
    }

    @After
    public void stopBackend() throws Exception {
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** The drawer's menu item of that type. */
    private <T extends View> T menuItem(Class<T> type) {
        // Only direct children of the container are checked. The first child that is an instance
        // of type is cast and returned, and null comes back when none is, which lets waitFor poll
        // until the drawer is built.
        ViewGroup items = main.findViewById(R.id.menuItemContainer);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (type.isInstance(items.getChildAt(i))) {
                return type.cast(items.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first Button whose text matches by characters. When no Button
     * matches it returns null, and the click that follows then fails with a NullPointerException.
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
    public void climatisationStartsWithoutThePlugWhenTheUserConfirms() throws Exception {
        LegacyRun.waitFor(() -> menuItem(MenuItemAirConditioning_.class) != null);
        menuItem(MenuItemAirConditioning_.class).findViewById(R.id.actionButtonBackground).performClick();
        // the car isn't plugged in: the app asks first
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here if the click started climatisation without asking first.
        assertNotNull(dialog);
        // Start anyway confirms climatisation without the plug; the car record's climatising field
        // then turns true.
        button(dialog.getWindow().getDecorView(), main.getString(R.string.Error_Popup_BTN_StartAnyway)).performClick();
        LegacyRun.waitFor(() -> car.climatising);
        assertTrue(car.climatising);
    }

    @Test
    public void aLongPressStartsClimatisationFromTheTemperatureSlider() throws Exception {
        LegacyRun.waitFor(() -> menuItem(MenuItemAirConditioning_.class) != null);
        // A long press on the click container, not on the button background, opens the temperature
        // dialog. Its Start climatisation button leads to the same no-plug question, which is
        // answered with Start anyway.
        menuItem(MenuItemAirConditioning_.class).findViewById(R.id.menuActionItemClickContainer).performLongClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.Remote_PopupBTN_StartClima)).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.Error_Popup_BTN_StartAnyway)).performClick();
        LegacyRun.waitFor(() -> car.climatising);
        assertTrue(car.climatising);
    }

    @Test
    public void windowHeatingStarts() throws Exception {
        LegacyRun.waitFor(() -> menuItem(MenuItemWindowHeating_.class) != null);
        menuItem(MenuItemWindowHeating_.class).findViewById(R.id.actionButtonBackground).performClick();
        LegacyRun.waitFor(() -> car.windowHeating);
        assertTrue(car.windowHeating);
        // A width of zero would mean the label had no space left in the row.
        assertTrue("the row's label has room on screen", menuItem(MenuItemWindowHeating_.class).findViewById(R.id.labelTV).getWidth() > 0);
    }

    @Test
    public void climatisationStartedFromTheItemStopsFromIt() throws Exception {
        LegacyRun.waitFor(() -> menuItem(MenuItemAirConditioning_.class) != null);
        menuItem(MenuItemAirConditioning_.class).findViewById(R.id.actionButtonBackground).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.Error_Popup_BTN_StartAnyway)).performClick();
        LegacyRun.waitFor(() -> car.climatising);
        // The second click is made only after the item shows State.STOP, so it acts on the running
        // climatisation, which this test expects the click to stop.
        LegacyRun.waitFor(() -> menuItem(MenuItemAirConditioning_.class).getCurrentState() == MenuItemActionView.State.STOP);
        menuItem(MenuItemAirConditioning_.class).findViewById(R.id.actionButtonBackground).performClick();
        LegacyRun.waitFor(() -> !car.climatising);
        assertFalse(car.climatising);
    }

    @Test
    public void windowHeatingStartedFromTheItemStopsFromIt() throws Exception {
        LegacyRun.waitFor(() -> menuItem(MenuItemWindowHeating_.class) != null);
        menuItem(MenuItemWindowHeating_.class).findViewById(R.id.actionButtonBackground).performClick();
        LegacyRun.waitFor(() -> car.windowHeating);
        // Same order as for climatisation: the car's field first, then the item's STOP state, then
        // the stopping click. Window heating shows no dialog here.
        LegacyRun.waitFor(() -> menuItem(MenuItemWindowHeating_.class).getCurrentState() == MenuItemActionView.State.STOP);
        menuItem(MenuItemWindowHeating_.class).findViewById(R.id.actionButtonBackground).performClick();
        LegacyRun.waitFor(() -> !car.windowHeating);
        assertFalse(car.windowHeating);
    }
}
