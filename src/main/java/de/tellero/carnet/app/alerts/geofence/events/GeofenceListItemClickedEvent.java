package de.tellero.carnet.app.alerts.geofence.events;

import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;

/**
 * Event used to signal the user has clicked on an item in the geofence list.
 */
public class GeofenceListItemClickedEvent {
	/**
	 * The clicked definition, held as the same reference the poster passed.
	 */
	private final GeofencingDefinition geofenceDefinition;
	
	public GeofenceListItemClickedEvent(final GeofencingDefinition geofenceDefinition) {
		this.geofenceDefinition = geofenceDefinition;
	}
	
	public GeofencingDefinition getGeofenceDefinition() {
		return this.geofenceDefinition;
	}
}
