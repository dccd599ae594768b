/*
 * Adjusts speed alert definition lists taken from canned responses. For every definition, the
 * start and end of its simple schedule and of its periodic schedule are passed through the
 * inherited adjustTimeToTimeZone, and so are the periodic schedule's daily start and end times.
 */
package de.tellero.carnet.app.demo;

import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.utils.L;

public class SpeedAlertDefinitionModifier extends CalendarBasedCannedResponseModifier<SpeedAlertDefinitionList> {

    SpeedAlertDefinitionModifier() {
        super("bs_speedalert_v1_VW_DE_vehicles_", "", SpeedAlertDefinitionList.class);
    }

    @Override
    public boolean isApplicableFor(String requestId) {
        // The empty suffix from the constructor matches any id, so this method also requires the
        // list marker; ids containing the literal status marker are excluded even when the rest
        // matches.
        return super.isApplicableFor(requestId) && requestId.contains("_speedAlertDefinitionList") && !requestId.contains("12312312312_status");
    }

    @Override
    void modifyParsedData(SpeedAlertDefinitionList speedAlertDefinitionList) {
        L.v("Modifying speed alert definition list");
        for (SpeedAlertDefinition definition : speedAlertDefinitionList.getDefinitionList()) {
            final SimpleSchedule simpleSchedule = definition.getSimpleSchedule();
            // Either schedule may be absent on a definition; a null schedule is left alone.
            if(simpleSchedule != null){
                adjustTimes(simpleSchedule);
            }
            final PeriodicSchedule periodicSchedule = definition.getPeriodicSchedule();
            if(periodicSchedule != null){
                // adjustTimes takes a SimpleSchedule, so a PeriodicSchedule is one; its own
                // time-of-day fields are adjusted separately on the next two lines.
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
