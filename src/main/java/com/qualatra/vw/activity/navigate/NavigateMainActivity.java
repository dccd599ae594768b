/*
 * Runs a tabbed navigation screen with a map tab, an optional location tab, a history tab and a
 * search box in the action bar. A search arrives as an ACTION_SEARCH intent and goes through
 * SearchPoiManager with the map centre or the stored CDP point and a radius. Results come back
 * through onSearchReturn, which redraws the map tab from the result list held in
 * NavigateStaticData. Favourite, sent and shared POI histories are fetched from remote services,
 * stored in their history managers and redrawn by the history tab manager; deletions go through
 * confirm dialogs, network listeners and the notification manager. Phone location updates move the
 * CDP marker and vehicle state updates move the LPP marker, while map clicks, long presses and
 * info-bar taps open child activities whose results onActivityResult handles. Most shared state,
 * such as the current tab index and the sort orders, lives in static fields of NavigateStaticData.
 */
package com.qualatra.vw.activity.navigate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.internal.view.menu.ActionMenuView;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.android.widget.NISearchView;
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
import com.qualatra.vw.bo.http.searchpoi.SearchPoiManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateLocationDataManager;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.poi.PoiFavHistoryManager;
import com.qualatra.vw.bo.poi.PoiSentHistoryManager;
import com.qualatra.vw.bo.poi.PoiShareHistoryManager;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.fal.deletepoi.bean.NIDeletePoiRequest;
import com.qualatra.vw.business.fal.deletepoi.bean.NIDeletePoiRequestData;
import com.qualatra.vw.business.fal.deletepoi.bean.NIDeletePoiResponse;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsRequest;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsRequestData;
import com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsResponse;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryResponse;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListResponse;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListResponseData;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryRequest;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryRequestData;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryResponse;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryResponseData;
import com.qualatra.vw.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.NILocationInfo;
import com.qualatra.vw.common.NILocationListener;
import com.qualatra.vw.common.NILocationManager;
import com.qualatra.vw.common.TimeUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapListener;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.navigate.NavigateMainHistoryTabManager;
import com.qualatra.vw.view.navigate.NavigateMainLocationTabManager;
import com.qualatra.vw.view.navigate.NavigateMainMapTabManager;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Implements NILocationListener to receive phone position fixes and NIMapView.NIMapDelegate to
 * receive map click, long-press and tap events; the lint suppression covers Toast creation, and
 * the one Toast in this class calls show() straight away.
 */
@SuppressLint("ShowToast")
public class NavigateMainActivity extends VWBaseActivity implements NILocationListener, NIMapView.NIMapDelegate
{
    /**
     * Name used as setActivityName's value, as the source activity on notification messages and as
     * the class name in getLoggingInfo, so changing it changes how messages and logs are
     * attributed.
     */
    public static String ACTIVITY_NAME = "com.qualatra.vw.activity.navigate.NavigateMainActivity";
	int times = 0;
	/**
	 * Text of the last submitted search; getMoreSearchResult puts it back into the search box when
	 * another page of the same query is requested.
	 */
	String querySearchPoiString = "";
	double i = 0.0001;
	InputMethodManager imm;
	NISearchView searchView;
	/**
	 * Set true by the search-icon click listener and false by the close listener; the Map branch
	 * of the tab listener reads it to decide whether the action bar shows a title.
	 */
	private boolean isSearchViewExpanded;
	/**
	 * Created only when AppInfo.isVersionSop1() is false, so it stays null otherwise; within this
	 * class mCurrentTabIndex is set to 1 only by the Location branch, which keeps index-1 calls
	 * away from a null manager.
	 */
	public NavigateMainLocationTabManager mLocationTabManager;
	public NavigateMainMapTabManager mMapTabManager;
	private NavigateMainHistoryTabManager mHisTabManager;
	
	private TabHost mTabHost;
	private SearchRecentSuggestions mSuggestions;
	private LayoutInflater mInflater;
	/**
	 * Container for the map tab; its child is replaced with the map tab manager's current view on
	 * each switch to the Map tab and in onResume when the manager reports its map is elsewhere.
	 */
	private FrameLayout mMapView;
	private LinearLayout mHistoryView;
	private LinearLayout mLocationView;
	
	private Context mContext;

	/**
	 * Half of the inherited width value; every tab indicator gets this width, so two tabs exactly
	 * fill it and a third makes the strip scroll.
	 */
	private int tabWidth;

	/**
	 * Static so they outlive one activity instance: a new search records centre, keyword and
	 * radius here, and a paging request (isNewSearch false) sends these values again unchanged.
	 */
	private static String lastSearchLng = "";
	private static String lastSearchLat = "";
	private static String lastKeyword = "";
	private static double lastRadius = 0;
	
	private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";

	/**
	 * Built once, lazily, by showSearchingDialog and reused afterwards; onPause and
	 * dismissSearchingDialog dismiss it but keep the object.
	 */
	private NIAlertDialog searchProgressDialog;

	/**
	 * Full-size layout parameters shared by the tab containers; onCreate must build them before
	 * findViews, which attaches them to the map container.
	 */
	private ViewGroup.LayoutParams lpLayoutParams;
	
    public static boolean isCreateNavigate = true;


	private SdkMapManager sdkMapManager;
	private NILocationManager locationManager;
	private HorizontalScrollView tabScrollView;
	private NavigateStaticData staticData;
	/**
	 * SearchPoiManager instance, fetched again in onCreate and in poiSearchHttp before each
	 * request.
	 */
	private static SearchPoiManager spm;

