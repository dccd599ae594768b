/*
 * Checks how getConfigProfileErrorMessage turns a profile-setting error code into a message, each
 * formatted with the profile-set task's name. A vehicle abort code and "timeout" get their own
 * messages, any other code falls back to the network error, and a null context gives an empty
 * string.
 */
package de.tellero.carnet.oldapp.bo.ev.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.qualatra.vw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EVProfileUtilsTest {

    /**
     * The application context comes from Robolectric, so string resources resolve without a
     * device.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void profileErrorCodesPickTheirMessage() {
        String task = context.getString(R.string.task_ev_profileset);
        assertEquals(context.getString(R.string.error_basic_abortbyvehicle, task),
                EVProfileUtils.getConfigProfileErrorMessage(context, "changetimerprofilefailed"));
        assertEquals(context.getString(R.string.error_basic_taskcommunicationcar, task),
                EVProfileUtils.getConfigProfileErrorMessage(context, "timeout"));
        assertEquals(context.getString(R.string.error_basic_networkerror, task),
                EVProfileUtils.getConfigProfileErrorMessage(context, "somethingElse"));
        // The code here is one that has a message, so the empty result comes from the null context
        // alone.
        assertEquals("", EVProfileUtils.getConfigProfileErrorMessage(null, "timeout"));
    }
}
