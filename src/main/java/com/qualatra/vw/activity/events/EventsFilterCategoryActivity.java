/*
 * Lets the user pick up to three event topics from the list held by FilterManager, then hands the
 * picks on to the location filter screen. getData builds checkmap, a map from position to checked
 * state that starts all false or is pre-checked from an NIFilterInfo passed in for editing.
 * TopicAdapter renders rows from that map and the item click listener toggles it. Done collects
 * the checked topics in list order and starts EventsFilterLocationActivity for a result, passing
 * the edited filter along. When that screen returns OK, this one also returns OK and finishes.
 */
package com.qualatra.vw.activity.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.events.FilterManager;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterInfo;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NITopicInfo;
import com.qualatra.vw.common.CodeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventsFilterCategoryActivity extends VWBaseActivity {

	public String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsFilterCategoryActivity";

	private Context mContext;

	private ArrayList<NITopicInfo> mTopicDataArrayList;

	private LayoutInflater mInflater;
	private ListView listView;
	private boolean isClickingDone;

	/**
	 * Holds the checked state per row position, one entry per topic; the adapter and the click
	 * handler both read it, so it must be filled before the adapter is set.
	 */
	private HashMap<Integer, Boolean> checkmap;

	private LinearLayout btnDone,btnCancel;

	/**
	 * Holds the filter being edited, which is passed on to the next screen; it stays null when no
	 * NIFilterInfo extra is supplied.
	 */
	private NIFilterInfo updateFilterInfo;   //update

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = EventsFilterCategoryActivity.this;
		mInflater = LayoutInflater.from(mContext);

		setContentView(R.layout.events_filter_category_activity);
		getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_events_5));
		getSupportActionBar().hide();

		// getData must run before setListeners, which attaches the adapter that reads checkmap.
		getData();
		findViews();
		setVWTypeface();
		setListeners();
	}

	private void getData(){
		mTopicDataArrayList = FilterManager.getInstance().getTopicList();
		checkmap = new HashMap<Integer, Boolean>();
		//for update
		if(getIntent().hasExtra("NIFilterInfo")){
			updateFilterInfo = (NIFilterInfo) getIntent().getParcelableExtra("NIFilterInfo");
			if(updateFilterInfo != null && mTopicDataArrayList != null){
				int n = mTopicDataArrayList.size();
				for (int i = 0; i < n; i++) {
					// A topic is pre-checked when indexOf finds its code in the edited filter's
					// topic codes.
					int index = updateFilterInfo.getTopicCode().indexOf(mTopicDataArrayList.get(i).getTopicCode());
					if(index >= 0){
						checkmap.put(i, true);
					}
					else{
						checkmap.put(i, false);
					}
				}
			}
		}
		else{
			//for all
			if (mTopicDataArrayList != null) {
				int n = mTopicDataArrayList.size();
				for (int i = 0; i < n; i++) {
					checkmap.put(i, false);
				}
			}
		}

	}

	private void findViews(){
		listView =(ListView) findViewById(R.id.events_topics_filter_listview);

		btnDone = (LinearLayout) findViewById(R.id.events_filter_category_done_ll);
		btnCancel = (LinearLayout) findViewById(R.id.events_filter_category_cancel_ll);
	}

	private void setListeners(){


		listView.setAdapter(new TopicAdapter());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				boolean ischeckBoolean=false;
				int checkcount=getCheckCount();
				// The row's checkbox is updated directly, so it shows the change without a list
				// refresh.
				CheckBox checkBox = (CheckBox) arg1
						.findViewById(R.id.events_filter_item_checkbox);
				// Rows without a checkmap entry are ignored.
				if(checkmap.containsKey(arg2))
				{
					System.out.println("onItemClick2:"+arg2);
					ischeckBoolean = checkmap.get(arg2).booleanValue();

					if (!ischeckBoolean) {
						// Checking is capped at three: with three rows already checked, tapping an
						// unchecked row changes nothing, while tapping a checked row still
						// unchecks it and frees a slot.
						if (checkcount < 3) {
							checkBox.setChecked(true);
							checkmap.put(arg2, true);
						}
					} else {
						checkBox.setChecked(false);
						checkmap.put(arg2, false);
					}
				}


			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag stops a second tap from starting the location screen again while the
				// first is open.
				if(!isClickingDone){
					isClickingDone = true;

					ArrayList<NITopicInfo> resultList = new ArrayList<NITopicInfo>();
					int n = mTopicDataArrayList.size();
					for(int i =0;i<n;i++){
						if(checkmap.get(i).booleanValue()){
							resultList.add(mTopicDataArrayList.get(i));
						}
					}
					if(resultList!=null&&resultList.size()>0){
						Intent intent = new Intent();
						intent.putParcelableArrayListExtra("Topics", resultList);

						intent.putExtra("updateFilterInfo", updateFilterInfo);

						intent.setClassName(mContext, "com.qualatra.vw.activity.events.EventsFilterLocationActivity");
						((Activity) mContext).startActivityForResult(intent, CodeInfo.REQUEST_CODE_EVENTS_FILTER_LOCATION);
					}
					else{
						// With no topic checked, a toast is shown and the flag is reset so Done
						// can be tried again.
						Toast.makeText(mContext, "Please choose a topic(No txtRes)", Toast.LENGTH_SHORT).show();
						isClickingDone = false;
					}
				}
			}
		});


		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isClickingDone){
					isClickingDone = true;
					// Cancel reports RESULT_CANCELED to the caller; the flag is not reset because
					// the activity is finishing.
					setResult(Activity.RESULT_CANCELED);
					finish();
				}

			}
		});
	}

