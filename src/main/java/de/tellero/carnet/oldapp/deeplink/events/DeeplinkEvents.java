/*
 * Event types posted on the EventBus while a shared position is resolved: one for the loading
 * state, one for failure and one carrying the resolved position.
 */
package de.tellero.carnet.oldapp.deeplink.events;

import com.google.android.m4b.maps.model.LatLng;

public class DeeplinkEvents {

    public static class ShareUserDroppedLoadingEvent {
    }

    public static class ShareUserDroppedResultEvent {

        private LatLng position;

        public ShareUserDroppedResultEvent(LatLng pos) {
            position = pos;
        }

        public LatLng getPosition() {
            return position;
        }
    }

    public static class ShareUserDroppedErrorEvent {
    }
}
