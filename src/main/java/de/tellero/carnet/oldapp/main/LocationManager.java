/*
 * Tracks the device position through the Google fused location provider and passes every update to
 * registered listeners and to map search models. start needs a connected GoogleApiClient. On a
 * client that is not connected it only begins connecting, so a later start call is needed to
 * request updates. Each update then replaces currentDevicePosition and goes to every live
 * LocationChangedCallback through fireCallbacks, and stop removes the request. context and
 * dataSyncManager are set from outside before start or the model getters run.
 */
package de.tellero.carnet.oldapp.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class LocationManager implements LocationListener {
    private static final int LOCATION_CHANGE_INTERVAL = 1000;
    private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;

    /**
     * Weak keys with callbackMapKey as a placeholder value make this a listener set that drops any
     * listener no longer referenced elsewhere.
     */
    private Map<LocationChangedCallback, Object> callbacks = Collections.synchronizedMap(new WeakHashMap<LocationChangedCallback, Object>());
    private final Object callbackMapKey = new Object();

    private Location currentDevicePosition;
    private boolean isStarted = false;

    Context context;

    DataSyncManager dataSyncManager;

    public void start(GoogleApiClient mGoogleApiClient) {
        // Returns quietly, leaving isStarted as it was, unless fine or coarse location is granted.
        if (ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        if (!mGoogleApiClient.isConnected()) {
            L.i("Connecting GoogleApiClient in LocationManager");
            // Connecting does not request updates or set isStarted; both wait for a later start
            // call that finds the client connected.
            mGoogleApiClient.connect();
        } else {
            // A null last location keeps whatever position was held before, which may still be
            // null.
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (lastLocation != null)
                currentDevicePosition = lastLocation;

            LocationRequest locationRequest = new LocationRequest();
            // Updates are requested every 1000 ms, and accepted as often as every 500 ms.
            locationRequest.setInterval(LOCATION_CHANGE_INTERVAL);
            locationRequest.setFastestInterval(LOCATION_CHANGE_FASTEST_INTERVAL);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);

            isStarted = true;
        }
    }

    public void stop(GoogleApiClient mGoogleApiClient) {
        // Removing updates is skipped for a null or disconnected client, but isStarted is reset
        // either way.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        isStarted = false;
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void onLocationChanged(Location location) {
        currentDevicePosition = location;
        // Unlike CnLocationManager, every update is forwarded, not just the first.
        fireCallbacks(location);
    }

    private synchronized void fireCallbacks(Location location) {
        // Iterates a snapshot so that listeners changed during a callback don't alter the loop.
        Set<LocationChangedCallback> callbackSet = new HashSet<LocationChangedCallback>(callbacks.keySet());
        for (LocationChangedCallback callback : callbackSet) {
            callback.onLocationChanged(location);
        }
    }

    public boolean hasCurrentLocation() {
        return currentDevicePosition != null;
    }

    public LatLng getCurrentDevicePosition() {
        // currentDevicePosition must be non-null here; getCurrentDevicePositionContextModel checks
        // hasCurrentLocation first.
        return MapUtils.getLatLngFromLocation(currentDevicePosition);
    }

    public Location getCurrentLocation() {
        return currentDevicePosition;
    }

    public WrapperGeoModel getLastParkingPositionContextModel() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        if (currentVehicle == null) {
            return null;
        }
        LastParkingPosition lastParkingPosition = currentVehicle.getLastParkingPosition();
        // Returns null when there is no vehicle or no available parking position; otherwise the
        // model is labelled with the car's alias.
        if (lastParkingPosition.isAvailable()) {
            String carAlias = currentVehicle.getMetadata().getAlias(context);
            return new WrapperGeoModel(GeoModel.GeoModelType.LAST_PARKING_POSITION, carAlias, lastParkingPosition.getLatLngOrDefault());
        }
        return null;
    }

    public WrapperGeoModel getCurrentDevicePositionContextModel() {
        if (hasCurrentLocation()) {
            return new WrapperGeoModel(GeoModel.GeoModelType.USER_POSITION, context.getString(R.string.Splitview_Text_CDP), getCurrentDevicePosition());
        }
        return null;
    }

    public synchronized void addLocationChangedListener(LocationChangedCallback locationChangedCallback) {
        callbacks.put(locationChangedCallback, callbackMapKey);
    }

    public synchronized void removeLocationChangedListener(LocationChangedCallback locationChangedCallback) {
        callbacks.remove(locationChangedCallback);
    }
}
