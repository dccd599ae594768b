package de.tellero.carnet.app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.account.login.LoginContainerFragment;
import de.tellero.carnet.app.alerts.messagecenter.MessageCenterFragment;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.push.LoudPushMessage;
import de.tellero.carnet.app.sync.DataSyncManager_;

import java.util.ArrayList;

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
 * Deep links: a push notification tapped when no one is signed in opens the app's login, and the app shows
 * what the push said; one about the signed-in user's car, pushed while the app was in the background, opens the message
 * centre.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushDeepLinkTest {
    private VztBackend backend;
    private ActivityController<DeepLinkActivity_> link;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        SignedIn.close(link);
        backend.stop();
    }

    @Test
    public void tappedPushOpensTheLoginWhenSignedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Message text, VIN, string resource and the argument "130" together describe a speed push
        // as the app receives it.
        LoudPushMessage push = new LoudPushMessage();
        push.setMessage("Speed limit exceeded");
        push.setVin(VehicleGateway.VIN);
        push.setMessageResourceId(R.string.speedalert_v1_vehicle_start_speed_exeed);
        push.setMessageArguments(new String[]{"130"});
        // the intent of the notification the app posts for a push (LoudPushManager)
        Intent tapped = DeepLinkActivity_.intent(app).deepLinkType(DeepLinkContext.DeepLinkType.LOUD_PUSH)
                .loudPushMessage(push).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).get();

        // setup() runs create, start and resume, so the forwarding happens before the finishing
        // check.
        link = Robolectric.buildActivity(DeepLinkActivity_.class, tapped).setup();
        assertTrue("the link screen only hands on", link.get().isFinishing());
        Intent opened = SignedIn.nextStarted(CnMainActivity_.class);
        assertNotNull(opened);
        main = Robolectric.buildActivity(CnMainActivity_.class, opened).setup();
        CnMainActivity_ activity = main.get();

        ViewGroup notifications = activity.findViewById(R.id.notificationContainer);
        // Waits for both the login fragment and at least one notification view, since either may
        // appear first.
        SignedIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LoginContainerFragment.TAG) != null
                && notifications.getChildCount() > 0);
        assertNotNull("the login opens", activity.getSupportFragmentManager().findFragmentByTag(LoginContainerFragment.TAG));
        ArrayList<View> shown = new ArrayList<>();
        notifications.findViewsWithText(shown, activity.getString(R.string.MSG_Short_Speed_Exceed_Start), View.FIND_VIEWS_WITH_TEXT);
        assertFalse("the push is shown", shown.isEmpty());
        // The login screen was only shown, so the backend records no login.
        assertEquals(0, backend.identity().logins());
    }
    @Test
    public void tappedPushOfTheUsersCarOpensTheMessageCentreSignedIn() throws Exception {
        // A speed alert limited to 50 on the car, defined before sign-in, so a later drive at 80
        // exceeds it.
        backend.alerts().defineSpeedAlert(VehicleGateway.VIN, "School road", 50);
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        // speed notices switched on in the push settings (drawer, settings, push notifications) and saved
        SignedIn.waitFor(() -> LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemSettings_.class) != null);
        LegacyRun.find(activity.findViewById(R.id.navigationView), MenuItemSettings_.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.itemPushNotifications) != null);
        activity.findViewById(R.id.itemPushNotifications).performClick();
        // Also waits for the vehicle's push subscriptions to load, so the click below toggles
        // loaded settings.
        SignedIn.waitFor(() -> activity.findViewById(R.id.tvPushSpeedAlert) != null
                && !DataSyncManager_.getInstance_(activity).getCurrentVehicle().getPushSettings().getSubscriptionList().isEmpty());
        activity.findViewById(R.id.tvPushSpeedAlert).performClick();
        // The right toolbar button saves the push settings to the backend.
        activity.findViewById(R.id.toolbarTwoButtonRight).performClick();
        // Waits until the backend has both the speed-alert subscription for this user and VIN and
        // a push registration for the user.
        SignedIn.waitFor(() -> backend.rest().notifies(VehicleGateway.USER, VehicleGateway.VIN, "speedalert_v1")
                && backend.users().registrations().containsValue(VehicleGateway.USER));

        // the app goes to the background (the system trims its hidden UI), the car speeds and its notice comes
        main.pause().stop();
        // Sends the signal the system gives when the app's UI is hidden, so the app treats itself
        // as being in the background.
        activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // Drives at 80 from the car's current position, over the alert's limit of 50, which makes
        // the backend push a notice.
        backend.alerts().drive(car.vin, 80, car.latitude, car.longitude);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        SignedIn.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        // The posted notice shows the resource text, not the raw push message.
        assertEquals(activity.getString(R.string.speedalert_v1_vehicle_start_speed_exeed), shadowOf(notice).getContentText().toString());

        // tapped, it brings the main screen back (anew, as CLEAR_TOP does) with the message centre, still signed in
        link = Robolectric.buildActivity(DeepLinkActivity_.class, shadowOf(notice.contentIntent).getSavedIntent()).setup();
        Intent opened = SignedIn.nextStarted(CnMainActivity_.class);
        // The old main activity is destroyed before the new one is built, as a CLEAR_TOP restart
        // replaces it.
        main.destroy();
        main = Robolectric.buildActivity(CnMainActivity_.class, opened).setup();
        SignedIn.waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag(MessageCenterFragment.TAG) != null);
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag(MessageCenterFragment.TAG));
        // Checks that the tap kept the session: still signed in and still on the same car.
        assertTrue(AccountManager_.getInstance_(activity).isUserLoggedIn());
        assertEquals(VehicleGateway.VIN, SignedIn.currentVin(activity));
    }
}

