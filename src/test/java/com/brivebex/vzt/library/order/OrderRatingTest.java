/*
 * Checks payment and rating of a charged order against a local VztBackend. toPay signs in, charges
 * until the shown duration reaches three seconds, and stops the charge, which returns the unpaid
 * order's detail. backFromCashier builds on it: it chooses the rl_ali_pay option, taps pay, opens
 * the H5 cashier page, runs a callback there, presses back and hands the page's result to the
 * detail. ratingScreen passes backend::markPaid as that callback, so the next pay tap finds the
 * order paid and opens the rating screen. payment picks the payment dialog now showing.
 */
package com.brivebex.vzt.library.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.pay.H5PaymentActivity;
import com.brivebex.vzt.library.pay.PaymentRatedActivity;
import com.brivebex.vzt.library.pay.SelectPaymentDialog;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivity;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivityTest;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Payment and rating: the rating comes after payment; leaving the cashier page unpaid keeps the order to pay, unrated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderRatingTest {
    private VztBackend backend;
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @After
    public void tearDown() throws Exception {
        HomeScreen.close();
        // Clears the stored user info so the next test does not start with this one's user.
        BaseUserInfo.setInfo(null);
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void leavingTheCashierUnpaidOffersNoRating() throws Exception {
        String[] orderId = new String[1];
        // The empty callback means nothing happens on the cashier page.
        OrderDetailActivity detail = backFromCashier(backend, orderId, id -> { }); // left without paying

        // Asks the server directly through OrderApi, so the status does not depend on what the
        // detail screen shows.
        OrderApi api = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        assertEquals("UNPAID", api.paymentResultQuery(orderId[0], BaseUserInfo.getDefault().getUserId())
                .execute().body().getData().getPayStatus());
        // Drains every activity the detail started. None may be the rating screen; an intent with
        // no component is compared as null.
        for (Intent next = shadowOf(detail).getNextStartedActivity(); next != null; next = shadowOf(detail).getNextStartedActivity()) {
            assertNotEquals(PaymentRatedActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
        assertEquals(View.GONE, detail.findViewById(R.id.rl_rate_container).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_submit).getVisibility()); // still to pay
    }

    @Test
    public void aPaidOrderIsRated() throws Exception {
        String[] orderId = new String[1];
        PaymentRatedActivity rating = ratingScreen(backend, orderId);
        ((ViewGroup) rating.findViewById(R.id.ratingBar_pile)).getChildAt(3).performClick(); // four stars
        ((ViewGroup) rating.findViewById(R.id.ratingBar_station)).getChildAt(4).performClick(); // five stars
        // Sends the four and five stars given above.
        rating.findViewById(R.id.rl_submit_rating).performClick();
        // After submitting, the rating screen starts the order detail; it is built from that
        // intent.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                HomeScreen.started(rating, OrderDetailActivity.class)).setup().get();

        // The server stores the pile rating first, then the station rating.
        assertArrayEquals(new int[] {4, 5}, backend.ratings().of(orderId[0]));
        // The rating area appears once the reloaded order shows as rated.
        MainLoop.waitFor(() -> detail.findViewById(R.id.rl_rate_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.bt_submit).getVisibility()); // shown paid
    }

    @Test
    public void starsTappedWhileTheRatingIsSentChangeNothing() throws Exception {
        String[] orderId = new String[1];
        PaymentRatedActivity rating = ratingScreen(backend, orderId);
        ViewGroup station = rating.findViewById(R.id.ratingBar_station);
        View submit = rating.findViewById(R.id.rl_submit_rating);
        Finger.tap(((ViewGroup) rating.findViewById(R.id.ratingBar_pile)).getChildAt(3)); // four stars
        Finger.tap(station.getChildAt(4)); // five stars
        Finger.tap(submit);
        // Tapped after submit, while the first ratings are still being sent.
        Finger.tap(station.getChildAt(1)); // two stars, while the ratings are on their way

        assertFalse(submit.isEnabled()); // no second submission
        // Reads the intent the rating screen started for the order detail before the stored
        // ratings are checked; its value is not used.
        HomeScreen.started(rating, OrderDetailActivity.class);
        assertArrayEquals(new int[] {4, 5}, backend.ratings().of(orderId[0]));
    }

    @Test
    public void aSecondTapOnPayWhilePayingStartsNoSecondPayment() throws Exception {
        String[] orderId = new String[1];
        OrderDetailActivity detail = toPay(backend, orderId);
        Dialog pay = payment();
        Finger.tap(pay.findViewById(R.id.rl_ali_pay));
        // Two pay taps in a row, with no wait between them.
        Finger.tap(pay.findViewById(R.id.btn_pay));
        Finger.tap(pay.findViewById(R.id.btn_pay));

        HomeScreen.started(detail, H5PaymentActivity.class);
        // The server must have logged exactly one payment result query for the two taps.
        assertEquals(1, backend.requests().stream().filter(r -> r.contains("/paymentresultquery")).count());
    }

    /** Signed in, charged at a pile long enough to cost and stopped: the order's detail, its payment prompt shown. */
    private static OrderDetailActivity toPay(VztBackend backend, String[] orderId) throws Exception {
        // Signs in at the gateway vehicle's own coordinates.
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        ActivityController<ChargingStartInfoActivity> charging = ChargingStartInfoActivityTest.charging(
                ChargingStartInfoActivityTest.scanScreen(home), "12345678", orderId);
        TextView duration = charging.get().findViewById(R.id.tv_charging_duration);
        // The duration text is zero-padded HH:MM:SS, so comparing strings orders it like time; for
        // example, "00:00:10" compares greater than "00:00:03".
        MainLoop.waitFor(() -> duration.getText().toString().compareTo("00:00:03") >= 0); // charged long enough to cost
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                ChargingStartInfoActivityTest.stop(charging)).setup().get();
        // An order number in its field means the detail has loaded.
        MainLoop.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_no_value)).length() > 0);
        return detail;
    }

    /**
     * Signed in, charged at a pile long enough to cost and stopped; the order's payment prompt opens the cashier page,
     * where atCashier runs (the user's payment, if any), and the page is left: the order's detail it returns to.
     */
    private static OrderDetailActivity backFromCashier(VztBackend backend, String[] orderId, Consumer<String> atCashier)
            throws Exception {
        OrderDetailActivity detail = toPay(backend, orderId);
        Dialog pay = payment();
        pay.findViewById(R.id.rl_ali_pay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        // The intent the detail started for the cashier is kept, because receiveResult below must
        // match it.
        Intent page = HomeScreen.started(detail, H5PaymentActivity.class);
        H5PaymentActivity cashier = Robolectric.buildActivity(H5PaymentActivity.class, page).setup().get();
        // Runs with the order id while the cashier page is open, before the page is left.
        atCashier.accept(orderId[0]);
        cashier.findViewById(R.id.iv_browser_back).performClick();
        // Robolectric does not deliver results by itself; this passes the cashier's result code
        // and intent to the detail, as the platform would.
        shadowOf(detail).receiveResult(page, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        return detail;
    }

    /**
     * As backFromCashier, paid on the cashier page (only the test pays: the stand-in's page never takes a payment);
     * the payment prompt's pay again finds the order paid and opens its rating screen.
     */
    public static PaymentRatedActivity ratingScreen(VztBackend backend, String[] orderId) throws Exception {
        OrderDetailActivity detail = backFromCashier(backend, orderId, backend::markPaid);
        // The order is now paid on the server, so this pay tap leads to the rating screen.
        payment().findViewById(R.id.btn_pay).performClick();
        return Robolectric.buildActivity(PaymentRatedActivity.class,
                HomeScreen.started(detail, PaymentRatedActivity.class)).setup().get();
    }

    /** The order's payment prompt (the latest shown: an earlier test's can still be listed). */
    private static Dialog payment() {
        // reduce keeps the last match, the most recent shown dialog. get throws
        // NoSuchElementException if no payment dialog is showing.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SelectPaymentDialog && d.isShowing())
                .reduce((earlier, later) -> later).get();
    }
}
