package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * An enumeration for the supported Units of Distance.
 */
public enum DistanceUnit {
	/**
	 * No explicit ids; reordering the constants changes their ordinal().
	 */
	MILES, KM
}
