package de.tellero.carnet.app.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.SignedIn;
import de.tellero.carnet.app.main.CnMainActivity_;
import de.tellero.carnet.app.pref.AppPreferences_;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import standin.vzt.VztBackend;

/** Fingerprint: on a device with an enrolled finger, the first login offers fingerprint sign-in; "not now" leaves it off. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FingerprintOfferTest {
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
    public void firstLoginOffersFingerprintAndNotNowLeavesItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);

        main = SignedIn.signInController();
        CnMainActivity_ activity = main.get();
        String offer = activity.getString(R.string.TouchID_Popup_Setup_And);
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && !find(ShadowDialog.getLatestDialog(), offer).isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse("the app offers fingerprint sign-in", find(dialog, offer).isEmpty());

        find(dialog, activity.getString(R.string.TouchID_BTN_NotNow)).get(0).performClick();
        assertFalse(dialog.isShowing());
        AppPreferences_ preferences = new AppPreferences_(activity);
        assertTrue("asked once", preferences.askedForFingerprint().get());
        assertFalse(preferences.signFingerprint().get());
    }

    private static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
