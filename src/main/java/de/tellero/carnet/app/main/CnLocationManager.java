/*
 * Tracks the device position through the AMap location client, keeps the last fix in memory and in
 * the default SharedPreferences, and hands it to weakly held listeners and the EventBus. start()
 * seeds the position from the stored coordinates, replaces any previous client and begins
 * continuous updates every two seconds. AMap then calls onLocationChanged with each fix. Only the
 * first successful fix after start(true) notifies listeners and posts map events; later fixes just
 * refresh the stored position. The context and dataSyncManager fields must be set
 * (CnLocationManager_ does this in init_) before start() or the context-model getters run.
 */
package de.tellero.carnet.app.main;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.userManages.AppUserManager;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.L;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class CnLocationManager
        implements AMapLocationListener {

    /**
     * Two-second gap between AMap fixes, passed to setInterval in getDefaultOption.
     */
    private static final int LOCATION_CHANGE_INTERVAL = 2000;
    private static final int LOCATION_CHANGE_FASTEST_INTERVAL = 500;

    SharedPreferences prefs;

    private AMapLocationClient locationClient;
    /**
     * True while the next successful fix should still notify listeners and post map events;
     * start() sets it from its argument and onLocationChanged clears it after the first success.
     */
    private Boolean is_one = true;
    /**
     * Last known position; after start() it holds the stored or default coordinates even before
     * any real fix arrives.
     */
    private Location currentDevicePosition;

    /**
     * Used as a set: keys are listeners and every value is the shared callbackMapKey. The
     * WeakHashMap holds listeners weakly, so a listener with no other strong reference can drop
     * out without removeLocationChangedListener.
     */
    private Map<LocationChangedCallback, Object> callbacks = Collections.synchronizedMap(new WeakHashMap<LocationChangedCallback, Object>());
    private final Object callbackMapKey = new Object();

    DataSyncManager dataSyncManager;

    Context context;



    /**
     * Copies the stored Location into an AMap LatLng, or returns null while no position is held.
     */
    public LatLng getCurrentDevicePosition() {
        if (currentDevicePosition == null) {
            return null;
        }
        return new LatLng(currentDevicePosition.getLatitude(), currentDevicePosition.getLongitude());
    }

    private boolean isStarted = false;
    /**
     * Tells a real fix apart from the seeded coordinates: start() and stop() reset it to false,
     * and only a successful onLocationChanged sets it true.
     */
    private boolean isGetPositionSuccess = false;
    public boolean isGetPositionSuccess()
    {
        return isGetPositionSuccess;
    }




    /**
     * Does nothing, and leaves isStarted as it was, when both fine and coarse location permissions
     * are denied; one granted permission is enough.
     */
    public void start(boolean is_one) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 获取SharedPreferences对象
        prefs = PreferenceManager.getDefaultSharedPreferences(ModApp.getInstance().getApplicationContext());
        // Seed coordinates come from the last saved fix, or these fixed defaults when none is
        // saved, so hasCurrentLocation() is true right after start().
        Float latitude = prefs.getFloat("latitude", 35.3349F);
        Float longitude = prefs.getFloat("longitude", 103.2319F);
        currentDevicePosition = new Location("");
        currentDevicePosition.setLatitude(latitude);
        currentDevicePosition.setLongitude(longitude);
        // Stopping and destroying the old client first keeps repeated start() calls from leaving a
        // second client feeding this listener.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(ModApp.getInstance().getApplicationContext());
        locationClient.setLocationOption(getDefaultOption(is_one));
        // The flag is reset and the listener attached before startLocation, so a fix arriving
        // afterwards is observed and can set the flag without being undone here.
        isGetPositionSuccess = false;
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        isStarted = true;
        this.is_one = is_one;
    }

    /**
     * Builds continuous, not one-shot, high-accuracy requests with reverse-geocoded addresses and
     * a 30-second network timeout.
     */
    private AMapLocationClientOption getDefaultOption(boolean is_one){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(LOCATION_CHANGE_INTERVAL);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        // The protocol is a static setting applied on the class rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        return mOption;
    }

    /**
     * Stops updates but keeps the client object, which the next start() destroys and replaces;
     * both flags drop to false even when no client was running.
     */
    public void stop() {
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

    /**
     * Iterates over a copy of the keys so a listener that adds or removes listeners during
     * dispatch does not disturb the loop; the lock is reentrant, so such calls from inside a
     * callback go through.
     */
    private synchronized void fireCallbacks(Location location) {
        Set<LocationChangedCallback> set = new HashSet<LocationChangedCallback>(callbacks.keySet());
        for (LocationChangedCallback callback : set) {
            callback.onLocationChanged(location);
        }
    }

    public boolean hasCurrentLocation() {
        return currentDevicePosition != null;
    }

    /**
     * Unlike the fix handler, which writes the field directly, this setter also pushes the
     * coordinates to AppUserManager; passing null clears the position without notifying it.
     */
    public void setCurrentDevicePosition(Location currentDevicePosition) {
        this.currentDevicePosition = currentDevicePosition;
        if(currentDevicePosition!=null)
            AppUserManager.getInstance().setCurrentLatLng(new LatLng(currentDevicePosition.getLatitude(), currentDevicePosition.getLongitude()));
    }

    public Location getCurrentLocation() {
        return currentDevicePosition;
    }

    /**
     * Returns null when there is no current vehicle or its parking position is not available;
     * otherwise wraps the vehicle alias and the parking coordinates, copied into a new LatLng.
     */
    public WrapperGeoModel getLastParkingPositionContextModel() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        if (vehicle == null) {
            return null;
        }

        LastParkingPosition lastParkingPosition = vehicle.getLastParkingPosition();

        if (lastParkingPosition.isAvailable()) {
            String carAlias = vehicle.getMetadata().getAlias(context);

            WrapperGeoModel geoModel = new WrapperGeoModel(GeoModel.GeoModelType.LAST_PARKING_POSITION,
                    carAlias,
                    new LatLng(lastParkingPosition.getLatLngOrDefault().latitude,
                            lastParkingPosition.getLatLngOrDefault().longitude));
            return geoModel;
        } else {
            return null;
        }
    }

    /**
     * Because start() seeds a position, this returns a model as soon as start() has run, even if
     * no real fix has arrived yet.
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

    /**
     * Adding the same callback twice only overwrites its entry, so it is still called once per
     * dispatch.
     */
    public synchronized void addLocationChangedListener(LocationChangedCallback callback) {
        callbacks.put(callback, callbackMapKey);
    }

    public synchronized void removeLocationChangedListener(LocationChangedCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        //记录最近一次的定位信息
        int code = amapLocation.getErrorCode();
        // Error code 0 marks a successful fix; any other code is ignored and leaves the position
        // and flags unchanged.
        if(code==0) {
            // AMapLocation is assignable to Location, so the fix is stored as it is.
            currentDevicePosition = amapLocation;
            prefs = PreferenceManager.getDefaultSharedPreferences(ModApp.getInstance().getApplicationContext());
            // Stored as floats, so precision drops: near latitude 35 a float step is 2^-18, about
            // 3.8e-6 degrees. Each commit() writes synchronously, so every fix costs two writes.
            prefs.edit().putFloat("latitude", (float) currentDevicePosition.getLatitude()).commit();
            prefs.edit().putFloat("longitude", (float) currentDevicePosition.getLongitude()).commit();
            isGetPositionSuccess = true;

            // With start(true), only the first successful fix notifies listeners and posts events;
            // start(false) suppresses them entirely.
            if (is_one) {
                is_one = false;
                fireCallbacks(amapLocation);
                // Map events are posted only when the system location setting is on; listeners are
                // notified regardless.
                if (isLocationEnabled())
                {
                    EventBus.getDefault().post(new MapEvents.UpdateCenterOfGoogleMapsEvent(new LatLng(currentDevicePosition.getLatitude(), currentDevicePosition.getLongitude())));
                    // The special-content event is skipped while ModApp's is_MyLocation flag is
                    // set.
                    if (!ModApp.getInstance().is_MyLocation)
                    {
                        Main.SpecialContentEvent specialContentEvent = new Main.SpecialContentEvent(Main.SpecialContent.CURRENT_DEVICE_POSITION);
                        EventBus.getDefault().post(specialContentEvent);
                    }
                }
            }
        }
    }

    /**
     * 判断定位功能是否开启
     * 方法:
     * 1. 拿到定位权限之后
     * 2. 判断定位开关是否开启
     * Settings.Secure.LOCATION_MODE_OFF、Settings.Secure.LOCATION_MODE_SENSORS_ONLY、Settings.Secure.LOCATION_MODE_BATTERY_SAVING、Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
     *
     * @return true 表示开启
     */
    private boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;
        // API 19+: any mode other than LOCATION_MODE_OFF counts as enabled, including
        // sensors-only and battery-saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 安卓版本4.4及它以上的版本
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean isGPS = manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
                boolean isNetwork = manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
                // In this fallback both the GPS and network providers must be enabled; either one
                // alone yields false.
                if (isGPS && isNetwork) {
                    return true;
                } else {
                    return false;
                }
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // 安卓版本 < 4.4
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before API 19 the allowed-providers setting lists the enabled providers; null or
            // empty means none.
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
