package de.tellero.carnet.oldapp.vehicle.model;

/**
 * simplified engine type (combustion or electric)
 */
public enum SimpleEngineType {
	/**
	 * UNKNOWN stands for unsupported or invalid engines; range evaluation ignores it.
	 */
	COMBUSTION, ELECTRIC, UNKNOWN
}
