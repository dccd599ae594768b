/*
 * Fills a container with one range view per drive type of a vehicle. In demo mode updateRanges
 * chooses by the vehicle's engine type; otherwise it uses the signed-in user's PHEV or BEV flags,
 * and updateOldRanges always uses those flags. Both methods clear the container first, so each
 * call rebuilds it. The stored alpha is reapplied after every view is added. The container and
 * context fields must be set before any call.
 */
package de.tellero.carnet.oldapp.vehicle.ranges;

import android.content.Context;
import android.widget.LinearLayout;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;

public class RangeManager {

    public static final float DEFAULT_RANGE_ALPHA = 1F;
    LinearLayout vehicleRangeContainer;
    Context context;
    private float alpha = DEFAULT_RANGE_ALPHA;

    /**
     * In demo mode PHEV2 adds a fuel view then an electric view, PHEV1 and BEV add an electric
     * view, FUEL adds a fuel view, and an engine type not listed leaves the container empty.
     */
    public void updateRanges(Vehicle vehicle) {
        if (ModApp.getInstance().getDemo()) {
            //if demo mode
            vehicleRangeContainer.removeAllViews();
            RemoteVehicleStatusFeature.EngineType primaryEngineType = vehicle.getMetadata().getFeatureVehicleStatus().getEngineType();
            switch (primaryEngineType)
            {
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
        } else {
            vehicleRangeContainer.removeAllViews();
            // PHEV and BEV users both get an electric view only; every other user gets a fuel
            // view.
            if (AppUserManager.getInstance().isPHEV()) {
                addERange(vehicle);
            } else if (AppUserManager.getInstance().isBEV()) {
                addERange(vehicle);
            } else {
                addFuelRange(vehicle);
            }
        }
    }

    public void updateOldRanges(Vehicle vehicle){
        vehicleRangeContainer.removeAllViews();
        if (AppUserManager.getInstance().isPHEV()) {
            addERange(vehicle);
        } else if (AppUserManager.getInstance().isBEV()) {
            addERange(vehicle);
        } else {
            addFuelRange(vehicle);
        }
    }

    /**
     * Stored as well as applied so that views added by later updates keep the same alpha.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        vehicleRangeContainer.setAlpha(alpha);
    }


    /**
     * Each call builds a new view, fills it from the vehicle and appends it to the container.
     */
    private void addERange(Vehicle vehicle){
        ElectricRangeView electricRangeView = ElectricRangeView_.build(context);
        electricRangeView.update(vehicle);
        vehicleRangeContainer.addView(electricRangeView);
        vehicleRangeContainer.setAlpha(alpha);
    }
    private void addFuelRange(Vehicle vehicle){
        CombustionRangeView combustionRangeView = CombustionRangeView_.build(context);
        combustionRangeView.update(vehicle);
        vehicleRangeContainer.addView(combustionRangeView);
        vehicleRangeContainer.setAlpha(alpha);
    }
}
