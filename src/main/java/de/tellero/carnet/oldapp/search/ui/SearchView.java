/*
 * A map search bar view that expands into a result panel and sends what the user picks to a
 * SearchViewCallback. Typed text is held back by a 500 ms timer and then handed to
 * MultiSourceManager, which returns results through onUpdateSearchResultList to fill the list
 * adapter and footer. A picked item is routed by its type: appointments go straight to the
 * callback, contacts and destinations are geocoded first, autocomplete predictions are resolved by
 * place id, and history entries rerun a Google Places text search. Focus opens the panel and asks
 * for missing permissions, while the search action, the back press and the left button close it.
 * Submitted search terms are kept in preferences as a JSON string array, most recent first, capped
 * at five.
 */
package de.tellero.carnet.oldapp.search.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.search.GoogleResultListFragment;
import de.tellero.carnet.oldapp.main.search.GoogleResultListFragment_;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.search.model.searchhistory.SearchHistoryGeoModel;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.search.MultiSourceManager;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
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
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;

@EView
public class SearchView extends FrameLayout implements MultiSourceManager.MultiSourceSearchListener {

    /**
     * Each keystroke restarts a timer of this length, so a search runs only once the user has
     * paused typing for half a second.
     */
    private static final int TEXT_INPUT_DELAY_TIME_IN_MILLIS = 500;
    /**
     * Cap applied in addSearchTermToSearchHistory; older terms beyond it are dropped.
     */
    private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 5;

    @ViewById
    EditText searchTextInput;

    @ViewById
    ImageButton searchViewLeftButton;

    @ViewById
    ImageButton listButton;

    @ViewById
    ImageButton searchViewClearButton;

    @ViewById
    ImageButton searchViewFilterButton;

    @ViewById
    LinearLayout focusStealer;

    @ViewById
    LinearLayout searchTextInputLayout;

    @ViewById
    LinearLayout searchResultsLayout;

    @ViewById
    LinearLayout searchResultsListLayout;

    @ViewById
    LinearLayout searchResultsEmptyLayout;

    @ViewById
    SearchListView searchResultsListView;

    @ViewById
    TextView tvSearchResultsEmptyHint;

    /**
     * Runs the multi-source search and holds the active filter and search center; results come
     * back through onUpdateSearchResultList.
     */
    @Bean
    MultiSourceManager multiSourceManager;

    @Bean
    Demonstrator demonstrator;

    @Pref
    OldAppPreferences_ appPreferences;

    @Bean
    CalendarAppointmentManager calendarAppointmentManager;

    /**
     * Set by the dependency injector in initialize, after the annotation fields are injected.
     */
    @Inject
    GooglePlacesService googlePlacesService;

    private SearchViewCallback callback;
    private SearchListAdapter searchListAdapter;
    /**
     * Replaced on every non-empty text change; cancelled on clear and on closing the panel so a
     * pending search cannot fire afterwards.
     */
    private Timer userInputDelayTimer;
    private SearchResultListFooterView searchResultListFooterView;
    /**
     * True while the result panel is expanded; decides what handleBackPress and the left button
     * do.
     */
    private boolean isSearchViewVisible = false;
    /**
     * Stays null until setSearchCenter is called; until then startGooglePlacesSearchFor returns
     * without searching.
     */
    private LatLng centerOfMap;
    private int hintResourceId;
    private boolean searchInSearchHistory;
    private boolean showSearchButtonForGoogleSearch;
    /**
     * Mirrors the focus of the text input, so text set while it is unfocused (for example through
     * setSearchInputText) starts no search.
     */
    private boolean hasFocus = false;

