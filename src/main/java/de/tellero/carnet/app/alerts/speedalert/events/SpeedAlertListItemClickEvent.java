/*
 * Carries the speed alert definition whose list item was clicked, so receivers can act on that
 * definition; the reference is stored unchanged and may be null.
 */
package de.tellero.carnet.app.alerts.speedalert.events;

import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinition;

public class SpeedAlertListItemClickEvent {

    private final SpeedAlertDefinition speedAlertDefinition;

    public SpeedAlertListItemClickEvent(SpeedAlertDefinition speedAlertDefinition) {
        this.speedAlertDefinition = speedAlertDefinition;
    }

    public SpeedAlertDefinition getSpeedAlertDefinition() {
        return speedAlertDefinition;
    }
}
