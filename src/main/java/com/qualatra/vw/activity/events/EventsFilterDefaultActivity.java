/*
 * Shows the user's saved event filters as a list and starts the screens that add, change or delete
 * them. The cached list from FilterManager is shown first, and then getFilter replaces it with the
 * server's list. Tapping a row or the new action runs two chained requests: topics, then cities,
 * both stored in FilterManager. Only then is EventsFilterCategoryActivity opened, for a new filter
 * or for the tapped one. The edit action passes the list to EventsFilterEditActivity, and
 * onActivityResult reloads the list once the started screen returns.
 */
package com.qualatra.vw.activity.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.events.FilterManager;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.commercial.citylist.bean.NICityInfo;
import com.qualatra.vw.business.event.commercial.citylist.bean.NIGetCityListRequest;
import com.qualatra.vw.business.event.commercial.citylist.bean.NIGetCityListRequestData;
import com.qualatra.vw.business.event.commercial.citylist.bean.NIGetCityListResponse;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterInfo;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListRequest;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListRequestData;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListResponse;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NIGetTopicListRequest;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NIGetTopicListRequestData;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NIGetTopicListResponse;
import com.qualatra.vw.business.event.commercial.topiclist.bean.NITopicInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 这个是筛选default页面
 */
public class EventsFilterDefaultActivity extends VWBaseActivity 
{
	/**
	 * Value that setActivityName copies into the inherited activityName field.
	 */
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsFilterDefaultActivity";
	/**
	 * Intent extra key for the filter list sent to EventsFilterEditActivity, which reads it back
	 * under this same key.
	 */
	public static String FILTER_DATA = "Default_Filter_data";
	private Context mContext;
	private ListView mListView;
	private DefaultFilterAdapter mAdapter;
	/**
	 * Rows read by DefaultFilterAdapter on every call; getDatas stores the reference FilterManager
	 * returns, and this class makes no copy.
	 */
	private ArrayList<NIFilterInfo> mArrayList;
	/**
	 * Set only in onCreateOptionsMenu by menu position (0 is new, 1 is edit), so
	 * setEditIconDisplay depends on the menu already existing.
	 */
	private MenuItem action_new, action_edit;
	private String mMessageId;
	/**
	 * Blocks repeated taps on the new action while the topic and city requests are running; it is
	 * cleared when either request fails and in onActivityResult.
	 */
	private boolean isClickingNewFilter;
	private TextView mListTitle;
	/**
	 * The tapped row, kept across the two asynchronous requests so goUpdateFilterActivity can pass
	 * it on when they finish.
	 */
	private NIFilterInfo updateFilterInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The context is this activity, which is what makes the later casts to Activity valid.
		mContext = this;
		
		getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_events_filter_5));
		
		setContentView(R.layout.events_filter_default_activity);
		findViews();
		setVWTypeface();
		// Runs before the adapter is created so that getCount never sees a null mArrayList.
		getDatas();
		mAdapter = new DefaultFilterAdapter();
		mListView.setAdapter(mAdapter);
		
		// The cached list is already showing; this asks the server for the current one.
		getFilter();
	}

	
	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	private void findViews()
	{
		mListView = (ListView) findViewById(R.id.events_filter_default_listview);
		
		mListTitle = (TextView) findViewById(R.id.events_filter_default_title);
		mListTitle.setText(getTextString(R.string.txt_cnt_events_filter_5));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Ignores taps at positions the current list no longer holds.
				if (mArrayList != null && mArrayList.size() > position) {
					updateFilterInfo = mArrayList.get(position);
					// false routes the chain to goUpdateFilterActivity rather than to the
					// new-filter screen.
					getTopics(false);
				}

			}
		});
	}

	private void getDatas()
	{
		ArrayList<NIFilterInfo> infos = FilterManager.getInstance().getFilterList();
		// A null list from FilterManager becomes an empty list, so the adapter shows zero rows
		// instead of failing.
		if(infos != null)
		{
			mArrayList = infos;
		}
		else
		{
			mArrayList = new ArrayList<NIFilterInfo>();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.events_filter_default_menu, menu);
		action_new = menu.getItem(0);
		action_edit = menu.getItem(1);
		// Item indexes match the order of entries in the menu resource; reordering that resource
		// swaps new and edit.
		return super.onCreateOptionsMenu(menu);
	}
	
	private void setEditIconDisplay(){
		// The edit action is shown only when at least one filter exists.
		if(mArrayList != null && mArrayList.size() > 0){
			action_edit.setVisible(true);
		}
		else{
			action_edit.setVisible(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean result = true;
		switch(item.getItemId())
		{
		   case android.R.id.home:
			   // Home returns this screen's own result code to the caller instead of RESULT_OK.
			   setResult(CodeInfo.RESULT_CODE_EVENT_COM_FILTER_RETURN);
			   finish();
			  break;
		   case R.id.events_filter_default_action_new:
			   actionNew();
			   break;
		   case R.id.events_filter_default_action_edit:
			   actionEdit();
		   		break;
		   default:
			   result = super.onOptionsItemSelected(item);
			  break;
		}
		return result;
	}
	
	private void actionNew() {
		
		// Only this path sets the flag; a row tap calls getTopics directly, without it.
		if(!isClickingNewFilter){
			isClickingNewFilter = true;
			getTopics(true);
		}

	}
	
	private void actionEdit() {
		
		Intent intent = new Intent();
		// Request code 607 is the value onActivityResult checks to reread the list after editing.
		intent.putParcelableArrayListExtra(FILTER_DATA, mArrayList);
		intent.setClass(mContext, EventsFilterEditActivity.class);
		((Activity) mContext).startActivityForResult(intent, 607);

	}
	
	private void goNewFilterActivity(){
		
		Intent intent = new Intent();
		intent.setClass(mContext, EventsFilterCategoryActivity.class);
		((Activity) mContext).startActivityForResult(intent, CodeInfo.REQUEST_CODE_EVENTS_FILTER_CATEGORY_NEW);
		
	}
	
	private void goUpdateFilterActivity(){
		
		if(updateFilterInfo != null){
			Intent intent = new Intent();
			// The category screen receives the filter to change under the key "NIFilterInfo".
			intent.putExtra("NIFilterInfo", updateFilterInfo);
			intent.setClass(mContext, EventsFilterCategoryActivity.class);
			((Activity) mContext).startActivityForResult(intent, CodeInfo.REQUEST_CODE_EVENTS_FILTER_CATEGORY_UPDATE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onItemClick(NotificationData data) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 
	 * 请求topic列表接口，获取网络数据
	 */
	private void getTopics(final boolean isNew){
		
		NIGetTopicListRequest request = new NIGetTopicListRequest();
		NIGetTopicListRequestData data = new NIGetTopicListRequestData();
		
		// Topics are always requested in zh-cn, whatever the device language; only the first page
		// of up to 200 topics is fetched.
		request.getHeader().setI18("zh-cn");
		data.setPage(0);
		data.setSize(200);
		request.setData(data);

		NIEventService.getInstance().getCommercialTopicList(request, new NetBaseListener() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				
			}
			
			@Override
			public void onCallback(NetBaseResponse response) {

				if (response != null) {
					if (response.getResponse() != null
							&& (response.getResponse() instanceof NIGetTopicListResponse)) {

						NIGetTopicListResponse topicListResponse = (NIGetTopicListResponse) response
								.getResponse();

						// Success needs a header with code 0; every other case falls through and
						// clears the click flag.
						if (topicListResponse.getHeader() != null && 
								topicListResponse.getHeader().getCode() == 0) {
							
							ArrayList<NITopicInfo> list = (ArrayList<NITopicInfo>) topicListResponse.getData().getTopicList();
							
							FilterManager.getInstance().setTopicList(list);
							// Cities are requested only after the topics are stored, so the
							// category screen always finds both lists in FilterManager.
							getCities(isNew);
							return;
						}

					}

				}
				
				// Clearing the flag after a failure lets the user tap new again.
				isClickingNewFilter = false;

			}
		});
	}
	
	/**
	 * 
	 * 请求city列表接口，获取网络数据
	 */
	private void getCities(final boolean isNew){
		
		NIGetCityListRequest request = new NIGetCityListRequest();
		NIGetCityListRequestData data = new NIGetCityListRequestData();
		
		// As with topics, this is a fixed zh-cn request for the first page of up to 200 cities.
		request.getHeader().setI18("zh-cn");
		data.setPage(0);
		data.setSize(200);
		request.setData(data);

		NIEventService.getInstance().getCommercialCityList(request, new NetBaseListener() {

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				
			}
			
			@Override
			public void onCallback(NetBaseResponse response) {

				if (response != null) {
					if (response.getResponse() != null
							&& (response.getResponse() instanceof NIGetCityListResponse)) {

						NIGetCityListResponse cityListResponse = (NIGetCityListResponse) response
								.getResponse();
						
						if (cityListResponse.getHeader() != null && 
								cityListResponse.getHeader().getCode() == 0) {
							
							ArrayList<NICityInfo> list = (ArrayList<NICityInfo>) cityListResponse.getData().getCityList();

							FilterManager.getInstance().setCityList(list);
							
							// isNew, carried from the tap that started the chain, picks which
							// screen to open.
							if(isNew){
								goNewFilterActivity();
							}
							else{
								goUpdateFilterActivity();
							}
							
							return;
						}

					}

				}
				
				isClickingNewFilter = false;
				
			}
		});
	}
	
	private void getFilter(){
		NIFilterListRequest request = new NIFilterListRequest();
		NIFilterListRequestData data = new NIFilterListRequestData();

		// Unlike the topic and city requests, the filter list follows the device language.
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
				super.onPreExecute();
				
			}
			
			@Override
			public void onCallback(NetBaseResponse response) {

				if (response != null) {
					if (response.getResponse() != null
							&& (response.getResponse() instanceof NIFilterListResponse)) {

						NIFilterListResponse filterListResponse = (NIFilterListResponse) response
								.getResponse();
						
						// A non-zero code leaves the shown list and the edit icon unchanged.
						if (filterListResponse.getHeader().getCode() != 0) {
							return;
						}

						NotificationMessage notificationMessage = new NotificationMessage();
						
						ArrayList<NIFilterInfo> list = (ArrayList<NIFilterInfo>) filterListResponse.getData().getFilterList();
						
						FilterManager.getInstance().setFilterList(list);
						// getDatas rereads from FilterManager, so a null list from the server is
						// shown as an empty one.
						getDatas();
						// The edit icon is updated before the redraw, so it hides when the server
						// returns no filters.
						setEditIconDisplay();
						mAdapter.notifyDataSetChanged();
					}

				}

			}
		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any return clears the flag, including cancels, so the new action works again.
		isClickingNewFilter = false;
		// The server list is reloaded only when the category screen returns RESULT_OK, for both
		// new and updated filters.
		if((requestCode == CodeInfo.REQUEST_CODE_EVENTS_FILTER_CATEGORY_NEW || requestCode == CodeInfo.REQUEST_CODE_EVENTS_FILTER_CATEGORY_UPDATE) && resultCode == Activity.RESULT_OK){
			getFilter();
		}
		
		// The edit screen saves its refreshed list in FilterManager after deletions, so rereading
		// it here is enough, whatever the result code.
		if(requestCode == 607){
			mArrayList = FilterManager.getInstance().getFilterList();
			mAdapter.notifyDataSetChanged();
			setEditIconDisplay();
		}
	}

	/**
	 * 根据情况组装文字列表
	 * @param cityName
	 * @param kindName
	 * @return
	 */
	private String buildFilterName(String cityName,String kindName)
	{
		String nameString;
		// Example: city "A,B" and topic "X" give "A和B 的 X" in Chinese but "X in A,B" in English,
		// where commas are kept.
		if(CommonUtils.isChineseLanguage(mContext))
		{
			nameString = cityName.replace(",", "和") + " 的 " + kindName.replace(",", "和");
		}
		else
		{
			nameString = kindName + " in " +cityName;
		}		
		return nameString;
	}

	
	
	/**
	 * Reads the activity's mArrayList on each call, so when that field is replaced, a
	 * notifyDataSetChanged call shows the new list.
	 */
	private class DefaultFilterAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the filter at that position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int posititon, View v, ViewGroup parent) {
			ViewHolderforFilterDefault holder;
			if(v == null )
			{
				holder = new ViewHolderforFilterDefault();
				v = layoutInflater.inflate(R.layout.events_filter_default_item_ll, null);
				TypefaceManager.getInstance().setTypeface(v);
				holder.filterText = (TextView)v.findViewById(R.id.events_filter_default_item_text);
			}
			else
			{
				// A recycled row carries the holder stored by the setTag call below.
				holder = (ViewHolderforFilterDefault)v.getTag();
			}
			
			// Rows past the end of the list keep their old text.
			if(posititon < mArrayList.size())
			{
				String name = buildFilterName(mArrayList.get(posititon).getCityName(),mArrayList.get(posititon).getTopicName()) ;
				holder.filterText.setText(name);
				
			}
			
			// Tagging both new and recycled rows keeps the holder attached for the next reuse.
			v.setTag(holder);
			return v;
		}
		
		public class ViewHolderforFilterDefault
		{
			public TextView filterText;
		}
	}
}
