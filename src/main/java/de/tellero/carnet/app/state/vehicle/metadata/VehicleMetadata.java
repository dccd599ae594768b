/*
 * Holds one vehicle's metadata. Vin, brand, country, connection flag and carport data are read
 * from a vehicleDataDetail XML element through Simple XML annotations. The operation list, model,
 * pairing info, role metadata, alias, active flag and image list are set later by callers. Each
 * getFeature method builds a new feature object from the operation list stored at call time, using
 * a builder keyed by a Service constant, so feature answers follow whichever list setOperationList
 * or updateOperationList last stored. The vehicle model is built lazily from the carport model
 * code and the status feature's engine type, then cached.
 */
package de.tellero.carnet.app.state.vehicle.metadata;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.features.BatteryChargingFeature;
import de.tellero.carnet.app.base.features.BatteryChargingFeatureBuilder;
import de.tellero.carnet.app.base.features.ClimaterFeature;
import de.tellero.carnet.app.base.features.ClimaterFeatureBuilder;
import de.tellero.carnet.app.base.features.Feature;
import de.tellero.carnet.app.base.features.FeatureBuilder;
import de.tellero.carnet.app.base.features.LockUnlockFeature;
import de.tellero.carnet.app.base.features.LockUnlockFeatureBuilder;
import de.tellero.carnet.app.base.features.LoudPushFeature;
import de.tellero.carnet.app.base.features.LoudPushFeatureBuilder;
import de.tellero.carnet.app.base.features.PushSubscriptionsFeatureBuilder;
import de.tellero.carnet.app.base.features.RemoteAuxHeatingFeature;
import de.tellero.carnet.app.base.features.RemoteAuxHeatingFeatureBuilder;
import de.tellero.carnet.app.base.features.RemoteParkingAssistFeature;
import de.tellero.carnet.app.base.features.RemoteParkingAssistFeatureBuilder;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeatureBuilder;
import de.tellero.carnet.app.base.features.TripStatisticsFeature;
import de.tellero.carnet.app.base.features.TripStatisticsFeatureBuilder;
import de.tellero.carnet.app.base.features.VehicleHealthReportFeature;
import de.tellero.carnet.app.base.features.VehicleHealthReportFeatureBuilder;
import de.tellero.carnet.app.security.spin.UserRoleMetadata;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, Simple XML ignores elements and attributes that have no matching
 * field, so only the annotated fields below are read.
 */
@Root(name = "vehicleDataDetail", strict = false)
public class VehicleMetadata implements Cloneable {
  public static int  LAST_CONNECTED_DEFULT  = -1;
  public static int  LAST_NOT_CONNECTED     = 0;
  public static int  LAST_CONNECTED         = 1;

  /**
   * Not annotated, so parsing never fills it. getVehicleImageDataList creates it on first use, and
   * mergeWithOldVehicleMetadata may replace it with the earlier instance's list object.
   */
  private List<VehicleImageData> vehicleImageDataList;

  @Element
  private String                 vin;

  @Element
  private String                 brand;

  @Element
  private String                 country;

  /**
   * The XML element is named isConnect, which differs from the field name.
   */
  @Element(name = "isConnect")
  private boolean                connected;

  private int                    isLastConnected = LAST_CONNECTED_DEFULT;// 1 is connected-> last connected. 0 is not connected, -> not last connected, -1 default
  /**
   * Simple XML treats this element as required by default. Instances built in code can still hold
   * null here, and getCarportData covers that by creating an empty one.
   */
  @Element(name = "carportData")
  private CarportData            carportData;

  /**
   * Drives every feature getter, the role checks and the garage and flight mode checks. While it
   * is null, isValid returns false and each role check returns false.
   */
  private OperationList          operationList;

  private VehicleModel           vehicleModel;

  private PairingInfo            pairingInfo;

  private boolean                activeVehicle;
  
  private String								 customVehicleAlias;

  private UserRoleMetadata 	   userRoleMetadata;

  /**
   * The empty list is stored before it is returned, so entries a caller adds to it stay on this
   * instance.
   */
  public List<VehicleImageData> getVehicleImageDataList() {
    if (vehicleImageDataList == null) {
      vehicleImageDataList = new ArrayList<>();
    }
    return vehicleImageDataList;
  }

