/*
 * Empty event type with no data, so receivers react to its type alone.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.events;

public class SpeedAlertDisclaimerClickedEvent {
}
