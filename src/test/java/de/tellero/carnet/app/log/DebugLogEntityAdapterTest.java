/*
 * Builds the debug log entry adapter on the Robolectric application, feeds it two entries of one
 * task and reads the rows it renders. The first row shows its time and its text with the
 * coordinate values masked; rendering the second position while passing the first row back shows
 * how the adapter handles a recycled view.
 */
package de.tellero.carnet.app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.log.adapter.DebugLogEntityAdapter;
import de.tellero.carnet.app.log.adapter.DebugLogEntityAdapter_;
import de.tellero.carnet.app.log.model.LogEntry;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Debug log: the entries of one logged action are listed with their time, and positions in the
 * logged text are masked before they are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugLogEntityAdapterTest {

    @Test
    public void entriesAreListedWithCoordinatesMasked() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        DebugLogEntityAdapter adapter = DebugLogEntityAdapter_.getInstance_(context);
        adapter.update(Arrays.asList(
                new LogEntry("task-1", "<latitude>52.4</latitude><longitude>10.7</longitude>", new Date(0)),
                new LogEntry("task-1", "request sent", new Date(1000))));

        // Each LogEntry given to update becomes one item.
        assertEquals(2, adapter.getCount());
        android.view.View row = adapter.getView(0, null, new FrameLayout(context));
        String text = ((TextView) row.findViewById(R.id.tvText)).getText().toString();
        // Both numbers become a single asterisk whatever their length, while the surrounding tags
        // stay.
        assertEquals("<latitude>*</latitude><longitude>*</longitude>", text);
        assertFalse(((TextView) row.findViewById(R.id.tvTime)).getText().toString().isEmpty());
        // The first row is passed as the view to reuse: the same object comes back, now holding
        // the second entry's text.
        android.view.View second = adapter.getView(1, row, new FrameLayout(context));
        assertTrue(second == row);
        assertEquals("request sent", ((TextView) row.findViewById(R.id.tvText)).getText().toString());
    }
}
