/*
 * Event that carries the single SpeedAlertDefinition passed at construction and returns it
 * unchanged through its getter, so a receiver learns which list entry was clicked.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.events;

import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;

public class SpeedAlertListItemClickEvent {
	private final SpeedAlertDefinition speedAlertDefinition;
	
	public SpeedAlertListItemClickEvent(SpeedAlertDefinition speedAlertDefinition) {
		this.speedAlertDefinition = speedAlertDefinition;
	}
	
	public SpeedAlertDefinition getSpeedAlertDefinition() {
		return speedAlertDefinition;
	}
}
