/*
 * Drives a signed-in main screen against a local back end started for each test and stopped after
 * it. registered() opens the settings from the drawer and then the push notifications, waits for
 * push to be on and for ModApp to hold a channel id, then waits for the back end to hold the
 * registration key built from that id. Both tests call it first, since it sets the registration
 * field they read. The sign-out test then logs out through the garage screen, whose controller
 * tearDown closes.
 */
package de.tellero.carnet.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.pushservice.PushManager;
import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Push registration from the push settings (drawer, settings, push notifications): without a channel the app starts
 * the push service; once the service has bound (its bind result reaches the app's push receiver), the app registers the
 * channel with the back-end for the signed-in user, and signing out stops the push service and unregisters the user's
 * channel.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushRegistrationTest {
    /**
     * Key the back end files the channel under, set by registered(), so it is null until that
     * runs.
     */
    private String registration;
    private VztBackend backend;
    /**
     * Built only by the sign-out test, so it stays null in the other test.
     */
    private ActivityController<VehicleGarageActivity_> garage;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.close(garage);
        SignedIn.close();
        backend.stop();
        // NIBusinessConstant's fixed URL host is set through the class, so it outlives this test's
        // back end and is cleared here.
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /**
     * Returns the main screen only after the back end holds the channel's registration, with the
     * registration field set.
     */
    private CnMainActivity registered() throws Exception {
        CnMainActivity main = SignedIn.mainScreen(backend);
        View menu = main.findViewById(R.id.navigationView);
        // find returns null until the drawer holds the settings item, so the click waits for it.
        LegacyRun.waitFor(() -> find(menu, MenuItemSettings_.class) != null);
        find(menu, MenuItemSettings_.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        LegacyRun.waitFor(() -> main.findViewById(R.id.itemPushNotifications) != null);
        main.findViewById(R.id.itemPushNotifications).performClick();
        // Opening the push settings is what switches push on here.
        LegacyRun.waitFor(() -> PushManager.isPushEnabled(main));
        assertTrue(PushManager.isPushEnabled(main));
        // the push service has bound: the app registers the channel it was given
        LegacyRun.waitFor(() -> ModApp.getInstance().channelId != null);
        // The key joins a fixed provider prefix, a fixed app id string and the channel id with
        // "|", and the same string is looked up in the back end's registrations below.
        registration = "Baidu|YOUR_BAIDU_APP_ID|" + ModApp.getInstance().channelId;
        LegacyRun.waitFor(() -> backend.users().registrations().containsKey(registration));
        return main;
    }

    @Test
    public void boundPushChannelIsRegisteredForTheUser() throws Exception {
        registered();
        // The registration maps to the user who signed in.
        assertEquals(VehicleGateway.USER, backend.users().registrations().get(registration));
    }

    @Test
    public void signingOutStopsThePushServiceAndUnregistersTheChannel() throws Exception {
        CnMainActivity main = registered();
        // the garage's log-out (the toolbar's car icon opens it)
        main.findViewById(R.id.toolbarVehicleIcon).performClick();
        // Robolectric does not launch an activity that was only started, so the garage is built
        // from the intent SignedIn.nextStarted returns.
        garage = Robolectric.buildActivity(VehicleGarageActivity_.class, SignedIn.nextStarted(VehicleGarageActivity_.class)).setup();
        garage.get().findViewById(R.id.toolbarButtonRight).performClick();
        LegacyRun.waitFor(() -> !AccountManager_.getInstance_(main).isUserLoggedIn());
        assertFalse(AccountManager_.getInstance_(main).isUserLoggedIn());
        // Push is checked with no wait after the log-out, so the service must be off by the time
        // the user counts as logged out.
        assertFalse(PushManager.isPushEnabled(main));
        // the back-end saw the user's unregistration
        LegacyRun.waitFor(() -> !backend.users().registrations().containsKey(registration));
        // The back end's request list is the failure message, to show what reached it.
        assertFalse(backend.requests().toString(), backend.users().registrations().containsKey(registration));
    }

    /**
     * Depth-first search: returns the root itself if it is of the type, else the first match among
     * its children in order, or null when none matches.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
