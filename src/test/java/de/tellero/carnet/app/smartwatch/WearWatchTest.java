package de.tellero.carnet.app.smartwatch;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.StandInWatch;

import de.tellero.carnet.app.MainLoop;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.smartwatch.model.Action;
import de.tellero.carnet.app.smartwatch.model.ActionTypeEnum;
import de.tellero.carnet.app.smartwatch.model.MessageTypeEnum;

import org.json.JSONException;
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

/**
 * A Wear watch paired with the phone (the wearable stand-in's watch, attached before the app starts): the
 * signed-in app sends it the car's status, fetches the status anew when the watch asks it to, and answers
 * the watch's request for the recent status.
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
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // once it has loaded the car, the app sends the watch its status
        MainLoop.waitFor(() -> soc(status(-1)) == car.stateOfCharge);
        assertEquals(dump(), VehicleGateway.VIN, status(-1).getJSONObject("metaData").getString("vin"));
        assertEquals(car.stateOfCharge, soc(status(-1)));

        // the car's charge has changed: the watch asks for a fresh status, then for the app's recent one
        car.stateOfCharge = 55;
        watch.send(main.get(), action(ActionTypeEnum.ActionTypeLoadVehicleStatus, 41));
        MainLoop.waitFor(() -> soc(status(-1)) == 55);
        assertEquals(dump(), 55, soc(status(-1)));
        watch.send(main.get(), action(ActionTypeEnum.ActionTypeGetRecentVehicleStatus, 42));
        MainLoop.waitFor(() -> status(42) != null);
        assertEquals(dump(), 55, soc(status(42)));
    }

    /** A request as the watch sends it (the JSON in the message's path). */
    private static String action(ActionTypeEnum type, long actionId) throws JSONException {
        Action action = new Action();
        action.setActionType(type);
        action.setActionId(actionId);
        return action.toJson().toString();
    }

    private static int soc(JSONObject status) {
        return status == null ? -1 : status.optJSONObject("chargingStatus").optInt("soc", -1);
    }

    /** The data of the last vehicle status for the car the watch got (for this action id; any with -1), or null. */
    private JSONObject status(long actionId) {
        JSONObject found = null;
        for (MessageEvent event : watch.received()) {
            try {
                JSONObject message = new JSONObject(event.getPath()).getJSONObject("message");
                if (message.getInt("type") == MessageTypeEnum.MessageTypeVehicleStatus.getMessageTypeId()
                        && (actionId < 0 ? message.getJSONObject("data").has("metaData") : message.getLong("actionId") == actionId)) {
                    found = message.getJSONObject("data");
                }
            } catch (JSONException e) {
                // not a status message
            }
        }
        return found;
    }

    private String dump() {
        StringBuilder sb = new StringBuilder();
        for (MessageEvent event : watch.received()) {
            sb.append(event.getPath()).append('\n');
        }
        return sb.toString();
    }
}
