/*
 * Holds one snapshot of vehicle data: mileage, service intervals, fuel level, per-engine and
 * combined ranges, engine types and body status. Numeric fields start at Integer.MAX_VALUE as a
 * not-set marker, which VehicleRangeInfo then treats as a missing range. Engine types come from
 * integer codes through EngineType.valueOf and reduce to a SimpleEngineType for grouping ranges.
 * Cloning copies the scalar fields and deep-copies the body status with its components.
 */
package de.tellero.carnet.oldapp.vehicle.model;

import de.tellero.carnet.oldapp.utils.L;

import java.util.HashMap;
import java.util.Map;

public class VehicleStatus implements Cloneable {
    private long timestamp;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean invalid;
    private int mileage;
    private int nextServiceInKm;
    private int nextServiceInDays;
    private int nextOilServiceInKm;
    private int nextOilServiceInDays;
    private int fuelLevel;

    private int primaryEngineRange;
    private int secondaryEngineRange;
    private int combinedRange;

    private EngineType primaryEngineType;
    private EngineType secondaryEngineType;

    private VehicleBodyStatus bodyStatus;

    /**
     * Pairs each integer engine code with a SimpleEngineType: codes 0 and 1 map to UNKNOWN, 3 maps
     * to ELECTRIC, and the rest map to COMBUSTION.
     */
    public enum EngineType {
        engine_type_unsupported(0, SimpleEngineType.UNKNOWN),
        engine_type_invalid(1, SimpleEngineType.UNKNOWN),
        engine_type_petrol(2, SimpleEngineType.COMBUSTION),
        engine_type_electric(3, SimpleEngineType.ELECTRIC),
        engine_type_gas(4, SimpleEngineType.COMBUSTION),
        engine_type_diesel(5, SimpleEngineType.COMBUSTION),
        engine_type_gasoline(6, SimpleEngineType.COMBUSTION),
        engine_type_cng(7, SimpleEngineType.COMBUSTION),
        engine_type_lpg(8, SimpleEngineType.COMBUSTION);

        private final int value;
        private final SimpleEngineType simpleEngineType;

        private EngineType(int value, SimpleEngineType simpleEngineType) {
            this.value = value;
            this.simpleEngineType = simpleEngineType;

        }

        /**
         * Filled from values() in the static block below, which runs after all constants exist, so
         * every code from 0 to 8 is a key.
         */
        private static Map<Integer, EngineType> map = new HashMap<Integer, EngineType>();
        static {
            for (EngineType engineType : EngineType.values()) {
                map.put(engineType.value, engineType);
            }
        }

        public int value() {
            return value;
        }

        /**
         * Overloads the generated valueOf(String) rather than replacing it. A null code is treated
         * as 0, and an unknown code such as 42 falls back to the entry for 0,
         * engine_type_unsupported, so the result is never null. A code of 5 yields
         * engine_type_diesel.
         */
        public static EngineType valueOf(Integer value) {
            Integer key = value == null ? 0 : value;
            EngineType engineType = map.get(key);
            return engineType == null ? map.get(0) : engineType;
        }

        public SimpleEngineType getSimpleEngineType() { return simpleEngineType; }
    }

    /**
     * MAX_VALUE marks each numeric value as not set. Engine types start invalid, which maps to
     * UNKNOWN, and the body status starts empty, so getBodyStatus returns it directly.
     */
    public VehicleStatus() {
        mileage = Integer.MAX_VALUE;
        nextServiceInKm = Integer.MAX_VALUE;
        nextServiceInDays = Integer.MAX_VALUE;
        nextOilServiceInKm = Integer.MAX_VALUE;
        nextOilServiceInDays = Integer.MAX_VALUE;
        fuelLevel = Integer.MAX_VALUE;

        primaryEngineRange = Integer.MAX_VALUE;
        secondaryEngineRange = Integer.MAX_VALUE;
        combinedRange = Integer.MAX_VALUE;

        primaryEngineType = EngineType.engine_type_invalid;
        secondaryEngineType = EngineType.engine_type_invalid;

        bodyStatus = new VehicleBodyStatus();
    }

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param timestamp the timestamp to set
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCombinedRange() {
        return combinedRange;
    }

