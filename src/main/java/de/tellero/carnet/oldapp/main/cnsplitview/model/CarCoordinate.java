/*
 * Holds latitude and longitude from XML attributes as longs scaled by a million; each getter
 * divides back, so 52520008 becomes 52.520008.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CarCoordinate {
    @Attribute
    private long latitude;
    @Attribute
    private long longitude;

    public double getLatitude() {
        return (double) latitude / 1E6;
    }

    public double getLongitude() {
        return (double) longitude / 1E6;
    }
}
