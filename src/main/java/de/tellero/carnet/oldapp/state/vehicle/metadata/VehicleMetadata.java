/*
 * Holds one vehicle's details, read by Simple XML from a "vehicleDataDetail" element, plus state
 * that callers set afterwards: the operation list, the pairing info and the active flag. Each
 * getFeature method builds a new feature object from whatever operation list is currently set, so
 * feature availability follows the last setOperationList call, and isValid stays false until one
 * is set. The vehicle model is built lazily from the carport model code, and the alias and image
 * getters delegate to it. Role checks read the operation list; the guest, garage and flight-mode
 * checks also require demo mode.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.features.BatteryChargingFeature;
import de.tellero.carnet.oldapp.base.features.BatteryChargingFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.ClimaterFeature;
import de.tellero.carnet.oldapp.base.features.ClimaterFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.base.features.FeatureBuilder;
import de.tellero.carnet.oldapp.base.features.LockUnlockFeature;
import de.tellero.carnet.oldapp.base.features.LockUnlockFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.LoudPushFeature;
import de.tellero.carnet.oldapp.base.features.LoudPushFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.PushSubscriptionsFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.RemoteAuxHeatingFeature;
import de.tellero.carnet.oldapp.base.features.RemoteAuxHeatingFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.TripStatisticsFeature;
import de.tellero.carnet.oldapp.base.features.TripStatisticsFeatureBuilder;
import de.tellero.carnet.oldapp.base.features.VehicleHealthReportFeature;
import de.tellero.carnet.oldapp.base.features.VehicleHealthReportFeatureBuilder;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Vehicle meta data.
 */
@Root(name = "vehicleDataDetail", strict = false)
public class VehicleMetadata implements Cloneable {

    /**
     * Compared ignoring case by isSameVehicle but exactly by hasVin.
     */
    @Element
    private String vin;

    @Element
    private String brand;

    @Element
    private String country;

    /**
     * Null when the object is made without parsing; getCarportData swaps null for a default
     * instance, while isSameModelCode and clone test the field for null themselves so that no
     * default gets created.
     */
    @Element(name = "carportData")
    private CarportData carportData;

    /**
     * Filled from the XML element named isConnect, not from one named after the field.
     */
    @Element(name = "isConnect")
    private boolean connected;

    /**
     * Not mapped from XML; it changes only through setActiveVehicle.
     */
    private boolean activeVehicle;
    /**
     * Not mapped from XML and null until setOperationList; every feature getter and role check
     * reads it.
     */
    private OperationList operationList;
    /**
     * Built on the first getVehicleModel call and reused after that, even if the carport model
     * code changes later.
     */
    private VehicleModel vehicleModel;
    /**
     * Set only through setPairingInfo; clone's super.clone path shares the same instance with the
     * copy.
     */
    private PairingInfo pairingInfo;


    public VehicleMetadata() {
        // default constructor for simple framework parser
    }

    /**
     * Returns brand.
     *
     * @return Brand.
     */
    public String getBrand() {
        return brand;
    }

    /**
     * Returns carport data.
     *
     * @return Carport data.
     */
    public CarportData getCarportData() {
        // The default instance is stored, so later calls return that same object and
        // getVehicleModel never sees null carport data.
        if (carportData == null) {
            L.v("No carport data present. Create default.");
            carportData = new CarportData();
        }

        return carportData;
    }

    /**
     * Returns true if this vehicle is connected.
     *
     * @return connectionstate.
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Returns country.
     *
     * @return Country.
     */
    public String getCountry() {
        return country;
    }

    /**
     * Returns vin.
     *
     * @return vin.
     */
    public String getVin() {
        return vin;
    }

    /**
     * Sets vin.
     *
     * @param vin Vin.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }


    public void setOperationList(OperationList operationList) {
        this.operationList = operationList;

    }

    public void setPairingInfo(PairingInfo pairingInfo) {
        this.pairingInfo = pairingInfo;
    }

    /**
     * Return true if this vehicle is the active vehicle.
     *
     * @return true/false
     */
    public boolean isActiveVehicle() {

        return activeVehicle;
    }

    /**
     * Set this vehicle as the active vehicle.
     *
     * @param activeVehicle true/false
     */
    public void setActiveVehicle(boolean activeVehicle) {
        this.activeVehicle = activeVehicle;
    }

