/*
 * Each test starts a backend, signs in, and waits for the status card's unlock button to be
 * visible in its default state. Tapping lock or unlock queues an intent for the S-PIN activity;
 * the tests check its target and serviceOperation extra, build that activity from the intent, and
 * enter the PIN by setting the field's text or by key events. Success is read from the car's
 * locked flag on the backend and from the card's lock icon. A wrong PIN must leave the car locked
 * and send no lock/unlock POST, and its notice must keep headline, message and close button apart
 * and close on a tap.
 */
package de.tellero.carnet.app.vehicle.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.LegacyRun;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.security.SecurityPinActivity_;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.vehicle.ui.VehicleStatusActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Lock and unlock from the vehicle status card: the S-PIN screen, then the command to the car. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, where the notice lies at the bottom
public class LockUnlockWithPinTest {
    private VztBackend backend;
    /**
     * The signed-in main screen that every test taps on.
     */
    private CnMainActivity main;

    @Before
    public void signIn() throws Exception {
        backend = LocalBackend.start(0);
        main = SignedIn.mainScreen(backend);
        // the status card (in the closed drawer) sets its button up once it has the car
        VehicleStatusActionButton unlock = main.findViewById(R.id.btnUnlock);
        // Tests tap the card's buttons immediately, so setup blocks until the card has the car and
        // the button can act.
        LegacyRun.waitFor(() -> unlock.getVisibility() == View.VISIBLE && unlock.getCurrentButtonState() == VehicleStatusActionButton.State.DEFAULT);
    }

    @After
    public void stopBackend() throws Exception {
        SignedIn.close();
        backend.stop();
        NIBusinessConstant.setFixedUrlHost(null);
    }

    /** Taps the card's button and types the PIN on the S-PIN screen it opens. */
    private void enterPin(int button, ServiceOperation operation, String pin) {
        // Robolectric records the started intent instead of launching the activity;
        // getNextStartedActivity takes it off the queue, so each click gives one intent to check.
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityPinActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(operation, intent.getSerializableExtra("serviceOperation"));
        // Built from the same intent so the serviceOperation extra reaches the PIN screen; setup
        // runs it through to resumed before its field is used.
        SecurityPinActivity_ pinScreen = Robolectric.buildActivity(SecurityPinActivity_.class, intent).setup().get();
        ((EditText) pinScreen.findViewById(R.id.securityPinInput)).setText(pin);
    }

    private boolean unlockedIconShown() {
        // The drawable's source resource is compared, so a visible icon showing any other
        // drawable, such as a locked one, does not count.
        ImageView icon = main.findViewById(R.id.iconCarLocked);
        return icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.a_icn_car_unlocked;
    }

    private boolean actionSent() {
        // Entries in the request log start with the method, so this matches any POST on the
        // lock/unlock path.
        return backend.requests().stream().anyMatch(r -> r.startsWith("POST") && r.contains("/bs/rlu/v1/"));
    }

    @Test
    public void rightPinUnlocksTheCar() throws Exception {
        enterPin(R.id.btnUnlock, ServiceOperation.VEHICLE_UNLOCK, VehicleGateway.PIN);
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // Waits for both the backend's state and the card's icon, since the card reads the status
        // again only after the command.
        LegacyRun.waitFor(() -> !car.locked && unlockedIconShown());
        assertFalse(car.locked);
        // the card reads the car's status again and shows it unlocked
        assertTrue(unlockedIconShown());
        // The request log is the failure message, so a missing PIN completion call shows what was
        // sent instead.
        assertTrue(backend.requests().toString(), backend.requests().stream().anyMatch(r -> r.contains("security-pin-auth-completed")));
    }

