package com.brivebex.vzt.library.scanQr.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;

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
import de.tellero.carnet.app.MainLoop;

/** Pile-code charging, start: the pile shows free, start charging opens the charging screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChargePileInfoActivityTest {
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
    public void startingOpensTheChargingScreen() throws Exception {
        ChargingPoleStatusByQRcodeInfo pile = RetrofitManager.getInstance().createServiceFrom(OrderApi.class)
                .getChargingPoleStatusByInPut("u1", 1, "12345679", "", "", BaseUserInfo.getDefault())
                .execute().body().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargePileInfoActivity.class)
                .putExtra(ChargePileInfoActivity.Extra_Name, pile);
        ChargePileInfoActivity activity = Robolectric.buildActivity(ChargePileInfoActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_status);
        MainLoop.waitFor(() -> activity.getString(R.string.PC_Label_Available).equals(status.getText().toString()));
        assertEquals(activity.getString(R.string.PC_Label_Available), status.getText().toString());

        activity.findViewById(R.id.rl_start_charging).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(ChargingStartInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pile.getOrderId(), next.getStringExtra("orderid"));
        assertEquals("500", backend.operator().orderStatus(pile.getOrderId()));
    }
}
