package de.tellero.carnet.app.smartwatch.model;

/**
 * distance unit
 */
public enum DistanceUnit {
    /**
     * Units writes these names with toString(), so renaming a constant changes the JSON.
     */
    MILES,      // miles
    KM          // kilometers
}
