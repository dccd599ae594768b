/*
 * Provides a map search bar that expands and collapses a results panel, runs delayed multi-source
 * searches while the user types, and hands final searches to a place search service or, in dealer
 * mode, to a dealer search, reporting outcomes through a SearchViewCallback. Typed text goes
 * through afterTextChangedSearchTextInput to a 500 ms timer that starts the MultiSourceManager
 * search, whose results come back in onUpdateSearchResultList. Submitting, tapping a result or
 * tapping a category tile calls one of the start methods, whose asynchronous answers arrive in
 * mHandler as numbered messages. Searches need initialize, initSearchView, setCallback and
 * setSearchCenter first. Paging state (pageNum, lastcenter, tempsearchTerm) is mirrored into the
 * ModApp instance so later pages of one term keep the first page's center. Recent terms are stored
 * as JSON string arrays in preferences, with separate lists for dealer mode.
 */
package de.tellero.carnet.app.cnsearch.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivebex.vzt.library.base.Config;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.cnsearch.MultiSourceManager;
import de.tellero.carnet.app.cnsearch.adapter.SearchCommonPoiAdapter;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.RouteEvents;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment_;
import de.tellero.carnet.app.main.cnsearch.SearchManager_;
import de.tellero.carnet.app.main.cnsearch.model.contacts.ContactGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.app.main.cnsplitview.ChargingUtils;
import de.tellero.carnet.app.main.cnsplitview.content.ContactSearchConst;
import de.tellero.carnet.app.main.dialogs.ConfirmLoginDialog;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.utils.StringUtils;
import de.tellero.carnet.app.utils.Variant;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.dealres.DealresManager;
import de.tellero.carnet.dealres.model.DealresModel;
import de.tellero.carnet.oldapp.main.cncolloction.CollectionResultListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchView extends FrameLayout implements MultiSourceManager.MultiSourceSearchListener {

    /**
     * Debounce interval: each keystroke cancels the pending search, so a search runs only once
     * typing has paused this long.
     */
    private static final int TEXT_INPUT_DELAY_TIME_IN_MILLIS = 500;
    /**
     * Cap on stored history terms. Adding a 21st term drops the oldest one. Only the first five
     * are shown.
     */
    private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 20;
    /**
     * Panel holding the empty-state and result-list layouts. It is parked at twice the window
     * height when collapsed and animated to y = 0 when expanded.
     */
    LinearLayout searchResultsLayout;
    /**
     * Receives focus when the panel collapses, so the text field loses it.
     */
    LinearLayout focusStealer;

    EditText searchTextInput;
    LinearLayout searchTextInputLayout;

    GridView gridViewFirst;
    GridView gridViewSecond;
    ImageButton searchViewFilterButton;
    ImageButton searchViewClearButton;
    ImageButton searchViewLeftButton;
    ImageButton listButton;
    LinearLayout searchResultsEmptyLayout;
    LinearLayout searchResultsListLayout;
    TextView tvSearchResultsEmptyHint;
    SearchListView searchResultsListView;
    @Inject
    GooglePlacesService googlePlacesService;
    private SearchResultListFooterView searchResultListFooterView;
    MultiSourceManager multiSourceManager;
    AccountManager accountManager;
    DealresManager dealresManager;
    CalendarAppointmentManager calendarAppointmentManager;
    AppPreferences_ appPreferences;
    CnLocationManager locationManager;
    private SearchViewCallback callback;
    private LatLng centerOfMap;
    private SearchListAdapter searchListAdapter;
    /**
     * True while the results panel is expanded. It decides whether back presses and the left
     * button collapse the panel or focus the field.
     */
    private boolean isSearchViewVisible = false;
    /**
     * Timer of the delayed search currently pending. It is replaced on every keystroke and
     * cancelled when the panel closes or the text is cleared.
     */
    private Timer userInputDelayTimer;
    /**
     * Last focus state passed to onFocusChange. ClearSearch reports a delete-icon click only when
     * this is false.
     */
    private boolean hasFocus = false;
    private boolean searchInSearchHistory;
    private boolean showSearchButtonForGoogleSearch;
    private int hintResourceId;

    /**
     * City name cut from a reverse-geocoded address in getSearchCenterAddress. It is passed to
     * every getSearchResults call.
     */
    private String centerOfCity = "";
    /**
     * Term that beforSearch and nextSearch page through. It is set from the text field on each
     * text change and from the term of a category search.
     */
    private String search_str;
    /**
     * Last term sent to a paged search. A new term equal to it keeps the stored center for later
     * pages, while a different term resets the center to the current map center.
     */
    private String tempsearchTerm;
    GeocodeSearch geocodeSearch = null;

    /**
     * The three preset dealer labels that setSearchInputText can put in the field.
     * showEmptySearchStateLayout treats them like empty input.
     */
    private List<String> mLists = Arrays.asList(ResourceUtils.getString(R.string.Dealers_Searchfield_VicinityOfVehicle),
            ResourceUtils.getString(R.string.Dealers_Searchfield_Favorite), ResourceUtils.getString(R.string.Dealers_Searchfield_YourVicinity));

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default hint depends on whether the time manager is enabled. The TypedArray must be
        // recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView_);
        // Both flags default to true when the layout does not set the attribute.
        searchInSearchHistory = typedArray.getBoolean(R.styleable.SearchView__searchUseHistory, true);
        showSearchButtonForGoogleSearch = typedArray.getBoolean(R.styleable.SearchView__searchShowButton, true);
        if (Variant.isTimeManagerEnabled()) {
            hintResourceId = typedArray.getResourceId(R.styleable.SearchView__searchHint, R.string.Search_Text_Searchbar);
        } else {
            hintResourceId = typedArray.getResourceId(R.styleable.SearchView__searchHint, R.string.Search_Text_Searchbar_NoLogin);
        }
        typedArray.recycle();
    }

    /**
     * initialize injection
     */
    void initialize() {
        // Fills the @Inject field googlePlacesService. It must run before any place search, since
        // every start method calls that service.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    private void openFavorite() {
        // Favorites open only for a logged-in user outside demo mode. Otherwise a login prompt is
        // shown instead.
        if (AccountManager_.getInstance_(getContext()).isUserLoggedIn() && !Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
            // Collapses the panel (the panel is open when a tile is tapped) before the favorites
            // fragment is shown.
            searchViewLeftButton();
            CollectionResultListFragment.showFavoriteFragment();
        } else {
            String stringResource = ResourceUtils.getString(R.string.Popup_NotLogin);
            // In Chinese locale and demo mode the prompt text depends on the current vehicle's
            // VIN. In every other case the localized resource string is used.
            if (AndroidUtils.isZh(getContext())) {
                if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
                    boolean equals = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin().equals("fuel_touareg");
                    if (equals) {
                        stringResource = "请登录众行家，进行下一步的操作。";
                    }else {
                        stringResource = "请登录大众汽车车联网，进行下一步的操作。";
                    }
                }
            }
            new ConfirmLoginDialog.Builder(getContext())
                    .setTitle(R.string.Fav_TopBar_Title)
                    .setMessage(stringResource)
                    .setConfirmButtonText(R.string.Login_CompleteVWP_BTN_Verify)
                    .setCancelButtonText(-1)
                    .show();
        }
    }

    private void initGridView() {
        // 第一个
        gridViewFirst.setAdapter(new SearchCommonPoiAdapter(getContext(), new SearchCommonPoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClickCallBack(String poi) {
                if (!ResourceUtils.getString(R.string.Search_BTN_Favortie).equals(poi)) {
                    // 更新中间输入框
                    updateView(poi);
                } else {
                    openFavorite();
                }
            }
        }));
        //   第二个
        gridViewSecond.setAdapter(new SearchCommonPoiAdapter(getContext(), new SearchCommonPoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClickCallBack(String poi) {
                if (!ResourceUtils.getString(R.string.Search_BTN_Favortie).equals(poi)) {
                    // 更新中间输入框
                    updateView(poi);
                } else {
                    openFavorite();
                }
            }
        }));
    }

    void initSearchView() {
        // Requires the child views to be bound already. It initialises the grids, parks the panel,
        // configures the input and creates the geocoder.
        Log.e("===", "initSearchView");
        initGridView();
        int windowHeight = AndroidUtils.getWindowHeight(getContext());
        // Parks the panel at twice the window height, fully off screen, matching the collapsed
        // state set by showSearchViewContainer(false).
        searchResultsLayout.setY(windowHeight + windowHeight);
        if (ModApp.getInstance().is_Dealre) {
            tvSearchResultsEmptyHint.setText(R.string.Splitview_Text_Initial);
        } else {
            tvSearchResultsEmptyHint.setText(R.string.Search_Text_EmptyState_Hint_2);
        }
        loadAndGeocodeAppointments();
        // Registers this view so multi-source results come back through onUpdateSearchResultList.
        multiSourceManager.setMultiSourceSearchListener(this);
        multiSourceManager.setSearchInSearchHistory(searchInSearchHistory);
        if (showSearchButtonForGoogleSearch) {
            // The search action makes onEditorActionsOnSearchTextInput start a full search, while
            // the done action only closes the keyboard.
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        searchTextInput.setHint(hintResourceId);
        // Must run before any text or focus event, because those paths use searchListAdapter and
        // searchResultListFooterView created here.
        initSearchList();
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 逆地理编码回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            /**
             * 地理编码查询回调
             *
             * @param geocodeResult 地址对应的经纬度坐标
             * @param rCode         返回结果成功或者失败的响应码。1000为成功，其他为失败
             */
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Forwards the geocoder's answer as message 5, so getLocationFromAddress handles
                // it on the thread that owns mHandler and not inside the geocoder's callback.
                Message message = new Message();
                message.what = 5;
                message.obj = geocodeResult;
                mHandler.sendMessage(message);
            }
        });
    }

    public void setSearchResultsEmptyHint(int resId) {
        tvSearchResultsEmptyHint.setText(resId);
    }

    /**
     * Acts only when focus is gained. Losing focus only updates the stored flag.
     */
    void onFocusChange(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            if (ModApp.getInstance().is_Dealre) {
                // 删除第一个第二个
                gridViewFirst.setVisibility(GONE);
                gridViewSecond.setVisibility(GONE);
            } else {
                gridViewFirst.setVisibility(VISIBLE);
                gridViewSecond.setVisibility(VISIBLE);
            }
            // start looking for contacts and calendar events
            multiSourceManager.setMultiSourceSearchListener(this);

            // Contacts permission is always checked. Calendar permission is checked only when the
            // time manager variant is enabled.
            List<String> permissions = new ArrayList<>();
            permissions.add("android.permission.READ_CONTACTS");
            if (Variant.isTimeManagerEnabled()) {
                permissions.add("android.permission.READ_CALENDAR");
            }
            // Assumes the view's context is an AppCompatActivity. The cast fails for any other
            // context.
            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            List<String> permissionList = PermissionManagementFragment.getDeniedPermission(getContext(), permissions);
            permissionManagementFragment.checkPermissions(permissionList, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    // Runs after the permission request and refreshes the footer's no-permission
                    // hint. It reloads appointments only if calendar access was granted.
                    showNoPermissionLayout();
                    if (permissionRequest.isGranted("android.permission.READ_CALENDAR")) {
                        loadAndGeocodeAppointments();
                    }
                }
            });
            // Whitespace-only input counts as empty, so history or the empty hint is shown in
            // place of results.
            if (TextUtils.isEmpty(searchTextInput.getText().toString().trim())) {
                showEmptySearchStateLayout(true);
            } else {
                showEmptySearchStateLayout(false);
            }
            showSearchViewContainer(hasFocus);
        }
    }

    /**
     * Returns true when the back press was consumed by collapsing an open panel. Collapsing also
     * clears the filter, the text and the focus and reports a cancel.
     */
    public boolean handleBackPress() {
        if (isSearchViewVisible) {
            clearFilter();
            clearSearchInput();
            showSearchViewContainer(false);
            clearEditTextFocus();
            if (hasCallback()) {
                callback.onSearchCancel();
            }
            return true;
        }
        return false;
    }

    public void loadAndGeocodeAppointments() {
        // Without calendar read access nothing is loaded and no error is reported.
        if (PermissionManagementFragment.hasReadCalendarAccess(this.getContext())) {
            calendarAppointmentManager.updateAppointmentsAsync(this.getContext());
        }
    }

    // Private

    private void clearText() {
        // Clears the field, hides the clear icon and removes the filter. It does not clear results
        // or focus.
        searchTextInput.getText().clear();
        this.showXIconInSearchField(false);
        clearFilter();

    }

    public void clearFilter() {
        // Hides the filter icon and resets the manager to no filter, so the next results are
        // unfiltered.
        searchViewFilterButton.setVisibility(GONE);
        multiSourceManager.setActiveFilter(MultiSourceManager.FilterType.NONE);
    }

    private void clearSearchResults() {
        // Clears both the manager's stored results and the adapter's displayed list so the two
        // stay in step.
        multiSourceManager.clearSearchResults();
        searchListAdapter.clearSearchResults();
    }

    private void initSearchList() {
        searchListAdapter = new SearchListAdapter();
        // add footer view containing a google logo etc.
        searchResultListFooterView = SearchResultListFooterView_.build(getContext(), null);
        // The footer is added before the adapter is set and is not selectable.
        searchResultsListView.addFooterView(searchResultListFooterView, null, false);
        searchResultsListView.setAdapter(searchListAdapter);
        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // no action required
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // hide keyboard when scrolling
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    AndroidUtils.closeKeyboard(getContext(), searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Does nothing before the panel view is bound. Expanding hides the toolbar and moves the panel
     * up, while collapsing restores the toolbar, cancels a pending search and resets filter,
     * results and focus.
     */
    private void showSearchViewContainer(boolean visible) {
        if (searchResultsLayout == null) {
            return;
        }
        isSearchViewVisible = visible;
        if (visible) {
            // Sticky posting keeps the toolbar visibility event for subscribers that register
            // later.
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a_icn_back_arrow_02));
            showListIcon(false);
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);

            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) this.getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top_expanded));
        } else {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
            // Cancels a pending delayed search so no results arrive after the panel has closed.
            if (userInputDelayTimer != null) {
                userInputDelayTimer.cancel();
            }
            clearFilter();
            clearSearchResults();
            searchResultListFooterView.hideAllElements();
            int windowHeight = AndroidUtils.getWindowHeight(getContext());
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, windowHeight + windowHeight);

            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) this.getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top));

            AndroidUtils.closeKeyboard(getContext(), searchTextInput);
            // Moves focus away from the field once the keyboard is closed, so the field does not
            // stay focused while the panel is collapsed.
            focusStealer.requestFocus();
            searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
        }
    }

    /**
     * With empty input it shows history when history is enabled and present, otherwise the empty
     * hint. With text it shows the result list, except in dealer mode when the text is one of the
     * preset labels in mLists.
     */
    public void showEmptySearchStateLayout(boolean searchTextInputEmpty) {
        Log.d("wpsearchInSearchHistory", "" + searchInSearchHistory);
        Log.d("wphasSearchHistory", "" + hasSearchHistoryEntries());
        if (searchTextInputEmpty) {
            if (searchInSearchHistory && hasSearchHistoryEntries()) {
                showSearchHistoryEntries();
            } else {
                searchResultsEmptyLayout.setVisibility(View.VISIBLE);
                searchResultsListLayout.setVisibility(View.GONE);
            }
        } else {
            if (ModApp.getInstance().is_Dealre && mLists.contains(searchTextInput.getText().toString().trim())) {
                searchResultsEmptyLayout.setVisibility(View.VISIBLE);
                searchResultsListLayout.setVisibility(View.GONE);
            } else {
                searchResultsEmptyLayout.setVisibility(View.GONE);
                searchResultsListLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showNoPermissionLayout() {
        // The footer's no-permission hint is shown only while there is text in the field.
        if (searchTextInput.getText().length() == 0) {
            searchResultListFooterView.showNoPermissionLayout(false);
        } else {
            searchResultListFooterView.showNoPermissionLayout(true);
        }
    }

    // ===========================================================
    // Events
    // ===========================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteEvents.setGeoCoderTextViewsetMaxLines event) {
        Log.e("test", "收到隐藏事件");
        showListIcon(false);
    }


    // ===========================================================
    // UI Handler
    // ===========================================================

    void afterTextChangedSearchTextInput(Editable s, TextView searchViewTextInput) {
        // Dealer mode never shows the category tiles. Other modes show them again on every text
        // change.
        if (ModApp.getInstance().is_Dealre) {
            // 删除第一个第二个
            gridViewFirst.setVisibility(GONE);
            gridViewSecond.setVisibility(GONE);
        } else {
            gridViewFirst.setVisibility(VISIBLE);
            gridViewSecond.setVisibility(VISIBLE);
        }
        Log.d("wp111111111111111111", s.length() + "");
        // Non-empty text schedules a delayed search, except when the text equals the "today event"
        // label, which is shown but not searched.
        if (s.length() > 0) {
            if (!s.toString().equals(getContext().getResources().getString(R.string.Search_Text_Searchbar_TodayEvent))) {
                startDelayTimeForUserInput(s.toString());
            }
            Log.d("wp111111111111111111", "有数据");
            showNoPermissionLayout();
            showEmptySearchStateLayout(false);
            showXIconInSearchField(true);
            // Lets live results replace the list from now on. The empty branch sets it true so
            // late results cannot overwrite the history list.
            isShowHis = false;
        } else {
            // Marks the list as showing history, so multi-source results that arrive after the
            // text was cleared are ignored by onUpdateSearchResultList.
            isShowHis = true;
            Log.d("wp111111111111111111", "无数据");
            clearSearchResults();
            showXIconInSearchField(false);
            searchResultListFooterView.showNoPermissionLayout(false);
            showEmptySearchStateLayout(true);
        }
        // Stored so the paging methods search the current field text.
        search_str = searchViewTextInput.getText().toString();
        Log.e("test", search_str + "sdfsdfdsf");
    }

    // Private

    private void startDelayTimeForUserInput(final String searchTerm) {
        // reset timer
        if (userInputDelayTimer != null) {
            // Debounce: cancelling the previous timer drops its search if it has not fired yet.
            // For example, typing "a", "ab" and "abc" within 500 ms searches only "abc".
            userInputDelayTimer.cancel();
        }
        // create timer
        final Timer timer = new Timer();
        userInputDelayTimer = timer;
        userInputDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A fresh Timer is used for each search, so cancelling it after its one task ends
                // its background thread.
                timer.cancel();
                // The task runs on the Timer thread, so the search is posted to the list view to
                // start on the UI thread.
                searchResultsListView.post(new Runnable() {
                    @Override
                    public void run() {
                        multiSourceManager.startSearchForSearchQuery(getContext(), searchTerm);
                    }
                });
            }
        }, TEXT_INPUT_DELAY_TIME_IN_MILLIS);
    }

    @Override
    public void onUpdateSearchResultList(List<de.tellero.carnet.app.main.cnsearch.model.GeoModel> combinedList) {
        // The filter icon is shown only for an active filter. POI and COLLECTION share the place
        // prediction icon, and a type without an icon leaves the image unchanged.
        MultiSourceManager.FilterType activeFilter = multiSourceManager.getActiveFilter();
        if (activeFilter == MultiSourceManager.FilterType.NONE) {
            searchViewFilterButton.setVisibility(View.GONE);
        } else {
            searchViewFilterButton.setVisibility(View.VISIBLE);
            int resource = 0;
            switch (activeFilter) {
                case POI:
                case COLLECTION:
                    resource = GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION.defaultIconResourceId;
                    break;
                case CALENDAR:
                    resource = GeoModel.GeoModelType.APPOINTMENT.defaultIconResourceId;
                    break;
                case CONTACTS:
                    resource = GeoModel.GeoModelType.CONTACT.defaultIconResourceId;
                    break;
                default:
                    // no action required
                    break;
            }
            if (resource != 0) {
                searchViewFilterButton.setImageResource(resource);
            }
        }
        Log.d("wp111111111111111111", "查询结果出来了是不是异步的问题");

        // The footer is updated even when the list is not. The list is replaced only while
        // isShowHis is false, that is while the field holds text.
        searchResultListFooterView.updateContent(combinedList);
        if (!isShowHis) {
            searchListAdapter.setCombinedGeoModelList(combinedList);
        }
        // An empty result falls back to the empty-input state, which shows history when there is
        // some.
        if (combinedList.isEmpty()) {
            showEmptySearchStateLayout(true);
        }
    }

    boolean onSearchResultsListViewTouch(View v, MotionEvent event) {
        // Closes the keyboard on the first touch of the list. Returning false lets the list still
        // handle the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AndroidUtils.closeKeyboard(v.getContext(), v);
        }
        return false;
    }

    void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Collapses the panel before the search starts, so results are shown on the map side.
            showSearchViewContainer(false);
            // start google search with the entered text
            String searchTerm = searchViewTextInput.getText().toString().trim();
            // Kept in searchTerm1 for startDealresCollectionSearchFor, which copies it into
            // tempsearchTerm.
            this.searchTerm1 = searchTerm;
            if (ModApp.getInstance().is_Dealre) {
                if (!searchTerm.isEmpty()) {
                    // Dealer search goes through message 10 on mHandler, which also posts the
                    // event that closes the dealer state before searching.
                    Message message = new Message();
                    message.what = 10;
                    message.obj = searchTerm;
                    mHandler.sendMessage(message);
                    addSearchTermToSearchHistory(searchTerm);
                }
            } else {
                if (!searchTerm.isEmpty()) {
                    startGooglePlacesSearchFor(searchTerm);
                    addSearchTermToSearchHistory(searchTerm);
                }
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            // With the done action the text is kept and no search starts.
            AndroidUtils.closeKeyboard(getContext(), SearchView.this);
        }
    }

    // ===========================================================
    // Callbacks
    // ===========================================================

    public void searchViewLeftButton() {
        // When the panel is open the left button acts as back and reports a cancel. When closed it
        // focuses the field, which starts the expand path in onFocusChange.
        if (isSearchViewVisible) {
            showSearchViewContainer(false);
            if (callback != null) {
                callback.onSearchCancel();
            }
        } else {
            searchTextInput.requestFocus();
        }
    }

    public void searchViewClearButton() {
        ClearSearch();
    }

    public void ClearDealres() {
        // Cancels a pending delayed search, then clears text and filter, and reports a dealer
        // delete click. Focus and search results are left as they are.
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        clearText();
        if (hasCallback()) {
            callback.onDealersSearchDeleteIconClick();
        }
    }

    void searchViewListButton() {
        // Uses the model selected in SearchManager, not the ones in this view. Without a selection
        // nothing happens.
        de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel = SearchManager_.getInstance_(getContext()).getSelectedGeoModel();

        if (geoModel == null) {
            return;
        }

        // All three charging types open the charging list, appointments switch to the appointment
        // list mode, and any other type opens the place result list fragment.
        switch (geoModel.getType()) {
            case CHARGING_POI_AVAILABLE:
            case CHARGING_POI_OCCUPIED:
            case CHARGING_POI_UNKNOWN:
                EventBus.getDefault().post(new Main.OpenChargingListEvent());
                break;
            case APPOINTMENT:
                EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                break;
            default:
                // google poi
                EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
                break;
        }
    }

    /**
     * True while the field is empty and the list shows history. It blocks live results in
     * onUpdateSearchResultList.
     */
    public boolean isShowHis = true;
    /**
     * Number of characters removed before "..." when setSearchInputText shortens overflowing text.
     */
    int index = 0;

    /**
     * 更新中间输入框
     *
     * @param poi
     */
    private void updateView(String poi) {
        // A tile tap runs a category search for the tile label, records the label in history and
        // collapses the panel.
        startGooglePlacesSearchForType(poi);
        addSearchTermToSearchHistory(poi);
        showSearchViewContainer(false);
    }

    public void searchResultsListViewItemClicked(de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel) {
        // Stored so message 3 can tell that the search came from a contact and turn a single hit
        // into that contact's position.
        this.geoModelSelected = geoModel;
        showSearchViewContainer(false);

        switch (geoModel.getType()) {
            case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
                // A prediction with a non-empty id is looked up directly by id. A null or empty id
                // falls back to a text search, using the prediction's Chinese name in dealer mode.
                if (((GooglePlaceAutocompleteGeoModel) geoModel).getId() != null) {
                    Log.e("test", "GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION==," + geoModel.getName());
                    searchTextInput.setText(geoModel.getName());
                    if (!TextUtils.isEmpty(((GooglePlaceAutocompleteGeoModel) geoModel).getId())) {
                        startSingleResultForGooglePlaceIdFromAutocomplete(((GooglePlaceAutocompleteGeoModel) geoModel).getId());
                    } else {
                        if (ModApp.getInstance().is_Dealre) {
                            searchTerm1 = geoModel.getName();
                            Message message = new Message();
                            message.what = 10;
                            message.obj = ((GooglePlaceAutocompleteGeoModel) geoModel).getChinaName();
                            mHandler.sendMessage(message);
                        } else {
                            startGooglePlacesSearchFor(geoModel.getName());
                            addSearchTermToSearchHistory(geoModel.getName());
                        }
                    }
                } else {
                    if (ModApp.getInstance().is_Dealre) {
                        searchTerm1 = geoModel.getName();
                        Message message = new Message();
                        message.what = 10;
                        message.obj = ((GooglePlaceAutocompleteGeoModel) geoModel).getChinaName();
                        mHandler.sendMessage(message);
                    } else {
                        startGooglePlacesSearchFor(geoModel.getName());
                        addSearchTermToSearchHistory(geoModel.getName());
                    }
                }
                break;
            // History entries are searched again and moved to the front of the history list.
            case SEARCH_HISTORY:
                if (ModApp.getInstance().is_Dealre) {
                    searchTerm1 = geoModel.getName();
                    Message message = new Message();
                    message.what = 10;
                    message.obj = geoModel.getName();
                    mHandler.sendMessage(message);
                    addSearchTermToSearchHistory(geoModel.getName());
                } else {
                    startGooglePlacesSearchFor(geoModel.getName());
                    addSearchTermToSearchHistory(geoModel.getName());
                }
                break;
            // Contacts and destinations need coordinates first. startGeoCodingForGeoModel passes
            // them on directly when they already have a position.
            case CONTACT:
            case DESTINATION:
                startGeoCodingForGeoModel(geoModel);
                break;
            case APPOINTMENT:
            // These types are handed to the callback as selected, without a further search.
            case GOOGLE_PLACE:
                if (hasCallback()) {
                    callback.onSearchItemSelected(geoModel);
                }
                break;
            default:
                L.w("Unhandled geo model type found " + geoModel.getType());
        }
    }

    /**
     * Reports nothing without a callback, reports a network error offline, and does nothing at all
     * without a map center. The dealer lookup is a synchronous call on the calling thread.
     */
    public void startDealresCollectionSearchFor(String collection, String locat, String searchTerm) {
        if (!hasCallback()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }
        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            // Copies searchTerm1, set by the submit and item-click paths, and resets paging to
            // page 1 in this view and in ModApp.
            this.tempsearchTerm = searchTerm1;
            this.pageNum = 1;
            ModApp.getInstance().pageNum = pageNum;
            List<GooglePlaceGeoModel> searchMapGooglePlaceResults = new ArrayList<>();
            List<DealresModel> dealersForCollectList = dealresManager.VWSearch(accountManager.getCurrentUser().getEmail(), collection, locat, searchTerm);
            if (dealersForCollectList == null) {
                dealersForCollectList = new ArrayList<>();
            }
            // Entries whose conversion returns null are skipped. A null list from the dealer
            // lookup counts as no results.
            for (int i = 0; i < dealersForCollectList.size(); i++) {
                GooglePlaceGeoModel googlePlaceGeoModel = dealersForCollectList.get(i).toGooglePlaceGeoModel();
                if (googlePlaceGeoModel != null) {
                    searchMapGooglePlaceResults.add(googlePlaceGeoModel);
                }
            }
            // Local name that hides the searchTerm1 field. An empty searchTerm is reported as is,
            // and a non-empty one is reported as tempsearchTerm.
            String searchTerm1 = "";
            if (TextUtils.isEmpty(searchTerm)) {
                searchTerm1 = searchTerm;
            } else {
                searchTerm1 = tempsearchTerm;
            }

            // A non-empty list is reported as results. An empty one is reported as
            // NO_RESULTS_FOUND with the chosen term.
            if (searchMapGooglePlaceResults.size() > 0) {
                callback.onSearchGoogleResults(searchMapGooglePlaceResults, searchTerm1);
            } else {
                callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, searchTerm1);
            }
        }
    }

    /**
     * Uses only the first geocode match. It fills geoModel, set earlier by the GeoModel overload,
     * with its position and address parts, and the country is fixed. If there is no match only
     * the error is reported.
     */
    private void getLocationFromAddress(GeocodeResult geocodeResult) {
        LatLng position = null;
        if (geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
            }
            return;
        } else {
            if (geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                position = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
                DestinationAddress destinationAddress = new DestinationAddress();
                destinationAddress.setZipCode(geocodeAddress.getAdcode());
                destinationAddress.setStreet(geocodeAddress.getFormatAddress());
                destinationAddress.setCity(geocodeAddress.getCity());
                destinationAddress.setCountry("中国");
                destinationAddress.setRegion(geocodeAddress.getDistrict());
                destinationAddress.setStateAbbreviation(geocodeAddress.getProvince());
                geoModel.setAddress(destinationAddress);
            }
        }
        // Reached only when a first address was found, so position is always set here.
        geoModel.setLatLng(position);
        if (hasCallback()) {
            callback.onSearchItemSelected(geoModel);
        }
    }

    /**
     * look up a single google place by its id
     *
     */
    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
        // Needs a callback. Offline it reports a network error, otherwise it shows loading and the
        // place answer arrives through mHandler.
        if (!hasCallback()) {
            return;
        }
        if (AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchLoading();
            googlePlacesService.getGooglePlaceById(accountManager, placeId, mHandler);
        } else {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
        }
    }

    /**
     * Center used for the first page of the current term. Later pages of the same term use it
     * again, so moving the map does not shift the paged search.
     */
    LatLng lastcenter;
    /**
     * Page of the most recent paged search, reported through getLastpagenum.
     */
    int lastpagenum = 1;
    /**
     * Current result page. nextSearch keeps it within 2 to 3 and beforSearch keeps it at 1 or
     * more. Message handling reads it to decide between showing an empty page and reporting an
     * error.
     */
    int pageNum = 1;

    public void startGooglePlacesSearchForType(final String poi) {
        // Set before the callback check, so later paging uses this term even if the search does
        // not start.
        search_str = poi;
        if (!hasCallback()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, poi);
            return;
        }
        // Without a map center nothing happens and no error is reported.
        if (hasCenterOfMap()) {
            callback.onSearchLoading();

            if (TextUtils.isEmpty(this.tempsearchTerm)) {//如果为空，则表示刚刚进入搜索界面
                this.tempsearchTerm = poi;
            }
            // Always restarts at page 1, so the current map center becomes the stored center for
            // this term.
            this.pageNum = 1;
            ModApp.getInstance().pageNum = pageNum;
            LatLng center;
            if (this.tempsearchTerm.equals(poi)) {//如果搜索词与上次搜索的相同为相同词语搜索
                if (pageNum == 1) {
                    center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    Log.e("lastcenter", "latitude=" + lastcenter.latitude + "longitude=" + lastcenter.longitude);
                    ModApp.getInstance().lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastpagenum = 1;
                } else {
                    center = new LatLng(lastcenter.latitude, lastcenter.longitude);
                    lastpagenum = pageNum;
                }
            } else {//如果不同则表示更换搜索词语搜索，之前先前存储的坐标点
                center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);//搜索到的中心点
                lastpagenum = 1;
            }
            this.tempsearchTerm = poi;//替换上次的老搜索词语
            // add a search for the charging station if the search term matches
            if (Config.isContainChargeText(poi)) {
                ChargingUtils.searchChargePoi(getContext(), poi, center, true);
                return;
            }


            LatLng currentDevicePosition = locationManager.getCurrentDevicePosition();
            // The favorites label loads the user's collection. Any other label runs a 3000 radius
            // search around the center for page 1.
            if (poi.equals(ResourceUtils.getString(R.string.Search_BTN_Favortie))) {
                googlePlacesService.getCollectionResults(accountManager, mHandler);
            } else {
                pageNum = 1;
                googlePlacesService.getSearchResults(accountManager, poi, center, 3000, mHandler, centerOfCity, 1, currentDevicePosition);

            }
        }
    }

    /**
     * start google place search for given text
     *
     * @param query search query
     */
    public void startGooglePlacesSearchFor(final String query) {
        // Same checks as the category search: a callback is needed, offline reports a network
        // error, and without a map center nothing happens.
        if (!hasCallback()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, query);
            return;
        }
        if (hasCenterOfMap()) {
            LatLng currentDevicePosition = locationManager.getCurrentDevicePosition();
            callback.onSearchLoading();
            if (TextUtils.isEmpty(this.tempsearchTerm)) {//如果为空，则表示刚刚进入搜索界面
                this.tempsearchTerm = query;
            }

            // Page 1 always uses the current map center and stores it in this view and in ModApp
            // for later pages.
            this.pageNum = 1;
            ModApp.getInstance().pageNum = pageNum;
            LatLng center;
            if (this.tempsearchTerm.equals(query)) {//如果搜索词与上次搜索的相同为相同词语搜索
                if (pageNum == 1) {
                    center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    ModApp.getInstance().lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastpagenum = 1;
                } else {
                    if (lastcenter == null) {
                        lastcenter = centerOfMap;
                        lastcenter = new LatLng(ModApp.getInstance().lastcenter.latitude, ModApp.getInstance().lastcenter.longitude);
                    }
                    center = new LatLng(lastcenter.latitude, lastcenter.longitude);
                    lastpagenum = pageNum;
                }
            } else {//如果不同则表示更换搜索词语搜索，之前先前存储的坐标点
                center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);//搜索到的中心点
                ModApp.getInstance().lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastpagenum = 1;
            }
            this.tempsearchTerm = query;//替换上次的老搜索词语
            // add a search for the charging station if the search term matches
            if (Config.isContainChargeText(query)) {
                ChargingUtils.searchChargePoi(getContext(), query, center, true);
                return;
            }
            // Results arrive later through mHandler, where pageNum decides how an empty answer is
            // reported.
            googlePlacesService.getSearchResults(accountManager, query, center, 3000, mHandler, centerOfCity, pageNum, currentDevicePosition);
        }
    }

    public int getLastpagenum() {
        return lastpagenum;
    }

    /**
     * The parameter hides the pageNum field, so only ModApp's copy is updated here. beforSearch
     * and nextSearch set the field before calling.
     */
    public void startGooglePlacesSearchFor(final String query, int pageNum) {
        if (!hasCallback()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, query);
            return;
        }
        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            LatLng tempcenterOfMap;
            if (TextUtils.isEmpty(this.tempsearchTerm)) {//如果为空，则表示刚刚进入搜索界面
                this.tempsearchTerm = query;
            }
            if (this.tempsearchTerm.equals(query)) {//如果搜索词与上次搜索的相同为相同词语搜索
                // For the same term on a later page, the stored first-page center is reused,
                // restored from ModApp if this view has none. Page 1 or a new term takes the
                // current map center.
                if (pageNum != 1 && ModApp.getInstance().lastcenter != null) {
                    if (lastcenter == null && ModApp.getInstance().lastcenter != null) {
                        lastcenter = new LatLng(ModApp.getInstance().lastcenter.latitude, ModApp.getInstance().lastcenter.longitude);
                    }
                    tempcenterOfMap = new LatLng(lastcenter.latitude, lastcenter.longitude);
                    lastpagenum = pageNum;
                } else {
                    tempcenterOfMap = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    ModApp.getInstance().lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastpagenum = 1;
                }
            } else {//如果不同则表示更换搜索词语搜索，之前先前存储的坐标点
                tempcenterOfMap = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastpagenum = 1;
            }

            this.tempsearchTerm = query;//替换上次的老搜索词语
            LatLng currentDevicePosition = locationManager.getCurrentDevicePosition();
            ModApp.getInstance().pageNum = pageNum;
            // Searches within a 3000 radius around the chosen center. Example: after page 1 at
            // center C, the map is moved and nextSearch asks for page 2, which still searches
            // around C.
            googlePlacesService.getSearchResults(accountManager, query, tempcenterOfMap, 3000, mHandler, centerOfCity, pageNum, currentDevicePosition);
        }
    }


    public void startGooglePlacesSearchForZoomChange(final int old_zoom, final int new_zoom, final String searchText) {
    }

    /**
     * Scales the radius by the zoom-level difference: zooming from 15 to 13 doubles it, from 13 to
     * 15 halves it, and equal levels give 0.
     */
    private long getNewRadius(final int old_zoom, final int new_zoom, final long radius) {
        long r_radius = 0;
        int difference = Math.abs(old_zoom - new_zoom);
        if (old_zoom > new_zoom) {
            r_radius = (radius) * (difference);
        } else if (old_zoom < new_zoom) {
            r_radius = (radius) / (difference);
        }
        return r_radius;
    }

    /**
     * A model with a position is selected at once. Otherwise loading is shown and the address text
     * is searched.
     */
    private void startGeoCodingForGeoModel(de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel) {
        if (geoModel.hasLatLng()) {
            if (callback != null) {
                callback.onSearchItemSelected(geoModel);
            }
        } else {
            if (null != callback) {
                callback.onSearchLoading();
            }
            getLocationFromAddress(geoModel);
        }
    }

    /**
     * Created on the view's thread, so these messages are handled on that looper. Codes 5, 7 and
     * 10 are posted from this class, and the handler is also passed to the googlePlacesService
     * calls.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ModApp_.mapZoom = 0;
                    break;
                case 2:
                    ModApp_.mapZoom = 0;
                    List<GooglePlaceGeoModel> listOfPlaceResults = (List<GooglePlaceGeoModel>) msg.obj;
                    // A non-empty list is shown and its page is published. An empty list shows the
                    // empty page when past page 1 and reports NO_RESULTS_FOUND on page 1. Both
                    // empty cases publish page -1.
                    if (listOfPlaceResults.size() > 0) {
                        EventBus.getDefault().post(new MapEvents.pageNum(pageNum + ""));
                        callback.onSearchGoogleResults(listOfPlaceResults, tempsearchTerm);
                        ModApp.getInstance().pageNum = pageNum;
                    } else {
                        if (pageNum != 1)//如果不是第一页就显示
                        {
                            EventBus.getDefault().post(new MapEvents.pageNum("-1"));
                            callback.onSearchGoogleResults(listOfPlaceResults, tempsearchTerm);
                            ModApp.getInstance().pageNum = -1;
                        } else {//如果是第一页就显示没有找到此信息
                            EventBus.getDefault().post(new MapEvents.pageNum("-1"));
                            callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                            ModApp.getInstance().pageNum = -1;
                        }
                    }
                    break;
                case 3:
                    Log.e("mainFragment -> ", "=====eonSearchGoogleResults");
                    ModApp_.mapZoom = 0;
                    List<GooglePlaceGeoModel> searchMapGooglePlaceResults = (List<GooglePlaceGeoModel>) msg.obj;
                    L.e("searchMapGooglePlaceResults1==" + searchMapGooglePlaceResults.size() + "pageNum==" + pageNum);
                    // For a search started from a contact, exactly one hit becomes a contact model
                    // with that hit's position and distance, and no hit reports an error with the
                    // contact's name and resets paging.
                    if (geoModelSelected != null) {
                        if (searchMapGooglePlaceResults.size() == 1 &&
                                null != geoModelSelected && geoModelSelected.getType() == GeoModel.GeoModelType.CONTACT) {
                            ContactSearchConst contactSearchConst = ContactSearchConst.getInstence();
                            ContactGeoModel geoModel = new ContactGeoModel(null, geoModelSelected.getName(), geoModelSelected.getAddress());
                            geoModel.setDistance(searchMapGooglePlaceResults.get(0).getDistance());
                            geoModel.setLatLng(searchMapGooglePlaceResults.get(0).getLatLng());
                            contactSearchConst.setGeoModelSelected(geoModel);
                            geoModel.setType(GeoModel.GeoModelType.CONTACT);
                            contactSearchConst.setContact(true);
                            callback.onSearchItemSelected(geoModel);
                            return;
                        } else if (searchMapGooglePlaceResults.size() == 0 && null != geoModelSelected && geoModelSelected.getType() == GeoModel.GeoModelType.CONTACT) {
                            callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, geoModelSelected.getName());
                            pageNum = 1;
                            return;
                        }
                    }
                    if (searchMapGooglePlaceResults.size() > 0) {
                        EventBus.getDefault().post(new MapEvents.pageNum(pageNum + ""));
                        callback.onSearchGoogleResults(searchMapGooglePlaceResults, tempsearchTerm);
                        ModApp.getInstance().pageNum = pageNum;
                    } else {
                        // An empty answer on page 2 or 3 is passed on as an empty page. On any
                        // other page it is reported as NO_RESULTS_FOUND. Either way ModApp's page
                        // becomes -1.
                        if (pageNum != 2 && pageNum != 3) {
                            EventBus.getDefault().post(new MapEvents.pageNum("-1"));
                            callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                            ModApp.getInstance().pageNum = -1;
                        } else {
                            EventBus.getDefault().post(new MapEvents.pageNum("-1"));
                            callback.onSearchGoogleResults(searchMapGooglePlaceResults, tempsearchTerm);
                            ModApp.getInstance().pageNum = -1;
                        }
                    }
                    break;
                case 4:
                    ModApp_.mapZoom = 0;
                    GooglePlaceGeoModel goolePlace = (GooglePlaceGeoModel) msg.obj;
                    // A single place looked up by id. Null reports GOOGLE_PLACE_NOT_FOUND.
                    if (goolePlace != null) {
                        callback.onSearchItemSelected(goolePlace);

                    } else {
                        callback.onSearchError(SearchViewError.GOOGLE_PLACE_NOT_FOUND, null);
                    }

                    break;
                case 5:
                    GeocodeResult geocodeResult = (GeocodeResult) msg.obj;
                    getLocationFromAddress(geocodeResult);
                    break;
                case 6:
                    String s = (String) msg.obj;
                    getSearchCenterAddress(s, centerOfMap);
                    break;
                // Posted after getSearchCenterAddress has set centerOfCity. It resets paging and
                // searches page 1 around the current map center.
                case 7:
                    String searchText = (String) msg.obj;
                    LatLng currentDevicePosition = locationManager.getCurrentDevicePosition();
                    lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    ModApp.getInstance().lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastpagenum = 1;
                    pageNum = 1;
                    ModApp.getInstance().pageNum = pageNum;
                    googlePlacesService.getSearchResults(accountManager, searchText, centerOfMap, 3000, mHandler, centerOfCity, 1, currentDevicePosition);
                    break;
                case 10:
                    EventBus.getDefault().post(new Main.CloseDealresStateEvent());
                    String searchTerm = (String) msg.obj;
                    // Dealer text search with an empty collection and location "0".
                    startDealresCollectionSearchFor("", "0", searchTerm);
                    break;
            }

        }
    };

    /**
     * Reports a network error offline. It stores the model in geoModel, read later by the
     * GeocodeResult overload, and without a position searches its address text as page 1. A model
     * that already has a position reports ADDRESS_NOT_FOUND.
     */
    public void getLocationFromAddress(de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel) {
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            }
            return;
        }

        this.geoModel = geoModel;
        if (geoModel.getLatLng() == null) {
            GeocodeQuery query = new GeocodeQuery(geoModel.getAddressAsString(), "");
            startGooglePlacesSearchFor(geoModel.getAddressAsString(), 1);
        } else {
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
            }
        }

    }

    /**
     * Logs a warning when no callback is set. Callers use the result to skip callback calls.
     */
    private boolean hasCallback() {
        if (callback == null) {
            L.w("No callback detached on SearchView");
        }
        return callback != null;
    }

    /**
     * Every search start checks this center. Until it is set the search methods do nothing beyond
     * their callback and network checks.
     */
    public void setSearchCenter(LatLng location) {
        this.centerOfMap = location;
        multiSourceManager.setSearchCenter(location);
    }

    public void setCallback(SearchViewCallback callback) {

        this.callback = callback;
    }

    public void setSearchInputText(String label) {
        // An empty label shows the clear icon and, in dealer mode, is replaced by the preset label
        // for the active location, car or favorites flag.
        if (TextUtils.isEmpty(label)) {
            showXIconInSearchField(true);
            if (ModApp.getInstance().is_Dealre) {
                if (ModApp.getInstance().is_Dealre_MyLocation) {
                    label = getResources().getString(R.string.Dealers_Searchfield_YourVicinity);
                } else if (ModApp.getInstance().is_Dealre_MyCar) {
                    label = getResources().getString(R.string.Dealers_Searchfield_VicinityOfVehicle);
                } else if (ModApp.getInstance().is_Dealre_MyCollect) {
                    label = getResources().getString(R.string.Dealers_Searchfield_Favorite);
                }
            }
        } else {
            showXIconInSearchField(false);
        }
        Log.e("test", "设置searchTextInput的label" + label);
        int visibility = listButton.getVisibility();
        Log.e("test", "listButtonvisibility==" + visibility);
        label = TextUtils.isEmpty(label) ? "" : label.trim();
        searchTextInput.setText(label);
        // Overflowing text is cut to the fitting length minus index, and "..." is added. Example:
        // if 10 characters fit, English text keeps 6, Chinese text with letters keeps 7, and
        // Chinese text without letters keeps 9. Math.max stops the end index from going below 0.
        if (StringUtils.checkEditTextContentOverflow(searchTextInput)) {
            int i = StringUtils.calculateEditTextContainLength(searchTextInput);
            if ("zh-CN".equals(ModApp.getLanguage())) {
                if (StringUtils.isContainsLetter(label)) {//有字母
                    index = 3;
                } else {
                    index = 1;
                }
            } else {
                index = 4;
            }
            searchTextInput.setText(label.substring(0, Math.max(0, i - index)) + "...");
            Log.e("test", "设置searchTextInput的labeli==" + i + ",index==" + index + label.substring(0, Math.max(0, i - index)));
        }
    }


    /**
     * Hiding uses INVISIBLE, which keeps the clear button's space in the layout. The list button
     * in showListIcon uses GONE.
     */
    public void showXIconInSearchField(boolean visible) {
        if (visible) {
            searchViewClearButton.setVisibility(VISIBLE);
        } else {
            searchViewClearButton.setVisibility(INVISIBLE);
        }
    }

    public void showListIcon(boolean visible) {
        if (visible) {
            listButton.setVisibility(VISIBLE);
        } else {
            listButton.setVisibility(GONE);
        }
    }

    /**
     * Unlike clearText, this keeps the active filter.
     */
    public void clearSearchInput() {
        searchTextInput.getText().clear();
        showXIconInSearchField(false);
    }

    public boolean hasCenterOfMap() {
        return centerOfMap != null;
    }

    public boolean isVisible() {
        return isSearchViewVisible;
    }

    public void hideSearchViewTextInput() {
        Log.e("test", "隐藏2222");
        // Alpha is also set to 0, so a later fadeInSearchViewTextInput starts its animation from
        // fully transparent.
        searchTextInputLayout.setAlpha(0.0f);
        searchTextInputLayout.setVisibility(View.INVISIBLE);
    }

    public void fadeInSearchViewTextInput() {
        Log.e("test", "显示2222");
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1.0f);
    }

    public void fadeOutSearchViewTextInput() {
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0.0f);
    }

    public void setHintResourceId(int resourceId) {
        this.hintResourceId = resourceId;
        searchTextInput.setHint(hintResourceId);
    }

    private void addSearchTermToSearchHistory(String searchTerm) {
        // Terms are trimmed first, so " abc" and "abc" are stored as one entry. Dealer mode and
        // normal mode keep separate preference lists.
        searchTerm = searchTerm.trim();
        if (ModApp.getInstance().is_Dealre) {
            Gson jsonParser = getGsonInstance();

            List<String> searchTermHistory = new ArrayList<>();

            String historySearchTermsJson = appPreferences.searchDealerTermHistory().get();
            // An empty preference string means there is no history yet. Otherwise it is parsed as
            // a JSON string array.
            if (!historySearchTermsJson.isEmpty()) {
                searchTermHistory = new ArrayList<>(Arrays.asList(jsonParser.fromJson(historySearchTermsJson, String[].class)));
            }
            // If the search-entry is already in the list, remove it so the search entry then is the first one.
            if (searchTermHistory.contains(searchTerm)) {
                // Moves a repeated term to the front instead of duplicating it. Example:
                // ["a","b","c"] plus "b" gives ["b","a","c"].
                searchTermHistory.remove(searchTerm);
            }
            searchTermHistory = new ArrayList<>(searchTermHistory);
            searchTermHistory.add(0, searchTerm);
            if (searchTermHistory.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
                // Keeps the newest 20. A 21st entry drops the last, oldest term.
                searchTermHistory = searchTermHistory.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
            }


            appPreferences.searchDealerTermHistory().put(jsonParser.toJson(searchTermHistory.toArray()));
        } else {
            Gson jsonParser = getGsonInstance();

            List<String> searchTermHistory = new ArrayList<>();

            String historySearchTermsJson = appPreferences.searchTermHistory().get();
            if (!historySearchTermsJson.isEmpty()) {
                searchTermHistory = new ArrayList<>(Arrays.asList(jsonParser.fromJson(historySearchTermsJson, String[].class)));
            }
            // If the search-entry is already in the list, remove it so the search entry then is the first one.
            if (searchTermHistory.contains(searchTerm)) {
                searchTermHistory.remove(searchTerm);
            }
            searchTermHistory = new ArrayList<>(searchTermHistory);
            searchTermHistory.add(0, searchTerm);
            // Same rules as the dealer branch: trimmed, moved to front without duplicates, capped
            // at 20.
            if (searchTermHistory.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
                searchTermHistory = searchTermHistory.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
            }

            appPreferences.searchTermHistory().put(jsonParser.toJson(searchTermHistory.toArray()));
        }
    }

    private void showSearchHistoryEntries() {
        List<String> searchHistoryItems = new ArrayList<>();
        String searchTermHistory;
        if (ModApp.getInstance().is_Dealre) {
            searchTermHistory = appPreferences.searchDealerTermHistory().get();
        } else {
            searchTermHistory = appPreferences.searchTermHistory().get();
        }

        if (!TextUtils.isEmpty(searchTermHistory)) {
            List<String> strings = Arrays.asList(getGsonInstance().fromJson(searchTermHistory, String[].class));
            searchHistoryItems.addAll(strings);
        }
        LinkedList<de.tellero.carnet.app.main.cnsearch.model.GeoModel> geoModelHistoryList = new LinkedList<>();
        for (int i = 0; i < searchHistoryItems.size(); i++) {
            final String listItem = searchHistoryItems.get(i);
            // show at most the first five entries
            if (i > 4) {
                break;
            }
            geoModelHistoryList.add(new SearchHistoryGeoModel(listItem));
        }
        // History rows hide the footer's "powered by" and no-permission parts, and the list layout
        // is shown in place of the empty hint.
        searchResultListFooterView.showPoweredByGoogle(false);
        this.searchResultListFooterView.showNoPermissionLayout(false);
        searchListAdapter.setCombinedGeoModelList(geoModelHistoryList);
        searchResultsEmptyLayout.setVisibility(View.GONE);
        searchResultsListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True when the preference for the current mode holds a non-empty JSON array. An empty string
     * means no history.
     */
    private boolean hasSearchHistoryEntries() {
        if (ModApp.getInstance().is_Dealre) {
            String historySearchTermsJson = appPreferences.searchDealerTermHistory().get();
            if (historySearchTermsJson.isEmpty()) {
                return false;
            }

            List<String> searchTermHistory = new ArrayList<>(Arrays.asList(getGsonInstance().fromJson(historySearchTermsJson, String[].class)));
            return searchTermHistory.size() > 0;
        } else {
            String historySearchTermsJson = appPreferences.searchTermHistory().get();
            if (historySearchTermsJson.isEmpty()) {
                return false;
            }

            List<String> searchTermHistory = new ArrayList<>(Arrays.asList(getGsonInstance().fromJson(historySearchTermsJson, String[].class)));
            return searchTermHistory.size() > 0;
        }
    }

    private Gson getGsonInstance() {
        // Builds a new default Gson each call. It has no configuration beyond GsonBuilder's
        // defaults.
        return new GsonBuilder().create();
    }


    /**
     * Forwards a zoom change only when the field holds text that does not contain the "go to"
     * label.
     */
    public void zoomChangeSearch(int old_zoom, int new_zoom) {
        if (this.searchTextInput != null) {
            String searchText = this.searchTextInput.getText().toString().trim();
            if (!TextUtils.isEmpty(searchText)) {
                final String seeKeyWorks = getContext().getResources().getString(R.string.Overall_Label_GoTo);
                if (!searchText.contains(seeKeyWorks)) {
                    startGooglePlacesSearchForZoomChange(old_zoom, new_zoom, searchText);
                }
            }
        }
    }

    /**
     * Cancels a pending search, clears text and filter, and drops focus. The delete click is
     * reported only when onFocusChange last recorded no focus.
     */
    public void ClearSearch() {
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        clearText();
        clearEtFocus();
        if (!hasFocus && hasCallback()) {
            callback.onSearchDeleteIconClick();
        }
    }

    public void clearEditTextFocus() {
        if (searchTextInput == null) {
            return;
        }
        // Clears focus now and again after 500 ms, so focus the field takes back within that time
        // is also cleared.
        clearEtFocus();

        searchTextInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearEtFocus();
            }
        }, 500);
    }

    private void clearEtFocus() {
        if (searchTextInput == null) {
            return;
        }
        // Acts only when the field actually has focus.
        if (searchTextInput.isFocused()) {
            searchTextInput.clearFocus();
        }
    }

    /**
     * Reverse-geocodes latlng within a 200 radius and keeps the city part of the formatted address
     * in centerOfCity. For example, in "广东省深圳市南山区…" the province character sits at index 2 and the
     * city character at index 5, giving substring(3, 6) = "深圳市". Without the province character,
     * or without a city character after it, the address is cut from its start. Only a success code
     * leads to message 7. Otherwise
     * centerOfCity is unchanged and no search starts.
     */
    public void getSearchCenterAddress(final String searchText, LatLng latlng) {
        // A separate geocoder from the one in initSearchView, so its listener handles only this
        // reverse lookup.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this.getContext());
        GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {
            // 逆地理编码回调
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {

                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = result.getRegeocodeAddress().getFormatAddress();
                        int s_pos = addressName.indexOf("省");
                        int c_pos = addressName.indexOf("市");
                        String cityName;
                        if (s_pos > 0 && c_pos > s_pos) {
                            cityName = addressName.substring(s_pos + 1, c_pos + 1);
                        } else {
                            cityName = addressName.substring(0, c_pos + 1);
                        }
                        centerOfCity = cityName;
                        Message msg = new Message();
                        msg.what = 7;
                        msg.obj = searchText;
                        mHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        };
        geocoderSearch.setOnGeocodeSearchListener(listener);
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        // Reverse lookup within a 200 radius using the AMAP coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

    }

    public int getPageNum() {
        return pageNum;
    }

    public String getSearch_str() {
        return search_str;
    }

    public void beforSearch() {
        // Steps back one page, never below 1, and searches search_str again.
        pageNum -= 1;
        if (pageNum <= 1) {
            pageNum = 1;
        }
        startGooglePlacesSearchFor(search_str, pageNum);
    }

    public void nextSearch() {
        // Starts from ModApp's page, so a -1 left by an empty answer also becomes 2. Example: 1
        // gives 2, 2 gives 3, and 3 stays 3.
        pageNum = ModApp.getInstance().pageNum;
        pageNum += 1;
        if (pageNum <= 2) {
            pageNum = 2;
        }

        if (pageNum >= 3) {
            pageNum = 3;
        }

        // Falls back to the field text when no paging term has been stored.
        if (TextUtils.isEmpty(search_str)) {
            search_str = searchTextInput.getText().toString();
        }
        startGooglePlacesSearchFor(search_str, pageNum);
    }

    /**
     * Model waiting for geocoding, set by getLocationFromAddress(GeoModel) and filled by the
     * GeocodeResult overload.
     */
    de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel;
    private de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModelSelected;
    /**
     * Term of the last submit or item click in dealer mode, copied into tempsearchTerm by
     * startDealresCollectionSearchFor.
     */
    String searchTerm1 = "";

    public enum SearchViewError {
        /**
         * Error kinds passed to SearchViewCallback.onSearchError. Most calls also pass the term or
         * name that failed, or null.
         */
        ADDRESS_NOT_FOUND, NO_RESULTS_FOUND, NO_NETWORK_AVAILABLE, GOOGLE_PLACE_NOT_FOUND, TIME_OUT
    }

}
