// Stand-in for the AMap SDK's com.amap.api.location.AMapLocationListener: receives locations from an AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
