/*
 * Runs the screen for creating a private event at a map location, or for editing an existing one.
 * It reads the location or event from the launching intent, shows the place on the shared map
 * view, and collects a name, description, start and end time, photo and invited friends. onCreate
 * fixes the order of setup, because view setup, display values and the map marker all read
 * naviPoi, naviEvent, isEdit and the saved dates that getIntentData fills in. Three collapsible
 * sections (detail, schedule, contacts) are kept as an accordion by the expand flags. Done checks
 * the text fields, then sends an update or add request through NIEventService, pairs progress and
 * result notifications under one message id, and finishes with RESULT_OK on success.
 */
package com.qualatra.vw.activity.events;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.friends.Friend;
import com.qualatra.vw.bo.friends.FriendListener;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.http.LisViewImageLoader;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.base.vo.NINaviEvent;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.event.NIEventService;
import com.qualatra.vw.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.business.event.pri.add.bean.NIAddPriEventRequest;
import com.qualatra.vw.business.event.pri.add.bean.NIAddPriEventRequestData;
import com.qualatra.vw.business.event.pri.add.bean.NIAddPriEventResponse;
import com.qualatra.vw.business.event.pri.update.bean.NIUpdatePriEventRequest;
import com.qualatra.vw.business.event.pri.update.bean.NIUpdatePriEventRequestData;
import com.qualatra.vw.business.event.pri.update.bean.NIUpdatePriEventResponse;
import com.qualatra.vw.business.poisharing.forwardfriend.bean.NIForwardFriend;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.events.EventsOtherEventsCreateDetailFriendAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * appUserManager, notificationManager, getTextString, showWaitDialog, cancelWaitDialog and the
 * photo intent builders used below are not declared here, so they come from the VWBaseActivity
 * superclass chain.
 */
public class EventsOtherCreateActivity extends VWBaseActivity {
	private Context mContext;
	private LayoutInflater mInflater;

	/*TitleBar*/
	private LinearLayout alphabar;
	private FrameLayout mapFrameView;

	/**
	 * setActivityName copies this into the inherited activityName field, and the notifications
	 * posted by the requests tag themselves with getActivityName().
	 */
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsOtherCreateActivity";
	@Override
	public void setActivityName(){
		activityName = ACTIVITY_NAME;
	}
	
	/* Title */
	private LinearLayout detialTitle;
	private LinearLayout scheduleTitle;
	private LinearLayout contactsTitle;
	/**
	 * All three flags start true, so the close calls in onCreate really collapse the schedule and
	 * contacts bodies. expandDetail there sees its flag already set and does nothing, so the
	 * detail body stays open as inflated.
	 */
	private boolean isDetailExpand = true;
	private boolean isScheduleExpand = true;
	private boolean isContactsExpand = true;
	
	
    /*BodyLayout*/
	private LinearLayout detailBodyLayout;
	private LinearLayout scheduleBodyLayout;
	private LinearLayout contactsBodyLayout;
	
	/*Detail*/
	private ImageView addPic;
	/**
	 * Index of the option ticked in the photo source dialog. 0 means gallery and any other value
	 * means camera. It is reset to 0 each time the dialog opens, to match the default checked
	 * item.
	 */
	private int selectIdx;
	private EditText eventNameEditText;
	private EditText eventDescriptionEditText;

	/*Schedule*/
	private TextView startTimeTextView;
	private TextView endTimeTextView;
	private TextView contactNumTextView;
	private LinearLayout startLayout;
	private LinearLayout endLayout;
	
	/*Contacts*/
	private ListView friendListView;
	private EventsOtherEventsCreateDetailFriendAdapter adapter;

	/*BottomBar*/
	private LinearLayout doneLayout;
	private LinearLayout cancelLayout;
	/**
	 * Stops a second Done tap while validation or a request is running. Every path that ends
	 * without finishing the activity sets it back to false, including failed checks, the empty
	 * friend selection and the network callback.
	 */
	private boolean isRunningDone;

	/*CheckMark*/
	private ImageView detailCheckMark;
	private ImageView scheduleCheckMark;
	private ImageView contactsCheckMark;

	/*mapbitmap*/
	private SdkMapManager sdkMapManager;

	/**
	 * Location of the event, taken from the intent bundle for a new event or from naviEvent when
	 * editing. requestAddPrivateEvent dereferences it, so creating an event needs the location
	 * extra.
	 */
	private NINaviPoi naviPoi;
	
	/**
	 * Currently chosen start and end. A new event defaults to now and now plus one day. The
	 * schedule dialogs check against them and update them, and both requests send them.
	 */
	private Date startDateSave;
	private Date endDateSave;
	
	/**
	 * Photo shown on the add-picture button and on the map marker. It is filled by getImgData from
	 * the event's stored image, or by setPhoto from a pick, which scales it to 96x96.
	 */
	private Bitmap eventPhoto;

