/*
 * Shows one event in detail. onCreate reads a NINaviEvent and some flags from the launching
 * intent, and loadFromNIEvent copies the event's POI into flat string fields. The screen is then
 * built in a fixed order, because each later step reads those fields and the views that findViews
 * caches. The screen has a Details tab, a Trip tab only for OCU users, an embedded map from the
 * shared SdkMapManager with the event's POI marker, and a bottom bar whose buttons depend on the
 * event's contact data and rights. Accept, decline, forward and send-to-car requests post a
 * progress NotificationMessage under a per-request id and swap it for a success or error message
 * when the callback arrives; rating posts no message. A vehicle-state listener moves the car
 * marker and is removed in onDestroy under the key it was registered with, and onDestroy also
 * saves the map state.
 */
package com.qualatra.vw.activity.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.VehicleStateListener;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.http.LisViewImageLoader;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequest;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventRequestData;
import com.qualatra.vw.business.event.common.acceptinbox.bean.NIAcceptInboxEventResponse;
import com.qualatra.vw.business.event.common.forward.bean.NIForwardEventRequest;
import com.qualatra.vw.business.event.common.forward.bean.NIForwardEventRequestData;
import com.qualatra.vw.business.event.common.forward.bean.NIForwardEventResponse;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventRequest;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventRequestData;
import com.qualatra.vw.business.event.common.handleevent.bean.NIHandleEventResponse;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventRequest;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventRequestData;
import com.qualatra.vw.business.event.common.removeinbox.bean.NIRemoveInboxEventResponse;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.business.fal.poisubmit.bean.NIPoiSubmitResponse;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.business.rating.NIRatingService;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateRequest;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateRequestData;
import com.qualatra.vw.business.rating.addrate.bean.NIAddRateResponse;
import com.qualatra.vw.business.rating.getrate.bean.NIDataInfo;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateRequest;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateRequestData;
import com.qualatra.vw.business.rating.getrate.bean.NIGetRateResponse;
import com.qualatra.vw.business.rating.getrate.bean.NIRateInfo;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.core.util.NIBitmapUtils;
import com.qualatra.vw.map.MapSaver;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.events.EventsOtherEventsCreateDetailFriendAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Most view and POI fields are declared at the end of the class. getIntentData, loadFromNIEvent
 * and findViews fill them before any other setup step reads them.
 */
public class EventsDetailActivity extends VWBaseActivity {
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsDetailActivity";
	/**
	 * Taken from position 4 of the options menu in onCreateOptionsMenu. It stays null until the
	 * menu is first built, and setMenuItemDeclineDisplay allows for that.
	 */
	private MenuItem declineItem;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;

	/**
	 * Restores the map state in initBitmap and saves it again in onDestroy.
	 */
	private MapSaver mapSaver;
	private NavigateStaticData staticData;

