/*
 * Fills the map screen's bottom sheet for one selected charging station and handles what the user
 * does there. The single shared instance is set up by one of the two
 * initChargSearchBottomSheetView overloads: one for a list of stations, one for a search result
 * list plus one station. Each overwrites the shared fields, empties the activity's head and
 * content containers, places the station marker and builds the action rows. It then inflates the
 * header (availability, rating, address, distance) and the content (price, hours, parking,
 * operator, actions). Action taps go to onItemClick, the up and down buttons go to onClick and
 * step through the list via SearchManage, and favourite requests end in the shared listener, which
 * updates cached favourites and swaps the favourite row in place. Every other method reads the
 * station and views set by an init call, so one must run first.
 */
package com.brivebex.vzt.library.charging;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.adapter.CallPhoneAdapter;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.PoiCollectionBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.mapManages.BaseManager;
import com.brivebex.vzt.library.mapManages.InputTipTask;
import com.brivebex.vzt.library.mapManages.MapMarks;
import com.brivebex.vzt.library.mapManages.SearchManage;
import com.brivebex.vzt.library.order.ChargingItemConvertor;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.event.EventBusChargGoneBean;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.EditTextUtils;
import com.brivebex.vzt.library.util.FormatUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.brivebex.vzt.library.util.PTStringUtils;
import com.brivebex.vzt.library.util.PoiSearchUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddResponse;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddResponseData;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 充电站筛选页底部
 */
public class ChargPoiSearchBottomSheetManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    //搜索页筛选底部弹窗实例
    private static ChargPoiSearchBottomSheetManager mSearchPoiBottomSheetManager;
    //搜索页筛选底部弹窗父容器
    public View mBottom_sheet_head_view;
    //搜索页筛选底部弹窗子容器
    public View mBottom_sheet_content_view;
    /**
     * Built again by every init call and given mSearchPoiData itself as its data, so favourite
     * updates can edit rows by position.
     */
    public CommonBottomAdapter mCommonBottomAdapter;
    public TextView mTvHeadline_search;
    private RecyclerView mSearch_poi_recylerview;
    /**
     * The up and down buttons are found in the activity layout, not in the inflated sheet, and
     * step mPosition through the current list.
     */
    public TextView mTvTittleDowm;
    public TextView mTvTittleUp;
    /**
     * Set only by the search result entry point. Each entry point sets the other list to null, so
     * the two lists are never both non-null after init.
     */
    public List<PoiItem> poiItems;
    /**
     * Written only by setMark. Nothing else in this class reads it.
     */
    Marker marker;
    public List<StationInfoBean> mStationinfos;
    private ArrayList<PoiCollectionBean> mPoiCollectionBeans;
    /**
     * Both lists are cleared on every init call.
     */
    public List<String> mAc = new ArrayList<>();
    public List<String> mDc = new ArrayList<>();

    private HomeMainActivity mActivity;
    /**
     * Progress dialog shown while a favourite add request runs; the listener dismisses it.
     */
    public VztBaseDialog mPoiAddDialog;
    private VztBaseDialog mPoiDeleteDialog;

    /**
     * Index of the shown station in whichever list is active. The same index also picks the
     * collection bean at init and the map marker when stepping.
     */
    private int mPosition;
    /**
     * Index held before the last up or down step, passed with the new index to UpdateMapMarkIcon
     * so both markers can be redrawn.
     */
    int perPosition;
    private TextView mTvChargeState;
    private ImageView mIvChargeState;
    public TextView routePlanTypeHead;
    public TextView routePlanTime;
    /**
     * Set to true only when the route-from-here row is tapped.
     */
    public boolean isRoute;
    /**
     * Route title, built as the Route label, ": " and the station name.
     */
    public String mTitle;
    /**
     * Station whose data fills every header and content view and every action.
     */
    private StationInfoBean mStationInfoBean;
    private PoiCollectionBean mPoiCollectionBean;
    /**
     * Phone number dialog. A tap on a number in its list dismisses it before the call is placed.
     */
    public VztBaseDialog mDialog;
    public ImageView iconUp;

    /**
     * Created lazily under the class lock, so callers share one instance. Its fields survive
     * between sheets, which is why each init call resets them.
     */
    public static synchronized ChargPoiSearchBottomSheetManager getInstance() {

        if (mSearchPoiBottomSheetManager == null) {
            mSearchPoiBottomSheetManager = new ChargPoiSearchBottomSheetManager();
        }
        return mSearchPoiBottomSheetManager;
    }

    /**
     * Server id of the favourite, used by the delete request. It comes from the collection bean at
     * init or from the first id in an add response.
     */
    String collectionPoiId;

    /**
     * Entry point for a list of stations. stationinfos.get(position) throws if position is out of
     * range, and poiCollectionBeans must not be null.
     */
    public void initChargSearchBottomSheetView(HomeMainActivity activity, List<StationInfoBean> stationinfos, int position, ArrayList<PoiCollectionBean> poiCollectionBeans) {
        this.mStationinfos = stationinfos;
        this.poiItems = null;
        this.mActivity = activity;
        this.mPosition = position;
        this.mStationInfoBean = stationinfos.get(position);
        this.mPoiCollectionBeans = poiCollectionBeans;
        if (!poiCollectionBeans.isEmpty()) {
            // The same position indexes both stationinfos and poiCollectionBeans, so the two lists
            // must be parallel. When poiCollectionBeans is empty, mPoiCollectionBean and
            // collectionPoiId are cleared.
            mPoiCollectionBean = mPoiCollectionBeans.get(position);
            collectionPoiId = mPoiCollectionBean.id;
        } else {
            mPoiCollectionBean = null;
            collectionPoiId = null;
        }
        mAc.clear();
        mDc.clear();
        //设置选中poi底部弹窗状态
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE);
        //显示底部弹窗父容器
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        // Both containers are emptied before inflating, so repeated init calls do not stack sheets
        // on top of each other.
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        //第一次进来画marker
        setCurrLatLng(new LatLng(CommonUtil.StringToDouble(mStationInfoBean.latitude), CommonUtil.StringToDouble(mStationInfoBean.longitude)));
        //设置展开时title
        setBottomHeadTitle(mStationInfoBean.stationName);
        //初始化数据
        initBottomRvData();
        //初始化view
        initView();
        //初始化中部recylerview
        initSearchPoiRecylerView();
    }

    /**
     * Entry point for search results. The station is passed in directly, and position is kept for
     * the collection bean lookup and for stepping through poiItems.
     */
    public void initChargSearchBottomSheetView(HomeMainActivity activity, List<PoiItem> poiItems, StationInfoBean stationinfo, int position, ArrayList<PoiCollectionBean> poiCollectionBeans) {
        this.mActivity = activity;
        this.poiItems = poiItems;
        this.mStationinfos = null;
        this.mStationInfoBean = stationinfo;
        this.mPoiCollectionBeans = poiCollectionBeans;
        this.mPosition = position;
        if (!poiCollectionBeans.isEmpty()) {
            mPoiCollectionBean = mPoiCollectionBeans.get(position);
            collectionPoiId = mPoiCollectionBean.id;
        } else {
            mPoiCollectionBean = null;
            collectionPoiId = null;
        }
        mAc.clear();
        mDc.clear();
        // Unlike the list entry point, this one resets the route plan manager and turns off POI
        // clicks on the map before building the sheet.
        mActivity.mRoutePlanManager.recycle();
        mActivity.markPointManager.setCanClickPoi(false);
        //设置选中充电poi底部弹窗状态
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE);
        //显示底部弹窗父容器
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        //第一次进来画marker
        setCurrLatLng(new LatLng(CommonUtil.StringToDouble(mStationInfoBean.latitude), CommonUtil.StringToDouble(mStationInfoBean.longitude)));
        //设置展开时title
        setBottomHeadTitle(mStationInfoBean.stationName);
        //初始化数据
        initBottomRvData();
        //初始化view
        initView();
        //初始化中部recylerview
        initSearchPoiRecylerView();
    }

    /**
     * Order matters: PoiCollectionOrCancel inserts into this list at the tapped row's position.
     * The route branch of onItemClick builds its own local list under the same name and leaves
     * this field alone.
     */
    private List<BottomBean> mSearchPoiData = new ArrayList<>();

    /**
     * Rows are added in a fixed order. Example: logged out, no CPO_Id, phone set gives phone,
     * walking, share (3 rows). Logged in, CPO_Id set, mActivity.isElc true, phone set gives filter
     * detail, phone, walking, route, scan, share, geofence, favourite (8 rows).
     */
    private void initBottomRvData() {
        if (!mSearchPoiData.isEmpty()) {
            mSearchPoiData.clear();
        }
        BottomBean filterdetailBean = new BottomBean(R.string.Splitview_Text_filterdetail, R.mipmap.filterdetail_more_icon);
        // The filter row is only marked checked when the station has detail info that lists
        // equipment.
        if (mStationInfoBean != null && mStationInfoBean.detail_info != null && mStationInfoBean.detail_info.equplist != null && !mStationInfoBean.detail_info.equplist.isEmpty() ) {
            filterdetailBean.setChecked(true);
        } else {
            filterdetailBean.setChecked(false);
        }
        // The filter detail row needs a CPO_Id that is not blank after trimming.
        if ( !(mStationInfoBean.CPO_Id == null || TextUtils.isEmpty( mStationInfoBean.CPO_Id.trim() )) ) {
            mSearchPoiData.add(filterdetailBean);
        }
        // The phone row appears only when the service telephone is not blank after trimming.
        if (!TextUtils.isEmpty(mStationInfoBean.serviceTelephone.trim())) {
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_POINewName, R.mipmap.a_icn_phone));
        }

        // The walking row is always added. Route from here needs a login.
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        if (AppUserManager.getInstance().isLogin()) {
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_RouteFromHere, R.mipmap.a_icn_route));
        }
        // The scan row needs all three conditions: login, a non-blank CPO_Id and mActivity.isElc.
        if (AppUserManager.getInstance().isLogin() && !(mStationInfoBean.CPO_Id == null || TextUtils.isEmpty( mStationInfoBean.CPO_Id.trim() )) && mActivity.isElc) {
            mSearchPoiData.add(new BottomBean(R.string.Splitview_BTN_Scan, R.mipmap.a_scan_icon));
        }
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        // The geofence and favourite rows are login-only. The favourite label follows
        // isCollection, and a missing mPoiCollectionBean counts as not favourited.
        if (AppUserManager.getInstance().isLogin()) {
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
            mSearchPoiData.add(new BottomBean(mPoiCollectionBean != null && mPoiCollectionBean.isCollection ? R.string.Splitview_Text_CancelFavoriteDealer : R.string.Splitview_Text_AddFavorite, R.mipmap.icon_collection_com));
        }
    }

    /**
     * Inflates the header into the activity's head container and fills it from mStationInfoBean.
     * The distance row is visible only when logged in.
     */
    private void initView() {
        mBottom_sheet_head_view = CommonUtil.inflate(mActivity, R.layout.vzt_include_charg_bottom_head, mActivity.mBottom_sheet_head);
        mBottom_sheet_head_view.findViewById(R.id.distance_ll).setVisibility(AppUserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        setChargeTvIv();
        mTvHeadline_search = mBottom_sheet_head_view.findViewById( R.id.tvHeadline );
        routePlanTypeHead =  mBottom_sheet_head_view.findViewById( R.id.route_plan_type );
        routePlanTime =  mBottom_sheet_head_view.findViewById( R.id.route_plan_time );
        iconUp =  mBottom_sheet_head_view.findViewById( R.id.icon_up );
        TextView tvAddress_search = mBottom_sheet_head_view.findViewById( R.id.tvAddress );
        TextView tv_distance_poi = mBottom_sheet_head_view.findViewById(R.id.tv_distance_poi);
        TextView tvChargeAC = mBottom_sheet_head_view.findViewById( R.id.tv_charge_ac );
        TextView tvChargeDC = mBottom_sheet_head_view.findViewById( R.id.tv_charge_dc );
        TextView tvAc = mBottom_sheet_head_view.findViewById(R.id.tv_ac);
        TextView tvDc = mBottom_sheet_head_view.findViewById(R.id.tv_dc);
        // Labels are built as the AC or DC resource string followed by the colon resource.
        tvAc.setText(CommonUtil.getResourcesString(mActivity,R.string.Charging_Method_AC)+CommonUtil.getResourcesString(mActivity,R.string.colon));
        tvDc.setText(CommonUtil.getResourcesString(mActivity,R.string.Charging_Method_DC)+CommonUtil.getResourcesString(mActivity,R.string.colon));
        int occupiedColor = CommonUtil.getColor(mActivity, R.color.color_order_unpaid);//橙色
        int startColor = CommonUtil.getColor(mActivity, R.color.charg_station_ac);//绿色
        int endColor = CommonUtil.getColor(mActivity, R.color.t2);//灰色
        int blackColor = CommonUtil.getColor(mActivity, R.color.color_black); //黑色
        // With no CPO_Id the whole charging info block and the stars are hidden, and the AC and DC
        // counts are not set at all.
        if ( mStationInfoBean.CPO_Id == null || TextUtils.isEmpty( mStationInfoBean.CPO_Id.trim() ) ) {
            mBottom_sheet_head_view.findViewById( R.id.charg_info ).setVisibility( View.GONE );
            mBottom_sheet_head_view.findViewById( R.id.search_score_star ).setVisibility( View.GONE );
        } else {
        //ac
        if (mStationInfoBean.ACAvailableNumber > 0) {
            setChargeType(R.id.tv_charge_ac, startColor, endColor, mStationInfoBean.ACAvailableNumber, mStationInfoBean.ACTotalNumber);
        }
        else if (mStationInfoBean.ACTotalNumber > 0) {
            tvChargeAC.setText(CommonUtil.getResourcesString(mActivity, R.string.vzt_PC_Label_Occupied));
            tvChargeAC.setTextColor(occupiedColor);
        } else {
            setChargeType(R.id.tv_charge_ac, blackColor, blackColor, mStationInfoBean.ACAvailableNumber, mStationInfoBean.ACTotalNumber);
        }
        //dc
        if (mStationInfoBean.DCAvailableNumber > 0) {
            setChargeType(R.id.tv_charge_dc, startColor, endColor, mStationInfoBean.DCAvailableNumber, mStationInfoBean.DCTotalNumber);
        }
        else if (mStationInfoBean.DCTotalNumber > 0) {
            tvChargeDC.setText(CommonUtil.getResourcesString(mActivity, R.string.vzt_PC_Label_Occupied));
            tvChargeDC.setTextColor(occupiedColor);
        } else {
            setChargeType(R.id.tv_charge_dc, blackColor, blackColor, mStationInfoBean.DCAvailableNumber, mStationInfoBean.DCTotalNumber);
        }
        //星星
        setStationRating();
        mBottom_sheet_head_view.findViewById( R.id.charg_info ).setVisibility( View.VISIBLE );
        }
        //充电站地址
        tvAddress_search.setText(mStationInfoBean.address);
        // Distance is in kilometres. Below 1 it is shown in metres, so 0.35 becomes 350 before "
        // m" is appended; otherwise decimalOneFormat is used with " km". A null distance leaves
        // the layout's text.
        if(mStationInfoBean.distance!=null) {
            if (mStationInfoBean.distance<1) {
                tv_distance_poi.setText(CommonUtil.decimalNoFormat(mStationInfoBean.distance*1000) + " m");
            }else {
                tv_distance_poi.setText(CommonUtil.decimalOneFormat(mStationInfoBean.distance) + " km");
            }
        }
        mTvHeadline_search.setText(mStationInfoBean.stationName);
        setSendAddress(mStationInfoBean.address);

        initPositiveFeedbackAnimation(mActivity, mBottom_sheet_head_view);
        // Only the list entry point sets the expanded title: the station name when the list has
        // one entry, blank when it has more. The search result entry point leaves it unchanged.
        if (mStationinfos != null) {
            if (mStationinfos.size() == 1) {
                mActivity.setBottomSheetExpandTitle(mStationInfoBean.stationName);
            } else {
                mActivity.setBottomSheetExpandTitle("");
            }
        }
    }

    /**
     * Finds the text view by id and sets the span that setChargStyle builds from the colours and
     * the available and total counts.
     */
    private void setChargeType(int id, int startColor, int endColor, int currentNum, int maxNum) {

        TextView view = mBottom_sheet_head_view.findViewById(id);
        SpannableStringBuilder acSpanBuilder = CommonUtil.setChargStyle(startColor, endColor, currentNum, maxNum);
        view.setText(acSpanBuilder);
    }

    /**
     * Stars are shown only when a rating exists and its average is not 0.
     */
    private void setStationRating() {
        VztRatingView search_score_star = mBottom_sheet_head_view.findViewById(R.id.search_score_star);
        BaseRating rating = mStationInfoBean.getRating();
        if (rating != null && rating.getAverageRating() != 0) {
            search_score_star.setVisibility(View.VISIBLE);
            search_score_star.setRating(rating.getAverageRating());
        } else {
            search_score_star.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order and later ones override earlier ones. AC 0 and DC 1 available gives
     * Available. Nothing available with 2 in total gives Occupied. All zero gives Unknown without
     * a CPO_Id and Occupied with one. Also called again after a favourite change.
     */
    private void setChargeTvIv() {
        mTvChargeState = mBottom_sheet_head_view.findViewById(R.id.tv_charge_state);
        mIvChargeState = mBottom_sheet_head_view.findViewById(R.id.charge_iv);
        int stateRes = 0;
        if (mStationInfoBean.ACAvailableNumber + mStationInfoBean.DCAvailableNumber > 0) {
            stateRes = R.string.vzt_PC_Label_Available;
        }
        if (mStationInfoBean.ACAvailableNumber + mStationInfoBean.DCAvailableNumber == 0 && mStationInfoBean.ACTotalNumber + mStationInfoBean.DCTotalNumber > 0) {
            stateRes = R.string.vzt_PC_Label_Occupied;
        }
        if (mStationInfoBean.ACTotalNumber + mStationInfoBean.DCTotalNumber <= 0) {
            if (mStationInfoBean.CPO_Id == null || TextUtils.isEmpty( mStationInfoBean.CPO_Id.trim() )) {
                stateRes = R.string.vzt_PC_Label_Unknown;
            } else {
                stateRes = R.string.vzt_PC_Label_Occupied;
            }
        }
        mTvChargeState.setText(stateRes);
        mTvChargeState.setVisibility(View.VISIBLE);

        int iconRes = getChargeIv();
        mIvChargeState.setImageResource(iconRes);
    }

    /**
     * Uses the same three rules as setChargeTvIv but picks the first icon of a MapMarks array. The
     * header uses it, and so does the route branch for the route's end marker.
     */
    private int getChargeIv() {
        int iconRes = 0;
        if (mStationInfoBean.ACAvailableNumber + mStationInfoBean.DCAvailableNumber > 0) {
            iconRes = MapMarks.mChargeCollectionAvailableMarks[0];
        }
        if (mStationInfoBean.ACAvailableNumber + mStationInfoBean.DCAvailableNumber == 0 && mStationInfoBean.ACTotalNumber + mStationInfoBean.DCTotalNumber > 0) {
            iconRes = MapMarks.mPoiCollectionOccupiedMarks[0];
        }
        if (mStationInfoBean.ACTotalNumber + mStationInfoBean.DCTotalNumber <= 0) {
            if (mStationInfoBean.CPO_Id == null || TextUtils.isEmpty( mStationInfoBean.CPO_Id.trim() )) {
                iconRes = MapMarks.mPoiCollectionUnknownMarks[0];
            } else {
                iconRes = MapMarks.mPoiCollectionOccupiedMarks[0];
            }
        }
        return iconRes;
    }


    /**
     * Inflates the content area, fills the station details only when a CPO_Id exists, then wires
     * up the action list and the up, down and more buttons.
     */
    private void initSearchPoiRecylerView() {
        //搜索页筛选底部弹窗子容器
        mBottom_sheet_content_view = CommonUtil.inflate(mActivity, R.layout.vzt_charg_search_poi_bottom_sheet_content_item, mActivity.mBottom_sheet_content);
        mSearch_poi_recylerview = mBottom_sheet_content_view.findViewById(R.id.search_poi_recylerview);

        TextView tv_charg_price = mBottom_sheet_content_view.findViewById(R.id.tv_charg_price);
        ImageView iv_more = mBottom_sheet_content_view.findViewById(R.id.iv_filterdetail_station_icon_more);
        if ( mStationInfoBean.CPO_Id == null || TextUtils.isEmpty( mStationInfoBean.CPO_Id.trim() )) {
            mBottom_sheet_content_view.findViewById(R.id.charg_station_info_ll).setVisibility(View.GONE);
        } else {
            mBottom_sheet_content_view.findViewById(R.id.charg_station_info_ll).setVisibility(View.VISIBLE);
            DetailInfoBean detailInfo=mStationInfoBean.detail_info;
            if (detailInfo != null) {
                String price = detailInfo.price;
                // An empty price or the placeholder "--" hides the more icon and leaves the price
                // text as in the layout.
                if(CommonUtils.isEmpty(price)  || "--".equals(price)){
                    iv_more.setVisibility(View.GONE);
                }else {
                    iv_more.setVisibility(View.VISIBLE);
                    // Items are sorted by parsed price, lowest first, and shown as "min-max", or
                    // as one value when both ends match. For example "1.2", "0.8", "1.5" gives
                    // "0.8-1.5". The difference is scaled by 1000 and cast to int, so prices
                    // closer than 0.001 compare equal.
                    List<VztChargingDetailView.Item> list = new ChargingItemConvertor().convert2Item(detailInfo);
                    try {
                        Collections.sort(list, new Comparator<VztChargingDetailView.Item>() {
                            @Override
                            public int compare(VztChargingDetailView.Item object1, VztChargingDetailView.Item object2) {
                                return (int) ((Double.parseDouble(object1.getPrice()) - Double.parseDouble(object2.getPrice())) * 1000);    // 递增
                            }
                        });
                        String first = list.get(0).getPrice();
                        String last = list.get(list.size() - 1).getPrice();
                        if(first.equals(last)){
                            tv_charg_price.setText(first);
                        }else{
                            tv_charg_price.setText(first + "-" + last);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                TextView tv_charg_full_time = mBottom_sheet_content_view.findViewById(R.id.tv_charg_full_time);
                // Business hours replace the layout text only when present.
                if (!CommonUtils.isEmpty(detailInfo.businessHour)) {
                    tv_charg_full_time.setText(detailInfo.businessHour);
                }
                TextView tv_charg_full_price = mBottom_sheet_content_view.findViewById(R.id.tv_charg_full_price);
                // Parking text rules: the list must hold exactly one entry, otherwise
                // ParkingFree4. If that entry's amount is 0 or its during is at least 1000000,
                // ParkingFree1 is used only when the amount is 0 and during is exactly 1000003,
                // else ParkingFree4. Any other entry shows its text through getMINString.
                try {
                    if (detailInfo.parkCostlist == null || detailInfo.parkCostlist.isEmpty() ||
                            detailInfo.parkCostlist.size() != 1) {
                        tv_charg_full_price.setText(mActivity.getString(R.string.Splitview_Text_ParkingFree4));
                    } else if (detailInfo.parkCostlist.get(0).amount == 0f || detailInfo.parkCostlist.get(0).during >= 1000000) {
                        if (detailInfo.parkCostlist.get(0).amount == 0f && detailInfo.parkCostlist.get(0).during == 1000003) {
                            tv_charg_full_price.setText(mActivity.getString(R.string.Splitview_Text_ParkingFree1));
                        } else {
                            tv_charg_full_price.setText(mActivity.getString(R.string.Splitview_Text_ParkingFree4));
                        }
                    } else {
                        tv_charg_full_price.setText(PTStringUtils.getMINString(detailInfo.parkCostlist.get(0).text));
                    }
                } catch (Exception e) {
                    tv_charg_full_price.setText(mActivity.getString(R.string.Splitview_Text_ParkingFree4));
                    e.printStackTrace();
                }
            }
            TextView tvOperator = mBottom_sheet_content_view.findViewById(R.id.tv_operator);
            // The operator name is shown only when CPO_name is non-null, after formatting by
            // FormatUtils.
            if(mStationInfoBean.CPO_name!=null) {
                tvOperator.setText(FormatUtils.getStringCPONameFormat(mStationInfoBean.CPO_name));
            }
        }
        // A new adapter is created on each init, so the row click listener always points at this
        // instance and at the rows just built.
        CommonUtil.setBaseRecylerView(mActivity, mSearch_poi_recylerview);
        mCommonBottomAdapter = new CommonBottomAdapter();
        mSearch_poi_recylerview.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setNewData(mSearchPoiData);
        mCommonBottomAdapter.setOnItemClickListener(this);
        // The listeners are set again on each init, replacing the previous ones on the shared
        // activity buttons.
        mTvTittleUp = mActivity.findViewById(R.id.btn_up);
        mTvTittleDowm = mActivity.findViewById(R.id.btn_down);
        mTvTittleDowm.setOnClickListener( this );
        mTvTittleUp.setOnClickListener( this );
        // The more icon gets its listener even when it was hidden because there is no price.
        iv_more.setOnClickListener( this );
        mSearch_poi_recylerview.setNestedScrollingEnabled(false);
        mSearch_poi_recylerview.setHasFixedSize(true);
        mSearch_poi_recylerview.setFocusable(false);
        mActivity.markPointManager.setCanClickPoi(false);
    }


    /**
     * Toggles header parts as the sheet changes state; arg true shows the drag grip. Does nothing
     * unless the header exists and the bottom sheet state belongs to this manager.
     */
    public void setCurrentLocationVisibility(boolean arg) {
        if (mBottom_sheet_head_view == null || AppUserManager.getInstance().getBottomSheetStade() != AppUserManager.CHARG_POI_BOTTOM_SHEET_STADE) {
            return;
        }
        //同一bottomsheet不同状态显示当前定位按钮和收起按钮
        ImageView ivDragPanelGrip = mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip);
        if (ivDragPanelGrip != null && mTvHeadline_search != null) {
            ivDragPanelGrip.setVisibility(arg ? View.VISIBLE : View.INVISIBLE);
        }
        // Outside route mode the title bar and buttons follow the active list's size. In route
        // mode the headline follows arg and the title bar stays hidden.
        if (!isRoutePlan()) {
            if (mStationinfos != null) {
                setnextVisible(mStationinfos.size(), arg);
            }
            if (poiItems != null) {
                setnextVisible(poiItems.size(), arg);
            }
        } else {
            mTvHeadline_search.setVisibility(arg ? View.VISIBLE : View.GONE);
            mActivity.findViewById(R.id.search_title_ll).setVisibility(View.GONE);
        }
        // Hiding the sheet also clears the activity title text.
        if (!arg) {
            mActivity.tvTitle.setText("");
        }
    }

    /**
     * With one item the title bar is hidden and the headline follows arg. With more than one the
     * title bar shows only when arg is false. With zero items neither changes. Example for size 3:
     * mPosition 0 disables up at alpha 0.5, and mPosition 2 disables down.
     */
    public void setnextVisible(int size, boolean arg) {
        if (size == 1) {
            mActivity.findViewById(R.id.search_title_ll).setVisibility(View.GONE);
            mTvHeadline_search.setVisibility(arg ? View.VISIBLE : View.GONE);
        } else if (size > 1) {
            mActivity.findViewById(R.id.search_title_ll).setVisibility(arg ? View.GONE : View.VISIBLE);
        }
        mTvTittleUp.setEnabled(mPosition > 0);
        mTvTittleUp.setAlpha(mPosition > 0 ? 1.0f : 0.5f);
        mTvTittleDowm.setEnabled(mPosition < size - 1);
        mTvTittleDowm.setAlpha(mPosition >= size - 1 ? 0.5f : 1.0f);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved before dispatch so that the favourite callback knows which row to replace.
        mClickPosition = position;
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter commonBottomAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = commonBottomAdapter.getData().get(position);

            // Rows are matched by their label's string resource id, so each label must be used by
            // only one row.
            if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {
                // The route starts only when isHasLoctionAndNet returns false; when it returns
                // true the tap is ignored.
                if (AndroidUtils.isHasLoctionAndNet(mActivity.mAMapLocation, mActivity)) {
                    return;
                }
                // Route mode: posts the event with false, closes the sheet, sets the "Route: name"
                // title in the search input, the headline and the expanded title, then marks start
                // and end and requests a route of type 1 to the station.
                isRoute = true;
                //发送EventBus关闭定位icon
                EventBus.getDefault().post(new EventBusChargGoneBean(false));

                mActivity.closeBottom();
                //设置路径规划title
                if(!mActivity.mSearchManage.bt_searchViewListButtonIsShow()) {
                    EditTextUtils.setIsAddBtWidth(false);
                }
                mActivity.mSearchManage.setbtSearchViewListButtonState(false);
                mTitle = mActivity.getString(R.string.Route) + ": " + mStationInfoBean.stationName;
                mActivity.mSearchManage.setSearchInputText(mTitle);
                mTvHeadline_search.setText(mTitle);
                mActivity.setBottomSheetExpandTitle(mTitle);
                //画红绿点
                setStartAndEndLatLng(new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude()), new LatLng(CommonUtil.StringToDouble(mStationInfoBean.latitude), CommonUtil.StringToDouble(mStationInfoBean.longitude)));
                //路径规划
                mActivity.mRoutePlanManager.routePlan(1, new LatLonPoint(CommonUtil.StringToDouble(mStationInfoBean.latitude), CommonUtil.StringToDouble(mStationInfoBean.longitude)));
                // The route's end marker reuses the station's state icon, and the driving option
                // is marked as selected.
                mActivity.mRoutePlanManager.setEndRes(getChargeIv());
                mActivity.mRoutePlanManager.clickRes = R.id.driving_tv;
                //路径规划修改布局
                mBottom_sheet_head_view.findViewById(R.id.charg_info).setVisibility(View.GONE);
                mBottom_sheet_head_view.findViewById(R.id.search_score_star).setVisibility(View.GONE);
                List<BottomBean> mSearchPoiData = new ArrayList<>();
                BottomBean  filterdetailBean = new BottomBean(R.string.Splitview_Text_filterdetail, R.mipmap.filterdetail_more_icon);
                if (mStationInfoBean != null && mStationInfoBean.detail_info != null && mStationInfoBean.detail_info.equplist != null && !mStationInfoBean.detail_info.equplist.isEmpty() ) {
                    filterdetailBean.setChecked(true);
                } else {
                    filterdetailBean.setChecked(false);
                }
                if (mStationInfoBean.CPO_Id != null && !TextUtils.isEmpty(mStationInfoBean.CPO_Id.trim())) {
                    mSearchPoiData.add(filterdetailBean);
                }
                if (!TextUtils.isEmpty(mStationInfoBean.serviceTelephone.trim())) {
                    mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_POINewName, R.mipmap.a_icn_phone));
                }
                mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));//步行到这里
                if (AppUserManager.getInstance().isLogin() && !(mStationInfoBean.CPO_Id == null || TextUtils.isEmpty( mStationInfoBean.CPO_Id.trim() )) && mActivity.isElc) {
                    mSearchPoiData.add(new BottomBean(R.string.Splitview_BTN_Scan, R.mipmap.a_scan_icon));
                }
                mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
                mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));//设置电子围栏
                mCommonBottomAdapter.setNewData(mSearchPoiData);
            } else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {
                // Shared text is the station name, a newline, then the address.
                String title = mStationInfoBean.stationName;
                String content = title + "\n" + mStationInfoBean.address;
                CommonUtil.sendShareIntent(mActivity, content);
            } else if (R.string.Splitview_BTN_Scan == bottomBean.getdescribeContent()) {
                mActivity.getOrderCheckDialog().showByCheck();
            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {
                // With 10 or more stored geofences the limit dialog is shown instead of
                // GeoFenceActivity. Otherwise the station's position, address and name are passed
                // under the "geo_bean" extra.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10) {
                    setGeoFenceMaxDialog();
                } else {
                    Intent it = new Intent(mActivity, GeoFenceActivity.class);
                    GeoFenceActivity.GeoBean mGeoBean = new GeoFenceActivity.GeoBean();
                    mGeoBean.latLng = new LatLng(CommonUtil.StringToDouble(mStationInfoBean.latitude), CommonUtil.StringToDouble(mStationInfoBean.longitude));
                    mGeoBean.addrStr = mStationInfoBean.address;
                    mGeoBean.addrTitle = mStationInfoBean.stationName;
                    mGeoBean.searchInput = mStationInfoBean.stationName;
                    it.putExtra("geo_bean", mGeoBean);
                    mActivity.startActivity(it);
                }
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {
                // Needs the current location; with none the tap does nothing. The external
                // navigation app is started from here to the station with TravelType.CAR.
                if (mActivity.mAMapLocation != null) {
                    LatLng mStartPoi = new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude());
                    LatLonPoint endLatLonPoint = new LatLonPoint(CommonUtil.StringToDouble(mStationInfoBean.latitude), CommonUtil.StringToDouble(mStationInfoBean.longitude));
                    LatLng mEndPoi = new LatLng(endLatLonPoint.getLatitude(), endLatLonPoint.getLongitude());
                    MapNavigationUtils.startNavigationApp(mActivity, mStartPoi, mEndPoi, mStationInfoBean.stationName, TravelType.CAR);
                }
            } else if (R.string.Splitview_Text_AddFavorite == bottomBean.getdescribeContent()) {
                // Shows a progress dialog and sends the add request with the station id.
                // Coordinates go through Double.parseDouble here, not StringToDouble. The reply
                // arrives in listener.
                mPoiAddDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_eplay_toast, 0f, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).setText(R.id.textView1, CommonUtil.getResourcesString(mActivity, R.string.Preserve_collection));
                mPoiAddDialog.show();
                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(mStationInfoBean.latitude), Double.parseDouble(mStationInfoBean.longitude));
                InputTipTask.addFavPoi(mActivity,null, mStationInfoBean.stationName, mStationInfoBean.address, mStationInfoBean.stationId, latLonPoint, listener);
            } else if (R.string.Splitview_Text_CancelFavoriteDealer == bottomBean.getdescribeContent()) {
                // The delete request is keyed by collectionPoiId, so it depends on the id from
                // init or from the last add reply.
                mPoiDeleteDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_eplay_toast, 0f, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).setText(R.id.textView1, CommonUtil.getResourcesString(mActivity, R.string.Cancel_collection));
                mPoiDeleteDialog.show();
                InputTipTask.requestDeleteFavoritePoiWithServer(mActivity, collectionPoiId, listener);

            } else if (R.string.Splitview_Text_filterdetail == bottomBean.getdescribeContent()) {
                // Opens ChargePileListActivity only when the station has detail info with at least
                // one equipment entry.
                if (mStationInfoBean.detail_info != null && mStationInfoBean.detail_info.equplist.size() > 0) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("StationInfoBean", mStationInfoBean);
                    mIntent.setClass(mActivity, ChargePileListActivity.class);
                    mActivity.startActivity(mIntent);
                }
            } else if (R.string.Splitview_Text_POINewName == bottomBean.getdescribeContent()) {
                // The dialog's OK button dismisses it. The number list inside it is filled below.
                mDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_call_phone_dialog_item, 0.3f, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mDialog.setViewListener(new VztBaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int position) {
                        dialog.dismiss();
                    }
                }, R.id.btnDialogOk);
                mDialog.show();

                RecyclerView mPhoneRv = (RecyclerView) mDialog.getView(R.id.rv_dialog_phone);
                CommonUtil.setBaseRecylerView(null, mActivity, mPhoneRv);
                CallPhoneAdapter callPhoneAdapter = new CallPhoneAdapter();
                mPhoneRv.setAdapter(callPhoneAdapter);

                String telStr = mStationInfoBean.serviceTelephone;

                // The numbers come from the station's service telephone. Item clicks
                // are routed back to this class, where they land in the CallPhoneAdapter branch.
                List<String> telList = PoiSearchUtils.getCallPhoneNum(telStr);
                callPhoneAdapter.setNewData(telList);
                callPhoneAdapter.setOnItemClickListener( this );
            }
        } else if (adapter instanceof CallPhoneAdapter) {
            // A tapped number closes the phone dialog and then calls that number.
            mDialog.dismiss();
            CallPhoneAdapter callPhoneAdapter = (CallPhoneAdapter) adapter;
            String phoneNumber = callPhoneAdapter.getData().get(position);
            CommonUtil.callPhone(mActivity, phoneNumber);
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_up) {
            perPosition = mPosition;
            mPosition--;
            upBottoSheetContent();
        } else if (id == R.id.btn_down) {
            perPosition = mPosition;
            mPosition++;
            upBottoSheetContent();
        } else if (id == R.id.iv_filterdetail_station_icon_more) {
            Intent mIntent = new Intent();
            mIntent.putExtra("StationInfoBean", mStationInfoBean);
            mIntent.setClass(mActivity, ChargePriceDetailsActivity.class);
            mActivity.startActivity(mIntent);
        }
    }

    /**
     * Returns the station's position, built from its string coordinates with StringToDouble.
     */
    public LatLonPoint getEndPoi() {
        return new LatLonPoint(CommonUtil.StringToDouble(mStationInfoBean.latitude), CommonUtil.StringToDouble(mStationInfoBean.longitude));
    }

    /**
     * Refreshes the up and down buttons for the new index, hides the drag grip, then passes the
     * marker at mPosition to SearchManage.onMarkerClick. The overlay's marker list must be in the
     * same order as the active list.
     */
    private void upBottoSheetContent() {
        mTvTittleUp.setEnabled(mPosition > 0);
        mTvTittleUp.setAlpha(mPosition > 0 ? 1.0f : 0.5f);
        if (mBottom_sheet_head_view != null) {
            ImageView ivDragPanelGrip = mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip);
            if (ivDragPanelGrip != null) {
                ivDragPanelGrip.setVisibility(View.INVISIBLE);
            }
        }
        if (mStationinfos != null) {
            mTvTittleDowm.setEnabled(mPosition < mStationinfos.size() - 1);
            mTvTittleDowm.setAlpha(mPosition < mStationinfos.size() - 1 ? 1.0f : 0.5f);
            mActivity.mSearchManage.onMarkerClick(mActivity.mSearchManage.mChargingOverlayManager.getMarksFromMap().get(mPosition));
        }
        if (poiItems != null) {
            mTvTittleDowm.setEnabled(mPosition < poiItems.size() - 1);
            mTvTittleDowm.setAlpha(mPosition < poiItems.size() - 1 ? 1.0f : 0.5f);
            mActivity.mSearchManage.onMarkerClick(mActivity.mSearchManage.mPoiOverlayManager.getMarksFromMap().get(mPosition));
        }

        //移动的mark
        mActivity.mSearchManage.UpdateMapMarkIcon(mPosition, perPosition, SearchManage.MARK_CHARGING);
    }

    /**
     * Keeps the cached "favorite_poi" list in step with the server. Type 0 appends an entry
     * holding the station id and the new poi id. Any other type removes every entry whose pub id
     * equals the station id. For example [A, S, S] with station S becomes [A]. It then swaps the
     * favourite row and writes the list back.
     */
    private void updataPoiState(int searchType, String poiId) {
        String query = (String) SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> niFavoritePoiList;
        List<NINaviPoi> mCloudKeywordsList = null;
        // An empty cache starts a fresh list. Gson builds an ArrayList for a List type, which the
        // cast relies on.
        if (!TextUtils.isEmpty(query) && !"".equals(query)) {
            mCloudKeywordsList = new Gson().fromJson(query, new TypeToken<List<NINaviPoi>>() {
            }.getType());
            niFavoritePoiList = (ArrayList<NINaviPoi>) mCloudKeywordsList;
        } else {
            niFavoritePoiList = new ArrayList<>();
        }

        if (searchType == 0) {//增加
            NINaviPoi niNaviPoi = new NINaviPoi();
            niNaviPoi.setPoiPubId(mStationInfoBean.stationId);
            niNaviPoi.setPoiId(poiId);
            niFavoritePoiList.add(niNaviPoi);
        } else {
            if (niFavoritePoiList != null && niFavoritePoiList.size() > 0) {
                for (int i = 0; i < niFavoritePoiList.size(); i++) {
                    if (!(niFavoritePoiList.get(i).getPoiPubId() == null || TextUtils.isEmpty(niFavoritePoiList.get(i).getPoiPubId().trim()))
                            && !(mStationInfoBean.stationId == null || TextUtils.isEmpty(mStationInfoBean.stationId))
                            && niFavoritePoiList.get(i).getPoiPubId().equals(mStationInfoBean.stationId)) {
                        LogUtils.eInfo("FavoritePoi",niFavoritePoiList.get(i)+"======="+mStationInfoBean.stationId);
                        niFavoritePoiList.remove(i);
                        // Stepping i back after a removal makes the loop check the entry that
                        // moved into slot i.
                        i--;
                    }
                }
            }
        }
        PoiCollectionOrCancel(searchType, mClickPosition);
        SharedPreferencesHelper.getInstance().put("favorite_poi", niFavoritePoiList);
    }

    /**
     * Replaces the row at clickPosition with the opposite favourite label and refreshes the list.
     * Type 0 means the station is now a favourite and shows Cancel; any other type shows Add. It
     * also updates isCollection when a bean exists and redraws the state label and icon.
     */
    public void PoiCollectionOrCancel(int searchType, int clickPosition) {
        mCommonBottomAdapter.remove(clickPosition);
        int i = R.string.Splitview_Text_AddFavorite;
        if (searchType == 0) {
            i = R.string.Splitview_Text_CancelFavoriteDealer;
        }
        BottomBean bottomBean = new BottomBean(i, R.mipmap.icon_collection_com);
        // The old row is removed through the adapter, but the new one is inserted into
        // mSearchPoiData directly, which is why the notify call follows.
        mSearchPoiData.add(clickPosition, bottomBean);
        mCommonBottomAdapter.notifyDataSetChanged();
        if (mPoiCollectionBean != null) {
            mPoiCollectionBean.isCollection = searchType == 0;
        }
        setChargeTvIv();
    }

    private int mClickPosition;

    /**
     * Shared by the add and delete requests; the response type tells them apart.
     */
    private NetBaseListener listener = new NetBaseListener() {
        @Override
        public void onCallback(NetBaseResponse response) {
            // Only result code 0 updates the favourite; other codes just close the progress dialog.
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIBaseResponse Nresponse = response.getResponse();
                if (Nresponse != null) {
                    if (Nresponse instanceof NIFavoriteAddResponse) {
                        NIFavoriteAddResponseData data = ((NIFavoriteAddResponse) Nresponse).getData();
                        // On success the first returned id becomes collectionPoiId, is stored in
                        // the cache, and the map's favourite markers are refreshed when a station
                        // list is active.
                        if (data != null && data.getIdList() != null && data.getIdList().size() > 0) {
                            collectionPoiId = data.getIdList().get(0);
                            mPoiAddDialog.dismiss();
                            updataPoiState(0,collectionPoiId);
                            //收藏
                            if (mStationinfos != null) {
                                mActivity.mSearchManage.mChargingOverlayManager.getPoiCoolectionItem(mStationinfos);
                            }
                        } else {
                            mPoiAddDialog.dismiss();
                            PoiCollectionOrCancel(0, mClickPosition);
                        }
                    } else if (Nresponse instanceof NIFavoriteDeleteResponse) {
                        mPoiDeleteDialog.dismiss();
                        // Removes the matching entry from the user's cached favourites, stored
                        // under the key from getVWId. When several entries match collectionPoiId,
                        // the last one found is removed.
                        String favoriteJson = (String) SharedPreferencesHelper.getInstance().getSharedPreference(AppUserManager.getInstance().getVWId(), "");
                        if(!TextUtils.isEmpty(favoriteJson)&&!"".equals(favoriteJson)){
                            List<NIFavoritePoi> list = new Gson().fromJson(favoriteJson, new TypeToken<List<NIFavoritePoi>>(){}.getType());//移除收藏可用
                            NIFavoritePoi NfavoritePoi = new NIFavoritePoi();
                            for (NIFavoritePoi favoritePoi : list) {
                                if(collectionPoiId.equals(favoritePoi.getPoi().getPoiId())){
                                    NfavoritePoi = favoritePoi;
                                }
                            }
                            list.remove(NfavoritePoi);
                            SharedPreferencesHelper.getInstance().put(AppUserManager.getInstance().getVWId(), list);
                        }
                        // After the cache update, the station's entries in "favorite_poi" are
                        // removed and the row switches back to Add.
                        updataPoiState(1,null);
                        //收藏
                        if (mStationinfos != null) {
                            mActivity.mSearchManage.mChargingOverlayManager.getPoiCoolectionItem(mStationinfos);
                        }
                    }
                }
            } else {
                // On any failure code, whichever progress dialogs exist are closed and the rows
                // stay as they were.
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
     * Stores the marker for this sheet; nothing else in this class reads it.
     */
    public void setMark(Marker marker) {
        this.marker = marker;
    }
}
