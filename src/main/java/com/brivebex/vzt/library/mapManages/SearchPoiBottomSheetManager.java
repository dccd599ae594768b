/*
 * Drives the bottom sheet that shows one POI from a search result list inside HomeMainActivity.
 * initSearchPoiBottomSheetView stores the result list, the selected index and the favorite states,
 * and resets route planning. It then fills the header through initView and the action rows through
 * initBottomRvData and initSearchPoiRecylerView. Row taps reach onItemClick, which picks an action
 * by the row's string resource: call, route, share, geofence, walking navigation, or add or remove
 * a favorite. Favorite requests answer through listener, which updates the preference cache and
 * swaps the row and map marker. The instance is a shared singleton, so
 * initSearchPoiBottomSheetView must run before any other method that uses mActivity, mPoiItem or
 * the adapter.
 */
package com.brivebex.vzt.library.mapManages;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.adapter.CallPhoneAdapter;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.PoiCollectionBean;
import com.brivebex.vzt.library.bean.TravelType;
import com.brivebex.vzt.library.geofence.GeofenceRepository;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AMapUtil;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.EditTextUtils;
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

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchPoiBottomSheetManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Lazily created single instance; its fields keep the last POI's state until the next
     * initSearchPoiBottomSheetView call overwrites them.
     */
    private static SearchPoiBottomSheetManager mSearchPoiBottomSheetManager;
    private HomeMainActivity mActivity;
    public View mBottom_sheet_head_view;
    public View mBottom_sheet_content_view;
    private RecyclerView mSearch_poi_recylerview;
    public CommonBottomAdapter mCommonBottomAdapter;
    int type = 0;
    
    /**
     * Action rows shown in the content list. PoiCollectionOrCancel removes through the adapter but
     * inserts into this list directly, so it relies on the adapter holding this same list instance
     * from setNewData.
     */
    private List<BottomBean> mSearchPoiData = new ArrayList<>();
    public TextView mtvAddress;
    public VztBaseDialog mDialog;
    public TextView mTvTittleUp;
    public TextView mTvTittleDowm;
    private ImageView mDealer_iv;
    /**
     * Index of the POI whose favorite state last changed; UpdateMapMarkIcon gets it as the
     * previous marker index.
     */
    private int perDealerCollectionPosition;
    private ArrayList<PoiCollectionBean> mPoiCollectionBeans = new ArrayList<>();
    private List<PoiItem> mPoiItems;
    private PoiItem mPoiItem;
    /**
     * Index shown before the last up or down step, passed to UpdateMapMarkIcon as the marker to
     * restore.
     */
    int perPosition;
    private PoiCollectionBean mPoiCollectionBean;
    public VztRatingView mSearch_score_star;
    public TextView routePlanTypeHead;
    public TextView routePlanTime;
    public ImageView iconUp;
    public ImageView ivIcon;
    private MaterialProgressBar progressBar;
    public VztBaseDialog mPoiAddDialog;
    private TextView tvHeadline_search;
    private VztBaseDialog mPoiDeleteDialog;
    /**
     * Index of the shown POI; it indexes both mPoiItems and the collection lists, so those lists
     * must share indices.
     */
    private int mPosition;
    private View actionButtonBackground;
    /**
     * Adapter row of the last tapped action; the favorite callback replaces the row at this index.
     */
    private int mClickPosition;


    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SearchPoiBottomSheetManager getInstance() {

        if (mSearchPoiBottomSheetManager == null) {
            mSearchPoiBottomSheetManager = new SearchPoiBottomSheetManager();
        }
        return mSearchPoiBottomSheetManager;
    }

    /**
     * 初始化搜索POI的底部面板
     */
    public void initSearchPoiBottomSheetView(final HomeMainActivity context, List<PoiItem> poiItem, int position, ArrayList<PoiCollectionBean> poiCollectionBeans) {
        // position must be a valid index in poiItem, or get throws before any view is touched.
        this.mPoiItems = poiItem;
        this.mActivity = context;
        mPosition = position;
        mPoiCollectionBeans = poiCollectionBeans;
        this.mPoiItem = mPoiItems.get(position);
        // When the collection list is empty, mPoiCollectionBean is not reassigned and keeps the
        // value from an earlier call, which then drives the favorite label and pin icon.
        if (!mPoiCollectionBeans.isEmpty()) {
            mPoiCollectionBean = mPoiCollectionBeans.get(position);
        }
        
        new InputTokenTask().loginNaviInfo(mActivity);
        

        // Clears any earlier route plan before the POI sheet takes over the panel.
        mActivity.mRoutePlanManager.recycle();
        // POI markers can be clicked only when the search returned exactly one result.
        mActivity.markPointManager.setCanClickPoi(mPoiItems.size() == 1);
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE);
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        // Both containers are emptied so the header and content inflated below do not stack on
        // views from an earlier sheet.
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        // Stores the POI coordinate through BaseManager; the geofence action reads it back with
        // getCurrLatLng.
        setCurrLatLng(new LatLng(mPoiItem.getLatLonPoint().getLatitude(), mPoiItem.getLatLonPoint().getLongitude()));
        setBottomHeadTitle(mPoiItem.getTitle());
        // Rows are built before initSearchPoiRecylerView so the adapter receives the filled list.
        initBottomRvData();
        initView();
        initSearchPoiRecylerView();
        String title = "";
        // An expand title appears only for a single result; with three results the title stays
        // empty. This runs after initView, which sets it to empty.
        if (poiItem.size() == 1) {
            title = mPoiItem.getTitle();
        }
        mActivity.setBottomSheetExpandTitle(title);
    }

    /**
     * Rows are matched in onItemClick by their string resource, not by position, so their order
     * can differ between users. A logged-out user on a POI without a phone gets two rows, Walking
     * and Share. A logged-in user on a POI with a phone gets six, with the favorite row last at
     * index 5.
     */
    public void initBottomRvData() {
        if (!mSearchPoiData.isEmpty()) {
            mSearchPoiData.clear();
        }
        TextUtils.isEmpty(mPoiItem.getWebsite());
        if (!TextUtils.isEmpty(mPoiItem.getTel())) {
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_POINewName,R.mipmap.a_icn_phone));
        }
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere,R.mipmap.a_icn_start_routing));
        if(AppUserManager.getInstance().isLogin()){
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_RouteFromHere,R.mipmap.a_icn_route));
        }
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share,R.mipmap.a_icn_share));
        if (AppUserManager.getInstance().isLogin()) {
            mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence,R.mipmap.a_icn_boundaries));
            // The favorite row reads "remove" when the stored bean is marked as collected and
            // "add" otherwise; PoiCollectionOrCancel later replaces it in place.
            mSearchPoiData.add(new BottomBean( mPoiCollectionBean != null && mPoiCollectionBean.isCollection ? R.string.vzt_str_remove_favourite : R.string.Splitview_Text_AddFavorite,R.mipmap.icon_collection_com));
        }

    }

    /**
     * Inflates the header into the activity's head container and keeps the views that later steps
     * change: the headline, pin icon, rating stars, progress bar and route texts.
     */
    private void initView() {
        mBottom_sheet_head_view = CommonUtil.inflate(mActivity, R.layout.vzt_include_bottom_head, mActivity.mBottom_sheet_head);
        actionButtonBackground = mBottom_sheet_head_view.findViewById(R.id.actionButtonBackground);
        actionButtonBackground.setOnClickListener(this);
        routePlanTypeHead = mBottom_sheet_head_view.findViewById(R.id.route_plan_type);
        routePlanTime = mBottom_sheet_head_view.findViewById(R.id.route_plan_time);
        iconUp = mBottom_sheet_head_view.findViewById(R.id.icon_up);
        progressBar = mBottom_sheet_head_view.findViewById(R.id.progressBar);
        ivIcon = mBottom_sheet_head_view.findViewById(R.id.ivIcon);
        tvHeadline_search = mBottom_sheet_head_view.findViewById(R.id.tvHeadline);
        TextView tvAddress_search = mBottom_sheet_head_view.findViewById(R.id.tvAddress);
        TextView tv_distance_poi = mBottom_sheet_head_view.findViewById(R.id.tv_distance_poi);
        mDealer_iv = mBottom_sheet_head_view.findViewById(R.id.dealer_iv);
        // A logged-in user sees the favorite pin when the POI is collected; logged-out users
        // always get the plain pin.
        if (AppUserManager.getInstance().isLogin()) {
            mDealer_iv.setImageResource(mPoiCollectionBean != null && mPoiCollectionBean.isCollection ? R.mipmap.a_icn_pin_list_fav : R.mipmap.a_icn_pin_list);
        } else {
            mDealer_iv.setImageResource(R.mipmap.a_icn_pin_list);
        }
        mSearch_score_star = mBottom_sheet_head_view.findViewById(R.id.search_star);
        setSendAddress(AddressUtils.searchPoiPoiItemToAddress(mPoiItem));
        // Positive-feedback animation is set up through BaseManager on the new header view.
        initPositiveFeedbackAnimation(mActivity, mBottom_sheet_head_view);

        // Distance is shown only to logged-in users, and it is computed only in that case below.
        mBottom_sheet_head_view.findViewById(R.id.distance_ll).setVisibility(AppUserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        if (mPoiItem != null) {
            tvAddress_search.setText(AddressUtils.searchPoiPoiItemToAddress(mPoiItem));
            if (AppUserManager.getInstance().isLogin()) {
                int distance = mPoiItem.getDistance();
                // A non-positive distance from the search result is replaced by the straight-line
                // distance from the current location. Without a known location the original value
                // is formatted unchanged.
                if (distance <= 0) {
                    if (mActivity.mCurrentLatLng != null) {
                        distance = (int) AMapUtil.GetDistance(mActivity.mCurrentLatLng.latitude, mActivity.mCurrentLatLng.longitude, mPoiItem.getLatLonPoint().getLatitude(), mPoiItem.getLatLonPoint().getLongitude());
                    }
                }
                tv_distance_poi.setText(AMapUtil.getFriendlyLength(distance));
            }
            tvHeadline_search.setText(mPoiItem.getTitle());
            mActivity.setBottomSheetExpandTitle("");
            // Stars are shown only when the extension has a rating string, which is parsed as a
            // float, so "4.5" gives a rating of 4.5.
            if (!TextUtils.isEmpty(mPoiItem.getPoiExtension().getmRating())) {
                mSearch_score_star.setVisibility(View.VISIBLE);
                mSearch_score_star.setRating(Float.parseFloat(mPoiItem.getPoiExtension().getmRating()));
            } else {
                mSearch_score_star.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 初始化搜索POI底部面板的recylerview
     */
    public void initSearchPoiRecylerView() {
        // Inflates the content area, shows the user's own formatted location in route_plan_addr
        // and binds the action rows to a new adapter with this class as the click listener.
        mBottom_sheet_content_view = CommonUtil.inflate(mActivity, R.layout.vzt_search_poi_bottom_sheet_content_item, mActivity.mBottom_sheet_content);
        mSearch_poi_recylerview = mBottom_sheet_content_view.findViewById(R.id.search_poi_recylerview);
        mtvAddress = mBottom_sheet_content_view.findViewById(R.id.route_plan_addr);
        mtvAddress.setText(AddressUtils.getFormattedAddress(mActivity.mAMapLocation));
        CommonUtil.setBaseRecylerView(mActivity, mSearch_poi_recylerview);
        mCommonBottomAdapter = new CommonBottomAdapter();
        mSearch_poi_recylerview.setAdapter(mCommonBottomAdapter);
        mCommonBottomAdapter.setOnItemClickListener(this);
        mCommonBottomAdapter.setNewData(mSearchPoiData);
    }

    /**
     * Adjusts the header and the activity's title bar for the expanded or collapsed sheet. It does
     * nothing before the header is inflated or while the sheet is in another state.
     */
    public void setCurrentLocationVisibility(final boolean currentLocation) {
        if (mBottom_sheet_head_view == null) {
            return;
        }
      if(AppUserManager.getInstance().getBottomSheetStade()==AppUserManager.POI_SEARCH_BOTTOM_SHEET_STADE) {
          ImageView ivDragPanelGrip = mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip);
          if (ivDragPanelGrip != null) {
              ivDragPanelGrip.setVisibility(currentLocation ? View.VISIBLE : View.INVISIBLE);
          }
          // With currentLocation false the headline is hidden and, outside route planning, the
          // title bar with up and down buttons is set up instead.
          if (mPoiItems != null) {
              tvHeadline_search.setVisibility(currentLocation ? View.VISIBLE : View.GONE);
              if (isRoutePlan()) {
                  mActivity.findViewById(R.id.search_title_ll).setVisibility(View.GONE);
              } else if (!currentLocation) {
                  // A single result hides the title bar. With several results it is shown, because
                  // currentLocation is false in this branch.
                  if (mPoiItems.size() == 1) {
                      mActivity.findViewById(R.id.search_title_ll).setVisibility(View.GONE);
                  } else if (mPoiItems.size() > 1) {
                      mActivity.findViewById(R.id.search_title_ll).setVisibility(currentLocation ? View.GONE : View.VISIBLE);
                  }
                  // Logged-in and logged-out layouts use different right-hand views, an image and
                  // a text.
                  if (AppUserManager.getInstance().isLogin()) {
                      View tvMainRight = mActivity.findViewById(R.id.iv_main_right);
                      tvMainRight.setVisibility(currentLocation ? View.VISIBLE : View.GONE);

                  } else {
                      View tvMainRight = mActivity.findViewById(R.id.tv_main_right);
                      tvMainRight.setVisibility(currentLocation ? View.VISIBLE : View.GONE);
                  }
                  mTvTittleUp = mActivity.findViewById(R.id.btn_up);
                  mTvTittleDowm = mActivity.findViewById(R.id.btn_down);
                  // Buttons are enabled only when a neighbour exists. With three results at index
                  // 0, up is disabled at half alpha and down is enabled; at index 2 it is the
                  // reverse.
                  mTvTittleUp.setEnabled(mPosition > 0);
                  mTvTittleUp.setAlpha(mPosition > 0 ? 1.0f : 0.5f);
                  mTvTittleDowm.setEnabled(mPosition < (mPoiItems.size() - 1));
                  mTvTittleDowm.setAlpha(mPosition < (mPoiItems.size() - 1) ? 1.0f : 0.5f);
                  mTvTittleDowm.setOnClickListener(this);
                  mTvTittleUp.setOnClickListener(this);
                  LogUtils.eInfo("test", isRoutePlan() + ",,,,");
                  if (!currentLocation) {
                      mActivity.tvTitle.setText("");
                  }
              }

          }
      }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved before dispatch so the asynchronous favorite callback knows which row to replace.
        mClickPosition = position;
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter commonBottomAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = commonBottomAdapter.getData().get(position);
            if (R.string.Splitview_Text_POINewName == bottomBean.getdescribeContent()) {
                // The call dialog lists the numbers split out of the POI's tel field. Tapping one
                // returns here through the CallPhoneAdapter branch, which closes this dialog and
                // dials.
                mDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_call_phone_dialog_item,
                        .3f, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mDialog.setViewListener(new VztBaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog context, int viewId) {
                        context.dismiss();
                    }
                }, R.id.btnDialogOk).show();
                RecyclerView mPhoneRv = (RecyclerView) mDialog.getView(R.id.rv_dialog_phone);
                CommonUtil.setBaseRecylerView(null, mActivity, mPhoneRv);
                CallPhoneAdapter callPhoneAdapter = new CallPhoneAdapter();
                mPhoneRv.setAdapter(callPhoneAdapter);
                List<String> phoneNum = PoiSearchUtils.getCallPhoneNum(mPoiItem.getTel().trim().toString());
                callPhoneAdapter.setNewData(phoneNum);
                callPhoneAdapter.setOnItemClickListener(this);
            } else if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {
                // The route action stops here whenever the location-and-network helper returns
                // true.
                boolean hasLoctionAndNet = AndroidUtils.isHasLoctionAndNet(mActivity.mAMapLocation, mActivity);
                if (hasLoctionAndNet) return;
                //路线规划
                mActivity.closeBottom();
                // The header drops the favorite pin and the rating for route mode.
                mDealer_iv.setImageResource(R.mipmap.a_icn_pin_list);
                mSearch_score_star.setVisibility(View.GONE);
                // The route end marker uses the favorite pin when the POI at mPosition is marked
                // as collected in this manager's list.
                mActivity.mRoutePlanManager.setEndRes(!mPoiCollectionBeans.isEmpty() && mPoiCollectionBeans.get(mPosition).isCollection ? R.mipmap.a_icn_pin_fav_01_small : R.mipmap.a_icn_pin_01_small);
                // The route starts at the device location and ends at the POI; both are stored
                // through BaseManager.
                setStartAndEndLatLng(new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude()), new LatLng(mPoiItem.getLatLonPoint().getLatitude(), mPoiItem.getLatLonPoint().getLongitude()));
                String title = mActivity.getString(R.string.Route) + ": " + mPoiItem.getTitle();
                mActivity.setBottomSheetExpandTitle(title);
                tvHeadline_search.setText(title);
                EditTextUtils.setIsAddBtWidth(mPoiItems.size() != 1);
                mActivity.mRoutePlanManager.setPoiItem(mPoiItem);
                mActivity.mRoutePlanManager.routePlan(1, mPoiItem.getLatLonPoint());
                // clickRes is set to the driving tab id after the route request is issued.
                mActivity.mRoutePlanManager.clickRes = R.id.driving_tv;
                // The search box shows the same "Route: title" text as the header.
                mActivity.mSearchManage.setSearchInputText(title);
            } else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {
                final String title = mPoiItem.getTitle();
                String address = AddressUtils.searchPoiPoiItemToAddress(mPoiItem);
                // Shares plain text made of the title and, on the next line, the address.
                CommonUtil.sendShareIntent(mActivity, title + "\n" + address);


            } else if (R.string.Splitview_Text_web == bottomBean.getdescribeContent()) {
                CommonUtil.openWebToUrl(mActivity, mPoiItem.getWebsite());
            }else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {
                // When ten or more geofences are stored, a limit dialog is shown instead of
                // opening the editor.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10) {
                    setGeoFenceMaxDialog();
                    return;
                }
                Intent geofenceIntent = new Intent(mActivity, GeoFenceActivity.class);
                GeoFenceActivity.GeoBean geoBean = new GeoFenceActivity.GeoBean();
                // In route mode the geofence centres on the route end; otherwise it uses the POI
                // coordinate stored at init.
                if (isRoutePlan()) {
                    geoBean.latLng = getEndLatLng();
                } else {
                    geoBean.latLng = getCurrLatLng();
                }
                geoBean.addrStr = AddressUtils.searchPoiPoiItemToAddress(mPoiItem);
                geoBean.addrTitle = getBottomHeadTitle();
                geoBean.searchInput = getBottomHeadTitle();
                geofenceIntent.putExtra("geo_bean", geoBean);
                mActivity.startActivity(geofenceIntent);
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {
                // Walking navigation needs a known device location; without one the tap is
                // ignored.
                if (mActivity.mAMapLocation == null) {
                    return;
                }
                LatLng start = new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude());
                LatLonPoint latLonPoint = mPoiItem.getLatLonPoint();
                LatLng end = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                MapNavigationUtils.startNavigationApp(mActivity, start, end, mPoiItem.getTitle(), TravelType.PEDESTRIAN);
            } else if (R.string.Splitview_Text_AddFavorite == bottomBean.getdescribeContent()) {
                // A non-cancelable progress dialog stays until listener dismisses it on the
                // server's answer.
                mPoiAddDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_eplay_toast,
                        .0f, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                mPoiAddDialog.setText(R.id.textView1, CommonUtil.getResourcesString(mActivity, R.string.Preserve_collection));
                mPoiAddDialog.show();
                // Only the first split phone number is sent with the favorite, or an empty string
                // when there is none.
                List<String> phoneNum = PoiSearchUtils.getCallPhoneNum(mPoiItem.getTel().trim().toString());
                String tel = "";
                if (!phoneNum.isEmpty()) {
                    tel = phoneNum.get(0);
                }
                InputTipTask.addFavPoi(mActivity, tel, mPoiItem.getTitle(), AddressUtils.searchPoiPoiItemToAddress(mPoiItem), mPoiItem.getPoiId(), mPoiItem.getLatLonPoint(), listener);

            } else if (R.string.vzt_str_remove_favourite == bottomBean.getdescribeContent()) {
                mPoiDeleteDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_eplay_toast,
                        .0f, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                mPoiDeleteDialog.setText(R.id.textView1, CommonUtil.getResourcesString(mActivity, R.string.Cancel_collection));
                mPoiDeleteDialog.show();
                // The delete request uses the server id from SearchManage's overlay collection
                // list at mPosition; the add callback writes that id there.
                InputTipTask.requestDeleteFavoritePoiWithServer(mActivity, mActivity.mSearchManage.mPoiOverlayManager.mPoiCollectionBeans.get(mPosition).id, listener);
                LogUtils.eInfo("test", "删除收藏" + mActivity.mSearchManage.mPoiOverlayManager.mPoiCollectionBeans.get(mPosition).id);
            }
        } else if (adapter instanceof CallPhoneAdapter) {
            // A number was picked in the call dialog, so the dialog closes before the dialer is
            // started.
            mDialog.dismiss();

            CallPhoneAdapter callPhoneAdapter = (CallPhoneAdapter) adapter;
            CommonUtil.callPhone(mActivity, callPhoneAdapter.getData().get(position));
        }

    }

    /**
     * Only result code 0 updates state; any other code just closes the progress dialogs. An add
     * response carrying an id stores that id and updates
     * the cache, and one without an id toggles the row without caching. A delete response clears
     * the favorite.
     */
    private NetBaseListener listener = new NetBaseListener() {
        @Override
        public void onCallback(NetBaseResponse response) {
            if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
                NIBaseResponse responseBean = response.getResponse();
                if (responseBean != null) {
                    if (responseBean instanceof NIFavoriteAddResponse) {
                        LogUtils.eInfo("head", "收藏添加" + ((NIFavoriteAddResponse) responseBean).getHeader().getMessage());
                        NIFavoriteAddResponseData data = ((NIFavoriteAddResponse) responseBean).getData();
                        if (data != null && data.getIdList() != null && data.getIdList().size() > 0) {
                            String s = data.getIdList().get(0);
                            LogUtils.eInfo("test", "收藏添加" + s);
                            // The new server id is stored on the overlay bean at mPosition so that
                            // a later delete can send it.
                            mActivity.mSearchManage.mPoiOverlayManager.mPoiCollectionBeans.get(mPosition).id = s;
                            mPoiAddDialog.dismiss();
                            // Type 0 appends the POI to the cached favorites and switches the row
                            // to "remove".
                            updataPoiState(0, s);

                        } else {
                            mPoiAddDialog.dismiss();
                            // Without an id the row and marker still switch to favorite, but
                            // nothing is written to the cache.
                            PoiCollectionOrCancel(0, mClickPosition);
                        }
                    } else if (responseBean instanceof NIFavoriteDeleteResponse) {
                        LogUtils.eInfo("head", "收藏删除" + ((NIFavoriteDeleteResponse) responseBean).getHeader().getMessage());
                        mPoiDeleteDialog.dismiss();
                        // Type 1 removes every cached entry for this POI and switches the row back
                        // to "add".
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
     * Loads the favorites cached as a JSON list under "favorite_poi", applies the change and
     * writes the list back. Type 0 appends an entry whose public id is the POI id and whose id is
     * the server id. Any other type removes each entry whose public id equals the POI id.
     */
    private void updataPoiState(int type, String id) {
        Object attribute = SharedPreferencesHelper.getInstance().getSharedPreference("favorite_poi", "");
        ArrayList<NINaviPoi> favoritePois;
        // The stored value is cast to String, so the preference must hold a string; an empty value
        // starts a new list.
        if (!TextUtils.isEmpty((String) attribute) && !"".equals((String) attribute)) {
            Gson gson = new Gson();
            favoritePois = gson.fromJson((String) attribute, new TypeToken<List<NINaviPoi>>() {
            }.getType());
        } else {
            favoritePois = new ArrayList<>();
        }
        if (type == 0) {
            NINaviPoi poi = new NINaviPoi();
            poi.setPoiPubId(mPoiItem.getPoiId());
            poi.setPoiId(id);
            favoritePois.add(poi);
        } else if (favoritePois != null && favoritePois.size() > 0) {
            for (int i = 0; i < favoritePois.size(); i++) {
                if (favoritePois.get(i).getPoiPubId() != null && !TextUtils.isEmpty(favoritePois.get(i).getPoiPubId().trim())) {
                    if (mPoiItem.getPoiId() != null && !TextUtils.isEmpty(mPoiItem.getPoiId())) {
                        if (favoritePois.get(i).getPoiPubId().equals(mPoiItem.getPoiId())) {
                            LogUtils.eInfo("FavoritePoi", favoritePois.get(i) + "=======" + mPoiItem.getPoiId());
                            // Decrementing after removal re-checks the element that shifted into
                            // slot i. With two matching entries, A is removed at i 0, i drops to
                            // -1 and then rises to 0, so B is checked as well.
                            favoritePois.remove(i--);
                        }
                    }
                }
            }
        }
        // The row and marker are updated before the list is saved back to preferences.
        PoiCollectionOrCancel(type,mClickPosition);
        SharedPreferencesHelper.getInstance().put("favorite_poi", favoritePois);


    }



    /**
     * Replaces the favorite row at position with its toggled label: type 0 marks the POI as
     * favorite and type 1 clears it. position must be that row's adapter index, which is
     * mClickPosition in every call shown.
     */
    public void PoiCollectionOrCancel(int type, int position) {
        mCommonBottomAdapter.remove(position);
        BottomBean bottomBean = new BottomBean(type == 0 ? R.string.vzt_str_remove_favourite : R.string.Splitview_Text_AddFavorite, R.mipmap.icon_collection_com);
        mSearchPoiData.add(position, bottomBean);
        mCommonBottomAdapter.notifyDataSetChanged();
        mDealer_iv.setImageResource(type == 0 ? R.mipmap.a_icn_pin_list_fav : R.mipmap.a_icn_pin_list);
        // The overlay bean at mPosition becomes collected for type 0 and not collected for type 1,
        // and the marker icons are redrawn from that flag.
        mActivity.mSearchManage.mPoiOverlayManager.mPoiCollectionBeans.get(mPosition).isCollection = type != 1;
        // Redraws the current marker and the one changed before it, then records this index for
        // the next toggle.
        mActivity.mSearchManage.UpdateMapMarkIcon(mPosition, perDealerCollectionPosition, SearchManage.MARK_POI);
        perDealerCollectionPosition = mPosition;
    }

    public PoiItem getEndPoi() {
        return mPoiItem;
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
        }
    }

    /**
     * Refreshes the button states, then selects the neighbour through SearchManage.onMarkerClick
     * with the marker at the new index. The marker list must therefore share indices with
     * mPoiItems. For example, moving down from index 1 of three sets perPosition to 1 and
     * mPosition to 2, and disables down.
     */
    private void upBottoSheetContent() {
        mTvTittleUp.setEnabled(mPosition > 0);
        mTvTittleUp.setAlpha(mPosition > 0 ? 1.0f : 0.5f);
        mTvTittleDowm.setEnabled(mPosition < (mPoiItems.size() - 1));
        mTvTittleDowm.setAlpha(mPosition < (mPoiItems.size() - 1) ? 1.0f : 0.5f);
        mActivity.mSearchManage.onMarkerClick(mActivity.mSearchManage.mPoiOverlayManager.getMarksFromMap().get(mPosition));
        if (mBottom_sheet_head_view != null) {
            ImageView ivDragPanelGrip = mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip_poi);
            if (ivDragPanelGrip != null) {
                ivDragPanelGrip.setVisibility(View.INVISIBLE);
            }
        }
        // Redraws the newly selected marker and restores the one that was selected before the
        // step.
        mActivity.mSearchManage.UpdateMapMarkIcon(mPosition, perPosition, SearchManage.MARK_POI);

    }
}
