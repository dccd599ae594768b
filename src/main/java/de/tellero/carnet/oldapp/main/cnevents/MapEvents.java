/*
 * Defines map-related event types. Some are empty markers, while others carry a pair of zoom
 * levels, an AMap LatLng map center, or a SlidingUpPanelLayout panel state.
 */
package de.tellero.carnet.oldapp.main.cnevents;

import com.amap.api.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class MapEvents {

	public static class MapReadyEvent {

	}
	
	public static class RouteSelectedEvent {

	}

	// ########################################################
	// ### EVENTS ###
	// ########################################################
	public static class ReloadAppointmentsAndZoom {

	}

	public static class ZoomChangeSearchEvent {

		private int new_zoom;
		private int old_zoom;

		public int getOld_zoom() {
			return old_zoom;
		}

		public int getNew_zoom() {
			return new_zoom;
		}

		/**
		 * Takes the old zoom first, although the fields are declared new first; zooming in from 12
		 * to 14 is written as (12, 14).
		 */
		public ZoomChangeSearchEvent(int old_zoom, int new_zoom) {
			this.new_zoom = new_zoom;
			this.old_zoom = old_zoom;
		}
	}

	public static class UpdateCenterOfGoogleMapsEvent {
		private LatLng mapCenter;

		public UpdateCenterOfGoogleMapsEvent(LatLng mapCenter) {
			this.mapCenter = mapCenter;
		}

		public LatLng getCenterOfMap() {
			return mapCenter;
		}
	}

	public static class SplitViewExpandedEvent {

		/**
		 * Holds whatever PanelState is passed in, not only an expanded one.
		 */
		private SlidingUpPanelLayout.PanelState panelState;

		public SplitViewExpandedEvent(SlidingUpPanelLayout.PanelState panelState) {
			this.panelState = panelState;
		}

		public SlidingUpPanelLayout.PanelState getPanelState() {
			return panelState;
		}
	}
}
