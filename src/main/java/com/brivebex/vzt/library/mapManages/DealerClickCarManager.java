/*
 * Fills the home screen's map bottom sheet with details of the user's own car and handles the
 * actions offered there. `initView` must run first: it stores the activity and clears search and
 * dealer map state. It then inflates the header, then the content, and both are filled from the
 * cached vehicle info, the address and the status data. The compass in the header and the "route
 * from here" list item both lead to `setRoutePlan`, which passes the car's coordinates to the
 * activity's route planner and reshapes the header. The singleton keeps the views, the coordinate
 * strings and the route title between calls.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/**
 * One shared instance acts as both the item-click listener of the action list and the click
 * listener of the compass view.
 */
public class DealerClickCarManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Created lazily by `getInstance` and kept for the life of the process, together with every
     * view reference stored below.
     */
    private static DealerClickCarManager mDealerClickCarManager;

    public TextView routePlanTypeHead;
    public TextView routePlanTime;
    public ImageView iconUp;
    public String mTitle;
    private HomeMainActivity mMainActivity;
    private LinearLayout my_car_caontainer_ll;// 车标
    public ImageView mDealer_iv;
    private TextView nextCarCheckTv;// 离下次检查的公里
    private TextView mDealer_total_mil_tv;// 总公里

    private LatLonPoint mLatLonPoint;
    /**
     * Raw coordinate strings from the vehicle location, used later by routing, walking and the
     * compass. They are not reset when the location is missing, so they keep the values of an
     * earlier call.
     */
    private String mLatitude, mLongitude;
    private TextView mdealer_tv_distance;// 距离
    private TextView mdealer_car_Address;// 地址
    private TextView mdealer_tvcarname;
    private VztCompassView mdealer_cv; // 指向是
    public View mDealercar_Bottom_sheet_head;
    public View mBottom_sheet_content_view;

    private RecyclerView mDealer_recylerview;
    public CommonBottomAdapter mCommonBottomAdapter;

    /**
     * Backing list of the four bottom actions. It is refilled in place rather than replaced.
     */
    private List<BottomBean> mDealerData = new ArrayList<>();
    public NIGetRecentVehicleStatusDataResponseData mVehicleInfo;

    private int mPosition;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DealerClickCarManager getInstance() {
        if (mDealerClickCarManager == null) {
            mDealerClickCarManager = new DealerClickCarManager();
        }
        return mDealerClickCarManager;
    }


    /**
     * Header views must exist before the content step, because the content step writes address,
     * distance and name into text views that `initBottomSheetView` looks up.
     */
    public void initView(HomeMainActivity mainActivity) {
        mMainActivity = mainActivity;
        //清除数据
        mMainActivity.mDealerManager.setDealerOverMapButtonState(View.INVISIBLE);
        mMainActivity.mSearchManage.removeMarkFromMap();
        mMainActivity.mSearchManage.ClearSearchState();

        mVehicleInfo = MyApplication.getInstance().getVehicleInfo();//单车数据

        initBottomSheetView();

        initBottomSheetContentView();

        // Refills the same four entries. The content step has already called this once.
        initBottomRvData();

    }

    // 底部数据
    private void initBottomRvData() {
        // Clearing first keeps repeated calls at exactly four entries instead of appending
        // duplicates.
        if (!mDealerData.isEmpty()) {
            mDealerData.clear();
        }
        // List order is display order. `onItemClick` matches entries by string resource id, not by
        // position, so reordering does not change behaviour.
        mDealerData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        mDealerData.add(new BottomBean(R.string.Splitview_Text_RouteFromHere, R.mipmap.a_icn_route));
        mDealerData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        mDealerData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
    }

    /**
     * Empties both sheet containers so views from a previously shown sheet do not stay behind. It
     * also sets the bottom-sheet state that `setCurrentLocationVisibility` checks.
     */
    private void initBottomSheetView() {
        mMainActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mMainActivity.mBottom_sheet_head.removeAllViews();
        mMainActivity.mBottom_sheet_content.removeAllViews();

        // 切换当前状态为点击自己的爱车
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE);

        mDealercar_Bottom_sheet_head = CommonUtil.inflate(mMainActivity, R.layout.vzt_dealer_car_bottom_sheet_head_item, mMainActivity.mBottom_sheet_head);
        // 距离
        mdealer_tv_distance = mDealercar_Bottom_sheet_head.findViewById(R.id.dealer_tv_distance);

        routePlanTypeHead = mDealercar_Bottom_sheet_head.findViewById(R.id.route_plan_type);
        routePlanTime = mDealercar_Bottom_sheet_head.findViewById(R.id.route_plan_time);
        iconUp = mDealercar_Bottom_sheet_head.findViewById(R.id.icon_up);
        // 车名
        mdealer_tvcarname = mDealercar_Bottom_sheet_head.findViewById(R.id.tvHeadline);
        // 地址
        mdealer_car_Address = mDealercar_Bottom_sheet_head.findViewById(R.id.tvAddress);
        // 车标
        mDealer_iv = mDealercar_Bottom_sheet_head.findViewById(R.id.dealer_iv);
        mdealer_cv = mDealercar_Bottom_sheet_head.findViewById(R.id.dealer_cv);
        // Tapping the compass starts route planning to the car, the same as the "route from here"
        // action.
        mdealer_cv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dealer_cv) {
            //如果已经选择了使用此地址进行导航，则不处理点击事件
            if (isRoutePlan() || mMainActivity.mRoutePlanManager.isRouting) {
                return;
            }
            setRoutePlan();
        }
    }

    // table bottom
    public void initBottomSheetContentView() {
        // `mLatLonPoint` is only built when both strings are non-empty. `Double.valueOf` throws
        // `NumberFormatException` on text that is not numeric.
        NIVehicleLocation vehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
        if (vehicleLocation != null) {
            mLatitude = vehicleLocation.getLatitude();
            mLongitude = vehicleLocation.getLongitude();
            if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude))
                mLatLonPoint = new LatLonPoint(Double.valueOf(mLatitude), Double.valueOf(mLongitude));
        }

        mdealer_car_Address.setText(MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress());// 地址

        // The distance text comes from a static field on the activity rather than being computed
        // here.
        mdealer_tv_distance.setText(HomeMainActivity.mCardistance);

        mdealer_tvcarname.setText(mMainActivity.getString(R.string.yours) + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias()); // 车名

        initBottomRvData();
        mBottom_sheet_content_view = CommonUtil.inflate(mMainActivity, R.layout.vzt_dealer_bottom_content, mMainActivity.mBottom_sheet_content);
        mDealer_recylerview = mBottom_sheet_content_view.findViewById(R.id.dealer_recylerview);
        my_car_caontainer_ll = mBottom_sheet_content_view.findViewById(R.id.my_car_caontainer);
        nextCarCheckTv = mBottom_sheet_content_view.findViewById(R.id.dealer_next_car_check_tv);
        mDealer_total_mil_tv = mBottom_sheet_content_view.findViewById(R.id.dealer_total_mil_tv);

        //万公里、到下次检查公里kilometer
        NIGetRecentVehicleStatusDataResponseData vehicleStatusData = CarStatusManager.getInstance().getVehicleStatusData();
        if (vehicleStatusData != null) {
            NIVehicleStatusChange vehicleStatusChange = vehicleStatusData.getVehicleStatusChange();
            String overallMileage = vehicleStatusChange.getOverallMileage();//总公里
            String serviceIntervalKilometer = vehicleStatusChange.getServiceIntervalKilometer();//公里
            String serviceIntervalDays = vehicleStatusChange.getServiceIntervalDays();//天

            // "Service now" is shown when the mileage or the day count is missing, or fails
            // `isPositiveNumber`. In that case the total-mileage view is not written. Example:
            // mileage "12345" and days "30" show "12345 km" and "30 " followed by the day string.
            if (overallMileage == null || serviceIntervalDays == null || !LoginSuccessManager.isPositiveNumber(overallMileage) || !LoginSuccessManager.isPositiveNumber(serviceIntervalDays)) {
                nextCarCheckTv.setText(mMainActivity.getString(R.string.Splitview_Text_ServiceNow));
            } else {
                mDealer_total_mil_tv.setText(overallMileage + " km");
                nextCarCheckTv.setText(serviceIntervalDays + " " + mMainActivity.getString(R.string.day));

                // 点击在公里与天数之间切换
                nextCarCheckTv.setTag(true);
                nextCarCheckTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean tag = (boolean) nextCarCheckTv.getTag();
                        nextCarCheckTv.setText(tag ? serviceIntervalKilometer + "km" : serviceIntervalDays + mMainActivity.getString(R.string.day));
                        nextCarCheckTv.setTag(!tag);
                    }
                });
            }
        }

        initRecylerview();

        // 方向
        try {
            mdealer_cv.start(new LatLng(mMainActivity.mCurrentLatLng.latitude, mMainActivity.mCurrentLatLng.longitude), new LatLng(Double.valueOf(mLatitude), Double.valueOf(mLongitude)));
        } catch (Exception e) {
        }

    }

    /**
     * A new adapter is created on each content inflation and is given `mDealerData` with this
     * manager as its click listener.
     */
    private void initRecylerview() {
        CommonUtil.setBaseRecylerView(mMainActivity, mDealer_recylerview);
        mCommonBottomAdapter = new CommonBottomAdapter();
        mDealer_recylerview.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setNewData(mDealerData);
        mCommonBottomAdapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mPosition = position;
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter mCommonBottomAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = mCommonBottomAdapter.getData().get(position);
            // Actions are told apart by comparing the item's string resource id with each action's
            // label id.
            if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {// 路线规划
                setRoutePlan();
            } else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {// 分享
                // Shared text is the car name line, a newline, then the displayed address.
                StringBuilder append = new StringBuilder().append(mdealer_tvcarname.getText()).append("\n").append(mdealer_car_Address.getText());

                CommonUtil.sendShareIntent(mMainActivity, append.toString());

            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {// 围栏
                // At 10 or more stored geofences a limit dialog is shown and the geofence screen
                // is not opened.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10) {// 设置
                    setGeoFenceMaxDialog();
                    return;
                }

                NIVehicleLocation vehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
                if (vehicleLocation != null && !TextUtils.isEmpty(vehicleLocation.getLatitude()) && !TextUtils.isEmpty(vehicleLocation.getLongitude())) {
                    LatLng latLng = new LatLng(Double.valueOf(vehicleLocation.getLatitude()), Double.valueOf(vehicleLocation.getLongitude()));
                }
                Intent intent = new Intent(mMainActivity, GeoFenceActivity.class);
                GeoFenceActivity.GeoBean geoBean = new GeoFenceActivity.GeoBean();
                NIGetRecentVehicleStatusDataResponseData vehicleStatusData = CarStatusManager.getInstance().getVehicleStatusData();
                // Name, address and coordinates are attached under "geo_bean" only when status
                // data exists. Without it, the geofence screen starts with no extra. The
                // coordinates come from the status data's location, not from the cached vehicle
                // info.
                if (vehicleStatusData != null) {
                    geoBean.searchInput = AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                    geoBean.addrTitle = AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                    geoBean.addrStr = MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress();
                    NIVehicleLocation vehicleLocation1 = vehicleStatusData.getVehicleLocation();
                    geoBean.latLng = new LatLng(Double.valueOf(vehicleLocation1.getLatitude()), Double.valueOf(vehicleLocation1.getLongitude()));
                    intent.putExtra("geo_bean", geoBean);
                }
                mMainActivity.startActivity(intent);
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {// 步行到这
                // Walking navigation needs both a current location fix and non-empty car
                // coordinates. If either is missing, the tap does nothing.
                if (mMainActivity.mAMapLocation != null) {
                    LatLng orLatLng = new LatLng(mMainActivity.mAMapLocation.getLatitude(), mMainActivity.mAMapLocation.getLongitude());
                    if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {
                        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(mLatitude), Double.valueOf(mLongitude));
                        LatLng starLatLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        MapNavigationUtils.startNavigationApp(mMainActivity, orLatLng, starLatLng, AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias(), TravelType.PEDESTRIAN);

                    }
                }
            }
        }

    }

    /**
     * Hands the car position to the route planner as the route end, then switches the header into
     * a route title.
     */
    private void setRoutePlan() {

        // When this location and network check returns true, the method returns before changing
        // any state.
        if (AndroidUtils.isHasLoctionAndNet(mMainActivity.mAMapLocation, mMainActivity)) {
            return;
        }

        //router中的end为点击的地址
        mMainActivity.closeBottom();
        // Without car coordinates only the bottom sheet is closed, and no route is planned.
        if (!TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude)) {

            mMainActivity.mDealerManager.setDealerOverMapButtonState(View.INVISIBLE);
            // 路线规划需要去掉车标
            mMainActivity.mRoutePlanManager.setNeedCarIcon(false);

            //标记为点击 避免重复点击
            for (int i = 0; i < mCommonBottomAdapter.getData().size(); i++) {
                if (mCommonBottomAdapter.getData().get(i).getdescribeContent() == R.string.Splitview_Text_RouteFromHere) {
                    mCommonBottomAdapter.getData().remove(i);
                    break;
                }
            }
            mCommonBottomAdapter.notifyDataSetChanged();
            mMainActivity.mSearchManage.setbtSearchViewListButtonState(false);

            // The route end marker uses the small car icon.
            mMainActivity.mRoutePlanManager.setEndRes(R.mipmap.a_icn_carsor_small);
            mTitle = mMainActivity.getString(R.string.Route) + ": " + mMainActivity.getString(R.string.yours) + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();

            mMainActivity.mSearchManage.setSearchInputText(mTitle);

            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(mLatitude), Double.valueOf(mLongitude));

            // Start is the device's last fix and end is the car, so `mAMapLocation` must be
            // non-null here.
            setStartAndEndLatLng(new LatLng(mMainActivity.mAMapLocation.getLatitude(), mMainActivity.mAMapLocation.getLongitude()), new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())); // marker 红蓝

            // 路线规划
            mMainActivity.mRoutePlanManager.routePlan(1, latLonPoint);
            // 按钮选中汽车
            mMainActivity.mRoutePlanManager.clickRes = R.id.driving_tv;

            // Hides the mileage and service block, and resizes the car image to the `x50`
            // dimension in both directions before requesting a relayout.
            my_car_caontainer_ll.setVisibility(View.GONE);
            mDealer_iv.getLayoutParams().width = (int) mMainActivity.getResources().getDimension(R.dimen.x50);
            mDealer_iv.getLayoutParams().height = (int) mMainActivity.getResources().getDimension(R.dimen.x50);
            mDealer_iv.requestLayout();

            mDealer_iv.setImageResource(R.mipmap.icn_car_lpp_c01);

            mdealer_tvcarname.setVisibility(View.VISIBLE);
            // The header name line now shows the route title, for example "Route: " + the "yours"
            // string + the account alias.
            mdealer_tvcarname.setText(mTitle);

            mMainActivity.closeBottom();
        }
    }

    /**
     * Null until a vehicle location with both coordinates has been parsed in
     * `initBottomSheetContentView`.
     */
    public LatLonPoint getEndPoi() {
        return mLatLonPoint;
    }

    /**
     * The null check allows this to be called before `initView` has inflated the header.
     */
    public void unregisterListener() {
        if (mdealer_cv != null) {
            mdealer_cv.stop();
        }
    }

    /**
     * Acts only while the car sheet is the current bottom-sheet state. True shows the drag grip
     * and name, and restores the dealers title. False hides the grip, removes the name line, and
     * moves its text into the dealer title bar.
     */
    public void setCurrentLocationVisibility(boolean visibility) {

        if (AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.CLICK_CAR_BOTTOM_SHEET_STADE) {
            if (mDealercar_Bottom_sheet_head != null) {
                mDealercar_Bottom_sheet_head.findViewById(R.id.ivDragPanelGrip).setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
                mdealer_tvcarname.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }

            if (mMainActivity.mDealerManager.mtv_title_dealer != null) {
                mMainActivity.mDealerManager.mtv_title_dealer.setText(visibility ? mMainActivity.getString(R.string.Dealers_TopBar_Title) : mdealer_tvcarname.getText().toString());
            }
        }
    }

    /**
     * Null until `setRoutePlan` has built a route title.
     */
    public String getTitle() {
        return mTitle;
    }
}
