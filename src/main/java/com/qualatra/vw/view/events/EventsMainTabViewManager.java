/*
 * Shows three event sections in a single ListView: forwarded inbox events, events from the
 * commercial list service, and events from the incoming-events service, in that order. Each
 * section is loaded page by page from NIEventService, or from EventDemoDataManager in demo mode,
 * and results are appended through the set*Data methods. Each append ends with a trailing
 * placeholder row while more items remain. Tapping a placeholder fetches the next page for that
 * section. Tapping a normal row opens EventsDetailActivity with permission extras chosen by the
 * row's section. Each section keeps its own list, last-loaded page and in-flight flag, and the
 * adapter reads all three lists on every layout pass.
 */
package com.qualatra.vw.view.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.events.EventsDetailActivity;
import com.qualatra.vw.activity.events.EventsMainActivity;
import com.qualatra.vw.bo.http.LisViewImageLoader;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.testdata.EventDemoDataManager;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.commercial.list.bean.NIComEventListRequest;
import com.qualatra.vw.business.event.commercial.list.bean.NIComEventListRequestData;
import com.qualatra.vw.business.event.commercial.list.bean.NIComEventListResponse;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIForwardEventInfo;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIGetInboxEventsRequest;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIGetInboxEventsRequestData;
import com.qualatra.vw.business.event.common.inboxlist.bean.NIGetInboxEventsResponse;
import com.qualatra.vw.business.event.common.inboxmarkread.bean.NIInboxMarkReadRequest;
import com.qualatra.vw.business.event.common.inboxmarkread.bean.NIInboxMarkReadRequestData;
import com.qualatra.vw.business.event.common.inboxmarkread.bean.NIInboxMarkReadResponse;
import com.qualatra.vw.business.event.common.incoming.bean.NIGetIncomingEventsRequest;
import com.qualatra.vw.business.event.common.incoming.bean.NIGetIncomingEventsRequestData;
import com.qualatra.vw.business.event.common.incoming.bean.NIGetIncomingEventsResponse;
import com.qualatra.vw.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Owns the inflated tab view, the adapter and the three section lists, so all list changes go
 * through this instance and end with notifyDataSetChanged.
 */
public class EventsMainTabViewManager {
	
	private LinearLayout mTabEventsAllView;
	/**
	 * Second section of the list, filled by getVwEventList; it may end with a VWEVENTMORE
	 * placeholder.
	 */
	private ArrayList<NIEventInfo> mVwArrayList ;
	
	/**
	 * Placeholder event ids; rows carrying one of these ids render as a "show more" row and
	 * trigger a page load instead of opening details.
	 */
	private static final String VWEVENTMORE = "_VwEventMore";
	private static final String INCOMINGEVENTMORE = "_IncomingEventMore";
	private static final String COMEVENTMORE = "_ComEventMore";
	/**
	 * Number of items requested per page for each section.
	 */
	private static final int PAGESIZE = 3;
	
	/**
	 * First section of the list, filled by getIncomingEventList; it is the only section whose read
	 * flag is tracked.
	 */
	private ArrayList<NIForwardEventInfo> mIncomingArrayList;
	/**
	 * Third section of the list, filled by getEventsList.
	 */
	private ArrayList<NIEventInfo> mEventArrayList;
	private Context mContext;
	private LayoutInflater mInflater;
	private MyCustomAdapter event_Adapter;
	private ListView mListView;
	
	/**
	 * Page index of the last successful load per section; it is set only on success, so after a
	 * failed request the next "more" tap asks for the same page again.
	 */
	private int vwPage;
	private int comPage;
	private int incomingPage;
	
	/**
	 * Set when a fetch for that section starts and cleared when its callback finishes, whether it
	 * succeeds or fails; getMore* skips a tap while the flag is set.
	 */
	boolean isGettingIncomingEvent = false;
	boolean isGettingVwEvent = false;
	boolean isGettingComEvent = false;
	
