/*
 * Drives a map search bar. Typed text is debounced and sent to multiSourceManager for suggestion
 * lists. Submitted terms, grid shortcuts and chosen list entries start place searches through
 * googlePlacesService or AMap geocoding, and the outcome goes to a SearchViewCallback. Search and
 * geocode replies arrive as Messages on mHandler, which branches on the message code and forwards
 * lists, single places or errors to the callback. The paging state (pageNum, lastpagenum,
 * lastcenter, tempsearchTerm) is shared by the search entry points, nextSearch and the handler,
 * and a center must be set through setSearchCenter before any place search sends a request. Focus
 * on the input slides a results panel in; collapsing slides it off-screen, clears results and
 * filter, and restores the toolbar through sticky EventBus events, while recent terms are kept as
 * a capped JSON array in preferences.
 */
package de.tellero.carnet.app.cnsearch.ui;

import android.Manifest;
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

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.ui.CnGeofenceDetailView;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.cnsearch.MultiSourceManager;
import de.tellero.carnet.app.cnsearch.adapter.SearchCommonPoiAdapter;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.app.main.cnsearch.GoogleResultListFragment_;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.app.main.dialogs.ConfirmLoginDialog;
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
import de.tellero.carnet.oldapp.main.cncolloction.CollectionResultListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives suggestion lists from multiSourceManager through onUpdateSearchResultList; the
 * annotation processor generates a subclass that binds the views, beans and preferences declared
 * below.
 */
@EViewGroup
public class SearchGeoView extends FrameLayout implements MultiSourceManager.MultiSourceSearchListener {
    //region variable declaration
    private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 5;
    /**
     * Quiet period after the last keystroke before suggestions are requested;
     * startDelayTimeForUserInput restarts it on each text change.
     */
    private static final int TEXT_INPUT_DELAY_TIME_IN_MILLIS = 500;

    @Bean
    MultiSourceManager multiSourceManager;

    @Bean
    CalendarAppointmentManager calendarAppointmentManager;

    @Bean
    AccountManager accountManager;

    @Pref
    AppPreferences_ appPreferences;

    @Inject
    GooglePlacesService googlePlacesService;

    @Bean
    CnLocationManager locationManager;

    @Bean
    Demonstrator demonstrator;

    @ViewById
    EditText searchTextInput;

    @ViewById
    ImageButton searchViewLeftButton;

    @ViewById
    ImageButton searchViewClearButton;

    @ViewById
    ImageButton searchViewFilterButton;

    @ViewById
    ImageButton listButton;

    @ViewById
    LinearLayout searchResultsLayout;

    @ViewById
    LinearLayout searchTextInputLayout;

    @ViewById
    LinearLayout searchResultsEmptyLayout;

    @ViewById
    TextView tvSearchResultsEmptyHint;

    @ViewById
    LinearLayout searchResultsListLayout;

    @ViewById
    SearchListView searchResultsListView;

    @ViewById
    LinearLayout focusStealer;

    @ViewById
    GridView gridViewFirst;

    @ViewById
    GridView gridViewSecond;

    private boolean isSearchViewVisible = false;

    private SearchListAdapter searchListAdapter;
    private SearchResultListFooterView searchResultListFooterView;
    private SearchViewCallback callback;
    private int hintResourceId;

    private boolean searchInSearchHistory;
    private boolean showSearchButtonForGoogleSearch;
    /**
     * Forward geocoder created in initSearchView; its listener hands each result to mHandler as
     * code 5, so getLocationFromAddress(GeoModel) can only work after the views are bound.
     */
    GeocodeSearch geocodeSearch = null;

    /**
     * Timer of the pending debounced suggestion search; replaced on each text change and cancelled
     * by the clear actions so a query for old text does not fire after the field is emptied.
     */
    private Timer userInputDelayTimer;

    @ViewById
    CnGeofenceDetailView geofenceDetailView;
    /**
     * Localized labels compared against the trimmed input in dealer mode, where a match makes
     * showEmptySearchStateLayout(false) keep the empty layout instead of the results list.
     * Resolved once, when the view is constructed.
     */
    private List<String> mLists= Arrays.asList(ResourceUtils.getString(R.string.Dealers_Searchfield_VicinityOfVehicle),
            ResourceUtils.getString(R.string.Dealers_Searchfield_Favorite),ResourceUtils.getString(R.string.Dealers_Searchfield_YourVicinity));
     //endregion

    //region Methods
    public SearchGeoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both the search-button and the history flag default to true. The hint fallback depends
        // on whether the time manager is enabled.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SearchView_);
        searchInSearchHistory = styledAttributes.getBoolean(R.styleable.SearchView__searchUseHistory, true);
        showSearchButtonForGoogleSearch = styledAttributes.getBoolean(R.styleable.SearchView__searchShowButton, true);

        if(Variant.isTimeManagerEnabled()) {
            hintResourceId = styledAttributes.getResourceId(R.styleable.SearchView__searchHint, R.string.Search_Text_Searchbar);
        } else {
            hintResourceId = styledAttributes.getResourceId(R.styleable.SearchView__searchHint, R.string.Search_Text_Searchbar_NoLogin);
        }

