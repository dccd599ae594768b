package de.tellero.carnet.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.pushservice.PushManager;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * A push message for the signed-in user's car, as the push service hands it to the app while it is open:
 * the app says what happened and fetches the car's alerts again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushMessageReceivedTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        backend.stop();
    }

    @Test
    public void speedAlertPushIsShownAndTheAlertsAreFetched() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        String alerts = "/bs/speedalert/v1/VW/CN/vehicles/" + VehicleGateway.VIN + "/speedAlerts";
        int before = count(alerts);

        // the push service (on since the login bound it) sends the message to the app's receiver
        SignedIn.waitFor(() -> PushManager.isPushEnabled(activity));
        // (the car's VIN first among the arguments, as the app reads it)
        assertTrue(PushManager.sendMessage(activity, "{\"MessageKey\":\"speedalert_v1_vehicle_start_speed_exeed\","
                + "\"MessageArg1\":\"" + VehicleGateway.VIN + "\",\"MessageArg2\":\"130\"}"));

        ViewGroup notifications = activity.findViewById(R.id.notificationContainer);
        SignedIn.waitFor(() -> notifications.getChildCount() > 0 && count(alerts) > before);
        ArrayList<View> shown = new ArrayList<>();
        notifications.findViewsWithText(shown, activity.getString(R.string.MSG_Short_Speed_Exceed_Start), View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the app says the speed was exceeded", shown.isEmpty());
        assertTrue(count(alerts) > before);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void timedChargingPlugNotConnectedPushSaysThePlugIsNotConnected() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        SignedIn.waitFor(() -> PushManager.isPushEnabled(activity));
        // the departure timer's push whose notification reads "Timed charging failed: plug not connected"
        assertTrue(PushManager.sendMessage(activity, "{\"MessageKey\":\"timerprogramming_v1_plugnotconntmchrg\","
                + "\"MessageArg1\":\"" + VehicleGateway.VIN + "\"}"));

        ViewGroup notifications = activity.findViewById(R.id.notificationContainer);
        SignedIn.waitFor(() -> notifications.getChildCount() > 0);
        ArrayList<View> shown = new ArrayList<>();
        notifications.findViewsWithText(shown, "plug not connected", View.FIND_VIEWS_WITH_TEXT);
        notifications.findViewsWithText(shown, "charging cable is not plugged in", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the notice's headline and text say the plug is not connected", 2, shown.size());
    }

    @Test
    public void aNoticeSwipedPartlyAwayTwiceSlidesBackEachTimeAndStays() throws Exception {
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        SignedIn.waitFor(() -> PushManager.isPushEnabled(activity));
        assertTrue(PushManager.sendMessage(activity, "{\"MessageKey\":\"speedalert_v1_vehicle_start_speed_exeed\","
                + "\"MessageArg1\":\"" + VehicleGateway.VIN + "\",\"MessageArg2\":\"130\"}"));
        ViewGroup notifications = activity.findViewById(R.id.notificationContainer);
        SignedIn.waitFor(() -> notifications.getChildCount() > 0);
        View card = notifications.getChildAt(notifications.getChildCount() - 1);
        View text = card.findViewById(R.id.expandableTextViewElement);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its bounce in
        float rest = card.getX();
        float third = card.getWidth() / 3f;

        // dragged left by less than a third and let go, it slides back
        Finger.swipe(text, -third * 2 / 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // dragged a little again, it moves with the finger from where it rests, and slides back once more
        float[] held = new float[1];
        Finger.swipe(text, -third / 2, () -> held[0] = card.getX());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(rest - (int) (third / 2), held[0], 1f);
        assertTrue(card.isShown());
        assertEquals(rest, card.getX(), 1f);
    }

    private int count(String pathEnd) {
        int n = 0;
        for (String r : backend.requests()) {
            if (r.endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }
}
