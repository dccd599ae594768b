package com.brivebex.vzt.library.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Settings: the home screen's settings list; choosing the satellite map is kept and reported back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainSettingsActivityTest {

    @Test
    public void satelliteMapChoiceIsStoredAndReported() {
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        VztCheckableTextView satellite = activity.findViewById(R.id.mapSatelliteToggle);
        satellite.performClick();

        int satelliteValue = activity.getResources().getInteger(R.integer.pref_map_presentation_satellite);
        assertEquals(satelliteValue, SharedPreferencesHelper.getInstance()
                .getSharedPreference(activity.getString(R.string.pref_map_presentation_key), -1));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(satellite.isChecked());
    }
}
