/*
 * A map search bar view that shows live suggestions as the user types and turns a submitted term
 * or a chosen item into a place lookup whose outcome goes to a SearchViewCallback. Typed text is
 * debounced by a Timer and then handed to multiSourceManager, which calls back
 * onUpdateSearchResultList to fill the expandable results panel. Submitting, tapping a result or
 * tapping a grid label collapses the panel and starts a keyword, type, place-id, dealer or
 * geocoding lookup. The service and geocoder replies come back through mHandler, which routes them
 * by message code to the callback. setCallback and setSearchCenter must be called first: every
 * search starter returns early without a callback, and the keyword, type, zoom and dealer searches
 * do nothing while no map centre is set.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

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
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.cnsearch.adapter.SearchCommonPoiAdapter;
import de.tellero.carnet.app.main.dialogs.ConfirmLoginDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.app.utils.StringUtils;
import de.tellero.carnet.dealres.DealresManager;
import de.tellero.carnet.dealres.model.DealresModel;
import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.main.cncolloction.CollectionResultListFragment;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.oldapp.main.cnsearch.GoogleResultListFragment_;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AnimationUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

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
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EViewGroup
public class CnSearchView extends FrameLayout implements CnMultiSourceManager.MultiSourceSearchListener {
    /**
     * Debounce delay: each keystroke restarts the timer, so a suggestion search runs only after
     * 500 ms without further typing.
     */
    private static final int TEXT_INPUT_DELAY_TIME_IN_MILLIS = 500;
    /**
     * Cap on stored recent terms; when a sixth term is added, the oldest one is dropped.
     */
    private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 5;

    @Bean
    AccountManager accountManager;

    /**
     * Refreshed through loadAndGeocodeAppointments, and only when calendar read access is present.
     */
    @Bean
    CalendarAppointmentManager calendarAppointmentManager;

    /**
     * Reported through callback.onSearchError: ADDRESS_NOT_FOUND by the geocoding path,
     * NO_RESULTS_FOUND when a result list is empty, NO_NETWORK_AVAILABLE by the connectivity
     * checks, and GOOGLE_PLACE_NOT_FOUND when a place-id lookup replies with null.
     */
    public enum SearchViewError {
        ADDRESS_NOT_FOUND,
        NO_RESULTS_FOUND,
        NO_NETWORK_AVAILABLE,
        GOOGLE_PLACE_NOT_FOUND,
        TIME_OUT
    }

    /**
     * Reruns the current query for the new zoom level. It is skipped when the input is empty or
     * shows the search bar's own label: a route's (it contains the Overall_Label_GoTo text) or the
     * list of today's events.
     */
    public void zoomChangeSearch(int old_zoom, int new_zoom) {
        // searchTextInput is bound by @ViewById only after inflation, so a call that arrives
        // earlier does nothing.
        if (searchTextInput != null) {
            String str = searchTextInput.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                String str_l = getContext().getResources().getString(com.qualatra.vw.R.string.Overall_Label_GoTo);
                if (!str.contains(str_l) && !str.equals(getContext().getString(com.qualatra.vw.R.string.Search_Text_Searchbar_TodayEvent))) {
                    startGooglePlacesSearchForZoomChange(old_zoom, new_zoom, str);
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: callback, then network, then map centre. Without a centre,
     * no loading state is shown and nothing is reported. Results arrive later as a message to
     * mHandler.
     */
    public void startGooglePlacesSearchForZoomChange(int old_zoom, int new_zoom, String searchTerm) {
        if (!hasCallback()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }
        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            tempsearchTerm = searchTerm;
            // tempsearchTerm is set before the request so the result handler can report which term
            // produced the results.
            // This exact combined term uses a base radius of 100000 instead of 3000 before zoom
            // scaling.
            if ("进口大众销售|进口大众维修".equals(searchTerm)) {
                googlePlacesService.getSearchResults(searchTerm, centerOfMap, getNewRadius(old_zoom, new_zoom, 100000L), mHandler);
            } else {
                googlePlacesService.getSearchResults(searchTerm, centerOfMap, getNewRadius(old_zoom, new_zoom, 3000L), mHandler);
            }
        }

    }

    /**
     * Scales the base radius by how many zoom steps changed. Zooming out from 15 to 13 gives 3000
     * * 2 = 6000, and zooming in from 13 to 15 gives 3000 / 2 = 1500. Equal levels match neither
     * branch and return 0.
     */
    private long getNewRadius(int old_zoom, int new_zoom, long radius) {
        long r_radius = 0;
        int difference = Math.abs(old_zoom - new_zoom);

        if (old_zoom > new_zoom) {
            r_radius = radius * (difference);
        } else if (old_zoom < new_zoom) {
            // Division by zero cannot happen here: this branch runs only when the levels differ,
            // so difference is at least 1.
            r_radius = radius / difference;
        }
        return r_radius;
    }

    @Pref
    OldAppPreferences_ appPreferences;

    @Bean
    Demonstrator demonstrator;

    @Bean
    DealresManager dealresManager;

    /**
     * Holds only the most recent search term. mHandler cases 2 and 3 read it to label results and
     * errors, so any newer search replaces the label used for later replies.
     */
    private String tempsearchTerm;

    @Bean
    CnMultiSourceManager multiSourceManager;

    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * The latest debounce timer. It is cancelled by a new keystroke, by the clear button and when
     * the panel collapses, so a pending suggestion search is dropped.
     */
    private Timer userInputDelayTimer;
    @ViewById
    EditText searchTextInput;

    /**
     * Receives focus when the panel collapses, which takes focus away from the input and runs
     * onFocusChange(false).
     */
    @ViewById
    LinearLayout focusStealer;

    @ViewById
    LinearLayout searchTextInputLayout;

    @ViewById
    LinearLayout searchResultsLayout;

    @ViewById
    SearchListView searchResultsListView;

    @ViewById
    ImageButton searchViewLeftButton;

    @ViewById
    ImageButton searchViewFilterButton;

    @ViewById
    ImageButton searchViewClearButton;

    @ViewById
    LinearLayout searchResultsListLayout;

    @ViewById
    LinearLayout searchResultsEmptyLayout;

    @ViewById
    ImageButton listButton;

    @ViewById
    TextView tvSearchResultsEmptyHint;

    @ViewById
    GridView gridViewFirst;

    @ViewById
    GridView gridViewSecond;

    private SearchResultListFooterView searchResultListFooterView;

    private SearchListAdapter searchListAdapter;
    private SearchViewCallback callback;

    /**
     * Tracks whether the results panel is expanded. handleBackPress, searchViewLeftButton and
     * isVisible read it.
     */
    private boolean isSearchViewVisible = false;
    /**
     * Mirrors the input's focus; afterTextChangedSearchTextInput ignores text changes while this
     * is false.
     */
    private boolean hasFocus = false;

    /**
     * Number of characters removed before the ellipsis in setSearchInputText: 1 for zh-CN and 4
     * otherwise.
     */
    int index = 0;

    private boolean searchInSearchHistory;
    private boolean showSearchButtonForGoogleSearch;
    private int hintResourceId;

    public CnSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indexes 0, 1 and 2 are positions in the SearchView_ styleable: hint resource,
        // search-button flag and history flag. Both flags default to true when the XML omits them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView_);
        searchInSearchHistory = typedArray.getBoolean(2, true);
        showSearchButtonForGoogleSearch = typedArray.getBoolean(1, true);

        // The XML hint overrides this default, and the default itself depends on whether the time
        // manager variant is on.
        if (Variant.isTimeManagerEnabled())
            hintResourceId = typedArray.getResourceId(0, com.qualatra.vw.R.string.Search_Text_Searchbar);
        else
            hintResourceId = typedArray.getResourceId(0, com.qualatra.vw.R.string.Search_Text_Searchbar_NoLogin);


        // TypedArray must be recycled after the reads; all values have already been copied into
        // fields.
        typedArray.recycle();
    }

    @AfterInject
    void initialize() {
        // Makes googlePlacesService available; every search that calls it depends on this having
        // run.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Users who are logged in and not in demo mode get the panel collapsed and the favourites
     * fragment shown. Everyone else gets a login dialog, whose message is replaced in Chinese demo
     * mode with a text chosen by the current vehicle's VIN.
     */
    private void openFavorite() {
        if (ModApp_.getInstance().getIs_login() && !Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
            searchViewLeftButton();
            CollectionResultListFragment.showFavoriteFragment();
        } else {
            String message = ResourceUtils.getString(com.qualatra.vw.R.string.Popup_NotLogin);
            if (AndroidUtils.isZh(getContext()) && Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
                if (DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin().equals("fuel_touareg"))
                    message = "请登录众行家，进行下一步的操作。";
                else
                    message = "请登录大众汽车车联网，进行下一步的操作。";
            }
            new ConfirmLoginDialog.Builder(getContext())
                    .setTitle(com.qualatra.vw.R.string.Fav_TopBar_Title)
                    .setMessage(message)
                    .setConfirmButtonText(com.qualatra.vw.R.string.Login_CompleteVWP_BTN_Verify)
                    .setCancelButtonText(-1)
                    .show();
        }
    }

    /**
     * Both grids use the same rule: a tap on the favourites label opens favourites, and any other
     * label runs a type search through updateView.
     */
    private void initGridView() {
        gridViewFirst.setAdapter(new SearchCommonPoiAdapter(getContext(), new SearchCommonPoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClickCallBack(String poi) {
                if (!ResourceUtils.getString(com.qualatra.vw.R.string.Search_BTN_Favortie).equals(poi)) {
                    updateView(poi);
                } else {
                    openFavorite();
                }
            }
        }));
        gridViewSecond.setAdapter(new SearchCommonPoiAdapter(getContext(), new SearchCommonPoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClickCallBack(String poi) {
                if (!ResourceUtils.getString(com.qualatra.vw.R.string.Search_BTN_Favortie).equals(poi)) {
                    updateView(poi);
                } else {
                    openFavorite();
                }
            }
        }));
    }

    /**
     * Runs once the views are bound. The results panel starts off-screen at display height, and
     * showSearchViewContainer later slides it to 0 or back. The geocoder is created here, so
     * geocoding must not be requested before this method has run.
     */
    @AfterViews
    void initSearchView() {
        initGridView();
        int deviceHeight = de.tellero.carnet.oldapp.utils.AndroidUtils.getDisplayHeight(getContext());
        searchResultsLayout.setY(deviceHeight);

        if (Variant.isTimeManagerEnabled())
            tvSearchResultsEmptyHint.setText(com.qualatra.vw.R.string.Search_Text_EmptyState_Hint);
        else
            tvSearchResultsEmptyHint.setText(com.qualatra.vw.R.string.Search_Text_EmptyState_Hint_2);

        loadAndGeocodeAppointments();

        multiSourceManager.setMultiSourceSearchListener(this);
        multiSourceManager.setSearchInSearchHistory(searchInSearchHistory);
        // With IME_ACTION_SEARCH, the keyboard action submits a keyword search and records
        // history; with IME_ACTION_DONE it only closes the keyboard (see
        // onEditorActionsOnSearchTextInput).
        if (showSearchButtonForGoogleSearch) {
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        searchTextInput.setHint(hintResourceId);

        initSearchList();
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Code 5 routes the geocoder reply through mHandler's handleMessage, where
                // getLocationFromAddress(GeocodeResult) resolves the pending geoModel.
                Message msg = new Message();
                msg.what = 5;
                msg.obj = geocodeResult;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * On gaining focus, asks for the contacts permission (and the calendar permission in the time
     * manager variant) if denied, and expands the panel at once rather than waiting for the
     * answer. When the answer comes, the footer's no-permission state is updated and appointments
     * are reloaded if calendar access was granted.
     */
    @FocusChange(R.id.searchTextInput)
    void onFocusChange(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_CONTACTS);

            if (Variant.isTimeManagerEnabled())
                permissions.add(Manifest.permission.READ_CALENDAR);

            // The view's context must be an AppCompatActivity; any other context makes this cast
            // throw.
            PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            List<String> deniedPermissionFrom = PermissionManagementFragment.getDeniedPermission(getContext(), permissions);
            permissionManager.checkPermissions(deniedPermissionFrom,
                    new PermissionManagementFragment.RequestPermissionsCallback() {
                        @Override
                        public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                            showNoPermissionLayout();
                            if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                                loadAndGeocodeAppointments();
                            }
                        }
                    });
            showSearchViewContainer(true);
        }
    }

    /**
     * Returns true when the back press was consumed by collapsing the panel, and false when the
     * panel was already collapsed so the host can handle it.
     */
    public boolean handleBackPress() {
        if (isSearchViewVisible) {
            clearFilter();
            clearSearchInput();
            showSearchViewContainer(false);
            if (hasCallback()) {
                callback.onSearchCancel();
            }
            return true;
        }
        return false;
    }

    public void loadAndGeocodeAppointments() {
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            calendarAppointmentManager.updateAppointmentsAsync(getContext());
        }
    }

    /**
     * setText("") fires afterTextChangedSearchTextInput. With focus, that clears the results and
     * shows the empty or history state.
     */
    private void clearText() {
        searchTextInput.setText("");
        searchViewClearButton.setVisibility(INVISIBLE);
        clearFilter();
    }

    private void clearFilter() {
        searchViewFilterButton.setVisibility(GONE);
        multiSourceManager.setActiveFilter(CnMultiSourceManager.FilterType.NONE);
    }

    /**
     * Both the manager's merged results and the adapter's list must be cleared, or the list would
     * show stale rows.
     */
    private void clearSearchResults() {
        multiSourceManager.clearSearchResults();
        searchListAdapter.clearSearchResults();
    }

    private void initSearchList() {
        searchListAdapter = new SearchListAdapter();
        searchResultListFooterView = SearchResultListFooterView_.build(getContext(), null);
        // The footer is added before setAdapter and is not selectable, so item clicks never reach
        // it.
        searchResultsListView.addFooterView(searchResultListFooterView, null, false);
        searchResultsListView.setAdapter(searchListAdapter);
        // Closes the keyboard only when the first visible row index grows, for example from 0 to 1
        // while scrolling down. Scrolling back up leaves the keyboard alone.
        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(getContext(), searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Expanding hides the toolbar, clears the text, slides the panel to y = 0 and moves the input
     * to its expanded margin. Collapsing reverses this, and also cancels a pending debounce,
     * clears the filter and results, closes the keyboard and moves focus away. The null guard
     * covers calls made before the views are bound.
     */
    private void showSearchViewContainer(boolean show) {
        if (searchResultsLayout == null) return;

        isSearchViewVisible = show;
        if (show) {
            // Send event to hide toolbar
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
            clearText();
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), com.qualatra.vw.R.drawable.a_icn_back_arrow_02));
            listButton.setVisibility(View.GONE);
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top_expanded));
        } else {
            // Send event to show toolbar
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
            if (userInputDelayTimer != null) {
                userInputDelayTimer.cancel();
            }
            clearFilter();
            clearSearchResults();
            searchResultListFooterView.hideAllElements();

            int deviceHeight = de.tellero.carnet.oldapp.utils.AndroidUtils.getDisplayHeight(getContext());
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top));
            de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(getContext(), searchTextInput);
            // Moving focus here makes the input lose focus, so hasFocus becomes false and later
            // text changes are ignored.
            focusStealer.requestFocus();
            searchViewLeftButton.setImageResource(com.qualatra.vw.R.drawable.a_icn_search);
        }
    }

    /**
     * When asked to show the empty state with history enabled and stored, the recent terms are
     * listed instead of the empty hint.
     */
    public void showEmptySearchStateLayout(boolean show) {
        if (show) {
            if (searchInSearchHistory && hasSearchHistoryEntries()) {
                showSearchHistoryEntries();
            } else {
                searchResultsEmptyLayout.setVisibility(VISIBLE);
                searchResultsListLayout.setVisibility(GONE);
            }
        } else {
            searchResultsEmptyLayout.setVisibility(GONE);
            searchResultsListLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The footer shows the no-permission notice only while the input holds text.
     */
    public void showNoPermissionLayout() {
        if (searchTextInput.getText().length() == 0) {
            searchResultListFooterView.showNoPermissionLayout(false);
        } else {
            searchResultListFooterView.showNoPermissionLayout(true);
        }
    }

    @AfterTextChange(R.id.searchTextInput)
    void afterTextChangedSearchTextInput(Editable text, TextView searchViewTextInput) {
        // Programmatic text, such as setSearchInputText or clearing while unfocused, never starts
        // a search or changes the layout.
        if (!hasFocus) return;

        if (text.length() > 0) {
            startDelayTimeForUserInput(text.toString());
            showNoPermissionLayout();
            showEmptySearchStateLayout(false);
            searchViewClearButton.setVisibility(VISIBLE);
        } else {
            clearSearchResults();
            searchViewClearButton.setVisibility(INVISIBLE);
            searchResultListFooterView.showNoPermissionLayout(false);
            showEmptySearchStateLayout(true);
        }
    }

    /**
     * Each call replaces any earlier timer, so only the last keystroke's term is searched. The
     * TimerTask runs on the Timer's own thread, so it posts the search back to the UI thread. It
     * cancels its own captured timer so the timer thread ends even after the field points to a
     * newer timer.
     */
    private void startDelayTimeForUserInput(final String searchTerm) {
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        final Timer timer = new Timer();
        userInputDelayTimer = timer;
        userInputDelayTimer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                searchResultsListView.post(new Runnable() {
                    @Override
                    public void run() {
                        multiSourceManager.startSearchForSearchQuery(getContext(), searchTerm);
                    }
                });
            }
        }, TEXT_INPUT_DELAY_TIME_IN_MILLIS);
    }

    /**
     * Called by multiSourceManager with merged results. The filter button appears only for an
     * active filter, with an icon taken from the matching GeoModelType; for example, CONTACTS
     * shows the contact icon.
     */
    @Override
    public void onUpdateSearchResultList(List<CnGeoModel> combinedList) {
        CnMultiSourceManager.FilterType currentFilter = multiSourceManager.getActiveFilter();
        if (currentFilter == CnMultiSourceManager.FilterType.NONE) {
            searchViewFilterButton.setVisibility(GONE);
        } else {
            searchViewFilterButton.setVisibility(VISIBLE);

            int filterImageResourceId = 0;
            switch (currentFilter) {
                case CONTACTS:
                    filterImageResourceId = GeoModel.GeoModelType.CONTACT.defaultIconResourceId;
                    break;
                case POI:
                    filterImageResourceId = GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION.defaultIconResourceId;
                    break;
                case CALENDAR:
                    filterImageResourceId = GeoModel.GeoModelType.APPOINTMENT.defaultIconResourceId;
            }
            // Filter types without a case leave the id at 0, so the button stays visible with its
            // previous image.
            if (filterImageResourceId != 0)
                searchViewFilterButton.setImageResource(filterImageResourceId);
        }

        searchResultListFooterView.updateContent(combinedList);
        searchListAdapter.setCombinedGeoModelList(combinedList);
    }

    /**
     * Returns false so the list still receives the touch for scrolling and clicks; only the
     * keyboard is closed, on touch down.
     */
    @Touch(R.id.searchResultsListView)
    boolean onSearchResultsListViewTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(v.getContext(), v);
        }
        return false;
    }

    /**
     * A search action collapses the panel, then runs a keyword search and records the trimmed term
     * in history. A blank term only collapses the panel.
     */
    @EditorAction(R.id.searchTextInput)
    void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showSearchViewContainer(false);
            String searchTerm = searchViewTextInput.getText().toString().trim();
            if (!searchTerm.isEmpty()) {
                startGooglePlacesSearchFor(searchTerm);
                addSearchTermToSearchHistory(searchTerm);
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(getContext(), this);
        }
    }

    /**
     * The pending debounce is cancelled so a stale suggestion search does not run after clearing.
     * The callback hears about the delete tap only when the input is unfocused, that is, while the
     * bar shows a result label rather than typed text.
     */
    @Click
    void searchViewClearButton() {
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        clearText();

        if (!hasFocus && hasCallback()) {
            callback.onSearchDeleteIconClick();
        }
    }

    @Click
    void searchViewListButton() {
        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
    }

    /**
     * Acts as a toggle: when expanded it collapses the panel and reports cancel; when collapsed it
     * focuses the input, which expands the panel through onFocusChange.
     */
    @Click
    public void searchViewLeftButton() {
        if (isSearchViewVisible) {
            showSearchViewContainer(false);
            if (callback != null) {
                callback.onSearchCancel();
            }
        } else {
            searchTextInput.requestFocus();
        }
    }

    /**
     * Resolves text through the application context rather than the view's own context.
     */
    private String getString(int id) {
        return getContext().getApplicationContext().getString(id);
    }

    /**
     * Starts a type search for the grid label before collapsing the panel.
     */
    private void updateView(String poi) {
        startGooglePlacesSearchForType(poi, true);
        showSearchViewContainer(false);
    }

    /**
     * The panel collapses first, then the action depends on type. History rows rerun a keyword
     * search without being re-added to history, predictions are looked up by place id, and
     * appointments go straight to the callback. Contacts and destinations are geocoded only when
     * they lack coordinates.
     */
    @ItemClick(R.id.searchResultsListView)
    public void searchResultsListViewItemClicked(CnGeoModel geoModel) {
        Log.e("test", "searchResultsListViewItemClicked+222");
        showSearchViewContainer(false);
        switch (geoModel.getType()) {
            case SEARCH_HISTORY:
                startGooglePlacesSearchFor(geoModel.getName());
                break;
            case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
                startSingleResultForGooglePlaceIdFromAutocomplete(((GooglePlaceAutocompleteGeoModel) geoModel).getPlace_id());
                break;
            case APPOINTMENT:
                if (hasCallback()) {
                    callback.onSearchItemSelected(geoModel);
                }
                break;
            case CONTACT:
            case DESTINATION:
                startGeoCodingForGeoModel(geoModel);
                break;
            default:
                L.w("Unhandled geo model type found " + geoModel.getType());
                break;
        }
    }

    /**
     * dealresManager.VWSearch returns its list directly, so results reach the callback before this
     * method returns, without going through mHandler, and with an empty label. A null list counts
     * as empty and reports NO_RESULTS_FOUND.
     */
    public void startDealresCollectionSearchFor(String city, String isCollect, String key) {
        if (!hasCallback()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }
        if (hasCenterOfMap()) {

            callback.onSearchLoading();
            List<CnGooglePlaceGeoModel> searchMapGooglePlaceResults = new ArrayList<>();

            List<DealresModel> dealresModels = dealresManager.VWSearch(accountManager.getCurrentUser().getEmail(), city, isCollect, key);
            if (dealresModels == null) {
                dealresModels = new ArrayList<>();
            }
            for (int i = 0; i < dealresModels.size(); i++) {
                CnGooglePlaceGeoModel googlePlaceGeoModel = dealresModels.get(i).toOldGooglePlaceGeoModel();

                searchMapGooglePlaceResults.add(googlePlaceGeoModel);
            }

            if (searchMapGooglePlaceResults.size() > 0) {
                callback.onSearchGoogleResults(searchMapGooglePlaceResults, "");
            } else {
                callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, "");
            }
        }
    }

    /**
     * When is_type is true, the favourites label loads the collection and any other term runs a
     * type search within 3000; when false, it runs a plain keyword search. Either way the reply
     * arrives through mHandler.
     */
    public void startGooglePlacesSearchForType(String searchTerm, Boolean is_type) {
        if (!hasCallback()) {
            return;
        }
        if (!de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }
        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            tempsearchTerm = searchTerm;
            List<CnGooglePlaceGeoModel> searchMapGooglePlaceResults = new ArrayList<>();
            if (is_type) {
                if (searchTerm.equals(ResourceUtils.getString(com.qualatra.vw.R.string.Search_BTN_Favortie))) {
                    googlePlacesService.getCollectionResults(mHandler);
                } else {
                    googlePlacesService.getSearchTypeResults(searchTerm, centerOfMap, 3000L, mHandler);
                }

            } else {
                googlePlacesService.getSearchResults(searchTerm, centerOfMap, 3000L, mHandler);
            }
        }
    }

    /**
     * geocodeSearch is created in initSearchView. geoModel is the model awaiting geocoding, stored
     * by the request and read again by the result handler.
     */
    GeocodeSearch geocodeSearch = null;
    CnGeoModel geoModel;

    /**
     * Takes the first returned address as the coordinates of the stored geoModel and selects it. A
     * null or empty address list reports ADDRESS_NOT_FOUND with that model's name instead.
     */
    private void getLocationFromAddress(GeocodeResult geocodeResult) {
        LatLng point = null;
        if (geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
            }
            return;
        } else {
            if (geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                point = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(),
                        geocodeAddress.getLatLonPoint().getLongitude());
            }
        }
        geoModel.setLatLng(point);
        if (hasCallback()) {
            callback.onSearchItemSelected(geoModel);
        }
    }

    /**
     * Needs no map centre, unlike the other searches; the reply arrives as message 4 carrying one
     * place or null.
     */
    public void startSingleResultForGooglePlaceIdFromAutocomplete(final String placeId) {
        if (!hasCallback()) {
            return;
        }
        if (de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchLoading();
            googlePlacesService.getGooglePlaceById(placeId, mHandler);
        } else {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
        }
    }

    /**
     * Keyword search with the fixed 3000 radius around the map centre; the term is kept in
     * tempsearchTerm for labelling the reply.
     */
    public void startGooglePlacesSearchFor(String searchTerm) {
        if (!hasCallback()) {
            return;
        }
        if (!de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }
        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            tempsearchTerm = searchTerm;
            googlePlacesService.getSearchResults(searchTerm, centerOfMap, 3000L, mHandler);
        }
    }

    /**
     * A model that already has coordinates is selected at once; otherwise a loading state is shown
     * and the address is geocoded asynchronously.
     */
    private void startGeoCodingForGeoModel(CnGeoModel geoModel) {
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

    /**
     * Stores the model in the shared field, then queries the geocoder with its address string only
     * when getLatLng is null. A model that already has a LatLng reports ADDRESS_NOT_FOUND here.
     * Without a network, it reports an error and leaves the stored model unchanged.
     */
    public void getLocationFromAddress(CnGeoModel geoModel) {
        if (!de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            }
            return;
        }
        this.geoModel = geoModel;
        if (geoModel.getLatLng() == null) {
            GeocodeQuery query = new GeocodeQuery(geoModel.getAddressAsString(), "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
            geocodeSearch.getFromLocationNameAsyn(query);
        }else{
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the view. It dispatches service replies by code: 2 and 3 carry result lists, 4
     * carries a single place and 5 carries a geocoder result. The callback is used without a null
     * check, so it must still be set when replies arrive.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // msg.obj must be a List of CnGooglePlaceGeoModel; the cast is unchecked.
                    List<CnGooglePlaceGeoModel> searchMapGooglePlaceResults = (List<CnGooglePlaceGeoModel>) msg.obj;
                    if (searchMapGooglePlaceResults.size() > 0) {
                        callback.onSearchGoogleResults(searchMapGooglePlaceResults, tempsearchTerm);
                    } else {
                        callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                    }
                    break;
                case 3:
                    List<CnGooglePlaceGeoModel> searchMapGooglePlaceResults1 = (List<CnGooglePlaceGeoModel>) msg.obj;
                    if (searchMapGooglePlaceResults1.size() > 0) {
                        callback.onSearchGoogleResults(searchMapGooglePlaceResults1, tempsearchTerm);
                    } else {
                        callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                    }
                    break;
                case 4:
                    CnGooglePlaceGeoModel goolePlace = (CnGooglePlaceGeoModel) msg.obj;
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

                default:
                    break;
            }
        }
    };

    /**
     * Logs a warning whenever it finds no callback, so each skipped search leaves a trace.
     */
    private boolean hasCallback() {
        if (callback == null) {
            L.w("No callback detached on SearchView");
        }
        return callback != null;
    }

    /**
     * The centre is also passed to multiSourceManager so that live suggestions use the same
     * position.
     */
    public void setSearchCenter(LatLng center) {
        this.centerOfMap = center;
        multiSourceManager.setSearchCenter(center);
    }

    public void setCallback(SearchViewCallback searchViewCallback) {
        callback = searchViewCallback;
    }

    /**
     * Shows a label in the input, shortened with an ellipsis when it overflows the field. For
     * example, if 20 characters fit, zh-CN keeps 19 and other languages keep 16, each followed by
     * "...". While the input lacks focus, afterTextChangedSearchTextInput ignores this text, so no
     * suggestion search starts.
     */
    public void setSearchInputText(String label) {
        Log.e("test", "点击了条目7.2" + label.trim());
        searchTextInput.setText(label.trim());

        if (StringUtils.checkEditTextContentOverflow(searchTextInput)) {
            int i = StringUtils.calculateEditTextContainLength(searchTextInput);
            if ("zh-CN".equals(ModApp.getLanguage())) {
                index = 1;
            } else {
                index = 4;
            }
            // Math.max keeps the end index at 0 or more; with 3 fitting characters and index 4,
            // only "..." is shown.
            searchTextInput.setText(label.trim().substring(0, Math.max(0, i - index)) + "...");
        }
        // Checks the untrimmed label, so a label of only spaces still shows the clear button.
        if (TextUtils.isEmpty(label)) {
            searchViewClearButton.setVisibility(GONE);
        } else {
            searchViewClearButton.setVisibility(VISIBLE);
        }
    }

    public void showXIconInSearchField(boolean show) {
        if (show) {
            searchViewClearButton.setVisibility(VISIBLE);
        } else {
            searchViewClearButton.setVisibility(GONE);
        }
    }

    public void showListIcon(boolean show) {
        if (show) {
            listButton.setVisibility(VISIBLE);
        } else {
            listButton.setVisibility(GONE);
        }
    }

    /**
     * Clearing the Editable also fires afterTextChangedSearchTextInput, which resets results only
     * while the input has focus.
     */
    public void clearSearchInput() {
        searchTextInput.getText().clear();
        searchViewClearButton.setVisibility(GONE);
    }

    public boolean hasCenterOfMap() {
        return centerOfMap != null;
    }

    public boolean isVisible() {
        return isSearchViewVisible;
    }

    /**
     * Alpha is set to 0 as well as GONE, so a later fadeInSearchViewTextInput animates up from
     * fully transparent.
     */
    public void hideSearchViewTextInput() {
        searchTextInputLayout.setAlpha(0);
        searchTextInputLayout.setVisibility(GONE);
    }

    public void fadeInSearchViewTextInput() {
        searchTextInputLayout.setVisibility(VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1);
    }

    /**
     * The layout stays VISIBLE and takes space even after the alpha reaches 0.
     */
    public void fadeOutSearchViewTextInput() {
        searchTextInputLayout.setVisibility(VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0);
    }

    /**
     * Must be called after the views are bound; it replaces both the stored hint and the one on
     * screen, overriding the XML value.
     */
    public void setHintResourceId(int hintResourceId) {
        this.hintResourceId = hintResourceId;
        searchTextInput.setHint(hintResourceId);
    }

    /**
     * Null until setSearchCenter is called; hasCenterOfMap reads it to gate searches.
     */
    private LatLng centerOfMap;

    /**
     * Keeps the most recent terms first, without duplicates, capped at five. With
     * ["a","b","c","d","e"], adding "c" gives ["c","a","b","d","e"]. Adding "f" instead gives six
     * entries, and the cut drops "e".
     */
    private void addSearchTermToSearchHistory(String searchTerm) {
        searchTerm = searchTerm.trim();
        Gson gson = getGsonInstance();
        List<String> searchHistory = new ArrayList<>();
        String searchHistoryString = appPreferences.searchTermHistory().get();
        // An empty preference string means no history yet; otherwise it holds a JSON string array.
        if (!searchHistoryString.isEmpty()) {
            searchHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
        }
        // Removing an existing copy before prepending moves a repeated term to the front instead
        // of storing it twice.
        if (searchHistory.contains(searchTerm)) {
            searchHistory.remove(searchTerm);
        }
        List<String> setList = new ArrayList<>(searchHistory);
        setList.add(0, searchTerm);
        if (setList.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
            // subList returns a view, and toArray copies it before Gson serialises the capped list
            // back into preferences.
            setList = setList.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
        }
        appPreferences.searchTermHistory().put(gson.toJson(setList.toArray()));
    }

    /**
     * Lists the stored terms as SearchHistoryGeoModel rows, most recent first. It hides the
     * footer's notices and swaps the empty layout for the list.
     */
    private void showSearchHistoryEntries() {
        List<String> searchHistory = new ArrayList<>();
        String searchHistoryString = appPreferences.searchTermHistory().get();
        if (!searchHistoryString.isEmpty()) {
            searchHistory = new ArrayList<>(Arrays.asList(getGsonInstance().fromJson(searchHistoryString, String[].class)));
        }

        LinkedList<CnGeoModel> historyList = new LinkedList<>();
        for (String listItem : searchHistory) {
            historyList.add(new SearchHistoryGeoModel(listItem));
        }

        searchResultListFooterView.showPoweredByGoogle(false);
        searchResultListFooterView.showNoPermissionLayout(false);

        searchListAdapter.setCombinedGeoModelList(historyList);
        searchResultsEmptyLayout.setVisibility(GONE);
        searchResultsListLayout.setVisibility(VISIBLE);
    }

    /**
     * Parses the stored array, so a stored empty array "[]" also returns false.
     */
    private boolean hasSearchHistoryEntries() {
        String searchHistoryString = appPreferences.searchTermHistory().get();
        if (searchHistoryString.isEmpty()) {
            return false;
        } else {
            List<String> searchHistory = new ArrayList<>(Arrays.asList(getGsonInstance().fromJson(searchHistoryString, String[].class)));
            return searchHistory.size() > 0;
        }
    }

    /**
     * Builds a fresh Gson with default settings on each call; no instance is shared between calls.
     */
    private Gson getGsonInstance() {
        return new GsonBuilder().create();
    }

}
