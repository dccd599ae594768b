/*
 * Holds one stored vehicle record for a user and turns it into display text. from copies the key
 * values out of a live VehicleMetadata. The adapter then writes id, user, vin, modelCode,
 * activeVehicle and engineTypeName, and reads them back through the fields and setEngineTypeName.
 * The engine type is kept twice: as an enum held only in memory and as its stored name string. The
 * two getters keep these in step. Display names come from string resources chosen by engine type
 * or model code, with the cached VehicleModel as the fallback.
 */
package de.tellero.carnet.app.state.model;

import android.content.Context;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.structure.BaseModel;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature.EngineType;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleModel;
import de.tellero.carnet.app.utils.L;

public class PersistentVehicleMetadata extends BaseModel implements Cloneable {
    /**
     * Key assigned by the database; it stays 0 until an insert writes it back, and the adapter's
     * exists check treats 0 as not yet saved.
     */
    int id;

    /**
     * Stored only as the user's id in the user_id column; on load a separate query fills it, and
     * it is left untouched when that column is null.
     */
    PersistentUser user;
    String vin;
    String email;
    String modelCode;
    boolean activeVehicle;
    /**
     * Stored form of the engine type; a load sets it on its own while engineType is still null.
     */
    private String engineTypeName;

    /**
     * Not a column; rebuilt from engineTypeName on first read, and when set it overrides
     * engineTypeName the next time that name is read.
     */
    private RemoteVehicleStatusFeature.EngineType engineType;

    private VehicleModel vehicleModel;

    /**
     * This field, the next two, and type and is_old are not among the columns the adapter writes,
     * so a reload does not restore them.
     */
    private String alias;

    private String model;

    private String deviceType;

    /**
     * Defaults to MBB_USER; setType accepts any int, not only the two constants.
     */
    private int type = MBB_USER;
    public static final int MBB_USER = 1;
    public static final int VZT_USER = 2;


    /**
     * The result has id 0 and no user, so its first save inserts a new row; engineTypeName is
     * filled only for a non-null engine type and stays null otherwise.
     */
    public static PersistentVehicleMetadata from(VehicleMetadata vehicleMetadata) {
        PersistentVehicleMetadata persistentVehicleMetadata = new PersistentVehicleMetadata();
        persistentVehicleMetadata.modelCode = vehicleMetadata.getCarportData().getModelCode();
        persistentVehicleMetadata.vin = vehicleMetadata.getVin();
        persistentVehicleMetadata.activeVehicle = vehicleMetadata.isActiveVehicle();

        EngineType engineType = vehicleMetadata.getFeatureVehicleStatus().getEngineType();
        persistentVehicleMetadata.engineType = engineType;
        if (engineType != null) {
            persistentVehicleMetadata.engineTypeName = engineType.name();
        }

        return persistentVehicleMetadata;
    }

    public String getVin() {
        return vin;
    }

    Boolean is_old = false;
    public String getModelCode() {
        return modelCode;
    }

    public PersistentUser getUser() {
        return user;
    }

    /**
     * Parses the stored name once and caches the enum; with a null or empty name it returns null
     * and tries again on the next call.
     */
    public EngineType getEngineType() {
        if (engineType == null && !TextUtils.isEmpty(getEngineTypeName())) {
            engineType = EngineType.forString(getEngineTypeName());
        }

        return engineType;
    }

    public void setEngineType(EngineType engineType) {
        this.engineType = engineType;
    }

    public void setUser(PersistentUser user) {
        this.user = user;
    }

    public String getAlias(Context context) {
        // getEngineTypeName runs first, so a set enum refreshes the name before the check; a
        // record with no engine type goes straight to the vehicle model's string.
        if (!TextUtils.isEmpty(getEngineTypeName()) && EngineType.PHEV2.equals(getEngineType())) {
            return context.getString(R.string.TXT_CNT_Overall_300);
        }

        return context.getString(getVehicleModel().getStringResourceId());
    }

