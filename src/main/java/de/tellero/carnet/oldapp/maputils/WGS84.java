package de.tellero.carnet.oldapp.maputils;

/**
 * A position in the WGS84 system, as a POI may carry it besides its map coordinates.
 */
public class WGS84 {
}
