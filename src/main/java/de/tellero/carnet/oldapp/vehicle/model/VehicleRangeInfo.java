/*
 * Derives combustion, electric and hybrid ranges from either a vehicle status or a charger's
 * cruising range data. Integer.MAX_VALUE marks a missing range, and the has-methods test for it.
 * Each engine range is filed under its simple engine type after a bounds check, while the hybrid
 * value is copied without a check.
 */
package de.tellero.carnet.oldapp.vehicle.model;

import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.charger.model.CruisingRangeStatusData;

public class VehicleRangeInfo {

    private int combustionRange = Integer.MAX_VALUE;
    private int electricRange = Integer.MAX_VALUE;
    private int hybridRange;

    /**
     * Overrides the field initializers with 0, so an empty instance reports combustion, electric
     * and hybrid ranges as present at 0.
     */
    public VehicleRangeInfo() {
        combustionRange = 0;
        electricRange = 0;
    }

    /**
     * A default VehicleStatus has invalid engine types, which map to UNKNOWN and leave both ranges
     * at MAX_VALUE. Its combined range is MAX_VALUE too, so every has-method returns false.
     */
    public VehicleRangeInfo(VehicleStatus vehicleStatus) {
        evaluateEngineRange(vehicleStatus.getPrimarySimpleEngineType(), vehicleStatus.getPrimaryEngineRange());
        evaluateEngineRange(vehicleStatus.getSecondarySimpleEngineType(), vehicleStatus.getSecondaryEngineRange());
        hybridRange = vehicleStatus.getCombinedRange();
    }

    public VehicleRangeInfo(Charger charger) {
        CruisingRangeStatusData cruisingRangeStatusData = charger.getStatus().getCruisingRangeStatusData();
        evaluateEngineRange(cruisingRangeStatusData.getPrimarySimpleEngineType(), cruisingRangeStatusData.getPrimaryEngineRange());
        evaluateEngineRange(cruisingRangeStatusData.getSecondarySimpleEngineType(), cruisingRangeStatusData.getSecondaryEngineRange());
        hybridRange = cruisingRangeStatusData.getHybridRange();
    }

    /**
     * Example: COMBUSTION with 450 stores 450, ELECTRIC with 12000 stores MAX_VALUE, and UNKNOWN
     * changes nothing. If both engines share a type, the secondary value wins. A null type throws.
     */
    private void evaluateEngineRange(SimpleEngineType simpleEngineType, int engineRange) {

        switch (simpleEngineType) {
            case COMBUSTION:
                combustionRange = isValidEngineRange(engineRange) ? engineRange : Integer.MAX_VALUE;
                break;
            case ELECTRIC:
                electricRange = isValidEngineRange(engineRange) ? engineRange : Integer.MAX_VALUE;
                break;
        }

    }

    /**
     * Accepts 0 through 9999.
     */
    private boolean isValidEngineRange(int engineRange) {
        return (engineRange >= 0) && (engineRange < 10000);
    }

    public boolean hasElectricRange() {
        return electricRange != Integer.MAX_VALUE;
    }

    public boolean hasCombustionRange() {
        return combustionRange != Integer.MAX_VALUE;
    }

    public boolean hasHybridRange() {
        return hybridRange != Integer.MAX_VALUE;
    }


    public int getCombustionRange() {
        return combustionRange;
    }

    public int getElectricRange() {
        return electricRange;
    }

    public int getHybridRange() {
        return hybridRange;
    }
}
