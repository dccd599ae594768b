/*
 * Map-related events. Three have no fields and signal by type alone. The other two each wrap one
 * value given to the constructor, a LatLng map center or a sliding panel's PanelState, and expose
 * it through a getter.
 */
package de.tellero.carnet.oldapp.main.events;

import com.google.android.m4b.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Events for the map and its state.
 */
public class MapEvents {

    public static class MapReadyEvent {

        public MapReadyEvent() {
        }
    }

    /**
     * Carries a new center for the map.
     */
    public static class UpdateCenterOfGoogleMapsEvent {

        private LatLng mapCenter;

        public UpdateCenterOfGoogleMapsEvent(LatLng mapCenter) {
            this.mapCenter = mapCenter;
        }

        public LatLng getCenterOfMap() {
            return mapCenter;
        }
    }

    public static class ReloadAppointmentsAndZoom {

        public ReloadAppointmentsAndZoom() {
        }
    }

    public static class RouteSelectedEvent {

    }

    public static class SplitViewExpandedEvent {

        private SlidingUpPanelLayout.PanelState panelState;

        public SplitViewExpandedEvent(SlidingUpPanelLayout.PanelState panelState) {
            this.panelState = panelState;
        }

        public SlidingUpPanelLayout.PanelState getPanelState() {
            return panelState;
        }
    }
}
