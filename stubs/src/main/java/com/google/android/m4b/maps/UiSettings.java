// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.UiSettings: which controls and gestures the map offers.
package com.google.android.m4b.maps;

public final class UiSettings {
    /**
     * The SDK enables the compass and my-location button by default; here both start off.
     */
    boolean zoomControls = true, compass, myLocationButton, indoorLevelPicker = true, mapToolbar = true;
    boolean scrollGestures = true, zoomGestures = true, rotateGestures = true, tiltGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPicker = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = zoomGestures = rotateGestures = tiltGestures = enabled;
    }
}
