package com.qualatra.vw.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.activity.base.VWBaseActivity;

/**
 * Shown after the first login of a user whose car is not paired yet: the user accepts the
 * terms, then pairs the car (request 21); the pairing's OK result goes back to SplashActivity.
 * Declining closes the screen without a result.
 */
public class DisclaimerActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.login.DisclaimerActivity";

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("Terms of use");
		Button accept = new Button(this);
		accept.setText("Accept");
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DisclaimerActivity.this, PairingActivity.class);
				intent.putExtras(getIntent());
				startActivityForResult(intent, 21);
			}
		});
		Button decline = new Button(this);
		decline.setText("Decline");
		decline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(text);
		layout.addView(accept);
		layout.addView(decline);
		setContentView(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
