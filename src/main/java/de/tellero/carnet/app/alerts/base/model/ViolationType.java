/*
 * Three violation kinds, reported by each Violation through getViolationType.
 */
package de.tellero.carnet.app.alerts.base.model;

public enum ViolationType {
    GEO_ALERT, RSA_ALERT, DWA_ALERT
}
