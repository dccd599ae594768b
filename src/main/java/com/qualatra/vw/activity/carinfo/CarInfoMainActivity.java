/*
 * Runs the car-information screen as five action-bar tabs: key fob, doors and lights, status,
 * location and driving data. Each tab's view comes from its own manager object and is swapped into
 * one shared content layout when the tab changes. The tab listener, the options-menu visibility
 * rules and the location callbacks all depend on mCurrentPageString, the tag of the selected tab.
 * Remote actions such as unlock, flash, honk and flash, status refresh, trip deletion and the unit
 * and trip settings share one pattern: post an in-progress notification under an id, then replace
 * it with a success or error notification under the same id. A background thread runs from
 * onResume to onPause and refreshes the elapsed-time menu icon every five seconds.
 */
package com.qualatra.vw.activity.carinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.map.IJsCallListener;
import com.qualatra.common.map.Point;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.carinfo.CarDrivingDataManager;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.CarTripData;
import com.qualatra.vw.bo.carinfo.StatusManager;
import com.qualatra.vw.bo.detailfunctions.DetailPageFunctions;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponse;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NILocationInfo;
import com.qualatra.vw.common.NILocationListener;
import com.qualatra.vw.common.NILocationManager;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.carinfo.CarInfoDoorsLightsTabViewManager;
import com.qualatra.vw.view.carinfo.CarInfoKeyfobTabViewManager;
import com.qualatra.vw.view.carinfo.CarInfoLocationTabViewManager;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity that implements the tab, map-callback and location listeners itself, so each manager it
 * builds receives this instance as its context.
 */
