package de.tellero.carnet.oldapp.main.cnsplitview.map.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A point of a route line; latitude and longitude in degrees as decimal text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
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
