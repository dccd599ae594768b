/*
 * Holds the honk-and-flash settings read by Simple XML, all as optional elements. These are
 * default and maximum durations, honk and flash prohibitions, a maximum distance to the vehicle, a
 * history limit, a type string, and a distance-restricted signal kept as text. Missing elements
 * leave Java defaults: 0, false or null. HonkAndFlashRequestType maps between those strings and
 * enum constants, and clone gives callers a separate copy of the settings.
 */
package de.tellero.carnet.app.vehicle.honk.model;

import org.simpleframework.xml.Element;

public class HonkAndFlashConfiguration implements Cloneable {

    @Element(required = false)
    private int defaultServiceDuration;

    /**
     * Kept as raw text and turned into an enum only on read by getDistanceRestrictionForSignal.
     */
    @Element(required = false)
    private String distanceRestrictionForSignal;

    @Element(required = false)
    private boolean flashForbidden;

    @Element(required = false)
    private boolean honkForbidden;

    @Element(required = false)
    private int maximumDistanceToVehicle;

    @Element(required = false)
    private int maximumServiceDuration;

    @Element(required = false)
    private int maximumNumberHistoryEntries;

    @Element(required = false)
    protected String type;

    public int getDefaultServiceDuration() {
        return defaultServiceDuration;
    }

    /**
     * Parsed on every call. A null or unrecognised string yields NONE rather than null.
     */
    public HonkAndFlashRequestType getDistanceRestrictionForSignal() {
        return HonkAndFlashRequestType.fromValue(distanceRestrictionForSignal);
    }

    public boolean isFlashForbidden() {
        return flashForbidden;
    }

    public boolean isHonkForbidden() {
        return honkForbidden;
    }

    public int getMaximumDistanceToVehicle() {
        return maximumDistanceToVehicle;
    }

    public int getMaximumServiceDuration() {
        return maximumServiceDuration;
    }

    public int getMaximumNumberHistoryEntries() {
        return maximumNumberHistoryEntries;
    }

    /**
     * The class implements Cloneable, so super.clone() returns a field-by-field copy. The catch
     * branch builds the copy by hand, setting the settings one by one.
     */
    @Override
    public HonkAndFlashConfiguration clone() {
        HonkAndFlashConfiguration config;
        try {
            config = (HonkAndFlashConfiguration) super.clone();
        } catch (CloneNotSupportedException e) {
            config = new HonkAndFlashConfiguration();
            config.defaultServiceDuration = defaultServiceDuration;
            config.distanceRestrictionForSignal = distanceRestrictionForSignal;
            config.flashForbidden = flashForbidden;
            config.honkForbidden = honkForbidden;
            config.maximumDistanceToVehicle = maximumDistanceToVehicle;
            config.maximumServiceDuration = maximumServiceDuration;
            config.maximumNumberHistoryEntries = maximumNumberHistoryEntries;
        }
        return config;
    }

    public HonkAndFlashConfiguration() {
    }

    /**
     * Stores the constant's wire string in type. A null requestType throws NullPointerException
     * here.
     */
    public HonkAndFlashConfiguration(HonkAndFlashRequestType requestType) {
        this.type = requestType.value;
    }

    public enum HonkAndFlashRequestType {
        HONK_ONLY("HONK_ONLY"),
        FLASH_ONLY("FLASH_ONLY"),
        NONE("NONE"),
        HONK_AND_FLASH("HONK_AND_FLASH");

        private final String value;

        HonkAndFlashRequestType(String v) {
            value = v;
        }

        /**
         * Linear, case-sensitive match on the wire string. For example, "FLASH_ONLY" gives
         * FLASH_ONLY, while "flash_only" or null gives NONE. c.value.equals(null) is false, so a
         * null input falls through to NONE.
         */
        public static HonkAndFlashRequestType fromValue(String s) {
            for (HonkAndFlashRequestType c : HonkAndFlashRequestType.values()) {
                if (c.value.equals(s)) {
                    return c;
                }
            }
            return NONE;
        }
    }

}
