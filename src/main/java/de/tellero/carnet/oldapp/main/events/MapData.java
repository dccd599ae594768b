/*
 * Four event classes with no fields; each one signals only through its type and carries no data.
 */
package de.tellero.carnet.oldapp.main.events;

public class MapData {

    public static class SelectReloadedGooglePlaceEvent {

        public SelectReloadedGooglePlaceEvent() {
        }

    }

    public static class ReloadingGooglePlaceEvent {

        public ReloadingGooglePlaceEvent() {
        }

    }

    public static class SelectUserDroppedEvent {

        public SelectUserDroppedEvent() {
        }

    }

    public static class SelectAppointmentDetailEvent {

        public SelectAppointmentDetailEvent() {
        }

    }

}
