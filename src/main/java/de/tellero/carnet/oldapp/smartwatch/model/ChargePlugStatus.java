package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * An enumeration defining the possible values of the "chargePlugStatus" attribute related to the
 *   current plug status of a vehicle. See {@link ChargingStatus#chargePlugStatus}.
 */
public enum ChargePlugStatus {

	/**
	 * Explicit ids equal declaration order; ChargingStatus serializes the constant name, not the
	 * id.
	 */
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
