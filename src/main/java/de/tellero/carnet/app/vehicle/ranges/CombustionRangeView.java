/*
 * Shows the fuel range for a vehicle, using RangeBaseView to draw images whose names carry the
 * "fuel_" prefix.
 */
package de.tellero.carnet.app.vehicle.ranges;

import android.content.Context;
import android.util.AttributeSet;

import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.vehicle.model.VehicleRangeInfo;

public class CombustionRangeView extends RangeBaseView {

    private static final String RESOURCE_ID_PREFIX = "fuel_";

    public CombustionRangeView(Context context) {
        super(context);
    }

    public CombustionRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(Vehicle vehicle) {

        VehicleRangeInfo vehicleRangeInfo = vehicle.getVehicleRangeInfo();

        // Range info is tested for null first, so hasCombustionRange() is never called on null.
        // Any of the three conditions shows the no-data state.
        if (vehicleRangeInfo == null || vehicle.getVehicleStatus().isInvalid() || !vehicleRangeInfo.hasCombustionRange()) {
            updateInvalidStateWithImagePrefix(RESOURCE_ID_PREFIX);
        } else {
            setDistanceAndUnit(unitSpec.distanceWithUnitFor(vehicleRangeInfo.getCombustionRange(), 0, false));
            // The progress ring follows the fuel level, not the range distance.
            setRangeStatusImageWithProgress(RESOURCE_ID_PREFIX, vehicle.getVehicleStatus().getFuelLevel());
        }
    }

}
