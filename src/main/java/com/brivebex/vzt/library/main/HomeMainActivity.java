/*
 * Runs the main map screen: an AMap MapView under a sliding bottom panel, with a left drawer that
 * holds remote vehicle actions, settings and legal links. initView wires this activity into
 * singleton managers for location, search, route planning, markers, car status and remote control,
 * and stores itself in the static mainActivity field so other code can reach it. The bottom-sheet
 * state kept by AppUserManager picks, through getManager, which manager owns the panel. Panel
 * slide and state callbacks then restyle the title bar, move the overlay buttons and reframe the
 * camera. Location fixes, reverse-geocode results and EventBus events drive the markers, routes,
 * calendar appointments and charging search, and the lifecycle methods forward to the MapView and
 * unregister the subscribers.
 */
package com.brivebex.vzt.library.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.brivebex.vzt.library.DealerService.DealresServiceRestApi;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztMaskPierceView;
import com.brivebex.vzt.library.View.VztMenuItemActionView;
import com.brivebex.vzt.library.View.VztPullToRefreshBackgroundView;
import com.brivebex.vzt.library.View.VztPullToRefreshContainerView;
import com.brivebex.vzt.library.View.VztPullToRefreshDragState;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.DestinationAddress;
import com.brivebex.vzt.library.bean.MbbUserBean;
import com.brivebex.vzt.library.bean.ScreenDisplayBean;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.charging.ChargPoiSearchBottomSheetManager;
import com.brivebex.vzt.library.charging.ChargeStationRepository;
import com.brivebex.vzt.library.charging.FilterActivity;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.brivebex.vzt.library.dialog.ScheduleDialogFragment;
import com.brivebex.vzt.library.eventbus.EventBusBehaviorStatus;
import com.brivebex.vzt.library.eventbus.EventBusClearFocus;
import com.brivebex.vzt.library.logger.ChargeLogActivity;
import com.brivebex.vzt.library.mapManages.BaseManager;
import com.brivebex.vzt.library.mapManages.CalendarBottomSheetManager;
import com.brivebex.vzt.library.mapManages.Calendarmanager;
import com.brivebex.vzt.library.mapManages.ClickCarManager;
import com.brivebex.vzt.library.mapManages.CollectionPoiBottomSheetManager;
import com.brivebex.vzt.library.mapManages.DealerClickCarManager;
import com.brivebex.vzt.library.mapManages.DealerManager;
import com.brivebex.vzt.library.mapManages.DealerSearchBottomSheetManager;
import com.brivebex.vzt.library.mapManages.HomeBottomSheetManager;
import com.brivebex.vzt.library.mapManages.InputTipTask;
import com.brivebex.vzt.library.mapManages.LoadingManager;
import com.brivebex.vzt.library.mapManages.LocateManage;
import com.brivebex.vzt.library.mapManages.LoginSuccessManager;
import com.brivebex.vzt.library.mapManages.MapManager;
import com.brivebex.vzt.library.mapManages.MarkPointManager;
import com.brivebex.vzt.library.mapManages.RoutePlanManager;
import com.brivebex.vzt.library.mapManages.SearchManage;
import com.brivebex.vzt.library.mapManages.SearchPoiBottomSheetManager;
import com.brivebex.vzt.library.order.OrderCheckDialog;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintManager;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.brivebex.vzt.library.ui.act.CarChooseListActivity;
import com.brivebex.vzt.library.ui.act.DebugPreferencesActivity;
import com.brivebex.vzt.library.ui.act.DepartureTimeActivity;
import com.brivebex.vzt.library.ui.act.DrivingDataActivity;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.act.GeofenceListActivity;
import com.brivebex.vzt.library.ui.act.GuidePageActivity;
import com.brivebex.vzt.library.ui.act.LoginActivity;
import com.brivebex.vzt.library.ui.act.MainNetToggleActivity;
import com.brivebex.vzt.library.ui.act.MainSettingsActivity;
import com.brivebex.vzt.library.ui.act.OverSpeedActivity;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.act.SwithCarActivity;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.ui.event.EventBusChargGoneBean;
import com.brivebex.vzt.library.ui.event.EventBusChargeClick;
import com.brivebex.vzt.library.ui.event.EventBusFailBean;
import com.brivebex.vzt.library.ui.event.EventBusGeo;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.ui.event.EventBusUpdataAddress;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.ui.event.EventBusUpdataCharge;
import com.brivebex.vzt.library.ui.event.EventChargeMarkToTop;
import com.brivebex.vzt.library.ui.fra.GenericUIElementsFragment;
import com.brivebex.vzt.library.ui.fra.HelpFragment;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.ui.widget.VztButtomDialogView;
import com.brivebex.vzt.library.ui.widget.VztConfirmDialog;
import com.brivebex.vzt.library.ui.widget.VztLongShowClimationDialog;
import com.brivebex.vzt.library.ui.widget.VztRemoteDialog;
import com.brivebex.vzt.library.userManages.AndroidCalendarAccessManager;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.userManages.GuidepageManager;
import com.brivebex.vzt.library.userManages.PullToRefreshManager;
import com.brivebex.vzt.library.userManages.RemoteClimatControlManager;
import com.brivebex.vzt.library.userManages.RemoteClimatLongManager;
import com.brivebex.vzt.library.userManages.RemoteDoorControlManager;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.APKVersionCodeUtils;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidBug54971Workaround;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CarTypeUtil;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.util.Information;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.common.NetworkCheckState;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.brivebex.vzt.library.version.LegalDisclaimerUpdateDialog;
import com.brivebex.vzt.library.version.VersionCallbackImpl;
import com.brivebex.vzt.library.version.VersionManager;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListResponse;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListResponseData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is itself the listener for permission results, location fixes, remote-dialog
 * buttons, long presses, camera moves and geocode results, so these callbacks all arrive here and
 * share the fields below.
 */
