/*
 * Turns a search bar into a full-screen search panel that slides up when its text field gains
 * focus and slides off-screen when closed. Typing is held for 500 ms before MultiSourceManager is
 * asked for results, which return through onUpdateSearchResultList into a list with a footer.
 * Chosen entries are resolved to coordinates by a place-id lookup, the platform Geocoder, or
 * directly, and every outcome goes to the SearchViewCallback. The keyboard search action runs a
 * Places text search around the map center and stores the term in a JSON history in preferences.
 * AndroidAnnotations runs initialize after injection and initSearchView after the views are bound;
 * setCallback and setSearchCenter must be called before searches report anything.
 */
package de.tellero.carnet.app.search.ui;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.search.GoogleResultListFragment;
import de.tellero.carnet.app.main.search.GoogleResultListFragment_;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.search.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.app.main.search.service.GooglePlacesService;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.search.MultiSourceManager;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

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
public class SearchView extends FrameLayout implements MultiSourceManager.MultiSourceSearchListener {

    /**
     * Error kinds passed to SearchViewCallback.onSearchError: ADDRESS_NOT_FOUND by
     * getLocationFromAddress, NO_RESULTS_FOUND by startGooglePlacesSearchFor,
     * GOOGLE_PLACE_NOT_FOUND by startSingleResultForGooglePlaceIdFromAutocomplete, and
     * NO_NETWORK_AVAILABLE by all three.
     */
    public enum SearchViewError {
        ADDRESS_NOT_FOUND,
        NO_RESULTS_FOUND,
        NO_NETWORK_AVAILABLE,
        GOOGLE_PLACE_NOT_FOUND,
        TIME_OUT
    }

    /**
     * Each keystroke restarts the delay, so a query runs only after typing pauses this long.
     */
    private static final int TEXT_INPUT_DELAY_TIME_IN_MILLIS = 500;
    /**
     * History is kept newest first and cut to this many entries after each new term is added.
     */
    private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 5;

    @ViewById(R.id.rl_searchText_input)
    LinearLayout searchTextInputLayout;

    @ViewById(R.id.ll_search_results_layout)
    LinearLayout searchResultsLayout;

    @ViewById(R.id.ll_searchresults_empty)
    LinearLayout searchResultsEmptyLayout;

    @ViewById(R.id.tv_searchResults_empty_Hint)
    TextView tvSearchResultsEmptyHint;

    @ViewById(R.id.ll_searchResults_list)
    LinearLayout searchResultsListLayout;

    @ViewById(R.id.lv_searchResults_list)
    SearchListView searchResultsListView;

    @ViewById(R.id.et_searchText_input)
    EditText searchTextInput;

    @ViewById(R.id.btn_searchViewLeft)
    ImageButton searchViewLeftButton;

    @ViewById(R.id.btn_searchview_x)
    ImageButton searchViewClearButton;

    @ViewById(R.id.iv_searchview_poi)
    ImageButton searchViewFilterButton;

    /**
     * Takes focus when the panel closes, so the text field loses it and onFocusChange can fire
     * again on the next tap.
     */
    @ViewById(R.id.ll_search_focus_stealer)
    LinearLayout focusStealer;

    @Bean
    MultiSourceManager multiSourceManager;

    @ViewById(R.id.btn_searchViewRight)
    ImageButton listButton;

    /**
     * Filled by the Dagger component in initialize, not by AndroidAnnotations, so it is null until
     * that step has run.
     */
    @Inject
    GooglePlacesService googlePlacesService;

    private SearchViewCallback callback;
    /**
     * Null until setSearchCenter is called; while null, startGooglePlacesSearchFor stops after its
     * network check and reports nothing.
     */
    private LatLng centerOfMap;
    /**
     * Holds the latest pending debounce timer. It is cancelled on new input, on the clear button
     * and on closing the panel, so a stale query cannot fire later.
     */
    private Timer userInputDelayTimer;
    /**
     * True while the panel is expanded; handleBackPress and the left button use it to choose
     * between closing and opening.
     */
    private boolean isSearchViewVisible = false;
    /**
     * Mirrors the text field's focus; while it is false, text changes such as setSearchInputText
     * do not start searches.
     */
    private boolean hasFocus = false;
    /**
     * Both flags come from XML attributes and default to true; this one picks the keyboard action,
     * SEARCH or DONE.
     */
    private boolean showSearchButtonForGoogleSearch;
    private boolean searchInSearchHistory;

    private SearchListAdapter searchListAdapter;

