/*
 * Shows a saved favorite POI in the home screen's sliding bottom sheet and runs the actions
 * offered for it. initSearchPoiBottomSheetView must be called first. It stores the activity and
 * the favorite, empties the sheet containers, builds the action rows in mSearchPoiData, inflates
 * the header and then the RecyclerView that shows those rows. Taps reach onItemClick, which picks
 * routing, sharing, geofencing, walking navigation or a favorite add/remove request by each row's
 * string resource id. The add/remove reply comes back through listener, which updates the
 * "favorite_poi" list in shared preferences and swaps the toggled row in place, using the position
 * saved when the row was tapped.
 */
package com.brivebex.vzt.library.mapManages;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.widget.VztCommonToast;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.EditTextUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoriteAddResponse;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 收藏POI 底部弹窗管理
 */
public class CollectionPoiBottomSheetManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Single shared instance, created lazily by getInstance; its fields keep the last shown
     * favorite, activity and views between calls.
     */
    private static CollectionPoiBottomSheetManager mSearchPoiBottomSheetManager;

    private RecyclerView mSearch_poi_recylerview;

    /**
     * Header and content views inflated into the activity's sheet containers; both stay null until
     * initView and initSearchPoiRecylerView run.
     */
    public View mBottom_sheet_head_view, mBottom_sheet_content_view;
    private HomeMainActivity mActivity;
    private TextView tvHeadline_search;
    /**
     * Null until initSearchPoiRecylerView creates it, so initBottomRvData pushes rows into it only
     * on calls made after the first build.
     */
    public CommonBottomAdapter mCommonBottomAdapter;
    private MaterialProgressBar progressBar;

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized CollectionPoiBottomSheetManager getInstance() {
        if (mSearchPoiBottomSheetManager == null) {
            mSearchPoiBottomSheetManager = new CollectionPoiBottomSheetManager();
        }
        return mSearchPoiBottomSheetManager;
    }

    /**
     * Favorite being shown; its getPoi() supplies the name, address, coordinates and id used by
     * every action, so the methods below need initSearchPoiBottomSheetView to have set it.
     */
    private NIFavoritePoi mFavoritePoiBean;
    private ImageView ivIcon;
    private ImageView mDealer_iv;
    public TextView routePlanTypeHead;
    public TextView routePlanTime;

    public ImageView iconUp;

    /**
     * 初始化收藏POI 底部弹窗
     *
     * @param homeMainActivity
     * @param mFavoritePoiBean
     */
    public void initSearchPoiBottomSheetView(HomeMainActivity homeMainActivity, NIFavoritePoi mFavoritePoiBean) {
        this.mActivity = homeMainActivity;
        this.mFavoritePoiBean = mFavoritePoiBean;
        // Clears any previous route before the sheet is switched to the collection POI state, the
        // state that setCurrentLocationVisibility checks later.
        homeMainActivity.mRoutePlanManager.recycle();
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE);
        EditTextUtils.setIsAddBtWidth(false);
        mActivity.mSearchManage.setSearchInputText(mFavoritePoiBean.getPoi().getPoiName());
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        // Both containers are emptied so the inflates in initView and initSearchPoiRecylerView do
        // not stack on top of views from an earlier POI.
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        setCurrLatLng(new LatLng(mFavoritePoiBean.getPoi().getLat(), mFavoritePoiBean.getPoi().getLon()));
        setBottomHeadTitle(mFavoritePoiBean.getPoi().getPoiName());
        // Rows are built before the RecyclerView exists; initSearchPoiRecylerView then hands this
        // same list to the new adapter.
        initBottomRvData();
        initView();
        initSearchPoiRecylerView();
        mActivity.setBottomSheetExpandTitle(mFavoritePoiBean.getPoi().getPoiName());
    }

    /**
     * Adapter position of the last add or remove favorite tap; listener reads it when the server
     * replies, to place the replacement row.
     */
    private int mClickPosition;

    /**
     * 底部弹窗数据
     */
    private List<BottomBean> mSearchPoiData = new ArrayList<>();

    /**
     * Rebuilds the action rows for the current favorite. There are always four fixed actions, plus
     * a remove favourite row at index 4 only when getIsFavorite() returns -1, giving five rows in
     * that case and four otherwise.
     */
    public void initBottomRvData() {
        if (!mSearchPoiData.isEmpty()) {
            mSearchPoiData.clear();
        }
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_RouteFromHere, R.mipmap.a_icn_route));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
        if (mFavoritePoiBean.getIsFavorite() == -1) {
            mSearchPoiData.add(new BottomBean(R.string.vzt_str_remove_favourite, R.mipmap.icon_collection_com));
        }

        // On the first call from initSearchPoiBottomSheetView the adapter is still null, so only
        // the list is filled here.
        if (null != mCommonBottomAdapter) {
            mCommonBottomAdapter.setNewData(mSearchPoiData);
        }
    }

    private void initView() {
        mBottom_sheet_head_view = CommonUtil.inflate(mActivity, R.layout.vzt_include_bottom_head, mActivity.mBottom_sheet_head);
        progressBar = mBottom_sheet_head_view.findViewById(R.id.progressBar);
        ivIcon = mBottom_sheet_head_view.findViewById(R.id.ivIcon);
        tvHeadline_search = mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
        TextView tvAddress_search = mBottom_sheet_head_view.findViewById(R.id.tvAddress);
        TextView tv_distance_poi = mBottom_sheet_head_view.findViewById(R.id.tv_distance_poi);
        routePlanTypeHead = (TextView) mBottom_sheet_head_view.findViewById(R.id.route_plan_type);
        routePlanTime = (TextView) mBottom_sheet_head_view.findViewById(R.id.route_plan_time);
        mDealer_iv = mBottom_sheet_head_view.findViewById(com.brivebex.vzt.library.R.id.dealer_iv);
        iconUp = mBottom_sheet_head_view.findViewById(R.id.icon_up);
        // Header icon is chosen from getIsFavorite(): 0 picks the home drawable, 1 the work
        // drawable, and any other value the favorite pin.
        int resIds = 0;
        if (mFavoritePoiBean.getIsFavorite() == 0) {
            resIds = R.drawable.a_icn_home;
        } else if (mFavoritePoiBean.getIsFavorite() == 1) {
            resIds = R.drawable.a_icn_work;
        } else {
            resIds = R.mipmap.a_icn_pin_list_fav;
        }
        NINaviPoi poi = mFavoritePoiBean.getPoi();
        String poiAddress = poi.getAddress();
        tvAddress_search.setText(poiAddress);
        mDealer_iv.setImageResource(resIds);
        setSendAddress(poiAddress);
        initPositiveFeedbackAnimation(mActivity, mBottom_sheet_head_view);

        // The distance row is shown only to a logged-in user. When the activity has no current
        // location yet, distance stays 0 and that zero is what gets formatted.
        mBottom_sheet_head_view.findViewById(R.id.distance_ll).setVisibility(AppUserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        if (AppUserManager.getInstance().isLogin()) {
            int distance = 0;
            if (null != mActivity.mCurrentLatLng) {
                // Straight-line distance from the current location to the POI, truncated to an int
                // before AMapUtil formats it.
                distance = (int) AMapUtil.GetDistance(mActivity.mCurrentLatLng.latitude, mActivity.mCurrentLatLng.longitude, poi.getLat(), poi.getLon());
            }
            tv_distance_poi.setText(AMapUtil.getFriendlyLength(distance));
        }
        tvHeadline_search.setText(mFavoritePoiBean.getPoi().getPoiName());
    }


    /**
     * 初始化 底部弹窗 RecylerView
     */
    public void initSearchPoiRecylerView() {
        // Inflated into the activity's content container, which initSearchPoiBottomSheetView
        // emptied beforehand.
        mBottom_sheet_content_view = CommonUtil.inflate(mActivity, R.layout.vzt_collection_poi_bottom_sheet_content_item, mActivity.mBottom_sheet_content);
        mSearch_poi_recylerview = mBottom_sheet_content_view.findViewById(R.id.search_poi_recylerview);
        //设置RecylerView属性
        CommonUtil.setBaseRecylerView(mActivity, mSearch_poi_recylerview);
        // A fresh adapter is made on each call, and this manager is registered as its click
        // listener so taps reach onItemClick.
        mCommonBottomAdapter = new CommonBottomAdapter();
        mSearch_poi_recylerview.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setNewData(mSearchPoiData);
        mCommonBottomAdapter.setOnItemClickListener(this);
    }

    /**
     * Toggles the header parts of the collection sheet: the grip handle (INVISIBLE, so it keeps
     * its space), the headline and the activity's iv_main_right (both GONE when hidden). It does
     * nothing before the header is inflated or while another sheet state is active.
     */
    public void setCurrentLocationVisibility(boolean isShow) {
        if (mBottom_sheet_head_view != null && AppUserManager.getInstance().getBottomSheetStade() == AppUserManager.COLLECTION_POI_BOTTOM_SHEET_STADE) {
            ImageView ivDragPanelGrip = mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip);
            if (ivDragPanelGrip != null)
                ivDragPanelGrip.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            tvHeadline_search.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mActivity.findViewById(R.id.iv_main_right).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Collapses the sliding panel on any tap, then picks the action by comparing the row's string
     * resource id, so rows are matched by their text id and not by their position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NINaviPoi poi = mFavoritePoiBean.getPoi();
        if (adapter instanceof CommonBottomAdapter) {
            mActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            CommonBottomAdapter commonBottomAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = commonBottomAdapter.getData().get(position);
            if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {
                // Route planning stops here when AndroidUtils.isHasLoctionAndNet reports true;
                // otherwise the code below reads mAMapLocation directly for the start point.
                if (AndroidUtils.isHasLoctionAndNet(mActivity.mAMapLocation, mActivity))
                    return;
                mActivity.closeBottom();
                // The end marker resource follows the same 0/1/other split as the header icon,
                // using the small home, work or favorite pins.
                int resIds = 0;
                if (mFavoritePoiBean.getIsFavorite() == 0) {
                    resIds = R.drawable.a_icn_pin_home_01_small;
                    mDealer_iv.setImageResource(R.drawable.a_icn_home);
                } else if (mFavoritePoiBean.getIsFavorite() == 1) {
                    resIds = R.drawable.a_icn_pin_work_01_small;
                    mDealer_iv.setImageResource(R.drawable.a_icn_work);
                } else {
                    resIds = R.mipmap.a_icn_pin_fav_01_small;
                    mDealer_iv.setImageResource(R.mipmap.a_icn_pin_list);
                }
                mActivity.mRoutePlanManager.setEndRes(resIds);
                setStartAndEndLatLng(new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude()),
                        new LatLng(poi.getLat(), poi.getLon()));
                // The title joins the Route string, a colon and the text the headline currently
                // shows; it is then used for the expanded title, the search box and the headline.
                String title = mActivity.getString(R.string.Route) + ": " + tvHeadline_search.getText().toString().trim();
                mActivity.setBottomSheetExpandTitle(title);
                mActivity.mSearchManage.setSearchInputText(title);
                tvHeadline_search.setText(title);
                // Requests the route to the POI with the value 1 and marks the driving tab as the
                // selected one.
                mActivity.mRoutePlanManager.routePlan(1, new LatLonPoint(poi.getLat(), poi.getLon()));
                mActivity.mRoutePlanManager.clickRes = R.id.driving_tv;
            } else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {
                //POI分享
                String poiName = poi.getPoiName();
                String poiAddress = poi.getAddress();
                CommonUtil.sendShareIntent(mActivity, poiName + "\n" + poiAddress);
            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {
                // With 10 or more stored geofences a limit dialog is shown and the editor is not
                // opened.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10) {
                    setGeoFenceMaxDialog();
                    return;
                }
                Intent intent = new Intent(mActivity, GeoFenceActivity.class);
                // The geofence editor is seeded with the POI name as both search text and title,
                // plus its address and coordinates, and is passed under the "geo_bean" extra.
                final GeoFenceActivity.GeoBean geoBean = new GeoFenceActivity.GeoBean();
                geoBean.searchInput = mFavoritePoiBean.getPoi().getPoiName();
                geoBean.addrTitle = mFavoritePoiBean.getPoi().getPoiName();
                geoBean.addrStr = mFavoritePoiBean.getPoi().getAddress();
                geoBean.latLng = new LatLng(mFavoritePoiBean.getPoi().getLat(), mFavoritePoiBean.getPoi().getLon());
                intent.putExtra("geo_bean", geoBean);
                mActivity.startActivity(intent);
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {
                //POI到此导航
                if (null != mActivity.mAMapLocation) {
                    LatLng startLatLng = new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude());
                    LatLng endLatLng = new LatLng(poi.getLat(), poi.getLon());
                    MapNavigationUtils.startNavigationApp(mActivity, startLatLng, endLatLng, mFavoritePoiBean.getPoi().getPoiName(), TravelType.PEDESTRIAN);
                }
            } else if (R.string.Splitview_Text_AddFavorite == bottomBean.getdescribeContent()) {
                // Among the rows built here, the add-favorite row appears only after a delete
                // reply swaps it in through PoiCollectionOrCancel.
                VztCommonToast.makeText(mActivity, CommonUtil.getResourcesString(mActivity, R.string.Preserve_collection), 3)
                        .setGravity(Gravity.CENTER, 0, 0).show();
                // Saved so that the reply handler replaces this same row.
                mClickPosition = position;
                InputTipTask.addFavPoi(mActivity, poi.getPhone(), poi.getPoiName(), poi.getAddress(), poi.getPoiId(), new LatLonPoint(poi.getLat(), poi.getLon()), listener);
                mActivity.mPoiCollectionMarker.setIcon(CommonUtil.getBitmapDescriptor(mActivity, R.mipmap.a_icn_pin_fav_01_small));
            } else if (R.string.vzt_str_remove_favourite == bottomBean.getdescribeContent()) {
                //取消POI收藏
                mActivity.mPoiCollectionMarker.setIcon(CommonUtil.getBitmapDescriptor(mActivity, R.mipmap.a_icn_pin_fav_01_small));
                VztCommonToast.makeText(mActivity, CommonUtil.getResourcesString(mActivity, R.string.Cancel_collection), 3)
                        .setGravity(Gravity.CENTER, 0, 0).show();
                // Example: with five rows the remove row sits at index 4, so mClickPosition
                // becomes 4, and after the delete reply the add-favorite row takes index 4.
                mClickPosition = position;
                InputTipTask.requestDeleteFavoritePoiWithServer(mActivity, poi.getPoiId(), listener);
                mActivity.mPoiCollectionMarker.setIcon(CommonUtil.getBitmapDescriptor(mActivity, MapMarks.markers[0]));
            }
        }
    }

    /**
     * Handles the replies to both favorite requests. Only an OK result with a non-null response
     * body updates storage and the row, so a failed request leaves the stored favorites and the
     * rows unchanged.
     */
    private NetBaseListener listener = new NetBaseListener() {
        @Override
        public void onCallback(NetBaseResponse response) {
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIBaseResponse responseBean = response.getResponse();
                if (responseBean != null) {
                    DeteleOrCollectionPoi(responseBean);
                    // DeteleOrCollectionPoi must run first because it sets the type field read
                    // here. The position is the one stored at the most recent favorite toggle tap.
                    PoiCollectionOrCancel(type, mClickPosition);
                }
            }
        }
    };

    /**
     * Set by DeteleOrCollectionPoi to 0 after an add reply and 1 after a delete reply; any other
     * reply type leaves the previous value.
     */
    int type = 0;

    /**
     * Keeps the locally stored favorites, a JSON list under "favorite_poi", in step with the
     * server reply. An add appends the current POI, and a delete drops every entry whose poiId
     * matches.
     */
    private void DeteleOrCollectionPoi(NIBaseResponse responseBean) {
        Object object = SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> list = null;
        String jsonString = (String) object;
        // A missing or empty stored value starts a new empty list instead of being parsed.
        if (TextUtils.isEmpty(jsonString) || "".equals(jsonString)) {
            list = new ArrayList<NINaviPoi>();
        } else {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<List<NINaviPoi>>() {
            }.getType());
        }
        NINaviPoi poi = mFavoritePoiBean.getPoi();
        if (responseBean instanceof NIFavoriteAddResponse) {
            type = 0;
            list.add(poi);
        } else if (responseBean instanceof NIFavoriteDeleteResponse) {
            type = 1;
            if (null != list && list.size() > 0) {
                // Example: stored ids [A, B, B] with B being deleted. Index 1 is removed and i
                // steps back, then the next B, now at index 1, is removed too, leaving [A].
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPoiId().equals(poi.getPoiId())) {
                        LogUtils.eInfo("FavoritePoi", String.valueOf(list.get(i)) + "=======" + poi.getPoiId());
                        list.remove(i);
                        // 删除后下一项已移到当前位置
                        i--;
                    }
                }
            }
        }
        // Written back in every case, so a reply of another type stores the list unchanged.
        SharedPreferencesHelper.getInstance().put("favorite_poi", list);
    }


    /**
     * Replaces the row at position with the opposite toggle. Type 0 (just added) puts a remove
     * favourite row there, and any other type an add favorite row; then the adapter and header
     * icon are refreshed. Example: type 1 at position 4 turns the remove row into an add row and
     * shows the plain list pin.
     */
    public void PoiCollectionOrCancel(int type, int position) {
        // Needs initSearchPoiRecylerView to have created the adapter, and position must still be a
        // valid row index.
        mCommonBottomAdapter.remove(position);
        BottomBean bottomBean;
        if (type == 0) {
            bottomBean = new BottomBean(R.string.vzt_str_remove_favourite, R.mipmap.icon_collection_com);
        } else {
            bottomBean = new BottomBean(R.string.Splitview_Text_AddFavorite, R.mipmap.icon_collection_com);
        }
        mSearchPoiData.add(position, bottomBean);
        mCommonBottomAdapter.notifyDataSetChanged();
        mDealer_iv.setImageResource(type == 0 ? R.mipmap.a_icn_pin_list_fav : R.mipmap.a_icn_pin_list);
    }


    /**
     * Builds a new point from the favorite's coordinates on each call; it needs
     * initSearchPoiBottomSheetView to have set mFavoritePoiBean.
     */
    public LatLonPoint getEndPoi() {
        return new LatLonPoint(mFavoritePoiBean.getPoi().getLat(), mFavoritePoiBean.getPoi().getLon());
    }

}
