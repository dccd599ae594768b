/*
 * Calls the invoice API directly against a local back-end, with no screen involved. A title is
 * saved synchronously; then the user's titles are fetched asynchronously through an
 * InvoiceCallback whose getEvent supplies the ListTitle event for the reply. The test hears of
 * that event only through onTitles on the default EventBus, which stores it in a field, and polls
 * the main loop until the field is set.
 */
package com.brivebex.vzt.library.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.invoice.bean.Event;
import com.brivebex.vzt.library.invoice.bean.InvoiceCallback;
import com.brivebex.vzt.library.invoice.bean.Title;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.vzt.VztBackend;
import de.tellero.carnet.app.MainLoop;

/** Invoices, titles: a saved invoice title comes back as the user's title event. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitleTest {
    private VztBackend backend;
    /**
     * Null until onTitles runs; the wait below polls for it to be set.
     */
    private Event.ListTitle event;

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
    public void onTitles(Event.ListTitle titles) {
        event = titles;
    }

    @Test
    public void savedTitleIsReadBack() throws Exception {
        InvoiceApi api = RetrofitManager.getInstance().createServiceFrom(InvoiceApi.class);
        Map<String, String> title = new HashMap<>();
        title.put("userId", "u1");
        title.put("invoiceTitle", "ACME Ltd");
        title.put("taxId", "91110000");
        title.put("email", "a@example.com");
        // execute runs the save on this thread, so the title exists before it is fetched.
        assertTrue(api.saveTitle(title).execute().body().isSucceed());

        // enqueue returns at once; the reply arrives later as a ListTitle event.
        api.getTitle("u1", "201", "1").enqueue(new InvoiceCallback<List<Title>>() {
            @Override
            protected Event<List<Title>> getEvent() {
                return new Event.ListTitle();
            }
        });

        MainLoop.waitFor(() -> event != null);
        // The event must carry data rather than an error, and its first title must echo the saved
        // name and tax id.
        assertFalse(event.isError());
        assertEquals("ACME Ltd", event.getData().get(0).getTitle());
        assertEquals("91110000", event.getData().get(0).getTaxId());
    }
}
