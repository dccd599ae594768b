/*
 * Tests NISYMessageLinkService over a loopback socket: a server thread accepts one connection,
 * reads lines until the login line, records it, and answers with a login reply and one
 * notification, each a JSON object ending in CRLF. The client host and port are set statically on
 * NISYNaviSocketConnectStrategy before startConnector. The test thread waits through waitFor,
 * which idles the main looper, first for the connect callback, then after login for a pushed
 * message. The finally block stops the connector and closes the server socket even when an
 * assertion fails.
 */
package com.qualatra.vw.net.business.messagelinksy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualatra.vw.net.business.messagelinksy.bean.NISYPushMessage;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYLoginListener;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYReceiveMessageListener;
import com.qualatra.vw.net.business.messagelinksy.strategy.NISYNaviSocketConnectStrategy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The socket push link: connect, log in, receive a notification, on a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class NISYMessageLinkServiceTest {

    @Test
    public void loginAndNotificationRoundTrip() throws Exception {
        // Port 0 picks a free port, the backlog is 1 and only the loopback address is bound; the
        // 20-second accept timeout ends the thread if the client never connects.
        final ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        serverSocket.setSoTimeout(20000);
        final AtomicReference<String> loginLine = new AtomicReference<String>();
        Thread server = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = serverSocket.accept();
                    // Reads also time out after 20 seconds, so a silent client cannot hold the
                    // thread.
                    socket.setSoTimeout(20000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    OutputStream out = socket.getOutputStream();
                    String line;
                    // If the stream ends before a login line, line is null and null is recorded,
                    // so the JSON parse below fails.
                    while ((line = in.readLine()) != null && !line.contains("VW.TCP.LOGIN")) {
                        // heartbeats before the login are skipped
                    }
                    loginLine.set(line);
                    // Login reply and notification go out in one write; code "0" is what loginCode
                    // must hold, and N1 and E7 are the notification values asserted later.
                    out.write(("{\"fn\":\"VW.TCP.LOGIN\",\"code\":\"0\"}\r\n"
                            + "{\"fn\":\"VW.TCP.NOTIFY\",\"serverTime\":1700000000000,\"notificationList\":"
                            + "[{\"notificationId\":\"N1\",\"eventCode\":\"E7\",\"createTime\":1700000000000}]}\r\n")
                            .getBytes("UTF-8"));
                    out.flush();
                    // The socket stays open two seconds so the client can read both lines before
                    // the close.
                    Thread.sleep(2000);
                    socket.close();
                } catch (Exception e) {
                    // the test's assertions report the missing exchange
                }
            }
        });
        server.start();
        // Host and port are static, so they must be set before startConnector makes the
        // connection.
        NISYNaviSocketConnectStrategy.setHost("127.0.0.1");
        NISYNaviSocketConnectStrategy.setPort(serverSocket.getLocalPort());

        // Starts at false so waitFor(connected, true) waits for the connect callback itself.
        final AtomicReference<Boolean> connected = new AtomicReference<Boolean>(false);
        final AtomicReference<NISYPushMessage> pushed = new AtomicReference<NISYPushMessage>();
        final AtomicReference<String> loginCode = new AtomicReference<String>();
        NISYMessageLinkService service = NISYMessageLinkService.getInstance();
        service.startConnector(RuntimeEnvironment.getApplication(), new NISYReceiveMessageListener() {
            @Override
            public void onConnectedInstalled() {
                connected.set(true);
            }

            @Override
            public void onReceiveMessage(NISYPushMessage message) {
                pushed.set(message);
            }
        });
        try {
            waitFor(connected, true);
            // Login is sent only after the connection callback, since the server first waits for
            // the login line.
            service.login("user1", "vw-token", new NISYLoginListener() {
                @Override
                public void onSuccess(String code) {
                    loginCode.set(code);
                }

                @Override
                public void onException(String errorMessage) {
                    // An error is stored as "error " plus the message, so the later code check
                    // fails with that text.
                    loginCode.set("error " + errorMessage);
                }
            });
            // A null target means any non-null push message ends the wait.
            waitFor(pushed, null);

            // The recorded login line must be JSON carrying the user id and token passed to login.
            JSONObject login = new JSONObject(loginLine.get());
            assertEquals("user1", login.getString("userId"));
            assertEquals("vw-token", login.getString("vwTokenId"));
            assertEquals("0", loginCode.get());
            assertEquals(1, pushed.get().getNotificationList().size());
            assertEquals("N1", pushed.get().getNotificationList().get(0).getNotificationId());
            assertEquals("E7", pushed.get().getNotificationList().get(0).getEventCode());
            assertNotNull(pushed.get().getServerTime());
        } finally {
            // Runs even after a failed assertion, so the connector and port are released.
            service.stopConnector();
            serverSocket.close();
        }
    }

    /** Runs the main looper until ref holds want (or anything non-null when want is null). */
    private static <T> void waitFor(AtomicReference<T> ref, T want) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = ref.get();
            // For want null any value counts; otherwise equals decides, e.g. true matches only
            // once connected is set.
            if (want == null ? value != null : want.equals(value)) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only after 20 seconds without a match, failing with this message.
        assertTrue("timed out waiting", false);
    }
}
