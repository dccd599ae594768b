/*
 * Builds a create-meet request from the current user's VW id and name, the friend id from the
 * FRIEND_ID extra and the typed message, then sends it through NIMeetMyFriendService.requestMMF. A
 * success reply returns OK and closes the screen. A failure reply or an exception adds one alert
 * message with a new id and keeps the screen open, so the user can send again.
 */
package com.qualatra.vw.activity.meetme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.friends.FriendsDetailActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequest;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFRequestData;
import com.qualatra.vw.business.mmf.createmmf.bean.NICreateMMFResponseData;
import com.qualatra.vw.common.CommonUtils;

import java.util.Map;

/**
 * Asks the friend named by the FRIEND_ID extra to meet, with a short message; on success the
 * screen returns OK.
 */
public class MeetCreateRequestActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.meetme.MeetCreateRequestActivity";
	private EditText descEt;

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		descEt = new EditText(this);
		descEt.setHint("Message");
		Button send = new Button(this);
		send.setText("Send meet request");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The friend id is read from the intent at each tap rather than kept in a field,
				// and a missing extra is sent as null; the message is sent untrimmed and may be
				// empty, since nothing here checks it.
				sendRequest(getIntent().getStringExtra(FriendsDetailActivity.FRIEND_ID), descEt.getText().toString());
			}
		});
		layout.addView(descEt);
		layout.addView(send);
		setContentView(layout);
	}

	private void sendRequest(String friendId, String desc) {
		NICreateMMFRequestData data = new NICreateMMFRequestData();
		data.setUserId(AppUserManager.getInstance().getVWId());
		data.setUserName(getAppUserName());
		data.setFriendId(friendId);
		data.setRequestDesc(desc);
		NICreateMMFRequest request = new NICreateMMFRequest();
		request.setData(data);
		NIMeetMyFriendService.getInstance().requestMMF(request, new CustomJsonNetBaseListener<NICreateMMFResponseData>() {
			@Override
			public void onResponseSuccess(NIJsonCommonResponseHeader header, NICreateMMFResponseData data,
					Map<String, Object> extraData) {
				// The reply data is not used; the OK result alone tells the caller the request was
				// accepted.
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onResponseFail(NIJsonCommonResponseHeader header, Map<String, Object> extraData) {
				// Type 2 with this screen's name as the source, like the login failure messages;
				// the "RequestMmf_" prefix marks the id as coming from this request.
				notificationManager.addMessage(makeNotificationMessage(CommonUtils.getUUID("RequestMmf_"), 2,
						getString(R.string.error_basic_newmeetrequest), ACTIVITY_NAME));
			}

			@Override
			public void onResponseException(NIBusinessException ex) {
				// An exception reuses the failure path with a null header and null extra data,
				// which the failure handler does not read, so both cases show the same message.
				onResponseFail(null, null);
			}
		});
	}
}
