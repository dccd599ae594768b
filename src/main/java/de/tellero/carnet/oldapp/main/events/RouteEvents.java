/*
 * Holds one event class without fields, whose type alone is the signal.
 */
package de.tellero.carnet.oldapp.main.events;

public class RouteEvents {

	public static class RouteUpdatedEvent {

		public RouteUpdatedEvent() {
		}
	}
}
