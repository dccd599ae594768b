/*
 * A preference group whose rows are drawn from the preference_image_holo layout, set in the
 * constructor for every instance.
 */
package com.qualatra.vw.view.settings;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;

import com.qualatra.vw.R;

public class SettingPreferenceImageScreen extends PreferenceGroup {

	public SettingPreferenceImageScreen(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayoutResource(R.layout.preference_image_holo);
	}
}
