package com.qualatra.vw.activity.meetme;

import android.os.Bundle;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.CustomJsonNetBaseListener;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.meetme.DBMeetManager;
import com.qualatra.vw.bo.meetme.MeetCommonUtils;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequest;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequestData;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFResponseData;
import com.qualatra.vw.view.meetme.MeetListItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Meet-me main screen: the meetings and history lists. Rows send a meet's place to the car and
 * delete meets through the members here; the detail screen is opened for the meet set with
 * setDetailMMFId.
 */
public class MeetMainActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.meetme.MeetMainActivity";
	private String detailMMFId;

	/** Sends the place of a meet to the car. */
	public MeetListItemView.OnSendToCarClickListener onSendToCarClickListener = new MeetListItemView.OnSendToCarClickListener() {
		@Override
		public boolean sendToCar(NIMMFInfo meetInfo) {
			if (meetInfo == null || meetInfo.getPoi() == null) {
				return false;
			}
			MeetCommonUtils.sendPoiToCar(MeetMainActivity.this, meetInfo.getPoi(), new NetBaseListener() {
				@Override
				public void onCallback(NetBaseResponse response) {
				}
			});
			return true;
		}
	};

	/**
	 * Deletes a meet on the server and in the local database; the row's own listener says what
	 * happens to the list on success or failure.
	 */
	public abstract class OnDeleteMeetClickListener implements MeetListItemView.OnDeleteMeetClickListener {
		@Override
		public boolean deleteMeet(final String meetID) {
			NIDeleteMMFRequest request = new NIDeleteMMFRequest();
			NIDeleteMMFRequestData data = new NIDeleteMMFRequestData();
			data.setUserId(AppUserManager.getInstance().getVWId());
			List<String> mmfIdList = new ArrayList<String>(1);
			mmfIdList.add(meetID);
			data.setMmfIdList(mmfIdList);
			request.setData(data);
			NIMeetMyFriendService.getInstance().deleteMMF(request, new CustomJsonNetBaseListener<NIDeleteMMFResponseData>() {
				@Override
				public void onResponseSuccess(NIJsonCommonResponseHeader header, NIDeleteMMFResponseData data,
						Map<String, Object> extraData) {
					DBMeetManager.getInstance().deleteMeetInfoById(meetID);
					deleteSuccess(meetID);
				}

				@Override
				public void onResponseFail(NIJsonCommonResponseHeader header, Map<String, Object> extraData) {
					deleteFailed(meetID);
				}

				@Override
				public void onResponseException(NIBusinessException exception) {
					deleteFailed(meetID);
				}
			});
			return true;
		}
	}

	@Override
	public void setActivityName() {
		this.activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.legacy_meet_title);
		setContentView(title);
	}

	public void setDetailMMFId(String mmfId) {
		this.detailMMFId = mmfId;
	}
}
