package de.tellero.carnet.app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.qualatra.vw.LegacyRun;

import de.ixmevex.standin.HostAndroidKeyStoreProvider;
import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager_;
import de.tellero.carnet.app.security.fingerprint.FingerprintTimeout;

import java.security.Security;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import standin.vzt.VztBackend;

/**
 * Fingerprint: on a device with an enrolled finger, the first login offers fingerprint sign-in; "not now" leaves it off,
 * and once switched on, the app coming back is locked until a recognised finger (an unknown one is told it isn't
 * recognised) or the phone's code; its
 * settings then offer the lock's timeouts in words.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FingerprintOfferTest {
    private VztBackend backend;
    private ActivityController<CnMainActivity_> main;

    @Before
    public void setUp() throws Exception {
        backend = SignedIn.backend();
        // the device's key store, where the app keeps that fingerprint sign-in is on
        Security.addProvider(new HostAndroidKeyStoreProvider());
    }

    @After
    public void tearDown() {
        SignedIn.close(main);
        backend.stop();
        Security.removeProvider(HostAndroidKeyStoreProvider.NAME);
    }

    @Test
    public void firstLoginOffersFingerprintAndNotNowLeavesItOff() throws Exception {
        enrolledFinger();
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        Dialog dialog = offer(activity);
        assertTrue(dialog.isShowing());

        // the offer reads whole: its title, message and both buttons
        for (int text : new int[] {R.string.TouchID_Popup_Setup_And, R.string.TouchID_BTN_Use_And, R.string.TouchID_BTN_NotNow}) {
            View shown = find(dialog, activity.getString(text)).get(0);
            assertTrue(activity.getString(text), shown.isShown() && shown.getWidth() > 0);
        }
        Finger.tap(button(dialog, activity.getString(R.string.TouchID_BTN_NotNow)));
        assertFalse(dialog.isShowing());
        AppPreferences_ preferences = new AppPreferences_(activity);
        assertTrue("asked once", preferences.askedForFingerprint().get());
        assertFalse(preferences.signFingerprint().get());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the settings show "Fingerprint unlock" where a finger reaches it
    public void acceptedFingerprintLocksTheReturningAppUntilARecognisedFinger() throws Exception {
        ShadowFingerprintManager fingerprints = enrolledFinger();
        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        Finger.tap(button(offer(activity), activity.getString(R.string.TouchID_BTN_Use_And)));
        fingerprints.authenticationSucceeds(); // the finger that switches it on
        assertTrue(new AppPreferences_(activity).signFingerprint().get());
        assertFalse("no lock right after switching it on", lockShown());

        // the user leaves the app (the system tells it its screens are hidden) and comes back
        main.pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        main.restart().resume();
        assertTrue("the returning app is locked", lockShown());
        assertFalse(find(ShadowDialog.getLatestDialog(), activity.getString(R.string.TouchID_Popup_Lock_And)).isEmpty());

        fingerprints.authenticationFails();
        assertTrue("an unrecognised finger keeps the lock", lockShown());
        // the prompt tells the user so
        Dialog unlock = ShadowDialog.getLatestDialog();
        View[] notRecognised = new View[1];
        SignedIn.waitFor(() -> !find(unlock, activity.getString(R.string.TouchID_Popup_Error_And)).isEmpty()
                && (notRecognised[0] = find(unlock, activity.getString(R.string.TouchID_Popup_Error_And)).get(0)).isShown() && notRecognised[0].getWidth() > 0);
        assertTrue("an unrecognised finger is told", notRecognised[0] != null && notRecognised[0].isShown() && notRecognised[0].getWidth() > 0);
        fingerprints.authenticationSucceeds();
        assertFalse("a recognised finger lets the user in", lockShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // back again, the user unlocks with the phone's code: "Enter code", which the phone's own screen confirms
        main.pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("the returning app is locked", lockShown());
        assertTrue(find(prompt, activity.getString(R.string.TouchID_PopupTitle_Lock_And)).get(0).getWidth() > 0);
        Finger.tap(button(prompt, activity.getString(R.string.TouchID_BTN_EnterCode_And)));
        ShadowActivity.IntentForResult code = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, code.intent.getAction());
        shadowOf(activity).receiveResult(code.intent, Activity.RESULT_OK, null);
        assertFalse("the phone's code lets the user in", lockShown());

        // in the settings, fingerprint unlock is on and offers its timeouts in words: the user picks five minutes
        SignedIn.closeTutorial(activity);
        SignedIn.waitFor(() -> LegacyRun.find(activity.findViewById(R.id.menuItemContainer), MenuItemSettings_.class) != null);
        LegacyRun.find(activity.findViewById(R.id.menuItemContainer), MenuItemSettings_.class).findViewById(R.id.menuBadgeItemClickContainer).performClick();
        SignedIn.waitFor(() -> activity.findViewById(R.id.itemFingerprint) != null && activity.findViewById(R.id.itemFingerprint).isShown());
        Finger.tap(activity.findViewById(R.id.itemFingerprint));
        SignedIn.waitFor(() -> activity.findViewById(R.id.checkbox_two) != null && activity.findViewById(R.id.checkbox_two).isShown());
        assertTrue(LegacyRun.findText(activity.findViewById(R.id.btnFingerprintOnOff), activity.getString(R.string.TouchID_BTN_Use_And)).isShown());
        assertTrue(LegacyRun.findText(activity.findViewById(R.id.checkbox_two), "After 5 min").isShown());
        Finger.tap(activity.findViewById(R.id.checkbox_two));
        assertEquals(FingerprintTimeout.AFTER_FIVE_MINUTES, FingerprintManager_.getInstance_(activity).getTimeout());
    }

    /** A device with a fingerprint sensor, one enrolled finger and a screen lock. */
    private static ShadowFingerprintManager enrolledFinger() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        return fingerprints;
    }

    /** The fingerprint offer the first login shows. */
    private static Dialog offer(CnMainActivity_ activity) throws InterruptedException {
        String offer = activity.getString(R.string.TouchID_Popup_Setup_And);
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && !find(ShadowDialog.getLatestDialog(), offer).isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("the app offers fingerprint sign-in", find(dialog, offer).isEmpty());
        return dialog;
    }

    /** Whether the full-screen lock (with its unlock button) covers the app. */
    private static boolean lockShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.btnUnlock) != null) {
                return true;
            }
        }
        return false;
    }

    private static View button(Dialog dialog, String text) {
        for (View view : find(dialog, text)) {
            if (view instanceof Button) {
                return view;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
