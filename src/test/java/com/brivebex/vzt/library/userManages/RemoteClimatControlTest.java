/*
 * Starts climatisation, window heating and charging from the home screen's action items against a
 * local backend, then checks both the item's state and the stored car. Setup redirects all hosts
 * and Retrofit's base URL to the backend and signs in, and every test then starts from that
 * signed-in home and its car. The switchOn helper holds the shared sequence: click, PROGRESS at
 * once, then wait for STOP. The failure test scrolls the drawer until the charging item is visible
 * and stops the backend. It then expects the item to fall back to START with an error dialog.
 */
package com.brivebex.vzt.library.userManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMenuItemActionView;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Climate, window heating and charging: the home screen's switches start them on the car, and once
 * the job is done and the car's state read back, the switch offers to stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RemoteClimatControlTest {
    private VztBackend backend;
    private String appBaseUrl;
    /**
     * The backend's car, whose flags each test reads after its switch.
     */
    private VehicleGateway.Vehicle car;
    private HomeMainActivity home;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        car = backend.gateway().vehicle(VehicleGateway.VIN);
        home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        Thread.sleep(1100); // the home screen takes one tap a second
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    /**
     * The click must show PROGRESS right away; STOP only comes once the job finished and the state
     * was read back, and its label is checked as shown.
     */
    private void switchOn(int id) throws InterruptedException {
        VztMenuItemActionView item = home.findViewById(id);
        item.performClick();
        assertEquals(VztMenuItemActionView.State.PROGRESS, item.getCurrentState());
        MainLoop.waitFor(() -> item.getCurrentState() == VztMenuItemActionView.State.STOP);
        assertEquals(VztMenuItemActionView.State.STOP, item.getCurrentState());
        assertTrue(HomeScreen.shows(item, home.getString(R.string.vzt_Remote_BTN_Stop)));
    }

    @Test
    public void climateSwitchStartsClimatisation() throws Exception {
        switchOn(R.id.layout_air);

        assertTrue(car.climatising);
    }

    @Test
    public void defrosterSwitchStartsWindowHeating() throws Exception {
        switchOn(R.id.layout_defroster);

        assertTrue(car.windowHeating);
    }

    @Test
    public void chargingSwitchStartsCharging() throws Exception {
        switchOn(R.id.layout_charging);

        assertTrue(car.charging);
    }

    @Test
    public void chargingSwitchComesBackWhenTheBackEndCannotBeReached() throws Exception {
        VztMenuItemActionView item = home.findViewById(R.id.layout_charging);
        View window = home.getWindow().getDecorView();
        Finger.tap(home.findViewById(R.id.iv_back)); // the menu
        MainLoop.drawUntil(window, () -> home.drawerLayout.isDrawerOpen(GravityCompat.START) && item.isShown());
        View menu = home.findViewById(R.id.navigationMenuScrollView);
        // Up to ten drags of a third of the window height each; the loop ends as soon as the
        // item's bottom edge is inside the window.
        for (int i = 0; i < 10 && below(item, window); i++) { // scrolled up to it
            Finger.drag(menu, 0, -window.getHeight() / 3f);
            int[] last = {-1};
            // Stores each scroll offset and compares it with the one before, so drawing goes on
            // until the scroll stops moving; the -1 start can never match a real offset such as 0.
            MainLoop.drawUntil(window, () -> last[0] == (last[0] = menu.getScrollY()));
        }
        // After the drags, a second passes so the tap below is not ignored under the home's
        // one-tap-a-second limit.
        Thread.sleep(1100);
        backend.stop(); // no connection to the back end any more

        Finger.tap(item);
        assertEquals(VztMenuItemActionView.State.PROGRESS, item.getCurrentState());
        // The state is polled until it leaves PROGRESS, whatever it becomes.
        MainLoop.waitFor(() -> item.getCurrentState() != VztMenuItemActionView.State.PROGRESS);

        assertEquals(VztMenuItemActionView.State.START, item.getCurrentState());
        assertTrue(item.isEnabled());
        Dialog shown = ShadowDialog.getLatestDialog();
        // The message is the basic task communication error filled with the start-charging task
        // name.
        assertEquals(String.format(home.getString(R.string.vzt_error_basic_taskcommunicationbe), home.getString(R.string.vzt_TASK_EV_StartCharging)),
                ((TextView) shown.findViewById(R.id.tv_dialog_waring)).getText().toString());
    }

    /**
     * True when the view's bottom lies past the window's: at y 1800 with height 200 in a 1920
     * window, 2000 > 1920.
     */
    private static boolean below(View view, View window) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() > window.getHeight();
    }
}
