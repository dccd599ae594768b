// Stand-in for the AMap SDK's com.amap.api.maps.UiSettings: which controls and gestures the map offers.
package com.amap.api.maps;

public final class UiSettings {
    /**
     * Unlike AMap's UiSettings, this stub has no getters and no setScrollGesturesEnabled; scroll
     * gestures change only through setAllGesturesEnabled.
     */
    boolean zoomControls = true, compass, myLocationButton, scaleControls, indoorSwitch = true;
    int logoBottomMargin;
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

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
        indoorSwitch = enabled;
    }

    public void setLogoBottomMargin(int pixels) {
        logoBottomMargin = pixels;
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