@Override
public void onItemClick(NotificationData notificationData) {

}

@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Resetting the flag here re-enables Done and Cancel after the location screen closes,
	// whatever its result.
	isClickingDone = false;
	// Only an OK from the location screen closes this screen with OK; otherwise the user stays
	// here with the selection intact.
	if(requestCode == CodeInfo.REQUEST_CODE_EVENTS_FILTER_LOCATION && resultCode == Activity.RESULT_OK){
		setResult(Activity.RESULT_OK);
		finish();
	}
}

@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	private class TopicAdapter extends BaseAdapter {


		public TopicAdapter() {
			super();

		}

		@Override
		public int getCount() {
			// A missing topic list yields an empty list view.
			return mTopicDataArrayList == null ? 0 : mTopicDataArrayList.size();
		}

		@Override
		public String getItem(int position) {

			return mTopicDataArrayList.get(position).getTopicTitle();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public class ViewHolderforMyPoi
		{
			public TextView NameText;
			public CheckBox checkBox;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderforMyPoi holder;
			if(convertView==null){
				holder=new ViewHolderforMyPoi();
				convertView=mInflater.inflate(R.layout.event_filter_new_item, null);
				TypefaceManager.getInstance().setTypeface(convertView);
				holder.NameText=(TextView) convertView.findViewById(R.id.events_filter_item_text);
				holder.checkBox=(CheckBox) convertView.findViewById(R.id.events_filter_item_checkbox);
				// A focusable checkbox would take the touch from the row and onItemClick would not
				// fire; keeping it unfocusable routes taps through the row click handler.
				holder.checkBox.setFocusable(false);//!Very Important
			}else{
				// A recycled row carries the holder that was set as its tag below on first use.
				holder=(ViewHolderforMyPoi) convertView.getTag();
			}
			holder.NameText.setText(mTopicDataArrayList.get(position).getTopicTitle());
			// The state comes from checkmap on every bind, so a recycled row shows the right check
			// for its new position.
			holder.checkBox.setChecked(checkmap.get(position));
			holder.checkBox.setTag(position);
			convertView.setTag(holder);

			return convertView;
		}
	}


	/**
	 * Counts the true entries in checkmap; the click handler uses the count to enforce the
	 * three-topic cap.
	 */
	private int getCheckCount(){
		int count=0;
		if(checkmap!=null){
			Iterator<Map.Entry<Integer, Boolean>> iter = checkmap.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<Integer, Boolean> entry = iter.next();
				boolean val = entry.getValue();
				if(val==true){
					count++;
				}
			}
			return count;
		}

		return count;
	}

}
