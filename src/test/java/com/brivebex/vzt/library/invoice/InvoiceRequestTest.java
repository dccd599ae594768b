package com.brivebex.vzt.library.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.invoice.bean.Event;
import com.brivebex.vzt.library.invoice.bean.HistoryParamsBuilder;
import com.brivebex.vzt.library.invoice.bean.InvoiceParamsBuilder;
import com.brivebex.vzt.library.invoice.bean.OrderBean;
import com.brivebex.vzt.library.order.OrderApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.vzt.VztBackend;

/**
 * Invoices: a paid charging order is invoiced, the invoice is listed, the order no longer offered;
 * the invoice e-mail addresses are kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class InvoiceRequestTest {
    private VztBackend backend;
    private final List<Event<?>> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new VztBackend().start();
        HeaderInterceptor.setAllHosts(backend.url());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onEvent(Event<?> event) {
        events.add(event);
    }

    private <E extends Event<?>> E await(Class<E> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Event<?> event : events) {
                if (type.isInstance(event)) {
                    events.remove(event);
                    return type.cast(event);
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void paidOrderIsInvoicedAndListed() throws Exception {
        BaseUserInfo user = BaseUserInfo.getDefault().setUserId("u5");
        OrderApi orders = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        String orderId = orders.getChargingPoleStatusByInPut("u5", 1, "12345678", "", "", user).execute().body().getData().getOrderId();
        orders.startCharging("1", "12345678", orderId, user).execute();
        orders.startCharging("1", "12345678", orderId, user).execute();
        orders.stopCharge(orderId, user).execute();
        backend.markPaid(orderId);
        InvoiceRepository repository = InvoiceRepository.getInstance();

        repository.getUninvoiceOrder("1");
        OrderBean order = await(Event.ListOrder.class).getData().getList().get(0);
        assertEquals(orderId, order.getOrderId());
        repository.submitInvoice(new InvoiceParamsBuilder().setTitleType(false).setTitle("ACME Ltd").setTaxId("91110000")
                .setEmail("a@example.com").setOrderIds(new String[] {orderId}).setReserves(new String[] {order.getReserve()}));
        assertEquals("ACME Ltd", await(Event.Invoice.class).getData().getInvoiceTitle());
        repository.getHistory(new HistoryParamsBuilder().setPageNo("1"));
        assertEquals("ACME Ltd", await(Event.ListInvoice.class).getData().getList().get(0).getInvoiceTitle());
        repository.getUninvoiceOrder("1");
        assertTrue(await(Event.ListOrder.class).getData().getList().isEmpty());
    }

    @Test
    public void savedAddressesAreReadBack() throws Exception {
        BaseUserInfo.getDefault().setUserId("u6");
        InvoiceRepository repository = InvoiceRepository.getInstance();

        repository.saveEmail("a@example.com,b@example.com");
        await(Event.NullDate.class);
        repository.getEmail();

        assertEquals(java.util.Arrays.asList("a@example.com", "b@example.com"), await(Event.ListString.class).getData());
    }
}
