/*
 * Checks that choosing server 2 with HeaderInterceptor.setMaUrl sends an invoice call to that
 * server's base URL and stores index 2 under PREF_MA_URL_INDEX. Setup points every INVOICE server
 * slot at its own path on a local test backend.
 */
package com.brivebex.vzt.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.brivebex.vzt.library.invoice.InvoiceApi;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.vzt.VztBackend;

/** Server switch: the server chosen in MainNetToggleActivity decides where the charging calls go. */
@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication());
        backend = new VztBackend().start();
        // Each slot i gets the prefix /server{i}/invoice/ on the same backend, so the recorded
        // request path shows which slot served the call.
        for (int i = 0; i < HeaderInterceptor.SERVER_COUNT; i++) {
            HeaderInterceptor.setHost("INVOICE", i, backend.url() + "server" + i + "/invoice/");
        }
    }

    @After
    public void tearDown() {
        backend.stop();
        // Resets the choice to server 0 so the saved index doesn't carry into other tests.
        HeaderInterceptor.setMaUrl(0);
    }

    @Test
    public void sendsCallsToTheChosenServerAndKeepsTheChoice() throws Exception {
        HeaderInterceptor.setMaUrl(2);
        RetrofitManager.getInstance().createServiceFrom(InvoiceApi.class).getTitle("u1", "201", "1").execute();

        assertTrue(backend.requests().contains("GET /server2/invoice/titles"));
        assertEquals(2, SharedPreferencesHelper.getInstance().getSharedPreference(HeaderInterceptor.PREF_MA_URL_INDEX, 0));
    }
}
