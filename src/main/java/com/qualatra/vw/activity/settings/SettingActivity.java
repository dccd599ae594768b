package com.qualatra.vw.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
	private PrefsFragment prefsFragment;

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefsFragment = new PrefsFragment();
		prefsFragment.settingActivity = this;
		getFragmentManager().beginTransaction().replace(android.R.id.content, prefsFragment).commit();
		setResult(RESULT_OK);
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

	/**
	 * The login timeout entry offers the timeouts to choose from; the log info entry opens its
	 * screen (whose log switch the main menu reads when the settings close). The other entries
	 * need no more than the preference's own handling.
	 */
	public boolean onSettingPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if ("logintimeout".equals(preference.getKey())) {
			chooseLoginTimeOut(preference.getTitle());
			return true;
		} else if ("logginfo".equals(preference.getKey())) {
			startActivity(new Intent(this, LoggingInfoActivity.class));
			return true;
		}
		return false;
	}

	/** Keeps the chosen timeout's index where the screens' idle-logout monitor reads it. */
	private void chooseLoginTimeOut(CharSequence title) {
		final SharedPreferenceManager settings = new SharedPreferenceManager(this, MODE_PRIVATE);
		String[] values = getResources().getStringArray(R.array.settings_logintimeout_values);
		String[] texts = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			texts[i] = getTimeText(CommonUtils.toInt(values[i], 0));
		}
		new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(texts,
				settings.getInt("loginTimeOutNameIndex", LOGIN_TIMEOUT_DEFAULT_INDEX), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						settings.putInt("loginTimeOutNameIndex", which);
						settings.commit();
						prefsFragment.setLoginTimeoutInfo(getTimeText(getLoginTimeOutValue()));
						dialog.dismiss();
					}
				}).show();
	}
}
