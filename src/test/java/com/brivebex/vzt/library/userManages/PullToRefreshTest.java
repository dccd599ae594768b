/*
 * Feeds hand-built touch gestures to the home's swipe refresh layout and checks what each pull
 * depth triggers. Setup points every host and Retrofit's base URL at a local backend, keeping the
 * old base URL, and teardown restores it and clears login state. Both tests change the car after
 * the home has loaded, so only a fresh read can change the lock icon. A shallow pull only reloads.
 * A deep pull held for four seconds also adds exactly one status report and leaves the refresh
 * level at NONE.
 */
package com.brivebex.vzt.library.userManages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztPullToRefreshEvents;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Pull to refresh: pulling the home's vehicle panel down one level reloads the car's status from the gateway; holding
 * it pulled two levels until the timer runs out first asks the car for a fresh status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PullToRefreshTest {
    private VztBackend backend;
    /**
     * Base URL before the test, put back in teardown.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        // A reset follows every base-URL change, in setup and in teardown alike.
        RetrofitManager.reset();
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        // The user manager is a singleton that outlives the test, so its login flag and account
        // list are cleared here.
        AppUserManager.getInstance().setLogin(false);
        AppUserManager.getInstance().setAccountList(null);
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void pullingDownReloadsTheLockState() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        View panel = home.findViewById(R.id.swipeRefreshLayout);
        HomeScreen.shows(panel, ""); // laid out
        // Changed only after the home read the car, so the unlocked icon can only come from a
        // reload.
        car.locked = false; // unlocked at the car since the home opened

        // Distances are counted in item heights; with a finger travel of 2.5 items and the panel
        // at half, the pull is 1.25 items.
        float item = home.getResources().getDimension(R.dimen.pull_to_refresh_item_height);
        float down = 10;
        float up = down + 2.5f * item; // the panel follows the finger at half: 1.25 items, the first level
        long t = SystemClock.uptimeMillis();
        // All four events share down time t, so the panel sees one gesture; their event times step
        // by 50 ms.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, down, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, down + item / 2, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, up, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, up, 0));
        // The lock icon is polled until the reload shows the car unlocked.
        MainLoop.waitFor(() -> lockIcon(home) == R.mipmap.icn_car_unlocked_c00);

        assertEquals(R.mipmap.icn_car_unlocked_c00, lockIcon(home));
    }

    @Test
    public void pullingToTheSecondLevelAsksTheCarForItsStatus() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        View panel = home.findViewById(R.id.swipeRefreshLayout);
        HomeScreen.shows(panel, ""); // laid out
        car.locked = false;
        // Count before the pull, so the assert below sees only what the pull added.
        int reports = car.statusReports.size(); // the login's own

        float item = home.getResources().getDimension(R.dimen.pull_to_refresh_item_height);
        float down = 10;
        float up = down + 5 * item; // past the full pull of two items (at half the finger's travel)
        long t = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, down, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, down + item / 2, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, up, 0));
        // idleFor moves the main looper's clock four seconds on and runs what falls due, so the
        // countdown ends without real waiting; the UP at t + 4200 comes after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // held there while the timer counts down
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4200, MotionEvent.ACTION_UP, 100, up, 0));
        MainLoop.waitFor(() -> lockIcon(home) == R.mipmap.icn_car_unlocked_c00
                && PullToRefreshManager.getInstance().getRefreshLevel() == VztPullToRefreshEvents.RefreshLevel.NONE);

        // Exactly one more status report: the deep pull asked the car once.
        assertEquals(reports + 1, car.statusReports.size());
        assertEquals(R.mipmap.icn_car_unlocked_c00, lockIcon(home));
        assertEquals(VztPullToRefreshEvents.RefreshLevel.NONE, PullToRefreshManager.getInstance().getRefreshLevel());
    }

    /**
     * Resource id the lock drawable was created from, or 0 with no drawable, which never equals a
     * mipmap id, so waits keep polling.
     */
    private static int lockIcon(HomeMainActivity home) {
        return home.mIvLockStatus.getDrawable() == null ? 0 : shadowOf(home.mIvLockStatus.getDrawable()).getCreatedFromResId();
    }
}
