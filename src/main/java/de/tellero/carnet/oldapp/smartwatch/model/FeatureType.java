package de.tellero.carnet.oldapp.smartwatch.model;

/**
 * An enumeration defining the possible values of the "FeatureType" related to the
 * current features on interface. See {@link Feature#featureType}.
 */
public enum FeatureType {
	/**
	 * Feature.toJson puts these constants directly into JSON, so renaming them can change its
	 * output.
	 */
	WATCH_SUPPORTED,
	REMOTE_UNLOCK,
	REMOTE_LOCK, 
	LPP_ENABLED,
	RAH_ENABLED,
	RVS_ENABLED,
	RBC_ENABLED,
    RPC_ENABLED,
	PARKING_TIMER_ENABLED,
	SHOW_FUEL_TANK,
	SHOW_BATTERY
}
