/*
 * Tests the push notice model in two ways. The first writes a fully set notice to a Parcel, reads
 * it back through CREATOR, and checks that its VIN match, arguments and violation kind survive.
 * The second checks a notice that has no VIN: it is invalid, matches no VIN, has an empty argument
 * array, and is classed by its message resource.
 */
package de.tellero.carnet.oldapp.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.qualatra.vw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoudPushMessageTest {

    @Test
    public void pushNoticeSurvivesTheParcelAndIsTiedToItsVehicle() {
        LoudPushMessage message = new LoudPushMessage();
        message.setMessage("Speed limit exceeded");
        message.setVin("WVWZZZ1KZAW000001");
        message.setMessageResourceId(R.string.speedalert_v1_vehicle_start_speed_exeed);
        message.setMessageArguments(new String[]{"120"});

        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // The Parcel must be rewound to the start before it is read. Otherwise createFromParcel
        // would begin after the written data.
        parcel.setDataPosition(0);
        LoudPushMessage received = LoudPushMessage.CREATOR.createFromParcel(parcel);
        // The copy has been built by this point, so the Parcel can go back to the pool.
        parcel.recycle();

        assertTrue(received.isValid());
        assertTrue(received.isSameVin("WVWZZZ1KZAW000001"));
        assertFalse(received.isSameVin("WVWZZZ1KZAW000002"));
        assertArrayEquals(new String[]{"120"}, received.getMessageArguments());
        assertTrue(received.isViolationPushMessage());
    }

    @Test
    public void noticeWithoutVehicleIsInvalidAndOtherNoticesAreNoViolations() {
        LoudPushMessage message = new LoudPushMessage();
        message.setMessage("Service deactivated");
        message.setMessageResourceId(R.string.SubscriptionMgmt_changeLocalServiceState);

        assertFalse(message.isValid());
        // With no VIN set, even a null VIN does not count as a match.
        assertFalse(message.isSameVin(null));
        assertFalse(message.isViolationPushMessage());
        assertTrue(message.isLocalServiceDeactivatedPushMessage());
        // Unset arguments come back as an empty array, not null.
        assertEquals(0, message.getMessageArguments().length);
    }
}
