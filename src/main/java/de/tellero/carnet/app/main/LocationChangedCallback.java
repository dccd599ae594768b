/*
 * Contract for objects that the location managers notify with a Location.
 */
package de.tellero.carnet.app.main;

import android.location.Location;

public interface LocationChangedCallback {

    public abstract void onLocationChanged(Location location);
}
