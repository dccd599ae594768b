/*
 * Turns a carport model code into display data. VehicleModelMapping supplies the smartwatch name,
 * the model name and a string resource, and the model name forms a "car_<name>_" prefix. Drawable
 * names are built by adding a size suffix to that prefix and are resolved by name at run time,
 * with a fixed fallback drawable when no resource matches. A two-door layout changes the image
 * prefix and the smartwatch name for some models. All fields are final strings or an int, so the
 * shallow clone shares nothing that can change.
 */
package de.tellero.carnet.app.state.vehicle.metadata;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.utils.AndroidUtils;

public class VehicleModel implements Cloneable {
  private static final String DRAWABLE    = "drawable";
  /**
   * Added to the prefix by buildDrawableRessourceName. For a model name "x", the small image is
   * looked up as "car_x_10".
   */
  static final String         SUFFIX_SMALL   = "10";
  static final String         SUFFIX_MEDIUM  = "20";
  static final String         SUFFIX_LARGE   = "30";

  private final String        smartwatchModelName;
  private final String        modelName;
  private final int           stringResourceId;
  private final String        carModelImagePrefix;

  public VehicleModel(String modelCode, RemoteVehicleStatusFeature.EngineType engineType) {
    VehicleModelMapping vehicleModelMapping = VehicleModelMapping.mappingOf(modelCode);

    this.smartwatchModelName = vehicleModelMapping.smartwatchModelName;
    this.modelName = vehicleModelMapping.modelName;
    if (engineType != null && RemoteVehicleStatusFeature.EngineType.PHEV2.equals(engineType)) {
      this.stringResourceId = R.string.TXT_CNT_Overall_300;
    } else {
      this.stringResourceId = vehicleModelMapping.stringResourceId;
    }

    // Computed once from the mapped model name. Every image name and the RVS image check start
    // with it.
    carModelImagePrefix = "car_" + modelName + "_";
  }

  public String getModifiedCarModelImagePrefix(RemoteVehicleStatusFeature.DoorLayout doorLayout) {
    String carModelImagePrefix = getCarModelImagePrefix();
        
    // For a matching two-door model, "2_doors_" is added to the end of the normal prefix.
    if(isGolfWith2Doors(doorLayout)) {
      carModelImagePrefix += "2_doors_";
    }
    
    return carModelImagePrefix;
  }

  private boolean isGolfWith2Doors(RemoteVehicleStatusFeature.DoorLayout doorLayout) {
    // Matches two exact model names, or any name that starts with the given prefix, and only when
    // the layout is TWO_DOORS.
    return (doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS 
        && (modelName.equals("golf_2017") 
            || modelName.equals("golf_gti_2017")
            || modelName.startsWith("golf_r")));
  }

  public String getModifiedSmartwatchModelName(RemoteVehicleStatusFeature.DoorLayout doorLayout) {
    if(smartwatchModelName == null){
      return "INVALID";
    }

    // The last five characters, "_2017", are cut off and "_2T_2017" is added. For example,
    // "abc_2017" becomes "abc_2T_2017".
    if (doorLayout == RemoteVehicleStatusFeature.DoorLayout.TWO_DOORS
        && smartwatchModelName.endsWith("_2017")) {
      return smartwatchModelName.substring(0, smartwatchModelName.length() - 5) + "_2T_2017";
    }
    return smartwatchModelName;
  }

  /**
   * The model counts as the default vehicle when the mapping gave the same model name as
   * UNSUPPORTED_MODELCODE.
   */
  public boolean isDefaultVehicle() {
    return this.modelName.equals(VehicleModelMapping.UNSUPPORTED_MODELCODE.modelName);
  }

  public String getCarModelImagePrefix() {
    return this.carModelImagePrefix;
  }

  public boolean hasVehicleRvsImages(Context context) {
    String drawableRessourceName = carModelImagePrefix + "car";
    // The images count as missing when the lookup of "<prefix>car" returns a_empty.
    return AndroidUtils.getImageResourceDefault(context, drawableRessourceName) != R.drawable.a_empty;
  }

  public int getStringResourceId() {
    return this.stringResourceId;
  }

  public int getSmallImageResourceId(Context context) {
    String drawableRessourceName = buildDrawableRessourceName(SUFFIX_SMALL);

    return getDrawableResourceId(drawableRessourceName, context);
  }

  public int getMediumImageResourceId(Context context) {
    String drawableRessourceName = buildDrawableRessourceName(SUFFIX_MEDIUM);

    return getDrawableResourceId(drawableRessourceName, context);
  }

  public int getLargeImageResourceId(Context context) {
    String drawableRessourceName = buildDrawableRessourceName(SUFFIX_LARGE);

    return getDrawableResourceId(drawableRessourceName, context);
  }
  public int getLargeImageResourceIdForRvsScreen(Context context) {
    // Default vehicles get empty_car_30 instead of the general fallback that getDrawableResourceId
    // would return.
    if(isDefaultVehicle()) {
      return(R.drawable.empty_car_30);
    }
    String drawableRessourceName = buildDrawableRessourceName(SUFFIX_LARGE);

    return getDrawableResourceId(drawableRessourceName, context);
  }

  protected String getSmartwatchModelName() {
    return this.smartwatchModelName;
  }

  public String getModelName() {
    return this.modelName;
  }

  private int getDrawableResourceId(String drawableRessourceName, Context context) {
    String packageName = context.getPackageName();

    // Resources.getIdentifier returns 0 when no drawable with this name exists in the app package.
    int id = context.getResources().getIdentifier(drawableRessourceName, DRAWABLE, packageName);

    // Avoids crash when user has a car that is not in our mapping list
    if (id == 0) {
      return (R.drawable.car_touareg_2017_10);
    }

    return id;
  }

  String buildDrawableRessourceName(String sufix) {
    return this.carModelImagePrefix + sufix;
  }

  @Override
  public VehicleModel clone() {
    try {
      // The class implements Cloneable, so super.clone is not expected to throw. The checked
      // exception is wrapped only to meet the signature.
      return (VehicleModel) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new UnsupportedOperationException(e);
    }
  }

}
