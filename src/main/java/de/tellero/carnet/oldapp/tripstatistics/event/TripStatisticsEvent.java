/*
 * Holds two stateless nested marker classes whose types alone carry meaning.
 */
package de.tellero.carnet.oldapp.tripstatistics.event;

public class TripStatisticsEvent {

	public static class TripStatisticsSyncStarted {
	}

	public static class TripStatisticsSyncFinished {
	}

}
