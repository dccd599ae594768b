/*
 * Marker event with no data, signalling that trip settings changed.
 */
package de.tellero.carnet.app.tripstatistics.event;

public class TripSettingsChangedEvent {

	public TripSettingsChangedEvent() {
	}

}
