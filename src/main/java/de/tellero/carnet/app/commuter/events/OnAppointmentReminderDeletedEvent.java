/*
 * Plain value holder that pairs an AppointmentGeoModel with a boolean flag, isTrue. Both are set
 * in the constructor and can be replaced through setters, and the class has no logic of its own.
 */
package de.tellero.carnet.app.commuter.events;

import de.tellero.carnet.app.main.search.model.calendar.AppointmentGeoModel;

public class OnAppointmentReminderDeletedEvent {

  private AppointmentGeoModel appointment;
  private boolean isTrue;

  public OnAppointmentReminderDeletedEvent(AppointmentGeoModel appointment, boolean isTrue) {
    this.appointment = appointment;
    this.isTrue = isTrue;
  }

  public AppointmentGeoModel getAppointment() {
    return appointment;
  }

  public void setAppointment(AppointmentGeoModel appointment) {
    this.appointment = appointment;
  }

  public boolean isTrue() {
    return isTrue;
  }

  public void setTrue(boolean aTrue) {
    isTrue = aTrue;
  }
}
