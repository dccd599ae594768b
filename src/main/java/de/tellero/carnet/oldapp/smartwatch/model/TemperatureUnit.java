/*
 * Temperature units; Units writes the constant name, such as "CELSIUS", into JSON.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

public enum TemperatureUnit {
	FAHRENHEIT,
	CELSIUS;
}
