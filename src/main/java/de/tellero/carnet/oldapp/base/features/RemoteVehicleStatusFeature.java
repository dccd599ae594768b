/*
 * Holds what a vehicle-status service reports: engine type, door layout, and whether next-service
 * intervals, oil-service intervals and window state are supported. Unlike the other feature
 * classes here, its constructor and most setters are public, so code outside the builders can fill
 * it in.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class RemoteVehicleStatusFeature extends Feature {

    private EngineType engineType;
    private boolean isNextServiceIntervalSupported;
    private boolean isOilServiceIntervalSupported;
    private boolean isWindowStateSupported;
    private DoorLayout doorLayout;

    public RemoteVehicleStatusFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public EngineType getEngineType() {
        // Never returns null, because an unset engine type reads as UNKNOWN.
        return this.engineType == null ? EngineType.UNKNOWN : this.engineType;
    }

    void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public boolean isNextServiceIntervalSupported() {
        return isNextServiceIntervalSupported;
    }

    public void setNextServiceIntervalSupported(boolean isNextServiceIntervalSupported) {
        this.isNextServiceIntervalSupported = isNextServiceIntervalSupported;
    }

    public boolean isOilServiceIntervalSupported() {
        return isOilServiceIntervalSupported;
    }

    public void setOilServiceIntervalSupported(boolean oilServiceIntervalSupported) {
        this.isOilServiceIntervalSupported = oilServiceIntervalSupported;
    }

    public DoorLayout getDoorLayout() {
        // Has no default, so this returns null until a layout is set.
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

    public static enum EngineType {
        FUEL, BEV, PHEV1, PHEV2, UNKNOWN;

        /**
         * Matches constant names ignoring case, so "bev" gives BEV. Null, empty or unmatched text
         * gives UNKNOWN instead of throwing.
         */
        public static EngineType forString(String value) {
            for (EngineType type : EngineType.values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return EngineType.UNKNOWN;
        }
    }

    public static enum DoorLayout {
        /**
         * Door counts are not unique: MISSING and INVALID both report 4, the same as FOUR_DOORS,
         * so the count alone cannot tell a real layout from a fallback.
         */
        TWO_DOORS(2), FOUR_DOORS(4), TWO_DOORS_TWO_SLIDE_DOORS(4), TWO_DOORS_ONE_SLIDE_DOOR_LEFT(
                3), TWO_DOORS_ONE_SLIDE_DOOR_RIGHT(3), MISSING(4), INVALID(4);

        private final int doors;

        private DoorLayout(int doors) {
            this.doors = doors;
        }

        public int getDoorCount() {
            return doors;
        }
    }
}
