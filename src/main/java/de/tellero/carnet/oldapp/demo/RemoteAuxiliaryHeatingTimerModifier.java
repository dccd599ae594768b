/*
 * Adjusts canned auxiliary heating status responses, meaning "bs_rs_v1_VW_DE_vehicles_" requests
 * that end in "_status". Each departure timer's full departure time is moved to tomorrow and
 * shifted for the time zone. For each cyclic departure time, only the hour is shifted for the time
 * zone.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimeCyclic;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimer;

import java.util.Calendar;

class RemoteAuxiliaryHeatingTimerModifier extends
        CalendarBasedCannedResponseModifier<AuxHeatingStatus> {

    private static final String TAG = RemoteAuxiliaryHeatingTimerModifier.class
            .getSimpleName();

    RemoteAuxiliaryHeatingTimerModifier() {
        super("bs_rs_v1_VW_DE_vehicles_", "_status",
                AuxHeatingStatus.class);
    }

    @Override
    public boolean isApplicableFor(String requestId) {
        // Request IDs containing "_requests_" share the prefix and suffix but are left unchanged.
        return super.isApplicableFor(requestId)
                && !requestId.contains("_requests_");
    }

    @Override
    void modifyParsedData(AuxHeatingStatus status) {
        // A status without departure timers is returned unmodified.
        if (status.getDepartureTimers() == null) {
            return;
        }

        for (DepartureTimer timer : status.getDepartureTimers()) {
            Calendar departureTime = timer.getDepartureTimeAsCalendar();
            if (departureTime != null) {
                setToday(departureTime);
                departureTime.add(Calendar.DATE, 1);
                adjustTimeToTimeZone(departureTime);
                timer.setDepartureTime(format(departureTime));
            }

            DepartureTimeCyclic cyclicTime = timer.getDepartureTimeCyclic();
            if (cyclicTime != null) {
                // A fresh calendar takes only the hour, so the minutes and the date come from that
                // calendar. A hour string that is not numeric makes parseInt throw. The hour is
                // written back without a leading zero.
                Calendar cyclic = getCalendar();
                cyclic.set(Calendar.HOUR_OF_DAY, Integer.parseInt(
                        cyclicTime.getHour()));
                adjustTimeToTimeZone(cyclic);
                cyclicTime.setHour(String.valueOf(cyclic.get(Calendar.HOUR_OF_DAY)));
            }
        }
    }
}
