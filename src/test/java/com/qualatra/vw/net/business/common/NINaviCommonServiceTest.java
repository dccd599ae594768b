/*
 * Tests NINaviCommonService.syncReverseAddress against a LocalHttpServer whose base URL is set
 * through NIBusinessConstant.setFixedUrlHost, so the service's requests go to loopback. setUp
 * gives the application context to NIVWTspService and NIHttpClientManager before the server
 * starts. tearDown clears the fixed host and stops the server. Both steps matter because the
 * setting and the singletons are static and outlive a single test.
 */
package com.qualatra.vw.net.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.qualatra.vw.net.LocalHttpServer;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressResponse;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The XML protocol: reverse geocoding by GET, reached through the fixed-address setting. */
@RunWith(RobolectricTestRunner.class)
public class NINaviCommonServiceTest {
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NIVWTspService.getInstance().setContext(app);
        NIHttpClientManager.getInstance().init(app);
        server = new LocalHttpServer();
        NIBusinessConstant.setFixedUrlHost(server.baseUrl());
    }

    @After
    public void tearDown() {
        // Resetting the host to null keeps later tests in the same JVM from being sent to this
        // server after it stops.
        NIBusinessConstant.setFixedUrlHost(null);
        server.close();
    }

    @Test
    public void reverseAddressRoundTrip() throws Exception {
        server.xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><status>0</status>"
                + "<address>Chang'an Avenue 1</address>"
                + "<adminregion><provname>Beijing</provname><cityname>Beijing</cityname><distname>Dongcheng</distname></adminregion>"
                + "<road><name>Chang'an Avenue</name><distance>12</distance></road></result>");

        NIReverseAddressResponse response = NINaviCommonService.getInstance().syncReverseAddress("116.39", "39.90");

        // The recorded path shows a GET with the coordinates passed through as the given strings,
        // lng before lat, followed by outlang=zh_CN.
        assertEquals("/vapi/vw/rgc?lng=116.39&lat=39.90&outlang=zh_CN", server.uri(0));
        assertEquals(0, response.getStatus());
        assertEquals("Chang'an Avenue 1", response.getAddress());
        assertEquals("Dongcheng", response.getAdminregion().getDistname());
        assertEquals("Chang'an Avenue", response.getRoad().getName());
    }

    @Test
    public void httpErrorStatusIsAServerError() throws Exception {
        // A 500 status with a plain-text body must come out as an NIBusinessException with code
        // INNER_ERROR. fail() is reached only if no exception is thrown, and its AssertionError is
        // not caught below.
        server.reply(500, "text/plain", "down", null);
        try {
            NINaviCommonService.getInstance().syncReverseAddress("116.39", "39.90");
            fail();
        } catch (NIBusinessException e) {
            assertEquals(NIBusinessConstant.INNER_ERROR, e.getCode());
        }
    }
}
