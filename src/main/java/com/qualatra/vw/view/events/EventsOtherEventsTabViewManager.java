/*
 * Builds and runs the "other events" tab. It holds one inflated layout with a shared map view and
 * a single list that joins three paged sections in this order: inbox entries (incoming), the
 * user's own events, and events from friends. Each section is fetched PAGESIZE items at a time
 * through NIEventService, or from demo data. Its setter appends the page and, while fewer entries
 * than the server total are held, adds a sentinel entry whose event id is one of the three *_MORE
 * constants. The adapter, getEvent, getActionPermission and the click handler all map a list
 * position onto the three lists by offset. Tapping a sentinel loads that section's next page, and
 * tapping any other row opens the detail activity. The class also listens for location updates so
 * the map's current-position marker moves with the GPS.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.events.EventsMainActivity;
import com.qualatra.vw.activity.events.EventsOtherDetailActivity;
import com.qualatra.vw.bo.http.LisViewImageLoader;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.testdata.EventDemoDataManager;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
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
import com.qualatra.vw.business.event.common.myevents.bean.NIGetMyEventsRequest;
import com.qualatra.vw.business.event.common.myevents.bean.NIGetMyEventsRequestData;
import com.qualatra.vw.business.event.common.myevents.bean.NIGetMyEventsResponse;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NILocationInfo;
import com.qualatra.vw.common.NILocationListener;
import com.qualatra.vw.common.NILocationManager;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.map.MapSaver;
import com.qualatra.vw.map.SdkMapManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.UUID;

public class EventsOtherEventsTabViewManager implements NILocationListener{

	private LinearLayout mTabOtherEventAllView;
	/**
	 * Each call also asks the hosting EventsMainActivity to refetch its private event lists, but
	 * only when the context is that activity and NavigateStaticData allows it. So requesting the
	 * view has a side effect every time.
	 */
	public LinearLayout getOtherEventView(){
		if(mContext!=null&&mContext instanceof EventsMainActivity&&NavigateStaticData.isCanGetPriEventList()){
			((EventsMainActivity)mContext).getPriEventLists();
		}
		return mTabOtherEventAllView;
	}

	private ListView mListView;
	private LayoutInflater mInflater;
	private FrameLayout eventOtherMapFrameLayout;
	private LinearLayout eventOtherMapButtonLayout;
	
	/**
	 * Shared image loader; getView reads from its cache while the list flings and loads
	 * asynchronously otherwise.
	 */
	private LisViewImageLoader imageTask;
	private SdkMapManager sdkMapManager;
	private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
	private Context mContext;
    /**
     * Singleton location manager; the constructor sets this object as its listener, so
     * onReceiveLocation drives the map marker.
     */
    public NILocationManager locationManager;
    /**
     * Page size sent with every request for all three sections; it is also the step between the
     * pages that the "more" rows ask for.
     */
    private static final int PAGESIZE=3;
    /**
     * Sentinel event ids. A list entry whose event id equals one of these is the "show more" row
     * for its section, not a real event, and it counts in every position calculation.
     */
    private static final String INCOMINGEVENTMORE="_OtherIncomingEventMore";
    private static final String MYEVENTMORE="_OtherMyEventMore";
    private static final String FROMFRIENDEVENTMORE="_OtherFreomFriendEventMore";
    
    /**
     * Last page loaded successfully for each section. The "more" rows request this plus one, and
     * the clear methods reset it to zero.
     */
    private int incomingPage;
    private int myPage;
    private int fromfriendPage;
    /**
     * The three backing lists. Their sizes, taken in this order, decide which section a list
     * position falls into, and each list may end with its section's sentinel.
     */
    private ArrayList<NIForwardEventInfo> incomingEventArrayList;
    private ArrayList<NIEventInfo> myEventArrayList;
    private ArrayList<NIEventInfo> fromFriendsEventArrayList;
    
    OtherEventAdapter otherAdapter;
    
	/**
	 * Order matters here. The lists and adapter must exist before findViews, which attaches the
	 * adapter, and the adapter counts all three lists. initBitmap needs the frame and buttons
	 * found by findViews. The location manager starts last because onReceiveLocation uses
	 * sdkMapManager, which initBitmap sets.
	 */
	public EventsOtherEventsTabViewManager(Context inContext) {
		mContext = inContext;
		imageTask=LisViewImageLoader.getInstance();
		mInflater = LayoutInflater.from(mContext);
		incomingEventArrayList=new ArrayList<NIForwardEventInfo>();
		myEventArrayList=new ArrayList<NIEventInfo>();
		fromFriendsEventArrayList=new ArrayList<NIEventInfo>();
		otherAdapter=new OtherEventAdapter();
		findViews();
		initBitmap();
		setListeners();
		locationManager = NILocationManager.getInstance();
		locationManager.init(mContext);
		locationManager.setNiLocationListener(this);
		locationManager.start();
	}

	/**
	 * Tracks whether the map frame is expanded, so closeMap and showMap run the collapse or expand
	 * animation only when the state actually changes.
	 */
	public boolean isMapShowing=true;
	private MapSaver mapSaver;

	/**
	 * A child count of one means the frame holds only its own child from the layout and not the
	 * map view. The map is then attached again, which also re-centres it and re-binds the zoom
	 * buttons.
	 */
	public void resetMap() {
		if(eventOtherMapFrameLayout.getChildCount()==1)
			initBitmap();
	}

	private void findViews() {
		mapSaver = new MapSaver();
		mTabOtherEventAllView = (LinearLayout) mInflater.inflate(R.layout.events_main_tab_other_ll, null);
		TypefaceManager.getInstance().setTypeface(mTabOtherEventAllView);
		mListView=(ListView)mTabOtherEventAllView.findViewById(R.id.events_tab_other_list_lv);
		// The adapter is attached before any data arrives; all three lists start empty, so the
		// list shows no rows until a setter runs.
		mListView.setAdapter(otherAdapter);
		mListView.setOnItemClickListener(new GotoDetail());
		eventOtherMapFrameLayout = (FrameLayout) mTabOtherEventAllView.findViewById(R.id.events_tab_other_map_fl);
		eventOtherMapButtonLayout = (LinearLayout) mTabOtherEventAllView.findViewById(R.id.events_tab_other_map_button_ll);
		zoomInButton = (ImageButton) mTabOtherEventAllView.findViewById(R.id.events_tab_other_map_button_zoomin);
		zoomOutButton = (ImageButton) mTabOtherEventAllView.findViewById(R.id.events_tab_other_map_button_zoomout);
		// While the list flings, the adapter is marked busy and getView takes images from the
		// cache only. Idle and touch scrolling clear the flag. notifyDataSetChanged after every
		// state change redraws the visible rows, so images skipped during a fling load once it
		// ends.
		AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					otherAdapter.setFlagBusy(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					otherAdapter.setFlagBusy(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					otherAdapter.setFlagBusy(true);
					break;
				}

				otherAdapter.notifyDataSetChanged();

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		};
		mListView.setOnScrollListener(mScrollListener);
	}

	public void closeMap() {
		if (isMapShowing == true) {
			CommonUtils.collapse(eventOtherMapFrameLayout);
			isMapShowing = false;
		}
	}

	public void showMap() {
		if (isMapShowing == false) {
			CommonUtils.expand(eventOtherMapFrameLayout);
			isMapShowing = true;
		}
	}

	private void setListeners() {

	}

	/**
	 * A sentinel row starts loading the next page of its section and opens nothing. Any other row
	 * builds an intent with the event, its section type, its action flags and section-specific
	 * extras, then opens the detail screen.
	 */
	private class GotoDetail implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			String forwardIdString=null;
			Intent aIntent=new Intent();
			NINaviEvent info=getEvent(arg2);
			if(null!=info&&INCOMINGEVENTMORE.equalsIgnoreCase(info.getEventId())
					){
				getMoreIncomingOtherEvent();
			}else if(null!=info&&MYEVENTMORE.equalsIgnoreCase(info.getEventId())
					){
				getMoreMyEventEvent();
			}else if(null!=info&&FROMFRIENDEVENTMORE.equalsIgnoreCase(info.getEventId())
					){
				getMoreFromFriendEvent();
			}else{
				ArrayList<NIJoinUser> joinUsers=null;
				// Offsets example: with 2 incoming, 3 own and 4 friend entries, position 1 is
				// incoming index 1, position 3 is own index 1, and position 6 is friends index
				// 6-3-2=1. Only incoming rows carry a forward id, and only own and friend rows
				// carry join users.
				if(arg2<incomingEventArrayList.size()){
					forwardIdString=incomingEventArrayList.get(arg2).getForwardId();
					aIntent.putExtra("EventType", "inComing");
				}else if(arg2>=incomingEventArrayList.size()&&arg2<myEventArrayList.size()+incomingEventArrayList.size()){
					joinUsers=(ArrayList<NIJoinUser>)myEventArrayList.get(arg2-incomingEventArrayList.size()).getJoinUsers();
					aIntent.putExtra("EventType", "myEvent");
				}else if(arg2>=myEventArrayList.size()+incomingEventArrayList.size()&&arg2<fromFriendsEventArrayList.size()+incomingEventArrayList.size()+myEventArrayList.size()){
					aIntent.putExtra("EventType", "otherEvent");
					joinUsers=(ArrayList<NIJoinUser>)fromFriendsEventArrayList.get(arg2-myEventArrayList.size()-incomingEventArrayList.size()).getJoinUsers();
					
				}
				System.out.println("#### GotoDetail eventType:"+aIntent.getStringExtra("EventType"));
				// info comes from getEvent for the same position. getActionPermission then adds
				// the action flags and, for an incoming row, also sends the mark-read request
				// before the screen opens.
				aIntent.putExtra("NIEventInfo", info);
				aIntent=getActionPermission(arg2,aIntent);
				
				if(joinUsers!=null){
					aIntent.putParcelableArrayListExtra("JoinUsers", joinUsers);
				}
				if(forwardIdString!=null){
					aIntent.putExtra("forwardId", forwardIdString);
				}
				// Started for a result with the events-other-detail request code, so the hosting
				// activity can react when the detail screen closes; mContext must therefore be an
				// Activity.
				aIntent.setClass(mContext, EventsOtherDetailActivity.class);
				((Activity) mContext).startActivityForResult(aIntent,CodeInfo.REQUEST_CODE_EVENTS_OTHER_DETAIL);
			}

		}
	}
	
	/**
	 * Returns the NINaviEvent of the entry at a combined list position, using the same offsets as
	 * the click handler. Any position at or beyond the total of the three sizes gives null. A
	 * sentinel position gives the sentinel's event, which callers recognise by its id.
	 */
	public NINaviEvent getEvent(int position){
		NINaviEvent event = null;
		if(position<incomingEventArrayList.size()+myEventArrayList.size()+fromFriendsEventArrayList.size()){
			
			if(position<incomingEventArrayList.size()){
				event = incomingEventArrayList.get(position).getEvent();
			}else if(position>=incomingEventArrayList.size()&&position<myEventArrayList.size()+incomingEventArrayList.size()){
				event = myEventArrayList.get(position-incomingEventArrayList.size()).getEvent();
			}else if(position>=myEventArrayList.size()+incomingEventArrayList.size()&&position<fromFriendsEventArrayList.size()+incomingEventArrayList.size()+myEventArrayList.size()){
				event = fromFriendsEventArrayList.get(position-incomingEventArrayList.size()-myEventArrayList.size()).getEvent();
			}
		}
		
		return event;
	}
	
	/**
	 * Sets three action flags on the intent by section. Incoming rows get decline, accept and
	 * ignore all true; own events get all false; friend events get decline and ignore but not
	 * accept. An out-of-range position adds no flags, and the same intent object is returned.
	 */
	public Intent  getActionPermission(int position,Intent aIntent){
		if(position<incomingEventArrayList.size()+myEventArrayList.size()+fromFriendsEventArrayList.size()){
			if(position<incomingEventArrayList.size()){
				aIntent.putExtra("isCanDecline", true);
				aIntent.putExtra("isCanAccept", true);
				aIntent.putExtra("isCanIgonre", true);
				setDataRead(incomingEventArrayList.get(position).getForwardId(),position);
			}else if(position>=incomingEventArrayList.size()&&position<myEventArrayList.size()+incomingEventArrayList.size()){
				aIntent.putExtra("isCanDecline", false);
				aIntent.putExtra("isCanAccept", false);
				aIntent.putExtra("isCanIgonre", false);
			}else if(position>=myEventArrayList.size()+incomingEventArrayList.size()&&position<fromFriendsEventArrayList.size()+incomingEventArrayList.size()+myEventArrayList.size()){
				aIntent.putExtra("isCanDecline", true);
				aIntent.putExtra("isCanAccept", false);
				aIntent.putExtra("isCanIgonre", true);
			}
		}
		return aIntent;
	}
	
	/**
	 * Sends a mark-read request only when isRead reports the incoming entry as unread, passing a
	 * one-element id list of the forward id with the current user id. The local flag changes only
	 * when the result code is OK and the header code is 0. On any other outcome the row stays
	 * bold, and a later tap sends the request again.
	 */
	private void setDataRead(String info, final int position) {
		if(!otherAdapter.isRead(position)){
			// The entry is looked up now, at tap time, because the clear methods replace the list
			// object and a position may point to another entry by the time the callback runs.
			final NIForwardEventInfo tappedEntry = incomingEventArrayList.get(position);
			NIInboxMarkReadRequest request = new NIInboxMarkReadRequest();
			NIInboxMarkReadRequestData data = new NIInboxMarkReadRequestData();
			ArrayList<String> idList=new ArrayList<String>();
			idList.add(info);
			data.setUserId(AppUserManager.getInstance().getVWId());
			data.setEventIdList(idList);
			request.setData(data);
			
			NIEventService eventService = NIEventService.getInstance();
			eventService.readEventInbox(request, new NetBaseListener() {
				public void onCallback(NetBaseResponse response) {
					if(response != null) {
						if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
							NIInboxMarkReadResponse readResponse = null;
							if(response.getResponse() != null && response.getResponse() instanceof NIInboxMarkReadResponse){
								readResponse = (NIInboxMarkReadResponse)response.getResponse();
								int resCode = readResponse.getHeader().getCode();
								if (resCode == 0) {
									// The entry is the one captured when the row was
									// tapped. Flag "1" makes isRead true, so the name is drawn
									// without bold.
									tappedEntry.setReadFlag("1");
									otherAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * Attaches the singleton map view to this tab's frame. addView needs sdkmap to have no parent,
	 * which is why resetMap calls this only when the map is not in the frame. App map type 0 sets
	 * SDK type 0, type 1 sets SDK type 2, and any other value leaves the SDK type as it is.
	 */
	private void initBitmap() {
		sdkMapManager = SdkMapManager.getInstance();
		NIMapView sdkmap = sdkMapManager.getMapView();
		if(NavigateStaticData.getAppMapType()==0){
			sdkMapManager.setMapType(0);
		}
		else if(NavigateStaticData.getAppMapType()==1){
			sdkMapManager.setMapType(2);
		}
		eventOtherMapFrameLayout.addView(sdkmap, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				NavigateStaticData.mapHeightPx));
		// The map is added after the button layout, so it would cover the zoom buttons; bringing
		// the buttons to the front keeps them visible and clickable.
		eventOtherMapFrameLayout.bringChildToFront(eventOtherMapButtonLayout);
		sdkMapManager.setDefaultZoom();
		sdkMapManager.setTouchEnable(true);
		
		// Centres the map and places the marker at the last stored current position, converted to
		// WGS84, before any new location update arrives.
		Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
		sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint.getLng(), CDPPoint.getLat()), CDPPoint.getDir());
		sdkMapManager.moveTo(CommonUtils.converseToWgs84(CDPPoint.getLng(), CDPPoint.getLat()));
		// These listeners are set again on each call, and each call replaces the previous
		// listener.
		zoomInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdkMapManager.zoomIn();
			}
		});
		zoomOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sdkMapManager.zoomOut();
			}
		});

	}
	
	/**
	 * Merges one page into the incoming list in three steps: drop a trailing sentinel, append the
	 * page if fewer entries than total are held, then add a new sentinel if still short. With
	 * total 7 and pages of 3: page 0 gives 3 plus a sentinel; page 1 gives 6 plus a sentinel; page
	 * 2 gives 7 and no sentinel. A null page only removes the sentinel.
	 */
	public void setOtherIncomingData(ArrayList<NIForwardEventInfo> inDataArrayList,int total){
		if(incomingEventArrayList==null){
			incomingEventArrayList=new ArrayList<NIForwardEventInfo>();
		}else if(!incomingEventArrayList.isEmpty()){
			if(INCOMINGEVENTMORE.equals(incomingEventArrayList.get(incomingEventArrayList.size()-1).getEvent().getEventId())){
				incomingEventArrayList.remove(incomingEventArrayList.size()-1);
			}
		}
		
		if(inDataArrayList!=null){
			if(incomingEventArrayList.size()<total){
				incomingEventArrayList.addAll(inDataArrayList);
			}
			if(incomingEventArrayList.size()<total){
				NIForwardEventInfo tempEventInfo=new NIForwardEventInfo();
				NINaviEvent tempEvent=new NINaviEvent();
				tempEvent.setEventId(INCOMINGEVENTMORE);
				tempEventInfo.setEvent(tempEvent);
				incomingEventArrayList.add(tempEventInfo);
			}
		}
		otherAdapter.notifyDataSetChanged();
	}
	/**
	 * Same three steps as setOtherIncomingData, for the own-events list with MYEVENTMORE as the
	 * sentinel.
	 */
	public void setMyEventData(ArrayList<NIEventInfo> inDataArrayList,int total){
		if(myEventArrayList==null){
			myEventArrayList=new ArrayList<NIEventInfo>();
		}else if(!myEventArrayList.isEmpty()){
			if(MYEVENTMORE.equals(myEventArrayList.get(myEventArrayList.size()-1).getEvent().getEventId()))
			myEventArrayList.remove(myEventArrayList.size()-1);
		}
		
		if(inDataArrayList!=null){
			if(myEventArrayList.size()<total){
				myEventArrayList.addAll(inDataArrayList);
			}
			if(myEventArrayList.size()<total){
				NIEventInfo tempEventInfo=new NIEventInfo();
				NINaviEvent tempEvent=new NINaviEvent();
				tempEvent.setEventId(MYEVENTMORE);
				tempEventInfo.setEvent(tempEvent);
				myEventArrayList.add(tempEventInfo);
			}
		}
		otherAdapter.notifyDataSetChanged();
	}
	/**
	 * Same three steps as setOtherIncomingData, for the friends list with FROMFRIENDEVENTMORE as
	 * the sentinel.
	 */
	public void setFromFrinedsEventData(ArrayList<NIEventInfo> inDataArrayList,int total){
		
		if(fromFriendsEventArrayList==null){
			fromFriendsEventArrayList=new ArrayList<NIEventInfo>();
		}else if(!fromFriendsEventArrayList.isEmpty()){
			if(FROMFRIENDEVENTMORE.equals(fromFriendsEventArrayList.get(fromFriendsEventArrayList.size()-1).getEvent().getEventId()))
			fromFriendsEventArrayList.remove(fromFriendsEventArrayList.size()-1);
		}
		
		if(inDataArrayList!=null){
			if(fromFriendsEventArrayList.size()<total){
				fromFriendsEventArrayList.addAll(inDataArrayList);
			}
			if(fromFriendsEventArrayList.size()<total){
				NIEventInfo tempEventInfo=new NIEventInfo();
				NINaviEvent tempEvent=new NINaviEvent();
				tempEvent.setEventId(FROMFRIENDEVENTMORE);
				tempEventInfo.setEvent(tempEvent);
				fromFriendsEventArrayList.add(tempEventInfo);
				
			}
		}
		otherAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Presents the three lists as one list. Positions follow the offsets used by getEvent, and the
	 * first row of each non-empty section also shows that section's header.
	 */
	private class OtherEventAdapter extends BaseAdapter {
		boolean mBusy;
		public OtherEventAdapter() {
			
		}
		@Override
		public int getCount() {
			// The count includes any sentinel rows, since they are stored in the lists themselves.
			return incomingEventArrayList.size()+myEventArrayList.size()+fromFriendsEventArrayList.size();
		}

		@Override
		public String getItem(int position) {
			return incomingEventArrayList.get(position).getEvent().getEventId();
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		public void setFlagBusy(boolean isBusy) {
			mBusy = isBusy;
		}
		/**
		 * Caches the child views of one event row; it is stored as the row's tag so recycled rows
		 * skip findViewById.
		 */
		public class ViewHolderforMyPoi
		{
			public ImageView eventIcon;
			public TextView timeText;
			public TextView NameText;
			public TextView AddressText;
			public ImageView arrowIcon;
			public TextView distenceText;
			public LinearLayout hideTitleView;
			public TextView hideTitleTextView;
		}
		@Override
		public View getView(int position, View convertView,ViewGroup parent) {

			Bitmap bitmap;
			NINaviEvent info = getEvent(position);
			
			// Sentinel rows always inflate a fresh "show more" layout and never get a tag. The tag
			// check below therefore treats a recycled "show more" view as unusable and inflates a
			// real item layout instead.
			if(null!=info&&INCOMINGEVENTMORE.equalsIgnoreCase(info.getEventId())){
				convertView= mInflater.inflate(R.layout.event_item_showmore, null);
				return convertView;
			}else if(null!=info&&FROMFRIENDEVENTMORE.equalsIgnoreCase(info.getEventId())){
				convertView= mInflater.inflate(R.layout.event_item_showmore, null);
				return convertView;
			}else if(null!=info&&MYEVENTMORE.equalsIgnoreCase(info.getEventId())){
				convertView= mInflater.inflate(R.layout.event_item_showmore, null);
				return convertView;
			}
			
			ViewHolderforMyPoi holder = null;
			if (convertView == null||convertView.getTag() == null){
				holder = new ViewHolderforMyPoi();
				convertView = mInflater.inflate(R.layout.events_main_listitem, null);
				TypefaceManager.getInstance().setTypeface(convertView);
				holder.eventIcon = (ImageView) convertView.findViewById(R.id.events_main_listitem_eventic_iv);
				holder.timeText = (TextView) convertView.findViewById(R.id.events_main_listitem_time_tv);
				holder.NameText = (TextView) convertView.findViewById(R.id.events_main_listitem_name_tv);
				holder.AddressText = (TextView) convertView.findViewById(R.id.events_main_listitem_address_tv);
				holder.arrowIcon = (ImageView) convertView.findViewById(R.id.events_main_listitem_arrow_img_iv);
				holder.distenceText = (TextView) convertView.findViewById(R.id.events_main_listitem_distence_tv);
				holder.hideTitleView = (LinearLayout)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_ll);
				holder.hideTitleTextView = (TextView)convertView.findViewById(R.id.events_main_listitem_itemhinttitle_tv);
			}else{
				holder = (ViewHolderforMyPoi) convertView.getTag();
			}
			// Shows a header on the first row of each non-empty section. The title helpers return
			// -1 for an empty section, which never matches a position, so that section gets no
			// header.
			if(position==getIncomingTitle()){
				holder.hideTitleView.setVisibility(View.VISIBLE);
				holder.hideTitleTextView.setText(mContext.getResources().getText(R.string.txt_cnt_events_other_6));
			}else if(position==getFriendEventitle()){
				holder.hideTitleView.setVisibility(View.VISIBLE);
				holder.hideTitleTextView.setText(mContext.getResources().getText(R.string.txt_cnt_events_other_5));
			}else if (position==getMyEventTitle()){
				holder.hideTitleView.setVisibility(View.VISIBLE);
				holder.hideTitleTextView.setText(mContext.getResources().getText(R.string.txt_cnt_events_other_7));
			}else{
				holder.hideTitleView.setVisibility(View.GONE);
			}
			// The ImageView is tagged with its position so the async callback can find it with
			// findViewWithTag. If the row has been recycled for another position, the lookup
			// misses and the image is not set. The image is cleared first so a reused row never
			// shows the previous row's picture.
			holder.eventIcon.setTag(position);
			holder.eventIcon.setImageBitmap(null);
			if (info!=null){
				if (info.getEventImg()!=null){
					String imgIdString;
					imgIdString = info.getEventImg();
					
					if(mBusy){ // current view is busy
						bitmap = imageTask.loadImageFromCache(position,imgIdString);
						if(bitmap!=null){
							holder.eventIcon.setImageBitmap(bitmap);
						}
					}else{ // current view is free
						// loadImage may return a cached bitmap right away; otherwise the callback
						// sets the image once it has loaded.
						bitmap = imageTask.loadImage(position,imgIdString,new LisViewImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap image, int id) {
								if(image!=null){
									ImageView iamge_View=(ImageView) mListView.findViewWithTag(id);
									if(iamge_View!=null){										
								      iamge_View.setImageBitmap(image);
									}
								}
							}
						});
						if(bitmap!=null){
							holder.eventIcon.setImageBitmap(bitmap);
						}
					}
				}

				holder.NameText.setText(info.getName());
				// Unread incoming entries are drawn in fake bold. The flag is set both ways
				// because the paint belongs to a reused view and would otherwise keep the previous
				// row's state.
				if (!isRead(position)){
					holder.NameText.getPaint().setFakeBoldText(true);
				}
				else{
					holder.NameText.getPaint().setFakeBoldText(false);
				}
				// When the start time cannot be parsed, the time text is not updated for this row.
				try {
					holder.timeText.setText(TimeUtils.getTimeStringForEventList(mContext, CommonUtils.getDateToString(info.getStartTime())));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Direction arrow and distance are computed from the current stored position to
				// the event's POI, passing the coordinates as strings.
				if(info.getPoi()!=null){
					holder.AddressText.setText(info.getPoi().getAddress());
					holder.arrowIcon.setImageResource(
                            NavigateStaticData.getInstance(mContext).getPoiDirectionRES_OfCDP(info.getPoi().getLon()+"",info.getPoi().getLat()+""));
					holder.distenceText.setText(
                            NavigateStaticData.getInstance(mContext).getPoiDistance_OfCDP(info.getPoi().getLon()+"",info.getPoi().getLat()+""));
				}else{
					// Clears the address, arrow and distance so a recycled row does not keep
					// another event's location.
					holder.AddressText.setText("");
					holder.arrowIcon.setImageDrawable(null);
					holder.distenceText.setText("");
				}
			}
			convertView.setTag(holder);
			return convertView;
		}
		
		public int getIncomingTitle(){
			int posititon=-1;
			if(incomingEventArrayList.size()>0){
				posititon=0;
			}
			return posititon;
		}
		/**
		 * The own-events header sits right after all incoming entries, sentinel included.
		 */
		public int getMyEventTitle() {
			int position=-1;
			if(myEventArrayList.size()>0){
				position=incomingEventArrayList.size();
			}
			return position;
		}
		public int getFriendEventitle(){
			int position=-1;
			if(fromFriendsEventArrayList.size()>0){
				position=incomingEventArrayList.size()+myEventArrayList.size();
			}
			return position;
		}
		/**
		 * Only incoming entries have a read flag, and only the exact value "0" counts as unread. A
		 * null or any other value counts as read, and every position outside the incoming section
		 * returns true.
		 */
		private boolean isRead(int position){
			if(position<incomingEventArrayList.size()){
				System.out.println("@@@ readflag:"+incomingEventArrayList.get(position).getReadFlag());
				if("0".equals(incomingEventArrayList.get(position).getReadFlag())){
					return false;
				}
			}
			return true;
		}
	  }

	/**
	 * Set while an incoming request is pending and cleared on every outcome, so repeated taps on
	 * the "more" row do not send a second request for the same page.
	 */
	boolean isGettingIncomingEvent=false;
	/**
	 * In demo mode the list is filled at once, with total equal to the demo size, so no sentinel
	 * is added. Otherwise the requested page is fetched. Only a response of the right type with
	 * header code 0 updates the list and incomingPage. Every other outcome shows the activity's
	 * error and keeps the old page, so the next "more" tap retries it. mContext must be an
	 * EventsMainActivity for the error path.
	 */
	public void getOtherIncomingEventList(int page){
		isGettingIncomingEvent=true;
		if (MainMenuActivity.isDemoMode())
		{
			ArrayList<NIForwardEventInfo> inDataArrayList=EventDemoDataManager.getInstance(mContext).getIncomingPriDemoEvent();
			setOtherIncomingData(inDataArrayList,inDataArrayList.size());
			isGettingIncomingEvent=false;
			
		}else {
			UUID.randomUUID().toString();
			NIGetInboxEventsRequest incomingEventsRequest=new NIGetInboxEventsRequest();
			NIGetInboxEventsRequestData data2 = new NIGetInboxEventsRequestData();
			// Fixed filter values sent as they are; only page, size and user id change between
			// calls.
			data2.setSortType("2");
			data2.setExpire("1");
			data2.setEventType("2");
			data2.setLazyLoad("1");
			data2.setPage(page);
			data2.setSize(PAGESIZE);
			data2.setUserId(AppUserManager.getInstance().getVWId());
			incomingEventsRequest.setData(data2);
			NIEventService.getInstance().getInboxEvents(incomingEventsRequest, new NetBaseListener() {
				public void onPreExecute() {
					super.onPreExecute();
				}

				public void onCallback(NetBaseResponse response) {

					if (response != null) {
						if(response.getResponse() != null && response.getResponse() instanceof NIGetInboxEventsResponse) {
                            NIGetInboxEventsResponse response2 = (NIGetInboxEventsResponse) response.getResponse();

                            if (response2.getHeader().getCode() == 0) {
								// Page 0 is a refresh, so the old entries and their sentinel are
								// replaced by a new empty list before the page is merged.
								if (page==0) {
									clearIncomingEventData();
								}
								incomingPage = page;
                                ArrayList<NIForwardEventInfo> arrayList = (ArrayList<NIForwardEventInfo>) response2.getData().getEventList();
                                setOtherIncomingData(arrayList,response2.getData().getTotal());
								isGettingIncomingEvent=false;
                                return;
                            }
                        }
					}
					((EventsMainActivity)mContext).showGetIncomingOtherEventError();
					isGettingIncomingEvent=false;
				}
			});
		}
	}
	
	boolean isGettingMyEvent=false;
	/**
	 * Same flow as getOtherIncomingEventList, for the user's own events through getMyEvents; this
	 * request sets no event type.
	 */
	public void getOtherMyEventsList(int page){
		isGettingMyEvent=true;
		if (MainMenuActivity.isDemoMode())
		{
			ArrayList<NIEventInfo> dataArrayList=EventDemoDataManager.getInstance(mContext).getMyEventDemoEvent();
			setMyEventData(dataArrayList, dataArrayList.size());
			isGettingMyEvent=false;
		}else {
			UUID.randomUUID().toString();
			NIGetMyEventsRequest incomingEventsRequest=new NIGetMyEventsRequest();
			NIGetMyEventsRequestData data2 = new NIGetMyEventsRequestData();
			data2.setSortType("2");
			data2.setExpire("1");
			data2.setLazyLoad("1");
			data2.setPage(page);
			data2.setSize(PAGESIZE);
			data2.setUserId(AppUserManager.getInstance().getVWId());
			incomingEventsRequest.setData(data2);
			NIEventService.getInstance().getMyEvents(incomingEventsRequest, new NetBaseListener() {
				public void onPreExecute() {
					super.onPreExecute();
				}

				public void onCallback(NetBaseResponse response) {
					if (response != null) {
						if(response.getResponse() != null && response.getResponse() instanceof NIGetMyEventsResponse) {
							NIGetMyEventsResponse response2 = (NIGetMyEventsResponse) response.getResponse();
							if (response2.getHeader().getCode() == 0) {
								if (page == 0) {
									clearMyEventEventData();
								}
								myPage = page;
								ArrayList<NIEventInfo> arrayList = (ArrayList<NIEventInfo>) response2.getData().getEventList();
								setMyEventData(arrayList, response2.getData().getTotal());
								isGettingMyEvent=false;
								return;
							}
						}
					}
					((EventsMainActivity)mContext).showGetMyOtherEventError();
					isGettingMyEvent=false;
				}
			});
		}
	}
	
	boolean isGettingFromFriendList=false;
	/**
	 * Same flow as getOtherIncomingEventList for the friends section. It goes through
	 * getIncomingEvents, while the tab's incoming section uses getInboxEvents.
	 */
	public void getOtherFromFriendsList(int page){
		isGettingFromFriendList=true;
		if (MainMenuActivity.isDemoMode()){
			ArrayList<NIEventInfo> dataArrayList=EventDemoDataManager.getInstance(mContext).getFromFriendsDemoEvent();
			
			setFromFrinedsEventData(dataArrayList,dataArrayList.size());
			isGettingFromFriendList=false;
		}else {
			UUID.randomUUID().toString();
			NIGetIncomingEventsRequest incomingEventsRequest=new NIGetIncomingEventsRequest();
			NIGetIncomingEventsRequestData data2 = new NIGetIncomingEventsRequestData();
			data2.setSortType("6");
			data2.setExpire("1");
			data2.setEventType("2");
			data2.setLazyLoad("1");
			data2.setPage(page);
			data2.setSize(PAGESIZE);
			data2.setUserId(AppUserManager.getInstance().getVWId());
			incomingEventsRequest.setData(data2);
			NIEventService.getInstance().getIncomingEvents(incomingEventsRequest, new NetBaseListener() {
				public void onPreExecute() {
					super.onPreExecute();
				}

				public void onCallback(NetBaseResponse response) {

					if (response != null) {
						if(response.getResponse() != null && response.getResponse() instanceof NIGetIncomingEventsResponse) {
							NIGetIncomingEventsResponse response2 = (NIGetIncomingEventsResponse) response.getResponse();
							if (response2.getHeader().getCode() == 0) {
								if (page == 0) {
									clearFromFriendEventData();
								}
								fromfriendPage = page;
								ArrayList<NIEventInfo> arrayList = (ArrayList<NIEventInfo>) response2.getData().getEventList();
								setFromFrinedsEventData(arrayList, response2.getData().getTotal());
								isGettingFromFriendList=false;
								return;
							}
						}
					}
					((EventsMainActivity)mContext).showGetOtherFromFriendEventError();
					isGettingFromFriendList=false;
				}
			});
		}
	}
	
	
	/**
	 * Ignored while a request for this section is pending; otherwise it asks for the page after
	 * the last one loaded.
	 */
	private void getMoreIncomingOtherEvent(){
		if(!isGettingIncomingEvent){
			getOtherIncomingEventList(incomingPage+1);
		}
	}
	private void getMoreMyEventEvent(){
		if(!isGettingMyEvent){
			getOtherMyEventsList(myPage+1);
		}
	}

	private void getMoreFromFriendEvent(){
		if(!isGettingFromFriendList){
			getOtherFromFriendsList(fromfriendPage+1);
		}
	}
	
	
	
	/**
	 * Assigns a new list instead of clearing the old one, so objects captured from the old list,
	 * such as the entry a pending mark-read callback holds, are unaffected.
	 */
	private void clearIncomingEventData() {
		incomingPage=0;
		incomingEventArrayList=new ArrayList<NIForwardEventInfo>();
	}
	private void clearMyEventEventData() {
		myPage=0;
		myEventArrayList=new ArrayList<NIEventInfo>();
	}
	private void clearFromFriendEventData() {
		fromfriendPage=0;
		fromFriendsEventArrayList=new ArrayList<NIEventInfo>();
	}
	/**
	 * Handles only points that pass checkGpsPoint: it stores the position as the current location
	 * and reads it back as a Point. The first valid location recentres the map and clears the
	 * global first-location flag. Later ones refresh the marker only when checkGpsChange reports a
	 * change from the previous location. The old coordinates are updated on every valid location,
	 * so each comparison is with the one just before.
	 */
	@Override
	public void onReceiveLocation(NILocationInfo location) {
		float dir = location.dir;
		if (CommonUtils.checkGpsPoint(location.lon, location.lat)){
			NavigateCdpLppHolder.getInstance(mContext).setCdp(String.valueOf(location.lon), String.valueOf(location.lat), location.dir);
			Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
			WGS84 wgs84 = new WGS84(CDPPoint.getLng(), CDPPoint.getLat());
			if(NavigateStaticData.isFirstGetLocation)
			{
				refreshCdp(wgs84, location.dir);
				sdkMapManager.moveTo(wgs84);
				NavigateStaticData.isFirstGetLocation = false;
			}
			else
			{
				if (CommonUtils.checkGpsChange(
						CommonUtils.toDouble(CDPPoint.getLng()),
						CommonUtils.toDouble(CDPPoint.getLat()),
                        NavigateStaticData.CDPLngOld,
                        NavigateStaticData.CDPLatOld))
				{
					refreshCdp(wgs84, location.dir);
				}
			}
			
			NavigateStaticData.CDPLatOld = location.lat;
			NavigateStaticData.CDPLngOld = location.lon;
		}
	}
	@Override
	public void onLocationFailed() {
		
	}

	@Override
	public void onLocationDisabled()
	{

	}

	/**
	 * Moves the current-position marker and its direction, then redraws the map so the change is
	 * visible.
	 */
	public void refreshCdp(WGS84 wgs84,float dir){
		sdkMapManager.updateCdpPoi(wgs84, dir);
		sdkMapManager.refreshMap();
	}

}
