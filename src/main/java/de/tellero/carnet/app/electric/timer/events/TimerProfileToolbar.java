/*
 * Groups three empty event classes whose types alone signal progress, the start of a sync and its
 * cancellation.
 */
package de.tellero.carnet.app.electric.timer.events;

public class TimerProfileToolbar {
	
	public static class LocationProfileProgressEvent {
	}
	
	public static class PerformSynchronizeEvent {
	}
	
	public static class CancelSynchronizeEvent {
	}
}
