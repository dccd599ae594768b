/*
 * Checks that the reader from ErrorMessageReaderCreator turns a door-unlock job's response status
 * into a message that names the unlock task. The clamp-15 rejection status and RDU_FAILED lead to
 * different messages, both formatted with the same task name.
 */
package de.tellero.carnet.oldapp.common.errormessage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.qualatra.vw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalErrorMessageReaderImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rejectedUnlockNamesTheCauseForTheUnlockTask() {
        // The reader comes from the creator, so the test covers whichever implementation create
        // returns.
        IErrorMessageReader reader = ErrorMessageReaderCreator.create();
        String task = context.getString(R.string.Task_Unlock);
        // The raw status string and the constant are both accepted as status input.
        assertEquals(context.getString(R.string.error_basic_clamp15on, task),
                reader.getErrorMessage(context, JobEnum.DOOR_UNLOCK, "DOORUNLOCKREJECTEDCLAMP15ON"));
        assertEquals(context.getString(R.string.error_basic_abortbyvehicle, task),
                reader.getErrorMessage(context, JobEnum.DOOR_UNLOCK, ResponseStatusConstant.JobDoorUnlock.RDU_FAILED));
    }
}
