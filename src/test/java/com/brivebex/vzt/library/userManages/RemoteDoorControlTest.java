/*
 * Presses the home screen's lock and horn buttons against a local backend and checks the car, the
 * success icons and the buttons' enabled states. Setup redirects hosts and Retrofit's base URL,
 * and teardown restores them. open() signs in and waits out the one-tap-a-second limit before any
 * press. The failure test opens the drawer, stops the backend and then expects the horn button to
 * come back with an error dialog.
 */
package com.brivebex.vzt.library.userManages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.brivebex.vzt.library.R;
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

import java.util.Collections;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Remote lock/unlock and honk and flash: the home screen's buttons command the car and show the outcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RemoteDoorControlTest {
    private VztBackend backend;
    private String appBaseUrl;
    /**
     * Car record in the backend, set before open() and checked after each command.
     */
    private VehicleGateway.Vehicle car;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        car = backend.gateway().vehicle(VehicleGateway.VIN);
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    /** The home screen at the car, a second after it opened (its buttons take one tap a second). */
    private HomeMainActivity open() throws InterruptedException {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        Thread.sleep(1100);
        return home;
    }

    @Test
    public void lockButtonLocksTheCar() throws Exception {
        // Unlocked beforehand, so a locked car afterwards can only come from the button.
        car.locked = false;
        HomeMainActivity home = open();

        home.findViewById(R.id.btn_login_locked).performClick();
        // While locking runs the unlock button is off; it comes back only after the success icon
        // shows.
        assertFalse(home.mBtnLoginUnLocked.isEnabled());
        MainLoop.waitFor(() -> home.mIvLockedSuccess.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, home.mIvLockedSuccess.getVisibility());
        assertTrue(car.locked);
        MainLoop.waitFor(() -> home.mBtnLoginUnLocked.isEnabled());
        assertTrue(home.mBtnLoginUnLocked.isEnabled());
    }

    @Test
    public void hornButtonHonksAndFlashes() throws Exception {
        HomeMainActivity home = open();

        home.findViewById(R.id.btn_login_horn).performClick();
        // The flash button is off while the horn command runs.
        assertFalse(home.mBtnLoginFlash.isEnabled());
        MainLoop.waitFor(() -> home.mIvHornSuccess.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, home.mIvHornSuccess.getVisibility());
        // Exactly one light signal, of the HonkAndFlash kind.
        assertEquals(Collections.singletonList("HonkAndFlash"), car.lightSignals);
    }

    @Test
    public void hornButtonComesBackWhenTheBackEndCannotBeReached() throws Exception {
        HomeMainActivity home = open();
        View window = home.getWindow().getDecorView();
        Finger.tap(home.findViewById(R.id.iv_back)); // the menu
        // The drawer is drawn open until the horn button is shown, so the finger's tap lands on a
        // visible view.
        MainLoop.drawUntil(window, () -> home.drawerLayout.isDrawerOpen(GravityCompat.START) && home.mBtnLoginHorn.isShown());
        Thread.sleep(1100);
        backend.stop(); // no connection to the back end any more

        // With the backend gone, the button turns off for the attempt and is polled until the
        // failure turns it on again.
        Finger.tap(home.mBtnLoginHorn);
        assertFalse(home.mBtnLoginHorn.isEnabled());
        MainLoop.waitFor(() -> home.mBtnLoginHorn.isEnabled());

        assertTrue(home.mBtnLoginHorn.isEnabled());
        Dialog shown = ShadowDialog.getLatestDialog();
        // The error text is the basic task communication message filled with the honk-and-flash
        // task name.
        assertEquals(String.format(home.getString(R.string.vzt_error_basic_taskcommunicationbe), home.getString(R.string.vzt_TASK_CAR_HonkAndFlash)),
                ((TextView) shown.findViewById(R.id.tv_dialog_waring)).getText().toString());
    }
}
