// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.model.Marker: a marker on the map, kept by its GoogleMap.
package com.google.android.m4b.maps.model;

import standin.maps.Overlays;

public final class Marker {
    private final Overlays map;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float alpha = 1f;
    private float anchorU = 0.5f, anchorV = 1f;
    private float rotation;
    private float zIndex;
    private boolean removed;

    /**
     * Only position, icon and title come from the options; snippet, alpha, anchor, rotation and
     * z-index start at fixed values. A marker from the Maps SDK takes every property set on its
     * MarkerOptions.
     */
    public Marker(MarkerOptions options, Overlays map) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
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

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        map.overlayChanged();
    }

    /** Which point of the image (fractions of its width and height) stands on the position. */
    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        map.overlayChanged();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        map.overlayChanged();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.overlayChanged();
    }

    /** The marker's image, null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.removeOverlay(this);
    }
}
