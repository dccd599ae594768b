/*
 * Maps a free-text car model name to a model id and then to drawable resources for the splash,
 * car-info and main-menu images. getCarTypeId is the shared classifier: it lowercases the name and
 * tests model rules in a fixed order, so the first rule that matches wins. getCarImageResId and
 * the two light-image methods branch on that id, while getCarImageResIdBak applies its own
 * separate string rules. The light-image methods fall back to the plain golf pictures for any id
 * they do not list, and the other two image methods return 0 when nothing matches.
 */
package com.qualatra.vw.common;

import android.text.TextUtils;

import com.qualatra.vw.R;

public class CarInfo {

    /**
     * getCarTypeId returns only CAR_NO_CAR, CAR_EOS through CAR_TIGUAN, CAR_GOLF_CARBRIO,
     * CAR_SHARAN, CAR_BEETLE, CAR_CROSS_GOLF or CAR_GOLF_PLUS. It never returns CAR_DEFAULT,
     * CAR_GOLF_GTI or CAR_GOLF, so the image methods reach those branches only when given such an
     * id some other way.
     */
    public static final int CAR_DEFAULT = 0;
    public static final int CAR_NO_CAR = -1; // 不存在的车型
    public static final int CAR_EOS = 1;
    public static final int CAR_SCIROCCO = 2;
    public static final int CAR_PASSAT = 3;
    public static final int CAR_TIGUAN = 4;
    public static final int CAR_GOLF_CARBRIO = 5;
    public static final int CAR_GOLF_GTI = 6;
    public static final int CAR_GOLF = 7;
    public static final int CAR_SHARAN = 8;
    public static final int CAR_BEETLE = 9;
    public static final int CAR_CROSS_GOLF = 10;
    public static final int CAR_GOLF_PLUS = 11;

    /**
     * These are in lower case because getCarTypeId lowercases the name before testing it with
     * contains against them.
     */
    public static final String CAR_NAME_EOS = "eos";
    public static final String CAR_NAME_SCIROCCO = "scirocco";
    public static final String CAR_NAME_PASSAT = "passat";
    public static final String CAR_NAME_PASSAT2 = "passat alltr.bmt";
    public static final String CAR_NAME_GOCA = "goca";
    public static final String CAR_NAME_GOCA_2 = "golf cabrio";
    public static final String CAR_NAME_GOCA_3 = "golf";
    public static final String CAR_NAME_GOCO = "goco";
    public static final String CAR_NAME_GOCO_2 = "golf convertible";
    public static final String CAR_NAME_GOLF = "cross golf";
    public static final String CAR_NAME_GOLF_2 = "cross";
    public static final String CAR_NAME_SHARAN = "sharan";
    public static final String CAR_NAME_SHARAN2 = "sharan (fbu)";
    public static final String CAR_NAME_BETTLE = "beetle";
    public static final String CAR_NAME_TIGUAN = "tiguan";

    public static int getCarImageResId(String carName) {

        // A null or empty name gives CAR_NO_CAR, which matches no branch, so the result stays 0.
        // "Golf GTI" falls to the cross-golf default in getCarTypeId and so gets the cross-golf
        // image.
        int carTypeId = getCarTypeId(carName);
        int carImageResId = 0;
        if (carTypeId == CAR_EOS) {
            carImageResId = R.drawable.splash_prozess_car_eos;
        } else if (carTypeId == CAR_SCIROCCO) {
            carImageResId = R.drawable.splash_prozess_car_scirocco;
        } else if (carTypeId == CAR_PASSAT) {
            carImageResId = R.drawable.splash_prozess_car_passat_variant;
        } else if (carTypeId == CAR_TIGUAN) {
            carImageResId = R.drawable.splash_prozess_car_tiguan;
        } else if (carTypeId == CAR_GOLF_CARBRIO) {
            carImageResId = R.drawable.splash_prozess_car_golf_cabrio;
        } else if (carTypeId == CAR_GOLF_GTI) {
            carImageResId = R.drawable.splash_prozess_car_golf_gti;
        } else if (carTypeId == CAR_GOLF) {
            carImageResId = R.drawable.splash_prozess_car_golf;
        } else if (carTypeId == CAR_SHARAN) {
            carImageResId = R.drawable.splash_prozess_car_sharan;
        } else if (carTypeId == CAR_BEETLE) {
            carImageResId = R.drawable.splash_prozess_car_beetle;
        } else if (carTypeId == CAR_CROSS_GOLF) {
            carImageResId = R.drawable.splash_prozess_car_cross_golf;
        } else if (carTypeId == CAR_GOLF_PLUS) {
            carImageResId = R.drawable.splash_prozess_car_golf_plus;
        } else if (carTypeId == CAR_DEFAULT) {
            carImageResId = R.drawable.splash_prozess_car_cross_golf;
        }
        return carImageResId;
    }

