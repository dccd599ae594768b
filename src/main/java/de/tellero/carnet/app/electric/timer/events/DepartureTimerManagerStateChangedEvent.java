/*
 * Event with no payload; its type alone signals that the manager's state changed.
 */
package de.tellero.carnet.app.electric.timer.events;

public class DepartureTimerManagerStateChangedEvent {
}