    /**
     * Reads three styled attributes by index: 2 enables history in the empty state, 1 selects the
     * search key action, and 0 is the hint. The first two default to true.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchView_);
        searchInSearchHistory = a.getBoolean(2, true);
        showSearchButtonForGoogleSearch = a.getBoolean(1, true);
        if (Variant.isTimeManagerEnabled()) {
            // The default hint depends on whether the time manager variant is enabled.
            hintResourceId = a.getResourceId(0, com.qualatra.vw.R.string.Search_Text_Searchbar);
        } else {
            hintResourceId = a.getResourceId(0, com.qualatra.vw.R.string.Search_Text_Searchbar_NoLogin);
        }
        // Returns the TypedArray for reuse, so it must come after the last read.
        a.recycle();
    }

    @AfterInject
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    @AfterViews
    void initSearchView() {
        // The result panel starts one screen height down, fully off screen, until
        // showSearchViewContainer(true) slides it to 0.
        int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
        searchResultsLayout.setY(deviceHeight);

        tvSearchResultsEmptyHint.setText(com.qualatra.vw.R.string.Search_Text_EmptyState_Hint_2);

        // Preloads calendar appointments only if calendar access was already granted.
        loadAndGeocodeAppointments();

        multiSourceManager.setMultiSourceSearchListener(this);
        multiSourceManager.setSearchInSearchHistory(searchInSearchHistory);

        // A SEARCH key starts a Google Places text search in onEditorActionsOnSearchTextInput,
        // while DONE only closes the keyboard.
        if (showSearchButtonForGoogleSearch) {
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            searchTextInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        searchTextInput.setHint(hintResourceId);
        // Creates the adapter and footer that the text-change and result callbacks use, so it must
        // run before either of them fires.
        initSearchList();
    }

    /**
     * On gaining focus, requests only the permissions still denied and then opens the panel
     * without waiting for the answer. The cast requires the hosting Context to be an
     * AppCompatActivity, or it throws ClassCastException.
     */
    @FocusChange(R.id.searchTextInput)
    void onFocusChange(boolean hasFocus) {

        this.hasFocus = hasFocus;

        if (hasFocus) {
            List<String> permissions = new ArrayList<>();
            permissions.add("android.permission.READ_CONTACTS");

            if (Variant.isTimeManagerEnabled()) {
                permissions.add("android.permission.READ_CALENDAR");
            }

            PermissionManagementFragment permissionManager = PermissionManagementFragment.acquire(((AppCompatActivity) (getContext())).getSupportFragmentManager());

            List<String> permissionToBeChecked = PermissionManagementFragment.getDeniedPermission(getContext(), permissions);

            permissionManager.checkPermissions(permissionToBeChecked,
                    new PermissionManagementFragment.RequestPermissionsCallback() {

                        @Override
                        public void onPermissionRequestResult(PermissionRequest permissionRequest) {

                            // After any answer, refreshes the footer's missing-permission hint and
                            // loads appointments if calendar access was just granted.
                            showNoPermissionLayout();

                            if (permissionRequest.isGranted("android.permission.READ_CALENDAR")) {
                                loadAndGeocodeAppointments();
                            }
                        }
                    });
            // Opening the panel also clears the text and filter through clearText.
            showSearchViewContainer(true);
        }
    }

    /**
     * Error kinds passed to SearchViewCallback.onSearchError together with optional detail text,
     * such as the search term or the name of the place.
     */
    public enum SearchViewError {
        ADDRESS_NOT_FOUND, NO_RESULTS_FOUND, NO_NETWORK_AVAILABLE, GOOGLE_PLACE_NOT_FOUND, TIME_OUT
    }

    /**
     * Returns true when the open panel was closed, so the caller should stop handling the back
     * press. It returns false when the panel was already closed. The filter and input are cleared
     * before the panel closes and the callback is told of the cancel.
     */
    public boolean handleBackPress() {
        if (isSearchViewVisible) {
            clearFilter();
            clearSearchInput();
            showSearchViewContainer(false);
            if(hasCallback()) {
                callback.onSearchCancel();
            }
            return true;
        }
        return false;
    }


    /**
     * The manager updates appointments asynchronously, and only when calendar access is held.
     */
    public void loadAndGeocodeAppointments() {
        if (PermissionManagementFragment.hasReadCalendarAccess(getContext())) {
            calendarAppointmentManager.updateAppointmentsAsync(getContext());
        }
    }