  public void setVehicleImageDataList(List<VehicleImageData> vehicleImageDataList) {
    this.vehicleImageDataList = vehicleImageDataList;
  }

  public String getBrand() {
    return this.brand;
  }

  /**
   * The default is kept in the field, so later calls return the same object. isSameModelCode reads
   * the field directly and only sees it after this has run.
   */
  public CarportData getCarportData() {
    if (carportData == null) {
      L.v("No carport data present. Create default.");
      carportData = new CarportData();
    }
    return carportData;
  }

  public boolean isConnected() {
    return connected;
  }

  public String getCountry() {
    return country;
  }

  public String getVin() {
    return vin;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }

  public void setOperationList(OperationList opList) {
    this.operationList = opList;
  }

  public void setPairingInfo(PairingInfo pairingInfo) {
    this.pairingInfo = pairingInfo;
  }

  public boolean isActiveVehicle() {
    return activeVehicle;
  }

  public void setActiveVehicle(boolean activeVehicle) {
    this.activeVehicle = activeVehicle;
  }

  /**
   * Validity depends only on whether an operation list has been set, not on its contents.
   */
  public boolean isValid() {
    return operationList != null;
  }

  public void setCustomVehicleAlias(String customVehicleAlias) {
    this.customVehicleAlias = customVehicleAlias;
  }
  
  public String getCustomVehicleAlias() {
    return customVehicleAlias;
  }
  
  /**
   * The vehicle status feature is built twice here, once for the null check and once for the
   * engine type. If the engine type is not PHEV2, the text comes from the cached model, which
   * already chose TXT_CNT_Overall_300 for PHEV2 when it was built.
   */
  public String getAlias(Context context) {
    //For PHEV2 vehicles always show TXT_CNT_Overall_300
    if((getFeatureVehicleStatus() != null) &&
            RemoteVehicleStatusFeature.EngineType.PHEV2.equals(getFeatureVehicleStatus().getEngineType())){
      return context.getString(R.string.TXT_CNT_Overall_300);
    }
    return context.getString(getVehicleModel().getStringResourceId());
  }

  public void setUserRoleMetadata(UserRoleMetadata userRoleMetadata) {
    this.userRoleMetadata = userRoleMetadata;
  }

  public UserRoleMetadata getUserRoleMetadata() {
    return userRoleMetadata;
  }

  /**
   * Both checks return false without role metadata. They test different statuses, so at most one
   * of them is true.
   */
  public boolean isHmiDisabled() {
    return userRoleMetadata != null && userRoleMetadata.getStatus() == UserRoleMetadata.Status.DISABLED_HMI;
  }

  public boolean isSpinDisabled() {
    return userRoleMetadata != null && userRoleMetadata.getStatus() == UserRoleMetadata.Status.DISABLED_SPIN;
  }

  public int getLargeCarImage(Context context) {
    return getVehicleModel().getLargeImageResourceId(context);
  }
  public int getMediumCarImage(Context context) {
    return getVehicleModel().getMediumImageResourceId(context);
  }


  public int getIsLastConnected() {
    return isLastConnected;
  }

  public void setIsLastConnected(int isLastConnected) {
    this.isLastConnected = isLastConnected;
  }

  /**
   * Unlike the large and medium getters, this tests the field rather than calling getVehicleModel.
   * Because of that it never builds a model, and it returns the fixed fallback drawable until a
   * model exists.
   */
  public int getSmallCarImage(Context context) {
    if (vehicleModel == null){
      return (R.drawable.car_touareg_2017_10);
    }
    return getVehicleModel().getSmallImageResourceId(context);
  }

  /**
   * Vins are compared ignoring case. When either vin is null the result is false, even when an
   * instance is compared with itself.
   */
  public boolean isSameVehicle(VehicleMetadata other) {
    if (this.vin != null && other.vin != null) {
      return this.vin.equalsIgnoreCase(other.vin);
    }

    return false;
  }

