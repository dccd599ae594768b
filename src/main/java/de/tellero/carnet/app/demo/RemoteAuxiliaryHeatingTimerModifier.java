/*
 * Moves the departure timers of a parsed auxiliary heating status forward. A one-off departure
 * time is set by setToday, advanced one day, zone-adjusted and formatted back; a cyclic timer's
 * hour is placed in a calendar from getCalendar, zone-adjusted and written back as a plain number
 * such as 7, not 07.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimeCyclic;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimer;

import java.util.Calendar;

class RemoteAuxiliaryHeatingTimerModifier extends CalendarBasedCannedResponseModifier<AuxHeatingStatus> {
    private static final String TAG = RemoteAuxiliaryHeatingTimerModifier.class.getSimpleName();

    RemoteAuxiliaryHeatingTimerModifier() {
        super("bs_rs_v1_VW_DE_vehicles_", "_status", AuxHeatingStatus.class);
    }

    @Override
    public boolean isApplicableFor(final String requestId) {
        // Request IDs containing _requests_ are excluded even when the base class matches them.
        return super.isApplicableFor(requestId) && !requestId.contains("_requests_");
    }

    @Override
    void modifyParsedData(AuxHeatingStatus status) {
        if (status.getDepartureTimers() == null) {
            return;
        }

        for (DepartureTimer timer : status.getDepartureTimers()) {
            Calendar departureTime = timer.getDepartureTimeAsCalendar();
            if (departureTime != null) {
                setToday(departureTime);
                departureTime.add(Calendar.DAY_OF_MONTH, 1);

                adjustTimeToTimeZone(departureTime);
                timer.setDepartureTime(format(departureTime));
            }

            DepartureTimeCyclic cyclicTime = timer.getDepartureTimeCyclic();
            if (cyclicTime != null) {
                Calendar cyclic = getCalendar();
                // A non-numeric hour throws NumberFormatException, which
                // Demonstrator.applyModifiers logs, keeping the body as it was before this
                // modifier.
                cyclic.set(Calendar.HOUR_OF_DAY, Integer.parseInt(cyclicTime.getHour()));
                adjustTimeToTimeZone(cyclic);
                cyclicTime.setHour(String.valueOf(cyclic.get(Calendar.HOUR_OF_DAY)));
            }
        }
    }
}