        styledAttributes.recycle();
    }

    @AfterInject
    void initialize() {
        // Fills googlePlacesService, the only @Inject field, from the Dagger backend component;
        // every place search method relies on this having run.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Favorites need a logged-in account outside demo mode; then the panel is collapsed through
     * searchViewLeftButton before the favorites list opens. Otherwise a login dialog appears, and
     * in a Chinese locale during demo mode its message is chosen by whether the current vehicle's
     * VIN equals one fixed demo value.
     */
    private void openFavorite() {
        if(AccountManager_.getInstance_(getContext()).isUserLoggedIn()&&!Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
            searchViewLeftButton();
            CollectionResultListFragment.showFavoriteFragment();

        }else{
            String message = ResourceUtils.getString(R.string.Popup_NotLogin);
            if(AndroidUtils.isZh(getContext())&&Demonstrator_.getInstance_(getContext()).isInDemoMode()){
                if(DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin().equals("fuel_touareg")){
                    message="请登录示例应用，进行下一步的操作。";
                }else{
                    message="请登录示例互联服务，进行下一步的操作。";
                }
            }
            new ConfirmLoginDialog.Builder(getContext())
                    .setTitle(R.string.Fav_TopBar_Title)
                    .setMessage(message)
                    .setConfirmButtonText(R.string.Login_CompleteVWP_BTN_Verify)
                    .setCancelButtonText(-1)
                    .show();
        }

    }

    /**
     * Both shortcut grids share one click rule: the favorites label opens favorites, and any other
     * label becomes a one-tap search through updateView.
     */
    private void initGridView() {
        gridViewFirst.setAdapter(new SearchCommonPoiAdapter(getContext(), new SearchCommonPoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClickCallBack(String name) {
                if(ResourceUtils.getString(R.string.Search_BTN_Favortie).equals(name)){
                    openFavorite();
                }else{
                    updateView(name);
                }

            }
        }));
        gridViewSecond.setAdapter(new SearchCommonPoiAdapter(getContext(), new SearchCommonPoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClickCallBack(String name) {
                if(ResourceUtils.getString(R.string.Search_BTN_Favortie).equals(name)){
                    openFavorite();
                }else{
                    updateView(name);
                }
            }
        }));
    }


    @AfterViews
    void initSearchView() {
        // Runs once the layout is bound. The results panel is parked at the display height so it
        // starts off-screen below and can later slide up to Y 0. This view is registered as the
        // multi-source listener, the IME search action and hint are set, and the list with its
        // footer is built before the geocoder is wired to mHandler.
        initGridView();

        int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
        searchResultsLayout.setY(deviceHeight);
        tvSearchResultsEmptyHint.setText(R.string.Search_Text_EmptyState_Hint_2);
        loadAndGeocodeAppointments();
        multiSourceManager.setMultiSourceSearchListener(this);
        multiSourceManager.setSearchInSearchHistory(searchInSearchHistory);

        searchTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchTextInput.setHint(hintResourceId);

        initSearchList();

        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener(){

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                //返回的结果处理
                Message msg = new Message();
                // Code 5 routes the result to getLocationFromAddress(GeocodeResult) on the
                // handler's thread, which reads the geoModel stored when the query was started.
                msg.what = 5;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        });


    }



    @FocusChange(R.id.searchTextInput)
    void onFocusChange(boolean hasFocus) {
        // Gaining focus opens the panel. The shortcut grids appear unless dealer mode is on,
        // contacts access (plus calendar when the time manager is enabled) is requested, and the
        // history or empty state or the results list is shown depending on the trimmed text.
        // Losing focus, for example when focusStealer takes it during a collapse, only brings the
        // geofence detail view back.
        if (hasFocus) {
            if (ModApp.getInstance().is_Dealre) {
                gridViewFirst.setVisibility(View.GONE);
                gridViewSecond.setVisibility(View.GONE);
            } else {
                gridViewFirst.setVisibility(View.VISIBLE);
                gridViewSecond.setVisibility(View.VISIBLE);

            }
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_CONTACTS);

            if(Variant.isTimeManagerEnabled()) {
                permissions.add(Manifest.permission.READ_CALENDAR);
            }

            // The context is cast to AppCompatActivity, so this view must be hosted directly in
            // one; getDeniedPermission narrows the list to the permissions still missing before
            // checkPermissions is asked.
            final PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            permissions = PermissionManagementFragment.getDeniedPermission(getContext(), permissions);
            permissionManager.checkPermissions(permissions, new PermissionManagementFragment.RequestPermissionsCallback() {

                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    // Runs whatever the outcome, so the footer's permission notice matches the
                    // current text; appointments are reloaded only when calendar access was
                    // granted.
                    showNoPermissionLayout();

                    if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                        loadAndGeocodeAppointments();
                    }

                }
            });



            if (TextUtils.isEmpty(searchTextInput.getText().toString().trim())) {
                showEmptySearchStateLayout(true);
            } else {
                showEmptySearchStateLayout(false);
            }
            showSearchViewContainer(true);
            geofenceDetailView.setVisibility(GONE);
        } else {
            geofenceDetailView.setVisibility(VISIBLE);

        }
    }

    /**
     * Returns true when the back press was consumed: the panel was open and is now closed with
     * filter, text and results reset and the callback told. Returns false when the panel was
     * closed, leaving back handling to the host.
     */
    public boolean handleBackPress() {
        if (isSearchViewVisible) {
            clearFilter();
            clearSearchInput();
            showSearchViewContainerBackPress(false);
            if (hasCallback()) {
                callback.onSearchCancel();
            }
            return true;
        }
        return false;
    }

    public void loadAndGeocodeAppointments() {
        // Appointments load asynchronously and only when calendar read access is held; this runs
        // at view setup and again after a calendar grant.
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            calendarAppointmentManager.updateAppointmentsAsync(getContext());
        }
    }

    /**
     * Term of the latest place search. The search methods compare it with a new term to decide
     * whether a later page reuses lastcenter, and the handler passes it to the callback with
     * results or errors.
     */
    private String tempsearchTerm;

    @Click(R.id.searchViewClearButton)
    public void clearsearch2() {

        // Cancels any pending debounced suggestion search before emptying the text, so the timer
        // cannot send a query for the old input once the field is cleared.
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        clearText();
        showListIcon(false);
        clearSearchInput();
    }

    @Click(R.id.listButton)
    void searchViewListButton() {
        // Opens the full result list as a fragment by posting a ShowFragmentEvent; the list button
        // is hidden whenever the panel opens or the text is cleared.
        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
    }

    @Click(R.id.searchViewLeftButton)
    public void searchViewLeftButton() {
        // Acts as a back arrow while the panel is open, collapsing it and calling onSearchCancel.
        // Otherwise it acts as the search icon, where requesting focus opens the panel through
        // onFocusChange.
        if (isSearchViewVisible) {
            showSearchViewContainer(false);
            if (callback != null) {
                callback.onSearchCancel();
            }
        } else {
            searchTextInput.requestFocus();
        }
    }

    @Click(R.id.searchViewClearButton)
    void searchViewClearButton() {
        // Like clearsearch2, this cancels the debounce timer and empties the text, but then it
        // calls onSearchDeleteIconClick, and only when the input has no focus.
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        clearText();
        showListIcon(false);
        if (searchTextInput.hasFocus() == false) if (hasCallback()) {
            callback.onSearchDeleteIconClick();
        }
    }

    private void updateView(String name) {
        // Setting the text fires afterTextChangedSearchTextInput, which schedules a debounced
        // suggestion query. The page-1 shortcut search, the history update and the collapse of the
        // panel follow.
        searchTextInput.setText(name);
        startGooglePlacesSearchForType(name, true);
        addSearchTermToSearchHistory(name);
        showSearchViewContainer(false);
    }

    @EditorAction(R.id.searchTextInput)
    void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId, KeyEvent keyEvent) {
        // Only the IME search action submits. The panel collapses first, clearing results and
        // filter, and then a trimmed non-empty term is searched from page 1 and moved to the top
        // of the history. The done action only hides the keyboard.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showSearchViewContainer(false);

            String searchTerm = searchViewTextInput.getText().toString().trim();
            if (!searchTerm.isEmpty()) {
                startGooglePlacesSearchFor(searchTerm);
                addSearchTermToSearchHistory(searchTerm);
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getContext(), SearchGeoView.this);
        }
    }

    private void clearText() {
        searchTextInput.getText().clear();
        // The clear button becomes INVISIBLE here, so it keeps its space, unlike clearSearchInput
        // which uses GONE; the filter is reset as well.
        searchViewClearButton.setVisibility(View.INVISIBLE);
        clearFilter();
    }

    private void clearFilter() {
        searchViewFilterButton.setVisibility(View.GONE);
        // Resetting to NONE goes with hiding the filter icon; onUpdateSearchResultList shows the
        // icon again only for a filter other than NONE.
        multiSourceManager.setActiveFilter(MultiSourceManager.FilterType.NONE);
    }

    private void clearSearchResults() {
        // Both the manager's stored results and the adapter's list are cleared, so the next
        // suggestion update starts from empty.
        multiSourceManager.clearSearchResults();
        searchListAdapter.clearSearchResults();
    }

    //listView setting
    private void initSearchList() {
        searchListAdapter = new SearchListAdapter();
        searchResultListFooterView = SearchResultListFooterView_.build(getContext(), null);
        // The footer is added before setAdapter and is not selectable; it holds the permission
        // notice and other content refreshed from each result list.
        searchResultsListView.addFooterView(searchResultListFooterView, null, false);

        searchResultsListView.setAdapter(searchListAdapter);
        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            //方法里面有三个参数：
            //firstVisibleItem表示ListView中最上面的list item位置；
            //visibleItemCount表示ListView有多少个可见的list item。（由此也可以知道，ListView是局部更新机制，只更新可见部分）；
            //totalItemCount表示ListView有多少个list item
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // A growing first visible position means the list is moving toward later items.
                // The keyboard is closed then so it does not cover results, while scrolling back
                // up leaves it open.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    AndroidUtils.closeKeyboard(getContext(), searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    //searchView animation
    private void showSearchViewContainer(boolean show) {
        // Returns early until the views are bound. Showing hides the toolbar, swaps the left icon
        // to a back arrow, slides the results panel to Y 0 and the input to the expanded top
        // margin. Hiding restores the toolbar, resets filter and results, and slides the panel
        // down to the display height. It then hands focus to focusStealer, so the input loses
        // focus and onFocusChange restores the geofence view.
        if (searchResultsLayout == null) return;

        isSearchViewVisible = show;

        if (show) {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a_icn_back_arrow_02));
            showListIcon(false);
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top_expanded));
        } else {

            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
            clearFilter();
            clearSearchResults();
            searchResultListFooterView.hideAllElements();

            int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top));
            AndroidUtils.closeKeyboard(getContext(), searchTextInput);
            focusStealer.requestFocus();
            searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
        }
    }

    private void showSearchViewContainerBackPress(boolean show) {
        // Same transitions as showSearchViewContainer; the only difference is that opening also
        // clears the text first.
        if (searchResultsLayout == null) return;

        isSearchViewVisible = show;

        if (show) {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
            clearText();
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a_icn_back_arrow_02));
            showListIcon(false);
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top_expanded));
        } else {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
            clearFilter();
            clearSearchResults();
            searchResultListFooterView.hideAllElements();

            int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top));
            AndroidUtils.closeKeyboard(getContext(), searchTextInput);
            focusStealer.requestFocus();
            searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
        }
    }

    public void showEmptySearchStateLayout(boolean showEmptySearchStateLayout) {
        // true asks for the idle state: saved history when history search is enabled and entries
        // exist, otherwise the empty layout. false asks for results, except that in dealer mode an
        // input equal to one of the mLists labels keeps the empty layout.
        if (showEmptySearchStateLayout) {
            if (searchInSearchHistory && hasSearchHistoryEntries()) {
                showSearchHistoryEntries();
            } else {
                searchResultsEmptyLayout.setVisibility(VISIBLE);
                searchResultsListLayout.setVisibility(GONE);
            }
        } else {
            if (ModApp.getInstance().is_Dealre&&mLists.contains(searchTextInput.getText().toString().trim())){
                searchResultsEmptyLayout.setVisibility(VISIBLE);
                searchResultsListLayout.setVisibility(GONE);
            }else{
                searchResultsEmptyLayout.setVisibility(GONE);
                searchResultsListLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void showNoPermissionLayout() {
        // The footer's permission notice is shown only while text is entered; with an empty field
        // it is hidden.
        if (searchTextInput.getText().length() == 0) {
            searchResultListFooterView.showNoPermissionLayout(false);
        } else {
            searchResultListFooterView.showNoPermissionLayout(true);
        }
    }

    private void startDelayTimeForUserInput(final String searchTerm) {

        // Debounce: each call cancels the previous Timer and schedules a new one. Typing 'a' at 0
        // ms and 'ab' at 300 ms therefore sends only 'ab', at 800 ms. The task cancels its own
        // Timer to end its background thread and posts the search to the list's UI thread, where
        // multiSourceManager and the views are used.
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }

        final Timer timer = new Timer();
        userInputDelayTimer = timer;
        userInputDelayTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                searchResultsListView.post(new Runnable() {
                    public void run() {
                        multiSourceManager.startSearchForSearchQuery(getContext(), searchTerm);
                    }
                });
            }
        }, TEXT_INPUT_DELAY_TIME_IN_MILLIS);
    }

    @Override
    public void onUpdateSearchResultList(List<GeoModel> combinedList) {
        // The filter icon mirrors the active filter: contacts, calendar, or one shared icon for
        // POI and collection. It is set only when one of these matched. The footer is always
        // refreshed, but the list is replaced only when isShowHis is false, so a late result
        // cannot overwrite the history shown for an empty field.
        MultiSourceManager.FilterType currentFilter = multiSourceManager.getActiveFilter();

        if (currentFilter == MultiSourceManager.FilterType.NONE) {
            searchViewFilterButton.setVisibility(View.GONE);
        } else {
            searchViewFilterButton.setVisibility(View.VISIBLE);

            int filterImageResourceId = 0;
            switch (currentFilter) {
                case CONTACTS:
                    filterImageResourceId = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.CONTACT.defaultIconResourceId;
                    break;
                case POI:
                case COLLECTION:
                    filterImageResourceId = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION.defaultIconResourceId;
                    break;
                case CALENDAR:
                    filterImageResourceId = de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.APPOINTMENT.defaultIconResourceId;
                    break;

            }
            if (filterImageResourceId != 0) {
                searchViewFilterButton.setImageResource(filterImageResourceId);
            }
        }

        searchResultListFooterView.updateContent(combinedList);

        if (!isShowHis) {
            searchListAdapter.setCombinedGeoModelList(combinedList);
        }

    }

    public void dataRefresh(List<GooglePlaceGeoModel> listOfResults) {
        // Replaces the adapter's list contents in place with the given places and redraws; the
        // list object itself is kept.
        searchListAdapter.getCombinedGeoModelList().clear();
        for (int i = 0; i < listOfResults.size(); i++) {
            searchListAdapter.getCombinedGeoModelList().add(listOfResults.get(i));
        }

        searchListAdapter.notifyDataSetChanged();
    }

    @Touch(R.id.searchResultsListView)
    boolean onSearchResultsListViewTouch(View view, MotionEvent motionEvent) {
        // A finger down on the result list hides the keyboard; returning false lets the list still
        // handle the touch for scrolling and item clicks.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            AndroidUtils.closeKeyboard(view.getContext(), view);
        }

        return false;
    }

    @AfterTextChange(R.id.searchTextInput)
    void afterTextChangedSearchTextInput(Editable text, TextView searchViewTextInput) {

        Log.e("===","SearchGeoView");

        // Runs on every text change. Non-empty text schedules a debounced suggestion search unless
        // it equals the today-event label, refreshes footer and layout, shows the clear button and
        // sets isShowHis false so results fill the list. Empty text sets isShowHis true, clears
        // results and shows history or the empty state. The raw text is kept in search_str for
        // nextSearch.
        if (ModApp.getInstance().is_Dealre) {
            gridViewFirst.setVisibility(View.GONE);
            gridViewSecond.setVisibility(View.GONE);
        } else {
            gridViewFirst.setVisibility(View.VISIBLE);
            gridViewSecond.setVisibility(View.VISIBLE);

        }
        if (text.length() > 0) {
            if (!text.toString().equals(getContext().getResources().getString(R.string.Search_Text_Searchbar_TodayEvent))) {
                startDelayTimeForUserInput(text.toString());
            }

            showNoPermissionLayout();
            showEmptySearchStateLayout(false);
            searchViewClearButton.setVisibility(View.VISIBLE);
            isShowHis = false;


        } else {
            isShowHis = true;
            clearSearchResults();

            searchViewClearButton.setVisibility(View.INVISIBLE);
            searchResultListFooterView.showNoPermissionLayout(false);

            showEmptySearchStateLayout(true);

        }
        search_str = searchViewTextInput.getText().toString();
    }
    /**
     * Current result page. The field only takes values 1 to 3 in this class and is mirrored into
     * ModApp's pageNum, which can also receive -1 from the handler.
     */
    int pageNum = 1;
    /**
     * Page of the last request sent; reset to 1 whenever a search starts from the current map
     * center.
     */
    int lastpagenum=1;
    private String search_str;
    /**
     * City derived by the last successful reverse geocode in getSearchCenterAddress and sent with
     * every place search; empty until then.
     */
    private String centerOfCity = "";
    /**
     * Center used for page 1 of the current term; later pages of the same term reuse it, so paging
     * stays at that spot even after the map moves.
     */
    LatLng lastcenter;
    /**
     * Set through setSearchCenter; while it is null, every place search returns without a request
     * or a callback.
     */
    private LatLng centerOfMap;

    /**
     * Bound to the looper of the thread that constructs the view. Codes 1 to 4 are not posted in
     * this class; mHandler is passed to the googlePlacesService calls, and they reset
     * ModApp_.mapZoom to 0 and use callback without a null check. Code 5 carries a forward geocode
     * result; 6 and 7 drive the center-city search.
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

                    @SuppressWarnings("unchecked")
                    final List<GooglePlaceGeoModel> searchMapGooglePlaceResults = (List<GooglePlaceGeoModel>) msg.obj;
                    // A non-empty list goes to onSearchGoogleResults with the current term; an
                    // empty one becomes NO_RESULTS_FOUND.
                    if (searchMapGooglePlaceResults.size() > 0) {

                        callback.onSearchGoogleResults(searchMapGooglePlaceResults, tempsearchTerm);


                    } else {
                        callback.onSearchError(SearchView.SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                    }

                    break;

                case 3:
                    ModApp_.mapZoom = 0;
                    @SuppressWarnings("unchecked")
                    final List<GooglePlaceGeoModel> searchMapGooglePlaceNextResults = (List<GooglePlaceGeoModel>) msg.obj;
                    // A non-empty page posts its page number, passes the list on and stores the
                    // number in ModApp. When the page is empty, pages 2 and 3 still pass the empty
                    // list on, while other pages report NO_RESULTS_FOUND; both paths post and
                    // store -1 as the page number.
                    if (searchMapGooglePlaceNextResults.size() > 0) {

                        EventBus.getDefault().post(new MapEvents.pageNum(pageNum+""));
                        callback.onSearchGoogleResults(searchMapGooglePlaceNextResults, tempsearchTerm);
                        ModApp.getInstance().pageNum = pageNum;


                    } else {
                        if (pageNum==2||pageNum ==3){
                            EventBus.getDefault().post(new MapEvents.pageNum("-1"));
                            callback.onSearchGoogleResults(searchMapGooglePlaceNextResults, tempsearchTerm);
                            ModApp.getInstance().pageNum = -1;
                        }else{
                            EventBus.getDefault().post(new MapEvents.pageNum("-1"));
                            callback.onSearchError(SearchView.SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                            ModApp.getInstance().pageNum = -1;

                        }

                    }

                    break;

                case 4:
                    ModApp_.mapZoom = 0;
                    // Single place result: a place is selected, and null is reported as
                    // GOOGLE_PLACE_NOT_FOUND.
                    GooglePlaceGeoModel goolePlace = (GooglePlaceGeoModel) msg.obj;
                    if (goolePlace != null) {
                        callback.onSearchItemSelected(goolePlace);

                    } else {
                        callback.onSearchError(SearchView.SearchViewError.GOOGLE_PLACE_NOT_FOUND, null);
                    }
                    break;

                case 5:
                    GeocodeResult geocodeResult = (GeocodeResult)msg.obj;
                    getLocationFromAddress(geocodeResult);

                    break;

                case 6://设置中心点
                    // Starts the center-city search for the term carried in obj around the current
                    // map center.
                    String searchTerm = (String)msg.obj;
                    getSearchCenterAddress(searchTerm,centerOfMap);
                    break;
                case 7:
                    // Runs after the reverse geocode has set centerOfCity: a fresh page-1 search
                    // around centerOfMap with radius 3000, resetting lastcenter and both page
                    // counters. This local search_str hides the field, which stays unchanged.
                    String search_str = (String)msg.obj;

                    LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
                    lastcenter = new LatLng(centerOfMap.latitude,centerOfMap.longitude);

                    lastpagenum = 1;
                    pageNum = 1;
                    ModApp.getInstance().pageNum = pageNum;
                    googlePlacesService.getSearchResults(accountManager,search_str,centerOfMap, 3000, mHandler,centerOfCity,1,lastParkingPositionLatLng);

                    break;

            }
        }
    };



    /////////////////////////////////////////////////////////////////////



    //====================================google rl event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.nextGeoSearchEvent reportEvent){
        // Called on the main thread for each nextGeoSearchEvent posted on EventBus, and loads the
        // next page of the current term.
        nextSearch();
    }


    public int getPageNum() {
        return pageNum;
    }

    public String getSearch_str() {
        return search_str;
    }

    public int getLastpagenum() {
        return lastpagenum;
    }

    /**
     * Advances the page and clamps it to 2 or 3: 1 becomes 2, 2 becomes 3, and 3 becomes 4 and is
     * clamped back to 3. When no term is stored, the current input text is used before that page
     * is requested.
     */
    public void nextSearch(){
        pageNum += 1;
        if (pageNum<=2){
            pageNum = 2;
        }
        if (pageNum>=3){
            pageNum = 3;
        }

        if("".equals(search_str)||search_str==null){
            search_str = searchTextInput.getText().toString();
        }
        startGooglePlacesSearchFor(search_str,pageNum);
    }
    /**
     * Paged search. With a callback, network and center present, it signals loading and then picks
     * the center. The same term as tempsearchTerm on a page above 1 reuses lastcenter; otherwise
     * the current map center becomes the new lastcenter and lastpagenum returns to 1. Without
     * network it reports NO_NETWORK_AVAILABLE, and without a center it does nothing. The pageNum
     * parameter hides the field.
     */
    public void startGooglePlacesSearchFor(String searchTerm,int pageNum) {
        if (!hasCallback()) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchView.SearchViewError.NO_NETWORK_AVAILABLE, searchTerm);
            return;
        }

        if (hasCenterOfMap()) {

            callback.onSearchLoading();


            // On the first search tempsearchTerm is empty, so it is seeded with the term, and the
            // comparison below then counts it as the same term.
            if (TextUtils.isEmpty(tempsearchTerm)) {
                tempsearchTerm = searchTerm;
            }
            LatLng center = null;
            if (tempsearchTerm.equals(searchTerm)) {
                if (pageNum == 1) {
                    center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastpagenum = 1;
                } else {
                    center = new LatLng(lastcenter.latitude, lastcenter.longitude);
                    lastpagenum = pageNum;
                }
            } else {
                center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastpagenum = 1;
            }
            tempsearchTerm = searchTerm;
            LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
            ModApp.getInstance().pageNum = pageNum;
            googlePlacesService.getSearchResults(accountManager, searchTerm, center, 3000, mHandler, centerOfCity,pageNum,lastParkingPositionLatLng);


        }
    }
    /**
     * True while the input is empty and history is shown; onUpdateSearchResultList then leaves the
     * list untouched.
     */
    public boolean isShowHis = true;

    public void startGooglePlacesSearchForType(String searchTerm,Boolean is_type) {
        // Shortcut search used by the grids, storing the term in search_str first. Paging is reset
        // to 1 before the center choice, so the current map center is always used and saved as
        // lastcenter. With is_type set, the favorites label loads the saved collection instead of
        // a place search, and every other term is searched at page 1.
        search_str = searchTerm;
        if (!hasCallback()) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchView.SearchViewError.NO_NETWORK_AVAILABLE, searchTerm);
            return;
        }

        if (hasCenterOfMap()) {

            callback.onSearchLoading();

            if (TextUtils.isEmpty(tempsearchTerm)) {
                tempsearchTerm = searchTerm;
            }

            pageNum = 1;
            ModApp.getInstance().pageNum = pageNum;

            LatLng center = null;
            if (tempsearchTerm.equals(searchTerm)) {
                if (this.pageNum == 1) {
                    center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastpagenum = 1;
                } else {
                    center = new LatLng(lastcenter.latitude, lastcenter.longitude);
                    lastpagenum = this.pageNum;
                }
            } else {
                center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastpagenum = 1;
            }


            tempsearchTerm = searchTerm;
            LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();

            if(is_type){
                if(searchTerm.equals(ResourceUtils.getString(R.string.Search_BTN_Favortie))){
                    //收藏 显示列表
                    googlePlacesService.getCollectionResults(accountManager,mHandler);
                }else{
                    pageNum = 1;
                    googlePlacesService.getSearchResults(accountManager,searchTerm,center, 3000, mHandler, centerOfCity,1,lastParkingPositionLatLng);
                }
            }else{
                pageNum = 1;
                ModApp.getInstance().pageNum = pageNum;
                googlePlacesService.getSearchResults(accountManager,searchTerm,center, 3000, mHandler, centerOfCity,pageNum,lastParkingPositionLatLng);
            }


        }
    }

    public void startGooglePlacesSearchFor(String searchTerm) {
        // Page-1 search for submitted terms, history entries and autocomplete items without an id.
        // Like the shortcut variant, it resets pageNum before the center choice, so the current
        // map center is always used and becomes lastcenter for later pages.
        search_str = searchTerm;
        if (!hasCallback()) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchView.SearchViewError.NO_NETWORK_AVAILABLE, searchTerm);
            return;
        }

        if (hasCenterOfMap()) {
            LatLng lastParkingPositionLatLng = locationManager.getCurrentDevicePosition();
            callback.onSearchLoading();


            if (TextUtils.isEmpty(tempsearchTerm)) {
                tempsearchTerm = searchTerm;
            }
            pageNum = 1;
            ModApp.getInstance().pageNum = pageNum;
            LatLng center = null;
            if (tempsearchTerm.equals(searchTerm)) {
                if (this.pageNum == 1) {
                    center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                    lastpagenum = 1;
                } else {
                    center = new LatLng(lastcenter.latitude, lastcenter.longitude);
                    lastpagenum = this.pageNum;
                }
            } else {
                center = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastcenter = new LatLng(centerOfMap.latitude, centerOfMap.longitude);
                lastpagenum = 1;
            }
            tempsearchTerm = searchTerm;

            //正常搜索
            googlePlacesService.getSearchResults(accountManager,searchTerm,center, 3000, mHandler, centerOfCity,pageNum,lastParkingPositionLatLng);

        }
    }

    public void getSearchCenterAddress(final String search_str, LatLng latLng) {

        // Reverse geocodes latLng within 200 m using a new GeocodeSearch. On success the formatted
        // address is cut to a city. For 'A省B市C', 省 at index 1 and 市 at 3 give 'B市'. Without a 省
        // after index 0 the prefix up to and including 市 is taken, and without 市 the city is
        // empty. Code 7 then searches around centerOfMap, not latLng, and a failure code or a
        // missing address ends silently.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                //返回的结果处理
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = result.getRegeocodeAddress().getFormatAddress();
                        int s_pos = addressName.indexOf("省");
                        int c_pos = addressName.indexOf("市");
                        String centerCity = null;
                        if (s_pos > 0 && c_pos > s_pos) {
                            centerCity = addressName.substring(s_pos + 1, c_pos + 1);
                        } else {
                            centerCity = addressName.substring(0, c_pos + 1);
                        }
                        centerOfCity = centerCity;

                        Message msg = new Message();
                        msg.what = 7;
                        msg.obj = search_str;
                        mHandler.sendMessage(msg);

                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                //地理编码查询回调
            }
        });
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

    }

    public enum SearchViewError {
        ADDRESS_NOT_FOUND,
        NO_RESULTS_FOUND,
        NO_NETWORK_AVAILABLE,
        GOOGLE_PLACE_NOT_FOUND,
        TIME_OUT
    }


    /**
     * Model whose address is being geocoded; set by getLocationFromAddress(GeoModel) and read when
     * the code 5 result arrives, so only the latest request's model is kept.
     */
    GeoModel geoModel;

    private void getLocationFromAddress(GeocodeResult datas) {
        LatLng latlng = null;
        // The first geocode match becomes the stored model's position, and the model is then
        // reported as selected. A null result or an empty match list becomes ADDRESS_NOT_FOUND
        // with that model's name.
        if(datas == null||datas.getGeocodeAddressList() == null||datas.getGeocodeAddressList().isEmpty()) {

                if (hasCallback()) {
                    callback.onSearchError(SearchView.SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
                }
                return;


        }else{
            if (datas.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = datas.getGeocodeAddressList().get(0);
                latlng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
            }

        }

        geoModel.setLatLng(latlng);
        if (hasCallback()) {
            callback.onSearchItemSelected(geoModel);
        }
    }

    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String googlePlaceId) {

        if (!hasCallback()) {
            return;
        }

        // Looks up one place by its id, with the reply coming back on mHandler; without network it
        // reports NO_NETWORK_AVAILABLE with no term.
        if (AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchLoading();
            googlePlacesService.getGooglePlaceById(accountManager, googlePlaceId, mHandler);
        } else {
            callback.onSearchError(SearchView.SearchViewError.NO_NETWORK_AVAILABLE, null);
        }

    }

    public void searchResultsListViewItemClicked(GeoModel geoModel) {
        // The panel collapses first, then the entry type decides. Autocomplete entries with a
        // non-empty id are resolved by id, others by a text search of their name. Destinations and
        // contacts are geocoded when they lack a position, and appointments are selected as they
        // are. History entries refill the input, are searched and move to the top of the history.
        // Google places are selected and the panel layout is reset.
        showSearchViewContainer(false);

        switch (geoModel.getType()) {
            case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
                if (((GooglePlaceAutocompleteGeoModel)geoModel).getId()!=null){
                    if (!TextUtils.isEmpty(((GooglePlaceAutocompleteGeoModel)geoModel).getId()))
                        startSingleResultForGooglePlaceIdFromAutocomplete(((GooglePlaceAutocompleteGeoModel)geoModel).getId());
                    else{
                        startGooglePlacesSearchFor(geoModel.getName());
                    }
                }else{
                    startGooglePlacesSearchFor(geoModel.getName());
                }

                break;

            case DESTINATION:
            case CONTACT:
                startGeoCodingForGeoModel(geoModel);
                break;

            case APPOINTMENT:
                if (hasCallback()) {
                    callback.onSearchItemSelected(geoModel);
                }
                break;

            case SEARCH_HISTORY:
                setSearchInputText(geoModel.getName());
                startGooglePlacesSearchFor(geoModel.getName());
                addSearchTermToSearchHistory(geoModel.getName());
                break;

            case GOOGLE_PLACE:
                if (hasCallback()) {
                    callback.onSearchItemSelected(geoModel);

                    EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
                    clearFilter();
                    clearSearchResults();
                    searchResultListFooterView.hideAllElements();

                    int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
                    AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
                    AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top));
                    focusStealer.requestFocus();
                    searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
                }

            default:
                L.w("Unhandled geo model type found " + geoModel.getType());
                break;
        }
    }

    private void startGeoCodingForGeoModel(GeoModel geoModel) {
        // A model that already has a position is selected at once; otherwise loading is signalled
        // and its address is geocoded, with the result arriving later through code 5.
        if (geoModel.hasLatLng()) {
            if (callback != null) {
                callback.onSearchItemSelected(geoModel);
            }
        } else {
            if (callback != null) {
                callback.onSearchLoading();
            }
            getLocationFromAddress(geoModel);
        }
    }

    public void getLocationFromAddress(GeoModel model) {
        // With network, the model is stored for the code 5 result, and an async forward geocode of
        // its address text starts when it has no position. A model that already has one is
        // reported as ADDRESS_NOT_FOUND instead, and no network reports NO_NETWORK_AVAILABLE.
        if (AndroidUtils.isNetworkAvailable(getContext())) {
            this.geoModel = model;
            if(model.getLatLng()==null){
                GeocodeQuery query = new GeocodeQuery(model.getAddressAsString(), "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
                geocodeSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
            }else{
                if (hasCallback()) {
                    callback.onSearchError(SearchView.SearchViewError.ADDRESS_NOT_FOUND, model.getName());
                }
            }

        } else {
            if (hasCallback()) {
                callback.onSearchError(SearchView.SearchViewError.NO_NETWORK_AVAILABLE, null);
            }
        }
    }

    private boolean hasCallback() {
        // Logs a warning when no callback is set; the place search methods return early when this
        // is false.
        if (callback == null) {
            L.w("No callback detached on SearchView");
        }

        return callback != null;
    }

    public void setSearchCenter(LatLng centerOfMapPossition) {
        // Must be called before any place search can send a request; it also moves the
        // multi-source suggestion search to the same center.
        this.centerOfMap = centerOfMapPossition;
        multiSourceManager.setSearchCenter(centerOfMapPossition);
    }

    public void setCallback(SearchViewCallback counterpart) {
        this.callback = counterpart;
    }

    public void setSearchInputText(String label) {
        // Shows the trimmed label. When it overflows the field, only what fits minus a margin is
        // kept, 1 character in zh-CN and 4 otherwise, followed by '...'. If 20 characters fit, an
        // English label shows its first 16 plus '...'. Empty or null text hides the clear button.
        // Setting the text also triggers afterTextChangedSearchTextInput.
        if (TextUtils.isEmpty(label)) {
            label = "";
            searchViewClearButton.setVisibility(View.GONE);
        } else {
            searchViewClearButton.setVisibility(View.VISIBLE);
        }
        Log.e("test","设置searchTextInput的label11"+label);
        searchTextInput.setText(label.trim());
        if (StringUtils.checkEditTextContentOverflow(searchTextInput)) {
            int length = StringUtils.calculateEditTextContainLength(searchTextInput);
            if ("zh-CN".equals(ModApp.getLanguage())) {
                index = 1;
            } else {
                index = 4;
            }
            searchTextInput.setText(label.trim().substring(0, Math.max(0, length - index)) + "...");
        }
    }

    /**
     * Margin last used by the truncation in setSearchInputText.
     */
    int index = 0;

    public void showXIconInSearchField(boolean show) {
        if (show) {
            searchViewClearButton.setVisibility(View.VISIBLE);
        } else {
            searchViewClearButton.setVisibility(View.GONE);
        }
    }

    public void showListIcon(boolean show) {
        listButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void clearSearchInput() {
        // The clear button becomes GONE here, unlike the INVISIBLE used by clearText, and the
        // filter is left as it is.
        searchTextInput.getText().clear();
        searchViewClearButton.setVisibility(View.GONE);
    }

    public boolean hasCenterOfMap() {
        return centerOfMap != null;
    }

    public boolean isVisible() {
        return isSearchViewVisible;
    }

    public void hideSearchViewTextInput() {
        // Alpha is set to 0 as well as GONE, so a later fadeInSearchViewTextInput animates up from
        // fully transparent.
        searchTextInputLayout.setAlpha(0);
        searchTextInputLayout.setVisibility(View.GONE);
    }

    public void fadeInSearchViewTextInput() {
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1);
    }

    public void fadeOutSearchViewTextInput() {
        // The layout stays VISIBLE while its alpha animates to 0, so it still takes up space once
        // faded.
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0);
    }

    public void setHintResourceId(int hintResourceId) {
        // Changes the hint at runtime; it writes to searchTextInput directly, so the views must
        // already be bound.
        this.hintResourceId = hintResourceId;
        searchTextInput.setHint(hintResourceId);
    }

    private void addSearchTermToSearchHistory(String geoModelName) {
        // Keeps recent terms most-recent-first, without duplicates and capped at five. With stored
        // [a,b,c,d,e], adding c gives [c,a,b,d,e], while adding f gives six entries and the last
        // one, e, is dropped. A null term is stored as an empty string, and only the general
        // history key is written, never the dealer key.
        geoModelName = (TextUtils.isEmpty(geoModelName) ? "" : geoModelName).trim();

        Gson gson = getGsonInstance();

        List<String> searchHistory = new ArrayList<>();
        String searchHistoryString = appPreferences.searchTermHistory().get();
        if (!searchHistoryString.isEmpty()) {
            searchHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
        }

        if (searchHistory.contains(geoModelName)) {
            // List.remove(Object) drops only the first match; since every write removes the term
            // before adding it, the stored list holds no duplicates.
            searchHistory.remove(geoModelName);
        }

        List<String> setList = new ArrayList<>(searchHistory);
        setList.add(0, geoModelName);
        if (setList.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
            setList = setList.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
        }

        appPreferences.searchTermHistory().put(gson.toJson(setList.toArray()));
    }

    private void showSearchHistoryEntries() {
        String searchHistoryString = "";
        List<String> searchHistory = new ArrayList<>();
        // Reads the dealer history in dealer mode and the general one otherwise. Entries are shown
        // as history models, and the footer's Google attribution and permission notice are hidden.
        if( ModApp.getInstance().is_Dealre){
            searchHistoryString = appPreferences.searchDealerTermHistory().get();
        }else{
            searchHistoryString = appPreferences.searchTermHistory().get();

        }
        if (!TextUtils.isEmpty(searchHistoryString)) {
            searchHistory.addAll(Arrays.asList(getGsonInstance().fromJson(searchHistoryString, String[].class)));
        }

        LinkedList<GeoModel> historyList = new LinkedList<>();
        for (int i = 0; i < searchHistory.size(); i++) {
            String listItem = searchHistory.get(i);
            // Stops at index 5, so a stored list longer than the cap still shows only five
            // entries.
            if (i > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES - 1) {
                break;
            }

            historyList.add(new SearchHistoryGeoModel(listItem));
        }

        searchResultListFooterView.showPoweredByGoogle(false);
        searchResultListFooterView.showNoPermissionLayout(false);
        searchListAdapter.setCombinedGeoModelList(historyList);
        searchResultsEmptyLayout.setVisibility(GONE);
        searchResultsListLayout.setVisibility(VISIBLE);
    }

    private boolean hasSearchHistoryEntries() {
        String searchHistoryString = "";
        // Only the general history key is checked, whichever mode is active; an empty string means
        // no history without parsing.
        searchHistoryString = appPreferences.searchTermHistory().get();
        if (searchHistoryString.isEmpty()) return false;

        List<String> searchHistory = new ArrayList<>(Arrays.asList(getGsonInstance().fromJson(searchHistoryString, String[].class)));
        return searchHistory.size() > 0;
    }

    private Gson getGsonInstance() {
        // Builds a new default Gson on each call; the history is stored as a JSON array of
        // strings.
        return new GsonBuilder().create();
    }

    public CnGeofenceDetailView getGeofenceDetailView() {
        return geofenceDetailView;
    }

    public void setGeofenceDetailView(CnGeofenceDetailView geofenceDetailView) {
        this.geofenceDetailView = geofenceDetailView;
    }

    //endregion

}
