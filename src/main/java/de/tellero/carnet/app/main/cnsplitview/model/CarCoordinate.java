/*
 * XML-mapped car position whose latitude and longitude attributes hold whole millionths of a
 * degree and are exposed as decimal degrees.
 */
package de.tellero.carnet.app.main.cnsplitview.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CarCoordinate {

    @Attribute
    private long latitude;

    @Attribute
    private long longitude;

    /**
     * Divides by one million, e.g. 48137154 becomes 48.137154.
     */
    public double getLatitude() {
        return latitude / 1000000d;
    }

    public double getLongitude() {
        return longitude / 1000000d;
    }
}