    private SearchResultListFooterView searchResultListFooterView;

    @Pref
    AppPreferences_ appPreferences;

    @Bean
    Demonstrator demonstrator;

    @Bean
    CalendarAppointmentManager calendarAppointmentManager;

    private int hintResourceId;

    /**
     * Reads the layout attributes before the views exist. The hint default depends on
     * Variant.isTimeManagerEnabled, and recycle returns the TypedArray to the framework once the
     * values are copied.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SearchView_);
        searchInSearchHistory = styledAttributes.getBoolean(R.styleable.SearchView__searchUseHistory, true);
        showSearchButtonForGoogleSearch = styledAttributes.getBoolean(R.styleable.SearchView__searchShowButton, true);

        if (Variant.isTimeManagerEnabled()) {
            hintResourceId = styledAttributes.getResourceId(R.styleable.SearchView__searchHint, R.string.Search_Text_Searchbar);
        } else {
            hintResourceId = styledAttributes.getResourceId(R.styleable.SearchView__searchHint, R.string.Search_Text_Searchbar_NoLogin);
        }

        styledAttributes.recycle();
    }

    @AfterInject
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    @AfterViews
    void initSearchView() {
        // Parks the results panel one display height down, just below the screen;
        // showSearchViewContainer animates it between this value and 0.
        int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
        searchResultsLayout.setY(deviceHeight);
        tvSearchResultsEmptyHint.setText(R.string.Search_Text_EmptyState_Hint_2);
        // Only loads appointments when calendar access is already granted; otherwise onFocusChange
        // retries after the permission request.
        loadAndGeocodeAppointments();
        // Registers this view so merged results from all sources arrive in
        // onUpdateSearchResultList.
        multiSourceManager.setMultiSourceSearchListener(this);
        multiSourceManager.setSearchInSearchHistory(searchInSearchHistory);

        // SEARCH makes onEditorActionsOnSearchTextInput run a Places text search; DONE only closes
        // the keyboard.
        if (showSearchButtonForGoogleSearch) {
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        searchTextInput.setHint(hintResourceId);

        initSearchList();
    }

    @FocusChange(R.id.et_searchText_input)
    void onFocusChange(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_CONTACTS);

            if (Variant.isTimeManagerEnabled()) {
                permissions.add(Manifest.permission.READ_CALENDAR);
            }

            // The view's context must be an AppCompatActivity, or this cast throws.
            final PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) getContext()).getSupportFragmentManager());
            List<String> deniedPermissionFrom = PermissionManagementFragment.getDeniedPermission(getContext(), permissions);
            permissionManager.checkPermissions(deniedPermissionFrom, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    // After the permission dialog, the footer hint is refreshed, and appointments
                    // are loaded if calendar access was just granted.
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
     * Returns true when the press was used to close the expanded panel and notify onSearchCancel;
     * false lets the host handle back normally.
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
     * setText("") triggers afterTextChangedSearchTextInput. While focused, this clears results and
     * shows the empty or history state. Unlike clearSearchInput, the clear button becomes
     * INVISIBLE and the filter is reset.
     */
    private void clearText() {
        searchTextInput.setText("");
        searchViewClearButton.setVisibility(View.INVISIBLE);

        clearFilter();
    }

    private void clearFilter() {
        searchViewFilterButton.setVisibility(View.GONE);
        multiSourceManager.setActiveFilter(MultiSourceManager.FilterType.NONE);
    }

    /**
     * Clears both the manager and the adapter so results from an earlier query cannot reappear.
     */
    private void clearSearchResults() {
        multiSourceManager.clearSearchResults();
        searchListAdapter.clearSearchResults();
    }

