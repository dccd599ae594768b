/*
 * Checks the typed-number rule in Robolectric against a VztBackend started for each test. The test
 * reaches the entry screen through ChargingStartInfoActivityTest.scanScreen and manualInput, types
 * a number of the wrong length and presses Next. It then checks that the hint shows and that the
 * backend never received a pile-status lookup. setUp and tearDown point Retrofit at the backend
 * and restore its earlier base URL afterwards.
 */
package com.brivebex.vzt.library.scanQr.warnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivityTest;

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
 * Pile-code charging, the typed number's rule: on the entry the home's scan screen opens, a number of the wrong length
 * is refused unsent (a right one opens the pile: ChargingStartInfoActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ManualInputActivityTest {
    /**
     * Started anew for each test; its request log is what the last assertion reads.
     */
    private VztBackend backend;
    /**
     * The static base URL before the test, restored in tearDown.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        // A reset follows each base-URL change, here and in tearDown.
        RetrofitManager.reset();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT); // the scan screen's beep stays off
    }

    @After
    public void tearDown() throws Exception {
        // The screens close before the URL is restored and the backend stops.
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void aNumberOfTheWrongLengthIsRejectedUnsent() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        // Signs in at the car's coordinates, as the charging tests do.
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        ManualInputActivity activity = ChargingStartInfoActivityTest.manualInput(ChargingStartInfoActivityTest.scanScreen(home));

        ((EditText) activity.findViewById(R.id.et_number)).setText("1234");
        // performClick, so no finger position is involved.
        activity.findViewById(R.id.btn_next).performClick();

        // The hint is the visible refusal.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint).getVisibility());
        // No request path ends with the pile-status lookup, so the refused number was never sent.
        assertTrue(backend.requests().stream().noneMatch(r -> r.endsWith("/chargingpolestatusbyqrcode")));
    }
}
