/*
 * Lets the user move a saved favorite to a new place, either by panning the map under a fixed pin
 * or by picking a search result, and then saves it and starts a route to it. init wires the search
 * view and map callbacks; onMapViewReady centres on the stored location, and camera moves then
 * reverse-geocode the map centre while new-area mode is on. Search results arrive in
 * onSearchGoogleResults, and selections arrive through events or marker taps; each redraws plain
 * markers plus one favorite marker. On OK, updateFavoriteAndPrepareRoute reads that favorite
 * marker, or else the last camera position, writes it into the favorite and asks for a route.
 * Event-bus handlers only run between onResume and onPause.
 */
package de.tellero.carnet.app.cnfavorite;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.model.CnGeoModelMarker;
import de.tellero.carnet.app.base.ui.CnMapViewCallback;
import de.tellero.carnet.app.cnfavorite.event.FavoriteToolbar;
import de.tellero.carnet.app.cnfavorite.model.Favorite;
import de.tellero.carnet.app.cnfavorite.ui.EditFavoriteDialog;
import de.tellero.carnet.app.cnfavorite.ui.FavoriteDialogListener;
import de.tellero.carnet.app.cnfavorite.ui.FavoriteMapView;
import de.tellero.carnet.app.cnsearch.ui.MainSearchView;
import de.tellero.carnet.app.cnsearch.ui.SearchView;
import de.tellero.carnet.app.cnsearch.ui.SearchViewCallback;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.Search;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditFavoriteFragment extends BaseFragment implements FavoriteDialogListener, SearchViewCallback, CnMapViewCallback {

    public static final String TAG = EditFavoriteFragment.class.getSimpleName();

    GeoCoderTextView geoCoderTextView;

    TextView tvTitle;

    ImageView ivFavoriteType;

    ImageView ivMarkerForFavorite;

    MainSearchView searchView;

    FavoriteMapView favoriteMapView;

    /**
     * When true, onMapViewReady shows the stored address instead of geocoding. The first camera
     * callback in new-area mode then clears the flag instead of geocoding, so the stored address
     * survives the initial zoom.
     */
    boolean isFavoriteLocationFromCDP = false;

    Favorite favorite;

    /**
     * The last valid map centre reported by onCenterOfMapChanged. It is used as the new location
     * on OK when no search result is chosen, and clearMap resets it to null.
     */
    private CameraPosition currentCameraPosition;

    /**
     * Set only by an ADDRESS_NOT_FOUND search error; while true, OK does nothing. It is cleared by
     * the next camera move, by clearMap and by onMapViewReady.
     */
    private boolean isInErrorStateFromSearch;

    RouteManager routeManager;

    FavoriteManager favoriteManager;

    String cancelString;

    String saveString;

    SearchManager searchManager;

    /**
     * Every result marker drawn for the current search, usually including the favorite-styled one,
     * so clearMap can remove them all from the map.
     */
    private List<CnGeoModelMarker> markersInMapView;
    /**
     * The marker drawn with the favorite's icon at the chosen result. Non-null means a search
     * result is chosen, and its geo model is what OK saves.
     */
    private CnGeoModelMarker markerForFavoriteLocationInSearchResult;
    private int pageNumStr = 1;
    /**
     * Results gathered across pages; the selection handlers walk it to redraw the markers that
     * were not selected.
     */
    private List<GooglePlaceGeoModel> listOfSearchResults = new ArrayList<GooglePlaceGeoModel>();
    private String currentSearchTerm = "";
    private GeoModel selectedGeoModel;

    /**
     * Must run after the views are bound and before any callback, because clearMap and the marker
     * code dereference markersInMapView, which is created only here.
     */
    void init() {
        markersInMapView = new ArrayList<>();
        searchView.setCallback(this);
        favoriteMapView.setCameraCallbackEnabled(true);
        favoriteMapView.setMapViewCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the toolbar and search events from
        // reaching this fragment while it is not visible. The global flag is set true on every
        // resume but reset only in onDestroy.
        EventBus.getDefault().register(this);
        ModApp.getInstance().is_FavoriteSearch = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ModApp.getInstance().is_FavoriteSearch = false;
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
        // The two buttons post events that this fragment's own subscribers handle: cancel pops the
        // fragment, and OK saves first.
        event.showTwoButtonLayout(cancelString, new FavoriteToolbar.CancelClickedEvent(), saveString, new FavoriteToolbar.OkClickedEvent());
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        clearMap();
        // Sticky, so subscribers that register after this post still receive the clear request;
        // whether the back press is consumed is left to the search view.
        EventBus.getDefault().postSticky(new MapEvents.ClearAllSearchEvent());
        return searchView.handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.nextFavoriteSearchEvent event) {
        searchView.nextSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.UpdateSearchViewInputEvent event) {
        // Null or empty names are ignored so the current input is not wiped.
        if (event.getSelectName() != null && !"".equals(event.getSelectName())) {
            searchView.setSearchInputText(event.getSelectName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteToolbar.OkClickedEvent event) {
        // With an unresolved address the fragment stays open and nothing is saved or routed.
        if (isInErrorStateFromSearch) {
            return;
        }
        updateFavoriteAndPrepareRoute();
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Search.NewResultSelectedEvent event) {
        Log.e("test", "bug434,466");
        // Rebuilds the map around the selection. Results whose coordinates exactly equal the
        // selection's (double ==) get no plain marker; all others do, and the favorite marker is
        // added last. Example: results A, B, C with B selected gives plain markers at A and C and
        // the favorite marker at B. New-area mode is then switched off, so later camera moves no
        // longer overwrite the title or address.
        selectedGeoModel = searchManager.getSelectedGeoModel();
        if (selectedGeoModel == null) {
            return;
        }
        clearMap();
        for (GooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchResults) {
            if (googlePlaceSearchMapModel.getLatLng().latitude == selectedGeoModel.getLatLng().latitude && googlePlaceSearchMapModel.getLatLng().longitude == selectedGeoModel.getLatLng().longitude) {
                // the selected result gets the favorite marker below
            } else {
                Favorite tempFavorite = new Favorite();
                Marker marker = favoriteMapView.addFavoriteMapMarker(tempFavorite, googlePlaceSearchMapModel, false);
                CnGeoModelMarker tempmarkerForFavoriteLocationInSearchResult = new CnGeoModelMarker(googlePlaceSearchMapModel, marker);
                markersInMapView.add(tempmarkerForFavoriteLocationInSearchResult);
            }
        }
        Marker marker = favoriteMapView.addFavoriteMapMarker(favorite, selectedGeoModel);

        markerForFavoriteLocationInSearchResult = new CnGeoModelMarker(selectedGeoModel, marker);
        markersInMapView.add(markerForFavoriteLocationInSearchResult);
        favoriteMapView.centerMapAt(selectedGeoModel.getLatLng());
        favoriteMapView.setNewAreaMode(false);
        geoCoderTextView.getAddressFor(selectedGeoModel);
    }

    @Override
    public void onSaved(String newName) {
        tvTitle.setText(newName);
    }

    @Override
    public void onMapViewReady() {
        // Padding is applied before the null check, so the map keeps room for the toolbar and
        // search view even without a favorite.
        int paddingTopForMap = (int) getContext().getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
        favoriteMapView.setPaddingTop(paddingTopForMap);

        if (favorite == null) {
            L.w("favorite must not be null");
            return;
        }

        LatLng location = favorite.getLocation();

        favoriteMapView.zoomToStandardZoomLevel(location, false);
        // In new-area mode each camera move re-geocodes the centre, which makes the pin overlay
        // the effective location.
        favoriteMapView.setNewAreaMode(true);
        favoriteMapView.setCameraCallbackEnabled(true);
        favoriteMapView.setLocationServiceEnabled(true);

        setIconForFavoriteMarker();

        ivFavoriteType.setImageResource(favorite.getBottomBarIconResource());

        if (isFavoriteLocationFromCDP) {
            geoCoderTextView.setText(favorite.getAddress());
        } else {
            geoCoderTextView.getAddressFor(favorite.getLocation());
        }
        isInErrorStateFromSearch = false;

        tvTitle.setText(favorite.getName());
    }

    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {
        // Invalid positions are dropped so currentCameraPosition never holds a null target.
        if (cameraPosition == null || cameraPosition.target == null) {
            L.w("onCenterOfMapChanged with invalid cameraPosition");
            return;
        }

        this.currentCameraPosition = cameraPosition;
        if (searchView != null) {
            searchView.setSearchCenter(cameraPosition.target);
        }
        // Only in new-area mode do camera moves reset the title and re-geocode; after a result is
        // chosen the chosen address stays shown.
        if (favoriteMapView.isNewAreaMode()) {
            tvTitle.setText(favorite.getName());

            if (isFavoriteLocationFromCDP) {
                isFavoriteLocationFromCDP = false;
            } else {
                geoCoderTextView.getAddressFor(cameraPosition.target);
            }
        }
        // Any camera move after an address-not-found error clears the search text and the error,
        // which enables OK again.
        if (isInErrorStateFromSearch) {
            setSearchViewText("");
            isInErrorStateFromSearch = false;
        }
    }

    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        // Works like the selection event, but the selection is the listed result whose coordinates
        // exactly match the tapped marker. If none matches, selectedGeoModel keeps its previous
        // value.
        favoriteMapView.centerMapAt(marker.getPosition());
        clearMap();
        for (GooglePlaceGeoModel googlePlaceSearchMapModel : listOfSearchResults) {
            if (googlePlaceSearchMapModel.getLatLng().latitude == marker.getPosition().latitude && googlePlaceSearchMapModel.getLatLng().longitude == marker.getPosition().longitude) {
                selectedGeoModel = googlePlaceSearchMapModel;
            } else {
                Favorite tempFavorite = new Favorite();
                Marker tempMarker = favoriteMapView.addFavoriteMapMarker(tempFavorite, googlePlaceSearchMapModel, false);
                CnGeoModelMarker tempmarkerForFavoriteLocationInSearchResult = new CnGeoModelMarker(googlePlaceSearchMapModel, tempMarker);
                markersInMapView.add(tempmarkerForFavoriteLocationInSearchResult);
            }
        }
        Marker favoriteMarker = favoriteMapView.addFavoriteMapMarker(favorite, selectedGeoModel);

        markerForFavoriteLocationInSearchResult = new CnGeoModelMarker(selectedGeoModel, favoriteMarker);
        markersInMapView.add(markerForFavoriteLocationInSearchResult);
        favoriteMapView.centerMapAt(selectedGeoModel.getLatLng());
        favoriteMapView.setNewAreaMode(false);
        geoCoderTextView.getAddressFor(selectedGeoModel);
        return true;
    }

    @Override
    public void onLocationChangeUpdate(LatLng currentLocation) {

    }

    @Override
    public void onLocationAccessDenied() {

    }

    @Override
    public void onMyLocationButtonClick(LatLng currentLocation) {
        favoriteMapView.centerMapAt(currentLocation);
    }

    @Override
    public void onSearchLoading() {
    }

    @Override
    public void onSearchItemSelected(GeoModel selectedItem) {
        Log.e("test", "33334666");
        clearMap();
        // This marker is not added to markersInMapView, but the field keeps it, so clearMap still
        // removes it.
        Marker marker = favoriteMapView.addFavoriteMapMarker(favorite, selectedItem);

        markerForFavoriteLocationInSearchResult = new CnGeoModelMarker(selectedItem, marker);
        favoriteMapView.centerMapAt(selectedItem.getLatLng());
        favoriteMapView.setNewAreaMode(false);
        geoCoderTextView.getAddressFor(selectedItem);
    }

    private void changeOldSelectMark(GeoModel selectedGeoModel) {
        Favorite tempFavorite = new Favorite();
        tempFavorite.setType(Favorite.Type.UNDEFINED);
        Marker marker = favoriteMapView.addMapMarker(selectedGeoModel, false);
        CnGeoModelMarker tempmarkerForFavoriteLocationInSearchResult = new CnGeoModelMarker(selectedGeoModel, marker);
        markersInMapView.add(tempmarkerForFavoriteLocationInSearchResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteToolbar.CancelClickedEvent event) {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvents.pageNum event) {
        // Both branches assign x, so pageNumStr always ends equal to the parsed page; a
        // non-numeric page makes Integer.valueOf throw NumberFormatException.
        int x = Integer.valueOf(event.getPage());
        if (x != -1) {
            pageNumStr = x;
        }
        if (x == -1 || 3 == x) {
            pageNumStr = x;
        }
    }

    @Override
    public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String searchTerm) {
        Log.e("test","33334455");
        // Only the first three pages are handed to the search manager; later pages are still drawn
        // here.
        if (searchView.getPageNum() <= 3) {
            Log.e("onSearchGoogleResults", searchView.getPageNum() + "");
            searchManager.setListOfSearchResults(listOfResults, searchTerm, searchView.getLastpagenum(), searchView.getPageNum());
        }

        markersInMapView.clear();
        favoriteMapView.clearMapMarker();
        List<GooglePlaceGeoModel> list = new ArrayList<GooglePlaceGeoModel>();
        list.addAll(listOfResults);

        // Page 1 starts fresh. On later pages the previous results are appended after the new
        // ones, and listOfSearchResults is rebuilt from that merged list.
        if (searchView.getPageNum() == 1) {
            listOfSearchResults.clear();
            listOfSearchResults = new ArrayList<GooglePlaceGeoModel>();
        } else if (listOfSearchResults.isEmpty() == false) {
            list.addAll(listOfSearchResults);
            listOfSearchResults.clear();
        }
        currentSearchTerm = searchTerm;
        LatLng currentPosition = CnLocationManager_.getInstance_(getActivity()).getCurrentDevicePosition();
        List<LatLng> pointList = new ArrayList<>();
        // Walks the merged list backwards, so listOfSearchResults ends reversed and index 0, the
        // first new result, becomes the selection with the favorite marker. Example: previous
        // [A,B,C] plus page 2 [D,E] gives list [D,E,A,B,C], stored as [C,B,A,E,D], with D
        // selected.
        for (int i = list.size() - 1; i >= 0; i--) {
            GooglePlaceGeoModel googlePlaceSearchMapModel = list.get(i);
            pointList.add(googlePlaceSearchMapModel.getLatLng());
            if (currentPosition != null) {
                // Distances are computed only when a device position is known; coordinates are
                // copied into the m4b LatLng type that MapUtils takes.
                googlePlaceSearchMapModel.setDistance(MapUtils.getDistanceBetweenTwoPointsInMeter(new com.google.android.m4b.maps.model.LatLng(currentPosition.latitude, currentPosition.longitude), new com.google.android.m4b.maps.model.LatLng(googlePlaceSearchMapModel.getLatLng().latitude, googlePlaceSearchMapModel.getLatLng().longitude)));
            }

            listOfSearchResults.add(googlePlaceSearchMapModel);
            if (i == 0) {
                selectedGeoModel = googlePlaceSearchMapModel;
            } else {
                Favorite tempFavorite = new Favorite();
                tempFavorite.setType(Favorite.Type.UNDEFINED);
                Marker marker = favoriteMapView.addMapMarker(googlePlaceSearchMapModel, false);
                CnGeoModelMarker tempmarkerForFavoriteLocationInSearchResult = new CnGeoModelMarker(googlePlaceSearchMapModel, marker);
                markersInMapView.add(tempmarkerForFavoriteLocationInSearchResult);
            }
        }

        Marker marker = favoriteMapView.addFavoriteMapMarker(favorite, selectedGeoModel);

        markerForFavoriteLocationInSearchResult = new CnGeoModelMarker(selectedGeoModel, marker);
        markersInMapView.add(markerForFavoriteLocationInSearchResult);
        favoriteMapView.centerMapAt(selectedGeoModel.getLatLng());
        favoriteMapView.setNewAreaMode(false);
        geoCoderTextView.getAddressFor(selectedGeoModel);

        // All result points, the selected one included, are fitted into view around the selection.
        favoriteMapView.zoomToBoundary(selectedGeoModel.getLatLng(), pointList);

        searchView.showListIcon(true);

        searchView.showXIconInSearchField(true);
        searchView.setSearchInputText(searchTerm);
    }

    @Override
    public void onSearchError(SearchView.SearchViewError error, String searchTerm) {
        // The not-found state is shown for every error, but only ADDRESS_NOT_FOUND blocks OK. The
        // error interaction mode is posted only for page 1, so a failed later page keeps the
        // earlier results.
        geoCoderTextView.showAddressNotFoundErrorState();
        if (error == SearchView.SearchViewError.ADDRESS_NOT_FOUND) {
            isInErrorStateFromSearch = true;
        }
        if (searchView.getPageNum() == 1) {
            EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.SEARCH_LOADING_ERROR));
        }
    }

    @Override
    public void onSearchDeleteIconClick() {
        clearMap();
        // Returns to pin-and-pan mode, so the next camera move geocodes the centre again.
        favoriteMapView.setNewAreaMode(true);
        setSearchViewText("");
        searchView.showListIcon(false);
        setIconForFavoriteMarker();
    }

    @Override
    public void onSearchCancel() {
        // Restores the chosen result's name if one is on the map; otherwise it empties the field.
        if (isSearchResultShownOnMap()) {
            searchView.setSearchInputText(markerForFavoriteLocationInSearchResult.getGeoModel().getName());
        } else {
            setSearchViewText("");
        }
    }

    @Override
    public void onDealersSearchDeleteIconClick() {

    }


    void editClicked() {
        // Changes to the name come back through onSaved, which updates the title.
        new EditFavoriteDialog.Builder(getContext())
                .setFavorite(favorite)
                .setFavoriteDialogListener(this)
                .show();
    }

    private void updateFavoriteAndPrepareRoute() {
        // A chosen search result takes priority and supplies both coordinates and address.
        // Otherwise the last camera centre and the geocoded address are used, and the old address
        // text is kept when the geocoder has none. If neither exists, for example after clearMap
        // with no camera move since, the old location is saved and routed unchanged.
        if (markerForFavoriteLocationInSearchResult != null) {
            favorite.setLocation(new LatLng(markerForFavoriteLocationInSearchResult.getGeoModel().getLatLng().latitude, markerForFavoriteLocationInSearchResult.getGeoModel().getLatLng().longitude));
            favorite.setDestinationAddress(markerForFavoriteLocationInSearchResult.getGeoModel().getAddress());
            favorite.setAddress(markerForFavoriteLocationInSearchResult.getGeoModel().getAddress().getFormattedAddress());

        } else {
            if (currentCameraPosition != null) {

                favorite.setLocation(currentCameraPosition.target);
                DestinationAddress address = geoCoderTextView.getAddress();
                favorite.setDestinationAddress(address);
                favorite.setAddress(address == null ? favorite.getAddress() : address.getFormattedAddress());

            }
        }

        favoriteManager.setFavorite(favorite);
        routeManager.createNewRouteTo(GooglePlaceGeoModel.favoriteToGooglePlaceGeoModel(favorite), Main.InteractionMode.ROUTE_TO_FAVORITE);
    }

    private boolean isSearchResultShownOnMap() {
        return markerForFavoriteLocationInSearchResult != null;
    }

    /**
     * Removes every drawn result marker plus the separately held favorite marker. It also forgets
     * the camera position and error state, so OK afterwards depends on a fresh camera move.
     */
    private void clearMap() {
        if (!markersInMapView.isEmpty()) {
            for (CnGeoModelMarker googlePlaceSearchMapModel : markersInMapView) {
                if (googlePlaceSearchMapModel != null) {
                    googlePlaceSearchMapModel.getMarker().remove();
                }
            }
        }

        markersInMapView.clear();
        if (isSearchResultShownOnMap()) {
            if (markerForFavoriteLocationInSearchResult != null) {
                markerForFavoriteLocationInSearchResult.getMarker().remove();
            } else {
                L.w("Try to remove MapMarker which is null");
            }
            markerForFavoriteLocationInSearchResult = null;
        }
        currentCameraPosition = null;
        isInErrorStateFromSearch = false;
    }

    private void setSearchViewText(String text) {
        searchView.setSearchInputText(text);
    }

    private void setIconForFavoriteMarker() {
        // The fixed pin overlay shows the favorite's selected pin image while no favorite marker
        // is drawn.
        int pinImageResourceId = favorite.getSelectedPinResource();
        ivMarkerForFavorite.setImageResource(pinImageResourceId);
    }
}
