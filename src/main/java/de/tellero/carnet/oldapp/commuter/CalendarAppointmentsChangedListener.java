package de.tellero.carnet.oldapp.commuter;

/**
 * Handler to be called when appointment data has changed.
 */
public interface CalendarAppointmentsChangedListener {
    /**
     * Carries no data, so listeners must reload whatever appointments they show.
     */
    void onCalendarAppointmentsChanged();
}
