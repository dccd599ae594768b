/*
 * Checks that picking a server on the net-toggle screen changes where InvoiceApi calls go. setUp
 * points every interceptor host at the local backend and gives each of the SERVER_COUNT invoice
 * hosts its own path prefix, so the backend's request log shows which index a call used. tearDown
 * logs out, sets the index back to 0 and restores the base URL, since all of these are shared app
 * state that would otherwise carry into the next test.
 */
package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.invoice.InvoiceApi;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.userManages.AppUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/** Server switch: the server picked on the home's debug menu screen takes the charging calls that follow; not once signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainNetToggleActivityTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        for (int i = 0; i < HeaderInterceptor.SERVER_COUNT; i++) {
            // Index i gets the path /server{i}/invoice/; index 1, for example, gives
            // ".../server1/invoice/", the path the first test then finds in the log.
            HeaderInterceptor.setHost("INVOICE", i, backend.url() + "server" + i + "/invoice/");
        }
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        AppUserManager.getInstance().setLogin(false);
        // Puts back index 0, the server the logged-in test expects to find unchanged.
        HeaderInterceptor.setMaUrl(0);
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        backend.stop();
    }

    @Test
    public void theServerPickedTakesTheCallsThatFollow() throws Exception {
        HomeMainActivity home = HomeScreen.open(39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_left_net_toggle).performClick();
        MainNetToggleActivity toggle = Robolectric.buildActivity(MainNetToggleActivity.class,
                HomeScreen.started(home, MainNetToggleActivity.class)).setup().get();

        View test = HomeScreen.withText(toggle.findViewById(R.id.ll_select_container), "Test");
        test.performClick();
        // A real call through the app's client, made after the pick, so the request log records
        // which host was used.
        RetrofitManager.getInstance().createServiceFrom(InvoiceApi.class).getTitle("u1", "201", "1").execute();

        assertTrue(test.findViewById(R.id.iv_work_day_select).isSelected()); // ticked
        // Choosing "Test" sets index 1, which matches the server1 path checked below.
        assertEquals(1, HeaderInterceptor.getMaUrlIndex());
        assertTrue(backend.requests().contains("GET /server1/invoice/titles"));
    }

    @Test
    public void whileLoggedInTheServerStays() throws Exception {
        // keepSettings runs before signIn; being signed in is what makes the screen leave the pick
        // unapplied.
        HomeScreen.keepSettings();
        HomeMainActivity home = HomeScreen.signIn(backend, 39.9087, 116.3975);
        Thread.sleep(1100); // the home screen takes one tap a second
        home.findViewById(R.id.layout_left_net_toggle).performClick();
        MainNetToggleActivity toggle = Robolectric.buildActivity(MainNetToggleActivity.class,
                HomeScreen.started(home, MainNetToggleActivity.class)).setup().get();

        HomeScreen.withText(toggle.findViewById(R.id.ll_select_container), "Test").performClick();
        RetrofitManager.getInstance().createServiceFrom(InvoiceApi.class).getTitle("u1", "201", "1").execute();

        // Still 0 after choosing "Test", and the call went to server0.
        assertEquals(0, HeaderInterceptor.getMaUrlIndex());
        assertTrue(backend.requests().contains("GET /server0/invoice/titles"));
    }
}
