package com.brivebex.vzt.library.scanQr.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.vzt.VztBackend;

/** Pile-code charging, stop: stopping settles the order and opens its detail, still unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChargingStartInfoActivityTest {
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
    public void stoppingSettlesTheOrderAndOpensItsDetail() throws Exception {
        OrderApi api = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo user = BaseUserInfo.getDefault();
        String orderId = api.getChargingPoleStatusByInPut("u1", 2, "1234567890123", "", "", user)
                .execute().body().getData().getOrderId();
        api.startCharging("2", "1234567890123", orderId, user).execute();
        api.startCharging("2", "1234567890123", orderId, user).execute();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargingStartInfoActivity.class)
                .putExtra("orderid", orderId);
        ChargingStartInfoActivity activity = Robolectric.buildActivity(ChargingStartInfoActivity.class, intent).setup().get();

        activity.findViewById(R.id.rl_stop_charge).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("600", backend.operator().orderStatus(orderId));
        assertEquals("UNPAID", api.paymentResultQuery(orderId, "u1").execute().body().getData().getPayStatus());
    }
}
