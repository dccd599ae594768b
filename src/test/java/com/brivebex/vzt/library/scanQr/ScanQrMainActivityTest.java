/*
 * Drives the QR scan screen in Robolectric against a VztBackend started for each test. setUp gives
 * HeaderInterceptor and RetrofitManager the backend's URL and silences the ringer. The test signs
 * in on the home screen and reaches the scan screen through
 * ChargingStartInfoActivityTest.scanScreen. It then checks that the how-to note shows first, and
 * that skipping tips and then tapping got it hides the note, stores the don't-remind flag and
 * requests the camera. tearDown closes the home screen and restores the saved base URL.
 */
package com.brivebex.vzt.library.scanQr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivityTest;

import de.tellero.carnet.app.Finger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * QR-code charging from the home's drawer: the scanner first shows its how-to note; "got it" with "don't remind"
 * keeps the note away next time and asks for the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ScanQrMainActivityTest {
    /**
     * Started anew in setUp and stopped last in tearDown, so each test gets a backend with fresh
     * state.
     */
    private VztBackend backend;
    /**
     * RetrofitManager's base URL as it was before the test; it is static, so without the restore
     * later tests would keep the stopped backend's address.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        // Each base-URL change here and in tearDown is followed by a reset; keep the two calls
        // paired.
        RetrofitManager.reset();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Done on the application's AudioManager before any screen opens.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void tearDown() throws Exception {
        // The home screen closes before the base URL goes back and the backend stops.
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void noteIsShownOnceThenTheCameraIsAskedFor() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // Signs in at the car's own coordinates.
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        ScanQrMainActivity activity = ChargingStartInfoActivityTest.scanScreen(home);
        // The note shows on the first visit because the don't-remind flag is not yet in this
        // test's preferences.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_qr_dailog).getVisibility());

        // Skip tips is found by its text, not by an id.
        Finger.tap(HomeScreen.withText(activity.getWindow().getDecorView(), activity.getString(R.string.View_BTN_SkipTips)));
        // The skip tap comes first so got it is pressed with don't-remind set, which is what the
        // preference check below needs.
        Finger.tap(activity.findViewById(R.id.btn_remind_got_it));

        assertEquals(View.GONE, activity.findViewById(R.id.scan_qr_dailog).getVisibility());
        // The default false makes a missing key fail the test.
        assertTrue(activity.getSharedPreferences(ScanQrMainActivity.SHARED_PREFERENCE_NOTE, Context.MODE_PRIVATE)
                .getBoolean(ScanQrMainActivity.SHARED_PREFERENCE_NOTE_REMIND, false));
        // Only the first permission of the most recent request is compared.
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