	/**
	 * The lists are created before findViews because attaching the adapter can call getCount,
	 * which reads all three lists.
	 */
	public EventsMainTabViewManager(Context inContext) {
		mContext = inContext;
		mInflater = LayoutInflater.from(mContext);
		mVwArrayList = new ArrayList<NIEventInfo>();
		mIncomingArrayList = new ArrayList<NIForwardEventInfo>();
		mEventArrayList = new ArrayList<NIEventInfo>();
		findViews();
	}


	// A trailing placeholder item with a "more" id marks that further pages can be loaded.
	public void setVwData(ArrayList<NIEventInfo> inDataArrayList,int total){
		// Any old placeholder is removed first, so that after the append it can be re-added as the
		// last element if more items remain.
		if(mVwArrayList == null){
			mVwArrayList = new ArrayList<NIEventInfo>();
		}else{
			if(!mVwArrayList.isEmpty()){
				NIEventInfo tempEvent = mVwArrayList.get(mVwArrayList.size()-1);
				NINaviEvent tempInnerEvent = tempEvent.getEvent();
				if(VWEVENTMORE.equals(tempInnerEvent.getEventId())){
					mVwArrayList.remove(mVwArrayList.size()-1);
				}
			}
		}
		
		if(inDataArrayList !=null){
			// Once the list already holds total items, further data is dropped; in demo mode total
			// equals the data size, so a second demo call adds nothing.
			if (mVwArrayList.size() < total) {
				
				mVwArrayList.addAll(inDataArrayList);
			}
			// Example with total 7 and pages of 3: the first call gives 3 items plus a
			// placeholder; the second removes the placeholder and gives 6 plus a placeholder; the
			// third gives 7 and no placeholder. A null input removes the placeholder and adds
			// nothing.
			if (mVwArrayList.size() < total) {
				NIEventInfo tempEventInfo = new NIEventInfo();
				NINaviEvent tempEvent = new NINaviEvent();
				tempEvent.setEventId(VWEVENTMORE);
				tempEventInfo.setEvent(tempEvent);
				
				mVwArrayList.add(tempEventInfo);
			}
		}
		System.out.println("### VwEvent size " + mVwArrayList.size());
		System.out.println("### VwEvent page " + vwPage);
		// The adapter derives its positions from the current list sizes, so it must be told
		// whenever a list changes.
		event_Adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same append-and-placeholder steps as setVwData, applied to the first section with the
	 * INCOMINGEVENTMORE id.
	 */
	public void setIncomingData(ArrayList<NIForwardEventInfo> inDataArrayList,int total){
		if (mIncomingArrayList == null) {
			mIncomingArrayList = new ArrayList<NIForwardEventInfo>();
		}else{
			if(!mIncomingArrayList.isEmpty()){
				NIForwardEventInfo tempEvent = mIncomingArrayList.get(mIncomingArrayList.size()-1);
				NINaviEvent tempInnerEvent = tempEvent.getEvent();
				if(INCOMINGEVENTMORE.equals(tempInnerEvent.getEventId())){
					mIncomingArrayList.remove(mIncomingArrayList.size()-1);
				}
			}
		}
		
		if(inDataArrayList !=null){
			if (mIncomingArrayList.size() < total) {
				
				mIncomingArrayList.addAll(inDataArrayList);
			}
			if (mIncomingArrayList.size() < total) {
				NIForwardEventInfo tempEventInfo = new NIForwardEventInfo();
				NINaviEvent tempEvent = new NINaviEvent();
				tempEvent.setEventId(INCOMINGEVENTMORE);
				tempEventInfo.setEvent(tempEvent);
				
				mIncomingArrayList.add(tempEventInfo);
			}
		}
		
		System.out.println("### Incoming size " + mIncomingArrayList.size());
		System.out.println("### Incoming page " + incomingPage);
		event_Adapter.notifyDataSetChanged();
	}
	
	/**
	 * Same append-and-placeholder steps as setVwData, applied to the third section with the
	 * COMEVENTMORE id.
	 */
	public void setEventData(ArrayList<NIEventInfo> inDataArrayList,int total){	
		if (mEventArrayList == null) {
			mEventArrayList = new ArrayList<NIEventInfo>();
		}else{
			if(!mEventArrayList.isEmpty()){
				NIEventInfo tempEvent = mEventArrayList.get(mEventArrayList.size()-1);
				NINaviEvent tempInnerEvent = tempEvent.getEvent();
				if(COMEVENTMORE.equals(tempInnerEvent.getEventId())){
					mEventArrayList.remove(mEventArrayList.size()-1);
				}
			}
		}
		
		if(inDataArrayList !=null){
			if (mEventArrayList.size() < total) {
				mEventArrayList.addAll(inDataArrayList);
			}
			if (mEventArrayList.size() < total) {
				NIEventInfo tempEventInfo = new NIEventInfo();
				NINaviEvent tempEvent = new NINaviEvent();
				tempEvent.setEventId(COMEVENTMORE);
				tempEventInfo.setEvent(tempEvent);
				
				mEventArrayList.add(tempEventInfo);
			}
		}
		System.out.println("### comEvent size " + mEventArrayList.size());
		System.out.println("### comEvent page " + comPage);
		event_Adapter.notifyDataSetChanged();
	}
  
    /**
     * Before returning the view, asks the hosting EventsMainActivity to load its list when
     * NavigateStaticData allows it; with any other context the view is returned without that call.
     */
    public LinearLayout getEventsView() {
    	if(mContext !=null 
    			&& mContext instanceof EventsMainActivity){
    		if(NavigateStaticData.isCanGetComEventList()){
    			((EventsMainActivity)mContext).getComEventLists();
    		}
    	}
		return mTabEventsAllView;
	}

	/**
	 * Inflates the tab layout, applies the typeface to it, and wires the adapter, the row click
	 * handler and the scroll listener to the ListView.
	 */
	private void findViews(){
		mTabEventsAllView = (LinearLayout)mInflater.inflate(R.layout.events_main_tab_events_ll,null);
		TypefaceManager.getInstance().setTypeface(mTabEventsAllView);
		event_Adapter = new MyCustomAdapter();
        mListView = (ListView)mTabEventsAllView.findViewById(R.id.events_main_tab_events_listview);
		mListView.setAdapter(event_Adapter);
  
		mListView.setOnItemClickListener(new GotoDetail());
		mListView.setDividerHeight(1);
		
		OnScrollListener mScrollListener = new OnScrollListener()
		{

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// During a fling the adapter only reads images from cache; idle or touch scrolling
				// lets it load images normally.
				switch (scrollState)
				{
				case OnScrollListener.SCROLL_STATE_IDLE:
					event_Adapter.setFlagBusy(false);
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					event_Adapter.setFlagBusy(false);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					event_Adapter.setFlagBusy(true);
					break;
				}
                // Redraws visible rows after each state change, so rows drawn cache-only during a
                // fling request their images once the fling ends.
                event_Adapter.notifyDataSetChanged();
			}
		};
		mListView.setOnScrollListener(mScrollListener);
        
	}
	
