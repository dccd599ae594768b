/*
 * Maps an XML element whose latitude and longitude attributes are whole numbers in millionths of a
 * degree, and exposes them as decimal degrees.
 */
package de.tellero.carnet.app.main.splitview.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CarCoordinate {

    @Attribute
    private long latitude;

    @Attribute
    private long longitude;

    public double getLatitude() {
        // Dividing by one million turns the stored value into degrees; for example, 52520000
        // becomes 52.52.
        return latitude/(1000.0*1000.0);
    }

    public double getLongitude() {
        return longitude/(1000.0*1000.0);
    }
}
