/*
 * Stores one vehicle of a user for DBFlow: its VIN, its model code, whether it is the active
 * vehicle, and a reference to its PersistentUser. A VehicleModel is derived from the model code on
 * first use and cached, and getAlias turns it into a display string from app resources. The active
 * flag changes through setActiveVehicle or through markActive and markInactive, which can be
 * called only from this package, as PersistentUser does.
 */
package de.tellero.carnet.oldapp.state.model;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.BaseModel;

import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleModel;
import de.tellero.carnet.oldapp.utils.L;

public class PersistentVehicleMetadata extends BaseModel implements Cloneable { // NOSONAR
    int id;

    String vin;

    String modelCode;

    boolean activeVehicle;

    /**
     * Back reference set by PersistentUser.addUserVehicle; from leaves it null.
     */
    PersistentUser user;

    private VehicleModel vehicleModel;

    Boolean is_old = false;

    String email;

    /**
     * Takes the model code from the carport data. The id stays 0 and user stays null until the
     * vehicle is added to a user.
     */
    public static PersistentVehicleMetadata from(VehicleMetadata vehicleMetadata) {
        PersistentVehicleMetadata persistentVehicleMetadata = new PersistentVehicleMetadata();
        persistentVehicleMetadata.modelCode = vehicleMetadata.getCarportData().getModelCode();
        persistentVehicleMetadata.vin = vehicleMetadata.getVin();
        persistentVehicleMetadata.activeVehicle = vehicleMetadata.isActiveVehicle();
        return persistentVehicleMetadata;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setActiveVehicle(boolean activeVehicle) {
        this.activeVehicle = activeVehicle;
    }

    public void setVehicleModel(VehicleModel vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVin() {
        return vin;
    }

    public String getModelCode() {
        return modelCode;
    }

    public PersistentUser getUser() {
        return user;
    }

    public void setUser(PersistentUser user) {
        this.user = user;
    }

    /**
     * Needs a Context to resolve the resource id that the VehicleModel gives for this model code.
     */
    public String getAlias(Context context) {
        return context.getString(getVehicleModel().getStringResourceId());
    }

    public boolean isActiveVehicle() {
        return activeVehicle;
    }

    /**
     * Built once from modelCode and cached, so a setModelCode call after the first call leaves the
     * cached model unchanged. setVehicleModel replaces the cached model directly.
     */
    public VehicleModel getVehicleModel() {
        if (vehicleModel == null) {
            vehicleModel = new VehicleModel(modelCode);
        }

        return vehicleModel;
    }

    void markActive() {
        activeVehicle = true;
    }

    void markInactive() {
        activeVehicle = false;
    }

    /**
     * super.clone copies fields by reference, so the clone shares its user and its cached
     * VehicleModel with this vehicle.
     */
    @Override
    public PersistentVehicleMetadata clone() {
        PersistentVehicleMetadata vehicle;
        try {
            vehicle = (PersistentVehicleMetadata) super.clone();
        } catch (CloneNotSupportedException e) {
            vehicle = new PersistentVehicleMetadata();
            vehicle.activeVehicle = this.activeVehicle;
            vehicle.id = this.id;
            vehicle.modelCode = this.modelCode;
            vehicle.vin = this.vin;
            L.e(e);
        }
        return vehicle;
    }

    public Boolean getIs_old() {
        return is_old;
    }

    public void setIs_old(Boolean is_old) {
        this.is_old = is_old;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
