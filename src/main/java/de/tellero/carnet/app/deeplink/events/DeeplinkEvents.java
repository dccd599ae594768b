/*
 * Groups the EventBus events posted by the deeplink manager: loading and error carry no data,
 * while the result event carries the resolved position.
 */
package de.tellero.carnet.app.deeplink.events;

import com.google.android.m4b.maps.model.LatLng;

public class DeeplinkEvents {
    public static class ShareUserDroppedLoadingEvent {
    }

    public static class ShareUserDroppedErrorEvent {
    }

    public static class ShareUserDroppedResultEvent {
        private LatLng position;

        public ShareUserDroppedResultEvent(LatLng position) {
            this.position = position;
        }

        public LatLng getPosition() {
            return position;
        }
    }
}
