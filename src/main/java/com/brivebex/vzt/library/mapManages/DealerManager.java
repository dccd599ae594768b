/*
 * Runs the dealer-search mode of the home map screen, working on views and helper managers that
 * all belong to the HomeMainActivity passed to initDealerManager. That call must come first: it
 * resolves the user's city, asks for the vehicle's city, finds the dealer views and wires this
 * object as their click listener. Each of the three map buttons then starts a dealer request, and
 * its response fills the search bar, map markers and bottom sheet. The shared state field records
 * which button was used last, and it picks the search title and route type when a response
 * arrives.
 */
package com.brivebex.vzt.library.mapManages;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.bean.DearlresResponse;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.brivebex.vzt.library.ui.event.EventBusUpdataAddress;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Is the click handler for the back and map buttons, and the listener that receives the
 * reverse-geocode result for the vehicle's position.
 */
public class DealerManager implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Holds the single shared instance, created lazily by getInstance.
     */
    private static DealerManager mDealerManager;
    private HomeMainActivity mMainActivity;
    private ImageButton mbtnDealresMapShowCollection;
    private ImageButton mbtnDealresMapShowLpp;
    private ImageButton mbtnDealresMapMyLocation;
    public ImageView miv_back_dealer;
    private ImageView miv_back;
    private RelativeLayout msimple_rela_title;
    private RelativeLayout mdealer_rl;
    /**
     * Holds the latest address event from EventBus; stays null until one arrives after the first
     * getInstance call.
     */
    private EventBusUpdataAddress mEventBusUpdataAddress;
    private String mCurrentCity;// 当前位置城市
    public String mCarCity;  //车辆位置城市
    public TextView mtv_title_dealer;
    View mDealerDefault_Bottom_sheet_head;

    TextView mtvHeadline_dealer;
    public NIGetRecentVehicleStatusDataResponseData mVehicleInfo;
    /**
     * Lists search-bar titles indexed by state: 0 is favorites, 1 is near the vehicle, 2 is near
     * the user.
     */
    public int[] mDealerTitle = {
            R.string.Dealers_Searchfield_Favorite,
            R.string.Dealers_Searchfield_VicinityOfVehicle,
            R.string.Dealers_Searchfield_YourVicinity
    };
    /**
     * Holds the index of the last pressed map button (0, 1 or 2). It is read again in the async
     * callbacks to choose the title from mDealerTitle.
     */
    int state = 0;

    /**
     * Registers the instance with the default EventBus on every call if it is not yet registered,
     * so address events are only received once getInstance has run.
     */
    public synchronized static DealerManager getInstance() {
        if (mDealerManager == null) {
            mDealerManager = new DealerManager();
        }
        boolean isregist = EventBus.getDefault().isRegistered(mDealerManager);
        if (!isregist) {
            EventBus.getDefault().register(mDealerManager);
        }
        return mDealerManager;
    }

    /**
     * Keeps the latest address event only; initDealerManager reads it when it needs the city from
     * the destination address.
     */
    @Subscribe
    public void getEventBus(EventBusUpdataAddress mEventBusUpdataAddress) {
        this.mEventBusUpdataAddress = mEventBusUpdataAddress;
    }


    /**
     * The order matters: the activity must be stored first, mVehicleInfo must be read before
     * initCarLoction, and initView must find the buttons before initBottomSheetView and
     * initListener use them.
     */
    public void initDealerManager(HomeMainActivity mMainActivity) {
        this.mMainActivity = mMainActivity;

        if (mMainActivity.mAMapLocation != null) {
            // With a Chinese locale the city comes straight from the location fix. Otherwise it is
            // used only when the formatted address has no Chinese characters; else the city is
            // taken from the stored address event, and mCurrentCity keeps its old value when no
            // event has arrived.
            if ("zh-CN".equals(CommonUtil.getLanguage())) {
                mCurrentCity = mMainActivity.mAMapLocation.getCity();
            } else {
                if (!AddressUtils.isContainChinese(AddressUtils.getFormattedAddress(mMainActivity.mAMapLocation))) {//不包含中文
                    mCurrentCity = mMainActivity.mAMapLocation.getCity();
                } else {
                    if (mEventBusUpdataAddress!=null){
                        mCurrentCity = mEventBusUpdataAddress.getmDestinationAddressBean().getCity();
                    }
                }
            }

        }

        mMainActivity.mSearchManage.removeMarkFromMap();

        mMainActivity.mSearchManage.ClearSearchState();//默认

        mVehicleInfo = MyApplication.getInstance().getVehicleInfo();

        initCarLoction();

        initView();

        initBottomSheetView();

        initListener();
    }

    private void initCarLoction() {
        // mVehicleInfo must be non-null here. A location without both latitude and longitude is
        // skipped, which leaves mCarCity unchanged.
        NIVehicleLocation carLocation = mVehicleInfo.getVehicleLocation();
        if (carLocation != null) {
            if (!TextUtils.isEmpty(carLocation.getLatitude()) && !TextUtils.isEmpty(carLocation.getLongitude())) {//车辆位置信息不能为空
                // The coordinate strings are parsed as doubles, so a non-numeric value throws
                // here.
                LatLonPoint mLatLonPoint = new LatLonPoint(Double.valueOf(carLocation.getLatitude()), Double.valueOf(carLocation.getLongitude()));

                // Passes this object as the listener; mCarCity is set later, in
                // onRegeocodeSearched, and not by the time this method returns.
                InputTipTask.getGeocodeSearch(mLatLonPoint, this, mMainActivity);
            }
        }
    }


    /**
     * Switches the shared title bar and map button groups from the default layout to the dealer
     * layout, and replaces the back icon with an arrow.
     */
    private void initView() {
        mMainActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        msimple_rela_title = (RelativeLayout) mMainActivity.findViewById(R.id.simple_rela_title);

        mMainActivity.findViewById(R.id.dealer_title_ll).setVisibility(View.GONE);

        setOverGroup(true);

        mdealer_rl = (RelativeLayout) mMainActivity.findViewById(R.id.dealer_rl);

        mtv_title_dealer = (TextView) mMainActivity.findViewById(R.id.tv_title_dealer);

        miv_back_dealer = (ImageView) mMainActivity.findViewById(R.id.iv_back_dealer);

        miv_back = (ImageView) mMainActivity.findViewById(R.id.iv_back);

        setTitleVisibilty(true);

        mtv_title_dealer.setText(CommonUtil.getResourcesString(mMainActivity, R.string.Dealers_TopBar_Title));

        DrawerArrowDrawable drawerArrowDrawable = new DrawerArrowDrawable(mMainActivity);
        drawerArrowDrawable.setColor(ContextCompat.getColor(mMainActivity, R.color.t0));
        miv_back_dealer.setBackground(drawerArrowDrawable);

        // Animates the drawer icon's progress to 1, which draws it as a back arrow.
        ObjectAnimator.ofFloat(drawerArrowDrawable, "progress", 1f).start();

        mMainActivity.mSearchManage.initSearch(mMainActivity);

        mbtnDealresMapShowCollection = (ImageButton) mMainActivity.findViewById(R.id.btnDealresMapShowCollection);

        mbtnDealresMapShowLpp = (ImageButton) mMainActivity.findViewById(R.id.btnDealresMapShowLpp);

        mbtnDealresMapMyLocation = (ImageButton) mMainActivity.findViewById(R.id.btnDealresMapMyLocation);


    }

    /**
     * Resets the sheet to its empty dealer state. Passing 4 matches none of the button indices 0
     * to 2, so all three buttons end up unselected. It is also the fallback view when a search
     * returns nothing or fails.
     */
    public void initBottomSheetView() {
        setDealerOverMapButtonState(4);
        mMainActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mMainActivity.mBottom_sheet_head.removeAllViews();
        mMainActivity.mBottom_sheet_content.removeAllViews();
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.DEALER_EMPTY_BOTTOM_SHEET_STADE);
        mDealerDefault_Bottom_sheet_head = CommonUtil.inflate(mMainActivity, R.layout.vzt_dealer_empty_bottom_sheet_head_item, mMainActivity.mBottom_sheet_head);
        mtvHeadline_dealer = (TextView) mDealerDefault_Bottom_sheet_head.findViewById(R.id.tvHeadline_dealer);

    }

    private void initListener() {
        miv_back_dealer.setOnClickListener(this);
        mbtnDealresMapShowCollection.setOnClickListener(this);
        mbtnDealresMapShowLpp.setOnClickListener(this);
        mbtnDealresMapMyLocation.setOnClickListener(this);
    }

    /**
     * true shows the dealer button group and hides the default one; false does the reverse.
     */
    private void setOverGroup(boolean isShowDealerGroup) {
        mMainActivity.findViewById(R.id.default_line_map_over_group_ll).setVisibility(isShowDealerGroup ? View.GONE : View.VISIBLE);
        mMainActivity.findViewById(R.id.dealer_line_map_over_group_ll).setVisibility(isShowDealerGroup ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Both managers' listeners are unregistered on every click, before the click is
        // dispatched.
        mMainActivity.mDealerClickCarManager.unregisterListener();
        mMainActivity.mHomeBottomSheetManager.unregisterListener();

        int id = view.getId();
        // If the popup is showing, back only closes it and restores the title. Otherwise dealer
        // mode is left and every piece of UI it changed is put back to the default map state.
        if (id == R.id.iv_back_dealer) {
            if (mMainActivity.mSearchManage.mLeftPopupWindows.isShowing()) {//显示
                mtv_title_dealer.setText(CommonUtil.getResourcesString(mMainActivity, R.string.Dealers_TopBar_Title));
                mMainActivity.mSearchManage.mLeftPopupWindows.dismiss();
            } else {
                mMainActivity.mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                setTitleVisibilty(false);

                startRotateAnimation();

                setOverGroup(false);

                AppUserManager.getInstance().setIsDealer(false);

                mMainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                mMainActivity.mSearchManage.ClearSearchState();//默认

                setDealerOverMapButtonState(4);

                mMainActivity.mLoginSuccessManager.initLoginSuccessView(mMainActivity);

                mMainActivity.mRoutePlanManager.recycle();

                mMainActivity.mSearchManage.initSearch(mMainActivity);

                mMainActivity.markPointManager.setCancleLongClick(true);
                mMainActivity.markPointManager.setCanClickPoi(true);
            }

            // Runs after either back branch: it may show the vehicle guide, and it shows the scan
            // button for logged-in users of an electric vehicle on the P2 package.
            if (mMainActivity.guidepageManager.getChildRefresh() && AppUserManager.getInstance().isLogin() && !mMainActivity.guidepageManager.getChildCar()
                    && !AppUserManager.getInstance().getIsDealer()) {
                mMainActivity.guidepageManager.setCarGuild();
            }
            if (AppUserManager.getInstance().isLogin() && mMainActivity.isElc && MyApplication.getApp().isP2Package()) {
                mMainActivity.findViewById(R.id.charging_station_result_scan).setVisibility(View.VISIBLE);//扫描按钮
            }
        } else if (id == R.id.btnDealresMapShowCollection) {
            // Favorites search: is_callect is "1" and no city is sent.
            state = 0;
            mMainActivity.mSearchManage.setbtSearchViewListButtonState(false);
            setDealerOverMapButtonState(state);
            DealerOverMapButtonSearch("", "1", "", null);
        } else if (id == R.id.btnDealresMapShowLpp) {
            state = 1;
            setDealerOverMapButtonState(state);
            // The vehicle city is empty until the reverse geocode has succeeded, so in that case
            // the empty result is shown locally and no request is made.
            if (!TextUtils.isEmpty(mCarCity)) {
                DealerOverMapButtonSearch(mCarCity, "0", "", null);
            } else {

                initBottomSheetView();

                mMainActivity.mSearchManage.setSearchInputText(CommonUtil.getResourcesString(mMainActivity, mDealerTitle[state]));

                mMainActivity.mSearchManage.setbtSearchViewListButtonState(false);

                mtvHeadline_dealer.setText(CommonUtil.getResourcesString(mMainActivity, R.string.vzt_Splitview_Text_NoDealerResults));
            }
        } else if (id == R.id.btnDealresMapMyLocation) {
            // Searches near the user with the city resolved in initDealerManager, which can be
            // null.
            state = 2;
            setDealerOverMapButtonState(state);
            DealerOverMapButtonSearch(mCurrentCity, "0", "", null);
        }
    }


    /**
     * Every call removes the search markers first. Only the button whose index equals i is
     * selected, so any value outside 0 to 2 clears all three.
     */
    public void setDealerOverMapButtonState(int i) {
        mMainActivity.mSearchManage.removeMarkFromMap();
        mbtnDealresMapShowCollection.setSelected(i == 0);
        mbtnDealresMapShowLpp.setSelected(i == 1);
        mbtnDealresMapMyLocation.setSelected(i == 2);
    }

    /**
     * The callback reads state when the response arrives, so a button clicked in the meantime
     * changes which title and route type are applied. With a handler, the list (possibly null) is
     * posted as what 1 and no UI is touched here, isNeedPrompt included. Only HTTP 200 responses
     * are handled; a failed request without a handler is shown as an empty result, and other
     * codes leave the screen as it was.
     */
    public void DealerOverMapButtonSearch(String current, String is_callect, String text, Handler handler) {
        // is_callect is "1" only for the favorites search; text is empty for the map buttons.
        Call<DearlresResponse> dearlresResponseCall = DealerSearch.VWSearch(mMainActivity.mDealresServiceRestApi, current, is_callect, text);
        dearlresResponseCall.enqueue(new Callback<DearlresResponse>() {
            @Override
            public void onResponse(Call<DearlresResponse> call, Response<DearlresResponse> dfResponse) {
                if (dfResponse.code() == 200 && dfResponse.isSuccessful()) {
                    List<DealresModel> mDealresModels = dfResponse.body().getData();
                    if (handler!=null){
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = mDealresModels;
                        handler.sendMessage(message);
                    }else {
                        if (mDealresModels == null || mDealresModels.isEmpty()) {
                            initBottomSheetView();
                            mMainActivity.mSearchManage.setSearchInputText(CommonUtil.getResourcesString(mMainActivity, mDealerTitle[state]));

                            mMainActivity.mSearchManage.setbtSearchViewListButtonState(false);

                            mtvHeadline_dealer.setText(CommonUtil.getResourcesString(mMainActivity, R.string.vzt_Splitview_Text_NoDealerResults));
                        } else {
                            // Results are passed through removeDealerSameBean together with the
                            // user's current position before markers are added.
                            mDealresModels = CommonUtil.removeDealerSameBean(mMainActivity.mCurrentLatLng, mDealresModels);

                            DealerSearchBottomSheetManager.getInstance().setRoutePlanType(state);

                            // The last argument is false only for favorites (state 0).
                            mMainActivity.mSearchManage.addDealerMarkToMap(mDealresModels, 0, DealerManager.this.state != 0);

                            // The list button and adapter data are used only when more than one
                            // dealer is left; with a single dealer just its marker is shown.
                            mMainActivity.mSearchManage.setbtSearchViewListButtonState(mDealresModels.size() > 1);

                            if (mDealresModels.size() > 1) {
                                mMainActivity.mSearchManage.setDealerSearchAdapterData(mDealresModels);
                            }
                            mMainActivity.mSearchManage.setSearchInputText(CommonUtil.getResourcesString(mMainActivity, mDealerTitle[state]));

                        }
                        mMainActivity.mSearchManage.isNeedPrompt = true;
                    }
                }

            }

            @Override
            public void onFailure(Call<DearlresResponse> call, Throwable t) {
                if (handler == null) {
                    initBottomSheetView();
                    mMainActivity.mSearchManage.setSearchInputText(CommonUtil.getResourcesString(mMainActivity, mDealerTitle[state]));

                    mMainActivity.mSearchManage.setbtSearchViewListButtonState(false);

                    mtvHeadline_dealer.setText(CommonUtil.getResourcesString(mMainActivity, R.string.vzt_Splitview_Text_NoDealerResults));
                }
            }
        });
    }

    /**
     * Rotates the default back icon half a turn (0 to 180 degrees around its centre) over 200 ms
     * when dealer mode is left.
     */
    private void startRotateAnimation() {
        RotateAnimation retateAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        retateAnim.setDuration(200L);
        miv_back.startAnimation(retateAnim);
    }

    /**
     * true shows the dealer title row and hides the default title bar; false does the reverse.
     */
    private void setTitleVisibilty(boolean isShow) {
        mdealer_rl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mtv_title_dealer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        msimple_rela_title.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 stores the city; on any other code mCarCity keeps its old value,
        // so the vehicle-area button may still show no results.
        if (i == 1000) {
            mCarCity = regeocodeResult.getRegeocodeAddress().getCity();
        }
    }

}
