package de.tellero.carnet.app.smartwatch;

import com.samsung.android.sdk.accessory.StandInWatch;

import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.smartwatch.model.ActionTypeEnum;
import de.tellero.carnet.app.smartwatch.model.MessageTypeEnum;
import de.tellero.carnet.app.smartwatch.samsungGear.MODSAAgent;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A Samsung Gear watch paired with the phone (the accessory stand-in's watch, attached before the app
 * starts): the app binds its accessory agent as on a device (Robolectric's real bound services), the watch
 * connects to it, and the signed-in app sends it the car's status, fetches the status anew when the watch
 * asks it to, and answers the watch's request for the recent status.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SamsungWatchTest {
    private static final String REAL_BOUND_SERVICES = "robolectric.bindRealServices";
    private StandInWatch watch;
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        System.setProperty(REAL_BOUND_SERVICES, "true");
        watch = StandInWatch.attach("Gear");
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        backend.stop();
        watch.detach();
        System.clearProperty(REAL_BOUND_SERVICES);
    }

    @Test
    public void signedInAppSendsTheCarAndAnswersTheWatchsRequests() throws Exception {
        main = SignedIn.signInController();
        // the user turns to the watch: while the main screen is in front, its refreshes put an empty car in the
        // session first and start more (see WearWatchTest), so the watch's own refresh may come back with no open door
        main.pause();
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // once it has loaded the car, the app sends the connected watch its status (each message on a thread of its
        // own, so the watch may get an earlier one last)
        MainLoop.waitFor(() -> WatchMessages.carStatus(watch.received(), s -> WatchMessages.soc(s) == car.stateOfCharge) != null);
        assertNotNull(dump(), WatchMessages.carStatus(watch.received(), s -> WatchMessages.soc(s) == car.stateOfCharge));

        // the car's doors have been opened: the watch asks for a fresh status, then for the app's recent one
        car.doorsClosed = false;
        watch.send(MODSAAgent.ACCESSORY_CHANNEL_ID, WatchMessages.action(ActionTypeEnum.ActionTypeLoadVehicleStatus, 41, null));
        MainLoop.waitFor(() -> WatchMessages.carStatus(watch.received(), SamsungWatchTest::frontLeftOpen) != null);
        assertNotNull(dump(), WatchMessages.carStatus(watch.received(), SamsungWatchTest::frontLeftOpen));
        watch.send(MODSAAgent.ACCESSORY_CHANNEL_ID, WatchMessages.action(ActionTypeEnum.ActionTypeGetRecentVehicleStatus, 42, null));
        MainLoop.waitFor(() -> status(42) != null);
        assertTrue(dump(), frontLeftOpen(status(42)));
        assertEquals(car.stateOfCharge, WatchMessages.soc(status(42)));
    }

    private static boolean frontLeftOpen(JSONObject status) {
        return status != null && status.optJSONObject("bodyStatus").optJSONObject("doorStatus").optBoolean("frontLeft");
    }



    /** The data of the last vehicle status the watch got for this action id, or null. */
    private JSONObject status(long actionId) {
        return WatchMessages.data(WatchMessages.last(watch.received(), MessageTypeEnum.MessageTypeVehicleStatus, actionId));
    }

    private String dump() {
        return String.join("\n", watch.received());
    }
}
