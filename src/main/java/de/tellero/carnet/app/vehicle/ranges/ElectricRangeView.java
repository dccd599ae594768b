/*
 * Shows the electric range for a vehicle, using RangeBaseView to draw images whose names carry the
 * "ev_" prefix.
 */
package de.tellero.carnet.app.vehicle.ranges;

import android.content.Context;
import android.util.AttributeSet;

import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.vehicle.model.VehicleRangeInfo;

public class ElectricRangeView extends RangeBaseView {

    private static final String RESOURCE_ID_PREFIX = "ev_";

    public ElectricRangeView(Context context) {
        super(context);
    }

    public ElectricRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(Vehicle vehicle) {

        VehicleRangeInfo vehicleRangeInfo = vehicle.getVehicleRangeInfo();

        // Range info is checked for null before hasElectricRange() is called. A missing range, an
        // invalid status or no electric range each show the no-data state.
        if (vehicleRangeInfo == null || vehicle.getVehicleStatus().isInvalid() || !vehicleRangeInfo.hasElectricRange()) {
            updateInvalidStateWithImagePrefix(RESOURCE_ID_PREFIX);
        } else {
            setDistanceAndUnit(unitSpec.distanceWithUnitFor(vehicleRangeInfo.getElectricRange(), 0, false));
            // The ring's progress comes from the electric level.
            setRangeStatusImageWithProgress(RESOURCE_ID_PREFIX, vehicle.getVehicleStatus().getElectricLevel());
        }
    }

}
