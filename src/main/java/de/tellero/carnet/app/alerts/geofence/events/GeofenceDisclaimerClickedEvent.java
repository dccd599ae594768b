package de.tellero.carnet.app.alerts.geofence.events;

/**
 * Event used to signal the user asked to display disclaimer dialog.
 */
public class GeofenceDisclaimerClickedEvent {}
