/*
 * Drives an AMap map: it draws markers for search results, appointments, route endpoints, the last
 * parking position and user-dropped or reloaded places, draws route polylines, and moves the
 * camera to fit them. Input arrives as EventBus events and as AMap callbacks for clicks, camera,
 * gestures and location, and initMapSetting registers this object for most of those callbacks. The
 * shared state is listOfGeoModels (every model that owns a marker placed here), the current
 * selection, the interaction mode and the one-shot initial zoom model. isMapReady is set in
 * onMapLoaded and gates the initial camera, the parking pin and the location setup. onResume and
 * onPause pair the calendar listener and the location client.
 */
package de.tellero.carnet.app.main.cnsplitview.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.m4b.maps.model.PointOfInterest;
import com.brivebex.vzt.library.charging.ChargeStationRepository;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager;
import de.tellero.carnet.app.commuter.CalendarAppointmentsChangedListener;
import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapData;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.RouteEvents;
import de.tellero.carnet.app.main.cnevents.Search;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnroute.RouteMapObject;
import de.tellero.carnet.app.main.cnsearch.SearchManager;
import de.tellero.carnet.app.main.cnsearch.model.ChargingPoiModel;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.CloseTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpenTime;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.OpeningHours;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Periods;
import de.tellero.carnet.app.main.cnsplitview.map.model.Route;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.pref.AppPreferences_;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Lz;
import de.tellero.carnet.app.utils.MapUtils;
import de.tellero.carnet.app.utils.Variant;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.collection.DbUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map manager
 */
