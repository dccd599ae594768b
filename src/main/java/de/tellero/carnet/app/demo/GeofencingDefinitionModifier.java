/*
 * Shifts the times of geofencing definitions in a parsed definition list through the base class's
 * time-zone adjustment. Each simple schedule gets its start and end adjusted; a periodic schedule,
 * which is also a SimpleSchedule since it is passed to adjustTimes, additionally gets its start
 * and end time of day adjusted.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.utils.L;

public class GeofencingDefinitionModifier extends CalendarBasedCannedResponseModifier<GeofencingDefinitionList> {

    GeofencingDefinitionModifier() {
        super("bs_geofencing_v1_VW_DE_vehicles_", "", GeofencingDefinitionList.class);
    }

    @Override
    public boolean isApplicableFor(final String requestId) {
        // Narrows the base match to definition-list requests and excludes any request ID
        // containing 12312312312_status.
        return super.isApplicableFor(requestId)
                && requestId.contains("_geofencingDefinitionList")
                && !requestId.contains("12312312312_status");
    }

    @Override
    void modifyParsedData(GeofencingDefinitionList data) {
        L.v("Modifying geofencing definition list");

        for (GeofencingDefinition definition : data.getDefinitionList()) {
            SimpleSchedule simpleSchedule = definition.getSimpleSchedule();
            // Absent schedules are skipped, so a definition may carry either schedule, both or
            // neither.
            if (simpleSchedule != null) {
                adjustTimes(simpleSchedule);
            }

            PeriodicSchedule periodicSchedule = definition.getPeriodicSchedule();
            if (periodicSchedule != null) {
                adjustTimes(periodicSchedule);

                periodicSchedule.setStartTimeOfDay(adjustTimeToTimeZone(periodicSchedule.getStartTimeOfDay()));
                periodicSchedule.setEndTimeOfDay(adjustTimeToTimeZone(periodicSchedule.getEndTimeOfDay()));
            }
        }
    }

    private void adjustTimes(SimpleSchedule schedule) {
        schedule.setStartTime(adjustTimeToTimeZone(schedule.getStartTime()));
        schedule.setEndTime(adjustTimeToTimeZone(schedule.getEndTime()));
    }
}
