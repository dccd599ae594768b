/*
 * Checks that agreeing to both terms opens scan charging and is recorded on the server. setUp
 * starts a local VztBackend, saves the app's base URL, points RetrofitManager and
 * HeaderInterceptor at the server and subscribes this test to EventBus. The test signs in, opens
 * the terms screen from the home drawer, ticks both boxes and taps next. It then waits until
 * onOpenScanCharging has stored the posted event. tearDown unsubscribes, closes the home screen,
 * puts the saved URL back and stops the server.
 */
package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.main.Main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Company info, terms: public charging from the home's drawer asks a new user for the terms; agreeing to both is recorded at the app back-end and scan charging opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LegalProvisionsActivityTest {
    private VztBackend backend;
    private String appBaseUrl;
    /**
     * Stays null until EventBus delivers Main.OpenScanCharging; the test polls it to know the app
     * went on to scan charging.
     */
    private Main.OpenScanCharging opened;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        // Saved before it is replaced, so tearDown can restore the real URL for later tests.
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        HeaderInterceptor.setAllHosts(backend.url());
        RetrofitManager.reset();
        HomeScreen.keepSettings();
        // The default EventBus is process-wide, so registering here and unregistering in tearDown
        // limits delivery to this test's lifetime.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Subscribe
    public void onOpenScanCharging(Main.OpenScanCharging event) {
        opened = event;
    }

    @Test
    public void agreeingIsRecordedAndOpensScanCharging() throws Exception {
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_left_setting_charging).performClick();
        // HomeScreen.started gives the intent the home screen started, so the terms screen is
        // built with the same extras the app passed.
        LegalProvisionsActivity activity = Robolectric.buildActivity(LegalProvisionsActivity.class,
                HomeScreen.started(home, LegalProvisionsActivity.class)).setup().get();

        ((CheckBox) activity.findViewById(R.id.cb_select_all)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_select_all_1)).setChecked(true);
        activity.findViewById(R.id.btn_next).performClick();
        // Ensures the asserts below run only after the next step has been posted.
        MainLoop.waitFor(() -> opened != null);

        // Consent is checked on the server for the signed-in user, not only in the UI.
        assertTrue(backend.hasConsented(BaseUserInfo.getDefault().getUserId()));
        assertNotNull(opened);
        assertTrue(activity.isFinishing());
    }
}
