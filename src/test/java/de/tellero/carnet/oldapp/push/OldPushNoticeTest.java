package de.tellero.carnet.oldapp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.messagelinksy.NISYMessageLinkService;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.oldapp.OldSession;
import de.tellero.carnet.oldapp.deeplink.OldDeepLinkActivity_;
import de.tellero.carnet.oldapp.main.OldCnMainActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy long connection: the signed-in phone holds the push link (on the host and port the app's start
 * sets, OldAppInfo.init()), and a pushed notice of a friend's meet-me request is fetched by its id and shown
 * in the app. The car's pushes, sent by the back end to the phone the sign-in registered: away from the app they
 * post notifications, one tapped opens the car's screen for it; with the app open a notice
 * shows and a silent push refreshes the car's data.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldPushNoticeTest {
    private VztBackend backend;
    private ActivityController<OldCnMainActivity_> screen;

    @Before
    public void signIn() throws Exception {
        // on the stages' port, the stand-in's push link listens on the code's TCP port
        backend = LocalBackend.start(LocalBackend.STAGE_PORT);
        screen = OldSession.openSignedIn();
    }

    @After
    public void stopBackend() {
        NISYMessageLinkService.getInstance().stopConnector();
        OldSession.close(screen);
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** The texts of the in-app notice the main screen shows (none before one shows). */
    private List<String> notice() {
        List<String> texts = new ArrayList<>();
        View container = screen.get().findViewById(com.qualatra.vw.R.id.notificationContainer);
        if (container != null) {
            collect(container, texts);
        }
        return texts;
    }

    /** The range the car's card shows (its range view is made anew as the card redraws). */
    private String range() {
        return ((TextView) screen.get().findViewById(com.qualatra.vw.R.id.tvRangeValue)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void friendsMeetRequestNoticeIsShown() throws Exception {
        String meet = backend.forms().meetMe().request(VehicleGateway.FRIEND, VehicleGateway.LEGACY_USER, "Coffee at ten?");
        // the phone logs in to the push link after its sign-on; the notice goes out once it has
        LegacyRun.waitFor(() -> backend.pushLink().notify(VehicleGateway.LEGACY_USER, "1000", meet) > 0);
        // the notice shows its own text (the request's), not a fixed one
        LegacyRun.waitFor(() -> notice().contains("Coffee at ten?"));

        assertTrue(notice().toString(), notice().contains("Coffee at ten?"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void timedClimatePlugNotConnectedPushSaysThePlugIsNotConnected() throws Exception {
        // away from the app (the system trims its hidden UI), the back end pushes the car's two departure-timer
        // messages to the phone its sign-in registered (once the registration has reached the back end)
        screen.pause().stop();
        screen.get().getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        for (String key : Arrays.asList("timerprogramming_v1_plugnotconntmclima", "timerprogramming_v1_plugnotconntmchrg")) {
            push("{\"MessageKey\":\"" + key + "\",\"MessageArg1\":\"" + VehicleGateway.LEGACY_VIN + "\"}");
        }
        NotificationManager notifications = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);
        LegacyRun.waitFor(() -> shadowOf(notifications).getAllNotifications().size() >= 2);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(texts.toString(), texts.size() == 2 && texts.containsAll(Arrays.asList(
                "Timed climate control failed: plug not connected", "Timed charging failed: plug not connected")));

        // the user taps the climate one
        shadowOf(notifications).getAllNotifications().get(texts.indexOf("Timed climate control failed: plug not connected"))
                .contentIntent.send();
        Robolectric.buildActivity(OldDeepLinkActivity_.class, SignedIn.nextStarted(OldDeepLinkActivity_.class)).setup();
        Intent again = SignedIn.nextStarted(OldCnMainActivity_.class);
        screen.destroy();
        screen = Robolectric.buildActivity(OldCnMainActivity_.class, again).setup();
        // the main screen it opens shows the signed-in car's departure timers and tells why the timer will not run
        LegacyRun.waitFor(() -> !notice().isEmpty());

        assertEquals(screen.get().getString(com.qualatra.vw.R.string.RDT_TopBar_Title),
                ((TextView) screen.get().findViewById(com.qualatra.vw.R.id.toolbarTitle)).getText().toString());
        assertTrue(notice().toString(), notice().containsAll(
                Arrays.asList("Timer set, plug not connected", "The timer is set, but the charging cable is not plugged in.")));
    }

    /** The back end pushes a message about the car (the push service's JSON) once the phone's registration is in. */
    private void push(String message) throws InterruptedException {
        LegacyRun.waitFor(() -> backend.users().pushToCar(VehicleGateway.LEGACY_VIN, message) > 0);
    }

    @Test
    public void withTheAppOpenAPushShowsItsNoticeAndASilentPushRefreshesTheCar() throws Exception {
        // the charging timer's push while the user looks at the main screen: its notice there, no notification
        push("{\"MessageKey\":\"timerprogramming_v1_plugnotconntmchrg\",\"MessageArg1\":\"" + VehicleGateway.LEGACY_VIN + "\"}");
        LegacyRun.waitFor(() -> !notice().isEmpty());
        NotificationManager notifications = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(notice().toString(), notice().contains("Timer set, plug not connected"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // the car's card in the drawer shows its range; the car charges less, and its charging status push comes
        OldSession.openDrawer(screen.get());
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.LEGACY_VIN);
        String before = String.valueOf(car.rangeKm());
        LegacyRun.waitFor(() -> before.equals(range()));
        car.stateOfCharge = 40;
        push("{\"silent-push\":\"true\",\"silent-key\":\"rbatterycharge_v1_statusdatachanged\",\"vin\":\""
                + VehicleGateway.LEGACY_VIN + "\"}");
        LegacyRun.waitFor(() -> String.valueOf(car.rangeKm()).equals(range()));

        assertEquals(String.valueOf(car.rangeKm()), range());
    }

    @Test
    public void aNoticeSwipedPartlyAwayTwiceSlidesBackEachTimeAndStays() throws Exception {
        push("{\"MessageKey\":\"timerprogramming_v1_plugnotconntmchrg\",\"MessageArg1\":\"" + VehicleGateway.LEGACY_VIN + "\"}");
        LegacyRun.waitFor(() -> !notice().isEmpty());
        ViewGroup notices = screen.get().findViewById(com.qualatra.vw.R.id.notificationContainer);
        View card = notices.getChildAt(notices.getChildCount() - 1);
        View text = card.findViewById(com.qualatra.vw.R.id.expandableTextViewElement);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its entry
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

    @Test
    public void aNoticeTheBackEndHasNoDetailsForShowsNothing() throws Exception {
        LegacyRun.waitFor(() -> backend.pushLink().notify(VehicleGateway.LEGACY_USER, "1000", "M-unknown") > 0);
        // after the sign-on's request, the notice's details are asked for
        LegacyRun.waitFor(() -> Collections.frequency(backend.requests(), "GET /ibr/getjson") >= 2);
        // the refused fetch's callback comes back on the main thread
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Collections.frequency(backend.requests(), "GET /ibr/getjson") >= 2);
        assertTrue(notice().toString(), notice().isEmpty());
    }
}
