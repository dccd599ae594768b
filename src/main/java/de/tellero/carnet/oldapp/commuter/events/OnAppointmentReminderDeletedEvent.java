/*
 * Carries one AppointmentGeoModel reference, set in the constructor and replaceable through the
 * setter, so a single appointment can be handed on as one object; nothing else is stored.
 */
package de.tellero.carnet.oldapp.commuter.events;

import de.tellero.carnet.oldapp.main.search.model.calendar.AppointmentGeoModel;

public class OnAppointmentReminderDeletedEvent {

    private AppointmentGeoModel appointment;

    public OnAppointmentReminderDeletedEvent(AppointmentGeoModel appointment) {
        this.appointment = appointment;
    }

    public AppointmentGeoModel getAppointment() {
        return appointment;
    }

    public void setAppointment(AppointmentGeoModel appointment) {
        this.appointment = appointment;
    }
}