	/**
	 * Only first-section rows can be unread, because isRead returns true for every other position.
	 * Unread rows send a mark-read request for the given id and, on success, set the local flag to
	 * "1" so the row is no longer bold.
	 */
	private void setDataRead(String info,final int position){
		if (event_Adapter.isRead(position)) {
			return;
		}else{
			NIInboxMarkReadRequest request = new NIInboxMarkReadRequest();
			NIInboxMarkReadRequestData data = new NIInboxMarkReadRequestData();
			ArrayList<String> idList = new ArrayList<String>();
			idList.add(info);
			data.setEventIdList(idList);
			data.setUserId(AppUserManager.getInstance().getVWId());
			request.setData(data);
			
			NIEventService.getInstance().readEventInbox(request, new NetBaseListener() {
				@Override
				public void onCallback(NetBaseResponse response) {
					// A successful transport result alone is not enough; the mark-read response
					// header code must also be 0 before the local flag changes.
					if(response!=null 
							&& response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK
							&& response.getResponse()!=null 
							&& response.getResponse() instanceof NIInboxMarkReadResponse){
						NIInboxMarkReadResponse readResponse = (NIInboxMarkReadResponse)response.getResponse();
						int resCode = readResponse.getHeader().getCode();
						if (resCode == 0) {
							// Indexes the list that is current when the callback runs, using the
							// position captured at tap time.
							mIncomingArrayList.get(position).setReadFlag("1");
							event_Adapter.notifyDataSetChanged();
						}
					}
					
				}
			});
		}
	}
	
