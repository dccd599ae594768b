/*
 * Plain data holder for a remembered user: identifiers, a current VIN and model code, and a list
 * of vehicles. It is read and written only through its getters and setters.
 */
package de.tellero.carnet.oldapp.sp.model;

import java.util.List;

/**
 * A legacy-platform user remembered on the device (stored as JSON in the preferences) with the vehicles of the account.
 */
public class OldUserModel {

    private String userName;
    private String email;
    private String htdid;
    private String clientUserId;
    /**
     * vin and modelCode sit beside the per-vehicle list, and this class does not tie them to any
     * entry in it.
     */
    private String vin;
    private String modelCode;
    /**
     * Null until setOldVehicleModels is called. The setter stores the given list itself and the
     * getter returns it as is, so a change made through either reference shows in the other.
     */
    private List<OldVehicleModel> oldVehicleModels;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHtdid() {
        return htdid;
    }

    public void setHtdid(String htdid) {
        this.htdid = htdid;
    }

    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public List<OldVehicleModel> getOldVehicleModels() {
        return oldVehicleModels;
    }

    public void setOldVehicleModels(List<OldVehicleModel> oldVehicleModels) {
        this.oldVehicleModels = oldVehicleModels;
    }
}
