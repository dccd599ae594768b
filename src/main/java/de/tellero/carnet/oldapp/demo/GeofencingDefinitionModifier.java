/*
 * Shifts the schedule times in canned geofencing definition list responses for the current time
 * zone. The empty suffix lets the base check accept any request ID with the prefix, which is why
 * isApplicableFor narrows the match.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.utils.L;

public class GeofencingDefinitionModifier extends
		CalendarBasedCannedResponseModifier<GeofencingDefinitionList> {

	GeofencingDefinitionModifier() {
		super("bs_geofencing_v1_VW_DE_vehicles_", "", GeofencingDefinitionList.class);
	}

    @Override
    public boolean isApplicableFor(String requestId) {
        // The request ID must also contain "_geofencingDefinitionList" and must not contain
        // "12312312312_status". Otherwise the body passes through this modifier unchanged.
        return super.isApplicableFor(requestId) && requestId.contains("_geofencingDefinitionList")
                && !requestId.contains("12312312312_status");
    }

    @Override
	void modifyParsedData(GeofencingDefinitionList data) {
		L.v("Modifying geofencing definition list");
		// Each schedule is optional, and null ones are skipped. A periodic schedule is passed to
		// adjustTimes, so in Java it must be a SimpleSchedule subtype. Its start and end times of
		// day are shifted as well.
		for (GeofencingDefinition definition : data.getDefinitionList()) {
			SimpleSchedule simpleSchedule = definition.getSimpleSchedule();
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
