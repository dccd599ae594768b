/*
 * Enumerates three alert kinds; declares no other members.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

public enum ViolationType {
    GEO_ALERT, RSA_ALERT, DWA_ALERT,
}