    /**
     * Maps a model code to a group number from 1 to 9 by exact, case-insensitive comparison with
     * fixed lists; null, empty or unlisted codes give 0. For example, the single code in the
     * branch that returns 4 matches in any letter case.
     */
    private int matchingModels(String carmodel){
        if(carmodel == null || "".equals(carmodel)){
            return 0;
        }
        if (carmodel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 125 TSI A6A")||carmodel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 103 TDI A6A")){
            //tiguan
            return 1;
        }else  if (carmodel.equalsIgnoreCase("Golf 2.0 R BM 206TSI D6A")){
            //Golf
            return 2;
        } else if (carmodel.equalsIgnoreCase("GoCo 2.0L GTI 155 TSI D6F")) {
            //GOCO
            return 3;
        } else if (carmodel.equalsIgnoreCase("e-GOLF COMFO 85 E1F")) {
            //E-Golf-Comfort
            return 4;
        }else if (carmodel.equalsIgnoreCase("Golf 1.4 GTEBM HY 110TSI D6F")) {
            //Golf HyBrid

            return 8;
        }else if (carmodel.equalsIgnoreCase("SHARAN CL 118 TSI D6F")||carmodel.equalsIgnoreCase("SHARAN CL 147 TSI D6F")||carmodel.equalsIgnoreCase("SHARAN HL 118 TSI D6F")||carmodel.equalsIgnoreCase("SHARAN HL 147 TSI D6F")) {
            //SHARAN
            return 5;
        }else if (carmodel.equalsIgnoreCase("Scirocco 2.0 R 188 TSI D6F")||carmodel.equalsIgnoreCase("Scirocco 1.4 SPORT 90 TSI D7F")||carmodel.equalsIgnoreCase("Scirocco 1.4 SPORT 118 TSI D7F")||carmodel.equalsIgnoreCase("Scirocco 2.0 SPORT 155 TSI D6F")||carmodel.equalsIgnoreCase("Scirocco 1.4 SPBMT 96 TSI D7F")||carmodel.equalsIgnoreCase("Scirocco 1.4 SPBMT 110 TSI D7F")||carmodel.equalsIgnoreCase("Scirocco 2.0 GTSBM 162 TSI D6F")) {
            //SCIROCCO
            return 6;
        }else if (carmodel.equalsIgnoreCase("NBS succ. 1.2 DESIG 77 D7F")||carmodel.equalsIgnoreCase("NBS succ. 1.4 DESIG 118 D7F")||carmodel.equalsIgnoreCase("NBS succ. 2.0 SPORT 155 D6F")||carmodel.equalsIgnoreCase("NBS succ. 1.4 SPORT 118 D7F")||carmodel.equalsIgnoreCase("NBL succ. BMT DUNE 77 D7F")||carmodel.equalsIgnoreCase("NBL succ. BMT DUNE 110 D7F")||carmodel.equalsIgnoreCase("NBL succ. 2.0 DUNE 155 D6F")) {
            //NEW BEETLE/CABRIO
            return 7;
        }else if (carmodel.equalsIgnoreCase("PASSAT Alltr. 155 D6A")) {
            //PASSAT Alltrack
            return 9;
        }

        return 0;

    }

    /**
     * Starts from the vehicle model's string and replaces it only when matchingModels finds a
     * group, so 0 keeps the fallback; for example, group 2 picks TXT_CNT_Overall_150. The first
     * call also builds and caches the VehicleModel.
     */
    public String getOldAlias(Context context) {
        int model_image = getVehicleModel().getStringResourceId();
        switch (matchingModels(modelCode)){
            case 1:
                model_image = R.string.TXT_CNT_Overall_130;
                break;
            case 2:
                model_image = R.string.TXT_CNT_Overall_150;
                break;
            case 3:
                model_image = R.string.TXT_CNT_Overall_145;
                break;
            case 4:
                model_image = R.string.TXT_CNT_Overall_140;
                break;
            case  5:
                model_image = R.string.TXT_CNT_Overall_195;
                break;
            case 6:
                model_image = R.string.TXT_CNT_Overall_180;
                break;
            case 7:
                model_image = R.string.TXT_CNT_Overall_120;
                break;
            case 8:
                model_image = R.string.TXT_CNT_Overall_155;
                break;
            case 9:
                model_image = R.string.TXT_CNT_Overall_235;
                break;
            default:
                break;
        }
        return context.getString(model_image);
    }



    public boolean isActiveVehicle() {
        return activeVehicle;
    }

    /**
     * Built once and cached. It resolves the engine type through getEngineType, so after a load
     * the stored engine type name is used. Later setter changes to modelCode or engineType are
     * ignored until setVehicleModel replaces it.
     */
    public VehicleModel getVehicleModel() {
        if (vehicleModel == null) {
            vehicleModel = new VehicleModel(modelCode, getEngineType());
        }

        return vehicleModel;
    }


    void markActive() {
        activeVehicle = true;
    }

    void markInactive() {
        activeVehicle = false;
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

    /**
     * Copies the enum's name into engineTypeName whenever the enum is set, so the adapter, which
     * binds through this getter, stores the enum's value even after a different name was set.
     */
    public String getEngineTypeName() {
        if (engineType != null) {
            setEngineTypeName(engineType.name());
        }
        return engineTypeName;
    }

    public void setEngineTypeName(String engineTypeName) {
        this.engineTypeName = engineTypeName;
    }

    @Override
    public PersistentVehicleMetadata clone() {
        PersistentVehicleMetadata clone;
        try {
            // super.clone copies each field as it is, so user, engineType and the cached
            // vehicleModel are shared with the original.
            clone = (PersistentVehicleMetadata) super.clone();
        } catch (CloneNotSupportedException e) {
            // This branch copies only id, vin, modelCode, activeVehicle and engineTypeName; user
            // and the remaining fields keep their defaults.
            clone = new PersistentVehicleMetadata();
            clone.activeVehicle = this.activeVehicle;
            clone.id = this.id;
            clone.modelCode = this.modelCode;
            clone.engineTypeName = this.engineTypeName;
            clone.vin = this.vin;
            L.e(e);
        }

        return clone;
    }

    public Boolean getIs_old() {
        return is_old;
    }

    public void setIs_old(Boolean old) {
        is_old = old;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
