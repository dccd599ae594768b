/*
 * Enumerates central lock states, each holding a fixed integer id, 0 through 3, that id() returns.
 */
package de.tellero.carnet.oldapp.vehicle.model;

public enum CentralLockStatus {
    LOCKED(0),
    UNLOCKED(1),
    INVALID(2),
    UNDEFINED(3);

    private final int id;

    CentralLockStatus(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }
}
