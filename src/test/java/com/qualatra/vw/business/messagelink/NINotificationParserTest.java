/*
 * Builds a meet-me request push from nested NIOpenUIPData objects, turns it to text with toString,
 * and hands a fresh NIOpenUIPData parsed from that text to NINotificationParser.parseMmfRequest,
 * so the test covers the text round trip as well as how the parser maps fields.
 */
package com.qualatra.vw.business.messagelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.messagelink.notify.NINotificationParser;
import com.qualatra.vw.business.messagelink.notify.mmfrequest.NIMmfRequestNotification;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Socket push, meet-me request: optional body fields are read only when sent. */
@RunWith(RobolectricTestRunner.class)
public class NINotificationParserTest {

    @Test
    public void parsesMeetMeRequestPush() throws Exception {
        NIOpenUIPData body = new NIOpenUIPData();
        body.setString("requestUserId", "u1");
        body.setBstr("requestUserName", "Anna");
        body.setLong("lifeTime", 3600L);
        NIOpenUIPData push = new NIOpenUIPData();
        push.setString("eventCode", "MMF_REQUEST");
        // The assertion compares Date values with equals, so the 1000 ms creation time has to come
        // back from the string form with millisecond precision intact.
        push.setTime("createTime", new Date(1000L));
        push.setObject("eventData", body);

        NIMmfRequestNotification n = NINotificationParser.parseMmfRequest(new NIOpenUIPData(push.toString()));
        assertEquals("MMF_REQUEST", n.getEventCode());
        // The push never sets a notificationId, so the parser has to leave it null rather than
        // fail.
        assertNull(n.getNotificationId());
        assertEquals(new Date(1000L), n.getCreateTime());
        assertEquals("u1", n.getEventData().getRequestUserId());
        assertEquals("Anna", n.getEventData().getRequestUserName());
        assertEquals(3600L, n.getEventData().getLifeTime());
        // The body has no poi entry, and the parsed event data reports null for it.
        assertNull(n.getEventData().getPoi());
    }
}
