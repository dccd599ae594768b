/*
 * Holds small event types as static nested classes. One event carries a Boolean flag for whether a
 * new geofence should start from the current device position. Another carries a search term. The
 * third only scopes an enum naming the two geofence shapes, circle and rectangle.
 */
package de.tellero.carnet.app.alerts.geofence.events;

public class GeofenceEvents {
	public static class ChangeCurrentDevicePositionEvent {
		/**
		 * Boxed Boolean, so the event can also carry null rather than just true or false.
		 */
		private Boolean createNewGeoFenceFromCurrentDevicePosition;

		public Boolean getCreateNewGeoFenceFromCurrentDevicePosition() {
			return this.createNewGeoFenceFromCurrentDevicePosition;
		}

		public ChangeCurrentDevicePositionEvent(final Boolean createNewGeoFenceFromCurrentDevicePosition) {
			this.createNewGeoFenceFromCurrentDevicePosition = createNewGeoFenceFromCurrentDevicePosition;
		}
	}

	public static class GeofenceSearchResultsEvent {
		String searchTerm;

		public GeofenceSearchResultsEvent(final String searchTerm) {
			this.searchTerm = searchTerm;
		}

		public String getSearchTerm() {
			return this.searchTerm;
		}
	}

	public static class SwapGeofenceShapeEvent {
		public enum GeoFenceShape {
			CIRCLE,
			RECTANGLE
		}
	}
}
