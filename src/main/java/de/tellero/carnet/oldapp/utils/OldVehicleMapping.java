/*
 * Maps a vehicle's model name and a device type string to an integer vehicle id, and from that id
 * to drawable resource ids and electric-drive flags. getVehicleType does the parsing: it
 * normalizes the model text and walks an ordered chain of substring and device type tests. Every
 * other public method calls it afresh and then branches on the returned id. No state is kept
 * between calls, so the methods may be called in any order. Unrecognised but non-empty input
 * resolves to the default id, while empty input yields VEHICLE_NO, which the image lookups handle
 * differently.
 */
package de.tellero.carnet.oldapp.utils;

import android.text.TextUtils;

import java.util.Locale;

import com.qualatra.vw.R;

public class OldVehicleMapping {

    /**
     * Private so the class is used only through its static members.
     */
    private OldVehicleMapping() {
    }

    /**
     * Returned by getVehicleType only when model or deviceType is null or empty; an unmatched
     * model never yields it, because such input falls back to VEHICLE_DEFAULT.
     */
    public static final int VEHICLE_NO = -1;
    public static final int VEHICLE_GOLF_CABRIO_2014 = 1;
    public static final int VEHICLE_GOLF_GTI_2014 = 2;
    public static final int VEHICLE_CROSS_GOLF_2014 = 3;
    public static final int VEHICLE_GOLF_PLUS_2014 = 4;
    public static final int VEHICLE_TIGUAN_2014 = 5;
    public static final int VEHICLE_BEETLE_2014 = 6;
    public static final int VEHICLE_SCIROCCO_2014 = 7;
    public static final int VEHICLE_SHARAN_2014 = 8;
    public static final int VEHICLE_MAGOTAN_VARIANT_2014 = 9;
    public static final int VEHICLE_GOLF_R_2015 = 10;
    public static final int VEHICLE_GOLF_PHEV_2015 = 11;
    public static final int VEHICLE_PASSAT_VARIANT_B8_2015 = 12;
    public static final int VEHICLE_PASSAT_ALLTRACK_B8_2015 = 13;
    public static final int VEHICLE_TIGUAN_2015 = 14;
    public static final int VEHICLE_NEWBEETLE_2015 = 15;
    public static final int VEHICLE_SCIROCCO_2015 = 16;
    public static final int VEHICLE_SHARAN_2015 = 17;
    public static final int VEHICLE_E_GOLF = 18;
    public static final int VEHICLE_GOLF_VARIANT = 19;
    public static final int VEHICLE_GOLF_R_2015_2D = 101;
    public static final int VEHICLE_BEETLE_DUNE = 20;
    public static final int VEHICLE_PASSAT_PHEV = 21;
    public static final int VEHICLE_TIGUAN_NF = 22;
    /**
     * Holds the same value as VEHICLE_TIGUAN_2014 (5), so a caller cannot tell an unmatched model
     * from a real match of that type; both get the same images.
     */
    public static final int VEHICLE_DEFAULT = VEHICLE_TIGUAN_2014;

