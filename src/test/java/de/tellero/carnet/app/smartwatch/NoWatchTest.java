/*
 * Runs the app's watch code with no watch connected, against a backend from LocalBackend.start(0).
 * One test logs out a demo user and checks that exactly one new WATCH-interface entry, titled
 * LOGOUT, appears in the DebugLogManager held by SmartwatchManager_. The other rebinds the watch
 * connector, destroys it, and compares the application's bound service connections before and
 * after. Both tests count before acting, so whatever app start-up already logged or bound does not
 * affect the result.
 */
package de.tellero.carnet.app.smartwatch;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.smartwatch.samsungGear.SamsungGearSmartwatchConnector_;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Smartwatches on a phone with none paired (the Wear and Samsung accessory stand-ins find no watch):
 * the app starts its watch connectors, and a message for the watch (the logout of a demo user) is
 * logged on the watch interface and goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NoWatchTest {
    private VztBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void stopBackend() {
        // Sticky events and the fixed URL host are static state, so clearing them here keeps one
        // test's leftovers out of the next.
        EventBus.getDefault().removeAllStickyEvents();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    @Test
    public void leavingDemoModeTellsNoWatchAndIsLogged() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Idling the main looper lets work the app posted at start-up finish before the connection
        // state is read.
        ShadowLooper.idleMainLooper();
        assertFalse(SamsungGearSmartwatchConnector_.getInstance_(app).isConnected());

        DebugLogManager log = SmartwatchManager_.getInstance_(app).debugLogManager;
        List<LogObjectData.Interface> watchInterface = Collections.singletonList(LogObjectData.Interface.WATCH);
        // This count is the baseline, because start-up may already have logged entries on the
        // watch interface.
        int before = log.getFilteredLogs(watchInterface).size();

        AccountManager_.getInstance_(app).logoutDemoUser();

        List<LogObject> watch = log.getFilteredLogs(watchInterface);
        // Reading get(0) as the LOGOUT entry relies on getFilteredLogs listing the newest entry
        // first whenever earlier entries exist.
        assertEquals(before + 1, watch.size());
        assertEquals("LOGOUT", watch.get(0).getTitle());
        // The entry's task execution id must match exactly one log entity, tying the watch entry
        // to a single task.
        assertEquals(1, log.findLogEntitiesById(watch.get(0).getTaskExecutionId()).size());
    }

    @Test
    public void rebindingTheGearConnectorLeavesNoBindingBehindOnDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        ShadowApplication shadow = Shadows.shadowOf(app);
        int before = shadow.getBoundServiceConnections().size();

        SamsungGearSmartwatchConnector_ connector = SamsungGearSmartwatchConnector_.getInstance_(app);
        // A ContextWrapper over the application passes its binds on to the application, so they
        // show up in the shadow's connections. onDestroy must undo them for the count to return to
        // its starting value.
        connector.rebind(new ContextWrapper(app));
        connector.onDestroy();

        assertEquals(before, shadow.getBoundServiceConnections().size());
    }
}
