/*
 * A search bar driven by EventBus events, all delivered on the main thread, that changes its text,
 * clear icon and list button to match the map's state. ChangeInteractionModeEvent sets
 * currentInteractionMode, and updateViewForInteractionMode redraws the bar for that mode. Several
 * other handlers act only while the mode is INITIAL. searchManager, routeManager and
 * mapDataManager must be non-null before the events that read them arrive.
 */
package de.tellero.carnet.oldapp.cnsearch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.MapData;
import de.tellero.carnet.oldapp.main.cnevents.MapEvents;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.GoogleResultListFragment;
import de.tellero.carnet.oldapp.main.cnsearch.GoogleResultListFragment_;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchView extends CnSearchView {
    CnSearchManager searchManager;
    CnRouteManager routeManager;
    CnMapDataManager mapDataManager;

    /**
     * Starts as INITIAL, so dropped-pin and reloaded-place events update the text even before any
     * mode change has arrived.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;

    public MainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.UpdateCenterOfGoogleMapsEvent event) {
        setSearchCenter(event.getCenterOfMap());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectUserDroppedEvent event) {
        // Only in INITIAL mode; in any other mode the text set for that mode is kept.
        if (currentInteractionMode.isInitial()) {
            setSearchInputText(getResources().getString(R.string.Splitview_Title_DroppedPIN));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
        // hasReloadedGooglePlace is checked first, so getReloadedGooglePlace() is only read when a
        // place exists.
        if (currentInteractionMode.isInitial() && mapDataManager.hasReloadedGooglePlace()) {
            setSearchInputText(mapDataManager.getReloadedGooglePlace().getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.ZoomChangeSearchEvent event) {
        final int old_zoom = event.getOld_zoom();
        final int new_zoom = event.getNew_zoom();
        // Both zoom levels are passed on as they are; the search decision is left to
        // zoomChangeSearch.
        zoomChangeSearch(old_zoom, new_zoom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.SpecialContentEvent event) {
        // Only EMPTY content is handled, and only in two modes. In INITIAL the text is cleared and
        // the X shows only when the map has pins. In SEARCH_SINGLE_RESULT the text is cleared and
        // the X always shows. Any other mode is left unchanged.
        if (event.getSpecialContent() == Main.SpecialContent.EMPTY) {
            switch (currentInteractionMode) {
                case INITIAL:
                    setSearchInputText("");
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
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        currentInteractionMode = event.getNewContext();
        updateViewForInteractionMode(currentInteractionMode);
    }

    /**
     * Redraws the bar for the current mode, restoring the text and buttons that mode sets.
     */
    public void updateSearchViewForCancel() {
        updateViewForInteractionMode(currentInteractionMode);
    }

    private void updateViewForInteractionMode(Main.InteractionMode newContext) {
        Log.e("test", newContext.name() + "2222");
        // Hidden first; only SEARCH_MULTI_RESULT and APPOINTMENT_DETAIL show the list button
        // again, so it stays hidden in every other mode.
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
                // equals is called on this value, so getCurrentSearchTerm() must not return null
                // here.
                String currentGoogleSearchTerm = searchManager.getCurrentSearchTerm();
                // When the term is exactly this combined two-part query joined by '|', the bar
                // shows a shorter label in its place; any other term is shown unchanged.
                if (currentGoogleSearchTerm.equals("进口大众销售|进口大众维修")){
                    currentGoogleSearchTerm = "大众";
                }
                setSearchInputText(currentGoogleSearchTerm);
                listButton.setVisibility(View.VISIBLE);
                // Replaces the listener set in onViewChanged, so in this mode a tap opens the
                // result-list fragment instead of calling searchViewListButton().
                listButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Main.ShowFragmentEvent(GoogleResultListFragment_.builder().build(), GoogleResultListFragment.TAG));
                    }
                });
                break;
            case SEARCH_SINGLE_RESULT:
            // Single-result and loading modes show the raw term, without the substitution used for
            // multi-result.
            case SEARCH_LOADING:
                setSearchInputText(searchManager.getCurrentSearchTerm());
                break;
            case APPOINTMENT_DETAIL:
                setSearchInputText(
                        getResources().getString(R.string.Search_Text_Searchbar_Route, routeManager.getCurrentDestinationName()));
                listButton.setVisibility(View.VISIBLE);
                // Posts a switch to APPOINTMENT_LIST; once that event reaches the handler above,
                // the list button is hidden and the today-event text is shown.
                listButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.APPOINTMENT_LIST));
                    }

                });
                break;
            case APPOINTMENT_LIST:
                setSearchInputText(getResources().getString(R.string.Search_Text_Searchbar_TodayEvent));
                break;
            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE:
                setSearchInputText(
                        getResources().getString(R.string.Search_Text_Searchbar_Route, routeManager.getCurrentDestinationName()));
                break;
            case SEARCH_NO_RESULT:
            case SEARCH_LOADING_ERROR:
                // The error modes only force the X icon on and leave the current text as it is.
                showXIconInSearchField(true);
                break;
            // Any other mode keeps its text; the list button stays hidden from the step above.
            default:
                break;
        }

    }

}
