package com.brivebex.vzt.library.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.brivebex.vzt.library.base.HeaderInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.vzt.VztBackend;

/** Payment: leaving the H5 cashier page without paying reports the payment as cancelled. */
@RunWith(RobolectricTestRunner.class)
public class H5PaymentActivityTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void leavingTheCashierPageReportsCancel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PaymentActivity.class);
        intent.putExtra("url", backend.url() + "cashier?order=o1");
        intent.putExtra("merchantId", "EVCS");
        ActivityController<H5PaymentActivity> controller = Robolectric.buildActivity(H5PaymentActivity.class, intent).setup();

        controller.get().onBackPressed();

        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(controller.get()).getResultCode());
        assertEquals("6001", org.robolectric.Shadows.shadowOf(controller.get()).getResultIntent().getStringExtra("ResultCode"));
    }
}