	/**
	 * Maps a flat list position to its section and adds permission extras. First-section rows get
	 * all three actions, isVwEvent false and their forwardId, and are marked read. Second-section
	 * rows get all three actions with isVwEvent true. Third-section rows cannot accept. Positions
	 * past the end return the intent unchanged.
	 */
	public Intent getActionPermission(int position , Intent aIntent){
		if(position < mIncomingArrayList.size() + mVwArrayList.size() + mEventArrayList.size()){
			if(position < mIncomingArrayList.size()){
				aIntent.putExtra("isCanDecline", true);
				aIntent.putExtra("isCanAccept", true);
				aIntent.putExtra("isCanIgonre", true);
				aIntent.putExtra("isVwEvent", false);
				aIntent.putExtra("forwardId", mIncomingArrayList.get(position).getForwardId());
				setDataRead(mIncomingArrayList.get(position).getForwardId(), position);
			}else if(position >= mIncomingArrayList.size()
					&& position - mIncomingArrayList.size() < mVwArrayList.size()){
				// Second section: decline, accept and ignore are all allowed.
				aIntent.putExtra("isCanDecline", true);
				aIntent.putExtra("isCanAccept", true);
				aIntent.putExtra("isCanIgonre", true);
				aIntent.putExtra("isVwEvent", true);
			}else if(position >= mVwArrayList.size()
					&& position - mIncomingArrayList.size() - mVwArrayList.size()< mEventArrayList.size()){
				// Third section: accept is disabled, while decline and ignore stay allowed.
				aIntent.putExtra("isCanDecline", true);
				aIntent.putExtra("isCanAccept", false);
				aIntent.putExtra("isCanIgonre", true);
				aIntent.putExtra("isVwEvent", true);
			}
		}
		
		return aIntent;
	}
	
	/**
	 * Loads one page of the first section. In demo mode the data is applied at once; otherwise the
	 * inbox request runs and its callback applies the result.
	 */
	public void getIncomingEventList(final int page) {
		isGettingIncomingEvent = true;
		// Demo data is passed with its own size as total, so no placeholder is added.
		if (MainMenuActivity.isDemoMode()) {
			ArrayList<NIForwardEventInfo> inDataArrayList = EventDemoDataManager.getInstance(mContext).getIncomingComDemoEvent();
			setIncomingData(inDataArrayList,inDataArrayList.size());
			isGettingIncomingEvent = false;
		}else{
			UUID.randomUUID().toString();
			final NIGetInboxEventsRequest getInboxEventsRequest = new NIGetInboxEventsRequest();
			NIGetInboxEventsRequestData data = new NIGetInboxEventsRequestData();
			// Fixed request values passed as strings; page and PAGESIZE select which slice of the
			// server list comes back.
			data.setSortType("2");
			data.setExpire("1");
			data.setEventType("1");
			data.setLazyLoad("1");
			data.setPage(page);
			data.setSize(PAGESIZE);
			data.setUserId(AppUserManager.getInstance().getVWId());
			getInboxEventsRequest.setData(data);
			
			
			NIEventService.getInstance().getInboxEvents(getInboxEventsRequest, new NetBaseListener() {
				@Override
				public void onPreExecute() {
					super.onPreExecute();
				}
				@Override
				public void onCallback(NetBaseResponse response) {
					if(response!=null 
							&& response.getResponse()!=null 
							&& response.getResponse() instanceof NIGetInboxEventsResponse){
						
						NIGetInboxEventsResponse inboxResponse = (NIGetInboxEventsResponse) response.getResponse();
						int code = inboxResponse.getHeader().getCode();
						if (code == 0) {
							// A page 0 load counts as a refresh: the old list is replaced only
							// after a successful response, so it stays visible while the request
							// is in flight.
							if (page == 0) {
								clearIncomingEventData();
							}
							incomingPage = page;
							setIncomingData((ArrayList<NIForwardEventInfo>) inboxResponse.getData().getEventList(),inboxResponse.getData().getTotal());	
							isGettingIncomingEvent = false;
							return;
						}
					}
					
					((EventsMainActivity)mContext).showGetIncomingEventListError();
					// Reached when the response is null, of the wrong type, or has a non-zero
					// header code; the activity shows an error, and the flag is cleared so a later
					// tap can retry.
					isGettingIncomingEvent = false;
				}
			});	

		}
	
	}
	
