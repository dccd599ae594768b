/*
 * Drives the map screen's bottom sheet for one dealer out of a list of dealer search results. Each
 * call of initDealerSearchBottomSheetView empties the activity's sheet containers. It then
 * inflates a header with the dealer's name, address and distance and fills a RecyclerView with six
 * action rows, whose clicks onItemClick dispatches by their string resource id. The up and down
 * buttons step mPosition through the list, rebuild the whole sheet and ask the search manager to
 * swap the map markers. Saving or cancelling a favorite goes through a Retrofit call, and a
 * successful reply rewrites the favorite row, the header pin, the overlay's is_collect flags and a
 * stored "index" preference. Because the instance is shared through getInstance, every field holds
 * the state of the dealer shown last.
 */
package com.brivebex.vzt.library.mapManages;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.adapter.CallPhoneAdapter;
import com.brivebex.vzt.library.adapter.CommonBottomAdapter;
import com.brivebex.vzt.library.bean.BottomBean;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.bean.SaveVWCollectResponse;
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
import com.brivebex.vzt.library.util.MapNavigationUtils;
import com.brivebex.vzt.library.util.PoiSearchUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;
import com.brivebex.vzt.library.util.StringFormatter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onItemClick serves both the menu rows of CommonBottomAdapter and the phone numbers of
 * CallPhoneAdapter, and onClick serves the up and down title buttons.
 */
