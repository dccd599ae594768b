package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.pay.PaymentRatedActivity;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivity;
import com.qualatra.vw.LegacyRun;

import de.tellero.carnet.app.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.vzt.VztBackend;

/** Rating: once the settled order is paid, the rating screen sends the pile's and the station's stars; the order's detail shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderRatingTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
    }

    @After
    public void tearDown() {
        BaseUserInfo.setInfo(null);
        backend.stop();
    }

    /** A charge at pile 12345678, stopped on the charging screen: the order's detail, waiting for payment (600). */
    static OrderDetailActivity stoppedCharge(String user, String[] orderId) throws Exception {
        BaseUserInfo info = BaseUserInfo.getDefault().setUserId(user);
        OrderApi orders = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        orderId[0] = orders.getChargingPoleStatusByInPut(user, 1, "12345678", "", "", info).execute().body().getData().getOrderId();
        orders.startCharging("1", "12345678", orderId[0], info).execute();
        orders.startCharging("1", "12345678", orderId[0], info).execute();
        Intent charging = new Intent(RuntimeEnvironment.getApplication(), ChargingStartInfoActivity.class).putExtra("orderid", orderId[0]);
        Robolectric.buildActivity(ChargingStartInfoActivity.class, charging).setup().get().findViewById(R.id.rl_stop_charge).performClick();
        Intent detail = LaunchApp.nextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
    }

    @Test
    public void thePaidOrderIsRatedAndItsDetailShowsTheStars() throws Exception {
        String[] ids = new String[1];
        OrderDetailActivity detail = stoppedCharge("u7", ids);
        String orderId = ids[0];
        LegacyRun.waitFor(() -> backend.requests().contains("POST /v1/charging/vehicle/external/order/ordersearch"));

        backend.markPaid(orderId);
        detail.onActivityResult(1230, 1, null); // the payment page returns: the app asks for the payment's result
        Intent opened = LaunchApp.nextStartedActivity();
        assertEquals(PaymentRatedActivity.class.getName(), opened.getComponent().getClassName());
        PaymentRatedActivity rating = Robolectric.buildActivity(PaymentRatedActivity.class, opened).setup().get();
        ((ViewGroup) rating.findViewById(R.id.ratingBar_pile)).getChildAt(3).performClick();
        ((ViewGroup) rating.findViewById(R.id.ratingBar_station)).getChildAt(4).performClick();
        rating.findViewById(R.id.rl_submit_rating).performClick();
        Intent next = LaunchApp.nextStartedActivity();

        assertArrayEquals(new int[] {4, 5}, backend.ratings().of(orderId));
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity rated = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        LegacyRun.waitFor(() -> fullStars(rated.findViewById(R.id.five_station_rating)) == 5);
        assertEquals(4, fullStars(rated.findViewById(R.id.five_pile_rating)));
        assertEquals(5, fullStars(rated.findViewById(R.id.five_station_rating)));
    }

    @Test
    public void anOrderStillChargingCannotBeRated() throws Exception {
        BaseUserInfo info = BaseUserInfo.getDefault().setUserId("u8");
        OrderApi orders = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        String orderId = orders.getChargingPoleStatusByInPut("u8", 1, "12345679", "", "", info).execute().body().getData().getOrderId();

        String code = orders.submitPoint(orderId, "1", "12345679", "", "MA-ST-1", "u8", 4, 1, 1, 1, 1, "", info)
                .execute().body().getRespCode();

        assertEquals("1", code);
        assertEquals(null, backend.ratings().of(orderId));
    }

    private static int fullStars(ViewGroup stars) {
        int full = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            ImageView star = (ImageView) stars.getChildAt(i);
            full += shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.vzt_raging ? 1 : 0;
        }
        return full;
    }
}
