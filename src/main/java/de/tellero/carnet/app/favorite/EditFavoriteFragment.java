package de.tellero.carnet.app.favorite;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.model.GeoModelMarker;
import de.tellero.carnet.app.base.ui.MapViewCallback;
import de.tellero.carnet.app.favorite.event.FavoriteToolbar;
import de.tellero.carnet.app.favorite.model.Favorite;
import de.tellero.carnet.app.favorite.ui.EditFavoriteDialog;
import de.tellero.carnet.app.favorite.ui.FavoriteDialogListener;
import de.tellero.carnet.app.favorite.ui.FavoriteMapView;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.WrapperGeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.search.ui.SearchView;
import de.tellero.carnet.app.search.ui.SearchViewCallback;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets the user move a favorite, either by choosing a search result or by panning the map. OK
 * stores the new location and starts a route to it.
 */
public class EditFavoriteFragment extends BaseFragment implements FavoriteDialogListener, SearchViewCallback, MapViewCallback {

    public static final String TAG = EditFavoriteFragment.class.getSimpleName();

    boolean isFavoriteLocationFromCDP = false;

    FavoriteManager favoriteManager;

    RouteManager routeManager;

    SearchView searchView;

    FavoriteMapView favoriteMapView;

    ImageView ivFavoriteType;

    TextView tvTitle;

    ImageView ivMarkerForFavorite;

    String cancelString;

    String saveString;

    //Variables for current state of favorite fragment
    private CameraPosition currentCameraPosition = null;
    /**
     * Non-null only while a search result marker is on the map. On save it takes precedence over
     * the camera position.
     */
    private GeoModelMarker geoModelMarkerFromSearch = null;
    /**
     * Set when search reports ADDRESS_NOT_FOUND. While set, OK does nothing, until the map moves,
     * a result is chosen or the map is cleared.
     */
    private boolean isInErrorStateFromSearch = false;

    Favorite favorite;

    void init() {
        searchView.setCallback(this);
        favoriteMapView.setMapViewCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar events arrive only between onResume and onPause. Register and unregister must
        // stay paired, since EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent conf = new ToolbarEvent.ConfigureToolbarElementsEvent();
        conf.showTwoButtonLayout(cancelString, new FavoriteToolbar.CancelClickedEvent(), saveString, new FavoriteToolbar.OkClickedEvent());
        EventBus.getDefault().post(conf);
    }

    @Override
    public boolean handleBackPress() {
        return searchView.handleBackPress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteToolbar.CancelClickedEvent cancelClickedEvent) {
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FavoriteToolbar.OkClickedEvent okClickedEvent) {
        //block update of favorite if we are in an error state from search
        if(isInErrorStateFromSearch){
            return;
        }

        // The favorite is saved and the route requested before the screen is popped.
        updateFavoriteAndPrepareRoute();
        EventBus.getDefault().post(new Main.PopFragmentEvent());
    }

    //Implementation of FavoriteDialogListener of EditFavoriteDialog
    @Override
    public void onSaved(String name) {
        tvTitle.setText(name);
    }

    //Implementation of MapViewCallback
    @Override
    public void onMapViewReady() {
        //Configure map view properties with actual size of searchview + toolbar + padding
        int paddingTopForMap = (int) getContext().getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
        favoriteMapView.setPaddingTop(paddingTopForMap);

        // The favorite comes from the fragment arguments. Without it the map is padded but keeps
        // its default view.
        if(favorite == null){
            L.w("favorite must not be null");
            return;
        }
        LatLng favoriteLocation = favorite.getLocation();
        favoriteMapView.zoomToStandardZoomLevel(favoriteLocation, false);
        favoriteMapView.setNewAreaMode(true);
        favoriteMapView.setCameraCallbackEnabled(true);
        favoriteMapView.setLocationServiceEnabled(true);

        setIconForFavoriteMarker();

        ivFavoriteType.setImageResource(favorite.getBottomBarIconResource());
        // A freshly shown map starts outside the search error state, so OK is enabled.
        isInErrorStateFromSearch = false;

        tvTitle.setText(favorite.getName());
    }

    @Override
    public void onCenterOfMapChanged(CameraPosition cameraPosition) {
        //Safty null check
        if (cameraPosition == null || cameraPosition.target == null) {
            L.w("onCenterOfMapChanged with invalid cameraPosition");
            return;
        }

        //Keep camera position
        currentCameraPosition = cameraPosition;

        //Also inform search as search should be around visible area
        if (searchView != null) {
            searchView.setSearchCenter(cameraPosition.target);
        }

        //If favoriteMapView is in new area search mode, show the favorite name as title
        if (favoriteMapView.isNewAreaMode()) {
            tvTitle.setText(favorite.getName());
        }

        //If we where in an error state from search, now we can reset
        if (isInErrorStateFromSearch) {
            //reset search input
            setSearchViewText("");
            isInErrorStateFromSearch = false;
        }

    }

