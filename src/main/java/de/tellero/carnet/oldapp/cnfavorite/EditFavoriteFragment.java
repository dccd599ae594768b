/*
 * Lets the user move a saved favorite, either by panning the map (the map centre becomes the new
 * spot) or by picking a search result (its marker becomes the new spot), and on Save writes the
 * result back and starts a route to it. Map, search and toolbar callbacks share three pieces of
 * state: the search-result marker, the last camera position and a search-error flag. Save reads
 * them in that order of precedence. Toolbar clicks come in as EventBus events, which reach the
 * fragment only between onResume and onPause. init and onMapViewReady need the views bound and the
 * favorite set first.
 */
package de.tellero.carnet.oldapp.cnfavorite;

import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.model.CnGeoModelMarker;
import de.tellero.carnet.oldapp.base.ui.CnMapViewCallback;
import de.tellero.carnet.oldapp.cnfavorite.event.FavoriteToolbar;
import de.tellero.carnet.oldapp.cnfavorite.model.Favorite;
import de.tellero.carnet.oldapp.cnfavorite.ui.EditFavoriteDialog;
import de.tellero.carnet.oldapp.cnfavorite.ui.FavoriteDialogListener;
import de.tellero.carnet.oldapp.cnfavorite.ui.FavoriteMapView;
import de.tellero.carnet.oldapp.cnsearch.ui.CnSearchView;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchViewCallback;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditFavoriteFragment extends BaseFragment implements FavoriteDialogListener, SearchViewCallback, CnMapViewCallback {
    public static final String TAG = EditFavoriteFragment.class.getSimpleName();

    boolean isFavoriteLocationFromCDP = false;

    /**
     * The favorite being edited, read from the fragment arguments; it is changed in place on save,
     * and onMapViewReady stops early when it is null.
     */
    Favorite favorite;

    CnSearchView searchView;

    FavoriteMapView favoriteMapView;

    GeoCoderTextView geoCoderTextView;

    ImageView ivFavoriteType, ivMarkerForFavorite;

    TextView tvTitle;

    AccountManager accountManager;

    FavoriteManager favoriteManager;

    CnRouteManager routeManager;

    // Member

    String saveString;
    String cancelString;
    /**
     * Set only by an ADDRESS_NOT_FOUND search error; while true, Save does nothing, and it is
     * cleared by the next camera move, by onMapViewReady and by clearMap.
     */
    private boolean isInErrorStateFromSearch;

    /**
     * Last valid camera position; it is the location saved when no search result is on the map,
     * and clearMap nulls it.
     */
    private CameraPosition currentCameraPosition;
    /**
     * Non-null exactly while a selected search result's marker is on the map; it takes precedence
     * over the camera position on save.
     */
    private CnGeoModelMarker geoModelMarkerFromSearch;


    // region Lifecycle +++++++++++++++++++++++++++++++++++++++++++++++++++++

    void init() {
        searchView.setCallback(this);
        favoriteMapView.setMapViewCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means only the resumed fragment receives
        // the toolbar Cancel and Save events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
    // endregion

    // region Toolbar +++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
        // The two button events are received by this fragment's own @Subscribe handlers, so Cancel
        // pops the fragment and Save saves and then pops.
        event.showTwoButtonLayout(cancelString, new FavoriteToolbar.CancelClickedEvent(), saveString, new FavoriteToolbar.OkClickedEvent());
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // The back press counts as handled only when the search view consumes it, for example to
        // close its own state.
        return searchView.handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteToolbar.CancelClickedEvent event) {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteToolbar.OkClickedEvent event) {

        // After a failed address search, Save is ignored and the fragment stays open until the
        // user pans the map or clears the search.
        if (isInErrorStateFromSearch) {
            return;
        }

        // Saving and route creation run before the pop, while the fragment's state is still in
        // place.
        updateFavoriteAndPrepareRoute();
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    // endregion

    // region FavoriteDialogListener ++++++++++++++++++++++++++++++++++++++++

    @Override
    public void onSaved(String newName) {
        tvTitle.setText(newName);
    }

    // endregion

    //region Map +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    @Override
    public void onMapViewReady() {

        // Top padding keeps the map's focus area below the toolbar and search view that lie over
        // it.
        int paddingTopForMap = (int) getContext().getResources()
                .getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);

        favoriteMapView.setPaddingTop(paddingTopForMap);

        if (favorite == null) {
            L.w("favorite must not be null");
            return;
        }

        final LatLng location = favorite.getLocation();

        favoriteMapView.zoomToStandardZoomLevel(location, false);
        // New-area mode means the map centre defines the location, so onCenterOfMapChanged keeps
        // the title and address in step with the camera.
        favoriteMapView.setNewAreaMode(true);
        favoriteMapView.setCameraCallbackEnabled(true);
        favoriteMapView.setLocationServiceEnabled(true);

        setIconForFavoriteMarker();

        ivFavoriteType.setImageResource(favorite.getBottomBarIconResource());

        // Starts a reverse lookup of the stored location for the address line and clears any
        // earlier search error.
        geoCoderTextView.getAddressFor(favorite.getLocation());
        isInErrorStateFromSearch = false;
        tvTitle.setText(favorite.getName());
    }


    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {

        if (cameraPosition == null || cameraPosition.target == null) {
            L.w("onCenterOfMapChanged with invalid cameraPosition");
            return;
        }

        currentCameraPosition = cameraPosition;

        // searchView is nulled in onDestroyView, hence the check before forwarding the new centre.
        if (searchView != null) {
            searchView.setSearchCenter(cameraPosition.target);
        }

        // After a search result is selected, new-area mode is off, so panning does not overwrite
        // the result's address.
        if (favoriteMapView.isNewAreaMode()) {
            tvTitle.setText(favorite.getName());
            geoCoderTextView.getAddressFor(cameraPosition.target);
        }

        // Moving the map after a failed search clears the search text and the error, which
        // re-enables Save.
        if (isInErrorStateFromSearch) {
            setSearchViewText("");
            isInErrorStateFromSearch = false;
        }
    }

    @Override
    public boolean onMarkerOnMapCLick(Marker clickedMarker) {
        favoriteMapView.centerMapAt(clickedMarker.getPosition());
        return false;
    }

    @Override
    public void onLocationChangeUpdate(LatLng currentLocation) {
        // ignore
    }

    @Override
    public void onLocationAccessDenied() {
        // ignore
    }

    @Override
    public void onMyLocationButtonClick(LatLng currentLocation) {
        favoriteMapView.centerMapAt(currentLocation);
    }

    // endregion

    // region SearchViewCallback ++++++++++++++++++++++++++++++++++++++++++++++

    @Override
    public void onSearchLoading() {

    }

    @Override
    public void onSearchItemSelected(CnGeoModel selectedItem) {
        // Removes any previous result marker so only one is shown, and resets the camera position
        // and error flag.
        clearMap();

        final Marker marker = favoriteMapView.addFavoriteMapMarker(favorite, selectedItem);
        geoModelMarkerFromSearch = new CnGeoModelMarker(selectedItem, marker);

        favoriteMapView.centerMapAt(selectedItem.getLatLng());
        // Leaving new-area mode keeps camera moves from replacing the selected result's address.
        favoriteMapView.setNewAreaMode(false);

        setSearchViewText(selectedItem.getName());
        geoCoderTextView.getAddressFor(selectedItem);
    }


    @Override
    public void onSearchGoogleResults(List<CnGooglePlaceGeoModel> listOfResults, String searchTerm) {

    }

    @Override
    public void onSearchError(CnSearchView.SearchViewError error, String searchTerm) {
        // Every error shows the not-found state, but only ADDRESS_NOT_FOUND blocks Save.
        geoCoderTextView.showAddressNotFoundErrorState();
        if (error == CnSearchView.SearchViewError.ADDRESS_NOT_FOUND) {
            isInErrorStateFromSearch = true;
        }
    }

    @Override
    public void onSearchDeleteIconClick() {
        // Returns to map-centre editing: the result marker goes, the search text empties and the
        // favorite's pin image is restored.
        clearMap();
        favoriteMapView.setNewAreaMode(true);
        setSearchViewText("");
        setIconForFavoriteMarker();
    }

    @Override
    public void onSearchCancel() {
        // Cancelling search restores the shown result's name, or empties the field when no result
        // is on the map.
        if (isSearchResultShownOnMap()) {
            searchView.setSearchInputText(geoModelMarkerFromSearch.getGeoModel().getName());
        } else {
            setSearchViewText("");
        }
    }

    // endregion

    // region Various +++++++++++++++++++++++++++++++++++++++++++++++++++++++

    void editClicked() {
        new EditFavoriteDialog.Builder(getContext())
                .setFavorite(favorite)
                .setFavoriteDialogListener(this)
                .show();
    }

    /**
     * Precedence is search result, then camera position; with neither, the favorite keeps its old
     * location and address but is still stored and routed. Example: pick a result, then pan; the
     * marker is still set, so the result's coordinates are saved, not the new centre.
     */
    private void updateFavoriteAndPrepareRoute() {
        if (geoModelMarkerFromSearch != null) {
            // Copies the result's latitude and longitude into a new LatLng, and takes the address
            // from the result's formatted address.
            favorite.setLocation(new LatLng(geoModelMarkerFromSearch.getGeoModel().getLatLng().latitude, geoModelMarkerFromSearch.getGeoModel().getLatLng().longitude));
            favorite.setAddress(geoModelMarkerFromSearch.getGeoModel().getAddress().getFormattedAddress());
        } else if (currentCameraPosition != null) {
            favorite.setLocation(currentCameraPosition.target);
            // The address is whatever the geocoder view last resolved. It can lag behind the
            // camera if a lookup is still pending; the previous address text is kept when the
            // geocoder has no address.
            DestinationAddress address = geoCoderTextView.getAddress();
            favorite.setAddress(address == null ? favorite.getAddress() : address.getFormattedAddress());
        }

        favoriteManager.setFavorite(favorite);
        // The route model is built from the already updated favorite, so the route goes to the new
        // location.
        WrapperGeoModel contextModel = favoriteManager.createRouteManagerCall(favorite);
        routeManager.createNewRouteTo(contextModel, Main.InteractionMode.ROUTE_TO_FAVORITE);
    }

    private boolean isSearchResultShownOnMap() {
        return geoModelMarkerFromSearch != null;
    }

    /**
     * Also nulls the camera position, so a Save right after this, with no camera move, leaves the
     * favorite's location unchanged.
     */
    private void clearMap() {
        if (isSearchResultShownOnMap()) {
            if (geoModelMarkerFromSearch != null) {
                geoModelMarkerFromSearch.getMarker().remove();
            } else {
                L.w("Try to remove MapMarker which is null");
            }
            geoModelMarkerFromSearch = null;
        }
        currentCameraPosition = null;
        isInErrorStateFromSearch = false;
    }


    private void setSearchViewText(String text) {
        searchView.setSearchInputText(text);
    }

    /**
     * Shows the favorite's chosen pin image in the overlay ImageView.
     */
    private void setIconForFavoriteMarker() {
        int pinImageResourceId = favorite.getSelectedPinResource();
        ivMarkerForFavorite.setImageResource(pinImageResourceId);
    }

    // endregion
}