    /**
     * Only the presence of an operation list is checked; its contents are not inspected.
     */
    public boolean isValid() {

        if (operationList == null) {
            return false;
        }
        return true;
    }

    public String getAlias(Context context) {
        // Resolves the localized name from the model's string resource, building the model first
        // if needed.
        return context.getString(getVehicleModel().getStringResourceId());
    }


    public int getLargeCarImage(Context context) {
        return getVehicleModel().getLargeImageResourceId(context);
    }


    public int getMediumCarImage(Context context) {
        return getVehicleModel().getMediumImageResourceId(context);
    }


    public int getSmallCarImage(Context context) {
        return getVehicleModel().getSmallImageResourceId(context);
    }

    public boolean isSameVehicle(VehicleMetadata vehicle) {
        // Null on either side gives false, so two vehicles without a VIN never count as the same;
        // the argument itself must not be null.
        return vin != null && vehicle.vin != null && vin.equalsIgnoreCase(vehicle.vin);
    }

    public boolean isSameModelCode(VehicleMetadata vehicle) {
        // Reads the field directly rather than through getCarportData so that no default is
        // created; missing carport data on either side, or a null model code here, gives false.
        // Codes "abc" and "ABC" match.
        if (carportData == null || vehicle.carportData == null) {
            return false;
        }
        String modelName = carportData.getModelCode();
        return modelName != null && modelName.equalsIgnoreCase(vehicle.carportData.getModelCode());
    }

    public boolean isPoiOnly() {
        // true if points of interest is the only available feature among these
        return !getFeatureVehicleStatus().isAvailable() &&
                !getFeatureLastParkingPosition().isAvailable() &&
                !getFeatureSpeedAlert().isAvailable() &&
                !getFeatureGeofenceAlert().isAvailable() &&
                !getFeatureTripStatistic().isAvailable() &&
                getFeaturePointsOfInterest().isAvailable();
    }

    public boolean hasVehicleModel() {
        return vehicleModel != null;
    }

    public Feature getFeatureGeofenceAlert() {
        // Each feature getter builds a new object on every call, so callers that use one feature
        // repeatedly should keep the result.
        return FeatureBuilder.forService(Service.GEOFENCE_ALERT).build(operationList);
    }

    public Feature getFeatureSpeedAlert() {
        return FeatureBuilder.forService(Service.REMOTE_SPEED_ALERT).build(operationList);
    }

    public Feature getFeatureAntiTheftAlert() {
        return FeatureBuilder.forService(Service.ANTI_THEFT_ALERT).build(operationList);
    }

    public LockUnlockFeature getFeatureLockUnlock() {
        return LockUnlockFeatureBuilder.forService(Service.REMOTE_LOCK_UNLOCK).build(operationList);
    }

    public TripStatisticsFeature getFeatureTripStatistic() {
        return TripStatisticsFeatureBuilder.forService(Service.REMOTE_TRIP_STATISTICS).build(operationList);
    }

    public BatteryChargingFeature getFeatureBatteryCharging() {
        return BatteryChargingFeatureBuilder.forService(Service.REMOTE_BATTERY_CHARGING).build(operationList);
    }

    public ClimaterFeature getFeatureClimater() {
        return ClimaterFeatureBuilder.forService(Service.REMOTE_PRETRIP_CLIMATISATION).build(operationList);
    }

    public LoudPushFeature getFeatureDepartureTimer() {
        return LoudPushFeatureBuilder.forService(Service.REMOTE_DEPARTURE_TIMER).build(operationList);
    }

    public Feature getFeaturePointsOfInterest() {
        return FeatureBuilder.forService(Service.POINTS_OF_INTEREST).build(operationList);
    }

    public Feature getFeatureLastParkingPosition() {
        return FeatureBuilder.forService(Service.LAST_PARKING_POSITION).build(operationList);
    }

    public RemoteAuxHeatingFeature getFeatureAuxHeating() {
        return RemoteAuxHeatingFeatureBuilder.forService(Service.REMOTE_AUX_HEATING).build(operationList);
    }

    public RemoteVehicleStatusFeature getFeatureVehicleStatus() {
        return RemoteVehicleStatusFeatureBuilder.forService(Service.REMOTE_VEHICLE_STATUS).build(operationList);
    }

