/*
 * Empty marker event posted when an alert save switches read mode.
 */
package de.tellero.carnet.app.alerts.base;

public class AlertsManagerStateChangedEvent {
}
