/*
 * Holds four marker event classes with no fields or methods, so a receiver can tell them apart
 * only by their type.
 */
package de.tellero.carnet.app.main.events;

public class MapData {

    public static class SelectAppointmentDetailEvent {

    }

    public static class ReloadingGooglePlaceEvent {

    }

    public static class SelectReloadedGooglePlaceEvent {

    }

    public static class SelectUserDroppedEvent {
    }
}
