/*
 * Runs the home map's search bar as one shared instance that initSearch must bind to the
 * activity's views before any other method is used. Focus opens the search page. Typing, at most
 * once per 500 ms, fetches prompts through the dealer handler or map input tips, and isNeedPrompt
 * and isRequest keep code-set text and late replies from showing them. Every search, whether from
 * the keyboard, a prompt, history or the grid, goes through startSearch to a dealer,
 * charging-station or place search. Each result path clears all markers, draws its own overlay,
 * becomes the map's marker listener and opens the first result in the bottom sheet.
 * mPerClickMarkIndex and mLastMarkType then track the highlighted marker across the three
 * overlays.
 */
package com.brivebex.vzt.library.mapManages;

import android.Manifest;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztLinearLayout;
import com.brivebex.vzt.library.View.VztSimpleCommonLoadMoreView;
import com.brivebex.vzt.library.adapter.DealerSearchPromptAdapter;
import com.brivebex.vzt.library.adapter.DealerSearchResultAdapter;
import com.brivebex.vzt.library.adapter.HistoricalSearchAdapter;
import com.brivebex.vzt.library.adapter.SearchCommonPoiAdapter;
import com.brivebex.vzt.library.adapter.SearchPromptAdapter;
import com.brivebex.vzt.library.adapter.SearchResultAdapter;
import com.brivebex.vzt.library.base.AppointmentGeoModel;
import com.brivebex.vzt.library.base.Config;
import com.brivebex.vzt.library.bean.DealresModel;
import com.brivebex.vzt.library.charging.ChargePoiResultListActivity;
import com.brivebex.vzt.library.charging.ChargeStationRepository;
import com.brivebex.vzt.library.charging.ChargingOverlayManager;
import com.brivebex.vzt.library.charging.FilterActivity;
import com.brivebex.vzt.library.charging.bean.StationsEvent;
import com.brivebex.vzt.library.eventbus.EventBusClearFocus;
import com.brivebex.vzt.library.listener.TextWatcherListener;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.ui.act.PoiCollectionActivity;
import com.brivebex.vzt.library.ui.event.EventBusChargFilterBean;
import com.brivebex.vzt.library.ui.widget.VztBaseDialog;
import com.brivebex.vzt.library.ui.widget.VztLeftPopupWindows;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.AnimationUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.util.EditTextUtils;
import com.brivebex.vzt.library.util.PoiSearchUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.util.ShowDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页地图搜索管理: the search bar over the home map. Typing shows prompts (history, then map
 * tips; dealer names in dealer mode); a search puts its results on the map as markers and opens
 * the first one in the bottom sheet. Three kinds of results share the bar: places (POI search),
 * dealers (dealer mode) and charging stations (the charging keyword, the filter screen and
 * "search this area").
 */
