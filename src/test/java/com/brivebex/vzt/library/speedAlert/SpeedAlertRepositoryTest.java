/*
 * Tests SpeedAlertRepository against a VztBackend started for each test, after
 * GatewayAccount.signIn has set up a signed-in account for the gateway calls. The repository
 * reports results as SpeedAlertEvent posts on EventBus; this test registers itself and collects
 * them in events. await polls that list, idling the main looper between tries. The tests save,
 * delete and read alerts through the repository's singleton, calling sync or start, and then
 * compare the event's info with the gateway's stored alerts.
 */
package com.brivebex.vzt.library.speedAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.OverSpeedInfo;
import com.brivebex.vzt.library.task.GatewayAccount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Speed alert: saving, deleting and reading the car's active alert at the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SpeedAlertRepositoryTest {
    private VztBackend backend;
    /**
     * Filled by onSpeedAlert and emptied by await whenever an event matches.
     */
    private final List<SpeedAlertEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        // The gateway account must exist before the repository makes any call.
        GatewayAccount.signIn(backend.url());
        // Registered before any test action, so no event can be posted before there is a listener.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered before the backend stops.
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onSpeedAlert(SpeedAlertEvent event) {
        events.add(event);
    }

    /**
     * Tries up to 100 times with 50 ms sleeps, about 5 s. It returns the first event of the given
     * type and clears the list, dropping any other events with it.
     */
    private SpeedAlertEvent await(int type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (SpeedAlertEvent event : events) {
                if (event.getType() == type) {
                    events.clear();
                    return event;
                }
            }
            Thread.sleep(50);
            // Idling the main looper runs the work posted to it, so events delivered on the main
            // thread can arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no speed alert event " + type);
    }

    /**
     * saveInfo alone is not checked; sync follows, and the helper waits for an event of type 16.
     */
    private OverSpeedInfo save(String name, int speed) throws InterruptedException {
        SpeedAlertRepository repository = SpeedAlertRepository.getInstance();
        repository.saveInfo(new OverSpeedInfo(name, speed));
        repository.sync();
        return await(16).getInfo();
    }

    @Test
    public void savedAlertIsReadBack() throws Exception {
        assertEquals(120, save("Highway", 120).getSpeed());
        // The gateway keeps the limit as the text "120" under maximumSpeed, keyed by the alert's
        // name.
        assertEquals("120", backend.gateway().vehicle(VehicleGateway.VIN).speedAlerts.get("Highway").get("maximumSpeed"));
    }

    @Test
    public void deletedAlertIsRemovedFromTheCar() throws Exception {
        OverSpeedInfo alert = save("City", 60);
        SpeedAlertRepository repository = SpeedAlertRepository.getInstance();

        repository.delete(alert);
        // As with saving, sync follows the delete.
        repository.sync();
        await(48);

        // Both the repository and the gateway are empty afterwards.
        assertTrue(repository.isNull());
        assertTrue(backend.gateway().vehicle(VehicleGateway.VIN).speedAlerts.isEmpty());
    }

    @Test
    public void aCarWithoutAlertReadsAsNone() throws Exception {
        // No alert is saved first, so the gateway has none for the car.
        SpeedAlertRepository.getInstance().start();

        assertNull(await(16).getInfo());
    }
}
