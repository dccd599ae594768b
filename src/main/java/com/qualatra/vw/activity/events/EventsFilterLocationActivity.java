/*
 * Lets the user pick up to three cities for an events filter whose topics arrive in the launching
 * intent, then creates or updates that filter on the server. getData loads the city list from
 * FilterManager and fills a position-to-checked map, pre-checking cities when an existing filter
 * is passed in. Each list tap toggles the map, and refreshTitleText then rebuilds the comma-joined
 * city and topic code and name strings and the title. Done sends an add or update request built
 * from those strings, and isClickingDone blocks repeat taps until a failure, an empty selection or
 * a returned activity result clears it.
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
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.events.FilterManager;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.commercial.citylist.bean.NICityInfo;
import com.qualatra.vw.business.event.commercial.filteradd.bean.NIAddFilterRequest;
import com.qualatra.vw.business.event.commercial.filteradd.bean.NIAddFilterRequestData;
import com.qualatra.vw.business.event.commercial.filteradd.bean.NIAddFilterResponse;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterInfo;
import com.qualatra.vw.business.event.commercial.filterupdate.bean.NIUpdateFilterRequest;
import com.qualatra.vw.business.event.commercial.filterupdate.bean.NIUpdateFilterRequestData;
import com.qualatra.vw.business.event.commercial.filterupdate.bean.NIUpdateFilterResponse;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NITopicInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class EventsFilterLocationActivity extends VWBaseActivity {
	public String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsFilterLocationActivity";

	private Context mContext;
	
	private TextView displayTitleTextView;
	private LayoutInflater mInflater;
	private ListView listView;
	private LinearLayout btnDone;
	private LinearLayout btnCancel;
	
	/**
	 * Keyed by position in mCityDataArrayList; refreshTitleText and getView unbox checkmap.get(i),
	 * so every position must have an entry before either runs.
	 */
	private HashMap<Integer, Boolean> checkmap;
	private ArrayList<NICityInfo> mCityDataArrayList;
	/**
	 * Filled only from the "Topics" extra, and refreshTitleText iterates it without a null check,
	 * so this screen expects that extra.
	 */
	private ArrayList<NITopicInfo> mTopicDataArrayList;
	private NIFilterInfo updateFilterInfo;
	
	private String displayTitleString;
	/**
	 * These four strings are rebuilt from scratch by refreshTitleText after each change; the code
	 * strings go into the requests and the Done check, and the name strings into the title and
	 * filter name.
	 */
	private String cityNameString ="";
	private String topicsNamesString = "";
	private String cityCodesString ="";
	private String topicsCodesString ="";
	
	/**
	 * Set when an existing filter arrives in the intent; it makes Done send an update instead of
	 * an add.
	 */
	private boolean isUpdate = false;
	/**
	 * Guards Done and Cancel against a second tap while a request is in flight or the activity is
	 * finishing.
	 */
	private boolean isClickingDone = false;

	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mInflater = LayoutInflater.from(mContext);
		setContentView(R.layout.events_filter_location_activity);
		getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_events_5));
		// The action bar is hidden, so the title the user sees is the one refreshTitleText writes
		// into displayTitleTextView.
		getSupportActionBar().hide();
		// Order matters: getData must fill the list and map before setListeners attaches the
		// adapter, and findViews must run before refreshTitleText writes the title.
		getData();
		findViews();
		setVWTypeface();
		setListeners();
		refreshTitleText();
	}
	
	@SuppressWarnings("unchecked")
	private void getData(){
		checkmap = new HashMap<Integer, Boolean>();
		// The city list is loaded only when topics were passed; otherwise it stays null and the
		// list shows no rows.
		if(getIntent().hasExtra("Topics")){
			mTopicDataArrayList = getIntent().getParcelableArrayListExtra("Topics");
			mCityDataArrayList = FilterManager.getInstance().getCityList();
			if(mCityDataArrayList != null){
				for(int i=0; i< mCityDataArrayList.size(); i++){
					checkmap.put(i, false);
				}
			}
		}
		
		if(getIntent().hasExtra("updateFilterInfo")){
			updateFilterInfo = getIntent().getParcelableExtra("updateFilterInfo");
			if(updateFilterInfo != null){
				isUpdate = true;
				if(mCityDataArrayList != null){
					// pre-select the cities of the filter being edited
					for(int i=0; i< mCityDataArrayList.size(); i++){
						// A city counts as selected when its code occurs as a whole comma-separated
						// entry in the edited filter's city code string.
						if(("," + updateFilterInfo.getCityCode() + ",").indexOf("," + mCityDataArrayList.get(i).getCityCode() + ",")>=0){
							// For example, filter code 10,23 becomes ,10,23,; city code 23 matches
							// as ,23, while city code 2 does not, because ,2, is not a substring.
							checkmap.put(i, true);
						}else{
							checkmap.put(i, false);
						}

					}

				}
			}
		}

	}


	private void findViews() {
		listView = (ListView) findViewById(R.id.events_citys_filter_listview);
		btnDone = (LinearLayout) findViewById(R.id.events_filter_location_done_ll);
		btnCancel = (LinearLayout) findViewById(R.id.events_filter_location_cancel_ll);
		displayTitleTextView = (TextView) findViewById(R.id.events_filter_location_title_tv);
	}
	
	private void setListeners(){
		listView.setAdapter(new CityAdapter());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The count is taken before toggling, so with three cities checked a tap on an
				// unchecked row changes nothing, while a tap on a checked row still unchecks it.
				int checkcount = getCheckCount();
				// The row's checkbox is updated by hand because it is not clickable; the map holds
				// the real state so recycled rows redraw correctly.
				CheckBox checkBox = (CheckBox) view
						.findViewById(R.id.events_filter_item_checkbox);
				// Guards against taps on positions that never got a map entry.
				if (checkmap.containsKey(position)) {
					Boolean ischeckBoolean = checkmap.get(position);
					// at most three cities can be selected
					if (ischeckBoolean || checkcount < 3) {
						checkBox.setChecked(!ischeckBoolean);
						checkmap.put(position, !ischeckBoolean);
					}
					refreshTitleText();
				}
			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isClickingDone == false) {
					isClickingDone = true;
					// cityCodesString already reflects the current checks, since refreshTitleText
					// runs after every toggle.
					if(!CommonUtils.isEmpty(cityCodesString)){
						if (isUpdate) {
							UpdateFilterReq();
						} else {
							newFilterReq();
						}
					}else{
						Toast.makeText(mContext, "Please choose a city(No txtRes)", Toast.LENGTH_SHORT).show();
						// The guard is released so the user can choose a city and tap Done again.
						isClickingDone = false;
					}
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isClickingDone == false) {
					isClickingDone = true;
					setResult(RESULT_CANCELED);
					((Activity) mContext).finish();
				}
			}
		});
	}
	
	private void newFilterReq() {
		NIAddFilterRequest request = new NIAddFilterRequest();
		NIAddFilterRequestData data = new NIAddFilterRequestData();
		data.setCityCode(cityCodesString);
		data.setTopicCode(topicsCodesString);
		data.setUserId(appUserManager.getVWId());

		if(CommonUtils.isChineseLanguage(mContext)){
			// Chinese names put cities first, joined with 和; otherwise topics come first, so
			// topics A,B and city C give "A,B in C".
			data.setName(cityNameString.replace(",", "和") + " 的 " + topicsNamesString.replace(",", "和"));
		}else{
			data.setName(topicsNamesString + " in " + cityNameString);
		}
		
		request.setData(data);
		
		NIEventService.getInstance().addCommercialFilter(request, new NetBaseListener() {

			String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			public void onCallback(NetBaseResponse response) {
				
				// Only a response wrapping NIAddFilterResponse with header code 0 counts as
				// success; it returns RESULT_OK and finishes, and anything else falls through to
				// release the guard for a retry.
				if(response != null && response.getResponse() != null && response.getResponse() instanceof NIAddFilterResponse) {
					NIAddFilterResponse _response = (NIAddFilterResponse) response.getResponse();
					if(_response.getHeader().getCode() == 0) {
						EventsFilterLocationActivity.this.setResult(RESULT_OK);
						((Activity) mContext).finish();
						return ;
					}
				}
				
				isClickingDone = false;
			}
		});
		
	}
	
	private void UpdateFilterReq(){
		NIUpdateFilterRequest request = new NIUpdateFilterRequest();
		NIUpdateFilterRequestData data = new NIUpdateFilterRequestData();
		data.setCityCode(cityCodesString);
		data.setTopicCode(topicsCodesString);
		// The update request carries the edited filter's id; the city, topic, user and name fields
		// are built as in newFilterReq.
		data.setFilterId(updateFilterInfo.getFilterId());
		data.setUserId(appUserManager.getVWId());
		
		if(CommonUtils.isChineseLanguage(mContext)){
			data.setName(cityNameString.replace(",", "和") + " 的 " + topicsNamesString.replace(",", "和"));
		}else{
			data.setName(topicsNamesString + " in " + cityNameString);
		}
		
		request.setData(data);
		
		NIEventService.getInstance().updateCommercialFilter(request, new NetBaseListener() {

			String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			public void onCallback(NetBaseResponse response) {
				
				if(response != null && response.getResponse() != null && response.getResponse() instanceof NIUpdateFilterResponse) {
					NIUpdateFilterResponse _response = (NIUpdateFilterResponse) response.getResponse();
					// As in the add case, only header code 0 finishes with RESULT_OK; any other
					// outcome re-enables Done.
					if(_response.getHeader().getCode() == 0) {
						EventsFilterLocationActivity.this.setResult(RESULT_OK);
						((Activity) mContext).finish();
						return ;
					}
				}
				
				isClickingDone = false;
			}
		});
	}

	private void refreshTitleText() {
		// Reset first so the strings are rebuilt from the current checks rather than appended to
		// the previous ones.
		cityCodesString = "";
		cityNameString ="";
		topicsNamesString = "";
		topicsCodesString ="";

		ArrayList<NICityInfo> resultCityList = new ArrayList<NICityInfo>();
		if (mCityDataArrayList != null) {
			for (int i = 0; i < mCityDataArrayList.size(); i++) {
				if (checkmap.get(i)) {
					resultCityList.add(mCityDataArrayList.get(i));
				}
			}
		}
		
		// Each entry gets a leading comma that is stripped below: checked city codes 5 and 9 give
		// ",5,9" and then "5,9"; with no city checked the string stays empty, which Done rejects.
		for(int i =0; i< resultCityList.size(); i++){
			cityCodesString = cityCodesString + "," + resultCityList.get(i).getCityCode();
			cityNameString = cityNameString + "," + resultCityList.get(i).getCityName();
		}
		// Names are trimmed in the same step because they gain a leading comma exactly when the
		// codes do.
		if(cityCodesString.startsWith(",")){
			cityCodesString = cityCodesString.substring(1);
			cityNameString = cityNameString.substring(1);
		}
		
		// Every passed topic is included; only cities are selectable on this screen.
		for(int i =0; i< mTopicDataArrayList.size(); i++){
			topicsCodesString = topicsCodesString + "," + mTopicDataArrayList.get(i).getTopicCode();
			topicsNamesString = topicsNamesString + "," + mTopicDataArrayList.get(i).getTopicTitle();
		}
		if(topicsCodesString.startsWith(",")){
			topicsCodesString = topicsCodesString.substring(1);
			topicsNamesString = topicsNamesString.substring(1);
		}
		
		// The format string takes two arguments, swapped for Chinese so cities come before topics,
		// matching the filter name order.
		String tempString = getTextString(R.string.txt_cnt_events_filter_15);
		if(CommonUtils.isChineseLanguage(mContext)){
			displayTitleString = String.format(tempString, cityNameString, topicsNamesString);			
		}else{
			displayTitleString = String.format(tempString, topicsNamesString, cityNameString);
			
		}
		displayTitleTextView.setText(displayTitleString);

	}

	private class CityAdapter extends BaseAdapter {

		public CityAdapter() {
		}

		@Override
		public int getCount() {
			// A null city list shows as an empty list rather than failing.
			return mCityDataArrayList != null ? mCityDataArrayList.size() : 0;
		}

		@Override
		public String getItem(int position) {
			// Returns only the city name, not the whole city object.
			return mCityDataArrayList.get(position).getCityName();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderforMyPoi holder;
			// New rows get a holder with the two child views; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				holder = new ViewHolderforMyPoi();
				convertView = mInflater.inflate(R.layout.event_filter_new_item, null);
				TypefaceManager.getInstance().setTypeface(convertView);
				holder.NameText = (TextView) convertView
						.findViewById(R.id.events_filter_item_text);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.events_filter_item_checkbox);
				// Made non-clickable so taps reach the list's item click handler, which owns the
				// toggle and the three-city limit.
				holder.checkBox.setClickable(false);
			} else {
				holder = (ViewHolderforMyPoi) convertView.getTag();
			}

			holder.NameText.setText(mCityDataArrayList.get(position)
					.getCityName());
			// The checked state always comes from checkmap, never from the recycled view.
			holder.checkBox.setChecked(checkmap.get(position));
			convertView.setTag(holder);

			return convertView;
		}

		public class ViewHolderforMyPoi {
			public TextView NameText;
			public CheckBox checkBox;
		}
	}

	@Override
	public void onItemClick(NotificationData data) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enables the Done and Cancel buttons whenever a started activity returns.
		isClickingDone = false;
	}
	
	/**
	 * Counts the true values in checkmap, which the tap handler compares with three; returns 0
	 * when the map is null or empty.
	 */
	private int getCheckCount(){
		int count = 0;
		if(checkmap != null){  
	        Iterator<Map.Entry<Integer, Boolean>> iter = checkmap.entrySet().iterator();  
	        while (iter.hasNext()) {  
	                Map.Entry<Integer, Boolean> entry = iter.next();  
	                boolean val = entry.getValue();
	                if(val){
	                	count++;
	                }
	        }  
		}
		return count;
	}

}
