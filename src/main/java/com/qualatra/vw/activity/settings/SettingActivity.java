package com.qualatra.vw.activity.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.common.CommonUtils;

/**
 * Settings screen: shows PrefsFragment. The login timeout is the entry of
 * settings_logintimeout_values (minutes) chosen by the stored "loginTimeOutNameIndex", the same
 * setting the screens' idle-logout monitor reads.
 */
public class SettingActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.settings.SettingActivity";

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PrefsFragment fragment = new PrefsFragment();
		fragment.settingActivity = this;
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	/** The login timeout in minutes. */
	public int getLoginTimeOutValue() {
		int index = new SharedPreferenceManager(this, MODE_PRIVATE).getInt("loginTimeOutNameIndex", LOGIN_TIMEOUT_DEFAULT_INDEX);
		String[] values = getResources().getStringArray(R.array.settings_logintimeout_values);
		return index >= 0 && index < values.length ? CommonUtils.toInt(values[index], 0) : 0;
	}

	public String getTimeText(int minutes) {
		return minutes + " min";
	}

	/** No entry needs more than the preference's own handling. */
	public boolean onSettingPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		return false;
	}
}
