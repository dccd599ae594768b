/*
 * Runs the events screen: a TabHost of two or three tabs whose content views come from tab view
 * manager objects, and action-bar items whose visibility follows the selected tab index. onCreate
 * builds the tabs through findViews. The Other tab and its manager exist only when
 * AppInfo.isVersionSop2() is false, so the shown uses of mOtherTabManager are guarded by that
 * check or by a null test. Child-activity results and the public get*Lists methods reload lists on
 * the managers, and the show*Error methods post failure notices through the inherited
 * notificationManager.
 */
package com.qualatra.vw.activity.events;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.testdata.EventDemoDataManager;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.events.EventsHistoryTabViewManager;
import com.qualatra.vw.view.events.EventsMainTabViewManager;
import com.qualatra.vw.view.events.EventsOtherEventsTabViewManager;

import java.lang.reflect.Field;
import java.util.UUID;

public class EventsMainActivity extends VWBaseActivity
{
	/**
	 * Copied into the inherited activityName by setActivityName, and read back through
	 * getActivityName as the source name of every error notification below.
	 */
	public static String ACTIVITY_NAME = "com.qualatra.vw.activity.events.EventsMainActivity";

	/**
	 * Tags used both to build the tabs and to tell which tab was picked in onTabChanged.
	 */
	private static String TAB_ID_MAIN = "Events";
	private static String TAB_ID_OTHER = "Others";
	private static String TAB_ID_HIS = "History";

	private Context mContext;
	private TabHost mTabHost;
	/**
	 * Index of the selected tab, updated on every tab change.
	 */
	private int currentTab = 0;
	/**
	 * Half of the inherited width, set in onCreate, so two tabs fill the view; animateTabCenter
	 * also relies on this.
	 */
	private int tabWidth;
	private EventsMainTabViewManager mEventsTabManager;
	private EventsHistoryTabViewManager mHistoryTabManager;
	private EventsOtherEventsTabViewManager mOtherTabManager;

	/**
	 * Cached tab content views. findViews nulls them so the content factories build each view on
	 * first display.
	 */
	private LinearLayout mEventsView;
	private LinearLayout mHistoryView;
	private LinearLayout mOtherView;
	private HorizontalScrollView tabScrollView;

	/**
	 * Set from the inflated menu by position in onCreateOptionsMenu and null until then, which is
	 * why setMenuStatus checks each one for null.
	 */
	private MenuItem menuItem_Filter;
	private MenuItem menuItem_Map;
	private MenuItem menuItem_New;
	private NavigateStaticData staticData;



	@Override
	public void setActivityName()
	{
		activityName = ACTIVITY_NAME;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events_main_activity);
		mContext = this;

		// getInstance is called only to create the demo data singleton; its result is not kept.
		if (VWBaseActivity.isDemoMode)
		{
			EventDemoDataManager.getInstance(mContext);
		}
		
		// The map view is set up before findViews creates the tab managers.
		SdkMapManager.getInstance().initMapView(this);

		actionBar.setTitle(getTextString(R.string.txt_actionbartitle_events_5));

		staticData = NavigateStaticData.getInstance(mContext);
		// For example, a width of 720 gives tabs 360 wide.
		tabWidth = width / 2;

