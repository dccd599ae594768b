/*
 * Holds the backend's honk-and-flash limits and permissions as optional XML elements, so absent
 * ones keep Java defaults (0, false, null). HonkAndFlashService fetches it and falls back to a
 * default-constructed instance when the request fails. It reads getMaximumDistanceToVehicle when
 * reporting an out-of-range error. The nested enum maps wire strings to request types, and clone
 * returns a field copy.
 */
package de.tellero.carnet.oldapp.vehicle.honk.model;

import org.simpleframework.xml.Element;

public class HonkAndFlashConfiguration implements Cloneable {
    @Element(required = false)
    private int defaultServiceDuration;
    @Element(required = false)
    private String distanceRestrictionForSignal;
    @Element(required = false)
    private boolean flashForbidden;
    @Element(required = false)
    private boolean honkForbidden;
    @Element(required = false)
    private int maximumDistanceToVehicle;
    @Element(required = false)
    private int maximumNumberHistoryEntries;
    @Element(required = false)
    private int maximumServiceDuration;
    @Element(required = false)
    protected String type;

    public int getDefaultServiceDuration() {
        return this.defaultServiceDuration;
    }

    /**
     * The raw string is mapped on every call; null or an unknown string yields NONE rather than an
     * exception.
     */
    public HonkAndFlashRequestType getDistanceRestrictionForSignal() {
        return HonkAndFlashRequestType.fromValue(this.distanceRestrictionForSignal);
    }

    public boolean isFlashForbidden() {
        return this.flashForbidden;
    }

    public boolean isHonkForbidden() {
        return this.honkForbidden;
    }

    public int getMaximumDistanceToVehicle() {
        return this.maximumDistanceToVehicle;
    }

    public int getMaximumServiceDuration() {
        return this.maximumServiceDuration;
    }

    public int getMaximumNumberHistoryEntries() {
        return this.maximumNumberHistoryEntries;
    }

    public enum HonkAndFlashRequestType {
        HONK_ONLY("HONK_ONLY"),
        FLASH_ONLY("FLASH_ONLY"),
        NONE("NONE"),
        HONK_AND_FLASH("HONK_AND_FLASH");

        private final String value;

        private HonkAndFlashRequestType(String value) {
            this.value = value;
        }

        /**
         * Linear search that compares each constant's wire value. Calling equals on the constant
         * keeps a null argument from throwing, so null falls through to NONE. The match is
         * case-sensitive: "FLASH_ONLY" returns FLASH_ONLY, while "flash_only" returns NONE.
         */
        public static HonkAndFlashRequestType fromValue(String value) {
            HonkAndFlashRequestType[] types = values();
            int count = types.length;

            for (int i = 0; i < count; ++i) {
                HonkAndFlashRequestType honkAndFlash = types[i];
                if (honkAndFlash.value.equals(value)) {
                    return honkAndFlash;
                }
            }

            return NONE;
        }
    }

    public HonkAndFlashConfiguration() {
    }

    /**
     * Stores only the wire string of the given type; passing a null type throws
     * NullPointerException.
     */
    public HonkAndFlashConfiguration(HonkAndFlashRequestType type) {
        this.type = type.value;
    }

    /**
     * Object.clone copies every field, including type; all fields are primitives or immutable
     * Strings, so the copy shares no mutable state with the original.
     */
    public HonkAndFlashConfiguration clone() {
        HonkAndFlashConfiguration clone;
        try {
            clone = (HonkAndFlashConfiguration) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new HonkAndFlashConfiguration();
            clone.defaultServiceDuration = this.defaultServiceDuration;
            clone.distanceRestrictionForSignal = this.distanceRestrictionForSignal;
            clone.flashForbidden = this.flashForbidden;
            clone.honkForbidden = this.honkForbidden;
            clone.maximumDistanceToVehicle = this.maximumDistanceToVehicle;
            clone.maximumServiceDuration = this.maximumServiceDuration;
            clone.maximumNumberHistoryEntries = this.maximumNumberHistoryEntries;
        }

        return clone;
    }
}
