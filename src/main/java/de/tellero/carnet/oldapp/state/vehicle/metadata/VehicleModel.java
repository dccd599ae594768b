/*
 * Turns a vehicle model code into display data: a VehicleModelMapping entry supplies the
 * smartwatch name, model name and string resource, and the model name forms the image prefix
 * "car_<modelName>_". Drawable names are that prefix plus a size suffix, resolved at runtime
 * through Resources.getIdentifier, with a dummy image when no drawable matches. Door-layout
 * helpers derive two-door variants of the prefix and the smartwatch name.
 * getOldLargeImageResourceId takes a separate path: it uses the code passed to setModelCode and
 * may overwrite the shared prefix that the other image getters read.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature.DoorLayout;
import de.tellero.carnet.oldapp.utils.AndroidUtils;

public class VehicleModel implements Cloneable {
    private final String smartwatchModelName;
    private final String modelName;
    /**
     * Size suffixes appended to the prefix; model name "x" gives "car_x_10", "car_x_20" and
     * "car_x_30".
     */
    static final String SUFFIX_SMALL = "10";
    static final String SUFFIX_MEDIUM = "20";
    static final String SUFFIX_LARGE = "30";
    private static final String DRAWABLE = "drawable";
    private final int stringResourceId;
    /**
     * Not final because getOldLargeImageResourceId may reassign it, after which every later image
     * lookup on this instance uses the new prefix.
     */
    private String carModelImagePrefix;

    /**
     * The constructor does not store its argument here; this stays null until setModelCode, and
     * only getOldLargeImageResourceId reads it.
     */
    private String modelCode;


    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    /**
     * Create a new {@link VehicleModel} based on a modelCode.
     *
     * @param modelCode the vehicle's model code
     */
    public VehicleModel(String modelCode) {
        VehicleModelMapping vehicleModelMapping;
        // select unsupported modelcode if we received an invalid modelcode
        if (!ModApp.getInstance().getDemo() && (modelCode == null || "".equals(modelCode))) {
            vehicleModelMapping = VehicleModelMapping.UNSUPPORTED_MODELCODE;
        } else {
            // Outside demo mode a null or empty code has selected the unsupported mapping above. In
            // demo mode it reaches mappingOf unchanged.
            vehicleModelMapping = VehicleModelMapping.mappingOf(modelCode);
        }

        this.smartwatchModelName = vehicleModelMapping.smartwatchModelName;
        this.modelName = vehicleModelMapping.modelName;
        this.stringResourceId = vehicleModelMapping.stringResourceId;

        // With model name "x" the prefix is "car_x_".
        this.carModelImagePrefix = "car_" + this.modelName + "_";
    }

    public String getModifiedCarModelImagePrefix(DoorLayout doorLayout) {
        String carModelImagePrefix = getCarModelImagePrefix();
        // Only the model names accepted by isGolfWith2Doors get "2_doors_" appended; any other
        // model or layout keeps the plain prefix.
        if (isGolfWith2Doors(doorLayout)) {
            return carModelImagePrefix + "2_doors_";
        } else {
            return carModelImagePrefix;
        }
    }

    private boolean isGolfWith2Doors(DoorLayout doorLayout) {
        // Two names must match exactly, while a third is matched by its starting text; any layout
        // other than TWO_DOORS gives false.
        return doorLayout == DoorLayout.TWO_DOORS && (
                modelName.equals("golf_2017")
                        || modelName.equals("golf_gti_2017")
                        || modelName.startsWith("golf_r")
        );
    }

    public String getModifiedSmartwatchModelName(DoorLayout doorLayout) {
        // A mapping without a smartwatch name gives the fixed text "INVALID" instead of null.
        if (smartwatchModelName == null) {
            return "INVALID";
        }
        if (doorLayout == DoorLayout.TWO_DOORS && smartwatchModelName.endsWith("_2017")) {
            // Cuts the five characters "_2017" from the end: "abc_2017" with two doors becomes
            // "abc" + "_2T_2017" = "abc_2T_2017".
            String substring = smartwatchModelName.substring(0, smartwatchModelName.length() - 5);
            return substring + "_2T_2017";
        } else {
            return smartwatchModelName;
        }
    }

    public boolean isDefaultVehicle() {
        // True when the constructor fell back to the unsupported mapping, or when the code maps to
        // the same model name.
        return modelName.equals(VehicleModelMapping.UNSUPPORTED_MODELCODE.modelName);
    }

    public String getCarModelImagePrefix() {
        return carModelImagePrefix;
    }

    public boolean hasVehicleRvsImages(Context context) {
        // RVS images count as present when AndroidUtils.getImageResourceDefault resolves
        // "<prefix>car" to anything other than R.drawable.a_empty.
        String imageRessourceName = carModelImagePrefix + "car";
        return AndroidUtils.getImageResourceDefault(context, imageRessourceName) != R.drawable.a_empty;
    }

    protected String getSmartwatchModelName() {
        return smartwatchModelName;
    }

    public String getModelName() {
        return modelName;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    public int getSmallImageResourceId(Context context) {
        String ressourceName = buildDrawableRessourceName(SUFFIX_SMALL);
        return getDrawableResourceId(ressourceName, context);
    }

    public int getMediumImageResourceId(Context context) {
        String ressourceName = buildDrawableRessourceName(SUFFIX_MEDIUM);
        return getDrawableResourceId(ressourceName, context);
    }

    public int getLargeImageResourceId(Context context) {
        String ressourceName = buildDrawableRessourceName(SUFFIX_LARGE);
        return getDrawableResourceId(ressourceName, context);
    }

    public int getLargeImageResourceIdForRvsScreen(Context context) {

        // The unsupported model gets the empty car image here instead of the dummy image the
        // generic lookup would fall back to.
        if (isDefaultVehicle()) {
            return R.drawable.empty_car_30;
        }

        String ressourceName = buildDrawableRessourceName(SUFFIX_LARGE);
        return getDrawableResourceId(ressourceName, context);
    }

    private int getDrawableResourceId(String ressourceName, Context context) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no drawable of that name exists in this package, so the
        // dummy image is used and callers always get a usable id.
        int resourceId = context.getResources().getIdentifier(ressourceName, DRAWABLE, packageName);
        if (resourceId == 0) {
            resourceId = R.drawable.dummy_car_image;
        }
        return resourceId;
    }

    String buildDrawableRessourceName(String size) {
        return carModelImagePrefix + size;
    }

    @Override
    public VehicleModel clone() {

        try {
            // A shallow copy is enough because every field is a String or an int.
            return (VehicleModel) super.clone();
        } catch (CloneNotSupportedException e) {

            throw new UnsupportedOperationException(e); // should never happen cause this class is cloneable
        }

    }

    public int getOldLargeImageResourceId(Context context) {
        String ressourceName = "";

        // Demo mode uses the prefix as built and ignores modelCode.
        if (ModApp.getInstance().getDemo()) {
            ressourceName = buildDrawableRessourceName(SUFFIX_LARGE);
        } else {
            // Groups with a listed prefix overwrite the field permanently; groups 5 to 7 and group
            // 0, which includes a null modelCode, keep the current prefix.
            switch (matchingModels(modelCode)) {
                case 1:
                    carModelImagePrefix = "car_tiguan_";
                    break;
                case 2:
                    carModelImagePrefix = "car_golf_r_";
                    break;
                case 3:
                    carModelImagePrefix = "car_golf_gti_2017_";
                    break;
                case 4:
                    carModelImagePrefix = "car_e_golf_";
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case 7:
                    break;
                case 8:
                    carModelImagePrefix = "car_phev_golf_2017_";
                    break;
                case 9:
                    carModelImagePrefix = "car_passat_variant_";
                    break;
                default:
                    break;
            }

            ressourceName = carModelImagePrefix + SUFFIX_LARGE;
        }

        return getDrawableResourceId(ressourceName, context);
    }

    private int matchingModels(String carmodel) {
        // Holds the same code list and group numbers as VehicleMetadata.matchingModels; null or
        // empty gives 0, and matching ignores case.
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
