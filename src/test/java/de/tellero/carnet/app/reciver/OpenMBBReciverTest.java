/*
 * Checks, under Robolectric, that tapping the first tile of SwithCarActivity's list hands off to
 * CnMainActivity_ with the login flag set. The tap goes straight to the activity's onItemClick,
 * the main looper is drained, and the started intent is read through LaunchApp. tearDown resets
 * the shared ModApp flag that the tap sets, so later tests start without it.
 */
package de.tellero.carnet.app.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.ui.act.SwithCarActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.tellero.carnet.app.LaunchApp;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.CnMainActivity_;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The China home's hand-offs reach the app: adding a car from the car switch opens the app's login on its main screen. */
@RunWith(RobolectricTestRunner.class)
public class OpenMBBReciverTest {

    @After
    public void tearDown() {
        ModApp.getInstance().is_AddAccount = false;
    }

    @Test
    public void addingACarFromTheCarSwitchOpensTheAppsLogin() throws Exception {
        SwithCarActivity cars = Robolectric.buildActivity(SwithCarActivity.class).setup().get();
        RecyclerView list = cars.findViewById(R.id.rv);

        // a tap on the first tile (add a car)
        cars.onItemClick((BaseQuickAdapter) list.getAdapter(), null, 0);
        // Draining the main looper first lets any work the click posted run before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        Intent opened = LaunchApp.nextStartedActivity();

        assertNotNull(opened);
        assertEquals(CnMainActivity_.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("LOGIN_KEY", false));
        assertTrue(ModApp.getInstance().is_AddAccount);
    }
}