    public Feature getFeatureRemoteHonkFlash() {
        return FeatureBuilder.forService(Service.REMOTE_HONK_FLASH).build(operationList);
    }

    public Feature getFeatureParkingAssist() {
        return FeatureBuilder.forService(Service.REMOTE_PARKING_ASSIST).build(operationList);
    }

    public VehicleHealthReportFeature getFeatureVehicleHealthReport() {
        return VehicleHealthReportFeatureBuilder.forService(Service.VEHICLE_HEALTH_REPORT).build(operationList);
    }

    public Feature getFeaturePushSubscriptions() {

        // Builds seven related features from the same operation list and registers them before the
        // push feature itself is built.
        return PushSubscriptionsFeatureBuilder.forService(Service.PUSH_SETTINGS).
                addRelatedFeature(getFeatureBatteryCharging()).
                addRelatedFeature(getFeatureClimater()).
                addRelatedFeature(getFeatureDepartureTimer()).

                addRelatedFeature(getFeatureAntiTheftAlert()).
                addRelatedFeature(getFeatureGeofenceAlert()).
                addRelatedFeature(getFeatureSpeedAlert()).

                addRelatedFeature(getFeatureAuxHeating()).
                build(operationList);
    }

    public VehicleModel getVehicleModel() {
        if (vehicleModel == null) {
            // getCarportData ensures carport data exists, so the model code may be null but the
            // carport object is not.
            vehicleModel = new VehicleModel(getCarportData().getModelCode());
        }
        return vehicleModel;
    }

    public boolean isPrimaryUser() {
        // A null operation list means no role, so this and isSecondaryUser both return false.
        return operationList != null && UserRole.PRIMARY_USER == operationList.getRole();
    }

    public boolean isSecondaryUser() {
        return operationList != null && UserRole.SECONDARY_USER == operationList.getRole();
    }
    public boolean isGuestUser() {
        // Outside demo mode this is always false, whatever role the operation list reports.
        return ModApp.getInstance().getDemo() && operationList != null && UserRole.GUEST_USER == operationList.getRole();
    }

    public OperationList getOperationList() {
        return operationList;
    }

    public boolean hasVin(String vin) {
        // Exact, case-sensitive match, unlike isSameVehicle; a null argument gives false.
        return this.vin != null && this.vin.equals(vin);
    }

    public boolean isInGarageMode() {
        // Like isInFlightMode, true only in demo mode with an operation list whose flag is set.
        return ModApp.getInstance().getDemo() && operationList != null && operationList.isGarage();
    }

    public boolean isInFlightMode() {
        return ModApp.getInstance().getDemo() && operationList != null && operationList.isFlightmode();
    }

    @Override
    public VehicleMetadata clone() {
        VehicleMetadata clone = null;
        try {
            // super.clone copies every field, including activeVehicle and pairingInfo; the
            // fallback copies only the four XML fields, so activeVehicle stays false and
            // pairingInfo null.
            clone = (VehicleMetadata) super.clone();
        } catch (Exception e) {
            clone = new VehicleMetadata();
            clone.vin = vin;
            clone.brand = brand;
            clone.country = country;
            clone.connected = connected;
            L.e(e);
        }
        // Nested objects are replaced by their own clones so that changes to the copy do not reach
        // the original's carport data, model or operation list.
        if (carportData != null) {
            clone.carportData = carportData.clone();
        }

        if (vehicleModel != null) {
            clone.vehicleModel = vehicleModel.clone();
        }

        if (operationList != null) {
            clone.operationList = operationList.clone();
        }
        return clone;

    }


    @Override
    public String toString() {
        // Prints the cached model field, which is null if getVehicleModel has not run yet.
        return "VehicleMetadata{" +
                "vin='" + vin + '\'' +
                ", vehicleModel=" + vehicleModel +
                ", carportData=" + carportData +
                '}';
    }

