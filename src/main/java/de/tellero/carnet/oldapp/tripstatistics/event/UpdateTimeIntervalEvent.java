package de.tellero.carnet.oldapp.tripstatistics.event;

/**
 * The graph was scrolled: the period of the visible trips changed (times in milliseconds).
 */
public class UpdateTimeIntervalEvent {

	private long startTime;
	private long endTime;

	public UpdateTimeIntervalEvent(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
