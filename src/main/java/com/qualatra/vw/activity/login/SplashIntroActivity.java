package com.qualatra.vw.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import com.qualatra.vw.activity.base.VWBaseActivity;

/**
 * Introduction page shown before the first login; a login timeout leaves it open.
 */
public class SplashIntroActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.login.SplashIntroActivity";

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Welcome");
		setContentView(text);
	}
}
