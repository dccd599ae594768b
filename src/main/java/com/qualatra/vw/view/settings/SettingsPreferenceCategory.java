/*
 * A settings category header that, when bound, paints its text in the holoblue color with the
 * shared typeface. initView also hides the drivingdata and loginfo categories when
 * AppInfo.isVersionSop2 is true.
 */
package com.qualatra.vw.view.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.common.AppInfo;

public class SettingsPreferenceCategory extends PreferenceCategory {
	public static final String KEY_DESTINATIONS = "destination";
	public static final String KEY_DRIVINGDATA = "drivingdata";
	public static final String KEY_CARNET = "carnet";
	public static final String KEY_LOGINFO = "loginfo";
	public static final String KEY_INFOFORMATION = "information";
	public static final String KEY_ABOUT = "about";

	public SettingsPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		// Only a view that is itself a TextView is styled; a header layout that wraps its text in
		// a group is left unstyled.
		if (view instanceof TextView) {
			((TextView) view).setTextColor(view.getResources().getColor(
					R.color.holoblue));
			((TextView) view).setTypeface(TypefaceManager.getInstance()
					.getTypeface());
		}
	}

	/**
	 * Acts only on the view it is handed. Other keys, and every key when isVersionSop2 is false,
	 * leave visibility unchanged; of the key constants only these two are checked.
	 */
	protected void initView(final View view) {
		if (AppInfo.isVersionSop2()) {
			if (KEY_DRIVINGDATA.equals(getKey())) {
				view.setVisibility(View.GONE);
			} else if (KEY_LOGINFO.equals(getKey())) {
				view.setVisibility(View.GONE);
			}
		}
	}
}
