// Stand-in for the AMap SDK's com.amap.api.maps.LocationSource: a provider of the device location shown on the map.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
