/*
 * Runs the address search of EditFavoriteActivity through one shared instance that initSearch
 * binds to the current activity's views. Typing requests input tips, throttled and merged after
 * matching history entries. The search key, a history entry or a tip without a place id runs a
 * place search around the screen centre; a tip with an id is looked up by id instead. Both routes
 * end in setSearchResult, which fills the results list, pins the places through PoiOverlayManager
 * and selects the first, and selectPoi writes the address and moves the camera. isNeedPrompt and
 * isRequest keep text set by code, or an emptied field, from showing tips.
 */
package com.brivebex.vzt.library.mapManages;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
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
import com.brivebex.vzt.library.adapter.HistoricalSearchAdapter;
import com.brivebex.vzt.library.adapter.SearchPromptAdapter;
import com.brivebex.vzt.library.adapter.SearchResultAdapter;
import com.brivebex.vzt.library.listener.TextWatcherListener;
import com.brivebex.vzt.library.ui.act.EditFavoriteActivity;
import com.brivebex.vzt.library.ui.widget.VztLeftPopupWindows;
import com.brivebex.vzt.library.util.AddressUtils;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.CommonUtil;
import com.brivebex.vzt.library.util.DisplayUtils;
import com.brivebex.vzt.library.util.EditTextUtils;
import com.brivebex.vzt.library.util.PoiSearchUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar of the home/work address editor (EditFavoriteActivity): prompts while typing, a
 * place search whose results are pinned with the home or work pin (calendarStr), and picking a
 * result moves the map there so the centre pin marks the new address.
 */
