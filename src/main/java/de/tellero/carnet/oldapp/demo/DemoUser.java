/*
 * Demo account user built from string resources, with a fixed password value, a defined security
 * pin and the production stage.
 */
package de.tellero.carnet.oldapp.demo;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

public class DemoUser extends User {


    DemoUser(final Context context) {
        this.setEmail(context.getString(R.string.Login_Item_Demo_Account));
        this.setEncryptedPassword("123");
        this.setSecurityPinDefined(true);
        this.setStage(new Stage(context.getString(R.string.prodBaseUrl)));
    }

    /**
     * Marks every vehicle whose model code matches the given one as active and all others as
     * inactive, so several vehicles can be active if they share a model code.
     */
    public void markVehicleActive(final VehicleMetadata vehicleMetadataToSelect) {
        for (final VehicleMetadata vehicle : this.userVehicles.getVehicles()) {
            if (vehicle.isSameModelCode(vehicleMetadataToSelect)) {
                vehicle.setActiveVehicle(true);
            } else {
                vehicle.setActiveVehicle(false);
            }
        }
    }

    /**
     * Clears the active flag on every vehicle.
     */
    public void logout() {
        for (final VehicleMetadata vehicle : this.userVehicles.getVehicles()) {
            vehicle.setActiveVehicle(false);
        }
    }
}
