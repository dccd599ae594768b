/*
 * Manages the single marked point on an AMap map and the bottom sheet that describes it. A map
 * long press, or a POI tap whose details arrive asynchronously, leads to markPoint, which clears
 * other overlays, adds one marker, rebuilds the sheet head and menu, moves the camera and starts a
 * reverse geocode whose callback fills in the address. Menu taps plan a route, share, open the
 * geofence editor, start walking navigation, call the POI or add and remove favorites through
 * server requests. The responses reach listener, which updates a JSON favorites list in shared
 * preferences and swaps icons. currentPoi, currentMarkPosition, marker and mCommonBottomAdapter
 * are shared across these steps, and init must run before any of them.
 */
package com.brivebex.vzt.library.mapManages;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CallPhoneAdapter;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.event.EventBusChargGoneBean;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.brivebex.vzt.library.util.PoiSearchUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddResponse;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddResponseData;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:标记点管理类
 */

public class MarkPointManager extends BaseManager implements AMap.OnMapLongClickListener,
        GeocodeSearch.OnGeocodeSearchListener, BaseQuickAdapter.OnItemClickListener, AMap.OnPOIClickListener,
        PoiSearch.OnPoiSearchListener {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static MarkPointManager markPointManager;
    public HomeMainActivity mMainActivity;
    public AMap aMap;
    public MapView mMapView;
    /**
     * markPoint removes the old markers, clears this list and adds the one new marker, so after
     * each mark it holds one entry.
     */
    public List<Marker> Marks = new ArrayList<>();
    /**
     * While false, onMapLongClick ignores presses. It is toggled through setCancleLongClick.
     */
    boolean cancleLongClick = true;
    /**
     * Set by initMarkPoint. The route branch of onItemClick reads it to pick the destination icon.
     */
    private int mMarkType;//传递过来的类型
    /**
     * -1 until the first mark, then CUSTOME_MARK or POI_MARK. It decides the head icon and whether
     * the saved search city is cleared or stored.
     */
    public int currentMarkType = -1;
    /**
     * Attached to each new marker through setObject.
     */
    public Integer isLastMarkerPoint = 1;
    public Marker marker;
    public static int CUSTOME_MARK = 1;
    public static int POI_MARK = 2;
    public static float DEFUAT_RADIUS = 200;
    public TextView routePlanTypeHead, routePlanTime;
    public View headView;
    public ImageView iconUp;
    /**
     * Set synchronously by getAdressByLatlng. The distance label, routing, walking and geofence
     * actions use it as the marked point. It is null until something has been marked.
     */
    private LatLonPoint currentMarkPosition;
    private ImageView ivDragPanelIcon;
    private TextView tvMarkPointTitle, tvAdress, tvDistance;
    /**
     * Static. It keeps the latest reverse-geocode result even when that result is null or failed,
     * and sharing prefers its formatted address over the label.
     */
    public static RegeocodeResult regeocodeResult = null;
    /**
     * Set by a long press. onRegeocodeSearched combines it with the head title to keep the
     * dropped-pin title.
     */
    public boolean isLongClick = false;
    private RecyclerView rvMenu;
    public View contentView;
    private List<BottomBean> menuList = new ArrayList<>();
    public CommonBottomAdapter mCommonBottomAdapter;
    public VztBaseDialog mDialog;
    /**
     * Set only by onPoiItemSearched. The favorite lookup, phone, website and favorite requests
     * read its id, tel and title.
     */
    private PoiItem currentPoi;
    /**
     * Holds the last long-press position or the last searched POI position. getLatLonPoint
     * converts it.
     */
    private LatLng mLatLng;
    private PoiSearch poiSearch;
    public boolean mLogin;
    public VztBaseDialog mPoiAddDialog;
    private VztBaseDialog mPoiDeleteDialog;
    public static String MARK_POINT_KEY = "mark_point_key";
    /**
     * PoiCollectionOrCancel removes the menu entry at this index when it swaps the favorite entry,
     * so this must point at the tapped favorite item.
     */
    private int currentClickPosition;//当底部菜单点击时候，保存当前点击项的值。用来与服务器交互时进行判断。
    private String mTitle;
    /**
     * Gates onPOIClick. Every handled long press sets it back to true.
     */
    private boolean isCanClickPoi = true;

    /**
     * No locking is done. The first caller creates the instance.
     */
    public static MarkPointManager getInstance() {
        if (markPointManager == null) {
            markPointManager = new MarkPointManager();
        }
        return markPointManager;
    }

    /**
     * Stores the map, activity and view and registers this object for long clicks and POI clicks.
     * Nearly every other method dereferences mMainActivity or aMap, so this must run first.
     */
    public void init(AMap aMap, HomeMainActivity mMainActivity, MapView mMapView) {
        this.aMap = aMap;
        this.mMainActivity = mMainActivity;
        this.mMapView = mMapView;
        aMap.setOnMapLongClickListener(this);
        aMap.setOnPOIClickListener(this);
    }

    /**
     * Rebuilds the sheet from scratch for each mark. It reads the login state and sets the sheet
     * state to the long-click value, which setCurrentLocationVisibility checks. initHeadView must
     * come before setSendAddress because tvAdress is bound there. The address passed on is
     * whatever the newly inflated label holds, since the geocode only fills the label later.
     */
    public void initSplitViewContent() {
        mLogin = AppUserManager.getInstance().isLogin();
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE);
        mMainActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mMainActivity.mBottom_sheet_head.removeAllViews();
        mMainActivity.mBottom_sheet_content.removeAllViews();
        headView = CommonUtil.inflate(mMainActivity, R.layout.vzt_include_bottom_head, mMainActivity.mBottom_sheet_head);
        // The distance row is shown only to logged-in users.
        headView.findViewById(R.id.distance_ll).setVisibility(mLogin ? View.VISIBLE : View.GONE);
        contentView = CommonUtil.inflate(mMainActivity, R.layout.vzt_mark_point_bottom_sheet_content_item, mMainActivity.mBottom_sheet_content);
        initHeadView();
        initContentView();
        initMenuData();
        setSendAddress(tvAdress.getText().toString().trim());
        initPositiveFeedbackAnimation(mMainActivity, headView);
    }

    private void initHeadView() {
        routePlanTypeHead = headView.findViewById(R.id.route_plan_type);
        routePlanTime = headView.findViewById(R.id.route_plan_time);
        iconUp = headView.findViewById(R.id.icon_up);
        ivDragPanelIcon = headView.findViewById(R.id.dealer_iv);
        tvMarkPointTitle = headView.findViewById(R.id.tvHeadline);
        tvAdress = headView.findViewById(R.id.tvAddress);
        tvDistance = headView.findViewById(R.id.tv_distance_poi);
        // currentPoi is checked first because queryDeleteId reads its id. The favorite head icon
        // appears only for a POI mark that has a stored favorite id.
        if (currentMarkType == POI_MARK && currentPoi != null && !TextUtils.isEmpty(queryDeleteId())) {
            ivDragPanelIcon.setImageResource(R.mipmap.a_icn_pin_list_fav);
        } else {
            ivDragPanelIcon.setImageResource(R.mipmap.a_icn_pin_list);
        }
    }

    private void initContentView() {
        rvMenu = contentView.findViewById(R.id.menu_recylerview);
        CommonUtil.setBaseRecylerView(mMainActivity, rvMenu);
    }

    /**
     * Walking and share are always added, and route and geofence only when logged in. Logged out
     * gives [walk, share] and logged in gives [walk, route, share, geofence]. POI entries are
     * added later by onPoiItemSearched, and a new adapter is created on each call.
     */
    private void initMenuData() {
        if (!menuList.isEmpty()) {
            menuList.clear();
        }
        menuList.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        if (mLogin) {
            menuList.add(new BottomBean(R.string.Splitview_Text_RouteFromHere, R.mipmap.a_icn_route));
        }
        menuList.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        if (mLogin) {
            menuList.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
        }
        mCommonBottomAdapter = new CommonBottomAdapter();
        mCommonBottomAdapter.setNewData(menuList);
        rvMenu.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {//长按控制
        mLatLng = latLng;
        if (cancleLongClick) {
            isCanClickPoi = true;
            String title = mMainActivity.getResources().getString(R.string.vzt_Splitview_Title_DroppedPIN);
            //清空搜索
            mMainActivity.mSearchManage.ClearSearchState();
            if (mMainActivity.mapManager != null) {
                mMainActivity.mapManager.clearMark();
            }
            markPoint(latLng, CUSTOME_MARK);
            tvMarkPointTitle.setText(title);
            mMainActivity.setBottomSheetExpandTitle(title);
            setBottomHeadTitle(title);
            isLongClick = true;
            setCurrLatLng(latLng);
            mMainActivity.mSearchManage.setSearchInputText(title);
            EventBus.getDefault().post(new EventBusChargGoneBean(false));
        }
    }

    /**
     * Besides building the options, this records the mark type in both fields, swaps the car
     * marker to the small cursor icon and calls loginNaviInfo. A custom mark gets the dropped pin,
     * and a POI mark gets the favorite pin only when queryDeleteId finds a stored id.
     */
    public MarkerOptions initMarkPoint(LatLng latLng, int MarkType) {
        new InputTokenTask().loginNaviInfo(mMainActivity);
        this.mMarkType = MarkType;
        MarkerOptions markerOptions = new MarkerOptions();
        currentMarkType = MarkType;
        markerOptions.alpha(100);
        markerOptions.position(latLng);
        int imgResource = 0;
        if (mMainActivity.mCarMarker != null) {
            mMainActivity.mCarMarker.setIcon(CommonUtil.getBitmapDescriptor(mMainActivity, R.mipmap.a_icn_carsor_small));
        }
        if (MarkType == CUSTOME_MARK) {
            imgResource = R.drawable.a_icn_dropped_pin;
        } else if (MarkType == POI_MARK) {
            //收藏点进行判断
            if (TextUtils.isEmpty(queryDeleteId())) {
                imgResource = R.drawable.a_icn_pin_01;
            } else {
                imgResource = R.drawable.a_icn_pin_fav_01;
            }
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mMainActivity.getResources(), imgResource)));
        markerOptions.setFlat(true);
        return markerOptions;
    }

    /**
     * Only removes the markers from the map and leaves the list itself alone. markPoint clears the
     * list afterwards, so this must run before that clear.
     */
    public void clearMarkers() {
        if (currentMarkType == CUSTOME_MARK) {//用来清除存储的默认城市
            SharedPreferencesHelper.getInstance().put("save_search_Ctiy", "");
        }
        if (Marks != null && Marks.size() > 0) {
            for (Marker mark : Marks) {
                mark.remove();
            }
        }

    }

    /**
     * 通过经纬度获取详情地址
     */
    private void getAdressByLatlng(LatLng latLng) {
        currentMarkPosition = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(currentMarkPosition, DEFUAT_RADIUS, GeocodeSearch.AMAP);
        GeocodeSearch geocoderSearch = new GeocodeSearch(mMainActivity);
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        regeocodeResult = result;
        //1000 为查询成功
        if (rCode == 1000) {
            if (result != null) {
                //清空所有的marker
                if (mMainActivity.mapManager != null) {
                    mMainActivity.mapManager.clearMark();
                }
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                if (regeocodeAddress == null || "".equals(regeocodeAddress.getFormatAddress())) {
                    mMainActivity.mBottom_sheet_content.removeAllViews();
                    tvAdress.setText(CommonUtil.getResourcesString(mMainActivity,R.string.vzt_TM_Label_NoAdress));
                } else {
                    tvAdress.setText(regeocodeAddress.getFormatAddress());
                    // The first nearby POI title replaces the head title unless isLongClick is
                    // true and the head still shows the dropped-pin text. A fresh long press
                    // therefore keeps its dropped-pin title.
                    if (!(isLongClick && getBottomHeadTitle().equals(mMainActivity.getResources().getString(R.string.vzt_Splitview_Title_DroppedPIN)))) {
                        List<PoiItem> poiItems = regeocodeAddress.getPois();
                        if (poiItems != null && poiItems.size() > 0) {
                            setBottomHeadTitle(poiItems.get(0).getTitle());
                        }
                    }
                    if (currentMarkType == CUSTOME_MARK) {//存储默认城市
                        SharedPreferencesHelper.getInstance().put("save_search_Ctiy", regeocodeAddress.getCity());
                    }
                }
            } else {
                mMainActivity.mBottom_sheet_content.removeAllViews();
                tvAdress.setText(CommonUtil.getResourcesString(mMainActivity,R.string.vzt_TM_Label_NoAdress));
            }
        } else {
            mMainActivity.mBottom_sheet_content.removeAllViews();
            tvAdress.setText(CommonUtil.getResourcesString(mMainActivity,R.string.vzt_TM_Label_NoAdress));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentClickPosition = position;
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter mAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = mAdapter.getData().get(position);
            int imgResource = 0;
            if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {//点击规划到这里
                // Stops when AndroidUtils.isHasLoctionAndNet returns true, and also when nothing
                // has been marked yet.
                if (AndroidUtils.isHasLoctionAndNet(mMainActivity.mAMapLocation, mMainActivity)) {
                    return;
                }
                if (currentMarkPosition == null) {
                    return;
                }
                //还原
                ivDragPanelIcon.setImageResource(R.mipmap.a_icn_pin_list);
                mMainActivity.closeBottom();
                //获取点击的icon的类型
                if (mMarkType == CUSTOME_MARK) {
                    imgResource = R.drawable.a_icn_dropped_pin;
                } else if (mMarkType == POI_MARK) {
                    imgResource = R.mipmap.a_icn_pin_01;
                }
                // The new title is the route label, ": " and the current head title. It is shown
                // in the sheet, the search box and the head.
                mTitle = mMainActivity.getString(R.string.Route) + ": " + tvMarkPointTitle.getText().toString().trim();
                mMainActivity.setBottomSheetExpandTitle(mTitle);
                mMainActivity.mSearchManage.setSearchInputText(mTitle);
                tvMarkPointTitle.setText(mTitle);
                // The route runs from the activity's current location to currentMarkPosition. The
                // end icon matches the mark type, and clickRes is set to the driving tab id.
                setStartAndEndLatLng(new LatLng(mMainActivity.mAMapLocation.getLatitude(), mMainActivity.mAMapLocation.getLongitude()), new LatLng(currentMarkPosition.getLatitude(), currentMarkPosition.getLongitude()));
                mMainActivity.mRoutePlanManager.setEndRes(imgResource);
                mMainActivity.mRoutePlanManager.routePlan(1, currentMarkPosition);
                mMainActivity.mRoutePlanManager.clickRes = R.id.driving_tv;
            } else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {//point的分享
                String title = getBottomHeadTitle();
                // The shared text is the head title, a newline and then the last geocoded
                // formatted address, or the label text when there is none.
                String formatAddress = (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) ? regeocodeResult.getRegeocodeAddress().getFormatAddress() : tvAdress.getText().toString();
                CommonUtil.sendShareIntent(mMainActivity, title + "\n" + formatAddress);
            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {//设置地理围栏
                //是否超过10个围栏
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10) {
                    setGeoFenceMaxDialog();
                } else {
                    Intent intent = new Intent(mMainActivity, GeoFenceActivity.class);
                    GeoFenceActivity.GeoBean geoBean = new GeoFenceActivity.GeoBean();
                    geoBean.addrStr = tvAdress.getText().toString();
                    geoBean.addrTitle = getBottomHeadTitle();
                    geoBean.searchInput = getBottomHeadTitle();
                    // GeoBean carries the label text, the head title (as both title and search
                    // input) and the marked coordinates.
                    geoBean.latLng = new LatLng(currentMarkPosition.getLatitude(), currentMarkPosition.getLongitude());
                    intent.putExtra("geo_bean", geoBean);
                    mMainActivity.startActivity(intent);
                }
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {//点击步行到此地
                // Does nothing without a current location. Otherwise it opens the external
                // navigation app in pedestrian mode, using the label text as the destination name.
                if (mMainActivity.mAMapLocation != null) {
                    LatLng start = new LatLng(mMainActivity.mAMapLocation.getLatitude(), mMainActivity.mAMapLocation.getLongitude());
                    LatLng end = new LatLng(currentMarkPosition.getLatitude(), currentMarkPosition.getLongitude());
                    MapNavigationUtils.startNavigationApp(mMainActivity, start, end, tvAdress.getText().toString(), TravelType.PEDESTRIAN);
                }
            } else if (R.string.Splitview_Text_AddFavorite == bottomBean.getdescribeContent()) {//添加收藏
                // The dialog is kept in mPoiAddDialog so listener can dismiss it. Only the first
                // parsed phone number is sent, or an empty string when the POI has none.
                mPoiAddDialog = ShowDialog.showDialog(mMainActivity, R.layout.vzt_eplay_toast, 0.0f, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).setText(R.id.textView1, CommonUtil.getResourcesString(mMainActivity, R.string.Preserve_collection));
                mPoiAddDialog.show();
                List<String> phoneNums = PoiSearchUtils.getCallPhoneNum(currentPoi.getTel().trim().toString());
                String phoneNum = "";
                if (!phoneNums.isEmpty()) {
                    phoneNum = phoneNums.get(0);
                }
                InputTipTask.addFavPoi(mMainActivity, phoneNum, currentPoi.getTitle(), AddressUtils.searchPoiPoiItemToAddress(currentPoi), currentPoi.getPoiId(), currentPoi.getLatLonPoint(), listener);
            } else if (R.string.Splitview_Text_CancelFavoriteDealer == bottomBean.getdescribeContent()) {//取消收藏
                // Sends the server favorite id paired with the current POI. listener dismisses
                // this dialog when the reply arrives.
                mPoiDeleteDialog = ShowDialog.showDialog(mMainActivity, R.layout.vzt_eplay_toast, 0.0f, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).setText(R.id.textView1, CommonUtil.getResourcesString(mMainActivity, R.string.Cancel_collection));
                mPoiDeleteDialog.show();
                InputTipTask.requestDeleteFavoritePoiWithServer(mMainActivity, queryDeleteId(), listener);
                LogUtils.eInfo("test", "删除收藏" + queryDeleteId());
            } else if (R.string.Splitview_Text_web == bottomBean.getdescribeContent()) {//查看网站
                CommonUtil.openWebToUrl(mMainActivity, currentPoi.getWebsite());
            } else if (R.string.Splitview_Text_POINewName == bottomBean.getdescribeContent()) {
                // Lists every parsed phone number of the POI. Tapping one comes back to this
                // method through the CallPhoneAdapter branch.
                mDialog = ShowDialog.showDialog(mMainActivity, R.layout.vzt_call_phone_dialog_item, 0.3f, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mDialog.setViewListener(new VztBaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewId) {
                        dialog.dismiss();
                    }
                }, R.id.btnDialogOk).show();
                RecyclerView mPhoneRv = (RecyclerView) mDialog.getView(R.id.rv_dialog_phone);
                CommonUtil.setBaseRecylerView(null, mMainActivity, mPhoneRv);
                CallPhoneAdapter mPhoneAdapter = new CallPhoneAdapter();
                mPhoneRv.setAdapter(mPhoneAdapter);
                List<String> phones = PoiSearchUtils.getCallPhoneNum(currentPoi.getTel().trim().toString());
                mPhoneAdapter.setNewData(phones);
                mPhoneAdapter.setOnItemClickListener(this);
            }
        } else if (adapter instanceof CallPhoneAdapter) {
            // Closes the phone dialog and calls the number that was tapped.
            mDialog.dismiss();
            CallPhoneAdapter mPhoneAdapter = (CallPhoneAdapter) adapter;
            CommonUtil.callPhone(mMainActivity, mPhoneAdapter.getData().get(position));
        }
    }

    @Override
    public void onPOIClick(Poi poi) {
        if (isCanClickPoi) {
            //移除收藏标注点
            mMainActivity.mPoiCollectionMarker.remove();
            //设置列表按钮不可点击
            mMainActivity.mSearchManage.setbtSearchViewListButtonState(false);
            PoiSearch.Query mQuery = new PoiSearch.Query("", "", mMainActivity.mAMapLocation != null ? mMainActivity.mAMapLocation.getCity() : "");
            poiSearch = new PoiSearch(mMainActivity, mQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIIdAsyn(poi.getPoiId());
            EventBus.getDefault().post(new EventBusChargGoneBean(false));
        }
    }

    /**
     * clearMarkers must come before Marks.clear because it walks the list to take the markers off
     * the map. initSplitViewContent binds tvDistance, and getAdressByLatlng sets
     * currentMarkPosition, so both must come before the distance step. The camera zooms to level
     * 15.
     */
    public void markPoint(LatLng latLng, int type) {
        setCurrLatLng(latLng);
        clearMarkers();
        if (mMainActivity.mSearchManage.mPoiOverlayManager != null) {
            mMainActivity.mSearchManage.mPoiOverlayManager.removeFromMap();
        }
        if (mMainActivity.mSearchManage.mChargingOverlayManager != null) {
            mMainActivity.mSearchManage.mChargingOverlayManager.removeFromMap();
        }
        if (Marks != null && Marks.size() > 0) {
            Marks.clear();
        }
        marker = aMap.addMarker(initMarkPoint(latLng, type));
        Marks.add(marker);
        initSplitViewContent();
        marker.setObject(isLastMarkerPoint);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        getAdressByLatlng(latLng);
        //----算出当前点击点距离起始点的距离
        LatLng currlatLng = mMainActivity.mCurrentLatLng;
        if (currlatLng != null) {
            // Truncates the value of AMapUtil.GetDistance between the current location and the
            // marked point to int, then formats it with getFriendlyLength.
            int distance = (int) AMapUtil.GetDistance(currlatLng.latitude, mMainActivity.mCurrentLatLng.longitude, currentMarkPosition.getLatitude(), currentMarkPosition.getLongitude());
            tvDistance.setText(AMapUtil.getFriendlyLength(distance));
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        if (i != 1000 || poiItem == null) {
            return;
        }
        currentPoi = poiItem;
        mLatLng = new LatLng(currentPoi.getLatLonPoint().getLatitude(), currentPoi.getLatLonPoint().getLongitude());
        markPoint(mLatLng, POI_MARK);
        tvMarkPointTitle.setText(currentPoi.getTitle());
        mMainActivity.mSearchManage.setSearchInputText(currentPoi.getTitle());
        mMainActivity.setBottomSheetExpandTitle(currentPoi.getTitle());
        setBottomHeadTitle(currentPoi.getTitle());
        //设置menu--已经登录的话判断是否收藏
        if (AppUserManager.getInstance().isLogin()) {
            String result = queryDeleteId();
            // The favorite toggle is appended last. For a logged-in user with a phone number the
            // menu becomes [phone, walk, route, share, geofence, favorite].
            mCommonBottomAdapter.addData(new BottomBean(!TextUtils.isEmpty(result) ? R.string.Splitview_Text_CancelFavoriteDealer : R.string.Splitview_Text_AddFavorite, R.mipmap.icon_collection_com));
        }
        //拨打电话
        if (!TextUtils.isEmpty(poiItem.getTel())) {
            // The phone entry is inserted at index 0, which shifts every other entry down by one.
            mCommonBottomAdapter.addData(0, new BottomBean(R.string.Splitview_Text_POINewName, R.mipmap.a_icn_phone));
        }
        //web网址
        if (!TextUtils.isEmpty(poiItem.getWebsite())) {
        }
    }

    /**
     * Shared by the add and delete requests and told apart by response class. On a non-OK result
     * code it dismisses whichever progress dialogs exist.
     */
    private NetBaseListener listener = new NetBaseListener() {
        @Override
        public void onCallback(NetBaseResponse response) {
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIBaseResponse mResponse = response.getResponse();
                if (mResponse != null) {
                    //添加收藏
                    if (mResponse instanceof NIFavoriteAddResponse) {
                        LogUtils.eInfo("head", "收藏添加" + ((NIFavoriteAddResponse) mResponse).getHeader().getMessage());
                        NIFavoriteAddResponseData data = ((NIFavoriteAddResponse) mResponse).getData();
                        // The first returned id is stored as the POI's favorite id. Without ids
                        // only the menu and icons flip, and nothing is stored.
                        if (data != null && data.getIdList() != null && data.getIdList().size() > 0) {
                            String poiId = data.getIdList().get(0);
                            LogUtils.eInfo("test", "收藏添加" + poiId);
                            mPoiAddDialog.dismiss();
                            updataPoiState(0, poiId);
                        } else {
                            mPoiAddDialog.dismiss();
                            PoiCollectionOrCancel(0);
                        }
                    } else if (mResponse instanceof NIFavoriteDeleteResponse) {
                        // On a delete response the stored entry for the current POI is dropped and
                        // the icons revert.
                        mPoiDeleteDialog.dismiss();
                        LogUtils.eInfo("head", "收藏删除" + ((NIFavoriteDeleteResponse) mResponse).getHeader().getMessage());
                        //删除成功之后把图片取消
                        updataPoiState(1, null);
                    }
                }
            } else {
                if (mPoiAddDialog != null) {
                    mPoiAddDialog.dismiss();
                }
                if (mPoiDeleteDialog != null) {
                    mPoiDeleteDialog.dismiss();
                }
            }
        }
    };

    /**
     * Reports whether POI taps are currently handled.
     */
    public boolean isCanClickPoi() {
        return isCanClickPoi;
    }

    public void setCanClickPoi(boolean canClickPoi) {
        isCanClickPoi = canClickPoi;
    }


    /**
     * Passing false makes onMapLongClick ignore presses until true is set again.
     */
    public void setCancleLongClick(boolean cancleLongClick) {
        this.cancleLongClick = cancleLongClick;
    }

    /**
     * 更新收藏点状态
     * type ：0 添加 1删除
     * poiId：poi的id
     */
    private void updataPoiState(int type, String poiId) {
        Object sharedPreference = SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> list;
        if (!TextUtils.isEmpty((String) sharedPreference) && !"".equals(sharedPreference)) {
            Gson gson = new Gson();
            list = gson.fromJson((String) sharedPreference, new TypeToken<List<NINaviPoi>>() {
            }.getType());
        } else {
            list = new ArrayList<>();
        }
        if (type == 0) {
            //添加收藏
            NINaviPoi mFavoritePoi = new NINaviPoi();
            mFavoritePoi.setPoiPubId(currentPoi.getPoiId());
            mFavoritePoi.setPoiId(poiId);
            list.add(mFavoritePoi);
        } else {
            //取消收藏
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPoiPubId() != null && !TextUtils.isEmpty(list.get(i).getPoiPubId().trim())) {
                        if (currentPoi.getPoiId() != null && !TextUtils.isEmpty(currentPoi.getPoiId())) {
                            if (list.get(i).getPoiPubId().equals(currentPoi.getPoiId())) {
                                LogUtils.eInfo("FavoritePoi", list.get(i) + "=======" + currentPoi.getPoiId());
                                //删除
                                list.remove(i--);
                            }
                        }
                    }
                }
            }
        }
        //设置部分样式
        PoiCollectionOrCancel(type);
        SharedPreferencesHelper.getInstance().put("favorite_poi", list);
    }

    /**
     * 查询收藏的poiId并返回
     */
    public String queryDeleteId() {
        Object sharedPreference = SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> list;
        if (!TextUtils.isEmpty((String) sharedPreference) && !"".equals(sharedPreference)) {
            Gson gson = new Gson();
            list = gson.fromJson((String) sharedPreference, new TypeToken<List<NINaviPoi>>() {
            }.getType());
        } else {
            list = new ArrayList<>();
        }
        //查找当前poi是否已收藏
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPoiPubId() != null && !TextUtils.isEmpty(list.get(i).getPoiPubId().trim())) {
                    if (currentPoi.getPoiId() != null && !TextUtils.isEmpty(currentPoi.getPoiId())) {
                        if (list.get(i).getPoiPubId().equals(currentPoi.getPoiId())) {
                            return list.get(i).getPoiId();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Removes the entry at currentClickPosition and appends the opposite one. Type 0 shows the
     * cancel entry and favorite icons, and any other type shows the add entry and plain icons.
     * From [phone, walk, route, share, geofence, add] with a tap at 5, the cancel entry lands back
     * at index 5. It also resets the activity title.
     */
    public void PoiCollectionOrCancel(int type) {
        //删除之前的
        mCommonBottomAdapter.remove(currentClickPosition);
        BottomBean bottomBean = new BottomBean(type == 0 ? R.string.Splitview_Text_CancelFavoriteDealer : R.string.Splitview_Text_AddFavorite, R.mipmap.icon_collection_com);
        mCommonBottomAdapter.addData(bottomBean);
        mCommonBottomAdapter.notifyDataSetChanged();
        ivDragPanelIcon.setImageResource(type == 0 ? R.mipmap.a_icn_pin_list_fav : R.mipmap.a_icn_pin_list);
        int imgResource = type == 0 ? R.drawable.a_icn_pin_fav_01 : R.drawable.a_icn_pin_01;
        mMainActivity.tvTitle.setText(mMainActivity.getResources().getString(R.string.vzt_str_app_title_vw));
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mMainActivity.getResources(), imgResource)));
    }

    public void setCurrentLocationVisibility(boolean isShow) {
        // Acts only while the sheet is in the long-click state set by initSplitViewContent.
        // Showing also restores the main title.
        if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.LONGCLICK_MAP_BOTTOM_SHEET_STADE) {
            if (isShow) {
                mMainActivity.tvTitle.setText(AddressUtils.getMainTitle(mMainActivity));
            }
            tvMarkPointTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Built from mLatLng, meaning the last long-press position or the last searched POI position.
     */
    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(mLatLng.latitude, mLatLng.longitude);
    }
}
