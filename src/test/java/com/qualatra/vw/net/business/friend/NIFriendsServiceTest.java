/*
 * Tests NIFriendsService against a VztBackend started for each test: contacts are uploaded with
 * syncFriendList, then getFriendList reads the friends back. setUp gives the application to both
 * the service singleton and NIHttpClientManager and points the friends base URL at the backend.
 * call dispatches either request type, then idles the Robolectric main looper every 50 ms until a
 * callback stores a result. An NIBusinessException is rethrown as an AssertionError carrying its
 * code and messages, so callers only ever see a response.
 */
package com.qualatra.vw.net.business.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIContact;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIGetFriendListRequest;
import com.qualatra.vw.net.business.friend.getfriendslist.bean.NIGetFriendListResponse;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIContactRequest;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NIContactResponse;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NISyncFriendsRequest;
import com.qualatra.vw.net.business.friend.syncfriends.bean.NISyncFriendsResponse;
import com.qualatra.vw.net.core.net.NIHttpClientManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.VehicleGateway;
import standin.vzt.VztBackend;

/** Uploading phone contacts and reading the friends list back, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NIFriendsServiceTest {
    /**
     * Started in setUp and stopped in tearDown, one backend per test.
     */
    private VztBackend backend;

    @Before
    public void setUp() throws Exception {
        NIVWTspService.getInstance().setContext(RuntimeEnvironment.getApplication());
        NIHttpClientManager.getInstance().init(RuntimeEnvironment.getApplication());
        backend = new VztBackend().start();
        // Friends calls go under the backend's mosc/rest path.
        NIBusinessConstant.setFcbFriendsListBaseUrl(backend.url() + "mosc/rest");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void uploadedContactsWithAnAccountBecomeFriends() throws Exception {
        NISyncFriendsRequest sync = new NISyncFriendsRequest();
        sync.setApptoken("vw-token");
        sync.setVwId(VehicleGateway.USER);
        sync.setFriendMethod("realtime");
        // Three contacts: a NEW one with VehicleGateway.FRIEND_PHONE, a NEW one with a number the
        // test never links to a user, and a DELETE with no first name.
        sync.setSyncFriendsList(Arrays.asList(contact("NEW", VehicleGateway.FRIEND_PHONE, "Fritz Meier"),
                contact("NEW", "19999999999", "Otto"), contact("DELETE", "18888888888", null)));
        // true selects syncFriendList inside call.
        List<NIContactResponse> synced = ((NISyncFriendsResponse) call(sync, true)).getSyncFriendsList();
        assertEquals(3, synced.size());
        // Index checks assume results come back in request order; the first contact succeeds, the
        // DELETE entry reports an error and the second is not checked.
        assertFalse(synced.get(0).getError());
        assertTrue(synced.get(2).getError());

        NIGetFriendListRequest get = new NIGetFriendListRequest();
        get.setApptoken("vw-token");
        get.setVwId(VehicleGateway.USER);
        List<NIContact> friends = ((NIGetFriendListResponse) call(get, false)).getFriendsList();
        // Only the contact whose phone is FRIEND_PHONE becomes a friend, so the list holds one
        // entry, VehicleGateway.FRIEND, with the first name sent at upload.
        assertEquals(1, friends.size());
        assertEquals(VehicleGateway.FRIEND, friends.get(0).getVwContactId());
        assertEquals("Fritz Meier", friends.get(0).getFirstname());
    }

    /**
     * firstname may be null, as for the DELETE entry above.
     */
    private static NIContactRequest contact(String action, String phone, String firstname) {
        NIContactRequest contact = new NIContactRequest();
        contact.setAction(action);
        contact.setMobilephone(phone);
        contact.setFirstname(firstname);
        return contact;
    }

    /**
     * Polls instead of using a latch: Robolectric runs main-looper work only when the test thread
     * idles it, so the loop idles it so that any callback posted to the main thread gets
     * delivered.
     */
    private static Object call(Object request, boolean sync) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<Object>();
        NIOnResponseListener listener = new NIOnResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(NIBaseResponse response) {
                result.set(response);
            }

            @Override
            public void onException(NIBusinessException e) {
                result.set(e);
            }
        };
        if (sync) {
            NIFriendsService.getInstance().syncFriendList((NISyncFriendsRequest) request, listener);
        } else {
            NIFriendsService.getInstance().getFriendList((NIGetFriendListRequest) request, listener);
        }
        // The deadline is 20 seconds; when it passes with no callback the loop exits and null is
        // returned.
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (result.get() instanceof NIBusinessException) {
            NIBusinessException e = (NIBusinessException) result.get();
            // The exception is kept as the cause, and its code, message and detail message go into
            // the assertion text.
            throw new AssertionError(e.getCode() + " " + e.getMessage() + " " + e.getDetailMessage(), e);
        }
        return result.get();
    }
}