  /**
   * Carport data is read from the fields, not through getCarportData, so an instance whose carport
   * data was never parsed or requested compares false. A null model code on this side also gives
   * false.
   */
  public boolean isSameModelCode(VehicleMetadata other) {
    if (this.carportData != null && other.carportData != null) {
      String modelCode = this.carportData.getModelCode();
      return modelCode != null && modelCode.equalsIgnoreCase(other.carportData.getModelCode());
    }

    return false;
  }

  /**
   * PoiOnly is set when we have only poi feature.
   */
  public boolean isPoiOnly() {
    // True only when points of interest are available and all five other features are not. For
    // example, if trip statistics alone becomes available as well, the result turns false.
    return !getFeatureVehicleStatus().isAvailable()
        && !getFeatureLastParkingPosition().isAvailable()
        && !getFeatureSpeedAlert().isAvailable()
        && !getFeatureGeofenceAlert().isAvailable()
        && !getFeatureTripStatistic().isAvailable()
        && getFeaturePointsOfInterest().isAvailable();
  }

  public boolean hasVehicleModel() {
    return vehicleModel != null;
  }

  public Feature getFeatureGeofenceAlert() {
    // Each call builds a new Feature from the current operation list, so two calls do not return
    // the same object.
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

  public RemoteAuxHeatingFeature getFeatureAuxHeating() {
    return RemoteAuxHeatingFeatureBuilder.forService(Service.REMOTE_AUX_HEATING).build(operationList);
  }

  public Feature getFeatureLastParkingPosition() {
    return FeatureBuilder.forService(Service.LAST_PARKING_POSITION).build(operationList);
  }

  public RemoteVehicleStatusFeature getFeatureVehicleStatus() {
    return RemoteVehicleStatusFeatureBuilder.forService(Service.REMOTE_VEHICLE_STATUS).build(operationList);
  }

  public Feature getFeatureRemoteHonkFlash() {
    return FeatureBuilder.forService(Service.REMOTE_HONK_FLASH).build(operationList);
  }

  /**
   * Uses the same service as getFeatureRemoteParkingAssist, but the generic builder returns a
   * plain Feature instead of the typed one.
   */
  public Feature getFeatureParkingAssist() {
    return FeatureBuilder.forService(Service.REMOTE_PARKING_ASSIST).build(operationList);
  }

  public RemoteParkingAssistFeature getFeatureRemoteParkingAssist() {
    return RemoteParkingAssistFeatureBuilder.forService(Service.REMOTE_PARKING_ASSIST).build(operationList);
  }

  public VehicleHealthReportFeature getFeatureVehicleHealthReport() {
    return VehicleHealthReportFeatureBuilder.forService(Service.VEHICLE_HEALTH_REPORT).build(operationList);
  }

  /**
   * The push feature receives seven related features, each built here from the same operation list
   * that is passed to build.
   */
  public Feature getFeaturePushSubscriptions() {
    return PushSubscriptionsFeatureBuilder
      .forService(Service.PUSH_SETTINGS)
        .addRelatedFeature(getFeatureBatteryCharging())
        .addRelatedFeature(getFeatureClimater())
        .addRelatedFeature(getFeatureDepartureTimer())
        .addRelatedFeature(getFeatureAntiTheftAlert())
        .addRelatedFeature(getFeatureGeofenceAlert())
        .addRelatedFeature(getFeatureSpeedAlert())
        .addRelatedFeature(getFeatureAuxHeating())
        .build(operationList);
  }

  /**
   * Built once and then reused. Later changes to the operation list or the carport data do not
   * rebuild it, so the engine type seen on the first call decides the model. The call may also
   * create default carport data as a side effect.
   */
  public VehicleModel getVehicleModel() {
    if (vehicleModel == null) {
      vehicleModel = new VehicleModel(getCarportData().getModelCode(), getFeatureVehicleStatus().getEngineType());
    }

    return vehicleModel;
  }

  public boolean isPrimaryUser() {
    return operationList != null ? (UserRole.PRIMARY_USER == operationList.getRole()) : false;
  }

  public boolean isSecondaryUser() {
    return operationList != null ? (UserRole.SECONDARY_USER == operationList.getRole()) : false;
  }

  public boolean isGuestUser() {
    return operationList != null ? (UserRole.GUEST_USER == operationList.getRole()) : false;
  }

  public OperationList getOperationList() {
    return operationList;
  }

  /**
   * Unlike isSameVehicle, this comparison is case-sensitive.
   */
  public boolean hasVin(String vin) {
    return this.vin != null && this.vin.equals(vin);
  }

  public boolean isInGarageMode() {
    if (operationList != null) {
      return operationList.isGarage();
    }
    return false;
  }

  public boolean isInFlightMode() {
    if (operationList != null) {
      return operationList.isFlightmode();
    }
    return false;
  }

  public boolean isOperationListRecreationInProgress(){
    if (operationList == null){
      return false;
    }
    return operationList.isRecreationInProgress();
  }

  /**
   * Does the same as setOperationList. The cached vehicle model is not rebuilt.
   */
  public void updateOperationList(OperationList operationList) {
    this.operationList = operationList;
  }

  /**
   * Takes user-side state from the previous instance. The image list instance is shared, not
   * copied. While the new operation list is still being recreated, an existing old list is kept in its
   * place and flagged. That object is shared with oldVehicleMetadata, so the flag shows there too.
   */
  public void mergeWithOldVehicleMetadata(VehicleMetadata oldVehicleMetadata) {
    if (oldVehicleMetadata == null) {
      return;
    }

    vehicleImageDataList = oldVehicleMetadata.vehicleImageDataList;
    customVehicleAlias = oldVehicleMetadata.customVehicleAlias;
    activeVehicle = oldVehicleMetadata.activeVehicle;

    // This reads the recreation flag of the list already stored on this instance, so it must run
    // after the new list is set. When the flag is true, the new list is replaced by the old one.
    if (isOperationListRecreationInProgress() && oldVehicleMetadata.operationList != null) {
      operationList = oldVehicleMetadata.operationList;
      operationList.setRecreationInProgress(true);
    }
  }

  @Override
  public VehicleMetadata clone() {
    VehicleMetadata newObj = null;
    try {
      // super.clone copies every field shallowly. The steps below then deep-copy carport data,
      // model, operation list and image entries, so pairing info and role metadata stay shared
      // with the original. The fallback path copies only five scalar fields before those steps
      // run.
      newObj = (VehicleMetadata) super.clone();
    } catch (Exception e) {
      newObj = new VehicleMetadata();
      newObj.vin = this.vin;
      newObj.brand = this.brand;
      newObj.country = this.country;
      newObj.connected = this.connected;
      newObj.activeVehicle = this.activeVehicle;
      L.e(e);
    }

    if (carportData != null) {
      newObj.carportData = carportData.clone();
    }
    if (vehicleModel != null) {
      newObj.vehicleModel = vehicleModel.clone();
    }
    if (operationList != null) {
      newObj.operationList = operationList.clone();
    }

    // The clone gets its own list of cloned entries, unlike a merge, which shares the list object
    // itself.
    if (vehicleImageDataList != null) {
      newObj.vehicleImageDataList = new ArrayList<>();
      for (VehicleImageData vehicleImageData : vehicleImageDataList) {
        newObj.vehicleImageDataList.add(vehicleImageData.clone());
      }
    }

    return newObj;
  }

  @Override
  public String toString() {
    // Alias, image list, role metadata and isLastConnected are left out of this text.
    return "VehicleMetadata{" +
        "vin='" + vin + '\'' +
        ", brand='" + brand + '\'' +
        ", country='" + country + '\'' +
        ", connected=" + connected +
        ", carportData=" + carportData +
        ", operationList=" + operationList +
        ", vehicleModel=" + vehicleModel +
        ", pairingInfo=" + pairingInfo +
        ", activeVehicle=" + activeVehicle +
        '}';
  }

  /**
   * Starts from the model's string resource and replaces it when the carport model code matches a
   * listed string. Unknown codes give 0, which no case handles, so the model's resource is kept.
   * getVehicleModel runs first and may create the carport data, so the field is set before the
   * switch reads it. For example, the last listed code gives 9, which selects TXT_CNT_Overall_235.
   */
  public String getOldAlias(Context context) {
    int stringResourceId = getVehicleModel().getStringResourceId();

    switch (matchingModels(carportData.getModelCode())) {
      case 1:
        stringResourceId = R.string.TXT_CNT_Overall_130;
        break;
      case 2:
        stringResourceId = R.string.TXT_CNT_Overall_150;
        break;
      case 3:
        stringResourceId = R.string.TXT_CNT_Overall_145;
        break;
      case 4:
        stringResourceId = R.string.TXT_CNT_Overall_140;
        break;
      case 5:
        stringResourceId = R.string.TXT_CNT_Overall_195;
        break;
      case 6:
        stringResourceId = R.string.TXT_CNT_Overall_180;
        break;
      case 7:
        stringResourceId = R.string.TXT_CNT_Overall_120;
        break;
      case 8:
        stringResourceId = R.string.TXT_CNT_Overall_155;
        break;
      case 9:
        stringResourceId = R.string.TXT_CNT_Overall_235;
        break;
    }
    return context.getString(stringResourceId);
  }


  /**
   * Each comparison ignores case and must match the whole string. Null or empty input gives 0. The
   * numbers returned do not follow the order of the checks, since 8 is tested before 5.
   */
  private int matchingModels(String carmodel) {
    if (carmodel == null || "".equals(carmodel)) {
      return 0;
    }
    if (carmodel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 125 TSI A6A") ||
            carmodel.equalsIgnoreCase("Tiguan 2.0 TR+ST 4M 103 TDI A6A")) {
      return 1;
    }
    if (carmodel.equalsIgnoreCase("Golf 2.0 R BM 206TSI D6A")) {
      return 2;
    }
    if (carmodel.equalsIgnoreCase("GoCo 2.0L GTI 155 TSI D6F")) {
      return 3;
    }
    if (carmodel.equalsIgnoreCase("e-GOLF COMFO 85 E1F")) {
      return 4;
    }
    if (carmodel.equalsIgnoreCase("Golf 1.4 GTEBM HY 110TSI D6F")) {
      return 8;
    }
    if (carmodel.equalsIgnoreCase("SHARAN CL 118 TSI D6F") ||
            carmodel.equalsIgnoreCase("SHARAN CL 147 TSI D6F") ||
            carmodel.equalsIgnoreCase("SHARAN HL 118 TSI D6F") ||
            carmodel.equalsIgnoreCase("SHARAN HL 147 TSI D6F")) {
      return 5;
    }
    if (carmodel.equalsIgnoreCase("Scirocco 2.0 R 188 TSI D6F") ||
            carmodel.equalsIgnoreCase("Scirocco 1.4 SPORT 90 TSI D7F") ||
            carmodel.equalsIgnoreCase("Scirocco 1.4 SPORT 118 TSI D7F") ||
            carmodel.equalsIgnoreCase("Scirocco 2.0 SPORT 155 TSI D6F") ||
            carmodel.equalsIgnoreCase("Scirocco 1.4 SPBMT 96 TSI D7F") ||
            carmodel.equalsIgnoreCase("Scirocco 1.4 SPBMT 110 TSI D7F") ||
            carmodel.equalsIgnoreCase("Scirocco 2.0 GTSBM 162 TSI D6F")) {
      return 6;
    }
    if (carmodel.equalsIgnoreCase("NBS succ. 1.2 DESIG 77 D7F") ||
            carmodel.equalsIgnoreCase("NBS succ. 1.4 DESIG 118 D7F") ||
            carmodel.equalsIgnoreCase("NBS succ. 2.0 SPORT 155 D6F") ||
            carmodel.equalsIgnoreCase("NBS succ. 1.4 SPORT 118 D7F") ||
            carmodel.equalsIgnoreCase("NBL succ. BMT DUNE 77 D7F") ||
            carmodel.equalsIgnoreCase("NBL succ. BMT DUNE 110 D7F") ||
            carmodel.equalsIgnoreCase("NBL succ. 2.0 DUNE 155 D6F")) {
      return 7;
    }

    if (carmodel.equalsIgnoreCase("PASSAT Alltr. 155 D6A")) {
      return 9;
    }
    return 0;
  }

  /**
   * Set only through setPairingInfo. mergeWithOldVehicleMetadata does not carry it over.
   */
  public PairingInfo getPairingInfo() {
    return pairingInfo;
  }
}
