/*
 * Empty marker class; a receiver tells it apart from other events only by its type.
 */
package de.tellero.carnet.oldapp.alerts.geofence.events;

public class GeofenceDefinitionsMarkedDirtyEvent {
}
