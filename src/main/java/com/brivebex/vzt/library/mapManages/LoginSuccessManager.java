/*
 * Drives the map home screen's bottom sheet once a user is signed in: it centres the map, fills
 * the sheet with the device's current address and a small action list, and switches the sheet to a
 * car view with the vehicle's address, mileage and service interval. A single shared instance is
 * bound to a HomeMainActivity through initLoginSuccessView, which must run before the click
 * handlers, because every handler reads that activity's views and the views this class inflates.
 * Address updates arrive over EventBus and are kept so setLocationAddress can reuse them later.
 * Action-list taps check for a vehicle location, then share the address, open the geofence screen,
 * plan a driving route or start walking navigation to the car.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.event.EventBusFailBean;
import com.brivebex.vzt.library.ui.event.EventBusUpdataAddress;
import com.brivebex.vzt.library.ui.widget.VztCompassView;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginSuccessManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls cannot
     * create two.
     */
    private static LoginSuccessManager mLoginSuccessManager = null;
    /**
     * Last address event received; setLocationAddress falls back to it when the device address
     * contains Chinese text and the UI language is not zh-CN.
     */
    private EventBusUpdataAddress mEventBusUpdataAddress;

    /**
     * Get instance
     *
     * @return LoginSuccessManager
     */
    public synchronized static LoginSuccessManager getInstance() {
        // Registration is checked on every call, not only on creation, so each caller of
        // getInstance leaves the instance subscribed to the default EventBus.
        if (mLoginSuccessManager == null) {
            mLoginSuccessManager = new LoginSuccessManager();
        }
        boolean isOk = EventBus.getDefault().isRegistered(mLoginSuccessManager);
        if (!isOk) {
            EventBus.getDefault().register(mLoginSuccessManager);
        }
        return mLoginSuccessManager;
    }

    /**
     * Host activity set by initLoginSuccessView; the view and click methods dereference it without
     * null checks, so they need that call to have run first.
     */
    private HomeMainActivity mactivity;

    /**
     * Backing list of the action adapter: the same list object is handed to the adapter, so adds
     * and removes here show after notifyDataSetChanged.
     */
    private List<BottomBean> mLoginSuccessData = new ArrayList<>();
    /**
     * Route-from-here item, created once on the first car tap so that setRoutePlan can remove this
     * exact instance again.
     */
    private BottomBean bottomBean;
    /**
     * Walk-to-car item, also created once and reused so contains() finds it and it is not added
     * twice.
     */
    private BottomBean walkingBean;

    private RecyclerView mLogin_success_recylerview;
    public View mLoginSuccessBottomHeadView;
    public View mLoginSuccessBottomContentView;
    public CommonBottomAdapter mCommonBottomAdapter;
    public TextView mTvAddress;

    public TextView tv_distance;
    private LinearLayout containerLocationSent_ll;
    private TextView tvHeadline;
    public TextView myCarTv;
    public View myCarCaontainer;
    private TextView carDistance;
    private TextView nextCarCheckTv;
    private TextView totalMilTv;
    public TextView routePlanTime;
    public TextView routePlanTypeHead;
    public VztCompassView cv;
    public View actionButtonBackground;
    public View defaultContainer;

    public ImageView iconUp;
    private ImageView ivDragPanelIcon;

    /**
     * With a device fix it centres at zoom 15, stores that point as the current position and
     * builds the full sheet; without one it shows the empty head layout, marks the sheet state as
     * empty and collapses the panel, leaving the action list unbuilt.
     */
    public void initLoginSuccessView(HomeMainActivity mactivity) {
        this.mactivity = mactivity;
        if (mactivity.mAMapLocation != null) {
            mactivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mactivity.mAMapLocation.getLatitude(), mactivity.mAMapLocation.getLongitude()), 15));
            setCurrLatLng(new LatLng(mactivity.mAMapLocation.getLatitude(), mactivity.mAMapLocation.getLongitude()));
            setBottomHeadTitle(mactivity.getString(R.string.vzt_str_current_location));
            mactivity.setBottomSheetExpandTitle(mactivity.getString(R.string.vzt_str_current_location));
            initBottomRvData();
            initView();
        } else {
            AppUserManager.getInstance().setBottomSheetStade(AppUserManager.DEFAULT_EMPTY_BOTTOM_SHEET_STADE);
            mactivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
            mactivity.mBottom_sheet_head.removeAllViews();
            mactivity.mBottom_sheet_content.removeAllViews();
            CommonUtil.inflate(mactivity, R.layout.vzt_default_empty_bottom_sheet_head_item, mactivity.mBottom_sheet_head);
            mactivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Clearing first makes repeated calls leave exactly two items, share and set geofence, so the
     * car items added by onMyCarClick are dropped on each rebuild.
     */
    private void initBottomRvData() {
        if (!mLoginSuccessData.isEmpty()) {
            mLoginSuccessData.clear();
        }
        mLoginSuccessData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        mLoginSuccessData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
    }

    /**
     * Clears both sheet containers before inflating, so the old head and content views are not
     * stacked under the new ones.
     */
    private void initView() {
        mactivity.mSearchManage.removeMarkFromMap();
        mactivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mactivity.mBottom_sheet_head.removeAllViews();
        mactivity.mBottom_sheet_content.removeAllViews();
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.LOGIN_SUCCESS_BOTTOM_SHEET_STADE);

        // With a non-null root View.inflate attaches the layout and returns the root container, so
        // the lookups below search the whole head container.
        mLoginSuccessBottomHeadView = View.inflate(mactivity, R.layout.vzt_login_success_bottom_head, mactivity.mBottom_sheet_head);
        routePlanTypeHead = mLoginSuccessBottomHeadView.findViewById(R.id.route_plan_type);
        routePlanTime = mLoginSuccessBottomHeadView.findViewById(R.id.route_plan_time);
        iconUp = mLoginSuccessBottomHeadView.findViewById(R.id.icon_up);
        ivDragPanelIcon = mLoginSuccessBottomHeadView.findViewById(R.id.ivDragPanelIcon);

        mTvAddress = mLoginSuccessBottomHeadView.findViewById(R.id.tvAddress);
        tv_distance = mLoginSuccessBottomHeadView.findViewById(R.id.tv_distance);
        tvHeadline = mLoginSuccessBottomHeadView.findViewById(R.id.tvHeadline);
        tvHeadline.setText(CommonUtil.getResourcesString(mactivity, R.string.vzt_str_current_location));
        setBottomHeadTitle(mactivity.getString(R.string.vzt_str_current_location));
        cv = mLoginSuccessBottomHeadView.findViewById(R.id.cv);
        cv.setOnClickListener(this);
        actionButtonBackground = mLoginSuccessBottomHeadView.findViewById(R.id.actionButtonBackground);
        actionButtonBackground.setOnClickListener(this);

        // Same pattern for the content container; every field looked up here is replaced on each
        // call, and the click listeners are set again on the new views.
        mLoginSuccessBottomContentView = View.inflate(mactivity, R.layout.vzt_login_success_bottom_content, mactivity.mBottom_sheet_content);
        carDistance = mLoginSuccessBottomContentView.findViewById(R.id.car_distance);

        myCarTv = mLoginSuccessBottomContentView.findViewById(R.id.my_car);
        defaultContainer = mLoginSuccessBottomContentView.findViewById(R.id.default_container);
        myCarCaontainer = mLoginSuccessBottomContentView.findViewById(R.id.my_car_caontainer);
        containerLocationSent_ll = mLoginSuccessBottomContentView.findViewById(R.id.containerLocationSent);
        // The location-sent notice is shown unless both vehicle info and its location exist;
        // INVISIBLE keeps its space in the layout while hidden.
        if (MyApplication.getInstance().getVehicleInfo() != null) {
            if (MyApplication.getInstance().getVehicleInfo().getVehicleLocation() != null) {
                containerLocationSent_ll.setVisibility(View.INVISIBLE);
            } else {
                containerLocationSent_ll.setVisibility(View.VISIBLE);
            }
        } else {
            containerLocationSent_ll.setVisibility(View.VISIBLE);
        }


        // These two text views are looked up inside the car container, which onMyCarClick later
        // reveals and fills.
        nextCarCheckTv = myCarCaontainer.findViewById(R.id.next_car_check_tv);
        totalMilTv = myCarCaontainer.findViewById(R.id.total_mil_tv);

        myCarTv.setOnClickListener(this);


        mLogin_success_recylerview = mLoginSuccessBottomContentView.findViewById(R.id.login_success_recylerview);
        // Address and distances are only filled when a device fix exists; otherwise the inflated
        // layout's own text stays in place.
        if (mactivity.mAMapLocation != null) {
            setLocationAddress();
            tv_distance.setText(HomeMainActivity.mCardistance);
            carDistance.setText(HomeMainActivity.mCardistance);
        }
        initRecylerview();

        // Any failure along the account, account info or alias chain is caught and printed, so the
        // car label keeps its layout text instead of stopping the setup.
        try {
            myCarTv.setText(mactivity.getString(R.string.yours) + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads back whatever the address view now holds, so it must run after setLocationAddress
        // above.
        setSendAddress(mTvAddress.getText().toString().trim());
        initPositiveFeedbackAnimation(mactivity, mLoginSuccessBottomHeadView);
    }

    /**
     * Returns early when the head view has not been built yet, so it is safe to call before
     * initView.
     */
    public void setLocationAddress() {
        if (mactivity.mAMapLocation != null) {
            if (mTvAddress == null) {
                return;
            }
            // Only an exact zh-CN language string shows the formatted device address
            // unconditionally; any other language shows it only when it contains no Chinese.
            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                mTvAddress.setText(AddressUtils.getFormattedAddress(mactivity.mAMapLocation));
            } else {
                boolean isContainChinese = AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mactivity.mAMapLocation));
                if (!isContainChinese) {
                    mTvAddress.setText(AddressUtils.getFormattedAddress(mactivity.mAMapLocation));
                } else {
                    // With no stored address event the view keeps its previous text, which may be
                    // an older address.
                    if (mEventBusUpdataAddress != null) {
                        mTvAddress.setText(mEventBusUpdataAddress.getmDestinationAddressBean().getFormattedAddress());
                    }
                }
            }
        } else {
            // Without a device fix the view shows the no-address string instead.
            if (mTvAddress != null) {
                mTvAddress.setText(CommonUtil.getResourcesString(mactivity, R.string.vzt_TM_Label_NoAdress));
            }
        }
    }

    /**
     * EventBus subscriber; the event is stored before the activity check so it is kept even when
     * no activity is bound yet.
     */
    @Subscribe
    public void getEventBus(EventBusUpdataAddress mEventBusUpdataAddressBean) {
        mEventBusUpdataAddress = mEventBusUpdataAddressBean;
        LogUtils.eInfo("LoginSuccessManager", "收到");
        // The first-update flag tells the activity whether the address view existed to take the
        // text: true when it was set here, false when the head view was not built yet.
        if (mactivity != null) {
            if (mTvAddress != null) {
                mactivity.setFirstUpdateAddress(true);
                mTvAddress.setText(mEventBusUpdataAddressBean.getmDestinationAddressBean().getFormattedAddress());
            } else {
                mactivity.setFirstUpdateAddress(false);
            }
        }
    }


    /**
     * The adapter is given the shared list itself, so later changes to mLoginSuccessData need only
     * notifyDataSetChanged.
     */
    private void initRecylerview() {
        CommonUtil.setBaseRecylerView(mactivity, mLogin_success_recylerview);
        mCommonBottomAdapter = new CommonBottomAdapter();
        mLogin_success_recylerview.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setNewData(mLoginSuccessData);
        mCommonBottomAdapter.setOnItemClickListener(this);
    }

    /**
     * Acts only when the head view exists and the stored sheet state equals 2; in any other state
     * the call does nothing.
     */
    public void setCurrentLocationVisibility(boolean currentLocationVisibility) {
        if (mLoginSuccessBottomHeadView != null && AppUserManager.getInstance().getBottomSheetStade() == 2) {
            ImageView ivDragPanelGrip = (ImageView) mLoginSuccessBottomHeadView.findViewById(R.id.ivDragPanelGrip);
            if (tvHeadline != null && ivDragPanelGrip != null) {
                tvHeadline.setVisibility(currentLocationVisibility ? View.VISIBLE : View.GONE);
                // The grip becomes INVISIBLE rather than GONE so the head keeps its height, while
                // the headline is removed from the layout.
                ivDragPanelGrip.setVisibility(currentLocationVisibility ? View.VISIBLE : View.INVISIBLE);
            }
            if (!currentLocationVisibility) {
                mactivity.tvTitle.setText("");
            }
        }

    }

    /**
     * Items are matched by the string resource id stored in each BottomBean, not by position, so
     * the order of mLoginSuccessData does not matter here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter commonBottomAdapter = (CommonBottomAdapter) adapter;
            BottomBean data = commonBottomAdapter.getData().get(position);
            // Share needs a vehicle location with non-empty latitude and longitude; otherwise a
            // failure event carrying the no-location message is posted for the activity to show.
            if (R.string.Splitview_Text_Share == data.getdescribeContent()) { //分享
                if (HomeMainActivity.mVehicleLocation == null || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLatitude()) || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLongitude())) {
                    EventBus.getDefault().post(new EventBusFailBean(mactivity.getResources().getString(R.string.Map_Overlay_Text_NoLPP)));
                    return;
                }
                // The shared text is the head title and the address on two lines, for example the
                // current-location title, a newline, then the formatted street address.
                CommonUtil.sendShareIntent(mactivity, getBottomHeadTitle() + "\n" + mTvAddress.getText().toString().trim());

            } else if (R.string.Splitview_Text_SetGeofence == data.getdescribeContent()) { //设置围栏
                // Unlike share, a missing vehicle location here returns silently with no message.
                if (HomeMainActivity.mVehicleLocation == null || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLatitude()) || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLongitude())) {
                    return;
                }
                // At ten or more stored geofences a limit dialog is shown and the geofence screen
                // is not opened.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10){
                    setGeoFenceMaxDialog();
                }else{
                    Intent intent = new Intent(mactivity, GeoFenceActivity.class);
                    NIVehicleLocation mVehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
                    // Latitude and longitude are held as strings; Double.valueOf throws on text
                    // that is not a number.
                    LatLng chLatlng = new LatLng(Double.valueOf(mVehicleLocation.getLatitude()), Double.valueOf(mVehicleLocation.getLongitude()));
                    GeoFenceActivity.GeoBean mGeoBean = new GeoFenceActivity.GeoBean();
                    mGeoBean.searchInput = getBottomHeadTitle();
                    mGeoBean.addrTitle = getBottomHeadTitle();
                    mGeoBean.addrStr = mTvAddress.getText().toString();
                    // The point passed on is whatever setCurrLatLng stored last: the device
                    // position after initLoginSuccessView, or the car position after a car tap.
                    mGeoBean.latLng = getCurrLatLng();
                    intent.putExtra("geo_bean", mGeoBean);
                    mactivity.startActivity(intent);
                }
            } else if (R.string.Splitview_Text_RouteFromHere == data.getdescribeContent()) { //路线规划 汽车
                if (HomeMainActivity.mVehicleLocation == null || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLatitude()) || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLongitude())) {
                    return;
                }
                setRoutePlan();

            } else if (R.string.Splitview_Text_WalkingToHere == data.getdescribeContent()) { //车在哪：步行前往
                if (HomeMainActivity.mVehicleLocation == null || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLatitude()) || TextUtils.isEmpty(HomeMainActivity.mVehicleLocation.getLongitude())) {
                    return;
                }
                // Walking navigation needs both the car position and a device fix; without the fix
                // the tap does nothing.
                if (mactivity.mAMapLocation != null) {
                    LatLng start = new LatLng(mactivity.mAMapLocation.getLatitude(), mactivity.mAMapLocation.getLongitude());
                    NIVehicleLocation mVehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
                    LatLng end = new LatLng(Double.valueOf(mVehicleLocation.getLatitude()), Double.valueOf(mVehicleLocation.getLongitude()));
                    // Hands off to an external navigation app in pedestrian mode from the device
                    // to the car, labelled with the account alias.
                    MapNavigationUtils.startNavigationApp(mactivity, start, end, AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias(), TravelType.PEDESTRIAN);
                }
            }
        }
    }

    /**
     * 路线规划：汽车路线规划
     */
    private void setRoutePlan() {
        // Returns without planning when this check returns true.
        if (AndroidUtils.isHasLoctionAndNet(mactivity.mAMapLocation, mactivity)) {
            return;
        }
        mactivity.closeBottom();
        myCarCaontainer.setVisibility(View.GONE);
        defaultContainer.setVisibility(View.GONE);
        mactivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        routePlanTypeHead.setVisibility(View.VISIBLE);
        NIVehicleLocation mVehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
        LatLonPoint mEndPoint = new LatLonPoint(Double.valueOf(mVehicleLocation.getLatitude()), Double.valueOf(mVehicleLocation.getLongitude()));
        setStartAndEndLatLng(new LatLng(mactivity.mAMapLocation.getLatitude(), mactivity.mAMapLocation.getLongitude()),
                new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));

        // The route-from-here item is removed while a route is shown so it cannot be tapped again;
        // onMyCarClick puts it back at index 1.
        if (bottomBean != null) {
            mLoginSuccessData.remove(bottomBean);
            if (mCommonBottomAdapter != null) {
                mCommonBottomAdapter.notifyDataSetChanged();
            }
        }
        mactivity.mRoutePlanManager.setEndRes(R.mipmap.a_icn_carsor_small);
        mactivity.mRoutePlanManager.setNeedCarIcon(false);
        // Title built as the route label, a colon, then the yours string and the alias, and reused
        // for the expanded sheet, the search box and the headline.
        String addressTitle = mactivity.getString(R.string.Route) + ": " + mactivity.getString(R.string.yours)
                + AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();

        mactivity.setBottomSheetExpandTitle(addressTitle);
        mactivity.mSearchManage.setSearchInputText(addressTitle);
        tvHeadline.setVisibility(View.VISIBLE);
        tvHeadline.setText(addressTitle);

        // The car icon is resized to the x50 dimension for the route view; onMyCarClick sets it to
        // x100 when the car has a distance.
        ivDragPanelIcon.getLayoutParams().width = (int) (mactivity.getResources().getDimension(R.dimen.x50));
        ivDragPanelIcon.getLayoutParams().height = (int) (mactivity.getResources().getDimension(R.dimen.x50));
        ivDragPanelIcon.requestLayout();
        ivDragPanelIcon.setImageResource(R.mipmap.icn_car_lpp_c01);
        // The endpoint uses the vehicle location read above; clickRes is set afterwards to the
        // driving tab id.
        mactivity.mRoutePlanManager.routePlan(1, mEndPoint);
        mactivity.mRoutePlanManager.clickRes = R.id.driving_tv;
    }

    /**
     * Handles the car label and the compass view; clicks on other views with this listener, such
     * as the action button background, match neither id and are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any exception from the car view setup, such as missing vehicle info, is caught and
        // printed so the tap does not crash the screen.
        if (id == R.id.my_car) {
            try {
                onMyCarClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.cv) {
            // A compass tap is ignored while a route is already planned or routing is in progress,
            // so it cannot start a second plan.
            if (isRoutePlan()||mactivity.mRoutePlanManager.isRouting) {
                return;
            }
            setRoutePlan();
        }
    }

    /**
     * Used for mileage and service days; a null value is not handled here, since
     * Double.valueOf(null) throws NullPointerException, so callers check for null first.
     */
    static boolean isPositiveNumber(String value) {
        try {
            // Written as a negated comparison, so "12.5" gives true, "0" and "-3" give false,
            // "abc" gives false through the caught exception, and "NaN" gives true.
            return !(Double.valueOf(value) <= 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Does nothing without a device fix; otherwise it adds the car actions, switches the sheet to
     * the car container and fills headline, icon, service data and address.
     */
    private void onMyCarClick() {
        if (mactivity.mAMapLocation != null) {
            // Starting from share and geofence, walk is inserted at 0 and route at 1, giving walk,
            // route, share, geofence; contains() keeps repeated taps from adding them again.
            if (bottomBean == null) {
                bottomBean = new BottomBean(R.string.Splitview_Text_RouteFromHere, R.mipmap.a_icn_route);
            }
            if (walkingBean == null) {
                walkingBean = new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing);
            }
            if (!mLoginSuccessData.contains(walkingBean)) {
                mLoginSuccessData.add(0, walkingBean);
            }
            mactivity.closeBottom();
            if (!mLoginSuccessData.contains(bottomBean)) {
                mLoginSuccessData.add(1, bottomBean);
            }
            if (mCommonBottomAdapter != null) {
                mCommonBottomAdapter.notifyDataSetChanged();
            }

            defaultContainer.setVisibility(View.GONE);
            myCarCaontainer.setVisibility(View.VISIBLE);
            NIVehicleLocation mVehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
            actionButtonBackground.setVisibility(View.GONE);
            // Without a usable car position the headline still names the car, but the icon turns
            // grey and the compass is hidden.
            if (mVehicleLocation == null || TextUtils.isEmpty(mVehicleLocation.getLongitude()) || TextUtils.isEmpty(mVehicleLocation.getLatitude())) {
                String alias = AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                tvHeadline.setText(mactivity.getString(R.string.yours) + alias);
                setBottomHeadTitle(mactivity.getString(R.string.yours) + alias);
                ivDragPanelIcon.setImageResource(R.mipmap.a_icn_carsor_small_gray);
                cv.setVisibility(View.GONE);
            } else {
                cv.setVisibility(View.VISIBLE);
                // With a position but no distance text the headline shows the no-address string
                // and the bottom-head title is left unchanged; only with a distance is the icon
                // enlarged to x100.
                if (TextUtils.isEmpty(HomeMainActivity.mCardistance)) {
                    tvHeadline.setText(mactivity.getString(R.string.car_no_addr));
                    ivDragPanelIcon.setImageResource(R.mipmap.a_icn_carsor_small_gray);
                } else {
                    ivDragPanelIcon.setImageResource(R.mipmap.a_icn_carsor_small);
                    ivDragPanelIcon.getLayoutParams().width = (int) (mactivity.getResources().getDimension(R.dimen.x100));
                    ivDragPanelIcon.getLayoutParams().height = (int) (mactivity.getResources().getDimension(R.dimen.x100));
                    ivDragPanelIcon.requestLayout();
                    String alias = AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                    tvHeadline.setText(mactivity.getString(R.string.yours) + alias);
                    setBottomHeadTitle(mactivity.getString(R.string.yours) + alias);
                }
            }
            // The expanded sheet title copies whichever headline text the branch above set.
            mactivity.setBottomSheetExpandTitle(tvHeadline.getText().toString());
            NIGetRecentVehicleStatusDataResponseData vehicleStatusData = CarStatusManager.getInstance().getVehicleStatusData();
            if (vehicleStatusData != null) {
                NIVehicleStatusChange vehicleStatusChange = vehicleStatusData.getVehicleStatusChange();
                String overallMileage = vehicleStatusChange.getOverallMileage();
                String serviceIntervalKilometer = vehicleStatusChange.getServiceIntervalKilometer();
                String serviceIntervalDays = vehicleStatusChange.getServiceIntervalDays();
                // Mileage and service days are shown only when both are positive numbers;
                // otherwise the field shows the service-now text instead.
                if (overallMileage != null && serviceIntervalDays != null && isPositiveNumber(overallMileage) && isPositiveNumber(serviceIntervalDays)) {
                    totalMilTv.setText(overallMileage + " km");
                    nextCarCheckTv.setText(serviceIntervalDays + " " + mactivity.getString(R.string.day));
                    // The tag records which value is shown: true means days, so the first tap
                    // switches to kilometres and each later tap flips back.
                    nextCarCheckTv.setTag(true);
                    nextCarCheckTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads the captured strings from this call, so a later
                            // car tap with new data installs a new listener with new values.
                            boolean tag = (boolean) nextCarCheckTv.getTag();
                            nextCarCheckTv.setText(tag ? serviceIntervalKilometer + "km" : serviceIntervalDays + mactivity.getString(R.string.day));
                            nextCarCheckTv.setTag(!tag);
                        }
                    });
                } else {
                    nextCarCheckTv.setText(mactivity.getString(R.string.Splitview_Text_ServiceNow));
                }
                RegeocodeAddress mVehicleAddressInfo = MyApplication.getInstance().getVehicleAddressInfo();
                // This address block runs only when vehicle status data exists; without a car
                // position it shows two lines, the no-address text and the empty-state hint.
                if (mVehicleLocation == null || TextUtils.isEmpty(mVehicleLocation.getLongitude()) || TextUtils.isEmpty(mVehicleLocation.getLatitude())) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(mactivity.getResources().getString(R.string.car_no_addr));
                    buffer.append("\r\n");
                    buffer.append(mactivity.getResources().getString(R.string.Splitview_Text_LPPEmptyState_2));
                    mTvAddress.setText(buffer.toString());
                } else {
                    if (mVehicleAddressInfo != null) {
                        // With a position, the address comes from the stored reverse-geocoded
                        // vehicle address; when that is null the previous text stays.
                        mTvAddress.setText(mVehicleAddressInfo.getFormatAddress());
                    }
                }
            }
            // Only a car position with non-empty latitude and longitude moves the map; the camera
            // centres on the car and keeps the current zoom.
            if (mVehicleLocation != null && !TextUtils.isEmpty(mVehicleLocation.getLongitude()) && !TextUtils.isEmpty(mVehicleLocation.getLatitude())) {
                LatLng markLaLn = new LatLng(Double.valueOf(mVehicleLocation.getLatitude()), Double.valueOf(mVehicleLocation.getLongitude()));
                AMapLocation mAMapLocation = mactivity.mAMapLocation;
                if (mactivity.mAMapLocation != null) {
                    cv.start(new LatLng(mAMapLocation.getLongitude(), mAMapLocation.getLatitude()), markLaLn);
                }

                mactivity.aMap.moveCamera(CameraUpdateFactory.newLatLng(markLaLn));

                // Storing the car point here is what the geofence action later passes on as the
                // selected position.
                setCurrLatLng(markLaLn);
            }


        }
    }


}
