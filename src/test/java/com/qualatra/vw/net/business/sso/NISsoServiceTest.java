/*
 * Calls NISsoService.login synchronously against a LocalHttpServer that answers with the replies
 * queued through json, in queue order, and records each request's URI and cookie by index. Setup
 * binds the TSP service and the HTTP client to the Robolectric application and sets the base URL
 * to the server, so each test queues its replies before calling login. The tests cover the
 * request's form fields and cookie reuse, a nonzero header code, a non-JSON reply, a closed
 * server, and an HTTPS server built from a test certificate context.
 */
package com.qualatra.vw.net.business.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import com.qualatra.vw.net.LocalHttpServer;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.sso.login.bean.NISsoLoginResponse;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The getjson protocol: form fields out, header and "r" body back, the session cookie kept. */
@RunWith(RobolectricTestRunner.class)
public class NISsoServiceTest {
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NIVWTspService.getInstance().setContext(app);
        NIHttpClientManager.getInstance().init(app);
        server = new LocalHttpServer();
        NIBusinessConstant.setNavinfoBeBaseUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void loginSendsFormFieldsAndKeepsTheSessionCookie() throws Exception {
        // Only the first reply sets a session cookie and the second has none, so any cookie on the
        // second request must be one the client kept from the first reply.
        server.json("{\"c\":\"0\",\"fn\":\"VW.LOGIN\",\"r\":" + tokenBody("TOKEN-1") + "}", "JSESSIONID=abc123; Path=/");
        server.json("{\"c\":\"0\",\"r\":" + tokenBody("TOKEN-2") + "}", null);

        NISsoLoginResponse first = NISsoService.getInstance().login("user1", "tok1");
        NISsoLoginResponse second = NISsoService.getInstance().login("user1", "tok2");

        assertEquals("TOKEN-1", first.getData().getVwToken());
        assertEquals("TOKEN-2", second.getData().getVwToken());
        // The recorded query is still URL-encoded, so it is decoded before matching "fn=VW.LOGIN"
        // and before the p value is parsed.
        String query = URLDecoder.decode(server.uri(0), "UTF-8");
        assertTrue(query, query.startsWith("/getjson?") && query.contains("fn=VW.LOGIN"));
        // Everything after the first "&p=" is taken as the p parameter; the +3 skips the three
        // characters of "&p=" itself.
        NIOpenUIPData p = new NIOpenUIPData(query.substring(query.indexOf("&p=") + 3));
        assertEquals("user1", p.getString("userId"));
        // Only the shape of verifyCode is checked: exactly 40 upper-case hex characters, with no
        // particular value expected.
        assertTrue(p.getString("verifyCode").matches("[0-9A-F]{40}"));
        // The first request carries no cookie, and the second carries the name=value pair from the
        // first reply's Set-Cookie, without its Path attribute.
        assertNull(server.cookie(0));
        assertEquals("JSESSIONID=abc123", server.cookie(1));
    }

    @Test
    public void anErrorHeaderLeavesTheBodyUnread() throws Exception {
        // The "m" message travels Base64-encoded; NO_WRAP keeps the encoding free of line breaks
        // so it fits inside the JSON string literal.
        String message = Base64.encodeToString("user locked".getBytes("UTF-8"), Base64.NO_WRAP);
        // The body still holds a token, so a null getData below shows the body was skipped because
        // of header code 7, not that it was missing.
        server.json("{\"c\":\"7\",\"m\":\"" + message + "\",\"r\":" + tokenBody("IGNORED") + "}", null);

        NISsoLoginResponse response = NISsoService.getInstance().login("user1", "tok1");

        assertEquals(7, response.getHeader().getCode());
        assertEquals("user locked", response.getHeader().getMessage());
        assertNull(response.getData());
    }

    @Test
    public void badReplyAndNoServerBecomeBusinessErrors() throws Exception {
        server.json("<html>not json</html>", null);
        try {
            NISsoService.getInstance().login("user1", "tok1");
            fail();
        } catch (NIBusinessException e) {
            assertEquals(NIBusinessConstant.RETURN_PROTOCOL_ERROR, e.getCode());
        }
        // The URL is saved before close and set again, so the next login targets a port nobody
        // listens on and fails as NET_ERROR rather than as a protocol error.
        String url = server.baseUrl();
        server.close();
        NIBusinessConstant.setNavinfoBeBaseUrl(url);
        try {
            NISsoService.getInstance().login("user1", "tok1");
            fail();
        } catch (NIBusinessException e) {
            assertEquals(NIBusinessConstant.NET_ERROR, e.getCode());
        }
    }

    @Test
    public void httpsIsTrustedThroughThePinnedCertificate() throws Exception {
        // testCertificateContext serves HTTPS with a test certificate; the login below must still
        // return the token over that connection.
        LocalHttpServer https = new LocalHttpServer(LocalHttpServer.testCertificateContext());
        try {
            NIBusinessConstant.setNavinfoBeBaseUrl(https.baseUrl());
            https.json("{\"c\":\"0\",\"r\":" + tokenBody("TOKEN-S") + "}", null);

            assertEquals("TOKEN-S", NISsoService.getInstance().login("user1", "tok1").getData().getVwToken());
        } finally {
            https.close();
        }
    }

    /** A body in the protocol's typed form: every node is {"_c": type, "_v": value}, 4 = string, 9 = object. */
    private static String tokenBody(String token) {
        // The token is spliced in without escaping, so it must contain no quote or backslash.
        return "{\"_c\":9,\"_v\":{\"token-id\":{\"_c\":4,\"_v\":\"" + token + "\"}}}";
    }
}
