// Stand-in for the AMap SDK's com.amap.api.maps.model.Marker: a marker on the map, kept by its AMap.
package com.amap.api.maps.model;

import java.util.ArrayList;
import standin.maps.Overlays;

public final class Marker {
    private static int topZ;
    private final Overlays map;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float alpha;
    private float rotateAngle;
    private float zIndex;
    private Object object;
    private boolean removed;

    public Marker(MarkerOptions options, Overlays map) {
        this.map = map;
        apply(options);
    }

    private void apply(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        alpha = options.alpha;
    }

    /** Takes position, image, title and alpha from the options. */
    public void setMarkerOptions(MarkerOptions options) {
        apply(options);
        map.overlayChanged();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.overlayChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.overlayChanged();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (icon != null) icons.add(icon);
        return icons;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.overlayChanged();
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Fixed at the bottom centre in this stub, whatever MarkerOptions.anchor set; AMap's Marker
     * reports the anchor the options gave.
     */
    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 1f;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        map.overlayChanged();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.overlayChanged();
    }

    public float getZIndex() {
        return zIndex;
    }

    /**
     * Always true here; AMap's Marker returns what setClickable set, and this stub has no
     * setClickable.
     */
    public boolean isClickable() {
        return true;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Draws this marker above all others. */
    public void setToTop() {
        synchronized (Marker.class) {
            zIndex = ++topZ;
        }
        map.overlayChanged();
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.removeOverlay(this);
    }
}
