/*
 * Sets up a phone with fingerprint hardware, the fingerprint feature and a secure lock screen,
 * then varies only the number of enrolled fingers in each test. open walks from the home's
 * settings list to the fingerprint screen and keeps its ActivityController in screen, so a test
 * can run the lifecycle through to destroy. The stored choice is read back through a new
 * VZTFingerprintManager, so the assertions see what was saved, not the screen's own state. setUp
 * turns the choice off, so every test starts from a lock that is off.
 */
package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintManager;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;

import de.ixmevex.standin.HostAndroidKeyStoreProvider;

import java.security.Security;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import standin.vzt.VztBackend;

/**
 * Fingerprint lock: opened from the home's settings list, the switch asks for the finger; a recognised finger turns
 * the lock on, and a phone without enrolled fingers is sent to its settings instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SecurityActivityTest {
    private Application app;
    private VztBackend backend;
    private String appBaseUrl;
    /**
     * Set by open; the back-arrow test uses it to pause, stop and destroy the screen it opened.
     */
    private ActivityController<SecurityActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        app = RuntimeEnvironment.getApplication();
        // Security providers are registered for the whole JVM, so this check adds the key store
        // provider only on the first setUp that runs.
        if (Security.getProvider(HostAndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new HostAndroidKeyStoreProvider());
        }
        // Feature, hardware and a secure device are all switched on, so the enrolled-finger count
        // set in each test is the only difference between them.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints().setIsHardwareDetected(true);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        // Starts each test with the lock off, whatever an earlier test stored.
        new VZTFingerprintManager(app).setUserActivatedFingerprint(false);
    }

    private ShadowFingerprintManager fingerprints() {
        // Shadow of the platform's FingerprintManager, through which the tests set the hardware,
        // the enrolled fingers and the result of a scan.
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        backend.stop();
    }

    /** The home's settings, then their fingerprint item. */
    private SecurityActivity open() throws InterruptedException {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.tv_settings).performClick();
        MainSettingsActivity settings = Robolectric.buildActivity(MainSettingsActivity.class,
                HomeScreen.started(home, MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.itemFingerprint).performClick();
        screen = Robolectric.buildActivity(SecurityActivity.class, HomeScreen.started(settings, SecurityActivity.class)).setup();
        return screen.get();
    }

    @Test
    public void aRecognisedFingerTurnsTheLockOn() throws Exception {
        // One enrolled finger, so the switch asks for a scan rather than offering the settings.
        fingerprints().setDefaultFingerprints(1);
        SecurityActivity security = open();
        VztCheckableTextView toggle = security.findViewById(R.id.fingerprint_on_off);

        toggle.performClick();
        // Reports a successful scan to the pending authentication; idling the main looper then
        // runs the screen's handling of it.
        fingerprints().authenticationSucceeds();
        ShadowLooper.idleMainLooper();

        assertTrue(new VZTFingerprintManager(security).hasUserActivatedFingerprint());
        assertTrue(toggle.isChecked());
        // The timeout picker is shown once the lock is on.
        assertEquals(View.VISIBLE, security.findViewById(R.id.timeout_picker_container).getVisibility());
    }

    @Test
    public void withoutEnrolledFingersThePhonesSettingsAreOffered() throws Exception {
        // With zero enrolled fingers, the switch leads to the dialog that offers the phone's
        // settings.
        fingerprints().setDefaultFingerprints(0);
        SecurityActivity security = open();

        security.findViewById(R.id.fingerprint_on_off).performClick();
        // OK on the latest dialog, which is the one the switch just opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();

        Intent settings = shadowOf(security).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, settings.getAction());
        // The lock stays off, because no finger was ever scanned.
        assertFalse(new VZTFingerprintManager(security).hasUserActivatedFingerprint());
    }

    @Test
    public void theScreenLeftByItsBackArrowTakesNoMoreFingerprintEvents() throws Exception {
        fingerprints().setDefaultFingerprints(1);
        SecurityActivity security = open();

        security.findViewById(R.id.iv_back).performClick();
        assertTrue(security.isFinishing());
        // finish alone doesn't run onDestroy under Robolectric, so the controller drives the
        // screen there before the EventBus check.
        screen.pause().stop().destroy();

        // No longer registered on the default EventBus, so later fingerprint events can't reach
        // the closed screen.
        assertFalse(EventBus.getDefault().isRegistered(security));
    }
}
