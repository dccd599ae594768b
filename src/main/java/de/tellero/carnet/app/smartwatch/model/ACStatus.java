/*
 * Air-conditioning states, each with an explicit numeric id equal to its declaration position.
 */
package de.tellero.carnet.app.smartwatch.model;

public enum ACStatus {
    VENTILATION(0),
    HEATING(1),
    COOLING(2),
    OFF(3),
    INVALID(4),
    NOTSUPPORTED(5),
    UNDEFINED(6);

    private final int id;
    ACStatus(int id) {
        this.id = id;
    }
    public int id() { return id; }
}
