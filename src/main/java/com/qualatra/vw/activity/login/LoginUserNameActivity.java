/*
 * Collects a user name and opens LoginPasswordActivity with it, or runs a demo login through
 * DemoLoginManager without any name. Either way this screen closes only on success: an OK result
 * from the password chain is passed on, and a successful demo login returns OK. Failures keep the
 * screen open and appear as messages that showFailure adds to the base class's notification
 * manager; the password screen uses the same helper.
 */
package com.qualatra.vw.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.DemoLoginListener;
import com.qualatra.vw.common.DemoLoginManager;

/**
 * First login screen: the user name, then the password screen; or the demo login. An OK result
 * of the password screen (request 11) is passed on to the caller, the main menu.
 */
public class LoginUserNameActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.login.LoginUserNameActivity";
	private EditText userNameEt;

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		userNameEt = new EditText(this);
		userNameEt.setHint("User name");
		// A name passed in by the caller prefills the field; an empty or missing one leaves the
		// hint showing.
		String userName = getIntent().getStringExtra("appUserName");
		if (!CommonUtils.isEmpty(userName)) {
			userNameEt.setText(userName);
		}
		Button next = new Button(this);
		next.setText("Next");
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed before the check, so a name made only of spaces counts as
				// empty.
				goPassword(userNameEt.getText().toString().trim());
			}
		});
		Button demo = new Button(this);
		demo.setText("Demo");
		demo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDemo();
			}
		});
		layout.addView(userNameEt);
		layout.addView(next);
		layout.addView(demo);
		setContentView(layout);
	}

	private void goPassword(String userName) {
		if (CommonUtils.isEmpty(userName)) {
			showFailure(this, R.string.error_login_username);
			return;
		}
		Intent intent = new Intent(this, LoginPasswordActivity.class);
		intent.putExtra("appUserName", userName);
		startActivityForResult(intent, 11);
	}

	/**
	 * On success the result carries DEMO_MODE set to true, so the caller can tell a demo session
	 * from a real login; on failure the screen stays open with a message.
	 */
	private void loginDemo() {
		DemoLoginManager.getInstance().loginInDemo(new DemoLoginListener() {
			@Override
			public void onLoginSuccess() {
				Intent data = new Intent();
				data.putExtra(MainMenuActivity.DEMO_MODE, true);
				setResult(Activity.RESULT_OK, data);
				finish();
			}

			@Override
			public void onLoginFailed() {
				showFailure(LoginUserNameActivity.this, R.string.login_fail_info);
			}
		});
	}

	/** Shows a failure message (the program's alert line) on the screen. */
	static void showFailure(VWBaseActivity activity, int text) {
		// Each message gets a fresh id from CommonUtils.getUUID with a "login_" prefix and names
		// the calling screen as its source; type 2 is the same one MeetCreateRequestActivity uses
		// for its failure message.
		NotificationMessage message = new NotificationMessage();
		message.setMessageId(CommonUtils.getUUID("login_"));
		message.setMessageType(2);
		message.setMessageText(activity.getString(text));
		message.setSourceActivityName(activity.getActivityName());
		activity.getNotificationManager().addMessage(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 11, the password screen, is forwarded; a cancelled password screen returns
		// here with the typed name still in the field.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