public class MapManager implements AMap.OnMapLoadedListener,
                                   AMap.OnMapLongClickListener,
                                   AMap.OnMapClickListener,
                                   AMap.OnPOIClickListener,
                                   AMap.OnMarkerClickListener,
                                   AMap.OnCameraChangeListener,
                                   AMap.OnPolylineClickListener,
                                   AMapGestureListener,
                                   CalendarAppointmentsChangedListener, LocationSource, AMapLocationListener {
   /**
    * Carries one POI lookup result from the search callback to the handler: hashCode is the query
    * hash used to find the matching appointment in temps, and list holds the places found, which
    * is empty when nothing usable came back.
    */
   public class ObjBean {
      public int hashCode;
      public List<GooglePlaceGeoModel> list;
   }
   /**
    * One-shot choice for the first automatic camera move. It starts as CDP, which zooms once to
    * the device position when location becomes usable; a share deeplink switches it to SHARED_POI,
    * and the first zoom or an opened appointment detail sets NONE, so nothing repeats it later.
    */
   enum InitialZoomModel {
      NONE, SHARED_POI, CDP
   }

   @Override
   public void onDoubleTap(float x, float y) {

   }

   @Override
   public void onSingleTap(float x, float y) {

   }

   @Override
   public void onFling(float x, float y) {
      // Fling and scroll mark a user-driven move; onMapStable consumes the flag.
      is_move = true;
   }

   @Override
   public void onScroll(float x, float y) {
      is_move = true;
   }

   @Override
   public void onLongPress(float x, float y) {

   }

   @Override
   public void onDown(float x, float y) {

   }

   @Override
   public void onUp(float x, float y) {

   }

   /**
    * Posts the search button event once per user pan or fling and not after camera moves made by
    * code, because only those gestures set is_move. The flag is cleared first, so the next stable
    * callback without a gesture posts nothing.
    */
   @Override
   public void onMapStable()
   {

      if (is_move)
      {
         is_move = false;
         EventBus.getDefault().post(new Main.ShowSearchButEvent());

      }


   }

   /**
    * True between a user pan or fling and the next onMapStable.
    */
   private Boolean is_move = false;

   /**
    * Returns the position AMap uses for the blue dot, which may be null while no fix has been
    * delivered.
    */
   public Location getMyLocation()
   {
     return aMap.getMyLocation();
   }

   /**
    * Part of the AMap LocationSource contract. The listener is kept for onLocationChanged, and the
    * location client is built only when none exists, so repeated activation reuses the running
    * client until deactivate tears it down.
    */
   @Override
   public void activate(LocationSource.OnLocationChangedListener listener) {
      mListener = listener;
      if (mlocationClient == null) {
         //初始化定位
         mlocationClient = new AMapLocationClient(ModApp.getInstance().getApplicationContext());
         //初始化定位参数
         mLocationOption = new AMapLocationClientOption();
         //设置定位回调监听
         mlocationClient.setLocationListener(this);
         //设置为高精度定位模式
         mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
         //设置定位参数
         mlocationClient.setLocationOption(mLocationOption);
         mlocationClient.startLocation();//启动定位
      }
   }

   /**
    * Also called from onPause. Clearing mListener makes onLocationChanged drop late callbacks; the
    * client is stopped and destroyed and both fields are reset, so the next activate builds a
    * fresh client.
    */
   @Override
   public void deactivate() {
      mListener = null;
      if(mlocationClient != null) {
         mlocationClient.stopLocation();
         mlocationClient.onDestroy();
      }
      mlocationClient = null;
      mLocationOption=null;
   }

   /**
    * Set by activate and cleared by deactivate; while it is null, location callbacks are dropped.
    */
   private LocationSource.OnLocationChangedListener  mListener;
   private AMapLocationClientOption mLocationOption;
   private AMapLocationClient mlocationClient;
   /**
    * True until the first location callback that arrives while a map listener is attached; it
    * limits NO_POSITION from this path to that first callback.
    */
   private boolean is_one = true;
   /**
    * Forwards fixes with error code 0 to the map listener, which moves the blue dot. Callbacks
    * with a null location, or arriving after deactivate, are ignored. NO_POSITION can be posted
    * only while handling the first callback: either the device setting fails isLocationEnabled, in
    * which case the fix is also dropped, or the error code is 12 or 4.
    */
   @Override
   public void onLocationChanged(AMapLocation aMapLocation) {

      if (aMapLocation != null && mListener!=null) {

         // On the first callback, a location setting that is off or not high accuracy posts
         // NO_POSITION and skips the fix; later callbacks never enter this branch.
         if (!isLocationEnabled() && is_one) {

            is_one = false;

            EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.NO_POSITION));

            return;
         }
         if(aMapLocation != null
                 && aMapLocation.getErrorCode() == 0){
            mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
         } else {
            // Every non-zero error code is logged; only the two codes tested below can post
            // NO_POSITION, and only on the first callback.
            String errText = "failed to locate,"+aMapLocation.getErrorCode()+": " + aMapLocation.getErrorInfo();
            Log.e("error", errText);
            if (aMapLocation.getErrorCode()==12 || aMapLocation.getErrorCode()==4)
            {
               if (is_one) {

                  EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.NO_POSITION));
               }
            }
         }

         // Reached for every handled callback, so from now on this method posts no further
         // NO_POSITION.
         is_one = false;
      }


   }

   /**
    * Zoom for the country-level start view in setInitialPosition.
    */
   private static final float INITIAL_ZOOM_LEVEL = 3.5f;

   /**
    * Model whose marker currently shows the selected icon; deselectCurrentMapPin restores its
    * normal icon and sets this to null.
    */
   private GeoModel currentSelectedGeoModel;

   /**
    * Coordinates of whatever is selected, whether a model, a special pin or the device position;
    * updateMapForPanelState recentres on it when the panel collapses or anchors.
    */
   private LatLng currentSelectedLocation;
   /** The map */
   private AMap aMap;

   private TextureSupportMapFragment mapFragment;

   /** Reference for last parking position marker placed on map */
   private Marker lastParkingPositionMarker;

   /** Reference for user dropped marker placed on map */
   private Marker userDroppedMarker;

   /**
    * Marker for a route origin, replaced on each RouteEvents.CreateNewMarker.
    */
   private Marker newOriginMarker;

   /**
    * Selected-style marker placed at the position held by mapDataManager for a reloaded place.
    */
   private Marker reloadedGooglePlaceMarker;

   /**
    * Button rotated in onCameraChange against the map bearing and reused by startMapReset.
    */
   private ImageButton  btnMapReset;

   private TextView  tv_scale;


   /**
    * Street-level zoom shared by zoomToPosition and focusPosition.
    */
   private static final int ZOOM_LEVEL = 15;
   private static final int ZOOM_PADDING = 100;
   /**
    * The non-final padding fields are recomputed in pixels from dp right before each bounds zoom,
    * overwriting these defaults; being static, their last values are shared by all instances.
    */
   private static int ZOOM_TOP_PADDING = 500;
   private static final int ZOOM_BOTTOM_PADDING = 100;
   private static int ZOOM_LEFT_PADDING = 10;
   private static int ZOOM_RIGHT_PADDING = 10;
   /**
    * Bottom padding for route bounds, recomputed from the screen height in zoomRouteToMapBoundary.
    */
   private int ZOOM_ROUTE_BOTTOM_PADDING = 600;
   // Wolfsburg
   private static final LatLng INITIAL_POSITION_WOLFSBURG = new LatLng(52.42452, 10.78150);

   // Japan
   private static final LatLng
      INITIAL_POSITION_JAPAN = new LatLng(35.6693091, 139.6713412);

   /**
    * Starts as CDP, so the first successful location check zooms to the device position once.
    */
   private InitialZoomModel initialZoomModel = InitialZoomModel.CDP;

   /**
    * Collaborators used throughout; each must be non-null before onResume or any event handler
    * runs.
    */
   CnLocationManager locationManager;
   AppPreferences_ preferences;
   Activity activity;
   SearchManager searchManager;
   RouteManager routeManager;
   MapDataManager mapDataManager;
   AccountManager accountManager;
   DataSyncManager dataSyncManager;
   CalendarAppointmentManager appointmentManager;
   /**
    * Route object last read by addRouteObjectOnMap; polyline taps and deselection redraw its
    * route.
    */
   RouteMapObject routeObject;

   /** Map is ready to add markers, events, ... */
   private boolean isMapReady = false;

   /** User allowed location service in app */
   private boolean isLocationServiceEnabled = false;

   /**
    * Every model that received a marker here (search results, route endpoints, located
    * appointments). Marker taps are resolved against this list, and removeGeoModelMarkers empties
    * it.
    */
   private List<GeoModel> listOfGeoModels = new ArrayList<>();

   /**
    * Appointments that start now or later and received a marker; used to centre on a single
    * upcoming appointment.
    */
   private List<GeoModel> appointmentLists = new ArrayList<>();

   /**
    * Holds the current mode for the map area from user perspective.
    * Based on this the currently selected marker and the displayed markers will be defined.
    */
   private Main.InteractionMode currentInteractionMode = Main.InteractionMode.INITIAL;
   /**
    * Hashes of the appointment POI queries that have not answered yet; when the list empties, the
    * appointments are drawn again.
    */
   List<Integer> queryHashCodes = new ArrayList<>();
   /**
    * Route from the last RouteUpdatedEvent, kept so RouteUpdatedEvent1 can draw it.
    */
   private Route route = null;

   private boolean  choseNewOrigin = false;
   /**
    * True after the camera was placed for the anchored panel. It stops repeated recentring while
    * the panel stays anchored, and it makes result lists close the split view first.
    */
   public boolean isAnchored = false;

   /**
    * Polyline currently drawn for the route.
    */
   private Polyline routeOnMap;

   /**
    * Must run before any other map call, since every method uses the aMap taken from this
    * fragment.
    */
   public void setMap(TextureSupportMapFragment map) {
      mapFragment = map;
      aMap = map.getMap();
      if (ModApp.isZh()) {
         aMap.setMapLanguage("zh_cn");
      }
      else {
         aMap.setMapLanguage("zh_cn");
      }
   }

   /**
    * Get current interaction mode of map.
    */
   public Main.InteractionMode getCurrentInteractionMode() {
      return currentInteractionMode;
   }

   /**
    * Registers for calendar changes, which onPause removes again. The parking pin is redrawn only
    * for a logged-in user. initMapSetting then re-applies UI settings and listeners and
    * re-attaches this object as location source after onPause deactivated it.
    */
   public void onResume() {
      appointmentManager.addCalendarAppointmentListeners(this);

      if (accountManager.isUserLoggedIn()) {
         updateLastParkingPosition();
      }
      initMapSetting();
   }

   /**
    * Update last parking position pin if the map is ready
    */
   public void updateLastParkingPosition() {
      // Before onMapLoaded the pin is skipped; onMapLoaded adds it itself.
      if (isMapReady) {
         addLastParkingPositionPin();
      }
   }

   public void onPause() {
      appointmentManager.removeCalendarAppointmentListener(this);
      deactivate();
   }

   /**
    * Redraws only while the appointment list is shown on a loaded map. addLastParkingPositionPin
    * replaces any existing pin, so calling it again does not stack markers.
    */
   @Override
   public void onCalendarAppointmentsChanged() {
      if (Main.InteractionMode.APPOINTMENT_LIST == currentInteractionMode && isMapReady) {
         removeGeoModelMarkers();
         displayAppointments();
         addLastParkingPositionPin();
      }
   }

   /**
    * Called on long press on empty space in map.
    *
    * @param position position pressed in map (lon lat)
    */
   @Override public void onMapLongClick(LatLng position) {
      // A long press drops a user pin only outside route and time-manager modes and while
      // is_Dealre is false; the current search is cleared before the position goes to
      // mapDataManager.
      if (!currentInteractionMode.isRouteMode() && !currentInteractionMode.isTimeManagerMode() && !ModApp.getInstance().is_Dealre) {
         EventBus.getDefault().post(new MapEvents.ClearSearchEvent());
         mapDataManager.addUserDroppedPin(position);
      }
   }

   /**
    * Set initial camera position to Japan or Europe
    */
   public void setInitialPosition() {
      // Does nothing until the map has loaded. The EU variant starts over Wolfsburg and the others
      // over Japan, both at zoom 3.5 and without animation.
      if (isMapReady) {
         CameraUpdate center;
         if (Variant.isEu()) {
            center =
               CameraUpdateFactory.newLatLngZoom(INITIAL_POSITION_WOLFSBURG,
                  INITIAL_ZOOM_LEVEL);
         }
         else {
            center =
               CameraUpdateFactory.newLatLngZoom(INITIAL_POSITION_JAPAN, INITIAL_ZOOM_LEVEL);
         }

         aMap.moveCamera(center);
      }
   }

   /**
    * Called as result of clicking Last Parking Position pin on map.
    */
   private void onLastParkingPositionPinMarkerClicked() {
      // Selecting deselects everything else and zooms to the pin. This class also receives the
      // posted event and selects the pin again, which repeats the same zoom.
      setSelectedLastParkingPositionPin(true);
      EventBus.getDefault()
         .post(new Main.SpecialContentEvent(Main.SpecialContent.LAST_PARKING_POSITION));
   }

   /**
    * Updates map type based on user preferences
    */
   private void updateGoogleMapType() {
      // The hybrid and the satellite preference both give the satellite type; any other value,
      // including an unknown one, gives the normal map.
      int preferenceMapPresentation = preferences.mapPresentation().get();
      if (preferenceMapPresentation ==
         activity.getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
         aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
      }
      else if (preferenceMapPresentation ==
         activity.getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
         aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
      }
      else {
         aMap.setMapType(AMap.MAP_TYPE_NORMAL);
      }
   }

   /**
    * Starts current location updates used to track current user position.
    */
   public void startMapLocationServices() {
      // Starts the app's location manager and records that location is allowed, then applies this
      // to the map; if the map has not loaded yet, onMapLoaded runs checkForLocationService again.
      locationManager.start(false);
      isLocationServiceEnabled = true;
      checkForLocationService();
   }

   private void checkForLocationService(){
      // The load listener is registered before the readiness check, so onMapLoaded can still run
      // later and repeat this check.
      aMap.setOnMapLoadedListener(this);
      if (!isMapReady) {
         L.w("checkForLocationService but Map not ready yet!");
         return;
      }
      if (isLocationServiceEnabled) {
         // Without both fine and coarse permission the blue dot stays off and the initial zoom
         // model is unchanged, so the one-time zoom can still happen when this runs again after
         // permission is granted.
         if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
         }
         aMap.setMyLocationEnabled(true);
         aMap.setOnMapLoadedListener(this);
         // Runs at most once, since the model is set to NONE before posting. With SHARED_POI or
         // NONE nothing is posted, and the camera is left to the deeplink pin or the detail view.
         if (this.initialZoomModel == InitialZoomModel.CDP ) {
            this.initialZoomModel = InitialZoomModel.NONE;
            // A device setting that fails isLocationEnabled posts NO_POSITION instead of the
            // device-position zoom.
            if(isLocationEnabled() ){
               EventBus.getDefault().post(new Main.SpecialContentEvent(
                       Main.SpecialContent.CURRENT_DEVICE_POSITION));
            }else {
               EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.NO_POSITION));
            }
         }
      }
   }

   /**
    * Stops location services
    */
   public void stopMapLocationServices() {
      // The permission check guards only setMyLocationEnabled; the location manager is stopped in
      // every case.
      locationManager.stop();
      if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
         return;
      }
      aMap.setMyLocationEnabled(false);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(PreferenceChange.MapPresentation mapPresentation) {
      updateGoogleMapType();
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(DataChangedEvent dataChangedEvent) {
      // Redraws the parking pin when its data changed, or when the vehicle metadata changed, since
      // that metadata supplies the marker title.
      if (dataChangedEvent.isDataChangedForService(Service.LAST_PARKING_POSITION) ||
              dataChangedEvent.isMetaDataChanged()) {
         addLastParkingPositionPin();
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(Main.ChangeInteractionModeEvent event) {
      Log.e("test","接收事件2");
      // Every mode change first removes all markers, the selection and the route, so each case
      // below rebuilds only what its mode shows.
      clearMap();
      currentInteractionMode = event.getNewContext();
      Log.e("test",currentInteractionMode.name()+"22244");
      switch (currentInteractionMode) {
         case APPOINTMENT_LIST: {
            Log.e("test","bug 53022");
            displayAppointments();
            addLastParkingPositionPin();
         }
         break;
         // No break: after ending the initial zoom model, this case falls through to draw the
         // route endpoints and the parking pin like ROUTE_TO_FAVORITE.
         case APPOINTMENT_DETAIL:
            // A detail opened before the map loaded (a tapped reminder) stays: no first zoom to the device position.
            if (this.initialZoomModel == InitialZoomModel.CDP) {
               this.initialZoomModel = InitialZoomModel.NONE;
            }
         case ROUTE_TO_FAVORITE:  {
            addRouteObjectOnMap();
           addLastParkingPositionPin();
         }
         break;
         // Both cases draw the route endpoints and the parking pin; the polyline itself comes
         // later from the route events.
         case ROUTE_TO_CONTEXT_MODEL:
         case ROUTE_TO_LAST_PARKING_POSITION: {
            addRouteObjectOnMap();
          addLastParkingPositionPin();
         }
         break;
         case SEARCH_SINGLE_RESULT: {
            addSingleResultPin();
         }
         break;
         case SEARCH_MULTI_RESULT: {
            // event.getIndex() picks the result that is selected and centred, so it must be a
            // valid index into the search result list.
            addResultPinsFromSearch(false, event.getIndex());
         }
         break;
         case SEARCH_CHARGING_POI: {
            addResultPinsFromSearch(true, event.getIndex());
         }
         break;
         // Modes without markers of their own still get the parking pin.
         default: {
            L.v(
               "ChangeInteractionModeEvent not handled in MapManger for " + currentInteractionMode);
            addLastParkingPositionPin();
         }
         break;
      }
   }

   /**
    * Indicate map to show user dropped loading pin
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(DeeplinkEvents.ShareUserDroppedLoadingEvent event) {
      // Set initial zoom model only for inital user location loading routine
      if (this.initialZoomModel == InitialZoomModel.CDP) {
         this.initialZoomModel = InitialZoomModel.SHARED_POI;
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(MapData.SelectUserDroppedEvent event) {
      // The marker is rebuilt from mapDataManager's position unless the current marker already
      // reports that position; either way it is then shown as selected.
      boolean userDroppedMarkerSelectedAgain =
              userDroppedMarker != null && userDroppedMarker.getPosition() ==
                      mapDataManager.getUserDroppedMarkerPosition();

      if (!userDroppedMarkerSelectedAgain) {
         addUserDoppedMarker();
      }

      setSelectedUserDroppedPin(true);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(MapData.SelectReloadedGooglePlaceEvent event) {
      // Same rebuild-or-reuse rule as for the user-dropped pin, applied to the reloaded place
      // marker.
      boolean reloadedGooglePlaceMarkerSelectedAgain =
              reloadedGooglePlaceMarker != null && reloadedGooglePlaceMarker.getPosition() ==
                      mapDataManager.getReloadedGooglePlacePosition();

      if (!reloadedGooglePlaceMarkerSelectedAgain) {
         Log.e("test","增加mark222");
         addReloadedGooglePlaceMarker();
      }

      setSelectedReloadedGooglePlace(true);
   }

   /**
    * Handles special-content events from any sender, including the ones this class posts:
    * CURRENT_DEVICE_POSITION zooms to the device, LAST_PARKING_POSITION selects the pin, and the
    * dealer case without a parking position clears the selection; other values are ignored.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(Main.SpecialContentEvent event) {
      if (event.getSpecialContent() == Main.SpecialContent.CURRENT_DEVICE_POSITION) {
         zoomToCurrentUserPosition();
      }
      else if (event.getSpecialContent() == Main.SpecialContent.LAST_PARKING_POSITION) {
         setSelectedLastParkingPositionPin(true);
      }
      else if (event.getSpecialContent() ==
         Main.SpecialContent.DEALRES_NO_LAST_PARKING_POSITION) {
         deselectCurrentMapPin();
      }
   }

   @Subscribe(threadMode=ThreadMode.MAIN)
   public void onEvent(RouteEvents.CreateNewMarker event)
   {
      // Any previous origin marker and drawn route are removed even when no new marker is
      // requested.
      boolean _isCreateNewMarker = event.isCreateNewMarker();
      if (newOriginMarker != null) {
         newOriginMarker.remove();
         newOriginMarker = null;
      }

      if (routeOnMap != null) {
         routeOnMap.remove();
         routeOnMap = null;
      }
      if (_isCreateNewMarker)
      {
         GeoModel geoModel = event.getGeoModel();
         // The marker uses the appointment icon and is stored on the model, so the model can reach
         // its own marker.
         if (null != geoModel && geoModel.hasLatLng()) {
            MarkerOptions markerOptions =
                    new MarkerOptions().position(geoModel.getLatLng()).title(geoModel.getName()).icon(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.APPOINTMENT.getCnMarkerIcon());

            newOriginMarker = aMap.addMarker(markerOptions);
            geoModel.setMarker(newOriginMarker);
         }
      }

   }
   @Subscribe(threadMode=ThreadMode.MAIN)
   public void onEvent(RouteEvents.RouteUpdatedEvent  event)
   {
      // Removing the sticky copy stops this same route from being delivered again to a later
      // registration.
      EventBus.getDefault().removeStickyEvent(event);
      Log.e("test","bug 530");
      if (routeOnMap != null) {
         routeOnMap.remove();
         routeOnMap = null;
      }
      boolean _choseNewOrigin = event.isChoseNewOrigin();
      RouteMapObject _routeObject = event.getRouteMapObject();
      Route _route = event.getRoute();
      // The route is attached to the route object before any boundary is computed from them.
      _routeObject.setRoute(_route);
      Log.e("Route2===",_route.getLatLngList().toString());
      if (_routeObject.getRoute()!=null)
      {
         if (_routeObject.getRoute().getLatLngList()!=null)
         {
            Log.e("Route2.5===","routeObject.getRoute().getLatLngList()!=null");
         }
         else {
            Log.e("Route2.5===","routeObject.getRoute().getLatLngList()==null");
         }
      }
      else {
         Log.e("Route2.5===","routeObject.getRoute()==null");
      }
      // With a newly chosen origin the route is fitted for the anchored panel; otherwise the route
      // points and both endpoints are fitted with fixed side padding.
      if (_choseNewOrigin)
      {
         zoomToRouteObjectANCHOREDOnMap(_routeObject);
      }
      else {
         zoomToMapBoundary(getRouteBoundary(_routeObject,_route));
      }
      // Stored for RouteUpdatedEvent1, which draws the polyline.
      choseNewOrigin = _choseNewOrigin;
      route = _route;
   }
   /**
    * Draws the route saved by the previous RouteUpdatedEvent, highlighted when the origin was not
    * newly chosen and in the unselected colour otherwise; outside route modes nothing is drawn.
    */
   @Subscribe(threadMode=ThreadMode.MAIN)
   public void onEvent(RouteEvents.RouteUpdatedEvent1  event)
   {
      setSelectedRoute(!choseNewOrigin,route);
   }
   public LatLngBounds getRouteBoundary(RouteMapObject object, Route route)
   {
      // Returns null when the route object is not valid for calculation. Otherwise the bounds
      // cover every route point, when a point list exists, plus origin and destination, so even a
      // route without points spans both endpoints.
      if (object.isValidForRouteCalculation())
      {
         LatLngBounds.Builder bounds = new LatLngBounds.Builder();
         if (route !=null) {
            Log.e("Route3===",route.getLatLngList().toString());
         }

         if (route !=null && route.getLatLngList()!=null) {
            for (LatLng latLng : route.getLatLngList()) {
               bounds.include(latLng);
            }
         }

         bounds.include(object.getDestination().getLatLng());
         bounds.include(object.getOrigin().getLatLng());
         return bounds.build();
      }
      else {
         return null;
      }
   }



   /**
    * Returns GeoModel from listOfGeoModels list at the same position as source.
    *
    * @return Corresponding GeoModel from listOfGeoModels or source
    */
   private GeoModel getGeoModelByType(GeoModel source) {
      // Matches by exact coordinate equality, so a selection coming from the search list resolves
      // to the instance that owns the marker on the map; source must have coordinates, and it is
      // returned unchanged when nothing matches.
      for (GeoModel geoModel : listOfGeoModels) {
         if (geoModel.getLatLng() != null &&
            geoModel.getLatLng().latitude == source.getLatLng().latitude &&
            geoModel.getLatLng().longitude == source.getLatLng().longitude ) {
            return geoModel;
         }
      }

      return source;
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(Search.NewResultSelectedEvent event) {
      // Resolves the search selection to the on-map instance so its marker icon can be swapped,
      // then zooms straight to it when is_Dealre is set, or fits all results centred on it
      // otherwise.
      GeoModel geoModel = searchManager.getSelectedGeoModel();
      if (geoModel == null) {
         return;
      }

      geoModel = getGeoModelByType(geoModel);

      setCurrentSelectedGeoModel(geoModel);
      if (ModApp.getInstance().is_Dealre)
      {
         focusPosition(geoModel.getLatLng());
      }
      else {
         zoomToListOfGeoModels(geoModel.getLatLng());
      }
   }

   @Subscribe(threadMode = ThreadMode.POSTING)
   public void onEvent(Search.UpdateSelectedEvent event) {
      // Runs on the posting thread. The new model takes the old one's index, found through equals,
      // so marker taps then find the new instance; models not in the list are ignored.
      int index = listOfGeoModels.indexOf(event.getOld());

      if (-1 == index) {
         return;
      }
      listOfGeoModels.set(index, event.getNew());
   }

   @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
   public void onEvent(MapEvents.ReloadAppointmentsAndZoom event) {
      // Sticky, so a request posted before this subscriber registered is still handled; removing
      // it stops the same request from being handled again on the next registration.
      appointmentManager.updateAppointmentsAsync(activity);
      EventBus.getDefault().removeStickyEvent(event);
   }

   public void updateMapForPanelState(SlidingUpPanelLayout.PanelState panelState) {
      // Picks what to centre on in priority order: an active route object, then the selected
      // location, then the device position.
      switch (panelState) {
         // Collapsed: a route is fitted with fixed padding, a single point is centred without the
         // anchored offset, and the anchored state is cleared.
         case COLLAPSED:
            if(routeManager.getRouteObject() != null) {
               zoomToRouteObjectOnMap(routeManager.getRouteObject());
            } else if(currentSelectedLocation != null) {
               moveCenter(currentSelectedLocation);
            } else if(locationManager.hasCurrentLocation()) {
               moveCenter(locationManager.getCurrentDevicePosition());
            }
            isAnchored = false;
            break;
         // Anchored: a route is always refitted, but a point is centred only on the first anchored
         // transition, because moveCenterIfANCHORED sets isAnchored.
         case ANCHORED:
            if(routeManager.getRouteObject() != null) {
               zoomToRouteObjectANCHOREDOnMap(routeManager.getRouteObject());
            } else if(currentSelectedLocation != null) {
               if (!isAnchored)
               {
                  moveCenterIfANCHORED(currentSelectedLocation);
               }
            } else if(locationManager.hasCurrentLocation()) {
               if (!isAnchored)
               {moveCenterIfANCHORED(locationManager.getCurrentDevicePosition());}
            }
            break;
         // Expanding clears the flag, so the next anchor recentres again.
         case EXPANDED:
            isAnchored = false;
            break;

         default:
            break;
      }
   }

   /**
    * Replaces any dropped marker with a selected-style one at mapDataManager's position and
    * records that position as the current selection.
    */
   private void addUserDoppedMarker() {
      removeUserDroppedPin();
      userDroppedMarker = aMap.addMarker(new MarkerOptions()
         .position(mapDataManager.getUserDroppedMarkerPosition()).icon(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.USER_DROPPED_PIN.getSelectedCnMarkerIcon()));
      this.currentSelectedLocation = userDroppedMarker.getPosition();
   }

   /**
    * Replaces the reloaded place marker; the selection itself is set by
    * setSelectedReloadedGooglePlace.
    */
   private void addReloadedGooglePlaceMarker() {
      removeReloadedGooglePlaceMarker();
      reloadedGooglePlaceMarker = aMap.addMarker(new MarkerOptions()
         .position(mapDataManager.getReloadedGooglePlacePosition()).icon(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedCnMarkerIcon()));
   }

   /**
    * Removes the old pin first, so repeated calls never stack markers. A new pin is added only
    * when the current vehicle reports an available position and the map has loaded, and the
    * vehicle alias becomes its title.
    */
   private void addLastParkingPositionPin() {
      removeLastParkingPositionPin();
      LastParkingPosition lastParkingPosition =
            dataSyncManager.getCurrentVehicle().getLastParkingPosition();
      if (lastParkingPosition.isAvailable() && isMapReady) {
         String carAlias = dataSyncManager.getCurrentVehicle().getMetadata().getAlias(activity);
         MarkerOptions markerOptions = new MarkerOptions().position(
            new LatLng(lastParkingPosition.getLatLngOrDefault().latitude ,
               lastParkingPosition.getLatLngOrDefault().longitude))
            .title(carAlias).icon(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION.getCnMarkerIcon());

         lastParkingPositionMarker = aMap.addMarker(markerOptions);
      }
   }

   private void removeLastParkingPositionPin() {
      if (lastParkingPositionMarker != null) {
         lastParkingPositionMarker.remove();
      }
      lastParkingPositionMarker = null;
   }

   private void removeReloadedGooglePlaceMarker() {
      if (reloadedGooglePlaceMarker != null) {
         reloadedGooglePlaceMarker.remove();
         reloadedGooglePlaceMarker = null;
      }
   }


   private void removeNewOriginMarker() {
      if (newOriginMarker != null) {
         newOriginMarker.remove();
         newOriginMarker = null;
      }
   }

   /**
    * Removes the selected model's marker, every model marker, the dropped, origin, reloaded and
    * parking markers and the route, and clears the selection. The parking pin is not restored
    * here; callers such as the mode-change handler add it back when needed.
    */
   public void clearMap() {
      if (currentSelectedGeoModel != null) {
         if (currentSelectedGeoModel.getMapMarker() != null) {
            currentSelectedGeoModel.getMapMarker().remove();
         }
         currentSelectedGeoModel = null;
      }

      if (currentSelectedLocation != null) {
         currentSelectedLocation = null;
      }

      removeGeoModelMarkers();
      removeUserDroppedPin();

      removeRoute();
      removeNewOriginMarker();
      removeReloadedGooglePlaceMarker();
      removeLastParkingPositionPin();
   }

   /**
    * Removes each model's marker from the map and empties the list; the models keep their marker
    * references.
    */
   public void removeGeoModelMarkers() {
      if (listOfGeoModels.isEmpty()) {
         return;
      }
      Log.e("test","删除mark"+listOfGeoModels.size());
      for (GeoModel geoModel : listOfGeoModels) {
         Log.e("test","删除mark");
         if(geoModel.getMapMarker() != null) {
            geoModel.getMapMarker().remove();
         }
      }
      listOfGeoModels.clear();
   }

   /**
    * Builds a new snapshot from the current map and activity on each call.
    */
   public MapProperties getMapProperties() {
      MapProperties aMapProperties = new MapProperties();
      aMapProperties.initMapProperties(aMap, activity);
      return aMapProperties;
   }

   /**
    * Add all route related markers for source and destination on map
    */
   private void addRouteObjectOnMap() {
      // The route object read here stays in routeObject, which polyline taps and deselection use
      // later.
      routeObject = routeManager.getRouteObject();

      // Set origin marker
      GeoModel startpoint = routeObject.getOrigin();
      // The check is true only for a non-null endpoint of type last parking position or user
      // position, so only other endpoints get a selected-style marker; a null endpoint reaches
      // addSelectedMarkerFor, which logs and skips it.
      if (! isResultValidAndNotCDPorLPP(startpoint)) {
         addSelectedMarkerFor(startpoint);
      }

      // Set destination marker
      GeoModel destination = routeObject.getDestination();
      if (! isResultValidAndNotCDPorLPP(destination)) {
         addSelectedMarkerFor(destination);
      }
   }

   /**
    * Appointment copies built by displayAppointments and completed by POI lookups; shared by the
    * loader callback and the handler until every query has answered.
    */
   List<AppointmentGeoModel> temps = new ArrayList<>();
   /**
    * Add appointments list
    */
   void displayAppointments() {
      // Calendar read permission is required; without it nothing is loaded or drawn.
      if (PermissionManagementFragment.hasReadCalendarAccess(activity)) {
         appointmentManager.getAppointmentsAsync(new CalendarAppointmentManager.AppointmentLoaderCallback() {
            @Override
            public void onAppointmentsLoaded(List<de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel> list) {
                temps.clear();
               for (int i=0;i<list.size();i++) {
                  de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel appointmentGeoModel = list.get(i);
                  // Converts each loaded appointment into the cnsearch model type used on the map,
                  // copying its fields one by one.
                  AppointmentGeoModel temp = new AppointmentGeoModel(appointmentGeoModel.getEventId(), appointmentGeoModel.getName());
                  DestinationAddress tempDestinationAddress = new DestinationAddress();
                  tempDestinationAddress.setStreet(appointmentGeoModel.getUnformattedAddress());
                  temp.setAddress(tempDestinationAddress);
                  temp.setAllDay(appointmentGeoModel.isAllDay());
                  temp.setDistance(appointmentGeoModel.getDistance());
                  if (appointmentGeoModel.getLatLng() !=null) {
                     temp.setLatLng(new LatLng(appointmentGeoModel.getLatLng().latitude, appointmentGeoModel.getLatLng().longitude));
                  }
                  else {
                     // Appointments without coordinates are located by a POI search on their raw
                     // address; the query hash ties the asynchronous answer back to this copy in
                     // temps and is counted as pending in queryHashCodes.
                     PoiSearch.Query query = new PoiSearch.Query(appointmentGeoModel.getUnformattedAddress(), "", "");
                     queryHashCodes.add(query.hashCode());
                     temp.setHashCode(query.hashCode());
                     getSearchResults(handler,query,query.hashCode());
                  }
                  if (appointmentGeoModel.getParticipants() !=null) {
                     temp.setParticipants(appointmentGeoModel.getParticipants());
                  }
                  temp.setRecurring(appointmentGeoModel.isRecurring());
                  temp.setReminderActive(appointmentGeoModel.isReminderActive());
                  temp.setReminderMinutes(appointmentGeoModel.getReminderMinutes());
                  if (appointmentGeoModel.getStartDate() !=null)
                  {
                     temp.setStartDate(appointmentGeoModel.getStartDate());
                  }
                  if (appointmentGeoModel.getEndDate() !=null)
                  {
                     temp.setEndDate(appointmentGeoModel.getEndDate());
                  }
                  if (appointmentGeoModel.getUnformattedAddress() !=null)
                  {
                     temp.setUnformattedAddress(appointmentGeoModel.getUnformattedAddress());
                  }
                  temps.add(temp);
               }
                // Draws at once with the appointments that already have coordinates; after every
                // pending query has answered, initOverlayNextAppointmentViewTwo draws the full
                // list again.
                addAppointments(temps);
                    zoomToListOfGeoModels();

            }
         });
      }
   }

   /**
    * Replaces every model marker with appointment markers; a null list changes nothing.
    */
   private void addAppointments(List<AppointmentGeoModel> list)
   {
      if (list == null) {
         return;
      }

      if (listOfGeoModels != null && !listOfGeoModels.isEmpty()) {
         for(GeoModel model : listOfGeoModels) {
            if(model.getMapMarker() != null) {
               model.getMapMarker().remove();
            }
         }

         listOfGeoModels.clear();
      }

      if (!appointmentLists.isEmpty())
      {
         appointmentLists.clear();
      }

      // Appointments without coordinates are skipped. All located ones join listOfGeoModels, but
      // only those starting now or later get a marker and a place in appointmentLists; for
      // example, three located appointments with one already started give three list entries and
      // two markers.
      for (AppointmentGeoModel appointmentGeoModel : list) {
         if (appointmentGeoModel.hasLatLng()) {

            if (appointmentGeoModel.getStartDate().getTime()>=new Date(System.currentTimeMillis()).getTime())
            {//过滤掉过期的
               Marker model = aMap.addMarker(new MarkerOptions().position(appointmentGeoModel.getLatLng()).title(appointmentGeoModel.getName()).icon(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.APPOINTMENT.getCnMarkerIcon()));
               appointmentGeoModel.setMarker(model);
               appointmentLists.add(appointmentGeoModel);
            }
            listOfGeoModels.add(appointmentGeoModel);
         }
      }

      // The first appointment of the input becomes the search selection even when it has no
      // coordinates or marker; an empty input clears the selection.
      if (!list.isEmpty()) {
         searchManager.setSelectedGeoModel(list.get(0));
      }
      else {
         searchManager.setSelectedGeoModel(null);
      }
   }

   /**
    * Add marker for single search result for user interaction.
    */
   private void addSingleResultPin() {
      // addMarkerFor already animates to the result; the later focusPosition to the same point at
      // the same zoom follows once the selected icon is set.
      GeoModel searchGeoModel = searchManager.getSelectedGeoModel();
      if(searchGeoModel == null) {
         return;
      }
      addMarkerFor(searchGeoModel);
      setCurrentSelectedGeoModel(searchGeoModel);
      focusPosition(searchGeoModel.getLatLng());
   }

   /**
    * Add marker for search result for user interaction
    */
   private void addResultPinsFromSearch(boolean isChageList, int index) {
      // An anchored panel is closed before the results are drawn.
      if(isAnchored) {
         EventBus.getDefault().post(new Main.CloseSplitViewEvent());
      }
      List<GooglePlaceGeoModel> searchResults = searchManager.getGooglePlaceContextResultList();
      if(!searchResults.isEmpty()) {
         for(GeoModel geoModel : searchResults) {
            // Results that DbUtils.isCollection accepts are retyped to COLLECTION before their
            // markers are made, so they get that type's icon.
            if(DbUtils.isCollection((GooglePlaceGeoModel) geoModel)) {
               geoModel.setType(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.COLLECTION);
            }
            // Each addMarkerFor call also animates to its result; the final fit below follows
            // these animations.
            addMarkerFor(geoModel);
         }
      }

      // For ordinary results, the distance in kilometres from the device position is stored on
      // each located result; charging results keep the distance they already have. A device
      // position must be available here.
      if(!isChageList) {
         LatLng currentUserposition = locationManager.getCurrentDevicePosition();
         for (GeoModel geoModel : searchResults) {
            if (geoModel.getLatLng() != null) {
               double distance = MapUtils.getDistanceBetweenTwoPointsInKilometer(
                       new com.google.android.m4b.maps.model.LatLng(geoModel.getLatLng().latitude, geoModel.getLatLng().longitude),
                       new com.google.android.m4b.maps.model.LatLng(currentUserposition.latitude, currentUserposition.longitude)
               );
               geoModel.setDistance(distance);
            }
         }
      }

      // The result at index is highlighted, and the camera fits all results mirrored around it, so
      // it sits in the middle of the view.
      GeoModel searchGeoModel = searchResults.get(index);
      setCurrentSelectedGeoModel(searchGeoModel);
      zoomToListOfGeoModels(searchGeoModel.getLatLng());

      // Drawn last, since the mode change removed the parking pin in clearMap.
      addLastParkingPositionPin();
   }

   /**
    * Add markers for charging stations
    */
   private void addChargingPoiListFromSearch() {
      // Builds a map model for each station in the shared ChargeStationRepository, adds its marker
      // and zooms to it, then adds the models to listOfGeoModels, selects the first and fits the
      // camera around it. With no stations nothing happens.
      if(isAnchored) {
         EventBus.getDefault().post(new Main.CloseSplitViewEvent());
      }
      ChargeStationRepository mStationRepository = ChargeStationRepository.getInstance();
      if(mStationRepository.mStationInfoBean.isEmpty()) {
         return;
      }
      List<GeoModel> mSearchGeoModel = new ArrayList<>();
      for (StationInfoBean stationInfoBean:mStationRepository.mStationInfoBean) {
         ChargingPoiModel chargingPoiModel = new ChargingPoiModel(stationInfoBean);
         GooglePlaceGeoModel model = new GooglePlaceGeoModel();
         Geometry geometry = new Geometry();
         geometry.setLocation(new de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location(chargingPoiModel.getLatLng().latitude,chargingPoiModel.getLatLng().longitude));
         model.setGeometry(geometry);
         model.setName(chargingPoiModel.getName());
         model.setType(chargingPoiModel.getType());
         model.setDistance(chargingPoiModel.getDistance());
         model.setStationInfoBean(stationInfoBean);
         model.setId(stationInfoBean.maId);
         model.setFormatted_address(stationInfoBean.address);
         mSearchGeoModel.add(model);
         MarkerOptions markerOptions = new MarkerOptions().position(chargingPoiModel.getLatLng()).title(chargingPoiModel.getName()).icon(chargingPoiModel.getType().getCnMarkerIcon());
         model.setMarker(aMap.addMarker(markerOptions));

         mSearchGeoModel.add(model);
         zoomToPosition(chargingPoiModel.getLatLng());

      }
      listOfGeoModels.addAll(mSearchGeoModel);
      GeoModel searchGeoModel = mSearchGeoModel.get(0);
      setCurrentSelectedGeoModel(searchGeoModel);
      zoomToListOfGeoModels(searchGeoModel.getLatLng());

      addLastParkingPositionPin();
   }

   private void removeUserDroppedPin() {
      if (userDroppedMarker != null) {
         userDroppedMarker.remove();
         userDroppedMarker = null;
      }
   }
   /**
    * Draw the newly chosen route or the route to last parking position
    * on the map
    */
   private void setSelectedRoute(boolean isSelected, RouteMapObject routeMapResult) {
      // Outside route modes this returns before reading routeMapResult. Otherwise the polyline is
      // redrawn at width 10, in the highlight colour with a RouteSelectedEvent when selected, and
      // in the dark blue colour otherwise.
      if (!currentInteractionMode.isRouteMode()) {
         return;
      }

      removeRoute();

      Route route = routeMapResult.getRoute();

      PolylineOptions options = new PolylineOptions();
      options.addAll(route.getLatLngList());

      if (isSelected) {
         options.width(10).color(ContextCompat.getColor(activity, R.color.t3));
         EventBus.getDefault().post(new MapEvents.RouteSelectedEvent());
      }
      else {
         options.width(10).color(
            ContextCompat.getColor(activity, R.color.a_blue_dark_start));
      }
      routeOnMap = aMap.addPolyline(options);
      Log.e("Route7=====",routeOnMap.getPoints().toString());
   }

   /**
    * Draws a bare Route the same way as the RouteMapObject overload but posts no
    * RouteSelectedEvent.
    */
   private void setSelectedRoute(boolean isSelected, Route route) {
      if (!currentInteractionMode.isRouteMode()) {
         return;
      }

      removeRoute();

      Log.e("Route6===",route.getLatLngList().toString());

      PolylineOptions options = new PolylineOptions();
      options.addAll(route.getLatLngList());
      options.width(10);

      if (isSelected) {
         options.color(ContextCompat.getColor(activity, R.color.t3));
      }
      else {
         options.color(
                 ContextCompat.getColor(activity, R.color.a_blue_dark_start));
      }
      routeOnMap = aMap.addPolyline(options);
      Log.e("RouteTime","绘制路线结束："+System.currentTimeMillis());
      Log.e("Route7=====",routeOnMap.getPoints().toString());
   }

   private void removeRoute() {
      if (routeOnMap != null) {
         routeOnMap.remove();
      }
   }

   /**
    * Models without coordinates are logged and skipped. Otherwise a normal-style marker is stored
    * on the model, the model joins listOfGeoModels so taps can find it, and the camera animates to
    * it at zoom 15.
    */
   private void addMarkerFor(GeoModel result) {
      if (result == null || !result.hasLatLng()) {
         L.d("Adding marker to invalid context model! " + result);
         return;
      }

      MarkerOptions markerOptions =
         new MarkerOptions().position(result.getLatLng()).title(result.getName()).icon(result.getType().getCnMarkerIcon());
      Marker currentPlaceMarker = aMap.addMarker(markerOptions);
      result.setMarker(currentPlaceMarker);
      listOfGeoModels.add(result);
      zoomToPosition(result.getLatLng());
   }

   /**
    * Like addMarkerFor but with the selected icon and no camera move; used for route endpoints.
    */
   private void addSelectedMarkerFor(GeoModel result) {
      if (result == null || !result.hasLatLng()) {
         L.d("Adding marker to invalid context model! " + result);
         return;
      }

      MarkerOptions markerOptions =
              new MarkerOptions().position(result.getLatLng()).title(result.getName()).icon(result.getType().getSelectedCnMarkerIcon());
      Marker currentPlaceMarker = aMap.addMarker(markerOptions);
      result.setMarker(currentPlaceMarker);
      listOfGeoModels.add(result);
   }

   /**
    * Does nothing while no pin exists. deselectCurrentMapPin calls this with false, which only
    * resets the icon, so there is no recursion. After that, the pin is drawn on top, the camera
    * moves to it and its position becomes the current selection.
    */
   private void setSelectedLastParkingPositionPin(boolean isSelected) {
      if (lastParkingPositionMarker != null) {
         if (isSelected) {
            deselectCurrentMapPin();

            lastParkingPositionMarker.setIcon(
               de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION.getSelectedCnMarkerIcon());
            lastParkingPositionMarker.setToTop();
            zoomToLastParkingPosition();
            currentSelectedLocation = lastParkingPositionMarker.getPosition();
         }
         else {
            lastParkingPositionMarker.setIcon(
               de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION.getCnMarkerIcon());
         }
      }
   }

   /**
    * Same selection pattern. When a share deeplink set SHARED_POI, the first selection zooms to
    * the pin and ends that mode; later selections use focusPosition.
    */
   private void setSelectedUserDroppedPin(boolean isSelected) {
      if (userDroppedMarker != null) {
         if (isSelected) {
            deselectCurrentMapPin();

            userDroppedMarker.setIcon(
               de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.USER_DROPPED_PIN.getSelectedCnMarkerIcon());
            userDroppedMarker.setToTop();
            if (this.initialZoomModel == InitialZoomModel.SHARED_POI) {
               this.initialZoomModel = InitialZoomModel.NONE;
               zoomToPosition(userDroppedMarker.getPosition());
            }
            else {
               focusPosition(userDroppedMarker.getPosition());
            }
            currentSelectedLocation = userDroppedMarker.getPosition();
         }
         else {
            userDroppedMarker.setIcon(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.USER_DROPPED_PIN.getCnMarkerIcon());
         }
      }
   }

   /**
    * Same selection pattern for the reloaded place: the camera focuses on it and its position
    * becomes the current selection.
    */
   private void setSelectedReloadedGooglePlace(boolean isSelected) {
      if (reloadedGooglePlaceMarker != null) {
         if (isSelected) {
            deselectCurrentMapPin();

            reloadedGooglePlaceMarker.setIcon(
                    de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.getSelectedCnMarkerIcon());
            focusPosition(reloadedGooglePlaceMarker.getPosition());
            reloadedGooglePlaceMarker.setToTop();
            currentSelectedLocation = reloadedGooglePlaceMarker.getPosition();
         }
         else {
            reloadedGooglePlaceMarker.setIcon(de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE.getCnMarkerIcon());
         }
      }
   }

   /**
    * A null model is ignored and the current selection stays. Otherwise all other selections are
    * cleared, the model and its coordinates become current, and its marker, if any, gets the
    * selected icon and is drawn on top.
    */
   private void setCurrentSelectedGeoModel(GeoModel searchGeoModel) {
      if (searchGeoModel == null) {
         return;
      }
      deselectCurrentMapPin();

      currentSelectedGeoModel = searchGeoModel;
      currentSelectedLocation = searchGeoModel.getLatLng();
      if (currentSelectedGeoModel.getMapMarker() != null) {
         currentSelectedGeoModel.getMapMarker().setIcon(searchGeoModel.getType()
            .getSelectedCnMarkerIcon());
         currentSelectedGeoModel.getMapMarker().setToTop();
      }
   }

   /**
    * Restores the normal icon of every selectable item and forgets the selection. In route modes
    * this also redraws the route of routeObject in the unselected colour.
    */
   private void deselectCurrentMapPin() {
      if(currentSelectedGeoModel != null && currentSelectedGeoModel.getMapMarker() != null) {
         currentSelectedGeoModel.getMapMarker()
            .setIcon(currentSelectedGeoModel.getType()
               .getCnMarkerIcon());
         currentSelectedGeoModel = null;
      }

      if (currentSelectedLocation != null) {
         currentSelectedLocation = null;
      }

      setSelectedLastParkingPositionPin(false);
      setSelectedRoute(false,routeObject);
      setSelectedReloadedGooglePlace(false);
      setSelectedUserDroppedPin(false);
   }

   /**
    * Without a known device position this only logs. In route modes the camera focuses on the
    * position and otherwise it zooms to it, both at zoom 15; the position becomes the current
    * selection that panel changes recentre on.
    */
   public void zoomToCurrentUserPosition() {
      if (locationManager.hasCurrentLocation()) {
         deselectCurrentMapPin();

         if(currentInteractionMode.isRouteMode()) {
            focusPosition(locationManager.getCurrentDevicePosition());
            currentSelectedLocation = locationManager.getCurrentDevicePosition();
         } else {
            zoomToPosition(locationManager.getCurrentDevicePosition());
            currentSelectedLocation = locationManager.getCurrentDevicePosition();
         }

      }
      else {
         L.d("zoomToCurrentUserPosition() but user position null");
      }
   }

   /**
    * Focuses in route modes and zooms otherwise, both at zoom 15; without a pin it only logs.
    */
   private void zoomToLastParkingPosition() {
      if (lastParkingPositionMarker != null) {
         if(currentInteractionMode.isRouteMode()) {
            focusPosition(lastParkingPositionMarker.getPosition());
         } else {
            zoomToPosition(lastParkingPositionMarker.getPosition());
         }
      }
      else {
         L.e("zoomToLastParkingPosition failed. Last Parking Position not available");
      }
   }

   /**
    * The camera moves only when exactly one model is on the map; with none it logs, and with two
    * or more it stays where it is.
    */
   void zoomToListOfGeoModels() {
      if (listOfGeoModels.size() == 0) {
         L.i("zoomToListOfGeoModels() -> nothing on map, no zoom");
         // Nothing to zoom
      }
      else if (listOfGeoModels.size() == 1) {
         // Just zoom to single position
         focusPosition(listOfGeoModels.get(0).getLatLng());
      }
   }

   /**
    * With the panel anchored, centring goes through moveCenterIfANCHORED on centerMarker;
    * otherwise every model is mirrored around centerMarker so it ends up in the middle of the
    * bounds. Each model needs coordinates here.
    */
   void zoomToListOfGeoModels(LatLng centerMarker) {
      if (listOfGeoModels.size() == 0) {
         L.i("zoomToListOfGeoModels() -> nothing on map, no zoom");
         // Nothing to zoom
      }
          else {
            List<LatLng> mGeoModelList = new ArrayList<>();
            for(GeoModel model : listOfGeoModels) {
               mGeoModelList.add(model.getLatLng());
            }
            if(isAnchored) {
               moveCenterIfANCHORED(centerMarker);
            } else {
               zoomToMapBoundary(centerMarker,mGeoModelList,false);
            }

      }
   }


   /**
    * needzoom selects the anchored padding and the extra scroll after the pan; position is the
    * fallback point to centre on.
    */
   private void zoomToListOfGeoModelsANCHORED(LatLng position, boolean needzoom) {
      if (listOfGeoModels.size() == 0) {
         // With no models the camera simply pans to position.
         moveCenterIfNoList(position,needzoom);
      }
      else if (listOfGeoModels.size() == 1) {
         // Just move to single position
         if (listOfGeoModels.get(0).getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.APPOINTMENT)
         {
            // A single appointment model is centred on only when exactly one upcoming appointment
            // exists; otherwise position is used.
            if (appointmentLists.size() == 1) {
               moveCenterIfNoList(appointmentLists.get(0).getLatLng(),needzoom);
            }
            else {
               moveCenterIfNoList(position,needzoom);
            }
         }
         else {
            moveCenterIfNoList(position,needzoom);
         }


         L.i("zoomToListOfGeoModels() -> nothing on map, no zoom");
      }
      else {
         List<LatLng> mGeoModelList = new ArrayList<>();
         for (GeoModel model : listOfGeoModels) {
            mGeoModelList.add(model.getLatLng());
         }
             // When the first model is an appointment, a single upcoming appointment is centred on
             // directly; otherwise the bounds cover all models and the upcoming appointments
             // without mirroring, so position is not used.
             if (listOfGeoModels.get(0).getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.APPOINTMENT) {
                 if (appointmentLists.size() == 1) {
                     moveCenterIfNoList(appointmentLists.get(0).getLatLng(),needzoom);
                 }
                 else {
                     for (GeoModel model : appointmentLists) {
                         mGeoModelList.add(model.getLatLng());
                     }
                     zoomToMapBoundary(mGeoModelList,needzoom);
                 }
             } else {
                 // Other lists are fitted mirrored around position; adding the same points again
                 // leaves the box unchanged.
                 for (GeoModel model : listOfGeoModels) {
                     mGeoModelList.add(model.getLatLng());
                 }
                 zoomToMapBoundary(position, mGeoModelList, needzoom);
             }

      }
   }
   /**
    * Animates to latLng at the street zoom of 15.
    */
   private void zoomToPosition(LatLng latLng) {
      CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL);
      aMap.animateCamera(center);
   }

   /**
    * Same animation with a caller-chosen zoom level.
    */
   public void zoomToPosition(LatLng latLng,int zoom) {
      CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
      aMap.animateCamera(center);
   }

   public void zoomToMapBoundary(LatLng centerpoint , List<LatLng> latlngList,boolean needZoom) {

      // Returns without moving when the list is empty or the map is unset.
      if (latlngList == null || latlngList.size() <= 0){
         return;
      }

      if (aMap == null) {
         return;
      }

      LatLngBounds.Builder bounds = LatLngBounds.builder();
      if (centerpoint != null) {
         // Mirror every point around the center so that the center stays in the middle of the bounds
         for (int i = 0; i < latlngList.size(); i++) {
            LatLng p = latlngList.get(i);
            // Example: centre (30.0, 120.0) and point (30.2, 120.5) add the mirror (29.8, 119.5);
            // the box then spans 29.8 to 30.2 and 119.5 to 120.5, centred on (30.0, 120.0).
            LatLng mirroredPoint = new LatLng(centerpoint.latitude * 2 - p.latitude, centerpoint.longitude * 2 - p.longitude);
            bounds.include(p);
            bounds.include(mirroredPoint);
         }
      }
      // needZoom selects the anchored padding with its large bottom margin; otherwise the sides
      // are 30 dp and the top and bottom 122 dp each.
      if (needZoom) {
         zoomToMapBoundaryListAnchored(bounds.build());
      } else {
         zoomToMapBoundaryList(bounds.build());
      }
   }

   /**
    * Fits all points without mirroring; an empty list or unset map leaves the camera unchanged.
    */
   public void zoomToMapBoundary(List<LatLng> latlngList,boolean needZoom) {

      if (latlngList == null || latlngList.isEmpty()) {
         return;
      }

      if (aMap == null) {
         return;
      }

      LatLngBounds.Builder bounds = LatLngBounds.builder();
      for (LatLng latlng : latlngList) {
         bounds.include(latlng);
      }
         if (needZoom) {
            zoomToMapBoundaryListAnchored(bounds.build());
         } else {
            zoomToMapBoundaryList(bounds.build());
         }

   }

   /**
    * Padding in pixels is 30 dp left and right, 122 dp top, and at the bottom 40 percent of the
    * screen height minus 154 dp; a 2000 px screen at 3 px per dp gives (2000 - 462) * 0.40 = 615
    * px. A stored screen height of 0 falls back to the window height.
    */
   private void zoomToMapBoundaryListAnchored(final LatLngBounds latLngBounds) {
      int paddingPixels30 = ModApp.getInstance().convertDpToPixel(30);
      int screenHeight = ModApp.getInstance().screenHeight;
                 if (screenHeight == 0)
                 {
                    screenHeight = AndroidUtils.getWindowHeight(Lz.getApp());
                 }
                 int middle = ModApp.getInstance().convertDpToPixel(122);
                 int top = (int) ((screenHeight - ModApp.getInstance().convertDpToPixel(154)) * 0.40);

                 CameraUpdate
                    center =
                    CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, paddingPixels30, paddingPixels30, middle, top);
                 aMap.animateCamera(center);

   }

   /**
    * Symmetric padding: 30 dp left and right, 122 dp top and bottom.
    */
   private void zoomToMapBoundaryList(final LatLngBounds latLngBounds) {

      int paddingPixels30 = ModApp.getInstance().convertDpToPixel(30);

      int middle = ModApp.getInstance().convertDpToPixel(122);
      CameraUpdate
         center =
         CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, paddingPixels30, paddingPixels30, middle, middle);
      aMap.animateCamera(center);
   }

   private void zoomToMapBoundary(final LatLngBounds latLngBounds) {

                 // Uses 100 dp side padding, 130 dp at the top and the fixed 100 px at the bottom;
                 // the shared static fields are overwritten before use.
                 ZOOM_TOP_PADDING = ModApp.getInstance().convertDpToPixel(130);
                 ZOOM_RIGHT_PADDING = ModApp.getInstance().convertDpToPixel(100);
                    ZOOM_LEFT_PADDING = ModApp.getInstance().convertDpToPixel(100);
                    CameraUpdate
                            center =
                            CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, ZOOM_LEFT_PADDING, ZOOM_RIGHT_PADDING, ZOOM_TOP_PADDING, ZOOM_BOTTOM_PADDING);
                    aMap.animateCamera(center);

   }

   /**
    * The bottom padding is 40 percent of the screen height minus 134 dp, so the route fits in the
    * upper part of the view; for example, 2000 px at 3 px per dp gives (2000 - 402) * 0.40 = 639
    * px.
    */
   private void zoomRouteToMapBoundary(final LatLngBounds latLngBounds) {


           int screenHeight = ModApp.getInstance().screenHeight;
           if (screenHeight == 0)
           {
              screenHeight = AndroidUtils.getWindowHeight(Lz.getApp());
           }
           ZOOM_ROUTE_BOTTOM_PADDING = (int) ((screenHeight - ModApp.getInstance().convertDpToPixel(134)) * 0.40);
           ZOOM_TOP_PADDING = ModApp.getInstance().convertDpToPixel(130);
           ZOOM_RIGHT_PADDING = ModApp.getInstance().convertDpToPixel(100);
           ZOOM_LEFT_PADDING = ModApp.getInstance().convertDpToPixel(100);
           CameraUpdate
                   center =
                   CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, ZOOM_LEFT_PADDING, ZOOM_RIGHT_PADDING, ZOOM_TOP_PADDING, ZOOM_ROUTE_BOTTOM_PADDING);
           aMap.animateCamera(center);



   }

   private void zoomToRouteObjectOnMap(RouteMapObject routeObject) {
      // A complete route fits its bounds, and a route with only a destination focuses on it;
      // otherwise the camera stays.
      if (routeObject.isValidForRouteCalculation()) {
         zoomToMapBoundary(routeObject.getRouteBoundary());
      }
      else if (routeObject.getDestination() != null) {
         focusPosition(routeObject.getDestinationLatLng());
      }
   }

   private void zoomToRouteObjectANCHOREDOnMap(RouteMapObject routeObject) {
      // A complete route fits with the anchored padding; otherwise the camera centres with the
      // anchored offset on the destination, or failing that on the origin.
      if (routeObject.isValidForRouteCalculation()) {

         zoomRouteToMapBoundary(routeObject.getRouteBoundary());
      }
      else if (routeObject.getDestination() != null && routeObject.getDestinationLatLng()!=null) {
         moveCenterIfANCHORED(routeObject.getDestinationLatLng());
      }
      else {
         moveCenterIfANCHORED(routeObject.getOriginLatLng());

      }
   }
   private void focusANCHOREDPosition(LatLng latLng) {
      if (latLng == null) {
         L.e("Map cannot focus position which is null");
         return;
      }
      LatLngBounds.Builder bounds = LatLngBounds.builder();

      bounds.include(latLng);
      zoomToMapBoundaryListAnchored(bounds.build());

   }

   /**
    * Pans to latLng without changing zoom. When needMove is set, after the pan finishes the camera
    * scrolls by a quarter of the screen height minus 75 dp; 2000 px at 3 px per dp gives (1000 -
    * 450) / 2 = 275 px. A cancelled pan skips the scroll.
    */
   private void moveCenterIfNoList(LatLng latLng,final boolean needMove) {


      // Transform
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
      // Animate camera
      aMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
         @Override
         public void onFinish() {
            if (needMove) {
               int screenHeight = ModApp.getInstance().screenHeight;
               if (screenHeight == 0) {
                  screenHeight = AndroidUtils.getWindowHeight(Lz.getApp());
               }
               if (screenHeight < 0) {
                  screenHeight = 0;
               }
               float
                       moveDistance =
                       (float) ((screenHeight * 0.5 - ModApp.getInstance().convertDpToPixel(150)) / 2);
               aMap.animateCamera(CameraUpdateFactory.scrollBy(0, moveDistance));
            }
         }

         @Override
         public void onCancel(){

         }
      });
   }
   private void moveCenterIfANCHORED(LatLng resultselect) {

      // Centres for the anchored panel and marks the state, so updateMapForPanelState skips
      // recentring until the panel leaves the anchor.
      zoomToListOfGeoModelsANCHORED(resultselect,true);
      isAnchored = true;
   }

   private void moveCenter(LatLng resultselect) {

      // Centres without the anchored offset and leaves isAnchored unchanged.
      zoomToListOfGeoModelsANCHORED(resultselect,false);
   }



   private void focusPosition(LatLng latLng) {
      // A null position is logged and the camera stays; otherwise it animates to zoom 15.
      if (latLng == null) {
         L.e("Map cannot focus position which is null");
         return;
      }

      CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL);
       aMap.animateCamera(center);
   }

   /**
    * True only for a non-null model of type last parking position or user position.
    */
   private boolean isResultValidAndNotCDPorLPP(GeoModel result){
      return result != null &&
         (result.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION ||
            result.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.USER_POSITION);
   }

   /**
    * Linear scan comparing markers with equals; returns null when the marker belongs to no model
    * in the list.
    */
   private GeoModel getSearchMapModelForMarker(Marker marker) {
      for (GeoModel geoModel : listOfGeoModels) {
         if (geoModel.getMapMarker() != null) {
            if (marker.equals(geoModel.getMapMarker())) {
               return geoModel;
            }
         }
      }

      L.e("No map marker found for current SearchMapResult");
      return null;
   }



   /**
    * Turns the reset button against the map bearing; a 30 degree bearing rotates it by -30
    * degrees, so it keeps pointing the same way on screen.
    */
   @Override
   public void onCameraChange(CameraPosition cameraPosition) {
      btnMapReset.setRotation(-cameraPosition.bearing);
   }

   /**
    * A move flagged by is_MyLocation is consumed once and skipped. Otherwise the zoom is truncated
    * to an int and compared with ModApp_.mapZoom: a stored 15 followed by 13.2 posts
    * ZoomChangeSearchEvent(15, 13), while a stored 0 only records the new value. The new centre is
    * posted after every unflagged move.
    */
   @Override
   public void onCameraChangeFinish(CameraPosition cameraPosition) {
      if(ModApp.getInstance().is_MyLocation){
         ModApp.getInstance().is_MyLocation = false;
         return;
      }

      int old_mapZoom =  ModApp_.mapZoom;
      int new_mapZoom = (int) aMap.getCameraPosition().zoom;
      // A stored zoom of 0 means no earlier value, so no change event is sent.
      if (old_mapZoom > 0 && old_mapZoom != new_mapZoom) {
         EventBus.getDefault().post(new MapEvents.ZoomChangeSearchEvent(old_mapZoom,new_mapZoom));
      }


      ModApp_.mapZoom = new_mapZoom;
      EventBus.getDefault()
         .post(new MapEvents.UpdateCenterOfGoogleMapsEvent(cameraPosition.target));
   }

   @Override
   public void onMapClick(LatLng latLng) {
      // In the listed search, initial and no-result modes, a tap on empty map clears the panel
      // content and the selection; modes not listed ignore the tap.
      switch (currentInteractionMode) {
         case SEARCH_SINGLE_RESULT:
         case SEARCH_MULTI_RESULT:
         case SEARCH_CHARGING_POI:
         case INITIAL:
         case SEARCH_LOADING:
         case SEARCH_LOADING_ERROR:
         case SEARCH_NO_RESULT:
         case ROUTE_NO_RESULT:
            EventBus.getDefault().post(
               new Main.SpecialContentEvent(
                  Main.SpecialContent.EMPTY));
            deselectCurrentMapPin();
            break;
      }
   }

   @Override
   public void onMapLoaded() {
      // Set first, because setInitialPosition, addLastParkingPositionPin and
      // checkForLocationService all return early while it is false.
      isMapReady = true;
      initMapSetting();
      setInitialPosition();
      updateGoogleMapType();
      addLastParkingPositionPin();
      checkForLocationService();
   }

   @Override
   public boolean onMarkerClick(Marker marker) {

      // Checks the special pins first, then a marker at exactly the blue dot's coordinates, then
      // the model markers. Every path returns true, telling AMap the tap was consumed.
      String string = "onMarkerClick=isClickable=="+(marker).isClickable();
      L.e(string);

      if (userDroppedMarker != null && userDroppedMarker.equals(marker)) {
         mapDataManager.selectUserDroppedPin();
         return true;
      }

      if (reloadedGooglePlaceMarker != null && reloadedGooglePlaceMarker.equals(marker)) {
         mapDataManager.selectReloadedGooglePlace();
         return true;
      }

      if (lastParkingPositionMarker != null && marker.equals(lastParkingPositionMarker)) {
         onLastParkingPositionPinMarkerClicked();
         return true;
      }
      Location myLocation = aMap.getMyLocation();
      // Exact double comparison: only a marker at the very same coordinates as the current fix
      // counts. The event is posted sticky, so a subscriber that registers later still receives
      // it.
      if (myLocation != null && marker.getPosition().longitude== myLocation.getLongitude() && marker.getPosition().latitude== myLocation.getLatitude())
      {
         EventBus.getDefault().postSticky(new MapData.SelectLocationMarkerEvent());
         return true;
      }
      GeoModel geoModel = getSearchMapModelForMarker(marker);

      // Markers that belong to no model are consumed without action.
      if (geoModel == null) {
         return true;
      }

      boolean isAppointmentMarker =
         geoModel.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.APPOINTMENT;

      // In route modes an appointment tap selects and focuses it and posts
      // SelectAppointmentDetailEvent; outside route modes its marker is removed and a route to it
      // is created in APPOINTMENT_DETAIL mode.
      if (isAppointmentMarker) {
         if(currentInteractionMode.isRouteMode()) {
            setCurrentSelectedGeoModel(geoModel);
            focusPosition(geoModel.getLatLng());
            EventBus.getDefault().post(new MapData.SelectAppointmentDetailEvent());
         } else {
            marker.remove();
            Log.e("test","路线规划");
            routeManager.createNewRouteTo(geoModel, Main.InteractionMode.APPOINTMENT_DETAIL);
         }
      }
      else {
         // Other models become the search manager's selection; this method changes no marker icons
         // itself.
         searchManager.setSelectedGeoModel(geoModel);
      }

      return true;
   }

   @Override public void onPOIClick(Poi poi) {
      // Handled only outside route and time-manager modes, while is_Dealre is false and no model
      // markers are shown. The AMap POI is copied into an m4b PointOfInterest with the same
      // coordinates, id and name for mapDataManager.
      if (!currentInteractionMode.isRouteMode() && !currentInteractionMode.isTimeManagerMode() && !ModApp.getInstance().is_Dealre && listOfGeoModels.isEmpty()) {
         EventBus.getDefault().post(new MapEvents.ClearSearchEvent());
         PointOfInterest pointOfInterest = new PointOfInterest(new com.google.android.m4b.maps.model.LatLng(poi.getCoordinate().latitude,poi.getCoordinate().longitude) ,poi.getPoiId(),poi.getName() );
         mapDataManager.loadGooglePlaceOnPOIClick(pointOfInterest);
      }
   }

   @Override
   public void onPolylineClick(Polyline polyline) {
      // Deselecting resets every pin and draws the route unselected, then the route is redrawn
      // highlighted and RouteSelectedEvent is posted; outside route modes neither step draws
      // anything.
      deselectCurrentMapPin();
      setSelectedRoute(true, routeObject);
   }

   /**
    * Called from onResume and onMapLoaded. It turns off the compass, rotation, tilt, indoor
    * switch, zoom buttons and the built-in location button, keeps pinch zoom and the scale bar,
    * styles the blue dot with the app icon at a 2000 ms interval, enables it with this object as
    * source, and registers this object for clicks, long clicks, markers, camera, POIs, polylines
    * and gestures.
    */
   private void initMapSetting() {
      aMap.getUiSettings().setCompassEnabled(false);
      aMap.getUiSettings().setScaleControlsEnabled(true);
      aMap.getUiSettings().setMyLocationButtonEnabled(false);
      aMap.getUiSettings().setRotateGesturesEnabled(false);
      aMap.getUiSettings().setTiltGesturesEnabled(false);
      aMap.getUiSettings().setZoomGesturesEnabled(true);
      aMap.getUiSettings().setIndoorSwitchEnabled(false);
      aMap.getUiSettings().setZoomControlsEnabled(false);
      MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
      myLocationStyle.myLocationType(5);
      myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icn_cdp_positon));
      myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点
      myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，单位为毫秒。
      myLocationStyle.showMyLocation(true);
      aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
      aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点
      aMap.setLocationSource(this);
      aMap.setOnMapLongClickListener(this);
      aMap.setOnMapClickListener(this);
      aMap.setOnMarkerClickListener(this);
      aMap.setOnCameraChangeListener(this);
      aMap.setOnPOIClickListener(this);
      aMap.setOnPolylineClickListener(this);
      aMap.setAMapGestureListener(this);

   }

   public ImageButton getBtnMapReset() {
      return btnMapReset;
   }

   public void setBtnMapReset(ImageButton btnMapReset) {
      this.btnMapReset = btnMapReset;
   }

   public TextView getTv_scale() {
      return tv_scale;
   }

   public void setTv_scale(TextView tv_scale) {
      this.tv_scale = tv_scale;
   }


   public void  startMapReset(ImageButton imageButton) {
      btnMapReset = imageButton;


      // Turns the map back to bearing 0 without animation before the map is reloaded.
      aMap.moveCamera(CameraUpdateFactory.changeBearing(0));

      aMap.reloadMap();
   }

   public List<GooglePlaceGeoModel> getSearchResults(Handler mHandler, final PoiSearch.Query query,int hashcode) {
      // Starts an asynchronous search limited to one result on the first page. The list returned
      // here is the one the callback fills later and is still empty when this returns, so results
      // reach callers through mHandler as message 3 with an ObjBean tagged by hashcode.
      final List<GooglePlaceGeoModel> list = new ArrayList<>();
      query.setPageSize(1);
      query.setPageNum(1);
      PoiSearch poiSearch = new PoiSearch(ModApp.getInstance().getApplicationContext(), query);
      poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
         @Override
         public void onPoiSearched(PoiResult result, int rCode) {
            // Results are parsed only for result code 1000 and when they answer this same query;
            // in every case a message, possibly with an empty list, is still sent.
            if (rCode == 1000) {
               if (result != null && result.getQuery() != null) {// 搜索poi的结果
                  if (result.getQuery().equals(query)) {// 是否是同一条
                     List<PoiItem> poiItems = result.getPois();
                     result.getSearchSuggestionCitys();

                     if (poiItems != null && poiItems.size() > 0) {
                        for (int i=0;i<poiItems.size();i++) {
                           GooglePlaceGeoModel googlePlaceGeoModel = new GooglePlaceGeoModel();
                           googlePlaceGeoModel.setId(poiItems.get(i).getPoiId());
                           // For the six listed province names the address starts with the city,
                           // for any other province with province and city. The district name is
                           // inserted only when the snippet does not already contain it: city C,
                           // district D and snippet S give C + D + S, or C + S when S contains D.
                           if (poiItems.get(i).getProvinceName().equals("北京市") || poiItems.get(i).getProvinceName().equals("上海市") || poiItems.get(i).getProvinceName().equals("天津市") || poiItems.get(i).getProvinceName().equals("重庆市") || poiItems.get(i).getProvinceName().equals("香港特别行政区") || poiItems.get(i).getProvinceName().equals("澳门特别行政区")) {
                              if (poiItems.get(i).getSnippet().contains(poiItems.get(i).getAdName())) {
                                 googlePlaceGeoModel.setFormatted_address(poiItems.get(i).getCityName() + poiItems.get(i).getSnippet());
                              }
                              else {
                                 googlePlaceGeoModel.setFormatted_address(poiItems.get(i).getCityName() + poiItems.get(i).getAdName() +poiItems.get(i).getSnippet() );
                              }

                           }
                           else {
                              if (poiItems.get(i).getSnippet().contains(poiItems.get(i).getAdName())) {
                                 googlePlaceGeoModel.setFormatted_address(poiItems.get(i).getProvinceName() + poiItems.get(i).getCityName() +poiItems.get(i).getSnippet());
                              }
                              else {
                                 googlePlaceGeoModel.setFormatted_address(poiItems.get(i).getProvinceName() + poiItems.get(i).getCityName() + poiItems.get(i).getAdName()+poiItems.get(i).getSnippet());
                              }

                           }
                           googlePlaceGeoModel.setName(poiItems.get(i).getDirection());
                           Geometry geometry = new Geometry();
                           geometry.setLocation(new de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()));
                           googlePlaceGeoModel.setGeometry(geometry);
                           googlePlaceGeoModel.setInternational_phone_number(poiItems.get(i).getTel());
                           googlePlaceGeoModel.setLatLng(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude()));
                           googlePlaceGeoModel.setName(poiItems.get(i).getTitle());
                           googlePlaceGeoModel.setPlace_id(poiItems.get(i).getTypeDes());
                           if (poiItems.get(i).getPoiExtension() != null ) {
                              // A missing or empty rating, like a missing extension, gives -1.
                              if (poiItems.get(i).getPoiExtension().getmRating() != null && !"".equals(poiItems.get(i).getPoiExtension().getmRating())) {
                                 Log.e("Rating", poiItems.get(i).getPoiExtension().getmRating());
                                 googlePlaceGeoModel.setRating(Float.parseFloat(poiItems.get(i).getPoiExtension().getmRating()));
                              }
                              else {
                                 googlePlaceGeoModel.setRating(-1);
                              }
                              if (poiItems.get(i).getPoiExtension().getOpentime() != null && !"".equals(poiItems.get(i).getPoiExtension().getOpentime())) {
                                 Log.e("Opentime", poiItems.get(i).getPoiExtension().getOpentime());
                                 try {
                                 // The opening time is split at the dash into open and close. For
                                 // 08:00-22:00 the open time is 0800 and the close time 2200 for
                                 // each day k = 0 to 6; at 14:30 the check 800 < 1430 < 2200 marks
                                 // it open now, and since the check is strict, exactly 08:00
                                 // counts as closed.
                                 String[] time = poiItems.get(i).getPoiExtension().getOpentime().split("-");
                                 List<Periods> periodsList = new ArrayList<>();
                                 OpeningHours openingHours = new OpeningHours();
                                 for (int k = 0; k < 7; k++) {
                                    Periods periods = new Periods();
                                    OpenTime openTime = new OpenTime();
                                    openTime.setTime(time[0].replace(":",""));
                                    openTime.setDay(k);
                                    CloseTime closeTime = new CloseTime();
                                    closeTime.setTime(time[1].replace(":",""));
                                    closeTime.setDay(k);
                                    periods.setClose(closeTime);
                                    periods.setOpen(openTime);
                                    periodsList.add(periods);
                                 }
                                 SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                                 String ctime = df.format(new Date());
                                 int ctime1 = Integer.parseInt(ctime.replace(":",""));
                                 int opentime1 = Integer.parseInt(time[0].replace(":",""));
                                 int closetime1 = Integer.parseInt(time[1].replace(":",""));
                                 if (opentime1 < ctime1 && ctime1 < closetime1)
                                 {
                                    openingHours.setOpen_now(true);
                                 }
                                 else {
                                    openingHours.setOpen_now(false);
                                 }
                                 openingHours.setPeriods(periodsList);
                                 googlePlaceGeoModel.setOpening_hours(openingHours);
                                 } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                                    L.w("Unsupported opening time format: " + poiItems.get(i).getPoiExtension().getOpentime());
                                 }
                              }
                           }
                           else {
                              googlePlaceGeoModel.setRating(-1);
                           }
                           if (poiItems.get(i).getWebsite() != null && !"".equals(poiItems.get(i).getWebsite()))
                           {
                              googlePlaceGeoModel.setWebsite(poiItems.get(i).getWebsite());
                           }
                           // Six address components in fixed order: street address from the
                           // snippet, empty street number, empty route, locality from the city,
                           // country and postal code. The appointment handler reads index 3 as the
                           // city.
                           List<AddressComponent> addressComponents = new ArrayList<>();
                           AddressComponent streetAddressComponent = new AddressComponent();
                           List<GooglePlacesType> googlePlacesTypes = new ArrayList<>();
                           googlePlacesTypes.add(GooglePlacesType.STREET_ADDRESS);
                           streetAddressComponent.setTypes(googlePlacesTypes);
                           streetAddressComponent.setLongName(poiItems.get(i).getSnippet());
                           streetAddressComponent.setShortName(poiItems.get(i).getSnippet());
                           addressComponents.add(streetAddressComponent);

                           AddressComponent streetNumberComponent = new AddressComponent();
                           List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<>();
                           googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
                           streetNumberComponent.setTypes(googlePlacesTypes2);
                           streetNumberComponent.setLongName("");
                           streetNumberComponent.setShortName("");
                           addressComponents.add(streetNumberComponent);

                           AddressComponent routeComponent = new AddressComponent();
                           List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<>();
                           googlePlacesTypes3.add(GooglePlacesType.ROUTE);
                           routeComponent.setTypes(googlePlacesTypes3);
                           routeComponent.setLongName("");
                           routeComponent.setShortName("");
                           addressComponents.add(routeComponent);

                           AddressComponent localityComponent = new AddressComponent();
                           List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<>();
                           googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
                           localityComponent.setTypes(googlePlacesTypes4);
                           localityComponent.setLongName(poiItems.get(i).getCityName());
                           localityComponent.setShortName(poiItems.get(i).getCityName());
                           addressComponents.add(localityComponent);

                           AddressComponent countryComponent = new AddressComponent();
                           List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<>();
                           googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
                           countryComponent.setTypes(googlePlacesTypes5);
                           countryComponent.setLongName("中国");
                           countryComponent.setShortName("中国");
                           addressComponents.add(countryComponent);

                           AddressComponent postalCodeComponent = new AddressComponent();
                           List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<>();
                           googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
                           postalCodeComponent.setTypes(googlePlacesTypes6);
                           postalCodeComponent.setLongName(poiItems.get(i).getPostcode());
                           postalCodeComponent.setShortName(poiItems.get(i).getPostcode());
                           addressComponents.add(postalCodeComponent);
                           googlePlaceGeoModel.setAddressComponents(addressComponents);

                           list.add(googlePlaceGeoModel);
                        }
                     }
                  }
               }
            }
            // Reached for every callback, so the handler hears back once per query, even with an
            // empty result.
            ObjBean object = new ObjBean();
            object.hashCode = hashcode;
            object.list = list;
            Message message = new Message();
            message.what = 3;
            message.obj = object;
            mHandler.sendMessage(message);
         }

         @Override
         public void onPoiItemSearched(PoiItem poiItem, int i) {
         }
      });
      poiSearch.searchPOIAsyn();
      return list;
   }

   /**
    * Built with the no-argument constructor, so messages are handled on the looper of the thread
    * that created this object; only message 3, a POI result, is handled.
    */
   Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case 3:
               ObjBean ob = (ObjBean)msg.obj;
               initOverlayNextAppointmentViewTwo(ob);
               break;
            default:
               break;
         }
      }
   };
   private void initOverlayNextAppointmentViewTwo(ObjBean message) {
      final LatLng[] latLng = new LatLng[1];
      // A null message drops all pending queries and zooms to what is already drawn.
      if (message == null)
      {
         queryHashCodes.clear();
         zoomToListOfGeoModels();
         return;
      }
      // Finds the appointment copy whose query hash matches. With a place found, its coordinates
      // go to the appointment and its locality component at index 3 fills the address city; with
      // none, the appointment keeps no coordinates, and addAppointments skips it.
      for (int i=0;i<temps.size();i++)
      {
         if (temps.get(i).getHashCode() == message.hashCode) {

            if (message.list != null && message.list.size()>0) {
               final GooglePlaceGeoModel googlePlaceGeoModel = message.list.get(0);
               latLng[0] = new LatLng(googlePlaceGeoModel.getLatLng().latitude, googlePlaceGeoModel.getLatLng().longitude);
               temps.get(i).getAddress().setCity(googlePlaceGeoModel.getAddressComponents().get(3).getLongName());
               temps.get(i).setLatLng(latLng[0]);
            }

            for(int j=0;j<queryHashCodes.size();j++)
            {
               if (temps.get(i).getHashCode() == queryHashCodes.get(j)) {
                  queryHashCodes.remove(j);
                  break;
               }
            }
         }
      }
      // Redraws only after the last pending lookup has answered; three appointments known only by
      // address redraw once, on the third message.
      if (queryHashCodes.isEmpty()) {
            addAppointments(temps);
            zoomToListOfGeoModels();
      }
   }


   /**
    * 判断定位服务是否开启
    * @return true 表示开启
    */

   private boolean isLocationEnabled() {
      // From KitKat on, only the high-accuracy location mode counts as enabled; if that setting
      // cannot be read, both the GPS and the network provider must be on. Older versions count any
      // non-empty allowed-providers string as enabled.
      int locationMode = 0;
      String locationProviders;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         try {
            locationMode = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE);

         }
         catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsEnable && isNetEnable) {
               return true;
            }
            else {
               return false;
            }
         }

         return locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;

      }
      else {
         locationProviders = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
         return !TextUtils.isEmpty(locationProviders);
      }
   }

}