public class HomeMainActivity extends SimpleTitleActivity  implements EasyPermissions.PermissionCallbacks, AMapLocationListener, VztRemoteDialog.OnRemoteClickListener, View.OnLongClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * These bottom-sheet managers are singletons assigned in initView; getManager returns one of
     * them for the current bottom-sheet state, and setCurrentLocationVisibility fans out to most
     * of them.
     */
    public CalendarBottomSheetManager mCalendarBottomSheetManager;
    public CollectionPoiBottomSheetManager mCollectionPoiBottomSheetManager;
    public ChargPoiSearchBottomSheetManager mChargPoiSearchBottomSheetManager;
    /**
     * The sliding panel view itself; its top edge is the reference for placing the overlay button
     * group, and its background alpha switches between 230 and 255 as the panel opens.
     */
    public LinearLayout bottomSheet;

    public SearchPoiBottomSheetManager mSearchPoiBottomSheetManager;
    public ClickCarManager mClickCarManager;
    public SearchManage mSearchManage;
    public HomeBottomSheetManager mHomeBottomSheetManager;
    public RoutePlanManager mRoutePlanManager;
    public LocateManage mLocateManage;
    public MapView mMapView;
    /**
     * Group of floating map buttons (location, schedule) that is pinned just above the panel top
     * and hidden while the panel is expanded.
     */
    private LinearLayout mLineMapOverGroup;
    public ImageButton mIBtnMainMapLocation;
    private ImageButton mIBtnMainMapSchedule;
    /**
     * Sliding panel container; initViews sets its anchor point to 0.5, so the ANCHORED state is
     * the panel at half height.
     */
    public SlidingUpPanelLayout mLayout;
    public LinearLayout mBottom_sheet_head;
    public LinearLayout mBottom_sheet_content;
    private ScrollView mBottomSc;
    public MapManager mapManager;
    public boolean isRoutePlan;
    public PullToRefreshManager pullToRefreshManager;
    public VztPullToRefreshContainerView swipeRefreshLayout;
    public VztPullToRefreshBackgroundView VztPullToRefreshBackgroundView;
    public NestedScrollView navigationMenuScrollView;

    public TextView mTvRoadHaul;

    public ImageView mIvLockStatus;
    public ImageView mIvCarBase;
    public ImageView mIvCarEngineHood;
    LinearLayout mLayoutVehicleInfo;
    LinearLayout mLayoutLoginData;
    public AMap aMap;

    public ImageView mIvDoorFrontLeft;
    public ImageView mIvDoorRearRight;
    public ImageView mIvDoorFrontRight;

    public ImageView mIvDoorRealFlap;
    public ImageView mIvParkLightLeft;
    public ImageView mIvParkLightRight;
    public ImageView mIvPlugConnection;
    public ImageView mIvChargingStatus;
    public ImageView mIvDoorRearLeft;
    public ImageView mIvWindowRearLeft;
    public ImageView mIvWindowFrontLeft;
    public ImageView mIvWindowRearRight;
    public ImageView mIvWindowSunRoof;
    public ImageView mIvWindowFrontRight;
    public CarStatusManager carStatusManager;
    RemoteDoorControlManager mRemoteDoorControlManager;
    RemoteClimatControlManager mRemoteClimatControlManager;
    public ProgressBar mProgressLoginUnLocked;
    public RelativeLayout mBtnLoginUnLocked;
    public TextView mTvGoOff;
    public ScreenDisplayBean bean;
    LinearLayout main_left_drawer_layout;
    public VztMaskPierceView mMashMain;
    public LinearLayout mLayoutMenu;

    /**
     * Status bar height in pixels, read once in initView; setMapZoom adds it to the top padding
     * when framing a route.
     */
    public int statusHight = 0;
    /**
     * Navigation bar height in pixels; it is re-read on every panel slide because DisplayUtils may
     * report a different value once the bar shows or hides.
     */
    public int bottomkeyHight = 0;

    /**
     * Static handle to the running instance, set in initView; it is used as the Context for marker
     * icons and for the FilterActivity intent.
     */
    public static HomeMainActivity mainActivity;
    public LoadingManager mLoadingManager;
    public String mAirDegree = "";
    public TextView mTvVersionName;
    private TextView mtvAddress, mtvHeadline;
    private ImageView mivDragPanelGrip;
    private VZTFingerprintManager fingerprintManager;
    SQLiteDatabaseManager sqLiteDatabaseManager;
    public RelativeLayout rela_consumption_progress;
    /**
     * Selects what onRegeocodeSearched does with a result: 0 posts the address once as
     * EventBusUpdataAddress, 1 sets the calendar sheet's current area, and -1 (the default)
     * ignores it.
     */
    public int type = -1;
    public ImageView mIvCloseCar;
    public ImageView mIvCloseClimation;
    public ImageView mIvCloseRefresh;
    /**
     * Set when a charging marker is clicked through EventBusChargeClick; the next
     * onCameraChangeFinish reads it to hide the search-this-area button and then clears it.
     */
    public boolean searchChargeClicked = false;
    LinearLayout mLayoutUnLoginTop;
    LinearLayout mLayoutLoginTop;
    public RelativeLayout mBtnLoginHorn;
    public ImageView mIvLoginHorn;
    public ProgressBar mProgressLoginHorn;
    public ImageView mIvHornSuccess;
    public RelativeLayout mBtnLoginFlash;
    public ImageView mIvLoginFlash;
    public ProgressBar mProgressLoginFlash;
    public ImageView mIvFlashSuccess;
    public RelativeLayout mBtnLoginLocked;
    public ImageView mIvLoginLocked;
    public ProgressBar mProgressLoginLocked;
    public ImageView mIvLockedSuccess;
    public ImageView mIvLoginUnLocked;
    public ImageView mIvUnLockedSuccess;
    public TextView mTvSpeedAlert;
    public TextView mTvGeoFences;
    public TextView mTvVwDealer;
    public LinearLayout mLayoutSettingHelp;
    public LinearLayout mLayoutSettingTos;
    public LinearLayout mLayoutSettingprivacy1;
    public LinearLayout mLayoutSettingprivacy2;
    public LinearLayout mLayoutSettingCopyRight;
    public LinearLayout mLayoutSettingLiences;
    public LinearLayout mLayoutSettingDeveloper;
    public LinearLayout mLayoutSettingLogs;
    public LinearLayout mLayoutSettingUiElements;
    public LinearLayout mLayoutRefresh;
    public LinearLayout mLayoutCar, mLayoutClimation;
    private ImageView pullToRefreshIndicator;
    Calendarmanager mCalendarmanager;
    /**
     * When true, onCameraChangeFinish hides the charging controls even while the charging sheet is
     * showing.
     */
    public boolean searchTigClicked = false;
    public VztMenuItemActionView mLayoutAir;
    public VztMenuItemActionView mLayoutDefroster;
    public VztMenuItemActionView mLayoutCharging;
    /**
     * Last successful location fix; it is cleared when permission or location service is off, so
     * code that reads it for routes needs a fix to have arrived first.
     */
    public AMapLocation mAMapLocation;
    public TextView mTvDrivingData;
    private OrderCheckDialog mOrderCheckDialog;
    /**
     * Vehicle position from the app's cached vehicle data; getCarDistance and addCarMarkToMap read
     * it, and it is static so it outlives this instance.
     */
    public static NIVehicleLocation mVehicleLocation;
    public static String mCardistance;
    /**
     * True while the title bar is in its default (collapsed-panel) look; the back icon then opens
     * the drawer, and when false it collapses the panel instead.
     */
    boolean isLocationGone = true;
    public static final String MY_LOCATION = "my_location";
    /**
     * Car marker, tagged with the object "car" so setMapZoom can leave it out of the bounds it
     * fits.
     */
    public Marker mCarMarker;
    public Marker mPoiCollectionMarker;
    View tvPublicCharging;
    public LoginSuccessManager mLoginSuccessManager;
    public DealerSearchBottomSheetManager mDealerSearchBottomSheetManager;
    public DealerClickCarManager mDealerClickCarManager;
    public GuidepageManager guidepageManager;
    boolean isShowLegalDisclaimer = false;
    /**
     * Intent extra key; when the extra is true, setContentView does not open the login screen.
     */
    private static String AUTO_LOGIN = "autoLogin";
    public MarkPointManager markPointManager;
    private RemoteClimatLongManager remoteClimatLongManager;
    public DealerManager mDealerManager;
    ScheduleDialogFragment dialogFragment;
    /**
     * Created on the thread that constructs the activity, so handleMessage runs on that thread;
     * the calendar worker thread in resume sends its finished appointment list here, and it is
     * reposted as a ShowScheduleEvent with no fragment.
     */
    Handler calendarHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EventBus.getDefault().post(new Main.ShowScheduleEvent(null, (List<AppointmentGeoModel>) msg.obj));
        }
    };
    /**
     * Fragment currently shown in the overlay container; addFragment and addOrShowFragment hide it
     * before showing another.
     */
    Fragment currentFragment;
    /**
     * Last Y of the overlay button group; a panel state change compares the new Y with it to
     * decide how far to scroll the map.
     */
    float preTop = 0;
    /**
     * Set when cached vehicle data was restored in InitLeftMenu; the next location callback
     * finishes the logged-in map setup and clears it.
     */
    boolean isAutoLogin = false;
    public RelativeLayout layoutGuideMain;
    /**
     * False only while the panel is expanded; resume checks it before it shows the car icon or
     * login text in the title bar.
     */
    boolean isShowCarForLogin = true;

    /**
     * Opens the main screen with overridePendingTransition(0, 0), so it appears without an enter
     * or exit animation.
     */
    public static void startMainActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, HomeMainActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    /**
     * Applies the expanded-panel title look: opaque panel, back arrow, right-side controls hidden,
     * overlay buttons invisible. The title is bottomSheetExpandTitle when it is set, otherwise the
     * current-location string.
     */
    public void  updataExpandTitleState(){
        setBackGround(bottomSheet, Alpha_255);
        setTitle(R.string.vzt_str_current_location);
        if (!TextUtils.isEmpty(bottomSheetExpandTitle)){
            setTitle(bottomSheetExpandTitle);
        }
        isLocationGone = false;
        setRightTvGone();
        setRightIvGone();
        mIvBack.setImageResource(R.mipmap.icn_left_arrow);
        mLineMapOverGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the default title look: translucent panel and drawer icon. The right side shows the
     * car icon when logged in and the login text when not.
     */
    public void updataDeafaultTitleState(){
        setBackGround(bottomSheet, Alpha_230);
        isLocationGone = true;
        if (AppUserManager.getInstance().isLogin()){
            setRightTvGone();
            setRightIvVisibility();
        }else{
            setRightTvVisibility();
            setRightIvGone();
        }
        mIvBack.setImageResource(R.drawable.ic_dehaze_white_24dp);
        mLineMapOverGroup.setVisibility(View.VISIBLE);
    }

    /**
     * mutate() gives this view its own drawable state, so the alpha change does not spread to
     * other views that share the same background drawable.
     */
    private void setBackGround(View view, int alpha) {
        view.getBackground().mutate().setAlpha(alpha);
    }


    /**
     * @param status 1: expanded, 2: anchored, 3: collapsed
     */
    private void setMapZoom(int status) {
        // The manager that owns the panel decides how to frame the camera; if no manager matches
        // the current state, for example the empty default state, the camera is left alone.
        BaseManager manager = getManager(AppUserManager.getInstance().getBottomSheetStade());
        if (manager == null) {
            return;
        }
        if (!manager.isRoutePlan()) {
            // Markers tagged "car" are removed from the list of on-screen markers so the vehicle
            // does not widen the bounds being fitted.
            List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
            for (int i = 0; i < mapScreenMarkers.size(); i++) {
                if ("car".equals(mapScreenMarkers.get(i).getObject())) {
                    mapScreenMarkers.remove(i);
                }
            }
            // With two or more markers left, the camera fits them all with 300 px padding. With
            // zero or one, it centres on the manager's current position, if it has one, at zoom 15.
            if (mapScreenMarkers.size() > 1) {
                LatLngBounds.Builder b = LatLngBounds.builder();
                for (Marker mapScreenMarker : mapScreenMarkers) {
                    b.include(new LatLng(mapScreenMarker.getPosition().latitude, mapScreenMarker.getPosition().longitude));
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 300));
            }else if (manager.getCurrLatLng() != null){
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(manager.getCurrLatLng(), 15));
            }
        } else {
            switch (status) {
                case 2:
                    if (manager.isRoutePlan()) {
                        // Anchored: the bottom padding is half the layout height minus the
                        // navigation bar. For a 1800 px layout and a 120 px bar that gives 780,
                        // and 760 is passed after the minus 20.
                        int bottomHeight = mLayout.getMeasuredHeight() / 2 - bottomkeyHight;
                        // The top padding stacks the status bar, the title bar and the search
                        // input height, and 50 px is added when it is passed on.
                        int topHeight = statusHight + layoutParams.height + mSearchManage.mEt_searchTextInput.getHeight();
                        mRoutePlanManager.zoomToSpan(50, 50, topHeight + 50, bottomHeight - 20);
                    }
                    break;
                case 3:
                    if (manager.isRoutePlan()) {
                        // Collapsed: only the panel's peek height plus the navigation bar covers
                        // the map, so that sum is the bottom padding.
                        int bottomHeight = mLayout.getPanelHeight() + bottomkeyHight;
                        int topHeight = statusHight + layoutParams.height + mSearchManage.mEt_searchTextInput.getHeight();
                        mRoutePlanManager.zoomToSpan(50, 50, topHeight + 50, bottomHeight - 20);
                    }
                    break;
            }
        }
    }

    /**
     * Maps each bottom-sheet state constant to its manager. States not listed, such as
     * DEFAULT_EMPTY_BOTTOM_SHEET_STADE, return null, and callers check for that.
     */
    public BaseManager getManager(int bottomSheetStade) {
        if (bottomSheetStade == AppUserManager.LOGIN_SUCCESS_BOTTOM_SHEET_STADE) {
            return mLoginSuccessManager;
        } else if (bottomSheetStade == AppUserManager.DEFAULT_UNLOGIN_BOTTOM_SHEET_STADE) {
            return mLocateManage;
        } else if (bottomSheetStade == AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE) {
            return mSearchPoiBottomSheetManager;
        } else if (bottomSheetStade == AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE) {
            return mDealerSearchBottomSheetManager;
        } else if (bottomSheetStade == AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE) {
            return mCollectionPoiBottomSheetManager;
        } else if (bottomSheetStade == AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE) {
            return markPointManager;
        } else if (bottomSheetStade == AppUserManager.HOME_BOTTOM_SHEET_STADE) {
            return mHomeBottomSheetManager;
        } else if (bottomSheetStade == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {
            return mCalendarBottomSheetManager;
        } else if (bottomSheetStade == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {
            return mDealerClickCarManager;
        } else if (bottomSheetStade == AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE) {
            return mClickCarManager;
        } else if (bottomSheetStade == AppUserManager.CALENDAR_MANAGER_SHEET_STADE) {
            return mCalendarmanager;
        } else if (bottomSheetStade == AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE) {
            return mChargPoiSearchBottomSheetManager;
        }
        return null;
    }


    @Override
    public int setContentView() {
        int position = getIntent().getIntExtra(LoginActivity.BUNDLE_IMGRES_POSITION, 1);
        String userName = getIntent().getStringExtra(LoginActivity.BUNDLE_USERNAME);
        Boolean isAutoLogin = getIntent().getBooleanExtra(AUTO_LOGIN, false);
        if (!isAutoLogin) {
            LoginActivity.startLoginActivity(this, position, 0, userName);
        }
        // adjustResize shrinks the window when the keyboard opens, so the search field and panel
        // stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.vzt_activity_main;
    }

    /**
     * Gap in pixels kept between the overlay button group and the top of the panel.
     */
    private int offetsMaginBottom;

    @Override
    protected void initView() {
        super.initView();
        mainActivity = this;
        offetsMaginBottom = getResources().getDimensionPixelOffset(R.dimen.y30);
        mIvBack.setImageResource(R.drawable.ic_dehaze_white_24dp);
        statusHight = DisplayUtils.getStatusHeight(this);
        bottomkeyHight = DisplayUtils.getBottomStatusHeight(this);
        LogUtils.eInfo("Activity", "Main  开启指纹");
        mMapView = findViewById(R.id.map);
        // The map instance is taken from the view only once; later code uses the same aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        aMap.setOnCameraChangeListener(this);
        aMap.setMapLanguage("zh_cn");
        setMapDataLanguage();
        setMapUi(aMap);
        EventBus.getDefault().register(this);
        pullToRefreshManager = PullToRefreshManager.getInstance();
        pullToRefreshManager.init(this);
        // The singleton manager may still be registered from an earlier instance; EventBus rejects
        // a second registration of the same subscriber, so the check avoids that.
        if (!EventBus.getDefault().isRegistered(pullToRefreshManager)) {
            EventBus.getDefault().register(pullToRefreshManager);
        }
        mDealresServiceRestApi = RetrofitManager.getInstance().createServiceFrom(DealresServiceRestApi.class);
        setRightTitle(getResources().getString(R.string.vzt_str_login));
        int[] screendisplay = DisplayUtils.getHasVirtualKey(this);
        // Screen width and height in pixels; InitLeftMenu sizes the drawer from them.
        bean = new ScreenDisplayBean(screendisplay[0], screendisplay[1]);
        dialogFragment = new ScheduleDialogFragment();
        // Title bar layout parameters; its height is the threshold for the expanded look and part
        // of the route padding in setMapZoom.
        layoutParams = (RelativeLayout.LayoutParams) mSimpleRela.getLayoutParams();
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_na);
        // The drawer listener drives the guide pages. Opening it while logged in shows the refresh
        // guide first, then the climate guide. Closing it scrolls the menu back to the top and,
        // once the refresh guide was seen, shows the car guide if it has not been shown and dealer
        // mode is off.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (AppUserManager.getInstance().isLogin()) {
                    if (!guidepageManager.getChildRefresh()) {
                        guidepageManager.setRefreshGuild();
                    } else if (!guidepageManager.getChildClimation()) {
                        guidepageManager.setClimationGuild();
                    }
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                navigationMenuScrollView.scrollTo(0, 0);
                if (guidepageManager.getChildRefresh() && AppUserManager.getInstance().isLogin() && !guidepageManager.getChildCar()) {
                    if (!AppUserManager.getInstance().getIsDealer())
                        guidepageManager.setCarGuild();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mLoadingManager = LoadingManager.getInstance();
        mLocateManage = LocateManage.getInstance();
        mSearchManage = SearchManage.getInstance();
        mClickCarManager = ClickCarManager.getInstance();
        mapManager = MapManager.getInstance();
        // Dealer mode is reset each time the activity is built; the dealer menu item turns it on
        // again.
        AppUserManager.getInstance().setIsDealer(false);
        mSearchManage.initSearch(this);
        mDealerManager = DealerManager.getInstance();
        guidepageManager = GuidepageManager.getInstance();
        mCollectionPoiBottomSheetManager = CollectionPoiBottomSheetManager.getInstance();
        mCalendarBottomSheetManager = CalendarBottomSheetManager.getInstance();
        mLoginSuccessManager = LoginSuccessManager.getInstance();
        mDealerClickCarManager = DealerClickCarManager.getInstance();
        markPointManager = MarkPointManager.getInstance();
        mCalendarmanager = Calendarmanager.getInstance();
        // markPointManager needs both the map and its view, so it is initialised only after aMap
        // is set.
        markPointManager.init(aMap, this, mMapView);
        mapManager.init(this);
        // Clears the saved search city; onRegeocodeSearched fills it again when the app language
        // is zh-CN.
        SharedPreferencesHelper.getInstance().put("save_search_Ctiy", "");
        mSearchPoiBottomSheetManager = SearchPoiBottomSheetManager.getInstance();
        mChargPoiSearchBottomSheetManager = ChargPoiSearchBottomSheetManager.getInstance();
        mDealerSearchBottomSheetManager = DealerSearchBottomSheetManager.getInstance();
        mHomeBottomSheetManager = HomeBottomSheetManager.getInstance();
        bottomSheet = findViewById(R.id.bottom_sheet);

        mLineMapOverGroup = findViewById(R.id.line_map_over_group);
        // Measuring with unspecified specs gives the group a measured height before layout, which
        // the placement formula in the slide listener and in handler needs.
        mLineMapOverGroup.measure(0,0);
        mIBtnMainMapSchedule = findViewById(R.id.ibtn_main_map_schedule);
        mIBtnMainMapLocation = (ImageButton) findViewById(R.id.ibtn_main_map_location);
        mLayout = findViewById(R.id.sliding_layout);
        mBottomSc = (ScrollView) findViewById(R.id.bottom_sc);
        // Lets the panel tell a drag of its own from a scroll of the inner ScrollView.
        mLayout.setScrollableView(mBottomSc);

        findViewById(R.id.charging_station_result_filter).setOnClickListener(this);
        findViewById(R.id.charging_station_result_scan).setOnClickListener(this);
        findViewById(R.id.charge_search_area_ll).setOnClickListener(this);
        mIBtnMainMapSchedule.setOnClickListener(this);
        mIBtnMainMapLocation.setOnClickListener(this);
        initViews();
        mMapView.onCreate(savedInstanceState);
        // Permission check runs after the MapView is created, because setting up the location
        // style touches the map.
        chackPermission();
        mRoutePlanManager = RoutePlanManager.getInstance();
        mRoutePlanManager.init(this, aMap);
        remoteClimatLongManager = RemoteClimatLongManager.getInstance();
        remoteClimatLongManager.init(this);
        MyApplication.setMapType(aMap);
        MyApplication.getInstance().setScalePerPixel(aMap.getScalePerPixel());
        guidepageManager.init(this);
        // With no location service or no permission, the map falls back to the world view and the
        // empty panel state before any fix can arrive.
        setNoLocationPermission();
        // On a logged-in start, the order check dialog is offered at once.
        if (AppUserManager.getInstance().isLogin()) {
            initChargingStatus();
            LogUtils.eInfo("HomeMainActivity", " isLogin true ");
        }else{
            LogUtils.eInfo("HomeMainActivity", "isLogin flase ");
        }
    }

    /**
     * Sets the language of AMap search and geocode services from MyApplication.isLunarSetting():
     * true selects "zh-CN", false selects "en". It is called again in onStart and resume so a
     * changed setting takes effect.
     */
    private void setMapDataLanguage() {
        boolean isENLanguage = MyApplication.getInstance().isLunarSetting();
        LogUtils.eInfo("test","isENLanguage=="+isENLanguage);
        if (isENLanguage){
            ServiceSettings.getInstance().setLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
        }

    }


    /**
     * The fingerprint manager is created lazily and reused; the usage dialog is requested only
     * when the device reports fingerprint support.
     */
    public void initFirstFingerprint() {
        if (fingerprintManager == null) {
            fingerprintManager = new VZTFingerprintManager(this);
        }
        //如果满足指纹解锁
        if (fingerprintManager.isFingerprintSupported()) {
            fingerprintManager.requestFingerprintUsageDialog();
        }
    }
    /**
     * Shows the order check dialog in its login mode; it is called when the activity starts logged
     * in.
     */
    public void initChargingStatus() {
        getOrderCheckDialog().showOnLogin();
    }
    /**
     * Creates the dialog once with its title and description texts and returns the same instance
     * afterwards, so showOnLogin and showByCheck act on one dialog.
     */
    public OrderCheckDialog getOrderCheckDialog() {
        if (mOrderCheckDialog == null) {
            mOrderCheckDialog = new OrderCheckDialog(this)
                    .setText(true, getResources().getString(R.string.pc_popup_title_abnormalstop))
                    .setText(false, getResources().getString(R.string.pc_popup_desc_abnormalstop));
        }
        return mOrderCheckDialog;
    }
    /**
     * Finds the panel views, sets up panel behaviour, posts the first overlay placement and builds
     * the drawer menu. It needs mLayout and bottomSheet, which initView assigns first.
     */
    private void initViews() {
        main_left_drawer_layout = (LinearLayout) findViewById(R.id.main_left_drawer_layout);
        AndroidBug54971Workaround.assistActivity(main_left_drawer_layout);
        mtvAddress = (TextView) findViewById(R.id.tvAddress);
        boolean networkAvailable = NetworkCheckState.isNetworkAvailable(HomeMainActivity.this);
        // Offline at start, the address label shows the no-address text instead of staying empty.
        if (!networkAvailable) {
            mtvAddress.setText(CommonUtil.getResourcesString(HomeMainActivity.this, R.string.vzt_TM_Label_NoAdress));
        }
        mtvHeadline = findViewById(R.id.tvHeadline);
        mTvVersionName = findViewById(R.id.tv_version_name);
        String verName = APKVersionCodeUtils.getVerName(this);
        // A debug build suffix is stripped so the drawer shows the plain version name.
        if (verName.contains("_DEBUG")) {
            verName = verName.replace("_DEBUG", "");
        }
        mTvVersionName.setText(verName);
        mivDragPanelGrip = findViewById(R.id.ivDragPanelGrip);
        mBottom_sheet_head = findViewById(R.id.bottom_sheet_head_ll);
        mBottom_sheet_content = findViewById(R.id.bottom_sheet_content_ll);
        mLayout.setAnchorPoint(0.5F);
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        setBackGround(bottomSheet, Alpha_230);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                bottomkeyHight = DisplayUtils.getBottomStatusHeight(HomeMainActivity.this);
                // In the lower half of the travel the button group follows the panel: y = panelTop
                // − groupHeight − margin. For a top of 1500, a height of 200 and a margin of 30
                // the group sits at 1270.
                if (slideOffset <= 0.5) {
                    mLineMapOverGroup.setY(bottomSheet.getTop() - mLineMapOverGroup.getMeasuredHeight()-offetsMaginBottom);
                }
                // Every position short of fully expanded reports status 4 and reframes as if
                // anchored; the fully expanded case is left to onPanelStateChanged.
                if (slideOffset != 1.0f) {
                    EventBus.getDefault().post(new EventBusBehaviorStatus(4));
                    setMapZoom(2);
                    LogUtils.eInfo("HomeMainActivity", "bottomSheet.getTop() : " + bottomSheet.getTop() + "   layoutParams.height : " + layoutParams.height);
                    // Once the panel top rises above the bottom of the title bar, the screen takes
                    // the expanded look; below it, it goes back to the default title, the
                    // right-side controls and the overlay buttons.
                    if (bottomSheet.getTop() < layoutParams.height) {
                        setBackGround(bottomSheet, Alpha_255);
                        isLocationGone = false;
                        setRightTvGone();
                        mIvBack.setImageResource(R.mipmap.icn_left_arrow);
                        mLineMapOverGroup.setVisibility(View.GONE);
                        setCurrentLocationVisibility(false);
                    } else {
                        setBackGround(bottomSheet, Alpha_230);
                        setTitle(AddressUtils.getMainTitle(HomeMainActivity.this));
                        isLocationGone = true;
                        if (AppUserManager.getInstance().isLogin()) {
                            setRightTvGone();
                            setRightIvVisibility();
                        } else {
                            setRightTvVisibility();
                            setRightIvGone();
                        }
                        mIvBack.setImageResource(R.drawable.ic_dehaze_white_24dp);
                        mLineMapOverGroup.setVisibility(View.VISIBLE);
                        setCurrentLocationVisibility(true);
                    }
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The owning manager's route flag is read first, because the camera nudges below
                // are skipped while a route is shown.
                BaseManager manager = getManager(AppUserManager.getInstance().getBottomSheetStade());
                boolean routePlan = false;
                if (manager != null){
                    routePlan = manager.isRoutePlan();
                }
                // top stays 0 except in COLLAPSED; setPanelState ignores its top argument and
                // reads the group's Y itself.
                float top = 0;
                switch (newState) {
                    case COLLAPSED:
                        isShowCarForLogin = true;
                        MyApplication.getInstance().setCurrBottomSheetStatus(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        EventBus.getDefault().post(new EventBusBehaviorStatus(3));
                        setMapZoom(3);
                        setBackGround(bottomSheet, Alpha_230);
                        top = mLineMapOverGroup.getY();
                        mLineMapOverGroup.setVisibility(View.VISIBLE);
                        mIvBack.setImageResource(R.drawable.ic_dehaze_white_24dp);
                        // When the group now sits higher than before (preTop > top), the map
                        // scrolls by half the difference so the content keeps its place in the
                        // visible area; with preTop 1300 and top 900 it scrolls by 200. It is
                        // skipped while routing or without location.
                        if (preTop - top > 0&&!routePlan && AndroidUtils.isHasLocation(HomeMainActivity.this) && AndroidUtils.isHasLocationPermission(HomeMainActivity.this)) {
                            aMap.animateCamera(CameraUpdateFactory.scrollBy(0.f, (preTop - top) / 2));
                        }
                        preTop = top;
                        // The map logo is lifted by the header height so the collapsed panel does
                        // not cover it.
                        aMap.getUiSettings().setLogoBottomMargin(mBottom_sheet_head.getLayoutParams().height);
                        LogUtils.eInfo("bottom", mBottom_sheet_head.getLayoutParams().height+"=="+mLayout.getPanelHeight()+"=="+mLayout.getCurrentParallaxOffset() + "==" + mLayout.getShadowHeight());
                        findViewById(R.id.search_title_ll).setVisibility(View.GONE);
                        ((ScrollView) findViewById(R.id.bottom_sc)).fullScroll(ScrollView.FOCUS_UP);
                        break;
                    case DRAGGING:
                        MyApplication.getInstance().setCurrBottomSheetStatus(SlidingUpPanelLayout.PanelState.DRAGGING);
                        EventBus.getDefault().post(new EventBusBehaviorStatus(4));
                        break;
                    case EXPANDED:
                        MyApplication.getInstance().setCurrBottomSheetStatus(SlidingUpPanelLayout.PanelState.EXPANDED);
                        setBackGround(bottomSheet, Alpha_255);
                        isShowCarForLogin = false;
                        isLocationGone = false;
                        setRightIvGone();
                        mIvBack.setImageResource(R.mipmap.icn_left_arrow);
                        mLineMapOverGroup.setVisibility(View.GONE);
                        setCurrentLocationVisibility(false);
                        if (!TextUtils.isEmpty(bottomSheetExpandTitle)) {
                            setTitle(bottomSheetExpandTitle);
                        }
                        setMapZoom(1);
                        EventBus.getDefault().post(new EventBusBehaviorStatus(1));
                        // Expanding and anchoring both reuse setPanelState for the same
                        // half-difference camera nudge.
                        setPanelState(routePlan,top);
                        break;
                    case ANCHORED:
                        isShowCarForLogin = true;
                        MyApplication.getInstance().setCurrBottomSheetStatus(SlidingUpPanelLayout.PanelState.ANCHORED);
                        setBackGround(bottomSheet, Alpha_230);
                        EventBus.getDefault().post(new EventBusBehaviorStatus(2));
                        setMapZoom(2);
                        setPanelState(routePlan,top);
                        // When anchored, the logo is lifted to roughly half the panel height, less
                        // 80 px.
                        aMap.getUiSettings().setLogoBottomMargin( bottomSheet.getMeasuredHeight() / 2-80);
                        LogUtils.eInfo("bottom", bottomSheet.getMeasuredHeight()/2 + "=="+mLayout.getPanelHeight()+"=="+mLayout.getCurrentParallaxOffset() + "==" + mLayout.getShadowHeight());
                        findViewById(R.id.search_title_ll).setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }
        });
        // The first placement of the button group is posted to the main looper instead of running
        // inline, so it runs after the current setup work.
        handler.sendEmptyMessage(0);
        // Registers the click listener on the settings entry; the returned view is not needed.
        getView(R.id.tv_settings);
        InitLeftMenu();
    }


    /**
     * Decides whether the charging scan button and the public charging menu entry show. The
     * vehicle category is parsed as an integer, and isElc is true for VB_VELECTRIC or
     * BEV_VELECTRIC. A missing account or a non-numeric category is caught and leaves isElc as it
     * was.
     */
    private void initChargingSetting(){
        boolean visible = true;
        try {
            String category = AppUserManager.getInstance().getCurrAccount().getVehicleDetails().getVehicleCategory();
            int i = Integer.parseInt(category);
            isElc = i==VB_VELECTRIC||i==BEV_VELECTRIC;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both controls need isP2Package() and an electric vehicle, and the scan button also needs
        // a login.
        visible = MyApplication.getApp().isP2Package()&&isElc;
        findViewById(R.id.charging_station_result_scan).setVisibility(visible&& AppUserManager.getInstance().isLogin()?View.VISIBLE:View.GONE);
        tvPublicCharging.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Background alpha levels on the 0–255 scale: 230 for the translucent default panel, 255 for
     * the opaque expanded one.
     */
    private int Alpha_230 = 230;
    private int Alpha_255 = 255;
    private int offset = 0;

    /**
     * Scrolls the map by half of how far the button group moved up since the last state change,
     * unless a route is shown or location is unavailable, and then stores the new Y as the
     * baseline.
     */
    public void setPanelState(boolean routePlan,float top){
        float y = mLineMapOverGroup.getY();
        if (preTop - y > 0&&!routePlan && AndroidUtils.isHasLocation(HomeMainActivity.this) && AndroidUtils.isHasLocationPermission(HomeMainActivity.this)) {
            aMap.animateCamera(CameraUpdateFactory.scrollBy(0.f, (preTop - y) / 2));
        }
        preTop = y;
    }


    /**
     * Sizes the drawer to two thirds of the screen width and the full height, wires every menu
     * entry to onClick, and restores the cached vehicle state when the app already holds it.
     */
    public void InitLeftMenu() {
        ViewGroup.LayoutParams para;
        para = main_left_drawer_layout.getLayoutParams();
        // The division runs first in integer arithmetic: a width of 1080 gives 1080 / 3 * 2 = 720,
        // and a width of 1000 gives 333 * 2 = 666.
        para.width = bean.getWidth() / 3 * 2;
        para.height = bean.getHeight();
        main_left_drawer_layout.setLayoutParams(para);
        swipeRefreshLayout = (VztPullToRefreshContainerView) findViewById(R.id.swipeRefreshLayout);
        VztPullToRefreshBackgroundView = (VztPullToRefreshBackgroundView) findViewById(R.id.pullToRefreshBackgroundView);
        navigationMenuScrollView = (NestedScrollView) findViewById(R.id.navigationMenuScrollView);
        swipeRefreshLayout.setUpView(navigationMenuScrollView, VztPullToRefreshBackgroundView);
        // The pull-to-refresh container also receives EventBus events; it is registered once and
        // unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(swipeRefreshLayout)) {
            EventBus.getDefault().register(swipeRefreshLayout);
        }
        mLayoutUnLoginTop = (LinearLayout) findViewById(R.id.layout_unlogin_top);
        mLayoutLoginTop = (LinearLayout) findViewById(R.id.layout_login_top);
        mLayoutVehicleInfo = (LinearLayout) findViewById(R.id.layout_Vehicle_Info);
        mIvCarBase = (ImageView) findViewById(R.id.iv_car_base);
        mBtnLoginHorn = (RelativeLayout) findViewById(R.id.btn_login_horn);
        mIvLoginHorn = (ImageView) findViewById(R.id.iv_login_horn);
        mProgressLoginHorn = (ProgressBar) findViewById(R.id.progress_login_horn);
        mIvHornSuccess = (ImageView) findViewById(R.id.Iv_login_horn_success);

        mLayoutLoginData = (LinearLayout) findViewById(R.id.layout_login_data);
        mBtnLoginHorn.setOnClickListener(this);
        // Each command button starts with its icon shown and its progress spinner hidden; the
        // remote door manager swaps them while a command runs.
        mIvLoginHorn.setVisibility(View.VISIBLE);
        mProgressLoginHorn.setVisibility(View.GONE);

        mBtnLoginFlash = (RelativeLayout) findViewById(R.id.btn_login_flash);
        mIvLoginFlash = (ImageView) findViewById(R.id.iv_login_flash);
        mProgressLoginFlash = (ProgressBar) findViewById(R.id.progress_login_flash);
        mIvFlashSuccess = (ImageView) findViewById(R.id.Iv_login_flash_success);
        mBtnLoginFlash.setOnClickListener(this);
        mIvLoginFlash.setVisibility(View.VISIBLE);
        mProgressLoginFlash.setVisibility(View.GONE);

        mBtnLoginLocked = (RelativeLayout) findViewById(R.id.btn_login_locked);
        mIvLoginLocked = (ImageView) findViewById(R.id.iv_login_locked);
        mProgressLoginLocked = (ProgressBar) findViewById(R.id.progress_login_locked);
        mIvLockedSuccess = (ImageView) findViewById(R.id.Iv_login_locked_success);
        mBtnLoginLocked.setOnClickListener(this);
        mIvLoginLocked.setVisibility(View.VISIBLE);
        mProgressLoginLocked.setVisibility(View.GONE);

        mBtnLoginUnLocked = (RelativeLayout) findViewById(R.id.btn_login_unlocked);
        mIvLoginUnLocked = (ImageView) findViewById(R.id.iv_login_unlocked);
        mProgressLoginUnLocked = (ProgressBar) findViewById(R.id.progress_login_unlocked);
        mIvUnLockedSuccess = (ImageView) findViewById(R.id.Iv_login_unlocked_success);

        mIvCarEngineHood = (ImageView) findViewById(R.id.iv_car_engine_hood);
        mIvDoorRearLeft = (ImageView) findViewById(R.id.iv_door_rear_left);
        mIvDoorFrontLeft = (ImageView) findViewById(R.id.iv_door_front_left);
        mIvDoorRearRight = (ImageView) findViewById(R.id.iv_door_rear_right);
        mIvDoorFrontRight = (ImageView) findViewById(R.id.iv_door_front_right);
        mIvWindowRearLeft = (ImageView) findViewById(R.id.iv_window_rear_left);
        mIvWindowFrontLeft = (ImageView) findViewById(R.id.iv_window_front_left);
        mIvWindowRearRight = (ImageView) findViewById(R.id.iv_window_rear_right);
        mIvWindowSunRoof = (ImageView) findViewById(R.id.iv_window_sun_roof);
        mIvWindowFrontRight = (ImageView) findViewById(R.id.iv_window_front_right);
        rela_consumption_progress = (RelativeLayout) findViewById(R.id.rela_consumption_progress);
        mIvLockStatus = (ImageView) findViewById(R.id.iv_lock_status);

        mTvRoadHaul = (TextView) findViewById(R.id.tv_road_haul);
        mIvDoorRealFlap = (ImageView) findViewById(R.id.iv_door_real_flap);
        mIvParkLightLeft = (ImageView) findViewById(R.id.iv_parks_lights_left);
        mIvParkLightRight = (ImageView) findViewById(R.id.iv_parks_lights_right);
        mIvPlugConnection = (ImageView) findViewById(R.id.iv_plug_connection);
        mIvChargingStatus = (ImageView) findViewById(R.id.iv_charging_status);
        layoutGuideMain = (RelativeLayout) findViewById(R.id.layout_guide_main);
        layoutGuideMain.setVisibility(View.GONE);

        mIvChargingStatus.setOnClickListener(this);
        mBtnLoginUnLocked.setOnClickListener(this);
        mIvLoginUnLocked.setVisibility(View.VISIBLE);
        // The climate item also has a long-press listener, which opens the climate detail dialog
        // while the item is in its START state.
        mLayoutAir = (VztMenuItemActionView) findViewById(R.id.layout_air);
        mLayoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
        mLayoutAir.initWith(R.mipmap.a_icn_climate, String.format(getResources().getString(R.string.str_left_menu_air), "23"), VztMenuItemActionView.State.START);
        mLayoutAir.setOnLongClickListener(this);
        mLayoutDefroster = (VztMenuItemActionView) findViewById(R.id.layout_defroster);
        mLayoutDefroster.initWith(R.mipmap.a_icn_window_defroster, getResources().getString(R.string.str_left_menu_window_heat), VztMenuItemActionView.State.START);
        mLayoutCharging = (VztMenuItemActionView) findViewById(R.id.layout_charging);
        mLayoutCharging.initWith(R.mipmap.a_icn_charging, getResources().getString(R.string.str_left_menu_charge), VztMenuItemActionView.State.START);
        mTvGoOff = (TextView) findViewById(R.id.layout_go_off);
        mLayoutGoTime = (LinearLayout) findViewById(R.id.layout_go_time);
        mTvDrivingData = (TextView) findViewById(R.id.layout_driving_data);
        mTvSpeedAlert = (TextView) findViewById(R.id.layout_speed_alert);
        mTvGeoFences = (TextView) findViewById(R.id.layout_geo_fences);
        mTvVwDealer = (TextView) findViewById(R.id.layout_vw_dealer);
        mLayoutSettingHelp = (LinearLayout) findViewById(R.id.layout_left_setting_help);
        mTvLoginAndDemo = findViewById(R.id.tv_login_and_demo);
        mLayoutSettingTos = (LinearLayout) findViewById(R.id.layout_left_setting_tos);
        mLayoutSettingprivacy1 = (LinearLayout) findViewById(R.id.layout_left_setting_privacy_1);
        mLayoutSettingprivacy2 = (LinearLayout) findViewById(R.id.layout_left_setting_privacy_2);
        mLayoutSettingCopyRight = (LinearLayout) findViewById(R.id.layout_left_setting_copyright);
        mLayoutSettingLiences = (LinearLayout) findViewById(R.id.layout_left_setting_license);
        initLeftMenuDebug();

        // The refresh indicator starts invisible; setPullToRefreshIndicatorVisibility shows it
        // while the user drags.
        pullToRefreshIndicator = (ImageView) findViewById(R.id.pullToRefreshIndicator);
        pullToRefreshIndicator.setVisibility(View.INVISIBLE);
        mTvLoginAndDemo.setOnClickListener(this);
        mLayoutAir.setOnClickListener(this);
        mLayoutDefroster.setOnClickListener(this);
        mLayoutCharging.setOnClickListener(this);
        mTvGoOff.setOnClickListener(this);
        mTvDrivingData.setOnClickListener(this);
        mTvSpeedAlert.setOnClickListener(this);
        mTvGeoFences.setOnClickListener(this);
        mTvVwDealer.setOnClickListener(this);
        mLayoutSettingHelp.setOnClickListener(this);
        mLayoutSettingTos.setOnClickListener(this);
        mLayoutSettingprivacy1.setOnClickListener(this);
        mLayoutSettingprivacy2.setOnClickListener(this);
        mLayoutSettingCopyRight.setOnClickListener(this);
        mLayoutSettingLiences.setOnClickListener(this);
        mProgressLoginUnLocked.setVisibility(View.GONE);

        carStatusManager = CarStatusManager.getInstance();
        mRemoteDoorControlManager = RemoteDoorControlManager.getInstance();
        mRemoteClimatControlManager = RemoteClimatControlManager.getInstance();
        // The car status and remote managers get this activity so they can update the views bound
        // above; the views must therefore be found before these calls.
        carStatusManager.init(this);
        mRemoteDoorControlManager.init(this);
        mRemoteClimatControlManager.init(this);

        tvPublicCharging = getView(R.id.layout_left_setting_charging);


        mAirDegree = mApp.getmAirDegree();
        NIAccount account = AppUserManager.getInstance().getCurrAccount();
        if (account != null&&account.getVehicleDetails()!=null) {
            // Categories "3" and "4" take the branch that hides the charging, climate, defroster
            // and departure-time controls and shows the fuel consumption icon; every other
            // category shows those controls with the electric icon.
            if ("3".equals(account.getVehicleDetails().getVehicleCategory())||"4".equals(account.getVehicleDetails().getVehicleCategory())) {
                mIvChargingStatus.setVisibility(View.GONE);
                mLayoutAir.setVisibility(View.GONE);
                mLayoutDefroster.setVisibility(View.GONE);
                mLayoutCharging.setVisibility(View.GONE);
                mLayoutGoTime.setVisibility(View.GONE);
                mIvPlugConnection.setImageResource(R.mipmap.icn_consumption_fuel_c00);
                // When vehicle data is already cached, the car state is restored without a network
                // round trip, settings are fetched through handler, and isAutoLogin makes the next
                // location callback finish the logged-in map setup.
                if (mApp.getmVehicleData() != null) {
                    mVehicleLocation = mApp.getmVehicleData().getVehicleLocation();
                    carStatusManager.setCarStatus(mApp.getmVehicleData());
                    isAutoLogin = true;
                    SettingsDataManagers.getInstance().getSettingData(handler, true);
                    SettingsDataManagers.getInstance().setVehicleCategory(false);
                }
            } else {
                mIvChargingStatus.setVisibility(View.VISIBLE);
                mLayoutAir.setVisibility(View.VISIBLE);
                mLayoutDefroster.setVisibility(View.VISIBLE);
                mLayoutCharging.setVisibility(View.VISIBLE);
                mLayoutGoTime.setVisibility(View.VISIBLE);
                mIvPlugConnection.setImageResource(R.mipmap.icn_consumption_ev_c00);
                // The electric branch restores its state only when climate, charging and vehicle
                // data are all cached; if any one is missing, nothing is restored.
                if (mApp.getClimatisationData() != null && mApp.getChargingData() != null && mApp.getmVehicleData() != null) {
                    mVehicleLocation = mApp.getmVehicleData().getVehicleLocation();
                    carStatusManager.setCarStatus(mApp.getmVehicleData());
                    carStatusManager.setClimatisationData(mApp.getClimatisationData());
                    carStatusManager.setCarClimaState(mApp.getClimatisationData().getClimatisationState(), false);
                    carStatusManager.setCarRearWindowHeatState(mApp.getClimatisationData().getRearWindowHeatingState(), false);
                    carStatusManager.setChargingData(mApp.getChargingData());
                    carStatusManager.setChargingState(mApp.getChargingData(), false);
                    isAutoLogin = true;
                    SettingsDataManagers.getInstance().getSettingData(handler, true);
                    SettingsDataManagers.getInstance().setVehicleCategory(true);
                }
            }
        }
    }

    /**
     * Developer, UI-element, log and network-toggle entries appear, and get click listeners, only
     * in debug builds.
     */
    private void initLeftMenuDebug(){
        boolean debug = MyApplication.getApp().isDebug();
        findViewById(R.id.layout_bottom_debug).setVisibility(debug?View.VISIBLE:View.GONE);
        if(debug){
            getView(R.id.layout_left_setting_developer);
            getView(R.id.layout_left_setting_uielements);
            getView(R.id.layout_left_setting_logs);
            getView(R.id.layout_left_net_toggle);
        }
    }

    /**
     * Finds a view and makes this activity its click listener; the id must exist in the current
     * layout, because the view is used without a null check.
     */
    private View getView(int id){
        View view = findViewById(id);
        view.setOnClickListener(this);
        return view;
    }


    public boolean isElc;
    /**
     * Vehicle category numbers that initChargingSetting counts as electric.
     */
    private final static int VB_VELECTRIC = 1;
    private final static int BEV_VELECTRIC = 2;

    @Override
    protected void onStart() {
        super.onStart();
        setMapDataLanguage();
        initChargingSetting();
    }


    /**
     * Every message, whatever its what, repositions the button group above the current panel top;
     * initViews and each location fix post to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            mLineMapOverGroup.setY(bottomSheet.getTop() - mLineMapOverGroup.getMeasuredHeight()-offetsMaginBottom);
        }
    };

    public TextView mTvSkipRefresh;
    public LinearLayout mLayoutGoTime;

    /**
     * Shows or hides the headline, the drag grip and the current-location row of every
     * bottom-sheet manager that getManager can return except mCalendarmanager, so whichever one
     * owns the panel stays consistent.
     */
    public void setCurrentLocationVisibility(boolean isShow) {
        mtvHeadline.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mivDragPanelGrip.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mLocateManage.setCurrentLocationVisibility(isShow);
        mLoginSuccessManager.setCurrentLocationVisibility(isShow);
        mSearchPoiBottomSheetManager.setCurrentLocationVisibility(isShow);
        mDealerSearchBottomSheetManager.setCurrentLocationVisibility(isShow);
        mDealerClickCarManager.setCurrentLocationVisibility(isShow);
        mCalendarBottomSheetManager.setCurrentLocationVisibility(isShow);
        markPointManager.setCurrentLocationVisibility(isShow);
        mHomeBottomSheetManager.setCurrentLocationVisibility(isShow);
        mClickCarManager.setCurrentLocationVisibility(isShow);
        mCollectionPoiBottomSheetManager.setCurrentLocationVisibility(isShow);
        mChargPoiSearchBottomSheetManager.setCurrentLocationVisibility(isShow);

    }

    /**
     * If every permission in Config.perms is held, location setup starts. Otherwise, if location
     * service and the location permission are on, location is set up anyway, and then the full set
     * is requested with code 1001. That result reaches EasyPermissions through
     * onRequestPermissionsResult because 1001 is not LOCATION_CODE.
     */
    private void chackPermission() {
        if (EasyPermissions.hasPermissions(this, Config.perms)) {
            setupLocationStyle();
        } else {
            if (AndroidUtils.isHasLocation(HomeMainActivity.this) && AndroidUtils.isHasLocationPermission(HomeMainActivity.this)) {
                mLocateManage.setupLocationStyle(this, aMap, this);
            }
            EasyPermissions.requestPermissions(this, CommonUtil.getResourcesString(this, R.string.locate_permissions),
                    LOCATION_PERMISSION_REQUEST_CODE, Config.perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        setupLocationStyle();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Starts locating with this activity as listener, so fixes arrive in onLocationChanged, and
     * takes the database singleton at the same time.
     */
    private void setupLocationStyle() {
        mLocateManage.setupLocationStyle(this, aMap, this);
        sqLiteDatabaseManager = SQLiteDatabaseManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        // The back icon first closes the search list popup, then opens the drawer in the default
        // look, or else collapses the panel.
        if (id == R.id.iv_back) {
            if (mSearchManage.mLeftPopupWindows.isShowing()) {
                if (mSearchManage.filterImageView != null) {
                    ((RelativeLayout) findViewById(R.id.simple_rela)).removeView(mSearchManage.filterImageView);
                }
                mSearchManage.mLeftPopupWindows.dismiss();
                mSearchManage.isSearchList = false;
                upMainTitleState();
            }else if (isLocationGone) {
                openLeftLayout();
            } else {
                closeBottom();
            }
        } else if (id == R.id.ibtn_main_map_location) {
            if (mRoutePlanManager.isRouting){
                return;
            }
            if (mCarMarker != null) {
                mCarMarker.setIcon(CommonUtil.getBitmapDescriptor(this, R.mipmap.a_icn_carsor_small));
            }
            setChargStationType(false);
            markPointManager.setCancleLongClick(true);
            setBottomSheetExpandTitle(getString(R.string.vzt_str_current_location));
            if (AndroidUtils.isHasLocationPermission(this) && AndroidUtils.isHasLocation(this)) {
                mLocateManage.setCurrentLocation(this);
                if (AppUserManager.getInstance().isLogin()) {
                    mLoginSuccessManager.initLoginSuccessView(this);
                }
                if (mSearchManage != null) {
                    mSearchManage.removeMarkFromMap();
                }
                mapManager.clearMark();
                markPointManager.clearMarkers();
                markPointManager.setCanClickPoi(true);
                mRoutePlanManager.recycle();
                // Clearing the flag lets upAdressData post a fresh address for this re-centre.
                isFirstUpdateAddress = false;
                upAdressData();
            }
            // isHandClickBt is false only for the programmatic click from the first location fix,
            // so the missing-permission or location-off dialog appears only when the user pressed
            // the button.
            if (isHandClickBt) {
                if (!AndroidUtils.isHasLocationPermission(this))
                    ShowLocationDialog(new VztBaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int btnId) {
                            if (btnId == R.id.btnDialogOk_dealer) {
                                AndroidUtils.openAppSettingsScreen(HomeMainActivity.this);
                                dialog.dismiss();
                            } else if (btnId == R.id.btnDialog_cancel_dealer) {
                                dialog.dismiss();
                            }
                        }
                    }, R.string.Error_PopupTitle_GeoCDPosition, R.string.vzt_Error_Popup_GeoCDPositionSecure_Android);
                else if (!AndroidUtils.isHasLocation(this)) {
                    ShowLocationDialog(new VztBaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int btnId) {
                            if (btnId == R.id.btnDialogOk_dealer) {
                                AndroidUtils.openLocationSourceSettings(HomeMainActivity.this);
                                dialog.dismiss();
                            } else if (btnId == R.id.btnDialog_cancel_dealer) {
                                dialog.dismiss();
                            }
                        }
                    }, R.string.Error_PopupTitle_GeoCDPosition, R.string.vzt_Error_Popup_GeoCDPositionSecure_Android);
                }
            }
            isHandClickBt = true;
            // Stops the logged-in manager's running animation and shows its static button
            // background instead.
            if (mLoginSuccessManager != null) {
                if (mLoginSuccessManager.cv != null) {
                    mLoginSuccessManager.cv.stop();
                    mLoginSuccessManager.cv.setVisibility(View.GONE);
                    mLoginSuccessManager.actionButtonBackground.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.ibtn_main_map_schedule) {
            if (dialogFragment != null) {
                // The schedule dialog reuses any fragment already stored under its tag and fades
                // in.
                addFragment(dialogFragment, R.id.hiddenOverlayContainer, dialogFragment.getTag(), true);
            }
        } else if (id == R.id.tv_main_right) {
            login();
        } else if (id == R.id.btn_login_horn) {
            // Each door command passes a fixed command string to the remote door manager, which
            // does the sending and the progress display.
            mRemoteDoorControlManager.sendHonkAndFlash("HonkAndFlash");
        } else if (id == R.id.btn_login_flash) {
            mRemoteDoorControlManager.sendHonkAndFlash("FlashOnly");
        } else if (id == R.id.btn_login_locked) {
            mRemoteDoorControlManager.sendDoorAndUnDoor("Door Lock");
        } else if (id == R.id.btn_login_unlocked) {
            mRemoteDoorControlManager.sendDoorAndUnDoor("Door Unlock");
        } else if (id == R.id.layout_air) {
            // Climate, window heating and charging go through setOnClickRemote, which may first
            // show a confirmation dialog.
            setOnClickRemote("bundle_clmation", this);
        } else if (id == R.id.layout_defroster) {
            setOnClickRemote("bundle_windowheat", this);
        } else if (id == R.id.layout_charging) {
            setOnClickRemote("bundle_charge", this);
        } else if (id == R.id.layout_go_off) {
            startActivity(DepartureTimeActivity.class);
        } else if (id == R.id.layout_driving_data) {
            startActivity(DrivingDataActivity.class);
        } else if (id == R.id.layout_speed_alert) {
            startActivity(OverSpeedActivity.class);
        } else if (id == R.id.layout_geo_fences) {
            startActivity(GeofenceListActivity.class);
        }else if (id ==R.id.layout_vw_dealer){
            mRoutePlanManager.recycle();
            markPointManager.clearMarkers();
            markPointManager.setCancleLongClick(false);
            markPointManager.setCanClickPoi(false);
            AppUserManager.getInstance().setIsDealer(true);
            openLeftLayout();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDealerManager.initDealerManager(this);
            mapManager.clearMark();
            if (mAMapLocation != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 15));
            }
            mSearchManage.setIsCalendar(false);
            findViewById(R.id.charging_station_result_scan).setVisibility(View.GONE);
        } else if (id == R.id.layout_left_setting_help) {
            showsHelpDialog();
        } else if (id == R.id.tv_login_and_demo) {
            login();
        } else if (id == R.id.layout_left_setting_tos) {
            Information.startUri(this, Information.URL_MENUITEM_TOS);
        } else if (id == R.id.layout_left_setting_privacy_1) {
            Information.startUri(this, Information.URL_MENUITEM_PRIVACY1);
        } else if (id == R.id.layout_left_setting_privacy_2) {
            Information.startUri(this, Information.URL_MENUITEM_PRIVACY2);
        } else if (id == R.id.layout_left_setting_copyright) {
            Information.startUri(this, Information.URL_MENUITEM_COPYRIGHT);
        } else if (id == R.id.layout_left_setting_license) {
            Information.startUri(this, Information.URL_MENUITEM_LICENSE);
        } else if (id == R.id.layout_left_setting_developer) {
            startActivity(DebugPreferencesActivity.class);
        } else if (id == R.id.layout_left_setting_logs) {
            startActivity(ChargeLogActivity.class);
        }  else if (id == R.id.layout_left_net_toggle) {
            startActivity(MainNetToggleActivity.class);
        } else if (id == R.id.layout_left_setting_uielements) {
            // Opens the generic UI-elements fragment inside SettingItemActivity.
            SettingItemActivity.launch(GenericUIElementsFragment.class.getName(), null, getActivity(), false);
        } else if (id == R.id.iv_main_right) {
            CarChooseListActivity.startCarChooseListActivity(getActivity(), getAppUserManager().getLocalUserName(),
                    (ArrayList) getAppUserManager().getAccountList(), true);
        } else if (id == R.id.tv_settings) {
            // Settings opens for a result with code 101; onActivityResult toggles the drawer and
            // reapplies the map type when it returns RESULT_OK.
            startActivityForResult(new Intent(this, MainSettingsActivity.class), REQUESTCODE_SETTINGS);
        } else if (id == R.id.iv_charging_status) {
            carStatusManager.onClickCharging();
        } else if (id == R.id.layout_left_setting_charging) {
            openLeftLayout();
            getOrderCheckDialog().showByCheck();
        } else if (id == R.id.charging_station_result_filter) {
            Intent intent = new Intent(mainActivity, FilterActivity.class);
            startActivity(intent);
        } else if (id == R.id.charging_station_result_scan) {
            getOrderCheckDialog().showByCheck();
        } else if (id == R.id.charge_search_area_ll) {
            // Searches charging stations in the current area; the first argument tells
            // searchChargePoi whether the search text equals the charging keyword.
            if(Config.isEqualChargeText(mSearchManage.mEt_searchTextInput.getText().toString().trim())){
                mSearchManage.searchChargePoi(true,false);
            }else{
                mSearchManage.searchChargePoi(false,false);
            }
        }
    }

    /**
     * Chooses between toggling a remote function at once and first showing VztRemoteDialog.
     * Climate and window heating toggle directly when climatisation runs without HV power. When
     * mChargeType is 1 and the item is in its START state, the dialog is shown and its buttons
     * come back through onRemoteClick; in every other case it toggles.
     */
    public void setOnClickRemote(final String type, VztRemoteDialog.OnRemoteClickListener listener) {
        switch (type) {
            case "bundle_clmation":
                if (carStatusManager.getClimatisationData().isClimatisationWithoutHVPower()) {
                    startAndStopRemote(type);
                } else if (carStatusManager.mChargeType==1) {
                    VztMenuItemActionView vztMenuItemActionView = null;
                    if (type.equals("bundle_clmation")) {
                        vztMenuItemActionView = mLayoutAir;
                    } else if (type.equals("bundle_windowheat")) {
                        vztMenuItemActionView = mLayoutDefroster;
                    }
                    if (vztMenuItemActionView.getCurrentState() == VztMenuItemActionView.State.START) {
                        VztRemoteDialog dialog = new VztRemoteDialog(this, type, listener);
                        dialog.show();
                    } else {
                        startAndStopRemote(type);
                    }
                } else {
                    startAndStopRemote(type);
                }
                break;
            case "bundle_windowheat":
                if (carStatusManager.getClimatisationData().isClimatisationWithoutHVPower()) {
                    startAndStopRemote(type);
                } else if (carStatusManager.mChargeType==1) {
                    VztMenuItemActionView vztMenuItemActionView = null;
                    if (type.equals("bundle_clmation")) {
                        vztMenuItemActionView = mLayoutAir;
                    } else if (type.equals("bundle_windowheat")) {
                        vztMenuItemActionView = mLayoutDefroster;
                    }
                    if (vztMenuItemActionView.getCurrentState() == VztMenuItemActionView.State.START) {
                        VztRemoteDialog dialog = new VztRemoteDialog(this, type, listener);
                        dialog.show();
                    } else {
                        startAndStopRemote(type);
                    }
                } else {
                    startAndStopRemote(type);
                }
                break;
            case "bundle_charge":
                // Charging has no HV-power shortcut: with mChargeType 1 and the item in START the
                // dialog is shown, otherwise it toggles at once.
                if(carStatusManager.mChargeType==1){
                    if (mLayoutCharging.getCurrentState() == VztMenuItemActionView.State.START) {
                        VztRemoteDialog dialog = new VztRemoteDialog(this, type, listener);
                        dialog.show();
                    } else {
                        startAndStopRemote(type);
                    }
                }else{
                    startAndStopRemote(type);
                }
                break;
        }
    }

    /**
     * Starts or stops the named function through the remote climate manager; any other type string
     * is ignored.
     */
    public void startAndStopRemote(String type) {
        switch (type) {
            case "bundle_clmation":
                mRemoteClimatControlManager.startAndStopAir(this);
                break;
            case "bundle_windowheat":
                mRemoteClimatControlManager.startAndStopWindowGlassHeat(this);
                break;
            case "bundle_charge":
                mRemoteClimatControlManager.startAndStopCharging(this);
                break;
        }
    }

    /**
     * Does nothing when already logged in. If neither the USER_INFO nor the PersistentUser table
     * holds a user, the vehicle-switch screen opens; otherwise the login screen opens with a fixed
     * car image and mode 1. Each table is checked for existence before it is queried.
     */
    public void login() {
        AppUserManager appUserManager = AppUserManager.getInstance();
        if (!appUserManager.isLogin()) {
            List<User> mListUser = new ArrayList<User>();
            if (appUserManager.isExistTable("USER_INFO")) {
                mListUser = appUserManager.queryAllUser();
            }
            List<MbbUserBean> mbbUserBeanList = new ArrayList<>();
            if (appUserManager.isExistTable("PersistentUser")) {
                mbbUserBeanList = appUserManager.queryAllMbbUser();
            }
            if (mbbUserBeanList == null || mbbUserBeanList.size() == 0) {
                if (mListUser == null || mListUser.size() == 0) {
                    startActivity(new Intent(HomeMainActivity.this, SwithCarActivity.class));
                } else {
                    LoginActivity.startLoginActivity(HomeMainActivity.this, R.drawable.cn_icon_e_golf, 1, "");
                }
            } else {
                LoginActivity.startLoginActivity(HomeMainActivity.this, R.drawable.cn_icon_e_golf, 1, "");
            }
        }
    }

    /**
     * Title shown when the panel expands; route, calendar and location actions set it, and an
     * empty value keeps the current-location string.
     */
    private String bottomSheetExpandTitle = "";

    public String getBottomSheetExpandTitle() {
        return bottomSheetExpandTitle;
    }

    public void setBottomSheetExpandTitle(String bottomSheetExpandTitle) {
        this.bottomSheetExpandTitle = bottomSheetExpandTitle;
    }

    private VztConfirmDialog VztConfirmDialog;

    /**
     * The help text depends on login state. The restart-tutorial button clears every guide flag,
     * scrolls the drawer to the top, toggles the drawer and opens the guide pages.
     */
    private void showsHelpDialog() {
        int strHelpMessageId = R.string.vzt_Help_Popup_Title_Desc_1;
        if (AppUserManager.getInstance().isLogin()) {
            strHelpMessageId = R.string.vzt_Help_Popup_Title_Desc_2;
        }
        VztConfirmDialog.Builder builder = new VztConfirmDialog.Builder(HomeMainActivity.this)
                .setTitle(R.string.Help_Popup_Title_Tutorial)
                .setMessage(strHelpMessageId)
                .addButton(R.string.Help_Popup_BTN_OnlineHelp, true, new Runnable() {
                    @Override
                    public void run() {
                        SettingItemActivity.launch(HelpFragment.class.getName(), null, HomeMainActivity.this, false);
                    }
                })
                .addButton(R.string.Help_Popup_BTN_RestartTutorial, false, new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.eInfo("========", "=====点击重新开始教材===");
                        guidepageManager.clearAllGuide();
                        navigationMenuScrollView.scrollTo(0, 0);
                        openLeftLayout();
                        startActivity(new Intent(HomeMainActivity.this, GuidePageActivity.class));
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel);

        VztConfirmDialog = builder.build();
        VztConfirmDialog.show();
        VztConfirmDialog.isShown();
    }

    private int REQUESTCODE_SETTINGS = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SETTINGS && resultCode == Activity.RESULT_OK) {
            openLeftLayout();
            MyApplication.setMapType(aMap);
        }
        LogUtils.eInfo("======","======requestCode==="+requestCode);
        if (requestCode==4){
            LogUtils.eInfo("======","======resultCode==="+resultCode);
            if (resultCode == 9){
                markPointManager.clearMarkers();
                mSearchManage.removeMarkFromMap();
                mSearchManage.mEt_searchTextInput.clearFocus();
                NIFavoritePoi favoritePoiBean = data.getParcelableExtra("FavoritePoiBean");
                int isFavorite = data.getIntExtra("IsFavorite", 0);
                if (mPoiCollectionMarker!=null) {
                    mPoiCollectionMarker.remove();
                    mSearchManage.removeMarkFromMap();
                }
                int miomap ;
                if (isFavorite==0){
                    miomap = R.drawable.a_icn_pin_home_01_small;
                }else if (isFavorite==1){
                    miomap = R.drawable.a_icn_pin_work_01_small;
                }else{
                    miomap = R.mipmap.a_icn_pin_fav_01_small;
                }
                favoritePoiBean.setIsFavorite(isFavorite);
                LatLng latLng = new LatLng(favoritePoiBean.getPoi().getLat(),favoritePoiBean.getPoi().getLon());
                mPoiCollectionMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(CommonUtil.getBitmapDescriptor(mainActivity, miomap)));
                // The favourite marker is raised above the other markers, and the camera animates
                // to it without changing zoom.
                mPoiCollectionMarker.setToTop();
                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                mCollectionPoiBottomSheetManager.initSearchPoiBottomSheetView(this, favoritePoiBean);
            }
        }
    }

    /**
     * Toggles the drawer: closes it when open and opens it when closed. Callers that only want it
     * shut rely on it being open at that moment.
     */
    public void openLeftLayout() {
        if (drawerLayout.isDrawerOpen(main_left_drawer_layout)) {
            drawerLayout.closeDrawer(main_left_drawer_layout);
        } else {
            drawerLayout.openDrawer(main_left_drawer_layout);
        }
    }

    /**
     * False until the first successful fix has been handled; it resets when permission or location
     * service is lost, so the next fix re-centres the map again.
     */
    boolean isFrist;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                // A fix equal to the previous one keeps isFirstUpdateAddress true, so the same
                // address is not posted again; a new fix sets it false, and the geocode started by
                // upAdressData posts the address.
                isFirstUpdateAddress = aMapLocation.equals(mAMapLocation);
                mAMapLocation = aMapLocation;
                GeoFenceActivity.GeoBean geoBean = new GeoFenceActivity.GeoBean();
                geoBean.latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                geoBean.addrStr = aMapLocation.getAddress();
                geoBean.addrTitle = getString(R.string.vzt_str_current_location);
                SharedPreferencesHelper.getInstance().put("my_curr_location", new Gson().toJson(geoBean));
                SharedPreferencesHelper.getInstance().put("curr_location", new Gson().toJson(mAMapLocation));
                mCurrentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (myLocationMarker == null) {
                    myLocationMarker = aMap.addMarker(new MarkerOptions()
                            .position(mCurrentLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location2))
                            .anchor(0.5f, 0.5f));
                } else {
                    myLocationMarker.setPosition(mCurrentLatLng);
                }
                // The tag lets other code tell the user marker from the car and POI markers.
                myLocationMarker.setObject(MY_LOCATION);
                upAdressData();
                handler.sendEmptyMessage(0);
                AppUserManager.getInstance().setCurrentLatLng(mCurrentLatLng);
                if (!isFrist) {
                    isFrist = true;
                    // Suppresses the location dialogs for the programmatic click below; the click
                    // handler sets the flag back to true.
                    isHandClickBt = false;
                    getCarDistance();
                    mIBtnMainMapLocation.performClick();
                }
            } else {
                if (isFirstLocate) {
                    isFirstLocate = false;
                    setNoLocationPermission();
                }
            }
            // Runs on any non-null callback, successful or not: finishes the map setup for a
            // vehicle restored from cache by saving the car address, drawing the car marker and
            // loading favourites. The car distance is computed only when a fix exists.
            if (isAutoLogin) {
                carStatusManager.saveCarAddress(mApp.getmVehicleData());
                isAutoLogin = false;
                if (mAMapLocation != null) {
                    mSearchManage.ClearSearchState();
                    getCarDistance();
                }
                mLoginSuccessManager.initLoginSuccessView(this);
                addCarMarkToMap();
                getFavoritePoi();
            }
        }
        // Losing permission or location service drops the stored fix, so the next good fix is
        // handled as the first one.
        if (!AndroidUtils.isHasLocationPermission(this) || !AndroidUtils.isHasLocation(this)) {
            mAMapLocation = null;
            isFrist = false;
        }
    }

    public AMapLocation getLocation() {
        return mAMapLocation;
    }

    /**
     * Loads the server's favourite POI list and stores the NINaviPoi of each entry under
     * "favorite_poi". A response with no data stores an empty list; a non-OK result or another
     * response type stores nothing.
     */
    private void getFavoritePoi() {
        InputTipTask.requestPoiRecoresWithServer(HomeMainActivity.this, new NetBaseListener() {
            @Override
            public void onCallback(NetBaseResponse response) {
                int resuleCode = response.getResuleCode();
                if (resuleCode == NetBaseResponse.RESULT_CODE_OK) {
                    if (response.getResponse() != null) {
                        if (response.getResponse() instanceof NIFavoriteListResponse) {
                            NIFavoriteListResponse ssoResponse = (NIFavoriteListResponse) response.getResponse();
                            NIFavoriteListResponseData data1 = ssoResponse.getData();
                            List<NINaviPoi> poiIds = new ArrayList<>();
                            if (null != data1 && null != data1.getPoiList()) {
                                List<NIFavoritePoi> poiList = data1.getPoiList();
                                for (NIFavoritePoi niFavoritePoi : poiList) {
                                    LogUtils.eInfo("clientUserId", "niFavoritePoi:" + niFavoritePoi);
                                }
                                for (NIFavoritePoi poi : poiList) {
                                    NINaviPoi poi1 = poi.getPoi();
                                    poiIds.add(poi1);
                                }
                            } else {
                                LogUtils.eInfo("=======", "=====list为NULL===");
                            }
                            SharedPreferencesHelper.getInstance().put("favorite_poi", poiIds);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets mCardistance to the straight-line distance from the user to the car as friendly text.
     * mCurrentLatLng must already be set by a fix. With empty car coordinates nothing changes;
     * otherwise a distance of 1234.7 m is cut to 1234 before formatting.
     */
    private void getCarDistance() {
        if (mVehicleLocation != null) {
            String latitude = mVehicleLocation.getLatitude();
            String longitude = mVehicleLocation.getLongitude();
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                int distance = (int) AMapUtil.GetDistance(mCurrentLatLng.latitude, mCurrentLatLng.longitude, Double.valueOf(latitude), Double.valueOf(longitude));
                mCardistance = AMapUtil.getFriendlyLength(distance);
            }
        }
    }

    /**
     * Redraws the car marker from the latest vehicle data, removing any old one so only one car
     * marker exists. It is skipped when no vehicle location was ever set or its coordinates are
     * empty; the "car" tag keeps it out of setMapZoom's bounds.
     */
    public void addCarMarkToMap() {
        if (mVehicleLocation != null) {
            if (mApp.getmVehicleData() != null && mApp.getmVehicleData().getVehicleLocation() != null) {
                mVehicleLocation = mApp.getmVehicleData().getVehicleLocation();
            }
            if (!TextUtils.isEmpty(mVehicleLocation.getLatitude()) && !TextUtils.isEmpty(mVehicleLocation.getLongitude())) {
                LatLng latLng = new LatLng(Double.valueOf(mVehicleLocation.getLatitude()), Double.valueOf(mVehicleLocation.getLongitude()));
                if (mCarMarker != null) {
                    mCarMarker.remove();
                }
                mCarMarker = aMap.addMarker(new MarkerOptions().position(latLng).icon(CommonUtil.getBitmapDescriptor(mainActivity, R.mipmap.a_icn_carsor_small)));
                mCarMarker.setObject("car");
            }
        }
    }

    /**
     * Dealer REST client, created through RetrofitManager in initView.
     */
    public DealresServiceRestApi mDealresServiceRestApi;

    private Marker myLocationMarker;
    public LatLng mCurrentLatLng;
    /**
     * Request code for the EasyPermissions location request; it differs from LOCATION_CODE, so its
     * result goes to EasyPermissions.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    /**
     * The indicator fades as the drag progresses: a rangeAlpha of 0.25 gives alpha 0.75.
     */
    public void setPullToRefreshIndicatorVisibility(int visibility, float rangeAlpha) {
        pullToRefreshIndicator.setVisibility(visibility);
        pullToRefreshIndicator.setAlpha(1f - rangeAlpha);
    }

    /**
     * Picks the indicator icon for the drag state; states not listed keep the current icon.
     */
    public void setPullToRefreshIndicatorState(VztPullToRefreshDragState dragState) {
        switch (dragState) {
            case DRAG_TO_FIRST_LEVEL:
            case DRAG_TO_SECOND_LEVEL:
                pullToRefreshIndicator.setImageResource(R.mipmap.icn_down_arrow);
                break;
            case FIRST_LEVEL_SUCCESS:
                pullToRefreshIndicator.setImageResource(R.mipmap.icn_drag_check);
                break;
            case HOLD_SECOND_LEVEL:
                pullToRefreshIndicator.setImageResource(R.mipmap.icn_drag_hold);
                break;
            case SECOND_LEVEL_SUCCESS:
                pullToRefreshIndicator.setImageResource(R.mipmap.icn_drag_check_02);
                break;
        }
    }

    /**
     * Collapses the panel and applies the full default look at once, without waiting for the state
     * callback: translucent background, main title, login-dependent right-side control, drawer
     * icon, and overlay and location rows shown.
     */
    public void closeBottom() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        setBackGround(bottomSheet, Alpha_230);
        setTitle(AddressUtils.getMainTitle(this));
        isLocationGone = true;
        if (AppUserManager.getInstance().isLogin()) {
            setRightTvGone();
            setRightIvVisibility();
        } else {
            setRightTvVisibility();
            setRightIvGone();
        }
        mIvBack.setImageResource(R.drawable.ic_dehaze_white_24dp);
        mLineMapOverGroup.setVisibility(View.VISIBLE);
        setCurrentLocationVisibility(true);
        findViewById(R.id.search_title_ll).setVisibility(View.GONE);
    }


    /**
     * Map centre after the last camera move; it is also kept in preferences as JSON.
     */
    public LatLng mScreenCenterLatLng;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        BaseUserInfo baseinfo;
        if (cameraPosition != null) {
            if (!mSearchManage.mHasFocus) {
                mScreenCenterLatLng = cameraPosition.target;
                SharedPreferencesHelper.getInstance().put("mScreenCenterLatLng", new Gson().toJson(mScreenCenterLatLng));
                InputTipTask.getGeocodeSearch(new LatLonPoint(mScreenCenterLatLng.latitude, mScreenCenterLatLng.longitude), this, HomeMainActivity.this);
                baseinfo = BaseUserInfo.getDefault();
                baseinfo.setLatlng(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
            }
        } else {
            String mScreenCenterLatLng = (String) SharedPreferencesHelper.getInstance().getSharedPreference("mScreenCenterLatLng", "");
            this.mScreenCenterLatLng = new Gson().fromJson(mScreenCenterLatLng, LatLng.class);
            SharedPreferencesHelper.getInstance().put("save_search_Ctiy", "");
        }
        // The charging controls are hidden unless the charging sheet owns the panel, or the empty
        // default sheet is showing a charging search outside dealer mode.
        if (AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE != AppUserManager.getInstance().getBottomSheetStade() &&
                (AppUserManager.DEFAULT_EMPTY_BOTTOM_SHEET_STADE != AppUserManager.getInstance().getBottomSheetStade()
                        || !mSearchManage.isChargeSearch || AppUserManager.getInstance().getIsDealer())) {
            setChargStationType(false);
        } else {
            // While the charging sheet shows a route, the controls are left as they are.
            if (!mChargPoiSearchBottomSheetManager.isRoute) {
                if (searchTigClicked) {
                    setChargStationType(false);
                }else {
                    // After a marker tap, or when isP2Package() is false, the search-this-area
                    // button hides and scan and filter show only for a logged-in electric vehicle
                    // with isP2Package() true; otherwise a plain pan offers the search-this-area
                    // button.
                    if(searchChargeClicked||!MyApplication.getApp().isP2Package()){
                        findViewById(R.id.charge_search_area_ll).setVisibility(View.GONE);
                        if(AppUserManager.getInstance().isLogin()&&isElc&&MyApplication.getApp().isP2Package()){
                            findViewById(R.id.charging_station_result_scan).setVisibility(View.VISIBLE);
                            findViewById(R.id.charging_station_result_filter).setVisibility(View.VISIBLE);
                        }else{
                            findViewById(R.id.charging_station_result_scan).setVisibility(View.GONE);
                        }
                        searchChargeClicked = false;
                    }else{
                        findViewById(R.id.charge_search_area_ll).setVisibility(View.VISIBLE);
                    }
                }
                baseinfo = BaseUserInfo.getDefault();
                baseinfo.setLatlng(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
            }
        }
    }


    /**
     * Title bar layout parameters, taken in initView.
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * Ensures a failed fix resets the view only once, on the first failure.
     */
    boolean isFirstLocate = true;

    /**
     * Without location service or permission, the map zooms out to level 0 around Config.latLng,
     * the state becomes DEFAULT_EMPTY and the panel header is replaced by the empty-state item,
     * with the content cleared and the panel collapsed.
     */
    private void setNoLocationPermission() {
        if (!AndroidUtils.isHasLocation(HomeMainActivity.this) || !AndroidUtils.isHasLocationPermission(HomeMainActivity.this)) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(0));
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(Config.latLng, 0);
            aMap.animateCamera(center);
            AppUserManager.getInstance().setBottomSheetStade(AppUserManager.DEFAULT_EMPTY_BOTTOM_SHEET_STADE);
            mBottom_sheet_head.setVisibility(View.VISIBLE);
            mBottom_sheet_head.removeAllViews();
            mBottom_sheet_content.removeAllViews();
            CommonUtil.inflate(this, R.layout.vzt_default_empty_bottom_sheet_head_item, mBottom_sheet_head);
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Builds and shows the location dialog with both buttons routed to the listener. The texts are
     * set after show(), and the OK button is relabelled as device settings.
     */
    private VztBaseDialog ShowLocationDialog(VztBaseDialog.OnCloseListener listener, int title, int content) {
        VztBaseDialog locationDialog = ShowDialog.showDialog(this, R.layout.vzt_dealer_collection_dialog_item, 0.3f, Gravity.CENTER,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        locationDialog.setViewListener(listener, R.id.btnDialogOk_dealer, R.id.btnDialog_cancel_dealer).show();
        locationDialog.setText(R.id.tvDialogHeadline_dealer, CommonUtil.getResourcesString(this, title))
                .setText(R.id.tvDialogInfoMessage_dealer, CommonUtil.getResourcesString(this, content))
                .setText(R.id.btnDialogOk_dealer, CommonUtil.getResourcesString(this, R.string.Overall_BTN_Device_Settings));
        return locationDialog;
    }

    @Override
    public void onBackPressed() {
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }else{
            try {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }catch (Exception e){
                e.printStackTrace();
                super.onBackPressed();
            }

        }
    }

    /**
     * Clears every map overlay and the search text, then rebuilds the calendar sheet; resume calls
     * it when the tracked calendar event no longer exists.
     */
    private void DeletedCalendar() {
        aMap.clear();
        mSearchManage.setSearchInputText("");
        mCalendarBottomSheetManager.initSearchPoiBottomSheetView(this, false, true);
    }


    /**
     * Keeps the map flat and north-up with only the scale bar. The built-in my-location button is
     * off because this screen has its own location button and marker.
     */
    private void setMapUi(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusGeo bean) {
        LogUtils.eInfo("test", "EventBusGeo===");

        mRoutePlanManager.recycle();
        mSearchManage.ClearSearchState();
        closeBottom();
        mSearchManage.removeMarkFromMap();
        markPointManager.clearMarkers();
        mLoginSuccessManager.initLoginSuccessView(this);

    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread; the view calls here need
     * the event posted from the main thread. isShow collapses and shows the panel, otherwise it is
     * hidden and removed from layout.
     */
    @Subscribe
    public void getEventBus(EventBusClearFocus eventBusClearFocus) {
        if (eventBusClearFocus != null) {
            if (eventBusClearFocus.isShow()) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
            bottomSheet.setVisibility(eventBusClearFocus.isShow() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void getLoginStatusEventBus(EventBusLoginStatus bean) {
        Log.e("TAG", "EventBusLoginStatus " + bean.toString());
        if (bean.getStatus().equals(Information.LOGIN_SUCCESS)) {
            markPointManager.clearMarkers();
            if (MyApplication.getInstance().getVehicleInfo()!=null) {
                mVehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
            }
            if (mAMapLocation != null) {
                mSearchManage.ClearSearchState();
                getCarDistance();
            }
            mLoginSuccessManager.initLoginSuccessView(this);
            addCarMarkToMap();
            getFavoritePoi();
        } else if (bean.getStatus().equals(Information.LOGIN_EXIT)) {
            mLocateManage.setCurrentLocation(this);
            markPointManager.clearMarkers();
            if (mCarMarker != null){
                mCarMarker.remove();
            }
        }
        EventBus.getDefault().post(new EventBusChargGoneBean(false));
    }

    /**
     * Once true, type-0 geocode results are no longer posted; a new location fix, the location
     * button and setFirstUpdateAddress set it back to false.
     */
    boolean isFirstUpdateAddress = false;

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult.getRegeocodeAddress() != null) {
                String city = regeocodeResult.getRegeocodeAddress().getCity();
                if ("zh-CN".equals(CommonUtil.getLanguage())) {
                    SharedPreferencesHelper.getInstance().put("save_search_Ctiy", city);
                }
                if (type == 0) {
                    if (!isFirstUpdateAddress) {
                        DestinationAddress result = DestinationAddress.getDestinationAddress(regeocodeResult.getRegeocodeAddress());
                        EventBus.getDefault().post(new EventBusUpdataAddress(result));
                        isFirstUpdateAddress = true;
                    }
                } else if (type == 1) {
                    DestinationAddress result = DestinationAddress.getDestinationAddress(regeocodeResult.getRegeocodeAddress());
                    mCalendarBottomSheetManager.setCurrentArea(result.getFormattedAddress());
                }
            }
        }
    }

    public void setFirstUpdateAddress(boolean firstUpdateAddress) {
        this.isFirstUpdateAddress = firstUpdateAddress;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_CODE) {
            if (grantResults.length > 0 && AndroidUtils.hasPermission(this, android.Manifest.permission.READ_CONTACTS)) {
                if (mSearchManage != null && mSearchManage.ll_contacts != null) {
                    mSearchManage.ll_contacts.setVisibility(View.GONE);
                }
            } else {
                if (mSearchManage != null && mSearchManage.ll_contacts != null) {
                    mSearchManage.ll_contacts.setVisibility(View.VISIBLE);
                }
            }
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Request code compared in onRequestPermissionsResult; EasyPermissions' own code is 1001.
     */
    private int LOCATION_CODE = 1;

    /**
     * Starts a reverse geocode of the current fix only when the app language is not zh-CN and the
     * fix's formatted address contains Chinese text; type 0 routes that result to the address
     * event. Otherwise type is set to -1, so a later result is ignored. mAMapLocation must be set.
     */
    public void upAdressData() {
        if (!"zh-CN".equals(CommonUtil.getLanguage()) && AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mAMapLocation))) {
            type = 0;
            InputTipTask.getGeocodeSearch(new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), this, HomeMainActivity.this);
        } else {
            type = -1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusChargeClick eventBusChargBean) {
        searchChargeClicked = true;
        mSearchManage.onMarkerClick(mSearchManage.mChargingOverlayManager.getMarksFromMap().get(eventBusChargBean.getPosition()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusChargFilterBean eventBusChargFilterBean) {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mSearchManage.setChragePileType(eventBusChargFilterBean.getChargPileOperator());
        if(!TextUtils.isEmpty(mSearchManage.mEt_searchTextInput.getText().toString().trim())&&eventBusChargFilterBean.getChargPileOperator()!=0){
            if(eventBusChargFilterBean.getChargPileOperator()==1){
                mSearchManage.mEt_searchTextInput.setText(getString(R.string.PC_Label_SC));
            } else if(eventBusChargFilterBean.getChargPileOperator()==2){
                mSearchManage.mEt_searchTextInput.setText(getString(R.string.PC_Label_Tgood));
            }
        }else{
            mSearchManage.isEtInputEmpty = true;
            mSearchManage.mEt_searchTextInput.setText(getString(R.string.vzt_Invoice_Text_Content));
        }
        mSearchManage.searchChargePoi(true,eventBusChargFilterBean.isClearFilter());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusChargGoneBean eventBusChargGoneBean) {
        setChargStationType(eventBusChargGoneBean.isShow());
        mSearchManage.isSearchList = false;
        if (AppUserManager.getInstance().isLogin()) {
            setRightIvVisibility();
        } else {
            setRightIvGone();
        }
        setTitle(AppUserManager.getInstance().isLogin() ? R.string.vzt_str_app_title_vw : R.string.vzt_str_app_title_En);
        setRightTitle(R.drawable.ic_dehaze_white_24dp);
    }

    /**
     * Charging filter and area-search controls can show only when isP2Package() is true; otherwise
     * they are always hidden.
     */
    private void setChargStationType(boolean isShow) {
        if(MyApplication.getInstance().isP2Package()){
            findViewById(R.id.charging_station_result_filter).setVisibility(isShow ? View.VISIBLE : View.GONE);
            findViewById(R.id.charge_search_area_ll).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }else{
            findViewById(R.id.charging_station_result_filter).setVisibility(View.GONE);
            findViewById(R.id.charge_search_area_ll).setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChargeMarkToTop eventBusChargBean) {
        mSearchManage.onMarkerClick(mSearchManage.mChargingOverlayManager.getMarksFromMap().get(0));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchManage.mChargingOverlayManager.getMarksFromMap().get(0).setToTop();
            }
        },500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.OpenScanCharging event) {
        getOrderCheckDialog().showByCheck();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ClickMarkerForCDP event) {
        onClick(mIBtnMainMapLocation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowFragmentEvent event) {
        addFragment(event.getFragment(), R.id.hiddenOverlayContainer, event.getTag(), false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowRouteEvent event) {
        LatLonPoint end = event.end;
        if(!TextUtils.isEmpty(event.calendarStr)){
            // The Home label gets the home pin; any other label gets the work pin.
            if (getString(R.string.Home).equals(event.calendarStr)) {
                mRoutePlanManager.setEndRes(R.drawable.a_icn_pin_home_01);
            } else {
                mRoutePlanManager.setEndRes(R.drawable.a_icn_pin_work_01);
            }
            if(TextUtils.isEmpty(event.name)){
                SearchManage.getInstance().setSearchInputText(getString(R.string.Route) + ": " + event.calendarStr);
                bottomSheetExpandTitle = getString(R.string.Route) + ": " + event.calendarStr;
            }else{
                SearchManage.getInstance().setSearchInputText(getString(R.string.Route) + ": " + event.name);
                bottomSheetExpandTitle = getString(R.string.Route) + ": " + event.name;
            }
            mHomeBottomSheetManager.setCalendarStr(event.calendarStr);
            mHomeBottomSheetManager.initSearchPoiBottomSheetView(this, end);
            mHomeBottomSheetManager.setStartAndEndLatLng(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), new LatLng(end.getLatitude(), end.getLongitude()));
        }
        if(event.appointment!= null){
            mRoutePlanManager.setEndRes(R.drawable.a_icn_pin_tim_01_small);
            mCalendarBottomSheetManager.area = 1;
            mCalendarBottomSheetManager.routeType = 1;
            mCalendarBottomSheetManager.clickTypeRes = R.id.driving_tv;
            mCalendarBottomSheetManager.setEndLatLonPoint(event.end);
            mCalendarBottomSheetManager.setEndAppointment(event.appointment);
            mCalendarBottomSheetManager.setStartLatLonPoint(new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()));
            mCalendarBottomSheetManager.setStartAndEndLatLng(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()),new LatLng(end.getLatitude(),end.getLongitude()));
            mCalendarBottomSheetManager.setAppointmentList(event.appointmentList);
            mCalendarBottomSheetManager.initSearchPoiBottomSheetView(this,false,false);
            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                mCalendarBottomSheetManager.setCurrentArea(mAMapLocation.getAddress());
            }else{
                // The calendar area uses the fix's address directly unless a non-zh-CN language
                // meets a Chinese address; then type 1 sends the geocoded address to the calendar
                // sheet.
                if(!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mAMapLocation))){
                    mCalendarBottomSheetManager.setCurrentArea(mAMapLocation.getAddress());
                } else {
                    type = 1;
                    InputTipTask.getGeocodeSearch(new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), this, HomeMainActivity.this);
                }
            }
            mRoutePlanManager.isShowStartMark = false;
            SearchManage.getInstance().setSearchInputText(getString(R.string.Route) + ": " + event.appointment.getName());
            SearchManage.getInstance().setIsCalendar(true);
            bottomSheetExpandTitle = getString(R.string.Route) + ": " + event.appointment.getName();
            SearchManage.getInstance().setAppointmentList(event.appointmentList);
        }
        mRoutePlanManager.recycle();
        mRoutePlanManager.clickRes = R.id.driving_tv;
        mRoutePlanManager.routeType = 1;
        mRoutePlanManager.setLatLonPoint(end);
        mRoutePlanManager.routePlan(1, end);
        HomeBottomSheetManager.getInstance().initBottomRvData();
        SearchManage.getInstance().setbtSearchViewListButtonState(event.searchViewListButton);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeCalendarRouteEvent event) {
        LatLonPoint start = event.start;
        LatLonPoint end = event.end;
        mCalendarBottomSheetManager.setCurrentArea(event.currentArea);
        mCalendarBottomSheetManager.setStartLatLonPoint(start);
        mCalendarBottomSheetManager.setStartAndEndLatLng(new LatLng(start.getLatitude(),start.getLongitude()),new LatLng(end.getLatitude(),end.getLongitude()));
        LatLonPoint latLonPoint = new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
        mRoutePlanManager.isShowStartMark = !start.equals(latLonPoint)?true:false;
        mRoutePlanManager.setEndRes(R.drawable.a_icn_pin_tim_01_small);
        mRoutePlanManager.setLatLonPoint(end);
        mRoutePlanManager.routePlan(1, start,end);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowEmptyRouteEvent event) {
        mCalendarBottomSheetManager.initSearchPoiBottomSheetView(this, true, false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ShowScheduleEvent event) {
        markPointManager.clearMarkers();
        markPointManager.setCancleLongClick(true);
        removeFragment(event.fragment);
        mRoutePlanManager.recycle();
        mSearchManage.removeMarkFromMap();
        mCalendarmanager.initCalendarSurface(this,event.appointmentGeoModelList);
        for (AppointmentGeoModel appointmentGeoModel : event.appointmentGeoModelList) {
            if (!appointmentGeoModel.isInThePast()){
                mCalendarmanager.setCurrLatLng(appointmentGeoModel.getLatLng());
                break;
            }else{
                continue;
            }
        }
        mSearchManage.setSearchInputText(getString(R.string.Today_Calendar));
        bottomSheetExpandTitle = getString(R.string.Today_Calendar);
        mSearchManage.setAppointmentList(event.appointmentGeoModelList);
        mSearchManage.setbtSearchViewListButtonState(false);
        mSearchManage.setIsCalendar(true);
        if (mapManager.getHasLaglngNum()==1){
            for (AppointmentGeoModel appointmentGeoModel : event.appointmentGeoModelList) {
                if (appointmentGeoModel.hasLatLng()){
                    LatLng latLng = appointmentGeoModel.getLatLng();
                    mCalendarmanager.setCurrLatLng(latLng);
                    break;
                }else{
                    continue;
                }
            }
        }
        mapManager.displayAppointments(event.appointmentGeoModelList);
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    /**
     * Reuses a fragment already stored under tag. An added fragment goes to addOrShowFragment; a
     * new one is added over the overlay container, hiding the current one first, and becomes
     * currentFragment. showByFade picks fade animations over slides.
     */
    public void addFragment(Fragment fragment, int layoutId, String tag, boolean showByFade) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (showByFade) {
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right);
        }
        Fragment tempFragment = fragmentManager.findFragmentByTag(tag);
        if (tempFragment != null) {
            fragment = tempFragment;
        }
        if (fragment.isAdded()) {
            addOrShowFragment(fragmentTransaction, fragment, layoutId, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(layoutId, fragment, tag).commit();
            } else {
                fragmentTransaction.add(layoutId, fragment, tag).commit();
                fragmentTransaction.show(fragment);
            }
            currentFragment = fragment;
        }
    }

    /**
     * Nothing happens when fragment is already current. A fragment not yet added is added and put
     * on the back stack; an added one is shown while the current one is hidden. currentFragment
     * must be non-null here.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment,
                                   int layoutId, String tag) {
        if (currentFragment == fragment)
            return;
        if (!fragment.isAdded()) {
            transaction.addToBackStack(tag);
            transaction.hide(currentFragment).add(layoutId, fragment, tag).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.RemoveFragment event) {
        removeFragment(event.fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.InitMainActivityEvent event) {
        onClick(mIBtnMainMapLocation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.GoStopRouteEvent event) {
        NIVehicleLocation vehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
        LatLonPoint end = new LatLonPoint(Double.valueOf(vehicleLocation.getLatitude()), Double.valueOf(vehicleLocation.getLongitude()));
        mRoutePlanManager.setEndRes(R.mipmap.a_icn_carsor);
        mRoutePlanManager.clickRes = R.id.driving_tv;
        mRoutePlanManager.routeType = 1;
        mHomeBottomSheetManager.setStartAndEndLatLng(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), new LatLng(end.getLatitude(), end.getLongitude()));
        mHomeBottomSheetManager.setCalendarStr("");
        mRoutePlanManager.setNeedCarIcon(false);
        mHomeBottomSheetManager.initSearchPoiBottomSheetView(this, end);
        mRoutePlanManager.routePlan(1, end);
        mRoutePlanManager.setLatLonPoint(end);
        SearchManage.getInstance().setSearchInputText(getString(R.string.Route) + ": " + getString(R.string.yours) + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias());
        bottomSheetExpandTitle = getString(R.string.Route) + ": " + getString(R.string.yours) + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
        mHomeBottomSheetManager.setBottomHeadTitle(bottomSheetExpandTitle);
    }

    /**
     * A null fragment is ignored; otherwise it is removed in its own transaction.
     */
    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction remove = getSupportFragmentManager().beginTransaction();
            remove.remove(fragment);
            remove.commit();
        }
    }

    /**
     * Puts back the drawer icon, the main title and the right-side control.
     */
    public void upMainTitleState() {
        mIvBack.setImageResource(R.drawable.ic_dehaze_white_24dp);
        setTitle(AddressUtils.getMainTitle(this));
        updataMainTitleState(true);
    }

    /**
     * Shows or hides the right-side control for the current login state: the car icon when logged
     * in, the login text when not.
     */
    public void updataMainTitleState(boolean isVisibility) {
        if (AppUserManager.getInstance().isLogin()) {
            mIvMainRight.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        } else {
            mTvMainRight.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusFailBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.vzt_dialog_buttom_warning, null);
        TextView mTvDialogWaring = view.findViewById(R.id.tv_dialog_waring);
        mTvDialogWaring.setText(bean.getMsgFail());
        Dialog dialog = new VztButtomDialogView(this, view);
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUpdataBean bean) {
        carStatusManager.getClimatisationDetails(true);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUpdataCharge bean) {
        carStatusManager.getCharingDetails(false);

    }

    @Override
    public void onRemoteClick(View v, String type) {
        int id = v.getId();
        if (id == R.id.tv_dialog_reset) {
            if (type == "bundle_clmation" || type == "bundle_windowheat") {
                EventBusFailBean bean = new EventBusFailBean();
                bean.setMsgFail(getResources().getString(R.string.vzt_Remote_Popup_Text_PlugStatus_2));
                EventBus.getDefault().post(bean);
            } else if (type == "bundle_charge") {
                startAndStopRemote(type);
            }
        } else if (id == R.id.tv_dialog_setting) {
            openLeftLayout();
            startActivityForResult(new Intent(this, MainSettingsActivity.class), REQUESTCODE_SETTINGS);
        }
    }


    public TextView mTvLoginAndDemo;

    private void exit() {
        finish();
        System.exit(0);
    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_air) {
            LogUtils.eInfo("======", "===长按===");
            if (mLayoutAir.getCurrentState() == VztMenuItemActionView.State.START) {
                VztLongShowClimationDialog dialog = new VztLongShowClimationDialog(this);
                dialog.show();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSearchManage.mLeftPopupWindows != null && mSearchManage.mLeftPopupWindows.isShowing()) {
                if (mSearchManage.filterImageView != null) {
                    ((RelativeLayout) findViewById(R.id.simple_rela)).removeView(mSearchManage.filterImageView);
                }
                mSearchManage.mLeftPopupWindows.dismiss();
                if(AppUserManager.getInstance().getIsDealer()){
                    mDealerManager.mtv_title_dealer.setText(CommonUtil.getResourcesString(this, R.string.Dealers_TopBar_Title));
                }else{
                    upMainTitleState();
                }
                return false;
            }
            if (!isLocationGone) {
                closeBottom();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String last_version = (String) SharedPreferencesHelper.getInstance().getSharedPreference("last_version", null);
        String ver_name = APKVersionCodeUtils.getVerName(this);
        boolean isLegalVersionName = ver_name.substring(ver_name.length() - 2, ver_name.length() - 1).equals("9");
        if (last_version != null && (last_version.equals(ver_name) || !isLegalVersionName)) {
            VersionManager.getInstance().checkVersionUpdate(mCallBack);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LegalDisclaimerUpdateDialog.class);
            startActivity(intent);
        }
        resume();
    }


    /**
     * Brings the map and title bar in line with the current login, location and panel state, and
     * reloads calendar data when a calendar sheet owns the panel. onResume calls it on every
     * return to the screen.
     */
    public void resume() {
        mMapView.onResume();
        if (mLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            mIvBack.setImageResource(R.mipmap.icn_left_arrow);
        } else {
            upMainTitleState();
        }
        setMapUi(mMapView.getMap());
        setMapDataLanguage();

        // The schedule dialog learns whether location is usable, and location setup restarts when
        // it is.
        if (AndroidUtils.isHasLocation(this) && AndroidUtils.isHasLocationPermission(this)) {
            mLocateManage.setupLocationStyle(this, aMap, this);
            if (dialogFragment != null){
                dialogFragment.setIsGPS(true);
            }
        } else {
            if (dialogFragment != null){
                dialogFragment.setIsGPS(false);
            }
        }

        // The panel container's measured height is saved for other screens.
        SharedPreferencesHelper.getInstance().put("main_content_height", mLayout.getMeasuredHeight());
        boolean isLogin = AppUserManager.getInstance().isLogin();
        mLayoutLoginTop.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mLayoutUnLoginTop.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mLayoutVehicleInfo.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mLayoutLoginData.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mIBtnMainMapSchedule.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (mSearchManage.mEt_searchTextInput != null && !appUserManager.getIsDealer()) {
            mSearchManage.mEt_searchTextInput.setHint(CommonUtil.getResourcesString(this, isLogin ? R.string.Search_Text_Searchbar : R.string.Search_Text_Searchbar_NoLogin));
        }

        // Logged out, the pull-to-refresh is stopped and disabled, and the login text shows unless
        // the search list is open.
        if (!isLogin) {
            swipeRefreshLayout.stopRunningRefresh();
            swipeRefreshLayout.update(false, false);
            if (isShowCarForLogin) {
                if (mSearchManage.isSearchList) {
                    setRightTvGone();
                } else {
                    setRightTvVisibility();
                }
            }
            setRightIvGone();
            // The title is set only on the first resume while logged out; after that the flag
            // keeps whatever title other code set.
            if (!unLoginisChangeTitle) {
                setTitle(isLogin ? R.string.vzt_str_app_title_vw : R.string.vzt_str_app_title_En);
            }
        } else {
            LogUtils.eInfo("====","=====加上刷新====");
            swipeRefreshLayout.update(true);
            setRightTvGone();
            if (isShowCarForLogin) {
                if (mSearchManage.isSearchList) {
                    setRightIvGone();
                    setTitle(mSearchManage.mEt_searchTextInput.getText().toString().trim());
                    mIvBack.setImageResource(R.mipmap.icn_left_arrow);
                } else {
                    setRightIvVisibility();
                    setTitle(isLogin ? R.string.vzt_str_app_title_vw : R.string.vzt_str_app_title_En);
                    // The car icon resource is looked up by a name built from the model and device
                    // type plus "_10"; getIdentifier returns 0 when no such mipmap exists.
                    NIAccount account = AppUserManager.getInstance().getAccount(AppUserManager.getInstance().getCurrCarVin());
                    String strRes = CarTypeUtil.getCarImgRes(account.getVehicleDetails().getModel(), CarTypeUtil.getCartype(account.getVehicleDetails().getDeviceType()));
                    int imgres = getResources().getIdentifier(strRes + "_10", "mipmap", getPackageName());
                    setRightIvRes(imgres);
                    addCarMarkToMap();
                }
            } else {
                setRightIvGone();
            }
        }
        unLoginisChangeTitle = true;
        // While the search title row is visible, the regular title and both right-side controls
        // are hidden.
        if (findViewById(R.id.search_title_ll).getVisibility() == View.VISIBLE) {
            setRightIvGone();
            setRightTvGone();
            tvTitle.setVisibility(View.GONE);
        }
        // The current group position becomes the baseline for the next panel-state camera nudge.
        preTop = mLineMapOverGroup.getY();
        if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.CALENDAR_MANAGER_SHEET_STADE) {
            // Calendar events are read off the main thread, and each appointment address is looked
            // up with an asynchronous POI search. The first result gives its position and POI.
            // When num reaches size − 1 the list goes to calendarHandle; an empty list is sent at
            // once.
            new Thread(new Runnable() {
                int num = 0;

                @Override
                public void run() {
                    final AndroidCalendarAccessManager androidCalendarAccessManager = new AndroidCalendarAccessManager();
                    final List<AppointmentGeoModel> appointmentGeoModelList = androidCalendarAccessManager.getEventsFromCalender(getActivity());
                    if (!appointmentGeoModelList.isEmpty()) {
                        for (final AppointmentGeoModel appointmentGeoModel : appointmentGeoModelList) {
                            PoiSearch.Query query = new PoiSearch.Query(appointmentGeoModel.getUnformattedAddress(), "", "");
                            PoiSearch poiSearch = new PoiSearch(getActivity(), query);
                            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                                @Override
                                public void onPoiSearched(PoiResult poiResult, int i) {
                                    if (poiResult != null) {
                                        List<PoiItem> poiItems = poiResult.getPois();
                                        if (!poiItems.isEmpty()) {
                                            double latitude = poiItems.get(0).getLatLonPoint().getLatitude();
                                            double longitude = poiItems.get(0).getLatLonPoint().getLongitude();
                                            appointmentGeoModel.setLatLng(new LatLng(latitude, longitude));
                                            appointmentGeoModel.setPoiItem(poiItems.get(0));
                                        }
                                        if ((appointmentGeoModelList.size() - 1) == num) {
                                            Message message = new Message();
                                            message.what = 0;
                                            message.obj = appointmentGeoModelList;
                                            calendarHandle.sendMessage(message);
                                        }
                                        // num counts only callbacks that had a non-null result.
                                        num = num + 1;
                                    }
                                }

                                @Override
                                public void onPoiItemSearched(PoiItem poiItem, int i) {
                                }
                            });
                            poiSearch.searchPOIAsyn();
                        }
                    } else {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = appointmentGeoModelList;
                        calendarHandle.sendMessage(message);
                    }
                }
            }).start();
        } else if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.CALENDAR_BOTTOM_SHEET_STADE) {
            // Checks that the tracked calendar event still exists: the loop stops at a matching
            // event id, and reaching the last event without a match clears the calendar view
            // through DeletedCalendar.
            AndroidCalendarAccessManager androidCalendarAccessManager = new AndroidCalendarAccessManager();
            List<AppointmentGeoModel> appointmentGeoModelList = androidCalendarAccessManager.getEventsFromCalender(getActivity());
            int i = 0;
            if (!TextUtils.isEmpty(CalendarBottomSheetManager.CALENDAR_ID)) {
                for (i = 0; i < appointmentGeoModelList.size(); i++) {
                    if (appointmentGeoModelList.get(i).getEventId().equals(CalendarBottomSheetManager.CALENDAR_ID)) {
                        break;
                    } else {
                        if (i == (appointmentGeoModelList.size() - 1) && !appointmentGeoModelList.get(i).equals(CalendarBottomSheetManager.CALENDAR_ID)) {
                            DeletedCalendar();
                        }
                        continue;
                    }
                }
            }
        }else if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE) {
            // With no cached stations, the charging sheet switches to its empty state.
            if(ChargeStationRepository.getInstance().mStationInfoBean.isEmpty()){
                mSearchManage.setLoadEmptyState();
            }
        }
    }

    private boolean unLoginisChangeTitle = false;
    /**
     * True except for the one programmatic location click after the first fix; it decides whether
     * location dialogs may appear.
     */
    private boolean isHandClickBt = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 检查更新结果回调
     */
    VersionManager.VersionCallBack mCallBack = new VersionCallbackImpl(this) {
        @Override
        public void onCanUpdate() {
            View view = HomeMainActivity.this.findViewById(R.id.iv_need_update);
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                HomeMainActivity.this.findViewById(R.id.ll_version_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeMainActivity.this.drawerLayout.closeDrawers();
                        VersionManager.getInstance().manualUpdateVersion(HomeMainActivity.this.mCallBack);
                    }
                });
            }
        }
    };

    @Override
    protected void onPause() {
        // The MapView needs these lifecycle calls forwarded to pause and resume map rendering.
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map view state is saved with the activity's state.
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the map, stops location updates and unregisters this activity, the refresh
        // manager and the refresh container from EventBus; the last two are checked because they
        // may not be registered.
        super.onDestroy();
        mMapView.onDestroy();
        mLocateManage.stopLocation();
        EventBus.getDefault().unregister(this);
        if (EventBus.getDefault().isRegistered(pullToRefreshManager)) {
            EventBus.getDefault().unregister(pullToRefreshManager);
        }
        if (EventBus.getDefault().isRegistered(swipeRefreshLayout)) {
            EventBus.getDefault().unregister(swipeRefreshLayout);
        }
    }

    /**
     * Drawer holding the left menu, found in initView; openLeftLayout toggles it and dealer mode
     * locks it closed.
     */
    public DrawerLayout drawerLayout;


}
