/*
 * Takes the password for a user name received from LoginUserNameActivity and hands both to
 * SplashActivity, which does the actual login. The only check here is that the password is not
 * empty. An OK result from SplashActivity is passed back unchanged and closes this screen, while
 * any other result leaves it open for another try.
 */
package com.qualatra.vw.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.common.CommonUtils;

/**
 * Second login screen: the password of the user named by the "appUserName" extra. The login
 * itself runs on SplashActivity (request 12), whose OK result goes back to the caller.
 */
public class LoginPasswordActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.login.LoginPasswordActivity";
	private EditText passwordEt;
	private String userName;

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at creation; the name is shown above the field and sent on with the password,
		// and a missing extra gives null, shown as an empty label and sent on as null.
		userName = getIntent().getStringExtra("appUserName");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView nameTv = new TextView(this);
		nameTv.setText(userName);
		passwordEt = new EditText(this);
		// Combining the text class with the password variation makes the field mask the typed
		// characters.
		passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEt.setHint("Password");
		Button login = new Button(this);
		login.setText("Login");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(passwordEt.getText().toString());
			}
		});
		layout.addView(nameTv);
		layout.addView(passwordEt);
		layout.addView(login);
		setContentView(layout);
	}

	/**
	 * Unlike the user name, the password is not trimmed, so leading or trailing spaces are sent as
	 * typed; an empty one shows the failure message through LoginUserNameActivity.showFailure and
	 * starts no login.
	 */
	private void login(String password) {
		if (CommonUtils.isEmpty(password)) {
			LoginUserNameActivity.showFailure(this, R.string.login_resinfo_1001);
			return;
		}
		Intent intent = new Intent(this, SplashActivity.class);
		intent.putExtra("appUserName", userName);
		intent.putExtra("appUserPassword", password);
		startActivityForResult(intent, 12);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 12 is the login started in login(); the result data from SplashActivity is
		// handed on as is.
		if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