    @Override
    public boolean onMarkerOnMapCLick(Marker marker) {
        favoriteMapView.centerMapAt(marker.getPosition());

        //We still want to open the infoWindow (aka bubble) if a user selects a marker
        return false;
    }

    @Override
    public void onLocationChangeUpdate(LatLng location) {
        //currently not needed for favorite edit map view
    }

    @Override
    public void onLocationAccessDenied() {
        //currently not needed for favorite edit map view
    }

    @Override
    public void onMyLocationButtonClick(LatLng lastKnownLocation) {
        favoriteMapView.centerMapAt(lastKnownLocation);
    }

    //Implementation SearchViewCallback
    @Override
    public void onSearchLoading() {
        //do nothing here
    }

    @Override
    public void onSearchItemSelected(GeoModel geoModel) {
        Log.e("test","工作地址");
        //Update map with search result
        Marker marker = favoriteMapView.addFavoriteMapMarker(favorite, geoModel);
        if (marker == null) {
            //no marker could be added for the search result
            return;
        }

        //Also clear previous search result or final selected result
        clearMap();

        //keep geoModel for later usage as reference to update this favorite
        geoModelMarkerFromSearch = new GeoModelMarker(geoModel, marker);

        //center map at new location (search result)
        favoriteMapView.centerMapAt(geoModel.getLatLng());
        // With new area mode off, later camera moves no longer reset the title.
        favoriteMapView.setNewAreaMode(false);

        //update input with selected value
        setSearchViewText(geoModel.getName());
    }

    @Override
    public void onSearchGoogleResults(List<GooglePlaceGeoModel> list, String searchKey) {
        //do nothing here as we only show the top result of the search
    }

    @Override
    public void onSearchError(SearchView.SearchViewError error, String errorMessage) {
        // Only an unknown address blocks saving. Other search errors leave OK active.
        if (error == SearchView.SearchViewError.ADDRESS_NOT_FOUND) {
            isInErrorStateFromSearch = true;
        }
    }

    @Override
    public void onSearchDeleteIconClick() {
        clearMap();
        favoriteMapView.setNewAreaMode(true);
        setSearchViewText("");

        setIconForFavoriteMarker();
    }

    @Override
    public void onSearchCancel() {
        // Cancel never moves the map. It only restores or empties the input text.
        if (isSearchResultShownOnMap()) {
            //on cancel while showing search result on map, set old search result name in searchInput
            searchView.setSearchInputText(geoModelMarkerFromSearch.getGeoModel().getName());
        } else {
            //on cancel while no search result is shown, chose to reset search input (no center on map)
            setSearchViewText("");
        }
    }

    void editClicked() {

        new EditFavoriteDialog.Builder(getContext()).setFavorite(favorite).setFavoriteDialogListener(this)
                .show();
    }

    //Private helper Methods

    private void updateFavoriteAndPrepareRoute() {
        //Before creating route, update favorite with new location
        //If there is a geoModel from search available, we update the favorite with this address
        if (geoModelMarkerFromSearch != null) {
            favorite.setLocation(geoModelMarkerFromSearch.getGeoModel().getLatLng());
        } else if (currentCameraPosition != null) {
            //If there is no geoModel, we fall back to camera
            //set current center of camera as new favorite location
            favorite.setLocation(currentCameraPosition.target);
        }

        //Now store updated favorite
        favoriteManager.setFavorite(favorite);

        //Create new route with updated data
        WrapperGeoModel wrapperGeoModel = favoriteManager.createRouteManagerCall(favorite);

        //create new route
        routeManager.createNewRouteTo(wrapperGeoModel, Main.InteractionMode.ROUTE_TO_FAVORITE);
    }

    private boolean isSearchResultShownOnMap() {
        return geoModelMarkerFromSearch != null;
    }

    /**
     * Besides removing the search marker, this forgets the camera position and clears the error
     * state. A save right after clearing therefore keeps the old location unless the map moves
     * again.
     */
    private void clearMap() {
        if (isSearchResultShownOnMap()) {
            if (geoModelMarkerFromSearch != null)
                geoModelMarkerFromSearch.getMarker().remove();
            else {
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

    private void setIconForFavoriteMarker() {
        int pinImageResourceId = favorite.getSelectedPinResource();
        ivMarkerForFavorite.setImageResource(pinImageResourceId);
    }
}
