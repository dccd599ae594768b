/*
 * Enumerates four graph units: two kinds of consumption, distance and time.
 */
package de.tellero.carnet.app.tripstatistics;

public enum GraphUnit {
    CONSUMPTION,
    E_CONSUMPTION,
    DISTANCE,
    TIME;
}