    /**
     * Closes the keyboard on touch-down; returning false leaves scrolling and clicks to the list
     * itself.
     */
    @Touch(R.id.searchResultsListView)
    boolean onSearchResultsListViewTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            AndroidUtils.closeKeyboard(view.getContext(), view);
        }
        return false;
    }

    /**
     * The search action closes the panel first, which clears the results and filter but keeps the
     * text. The trimmed term is then searched and saved to history, even if the search cannot run.
     * A blank term only closes the panel.
     */
    @EditorAction(R.id.searchTextInput)
    void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showSearchViewContainer(false);

            String searchTerm = searchViewTextInput.getText().toString().trim();
            if(!searchTerm.isEmpty()) {
                startGooglePlacesSearchFor(searchTerm);
                addSearchTermToSearchHistory(searchTerm);
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.closeKeyboard(getContext(), this);
        }
    }

    /**
     * Ignored while the input is unfocused. Non-empty text restarts the timer and shows the list.
     * Empty text clears the results and shows the empty state or the history.
     */
    @AfterTextChange(R.id.searchTextInput)
    void afterTextChangedSearchTextInput(Editable editable, TextView searchViewTextInput) {
        Log.e("===","SearchView360" );
        if(!hasFocus) {
            return;
        }
        if (editable.length() > 0) {
            startDelayTimeForUserInput(editable.toString());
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
     * Cancels any pending timed search so the old text isn't searched. While focused, clearText
     * then triggers the empty-text branch of afterTextChangedSearchTextInput.
     */
    @Click(R.id.searchViewClearButton)
    void searchViewClearButton() {
        if (userInputDelayTimer != null) {
            userInputDelayTimer.cancel();
        }
        clearText();

        // Only an unfocused field tells the callback, for example when the field shows the label
        // of a place already picked.
        if(!hasFocus && hasCallback()) {
            callback.onSearchDeleteIconClick();
        }
    }

    @Click(R.id.listButton)
    void searchViewListButton() {
        // Asks the main screen, through EventBus, to show the Google result list fragment.
        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
    }

    /**
     * Acts as a back button while the panel is open. Otherwise it focuses the input, which opens
     * the panel through onFocusChange.
     */
    @Click(R.id.searchViewLeftButton)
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
     * The panel is closed before routing, which clears results and filter, so the list no longer
     * holds the picked model.
     */
    public void searchResultsListViewItemClicked(GeoModel selectedGeoModel) {
        showSearchViewContainer(false);

        switch (selectedGeoModel.getType()) {
            case APPOINTMENT:
                if (hasCallback()) {
                    callback.onSearchItemSelected(selectedGeoModel);
                }
                break;

            case CONTACT:
            case DESTINATION:
                startGeoCodingForGeoModel(selectedGeoModel);
                break;

            case GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION:
                // Relies on every model of this type being a GooglePlaceAutocompleteGeoModel.
                startSingleResultForGooglePlaceIdFromAutocomplete(((GooglePlaceAutocompleteGeoModel) selectedGeoModel).getPlace_id());
                break;

            case SEARCH_HISTORY:
                // A history entry reruns a full text search for its term but is not added to
                // history again.
                startGooglePlacesSearchFor(selectedGeoModel.getName());
                break;

            default:
                L.w("Unhandled geo model type found " + selectedGeoModel.getType());
                break;
        }


    }

    /**
     * Example: typing "ber" and then "berl" within 300 ms cancels the first timer, so only "berl"
     * is searched, 500 ms after the last keystroke.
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
                // Cancels through the local reference because the field may already point to a
                // newer timer; this ends the one-shot timer's own thread.
                timer.cancel();

                // The TimerTask runs on the timer's background thread, so the search is posted
                // back to the UI thread through the list view.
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
     * Shows the filter button with the icon of the active filter's model type; for example,
     * CONTACTS shows the contact icon. A filter not matched by the switch keeps resId 0, so the
     * button shows with its previous image.
     */
    @Override
    public void onUpdateSearchResultList(List<GeoModel> combinedList) {
        MultiSourceManager.FilterType activeFilter = multiSourceManager.getActiveFilter();
        if (activeFilter == MultiSourceManager.FilterType.NONE) {
            searchViewFilterButton.setVisibility(GONE);
        } else {
            searchViewFilterButton.setVisibility(VISIBLE);

            int resId = 0;
            switch (activeFilter) {
                case CONTACTS:
                    resId = GeoModel.GeoModelType.CONTACT.defaultIconResourceId;
                    break;

                case CALENDAR:
                    resId = GeoModel.GeoModelType.APPOINTMENT.defaultIconResourceId;
                    break;

                case POI:
                    resId = GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION.defaultIconResourceId;
                    break;
            }
            if (resId != 0) {
                searchViewFilterButton.setImageResource(resId);
            }
        }
        searchResultListFooterView.updateContent(combinedList);
        searchListAdapter.setCombinedGeoModelList(combinedList);
    }


    /**
     * Go through Google Autocomplete webservice and then retrieve google place
     */
    public void startSingleResultForGooglePlaceIdFromAutocomplete(String place_id) {
        // Without a callback there is nowhere to report to, so it returns before checking the
        // network or loading.
        if (!hasCallback()) {
            return;
        }
        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }

        // onSearchLoading is always reported before the lookup, then exactly one of item selected
        // or GOOGLE_PLACE_NOT_FOUND.
        callback.onSearchLoading();
        GooglePlaceGeoModel result = googlePlacesService.getGooglePlaceById(place_id);
        if (result != null) {
            callback.onSearchItemSelected(result);
        } else {
            callback.onSearchError(SearchViewError.GOOGLE_PLACE_NOT_FOUND, null);
        }
    }

    /**
     * Go through Google Places webservice and start a search
     * around the current center of the map
     */
    public void startGooglePlacesSearchFor(String searchTerm) {

        if (!hasCallback()) {
            return;
        }

        if (!AndroidUtils.isNetworkAvailable(getContext())) {
            callback.onSearchError(SearchViewError.NO_NETWORK_AVAILABLE, null);
            return;
        }

        // Without a map center nothing is reported at all, neither loading nor error.
        if (hasCenterOfMap()) {
            callback.onSearchLoading();

            // Results are limited to 3000 m around the current map center.
            long searchRadiusInMeter = 3000;
            List<GooglePlaceGeoModel> searchMapGooglePlaceResults = googlePlacesService.getSearchResults(searchTerm, centerOfMap, searchRadiusInMeter);

            if (searchMapGooglePlaceResults.size() > 0) {
                callback.onSearchGoogleResults(searchMapGooglePlaceResults, searchTerm);
            } else {
                callback.onSearchError(SearchViewError.NO_RESULTS_FOUND, searchTerm);
            }
        }
    }

    /**
     * Models that already have coordinates are passed on directly. Others get onSearchLoading and
     * then a Geocoder lookup of their address.
     */
    private void startGeoCodingForGeoModel(GeoModel selectedGeoModel) {
        if (selectedGeoModel.hasLatLng()) {
            if (callback != null) {
                callback.onSearchItemSelected(selectedGeoModel);
            }
        } else {
            if (callback != null) {
                callback.onSearchLoading();
            }
            getLocationFromAddress(selectedGeoModel);
        }
    }

    /**
     * setText("") fires afterTextChangedSearchTextInput, which clears the results when the input
     * is focused.
     */
    private void clearText() {
        searchTextInput.setText("");
        searchViewClearButton.setVisibility(INVISIBLE);
        clearFilter();
    }

    /**
     * Resets the manager to no filter as well as hiding the button, so the next search is
     * unfiltered.
     */
    private void clearFilter() {
        searchViewFilterButton.setVisibility(GONE);
        multiSourceManager.setActiveFilter(MultiSourceManager.FilterType.NONE);
    }

    private void clearSearchResults() {
        multiSourceManager.clearSearchResults();
        searchListAdapter.clearSearchResults();
    }

    /**
     * The footer is added as non-selectable and before setAdapter, which ListView required on
     * older platform versions.
     */
    private void initSearchList() {
        searchListAdapter = new SearchListAdapter();

        searchResultListFooterView = SearchResultListFooterView_.build(getContext(), null);
        searchResultsListView.addFooterView(searchResultListFooterView, null, false);
        searchResultsListView.setAdapter(searchListAdapter);

        searchResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Closes the keyboard only while scrolling down. Example: the first visible item
                // going from 0 to 2 closes it, while going from 2 back to 0 does not.
                if (mLastFirstVisibleItem < firstVisibleItem) {
                    AndroidUtils.closeKeyboard(getContext(), searchResultsListView);
                }
                mLastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Does nothing before the views are bound. The toolbar events are posted sticky, so a
     * subscriber that registers later still gets the latest show or hide state.
     */
    private void showSearchViewContainer(boolean show) {
        if (searchResultsLayout == null) {
            return;
        }

        isSearchViewVisible = show;
        if (show) {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
            this.clearText();
            searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(getContext(), com.qualatra.vw.R.drawable.a_icn_back_arrow_02));
            listButton.setVisibility(GONE);
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
            // The input moves to the expanded top margin while the results slide to the top.
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top_expanded));
        } else {
            EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
            // Closing cancels any pending timed search so results cannot reappear in the hidden
            // panel.
            if (userInputDelayTimer != null) {
                userInputDelayTimer.cancel();
            }
            clearFilter();
            clearSearchResults();
            searchResultListFooterView.hideAllElements();
            int deviceHeight = AndroidUtils.getDisplayHeight(getContext());
            AnimationUtils.animateViewYPositionTo(searchResultsLayout, deviceHeight);
            AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) getContext().getResources().getDimension(com.qualatra.vw.R.dimen.split_view_search_view_margin_top));
            AndroidUtils.closeKeyboard(getContext(), this.searchTextInput);
            // Moving focus to focusStealer removes it from the input, so hasFocus becomes false
            // and the next tap on the input reopens the panel.
            focusStealer.requestFocus();
            searchViewLeftButton.setImageResource(com.qualatra.vw.R.drawable.a_icn_search);
        }
    }

    /**
     * The empty state shows the history list instead of the empty hint when history is enabled and
     * has at least one entry.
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

    public void showNoPermissionLayout() {
        // The footer's missing-permission hint is shown only when the input holds text.
        searchResultListFooterView.showNoPermissionLayout(searchTextInput.getText().length() != 0);
    }

    /**
     * @param listener is informed of the events of this SearchView
     */
    public void setCallback(SearchViewCallback listener) {
        this.callback = listener;
    }

    /**
     * While the input is unfocused the text change starts no search; the clear button follows
     * whether the text is empty.
     */
    public void setSearchInputText(String text) {
        searchTextInput.setText(text);

        if (TextUtils.isEmpty(text)) {
            searchViewClearButton.setVisibility(GONE);
        } else {
            searchViewClearButton.setVisibility(VISIBLE);
        }
    }

    public void showXIconInSearchField(boolean show) {
        if(show) {
            searchViewClearButton.setVisibility(VISIBLE);
        } else {
            searchViewClearButton.setVisibility(GONE);
        }
    }

    public void showListIcon(boolean show) {
        if(show) {
            listButton.setVisibility(VISIBLE);
        } else {
            listButton.setVisibility(GONE);
        }
    }

    /**
     * Clearing the Editable still fires afterTextChangedSearchTextInput, as setText does.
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

    public void hideSearchViewTextInput() {
        // Alpha is set to 0 so a later fadeInSearchViewTextInput animates from fully transparent.
        searchTextInputLayout.setAlpha(0f);
        searchTextInputLayout.setVisibility(View.GONE);
    }

    public void fadeInSearchViewTextInput() {
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1.0f);
    }

    public void fadeOutSearchViewTextInput() {
        // The layout stays VISIBLE throughout, and after the fade it is only transparent.
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0f);
    }

    public void setHintResourceId(int hintResourceId) {
        this.hintResourceId = hintResourceId;
        searchTextInput.setHint(hintResourceId);
    }

    /**
     * Enables Google Places text search and gives the manager the same center for its own
     * searches.
     */
    public void setSearchCenter(LatLng mapCenterCameraLatLng) {
        this.centerOfMap = mapCenterCameraLatLng;
        multiSourceManager.setSearchCenter(mapCenterCameraLatLng);
    }

    /**
     * Logs a warning whenever no callback is set, then reports whether one exists.
     */
    private boolean hasCallback() {
        if(callback == null) {
            L.w("No callback detached on SearchView");
        }

        return callback != null;
    }

    /**
     * Asks the Geocoder for at most one match for the model's address string. On success it writes
     * the coordinates into the passed model itself before reporting it as selected. An empty
     * result or any exception reports ADDRESS_NOT_FOUND with the model's name.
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

            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            // Only the first and only requested match is used.
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            geoModel.setLatLng(latLng);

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
     * An empty stored value starts an empty history. An existing equal term is moved to the front,
     * not duplicated. Example: with a,b,c,d,e stored, "c" gives c,a,b,d,e and "f" gives f,a,b,c,d,
     * dropping e.
     */
    private void addSearchTermToSearchHistory(String searchTerm) {
        // Get history
        searchTerm = searchTerm.trim();
        Gson gson = getGsonInstance();
        String searchHistoryJson = appPreferences.searchTermHistory().get();
        List<String> searchTermHistory = new ArrayList<>();
        if(!searchHistoryJson.isEmpty()) {
            searchTermHistory = new ArrayList<String>(Arrays.asList(gson.fromJson(searchHistoryJson, String[].class)));
        }

        // Add search term to beginning
        if(searchTermHistory.contains(searchTerm)) {
            // Matching is exact and case-sensitive after trimming, and entries are kept unique, so
            // at most one entry is removed.
            searchTermHistory.remove(searchTerm);
        }
        List<String> searchTermHistoryUpdated = new ArrayList<>(searchTermHistory);
        searchTermHistoryUpdated.add(0, searchTerm);

        // Maximum 5 entries
        if(searchTermHistoryUpdated.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
            // subList returns a view of the list, but toArray below copies it before saving.
            searchTermHistoryUpdated = searchTermHistoryUpdated.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
        }

        // Save updated history
        String updatedSearchHistory = gson.toJson(searchTermHistoryUpdated.toArray());
        appPreferences.searchTermHistory().put(updatedSearchHistory);
    }

    /**
     * Shows the stored terms in stored order, most recent first, as history models, and hides the
     * footer's powered-by and permission elements.
     */
    private void showSearchHistoryEntries() {
        List<String> searchTermHistory = new ArrayList<>();
        String searchHistoryJson = appPreferences.searchTermHistory().get();

        if(!searchHistoryJson.isEmpty()) {
            Gson gson = getGsonInstance();
            searchTermHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryJson, String[].class)));
        }

        LinkedList<GeoModel> searchHistoryList = new LinkedList<>();
        for(String listItem : searchTermHistory) {
            searchHistoryList.add(new SearchHistoryGeoModel(listItem));
        }

        searchResultListFooterView.showPoweredByGoogle(false);
        searchResultListFooterView.showNoPermissionLayout(false);
        searchListAdapter.setCombinedGeoModelList(searchHistoryList);

        searchResultsEmptyLayout.setVisibility(GONE);
        searchResultsListLayout.setVisibility(VISIBLE);
    }

    /**
     * Parses the stored JSON only to test it; a stored empty array counts as no entries.
     */
    private boolean hasSearchHistoryEntries() {
        boolean hasEntries = false;
        String searchHistoryJson = appPreferences.searchTermHistory().get();
        if(!searchHistoryJson.isEmpty()) {
            Gson gson = getGsonInstance();
            List<String> searchTermHistory = new ArrayList<>(Arrays.asList(gson.fromJson(searchHistoryJson, String[].class)));
            hasEntries = searchTermHistory.size() > 0;
        }
        return hasEntries;
    }

    private Gson getGsonInstance() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }
}