    public static int getCarTypeId(String carName) {

        // Only a null or empty name keeps CAR_NO_CAR; every other name ends with some model id.
        int carTypeId = CAR_NO_CAR;

        if (!TextUtils.isEmpty(carName)) {
            carTypeId = CAR_CROSS_GOLF; // 默认为此车型

            // The name is lowercased once, so the contains tests below ignore case; the
            // equalsIgnoreCase tests would match either way.
            String lowerCaseCarName = carName.toLowerCase();

            // When a name matches several rules, the first one wins. For example, "Goca Plus"
            // gives CAR_GOLF_CARBRIO rather than CAR_GOLF_PLUS, and "Tiguan Sharan" gives
            // CAR_TIGUAN. "golf cabrio" is caught only by the exact test, since it contains
            // neither goca nor goco.
            if (lowerCaseCarName.equalsIgnoreCase("Golf Cabrio")
                    || lowerCaseCarName.contains(CAR_NAME_GOCA)
                    || lowerCaseCarName.contains(CAR_NAME_GOCO)) {
                carTypeId = CAR_GOLF_CARBRIO;
            } else if (lowerCaseCarName.equalsIgnoreCase("Cross Golf")) {
                carTypeId = CAR_CROSS_GOLF;
            } else if (lowerCaseCarName.equalsIgnoreCase("Golf Plus")
                    || (lowerCaseCarName.contains("golf") && lowerCaseCarName
                    .contains("plus"))) {
                carTypeId = CAR_GOLF_PLUS;
            } else if (lowerCaseCarName.equalsIgnoreCase("Tiguan")
                    || lowerCaseCarName.contains(CAR_NAME_TIGUAN)) {
                carTypeId = CAR_TIGUAN;
            } else if (lowerCaseCarName.equalsIgnoreCase("Beetle")
                    || lowerCaseCarName.contains(CAR_NAME_BETTLE)
                    || lowerCaseCarName.contains("nbl")
                    || lowerCaseCarName.contains("nbs")
                    || lowerCaseCarName.contains("nbc")) {
                carTypeId = CAR_BEETLE;

            } else if (lowerCaseCarName.equalsIgnoreCase("Eos")
                    || lowerCaseCarName.contains(CAR_NAME_EOS)) {
                carTypeId = CAR_EOS;
            } else if (lowerCaseCarName.equalsIgnoreCase("Scirocco")
                    || lowerCaseCarName.contains(CAR_NAME_SCIROCCO)) {
                carTypeId = CAR_SCIROCCO;
            } else if (lowerCaseCarName.equalsIgnoreCase("Sharan")
                    || lowerCaseCarName.contains(CAR_NAME_SHARAN)) {
                carTypeId = CAR_SHARAN;
            } else if (lowerCaseCarName.equalsIgnoreCase("Magotan Variant")
                    || lowerCaseCarName.equalsIgnoreCase("Magotan Alltrack")
                    || lowerCaseCarName.equalsIgnoreCase("Passat B7")
                    || lowerCaseCarName.contains("b7l")
                    || lowerCaseCarName.contains(CAR_NAME_PASSAT)) {
                carTypeId = CAR_PASSAT;
            }
        }
        return carTypeId;
    }

