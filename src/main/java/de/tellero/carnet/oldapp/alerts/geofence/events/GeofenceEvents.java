/*
 * Container whose only member is the empty nested SwapGeofenceShapeEvent, which is identified
 * purely by its type.
 */
package de.tellero.carnet.oldapp.alerts.geofence.events;

public class GeofenceEvents {

    public static class SwapGeofenceShapeEvent {}

}
