package de.tellero.carnet.app.alerts.geofence.events;

/**
 * Event used to signal we need to synchronize the list of geofence definitions.
 */
public class GeofenceDefinitionsMarkedDirtyEvent {}
