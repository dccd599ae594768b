/*
 * Holds map-related event types. Two carry a value fixed at construction, a map center as a LatLng
 * and a sliding panel state; the other three are empty markers.
 */
package de.tellero.carnet.app.main.events;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MapEvents {
    public static class UpdateCenterOfGoogleMapsEvent {
        private LatLng mapCenter;
        public UpdateCenterOfGoogleMapsEvent (LatLng centerOfMap) {
            this.mapCenter = centerOfMap;
        }

        public LatLng getCenterOfMap() {
            return mapCenter;
        }
    }

    public static class MapReadyEvent  {
    }

    public static class ReloadAppointmentsAndZoom  {
    }

    public static class RouteSelectedEvent {
    }

    public static class SplitViewExpandedEvent  {
        private SlidingUpPanelLayout.PanelState panelState;

        /**
         * Stores whichever PanelState the sender passes; nothing here limits it to the expanded
         * state.
         */
        public SplitViewExpandedEvent(SlidingUpPanelLayout.PanelState panelState) {
            this.panelState = panelState;
        }

        public SlidingUpPanelLayout.PanelState getPanelState() {
            return panelState;
        }
    }
}
