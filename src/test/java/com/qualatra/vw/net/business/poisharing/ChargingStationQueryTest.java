/*
 * Runs one charging-station search through the POI sharing service against a local VztBackend,
 * then checks the decoded stations and the path the service requested. Setup binds the TSP service
 * and the HTTP client to the Robolectric application before the backend starts, then points the
 * fixed URL host at it. Teardown clears that host before stopping the backend. The test hands the
 * asynchronous search a listener whose two result callbacks store what arrived in a shared
 * reference and release a latch, so the test thread can block until one of them fires.
 */
package com.qualatra.vw.net.business.poisharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiRequest;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiRequestData;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiResponse;
import com.qualatra.vw.net.business.poisharing.search.bean.NISearchXingxingChargingPoiResult;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.vzt.VztBackend;

/** The charging-station query of the POI service, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChargingStationQueryTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        NIVWTspService.getInstance().setContext(RuntimeEnvironment.getApplication());
        NIHttpClientManager.getInstance().init(RuntimeEnvironment.getApplication());
        backend = new VztBackend().start();
        NIBusinessConstant.setFixedUrlHost(backend.url().replaceFirst("/$", ""));
    }

    @After
    public void tearDown() {
        // Clears the host override from setUp before the backend goes away, so a later test in the
        // same process does not inherit a dead host.
        NIBusinessConstant.setFixedUrlHost(null);
        backend.stop();
    }

    @Test
    public void stationsWithinTheScopeComeBackWithTheirFreePoints() throws Exception {
        NISearchXingxingChargingPoiRequestData data = new NISearchXingxingChargingPoiRequestData();
        data.setLatitude("39.9080");
        data.setLongitude("116.4100");
        data.setScope("5000");
        data.setPage("1");
        data.setLimit("10");
        NISearchXingxingChargingPoiRequest request = new NISearchXingxingChargingPoiRequest();
        request.setData(data);

        // Holds either the response or the exception, whichever callback ran, so the assertions
        // can read it on the test thread once the latch opens.
        final AtomicReference<Object> result = new AtomicReference<Object>();
        final CountDownLatch done = new CountDownLatch(1);
        NIPoiSharingService.getInstance().searchXingxingCharging(request, new NIOnResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void onException(NIBusinessException e) {
                result.set(e);
                done.countDown();
            }
        });
        // Waits at most 20 seconds for exactly one callback; a timeout fails here instead of
        // surfacing later as a null result.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        // If onException ran, this cast throws ClassCastException, so a business error fails the
        // test at this point.
        List<NISearchXingxingChargingPoiResult> stations =
                ((NISearchXingxingChargingPoiResponse) result.get()).getData().getP2pdata();
        assertEquals(2, stations.size());
        assertEquals("Test Station North", stations.get(0).getStation_name());
        assertEquals(2, stations.get(0).getAvailableAC());
        assertEquals(2, stations.get(1).getSts());
        // The backend logs each request as method plus path, which proves the search hit the
        // station query endpoint.
        assertTrue(backend.requests().contains("GET /query/queryStation"));
    }
}
