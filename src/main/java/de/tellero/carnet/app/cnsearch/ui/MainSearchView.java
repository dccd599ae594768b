/*
 * Search bar view that listens on EventBus, always on the main thread, and keeps its text, clear
 * icon and list button in step with the map's interaction mode. ChangeInteractionModeEvent stores
 * the new mode and redraws the bar for it, and later map events overwrite the text only while the
 * mode is still INITIAL. Other events pass through to SearchView behaviour: search center,
 * zoom-driven search, previous/next search and clearing. The handlers dereference mapDataManager,
 * searchManager and routeManager, so these must be set before such events are posted.
 */
package de.tellero.carnet.app.cnsearch.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapData;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsplitview.map.MapDataManager;
import de.tellero.carnet.app.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSearchView extends SearchView {
    MapDataManager mapDataManager;
    SearchManager searchManager;
    RouteManager routeManager;

    /**
     * Stays INITIAL until the first ChangeInteractionModeEvent arrives.
     */
    private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;
    /**
     * Number of characters dropped before the ellipsis when a selected name overflows; it is set
     * per language in the UpdateSearchViewInputEvent handler.
     */
    int index = 0;

    public MainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.SetMultiSourceSearchListenerEvent event) {
        // Registers this view as the listener of the inherited multiSourceManager when asked.
        multiSourceManager.setMultiSourceSearchListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.UpdateCenterOfGoogleMapsEvent event) {
        setSearchCenter(event.getCenterOfMap());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.UpdateCenterAddressOfGoogleMapsEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapData.SelectUserDroppedEvent event) {
        // Only in INITIAL mode, so the dropped-pin title never replaces the text of a running
        // search or route.
        if (currentInteractionMode.isInitial()) {
            setSearchInputText(getResources().getString(R.string.Splitview_Title_DroppedPIN));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
        if (currentInteractionMode.isInitial() && mapDataManager.hasReloadedGooglePlace()) {
            setSearchInputText(mapDataManager.getReloadedGooglePlace().getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapData.SelectLocationMarkerEvent event) {
        if (currentInteractionMode.isInitial()) {
            setSearchInputText(getResources().getString(R.string.Splitview_Text_CDP));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.ZoomChangeSearchEvent event) {
        int old_zoom = event.getOld_zoom();
        int new_zoom = event.getNew_zoom();
        zoomChangeSearch(old_zoom, new_zoom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(Main.SpecialContentEvent event) {
        // EMPTY clears the text in INITIAL mode and shows the clear icon only if the map still has
        // pins. In SEARCH_SINGLE_RESULT it always shows the icon, and other modes are left
        // untouched.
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
                default:
                    break;
            }
        } else if (event.getSpecialContent() == Main.SpecialContent.LAST_PARKING_POSITION) {
            setSearchInputText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // The mode is stored before redrawing, so events that arrive later check against the new
        // mode.
        currentInteractionMode = event.getNewContext();
        updateViewForInteractionMode(currentInteractionMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.ClearSearchEvent event) {
        ClearSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.ClearGeoEditSearchTwoEvent event) {
        ClearSearch();
        // This view also receives the event it posts here, but its SpecialContentEvent handler
        // reacts only to EMPTY and LAST_PARKING_POSITION, so the post does not loop.
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.beforeSearchEvent event) {
        beforSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(MapEvents.nextSearchEvent event) {
        nextSearch();
    }

    @Override
    public void setSearchResultsEmptyHint(int stringId) {
        super.setSearchResultsEmptyHint(stringId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(Main.UpdateSearchViewInputEvent event) {
        Log.e("test", "UpdateSearchViewInputEvent==" + (event.getSelectName() != null ? event.getSelectName().trim() : null));
        // Null or empty names are ignored; a name of only spaces passes this check and is then
        // shown trimmed to empty.
        if (!(event.getSelectName() == null || "".equals(event.getSelectName()))) {
            searchTextInput.setText(event.getSelectName().trim());
            // On overflow, the text is cut to the fitting length minus a margin and "..." is
            // added. For example, with i = 20 the result is 16 characters plus "...", or 19 under
            // zh-CN. Below index, only "..." is shown.
            if (StringUtils.checkEditTextContentOverflow(searchTextInput)) {
                int i = StringUtils.calculateEditTextContainLength(searchTextInput);
                if ("zh-CN".equals(ModApp.getLanguage())) {
                    index = 1;
                } else {
                    index = 4;
                }
                searchTextInput.setText(event.getSelectName().substring(0, Math.max(0, i - index)) + "...");
            }
        }
    }

    private void updateViewForInteractionMode(Main.InteractionMode newContext) {
        Log.e("test", "listButton+GONE");
        // The list button is hidden first and made visible again only for multi-result,
        // charging-POI and appointment-detail modes.
        listButton.setVisibility(GONE);
        String currentGoogleSearchTerm = searchManager.getCurrentSearchTerm();
        if (!TextUtils.isEmpty(currentGoogleSearchTerm)) {
            // Two specific category search terms are replaced by shorter display text; any other
            // term is shown unchanged.
            if (currentGoogleSearchTerm.equals("餐饮服务")) {
                currentGoogleSearchTerm = "餐饮";
            } else if (currentGoogleSearchTerm.equals("进口大众销售|进口大众维修")) {
                currentGoogleSearchTerm = "大众";
            }
        }
        switch (newContext) {
            case INITIAL:
                clearSearchInput();
                break;
            case SEARCH_SINGLE_RESULT:
            case SEARCH_LOADING:
                setSearchInputText(currentGoogleSearchTerm);
                break;
            case SEARCH_MULTI_RESULT:
                setSearchInputText(currentGoogleSearchTerm);
                listButton.setVisibility(VISIBLE);
                break;
            case SEARCH_CHARGING_POI:
                setSearchInputText(currentGoogleSearchTerm);
                listButton.setVisibility(VISIBLE);
                break;
            case APPOINTMENT_LIST:
                setSearchInputText(getResources().getString(R.string.Search_Text_Searchbar_TodayEvent));
                break;
            case APPOINTMENT_DETAIL:
                // The route-to string is formatted with the route manager's current destination
                // name.
                setSearchInputText(getResources().getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
                listButton.setVisibility(VISIBLE);
                break;
            case ROUTE_TO_LAST_PARKING_POSITION:
            case ROUTE_TO_CONTEXT_MODEL:
            case ROUTE_TO_FAVORITE:
                setSearchInputText(getResources().getString(R.string.Splitview_Text_RouteTo, routeManager.getCurrentDestinationName()));
                break;
            case SEARCH_LOADING_ERROR:
            case SEARCH_NO_RESULT:
                setSearchInputText(currentGoogleSearchTerm);
                // The list button is already hidden above, and the clear icon is shown so the user
                // can dismiss the failed or empty search.
                listButton.setVisibility(GONE);
                showXIconInSearchField(true);
                break;
            default:
                break;
        }
    }
}
