/*
 * Runs the search bar over the map screen. Typing requests suggestions at most every INTERVAL
 * milliseconds and merges them with matching contacts and saved history. Picking a suggestion, a
 * history entry or a common place, or pressing the keyboard search key, starts a paged POI query
 * whose results become popup list rows and map markers. The manager is a shared singleton, and
 * initSearch must give it its GeoFenceActivity before any other call, because every view, adapter
 * and the popup list are looked up or built there. Focus on the text field switches between the
 * suggestion/history panel and the map. Shared fields link the steps: mQuery marks the current
 * query, pageNum and mSearchPoi carry state into load-more requests, and isRequest and
 * isNeedPrompt decide whether suggestion replies and requests are acted on.
 */
package com.brivebex.vzt.library.mapManages;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztLinearLayout;
import com.brivebex.vzt.library.View.VztSimpleCommonLoadMoreView;
import com.brivebex.vzt.library.adapter.HistoricalSearchAdapter;
import com.brivebex.vzt.library.adapter.SearchCommonPoiAdapter;
import com.brivebex.vzt.library.adapter.SearchPromptAdapter;
import com.brivebex.vzt.library.adapter.SearchResultAdapter;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.bean.ContactGeoModel;
import com.brivebex.vzt.library.eventbus.EventBusClearFocus;
import com.brivebex.vzt.library.listener.TextWatcherListener;
import com.brivebex.vzt.library.ui.act.GeoFenceActivity;
import com.brivebex.vzt.library.ui.act.PoiCollectionActivity;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.ui.widget.VztLeftPopupWindows;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidBug54971Workaround;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.AnimationUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.ContactUtils;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.util.EditTextUtils;
import com.qualatra.vw.common.NetworkCheckState;
import com.brivebex.vzt.library.util.PoiSearchUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 周边Poi查询管理的类
 */