    private void initSearchList() {
        searchListAdapter = new SearchListAdapter();

        // Add Google Places Powered By Google Footer View
        searchResultListFooterView = SearchResultListFooterView_.build(getContext(), null);
        // The footer is not selectable (false) and is added before setAdapter, the order ListView
        // needs to wrap the adapter with footers.
        searchResultsListView.addFooterView(searchResultListFooterView, null, false);
        searchResultsListView.setAdapter(searchListAdapter);

        // Closes the keyboard only when scrolling down: a first visible item moving from 0 to 2
        // closes it, moving from 2 to 1 does not.
        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    AndroidUtils.closeKeyboard(getContext(), searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    private void showSearchViewContainer(boolean show) {
        // Returns early when called before the views are bound.
        if (searchResultsLayout == null) {
            return;
        }

        isSearchViewVisible = show;

        if (show) {
            // Sticky posts keep the latest toolbar state for subscribers that register later.
            // Opening hides the toolbar; closing shows it again.
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));

            // Called from onFocusChange while focused, the clear runs
            // afterTextChangedSearchTextInput, so the panel opens on the history or empty hint.
            clearText();
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a_icn_back_arrow_02));
            listButton.setVisibility(View.GONE);

            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top_expanded));
        } else {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));

            // Reset search list and filter
            if (userInputDelayTimer != null) {
                // Cancelling here stops a query typed just before closing from repopulating the
                // hidden list.
                userInputDelayTimer.cancel();
            }
            clearFilter();
            clearSearchResults();
            searchResultListFooterView.hideAllElements();

            int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(R.dimen.split_view_search_view_margin_top));
            AndroidUtils.closeKeyboard(getContext(), searchTextInput);

            // Moving focus away lets the next tap on the field call onFocusChange(true) and reopen
            // the panel.
            focusStealer.requestFocus();
            searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
        }
    }

    /**
     * With history enabled and stored terms present, the empty state shows the history list in
     * place of the empty hint.
     */
    public void showEmptySearchStateLayout(boolean show) {
        if (show) {
            if (searchInSearchHistory && hasSearchHistoryEntries()) {
                showSearchHistoryEntries();
            } else {
                searchResultsEmptyLayout.setVisibility(View.VISIBLE);
                searchResultsListLayout.setVisibility(View.GONE);
            }
        } else {
            searchResultsEmptyLayout.setVisibility(View.GONE);
            searchResultsListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer's permission hint appears only while the field holds text; with an empty field it
     * is always hidden.
     */
    public void showNoPermissionLayout() {
        if (searchTextInput.getText().length() == 0) {
            searchResultListFooterView.showNoPermissionLayout(false);
        } else {
            // Show no permission hint
            searchResultListFooterView.showNoPermissionLayout(true);
        }
    }

    @AfterTextChange(R.id.et_searchText_input)
    void afterTextChangedSearchTextInput(Editable text, TextView searchViewTextInput) {
        // Ignores changes made while unfocused, such as setSearchInputText setting a label, so
        // they never start a search.
        if (!hasFocus) {
            return;
        }

        if (text.length() > 0) {
            startDelayTimeForUserInput(text.toString());
            showNoPermissionLayout();
            showEmptySearchStateLayout(false);
            searchViewClearButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchResults();
            searchViewClearButton.setVisibility(View.INVISIBLE);
            searchResultListFooterView.showNoPermissionLayout(false);
            // Show hint, when there is nothing to search
            showEmptySearchStateLayout(true);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so each keystroke makes a new one. Example:
     * typing "ber" quickly schedules three times, cancels twice, and runs one search for "ber" 500
     * ms after the "r".
     */
    private void startDelayTimeForUserInput(final String searchTerm) {
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }

        // The task cancels this local timer, not the field, which may already hold a newer one.
        final Timer timer = new Timer();
        userInputDelayTimer = timer;
        userInputDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs once, so its timer thread is ended right away.
                timer.cancel();
                // The task runs on the Timer's thread; posting to the list view moves the search
                // onto the main thread.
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
    public void onUpdateSearchResultList(List<GeoModel> combinedList) {
        MultiSourceManager.FilterType currentFilter = multiSourceManager.getActiveFilter();
        if (currentFilter == MultiSourceManager.FilterType.NONE) {
            searchViewFilterButton.setVisibility(View.GONE);
        } else {
            searchViewFilterButton.setVisibility(View.VISIBLE);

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
                    break;
            }

            if (filterImageResourceId != 0) {
                searchViewFilterButton.setImageResource(filterImageResourceId);
            }
        }

        searchResultListFooterView.updateContent(combinedList);
        searchListAdapter.setCombinedGeoModelList(combinedList);
    }

    @Touch(R.id.lv_searchResults_list)
    boolean onSearchResultsListViewTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AndroidUtils.closeKeyboard(v.getContext(), v);
        }
        return false;
    }

    @EditorAction(R.id.et_searchText_input)
    void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Closing clears results and filter but not the text field, so the term can still be
            // read afterwards.
            showSearchViewContainer(false);
            // Start google place search for entered search string, when there is an search string
            String searchTerm = searchViewTextInput.getText().toString().trim();
            if (!searchTerm.isEmpty()) {
                startGooglePlacesSearchFor(searchTerm);
                // The term is stored even if the search then fails for lack of a network or
                // callback.
                addSearchTermToSearchHistory(searchTerm);
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getContext(), this);
        }
    }

    @Click(R.id.btn_searchview_x)
    void searchViewClearButton() {
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }

        clearText();

        if (!hasFocus && hasCallback()) {
            callback.onSearchDeleteIconClick();
        }
    }

    @Click(R.id.btn_searchViewRight)
    void searchViewListButton() {
        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_
                .builder()
                .build(),
                GoogleResultListFragment.TAG));
    }

    @Click(R.id.btn_searchViewLeft)
    void searchViewLeftButton() {
        if (isSearchViewVisible) {
            showSearchViewContainer(false);
            if (callback != null) {
                callback.onSearchCancel();
            }
        } else {
            searchTextInput.requestFocus();

        }
    }

    @ItemClick(R.id.lv_searchResults_list)
    public void searchResultsListViewItemClicked(GeoModel geoModel) {
        // GeoModel type is Google Place autocompletion prediction is handled
        // by API query for a single result with place id added to autocompletion preview.
        showSearchViewContainer(false);

        switch (geoModel.getType()) {
            case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
                startSingleResultForGooglePlaceIdFromAutocomplete(((GooglePlaceAutocompleteGeoModel) geoModel).getPlace_id());
                return;

            case DESTINATION:
            case CONTACT:
                startGeoCodingForGeoModel(geoModel);
                return;

            case SEARCH_HISTORY:
                startGooglePlacesSearchFor(geoModel.getName());
                break;

            case APPOINTMENT:
                if (hasCallback()) {
                    callback.onSearchItemSelected(geoModel);
                }
                return;

            default:
                L.w("Unhandled geo model type found " + geoModel.getType());
        }
    }

    /**
     * Without a callback nothing happens. Otherwise it reports loading, then either the place
     * found by id or GOOGLE_PLACE_NOT_FOUND; the lookup's result is used in the same call.
     */
    public void startSingleResultForGooglePlaceIdFromAutocomplete(String placeId) {
        if (!hasCallback()) {
            return;
        }

        if (AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchLoading();

            GooglePlaceGeoModel goolePlace = googlePlacesService.getGooglePlaceById(placeId);
            if (goolePlace != null) {
                callback.onSearchItemSelected(goolePlace);
            } else {
                callback.onSearchError(SearchViewError.GOOGLE_PLACE_NOT_FOUND, null);
            }
        } else {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
        }
    }

    /**
     * Runs only with a callback and a network. Without a map center it returns silently after the
     * checks. An empty result list becomes NO_RESULTS_FOUND, which carries the search term.
     */
    public void startGooglePlacesSearchFor(String searchTerm) {
        if (!hasCallback()) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }

        if (hasCenterOfMap()) {
            callback.onSearchLoading();
            List<GooglePlaceGeoModel> searchMapGooglePlaceResults = googlePlacesService.getSearchResults(searchTerm, centerOfMap, 3000L);
            if (searchMapGooglePlaceResults.size() > 0) {
                callback.onSearchGoogleResults(searchMapGooglePlaceResults, searchTerm);
            } else {
                callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, searchTerm);
            }
        }
    }

    /**
     * A model that already has coordinates is selected at once; otherwise loading is reported and
     * getLocationFromAddress fills them in.
     */
    private void startGeoCodingForGeoModel(GeoModel geoModel) {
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
     * Asks the Geocoder for at most one match for the model's address string. A null or empty
     * answer, or any exception thrown during the lookup, becomes ADDRESS_NOT_FOUND with the
     * model's name. On success, the coordinates are written into the model before it is passed on.
     */
    public void getLocationFromAddress(GeoModel geoModel) {
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            }
            return;
        }

        Geocoder coder = new Geocoder(getContext());
        List<Address> address;

        try {
            address = coder.getFromLocationName(geoModel.getAddressAsString(), 1);
            if (address == null || address.isEmpty()) {
                if (hasCallback()) {
                    callback.onSearchError(SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
                }
                return;
            }

            Address addressFound = address.get(0);
            addressFound.getLatitude();
            addressFound.getLongitude();
            LatLng position = new LatLng(addressFound.getLatitude(), addressFound.getLongitude());

            geoModel.setLatLng(position);
            if (hasCallback()) {
                callback.onSearchItemSelected(geoModel);
            }
        } catch (Exception e) {
            L.e(e);
            if (hasCallback()) {
                callback.onSearchError(SearchViewError.ADDRESS_NOT_FOUND, geoModel.getName());
            }
        }
    }

    /**
     * Returns whether a callback is set and logs a warning when it is missing; most reporting
     * paths use it as a guard.
     */
    private boolean hasCallback() {
        if (callback == null) {
            L.w("No callback detached on SearchView");
        }
        return callback != null;
    }

    /**
     * Keeps the center for Places text searches and hands it to the manager for its own queries.
     */
    public void setSearchCenter(LatLng center) {
        centerOfMap = center;
        multiSourceManager.setSearchCenter(center);
    }

    public void setCallback(SearchViewCallback searchViewCallback) {
        callback = searchViewCallback;
    }

    /**
     * Shows the clear button only for a non-empty label; an empty or null label hides it with
     * GONE.
     */
    public void setSearchInputText(String label) {
        searchTextInput.setText(label);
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
            searchViewClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the panel hides this button, and closing it does not bring it back, so the host must
     * call this again.
     */
    public void showListIcon(boolean show) {
        if (show) {
            listButton.setVisibility(VISIBLE);
        } else {
            listButton.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike clearText, leaves the filter as it is and hides the clear button with GONE.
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

    public void hideSearchViewTextInput() {
        // Alpha is set to 0 as well, so a later fadeInSearchViewTextInput starts from fully
        // transparent.
        searchTextInputLayout.setAlpha(0F);
        searchTextInputLayout.setVisibility(GONE);
    }

    public void fadeInSearchViewTextInput() {
        searchTextInputLayout.setVisibility(VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1F);
    }

    public void fadeOutSearchViewTextInput() {
        // Stays VISIBLE at alpha 0 after the fade, unlike hideSearchViewTextInput.
        searchTextInputLayout.setVisibility(VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0F);
    }

    public void setHintResourceId(int hintResourceId) {
        this.hintResourceId = hintResourceId;
        searchTextInput.setHint(hintResourceId);
    }

    /**
     * Keeps a most-recent-first list with no duplicates in one JSON array. Example: stored
     * ["a","b","c","d","e"] plus "c" removes "c", then puts it first to give
     * ["c","a","b","d","e"]. Adding "f" then makes six entries, and the cut keeps the first five,
     * dropping "e". An empty stored string means no history yet.
     */
    private void addSearchTermToSearchHistory(String searchTerm) {
        searchTerm = searchTerm.trim();
        Gson gson = getGsonInstance();
        List<String> searchHistory = new ArrayList<>();
        String searchHistoryString = appPreferences.searchTermHistory().get();
        if (!searchHistoryString.isEmpty()) {
            searchHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryString, String[].class)));
        }

        if (searchHistory.contains(searchTerm)) {
            searchHistory.remove(searchTerm);
        }

        List<String> setList = new ArrayList<>(searchHistory);
        setList.add(0, searchTerm);

        if (setList.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
            List<String> strings = setList.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
            setList = strings;
        }

        appPreferences.searchTermHistory().put(gson.toJson(setList.toArray()));
    }

    /**
     * Wraps each stored term, newest first, as a SearchHistoryGeoModel, hides the footer's notices
     * and swaps the empty hint for the list.
     */
    private void showSearchHistoryEntries() {
        List<String> searchHistory = new ArrayList<>();

        String searchHistoryString = appPreferences.searchTermHistory().get();
        if (!searchHistoryString.isEmpty()) {
            searchHistory = new ArrayList<>(Arrays.asList(getGsonInstance().fromJson(searchHistoryString, String[].class)));
        }

        LinkedList<GeoModel> historyList = new LinkedList<>();

        for (String listItem : searchHistory) {
            historyList.add(new SearchHistoryGeoModel(listItem));
        }

        searchResultListFooterView.showPoweredByGoogle(false);
        searchResultListFooterView.showNoPermissionLayout(false);
        searchListAdapter.setCombinedGeoModelList(historyList);
        searchResultsEmptyLayout.setVisibility(View.GONE);
        searchResultsListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An empty preference string, or a stored "[]", counts as no history.
     */
    private boolean hasSearchHistoryEntries() {
        String searchHistoryString = appPreferences.searchTermHistory().get();

        if (searchHistoryString.isEmpty()) {
            return false;
        }

        List<String> searchHistory = new ArrayList<>(Arrays.asList(getGsonInstance().fromJson(searchHistoryString, String[].class)));
        return searchHistory.size() > 0;
    }

    /**
     * Builds a Gson with default settings on each call.
     */
    private Gson getGsonInstance() {
        return new GsonBuilder().create();
    }
}
