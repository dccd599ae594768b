/*
 * Debug settings screen whose preferences, defined in the vzt_debug_preferences resource, are
 * stored in the SharedPreferences file named PREF_NAME.
 */
package com.brivebex.vzt.library.ui.act;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.brivebex.vzt.library.R;

public class DebugPreferencesActivity extends PreferenceActivity {

	public static final String PREF_NAME = "DebugPreferences";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(PREF_NAME);
		addPreferencesFromResource(R.layout.vzt_debug_preferences);
	}
}
