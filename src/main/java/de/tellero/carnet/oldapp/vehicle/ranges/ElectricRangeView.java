/*
 * Shows the electric range as a distance text with its unit and a battery gauge image, drawn
 * through the RangeBaseView helpers with the ev_ resource prefix. In demo mode the values come
 * from the passed Vehicle's range info and charger data. Otherwise a new StatusInfoManager
 * supplies the cruising range string, the mileage unit and the charging state of charge for the
 * current account, and the vehicle argument is not read.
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
 * Class for the Big Electric Range View
 *
 */
public class ElectricRangeView extends RangeBaseView {

    /**
     * Selects the electric variants of the shared range images, for example the foreground
     * icn_consumption_ev_c00.
     */
    private static final String RESOURCE_ID_PREFIX = "ev_";

    public ElectricRangeView(Context context) {
        super(context);
    }

    public ElectricRangeView(Context context, AttributeSet attrs) {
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
            // Any of three conditions shows the no-data state: an invalid charger, an invalid
            // vehicle status, or a missing electric range. The charger is checked first because
            // its status supplies the gauge value below.
            if (vehicle.getCharger().isInvalid() || vehicle.getVehicleStatus().isInvalid() || !vehicleRange.hasElectricRange()) {
                updateInvalidStateWithImagePrefix(RESOURCE_ID_PREFIX);
            } else {
                setDistanceAndUnit(unitSpec.distanceWithUnitFor(vehicleRange.getElectricRange(), 0, false));
                // The state of charge picks the gauge background after zero-padding to three
                // digits, so 7 selects img_consumption_007.
                setRangeStatusImageWithProgress(RESOURCE_ID_PREFIX, vehicle.getCharger().getStatus().getBatteryStatusData().getStateOfCharge());
            }
        } else {
            // Outside demo mode, values are looked up by the current account id, and a fresh
            // StatusInfoManager is created on every update.
            String currAccountId = AppUserManager.getInstance().getCurrAccountId();
            StatusInfoManager statusInfoManager = new StatusInfoManager();
            Pair<String, String> distanceAndUnit = new Pair<String, String>(statusInfoManager.getCruisingRangeStr(currAccountId), statusInfoManager.getEstimatedMileageUnit(this.getContext()));
            setDistanceAndUnit(distanceAndUnit);
            setRangeStatusImageWithProgress(RESOURCE_ID_PREFIX, statusInfoManager.getChargingSocLevel(currAccountId));
        }
    }
}
