/*
 * Holds a destination's latitude and longitude, which Simple XML fills from optional attributes; a
 * missing attribute leaves that field at 0.0.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

import org.simpleframework.xml.Attribute;

/**
 * Position of a destination in degrees (WGS84).
 */
public class GeoCoordinate
{
    @Attribute(required = false)
    private double latitude;
    @Attribute(required = false)
    private double longitude;

    /**
     * Simple XML needs this constructor to create the object before it sets the fields.
     */
    public GeoCoordinate()
    {
    }

    public GeoCoordinate(final double latitude, final double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(final double value)
    {
        this.latitude = value;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(final double value)
    {
        this.longitude = value;
    }
}
