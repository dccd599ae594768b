/*
 * Starts the local back end, then runs OldAppInfo.init() and checks that the base URLs
 * NIBusinessConstant and OldAppInfo report still point at that back end. The second test drives
 * the push link end to end. It points the socket strategy at the back end's push port, starts the
 * NISYMessageLinkService connector, logs in once the connection is installed, and waits for a
 * notification the back end sends. Listener callbacks write into AtomicReferences that waitFor
 * polls while idling the main looper, so the steps run in order: connect, then login, then push.
 */
package de.tellero.carnet.oldapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.messagelinksy.NISYMessageLinkService;
import com.qualatra.vw.net.business.messagelinksy.bean.NISYPushMessage;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYLoginListener;
import com.qualatra.vw.net.business.messagelinksy.listener.NISYReceiveMessageListener;
import com.qualatra.vw.net.business.messagelinksy.strategy.NISYNaviSocketConnectStrategy;

import de.tellero.carnet.app.LocalBackend;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.vzt.VztBackend;

/**
 * The splash's OldAppInfo.init() keeps the back-end hosts a run points at the stand-in, and the push
 * link the legacy platform then opens (host from the BE URL) logs in and receives the stand-in's push.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAppInfoBackendTest {
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        // The back end must be running before init() runs, so that the hosts it set are the ones
        // init() is checked to keep.
        backend = LocalBackend.start(0);
        OldAppInfo.init();
    }

    @After
    public void tearDown() {
        // getInstance() hands every test the same service, so its connector is stopped before the
        // back end it talks to goes away. Clearing the fixed host keeps it from leaking into later
        // tests.
        NISYMessageLinkService.getInstance().stopConnector();
        NIBusinessConstant.setFixedUrlHost(null);
        backend.stop();
    }

    @Test
    public void initKeepsTheHostsSetBeforeIt() {
        assertEquals(backend.url() + "ibr", NIBusinessConstant.getNavinofBeBaseUrl());
        assertEquals(backend.url() + "mosc/rest", NIBusinessConstant.getFcbFriendsListBaseUrl());
        assertEquals(backend.url() + "ibr", OldAppInfo.getNavinfoBEBaseUrl());
    }

    @Test
    public void pushLinkLogsInAndReceivesAPush() throws Exception {
        // a run uses the code's TCP_PORT (8989); a test takes the stand-in's free port, on the host init() set
        NISYNaviSocketConnectStrategy.setPort(backend.pushLink().port());
        final AtomicReference<Boolean> connected = new AtomicReference<Boolean>(false);
        final AtomicReference<String> code = new AtomicReference<String>();
        final AtomicReference<NISYPushMessage> pushed = new AtomicReference<NISYPushMessage>();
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
        waitFor(connected);
        // Login comes only after onConnectedInstalled. onException also fills code, so a failed
        // login ends the wait and fails the next assertion with its message instead of timing out.
        service.login("CU-0001", "vw-token", new NISYLoginListener() {
            @Override
            public void onSuccess(String c) {
                code.set(c);
            }

            @Override
            public void onException(String errorMessage) {
                code.set(errorMessage);
            }
        });
        waitFor(code);
        assertEquals("0", code.get());

        assertEquals(1, backend.pushLink().notify("testuser", "1030"));
        waitFor(pushed);
        assertEquals("1030", pushed.get().getNotificationList().get(0).getEventCode());
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        // Polls every 50 ms for up to 20 seconds, and idling the main looper runs the callbacks
        // posted to it. Null and Boolean.FALSE both count as not set yet, which is why connected
        // starts at false.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Object value = ref.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting", false);
    }
}
