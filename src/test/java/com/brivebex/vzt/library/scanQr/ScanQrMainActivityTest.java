package com.brivebex.vzt.library.scanQr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.webkit.WebView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.order.LegalProvisionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * QR-code charging from the home's drawer: the scanner first shows its how-to note; "got it" with "don't remind"
 * keeps the note away next time and asks for the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ScanQrMainActivityTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void noteIsShownOnceThenTheCameraIsAskedFor() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_left_setting_charging).performClick();
        ActivityController<LegalProvisionsActivity> consent = Robolectric.buildActivity(LegalProvisionsActivity.class,
                HomeScreen.started(home, LegalProvisionsActivity.class)).setup();
        LegalProvisionsActivity terms = consent.get();
        WebView page = terms.findViewById(R.id.web_view);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        terms.findViewById(R.id.cb_select_all).performClick();
        terms.findViewById(R.id.cb_select_all_1).performClick();
        terms.findViewById(R.id.btn_next).performClick();
        // the terms screen closes as a device closes it: left alive, it would take the home's next consent check
        // for its own and open the scan screen again, over and over
        MainLoop.waitFor(terms::isFinishing);
        consent.pause().stop().destroy();
        ScanQrMainActivity activity = Robolectric.buildActivity(ScanQrMainActivity.class,
                HomeScreen.started(home, ScanQrMainActivity.class)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_qr_dailog).getVisibility());

        activity.findViewById(R.id.layout_remind_again).performClick();
        activity.findViewById(R.id.btn_remind_got_it).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.scan_qr_dailog).getVisibility());
        assertTrue(activity.getSharedPreferences(ScanQrMainActivity.SHARED_PREFERENCE_NOTE, Context.MODE_PRIVATE)
                .getBoolean(ScanQrMainActivity.SHARED_PREFERENCE_NOTE_REMIND, false));
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