	/**
	 * Loads one page of the second section through the commercial event list service, with the
	 * same refresh, page and error handling as getIncomingEventList.
	 */
	public void getVwEventList(final int page) {
		isGettingVwEvent = true;
		if (MainMenuActivity.isDemoMode()) {
			ArrayList<NIEventInfo> dataArrayList = EventDemoDataManager.getInstance(mContext).getVwDemoEvent();
			setVwData(dataArrayList,dataArrayList.size());
			isGettingVwEvent = false;
		}else{
			UUID.randomUUID().toString();
			NIComEventListRequest request = new NIComEventListRequest();
			NIComEventListRequestData data = new NIComEventListRequestData();
			data.setUserId(AppUserManager.getInstance().getVWId());
			data.setSortType("2");
			data.setExpire("1");
			data.setLazyLoad("1");
			data.setPage(page);
			data.setSize(PAGESIZE);
			request.setData(data);
			
			NIEventService.getInstance().getCommercialEventList(request, new NetBaseListener() {
				@Override
				public void onPreExecute() {
					super.onPreExecute();
				}
				@Override
				public void onCallback(NetBaseResponse response) {
					if(response!=null 
							&& response.getResponse()!=null 
							&& response.getResponse() instanceof NIComEventListResponse){
						NIComEventListResponse comResponse = (NIComEventListResponse) response.getResponse();
						int resultCode = comResponse.getHeader().getCode();
						if(resultCode == 0){
							if (page == 0) {
								clearVwEventData();
							}
							vwPage = page;
							setVwData((ArrayList<NIEventInfo>) comResponse.getData().getEventList(),comResponse.getData().getTotal());	
							isGettingVwEvent = false;
							return;
						}
					}
					
					((EventsMainActivity)mContext).showGetVwEventListError();
					isGettingVwEvent = false;
					
				}
			});			
		}
		
	}
	
	/**
	 * Loads one page of the third section through the incoming-events service; unlike the other
	 * two fetches, it sends sort type "6".
	 */
	public void getEventsList(final int page){
		isGettingComEvent = true;
		if (MainMenuActivity.isDemoMode()) {
			ArrayList<NIEventInfo> dataArrayList = EventDemoDataManager.getInstance(mContext).getComDemoEvent();
			setEventData(dataArrayList,dataArrayList.size());
			isGettingComEvent = false;
		}else{
			UUID.randomUUID().toString();
			NIGetIncomingEventsRequest incomingEventsRequest = new NIGetIncomingEventsRequest();
			NIGetIncomingEventsRequestData data = new NIGetIncomingEventsRequestData();
			data.setExpire("1");
			data.setEventType("1");
			data.setLazyLoad("1");
			data.setPage(page);
			data.setSize(PAGESIZE);
			data.setSortType("6");
			data.setUserId(AppUserManager.getInstance().getVWId());
			incomingEventsRequest.setData(data);
			
			NIEventService.getInstance().getIncomingEvents(incomingEventsRequest, new NetBaseListener() {
				@Override
				public void onPreExecute() {
					super.onPreExecute();
				}
				@Override
				public void onCallback(NetBaseResponse response) {
					if(response!=null 
							&& response.getResponse()!=null 
							&& response.getResponse() instanceof NIGetIncomingEventsResponse){
						
						NIGetIncomingEventsResponse incomingResponse = (NIGetIncomingEventsResponse) response.getResponse();
						int resultCode = incomingResponse.getHeader().getCode();
						if(resultCode == 0){
							if (page == 0) {
								clearComEventData();
							}
							comPage = page;
							setEventData((ArrayList<NIEventInfo>) incomingResponse.getData().getEventList(),incomingResponse.getData().getTotal());
							isGettingComEvent = false;
							return;
						}
					}
			
					((EventsMainActivity)mContext).showGetComEventListError();
					isGettingComEvent = false;
					
				}
			});
				
		}
		
	}
	
