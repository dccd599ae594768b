/*
 * Two empty nested classes that serve only as distinct event types.
 */
package de.tellero.carnet.app.combustion.timer.events;

public class CombustionDepartureTimerToolbar {
    public static class PerformSynchronizeEvent {
    }

    public static class CancelSynchronizeEvent {

    }
}
