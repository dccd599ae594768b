package de.tellero.carnet.oldapp.sp.model;

/**
 * A vehicle of a remembered legacy-platform user: VIN and model name.
 */
public class OldVehicleModel {

    private String vin;
    private String modelCode;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
