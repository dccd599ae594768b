/*
 * Lock states with fixed integer ids, read back through id().
 */
package de.tellero.carnet.app.vehicle.model;

public enum CentralLockStatus {
	LOCKED(0),
	UNLOCKED(1),
	INVALID(2),
	UNDEFINED(3);

	private final int id;

	private CentralLockStatus(int id) {
		this.id = id;
	}

	public int id() {
		return id;
	}
}
