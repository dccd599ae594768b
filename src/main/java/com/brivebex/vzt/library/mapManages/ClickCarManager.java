/*
 * Shows the user's own car in the map's bottom sheet: a head with name, address, distance and
 * compass, and a content area with mileage, service info and an action list for walking, routing,
 * sharing and setting a geofence. initView clears the search markers, loads the vehicle info, then
 * builds the head, the content and the action items, in that order. Action taps are matched by the
 * tapped item's string resource id rather than by row position. Route planning runs from either
 * the route action or a compass tap and switches the sheet into a route-title layout. The car
 * coordinates are kept as strings in mLatitude and mLongitude and are shared by the camera,
 * compass, walking navigation and routing.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.widget.VztCompassView;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;

import java.util.ArrayList;
import java.util.List;

public class ClickCarManager extends BaseManager implements
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Lazily created single instance; its views and coordinates are replaced each time initView
     * runs.
     */
    private static ClickCarManager mDealerClickCarManager;
    /**
     * Set only when both car coordinates are non-empty; until then getEndPoi returns null.
     */
    private LatLonPoint mLatLonPoint;
    private HomeMainActivity mMainActivity;
    public View mBottom_sheet_content_view;
    private LinearLayout my_car_caontainer_ll;
    public View mDealercar_Bottom_sheet_head;
    private TextView mDealer_total_mil_tv;
    private TextView nextCarCheckTv;
    private VztCompassView mdealer_cv;
    private TextView mdealer_tv_distance;
    private TextView mdealer_tvcarname;
    private TextView mdealer_car_Address;
    public String mTitle;
    public TextView routePlanTypeHead;
    public TextView routePlanTime;
    public NIGetRecentVehicleStatusDataResponseData mVehicleInfo;
    /**
     * Backing list for the action rows; initBottomRvData empties and refills it.
     */
    private List<BottomBean> mDealerData = new ArrayList<>();
    private RecyclerView mDealer_recylerview;
    public CommonBottomAdapter mCommonBottomAdapter;
    private int mPosition;
    /**
     * Raw coordinate strings from the vehicle location; each use checks for empty before parsing
     * with Double.valueOf.
     */
    private String mLatitude;
    private String mLongitude;
    public ImageView mDealer_iv;
    public ImageView iconUp;

    public static synchronized ClickCarManager getInstance() {
        if (mDealerClickCarManager == null) {
            mDealerClickCarManager = new ClickCarManager();
        }
        return mDealerClickCarManager;
    }

    /**
     * The head has to be built before the content, because the content step writes into the head's
     * text views and starts its compass.
     */
    public void initView(HomeMainActivity mainActivity) {
        mMainActivity = mainActivity;
        mMainActivity.mSearchManage.removeMarkFromMap();
        mMainActivity.mSearchManage.ClearSearchState();

        mVehicleInfo = MyApplication.getInstance().getVehicleInfo();
        initBottomSheetView();
        initBottomSheetContentView();
        initBottomRvData();
    }

    /**
     * Clearing first keeps the list at four entries even though this method runs twice per
     * initView. The order of the adds sets the order of the rows.
     */
    private void initBottomRvData() {
        if (!mDealerData.isEmpty()) {
            mDealerData.clear();
        }
        mDealerData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        mDealerData.add(new BottomBean(R.string.Splitview_Text_RouteFromHere, R.mipmap.a_icn_route));
        mDealerData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        mDealerData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
    }

    private void initBottomSheetView() {
        // The title is the "yours" string with the account alias appended directly, with no
        // separator added here.
        mMainActivity.setBottomSheetExpandTitle(mMainActivity.getString(R.string.yours) + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias());

        mMainActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mMainActivity.mBottom_sheet_head.removeAllViews();
        mMainActivity.mBottom_sheet_content.removeAllViews();
        // Marks this manager as the owner of the sheet; setCurrentLocationVisibility checks this
        // state.
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE);
        mDealercar_Bottom_sheet_head = CommonUtil.inflate(mMainActivity, R.layout.vzt_dealer_car_bottom_sheet_head_item, mMainActivity.mBottom_sheet_head);

        mdealer_tv_distance = mDealercar_Bottom_sheet_head.findViewById(R.id.dealer_tv_distance);
        routePlanTypeHead =  mDealercar_Bottom_sheet_head.findViewById(R.id.route_plan_type);
        routePlanTime =  mDealercar_Bottom_sheet_head.findViewById(R.id.route_plan_time);
        iconUp = mDealercar_Bottom_sheet_head.findViewById(R.id.icon_up);

        mdealer_tvcarname = mDealercar_Bottom_sheet_head.findViewById(R.id.tvHeadline);
        mdealer_car_Address = mDealercar_Bottom_sheet_head.findViewById(R.id.tvAddress);
        mDealer_iv = mDealercar_Bottom_sheet_head.findViewById(R.id.dealer_iv);
        mdealer_cv = mDealercar_Bottom_sheet_head.findViewById(R.id.dealer_cv);
        // A compass tap goes to onClick, which can start route planning.
        mdealer_cv.setOnClickListener(this);
    }

    /**
     * Public, but it reads the head views, so initBottomSheetView must have run first or the
     * setText calls fail.
     */
    public void initBottomSheetContentView() {

        //定位数据
        NIVehicleLocation vehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
        if (vehicleLocation != null) {
            mLatitude = vehicleLocation.getLatitude();
            mLongitude = vehicleLocation.getLongitude();
            // The camera moves to the car at zoom 15 only when both coordinates are present;
            // otherwise the map stays where it is.
            if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
                mLatLonPoint = new LatLonPoint(Double.valueOf(mLatitude), Double.valueOf(mLongitude));
                mMainActivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(mLatitude),
                        Double.valueOf(mLongitude)), 15));

            }
        }
        // The distance text comes from a static field on HomeMainActivity, not from anything
        // computed here.
        mdealer_tv_distance.setText(HomeMainActivity.mCardistance);
        mdealer_tvcarname.setText(mMainActivity.getString(R.string.yours) + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias());
        mdealer_car_Address.setText(MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress());

        initBottomRvData();
        mBottom_sheet_content_view = CommonUtil.inflate(mMainActivity, R.layout.vzt_dealer_bottom_content, mMainActivity.mBottom_sheet_content);
        mDealer_recylerview = mBottom_sheet_content_view.findViewById(R.id.dealer_recylerview);
        my_car_caontainer_ll = mBottom_sheet_content_view.findViewById(R.id.my_car_caontainer);
        nextCarCheckTv = mBottom_sheet_content_view.findViewById(R.id.dealer_next_car_check_tv);
        mDealer_total_mil_tv = mBottom_sheet_content_view.findViewById(R.id.dealer_total_mil_tv);

        //车状态数据
        NIGetRecentVehicleStatusDataResponseData vehicleStatusData = CarStatusManager.getInstance().getVehicleStatusData();
        if (null != vehicleStatusData) {
            NIVehicleStatusChange vehicleStatusChange = vehicleStatusData.getVehicleStatusChange();
            String overallMileage = vehicleStatusChange.getOverallMileage();
            String serviceIntervalKilometer = vehicleStatusChange.getServiceIntervalKilometer();
            String serviceIntervalDays = vehicleStatusChange.getServiceIntervalDays();

            // Shows the service-now text when the mileage or the day interval is missing or fails
            // isPositiveNumber; the kilometre interval is not checked here.
            if(overallMileage==null||serviceIntervalDays==null
                    || !LoginSuccessManager.isPositiveNumber(overallMileage) || !LoginSuccessManager.isPositiveNumber(serviceIntervalDays)
                    ){
                nextCarCheckTv.setText(mMainActivity.getString(R.string.Splitview_Text_ServiceNow));
            }else{
                mDealer_total_mil_tv.setText(overallMileage + " km");
                nextCarCheckTv.setText(serviceIntervalDays + " " + mMainActivity.getString(R.string.day));
                // A tag of true means the next tap shows kilometres: the first tap shows the km
                // text and sets the tag to false, and the second tap shows days again.
                nextCarCheckTv.setTag(true);

                nextCarCheckTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       boolean isKm = (boolean) nextCarCheckTv.getTag();
                        nextCarCheckTv.setText(isKm ?( serviceIntervalKilometer + "km" ): (serviceIntervalDays + mMainActivity.getString(R.string.day)));
                        nextCarCheckTv.setTag(!isKm);
                    }
                });
            }
        }

        initRecylerview();
        // If the car coordinates are null, Double.valueOf throws, the compass is not started and
        // the exception is ignored.
        try {
            mdealer_cv.start(new LatLng(mMainActivity.mCurrentLatLng.latitude, mMainActivity.mCurrentLatLng.longitude),
                    new LatLng(Double.valueOf(mLatitude), Double.valueOf(mLongitude)));
        } catch (Exception e) {

        }

    }

    private void initRecylerview() {
        // The adapter is recreated on every content build and is given the shared action list.
        CommonUtil.setBaseRecylerView(mMainActivity, mDealer_recylerview);
        mCommonBottomAdapter = new CommonBottomAdapter();
        mDealer_recylerview.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setNewData(mDealerData);
        mCommonBottomAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Records the last tapped position.
        mPosition = position;
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter temcommonAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = temcommonAdapter.getData().get(position);
            // Matching on the string id keeps each action correct after setRoutePlan removes the
            // route row and the positions below it shift.
            if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {
                setRoutePlan();
            } else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {
                StringBuilder stringBuilder = new StringBuilder().append(mdealer_tvcarname.getText()).append("\n").append
                        (mdealer_car_Address.getText());
                CommonUtil.sendShareIntent(mMainActivity, stringBuilder.toString());
            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {


                // Once 10 or more geofences are stored, a limit dialog is shown and no geofence
                // screen is opened.
                if(GeofenceRepository.getInstance().getGeofenceInfosCount()>=10){
                    setGeoFenceMaxDialog();
                    return;
                }
                NIVehicleLocation vehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
                LatLng endPoi = vehicleLocation == null ? null : new LatLng(Double.valueOf(vehicleLocation.getLatitude()), Double.valueOf(vehicleLocation.getLongitude()));

                Intent intent = new Intent(mMainActivity,GeoFenceActivity.class);
                GeoFenceActivity.GeoBean geo_bean=new GeoFenceActivity.GeoBean();
                NIGetRecentVehicleStatusDataResponseData vehicleInfo = CarStatusManager.getInstance().getVehicleStatusData();
                // Without vehicle status data, GeoFenceActivity starts with no geo_bean extra.
                if (null != vehicleInfo) {
                    geo_bean.searchInput  =AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                    geo_bean.addrTitle=AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                    geo_bean.addrStr= MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress();

                    NIVehicleLocation vehicle_location = vehicleInfo.getVehicleLocation();
                    double carLatitude = Double.valueOf(vehicle_location.getLatitude());
                    double carLongitude = Double.valueOf(vehicle_location.getLongitude());
                    geo_bean.latLng = new LatLng(carLatitude, carLongitude);
                    intent.putExtra("geo_bean",geo_bean);
                }
                mMainActivity.startActivity(intent);

            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {
                // Walking navigation starts only when both the device location and the car
                // coordinates exist; otherwise the tap does nothing.
                if (mMainActivity.mAMapLocation != null) {
                    LatLng latLng;
                    latLng = new LatLng(mMainActivity.mAMapLocation.getLatitude(), mMainActivity.mAMapLocation.getLongitude());
                    if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
                        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(mLatitude), Double.valueOf(mLongitude));
                        LatLng end = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        MapNavigationUtils.startNavigationApp(mMainActivity, latLng, end,
                                AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias(), TravelType.PEDESTRIAN);
                    }
                }
            }
        }
    }

    /**
     * 设置规划路线
     */
    private void setRoutePlan() {
        // Returns early whenever isHasLoctionAndNet returns true for the current location.
        if (AndroidUtils.isHasLoctionAndNet(mMainActivity.mAMapLocation, mMainActivity)) return;
        if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
            mMainActivity.closeBottom();
            mMainActivity.mSearchManage.setbtSearchViewListButtonState(false);
            mMainActivity.mRoutePlanManager.setNeedCarIcon(false);
            // The route is drawn with the small car icon at its end and no separate car marker.
            mMainActivity.mRoutePlanManager.setEndRes(R.mipmap.a_icn_carsor_small);

            mTitle =mMainActivity.getString(R.string.Route) + ": " + mMainActivity.getString(R.string.yours) + AppUserManager.getInstance()
                    .getCurrAccount().getAccountInfo().getAlias();
            mMainActivity.mSearchManage.setSearchInputText(mTitle);

            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(mLatitude), Double.valueOf(mLongitude));
            setStartAndEndLatLng(new LatLng(mMainActivity.mAMapLocation.getLatitude(), mMainActivity.mAMapLocation.getLongitude()),
                    new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));

            mMainActivity.mRoutePlanManager.routePlan(1, latLonPoint);
            // Stores the driving tab's view id as clickRes on the route manager.
            mMainActivity.mRoutePlanManager.clickRes = R.id.driving_tv;

            // Removes the route action entry and hides the car details so
            // the header shows only the route title.
            for (int i = mCommonBottomAdapter.getData().size() - 1; i >= 0; i--) {
                // Walking the list backwards lets rows be removed without skipping the entry that
                // moves into a removed slot.
                if (mCommonBottomAdapter.getData().get(i).getdescribeContent() == R.string.Splitview_Text_RouteFromHere) {
                    mCommonBottomAdapter.getData().remove(i);
                }
            }
            mCommonBottomAdapter.notifyDataSetChanged();
            my_car_caontainer_ll.setVisibility(View.GONE);
            // requestLayout is needed for the new x50 width and height to take effect, since the
            // layout params are changed in place.
            mDealer_iv.getLayoutParams().width = (int) mMainActivity.getResources().getDimension(R.dimen.x50);
            mDealer_iv.getLayoutParams().height = (int) mMainActivity.getResources().getDimension(R.dimen.x50);
            mDealer_iv.requestLayout();
            mDealer_iv.setImageResource(R.mipmap.icn_car_lpp_c01);
            mdealer_tvcarname.setVisibility(View.VISIBLE);
            mdealer_tvcarname.setText(mTitle);
            mMainActivity.closeBottom();
        }
    }

    public LatLonPoint getEndPoi() {
        // The car's position as set by initBottomSheetContentView, or null if the coordinates were
        // missing.
        return mLatLonPoint;
    }



    /**
     * 注销监听
     */
    public void unregisterListener() {
        // Does nothing before the head has been built, because the compass is still null then.
        if (null != mdealer_cv) {
            mdealer_cv.stop();
        }
    }

    /**
     * 设置搜索页 是否隐藏当前定位图标
     *
     * @param isShow
     */
    public void setCurrentLocationVisibility(boolean isShow) {
        // Acts only while this manager owns the sheet, so it does not change the title when
        // another sheet is showing.
        if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.ALL_CLICK_CAR_BOTTOM_SHEET_STADE) {
            if (mDealercar_Bottom_sheet_head != null) {
                mDealercar_Bottom_sheet_head.findViewById(R.id.ivDragPanelGrip).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                mdealer_tvcarname.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            // With isShow true the bar shows the app title; otherwise it shows the car name text,
            // which after route planning is the route title.
            mMainActivity.tvTitle.setText(isShow ? mMainActivity.getString(R.string.vzt_str_app_title_vw) : mdealer_tvcarname.getText().toString());
        }
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dealer_cv) {
            // Compass taps are ignored while a route is already planned or routing is in progress.
            if (isRoutePlan() || mMainActivity.mRoutePlanManager.isRouting) return;
            setRoutePlan();
        }
    }


}