public class GeoSearchManage extends BaseManager implements View.OnFocusChangeListener, TextView.OnEditorActionListener, Inputtips.InputtipsListener, View.OnClickListener, SearchCommonPoiAdapter.OnItemClickListener, BaseQuickAdapter.OnItemClickListener, AMap.OnMarkerClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The single shared instance. getInstance creates it on first use, and onDestroy sets it back
     * to null, so the next getInstance builds a fresh manager that needs initSearch again.
     */
    private static GeoSearchManage mSearchManage = null;
    private RelativeLayout mLayoutSearchBg;
    public EditText mEt_searchTextInput;  //放大镜输入框
    private VztLinearLayout mSearchTextInputLayout;  //放大镜输入框的背景
    private ImageButton bt_searchViewClearButton;  //放大镜输入框的清除图标
    private ImageButton bt_searchViewListButton;   //地图右上角搜索地图结果
    private LinearLayout mGeo_loading;  //地图页面正在加载......布局
    private LinearLayout mGeo_bottom_ll;  //地图页面底理信息窗口布局
    private ImageButton bt_searchViewLeftButton;  //左侧返回/搜索图标
    private LinearLayout mSearchResultsListLayout; //获取焦点时显示的搜索列表布局
    private RecyclerView search_prompt_recyclerview;   //搜索中列表输入Item数据，提示列表数据
    public HistoricalSearchAdapter mHistoricalSearchAdapter;  //搜索历史Adapter
    private SearchResultAdapter mSearchResultAdapter;   //地理解析搜索结果继承自BaseQuickAdapter
    private SearchPromptAdapter mSearchPromptAdapter; //放大镜点击搜索中的Adapter
    private RecyclerView mPoiSearchResultRv, mSearchResultsRv;  //搜索结果中列表的条目数据
    /**
     * Suggestions from the last non-empty successful reply, cached before contacts and history are
     * added; they are reused when a later reply comes back empty, so the list still shows
     * something.
     */
    private List<Tip> mPerTips;  //联想搜索
    public LinkedList<String> mHistoricalSearchDatas;  //搜索历史列表数据
    /**
     * Time in milliseconds of the last suggestion request; afterTextChanged measures against it to
     * hold requests at least INTERVAL apart.
     */
    public long mPerTime;
    private List<ContactGeoModel> mContactsResults;  //联系人搜索结果
    /**
     * The query of the latest startSearchPoi or load-more request; the POI listener accepts a
     * reply only if its query equals this one.
     */
    private PoiSearch.Query mQuery; //Poi搜索查询条件
    /**
     * History entries that match the current input, filled by startSearchForSearchQuery before
     * each suggestion request. onGetInputtips reads it without a null check, so a suggestion reply
     * is expected only after that method has run.
     */
    List<String> mSearchHistoryPro;
    /**
     * Minimum gap in milliseconds between suggestion requests started by the text watcher.
     */
    private final int INTERVAL = 500;
    /**
     * Vertical position in pixels given to the search input layout in initSearchView.
     */
    private int offset = 30;
    /**
     * onLoadMoreRequested rebuilds its query from this keyword, and setSearchResult stores it in
     * the selected location.
     */
    private String mSearchPoi;//传入的普通兴趣点(目的地搜索)
    private RelativeLayout simple_rela;
    private ProgressBar loadingPb;
    public View ll_contacts;
    public VztLeftPopupWindows mLeftPopupWindows;  //地图右上角显示的搜索结果popupWindow
    private int LOCATION_CODE = 1;
    private PoiOverlayManager mPoiOverlayManager;
    /**
     * Map screen center saved when page 1 was requested, so later pages of the same search use
     * that center even if the map has moved since.
     */
    private LatLng mPerSearchScreenCenterLatLng;
    /**
     * Set false when the input becomes empty. onGetInputtips drops replies while it is false, so a
     * late reply cannot reopen the prompt list over an empty field.
     */
    boolean isRequest;    //是否请求接口
    /**
     * Page of the current POI search. startSearchPoi resets it to 1 and onLoadMoreRequested
     * advances it; setSearchResult uses it to choose between replacing and appending rows.
     */
    private int pageNum = 1;
    private GridView mGridView;
    private ImageView common_iv_search;
    private ProgressBar common_iv_load;
    /**
     * While false, startSearchForSearchQuery does nothing. setSearchInputText clears it so that
     * text set by code fetches no suggestions, and focus gain or a list click sets it again.
     */
    private boolean isNeedPrompt = true;
    /**
     * Marker index highlighted by the last onMarkerClick, kept so the next click can pass it to
     * upMarkIcon.
     */
    private int mPerClickMarkIndex = 0;

    private GeoFenceActivity mActivity; //周边搜索类调用

    /**
     * Synchronized so two first calls made at once cannot create two instances; the instance has
     * no views until initSearch runs.
     */
    public static synchronized GeoSearchManage getInstance() {
        if (mSearchManage == null) {
            mSearchManage = new GeoSearchManage();
        }
        return mSearchManage;
    }

    /**
     * Call once per activity before any other method. The order matters: initSearchView creates
     * mLeftPopupWindows, whose content view initPoiSearchResultRecyclerview reads, and
     * initHistoricalSearchContent creates the history adapter that focus gain fills.
     */
    public void initSearch(GeoFenceActivity activity) {
        mActivity = activity;
        initSearchView();
        initListener();
        initPromptRecyclerview(); //搜索中列表输入Item提示列表
        initPoiSearchResultRecyclerview();   //搜索结果弹窗列表
        initHistoricalSearchContent();
    }


    /**
     * 初始化地图放大镜输入框布局以及相关子控件
     */
    private void initSearchView() {
        simple_rela = mActivity.findViewById(R.id.simple_rela);
        mSearchTextInputLayout = mActivity.findViewById(R.id.searchTextInputLayout);
        bt_searchViewListButton = mActivity.findViewById(R.id.searchViewListButton);  //地图右上角搜索的列表按钮
        mSearchResultsListLayout = mActivity.findViewById(R.id.searchResultsListLayout);
        mEt_searchTextInput = mActivity.findViewById(R.id.searchTextInput);
        bt_searchViewClearButton = mActivity.findViewById(R.id.searchViewClearButton);
        bt_searchViewLeftButton = mActivity.findViewById(R.id.searchViewLeftButton);
        mLayoutSearchBg = mActivity.findViewById(R.id.layout_search_bg);
        mSearchResultsRv = mActivity.findViewById(R.id.searchResultsRv);
        mGeo_bottom_ll = mActivity.findViewById(R.id.bottom_container);
        mGeo_loading = mActivity.findViewById(R.id.geo_loading);
        // Places the input layout offset pixels down within its parent.
        mSearchTextInputLayout.setY(offset);
        mGridView = mActivity.findViewById(R.id.grid_view_first);
        loadingPb = mActivity.findViewById(R.id.loading_pb);
        common_iv_load = mActivity.findViewById(R.id.common_iv_load);
        common_iv_search = mActivity.findViewById(R.id.common_iv_search);
        // The popup that holds the paged result list; it is created here so the result
        // RecyclerView can be found in its content view.
        mLeftPopupWindows = new VztLeftPopupWindows(mActivity, simple_rela, R.layout.vzt_layout_search_list);
    }

    /**
     * 初始化搜索、获取焦点、编辑框文本改变等监听
     */
    private void initListener() {
        mEt_searchTextInput.setOnFocusChangeListener(this);
        mEt_searchTextInput.setOnEditorActionListener(this);
        // The watcher shows or hides the clear button and sends throttled suggestion requests on
        // each edit.
        mEt_searchTextInput.addTextChangedListener(watcherListener);
        bt_searchViewLeftButton.setOnClickListener(this);
        bt_searchViewListButton.setOnClickListener(this);
        bt_searchViewClearButton.setOnClickListener(this);
        AndroidBug54971Workaround.assistActivity(mActivity.findViewById(R.id.layout_search_bg));
        // The grid of common places reports the clicked label to onItemClickCallBack.
        mGridView.setAdapter(new SearchCommonPoiAdapter(this));
    }

    /**
     * 搜索框获取焦点改变监听
     *
     * @param v
     * @param hasFocus true or fasle
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus gain opens the suggestion/history panel and focus loss returns to the map. The
        // clearFocus calls elsewhere close the panel through this listener.
        showSearchViewContainer(hasFocus);
    }

    /**
     * 搜索框显示与隐藏效果
     *
     * @param show
     */
    private void showSearchViewContainer(boolean show) {
        // While the panel is open the left button shows a back arrow, otherwise a search icon;
        // clicking it clears focus, which closes the panel.
        bt_searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(mActivity, show ? R.mipmap.a_icn_back_arrow_02 : R.mipmap.icon_search));
        simple_rela.setVisibility(show ? View.GONE : View.VISIBLE);
        // Moves simple_rela up by its own layout height while the panel is open and back to 0 when
        // it closes.
        AnimationUtils.animateViewYPositionTo(simple_rela, show ? -simple_rela.getLayoutParams().height : 0);
        mLayoutSearchBg.setBackgroundColor(mActivity.getResources().getColor(show ? R.color.color_white : R.color.transparent));
        if (show) {    //获取焦点，显示
            isNeedPrompt = true;
            ShowContacts();
            // History is reloaded from storage on every focus gain, so entries added by a search
            // appear the next time the panel opens.
            mHistoricalSearchDatas = HistoricalSearchPoi.showSearchHistoryEntries(false);
            mHistoricalSearchAdapter.setNewData(mHistoricalSearchDatas);
            bt_searchViewListButton.setVisibility(View.GONE);
            mSearchResultsListLayout.setVisibility(View.VISIBLE);
            // If the field already has text, suggestions are requested at once and mPerTime is
            // set, so the text watcher waits INTERVAL before sending the next request.
            if (!TextUtils.isEmpty(mEt_searchTextInput.getText().toString().trim())) {
                search_prompt_recyclerview.setVisibility(View.VISIBLE);
                isRequest = true;
                startSearchForSearchQuery(mEt_searchTextInput.getText().toString().trim());
                mPerTime = System.currentTimeMillis();
            }
        } else {    //失去焦点，隐藏
            mSearchResultsListLayout.setVisibility(View.GONE);
            DisplayUtils.closeKeyboard(mActivity, mEt_searchTextInput);
            search_prompt_recyclerview.setVisibility(View.GONE);
        }
        // Posts the opposite of show, so subscribers receive true when the panel closes and false
        // when it opens.
        postEvent(!show);
    }

    /**
     * 初始化放大镜搜索中的Item提示
     **/
    private void initPromptRecyclerview() {
        search_prompt_recyclerview = mActivity.findViewById(R.id.search_prompt_recyclerview);
        CommonUtil.setBaseRecylerView(null, mActivity, search_prompt_recyclerview);
        mSearchPromptAdapter = new SearchPromptAdapter();
        search_prompt_recyclerview.setAdapter(mSearchPromptAdapter);
        mSearchPromptAdapter.setOnItemClickListener(this);
        // The footer holds the contacts permission section and a button that opens the system
        // settings screen; ShowContacts hides that section once READ_CONTACTS is granted.
        View footerView = View.inflate(mActivity, R.layout.vzt_default_empty_item, null);
        mSearchPromptAdapter.addFooterView(footerView);
        ll_contacts = footerView.findViewById(R.id.ll_contacts);
        footerView.findViewById(R.id.tv_phone_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivity.startActivity(intent);
            }
        });
        search_prompt_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag on the suggestion list closes the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    DisplayUtils.closeKeyboard(mActivity, mEt_searchTextInput);
                }
            }
        });
    }

    /**搜索结果弹窗列表**/
    private void initPoiSearchResultRecyclerview() {
        // The result list lives inside the popup, not in the activity layout.
        mPoiSearchResultRv = (RecyclerView) mLeftPopupWindows.getContentView().findViewById(R.id.search_rv);
        CommonUtil.setBaseRecylerView(mActivity, mPoiSearchResultRv);
        mSearchResultAdapter = new SearchResultAdapter();
        mPoiSearchResultRv.setAdapter(mSearchResultAdapter);
        mSearchResultAdapter.setOnItemClickListener(this);
        mPoiSearchResultRv.setNestedScrollingEnabled(false);
        mSearchResultAdapter.setLoadMoreView(new VztSimpleCommonLoadMoreView());
        // Load-more requests from the popup list arrive in onLoadMoreRequested.
        mSearchResultAdapter.setOnLoadMoreListener(this, mPoiSearchResultRv);
    }

    /**
     * 初始化搜索历史的数据
     */
    private void initHistoricalSearchContent() {
        CommonUtil.setBaseRecylerView(mActivity, mSearchResultsRv);
        mHistoricalSearchAdapter = new HistoricalSearchAdapter();
        View historyEmptyView = View.inflate(mActivity, R.layout.vzt_search_empty_item, null);
        // Shown in place of rows when there is no history.
        mHistoricalSearchAdapter.setEmptyView(historyEmptyView);
        mSearchResultsRv.setAdapter(mHistoricalSearchAdapter);
        mHistoricalSearchAdapter.setOnItemClickListener(this);
    }

    /**
     * 列表点击事件.
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Popup rows match markers one to one: setSearchResult builds the overlay from the
        // adapter's own data, so the row position also indexes the marker list.
        if (adapter instanceof SearchResultAdapter) {  //地图中列表搜索的结果popupWindow
            mLeftPopupWindows.dismiss();
            SearchResultAdapter searchResultAdapter = (SearchResultAdapter) adapter;
            List<PoiItem> poiData = searchResultAdapter.getData();
            isNeedPrompt = true;
            mActivity.reSetTitle();
            PoiItem poiItem = poiData.get(position);
            mActivity.addrTv.setText(poiItem.getTitle());
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            mActivity.mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
            // Goes through the marker click path to highlight the marker and publish the item as
            // the selected location.
            onMarkerClick(mPoiOverlayManager.getMarksFromMap().get(position));
        } else if (adapter instanceof SearchPromptAdapter) {  //放大镜输入框搜索中列表
            SearchPromptAdapter searchPromptAdapter = (SearchPromptAdapter) adapter;
            isNeedPrompt = true;
            Tip perTip = searchPromptAdapter.getData().get(position);
            // onGetInputtips builds history entries with only a name and contact entries with a
            // name and a street address. A tip without a POI id is searched by name, and saved to
            // history, when it has no address, or else by address without saving. A tip with an id
            // is looked up by that id, and its single item arrives in onPoiItemSearched.
            if (TextUtils.isEmpty(perTip.getPoiID())) {
                if (TextUtils.isEmpty(perTip.getAddress())) {
                    mSearchPoi = perTip.getName();
                    startSearchPoi(perTip.getName(), mActivity.mAMapLocation, true, 1);
                } else {
                    mSearchPoi = perTip.getAddress();
                    startSearchPoi(perTip.getAddress(), mActivity.mAMapLocation, false, 1);
                }
            } else {
                mSearchPoi = perTip.getName();
                InputTipTask.getGooglePlaceById(mActivity, perTip.getPoiID(), onPoiSearchListener);
            }
        } else if (adapter instanceof HistoricalSearchAdapter) {
            HistoricalSearchAdapter historyAdapter = (HistoricalSearchAdapter) adapter;
            // The history entry goes into the field without fetching suggestions, and is searched
            // only when the activity already has a location fix.
            String HistoricalPoi = historyAdapter.getData().get(position);
            setSearchInputText(HistoricalPoi);//传入的普通兴趣点
            if (mActivity.mAMapLocation != null) {
                startSearchPoi(HistoricalPoi, mActivity.mAMapLocation, true, 1);
            }
        }
    }

    /**
     * 地图上方搜索框内容更改
     * @param label
     */
    public void setSearchInputText(String label) {
        // Cleared before setText, so the text watcher's call to startSearchForSearchQuery sends no
        // suggestion request for text set by code.
        isNeedPrompt = false;
        mEt_searchTextInput.setText(label);
        EditTextUtils.setSearchTextInputText(mEt_searchTextInput, label, bt_searchViewListButton);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The left button closes the panel by clearing focus and removes the current search
        // markers.
        if (id == R.id.searchViewLeftButton) { //搜索中左侧按钮
            mEt_searchTextInput.clearFocus();
            removeMarkFromMap();
        } else if (id == R.id.searchViewListButton) { //地图上方右侧列表按钮
            mLeftPopupWindows.showAsDropDown(simple_rela);
            mActivity.setTitleStyle(mSearchPoi);
        } else if (id == R.id.searchViewClearButton) {  //清楚按钮
            // The text is cleared only while no search is loading; markers are removed and the
            // result list is shown in either case.
            if (loadingPb.getVisibility() != View.VISIBLE) {
                ClearSearchState();
            }
            removeMarkFromMap();
            isShowSearchPrompt(false);
        }
    }

    //改变放大镜状态
    private void postEvent(boolean isBooble) {
        EventBus.getDefault().post(new EventBusClearFocus(isBooble));
    }

    /**
     * 清空搜索输入框内容
     */
    private void clearText() {
        mEt_searchTextInput.setText("");
    }

    /**
     * 搜索栏键盘搜索监听
     *
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action key starts a POI search, and blank input is ignored. Returning
        // false lets the editor's default handling of the action go on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //搜索键
            String poi = v.getText().toString().trim();
            if (!TextUtils.isEmpty(poi)) {
                DisplayUtils.closeKeyboard(mActivity, mEt_searchTextInput);
                startSearchPoi(poi, mActivity.mAMapLocation, true, 1);
            }
        }
        return false;
    }

    /**
     * Gathers the two local sources first, contacts when READ_CONTACTS is granted and matching
     * history entries, then asks for server suggestions using the city name saved in shared
     * preferences. onGetInputtips merges all three when the reply arrives.
     */
    private void startSearchForSearchQuery(String poi) {
        if (isNeedPrompt) {
            if (AndroidUtils.hasPermission(mActivity, Manifest.permission.READ_CONTACTS)) {
                if (mContactsResults != null)
                    mContactsResults.clear();
                mContactsResults = ContactUtils.getContactDetailsForQuery(mActivity, poi);
            }
            mSearchHistoryPro = HistoricalSearchPoi.searchUserSearchHistory(poi, false);
            String cityName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("geo_save_search_Ctiy", "");
            InputTipTask.searchTips(mActivity, poi, cityName, this);
        }
    }


    //搜索联想输入监听
    @Override
    public void onGetInputtips(List<Tip> perTips, int rCode) {
        // A reply is used only if it succeeded and the field still has text; otherwise the result
        // list is shown in place of the prompt list.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && isRequest) { //搜索成功&&状态为可以搜索的状态
            List<Tip> perTipList = new ArrayList<>();
            if (perTips != null && perTips.size() > 0) {
                isShowSearchPrompt(true);
                // Server tips come first in the list, then contacts and history are each inserted
                // at index 0 while walking backwards, which keeps each group's own order. With
                // history h1, h2, contacts c1 and tips t1, the list becomes h1, h2, c1, t1.
                List<Tip> tips = CommonUtil.removeEmptyPoiID(perTips);
                perTipList.addAll(tips);
                // Only the server tips are cached, copied before contacts and history are added,
                // so reusing them in the empty branch does not repeat those entries.
                mPerTips = perTipList;
                if (mContactsResults != null && !mContactsResults.isEmpty()) {
                    for (int i = mContactsResults.size() - 1; i >= 0; i--) {
                        Tip contactTip = new Tip();
                        contactTip.setName(mContactsResults.get(i).getDisplayName());
                        contactTip.setAddress(mContactsResults.get(i).getAddress().getStreet());
                        tips.add(0, contactTip);
                    }
                }
                for (int i = mSearchHistoryPro.size() - 1; i >= 0; i--) {
                    Tip historyTip = new Tip();
                    historyTip.setName(mSearchHistoryPro.get(i));
                    tips.add(0, historyTip);
                }
                mSearchPromptAdapter.setNewData(tips);
            } else {
                // An empty reply falls back to the cached tips of the last non-empty reply, then
                // adds contacts and history at the front in the same order as above.
                if (mPerTips != null) {
                    perTipList.addAll(mPerTips);
                }
                if (mContactsResults != null) {
                    if (!mContactsResults.isEmpty()) {
                        for (int i = mContactsResults.size() - 1; i >= 0; i--) {
                            Tip contactTip = new Tip();
                            contactTip.setName(mContactsResults.get(i).getDisplayName());
                            contactTip.setAddress(mContactsResults.get(i).getAddress().getStreet());
                            perTipList.add(0, contactTip);
                        }
                    }
                }
                for (int i = mSearchHistoryPro.size() - 1; i >= 0; i--) {
                    Tip historyTip = new Tip();
                    historyTip.setName(mSearchHistoryPro.get(i));
                    perTipList.add(0, historyTip);
                }
                mSearchPromptAdapter.setNewData(perTipList);
            }
        } else {
            isShowSearchPrompt(false);
        }
    }

    /**
     * poi 初始化搜索监听
     **/
    private PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiSearched(PoiResult poiResult, int code) {
            // Only results for the query currently held in mQuery are shown, so a response to an
            // earlier, replaced search is dropped. A response with any code other than 1000 ends
            // loading and is shown as an empty result.
            if (code == 1000 && poiResult != null && poiResult.getQuery() != null && poiResult.getQuery().equals(mQuery)) {
                List<PoiItem> poiItems = poiResult.getPois();
                // Ends the loading state and releases the input layout before the items are shown.
                loadingPb.setVisibility(View.GONE);
                setLoadViewState(false);
                mSearchTextInputLayout.setIntercept(false);
                setSearchResult(poiItems, true);
            } else if (code != 1000) {
                mSearchTextInputLayout.setIntercept(false);
                setSearchResult(null, true);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int code) {
            // A single-item lookup is shown without paging: setSearchResult with loadMore false
            // leaves the popup list unchanged and zooms to level 15.
            if (code == 1000) {
                if (poiItem != null) {
                    ArrayList<PoiItem> poiItems = new ArrayList<>();
                    poiItems.add(poiItem);
                    setSearchResult(poiItems, false);
                }
            }
        }
    };

    //常用Poi被点击监听
    @Override
    public void onItemClickCallBack(String searchPoi) {
        AMapLocation location = mActivity.mAMapLocation;
        // Each label other than the favourites string is searched directly. The favourites entry
        // needs a signed-in user and opens the collection screen with request code 4.
        if (!CommonUtil.getResourcesString(mActivity, R.string.Search_BTN_Favortie).equals(searchPoi)) {
            setSearchInputText(searchPoi);
            startSearchPoi(searchPoi, location, true, 1);
        } else {  //我的收藏地址
            if (!AppUserManager.getInstance().isLogin()) {
                String DialogBody = CommonUtil.getResourcesString(mActivity, R.string.Popup_NotLogin);
                // When the user is not signed in, a dialog with only an OK button explains that
                // login is needed and closes on OK.
                VztBaseDialog collectionDialog = ShowDialog.showDialog(mActivity, R.layout.vzt_dealer_collection_dialog_item, 0.3f, Gravity.CENTER,
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                collectionDialog.setViewVisibility(R.id.btnDialog_cancel_dealer, View.GONE).
                        setText(R.id.tvDialogHeadline_dealer, CommonUtil.getResourcesString(mActivity, R.string.Search_BTN_Favortie)).
                        setText(R.id.tvDialogInfoMessage_dealer, DialogBody).
                        setViewListener(new VztBaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int viewId) {
                                dialog.dismiss();
                            }
                        }, R.id.btnDialogOk_dealer).show();
            } else {
                // Removes the markers of the current search before leaving for the collection
                // screen.
                removeMarkFromMap();
                new InputTokenTask().loginNaviInfo(mActivity);
                mActivity.startActivityForResult(PoiCollectionActivity.class, 4);
            }
        }
    }

    /**
     * 开始poi搜索
     **/
    private void startSearchPoi(String poi, AMapLocation location, boolean add, int pageNum) {
        // The field pageNum is reset to 1, so a new keyword always starts at the first page and
        // setSearchResult replaces the list.
        this.pageNum = 1;
        mSearchPoi = poi;
        removeMarkFromMap();
        setLoadViewState(true);
        loadingPb.setVisibility(View.VISIBLE);
        mEt_searchTextInput.clearFocus();
        // The loading view, progress bar and intercept stay on until the listener or the offline
        // branch below turns them off.
        mSearchTextInputLayout.setIntercept(true);
        String searchTerm = PoiSearchUtils.getParkingToZh(poi);
        // A comma-separated list of place names. If the search term occurs anywhere in it, the
        // term itself becomes the query's city; otherwise the city is empty. String.contains also
        // matches part of a name.
        String tempcity = "朝阳区,海淀区,通州区,房山区,丰台区,昌平区,大兴区,顺义区,西城区,延庆县,石景山区,宣武区,怀柔区,崇文区,密云县,东城区,门头沟区,平谷区,东莞市,广州市,中山市,深圳市,惠州市,江门市,珠海市,汕头市,佛山市,湛江市,河源市,肇庆市,潮州市,清远市,韶关市,揭阳市,阳江市,云浮市,茂名市,梅州市,汕尾市,济南市,青岛市,临沂市,济宁市,菏泽市,烟台市,泰安市,淄博市,潍坊市,日照市,威海市,滨州市,东营市,聊城市,德州市,莱芜市,枣庄市,苏州市,徐州市,盐城市,无锡市,南京市,南通市,连云港市,常州市,扬州市,镇江市,淮安市,泰州市,宿迁市,郑州市,南阳市,新乡市,安阳市,洛阳市,信阳市,平顶山市,周口市,商丘市,开封市,焦作市,驻马店市,濮阳市,三门峡市,漯河市,许昌市,鹤壁市,济源市,松江区,宝山区,金山区,嘉定区,南汇区,青浦区,浦东新区,奉贤区,闵行区,徐汇区,静安区,黄浦区,普陀区,杨浦区,虹口区,闸北区,长宁区,崇明县,卢湾区,石家庄市,唐山市,保定市,邯郸市,邢台市,河北区,沧州市,秦皇岛市,张家口市,衡水市,廊坊市,承德市,温州市,宁波市,杭州市,台州市,嘉兴市,金华市,湖州市,绍兴市,舟山市,丽水市,衢州市,香港,西安市,咸阳市,宝鸡市,汉中市,渭南市,安康市,榆林市,商洛市,延安市,铜川市,长沙市,邵阳市,常德市,衡阳市,株洲市,湘潭市,永州市,岳阳市,怀化市,郴州市,娄底市,益阳市,张家界市,湘西州,江北区,渝北区,沙坪坝区,九龙坡区,万州区,永川市,南岸区,酉阳县,北碚区,涪陵区,秀山县,巴南区,渝中区,石柱县,忠县,合川市,大渡口区,开县,长寿区,荣昌县,云阳县,梁平县,潼南县,江津市,彭水县,璧山县,綦江县,大足县,黔江区,巫溪县,巫山县,垫江县,丰都县,武隆县,万盛区,铜梁县,南川市,奉节县,双桥区,城口县,漳州市,泉州市,厦门市,福州市,莆田市,宁德市,三明市,南平市,龙岩市,和平区,北辰区,河北区,河西区,西青区,津南区,东丽区,武清区,宝坻区,红桥区,大港区,汉沽区,静海县,宁河县,塘沽区,蓟县,南开区,河东区,昆明市,红河州,大理州,文山州,德宏州,曲靖市,昭通市,楚雄州,保山市,玉溪市,丽江地区,临沧地区,思茅地区,西双版纳州,怒江州,迪庆州,成都市,绵阳市,广元市,达州市,南充市,德阳市,广安市,阿坝州,巴中市,遂宁市,内江市,凉山州,攀枝花市,乐山市,自贡市,泸州市,雅安市,宜宾市,资阳市,眉山市,甘孜州贵港市,玉林市,北海市,南宁市,柳州市,桂林市,梧州市,钦州市,来宾市,河池市,百色市,贺州市,崇左市,防城港市,芜湖市,合肥市,六安市,宿州市,阜阳市,安庆市,马鞍山市,蚌埠市,淮北市,淮南市,宣城市,黄山市,铜陵市,亳州市,池州市,巢湖市,滁州市,三亚市,海口市,琼海市,文昌市,东方市,昌江县,陵水县,乐东县,五指山市,保亭县,澄迈县,万宁市,儋州市,临高县,白沙县,定安县,琼中县,屯昌县,南昌市,赣州市,上饶市,吉安市,九江市,新余市,抚州市,宜春市,景德镇市,萍乡市,鹰潭市,武汉市,宜昌市,襄樊市,荆州市,恩施州,孝感市,黄冈市,十堰市,咸宁市,黄石市,仙桃市,随州市,天门市,荆门市,潜江市,鄂州市,神农架林区,太原市,大同市,运城市,长治市,晋城市,忻州市,临汾市,吕梁市,晋中市,阳泉市,朔州市,大连市,沈阳市,丹东市,辽阳市,葫芦岛市,锦州市,朝阳市,营口市,鞍山市,抚顺市,阜新市,本溪市,盘锦市,铁岭市,台湾,齐齐哈尔市,哈尔滨市,大庆市,佳木斯市,双鸭山市,牡丹江市,鸡西市,黑河市,绥化市,鹤岗市,伊春市,大兴安岭地区,七台河市,赤峰市,包头市,通辽市,呼和浩特市,乌海市,鄂尔多斯市,呼伦贝尔市,兴安盟,巴彦淖尔盟,乌兰察布盟,锡林郭勒盟,阿拉善盟,澳门,贵阳市,黔东南州,黔南州,遵义市,黔西南州,毕节地区,铜仁地区,安顺市,六盘水市,兰州市,天水市,庆阳市,武威市,酒泉市,张掖市,陇南地区,白银市,定西地区,平凉市,嘉峪关市,临夏回族自治州,金昌市,甘南州,西宁市,海西州,海东地区,海北州,果洛州,玉树州,黄南藏族自治州,乌鲁木齐市,伊犁州,昌吉州,石河子市,哈密地区,阿克苏地区,巴音郭楞州,喀什地区,塔城地区,克拉玛依市,和田地区,阿勒泰州,吐鲁番地区,阿拉尔市,博尔塔拉州,五家渠市,克孜勒苏州,图木舒克市,拉萨市,山南地区,林芝地区,日喀则地区,阿里地区,昌都地区,那曲地区,吉林市,长春市,白山市,白城市,延边州,松原市,辽源市,通化市,四平市,银川市,吴忠市,中卫市,石嘴山市,固原市,北京，天津，上海，宁夏回族自治区,吉林省,西藏区,新疆维吾尔自治区,青海省,甘肃省,贵州省,澳门特别行政区,内蒙古自治区,黑龙江,台湾省,辽宁省,山西省,湖北省,江西省,海南省,安徽省,广西壮族自治区,四川省,云南省,天津市,福建省,重庆市,湖南省,陕西省,香港特别行政区,浙江省,河北省,上海市,河南省,江苏省,山东省,广东省,北京市";
        if (tempcity.contains(searchTerm)) {
            tempcity = searchTerm;
        } else {
            tempcity = "";
        }
        mQuery = new PoiSearch.Query(searchTerm, "", tempcity);
        // The request is sent one second later. Offline, the progress views are reset and the
        // loading area shows the no-results text; online, the screen center is saved for load-more
        // pages and the current query goes out.
        mEt_searchTextInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkCheckState.isNetworkAvailable(mActivity)) {
                    loadingPb.setVisibility(View.GONE);
                    common_iv_load.setVisibility(View.GONE);
                    common_iv_search.setVisibility(View.VISIBLE);
                    setLoadViewState(true);
                    mSearchTextInputLayout.setIntercept(false);
                    TextView NoRemindBody = mActivity.findViewById(R.id.tvHeadline_dealer);
                    NoRemindBody.setText(CommonUtil.getResourcesString(mActivity, R.string.Splitview_Text_NoResults));
                } else {
                    mPerSearchScreenCenterLatLng = mActivity.mScreenCenterLatLng;
                    InputTipTask.getSearchPoiResults(mQuery, mActivity, mActivity.mScreenCenterLatLng, onPoiSearchListener, searchTerm, pageNum);
                }
            }
        }, 1000);
        // History is saved when the search starts, not when results arrive, and only when add is
        // true.
        if (add) {
            /**将搜索的地址点搜素历史**/
            HistoricalSearchPoi.addSearchTermToSearchHistory(poi, false);
        }
    }

    /**
     * 设置列表按钮显示状态
     */
    public void setbtSearchViewListButtonState(boolean visibility) {
        bt_searchViewListButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    //搜索完毕设置显示状态
    private void setSearchResult(List<PoiItem> poiItems, boolean loadMore) {
        // Shows the items of a finished search. With loadMore true, page 1 replaces the popup
        // list, later pages add to it, and the markers cover the whole list; with false only the
        // given items are shown. The first item becomes the selected location and the camera
        // target. Null or empty input shows the no-results view on page 1 and ends paging on later
        // pages.
        List<PoiItem> newPoItems = poiItems;
        if (poiItems != null && poiItems.size() > 0) {
            // Switches from the prompt list to the result list if the result list is not already
            // showing.
            if (mPoiSearchResultRv.getVisibility() != View.VISIBLE) {
                isShowSearchPrompt(false);
            }
            setLoadViewState(false);
            if (loadMore) {
                // removeSameBean filters the items against the device's current position before
                // they reach the list.
                List<PoiItem> morePoiItems = CommonUtil.removeSameBean(mActivity.mCurrentLatLng, poiItems);
                if (pageNum == 1) {
                    setbtSearchViewListButtonState(morePoiItems.size() > 1);
                    if (!mSearchResultAdapter.getData().isEmpty()) {
                        mSearchResultAdapter.getData().clear();
                    }
                    // sortpoiItemBean sorts the items only when Config.key_str contains the
                    // current input text.
                    if (!Config.key_str.contains(mEt_searchTextInput.getText().toString().trim())) {
                    } else {
                        CommonUtil.sortpoiItemBean(morePoiItems);
                    }
                    mSearchResultAdapter.setNewData(morePoiItems);
                } else {
                    // Later pages are added to the adapter's own list and the whole list is set
                    // again, so rows and markers cover every page loaded so far.
                    List<PoiItem> dataAdapter = mSearchResultAdapter.getData();
                    dataAdapter.addAll(morePoiItems);
                    if (!Config.key_str.contains(mEt_searchTextInput.getText().toString().trim())) {
                    } else {
                        CommonUtil.sortpoiItemBean(dataAdapter);
                    }
                    mSearchResultAdapter.loadMoreComplete();
                    mSearchResultAdapter.setNewData(dataAdapter);
                }
                // Turns load-more off when the loaded rows do not fill the list.
                mSearchResultAdapter.disableLoadMoreIfNotFullPage();
                newPoItems = mSearchResultAdapter.getData();
                // The list button shows only when there is more than one item; a single result
                // offers no popup list.
                setbtSearchViewListButtonState(newPoItems.size() > 1);
            }
            removeMarkFromMap();
            // A new overlay replaces the old one, whose markers were removed just before, and this
            // manager becomes the map's marker click listener.
            mPoiOverlayManager = new PoiOverlayManager(mActivity.mAMap, newPoItems, mActivity);
            setbtSearchViewListButtonState(newPoItems.size() > 1);
            mPoiOverlayManager.addToMap();   //添加marker到地图
            mActivity.mAMap.setOnMarkerClickListener(this);   //添加marker点击监听
            //将PoiItem设置到地图中心点
            GeoFenceActivity.GeoBean perGeoBean = new GeoFenceActivity.GeoBean();
            // The selected location is taken from the first list item, the same one used for the
            // camera below.
            perGeoBean.latLng = new LatLng(newPoItems.get(0).getLatLonPoint().getLatitude(), newPoItems.get(0).getLatLonPoint().getLongitude());
            perGeoBean.addrStr = AddressUtils.searchPoiPoiItemToAddress(newPoItems.get(0));
            perGeoBean.searchInput = mSearchPoi;
            perGeoBean.addrTitle = newPoItems.get(0).getTitle();
            mActivity.setGeoBean(perGeoBean);

            LatLonPoint latLonPoint = newPoItems.get(0).getLatLonPoint();
            // A list is fitted with zoomToSpan and a single item gets zoom level 15; either way
            // the camera then centers on the first item.
            if (loadMore) mPoiOverlayManager.zoomToSpan(0);
            else mActivity.mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            mActivity.mAMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
            mEt_searchTextInput.clearFocus();
            ArrayList<Marker> markers = mPoiOverlayManager.getMarksFromMap();
            // The first marker gets the small pin, matching the first item being the selected
            // location.
            if (markers.size() > 0) markers.get(0).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.a_icn_pin_01_small));
        } else {
            // Nothing to show: on page 1 the loading area shows the no-results text in place of
            // the bottom panel; on later pages only load-more is ended.
            if (pageNum == 1) {
                loadingPb.setVisibility(View.GONE);
                common_iv_load.setVisibility(View.GONE);
                common_iv_search.setVisibility(View.VISIBLE);
                setLoadViewState(true);
                TextView NoRemindBody = mActivity.findViewById(R.id.tvHeadline_dealer);
                NoRemindBody.setText(CommonUtil.getResourcesString(mActivity, R.string.Splitview_Text_NoResults));
            } else {
                mSearchResultAdapter.loadMoreEnd(false);
            }
        }
    }

    //移除地图中的Marker覆盖物
    public void removeMarkFromMap() {
        // Does nothing until a search has built an overlay.
        if (mPoiOverlayManager != null) {
            mPoiOverlayManager.removeFromMap();
        }
    }

    /**
     * 切换搜索提示列表与结果列表的显示
     *
     * @param isShow
     */
    private void isShowSearchPrompt(boolean isShow) {
        // One of the two lists is visible at a time: true shows suggestions, false shows results.
        mPoiSearchResultRv.setVisibility(isShow ? View.GONE : View.VISIBLE);
        search_prompt_recyclerview.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**清除掉输入的关键字&&隐藏列表按钮**/
    public void ClearSearchState() {
        // Clearing the text fires the watcher, which sets isRequest false and shows the result
        // list in place of suggestions.
        clearText();
        bt_searchViewListButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        super.onMarkerClick(marker);
        // upMarkIcon gets index 0, which setSearchResult gave the small pin, and the previously
        // clicked index; then the clicked marker's index goes to upDataClickMarkIcon.
        mPoiOverlayManager.upMarkIcon(0);
        mPoiOverlayManager.upMarkIcon(mPerClickMarkIndex);
        mPerClickMarkIndex = mPoiOverlayManager.getPoiIndex(marker);
        mPoiOverlayManager.upDataClickMarkIcon(mPerClickMarkIndex);
        // Hides the activity's ivMarker, then publishes the clicked item as the selected location.
        mActivity.ivMarker.setVisibility(View.GONE);

        PoiItem mPerSearchPoi = mPoiOverlayManager.getPoiItem(mPerClickMarkIndex);
        GeoFenceActivity.GeoBean presentGeoBean = new GeoFenceActivity.GeoBean();
        presentGeoBean.addrTitle = mPerSearchPoi.getTitle();
        presentGeoBean.addrStr = AddressUtils.searchPoiPoiItemToAddress(mPerSearchPoi);
        presentGeoBean.latLng = new LatLng(mPerSearchPoi.getLatLonPoint().getLatitude(), mPerSearchPoi.getLatLonPoint().getLongitude());
        mActivity.setGeoBean(presentGeoBean);
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    /**
     * 搜索列表添加更多
     */
    @Override
    public void onLoadMoreRequested() {
        // After a one-second delay the page counter moves on. The query is rebuilt from mSearchPoi
        // with the same city rule as startSearchPoi and sent with the screen center saved for page
        // 1.
        mPoiSearchResultRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum++;
                // Example: after page 1, the first request sets pageNum to 2 and the second to 3;
                // the third sets 4, which is above 3, so paging ends and at most three pages are
                // loaded.
                if (pageNum > 3) {
                    mSearchResultAdapter.loadMoreEnd(false);
                } else {
                    String poi = PoiSearchUtils.getParkingToZh(mSearchPoi);
                    String tempCity = "朝阳区,海淀区,通州区,房山区,丰台区,昌平区,大兴区,顺义区,西城区,延庆县,石景山区,宣武区,怀柔区,崇文区,密云县,东城区,门头沟区,平谷区,东莞市,广州市,中山市,深圳市,惠州市,江门市,珠海市,汕头市,佛山市,湛江市,河源市,肇庆市,潮州市,清远市,韶关市,揭阳市,阳江市,云浮市,茂名市,梅州市,汕尾市,济南市,青岛市,临沂市,济宁市,菏泽市,烟台市,泰安市,淄博市,潍坊市,日照市,威海市,滨州市,东营市,聊城市,德州市,莱芜市,枣庄市,苏州市,徐州市,盐城市,无锡市,南京市,南通市,连云港市,常州市,扬州市,镇江市,淮安市,泰州市,宿迁市,郑州市,南阳市,新乡市,安阳市,洛阳市,信阳市,平顶山市,周口市,商丘市,开封市,焦作市,驻马店市,濮阳市,三门峡市,漯河市,许昌市,鹤壁市,济源市,松江区,宝山区,金山区,嘉定区,南汇区,青浦区,浦东新区,奉贤区,闵行区,徐汇区,静安区,黄浦区,普陀区,杨浦区,虹口区,闸北区,长宁区,崇明县,卢湾区,石家庄市,唐山市,保定市,邯郸市,邢台市,河北区,沧州市,秦皇岛市,张家口市,衡水市,廊坊市,承德市,温州市,宁波市,杭州市,台州市,嘉兴市,金华市,湖州市,绍兴市,舟山市,丽水市,衢州市,香港,西安市,咸阳市,宝鸡市,汉中市,渭南市,安康市,榆林市,商洛市,延安市,铜川市,长沙市,邵阳市,常德市,衡阳市,株洲市,湘潭市,永州市,岳阳市,怀化市,郴州市,娄底市,益阳市,张家界市,湘西州,江北区,渝北区,沙坪坝区,九龙坡区,万州区,永川市,南岸区,酉阳县,北碚区,涪陵区,秀山县,巴南区,渝中区,石柱县,忠县,合川市,大渡口区,开县,长寿区,荣昌县,云阳县,梁平县,潼南县,江津市,彭水县,璧山县,綦江县,大足县,黔江区,巫溪县,巫山县,垫江县,丰都县,武隆县,万盛区,铜梁县,南川市,奉节县,双桥区,城口县,漳州市,泉州市,厦门市,福州市,莆田市,宁德市,三明市,南平市,龙岩市,和平区,北辰区,河北区,河西区,西青区,津南区,东丽区,武清区,宝坻区,红桥区,大港区,汉沽区,静海县,宁河县,塘沽区,蓟县,南开区,河东区,昆明市,红河州,大理州,文山州,德宏州,曲靖市,昭通市,楚雄州,保山市,玉溪市,丽江地区,临沧地区,思茅地区,西双版纳州,怒江州,迪庆州,成都市,绵阳市,广元市,达州市,南充市,德阳市,广安市,阿坝州,巴中市,遂宁市,内江市,凉山州,攀枝花市,乐山市,自贡市,泸州市,雅安市,宜宾市,资阳市,眉山市,甘孜州贵港市,玉林市,北海市,南宁市,柳州市,桂林市,梧州市,钦州市,来宾市,河池市,百色市,贺州市,崇左市,防城港市,芜湖市,合肥市,六安市,宿州市,阜阳市,安庆市,马鞍山市,蚌埠市,淮北市,淮南市,宣城市,黄山市,铜陵市,亳州市,池州市,巢湖市,滁州市,三亚市,海口市,琼海市,文昌市,东方市,昌江县,陵水县,乐东县,五指山市,保亭县,澄迈县,万宁市,儋州市,临高县,白沙县,定安县,琼中县,屯昌县,南昌市,赣州市,上饶市,吉安市,九江市,新余市,抚州市,宜春市,景德镇市,萍乡市,鹰潭市,武汉市,宜昌市,襄樊市,荆州市,恩施州,孝感市,黄冈市,十堰市,咸宁市,黄石市,仙桃市,随州市,天门市,荆门市,潜江市,鄂州市,神农架林区,太原市,大同市,运城市,长治市,晋城市,忻州市,临汾市,吕梁市,晋中市,阳泉市,朔州市,大连市,沈阳市,丹东市,辽阳市,葫芦岛市,锦州市,朝阳市,营口市,鞍山市,抚顺市,阜新市,本溪市,盘锦市,铁岭市,台湾,齐齐哈尔市,哈尔滨市,大庆市,佳木斯市,双鸭山市,牡丹江市,鸡西市,黑河市,绥化市,鹤岗市,伊春市,大兴安岭地区,七台河市,赤峰市,包头市,通辽市,呼和浩特市,乌海市,鄂尔多斯市,呼伦贝尔市,兴安盟,巴彦淖尔盟,乌兰察布盟,锡林郭勒盟,阿拉善盟,澳门,贵阳市,黔东南州,黔南州,遵义市,黔西南州,毕节地区,铜仁地区,安顺市,六盘水市,兰州市,天水市,庆阳市,武威市,酒泉市,张掖市,陇南地区,白银市,定西地区,平凉市,嘉峪关市,临夏回族自治州,金昌市,甘南州,西宁市,海西州,海东地区,海北州,果洛州,玉树州,黄南藏族自治州,乌鲁木齐市,伊犁州,昌吉州,石河子市,哈密地区,阿克苏地区,巴音郭楞州,喀什地区,塔城地区,克拉玛依市,和田地区,阿勒泰州,吐鲁番地区,阿拉尔市,博尔塔拉州,五家渠市,克孜勒苏州,图木舒克市,拉萨市,山南地区,林芝地区,日喀则地区,阿里地区,昌都地区,那曲地区,吉林市,长春市,白山市,白城市,延边州,松原市,辽源市,通化市,四平市,银川市,吴忠市,中卫市,石嘴山市,固原市,北京，天津，上海，宁夏回族自治区,吉林省,西藏区,新疆维吾尔自治区,青海省,甘肃省,贵州省,澳门特别行政区,内蒙古自治区,黑龙江,台湾省,辽宁省,山西省,湖北省,江西省,海南省,安徽省,广西壮族自治区,四川省,云南省,天津市,福建省,重庆市,湖南省,陕西省,香港特别行政区,浙江省,河北省,上海市,河南省,江苏省,山东省,广东省,北京市";
                    if (!tempCity.contains(poi)) {
                        tempCity = "";
                    } else {
                        tempCity = poi;
                    }
                    // Replacing mQuery makes the listener accept only this page's reply.
                    mQuery = new PoiSearch.Query(poi, "", tempCity);
                    InputTipTask.getSearchPoiResults(mQuery, mActivity, mPerSearchScreenCenterLatLng, onPoiSearchListener, poi, pageNum);
                }
            }
        }, 1000);
    }


    private void ShowContacts() {
        // Without READ_CONTACTS, the permission is requested with request code LOCATION_CODE and
        // the footer section stays visible; with it, that section is hidden.
        if (!AndroidUtils.hasPermission(mActivity, Manifest.permission.READ_CONTACTS))
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, LOCATION_CODE);
        else {
            ll_contacts.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the popup and drops the singleton, so a later getInstance does not return a
        // manager bound to this activity's views.
        super.onDestroy();
        if (null != mLeftPopupWindows)
            mLeftPopupWindows.dismiss();
        mSearchManage = null;
    }

    private TextWatcherListener watcherListener = new TextWatcherListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button is made INVISIBLE, not GONE, while the field is empty, so it keeps
            // its layout space.
            bt_searchViewClearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchTmp = s.toString().trim();
            if (!TextUtils.isEmpty(searchTmp)) {
                // Throttles suggestion requests: with mPerTime at 1000 ms, an edit at 1300 ms
                // starts none (300 is not above 500), and one at 1600 ms sends a request and moves
                // mPerTime to 1600.
                if ((System.currentTimeMillis() - mPerTime) > INTERVAL) {
                    isRequest = true;
                    startSearchForSearchQuery(s.toString().trim());
                    mPerTime = System.currentTimeMillis();
                }
            } else {
                // An empty field blocks pending replies through isRequest and shows the result
                // list in place of suggestions.
                isRequest = false;
                isShowSearchPrompt(false);
            }
        }
    };

    /**
     * Shows either the loading view or the bottom panel, never both.
     */
    public void setLoadViewState(boolean isLoading){
        mGeo_loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mGeo_bottom_ll.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    public boolean bt_searchViewListButtonIsShow() {
        // Counts INVISIBLE as shown, so only GONE returns false.
        return bt_searchViewListButton.getVisibility() == View.VISIBLE || bt_searchViewListButton.getVisibility() == View.INVISIBLE;
    }

}