	private String mContactId;
	private String mLPPTime;
	/**
	 * The like count shown by the rating bar. It starts from the event's own like sum and is
	 * replaced by the total the server returns after a like.
	 */
	private int mEventLikeSum;

	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}
	/**
	 * The calls below must keep their order. getIntentData fills eventInfo and the POI fields
	 * first, and findViews finds the views before anything writes to them. initBitmap sets
	 * sdkMapManager before the vehicle listener is registered, because that listener's callbacks
	 * use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events_detail_activity);
		mContext = this;	
		staticData = NavigateStaticData.getInstance(mContext);
		mapSaver = new MapSaver();
		mInflater = getLayoutInflater();
		
		setOverflowMenuDisplay();
		getSupportActionBar().setTitle(getTextString(R.string.txt_actionbartitle_events_10));	
		getIntentData();
		findViews();
		// Runs after findViews because an existing rating calls changeRatingBarAfterRated, which
		// writes to the rating views.
		getEventDefaultRate();
		setVWTypeface();
		setListeners();				
		setPendingbar();
		setAddressText();
		setAlphaBar();
		setDescriptionText();
		setArrowIc();
		initBitmap();
		setBottomBar();
		getTripData();
		
		// Registered under mContext.toString(), the key onDestroy passes to
		// removeVehilceStateLister. Both sides must keep using the same key.
		VehiclePositionListener vehiclePositionListener =  new VehiclePositionListener();
		CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(vehiclePositionListener, mContext.toString());		
	}	
	
	/**
	 * Reads the extras the caller set: the event, its type, the accept, decline and ignore flags,
	 * whether it is a VW event, and the forward id of a forwarded event. Missing booleans default
	 * to false, and a missing forwardId leaves incomingEventForwardId null.
	 */
	private void getIntentData() {
		eventInfo = getIntent().getParcelableExtra("NINaviEvent");
		eventType = getIntent().getStringExtra("EventType");
		isCanDecline = getIntent().getBooleanExtra("isCanDecline", false);
		isCanAccept = getIntent().getBooleanExtra("isCanAccept", false);
		isCanIgonre = getIntent().getBooleanExtra("isCanIgonre", false);
		isVwEvent = getIntent().getBooleanExtra("isVwEvent", false);
		if (getIntent().hasExtra("forwardId")) {
			incomingEventForwardId = getIntent().getStringExtra("forwardId");
		}		
		loadFromNIEvent();		
		// For Com_Agenda events the event image field holds a Base64 image, which is decoded here
		// at once. For other types the field is passed to the image loader, which may deliver the
		// bitmap later.
		if ("Com_Agenda".equalsIgnoreCase(eventType)) {
			String base64 = eventInfo.getEventImg();
			if (!CommonUtils.isEmpty(base64)) {
				Bitmap bmBitmap = NIBitmapUtils.base64ToImage(base64);
				eventImgDrawable = new BitmapDrawable(bmBitmap);
			}
		} else {
			getImgData();
		}
	}
	
	/**
	 * Only OCU users get the Trip tab, and mTripView is inflated only in that case. This guard
	 * therefore also keeps the lookups below from running against a null view.
	 */
	private void getTripData() {
		if (appUserManager.isOcu()) {
			TextView distanceTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_distance_value_tv);
			TextView timeTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_time_value_tv);
			TextView rangeTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_range_value_tv);
			TextView consumTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_consum_value_tv);
			TextView titleTextView = (TextView) mTripView.findViewById(R.id.navi_locinfo_tab_trip_positiontitle_tv);
			LinearLayout layout = (LinearLayout) mTripView.findViewById(R.id.navi_locinfo_tab_trip_car_layout);
			String title = "";
			if (mContext != null) {
				title = mContext.getResources().getString(R.string.navi_locationinfo_detail_trip_title_info, "'" + CommonUtils.trimNull(AppUserManager.getInstance().getCurrCarName()) + "'");
			}
			titleTextView.setText(title);
			// Passes the POI coordinates and the five text views on to DetailPageFunctions, which
			// fills them.
			DetailPageFunctions.getInstance(mContext).getTripData(mPoiLng, mPoiLat, distanceTextView, timeTextView, rangeTextView, consumTextView, titleTextView);
		}
	}
	
	private void getRateData() {
		ArrayList<NIDataInfo> idList = new ArrayList<NIDataInfo>();
		NIDataInfo dataInfo = new NIDataInfo();
		dataInfo.setDataId(eventInfo.getEventId());
		dataInfo.setDataType("3");
		idList.add(dataInfo);
		
		NIGetRateRequest request = new NIGetRateRequest();
		NIGetRateRequestData data = new NIGetRateRequestData();		
		data.setIdList(idList);
		request.setData(data);
		
		NIRatingService.getInstance().getRate(request, new NetBaseListener() {
			String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {									
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && (response.getResponse() != null) &&
						(response.getResponse() instanceof NIGetRateResponse)) {
					NIGetRateResponse send2CarResponse = (NIGetRateResponse) response.getResponse();
					int resCode = send2CarResponse.getHeader().getCode();					
					if (resCode == 0) {
						// display result
						setRateData(send2CarResponse.getData().getRateList());
					}
				}
			}});
	}
		
	/**
	 * Sets the rated state from the current user's stored rate. A rate of -1 or 0 means not rated.
	 * A rate of 1 to 5 means rated and switches the bar to its result view, so a rate of 3 hides
	 * the like button. A rate of 6 or more leaves mIsRated at its default of false.
	 */
	private void getEventDefaultRate(){
		if (eventInfo != null) {
			int rate = eventInfo.getCurrentUserRate();
			
			if (rate == -1 || rate == 0) {
				mIsRated = false;
			} else if(rate < 6){
				System.out.println("@@ Rate " + rate);
				mIsRated = true;
				changeRatingBarAfterRated();	
			}
		}
		return;
	}
	
	private void setRateData(List<NIRateInfo> list) {
		int like = 0;
		
		if (list != null) {
			for(int i = 0; i < list.size(); i++) {
				like += list.get(i).getRate1Sum();
			}
		}
		mEventLikeSum = like;

		setRatingBar();
	}
	
	/**
	 * Uses reflection to set ViewConfiguration's private static sHasPermanentMenuKey to false, so
	 * the action bar treats the device as having no hardware menu key and shows its overflow
	 * button. Any exception, for example when the field does not exist, is swallowed and leaves
	 * the behaviour unchanged.
	 */
	private void setOverflowMenuDisplay() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this); 
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");      
			if(menuKeyField != null) { 
				menuKeyField.setAccessible(true);   
				menuKeyField.setBoolean(config, false); 
	        }
		} catch (Exception ex) {			
		}
	}
	
	/**
	 * Builds the tab host and caches every view the other setup steps use. The Details tab is
	 * always tab 0, and the Trip tab, added only for OCU users, is tab 1.
	 */
	private void findViews() {		
		mapFrameView = (FrameLayout)findViewById(R.id.events_detail_mapframe_fl);	
		MapButtonLayout = (LinearLayout) findViewById(R.id.events_detail_map_button_ll);
		zoomInButton = (ImageButton) MapButtonLayout.findViewById(R.id.map_button_zoomin);
		zoomOutButton = (ImageButton) MapButtonLayout.findViewById(R.id.map_button_zoomout);

		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// A TabHost found with findViewById needs setup() before addTab can be called.
		mTabHost.setup();
		
		mInflater = LayoutInflater.from(this);
		
		LinearLayout indicatorContact = (LinearLayout) mInflater.inflate(R.layout.app_tab_indicater_layout, null);
		TypefaceManager.getInstance().setTypeface(indicatorContact);
		ImageView detailsIcon =(ImageView) indicatorContact.findViewById(R.id.app_tab_ind_icon_iv);
		TextView detailsText =(TextView)indicatorContact.findViewById(R.id.app_tab_ind_text_tv);
		detailsText.setText(getTextString(R.string.txt_tabbar_events_details_5));
		detailsText.setTextColor(Color.WHITE);
		detailsIcon.setImageResource(R.drawable.events_detail_tab_detail_ic);
		
		mDetailsView = (LinearLayout) mInflater.inflate(R.layout.events_detail_tab_detail_ll, null);
		TypefaceManager.getInstance().setTypeface(mDetailsView);
		// The content factory returns the same pre-inflated view, so later lookups inside
		// mDetailsView reach the views the tab actually displays.
		mTabHost.addTab(mTabHost.newTabSpec("Details").setIndicator(indicatorContact).setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String arg0) {
				return mDetailsView;
			}
		}));
		
		// the trip tab is only available for OCU users
		if (appUserManager.isOcu()) {
		LinearLayout indicatorTrip = (LinearLayout)  mInflater.inflate(R.layout.app_tab_indicater_layout, null);
		ImageView TripIcon =(ImageView)  indicatorTrip.findViewById(R.id.app_tab_ind_icon_iv);
		TextView TripText=(TextView) indicatorTrip.findViewById(R.id.app_tab_ind_text_tv);
		TripText.setText(getTextString(R.string.txt_tabbar_events_details_15));
		TripText.setTextColor(Color.WHITE);
		TripIcon.setImageResource(R.drawable.navi_locinfo_tab_trip_img);
		
		TypefaceManager.getInstance().setTypeface(indicatorTrip);
		mTripView= (LinearLayout)  mInflater.inflate(R.layout.events_detail_tab_trip_ll, null);
	    TypefaceManager.getInstance().setTypeface(mTripView);  
		mTabHost.addTab(mTabHost.newTabSpec("Trip").setIndicator(indicatorTrip).setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String arg0) {
				return mTripView;
			}
		}));
		}
		
		// Tab 0 starts highlighted. Tab 1 exists only for OCU users, which is why indexing it is
		// guarded.
		mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
        if (appUserManager.isOcu()){
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
        }
		
        staticData = NavigateStaticData.getInstance(mContext);
		  
        // Swaps the on and off backgrounds by tab tag. Child index 1 is touched only for OCU
        // users, because without the Trip tab getChildAt(1) has no tab to return.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
            @Override
            @SuppressLint("NewApi")
            public void onTabChanged(String tabId) {
               if (tabId.equals("Details")){
            	   mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
            	   
            	   if (appUserManager.isOcu()){
            		   mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                    }
               }else if (tabId.equals("Trip")){
            	   if (appUserManager.isOcu()){
                       mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_locinfo_tab_off_bk);
                       mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_locinfo_tab_on_bk);
                   }
               }
            }
        });
        
		//description part
		mDescriptionTextLayout = (LinearLayout) mDetailsView.findViewById(R.id.events_detail_description_text_ll);
		mDescriptionTextView = (TextView) mDetailsView.findViewById(R.id.events_detail_description_text_tv);
		mDescriptionExpandBtn = (LinearLayout) mDetailsView.findViewById(R.id.events_detail_descripion_expand_ll);
		mDescriptionArrowIc = (ImageView) mDetailsView.findViewById(R.id.events_detail_descripion_expand_ic);
		//rate Part
		mRateGoodTextView = (TextView) mDetailsView.findViewById(R.id.events_detail_rate_good_result_number_tv);
		mRateGoodImg = (ImageView) mDetailsView.findViewById(R.id.events_detail_rate_good_result_ic_iv);
		mRateGoodButton = (Button) mDetailsView.findViewById(R.id.events_detail_rate_good_btn);
		mRateGoodResult = (LinearLayout) mDetailsView.findViewById(R.id.events_detail_rate_good_result_ll);
		
		// The bottom bar frame is filled later by the setBottomButtonsN methods, and each of them
		// replaces the frame's contents.
		mContactBottomBarFrameLayout = (FrameLayout) mDetailsView.findViewById(R.id.events_detail_bottomlayout);		

	}
	
	/**
	 * The like button sends a rating only while mIsRated is false. Taps after a like, or on an
	 * event that was already rated, do nothing.
	 */
	private void setListeners() {			
		mDescriptionExpandBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Toggles between the two states. setDescriptionExpand and setDescriptionClose
				// each check mIsDesExpanded again, so a repeated call does nothing.
				if (mIsDesExpanded)
					setDescriptionClose();
				else
					setDescriptionExpand();
			}
			
		});

		mRateGoodButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (!mIsRated)
					rateEvent();
			}
			
		});
		
	}
	
	/**
	 * The base class handles the broadcast first. Only notifications whose command id is SEND 2
	 * CAR are then passed on to notificationManager.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);
		NotificationMessage messageObj = intent.getParcelableExtra("notificationMessageName");
		if (messageObj!=null){
		     if (messageObj.getCommandId().equals("SEND 2 CAR")){
		          notificationManager.addMessage(messageObj);
		     }
		}
	}
	
	@Override
	public void onItemClick(NotificationData data){
		
	}
	
	/**
	 * Handles both ways the loader can return the image. A bitmap returned straight from loadImage
	 * is used at once. When the callback later delivers a non-null image, it rebuilds the alpha
	 * bar and reruns initBitmap so the map marker gets the icon.
	 */
	private void getImgData(){
		if (eventInfo != null && eventInfo.getEventImg() != null){
			String imgIdString = eventInfo.getEventImg();
			
			LisViewImageLoader imageLoader = LisViewImageLoader.getInstance();
			Bitmap bitmap = imageLoader.loadImage(0, imgIdString, new LisViewImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap image, int id) {
					// mIsDestroyed is set in onDestroy and stops a late image from touching the
					// views of a closed screen.
					if (image != null && !mIsDestroyed) {
						eventImgDrawable = new BitmapDrawable(image);
						setAlphaBar();
						initBitmap();				
					}	
				}
			});
			
			if(bitmap!=null)
			{
				eventImgDrawable = new BitmapDrawable(bitmap);
			}
			
		}
	}
	
	/**
	 * Sets the direction arrow and the distance text from the POI coordinates. loadFromNIEvent
	 * fills those coordinates only when the event has a POI.
	 */
	private void setArrowIc() {
		ImageView arrowIc = (ImageView) mDetailsView.findViewById(R.id.events_detail_tab_detail_arrow_ic);
		TextView distanceText = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_distance_tv);
		
		if (!CommonUtils.isEmpty(mPoiLng) && !CommonUtils.isEmpty(mPoiLat)) {
			arrowIc.setImageResource(staticData.getPoiDirectionRES_OfCDP(mPoiLng, mPoiLat));
			if(mPoiDistance == null)
			{
				mPoiDistance = "--";
			}
			distanceText.setText(staticData.getPoiDistance_OfCDP(mPoiLng,mPoiLat));
		}
		
	}

	/**
	 * Hides the pending bar on the Details tab.
	 */
	private void setPendingbar() {
		LinearLayout pendingBarLayout = (LinearLayout) mDetailsView.findViewById(R.id.events_detail_tab_detail_pendingbar_ll);
		pendingBarLayout.setVisibility(View.GONE);
		
		TextView view = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_pending_text_tv);
	}
	
	/**
	 * Fills the alpha bar with the event image (when one is loaded), the event name, and a line
	 * formatted from a string resource with the start time and POI name. With no POI name, the
	 * text "No Poi Data." takes the name's place. This method runs from onCreate and again from
	 * the image callback, hence the null check on the drawable.
	 */
	private void setAlphaBar() {
		ImageView alphaBarIc = (ImageView) findViewById(R.id.events_detail_alphabar_eventimage_iv);
		TextView alphaPoiName = (TextView) findViewById(R.id.events_detail_alphabar_poiname);
		TextView alphaPoiAddr = (TextView) findViewById(R.id.events_detail_alphabar_poiaddr);
		
		if (eventImgDrawable !=null) {
			alphaBarIc.setImageDrawable(eventImgDrawable);
		}
		
		alphaPoiName.setText(mEventName);
		alphaPoiName.setTextColor(Color.WHITE);
		alphaPoiAddr.setTextColor(Color.WHITE);
		String text = getTextString(R.string.txt_cnt_events_other_details_12);
		if(CommonUtils.isEmpty(mPoiName)){
			String text1 = String.format(TimeUtils.getLocale(), text, mEventStartTime, "No Poi Data.");
			alphaPoiAddr.setText(text1);			
		}
		else{
			String text1 = String.format(TimeUtils.getLocale(), text, mEventStartTime, mPoiName);
			alphaPoiAddr.setText(text1);
		}
		
	}
	
	/**
	 * Shows the POI name, a province, city and region line, and the full address. Nothing is set
	 * when the event has no POI, and the third line stays unset when the address is null.
	 */
	private void setAddressText(){
		TextView poiName = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_addr1);
		TextView Addr2 = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_addr2);
		TextView Addr3 = (TextView) mDetailsView.findViewById(R.id.events_detail_tab_detail_addr3);
		
		if (eventInfo != null && eventInfo.getPoi() != null){
			poiName.setText(eventInfo.getPoi().getPoiName());
			Addr2.setText(CommonUtils.buildAddressString(eventInfo.getPoi().getProvinceName(), eventInfo.getPoi().getCityName(), eventInfo.getPoi().getRegionName()));
			if (eventInfo.getPoi().getAddress() != null){
				Addr3.setText(eventInfo.getPoi().getAddress());
			}
		}
		
	}
		
	private void setDescriptionText(){
		if (eventInfo != null){
			String String = eventInfo.getDescription();
			mDescriptionTextView.setText(CommonUtils.trimNull(String));
		}
	}
	
	/**
	 * Expands the description to up to 100 lines in a layout as tall as its parent allows, and
	 * flips the arrow up.
	 */
	private void setDescriptionExpand() {
		if (!mIsDesExpanded)
		{
			mDescriptionArrowIc.setImageResource(R.drawable.events_detail_description_checkmark_up);
			mDescriptionTextView.setMaxLines(100);
			mDescriptionTextLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			mDescriptionTextLayout.requestLayout();
			mIsDesExpanded = true;
		}
	}
	
	/**
	 * Collapses the description back to two lines ending in an ellipsis, in a layout 60 dp tall
	 * that dip2px converts to pixels.
	 */
	private void setDescriptionClose() {
		if (mIsDesExpanded)
		{
			mDescriptionArrowIc.setImageResource(R.drawable.events_detail_description_checkmark_down);
			mDescriptionTextView.setMaxLines(2);
			mDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
			mDescriptionTextLayout.getLayoutParams().height = NavigateStaticData.dip2px(60.0F);
			mIsDesExpanded = false;
		}
	}
	
	/**
	 * Shows the like count as plain text, so 7 becomes "7".
	 */
	private void setRatingBar(){
		mRateGoodTextView.setText(mEventLikeSum+"");
	}
	
	/**
	 * Marks the event as rated and swaps the like button for the result view, so the event can't
	 * be liked again from this screen.
	 */
	private void changeRatingBarAfterRated(){
		mIsRated = true;
		setRatingBar();
		mRateGoodResult.setVisibility(View.VISIBLE);
		mRateGoodButton.setVisibility(View.GONE);
	}
	
	/**
	 * Attaches the shared map view from SdkMapManager to this screen's frame, restores its saved
	 * state and sets its type. When the POI has coordinates it also adds the event's marker and
	 * moves the map to it. This method runs once from onCreate and again when a late event image
	 * arrives.
	 */
	private void initBitmap(){
		sdkMapManager = SdkMapManager.getInstance();
		sdkMapManager.initMapView(mContext);
		NIMapView sdkmap = sdkMapManager.getMapView();
		sdkMapManager.removeParentView();
	    sdkMapManager.setTouchEnable(true);
				
	    mapSaver.resumeMapStatus(sdkMapManager);
	    sdkMapManager.setVWAlphaBarLayoutinfo(mContext);
	    	    
	    // App map type 0 maps to SDK type 0, and app type 1 maps to SDK type 2. Any other value
	    // leaves the SDK's current type in place.
	    if (NavigateStaticData.getAppMapType() == 0) {
	    	sdkMapManager.setMapType(0);
	    } else if (NavigateStaticData.getAppMapType() == 1) {
	    	sdkMapManager.setMapType(2);
	    }
	    
	    // Full width, with the height that NavigateStaticData.mapHeightPx held when the activity
	    // was created.
	    mapFrameView.addView(sdkmap, new FrameLayout.LayoutParams
				(
					FrameLayout.LayoutParams.MATCH_PARENT, mMapViewHeight
				));
	    // The map is added after the button layout, so the buttons are brought back to the front
	    // to keep the zoom controls visible and clickable.
	    mapFrameView.bringChildToFront(MapButtonLayout);
	    
	    // mPoiLng and mPoiLat are null only when the event has no POI. For example, a POI at
	    // longitude 116.39 and latitude 39.9 gives the strings "116.39" and "39.9", which pass
	    // through converseToWgs84 for both the marker and the move.
	    if(mPoiLng != null && mPoiLat != null) {
	    	PoiInfo poiInfo = new PoiInfo();	    	
	    	poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
	    	poiInfo.poiId = CommonUtils.trimNull(mPoiId); 
	    	// When the event image is loaded it becomes the marker icon; otherwise no custom icon
	    	// is set here.
	    	if (this.eventImgDrawable != null) {
	    		Bitmap icon = CommonUtils.drawableToBitmap(eventImgDrawable);
	    		poiInfo.setIcon(icon);
	    	}
	    	poiInfo.setPoiType(1);
	    	poiInfo.setTitle(CommonUtils.trimNull(mPoiName));
	    	poiInfo.setDescribe(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName));
	    	
	    	sdkMapManager.addPoi(poiInfo);
	    	sdkMapManager.moveTo(CommonUtils.converseToWgs84(mPoiLng, mPoiLat));
	    }
	    // These listeners are set on every call, and each new one replaces the earlier one.
	    zoomInButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sdkMapManager.zoomIn();
			}});
	    zoomOutButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sdkMapManager.zoomOut();
			}});  
		
	}
	
	/**
	 * Each setBottomButtonsN inflates a layout with N slots, replaces whatever the bottom frame
	 * held, and fills slot i from entry i of mButtonNamesArrayList. The list must therefore hold
	 * at least N names.
	 */
	private void setBottomButtons1(){
		LinearLayout mContactBottomBar1 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_1, null);
		mContactBottomBarFrameLayout.removeAllViews();
		mContactBottomBarFrameLayout.addView(mContactBottomBar1);

		LinearLayout button11_layout = (LinearLayout)mContactBottomBar1.findViewById(R.id.navi_locinfo_bottombar1_1_ll);
		setBottomBarButton(button11_layout, 
							mButtonNamesArrayList.get(0));

	}
	
	/**
	 * Two-slot variant, filled from entries 0 and 1.
	 */
	private void setBottomButtons2(){
		LinearLayout mContactBottomBar2 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_2, null);
		mContactBottomBarFrameLayout.removeAllViews();
		mContactBottomBarFrameLayout.addView(mContactBottomBar2);

		LinearLayout button21_layout = (LinearLayout)mContactBottomBar2.findViewById(R.id.navi_locinfo_bottombar2_1_ll);
		setBottomBarButton(button21_layout, 
							mButtonNamesArrayList.get(0));
		LinearLayout button22_layout = (LinearLayout)mContactBottomBar2.findViewById(R.id.navi_locinfo_bottombar2_2_ll);
		setBottomBarButton(button22_layout, 
							mButtonNamesArrayList.get(1));
	}

	/**
	 * Three-slot variant, filled from entries 0 to 2.
	 */
	private void setBottomButtons3(){
		LinearLayout mContactBottomBar3 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_3, null);
		mContactBottomBarFrameLayout.removeAllViews();
		mContactBottomBarFrameLayout.addView(mContactBottomBar3);

		LinearLayout button31_layout = (LinearLayout)mContactBottomBar3.findViewById(R.id.navi_locinfo_bottombar3_1_ll);
		setBottomBarButton(button31_layout, 
							mButtonNamesArrayList.get(0));
		LinearLayout button32_layout = (LinearLayout)mContactBottomBar3.findViewById(R.id.navi_locinfo_bottombar3_2_ll);
		setBottomBarButton(button32_layout, 
							mButtonNamesArrayList.get(1));
		LinearLayout button33_layout = (LinearLayout)mContactBottomBar3.findViewById(R.id.navi_locinfo_bottombar3_3_ll);
		setBottomBarButton(button33_layout, 
							mButtonNamesArrayList.get(2));
	}


	/**
	 * Four-slot variant, filled from entries 0 to 3.
	 */
	private void setBottomButtons4(){
		LinearLayout mContactBottomBar4 = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_tab_contact_bottombar_4, null);
		mContactBottomBarFrameLayout.removeAllViews();
		mContactBottomBarFrameLayout.addView(mContactBottomBar4);

		LinearLayout button41_layout = (LinearLayout)mContactBottomBar4.findViewById(R.id.navi_locinfo_bottombar4_1_ll);
		setBottomBarButton(button41_layout, 
							mButtonNamesArrayList.get(0));
		LinearLayout button42_layout = (LinearLayout)mContactBottomBar4.findViewById(R.id.navi_locinfo_bottombar4_2_ll);
		setBottomBarButton(button42_layout, 
							mButtonNamesArrayList.get(1));
		LinearLayout button43_layout = (LinearLayout)mContactBottomBar4.findViewById(R.id.navi_locinfo_bottombar4_3_ll);
		setBottomBarButton(button43_layout, 
							mButtonNamesArrayList.get(2));
		LinearLayout button44_layout = (LinearLayout)mContactBottomBar4.findViewById(R.id.navi_locinfo_bottombar4_4_ll);
		setBottomBarButton(button44_layout, 
							mButtonNamesArrayList.get(3));
	}

	/**
	 * Builds the button list in a fixed order: Phone if a phone number exists, Email if an email
	 * exists, Accept if the event can be accepted, and then Send to Car unconditionally. The
	 * layout is then chosen by the list's size. Because Send to Car is always added, the list
	 * holds one to four names. For example, a phone number, an email and accept rights give four
	 * buttons. After a successful accept, setAcceptDeclineDisable calls this method again and the
	 * bar shows three.
	 */
	private void setBottomBar() {
		mButtonNamesArrayList = new ArrayList<String>();
		
		if (!CommonUtils.isEmpty(mPoiPhone)) {
			mButtonNamesArrayList.add("Phone");
		}
		if (!CommonUtils.isEmpty(mPoiEmail)) {
			mButtonNamesArrayList.add("Email");
		}	
		if (isCanAccept) {
			mButtonNamesArrayList.add("Accept");
		}
		
		// always send to car
		mButtonNamesArrayList.add("Send to Car");
    	
		switch (mButtonNamesArrayList.size()){
		case 0:
			break;
		case 1:
			setBottomButtons1();
			break;
		case 2:
			setBottomButtons2();
			break;
		case 3:
			setBottomButtons3();
			break;
		case 4:
			setBottomButtons4();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Inflates one icon-and-label button, configures it for the given name and adds it to the
	 * slot. The click and long-click listeners go on the slot layout itself, not on the inflated
	 * button. A name not matched below gets a button with no icon, text or listener set here.
	 */
	private void setBottomBarButton(LinearLayout parent, final String ButtonName){
		
		LinearLayout bottomButton = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_contact_bottombar_buttonlayout, null);
		TypefaceManager.getInstance().setTypeface(bottomButton);
		if (ButtonName.equals("Phone"))
		{
			((ImageView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv)).setImageResource(R.drawable.navi_locinfo_contact_bottombar_phone_img);
			((TextView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv)).setText(getTextString( R.string.txt_cnt_navigate_locations_info_55));
			parent.setOnClickListener(new View.OnClickListener() {   
				@Override
				public void onClick(View v) {
					if(!CommonUtils.isEmpty(mPoiPhone))
					{
						// Places the call directly with ACTION_CALL, which needs the CALL_PHONE
						// permission. The number is the single one that getSinglePhoneNum picks
						// from mPoiPhone.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ CommonUtils.getSinglePhoneNum(mPoiPhone)));  
						startActivity(intent); 
					}

				}
			});
			
			parent.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {

					// A long press only shows the number as a toast.
					Toast.makeText(mContext, CommonUtils.getSinglePhoneNum(mPoiPhone), Toast.LENGTH_LONG).show();
					
					return true;
				}
				
			});

		}
		else if (ButtonName.equals("Email"))
		{
			((ImageView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv)).setImageResource(R.drawable.navi_locinfo_contact_bottombar_email_img);
			((TextView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv)).setText(getTextString( R.string.txt_cnt_navigate_locations_info_60));
			parent.setOnClickListener(new View.OnClickListener() {   
				@Override
				public void onClick(View v) {
					// Passes the POI email and the event's POI on to
					// DetailPageFunctions.sendEmail.
					DetailPageFunctions.getInstance(mContext).sendEmail(mPoiEmail, eventInfo.getPoi());
				}
			});
			parent.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {

					Toast.makeText(mContext, mPoiEmail, Toast.LENGTH_LONG).show();
					
					return true;
				}
				
			});
		}
		else if (ButtonName.equals("Accept"))
		{
			((ImageView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv)).setImageResource(R.drawable.mmf_detail_bottombar_checkmark_ic);
			((TextView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv)).setText(getTextString( R.string.txt_cnt_events_other_details_5));
			parent.setOnClickListener(new View.OnClickListener() {   
				@Override
				public void onClick(View v) {
					// A VW event is accepted through handleEvent with state 1. An event that
					// arrived through a forward uses the inbox accept request. With neither, a tap
					// does nothing.
					if (isVwEvent == true) {
						goHandleEvent(true);
					} else if(!CommonUtils.isEmpty(incomingEventForwardId)) {
						requestAcceptEvent();
					}
				}
			});
			parent.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {
					Toast.makeText(mContext, getTextString( R.string.txt_cnt_events_other_details_5), Toast.LENGTH_LONG).show();
					return true;
				}
				
			});
		}
		else if (ButtonName.equals("Send to Car"))
		{
			((ImageView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_iv)).setImageResource(R.drawable.navi_locinfo_contact_bottombar_sendtocar_img);
			((TextView)bottomButton.findViewById(R.id.navi_locinfo_bottombar_button_tv)).setText(getTextString( R.string.txt_cnt_overall_1660));
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {		
					// Without network nothing happens. With coordinates, the confirmation dialog
					// opens. With neither coordinates nor any address, an error dialog is shown.
					// With an address but no coordinates, no dialog appears. The logging below
					// runs in all three of these cases.
					if (getNetworkStatus() == true) {
						if (!CommonUtils.isEmpty(mPoiLat) && !CommonUtils.isEmpty(mPoiLng)) {
							onclickSentToCar();
						} else if (CommonUtils.isEmpty(mPoiAllAddr) && CommonUtils.isEmpty(CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName))){
							NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
							builder.setMessage("Error: No Lng/Lat/Address for this poi.");
							builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
							NIAlertDialog alert = builder.create();
							alert.show();
						}
						// The log entry records the POI name with the current user's account
						// number, VIN and TCU id, each looked up by the app user name.
						LoggingInfo info = getLoggingInfo();
						info.setFunctionName("ActiveSendtoCarListener");
						info.setContent("POI submit \n"
								+ "poiName:" + mPoiName + "\n"
								+ "accountNumber:" + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getUserAccount() + "\n"
								+ "vin:" + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getVin() + "\n"
								+ "tcuid:" + appUserManager.getUserAccountInfo(MainMenuActivity.getAppUserName()).getTcuId() + "\n");
						LoggingManager.saveLoggingInfo(info);
					}	
				}
			});

		}
		parent.addView(bottomButton);

	}
	
	/**
	 * The positive button of the send-to-car confirmation. It submits the POI under a message id
	 * that CommonUtils.getUUID builds with the EventSend2car_ prefix.
	 */
	private class ActiveSendtoCarListener implements DialogInterface.OnClickListener{
		public void onClick(DialogInterface dialog, int which){
			poiSubmitSoap(CommonUtils.getUUID("EventSend2car_"));
		}
	}
	
	private void onclickSentToCar() {
		isAddrAvailable = false;
		if (isAddrAvailable){
			LinearLayout tempViewLayout = (LinearLayout) mInflater.inflate(R.layout.navi_locinfo_contact_senttocar_activedialog, null);
			TypefaceManager.getInstance().setTypeface(tempViewLayout);
			
			TextView poiName = (TextView)tempViewLayout.findViewById(R.id.navi_locinfo_senttocar_active_name_tv);
			poiName.setText(mPoiName);
			
			EditText text = (EditText)tempViewLayout.findViewById(R.id.navi_locinfo_senttocar_active_name_et);
			
			TextView view1 = (TextView)tempViewLayout.findViewById(R.id.navi_locinfo_senttocar_active_cate_tv);
			
			Spinner cateSpinner = (Spinner)tempViewLayout.findViewById(R.id.navi_locinfo_senttocar_active_cate_sp);
			ArrayAdapter<CharSequence> categoryAdapter = new ArrayAdapter<CharSequence>(
					mContext, android.R.layout.simple_spinner_item,
					CategoryPlistReader.getInstance(mContext).getCategorySpinnerArray());
			categoryAdapter.setDropDownViewResource(R.layout.navi_locinfo_add_spinneritem);
			cateSpinner.setAdapter(categoryAdapter);
			cateSpinner.setSelection(mPoiCategory);
			
			cateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			
			cateSpinner.setSelection(13);
			
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
			builder.setTitle(getTextString( R.string.txt_popup_navigate_poihistory_475));
			builder.setIcon(R.drawable.navi_popup_alert_title_image);
			builder.setView(tempViewLayout);
			builder.setPositiveButton(getTextString( R.string.txt_popup_overall_1358), new ActiveSendtoCarListener());
			builder.setNegativeButton(getTextString( R.string.txt_popup_overall_1359), null);
			
			NIAlertDialog alert = builder.create();
			alert.show();
		}
		else
		{
			// Asks for confirmation with a message formatted from the province, city and region
			// line and the POI name. Only the positive button submits the POI.
			String tempString = getTextString( R.string.txt_popup_navigate_poihistory_485); 
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
			builder.setTitle(getTextString( R.string.txt_popup_navigate_poihistory_475));
			builder.setIcon(R.drawable.navi_popup_alert_title_image);
			builder.setMessage(String.format(tempString,CommonUtils.buildAddressString(mPoiStateName, mPoiCityName, mPoiStreetName), mPoiName));
			builder.setPositiveButton(getTextString( R.string.txt_popup_overall_1358), new ActiveSendtoCarListener());
			builder.setNegativeButton(getTextString( R.string.txt_popup_overall_1359), null);
		
			NIAlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Tracks one send-to-car request in the notification list under the id it was built with. The
	 * entry is type 1 while the request runs, then type 0 on success or type 2 on failure, and the
	 * type 1 entry is removed before the result is added.
	 */
	private class SendToCarListener extends NetBaseListener{
		private String mMessageId;
		public SendToCarListener(Context context, String messageId){
			this.mMessageId = messageId;		
		}
		@Override
		public void onPreExecute() {									
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(mMessageId);		
			message.setCommandId("SEND 2 CAR");
			message.setMessageType(1);
			message.setMessageText(CommonUtils.getTextString(mContext, R.string.process_sendpoi));
			message.setSourceActivityName(((VWBaseActivity)mContext).getActivityName());
			notificationManager.addMessage(message);
		}
		
		@Override
		public void onCallback(NetBaseResponse response) {	
			if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && (response.getResponse() != null) &&
					(response.getResponse() instanceof NIPoiSubmitResponse)) {	
				NIPoiSubmitResponse send2CarResponse = (NIPoiSubmitResponse)response.getResponse();
				// The POI submit reply signals success with the code string "2000". On success
				// refreshSendToCarData is called and the method returns before the error path. Any
				// other code, or a failed or wrongly typed response, falls through to the error
				// message.
				if (send2CarResponse.getResponseCode().equals("2000")) {
					NotificationMessage message = new NotificationMessage();
					message.setMessageId(mMessageId);			
					message.setMessageType(0);
					message.setCommandId("SEND 2 CAR");
					message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_sendpoi));
					message.setSourceActivityName(getActivityName());
					notificationManager.removeMessage(mMessageId, 1);
					notificationManager.addMessage(message);
					DetailPageFunctions.getInstance(mContext).refreshSendToCarData();
					return;
				}
			}
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(mMessageId);		
			message.setMessageType(2);
			message.setCommandId("SEND 2 CAR");
			message.setMessageText(getTextString(R.string.error_basic_sendpoi));
			message.setSourceActivityName(getActivityName());
			notificationManager.removeMessage(mMessageId, 1);
			notificationManager.addMessage(message);							
		}
	}
	
	
	/**
	 * Icons are set by position, so they rely on the menu resource listing calendar, share,
	 * forward, send to car and decline in that order. The decline item at index 4 is kept, and it
	 * is hidden when the intent said the event can't be declined.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.events_detail_menu, menu);
		menu.getItem(0).setIcon(R.drawable.action_addcalender);
		menu.getItem(1).setIcon(R.drawable.action_sharelocation);
		menu.getItem(2).setIcon(R.drawable.action_forward);
		menu.getItem(3).setIcon(R.drawable.action_car);
		menu.getItem(4).setIcon(R.drawable.action_delete);
		
		declineItem = menu.getItem(4);
				
		if(!isCanDecline){
			setMenuItemDeclineDisplay(false);
		}
		
		return true;
	}
	
	/**
	 * declineItem is null until onCreateOptionsMenu has run; before that, the call does nothing.
	 */
	private void setMenuItemDeclineDisplay(boolean display){
		if (declineItem != null){
			declineItem.setVisible(display);
		}
	}
	
	/**
	 * Called after a successful accept or decline. It rebuilds the bottom bar without Accept and
	 * hides the decline menu item, so neither action is offered again on this screen.
	 */
	private void setAcceptDeclineDisable(){
		isCanAccept = false;
		setBottomBar();
		
		isCanDecline = false;
		setMenuItemDeclineDisplay(false);
	}
	
	/**
	 * Reapplies the overflow setting each time the menu is prepared.
	 */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu){
        setOverflowMenuDisplay();
        return super.onPrepareOptionsMenu(menu);
    }
	
	/**
	 * Each handled item returns true, and unknown items go to the superclass. The home button
	 * closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	case android.R.id.home:
	    		finish();
	            break;
	        case R.id.events_detail_action_calender:
	        	goCalender();
	            break;
	        case R.id.events_detail_action_share:
	            goShare();
	            break;
	        case R.id.events_detail_action_forward:
	        	goForward();
	            break;
	        case R.id.events_detail_action_send2car:
	        	onclickSentToCar();
	        	break;
	        case R.id.events_detail_action_decline:
	        	goDecline();
	            break;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	    return true;
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	private void goCalender() {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");
		// beginTime and endTime are epoch milliseconds, and the calendar entry is a single
		// occurrence. eventInfo must carry both times.
		intent.putExtra("beginTime", eventInfo.getStartTime().getTime());
		intent.putExtra("allDay", false);
		intent.putExtra("endTime", eventInfo.getEndTime().getTime());
		intent.putExtra("title", eventInfo.getName());
		startActivity(intent);		
	}
	
	/**
	 * Shares the event name, the POI coordinates, the address parts and the category's English
	 * name through DetailPageFunctions.
	 */
	private void goShare() {
		DetailPageFunctions.getInstance(this).sharePoiToSocialNet(eventInfo.getName(),
				mPoiLng, mPoiLat, mPoiStateName, mPoiCityName, mPoiStreetName,
				CategoryPlistReader.getInstance(mContext).getCategoryNameEngString(mPoiCategory));
	}
	
	/**
	 * Shows a friend picker in a dialog. The list starts with a loading header, the friend list
	 * request fills it asynchronously, and the positive button forwards the event to the selected
	 * friends.
	 */
	private void goForward(){
		final ListView lView = new ListView(this);
		final EventsOtherEventsCreateDetailFriendAdapter friendAdapter = new EventsOtherEventsCreateDetailFriendAdapter(this);
		final TextView loadingTextView = new TextView(mContext);
		TypefaceManager.getInstance().setTypeface(loadingTextView);
		loadingTextView.setText(getResources().getText(R.string.process_syncfriends));
		loadingTextView.setTextSize(17.5f);
		loadingTextView.setTextColor(Color.WHITE);
		loadingTextView.setPadding(20, 50, 20, 50);
		loadingTextView.setGravity(Gravity.CENTER);
		lView.addHeaderView(loadingTextView);
		lView.setAdapter(friendAdapter);
		FriendsManager.getInstance().setContext(mContext);
		
		FriendsManager.getInstance().requestFriendList(new FriendListener() {
			
			@Override
			public void onLoadFriendSuccessfully(ArrayList<Friend> vwFriendList) {
				// On success the header is removed and the friends are shown. A null list keeps
				// the header and turns it into a no-friends notice, and a failed load shows an
				// error in the header.
				if (vwFriendList != null) {
					friendAdapter.resetData(vwFriendList);
					lView.removeHeaderView(loadingTextView);
				} else {
					loadingTextView.setText("no Friends!");
				}
			}
			
			@Override
			public void onLoadFriendSuccessFailed() {
				loadingTextView.setText(getResources().getText(R.string.error_basic_syncfriends));
			}
		}, false);
				
		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
		builder.setTitle(getTextString(R.string.txt_cnt_navigate_locations_20));
		lView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {				
				// Selection state lives in the adapter, which is refreshed after each tap.
				friendAdapter.setSelectItem(arg2, arg1);
				friendAdapter.notifyDataSetChanged();
			}
		});
		
		builder.setView(lView);
		builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
		builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A null selection sends nothing. A non-null selection is sent as it is: each
				// friend is copied into an NIForwardFriend by name and id, and the request also
				// carries the sender's VW id and nickname.
				ArrayList<Friend> arrayFriends  = friendAdapter.getSelectArray();
				
	            if (arrayFriends!=null)
	            {
	            	NIForwardEventRequest request = new NIForwardEventRequest();
	            	NIForwardEventRequestData data = new NIForwardEventRequestData();
	            	
	            	data.setEventId(eventInfo.getEventId());	            	
	            	ArrayList<NIForwardFriend> tarArrayList = new ArrayList<NIForwardFriend>();
	            	
	            	for (int i =0; i<arrayFriends.size() ;i++)
	            	{
	            		NIForwardFriend temp = new NIForwardFriend();
	            		temp.setFriendName(arrayFriends.get(i).getFriendName());
	            		temp.setFriendId(arrayFriends.get(i).getFriendId());
	            		tarArrayList.add(temp);
	            	}
					
					data.setFriendIdList(tarArrayList);
	            	data.setUserId(appUserManager.getVWId());
	            	data.setUserName(appUserManager.getCurrUserNickName());
					
	            	request.setData(data);
	            	
	            	// Progress, success and error notifications share mMessageId, a fresh random
	            	// UUID for each request. The result message therefore replaces only this
	            	// request's progress entry.
	            	NIEventService.getInstance().forwardEvent(request, new NetBaseListener(){
	            		String mMessageId = UUID.randomUUID().toString();
	        			
	        			@Override
	        			public void onPreExecute() {									
	        				NotificationMessage message = new NotificationMessage();
	        				message.setMessageId(mMessageId);		
	        				message.setMessageType(1);
	        				message.setMessageText(getResources().getText(R.string.process_forward).toString());
	        				message.setSourceActivityName(((VWBaseActivity)mContext).getActivityName());
	        				notificationManager.addMessage(message);
	        			}

	        			@Override
	        			public void onCallback(NetBaseResponse response) {
	        				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && (response.getResponse() != null) &&
	        						(response.getResponse() instanceof NIForwardEventResponse)) {
	        					NIForwardEventResponse eventResponse = (NIForwardEventResponse) response.getResponse();
	        					// A header code of 0 means success; everything else falls through
	        					// to the error message.
	        					if (eventResponse.getHeader().getCode() == 0) {
	        						NotificationMessage message = new NotificationMessage();
	        						message.setMessageId(mMessageId);		
	        						message.setMessageType(0);
	        						message.setMessageText(getResources().getText(R.string.success_forward).toString());
	        						message.setSourceActivityName(getActivityName());
	        						notificationManager.removeMessage(mMessageId, 1);
	        						notificationManager.addMessage(message);
	        						return;
	        					}
	        				}
	        				
	        				NotificationMessage message = new NotificationMessage();
	        				message.setMessageId(mMessageId);		
	        				message.setMessageType(2);
	        				message.setMessageText(getResources().getText(R.string.error_basic_forward).toString());
	        				message.setSourceActivityName(getActivityName());
	        				notificationManager.removeMessage(mMessageId, 1);
	        				notificationManager.addMessage(message);							
	        			}});
		       }
            }
        });
		
		NIAlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Mirrors the Accept button. A VW event is declined through handleEvent with state 2, and a
	 * forwarded event is removed from the inbox. With neither, nothing is sent.
	 */
	private void goDecline() {
		if (isVwEvent == true) {
			goHandleEvent(false);
			System.out.println("Com Event decline handle");
		} else if (!CommonUtils.isEmpty(incomingEventForwardId)){
			requestRemoveEvent();
			System.out.println("Com Event decline requestRemoveEvent");
		}
	}
	
	/**
	 * Accepts a forwarded event by its forward id for the current VW user. On header code 0 it
	 * posts the success message and removes the accept and decline options.
	 */
	private void requestAcceptEvent(){
		NIAcceptInboxEventRequest request = new NIAcceptInboxEventRequest();
		NIAcceptInboxEventRequestData data = new NIAcceptInboxEventRequestData();
		data.setForwardId(incomingEventForwardId);
		data.setUserId(appUserManager.getVWId());
		request.setData(data);
    	
		NIEventService.getInstance().acceptEventFromInbox(request, new NetBaseListener(){
    		String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {									
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);		
				message.setMessageType(1);
				message.setMessageText(getResources().getText(R.string.process_accept).toString());
				message.setSourceActivityName(((VWBaseActivity)mContext).getActivityName());
				notificationManager.addMessage(message);
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && (response.getResponse() != null) &&
						(response.getResponse() instanceof NIAcceptInboxEventResponse)) {
					NIAcceptInboxEventResponse send2CarResponse = (NIAcceptInboxEventResponse)response.getResponse();
					int resCode = send2CarResponse.getHeader().getCode();					
					if (resCode == 0) {
						NotificationMessage message = new NotificationMessage();
						message.setMessageId(mMessageId);		
						message.setMessageType(0);
						message.setMessageText(getResources().getText(R.string.success_accept).toString());
						message.setSourceActivityName(getActivityName());
						notificationManager.removeMessage(mMessageId, 1);
						notificationManager.addMessage(message);
						setAcceptDeclineDisable();
						return;
					}
				}
				
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);		
				message.setMessageType(2);
				message.setMessageText(getResources().getText(R.string.error_basic_accept).toString());
				message.setSourceActivityName(getActivityName());
				notificationManager.removeMessage(mMessageId, 1);
				notificationManager.addMessage(message);							
			}});
	}
	
	/**
	 * Removes a forwarded event from the inbox with state 2, the same value goHandleEvent sends
	 * for a decline.
	 */
	private void requestRemoveEvent(){
		NIRemoveInboxEventRequest request = new NIRemoveInboxEventRequest();
		NIRemoveInboxEventRequestData data = new NIRemoveInboxEventRequestData();
		data.setForwardId(incomingEventForwardId);
		data.setUserId(appUserManager.getVWId());
		data.setState("2");
		request.setData(data);
    	
		NIEventService.getInstance().removeEventFromInbox(request, new NetBaseListener(){
    		String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {									
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);		
				message.setMessageType(1);
				message.setMessageText(getResources().getText(R.string.process_decline).toString());
				message.setSourceActivityName(((VWBaseActivity)mContext).getActivityName());
				notificationManager.addMessage(message);
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && (response.getResponse() != null) &&
						(response.getResponse() instanceof NIRemoveInboxEventResponse)) {
					NIRemoveInboxEventResponse send2CarResponse = (NIRemoveInboxEventResponse)response.getResponse();
					int resCode = send2CarResponse.getHeader().getCode();					
					if (resCode == 0) {
						NotificationMessage message = new NotificationMessage();
						message.setMessageId(mMessageId);		
						message.setMessageType(0);
						message.setMessageText(getResources().getText(R.string.success_decline).toString());
						message.setSourceActivityName(getActivityName());
						notificationManager.removeMessage(mMessageId, 1);
						notificationManager.addMessage(message);
						setAcceptDeclineDisable();
						return;
					}
				}
				
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);		
				message.setMessageType(2);
				message.setMessageText(getResources().getText(R.string.error_basic_decline).toString());
				message.setSourceActivityName(getActivityName());
				notificationManager.removeMessage(mMessageId, 1);
				notificationManager.addMessage(message);							
			}});
	}
		
	/**
	 * Sends the user's answer to a VW event: state "1" for accept and "2" for decline, with the
	 * user's VW id and nickname. The accept flag also picks the progress, success and error texts.
	 */
	private void goHandleEvent(final boolean accept) {		
		NIHandleEventRequest request = new NIHandleEventRequest();
		NIHandleEventRequestData data = new NIHandleEventRequestData();
		data.setEventId(eventInfo.getEventId());
		if (accept) {
			data.setState("1");
		} else {
			data.setState("2");
		}
		data.setUserId(appUserManager.getVWId());
    	data.setUserName(appUserManager.getCurrUserNickName());
    	request.setData(data);
    	
    	NIEventService.getInstance().handleEvent(request, new NetBaseListener(){
    		String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {									
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);		
				message.setMessageType(1);
				if (accept){
					message.setMessageText(getResources().getText(R.string.process_accept).toString());
				} else {
					message.setMessageText(getResources().getText(R.string.process_decline).toString());
				}
				message.setSourceActivityName(((VWBaseActivity)mContext).getActivityName());
				notificationManager.addMessage(message);
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && (response.getResponse() != null) &&
						(response.getResponse() instanceof NIHandleEventResponse)) {
					NIHandleEventResponse send2CarResponse = (NIHandleEventResponse)response.getResponse();
					int resCode = send2CarResponse.getHeader().getCode();					
					if (resCode == 0) {
						NotificationMessage message = new NotificationMessage();
						message.setMessageId(mMessageId);		
						message.setMessageType(0);
						if (accept){
							message.setMessageText(getResources().getText(R.string.success_accept).toString());
						} else {
							message.setMessageText(getResources().getText(R.string.success_decline).toString());
						}
						setAcceptDeclineDisable();
						message.setSourceActivityName(getActivityName());
						notificationManager.removeMessage(mMessageId, 1);
						notificationManager.addMessage(message);
						return;
					}
				}
				
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);		
				message.setMessageType(2);
				if (accept){
					message.setMessageText(getResources().getText(R.string.error_basic_accept).toString());
				}else{
					message.setMessageText(getResources().getText(R.string.error_basic_decline).toString());
				}
				message.setSourceActivityName(getActivityName());
				notificationManager.removeMessage(mMessageId, 1);
				notificationManager.addMessage(message);							
			}});
	}
	
	/**
	 * Sends a like: data type "3" with grade 1 for this event and user. No progress message is
	 * posted, and a failed request changes nothing, so the like button stays in place for another
	 * try.
	 */
	private void rateEvent() {
		NIAddRateRequest request = new NIAddRateRequest();
		NIAddRateRequestData data = new NIAddRateRequestData();
		data.setDataId(eventInfo.getEventId());
		data.setDataType("3");		
		data.setGrade(1);
		data.setUserId(appUserManager.getVWId());
		request.setData(data);
		
		NIRatingService.getInstance().addRate(request, new NetBaseListener(){
			String mMessageId = UUID.randomUUID().toString();
			
			@Override
			public void onPreExecute() {									
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null && response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK && (response.getResponse() != null) &&
						(response.getResponse() instanceof NIAddRateResponse)) {
					NIAddRateResponse send2CarResponse = (NIAddRateResponse)response.getResponse();
					int resCode = send2CarResponse.getHeader().getCode();					
					if (resCode == 0) {
						// The reply carries the new like total, which replaces the shown count.
						int result = send2CarResponse.getData().getRate1Sum();
						rateEventSuccess(mMessageId, result);											
					}
				}
			}});		
	}
	
	/**
	 * Stores the server's total and switches the bar to its rated view.
	 */
	private void rateEventSuccess(String mMessageId, int resultRate){
		mEventLikeSum = resultRate;
		changeRatingBarAfterRated();
		mIsRated = true;
	}

	/**
	 * Builds one NIPOI from the POI fields and hands it to DetailPageFunctions.sendToCar, with a
	 * SendToCarListener that reports progress under messageId.
	 */
	public void poiSubmitSoap(String messageId){
		NIPOIAddress POIAddress = new NIPOIAddress();
		NIPOI POI = new NIPOI();
		
		POIAddress.setCity(CommonUtils.trimNull(mPoiCityName));
		// The country is fixed to CN, and the street number is sent empty.
		POIAddress.setCountry("CN");
		POIAddress.setPhoneNumber(CommonUtils.trimNull(mPoiPhone));
		POIAddress.setState(CommonUtils.trimNull(mPoiStateName));		
		
		// The street field is the region name followed by whatever remains of the full address
		// once every occurrence of the province, city and region names is cut out. For example,
		// province Hebei, city Baoding, region Lianchi and address HebeiBaodingLianchiYufuRoad
		// leave YufuRoad, so the street field is LianchiYufuRoad.
		if (mPoiAllAddr != null){
			String addrString = mPoiAllAddr.replace(CommonUtils.trimNull(mPoiStateName), "");
			addrString = addrString.replace(CommonUtils.trimNull(mPoiCityName), "");
			addrString = addrString.replace(CommonUtils.trimNull(mPoiStreetName), "");
			POIAddress.setStreetName(CommonUtils.trimNull(mPoiStreetName) + CommonUtils.trimNull(addrString));
		} else{
			POIAddress.setStreetName(CommonUtils.trimNull(mPoiStreetName));
		}

		POIAddress.setStreetNumber("");
		
		POIAddress.setZipCode(CommonUtils.trimNull(mPoipostcode));
		
		
		POI.setPoiName(CommonUtils.trimNull(mPoiName));
		POI.setLatitude(CommonUtils.trimNull(mPoiLat));
		POI.setLongitude(CommonUtils.trimNull(mPoiLng));
        POI.setPoiAddress(POIAddress);
        POI.setExternalPoiId(CommonUtils.trimNull(mPubPoiId));

        // Sent as a single POI that is not an immediate destination, with the app category mapped
        // to the car's VIP category.
        POI.setPoiType("SinglePointOfInterest");
        POI.setImmediateDestination("false");
        POI.setVipCategory(CategoryPlistReader.getInstance(mContext).poiCategoryToVipCategory(mPoiCategory));
        
        ArrayList<NIPOI> POIList = new ArrayList<NIPOI>();
        POIList.add(POI);
        DetailPageFunctions.getInstance(mContext).sendToCar(POIList, new SendToCarListener(mContext, messageId));      

	}
		/**
		 * Moves the car marker on the map. onSuccess uses the fresh location and course, while
		 * onFail and onIgonre show the previous position and direction again. It relies on
		 * sdkMapManager, which initBitmap sets before this listener is registered.
		 */
		private class VehiclePositionListener implements VehicleStateListener{

			@Override
			public void onSuccess(NIGetRecentVehicleStatusDataResponseData data) {
				String lng = data.getVehicleLocation().getLongitude();
				String lat = data.getVehicleLocation().getLatitude();
				String dirString = data.getVehicleLocation().getCourse();
				sdkMapManager.updateLppPoi(new WGS84(lng,lat), dirString);
			}

			@Override
			public void onFail(Point OldLpp) {
				sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir());
			}

			@Override
			public void onIgonre(Point OldLpp) {
				sdkMapManager.updateLppPoi(new WGS84(OldLpp.getLng(), OldLpp.getLat()), OldLpp.getDir());
			}
			
		}
	
	/**
	 * mIsDestroyed stops late image callbacks, and the vehicle listener is removed under the key
	 * it was registered with. The map state is saved through mapSaver, the counterpart of
	 * resumeMapStatus in initBitmap.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIsDestroyed = true;
		CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());	
		
		mapSaver.saveMapStatus(sdkMapManager);
		
	}
	
	/**
	 * Copies the event's POI into the flat m* fields that the rest of the screen reads; with no
	 * POI those fields stay null. mPoiStreetName takes the POI's region name, and the category
	 * index comes from mapping the POI's category string. The coordinates are turned into strings
	 * by concatenation.
	 */
	private void loadFromNIEvent() {
		if (eventInfo != null) {
			if (eventInfo.getPoi() != null) {
				mPoiId = CommonUtils.trimNull(eventInfo.getPoi().getPoiId());
				mPubPoiId = CommonUtils.trimNull(eventInfo.getPoi().getPoiPubId());
				mPoiName = CommonUtils.trimNull(eventInfo.getPoi().getPoiName());
				mPoiStateName = CommonUtils.trimNull(eventInfo.getPoi().getProvinceName());
				mPoiCityName = CommonUtils.trimNull(eventInfo.getPoi().getCityName());
				mPoiStreetName = CommonUtils.trimNull(eventInfo.getPoi().getRegionName());
				mPoipostcode = CommonUtils.trimNull(eventInfo.getPoi().getPostCode());
				mPoiEmail = CommonUtils.trimNull(eventInfo.getPoi().getEmail());
				mPoiAllAddr = CommonUtils.trimNull(eventInfo.getPoi().getAddress());
				mPoiPhone = CommonUtils.trimNull(eventInfo.getPoi().getConatctsNumber());
				mPoiSubCategory = CommonUtils.trimNull(eventInfo.getPoi().getCategory());
				mPoiCategory = CategoryPlistReader.getInstance(mContext).judgementVWIDString(mPoiSubCategory);
				mPoiLng = eventInfo.getPoi().getLon() + "";
				mPoiLat = eventInfo.getPoi().getLat() + "";
				mPoiDescription = CommonUtils.trimNull(eventInfo.getPoi().getDescription());
				
			}
			
			mEventName = CommonUtils.trimNull(eventInfo.getName());
			// The like count starts from the event itself and is replaced only by a successful
			// like.
			mEventLikeSum = eventInfo.getLikeSum();
			// Start and end times are kept as formatted display strings, not as dates.
			mEventStartTime = TimeUtils.getDateTimeStringForEventDetail(mContext, eventInfo.getStartTime());
            mEventEndTime = TimeUtils.getDateTimeStringForEventDetail(mContext, eventInfo.getEndTime());
		}
	}
	
	// map view
	private FrameLayout mapFrameView;
	private LinearLayout MapButtonLayout;
	private SdkMapManager sdkMapManager;
	/**
	 * Read once per activity instance, when the field is initialised.
	 */
	private int mMapViewHeight = NavigateStaticData.mapHeightPx; 
	
	//Alpha bar part
	private Drawable eventImgDrawable;//load by eventinfo
	private String mEventName;
	private String mEventStartTime;
	private String mEventEndTime;
	
	//POI Info part
	private String mPoiId; //load by eventinfo
	private String mPubPoiId; // published poi id
	private String mPoiName;
	private String mPoiStateName;
	private String mPoiCityName;
	private String mPoiStreetName;
	/**
	 * The full address. poiSubmitSoap cuts the province, city and region names out of it to build
	 * the street field.
	 */
	private String mPoiAllAddr;
	private String mPoiLng;
	private String mPoiLat;
	private String mPoiDetailAddr;
	private String mPoiEmail;
	private int mPoiDirection;
	private String mPoiDescription;
	private String mPoiDistance;
	private String mPoipostcode;
	private String mPoiPhone;
	public boolean isAddrAvailable;
	private String mPoiSubCategory;
	/**
	 * The category index from CategoryPlistReader, used by the send-to-car spinner, the share text
	 * and the VIP category mapping.
	 */
	private int mPoiCategory;
	
	/**
	 * The names of the bottom-bar buttons in slot order, rebuilt by each setBottomBar call.
	 */
	private ArrayList<String> mButtonNamesArrayList;
	
	public EditText poiNameEditText;
	private int tempCategoryIdx;

	private boolean isCanDecline;
	private boolean isCanAccept;
	private boolean isCanIgonre;
	/**
	 * Set only when the intent carries forwardId. It decides whether a non-VW event can be
	 * accepted or declined from this screen.
	 */
	private String incomingEventForwardId;
	private NINaviEvent eventInfo;
	/**
	 * Com_Agenda selects Base64 decoding of the event image; any other value loads the image by
	 * id.
	 */
	private String eventType;
	/**
	 * When true, accept and decline go through handleEvent instead of the inbox requests.
	 */
	private boolean isVwEvent;
	
	private LinearLayout mDescriptionTextLayout;
	private TextView mDescriptionTextView;
	private LinearLayout mDescriptionExpandBtn;
	private ImageView mDescriptionArrowIc;
	/**
	 * False means collapsed, and the expand button toggles it.
	 */
	private boolean mIsDesExpanded = false;
	
	private TextView mRateGoodTextView;
	private ImageView mRateGoodImg;
	private Button mRateGoodButton;
	private LinearLayout mRateGoodResult;
	
	/**
	 * Set from the stored user rate or after a successful like, and it blocks further like
	 * requests.
	 */
	private boolean mIsRated = false;
	/**
	 * Set in onDestroy and checked by the image loader callback.
	 */
	private boolean mIsDestroyed = false;
	private FrameLayout mContactBottomBarFrameLayout;
	
	private TabHost mTabHost;
	private LayoutInflater mInflater;	
	private LinearLayout mDetailsView;
	/**
	 * Null unless the user is an OCU user.
	 */
	private LinearLayout mTripView;

	private Context mContext;
}
