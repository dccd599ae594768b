// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationClient: delivers the locations the host's
// android.location.LocationManager reports (its last known one at start, then its updates) to the listener, on the
// main thread, with the nearest known place as address when the option asks for one.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import standin.maps.Places;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private Location lastDelivered;

    private final LocationListener updates = this::deliver;

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        if (started) stopLocation();
        started = true;
        lastDelivered = null;
        Location last = null;
        try {
            // Fixes come only from the host's enabled LocationManager providers, whereas the AMap
            // SDK also locates through its own online network positioning.
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (last == null || preferred(l, last))) last = l;
            }
            if (last != null) {
                deliver(last);
                if (option.onceLocation) return;
            }
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
            }
            if (providers.isEmpty()) fail("no location provider enabled");
        } catch (SecurityException e) {
            fail("location permission missing");
        }
    }

    private boolean preferred(Location a, Location b) {
        if (option.gpsFirst && LocationManager.GPS_PROVIDER.equals(a.getProvider()) != LocationManager.GPS_PROVIDER.equals(b.getProvider())) {
            return LocationManager.GPS_PROVIDER.equals(a.getProvider());
        }
        return a.getTime() > b.getTime();
    }

    private void fail(String why) {
        AMapLocation failed = new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION, why);
        if (option.onceLocation) stopLocation();
        main.post(() -> {
            if (listener != null) listener.onLocationChanged(failed);
        });
    }

    private void deliver(Location location) {
        // the same fix can come from more than one provider
        if (lastDelivered != null && lastDelivered.getTime() == location.getTime()
                && lastDelivered.getLatitude() == location.getLatitude() && lastDelivered.getLongitude() == location.getLongitude()) {
            return;
        }
        lastDelivered = location;
        AMapLocation result = new AMapLocation(location);
        if (option.needAddress) {
            // The address is the nearest entry of a local place list within 50 km, or stays empty,
            // where the AMap SDK gets it from its online reverse geocoding.
            Places.Place p = Places.nearest(location.getLatitude(), location.getLongitude(), 50000);
            if (p != null) result.setAddress(p.formatted(), p.province, p.city, p.district, p.street, p.number);
        }
        if (option.onceLocation) stopLocation();
        main.post(() -> {
            if (listener != null) listener.onLocationChanged(result);
        });
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
