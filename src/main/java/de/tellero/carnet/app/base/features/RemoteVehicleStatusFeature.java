/*
 * Describes what the vehicle status service reports: engine type, door layout, and whether oil and
 * next service intervals and window state are supported. RemoteVehicleStatusFeatureBuilder parses
 * these from operation list parameters and sets them after construction. Two nested enums hold the
 * parsed values. EngineType is matched by case-insensitive name. DoorLayout is chosen by the
 * builder's switch on the doors code.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class RemoteVehicleStatusFeature extends Feature {

    private EngineType engineType;
    private boolean isNextServiceIntervalSupported;
    private boolean isOilServiceIntervalSupported;
    private DoorLayout doorLayout;
    private boolean isWindowStateSupported;

    RemoteVehicleStatusFeature(final Availability availability, final ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public EngineType getEngineType() {
        // A null engine type, from a setter that never ran or was passed null, reads as UNKNOWN.
        // The door layout getter has no such fallback and can return null.
        return engineType == null ? EngineType.UNKNOWN : engineType;
    }

    void setEngineType(final EngineType engineType) {
        this.engineType = engineType;
    }

    public boolean isNextServiceIntervalSupported() {
        return isNextServiceIntervalSupported;
    }

    public void setNextServiceIntervalSupported(final boolean nextServiceIntervalSupported) {
        isNextServiceIntervalSupported = nextServiceIntervalSupported;
    }

    public boolean isOilServiceIntervalSupported() {
        return isOilServiceIntervalSupported;
    }

    public void setOilServiceIntervalSupported(final boolean oilServiceIntervalSupported) {
        isOilServiceIntervalSupported = oilServiceIntervalSupported;
    }

    public DoorLayout getDoorLayout() {
        return doorLayout;
    }

    public void setDoorLayout(DoorLayout doorLayout) {
        this.doorLayout = doorLayout;
    }

    public void setWindowStateSupported(boolean isSupported) {
        this.isWindowStateSupported = isSupported;
    }

    public boolean isWindowStateSupported() {
        return isWindowStateSupported;
    }

    public enum DoorLayout {
        /**
         * Counts include slide doors: TWO_DOORS_TWO_SLIDE_DOORS gives 4, and each one-slide-door
         * layout gives 3.
         */
        TWO_DOORS(2), FOUR_DOORS(4), TWO_DOORS_TWO_SLIDE_DOORS(4),
        TWO_DOORS_ONE_SLIDE_DOOR_LEFT(3), TWO_DOORS_ONE_SLIDE_DOOR_RIGHT(3),
        /**
         * MISSING and INVALID still report four doors, so getDoorCount stays usable when the doors
         * parameter is absent or unrecognised.
         */
        MISSING(4), INVALID(4);

        private final int doors;

        private DoorLayout(int doors) {
            this.doors = doors;
        }

        public int getDoorCount() {
            return doors;
        }
    }

    public enum EngineType {
        FUEL, BEV, PHEV1, PHEV2, UNKNOWN;

        /**
         * Compares the string against every constant name, ignoring case, so "bev" and "Phev1"
         * both match. Null, empty or unknown text matches no name and falls through to UNKNOWN.
         * The string "unknown" also returns UNKNOWN, through the loop.
         */
        public static EngineType forString(final String engineTypeString) {
            for (final EngineType engineType : EngineType.values()) {
                if (engineType.name().equalsIgnoreCase(engineTypeString)) {
                    return engineType;
                }
            }
            return UNKNOWN;
        }

    }
}
