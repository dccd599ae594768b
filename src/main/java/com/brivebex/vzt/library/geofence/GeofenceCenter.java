/*
 * SimpleXML bean for a geofence centre; the root is not strict, so unknown elements are ignored,
 * and both coordinates stay as text.
 */
package com.brivebex.vzt.library.geofence;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Centre of a geofence, latitude and longitude as decimal text.
 */
@Root(strict = false)
public class GeofenceCenter {
    /**
     * Optional: a missing element leaves the field null, so callers check before parsing a number.
     */
    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
    private String latitude;

    @Element(required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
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