public class SearchManage extends BaseManager implements View.OnFocusChangeListener, TextView.OnEditorActionListener,
        Inputtips.InputtipsListener, View.OnClickListener, SearchCommonPoiAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemClickListener, AMap.OnMarkerClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /** UpdateMapMarkIcon types. */
    public static final int MARK_POI = 0;
    /**
     * Also stored in mLastMarkType, so onMarkerClick can tell whether the remembered highlight
     * belongs to the overlay that was tapped.
     */
    public static final int MARK_DEALER = 1;
    public static final int MARK_CHARGING = 2;

    /**
     * Created lazily by getInstance and kept for the life of the process, across activity rebinds
     * through initSearch.
     */
    private static SearchManage mSearchManage = null;

    /**
     * Set only by initSearch; nearly every method reads it or a view found through it, so nothing
     * works before the first initSearch.
     */
    private HomeMainActivity mActivity;
    private RelativeLayout mLayoutSearchBg;
    public EditText mEt_searchTextInput;
    public VztLinearLayout mSearchTextInputLayout;
    private ImageButton bt_searchViewClearButton;
    private ImageButton bt_searchViewListButton;
    private ImageButton bt_searchViewLeftButton;
    private LinearLayout mSearchResultsListLayout;
    private RecyclerView search_prompt_recyclerview;
    private RecyclerView mSearchResultsRv;
    private RecyclerView mPoiSearchResultRv;
    private RelativeLayout simple_rela;
    public ProgressBar loadingPb;
    public View ll_contacts;
    /** The result list shown under the title bar by the list button. */
    public VztLeftPopupWindows mLeftPopupWindows;
    /** Filter button put on the title bar while the list shows; removed when the list closes. */
    public ImageView filterImageView;

    private HistoricalSearchAdapter mHistoricalSearchAdapter;
    private SearchPromptAdapter mSearchPromptAdapter;
    private DealerSearchPromptAdapter mDealerSearchPromptAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    private DealerSearchResultAdapter mDealerSearchResultAdapter;

    /**
     * Null until the first place result is drawn, while the charging and dealer managers are
     * created in initSearch; removeMarkFromMap and onMarkerClick check all three for null.
     */
    public PoiOverlayManager mPoiOverlayManager;
    public ChargingOverlayManager mChargingOverlayManager;
    public DealerOverlayManager mDarlerOverlayManager;

    /** The result list popup is open (the title then shows the search text). */
    public boolean isSearchList;
    /**
     * Mirrors the last value passed to onFocusChange.
     */
    public boolean mHasFocus;
    /** Whether the list button showed when the search page opened (the page hides it). */
    private boolean mListButtonShown;
    /** The results on the map are charging stations. */
    public boolean isChargeSearch;
    /** The filter screen searched without a keyword: the next station search is by location. */
    public boolean isEtInputEmpty;
    /** Text changes start prompt searches; false while the text is set by code. */
    public boolean isNeedPrompt = true;
    /**
     * True once a prompt search starts and false when the bar is emptied; both prompt callbacks
     * check it, so a reply that arrives after the text was cleared does not reopen the prompt
     * list.
     */
    private boolean isRequest;
    /**
     * When true, setSearchResult hands the search text to the place overlay through setIsCalendar;
     * otherwise it hands an empty string.
     */
    private boolean isCalendar;
    private List<AppointmentGeoModel> mAppointmentList = new ArrayList<>();

    /**
     * The latest place query: onPoiSearched drops any result whose query does not equal it, so an
     * older search cannot overwrite a newer one, and load-more pages reuse it.
     */
    private PoiSearch.Query mQuery;
    private String mSearchPoi;
    private String mSearchTerm;
    /**
     * Map centre taken when the place search started; later pages reuse it, so all pages cover the
     * same area even if the map has since moved.
     */
    private LatLng mPerSearchScreenCenterLatLng;
    /**
     * History entries matching the typed text, filled by startSearchForSearchQuery and placed
     * ahead of the map tips in onGetInputtips.
     */
    private List<String> mSearchHistoryPro = new ArrayList<>();
    /**
     * 1 for a fresh place search; onLoadMoreRequested raises it up to MAX_PAGES, and
     * setSearchResult uses it to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Time the last prompt search started; with INTERVAL it throttles the watcher. Keys at 0 ms
     * and 300 ms give one search at 0, and a key at 600 ms starts the next one with the text as it
     * then stands.
     */
    private long mPerTime;
    private static final int INTERVAL = 500;
    /**
     * Page 1 plus at most two load-more pages.
     */
    private static final int MAX_PAGES = 3;
    /**
     * Index of the highlighted marker in the overlay named by mLastMarkType; every new result set
     * resets it.
     */
    private int mPerClickMarkIndex = 0;
    private int mLastMarkType = MARK_POI;
    /**
     * Request code sent with the contacts permission request in showContacts.
     */
    private final int LOCATION_CODE = 1;

    /**
     * Synchronized so two threads cannot each create an instance; the instance has no views until
     * initSearch runs.
     */
    public static synchronized SearchManage getInstance() {
        if (mSearchManage == null) {
            mSearchManage = new SearchManage();
        }
        return mSearchManage;
    }

    /** Binds the search bar of the home screen; called again when dealer mode starts or ends. */
    public void initSearch(HomeMainActivity activity) {
        mActivity = activity;
        simple_rela = activity.findViewById(R.id.simple_rela);
        mLayoutSearchBg = activity.findViewById(R.id.layout_search_bg);
        mSearchTextInputLayout = activity.findViewById(R.id.searchTextInputLayout);
        mEt_searchTextInput = activity.findViewById(R.id.searchTextInput);
        bt_searchViewListButton = activity.findViewById(R.id.searchViewListButton);
        bt_searchViewClearButton = activity.findViewById(R.id.searchViewClearButton);
        bt_searchViewLeftButton = activity.findViewById(R.id.searchViewLeftButton);
        mSearchResultsListLayout = activity.findViewById(R.id.searchResultsListLayout);
        mSearchResultsRv = activity.findViewById(R.id.searchResultsRv);
        search_prompt_recyclerview = activity.findViewById(R.id.search_prompt_recyclerview);
        loadingPb = activity.findViewById(R.id.loading_pb);
        GridView gridView = activity.findViewById(R.id.grid_view_first);
        // initSearch can run again, so the old popup is dismissed before it is replaced and cannot
        // stay on screen unreachable.
        if (mLeftPopupWindows != null) {
            mLeftPopupWindows.dismiss();
        }
        mLeftPopupWindows = new VztLeftPopupWindows(activity, simple_rela, R.layout.vzt_layout_search_list);
        mPoiSearchResultRv = mLeftPopupWindows.getContentView().findViewById(R.id.search_rv);

        mEt_searchTextInput.setOnFocusChangeListener(this);
        mEt_searchTextInput.setOnEditorActionListener(this);
        // Removing before adding keeps repeated initSearch calls from attaching the watcher twice,
        // which would start each prompt search twice.
        mEt_searchTextInput.removeTextChangedListener(watcherListener);
        mEt_searchTextInput.addTextChangedListener(watcherListener);
        // Hint text: the dealer title in dealer mode, otherwise the logged-in or logged-out search
        // hint.
        mEt_searchTextInput.setHint(CommonUtil.getResourcesString(activity, AppUserManager.getInstance().getIsDealer()
                ? R.string.Dealers_TopBar_Title : AppUserManager.getInstance().isLogin()
                ? R.string.Search_Text_Searchbar : R.string.Search_Text_Searchbar_NoLogin));
        bt_searchViewLeftButton.setOnClickListener(this);
        bt_searchViewListButton.setOnClickListener(this);
        bt_searchViewClearButton.setOnClickListener(this);
        // The grid of common searches reports taps to onItemClickCallBack.
        gridView.setAdapter(new SearchCommonPoiAdapter(this));

        initPromptRecyclerview();
        initResultRecyclerview();
        initHistoricalSearchContent();

        // Fresh charging and dealer overlay managers are built for the map on every bind.
        mChargingOverlayManager = new ChargingOverlayManager(activity.aMap, activity);
        mDarlerOverlayManager = new DealerOverlayManager(activity.aMap, activity);
        // EventBus throws when one subscriber is registered twice, and this method runs more than
        // once on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sets up both prompt adapters and shows the one for the current mode;
     * startSearchForSearchQuery swaps them again on each query.
     */
    private void initPromptRecyclerview() {
        CommonUtil.setBaseRecylerView(null, mActivity, search_prompt_recyclerview);
        mSearchPromptAdapter = new SearchPromptAdapter();
        mSearchPromptAdapter.setOnItemClickListener(this);
        mDealerSearchPromptAdapter = new DealerSearchPromptAdapter();
        mDealerSearchPromptAdapter.setOnItemClickListener(this);
        // Only the place prompt adapter gets the footer; its contacts row is kept in ll_contacts
        // so showContacts can hide it.
        View footerView = View.inflate(mActivity, R.layout.vzt_default_empty_item, null);
        mSearchPromptAdapter.addFooterView(footerView);
        ll_contacts = footerView.findViewById(R.id.ll_contacts);
        search_prompt_recyclerview.setAdapter(AppUserManager.getInstance().getIsDealer()
                ? mDealerSearchPromptAdapter : mSearchPromptAdapter);
    }

    /**
     * Both result adapters send clicks to onItemClick, but only the place adapter pages through
     * onLoadMoreRequested; setSearchResult and setDealerSearchAdapterData choose which one the
     * popup list shows.
     */
    private void initResultRecyclerview() {
        CommonUtil.setBaseRecylerView(mActivity, mPoiSearchResultRv);
        mSearchResultAdapter = new SearchResultAdapter();
        mSearchResultAdapter.setOnItemClickListener(this);
        mSearchResultAdapter.setLoadMoreView(new VztSimpleCommonLoadMoreView());
        mSearchResultAdapter.setOnLoadMoreListener(this, mPoiSearchResultRv);
        mDealerSearchResultAdapter = new DealerSearchResultAdapter();
        mDealerSearchResultAdapter.setOnItemClickListener(this);
        mPoiSearchResultRv.setAdapter(mSearchResultAdapter);
    }

    /**
     * History list under the bar, with an empty view when there is no history yet.
     */
    private void initHistoricalSearchContent() {
        CommonUtil.setBaseRecylerView(mActivity, mSearchResultsRv);
        mHistoricalSearchAdapter = new HistoricalSearchAdapter();
        mHistoricalSearchAdapter.setEmptyView(View.inflate(mActivity, R.layout.vzt_search_empty_item, null));
        mHistoricalSearchAdapter.setOnItemClickListener(this);
        mSearchResultsRv.setAdapter(mHistoricalSearchAdapter);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Every focus change opens or closes the search page, including clearFocus calls made by
        // this class itself.
        mHasFocus = hasFocus;
        showSearchViewContainer(hasFocus);
    }

    /** Focus opens the search page (history and prompts) over the map; losing it closes the page. */
    private void showSearchViewContainer(boolean show) {
        bt_searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(mActivity, show ? R.mipmap.a_icn_back_arrow_02 : R.mipmap.icon_search));
        simple_rela.setVisibility(show ? View.GONE : View.VISIBLE);
        AnimationUtils.animateViewYPositionTo(simple_rela, show ? -simple_rela.getHeight() : 0);
        mLayoutSearchBg.setBackgroundColor(mActivity.getResources().getColor(show ? R.color.color_white : R.color.transparent));
        if (show) {
            isNeedPrompt = true;
            showContacts();
            mHistoricalSearchAdapter.setNewData(HistoricalSearchPoi.showSearchHistoryEntries(false));
            // Saved before the button is hidden so the back button can restore it.
            mListButtonShown = bt_searchViewListButtonIsShow();
            bt_searchViewListButton.setVisibility(View.GONE);
            mSearchResultsListLayout.setVisibility(View.VISIBLE);
            String text = mEt_searchTextInput.getText().toString().trim();
            // Text already in the bar when the page reopens is prompted at once, and mPerTime is
            // stamped so the watcher's 500 ms throttle counts from this search.
            if (!TextUtils.isEmpty(text)) {
                search_prompt_recyclerview.setVisibility(View.VISIBLE);
                isRequest = true;
                startSearchForSearchQuery(text);
                mPerTime = System.currentTimeMillis();
            }
        } else {
            mSearchResultsListLayout.setVisibility(View.GONE);
            DisplayUtils.closeKeyboard(mActivity, mEt_searchTextInput);
            search_prompt_recyclerview.setVisibility(View.GONE);
        }
        // Subscribers learn whether focus was cleared; the flag is the inverse of show.
        EventBus.getDefault().post(new EventBusClearFocus(!show));
    }

    private void showContacts() {
        // Without READ_CONTACTS the permission is requested and the footer row stays as inflated;
        // with it, the row is hidden.
        if (!AndroidUtils.hasPermission(mActivity, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, LOCATION_CODE);
        } else if (ll_contacts != null) {
            ll_contacts.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action with non-blank text starts a search; returning false
        // lets the editor carry on with its own handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String poi = v.getText().toString().trim();
            if (!TextUtils.isEmpty(poi)) {
                DisplayUtils.closeKeyboard(mActivity, mEt_searchTextInput);
                startSearch(poi, true);
            }
        }
        return false;
    }

    /** Prompts: dealer names in dealer mode, otherwise search history followed by map tips. */
    private void startSearchForSearchQuery(String poi) {
        // False after setSearchInputText or ClearSearchState, so text set by code fetches no
        // prompts until showSearchViewContainer(true) sets it back to true.
        if (!isNeedPrompt) {
            return;
        }
        if (AppUserManager.getInstance().getIsDealer()) {
            search_prompt_recyclerview.setAdapter(mDealerSearchPromptAdapter);
            // Dealer prompts come back through mDealerPromptHandler, not through onGetInputtips.
            mActivity.mDealerManager.DealerOverMapButtonSearch("", "0", poi, mDealerPromptHandler);
            return;
        }
        search_prompt_recyclerview.setAdapter(mSearchPromptAdapter);
        // History matches are read before the tips request, so onGetInputtips can list them first.
        mSearchHistoryPro = HistoricalSearchPoi.searchUserSearchHistory(poi, false);
        // The city saved in preferences narrows the tips; an empty default is sent when none was
        // saved.
        String cityName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("save_search_Ctiy", "");
        InputTipTask.searchTips(mActivity, poi, cityName, this);
    }

    /**
     * Runs on the main looper. Only message 1 with a live request shows dealer prompts, and a null
     * list becomes an empty one so the adapter is never given null.
     */
    private final Handler mDealerPromptHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && isRequest) {
                @SuppressWarnings("unchecked")
                List<DealresModel> models = (List<DealresModel>) msg.obj;
                isShowSearchPrompt(true);
                mDealerSearchPromptAdapter.setNewData(models == null ? new ArrayList<DealresModel>() : models);
            }
        }
    };

    @Override
    public void onGetInputtips(List<Tip> perTips, int rCode) {
        // A failed request, or one made stale because the bar was emptied, hides the prompt list
        // instead of showing old data.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || !isRequest) {
            isShowSearchPrompt(false);
            return;
        }
        List<Tip> tips = new ArrayList<>();
        // History entries become tips that carry only a name and no POI id; onItemClick treats
        // tips without an id as keywords to search.
        for (String history : mSearchHistoryPro) {
            Tip historyTip = new Tip();
            historyTip.setName(history);
            tips.add(historyTip);
        }
        // Map tips follow the history entries after passing through CommonUtil.removeEmptyPoiID.
        // With history ["cafe"] and kept tips [A, B], the list reads cafe, A, B.
        if (perTips != null) {
            tips.addAll(CommonUtil.removeEmptyPoiID(perTips));
        }
        isShowSearchPrompt(true);
        mSearchPromptAdapter.setNewData(tips);
    }

    private void isShowSearchPrompt(boolean isShow) {
        search_prompt_recyclerview.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the adapter that was tapped: place prompts, history, dealer prompts, or
        // one of the two result lists.
        if (adapter instanceof SearchPromptAdapter) {
            Tip tip = (Tip) adapter.getData().get(position);
            // A tip without a POI id runs a keyword search; one with an id is looked up directly,
            // and that single item arrives in onPoiItemSearched.
            if (TextUtils.isEmpty(tip.getPoiID())) {
                setSearchInputText(tip.getName());
                startSearch(tip.getName(), true);
            } else {
                setSearchInputText(tip.getName());
                mSearchPoi = tip.getName();
                mEt_searchTextInput.clearFocus();
                InputTipTask.getGooglePlaceById(mActivity, tip.getPoiID(), onPoiSearchListener);
            }
        } else if (adapter instanceof HistoricalSearchAdapter) {
            String history = (String) adapter.getData().get(position);
            setSearchInputText(history);
            startSearch(history, true);
        } else if (adapter instanceof DealerSearchPromptAdapter) {
            // The tapped dealer is drawn alone as a one-item list, so it is position 0 and the map
            // zooms to it.
            DealresModel model = (DealresModel) adapter.getData().get(position);
            List<DealresModel> models = new ArrayList<>();
            models.add(model);
            mEt_searchTextInput.clearFocus();
            setSearchInputText(AddressUtils.getDealerName(model));
            addDealerMarkToMap(models, 0, true);
        } else if (adapter instanceof SearchResultAdapter) {
            // The list position is used as the marker index, so the list data and the overlay's
            // markers must be in the same order; for places, setSearchResult builds the overlay
            // from the adapter's own data.
            dismissResultList();
            onMarkerClick(mPoiOverlayManager.getMarksFromMap().get(position));
        } else if (adapter instanceof DealerSearchResultAdapter) {
            dismissResultList();
            onMarkerClick(mDarlerOverlayManager.getMarksFromMap().get(position));
        }
    }

    /** Grid of common searches: the favourites entry opens the favourites, others are keywords. */
    @Override
    public void onItemClickCallBack(String searchPoi) {
        if (!CommonUtil.getResourcesString(mActivity, R.string.Search_BTN_Favortie).equals(searchPoi)) {
            setSearchInputText(searchPoi);
            startSearch(searchPoi, true);
        } else if (!AppUserManager.getInstance().isLogin()) {
            VztBaseDialog dialog = ShowDialog.showDialog(mActivity, R.layout.vzt_dealer_collection_dialog_item, 0.3f, Gravity.CENTER,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            dialog.setViewVisibility(R.id.btnDialog_cancel_dealer, View.GONE)
                    .setText(R.id.tvDialogHeadline_dealer, CommonUtil.getResourcesString(mActivity, R.string.Search_BTN_Favortie))
                    .setText(R.id.tvDialogInfoMessage_dealer, CommonUtil.getResourcesString(mActivity, R.string.Popup_NotLogin))
                    .setViewListener(new VztBaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog d, int viewId) {
                            d.dismiss();
                        }
                    }, R.id.btnDialogOk_dealer).show();
        } else {
            // Logged in: markers are cleared, loginNaviInfo runs, and the favourites screen opens
            // with request code 4.
            mEt_searchTextInput.clearFocus();
            removeMarkFromMap();
            new InputTokenTask().loginNaviInfo(mActivity);
            mActivity.startActivityForResult(PoiCollectionActivity.class, 4);
        }
    }

    /** A keyword search: charging stations for the charging keyword, dealers in dealer mode, else places. */
    private void startSearch(String poi, boolean addToHistory) {
        mSearchPoi = poi;
        // Clearing focus closes the search page through onFocusChange before any results are
        // drawn.
        mEt_searchTextInput.clearFocus();
        if (addToHistory) {
            // History is written before the search is routed, so dealer, charging and place
            // searches are all recorded.
            HistoricalSearchPoi.addSearchTermToSearchHistory(poi, false);
        }
        if (AppUserManager.getInstance().getIsDealer()) {
            removeMarkFromMap();
            // A null handler here, so dealer results do not go to the prompt handler; they reach
            // the map through calls to addDealerMarkToMap and setDealerSearchAdapterData.
            mActivity.mDealerManager.DealerOverMapButtonSearch("", "0", poi, null);
            return;
        }
        // Text containing the charging keyword searches stations; byKeyword is true only when the
        // text equals the keyword, which sends a location-only station search.
        if (Config.isContainChargeText(poi)) {
            searchChargePoi(Config.isEqualChargeText(poi), false);
            return;
        }
        startSearchPoi(poi);
    }

    private void startSearchPoi(String poi) {
        // A new place search starts at page 1 and leaves charging mode, so onStationsEvent ignores
        // any station reply still on its way.
        pageNum = 1;
        isChargeSearch = false;
        removeMarkFromMap();
        loadingPb.setVisibility(View.VISIBLE);
        // The input layout intercepts touches until the result arrives; the success and empty
        // paths of setSearchResult set it back to false.
        mSearchTextInputLayout.setIntercept(true);
        String searchTerm = PoiSearchUtils.getParkingToZh(poi);
        mSearchTerm = searchTerm;
        mQuery = new PoiSearch.Query(searchTerm, "", "");
        // Falls back to the user's current position while the screen centre is unknown.
        mPerSearchScreenCenterLatLng = mActivity.mScreenCenterLatLng != null ? mActivity.mScreenCenterLatLng : mActivity.mCurrentLatLng;
        InputTipTask.getSearchPoiResults(mQuery, mActivity, mPerSearchScreenCenterLatLng, onPoiSearchListener, searchTerm, pageNum);
    }

    private final PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int code) {
            // A successful reply for a query other than mQuery is dropped without touching the
            // screen; only a failure code goes on to the empty path.
            if (code == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getQuery() != null
                    && poiResult.getQuery().equals(mQuery)) {
                loadingPb.setVisibility(View.GONE);
                mSearchTextInputLayout.setIntercept(false);
                setSearchResult(poiResult.getPois(), true);
            } else if (code != AMapException.CODE_AMAP_SUCCESS) {
                setSearchResult(null, true);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int code) {
            // A single item from a prompt's POI id: loadMore is false, so the result list keeps
            // its old data and only the map and the bottom sheet show the item.
            loadingPb.setVisibility(View.GONE);
            mSearchTextInputLayout.setIntercept(false);
            if (code == AMapException.CODE_AMAP_SUCCESS && poiItem != null) {
                List<PoiItem> items = new ArrayList<>();
                items.add(poiItem);
                setSearchResult(items, false);
            }
        }
    };

    /** Place results: markers on the map, the list for several, the first one in the bottom sheet. */
    private void setSearchResult(List<PoiItem> poiItems, boolean loadMore) {
        // Nothing found: on page 1 the empty sheet is shown; on later pages only the load-more
        // footer ends.
        if (poiItems == null || poiItems.isEmpty()) {
            if (pageNum == 1) {
                setLoadEmptyState();
            } else {
                mSearchResultAdapter.loadMoreEnd(false);
            }
            return;
        }
        List<PoiItem> items = poiItems;
        if (loadMore) {
            // Pages pass through CommonUtil.removeSameBean and are then placed in the adapter.
            // items becomes the adapter's full data, so after page 2 the map shows pages 1 and 2
            // together; for example 10 plus 8 gives 18 markers.
            List<PoiItem> unique = CommonUtil.removeSameBean(mActivity.mCurrentLatLng, poiItems);
            if (pageNum == 1) {
                mSearchResultAdapter.setNewData(unique);
            } else {
                mSearchResultAdapter.addData(unique);
                mSearchResultAdapter.loadMoreComplete();
            }
            items = mSearchResultAdapter.getData();
        }
        mPoiSearchResultRv.setAdapter(mSearchResultAdapter);
        // The old markers go before the new overlay is built from items, so marker indexes match
        // list positions.
        removeMarkFromMap();
        mPoiOverlayManager = new PoiOverlayManager(mActivity.aMap, items, mActivity);
        mPoiOverlayManager.setIsCalendar(isCalendar ? mSearchPoi : "");
        mPoiOverlayManager.getPoiCoolectionItem(items);
        mPoiOverlayManager.addToMap();
        mActivity.aMap.setOnMarkerClickListener(this);
        // After each redraw the first result is highlighted and shown in the sheet, and the list
        // button appears only for more than one result.
        mPoiOverlayManager.zoomToSpan(0);
        setbtSearchViewListButtonState(items.size() > 1);
        mPerClickMarkIndex = 0;
        mLastMarkType = MARK_POI;
        mActivity.mSearchPoiBottomSheetManager.initSearchPoiBottomSheetView(mActivity, items, 0, mPoiOverlayManager.mPoiCollectionBeans);
        mPoiOverlayManager.upDataClickMarkIcon(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Page 3 is the last: with pageNum at 3, or with no query yet, the footer ends instead of
        // sending a request.
        if (pageNum >= MAX_PAGES || mQuery == null) {
            mSearchResultAdapter.loadMoreEnd(false);
            return;
        }
        pageNum++;
        InputTipTask.getSearchPoiResults(mQuery, mActivity, mPerSearchScreenCenterLatLng, onPoiSearchListener, mSearchTerm, pageNum);
    }

    /**
     * Charging stations around the map centre; with byKeyword the typed operator name is sent as
     * the keyword. clearFilter drops the stored filter choices first.
     */
    public void searchChargePoi(boolean byKeyword, boolean clearFilter) {
        isChargeSearch = true;
        removeMarkFromMap();
        loadingPb.setVisibility(View.VISIBLE);
        mSearchTextInputLayout.setIntercept(true);
        // Resets the activity's searchChargeClicked flag at the start of each station search.
        mActivity.searchChargeClicked = false;
        // Falls back to AppUserManager's current position when the screen centre is unknown.
        LatLng center = mActivity.mScreenCenterLatLng != null ? mActivity.mScreenCenterLatLng : AppUserManager.getInstance().getCurrentLatLng();
        // With clearFilter, a default-constructed filter bean is sent; otherwise the choices
        // stored by the filter screen are sent.
        String filter = clearFilter ? new EventBusChargFilterBean().toString() : getStoredFilter();
        String keyword = mEt_searchTextInput.getText().toString().trim();
        // Location-only search when byKeyword is set, when the filter screen asked for it, or when
        // the bar is blank; otherwise the bar's text goes out as a station name. The
        // isEtInputEmpty flag is used up by one search.
        if (byKeyword || isEtInputEmpty || TextUtils.isEmpty(keyword)) {
            isEtInputEmpty = false;
            ChargeStationRepository.getInstance().searchStationsByPOI(center, filter);
        } else {
            ChargeStationRepository.getInstance().searchStationsByName(center, filter, keyword);
        }
    }

    /** The filter last chosen on the filter screen, from the same preferences it writes. */
    private String getStoredFilter() {
        EventBusChargFilterBean bean = new EventBusChargFilterBean();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
        // Missing preferences read as 0 or false.
        bean.setChargMethod((int) prefs.getSharedPreference(FilterActivity.chargMethod, 0));
        bean.setStation((boolean) prefs.getSharedPreference(FilterActivity.isChargStationStr, false));
        bean.setParkFree((boolean) prefs.getSharedPreference(FilterActivity.isChargParkStr, false));
        bean.setFullTime((boolean) prefs.getSharedPreference(FilterActivity.isChargFullTimeStr, false));
        return bean.toString();
    }

    /** Operator chosen on the filter screen: 0 all, 1 and 2 the two operators. */
    public void setChragePileType(int operator) {
        // 0 sends null to the repository and any other value goes as its decimal text, so 2
        // becomes "2".
        ChargeStationRepository.getInstance().setPileType(operator == 0 ? null : String.valueOf(operator));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationsEvent(StationsEvent event) {
        // Runs on the main thread. Station events are ignored after a place or dealer search has
        // turned charging mode off, and only NEWDATA events draw.
        if (!isChargeSearch || mActivity == null || event.getType() != StationsEvent.NEWDATA) {
            return;
        }
        loadingPb.setVisibility(View.GONE);
        mSearchTextInputLayout.setIntercept(false);
        // The stations are read from the repository's field; the event only says whether the load
        // failed.
        List<com.brivebex.vzt.library.charging.bean.StationInfoBean> stations = ChargeStationRepository.getInstance().mStationInfoBean;
        if (event.isError() || stations.isEmpty()) {
            setLoadEmptyState();
            return;
        }
        removeMarkFromMap();
        mChargingOverlayManager.setDealresPois(stations);
        mChargingOverlayManager.getPoiCoolectionItem(stations);
        mChargingOverlayManager.addToMap();
        mChargingOverlayManager.zoomToSpan(0);
        mActivity.aMap.setOnMarkerClickListener(this);
        setbtSearchViewListButtonState(stations.size() > 1);
        // The first station is highlighted and opened in the charging bottom sheet, in the same
        // way as for place results.
        mPerClickMarkIndex = 0;
        mLastMarkType = MARK_CHARGING;
        mActivity.mChargPoiSearchBottomSheetManager.initChargSearchBottomSheetView(mActivity, stations, 0, mChargingOverlayManager.mPoiCollectionBeans);
        mChargingOverlayManager.upDataClickMarkIcon(0);
    }

    /** Dealers on the map; the one at position opens in the bottom sheet. */
    public void addDealerMarkToMap(List<DealresModel> dealers, int position, boolean zoomToAll) {
        // Leaves charging mode so later station events do not replace the dealers.
        isChargeSearch = false;
        removeMarkFromMap();
        mDarlerOverlayManager.setDealresPois(dealers);
        mDarlerOverlayManager.addToMap();
        // Without zoomToAll the camera stays where it is and only the marker at position is
        // highlighted.
        if (zoomToAll) {
            mDarlerOverlayManager.zoomToSpan();
        }
        mActivity.aMap.setOnMarkerClickListener(this);
        mPerClickMarkIndex = position;
        mLastMarkType = MARK_DEALER;
        mActivity.mDealerSearchBottomSheetManager.initDealerSearchBottomSheetView(mActivity, dealers, position);
        mDarlerOverlayManager.upDataClickMarkIcon(position);
    }

    /** Dealers for the result list (shown when there are several). */
    public void setDealerSearchAdapterData(List<DealresModel> dealers) {
        // The dealer list replaces whatever the popup list was showing.
        mDealerSearchResultAdapter.setNewData(dealers);
        mPoiSearchResultRv.setAdapter(mDealerSearchResultAdapter);
    }

    /** A marker tap (or a list pick) opens that result in the bottom sheet. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // BaseManager's handling runs first, even for a null marker.
        super.onMarkerClick(marker);
        if (marker == null) {
            return false;
        }
        int index;
        // The overlays are searched in order: charging, dealer, then place; the first one holding
        // the marker wins, and a marker in none of them returns false.
        if (mChargingOverlayManager != null && (index = mChargingOverlayManager.getMarksFromMap().indexOf(marker)) >= 0) {
            // The saved index is reset only when it belongs to the same overlay type. Otherwise
            // the tapped index is reset and then highlighted: after POI 2, tapping POI 5 resets 2
            // and highlights 5.
            UpdateMapMarkIcon(index, mLastMarkType == MARK_CHARGING ? mPerClickMarkIndex : index, MARK_CHARGING);
            mActivity.mChargPoiSearchBottomSheetManager.initChargSearchBottomSheetView(mActivity,
                    mChargingOverlayManager.getmStationPois(), index, mChargingOverlayManager.mPoiCollectionBeans);
        } else if (mDarlerOverlayManager != null && (index = mDarlerOverlayManager.getMarksFromMap().indexOf(marker)) >= 0) {
            UpdateMapMarkIcon(index, mLastMarkType == MARK_DEALER ? mPerClickMarkIndex : index, MARK_DEALER);
            mActivity.mDealerSearchBottomSheetManager.initDealerSearchBottomSheetView(mActivity,
                    mDarlerOverlayManager.getmDealresPois(), index);
        } else if (mPoiOverlayManager != null && (index = mPoiOverlayManager.getMarksFromMap().indexOf(marker)) >= 0) {
            UpdateMapMarkIcon(index, mLastMarkType == MARK_POI ? mPerClickMarkIndex : index, MARK_POI);
            mActivity.mSearchPoiBottomSheetManager.initSearchPoiBottomSheetView(mActivity,
                    mPoiOverlayManager.getPoiItems(), index, mPoiOverlayManager.mPoiCollectionBeans);
        } else {
            return false;
        }
        // Returning true consumes the tap for AMap, so the map skips its default marker handling;
        // the sheet is collapsed to show the chosen result.
        mActivity.mLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
        return true;
    }

    /** Highlights the marker at position and puts the one at perPosition back to its plain icon. */
    public void UpdateMapMarkIcon(int position, int perPosition, int type) {
        // Each overlay type has its own pair of calls to restore the old icon and highlight the
        // new one; a null manager is skipped, yet the index and type are still stored.
        if (type == MARK_POI && mPoiOverlayManager != null) {
            mPoiOverlayManager.upMarkIcon(perPosition);
            mPoiOverlayManager.upDataClickMarkIcon(position);
        } else if (type == MARK_DEALER && mDarlerOverlayManager != null) {
            mDarlerOverlayManager.updataDefaultMarkIcon(perPosition);
            mDarlerOverlayManager.upDataClickMarkIcon(position);
        } else if (type == MARK_CHARGING && mChargingOverlayManager != null) {
            mChargingOverlayManager.updataDefaultMarkIcon(perPosition);
            mChargingOverlayManager.upDataClickMarkIcon(position);
        }
        mPerClickMarkIndex = position;
        mLastMarkType = type;
    }

    public void setSearchInputText(String label) {
        // The flag is cleared before setText so the watcher's afterTextChanged does not fetch
        // prompts for text set by code.
        isNeedPrompt = false;
        mEt_searchTextInput.setText(label);
        EditTextUtils.setSearchTextInputText(mEt_searchTextInput, label, bt_searchViewListButton);
    }

    public void clearText() {
        // Empty text makes the watcher drop prompt requests and hide the list, even when prompts
        // are allowed.
        mEt_searchTextInput.setText("");
    }

    /** Empties the bar and hides the list button. */
    public void ClearSearchState() {
        isNeedPrompt = false;
        clearText();
        bt_searchViewListButton.setVisibility(View.GONE);
    }

    public void removeMarkFromMap() {
        // All three overlays are cleared whichever one is showing, so result kinds never mix on
        // the map.
        if (mPoiOverlayManager != null) {
            mPoiOverlayManager.removeFromMap();
        }
        if (mChargingOverlayManager != null) {
            mChargingOverlayManager.removeFromMap();
        }
        if (mDarlerOverlayManager != null) {
            mDarlerOverlayManager.removeFromMap();
        }
    }

    public void setbtSearchViewListButtonState(boolean visibility) {
        bt_searchViewListButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public boolean bt_searchViewListButtonIsShow() {
        // INVISIBLE counts as shown; only GONE counts as hidden.
        return bt_searchViewListButton.getVisibility() != View.GONE;
    }

    /** The search found nothing: the empty sheet with the no-results text. */
    public void setLoadEmptyState() {
        loadingPb.setVisibility(View.GONE);
        mSearchTextInputLayout.setIntercept(false);
        setbtSearchViewListButtonState(false);
        // The bottom sheet head is rebuilt with the no-results layout and its content is emptied.
        AppUserManager.getInstance().setBottomSheetStade(AppUserManager.DEFAULT_EMPTY_BOTTOM_SHEET_STADE);
        mActivity.mBottom_sheet_head.setVisibility(View.VISIBLE);
        mActivity.mBottom_sheet_head.removeAllViews();
        mActivity.mBottom_sheet_content.removeAllViews();
        CommonUtil.inflate(mActivity, R.layout.vzt_default_empty_bottom_sheet_head_item, mActivity.mBottom_sheet_head);
        TextView headline = mActivity.mBottom_sheet_head.findViewById(R.id.tvHeadline);
        // The headline is set only if the inflated head contains it.
        if (headline != null) {
            headline.setText(CommonUtil.getResourcesString(mActivity, R.string.Splitview_Text_NoResults));
        }
    }

    public void setIsCalendar(boolean isCalendar) {
        // Read only when place results are next drawn in setSearchResult.
        this.isCalendar = isCalendar;
    }

    /** The day's appointments while the bar shows the calendar route or schedule. */
    public void setAppointmentList(List<AppointmentGeoModel> appointmentList) {
        // A null list is stored as an empty one, so getAppointmentList never returns null.
        mAppointmentList = appointmentList == null ? new ArrayList<AppointmentGeoModel>() : appointmentList;
    }

    public List<AppointmentGeoModel> getAppointmentList() {
        return mAppointmentList;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.searchViewLeftButton) {
            // Clearing focus closes the search page through onFocusChange.
            mEt_searchTextInput.clearFocus();
            setbtSearchViewListButtonState(mListButtonShown); // the results stay on the map: their list too
        } else if (id == R.id.searchViewListButton) {
            // Station results open the separate list screen; other results show the popup list,
            // with the search text as the activity title.
            if (isChargeSearch) {
                mActivity.startActivity(ChargePoiResultListActivity.class);
            } else {
                isSearchList = true;
                mLeftPopupWindows.showAsDropDown(simple_rela);
                mActivity.setTitle(mEt_searchTextInput.getText().toString().trim());
                mActivity.updataMainTitleState(false);
            }
        } else if (id == R.id.searchViewClearButton) {
            // The text is kept while a search is loading, but the markers and prompts are cleared
            // either way.
            if (loadingPb.getVisibility() != View.VISIBLE) {
                ClearSearchState();
            }
            removeMarkFromMap();
            isShowSearchPrompt(false);
        }
    }

    private void dismissResultList() {
        // Closes the popup list and has the activity restore its main title.
        mLeftPopupWindows.dismiss();
        isSearchList = false;
        mActivity.upMainTitleState();
    }

    @Override
    public void onDestroy() {
        // The singleton outlives this call; a later initSearch builds a new popup and registers
        // with EventBus again.
        super.onDestroy();
        if (mLeftPopupWindows != null) {
            mLeftPopupWindows.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    private final TextWatcherListener watcherListener = new TextWatcherListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE rather than GONE, so the clear button keeps its space in the bar.
            bt_searchViewClearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // Text changed within 500 ms of the last prompt search starts nothing; a later
                // change outside the window searches the whole text as it then stands.
                if (System.currentTimeMillis() - mPerTime > INTERVAL) {
                    isRequest = true;
                    startSearchForSearchQuery(text);
                    mPerTime = System.currentTimeMillis();
                }
            } else {
                // An empty bar marks any prompt reply still on its way as stale, so both prompt
                // callbacks ignore it.
                isRequest = false;
                isShowSearchPrompt(false);
            }
        }
    };
}