    /**
     * Keywords are searched as substrings of the normalized model, which is lowercase with
     * whitespace and dots removed, so a keyword holding uppercase letters, spaces or dots could
     * never match. Several keywords share the same text; for those, only the deviceType test and
     * the branch order in getVehicleType decide the result.
     */
    public static final String VEHICLE_NAME_KEYWORD_GOLF_CABRIO_2014 = "goca";
    public static final String VEHICLE_NAME_KEYWORD_GOLF_CABRIO_2_2014 = "goco";
    public static final String VEHICLE_NAME_KEYWORD_GOLF_GTI_2014 = "goca";
    public static final String VEHICLE_NAME_KEYWORD_GOLF_GTI_2_2014 = "goco";
    public static final String VEHICLE_NAME_KEYWORD_CROSS_GOLF_2014 = "golfplus";
    public static final String VEHICLE_NAME_KEYWORD_GOLF_PLUS_2014 = "golfplus";
    public static final String VEHICLE_NAME_KEYWORD_TIGUAN_2014 = "tiguan";
    public static final String VEHICLE_NAME_KEYWORD_TIGUAN_2015 = "tiguan";
    public static final String VEHICLE_NAME_KEYWORD_TIGUANNF = "tiguan";
    public static final String VEHICLE_NAME_KEYWORD_BEETLE_2014 = "nbs";
    public static final String VEHICLE_NAME_KEYWORD_SCIROCCO_2014 = "scirocco";
    public static final String VEHICLE_NAME_KEYWORD_SCIROCCO_2015 = "scirocco";
    public static final String VEHICLE_NAME_KEYWORD_SHARAN_2014 = "sharan";
    public static final String VEHICLE_NAME_KEYWORD_SHARAN_2015 = "sharan";
    public static final String VEHICLE_NAME_KEYWORD_MAGOTAN_VARIANT_2014 = "passat";
    public static final String VEHICLE_NAME_KEYWORD_GOLF_R_2015 = "rbm206tsi";
    public static final String VEHICLE_NAME_KEYWORD_GOLF_PHEV_2015 = "golf14gte";
    public static final String VEHICLE_NAME_KEYWORD_PASSAT_VARIANT_B8_2015 = "passatwaghl";
    public static final String VEHICLE_NAME_KEYWORD_PASSAT_ALLTRACK_B8_2015 = "passatalltr";
    public static final String VEHICLE_NAME_KEYWORD_NEWBEETLE_2015 = "nbs";
    /**
     * Normalization removes only whitespace and dots, so the hyphen stays: a model of "e-Golf"
     * becomes "e-golf" and matches, while "eGolf" would not.
     */
    public static final String VEHICLE_NAME_KEYWORD_E_GOLF = "e-golf";
    public static final String VEHICLE_NAME_KEYWORD_WAGON = "wagon";
    public static final String VEHICLE_NAME_KEYWORD_NBLSUCC = "nblsucc";
    public static final String VEHICLE_NAME_KEYWORD_PASSAT_PHEV = "passatwaggtebmhy";
    public static final String VEHICLE_NAME_KEYWORD_PASSAT_WANG = "passatwag";


