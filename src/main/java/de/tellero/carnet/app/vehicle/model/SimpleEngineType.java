/*
 * Coarse engine categories; VehicleStatus.EngineType maps its detailed types onto them.
 */
package de.tellero.carnet.app.vehicle.model;

public enum SimpleEngineType {
	COMBUSTION, ELECTRIC, UNKNOWN, CNG
}
