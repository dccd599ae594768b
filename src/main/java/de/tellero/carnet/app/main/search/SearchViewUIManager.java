/*
 * Drives the search bar and the sliding results panel of the map screen. Event bus messages about
 * the interaction mode, dropped pins, reloaded places, deeplinks and preferences, plus input
 * callbacks wired up by a subclass, rewrite the search text, toggle the clear and filter buttons
 * and slide the panel in or out. Typing in the focused input is debounced before the term goes to
 * the multi-source search manager on the UI thread. Gaining focus opens the panel and checks
 * permissions, and the search key records the term in a JSON history preference. The panel-visible
 * flag, the focus flag and the current interaction mode are shared by all handlers, and the views
 * and collaborators must be assigned before any handler runs.
 */
package de.tellero.carnet.app.main.search;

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

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.NoPermissionBoxView;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.events.MapData;
import de.tellero.carnet.app.main.events.MapEvents;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.splitview.map.MapDataManager;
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

/*
 * The Controller of the SearchView. Keeps main control and display of the SearchView and hides the inner workings.
 */
@Deprecated
public class SearchViewUIManager {

	/**
	 * Upper bound on stored history terms; addSearchTermToSearchHistory keeps the newest ones and
	 * drops the rest.
	 */
	private final static int MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES = 10;

	/**
	 * Delay in milliseconds between the last keystroke and the query handed to the multi-source
	 * search.
	 */
	private final static int DEBOUNCE_TIME_USER_SEARCH_INPUT = 500;

	MultiSourceSearchManager multiSourceSearchManager;

	AppPreferences_ appPreferences;

	RouteManager routeManager;

	SearchManager searchManager;

	MapDataManager mapDataManager;

	CalendarAppointmentManager calendarAppointmentManager;

	LinearLayout searchResultsLayout;

	LinearLayout searchResultsEmptyLayout;

	LinearLayout searchResultsListLayout;

	LinearLayout searchTextInputLayout;

	LinearLayout focusStealer;

	ImageButton searchViewLeftButton;

	ImageButton searchViewClearText;

	ImageButton searchViewFilterButton;

	EditText searchTextInput;

	NoPermissionBoxView noPermissionBoxView;

	ListView searchResultsListView;

	/**
	 * True while the results panel is slid up; it decides what the left button and the back key
	 * do.
	 */
	private boolean isSearchViewVisible = false;

	/**
	 * Mirrors the input's latest focus state; afterTextChangedSearchTextInput ignores edits while
	 * it is false, so text set through setSearchInput in an unfocused state does not start a
	 * query.
	 */
	private boolean hasFocus = false;

	/**
	 * Last mode received through ChangeInteractionModeEvent; it is reapplied to the bar whenever
	 * the panel closes.
	 */
	private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

	AppCompatActivity activity;

	/**
	 * Pending debounce timer, replaced on every non-empty edit and cancelled when the text becomes
	 * empty.
	 */
	private Timer debounceSearchInputForQueryTimer;

	/**
	 * Moves the results panel to the display height so it sits below the screen and
	 * showSearchViewContainer can slide it up to 0.
	 */
	void initSearchViewUIManager() {
		// hide
		searchResultsLayout.setY(AndroidUtils.getDisplayHeight(activity));
	}

	/**
	 * With focus, the clear button only empties the text; without focus it removes any pins and
	 * posts a switch back to INITIAL mode.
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
	 * While the panel is open the left button closes it; otherwise it focuses the input, and the
	 * focus listener then opens the panel.
	 */
	void searchViewLeftButton() {
		if (isSearchViewVisible) {
			showSearchViewContainer(false);
		} else {
			searchTextInput.requestFocus();
		}
	}

