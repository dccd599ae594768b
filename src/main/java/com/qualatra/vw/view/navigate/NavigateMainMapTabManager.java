/*
 * Builds and switches the views of a navigation screen's map tab: a full map with a button
 * overlay, a search layout that pairs the map with a result list, and a list-only layout, all
 * hosted in one outer frame. The constructor inflates every layout once, wires the buttons and
 * attaches one adapter to both result lists. getMapView later picks which layout to show from the
 * stored view status and any saved search results. A single map view from SdkMapManager is
 * detached and re-parented whenever the layout changes, and pins for search results or popular
 * places are drawn onto it. The map, satellite or list status is kept in NavigateStaticData
 * between calls, and the context must be a NavigateMainActivity because several paths cast it.
 */
package com.qualatra.vw.view.navigate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.map.MapWebView;
import com.qualatra.common.map.Point;
import com.qualatra.nimap.core.NIMapView;
import com.qualatra.nimap.core.WGS84;
import com.qualatra.vw.R;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.http.searchpoi.SearchPoiManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.CommonContactListManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.common.CategoryPlistReader;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.PoiInfo;
import com.qualatra.vw.map.SdkMapManager;
import com.qualatra.vw.view.common.RefreshListView;

import java.util.ArrayList;

public class NavigateMainMapTabManager {
    
    /**
     * Hosting context, cast to Activity and to NavigateMainActivity to start activities, show
     * notifications, run on the UI thread, load more results and collapse the keyboard.
     */
    private Context mContext;
    /**
     * Fill-parent params reused when the shared map view is added into the search layout's map
     * frame.
     */
    private ViewGroup.LayoutParams lpLayoutParams;
    private LayoutInflater mInflater;  
    
    /**
     * True while the search layout (map plus result list) is the current content. It decides which
     * frame isMapInstanceHere inspects and which list's footer listLoadingOver completes.
     */
    public Boolean isSearchView = false;
    /**
     * Recomputed on each tap of the full-map view button from the current search list; it decides
     * whether the view dialog offers the list option.
     */
    private Boolean isPoisAvailable = false;
    
    /*the view*/
    public FrameLayout mapView_frame;
    /**
     * Button overlay for the full map, inflated from one of two layouts depending on
     * AppUserManager.isOcu. displayMapView adds it above the map at index 1.
     */
    public LinearLayout mMapViewButtonLayout;
    /**
     * List-only layout holding the refreshable result list and its bottom bar; displayListView and
     * the list branch of getMapView show it.
     */
    public LinearLayout allListViewLayout;
    /**
     * Map area inside mSearchView. displayMapListView adds the shared map view here and keeps the
     * search button layout in front of it.
     */
    private FrameLayout mSearchView_frame;
    /**
     * Whole search layout (map frame plus result list), which displayMapListView adds to
     * mapView_frame.
     */
    private LinearLayout mSearchView;

    /*the widgets*/
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private ImageButton trafficButton;
    /**
     * Only looked up and wired when isOcu is true, so it stays null otherwise.
     */
    private LinearLayout LPPButton;
    private LinearLayout contactsButton;
    private LinearLayout CDPButton;
    private LinearLayout viewButton;
    
    /*only for searchview */
    private LinearLayout mSearchView_ButtonLayout;
    /**
     * Bottom bar of the list-only layout. Tapping it opens the view dialog with the list entry
     * checked.
     */
    private LinearLayout mViewButton;
    /**
     * Like LPPButton, only looked up when isOcu is true.
     */
    private ImageView SearchView_LPPButton;
    private ImageView SearchView_contactsButton;
    private ImageView SearchView_CDPButton;
    private ImageView SearchView_viewButton;
    private ImageButton SearchView_zoomInButton;
    private ImageButton SearchView_zoomOutButton;  
    /**
     * Refreshable container of the search layout's list. Pulling its footer asks for the next page
     * of results.
     */
    private RefreshListView SearchView_ListView_container;  
    private ListView SearchView_ListView;
    /**
     * Bottom strip of the search layout; map_bindListeners makes it swallow touches.
     */
    private LinearLayout SearchView_bottomLayout;

    /**
     * Bottom strip of the full-map overlay; it also consumes touches.
     */
    private LinearLayout bottomLayout;
    public MapWebView bmv;
    
    /**map list relative objs**/
    public  ListView allListView_POIListView;
    public  RefreshListView allListView_POIListView_contenter;

    
    /*the static view status*/
    private static int MAP_VIEW_STATUS_MAP = 0;
    /**
     * MAP (0), SATELITE (1) and LIST (2) equal the item indexes of the view dialog. The dialog
     * passes the stored status as the checked item, and MapViewListener maps the tapped index back
     * to a status, so the order must stay aligned.
     */
    private static int MAP_VIEW_STATUS_SATELITE = 1;
    private static int MAP_VIEW_STATUS_LIST = 2;
    private static int MAP_VIEW_STATUS_SEARCH_RESULT = 3;
    
    /*other */
    private PoiInfo dropPinInfo;

    /**
     * Current search results, shown by the shared adapter and plotted as pins. It is null until a
     * search result list is loaded, and while it is null or empty the full-map view dialog leaves
     * out the list option.
     */
    private ArrayList<NISerachResult> mSearchPoiPoiList;
    /**
     * One adapter feeds both the list-only view and the search layout's list, so one setData plus
     * notify refreshes both.
     */
    NavigateSearchPoiRateAdapter mMapListAdapter;

    
    /**
     * Shared map controller. Every layout reuses the single map view it provides.
     */
    private SdkMapManager sdkMapManager;
    private boolean isTrafficOn;
    private NavigateStaticData naviData;
    

