/*
 * Sends a pairing request built from the registration code typed here and the user name and
 * password from the "appUserName" and "appUserPassword" extras, with the password as the PIN and
 * the phone model as the device name. Success needs an OK network result whose body is an
 * NIPairingResponse with response code "105". The stored user is then marked as paired, and the
 * screen returns OK with the intent it was started with.
 */
package com.qualatra.vw.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.fal.pairing.bean.NIPairingRequest;
import com.qualatra.vw.business.fal.pairing.bean.NIPairingRequestData;
import com.qualatra.vw.business.fal.pairing.bean.NIPairingResponse;
import com.qualatra.vw.common.CommonUtils;

import de.tellero.carnet.oldapp.account.login.User;

/**
 * Pairs this phone with the car of the user named by "appUserName": the registration code from
 * the car is sent with the user's PIN; on response code "2000" the user is stored as paired and
 * the screen returns OK.
 */
public class PairingActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.login.PairingActivity";
	private EditText codeEt;
	private String userName;
	private String password;

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras arrive through DisclaimerActivity, which copies its own extras into the
		// intent that starts this screen; a missing extra is sent as null.
		userName = getIntent().getStringExtra("appUserName");
		password = getIntent().getStringExtra("appUserPassword");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeEt = new EditText(this);
		codeEt.setHint("Registration code");
		Button pair = new Button(this);
		pair.setText("Pair");
		pair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pair(codeEt.getText().toString().trim());
			}
		});
		layout.addView(codeEt);
		layout.addView(pair);
		setContentView(layout);
	}

	private void pair(String registrationCode) {
		// A blank code (trimmed on click) returns without sending a request or showing a message.
		if (CommonUtils.isEmpty(registrationCode)) {
			return;
		}
		NIPairingRequestData data = new NIPairingRequestData();
		data.setUserId(userName);
		data.setPin(password);
		data.setRegistrationCode(registrationCode);
		data.setDeviceName(android.os.Build.MODEL);
		NIPairingRequest request = new NIPairingRequest();
		request.setData(data);
		NIVWTspService.getInstance().pairing(request, new NetBaseListener() {
			// Nothing is shown while the request runs.
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				// All four checks must hold; a null response, a result that is not OK, another
				// body type or any other response code leaves the screen as it is, with no
				// message.
				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
						&& response.getResponse() instanceof NIPairingResponse
						&& "105".equals(((NIPairingResponse) response.getResponse()).getResponseCode())) {
					pairingSuccessful();
				}
			}
		});
	}

	private void pairingSuccessful() {
		AppUserManager manager = AppUserManager.getInstance();
		User user = manager.getUser(userName);
		// A user that AppUserManager does not find is not updated, but the screen still returns
		// OK.
		if (user != null) {
			user.setIsPairing(User.CAR_PAIRING);
			manager.updateUser(user);
		}
		// Returning the starting intent hands the user name and password extras back through
		// DisclaimerActivity to its caller.
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}
}
