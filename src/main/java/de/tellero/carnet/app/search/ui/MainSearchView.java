/*
 * Search bar over the map that keeps its text, clear (X) icon and list button in step with the
 * app's interaction mode. EventBus handlers run on the main thread. Map-centre moves update the
 * search centre. A dropped pin or a reloaded place fills the text, but only in INITIAL mode. A
 * mode-change event stores the new mode and redraws. updateViewForInteractionMode is the one place
 * that maps each mode to its UI, and updateSearchViewForCancel replays it for the stored mode. The
 * handlers dereference mapDataManager, routeManager and searchManager, so these must be assigned
 * before events arrive.
 */
package de.tellero.carnet.app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.events.MapData;
import de.tellero.carnet.app.main.events.MapEvents;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.search.GoogleResultListFragment;
import de.tellero.carnet.app.main.search.GoogleResultListFragment_;
import de.tellero.carnet.app.main.search.SearchManager;
import de.tellero.carnet.app.main.splitview.map.MapDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchView
        extends SearchView {

    MapDataManager mapDataManager;
    RouteManager routeManager;
    SearchManager searchManager;

    /**
     * Starts as INITIAL and changes only through ChangeInteractionModeEvent; it gates the pin and
     * reloaded-place handlers.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;


    public MainSearchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapEvents.UpdateCenterOfGoogleMapsEvent event) {
        setSearchCenter(event.getCenterOfMap());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapData.SelectUserDroppedEvent event) {
        // Limited to INITIAL, so text set by a search, route or appointment mode is not
        // overwritten with the pin title.
        if (currentInteractionMode.isInitial()) {
            setSearchInputText(getResources().getString(R.string.Splitview_Title_DroppedPIN));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MapData.SelectReloadedGooglePlaceEvent event) {
        if (currentInteractionMode.isInitial()) {
            // hasReloadedGooglePlace is checked first, so getReloadedGooglePlace().getName() is
            // only reached when a place is present.
            if (mapDataManager.hasReloadedGooglePlace()) {
                setSearchInputText(mapDataManager.getReloadedGooglePlace().getName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Main.SpecialContentEvent event) {
        // Only EMPTY content clears the bar. Appointment modes keep their text, and modes without
        // a case, such as the route modes or SEARCH_MULTI_RESULT, are left as they are.
        if (event.getSpecialContent() == Main.SpecialContent.EMPTY) {
            switch (currentInteractionMode) {
                case APPOINTMENT_DETAIL:
                case APPOINTMENT_LIST:
                    break;
                case INITIAL:
                    setSearchInputText("");
                    // In INITIAL the X icon follows whether the map has pins: it is visible with
                    // pins and hidden without them.
                    if (mapDataManager.hasPins()) {
                        showXIconInSearchField(true);
                    } else {
                        showXIconInSearchField(false);
                    }
                    break;
                case SEARCH_SINGLE_RESULT:
                    setSearchInputText("");
                    showXIconInSearchField(true);
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Main.ChangeInteractionModeEvent event) {
        final Main.InteractionMode newContext = event.getNewContext();
        // The mode is stored before redrawing, so a later updateSearchViewForCancel replays this
        // same mode.
        currentInteractionMode = newContext;
        updateViewForInteractionMode(newContext);
    }

    public void updateSearchViewForCancel() {
        // Cancelling restores the current mode's text and buttons. For example, in
        // SEARCH_MULTI_RESULT the search term and the list button come back.
        updateViewForInteractionMode(currentInteractionMode);
    }

    private void updateViewForInteractionMode(final Main.InteractionMode newContext) {
        // Hidden first, and only SEARCH_MULTI_RESULT and APPOINTMENT_DETAIL make it visible again,
        // so any other mode leaves the list button gone.
        listButton.setVisibility(View.GONE);

        switch (newContext) {
            case INITIAL:
                clearSearchInput();
                if (mapDataManager.hasPins()) {
                    showXIconInSearchField(true);
                } else {
                    showXIconInSearchField(false);
                }
                break;
            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE: {
                // The three route modes share one format string, filled with the current
                // destination name from routeManager.
                setSearchInputText(getResources().getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
            }
            break;
            case SEARCH_SINGLE_RESULT:
            case SEARCH_LOADING: {
                setSearchInputText(searchManager.getCurrentSearchTerm());
            }
            break;
            case SEARCH_MULTI_RESULT: {
                setSearchInputText(searchManager.getCurrentSearchTerm());
                listButton.setVisibility(View.VISIBLE);
                // Replaces the listener set in MainSearchView_.onViewChanged. Each click builds a
                // new GoogleResultListFragment and asks for it to be shown through
                // ShowFragmentEvent.
                listButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final GoogleResultListFragment googleResultListFragment = GoogleResultListFragment_.builder().build();
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(googleResultListFragment, GoogleResultListFragment.TAG));
                    }
                });
            }
            break;
            case SEARCH_NO_RESULT:
            case SEARCH_LOADING_ERROR: {
                // No-result and error modes keep whatever text is present and only show the X
                // icon.
                showXIconInSearchField(true);

            }
            break;
            case APPOINTMENT_LIST: {
                setSearchInputText(getResources().getString(R.string.Search_Text_Searchbar_TodayEvent));
            }
            break;
            case APPOINTMENT_DETAIL: {
                setSearchInputText(getResources().getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
                listButton.setVisibility(View.VISIBLE);
                // Posting APPOINTMENT_LIST comes back into this class's mode-change handler, which
                // stores that mode and sets the today's-events text.
                listButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                    }
                });
            }
            break;
        }
    }


}
