/*
 * Event that carries the clicked timer element, stored exactly as given, which includes null.
 */
package de.tellero.carnet.oldapp.electric.timer.events;

import de.tellero.carnet.oldapp.electric.timer.model.TimerElement;

public class DepartureTimerClickedEvent {
  private final TimerElement departureTimer;

  public DepartureTimerClickedEvent(TimerElement departureTimer) {
    this.departureTimer = departureTimer;
  }

  public TimerElement getDepartureTimer() {
    return departureTimer;
  }
}
