package com.qualatra.android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualatra.android.widget.NIExpandableView;
import com.qualatra.vw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(View.GONE, content.getVisibility());
        title.performClick();

        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("test1", ((EditText) content.getChildAt(0)).getText().toString());
    }
}
