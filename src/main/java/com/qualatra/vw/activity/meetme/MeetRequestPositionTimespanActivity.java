/*
 * Lets the user pick, on a circular seek bar, how long a shared position stays valid when
 * answering a meet request, and then sends that answer. onCreate reads the MEETINFO and FRIEND
 * extras and shows the friend and how long ago the request was created. The Done button runs
 * onClickDone. In demo mode it only posts a local success message and closes with result 88.
 * Otherwise it builds a response from the MMF_ID and POI extras and the picker value and sends it
 * through NIMeetMyFriendService. The isRunning flag stops a second tap from sending while a reply
 * is pending, and each listener callback clears it.
 */
package com.qualatra.vw.activity.meetme;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.android.widget.holocircleseekbar.HoloCircleSeekBar;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequest;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequestData;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFResponseData;
import com.qualatra.vw.common.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * <pre>
 * desp   : 设置请求位置的有效时间
 * </pre>
 */
public class MeetRequestPositionTimespanActivity extends VWBaseActivity {
	/**
	 * Guards against duplicate sends: set just before the request is built and cleared in each of
	 * the three listener callbacks.
	 */
	boolean isRunning = false;
	private HoloCircleSeekBar timePicker;

	/**
	 * Meet request passed in as MEETINFO; its creation time feeds the description text.
	 */
	private NIMMFInfo meetInfo;

	public static String ACTIVITY_NAME = MeetRequestPositionTimespanActivity.class
			.getName();

	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().hide();
		setContentView(R.layout.meet_requestposition_timespan);

		setVWTypeface();

		// Must be present, because its create time is read further down without a null check.
		meetInfo = getIntent().getParcelableExtra("MEETINFO");

		View viewCancel = findViewById(R.id.meet_create_request_cancel_textview);
		viewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View viewDone = findViewById(R.id.meet_create_request_check_textview);
		viewDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickDone();
			}
		});

		// Optional; when absent, the head picture and name keep their layout defaults.
		Friend friend = getIntent().getParcelableExtra("FRIEND");
		if (friend != null) {
			ImageView headPic = (ImageView) findViewById(R.id.meet_requestposition_timespan_headic_imageview);
			TextView nick = (TextView) findViewById(R.id.meet_requestposition_timespan_friendname_textview);

			headPic.setImageBitmap(friend.getPhoto());
			// Falls back to the friend id when no display name is set.
			nick.setText(friend.getFriendName() == null ? friend.getFriendId()
					: friend.getFriendName());
		}

		TextView tv = (TextView) findViewById(R.id.meet_requestposition_timespan_desc_textview);
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());

		Calendar c2 = Calendar.getInstance();
		c2.setTime(meetInfo.getCreateTime());
		// Elapsed milliseconds from the request's creation to now. For example, a request created
		// 90 minutes ago gives 5,400,000 ms, which TimeUtils turns into readable text.
		long spanTime = c.getTimeInMillis() - c2.getTimeInMillis();
		String duringTimeString = TimeUtils
				.getDuringTimeString(spanTime, this);

		// The first format argument is left empty; only the elapsed-time text is filled in.
		tv.setText(getResources().getString(
				R.string.txt_cnt_meetme_details_17, "", duringTimeString));

		timePicker = (HoloCircleSeekBar) findViewById(R.id.meet_requestposition_timespan_picker);
	}

	private void onClickDone() {
		// Demo mode makes no network call; it posts a success message under a fresh random id.
		if (isDemoMode) {
			NotificationMessage msg = new NotificationMessage();
			msg.setMessageId(UUID.randomUUID().toString());
			msg.setMessageType(0);
			msg.setMessageText(getTextString(R.string.success_sendmessage));
			msg.setSourceActivityName(ACTIVITY_NAME);

			notificationManager.addMessage(msg);

			// The demo path finishes with result 88, unlike the 9 set after a real successful
			// send.
			setResult(88);
			finish();
		} else {
			// Taps are ignored while an earlier send is still pending.
			if (isRunning == false) {
				isRunning = true;

				NIResponseMMFRequest request = new NIResponseMMFRequest();

				NIResponseMMFRequestData data = new NIResponseMMFRequestData();
				data.setMmfId(getIntent().getStringExtra("MMF_ID"));
				data.setUserId(AppUserManager.getInstance().getVWId());
				data.setUserName(AppUserManager.getInstance()
						.getCurrUserNickName());
				// State "1" is sent together with the POI and lifetime set below.
				data.setState("1");

				NINaviPoi poi = getIntent().getParcelableExtra("POI");
				data.setPoi(poi);

				// picker value in hours, life time in seconds
				double seconds = timePicker.getValue();
				// The picker value is multiplied by 3600 and rounded to a whole number. For
				// example, 1.5 becomes 5400 and 0.25 becomes 900.
				double minutes = seconds * 3600;
				long livetime = Math.round(minutes);
				data.setLifeTime(livetime);
				request.setData(data);

				// The listener is chained with setPreExecute, which receives the notification
				// manager, the same "ResponseMmf_" tag used by the callbacks and the in-progress
				// text.
				CustomJsonNetBaseListener<NIResponseMMFResponseData> listener = new CustomJsonNetBaseListener<NIResponseMMFResponseData>() {

					@Override
					public void onResponseSuccess(
							NIJsonCommonResponseHeader header,
							NIResponseMMFResponseData data,
							Map<String, Object> extraData) {
						// On success it posts a type 0 message under the shared tag, returns
						// result 9 and closes the screen.
						MeetRequestPositionTimespanActivity.this.notificationManager
								.addMessage(makeNotificationMessage(
										"ResponseMmf_",
										0,
										MeetRequestPositionTimespanActivity.this.getTextString(R.string.success_sendmessage),
										ACTIVITY_NAME));

						MeetRequestPositionTimespanActivity.this.setResult(9);
						MeetRequestPositionTimespanActivity.this.finish();
						// Cleared after finish, so a tap that arrives before the screen closes
						// still finds the flag set.
						MeetRequestPositionTimespanActivity.this.isRunning = false;
					}

					@Override
					public void onResponseFail(
							NIJsonCommonResponseHeader header,
							Map<String, Object> extraData) {
						// On a server-reported failure it posts a type 2 error message and keeps
						// the screen open; clearing the flag lets the user press Done again.
						MeetRequestPositionTimespanActivity.this.notificationManager
								.addMessage(makeNotificationMessage(
										"ResponseMmf_",
										2,
										MeetRequestPositionTimespanActivity.this.getTextString(R.string.error_basic_sendmessage),
										ACTIVITY_NAME));
						MeetRequestPositionTimespanActivity.this.isRunning = false;
					}

					@Override
					public void onResponseException(
							NIBusinessException exception) {
						// Exceptions are reported with the same type 2 error message as a failure.
						MeetRequestPositionTimespanActivity.this.notificationManager
								.addMessage(makeNotificationMessage(
										"ResponseMmf_",
										2,
										MeetRequestPositionTimespanActivity.this.getTextString(R.string.error_basic_sendmessage),
										ACTIVITY_NAME));
						MeetRequestPositionTimespanActivity.this.isRunning = false;
					}
				}
						.setPreExecute(
								notificationManager,
								"ResponseMmf_",
								getTextString(R.string.process_sendmessage),
								ACTIVITY_NAME);

				// The result arrives only through the listener callbacks above.
				NIMeetMyFriendService.getInstance().responseMMF(request,
						listener);
			}
		}
	}
}
