/*
 * Lets the user move a favorite on a map, rename it, and on save store it and start a route to it.
 * The new location comes either from a search result or from the map center. Picking a search
 * result places a marker and turns off new-area mode. In new-area mode, moving the map
 * reverse-geocodes the center. The toolbar's OK and Cancel arrive as events on the default
 * EventBus, which the fragment hears only between onResume and onPause. OK saves through
 * FavoriteManager, asks RouteManager for a route and pops the fragment; Cancel only pops. Views
 * and managers must be bound from outside before init runs.
 */
package de.tellero.carnet.oldapp.favorite;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.BaseFragment;
import de.tellero.carnet.oldapp.base.model.GeoModelMarker;
import de.tellero.carnet.oldapp.base.ui.MapViewCallback;
import de.tellero.carnet.oldapp.favorite.event.FavoriteToolbar;
import de.tellero.carnet.oldapp.favorite.model.Favorite;
import de.tellero.carnet.oldapp.favorite.ui.EditFavoriteDialog;
import de.tellero.carnet.oldapp.favorite.ui.FavoriteDialogListener;
import de.tellero.carnet.oldapp.favorite.ui.FavoriteMapView;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.oldapp.search.ui.SearchView;
import de.tellero.carnet.oldapp.search.ui.SearchViewCallback;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditFavoriteFragment extends BaseFragment implements FavoriteDialogListener, SearchViewCallback, MapViewCallback {

	public final static String TAG = EditFavoriteFragment.class.getSimpleName();

	/**
	 * Toolbar button labels; they must be set before updateToolbar posts them.
	 */
	String saveString;

	String cancelString;

	/**
	 * The favorite being edited. onMapViewReady stops with a warning when it is null; the other
	 * handlers read it directly.
	 */
	Favorite favorite;

	boolean isFavoriteLocationFromCDP = false;

	SearchView searchView;

	FavoriteMapView favoriteMapView;

	GeoCoderTextView geoCoderTextView;

	ImageView ivFavoriteType;

	TextView tvTitle;

	ImageView ivMarkerForFavorite;

	FavoriteManager favoriteManager;

	RouteManager routeManager;

	/** Last valid camera position of the map center */
	private CameraPosition currentCameraPosition;

	/**
	 * Search result and its marker. While this is non-null, its location wins over the camera
	 * position on save; clearMap removes the marker.
	 */
	private GeoModelMarker geoModelMarkerFromSearch;

	/**
	 * Set only by an ADDRESS_NOT_FOUND search error, and it blocks OK while true. It is cleared by
	 * the next valid camera move, by onMapViewReady and by clearMap.
	 */
	private boolean isInErrorStateFromSearch;

	/**
	 * Needs searchView and favoriteMapView already bound, since both receive this fragment as
	 * their callback.
	 */
	void init() {
		searchView.setCallback(this);
		favoriteMapView.setMapViewCallback(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		// Unregistering comes first, so no toolbar event reaches the fragment once it starts
		// pausing.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void updateToolbar() {
		ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarEvent = new ToolbarEvent.ConfigureToolbarElementsEvent();
		// Each button carries its own event; the two onEvent subscribers below receive them once
		// they are posted back on the bus.
		configureToolbarEvent.showTwoButtonLayout(cancelString, new FavoriteToolbar.CancelClickedEvent(), saveString, new FavoriteToolbar.OkClickedEvent());
		EventBus.getDefault().post(configureToolbarEvent);
	}

	@Override
	public boolean handleBackPress() {
		// Whether back is consumed is decided entirely by the search view.
		return searchView.handleBackPress();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FavoriteToolbar.CancelClickedEvent event) {
		EventBus.getDefault().post(new Main.PopFragmentEvent());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FavoriteToolbar.OkClickedEvent event) {
		// After a search found no address, OK does nothing and the fragment stays open.
		if (isInErrorStateFromSearch) {
			return;
		}
		// Saving happens before the pop event, while the fields still hold the edit state.
		updateFavoriteAndPrepareRoute();
		EventBus.getDefault().post(new Main.PopFragmentEvent());
	}

	@Override
	public void onSaved(String newName) {
		// Listener callback from EditFavoriteDialog; only the title view changes here.
		tvTitle.setText(newName);
	}

	@Override
	public void onMapViewReady() {
		// getDimension returns pixels as a float, and the cast truncates, e.g. 56.7 becomes 56.
		int paddingTop = (int) getContext().getResources().getDimension(R.dimen.map_padding_top_with_toolbar_and_searchview);
		favoriteMapView.setPaddingTop(paddingTop);

		if (favorite == null) {
			L.w("favorite must not be null");
			return;
		}
		LatLng favoritePosition = favorite.getLocation();
		favoriteMapView.zoomToStandardZoomLevel(favoritePosition, false);
		// New-area mode starts on, so camera moves reverse-geocode the map center (see
		// onCenterOfMapChanged).
		favoriteMapView.setNewAreaMode(true);
		favoriteMapView.setCameraCallbackEnabled(true);
		favoriteMapView.setLocationServiceEnabled(true);
		setIconForFavoriteMarker();
		ivFavoriteType.setImageResource(favorite.getBottomBarIconResource());
		geoCoderTextView.getAddressFor(favorite.getLocation());
		isInErrorStateFromSearch = false;
		tvTitle.setText(favorite.getName());
	}

	@Override
	public void onCenterOfMapChanged(CameraPosition cameraPosition) {
		// A null position or target is logged and ignored, so the last valid position is kept.
		if (cameraPosition != null && cameraPosition.target != null) {
			currentCameraPosition = cameraPosition;
			if (searchView != null) {
				searchView.setSearchCenter(cameraPosition.target);
			}
			// Only new-area mode re-geocodes on a move; after a search pick the address shown
			// stays that of the result.
			if (favoriteMapView.isNewAreaMode()) {
				tvTitle.setText(favorite.getName());
				geoCoderTextView.getAddressFor(cameraPosition.target);
			}
			// The first valid move after an address-not-found error clears the search text and
			// unblocks OK.
			if (isInErrorStateFromSearch) {
				// show empty text
				setSearchViewText("");
				isInErrorStateFromSearch = false;
			}
		} else {
			L.w("onCenterOfMapChanged with invalid cameraPosition");
		}
	}

	@Override
	public void onLocationChangeUpdate(LatLng currentLatLng) {
		// nothing to do.
	}

	@Override
	public void onLocationAccessDenied() {
		// nothing to do.
	}

	@Override
	public void onMyLocationButtonClick(LatLng currentLocation) {
		favoriteMapView.centerMapAt(currentLocation);
	}

	@Override
	public boolean onMarkerOnMapCLick(Marker clickedMarker) {
		favoriteMapView.centerMapAt(clickedMarker.getPosition());
		return false;
	}

	@Override
	public void onSearchLoading() {
		// nothing at the moment.
	}

	@Override
	public void onSearchItemSelected(GeoModel geoModel) {
		// Removes any earlier result marker and resets the camera position and error flag before
		// the new marker is placed.
		clearMap();
		Marker marker = favoriteMapView.addFavoriteMapMarker(favorite, geoModel);
		geoModelMarkerFromSearch = new GeoModelMarker(geoModel, marker);
		favoriteMapView.centerMapAt(geoModel.getLatLng());
		// New-area mode is turned off so that centering on the result does not replace its address
		// with a reverse-geocoded one.
		favoriteMapView.setNewAreaMode(false);
		setSearchViewText(geoModel.getName());
		geoCoderTextView.getAddressFor(geoModel);
	}

	@Override
	public void onSearchGoogleResults(List<GooglePlaceGeoModel> listOfResults, String query) {
		// nothing at the moment.
	}

	@Override
	public void onSearchError(SearchView.SearchViewError error, String searchedText) {
		// Every error shows the not-found state, but only ADDRESS_NOT_FOUND blocks saving.
		geoCoderTextView.showAddressNotFoundErrorState();
		if (error == SearchView.SearchViewError.ADDRESS_NOT_FOUND) {
			isInErrorStateFromSearch = true;
		}
	}

	@Override
	public void onSearchDeleteIconClick() {
		// Returns to map-center editing: the marker is removed, new-area mode is on, the text is
		// empty and the favorite's pin is shown again.
		clearMap();
		favoriteMapView.setNewAreaMode(true);
		setSearchViewText("");
		setIconForFavoriteMarker();
	}

	@Override
	public void onSearchCancel() {
		// Cancelling restores the chosen result's name if a marker is still shown; otherwise the
		// search text is emptied.
		if (isSearchResultShownOnMap()) {
			searchView.setSearchInputText(geoModelMarkerFromSearch.getGeoModel().getName());
		} else {
			setSearchViewText("");
		}
	}

	void editClicked() {
		new EditFavoriteDialog.Builder(getContext()).setFavorite(favorite).setFavoriteDialogListener(this).show();
	}

	/**
	 * Location order is search result first, then the last valid map center. If clearMap ran and
	 * no camera move followed, both are null and the stored location stays.
	 */
	private void updateFavoriteAndPrepareRoute() {
		// use GeoModel from search or map as new favorite location
		if (geoModelMarkerFromSearch != null) {
			favorite.setLocation(geoModelMarkerFromSearch.getGeoModel().getLatLng());
		} else if (currentCameraPosition != null) {
			favorite.setLocation(currentCameraPosition.target);
		}
		favoriteManager.setFavorite(favorite);
		// The route request is built from the favorite as just saved, including its updated
		// location.
		WrapperGeoModel contextModel = favoriteManager.createRouteManagerCall(favorite);
		routeManager.createNewRouteTo(contextModel, Main.InteractionMode.ROUTE_TO_FAVORITE);
	}

	private boolean isSearchResultShownOnMap() {
		return geoModelMarkerFromSearch != null;
	}

	private void clearMap() {
		if (isSearchResultShownOnMap()) {
			if (geoModelMarkerFromSearch != null) {
				geoModelMarkerFromSearch.getMarker().remove();
			} else {
				L.w("Try to remove MapMarker which is null");
			}
			geoModelMarkerFromSearch = null;
		}
		// Reset on every clear, so a save right after one falls back to the favorite's old
		// location unless the map moves again.
		currentCameraPosition = null;
		isInErrorStateFromSearch = false;
	}

	private void setSearchViewText(String newText) {
		searchView.setSearchInputText(newText);
	}

	/**
	 * The favorite's selected pin is shown in the fixed marker view over the map center.
	 */
	private void setIconForFavoriteMarker() {
		int pinImageResourceId = favorite.getSelectedPinResource();
		ivMarkerForFavorite.setImageResource(pinImageResourceId);
	}
}