		findViews();
		setVWTypeface();
	}

	private void findViews()
	{
		tabScrollView  = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		mEventsTabManager = new EventsMainTabViewManager(mContext);
		mHistoryTabManager = new EventsHistoryTabViewManager(mContext);

		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// setup must run before addTab when the TabHost is found in the layout rather than given
		// by a TabActivity.
		mTabHost.setup();

		// Each tab gets its own inflated indicator from the same layout, so the icon and text
		// views can be set separately.
		LinearLayout indicatorevents = (LinearLayout) layoutInflater
				.inflate(R.layout.app_tab_indicater_layout, null);
		LinearLayout indicatorHis = (LinearLayout) layoutInflater
				.inflate(R.layout.app_tab_indicater_layout, null);
		
		LinearLayout indicatorOther = (LinearLayout) layoutInflater
				.inflate(R.layout.app_tab_indicater_layout, null);

		TypefaceManager.getInstance().setTypeface(indicatorevents);
		TypefaceManager.getInstance().setTypeface(indicatorHis);
		TypefaceManager.getInstance().setTypeface(indicatorOther);

		ImageView eventsIcon = (ImageView) indicatorevents
				.findViewById(R.id.app_tab_ind_icon_iv);
		TextView eventsText = (TextView) indicatorevents
				.findViewById(R.id.app_tab_ind_text_tv);
		eventsText.setText(getTextString(R.string.txt_tabbar_events_5));
		eventsText.setTextColor(getResources().getColor(R.color.white));
		eventsIcon.setImageResource(R.drawable.event_tab_event_ic);

		ImageView hisIcon = (ImageView) indicatorHis
				.findViewById(R.id.app_tab_ind_icon_iv);
		TextView hisText = (TextView) indicatorHis
				.findViewById(R.id.app_tab_ind_text_tv);
		hisText.setText(getTextString(R.string.txt_tabbar_events_10));
		hisText.setTextColor(getResources().getColor(R.color.white));
		hisIcon.setImageResource(R.drawable.navi_main_tab_his_img);
		
		mEventsView = null;
		mHistoryView = null;
		
		// Only outside Sop2 are the Other manager and tab created. It is added first, so it takes
		// index 0 and Events and History move to 1 and 2; in Sop2 Events is 0 and History is 1.
		if (!AppInfo.isVersionSop2())
		{
				mOtherTabManager = new EventsOtherEventsTabViewManager(mContext);
				ImageView otherIcon = (ImageView) indicatorOther
						.findViewById(R.id.app_tab_ind_icon_iv);
				TextView otherText = (TextView) indicatorOther
					.findViewById(R.id.app_tab_ind_text_tv);
				otherText.setText(getTextString(R.string.txt_tabbar_events_16));
				otherText.setTextColor(getResources().getColor(R.color.white));
				otherIcon.setImageResource(R.drawable.event_tab_other_ic);
				
				mOtherView = null;

				mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_OTHER)
									.setIndicator(indicatorOther)
									.setContent(new TabHost.TabContentFactory()
									{
										// Builds the view only on the first call and then returns
										// the cached one.
										public View createTabContent(String tag)
										{
											if (mOtherView == null)
											{
												mOtherView = mOtherTabManager.getOtherEventView();
											}
											return mOtherView;
										}
									}));
		}
		
		mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_MAIN)
								.setIndicator(indicatorevents)
								.setContent(new TabHost.TabContentFactory()
								{
									public View createTabContent(String tag)
									{
										if (mEventsView == null)
										{
											mEventsView = mEventsTabManager.getEventsView();
											
										}
										return mEventsView;
									}
								}));

		mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_HIS)
								.setIndicator(indicatorHis)
								.setContent(new TabHost.TabContentFactory()
								{
									public View createTabContent(String tag)
									{
										if (mHistoryView == null)
										{
											mHistoryView = mHistoryTabManager.getEventsHisView();
										}
										return mHistoryView;
									}
								}));
		
		
		// Index 0 is the tab TabHost selects first, so it starts in the on state and the rest
		// start off.
		mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
		mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
		
		if (!AppInfo.isVersionSop2())
		{
				// A third child exists only when the Other tab was added.
				mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
		}
		
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.navi_main_tab_bk);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onTabChanged(String tabId)
			{
				// Menu state and backgrounds go by index, not by tag, so the same index means a
				// different tab depending on whether the Other tab exists.
				int currentTabIdx = mTabHost.getCurrentTab();
				currentTab = currentTabIdx;
				
				animateTabCenter(currentTabIdx);

				setMenuStatus(currentTabIdx);

				// Repaints every tab so that only the selected one shows the on background.
				int all = mTabHost.getTabWidget().getChildCount();
				for(int i = 0; i < all; i++)
				{
					if (i == currentTabIdx)
					{
						mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
					}
					else
					{
						mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
					}
				}


				// Fetches the view from the manager again on each switch and replaces the cached
				// field, which the content factory returns next time.
				if (tabId.equals(TAB_ID_MAIN))
				{
					mEventsView = mEventsTabManager.getEventsView();
				}
				else if (tabId.equals(TAB_ID_HIS))
				{
					mHistoryView = mHistoryTabManager.getEventsHisView();
				}
				else if (tabId.equals(TAB_ID_OTHER))
				{
					mOtherView = mOtherTabManager.getOtherEventView();
				}
			}
		});

		// Runs after all tabs are added, so every indicator, two or three, gets the half-screen
		// width.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++)
		{
			mTabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;
		}
	}

	
	/**
	 * Scrolls only when there are more than two tabs, since two half-width tabs already fit. It
	 * puts the tab in the middle of a viewport two tabs wide: with tabWidth 360, a tab at left 720
	 * and width 360 gives 720 - (720 - 360) / 2 = 540, so the 720..1080 tab sits centred in
	 * 540..1260.
	 */
	private void animateTabCenter(int position)
	{
		if (mTabHost.getTabWidget().getChildCount() > 2)
		{
			View tabView = mTabHost.getTabWidget().getChildAt(position);
			int scrollPos = tabView.getLeft() - ((tabWidth * 2) - tabView.getWidth()) / 2;
			tabScrollView.smoothScrollTo(scrollPos, 0);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.events_main_menu, menu);

		// Items are picked by position, so this relies on the order of items in events_main_menu.
		menuItem_Filter = menu.getItem(0);
		menuItem_New = menu.getItem(1);
		menuItem_Map = menu.getItem(2);

		// Applies the state for index 0, the tab selected first.
		setMenuStatus(0);

		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// mOtherTabManager is null in Sop2, so both it and its locationManager are checked before
		// stop.
		if (mOtherTabManager != null && mOtherTabManager.locationManager != null)
		{
			mOtherTabManager.locationManager.stop();
		}
		
		// Resets the static list state held by NavigateStaticData and saves the CDP points through
		// the holder singleton when the screen is destroyed.
		NavigateStaticData.resetGetComEventList();
		NavigateStaticData.resetGetPriEventList();
		NavigateStaticData.resetGetHisEventList();
		NavigateCdpLppHolder.getInstance(mContext).saveCdpPoints();
		
		collapseSoftInputMethod();
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem curItem)
	{
		boolean bHandle = true;

		// Home and back both lead to goBack; ids not listed here go to the base class, whose
		// answer is returned.
		switch (curItem.getItemId())
		{
			case android.R.id.home:
				goBack();
				break;

			case R.id.events_main_action_filter:
				action_Filter();
				break;

			case R.id.events_main_action_new:
				action_New();
				break;
				
			case R.id.events_main_action_map:
				action_Map();
				break;
			
			default:
				bHandle = super.onOptionsItemSelected(curItem);
		}

		return bHandle;
	}

	@Override
	public void onBackPressed()
	{
		goBack();
	}

	protected void goBack()
	{
		// Returns RESULT_OK with the intent this activity was started with.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void finish()
	{
		super.finish();
	}
	
	private void setMenuStatus(int page)
	{
		// Index 0 shows New and Map and hides Filter; index 1 shows only Filter; index 2 hides all
		// three. Any other index leaves the items as they are.
		if (page == 0)
		{
			if (menuItem_New != null)
			{
				menuItem_New.setVisible(true);
			}
			if (menuItem_Map != null)
			{
				menuItem_Map.setVisible(true);
			}
			if (menuItem_Filter != null)
			{
				menuItem_Filter.setVisible(false);
			}
			
			setOverflowMenuDisplay(false);
		}
		else if (page == 1)
		{
			if (menuItem_Filter != null)
			{
				menuItem_Filter.setVisible(true);
			}
			if (menuItem_New != null)
			{
				menuItem_New.setVisible(false);
			}
			if (menuItem_Map != null)
			{
				menuItem_Map.setVisible(false);
			}
			setOverflowMenuDisplay(true);
		}
		else if (page == 2)
		{
			if (menuItem_Filter != null)
			{
				menuItem_Filter.setVisible(false);
			}
			if (menuItem_New != null)
			{
				menuItem_New.setVisible(false);
			}
			if (menuItem_Map != null)
			{
				menuItem_Map.setVisible(false);
			}
			setOverflowMenuDisplay(false);
		}
	}

	private void action_Filter()
	{
		Intent aIntent = new Intent();
		// The filter screen is started for a result; if it returns
		// RESULT_CODE_EVENT_COM_FILTER_RETURN, onActivityResult reloads the three common event
		// lists.
		aIntent.setClass(mContext, EventsFilterDefaultActivity.class);
		((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_FILTER_DEFAULT);
	}
	
	private void action_Map()
	{
		// The return keeps mOtherTabManager from being used in Sop2, where it is never created.
		if (AppInfo.isVersionSop2())
		{
			return;
		}
		// Switches the Other tab between map and list using the manager's isMapShowing flag.
		if (mOtherTabManager.isMapShowing)
		{
			mOtherTabManager.closeMap();
		}
		else
		{
			mOtherTabManager.showMap();
		}
	}

	private void action_New()
	{
		Intent aIntent = new Intent();
		// The target class is named by string rather than by class literal; a RESULT_OK from it
		// reloads the my-events list.
		aIntent.setClassName(this, "com.qualatra.vw.activity.events.EventsOtherAddLocationActivity");
		startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_EVENTS_OTHER_ADDLOCATION);
	}

	// Toggles the overflow menu through the hidden permanent-menu-key flag of ViewConfiguration
	private void setOverflowMenuDisplay(boolean forceShow)
	{
		try
		{
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			// Any exception during the reflection is caught and ignored, leaving the menu setting
			// unchanged.
			if(menuKeyField != null)
			{
				if (forceShow)
				{
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
				else
				{
					menuKeyField.setAccessible(false);
					menuKeyField.setBoolean(config, false);
				}
			}
		}
		catch (Exception ex)
		{
		}
	}
	@Override
	public void onItemClick(NotificationData tmNotifyData)
	{
		super.onItemClick(tmNotifyData);
	}

	// get incoming, vw, event lists.
	public void getComEventLists()
	{
		// Each list request on the managers passes 0.
		mEventsTabManager.getIncomingEventList(0);
		mEventsTabManager.getVwEventList(0);
		mEventsTabManager.getEventsList(0);
	}
	
	// get my events, from friend, other incoming.
	public void getPriEventLists()
	{
		// Nothing happens in Sop2, where the Other tab manager does not exist.
		if (!AppInfo.isVersionSop2())
		{
			mOtherTabManager.getOtherIncomingEventList(0);
			mOtherTabManager.getOtherMyEventsList(0);
			mOtherTabManager.getOtherFromFriendsList(0);
		}
	}
	
	// get past event lists.
	public void getHisEventLists()
	{
		mHistoryTabManager.getPastVwEventList(0);
		
		// The past-other list is loaded only when the Other tab exists.
		if (!AppInfo.isVersionSop2())
		{
			mHistoryTabManager.getPastOtherEventList(0);
		}
	}
	
	/**
	 * Each show*Error method builds a notification with a random UUID id, message type 2, a
	 * resource string and this activity's name, and posts it only while the activity is not
	 * finishing. mContext is this activity, so the casts always succeed.
	 */
	public void showGetVwEventListError()
	{
		if(!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getvwevent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			tmMessage.setSourceActivityName(this.getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	
	public void showGetIncomingEventListError()
	{
		if(!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getincomingevent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			tmMessage.setSourceActivityName(this.getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	
	public void showGetComEventListError()
	{
		if (!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getcomevent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			// Same object as this, reached through mContext cast to the base type.
			tmMessage.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	
	/**
	 * Differs from the methods above only in the message resource.
	 */
	public void showGetOtherFromFriendEventError()
	{
		if(!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getfromfriend_privent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			tmMessage.setSourceActivityName(this.getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	public void showGetIncomingOtherEventError()
	{
		if(!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getincoming_privent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			tmMessage.setSourceActivityName(this.getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	
	/**
	 * Same pattern as above, using the resource for a failed my-events load.
	 */
	public void showGetMyOtherEventError()
	{
		if(!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getmy_privent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			tmMessage.setSourceActivityName(this.getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	
	public void showGetPastVwEventError()
	{
		if(!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getpast_comevent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			tmMessage.setSourceActivityName(this.getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	
	/**
	 * Same pattern as above, using the resource for a failed past-other-events load.
	 */
	public void showGetPastOtherEventError()
	{
		if(!((Activity) mContext).isFinishing())
		{
			NotificationMessage tmMessage = new NotificationMessage();
			tmMessage.setMessageId(UUID.randomUUID().toString());
			tmMessage.setMessageType(2);

			String msg = mContext.getResources().getText(R.string.event_main_getpast_privent_failed)
					.toString();
			tmMessage.setMessageText(msg);
			tmMessage.setSourceActivityName(this.getActivityName());

			notificationManager.addMessage(tmMessage);
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Checked apart from the chain below, so a RESULT_OK from the add-location screen reloads
		// only the my-events list.
		if (requestCode == CodeInfo.REQUEST_CODE_EVENTS_OTHER_ADDLOCATION && resultCode == RESULT_OK && !AppInfo.isVersionSop2())
		{
				mOtherTabManager.getOtherMyEventsList(0);
		}

		// A return from the other-event detail screen reloads the three other lists and the
		// past-other list, whatever the result code. A return from the common detail screen
		// reloads the three common lists and the past VW list.
		if (requestCode == CodeInfo.REQUEST_CODE_EVENTS_OTHER_DETAIL)
		{
			if (!AppInfo.isVersionSop2())
			{
					mOtherTabManager.getOtherIncomingEventList(0);
					mOtherTabManager.getOtherMyEventsList(0);
					mOtherTabManager.getOtherFromFriendsList(0);
					mHistoryTabManager.getPastOtherEventList(0);
			}
		}
		else if (requestCode == CodeInfo.REQUEST_CODE_EVENTS_COM_DETAIL)
		{
			mEventsTabManager.getIncomingEventList(0);
			mEventsTabManager.getVwEventList(0);
			mEventsTabManager.getEventsList(0);
			mHistoryTabManager.getPastVwEventList(0);
		}
		else if (resultCode == CodeInfo.RESULT_CODE_EVENT_OTHER_DETAIL_ALREADY_EDIT)
		{
			if (!AppInfo.isVersionSop2())
			{
					mHistoryTabManager.getPastOtherEventList(0);
			}
		}
		else if (resultCode == CodeInfo.RESULT_CODE_EVENT_COM_FILTER_RETURN)
		{
			mEventsTabManager.getIncomingEventList(0);
			mEventsTabManager.getVwEventList(0);
			mEventsTabManager.getEventsList(0);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Outside Sop2, resetMap is called on the Other tab manager on every resume, including the
		// first after onCreate.
		if (!AppInfo.isVersionSop2())
		{
				mOtherTabManager.resetMap();
		}
	}
}
