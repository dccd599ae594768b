/*
 * Tests the pairing call of NIVWTspService against a LocalHttpServer that answers with a canned
 * SOAP reply. setUp points the FAL base URL at that server, so requests from the service land
 * there. Each test queues a reply, builds an NIPairingRequest and calls pair, which blocks until
 * one listener callback delivers a response or an exception. The first test checks the request
 * path and body and the parsed response fields. The second checks that an HTTP 500 SOAP fault
 * comes back as an NIBusinessException with SERVER_ERROR and the request's extra data.
 */
package com.qualatra.vw.net.business.fal.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qualatra.vw.net.LocalHttpServer;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.bean.NIFalCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingRequest;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingRequestData;
import com.qualatra.vw.net.business.fal.pairing.bean.NIPairingResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SOAP (FAL) protocol: pairing the phone with the car through the gateway. */
@RunWith(RobolectricTestRunner.class)
public class NIPairingServiceTest {
    /**
     * Created in setUp and closed in tearDown, so every test has its own server; uri(0) and
     * body(0) read the first request it recorded.
     */
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is a singleton, so the Robolectric application is handed to it again before
        // each test's calls.
        NIVWTspService.getInstance().setContext(app);
        server = new LocalHttpServer();
        // The FAL base URL is a static setting, so it is re-pointed at this test's server port
        // every time; the path asserted in pairingRoundTrip is what the service puts after this
        // base.
        NIFALCommonInfo.setFalBaseUrl(server.baseUrl() + "/");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void pairingRoundTrip() throws Exception {
        // Queued before the call so the service's single request gets this envelope; its
        // TransactionId T-42, ResponseStatus Success and HTDID HTD-7 are exactly what the
        // assertions below expect in the parsed response.
        server.reply(200, "text/xml;charset=utf-8",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<p:PairingResponse xmlns:p=\"http://xmlns.hughestelematics.com/Gateway/MobileDevicePairing/V1\">"
                + "<p:Header><p:TransactionId>T-42</p:TransactionId></p:Header>"
                + "<p:Response><p:ResponseCode>0</p:ResponseCode><p:ResponseStatus>Success</p:ResponseStatus></p:Response>"
                + "<p:DataArea><p:HTDID>HTD-7</p:HTDID></p:DataArea>"
                + "</p:PairingResponse></soapenv:Body></soapenv:Envelope>", null);
        // Only these four fields are filled; of them the body check looks for the registration
        // code RC-99.
        NIPairingRequestData data = new NIPairingRequestData();
        data.setUserId("user1");
        data.setPin("1234");
        data.setRegistrationCode("RC-99");
        data.setDeviceName("phone");
        NIPairingRequest request = new NIPairingRequest();
        request.setData(data);

        NIPairingResponse response = (NIPairingResponse) pair(request);

        assertEquals("/HTIWebGateway/Gateway/MobileDeviceRegisterPairingService", server.uri(0));
        String body = server.body(0);
        // The body is the failure message, so a mismatch prints the whole request; "RC-99</"
        // requires the code to close an element, and "OEM00China" must appear although the test
        // never set it.
        assertTrue(body, body.contains("RC-99</") && body.contains("Pairing") && body.contains("OEM00China"));
        assertEquals("HTD-7", response.getData().getHtdid());
        assertEquals("Success", response.getResponseStatus());
        // The header is cast to NIFalCommonResponseHeader, the type that exposes the transaction
        // id.
        assertEquals("T-42", ((NIFalCommonResponseHeader) response.getHeader()).getTransactionId());
    }

    @Test
    public void soapFaultReachesTheListenerAsServerErrorWithTheCallersData() throws Exception {
        // HTTP 500 with a soapenv:Fault body; the fault string is not asserted, only the resulting
        // error code.
        server.reply(500, "text/xml;charset=utf-8",
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>vehicle offline</faultstring></soapenv:Fault>"
                + "</soapenv:Body></soapenv:Envelope>", null);
        NIPairingRequestData data = new NIPairingRequestData();
        data.setUserId("user1");
        NIPairingRequest request = new NIPairingRequest();
        request.setData(data);
        // This extra entry must come back on the exception, showing the caller's data reaches the
        // failure path.
        request.putExtraData("round", "r-1");

        // If onSuccess fired instead, this cast throws and the test fails.
        NIBusinessException e = (NIBusinessException) pair(request);

        assertEquals(NIBusinessConstant.SERVER_ERROR, e.getCode());
        assertEquals("r-1", e.getExtraData("round"));
    }

    /**
     * Both callbacks store into the same AtomicReference and count the latch down once, so the
     * caller casts the result to the outcome it expects.
     */
    private static Object pair(NIPairingRequest request) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        final CountDownLatch done = new CountDownLatch(1);
        NIVWTspService.getInstance().pairing(request, new NIOnResponseListener() {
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
        // await returns false after 20 seconds with no callback, failing here instead of returning
        // null.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result.get();
    }
}
