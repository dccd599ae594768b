/*
 * Groups six empty nested classes for toolbar actions such as OK, Next, Cancel and synchronize;
 * each is told apart only by its type.
 */
package de.tellero.carnet.oldapp.alerts.geofence.events;

public class GeofenceToolbar {

    public static class ChangeData {
    }

    public static class PerformSynchronizeEvent {
    }

    public static class CancelSynchronizeEvent {
    }

    public static class OkClickedEvent {
    }

    public static class NextClickedEvent {

    }

    public static class CancelClickedEvent {

    }

}
