package de.tellero.carnet.oldapp.main.cnevents;

/**
 * All events here are empty markers, so a receiver gets no state with them.
 */
public class MapData {

	// ########################################################
	// ### EVENTS ###
	// ########################################################

	/**
	 * Event to change a reloaded GooglePlace
	 */
	
	public static class SelectReloadedGooglePlaceEvent {

	}
	
	/**
	 * Event to reload GooglePlace
	 */
	
	public static class ReloadingGooglePlaceEvent {

	}

	
	/**
	 * Event to navigate to a user dropped pin
	 */
	
	public static class SelectUserDroppedEvent {
	
	}
	
	/**
	 * Event to navigate to a appointment
	 */
	
	public static class SelectAppointmentDetailEvent {
	
	}
}
