/*
 * Groups field-less toolbar event classes; receivers tell them apart by their type alone.
 */
package de.tellero.carnet.app.alerts.geofence.events;

public class GeofenceToolbar {
    public static class CancelClickedEvent {
    }

    public static class NextClickedEvent {
    }

    public static class OkClickedEvent {
    }

    public static class CancelSynchronizeEvent {
    }

    public static class PerformSynchronizeEvent {
    }
}
