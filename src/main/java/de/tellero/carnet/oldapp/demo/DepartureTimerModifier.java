/*
 * Rewrites canned departure timer responses for "bs_departuretimer_v1_VW_DE_vehicles_" requests
 * with the "_timer" suffix, so that their times fit the current date and time zone.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.model.TimerElement;
import de.tellero.carnet.oldapp.electric.timer.model.TimerFrequency;

import java.util.Calendar;

class DepartureTimerModifier extends CalendarBasedCannedResponseModifier<DepartureTimers> {

    private static final String TAG = DepartureTimerModifier.class.getSimpleName();

    DepartureTimerModifier() {
		super("bs_departuretimer_v1_VW_DE_vehicles_", "_timer", DepartureTimers.class);
	}

	@Override
	void modifyParsedData(DepartureTimers timers) {
		Calendar calendar = getCalendar();
		// A SINGLE timer keeps its time of day, gets today's date plus one day via setToday, and
		// is shifted for the time zone. A CYCLIC timer is only shifted for the time zone and keeps
		// its weekdays. Any other frequency is left as it is.
		for (TimerElement timer : timers.getTimers()) {
			calendar.setTime(timer.getDepartureTimeOfDay());
			TimerFrequency frequency = timer.getTimerFrequency();
			switch (frequency) {
			case SINGLE:
				setToday(calendar);
				calendar.add(Calendar.DATE, 1);
                adjustTimeToTimeZone(calendar);
                timer.setSingleDepartureDateTime(calendar.getTime());
				break;
			case CYCLIC:
                adjustTimeToTimeZone(calendar);
                timer.setDepartureTime(frequency, calendar.getTime(), timer.getActiveWeekdays());
				break;
			default:
				break;
			}
		}
	}

}