    /**
     * Resolves a vehicle id by testing branches top to bottom and keeping the first whose keyword
     * occurs in the normalized model and whose deviceType equals the required string, ignoring
     * case. Because the same keyword appears under several device types, deviceType is what
     * separates the ids; moving a branch can change which id wins for a shared keyword. Returns
     * VEHICLE_NO for null or empty input and VEHICLE_DEFAULT when nothing matches.
     */
    public static int getVehicleType(String model, String deviceType) {
        int vehicle = VEHICLE_NO;
        // Null or empty input returns before normalization, so a null model is never dereferenced;
        // callers then get VEHICLE_NO, not VEHICLE_DEFAULT.
        if (TextUtils.isEmpty(model) || TextUtils.isEmpty(deviceType)) {
            return vehicle;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language. Example: "Golf 1.4
        // GTE" becomes "golf 1.4 gte", then "golf1.4gte" after whitespace removal, then
        // "golf14gte" after dot removal, which matches the GOLF_PHEV keyword when deviceType is
        // MIBOCU_MQB.
        model = model.toLowerCase(Locale.ROOT);
        model = model.replaceAll("\\s+", "");
        model = model.replaceAll("\\.", "");
        // Only case is ignored for deviceType; it is not trimmed, so a value with surrounding
        // spaces fails every branch and the default id is returned.
        if ((model.contains(VEHICLE_NAME_KEYWORD_GOLF_CABRIO_2_2014) || model
                .contains(VEHICLE_NAME_KEYWORD_GOLF_CABRIO_2014))
                && deviceType.equalsIgnoreCase("RNSOCU")) {
            vehicle = VEHICLE_GOLF_CABRIO_2014;
        } else if ((model.contains(VEHICLE_NAME_KEYWORD_GOLF_GTI_2_2014) || model
                .contains(VEHICLE_NAME_KEYWORD_GOLF_GTI_2014))
                && deviceType.equalsIgnoreCase("RNSOCU")) {
            vehicle = VEHICLE_GOLF_GTI_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_CROSS_GOLF_2014)
                && deviceType.equalsIgnoreCase("RNS")) {
            vehicle = VEHICLE_CROSS_GOLF_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_GOLF_PLUS_2014)
                && deviceType.equalsIgnoreCase("RNS")) {
            vehicle = VEHICLE_GOLF_PLUS_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_TIGUAN_2014)
                && deviceType.equalsIgnoreCase("RNSOCU")) {
            // The keyword "tiguan" also appears under MIBOCU_PQ and MIBOCU_MQB further down; here
            // it resolves to the 2014 id only for RNSOCU. Example: model "Tiguan" gives 5 with
            // RNSOCU, 14 with MIBOCU_PQ and 22 with MIBOCU_MQB.
            vehicle = VEHICLE_TIGUAN_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_BEETLE_2014)
                && deviceType.equalsIgnoreCase("RNSOCU")) {
            vehicle = VEHICLE_BEETLE_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_SCIROCCO_2014)
                && deviceType.equalsIgnoreCase("RNSOCU")) {
            vehicle = VEHICLE_SCIROCCO_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_SHARAN_2014)
                && deviceType.equalsIgnoreCase("RNSOCU")) {
            vehicle = VEHICLE_SHARAN_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_MAGOTAN_VARIANT_2014)
                && deviceType.equalsIgnoreCase("RNSOCU")) {
            // "passat" is contained in every Passat keyword, but the RNSOCU requirement lets
            // MIBOCU_MQB models pass through to the more specific B8 and PHEV branches below.
            vehicle = VEHICLE_MAGOTAN_VARIANT_2014;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_GOLF_R_2015.trim())
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            vehicle = VEHICLE_GOLF_R_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_GOLF_PHEV_2015)
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            vehicle = VEHICLE_GOLF_PHEV_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_PASSAT_VARIANT_B8_2015.trim())
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            vehicle = VEHICLE_PASSAT_VARIANT_B8_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_PASSAT_ALLTRACK_B8_2015.trim())
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            vehicle = VEHICLE_PASSAT_ALLTRACK_B8_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_TIGUAN_2015)
                && deviceType.equalsIgnoreCase("MIBOCU_PQ")) {
            vehicle = VEHICLE_TIGUAN_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_NEWBEETLE_2015)
                && deviceType.equalsIgnoreCase("MIBOCU_PQ")) {
            vehicle = VEHICLE_NEWBEETLE_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_SCIROCCO_2015)
                && deviceType.equalsIgnoreCase("MIBOCU_PQ")) {
            vehicle = VEHICLE_SCIROCCO_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_SHARAN_2015)
                && deviceType.equalsIgnoreCase("MIBOCU_PQ")) {
            vehicle = VEHICLE_SHARAN_2015;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_E_GOLF)
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            vehicle = VEHICLE_E_GOLF;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_WAGON)
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            // "wagon" is generic, so any MIBOCU_MQB model containing it and none of the earlier
            // keywords becomes the Golf Variant id.
            vehicle = VEHICLE_GOLF_VARIANT;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_NBLSUCC)
                && deviceType.equalsIgnoreCase("MIBOCU_PQ")) {
            vehicle = VEHICLE_BEETLE_DUNE;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_PASSAT_PHEV)
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            // "passatwaggtebmhy" shares the prefix "passatwag" with the Passat Variant B8 keyword
            // but does not contain "passatwaghl", so the earlier B8 branch does not take it. A
            // MIBOCU_MQB model that also contains "wagon" is claimed by the Golf Variant branch
            // before this test is reached.
            vehicle = VEHICLE_PASSAT_PHEV;
        } else if (model.contains(VEHICLE_NAME_KEYWORD_TIGUANNF)
                && deviceType.equalsIgnoreCase("MIBOCU_MQB")) {
            vehicle = VEHICLE_TIGUAN_NF;
        }
        // Any non-empty input that no branch accepted ends here; for example, model "unknown" with
        // any deviceType returns 5.
        if (vehicle == VEHICLE_NO) {
            vehicle = VEHICLE_DEFAULT;
        }
        return vehicle;
    }

    /**
     * Resolves the id via getVehicleType, then maps it to a splash drawable through its own chain.
     * Ids that share a body style share an image, such as both Beetle years and the Beetle Dune.
     */
    public static int getSplashVehicleImageResId(String model, String deviceType) {
        int carType = getVehicleType(model, deviceType);
        // Stays 0 when the id is VEHICLE_NO, the only id that neither a branch nor the default
        // check handles, so empty input yields resource id 0.
        int resId = 0;
        if (carType == OldVehicleMapping.VEHICLE_GOLF_CABRIO_2014) {
            resId = R.drawable.splash_login_car_golf_cabrio;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_GTI_2014) {
            resId = R.drawable.splash_login_car_golf_cabrio;
        } else if (carType == OldVehicleMapping.VEHICLE_CROSS_GOLF_2014) {
            resId = R.drawable.splash_login_car_golf_plus;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_PLUS_2014) {
            resId = R.drawable.splash_login_car_golf_plus;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_2014) {
            resId = R.drawable.splash_login_car_tiguan;
        } else if (carType == OldVehicleMapping.VEHICLE_BEETLE_2014) {
            resId = R.drawable.splash_login_car_beetle;
        } else if (carType == OldVehicleMapping.VEHICLE_SCIROCCO_2014) {
            resId = R.drawable.splash_login_car_scirocco;
        } else if (carType == OldVehicleMapping.VEHICLE_SHARAN_2014) {
            resId = R.drawable.splash_login_car_sharan;
        } else if (carType == OldVehicleMapping.VEHICLE_MAGOTAN_VARIANT_2014) {
            resId = R.drawable.splash_login_car_magotan_passat_variant;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_R_2015) {
            resId = R.drawable.splash_login_car_golf_r;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_PHEV_2015) {
            resId = R.drawable.splash_login_car_golf_phev;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_VARIANT_B8_2015) {
            resId = R.drawable.splash_login_car_passat_variant;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_ALLTRACK_B8_2015) {
            resId = R.drawable.splash_login_car_passat_alltrack_b8;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_2015) {
            resId = R.drawable.splash_login_car_tiguan;
        } else if (carType == OldVehicleMapping.VEHICLE_NEWBEETLE_2015) {
            resId = R.drawable.splash_login_car_beetle;
        } else if (carType == OldVehicleMapping.VEHICLE_SCIROCCO_2015) {
            resId = R.drawable.splash_login_car_scirocco;
        } else if (carType == OldVehicleMapping.VEHICLE_SHARAN_2015) {
            resId = R.drawable.splash_login_car_sharan;
        } else if (carType == OldVehicleMapping.VEHICLE_E_GOLF) {
            resId = R.drawable.splash_login_car_e_golf;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_VARIANT) {
            resId = R.drawable.splash_login_car_golf_variant;
        } else if (carType == OldVehicleMapping.VEHICLE_BEETLE_DUNE) {
            resId = R.drawable.splash_login_car_beetle;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_PHEV) {
            resId = R.drawable.splash_login_car_passat_variant_phev;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_NF) {
            resId = R.drawable.splash_login_car_tiguan_nf;
        }

        // VEHICLE_DEFAULT equals VEHICLE_TIGUAN_2014, so this assigns the drawable that branch
        // already chose. It also covers unmatched models, which getVehicleType reports as that
        // same id.
        if (carType == OldVehicleMapping.VEHICLE_DEFAULT) {
            resId = R.drawable.splash_login_car_tiguan;
        }
        return resId;
    }

    /**
     * Same lookup as the splash method but picks the car_info drawables ending in _2.
     * getLightOffVehicleImageResId picks the matching _1 drawables, so the two chains must stay in
     * step when an id is added. Empty input again yields 0.
     */
    public static int getLightOnVehicleImageResId(String model, String deviceType) {
        int carType = getVehicleType(model, deviceType);
        int resId = 0;

        if (carType == OldVehicleMapping.VEHICLE_GOLF_CABRIO_2014) {
            resId = R.drawable.car_info_golf_cabrio_2;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_GTI_2014) {
            resId = R.drawable.car_info_golf_cabrio_2;
        } else if (carType == OldVehicleMapping.VEHICLE_CROSS_GOLF_2014) {
            resId = R.drawable.car_info_golf_plus_2;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_PLUS_2014) {
            resId = R.drawable.car_info_golf_plus_2;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_2014) {
            resId = R.drawable.car_info_tiguan_2;
        } else if (carType == OldVehicleMapping.VEHICLE_BEETLE_2014) {
            resId = R.drawable.car_info_beetle_2;
        } else if (carType == OldVehicleMapping.VEHICLE_SCIROCCO_2014) {
            resId = R.drawable.car_info_scirocco_2;
        } else if (carType == OldVehicleMapping.VEHICLE_SHARAN_2014) {
            resId = R.drawable.car_info_sharan_2;
        } else if (carType == OldVehicleMapping.VEHICLE_MAGOTAN_VARIANT_2014) {
            resId = R.drawable.car_info_magotan_passat_variant_2;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_R_2015) {
            resId = R.drawable.car_info_golf_r_2;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_PHEV_2015) {
            resId = R.drawable.car_info_golf_phev_2;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_VARIANT_B8_2015) {
            resId = R.drawable.car_info_passat_variant_2;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_ALLTRACK_B8_2015) {
            resId = R.drawable.car_info_passat_alltrack_b8_2;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_2015) {
            resId = R.drawable.car_info_tiguan_2;
        } else if (carType == OldVehicleMapping.VEHICLE_NEWBEETLE_2015) {
            resId = R.drawable.car_info_beetle_2;
        } else if (carType == OldVehicleMapping.VEHICLE_SCIROCCO_2015) {
            resId = R.drawable.car_info_scirocco_2;
        } else if (carType == OldVehicleMapping.VEHICLE_SHARAN_2015) {
            resId = R.drawable.car_info_sharan_2;
        } else if (carType == OldVehicleMapping.VEHICLE_E_GOLF) {
            resId = R.drawable.car_info_e_golf_2;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_VARIANT) {
            resId = R.drawable.car_info_golf_variant_2;
        } else if (carType == OldVehicleMapping.VEHICLE_BEETLE_DUNE) {
            resId = R.drawable.car_info_beetle_2;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_PHEV) {
            resId = R.drawable.car_info_passat_variant_phev_2;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_NF) {
            resId = R.drawable.car_info_tiguan_nf_2;
        }
        if (carType == OldVehicleMapping.VEHICLE_DEFAULT) {
            resId = R.drawable.car_info_tiguan_2;
        }
        return resId;
    }

    /**
     * Pairs with getLightOnVehicleImageResId id for id, returning the _1 drawable where that
     * method returns _2.
     */
    public static int getLightOffVehicleImageResId(String model, String deviceType) {
        int carType = getVehicleType(model, deviceType);
        int resId = 0;
        if (carType == OldVehicleMapping.VEHICLE_GOLF_CABRIO_2014) {
            resId = R.drawable.car_info_golf_cabrio_1;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_GTI_2014) {
            resId = R.drawable.car_info_golf_cabrio_1;
        } else if (carType == OldVehicleMapping.VEHICLE_CROSS_GOLF_2014) {
            resId = R.drawable.car_info_golf_plus_1;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_PLUS_2014) {
            resId = R.drawable.car_info_golf_plus_1;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_2014) {
            resId = R.drawable.car_info_tiguan_1;
        } else if (carType == OldVehicleMapping.VEHICLE_BEETLE_2014) {
            resId = R.drawable.car_info_beetle_1;
        } else if (carType == OldVehicleMapping.VEHICLE_SCIROCCO_2014) {
            resId = R.drawable.car_info_scirocco_1;
        } else if (carType == OldVehicleMapping.VEHICLE_SHARAN_2014) {
            resId = R.drawable.car_info_sharan_1;
        } else if (carType == OldVehicleMapping.VEHICLE_MAGOTAN_VARIANT_2014) {
            resId = R.drawable.car_info_magotan_passat_variant_1;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_R_2015) {
            resId = R.drawable.car_info_golf_r_1;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_PHEV_2015) {
            resId = R.drawable.car_info_golf_phev_1;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_VARIANT_B8_2015) {
            resId = R.drawable.car_info_passat_variant_1;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_ALLTRACK_B8_2015) {
            resId = R.drawable.car_info_passat_alltrack_b8_1;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_2015) {
            resId = R.drawable.car_info_tiguan_1;
        } else if (carType == OldVehicleMapping.VEHICLE_NEWBEETLE_2015) {
            resId = R.drawable.car_info_beetle_1;
        } else if (carType == OldVehicleMapping.VEHICLE_SCIROCCO_2015) {
            resId = R.drawable.car_info_scirocco_1;
        } else if (carType == OldVehicleMapping.VEHICLE_SHARAN_2015) {
            resId = R.drawable.car_info_sharan_1;
        } else if (carType == OldVehicleMapping.VEHICLE_E_GOLF) {
            resId = R.drawable.car_info_e_golf_1;
        } else if (carType == OldVehicleMapping.VEHICLE_GOLF_VARIANT) {
            resId = R.drawable.car_info_golf_variant_1;
        } else if (carType == OldVehicleMapping.VEHICLE_BEETLE_DUNE) {
            resId = R.drawable.car_info_beetle_1;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_PHEV) {
            resId = R.drawable.car_info_passat_variant_phev_1;
        } else if (carType == OldVehicleMapping.VEHICLE_TIGUAN_NF) {
            resId = R.drawable.car_info_tiguan_nf_1;
        }
        if (carType == OldVehicleMapping.VEHICLE_DEFAULT) {
            resId = R.drawable.car_info_tiguan_1;
        }
        return resId;
    }

    /**
     * True only for the Golf PHEV and Passat PHEV ids; empty or unmatched input resolves to -1 or
     * the default and so returns false.
     */
    public static boolean isPHEV(String model, String deviceType) {
        boolean isPHEV = false;
        int vtype = OldVehicleMapping.getVehicleType(model, deviceType);
        if (vtype == OldVehicleMapping.VEHICLE_GOLF_PHEV_2015
                || OldVehicleMapping.VEHICLE_PASSAT_PHEV == vtype) {
            isPHEV = true;
        }
        return isPHEV;
    }

    /**
     * True only when the model resolves to the e-Golf id, which needs the "e-golf" keyword and a
     * MIBOCU_MQB deviceType.
     */
    public static boolean isBEV(String model, String deviceType) {
        boolean isEv = false;
        int vtype = OldVehicleMapping.getVehicleType(model, deviceType);
        if (vtype == OldVehicleMapping.VEHICLE_E_GOLF) {
            isEv = true;
        }
        return isEv;
    }

    /**
     * Returns the _1 image from the ev_comfort_view set for the three electric ids; the two
     * methods below follow the same chain with _2 and _3.
     */
    public static int getEVehicleImageResId(String model, String deviceType) {
        int resId;
        int carType = OldVehicleMapping.getVehicleType(model, deviceType);

        if (carType == OldVehicleMapping.VEHICLE_GOLF_PHEV_2015) {
            resId = R.drawable.ev_comfort_view_golf_phev_1;
        } else if (carType == OldVehicleMapping.VEHICLE_E_GOLF) {
            resId = R.drawable.ev_comfort_view_e_golf_1;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_PHEV) {
            resId = R.drawable.ev_comfort_view_passat_variant_phev_1;
        } else {
            resId = R.drawable.ev_comfort_view_passat_variant_phev_1;
        }
        return resId;
    }

    /**
     * Same mapping and fallback as getEVehicleImageResId, using the _2 drawables.
     */
    public static int getEVehicleHeatingImageResId(String model, String deviceType) {
        int resId;
        int carType = OldVehicleMapping.getVehicleType(model, deviceType);

        if (carType == OldVehicleMapping.VEHICLE_GOLF_PHEV_2015) {
            resId = R.drawable.ev_comfort_view_golf_phev_2;
        } else if (carType == OldVehicleMapping.VEHICLE_E_GOLF) {
            resId = R.drawable.ev_comfort_view_e_golf_2;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_PHEV) {
            resId = R.drawable.ev_comfort_view_passat_variant_phev_2;
        } else {
            resId = R.drawable.ev_comfort_view_passat_variant_phev_2;
        }
        return resId;
    }

    /**
     * Same mapping and fallback again, using the _3 drawables.
     */
    public static int getEVehicleCoolingImageResId(String model, String deviceType) {
        int resId;
        int carType = OldVehicleMapping.getVehicleType(model, deviceType);

        if (carType == OldVehicleMapping.VEHICLE_GOLF_PHEV_2015) {
            resId = R.drawable.ev_comfort_view_golf_phev_3;
        } else if (carType == OldVehicleMapping.VEHICLE_E_GOLF) {
            resId = R.drawable.ev_comfort_view_e_golf_3;
        } else if (carType == OldVehicleMapping.VEHICLE_PASSAT_PHEV) {
            resId = R.drawable.ev_comfort_view_passat_variant_phev_3;
        } else {
            resId = R.drawable.ev_comfort_view_passat_variant_phev_3;
        }
        return resId;
    }

}
