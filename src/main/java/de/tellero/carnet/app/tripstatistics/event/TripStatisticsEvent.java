/*
 * Holder of two empty marker events that bracket a trip statistics sync.
 */
package de.tellero.carnet.app.tripstatistics.event;

public class TripStatisticsEvent {

	public static class TripStatisticsSyncStarted {
	}

	public static class TripStatisticsSyncFinished {
	}
}