    /**
     * Menu items stay null until onCreateOptionsMenu runs, which can be after the first tab
     * change, so the tab listener checks them for null before toggling visibility.
     */
    private MenuItem menuItem_Search;
    private MenuItem menuItem_SearchBtn;
    private MenuItem menuItem_Sort;
    private Menu mMenu;
    /**
     * Builds the screen in a fixed order: layout and layout parameters, the search-result list,
     * the tabs, then the map, location and vehicle listeners and the first history requests.
     * findViews depends on lpLayoutParams and mContext being set, and the listeners registered
     * here are removed again in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navi_main_activity);
        isCreateNavigate = true;
        mContext = this;
        SdkMapManager.getInstance().initMapView(this);
        lpLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        actionBar.setTitle(getTextString(R.string.txt_actionbartitle_navigate_280));
       
        NavigatePOIManager.getInstance(mContext);
        mInflater = getLayoutInflater();
        staticData = NavigateStaticData.getInstance(mContext);
        
        // Guarantees a non-null result list, since onActivityResult and onSearchReturn call size()
        // on it without a null check.
        if (NavigateStaticData.getInstance(NavigateMainActivity.this).getmSearchResultOnActivityPois() == null)
        {
            NavigateStaticData.getInstance(NavigateMainActivity.this).setmSearchResultOnActivityPois(new ArrayList<>());
        }

        // Builds the tab host, the tab managers and their container views; everything later that
        // touches mMapTabManager or mHisTabManager depends on this call.
        findViews();
        setVWTypeface();
        
        Intent queryIntent = getIntent();
        queryIntent.getAction();
         // Recent-query store for the search box; the authority and mode 1 (DATABASE_MODE_QUERIES)
         // must match the suggestions provider's own setup, and doSearchQuery saves each query
         // here.
         mSuggestions = new SearchRecentSuggestions(this, "searchprovider", 1);
        NavigateStaticData.getInstance(NavigateMainActivity.this);
        sdkMapManager = SdkMapManager.getInstance();
        sdkMapManager.initMapView(NavigateMainActivity.this);
        // The listener receives info-bar and POI taps, while the delegate receives onClick,
        // onLongPress and onClickMap for this activity.
        sdkMapManager.setMapListener(new MapInfoBarListener());
        sdkMapManager.setMapDelegate(this);

        // Starts phone location updates, which arrive in onReceiveLocation; onDestroy stops them.
        locationManager = NILocationManager.getInstance();
        locationManager.init(mContext);
        locationManager.setNiLocationListener(this);
        locationManager.start();
        checkGPSStatus(NavigateMainActivity.this);
        // Outside demo mode the three histories are loaded with active false, so a failed load on
        // startup posts no error notification.
        if (isDemoMode == false) {
            getPoiFavHistorySoap(UUID.randomUUID().toString(), false);
            getPoiSentHistorySoap(UUID.randomUUID().toString(), false);
            getPoiShareHistorySoap(UUID.randomUUID().toString(), false);
        }
 
        // The listener is registered under mContext.toString(); onDestroy removes it with the same
        // key, so both calls must keep using the same string.
        VehicleStateListener aListener = new VehiclePositionListener();
        CarInfoStaticDataManager.getInstance(mContext).addVehicleStateListener(aListener, mContext.toString());
        CarInfoStaticDataManager.getInstance(mContext).getServiceCacheLPP(null);
        spm = SearchPoiManager.getInstance(NavigateMainActivity.this);
        spm.isHasSearchHistory();
    }
    
    /**
     * Reacts to child screens started from the info bar and history tab: it redraws the search
     * results on the map after the edit or info screen closes, and reloads the favourite or shared
     * history after edits or ratings. Results are matched first by request code and then
     * independently by result code, so one return can trigger both a map redraw and a history
     * reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        System.out.println("### navigate main  resultCode " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CodeInfo.REQUEST_CODE_NAVIGATE_LOCEDIT)
        {
            // A new pin came back from the edit screen; redraw only when search results exist or
            // the map is still in search view.
            if (resultCode == CodeInfo.RESULT_CODE_NAVIGATE_LOCINFO_RETURN_NEWPIN)
            {
                if (NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois().size() != 0
                        || mMapTabManager.isSearchView)
                {
                    mMapTabManager.refreshMapViewforSearch(NavigateStaticData.getInstance(mContext)
                            .getmSearchResultOnActivityPois(), false);
                }
            }
        }
        else if(requestCode == CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO)
        {
            // Any result except the CDPLPP return triggers a redraw of search results.
            if (resultCode != CodeInfo.RESULT_CODE_NAVIGATE_LOCINFO_RETURN_CDPLPP)
            {
                // Because && binds tighter than ||, this reads as (list non-null and non-empty) or
                // isSearchView; with an empty list and isSearchView true the redraw still happens.
                if(NavigateStaticData.getInstance(NavigateMainActivity.this).getmSearchResultOnActivityPois() != null
                        && NavigateStaticData.getInstance(NavigateMainActivity.this).getmSearchResultOnActivityPois().size() != 0 || mMapTabManager.isSearchView)
                {
                    // A map view status of 2 skips the redraw and leaves the rest of the method,
                    // including the history reloads below, unrun.
                    if(NavigateStaticData.getMapViewStauts()==2 )
                    {
                        return;
                    }
                    mMapTabManager.refreshMapViewforSearch(NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois(), false);
                }
            }
        }

        // An edit success reloads favourites only while the history tab (index 2) is showing;
        // active true means a failed reload posts an error notification.
        if (resultCode == CodeInfo.RESULT_CODE_EDIT_SUCCESS)
        {
            if (NavigateStaticData.mCurrentTabIndex == 2)
            {
                if  (mHistoryView !=null && mHisTabManager!=null)
                {
                    ((NavigateMainActivity) mContext)
                            .getPoiFavHistorySoap(UUID.randomUUID().toString(), true);
                }
            }
        }
 
        // A favourite rating success reloads favourites on the history tab, while a share rating
        // success below reloads the shared list whatever tab is showing.
        if (resultCode == CodeInfo.RESULT_CODE_NAVIGATE_RATE_FAV_HISTORY_SUCCESS)
        {
            if (NavigateStaticData.mCurrentTabIndex == 2)
            {
                if  (mHistoryView !=null && mHisTabManager!=null)
                {
                    ((NavigateMainActivity) mContext)
                            .getPoiFavHistorySoap(UUID.randomUUID().toString(), true);
                }
            }
        }
        else if (resultCode == CodeInfo.RESULT_CODE_NAVIGATE_RATE_SHARE_HISTORY_SUCCESS)
        {
            if  (mHistoryView !=null && mHisTabManager!=null)
            {
                ((NavigateMainActivity) mContext).getPoiShareHistorySoap(UUID.randomUUID().toString(), true);
            }
        }
        
        
	}
	
    /**
     * Search submissions reach this method when the activity already exists; setIntent makes later
     * getIntent calls return the new intent. A search runs only when NavigateStaticData allows the
     * search button and the network is up, otherwise the query is dropped.
     */
    @Override
    public void onNewIntent(Intent newIntent)
	{
	    super.onNewIntent(newIntent);
        CommonUtils.println("onNewIntent:" + newIntent.getAction());
		setIntent(newIntent);
		Intent queryIntent = getIntent();
		String queryAction = queryIntent.getAction();
		if (Intent.ACTION_SEARCH.equals(queryAction) && NavigateStaticData.isCanClickSeachBtn() && getNetworkStatus() == true)
		{
            doSearchQuery(queryIntent,"onNewIntent()");
		}
	}
    
    
    /**
     * Records the query text, saves it to recent suggestions, logs it, sends the request, echoes
     * the text into the search box and shows the progress dialog. The same random id goes to the
     * notification step and the request call.
     */
    private void doSearchQuery(Intent queryIntent,String entrypoint)
    {
        // The stored text is replaced only when the intent carries a different string;
        // resubmitting the same query keeps the old value.
        if(querySearchPoiString.equals(queryIntent.getStringExtra(SearchManager.QUERY))==false)
        {
            querySearchPoiString = queryIntent.getStringExtra(SearchManager.QUERY);
        }
        mSuggestions.saveRecentQuery(querySearchPoiString, null);
        LoggingInfo info = getLoggingInfo();
        info.setFunctionName("doSearchQuery");
        info.setContent("Search KeyWord: " + querySearchPoiString);
        LoggingManager.saveLoggingInfo(info);

        CommonUtils.println("SearchWord:" + querySearchPoiString);
        String id = UUID.randomUUID().toString();
        onSearchPoi_ShowNotification(id);
        poiSearchHttp(querySearchPoiString, id, true);
        // Only the text shown in the box is trimmed; the request above already went out with the
        // untrimmed string.
        searchView.setQuery(querySearchPoiString.trim(), false);
        searchView.requestFocus();
        showSearchingDialog(CommonUtils.getTextString(mContext, R.string.txt_actionbar_overall_1361));
    }
	/**
	 * Builds the tab host in this order: Map first, Location second only when not Sop1, History
	 * last. The TabWidget child index therefore differs from mCurrentTabIndex for History in the
	 * Sop1 layout: History is child 1 there but still sets mCurrentTabIndex to 2. The tab
	 * listener, backgrounds and widths set at the end all rely on this order.
	 */
	@SuppressLint("NewApi")
	private void findViews()
	{
	    tabScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
	    
	    // Tab managers are created before the containers because the map container receives the
	    // manager's map view right away.
	    mHisTabManager = new NavigateMainHistoryTabManager(mContext);
	    mMapTabManager = new NavigateMainMapTabManager(mContext);
	    
	    mHistoryView = new LinearLayout(mContext);
	        mMapView = new FrameLayout(mContext);
	    mMapView.setLayoutParams(lpLayoutParams);
	    mMapView.addView(mMapTabManager.getMapView(), lpLayoutParams);
	    
        
	    // Resets the shared tab index, since the tab listener uses the old index to decide which
	    // tab to exit.
	    NavigateStaticData.mCurrentTabIndex = 0;
	    mTabHost = (TabHost) findViewById(R.id.tabhost);
	    // setup() must run before addTab when the TabHost comes from a layout rather than a
	    // TabActivity.
	    mTabHost.setup();
	    mInflater = LayoutInflater.from(this);

		// Each tab gets its own inflated copy of the same indicator layout; sharing one view
		// between tabs would not work because a view can have only one parent.
		LinearLayout indicatorMap = (LinearLayout) mInflater.inflate(
				R.layout.app_tab_indicater_layout, null);
		LinearLayout indicatorHis = (LinearLayout) mInflater.inflate(
				R.layout.app_tab_indicater_layout, null);

		TypefaceManager.getInstance().setTypeface(indicatorMap);
		TypefaceManager.getInstance().setTypeface(indicatorHis);
		
		ImageView mapIcon = (ImageView) indicatorMap.findViewById(R.id.app_tab_ind_icon_iv);
		TextView mapText = (TextView) indicatorMap
				.findViewById(R.id.app_tab_ind_text_tv);
		mapText.setText(getTextString(R.string.txt_tabbar_navigate_285));
		mapText.setTextColor(Color.WHITE);
		mapIcon.setImageResource(R.drawable.navi_main_tab_map_img);

		ImageView hisIcon = (ImageView) indicatorHis
				.findViewById(R.id.app_tab_ind_icon_iv);
		TextView hisText = (TextView) indicatorHis
				.findViewById(R.id.app_tab_ind_text_tv);
		hisText.setText(getTextString(R.string.txt_tabbar_navigate_295));
		hisText.setTextColor(Color.WHITE);
		hisIcon.setImageResource(R.drawable.navi_main_tab_his_img);

	    // The Map tab's content is the container filled above, so the factory only hands it back.
	    mTabHost.addTab(mTabHost
	            .newTabSpec("Map")
	            .setIndicator(indicatorMap)
	        .setContent(new TabHost.TabContentFactory() {

	        public View createTabContent(String tag) {
	                return mMapView;
	        }

	    }));
        // The Location tab and its manager exist only when not Sop1; every later Location access
        // sits behind the same check or behind mCurrentTabIndex 1.
        if (!AppInfo.isVersionSop1())
        {
            mLocationTabManager = new NavigateMainLocationTabManager(mContext);
            mLocationView = new LinearLayout(mContext);
            mLocationView.setLayoutParams(lpLayoutParams);
            
            LinearLayout indicatorLoc = (LinearLayout) mInflater.inflate(
                    R.layout.app_tab_indicater_layout, null);
            TypefaceManager.getInstance().setTypeface(indicatorLoc);
            ImageView locIcon = (ImageView) indicatorLoc.findViewById(R.id.app_tab_ind_icon_iv);
            TextView locText = (TextView) indicatorLoc.findViewById(R.id.app_tab_ind_text_tv);
            locText.setText(getTextString(R.string.txt_tabbar_navigate_300));
            locText.setTextColor(Color.WHITE);
            locIcon.setImageResource(R.drawable.navi_main_tab_loc_img);
    
            mTabHost.addTab(mTabHost
                .newTabSpec("Location")
                .setIndicator(indicatorLoc)
                .setContent(new TabHost.TabContentFactory() 
                {
                    public View createTabContent(String tag) {
                        return mLocationView;
                    }
    
                }));
        }
	    // TabHost calls a content factory once and keeps the view it returns, so the history view
	    // is added to its container only on the first display of this tab.
	    mTabHost.addTab(mTabHost
	            .newTabSpec("History")
	            .setIndicator(indicatorHis)
	            .setContent(new TabHost.TabContentFactory()
	            {
	            	@Override
	            	public View createTabContent(String tag)
	            	{
	            	    mHistoryView.setLayoutParams(lpLayoutParams);
	            		mHistoryView.addView(mHisTabManager.getHistoryView(false), lpLayoutParams);
	            		return mHistoryView;
	            	}
	            }));
        
        // Starting backgrounds: the first tab highlighted, the rest plain; the child count is
        // three or two depending on the variant, so each branch touches only existing children.
        if (!AppInfo.isVersionSop1())
        {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
            mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
        }
        else
        {
            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
            mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
        }
        mTabHost.getTabWidget().setBackgroundResource(R.drawable.navi_main_tab_bk);
	    
        // Hides the keyboard when the finger lifts from the Map tab; returning false lets the
        // TabWidget still handle the tap and switch tabs.
        mTabHost.getTabWidget().getChildAt(0).setOnTouchListener(new View.OnTouchListener()
	    {
	        @Override
	        public boolean onTouch(View v, MotionEvent event)
	        {
	            if(event.getAction()==MotionEvent.ACTION_UP)
	            {
	                collapseSoftInputMethod();
	            }
	            return false;
	        }
	    });
        
	    // Each branch exits the previously shown tab, swaps backgrounds, sets title and menu
	    // items, then writes the new mCurrentTabIndex. The exit checks read mCurrentTabIndex
	    // before it is overwritten, so moving the assignment earlier would stop the old tab from
	    // being exited.
	    mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() 
	    {

	        @SuppressLint("NewApi")
	        public void onTabChanged(String tabId) 
	        {
	            if (tabId.equals("Map")) 
	            {
	                if(!AppInfo.isVersionSop1())
	                {
	                    mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
	                    mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
	                    mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
	                        if (NavigateStaticData.mCurrentTabIndex == 1) 
	                        {
	                            mLocationTabManager.exitLocationTab();
	                        }
	                }
	                else
	                {
	                    mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
	                    mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
	                }
                        NavigateStaticData.mCurrentTabIndex = 0;
                        
                        // The map content is rebuilt from the manager's current map view on every
                        // visit to the Map tab.
                        mMapView.removeAllViews();
                        mMapView.addView(mMapTabManager.getMapView());
                        
                        // While the search view is expanded the title is cleared, otherwise the
                        // normal title returns.
                        if(isSearchViewExpanded)
                        {
                            actionBar.setTitle(null);
                        }
                        else
                        {
                            actionBar.setTitle(getTextString(R.string.txt_actionbartitle_navigate_280));
                        }
                        // The search item is shown only on the Map tab and the sort item only on
                        // the History tab; the other branches set the opposite visibility.
                        if(menuItem_Search != null)
                        {
                            menuItem_Search.setVisible(true);
                        }
                        if(menuItem_Sort != null)
                        {
                            menuItem_Sort.setVisible(false);
                        }
                        collapseSoftInputMethod();
                        animateTabCenter(0);
	                setTabbarFront();
	            } 
	            else if(tabId.equals("Location"))
	            {
                    // The Location content is rebuilt on each visit with getLocationView(true),
                    // while onResume uses false.
                    mLocationView.removeAllViews();
    	            if (NavigateStaticData.mCurrentTabIndex == 0)
                    {
                        mMapTabManager.exitMapTab();
                    }
                    mLocationView.addView(mLocationTabManager.getLocationView(true));
    	            mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
                    mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
                    mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
                    actionBar.setTitle(getTextString(R.string.txt_actionbartitle_navigate_280));
                    if(menuItem_Search != null)
                    {
                        menuItem_Search.setVisible(false);
                    }
                    if(menuItem_Sort != null)
                    {
                        menuItem_Sort.setVisible(false);
                    }
                    NavigateStaticData.mCurrentTabIndex = 1;
	                collapseSoftInputMethod();
	                animateTabCenter(1);
                    setTabbarFront();
	            }
	            else if (tabId.equals("History")) 
	            {
	                if (NavigateStaticData.mCurrentTabIndex == 0) 
	                {
	                    mMapTabManager.exitMapTab();
	                }
	                // In Sop1 History is the second child, so the background and scroll target use
	                // child 1 instead of 2.
	                if(!AppInfo.isVersionSop1())
	                {
	                        if (NavigateStaticData.mCurrentTabIndex == 1) 
	                        {
	                            mLocationTabManager.exitLocationTab();
	                        }
	                    mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
	                    mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
	                    mTabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
	                    animateTabCenter(2);
	                }
	                else
	                {
	                    mTabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.navi_main_tab_off_bk);
                        mTabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.navi_main_tab_on_bk);
                        animateTabCenter(1);
	                }
                    actionBar.setTitle(getTextString(R.string.txt_actionbartitle_navigate_280));
                    if(menuItem_Search != null)
                    {
                        menuItem_Search.setVisible(false);
                    }
                    if(menuItem_Sort != null)
                    {
                        menuItem_Sort.setVisible(true);
                    }
                    NavigateStaticData.mCurrentTabIndex = 2;
	                collapseSoftInputMethod();
	                setTabbarFront();
	            }
	        }

	    });
	    
	    // Puts the tab strip above the content once the tabs exist.
	    setTabbarFront();

		  // In Sop2 the scroll view and tab widget are forced to the inherited width before each
		  // tab is sized.
		  if(AppInfo.isVersionSop2())
		    {
			  tabScrollView.getLayoutParams().width = width;
				mTabHost.getTabWidget().getLayoutParams().width = width;
		    }
		  // Example: with width 1080, tabWidth is 540; three tabs make a 1620-wide strip inside a
		  // 1080-wide view, so it scrolls, while two tabs fit exactly.
		  tabWidth = width/2;
		  for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
				mTabHost.getTabWidget().getChildAt(i).getLayoutParams().width = tabWidth;
			}

		 
	}
	
	/**
	 * Moves the scroll view holding the tab strip to the top of the tabcontent frame's children,
	 * then the widget to the top inside the scroll view, so content added later does not draw over
	 * the tabs. It is called after each tab change and in onResume for that reason.
	 */
	public void setTabbarFront()
    {
        FrameLayout tabcontentFrameLayout = (FrameLayout) mTabHost.findViewById(android.R.id.tabcontent);
        tabcontentFrameLayout.bringChildToFront(tabScrollView);
        tabScrollView.bringChildToFront(mTabHost.getTabWidget());
    }
	
	/**
	 * Scrolls the strip so the chosen tab sits in the middle of a view two tabs wide; with two or
	 * fewer tabs nothing can scroll, so it does nothing. Example: tabWidth 540 and tab 2 at left
	 * 1080 and width 540 give 1080 - (1080 - 540) / 2 = 810; tab 0 gives -270, which
	 * smoothScrollTo clamps to 0.
	 */
	private void animateTabCenter(int position)
	{
	    if(mTabHost.getTabWidget().getChildCount()>2)
	    {
    	    View tabView = mTabHost.getTabWidget().getChildAt(position);
    	    int scrollPos = tabView.getLeft()
    	            - (tabWidth * 2 - tabView.getWidth())
    	            / 2;
    	    tabScrollView.smoothScrollTo(scrollPos, 0);
	    }
	    
	}

	/**
	 * Restores state after returning from a child screen: re-enables long press (turned off when
	 * the info bar opened a child screen), redraws the history lists from their managers and
	 * re-adds the map view for the current tab when its manager reports the map is not there. The
	 * shared history is redrawn only when not Sop1, matching where that list is loaded.
	 */
	@Override
	public void onResume() 
	{
	    super.onResume();
	    CommonUtils.println("MainActivity into resume ");
	    sdkMapManager.setLongPressEnable(true);
	    mHisTabManager.refreshFavHistoryView();
	    mHisTabManager.refreshSentHistoryView();
	    if(!AppInfo.isVersionSop1())
	    {
	        mHisTabManager.refreshShareHistoryView();
	    }
	    // Only the tab that showed a map is rebuilt; the History tab needs no map view.
	    if(NavigateStaticData.mCurrentTabIndex == 0)
	    {
	        if (!mMapTabManager.isMapInstanceHere())
	        {
    	        mMapView.removeAllViews();
    	        mMapView.addView(mMapTabManager.getMapView(), lpLayoutParams);
	        }
	    }
	    else if(NavigateStaticData.mCurrentTabIndex == 1)
	    {
	        if (!mLocationTabManager.isMapInstanceHere())
            {
	            mLocationView.removeAllViews();
	            mLocationView.addView(mLocationTabManager.getLocationView(false), lpLayoutParams);
	        }
	    }
	    setTabbarFront();
	    notificationManager.refreshNotificationView();
	}

	/**
	 * Dismisses the search progress dialog and lets the current map-holding tab exit its map;
	 * onResume re-adds the map view in the same tab-index cases.
	 */
	@Override
	protected void onPause() 
	{
	    super.onPause(); 
	    if(searchProgressDialog!= null)
        {
            searchProgressDialog.dismiss();
        }
	    if(!AppInfo.isVersionSop1())
	    {
	            if (NavigateStaticData.mCurrentTabIndex == 0) 
	            {
	                mMapTabManager.exitMapTab();
	            } 
	            else if (NavigateStaticData.mCurrentTabIndex == 1)
	            {
	                mLocationTabManager.exitLocationTab();
	            }
	    }
	    else
	    {
	            if (NavigateStaticData.mCurrentTabIndex == 0) 
	            {
	                mMapTabManager.exitMapTab();
	            }
	    }

	}
	
	/**
	 * Stops location updates, releases the history manager and detaches the map and vehicle
	 * listeners registered in onCreate; the vehicle listener is removed with the same
	 * mContext.toString() key it was added with.
	 */
	@Override
	protected void onDestroy() 
	{
	    super.onDestroy();
	    NavigateStaticData.resetGetBeSentPoi();
	    if (locationManager != null) {
			locationManager.stop();
		}
	    if (null != mHisTabManager)
        {
        	mHisTabManager.destory();
        }

		collapseSoftInputMethod();
		sdkMapManager.removeInfoBarListener();
		sdkMapManager.removeMapDelegate();
		CarInfoStaticDataManager.getInstance(mContext).removeVehilceStateLister(mContext.toString());
	}

	@Override
	public void setActivityName()
	{
		activityName = ACTIVITY_NAME;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		super.onReceive(context, intent);
	}

	@Override
	public void onItemClick(NotificationData data) 
	{
		
	}
	
	/**
	 * Menu positions 0 and 1 of navi_main_menu are taken as the search and sort items, so
	 * reordering that menu changes which items the tab listener shows or hides. The search item's
	 * action view must be an NISearchView or the cast fails.
	 */
	@SuppressLint("NewApi")
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        getSupportMenuInflater().inflate(R.menu.navi_main_menu, menu);
        mMenu = menu;
        menuItem_Search = menu.getItem(0);
        menuItem_Sort = menu.getItem(1);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (NISearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryRefinementEnabled(true);
        TypefaceManager.getInstance().setTypeface(searchView);
        searchView.setOnCloseListener(new SearchView.OnCloseListener()
        {
            // Restores the title and clears the expanded flag; returning false lets the search
            // view carry out its normal close.
            public boolean onClose()
            {
                actionBar.setTitle(getTextString(R.string.txt_actionbartitle_navigate_280));
                isSearchViewExpanded = false;
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Hides the title while the box is open, marks it expanded and moves focus to the
                // action menu before giving it back to the search view.
                actionBar.setTitle(null);
                isSearchViewExpanded = true;
                clearSearchViewFoucs(searchView);
                searchView.requestFocus();
            }
        });
        // The searchable info makes a submission fire an ACTION_SEARCH intent at this activity,
        // which onNewIntent receives.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.vwCancelSubmitArea();
        searchView.vwChangeSubmitArea(R.drawable.navi_actionbar_search_ic);
        searchView.setSubmitButtonEnabled(true);


        return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
	    return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Home closes the screen, the search item is handled by its action view and only returns true
	 * here, and the sort item opens the dialog for the current history page; other ids go to the
	 * base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    boolean result = true;
	    switch (item.getItemId()) 
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                break;
            case R.id.action_his_sort:
                sortDialog();
                break;
            default:
                result = super.onOptionsItemSelected(item); 
                break;
        }
        return result;
	}
	
	/**
	 * Turns the stored sort status of the current history page into the checked row of its dialog.
	 * Page 0 maps statuses 0 and 2 to rows 0 and 1; page 1 maps 0, 2, 4 and 5 to rows 0 to 3; page
	 * 2 maps 0 to 3 straight through. A status outside those lists opens no dialog. Example:
	 * sharePoiSortStatus 4 opens the share dialog with row 2 checked.
	 */
	private void sortDialog()
	{
	    switch (mHisTabManager.currentPage)
        {
        case 0:
            if (NavigateStaticData.myPoiSortStatus == 0)
            {
                showMyPoiDialog(0);
            }
            else if (NavigateStaticData.myPoiSortStatus == 2)
            {
                showMyPoiDialog(1);
            }
            break;
            
        case 1:
            if (NavigateStaticData.sharePoiSortStatus == 0)
            {
                showSharePoiDialog(0);
            }
            else if (NavigateStaticData.sharePoiSortStatus == 2)
            {
                showSharePoiDialog(1);
            }
            else if (NavigateStaticData.sharePoiSortStatus == 4)
            {
                showSharePoiDialog(2);
            }
            else if (NavigateStaticData.sharePoiSortStatus == 5)
            {
                showSharePoiDialog(3);
            }
            break;
            
        case 2:
            if (NavigateStaticData.sendPoiSortStatus == 0)
            {
                showSentPoiDialog(0);
            }
            else if (NavigateStaticData.sendPoiSortStatus == 1)
            {
                showSentPoiDialog(1);
            }
            else if (NavigateStaticData.sendPoiSortStatus == 2)
            {
                showSentPoiDialog(2);
            }
            else if (NavigateStaticData.sendPoiSortStatus == 3)
            {
                showSentPoiDialog(3);
            }
            break;

        default:
            break;
        }
	}

    /**
     * The row order here must match onMyPoiSortSelected, which turns row 0 into status 0 and row 1
     * into status 2; OK calls onSortOK and cancel only closes the dialog.
     */
    private void showMyPoiDialog(int sortStatus)
    {
        CharSequence[] items = { getTextString(R.string.txt_popup_navigate_poihistory_370),
                getTextString(R.string.txt_popup_navigate_poihistory_385) };
        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
        builder.setTitle(getTextString(R.string.txt_popup_navigate_poihistory_360));
        builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new onSortOK());
        builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
        builder.setSingleChoiceItems(items, sortStatus, new onMyPoiSortSelected());
        NIAlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * Four rows whose order must match onSharePoiSortSelected: rows 0 to 3 become statuses 0, 2, 4
     * and 5.
     */
    private void showSharePoiDialog(int sortStatus)
    {
        CharSequence[] items = { getTextString(R.string.txt_popup_navigate_poihistory_370),
                getTextString(R.string.txt_popup_navigate_poihistory_385),
                getTextString(R.string.txt_popup_navigate_poihistory_390),
                getTextString(R.string.txt_popup_navigate_poihistory_395) };
        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
        builder.setTitle(getTextString(R.string.txt_popup_navigate_poihistory_360));
        builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new onSortOK());
        builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
        builder.setSingleChoiceItems(items, sortStatus, new onSharePoiSortSelected());
        NIAlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * Sop2 offers two rows and other variants four; both use onSentPoiSortSelected, which passes
     * rows 0 to 3 through as statuses 0 to 3.
     */
    private void showSentPoiDialog(int sortStatus)
    {
        if(AppInfo.isVersionSop2())
        {
            CharSequence[] items = { getTextString(R.string.txt_popup_navigate_poihistory_370),
                getTextString(R.string.txt_popup_navigate_poihistory_375) };
            NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
            builder.setTitle(getTextString(R.string.txt_popup_navigate_poihistory_360));
            builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new onSortOK());
            builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
            builder.setSingleChoiceItems(items, sortStatus, new onSentPoiSortSelected());
            NIAlertDialog alert = builder.create();
            alert.show();
        }
        else
        {
	        CharSequence[] items = { getTextString(R.string.txt_popup_navigate_poihistory_370),
	                getTextString(R.string.txt_popup_navigate_poihistory_375),
	                getTextString(R.string.txt_popup_navigate_poihistory_385),
	                getTextString(R.string.txt_popup_navigate_poihistory_380) };
	        NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
	        builder.setTitle(getTextString(R.string.txt_popup_navigate_poihistory_360));
	        builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), new onSortOK());
	        builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
	        builder.setSingleChoiceItems(items, sortStatus, new onSentPoiSortSelected());
	        NIAlertDialog alert = builder.create();
	        alert.show();
        }
    }
    
    /**
     * Each row tap already passes the chosen status to the history manager; this tells it the OK
     * button was pressed.
     */
    private class onSortOK implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            mHisTabManager.onSortOK();
        }
    }
    
    /**
     * Example: tapping the second row passes status 2, the value sortDialog maps back to row 1
     * next time.
     */
    private class onMyPoiSortSelected implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
            case 0:
                mHisTabManager.onMyPoiSortSelected(0);
                break;
            case 1:
                mHisTabManager.onMyPoiSortSelected(2);
                break;
            default:           
                break;
            }
        }
    }
    
    private class onSharePoiSortSelected implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
            case 0:
                mHisTabManager.onSharePoiSortSelected(0);
                break;
            case 1:
                mHisTabManager.onSharePoiSortSelected(2);
                break;
            case 2:
                mHisTabManager.onSharePoiSortSelected(4);
                break;
            case 3:
                mHisTabManager.onSharePoiSortSelected(5);
                break;
            default:           
                break;
            }
        }
    }
    
    private class onSentPoiSortSelected implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
            case 0:
                mHisTabManager.onSentPoiSortSelected(0);
                break;
            case 1:
                mHisTabManager.onSentPoiSortSelected(1);
                break;
            case 2:
                mHisTabManager.onSentPoiSortSelected(2);
                break;
            case 3:
                mHisTabManager.onSentPoiSortSelected(3);
                break;
            default:           
                break;
            }
        }
    }
    
    /**
     * Hands the current intent back with RESULT_OK to whatever started this screen.
     */
    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
        Intent tempIntent = getIntent();
        setResult(RESULT_OK, tempIntent);
        finish();
	}

    private void onSearchPoi_ShowNotification(String id)
	{
		showDialog(100);
	}
     

	/**
	 * Id 200 builds a non-cancellable please-wait dialog; the managed-dialog system calls this
	 * once per id and reuses the result.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogId)
	{
		Dialog dialog = null;
		switch (dialogId)
		{

		// id 100 has no dialog of its own
		case 100:
			break;
		case 200:
			LinearLayout progressView = (LinearLayout) mInflater.inflate(R.layout.common_progressview, null);
			TextView textView = (TextView) progressView.findViewById(R.id.progresstext);
			TypefaceManager.getInstance().setTypeface(textView);
			textView.setText(getTextString(R.string.app_please_wait));
			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
			builder.setView(progressView);
			builder.setCancelable(false);
			dialog = builder.create();
			
		}

		return dialog;
	}

	/**
	 * Shows the managed dialog 200; dismissWaitDialog must come after it, since dismissDialog
	 * throws for an id that was never shown.
	 */
	@Override
	public void showWaitDialog() 
	{
		showDialog(200);
	}
	
	public void dismissWaitDialog()
	{
		dismissDialog(200);
	}

	/**
	 * Sends a POI search. The radius comes from the map at the inherited width. A new search uses
	 * the map centre, or the stored CDP point when the centre is null or fails checkGpsPoint, and
	 * records centre, keyword and radius. Paging reuses those recorded values and ignores the
	 * keyword argument. Example: a new search for "cafe" stores its centre; a later call with
	 * isNewSearch false sends "cafe" with the same centre and a radius fixed at the first search.
	 */
	public void poiSearchHttp(String SearKeyword, String messageId, boolean isNewSearch)
	{
	    String lngString,latString;
		SdkMapManager sdkMapManager = SdkMapManager.getInstance();
		double radius = sdkMapManager.getRadius(width);
		System.out.println("###@@## radius " + radius);
		
		if (isNewSearch)
		{
			// Coordinates are sent as strings, built from the map centre doubles or taken from the
			// CDP holder and passed through trimNull.
			WGS84 centerWgs84 = sdkMapManager.getCurrentCenter();
			if (centerWgs84 == null || CommonUtils.checkGpsPoint(centerWgs84.longitude, centerWgs84.latitude) == false)
			{
				Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
				lngString = CommonUtils.trimNull(CDPPoint.getLng());
				latString = CommonUtils.trimNull(CDPPoint.getLat());
			}
			else
			{
				lngString = centerWgs84.longitude + "";
				latString = centerWgs84.latitude + "";
			}
			lastSearchLng = lngString;
			lastSearchLat = latString;
			lastKeyword = SearKeyword;
			lastRadius = radius;
		}
		else
		{
			// loading more results repeats the last search
			lngString = lastSearchLng;
			latString = lastSearchLat;
			SearKeyword = lastKeyword;
			radius = lastRadius;
		}


		spm = SearchPoiManager.getInstance(NavigateMainActivity.this);
		spm.requestSearchPoi(SearKeyword, isNewSearch, lngString, latString, radius);

	}


	
	/**
	 * Tracks one remote POI deletion with one notification id: onPreExecute posts a type 1
	 * message, and the callback removes that type 1 entry and posts type 0 on success or type 2 on
	 * failure. An empty dbRowId selects the delete-all texts instead of the single-delete ones.
	 */
	public class DeletePoiListener  extends NetBaseListener
	{

		private String mMessageId;
		private String mDbRowId;
		public DeletePoiListener(Context context,String messageId,String dbRowId)
		{
			mMessageId = messageId;
			mDbRowId = dbRowId;
		}
		@Override
		public void onPreExecute()
		{
		    NotificationMessage message = new NotificationMessage();
		    message.setMessageId(mMessageId);
		    message.setMessageType(1);
		    if(!CommonUtils.isEmpty(mDbRowId))
		    {
		    	message.setMessageText(getTextString(R.string.process_deletepoi));
		    }
		    else
		    {
		    	message.setMessageText(getTextString(R.string.process_deletepoiall));
		    }
		    message.setSourceActivityName(ACTIVITY_NAME);
            message.setCommandId("PoiImport_DeletePois COMMANDID");
		    notificationManager.addMessage(message);
		}
		@Override
		public void onCallback(NetBaseResponse response)
		{
			// Success needs a non-null response with RESULT_CODE_OK, a non-null
			// NIDeletePoiResponse and response code "2000"; every other outcome falls through to
			// the failure message at the end.
			if(response!=null)
			{
				if(response.getResuleCode()==NetBaseResponse.RESULT_CODE_OK)
				{
					if(response.getResponse()!=null)
					{
						if(response.getResponse() instanceof NIDeletePoiResponse)
						{
							NIDeletePoiResponse deletePoiResponse = (NIDeletePoiResponse)response.getResponse();
							if(deletePoiResponse.getResponseCode().equals("2000"))
							{
							    NotificationMessage message = new NotificationMessage();
                                message.setMessageId(mMessageId);
							    message.setMessageType(0);
	                            message.setCommandId("PoiImport_DeletePois COMMANDID");
                                if(!CommonUtils.isEmpty(mDbRowId))
								{
                                    message.setMessageText(getTextString(R.string.success_deletepoi));
                                }
                                else
                                {
                                    message.setMessageText(getTextString(R.string.success_deletepoiall));
                                }
                                message.setSourceActivityName(getActivityName());
                                notificationManager.removeMessage(mMessageId, 1);
							    notificationManager.addMessage(message);
								// After a confirmed delete, the row is removed from local storage
								// and from the in-memory sent list before the sent history is
								// redrawn.
								NavigatePOIManager.getInstance(mContext).deleteSingleLocalSentPoi(mDbRowId);
								ArrayList<NIRecordsResultPoi> poiList = PoiSentHistoryManager.getInstance(mContext).getPoiArrayList();
								for(int i=0;i<poiList.size();i++)
								{
								    if(poiList.get(i).getPoiDBRowId().equals(mDbRowId))
								    {
								        poiList.remove(i);
								    }
								}
								mHisTabManager.refreshSentHistoryView();
								return;
							}
						}
					}
				}
			}
			NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(2);
            message.setCommandId("PoiImport_DeletePois COMMANDID");
            message.setMessageText(getTextString(R.string.error_basic_deletepoi));
            message.setSourceActivityName(getActivityName());
            notificationManager.removeMessage(mMessageId, 1);
            notificationManager.addMessage(message);
		}
		
	}

	/**
	 * In demo mode the delete is done locally with an immediate success message and no request.
	 * Otherwise it sends a one-row delete request carrying the current account's tcuid, account id
	 * and vin (empty strings when no account is loaded) and the app user name; DeletePoiListener
	 * then reports with the given id.
	 */
	public void deletePoi(final String id, String dbRowId) 
	{

		if (MainMenuActivity.isDemoMode())
		{
			String mMessageId = UUID.randomUUID().toString();
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(mMessageId);
			message.setMessageType(0);
			message.setCommandId("PoiImport_DeletePois COMMANDID");
			message.setMessageText(getTextString(R.string.success_deletepoi));
			message.setSourceActivityName(getActivityName());
			notificationManager.removeMessage(mMessageId, 1);
			notificationManager.addMessage(message);
			
			NavigatePOIManager.getInstance(mContext).deleteSingleLocalSentPoi(dbRowId);
			for(int i=0;i<PoiSentHistoryManager.getInstance(mContext).getPoiArrayList().size();i++)
            {
                if(PoiSentHistoryManager.getInstance(mContext).getPoiArrayList().get(i).getPoiDBRowId().equals(dbRowId))
                {
                    PoiSentHistoryManager.getInstance(mContext).getPoiArrayList().remove(i);
                }
            }
			mHisTabManager.refreshSentHistoryView();
			return;
		}
 		
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vin = "";

        if(account!=null&&account.getAccountInfo()!=null)
        {
            tcuId = account.getAccountInfo().getTcuid(); 
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }
		
		NIDeletePoiRequestData para = new NIDeletePoiRequestData();
		ArrayList<String> rowIdArrayList = new ArrayList<String>();
		rowIdArrayList.add(dbRowId);
		para.setRowIdArrayList(rowIdArrayList);
		para.setAccountId(accountId);
		para.setTcuid(tcuId);
		para.setVin(vin);
		para.setUserId(VWBaseActivity.getAppUserName());
		
		NIDeletePoiRequest tempRequest = new NIDeletePoiRequest();
		tempRequest.setData(para);
		NIVWTspService.getInstance().deletePoi(tempRequest, new DeletePoiListener(mContext, id, dbRowId));
	
	}


	@Override
	public void onClick(NIMapView niMapView, com.qualatra.nimap.core.Point point)
	{

	}

    /**
     * Moves focus to the search view's parent, which must be an ActionMenuView or the casts throw;
     * a view without a parent is left alone.
     */
    public void clearSearchViewFoucs(View aview)
    {
        if (aview != null && aview.getParent() != null)
        {
            ((ActionMenuView) aview.getParent()).setFocusable(true);
            ((ActionMenuView) aview.getParent()).setFocusableInTouchMode(true);
            ((ActionMenuView) aview.getParent()).requestFocus();
        }
    }
    
    /**
     * Posts to the UI thread so it can be called from any thread. The dialog is built only on the
     * first call, so its text is the one from that call and later calls reuse it.
     */
    public void showSearchingDialog(final String text)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if(searchProgressDialog == null)
                {
                    LinearLayout progressView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.common_progressview, null);
                    TextView textView = (TextView) progressView.findViewById(R.id.progresstext);
                    TypefaceManager.getInstance().setTypeface(textView);
                    textView.setText(text);
                    NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
                    builder.setView(progressView);
                    builder.setCancelable(true);
                    searchProgressDialog = builder.create();
                }
                searchProgressDialog.show();
            }
        });
    }

    /**
     * Posted to the UI thread like showSearchingDialog; does nothing when the dialog was never
     * built.
     */
    public void dismissSearchingDialog()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                if(searchProgressDialog!=null)
                {
                    searchProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns a fresh record for the navigate module each time; callers such as doSearchQuery add
     * the function name and content before saving it.
     */
    @Override
    public LoggingInfo getLoggingInfo()
    {
        LoggingInfo info = new LoggingInfo();
        info.setType("info");
        info.setContentType("job");
        info.setModuleName("Navigate");
        info.setClassName(NavigateMainActivity.ACTIVITY_NAME);
        return info;
    }
    
	/**
	 * Ends a search round: stops the list loading indicator and removes dialog 100. The decision
	 * uses the result list held in NavigateStaticData, not resDataArrayList: when the held list is
	 * empty an alert shows either the no-result text (isSuccess true) or the network error
	 * formatted with the search label, and a new search returns the map to normal view. When the
	 * held list is non-empty, the map is redrawn only if this batch brought at least one result.
	 */
	public void onSearchReturn(ArrayList<NISerachResult> resDataArrayList, boolean isNewSearch, boolean isSuccess)
	{

		mMapTabManager.listLoadingOver();
		removeDialog(100);

		if (NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois().size() == 0)
		{
			 NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
			 builder.setTitle(getTextString(R.string.txt_popup_navigate_search_10));
             builder.setIcon(R.drawable.navi_popup_alert_title_image);
			 builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358), null);
			 if (isSuccess)
             {
                 builder.setMessage(getTextString(R.string.txt_popup_navigate_search_15));
             }
             else
             {
                 String tempString = String.format(getTextString(R.string.error_basic_networkerror), getTextString(R.string.txt_actionbar_overall_1361));
                 builder.setMessage(tempString);
             }
			 NIAlertDialog alert = builder.create();
			 alert.show();

			 if (isNewSearch)
			{
			    mMapTabManager.returnToNormalMapView(NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois());
			}

		}
		else
		{
            if (resDataArrayList.size() != 0)
            {
                mMapTabManager.refreshMapViewforSearch(
                        NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois(), isNewSearch);
            }
		}

        clearSearchViewFoucs(searchView);
	}

	/**
	 * Requests another page only while searchTotal exceeds the held result count; example: total
	 * 45 with 20 held sends a paging request, 45 held only stops the loading indicator. The paging
	 * call reuses the last centre, keyword and radius through poiSearchHttp.
	 */
	public void getMoreSearchResult()
	{
        NavigateStaticData naviData = NavigateStaticData.getInstance(mContext);
        if (naviData.searchTotal > naviData.getmSearchResultOnActivityPois().size())
		{
			String id = UUID.randomUUID().toString();
			runOnUiThread(new Runnable()
			{
				
				@Override
				public void run()
				{
					searchView.setQuery(querySearchPoiString, false);
					
				}
			});
			poiSearchHttp(querySearchPoiString, id, false);
		}
		else
		{
            if (mMapTabManager != null)
            {
                mMapTabManager.listLoadingOver();
            }
		}

	}

	/**
	 * Handles taps on map POIs and their info bars, turning the tapped PoiInfo into an NINaviPoi
	 * and opening the matching screen.
	 */
	private class MapInfoBarListener implements SdkMapListener
	{
		@Override
		public void onClickInfoBar(PoiInfo poiInfo)
		{
			// Ignores the tap when there is no info, when POI pub id, state, city and address are
			// all empty, or when POI id, address and pub id are all empty.
			if(poiInfo==null || (CommonUtils.isEmpty(poiInfo.poiPubId) && CommonUtils.isEmpty(poiInfo.stateName) && CommonUtils.isEmpty(poiInfo.cityName) && CommonUtils.isEmpty(poiInfo.allAddr)) || (CommonUtils.isEmpty(poiInfo.poiId) && CommonUtils.isEmpty(poiInfo.allAddr) && CommonUtils.isEmpty(poiInfo.poiPubId)))
			{
				return;
			}
			
			// Long press stays off while a child screen is open; onResume and onClickMap turn it
			// back on.
			sdkMapManager.setLongPressEnable(false);
			Intent aIntent = new Intent();
			NINaviPoi tempBo = null;
			String tempPoiType ="";
            boolean isNewCreatePin = false;
			// With a POI id, the special ids for the dropped pin, CDP and LPP are built from the
			// PoiInfo itself; any other id is looked up in search results, popular POIs and
			// location data, in that order. Without an id, the same lookups run by pub id. If
			// nothing matches, tempBo stays null and no screen opens.
			if(!CommonUtils.isEmpty(poiInfo.poiId))
			{
                // "CUSTOM ID" marks the pin dropped by a long press
                if(poiInfo.poiId.equals("CUSTOM ID"))
                {
                    // The dropped pin's id is cleared; Sop1 gives it a fresh random UUID, while
                    // other variants open LocationAddActivity with request code 100 and stop here.
                    poiInfo.poiId = "";
                    isNewCreatePin = true;
                    if(AppInfo.isVersionSop1())
                    {
                        poiInfo.poiId = UUID.randomUUID().toString();
                    }
                    tempBo = NavigateStaticData.conversToNINaviPoi(poiInfo);
                    if (!AppInfo.isVersionSop1())
                    {
                        aIntent.putExtra("addLocation", tempBo);
                        aIntent.setClass(mContext, LocationAddActivity.class);
                        startActivityForResult(aIntent, 100);
                        return;
                    }
                }
                else if(poiInfo.poiId.equals("CDPID"))
                {
                    isNewCreatePin = false;
                    poiInfo.poiId = "";
                    tempBo = NavigateStaticData.conversToNINaviPoi(poiInfo);
                    // CDP and LPP pins get a fixed name, and the same name as address and
                    // description when those are empty.
                    tempBo.setPoiName(getTextString(R.string.txt_actionbartitle_carinfo_location_details_270));
                    if(CommonUtils.isEmpty(poiInfo.allAddr))
                    {
                        tempBo.setAddress(getTextString(R.string.txt_actionbartitle_carinfo_location_details_270));
                    }
                    if(CommonUtils.isEmpty(poiInfo.poiDescription))
                    {
                        tempBo.setDescription(getTextString(R.string.txt_actionbartitle_carinfo_location_details_270));
                    }                    
                    tempPoiType = "cdp";
                }
                else if(poiInfo.poiId.equals("LPPID"))
                {
                    poiInfo.poiId = "";
                    isNewCreatePin = false;
                    tempBo = NavigateStaticData.conversToNINaviPoi(poiInfo);
                    tempBo.setPoiName(NavigateStaticData.getCarName());
                    if(CommonUtils.isEmpty(poiInfo.allAddr))
                    {
                        tempBo.setAddress(NavigateStaticData.getCarName());
                    }
                    if(CommonUtils.isEmpty(poiInfo.poiDescription))
                    {
                        tempBo.setDescription(NavigateStaticData.getCarName());
                    }        
                    tempPoiType = "lpp";
                }
                else if (NavigateStaticData.getInstance(mContext).getSearchPoiByPoiId(poiInfo.poiId) != null)
                {
                    isNewCreatePin = false;
                    tempBo = NavigateStaticData.getInstance(mContext).getSearchPoiByPoiId(poiInfo.poiId);
                    tempPoiType = "search poi";
                }
				else if (NavigateStaticData.getInstance(mContext).getPopularPoiByPoiId(poiInfo.poiId) != null)
				{
				    isNewCreatePin = false;
					tempBo = NavigateStaticData.getInstance(mContext).getPopularPoiByPoiId(poiInfo.poiId);
					tempPoiType = "search poi";
				}
				else if (NavigateLocationDataManager.getInstance(mContext).getLocationPoiByPoiId(poiInfo.poiId) != null)
			    {
					tempBo = NavigateLocationDataManager.getInstance(mContext).getLocationPoiByPoiId(poiInfo.poiId);
		            tempPoiType = "poi in location";
			    }
			    
				
			}
			else
			{
				if (!CommonUtils.isEmpty(poiInfo.poiPubId))
				{
				    isNewCreatePin = false;
					if (NavigateStaticData.getInstance(mContext).getSearchPoiByPoiPubId(poiInfo.poiPubId) != null)
					{
					    tempBo = NavigateStaticData.getInstance(mContext).getSearchPoiByPoiPubId(poiInfo.poiPubId);
	                    tempPoiType = "search poi";
					}
					else if (NavigateStaticData.getInstance(mContext).getPopularPoiByPoiPubId(poiInfo.poiPubId) != null)
					{
					    tempBo = NavigateStaticData.getInstance(mContext).getPopularPoiByPoiPubId(poiInfo.poiPubId);
	                    tempPoiType = "search poi";
					}
					else if (NavigateLocationDataManager.getInstance(mContext).getLocationPoiByPoipubId(poiInfo.poiPubId) != null)
				    {
						tempBo = NavigateLocationDataManager.getInstance(mContext).getLocationPoiByPoipubId(poiInfo.poiPubId);
			            tempPoiType = "poi in location";
				    }
					
				}
			}

            // The POI type string doubles as the extra key ("cdp", "lpp", "search poi" or "poi in
            // location"), so the info screen can tell where the POI came from; a new pin opens the
            // edit screen only under Sop2.
            if (tempBo != null)
            {
                Bundle aBundle = new Bundle();
                aBundle.putParcelable("NINaviPoi", tempBo);
                if (isNewCreatePin)
                {
                    if (AppInfo.isVersionSop2())
                    {
                        aIntent.putExtra("drop pin", aBundle);
                        aIntent.setClass(mContext, LocationInfoEditActivity.class);
                        ((NavigateMainActivity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCEDIT);
                    }
                }
                else
                {
                    aIntent.putExtra(tempPoiType, aBundle);
                    aIntent.setClass(mContext, LocationInfoActivity.class);
                    ((NavigateMainActivity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO);
                }

            }
		}

		@Override
		public void onChangePosition(PoiInfo poiInfo)
		{

		}

		@Override
		public void onClickPoi(PoiInfo poiInfo)
		{
		    // In search view the map moves with an offset, otherwise with a plain animated move to
		    // the POI.
		    if(mMapTabManager.isSearchView)
            {
		        sdkMapManager.moveToWithAnimationOffset(poiInfo.getWgs84Pos());
            }
            else
            {
                sdkMapManager.moveWithAnime(poiInfo.getWgs84Pos());
	        }
		}
	}

	/**
	 * Keeps at most one dropped pin: removes the old "CUSTOM ID" pin and closes the info bar, then
	 * adds a new pin at the pressed point. onClickInfoBar and onClickMap recognise the pin by that
	 * id, and NavigateStaticData keeps the PoiInfo. In search view the map moves with the drop-pin
	 * offset, otherwise with a plain animated move.
	 */
	@Override
	public void onLongPress(NIMapView niMapView, com.qualatra.nimap.core.Point point)
	{
		sdkMapManager.removePoi("CUSTOM ID");
		sdkMapManager.closePoiInfoBar();

		PoiInfo info = new PoiInfo();
		info.setTitle(getTextString(R.string.txt_cnt_navigate_details_615));
		info.setWgs84Pos(niMapView.getCoordWithPoint(point));
		info.setAutoGetLocation(true);
		info.poiId = "CUSTOM ID";
		info.setPoiType(0);

		NavigateStaticData.getInstance(mContext).setLongPressPoiInfo(info);
		sdkMapManager.addPoiWithAnimation(info);
		if(mMapTabManager.isSearchView)
        {
	        sdkMapManager.moveToWithAnimationOffsetForDropPin(info.getWgs84Pos());
        }
        else
        {
            sdkMapManager.moveWithAnime(info.getWgs84Pos());
        }
		
		
	}

	@Override
	public void collapseSoftInputMethod()
	{
		super.collapseSoftInputMethod();
	}

	/**
	 * Demo mode only redraws the sent list from what is already stored. Otherwise it requests POI
	 * records for the current account (empty strings when none is loaded); the listener stores the
	 * result under the lower-cased user name and account id taken here. The messageId argument is
	 * not used; the listener gets its own random id.
	 */
	public void getPoiSentHistorySoap(String messageId, boolean active)
	{
        if (MainMenuActivity.isDemoMode())
        {
            mHisTabManager.refreshSentHistoryView();
            return;
        }
        NIPoiRecordsRequestData data = new NIPoiRecordsRequestData();

        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        String tcuId = "";
        String accountId = "";
        String vin = "";

        if(account!=null&&account.getAccountInfo()!=null)
        {
            tcuId = account.getAccountInfo().getTcuid(); 
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }
        
        
        data.setAccountId(accountId);
        data.setVin(vin);
        data.setTcuid(tcuId);
        data.setUserId(VWBaseActivity.getAppUserName());
        
        NIPoiRecordsRequest tempRequest = new NIPoiRecordsRequest();
        tempRequest.setData(data);
	    String userNameString = VWBaseActivity.getAppUserName().toLowerCase();
	    String accountid = accountId;
		NIVWTspService.getInstance().poiRecordsV2(tempRequest, new PoiRecordListener(mContext, UUID.randomUUID().toString(), active,userNameString,accountid));

	}
	
	/**
	 * Runs only outside demo mode and when not Sop1; in the other cases no request is made and
	 * nothing is redrawn.
	 */
	public void getPoiFavHistorySoap(String messageId, boolean active)
	{
	    if (!MainMenuActivity.isDemoMode() && !AppInfo.isVersionSop1())
	    {
    		PoiFavHistoryManager.getInstance(this).getFavPoiList(new FavPoiListener(this, UUID.randomUUID().toString(), active));
	    }
	}	
	
	/**
	 * Same variant and demo rules as the favourite list; the request carries only the user id from
	 * AppUserManager.
	 */
	public void getPoiShareHistorySoap(String messageId, boolean active)
	{
	    if (!MainMenuActivity.isDemoMode() && !AppInfo.isVersionSop1())
        {
	        NIShareHistoryRequestData data =new NIShareHistoryRequestData();	        
	        
	        NIAccount account = AppUserManager.getInstance().getCurrAccount();

	        if(account!=null&&account.getAccountInfo()!=null)
	        {
	            account.getAccountInfo().getTcuid(); 
	            account.getAccountInfo().getAccountId();
	            account.getAccountInfo().getVin();
	        }
	        
	        data.setUserId(AppUserManager.getInstance().getVWId());
            
	        NIShareHistoryRequest tempRequest = new NIShareHistoryRequest();
	        tempRequest.setData(data);
	        NIPoiSharingService.getInstance().getShareHistory(tempRequest, new SharePoiListener(mContext, UUID.randomUUID().toString(), active));
    	}
	}

	
	/**
	 * Stores the sent-POI records for the user and account captured when the request was made, so
	 * a later user switch does not change where this reply is stored.
	 */
	public class PoiRecordListener extends NetBaseListener
	{

		private boolean active = false;
		private String mMessageId;
		private String mUserNameString = "";
		private String mAccountId = "";
		public PoiRecordListener(Context context, String messageId, boolean active,String userName,String accoundId)
		{
			mMessageId = messageId;
			this.active = active;
			mUserNameString = userName;
	        mAccountId = accoundId;
		}

		@Override
		public void onPreExecute()
		{

		}

		@Override
		public void onCallback(NetBaseResponse response)
		{
			if (response != null)
			{
				if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
				{
					if (response.getResponse() != null)
					{
						if (response.getResponse() instanceof com.qualatra.vw.business.fal.poirecords.bean.NIPoiRecordsResponse)
						{
							NIPoiRecordsResponse poiRecordResponse = (NIPoiRecordsResponse) response.getResponse();
							String resCodeString = poiRecordResponse.getResponseCode();
							// Code "2000" reformats both dates with TimeUtils format 0 and
							// replaces each status with its getTransStatus number as a string;
							// missing data stores an empty list.
							if (resCodeString.equals("2000"))
							{
                                ArrayList<NIRecordsResultPoi> arrayList = new ArrayList<NIRecordsResultPoi>();
								if (poiRecordResponse.getData() != null)
								{
									
									arrayList = (ArrayList<NIRecordsResultPoi>) poiRecordResponse.getData().getRecordsResultPoilist();
									for (int i = 0; i < arrayList.size(); i++)
									{
										String timeSendString = arrayList.get(i).getPoiSendDate();
										String timeStatusString = arrayList.get(i).getPoiStatusDate();
										timeSendString = TimeUtils.changeDateFormat(0,timeSendString);
										arrayList.get(i).setPoiSendDate(timeSendString);
										timeStatusString = TimeUtils.changeDateFormat(0,timeStatusString);
										arrayList.get(i).setPoiStatusDate(timeStatusString);
										
										String statusString = arrayList.get(i).getPoiStatus();
										arrayList.get(i).setPoiStatus(NavigateStaticData.getTransStatus(statusString) + "");
									}
								}
								PoiSentHistoryManager.getInstance(mContext).setPoiArrayList(arrayList, mUserNameString,mAccountId);
								mHisTabManager.refreshSentHistoryView();
								return;
							}
							else if(resCodeString.equals("1003"))
							{
                              
                                ArrayList<NIRecordsResultPoi> arrayList = new ArrayList<NIRecordsResultPoi>();
                                PoiSentHistoryManager.getInstance(mContext).setPoiArrayList(arrayList, mUserNameString, mAccountId);
                                mHisTabManager.refreshSentHistoryView();
                                return;
							}
						}
					}

				}
			}
			// Failures are reported only for requests started with active true and outside demo
			// mode; startup loads fail silently.
			if (active)
			{
				if (!MainMenuActivity.isDemoMode())
				{
		            NotificationMessage message = new NotificationMessage();
	                message.setMessageId(mMessageId);
	                message.setMessageText(getTextString(R.string.error_basic_getpoihistory));
                    message.setCommandId("PoiImport_GetPoiRecords COMMANDID");
	                message.setMessageType(2);
	                message.setSourceActivityName(getActivityName());
	                notificationManager.removeMessage(mMessageId, 1);
	                notificationManager.addMessage(message);

				}
			}
		}

	}

	/**
	 * Stores the favourite list under the lower-cased user name captured when the listener was
	 * built. Header code 0 with a non-null list stores it and redraws the favourite view; any
	 * other outcome goes to the failure path, which notifies only when active and outside demo
	 * mode.
	 */
	public class FavPoiListener extends NetBaseListener
	{
		private String mMessageId;
		private boolean active = false;
		private String userNameString = "";

		public FavPoiListener(Context context, String messageId, boolean active)
		{
			mMessageId = messageId;
			this.active = active;
			userNameString = VWBaseActivity.getAppUserName().toLowerCase();
		}

		@Override
		public void onPreExecute()
		{

		}

		@Override
		public void onCallback(NetBaseResponse response)
		{
			if (response != null)
			{
				if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK)
				{
					if (response.getResponse() != null)
					{
						if (response.getResponse() instanceof com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListResponse)
						{
							NIFavoriteListResponse response2 = (NIFavoriteListResponse) response.getResponse();
							if (response2.getHeader().getCode() == 0)
							{
								NIFavoriteListResponseData resData = response2.getData();
								if (resData.getPoiList() != null)
								{
									ArrayList<NIFavoritePoi> list = (ArrayList<NIFavoritePoi>) resData.getPoiList();
									PoiFavHistoryManager.getInstance(mContext).setPoiArrayList(list, userNameString);
									mHisTabManager.refreshFavHistoryView();
									return;
								}
							}
							 
						}
					}
				}
			}
			if (active)
			{
				if (!MainMenuActivity.isDemoMode())
				{
		            NotificationMessage message = new NotificationMessage();
	                message.setMessageId(mMessageId);
	                message.setMessageText(CommonUtils.getTextString(mContext, R.string.navi_notifi_request_getfavlist_failed));
                    message.setMessageType(2);
	                message.setSourceActivityName(getActivityName());
	                notificationManager.removeMessage(mMessageId, 1);
	                notificationManager.addMessage(message);

				}
			}

		}

	}
	
	/**
	 * Same pattern as FavPoiListener for the shared history: header code 0 with a non-null info
	 * list stores it under the captured user name and redraws the shared view; otherwise a failure
	 * notification is posted only when active and outside demo mode.
	 */
	public class SharePoiListener extends NetBaseListener
	{
		private String mMessageId;
		private String userName = "";
		private boolean active = false;
		public SharePoiListener(Context context, String messageId,boolean active)
		{
			mMessageId = messageId;
			this.active = active;
			userName = VWBaseActivity.getAppUserName().toLowerCase();
		}

		@Override
		public void onPreExecute()
		{

		}

		@Override
		public void onCallback(NetBaseResponse response)
		{
			if(response!=null)
			{
				if(response.getResuleCode()==NetBaseResponse.RESULT_CODE_OK)
				{
					if(response.getResponse()!=null)
					{
						if(response.getResponse() instanceof com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryResponse)
						{
							NIShareHistoryResponse response2 = (NIShareHistoryResponse)response.getResponse();
							if(response2.getHeader().getCode()==0)
							{
								NIShareHistoryResponseData resData = response2.getData();
								if(resData.getInfoList()!=null)
								{
									ArrayList<NIShareHistoryInfo> list = (ArrayList<NIShareHistoryInfo>) resData.getInfoList();
									PoiShareHistoryManager.getInstance(mContext).setPoiArrayList(list, userName);
									mHisTabManager.refreshShareHistoryView();
									return;
								}
							}
							
						}
					}
				}
			}
			if (active)
			{
				if (!MainMenuActivity.isDemoMode())
				{
                    NotificationMessage message = new NotificationMessage();
                    message.setMessageId(mMessageId);
                    message.setMessageText(CommonUtils.getTextString(mContext, R.string.navi_notifi_request_getpoisharelist_failed));
                    message.setMessageType(2);
                    message.setSourceActivityName(getActivityName());
                    notificationManager.removeMessage(mMessageId, 1);
                    notificationManager.addMessage(message);
				}
			}
		}
		
	}

	/**
	 * A tap on empty map removes the dropped pin and turns long press back on.
	 */
	@Override
	public void onClickMap(NIMapView niMapView, com.qualatra.nimap.core.Point point)
	{
		sdkMapManager.removePoi("CUSTOM ID");
		sdkMapManager.setLongPressEnable(true);
	}


	/**
	 * Asks for confirmation, formatting the POI name and a province/city/region address into the
	 * confirmation template; OK passes the POI id and pub id to OnOKDeleteMyPoi, cancel only
	 * closes the dialog.
	 */
	public void deleteFavPoi(NIFavoritePoi myBo)
	{
		String tempString = CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_poihistory_490);
		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.navi_popup_alert_title_image);
		builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_poihistory_480));
		builder.setMessage(String.format(tempString, myBo.getPoi().getPoiName(), CommonUtils.buildAddressString(
			myBo.getPoi().getProvinceName(), myBo.getPoi().getCityName(), myBo.getPoi().getRegionName())));
		builder.setPositiveButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1358), new OnOKDeleteMyPoi(myBo.getPoi().getPoiId(), myBo
			.getPoi().getPoiPubId(), mContext));
		builder.setNegativeButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1359), null);
		NIAlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Does nothing when the network is down. Outside demo mode and when not Sop1 the favourite is
	 * deleted remotely; otherwise it is deleted from local storage only, with a success message
	 * posted only in demo mode. The mContext field hides the activity's own field of that name.
	 */
	private class OnOKDeleteMyPoi implements DialogInterface.OnClickListener
	{
		String mPoiId;
		String mPoiPubId;
		Context mContext;

		private OnOKDeleteMyPoi(String poiId, String poiPubId, Context context)
		{
			this.mPoiId = poiId;
			this.mPoiPubId = poiPubId;
			this.mContext = context;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			if (((VWBaseActivity) mContext).getNetworkStatus() == true)
			{
			    if(!MainMenuActivity.isDemoMode() && !AppInfo.isVersionSop1())
			    {
    				PoiFavHistoryManager.getInstance(mContext).deleteFavPoi(mPoiId,
    					new DeleteFavLisener(mContext, UUID.randomUUID().toString(), mPoiId, mPoiPubId));
			    }
			    else
			    {
		                if (MainMenuActivity.isDemoMode())
                        {
		                    String mMessageId = UUID.randomUUID().toString();
		                    NotificationMessage message = new NotificationMessage();
		                    message.setMessageId(mMessageId);
		                    message.setMessageType(0);
		                    message.setMessageText(CommonUtils.getTextString(mContext, R.string.success_removefavorite));
		                   
		                    message.setSourceActivityName(getActivityName());
		                    notificationManager.removeMessage(mMessageId, 1);
		                    notificationManager.addMessage(message);
                        }
		                NavigatePOIManager.getInstance(mContext).deleteSingleLocalFavPoi(mPoiId, mPoiPubId);
                        mHisTabManager.refreshFavHistoryView();
			    }
			}
		}
	}
	
	/**
	 * Reports a remote favourite deletion under one message id: onPreExecute posts a type 1
	 * message, and the callback replaces it with type 0 on success or type 2 on failure.
	 */
	private class DeleteFavLisener extends NetBaseListener
	{

		private String mMessageId;
		private String mPoiId;
		private String mPoiPubId;

		public DeleteFavLisener(Context context, String messageId, String inPoiId, String inPoiPubId)
		{
			mMessageId = messageId;
			mPoiId = inPoiId;
			mPoiPubId = inPoiPubId;
		}

		@Override
		public void onPreExecute()
		{
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(1);
            message.setMessageText(
                CommonUtils.getTextString(mContext, R.string.process_removefavorite));
            message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
            notificationManager.addMessage(message);
		}

		@Override
		public void onCallback(NetBaseResponse response)
		{
			// No result code check is made; success means an NIFavoriteDeleteResponse with header
			// code 0, which deletes the local copy and redraws. A non-zero code shows a Toast with
			// the server message and then also posts the failure notification below.
			if (response != null)
			{
				if (response.getResponse() != null)
				{
					if (response.getResponse() instanceof com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse)
					{
						NIFavoriteDeleteResponse response2 = (NIFavoriteDeleteResponse) response.getResponse();
						if (response2.getHeader().getCode() == 0)
						{
                            NotificationMessage message = new NotificationMessage();
                            message.setMessageId(mMessageId);
                            message.setMessageType(0);
                            message.setMessageText(
                                CommonUtils.getTextString(mContext, R.string.success_removefavorite));
                            message.setSourceActivityName(getActivityName());
                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(message);
							
							NavigatePOIManager.getInstance(mContext).deleteSingleLocalFavPoi(mPoiId, mPoiPubId);
                            mHisTabManager.refreshFavHistoryView();
							return;
						}
						else
						{
							Toast.makeText(mContext,
								CommonUtils.getTextString(mContext, R.string.error_basic_removefavorite)
									+ response2.getHeader().getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(mMessageId);
			message.setMessageType(2);
			message.setMessageText(CommonUtils.getTextString(mContext, R.string.error_basic_removefavorite));
			message.setSourceActivityName(getActivityName());
			notificationManager.removeMessage(mMessageId, 1);
			notificationManager.addMessage(message);
		}
	}

	/**
	 * Same confirmation as deleteFavPoi, but the OK listener keeps the whole share record because
	 * the delete and the local cleanup both use its info id.
	 */
	public void deleteSharePoi(NIShareHistoryInfo poi)
	{
		String tempString = CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_poihistory_490);
		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.navi_popup_alert_title_image);
		builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_poihistory_480));
		builder.setMessage(String.format(tempString, poi.getPoi().getPoiName(), CommonUtils.buildAddressString(
			poi.getPoi().getProvinceName(), poi.getPoi().getCityName(), poi.getPoi().getRegionName())));
		builder.setNegativeButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1359), null);
		builder.setPositiveButton(CommonUtils.getTextString(mContext, R.string.txt_popup_overall_1358), new OnOKDeleteSharePoi(poi, mContext));
		NIAlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Starts the remote shared-history delete only while the network is up; with no network the
	 * tap does nothing.
	 */
	private class OnOKDeleteSharePoi implements DialogInterface.OnClickListener
	{
		NIShareHistoryInfo mSharebo;
		Context mContext;

		private OnOKDeleteSharePoi(NIShareHistoryInfo poi, Context context)
		{
			this.mSharebo = poi;
			this.mContext = context;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			if (((VWBaseActivity) mContext).getNetworkStatus() == true)
			{
				PoiShareHistoryManager.getInstance(mContext).deleteSharePoi(
					mSharebo.getInfoId(),
					new DeleteShareLisener(mContext, UUID.randomUUID().toString(), mSharebo));
			}
		}

	}

	/**
	 * Like DeleteFavLisener, but success removes the local shared entry by info id and redraws the
	 * shared history; every other response posts the failure message and no Toast.
	 */
	private class DeleteShareLisener extends NetBaseListener
	{

		String mMessageId;
		Context mContext;
		NIShareHistoryInfo mSharebo;

		public DeleteShareLisener(Context inContext, String messageId, NIShareHistoryInfo poi)
		{
			this.mSharebo = poi;
			this.mContext = inContext;
			mMessageId = messageId;
		}

		@Override
		public void onPreExecute()
		{
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(1);
            message.setMessageText(CommonUtils.getTextString(mContext,
                R.string.navi_notifi_request_deletesharepoi_process));
            message.setSourceActivityName(((VWBaseActivity) mContext).getActivityName());
            notificationManager.addMessage(message);
		}

		@Override
		public void onCallback(NetBaseResponse response)
		{
			if (response != null)
			{
				if (response.getResponse() != null)
				{
					if (response.getResponse() instanceof com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryResponse)
					{
						NIDeleteSharedHistoryResponse response2 = (NIDeleteSharedHistoryResponse) response.getResponse();
						if (response2.getHeader().getCode() == 0)
						{
                            NotificationMessage message = new NotificationMessage();
                            message.setMessageId(mMessageId);
                            message.setMessageType(0);
                            message.setMessageText(CommonUtils.getTextString(mContext,
                                R.string.navi_notifi_request_deletesharepoi_success));
                            message.setSourceActivityName(getActivityName());
                            notificationManager.removeMessage(mMessageId, 1);
                            notificationManager.addMessage(message);
							NavigatePOIManager.getInstance(mContext).deleteSingleLocalFavSharePoi(mSharebo.getInfoId());
                            mHisTabManager.refreshShareHistoryView();
							return;
						}
					}
				}
			}
            NotificationMessage message = new NotificationMessage();
            message.setMessageId(mMessageId);
            message.setMessageType(2);
            message.setMessageText(
                CommonUtils.getTextString(mContext, R.string.navi_notifi_request_deletesharepoi_failed));
            message.setSourceActivityName(getActivityName());
            notificationManager.removeMessage(mMessageId, 1);
            notificationManager.addMessage(message);
		}
	}

	/**
	 * Sends the new phone position and heading to the manager of the visible tab; on the History
	 * tab (index 2) the update is dropped.
	 */
	public void refreshCdp(WGS84 wgs84,float dir)
	{
	    if(NavigateStaticData.mCurrentTabIndex == 0)
        {
		    mMapTabManager.refreshCdp(wgs84,dir);
        }
        else if(NavigateStaticData.mCurrentTabIndex == 1)
        {
            mLocationTabManager.refreshCdp(wgs84,dir);
        }
	}
	
	public void searchListLoadingOver()
	{
	    runOnUiThread(new Runnable()
        {
            public void run()
            {
            }
        });
	}

    /**
     * Draws the LPP marker. When fresh vehicle data has an available LPP, the marker uses that
     * position, and the first such update while the Map tab shows also centres the map, guarded by
     * isAlreadyGetLpp so it happens once. Otherwise, and in onFail and onIgonre, the marker is
     * redrawn from the LPP stored in NavigateCdpLppHolder. Every path refreshes the map after
     * updating the marker.
     */
    private class VehiclePositionListener implements VehicleStateListener
    {
        @Override
        public void onSuccess(NIGetRecentVehicleStatusDataResponseData data)
        {
            String lngString = data.getVehicleLocation().getLongitude();
            String latString = data.getVehicleLocation().getLatitude();
            String dirString = data.getVehicleLocation().getCourse();
            if (CarInfoStaticDataManager.getInstance(mContext).isLppAvailable())
            {
                WGS84 point = new WGS84(lngString, latString);
                sdkMapManager.updateLppPoi(point, dirString);
                if (!CarInfoStaticDataManager.getInstance(mContext).isAlreadyGetLpp && NavigateStaticData.mCurrentTabIndex == 0)
                {
                	CarInfoStaticDataManager.getInstance(mContext).isAlreadyGetLpp = true;
                    sdkMapManager.moveTo(point);
                }
                sdkMapManager.refreshMap();
            }
			else
			{
                Point OldLpp = NavigateCdpLppHolder.getInstance(mContext).getLpp();
                WGS84 point = new WGS84(OldLpp.getLng(), OldLpp.getLat());
				sdkMapManager.updateLppPoi(point, OldLpp.getDir() + "");
				sdkMapManager.refreshMap();
			}
        }

        @Override
        public void onFail(Point OldLpp)
        {
            WGS84 point = new WGS84(OldLpp.getLng(), OldLpp.getLat());
            sdkMapManager.updateLppPoi(point, OldLpp.getDir() + "");
            sdkMapManager.refreshMap();
        }
        

		@Override
		public void onIgonre(Point OldLpp) {
		
            WGS84 point = new WGS84(OldLpp.getLng(), OldLpp.getLat());
            sdkMapManager.updateLppPoi(point, OldLpp.getDir() + "");
            sdkMapManager.refreshMap();
			
		}
     

    }

	/**
	 * Only positions passing checkGpsPoint are used. Each is stored as the CDP and read back as
	 * strings to build the WGS84 value. The first fix after isFirstGetLocation redraws the CDP and
	 * centres the map; later fixes redraw only when checkGpsChange reports a change from the
	 * previous fix. The previous coordinates are updated on every valid fix, so the next
	 * comparison is always against the last fix, not the last redraw.
	 */
	@Override
	public void onReceiveLocation(NILocationInfo location)
	{
	    float dir = location.dir;
        if(CommonUtils.checkGpsPoint(location.lon, location.lat))
        {
            NavigateCdpLppHolder.getInstance(NavigateMainActivity.this).setCdp(String.valueOf(location.lon),
                    String.valueOf(location.lat), location.dir);

            Point CDPPoint = NavigateCdpLppHolder.getInstance(NavigateMainActivity.this).getCdp();
            WGS84 wgs84 = new WGS84(CDPPoint.getLng(), CDPPoint.getLat());
            
            if(NavigateStaticData.isFirstGetLocation)
            {              
                refreshCdp(wgs84, location.dir);
                sdkMapManager.moveTo(wgs84);
                NavigateStaticData.isFirstGetLocation = false;
            }
            else
            {
					if (CommonUtils.checkGpsChange(CommonUtils.toDouble(CDPPoint.getLng()), CommonUtils.toDouble(CDPPoint.getLat()),
							NavigateStaticData.CDPLngOld, NavigateStaticData.CDPLatOld)) {
						refreshCdp(wgs84, location.dir);
					}
            }
            NavigateStaticData.CDPLatOld = location.lat;
            NavigateStaticData.CDPLngOld = location.lon;
        }
	

	}

	@Override
	public void onLocationFailed()
	{

	}

	@Override
	public void onLocationDisabled()
	{

	}
	
	public void showFailedLocationNotification()
	{

	}

}
