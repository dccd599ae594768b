package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * An enumeration defining the possible values of the "acStatus" attribute related to the
 *   current A/C status of a vehicle. See {@link ClimaStatus#acStatus}.
 */
public enum ACStatus {

	/**
	 * Explicit ids equal declaration order; ClimaStatus serializes the constant name, not the id.
	 */
	VENTILATION(0),
	HEATING(1),
	COOLING(2),
	OFF(3),
	INVALID(4),
	NOTSUPPORTED(5),
	UNDEFINED(6);
	
	private final int id;
	ACStatus(int id) { this.id = id; }
	public int id() { return id; }
}
