/*
 * Tracks the device position through the fused location provider of Google Play services and
 * forwards every update to weakly held listeners. start() needs a connected GoogleApiClient: on a
 * disconnected client it only begins connecting. It must then be called again after connection to
 * seed the last known location and request high-accuracy updates. Each update replaces the stored
 * position and is passed to all registered listeners, whereas CnLocationManager notifies only on
 * the first fix.
 */
package de.tellero.carnet.app.main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.WrapperGeoModel;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LocationManager
        implements LocationListener {

    /**
     * Updates are requested every second; the fastest interval lets the provider deliver them as
     * often as every 500 ms when fixes come sooner.
     */
    private static final int LOCATION_CHANGE_INTERVAL = 1000;
    private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;

    private Location currentDevicePosition;

    /**
     * Used as a set with weakly held listener keys, so a listener with no other strong reference
     * can drop out on its own.
     */
    private Map<LocationChangedCallback, Object> callbacks = Collections.synchronizedMap(new WeakHashMap<LocationChangedCallback, Object>());
    private final Object callbackMapKey = new Object();

    DataSyncManager dataSyncManager;

    Context context;

    private boolean isStarted = false;

    /**
     * Returns silently when both location permissions are denied.
     */
    public void start(GoogleApiClient client) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // When the client is not connected, this call only starts connecting and leaves isStarted
        // false; no updates are requested until start() runs again on a connected client.
        if (!client.isConnected()) {
            L.i("Connecting GoogleApiClient in LocationManager");
            client.connect();
        } else {
            Location location = LocationServices.FusedLocationApi.getLastLocation(client);
            // A null last location keeps whatever position was held before.
            if (location != null) {
                currentDevicePosition = location;
            }
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(LOCATION_CHANGE_INTERVAL);
            locationRequest.setFastestInterval(LOCATION_CHANGE_FASTEST_INTERVAL);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);

            isStarted = true;
        }
    }

    /**
     * isStarted is cleared even when the client is null or disconnected and nothing was removed.
     */
    public void stop(GoogleApiClient client) {

        if (client != null && client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }

        isStarted = false;
    }

    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix replaces the position and reaches all listeners.
        currentDevicePosition = location;
        fireCallbacks(location);
    }

    private synchronized void fireCallbacks(Location location) {
        // Copying the keys lets listeners add or remove themselves during dispatch without
        // breaking the loop.
        Set<LocationChangedCallback> set = new HashSet<LocationChangedCallback>(callbacks.keySet());
        for (LocationChangedCallback callback : set) {
            callback.onLocationChanged(location);
        }
    }

    public boolean hasCurrentLocation() {
        return currentDevicePosition != null;
    }

    public LatLng getCurrentDevicePosition() {
        return MapUtils.getLatLngFromLocation(currentDevicePosition);
    }

    public Location getCurrentLocation() {
        return currentDevicePosition;
    }

    /**
     * Null when there is no current vehicle or its parking position is unavailable.
     */
    public WrapperGeoModel getLastParkingPositionContextModel() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        if (vehicle == null) return null;

        LastParkingPosition lastParkingPosition = vehicle.getLastParkingPosition();

        if (lastParkingPosition.isAvailable()) {
            String carAlias = vehicle.getMetadata().getAlias(context);

            WrapperGeoModel geoModel = new WrapperGeoModel(GeoModel.GeoModelType.LAST_PARKING_POSITION,
                    carAlias,
                    lastParkingPosition.getLatLngOrDefault());
            return geoModel;
        } else {
            return null;
        }
    }

    /**
     * Null until start() has found a last known location or an update has arrived.
     */
    public WrapperGeoModel getCurrentDevicePositionContextModel() {
        if (this.hasCurrentLocation()) {
            WrapperGeoModel geoModel = new WrapperGeoModel(GeoModel.GeoModelType.USER_POSITION,
                    context.getString(R.string.Splitview_Text_CDP),
                    this.getCurrentDevicePosition());
            return geoModel;
        }

        return null;
    }

    public synchronized void addLocationChangedListener(LocationChangedCallback callback) {
        callbacks.put(callback, callbackMapKey);
    }

    public synchronized void removeLocationChangedListener(LocationChangedCallback callback) {
        callbacks.remove(callback);
    }


}
