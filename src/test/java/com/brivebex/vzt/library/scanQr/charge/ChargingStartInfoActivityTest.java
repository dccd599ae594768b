/*
 * Runs pile-code charging end to end in Robolectric against a VztBackend started for each test,
 * and provides the static helpers the other scanQr tests reuse. The helpers chain. scanScreen
 * passes the terms screen, manualInput opens the typed-number entry, and pileInfo types the code
 * and waits until the pile reads available. charging then starts charging, and stop presses Stop
 * and returns the order-detail intent. Each screen is built by hand from the intent its
 * predecessor started, as HomeScreen.started returns it, because Robolectric does not launch
 * started activities by itself. The tests then check the backend's order status, the payment
 * status and the readings shown.
 */
package com.brivebex.vzt.library.scanQr.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.order.LegalProvisionsActivity;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.OrderDetailActivity;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;
import com.brivebex.vzt.library.scanQr.warnings.ManualInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;
import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Pile-code charging from the home's drawer: terms, a typed pile, start, stop; stopping settles the order unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChargingStartInfoActivityTest {
    /**
     * A new backend for each test, so orders and requests never carry over between tests.
     */
    private VztBackend backend;
    /**
     * The static base URL before the test, put back in tearDown.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        // The interceptor and Retrofit both get the backend's URL before sign-in, so every call
        // the screens make reaches it.
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        // Reset right after the URL change, as in tearDown.
        RetrofitManager.reset();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT); // the scan screen's beep stays off
    }

    @After
    public void tearDown() throws Exception {
        // The home screen closes first, then the URL is restored and the backend stops last.
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    @Test
    public void stoppingSettlesTheOrderAndOpensItsDetail() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // A one-slot array: pileInfo fills slot 0 with the order id, which its return value cannot
        // also carry.
        String[] orderId = new String[1];
        // Eight digits is a length the entry accepts; ManualInputActivityTest shows four being
        // refused.
        ActivityController<ChargingStartInfoActivity> charging = charging(scanScreen(home), "12345678", orderId);

        // stop also destroys the charging screen, so its status timers end here.
        Intent next = stop(charging);

        assertNotNull(next);
        // "600" is the status the backend holds for the order once charging has stopped.
        assertEquals("600", backend.operator().orderStatus(orderId[0]));
        // A new OrderApi service from RetrofitManager, which reaches the same backend; the payment
        // query uses the signed-in user's id.
        OrderApi api = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        // Stopping settles the order without paying it.
        assertEquals("UNPAID", api.paymentResultQuery(orderId[0], BaseUserInfo.getDefault().getUserId())
                .execute().body().getData().getPayStatus());
    }

    @Test
    public void theStatusUpdatesAgainAndStopsFromItsButton() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        String[] orderId = new String[1];
        ActivityController<ChargingStartInfoActivity> charging = charging(scanScreen(home), "12345678", orderId);
        TextView current = charging.get().findViewById(R.id.tv_current);
        // The first status update has to fill the current before Refresh is pressed.
        MainLoop.waitFor(() -> current.getText().length() > 0);

        charging.get().findViewById(R.id.tv_main_right).performClick(); // Refresh: Stop waits for the update
        View stopButton = charging.get().findViewById(R.id.rl_stop_charge);
        // Stop is disabled at once after Refresh.
        assertFalse(stopButton.isEnabled());
        // Stop comes back only when the refreshed status arrives.
        MainLoop.waitFor(stopButton::isEnabled);
        // Confirms that the wait ended with Stop enabled before it is pressed.
        assertTrue(stopButton.isEnabled());
        Intent next = stop(charging);

        assertNotNull(next);
        assertEquals("600", backend.operator().orderStatus(orderId[0]));
    }

    /** The home's drawer entry for public charging: the order check asks for the terms first; agreeing opens the scan screen. */
    public static ScanQrMainActivity scanScreen(HomeMainActivity home) throws InterruptedException {
        Thread.sleep(1100); // the home screen takes one tap a second
        // The drawer's charging entry, which starts the order check and then the terms screen.
        home.findViewById(R.id.layout_left_setting_charging).performClick();
        // The terms screen is built from the intent the home started, then taken through its full
        // setup.
        ActivityController<LegalProvisionsActivity> consent = Robolectric.buildActivity(LegalProvisionsActivity.class,
                HomeScreen.started(home, LegalProvisionsActivity.class)).setup();
        LegalProvisionsActivity terms = consent.get();
        WebView page = terms.findViewById(R.id.web_view);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl()); // the terms page loaded
        // Both checkboxes must be ticked before Next goes on.
        terms.findViewById(R.id.cb_select_all).performClick();
        terms.findViewById(R.id.cb_select_all_1).performClick();
        terms.findViewById(R.id.btn_next).performClick();
        // the terms screen closes as a device closes it: left alive, it would take the home's next consent check
        // for its own and open the scan screen again, over and over
        MainLoop.waitFor(terms::isFinishing);
        // Finishing alone does not run the lifecycle under Robolectric, so the controller drives
        // pause, stop and destroy itself.
        consent.pause().stop().destroy();
        // After consent the home starts the scan screen; it is built from that intent.
        return Robolectric.buildActivity(ScanQrMainActivity.class, HomeScreen.started(home, ScanQrMainActivity.class)).setup().get();
    }

    @Test
    public void thePileAndChargingScreensShowThePriceAndTheReadings() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // The order id is not needed here, so it goes to a throwaway slot.
        ChargePileInfoActivity pile = pileInfo(scanScreen(home), "12345678", new String[1]);
        TextView fee = pile.findViewById(R.id.tv_electricity_fee);
        // The fee arrives with the pile's status, so the price is read only once it shows.
        MainLoop.waitFor(() -> fee.getText().length() > 0);
        String price = fee.getText().toString();
        assertTrue(price, price.matches("\\d+\\.\\d{2} CNY/kWh")); // the time slot's electricity and service fee

        Finger.tap(pile.findViewById(R.id.rl_start_charging)); // a finger where the pile's screen shows it
        // Built from the intent the pile screen started.
        ActivityController<ChargingStartInfoActivity> screen = Robolectric.buildActivity(ChargingStartInfoActivity.class,
                HomeScreen.started(pile, ChargingStartInfoActivity.class)).setup();
        ChargingStartInfoActivity charging = screen.get();
        TextView current = charging.findViewById(R.id.tv_current);
        // Readings are compared only after the first status fills the current.
        MainLoop.waitFor(() -> current.getText().length() > 0);

        // The charging screen shows the same price text the pile screen showed.
        assertEquals(price, ((TextView) charging.findViewById(R.id.tv_price)).getText().toString());
        // The backend's pile reports fixed readings: 32.0 A at 220.0 V gives 7040 W, shown as 7.04
        // kW below.
        assertEquals("Current 32.0 A", reading(charging, R.id.tv_current));
        assertEquals("Voltage 220.0 V", reading(charging, R.id.tv_voltage));
        assertEquals("Power 7.04 kW", reading(charging, R.id.tv_power));
        // Energy and amount are checked for form only: a number with one or two decimals.
        String energy = reading(charging, R.id.tv_amount);
        assertTrue(energy, energy.matches("Energy \\d+\\.\\d{1,2} kWh"));
        String amount = reading(charging, R.id.tv_sun);
        assertTrue(amount, amount.matches("Amount \\d+\\.\\d{1,2} CNY"));
        screen.pause().stop().destroy(); // with its status timers
    }

    @Test
    public void aPileOpenedByItsQrCodeAloneShowsItsStatusAndStartsCharging() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        ScanQrMainActivity scan = scanScreen(home);
        ChargePileInfoActivity.startChargePileInfoActivity(scan, "12345678", null); // the pile's code, its info still to look up
        // Built from the intent the scan screen started; the pile's info is fetched on that
        // screen.
        ChargePileInfoActivity pile = Robolectric.buildActivity(ChargePileInfoActivity.class,
                HomeScreen.started(scan, ChargePileInfoActivity.class)).setup().get();
        TextView status = pile.findViewById(R.id.tv_status);
        // An available status shows that the lookup by code alone succeeded.
        MainLoop.waitFor(() -> pile.getString(R.string.PC_Label_Available).equals(status.getText().toString()));
        assertEquals(pile.getString(R.string.PC_Label_Available), status.getText().toString());

        // A tap, as on the other start, rather than performClick.
        Finger.tap(pile.findViewById(R.id.rl_start_charging));
        ActivityController<ChargingStartInfoActivity> screen = Robolectric.buildActivity(ChargingStartInfoActivity.class,
                HomeScreen.started(pile, ChargingStartInfoActivity.class)).setup();
        TextView current = screen.get().findViewById(R.id.tv_current);
        MainLoop.waitFor(() -> current.getText().length() > 0);
        // The same fixed current as after a typed code.
        assertEquals("Current 32.0 A", reading(screen.get(), R.id.tv_current));
        screen.pause().stop().destroy(); // with its status timers
    }

    /** A reading as its row reads: the words beside the value. */
    private static String reading(ChargingStartInfoActivity charging, int id) {
        // Reads the whole row around the value's view, not just that view.
        ViewGroup row = (ViewGroup) charging.findViewById(id).getParent();
        StringBuilder words = new StringBuilder();
        // Only visible TextViews count, joined by one space each: a row showing "Current", "32.0"
        // and "A" gives "Current 32.0 A".
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && row.getChildAt(i).getVisibility() == View.VISIBLE) {
                words.append(words.length() > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
            }
        }
        // An empty string if the row holds no visible TextView.
        return words.toString();
    }

    /** The pile's code typed on the scan screen: its info screen once it shows the pile available (orderId[0], its order). */
    public static ChargePileInfoActivity pileInfo(ScanQrMainActivity scan, String pileCode, String[] orderId)
            throws InterruptedException {
        // Passes the how-to note where it shows.
        ManualInputActivity input = manualInput(scan);
        ((EditText) input.findViewById(R.id.et_number)).setText(pileCode);
        // Next sends the code; the pile info screen is started only if the lookup succeeds.
        Finger.tap(input.findViewById(R.id.btn_next));
        // The pile info comes as a parcelable extra in this intent.
        Intent pileInfo = HomeScreen.started(input, ChargePileInfoActivity.class);
        // The order id is read from the extra before the screen is built; it fills the caller's
        // slot 0.
        orderId[0] = ((ChargingPoleStatusByQRcodeInfo) pileInfo.getParcelableExtra(ChargePileInfoActivity.Extra_Name)).getOrderId();
        // Built from the same intent, so the screen sees the looked-up info.
        ChargePileInfoActivity pile = Robolectric.buildActivity(ChargePileInfoActivity.class, pileInfo).setup().get();
        TextView status = pile.findViewById(R.id.tv_status);
        // Returns only once the pile reads available, so a start right after it is not pressed too
        // early.
        MainLoop.waitFor(() -> pile.getString(R.string.PC_Label_Available).equals(status.getText().toString()));
        return pile;
    }

    /** The pile's code typed on the scan screen, its info shown and charging started: the charging screen (orderId[0], its order). */
    public static ActivityController<ChargingStartInfoActivity> charging(ScanQrMainActivity scan, String pileCode, String[] orderId)
            throws InterruptedException {
        ChargePileInfoActivity pile = pileInfo(scan, pileCode, orderId);
        // performClick, unlike the tap in the tests that start from the pile screen.
        pile.findViewById(R.id.rl_start_charging).performClick();
        // Set up but not waited on; callers wait for the first status themselves.
        return Robolectric.buildActivity(ChargingStartInfoActivity.class,
                HomeScreen.started(pile, ChargingStartInfoActivity.class)).setup();
    }

    /** The scan screen's typed-number entry, as a finger opens it ("Got it" on the how-to note first, where it shows). */
    public static ManualInputActivity manualInput(ScanQrMainActivity scan) throws InterruptedException {
        // The note shows only while don't-remind is unset, so the check lets this helper run
        // whether or not it shows.
        if (scan.findViewById(R.id.scan_qr_dailog).getVisibility() == View.VISIBLE) {
            Finger.tap(scan.findViewById(R.id.btn_remind_got_it));
        }
        // The hand-input button starts the typed-number entry.
        Finger.tap(scan.findViewById(R.id.qr_main_input_hand));
        // Built from the intent the scan screen started.
        return Robolectric.buildActivity(ManualInputActivity.class, HomeScreen.started(scan, ManualInputActivity.class)).setup().get();
    }

    /** Stop on the charging screen: the order detail it opens; the finished screen goes (its status timers with it), as on a device. */
    public static Intent stop(ActivityController<ChargingStartInfoActivity> charging) throws InterruptedException {
        // Stop first starts the order detail.
        charging.get().findViewById(R.id.rl_stop_charge).performClick();
        // The started intent is taken before the screen is destroyed.
        Intent detail = HomeScreen.started(charging.get(), OrderDetailActivity.class);
        // The lifecycle is driven to its end here, not left to the test.
        charging.pause().stop().destroy();
        return detail;
    }
}
