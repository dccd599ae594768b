/*
 * Lets the user tick saved filters and delete them on the server. The list comes in the intent
 * from EventsFilterDefaultActivity, and the adapter keeps one check flag per filter at the same
 * index. The bottom delete bar is active only while at least one flag is set. Tapping it sends the
 * ticked ids for deletion. After a successful delete the list is fetched again and stored in
 * FilterManager, which the default screen rereads when this screen returns. The flags are then
 * reset and the bar disabled.
 */
package com.qualatra.vw.activity.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.events.FilterManager;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.commercial.filterdelete.bean.NIDeleteFilterRequest;
import com.qualatra.vw.business.event.commercial.filterdelete.bean.NIDeleteFilterRequestData;
import com.qualatra.vw.business.event.commercial.filterdelete.bean.NIDeleteFilterResponse;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterInfo;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListRequest;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListRequestData;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListResponse;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 这个是筛选edit页面
 */
public class EventsFilterEditActivity extends VWBaseActivity 
{
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsFilterEditActivity";

	private Context mContext;
	private ListView listView;
	private EditFilterAdapter mAdapter;
	private ArrayList<NIFilterInfo> data;
	private RelativeLayout deleteLayout;
	private ImageView deleteImageView;
	private TextView deleteTextView;
	/**
	 * Starts true so that the first setDeleteDisable call in findViews greys out the bar; both
	 * setters act only when the state changes.
	 */
	boolean isDeleteEnable = true;

	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		mContext = this;
		getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_events_filter_5));
		setContentView(R.layout.events_filter_default_edit_activity);
		getIntentData();
		findViews();
		setVWTypeface();
		
	}

	private void getIntentData(){

		Intent intent = getIntent();
		// Without the extra, data stays null; setData ignores null, so the list shows no rows.
		if(intent.hasExtra(EventsFilterDefaultActivity.FILTER_DATA)){
			data = intent.getParcelableArrayListExtra(EventsFilterDefaultActivity.FILTER_DATA);
		}
		
	}

	/**
	 * initView 
	 */
	private void findViews()
	{
		
		mAdapter = new EditFilterAdapter();
		mAdapter.setData(data);
		listView = (ListView) findViewById(R.id.events_filter_edit_listview);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The tag is the holder that getView attached to the row.
				ViewHolderforFilterEdit mViewHolderforFilterEdit = (ViewHolderforFilterEdit) view.getTag();
				// The box is flipped at once; setToggle flips the stored flag, and the redraw it
				// triggers sets the box from that flag, so the two agree.
				mViewHolderforFilterEdit.checkBox.toggle();
				mAdapter.setToggle(position);
				
				// The bar state follows the ticked count: zero disables it, one or more enables
				// it.
				if(mAdapter.getCurrentCheck() == 0){
					setDeleteDisable();
				}else{
					setDeleteEnable();
				}
								
			}
		});
		
		deleteLayout = (RelativeLayout) findViewById(R.id.events_filter_edit_bottom_layout);
		deleteTextView = (TextView) findViewById(R.id.carinfo_tripinfo_del_tv);
		deleteImageView = (ImageView) findViewById(R.id.carinfo_tripinfo_del_iv);
		setDeleteDisable();
		

	}
	
	private void setDeleteEnable(){
		
		if(!isDeleteEnable){
			
			deleteTextView.setTextColor(getResources().getColor(R.color.white));
			deleteImageView.setImageResource(R.drawable.event_filter_bottom_delete_ic);
			
			// Each change to enabled installs a fresh listener that sends the delete request.
			deleteLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					deleteFilters();
					
				}
			});

			isDeleteEnable = true;
			
		}
		
	}
	
	private void setDeleteDisable(){
		
		if(isDeleteEnable){
			
			deleteTextView.setTextColor(getResources().getColor(R.color.hologray));
			deleteImageView.setImageResource(R.drawable.event_filter_bottom_delete_ic_grayout);

			// A do-nothing listener replaces the delete one, so taps on a disabled bar have no
			// effect.
			deleteLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
			
			isDeleteEnable = false;
		}
		
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result = true;
		switch(item.getItemId())
		{
		   case android.R.id.home:
			   finish();
			  break;
		   default:
			   result = super.onOptionsItemSelected(item);
			  break;
		}
		return result;
	}

	private class EditFilterAdapter extends BaseAdapter {

		/**
		 * Holds one flag per row of mArrayList, at the same index; refreshCheckBox rebuilds it
		 * whenever setData gets a non-null list.
		 */
		private ArrayList<Boolean> checkList = new ArrayList<Boolean>();
		/**
		 * Starts empty so getCount returns 0 before any data is set.
		 */
		private ArrayList<NIFilterInfo> mArrayList = new ArrayList<NIFilterInfo>();

		public EditFilterAdapter() {
		}

		public void setData(ArrayList<NIFilterInfo> data) {

			if (data != null) {
				mArrayList = data;
				refreshCheckBox();
			}

		}

		public void setCheck(int position, boolean check) {

			// Positions beyond the flag list are ignored.
			if (checkList != null && position < checkList.size()) {
				checkList.set(position, check);
				notifyDataSetChanged();
			}

		}

		public void setToggle(int position) {

			// Same bounds rule as setCheck; the redraw puts the flipped flag on screen.
			if (checkList != null && position < checkList.size()) {
				boolean check = checkList.get(position);
				checkList.set(position, !check);
				notifyDataSetChanged();
			}

		}

		private void refreshCheckBox() {

			if (mArrayList != null) {
				
				// A new list of all-false flags sized to the data; three filters give [false,
				// false, false].
				checkList = new ArrayList<Boolean>();

				for (int i = 0; i < mArrayList.size(); i++) {
					checkList.add(false);
				}
				
				notifyDataSetChanged();
				
			}

		}

		/**
		 * Counts the set flags; [true, false, true] gives 2.
		 */
		public int getCurrentCheck() {
			
			int currentCheck = 0;
			if (checkList != null) {
				for (int j = 0; j < checkList.size(); j++) {
					if (checkList.get(j)) {
						currentCheck++;
					}
				}
			}

			return currentCheck;
		}
		
		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int posititon, View v, ViewGroup parent) {
			ViewHolderforFilterEdit holder;
			if(v == null )
			{
				holder = new ViewHolderforFilterEdit();
				v = layoutInflater.inflate(R.layout.events_filter_default_edit_item_ll, null);
				TypefaceManager.getInstance().setTypeface(v);
				holder.checkBox = (CheckBox) v.findViewById(R.id.nevents_filter_edit_item_checkbox);
				holder.filterText = (TextView)v.findViewById(R.id.events_filter_edit_item_text);
			}
			else
			{
				holder = (ViewHolderforFilterEdit)v.getTag();
			}
			
			if(posititon < mArrayList.size()){
				
				String name = buildFilterName(mArrayList.get(posititon).getCityName(), mArrayList.get(posititon).getTopicName()) ;
				holder.filterText.setText(name);
				// Assumes checkList and mArrayList have the same size, which refreshCheckBox sets
				// up.
				holder.checkBox.setChecked(checkList.get(posititon));
			}
			
			v.setTag(holder);
			return v;
		}
		
		/**
		 * 根据情况组装文字列表
		 * 
		 * @param cityName
		 * @param kindName
		 * @return
		 */
		private String buildFilterName(String cityName, String kindName) {
			String nameString;

			// Builds the same label as the default screen: Chinese joins cities and topics with 和,
			// while English keeps the commas.
			if (CommonUtils.isChineseLanguage(mContext)) {
				nameString = cityName.replace(",", "和") + " 的 "
						+ kindName.replace(",", "和");
			} else {
				nameString = kindName + " in " + cityName;
			}
			return nameString;
		}
		
		/**
		 * Maps ticked indexes to filter ids; flags [false, true, true] over ids a, b, c give [b,
		 * c].
		 */
		public ArrayList<String> getDeleteFilters(){
			
			ArrayList<String> deleteList = new ArrayList<String>();
						
			for(int i=0;i<checkList.size();i++){
				
				if(checkList.get(i)){
					
					deleteList.add(mArrayList.get(i).getFilterId());
				}
			}
			
			return deleteList;
		}
		
	}

	public class ViewHolderforFilterEdit {
		public CheckBox checkBox;
		public TextView filterText;
	}
	
	private void deleteFilters(){
		
		// The ticked ids are read when the bar is tapped.
		ArrayList<String> deleteList = mAdapter.getDeleteFilters();
		
		NIDeleteFilterRequestData data = new NIDeleteFilterRequestData();
		NIDeleteFilterRequest request = new NIDeleteFilterRequest();
		
		data.setIdList(deleteList);
		data.setUserId(appUserManager.getVWId());
		request.setData(data);

		NIEventService.getInstance().deleteCommercialFilter(request, new NetBaseListener() {

			String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {
				super.onPreExecute();
				
			}
			
			@Override
			public void onCallback(NetBaseResponse response) {

				if (response != null) {
					if (response.getResponse() != null
							&& (response.getResponse() instanceof NIDeleteFilterResponse)) {

						NIDeleteFilterResponse deleteTripListResponse = (NIDeleteFilterResponse) response
								.getResponse();

						// On a non-zero code nothing changes, and the ticks stay set.
						if (deleteTripListResponse.getHeader().getCode() != 0) {
							return;
						}

						// After a successful delete the whole list is fetched again instead of
						// rows being removed locally.
						getNewFilters();
					}

				}

			}
		});
	}

	private void getNewFilters(){

		NIFilterListRequest request = new NIFilterListRequest();
		NIFilterListRequestData data = new NIFilterListRequestData();
		
		// The language follows the device, the same as getFilter on the default screen.
		if(CommonUtils.isChineseLanguage(mContext)){
			request.getHeader().setI18("zh-cn");
		}
		else{
			request.getHeader().setI18("en-us");
		}
		data.setUserId(appUserManager.getVWId());
		request.setData(data);
		
		NIEventService.getInstance().getCommercialFilterList(request, new NetBaseListener() {

			String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onCallback(NetBaseResponse response) {

				if (response != null) {
					if (response.getResponse() != null
							&& (response.getResponse() instanceof NIFilterListResponse)) {

						NIFilterListResponse filterListResponse = (NIFilterListResponse) response
								.getResponse();
						
						if (filterListResponse.getHeader().getCode() != 0) {
							return;
						}
						
						ArrayList<NIFilterInfo> list = (ArrayList<NIFilterInfo>) filterListResponse.getData().getFilterList();
						
						// Storing the list here is what EventsFilterDefaultActivity rereads when
						// request 607 returns.
						FilterManager.getInstance().setFilterList(list);
						mAdapter.setData(list);
						// If list is null, setData keeps the old rows, and this call still clears
						// their ticks.
						mAdapter.refreshCheckBox();
						// Every tick has just been cleared, so the bar is greyed out again.
						setDeleteDisable();
					}

				}

			}
		});
		
	}
}
