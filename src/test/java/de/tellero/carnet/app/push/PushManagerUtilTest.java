/*
 * Checks that the push library reports push off in a fresh application, then on once
 * PushManagerUtil.startWork has run with the "login" argument.
 */
package de.tellero.carnet.app.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push registration: starting push work switches the device's push service on for the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerUtilTest {

    @Test
    public void startWorkSwitchesPushOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Checking off first keeps the test meaningful, since push already on would make the last
        // check prove nothing.
        assertFalse(PushManager.isPushEnabled(context));
        PushManagerUtil.startWork(context, "login");
        assertTrue(PushManager.isPushEnabled(context));
    }
}