    public static int getCarImageResIdBak(String carName) {

        // This method does not use getCarTypeId. A null or empty name gives 0, and any other name
        // starts at the default golf picture and keeps it when no rule below matches.
        int carImageResId = 0;
        if (!TextUtils.isEmpty(carName)) {
            carImageResId = R.drawable.mainmenu_default_golf;

            String lowerCaseCarName = carName.toLowerCase();
            // Only a name ending in eos counts here, whereas getCarTypeId accepts eos anywhere;
            // "eos cabrio" matches no rule below and so keeps the default golf picture.
            if (lowerCaseCarName.endsWith("eos")) {// 大众eos
                carImageResId = R.drawable.car_eos;
            } else if (lowerCaseCarName.equals("scirocco")
                    || lowerCaseCarName.contains("scirocco")) {// 大众Scirocco
                carImageResId = R.drawable.car_scirocco;
            } else if (lowerCaseCarName.equals("Magotan Variant")
                    || lowerCaseCarName.equals("Magotan Alltrack")
                    || lowerCaseCarName.equals("Passat B7")
                    || lowerCaseCarName.contains("magotan")
                    || lowerCaseCarName.contains("passat")
                    || lowerCaseCarName.equals("passat")
                    || lowerCaseCarName.equals("passat alltr.bmt")) {// 大众Magotan
                // Variant、 大众Magotan
                // Alltrack、大众Magotan B7
                carImageResId = R.drawable.car_passat;
            } else if (lowerCaseCarName.equals("tiguan")
                    || lowerCaseCarName.contains("tiguan")) {// 大众Tiguan
                carImageResId = R.drawable.car_tiguan;
            } else if (lowerCaseCarName.equals("goca")
                    || lowerCaseCarName.equals("golf cabrio")
                    || lowerCaseCarName.equals("golf gti")
                    || (lowerCaseCarName.contains("golf") && lowerCaseCarName
                    .contains("cab"))
                    || (lowerCaseCarName.contains("golf") && lowerCaseCarName
                    .contains("gti"))) {// 大众Golf Cabrio
                // 大众Golf GTI
                carImageResId = R.drawable.car_goca;
            } else if (lowerCaseCarName.equals("goco")
                    || lowerCaseCarName.equals("golf convertible")) {// 大众-Golf
                // Convertible
                carImageResId = R.drawable.car_goca;
            } else if (lowerCaseCarName.equals("cross golf")
                    || lowerCaseCarName.equals("cross")) {// 大众Golf
                carImageResId = R.drawable.car_golf;
            } else if (lowerCaseCarName.equals("sharan")
                    || lowerCaseCarName.contains("sharan")) {// 大众Sharan
                carImageResId = R.drawable.car_sharan;
            } else if (lowerCaseCarName.equals("beetle")
                    || lowerCaseCarName.contains("beetle")) {// 大众Beetle
                carImageResId = R.drawable.car_bettle;
            }else if (lowerCaseCarName.equals("cross golf")
                    || (lowerCaseCarName.contains("golf") && lowerCaseCarName
                    .contains("cross"))) {// 大众Cross Golf
                carImageResId = R.drawable.car_cross_golf;
            } else if (lowerCaseCarName.equals("golf plus")
                    || (lowerCaseCarName.contains("golf") && lowerCaseCarName
                    .contains("plus"))) {// 大众Golf Plus
                carImageResId = R.drawable.car_golf_plus;
            }
        }
        return carImageResId;
    }

    public static int getCarInfoLightOnImageResId(String carName) {
        int carInfoLightImageResId = 0;
        // Classifies through getCarTypeId and returns the model's _2 picture. Any unlisted id,
        // including CAR_NO_CAR for an empty name, gets the plain golf _2 picture rather than 0.
        int carTypeId = getCarTypeId(carName);
        if (carTypeId == CAR_EOS) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_eos_2;
        } else if (carTypeId == CAR_SCIROCCO) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_scirocco_2;
        } else if (carTypeId == CAR_PASSAT) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_passat_variant_2;
        } else if (carTypeId == CAR_TIGUAN) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_tiguan_2;
        } else if (carTypeId == CAR_GOLF_CARBRIO) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_cabrio_2;
        } else if (carTypeId == CAR_GOLF_GTI) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_gti_2;
        } else if (carTypeId == CAR_GOLF) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_2;
        } else if (carTypeId == CAR_SHARAN) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_sharan_2;
        } else if (carTypeId == CAR_BEETLE) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_beetle_2;
        } else if (carTypeId == CAR_CROSS_GOLF) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_cross_golf_2;
        } else if (carTypeId == CAR_GOLF_PLUS) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_plus_2;
        } else {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_2;
        }
        return carInfoLightImageResId;
    }

    public static int getCarInfoLightOffImageResId(String carName) {
        int carInfoLightImageResId = 0;
        // Uses the same classification as the light-on method but picks the _1 pictures, with the
        // plain golf _1 picture as the fallback.
        int carTypeId = getCarTypeId(carName);
        if (carTypeId == CAR_EOS) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_eos_1;
        } else if (carTypeId == CAR_SCIROCCO) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_scirocco_1;
        } else if (carTypeId == CAR_PASSAT) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_passat_variant_1;
        } else if (carTypeId == CAR_TIGUAN) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_tiguan_1;
        } else if (carTypeId == CAR_GOLF_CARBRIO) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_cabrio_1;
        } else if (carTypeId == CAR_GOLF_GTI) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_gti_1;
        } else if (carTypeId == CAR_GOLF) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_1;
        } else if (carTypeId == CAR_SHARAN) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_sharan_1;
        } else if (carTypeId == CAR_BEETLE) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_beetle_1;
        } else if (carTypeId == CAR_CROSS_GOLF) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_cross_golf_1;
        } else if (carTypeId == CAR_GOLF_PLUS) {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_plus_1;
        } else {
            carInfoLightImageResId = R.drawable.car_info_lock_honk_golf_1;
        }
        return carInfoLightImageResId;
    }

}
