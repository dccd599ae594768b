/*
 * Auxiliary heater states, each with an explicit numeric id equal to its declaration position.
 */
package de.tellero.carnet.app.smartwatch.model;

public enum AuxiliaryHeatingState {
    AUXILIARY_HEATING_ACTIVE(0),
    AUXILIARY_HEATING_INACTIVE(1),
    INVALID(2),
    UNDEFINED(3);
    private final int id;
    AuxiliaryHeatingState(int id) { this.id = id; }
    public int id() { return id; }
}