	/**
	 * Acts only in INITIAL mode so a route or search title already in the bar is not replaced by
	 * the dropped-pin title.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapData.SelectUserDroppedEvent event) {
		if (currentInteractionMode.isInitial()) {
			setSearchInput(activity.getResources().getString(R.string.Splitview_Title_DroppedPIN));
			searchViewClearText.setVisibility(View.VISIBLE);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
		if (currentInteractionMode.isInitial() && mapDataManager.hasReloadedGooglePlace()) {
			setSearchInput(mapDataManager.getReloadedGooglePlace().getName());
			searchViewClearText.setVisibility(View.VISIBLE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DeeplinkEvents.ShareUserDroppedErrorEvent event) {
		setSearchInput(activity.getResources().getString(R.string.Splitview_Title_DroppedPIN));
		searchViewClearText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only EMPTY content resets the bar. setSearchInput("") hides the clear button, so INITIAL
	 * mode shows it again when pins remain, and SEARCH_SINGLE_RESULT always shows it so the user
	 * can leave that mode.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Main.SpecialContentEvent event) {
		if (event.getSpecialContent() == Main.SpecialContent.EMPTY) {
			switch (currentInteractionMode) {
				case INITIAL:
					setSearchInput("");
					if (!mapDataManager.hasPins()) {
						searchViewClearText.setVisibility(View.GONE);
					} else {
						searchViewClearText.setVisibility(View.VISIBLE);
					}
					break;
				case SEARCH_SINGLE_RESULT:
					setSearchInput("");
					searchViewClearText.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Main.ChangeInteractionModeEvent event) {
		currentInteractionMode = event.getNewContext();
		updateViewForInteractionMode(currentInteractionMode);
	}

	/**
	 * The filter button is hidden first so that only SEARCH_MULTI_RESULT and APPOINTMENT_DETAIL
	 * show it again. Error and no-result modes keep the current text and only show the clear
	 * button.
	 */
	private void updateViewForInteractionMode(Main.InteractionMode newContext) {

		searchViewFilterButton.setVisibility(View.GONE);

		switch (newContext) {
			case SEARCH_LOADING:
				// fall through
			case SEARCH_SINGLE_RESULT:
				setSearchInput(searchManager.getCurrentSearchTerm());
				break;
			case SEARCH_LOADING_ERROR:
				// fall through
			case SEARCH_NO_RESULT:
				searchViewClearText.setVisibility(View.VISIBLE);
				break;
			// With several results the filter button opens the result list fragment.
			case SEARCH_MULTI_RESULT:
				setSearchInput(searchManager.getCurrentSearchTerm());
				searchViewFilterButton.setVisibility(View.VISIBLE);
				searchViewFilterButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(
								new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(),
										GoogleResultListFragment.TAG));
					}
				});
				break;
			case APPOINTMENT_LIST:
				setSearchInput(activity.getString(R.string.Search_Text_Searchbar_TodayEvent));
				break;
			case ROUTE_TO_LAST_PARKING_POSITION:
				// fall through
			case ROUTE_TO_CONTEXT_MODEL:
				// fall through
			case ROUTE_TO_FAVORITE:
				setSearchInput(activity.getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
				break;
			// Here the filter button returns to the appointment list instead of opening results.
			case APPOINTMENT_DETAIL:
				setSearchInput(activity.getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
				searchViewFilterButton.setVisibility(View.VISIBLE);
				searchViewFilterButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault()
								.post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
					}
				});
				break;
			// Clearing the text hides the clear button, so it is shown again while pins exist,
			// letting the user remove them.
			case INITIAL:
				clearSearchInput();
				if (mapDataManager.hasPins()) {
					searchViewClearText.setVisibility(View.VISIBLE);
				} else {
					searchViewClearText.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * The clear button follows the text: "" or null gives GONE, anything else VISIBLE. setText
	 * also fires the text watcher, which only acts while the input has focus.
	 */
	private void setSearchInput(String searchText) {
		searchTextInput.setText(searchText);
		if (Strings.isNullOrEmpty(searchText)) {
			searchViewClearText.setVisibility(View.GONE);
		} else {
			searchViewClearText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Without a thread mode the handler runs on the posting thread, not necessarily the main
	 * thread.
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
	 * Exactly one of the empty placeholder and the result list is visible afterwards.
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
	 * Opening hides the toolbar with a sticky event, so later subscribers get the latest state,
	 * disables the drawer and slides panel and input up. Closing reverses this, closes the
	 * keyboard and moves focus to focusStealer before updateUIForHideSearch, so hasFocus drops
	 * first and the rewritten title does not start a query.
	 */
	private void showSearchViewContainer(boolean show) {
		// views may not be bound yet
		if (searchResultsLayout == null)
			return;

		isSearchViewVisible = show;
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
			focusStealer.requestFocus();

			updateUIForHideSearch();
		}
	}

	private void updateUIForShowSearch() {
		searchViewLeftButton
				.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.a_icn_back_arrow_02));
		searchViewFilterButton.setVisibility(View.GONE);
	}

	private void updateUIForHideSearch() {
		searchViewLeftButton.setImageResource(R.drawable.a_icn_search);
		updateViewForInteractionMode(currentInteractionMode);
	}

	/**
	 * Shows the no-permission box only when the input holds text and hides it for empty input.
	 */
	public void showNoPermissionLayout() {
		if (searchTextInput.getText().length() == 0) {
			noPermissionBoxView.hide();
		} else {
			noPermissionBoxView.show();
		}
	}

	public void hideSearchViewTextInput() {
		searchTextInputLayout.setAlpha(0f);
		searchTextInputLayout.setVisibility(View.GONE);
	}

	public void fadeInSearchViewTextInput() {
		searchTextInputLayout.setVisibility(View.VISIBLE);
		AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 1f);
	}

	public void fadeOutSearchViewTextInput() {
		searchTextInputLayout.setVisibility(View.VISIBLE);
		AnimationUtils.animateViewAlphaTo(searchTextInputLayout, 0f);
	}

	public void loadAndGeocodeAppointments() {
		if (PermissionManagementFragment.hasReadCalendarAccess(activity)) {
			calendarAppointmentManager.updateAppointmentsAsync(activity);
		}
	}

	/**
	 * Non-empty text schedules a debounced query and shows the list. Empty text cancels any
	 * pending query, clears results and shows the placeholder. The clear button becomes INVISIBLE,
	 * which keeps its layout space, unlike GONE.
	 */
	void afterTextChangedSearchTextInput(Editable editable) {

		if (!hasFocus) {
			return;
		}
		if (editable.length() > 0) {
			debounceSearchInputforQuery(editable.toString());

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


	/**
	 * Each call cancels the previous timer and starts a new one, so only a term that stays
	 * unchanged for 500 ms is searched. Typing "a", "ab", "abc" within 500 ms queries only "abc".
	 * The timer fires on its own thread, so the query is passed to the UI thread.
	 */
	private void debounceSearchInputforQuery(final String searchTerm) {
		if (debounceSearchInputForQueryTimer != null) {
			debounceSearchInputForQueryTimer.cancel();
		}

		debounceSearchInputForQueryTimer = new Timer();
		debounceSearchInputForQueryTimer.schedule(new TimerTask() {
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

	void searchResultsListViewItemClicked(GeoModel geoModel) {
		showSearchViewContainer(false);
		switch (geoModel.getType()) {
			default:
				break;
		}
	}

	/**
	 * Closes the keyboard on touch down and returns false so the list still scrolls and handles
	 * clicks.
	 */
	boolean onSearchResultsListViewTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			AndroidUtils.closeKeyboard(view.getContext(), view);
		}
		return false;
	}

	/**
	 * Only the IME search action counts. A trimmed non-empty term is saved, and the panel closes
	 * even when the term is empty.
	 */
	void onEditorActionsOnSearchTextInput(TextView searchTextInput, int actionId) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String searchTerm = searchTextInput.getText().toString().trim();
			if (searchTerm.length() > 0) {
				addSearchTermToSearchHistory(searchTerm);
			}
			showSearchViewContainer(false);
		}
	}

	/**
	 * Gaining focus checks permissions and opens the panel; losing focus only updates the flag.
	 */
	void focusChangedOnSomeTextViews(boolean hasFocus) {
		this.hasFocus = hasFocus;
		if (hasFocus) {
			checkForPermissions();
			showSearchViewContainer(true);
		}
	}

	/**
	 * Contacts are always requested, and the calendar only when the variant enables the time
	 * manager. When everything is granted, appointments load at once. Otherwise the callback loads
	 * them if the calendar was granted and refreshes the no-permission box.
	 */
	private void checkForPermissions() {
		List<String> neededPermissions = new ArrayList<>();
		neededPermissions.add(Manifest.permission.READ_CONTACTS);

		if (Variant.isTimeManagerEnabled()) {
			neededPermissions.add(Manifest.permission.READ_CALENDAR);
		}

		if (!PermissionManagementFragment.hasAllPermissionsGranted(activity, neededPermissions)) {
			PermissionManagementFragment permissionManagementFragment = PermissionManagementFragment.acquire(activity.getSupportFragmentManager());

			permissionManagementFragment.checkPermissions(neededPermissions,
					new PermissionManagementFragment.RequestPermissionsCallback() {
				@Override
				public void onPermissionRequestResult(PermissionRequest request) {
					if (request.isGranted(Manifest.permission.READ_CALENDAR)) {
						loadAndGeocodeAppointments();
					}
					if (request.isGranted(Manifest.permission.READ_CONTACTS)) {
					}

					showNoPermissionLayout();
				}
			});

		} else {
			loadAndGeocodeAppointments();
		}
	}

	/**
	 * Returns true when the back press was used to close the panel, false when the caller should
	 * handle it.
	 */
	public boolean handleBackPress() {
		if (isSearchViewVisible) {
			showSearchViewContainer(false);
			return true;
		}
		return false;
	}

	public boolean isSearchViewVisible() {
		return isSearchViewVisible;
	}

	/**
	 * History is a JSON string array in a preference, newest first, and an empty stored string
	 * means no history. A repeated term moves to the front: stored ["b","a"] plus "a" gives
	 * ["a","b"]. An eleventh entry pushes out the oldest.
	 */
	private void addSearchTermToSearchHistory(String searchTerm) {
		searchTerm = searchTerm.trim();
		Gson gson = new GsonBuilder().create();

		List<String> searchHistoryAsList = new ArrayList<>();
		String currentStoredSearch = appPreferences.searchTermHistory().get();
		if (!currentStoredSearch.isEmpty()) {
			searchHistoryAsList = new ArrayList<>(Arrays.asList(gson.fromJson(currentStoredSearch, String[].class)));
		}

		if (searchHistoryAsList.contains(searchTerm)) {
			searchHistoryAsList.remove(searchTerm);
		}

		ArrayList<String> newSearchHistory = new ArrayList<>(searchHistoryAsList);
		newSearchHistory.add(0, searchTerm);

		if (newSearchHistory.size() > MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES) {
			newSearchHistory = new ArrayList<>(newSearchHistory.subList(0, MAX_NUMBER_OF_SEARCH_HISTORY_ENTRIES));
		}
		String jsonFromList = gson.toJson(newSearchHistory.toArray());
		appPreferences.searchTermHistory().put(jsonFromList);
	}

	enum FilterType {
		NONE,
		CONTACTS,
		CALENDAR,
		POI;
	}
}
