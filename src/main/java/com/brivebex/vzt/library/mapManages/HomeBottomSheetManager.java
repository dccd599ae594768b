/*
 * Builds and runs the home-map bottom sheet for one destination: a saved home or work favorite
 * when calendarStr is set, or the vehicle's position when it is empty. Callers set calendarStr,
 * then call initSearchPoiBottomSheetView, which clears the activity's head and content containers,
 * fills the action list, inflates the header that matches the mode and attaches the list adapter.
 * Row and compass clicks then go through onItemClick and onClick. These read favorite names,
 * addresses and coordinates from SharedPreferenceManager under keys prefixed with the user's VW
 * id, then plan routes, share text, launch walking navigation, open the geofence editor or edit
 * the favorite. A single shared instance keeps the views, list and activity reference between
 * calls.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CallPhoneAdapter;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.qualatra.common.database.SharedPreferenceManager;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.act.EditFavoriteActivity;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.ui.widget.VztCompassView;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeBottomSheetManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Lazily created single instance. Because it outlives each sheet, every list, view and string
     * field here carries over to the next initSearchPoiBottomSheetView call until it is
     * reassigned.
     */
    private static HomeBottomSheetManager mSearchPoiBottomSheetManager;
    private HomeMainActivity mActivity;
    public View mBottom_sheet_head_view;
    public View mBottom_sheet_content_view;
    private ImageView mDealer_iv;
    private RecyclerView mSearch_poi_recylerview;

    public CommonBottomAdapter mCommonBottomAdapter;
    private List<BottomBean> mSearchPoiData = new ArrayList<>();
    private int mClickPosition;
    /**
     * Selects the sheet mode. It is compared with the localized Home and Work strings, and an
     * empty value means the vehicle sheet.
     */
    String calendarStr = "";
    private View actionButtonBackground;
    private ImageView ivIcon;
    private MaterialProgressBar progressBar;
    private TextView tvAddress_search;
    public TextView routePlanTypeHead;
    public TextView routePlanTime;
    public ImageView iconUp;
    public VztBaseDialog mDialog;
    VztCompassView mdealer_cv;
    /**
     * Destination used for distance text, route planning, walking navigation and the geofence
     * point. initView checks it for null before measuring distance.
     */
    LatLonPoint end;
    /**
     * User id from AppUserManager, read again on each init. It prefixes every preference key, so
     * "Homename" is stored as id + "Homename" and each account keeps its own favorites.
     */
    private String FAVORITE_OR_WORK;

    /**
     * Synchronized so that two threads calling this for the first time cannot each create their
     * own instance.
     */
    public static synchronized HomeBottomSheetManager getInstance() {
        if (mSearchPoiBottomSheetManager == null) {
            mSearchPoiBottomSheetManager =new HomeBottomSheetManager();
        }
        return mSearchPoiBottomSheetManager;
    }

    /**
     * Call setCalendarStr first, because initBottomRvData and initView branch on it. The list data
     * is built before the adapter is created, and initSearchPoiRecylerView then hands that data to
     * the new adapter.
     */
    public void initSearchPoiBottomSheetView(HomeMainActivity activity, LatLonPoint end) {
        mActivity = activity;
        this.end=end;
        FAVORITE_OR_WORK=AppUserManager.getInstance().getVWId();
        // Records which sheet is showing, so setCurrentLocationVisibility acts only while this
        // home sheet is up.
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.HOME_BOTTOM_SHEET_STADE);
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        // Both containers are emptied before the new layouts are inflated into them; without this,
        // views from the previous sheet would stack under the new ones.
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        initBottomRvData();
        initView();
        initSearchPoiRecylerView();
    }
    /**
     * Runtime labels of the edit row. onItemClick compares a clicked row's name with these to
     * recognize the edit action, because that row has no fixed string resource.
     */
    private String homeName="";
    private String workName="";
    /**
     * Row order is: an optional edit row, walking, share, and geofence for logged-in users only.
     * For example, a logged-in user on the Home sheet gets 4 rows, and a logged-out user on the
     * vehicle sheet gets 2.
     */
    public void initBottomRvData() {
        // The list is reused by the single instance, so old rows must be cleared or they would
        // pile up on each init.
        if (!mSearchPoiData.isEmpty()) {
            mSearchPoiData.clear();
        }
        // Any non-empty value other than Home takes the work branch here. With a stored work name
        // of "Office", the row label is the edit string, a space, then "Office".
        if (!TextUtils.isEmpty(calendarStr)){
            if (calendarStr.equals(mActivity.getString(R.string.Home))){
                homeName=mActivity.getString(R.string.TM_Label_Edit)+" "+new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK+"Homename","");
                mSearchPoiData.add(new BottomBean(homeName, R.drawable.a_icn_edit_favs));

            }else {
                workName=mActivity.getString(R.string.TM_Label_Edit)+" "+new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK+"Workname","");
                mSearchPoiData.add(new BottomBean(workName, R.drawable.a_icn_edit_favs));

            }
        }
        mSearchPoiData.add(new BottomBean( R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        mSearchPoiData.add(new BottomBean( R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        if (AppUserManager.getInstance().isLogin()){
            mSearchPoiData.add(new BottomBean( R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
        }
        // The adapter is null on the first call. initSearchPoiRecylerView supplies the data right
        // after, so skipping here loses nothing.
        if (mCommonBottomAdapter != null) {
            mCommonBottomAdapter.setNewData(mSearchPoiData);
        }
    }
    /**
     * Inflates one of two header layouts into the activity's head container: the favorite header
     * when calendarStr is set, or the vehicle header with a compass when it is empty.
     */
    private void initView() {
        if (!TextUtils.isEmpty(calendarStr)) {
            mBottom_sheet_head_view = CommonUtil.inflate(mActivity, R.layout.vzt_include_bottom_head, mActivity.mBottom_sheet_head);
            actionButtonBackground = mBottom_sheet_head_view.findViewById(R.id.actionButtonBackground);
            actionButtonBackground.setOnClickListener(this);
            routePlanTypeHead = mBottom_sheet_head_view.findViewById(R.id.route_plan_type);
            routePlanTime = mBottom_sheet_head_view.findViewById(R.id.route_plan_time);
            iconUp = mBottom_sheet_head_view.findViewById(R.id.icon_up);
            routePlanTypeHead.setOnClickListener(this);
            progressBar =  mBottom_sheet_head_view.findViewById(R.id.progressBar);
            ivIcon =  mBottom_sheet_head_view.findViewById(R.id.ivIcon);

            TextView tvHeadline_search = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
            tvAddress_search = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvAddress);
            TextView tv_distance_poi = (TextView) mBottom_sheet_head_view.findViewById(R.id.tv_distance_poi);
            // Distance runs from the activity's current position to the destination. It is
            // truncated to an int before getFriendlyLength formats it for display.
            if (end!=null){
                int distance = (int) AMapUtil.GetDistance(mActivity.mCurrentLatLng.latitude, mActivity.mCurrentLatLng.longitude, end.getLatitude(), end.getLongitude());
                tv_distance_poi.setText(AMapUtil.getFriendlyLength(distance));

            }
            mDealer_iv = (ImageView) mBottom_sheet_head_view.findViewById(R.id.dealer_iv);
            if (end!=null){
                // Passes the destination to setCurrLatLng, inherited from BaseManager.
                setCurrLatLng(new LatLng(end.getLatitude(),end.getLongitude()));
            }
            // The distance row is shown only to logged-in users and is removed from the layout
            // otherwise.
            mBottom_sheet_head_view.findViewById(R.id.distance_ll).setVisibility(AppUserManager.getInstance().isLogin()?View.VISIBLE:View.GONE);
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(mActivity);

            // If calendarStr is neither Home nor Work, the headline, title, icon and address keep
            // their layout defaults, and setSendAddress gets whatever address text the layout
            // holds.
            if (calendarStr.equals(mActivity.getString(R.string.Home))) {
                tvHeadline_search.setText(mActivity.getString(R.string.Route)+": "+sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Homename", ""));
                setBottomHeadTitle(sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Homename", ""));
                mDealer_iv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.a_icn_home));
                tvAddress_search.setText(sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Homearea", ""));
            } else if (calendarStr.equals(mActivity.getString(R.string.Work))){
                tvHeadline_search.setText(mActivity.getString(R.string.Route)+": "+sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Workname", ""));
                setBottomHeadTitle(sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Workname", ""));
                mDealer_iv.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.a_icn_work));
                tvAddress_search.setText(sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Workarea", ""));
            }

            // The address is read back from the view after it is set, so both favorite branches
            // share this one call. It is trimmed before being passed on.
            setSendAddress(tvAddress_search.getText().toString().trim());
            initPositiveFeedbackAnimation(mActivity, mBottom_sheet_head_view);
        }else {
            // The vehicle header shows the formatted vehicle address from MyApplication and a
            // compass aimed from the user toward the car.
            mBottom_sheet_head_view = CommonUtil.inflate(mActivity, R.layout.vzt_dealer_car_bottom_sheet_head_item, mActivity.mBottom_sheet_head);
            ImageView ivDragPanelIcon = (ImageView) mBottom_sheet_head_view.findViewById(R.id.dealer_iv);
            TextView tvHeadline_search = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
            TextView dealer_car_Address = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvAddress);
            routePlanTypeHead = mBottom_sheet_head_view.findViewById(R.id.route_plan_type);
            routePlanTime = mBottom_sheet_head_view.findViewById(R.id.route_plan_time);
            iconUp = mBottom_sheet_head_view.findViewById(R.id.icon_up);
            dealer_car_Address.setText(MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress());
            mdealer_cv = (VztCompassView) mBottom_sheet_head_view.findViewById(R.id.dealer_cv);

            ivDragPanelIcon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.a_icn_car_lpp));

            tvHeadline_search.setText(mActivity.getString(R.string.Route)+": "+mActivity.getString(R.string.yours)+AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias());

            // The vehicle coordinates come as strings. Double.valueOf parses them, and any failure
            // is swallowed, so the compass is simply not started while the rest of the header
            // still builds.
            NIVehicleLocation vehicleLocation = MyApplication.getInstance().getVehicleInfo().getVehicleLocation();
            if (vehicleLocation!=null) {
                String mLatitude = vehicleLocation.getLatitude();
                String mLongitude = vehicleLocation.getLongitude();
                if (mLatitude != null && mLongitude != null) {
                    try {
                        mdealer_cv.start(new LatLng(mActivity.mCurrentLatLng.latitude, mActivity.mCurrentLatLng.longitude), new LatLng(Double.valueOf(mLatitude), Double.valueOf(mLongitude)));
                    } catch (Exception e) {
                    }
                }
            }
            // Same distance formatting as the favorite header, but written to the vehicle layout's
            // dealer_tv_distance view.
            TextView tv_distance_poi = (TextView) mBottom_sheet_head_view.findViewById(R.id.dealer_tv_distance);
            if (end!=null){
                int distance = (int) AMapUtil.GetDistance(mActivity.mCurrentLatLng.latitude, mActivity.mCurrentLatLng.longitude, end.getLatitude(), end.getLongitude());
                tv_distance_poi.setText(AMapUtil.getFriendlyLength(distance));

            }
            // A click on the compass starts driving route planning through onClick.
            mdealer_cv.setOnClickListener(this);
        }

    }


    /**
     * Each call inflates fresh content and creates a new adapter, which replaces the one from the
     * previous sheet. The adapter is bound to the shared list, and this instance is registered for
     * row clicks.
     */
    public void initSearchPoiRecylerView() {
        mBottom_sheet_content_view = CommonUtil.inflate(mActivity, R.layout.vzt_home_bottom_sheet_content_item, mActivity.mBottom_sheet_content);
        mSearch_poi_recylerview = (RecyclerView) mBottom_sheet_content_view.findViewById(R.id.search_poi_recylerview);
        CommonUtil.setBaseRecylerView(mActivity, mSearch_poi_recylerview);
        mCommonBottomAdapter = new CommonBottomAdapter();
        mSearch_poi_recylerview.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setNewData(mSearchPoiData);
        mCommonBottomAdapter.setOnItemClickListener(this);
    }

    /**
     * Rows with a fixed action are told apart by the string resource id returned by
     * getdescribeContent. The edit rows, whose labels are built at runtime, are matched by name in
     * the last two branches.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        mClickPosition = position;
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter baseQuickAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = baseQuickAdapter.getData().get(position);
            if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {
                // The branch stops without action when AndroidUtils.isHasLoctionAndNet returns
                // true for the activity's current location.
                if (AndroidUtils.isHasLoctionAndNet(mActivity.mAMapLocation, mActivity)) return;
                mActivity.closeBottom();
                setStartAndEndLatLng(new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude()), new LatLng(end.getLatitude(), end.getLongitude()));

                // Requests route planning to the destination with argument 1, then sets clickRes
                // to the driving view id.
                mActivity.mRoutePlanManager.routePlan(1, end);
                mActivity.mRoutePlanManager.clickRes = R.id.driving_tv;
            } else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {
                // Share text is a name, a newline, then an address. For example, a Home favorite
                // named "Home" at "1 Main St" shares "Home\n1 Main St". The vehicle sheet shares
                // the "yours" string, a space and the account alias, then the formatted vehicle
                // address.
                StringBuilder stringBuilder;
                if (calendarStr.equals(mActivity.getString(R.string.Home))){
                     stringBuilder = new StringBuilder().append(new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Homename", "")).append("\n").append(new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK+ "Homearea", ""));
                }else if (calendarStr.equals(mActivity.getString(R.string.Work))){
                     stringBuilder= new StringBuilder().append(new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Workname", "")).append("\n").append(new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK+ "Workarea", ""));
                }
                else {
                    stringBuilder =new StringBuilder().append(mActivity.getString(R.string.yours)+" "+AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias()).append("\n").append(MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress());

                }
                CommonUtil.sendShareIntent(mActivity, stringBuilder.toString());
            } else if (R.string.Splitview_Text_web == bottomBean.getdescribeContent()) {

            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {

                // At 10 or more stored geofences, a dialog is shown instead of opening the editor.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount()>=10) {
                    setGeoFenceMaxDialog();
                    return;
                }
                Intent intent = new Intent(mActivity, GeoFenceActivity.class);
                GeoFenceActivity.GeoBean bean = new GeoFenceActivity.GeoBean();
                // The destination is passed twice: as the MARK_POINT_KEY extra and as the bean's
                // latLng.
                intent.putExtra(MarkPointManager.MARK_POINT_KEY,new LatLng(end.getLatitude(),end.getLongitude()));
                if (TextUtils.isEmpty(calendarStr)){
                    bean.addrTitle=AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                }
                if (calendarStr.equals(mActivity.getString(R.string.Home))) {
                    bean.addrTitle = new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Homename", "");
                    bean.addrStr = new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Homearea", "");
                } else if (calendarStr.equals(mActivity.getString(R.string.Work))){
                    bean.addrTitle = new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Workname", "");
                    bean.addrStr = new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Workarea", "");
                }else {
                    bean.addrTitle = mActivity.getString(R.string.yours)+" "+AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias();
                    bean.addrStr = MyApplication.getInstance().getVehicleAddressInfo().getFormatAddress();
                }
                // The editor's search input starts with the same title as the address.
                bean.searchInput = bean.addrTitle;
                bean.latLng = new LatLng(end.getLatitude(), end.getLongitude());
                intent.putExtra("geo_bean", bean);
                mActivity.startActivity(intent);
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {
                // Without a current fix nothing happens. The external navigation app is
                // launched in walking mode.
                if (mActivity.mAMapLocation != null) {
                    //起点 终点
                    LatLng orLatLng = new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude());
                    LatLng destination = new LatLng(end.getLatitude(), end.getLongitude());
                    if (calendarStr.equals(mActivity.getString(R.string.Home))) {
                        MapNavigationUtils.startNavigationApp(mActivity, orLatLng, destination, new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Homename", ""), TravelType.PEDESTRIAN);
                    } else if (calendarStr.equals(mActivity.getString(R.string.Work))){
                        MapNavigationUtils.startNavigationApp(mActivity, orLatLng, destination, new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Workname", ""), TravelType.PEDESTRIAN);
                    }else{
                        MapNavigationUtils.startNavigationApp(mActivity, orLatLng, destination, mActivity.getString(R.string.yours)+" "+AppUserManager.getInstance().getCurrAccount().getAccountInfo().getAlias(), TravelType.PEDESTRIAN);
                    }
                }
            }else if (homeName.equals(bottomBean.getName())){
                Intent intent = new Intent(mActivity, EditFavoriteActivity.class);
                intent.putExtra("isHome",true);
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(mActivity);
                // Coordinates are passed exactly as stored, possibly as empty strings. Name and
                // area are added only when non-empty, so the editor sees them as absent rather
                // than blank.
                String latitude =sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Homelatitude","");
                String longitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Homelongitude","");
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                String name=new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Homename", "");
                String addr=new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Homearea", "");
                if (!TextUtils.isEmpty(name))
                intent.putExtra("name",name);
                if (!TextUtils.isEmpty(addr))
                    intent.putExtra("area",addr);
                mActivity.startActivity(intent);
            }else if (workName.equals(bottomBean.getName())){
                // Same as the home branch but with the Work keys, and isHome set to false.
                Intent intent = new Intent(mActivity, EditFavoriteActivity.class);
                intent.putExtra("isHome",false);
                SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(mActivity);
                String latitude =sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Worklatitude","");
                String longitude = sharedPreferenceManager.getString(FAVORITE_OR_WORK+"Worklongitude","");
                intent.putExtra("latitude",latitude);
                intent.putExtra("longitude",longitude);
                String name=new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Workname", "");
                String addr=new SharedPreferenceManager(mActivity).getString(FAVORITE_OR_WORK + "Workarea", "");
                if (!TextUtils.isEmpty(name))
                    intent.putExtra("name",name);
                if (!TextUtils.isEmpty(addr))
                    intent.putExtra("area",addr);
                mActivity.startActivity(intent);
            }
        } else if (adapter instanceof CallPhoneAdapter) {
            mDialog.dismiss();
            CallPhoneAdapter callPhoneAdapter = (CallPhoneAdapter) adapter;
            CommonUtil.callPhone(mActivity, callPhoneAdapter.getData().get(position));
        }
    }


    /**
     * Only the compass id is handled. Other views registered with this listener, such as
     * actionButtonBackground and route_plan_type, do nothing here.
     */
    @Override
    public void onClick(View v) { //Dealer
        int i = v.getId();
        if (i == R.id.dealer_cv) {
            // Without a location fix the click is ignored, because the route origin comes from
            // that fix.
            if (mActivity.mAMapLocation == null) {
                return;
            }
            // Closes the sheet first, then plans a driving route the same way as the route row in
            // onItemClick.
            mActivity.closeBottom();
            setStartAndEndLatLng(new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude()), new LatLng(end.getLatitude(), end.getLongitude()));
            mActivity.mRoutePlanManager.routePlan(1, end);
            mActivity.mRoutePlanManager.clickRes = R.id.driving_tv;
        }
    }

    /**
     * Must be called before initSearchPoiBottomSheetView. An empty value selects the vehicle
     * sheet.
     */
    public void setCalendarStr(String calendarStr) {
        this.calendarStr = calendarStr;
    }
    /**
     * Stops the compass started in the vehicle header. It is a no-op if no vehicle header was ever
     * built, but a favorite sheet built later keeps the old compass reference.
     */
    public void unregisterListener() {
        if (mdealer_cv!=null){
            mdealer_cv.stop();
        }
    }

    /**
     * Acts only while this home sheet is the recorded state and a header exists. Views are looked
     * up by id and null-checked, because a header layout may lack one of them. Hiding makes the
     * headline GONE, but the grip only INVISIBLE, so the grip's space in the layout is kept.
     */
    public void setCurrentLocationVisibility(boolean b) {
        if (mBottom_sheet_head_view!=null && AppUserManager.getInstance().getBottomSheetStade()==AppUserManager.HOME_BOTTOM_SHEET_STADE){
            TextView  tvHeadline = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
            ImageView dealer_iv = (ImageView) mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip);
            if (tvHeadline!=null&&dealer_iv!=null) {
                int visibility = b ? View.VISIBLE : View.GONE;
                tvHeadline.setVisibility(visibility);
                dealer_iv.setVisibility(!b ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

}
