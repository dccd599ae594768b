/*
 * Drives the map screen's search bar and the results panel that slides up beneath it. Focus, text
 * and editor callbacks open and close the panel, debounce typed text by 500 ms before passing it
 * to multiSourceSearchManager, and save submitted terms to a JSON history in preferences. EventBus
 * subscriptions track the current interaction mode, and updateViewForInteractionMode uses it to
 * choose the bar's text, clear button and filter button. The views and managers are package-level
 * fields that this class never sets, so they must be assigned before these methods are called.
 */
package de.tellero.carnet.app.main.cnsearch;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivebex.vzt.library.charging.ChargePoiResultListActivity;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.NoPermissionBoxView;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.cnevents.MapData;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.permissions.model.PermissionRequest;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.AnimationUtils;
import de.tellero.carnet.app.utils.Variant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class SearchViewUIManager {

    /**
     * Milliseconds of typing silence before a query is sent, because each keystroke restarts the
     * timer.
     */
    private static final int DEBOUNCE_TIME_USER_SEARCH_INPUT = 500;
    /**
     * Cap on stored history terms; when a new term pushes the list past this, the oldest entries
     * at the end are dropped.
     */
    private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 10;
    AppCompatActivity activity;
    LinearLayout focusStealer;
    MapDataManager mapDataManager;
    LinearLayout searchResultsLayout;
    LinearLayout searchTextInputLayout;
    LinearLayout searchResultsEmptyLayout;
    LinearLayout searchResultsListLayout;
    ListView searchResultsListView;
    EditText searchTextInput;
    ImageButton searchViewClearText;
    ImageButton searchViewLeftButton;
    ImageButton searchViewFilterButton;

    MultiSourceSearchManager multiSourceSearchManager;
    SearchManager searchManager;
    RouteManager routeManager;
    CalendarAppointmentManager calendarAppointmentManager;
    NoPermissionBoxView noPermissionBoxView;
    AppPreferences_ appPreferences;


    enum FilterType {NONE, CONTACTS, CALENDAR, POI}


    /**
     * Holds the pending debounced query; it is cancelled and replaced on every new keystroke, and
     * stays null until the first one.
     */
    private Timer debounceSearchInputForQueryTimer;

    /**
     * Mirrors the last argument passed to showSearchViewContainer; handleBackPress and the left
     * button read it to choose between closing the panel and other actions.
     */
    private boolean isSearchViewVisible = false;
    /**
     * Last reported focus state. afterTextChangedSearchTextInput ignores text changes while it is
     * false.
     */
    private boolean hasFocus = false;

    /**
     * Changed only by ChangeInteractionModeEvent. Redrawing the bar after the panel hides reads
     * this value, so it must already hold the latest mode.
     */
    private de.tellero.carnet.app.main.cnevents.Main.InteractionMode currentInteractionMode = de.tellero.carnet.app.main.cnevents.Main.InteractionMode.INITIAL;

    void initSearchViewUIManager(){
        //Move search container out of bounds on initialization
        searchResultsLayout.setY(AndroidUtils.getDisplayHeight(activity));
    }


    /**
     * Gaining focus checks permissions and opens the panel. Losing focus only records the state
     * and leaves the panel as it is.
     */
    void focusChangedOnSomeTextViews(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            checkForPermissions();
            showSearchViewContainer(true);

        }
    }

    private void checkForPermissions() {
        // Contacts permission is always requested; calendar permission is added only when the
        // time-manager variant is enabled.
        final List<String> neededPermissions = new ArrayList<>();
        neededPermissions.add(Manifest.permission.READ_CONTACTS);
        if (Variant.isTimeManagerEnabled()) {
            neededPermissions.add(Manifest.permission.READ_CALENDAR);
        }

        // When everything is already granted, appointments load straight away. Otherwise the
        // callback loads them only if calendar access was granted.
        if (!PermissionManagementFragment.hasAllPermissionsGranted(activity, neededPermissions)) {

            PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(activity.getSupportFragmentManager());
            permissionManagementFragment.checkPermissions(neededPermissions, new PermissionManagementFragment.RequestPermissionsCallback() {
                @Override
                public void onPermissionRequestResult(PermissionRequest permissionRequest) {
                    if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                        loadAndGeocodeAppointments();
                    }
                    if (permissionRequest.isGranted(Manifest.permission.READ_CONTACTS)) {

                    }
                    // The box's visibility depends only on whether the input has text, so with an
                    // empty input it stays hidden whatever the request result.
                    showNoPermissionLayout();
                }
            });

        } else {
            loadAndGeocodeAppointments();
        }
    }

    public void loadAndGeocodeAppointments() {
        // Checks calendar access again because this public method can be called without going
        // through checkForPermissions.
        if (PermissionManagementFragment.hasReadCalendarAccess(activity)) {
            calendarAppointmentManager.updateAppointmentsAsync(activity);
        }
    }

    void afterTextChangedSearchTextInput(Editable editable) {
        if (!hasFocus) {
            return;
        }
        // Non-empty text schedules a debounced query and swaps the empty-state layout for the
        // results list. Empty text takes the other branch.
        if (editable.length() > 0) {
            debounceSearchInputforQuery(editable.toString());
            showNoPermissionLayout();
            showEmptySearchStateLayout(false);
            searchViewClearText.setVisibility(View.VISIBLE);

        } else {
            // Cancelling here stops a query for the previous text from firing after the field was
            // cleared; the timer is still null if nothing was typed yet.
            if (debounceSearchInputForQueryTimer != null) {
                debounceSearchInputForQueryTimer.cancel();
            }
            multiSourceSearchManager.clearAllSearchResults();
            noPermissionBoxView.hide();
            showEmptySearchStateLayout(true);
            searchViewClearText.setVisibility(View.INVISIBLE);
        }
    }


    void searchResultsListViewItemClicked(GeoModel clickedGeoModel) {
        // The panel is closed before the clicked item's type is examined.
        showSearchViewContainer(false);
        final de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType searchResultItemType = clickedGeoModel.getType();
        switch (searchResultItemType) {
            default:
                break;
        }

    }

    boolean onSearchResultsListViewTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AndroidUtils.closeKeyboard(view.getContext(), view);
        }

        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // clicks after the keyboard closes.
        return false;
    }

    void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId) {
        // Only the search key counts. The query itself comes from the debounced text path; here
        // the trimmed term is added to history if non-empty, and the panel closes either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String searchTerm = searchViewTextInput.getText().toString().trim();
            if (searchTerm.length() > 0) {
                addSearchTermToSearchHistory(searchTerm);
            }
            showSearchViewContainer(false);

        }

    }

    void searchViewClearText() {
        // When focused, this only empties the input. When unfocused, it clears any map pins and
        // posts a switch to INITIAL, whose handler below resets the bar text.
        if (hasFocus) {
            clearSearchInput();
        }
        else {
            if (mapDataManager.hasPins()) {
                mapDataManager.clear();
            }
            EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.ChangeInteractionModeEvent(de.tellero.carnet.app.main.cnevents.Main.InteractionMode.INITIAL));
        }
    }

    public void clearSearchInput() {
        setSearchInput("");
    }

    public boolean handleBackPress(){
        // The back press is consumed only while the panel is open; otherwise it is left to the
        // caller.
        if (isSearchViewVisible) {
            showSearchViewContainer(false);
            return true;
        }
        return false;
    }

    private void debounceSearchInputforQuery(final String searchTerm) {
        if (debounceSearchInputForQueryTimer != null) {
            debounceSearchInputForQueryTimer.cancel();
        }
        // A fresh Timer is created each time because a cancelled Timer cannot schedule again.
        // Example: typing keys at 0, 100 and 200 ms sends only the last text, at 700 ms.
        debounceSearchInputForQueryTimer = new Timer();
        debounceSearchInputForQueryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so it hops to the UI thread
                // before calling the search manager.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        multiSourceSearchManager.setMultiSourceSearchQuery(searchTerm);
                    }
                });
            }
        }, DEBOUNCE_TIME_USER_SEARCH_INPUT);
    }

    void searchViewLeftButton() {
        // With the panel open, the button acts as a back arrow. Otherwise it focuses the input
        // instead of opening the panel directly.
        if (isSearchViewVisible) {
            showSearchViewContainer(false);
        }
        else {
            searchTextInput.requestFocus();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapData.SelectUserDroppedEvent anUserDroppedEvent) {
        if (currentInteractionMode.isInitial()) {
            // The dropped-pin title replaces the bar text only in INITIAL mode, so an active
            // search's text is kept.
            setSearchInput(activity.getResources().getString(R.string.Splitview_Title_DroppedPIN));
            searchViewClearText.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapData.SelectReloadedGooglePlaceEvent selectReloadedGooglePlaceEvent) {
        // Also requires a reloaded place so that getReloadedGooglePlace().getName() has a place to
        // read.
        if (currentInteractionMode.isInitial() && mapDataManager.hasReloadedGooglePlace()) {
            setSearchInput(mapDataManager.getReloadedGooglePlace().getName());
            searchViewClearText.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DeeplinkEvents.ShareUserDroppedErrorEvent shareUserDroppedErrorEvent) {
        // Unlike the dropped-pin event above, this sets the title whatever the current mode.
        setSearchInput(activity.getResources().getString(R.string.Splitview_Title_DroppedPIN));
        searchViewClearText.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final de.tellero.carnet.app.main.cnevents.Main.SpecialContentEvent aSpecialContentEvent) {
        if (aSpecialContentEvent.getSpecialContent() == de.tellero.carnet.app.main.cnevents.Main.SpecialContent.EMPTY) {
            switch (currentInteractionMode) {
                case INITIAL:
                    // setSearchInput("") hides the clear button, so any visibility it should end
                    // with must be set after that call. Here the button reappears only when map
                    // pins remain.
                    setSearchInput("");
                    if (!mapDataManager.hasPins()) {
                        searchViewClearText.setVisibility(View.GONE);
                    }
                    else {
                        searchViewClearText.setVisibility(View.VISIBLE);
                    }
                    break;
                case SEARCH_SINGLE_RESULT:
                    // In single-result mode the cleared bar still shows the clear button, so the
                    // user can leave the result. Other modes ignore the EMPTY content.
                    setSearchInput("");
                    searchViewClearText.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final de.tellero.carnet.app.main.cnevents.Main.ChangeInteractionModeEvent changeInteractionModeEvent) {
        currentInteractionMode = changeInteractionModeEvent.getNewContext();

        updateViewForInteractionMode(currentInteractionMode);

    }

    private void updateViewForInteractionMode(final de.tellero.carnet.app.main.cnevents.Main.InteractionMode newContext) {
        // Reset first so the filter button ends up visible only in the modes that show it below,
        // each of which also replaces its click listener. Modes not listed keep the bar's current
        // text.
        searchViewFilterButton.setVisibility(View.GONE);
        switch (newContext) {
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT: {
                // For errors and no-result, the clear button is forced visible even if the current
                // term is empty, so the user can reset.
                setSearchInput(searchManager.getCurrentSearchTerm());
                searchViewClearText.setVisibility(View.VISIBLE);
            }
            break;
            case SEARCH_SINGLE_RESULT:
            case SEARCH_LOADING: {
                setSearchInput(searchManager.getCurrentSearchTerm());
            }
            break;
            case INITIAL:
                // clearSearchInput hides the clear button; it comes back only if pins are still on
                // the map.
                clearSearchInput();
                if (mapDataManager.hasPins()) {
                    searchViewClearText.setVisibility(View.VISIBLE);
                }
                else {
                    searchViewClearText.setVisibility(View.GONE);
                }
            break;
            case SEARCH_CHARGING_POI: {
                setSearchInput(searchManager.getCurrentSearchTerm());
                searchViewFilterButton.setVisibility(View.VISIBLE);
                searchViewFilterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, ChargePoiResultListActivity.class);
                        activity.startActivity(intent);

                    }
                });
            }
            break;
            case SEARCH_MULTI_RESULT: {
                setSearchInput(searchManager.getCurrentSearchTerm());
                searchViewFilterButton.setVisibility(View.VISIBLE);
                searchViewFilterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click builds a new GoogleResultListFragment and asks for it to be
                        // shown via the bus.
                        EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.ShowFragmentEvent(
                                GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
                    }
                });

            }
            break;
            case APPOINTMENT_LIST: {
                setSearchInput(activity.getString(R.string.Search_Text_Searchbar_TodayEvent));
            }
            break;
            case APPOINTMENT_DETAIL: {
                setSearchInput(activity.getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
                searchViewFilterButton.setVisibility(View.VISIBLE);
                searchViewFilterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posting the mode change returns to the appointment list; its handler
                        // runs this method again with APPOINTMENT_LIST.
                        EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.ChangeInteractionModeEvent(de.tellero.carnet.app.main.cnevents.Main.InteractionMode.APPOINTMENT_LIST));
                    }
                });
            }
            break;
            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE: {
                setSearchInput(activity.getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
            }
            break;
        }
    }

    private void setSearchInput(final String inputText) {
        Log.e("test",inputText+"wzm+222");
        searchTextInput.setText(inputText);
        // The clear button follows the text: hidden for null or empty input, visible otherwise.
        if (Strings.isNullOrEmpty(inputText)) {
            searchViewClearText.setVisibility(View.GONE);
        }
        else {
            searchViewClearText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a threadMode, this runs on the posting thread; it only forwards the new map center
     * for later queries.
     */
    @Subscribe
    public void onEvent(final MapEvents.UpdateCenterOfGoogleMapsEvent aUpdateCenterOfGoogleMapsEvent) {
        multiSourceSearchManager.setCurrentCenterOfMap(aUpdateCenterOfGoogleMapsEvent.getCenterOfMap());
    }

    @Subscribe
    public void onEvent(final PreferenceChange.DeleteSearchHistory aDeleteSearchHistoryEvent) {
        // Deleting the history also clears the results currently shown.
        multiSourceSearchManager.clearAllSearchResults();
    }


    public void showEmptySearchStateLayout(boolean show) {
        if (show) {
            searchResultsEmptyLayout.setVisibility(View.VISIBLE);
            searchResultsListLayout.setVisibility(View.GONE);
        }
        else {
            searchResultsEmptyLayout.setVisibility(View.GONE);
            searchResultsListLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchViewContainer(boolean show) {
        // Without the panel layout, neither visibility nor toolbar state is changed.
        if (searchResultsLayout == null) {
            return;
        }
        if (searchResultsLayout != null) {
            isSearchViewVisible = show;
            if (show) {
                // Sticky, so toolbar subscribers that register later still get the current hidden
                // or shown state. The navigation drawer is disabled at the same time.
                EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
                EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.EnableNavigationDrawerMenu(false));
                updateUIForShowSearch();
                AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
                // The input bar moves to the expanded top margin while the panel slides up to y =
                // 0; hiding reverses both positions.
                AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) activity.getResources().getDimension(R.dimen.split_view_search_view_margin_top_expanded));
            } else {
                EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
                EventBus.getDefault().post(new de.tellero.carnet.app.main.cnevents.Main.EnableNavigationDrawerMenu(true));
                AnimationUtils.animateViewYPositionTo(searchResultsLayout, AndroidUtils.getDisplayHeight(activity));
                AnimationUtils.animateViewYPositionTo(searchTextInputLayout, (int) activity.getResources().getDimension(R.dimen.split_view_search_view_margin_top));
                AndroidUtils.closeKeyboard(activity, searchTextInput);
                // Moves focus off the input to focusStealer before updateUIForHideSearch rewrites
                // the bar text for the current mode.
                focusStealer.requestFocus();

                updateUIForHideSearch();
            }
        }
    }

    private void updateUIForShowSearch() {
        searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.a_icn_back_arrow_02));

        // The filter button is hidden while the panel is open; hiding the panel re-evaluates it
        // through updateViewForInteractionMode.
        searchViewFilterButton.setVisibility(View.GONE);

    }

    private void updateUIForHideSearch() {
        searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
        updateViewForInteractionMode(currentInteractionMode);
    }

    public void showNoPermissionLayout() {
        // The box is shown whenever the input has any text, and hidden when it is empty.
        if (searchTextInput.getText().length() == 0) {
            noPermissionBoxView.hide();
        }
        else {
            noPermissionBoxView.show();
        }
    }


    public void hideSearchViewTextInput() {
        // Alpha is zeroed as well, so a later fade-in starts from fully transparent.
        searchTextInputLayout.setAlpha(0.0f);
        searchTextInputLayout.setVisibility(View.GONE);
    }

    public void fadeInSearchViewTextInput() {
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1.0f);
    }

    public void fadeOutSearchViewTextInput() {

        // Visibility stays VISIBLE and only alpha animates, so after fading out the bar still
        // occupies its layout space.
        searchTextInputLayout.setVisibility(View.VISIBLE);
        AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0.0f);

    }


    /**
     * Adds a new search term to the search history
     */
    private void addSearchTermToSearchHistory(final String aSearchTerm) {
        final String searchTerm = aSearchTerm.trim();
        List<String> newList;
        // The is_Dealre flag picks which preference key holds the history; both branches apply the
        // same steps. Example: stored [a, b, c] plus term b gives [b, a, c]; a new term added to
        // 10 stored entries gives 11, which is cut back to 10.
        if(ModApp.getInstance().is_Dealre){
            final Gson gson = new GsonBuilder().create();

            List<String> currentList = new ArrayList<>();
            String listString = appPreferences.searchDealerTermHistory().get();
            // An empty stored string means no history yet, and the list starts empty.
            if (!listString.isEmpty()) {
                currentList = new ArrayList<>(Arrays.asList(gson.fromJson(listString, String[].class)));

            }
            if (currentList.contains(searchTerm)) {
                // remove(Object) drops the first equal entry, so re-submitting a term moves it to
                // the front instead of storing it twice.
                currentList.remove(searchTerm);
            }

            newList = new ArrayList<>(currentList);
            newList.add(0, searchTerm);

            if (newList.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
                // subList keeps the newest entries at the front and drops the rest from the end
                // before the list is saved as a JSON array.
                newList = newList.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
            }

            //Store fixed list
            appPreferences.searchDealerTermHistory().put(gson.toJson(newList.toArray()));

        }else {
            final Gson gson = new GsonBuilder().create();

            List<String> currentList = new ArrayList<>();
            String listString = appPreferences.searchTermHistory().get();
            if (!listString.isEmpty()) {
                currentList = new ArrayList<>(Arrays.asList(gson.fromJson(listString, String[].class)));

            }
            if (currentList.contains(searchTerm)) {
                currentList.remove(searchTerm);
            }

            newList = new ArrayList<>(currentList);
            newList.add(0, searchTerm);

            if (newList.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
                newList = newList.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
            }

            //Store fixed list
            appPreferences.searchTermHistory().put(gson.toJson(newList.toArray()));

        }
    }

    public boolean isSearchViewVisible() {
        return isSearchViewVisible;
    }
}