    public void setCombinedRange(int combinedRange) {
        this.combinedRange = combinedRange;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getNextServiceInKm() {
        return nextServiceInKm;
    }

    public void setNextServiceInKm(int nextServiceInKm) {
        this.nextServiceInKm = nextServiceInKm;
    }

    public int getNextServiceInDays() {
        return nextServiceInDays;
    }

    public void setNextServiceInDays(int nextServiceInDays) {
        this.nextServiceInDays = nextServiceInDays;
    }

    public int getNextOilServiceInKm() {
        return nextOilServiceInKm;
    }

    public void setNextOilServiceInKm(int nextOilServiceInKm) {
        this.nextOilServiceInKm = nextOilServiceInKm;
    }

    public int getNextOilServiceInDays() {
        return nextOilServiceInDays;
    }

    public void setNextOilServiceInDays(int nextOilServiceInDays) {
        this.nextOilServiceInDays = nextOilServiceInDays;
    }

    public int getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(int fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    /**
     * When the field was set to null, each call returns a new empty instance that is not stored,
     * so changes made to it are lost.
     */
    public VehicleBodyStatus getBodyStatus() {
        if (bodyStatus == null)
            return new VehicleBodyStatus();
        return bodyStatus;
    }

    public void setBodyStatus(VehicleBodyStatus bodyStatus) {
        this.bodyStatus = bodyStatus;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setPrimaryEngineType(EngineType primaryEngineType) {
        this.primaryEngineType = primaryEngineType;
    }

    public void setSecondaryEngineType(EngineType secondaryEngineType) {
        this.secondaryEngineType = secondaryEngineType;
    }

    public void setPrimaryEngineRange(int primaryEngineRange) {
        this.primaryEngineRange = primaryEngineRange;
    }

    public void setSecondaryEngineRange(int secondaryEngineRange) {
        this.secondaryEngineRange = secondaryEngineRange;
    }

    /**
     * Throws if the engine type was set to null, since the call goes through the stored constant;
     * the secondary getter below behaves the same.
     */
    public SimpleEngineType getPrimarySimpleEngineType() { return primaryEngineType.getSimpleEngineType(); }

    public SimpleEngineType getSecondarySimpleEngineType() { return secondaryEngineType.getSimpleEngineType(); }

    public int getPrimaryEngineRange() {
        return primaryEngineRange;
    }

    public int getSecondaryEngineRange() {
        return secondaryEngineRange;
    }

    /**
     * Returns a copy whose body status and component list are independent of this one; enum and
     * primitive values are copied directly.
     */
    @Override
    public VehicleStatus clone() {
        VehicleStatus clonedVehicleStatus;

        try {
            // Copies every field, including the bodyStatus reference, which is replaced below.
            clonedVehicleStatus = (VehicleStatus) super.clone();
        } catch (Exception e) {
            // clone the primitive fields
            clonedVehicleStatus = new VehicleStatus();
            // This fallback lists all thirteen fields besides bodyStatus. A field added to the
            // class must be added here too, or the fallback copy keeps the constructor's default.
            clonedVehicleStatus.timestamp = this.timestamp;
            clonedVehicleStatus.invalid = this.invalid;
            clonedVehicleStatus.primaryEngineType = this.primaryEngineType;
            clonedVehicleStatus.secondaryEngineType = this.secondaryEngineType;
            clonedVehicleStatus.primaryEngineRange = this.primaryEngineRange;
            clonedVehicleStatus.secondaryEngineRange = this.secondaryEngineRange;
            clonedVehicleStatus.combinedRange = this.combinedRange;
            clonedVehicleStatus.mileage = this.mileage;
            clonedVehicleStatus.nextServiceInKm = this.nextServiceInKm;
            clonedVehicleStatus.nextServiceInDays = this.nextServiceInDays;
            clonedVehicleStatus.nextOilServiceInKm = this.nextOilServiceInKm;
            clonedVehicleStatus.nextOilServiceInDays = this.nextOilServiceInDays;
            clonedVehicleStatus.fuelLevel = this.fuelLevel;
            // log the error for further analysis
            L.e(e);
        }

        // clone the object reference manually
        if(this.bodyStatus != null) {
            // If bodyStatus is null, the super.clone path keeps null, while the fallback path
            // keeps the fresh empty body status.
            clonedVehicleStatus.bodyStatus = this.bodyStatus.clone();
        }

        return clonedVehicleStatus;
    }
}
