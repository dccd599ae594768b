/*
 * Carries no data; it only signals that the speed alert definitions were marked dirty.
 */
package de.tellero.carnet.app.alerts.speedalert.events;

public class SpeedAlertDefinitionsMarkedDirtyEvent {

    public SpeedAlertDefinitionsMarkedDirtyEvent() {
        //nothing to do
    }
}
