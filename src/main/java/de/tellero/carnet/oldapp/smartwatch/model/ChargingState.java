package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * An enumeration defining the possible values of the "chargingState" attribute related to the
 *   current charging status of a vehicle. See {@link ChargingStatus#chargingState}.
 */
public enum ChargingState {
	/**
	 * Ids follow declaration order; ChargingStatus sends the constant name, not the id.
	 */
	CHARGINGACTIVE(0),
	CHARGINGINACTIVE(1),
	INVALID(2),
	NOTSUPPORTED(3),
	UNDEFINED(4);

	private final int id;
	ChargingState(int id) { this.id = id; }
	public int id() { return id; }
}
