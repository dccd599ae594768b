/*
 * Receives the locations pushed out by the managers' fireCallbacks methods.
 */
package de.tellero.carnet.oldapp.main;

import android.location.Location;

public interface LocationChangedCallback {
    void onLocationChanged(Location location);
}
