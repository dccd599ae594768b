/*
 * Builds two tabs whose content views are created once in onCreate. It then loads the user's meets
 * from the back end and sorts each one by expiry and by who asked, giving open meets to the
 * meetings tab and expired ones to the history tab. On a tab switch the view being hidden is told
 * first, then the view being shown. Rows call back into onSendToCarClickListener and into
 * subclasses of OnDeleteMeetClickListener, and any result code 9 from a started screen runs the
 * load again.
 */
package com.qualatra.vw.activity.meetme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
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
import com.qualatra.vw.business.mmf.aboutlist.bean.NIAboutListRequest;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIAboutListRequestData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIAboutListResponseData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.business.mmf.NIMeetMyFriendService;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequest;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFRequestData;
import com.qualatra.vw.business.mmf.deletemmf.bean.NIDeleteMMFResponseData;
import com.qualatra.vw.view.meetme.HistoryTabContentView;
import com.qualatra.vw.view.meetme.MeetListItemView;
import com.qualatra.vw.view.meetme.MeetTabContentView;
import com.qualatra.vw.view.meetme.MeetingsTabContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Meet-me main screen: the meetings tab (open requests about the user, from the back end's
 * about-me list) and the history tab (expired ones, the user's own and incoming). Rows send a
 * meet's place to the car and delete meets through the members here; the detail screen is opened
 * for the meet set with setDetailMMFId, and its result 9 (answered) reloads the lists.
 */
public class MeetMainActivity extends VWBaseActivity {

	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.meetme.MeetMainActivity";
	private static final String TAB_ID_MEETINGS = "Meetings";
	private static final String TAB_ID_HISTORY = "History";
	private String detailMMFId;
	private TabHost mTabHost;
	private MeetingsTabContentView meetingsView;
	private HistoryTabContentView historyView;

	/** Sends the place of a meet to the car. */
	public MeetListItemView.OnSendToCarClickListener onSendToCarClickListener = new MeetListItemView.OnSendToCarClickListener() {
		@Override
		public boolean sendToCar(NIMMFInfo meetInfo) {
			// Returns false when there is no meet or no place, so the row can tell nothing was
			// sent; true means only that the send was started, since the callback ignores the
			// network result.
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
			// Sends a one-element id list and returns true at once, before the server answers; the
			// local row is removed only after the server reports success, so a failed delete
			// leaves both the server copy and the local copy in place.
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

				// An exception is handled like a failure reply, so the row gets deleteFailed in
				// both cases.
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
		setContentView(R.layout.meet_main_activity);
		actionBar.setTitle(getTextString(R.string.legacy_meet_title));
		// Both views are built before the tabs because each tab's content factory returns the view
		// passed to addTab, and loadMeets later sends its data to these same instances.
		meetingsView = new MeetingsTabContentView(this, R.layout.meet_main_meetings_tab_layout);
		meetingsView.onTabContentCreate();
		historyView = new HistoryTabContentView(this, R.layout.meet_main_history_tab_layout);
		historyView.onTabContentCreate();

		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mTabHost.setup();
		addTab(TAB_ID_MEETINGS, R.string.legacy_meet_tab_meetings, R.drawable.main_menu_meetme, meetingsView);
		addTab(TAB_ID_HISTORY, R.string.legacy_meet_tab_history, R.drawable.navi_main_tab_his_img, historyView);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Any tab id other than the meetings id counts as history, so the meetings view is
				// hidden and the history view shown.
				boolean meetings = TAB_ID_MEETINGS.equals(tabId);
				(meetings ? historyView : meetingsView).onTabChangeGone();
				(meetings ? meetingsView : historyView).onTabChangeVisble();
			}
		});
		setVWTypeface();
		loadMeets();
	}

	/**
	 * Each indicator is inflated from the shared tab layout and filled with the given text and
	 * icon; the factory returns the same prebuilt view each time it is asked, so tab content is
	 * never rebuilt.
	 */
	private void addTab(String tag, int text, int icon, final MeetTabContentView content) {
		LinearLayout indicator = (LinearLayout) layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		((TextView) indicator.findViewById(R.id.app_tab_ind_text_tv)).setText(getTextString(text));
		((ImageView) indicator.findViewById(R.id.app_tab_ind_icon_iv)).setImageResource(icon);
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String t) {
						return content;
					}
				}));
	}

	/**
	 * Asks the back end for the user's meets and hands them to the tabs split into the user's own
	 * requests and incoming ones: open ones to the meetings tab, expired ones (expire flag "2") to
	 * the history.
	 */
	private void loadMeets() {
		NIAboutListRequestData data = new NIAboutListRequestData();
		data.setUserId(AppUserManager.getInstance().getVWId());
		NIAboutListRequest request = new NIAboutListRequest();
		request.setData(data);
		NIMeetMyFriendService.getInstance().getAboutMeList(request, new CustomJsonNetBaseListener<NIAboutListResponseData>() {
			@Override
			public void onResponseSuccess(NIJsonCommonResponseHeader header, NIAboutListResponseData body,
					Map<String, Object> extraData) {
				// Both bundles start with empty lists under both keys, so the tabs receive all
				// four lists even when the body or its list is null.
				Bundle open = new Bundle();
				Bundle expired = new Bundle();
				for (Bundle b : new Bundle[] {open, expired}) {
					b.putParcelableArrayList("REQUEST_MEET", new ArrayList<NIMMFInfo>());
					b.putParcelableArrayList("INCOMING_MEET", new ArrayList<NIMMFInfo>());
				}
				if (body != null && body.getMmfList() != null) {
					for (NIMMFInfo info : body.getMmfList()) {
						Bundle b = NIAboutListRequestData.FLAG_EXPIRE.equals(info.getExpireFlag()) ? expired : open;
						// The current VW id is matched against the requester without regard to
						// case; a meet the user asked for goes under REQUEST_MEET and one asked by
						// someone else under INCOMING_MEET. For example, an open meet whose
						// requester is the user lands in the open bundle's REQUEST_MEET list.
						boolean mine = AppUserManager.getInstance().getVWId().equalsIgnoreCase(info.getRequestUserId());
						b.<NIMMFInfo>getParcelableArrayList(mine ? "REQUEST_MEET" : "INCOMING_MEET").add(info);
					}
				}
				meetingsView.onEventNotice(MeetingsTabContentView.HASDATA_FROM_BACKEND_EVENT, open);
				// The history tab receives the same expired bundle under two events, one for the
				// user's own requests and one for incoming ones.
				historyView.onEventNotice(HistoryTabContentView.HASDATA_MY_REQUEST, expired);
				historyView.onEventNotice(HistoryTabContentView.HASDATA_INCOMING_REQUEST, expired);
			}

			// A failure reply or an exception changes nothing, so the tabs keep whatever they
			// showed before.
			@Override
			public void onResponseFail(NIJsonCommonResponseHeader header, Map<String, Object> extraData) {
			}

			@Override
			public void onResponseException(NIBusinessException ex) {
			}
		});
	}

	/** The detail screen's result 9 (the meet answered, cancelled or its sender blocked) reloads the lists. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code, so any screen started from here
		// that returns 9 reloads the lists.
		if (resultCode == 9) {
			loadMeets();
		}
	}

	public void setDetailMMFId(String mmfId) {
		this.detailMMFId = mmfId;
	}
}