public class CalendarSearchManage implements View.OnFocusChangeListener, TextView.OnEditorActionListener,
        Inputtips.InputtipsListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, AMap.OnMarkerClickListener {

    /**
     * One instance per process; it keeps the activity from the last initSearch until initSearch is
     * called again.
     */
    private static CalendarSearchManage mSearchManage = null;

    private EditFavoriteActivity mActivity;
    public EditText mEt_searchTextInput;
    private ImageButton bt_searchViewClearButton;
    private ImageButton bt_searchViewListButton;
    private ImageButton bt_searchViewLeftButton;
    private LinearLayout mSearchResultsListLayout;
    private RecyclerView search_prompt_recyclerview;
    private RecyclerView mSearchResultsRv;
    private RecyclerView mPoiSearchResultRv;
    private RelativeLayout simple_rela;
    public View ll_contacts;
    /**
     * Popup listing every result, opened by the list button, which shows only when there is more
     * than one result.
     */
    public VztLeftPopupWindows mLeftPopupWindows;
    /** The Home or Work label: picks the pin of the results. */
    public String calendarStr = "";

    private HistoricalSearchAdapter mHistoricalSearchAdapter;
    private SearchPromptAdapter mSearchPromptAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    private PoiOverlayManager mPoiOverlayManager;
    /**
     * Latest place query; onPoiSearched compares replies against it.
     */
    private PoiSearch.Query mQuery;
    /**
     * History entries that match the current text, placed before the tips in onGetInputtips.
     */
    private List<String> mSearchHistoryPro = new ArrayList<>();
    /**
     * False after text is set by code, so the resulting text change fetches no prompts; gaining
     * focus sets it back to true.
     */
    private boolean isNeedPrompt = true;
    /**
     * True while the field holds text; tips replies that arrive after the field was emptied are
     * ignored.
     */
    private boolean isRequest;
    /**
     * Time of the last prompt request, for the 500 ms throttle.
     */
    private long mPerTime;
    private static final int INTERVAL = 500;
    /**
     * Request code sent with the contacts permission request.
     */
    private static final int CONTACTS_CODE = 1;

    public static synchronized CalendarSearchManage getInstance() {
        if (mSearchManage == null) {
            mSearchManage = new CalendarSearchManage();
        }
        return mSearchManage;
    }

    /**
     * Must run before anything else here: every view and adapter field is set in it, and a new
     * activity replaces the old references.
     */
    public void initSearch(EditFavoriteActivity activity) {
        mActivity = activity;
        simple_rela = activity.findViewById(R.id.simple_rela);
        mEt_searchTextInput = activity.findViewById(R.id.searchTextInput);
        bt_searchViewListButton = activity.findViewById(R.id.searchViewListButton);
        bt_searchViewClearButton = activity.findViewById(R.id.searchViewClearButton);
        bt_searchViewLeftButton = activity.findViewById(R.id.searchViewLeftButton);
        mSearchResultsListLayout = activity.findViewById(R.id.searchResultsListLayout);
        mSearchResultsRv = activity.findViewById(R.id.searchResultsRv);
        search_prompt_recyclerview = activity.findViewById(R.id.search_prompt_recyclerview);
        mLeftPopupWindows = new VztLeftPopupWindows(activity, simple_rela, R.layout.vzt_layout_search_list);
        mPoiSearchResultRv = mLeftPopupWindows.getContentView().findViewById(R.id.search_rv);

        mEt_searchTextInput.setOnFocusChangeListener(this);
        mEt_searchTextInput.setOnEditorActionListener(this);
        // Removed before adding, so calling initSearch again on the same field does not attach the
        // watcher twice and run each change twice.
        mEt_searchTextInput.removeTextChangedListener(watcherListener);
        mEt_searchTextInput.addTextChangedListener(watcherListener);
        bt_searchViewLeftButton.setOnClickListener(this);
        bt_searchViewListButton.setOnClickListener(this);
        bt_searchViewClearButton.setOnClickListener(this);

        CommonUtil.setBaseRecylerView(null, activity, search_prompt_recyclerview);
        mSearchPromptAdapter = new SearchPromptAdapter();
        mSearchPromptAdapter.setOnItemClickListener(this);
        View footerView = View.inflate(activity, R.layout.vzt_default_empty_item, null);
        mSearchPromptAdapter.addFooterView(footerView);
        // The footer holds the contacts entry; onFocusChange hides it once the permission is
        // granted.
        ll_contacts = footerView.findViewById(R.id.ll_contacts);
        search_prompt_recyclerview.setAdapter(mSearchPromptAdapter);

        CommonUtil.setBaseRecylerView(activity, mPoiSearchResultRv);
        mSearchResultAdapter = new SearchResultAdapter();
        mSearchResultAdapter.setOnItemClickListener(this);
        mPoiSearchResultRv.setAdapter(mSearchResultAdapter);

        CommonUtil.setBaseRecylerView(activity, mSearchResultsRv);
        mHistoricalSearchAdapter = new HistoricalSearchAdapter();
        // Shown when there is no history.
        mHistoricalSearchAdapter.setEmptyView(View.inflate(activity, R.layout.vzt_search_empty_item, null));
        mHistoricalSearchAdapter.setOnItemClickListener(this);
        mSearchResultsRv.setAdapter(mHistoricalSearchAdapter);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            isNeedPrompt = true;
            // Without the permission it is requested on each focus gain; with it the contacts
            // footer is hidden.
            if (!AndroidUtils.hasPermission(mActivity, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_CODE);
            } else {
                ll_contacts.setVisibility(View.GONE);
            }
            // History is reloaded on each focus gain, and the list button hides while the history
            // list is open.
            mHistoricalSearchAdapter.setNewData(HistoricalSearchPoi.showSearchHistoryEntries(false));
            bt_searchViewListButton.setVisibility(View.GONE);
            mSearchResultsListLayout.setVisibility(View.VISIBLE);
        } else {
            // Losing focus hides history and prompts and closes the keyboard; startSearchPoi and
            // the item picks rely on clearFocus for this.
            mSearchResultsListLayout.setVisibility(View.GONE);
            search_prompt_recyclerview.setVisibility(View.GONE);
            DisplayUtils.closeKeyboard(mActivity, mEt_searchTextInput);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String poi = v.getText().toString().trim();
            if (!TextUtils.isEmpty(poi)) {
                startSearchPoi(poi);
            }
        }
        // False leaves the IME free to carry on with its own handling.
        return false;
    }

    private void startSearchForSearchQuery(String poi) {
        if (!isNeedPrompt) {
            return;
        }
        mSearchHistoryPro = HistoricalSearchPoi.searchUserSearchHistory(poi, false);
        // City for the tips search, read from settings; empty when none was saved.
        String cityName = (String) SharedPreferencesHelper.getInstance().getSharedPreference("save_search_Ctiy", "");
        InputTipTask.searchTips(mActivity, poi, cityName, this);
    }

    @Override
    public void onGetInputtips(List<Tip> perTips, int rCode) {
        // A failed reply, or one arriving after the field was emptied, hides the prompts rather
        // than showing stale ones.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || !isRequest) {
            search_prompt_recyclerview.setVisibility(View.GONE);
            return;
        }
        List<Tip> tips = new ArrayList<>();
        // History matches become name-only Tips with no place id, so picking one runs a text place
        // search.
        for (String history : mSearchHistoryPro) {
            Tip historyTip = new Tip();
            historyTip.setName(history);
            tips.add(historyTip);
        }
        if (perTips != null) {
            tips.addAll(CommonUtil.removeEmptyPoiID(perTips));
        }
        search_prompt_recyclerview.setVisibility(View.VISIBLE);
        mSearchPromptAdapter.setNewData(tips);
    }

    private void startSearchPoi(String poi) {
        // Clearing focus first hides the history and prompt lists and the keyboard.
        mEt_searchTextInput.clearFocus();
        HistoricalSearchPoi.addSearchTermToSearchHistory(poi, false);
        removeMarkFromMap();
        // The query uses the converted term, while history keeps the text as typed.
        String searchTerm = PoiSearchUtils.getParkingToZh(poi);
        mQuery = new PoiSearch.Query(searchTerm, "", "");
        // Searches around the map centre, falling back to the current location when no centre is
        // known.
        LatLng center = mActivity.mScreenCenterLatLng != null ? mActivity.mScreenCenterLatLng : mActivity.mCurrentLatLng;
        InputTipTask.getSearchPoiResults(mQuery, mActivity, center, onPoiSearchListener, searchTerm, 1);
    }

    private final PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int code) {
            // Only a reply to the latest query is shown, so a slow earlier search cannot overwrite
            // newer results.
            if (code == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getQuery() != null
                    && poiResult.getQuery().equals(mQuery)) {
                setSearchResult(poiResult.getPois());
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int code) {
            // A place looked up by id goes down the same path as a one-item list.
            if (code == AMapException.CODE_AMAP_SUCCESS && poiItem != null) {
                List<PoiItem> items = new ArrayList<>();
                items.add(poiItem);
                setSearchResult(items);
            }
        }
    };

    private void setSearchResult(List<PoiItem> poiItems) {
        // A null or empty result changes nothing here.
        if (poiItems == null || poiItems.isEmpty()) {
            return;
        }
        // Filtered against the current location; the first item of the filtered list is the one
        // selected below.
        List<PoiItem> items = CommonUtil.removeSameBean(mActivity.mCurrentLatLng, poiItems);
        mSearchResultAdapter.setNewData(items);
        removeMarkFromMap();
        // A new overlay replaces the one removed just above, so marker positions match positions
        // in items.
        mPoiOverlayManager = new PoiOverlayManager(mActivity.aMap, items, mActivity);
        mPoiOverlayManager.setIsCalendar(calendarStr);
        mPoiOverlayManager.addToMap();
        mActivity.aMap.setOnMarkerClickListener(this);
        // The list button shows only for several results: three results show it, one hides it.
        bt_searchViewListButton.setVisibility(items.size() > 1 ? View.VISIBLE : View.GONE);
        selectPoi(items.get(0));
    }

    /** The chosen place becomes the edited address: the map centres on it under the pin. */
    private void selectPoi(PoiItem poiItem) {
        LatLonPoint point = poiItem.getLatLonPoint();
        // Set to false before the address text and the camera change.
        mActivity.isChangeListener = false;
        mActivity.tvAddress.setText(AddressUtils.searchPoiPoiItemToAddress(poiItem));
        mActivity.markerForNewArea.setVisibility(View.VISIBLE);
        // Zoom 15 on the chosen point, so the centre pin made visible above marks it.
        mActivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(), point.getLongitude()), 15));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mPoiOverlayManager == null) {
            return false;
        }
        // A marker not from this overlay gives -1 and is left to the map's own handling by
        // returning false.
        int index = mPoiOverlayManager.getMarksFromMap().indexOf(marker);
        if (index < 0) {
            return false;
        }
        selectPoi(mPoiOverlayManager.getPoiItem(index));
        // True consumes the click, so AMap skips its default marker behaviour.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SearchPromptAdapter) {
            Tip tip = (Tip) adapter.getData().get(position);
            // setSearchInputText keeps the new text from fetching prompts.
            setSearchInputText(tip.getName());
            // A tip with no place id, such as a history entry, gets a text search; one with an id
            // is looked up by id through the same listener.
            if (TextUtils.isEmpty(tip.getPoiID())) {
                startSearchPoi(tip.getName());
            } else {
                mEt_searchTextInput.clearFocus();
                InputTipTask.getGooglePlaceById(mActivity, tip.getPoiID(), onPoiSearchListener);
            }
        } else if (adapter instanceof HistoricalSearchAdapter) {
            String history = (String) adapter.getData().get(position);
            setSearchInputText(history);
            startSearchPoi(history);
        } else if (adapter instanceof SearchResultAdapter) {
            // Picking from the popup closes it and moves the map, while the pins stay.
            mLeftPopupWindows.dismiss();
            selectPoi((PoiItem) adapter.getData().get(position));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.searchViewLeftButton) {
            mEt_searchTextInput.clearFocus();
        } else if (id == R.id.searchViewListButton) {
            // The popup opens below the search bar.
            mLeftPopupWindows.showAsDropDown(simple_rela);
        } else if (id == R.id.searchViewClearButton) {
            // Clear empties the field, removes the pins and hides the list button; the popup's
            // results list keeps its data.
            clearText();
            removeMarkFromMap();
            bt_searchViewListButton.setVisibility(View.GONE);
        }
    }

    public void setSearchInputText(String label) {
        // Must be false before setText, since setText fires afterTextChanged straight away.
        isNeedPrompt = false;
        mEt_searchTextInput.setText(label);
        EditTextUtils.setSearchTextInputText(mEt_searchTextInput, label, bt_searchViewListButton);
    }

    public void clearText() {
        // Emptying the field also makes the watcher set isRequest false and hide the prompts.
        isNeedPrompt = false;
        mEt_searchTextInput.setText("");
    }

    private void removeMarkFromMap() {
        if (mPoiOverlayManager != null) {
            mPoiOverlayManager.removeFromMap();
        }
    }

    private final TextWatcherListener watcherListener = new TextWatcherListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE, not GONE, keeps the button's space in the layout.
            bt_searchViewClearButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            if (!TextUtils.isEmpty(text)) {
                // Throttles prompts: a change within 500 ms of the last request is skipped and not
                // retried, e.g. typing at 0, 300 and 600 ms requests at 0 and 600 only.
                if (System.currentTimeMillis() - mPerTime > INTERVAL) {
                    // Set even when isNeedPrompt then blocks the fetch.
                    isRequest = true;
                    startSearchForSearchQuery(text);
                    mPerTime = System.currentTimeMillis();
                }
            } else {
                isRequest = false;
                search_prompt_recyclerview.setVisibility(View.GONE);
            }
        }
    };
}
