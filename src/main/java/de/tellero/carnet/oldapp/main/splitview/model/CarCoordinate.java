/*
 * XML-mapped car coordinate whose attributes hold whole millionths of a degree, converted to
 * decimal degrees when read.
 */
package de.tellero.carnet.oldapp.main.splitview.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CarCoordinate {

	// coordinates are delivered in millionths of a degree
	@Attribute
	private long latitude;

	@Attribute
	private long longitude;

	public double getLatitude() {
		// Example: 52520000 becomes 52.52.
		return (double) latitude / 1000000.0;
	}

	public double getLongitude() {
		return (double) longitude / 1000000.0;
	}

}
