/*
 * Plans a driving or walking route from a start point to a destination on an AMap map and mirrors
 * the progress and result into whichever bottom sheet is active. One shared instance is bound once
 * with init. After that, routePlan puts the sheet into a loading state, places the destination
 * marker and sends an asynchronous search. Its callback clears the map, draws an overlay for the
 * first path and writes that path's time and length into typeDes. setRoutePlanView and
 * initRouteViewData then push typeDes, the current address and the clock time into the sheet
 * picked by AppUserManager's bottom-sheet state; the EventBus subscription, registered in
 * routePlan and dropped in recycle, toggles parts of that sheet as the panel changes state, and a
 * dialog opened from the route type label can rerun routePlan in the other mode against the stored
 * latLonPoint.
 */
package com.brivebex.vzt.library.mapManages;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.bean.DestinationAddress;
import com.brivebex.vzt.library.eventbus.EventBusBehaviorStatus;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.mapManages.overlay.DrivingRouteOverlay;
import com.brivebex.vzt.library.mapManages.overlay.WalkRouteOverlay;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both route and geocode search listeners, so the same object receives route results
 * started by routePlan and reverse-geocoded addresses requested by initRouteViewData. All fields
 * belong to the one shared instance, so a new route overwrites the previous route's flags, summary
 * text and overlays.
 */