	/**
	 * Requests the page after the last successful one, unless a load for this section is still in
	 * flight.
	 */
	private void getMoreVwEvent(){
		if ( isGettingVwEvent ) {
			return;
		}
		getVwEventList(vwPage + 1);
	}
	
	private void getMoreIncomingEvent(){
		if ( isGettingIncomingEvent ) {
			return;
		}
		getIncomingEventList(incomingPage + 1);
	}
	
	private void getMoreComEvent(){
		if ( isGettingComEvent ) {
			return;
		}
		getEventsList(comPage + 1);
	}
	
	/**
	 * Replaces the list instead of clearing it in place and resets the page, so the next append
	 * starts from an empty section.
	 */
	private void clearVwEventData(){
		vwPage = 0;
		mVwArrayList = new ArrayList<NIEventInfo>();
	}
	private void clearComEventData(){
		comPage = 0;
		mEventArrayList = new ArrayList<NIEventInfo>();
	}
	private void clearIncomingEventData(){
		incomingPage = 0;
		mIncomingArrayList = new ArrayList<NIForwardEventInfo>();
	}
	
	/**
	 * Routes a tap either to a next-page load for the tapped placeholder's section or to the
	 * detail screen for a real event.
	 */
	private class GotoDetail implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			Intent aIntent = new Intent();
			NINaviEvent info = event_Adapter.getEvent( position);
			