public class CarInfoMainActivity extends VWBaseActivity
implements ActionBar.TabListener, IJsCallListener, NILocationListener
{
	public static final String ACTIVITY_NAME = "com.qualatra.vw.activity.carinfo.CarInfoMainActivity";
	
	/**
	 * Tab keys, used both as each Tab's tag and as the key into mTabMap, so a saved page string
	 * can be turned back into a Tab.
	 */
	public static final String TAB_TYPE_DOORS_AND_LIGHTS = "doorsAndLights";
	public static final String TAB_TYPE_LOCATION = "location";
	public static final String TAB_TYPE_DRIVING_DATA = "drivingData";
	public static final String TAB_TYPE_STATUS = "status";
	public static final String TAB_TYPE_KEYFOB = "keyfob";
	
	/**
	 * Dialog ids are offsets from a base of 20: unit setting is 21, trip setting is 22 and trip
	 * deletion is 23. onCreateDialog builds them and removeDialog discards them.
	 */
	public static final int DIALOG_CARINFO_BASE_ID = 20;
	public static final int DIALOG_UNITSET_ID = DIALOG_CARINFO_BASE_ID+1;
	public static final int DIALOG_TRIPSET_ID = DIALOG_CARINFO_BASE_ID+2;
	public static final int DIALOG_DELETE_TRIP_ID = DIALOG_CARINFO_BASE_ID+3;
	
	private Context mContext;
	private CarInfoKeyfobTabViewManager mKeyfobTabViewManager;
	private CarInfoLocationTabViewManager mLocationTabViewManager;
	private CarInfoDoorsLightsTabViewManager mDNLTabViewManager;
	/**
	 * Maps each TAB_TYPE_* key to the Tab created in initViews, so selectTab can restore a tab
	 * from its string key.
	 */
	private HashMap<String, Tab> mTabMap;
	
	private CarDrivingDataManager drivingDataManager;
	private StatusManager statusManager;
	private RelativeLayout contentLayout;
	private NavigateStaticData staticData;
	
	private Menu mMenu;
	/**
	 * Tag of the selected tab, written in onTabSelected or restored from preferences. The menu and
	 * location logic branch on it.
	 */
	private String mCurrentPageString;
	private String mCommandString;
	
	private MenuItem menuItem_TimeAgo;
	private MenuItem menuItem_Refresh;
	private MenuItem menuItem_Share;
	private MenuItem menuItem_AddtoContact;
	private MenuItem menuItem_Directions;
	
	private Vibrator vibrator;
	
	private NILocationManager locationManager;
	private boolean isVibrate = true;
	private CarInfoStaticDataManager carDataManager;
	
	public String tabType = TAB_TYPE_KEYFOB;
	/**
	 * Time-ago refresher created in startRefreshThread and dropped in stopRefreshThread.
	 * isCanRefresh is the flag its loop checks.
	 */
	private Thread refreshThread;
	private boolean isCanRefresh = false;
	
	// NOTE: commandId
	public static final String COMMAND_KEYFOB = "carinfo_keyfob";
	/**
	 * Command ids attached to notification messages through setCommandId. commandReturnProcess
	 * compares against them to route a result back to the key fob tab.
	 */
	public static final String COMMAND_NOLPPDATA = "carinfo_no_lpp_data";
	public static final String COMMAND_HONKANDFLSAH = "carinfo_honk_and_flash";
	public static final String COMMAND_ONLYFLASH = "carinfo_only_fresh";
	public static final String COMMAND_REFRESHCARINFO = "carinfo_refresh_carinfo";
	public static final String COMMAND_REVERSEADDRESS = "carinfo_reverse_address";

	private SharedPreferenceManager sharedPreferenceManager;
	
	/**
	 * Sets up the layout, the shared singletons, the map view, the tabs, the overflow-menu flag
	 * and location tracking in that order, and obtains the vibrator last. setOverflowMenuDisplay
	 * must run here, before the options menu is created, for the overflow button to be affected.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carinfo_main_layout);
		mContext = this;
		
		mTabMap = new HashMap<String, Tab>();
		
		sharedPreferenceManager = new SharedPreferenceManager(CarInfoMainActivity.this, Context.MODE_PRIVATE);
		
		carDataManager = CarInfoStaticDataManager.getInstance( CarInfoMainActivity.this );
		// Marks on the shared static-data manager that the car-info screen has been created.
		carDataManager.setCreateCarinfo(true);
		
		staticData = NavigateStaticData.getInstance(mContext);
		
		SdkMapManager.getInstance().initMapView(this);
		
		initViews();
		setOverflowMenuDisplay();
		initLocationInfo();
		
		vibrator = (Vibrator) getSystemService( VIBRATOR_SERVICE );
	}
	
	/**
	 * Location tracking starts only if checkGPSStatus passes. Otherwise locationManager stays
	 * null, and onDestroy checks for that before stopping it.
	 */
	private void initLocationInfo(){
		if(checkGPSStatus(CarInfoMainActivity.this))
		{
			locationManager = NILocationManager.getInstance();
			locationManager.init(this);
			locationManager.setNiLocationListener(this);
			locationManager.start();
		}
	}

	@Override
	public void setActivityName() 
	{
		activityName = ACTIVITY_NAME;
	}
	
	/**
	 * Builds five tabs from the same indicator layout, each with its own text, icon and tag, in
	 * this order: key fob, doors and lights, status, location, driving data. Every tab reports to
	 * this activity as its TabListener.
	 */
	private void initViews()
	{
		int w = width / 2;
		
		String title = this.getResources().getString(R.string.txt_actionbartitle_carinfo_75);
		actionBar.setTitle(title);
		contentLayout = (RelativeLayout)findViewById( R.id.carinfo_main_content );

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// keyfob
		Tab tab = actionBar.newTab();
		LinearLayout tabLayout = (LinearLayout)layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		setVWTypeface( tabLayout );	
		TextView textView = (TextView)tabLayout.findViewById( R.id.app_tab_ind_text_tv );
		textView.setText( getString(R.string.txt_tabbar_carinfo_80) );
		ImageView imageView = (ImageView)tabLayout.findViewById( R.id.app_tab_ind_icon_iv );
		imageView.setImageDrawable( getResources().getDrawable(R.drawable.carinfo_tab_unlockandhonk_icon) );
		tab.setCustomView(tabLayout);
		tab.setTabListener(this);
		// The tag is the TAB_TYPE_* key that onTabSelected and onTabUnselected compare against, so
		// tag and map key must stay equal.
		tab.setTag( CarInfoMainActivity.TAB_TYPE_KEYFOB );		
		actionBar.addTab(tab);
		mTabMap.put(CarInfoMainActivity.TAB_TYPE_KEYFOB, tab);
		
		// doorsAndLights
		tab = actionBar.newTab();
		tabLayout = (LinearLayout)layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		setVWTypeface( tabLayout );	
		textView = (TextView)tabLayout.findViewById( R.id.app_tab_ind_text_tv );
		textView.setText( getString(R.string.txt_tabbar_carinfo_85) );
		imageView = (ImageView)tabLayout.findViewById( R.id.app_tab_ind_icon_iv );
		imageView.setImageDrawable( getResources().getDrawable(R.drawable.carinfo_tab_doorsandlights_icon) );
		tab.setCustomView(tabLayout);
		tab.setTabListener(this);
		tab.setTag( CarInfoMainActivity.TAB_TYPE_DOORS_AND_LIGHTS );		
		actionBar.addTab(tab);
		mTabMap.put(CarInfoMainActivity.TAB_TYPE_DOORS_AND_LIGHTS, tab);
		
		// status
		tab = actionBar.newTab();
		tabLayout = (LinearLayout)layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		setVWTypeface( tabLayout );	
		textView = (TextView)tabLayout.findViewById( R.id.app_tab_ind_text_tv );
		textView.setText( getString(R.string.txt_tabbar_carinfo_90) );
		imageView = (ImageView)tabLayout.findViewById( R.id.app_tab_ind_icon_iv );
		imageView.setImageDrawable( getResources().getDrawable(R.drawable.carinfo_tab_status_icon) );
		tab.setCustomView(tabLayout);
		tab.setTabListener(this);
		tab.setTag( CarInfoMainActivity.TAB_TYPE_STATUS );		
		actionBar.addTab(tab);		
		mTabMap.put(CarInfoMainActivity.TAB_TYPE_STATUS, tab);
		
		// location
		tab = actionBar.newTab();
		tabLayout = (LinearLayout)layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		setVWTypeface( tabLayout );	
		textView = (TextView)tabLayout.findViewById( R.id.app_tab_ind_text_tv );
		textView.setText( getString(R.string.txt_tabbar_carinfo_95) );
		imageView = (ImageView)tabLayout.findViewById( R.id.app_tab_ind_icon_iv );
		imageView.setImageDrawable( getResources().getDrawable(R.drawable.carinfo_loc_tabicon) );
		tab.setCustomView(tabLayout);
		tab.setTabListener(this);
		tab.setTag( CarInfoMainActivity.TAB_TYPE_LOCATION );		
		actionBar.addTab(tab);
		mTabMap.put(CarInfoMainActivity.TAB_TYPE_LOCATION, tab);
		
		// driving data
		tab = actionBar.newTab();
		tabLayout = (LinearLayout)layoutInflater.inflate(R.layout.app_tab_indicater_layout, null);
		setVWTypeface( tabLayout );	
		textView = (TextView)tabLayout.findViewById( R.id.app_tab_ind_text_tv );
		textView.setText( getString(R.string.txt_tabbar_carinfo_100) );
		imageView = (ImageView)tabLayout.findViewById( R.id.app_tab_ind_icon_iv );
		imageView.setImageDrawable( getResources().getDrawable(R.drawable.carinfo_tab_drivingdata_icon) );
		tab.setCustomView(tabLayout);
		tab.setTabListener(this);
		tab.setTag( CarInfoMainActivity.TAB_TYPE_DRIVING_DATA );		
		actionBar.addTab(tab);
		mTabMap.put(CarInfoMainActivity.TAB_TYPE_DRIVING_DATA, tab);

	}

	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	/**
	 * Restarts the time-ago refresher each time the screen returns to the foreground, since
	 * onPause stops it.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		startRefreshThread();
		
		// When the intent carries an "ExcuteError" message id, the page saved under that id by
		// saveCurrentData is loaded and that tab is selected again.
		if(this.getIntent().hasExtra("ExcuteError"))
		{
			String messageId = this.getIntent().getStringExtra("ExcuteError");
			getLastTimeData(messageId);
			selectTab(mCurrentPageString);
		}
	}

	/**
	 * Looks up the Tab by its string key and asks the action bar to select it, which runs
	 * onTabSelected for that tab.
	 */
	private void selectTab(String key)
	{
		Tab tempTab = mTabMap.get(key);
		actionBar.selectTab(tempTab);
	}
	
	@Override
	protected void onPause() 
	{
		// Stops the refresher before the superclass pause, so it does not keep posting icon
		// updates while the activity is in the background.
		stopRefreshThread();
		super.onPause();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}

	@Override
	protected void onDestroy() 
	{
		// Tears down in this order: stop location updates, destroy the location tab, clear the
		// map's LPP marker, save CDP points, stop the key fob thread, drop the tab managers, and
		// unregister state and address listeners. The listeners are keyed by mContext.toString().
		super.onDestroy();
		if(locationManager!= null){
			locationManager.stop();
		}
		
		if( mLocationTabViewManager != null ){
			mLocationTabViewManager.destory();
		}
		SdkMapManager.getInstance().clearLppPoi();
		NavigateCdpLppHolder.getInstance(mContext).saveCdpPoints();
		
		if( mKeyfobTabViewManager != null ){
			mKeyfobTabViewManager.stopMainThread();
		}
		mKeyfobTabViewManager = null;
		mDNLTabViewManager = null;
		mLocationTabViewManager = null;
		CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
		CarInfoStaticDataManager.getInstance(mContext).removeVehilceAddressLister(mContext.toString());
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) 
	{
		super.onPrepareDialog(id, dialog);
	}
	
	/**
	 * Builds one of the three car-info dialogs by id and passes any other id to the superclass.
	 * Every button calls removeDialog, so the next showDialog builds a fresh dialog with current
	 * data instead of reusing the cached one.
	 */
	@Override
	protected Dialog onCreateDialog( int index ) 
	{
		Dialog dialog;
		if( index == DIALOG_UNITSET_ID )
		{
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder( this );
			builder.setTitle( R.string.txt_cnt_carinfo_drivingdata_185 );
			builder.setCancelable(false);
			
			// The unit dialog relies on drivingDataManager, which is only assigned in
			// initDrvingData. The saved index from file is preselected, and each tap only changes
			// the manager's in-memory index.
			builder.setSingleChoiceItems(R.array.carinfo_unitset_text, drivingDataManager.getUnitSetIndexFromFile(), 
					new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					drivingDataManager.setUnitSetIndex(which);
				}
			});
			
			builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// OK hands the choice to unitSet, which saves it after a delay. Cancel only
					// dismisses, so the tapped index is not saved through this dialog.
					unitSet();
					removeDialog( DIALOG_UNITSET_ID );
				}
			});
			builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					removeDialog( DIALOG_UNITSET_ID );
				}
			});
			
			dialog = builder.create();
		}
		else if( index == DIALOG_TRIPSET_ID )
		{
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder( this );
			builder.setTitle( R.string.txt_cnt_carinfo_drivingdata_165 );
			
			builder.setCancelable(false);
			
			// The message names the current trip setting. Index 0 uses string 170, index 1 uses
			// string 175, and any other index leaves an empty string in the format.
			int tripSetIndex = drivingDataManager.getTripSetIndex();
			String tripSetInfo = "";
			
			if( tripSetIndex  == 0 )
			{
				tripSetInfo = getString( R.string.txt_cnt_carinfo_drivingdata_170 );
			}
			else if( tripSetIndex == 1 )
			{
				tripSetInfo = getString( R.string.txt_cnt_carinfo_drivingdata_175 );
			}
			String msg = getString( R.string.txt_cnt_carinfo_drivingdata_180,tripSetInfo );
			// The formatted string is parsed as HTML, so markup in string 180 is rendered in the
			// dialog.
			CharSequence txt = Html.fromHtml( msg );
			builder.setMessage( txt );

			// As in the unit dialog, taps change only the manager's in-memory trip index. tripSet
			// saves it when OK is pressed.
			builder.setSingleChoiceItems(R.array.carinfo_tripset_text, drivingDataManager.getTripSetIndexFromFile(), 
					new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					drivingDataManager.setTripSetIndex(which);
				}
			});
			
			builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					tripSet();
					removeDialog( DIALOG_TRIPSET_ID );
				}
			});
			builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					removeDialog( DIALOG_TRIPSET_ID );
				}
			});
			dialog = builder.create();
		}
		else if( index == DIALOG_DELETE_TRIP_ID )
		{
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder( this );
			builder.setIcon( R.drawable.navi_popup_alert_title_image );
			builder.setTitle( R.string.txt_popup_carinfo_drivingdata_210 );
			
			// Date and time of the current trip fill the confirmation text. With no current trip
			// both stay empty and the template still formats.
			CarTripData carTripData = CarDrivingDataManager.getInstance().getCurrTripInfo();
			String date = "";
			String time = "";
			if(carTripData!= null)
			{
				date = TimeUtils.getMediumDate(carTripData.getDateTime());
				time = TimeUtils.formatTimeAmpm(TimeUtils.getTripTime(carTripData.getDateTime()));
				if(!TextUtils.isEmpty(time))
				{
					// The time is lowercased, so a formatter result of "3:45 PM" is shown as "3:45
					// pm".
					time = time.toLowerCase();
				}
			}
			String txt = getString( R.string.txt_popup_carinfo_drivingdata_205, date, time );
			builder.setMessage( txt );
			
			builder.setPositiveButton(R.string.txt_popup_overall_1358, new DialogInterface.OnClickListener() 
			{
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                	// OK starts the deletion through deleteTripInfo. The outcome arrives later
                	// through deleteTripInfoSuccessful or deleteTripInfoFailed.
                	deleteTripInfo();
                	removeDialog( DIALOG_DELETE_TRIP_ID );
                }
            });
			builder.setNegativeButton(R.string.txt_popup_overall_1359, new DialogInterface.OnClickListener() 
			{
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                	removeDialog( DIALOG_DELETE_TRIP_ID );
                }
            });
			dialog = builder.create();
		}
		else
		{
			dialog = super.onCreateDialog( index );
		}
		
		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getSupportMenuInflater().inflate(R.menu.carinfo_main_menu, menu);
		mMenu = menu;
		// Menu items are bound by position, not by id. The order in carinfo_main_menu must be
		// time-ago, refresh, share, add-to-contacts, directions, or every later visibility rule
		// hits the wrong item.
		menu.getItem(2).setIcon( R.drawable.action_sharelocation );
		menu.getItem(3).setIcon( R.drawable.action_addcontact );
		menu.getItem(4).setIcon( R.drawable.action_direction );
		
		menuItem_TimeAgo = menu.getItem(0);
		menuItem_Refresh = menu.getItem(1);
		menuItem_Share = menu.getItem(2);
		menuItem_AddtoContact = menu.getItem(3);
		menuItem_Directions = menu.getItem(4);
		
		// Draws the elapsed-time icon as soon as the menu exists. The refresher thread and
		// notifiOCUDataReceived update it later.
		CommonUtils.setRefreshTimeIcon(menuItem_TimeAgo ,mContext);
		return true;
	}
	
	private void goBack()
	{
		this.finish();
	}
	
	@Override 
	public void onBackPressed() 
	{ 
		setResult(RESULT_OK, this.getIntent() );
		this.finish();
	}

	
	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
	 * action bar shows an overflow button even on devices that have a hardware menu key. If the
	 * field cannot be found or set, the exception is swallowed and the menu behaves as before.
	 */
	private void setOverflowMenuDisplay()
	{
		try 
		{
			ViewConfiguration config = ViewConfiguration.get( this );
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if(menuKeyField != null) 
	        {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
	    } 
		catch (Exception e) 
	    {
	    }
	}
	
	/**
	 * Sets the action items for a tab. Key fob and driving data hide all five. Doors and lights
	 * shows time-ago and refresh. Status shows only time-ago. Location shows time-ago,
	 * add-to-contacts and directions, and shows share unless AppInfo.isVersionSop2() is true. Each
	 * item is null-checked because this can run before the menu is inflated.
	 */
	private void setActionbarActiveIcon( String pageidx )
	{
		CommonUtils.println("setActionbarActiveIcon");
		if( pageidx.equals( TAB_TYPE_KEYFOB ) )
		{
			if( menuItem_TimeAgo != null )
				menuItem_TimeAgo.setVisible(false);
			
			if( menuItem_Refresh != null )
				menuItem_Refresh.setVisible(false);
			
			if( menuItem_Share != null )
				menuItem_Share.setVisible(false);
			
			if( menuItem_AddtoContact != null )
				menuItem_AddtoContact.setVisible(false);
			
			if( menuItem_Directions != null )
				menuItem_Directions.setVisible(false);
		}
		else if( pageidx.equals( TAB_TYPE_DOORS_AND_LIGHTS ) )
		{
			if( menuItem_TimeAgo != null )
				menuItem_TimeAgo.setVisible(true);
			
			if( menuItem_Refresh != null )
				menuItem_Refresh.setVisible(true);//默认显示刷新按钮， 可选择刷新功能
			
			if( menuItem_Share != null )
				menuItem_Share.setVisible(false);
			
			if( menuItem_AddtoContact != null )
				menuItem_AddtoContact.setVisible(false);
			
			if( menuItem_Directions != null )
				menuItem_Directions.setVisible(false);
		}
		else if( pageidx.equals( TAB_TYPE_DRIVING_DATA ) )
		{
			if( menuItem_TimeAgo != null )
				menuItem_TimeAgo.setVisible(false);
			
			if( menuItem_Refresh != null )
				menuItem_Refresh.setVisible(false);
			
			if( menuItem_Share != null )
				menuItem_Share.setVisible(false);
			
			if( menuItem_AddtoContact != null )
				menuItem_AddtoContact.setVisible(false);
			
			if( menuItem_Directions != null )
				menuItem_Directions.setVisible(false);
		}
		else if( pageidx.equals( TAB_TYPE_STATUS ) )
		{
			if( menuItem_TimeAgo != null )
				menuItem_TimeAgo.setVisible(true);
			
			
			if( menuItem_Refresh != null )
				menuItem_Refresh.setVisible(false);
			
			if( menuItem_Share != null )
				menuItem_Share.setVisible(false);
			
			if( menuItem_AddtoContact != null )
				menuItem_AddtoContact.setVisible(false);
			
			if( menuItem_Directions != null )
				menuItem_Directions.setVisible(false);
		}
		else if( pageidx.equals( TAB_TYPE_LOCATION ) )
		{
			
			if( menuItem_TimeAgo != null )
				menuItem_TimeAgo.setVisible(true);
			
			if( menuItem_Refresh != null )
				menuItem_Refresh.setVisible(false);
			
			if( menuItem_Share != null )
			{
				if( AppInfo.isVersionSop2() )
					menuItem_Share.setVisible(false);
				else
					menuItem_Share.setVisible(true);
			}
			
			if( menuItem_AddtoContact != null )
				menuItem_AddtoContact.setVisible(true);
			
			if( menuItem_Directions != null )
				menuItem_Directions.setVisible(true);
		}
	}
	
	/**
	 * Reads the shared isRefeshLock flag and enables or disables the refresh item to match. It
	 * posts to the UI thread, so it may be called from a worker thread.
	 */
	public void setRefreshItemState()
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if(!CarInfoStaticDataManager.getInstance(mContext).isRefeshLock){
					if( menuItem_Refresh != null ){
						menuItem_Refresh.setCheckable(true);
						menuItem_Refresh.setEnabled(true);
					}
				}else{
					if( menuItem_Refresh != null ){
						menuItem_Refresh.setCheckable(false);
						menuItem_Refresh.setEnabled(false);
					}
				}
			}
		});
	}
	
	/**
	 * 设置刷新是否可用
	 * @param canClick
	 */
	public void setRefreshItemClickable( final boolean canClick)
	{
		// Unlike setRefreshItemState, this writes the shared lock flag and then updates the item.
		// The flag lives on the CarInfoStaticDataManager singleton, so it persists across activity
		// instances.
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if(canClick){
					CarInfoStaticDataManager.getInstance(mContext).isRefeshLock = false;
					if( menuItem_Refresh != null ){
						menuItem_Refresh.setCheckable(true);
						menuItem_Refresh.setEnabled(true);
					}
				}else{
					CarInfoStaticDataManager.getInstance(mContext).isRefeshLock = true;
					if( menuItem_Refresh != null ){
						menuItem_Refresh.setCheckable(false);
						menuItem_Refresh.setEnabled(false);
					}
				}
			}
		});
	}
	
	
	@Override
	public boolean onMenuItemSelected( int featureId, MenuItem item ) 
	{
		// Always returns true, so every menu selection counts as handled here, including unknown
		// ids.
		switch (item.getItemId()) 
		{
		
		case android.R.id.home:
			goBack();
			break;
		case R.id.carinfo_action_refresh:
			// A refresh starts only with network access and no refresh already locked. While
			// locked, the in-progress message is re-added if the notification list no longer holds
			// one under the current OCU message id, so the user sees that the earlier refresh is
			// still running.
			if(getNetworkStatus())
			{
				if(!CarInfoStaticDataManager.getInstance(mContext).isRefeshLock){
					goRefreshOcuData();
				}else{
					if(!notificationManager.isExistMessage(NavigateStaticData.getInstance(mContext).mOcuMessageId)){
						NotificationMessage message = new NotificationMessage();
						message.setMessageId( NavigateStaticData.getInstance(mContext).mOcuMessageId );
						message.setMessageType( 1 );
						message.setMessageText( CommonUtils.getTextString(mContext, R.string.process_doorsandlights) );
						message.setSourceActivityName( ACTIVITY_NAME );
						notificationManager.addMessage(message);
					}
				}
			}
			break;					
			
			
		case R.id.carinfo_action_share:
			if( mLocationTabViewManager != null )
				mLocationTabViewManager.shareLocation();
			break;
		case R.id.carinfo_action_add2contacts:
			if( mLocationTabViewManager != null )
				mLocationTabViewManager.addContact();
			break;
		case R.id.carinfo_action_directions:
			// Passes the CDP and LPP points to the directions helper as longitude then latitude
			// for each point.
			Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
			Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
			DetailPageFunctions.directions(this,CDPPoint.getLng(), CDPPoint.getLat(), LPP_Test_Point.getLng(), LPP_Test_Point.getLat() );
			break;
			
		default:
			break;
		}
		return true;
	}

	@Override
	public void onTabSelected( Tab tab, FragmentTransaction ft ) 
	{
		// Records the page before anything else, because setActionbarActiveIcon, the location
		// callbacks and notifiOCUDataReceived all read it.
		mCurrentPageString = tab.getTag().toString();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);

		// Before onCreateOptionsMenu has run there are no items. onWindowFocusChanged applies the
		// rules again once the window gains focus.
		if( mMenu != null )
			setActionbarActiveIcon( mCurrentPageString );

		if( tab.getTag().equals(TAB_TYPE_KEYFOB) )
		{
			// Tab managers are created on first use and then reused, so each later selection
			// re-attaches the same view.
			if(mKeyfobTabViewManager == null)
				initKeyfob();
			// The view is detached from any previous parent first, because Android's addView
			// throws when the child already has a parent.
			removeFromParent( mKeyfobTabViewManager.getmKeyfobTabView() );
			contentLayout.addView( mKeyfobTabViewManager.getmKeyfobTabView(), params );
		}
		else if( tab.getTag().equals(TAB_TYPE_DOORS_AND_LIGHTS) )
		{
			// Syncs the refresh item with the shared lock before showing the doors and lights
			// view.
			setRefreshItemState();
			initDoorsAndLightsTab();
			
		}else if( tab.getTag().equals(TAB_TYPE_DRIVING_DATA) )
		{
			initDrvingData();
		}else if( tab.getTag().equals(TAB_TYPE_STATUS) )
		{
			initStatus();
		}
		else if( tab.getTag().equals(TAB_TYPE_LOCATION) )
		{
			if(mLocationTabViewManager == null)
				initLocation();
			// Entering the location tab requests the cached LPP from the static-data manager, with
			// no listener passed.
			CarInfoStaticDataManager.getInstance(mContext).getServiceCacheLPP(null);
				
			CommonUtils.println("-------------into locationtab!!!!-------------");
			
			RelativeLayout viewLayout = mLocationTabViewManager.getmLocationTabView();
			removeFromParent( viewLayout );
			
			contentLayout.addView(viewLayout, params);
		}
		setVWTypeface( contentLayout );
	}

	@Override
	public void onTabUnselected( Tab tab, FragmentTransaction ft ) 
	{
		// Leaving any tab empties the shared content layout. Driving data and status do this
		// through their own finish methods.
		if( tab.getTag().equals(TAB_TYPE_KEYFOB) )
		{
			contentLayout.removeAllViews();
		}
		else if( tab.getTag().equals(TAB_TYPE_DOORS_AND_LIGHTS) )
		{
			contentLayout.removeAllViews();
		}
		else if( tab.getTag().equals(TAB_TYPE_DRIVING_DATA) )
		{
			finishDrivingData();
		}
		else if( tab.getTag().equals(TAB_TYPE_STATUS) )
		{
			finishStatus();
		}
		else if( tab.getTag().equals(TAB_TYPE_LOCATION) )
		{
			contentLayout.removeAllViews();
		}
	}

	@Override
	public void onTabReselected( Tab tab, FragmentTransaction ft ) 
	{
		if( tab.getTag().equals(TAB_TYPE_KEYFOB) )
		{
		}
		else if( tab.getTag().equals(TAB_TYPE_DOORS_AND_LIGHTS) )
		{
		}
		else if( tab.getTag().equals(TAB_TYPE_DRIVING_DATA) )
		{
		}
		else if( tab.getTag().equals(TAB_TYPE_STATUS) )
		{
		}
		else if( tab.getTag().equals(TAB_TYPE_LOCATION) )
		{
		}
	}
	
	/**
	 * Creates the doors and lights manager if needed, refreshes the time-ago icon, and places the
	 * manager's view in the content layout at full size.
	 */
	public void initDoorsAndLightsTab()
	{
		if(mDNLTabViewManager == null)
			initDoorsAndLights();
		CommonUtils.setRefreshTimeIcon(menuItem_TimeAgo, mContext);
		View v = mDNLTabViewManager.getmDoorsNLightsTabView();
		removeFromParent( v );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);
		contentLayout.addView( v, params );
	}
	
	/**
	 * Detaches a reused view from its current ViewGroup. A view with no parent is left as it is.
	 */
	private void removeFromParent( View inView )
	{
		ViewGroup parentViewGroup = (ViewGroup) inView.getParent();
		if( parentViewGroup != null )
		{
			parentViewGroup.removeView( inView );
		}
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
		// Re-applies the menu visibility for the current page, which covers the case where the tab
		// was selected before the menu existed.
		setActionbarActiveIcon( mCurrentPageString );
	}
	
	private void initDrvingData()
	{
		// The driving-data singleton gets this activity and the preference manager only once.
		// init() then runs on every selection.
		if( drivingDataManager == null )
		{
			drivingDataManager = CarDrivingDataManager.getInstance();
			drivingDataManager.setContext(CarInfoMainActivity.this);
			drivingDataManager.setSharedPreferenceManager(sharedPreferenceManager);
		}
		
		// Unlike the other tabs, init() runs on every visit, before the manager's root layout is
		// re-attached.
		drivingDataManager.init();

		
		contentLayout.removeAllViews();
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);
		
		contentLayout.addView( drivingDataManager.getRootLayout(), params );
	}
	
	private void initStatus()
	{
		// The status manager is initialised only on first use. updateLayout runs on every visit,
		// after the layout is attached.
		if( statusManager == null )
		{
			statusManager = StatusManager.getInstance();
			statusManager.setContext(CarInfoMainActivity.this);
			statusManager.init();
		}

		contentLayout.removeAllViews();
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);
		
		contentLayout.addView( statusManager.getStatusLayout(), params );

		statusManager.updateLayout();
	}
	
	private void initKeyfob()
	{
		mKeyfobTabViewManager = new CarInfoKeyfobTabViewManager( this, getLayoutInflater() );
	}
	
	private void initDoorsAndLights()
	{
		mDNLTabViewManager = new CarInfoDoorsLightsTabViewManager( this, getLayoutInflater() );
	}
	
	private void initLocation()
	{
		mLocationTabViewManager = new CarInfoLocationTabViewManager( this, getLayoutInflater() );
	}
	
	private void finishDrivingData()
	{
		contentLayout.removeAllViews();
	}
	
	private void finishStatus()
	{
		contentLayout.removeAllViews();
	}
	
	public void showDelTripDialog( int delRectIndex )
	{
		showDialog( DIALOG_DELETE_TRIP_ID );
	}
	
	private void deleteTripInfo()
	{
		NotificationMessage message = new NotificationMessage();
		// The progress id is a fresh UUID held only in this method. This is why the result
		// handlers clear all type-1 messages instead of removing this one.
		final String delTripMsgId = CommonUtils.getUUID( "DeleteTrip_" );
		message.setMessageId( delTripMsgId );
		message.setMessageType( 1 );
		message.setMessageText( this.getString(R.string.process_tripdelete) );
		message.setSourceActivityName( ACTIVITY_NAME );
		notificationManager.addMessage(message);
		
		// In demo mode the deletion is simulated. After 2000 ms the progress message is removed
		// and the demo trip is deleted locally.
		if(MainMenuActivity.isDemoMode())
		{
			getWindow().getDecorView().postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					notificationManager.removeMessage(delTripMsgId, 1);
					drivingDataManager.deleteDemoTripInfo();
				}
			}, 2000L);
		}
		else
		{
			// In live mode the driving-data manager performs the deletion, and its outcome is
			// reported back through the two methods below.
			drivingDataManager.deleteTripInfo();
		}
	}
	
	public void deleteTripInfoSuccessful()
	{
		// Clears every type-1 message, which in this class accompanies the "process_" texts,
		// before posting a type-0 success message under a new id.
		notificationManager.clearMessage( 1 );
		NotificationMessage message = new NotificationMessage();
		message.setMessageId( CommonUtils.getUUID( "DeleteTrip_" ) );
		message.setMessageType( 0 );
		message.setMessageText( this.getString(R.string.success_tripdelete) );
		message.setSourceActivityName( ACTIVITY_NAME );
		notificationManager.addMessage(message);
	}
	
	public void deleteTripInfoFailed()
	{
		// Same clearing as on success, followed by a type-2 message with the deletion error text.
		notificationManager.clearMessage( 1 );
		NotificationMessage message = new NotificationMessage();
		message.setMessageId( CommonUtils.getUUID("DeleteTrip_") );
		message.setMessageType( 2 );
		message.setMessageText( this.getString(R.string.error_basic_tripdelete) );
		message.setSourceActivityName( ACTIVITY_NAME );
		notificationManager.addMessage(message);
	}

	public void showUnitSetDialog()
	{
		showDialog( DIALOG_UNITSET_ID );
	}
	
	/**
	 * Removes the fixed-id progress message that tripSet posted and refreshes the driving-data
	 * view. A success message appears only when the load succeeded and isInit is false, so initial
	 * loads stay silent.
	 */
	public void onFinishLoad(boolean isLoadOk, boolean isInit )
	{
		notificationManager.removeMessage( "NOTIFICATION_CARINFO_DRIVINGDATA_PROCESS_ID", 1 );
		
		if( drivingDataManager != null )
			drivingDataManager.refresh();
		
		if( isLoadOk )
		{
			NotificationMessage message = new NotificationMessage();
			
			message.setMessageId( CommonUtils.getUUID( "CarInfo_" ) );
			message.setMessageType( 0 );
			
			if( !isInit )
			{
				String txt = getString(R.string.success_drivingdataconfig);
				message.setMessageText( txt );
				notificationManager.addMessage(message);
			}
					
		}
		else
		{
			NotificationMessage message = new NotificationMessage();
			
			message.setMessageId( CommonUtils.getUUID( "CarInfo_" ) );
			message.setMessageType( 2 );
		}
	}

	
	/**
	 * Posts a progress message, then after 1000 ms on the UI thread replaces it with a success
	 * message and saves the unit index chosen in the dialog. The delayed runnable checks
	 * drivingDataManager again before saving.
	 */
	private void unitSet()
	{
		final String unitSetMsgId = CommonUtils.getUUID( "CarInfo_" );
		
		NotificationMessage message = new NotificationMessage();
		message.setMessageId( unitSetMsgId );
		message.setMessageType( 1 );
		message.setMessageText( this.getString(R.string.process_drivingdataconfig) );
		notificationManager.addMessage(message);
		
		getWindow().getDecorView().postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				notificationManager.removeMessage( unitSetMsgId, 1 );
				NotificationMessage message = new NotificationMessage();
				
				message.setMessageId( CommonUtils.getUUID( "CarInfo_" ) );
				message.setMessageType( 0 );
				message.setMessageText( CarInfoMainActivity.this.getString(R.string.success_drivingdataconfig) );
				notificationManager.addMessage(message);
				
				if( drivingDataManager != null )
					drivingDataManager.saveUnitSetIndex( drivingDataManager.getUnitSetIndex() );
			}
		}, 1000);
		
	}
	
	public void showTripSetDialog()
	{
		showDialog( DIALOG_TRIPSET_ID );
	}
	
	/**
	 * The progress message uses the fixed id "NOTIFICATION_CARINFO_DRIVINGDATA_PROCESS_ID" so that
	 * onFinishLoad can remove it when loading finishes.
	 */
	private void tripSet()
	{
		
		NotificationMessage message = new NotificationMessage();
		message.setMessageId( "NOTIFICATION_CARINFO_DRIVINGDATA_PROCESS_ID" );
		message.setMessageType( 1 );
		message.setMessageText( this.getString(R.string.process_drivingdataconfig) );
		notificationManager.addMessage(message);
		
		if( drivingDataManager != null )
		{
			drivingDataManager.saveTripSetIndex( drivingDataManager.getTripSetIndex() );
		}
		
	}
	
	@Override
	public void onItemClick(NotificationData data) 
	{
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
	}
	
	/**
	 * Routes a returned command to the matching key fob manager callback. Message type 0 passes
	 * true and type 2 passes false. Any other type, and the refresh and reverse-address commands,
	 * do nothing. These branches call mKeyfobTabViewManager, so the key fob tab must have been
	 * created.
	 */
	private void commandReturnProcess(String inCommand, int messageType)
	{
		CommonUtils.println("command:" + inCommand);
		if(inCommand.equals(CarInfoMainActivity.COMMAND_KEYFOB))
		{
			if( messageType == 0 )
			{
				mKeyfobTabViewManager.onKeyPressed_return( true,"" );
			}
			else if( messageType == 2 )
			{
				CommonUtils.println("key fail~~~~~~~~");
				mKeyfobTabViewManager.onKeyPressed_return( false,"" );
			}
		}
		else if(inCommand.equals(CarInfoMainActivity.COMMAND_HONKANDFLSAH))
		{
			if( messageType == 0 )
			{
				mKeyfobTabViewManager.onPressCarLightOnAndHonk_return( true,"" );
			}
			else if( messageType == 2 )
			{
				mKeyfobTabViewManager.onPressCarLightOnAndHonk_return( false,"" );
			}
		}
		else if(inCommand.equals(CarInfoMainActivity.COMMAND_ONLYFLASH))
		{
			if( messageType == 0 )
			{
				mKeyfobTabViewManager.onPressCarLightOn_return( true,"" );
			}
			else if( messageType == 2 )
			{
				mKeyfobTabViewManager.onPressCarLightOn_return( false,"" );
			}
		}
		else if(inCommand.equals(CarInfoMainActivity.COMMAND_REFRESHCARINFO))
		{
		}
		else if(inCommand.equals(CarInfoMainActivity.COMMAND_REVERSEADDRESS))
		{
		}

	}

	@Override
	public void callActivity( Point inPt ) 
	{
	}

	@Override
	public LoggingInfo getLoggingInfo() 
	{
		LoggingInfo info = new LoggingInfo();
		
		info.setType( "info" );
		info.setContentType( "job" );
		info.setModuleName( "Carinfo" );
		info.setClassName( ACTIVITY_NAME );
		return info;
	}

	public void refreshCarLocation(){
	}

	/**
	 * Adds a type-1 flash progress message under the caller's id. The error and success methods
	 * below replace it under that same id.
	 */
	public void onPressFlashLight_ProcessNotification( final String mFlashString )
	{
		NotificationMessage message = new NotificationMessage();
		message.setMessageId( mFlashString );
		message.setMessageType( 1 );
		message.setMessageText( CommonUtils.getTextString( mContext, R.string.process_flash ) );
		message.setSourceActivityName( ACTIVITY_NAME );
		message.setCommandId( CarInfoMainActivity.COMMAND_ONLYFLASH );
		notificationManager.addMessage(message);
	}

	/**
	 * Vibrates and then, on the UI thread, swaps the progress message for a type-2 error message.
	 * The error text names the current car through String.format.
	 */
	public void onPressFlashLight_ErrorNotification( final String mFlashString )
	{
		vibrate();
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				NotificationMessage message = new NotificationMessage();
				message.setMessageId( mFlashString );
				message.setMessageType( 2 );
				
				String errorString = String.format( CommonUtils.getTextString( mContext, R.string.carinfo_notification_error_flash ),
						appUserManager.getCurrCarName() );
				
				message.setMessageText( errorString );
				message.setSourceActivityName( ACTIVITY_NAME );
				message.setCommandId( CarInfoMainActivity.COMMAND_ONLYFLASH );
				
				// The outcome keeps the progress message's id. The progress entry is removed by id
				// and type 1 before the outcome is added, so only one entry remains for this
				// action.
				notificationManager.removeMessage( mFlashString, 1 );
				notificationManager.addMessage(message);
			}
		});
	}
	
	/**
	 * Same swap as the error path, with a type-0 success message.
	 */
	public void onPressFlashLight_SuccessNotification( final String mFlashString )
	{
		vibrate();
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				NotificationMessage message = new NotificationMessage();
				message.setMessageId( mFlashString );
				message.setMessageType( 0 );
				message.setMessageText( CommonUtils.getTextString( mContext, R.string.success_flash ) );
				message.setSourceActivityName( ACTIVITY_NAME );
				message.setCommandId( CarInfoMainActivity.COMMAND_ONLYFLASH );
				
				notificationManager.removeMessage( mFlashString, 1 );
				notificationManager.addMessage(message);
			}
		});
	}
	
	
	/**
	 * Honk-and-flash progress message, tagged with COMMAND_HONKANDFLSAH. The two methods below
	 * resolve it.
	 */
	public void onPressFlashAndHonk_ProcessNotification( String mHonkAndFlashString )
	{
		NotificationMessage message = new NotificationMessage();
		message.setMessageId( mHonkAndFlashString );
		message.setMessageType( 1 );
		message.setMessageText( CommonUtils.getTextString( mContext, R.string.process_honkflash ) );
		message.setSourceActivityName( ACTIVITY_NAME );
		message.setCommandId( CarInfoMainActivity.COMMAND_HONKANDFLSAH );
		
		notificationManager.addMessage(message);
	}

	/**
	 * Vibrates and replaces the honk-and-flash progress entry with a type-2 error that names the
	 * current car.
	 */
	public void onPressFlashAndHonk_ErrorNotification( final String mHonkAndFlashString )
	{
		vibrate();
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				NotificationMessage message = new NotificationMessage();
				message.setMessageId( mHonkAndFlashString );
				message.setMessageType( 2 );
				
				String errorString = String.format( CommonUtils.getTextString( mContext, R.string.carinfo_notification_error_honkflash ),
						appUserManager.getCurrCarName() );
				message.setMessageText( errorString );
				message.setSourceActivityName( ACTIVITY_NAME );
				message.setCommandId( CarInfoMainActivity.COMMAND_HONKANDFLSAH );
				
				notificationManager.removeMessage( mHonkAndFlashString, 1 );
				notificationManager.addMessage(message);
			}
		});
	}

	/**
	 * Vibrates and replaces the honk-and-flash progress entry with a type-0 success message.
	 */
	public void onPressFlashAndHonk_SuccessNotification( final String mHonkAndFlashString )
	{
		vibrate();
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				NotificationMessage message = new NotificationMessage();
				message.setMessageId( mHonkAndFlashString );
				message.setMessageType( 0 );
				message.setMessageText( CommonUtils.getTextString( mContext, R.string.success_honkflash ) );
				message.setSourceActivityName( ACTIVITY_NAME );
				message.setCommandId( CarInfoMainActivity.COMMAND_HONKANDFLSAH );
				
				notificationManager.removeMessage( mHonkAndFlashString, 1 );
				notificationManager.addMessage(message);
			}
		});
	}
	
	
	/**
	 * Unlock progress message, tagged with COMMAND_KEYFOB. The paired error and success methods
	 * below replace it.
	 */
	public void onPressKeyfob_ProcessNotification( String mDoorUnlockString )
	{
		NotificationMessage message = new NotificationMessage();
		message.setMessageId( mDoorUnlockString );
		message.setMessageType( 1 );
		message.setMessageText( CommonUtils.getTextString( mContext, R.string.process_unlock ) );
		message.setSourceActivityName( ACTIVITY_NAME );
		message.setCommandId( CarInfoMainActivity.COMMAND_KEYFOB );
		
		notificationManager.addMessage(message);
	}
	
	/**
	 * Vibrates and replaces the unlock progress entry with a type-2 error naming the current car,
	 * removing by the same id and type 1.
	 */
	public void onPressKeyfob_ErrorNotification( final String mDoorUnlockString )
	{
		vibrate();
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				NotificationMessage message = new NotificationMessage();
				message.setMessageId( mDoorUnlockString );
				message.setMessageType( 2 );
				
				String errorString = String.format( CommonUtils.getTextString( mContext, R.string.carinfo_notification_error_unlock ),
						appUserManager.getCurrCarName() );
				message.setMessageText( errorString );
				message.setSourceActivityName( ACTIVITY_NAME );
				message.setCommandId( CarInfoMainActivity.COMMAND_KEYFOB );
				
				notificationManager.removeMessage( mDoorUnlockString , 1 );
				notificationManager.addMessage(message);
			}
		});
	}
	
	/**
	 * Vibrates and replaces the unlock progress entry with a type-0 success message.
	 */
	public void onPressKeyfob_SuccessNotification( final String mDoorUnlockString )
	{
		vibrate();
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				NotificationMessage message = new NotificationMessage();
				message.setMessageId( mDoorUnlockString );
				message.setMessageType( 0 );
				message.setMessageText( CommonUtils.getTextString( mContext, R.string.success_unlock ) );
				message.setSourceActivityName( ACTIVITY_NAME );
				message.setCommandId( CarInfoMainActivity.COMMAND_KEYFOB );
				
				notificationManager.removeMessage( mDoorUnlockString, 1 );
				notificationManager.addMessage(message);
			}
		});
	}
	
	/**
	 * Stores the page and command in a private preferences file named by the message id, so
	 * getLastTimeData can restore them for that id. A null id writes nothing.
	 */
	public void saveCurrentData( String id, String Page, String Command ) 
	{
		if( id != null )
		{
		   SharedPreferences settings = getSharedPreferences( id,
				Context.MODE_PRIVATE );
		   SharedPreferences.Editor editor = settings.edit();
		
		   editor.putString( "mCurrentPageString", Page );
		   editor.putString( "Command", Command );
		   editor.commit();
		}
	}
	
	/**
	 * Reads back what saveCurrentData stored under this id. Missing keys give "", and a null id
	 * leaves both fields unchanged.
	 */
	private void getLastTimeData( String id )
	{
		if( id != null )
		{
		    SharedPreferences sharedPrefrences = getSharedPreferences(id,
				Context.MODE_PRIVATE);
		
		   mCurrentPageString = sharedPrefrences.getString( "mCurrentPageString", "");
		    mCommandString = sharedPrefrences.getString( "Command", "");
		}
		
	}
	
	private void goRefreshOcuData()
	{
		// Demo mode locks the refresh item and simulates the refresh. Live mode locks it, posts a
		// progress message under the shared OCU message id, and sends the request with that same
		// id.
		if( MainMenuActivity.isDemoMode() )
		{
			if( mContext instanceof CarInfoMainActivity )
			{
				((CarInfoMainActivity)mContext).setRefreshItemClickable( false );
			}
			
			getDemoRefreshOptions();
		}
		else
		{
			((CarInfoMainActivity)mContext).setRefreshItemClickable( false );
			
			NotificationMessage message = new NotificationMessage();
			
			message.setMessageId( NavigateStaticData.getInstance(mContext).mOcuMessageId );
			message.setMessageType( 1 );
			message.setMessageText( CommonUtils.getTextString(mContext, R.string.process_doorsandlights) );
			message.setSourceActivityName( ACTIVITY_NAME );
			
			notificationManager.addMessage(message);
		
			// The callback acts only on an OK result code whose payload is a
			// NIGetRecentVehicleStatusDataResponse. Other payloads are ignored.
			CarInfoStaticDataManager.getInstance(CarInfoMainActivity.this).refreshOcuData( NavigateStaticData.getInstance(mContext).mOcuMessageId, new NetBaseListener() 
			{
				@Override
				public void onPreExecute() {
				}
				
				@Override
		        public void onCallback ( NetBaseResponse response )  
				{
					if( response != null )
					{	
						if( response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK )
						{
							if( (response.getResponse() != null )&&
									( response.getResponse() instanceof NIGetRecentVehicleStatusDataResponse ) )
							{
								NIGetRecentVehicleStatusDataResponse vehicleReportRespnse = ( NIGetRecentVehicleStatusDataResponse )response.getResponse();
								String resCodeString = vehicleReportRespnse.getResponseCode();
								vehicleReportRespnse.getResponseDescription();
								
								System.out.println("### resCodeString " + resCodeString);
								
								// Response code "2000" applies the data, reports success to the
								// static-data manager and updates the visible views. "1011" does
								// nothing. Any other code reports failure.
								if( resCodeString.equals( "2000" ) ){
									// Longitude and latitude both equal to "0" are only logged.
									// The data is applied either way.
									if( "0".equals( vehicleReportRespnse.getData().getVehicleLocation().getLongitude() ) &&
											"0".equals( vehicleReportRespnse.getData().getVehicleLocation().getLatitude() ) ){
										System.out.println("### carinfo : refreshOcuData lnglat 0 !!!!");
									}else{
										System.out.println("### carinfo : refreshOcuData lnglat right !!!!");
									}
										
									setOcuData( vehicleReportRespnse );
									
									carDataManager.onRefeshVehicleStatus_return(true);
									notifiOCUDataReceived();
									
								}else if( resCodeString.equals( "1011" ) ){
									
								}else{
									carDataManager.onRefeshVehicleStatus_return(false);
								}
							}					
						}
						else
						{
							// A non-OK result code prints the exception's detail message. No
							// notification or unlock happens in this method on that path.
							System.out.println("#### response msg:" + response.getException().getDetailMessage());
	                        }
                        }
			}});
		}
	}
	
	private void getDemoRefreshOptions()
	{
		// Stores a fresh UUID as the shared OCU message id, so setRefreshOcuDataNotification can
		// later find and replace this progress message.
		NavigateStaticData.getInstance(mContext).mOcuMessageId = CommonUtils.getUUID( "DemoGetRefreshData_" );
		
		NotificationMessage message = new NotificationMessage();
		
		message.setMessageId( NavigateStaticData.getInstance(mContext).mOcuMessageId );
		message.setMessageType( 1 );
		message.setMessageText( CommonUtils.getTextString(mContext, R.string.process_doorsandlights) );
		message.setSourceActivityName( ACTIVITY_NAME );
		
		notificationManager.addMessage(message);
		View view = new View(mContext);
		// After 3000 ms the demo refresh reports success, stamps the cached vehicle data as
		// received now, stores it back, and unlocks the refresh item.
		view.postDelayed(new Runnable()
		{
			@Override
			public void run() 
			{
				setRefreshOcuDataNotification( true );
				NIGetRecentVehicleStatusDataResponseData  data =
						carDataManager.getVehicleData();
				data.setStatusReceived(new Date());
				carDataManager.setVehicleAvailableData(data, true);
				if( mContext instanceof CarInfoMainActivity )
				{
					((CarInfoMainActivity)mContext).setRefreshItemClickable( true );
				}
			}
			
		}, (long)3000);
	}
	
	/**
	 * Vibrates, then on the UI thread replaces the progress message under the shared OCU id with a
	 * type-0 success message or a type-2 error message that names the current car.
	 */
	public void setRefreshOcuDataNotification( final boolean success )
	{
		vibrate();
		
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				if( success )
				{
					NotificationMessage message = new NotificationMessage();
					message.setMessageId( NavigateStaticData.getInstance( mContext ).mOcuMessageId );
					message.setMessageType( 0 );
					message.setMessageText( CommonUtils.getTextString( mContext, R.string.success_doorsandlights ) );
					message.setSourceActivityName( ACTIVITY_NAME );
					
					notificationManager.removeMessage( NavigateStaticData.getInstance( mContext ).mOcuMessageId, 1 );
					notificationManager.addMessage(message);
				}
				else
				{
					NotificationMessage message = new NotificationMessage();
					message.setMessageId( NavigateStaticData.getInstance( mContext ).mOcuMessageId );
					message.setMessageType( 2 );
					
					String errorString = String.format( CommonUtils.getTextString( mContext, R.string.carinfo_notification_error_refresh ),
							appUserManager.getCurrCarName() );
					message.setMessageText( errorString );
					message.setSourceActivityName( ACTIVITY_NAME );
					
					notificationManager.removeMessage( NavigateStaticData.getInstance( mContext ).mOcuMessageId, 1 );
					notificationManager.addMessage(message);
				}
			}
		});
	}

	/**
	 * One-second vibration, gated by isVibrate, which starts as true.
	 */
	private void vibrate()
	{
		if(isVibrate)
			vibrator.vibrate(1000);
	}
	
	/**
	 * Stores the newly received vehicle data in the static-data manager and then asks it for the
	 * location's address.
	 */
	private void setOcuData( NIGetRecentVehicleStatusDataResponse vehicleReportRespnse )
	{
		if( carDataManager != null )
		{
			carDataManager.setVehicleAvailableData(vehicleReportRespnse.getData(), true);
			carDataManager.getLocationAddress();
		}
	}
	
	/**
	 * The status layout is updated whenever it exists. The doors and lights layout is updated only
	 * while that tab is showing. The time-ago icon is refreshed last.
	 */
	private void notifiOCUDataReceived()
	{
		if( statusManager != null )
			statusManager.updateLayout();
		
		if( TAB_TYPE_DOORS_AND_LIGHTS.equalsIgnoreCase( mCurrentPageString ) )
		{
			if( mDNLTabViewManager != null )
				mDNLTabViewManager.updateLayout();
		}
		
		CommonUtils.setRefreshTimeIcon(menuItem_TimeAgo, mContext);
	}

	@Override
	public void onReceiveLocation(NILocationInfo locationInfo) 
	{
		if(locationInfo!= null)
		{
			// A location fix reaches the location tab only when its manager exists and that tab is
			// selected. Otherwise the fix is dropped.
			if( mLocationTabViewManager != null && mCurrentPageString.equals(TAB_TYPE_LOCATION)){
				mLocationTabViewManager.onReceiveLocation(locationInfo);
			}

			return;
		} 	
	}

	/**
	 * Failure and disabled events are forwarded under the same rule as location fixes.
	 */
	@Override
	public void onLocationFailed() {
		if( mLocationTabViewManager != null && mCurrentPageString.equals(TAB_TYPE_LOCATION))
		mLocationTabViewManager.onLocationFailed();
	}

	@Override
	public void onLocationDisabled() {
		if( mLocationTabViewManager != null && mCurrentPageString.equals(TAB_TYPE_LOCATION))
			mLocationTabViewManager.onLocationDisabled();
		
	}

	/**
	 * 开启一个线程作为默认属性的刷新
	 */
	private void startRefreshThread()
	{
		// The flag is set before the thread starts, so the loop's first check passes. A new Thread
		// is created on every resume.
		isCanRefresh = true;
		refreshThread = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				while(isCanRefresh)
				{
					// The icon cannot be updated until the menu has been inflated, so the loop
					// waits until menuItem_TimeAgo is set. The update is posted to the UI thread
					// because menu items must be changed there.
					if(menuItem_TimeAgo!= null)
					{
						runOnUiThread(new Runnable() 
						{
							@Override
							public void run() 
							{
								CommonUtils.setRefreshTimeIcon(menuItem_TimeAgo, mContext);
							}
						});
					}
					
					// Loops with a five-second wait between icon refreshes. The loop exits at the
					// next check after isCanRefresh becomes false.
					CommonUtils.sleep(5 * 1000);
				}
			}
		});
		
		refreshThread.start();
	}
	
	private void stopRefreshThread()
	{
		// Clearing the flag ends the loop at its next check. The thread is also interrupted and
		// the reference dropped, so the next onResume starts a new thread.
		isCanRefresh = false;
		if(refreshThread != null)
		{
			refreshThread.interrupt();
			refreshThread = null;
		}
	}
}
