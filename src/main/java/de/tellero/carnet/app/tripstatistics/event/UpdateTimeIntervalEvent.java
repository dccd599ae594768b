package de.tellero.carnet.app.tripstatistics.event;

/**
 * The graph was scrolled to another time interval; start and end in milliseconds.
 */
public class UpdateTimeIntervalEvent {

    private final long startTime;
    private final long endTime;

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
