/*
 * Turns vehicle status read through VehicleInfoManager into display values: drawable and dimension
 * resource ids picked by a 1–10 level, and text for range, mileage and service intervals. Each
 * public method takes an account id and asks VehicleInfoManager whether the vehicle is electric
 * and whether status data exists. Without data, text methods return "---" and drawable methods
 * return a no-data drawable. Levels come from getFuelLevel or getChargingSocLevel. They are padded
 * to two digits to build resource names, which OldCommonUtils.getResourceId looks up by name.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

public class StatusInfoManager {

    /**
     * Every query below passes the account id straight through to this instance, so this class
     * keeps no per-account state of its own.
     */
    private VehicleInfoManager vehicleInfoManager = new VehicleInfoManager();

    public int getFuelOrBatteryLevelResId(String accountId) {
        // The EV flag chooses battery charge over fuel percentage; both are reduced to the same
        // 1–10 level range.
        if ( vehicleInfoManager.isEV(accountId) ) {
            return getBatteryLevelResId(accountId);
        } else {
            return getFuelLevelResId(accountId);
        }
    }

    /**
     * Unlike the drawable methods, this does not check hasVehicleStatusData first. Both level
     * methods return 1–10, so the looked-up names run from the _01 suffix to the _10 suffix.
     */
    public int getEstimatedTopMarginDimenResId(String accountId) {

        int level;
        if ( vehicleInfoManager.isEV(accountId) ) {
            level = getChargingSocLevel(accountId);
        } else {
            level = getFuelLevel(accountId);
        }

        // Zero-padding turns level 5 into "05" and keeps level 10 as "10", matching the two-digit
        // name suffixes.
        String levelText = String.format("%02d", level);
        return OldCommonUtils.getResourceId(R.dimen.class, "carinfo_status_estimated_battery_tmargin_" + levelText);
    }

    public int getEstimatedLeftMarginDimenResId() {
        return com.qualatra.vw.R.dimen.carinfo_status_estimated_battery_lmargin;
    }

    public String getCruisingRangeStr(String accountId) {

        // The same "---" placeholder covers both missing status data and a negative range.
        if ( !vehicleInfoManager.hasVehicleStatusData(accountId) ) {
            return "---";
        }

        int cruisingRange = vehicleInfoManager.getCruisingRange(accountId);
        if ( cruisingRange < 0 ) {
            return "---";
        }

        return String.valueOf(cruisingRange);
    }

    public String getEstimatedMileageUnit(Context context) {
        return context.getString(com.qualatra.vw.R.string.Overall_Units_10) + " ";
    }

    public String getOverallMilageStr(String accountId) {

        if ( !vehicleInfoManager.hasVehicleStatusData(accountId) ) {
            return "---";
        }

        int overallMileage = vehicleInfoManager.getOverallMileage(accountId);
        if ( overallMileage < 0 ) {
            return "---";
        }

        // A trailing space is appended here, but getCruisingRangeStr appends none.
        return String.valueOf(overallMileage) + " ";
    }

    public boolean isNextServiceMissed(String accountId){

        // Without status data the service counts as not missed, so getNextServiceText shows the
        // inspection or oil service text.
        boolean ret = vehicleInfoManager.hasVehicleStatusData(accountId);

        if(!ret){
            return false;
        }

        // Either counter at zero or below is enough: 500 km left with 0 days left counts as
        // missed.
        return (vehicleInfoManager.getServiceIntervalKilometer(accountId) <= 0 || vehicleInfoManager.getServiceIntervalDays(accountId) <= 0);
    }

    public String getServiceIntervalKilometerStr(String accountId){

        if ( !vehicleInfoManager.hasVehicleStatusData(accountId) ) {
            return "---";
        }

        // Zero or negative values are formatted as they are, with no "---" fallback as in the
        // range and mileage methods.
        int next_service = vehicleInfoManager.getServiceIntervalKilometer(accountId);

        return String.valueOf(next_service) + " ";
    }

    public String getServiceIntervalDaysStr(String accountId){

        if ( !vehicleInfoManager.hasVehicleStatusData(accountId) ) {
            return "---";
        }

        int next_service = vehicleInfoManager.getServiceIntervalDays(accountId);

        return String.valueOf(next_service) + " ";
    }

    public String getNextServiceText(Context context, String accountId){

        // Both branches return the same text when the service is missed; only the not-missed text
        // depends on the EV flag.
        if(vehicleInfoManager.isEV(accountId)){
            if ( isNextServiceMissed(accountId) ) {
                return OldCommonUtils.getTextString(context, com.qualatra.vw.R.string.txt_cnt_carinfo_status_120);
            } else {
                return OldCommonUtils.getTextString(context, com.qualatra.vw.R.string.Splitview_Text_Inspection);
            }
        } else {
            if ( isNextServiceMissed(accountId) ) {
                return OldCommonUtils.getTextString(context, com.qualatra.vw.R.string.txt_cnt_carinfo_status_120);
            } else {
                return OldCommonUtils.getTextString(context, com.qualatra.vw.R.string.Splitview_Text_OilService);
            }
        }
    }

    private int getFuelLevelResId(String accountId) {

        if ( vehicleInfoManager.hasVehicleStatusData(accountId) ) {
            String levelText = String.format("%02d", getFuelLevel(accountId));
            return OldCommonUtils.getResourceId(R.drawable.class, "carinfo_fuel_" + levelText);
        } else {
            return com.qualatra.vw.R.drawable.carinfo_fuel_no_data;
        }
    }

    private int getBatteryLevelResId(String accountId) {

        if ( vehicleInfoManager.hasVehicleStatusData(accountId) ) {
            String levelText = String.format("%02d", getChargingSocLevel(accountId));
            return OldCommonUtils.getResourceId(R.drawable.class, "ev_battery_" + levelText);
        } else {
            return com.qualatra.vw.R.drawable.ev_battery_no_data;
        }
    }

    /**
     * Buckets of ten points: below 10 (including negatives) gives 1, 45 gives 5, and 90 or more
     * (including over 100) gives 10.
     */
    public int getFuelLevel(String accountId){
        int fuel_pct = vehicleInfoManager.getFuelLevelPercent(accountId);
        int level = 1;
        if (fuel_pct < 10 ) level = 1;
        else if (fuel_pct < 20 ) level = 2;
        else if (fuel_pct < 30 ) level = 3;
        else if (fuel_pct < 40 ) level = 4;
        else if (fuel_pct < 50 ) level = 5;
        else if (fuel_pct < 60 ) level = 6;
        else if (fuel_pct < 70 ) level = 7;
        else if (fuel_pct < 80 ) level = 8;
        else if (fuel_pct < 90 ) level = 9;
        else {
            level = 10;
        }
        return level;
    }

    public int getChargingSocLevel(String accountId){
        int soc = vehicleInfoManager.getChargingSoc(accountId);
        // soc / 10 is integer division, so Math.floor changes nothing. 45 gives 4 + 1 = 5, 100
        // gives 11, clamped to 10, and -15 gives -1 + 1 = 0, clamped to 1.
        int level = (int)Math.floor(soc / 10) + 1;
        if (level < 1) level = 1;
        if (level > 10) level = 10;
        return level;
    }
}
