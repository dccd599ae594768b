/*
 * Keeps the search bar's text, clear icon and list button in step with the app's interaction mode
 * and the map state, driven by EventBus events delivered on the main thread. A
 * ChangeInteractionModeEvent stores its mode in currentInteractionMode and then applies it through
 * updateViewForInteractionMode. The other handlers read that stored mode to decide whether a
 * dropped pin, a reloaded place or the end of special content may overwrite the text.
 * updateSearchViewForCancel applies the stored mode again. The three manager fields are not set in
 * this class, so they must be assigned before events arrive; otherwise the handlers that use them
 * throw.
 */
package de.tellero.carnet.oldapp.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.MapData;
import de.tellero.carnet.oldapp.main.events.MapEvents;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.GoogleResultListFragment;
import de.tellero.carnet.oldapp.main.search.GoogleResultListFragment_;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchView extends SearchView {

    RouteManager routeManager;
    SearchManager searchManager;
    MapDataManager mapDataManager;

    /**
     * Starts as INITIAL, so until a mode change arrives the dropped-pin and reloaded-place
     * handlers are allowed to write the search text.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    public MainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.UpdateCenterOfGoogleMapsEvent event) {
        // Updates the search center each time the map reports a new center, in every mode.
        setSearchCenter(event.getCenterOfMap());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectUserDroppedEvent event) {
        // Only in the initial mode, so a dropped pin never replaces a search term or route title
        // shown in the other modes.
        if (currentInteractionMode.isInitial()) {
            setSearchInputText(getResources().getString(R.string.Splitview_Title_DroppedPIN));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
        // The place is checked for existence before its name is read; in any mode but INITIAL the
        // text stays unchanged.
        if (currentInteractionMode.isInitial() && mapDataManager.hasReloadedGooglePlace()) {
            setSearchInputText(mapDataManager.getReloadedGooglePlace().getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.SpecialContentEvent event) {
        // Only a return to EMPTY special content is handled; any other value leaves the bar as it
        // is.
        if (event.getSpecialContent() == Main.SpecialContent.EMPTY) {

            // we are not in a special content mode - so let's see what's going on
            switch (currentInteractionMode) {
                case INITIAL:
                    setSearchInputText("");
                    // The clear icon appears only while the map holds pins; with no pins the field
                    // is empty and has no icon.
                    if (mapDataManager.hasPins()) {
                        showXIconInSearchField(true);
                    } else {
                        showXIconInSearchField(false);
                    }
                    break;
                case SEARCH_SINGLE_RESULT:
                    // we are back on the map view after the detail view - search text should be empty with a x icon
                    setSearchInputText("");
                    showXIconInSearchField(true);
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // The mode is stored before the view is updated, so later handlers and
        // updateSearchViewForCancel see the new mode.
        updateViewForInteractionMode(currentInteractionMode = event.getNewContext());
    }


    public void updateSearchViewForCancel() {
        // Reapplies the stored mode without changing it; in SEARCH_MULTI_RESULT, for example, this
        // restores the current search term and shows the list button again.
        updateViewForInteractionMode(currentInteractionMode);
    }

    private void updateViewForInteractionMode(Main.InteractionMode newContext) {
        // Hidden first, so only SEARCH_MULTI_RESULT and APPOINTMENT_DETAIL, which set it visible
        // again, show the button.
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

            case SEARCH_MULTI_RESULT:
                setSearchInputText(searchManager.getCurrentSearchTerm());

                listButton.setVisibility(View.VISIBLE);
                // The click listener is replaced on each entry into this mode, so the button opens
                // the result list here but returns to the appointment list in APPOINTMENT_DETAIL.
                listButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
                    }
                });

                break;

            case SEARCH_LOADING:
            case SEARCH_SINGLE_RESULT:
                setSearchInputText(searchManager.getCurrentSearchTerm());
                break;

            case APPOINTMENT_LIST:
                setSearchInputText(getResources().getString(R.string.Search_Text_Searchbar_TodayEvent));
                break;

            case APPOINTMENT_DETAIL:
                // The destination name is formatted into the route string resource, the same text
                // the three route modes below use.
                setSearchInputText(getResources().getString(R.string.Search_Text_Searchbar_Route, routeManager.getCurrentDestinationName()));
                listButton.setVisibility(View.VISIBLE);
                listButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                    }
                });
                break;

            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE:
                setSearchInputText(getResources().getString(R.string.Search_Text_Searchbar_Route, routeManager.getCurrentDestinationName()));
                break;

            // These modes leave the text as it is and only show the clear icon.
            case SEARCH_NO_RESULT:
            case SEARCH_LOADING_ERROR:
                showXIconInSearchField(true);
                break;
        }
    }
}
