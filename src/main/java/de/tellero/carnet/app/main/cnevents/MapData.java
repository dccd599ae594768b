package de.tellero.carnet.app.main.cnevents;

/**
 * These events carry no data. A receiver only learns that the selection or reload happened.
 */
public class MapData {
    public static class SelectLocationMarkerEvent {
    }

    public static class SelectAppointmentDetailEvent {
    }

    public static class SelectReloadedGooglePlaceEvent {
    }

    public static class ReloadingGooglePlaceEvent {
    }

    public static class SelectUserDroppedEvent {
    }
}
