/*
 * Provides a map screen's search panel: a text field, two grids of category tiles and a result
 * list that slides over the map. Typed text is debounced for 500 ms and handed to the multi-source
 * manager, which reports combined results back through onUpdateSearchResultList into the list
 * adapter and footer. Pressing the keyboard's search key, tapping a tile or picking a history
 * entry sends a query through googlePlacesService, and the address geocoder resolves picked
 * contacts and destinations. Both kinds of reply arrive as mHandler messages and are forwarded to
 * the SearchViewCallback. setCallback and setSearchCenter must be called before any of these
 * searches run, and setGeofenceDetailView before the input first changes focus. Past terms are
 * kept in preferences as a JSON array, newest first, capped at five.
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
import de.tellero.carnet.app.cnsearch.adapter.SearchCommonPoiAdapter;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.dialogs.ConfirmLoginDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.ResourceUtils;
import de.tellero.carnet.oldapp.alerts.geofence.ui.CnGeofenceDetailView;
import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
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
import de.tellero.carnet.oldapp.utils.StringUtils;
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
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EView
public class SearchGeoView extends FrameLayout implements CnMultiSourceManager.MultiSourceSearchListener {

    /**
     * Each keystroke cancels the pending timer and starts a new one. Only text that stays
     * unchanged for this long reaches the multi-source search.
     */
    private static final int TEXT_INPUT_DELAY_TIME_IN_MILLIS = 500;
    /**
     * addSearchTermToSearchHistory trims the stored list to this many terms after putting the
     * newest at the front.
     */
    private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 5;

    /**
     * Views are bound by matching the field name to a layout id. They are null until the generated
     * subclass binds them, which is why showSearchViewContainer checks searchResultsLayout first.
     */
    @ViewById
    LinearLayout searchTextInputLayout;
    @ViewById
    EditText searchTextInput;
    @ViewById
    ImageButton searchViewLeftButton;
    @ViewById
    ImageButton listButton;
    @ViewById
    ImageButton searchViewClearButton;
    /**
     * Closing the panel moves focus here so the text input loses focus. That fires
     * onFocusChange(false), which shows the geofence detail again.
     */
    @ViewById
    LinearLayout focusStealer;
    @ViewById
    LinearLayout searchResultsEmptyLayout;
    @ViewById
    LinearLayout searchResultsLayout;
    @ViewById
    LinearLayout searchResultsListLayout;
    @ViewById
    SearchListView searchResultsListView;
    @ViewById
    GridView gridViewFirst;
    @ViewById
    GridView gridViewSecond;
    /**
     * Visible only while the manager reports an active filter other than NONE. The icon is chosen
     * in onUpdateSearchResultList.
     */
    @ViewById
    ImageButton searchViewFilterButton;
    @ViewById
    TextView tvSearchResultsEmptyHint;

    /**
     * Not injected. It must be supplied through setGeofenceDetailView, because onFocusChange
     * changes its visibility without a null check.
     */
    CnGeofenceDetailView geofenceDetailView;

    /**
     * Runs the as-you-type search. initSearchView registers this view as its listener, so results
     * come back through onUpdateSearchResultList.
     */
    @Bean
    CnMultiSourceManager multiSourceManager;

    @Bean
    CalendarAppointmentManager calendarAppointmentManager;
    @Pref
    OldAppPreferences_ appPreferences;
    @Bean
    Demonstrator demonstrator;

    /**
     * Filled by the backend component in initialize, not by the annotation processor.
     */
    @Inject
    GooglePlacesService googlePlacesService;

    /**
     * Receives every outcome: loading, results, selection, errors and cancel. Most search entry
     * points return early or skip their reports when it is null.
     */
    private SearchViewCallback callback;
    private SearchListAdapter searchListAdapter;
    private SearchResultListFooterView searchResultListFooterView;

    /**
     * Read from styleable index 2 and defaulting to true. When set, an empty field shows stored
     * history instead of the empty-state layout, and the same value is passed to the manager.
     */
    private boolean searchInSearchHistory;
    private boolean showSearchButtonForGoogleSearch;
    /**
     * Defaults to one of two search-bar strings, chosen by Variant.isTimeManagerEnabled, when the
     * layout gives no hint.
     */
    private int hintResourceId;
    /**
     * Set to true by showSearchViewContainer(true). Both show methods set it false when passed
     * false, but only showSearchViewContainerBackPress(false) also slides the panel away.
     * handleBackPress and searchViewLeftButton branch on this flag.
     */
    private boolean isSearchViewVisible = false;
    /**
     * Mirrors the input's focus. afterTextChangedSearchTextInput ignores text changes while it is
     * false, so setSearchInputText on an unfocused field starts no search.
     */
    private boolean hasFocus = false;

    /**
     * Holds the most recent debounce timer so that a new keystroke or the clear button can cancel
     * it.
     */
    private Timer userInputDelayTimer;

    /**
     * Places searches do nothing at all, with neither a loading report nor an error, until
     * setSearchCenter has supplied this.
     */
    private LatLng centerOfMap;

    /**
     * The model waiting for geocoding. The asynchronous geocode result is written into whatever
     * model was stored last, so a second request before the first returns makes both results land
     * on the second model.
     */
    CnGeoModel geoModel;
    GeocodeSearch geocodeSearch = null;
    /**
     * A Handler built with no arguments is bound to the looper of the thread that constructs the
     * view. googlePlacesService replies and geocode results are posted here, so the callback and
     * the views are touched on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only codes 1 to 5 are handled, and any other what value is ignored. Codes 2 and 3
            // are treated the same way.
            switch (msg.what) {
                case 1:
                    // The zoom field is reset for every service reply (codes 1 to 4) but not for
                    // geocode results (code 5).
                    ModApp_.mapZoom = 0;
                    break;
                case 2:
                    ModApp_.mapZoom = 0;
                    // An empty list is reported as NO_RESULTS_FOUND instead of as results. Both
                    // paths report the term stored in tempsearchTerm.
                    List<CnGooglePlaceGeoModel> googleResults2 = (List<CnGooglePlaceGeoModel>) msg.obj;
                    if (googleResults2.size() > 0) {
                        // tempsearchTerm is the term of the latest startGooglePlacesSearchFor or
                        // startGooglePlacesSearchForType call that got past the map-centre check.
                        callback.onSearchGoogleResults(googleResults2, tempsearchTerm);
                    } else {
                        callback.onSearchError(CnSearchView.SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                    }
                    break;
                case 3:
                    ModApp_.mapZoom = 0;
                    List<CnGooglePlaceGeoModel> googleResults = (List<CnGooglePlaceGeoModel>) msg.obj;
                    if (googleResults.size() > 0) {
                        callback.onSearchGoogleResults(googleResults, tempsearchTerm);
                    } else {
                        callback.onSearchError(CnSearchView.SearchViewError.NO_RESULTS_FOUND, tempsearchTerm);
                    }
                    break;
                case 4:
                    ModApp_.mapZoom = 0;
                    // A null place is reported as GOOGLE_PLACE_NOT_FOUND with no term, because a
                    // lookup by place id carries no search text.
                    CnGooglePlaceGeoModel googlePlace = (CnGooglePlaceGeoModel) msg.obj;
                    if (googlePlace != null) {
                        callback.onSearchItemSelected(googlePlace);
                    } else {
                        callback.onSearchError(CnSearchView.SearchViewError.GOOGLE_PLACE_NOT_FOUND, null);
                    }
                    break;

                case 5: // 地址解析
                    GeocodeResult geocodeResult = (GeocodeResult) msg.obj;
                    // The static type GeocodeResult selects the private overload, which applies
                    // the result to the stored geoModel. The public overload taking a CnGeoModel
                    // is not called here.
                    getLocationFromAddress(geocodeResult);
                    break;

            }
        }
    };
    /**
     * Holds the cut length chosen by the most recent overflowing setSearchInputText call. It is 0
     * until then.
     */
    int index = 0;


    /**
     * Reads the SearchView_ styleable by index: 0 is the hint resource, 1 the search-button flag
     * and 2 the history flag. Each falls back to its default when the layout leaves it out.
     */
    public SearchGeoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SearchView_);
        searchInSearchHistory = values.getBoolean(2, true);
        showSearchButtonForGoogleSearch = values.getBoolean(1, true);
        if (Variant.isTimeManagerEnabled()) {
            hintResourceId = values.getResourceId(0, com.qualatra.vw.R.string.Search_Text_Searchbar);
        } else {
            hintResourceId = values.getResourceId(0, com.qualatra.vw.R.string.Search_Text_Searchbar_NoLogin);
        }

        // Returns the TypedArray to the framework. All values are read before this point because
        // the array must not be used after recycling.
        values.recycle();
    }

    /**
     * Runs after the annotation beans are injected and before views are bound. The
     * googlePlacesService field is set here, not in the constructor.
     */
    @AfterInject
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Without a login, or in demo mode, this shows a login prompt and stops. In a Chinese locale
     * in demo mode, the message is one of two literal strings, chosen by whether the current
     * vehicle's VIN equals "fuel_touareg". Otherwise it collapses the panel through
     * searchViewLeftButton and opens the favourites list. If the panel is not visible at that
     * moment, that call focuses the text input instead.
     */
    private void openFavorite() {
        if (!ModApp_.getInstance().getIs_login() || Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
            String tips = ResourceUtils.getString(com.qualatra.vw.R.string.Popup_NotLogin);
            if (AndroidUtils.isZh(getContext()) && Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
                if (DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin().equals("fuel_touareg")) {
                    tips = "请登录众行家，进行下一步的操作。";
                } else {
                    tips = "请登录大众汽车车联网，进行下一步的操作。";
                }
            }
            new ConfirmLoginDialog.Builder(getContext())
                    .setTitle(com.qualatra.vw.R.string.Fav_TopBar_Title)
                    .setMessage(tips)
                    .setConfirmButtonText(com.qualatra.vw.R.string.Login_CompleteVWP_BTN_Verify)
                    .setCancelButtonText(-1)
                    .show();
            return;
        }
        searchViewLeftButton();
        CollectionResultListFragment.showFavoriteFragment();
    }


    /**
     * Both grids use the same click logic. A tile whose label equals the favourite label opens
     * favourites, and any other label becomes the search text and a category query through
     * updateView.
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
     * Runs once views are bound. The result panel starts off screen, with its y position set to
     * the display height, and slides to 0 when shown. The geocoder listener wraps each result in a
     * what-5 message so that getLocationFromAddress runs on mHandler's thread. The rCode and
     * reverse-geocode results are ignored.
     */
    @AfterViews
    void initSearchView() {
        initGridView();
        int deviceHeight = de.tellero.carnet.oldapp.utils.AndroidUtils.getDisplayHeight(getContext());
        searchResultsLayout.setY(deviceHeight);

        tvSearchResultsEmptyHint.setText(com.qualatra.vw.R.string.Search_Text_EmptyState_Hint_2);
        // Loads appointments only if calendar access is already granted. onFocusChange calls this
        // again once the permission is granted.
        loadAndGeocodeAppointments();
        multiSourceManager.setMultiSourceSearchListener(this);
        multiSourceManager.setSearchInSearchHistory(searchInSearchHistory);

        // Makes the keyboard's action key report IME_ACTION_SEARCH, which
        // onEditorActionsOnSearchTextInput turns into a places search.
        searchTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchTextInput.setHint(hintResourceId);
        initSearchList();
        geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                Message message = new Message();
                message.what = 5;
                message.obj = geocodeResult;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * When the input gains focus, it asks only for the contact and, if enabled, calendar
     * permissions that are still denied. After the answer it refreshes the footer hint and reloads
     * appointments if calendar access was granted. It then opens the panel and hides the geofence
     * detail, and losing focus shows that detail again. The cast requires the view's context to be
     * an AppCompatActivity.
     */
    @FocusChange
    void onFocusChange(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            List<String> permissions = new ArrayList<>();

            permissions.add(Manifest.permission.READ_CONTACTS);
            if (Variant.isTimeManagerEnabled()) {
                permissions.add(Manifest.permission.READ_CALENDAR);
            }

            PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            permissionManager.checkPermissions(
                    PermissionManagementFragment.getDeniedPermission(getContext(), permissions), new PermissionManagementFragment.RequestPermissionsCallback() {
                        @Override
                        public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                            showNoPermissionLayout();
                            if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                                loadAndGeocodeAppointments();
                            }
                        }
                    });
            showSearchViewContainer(true);
            geofenceDetailView.setVisibility(View.GONE);
        } else {
            geofenceDetailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when it consumed the back press. Clearing the input while focus is still on it
     * fires afterTextChangedSearchTextInput with empty text, which clears the results before the
     * panel slides away.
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
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            calendarAppointmentManager.updateAppointmentsAsync(getContext());
        }
    }

    /**
     * setText("") fires afterTextChangedSearchTextInput. If the field is focused, that clears the
     * results and shows the empty or history state. INVISIBLE keeps the button's space in the
     * layout.
     */
    private void clearText() {
        searchTextInput.setText("");
        searchViewClearButton.setVisibility(View.INVISIBLE);
        clearFilter();
    }

    /**
     * The filter button stays hidden until onUpdateSearchResultList reports an active filter
     * again.
     */
    private void clearFilter() {
        searchViewFilterButton.setVisibility(View.GONE);
        multiSourceManager.setActiveFilter(CnMultiSourceManager.FilterType.NONE);
    }

    /**
     * Clears both the manager's cached results and the adapter's list, so a later manager update
     * cannot bring back stale entries.
     */
    private void clearSearchResults() {
        multiSourceManager.clearSearchResults();
        searchListAdapter.clearSearchResults();
    }

    /**
     * The footer is added before setAdapter, an order ListView requires on older platform
     * versions, and it is not selectable, so item clicks never deliver it. The scroll listener
     * closes the keyboard only when the first visible index grows. A move from 0 to 2 closes it,
     * while a move from 2 to 1 does not.
     */
    private void initSearchList() {
        searchListAdapter = new SearchListAdapter();
        searchResultListFooterView = SearchResultListFooterView_.build(getContext(), null);
        searchResultsListView.addFooterView(searchResultListFooterView, null, false);
        searchResultsListView.setAdapter(searchListAdapter);
        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(getContext(), searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * With true, it hides the toolbar, clears the text, swaps the left icon to a back arrow, hides
     * the list button and slides the panel to y 0 and the input to its expanded margin. With
     * false, it only clears the visibility flag and leaves the views where they are.
     */
    private void showSearchViewContainer(boolean show) {
        if (searchResultsLayout == null) {
            return;
        }

        isSearchViewVisible = show;

        if (show) {
            // Posted sticky so that a toolbar subscriber registering later still receives the
            // latest show or hide state.
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
            clearText();
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), com.qualatra.vw.R.drawable.a_icn_back_arrow_02));
            listButton.setVisibility(GONE);
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top_expanded));
        }
    }

    /**
     * The true branch matches showSearchViewContainer. The false branch reverses it: it shows the
     * toolbar, clears the filter and results, hides the footer, slides the panel off screen and
     * the input back to its collapsed margin, closes the keyboard and moves focus away. That last
     * step fires onFocusChange(false).
     */
    private void showSearchViewContainerBackPress(boolean show) {
        if (searchResultsLayout == null) {
            return;
        }

        isSearchViewVisible = show;

        if (show) {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
            clearText();
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), com.qualatra.vw.R.drawable.a_icn_back_arrow_02));
            listButton.setVisibility(GONE);
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top_expanded));
        } else {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
            clearFilter();
            clearSearchResults();
            searchResultListFooterView.hideAllElements();

            int deviceHeight = de.tellero.carnet.oldapp.utils.AndroidUtils.getDisplayHeight(getContext());
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top));
            de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(getContext(), searchTextInput);
            focusStealer.requestFocus();

            searchViewLeftButton.setImageResource(com.qualatra.vw.R.drawable.a_icn_search);
        }
    }

    /**
     * With true, it shows the stored history list when history is enabled and non-empty, and the
     * empty-state layout otherwise. With false, it always shows the result list.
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
     * Passes true to the footer only while the input holds text, so the permission hint never
     * appears over an empty field.
     */
    public void showNoPermissionLayout() {
        if (searchTextInput.getText().length() == 0) {
            searchResultListFooterView.showNoPermissionLayout(false);
        } else {
            searchResultListFooterView.showNoPermissionLayout(true);
        }
    }

    /**
     * Text set while the field lacks focus, such as a label from setSearchInputText, is ignored.
     * Non-empty text starts the debounced search and shows the list. Empty text clears the results
     * and shows the empty or history state.
     */
    @AfterTextChange
    void afterTextChangedSearchTextInput(Editable text, TextView searchViewTextInput) {
        if (!hasFocus) {
            return;
        }

        if (text.length() > 0) {
            startDelayTimeForUserInput(text.toString());
            showNoPermissionLayout();
            showEmptySearchStateLayout(false);
            searchViewClearButton.setVisibility(VISIBLE);
        } else {
            clearSearchResults();
            searchViewClearButton.setVisibility(View.INVISIBLE);
            searchResultListFooterView.showNoPermissionLayout(false);
            showEmptySearchStateLayout(true);
        }
    }

    /**
     * Typing "a" and then "ab" within 500 ms cancels the "a" timer, so only "ab" is searched, 500
     * ms after the last keystroke. TimerTask runs on the Timer's own thread, so the search is
     * posted to the list view to run on the main thread. Cancelling the captured local timer ends
     * that thread after its single task, even if the field already points to a newer timer.
     */
    private void startDelayTimeForUserInput(final String searchTerm) {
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
                    @Override
                    public void run() {
                        multiSourceManager.startSearchForSearchQuery(getContext(), searchTerm);
                    }
                });
            }
        }, TEXT_INPUT_DELAY_TIME_IN_MILLIS);
    }

    /**
     * The filter icon is taken from the matching geo model type's default icon. A filter type with
     * no case here leaves the previous icon in place. The footer and the adapter receive the same
     * list.
     */
    @Override
    public void onUpdateSearchResultList(final List<CnGeoModel> combinedList) {
        CnMultiSourceManager.FilterType currentFilter = multiSourceManager.getActiveFilter();
        if (currentFilter == CnMultiSourceManager.FilterType.NONE) {
            searchViewFilterButton.setVisibility(View.GONE);
        } else {
            searchViewFilterButton.setVisibility(View.VISIBLE);
            int filterImageResourceId = 0;

            switch (currentFilter) {
                case CALENDAR:
                    filterImageResourceId = GeoModel.GeoModelType.APPOINTMENT.defaultIconResourceId;
                    break;
                case CONTACTS:
                    filterImageResourceId = GeoModel.GeoModelType.CONTACT.defaultIconResourceId;
                    break;
                case POI:
                    filterImageResourceId = GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION.defaultIconResourceId;
                    break;
            }

            if (filterImageResourceId != 0) {
                searchViewFilterButton.setImageResource(filterImageResourceId);
            }
        }

        searchResultListFooterView.updateContent(combinedList);
        searchListAdapter.setCombinedGeoModelList(combinedList);
    }

    /**
     * Empties the list returned by getCombinedGeoModelList, refills it with the given results in
     * order and notifies the adapter. The footer is not updated here.
     */
    public void dataRefresh(List<CnGooglePlaceGeoModel> listOfResults) {
        searchListAdapter.getCombinedGeoModelList().clear();
        for (int i = 0; i < listOfResults.size(); i++) {
            searchListAdapter.getCombinedGeoModelList().add(listOfResults.get(i));
        }
        searchListAdapter.notifyDataSetChanged();
    }

    /**
     * Returning false leaves the touch to the list, so scrolling and item clicks still work after
     * the keyboard closes.
     */
    @Touch
    boolean onSearchResultsListViewTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            de.tellero.carnet.oldapp.utils.AndroidUtils.closeKeyboard(v.getContext(), v);
        }
        return false;
    }

    /**
     * On search, it clears the panel flag, trims the text and ignores an empty term. Otherwise it
     * starts a places search and then records the term in history. The Done action only closes the
     * keyboard.
     */
    @EditorAction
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
     * Cancels any pending debounced search so it cannot fire after the field is cleared.
     * onSearchDeleteIconClick is reported only when the field is unfocused, that is, when it shows
     * a label rather than live input.
     */
    @Click
    void searchViewClearButton() {
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        clearText();
        showListIcon(false);
        if (!hasFocus && hasCallback()) {
            callback.onSearchDeleteIconClick();
        }
    }

    /**
     * Posts a non-sticky event, so only a subscriber registered at that moment opens the result
     * list fragment.
     */
    @Click
    void searchViewListButton() {
        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
    }

    /**
     * While the panel is visible, this acts as back and collapses it, then reports cancel.
     * Otherwise it focuses the input, which opens the panel through onFocusChange.
     */
    @Click
    public void searchViewLeftButton() {
        if (isSearchViewVisible) {
            showSearchViewContainerBackPress(false);
            if (callback != null) {
                callback.onSearchCancel();
            }
        } else {
            searchTextInput.requestFocus();
        }
    }

    /**
     * Resolves strings through the application context rather than the view's own context.
     */
    private String getString(int resId) {
        Context context = getContext();
        Context ctx = context.getApplicationContext();
        return ctx.getString(resId);
    }

    /**
     * With focus on the field, setText also fires the debounced multi-source search for the same
     * text. startGooglePlacesSearchForType is then sent right away, and the panel flag is cleared
     * last.
     */
    private void updateView(String poi) {
        searchTextInput.setText(poi);
        startGooglePlacesSearchForType(poi, true);
        showSearchViewContainer(false);
    }

    /**
     * Sends a fixed literal query, not a resource string. The same literal is used by
     * volkswagen_linearlayout_two.
     */
    @Click
    void volkswagen_linearlayout() {
        updateView("进口大众销售|进口大众维修");
    }

    /**
     * Each tile handler searches the resource named in its call, not what its method name
     * suggests. This one, for example, sends the charging-station label.
     */
    @Click
    void traffic_linearlayout() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_ChargingStation));
    }

    @Click
    void restaurant_linearlayout() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_GasStation));
    }

    @Click
    void shopping_linearlayout() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_Parking));
    }

    @Click
    void accommodation_linearlayout() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_CarWash));
    }

    @Click
    void leisure_linearlayout() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_Tourism));
    }

    @Click
    void service_linearlayout() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_Restaurant));
    }

    /**
     * Only clears the panel flag and starts no search.
     */
    @Click
    void company_linearlayout() {
        showSearchViewContainer(false);
    }

    /**
     * The _two handlers repeat the first row's mapping for the second set of tile ids.
     */
    @Click
    void volkswagen_linearlayout_two() {
        updateView("进口大众销售|进口大众维修");
    }

    @Click
    void traffic_linearlayout_two() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_ChargingStation));
    }

    @Click
    void restaurant_linearlayout_two() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_GasStation));
    }

    @Click
    void shopping_linearlayout_two() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_Parking));
    }

    @Click
    void accommodation_linearlayout_two() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_CarWash));
    }

    @Click
    void leisure_linearlayout_two() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_Tourism));
    }

    @Click
    void service_linearlayout_two() {
        updateView(getString(com.qualatra.vw.R.string.Search_BTN_Restaurant));
    }

    @Click
    void company_linearlayout_two() {
    }

    /**
     * The panel flag is cleared first for every type. An autocomplete prediction is looked up by
     * place id, and the result arrives as a what-4 message. Contacts and destinations are geocoded
     * if they lack coordinates. Appointments are selected directly, and a history entry repeats
     * its term as a places search. A place is selected and the panel collapsed inline.
     */
    @ItemClick
    public void searchResultsListViewItemClicked(CnGeoModel geoModel) {
        showSearchViewContainer(false);
        switch (geoModel.getType()) {
            case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
                startSingleResultForGooglePlaceIdFromAutocomplete(((GooglePlaceAutocompleteGeoModel) geoModel).getPlace_id());
                return;
            case CONTACT:
            case DESTINATION:
                startGeoCodingForGeoModel(geoModel);
                break;
            case APPOINTMENT:
                if (hasCallback()) {
                    callback.onSearchItemSelected(geoModel);
                }
                break;
            case SEARCH_HISTORY:
                startGooglePlacesSearchFor(geoModel.getName());
                break;
            case GOOGLE_PLACE:
                if (hasCallback()) {
                    callback.onSearchItemSelected(geoModel);
                    // These steps repeat the collapse in showSearchViewContainerBackPress(false),
                    // except that the keyboard is not closed. They run only when a callback
                    // exists.
                    EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
                    clearFilter();
                    clearSearchResults();
                    searchResultListFooterView.hideAllElements();

                    int deviceHeight = de.tellero.carnet.oldapp.utils.AndroidUtils.getDisplayHeight(getContext());
                    AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
                    AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top));
                    focusStealer.requestFocus();

                    searchViewLeftButton.setImageResource(com.qualatra.vw.R.drawable.a_icn_search);
                }
                break;
            default:
                L.w("Unhandled geo model type found " + geoModel.getType());
                break;
        }
    }

    public enum SearchViewError {
        ADDRESS_NOT_FOUND,
        NO_RESULTS_FOUND,
        NO_NETWORK_AVAILABLE,
        GOOGLE_PLACE_NOT_FOUND,
        TIME_OUT
    }

    /**
     * Set just before each places request and read by mHandler when reporting results or
     * NO_RESULTS_FOUND.
     */
    private String tempsearchTerm;

    /**
     * Requires a callback and network access, and reports NO_NETWORK_AVAILABLE otherwise. Without
     * a map centre it returns with no report. The fixed value 3000 and mHandler go to the service,
     * whose reply arrives as a handler message.
     */
    public void startGooglePlacesSearchForType(String searchTerm, Boolean is_type) {
        if (!hasCallback()) {
            return;
        }

        if (!de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(CnSearchView.SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }

        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            tempsearchTerm = searchTerm;
            List<LatLng> list = new ArrayList<>();
            if (is_type) {
                googlePlacesService.getSearchResults(searchTerm, centerOfMap, 3000, mHandler);
            } else {
                googlePlacesService.getSearchResults(searchTerm, centerOfMap, 3000, mHandler);
            }
        }
    }

    /**
     * A null or empty address list is reported as ADDRESS_NOT_FOUND, using the stored model's
     * name. Otherwise the first address's latitude and longitude are written into the stored
     * geoModel, which is then reported as selected.
     */
    private void getLocationFromAddress(GeocodeResult geocodeResult) {
        LatLng p1 = null;
        if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {//解析结果
            if (hasCallback()) {
                callback.onSearchError(CnSearchView.SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
            }
            return;
        } else {
            if (geocodeResult.getGeocodeAddressList().size() > 0) {//解析成功得到经纬度
                GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                p1 = new LatLng(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
            }
        }
        geoModel.setLatLng(p1);
        if (hasCallback()) {
            callback.onSearchItemSelected(geoModel);
        }
    }

    /**
     * The looked-up place reaches mHandler, which selects it or reports GOOGLE_PLACE_NOT_FOUND.
     */
    public void startSingleResultForGooglePlaceIdFromAutocomplete(String placeId) {
        if (!hasCallback()) {
            return;
        }

        if (de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchLoading();
            googlePlacesService.getGooglePlaceById(placeId, mHandler);
        } else {
            callback.onSearchError(CnSearchView.SearchViewError.NO_NETWORK_AVAILABLE, null);
        }
    }

    /**
     * Same flow as startGooglePlacesSearchForType without the type flag. It returns silently when
     * there is no map centre.
     */
    public void startGooglePlacesSearchFor(String searchTerm) {
        if (!hasCallback()) {
            return;
        }

        if (!de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(CnSearchView.SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }

        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            tempsearchTerm = searchTerm;
            googlePlacesService.getSearchResults(searchTerm, centerOfMap, 3000, mHandler);
        }
    }

    /**
     * A model that already has coordinates is selected immediately. Otherwise loading is reported
     * before the asynchronous geocode starts.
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
     * Stores the model for the geocode listener and queries its address with an empty city
     * argument. The result comes back through the what-5 message. A model whose LatLng is already
     * set is reported as ADDRESS_NOT_FOUND, not selected. startGeoCodingForGeoModel selects models
     * with coordinates before they reach this point.
     */
    public void getLocationFromAddress(CnGeoModel geoModel) {

        if (!de.tellero.carnet.oldapp.utils.AndroidUtils.isNetworkAvailable(getContext())) {
            if (hasCallback()) {
                callback.onSearchError(CnSearchView.SearchViewError.NO_NETWORK_AVAILABLE, null);
            }
            return;
        }
        this.geoModel = geoModel;
        if (geoModel.getLatLng() == null) {
            // 将地址转换成经纬度
            GeocodeQuery query = new GeocodeQuery(geoModel.getAddressAsString(), "");
            geocodeSearch.getFromLocationNameAsyn(query);
            return;
        }
        if (hasCallback()) {
            callback.onSearchError(CnSearchView.SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
        }
    }

    /**
     * Logs a warning each time it finds no callback, so an unattached view leaves a trace for
     * every ignored search.
     */
    private boolean hasCallback() {
        if (callback == null) {
            L.w("No callback detached on SearchView");
        }
        return callback != null;
    }

    /**
     * Also forwards the centre to the manager so that as-you-type results and places searches use
     * the same point.
     */
    public void setSearchCenter(LatLng center) {
        centerOfMap = center;
        multiSourceManager.setSearchCenter(center);
    }

    public void setCallback(SearchViewCallback searchViewCallback) {
        callback = searchViewCallback;
    }

    /**
     * Truncates labels too long for the field. count is the number of characters that fit. index
     * chars are cut before "..." is appended: 1 for zh-CN, 4 otherwise. With count 20 in English
     * the field shows the first 16 characters plus "...". Below index, only "..." is shown.
     */
    public void setSearchInputText(String label) {
        // Setting text while the field lacks focus starts no search. The overflow check measures
        // the full trimmed label before any cut.
        searchTextInput.setText(label.trim());
        if (StringUtils.checkEditTextContentOverflow(searchTextInput)) {
            //超出范围时，截断文本并在末尾加省略号
            int count = StringUtils.calculateEditTextContainLength(searchTextInput);
            //根据当前应用语言是中文还是英文，然后省略号显示方式不一样。
            if ("zh-CN".equals(ModApp.getLanguage())) {
                index = 1;
            } else {
                index = 4;
            }
            searchTextInput.setText(label.trim().substring(0, Math.max(0, count - index)) + "...");
        }
        // Tests the untrimmed label, so a label of spaces shows the clear button over an empty
        // field.
        if (TextUtils.isEmpty(label)) {
            searchViewClearButton.setVisibility(View.GONE);
        } else {
            searchViewClearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses GONE, unlike clearText's INVISIBLE, so the hidden button gives up its layout space.
     */
    public void showXIconInSearchField(boolean show) {
        if (show) {
            searchViewClearButton.setVisibility(View.VISIBLE);
        } else {
            searchViewClearButton.setVisibility(View.GONE);
        }
    }

    public void showListIcon(boolean show) {
        if (show) {
            listButton.setVisibility(View.VISIBLE);
        } else {
            listButton.setVisibility(View.GONE);
        }
    }


    /**
     * Clearing the Editable in place still fires afterTextChangedSearchTextInput.
     */
    public void clearSearchInput() {
        searchTextInput.getText().clear();
        searchViewClearButton.setVisibility(View.GONE);
    }

    public boolean hasCenterOfMap() {
        return centerOfMap != null;
    }

    public boolean isVisible() {
        return isSearchViewVisible;
    }

    /**
     * Setting alpha to 0 first makes a later fadeInSearchViewTextInput animate from fully
     * transparent.
     */
    public void hideSearchViewTextInput() {
        searchTextInputLayout.setAlpha(0f);
        searchTextInputLayout.setVisibility(View.GONE);
    }

    public void fadeInSearchViewTextInput() {
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1);
    }

    /**
     * The layout stays VISIBLE at alpha 0, so it keeps its space and can still receive touches.
     */
    public void fadeOutSearchViewTextInput() {
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0);
    }

    /**
     * Updates the field too, so the new hint shows at once.
     */
    public void setHintResourceId(int hintResourceId) {
        this.hintResourceId = hintResourceId;
        searchTextInput.setHint(hintResourceId);
    }

    /**
     * A repeated term is moved to the front, not duplicated. History [a,b,c,d,e] plus "c" gives
     * [c,a,b,d,e], and then adding "f" gives [f,c,a,b,d], dropping "d". The trimmed term is what
     * gets stored.
     */
    private void addSearchTermToSearchHistory(String searchTerm) {
        String finalSearchTerm = searchTerm.trim();
        Gson gson = getGsonInstance();

        List<String> historyList = new ArrayList<String>();
        final String string = appPreferences.searchTermHistory().get();
        if (!string.isEmpty()) {
            historyList = new ArrayList<String>(Arrays.asList(gson.fromJson(string, String[].class)));
        }

        if (historyList.contains(finalSearchTerm)) {
            historyList.remove(finalSearchTerm);
        }

        List<String> copyOfHistoryList = new ArrayList<String>(historyList);
        copyOfHistoryList.add(0, finalSearchTerm);

        if (copyOfHistoryList.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
            // subList returns a view, and toArray copies it before serialisation.
            copyOfHistoryList = copyOfHistoryList.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
        }

        appPreferences.searchTermHistory().put(gson.toJson(copyOfHistoryList.toArray()));
    }

    /**
     * Builds one SearchHistoryGeoModel per stored term in stored order, newest first. The footer's
     * attribution and permission parts are hidden. Tapping an entry goes to the SEARCH_HISTORY
     * case of searchResultsListViewItemClicked.
     */
    private void showSearchHistoryEntries() {
        Gson gson = getGsonInstance();

        List<String> searchHistoryStrings = new ArrayList<String>();

        final String string = appPreferences.searchTermHistory().get();
        if (!string.isEmpty()) {
            searchHistoryStrings = new ArrayList<String>(Arrays.asList(gson.fromJson(string, String[].class)));
        }

        List<CnGeoModel> searchHistoryList = new LinkedList<CnGeoModel>();
        for (String historyEntry : searchHistoryStrings) {
            searchHistoryList.add(new SearchHistoryGeoModel(historyEntry));
        }

        searchResultListFooterView.showPoweredByGoogle(false);
        searchResultListFooterView.showNoPermissionLayout(false);

        searchListAdapter.setCombinedGeoModelList(searchHistoryList);

        searchResultsEmptyLayout.setVisibility(GONE);
        searchResultsListLayout.setVisibility(VISIBLE);
    }

    /**
     * A stored empty array "[]" parses to zero entries and returns false, just as an unset
     * preference does.
     */
    private boolean hasSearchHistoryEntries() {
        Gson gson = getGsonInstance();

        final String string = appPreferences.searchTermHistory().get();
        if (string.isEmpty()) {
            return false;
        } else {
            List<String> searchHistoryStrings = new ArrayList<String>(Arrays.asList(gson.fromJson(string, String[].class)));
            return searchHistoryStrings.size() > 0;
        }
    }

    /**
     * Builds a new Gson with default settings on every call, and no instance is shared.
     */
    private Gson getGsonInstance() {
        return new GsonBuilder().create();
    }

    public CnGeofenceDetailView getGeofenceDetailView() {
        return geofenceDetailView;
    }

    /**
     * Must be called before the text input can gain or lose focus.
     */
    public void setGeofenceDetailView(CnGeofenceDetailView geofenceDetailView) {
        this.geofenceDetailView = geofenceDetailView;
    }
}
