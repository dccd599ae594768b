/*
 * Immutable event that carries the timer profile selected as the clicked location, fixed once at
 * construction.
 */
package de.tellero.carnet.app.electric.timer.events;

import de.tellero.carnet.app.electric.timer.model.TimerProfile;

public class LocationProfileClickedEvent {
	private final TimerProfile locationProfile;

	public LocationProfileClickedEvent(TimerProfile selectedLocation) {
		locationProfile = selectedLocation;
	}

	public TimerProfile getLocationProfile() {
		return locationProfile;
	}
}
