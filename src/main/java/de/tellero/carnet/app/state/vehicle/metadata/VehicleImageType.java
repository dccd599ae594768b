package de.tellero.carnet.app.state.vehicle.metadata;

/**
 * Tags a VehicleImageData with one of five image kinds.
 */
public enum VehicleImageType {
    WOB,
    NAVIGATION,
    GARAGE,
    PROPERTIES,
    SPLASH
}
