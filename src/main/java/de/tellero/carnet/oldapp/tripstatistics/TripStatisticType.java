/*
 * Five trip statistic types, including an UNKNOWN value.
 */
package de.tellero.carnet.oldapp.tripstatistics;

public enum TripStatisticType {
	COMBUSTION,
	ELECTRIC_COMPLETE,
	ELECTRIC_REDUCED,
	HYBRID,
	UNKNOWN
}
