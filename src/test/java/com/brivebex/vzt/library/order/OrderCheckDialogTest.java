package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Terms consent: public charging (the order check) first asks for the terms when not yet agreed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderCheckDialogTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        HeaderInterceptor.setAllHosts(backend.url());
        RetrofitManager.reset();
    }

    @After
    public void tearDown() {
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void withoutConsentTheTermsPageOpens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new OrderCheckDialog(activity).showByCheck();

        Intent next = MainLoop.nextStarted(activity);
        assertNotNull(next);
        assertEquals(LegalProvisionsActivity.class.getName(), next.getComponent().getClassName());
    }
}
