/*
 * Event that carries the clicked timer profile, stored exactly as given, which includes null.
 */
package de.tellero.carnet.oldapp.electric.timer.events;

import de.tellero.carnet.oldapp.electric.timer.model.TimerProfile;

public class LocationProfileClickedEvent {
  private final TimerProfile locationProfile;

  public LocationProfileClickedEvent(TimerProfile locationProfile) {
    this.locationProfile = locationProfile;
  }

  public TimerProfile getLocationProfile() {
    return locationProfile;
  }
}
