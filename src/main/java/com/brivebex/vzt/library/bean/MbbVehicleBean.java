package com.brivebex.vzt.library.bean;

import com.brivebex.vzt.library.R;

/**
 * A vehicle of the user's account on the newer back-end, read from the app's vehicle table
 * (columns user_id, vin, modelCode, activeVehicle).
 */
public class MbbVehicleBean {
    public static final String USER_ID = "user_id";
    public static final String VIN = "vin";
    public static final String MODEL_CODE = "modelCode";
    public static final String ACTIVE_VEHICLE = "activeVehicle";

    private String userId;
    private String vin;
    private String modelCode;
    private boolean activeVehicle;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public boolean isActiveVehicle() {
        return activeVehicle;
    }

    public void setActiveVehicle(boolean activeVehicle) {
        this.activeVehicle = activeVehicle;
    }

    /** The name shown for such a vehicle (a string resource). */
    public int getAlias() {
        return R.string.vzt_mbb_vehicle_alias;
    }

    @Override
    public String toString() {
        return "MbbVehicleBean{userId=" + userId + ", vin=" + vin + ", modelCode=" + modelCode
                + ", activeVehicle=" + activeVehicle + "}";
    }
}
