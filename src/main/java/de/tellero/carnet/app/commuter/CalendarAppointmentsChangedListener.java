package de.tellero.carnet.app.commuter;

/**
 * Listener used for getting a notification, when the calendarAppointments have changed.
 */
public interface CalendarAppointmentsChangedListener {

    /**
     * Called with no details; listeners must reload appointments to learn what changed.
     */
    public void onCalendarAppointmentsChanged();

}
