/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.brivebex.vzt.library.geofence;

public class GeofenceException extends RuntimeException {

	public GeofenceException(String detailMessage) {
		super(detailMessage);
	}

}