    /**
     * Call order matters. Both layouts must be inflated and their views found before
     * map_bindListeners wires them, and initMapList needs both lists and mViewButton.
     * map_findViews also sets sdkMapManager through getStaticObjs, which displayMapView in
     * initMapList uses. Because mSearchPoiPoiList is still null here, initMapList always shows the
     * full map in type 0 during construction.
     */
    public NavigateMainMapTabManager(Context inContext) {
        mContext = inContext;
        lpLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mInflater=LayoutInflater.from(mContext);
        searchView_findViews();
        map_findViews();
        map_bindListeners(); 
        initMapList();
        dropPinInfo = new PoiInfo();    
        sdkMapManager =SdkMapManager.getInstance();

    }
    
    
    /**
     * Returns the outer frame filled for the current state and positions the map. Saved search
     * results take priority: when SearchPoiManager reports search history and NavigateStaticData
     * holds a non-empty result list, the search layout is forced and the adapter is reloaded.
     * Otherwise the stored status chooses either the full map with popular pins (map or satellite)
     * or the list-only layout.
     */
    public FrameLayout getMapView() {
        CommonUtils.println("====getMapView ====");
        CommonUtils.println("====mSearchPoiPoiList ====" + (mSearchPoiPoiList == null));
        // All three checks must hold for the search layout to be forced. An empty stored list
        // leaves the earlier isSearchView value in effect.
        if(SearchPoiManager.getInstance(mContext).isHasSearchHistory()&& NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois() !=null && NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois().size() > 0 ) {
            isSearchView = true;
            mSearchPoiPoiList = NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois();
            mMapListAdapter.setData(mSearchPoiPoiList);
            mMapListAdapter.notifyDataSetChanged();
        }
        // isSearchView may already be true from an earlier displayMapListView call, even without
        // saved results.
        if (isSearchView) {
            displayMapListView();
            initMapZoomAndCenter();
            // Pins are drawn after centering, so setSearchMapPOIs can re-zoom and pan to the
            // results.
            if (mSearchPoiPoiList != null && mSearchPoiPoiList.size() != 0) {        
                setSearchMapPOIs(mSearchPoiPoiList);  
            }    
        } else {
            if (NavigateStaticData.getMapViewStauts() == MAP_VIEW_STATUS_MAP ||
            		NavigateStaticData.getMapViewStauts() == MAP_VIEW_STATUS_SATELITE) {
                displayMapView();
                initMapZoomAndCenter();
                ArrayList<NISerachResult> mTestPois = NavigateStaticData.getInstance(mContext).getPopularPois();
                if(mTestPois !=null && mTestPois.size() > 0) {
                	// setMapPopularPOIs draws these only once, until setSearchMapPOIs resets its
                	// flag.
                	setMapPopularPOIs(mTestPois);
                }
            } else {
                // In list status the list layout is put back as the only child. The map is neither
                // centered nor re-pinned.
                mapView_frame.removeAllViews();
                mapView_frame.addView(allListViewLayout,0);    
            }            
        }
		return mapView_frame;
    } 

    /**
     * A child count of two is read as the map view plus one other layer being present.
     * displayMapView produces that with the map at index 0 and the buttons at index 1, and
     * displayMapListView does the same by adding the map beside the search button layout.
     */
    public boolean isMapInstanceHere() {
        if (isSearchView) {
            return mSearchView_frame.getChildCount() == 2;
        } else {
            return mapView_frame.getChildCount() == 2;
        }
    }
    
    /**
     * Saves the map status through naviMainMapTabSaver; resumeMap restores it on a later visit.
     */
    public void exitMapTab() {
        NavigateStaticData.naviMainMapTabSaver.saveMapStatus(sdkMapManager);
        CommonUtils.println("@@@===isSearch savemap poi num ===@@@"+sdkMapManager.getPoiInfoList().size());
    }
    
    /**
     * Three cases. On a first visit with the first-run flag set and GPS off, it uses the world
     * zoom around the CDP. On any other first visit, it fits both CDP and LPP. On later visits, it
     * restores the saved status: only the CDP/LPP markers if the activity was just created (that
     * flag is then cleared), otherwise the full saved state. Every path then syncs the view status
     * from the map type.
     */
    private void resumeMap() {   
        if(NavigateStaticData.isFirstInNavigate && NavigateCdpLppHolder.getInstance(mContext).isFirstRunning()
        		&& !CommonUtils.isGpsEnabled(mContext)) {
            setMapWorldZoom();
            getMapTypeAndSave();
            // Cleared so the next call takes the restore branch.
            NavigateStaticData.isFirstInNavigate = false;
        } else if (NavigateStaticData.isFirstInNavigate) {
            setMapContainCDPLPP();
            getMapTypeAndSave();
            NavigateStaticData.isFirstInNavigate = false;
        } else {
            if (NavigateMainActivity.isCreateNavigate) {
                NavigateStaticData.naviMainMapTabSaver.resumeMapStatusOnlyWithCdpLpp(mContext,sdkMapManager);
                NavigateMainActivity.isCreateNavigate = false;
            } else {
                NavigateStaticData.naviMainMapTabSaver.resumeMapStatus(sdkMapManager);
            }
            getMapTypeAndSave();
            CommonUtils.println("@@@===isSearch resumeMap poi num ===@@@" + sdkMapManager.getPoiInfoList().size());
        }      
    }
    
