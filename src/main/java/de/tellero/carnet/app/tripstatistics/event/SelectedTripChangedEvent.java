/*
 * Event announcing that the selected trip changed, carrying its position and its start and end
 * times, all fixed at construction and readable only through getters.
 */
package de.tellero.carnet.app.tripstatistics.event;

public class SelectedTripChangedEvent {

    private int tripIndex;

    private long startTime;

    private long endTime;

    public SelectedTripChangedEvent(int index, long start, long end) {
        tripIndex = index;
        startTime = start;
        endTime = end;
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
