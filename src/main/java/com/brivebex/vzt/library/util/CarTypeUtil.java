/*
 * Maps device-type text to integer head-unit codes, and a model name plus code to an image base
 * name, which in turn maps to a position index. getCartype feeds the code to getCarImgRes, whose
 * result getCarPosition accepts. Each chain of checks returns the first match, so branch order
 * decides results when several substrings fit. Unmatched input falls back to "tiguan" or position
 * 1 rather than failing.
 */
package com.brivebex.vzt.library.util;

import android.text.TextUtils;

public class CarTypeUtil {

    /**
     * 系统类型 RNS or OCU
     */
    public static int CARTYPE_OCU = 0;
    /**
     * These codes are compared by value in getCarImgRes and returned by getCartype.
     */
    public static int CARTYPE_RNS = 1;
    public static int CARTYPE_MIBOCU_PQ = 2;
    public static int CARTYPE_MIBOCU_MQB = 3;


    /**
     * 获取到车的图片文件名
     *
     * @param model   首页 车型，大小家族
     * @param carType 车类型
     */
    public static String getCarImgRes(String model, int carType) {
        String res = "";
        // Model must be non-null. Normalizing lower-cases it and removes spaces and dots, so "X
        // Y.Z" becomes "xyz" and every substring below is written in that form.
        model = model.toLowerCase().trim();
        model = model.replaceAll(" ", "");
        LogUtils.eInfo("===", "==model=" + model);
        model = model.replaceAll("\\.", "");
        LogUtils.eInfo("===", "==model2=" + model);
        // The same substring can map differently by code: "tiguan" gives "tiguan" for OCU and PQ
        // but "tiguan_nf" for MQB.
        if (model.contains("goca") && carType == CARTYPE_OCU) {
            res = "golf_cabrio";
        } else if (model.contains("goco") && carType == CARTYPE_OCU) {
            res = "golf_cabrio";
        } else if (model.contains("golfplus") && carType == CARTYPE_RNS) {
            res = "golf_cabrio";
        } else if (model.contains("tiguan") && carType == CARTYPE_OCU) {
            res = "tiguan";
        } else if (model.contains("nbs") && carType == CARTYPE_OCU) {
            res = "beetle";
        } else if (model.contains("scirocco") && carType == CARTYPE_OCU) {
            res = "scirocco";
        } else if (model.contains("sharan") && carType == CARTYPE_OCU) {
            res = "sharan";
        } else if (model.contains("passat") && carType == CARTYPE_OCU) {
            res = "passat_variant";
        }
        else if (model.contains("rbm206tsi") && carType == CARTYPE_MIBOCU_MQB) {
            res = "golf_r";
        } else if (model.contains("golf14gte") && carType == CARTYPE_MIBOCU_MQB) {
            res = "phev_golf";
        } else if (model.contains("e-golf") && carType == CARTYPE_MIBOCU_MQB) {
            res = "e_golf";
        } else if (model.contains("\u851a\u63fd\u56db\u9a71\u65c5\u884c\u8f7f\u8f66") && carType == CARTYPE_MIBOCU_MQB) {
            res = "passat_variant";
        } else if (model.contains("passatwaghl") && carType == CARTYPE_MIBOCU_MQB) {
            res = "passat_variant";
        } else if (model.contains("passatwagcl") && carType == CARTYPE_MIBOCU_MQB) {
            res = "passat_variant";
        } else if (model.contains("passatwaggtebmhy") && carType == CARTYPE_MIBOCU_MQB) {
            res = "passat_variant_phev";
        } else if (model.contains("passatalltr") && carType == CARTYPE_MIBOCU_MQB) {
            res = "passat_variant_phev";
        }
        else if (model.contains("tiguan") && carType == CARTYPE_MIBOCU_PQ) {
            res = "tiguan";
        } else if (model.contains("tiguan") && carType == CARTYPE_MIBOCU_MQB) {
            res = "tiguan_nf";
        } else if (model.contains("nbs") && carType == CARTYPE_MIBOCU_PQ) {
            res = "beetle";
        }
        //beetle
        else if (model.contains("nblsucc") && carType == CARTYPE_MIBOCU_PQ) {
            res = "beetle";
        } else if (model.contains("scirocco") && carType == CARTYPE_MIBOCU_PQ) {
            res = "scirocco";
        } else if (model.contains("sharan") && carType == CARTYPE_MIBOCU_PQ) {
            res = "sharan";
        } else if (model.contains("wagon") && carType == CARTYPE_MIBOCU_MQB) {
            res = "golf_variant";
        } else {
            res = "tiguan";
        }
        return res;
    }

    /**
     * 获取到车的位置索引
     */
    public static int getCarPosition(String carType) {
        // Unknown names keep the default 1, the same index as "tiguan"; example, "golf_variant"
        // gives 6 and "passat_variant_phev" gives 8.
        int position = 1;
        if (carType.equals("golf_cabrio") || carType.equals("golf_plus") || carType.equals
                ("golf_variant") || carType.equals("phev_golf")) {
            position = 6;
        } else if (carType.equals("tiguan")) {
            position = 1;
        } else if (carType.equals("e_golf")) {
            position = 7;
        } else if (carType.equals("beetle")) {
            position = 4;
        } else if (carType.equals("golf_r")) {
            position = 5;
        } else if (carType.equals("passat_variant") || carType.equals("passat_variant_phev")) {
            position = 8;
        } else if (carType.equals("sharan")) {
            position = 2;
        } else if (carType.equals("scirocco")) {
            position = 3;
        }
        return position;
    }

    public static int getCartype(String carumac) {
        // Comparison is exact but case-insensitive: "RNSOCU" and "ocu" give OCU. Null, empty or
        // unrecognised text gives RNS.
        if (!TextUtils.isEmpty(carumac)) {
            LogUtils.eInfo("====", "===deviceType====" + carumac);
            if (carumac.toLowerCase().equals("rnsocu") || carumac.toLowerCase().equals("ocu")) {
                return CARTYPE_OCU;
            } else if (carumac.toLowerCase().equals("mibocu_mqb")) {
                return CARTYPE_MIBOCU_MQB;
            } else if (carumac.toLowerCase().equals("mibocu_pq")) {
                return CARTYPE_MIBOCU_PQ;
            } else {
                return CARTYPE_RNS;
            }
        } else {
            return CARTYPE_RNS;
        }
    }

}
