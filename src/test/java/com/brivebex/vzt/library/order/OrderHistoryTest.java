/*
 * Checks an unpaid zero-cost order from charge stop to order history. setUp points the app at a
 * local VztBackend and silences the ringer. The test charges and stops at a pile, retries the
 * Check cost prompt and closes it with the back key, then leaves the detail through the unpaid
 * prompt. It then builds the history screen from the intent the detail started and checks the
 * single row, the title bar layout and the row's link back to its detail. shown counts visible
 * views by id through the view tree, and syncs counts the server's syncstatus requests.
 */
package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivityTest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Orders: a zero-cost order's Check cost prompt retries by finger; leaving the stopped charge's detail unpaid opens the order history (one back arrow, Invoice in its title bar), the order listed as unpaid; its row opens its detail. The amounts read in money. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderHistoryTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        // Saved before it is replaced, so tearDown can restore it.
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theUnpaidOrderIsListedAndOpensItsDetail() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // A one-slot array lets the charging helper hand back the order id the server assigned.
        String[] orderId = new String[1];
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, ChargingStartInfoActivityTest.stop(
                ChargingStartInfoActivityTest.charging(ChargingStartInfoActivityTest.scanScreen(home), "12345679", orderId))).setup().get();
        // An order number in its field means the detail has loaded.
        MainLoop.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_no_value)).length() > 0);
        assertEquals("0.00CNY", ((TextView) detail.findViewById(R.id.tv_charging_cost_value)).getText().toString()); // money
        // a few seconds' charge costs 0.00: the order asks to check the cost, with Retry as its one answer
        Dialog checkCost = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.Payment_Popup_Title_CheckCost), ((TextView) checkCost.findViewById(R.id.tv_notice_title)).getText().toString());
        TextView retry = checkCost.findViewById(R.id.tv_notice_confirm);
        assertEquals(detail.getString(R.string.Payment_Popup_BTN_Retry), retry.getText().toString());
        // Taken before the tap, so the wait below needs a new syncstatus request, not an earlier
        // one.
        int synced = syncs();
        Finger.tap(retry); // syncs the order and reloads it: still 0.00, so it asks again
        MainLoop.waitFor(() -> syncs() > synced && checkCost.isShowing());
        assertTrue(checkCost.isShowing());
        // A down then an up event make one full back key press.
        checkCost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the phone's back key closes it
        checkCost.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(checkCost.isShowing());
        Finger.tap(detail.findViewById(R.id.iv_back)); // the order is unpaid: leaving asks first
        Dialog unpaid = ShadowDialog.getLatestDialog();
        TextView leave = unpaid.findViewById(R.id.tv_notice_confirm);
        assertEquals(detail.getString(R.string.payment_popup_btn_leave), leave.getText().toString());
        Finger.tap(leave);

        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                HomeScreen.started(detail, OrderHistoryActivity.class)).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits both for the adapter's data and for a row with the station name on screen, so the
        // row views read below exist.
        MainLoop.waitFor(() -> !rows.getData().isEmpty() && HomeScreen.shows(list, "Test Station North"));
        assertEquals(1, rows.getData().size());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_unpaid).getVisibility());
        assertEquals("0.00CNY", ((TextView) list.getChildAt(0).findViewById(R.id.tv_charging_money)).getText().toString());
        View screen = history.getWindow().getDecorView(); // one back arrow, one "Unpaid" (the row's), Invoice in the title bar above the list
        assertEquals(1, shown(screen, R.id.iv_back));
        assertEquals(1, shown(screen, R.id.tv_unpaid));
        int[] invoice = new int[2], rowsAt = new int[2];
        history.findViewById(R.id.tv_main_right).getLocationInWindow(invoice);
        list.getLocationInWindow(rowsAt);
        // The title bar's Invoice must end at or above the list's top; for example, Invoice at y
        // 60 with height 48 ends at 108, so the list must start at 108 or lower.
        assertTrue(invoice[1] + history.findViewById(R.id.tv_main_right).getHeight() <= rowsAt[1]);

        Finger.tap(list.getChildAt(0));
        Intent again = HomeScreen.started(history, OrderDetailActivity.class);
        // The order id captured while charging must reach the detail through the orderid extra.
        assertEquals(orderId[0], again.getStringExtra("orderid"));
    }

    /** How many views with this id the screen shows. */
    private static int shown(View view, int id) {
        // isShown is true only if the view and every ancestor are visible, so hidden copies of an
        // id are not counted.
        int count = view.getId() == id && view.isShown() ? 1 : 0;
        // Depth-first walk that adds the counts of all descendants; for example, a shown back
        // arrow plus a hidden one yields 1.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shown(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return count;
    }

    private int syncs() {
        // Counts every request the server has logged since it started whose path ends in
        // /charging/syncstatus.
        return (int) backend.requests().stream().filter(r -> r.endsWith("/charging/syncstatus")).count();
    }
}
