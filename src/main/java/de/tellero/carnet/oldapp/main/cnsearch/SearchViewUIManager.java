/*
 * Drives a search bar with a results panel that slides up over the screen. Text typed into the
 * input is debounced and handed to the multi-source search manager, and submitted searches are
 * written to a capped history in preferences. The panel slides in when the input gains focus and
 * slides out on back press, the left button, a picked result or a submitted search; each change
 * also posts toolbar and navigation drawer events so the surrounding screen follows. EventBus
 * events from the map, deep links and the main screen update the stored interaction mode, and the
 * input text and button visibility are rewritten to match it. The view and collaborator fields are
 * assigned from outside, and initSearchViewUIManager has to run once the views are set because it
 * dereferences the results layout.
 */
package de.tellero.carnet.oldapp.main.cnsearch;

import android.Manifest;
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
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.NoPermissionBoxView;
import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager;
import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.MapData;
import de.tellero.carnet.oldapp.main.cnevents.MapEvents;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager;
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
   * Delay in milliseconds, passed to Timer.schedule, between the last keystroke and the query
   * being sent; every new keystroke restarts it.
   */
  private static final int DEBOUNCE_TIME_USER_SEARCH_INPUT = 500;

  /**
   * Upper bound on stored history terms; entries past it are cut from the oldest end.
   */
  private static final int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 10;


  enum FilterType {
    NONE,
    CONTACTS,
    CALENDAR,
    POI
  }

  /**
   * Layout containing search results and empty states (the whole content card area).
   */
  LinearLayout searchResultsLayout;

  /**
   * Shown instead of the result list while the input is empty; showEmptySearchStateLayout toggles
   * it against searchResultsListLayout.
   */
  LinearLayout searchResultsEmptyLayout;


  LinearLayout searchResultsListLayout;

  LinearLayout searchTextInputLayout;

  /**
   * Takes focus when the panel hides, so the input loses focus and the focus handler records
   * hasFocus as false.
   */
  LinearLayout focusStealer;

  ImageButton searchViewLeftButton;

  /**
   * Its visibility follows the input text and the interaction mode; a click either clears the text
   * or resets the map, depending on hasFocus.
   */
  ImageButton searchViewClearText;

  ImageButton searchViewFilterButton;

  EditText searchTextInput;

  NoPermissionBoxView noPermissionBoxView;

  ListView searchResultsListView;

  OldAppPreferences_ appPreferences;

  CnRouteManager routeManager;

  CnSearchManager searchManager;

  CnMultiSourceSearchManager multiSourceSearchManager;

  CnMapDataManager mapDataManager;

  CalendarAppointmentManager calendarAppointmentManager;

  /**
   * Pending debounce timer, replaced on each non-empty edit and cancelled when the text empties;
   * null until the first non-empty input.
   */
  private Timer debounceSearchInputForQueryTimer;

  /**
   * True while the results panel is slid in; read by the back press and the left button to decide
   * whether to close it.
   */
  private boolean isSearchViewVisible = false;

  /**
   * Last focus state reported for the input. afterTextChanged ignores edits while it is false, so
   * text written by the event handlers through setSearchInput does not start a search.
   */
  private boolean hasFocus = false;

  /**
   * Last mode received through ChangeInteractionModeEvent; used to restore the bar text and
   * buttons when the panel hides.
   */
  private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

  AppCompatActivity activity;


  /**
   * Places the results panel at the display height, just below the visible area, so the first show
   * animation slides it up to y 0.
   */
  void initSearchViewUIManager() {
    searchResultsLayout.setY(AndroidUtils.getDisplayHeight(activity));
  }

  /**
   * Gaining focus checks permissions and opens the panel; losing focus only updates the flag and
   * leaves the panel where it is.
   */
  void focusChangedOnSomeTextViews(boolean hasFocus) {

    this.hasFocus = hasFocus;

    if(hasFocus) {
      checkForPermissions();
      showSearchViewContainer(true);
    }
  }

  /**
   * Contacts are always requested and calendar only when the time manager variant is on. If all
   * are already granted, appointments load at once; otherwise the permission fragment asks the
   * user and appointments load only if calendar access came back granted.
   */
  private void checkForPermissions() {
    List<String> neededPermissions = new ArrayList<String>();
    neededPermissions.add(Manifest.permission.READ_CONTACTS);
    if(Variant.isTimeManagerEnabled()) {
      neededPermissions.add(Manifest.permission.READ_CALENDAR);
    }

    if(!PermissionManagementFragment.hasAllPermissionsGranted(activity, neededPermissions)) {

      PermissionManagementFragment permissionManagementFragment =
          PermissionManagementFragment.acquire(activity.getSupportFragmentManager());

      permissionManagementFragment.checkPermissions(neededPermissions,
          new PermissionManagementFragment.RequestPermissionsCallback() {
            @Override public void onPermissionRequestResult(PermissionRequest permissionRequest) {
              if(permissionRequest.isGranted(Manifest.permission.READ_CALENDAR)) {
                loadAndGeocodeAppointments();
              }
              permissionRequest.isGranted(Manifest.permission.READ_CONTACTS);

             // After any result, the no-permission box is refreshed from the current input text.
             showNoPermissionLayout();
            }
          });
    } else {
      loadAndGeocodeAppointments();
    }
  }

  /**
   * Checks calendar access itself, so callers can invoke it after a refusal; it then does nothing.
   */
  public void loadAndGeocodeAppointments() {
    if(PermissionManagementFragment.hasReadCalendarAccess(activity)) {
      calendarAppointmentManager.updateAppointmentsAsync(activity);
    }
  }

  /**
   * Non-empty text restarts the debounce and shows the result list; empty text cancels a pending
   * query, clears results and shows the empty state. Example: typing "a" then "b" quickly
   * schedules two timers, but the first is cancelled, so only "ab" is queried, 500 ms after the
   * last key.
   */
  void afterTextChangedSearchTextInput(Editable questionText) {

    if(!hasFocus) {
      return; // Do nothing if searchTextInput has no focus
    }

    if(questionText.length() > 0) {
      debounceSearchInputforQuery(questionText.toString());
      showNoPermissionLayout();
      showEmptySearchStateLayout(false);
      searchViewClearText.setVisibility(View.VISIBLE);
    } else {
      // The timer is null until the first non-empty edit.
      if (debounceSearchInputForQueryTimer != null) {
        debounceSearchInputForQueryTimer.cancel();
      }
      multiSourceSearchManager.clearAllSearchResults();
      noPermissionBoxView.hide();
      showEmptySearchStateLayout(true);
      searchViewClearText.setVisibility(View.INVISIBLE);
    }
  }

  void searchResultsListViewItemClicked(CnGeoModel cnGeoModel) {
    showSearchViewContainer(false);

    cnGeoModel.getType().ordinal();
  }

  /**
   * Hides the keyboard as the list is first touched; returning false leaves the event to the list
   * so scrolling and item clicks still work.
   */
  boolean onSearchResultsListViewTouch(View view, MotionEvent event) {
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      AndroidUtils.closeKeyboard(view.getContext(), view);
    }
    return false;
  }
  
  /**
   * Only the search action is handled: a non-blank trimmed term is saved to history, and the panel
   * hides whether the term was blank or not.
   */
  void onEditorActionsOnSearchTextInput(TextView searchViewTextInput, int actionId) {
    switch (actionId) {
      case EditorInfo.IME_ACTION_SEARCH:
        String searchTerm = searchViewTextInput.getText().toString().trim();
        if(searchTerm.length() > 0) {
          addSearchTermToSearchHistory(searchTerm);
        }
        showSearchViewContainer(false);
        break;
    }
  }

  /**
   * With focus, the input is emptied, which clears results through afterTextChanged. Without
   * focus, map pins are removed if there are any and a switch back to INITIAL mode is posted,
   * whose handler clears the input.
   */
  void searchViewClearText() {
    if(hasFocus) {
      clearSearchInput();
    } else {
      if(mapDataManager.hasPins()) {
        mapDataManager.clear();
      }
      EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
    }
  }

  public void clearSearchInput() {
    setSearchInput("");
  }

  /**
   * Returns true when the press closed the panel, telling the caller the press is handled.
   */
  public boolean handleBackPress() {
    if(isSearchViewVisible) {
      showSearchViewContainer(false);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Cancels the previous timer and schedules a fresh one, since a cancelled Timer cannot schedule
   * again. The task runs on the timer's own thread, so the query is posted to the UI thread before
   * reaching the search manager.
   */
  private void debounceSearchInputforQuery(final String searchTerm) {

    Log.e("====", "===searchTerm=="+searchTerm);
    if(debounceSearchInputForQueryTimer != null) {
      debounceSearchInputForQueryTimer.cancel();
    }

    debounceSearchInputForQueryTimer = new Timer();
    debounceSearchInputForQueryTimer
        .schedule(new TimerTask() {
          @Override
          public void run() {
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                multiSourceSearchManager.setMultiSourceSearchQuery(searchTerm);
              }
            });
          }
        }, DEBOUNCE_TIME_USER_SEARCH_INPUT);
  }

  /**
   * Works as a back button while the panel is shown; otherwise requesting focus fires the focus
   * listener, which opens the panel.
   */
  void searchViewLeftButton() {
    if(isSearchViewVisible) {
      showSearchViewContainer(false);
    } else {
      searchTextInput.requestFocus();
    }
  }

  /**
   * A dropped pin labels the bar only in INITIAL mode, so the text of a running search or route is
   * kept.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MapData.SelectUserDroppedEvent event) {
    if(currentInteractionMode.isInitial()) {
      setSearchInput(activity.getResources()
          .getString(R.string.Splitview_Title_DroppedPIN));
      searchViewClearText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Requires both INITIAL mode and a reloaded place, because the place is dereferenced for its
   * name.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
    if(currentInteractionMode.isInitial() && mapDataManager.hasReloadedGooglePlace()) {
      setSearchInput(mapDataManager.getReloadedGooglePlace().getName());
      searchViewClearText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Unlike selecting a dropped pin, this labels the bar whatever the interaction mode.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeeplinkEvents.ShareUserDroppedErrorEvent event) {
    setSearchInput(activity.getResources()
        .getString(R.string.Splitview_Title_DroppedPIN));
    searchViewClearText.setVisibility(View.VISIBLE);
  }

  /**
   * Only EMPTY special content clears the bar, and only in INITIAL or SEARCH_SINGLE_RESULT. In
   * INITIAL the clear button stays visible while pins remain, so they can still be removed with
   * it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Main.SpecialContentEvent event) {
    if(event.getSpecialContent() == Main.SpecialContent.EMPTY) {
      switch (currentInteractionMode) {
        case INITIAL:
          setSearchInput("");
          if(!mapDataManager.hasPins()) {
            searchViewClearText.setVisibility(View.GONE);
          } else {
            searchViewClearText.setVisibility(View.VISIBLE);
          }
          break;
        case SEARCH_SINGLE_RESULT:
          setSearchInput("");
          searchViewClearText.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Main.ChangeInteractionModeEvent event) {
    // The mode is stored before the view update because hiding the panel later rebuilds the view
    // from this stored value.
    currentInteractionMode = event.getNewContext();
    updateViewForInteractionMode(currentInteractionMode);
  }

  /**
   * The filter button is hidden first and shown again only for SEARCH_MULTI_RESULT and
   * APPOINTMENT_DETAIL, each time with a fresh click target: the result list fragment or the
   * appointment list mode. Route modes show the route text with the current destination name.
   */
  private void updateViewForInteractionMode(Main.InteractionMode newContext) {
    searchViewFilterButton.setVisibility(View.GONE);
    switch (newContext) {
      case SEARCH_LOADING_ERROR:
      case SEARCH_NO_RESULT:
        searchViewClearText.setVisibility(View.VISIBLE);
        break;
      case INITIAL:
        clearSearchInput();
        if(mapDataManager.hasPins()) {
          searchViewClearText.setVisibility(View.VISIBLE);
        } else {
          searchViewClearText.setVisibility(View.GONE);
        }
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
            EventBus.getDefault().post(new Main.ShowFragmentEvent(
                GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
          }
        });
        break;

      case APPOINTMENT_LIST:
        setSearchInput(activity.getString(R.string.Search_Text_Searchbar_TodayEvent));
       break;

      case APPOINTMENT_DETAIL:
        setSearchInput(activity.getString(R.string.Search_Text_Searchbar_Route,
            routeManager.getCurrentDestinationName()));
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
        setSearchInput(activity.getString(R.string.Search_Text_Searchbar_Route,
            routeManager.getCurrentDestinationName()));
        break;
    }
  }

  /**
   * Null or empty text hides the clear button with GONE, anything else shows it; callers that want
   * the button despite empty text set it again afterwards.
   */
  private void setSearchInput(String searchInput) {
    searchTextInput.setText(searchInput);

    if(Strings.isNullOrEmpty(searchInput)) {
      searchViewClearText.setVisibility(View.GONE);
    } else {
      searchViewClearText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * No thread mode is given, so EventBus runs this on the posting thread; it keeps the search
   * manager's map center current.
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
   * Exactly one of the empty state and the result list is visible after each call.
   */
  public void showEmptySearchStateLayout(boolean show) {
    if(show) {
      searchResultsEmptyLayout.setVisibility(View.VISIBLE);
      searchResultsListLayout.setVisibility(View.GONE);
    } else {
      searchResultsEmptyLayout.setVisibility(View.GONE);
      searchResultsListLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns early while the views are unbound. Showing hides the toolbar with a sticky event, so
   * later subscribers still get the latest state, disables the drawer, and slides the panel to y 0
   * and the input to its expanded margin. Hiding reverses these, closes the keyboard and moves
   * focus to focusStealer so the focus handler records the loss.
   */
  private void showSearchViewContainer(boolean show) {
    if(searchResultsLayout == null) { // Views are not bound
      return;
    }

    isSearchViewVisible = show;
    if(show) {
      EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(false));
      EventBus.getDefault().post(new Main.EnableNavigationDrawerMenu(false));
      updateUIForShowSearch();
      AnimationUtils.animateViewYPositionTo(searchResultsLayout, 0);
      AnimationUtils
          .animateViewYPositionTo(searchTextInputLayout,
              (int) activity.getResources().getDimension(R.dimen.split_view_search_view_margin_top_expanded)
          );
    } else {
      EventBus.getDefault().postSticky(new ToolbarEvent.ShowToolbarEvent(true));
      EventBus.getDefault().post(new Main.EnableNavigationDrawerMenu(true));
      AnimationUtils.animateViewYPositionTo(searchResultsLayout,
          AndroidUtils.getDisplayHeight(activity));
      AnimationUtils
          .animateViewYPositionTo(searchTextInputLayout,
              (int) activity.getResources().getDimension(R.dimen.split_view_search_view_margin_top)
          );
      AndroidUtils.closeKeyboard(activity, searchTextInput);
      focusStealer.requestFocus();
      updateUIForHideSearch();
    }
  }

  private void updateUIForShowSearch() {
    searchViewLeftButton.setImageDrawable(ContextCompat.getDrawable(activity,
        R.drawable.a_icn_back_arrow_02));
    searchViewFilterButton.setVisibility(View.GONE);
  }

  /**
   * Rebuilds the bar text and buttons for the stored mode, bringing back a filter button that the
   * show step hid.
   */
  private void updateUIForHideSearch() {
    searchViewLeftButton.setImageResource(R.drawable.a_icn_search);

    updateViewForInteractionMode(currentInteractionMode);
  }

  /**
   * The box is shown only while the input holds text and hidden when it is empty.
   */
  public void showNoPermissionLayout() {
    if(searchTextInput.getText().length() == 0) {
      noPermissionBoxView.hide();
    } else {
      noPermissionBoxView.show();
    }
  }

  /**
   * Alpha is set to 0 together with GONE so a later fade-in starts from fully transparent.
   */
  public void hideSearchViewTextInput() {
    searchTextInputLayout.setAlpha(0.0f);
    searchTextInputLayout.setVisibility(View.GONE);
  }

  public void fadeInSearchViewTextInput() {
    searchTextInputLayout.setVisibility(View.VISIBLE);
    AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1.0f);
  }

  /**
   * Made visible first so the fade-out can be seen; afterwards the layout stays VISIBLE at alpha
   * 0.
   */
  public void fadeOutSearchViewTextInput() {
    searchTextInputLayout.setVisibility(View.VISIBLE);
    AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0.0f);
  }

  /**
   * History is stored as a JSON string array, newest first; an empty stored string starts a fresh
   * list. The term moves to index 0 and the list is cut to the cap. Example: stored ["b","a"] with
   * term "a" becomes ["a","b"]; with ten stored entries and a new term, the tenth is dropped.
   */
  private void addSearchTermToSearchHistory(String searchTerm) {
    searchTerm = searchTerm.trim();

    int maxSize = MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES;
    Gson gson = new GsonBuilder().create();

    List<String> searchHistory = new ArrayList<String>();

    String searchHistoryString = appPreferences.searchTermHistory().get();
    if (!searchHistoryString.isEmpty()) {
      searchHistory = new ArrayList<String>(Arrays.asList(gson.fromJson(searchHistoryString,
          String[].class)));
    }

    // Moves an existing equal term to the front instead of storing it twice.
    if(searchHistory.contains(searchTerm)) {
      searchHistory.remove(searchTerm);
    }

    List<String> setList = new ArrayList<String>(searchHistory);
    setList.add(0, searchTerm);

    if(setList.size() > maxSize) {
      setList = setList.subList(0, maxSize);
    }

    // Put new string array to settings
    appPreferences.searchTermHistory().put(gson.toJson(setList.toArray()));
  }

  public boolean isSearchViewVisible() {
    return isSearchViewVisible;
  }
}
