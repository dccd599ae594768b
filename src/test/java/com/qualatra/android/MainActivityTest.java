/*
 * Robolectric tests of the sample activity's expandable section test1: its title reads "Test1",
 * and its content frame stays GONE until the title is activated. Once the frame shows, its first
 * child is the EditText. One test calls performClick on the title view directly. The other taps
 * the title through Finger on a fixed 411x891 dp screen and waits on MainLoop for the field to be
 * laid out.
 */
package com.qualatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualatra.android.widget.NIExpandableView;
import com.qualatra.vw.R;

import de.tellero.carnet.app.Finger;
import de.tellero.carnet.app.MainLoop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sample screen's expandable section: titled, closed at first, opened by a tap on its title. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tappingTheTitleOpensTheSection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NIExpandableView section = activity.findViewById(R.id.test1);
        TextView title = section.findViewById(R.id.niexpand_title_tv);
        FrameLayout content = section.findViewById(R.id.niexpand_content_ll);

        assertEquals("Test1", title.getText().toString());
        // The section starts closed, so the tap below is what must open it.
        assertEquals(View.GONE, content.getVisibility());
        title.performClick();

        assertEquals(View.VISIBLE, content.getVisibility());
        // The content frame's first child is an EditText that already holds "test1".
        assertEquals("test1", ((EditText) content.getChildAt(0)).getText().toString());
    }

    /** A finger on the title, where the section shows it, opens the section and shows its content. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aFingerOnTheTitleOpensTheSection() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NIExpandableView section = activity.findViewById(R.id.test1);
        FrameLayout content = section.findViewById(R.id.niexpand_content_ll);

        Finger.tap(section.findViewById(R.id.niexpand_title_tv));
        EditText field = (EditText) content.getChildAt(0);
        // Visibility alone does not prove layout has run, so this waits until the field is shown
        // and has a width before asserting.
        MainLoop.waitFor(() -> field.isShown() && field.getWidth() > 0);

        assertEquals(View.VISIBLE, content.getVisibility());
        // A height above zero is checked as well, so the field was really measured and not just
        // made visible.
        assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
    }
}
