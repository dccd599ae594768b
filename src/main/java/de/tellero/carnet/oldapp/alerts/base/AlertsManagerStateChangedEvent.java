/*
 * Declares an empty class with no fields or methods.
 */
package de.tellero.carnet.oldapp.alerts.base;

public class AlertsManagerStateChangedEvent {
}
