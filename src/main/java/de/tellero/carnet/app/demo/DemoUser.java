/*
 * Demo account user with fixed credentials and the production stage; its vehicle list can mark one
 * model as active or clear every active flag.
 */
package de.tellero.carnet.app.demo;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import java.util.List;

public class DemoUser extends User {

    DemoUser(Context context) {
        setEmail(context.getString(R.string.Login_Item_Demo_Account));
        setEncryptedPassword("123");
        setSecurityPinDefined(true);
        setStage(new Stage(context.getString(R.string.prodBaseUrl)));
    }

    public void markVehicleActive(VehicleMetadata activeVehicle) {
        List<VehicleMetadata> vehicles = userVehicles.getVehicles();
        for (VehicleMetadata vehicle : vehicles) {
            // Matching is by model code, so all vehicles sharing the active vehicle's model code
            // become active, not just one.
            if (vehicle.isSameModelCode(activeVehicle)) {
                vehicle.setActiveVehicle(true);
            } else {
                vehicle.setActiveVehicle(false);
            }
        }
    }

    /**
     * Logging out only clears the active flags; email, stage and other settings stay as set in the
     * constructor.
     */
    public void logout() {
        List<VehicleMetadata> vehicles = userVehicles.getVehicles();
        for (VehicleMetadata vehicle : vehicles) {
            vehicle.setActiveVehicle(false);
        }
    }
}
