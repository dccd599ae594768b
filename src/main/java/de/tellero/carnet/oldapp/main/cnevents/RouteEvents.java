package de.tellero.carnet.oldapp.main.cnevents;

/**
 * The event carries no route data, only the fact of an update.
 */
public class RouteEvents {

	// ########################################################
	// ### EVENTS ###
	// ########################################################

	/**
	 * Event for an updated route
	 */
	public static class RouteUpdatedEvent {

	}

}