			// The placeholder ids are compared case-insensitively, matching the checks in getView.
			if(info !=null && VWEVENTMORE.equalsIgnoreCase(info.getEventId())){
				getMoreVwEvent();
			}else if(info !=null && INCOMINGEVENTMORE.equalsIgnoreCase(info.getEventId())){
				getMoreIncomingEvent();
			}else if(info !=null && COMEVENTMORE.equalsIgnoreCase(info.getEventId())){
				getMoreComEvent();
			}else{
				// The tapped event and a fixed "Com" type go into the intent before
				// getActionPermission adds the section-specific extras.
				aIntent.putExtra("NINaviEvent", info);
				aIntent.putExtra("EventType", "Com");

				aIntent = getActionPermission(position, aIntent);
				
				// The context must be an Activity here; the result returns with
				// REQUEST_CODE_EVENTS_COM_DETAIL.
				aIntent.setClass(mContext, EventsDetailActivity.class);
				((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_COM_DETAIL);
			}
		}
		
	}
	
	/**
	 * Presents the three lists as one flat sequence and draws a section header on the first row of
	 * each non-empty section.
	 */
	private class MyCustomAdapter extends BaseAdapter{
		private LisViewImageLoader imageTask;
		/**
		 * True while the list is flinging; getView then reads images from cache only.
		 */
		private boolean mBusy = false;
		public MyCustomAdapter()
		{
		    this.imageTask = LisViewImageLoader.getInstance(); 
		}
		public void setFlagBusy(boolean busy)
		{
			this.mBusy = busy;
		}
		
		@Override
		public int getCount() {
			// Placeholder rows are counted, because each one is an element of its list.
			return mIncomingArrayList.size() + mVwArrayList.size() + mEventArrayList.size();
		}

		/**
		 * The item is the event id at that position, or null when the position has no event.
		 */
		@Override
		public String getItem(int position) {
			NINaviEvent event = getEvent(position);
			return event == null ? null : event.getEventId();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Example with 2 incoming, 4 second-section and 3 third-section items: position 5 gives
		 * 5-2=3, which is second-section index 3; position 7 gives 7-2-4=1, which is third-section
		 * index 1. A position at or beyond 9 returns null.
		 */
		public NINaviEvent getEvent(int position){
			NINaviEvent event = null;
			if (position < mIncomingArrayList.size() + mVwArrayList.size() + mEventArrayList.size()) {
				if (position  < mIncomingArrayList.size()) {
					event = mIncomingArrayList.get(position).getEvent();
				}else if(position >= mIncomingArrayList.size() && 
						position - mIncomingArrayList.size() < mVwArrayList.size() ){
					event = mVwArrayList.get(position - mIncomingArrayList.size()).getEvent();
				}else if(position >= mVwArrayList.size()
						&& position - mIncomingArrayList.size() - mVwArrayList.size()< mEventArrayList.size()){
					event = mEventArrayList.get(position - mIncomingArrayList.size() - mVwArrayList.size()).getEvent();
				}
			}
			return event;
		}
		
		/**
		 * The header methods return the first flat position of a section, or -1 when that section
		 * is empty, so an empty section never gets a header.
		 */
		public int getIncomingTitle(){
			int position = -1;
			if (mIncomingArrayList.size() > 0) {
				position = 0;
			}
			
			return position;
		}
		
		public int getVwEventTitle(){
			int position = -1;
			if (mVwArrayList.size() > 0) {
				position = mIncomingArrayList.size() ;
			}
			return position;
		}
		
		public int getEventitle(){
			int position = -1;
			if (mEventArrayList.size() > 0 ) {
				position = mIncomingArrayList.size() + mVwArrayList.size() ;
			}
			return position;
		}
		
		
		/**
		 * Only first-section items with read flag "0" count as unread; every other position reads
		 * as read.
		 */
		public boolean isRead(int position){
			if (position < mIncomingArrayList.size()) {
				return !"0".equals(mIncomingArrayList.get(position).getReadFlag());
			}else{
				return true;
			}
		}
		
		/**
		 * Placeholder rows get a fresh "show more" layout with no tag; normal rows reuse a tagged
		 * convertView, or inflate one and bind its holder.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final NINaviEvent event = getEvent(position);
			
			if (event !=null) {
				// The placeholder view is returned before setTag, so it carries no tag and the
				// check below never reuses it as a normal row.
				if(VWEVENTMORE.equalsIgnoreCase(event.getEventId())){
					convertView = mInflater.inflate(R.layout.event_item_showmore, null);
					return convertView;
				}
				else if (INCOMINGEVENTMORE.equalsIgnoreCase(event.getEventId())) {
					convertView = mInflater.inflate(R.layout.event_item_showmore, null);
					return convertView;
				}
				else if (COMEVENTMORE.equalsIgnoreCase(event.getEventId())) {
					convertView = mInflater.inflate(R.layout.event_item_showmore, null);
					return convertView;
				}
			}
				
			ViewHolderforMyPoi holder = null;
			
			// A null tag means the recycled view is a placeholder row, or there is no view to
			// reuse, so a full item layout is inflated.
			if (null != convertView && convertView.getTag() != null) {
				holder = (ViewHolderforMyPoi) convertView.getTag();
			}else{
				holder = new ViewHolderforMyPoi();
				convertView = mInflater.inflate(R.layout.events_main_listitem, null);
				
				TypefaceManager.getInstance().setTypeface(convertView);
				
				holder.eventIcon = (ImageView)convertView.findViewById(R.id.events_main_listitem_eventic_iv);
				holder.timeText = (TextView)convertView.findViewById(R.id.events_main_listitem_time_tv);
				holder.NameText = (TextView)convertView.findViewById(R.id.events_main_listitem_name_tv);
				holder.AddressText = (TextView)convertView.findViewById(R.id.events_main_listitem_address_tv);
				holder.arrowIcon = (ImageView)convertView.findViewById(R.id.events_main_listitem_arrow_img_iv);
				holder.distenceText = (TextView)convertView.findViewById(R.id.events_main_listitem_distence_tv);
				holder.hideTitleView = (LinearLayout)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_ll);
				holder.hideTitleTextView = (TextView)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_tv);
			}
			
			// Recycled rows may have shown a header, so every branch sets the visibility
			// explicitly; the GONE branch hides a leftover header.
			if (position == getIncomingTitle()) {
				holder.hideTitleView.setVisibility(View.VISIBLE);
				holder.hideTitleTextView.setText(mContext.getResources().getText(R.string.txt_cnt_events_6));
			}
			else if(position == getEventitle()){
				holder.hideTitleView.setVisibility(View.VISIBLE);
				holder.hideTitleTextView.setText("Events");
			}
			else if (position == getVwEventTitle()) {
				holder.hideTitleView.setVisibility(View.VISIBLE);
				holder.hideTitleTextView.setText(mContext.getResources().getText(R.string.txt_cnt_events_5));
			}else{
				holder.hideTitleView.setVisibility(View.GONE);
			}
			
			// The icon is tagged with its position and cleared, so a recycled row never shows
			// another row's image while its own image loads.
			holder.eventIcon.setTag(position);
			holder.eventIcon.setImageBitmap(null);
			if(event !=null){
				if (event.getEventImg() !=null) {
					String imgIdString =  event.getEventImg();
				    // When busy, the row keeps the blank icon unless the image is already cached.
				    if(mBusy){
				    	Bitmap bitmap = imageTask.loadImageFromCache(position, imgIdString);
				    	if (bitmap !=null) {
				    		holder.eventIcon.setImageBitmap(bitmap);
						}
				    }else{
				    	Bitmap bitmap = imageTask.loadImage(position, imgIdString,  
								new LisViewImageLoader.ImageCallback() {
							
							@Override
							public void imageLoaded(Bitmap image, int id) {
								if(image != null){
									// The loader reports the position it was given; looking up the
									// view by that tag finds nothing if the row has since been
									// recycled for another position.
									ImageView eventIcon = (ImageView)mListView.findViewWithTag(id);
									if(eventIcon != null){
										eventIcon.setImageBitmap(image);
									}
								}
							}
						});
				    	if (bitmap !=null) {
				    		holder.eventIcon.setImageBitmap(bitmap);
						}
				    }
				}
			    
				
				holder.NameText.setText(event.getName());

				// Unread rows draw the name in fake bold; read rows reset the bold flag, because
				// recycled rows keep the paint setting.
				if(!isRead(position)){
		    		holder.NameText.getPaint().setFakeBoldText(true);
		    	}else{
		    		holder.NameText.getPaint().setFakeBoldText(false);
		    	}

				// If the start time cannot be parsed, the time field is blanked rather than left
				// with a recycled value.
				try {
					holder.timeText.setText(TimeUtils.getTimeStringForEventList(mContext, CommonUtils.getDateToString(event.getStartTime())));
				} catch (ParseException e) {
					e.printStackTrace();
					holder.timeText.setText("");
				}
				// Direction arrow and distance are computed from the event's coordinates, passed
				// as strings; without a POI all three fields are cleared.
				if(event.getPoi() !=null){
					holder.AddressText.setText(event.getPoi().getAddress());
			
					holder.arrowIcon.setImageResource(NavigateStaticData.getInstance(mContext)
											.getPoiDirectionRES_OfCDP(event.getPoi().getLon()+"", event.getPoi().getLat()+""));
					holder.distenceText.setText(NavigateStaticData.getInstance(mContext)
											.getPoiDistance_OfCDP(event.getPoi().getLon()+"", event.getPoi().getLat()+""));
				}else{
					holder.AddressText.setText("");
					holder.arrowIcon.setImageDrawable(null);
					holder.distenceText.setText("");
				}
			}
			
			// The holder is stored on the view so that the next reuse can skip the findViewById
			// calls.
			convertView.setTag(holder);
			return convertView;
		}

		/**
		 * Holds the child views of one normal row, looked up once at inflation.
		 */
		public class ViewHolderforMyPoi{
			public ImageView eventIcon;
			public TextView timeText;
			public TextView NameText;
			public TextView AddressText;
			public ImageView arrowIcon;
			public TextView distenceText;
			public LinearLayout  hideTitleView;
			public TextView hideTitleTextView;
		}
	}
	
	
	
}
