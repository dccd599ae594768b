/*
 * Works out an integer vehicle type for the current user's car and turns it into a layout name.
 * getCurrentVehicleType asks OldVehicleMapping for a type, using the current car model and device
 * type held by AppUserManager. For type 10 it then reads the cached vehicle status from
 * CarInfoStaticDataManager and switches to 101 when the car reports no rear doors.
 * getVerhicleTypeName looks the resulting code up in a static table.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

import android.content.Context;
import android.util.SparseArray;

import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldVehicleMapping;

import java.util.List;

public class CarInfoDALVehicleTypeManager {
    /**
     * Filled once in the static block below. Several codes share one name, for example 5 and 14
     * both give "tiguan". Key 101 is appended before 11; SparseArray.append falls back to an
     * ordinary insert when a key is not larger than every existing key, so the table stays sorted.
     */
    private static final SparseArray<String> VEHICLE_SPARSE_ARRAY;

    static {
        VEHICLE_SPARSE_ARRAY = new SparseArray<>();
        VEHICLE_SPARSE_ARRAY.append(1, "golf_cabrio");
        VEHICLE_SPARSE_ARRAY.append(2, "golf_cabrio");
        VEHICLE_SPARSE_ARRAY.append(3, "golf_plus");
        VEHICLE_SPARSE_ARRAY.append(4, "golf_plus");
        VEHICLE_SPARSE_ARRAY.append(5, "tiguan");
        VEHICLE_SPARSE_ARRAY.append(6, "beetle");
        VEHICLE_SPARSE_ARRAY.append(7, "scirocco");
        VEHICLE_SPARSE_ARRAY.append(8, "sharan");
        VEHICLE_SPARSE_ARRAY.append(9, "magotan_passat_var_b7");
        VEHICLE_SPARSE_ARRAY.append(10, "golf_r");
        VEHICLE_SPARSE_ARRAY.append(101, "golf_r_2_doors");
        VEHICLE_SPARSE_ARRAY.append(11, "phev_golf");
        VEHICLE_SPARSE_ARRAY.append(12, "passat_variant");
        VEHICLE_SPARSE_ARRAY.append(13, "passat_alltrack_b8");
        VEHICLE_SPARSE_ARRAY.append(14, "tiguan");
        VEHICLE_SPARSE_ARRAY.append(15, "beetle");
        VEHICLE_SPARSE_ARRAY.append(16, "scirocco");
        VEHICLE_SPARSE_ARRAY.append(17, "sharan");
        VEHICLE_SPARSE_ARRAY.append(18, "e_golf");
        VEHICLE_SPARSE_ARRAY.append(19, "golf_variant");
        VEHICLE_SPARSE_ARRAY.append(20, "beetle");
        VEHICLE_SPARSE_ARRAY.append(21, "passat_variant_phev");
        VEHICLE_SPARSE_ARRAY.append(22, "tiguan_nf");
    }

    public int getCurrentVehicleType(Context context) {
        AppUserManager uld = AppUserManager.getInstance();
        int vehicleType = OldVehicleMapping.getVehicleType(uld.getCurrCarModel(), uld.getDeviceType());

        // Only type 10 has a two-door variant. Worked case: type 10, and both rear doors report
        // UNSUPPORTED, so the result is 101, which the table maps to "golf_r_2_doors".
        if (10 == vehicleType && isTwoDoors(context)) {
            vehicleType = 101;
        }
        return vehicleType;
    }

    public String getVerhicleTypeName(int vehicleType) {
        String vehName = VEHICLE_SPARSE_ARRAY.get(vehicleType);
        // A code missing from the table makes SparseArray.get return null, and "tiguan" is used
        // instead of whatever isEmpty rejects.
        if (OldCommonUtils.isEmpty(vehName)) {
            vehName = "tiguan";
        }
        return vehName;
    }

    /**
     * Uses only the status already cached in CarInfoStaticDataManager. When there is no cached
     * response or no door list, the answer is false, so type 10 stays 10.
     */
    private boolean isTwoDoors(Context context) {
        NIGetRecentVehicleStatusDataResponseData responseData = CarInfoStaticDataManager.getInstance(context)
                .getVehicleData();

        if (responseData == null || responseData.getDoorStateList() == null) {
            return false;
        } else {
            // Both rear doors must report UNSUPPORTED. A rear door that has no entry in the list
            // counts as not UNSUPPORTED, which makes the car four-door.
            return checkDoorStatus(responseData.getDoorStateList(), NIDoorStateDoorIdEnum.REAR_LEFT_DOOR,
                    NIDoorStateDoorStatusEnum.UNSUPPORTED) && checkDoorStatus(responseData.getDoorStateList(),
                    NIDoorStateDoorIdEnum.REAR_RIGHT_DOOR, NIDoorStateDoorStatusEnum.UNSUPPORTED);
        }
    }

    private boolean checkDoorStatus(List<NIDoorState> doorStateList, NIDoorStateDoorIdEnum doorIdEnum,
                                    NIDoorStateDoorStatusEnum doorStatusEnum) {
        // The first entry with the requested door id decides the result, and later duplicates are
        // ignored.
        for (NIDoorState doorState : doorStateList) {
            if (doorIdEnum == doorState.getDoorId()) {
                return doorStatusEnum == doorState.getDoorStatus();
            }
        }
        return false;
    }

}
