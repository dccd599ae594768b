/*
 * Signs in against a local back end, opens the developer settings from the drawer, ticks the short
 * update time, then checks that sending the app to the background alone asks nothing, while its
 * return after eleven seconds brings a new status request. Each test gets its own back end in
 * setUp, and tearDown closes the settings screen, the signed-in app and then the back end.
 */
package de.tellero.carnet.app.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.widget.ListView;

import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemDeveloperSettings_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * The debug build's developer settings from the drawer: the short update time, ticked there, has the app sync the
 * car's data when it comes back to the foreground after ten seconds instead of ten minutes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class DeveloperSettingsTest {
    private VztBackend backend;
    private ActivityController<DebugPreferencesActivity_> settings;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close(settings);
        SignedIn.close();
        backend.stop();
    }

    /**
     * Counts every status request for the car since the back end started, so the test compares a
     * count taken before and after each step instead of looking for one request.
     */
    private long statusRequests() {
        return backend.requests().stream().filter(r -> r.contains("/vehicles/" + VehicleGateway.VIN + "/status")).count();
    }

    @Test
    public void shortUpdateTimeSyncsTheCarWhenTheAppComesBackAfterTenSeconds() throws Exception {
        CnMainActivity activity = SignedIn.mainScreen(backend);
        LegacyRun.waitFor(() -> LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemDeveloperSettings_.class) != null);
        LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemDeveloperSettings_.class)
                .findViewById(R.id.menuBadgeItemClickContainer).performClick();
        Intent opened = SignedIn.nextStarted(DebugPreferencesActivity_.class);
        settings = Robolectric.buildActivity(DebugPreferencesActivity_.class, opened).setup();

        ListView list = settings.get().findViewById(android.R.id.list);
        String title = settings.get().getString(R.string.pref_debug_short_update_data_time);
        // Clicks each row whose preference title equals the string; a second matching row would be
        // clicked again and untick it, which the assertion below would catch.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof android.preference.Preference
                    && title.contentEquals(((android.preference.Preference) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        assertTrue(new DebugPreferences_(settings.get()).useShortUpdateDateTime().get());

        // the syncs of the sign-in are over (on a slow machine they still run here): no request for three seconds
        long[] quiet = {backend.requests().size(), System.currentTimeMillis()};
        SignedIn.waitFor(() -> {
            int seen = backend.requests().size();
            if (seen != quiet[0]) {
                quiet[0] = seen;
                quiet[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quiet[1] > 3_000;
        });
        // the app goes to the background and comes back after the short update time
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        long before = statusRequests();
        // Eleven seconds, one more than the short update time, so the app comes back after that
        // time has passed.
        long back = System.currentTimeMillis() + 11_000;
        SignedIn.waitFor(() -> System.currentTimeMillis() > back);
        // Being in the background alone must not sync the car; only the resume below may.
        assertEquals(before, statusRequests());
        settings.pause().resume();
        SignedIn.waitFor(() -> statusRequests() > before);
        assertTrue(statusRequests() > before);
    }
}