    /**
     * Picks the initial framing. When isOcu is true and an LPP is available, GPS on fits both CDP
     * and LPP and GPS off centers on the LPP. In every other case, GPS on centers on the CDP and
     * GPS off uses setMapWorldZoom. In those cases an LPP or CDP error notification is shown only
     * while NavigateMainActivity.isCreateNavigate is set, and clearing that flag at the end limits
     * the notifications to once per creation.
     */
    private void initMapZoomAndCenter() {
        // Marks the first visit as handled, so resumeMap later restores instead of re-framing.
        NavigateStaticData.isFirstInNavigate = false;
        if (AppUserManager.getInstance().isOcu()) {
        	if(CarInfoStaticDataManager.getInstance(mContext).isLppAvailable()) {
                if (CommonUtils.isGpsEnabled(mContext)){
                    setMapContainCDPLPP();
                } else{
                    setMapLppCenter();
                }        		
        	} else {
        		 if (CommonUtils.isGpsEnabled(mContext)){
        			 if(NavigateMainActivity.isCreateNavigate){
                         ((NavigateMainActivity)mContext).showLPPErrorNotification();
        			 }
                     setMapCdpCenter();
                 } else{
                	 if(NavigateMainActivity.isCreateNavigate){
                         ((NavigateMainActivity)mContext).showCDPErrorNotification();
                	 }
                     setMapWorldZoom();
                 }        		
        	}
        } else {
            if (CommonUtils.isGpsEnabled(mContext)){
    			 if(NavigateMainActivity.isCreateNavigate){
                     ((NavigateMainActivity)mContext).showLPPErrorNotification();
    			 }
                 setMapCdpCenter();
             } else{
            	 if(NavigateMainActivity.isCreateNavigate){
                     ((NavigateMainActivity)mContext).showCDPErrorNotification();
            	 }
                 setMapWorldZoom();
             }
        }
        getMapTypeAndSave();
        NavigateMainActivity.isCreateNavigate = false;
    }
    
