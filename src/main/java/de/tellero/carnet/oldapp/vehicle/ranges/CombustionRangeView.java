/*
 * Shows the combustion range as a distance text with its unit and a fuel-level gauge image, drawn
 * through the RangeBaseView helpers with the fuel_ resource prefix. In demo mode the values come
 * from the passed Vehicle. Otherwise a new StatusInfoManager supplies them for the current
 * account, and the vehicle argument is not read.
 */
package de.tellero.carnet.oldapp.vehicle.ranges;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.bo.carinfo.StatusInfoManager;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.vehicle.model.VehicleRangeInfo;

/**
 * Class for the Big Combustion Range View
 *
 */
public class CombustionRangeView extends RangeBaseView {

    /**
     * Selects the fuel variants of the shared range images, for example the foreground
     * icn_consumption_fuel_c00.
     */
    private static final String RESOURCE_ID_PREFIX = "fuel_";

    public CombustionRangeView(Context context) {
        super(context);
    }

    public CombustionRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Updates range value, unit and status image, from the vehicle in demo mode, otherwise from
     * the current account's status info
     *
     * @param vehicle
     */
    public void update(Vehicle vehicle) {
        if (ModApp.getInstance().getDemo()) {
            VehicleRangeInfo vehicleRange = vehicle.getVehicleRangeInfo();
            // An invalid vehicle status or a missing combustion range shows the no-data state,
            // with a zero gauge and the VALUE_NO_DATA text.
            if (vehicle.getVehicleStatus().isInvalid() || !vehicleRange.hasCombustionRange()) {
                updateInvalidStateWithImagePrefix(RESOURCE_ID_PREFIX);
            } else {
                setDistanceAndUnit(unitSpec.distanceWithUnitFor(vehicleRange.getCombustionRange(), 0, false));
                // The fuel level picks the gauge background after zero-padding to three digits, so
                // a level of 50 selects img_consumption_050.
                setRangeStatusImageWithProgress(RESOURCE_ID_PREFIX, vehicle.getVehicleStatus().getFuelLevel());
            }
        } else {
            // Outside demo mode, values are looked up by the current account id, and a fresh
            // StatusInfoManager is created on every update.
            String currAccountId = AppUserManager.getInstance().getCurrAccountId();
            StatusInfoManager statusInfoManager = new StatusInfoManager();
            Pair<String, String> distanceAndUnit = new Pair<String, String>(statusInfoManager.getCruisingRangeStr(currAccountId), statusInfoManager.getEstimatedMileageUnit(this.getContext()));
            setDistanceAndUnit(distanceAndUnit);
            setRangeStatusImageWithProgress(RESOURCE_ID_PREFIX, statusInfoManager.getFuelLevel(currAccountId));
        }
    }
}