    public String getOldAlias(Context context) {
        // Starts from the model's own resource and replaces it only for codes that matchingModels
        // places in groups 1 to 9; group 0 keeps the starting value. When the model is built here,
        // getVehicleModel has first filled carportData through getCarportData.
        int stringResId = getVehicleModel().getStringResourceId();

        switch (matchingModels(carportData.getModelCode())) {
            case 1:
                stringResId = R.string.TXT_CNT_Overall_130;
                break;
            case 2:
                stringResId = R.string.TXT_CNT_Overall_150;
                break;
            case 3:
                stringResId = R.string.TXT_CNT_Overall_145;
                break;
            case 4:
                stringResId = R.string.TXT_CNT_Overall_140;
                break;
            case 5:
                stringResId = R.string.TXT_CNT_Overall_195;
                break;
            case 6:
                stringResId = R.string.TXT_CNT_Overall_180;
                break;
            case 7:
                stringResId = R.string.TXT_CNT_Overall_120;
                break;
            case 8:
                stringResId = R.string.TXT_CNT_Overall_155;
                break;
            case 9:
                stringResId = R.string.TXT_CNT_Overall_235;
                break;
                
            default:
                break;
        }
        
        return context.getString(stringResId);
    }
    private int matchingModels(String carmodel) {
        // Returns a group number from 1 to 9 for a listed code, compared ignoring case, with the
        // first match winning; null, empty and unlisted codes give 0. A listed code written in
        // lower case lands in the same group as its listed form.
        if (carmodel == null || "".equals(carmodel)) {
            return 0;
        }
        // 1
        if (
                carmodel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 125 TSI A6A")
                        || carmodel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 103 TDI A6A")
        ) {
            return 1;
        }
        // 2
        else if (carmodel.equalsIgnoreCase("Golf 2.0 R BM 206TSI D6A")) {
            return 2;
        }
        // 3
        else if (carmodel.equalsIgnoreCase("GoCo 2.0L GTI 155 TSI D6F")) {
            return 3;
        }
        // 4
        else if (carmodel.equalsIgnoreCase("e-GOLF COMFO 85 E1F")) {
            return 4;
        }
        // 5
        else if (
                carmodel.equalsIgnoreCase("SHARAN CL 118 TSI D6F")
                        || carmodel.equalsIgnoreCase("SHARAN CL 147 TSI D6F")
                        || carmodel.equalsIgnoreCase("SHARAN HL 118 TSI D6F")
                        || carmodel.equalsIgnoreCase("SHARAN HL 147 TSI D6F")
        ) {
            return 5;
        }
        // 6
        else if (
                carmodel.equalsIgnoreCase("Scirocco 2.0 R 188 TSI D6F")
                        || carmodel.equalsIgnoreCase("Scirocco 1.4 SPORT 90 TSI D7F")
                        || carmodel.equalsIgnoreCase("Scirocco 1.4 SPORT 118 TSI D7F")
                        || carmodel.equalsIgnoreCase("Scirocco 2.0 SPORT 155 TSI D6F")
                        || carmodel.equalsIgnoreCase("Scirocco 1.4 SPBMT 96 TSI D7F")
                        || carmodel.equalsIgnoreCase("Scirocco 1.4 SPBMT 110 TSI D7F")
                        || carmodel.equalsIgnoreCase("Scirocco 2.0 GTSBM 162 TSI D6F")
        ) {
            return 6;
        }
        // 7
        else if (
                carmodel.equalsIgnoreCase("NBS succ. 1.2 DESIG 77 D7F")
                        || carmodel.equalsIgnoreCase("NBS succ. 1.4 DESIG 118 D7F")
                        || carmodel.equalsIgnoreCase("NBS succ. 2.0 SPORT 155 D6F")
                        || carmodel.equalsIgnoreCase("NBS succ. 1.4 SPORT 118 D7F")
                        || carmodel.equalsIgnoreCase("NBL succ. BMT DUNE 77 D7F")
                        || carmodel.equalsIgnoreCase("NBL succ. BMT DUNE 110 D7F")
                        || carmodel.equalsIgnoreCase("NBL succ. 2.0 DUNE 155 D6F")
        ) {
            return 7;
        }
        // 8
        else if (
                carmodel.equalsIgnoreCase("Golf 1.4 GTEBM HY 110TSI D6F")

        ) {
            return 8;
        }
        // 9
        else if (
                carmodel.equalsIgnoreCase("PASSAT Alltr. 155 D6A")
        ) {
            return 9;
        }

        return 0;
    }

}
