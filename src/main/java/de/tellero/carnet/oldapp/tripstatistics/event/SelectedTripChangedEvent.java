/*
 * Immutable message carrying a trip index plus a start and end time as longs, all set once by the
 * constructor and read back through getters.
 */
package de.tellero.carnet.oldapp.tripstatistics.event;

public class SelectedTripChangedEvent {

	private int tripIndex;
	private long startTime;
	private long endTime;

	public SelectedTripChangedEvent(int tripIndex, long startTime, long endTime) {

		this.tripIndex = tripIndex;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public int getTripIndex() {
		return tripIndex;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
