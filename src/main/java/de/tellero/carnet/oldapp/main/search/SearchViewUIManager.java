/*
 * Drives the split-view search bar and its results panel. It reacts to focus, typing, editor
 * actions and button taps on the search input, and to EventBus events about map selections,
 * interaction-mode changes, history deletion and map-centre updates. Typing is debounced through a
 * Timer before the query reaches MultiSourceSearchManager on the UI thread. Showing or hiding the
 * panel slides it between y=0 and the display height, toggles the toolbar and navigation drawer
 * via events, and on hide re-applies the current interaction mode's text and buttons. The
 * collaborators and view fields must be filled in before any handler runs, and
 * initSearchViewUIManager must run once the views are bound.
 */
package de.tellero.carnet.oldapp.main.search;

import android.Manifest;
import android.text.Editable;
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
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.NoPermissionBoxView;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.MapData;
import de.tellero.carnet.oldapp.main.events.MapEvents;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.permissions.model.PermissionRequest;
import de.tellero.carnet.oldapp.pref.OldAppPreferences_;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.AnimationUtils;
import de.tellero.carnet.oldapp.utils.Variant;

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
   * Delay in milliseconds. Each keystroke restarts it, so a query is sent only after 500 ms with
   * no further typing.
   */
  private static final int DEBOUNCE_TIME_USER_SEARCH_INPUT = 500;
  /**
   * Cap on stored search history entries. Anything past the tenth newest is dropped when a term is
   * added.
   */
  private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 10;
  MultiSourceSearchManager multiSourceSearchManager;
  MapDataManager mapDataManager;
  SearchManager searchManager;
  CalendarAppointmentManager calendarAppointmentManager;
  RouteManager routeManager;
  OldAppPreferences_ appPreferences;
  AppCompatActivity activity;

  LinearLayout searchResultsLayout;
  LinearLayout searchResultsEmptyLayout;
  LinearLayout searchResultsListLayout;
  LinearLayout searchTextInputLayout;
  LinearLayout focusStealer;
  NoPermissionBoxView noPermissionBoxView;
  EditText searchTextInput;
  ImageButton searchViewClearText;
  ImageButton searchViewLeftButton;
  ImageButton searchViewFilterButton;
  ListView searchResultsListView;
  /**
   * Replaced on every non-empty text change. Cancelling the previous instance is what turns
   * repeated keystrokes into a single query.
   */
  private Timer debounceSearchInputForQueryTimer;
  /**
   * True while the results panel is expanded. handleBackPress and searchViewLeftButton branch on
   * it.
   */
  private boolean isSearchViewVisible = false;
  /**
   * Last focus state of the input. Text changes are ignored while it is false, so text set by
   * event handlers through setSearchInput does not start a search.
   */
  private boolean hasFocus = false;
  /**
   * Changed only by ChangeInteractionModeEvent. It is read again when the panel closes, to restore
   * the bar's text and buttons.
   */
  private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

  /**
   * Parks the results panel just below the screen, so the first show slides it up from the bottom.
   */
  void initSearchViewUIManager() {
    searchResultsLayout.setY(AndroidUtils.getDisplayHeight(activity));
  }

  /**
   * Records focus for afterTextChangedSearchTextInput. Gaining focus checks permissions and
   * expands the panel; losing focus does not collapse it.
   */
  void focusChangedOnSomeTextViews(boolean hasFocus) {
    this.hasFocus = hasFocus;
    if (hasFocus) {
      checkForPermissions();
      showSearchViewContainer(true);
    }
  }

  /**
   * Contacts are always requested and calendar only when the time manager is enabled. If any
   * permission is missing, the callback loads appointments on a calendar grant and then refreshes
   * the no-permission box. Otherwise appointments load straight away.
   */
  private void checkForPermissions() {
    List<String> neededPermissions = new ArrayList<>();
    neededPermissions.add(Manifest.permission.READ_CONTACTS);
    if (Variant.isTimeManagerEnabled()) {
      neededPermissions.add(Manifest.permission.READ_CALENDAR);
    }
    if (!PermissionManagementFragment.hasAllPermissionsGranted(activity, neededPermissions)) {
      PermissionManagementFragment permissionManagementFragment =
          PermissionManagementFragment.acquire(activity.getSupportFragmentManager());
      permissionManagementFragment
          .checkPermissions(neededPermissions, new PermissionManagementFragment.RequestPermissionsCallback() {
            @Override
            public void onPermissionRequestResult(PermissionRequest permissionRequest) {
              if (permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                loadAndGeocodeAppointments();
              }
              permissionRequest.isGranted(Manifest.permission.READ_CONTACTS);
              showNoPermissionLayout();
            }
          });
    } else {
      loadAndGeocodeAppointments();
    }
  }

  /**
   * Checks calendar access again because it is public and may be reached without going through
   * checkForPermissions.
   */
  public void loadAndGeocodeAppointments() {
    if (PermissionManagementFragment.hasReadCalendarAccess(activity)) {
      calendarAppointmentManager.updateAppointmentsAsync(activity);
    }
  }

  /**
   * For non-empty text it schedules a debounced query, shows the result list and the clear button,
   * and lets showNoPermissionLayout show its box. For empty text it cancels any pending query so a
   * stale term is not searched, then clears the results and shows the empty state.
   */
  void afterTextChangedSearchTextInput(Editable text) {
    if (!hasFocus) {
      return;
    }
    if (text.length() > 0) {
      debounceSearchInputforQuery(text.toString());
      showNoPermissionLayout();
      showEmptySearchStateLayout(false);
      searchViewClearText.setVisibility(View.VISIBLE);
    } else {
      if (debounceSearchInputForQueryTimer != null) {
        debounceSearchInputForQueryTimer.cancel();
      }
      multiSourceSearchManager.clearAllSearchResults();
      noPermissionBoxView.hide();
      showEmptySearchStateLayout(true);
      searchViewClearText.setVisibility(View.INVISIBLE);
    }
  }

  void searchResultsListViewItemClicked(GeoModel geoModel) {
    showSearchViewContainer(false);
    // no result type triggers an action yet
    switch (geoModel.getType()) {
      default:
        break;
    }
  }

  /**
   * Closes the keyboard when a touch starts. Returning false leaves the event to the list, so
   * scrolling and item clicks still work.
   */
  boolean onSearchResultsListViewTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      AndroidUtils.closeKeyboard(v.getContext(), v);
    }
    return false;
  }

  /**
   * Only the search key is handled. A trimmed, non-empty term is saved to history, and the panel
   * closes even when the term is blank.
   */
  void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      String searchTerm = searchViewTextInput.getText().toString().trim();
      if (searchTerm.length() > 0) {
        addSearchTermToSearchHistory(searchTerm);
      }
      showSearchViewContainer(false);
    }
  }

  /**
   * With focus, only the typed text is cleared. Without focus it resets the map: pins are removed
   * and INITIAL is broadcast, which clears the input through updateViewForInteractionMode.
   */
  void searchViewClearText() {
    if (hasFocus) {
      clearSearchInput();
    } else {
      if (mapDataManager.hasPins()) {
        mapDataManager.clear();
      }
      EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
    }
  }

  public void clearSearchInput() {
    setSearchInput("");
  }

  /**
   * Returns true when it closed the panel, so the caller can skip its default back handling.
   */
  public boolean handleBackPress() {
    if (isSearchViewVisible) {
      showSearchViewContainer(false);
      return true;
    }
    return false;
  }

  /**
   * java.util.Timer runs its task on its own background thread, so the query is passed back with
   * runOnUiThread. A new Timer is made on each call because a cancelled Timer cannot schedule
   * again.
   */
  private void debounceSearchInputforQuery(final String searchTerm) {
    if (debounceSearchInputForQueryTimer != null) {
      debounceSearchInputForQueryTimer.cancel();
    }
    debounceSearchInputForQueryTimer = new Timer();
    debounceSearchInputForQueryTimer.schedule(
        new TimerTask() {
          @Override
          public void run() {
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                multiSourceSearchManager.setMultiSourceSearchQuery(searchTerm);
              }
            });
          }
        },
        DEBOUNCE_TIME_USER_SEARCH_INPUT
    );
  }

  /**
   * While the panel is open this button acts as a back arrow. Otherwise it focuses the input, and
   * the focus listener then expands the panel.
   */
  void searchViewLeftButton() {
    if (isSearchViewVisible) {
      showSearchViewContainer(false);
    } else {
      searchTextInput.requestFocus();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MapData.SelectUserDroppedEvent event) {
    // Labels a dropped pin only in the initial mode; in other modes the interaction mode sets the
    // bar's text.
    if (currentInteractionMode.isInitial()) {
      setSearchInput(activity.getResources().getString(R.string.Splitview_Title_DroppedPIN));
      searchViewClearText.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
    if (currentInteractionMode.isInitial()) {
      if (mapDataManager.hasReloadedGooglePlace()) {
        setSearchInput(mapDataManager.getReloadedGooglePlace().getName());
        searchViewClearText.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Unlike the two selection events, it sets the dropped-pin label in every interaction mode.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeeplinkEvents.ShareUserDroppedErrorEvent event) {
    setSearchInput(activity.getResources().getString(R.string.Splitview_Title_DroppedPIN));
    searchViewClearText.setVisibility(View.VISIBLE);
  }

  /**
   * Only EMPTY content is handled. In INITIAL the clear button stays visible while pins remain,
   * overriding the GONE set by setSearchInput, so the map can still be reset.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Main.SpecialContentEvent event) {
    if (event.getSpecialContent() == Main.SpecialContent.EMPTY) {
      switch (currentInteractionMode) {
        case INITIAL:
          setSearchInput("");
          if (mapDataManager.hasPins()) {
            searchViewClearText.setVisibility(View.VISIBLE);
          } else {
            searchViewClearText.setVisibility(View.GONE);
          }
          break;
        case SEARCH_SINGLE_RESULT:
          setSearchInput("");
          searchViewClearText.setVisibility(View.VISIBLE);
          break;
        default:
          // nothing
          break;
      }
    }
  }

  /**
   * The field is stored before the view update because updateUIForHideSearch reads it again later.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Main.ChangeInteractionModeEvent event) {
    currentInteractionMode = event.getNewContext();
    updateViewForInteractionMode(currentInteractionMode);
  }

  /**
   * The filter button is hidden first, so only APPOINTMENT_DETAIL and SEARCH_MULTI_RESULT show it,
   * and each replaces its click listener. For example, APPOINTMENT_DETAIL shows the route label
   * with the destination name, and its filter returns to APPOINTMENT_LIST. The no-result and error
   * modes keep the current text and only show the clear button.
   */
  private void updateViewForInteractionMode(Main.InteractionMode newContext) {
    searchViewFilterButton.setVisibility(View.GONE);
    switch (newContext) {
      case INITIAL:
        clearSearchInput();
        if (mapDataManager.hasPins()) {
          searchViewClearText.setVisibility(View.VISIBLE);
        } else {
          searchViewClearText.setVisibility(View.GONE);
        }
        break;
      case APPOINTMENT_LIST:
        setSearchInput(activity.getString(R.string.Search_Text_Searchbar_TodayEvent));
        break;
      case APPOINTMENT_DETAIL:
        setSearchInput(activity
            .getString(R.string.Search_Text_Searchbar_Route, routeManager.getCurrentDestinationName()));
        searchViewFilterButton.setVisibility(View.VISIBLE);
        searchViewFilterButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
          }
        });
        break;
      case ROUTE_TO_LAST_PARKING_POSITION:
      case ROUTE_TO_CONTEXT_MODEL:
      case ROUTE_TO_FAVORITE:
        setSearchInput(activity
            .getString(R.string.Search_Text_Searchbar_Route, routeManager.getCurrentDestinationName()));
        break;
      case SEARCH_SINGLE_RESULT:
      case SEARCH_LOADING:
        setSearchInput(searchManager.getCurrentSearchTerm());
        break;
      case SEARCH_MULTI_RESULT:
        setSearchInput(searchManager.getCurrentSearchTerm());
        searchViewFilterButton.setVisibility(View.VISIBLE);
        searchViewFilterButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            EventBus.getDefault()
                .post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(),
                    GoogleResultListFragment.TAG));
          }
        });
        break;
      case SEARCH_NO_RESULT:
      case SEARCH_LOADING_ERROR:
        searchViewClearText.setVisibility(View.VISIBLE);
        break;
      default:
        // nothing
        break;
    }
  }

  /**
   * Setting the text fires the text watcher, which acts only while the input has focus. The clear
   * button becomes GONE for null or empty text and VISIBLE otherwise; several callers override it
   * afterwards.
   */
  private void setSearchInput(String text) {
    searchTextInput.setText(text);
    if (Strings.isNullOrEmpty(text)) {
      searchViewClearText.setVisibility(View.GONE);
    } else {
      searchViewClearText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * No thread mode is given, so this is delivered on the thread that posted the event.
   */
  @Subscribe
  public void onEvent(MapEvents.UpdateCenterOfGoogleMapsEvent event) {
    multiSourceSearchManager.setCurrentCenterOfMap(event.getCenterOfMap());
  }

  @Subscribe
  public void onEvent(PreferenceChange.DeleteSearchHistory event) {
    multiSourceSearchManager.clearAllSearchResults();
  }

  /**
   * Exactly one of the empty-state layout and the result-list layout is visible after each call.
   */
  public void showEmptySearchStateLayout(boolean show) {
    if (show) {
      searchResultsEmptyLayout.setVisibility(View.VISIBLE);
      searchResultsListLayout.setVisibility(View.GONE);
    } else {
      searchResultsEmptyLayout.setVisibility(View.GONE);
      searchResultsListLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns early while the views are not bound. Showing posts a sticky toolbar-hide event so
   * later subscribers also receive it, disables the drawer, and slides the panel to 0 and the
   * input to its expanded margin. Hiding reverses all of this and closes the keyboard.
   */
  private void showSearchViewContainer(boolean show) {
    if (searchResultsLayout == null) {
      return;
    }
    this.isSearchViewVisible = show;
    if (show) {
      EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
      EventBus.getDefault().post(new Main.EnableNavigationDrawerMenu(false));
      updateUIForShowSearch();
      AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
      AnimationUtils.animateViewYPositionTo(searchTextInputLayout,
          (int) activity.getResources().getDimension(R.dimen.split_view_search_view_margin_top_expanded));
    } else {
      EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
      EventBus.getDefault().post(new Main.EnableNavigationDrawerMenu(true));
      AnimationUtils.animateViewYPositionTo(searchResultsLayout, AndroidUtils.getDisplayHeight(activity));
      AnimationUtils.animateViewYPositionTo(searchTextInputLayout,
          (int) activity.getResources().getDimension(R.dimen.split_view_search_view_margin_top));
      AndroidUtils.closeKeyboard(activity, searchTextInput);
      // Moving focus away clears hasFocus before updateUIForHideSearch sets the mode's text, so
      // that text does not start a search.
      focusStealer.requestFocus();
      updateUIForHideSearch();
    }
  }

  private void updateUIForShowSearch() {
    searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.a_icn_back_arrow_02));
    searchViewFilterButton.setVisibility(View.GONE);
  }

  private void updateUIForHideSearch() {
    searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
    updateViewForInteractionMode(currentInteractionMode);
  }

  /**
   * The permission box is shown only when there is typed text and hidden when the input is empty.
   */
  public void showNoPermissionLayout() {
    if (searchTextInput.getText().length() == 0) {
      noPermissionBoxView.hide();
    } else {
      noPermissionBoxView.show();
    }
  }

  public boolean isSearchViewVisible() {
    return isSearchViewVisible;
  }

  /**
   * Alpha is set to zero as well as GONE, so a later fade-in starts from transparent.
   */
  public void hideSearchViewTextInput() {
    searchTextInputLayout.setAlpha(0f);
    searchTextInputLayout.setVisibility(View.GONE);
  }

  public void fadeInSearchViewTextInput() {
    searchTextInputLayout.setVisibility(View.VISIBLE);
    AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1f);
  }

  /**
   * The view is made visible so the fade can be seen. It stays VISIBLE at alpha 0 afterwards.
   */
  public void fadeOutSearchViewTextInput() {
    searchTextInputLayout.setVisibility(View.VISIBLE);
    AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0f);
  }

  enum FilterType {
    NONE,
    CONTACTS,
    CALENDAR,
    POI
  }

  /**
   * History is a JSON string array in preferences, and an empty preference means no history yet.
   * Example: with ["a","b"], searching "b" removes it and puts it first, giving ["b","a"]. With
   * ten entries, a new term makes eleven and the oldest is cut off.
   */
  private void addSearchTermToSearchHistory(String searchTerm) {
    searchTerm = searchTerm.trim();
    Gson gson = new GsonBuilder().create();

    List<String> searchHistoryList = new ArrayList<>();
    String userInput = appPreferences.searchTermHistory().get();
    if (!userInput.isEmpty()) {
      searchHistoryList = new ArrayList<>(Arrays.asList(gson.fromJson(userInput, String[].class)));
    }
    if (searchHistoryList.contains(searchTerm)) {
      searchHistoryList.remove(searchTerm);
    }
    // newest term first
    List<String> result = new ArrayList<String>(searchHistoryList);
    result.add(0, searchTerm);
    if (result.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
      result = result.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES);
    }
    // subList gives a view of the first ten entries. toArray copies them before they are
    // serialised to JSON.
    appPreferences.searchTermHistory().put(gson.toJson(result.toArray()));
  }
}
