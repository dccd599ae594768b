/*
 * Lets the user place a geofence by keeping a search box, a map and a detail panel in step, with
 * the private State recording what the map currently shows: a stored definition, a search result,
 * the device position, a free area picked by panning, or a failed search. Search and map callbacks
 * move between states through the init and updateUI methods. Each of those updates the toolbar,
 * clears markers, sets the title that is later saved, and starts geocoding or sets the address.
 * The definition being edited is the one AlertsManager holds as selected. saveEdit writes the
 * pending name and the map boundary into it, while cancelEdit may drop it. initUI runs only after
 * the map view reports ready through the callback that initGeofenceEditBoundaryFragment registers.
 */
package de.tellero.carnet.app.alerts.geofence;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceToolbar;
import de.tellero.carnet.app.alerts.geofence.model.Area;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.ui.EditGeoFenceMapView;
import de.tellero.carnet.app.alerts.geofence.ui.GeofenceDetailView;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.model.GeoModelMarker;
import de.tellero.carnet.app.base.ui.MapViewCallback;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.search.ui.SearchView;
import de.tellero.carnet.app.search.ui.SearchViewCallback;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.L;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeoFenceEditFragment extends BaseFragment implements SearchViewCallback, MapViewCallback
{
  public static final String TAG = GeoFenceEditFragment.class.getSimpleName();
  /**
   * Mode the editor was opened in, read from the fragment arguments. It picks the toolbar's right
   * button and decides whether cancel and back drop the selected definition.
   */
  GeofenceMainFragment.GeoFenceState geoFenceState;
  /**
   * When true, initUI starts from the device position whatever geoFenceState is.
   */
  boolean createNewGeoFenceFromCurrentDevicePosition =  false;

  SearchView searchView;
  EditGeoFenceMapView editGeoFenceMapView;
  GeofenceDetailView geofenceDetailView;

  AlertsManager alertsManager;
  /**
   * Titles shown for a free area and for the device position, filled from resources before any
   * state is set.
   */
  String newAreaTitle, currentLocationTitle;

  private Marker markerOfGeoFenceDefinition;
  /**
   * Name that saveEdit writes into the definition. setTitle keeps it equal to the last title
   * shown, and onSearchCancel restores the search input from it.
   */
  private String nameOfGeoFenceOnSave;
  /**
   * Search result shown on the map together with its marker. It is set only in
   * GEO_MODEL_FROM_SEARCH and reset by clearMap. The my-location handler reads its position in
   * that state.
   */
  private GeoModelMarker geoModelMarkerFromSearch = null;
  /**
   * Current display state, assigned first by whichever init or updateUI method initUI chooses.
   */
  private State currentState;

  /**
   * Wires search and map callbacks to this fragment; onMapViewReady, and so initUI, is reached
   * only through this map callback.
   */
  void initGeofenceEditBoundaryFragment()
  {
    searchView.setCallback(this);
    editGeoFenceMapView.setMapViewCallback(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Toolbar button events arrive only between this registration and the unregister in onPause.
    EventBus.getDefault().register(this);

    // Flight or garage mode leaves the editor by asking for the main menu; otherwise, a
    // deactivated geofence feature cancels the edit as if Cancel were pressed.
    if (isVehicleInFlightOrGarageMode()) {
      EventBus.getDefault().post(new Main.ShowMainMenuEvent());
    } else if (alertsManager.isGeofenceDeactivated()) {
      cancelEdit();
    }
  }

  @Override
  public void onPause()
  {
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override public void updateToolbar()
  {
    ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent();
    // Both creation modes get Next, which saves and moves on to the next step. Any other mode gets
    // OK, which saves and closes.
    if (geoFenceState == GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL || geoFenceState == GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST) {
      event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(), getContext().getString(R.string.Splitview_BTN_Next), new GeofenceToolbar.NextClickedEvent());
    } else {
      event.showTwoButtonLayout(getContext().getString(R.string.Overall_BTN_Cancel), new GeofenceToolbar.CancelClickedEvent(), getContext().getString(R.string.Overall_BTN_Okay), new GeofenceToolbar.OkClickedEvent());
    }
    // The confirm button stays disabled while a search has failed; it comes back once panning
    // moves the state to NEW_AREA and the toolbar is rebuilt.
    if (currentState == State.ADDRESS_NOT_FOUND)
      event.disableRightButton();

    EventBus.getDefault().post(event);
  }

  @Override
  public boolean handleBackPress()
  {
    // The search view gets the first chance to consume back. Otherwise a non-DEFAULT mode drops
    // the selected definition, and false leaves the back press to the caller.
    if (searchView.handleBackPress())
      return true;
    if (geoFenceState != GeofenceMainFragment.GeoFenceState.DEFAULT)
      alertsManager.setSelectedGeofenceDefinition(null);
    return false;
  }

  @Override
  public void onMapViewReady() {
    initUI();
  }
  @Override
  public void onLocationChangeUpdate(LatLng currentLocation)
  {

  }
  @Override
  public void onLocationAccessDenied() {
  }

  @Override
  public void onCenterOfMapChanged(CameraPosition cameraPosition)
  {
    // Camera events without a target are logged and ignored, leaving state and search center
    // unchanged.
    if (cameraPosition == null || cameraPosition.target == null) {
      L.w("onCenterOfMapChanged with invalid cameraPosition");
      return;
    }
    final LatLng center = cameraPosition.target;
    if (searchView != null) {
      searchView.setSearchCenter(center);
    }
    // After jumping to the device position, the first camera move only switches to NEW_AREA and
    // geocodes the new center, keeping the current-location title. Later moves go through
    // updateUIForNewArea, which replaces the title with newAreaTitle.
    if (currentState == State.CURRENT_LOCATION_SELECTED) {

      L.i("Zooming on current device position");

      currentState = State.NEW_AREA;

      geofenceDetailView.startGeoCodingFor(center);

    } else if (currentState == State.ADDRESS_NOT_FOUND) {

      // This toolbar update still sees ADDRESS_NOT_FOUND; updateUIForNewArea then sets NEW_AREA
      // and rebuilds the toolbar with the right button enabled.
      updateToolbar();
      updateUIForNewArea(center);

    } else if (currentState == State.NEW_AREA) {
      updateUIForNewArea(center);
    }
  }

  @Override
  public void onMyLocationButtonClick(LatLng currentLocation)
  {
    // States that follow the map center simply recenter on the device. States with a fixed target
    // instead zoom to a box holding both device and target, so both are on screen.
    switch (currentState) {
      case ADDRESS_NOT_FOUND:
      case NEW_AREA:
      case CURRENT_LOCATION_SELECTED:
        initUiForCurrentLocation(currentLocation);
        editGeoFenceMapView.centerMapAt(currentLocation); break;
      case GEO_MODEL_FROM_SEARCH: {
        // Example: device at (52.5, 13.4) and result at (48.1, 11.6) give bounds with southwest
        // (48.1, 11.6) and northeast (52.5, 13.4), zoomed with padding 50.
        LatLngBounds latLngBounds = LatLngBounds.builder().include(currentLocation).include(geoModelMarkerFromSearch.getGeoModel().getLatLng()).build();
        editGeoFenceMapView.zoomToBoundary(latLngBounds, true, 50);
      } break;
      case GEO_FENCE_DEFINITION: {
        Area area = alertsManager.getSelectedGeofenceDefinition().getArea();
        LatLngBounds latLngBoundary;
        // The ellipse is checked first, so if a definition has both shapes its ellipse bounds are
        // used.
        if (area.getEllipseArea() != null) {
          latLngBoundary = area.getEllipseArea().getCircleLatLngBounds();
        } else if (area.getRectangleArea() != null) {
          latLngBoundary = area.getRectangleArea().getRectangleLatLngBounds();
        } else {
          // With neither shape, no combined zoom is possible, so the map just centers on the map
          // view's own current location.
          L.w("Zooming to geofence with invalid LatLngBoundary!");
          editGeoFenceMapView.centerMapAt(editGeoFenceMapView.getCurrentLocation());
          return;
        }
        // Both corners of the fence bounds go into the builder together with the device, so the
        // whole fence stays visible and not just its center.
        LatLngBounds latLngBoundsOfCurrentDevicePositionAndGeoFence = LatLngBounds.builder()
                .include(currentLocation)
                .include(latLngBoundary.southwest)
                .include(latLngBoundary.northeast).build();
        editGeoFenceMapView.zoomToBoundary(latLngBoundsOfCurrentDevicePositionAndGeoFence, true, 50);
      } break;
    }
  }

  @Override
  public boolean onMarkerOnMapCLick(Marker markerOnMap)
  {
    editGeoFenceMapView.centerMapAt(markerOnMap.getPosition());
    return false;
  }

  @Override
  public void onSearchLoading()
  {

  }

  @Override
  public void onSearchItemSelected(GeoModel geoModel)
  {
    updateUIForNewSelectedItem(geoModel);
  }

  @Override
  public void onSearchGoogleResults(List<GooglePlaceGeoModel> places, String searchTerm)
  {
  }
  @Override
  public void onSearchError(SearchView.SearchViewError error, String searchTerm)
  {
    // Every error type is handled the same way: the failed term becomes the title and the state
    // becomes ADDRESS_NOT_FOUND.
    updateUIForErrorFromSearch(searchTerm);
  }

  @Override
  public void onSearchDeleteIconClick()
  {
    // Clearing the search falls back to a free area at whatever point the map is centered on.
    updateUIForNewArea(editGeoFenceMapView.getCenterOfMap());
  }

  @Override
  public void onSearchCancel()
  {
    if (currentState == State.GEO_MODEL_FROM_SEARCH || currentState == State.GEO_FENCE_DEFINITION) {
      // just restore input!
      searchView.setSearchInputText(nameOfGeoFenceOnSave);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GeofenceToolbar.NextClickedEvent event )
  {
    // Saving first lets the next step see the updated name and boundary; the values are passed to
    // showFragmentForState as they stand.
    saveEdit();
    parentFragment().showFragmentForState(2, geoFenceState);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GeofenceToolbar.OkClickedEvent event )
  {
    saveEdit();
    // Order is save, then mark the definitions dirty, then pop the editor.
    alertsManager.markGeofenceDefinitionsDirty();
    parentFragment().popCurrentChildFragment();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GeofenceToolbar.CancelClickedEvent event )
  {
    cancelEdit();
  }

  private void initUI()
  {
    // Requires AlertsManager to already hold a selected definition; its area is drawn before any
    // state is chosen.
    GeofencingDefinition geofencingDefinition = alertsManager.getSelectedGeofenceDefinition();
    editGeoFenceMapView.drawGeoFenceForArea(geofencingDefinition.getArea());

    // The current-position flag wins over the mode. Fences created from the list start as a free
    // area at the stored center; every other case shows the stored definition.
    if (createNewGeoFenceFromCurrentDevicePosition)
      initUiForCurrentLocation(geofencingDefinition.getCenter());
    else if (geoFenceState == GeofenceMainFragment.GeoFenceState.CREATE_NEW_GEO_FENCE_FROM_LIST)
      updateUIForNewArea(geofencingDefinition.getCenter());
    else
      initUIForGeoFenceDefinition(geofencingDefinition);

    // Camera callbacks are switched on only after the initial state setup has been requested.
    editGeoFenceMapView.setCameraCallbackEnabled(true);
  }

  private void setTitle(final String newTitleForGeofence, boolean setNameInSearchInput)
  {
    // The title shown, the name saved and, when asked, the search input are set together. Passing
    // false empties the input instead of showing the title.
    nameOfGeoFenceOnSave = newTitleForGeofence;
    geofenceDetailView.setTitle(newTitleForGeofence);
    if (setNameInSearchInput) {
      searchView.setSearchInputText(newTitleForGeofence);
    } else {
      searchView.clearSearchInput();
    }
  }

  void initUiForCurrentLocation(LatLng currentPosition)
  {
    currentState = State.CURRENT_LOCATION_SELECTED;
    updateToolbar();
    clearMap();
    editGeoFenceMapView.setIsNewAreaMode(true);
    setTitle(currentLocationTitle, false);
    geofenceDetailView.startGeoCodingFor(currentPosition);
  }

  void initUIForGeoFenceDefinition(GeofencingDefinition geofencingDefinition)
  {
    currentState = State.GEO_FENCE_DEFINITION;
    updateToolbar();
    clearMap();
    // The marker is kept so clearMap can remove it when the state changes.
    markerOfGeoFenceDefinition = editGeoFenceMapView.addMapMarker(geofencingDefinition.getCenter(), true);
    setTitle(geofencingDefinition.getName(), true);

    geofenceDetailView.startGeoCodingFor(geofencingDefinition.getCenter());

    if (geofencingDefinition.getResourceID() != Integer.MIN_VALUE) // update icon only if one is set
      geofenceDetailView.setIconResourceId(geofencingDefinition.getResourceID());
  }

  void updateUIForNewSelectedItem(GeoModel geoModel)
  {
    currentState = State.GEO_MODEL_FROM_SEARCH;
    updateToolbar();

    clearMap();
    Marker marker = editGeoFenceMapView.addMapMarker(geoModel, true);
    // The model is kept with its marker so clearMap can remove it and the my-location zoom can
    // read its position.
    geoModelMarkerFromSearch = new GeoModelMarker(geoModel, marker);

    // The area follows the chosen result, so free-area mode is switched off and the map centers on
    // the result.
    editGeoFenceMapView.setIsNewAreaMode(false);
    editGeoFenceMapView.centerMapAt(geoModel.getLatLng());

    setTitle(geoModel.getName(), true);
    // The address comes from the search model itself, so no geocoding is started in this state.
    geofenceDetailView.setAddress(geoModel);
    geofenceDetailView.setIconResourceId(geoModel.getType().defaultIconResourceId);
  }

  void updateUIForNewArea(LatLng centerOfMap)
  {
    currentState = State.NEW_AREA;
    updateToolbar();

    clearMap();
    editGeoFenceMapView.setIsNewAreaMode(true);
    setTitle(newAreaTitle, false);
    searchView.clearSearchInput();
    // Free areas get the Google place default icon, whatever icon the definition had.
    geofenceDetailView.setIconResourceId(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
    geofenceDetailView.startGeoCodingFor(centerOfMap);
  }

  void updateUIForErrorFromSearch(String searchText)
  {
    currentState = State.ADDRESS_NOT_FOUND;
    updateToolbar();
    clearMap();

    editGeoFenceMapView.setIsNewAreaMode(false);
    searchView.clearSearchInput();
    // The failed term is shown both as the title and in the search input, and becomes the name
    // saved if the user confirms later.
    setTitle(searchText, true);
    geofenceDetailView.setIconResourceId(GeoModel.GeoModelType.GOOGLE_PLACE.defaultIconResourceId);
    geofenceDetailView.startGeoCodingFor(null);
  }

  private void saveEdit()
  {
    GeofencingDefinition selectedGeofenceDefinition = alertsManager.getSelectedGeofenceDefinition();

    // Only the name is taken from this fragment; the boundary comes from the map view via
    // updateBoundary.
    selectedGeofenceDefinition.setName(nameOfGeoFenceOnSave);

    editGeoFenceMapView.updateBoundary(selectedGeofenceDefinition);
  }

  private void cancelEdit()
  {
    // Creation modes drop the selected definition. The context-model flow closes through a
    // PopFragmentEvent on the bus, the list flow through the parent. Any other mode only pops the
    // child and keeps the selection.
    switch (geoFenceState) {
      case CREATE_NEW_GEO_FENCE_FROM_CONTEXT_MODEL:
      {
        alertsManager.setSelectedGeofenceDefinition(null);
        EventBus.getDefault().post(new Main.PopFragmentEvent());
      }
        break;
      case CREATE_NEW_GEO_FENCE_FROM_LIST:
      {
        alertsManager.setSelectedGeofenceDefinition(null);
        parentFragment().popCurrentChildFragment();
      }
        break;
      default: parentFragment().popCurrentChildFragment(); break;
    }
  }

  private GeofenceMainFragment parentFragment()
  {
    // Assumes this fragment is hosted by a GeofenceMainFragment; any other parent makes the cast
    // throw.
    return (GeofenceMainFragment) getParentFragment();
  }

  private void clearMap()
  {
    // The search result and its marker are removed together, and the reference is reset so later
    // code sees no search result.
    if (geoModelMarkerFromSearch != null)
      geoModelMarkerFromSearch.getMarker().remove();
    geoModelMarkerFromSearch = null;
    if (markerOfGeoFenceDefinition != null)
      markerOfGeoFenceDefinition.remove();
  }

  /**
   * GEO_FENCE_DEFINITION and GEO_MODEL_FROM_SEARCH have a fixed target. The other three follow the
   * map center, and only ADDRESS_NOT_FOUND disables confirmation.
   */
  private enum State
  {
    GEO_FENCE_DEFINITION,
    GEO_MODEL_FROM_SEARCH,
    CURRENT_LOCATION_SELECTED,
    NEW_AREA,
    ADDRESS_NOT_FOUND
  }
}
