/*
 * Two empty nested classes act as marker events for starting or cancelling synchronization.
 */
package de.tellero.carnet.oldapp.combustion.timer.events;

public class CombustionDepartureTimerToolbar {
	public static class PerformSynchronizeEvent {
	}

	public static class CancelSynchronizeEvent {
	}
}