public class DealerSearchBottomSheetManager extends BaseManager implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Lazily created shared instance; getInstance is synchronized, so two threads cannot each
     * create one.
     */
    private static DealerSearchBottomSheetManager mSearchPoiBottomSheetManager;
    public View mBottom_sheet_head_view, mBottom_sheet_content_view;
    public CommonBottomAdapter mCommonBottomAdapter;
    public VztBaseDialog mCallPhoneDialog;
    public TextView mTvHeadline_search, routePlanTypeHead, routePlanTime, mTvTittleUp, mTvTittleDowm;
    private HomeMainActivity mActivity;
    /**
     * Menu rows shown by mCommonBottomAdapter; they are rebuilt on every init and edited in place
     * when a favorite call succeeds.
     */
    private List<BottomBean> mSearchPoiData = new ArrayList<>();
    private List<DealresModel> mDealresModels;
    /**
     * Index into mDealresModels of the dealer shown; init reads mDealresModel from this index, and
     * the favorite paths use it for the overlay and the dealer code.
     */
    private int mPosition;
    private RecyclerView mSearch_poi_recylerview;
    /**
     * True when the dealer's is_collect is "0"; in that case the menu offers
     * Splitview_Text_SetFavoriteDealer and the header shows a_icn_pin_list.
     */
    public boolean mIs_collect;
    private DealresModel mDealresModel;
    private ImageView mDealer_iv;
    public TextView mTv_title_dealer;
    private int mRouteIconType = 0;
    /**
     * Index shown before the last up or down step, passed to UpdateMapMarkIcon so the previous
     * marker is redrawn too.
     */
    int perPosition;
    /**
     * Overlay index whose marker is redrawn after a favorite change: the current index on cancel
     * or on a first save, or the previously stored favorite when one is replaced.
     */
    public int perDealerCollectionPosition;
    /**
     * Route headline built in the route branch of onItemClick and shown by
     * setCurrentLocationVisibility while a route plan is active.
     */
    public String mTitle;

    /**
     * Dealers delivered by mHandler after a favorite search; a non-empty list makes saving a
     * favorite first ask whether to replace the first entry.
     */
    public List<DealresModel> mDealresModelList;
    public ImageView iconUp;

    public static synchronized DealerSearchBottomSheetManager getInstance() {
        if (mSearchPoiBottomSheetManager == null) {
            mSearchPoiBottomSheetManager = new DealerSearchBottomSheetManager();
        }
        return mSearchPoiBottomSheetManager;
    }

    /**
     * 添加路线规划类型
     * @param RouteIconType
     */
    public void setRoutePlanType(int RouteIconType){
        mRouteIconType = RouteIconType;
    }


    /**
     * Rebuilds the sheet for dealers.get(position), so position must lie within the list or get
     * throws. The route plan manager is recycled and both containers are emptied first, so each
     * call replaces the sheet instead of stacking views. initBottomRvData must run before
     * initView, because initView reads mIs_collect, and both need mDealresModel set here.
     */
    public void initDealerSearchBottomSheetView(HomeMainActivity activity, List<DealresModel> dealresModels, int position) {
        mDealresModels = dealresModels;
        mActivity = activity;
        mPosition = position;
        mDealresModel = dealresModels.get(mPosition);
        mActivity.mRoutePlanManager.recycle();

        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.DEALER_SEARCH_BOTTOM_SHEET_STADE);
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();

        stringFormatter = new StringFormatter(mActivity);
        setCurrLatLng(new LatLng(mDealresModel.latitude, mDealresModel.longitude));//添加当前经纬度

        String dealerName = AddressUtils.getDealerName(mDealresModel);

        setBottomHeadTitle(dealerName);
        initBottomRvData();
        initView();
        initSearchPoiRecylerView();

        // Read from the activity layout after the sheet views exist; setCurrentLocationVisibility
        // uses it and is guarded only by mBottom_sheet_head_view being non-null.
        mTv_title_dealer = (TextView) mActivity.findViewById(R.id.tv_title_dealer);
    }

    public DealresModel getCurrDealresModel(){
        return mDealresModel;
    }

    private void initBottomRvData() {
        // Drops the rows of the previous dealer, so the list holds exactly the six rows added
        // below.
        if (!mSearchPoiData.isEmpty()) {
            mSearchPoiData.clear();
        }
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_POINewName, R.mipmap.a_icn_phone));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_WalkingToHere, R.mipmap.a_icn_start_routing));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_RouteFromHere, R.mipmap.a_icn_route));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_Share, R.mipmap.a_icn_share));
        mSearchPoiData.add(new BottomBean(R.string.Splitview_Text_SetGeofence, R.mipmap.a_icn_boundaries));
        // is_collect "0" sets mIs_collect, which picks the label of the last row here and the
        // header pin in initView.
        mIs_collect = "0".equals(mDealresModel.is_collect);
        mSearchPoiData.add(new BottomBean(mIs_collect ? R.string.Splitview_Text_SetFavoriteDealer : R.string.Splitview_Text_CancelFavoriteDealer, mIs_collect ? R.mipmap.icon_collection_com : R.mipmap.icon_collection_com));


    }

    /**
     * Adjusts the titles when the sheet's drag grip is shown or hidden. It acts only after a
     * header has been inflated and while the stored bottom sheet state equals 5; otherwise nothing
     * changes.
     */
    public void setCurrentLocationVisibility(boolean visible) {
        if (mBottom_sheet_head_view != null && AppUserManager.getInstance().getBottomSheetStade() == 5) {
            ImageView ivDragPanelGrip = mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip_poi);
            if (ivDragPanelGrip != null && mTvHeadline_search != null) {
                ivDragPanelGrip.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
            // Outside a route plan, a single dealer moves the headline into the top title when
            // visible is false, while several dealers toggle the up/down title bar against the top
            // title.
            if(!isRoutePlan()){
                if (mDealresModels.size() == 1) {
                    mActivity.findViewById(R.id.dealer_title_ll).setVisibility(View.GONE);
                    mTv_title_dealer.setVisibility(View.VISIBLE);
                    mTv_title_dealer.setText(visible ? CommonUtil.getResourcesString(mActivity, R.string.Dealers_TopBar_Title) : mTvHeadline_search.getText().toString().toString());
                    mTvHeadline_search.setVisibility(visible ? View.VISIBLE : View.GONE);
                } else if (mDealresModels.size() > 1) {
                    mActivity.findViewById(R.id.dealer_title_ll).setVisibility(visible ? View.GONE : View.VISIBLE);
                    mTv_title_dealer.setText(CommonUtil.getResourcesString(mActivity, R.string.Dealers_TopBar_Title));
                    mTv_title_dealer.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                // Bounds the stepping buttons: with 3 dealers at position 0, up is disabled at
                // alpha 0.5 and down is enabled; at position 2 it is the reverse. These states
                // keep onClick from moving mPosition outside the list.
                mTvTittleUp.setEnabled(mPosition > 0 ? true : false);
                mTvTittleUp.setAlpha(mPosition > 0 ? 1 : 0.5f);
                mTvTittleDowm.setEnabled(mPosition < mDealresModels.size() - 1 ? true : false);
                mTvTittleDowm.setAlpha(mPosition < mDealresModels.size() - 1 ? 1 : 0.5f);
            }else {
                mTvHeadline_search.setVisibility(visible ? View.VISIBLE : View.GONE);
                mTv_title_dealer.setVisibility(View.VISIBLE);
                mTv_title_dealer.setText(visible ? CommonUtil.getResourcesString(mActivity, R.string.Dealers_TopBar_Title) : mTitle);
            }
        }
    }

    private void initView() {
        mBottom_sheet_head_view = CommonUtil.inflate(mActivity, R.layout.vzt_include_bottom_head, mActivity.mBottom_sheet_head);
        mDealer_iv = mBottom_sheet_head_view.findViewById(R.id.dealer_iv);
        // The pin icon follows mIs_collect, which initBottomRvData has just set.
        mDealer_iv.setImageResource(mIs_collect ? R.mipmap.a_icn_pin_list : R.mipmap.a_icn_pin_list_fav);
        mTvHeadline_search = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvHeadline);

        routePlanTypeHead = (TextView) mBottom_sheet_head_view.findViewById(R.id.route_plan_type);
        routePlanTime = (TextView) mBottom_sheet_head_view.findViewById(R.id.route_plan_time);

        iconUp = (ImageView) mBottom_sheet_head_view.findViewById(R.id.icon_up);

        TextView tvAddress_search = (TextView) mBottom_sheet_head_view.findViewById(R.id.tvAddress);
        TextView tv_distance_poi = (TextView) mBottom_sheet_head_view.findViewById(R.id.tv_distance_poi);
        tvAddress_search.setText(AddressUtils.getDealerAddress(mDealresModel));
        // The int cast truncates the distance to whole units before formatting.
        tv_distance_poi.setText(AMapUtil.getFriendlyLength((int) mDealresModel.Distance));
        mTvHeadline_search.setText(AddressUtils.getDealerName(mDealresModel));

        setSendAddress(AddressUtils.getDealerAddress(mDealresModel));
        initPositiveFeedbackAnimation(mActivity, mBottom_sheet_head_view);//波纹动画
    }

    /**
     * @Description 初始化搜索poi recylerView
     */
    private void initSearchPoiRecylerView() {
        mBottom_sheet_content_view = CommonUtil.inflate(mActivity, R.layout.vzt_search_poi_bottom_sheet_content_item, mActivity.mBottom_sheet_content);
        mSearch_poi_recylerview = mBottom_sheet_content_view.findViewById(R.id.search_poi_recylerview);
        CommonUtil.setBaseRecylerView(mActivity, mSearch_poi_recylerview);
        mCommonBottomAdapter = new CommonBottomAdapter();
        mSearch_poi_recylerview.setAdapter(mCommonBottomAdapter);
        // The adapter shows mSearchPoiData, which dealerCollectionOrCancel later edits at the
        // clicked row.
        mCommonBottomAdapter.setNewData(mSearchPoiData);
        mCommonBottomAdapter.setOnItemClickListener(this);



        // The up and down buttons live in the activity layout, and their listeners are attached
        // again on each rebuild.
        mTvTittleUp = (TextView) mActivity.findViewById(R.id.dealer_btn_up);
        mTvTittleDowm = (TextView) mActivity.findViewById(R.id.dealer_btn_down);

        mTvTittleDowm.setOnClickListener(this);
        mTvTittleUp.setOnClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Kept for the favorite path, whose answer arrives later through mHandler and still needs
        // to know which row to replace.
        mClickPosition = position;
        if (adapter instanceof CommonBottomAdapter) {
            CommonBottomAdapter commonBottomAdapter = (CommonBottomAdapter) adapter;
            BottomBean bottomBean = commonBottomAdapter.getData().get(position);
            // Rows are told apart by their string resource id, not by position, so the dispatch
            // still works if initBottomRvData is reordered.
            if (R.string.Splitview_Text_POINewName == bottomBean.getdescribeContent()) {
                mCallPhoneDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_call_phone_dialog_item, 0.3f, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mCallPhoneDialog.setViewListener(new VztBaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int viewID) {
                        dialog.dismiss();
                    }
                }, R.id.btnDialogOk).show();

                // Numbers come from the sales and after-sales hotlines joined with ";" and split
                // by PoiSearchUtils; taps on them come back to this onItemClick through the
                // CallPhoneAdapter branch.
                RecyclerView mPhoneRv = (RecyclerView) mCallPhoneDialog.getView(R.id.rv_dialog_phone);

                CommonUtil.setBaseRecylerView(null, mActivity, mPhoneRv);
                CallPhoneAdapter callPhoneAdapter = new CallPhoneAdapter();
                mPhoneRv.setAdapter(callPhoneAdapter);
                callPhoneAdapter.setNewData(PoiSearchUtils.getDealerCallPhoneNum(mDealresModel.sales_hotline + ";" + mDealresModel.after_sales_hotline));
                callPhoneAdapter.setOnItemClickListener(this);
            } else if (R.string.Splitview_Text_RouteFromHere == bottomBean.getdescribeContent()) {
               // Returns early when isHasLoctionAndNet returns true, before any view changes; the
               // steps below read mAMapLocation directly.
               if(AndroidUtils.isHasLoctionAndNet(mActivity.mAMapLocation, mActivity)){
                    return;
                }
                mActivity.closeBottom();
                mDealer_iv.setImageResource(R.mipmap.a_icn_pin_list);
                mActivity.findViewById(R.id.dealer_title_ll).setVisibility(View.GONE);
                if (mActivity.mSearchManage.bt_searchViewListButtonIsShow() == false) {
                    EditTextUtils.setIsAddBtWidth(false);
                }
                mActivity.mSearchManage.setbtSearchViewListButtonState(false);

                //搜索成功后，从poi到此处进入路线规划页面
                mTitle = mActivity.getString(R.string.Route) + ":" + AddressUtils.getDealerName(mDealresModel);
                mActivity.mSearchManage.setSearchInputText(mTitle);
                mTvHeadline_search.setText(mTitle);
                // The end marker icon depends on whether is_collect is "0".
                if("0".equals(mDealresModel.is_collect)){
                    mActivity.mRoutePlanManager.setEndRes(R.mipmap.search_poi8_small);
                }else {
                    mActivity.mRoutePlanManager.setEndRes(R.mipmap.search_poi7_small);
                }
                setStartAndEndLatLng(new LatLng(mActivity.mAMapLocation.getLatitude(), mActivity.mAMapLocation.getLongitude()), new LatLng(mDealresModel.latitude, mDealresModel.longitude));
                // Plans with mode 1 from the current location to the dealer and marks the driving
                // tab as the clicked one.
                mActivity.mRoutePlanManager.routePlan(1, new LatLonPoint(mDealresModel.latitude, mDealresModel.longitude));
                mActivity.mRoutePlanManager.clickRes = R.id.driving_tv;
            }  else if (R.string.Splitview_Text_Share == bottomBean.getdescribeContent()) {
                String dealerName = AddressUtils.getDealerName(mDealresModel);
                String dealerAddress = AddressUtils.getDealerAddress(mDealresModel);
                CommonUtil.sendShareIntent(mActivity, dealerName + "\n" + dealerAddress);
            } else if (R.string.Splitview_Text_SetGeofence == bottomBean.getdescribeContent()) {
                // At 10 or more stored geofences, only the limit dialog appears and no activity
                // starts.
                if (GeofenceRepository.getInstance().getGeofenceInfosCount() >= 10) {
                    setGeoFenceMaxDialog();
                    return;
                }
                // Presses the dealer screen's back button first, then opens GeoFenceActivity with
                // the dealer's position, address and name under "geo_bean".
                mActivity.mDealerManager.miv_back_dealer.performClick();
                Intent intent1 = new Intent(mActivity, GeoFenceActivity.class);
                GeoFenceActivity.GeoBean geoBean = new GeoFenceActivity.GeoBean();
                geoBean.latLng = new LatLng(mDealresModel.latitude, mDealresModel.longitude);
                geoBean.addrStr = AddressUtils.getDealerAddress(mDealresModel);
                geoBean.addrTitle = AddressUtils.getDealerName(mDealresModel);
                geoBean.searchInput = AddressUtils.getDealerName(mDealresModel);
                intent1.putExtra("geo_bean", geoBean);
                mActivity.startActivity(intent1);
            } else if (R.string.Splitview_Text_WalkingToHere == bottomBean.getdescribeContent()) {
                // Without a location fix the walking row does nothing; otherwise an external
                // navigation app is launched in pedestrian mode.
                if (mActivity.mAMapLocation != null) {
                    LatLng orLatLng = new LatLng(mActivity.mAMapLocation.getLatitude(),
                            mActivity.mAMapLocation.getLongitude());
                    LatLonPoint latLonPoint = new LatLonPoint(mDealresModel.latitude, mDealresModel.longitude);
                    LatLng destination = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    MapNavigationUtils.startNavigationApp(mActivity,orLatLng,destination,AddressUtils.getDealerName(mDealresModel), TravelType.PEDESTRIAN);
                }
            } else if (R.string.Splitview_Text_SetFavoriteDealer == bottomBean.getdescribeContent()) {
                // Does not save directly: the search result arrives in mHandler with what 1, and
                // clickDearlercollection then decides whether to save or to ask about replacing.
                mActivity.mDealerManager.DealerOverMapButtonSearch("", "1","", mHandler);
            }else if (R.string.Splitview_Text_CancelFavoriteDealer == bottomBean.getdescribeContent()) {
                // Cancelling sends "0" with the dealer code and passes type 1, so the success path
                // relabels the row back to set-favorite.
                Call<SaveVWCollectResponse> dearlresResponseCall = DealerSearch.UpdateOrDeleteVWCollect(mActivity.mDealresServiceRestApi, mDealresModel.dealer_code, "0");
                dealerCollectionOrCancel(dearlresResponseCall, 1, position);
            }
        } else if (adapter instanceof CallPhoneAdapter) {
            // The number list belongs to the dialog opened by the phone row, so that dialog is
            // closed before the tapped number is dialed.
            mCallPhoneDialog.dismiss();
            CallPhoneAdapter callPhoneAdapter = (CallPhoneAdapter) adapter;
            String mTel = callPhoneAdapter.getData().get(position);
            CommonUtil.callPhone(mActivity, mTel);
        }

    }





    private int mClickPosition;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // perPosition records the old index before the step, so the markers for both indices can
        // be updated; the buttons' enabled states keep the step within the list.
        if (id == R.id.dealer_btn_up) {
            perPosition = mPosition;
            mPosition--;
            upBottoSheetContent();
        } else if (id == R.id.dealer_btn_down) {
            perPosition = mPosition;
            mPosition++;
            upBottoSheetContent();
        }
    }

    //获取带有经纬度的当前经销商，用于设置标记点
    public  DealresModel  getEndPoi(){
        return mDealresModel;
    }

    /**
     * Button states are set for the new position and then the whole sheet is rebuilt. Because the
     * rebuild inflates a new header, the drag grip is hidden afterwards, and the markers at
     * mPosition and perPosition are swapped last.
     */
    private void upBottoSheetContent() {
        mTvTittleUp.setEnabled(mPosition > 0 ? true : false);
        mTvTittleUp.setAlpha(mPosition > 0 ? 1 : 0.5f);
        mTvTittleDowm.setEnabled(mPosition < mDealresModels.size() - 1 ? true : false);
        mTvTittleDowm.setAlpha(mPosition < mDealresModels.size() - 1 ? 1 : 0.5f);

        initDealerSearchBottomSheetView(mActivity, mDealresModels, mPosition);
        if(mBottom_sheet_head_view != null){
            ImageView ivDragPanelGrip = mBottom_sheet_head_view.findViewById(R.id.ivDragPanelGrip_poi);
            if (ivDragPanelGrip != null) {

                ivDragPanelGrip.setVisibility(View.INVISIBLE);

            }
        }
        mActivity.mSearchManage.UpdateMapMarkIcon(mPosition,perPosition,SearchManage.MARK_DEALER);

    }


    private StringFormatter stringFormatter;
    /**
     * Message what 1 carries the dealer list from DealerOverMapButtonSearch and starts the
     * favorite flow with the row saved in mClickPosition; other messages are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mDealresModelList = (List<DealresModel>) msg.obj;
                    clickDearlercollection(mClickPosition);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * With an existing favorite, asks before replacing it: the message names the shown dealer and
     * the first listed one. Only the OK button sends UpdateOrDeleteVWCollect with "1" for the
     * dealer at mPosition. With an empty list, the dealer is saved at once. Both paths report type
     * 0.
     */
    private void clickDearlercollection(int mClickPosition) {
        if (!mDealresModelList.isEmpty()) {
            VztBaseDialog dealer_collectionDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_dealer_collection_dialog_item, 0.3f, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            dealer_collectionDialog.setViewListener(new VztBaseDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int viewID) {
                    if (viewID == R.id.btnDialogOk_dealer) {

                        Call<SaveVWCollectResponse> saveVWCollectResponseCall = DealerSearch.UpdateOrDeleteVWCollect(mActivity.mDealresServiceRestApi, mDealresModels.get(mPosition).dealer_code, "1");


                        dealerCollectionOrCancel(saveVWCollectResponseCall, 0,mClickPosition);

                        dialog.dismiss();
                    } else if (viewID == R.id.btnDialog_cancel_dealer) {
                        dialog.dismiss();
                    }
                }
            }, R.id.btnDialogOk_dealer, R.id.btnDialog_cancel_dealer).show();
            // The message is filled in after show, on the dialog's own text view.
            dealer_collectionDialog.setText(R.id.tvDialogInfoMessage_dealer, stringFormatter.getString(R.string.Dealers_Popup_Desc_Replace_Favorite, AddressUtils.getDealerName(mDealresModel), AddressUtils.getDealerName(mDealresModelList.get(0))));
        } else {
            Call<SaveVWCollectResponse> dearlresResponseCall = DealerSearch.SaveVWCollect(mActivity.mDealresServiceRestApi, mDealresModel.dealer_code);
            dealerCollectionOrCancel(dearlresResponseCall, 0,mClickPosition);
        }

    }

    /**
     * Type 0 means a favorite was saved and type 1 means it was cancelled. Position is the menu
     * row to swap. The body code "0" gates every change: the menu and icon swap, the overlay
     * flags, the stored index and the markers.
     */
    public void dealerCollectionOrCancel(Call<SaveVWCollectResponse> dearlresResponseCall,int type,int position){
        // Runs asynchronously: views and overlay change only inside onResponse, and a failure
        // leaves everything as it was.
        dearlresResponseCall.enqueue(new Callback<SaveVWCollectResponse>() {
            @Override
            public void onResponse(Call<SaveVWCollectResponse> call, Response<SaveVWCollectResponse> response) {
                // Only an HTTP 200 reply whose body code is "0" changes anything.
                if (response.code() == 200) {
                    if (response != null) {
                        if ("0".equals(response.body().code)) {

                            // Replaces the row in place: it is removed through the adapter, and
                            // the new bean goes into mSearchPoiData at the same index, so the
                            // favorite row keeps its place before the adapter redraws.
                            mCommonBottomAdapter.remove(position);
                            BottomBean bottomBean = new BottomBean(type == 0 ? R.string.Splitview_Text_CancelFavoriteDealer : R.string.Splitview_Text_SetFavoriteDealer, R.mipmap.icon_collection_com);

                            mSearchPoiData.add(position,bottomBean);
                            mCommonBottomAdapter.notifyDataSetChanged();

                            // Type 0 shows the favorite pin and type 1 the plain pin.
                            mDealer_iv.setImageResource(type == 0 ? R.mipmap.a_icn_pin_list_fav : R.mipmap.a_icn_pin_list);

                            // type == 1 取消收藏
                            if (type == 1) {



                                // Cancelling clears the flag of the overlay dealer at mPosition
                                // and stores -1 under "index", meaning no stored favorite.
                                mActivity.mSearchManage.mDarlerOverlayManager.mDealresPois.get(mPosition).is_collect = "0";
                                perDealerCollectionPosition = mPosition;
                                SharedPreferencesHelper.getInstance().put("index", -1);

                            } else {
                                mActivity.mSearchManage.mDarlerOverlayManager.mDealresPois.get(mPosition).is_collect = "1";
                                // The "index" preference holds the overlay index of the last saved
                                // favorite. Example: with 2 stored, saving the dealer at 4 sets
                                // item 2 to "0" when 2 is below the overlay size, then stores 4,
                                // and the markers at 4 and 2 are redrawn.
                                if ((int)SharedPreferencesHelper.getInstance().getSharedPreference("index",-1) == -1) {
                                    perDealerCollectionPosition = mPosition;

                                } else {
                                    perDealerCollectionPosition = (int)SharedPreferencesHelper.getInstance().getSharedPreference("index",-1);
                                    if(perDealerCollectionPosition < mActivity.mSearchManage.mDarlerOverlayManager.mDealresPois.size())
                                        mActivity.mSearchManage.mDarlerOverlayManager.mDealresPois.get(perDealerCollectionPosition).is_collect = "0";
                                }
                                SharedPreferencesHelper.getInstance().put("index", mPosition);
                            }

                            // Redraws the marker at mPosition and the one at
                            // perDealerCollectionPosition, which equals mPosition unless an
                            // earlier favorite was replaced.
                            mActivity.mSearchManage.UpdateMapMarkIcon(mPosition,perDealerCollectionPosition,SearchManage.MARK_DEALER);
                        }
                    }


                }


            }

            @Override
            public void onFailure(Call<SaveVWCollectResponse> call, Throwable t) {
            }
        });

    }

}
