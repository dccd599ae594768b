package de.tellero.carnet.app.alerts.geofence.events;

/**
 * Event used to signal that the geofence definition list has just been saved.
 */
public class GeofenceDefinitionsSavedEvent {}
