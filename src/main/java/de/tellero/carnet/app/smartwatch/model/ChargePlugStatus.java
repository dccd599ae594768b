/*
 * Charge plug states, each with an explicit numeric id equal to its declaration position.
 */
package de.tellero.carnet.app.smartwatch.model;

public enum ChargePlugStatus {
    DISCONNECTED(0),
    CONNECTED(1),
    LOCKED(2),
    POWER_SUPPLY_AVAILABLE(3),
    INVALID(4),
    UNDEFINED(5);
    private final int id;
    ChargePlugStatus(int id) { this.id = id; }
    public int id() { return id; }
}