    /**
     * Map type 0 maps to the standard status and type 2 to satellite. Any other type leaves the
     * stored status unchanged.
     */
    private void getMapTypeAndSave() {
        if (sdkMapManager.getMapType() == 0) {
        	NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_MAP);
        } else if (sdkMapManager.getMapType() == 2) {
        	NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_SATELITE);
        }
    }

    /**
     * Inflates the full-map frame, its button overlay and the list-only layout, applies the shared
     * typeface to each, and finds every widget that map_bindListeners and initMapList later wire.
     * getStaticObjs runs first so sdkMapManager is set before anything uses it.
     */
    private void map_findViews() {
        getStaticObjs();
        mapView_frame = (FrameLayout)mInflater.inflate(R.layout.navi_main_tab_map_frame, null);
        TypefaceManager.getInstance().setTypeface(mapView_frame);	
        if (AppUserManager.getInstance().isOcu()) {
            mMapViewButtonLayout = (LinearLayout)mInflater.inflate(R.layout.navi_main_map_button_view, null);
        } else{
            mMapViewButtonLayout = (LinearLayout)mInflater.inflate(R.layout.navi_main_map_button_view_rns, null);
        }
        TypefaceManager.getInstance().setTypeface(mMapViewButtonLayout);
 
        allListViewLayout = (LinearLayout)mInflater.inflate(R.layout.navi_main_map_listview, null);
        TypefaceManager.getInstance().setTypeface(allListViewLayout);   
        allListView_POIListView_contenter = (RefreshListView) allListViewLayout.findViewById(R.id.navi_main_map_listview_lv);
        // Header refresh does nothing; only the footer loads more results.
        allListView_POIListView_contenter.setOnHeaderRefreshListener(new RefreshListView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(RefreshListView view) {
            }
        });
        allListView_POIListView_contenter.setOnFooterRefreshListener(new RefreshListView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(RefreshListView view) {//加载下一页
                // Waits 200 ms and then calls getData, which starts the next page load only when
                // NavigateStaticData allows it.
                allListView_POIListView_contenter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 200);
            }
        });
        allListView_POIListView =(ListView)allListView_POIListView_contenter.findViewById(R.id.app_refresh_list);
        mViewButton = (LinearLayout)allListViewLayout.findViewById(R.id.navi_main_map_listview_bottombar_ll);
        if (AppUserManager.getInstance().isOcu()) {
            LPPButton = (LinearLayout)mMapViewButtonLayout.findViewById(R.id.navi_main_tab_map_lpp_bt);
        }
        contactsButton = (LinearLayout)mMapViewButtonLayout.findViewById(R.id.navi_main_tab_map_contacts_bt);
        CDPButton= (LinearLayout)mMapViewButtonLayout.findViewById(R.id.navi_main_tab_map_cdp_bt);
        viewButton= (LinearLayout)mMapViewButtonLayout.findViewById(R.id.navi_main_tab_map_view_bt);
        zoomInButton = (ImageButton)mMapViewButtonLayout.findViewById(R.id.map_button_zoomin);
        zoomOutButton = (ImageButton)mMapViewButtonLayout.findViewById(R.id.map_button_zoomout);
        trafficButton = (ImageButton)mMapViewButtonLayout.findViewById(R.id.map_button_traffic);
        bottomLayout = (LinearLayout)mMapViewButtonLayout.findViewById(R.id.map_bottomlayout);
        // Item clicks read the result from NavigateStaticData's stored search list, not from the
        // adapter, and use the row position as the index; out-of-range or null entries are
        // ignored. The chosen POI, its distance and its angle go into a Bundle under the "search
        // poi" extra, and LocationInfoActivity is started for a result with
        // REQUEST_CODE_NAVIGATE_LOCINFO.
        allListView_POIListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                
                ArrayList<NISerachResult> tempTestDataList = NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois();
                if (tempTestDataList != null && tempTestDataList.size() > position) {
                    if (tempTestDataList.get(position) != null) {
                        NINaviPoi tempBo = tempTestDataList.get(position).getPoi();
                        Intent aIntent = new Intent();
                        Bundle aBundle = new Bundle();
                        aBundle.putParcelable("NINaviPoi",tempBo);
                        aBundle.putDouble("NINaviPoi_Distance",tempTestDataList.get(position).getDistance());
                        aBundle.putInt("NINaviPoi_Angle",tempTestDataList.get(position).getAngle());
                        aIntent.putExtra("search poi", aBundle); 
                        aIntent.setClass(mContext, LocationInfoActivity.class);
                        ((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO);
                    }
                }              
            }
          }); 
    }
    
    /**
     * Inflates the search layout (variant chosen by isOcu) and finds its map frame, buttons and
     * list. It mirrors map_findViews, including the delayed footer paging and the item click that
     * opens LocationInfoActivity.
     */
    private void searchView_findViews() { 
        if (AppUserManager.getInstance().isOcu()) {
            mSearchView = (LinearLayout)mInflater.inflate(R.layout.navi_main_searchview_maplist_ll, null);
        } else {
            mSearchView = (LinearLayout)mInflater.inflate(R.layout.navi_main_searchview_maplist_rns_ll, null);
        }
        
        TypefaceManager.getInstance().setTypeface(mSearchView);  
        
        mSearchView_frame = (FrameLayout)mSearchView.findViewById(R.id.navi_searchview_map_frame);
        mSearchView_ButtonLayout = (LinearLayout)mSearchView.findViewById(R.id.navi_searchview_map_button_ll);  
        if (AppUserManager.getInstance().isOcu()) {
        SearchView_LPPButton =(ImageView)mSearchView.findViewById(R.id.navi_searchview_lpp_bt);
        }
        SearchView_contactsButton = (ImageView)mSearchView.findViewById(R.id.navi_searchview_contacts_bt);
        SearchView_CDPButton= (ImageView)mSearchView.findViewById(R.id.navi_searchview_cdp_bt);
        SearchView_viewButton= (ImageView)mSearchView.findViewById(R.id.navi_searchview_view_bt);
        SearchView_zoomInButton = (ImageButton)mSearchView.findViewById(R.id.navi_searchview_map_button_zoomin);
        SearchView_zoomOutButton = (ImageButton)mSearchView.findViewById(R.id.navi_searchview_map_button_zoomout);
        SearchView_ListView_container = (RefreshListView)mSearchView.findViewById(R.id.navi_searchview_list);
        SearchView_ListView = (ListView)SearchView_ListView_container.findViewById(R.id.app_refresh_list);
        SearchView_ListView_container.setOnHeaderRefreshListener(new RefreshListView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(RefreshListView view) {
            }
        });
        SearchView_ListView_container.setOnFooterRefreshListener(new RefreshListView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(RefreshListView view) {//加载下一页
                SearchView_ListView_container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 200);
            }
        });
        SearchView_bottomLayout = (LinearLayout)mSearchView.findViewById(R.id.navi_searchview_bottomlayout);

        // Same lookup and launch as the list-only view's click handler, so both lists open the
        // same result for the same position.
        SearchView_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                
                ArrayList<NISerachResult> tempTestDataList = NavigateStaticData.getInstance(mContext).getmSearchResultOnActivityPois();

                if (tempTestDataList != null && tempTestDataList.size() > position) {
                    if (tempTestDataList.get(position) != null) {
                        NINaviPoi tempBo = tempTestDataList.get(position).getPoi();
                        Intent aIntent = new Intent();
                        Bundle aBundle = new Bundle();
                        aBundle.putParcelable("NINaviPoi",tempBo);
                        aBundle.putDouble("NINaviPoi_Distance",tempTestDataList.get(position).getDistance());
                        aBundle.putInt("NINaviPoi_Angle",tempTestDataList.get(position).getAngle());
                        aIntent.putExtra("search poi", aBundle); 
                        aIntent.setClass(mContext, LocationInfoActivity.class);
                        ((Activity) mContext).startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_NAVIGATE_LOCINFO);
                    }
                }              
            }
          }); 
    }
    
    /**
     * Calls the activity's getMoreSearchResult on a newly started thread. Nothing is started when
     * isCanScolltoSeach returns false.
     */
    private void getData() {
        if (NavigateStaticData.isCanScolltoSeach()) {
            
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ((NavigateMainActivity)mContext).getMoreSearchResult();
                }
            });
            thread.start();
        }

   } 
    
    /**
     * Wires both button sets. The LPP, contacts, CDP, view and zoom buttons on the search layout
     * act like their twins on the full-map overlay, except that the full-map view button drops the
     * list option when there are no search results. LPP handlers are set only when isOcu is true,
     * matching where those buttons were looked up.
     */
    private void map_bindListeners() {
        // Returning true consumes every touch on this strip, so touches there are not passed on to
        // the map underneath.
        SearchView_bottomLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {			
				return true;
			}
		});
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {         
                return true;
            }
        });
        if (AppUserManager.getInstance().isOcu()) {
            SearchView_LPPButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Calls getServiceCacheLPP with null, then reads the LPP from
                    // NavigateCdpLppHolder. The LPP coordinates go into WGS84 as they are, and the
                    // direction is passed as a string.
                    CarInfoStaticDataManager.getInstance(mContext).getServiceCacheLPP(null);    
                    Point lppPoint = NavigateCdpLppHolder.getInstance(mContext).getLpp();
                    sdkMapManager.updateLppPoi(new WGS84(lppPoint.getLng(),lppPoint.getLat()),lppPoint.getDir()+"");
                    sdkMapManager.moveTo(new WGS84(lppPoint.getLng(),lppPoint.getLat()));
                }
            });            
        }
         
 
        SearchView_contactsButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CommonContactListManager contactManager=CommonContactListManager.getInstance(mContext);
				contactManager.showMainDialog();
            }
        });      
  

        SearchView_CDPButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (CommonUtils.isGpsEnabled(mContext)) {
                    Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
                    // CDP coordinates go through converseToWgs84 before the marker update and the
                    // pan. Without GPS only the error dialog is shown.
                    sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()),CDPPoint.getDir());
                    sdkMapManager.moveTo(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()));
                } else {
                    CommonUtils.showGPSErrorDialog(mContext);
                }
            }
        });      
     

        // Opens the three-choice view dialog with the stored status checked; MapViewListener
        // handles the choice.
        SearchView_viewButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                NIAlertDialog.Builder builder;
                CharSequence[] items  = {  
                        CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_465),
                        CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_470),
                        CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_460)};
                
                builder =  new NIAlertDialog.Builder(mContext);
                builder.setIcon(R.drawable.navi_popup_mapview_title_image);
                builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_450));
                builder.setSingleChoiceItems(items,NavigateStaticData.getMapViewStauts(),new MapViewListener());
                NIAlertDialog alert  = builder.create();
                alert.show(); 
            }
        });  
        

        SearchView_zoomInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sdkMapManager.zoomIn();
            }
        });
        
        SearchView_zoomOutButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                sdkMapManager.zoomOut();
            }
        }); 
        
        if (AppUserManager.getInstance().isOcu()) {
            LPPButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Same LPP refresh and pan as the search layout's LPP button.
                    CarInfoStaticDataManager.getInstance(mContext).getServiceCacheLPP(null); 
                    Point lppPoint = NavigateCdpLppHolder.getInstance(mContext).getLpp();
                    sdkMapManager.updateLppPoi(new WGS84(lppPoint.getLng(),lppPoint.getLat()),lppPoint.getDir()+"");
                    sdkMapManager.moveTo(new WGS84(lppPoint.getLng(),lppPoint.getLat()));
                }
            });            
        }
        
 
        contactsButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CommonContactListManager contactManager=CommonContactListManager.getInstance(mContext);
				contactManager.showMainDialog();
            }
        });      
  
   
        CDPButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (CommonUtils.isGpsEnabled(mContext)) {
                    Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
                    sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()),CDPPoint.getDir());
                    sdkMapManager.moveTo(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()));
                } else {
                    CommonUtils.showGPSErrorDialog(mContext);
                }
            }
        }); 
        
        viewButton.setOnClickListener(new View.OnClickListener() {    
            @Override
            public void onClick(View v) {
                // Derived afresh on each tap from the current search list.
                if (mSearchPoiPoiList != null && mSearchPoiPoiList.size() > 0) {
                    isPoisAvailable = true;
                } else {
                    isPoisAvailable = false;
                }
                if (isPoisAvailable) {
                    NIAlertDialog.Builder builder;
                    CharSequence[] items  = {  
                            CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_465),
                            CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_470),
                            CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_460)};
                    
                    builder =  new NIAlertDialog.Builder(mContext);
                    builder.setIcon(R.drawable.navi_popup_mapview_title_image);
                    builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_450));
                    builder.setSingleChoiceItems(items,NavigateStaticData.getMapViewStauts(),new MapViewListener());
                    NIAlertDialog alert  = builder.create();
                    alert.show(); 
                } else {
                    // Without search results only standard and satellite are offered, so the list
                    // layout cannot be chosen from here.
                    NIAlertDialog.Builder builder;
                    CharSequence[] items  = {  
                            CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_465),
                            CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_470)};
                    
                    builder =  new NIAlertDialog.Builder(mContext);
                    builder.setIcon(R.drawable.navi_popup_mapview_title_image);
                    builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_450));
                    builder.setSingleChoiceItems(items,NavigateStaticData.getMapViewStauts(),new MapViewListener());
                    NIAlertDialog alert  = builder.create();
                    alert.show(); 
                }
            }
        });  
        
        // The traffic button starts drawn in its off state.
        trafficButton.setBackgroundResource(R.drawable.navi_map_switchtraffic_off);
        trafficButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

            }
        });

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
    
    
    
    private void setTrafficStatus() {   
     
    }
    
    /**
     * Handles the view dialog choice by index. Standard (0) or satellite (1) chosen from list
     * status first swaps to the search layout and replots the search pins, then sets map type 0 or
     * 2 and stores the matching status. List (2) builds the list layout only if it is not already
     * shown. Any other index falls back to standard, and every branch dismisses the dialog.
     */
    public class MapViewListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case 0:
                //标准
                if (NavigateStaticData.getMapViewStauts() == MAP_VIEW_STATUS_LIST) {
                    displayMapListView();
                    if (mSearchPoiPoiList != null && mSearchPoiPoiList.size() != 0) {        
                        setSearchMapPOIs(mSearchPoiPoiList);  
                    }    
                }
                sdkMapManager.setMapType(0);
                NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_MAP);
                dialog.dismiss();
                break;
            case 1:
                //卫星
                if (NavigateStaticData.getMapViewStauts() == MAP_VIEW_STATUS_LIST) {
                    displayMapListView();
                    if (mSearchPoiPoiList != null && mSearchPoiPoiList.size() != 0) {
                        setSearchMapPOIs(mSearchPoiPoiList);  
                    } 
                }
                sdkMapManager.setMapType(2);
                NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_SATELITE);
                dialog.dismiss();
                break;
            case 2:
                //列表
                if (NavigateStaticData.getMapViewStauts() != MAP_VIEW_STATUS_LIST) {
                    displayListView();
                }
                NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_LIST);
                dialog.dismiss();
                break;               
            default:
                sdkMapManager.setMapType(0);
                NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_MAP);
                dialog.dismiss();
                break;
            }
        }
        
    }
    
    /**
     * Replaces the outer frame's content with the list layout and clears isSearchView, so
     * listLoadingOver then targets the list-only view's footer.
     */
    private void displayListView() {
        isSearchView = false;
        mapView_frame.removeAllViews();
        mapView_frame.addView(allListViewLayout);
        mapView_frame.requestLayout();   
    }
    
    /**
     * Moves the shared map view into the search layout. The map view is detached from its current
     * parent first, because an Android view can have only one parent and addView would otherwise
     * throw. The button layout is then brought to the front so it stays above the map, and
     * isSearchView is set only at the end.
     */
    private void displayMapListView() {
        mapView_frame.removeAllViews();
        
        sdkMapManager = SdkMapManager.getInstance();
		NIMapView sdkmap = sdkMapManager.getMapView();
		sdkMapManager.setTouchEnable(true);
        sdkMapManager.removeParentView();
        sdkMapManager.setNormalLayoutinfo();
                
        mSearchView_frame.addView(sdkmap,lpLayoutParams);
        mSearchView_frame.bringChildToFront(mSearchView_ButtonLayout);
        mapView_frame.addView(mSearchView);

        isSearchView = true;
    }

    /**
     * Shows the full map. It clears the frame, detaches the shared map view and applies the
     * main-page layout info. It then adds the map at 0 and the buttons at 1 so the buttons draw on
     * top, and syncs the stored status from the map type.
     */
    private void displayMapView() {
        isSearchView = false;
        mapView_frame.removeAllViews();
        
        sdkMapManager = SdkMapManager.getInstance();

		NIMapView sdkmap = sdkMapManager.getMapView();
		sdkMapManager.setTouchEnable(true);
        sdkMapManager.removeParentView();
        sdkMapManager.setVWMainPageLayoutinfo(mContext);
        
        mapView_frame.addView(sdkmap,0,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mapView_frame.addView(mMapViewButtonLayout,1);
        
        if (sdkMapManager.getMapType() == 2) {
        	NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_SATELITE);
        } else if(sdkMapManager.getMapType() == 0) {
        	NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_MAP);
        }
    }
    
    /**
     * Caches singletons; must run before any code that uses sdkMapManager.
     */
    private void getStaticObjs(){
    	sdkMapManager = SdkMapManager.getInstance(); 
    	naviData = NavigateStaticData.getInstance(mContext);
    }
    
    /**
     * Updates both markers and fits the map to the CDP and LPP together through
     * setBestZoomAndPosition. Coordinates are wrapped in WGS84 directly here, whereas
     * setMapCdpCenter and setMapWorldZoom pass them through converseToWgs84.
     */
    public void setMapContainCDPLPP() {
        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
        Point LPPPoint = NavigateCdpLppHolder.getInstance(mContext).getLpp();
        sdkMapManager.updateCdpPoi(new WGS84(CDPPoint.getLng(),CDPPoint.getLat()),CDPPoint.getDir());
        sdkMapManager.updateLppPoi(new WGS84(LPPPoint.getLng(),LPPPoint.getLat()),LPPPoint.getDir());
        ArrayList<PoiInfo> tempArrayList = new ArrayList<PoiInfo> ();
        PoiInfo cdpinInfo = new PoiInfo();
        cdpinInfo.setAutoGetLocation(true);
        cdpinInfo.setWgs84Pos(new WGS84(CDPPoint.getLng(),CDPPoint.getLat()));
        PoiInfo lppinInfo = new PoiInfo();
        lppinInfo.setAutoGetLocation(true);
        lppinInfo.setWgs84Pos(new WGS84(LPPPoint.getLng(),LPPPoint.getLat()));
        tempArrayList.add(cdpinInfo);
        tempArrayList.add(lppinInfo);
        sdkMapManager.setBestZoomAndPosition(tempArrayList);
    }
    
    /**
     * Updates the CDP marker, and the LPP marker when isOcu is true, then moves to the CDP with 20
     * as the second moveTo argument.
     */
    public void setMapWorldZoom() {
        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
        Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
        PoiInfo cdpinInfo = new PoiInfo();
        cdpinInfo.setAutoGetLocation(true);
        cdpinInfo.setWgs84Pos(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()));
        sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()),CDPPoint.getDir());
        if (AppUserManager.getInstance().isOcu()) {
            sdkMapManager.updateLppPoi(CommonUtils.converseToWgs84(LPP_Test_Point.getLng(),LPP_Test_Point.getLat()),LPP_Test_Point.getDir());
        }
        sdkMapManager.moveTo(cdpinInfo.getWgs84Pos(),20);
    }
    
    /**
     * Updates the markers as setMapWorldZoom does, resets to the default zoom and pans to the CDP.
     */
    public void setMapCdpCenter() {  
        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
        sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()),CDPPoint.getDir());
        if (AppUserManager.getInstance().isOcu()) {
            Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
            sdkMapManager.updateLppPoi(CommonUtils.converseToWgs84(LPP_Test_Point.getLng(),LPP_Test_Point.getLat()),LPP_Test_Point.getDir());
        }
        PoiInfo cdpinInfo = new PoiInfo();
        cdpinInfo.setAutoGetLocation(true);
        cdpinInfo.setWgs84Pos(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()));
        sdkMapManager.setDefaultZoom();
        sdkMapManager.moveTo(cdpinInfo.getWgs84Pos());
    }
    
    /**
     * The CDP marker is always refreshed. The LPP marker, the default zoom and the pan happen only
     * when isOcu is true; otherwise the view stays where it is.
     */
    public void setMapLppCenter() {  
        Point CDPPoint = NavigateCdpLppHolder.getInstance(mContext).getCdp();
        sdkMapManager.updateCdpPoi(CommonUtils.converseToWgs84(CDPPoint.getLng(),CDPPoint.getLat()),CDPPoint.getDir());
        if (AppUserManager.getInstance().isOcu()) {
            Point LPP_Test_Point = NavigateCdpLppHolder.getInstance(mContext).getLpp();
            sdkMapManager.updateLppPoi(CommonUtils.converseToWgs84(LPP_Test_Point.getLng(),LPP_Test_Point.getLat()),LPP_Test_Point.getDir());
            PoiInfo lppinInfo = new PoiInfo();
            lppinInfo.setAutoGetLocation(true);
            lppinInfo.setWgs84Pos(CommonUtils.converseToWgs84(LPP_Test_Point.getLng(),LPP_Test_Point.getLat()));
            sdkMapManager.setDefaultZoom();
            sdkMapManager.moveTo(lppinInfo.getWgs84Pos());
        }
    }
    
    /**
     * Replaces all map pins with search results, but only while tab index 0 is current. It resets
     * hasNavigateShowInitialPois so popular pins can be drawn again later. At most the first 20
     * results are plotted: lists of 20 or fewer animate each pin, and longer lists add pins
     * without animation. A single result is zoomed by its kind; otherwise the map fits all plotted
     * pins. The keyboard is collapsed at the end, also when webPoiList is null.
     */
    public void setSearchMapPOIs(ArrayList<NISerachResult> webPoiList){
        
        System.out.println("###### setSearchMapPOIs");

        if (NavigateStaticData.mCurrentTabIndex != 0) {
            return;
        }
        
        sdkMapManager.clearPois();
        SearchPoiManager.getInstance(mContext).hasNavigateShowInitialPois = false; 
        if (webPoiList !=null) {

            ArrayList<PoiInfo> tempPointArrayList = new ArrayList<PoiInfo>();
            // Null POIs are skipped, so tempPointArrayList can hold fewer entries than webPoiList.
            if (webPoiList.size() <= 20){

                for (int i = 0; i < webPoiList.size(); i++){

                    NINaviPoi poi = webPoiList.get(i).getPoi();

                    if (poi != null) {

                        PoiInfo temPoint = NavigateStaticData.conversToPoiInfo(poi);
                        temPoint.setTitle(poi.getPoiName()); 
                        // The description is built from province, city and region. allAddr is
                        // first the raw address and is then replaced by this description.
                        temPoint.setDescribe(CommonUtils.buildAddressString(poi.getProvinceName(), poi.getCityName(), poi.getRegionName()));
                        
                        temPoint.stateName = poi.getProvinceName();
                        temPoint.cityName  = poi.getCityName();
                        temPoint.streetName = poi.getRegionName();
                        temPoint.allAddr = poi.getAddress();
                        temPoint.setIcon(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(poi.getCategory()));
                        temPoint.setPoiType(1);
                        
                        temPoint.allAddr = temPoint.getDescribe();
                        
                        tempPointArrayList.add(temPoint);
                        sdkMapManager.addPoiWithAnimation(temPoint);
                    }                          
                }
            } else{
                // Example: with 35 results only indexes 0 to 19 are plotted, each without
                // animation.
                for (int i = 0; i < 20; i++){

                    NINaviPoi poi = webPoiList.get(i).getPoi();
                    if (poi != null){

                        PoiInfo temPoint = NavigateStaticData.conversToPoiInfo(poi);
                        temPoint.setTitle(poi.getPoiName());
                        temPoint.stateName = poi.getProvinceName();
                        temPoint.cityName  = poi.getCityName();
                        temPoint.streetName = poi.getRegionName();
                        temPoint.allAddr = poi.getAddress();
                        
                        temPoint.setDescribe(CommonUtils.buildAddressString(poi.getProvinceName(), poi.getCityName(), poi.getRegionName()));
                        temPoint.allAddr = temPoint.getDescribe();
                        
                        temPoint.setIcon(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(poi.getCategory()));
                        temPoint.setPoiType(1);
                        tempPointArrayList.add(temPoint);
                        sdkMapManager.addPoi(temPoint);
                    }
                    }
                }
            // Single-result zoom: kind AC01 gives 7, raised to 10 when the name ends with 市; AC02
            // gives 10; AC03 gives 13; any other kind gives 16. The three AC kinds also swap the
            // first pin's icon to the GovCom_09 category. A null kind falls through to fitting the
            // pins.
            if (webPoiList.size() == 1 && webPoiList.get(0).getPoi() != null && webPoiList.get(0).getPoi().getKind()!=null) {
                if (webPoiList.get(0).getPoi().getKind().equalsIgnoreCase("AC01")) {
                    tempPointArrayList.get(0).setIcon(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha("GovCom_09"));
                    sdkMapManager.setZoom(8-1);
                    String tempnameString = webPoiList.get(0).getPoi().getPoiName();
                    if (tempnameString.substring(tempnameString.length()-1).equalsIgnoreCase("市") ) {
                        sdkMapManager.setZoom(11-1);
                    }

                } else if (webPoiList.get(0).getPoi().getKind().equalsIgnoreCase("AC02")) {
                    tempPointArrayList.get(0).setIcon(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha("GovCom_09"));
                    sdkMapManager.setZoom(11-1);
                } else if (webPoiList.get(0).getPoi().getKind().equalsIgnoreCase("AC03")) {
                    tempPointArrayList.get(0).setIcon(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha("GovCom_09"));
                    sdkMapManager.setZoom(14-1);
                } else {
                    sdkMapManager.setZoom(17-1);
                }
                // Pans to the result's own lon/lat converted through converseToWgs84, then adds
                // the first pin again with animation.
                sdkMapManager.moveTo(CommonUtils.converseToWgs84(webPoiList.get(0).getPoi().getLon()+"", webPoiList.get(0).getPoi().getLat()+""));
                sdkMapManager.addPoiWithAnimation(tempPointArrayList.get(0));
            } else {
                sdkMapManager.setBestZoomAndPosition(tempPointArrayList);
            }  
        }
        ((NavigateMainActivity)mContext).collapseSoftInputMethod();
    }

    /**
     * Draws popular pins at most once. The call is guarded by hasNavigateShowInitialPois and tab
     * index 0, and the flag is set after any non-null list, so later calls do nothing until
     * setSearchMapPOIs clears it. Only lists of 20 or fewer entries produce pins; a longer list
     * adds none but still sets the flag.
     */
    public void setMapPopularPOIs(ArrayList<NISerachResult> webPoiList){

        if (!SearchPoiManager.getInstance(mContext).hasNavigateShowInitialPois && NavigateStaticData.mCurrentTabIndex == 0) {
            sdkMapManager.clearPois();
            
            if (webPoiList !=null) {
                ArrayList<PoiInfo> tempPointArrayList = new ArrayList<PoiInfo>();
                if (webPoiList.size() <= 20){
                    for (int i = 0; i < webPoiList.size(); i++){
                        NINaviPoi poi = webPoiList.get(i).getPoi();
                        if (poi != null) {
                            PoiInfo temPoint = NavigateStaticData.conversToPoiInfo(poi);
                            CommonUtils.println("#### temPoint lng "+temPoint.getWgs84Pos().longitude);
                            CommonUtils.println("#### temPoint lat "+temPoint.getWgs84Pos().latitude);
                            temPoint.setTitle(poi.getPoiName());
                            temPoint.setDescribe(CommonUtils.buildAddressString(poi.getProvinceName(), poi.getCityName(), poi.getRegionName()));
                            temPoint.setIcon(CategoryPlistReader.getInstance(mContext).getBitMapByVWIDString_alpha(poi.getCategory()));
                            temPoint.setPoiType(1);
                            temPoint.allAddr = temPoint.getDescribe();
                            tempPointArrayList.add(temPoint);
                            sdkMapManager.addPoiWithAnimation(temPoint);
                        }               
                    }
                } 
                SearchPoiManager.getInstance(mContext).hasNavigateShowInitialPois = true;
            }
        } 
    }

    /**
     * Attaches the shared adapter to both lists, starting from the current, possibly null, result
     * list, and wires the list layout's bottom bar. When no search results are loaded, which is
     * always so during construction, it stores the standard status and shows the full map in type
     * 0.
     */
    private void initMapList() {
        mMapListAdapter = new NavigateSearchPoiRateAdapter(mContext, mSearchPoiPoiList);
        allListView_POIListView.setAdapter(mMapListAdapter);
        SearchView_ListView.setAdapter(mMapListAdapter);
        mMapListAdapter.notifyDataSetChanged();
        
        mViewButton.setOnClickListener(new View.OnClickListener() {    
            @Override
            public void onClick(View v) {
                NIAlertDialog.Builder builder;
                CharSequence[] items  = {  
                        CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_465),
                        CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_470),
                        CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_460)};
                
                builder =  new NIAlertDialog.Builder(mContext);
                builder.setIcon(R.drawable.navi_popup_mapview_title_image);
                builder.setTitle(CommonUtils.getTextString(mContext, R.string.txt_popup_navigate_map_450));
                // The checked item is fixed at the list index because this bar appears only in the
                // list layout.
                builder.setSingleChoiceItems(items,MAP_VIEW_STATUS_LIST,new MapViewListener());
                NIAlertDialog alert  = builder.create();
                alert.show(); 
            }
        });
        if (mSearchPoiPoiList == null || mSearchPoiPoiList.size() == 0) {
        	NavigateStaticData.setMapViewStauts(MAP_VIEW_STATUS_MAP);
        	displayMapView();
            sdkMapManager.setMapType(0);
        }
    }
    
    /**
     * Applies new search results, where a null inPois keeps the previous list, and ends the footer
     * spinner. The adapter always refreshes. The layout and pins are rebuilt only when the list
     * has at most 20 entries, so later pages only extend the list. In list status the list-only
     * layout is used, otherwise the search layout, and a new search scrolls the matching list to
     * the top.
     */
    public void refreshMapViewforSearch(ArrayList<NISerachResult> inPois,boolean isNewSearch) {
        if (inPois!=null) {
            mSearchPoiPoiList = inPois; 
        }
        listLoadingOver();
        mMapListAdapter.setData(mSearchPoiPoiList);
        mMapListAdapter.notifyDataSetChanged();
        if (NavigateStaticData.getMapViewStauts() == MAP_VIEW_STATUS_LIST ) {   
            if (isNewSearch) {
                allListView_POIListView.setSelection(0);
            }
            if (mSearchPoiPoiList.size() <= 20) { 
                displayListView(); 
                setSearchMapPOIs(mSearchPoiPoiList); 
            } 
        } else {
            if (isNewSearch) {
                SearchView_ListView.setSelection(0);
            }
            if (mSearchPoiPoiList.size() <= 20) {
                displayMapListView(); 
                setSearchMapPOIs(mSearchPoiPoiList); 
            }  
        }      
    }
    
    /**
     * Loads inPois into the adapter, shows the full map and removes every pin, while the list
     * keeps the results.
     */
    public void returnToNormalMapView(ArrayList<NISerachResult> inPois) {
        mSearchPoiPoiList = inPois;
        mMapListAdapter.setData(mSearchPoiPoiList);
        mMapListAdapter.notifyDataSetChanged();
        displayMapView();
        sdkMapManager.clearPois();
    }
     
    /**
     * Moves the CDP marker to the given position and direction, then redraws the map.
     */
    public void refreshCdp(WGS84 wgs84,float dir) {
        sdkMapManager.updateCdpPoi(wgs84,dir);
        sdkMapManager.refreshMap();
    }
    
    /**
     * Finishes the footer refresh on whichever list is current, as chosen by isSearchView. The
     * work is posted with runOnUiThread, so callers need not be on the UI thread.
     */
    public void listLoadingOver() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (isSearchView) {
                    if (SearchView_ListView_container != null) {
                        SearchView_ListView_container.onFooterRefreshComplete();
                    }
                } else {
                    if (allListView_POIListView_contenter != null) {
                        allListView_POIListView_contenter.onFooterRefreshComplete();
                    }
                }
            }
        });
    }
}