    /** The user opens the drawer with the menu button and taps the status card's lock with a finger. */
    @Test
    public void lockTappedOnTheOpenDrawerLocksTheCar() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // The car starts unlocked so the lock command has an effect to observe.
        car.locked = false;
        DrawerLayout drawer = main.findViewById(R.id.navigationDrawer);
        Finger.tap(main.findViewById(R.id.toolbarBurgerBackArrow));
        // the drawer slides open frame by frame, as a device draws it
        LegacyRun.waitFor(() -> {
            // Each call advances the drawer's settling scroll one step; the loop repeats until the
            // drawer reports open.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        SignedIn.closeHint(main);
        Finger.tap(main.findViewById(R.id.btnLock));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityPinActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(ServiceOperation.VEHICLE_LOCK, intent.getSerializableExtra("serviceOperation"));
        SecurityPinActivity_ pinScreen = Robolectric.buildActivity(SecurityPinActivity_.class, intent).setup().get();
        // the S-PIN screen, under its title, shows the field a finger types the S-PIN into
        EditText field = pinScreen.findViewById(R.id.securityPinInput);
        // The field must be laid out and shown before a tap on it can reach it.
        LegacyRun.waitFor(() -> field.isShown() && field.getWidth() > 0);
        assertEquals(main.getString(R.string.SPIN_TopBar_Title), ((TextView) pinScreen.findViewById(R.id.toolbarTitle)).getText().toString());
        Finger.tap(field);
        for (char digit : VehicleGateway.PIN.toCharArray()) {
            // KEYCODE_0 through KEYCODE_9 are consecutive, so '7' gives KEYCODE_0 + 7, which is
            // KEYCODE_7; each digit is sent as a down and an up event.
            pinScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
            pinScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        View lastDigit = pinScreen.findViewById(R.id.sPinDigit4);
        // After every digit is typed, the last digit view must be laid out and hold exactly one
        // character.
        assertTrue(lastDigit.isShown() && lastDigit.getWidth() > 0 && ((TextView) lastDigit).length() == 1);
        LegacyRun.waitFor(() -> car.locked);
        assertTrue(car.locked);
    }

    @Test
    public void wrongPinIsRefusedAndTheCarStaysLocked() throws Exception {
        // A PIN different from the gateway's, so the PIN check fails.
        enterPin(R.id.btnUnlock, ServiceOperation.VEHICLE_UNLOCK, "0000");
        String refused = main.getString(R.string.MSG_Short_SPIN_Invalid);
        LegacyRun.waitFor(() -> SignedIn.notificationHeadlines().contains(refused));
        assertTrue(SignedIn.notificationHeadlines().contains(refused));
        assertTrue(backend.gateway().vehicle(VehicleGateway.VIN).locked);
        // Both the unchanged flag and the absent POST are checked, so a command sent and then
        // ignored would also fail the test.
        assertFalse(actionSent());
        // the notice reads its headline and its message apart, beside its close button, which a finger closes it by
        ViewGroup notices = main.findViewById(R.id.notificationContainer);
        // The notice for the refusal is taken as the container's first child.
        View notice = notices.getChildAt(0);
        View headline = notice.findViewById(R.id.tvHeadline);
        View message = notice.findViewById(R.id.tvExpandable);
        View close = notice.findViewById(R.id.btnClose);
        LegacyRun.waitFor(() -> message.isShown() && message.getWidth() > 0);
        assertEquals(main.getString(R.string.MSG_Long_SPIN_Invalid), ((TextView) message).getText().toString());
        // Every pair among the three parts is checked, so none may cover another.
        for (View[] two : new View[][] {{headline, message}, {headline, close}, {message, close}}) {
            assertFalse(Rect.intersects(place(two[0]), place(two[1])));
        }
        Finger.tap(close);
        // A closed notice is removed from its container, which leaves its parent null.
        LegacyRun.waitFor(() -> notice.getParent() == null);
        assertNull(notice.getParent());
    }

    /** Where the view shows in its window. */
    private static Rect place(View view) {
        // getLocationInWindow fills x then y; a view at (16, 800) sized 100 by 40 gives Rect(16,
        // 800, 116, 840), and Rect.intersects is false for rectangles that only touch edges.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
