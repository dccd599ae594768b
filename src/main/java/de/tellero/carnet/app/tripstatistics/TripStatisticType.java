/*
 * Enumerates five trip statistic kinds, including the UNKNOWN constant.
 */
package de.tellero.carnet.app.tripstatistics;

public enum TripStatisticType {
    COMBUSTION,
    ELECTRIC_COMPLETE,
    ELECTRIC_REDUCED,
    HYBRID,
    UNKNOWN;
}
