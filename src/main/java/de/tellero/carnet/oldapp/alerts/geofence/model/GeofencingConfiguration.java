/*
 * Carries the limits on how many geofencing definitions may exist and how many may be active at
 * once, parsed from a geofencingConfiguration element with unknown elements ignored. The
 * no-argument constructor starts the limits at 3 active and 10 total. isInvalid combines a
 * caller-set flag with a check that both limits are at least 1. clone and the copy constructor
 * duplicate the two limits.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "geofencingConfiguration", strict = false)
public class GeofencingConfiguration implements Cloneable {
    public static final String MAX_NUM_ACTIVE_DEF = "maximalNumberActiveDefinitions";
    public static final String MAX_NUM_DEF = "maximalNumberDefinitions";
    @Element(name = MAX_NUM_ACTIVE_DEF)
    private int maximalNumberActiveDefinitions;
    @Element(name = MAX_NUM_DEF)
    private int maximalNumberDefinitions;
    private boolean invalid;
    public GeofencingConfiguration() {
        this.maximalNumberActiveDefinitions = 3;
        this.maximalNumberDefinitions = 10;
    }

    public GeofencingConfiguration(GeofencingConfiguration configuration) {
        maximalNumberActiveDefinitions = configuration.getMaximalNumberActiveDefinitions();
        maximalNumberDefinitions = configuration.getMaximalNumberDefinitions();
    }

    public int getMaximalNumberActiveDefinitions() {
        return maximalNumberActiveDefinitions;
    }

    public int getMaximalNumberDefinitions() {
        return maximalNumberDefinitions;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isInvalid() {
        // A limit of 0 or below makes the configuration invalid even when the flag is false; for
        // example, maximalNumberDefinitions 0 gives true.
        return invalid || maximalNumberDefinitions < 1 || maximalNumberActiveDefinitions < 1;
    }

    @Override
    public GeofencingConfiguration clone() {
        GeofencingConfiguration clone;
        try {
            clone = (GeofencingConfiguration) super.clone();
        }

        catch (Exception e) {
            // The fallback copy carries only the two limits, so the invalid flag keeps its default
            // of false.
            clone = new GeofencingConfiguration();
            clone.maximalNumberDefinitions = maximalNumberDefinitions;
            clone.maximalNumberActiveDefinitions = maximalNumberActiveDefinitions;
            L.e(e);
        }
        return clone;
    }
}
