/*
 * Checks LoudPushMessage three ways. One message is built with setters, put into an intent as the
 * "push" extra and read back through a copy of that intent; its VIN, arguments, resource id and
 * violation flag must survive. One without a VIN must be invalid. One is built from a Bundle
 * through PushMessage.asLoudPushMessage, and its message key must give the matching string
 * resource and its first argument the VIN.
 */
package de.tellero.carnet.app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import de.tellero.carnet.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages: a loud push reaches the app's screens as an intent extra; alert pushes start the
 * alert sync, and a push without a vehicle is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class LoudPushMessageTest {

    @Test
    public void speedAlertPushSurvivesTheIntentAndCountsAsViolation() {
        LoudPushMessage push = new LoudPushMessage();
        push.setMessage("Speed limit exceeded");
        push.setVin("WVWZZZ1KZAW000001");
        push.setMessageResourceId(R.string.speedalert_v1_vehicle_start_speed_exeed);
        push.setMessageArguments(new String[]{"130"});

        // The message is read back through a copy of the intent, the way a screen receives it as
        // an extra.
        Intent intent = new Intent().putExtra("push", push);
        Intent delivered = new Intent(intent);
        LoudPushMessage received = delivered.getParcelableExtra("push");

        // Every value set above must come back from the copy, and the speed alert's resource id is
        // expected to count as a violation.
        assertTrue(received.isValid());
        assertTrue(received.isSameVin("WVWZZZ1KZAW000001"));
        assertArrayEquals(new String[]{"130"}, received.getMessageArguments());
        assertTrue(received.isViolationPushMessage());
        assertEquals(R.string.speedalert_v1_vehicle_start_speed_exeed, received.getMessageResourceId());
    }

    @Test
    public void pushWithoutVehicleIsInvalidAndNoViolation() {
        LoudPushMessage push = new LoudPushMessage();
        push.setMessage("Service changed");
        push.setMessageResourceId(R.string.SubscriptionMgmt_changeLocalServiceState);

        // With no VIN set, the message is invalid and matches no VIN, not even null.
        assertFalse(push.isValid());
        assertFalse(push.isSameVin(null));
        assertFalse(push.isViolationPushMessage());
        // The service state resource id marks it as a local-service-deactivated message instead of
        // a violation.
        assertTrue(push.isLocalServiceDeactivatedPushMessage());
    }

    @Test
    public void serviceStatePushWithOnlyTheVinIsStillShown() {
        Bundle bundle = new Bundle();
        bundle.putString("MessageKey", "SubscriptionMgmt_changeLocalServiceState");
        bundle.putString("MessageArg1", "WVWZZZ1KZAW000001");

        // The bundle's message key is the name of the string resource the converted message must
        // carry, and its only argument is the VIN.
        LoudPushMessage push = new PushMessage(bundle).asLoudPushMessage(RuntimeEnvironment.getApplication());

        assertEquals(R.string.SubscriptionMgmt_changeLocalServiceState, push.getMessageResourceId());
        assertTrue(push.isSameVin("WVWZZZ1KZAW000001"));
    }
}
