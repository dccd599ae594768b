package com.brivebex.vzt.library.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.task.GatewayAccount;
import com.brivebex.vzt.library.userManages.AppUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.tellero.carnet.app.LocalBackend;
import de.tellero.carnet.app.MainLoop;
import standin.vzt.VztBackend;

/**
 * Charge log: the charging back-end's calls the app makes are listed on the log screen of the home's debug menu, filtered by
 * type, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeLogActivityTest {
    private static final String CHECK_STATUS = "POST /v1/charging/operator/external/startcharging/checkstatus";
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        HomeScreen.keepSettings();
        backend = LocalBackend.start(0);
        GatewayAccount.signIn(backend.url());
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        AppUserManager.getInstance().setLogin(false);
        AppUserManager.getInstance().setAccountList(null);
        backend.stop();
    }

    @Test
    public void theChargingStatusCheckShowsOnTheLogScreen() throws Exception {
        HomeScreen.signIn(backend, 39.9087, 116.3975);
        // the next start opens the home signed in, which checks the charging order at start
        org.robolectric.android.controller.ActivityController<HomeMainActivity> next0 =
                Robolectric.buildActivity(HomeMainActivity.class).setup();
        HomeMainActivity home = next0.get();
        MainLoop.waitFor(() -> backend.requests().contains(CHECK_STATUS));
        MainLoop.waitFor(() -> !LogRepository.getInstance().getLogs(Type.CHARGE.name(), 0).isEmpty());

        Thread.sleep(1100); // the home screen takes one tap a second
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up prompts (the disclaimer) stay behind
        }
        home.findViewById(R.id.layout_left_setting_logs).performClick();
        Intent next = MainLoop.nextStarted(home);
        assertEquals(ChargeLogActivity.class.getName(), next.getComponent().getClassName());
        ChargeLogActivity log = Robolectric.buildActivity(ChargeLogActivity.class, next).setup().get();

        assertTrue(backend.requests().contains(CHECK_STATUS));
        assertTrue(HomeScreen.shows(log.findViewById(R.id.rv), log.getResources().getStringArray(R.array.charge_net_type)[3]));
        assertTrue(LogRepository.getInstance().getLogs(Type.CHARGE.name(), 0).get(0).getMsg().contains("/startcharging/checkstatus"));
        next0.pause().stop().destroy();
    }

    @Test
    public void theTypePickedInTheFilterShowsOnlyItsCalls() throws Exception {
        OrderApi api = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo user = BaseUserInfo.getDefault();
        api.orderSearch("o1", user).execute(); // ORDER
        Thread.sleep(5); // each entry is keyed by its millisecond
        api.checkChargingStatus("u1", null, null, user).execute(); // CHARGE
        ChargeLogActivity log = Robolectric.buildActivity(ChargeLogActivity.class).setup().get();
        String[] labels = log.getResources().getStringArray(R.array.charge_net_type);
        assertTrue(HomeScreen.shows(log.findViewById(R.id.rv), labels[3]));

        log.findViewById(R.id.iv_main_right).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getChildAt(2), 2, 2);

        assertTrue(HomeScreen.shows(log.findViewById(R.id.rv), labels[2]));
        assertFalse(HomeScreen.shows(log.findViewById(R.id.rv), labels[3]));
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() throws Exception {
        Thread.sleep(20);
        long first = System.currentTimeMillis() - 16; // newer than the calls kept so far, older than later ones
        for (int i = 0; i < 15; i++) { // one page and a half
            LogBean bean = new LogBean();
            bean.setId(first + i);
            bean.setStartTime("entry " + i);
            bean.setType(Type.CHARGE.name());
            bean.setMsg("call " + i);
            LogRepository.getInstance().addBean(bean);
        }
        ChargeLogActivity log = Robolectric.buildActivity(ChargeLogActivity.class).setup().get();
        RecyclerView list = log.findViewById(R.id.rv);
        MainLoop.waitFor(() -> HomeScreen.withText(list, "entry 14") != null);
        assertEquals(10, ((ChargeLogAdapter) list.getAdapter()).getData().size());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // to the end of the page
        MainLoop.waitFor(() -> HomeScreen.withText(list, "entry 4") != null);

        assertTrue(HomeScreen.withText(list, "entry 4") != null);
        assertTrue(((ChargeLogAdapter) list.getAdapter()).getData().size() >= 15);
    }
}
