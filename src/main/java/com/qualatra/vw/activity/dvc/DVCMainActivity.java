/*
 * Shows a single button built in code rather than from a layout; tapping it starts
 * DVCCreateTypeActivity with a plain startActivity, so no result comes back to this screen.
 */
package com.qualatra.vw.activity.dvc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.qualatra.vw.activity.base.VWBaseActivity;

/**
 * Start of the challenges: creating one opens the list of challenge types.
 */
public class DVCMainActivity extends VWBaseActivity {

	/**
	 * Fully qualified class name, given to the base class as activityName in setActivityName.
	 */
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.dvc.DVCMainActivity";

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button create = new Button(this);
		create.setText("Create challenge");
		create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DVCMainActivity.this, DVCCreateTypeActivity.class));
			}
		});
		setContentView(create);
	}
}
