package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

/** Orders: the scanner's "my orders" lists the user's settled orders, newest first, the unpaid one marked; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderHistoryTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void tearDown() {
        BaseUserInfo.setInfo(null);
        backend.stop();
    }

    /** A charge at the pile, started and stopped: settled, to be paid. */
    private static String charge(String pile, BaseUserInfo user) throws Exception {
        OrderApi orders = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        String orderId = orders.getChargingPoleStatusByInPut(user.getUserId(), 1, pile, "", "", user).execute().body().getData().getOrderId();
        orders.startCharging("1", pile, orderId, user).execute();
        orders.startCharging("1", pile, orderId, user).execute();
        orders.stopCharge(orderId, user).execute();
        return orderId;
    }

    @Test
    public void myOrdersListsTheSettledOrdersAndOpensOne() throws Exception {
        BaseUserInfo user = BaseUserInfo.getDefault().setUserId("u9");
        String paid = charge("12345678", user);
        String unpaid = charge("12345679", user);
        backend.markPaid(paid);
        charge("12345678", BaseUserInfo.getDefault().setUserId("someone-else"));
        BaseUserInfo.getDefault().setUserId("u9");

        ScanQrMainActivity scanner = Robolectric.buildActivity(ScanQrMainActivity.class).setup().get();
        scanner.findViewById(R.id.qr_main_order_list).performClick();
        Intent opened = LaunchApp.nextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), opened.getComponent().getClassName());
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, opened).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        LegacyRun.waitFor(() -> rows.getData().size() >= 2 && HomeScreen.shows(list, "Test Station North"));

        assertEquals(2, rows.getData().size());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_unpaid).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_unpaid).getVisibility());

        list.getChildAt(0).performClick();
        Intent detail = LaunchApp.nextStartedActivity();
        assertEquals(unpaid, detail.getStringExtra("orderid"));
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        LegacyRun.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_order_no_value)).length() > 0);
        assertEquals(unpaid, ((TextView) screen.findViewById(R.id.tv_order_no_value)).getText().toString());
        assertEquals("12345679", ((TextView) screen.findViewById(R.id.tv_charging_pile_no_value)).getText().toString());
    }
}
