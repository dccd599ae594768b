package de.tellero.carnet.app.smartwatch.model;

/**
 * Temperature unit symbol
 */
public enum TemperatureUnit {
    /**
     * Units writes these names with toString().
     */
    FAHRENHEIT, //!< Fahrenheit
    CELSIUS //!< Celsius
}
