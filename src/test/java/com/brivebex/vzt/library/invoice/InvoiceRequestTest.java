/*
 * Drives the invoice screens against a local back-end started for each test. setUp points the
 * header interceptor and Retrofit's app base URL at that back-end and resets the manager; tearDown
 * restores the saved URL, resets again and stops the back-end. The screen tests sign in and walk
 * from the scan screen through order history and the partner choice to the invoice list. They poll
 * the main loop until an expected label shows, then check which GET paths reached the back-end.
 * The repository test instead listens on the default EventBus: onEvent collects each Event and
 * await takes out the first one of a wanted type.
 */
package com.brivebex.vzt.library.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.vzt.library.R;

import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.invoice.bean.Event;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.main.HomeScreen;
import com.brivebex.vzt.library.order.OrderDetailActivity;
import com.brivebex.vzt.library.order.OrderHistoryActivity;
import com.brivebex.vzt.library.order.OrderRatingTest;
import com.brivebex.vzt.library.pay.PaymentRatedActivity;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivityTest;

import de.tellero.carnet.app.MainLoop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.util.ArrayList;
import java.util.List;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/**
 * Invoices, from the home's public charging: my orders' invoice lists, orders to invoice and invoices asked for;
 * a paid order invoiced from its detail; the invoice e-mail addresses are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class InvoiceRequestTest {
    private VztBackend backend;
    /**
     * Filled by onEvent and drained by await. An event is removed when awaited, so two awaits of
     * the same type need two posts.
     */
    private final List<Event<?>> events = new ArrayList<>();

    /**
     * The base URL in force before setUp, put back in tearDown so later tests in the process don't
     * call a stopped back-end.
     */
    private String appBaseUrl;

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        appBaseUrl = RetrofitManager.getAppBaseUrl();
        RetrofitManager.setAppBaseUrl(backend.url());
        RetrofitManager.reset();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT); // the scan screen's beep stays off
        // Registered only once the back-end is up, and unregistered first in tearDown, so this
        // instance hears only its own test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        HomeScreen.close();
        RetrofitManager.setAppBaseUrl(appBaseUrl);
        RetrofitManager.reset();
        backend.stop();
    }

    /**
     * With no thread mode given, EventBus's default delivers on the posting thread, which may not
     * be the main thread.
     */
    @Subscribe
    public void onEvent(Event<?> event) {
        events.add(event);
    }

    /**
     * Makes up to 100 rounds 50 ms apart, so about five seconds plus idle time. Each round scans
     * the collected events for the first instance of the type. If none is found it idles the main
     * looper so queued callbacks can post more. For example, await(Event.NullDate.class) skips a
     * queued ListString and leaves it for a later await. It fails with an AssertionError naming
     * the type.
     */
    private <E extends Event<?>> E await(Class<E> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Event<?> event : events) {
                if (type.isInstance(event)) {
                    // Returning right after the removal ends the for-each, so the list change
                    // cannot break the iteration.
                    events.remove(event);
                    return type.cast(event);
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Signed in, from the charging's order history ("Invoice", then the partner's "Next"): the invoice lists. */
    private InvoiceListActivity invoiceList() throws Exception {
        VehicleGateway.Vehicle car = backend.gateway().vehicle(VehicleGateway.VIN);
        HomeMainActivity home = HomeScreen.signIn(backend, car.latitude, car.longitude);
        // Robolectric records an activity started by another but does not launch it. So each
        // screen is built from the intent its predecessor started, as with the history, partner
        // and list screens below.
        ScanQrMainActivity scan = ChargingStartInfoActivityTest.scanScreen(home);
        // The order history is reached by clicking the view that shows the scan screen's top-bar
        // title text.
        HomeScreen.withText(scan.getWindow().getDecorView(), scan.getString(R.string.vzt_COL_TopBar_Title)).performClick();
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                HomeScreen.started(scan, OrderHistoryActivity.class)).setup().get();
        history.findViewById(R.id.tv_main_right).performClick(); // Invoice
        InvoiceOperateActivity partner = Robolectric.buildActivity(InvoiceOperateActivity.class,
                HomeScreen.started(history, InvoiceOperateActivity.class)).setup().get();
        partner.findViewById(R.id.btn_next).performClick();
        InvoiceListActivity invoices = Robolectric.buildActivity(InvoiceListActivity.class,
                HomeScreen.started(partner, InvoiceListActivity.class)).setup().get();
        return invoices;
    }

    @Test
    public void myOrdersOpenTheInvoiceLists() throws Exception {
        InvoiceListActivity invoices = invoiceList();
        View list = invoices.findViewById(R.id.recycler);

        // An empty order list from the back-end shows the "nothing to invoice" placeholder; only
        // then is the orders request checked.
        MainLoop.waitFor(() -> HomeScreen.shows(list, invoices.getString(R.string.vzt_Invocie_Label_NoInvoicable)));
        assertTrue(asked("/orders"));
        invoices.findViewById(R.id.tv_invoice).performClick(); // the invoices asked before
        MainLoop.waitFor(() -> HomeScreen.shows(list, invoices.getString(R.string.vzt_COL_Label_NoHistory)));
        assertTrue(asked("/invoices"));
    }

    @Test
    public void backOnAnEmptyOrderListNothingIsOfferedToSelect() throws Exception {
        InvoiceListActivity invoices = invoiceList();
        View list = invoices.findViewById(R.id.recycler);

        invoices.findViewById(R.id.tv_invoice).performClick(); // the invoices asked before, taken at once
        // Waits for both GETs as well as the history placeholder, so neither reply is still
        // outstanding when the list is switched back.
        MainLoop.waitFor(() -> asked("/orders") && asked("/invoices")
                && HomeScreen.shows(list, invoices.getString(R.string.vzt_COL_Label_NoHistory)));
        assertTrue(HomeScreen.shows(list, invoices.getString(R.string.vzt_COL_Label_NoHistory)));
        invoices.findViewById(R.id.tv_not_invoice).performClick(); // back to the orders: none to invoice, nothing to select
        MainLoop.waitFor(() -> HomeScreen.shows(list, invoices.getString(R.string.vzt_Invocie_Label_NoInvoicable)));
        assertTrue(HomeScreen.shows(list, invoices.getString(R.string.vzt_Invocie_Label_NoInvoicable)));
        // With no order to invoice, the selection bar stays hidden.
        assertEquals(View.GONE, invoices.findViewById(R.id.ll_select).getVisibility());
    }

    @Test
    public void aPaidOrderIsInvoiced() throws Exception {
        // A one-slot array lets ratingScreen hand back the id of the order it created.
        String[] orderId = new String[1];
        PaymentRatedActivity rating = OrderRatingTest.ratingScreen(backend, orderId);
        rating.findViewById(R.id.btn_back).performClick(); // not rated now: on to the order's detail
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                HomeScreen.started(rating, OrderDetailActivity.class)).setup().get();
        // The order number filled in shows that the detail has loaded before Invoice is tapped.
        MainLoop.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_no_value)).length() > 0);
        detail.findViewById(R.id.tv_main_right).performClick(); // Invoice
        ActivityController<InvoiceListActivity> orders = Robolectric.buildActivity(InvoiceListActivity.class,
                HomeScreen.started(detail, InvoiceListActivity.class)).setup();
        View list = orders.get().findViewById(R.id.recycler);
        MainLoop.waitFor(() -> HomeScreen.shows(list, "Test Station North"));
        String amount = ((TextView) list.findViewById(R.id.tv_charging_money)).getText().toString();
        // The amount must be digits, a dot, two decimals and CNY with no space, for example
        // "12.50CNY".
        assertTrue(amount, amount.matches("\\d+\\.\\d{2}CNY")); // the order's amount, in money
        HomeScreen.withText(list, "Test Station North").performClick(); // the paid order chosen
        orders.get().findViewById(R.id.btn_next).performClick();
        // The request intent is kept so its result can be delivered to the list screen later. The
        // list is paused while the info screen is on top and resumed after, as the platform would
        // do.
        Intent request = HomeScreen.started(orders.get(), InvoiceInfoActivity.class);
        orders.pause();
        InvoiceInfoActivity info = Robolectric.buildActivity(InvoiceInfoActivity.class, request).setup().get();
        // The third row of the type container is the personal type; its tick shows it is the one
        // chosen.
        View personal = ((ViewGroup) info.findViewById(R.id.ll_select_container)).getChildAt(2)
                .findViewById(R.id.iv_item_select);
        EditText email = info.findViewById(R.id.et_method);
        // a personal invoice to the user's address, as the form fills it in
        MainLoop.waitFor(() -> personal.getVisibility() == View.VISIBLE && email.length() > 0);
        ((EditText) info.findViewById(R.id.et_invoice_title)).setText("Zhang San");
        info.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk_dealer).performClick(); // submit
        // Submitting finishes the info screen. Its result code and intent are then handed to the
        // list screen by hand, since Robolectric does not route results between built activities.
        MainLoop.waitFor(info::isFinishing);
        shadowOf(orders.get()).receiveResult(request, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        orders.resume();

        // The first label of Invocie_Labels is the in-process status an asked invoice shows.
        String inProcess = orders.get().getResources().getStringArray(R.array.Invocie_Labels)[0];
        MainLoop.waitFor(() -> HomeScreen.shows(list, inProcess)); // the invoices asked for: this one, in process
        assertTrue(HomeScreen.shows(list, inProcess));
        // The same amount is now shown with a space, for example "12.50CNY" earlier becomes "12.50
        // CNY".
        assertEquals(amount.replace("CNY", " CNY"), ((TextView) list.findViewById(R.id.tv_charging_money)).getText().toString());
    }

    /**
     * True when any recorded request starts with "GET " and ends with the path. So "GET
     * /v1/orders" matches "/orders", but a request with a query string after the path would not.
     */
    private boolean asked(String stage) {
        return backend.requests().stream().anyMatch(r -> r.startsWith("GET ") && r.endsWith(stage));
    }

    @Test
    public void savedAddressesAreReadBack() throws Exception {
        // Sets the default user's id before the repository saves and reads the addresses.
        BaseUserInfo.getDefault().setUserId("u6");
        InvoiceRepository repository = InvoiceRepository.getInstance();

        // Addresses are saved as one comma-separated string. NullDate marks the save's reply, and
        // only then is getEmail called. Its ListString must hold the two addresses split apart, in
        // order.
        repository.saveEmail("a@example.com,b@example.com");
        await(Event.NullDate.class);
        repository.getEmail();

        assertEquals(java.util.Arrays.asList("a@example.com", "b@example.com"), await(Event.ListString.class).getData());
    }
}
