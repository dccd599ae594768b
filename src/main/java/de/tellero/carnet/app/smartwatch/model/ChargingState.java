/*
 * Charging states, each with an explicit numeric id equal to its declaration position.
 */
package de.tellero.carnet.app.smartwatch.model;

public enum ChargingState {
    CHARGINGACTIVE(0),
    CHARGINGINACTIVE(1),
    INVALID(2),
    NOTSUPPORTED(3),
    UNDEFINED(4);
    private final int id;
    ChargingState(int id) { this.id = id; }
    public int id() { return id; }
}
