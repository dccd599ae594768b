/*
 * Tracks the device position through the AMap location client and passes it to registered
 * listeners and to map search models. start seeds currentDevicePosition from coordinates saved in
 * default SharedPreferences, then builds a fresh client that asks for a single fix.
 * onLocationChanged stores each successful fix and writes it back to the same preferences. Only
 * for the first success does it call every registered LocationChangedCallback through
 * fireCallbacks. context and dataSyncManager are set from outside, so they must be assigned before
 * start or the model getters run.
 */
package de.tellero.carnet.oldapp.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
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

public class CnLocationManager implements AMapLocationListener {
    private static final int LOCATION_CHANGE_INTERVAL = 2 * 1000;
    private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;

    /**
     * Used as a set of listeners: the value is always callbackMapKey. Weak keys mean a listener
     * that nothing else references is dropped, so callers must keep their own reference to stay
     * registered.
     */
    private Map<LocationChangedCallback, Object> callbacks = Collections.synchronizedMap(new WeakHashMap<LocationChangedCallback, Object>());
    private final Object callbackMapKey = new Object();

    private AMapLocationClient locationClient;
    private Location currentDevicePosition;
    private boolean isStarted = false;
    private boolean isGetPositionSuccess = false;
    /**
     * Set to false by the first successful fix and never set back to true, so fixes from later
     * starts don't reach listeners.
     */
    private Boolean is_one = true;
    public boolean isGetPositionSuccess() {
        return isGetPositionSuccess;
    }


    Context context;

    DataSyncManager dataSyncManager;

    SharedPreferences prefs;

    public void start(boolean isTripOrCharge) {
    	// Returns without changing any state when neither fine nor coarse location is granted;
    	// either permission alone is enough to continue.
    	if (ActivityCompat.checkSelfPermission(context,ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED)
            return;

        prefs = PreferenceManager.getDefaultSharedPreferences(ModApp.getInstance().getApplicationContext());
        // Falls back to fixed coordinates when nothing has been saved yet, so after a permitted
        // start hasCurrentLocation is true even before any fix arrives.
        Float latitude=prefs.getFloat("latitude",(float)35.3349);
        Float longitude=prefs.getFloat("longitude",(float)103.2319);

        currentDevicePosition=new Location("");
        currentDevicePosition.setLatitude(latitude.floatValue());
        currentDevicePosition.setLongitude(longitude.floatValue());
        // Every start builds a new client; the previous one is stopped and destroyed first.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Built on the application context, so the client doesn't hold on to whatever context the
        // caller has.
        locationClient = new AMapLocationClient(ModApp.getInstance().getApplicationContext());
        locationClient.setLocationOption(getDefaultOption(isTripOrCharge));
        // Cleared so that isGetPositionSuccess only reports a fix obtained by the client created
        // in this call.
        isGetPositionSuccess = false;
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        isStarted = true;
    }

    private AMapLocationClientOption getDefaultOption(boolean isTripOrCharge){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//定位模式（精度、GPS、网络）
        mOption.setGpsFirst(false);//是否GPS定位优先
        mOption.setHttpTimeOut(30000);//请求超时时间
        mOption.setInterval(2000);//定位间隔
        mOption.setNeedAddress(true);//是否需要地址信息（国家、城市、街道等）
        mOption.setOnceLocation(true);//是否单次定位
        mOption.setOnceLocationLatest(true);
        // This setter is static, so it applies to every AMap location client in the process, not
        // only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return mOption;
    }



    public void stop() {
        // Only stops a running client; the client object is kept, and the next start destroys it.
        if (locationClient != null && locationClient.isStarted()) {
            L.i("Connecting GoogleApiClient in LocationManager");
            locationClient.stopLocation();
        }
        isStarted = false;
        isGetPositionSuccess = false;
    }

    public boolean isStarted() {
        return isStarted;
    }

    private synchronized void fireCallbacks(Location location) {
        // Iterates a copy of the keys so that a callback adding or removing listeners does not
        // change the set being looped over.
        Set<LocationChangedCallback> callbackSet = new HashSet<LocationChangedCallback>(callbacks.keySet());
        for (LocationChangedCallback callback : callbackSet) {
            callback.onLocationChanged(location);
        }
    }

    public boolean hasCurrentLocation() {
        return currentDevicePosition != null;
    }

    public LatLng getCurrentDevicePosition() {

        // Converts through MapUtils' LatLng to the AMap LatLng type; currentDevicePosition must be
        // non-null, which hasCurrentLocation checks.
        com.google.android.m4b.maps.model.LatLng devicePosition = MapUtils.getLatLngFromLocation(currentDevicePosition);
        return new LatLng(devicePosition.latitude,devicePosition.longitude);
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
        // Returns null when there is no current vehicle or its last parking position is not
        // available; otherwise the model is labelled with the car's alias.
        if (lastParkingPosition.isAvailable()) {
            String carAlias = currentVehicle.getMetadata().getAlias(context);
            return new WrapperGeoModel(GeoModel.GeoModelType.LAST_PARKING_POSITION, carAlias, new LatLng((lastParkingPosition.getLatLngOrDefault()).latitude, lastParkingPosition.getLatLngOrDefault().longitude));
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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // Error code 0 is the only case treated as a fix; any other code leaves the stored
        // position, the preferences and the flags unchanged.
        if (amapLocation.getErrorCode() == 0) {
            currentDevicePosition=amapLocation;
            prefs = PreferenceManager.getDefaultSharedPreferences(ModApp.getInstance().getApplicationContext());
            // Saved as floats so the next start can seed from them; each key is written with its
            // own synchronous commit.
            prefs.edit().putFloat("latitude", (float) currentDevicePosition.getLatitude()).commit();
            prefs.edit().putFloat("longitude", (float) currentDevicePosition.getLongitude()).commit();

            isGetPositionSuccess = true;
            // only the first successful fix is forwarded to listeners
            if (is_one) {
                is_one = false;
                fireCallbacks(amapLocation);
            }
        }

    }
}
