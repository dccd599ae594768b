/*
 * Fills a LinearLayout container with one range view per drive source of a vehicle and keeps a
 * single alpha value applied to that container. updateRanges clears the container, reads the
 * engine type from the vehicle's status feature metadata, and adds a combustion view, an electric
 * view, or both; each view is built with its generated builder from the context and then updated
 * from the vehicle. Neither the context nor the container is assigned here, so both must be set
 * before updateRanges or setAlpha is called.
 */
package de.tellero.carnet.app.vehicle.ranges;

import android.content.Context;
import android.widget.LinearLayout;

import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.state.vehicle.Vehicle;

public class RangeManager {

    Context context;

    public static final float DEFAULT_RANGE_ALPHA = 1.0f;

    LinearLayout vehicleRangeContainer;
    /**
     * Stored so that views added after setAlpha still show the last chosen transparency.
     */
    private float alpha = DEFAULT_RANGE_ALPHA;

    public void updateRanges(Vehicle vehicle) {
        // Cleared first so repeated updates replace the range views instead of stacking them.
        vehicleRangeContainer.removeAllViews();

        final RemoteVehicleStatusFeature.EngineType engineType = vehicle.getMetadata().getFeatureVehicleStatus().getEngineType();
        // Engine types without a case add no view and leave the container empty.
        switch (engineType) {
            case FUEL:
                addFuelRange(vehicle);
                break;
            case PHEV1:
            case BEV:
                addERange(vehicle);
                break;
            case PHEV2:
                addFuelRange(vehicle);
                addERange(vehicle);
                break;
        }
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        vehicleRangeContainer.setAlpha(alpha);
    }


    private void addERange(Vehicle vehicle) {
        ElectricRangeView electricRangeView = ElectricRangeView_.build(context);
        electricRangeView.update(vehicle);
        vehicleRangeContainer.addView(electricRangeView);
        // The container's alpha is applied again after each add, so the container keeps the stored
        // alpha.
        vehicleRangeContainer.setAlpha(alpha);
    }

    private void addFuelRange(Vehicle vehicle) {
        final CombustionRangeView combustionRangeView = CombustionRangeView_.build(context);
        combustionRangeView.update(vehicle);
        vehicleRangeContainer.addView(combustionRangeView);
        vehicleRangeContainer.setAlpha(alpha);
    }
}
