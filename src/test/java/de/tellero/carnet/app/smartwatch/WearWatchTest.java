package de.tellero.carnet.app.smartwatch;

import com.google.android.gms.wearable.StandInWatch;

import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.smartwatch.model.ActionTypeEnum;
import de.tellero.carnet.app.smartwatch.model.MessageTypeEnum;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.List;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A Wear watch paired with the phone (the wearable stand-in's watch, attached before the app starts): the
 * signed-in app sends it the car's status, fetches the vehicle status anew when the watch asks it to, and
 * answers the watch's request for the recent status.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WearWatchTest {
    private StandInWatch watch;
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        watch = StandInWatch.attach("Watch");
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        backend.stop();
        watch.detach();
    }

    @Test
    public void signedInAppSendsTheCarAndAnswersTheWatchsRequests() throws Exception {
        main = SignedIn.signInController();
        // the user leaves the app and turns to the watch: while the main screen is in front, each time it draws a
        // car whose status has not come yet it asks for a full refresh, which puts an empty car in the session first
        // (each refresh finishing while another loads starts two more: its status view and its menu both draw); the
        // watch meanwhile gets that empty car (charge 0), for as long as the refreshes go on
        main.pause();
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // once it has loaded the car, the app sends the watch its status (each message on a thread of its own, so
        // the watch may get an earlier one last)
        MainLoop.waitFor(() -> WatchMessages.carStatus(received(), s -> WatchMessages.soc(s) == car.stateOfCharge) != null);
        assertNotNull(dump(), WatchMessages.carStatus(received(), s -> WatchMessages.soc(s) == car.stateOfCharge));

        // the car has been unlocked: the watch asks for a fresh vehicle status (the doors and locks; the charge is
        // the charger's, which this refresh leaves), then for the app's recent one
        car.locked = false;
        watch.send(main.get(), WatchMessages.action(ActionTypeEnum.ActionTypeLoadVehicleStatus, 41, null));
        MainLoop.waitFor(() -> WatchMessages.carStatus(received(), WearWatchTest::unlocked) != null);
        assertNotNull(dump(), WatchMessages.carStatus(received(), WearWatchTest::unlocked));
        watch.send(main.get(), WatchMessages.action(ActionTypeEnum.ActionTypeGetRecentVehicleStatus, 42, null));
        MainLoop.waitFor(() -> status(42) != null);
        assertEquals(dump(), "UNLOCKED", lock(status(42)));
        assertEquals(dump(), car.stateOfCharge, WatchMessages.soc(status(42)));
    }


    private static String lock(JSONObject status) {
        return status == null ? null : status.optJSONObject("bodyStatus").optString("centralLockStatus");
    }

    private static boolean unlocked(JSONObject status) {
        return "UNLOCKED".equals(lock(status));
    }


    /** The data of the last vehicle status the watch got for this action id, or null. */
    private JSONObject status(long actionId) {
        return WatchMessages.data(WatchMessages.last(received(), MessageTypeEnum.MessageTypeVehicleStatus, actionId));
    }

    private List<String> received() {
        return WatchMessages.texts(watch.received());
    }

    private String dump() {
        return String.join("\n", received());
    }
}
