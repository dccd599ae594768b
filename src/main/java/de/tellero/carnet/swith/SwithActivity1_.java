package de.tellero.carnet.swith;

/**
 * The registered form of SwithActivity1; it injects nothing.
 */
public final class SwithActivity1_ extends SwithActivity1 {
}
