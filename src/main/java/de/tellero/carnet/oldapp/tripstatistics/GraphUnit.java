/*
 * Four kinds of unit used for trip statistics graph values.
 */
package de.tellero.carnet.oldapp.tripstatistics;

public enum GraphUnit {
	CONSUMPTION,
	E_CONSUMPTION,
	DISTANCE,
	TIME;

}
