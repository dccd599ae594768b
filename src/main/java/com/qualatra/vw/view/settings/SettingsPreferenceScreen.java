/*
 * A preference group drawn from the preference_child_holo layout, whose bound row gets the shared
 * typeface on every TextView inside it. initView can also hide the row for a fixed set of keys
 * when AppInfo.isVersionSop2 is true.
 */
package com.qualatra.vw.view.settings;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.common.AppInfo;

public class SettingsPreferenceScreen extends PreferenceGroup {

	public SettingsPreferenceScreen(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayoutResource(R.layout.preference_child_holo);
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);

		setTypeface(view);
	}

	/**
	 * Walks the view tree depth first: each TextView child gets the typeface and each child group
	 * is searched the same way. So a title nested two groups deep is still reached, while a view
	 * that is not a group is left alone.
	 */
	private void setTypeface(final View view) {
		if (view instanceof ViewGroup) {
			int count = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < count; i++) {
				View v = ((ViewGroup) view).getChildAt(i);
				if (v instanceof TextView) {
					((TextView) v).setTypeface(TypefaceManager.getInstance()
							.getTypeface());
				} else if (v instanceof ViewGroup) {
					setTypeface(v);
				}
			}
		} else {
			return;
		}
	}

	protected void initView(final View view) {
		if (AppInfo.isVersionSop2()) {
			// GONE removes the row from layout instead of leaving a blank gap. Only unitformat,
			// longtermtrips, shorttermtrips, hmiversion, graphicsversion and logginfo are hidden;
			// keys with empty branches and any unlisted key stay visible.
			if ("logintimeout".equals(getKey())) {

			} else if ("unitformat".equals(getKey())) {
				view.setVisibility(View.GONE);
			} else if ("longtermtrips".equals(getKey())) {
				view.setVisibility(View.GONE);
			} else if ("shorttermtrips".equals(getKey())) {
				view.setVisibility(View.GONE);
			} else if ("navigation".equals(getKey())) {

			} else if ("callcenter".equals(getKey())) {

			} else if ("moreat".equals(getKey())) {

			} else if ("legalnotice".equals(getKey())) {

			} else if ("versionnumber".equals(getKey())) {

			} else if ("lastupdate".equals(getKey())) {

			} else if ("hmiversion".equals(getKey())) {
				view.setVisibility(View.GONE);
			} else if ("graphicsversion".equals(getKey())) {
				view.setVisibility(View.GONE);
			} else if ("logginfo".equals(getKey())) {
				view.setVisibility(View.GONE);
			}
		}
	}
}