public class RoutePlanManager extends BaseManager implements RouteSearch.OnRouteSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    private HomeMainActivity mActivity;

    /**
     * Route mode codes stored in routeType. In routePlan and in the dialog's confirm button,
     * ROUTE_POI sends a driving query and ROUTE_CAR sends a walking query.
     */
    public final static int ROUTE_POI = 1;
    public final static int ROUTE_CAR = 2;
    public TextView routePlanAddr;
    /**
     * View id of the option currently ticked in the route type dialog. It starts on the driving
     * option and is turned back into a mode code only when the confirm button is pressed.
     */
    public int clickRes = R.id.driving_tv;
    public int routeType = ROUTE_POI;
    private static RoutePlanManager routePlanManager;
    /**
     * True from the moment a plan starts until setRoutePlanView or onError runs. It stays true if
     * routePlan returns early because the location or the destination is missing.
     */
    public boolean isRouting = false;
    private TextView drivingTv;
    private TextView wallkTv;
    private VztBaseDialog routeDialog;
    /**
     * Text for the route type labels. It holds the loading label while a search runs, the
     * time/length/mode summary after a success, or the timeout label after a failure, and
     * initRouteViewData compares it with the timeout label to pick colors.
     */
    private String typeDes;
    private OnTypeDes onTypeDes;
    private PoiItem mPoiItem;

    private LatLng position;
    private DrivingRouteOverlay mDrivingRouteOverlay;
    /**
     * Read only in the route callbacks. When the calendar sheet is active and this is set, the
     * overlay gets a start pin icon; otherwise a start resource of 0 is passed.
     */
    public boolean isShowStartMark;
    /**
     * Set to true by the walk callback and to false by the drive callback. Together with isSuccess
     * it decides whether the arrival time label is shown, which happens only for a successful
     * driving route.
     */
    boolean isWalk;
    /**
     * 正确获取路线信息
     */
    boolean isSuccess = false;


    private RoutePlanManager() {
    }

    /**
     * Creates the single instance lazily under the class lock. init must be called on it before
     * any other method, since nearly all of them dereference mActivity or aMap.
     */
    public static synchronized RoutePlanManager getInstance() {
        if (routePlanManager == null) {
            routePlanManager = new RoutePlanManager();
        }
        return routePlanManager;
    }

    /**
     * Binds the activity and map used by every other method; calling it again rebinds the shared
     * instance to the new activity and map.
     */
    public void init(HomeMainActivity mActivity, AMap aMap) {
        this.mActivity = mActivity;
        this.aMap = aMap;
    }

    /**
     * 路线规划
     */
    public void routePlan(int type, LatLonPoint latLonPoint) {
        // Collapses the panel and switches the activity into routing mode before anything else, so
        // these UI changes take effect even when the method later returns early for a missing
        // location or destination.
        mActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        isRouting = true;
        routeType = type;
        // 当底部弹出框完全展开时监听改变title
        if (SlidingUpPanelLayout.PanelState.EXPANDED == MyApplication.getInstance().getBottomCurrState()) {
            mActivity.setTitle(mActivity.getBottomSheetExpandTitle());
        }
        // While a route is shown, the search list button, map long clicks and POI clicks are
        // turned off; recycle turns the long clicks and POI clicks back on for non-dealer users.
        mActivity.mSearchManage.setbtSearchViewListButtonState(false);
        mActivity.setCurrentLocationVisibility(true);
        mActivity.updataDeafaultTitleState();
        mActivity.markPointManager.setCancleLongClick(false);
        mActivity.markPointManager.setCanClickPoi(false);
        LogUtils.eInfo("=====", "=====555====" + mActivity.markPointManager.isCanClickPoi());
        // Registration is guarded because the EventBus throws when a subscriber that is already
        // registered registers again, and routePlan runs again each time the user confirms a new
        // mode in the dialog.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        // The device location is the start point, so routing needs both it and the destination. If
        // either is null the method stops here, with isRouting left true and no query sent.
        AMapLocation location = mActivity.getLocation();
        if (location == null || latLonPoint == null) {
            return;
        }
        RouteSearch mRouteSearch = new RouteSearch(mActivity);
        final LatLonPoint mStartPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());//起点，
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, latLonPoint);
        // The destination marker is placed before the query, but the success callbacks clear the
        // whole map, and the overlay then adds an end marker again with the same endRes.
        setfromandtoMarker(mStartPoint, latLonPoint);
        mRouteSearch.setRouteSearchListener(this);
        // Blocks the search input and shows the progress bar until setRoutePlanView, reached after
        // a success or through onError, restores them.
        mActivity.mSearchManage.mSearchTextInputLayout.setIntercept(true);
        mActivity.mSearchManage.loadingPb.setVisibility(View.VISIBLE);
        setRoutePlaning();
        // Only the two known mode codes send a query; for any other type no search is made, so no
        // callback follows.
        if (type == ROUTE_POI) {
            RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(mFromAndTo,
                    0, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);  // 异步路径规划驾车模式查询
        } else if (type == ROUTE_CAR) {
            RouteSearch.WalkRouteQuery mWalkRouteQuery = new RouteSearch.WalkRouteQuery(mFromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(mWalkRouteQuery);// 异步路径规划步行模式查询
        }
        // After the query is sent, the action buttons of the active sheet are rebuilt for routing
        // with walk-here, share and geofence entries. The POI sheet also gets a phone entry first
        // when the place has a phone number, and the dealer sheet always gets one. Each branch
        // runs only if that sheet's adapter already exists.
        int stade = AppUserManager.getInstance().getBottomSheetStade();
        // 规划路线后按钮的初始化
        if (AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE == stade && mActivity.mSearchPoiBottomSheetManager.mCommonBottomAdapter != null) {
            // mPoiItem must have been set through setPoiItem before routing from the POI search
            // sheet, since its phone number is read here.
            List<BottomBean> mSearchPoiData = new ArrayList<>();
            TextUtils.isEmpty(mPoiItem.getWebsite());
            if (!TextUtils.isEmpty(mPoiItem.getTel())) {
                mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_POINewName, R.mipmap.a_icn_phone));
            }

            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));

            mActivity.mSearchPoiBottomSheetManager.mCommonBottomAdapter.setNewData(mSearchPoiData);
            mActivity.mSearchPoiBottomSheetManager.mCommonBottomAdapter.notifyDataSetChanged();

        } else if (AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE == stade && mActivity.mDealerSearchBottomSheetManager.mCommonBottomAdapter != null) {
            List<BottomBean> mSearchPoiData = new ArrayList<>();

            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_POINewName, R.mipmap.a_icn_phone));

            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));

            mActivity.mDealerSearchBottomSheetManager.mCommonBottomAdapter.setNewData(mSearchPoiData);
            mActivity.mDealerSearchBottomSheetManager.mCommonBottomAdapter.notifyDataSetChanged();
        } else if (AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE == stade && mActivity.mDealerClickCarManager.mCommonBottomAdapter != null) {
            List<BottomBean> mSearchPoiData = new ArrayList<>();
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
            mActivity.mDealerClickCarManager.mCommonBottomAdapter.setNewData(mSearchPoiData);
            mActivity.mDealerClickCarManager.mCommonBottomAdapter.notifyDataSetChanged();
        } else if (AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE == stade && mActivity.mCollectionPoiBottomSheetManager.mCommonBottomAdapter != null) {
            List<BottomBean> mSearchPoiData = new ArrayList<>();
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));

            mActivity.mCollectionPoiBottomSheetManager.mCommonBottomAdapter.setNewData(mSearchPoiData);
            mActivity.mCollectionPoiBottomSheetManager.mCommonBottomAdapter.notifyDataSetChanged();
        } else if (AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE == stade && mActivity.markPointManager.mCommonBottomAdapter != null) {
            List<BottomBean> mSearchPoiData = new ArrayList<>();
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
            mActivity.markPointManager.mCommonBottomAdapter.setNewData(mSearchPoiData);
            mActivity.markPointManager.mCommonBottomAdapter.notifyDataSetChanged();
        } else if (AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE == stade && mActivity.mClickCarManager.mCommonBottomAdapter != null) {
            List<BottomBean> mSearchPoiData = new ArrayList<>();
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
            mActivity.mClickCarManager.mCommonBottomAdapter.setNewData(mSearchPoiData);
            mActivity.mClickCarManager.mCommonBottomAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 路线规划
     */
    public void routePlan(int type, LatLonPoint start, LatLonPoint end) {
        // Routes between two given points instead of the device location. It neither collapses the
        // panel nor changes the search or map click state, and it also hands both points on as
        // LatLng values through setStartAndEndLatLng. Both points must be non-null, because they
        // are dereferenced right away.
        isRouting = true;
        routeType = type;
        // 当底部弹出框完全展开时监听改变title
        if (SlidingUpPanelLayout.PanelState.EXPANDED == MyApplication.getInstance().getBottomCurrState()) {
            mActivity.setTitle(mActivity.getBottomSheetExpandTitle());
        }
        setStartAndEndLatLng(new LatLng(start.getLatitude(), start.getLongitude()), new LatLng(end.getLatitude(), end.getLongitude()));
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (!registered) {
            EventBus.getDefault().register(this);
        }

        RouteSearch mRouteSearch = new RouteSearch(mActivity);
        RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(
                start, end);
        setfromandtoMarker(start, end);
        // A new RouteSearch is made for each call with this object as its listener, so the result
        // arrives in onDriveRouteSearched or onWalkRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
        mActivity.mSearchManage.mSearchTextInputLayout.setIntercept(true);
        mActivity.mSearchManage.loadingPb.setVisibility(View.VISIBLE);
        setRoutePlaning();
        if (type == ROUTE_POI) {
            RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(mFromAndTo,
                    0, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);  // 异步路径规划驾车模式查询
        } else if (type == ROUTE_CAR) {
            RouteSearch.WalkRouteQuery mWalkRouteQuery = new RouteSearch.WalkRouteQuery(mFromAndTo);
            mRouteSearch.calculateWalkRouteAsyn(mWalkRouteQuery);// 异步路径规划步行模式查询
        }


    }

    /**
     * 监听底部弹出框状态
     */
    @Subscribe
    public void onBottomSheetStatusChange(EventBusBehaviorStatus bottomSheetStatus) {
        // Reacts to panel status events by code. Codes 4 and 2 show the active sheet's address row
        // and up arrow, plus the arrival time for a successful drive. Code 3 puts typeDes into the
        // header and hides the address row, arrow and time. Code 1 hides the search title. The
        // sheet is chosen by the current bottom-sheet state, and a state with no branch is left
        // unchanged.
        int stade = AppUserManager.getInstance().getBottomSheetStade();
        switch (bottomSheetStatus.getStatus()) {
            case 4:
                //折叠
                if (stade == AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE) {

                    // The arrival time is made visible only for a successful driving route; for
                    // walking or after a failure its visibility stays as initRouteViewData left
                    // it.
                    if (isSuccess && !isWalk) {
                        mActivity.mSearchPoiBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mSearchPoiBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mSearchPoiBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.LOGIN_SUCCESS_BOTTOM_SHEET_STADE) {

                    if (isSuccess && !isWalk) {
                        mActivity.mLoginSuccessManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mLoginSuccessManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mLoginSuccessManager.mLoginSuccessBottomContentView, true);
                } else if (stade == AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE) {

                    if (isSuccess && !isWalk) {
                        mActivity.mDealerSearchBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mDealerSearchBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mDealerSearchBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {

                    if (isSuccess && !isWalk) {
                        mActivity.mDealerClickCarManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mDealerClickCarManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mDealerClickCarManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE) {

                    if (isSuccess && !isWalk) {
                        mActivity.mCollectionPoiBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mCollectionPoiBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mCollectionPoiBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.HOME_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mHomeBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mHomeBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mHomeBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {
                    // This calendar branch changes the time and the address row only and toggles
                    // no up arrow.
                    if (isSuccess && !isWalk) {
                        mActivity.mCalendarBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    setContentView(mActivity.mCalendarBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.markPointManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    setContentView(mActivity.markPointManager.contentView, true);
                    mActivity.markPointManager.iconUp.setVisibility(View.VISIBLE);

                } else if (stade == AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mClickCarManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    setContentView(mActivity.mClickCarManager.mBottom_sheet_content_view, true);
                    mActivity.mClickCarManager.iconUp.setVisibility(View.VISIBLE);
                } else if (stade == AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mChargPoiSearchBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mChargPoiSearchBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mChargPoiSearchBottomSheetManager.mBottom_sheet_content_view, true);
                }

                break;
            // Status 2 applies the same changes as status 4, so both leave the active sheet in the
            // same folded layout.
            case 2:
                if (stade == AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mSearchPoiBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mSearchPoiBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mSearchPoiBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.LOGIN_SUCCESS_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mLoginSuccessManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mLoginSuccessManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mLoginSuccessManager.mLoginSuccessBottomContentView, true);
                } else if (stade == AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mDealerSearchBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mDealerSearchBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mDealerSearchBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mDealerClickCarManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mDealerClickCarManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mDealerClickCarManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mCollectionPoiBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mCollectionPoiBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mCollectionPoiBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.HOME_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mHomeBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mHomeBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mHomeBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mCalendarBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    setContentView(mActivity.mCalendarBottomSheetManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.markPointManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.markPointManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.markPointManager.contentView, true);
                } else if (stade == AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mClickCarManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mClickCarManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mClickCarManager.mBottom_sheet_content_view, true);
                } else if (stade == AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE) {
                    if (isSuccess && !isWalk) {
                        mActivity.mChargPoiSearchBottomSheetManager.routePlanTime.setVisibility(View.VISIBLE);
                    }
                    mActivity.mChargPoiSearchBottomSheetManager.iconUp.setVisibility(View.VISIBLE);
                    setContentView(mActivity.mChargPoiSearchBottomSheetManager.mBottom_sheet_content_view, true);
                }

                break;
            case 3:
                //展开
                if (stade == AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE) {
                    // Copies the current summary into the header, so the expanded sheet shows the
                    // same mode and time text the folded head showed.
                    mActivity.mSearchPoiBottomSheetManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mSearchPoiBottomSheetManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mSearchPoiBottomSheetManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mSearchPoiBottomSheetManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mSearchPoiBottomSheetManager.mBottom_sheet_content_view, false);
                } else if (stade == AppUserManager.LOGIN_SUCCESS_BOTTOM_SHEET_STADE) {
                    mActivity.mLoginSuccessManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mLoginSuccessManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mLoginSuccessManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mLoginSuccessManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mLoginSuccessManager.mLoginSuccessBottomContentView, false);
                } else if (stade == AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE) {
                    mActivity.mDealerSearchBottomSheetManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mDealerSearchBottomSheetManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mDealerSearchBottomSheetManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mDealerSearchBottomSheetManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mDealerSearchBottomSheetManager.mBottom_sheet_content_view, false);
                } else if (stade == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {
                    mActivity.mDealerClickCarManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mDealerClickCarManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mDealerClickCarManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mDealerClickCarManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mDealerClickCarManager.mBottom_sheet_content_view, false);
                } else if (stade == AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE) {
                    mActivity.mCollectionPoiBottomSheetManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mCollectionPoiBottomSheetManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mCollectionPoiBottomSheetManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mCollectionPoiBottomSheetManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mCollectionPoiBottomSheetManager.mBottom_sheet_content_view, false);
                } else if (stade == AppUserManager.HOME_BOTTOM_SHEET_STADE) {
                    mActivity.mHomeBottomSheetManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mHomeBottomSheetManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mHomeBottomSheetManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mHomeBottomSheetManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mHomeBottomSheetManager.mBottom_sheet_content_view, false);
                } else if (stade == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {
                    mActivity.mCalendarBottomSheetManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mCalendarBottomSheetManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mCalendarBottomSheetManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    setContentView(mActivity.mCalendarBottomSheetManager.mBottom_sheet_content_view, false);
                } else if (stade == AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE) {
                    mActivity.markPointManager.routePlanTypeHead.setText(typeDes);
                    mActivity.markPointManager.routePlanTypeHead.setVisibility(View.VISIBLE);
                    if (isSuccess && !isWalk) {
                        mActivity.markPointManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.markPointManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.markPointManager.contentView, false);
                } else if (stade == AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE) {
                    mActivity.mClickCarManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mClickCarManager.routePlanTypeHead.setVisibility(View.VISIBLE);
                    if (isSuccess && !isWalk) {
                        mActivity.mClickCarManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mClickCarManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mClickCarManager.mBottom_sheet_content_view, false);
                } else if (stade == AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE) {
                    mActivity.mChargPoiSearchBottomSheetManager.routePlanTypeHead.setText(typeDes);
                    mActivity.mChargPoiSearchBottomSheetManager.routePlanTypeHead.setVisibility(View.VISIBLE);

                    if (isSuccess && !isWalk) {
                        mActivity.mChargPoiSearchBottomSheetManager.routePlanTime.setVisibility(View.INVISIBLE);
                    }
                    mActivity.mChargPoiSearchBottomSheetManager.iconUp.setVisibility(View.INVISIBLE);
                    setContentView(mActivity.mChargPoiSearchBottomSheetManager.mBottom_sheet_content_view, false);
                }

                break;
            case 1:
                // Hides the search title bar; for the dealer car sheet the dealer title is also
                // refreshed from that sheet's title.
                mActivity.findViewById(R.id.search_title_ll).setVisibility(View.GONE);
                if (stade == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {
                    mActivity.mDealerManager.mtv_title_dealer.setText(mActivity.mDealerClickCarManager.getTitle());
                }
                break;

        }

    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Marks the result as driving before any check, so even a failed drive search leaves
        // isWalk false.
        isWalk = false;
        // Only error code 1000 with a non-null path list leads to drawing; every other combination
        // ends in onError, which shows the timeout label.
        if (errorCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                isSuccess = true;
                // Clearing removes every overlay, including the car marker and the destination
                // marker from routePlan. The car marker is therefore added again, unless the
                // dealer car sheet is active or setNeedCarIcon(false) asked to leave it out.
                aMap.clear();// 清理地图上的所有覆盖物
                if (AppUserManager.getInstance().getBottomSheetStade() != AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE&& mNeedCarIcon) {
                    mActivity.addCarMarkToMap();
                }
                // With an empty path list, the search is handled as a failure through onError.
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first path is drawn and summarized. A null first path returns
                    // before the view or the listener is updated.
                    DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Distance and duration are truncated to whole numbers, so 1523.8 becomes
                    // 1523. The summary then reads getFriendlyTime(dur), a slash,
                    // getFriendlyLength(dis), two spaces and the driving label.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    typeDes = AMapUtil.getFriendlyTime(dur) + "/" + AMapUtil.getFriendlyLength(dis) + "  " + CommonUtil.getResourcesString(mActivity, R.string.driving);
                    // The overlay is kept in mDrivingRouteOverlay so that zoomToSpan, onError and
                    // recycle can reach it later. Node icons are hidden and the line is colored by
                    // traffic.
                    mDrivingRouteOverlay = new DrivingRouteOverlay(
                            mActivity, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    mDrivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    mDrivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    mDrivingRouteOverlay.removeFromMap();
                    mDrivingRouteOverlay.addToMap();

                    // A start pin icon is used only for the calendar sheet with isShowStartMark
                    // set; otherwise 0 is passed as the start resource. The end marker always uses
                    // endRes.
                    if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE && isShowStartMark) {
                        mDrivingRouteOverlay.addStartAndEndMarker(R.drawable.a_icn_pin_tim_01_small, endRes);
                    } else {
                        mDrivingRouteOverlay.addStartAndEndMarker(0, endRes);
                    }
                    // The camera is fitted to the route before setRoutePlanView fills the sheet
                    // with the new summary.
                    mDrivingRouteOverlay.zoomToSpan();
                    setRoutePlanView();
                } else {
                    onError(errorCode);
                }
                // Only the calendar sets a listener; a route from a place has none.
                if (onTypeDes != null) onTypeDes.getTypeDes(typeDes);
            } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                onError(errorCode);
                LogUtils.dInfo("route", "结果为空");
            } else {
                onError(errorCode);
                LogUtils.dInfo("route", "结果为空");
            }
        } else {
            onError(errorCode);
        }

    }

    /**
     * Shared failure path for both modes. It ends routing, removes the driving overlay if there is
     * one, sets typeDes to the timeout label and refreshes the sheet, which shows that label in
     * grey and hides the time. isSuccess is cleared after the refresh, which also keeps showDia
     * from opening the mode dialog.
     */
    private void onError(int errorCode) {
        isRouting = false;
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
        typeDes = mActivity.getString(R.string.vzt_Demo_Label_Timeout);
        setRoutePlanView();
        isSuccess = false;
        LogUtils.dInfo("route", "errorCode=" + errorCode);
    }

    /**
     * Refits the camera to the overlay that matches routeType. Before the first successful result
     * for that mode there is no overlay, and nothing happens.
     */
    public void zoomToSpan() {
        if (routeType == ROUTE_POI) {
            if (mDrivingRouteOverlay != null) {
                mDrivingRouteOverlay.zoomToSpan();
            }
        } else if (routeType == ROUTE_CAR) {
            if(mWalkRouteOverlay!=null){
                mWalkRouteOverlay.zoomToSpan();
            }
        }

    }

    /**
     * Makes the same choice as zoomToSpan() and passes the four padding values on to the overlay
     * in left, right, top, bottom order.
     */
    public void zoomToSpan(int left,int right,int top,int bottom) {
        if (routeType == ROUTE_POI) {
            if (mDrivingRouteOverlay != null) {
                mDrivingRouteOverlay.zoomToSpan(left,right,top,bottom);
            }
        } else if (routeType == ROUTE_CAR) {
            if(mWalkRouteOverlay!=null){
                mWalkRouteOverlay.zoomToSpan(left,right,top,bottom);
            }
        }

    }
    private WalkRouteOverlay mWalkRouteOverlay;

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Works like onDriveRouteSearched for walking. isWalk becomes true first, the first path
        // is summarized with the walking label and drawn as a WalkRouteOverlay, and every failure
        // goes through onError. The walking overlay is removed by recycle.
        isWalk = true;
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                isSuccess = true;
                aMap.clear();// 清理地图上的所有覆盖物
                if (AppUserManager.getInstance().getBottomSheetStade() != AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE&& mNeedCarIcon) {
                    mActivity.addCarMarkToMap();
                }
                if (walkRouteResult.getPaths().size() > 0) {
                    WalkPath walkPath = walkRouteResult.getPaths()
                            .get(0);
                    if (walkPath == null) {
                        return;
                    }
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    typeDes = AMapUtil.getFriendlyTime(dur) + "/" + AMapUtil.getFriendlyLength(dis) + "  " + CommonUtil.getResourcesString(mActivity, R.string.wallk);
                    mWalkRouteOverlay = new WalkRouteOverlay(
                            mActivity, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    mWalkRouteOverlay.removeFromMap();
                    mWalkRouteOverlay.addToMap();
                    if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE && isShowStartMark) {
                        mWalkRouteOverlay.addStartAndEndMarker(R.drawable.a_icn_pin_tim_01_small, endRes);
                    } else {
                        mWalkRouteOverlay.addStartAndEndMarker(0, endRes);
                    }
                    mWalkRouteOverlay.zoomToSpan();
                    setRoutePlanView();
                } else {
                    onError(errorCode);
                }
                if (onTypeDes != null) onTypeDes.getTypeDes(typeDes);
            } else if (walkRouteResult != null && walkRouteResult.getPaths() == null) {
                onError(errorCode);
                LogUtils.dInfo("route", "结果为空");
            } else {
                onError(errorCode);
                LogUtils.dInfo("route", "结果为空");
            }
        } else {
            onError(errorCode);
            LogUtils.dInfo("route", "errorCode=" + errorCode);
        }

    }


    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    /**
     * 添加路线的终点标记
     */
    private void setfromandtoMarker(LatLonPoint start, LatLonPoint end) {
        // Only the end point gets a marker here, using the current endRes icon.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(end))
                .icon(BitmapDescriptorFactory
                        .fromResource(endRes)));
    }


    /**
     * Icon for the destination marker, used by setfromandtoMarker and by both overlays. setEndRes
     * must run before routePlan for a custom icon to apply to the whole route.
     */
    private int endRes = R.mipmap.a_icn_pin_01;

    public void setEndRes(int endRes) {
        this.endRes = endRes;
    }

    /**
     * Ends the loading state first, so that part still applies when a sheet's content view is null
     * and its branch returns early. Then, by bottom-sheet state, it refreshes the active sheet's
     * head and content through initRouteViewData and stores that sheet's destination in
     * latLonPoint, which the dialog's confirm button routes to.
     */
    public void setRoutePlanView() {
        isRouting = false;
        mActivity.mSearchManage.mSearchTextInputLayout.setIntercept(false);
        mActivity.mSearchManage.loadingPb.setVisibility(View.GONE);

        int state = AppUserManager.getInstance().getBottomSheetStade();
        if (state == AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE) {

            if (mActivity.mSearchPoiBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }
            if (mActivity.mSearchPoiBottomSheetManager.getEndPoi() != null) {
                latLonPoint = mActivity.mSearchPoiBottomSheetManager.getEndPoi().getLatLonPoint();
            }
            initRouteViewData(mActivity.mSearchPoiBottomSheetManager.mBottom_sheet_head_view, mActivity.mSearchPoiBottomSheetManager.mBottom_sheet_content_view, true);
        } else if (state == AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE) {

            if (mActivity.mDealerSearchBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }

            // The dealer sheet's destination is built from the dealer model's coordinates, so that
            // model must be non-null here.
            DealresModel dealresModel = mActivity.mDealerSearchBottomSheetManager.getEndPoi();
            latLonPoint = new LatLonPoint(dealresModel.latitude, dealresModel.longitude);
            initRouteViewData(mActivity.mDealerSearchBottomSheetManager.mBottom_sheet_head_view, mActivity.mDealerSearchBottomSheetManager.mBottom_sheet_content_view, true);
        } else if (state == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {

            if (mActivity.mDealerClickCarManager.mBottom_sheet_content_view == null) {
                return;
            }

            latLonPoint = mActivity.mDealerClickCarManager.getEndPoi();
            initRouteViewData(mActivity.mDealerClickCarManager.mDealercar_Bottom_sheet_head, mActivity.mDealerClickCarManager.mBottom_sheet_content_view, true);
        } else if (state == AppUserManager.LOGIN_SUCCESS_BOTTOM_SHEET_STADE) {
            if (mActivity.mLoginSuccessManager.mLoginSuccessBottomContentView == null) {
                return;
            }

            // For the login sheet the destination is the vehicle's last location. Its latitude and
            // longitude are parsed from text with Double.valueOf, which throws on text that is not
            // a number.
            NIVehicleLocation vehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
            latLonPoint = new LatLonPoint(Double.valueOf(vehicleLocation.getLatitude()), Double.valueOf(vehicleLocation.getLongitude()));
            initRouteViewData(mActivity.mLoginSuccessManager.mLoginSuccessBottomHeadView, mActivity.mLoginSuccessManager.mLoginSuccessBottomContentView, true);
        } else if (state == AppUserManager.HOME_BOTTOM_SHEET_STADE) {

            if (mActivity.mHomeBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }
            // The home and calendar sheets keep whatever latLonPoint was last set through
            // setLatLonPoint.
            mActivity.mHomeBottomSheetManager.routePlanTypeHead.setVisibility(View.VISIBLE);
            initRouteViewData(mActivity.mHomeBottomSheetManager.mBottom_sheet_head_view, mActivity.mHomeBottomSheetManager.mBottom_sheet_content_view, true);
        } else if (state == AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE) {

            if (mActivity.mCollectionPoiBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }

            // Here the view is filled before latLonPoint is updated; initRouteViewData does not
            // read latLonPoint, so the order does not change what is shown.
            initRouteViewData(mActivity.mCollectionPoiBottomSheetManager.mBottom_sheet_head_view, mActivity.mCollectionPoiBottomSheetManager.mBottom_sheet_content_view, true);
            latLonPoint = mActivity.mCollectionPoiBottomSheetManager.getEndPoi();
        } else if (state == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {


            if (mActivity.mCalendarBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }
            // The calendar sheet re-enables its origin edit button and passes isLocation false, so
            // it skips the current-address row and the click handler that opens the mode dialog.
            mActivity.mCalendarBottomSheetManager.ivEditOrigin.setEnabled(true);
            initRouteViewData(mActivity.mCalendarBottomSheetManager.mBottom_sheet_head_view, mActivity.mCalendarBottomSheetManager.mBottom_sheet_content_view, false);
        } else if (state == AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE) {
            if (mActivity.markPointManager.contentView == null) {
                return;
            }

            latLonPoint = mActivity.markPointManager.getLatLonPoint();
            initRouteViewData(mActivity.markPointManager.headView, mActivity.markPointManager.contentView, true);
        } else if (state == AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE) {
            if (mActivity.mClickCarManager.mBottom_sheet_content_view == null) {
                return;
            }
            latLonPoint = mActivity.mClickCarManager.getEndPoi();
            initRouteViewData(mActivity.mClickCarManager.mDealercar_Bottom_sheet_head, mActivity.mClickCarManager.mBottom_sheet_content_view, true);
        } else if (state == AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE) {
            if (mActivity.mChargPoiSearchBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }

            latLonPoint = mActivity.mChargPoiSearchBottomSheetManager.getEndPoi();
            initRouteViewData(mActivity.mChargPoiSearchBottomSheetManager.mBottom_sheet_head_view, mActivity.mChargPoiSearchBottomSheetManager.mBottom_sheet_content_view, true);
        }

    }

    /**
     * Shows or hides only the address row of a sheet's content view, which must contain
     * route_plan_addr_layout.
     */
    public void setContentView(View contentView, boolean isShow) {
        contentView.findViewById(R.id.route_plan_addr_layout).setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    /**
     * Fills a sheet's route header with typeDes and the current time. When isLocation is true it
     * also fills the address row with the device's current address and makes the type label open
     * the mode dialog. typeDes must be set before the call, since it is compared with the timeout
     * label.
     */
    public void initRouteViewData(View headView, View contentView, boolean isLocation) {

        TextView routePlanType = headView.findViewById(R.id.route_plan_type);
        TextView routePlanTime = headView.findViewById(R.id.route_plan_time);
        routePlanType.setVisibility(View.VISIBLE);
        if (isLocation) {
            headView.findViewById(R.id.route_plan_type_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.route_plan_addr_layout).setVisibility(View.VISIBLE);
            routePlanAddr = contentView.findViewById(R.id.route_plan_addr);
            // In Chinese the formatted address is shown as it is. In other languages it is shown
            // only if it contains no Chinese characters; otherwise a reverse geocode of the
            // current location is requested, and onRegeocodeSearched fills routePlanAddr when it
            // returns.
            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                routePlanAddr.setText(AddressUtils.getFormattedAddress(mActivity.getLocation()));
            } else {
                if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mActivity.getLocation()))) {
                    routePlanAddr.setText(AddressUtils.getFormattedAddress(mActivity.getLocation()));
                } else {
                    //根据经纬度获取地址名称
                    InputTipTask.getGeocodeSearch(new LatLonPoint(mActivity.mAMapLocation.getLatitude(),
                            mActivity.mAMapLocation.getLongitude()), this, mActivity);
                }
            }
            // setOnClickListener replaces any earlier listener, so refreshing the view again keeps
            // a single dialog opener on the label.
            routePlanType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDia();
                }
            });
        }
        // The timeout label is grey with the time hidden. Any other text is dark, with the time
        // visible for driving and invisible, but still taking its space, for walking.
        if (typeDes.equals(mActivity.getString(R.string.vzt_Demo_Label_Timeout))) {
            routePlanType.setTextColor(mActivity.getResources().getColor(R.color.t2));
            routePlanTime.setVisibility(View.GONE);
        } else {

            routePlanTime.setVisibility(isWalk?View.INVISIBLE:View.VISIBLE);
            routePlanType.setTextColor(mActivity.getResources().getColor(R.color.t3));

        }
        routePlanType.setText(typeDes);
        //设置自定义显示格式
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        //获取当前时间
        String time = formatter.format(new Date());
        // The time is the device clock at refresh in 24-hour form, for example 14:05, inserted
        // into the route_state string.
        routePlanTime.setText(String.format(mActivity.getString(R.string.route_state), time));
    }

    /**
     * Opens the mode dialog only after a successful route. The dialog is built once and reused.
     * Each time it opens, the tick icon moves to the option matching routeType and clickRes is
     * reset to that option, so a choice left unconfirmed last time is dropped.
     */
    public void showDia() {
        if (!isSuccess) {
            return;
        }
        if (routeDialog == null) {
            routeDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_route_plan_type);
            routeDialog.setViewListener(routeDiaLIstener, R.id.driving_tv, R.id.wallk_tv, R.id.sure_btn, R.id.cancle_btn);
            drivingTv = routeDialog.findViewById(R.id.driving_tv);
            wallkTv = routeDialog.findViewById(R.id.wallk_tv);
        }
        if (routeType == ROUTE_POI) {
            // setCompoundDrawables draws a drawable with its current bounds, which are empty for a
            // freshly loaded one, so the bounds are set to its own minimum size first.
            Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
            // 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            drivingTv.setCompoundDrawables(null, null, nav_up, null);
            wallkTv.setCompoundDrawables(null, null, null, null);
            clickRes = R.id.driving_tv;
        } else {
            Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
            // 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            wallkTv.setCompoundDrawables(null, null, nav_up, null);
            drivingTv.setCompoundDrawables(null, null, null, null);

            clickRes = R.id.wallk_tv;
        }
        routeDialog.show();
    }


    /**
     * 对话框监听器
     */
    private VztBaseDialog.OnCloseListener routeDiaLIstener = new VztBaseDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, int id) {
            // Tapping an option only moves the tick and records it in clickRes; nothing is planned
            // until the confirm button is pressed.
            if (id == R.id.driving_tv) {
                if (clickRes != R.id.driving_tv) {
                    Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
                    // 这一步必须要做,否则不会显示.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    drivingTv.setCompoundDrawables(null, null, nav_up, null);
                    wallkTv.setCompoundDrawables(null, null, null, null);
                }
                clickRes = R.id.driving_tv;
            } else if (id == R.id.wallk_tv) {
                if (clickRes != R.id.wallk_tv) {
                    Drawable nav_up = mActivity.getResources().getDrawable(R.mipmap.request_select_icon);
                    // 这一步必须要做,否则不会显示.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    wallkTv.setCompoundDrawables(null, null, nav_up, null);
                    drivingTv.setCompoundDrawables(null, null, null, null);
                }
                clickRes = R.id.wallk_tv;
            } else if (id == R.id.sure_btn) {
                // Confirm turns the ticked option into a mode. A mode different from routeType
                // reruns routePlan towards latLonPoint: with routeType ROUTE_POI and the walk
                // option ticked, res is ROUTE_CAR and a walking search starts. The same mode only
                // closes the dialog.
                int res = clickRes == R.id.driving_tv ? ROUTE_POI : ROUTE_CAR;
                if(res!=routeType) {
                    if (mActivity.mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        mActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    routePlan(res, latLonPoint);
                }
                routeType = res;
                if (routeDialog != null) {
                    routeDialog.dismiss();
                }
            } else if (id == R.id.cancle_btn) {
                if (routeDialog != null) {
                    routeDialog.dismiss();
                }
            }
        }
    };


    /**
     * The listener receives typeDes at the end of each route callback that got a non-null path
     * list, whether the first path was drawn or the list was empty and the timeout label was set.
     */
    public void setOnTypeDesListener(OnTypeDes onTypeDes) {
        this.onTypeDes = onTypeDes;
    }


    public interface OnTypeDes {
        void getTypeDes(String typeDes);
    }

    /**
     * Destination reused when the user switches mode in the dialog. It is set directly through
     * setLatLonPoint or per sheet in setRoutePlanView.
     */
    LatLonPoint latLonPoint;

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    /**
     * Leaves routing mode. It removes both overlays and clears the activity's route flag. The car
     * marker comes back for the dealer car sheet, or when setNeedCarIcon(false) kept it off during
     * routing. Map long clicks and POI clicks return for non-dealer users, and unregistering from
     * the EventBus stops panel events from reaching this object.
     */
    public void recycle() {
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
        if (mWalkRouteOverlay != null) {
            mWalkRouteOverlay.removeFromMap();
        }
        mActivity.isRoutePlan = false;
        int stade = AppUserManager.getInstance().getBottomSheetStade();
        if (stade == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {
            mActivity.addCarMarkToMap();
        }
        if(!mNeedCarIcon){
            mActivity.addCarMarkToMap();
        }
        // The car-icon opt-out lasts for one routing session. It is reset here, so the next route
        // draws the car marker again unless setNeedCarIcon(false) is called again.
        mNeedCarIcon=true;
        if(!AppUserManager.getInstance().getIsDealer()){
            mActivity.markPointManager.setCancleLongClick(true);
            mActivity.markPointManager.setCanClickPoi(true);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    private boolean mNeedCarIcon=true;
    /**
     * Call before routePlan so the success callbacks skip adding the car marker again after they
     * clear the map.
     */
    public void setNeedCarIcon(boolean needCarIcon) {
        this.mNeedCarIcon = needCarIcon;
    }


    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        // Writes the reverse-geocoded address into the address label last bound by
        // initRouteViewData. Only code 1000 with an address updates it; other results leave the
        // current text.
        if (rCode == 1000 && result.getRegeocodeAddress() != null) {
            DestinationAddress dastinationAddress = DestinationAddress.getDestinationAddress(result.getRegeocodeAddress());

            if (routePlanAddr != null) {
                routePlanAddr.setText(dastinationAddress.getFormattedAddress());
            }
        }
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {


    }

    /**
     * Stores the place whose phone number decides whether routePlan gives the POI sheet a phone
     * button.
     */
    public void setPoiItem(PoiItem poiItem) {
        this.mPoiItem = poiItem;
    }


    /**
     * Puts the active sheet's header into the loading state and stores the loading label in
     * typeDes, which the route callbacks later replace. A sheet whose content view is null, or a
     * state with no branch here, keeps its header as it was, and typeDes keeps its previous value.
     */
    public void setRoutePlaning() {
        isRouting = true;
        int state = AppUserManager.getInstance().getBottomSheetStade();
        if (state == AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE) {

            if (mActivity.mSearchPoiBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }
            setLoadingRoute(mActivity.mSearchPoiBottomSheetManager.routePlanTypeHead);
        } else if (state == AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE) {

            if (mActivity.mDealerSearchBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }


            setLoadingRoute(mActivity.mDealerSearchBottomSheetManager.routePlanTypeHead);
        } else if (state == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {

            if (mActivity.mDealerClickCarManager.mBottom_sheet_content_view == null) {
                return;
            }
            setLoadingRoute(mActivity.mDealerClickCarManager.routePlanTypeHead);
        } else if (state == AppUserManager.LOGIN_SUCCESS_BOTTOM_SHEET_STADE) {
            if (mActivity.mLoginSuccessManager.mLoginSuccessBottomContentView == null) {
                return;
            }
            setLoadingRoute(mActivity.mLoginSuccessManager.routePlanTypeHead);
        } else if (state == AppUserManager.HOME_BOTTOM_SHEET_STADE) {

            if (mActivity.mHomeBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }
            setLoadingRoute(mActivity.mHomeBottomSheetManager.routePlanTypeHead);
        } else if (state == AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE) {

            if (mActivity.mCollectionPoiBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }
            setLoadingRoute(mActivity.mCollectionPoiBottomSheetManager.routePlanTypeHead);
        } else if (state == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {


            if (mActivity.mCalendarBottomSheetManager.mBottom_sheet_content_view == null) {
                return;
            }
            setLoadingRoute(mActivity.mCalendarBottomSheetManager.routePlanTypeHead);
        } else if (state == AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE) {
            if (mActivity.markPointManager.contentView == null) {
                return;
            }
            setLoadingRoute(mActivity.markPointManager.routePlanTypeHead);
        } else if (state == AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE) {
            if (mActivity.mClickCarManager.mBottom_sheet_content_view == null) {
                return;
            }
            setLoadingRoute(mActivity.mClickCarManager.routePlanTypeHead);
        }

    }

    /**
     * Colors the header grey, the same color as the timeout label, makes it visible, and sets both
     * typeDes and the header text to the loading label.
     */
    private void setLoadingRoute(TextView routePlanTypeHead) {
        routePlanTypeHead.setTextColor(mActivity.getResources().getColor(R.color.t2));
        routePlanTypeHead.setVisibility(View.VISIBLE);
        typeDes = CommonUtil.getResourcesString(mActivity, R.string.TM_Label_Loading);
        routePlanTypeHead.setText(typeDes);
    }


}
