/*
 * Event carrying the position of a trip that is to be deleted.
 */
package de.tellero.carnet.app.tripstatistics.event;

public class DeleteTripEvent {
	public final int index;

	public DeleteTripEvent(int index) {
		this.index = index;
	}

}
