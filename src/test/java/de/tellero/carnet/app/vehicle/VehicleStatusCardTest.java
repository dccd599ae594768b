package de.tellero.carnet.app.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** The main screen's vehicle status card: the car's locks, doors and charge as the back end reports them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VehicleStatusCardTest {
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

    private static int lockIcon(CnMainActivity main) {
        ImageView icon = main.findViewById(R.id.iconCarLocked);
        // Robolectric's shadow records which drawable resource an image was made from; a hidden or
        // empty icon gives 0, so a wait on a nonzero value keeps polling.
        return icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null
                ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, on which the drawer shows the card
    public void cardShowsTheLockedCarAndPullToRefreshReadsItAgain() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        // The first vehicle status arrives only after sign-in, so the icon is polled until it is
        // set.
        LegacyRun.waitFor(() -> lockIcon(main) != 0);
        assertEquals(R.drawable.a_icn_car_locked, lockIcon(main));
        // the car's doors, windows, bonnet and boot are drawn in layers
        assertTrue(((android.view.ViewGroup) main.findViewById(R.id.doorsAndLightsFrameLayout)).getChildCount() > 0);

        // Only the back end's car changes; the card keeps showing locked until the app reads the
        // car again.
        backend.gateway().vehicle(VehicleGateway.VIN).locked = false;
        View pull = main.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // A finger goes down near the layout's top at x 100, y 10. It moves down in steps of 80
        // from y 40 to y 1000, which is thirteen moves, each 80 ms later in event time. It lifts
        // at y 1000, a drag long enough for the layout to start a refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 1000; y += 80) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        LegacyRun.waitFor(() -> lockIcon(main) == R.drawable.a_icn_car_unlocked);
        assertEquals(R.drawable.a_icn_car_unlocked, lockIcon(main));
        // There must be at least two vehicle status reads, the one after sign-in and the one the
        // pull started; if not, the request list is printed in the failure.
        assertTrue(backend.requests().toString(), backend.requests().stream()
                .filter(r -> r.startsWith("GET") && r.contains("/bs/vsr/v1/")).count() >= 2);

        // the user opens the drawer: the card reads the car's range (4 km a percent of its 80 % charge), the charge's
        // level drawn beside it
        SignedIn.closeTutorial(main);
        // With the tutorial out of the way, the burger button opens the navigation drawer.
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        LegacyRun.waitFor(() -> {
            // computeScroll() is called on each poll to move the drawer's slide forward, so that
            // isDrawerOpen can turn true.
            drawer.computeScroll();
            TextView range = main.findViewById(R.id.tvRangeValue);
            return drawer.isDrawerOpen(GravityCompat.START) && range != null && "320".contentEquals(range.getText());
        });
        TextView range = main.findViewById(R.id.tvRangeValue);
        // The range must also be visible with a width, not just set in a hidden view.
        assertTrue(range.isShown() && range.getWidth() > 0);
        assertEquals("km", ((TextView) main.findViewById(R.id.tvRangeUnit)).getText().toString());
        // The card's charge drawing must be the one for 80 %, the charge the range was worked out
        // from.
        assertEquals(R.drawable.img_consumption_080,
                shadowOf(main.findViewById(R.id.ivRangeProgressRelativeLayout).getBackground()).getCreatedFromResId());
    }
}
