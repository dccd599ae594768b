/*
 * Rewrites the departure timers of a parsed timer response, starting each from its stored time of
 * day in one calendar. SINGLE timers get a one-off date-time built by setToday plus one day and a
 * time-zone adjustment; CYCLIC timers keep their active weekdays and get the zone-adjusted time.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.model.TimerElement;
import de.tellero.carnet.app.electric.timer.model.TimerFrequency;

import java.util.Calendar;

class DepartureTimerModifier extends CalendarBasedCannedResponseModifier<DepartureTimers> {
    private static final String TAG = DepartureTimerModifier.class.getSimpleName();

    DepartureTimerModifier() {
        super("bs_departuretimer_v1_VW_DE_vehicles_", "_timer", DepartureTimers.class);
    }

    @Override
    void modifyParsedData(DepartureTimers timers) {
        Calendar calendar = getCalendar();
        for (TimerElement timer : timers.getTimers()) {
            // The calendar from getCalendar is reused across timers; each iteration first
            // overwrites it with that timer's time of day.
            calendar.setTime(timer.getDepartureTimeOfDay());

            final TimerFrequency frequency = timer.getTimerFrequency();
            switch (frequency) {
                case SINGLE:
                    setToday(calendar);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);

                    adjustTimeToTimeZone(calendar);
                    timer.setSingleDepartureDateTime(calendar.getTime());
                    break;

                case CYCLIC:
                    adjustTimeToTimeZone(calendar);
                    timer.setDepartureTime(frequency, calendar.getTime(), timer.getActiveWeekdays());
                    break;

                // Frequencies other than SINGLE and CYCLIC leave the timer unchanged.
                default:
                    // do nothing
                    break;
            }
        }
    }
}