	/*Edit*/
	private boolean isEdit;
	private NINaviEvent naviEvent;
	/**
	 * Intent extra keys: the event to edit as a parcelable, and its current participants as a
	 * parcelable ArrayList of NIJoinUser.
	 */
	public static String OTHER_EVENT_EDIT = "OtherEventEdit";
	public static String OTHER_EVENT_EDIT_JOINUSERS = "OtherEventEditJoinUsers";
	/**
	 * Participants of the event being edited. They are only used to preselect rows once the friend
	 * list has loaded.
	 */
	private ArrayList<NIJoinUser> joinUsersArrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.events_other_create_activity);
		mContext = this;
		
		ActionBar tempActionBar = getSupportActionBar();
		// The action bar is hidden, so the title set next is never shown while it stays hidden.
		tempActionBar.hide();
		tempActionBar.setTitle(getText(R.string.txt_actionbartitle_events_other_20));
		
		// Runs after setContentView so that the inflated views exist under the decor view when the
		// typeface is applied.
		TypefaceManager.getInstance().setTypeface((ViewGroup) getWindow().getDecorView());	
		
		// Must run before findViews and setDisplayValues, which read isEdit, naviEvent, naviPoi
		// and the saved dates.
		getIntentData();
		
		findViews();
		setDisplayValues();
		// Runs before initBitmap so that an image the loader returns at once is already in
		// eventPhoto when the map marker is built.
		getImgData();
		initBitmap();
		
		setListeners();
		expandDetail();
		closeSchedule();
		closeContacts();
		
		// Runs last so that name, description and photo from the edited event fill the views found
		// above.
		setEditDisplayValue();
	}

	private void getIntentData()
	{
		Intent aIntent = this.getIntent();
	
		// The location extra is checked first, so if both extras are present the edit extra is
		// ignored. With neither extra, isEdit stays false and naviPoi and both saved dates stay
		// null.
		if ((aIntent != null) && aIntent.hasExtra("poi in location")){

			Bundle aBundle = aIntent.getBundleExtra("poi in location");
			
			// If the bundle lacks the NINaviPoi key, nothing is set and the screen behaves as if
			// no location was given.
			if (aBundle.containsKey("NINaviPoi")){
				naviPoi = aBundle.getParcelable("NINaviPoi");
				
				Date nowDate = new Date(System.currentTimeMillis());
				// 86400000 ms is 24 hours, so the default end is exactly one day after the start.
				Date endDate = new Date(System.currentTimeMillis() + 86400000L);
				

				startDateSave = nowDate;
				endDateSave = endDate;
			}

		}else if ((aIntent != null) && aIntent.hasExtra(OTHER_EVENT_EDIT)){
			isEdit = true;
			// naviEvent is dereferenced straight away, so the edit extra must hold a non-null
			// event.
			naviEvent = aIntent.getParcelableExtra(OTHER_EVENT_EDIT);
			naviPoi = naviEvent.getPoi();
			
			Date startDate = naviEvent.getStartTime();
			Date endDate = naviEvent.getEndTime();
			
			startDateSave = startDate;
			endDateSave = endDate;
			
			joinUsersArrayList = aIntent.getParcelableArrayListExtra(OTHER_EVENT_EDIT_JOINUSERS);
		}
	}
	
	private void findViews()
	{
		//Title
		detialTitle = (LinearLayout)findViewById(R.id.events_other_create_details_title);
		scheduleTitle = (LinearLayout)findViewById(R.id.events_other_create_schedule_title);
		contactsTitle = (LinearLayout)findViewById(R.id.events_other_create_contacts_title);

		//BodyLayout
		detailBodyLayout = (LinearLayout)findViewById(R.id.events_other_create_details_content_ll);
		scheduleBodyLayout = (LinearLayout)findViewById(R.id.events_other_create_schedule_content_ll);
		contactsBodyLayout = (LinearLayout)findViewById(R.id.events_other_create_contact_content_ll);
		
		//CheckMark
		detailCheckMark = (ImageView)findViewById(R.id.events_other_create_details_checkmark_ic);
		scheduleCheckMark = (ImageView)findViewById(R.id.events_other_create_schedule_checkmark_ic);
		contactsCheckMark = (ImageView)findViewById(R.id.events_other_create_contact_checkmark_ic);

		//Alphabar
		alphabar = (LinearLayout)findViewById(R.id.events_other_create_maptext_ll);
		
		//Mapbitmap
		mapFrameView = (FrameLayout)findViewById(R.id.events_other_create_mapcontainer);

		//Detail
		addPic = (ImageView)detailBodyLayout.findViewById(R.id.events_other_create_details_addpic);
		
		startTimeTextView = (TextView)scheduleBodyLayout.findViewById(R.id.events_other_create_details_schedule_timespan_start_time_tv);
		endTimeTextView = (TextView)scheduleBodyLayout.findViewById(R.id.events_other_create_details_schedule_timespan_end_time_tv);
		
		contactNumTextView = (TextView)contactsBodyLayout.findViewById(R.id.events_other_create_details_contact_selectcompeters_tv);
		
		startLayout = (LinearLayout)findViewById(R.id.events_other_create_details_schedule_timespan_start_ll);
		endLayout = (LinearLayout)findViewById(R.id.events_other_create_details_schedule_timespan_end_ll);
		
		SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat mformatter = new SimpleDateFormat("hh:mm a");

		// These first texts are overwritten at the end of this method by setStartDateTextView and
		// setEndDateTextView, which format the saved dates through TimeUtils.
		if (isEdit){
			Date startDate = naviEvent.getStartTime();
			Date endDate = naviEvent.getEndTime();
			
			startTimeTextView.setText(buildDateStringByDate(startDate));
			endTimeTextView.setText(buildDateStringByDate(endDate));
		}else{
			String startString = dateformatter.format(System.currentTimeMillis());
			String endString = dateformatter.format(System.currentTimeMillis() + 86400000L);
			
			startTimeTextView.setText(startString);
			endTimeTextView.setText(endString);
		}
		
		friendListView = (ListView)findViewById(R.id.events_other_create_details_contact_listview_lv);
		
		doneLayout = (LinearLayout)findViewById(R.id.events_other_create_done_ll);
		cancelLayout = (LinearLayout)findViewById(R.id.events_other_create_cancel_ll);
		
		eventNameEditText = (EditText)findViewById(R.id.events_other_create_details_eventname_et);
		eventDescriptionEditText = (EditText)findViewById(R.id.events_other_create_details_description_et);
		
		// The adapter is only created inside the success callback, so adapter stays null until the
		// friend list arrives. Both requests handle a null adapter by sending an empty join list
		// with attendance 0.
		FriendsManager.getInstance().setContext(this);
		FriendsManager.getInstance().requestFriendList(new FriendListener() {
			
			@Override
			public void onLoadFriendSuccessfully(ArrayList<Friend> inFriendList) {
				// A null list leaves adapter null and the list view empty, with no message shown.
				if(inFriendList != null){

					adapter = new EventsOtherEventsCreateDetailFriendAdapter(mContext);

					adapter.resetData(inFriendList);
					
					
					friendListView.setAdapter(adapter);
					
					// In edit mode each existing participant's member user id is marked selected
					// in the adapter before the list is redrawn.
					if(isEdit){
						if(joinUsersArrayList!=null){
							for(int i=0;i<joinUsersArrayList.size();i++){
								adapter.setSelectUser(joinUsersArrayList.get(i).getMemberUserId());
							}
						}
	
						adapter.notifyDataSetChanged();
					}

					friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// The adapter gets both the position and the clicked row view and
							// keeps the selection state. getSelectArray and getSelectNum read it
							// back when Done is pressed.
							adapter.setSelectItem(arg2, arg1);
							adapter.notifyDataSetChanged();
						}
					});

				}
			}
			
			@Override
			public void onLoadFriendSuccessFailed() {
				Toast.makeText(mContext, "Load Friends Failed!", Toast.LENGTH_SHORT).show();
			}
		}, false);
		
		// Shows the saved dates in the formatted style. In edit mode these are the event's times,
		// otherwise now and now plus one day.
		setStartDateTextView(startDateSave);
		setEndDateTextView(endDateSave);
	}
	
	/**
	 * eventPhoto may already hold the event image if getImgData got it from the loader at once.
	 */
	private void setEditDisplayValue(){
		if(isEdit){
			if (eventPhoto!=null){
				addPic.setImageBitmap(eventPhoto);
			}
			if(naviEvent!=null){
				eventNameEditText.setText(naviEvent.getName());
				eventDescriptionEditText.setText(naviEvent.getDescription());
			}
		}
	}
	
	private void setListeners()
	{
		addPic.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				// Reset so that pressing the positive button without touching the list picks the
				// gallery, the item checked by default.
				selectIdx = 0;
				
				//创建一个单项选择按钮
				CharSequence[] items =
					{
						getTextString(R.string.txt_popup_events_other_556),
						getTextString(R.string.txt_popup_events_other_557),
					};
				
				
				NIAlertDialog.Builder builder;
				builder = new NIAlertDialog.Builder(mContext);
				builder.setTitle(getTextString(R.string.txt_popup_events_other_555));
				builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 of the single-choice list is the gallery; every other index goes
						// to the camera.
						if(selectIdx==0){
							pickPhotoFromGallery();
						}else{
							pickPhotoFromCamera();
						}
					}
				});
				builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null); 
				// Only records the choice; the pick starts when the positive button is pressed.
				builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						selectIdx = which;
					}
				});
				NIAlertDialog alert = builder.create();  
				alert.show();
			}
		});
		detialTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Tapping an open section only closes it, so all three can end up closed. Tapping
				// a closed section opens it and closes the other two.
				if (isDetailExpand)
				{
					closeDetail();
				}
				else
				{
					expandDetail();
	                closeSchedule();
	                closeContacts();
				}
			}
		});

		scheduleTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (isScheduleExpand)
				{
					closeSchedule();
				}
				else
				{
					closeDetail();
	                expandSchedule();
	                closeContacts();
				}
			}
		});
		
		contactsTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if (isContactsExpand)
				{
					closeContacts();
				}
				else
				{
					closeDetail();
	                closeSchedule();
	                expandContacts();
				}
			}
		});
		
		
		startLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				showDialogStart();
			}
		});
		
		endLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				showDialogEnd();
			}
		});
		
		doneLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				if (!isRunningDone){
					isRunningDone = true;
					
					// Name and description are both required. The guard flag is cleared before
					// returning so the user can try again.
					if(CommonUtils.isEmpty(eventNameEditText.getText().toString()) || CommonUtils.isEmpty(eventDescriptionEditText.getText().toString())){
						Toast.makeText(mContext, "EventName or EventDescription is requaired", Toast.LENGTH_SHORT).show();
						isRunningDone = false;
						return;
					}else{
						
						// The mode chosen at launch picks the request. Each request may still stop
						// early if no friend is selected.
						if(isEdit){
							requestUpdateEvent();
						}else{
							requestAddPrivateEvent();
						}	
					}
				}
			}
		});
		
		cancelLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				// Cancelling returns RESULT_CANCELED without sending anything.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/**
	 * Date-only dialog with start and end pickers. Edit mode seeds them from the event's times,
	 * otherwise from today and tomorrow. Confirming updates only the two text views and leaves
	 * startDateSave and endDateSave unchanged.
	 */
	private  void showTimeDialog(){

		LinearLayout view = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.events_other_create_timespan_ll, null);

		final DatePicker startPicker = (DatePicker)view.findViewById(R.id.events_other_create_timespan_start_dp);

		
		final DatePicker endPicker = (DatePicker)view.findViewById(R.id.events_other_create_timespan_end_dp);
		
		
		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);

		if (isEdit){
			Date startDate = naviEvent.getStartTime();
			Date endDate = naviEvent.getEndTime();
			
			Calendar cal = Calendar.getInstance();
	        cal.setTime(startDate);
			int year = cal.get(Calendar.YEAR);// 获取年
			int month = cal.get(Calendar.MONTH);// 获取月
			int day = cal.get(Calendar.DATE);// 获取日
			
			startPicker.init(year, month, day, null);
			
			cal.setTime(endDate);
			year = cal.get(Calendar.YEAR);// 获取年
			month = cal.get(Calendar.MONTH);// 获取月
			day = cal.get(Calendar.DATE);// 获取日
			
			endPicker.init(year, month, day, null);
		}else
		{
			/*设置日期简单格式*/
			SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
			Date nowDate = new Date(System.currentTimeMillis());
			Date endDate = new Date(System.currentTimeMillis() + 86400000L);
			
			Calendar cal = Calendar.getInstance();
	        cal.setTime(nowDate);
			int year = cal.get(Calendar.YEAR);// 获取年
			int month = cal.get(Calendar.MONTH);// 获取月
			int day = cal.get(Calendar.DATE);// 获取日
			
			startPicker.init(year, month, day, null);
			
			cal.setTime(endDate);
			year = cal.get(Calendar.YEAR);// 获取年
			month = cal.get(Calendar.MONTH);// 获取月
			day = cal.get(Calendar.DATE);// 获取日
			
			endPicker.init(year, month, day, null);
		}

		builder.setTitle(getResources().getString(R.string.txt_popup_events_other_7));  
		builder.setView(view);   
		builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new DialogInterface.OnClickListener() { 
			@Override  
			public void onClick(DialogInterface dialog, int which) {  
				// Compares year, month and day only. A start on the same day as the end passes.
				if(EventsOtherCreateActivity.this.judgementDate(startPicker,endPicker)){
					String startTimeString = EventsOtherCreateActivity.this.buildDateStringByPicker(startPicker);
					String endTimeString = EventsOtherCreateActivity.this.buildDateStringByPicker(endPicker);
					startTimeTextView.setText(startTimeString);
					endTimeTextView.setText(endTimeString);
				}else
				{
					Toast.makeText(mContext, "EndDate must later than StartDate!", Toast.LENGTH_LONG).show();
				}
			}  
		});  
		builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null); 

		NIAlertDialog alert = builder.create();  
		alert.show();
	}
	
	private  void showDialogStart(){		
		LinearLayout view = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.events_other_create_set_time_and_date, null);

		final DatePicker datePicker = (DatePicker)view.findViewById(R.id.events_other_create_timespan_date_dp);
		final TimePicker timePicker = (TimePicker)view.findViewById(R.id.events_other_create_timespan_time_tp);
	
		
		// In edit mode the pickers start from startDateSave, which begins as the event's start
		// time from the intent.
		if (isEdit){
			Date startDate = startDateSave; 
			Calendar cal = Calendar.getInstance();
	        cal.setTime(startDate);
			int year = cal.get(Calendar.YEAR);// 获取年
			int month = cal.get(Calendar.MONTH);// 获取月
			int day = cal.get(Calendar.DATE);// 获取日
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			
			
			datePicker.init(year, month, day, null);
			
			timePicker.setIs24HourView(true);
			
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(min);
		}else
		{
			Date nowDate = new Date(System.currentTimeMillis());
			
			// Outside edit mode, a start already confirmed in an earlier dialog is shown again
			// instead of now.
			if(startDateSave != null){
				nowDate = startDateSave;
			}
						
			Calendar cal = Calendar.getInstance();
	        cal.setTime(nowDate);
			int year = cal.get(Calendar.YEAR);// 获取年
			int month = cal.get(Calendar.MONTH);// 获取月
			int day = cal.get(Calendar.DATE);// 获取日
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			
			datePicker.init(year, month, day, null);
			
			timePicker.setIs24HourView(true);
			
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(min);
		}

		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);

		builder.setTitle(getResources().getString(R.string.txt_popup_events_other_7));
		builder.setView(view);   
		builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new DialogInterface.OnClickListener() { 
			@Override  
			public void onClick(DialogInterface dialog, int which) { 
				Date startDate = EventsOtherCreateActivity.this.getDateFromPickers(datePicker,timePicker);
				
				// Passes when the new start is not after endDateSave; equal times pass, and a null
				// end passes too. Only a passing start updates both the text and startDateSave.
				if(EventsOtherCreateActivity.this.judgementDate(startDate, endDateSave)){
					setStartDateTextView(startDate);
					
					startDateSave = startDate;
				}else{
					Toast.makeText(mContext, "EndDate must later than StartDate!", Toast.LENGTH_LONG).show();
				}
			}  
		});  
		builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null); 

		NIAlertDialog alert = builder.create();  
		alert.show();
	}

	private  void showDialogEnd(){		
		LinearLayout view = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.events_other_create_set_time_and_date, null);

		final DatePicker datePicker = (DatePicker)view.findViewById(R.id.events_other_create_timespan_date_dp);
		final TimePicker timePicker = (TimePicker)view.findViewById(R.id.events_other_create_timespan_time_tp);
		
		// In edit mode the pickers are seeded from naviEvent's end time from the intent; the
		// non-edit branch below prefers endDateSave.
		if (isEdit){
			Date endDate = naviEvent.getEndTime(); 
			Calendar cal = Calendar.getInstance();
	        cal.setTime(endDate);
			int year = cal.get(Calendar.YEAR);// 获取年
			int month = cal.get(Calendar.MONTH);// 获取月
			int day = cal.get(Calendar.DATE);// 获取日
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			
			datePicker.init(year, month, day, null);
			
			timePicker.setIs24HourView(true);
			
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(min);
		}else
		{
			/*设置日期简单格式*/
			SimpleDateFormat dateformatter = new SimpleDateFormat("yyyy-MM-dd");
			Date endDate = new Date(System.currentTimeMillis() + 86400000L);
			
			// Outside edit mode a previously confirmed end is shown again instead of the default
			// one day ahead.
			if (endDateSave != null){
				endDate = endDateSave;
			}
						
			Calendar cal = Calendar.getInstance();
	        cal.setTime(endDate);
			int year = cal.get(Calendar.YEAR);// 获取年
			int month = cal.get(Calendar.MONTH);// 获取月
			int day = cal.get(Calendar.DATE);// 获取日
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			
			datePicker.init(year, month, day, null);
			
			timePicker.setIs24HourView(true);
			
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(min);
		}

		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);

		builder.setTitle(getResources().getString(R.string.txt_popup_events_other_7));  
		builder.setView(view);   
		builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new DialogInterface.OnClickListener() { 
			@Override  
			public void onClick(DialogInterface dialog, int which) { 
				Date endDate = EventsOtherCreateActivity.this.getDateFromPickers(datePicker,timePicker);
				
				// The new end is checked against startDateSave; on failure the saved end and its
				// text stay as they were.
				if(EventsOtherCreateActivity.this.judgementDate(startDateSave, endDate)){
					setEndDateTextView(endDate);
					
					endDateSave = endDate;
				}else{
					Toast.makeText(mContext, "EndDate must later than StartDate!", Toast.LENGTH_LONG).show();
				}
			}  
		});  
		builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null); 

		NIAlertDialog alert = builder.create();  
		alert.show();
	}
	
	/**
	 * Every saved date shown on screen goes through this TimeUtils formatter, so changing the
	 * display format is done there.
	 */
	private String buildDateStringByDate(Date date){
		return TimeUtils.getMediumDateStringForEvent(this, date);
	}
	
	private String buildDateStringByPicker(DatePicker datePicker){
		
		int year = datePicker.getYear();
		int month = datePicker.getMonth();
		int day = datePicker.getDayOfMonth();
		
		return buildDateStringByYMD(year,month,day);
	}
	
	/**
	 * Month is the 0-based picker value. For year Y, month 2, day 5, the Chinese form is Y年3月5日
	 * and the other form is the TimeUtils.monthEnglish(2) name followed by 5 and Y.
	 */
	private String buildDateStringByYMD(int year,int month,int day){
		String date = "";
		
		if(CommonUtils.isChineseLanguage(this)){
			date = new StringBuilder().append(year).append("年").append(month+1).append("月").append(day).append("日").toString();
		}else{
			date = new StringBuilder().append(TimeUtils.monthEnglish(month)).append(" ").append(day).append(" ").append(year).toString();
		}
		
		return date;
	}
	
	private void setStartDateTextView(Date date){
		String startTimeString = buildDateStringByDate(date);
		
		startTimeTextView.setText(startTimeString);
	}
	
	private void setEndDateTextView(Date date){

		String endTimeString = buildDateStringByDate(date);
		endTimeTextView.setText(endTimeString);
	}
	
	/**
	 * Builds a local time from the two pickers by formatting their fields into text and parsing it
	 * back. If either picker is null, or parsing fails, the current time from the first line is
	 * returned.
	 */
	private Date getDateFromPickers(DatePicker dp, TimePicker tp){
		Date date = new Date();
		
		if (dp!=null&&tp!=null){	
			int year = dp.getYear();
			// DatePicker months are 0-based while the MM field of the pattern is 1-based, hence
			// the plus one.
			int month = dp.getMonth()+1;
			int day = dp.getDayOfMonth();
			int hour = tp.getCurrentHour();
			int min = tp.getCurrentMinute();
			
			// Fields are not zero-padded, so month index 2, day 5, hour 9 and minute 7 give
			// year-3-5 9:7. SimpleDateFormat parsing accepts numbers shorter than the pattern
			// width when separators follow them.
			String timeString = new StringBuilder().append(year).append("-").append(month).append("-").append(day).append(" ").append(hour).append(":").append(min).toString();
			String formatString = "yyyy-MM-dd HH:mm";
			SimpleDateFormat sdFormat = new SimpleDateFormat(formatString);
	
			
			try {
				date = sdFormat.parse(timeString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}		
		return date;
	}
	
	
	/**
	 * Lexicographic check on year, then month, then day. True when start is on or before end,
	 * false when either picker is null.
	 */
	private boolean judgementDate(DatePicker start ,DatePicker end)
	{
		boolean rst = false;

		if((start!=null)&&(end!=null)){
			rst = true;
			if (start.getYear() > end.getYear()){
				rst = false;				
			}
			else if((start.getYear() == end.getYear())&&(start.getMonth() > end.getMonth())){
				rst = false;
			}
			else if((start.getYear() == end.getYear())&&(start.getMonth() == end.getMonth())&&(start.getDayOfMonth() > end.getDayOfMonth())){
				rst = false;
			}
		}
		
		return rst;
	}
	
	/**
	 * True unless both dates are non-null and start is strictly after end, so equal times and any
	 * null argument pass.
	 */
	private boolean judgementDate(Date start,Date end){
		boolean rst = true;
		
		if(start != null && end != null){
			if(start.after(end)){
				rst =false;
			}
		}
		
		return rst;
	}
	
	
	/**
	 * Each expand or close acts only when the flag shows a change is needed. Repeated calls
	 * therefore do not run the expand or collapse animation twice and the check-mark icon stays in
	 * step with the flag.
	 */
	private void expandDetail()
	{
		if (!isDetailExpand)
		{
		    isDetailExpand = true;
		    detailCheckMark.setImageResource(R.drawable.event_create_checkmark_expand);
			
			CommonUtils.expand(detailBodyLayout);
		}

	}

	private void closeDetail()
	{
		if (isDetailExpand)
		{
		    isDetailExpand = false;

		    detailCheckMark.setImageResource(R.drawable.event_create_checkmark_close);
			CommonUtils.collapse(detailBodyLayout);
		}
	}
	
	private void expandSchedule()
	{
		if (!isScheduleExpand)
		{
			// Hides the keyboard left open by the name or description fields before the pickers or
			// friend list are shown.
			this.collapseSoftInputMethod();
			isScheduleExpand = true;
		    scheduleCheckMark.setImageResource(R.drawable.event_create_checkmark_expand);
			CommonUtils.expand(scheduleBodyLayout); 
		}
	}

	private void closeSchedule()
	{
		if (isScheduleExpand)
		{
		    isScheduleExpand = false;

		    scheduleCheckMark.setImageResource(R.drawable.event_create_checkmark_close);
		    CommonUtils.collapse(scheduleBodyLayout);
		}
	}
	
	private void expandContacts()
	{
		if (!isContactsExpand)
		{
			this.collapseSoftInputMethod();

			isContactsExpand = true;
		    contactsCheckMark.setImageResource(R.drawable.event_create_checkmark_expand);
		    // Runs before CommonUtils.expand so the friend list's height is updated first, which
		    // matters once the list has loaded after the first expand.
		    NavigateStaticData.setListViewHeightBasedOnChildren(friendListView);
			CommonUtils.expand(contactsBodyLayout); 
		}
	}

	private void closeContacts()
	{
		if (isContactsExpand)
		{
			isContactsExpand = false;

		    contactsCheckMark.setImageResource(R.drawable.event_create_checkmark_close);
			CommonUtils.collapse(contactsBodyLayout);
		}
	}

	/**
	 * Fills the location bar. An empty POI name shows a placeholder string. An empty address falls
	 * back to province, city and region joined by CommonUtils. If that is empty too, the address
	 * text keeps its layout value.
	 */
	private void setDisplayValues()
	{
		TextView alphabarNameText = (TextView)alphabar.findViewById(R.id.events_other_create_alphabar_poiname);
		TextView alphabarAddrText = (TextView)alphabar.findViewById(R.id.events_other_create_alphabar_poiaddr);
		
		if(naviPoi != null){
				
			if(!CommonUtils.isEmpty(naviPoi.getPoiName())){
				alphabarNameText.setText(naviPoi.getPoiName());
			}else{
				alphabarNameText.setText(this.getTextString(R.string.navi_locedit_tempname));
			}
			
			if(!CommonUtils.isEmpty(naviPoi.getAddress())){
				alphabarAddrText.setText(CommonUtils.trimNull(naviPoi.getAddress()));
			}else if(!CommonUtils.isEmpty(CommonUtils.buildAddressString(naviPoi.getProvinceName(), naviPoi.getCityName(), naviPoi.getRegionName()))){
				alphabarAddrText.setText(CommonUtils.buildAddressString(naviPoi.getProvinceName(), naviPoi.getCityName(), naviPoi.getRegionName()));
			}
		}
		

	}

	/**
	 * The map view is a singleton owned by SdkMapManager and shared across screens. Here it is
	 * made non-touchable, moved into this screen's container, given the POI marker if one applies,
	 * and centered. It is also called again after photo picks so the marker can carry the new
	 * photo.
	 */
	private void initBitmap()
	{
		//Init map
		sdkMapManager = SdkMapManager.getInstance();
		
		NIMapView sdkMap = sdkMapManager.getMapView();
		sdkMapManager.setTouchEnable(false);
		// Detaches the shared map view from its old parent first; adding a view that still has a
		// parent makes addView throw.
		sdkMapManager.removeParentView();
		sdkMapManager.setVWAlphaBarLayoutinfo(mContext);

		mapFrameView.addView(sdkMap);

		// A longitude or latitude of exactly 0 counts as no position, so no marker is added and
		// the map is not moved.
		if((naviPoi != null)&&(naviPoi.getLon() != 0)&&(naviPoi.getLat() != 0)){
			//Add to location picture list
			PoiInfo poiInfo = new PoiInfo();
			// With a photo the marker uses it as its icon with POI type 1; without one, the type
			// keeps its default.
			if (eventPhoto != null){
				poiInfo.setIcon(eventPhoto);
				poiInfo.setPoiType(1);
			}

			// The coordinates are turned into strings and converted by CommonUtils before use. The
			// same conversion centers the map a few lines below.
			poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(new StringBuilder().append(naviPoi.getLon()).toString(), new StringBuilder().append(naviPoi.getLat()).toString()));
			poiInfo.poiId = CommonUtils.trimNull(naviPoi.getPoiId());
			poiInfo.poiPubId = CommonUtils.trimNull(naviPoi.getPoiPubId());
			poiInfo.setDescribe(CommonUtils.buildAddressString(naviPoi.getProvinceName(), naviPoi.getCityName(), naviPoi.getRegionName()));

			sdkMapManager.addPoi(poiInfo);

			sdkMapManager.moveTo(CommonUtils.converseToWgs84(new StringBuilder().append(naviPoi.getLon()).toString(), new StringBuilder().append(naviPoi.getLat()).toString()));
		}

		sdkMapManager.setDefaultZoom();

		// Before each draw the container is given the full parent width and the map height from
		// NavigateStaticData. getInstance is called first with this context.
		mapFrameView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener()
				{
					@Override
					public boolean onPreDraw()
					{
						NavigateStaticData.getInstance(mContext);
						mapFrameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, NavigateStaticData.mapHeightPx));
						// Returning true lets the current draw go ahead after the layout params
						// change.
						return true;
					}
				});
		mapFrameView.requestLayout();

		// Keeps the name and address bar drawn above the map view that was just added to the
		// container.
		mapFrameView.bringChildToFront(alphabar);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// 607 is the request code pickPhotoFromGallery starts with. Both photo sources are handled
		// the same way through setPhoto.
		if(resultCode==RESULT_OK && requestCode ==607) {  
			//photo from gallery
			setPhoto(imageReturnedIntent);
		}else if(resultCode==RESULT_OK && requestCode ==CodeInfo.REQUEST_CODE_EVENTS_CREATE_PIC_FROM_CAMERA) {
			//photo from camera
			setPhoto(imageReturnedIntent);
		}else{
			// For a picked photo, setPhoto runs initBitmap after eventPhoto is updated. For any
			// other result, including a cancelled pick, it runs here, so the shared map view is
			// attached to this screen again and the point is added again.
			this.initBitmap();
		}
	}
	
	/**
	 * The intent builders get a 50 dp target size converted to pixels for this device.
	 */
	private void pickPhotoFromGallery ()
	{  
		try{
			Intent intent = getPhotoPickIntent(CommonUtils.dip2px(mContext, 50), CommonUtils.dip2px(mContext, 50));
			startActivityForResult(intent, 607);
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
		}
	}  
	
	private void pickPhotoFromCamera ()
	{     	
        // The camera path runs only when external storage is mounted; otherwise a toast asks the
        // user to check the SD card.
        if (Environment.getExternalStorageState().equals(  
                Environment.MEDIA_MOUNTED)) {  
        	Intent intent = getCameraPicIntent(CommonUtils.dip2px(mContext, 50), CommonUtils.dip2px(mContext, 50)); 
            startActivityForResult(intent, CodeInfo.REQUEST_CODE_EVENTS_CREATE_PIC_FROM_CAMERA);  
        } else {  
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",  
                    Toast.LENGTH_LONG).show();  
        }  
	}
	
	/**
	 * The wait dialog is shown first and cancelled on both paths inside the posted runnable.
	 */
	private void setPhoto(final Intent data)
	{
		
		try
		{
			showWaitDialog();
			Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                	    // The worker thread only posts straight back to the UI thread, so the
                	    // bitmap reading, scaling and map refresh all run on the UI thread.
                	    EventsOtherCreateActivity.this.runOnUiThread(new Runnable(){

                            @Override
                            public void run() {
                                Bitmap tempPic = null;
                                                                        
                               if(data != null){
    	                            // The picked or captured image is read from the intent's data
    	                            // extra as a Bitmap.
    	                            tempPic = data.getParcelableExtra("data");
    	                            
    	                            if(tempPic != null)
    	                            {
    	                            	// Scaling to a fixed 96x96 without filtering ignores the
    	                            	// source aspect ratio. This is the size later encoded as
    	                            	// Base64 in the request.
    	                            	eventPhoto = Bitmap.createScaledBitmap(tempPic, 96, 96, false);
    	    	                        // set picture to imageview
    	    	                        addPic.setImageBitmap(eventPhoto);
    	    	                        // Rebuilds the map marker so it uses the new photo as its
    	    	                        // icon.
    	    	                        EventsOtherCreateActivity.this.initBitmap();
    	    	                        
    	                            	EventsOtherCreateActivity.this.cancelWaitDialog();
	    	                            return;
    	                            }
                               }

                               // With no intent or no bitmap extra, the map is still re-attached
                               // and the user is told no picture arrived.
                               EventsOtherCreateActivity.this.initBitmap();
                               EventsOtherCreateActivity.this.cancelWaitDialog();
                               
                               Toast.makeText(mContext, "No picture received.", Toast.LENGTH_SHORT).show();
                               
                            }
                    	    
                    	});
                }
            });
            thread.start();
	
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the form into the naviEvent from the intent and sends it as an update.
	 */
	private void requestUpdateEvent(){
		NIUpdatePriEventRequest request = new NIUpdatePriEventRequest();
		NIUpdatePriEventRequestData data = new NIUpdatePriEventRequestData();
		
		if(naviEvent!=null){
			// With no photo, the event image is set to an empty string rather than left unchanged.
			String picBase64 = "";
			
			if(eventPhoto!=null){
				picBase64 = CommonUtils.bitmapToBase64(eventPhoto);
			}
			naviEvent.setEventImg(picBase64);
			
			if(adapter!=null){
				
				// The photo and attendance count are written into naviEvent before the
				// empty-selection check, so they stay on the object if the check stops the
				// request.
				naviEvent.setAttendSum(adapter.getSelectNum());
				
				ArrayList<NIForwardFriend> friends = new ArrayList<NIForwardFriend>();
				for(int i=0;i<adapter.getSelectArray().size();i++){
					NIForwardFriend temp = new NIForwardFriend();
					temp.setFriendId(adapter.getSelectArray().get(i).getFriendId());
					temp.setFriendName(adapter.getSelectArray().get(i).getFriendName());
					
					friends.add(temp);
				}
				// At least one friend must be selected when the friend list loaded; the guard flag
				// is cleared so Done can be pressed again.
				if(adapter.getSelectArray().size()==0){
					Toast.makeText(mContext, "Please choose a friend!", Toast.LENGTH_SHORT).show();
					isRunningDone = false;
					return;
				}
				data.setJoinUsers(friends);
			}else{
				naviEvent.setAttendSum(0);
				data.setJoinUsers(new ArrayList<NIForwardFriend>());
			}
	
			// The times sent are the saved dates from the schedule dialogs, not the text shown in
			// the views.
			naviEvent.setStartTime(startDateSave);
			naviEvent.setEndTime(endDateSave);
			naviEvent.setDescription(eventDescriptionEditText.getText().toString());
			naviEvent.setName(eventNameEditText.getText().toString());
			
			data.setEvent(naviEvent);
			data.setUserId(appUserManager.getVWId());
		}
		
		
		request.setData(data);
		
		NIEventService.getInstance().updatePriEvent(request, new NetBaseListener() {
			// One random id per request links the progress message added in onPreExecute to the
			// result message that replaces it.
			String mMessageId = UUID.randomUUID().toString();

			@Override
			public void onPreExecute() {
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(1);
				message.setMessageText(getTextString(R.string.event_other_update_privent_process));
				message.setSourceActivityName(((VWBaseActivity)mContext).getActivityName());
				// Message type 1 is the progress entry; type 0 is posted on success and type 2 on
				// failure below.
				notificationManager.addMessage(message);
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null) {
					if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
					{
						NIUpdatePriEventResponse updatePriEventResponse = null;
						if(response.getResponse() != null && response.getResponse() instanceof NIUpdatePriEventResponse)
						{
							updatePriEventResponse = (NIUpdatePriEventResponse)response.getResponse();
							// Success needs a non-null response, a transport result of
							// RESULT_CODE_OK, a response of the expected class and a header code
							// of 0.
							if(updatePriEventResponse.getHeader().getCode() == 0)
							{	
								NotificationMessage message = new NotificationMessage();
								message.setMessageId(mMessageId);
								message.setMessageType(0);
								message.setMessageText(getTextString(R.string.event_other_update_privent_success));
								message.setSourceActivityName(getActivityName());
								// The progress message with this id is removed before the result
								// is added, so only one entry stays for this request.
								notificationManager.removeMessage(mMessageId, 1);
								notificationManager.addMessage(message);
								setResult(RESULT_OK);
								finish();
								isRunningDone = false;
								return;
							}
						}
					}
				}
				
				// Every other outcome, including a null response, a wrong response type or a
				// non-zero header code, falls through to the failure notification.
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(2);
				message.setMessageText(getTextString(R.string.event_other_update_privent_failed));
				message.setSourceActivityName(getActivityName());
				notificationManager.removeMessage(mMessageId, 1);
				notificationManager.addMessage(message);
				if (response != null && response.getException() != null) {
					System.out.println("### response error:"+response.getException().getDetailMessage());
				}
				isRunningDone = false;
			}
		});
	
	}
	
	/**
	 * Builds a new event from the form and the location and sends it as an add request. Friend
	 * selection, photo and times come from the same fields as the update.
	 */
	private void requestAddPrivateEvent(){
		NIAddPriEventRequest request = new NIAddPriEventRequest();
		NIAddPriEventRequestData data = new NIAddPriEventRequestData();

		NINaviEvent naviEvent = new NINaviEvent(); 
		
		if(adapter!=null){
			naviEvent.setAttendSum(adapter.getSelectNum());
			
			ArrayList<NIForwardFriend> friends = new ArrayList<NIForwardFriend>();
			for(int i=0;i<adapter.getSelectArray().size();i++){
				NIForwardFriend temp = new NIForwardFriend();
				temp.setFriendId(adapter.getSelectArray().get(i).getFriendId());
				temp.setFriendName(adapter.getSelectArray().get(i).getFriendName());
				
				friends.add(temp);
			}
			// As in the update, an empty selection stops the request after the attendance count
			// and friend list have been built.
			if(adapter.getSelectArray().size()==0){
				Toast.makeText(mContext, "Please choose a friend!", Toast.LENGTH_SHORT).show();
				isRunningDone = false;
				return;
			}
			data.setJoinUsers(friends);
		}else{
			naviEvent.setAttendSum(0);
			data.setJoinUsers(new ArrayList<NIForwardFriend>());
		}

		naviEvent.setStartTime(startDateSave);
		naviEvent.setEndTime(endDateSave);
		// naviPoi is dereferenced here, so a new event needs the location extra from the intent.
		naviEvent.setCityCode(naviPoi.getCityCode());
		naviEvent.setCreator(VWBaseActivity.getAppUserName());
		naviEvent.setCreatorId(appUserManager.getVWId());
		
		naviEvent.setDescription(eventDescriptionEditText.getText().toString());
		
		// The event id and topic code are sent as empty strings, and the event type is the fixed
		// string 2.
		naviEvent.setEventId("");
		
		// Unlike the update, eventPhoto is passed as it is, even when no photo was set.
		naviEvent.setEventImg(CommonUtils.bitmapToBase64(eventPhoto));
		naviEvent.setEventType("2");
		naviEvent.setPoi(naviPoi);
		naviEvent.setTopicCode("");
		
		naviEvent.setName(eventNameEditText.getText().toString());
		
		data.setEvent(naviEvent);
		data.setUserId(appUserManager.getVWId());
		data.setUserName(appUserManager.getCurrUserNickName());
		
		request.setData(data);
		System.out.println("### add prievent!!");
		NIEventService.getInstance().addPriEvent(request, new NetBaseListener() {
			String mMessageId = UUID.randomUUID().toString();

			@Override
			public void onPreExecute() {
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(1);
				message.setMessageText(getResources().getText(R.string.process_neweventinvitation).toString());
				message.setSourceActivityName(((VWBaseActivity)mContext).getActivityName());
				notificationManager.addMessage(message);
			}

			@Override
			public void onCallback(NetBaseResponse response) {
				if (response != null) {
					if(response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
					{
						NIAddPriEventResponse addPriEventResponse = null;
						if(response.getResponse() != null && response.getResponse() instanceof NIAddPriEventResponse)
						{
							addPriEventResponse = (NIAddPriEventResponse)response.getResponse();
							if(addPriEventResponse.getHeader().getCode() == 0)
							{	
								NotificationMessage message = new NotificationMessage();
								message.setMessageId(mMessageId);
								message.setMessageType(0);
								message.setMessageText(getResources().getText(R.string.success_neweventinvitation).toString());
								message.setSourceActivityName(getActivityName());
								notificationManager.removeMessage(mMessageId, 1);
								notificationManager.addMessage(message);
								setResult(RESULT_OK);
								finish();
								isRunningDone = false;
								return;
							}
						}
					}
				}
				
				NotificationMessage message = new NotificationMessage();
				message.setMessageId(mMessageId);
				message.setMessageType(2);
				message.setMessageText(getResources().getText(R.string.error_basic_neweventinvitation).toString());
				message.setSourceActivityName(getActivityName());
				notificationManager.removeMessage(mMessageId, 1);
				notificationManager.addMessage(message);
				isRunningDone = false;
			}
		});
	
	}
	
	/**
	 * Only an edited event has naviEvent set, so new events skip this. A null image id also skips
	 * loading.
	 */
	private void getImgData(){
		if (naviEvent != null)
        {       	
            String imgIdString = naviEvent.getEventImg();
            if (imgIdString == null)
                return;

            LisViewImageLoader imageLoader = LisViewImageLoader.getInstance();
            // The loader may return a bitmap at once or deliver one later through the callback.
            // Both paths go through setPic, so either can set eventPhoto.
            Bitmap bitmap = imageLoader.loadImage(0,imgIdString, new LisViewImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap image, int id) {
                    if (image != null)
                    {
                        setPic(image);
                    }
                }
            });
            if (bitmap != null)
            {
                setPic(bitmap);
            }
        }
	}
	
	/**
	 * A null bitmap leaves the current photo and image view unchanged.
	 */
	private void setPic(Bitmap bm){
		if(bm != null){
			eventPhoto = bm;
			addPic.setImageBitmap(eventPhoto);
		}
	}
}
