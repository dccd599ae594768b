/*
 * Immutable event that carries the timer element that was clicked, fixed once in the constructor.
 */
package de.tellero.carnet.app.electric.timer.events;

import de.tellero.carnet.app.electric.timer.model.TimerElement;

public class DepartureTimerClickedEvent {
	private final TimerElement departureTimer;

	public DepartureTimerClickedEvent(TimerElement timerElement) {
		departureTimer = timerElement;
	}

	public TimerElement getDepartureTimer() {
		return departureTimer;
	}
}
