/*
 * Shifts the time values in canned speed-alert definition lists. For each definition, the start
 * and end of its simple schedule and of its periodic schedule, plus the periodic daily start and
 * end times, pass through the inherited adjustTimeToTimeZone. An id qualifies by prefix, by
 * containing "_speedAlertDefinitionList", and by not containing a fixed status marker.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.utils.L;

public class SpeedAlertDefinitionModifier extends CalendarBasedCannedResponseModifier<SpeedAlertDefinitionList> {


    SpeedAlertDefinitionModifier() {
        // The empty suffix makes the base suffix check pass for any id, so the narrowing is done
        // in isApplicableFor below.
        super("bs_speedalert_v1_VW_DE_vehicles_", "", SpeedAlertDefinitionList.class);
    }


    @Override
    public boolean isApplicableFor(String requestId) {
        // An id containing "12312312312_status" is rejected even when it also carries the list
        // marker.
        return super.isApplicableFor(requestId) && requestId.contains("_speedAlertDefinitionList") &&
                !requestId.contains("12312312312_status");
    }

    @Override
    void modifyParsedData(SpeedAlertDefinitionList data) {
        L.v("Modifying speed alert definition list");

        // A definition may have either schedule, both or neither, hence the separate null checks.
        for (SpeedAlertDefinition definition : data.getDefinitionList()) {
            SimpleSchedule simpleSchedule = definition.getSimpleSchedule();
            if (simpleSchedule != null) {
                adjustTimes(simpleSchedule);
            }
            PeriodicSchedule periodicSchedule = definition.getPeriodicSchedule();
            if (periodicSchedule != null) {
                // adjustTimes accepts a PeriodicSchedule as a SimpleSchedule, so its start and end
                // times are shifted before its time-of-day fields.
                adjustTimes(periodicSchedule);
                periodicSchedule.setStartTimeOfDay(adjustTimeToTimeZone(periodicSchedule
                        .getStartTimeOfDay()));
                periodicSchedule.setEndTimeOfDay(adjustTimeToTimeZone(periodicSchedule
                        .getEndTimeOfDay()));
            }
        }

    }

    private void adjustTimes(SimpleSchedule schedule) {
        schedule.setStartTime(adjustTimeToTimeZone(schedule.getStartTime()));
        schedule.setEndTime(adjustTimeToTimeZone(schedule.getEndTime()));
    }

}
