/*
 * Only stores the two strings as given, with no parsing or range check, so callers must convert
 * them to numbers and handle null themselves.
 */
package de.tellero.carnet.app.main.splitview.map.model;

/**
 * A path point; the coordinates come as text.
 */
public class Point {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
