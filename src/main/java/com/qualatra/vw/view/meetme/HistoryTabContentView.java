/*
 * Shows meet history in two list views, one for the user's own requests and one for incoming ones,
 * and two buttons switch which list is visible. History arrives through onEventNotice as
 * parcelable lists in a Bundle and is kept in myRequestHistoryList and incomingHistoryList. The
 * isMyrequestChange and isIncomingChange flags record whether each adapter already holds the
 * current list, so a click or onTabChangeVisble binds it only when needed. Tapping a row opens
 * MeetDetailActivity, and each row's delete listener removes its entry on success. The context
 * must be a MeetMainActivity, since clicks and rows cast it.
 */
package com.qualatra.vw.view.meetme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.meetme.MeetDetailActivity;
import com.qualatra.vw.activity.meetme.MeetMainActivity;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.meetme.DBMeetManager;
import com.qualatra.vw.bo.meetme.MeetCommonUtils;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryTabContentView extends MeetTabContentView {

	/**
	 * eventFlag values read by onEventNotice; each one selects which Bundle key is read.
	 */
	public static final int HASDATA_MY_REQUEST = 0;

	public static final int HASDATA_INCOMING_REQUEST = 1;

	private ListView myrequestListView;

	private ListView incomingListView;

	private HistoryAdapter incomingAdapter;

	private HistoryAdapter myrequestAdapter;
	
	ArrayList<NIMMFInfo> myRequestHistoryList;
	
	ArrayList<NIMMFInfo> incomingHistoryList;
	
	/**
	 * False while myrequestAdapter may not hold myRequestHistoryList; set to true once that list
	 * is bound.
	 */
	boolean isMyrequestChange = false;
	
	boolean isIncomingChange = false;

	private Context mContext;

	public HistoryTabContentView(Context context, int viewid) {

		super(context, viewid);
		mContext = context;
	}

	@Override
	public void onTabContentCreate() {

		initListView();
		final Button myRequestButton = (Button) findViewById(R.id.meet_main_history_myrequest_button);
		final Button incomingButton = (Button) findViewById(R.id.meet_main_history_incoming_button);

		// The initial state marks the my-request button active in blue and bold; the incoming
		// button keeps its layout style until the first click.
		myRequestButton.setTextColor(0xff2274ac);
		myRequestButton.setTypeface(TypefaceManager.getInstance().getTypeface_bold(), Typeface.BOLD);
		myRequestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myrequestListView.setVisibility(View.VISIBLE);
				incomingListView.setVisibility(View.GONE);

				// The stored list is bound only when the flag says it is stale, so repeated clicks
				// do not redraw.
				if(!isMyrequestChange){
					myrequestAdapter.meetHistoryList = myRequestHistoryList;
					myrequestAdapter.notifyDataSetChanged();
					isMyrequestChange = true;
				}
				
				myRequestButton.setTextColor(0xff2274ac);
				incomingButton.setTextColor(Color.WHITE);
				myRequestButton.setTypeface(TypefaceManager.getInstance().getTypeface_bold(), Typeface.BOLD);
				incomingButton.setTypeface(TypefaceManager.getInstance().getTypeface_light(), Typeface.NORMAL);
			}
		});
		incomingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				incomingListView.setVisibility(View.VISIBLE);
				myrequestListView.setVisibility(View.GONE);

				if(!isIncomingChange){
					incomingAdapter.meetHistoryList = incomingHistoryList;
					incomingAdapter.notifyDataSetChanged();
					isIncomingChange = true;
				}
				
				incomingButton.setTextColor(0xff2274ac);
				myRequestButton.setTextColor(Color.WHITE);
				incomingButton.setTypeface(TypefaceManager.getInstance().getTypeface_bold(), Typeface.BOLD);
				myRequestButton.setTypeface(TypefaceManager.getInstance().getTypeface_light(), Typeface.NORMAL);
			}
		});
	}

	private void initListView() {

		myrequestListView = (ListView) findViewById(R.id.meet_main_history_myrequest_listview);
		incomingListView = (ListView) findViewById(R.id.meet_main_history_incoming_listview);
		myrequestListView.setDividerHeight(1);
		incomingListView.setDividerHeight(1);

		// Each list gets its own inflated header, since one view can have only one parent; both
		// headers show the same title string.
		View group = mInflater.inflate(R.layout.meet_main_meets_listview_group_layout, null);
		TextView headerTitle = (TextView) group.findViewById(R.id.meet_main_meets_group_title_textview);
		headerTitle.setText(CommonUtils.getTextString(getContext(), R.string.txt_cnt_meetme_history_5));
		myrequestListView.addHeaderView(group);
		View incomingGroup = mInflater.inflate(R.layout.meet_main_meets_listview_group_layout, null);
		((TextView) incomingGroup.findViewById(R.id.meet_main_meets_group_title_textview)).setText(CommonUtils.getTextString(getContext(), R.string.txt_cnt_meetme_history_5));
		incomingListView.addHeaderView(incomingGroup);

		// These meetType strings match the Bundle keys read in onEventNotice and decide which list
		// a delete acts on.
		myrequestAdapter = new HistoryAdapter("REQUEST_MEET");
		myrequestListView.setAdapter(myrequestAdapter);
		incomingAdapter = new HistoryAdapter("INCOMING_MEET");
		incomingListView.setAdapter(incomingAdapter);

		AdapterView.OnItemClickListener myRequestListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position 0 is the header view
				if(position != 0){
					
					// The header shifts rows by one: tapping position 3 opens
					// meetHistoryList.get(2).
					NIMMFInfo meetInfo = myrequestAdapter.meetHistoryList.get(position - 1);
					// For an unread meet, the tapped row is passed to MeetCommonUtils.setBoldText
					// with true before the detail screen opens.
					boolean isRead = DBMeetManager.getInstance().isRead(AppUserManager.getInstance().getVWId(), meetInfo.getMmfId());
					if(!isRead){
						if(view instanceof ViewGroup){
							MeetCommonUtils.setBoldText(true, (ViewGroup) view);
						}
					}
					// Request code 11 here and 10 for incoming let a result be matched to the list
					// it came from.
					Intent intent = new Intent((MeetMainActivity)mContext, MeetDetailActivity.class);
					intent.putExtra("MEETINFO", meetInfo);
					intent.putExtra("SOURCE_ACTIVITY", "History");
					((MeetMainActivity)mContext).startActivityForResult(intent, 11);
				}
			}
		};

		AdapterView.OnItemClickListener incomingListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position 0 is the header view
				if(position != 0){
					
					NIMMFInfo meetInfo = incomingAdapter.meetHistoryList.get(position - 1);
					boolean isRead = DBMeetManager.getInstance().isRead(AppUserManager.getInstance().getVWId(), meetInfo.getMmfId());
					if(!isRead){
						if(view instanceof ViewGroup){
							MeetCommonUtils.setBoldText(true, (ViewGroup) view);
						}
					}
					Intent intent = new Intent((MeetMainActivity)mContext, MeetDetailActivity.class);
					intent.putExtra("MEETINFO", meetInfo);
					intent.putExtra("SOURCE_ACTIVITY", "History");
					((MeetMainActivity) mContext).startActivityForResult(intent, 10);
				}
			}
		};

		myrequestListView.setOnItemClickListener(myRequestListener);

		incomingListView.setOnItemClickListener(incomingListener);
	}

	@Override
	public void onTabChangeVisble() {

		// If the my-request list is visible and unbound, it is bound. Otherwise the incoming list
		// is bound when its flag is false, which also happens when my-request is visible and
		// already bound.
		if (myrequestListView.getVisibility() == View.VISIBLE && !isMyrequestChange) {
			myrequestAdapter.meetHistoryList = myRequestHistoryList;
			myrequestAdapter.notifyDataSetChanged();
			isMyrequestChange = true;
		} else if (!isIncomingChange) {
			incomingAdapter.meetHistoryList = incomingHistoryList;
			incomingAdapter.notifyDataSetChanged();
			isIncomingChange = true;
		}
	}

	@Override
	public void onTabChangeGone() {

	}

	@Override
	public void onEventNotice(int eventFlag, Bundle bundle) {

		// Every event clears the my-request flag, so after an incoming update the next my-request
		// click or tab show rebinds the stored list; the incoming flag is never cleared this way.
		if(isMyrequestChange){
			isMyrequestChange = false;
		}
		
		if (eventFlag == HASDATA_MY_REQUEST) {
			myRequestHistoryList = bundle.getParcelableArrayList("REQUEST_MEET");
			
			// Before onTabContentCreate the adapter is null, so the list is only stored, the flag
			// stays false, and binding waits for a click or onTabChangeVisble.
			if(myrequestAdapter != null){
				myrequestAdapter.meetHistoryList = myRequestHistoryList;
				myrequestAdapter.cPosition = -1;
				myrequestAdapter.notifyDataSetChanged();
				isMyrequestChange = true;
			}
		} else if (HASDATA_INCOMING_REQUEST == eventFlag) {
			incomingHistoryList = bundle.getParcelableArrayList("INCOMING_MEET");
			
			if(incomingAdapter != null){
				incomingAdapter.meetHistoryList = incomingHistoryList;
				incomingAdapter.cPosition = -1;
				incomingAdapter.notifyDataSetChanged();
				isIncomingChange = true;
			}
		}
	}

	private class HistoryAdapter extends BaseAdapter {

		private String meetType;

		List<NIMMFInfo> meetHistoryList;
		
		/**
		 * Starts at -1 and is reset to -1 by onEventNotice and by deleteSuccess.
		 */
		int cPosition = -1;

		public HistoryAdapter(String meetType) {

			this.meetType = meetType;
		}

		@Override
		public int getCount() {

			// With no list yet there are zero rows, so getItem and getView are not reached with a
			// null list.
			return meetHistoryList == null ? 0 : meetHistoryList.size();
		}

		@Override
		public Object getItem(int position) {

			return meetHistoryList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MeetListItemView meetListItemView;
			// Rows are recycled, and the root of the item layout must be a MeetListItemView for
			// the cast.
			if (convertView == null) {
				meetListItemView = (MeetListItemView) mInflater.inflate(R.layout.meet_main_meets_listview_item_layout, null);
			} else {
				meetListItemView = (MeetListItemView) convertView;
			}

			NIMMFInfo meetInfo = meetHistoryList.get(position);
			boolean isVisble = false;
			meetListItemView.setUp("history", meetInfo, meetType, isVisble);
			meetListItemView.setOnSendToCarClickListener(((MeetMainActivity) mContext).onSendToCarClickListener);
			// OnDeleteMeetClickListener is an inner class of MeetMainActivity, hence the qualified
			// new on the activity instance. A new listener is made on every bind, and
			// setCurrentPosition stores the row index, so a recycled row deletes the entry it
			// shows now.
			meetListItemView.setOnDeleteMeetClickListener(((MeetMainActivity)mContext).new OnDeleteMeetClickListener(){
				
				private int position = -1;
				
				@Override
				public boolean deleteSuccess(String mmfId) {
					// On success, the entry at the stored index is removed from the adapter
					// matching meetType and that list is redrawn; a failure leaves the list as it
					// is.
					cPosition = -1;
					if ("REQUEST_MEET" == meetType) {
						myrequestAdapter.meetHistoryList.remove(position);
						myrequestAdapter.notifyDataSetChanged();
					} else {
						incomingAdapter.meetHistoryList.remove(position);
						incomingAdapter.notifyDataSetChanged();
					}
					return false;
				}

				@Override
				public boolean deleteFailed(String mmfId) {
					return false;
				}
				
				// remembers the row this listener belongs to
				public MeetListItemView.OnDeleteMeetClickListener setCurrentPosition(int position){
					// Returns this so the listener can be configured and passed in one expression.
					this.position = position;
					return this;
				}
			}.setCurrentPosition(position));

			return meetListItemView;
		}
	}
}
