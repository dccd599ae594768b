// Stand-in for the AMap SDK's com.amap.api.maps.model.MyLocationStyle: how the map shows the device's own location.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type = 1;
    private boolean show = true;
    private long interval = 2000;
    /**
     * Unlike AMap's MyLocationStyle, this stub has no getters for type, interval or colours, so
     * they are only stored.
     */
    private int strokeColor, radiusFillColor;
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public boolean isMyLocationShowing() {
        return show;
    }

}
