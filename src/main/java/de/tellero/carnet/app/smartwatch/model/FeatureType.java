package de.tellero.carnet.app.smartwatch.model;

/**
 * list of features as a enum
 */
public enum FeatureType {
    /**
     * Feature sends these by name, so renaming a constant changes the JSON.
     */
    WATCH_SUPPORTED, //watch is supported
    REMOTE_UNLOCK,  // remote unlock vehicle
    REMOTE_LOCK, // remote lock vehicle
    LPP_ENABLED,
    RAH_ENABLED,
    RVS_ENABLED,
    RBC_ENABLED,
    RPC_ENABLED,
    PARKING_TIMER_ENABLED, // parking timer
    SHOW_FUEL_TANK, // show on smartwatch if a fuel tank is supported
    SHOW_BATTERY // show on smartwatch if a battery is supported
}
